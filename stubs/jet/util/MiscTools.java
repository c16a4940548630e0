/*
 * Stand-in: small helpers of the user interface.
 */
package jet.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Color;

public class MiscTools
{
	/** The frame the component is in, or null when it is in none. */
	public static Frame getParentFrame( Component c )
	{
		while ( c != null && !( c instanceof Frame ) )
			c = c.getParent( );
		return (Frame) c;
	}

	/**
	 * The colour a string names: "#rrggbb", "0xrrggbb", a decimal RGB number, "r,g,b" or the name
	 * of a java.awt.Color constant; null when it names none.
	 */
	public static Color mapStringToColor( String s )
	{
		if ( s == null )
			return null;
		String t = s.trim( );
		try
		{
			if ( t.startsWith( "#" ) )
				return new Color( Integer.parseInt( t.substring( 1 ), 16 ) );
			if ( t.toLowerCase( ).startsWith( "0x" ) )
				return new Color( Integer.parseInt( t.substring( 2 ), 16 ) );
			if ( t.indexOf( ',' ) > 0 )
			{
				String[] p = t.split( "," );
				return new Color( Integer.parseInt( p[ 0 ].trim( ) ), Integer.parseInt( p[ 1 ].trim( ) ), Integer.parseInt( p[ 2 ].trim( ) ) );
			}
			return new Color( Integer.parseInt( t ) );
		}
		catch ( RuntimeException e )
		{
			try
			{
				return (Color) Color.class.getField( t ).get( null );
			}
			catch ( Exception x )
			{
				return null;
			}
		}
	}
}
