/*
 * Stand-in for the report model: a value a subreport gives back to the main report.
 */
package jet.report;

public class JetRptSubReturnValue extends JetRptObject
{
}
