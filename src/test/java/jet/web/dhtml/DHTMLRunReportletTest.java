package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** Signing in, and opening a report made with the report API through DHTMLRunReportlet. */
public class DHTMLRunReportletTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DHTMLServer.start( );
	}

	@Test
	public void signInSessionsAndMainPage( ) throws Exception
	{
		DHTMLServer.Browser nobody = new DHTMLServer.Browser( null, null );
		nobody.get( DHTMLServer.REPORT );
		assertEquals( 401, nobody.status );
		assertEquals( "Basic realm=\"reports\"", nobody.challenge );
		DHTMLServer.Browser wrong = new DHTMLServer.Browser( "admin", "wrong" );
		wrong.get( DHTMLServer.REPORT );
		assertEquals( 401, wrong.status );

		DHTMLServer.Browser admin = new DHTMLServer.Browser( );
		String runtime = admin.open( );
		assertEquals( 200, admin.status );
		// the session keeps the user signed in
		assertTrue( admin.session( ).get( runtime + "?op=31&pn=1" ).contains( "Name1<" ) );
		assertFalse( nobody.get( runtime + "?op=31&pn=1" ).contains( "Name1<" ) );
		assertEquals( 401, nobody.status );

		// op 281 forwards to the main page, signed in or not
		assertTrue( nobody.get( "/DHTML/any?op=281" ).contains( "<h1>DHTML Report Service</h1>" ) );
		assertEquals( 200, nobody.status );
	}

	@Test
	public void opensReportAndServesItsFiles( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String runtime = b.open( );
		assertTrue( runtime, runtime.matches( "/DHTML/(S\\w+)/\\1-00000" ) );
		assertTrue( b.page.contains( "Sales&nbsp;list" ) );
		assertTrue( b.page.contains( "Name1<" ) );
		assertTrue( b.page.contains( "init(1,2)" ) );

		assertTrue( b.get( runtime + "/connect.html" ).contains( "<title>Connect Page</title>" ) );
		Matcher css = Pattern.compile( "id=\"reportpagecss\" rel=\"stylesheet\" type=\"text/css\" href=\"([^\"]*)\"" ).matcher( b.page );
		assertTrue( css.find( ) );
		assertTrue( b.get( css.group( 1 ) ).contains( ".pageStyle{display:block;}" ) );

		assertTrue( b.get( runtime + "?op=53" ).contains( "init('1','2')" ) );
		assertTrue( b.get( runtime + "?op=280" ).contains( "window.location.href='" + runtime + "?op=282'" ) );
		assertTrue( b.get( runtime + "?op=87" ).contains( "Name1<" ) );

		// cancelling the open report ends its runtime
		File folder = new File( DHTMLServer.userFolder( runtime ), runtime.substring( runtime.lastIndexOf( '/' ) + 1 ) );
		assertTrue( folder.isDirectory( ) );
		b.get( runtime + "?op=273" );
		assertFalse( folder.exists( ) );
		assertTrue( b.get( runtime + "?op=31&pn=1" ).contains( "Your user session has expired" ) );
	}
}
