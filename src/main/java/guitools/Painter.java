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
		// At least 1 pixel each way, because BufferedImage throws on a zero or negative size and
		// getWidth gives -1 for an image not yet loaded.
		int w = Math.max(base.getWidth(null), 1);
		int h = Math.max(base.getHeight(null), 1);
		BufferedImage merged = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = merged.getGraphics();
		g.drawImage(base, 0, 0, null);
		// The mark is drawn second so it lies over the base. It is not scaled, so a mark larger
		// than the base is cut at the base's edges.
		g.drawImage(mark, 0, 0, null);
		g.dispose();
		return merged;
	}

	/**
	 * The text as a line of a field prints it: tabs, line ends and other control characters
	 * become spaces, one for one, so places in the text stay where they were.
	 */
	public static String adjustString(String text)
	{
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++)
			if (Character.isISOControl(c[i]))
				c[i] = ' ';
		return new String(c);
	}

	/**
	 * The line widened for justified text: count more spaces put into its inner gaps of spaces,
	 * one gap after another from the left. A line without an inner gap gets them at its end.
	 */
	public static String adjustJustifyString(String text, int count)
	{
		// A count of zero or less adds nothing and gives back the text unchanged.
		int start = 0;
		int end = text.length();
		while (start < end && text.charAt(start) == ' ')
			start++;
		while (end > start && text.charAt(end - 1) == ' ')
			end--;
		java.util.Vector gaps = new java.util.Vector();
		// Leading and trailing spaces are not gaps. A gap starts at a space that follows a
		// non-space inside the trimmed range, and a run of spaces counts once.
		for (int i = start + 1; i < end; i++)
			if (text.charAt(i) == ' ' && text.charAt(i - 1) != ' ')
				gaps.addElement(new Integer(i));
		if (gaps.size() == 0)
		{
			StringBuffer sb = new StringBuffer(text);
			for (int i = 0; i < count; i++)
				sb.append(' ');
			return sb.toString();
		}
		int[] extra = new int[gaps.size()];
		// The spaces are dealt out in turn, so the leftmost gaps get the remainder. For example,
		// count 5 over 3 gaps gives 2, 2, 1.
		for (int i = 0; i < count; i++)
			extra[i % extra.length]++;
		StringBuffer sb = new StringBuffer(text.length() + count);
		int from = 0;
		for (int g = 0; g < extra.length; g++)
		{
			int at = ((Integer) gaps.elementAt(g)).intValue();
			// The extra spaces go just before the gap's first space. The text from that point on
			// is copied in the next round or after the loop.
			sb.append(text, from, at);
			for (int i = 0; i < extra[g]; i++)
				sb.append(' ');
			from = at;
		}
		sb.append(text.substring(from));
		return sb.toString();
	}
}
