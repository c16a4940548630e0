/*
 * Stand-in for the engine's results: a result with a place on its page, in report units: a
 * section's relative to the page's printable area, an object's relative to its section.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class JRVisiableResult extends JRObjectResult
{
	protected Rectangle bounds;
	protected String anchor;

	public JRVisiableResult( JRObjectTemplate template, Rectangle bounds )
	{
		super( template );
		this.bounds = bounds;
	}

	public int getX( )
	{
		return bounds.x;
	}

	public int getY( )
	{
		return bounds.y;
	}

	public int getWidth( )
	{
		return bounds.width;
	}

	public int getHeight( )
	{
		return bounds.height;
	}

	public Rectangle getBounds( )
	{
		return new Rectangle( bounds );
	}

	/** The name pages and the table of contents link to this result under; null for none. */
	public String getAnchor( )
	{
		return anchor;
	}

	/**
	 * Where in the result the part printed on this page starts; 0 when it is printed whole,
	 * which this engine's results are.
	 */
	public int getStartYPos( )
	{
		return 0;
	}
}
