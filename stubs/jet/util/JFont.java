/*
 * Stand-in for the engine's font: an AWT font that measures its own text and knows the family
 * name HTML pages show it under.
 */
package jet.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class JFont extends Font
{
	public JFont( String name, int style, int size )
	{
		super( name, style, size );
	}

	/** The metrics of this font, measured off screen. */
	public FontMetrics getFontMetrics( )
	{
		return new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB ).getGraphics( ).getFontMetrics( this );
	}

	/** The family name pages use for this font. */
	public String getMapFontName( )
	{
		return getFamily( );
	}
}
