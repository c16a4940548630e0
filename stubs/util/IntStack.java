/*
 * Stand-in for a stack of ints (paths of the viewer's search, open dialog types): peek(n) reads
 * the n-th entry from the bottom (-1 past the entries), peek() the top.
 */
package util;

public class IntStack
{
	private int[] items = new int[ 8 ];
	private int size;

	public void push( int v )
	{
		if ( size == items.length )
		{
			int[] a = new int[ size * 2 ];
			System.arraycopy( items, 0, a, 0, size );
			items = a;
		}
		items[ size++ ] = v;
	}

	public int pop( )
	{
		if ( size == 0 )
			throw new java.util.EmptyStackException( );
		return items[ --size ];
	}

	public int peek( )
	{
		if ( size == 0 )
			throw new java.util.EmptyStackException( );
		return items[ size - 1 ];
	}

	/** The entry at index n from the bottom; -1 where the stack holds none (callers read it before looking). */
	public int peek( int n )
	{
		if ( n < 0 || n >= size )
			return -1;
		return items[ n ];
	}

	public int size( )
	{
		return size;
	}

	public boolean isEmpty( )
	{
		return size == 0;
	}

	public void clear( )
	{
		size = 0;
	}

	/** Makes this stack hold the entries of the other. */
	public void copy( IntStack other )
	{
		items = (int[]) other.items.clone( );
		size = other.size;
	}

	public boolean equals( Object o )
	{
		if ( !( o instanceof IntStack ) || ( (IntStack) o ).size != size )
			return false;
		for ( int i = 0; i < size; i++ )
			if ( items[ i ] != ( (IntStack) o ).items[ i ] )
				return false;
		return true;
	}

	public int hashCode( )
	{
		int h = size;
		for ( int i = 0; i < size; i++ )
			h = h * 31 + items[ i ];
		return h;
	}
}
