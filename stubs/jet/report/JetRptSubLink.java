/*
 * Stand-in for the report model: a link that passes a field of the main report to a sub-report.
 */
package jet.report;

public class JetRptSubLink extends JetRptObject
{
}
