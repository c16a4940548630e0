/*
 * Stand-in for the report server's remote dispatcher: the server and file service a request is
 * dispatched to. There is one server, in this process, so every request goes to it.
 */
package jet.server.api.rmi;

import javax.servlet.http.HttpServletRequest;

import jet.server.api.RemoteFileService;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;

public class RemoteDispatcherFactory
{
	private static RemoteDispatcherFactory instance = new RemoteDispatcherFactory( );

	public static RemoteDispatcherFactory getInstance( )
	{
		return instance;
	}

	public HttpRptServer getDispatchedServer( HttpServletRequest request )
	{
		return HttpUtil.getHttpRptServer( );
	}

	public RemoteFileService getDispatchedFileService( HttpServletRequest request )
	{
		return HttpUtil.getRemoteFileService( );
	}
}
