/*
 * Stand-in for the engine's results: a printed subreport, holding its sections.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSSubReport extends DSContainer
{
	private int pageHeaderHeight;

	public DSSubReport( JRObjectTemplate template, Rectangle bounds, int pageHeaderHeight )
	{
		super( template, bounds );
		this.pageHeaderHeight = pageHeaderHeight;
	}

	/** The height of the subreport's page headers printed on this page. */
	public int getPPHeaderH( )
	{
		return pageHeaderHeight;
	}
}
