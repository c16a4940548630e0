/*
 * Stand-in for the report server's user session: the signed-in user, the time of the last
 * request and the listeners told when the session expires.
 */
package jet.server.api;

import java.util.Vector;

public class UserSession
{
	private String id;
	private String userId;
	private long lastAccessTime;
	private Vector listeners = new Vector( );

	public UserSession( String id, String userId )
	{
		this.id = id;
		this.userId = userId;
		lastAccessTime = System.currentTimeMillis( );
	}

	/** The session's id, unique on the server. */
	public String getID( )
	{
		return id;
	}

	/** The name of the user signed in. */
	public String getUserID( )
	{
		return userId;
	}

	public long getLastAccessTime( )
	{
		return lastAccessTime;
	}

	void setLastAccessTime( long time )
	{
		lastAccessTime = time;
	}

	public void addExpiryListener( ExpiryListener l )
	{
		if ( !listeners.contains( l ) )
			listeners.addElement( l );
	}

	public void removeExpiryListener( ExpiryListener l )
	{
		listeners.removeElement( l );
	}

	/** Tells each listener, on a copy of the list, since a listener may remove itself. */
	void expire( )
	{
		Vector copy = (Vector) listeners.clone( );
		for ( int i = 0; i < copy.size( ); i++ )
			( (ExpiryListener) copy.elementAt( i ) ).expire( this );
	}
}
