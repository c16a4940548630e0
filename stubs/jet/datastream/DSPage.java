/*
 * Stand-in for the report engine's results: a page of a run report, the sections printed on it
 * (DSSection), top to bottom.
 */
package jet.datastream;

import java.util.Vector;

public class DSPage
{
	private int pageNum;
	private int width;
	private int height;
	private Vector children = new Vector( );

	/** width and height: the page's printable area, in pixels. */
	public DSPage( int pageNum, int width, int height )
	{
		this.pageNum = pageNum;
		this.width = width;
		this.height = height;
	}

	/** The page's number, from 1. */
	public int getPageNum( )
	{
		return pageNum;
	}

	public int getWidth( )
	{
		return width;
	}

	public int getHeight( )
	{
		return height;
	}

	public Vector getChildren( )
	{
		return children;
	}
}
