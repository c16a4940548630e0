/*
 * Stand-in for the engine's results: a printed column of a table, with the names of the fields
 * in it.
 */
package jet.datastream;

import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JRObjectTemplate;

public class DSColumn extends DSContainer
{
	private Vector names = new Vector( );

	public DSColumn( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}

	/** The names of the column's fields (String). */
	public Vector getNames( )
	{
		return names;
	}
}
