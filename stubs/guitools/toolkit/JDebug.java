/*
 * Stand-in for the desktop toolkit's debug log: warnings go to standard error.
 */
package guitools.toolkit;

public class JDebug
{
	public static void WARNING( Throwable t )
	{
		System.err.println( "WARNING: " + t );
	}
}
