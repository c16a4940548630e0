/*
 * Stand-in for the report server's user preferences: a default set of preferences, and each
 * user's own set, made from the defaults when first asked for.
 */
package jet.server.api;

import java.util.Hashtable;
import java.util.Properties;

public class UserPreferenceManager
{
	private Properties defaults;
	private Hashtable users = new Hashtable( );

	public UserPreferenceManager( Properties defaults )
	{
		this.defaults = defaults;
	}

	/** A copy of the default preferences. */
	public Properties getDefaultUserPreference( )
	{
		Properties p = new Properties( );
		p.putAll( defaults );
		return p;
	}

	/** The user's preferences; what is set on them stays with the user. */
	public synchronized Properties getUserPreference( String userId )
	{
		Properties p = (Properties) users.get( userId );
		if ( p == null )
		{
			p = getDefaultUserPreference( );
			users.put( userId, p );
		}
		return p;
	}
}
