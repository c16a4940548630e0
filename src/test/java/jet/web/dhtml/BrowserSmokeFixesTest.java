package jet.web.dhtml;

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

	/** The page's Designer tab switches to design mode, whose answer draws the Report tab to switch back. */
	@Test
	public void designerTabSwitchesToDesignAndBack( ) throws Exception
	{
		String rt = ViewerReport.open( b, ViewerReport.REGIONS );
		assertTrue( b.page, b.page.contains( "id=\"designertab\"" ) && b.page.contains( "changeTab(this,'connect','52&val=true');" ) );
		assertTrue( b.get( rt + "?op=52&val=true" ).contains( "changeTab(this,'connect','52&val=false');" ) );
	}
}
