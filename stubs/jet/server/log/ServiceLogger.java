/*
 * Stand-in for the report server's service log: errors go to standard error, debug messages
 * too when -Djet.debug=true.
 */
package jet.server.log;

public class ServiceLogger
{
	public static void logError( Throwable e )
	{
		System.err.println( "[service] " + e );
		e.printStackTrace( );
	}

	public static void logError( String message )
	{
		System.err.println( "[service] " + message );
	}

	public static void logDebug( String message )
	{
		if ( Boolean.getBoolean( "jet.debug" ) )
			System.err.println( "[service debug] " + message );
	}
}
