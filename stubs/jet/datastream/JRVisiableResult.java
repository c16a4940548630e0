/*
 * Stand-in for the report engine's results: a result with a place on its page, in pixels: a
 * section's relative to the page's printable area, an object's relative to its section.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class JRVisiableResult extends JRObjectResult
{
	protected Rectangle bounds;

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
}
