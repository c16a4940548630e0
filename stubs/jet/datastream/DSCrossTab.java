/*
 * Stand-in for the engine's results: a printed cross tab, holding its fields, with its cell areas.
 */
package jet.datastream;

import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JRObjectTemplate;

public class DSCrossTab extends DSContainer
{
	private Vector gridInfos = new Vector( );

	public DSCrossTab( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}

	/** The cell areas (CTGridInfo). */
	public Vector getGridInfos( )
	{
		return gridInfos;
	}
}
