/*
 * Stand-in: a table of keys to values that keeps its keys in the order they were first put.
 * Enumerations are taken from a copy, so the table may change while they are read.
 */
package jet.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

public class HashVector
{
	private LinkedHashMap map;

	public HashVector( int initialCapacity )
	{
		map = new LinkedHashMap( initialCapacity );
	}

	/** Puts the value; a key already there keeps its place. */
	public Object put( Object key, Object value )
	{
		return map.put( key, value );
	}

	public Object get( Object key )
	{
		return map.get( key );
	}

	public Object remove( Object key )
	{
		return map.remove( key );
	}

	public void clear( )
	{
		map.clear( );
	}

	public int size( )
	{
		return map.size( );
	}

	/** The keys in the order they were put. */
	public Enumeration keys( )
	{
		return Collections.enumeration( new ArrayList( map.keySet( ) ) );
	}

	/** The values in the order of their keys. */
	public Enumeration getElements( )
	{
		return Collections.enumeration( new ArrayList( map.values( ) ) );
	}
}
