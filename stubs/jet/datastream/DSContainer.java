/*
 * Stand-in for the engine's results: a result that holds the results of its objects (a section,
 * a subreport, a table...).
 */
package jet.datastream;

import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JRObjectTemplate;
import jet.util.Containable;

public class DSContainer extends JRVisiableResult implements Containable
{
	private Vector children = new Vector( );

	public DSContainer( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}

	public Vector getChildren( )
	{
		return children;
	}

	/** Adds the result last and makes this its parent. */
	public void add( JRObjectResult r )
	{
		r.setParent( this );
		children.addElement( r );
	}
}
