package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The viewer's user bar, lock screen and contents links on ViewerReport's Regions.cls. */
public class ViewerUserBarTocTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	@Test
	public void userBarAndLockScreenShowTheUserName( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		assertTrue( b.page.contains( "<B>User</B>:&nbsp;admin&nbsp;" ) );
		assertTrue( b.get( op + "250" ).contains( "value=\"admin\" id=\"UserName\"" ) );
	}

	@Test
	public void contentsLinkScrollsToItsGroup( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		// West's group is on page 2, so the contents link asks for page 2 with West as its anchor.
		String west = b.get( op + "31&pn=2&val=West" );
		assertTrue( west.contains( "<a name=\"West\">" ) && west.contains( "tocScroll('report','anchor','West','wsbody');" ) );
		// The call on the page must match a function the viewer script defines, with the same four
		// arguments.
		assertTrue( b.get( "/dhtmljsp/js/DHTMLapi.js" ).contains( "function tocScroll(sub, id, name, body) {" ) );
	}
}
