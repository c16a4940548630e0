/*
 * Stand-in for the report model: the legend of a chart, shown or not, at a place of the chart
 * (Layout, one of chart.ChartPropertyValues' layouts).
 */
package jet.report;

import chart.ChartPropertyValues;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;

public class JetRptChartLegend extends JRObjectTemplate
{
	public JetBoolean showlegend = new JetBoolean( this, "ShowLegend", true );
	public JetEnumeration layout = new JetEnumeration( this, "Layout" );
	{
		for ( int i = 0; i < ChartPropertyValues.LAYOUTS.length; i++ )
			layout.add( ChartPropertyValues.LAYOUTS[ i ], new Integer( i ) );
	}

	public int getObjectType( )
	{
		return 70;
	}

	// ---- added for the report wizard

	/** Whether the legend names the categories, rather than the series. */
	public JetBoolean showCategory = new JetBoolean( this, "ShowCategory" );

	public JetRptChartLegend( )
	{
	}

	public JetRptChartLegend( boolean showCategory )
	{
		this.showCategory.set( showCategory );
	}

	public JetRptChartLegend( boolean showCategory, boolean hidden )
	{
		this.showCategory.set( showCategory );
		showlegend.set( !hidden );
	}
}
