/*
 * Stand-in for the engine's results: the pages of a run report, the page set-up they are printed
 * with, the table of contents, and the communicators of the reports linked to it (none from this
 * engine).
 */
package jet.datastream;

import java.util.Vector;

public class Communicator
{
	private Vector pages = new Vector( );
	private Vector linked = new Vector( );
	private DataStream dataStream;
	private HeaderInfo headerInfo = new HeaderInfo( null );
	private DSTOC toc;
	private int resolution = 96;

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

	/** The pages of this report and of those linked to it. */
	public int getPhysicalTotalPageNum( )
	{
		int n = pages.size( );
		for ( int i = 0; i < linked.size( ); i++ )
			n += ( (Communicator) linked.elementAt( i ) ).getPhysicalTotalPageNum( );
		return n;
	}

	public void setDataStream( DataStream ds )
	{
		dataStream = ds;
	}

	/** The page set-up of the pages (the same for each page here). */
	public DataStream getDataStream( int page )
	{
		return dataStream;
	}

	public void setHeaderInfo( HeaderInfo info )
	{
		headerInfo = info;
	}

	/** The look of the page (the same for each page here). */
	public HeaderInfo getHeaderInfo( int page )
	{
		return headerInfo;
	}

	public void setTOC( DSTOC toc )
	{
		this.toc = toc;
	}

	/** The table of contents of the run; null when it has none. */
	public DSTOC getTOC( )
	{
		return toc;
	}

	/** The communicators of the reports linked to this one, in order. */
	public Vector getLinkedComms( )
	{
		return linked;
	}

	/** The linked communicator of the number; null for none. */
	public Communicator getLinkedComm( int index )
	{
		return index >= 0 && index < linked.size( ) ? (Communicator) linked.elementAt( index ) : null;
	}

	/** The page of this report the link condition picks; -1 for none. */
	public int getLinkedPage( Object condition )
	{
		return condition instanceof Integer && getPage( ( (Integer) condition ).intValue( ) ) != null ? ( (Integer) condition ).intValue( ) : -1;
	}

	/** The address a link condition leads to outside the report; null for none. */
	public String getLinkedInfo( Object condition )
	{
		return condition instanceof String ? (String) condition : null;
	}

	/** The resolution (dots per inch) the pages are shown at. */
	public void setResolution( int resolution )
	{
		this.resolution = resolution;
	}

	/** Lets go of the pages. */
	public void clearMem( )
	{
		pages.removeAllElements( );
		for ( int i = 0; i < linked.size( ); i++ )
			( (Communicator) linked.elementAt( i ) ).clearMem( );
		linked.removeAllElements( );
		toc = null;
	}
}
