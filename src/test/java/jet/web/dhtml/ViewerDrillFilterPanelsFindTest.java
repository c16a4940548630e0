package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer's drill lists, filter rows, panels and Find Next as the page's scripts send them, on
 * ViewerReport's Regions.cls (grouped by REGION) and Drill.cls (by REGION and NAME).
 */
public class ViewerDrillFilterPanelsFindTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		// This runs ViewerPanelsPopupTest's setup; its dsid and items helpers are used below.
		ViewerPanelsPopupTest.start( );
	}

	@Test
	public void drillToListsTheLevelsBelowTheGroupDrilledInto( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, "/dhtmlrun/view.cat/Drill.cls" ) + "?op=";
		b.get( op + "51&val=2" );
		// North: the page's Drill To list is NAME's level next to the report
		assertTrue( b.get( op + "33&cval=2" ).contains( "<option selected>Drill To</option><option>REPORT</option><option>NAME</option></select>" ) );
		b.get( op + "51&val=2" );
		// From North, cval=3 drills to a single name.
		assertEquals( Arrays.asList( "Item5" ), ViewerPanelsPopupTest.items( b.get( op + "33&cval=3" ) ) );
	}

	@Test
	public void filterRowsOperatorChangedKeepsItsValue( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		b.get( op + "46&hd=info_filter&ty=true" );
		b.get( op + "25&row=0&val=1" );
		b.get( op + "28&row=0" );
		b.get( op + "27&row=0&val=2" );
		// AMOUNT >= 30, chosen from its values
		assertTrue( b.get( op + "26&row=0&val=3" ).contains( "<option value=\"2\" selected>30</option>" ) );
		assertEquals( Arrays.asList( "Item4", "Item7", "Item10" ), ViewerPanelsPopupTest.items( b.get( op + "22" ) ).subList( 0, 3 ) );
	}

	@Test
	public void panelsShownStandOneBelowTheOther( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		b.get( op + "46&hd=info_sort&ty=true" );
		b.get( op + "46&isPopUp=true&hd=info_groupsort&ty=true" );
		b.get( op + "46&hd=info_filter&ty=true" );
		// each panel's top, height, then the navigation bar's top
		Matcher m = Pattern.compile( "id=\"(?:info_\\w+|navibar)\" class=\"\\w+\" style=\" ?top: (\\d+)px;(?:[^\"]*?height: (\\d+)px)?" ).matcher( b.get( op + "87" ) );
		assertTrue( m.find( ) );
		for ( int i = 0; i < 3; i++ )
		{
			int below = Integer.parseInt( m.group( 1 ) ) + Integer.parseInt( m.group( 2 ) );
			assertTrue( m.find( ) );
			// Each element's top must equal the previous top plus its height.
			assertEquals( below, Integer.parseInt( m.group( 1 ) ) );
		}
	}

	@Test
	public void findNextBeforeAnySearchSaysNotFound( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		// With no search made, Find Next has nothing to continue and answers with the not-found
		// alert.
		assertEquals( "not found", FindNextDelimiterHelpOneAtATimeTest.found( b.get( op + "11&ty=false" ) ) );
	}
}
