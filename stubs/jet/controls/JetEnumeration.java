/*
 * Stand-in: a property that takes one of a list of named int values.
 */
package jet.controls;

import java.util.Vector;

public class JetEnumeration extends JetProperty
{
	protected Vector keys = new Vector( );
	protected Vector values = new Vector( );

	public JetEnumeration( JetObject owner, String name )
	{
		super( owner, name );
	}

	public void add( String key, Integer v )
	{
		keys.addElement( key );
		values.addElement( v );
		if ( value == null )
			value = v;
	}

	public Object get( )
	{
		return value;
	}

	/** Takes a value, a key, or a key's value in string form. */
	public void set( Object v )
	{
		if ( v instanceof Integer )
			value = v;
		else if ( v instanceof Number )
			value = new Integer( ( (Number) v ).intValue( ) );
		else if ( v != null )
		{
			String s = v.toString( ).trim( );
			for ( int i = 0; i < keys.size( ); i++ )
				if ( ( (String) keys.elementAt( i ) ).equalsIgnoreCase( s ) )
				{
					value = values.elementAt( i );
					return;
				}
			try
			{
				value = Integer.valueOf( s );
			}
			catch ( NumberFormatException e )
			{
			}
		}
	}

	public void set( int v )
	{
		value = new Integer( v );
	}

	public int intValue( )
	{
		return value == null ? 0 : ( (Integer) value ).intValue( );
	}

	public String getCurKey( )
	{
		int i = values.indexOf( value );
		return i < 0 ? null : (String) keys.elementAt( i );
	}

	public String[] getKeys( )
	{
		String[] s = new String[ keys.size( ) ];
		keys.copyInto( s );
		return s;
	}

	public String toString( )
	{
		String key = getCurKey( );
		return key != null ? key : value == null ? null : value.toString( );
	}

	protected void copyFrom( JetProperty other )
	{
		super.copyFrom( other );
		if ( other instanceof JetEnumeration )
		{
			keys = (Vector) ( (JetEnumeration) other ).keys.clone( );
			values = (Vector) ( (JetEnumeration) other ).values.clone( );
		}
	}
}
