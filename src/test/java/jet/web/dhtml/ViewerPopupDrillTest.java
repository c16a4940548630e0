package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The pop-up menu's Drill down and Drill up and the Drill To list, as the report page's scripts
 * send them, on Regions.cls (grouped by region) and Drill.cls (by region and name).
 */
public class ViewerPopupDrillTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		// Builds Drill.cls and, through that start, ViewerReport's and ViewerDataTest's fixtures.
		ViewerPanelsPopupTest.start( );
	}

	/** Right-clicks the field showing the text on page 1: the pop-up menu. */
	private static String menu( DHTMLServer.Browser b, String op, String text ) throws Exception
	{
		// The dsid is read from a fresh page 1 each time, so after a drill the menu is built on
		// the page as it now stands.
		return b.get( op + "104&x=5&y=5&hd=" + ViewerPanelsPopupTest.dsid( b.get( op + "31&pn=1" ), text ) );
	}

	@Test
	public void drillsDownIntoTheRecordsGroupAndUpToTheLevelAbove( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		// one level: Item5's Drill down lists the regions, North's entry shows North; Drill up shows the report
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		assertTrue( menu( b, op, "Item5" ).contains( "42&drillvalue=v2" ) );
		// North's records come in table order. Ids 2, 5, 8 and 11 fall to North, because regions
		// run East, North, West by id.
		assertEquals( Arrays.asList( "Item2", "Item5", "Item8", "Item11" ), ViewerPanelsPopupTest.items( b.get( op + "42&drillvalue=v1" ) ) );
		menu( b, op, "Item5" );
		assertEquals( "Item1", ViewerPanelsPopupTest.items( b.get( op + "41&drillvalue=v0" ) ).get( 0 ) );
		// two levels: Item4 down into its name, then up into East, then up to the report
		op = ViewerReport.open( b, "/dhtmlrun/view.cat/Drill.cls" ) + "?op=";
		menu( b, op, "Item4" );
		assertEquals( Arrays.asList( "Item4" ), ViewerPanelsPopupTest.items( b.get( op + "42&drillvalue=v2" ) ) );
		menu( b, op, "Item4" );
		// East's names in string order, with Item10 before Item4.
		assertEquals( Arrays.asList( "Item1", "Item10", "Item4", "Item7" ), ViewerPanelsPopupTest.items( b.get( op + "41&drillvalue=v0" ) ) );
		menu( b, op, "Item7" );
		// Up from the name level and up again leaves all 12 records.
		assertEquals( 12, ViewerPanelsPopupTest.items( b.get( op + "41&drillvalue=v0" ) ).size( ) );
	}

	@Test
	public void drillToReportShowsTheWholeReportAgain( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, "/dhtmlrun/view.cat/Drill.cls" ) + "?op=";
		b.get( op + "51&val=2" );
		// Four is one region's records; the whole table holds 12.
		assertEquals( 4, ViewerPanelsPopupTest.items( b.get( op + "33&cval=2" ) ).size( ) );
		b.get( op + "51&val=1" );
		assertEquals( 12, ViewerPanelsPopupTest.items( b.get( op + "31&pn=1" ) ).size( ) );
	}
}
