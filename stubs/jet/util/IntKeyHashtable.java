/*
 * Stand-in: a table keyed by int.
 */
package jet.util;

import java.util.Hashtable;

public class IntKeyHashtable
{
	private Hashtable table = new Hashtable( );

	public Object put( int key, Object value )
	{
		return table.put( new Integer( key ), value );
	}

	public Object get( int key )
	{
		return table.get( new Integer( key ) );
	}

	public int size( )
	{
		return table.size( );
	}
}
