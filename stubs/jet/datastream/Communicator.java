/*
 * Stand-in for the report engine's results: the pages of a run report.
 */
package jet.datastream;

import java.util.Vector;

public class Communicator
{
	private Vector pages = new Vector( );

	/** Adds a page after the last. */
	public void addPage( DSPage page )
	{
		pages.addElement( page );
	}

	/** How many pages there are. */
	public int getPageNum( )
	{
		return pages.size( );
	}

	/** The page of the number, from 1; null when there is no such page. */
	public DSPage getPage( int pageNum )
	{
		return pageNum >= 1 && pageNum <= pages.size( ) ? (DSPage) pages.elementAt( pageNum - 1 ) : null;
	}
}
