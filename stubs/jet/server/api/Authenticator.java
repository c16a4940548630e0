/*
 * Stand-in for the report server's authenticator: the users of the users file
 * (jet.server.ServerEnv.getUsersFile(): user.<name>=<password> lines), read again at each check,
 * so edits apply at once. A listed user holds every privilege. Where a user is asked for, the id
 * of a live session of the user stands for the user too.
 */
package jet.server.api;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.server.ServerEnv;

public class Authenticator
{
	/** The settings of the users file; empty when there is no such file. */
	public Properties getSettings( )
	{
		return ResourceManager.readProperties( ServerEnv.getUsersFile( ) );
	}

	private UserSessionManager sessions;

	/** The sessions whose ids stand for their users. */
	void setSessions( UserSessionManager sessions )
	{
		this.sessions = sessions;
	}

	/** The user's name: the name itself, or the user of the session of that id. */
	public String userOf( String user )
	{
		UserSession us = sessions == null ? null : sessions.getUserSession( user );
		return us != null ? us.getUserID( ) : user;
	}

	public boolean isUser( String user )
	{
		return user != null && getSettings( ).getProperty( "user." + userOf( user ) ) != null;
	}

	/** Whether the user is listed with that password. */
	public boolean checkPassword( String user, String password )
	{
		String p = user == null ? null : getSettings( ).getProperty( "user." + user );
		return p != null && p.equals( password );
	}

	/** The names of the listed users, in no particular order. */
	public Vector getUsers( )
	{
		Vector v = new Vector( );
		for ( Enumeration e = getSettings( ).propertyNames( ); e.hasMoreElements( ); )
		{
			String key = (String) e.nextElement( );
			if ( key.startsWith( "user." ) )
				v.addElement( key.substring( "user.".length( ) ) );
		}
		return v;
	}

	/** Whether the user of the realm holds the privilege: any listed user does. */
	public boolean checkPrivilege( String realm, String user, String privilege )
	{
		return isUser( user );
	}
}
