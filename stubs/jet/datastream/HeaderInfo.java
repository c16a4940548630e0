/*
 * Stand-in for the engine's results: the look of a run's pages: their background (null for none).
 */
package jet.datastream;

import java.awt.Color;

public class HeaderInfo
{
	public Color background;

	public HeaderInfo( Color background )
	{
		this.background = background;
	}
}
