/*
 * Stand-in for the engine's results: a printed chart, holding the results of its parts.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSChartPlatform extends DSContainer
{
	private boolean interactive;

	public DSChartPlatform( JRObjectTemplate template, Rectangle bounds, boolean interactive )
	{
		super( template, bounds );
		this.interactive = interactive;
	}

	/** Whether clicking the chart's parts drills into it. */
	public Object getInterative( )
	{
		return Boolean.valueOf( interactive );
	}
}
