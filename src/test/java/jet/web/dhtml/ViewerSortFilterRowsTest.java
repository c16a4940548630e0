package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 22, items 1 and 2, as the page's scripts send them, on ViewerReport's Regions.cls (grouped
 * by REGION; its columns listed AMOUNT, NAME, REGION after a blank): a sort row added on the
 * group's column and moved off it, a filter row's column changed after its value list was opened.
 */
public class ViewerSortFilterRowsTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	/** The names (Item<n>) of the records the page shows, in their order. */
	private static List<String> items( String page )
	{
		List<String> l = new ArrayList<String>( );
		for ( Matcher m = Pattern.compile( ">\\s*(Item\\d+)</div>" ).matcher( page ); m.find( ); )
			l.add( m.group( 1 ) );
		return l;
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
		b.get( op + "25&row=0&val=2" );
		b.get( op + "28&row=0" );
		b.get( op + "25&row=0&val=3" );
		String filter = b.get( op + "28&row=0" );
		assertTrue( filter, filter.contains( "<option selected>REGION</option>" ) && filter.contains( "<option value=\"2\">West</option>" ) );
		b.get( op + "27&row=0&val=2" );
		assertEquals( Arrays.asList( "Item3", "Item6", "Item9", "Item12" ), items( b.get( op + "22" ) ) );
	}
}
