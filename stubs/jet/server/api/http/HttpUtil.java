/*
 * Stand-in for the report server's HTTP helpers: the one server of this process (resources in
 * jet.server.ServerEnv.getReportFolder(), users in getUsersFile()), its sign-in check, and the
 * paths of the web applications the pages link to.
 */
package jet.server.api.http;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.ServerEnv;
import jet.server.api.Authenticator;
import jet.server.api.RemoteFileService;
import jet.server.jrserver.JRResourceManager;

public class HttpUtil
{
	/** The realm the server's resources and sign-in belong to. */
	public static final String REALM = "reports";

	private static HttpRptServer server;
	private static RemoteFileService fileService = new RemoteFileService( );

	public static synchronized HttpRptServer getHttpRptServer( )
	{
		if ( server == null )
		{
			Authenticator authenticator = new Authenticator( );
			server = new HttpRptServer( new JRResourceManager( ServerEnv.getReportFolder( ), REALM, authenticator ),
					new HttpUserSessionManager( authenticator ) );
		}
		return server;
	}

	/** Whether the request is signed in; if not, the response asks for Basic credentials. */
	public static boolean checkLogin( HttpServletRequest request, HttpServletResponse response ) throws IOException
	{
		HttpRptServer s = getHttpRptServer( );
		String realm = s.getResourceManager( ).getRealm( );
		if ( s.getHttpUserSessionManager( ).checkLogin( request, realm, new Properties( ) ) )
			return true;
		s.getHttpUserSessionManager( ).sendUnauthorizedResponse( request, response, "Basic", realm );
		return false;
	}

	public static String getJSPWebAppName( String name )
	{
		return getHttpRptServer( ).getServerEnv( ).getWebPageOptions( ).getJSPWebAppName( name );
	}

	public static boolean useRelativeWebAppUrl( )
	{
		return getHttpRptServer( ).getServerEnv( ).getWebPageOptions( ).useRelativeWebAppUrl( );
	}

	/** The path of the web application's resource, below the request's context path. */
	public static String getWebAppUrl( HttpServletRequest request, String path )
	{
		return request.getContextPath( ) + ( path.startsWith( "/" ) ? path : "/" + path );
	}

	public static String getServletPath( HttpServletRequest request )
	{
		return request.getServletPath( );
	}

	public static RemoteFileService getRemoteFileService( )
	{
		return fileService;
	}

	/** Whether the server is in another process: only when a remote dispatcher is named. */
	public static boolean isRemoteServer( )
	{
		return System.getProperty( "jrs.remote.dispatcher" ) != null;
	}

	/** Whether the server asks users to sign in: it always does. */
	public static boolean isSecure( )
	{
		return true;
	}
}
