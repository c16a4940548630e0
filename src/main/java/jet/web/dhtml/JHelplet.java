/*
 * Servlet that returns help files from Env.helpPath, handling POST the same as GET. doGet takes
 * the request path info and refuses null paths and any path containing "..". It picks a content
 * type from the extension and hands .html, .htm, .css and .js files to copyText, and anything else
 * to copyOctet. Both helpers close the response stream when they finish; a missing text file
 * yields an HTML notice page, and a missing binary file an empty body.
 */
package jet.web.dhtml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.Env;
import jet.server.log.ServiceLogger;
import jet.server.util.ServerUtil;

/** This is a utility class to do help service for reporting server.
 */
public class JHelplet extends HttpServlet
{
	public void doPost( HttpServletRequest req, HttpServletResponse resp )
			throws ServletException, IOException
	{
		doGet( req, resp );
	}

	public void destroy( )
	{
	}

	void copyOctet( OutputStream ros, String uri ) throws IOException
	{
		File file = new File( Env.helpPath + uri );
		if ( file.exists( ) )
		{
			try
			{
				byte buf[] = new byte[ 4 * 1024 ];
				int bytes;
				FileInputStream is = new FileInputStream( file );
				while( ( bytes = is.read( buf, 0, buf.length ) ) != -1 )
					ros.write( buf, 0, bytes );
				is.close( );
			}
			catch( IOException e )
			{
				throw e;
			}
		}
		ros.close( );
	}

	public void init( ServletConfig cfg ) throws ServletException
	{
		super.init( cfg );
	}

	public void doGet( HttpServletRequest req, HttpServletResponse resp )
			throws ServletException, IOException
	{
		String uri;
		boolean octetFlag = false;
		try
		{
			uri = req.getPathInfo( );
			// paths climbing out of the help directory are not served
			if ( uri != null && uri.indexOf( ".." ) < 0 )
			{
				// Example: /guide/index.htm is sent as text/html through copyText, and
				// /img/logo.gif as application/octet-stream through copyOctet; a rejected path
				// gets no body at all.
				if ( uri.endsWith( ".html" ) || uri.endsWith( ".htm" ) )
					resp.setContentType( "text/html" );
				else if ( uri.endsWith( ".css" ) )
					resp.setContentType( "text/css" );
				else if ( uri.endsWith( ".js" ) )
					resp.setContentType( "text/js" );
				else
				{
					resp.setContentType( "application/octet-stream" );
					octetFlag = true;
				}
				if ( octetFlag )
				{
					copyOctet( resp.getOutputStream( ), uri );
				}
				else
				{
					copyText( ServerUtil.getResponseWriter( resp ), uri );
				}
			}
		}
		catch( Throwable e )
		{
			// Every failure is logged, but only ServletException and IOException are passed on to
			// the container; any other error ends the request with whatever was already written.
			ServiceLogger.logError( e );
			if ( e instanceof ServletException )
				throw (ServletException) e;
			if ( e instanceof IOException )
				throw (IOException) e;
		}

	}

	/**
	 * Reads with the platform default charset. In the notice page, & is escaped first so the
	 * entities added for <, > and quotes keep their ampersands.
	 */
	void copyText( PrintWriter out, String uri ) throws IOException
	{
		File file = new File( Env.helpPath + uri );
		if ( file.exists( ) )
		{
			try
			{
				char buf[] = new char[ 4 * 1024 ];
				int bytes;
				InputStreamReader r = new InputStreamReader(
						new FileInputStream( file ) );
				while( ( bytes = r.read( buf, 0, buf.length ) ) != -1 )
					out.write( buf, 0, bytes );
				r.close( );
			}
			catch( IOException e )
			{
				throw e;
			}
		}
		else
		{
			// the requested path is escaped before it goes into the page
			String ns = String.valueOf( uri ).replace( "&", "&amp;" ).replace( "<", "&lt;" )
					.replace( ">", "&gt;" ).replace( "\"", "&quot;" );
			StringBuffer sb = new StringBuffer( 256 );
			sb.append( "<HTML><head><title>Help</title></head><body>" );
			sb.append( "<h1>No Help Documentation Found!</h1>" );
			sb
					.append( "\nContact your administrator, or go to Examplesoft website: " );
			sb.append( "<a href=\"http://www.examplesoft.example/manualsrv/en/" )
					.append( ns ).append( "\">" ).append( ns );
			sb.append( "</a></body></HTML>" );
			out.println( sb.toString( ) );
		}
		out.close( );
	}
}
