package guitools.psql;

import java.awt.Color;

/**
 * Colours of the query windows: the surface, its text, and the dark and bright lines of the
 * ridges between their parts.
 */
public class PsqlTools
{
	/**
	 * The surface is light grey; the dark and bright colours draw the shaded and lit edges of
	 * ridges.
	 */
	public static final Color BACKGROUND = new Color(212, 208, 200);
	public static final Color FOREGROUND = Color.black;
	public static final Color DARK_BACKGROUND = new Color(128, 128, 128);
	public static final Color BRIGHT_BACKGROUND = Color.white;
}
