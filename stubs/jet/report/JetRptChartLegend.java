/*
 * Stand-in for the report model: the legend of a chart. It names the categories
 * (ShowCategory) or the series of the data; an invisible legend is not drawn.
 */
package jet.report;

import jet.controls.JetBoolean;

public class JetRptChartLegend extends JRObjectTemplate
{
	public JetBoolean showCategory = new JetBoolean( this, "ShowCategory" );

	public JetRptChartLegend( )
	{
	}

	public JetRptChartLegend( boolean showCategory )
	{
		this.showCategory.set( showCategory );
	}

	public JetRptChartLegend( boolean showCategory, boolean invisible )
	{
		this.showCategory.set( showCategory );
		this.invisible.set( invisible );
	}
}
