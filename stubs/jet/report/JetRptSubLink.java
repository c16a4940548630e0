/*
 * Stand-in for the report model: a link of a subreport, a field of the main report whose value
 * the subreport takes.
 */
package jet.report;

public class JetRptSubLink extends JetRptObject
{
}
