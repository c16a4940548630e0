/*
 * Stand-in for the report server's servlet helpers.
 */
package jet.server.util;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class ServerUtil
{
	/**
	 * A writer over the response's output stream, in the response's character encoding, so that a
	 * caller that has already taken getOutputStream() can still write text.
	 */
	public static PrintWriter getResponseWriter( HttpServletResponse resp ) throws IOException
	{
		return new PrintWriter( new OutputStreamWriter( resp.getOutputStream( ), resp.getCharacterEncoding( ) ) );
	}
}
