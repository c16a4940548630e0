/*
 * Stand-in: a property holding a list of strings; its string form joins them with commas.
 */
package jet.controls;

import java.util.StringTokenizer;
import java.util.Vector;

public class JetVector extends JetProperty
{
	public JetVector( JetObject owner, String name )
	{
		super( owner, name );
		value = new Vector( );
	}

	public Vector get( )
	{
		return (Vector) value;
	}

	public void add( String s )
	{
		get( ).addElement( s );
	}

	public void clear( )
	{
		get( ).removeAllElements( );
	}

	/** Takes a Vector, a String array, or the comma-separated string form. */
	public void set( Object v )
	{
		Vector list = new Vector( );
		if ( v instanceof Vector )
			list.addAll( (Vector) v );
		else if ( v instanceof String[] )
			for ( int i = 0; i < ( (String[]) v ).length; i++ )
				list.addElement( ( (String[]) v )[ i ] );
		else if ( v != null )
		{
			StringTokenizer st = new StringTokenizer( v.toString( ), "," );
			while ( st.hasMoreTokens( ) )
			{
				String s = st.nextToken( ).trim( );
				if ( s.length( ) > 0 )
					list.addElement( s );
			}
		}
		value = list;
	}

	public String[] toStringArray( )
	{
		String[] s = new String[ get( ).size( ) ];
		for ( int i = 0; i < s.length; i++ )
			s[ i ] = String.valueOf( get( ).elementAt( i ) );
		return s;
	}

	public String print( )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < get( ).size( ); i++ )
		{
			if ( i > 0 )
				sb.append( ',' );
			sb.append( get( ).elementAt( i ) );
		}
		return sb.toString( );
	}

	public String toString( )
	{
		return print( );
	}

	protected void copyFrom( JetProperty other )
	{
		super.copyFrom( other );
		value = new Vector( (Vector) other.value );
	}

	/** A list of texts belonging to no object. */
	public JetVector( )
	{
		this( null, null );
	}
}
