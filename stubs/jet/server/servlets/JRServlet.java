/*
 * Stand-in for the report server's base servlet: sends an error status with its message.
 */
package jet.server.servlets;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JRServlet extends HttpServlet
{
	/**
	 * Sends the status, with the message, or else the throwable's, unless the response is
	 * committed already.
	 */
	protected void sendError( HttpServletRequest request, HttpServletResponse response, int status, Throwable t, String message )
			throws IOException
	{
		if ( response.isCommitted( ) )
			return;
		if ( message == null && t != null )
			message = t.toString( );
		response.sendError( status, message );
	}
}
