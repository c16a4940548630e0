/*
 * Stand-in for the report server: its resource manager over the report folder, its environment,
 * and the services it gives, which are those of this web application (the DHTML service and the
 * help service) running in the same process.
 */
package jet.server.api;

import java.io.IOException;

import jet.server.ServerEnv;
import jet.server.jrserver.JRResourceManager;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.HelpAPI;
import jet.web.dhtml.JHelpService;
import jet.web.dhtml.SimpleDHtmlAPI;

public class RptServer
{
	private ServerEnv serverEnv = new ServerEnv( );
	private JRResourceManager resourceManager;

	public RptServer( JRResourceManager resourceManager )
	{
		this.resourceManager = resourceManager;
	}

	public JRResourceManager getResourceManager( )
	{
		return resourceManager;
	}

	public ServerEnv getServerEnv( )
	{
		return serverEnv;
	}

	public SimpleDHtmlAPI getSimpleDHtmlService( ) throws IOException
	{
		return DHTMLService.getDHtmlAPI( );
	}

	public HelpAPI getHelpService( ) throws IOException
	{
		return JHelpService.getHelpAPI( );
	}
}
