/*
 * Stand-in for the engine's image helpers: a picture result's image scaled to the picture's
 * size.
 */
package jet.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import jet.datastream.DSPicture;

public class ImageTools
{
	/**
	 * The picture's image scaled to its bounds; size gets the bounds' size (report units). null
	 * when the picture has no image.
	 */
	public static Image getClipScaleImage( DSPicture picture, Dimension size, Component observer )
	{
		Image image = picture.getImage( );
		size.width = picture.getWidth( );
		size.height = picture.getHeight( );
		if ( image == null )
			return null;
		int w = guitools.toolkit.Unit.convertUnitToPixel( size.width );
		int h = guitools.toolkit.Unit.convertUnitToPixel( size.height );
		return w > 0 && h > 0 ? image.getScaledInstance( w, h, Image.SCALE_SMOOTH ) : image;
	}
}
