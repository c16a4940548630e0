package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The viewer's user bar and lock screen on ViewerReport's Regions.cls. */
public class ViewerParamsTocTest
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
}
