/*
 * Stand-in for the report model: a link giving a parameter of a subreport its value.
 */
package jet.report;

public class JetRptParamLink extends JetRptSubLink
{
}
