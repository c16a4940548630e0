/*
 * Stand-in for the engine's font table: the AWT font of a face, style and pixel size.
 */
package jet.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class FontSets
{
	public static Font getFont( String face, int style, int size )
	{
		return new Font( face, style, size );
	}

	/** The font families there are. */
	public static String[] getAllFonts( )
	{
		return GraphicsEnvironment.getLocalGraphicsEnvironment( ).getAvailableFontFamilyNames( );
	}

	/** The style (Font.BOLD, Font.ITALIC) a TrueType font name ("*Family Bold Italic") carries. */
	public static int getTrueTypeFontStyle( String name )
	{
		String n = name.toLowerCase( );
		return ( n.indexOf( "bold" ) >= 0 ? Font.BOLD : 0 ) | ( n.indexOf( "italic" ) >= 0 ? Font.ITALIC : 0 );
	}
}
