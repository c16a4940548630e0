/*
 * Stand-in for the engine's image digest: a number computed from an image's pixels, the same for
 * images that look the same, so they can be written once.
 */
package jet.util;

import java.awt.Image;
import java.awt.image.PixelGrabber;

public class MessageDigestMaker
{
	/** The digest of the image's size and pixels. */
	public Integer generate( Image image )
	{
		PixelGrabber g = new PixelGrabber( image, 0, 0, -1, -1, true );
		try
		{
			g.grabPixels( );
		}
		catch ( InterruptedException e )
		{
			Thread.currentThread( ).interrupt( );
		}
		int h = g.getWidth( ) * 31 + g.getHeight( );
		Object pixels = g.getPixels( );
		if ( pixels instanceof int[] )
			h = h * 31 + java.util.Arrays.hashCode( (int[]) pixels );
		return new Integer( h );
	}
}
