package guitools;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Hashtable;

/**
 * Colours of the user interface by name.
 */
public class UIResource
{
	private static final Hashtable colors = new Hashtable();

	static
	{
		colors.put("Window Background", SystemColor.window);
		colors.put("Window Text", SystemColor.windowText);
		colors.put("Control Background", SystemColor.control);
		colors.put("Control Text", SystemColor.controlText);
	}

	/** The colour of that name, or the control colour for a name not known. */
	public static Color getColor(String name)
	{
		// Hashtable rejects a null key, so a null name throws NullPointerException instead of
		// falling back to the control colour.
		Color c = (Color)colors.get(name);
		return c == null ? SystemColor.control : c;
	}
}
