/*
 * Stand-in for the engine's helper for machines without a display.
 */
package jet.util;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class HeadlessHelper
{
	public static boolean isHeadless( )
	{
		return GraphicsEnvironment.isHeadless( );
	}

	/** An off-screen image to paint into, also without a display. */
	public static Image createImage( int width, int height )
	{
		return new BufferedImage( Math.max( width, 1 ), Math.max( height, 1 ), BufferedImage.TYPE_INT_ARGB );
	}
}
