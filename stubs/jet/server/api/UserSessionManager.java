/*
 * Stand-in for the report server's session manager: the sessions by id, each living
 * -Djet.session.timeout seconds (1800 by default) after its last request.
 */
package jet.server.api;

import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UserSessionManager
{
	private Hashtable sessions = new Hashtable( );
	private Authenticator authenticator;
	private SecureRandom random = new SecureRandom( );

	public UserSessionManager( Authenticator authenticator )
	{
		this.authenticator = authenticator;
		authenticator.setSessions( this );
	}

	public Authenticator getAuthenticator( )
	{
		return authenticator;
	}

	/** Milliseconds a session lives after its last request. */
	public long getTimeout( )
	{
		return Long.getLong( "jet.session.timeout", 1800 ).longValue( ) * 1000;
	}

	/**
	 * A new session of the user. Its id is letters and digits only: the DHTML service puts it in
	 * paths and splits runtime ids on '-'.
	 */
	public synchronized UserSession createUserSession( String userId )
	{
		String id;
		do
			id = "S" + Long.toString( random.nextLong( ) & Long.MAX_VALUE, 36 );
		while ( sessions.containsKey( id ) );
		UserSession session = new UserSession( id, userId );
		sessions.put( id, session );
		return session;
	}

	/** The live session of the id, or null. */
	public UserSession getUserSession( String id )
	{
		return id == null ? null : (UserSession) sessions.get( id );
	}

	public void refreshLastAccessTime( String id )
	{
		UserSession session = getUserSession( id );
		if ( session != null )
			session.setLastAccessTime( System.currentTimeMillis( ) );
	}

	/** Ends the session and tells its listeners. */
	public void removeUserSession( String id )
	{
		UserSession session = (UserSession) sessions.remove( id );
		if ( session != null )
			session.expire( );
	}

	/** Ends every session whose last request is older than the timeout. */
	public void removeExpiredUserSessions( )
	{
		long oldest = System.currentTimeMillis( ) - getTimeout( );
		Vector expired = new Vector( );
		synchronized ( this )
		{
			for ( Enumeration e = sessions.elements( ); e.hasMoreElements( ); )
			{
				UserSession session = (UserSession) e.nextElement( );
				if ( session.getLastAccessTime( ) < oldest )
					expired.addElement( session.getID( ) );
			}
		}
		for ( int i = 0; i < expired.size( ); i++ )
			removeUserSession( (String) expired.elementAt( i ) );
	}
}
