/*
 * Stand-in for the engine's helper for machines without a display.
 */
package jet.util;

import java.awt.GraphicsEnvironment;

public class HeadlessHelper
{
	public static boolean isHeadless( )
	{
		return GraphicsEnvironment.isHeadless( );
	}
}
