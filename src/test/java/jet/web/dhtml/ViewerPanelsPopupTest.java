package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.api.API;
import jet.api.Designer;
import jet.api.GroupInfo;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * As the report page's scripts send them: the Sort, Sort On Groups and Filter panels shown, the pop-up menu of the object right-clicked, the group filter dialog. On
 * ViewerDataTest's orders grouped by region, and Drill.cls (below) grouped by region and name.
 */
public class ViewerPanelsPopupTest
{
	private static final String DRILL = "/dhtmlrun/view.cat/Drill.cls";
	/**
	 * Set only inside the lock on the class, so Drill.cls is built once per JVM although
	 * ViewerPopupDrillTest calls this start as well.
	 */
	private static boolean made;

	@BeforeClass
	public static void start( ) throws Exception
	{
		// Both fixtures come first: Drill.cls goes into view.cat, which ViewerReport.start makes.
		ViewerDataTest.start( );
		ViewerReport.start( );
		synchronized ( ViewerPanelsPopupTest.class )
		{
			if ( made )
				return;
			// ViewerReport's orders by REGION (in the group's header) and, in each region, by NAME (in the details)
			Designer d = new Designer( DHTMLServer.reports.getPath( ), "view.cat" );
			// This reflects on a private field of Designer. Renaming that field fails here at run
			// time with NoSuchFieldException, not at compile time.
			Field checked = Designer.class.getDeclaredField( "userChecked" );
			checked.setAccessible( true );
			checked.setBoolean( d, true );
			String r = d.create( "Drill", "all" );
			d.setUnit( API.PIXEL );
			String detail = d.getSections( r, true, Designer.DETAIL )[ 0 ];
			d.set( d.insert( detail, Designer.DBFIELD, "name", "NAME" ), "Width", 100 );
			// The group goes on the parent of the detail section, before byName, so records come
			// by region, then name. East holds Item1, Item10, Item4, Item7, as strings sort.
			String region = d.insert( d.getParent( detail ), "byRegion", new GroupInfo( "REGION", GroupInfo.ASCENDING ) );
			d.set( d.insert( d.getHandles( region )[ 0 ], Designer.DBFIELD, "region", "REGION" ), "Width", 100 );
			d.insert( region, "byName", new GroupInfo( "NAME", GroupInfo.ASCENDING ) );
			// If close returns false the report was not written, and the Designer's error becomes
			// the failure message.
			if ( !d.close( r ) )
				throw new IllegalStateException( d.getError( ) );
			d.quit( );
			made = true;
		}
	}

	/** The page id (dsid) of the field showing the text. */
	static String dsid( String page, String text )
	{
		// The text goes into the pattern as it stands, so it must hold no regex metacharacters.
		// The first field whose inner div holds exactly that text wins.
		Matcher m = Pattern.compile( "dsid=\"(d\\d+)\"[^>]*>\\s*<div[^>]*>\\s*" + text + "</div>" ).matcher( page );
		assertTrue( page, m.find( ) );
		return m.group( 1 );
	}

	/** The names (Item<n>) of Drill.cls's records the page shows. */
	static List<String> items( String page )
	{
		List<String> l = new ArrayList<String>( );
		// Names are kept in page order, duplicates included, so the lists compared in the tests
		// check order as well as membership.
		for ( Matcher m = Pattern.compile( ">\\s*(Item\\d+)</div>" ).matcher( page ); m.find( ); )
			l.add( m.group( 1 ) );
		return l;
	}

	@Test
	public void sortGroupSortAndFilterPanelsShowTheirControlsAndApply( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerDataTest.open( b );
		assertTrue( b.page.contains( "<div id=\"info_groupsort\"" ) && b.page.contains( "showInfoPanel('info_groupsort'" ) );
		// Sort: the columns after a blank, the column chosen keeping its place; AMOUNT down
		String sort = b.get( op + "46&hd=info_sort&ty=true" );
		assertTrue( sort, sort.contains( "<option selected></option><option>AMOUNT</option><option>CUSTOMER</option>" )
				&& sort.contains( "value=\"Apply\" onclick=\"setSrc('connect','12')\"" ) );
		assertTrue( b.get( op + "18&row=0&val=1" ).contains( "<option></option><option selected>AMOUNT</option>" ) );
		b.get( op + "19&row=0&val=1" );
		assertEquals( ViewerDataTest.ordered( "E", false ), ViewerDataTest.customers( b.get( op + "12" ), "E" ) );
		// Sort On Groups: the regions by their Amount, down: West first
		String groups = b.get( op + "46&isPopUp=true&hd=info_groupsort&ty=true" );
		assertTrue( groups, groups.contains( "<option>Amount</option>" ) && groups.contains( "setSrc('connect','294')" ) );
		b.get( op + "284&row=0&val=2" );
		b.get( op + "291&row=0&val=false" );
		assertEquals( ViewerDataTest.ordered( "W", false ), ViewerDataTest.customers( b.get( op + "294" ), null ).subList( 0, 12 ) );
		// Filter: REGION, its values listed (Input Value), West
		String filter = b.get( op + "46&hd=info_filter&ty=true" );
		assertTrue( filter, filter.contains( "onclick=\"setSrc('connect','28&row=0')\"" ) && filter.contains( "setSrc('connect','22')" ) );
		b.get( op + "25&row=0&val=3" );
		filter = b.get( op + "28&row=0" );
		assertTrue( filter, filter.contains( "<option selected>REGION</option>" ) && filter.contains( "<option value=\"1\">West</option>" ) );
		b.get( op + "27&row=0&val=1" );
		assertEquals( ViewerDataTest.ordered( "W", false ), ViewerDataTest.customers( b.get( op + "22" ), null ) );
		// the toolbar's Reset draws the panels shown again, their rows blank
		String reset = b.get( op + "37" );
		assertTrue( reset, reset.contains( "changeObjInner('','info_sort'" ) && reset.contains( "changeObjInner('','info_filter'" ) );
	}

	@Test
	public void popupMenuActsOnTheFieldRightClicked( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerDataTest.open( b );
		// AnnE's amount (5): Search... opens the search dialog; Sort descending sorts by AMOUNT
		assertTrue( b.get( op + "104&x=5&y=5&hd=" + dsid( b.get( op + "31&pn=1" ), "5" ) ).contains( "setSrc('connect', '222');" ) );
		assertEquals( ViewerDataTest.ordered( "E", false ), ViewerDataTest.customers( b.get( op + "21" ), "E" ) );
		// BobE: the Filter submenu lists the customers; BobE chosen
		String menu = b.get( op + "104&x=5&y=5&hd=" + dsid( b.get( op + "31&pn=1" ), "BobE" ) );
		// The value attribute of the menu entry labelled BobE is what gets sent back to choose
		// BobE.
		Matcher m = Pattern.compile( "value=\"(\\d+)\"[^>]*>(\\s*<[^>]*>)*\\s*&nbsp;BobE<" ).matcher( menu );
		assertTrue( menu, m.find( ) );
		assertEquals( Arrays.asList( "BobE" ), ViewerDataTest.customers( b.get( op + "227&ty=3&val=" + m.group( 1 ) ), null ) );

		// Drill.cls: East's header drills down to a name of East; a name drills up to a region
		op = ViewerReport.open( b, DRILL ) + "?op=";
		menu = b.get( op + "104&x=5&y=5&hd=" + dsid( b.get( op + "31&pn=1" ), "East" ) );
		assertTrue( menu, menu.contains( "42&drillvalue=v3" ) );
		// East's names sort as strings, Item1 first, so the drill shows that one record alone.
		assertEquals( Arrays.asList( "Item1" ), items( b.get( op + "42&drillvalue=v0" ) ) );
		// Reset puts the whole report back before the name's pop-up, so page 1 holds Item1 again.
		b.get( op + "37" );
		b.get( op + "104&x=5&y=5&hd=" + dsid( b.get( op + "31&pn=1" ), "Item1" ) );
		assertEquals( Arrays.asList( "Item12", "Item3", "Item6", "Item9" ), items( b.get( op + "41&drillvalue=v2" ) ) );
	}

	@Test
	public void popupFilterTopBottomNAndMoreKeepTheRecordsOfTheirValues( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerDataTest.open( b );
		// AnnE's amount (5): Top 2 are HalE's 235 and DanW's 245; Bottom 2 AnnE's 5 and JonE's 15
		b.get( op + "104&x=5&y=5&hd=" + dsid( b.get( op + "31&pn=1" ), "5" ) );
		assertEquals( Arrays.asList( "HalE", "DanW" ), ViewerDataTest.customers( b.get( op + "227&ty=1&val=2" ), null ) );
		// a Top N that is not a number: the alert, and the filter as it was
		assertTrue( b.get( op + "227&ty=1&val=x" ).contains( "alert('For input string" ) );
		// The bad Top N must leave the earlier Top 2 in place; Refresh redraws page 1 to prove it.
		b.get( op + "39" );
		assertEquals( Arrays.asList( "HalE", "DanW" ), ViewerDataTest.customers( b.get( op + "31&pn=1" ), null ) );
		assertEquals( Arrays.asList( "AnnE", "JonE" ), ViewerDataTest.customers( b.get( op + "227&ty=2&val=2" ), null ) );
		// AMOUNT's heading list open (10 a block), BobE's pop-up closes it; More...'s Next, Cancel: opened again the list pages
		// amounts from its first block; a customer chosen in More...'s list goes in its box, OK keeps its record
		b.get( op + "227&ty=0" );
		b.get( op + "225&val=10" );
		b.get( op + "229&val=AMOUNT&x=300&y=40" );
		assertTrue( b.get( op + "104&x=5&y=5&hd=" + dsid( b.get( op + "31&pn=1" ), "BobE" ) ).contains( "'colFilterDiv','display','none'" ) );
		b.get( op + "226&hd=null&val=Next%20%3E%3E" );
		b.get( op + "92" );
		b.get( op + "229&val=AMOUNT&x=300&y=40" );
		// The entry with value 10 is the eleventh, so Next has moved on to the second block of 10.
		assertTrue( Pattern.compile( "value=\"10\"[^>]*>\\d+<" ).matcher( b.get( op + "230&val=Next%20%3E%3E" ) ).find( ) );
		// The customer chosen is read from the script that fills the tfval box rather than written
		// out here.
		Matcher chosen = Pattern.compile( "'tfval','value','(\\w+)'" ).matcher( b.get( op + "226&hd=null&val=3" ) );
		assertTrue( chosen.find( ) );
		assertEquals( Arrays.asList( chosen.group( 1 ) ), ViewerDataTest.customers( b.get( op + "227&ty=4&val=" + chosen.group( 1 ) ), null ) );
	}

	@Test
	public void columnHeadingsValueListOpensUnderItsIconPagesAndFilters( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerDataTest.open( b );
		// List Size 10 in a field's Filter More Values, then CUSTOMER's heading icon: its values 10 a block, under the icon
		b.get( op + "104&x=5&y=5&hd=" + dsid( b.get( op + "31&pn=1" ), "5" ) );
		b.get( op + "225&val=10" );
		String list = b.get( op + "229&val=CUSTOMER&x=300&y=40" );
		// The list's position echoes the x=300 and y=40 sent with the icon click.
		assertTrue( list, list.contains( "'colFilterDiv','top',40" ) && list.contains( "'colFilterDiv','left',300" ) );
		String next = b.get( op + "230&val=Next%20%3E%3E" );
		// Index 10 is the first entry of the second block of ten.
		Matcher eleventh = Pattern.compile( "value=\"10\"[^>]*>(\\w+)<" ).matcher( next );
		assertTrue( next, eleventh.find( ) );
		// Choosing an entry sends its index. The filter must then keep that entry's customer alone
		// and hide the list.
		String filtered = b.get( op + "230&val=10" );
		assertEquals( Arrays.asList( eleventh.group( 1 ) ), ViewerDataTest.customers( filtered, null ) );
		assertTrue( filtered.contains( "'colFilterDiv','display','none'" ) );
		// opened again it lists the value kept; Reset hides it, and a list opened then holds a full block and filters by it
		b.get( op + "229&val=CUSTOMER&x=300&y=40" );
		assertTrue( b.get( op + "37" ).contains( "'colFilterDiv','display','none'" ) );
		list = b.get( op + "229&val=CUSTOMER&x=300&y=40" );
		// A full block ends at index 9 and offers Next.
		assertTrue( list, list.contains( "value=\"9\"" ) && list.contains( ">Next &gt;&gt;<" ) );
		Matcher fourth = Pattern.compile( "value=\"3\"[^>]*>(\\w+)<" ).matcher( list );
		assertTrue( fourth.find( ) );
		assertEquals( Arrays.asList( fourth.group( 1 ) ), ViewerDataTest.customers( b.get( op + "230&val=3" ), null ) );
	}

	@Test
	public void groupFilterDialogOpens( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerDataTest.open( b );
		// The toolbar op's answer must carry the op that opens the dialog, which is then sent as
		// the script would send it.
		assertTrue( b.get( op + "207" ).contains( "op=212&hd=grpFltDlg&val=35" ) );
		assertTrue( b.get( op + "212&hd=grpFltDlg&val=35" ).contains( "<div id=\"title\">&nbsp;&nbsp;Group&nbsp;Filter</div>" ) );
	}
}
