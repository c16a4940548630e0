/*
 * Stand-in for the report server's service log: errors go to standard error.
 */
package jet.server.log;

public class ServiceLogger
{
	public static void logError( Throwable e )
	{
		System.err.println( "[service] " + e );
		e.printStackTrace( );
	}
}
