package jet.web.dhtml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Faults of the report page's controls found by running them in a browser. */
public class BrowserSmokeFixesTest
{
	private DHTMLServer.Browser b = new DHTMLServer.Browser( );

	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	/** A filter row's column chosen takes a typed value; Select Value lists the column's values. */
	@Test
	public void filterColumnChosenTakesATypedValue( ) throws Exception
	{
		String rt = ViewerReport.open( b, ViewerReport.REGIONS );
		b.get( rt + "?op=46&hd=info_filter&ty=true" );
		assertTrue( b.get( rt + "?op=25&row=0&val=1" ).contains( "type=\"text\" value=\"\" id=\"cval0\"" ) );
		assertTrue( b.get( rt + "?op=28&row=0" ).contains( "<option value=\"0\" selected>10</option>" ) );
	}

	/** A page or a contents link shown asks no window.scroll of a name (an error in the browser). */
	@Test
	public void pageShownCallsNoScrollOfAName( ) throws Exception
	{
		String rt = ViewerReport.open( b, ViewerReport.REGIONS );
		assertFalse( b.get( rt + "?op=31&pn=2" ).contains( "scroll('report')" ) );
		assertFalse( b.get( rt + "?op=31&pn=2&val=West" ).contains( "scroll('report')" ) );
	}
}
