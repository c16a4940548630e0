/*
 * Stand-in for the chart engine: one set of a chart's data, drawn as one chart type.
 */
package chart.data;

public class ChartDataSetInfo
{
	private int chartType;

	public ChartDataSetInfo( int chartType )
	{
		this.chartType = chartType;
	}

	public int getChartType( )
	{
		return chartType;
	}
}
