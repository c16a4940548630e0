package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** W1, help part: the web app as web.xml maps it, asked over HTTP. */
public class JHelpletTest
{
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start( ) throws Exception
	{
		server = new Server( 0 );
		WebAppContext context = new WebAppContext( "src/main/webapp", "/" );
		context.setParentLoaderPriority( true );
		server.setHandler( context );
		server.start( );
		base = "http://localhost:" + ( (ServerConnector) server.getConnectors( )[ 0 ] ).getLocalPort( );
	}

	@AfterClass
	public static void stop( ) throws Exception
	{
		server.stop( );
	}

	static String get( String url ) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL( url ).openConnection( );
		assertEquals( 200, c.getResponseCode( ) );
		return read( c.getInputStream( ) );
	}

	static String read( InputStream in ) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		byte[] buf = new byte[ 4096 ];
		for ( int n; ( n = in.read( buf ) ) > 0; )
			out.write( buf, 0, n );
		return out.toString( "UTF-8" );
	}

	@Test
	public void servesHelpPage( ) throws Exception
	{
		assertTrue( get( base + "/help/index.html" ).contains( "<h1>Report service help</h1>" ) );
	}

	@Test
	public void missingPageGetsFallbackWithEscapedPath( ) throws Exception
	{
		String page = get( base + "/help/no%3Cb%3Esuch.html" );
		assertTrue( page.contains( "No Help Documentation Found!" ) );
		assertTrue( page.contains( "/no&lt;b&gt;such.html" ) );
	}

	@Test
	public void pathClimbingOutOfHelpIsNotServed( ) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL( base + "/help/%2E%2E/WEB-INF/web.xml" ).openConnection( );
		InputStream in = c.getResponseCode( ) == 200 ? c.getInputStream( ) : c.getErrorStream( );
		assertFalse( in != null && read( in ).contains( "web-app" ) );
	}
}
