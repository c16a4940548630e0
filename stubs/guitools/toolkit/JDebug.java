/*
 * Stand-in for the desktop toolkit's debug log: warnings go to the stream set, by default
 * standard error.
 */
package guitools.toolkit;

import java.io.PrintStream;

public class JDebug
{
	public static void WARNING( Throwable t )
	{
		( out != null ? out : System.err ).println( "WARNING: " + t );
	}

	private static PrintStream out;
	private static int level;

	/** The level of detail asked for; this log writes warnings at any level. */
	public static void setDebugLevel( int debugLevel )
	{
		level = debugLevel;
	}

	public static void setPrintStream( PrintStream stream )
	{
		out = stream;
	}

	/** Whether a stream has been set. */
	public static boolean isSetDebugStream( )
	{
		return out != null;
	}
}
