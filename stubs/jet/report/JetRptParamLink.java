/*
 * Stand-in for the report model: a link that passes a value to a parameter of a sub-report.
 */
package jet.report;

public class JetRptParamLink extends JetRptSubLink
{
}
