/*
 * Stand-in for the report model: the header of a data object's report part.
 */
package jet.report;

public class JetRptCompHeaderPanel extends JetRptReportHeaderPanel
{
}
