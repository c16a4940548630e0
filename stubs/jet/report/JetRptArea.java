/*
 * Stand-in for the report model: a filled area of a chart.
 */
package jet.report;

public class JetRptArea extends JRObjectTemplate
{
}
