/*
 * Stand-in for the report model: the footer of a data object's report part.
 */
package jet.report;

public class JetRptCompFooterPanel extends JetRptReportFooterPanel
{
}
