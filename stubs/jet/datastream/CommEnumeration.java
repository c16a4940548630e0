/*
 * Stand-in for the engine's results: the pages of a communicator and then of the communicators
 * linked to it, in order, with the communicator of the page last given.
 */
package jet.datastream;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class CommEnumeration implements Enumeration
{
	private Vector comms = new Vector( );
	private int comm;
	private int page = 1;
	private Communicator current;

	public CommEnumeration( Communicator c )
	{
		collect( c );
	}

	private void collect( Communicator c )
	{
		if ( c == null )
			return;
		comms.addElement( c );
		for ( int i = 0; i < c.getLinkedComms( ).size( ); i++ )
			collect( (Communicator) c.getLinkedComms( ).elementAt( i ) );
	}

	public boolean hasMoreElements( )
	{
		while ( comm < comms.size( ) && page > ( (Communicator) comms.elementAt( comm ) ).getPageNum( ) )
		{
			comm++;
			page = 1;
		}
		return comm < comms.size( );
	}

	/** The next page (DSPage). */
	public Object nextElement( )
	{
		if ( !hasMoreElements( ) )
			throw new NoSuchElementException( );
		current = (Communicator) comms.elementAt( comm );
		return current.getPage( page++ );
	}

	/** The communicator of the page last given; the first before any. */
	public Communicator getCurrentCommunicator( )
	{
		return current != null ? current : comms.size( ) > 0 ? (Communicator) comms.elementAt( 0 ) : null;
	}
}
