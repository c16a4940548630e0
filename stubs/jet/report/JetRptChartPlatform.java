/*
 * Stand-in for the report model: a chart, holding its papers, legend and labels.
 */
package jet.report;

public class JetRptChartPlatform extends JetRptDataContainer
{
}
