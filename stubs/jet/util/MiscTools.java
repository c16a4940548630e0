/*
 * Stand-in: small helpers of the user interface.
 */
package jet.util;

import java.awt.Component;
import java.awt.Frame;

public class MiscTools
{
	/** The frame the component is in, or null when it is in none. */
	public static Frame getParentFrame( Component c )
	{
		while ( c != null && !( c instanceof Frame ) )
			c = c.getParent( );
		return (Frame) c;
	}
}
