/*
 * Stand-in for the report server's queue: first in, first out.
 */
package jet.server.util;

import java.util.LinkedList;

public class Queue
{
	private LinkedList items = new LinkedList( );

	public synchronized void put( Object o )
	{
		items.addLast( o );
	}

	/** The oldest item, taken out; null when the queue is empty. */
	public synchronized Object pull( )
	{
		return items.isEmpty( ) ? null : items.removeFirst( );
	}

	public synchronized int size( )
	{
		return items.size( );
	}
}
