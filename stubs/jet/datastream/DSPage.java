/*
 * Stand-in for the engine's results: a page of a run report: the sections printed on it
 * (DSSection), top to bottom, with the marks where groups begin and end (DSGroup) between them.
 */
package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

public class DSPage implements Containable
{
	private int pageNum;
	private int width;
	private int height;
	private Vector children = new Vector( );

	/** width and height: the page's printable area, in report units. */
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

	public void setPageNumber( int pageNum )
	{
		this.pageNum = pageNum;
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

	/** Adds the result last and makes this its parent. */
	public void add( JRObjectResult r )
	{
		r.setParent( this );
		children.addElement( r );
	}

	public JRObjectResult getObject( int i )
	{
		return (JRObjectResult) children.elementAt( i );
	}

	public int size( )
	{
		return children.size( );
	}
}
