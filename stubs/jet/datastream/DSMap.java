/*
 * Stand-in for the engine's results: a printed image map, holding its areas (DSArea).
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSMap extends DSContainer
{
	private String name;

	public DSMap( JRObjectTemplate template, Rectangle bounds, String name )
	{
		super( template, bounds );
		this.name = name;
	}

	public String getName( )
	{
		return name;
	}
}
