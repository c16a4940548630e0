package jet.web.dhtml;

import static jet.web.dhtml.ViewerPanelsPopupTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * As the page's scripts send them, on ViewerReport's Regions.cls (grouped by REGION; its columns
 * listed AMOUNT, NAME, REGION after a blank): a sort row added on the group's column and moved off
 * it, a filter row's column changed after its value list was opened, or given a typed value.
 */
public class ViewerSortFilterRowsTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	@Test
	public void addedSortRowMovedOffTheGroupsColumnSortsByTheColumnChosen( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		b.get( op + "46&hd=info_sort&ty=true" );
		b.get( op + "18&row=0&val=1" );
		assertTrue( b.get( op + "15&row=0" ).contains( "<option></option><option>NAME</option><option selected>REGION</option>" ) );
		b.get( op + "18&row=1&val=1" );
		b.get( op + "19&row=1&val=1" );
		b.get( op + "16&row=1" );
		// East's records by NAME, down
		assertEquals( Arrays.asList( "Item7", "Item4", "Item10", "Item1" ), items( b.get( op + "12" ) ).subList( 0, 4 ) );
	}

	@Test
	public void filterRowsColumnChangedAfterItsValueListFiltersByTheColumnChosen( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		b.get( op + "46&hd=info_filter&ty=true" );
		// NAME's value list is opened first, so REGION's list must replace it when the column
		// changes.
		b.get( op + "25&row=0&val=2" );
		b.get( op + "28&row=0" );
		b.get( op + "25&row=0&val=3" );
		String filter = b.get( op + "28&row=0" );
		// REGION's values by index: East 0, North 1, West 2.
		assertTrue( filter, filter.contains( "<option selected>REGION</option>" ) && filter.contains( "<option value=\"2\">West</option>" ) );
		b.get( op + "27&row=0&val=2" );
		// West holds ids 3, 6, 9 and 12.
		assertEquals( Arrays.asList( "Item3", "Item6", "Item9", "Item12" ), items( b.get( op + "22" ) ) );
	}

	/** A filter row's column chosen takes a typed value; Select Value lists the column's values. */
	@Test
	public void filterColumnChosenTakesATypedValue( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = ViewerReport.open( b, ViewerReport.REGIONS );
		b.get( rt + "?op=46&hd=info_filter&ty=true" );
		// AMOUNT, index 1 after the blank, gives a text box for a typed value.
		assertTrue( b.get( rt + "?op=25&row=0&val=1" ).contains( "type=\"text\" value=\"\" id=\"cval0\"" ) );
		// AMOUNT's smallest value, Item1's 10, comes first at index 0.
		assertTrue( b.get( rt + "?op=28&row=0" ).contains( "<option value=\"0\" selected>10</option>" ) );
	}
}
