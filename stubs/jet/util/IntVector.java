/*
 * Stand-in for the engine's growable list of ints.
 */
package jet.util;

public class IntVector
{
	private int[] items = new int[ 8 ];
	private int size;

	public void addElement( int v )
	{
		if ( size == items.length )
		{
			int[] a = new int[ size * 2 ];
			System.arraycopy( items, 0, a, 0, size );
			items = a;
		}
		items[ size++ ] = v;
	}

	public int elementAt( int i )
	{
		if ( i < 0 || i >= size )
			throw new ArrayIndexOutOfBoundsException( i );
		return items[ i ];
	}

	private int indexOf( int v )
	{
		for ( int i = 0; i < size; i++ )
			if ( items[ i ] == v )
				return i;
		return -1;
	}

	public boolean contains( int v )
	{
		return indexOf( v ) >= 0;
	}

	/** Removes the first entry equal to v; false when there is none. */
	public boolean removeElement( int v )
	{
		int i = indexOf( v );
		if ( i < 0 )
			return false;
		System.arraycopy( items, i + 1, items, i, size - i - 1 );
		size--;
		return true;
	}

	public void removeAllElements( )
	{
		size = 0;
	}

	public int size( )
	{
		return size;
	}
}
