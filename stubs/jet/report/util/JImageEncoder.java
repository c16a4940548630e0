/*
 * Stand-in for the engine's image encoder: writes an image as a GIF, or as a JPEG when it cannot
 * be one, through javax.imageio.
 */
package jet.report.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class JImageEncoder
{
	public static final int GIF = 0x1;
	public static final int JPEG = 0x2;

	/** Writes the image (fully loaded) to the stream; what it was written as: GIF or JPEG, 0 for neither. */
	public int encode( Image image, DataOutputStream out ) throws IOException
	{
		int w = Math.max( image.getWidth( null ), 1 ), h = Math.max( image.getHeight( null ), 1 );
		BufferedImage bi = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
		java.awt.Graphics g = bi.getGraphics( );
		g.setColor( java.awt.Color.white );
		g.fillRect( 0, 0, w, h );
		g.drawImage( image, 0, 0, null );
		g.dispose( );
		ByteArrayOutputStream bytes = new ByteArrayOutputStream( );
		int type = ImageIO.write( bi, "gif", bytes ) ? GIF : 0;
		if ( type == 0 )
		{
			bytes.reset( );
			type = ImageIO.write( bi, "jpg", bytes ) ? JPEG : 0;
		}
		bytes.writeTo( out );
		return type;
	}
}
