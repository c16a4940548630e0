/*
 * Serves help files under Env.helpPath through a lazily created shared instance. Each public copy
 * method fills an in-memory buffer through its stream-based twin and returns the result. copyOctet
 * copies raw bytes and yields an empty array for a missing file, while copyText decodes text and
 * substitutes an HTML notice page when the file is absent. shutdownServer drops the instance, so
 * the next getHelpAPI call builds a new one.
 */
package jet.web.dhtml;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import jet.Env;

/** This is a utility class to do help service for reporting server.
 * <p> The class is used as a singleton. </p>
 */
public class JHelpService implements HelpAPI
{
	private static JHelpService instance = null;

	private JHelpService( ) throws IOException
	{}

	public byte[] copyOctet( String uri ) throws IOException
	{
		ByteArrayOutputStream baos;
		baos = new ByteArrayOutputStream( 1024 * 4 );
		copyOctet( baos, uri );
		// The inner copyOctet has already closed baos, but closing a ByteArrayOutputStream leaves
		// its bytes readable, so taking them here still works.
		byte[]b = baos.toByteArray( );
		baos.close( );
		return b;
	}
	void copyOctet( OutputStream ros, String uri ) throws IOException
	{
		// The path is a plain string concatenation, so the separator between the help directory
		// and uri must come from one of them.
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

	/** Returns the shared help service, creating it on first use.
	 */
	static public final HelpAPI getHelpAPI( ) throws IOException
	{
		if ( instance == null )
		{
			instance = new JHelpService( );
		}
		return instance;
	}

	/**
	 * Shutdown
	 */
	static public void shutdownServer( )
	{
		instance = null;
	}

	public char[] copyText( String uri ) throws IOException
	{
		CharArrayWriter caw;
		PrintWriter out;
		caw = new CharArrayWriter( 1024 * 4 );
		out = new PrintWriter( caw, true );
		copyText( out, uri );
		out.flush( );
		char[]b = caw.toCharArray( );
		out.close( );
		return b;
	}

	/**
	 * Always closes out; a missing file gets the fallback page.
	 */
	void copyText( PrintWriter out, String uri ) throws IOException
	{
		// Decodes with the platform default charset. In the fallback page, & is escaped before <,
		// > and quotes, so the ampersands of the new entities are not escaped again.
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
