/*
 * Stand-in for the report server's session manager for HTTP requests: a request signs in with
 * the Basic credentials of a user of the users file, and its HTTP session then holds the id of
 * the user session made for it, until that expires.
 */
package jet.server.api.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.server.api.Authenticator;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;

public class HttpUserSessionManager extends UserSessionManager
{
	/** The HTTP session attribute holding the user session's id. */
	static final String SESSION_KEY = "jet.server.usersession";

	public HttpUserSessionManager( Authenticator authenticator )
	{
		super( authenticator );
	}

	/** The live user session of the request's HTTP session, or null. */
	public UserSession getUserSession( HttpServletRequest request )
	{
		HttpSession s = request.getSession( false );
		return s == null ? null : getUserSession( (String) s.getAttribute( SESSION_KEY ) );
	}

	/**
	 * Whether the request is signed in: its HTTP session holds a live user session, or it
	 * carries the Basic credentials of a listed user, and then a new user session is made for it.
	 */
	public boolean checkLogin( HttpServletRequest request, String realm, Properties params )
	{
		if ( getUserSession( request ) != null )
			return true;
		String[] credentials = getBasicCredentials( request );
		if ( credentials == null || !getAuthenticator( ).checkPassword( credentials[ 0 ], credentials[ 1 ] ) )
			return false;
		UserSession us = createUserSession( credentials[ 0 ] );
		request.getSession( true ).setAttribute( SESSION_KEY, us.getID( ) );
		return true;
	}

	/** User and password of the request's Basic authorization, or null. */
	static String[] getBasicCredentials( HttpServletRequest request )
	{
		String auth = request.getHeader( "Authorization" );
		if ( auth == null || !auth.regionMatches( true, 0, "Basic ", 0, 6 ) )
			return null;
		try
		{
			String s = new String( Base64.getDecoder( ).decode( auth.substring( 6 ).trim( ) ), "UTF-8" );
			int colon = s.indexOf( ':' );
			return colon < 0 ? null : new String[] { s.substring( 0, colon ), s.substring( colon + 1 ) };
		}
		catch ( IllegalArgumentException e )
		{
			return null;
		}
		catch ( UnsupportedEncodingException e )
		{
			return null;
		}
	}

	/** Asks for credentials of the scheme for the realm: status 401. */
	public void sendUnauthorizedResponse( HttpServletRequest request, HttpServletResponse response, String scheme, String realm )
			throws IOException
	{
		response.setHeader( "WWW-Authenticate", scheme + " realm=\"" + realm + "\"" );
		response.sendError( HttpServletResponse.SC_UNAUTHORIZED );
	}

	public void removeExpiredUserSessions( HttpServletRequest request )
	{
		removeExpiredUserSessions( );
	}
}
