/*
 * Stand-in for the engine's logger: a log4j logger that answers whether errors are logged.
 */
package jet.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

public class JRLogger extends Logger
{
	private static final LoggerFactory FACTORY = new LoggerFactory( )
	{
		public Logger makeNewLoggerInstance( String name )
		{
			return new JRLogger( name );
		}
	};

	protected JRLogger( String name )
	{
		super( name );
	}

	public static JRLogger getLogger( String name )
	{
		return (JRLogger) Logger.getLogger( name, FACTORY );
	}

	public boolean isErrorEnabled( )
	{
		return isEnabledFor( Level.ERROR );
	}
}
