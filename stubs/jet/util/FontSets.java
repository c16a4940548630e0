/*
 * Stand-in for the engine's font table: the AWT font of a face, style and pixel size.
 */
package jet.util;

import java.awt.Font;

public class FontSets
{
	public static Font getFont( String face, int style, int size )
	{
		return new Font( face, style, size );
	}
}
