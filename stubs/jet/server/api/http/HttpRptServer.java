/*
 * Stand-in for the report server as the web application reaches it: the server with a session
 * manager for HTTP requests.
 */
package jet.server.api.http;

import jet.server.api.RptServer;
import jet.server.jrserver.JRResourceManager;

public class HttpRptServer extends RptServer
{
	private HttpUserSessionManager sessionManager;

	public HttpRptServer( JRResourceManager resourceManager, HttpUserSessionManager sessionManager )
	{
		super( resourceManager );
		this.sessionManager = sessionManager;
	}

	public HttpUserSessionManager getHttpUserSessionManager( )
	{
		return sessionManager;
	}
}
