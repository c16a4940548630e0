package jet.web.dhtml;

import static jet.web.dhtml.FindNextDelimiterHelpOneAtATimeTest.found;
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
 * The search dialog on the grouped report of two pages (ViewerReport's Regions), its field NAME
 * (3&val=2) and a value (5&val=: 1 Item1, 2 Item10, 3 Item11) holding Item1, Item10 on page 1 and
 * Item11, Item12 on page 2 for Item1.
 */
public class ViewerSearchTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	/** Opens the report and its search dialog, field NAME chosen: the dialog's page. */
	private static String dialog( DHTMLServer.Browser b, String op ) throws Exception
	{
		b.get( op + "2" );
		String dialog = b.get( op + "212&hd=searchDlg&val=18&width=480&height=495&count=7" );
		b.get( op + "3&val=2" );
		return dialog;
	}

	@Test
	public void fieldAndValueSearchEndsAfterItsLastHitAndDownSearchesDown( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		// Both captured parts of the Down button's script are sent joined, as the page would send
		// them, so the Down op is not written out here.
		Matcher down = Pattern.compile( "id=\"Down\"[^>]*radioClk\\('connect', '([^']*)', '(\\w+)'\\)" ).matcher( dialog( b, op ) );
		assertTrue( down.find( ) );
		b.get( op + "5&val=1" );
		List<String> steps = new ArrayList<String>( );
		steps.add( found( b.get( op + "11" ) ) );
		// Four Find Nexts after the first hit give Item10, Item11, Item12, then not found past the
		// last.
		for ( int i = 0; i < 4; i++ )
			steps.add( found( b.get( op + "11&ty=false" ) ) );
		b.get( op + "9&val=Up" );
		// Up after running off the end finds Item11; Down from there then finds Item12.
		steps.add( found( b.get( op + "11" ) ) );
		b.get( op + down.group( 1 ) + down.group( 2 ) );
		steps.add( found( b.get( op + "11" ) ) );
		assertEquals( Arrays.asList( "Item1", "Item10", "Item11", "Item12", "not found", "Item11", "Item12" ), steps );
	}

	@Test
	public void aSearchAfterTheValueOrThePageChangedStartsFromThePageShown( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		dialog( b, op );
		b.get( op + "5&val=2" );
		assertEquals( "Item10", found( b.get( op + "11" ) ) );
		// a new value, on the page shown, then on page 2
		b.get( op + "5&val=1" );
		assertEquals( "Item1", found( b.get( op + "11" ) ) );
		// Page 2 is shown before the new value, so the search starts there and Item11 is the first
		// hit.
		b.get( op + "31&pn=2" );
		b.get( op + "5&val=3" );
		assertEquals( "Item11", found( b.get( op + "11" ) ) );
		// a text found on page 2, then Find Next on page 1
		assertEquals( "Item11", found( b.get( op + "246&val=Item1" ) ) );
		b.get( op + "31&pn=1" );
		// Find Next after a text found on page 2 starts from the page shown, page 1, and finds
		// Item1.
		assertEquals( "Item1", found( b.get( op + "11&ty=false" ) ) );
	}

	@Test
	public void aFieldChangeListsItsRangesAndAValueOfItsLastRangeIsFound( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		// five values a range: NAME's twelve fill three, REGION's three one
		b.get( op + "225&val=5" );
		b.get( op + "2" );
		b.get( op + "212&hd=searchDlg&val=18&width=480&height=495&count=7" );
		// REGION is chosen first, then NAME, so the range list checked is the one made after a
		// field change.
		b.get( op + "3&val=1" );
		String answer = b.get( op + "3&val=2" );
		assertTrue( answer, Pattern.compile( "id=\"spage\"[^>]*><option selected>Item1&nbsp;-&nbsp;Item2</option><option>Item3&nbsp;-&nbsp;Item7"
				+ "</option><option>Item8&nbsp;-&nbsp;Item9</option></select" ).matcher( answer ).find( ) );
		// the last range, Item8 - Item9: its first value
		b.get( op + "4&val=2" );
		b.get( op + "5&val=1" );
		assertEquals( "Item8", found( b.get( op + "11" ) ) );
	}

	@Test
	public void findNextAfterAPrintGoesOnWithItsSearchAndRanges( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		// five values a range: the last range's Item8, found once
		b.get( op + "225&val=5" );
		dialog( b, op );
		b.get( op + "4&val=2" );
		b.get( op + "5&val=1" );
		assertEquals( "Item8", found( b.get( op + "11" ) ) );
		// print pages 1 to 2, then Find Next
		for ( String print : new String[] { "213", "216&val=2", "219&ty=A&val=1", "219&val=2", "214&ty=OK" } )
			b.get( op + print );
		// Item8 was the last range's only hit, so Find Next after the print finds nothing, and the
		// dialog keeps that range selected.
		assertEquals( "not found", found( b.get( op + "11&ty=false" ) ) );
		assertTrue( b.get( op + "212&hd=searchDlg&val=18&width=480&height=495&count=7" ).contains( "Item3&nbsp;-&nbsp;Item7</option><option selected>Item8&nbsp;-&nbsp;Item9</option>" ) );
	}
}
