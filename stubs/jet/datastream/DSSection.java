/*
 * Stand-in for the report engine's results: one printing of a section, with what its objects
 * printed.
 */
package jet.datastream;

import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JRObjectTemplate;

public class DSSection extends JRVisiableResult
{
	private Vector children = new Vector( );
	public DSSection( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}

	/** The results of the section's objects. */
	public Vector getChildren( )
	{
		return children;
	}
}
