/*
 * Stand-in for the desktop toolkit's measuring units. A report unit is a thousandth of a point,
 * 72000 to the inch; pixels are counted at the screen resolution.
 */
package guitools.toolkit;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class Unit
{
	public static final int UNITS_PER_INCH = 72000;

	/** Pixels per inch of the screen, 96 where there is no screen. */
	public static int getResolution( )
	{
		if ( GraphicsEnvironment.isHeadless( ) )
			return 96;
		return Toolkit.getDefaultToolkit( ).getScreenResolution( );
	}

	public static int convertUnitToPixel( int value )
	{
		return convertUnitToPixel( value, getResolution( ) );
	}

	public static int convertUnitToPixel( int value, int resolution )
	{
		return (int) Math.round( (double) value * resolution / UNITS_PER_INCH );
	}
}
