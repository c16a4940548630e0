package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The help pages, through JHelplet and through RemoteJHelplet (the server's JHelpService). */
public class JHelpletTest
{
	/**
	 * One browser is shared by all the tests of this class.
	 */
	private static DHTMLServer.Browser browser = new DHTMLServer.Browser( null, null );

	@BeforeClass
	public static void start( ) throws Exception
	{
		DHTMLServer.start( );
	}

	@Test
	public void servesHelpPage( ) throws Exception
	{
		assertTrue( browser.get( "/help/index.html" ).contains( "<h1>Report service help</h1>" ) );
		assertEquals( 200, browser.status );
		assertTrue( browser.get( "/remotehelp/index.html" ).contains( "<h1>Report service help</h1>" ) );
		assertEquals( 200, browser.status );
	}

	@Test
	public void missingPageGetsFallbackWithEscapedPath( ) throws Exception
	{
		// %3C and %3E encode < and >. The fallback page repeats the path with them escaped as &lt;
		// and &gt;.
		String page = browser.get( "/help/no%3Cb%3Esuch.html" );
		assertTrue( page.contains( "No Help Documentation Found!" ) );
		assertTrue( page.contains( "/no&lt;b&gt;such.html" ) );
	}

	@Test
	public void pathClimbingOutOfHelpIsNotServed( ) throws Exception
	{
		// %2E%2E encodes "..". Neither help path may climb out to WEB-INF and return web.xml's
		// web-app element.
		assertFalse( browser.get( "/help/%2E%2E/WEB-INF/web.xml" ).contains( "web-app" ) );
		assertFalse( browser.get( "/remotehelp/%2E%2E/WEB-INF/web.xml" ).contains( "web-app" ) );
	}
}
