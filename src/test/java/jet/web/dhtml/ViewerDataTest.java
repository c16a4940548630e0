package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.api.API;
import jet.api.CatalogAPI;
import jet.api.ConnectionInfo;
import jet.api.Designer;
import jet.api.DisplayNameInfo;
import jet.api.GroupInfo;
import jet.api.QueryFieldInfo;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Through SimpleDHTMLlet: search, sort, filter, group sort, drill, undo, on a report of
 * orders grouped by region (orders.cat/Orders.cls beside DHTMLServer's report).
 */
public class ViewerDataTest
{
	private static final String REPORT = "/dhtmlrun/orders.cat/Orders.cls";
	private static final String[] CUSTOMERS = { "Ann", "Bob", "Cid", "Dan", "Eve", "Fay", "Gus", "Hal", "Ida", "Jon", "Kim", "Lou" };
	private static String url;

	@BeforeClass
	public static void start( ) throws Exception
	{
		DHTMLServer.start( );
		// url is set only at the end of makeReport, so it marks the database and report as made.
		// The class lock keeps setup to one run.
		synchronized ( ViewerDataTest.class )
		{
			if ( url == null )
				makeReport( "jdbc:h2:file:" + new File( DHTMLServer.reports.getParentFile( ), "orders" ).getAbsolutePath( ) );
		}
	}

	/**
	 * ORDERS of 24 rows, 12 East and 12 West: row i is customer CUSTOMERS[i / 2] with E or W, of the
	 * amount amount(i). The report: the region in each group's header, customer and amount in the
	 * details; Amount is a display name that may be sorted on.
	 */
	private static void makeReport( String db ) throws Exception
	{
		Connection c = DriverManager.getConnection( db, "sa", "" );
		c.createStatement( ).execute( "CREATE TABLE ORDERS(ID INT PRIMARY KEY, REGION VARCHAR(10), CUSTOMER VARCHAR(20), AMOUNT INT)" );
		PreparedStatement p = c.prepareStatement( "INSERT INTO ORDERS VALUES (?, ?, ?, ?)" );
		for ( int i = 0; i < 24; i++ )
		{
			p.setInt( 1, i + 1 );
			// Even rows are East, odd rows West. The name carries E or W so `customers` can tell
			// the regions apart, e.g. row 0 AnnE, row 1 AnnW, row 2 BobE.
			p.setString( 2, i % 2 == 0 ? "East" : "West" );
			p.setString( 3, CUSTOMERS[ i / 2 ] + ( i % 2 == 0 ? "E" : "W" ) );
			p.setInt( 4, amount( i ) );
			p.execute( );
		}
		c.close( );

		Designer d = new Designer( DHTMLServer.reports.getPath( ), "orders.cat" );
		Field checked = Designer.class.getDeclaredField( "userChecked" );
		checked.setAccessible( true );
		checked.setBoolean( d, true );
		CatalogAPI cat = d.getCatalogAPI( );
		cat.insert( false, "H2", "orders", db, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		cat.insert( "", "PUBLIC", "ORDERS", CatalogAPI.TABLE );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "ORDERS" );
		cat.insert( "q1", fields, null, null, null );
		cat.save( );
		String r = d.create( "Orders", "q1" );
		d.setUnit( API.PIXEL );
		String detail = d.getSections( r, true, Designer.DETAIL )[ 0 ];
		d.set( detail, "Height", 40 );
		String customer = d.insert( detail, Designer.DBFIELD, "customer", "CUSTOMER" );
		d.set( customer, "Width", 100 );
		d.set( customer, "Height", 20 );
		String amount = d.insert( detail, Designer.DBFIELD, "amount", "AMOUNT" );
		d.set( amount, "X", 100 );
		d.set( amount, "Width", 80 );
		d.set( amount, "Height", 20 );
		String g = d.insert( d.getParent( detail ), "byRegion", new GroupInfo( "REGION", GroupInfo.ASCENDING ) );
		String header = d.getHandles( g )[ 0 ];
		d.set( header, "Height", 30 );
		String region = d.insert( header, Designer.DBFIELD, "region", "REGION" );
		d.set( region, "Width", 100 );
		d.set( region, "Height", 20 );
		d.addDisplayName( r, new DisplayNameInfo( "AMOUNT", "Amount", true, true, true, true ) );
		// close returns false on failure; its error is thrown so setup stops there.
		if ( !d.close( r ) )
			throw new IllegalStateException( d.getError( ) );
		d.quit( );
		url = db;
	}

	private static int amount( int row )
	{
		// 7 and 25 share no factor, so the 24 rows get distinct amounts ending in 5 and sorts by
		// amount have no ties. For example, row 3 gives 21 * 10 + 5 = 215 and row 4 gives 28 % 25
		// = 3, so 35.
		return ( row * 7 ) % 25 * 10 + 5;
	}

	/** Opens the report: the path of its operations, up to the op's number. */
	static String open( DHTMLServer.Browser b ) throws Exception
	{
		b.page = b.get( REPORT );
		// The runtime path is the hidden user_uri value up to any "?".
		Matcher m = Pattern.compile( "id=\"user_uri\" type=\"hidden\" value=\"([^\"?]*)" ).matcher( b.page );
		assertTrue( b.page, m.find( ) );
		return m.group( 1 ) + "?op=";
	}

	/** The customers of the page's records of the region (E or W; null: all), in their order. */
	static List<String> customers( String page, String region )
	{
		List<String> l = new ArrayList<String>( );
		// A detail's customer is a word ending in E or W closing two divs.
		Matcher m = Pattern.compile( ">\\s*(\\w+[EW])</div></div>" ).matcher( page );
		while ( m.find( ) )
			if ( region == null || m.group( 1 ).endsWith( region ) )
				l.add( m.group( 1 ) );
		return l;
	}

	/** The customers of the region (E or W) in the order of their amounts, up or down; null: by name. */
	static List<String> ordered( final String region, final Boolean up )
	{
		List<Integer> rows = new ArrayList<Integer>( );
		// region must be non-null; anything but "E" gives West's odd rows.
		for ( int i = region.equals( "E" ) ? 0 : 1; i < 24; i += 2 )
			rows.add( i );
		if ( up != null )
			Collections.sort( rows, ( a, b ) -> ( up ? 1 : -1 ) * Integer.compare( amount( a ), amount( b ) ) );
		List<String> l = new ArrayList<String>( );
		for ( int i : rows )
			l.add( CUSTOMERS[ i / 2 ] + region );
		return l;
	}

	@Test
	public void searchShowsThePageOfTheValueOrSaysItIsNotThere( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = open( b );
		String found = b.get( op + "11&val=KimW" );
		assertTrue( found.contains( "'pagenumber','value','2'" ) );
		// Page 2 holds only West's last two customers.
		assertEquals( Arrays.asList( "KimW", "LouW" ), customers( found, null ) );
		assertTrue( b.get( op + "11&val=Nobody" ).contains( "alert('Finished searching the report. The search item was not found.')" ) );
	}

	@Test
	public void sortsInTheOrderChosenAndReversed( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = open( b );
		// the sort panel's first row: the first column it lists (AMOUNT, the columns by name), down
		b.get( op + "18&row=0&val=1" );
		b.get( op + "19&row=0&val=1" );
		// Groups keep regions apart, so East's order alone shows the sort.
		assertEquals( ordered( "E", false ), customers( b.get( op + "12" ), "E" ) );
		// the column's heading sorts up, then down
		assertEquals( ordered( "E", true ), customers( b.get( op + "221&val=AMOUNT" ), "E" ) );
		assertEquals( ordered( "E", false ), customers( b.get( op + "221&val=AMOUNT" ), "E" ) );
	}

	@Test
	public void filterKeepsTheRecordsMeetingTheConditions( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = open( b );
		// AMOUNT >= 200
		b.get( op + "25&row=0&val=AMOUNT" );
		b.get( op + "26&row=0&val=3" );
		b.get( op + "27&row=0&val=200" );
		// Amounts of at least 200: FayE 205, HalE 235, BobW 215, DanW 245, KimW 225. East's group
		// comes first.
		assertEquals( Arrays.asList( "FayE", "HalE", "BobW", "DanW", "KimW" ), customers( b.get( op + "22" ), null ) );
		// and REGION, with no value: refused
		b.get( op + "25&row=1&val=REGION" );
		String refused = b.get( op + "22" );
		assertTrue( refused.contains( "alert('Give the condition on REGION a value.')" ) );
		// A refused filter shows no records.
		assertTrue( customers( refused, null ).isEmpty( ) );
		b.get( op + "27&row=1&val=West" );
		assertEquals( Arrays.asList( "BobW", "DanW", "KimW" ), customers( b.get( op + "22" ), null ) );
		// AMOUNT < 20 OR REGION = West and AMOUNT >= 200: AND before OR
		b.get( op + "26&row=0&val=1" );
		b.get( op + "27&row=0&val=20" );
		b.get( op + "29&row=0&val=1" );
		b.get( op + "25&row=2&val=AMOUNT" );
		b.get( op + "26&row=2&val=3" );
		b.get( op + "27&row=2&val=200" );
		// AnnE 5 and JonE 15 are below 20; the West rows at 200 or more stay.
		assertEquals( Arrays.asList( "AnnE", "JonE", "BobW", "DanW", "KimW" ), customers( b.get( op + "22" ), null ) );
	}

	@Test
	public void groupSortOrdersTheGroups( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = open( b );
		// the groups of REGION by their Amount (the list's entries: none, none, Amount), down: West has the largest
		b.get( op + "283&val=0" );
		b.get( op + "284&row=0&val=2" );
		b.get( op + "291&row=0&val=false" );
		List<String> sorted = customers( b.get( op + "294" ), null );
		assertEquals( ordered( "W", null ), sorted.subList( 0, 12 ) );
		// The page holds only the start of East after West's 12 rows.
		assertEquals( ordered( "E", null ).subList( 0, sorted.size( ) - 12 ), sorted.subList( 12, sorted.size( ) ) );
		// up: East has the smallest
		b.get( op + "291&row=0&val=true" );
		assertEquals( ordered( "E", null ), customers( b.get( op + "294" ), null ).subList( 0, 12 ) );
		b.get( op + "291&row=0&val=false" );
		b.get( op + "294" );
		assertEquals( ordered( "E", null ), customers( b.get( op + "286" ), null ).subList( 0, 12 ) );
	}

	@Test
	public void drillsIntoAGroupAndBackUp( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = open( b );
		assertTrue( b.get( op + "51&val=2" ).contains( "<option selected>Drill Value</option><option>East</option><option>West</option>" ) );
		// cval=2 is the list's third option, West, counting Drill Value as 0. West fits one page.
		String west = b.get( op + "33&cval=2" );
		assertEquals( ordered( "W", null ), customers( west, null ) );
		assertTrue( west.contains( "this.totalPage=1;" ) );
		List<String> all = customers( b.get( op + "41" ), null );
		assertEquals( ordered( "E", null ), all.subList( 0, 12 ) );
		// Going back up shows all of East, then West starting at AnnW.
		assertEquals( "AnnW", all.get( 12 ) );

		// East's header field opens East as a detail report; closing it shows the report again
		Matcher m = Pattern.compile( "dsid=\"(d\\d+)\"[^>]*>\\s*<div[^>]*>\\s*East</div>" ).matcher( b.get( op + "31&pn=1" ) );
		assertTrue( m.find( ) );
		assertEquals( ordered( "E", null ), customers( b.get( op + "34&hd=" + m.group( 1 ) ), null ) );
		b.get( op + "239" );
		assertEquals( all, customers( b.get( op + "31&pn=1" ), null ) );
	}

	@Test
	public void undoRedoResetAndRefresh( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = open( b );
		b.get( op + "221&val=AMOUNT" );
		assertEquals( ordered( "E", false ), customers( b.get( op + "221&val=AMOUNT" ), "E" ) );
		assertEquals( ordered( "E", true ), customers( b.get( op + "0" ), "E" ) );
		String first = b.get( op + "0" );
		assertEquals( ordered( "E", null ), customers( first, "E" ) );
		// Undo is dimmed to 0.25 opacity once nothing is left to undo.
		assertTrue( first.contains( "'undo','MozOpacity','0.25'" ) );
		assertEquals( ordered( "E", true ), customers( b.get( op + "1" ), "E" ) );
		b.get( op + "33&val=2&cval=1" );
		String reset = b.get( op + "37" );
		assertEquals( ordered( "E", null ), customers( reset, "E" ) );
		assertTrue( reset.contains( "'undo','MozOpacity','0.25'" ) && reset.contains( "'redo','MozOpacity','0.25'" ) );

		// a record added to the table shows after a refresh
		Connection c = DriverManager.getConnection( url, "sa", "" );
		try
		{
			// AaaE sorts first by name, so it lands on page 1.
			c.createStatement( ).execute( "INSERT INTO ORDERS VALUES (25, 'East', 'AaaE', 1)" );
			assertFalse( customers( b.get( op + "31&pn=1" ), null ).contains( "AaaE" ) );
			b.get( op + "39" );
			assertTrue( customers( b.get( op + "31&pn=1" ), null ).contains( "AaaE" ) );
		}
		finally
		{
			// Removed in finally so the shared file database keeps its 24 rows for other tests.
			c.createStatement( ).execute( "DELETE FROM ORDERS WHERE ID = 25" );
			c.close( );
		}
	}
}
