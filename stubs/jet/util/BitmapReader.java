/*
 * Stand-in for the engine's reader of Windows bitmap (BMP) images, read here through
 * javax.imageio.
 */
package jet.util;

import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BitmapReader
{
	private BufferedImage image;

	private BitmapReader( BufferedImage image )
	{
		this.image = image;
	}

	/** The bitmap read from the stream; null when it is not one that can be read. */
	public static BitmapReader loadFromBMP( DataInputStream in )
	{
		try
		{
			BufferedImage bi = ImageIO.read( in );
			return bi == null ? null : new BitmapReader( bi );
		}
		catch ( IOException e )
		{
			return null;
		}
	}

	/** The image's pixels, for Toolkit.createImage. */
	public ImageProducer getMemImgSrc( )
	{
		return image.getSource( );
	}
}
