/*
 * Stand-in for the engine's results: a printed picture (an image file's, or a column's image), in
 * its bounds.
 */
package jet.datastream;

import java.awt.Image;
import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSPicture extends JRVisiableResult
{
	private Image image;

	public DSPicture( JRObjectTemplate template, Rectangle bounds, Image image )
	{
		super( template, bounds );
		this.image = image;
	}

	/** The image; null when there is none to show. */
	public Image getImage( )
	{
		return image;
	}
}
