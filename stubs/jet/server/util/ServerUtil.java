/*
 * Stand-in for the report server's servlet helpers.
 */
package jet.server.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import javax.servlet.http.HttpServletResponse;

public class ServerUtil
{
	/**
	 * A writer over the response's output stream, in the response's character encoding, so that a
	 * caller that has already taken getOutputStream() can still write text. It keeps nothing
	 * back: what is written reaches the response even if the writer is never flushed.
	 */
	public static PrintWriter getResponseWriter( HttpServletResponse resp ) throws IOException
	{
		final OutputStream out = resp.getOutputStream( );
		final String encoding = resp.getCharacterEncoding( );
		return new PrintWriter( new Writer( )
		{
			public void write( char[] cbuf, int off, int len ) throws IOException
			{
				out.write( new String( cbuf, off, len ).getBytes( encoding ) );
			}

			public void flush( ) throws IOException
			{
				out.flush( );
			}

			public void close( ) throws IOException
			{
				out.close( );
			}
		} );
	}
}
