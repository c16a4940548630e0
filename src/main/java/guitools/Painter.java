package guitools;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Drawing helpers.
 */
public class Painter
{
	/**
	 * A new image of the base's size holding the base with the mark drawn over it from the top
	 * left, as a tree icon marked invalid or in use. Images must be loaded (as a BufferedImage is).
	 */
	public static Image mergeImage(Image base, Image mark)
	{
		int w = Math.max(base.getWidth(null), 1);
		int h = Math.max(base.getHeight(null), 1);
		BufferedImage merged = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = merged.getGraphics();
		g.drawImage(base, 0, 0, null);
		g.drawImage(mark, 0, 0, null);
		g.dispose();
		return merged;
	}
}
