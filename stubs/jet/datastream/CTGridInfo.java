/*
 * Stand-in for the engine's results: a cell area of a printed cross tab and its fill.
 */
package jet.datastream;

import java.awt.Color;
import java.awt.Rectangle;

public class CTGridInfo
{
	public Rectangle bgRect;
	/** null for no fill. */
	public Color fillColor;

	public CTGridInfo( Rectangle bgRect, Color fillColor )
	{
		this.bgRect = bgRect;
		this.fillColor = fillColor;
	}
}
