package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The customized toolbar on the next main page, and a style group of the
 * style library (src/main/webapp/template) chosen for the report grouped by region (ViewerReport);
 * the page's sizes in its style sheet.
 */
public class ViewerToolbarStyleTest
{
	/**
	 * JUnit makes a new instance per test, so each test has its own Browser and session.
	 */
	private DHTMLServer.Browser b = new DHTMLServer.Browser( );
	private String runtime;

	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	private String op( String op ) throws Exception
	{
		return b.get( runtime + "?op=" + op );
	}

	/** The style sheet of the report's first page. */
	private String css( ) throws Exception
	{
		// The sheet's address is read from page 1's answer, then fetched with the same Browser.
		Matcher css = Pattern.compile( "'reportpagecss','href','([^']*)'" ).matcher( op( "31&pn=1" ) );
		assertTrue( css.find( ) );
		return b.get( css.group( 1 ) );
	}

	@Test
	public void customizedToolbarStaysOnTheNextMainPage( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		op( "249" );
		op( "212&hd=Customize%20Toolbar&val=56" );
		op( "253&val=1,20,21" );
		assertTrue( op( "87" ).contains( "title=\"Export to PDF\"" ) );
		// Refresh reloads the main page
		assertTrue( op( "39" ).contains( "?op=282'" ) );
		String page = op( "282" );
		assertTrue( page.contains( "title=\"Export to PDF\"" ) && page.contains( "title=\"Export to Excel\"" ) );
		// the report opened again in the session
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		assertTrue( b.page.contains( "title=\"Export to Excel\"" ) );
	}

	@Test
	public void styleGroupChosenChangesThePageStyles( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		// This is checked before a style is chosen, so the white background seen later comes from
		// the chosen group.
		assertFalse( css( ).contains( "background-color: #ffffff" ) );
		// the style dialog lists the library's groups; its OK applies the one chosen
		op( "82" );
		assertTrue( op( "212&hd=styleDlg&val=37" ).contains( "<option selected>Default</option>" ) );
		op( "84&val=0" );
		op( "169&ty=1" );
		assertTrue( css( ).contains( "background-color: #ffffff" ) );
		// the navigation bar's Report Style list
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		assertTrue( b.page.contains( "'44&jrs.style_group=', this.options[this.selectedIndex].text)\"><option selected>Default</option>" ) );
		op( "44&jrs.style_group=Default" );
		assertTrue( css( ).contains( "background-color: #ffffff" ) );
	}

	/** A pop-up menu on a field (with its Filter value list) leaves the page at its zoom. */
	@Test
	public void popupOnAFieldKeepsThePageSizesAtTheZoom( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		String sizes = css( );
		assertTrue( sizes.contains( "width: 720px" ) );
		op( "104&x=5&y=5&hd=" + ViewerPanelsPopupTest.dsid( op( "31&pn=1" ), "Item5" ) );
		// The pop-up must leave the sheet exactly as it was, character for character.
		assertEquals( sizes, css( ) );
		op( "50&val=50" );
		// Zoom 50 halves the width, from 720 px to 360 px.
		assertTrue( css( ).contains( "width: 360px" ) );
	}
}
