package jet.web.dhtml;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.api.API;
import jet.api.AndInfo;
import jet.api.CatalogAPI;
import jet.api.ConnectionInfo;
import jet.api.Designer;
import jet.api.GroupInfo;
import jet.api.QueryFieldInfo;

/**
 * The reports of the viewer tests, made with the report API in DHTMLServer's report folder:
 * view.cat over the H2 table ORDERS (REGION, NAME, AMOUNT; East, North, West of 4 records each),
 * Regions.cls grouping its records by REGION, and Minimum.cls, the same report of a query whose
 * condition is AMOUNT >= the parameter minimum.
 */
class ViewerReport
{
	static final String REGIONS = "/dhtmlrun/view.cat/Regions.cls";
	static final String MINIMUM = "/dhtmlrun/view.cat/Minimum.cls";
	static final String[] REGION = { "East", "North", "West" };

	/**
	 * Guarded by the class lock of start, so the table and reports are made once per JVM.
	 */
	private static boolean made;

	static synchronized void start( ) throws Exception
	{
		// This sits outside the made check, so every caller still gets the server started.
		DHTMLServer.start( );
		if ( made )
			return;
		String url = "jdbc:h2:file:" + new File( DHTMLServer.reports.getParentFile( ), "view" ).getAbsolutePath( );
		Connection db = DriverManager.getConnection( url, "sa", "" );
		Statement s = db.createStatement( );
		// The database file must not hold ORDERS yet, since CREATE TABLE fails if it does.
		s.execute( "CREATE TABLE ORDERS(ID INT PRIMARY KEY, REGION VARCHAR(10), NAME VARCHAR(20), AMOUNT INT)" );
		PreparedStatement p = db.prepareStatement( "INSERT INTO ORDERS VALUES (?, ?, ?, ?)" );
		for ( int i = 1; i <= 12; i++ )
		{
			p.setInt( 1, i );
			// i=1 is East, 2 North, 3 West and 4 East again, so each region gets four records.
			// AMOUNT is i*10, from 10 to 120.
			p.setString( 2, REGION[ ( i - 1 ) % 3 ] );
			p.setString( 3, "Item" + i );
			p.setInt( 4, i * 10 );
			p.execute( );
		}
		db.close( );

		Designer d = new Designer( DHTMLServer.reports.getPath( ), "view.cat" );
		Field checked = Designer.class.getDeclaredField( "userChecked" );
		checked.setAccessible( true );
		checked.setBoolean( d, true );
		CatalogAPI cat = d.getCatalogAPI( );
		cat.insert( false, "H2", "view", url, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		cat.insert( "", "PUBLIC", "ORDERS", CatalogAPI.TABLE );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "ORDERS" );
		cat.insert( "all", fields, null, null, null );
		cat.insert( "some", fields, null, null, null );
		cat.insert( "minimum", CatalogAPI.INTEGER, "least amount", "0", (String) null );
		// Only some carries this condition; all has none, so Regions.cls shows every record.
		cat.set( "some", new AndInfo( "AND", "ORDERS.AMOUNT", ">=", "@minimum" ) );
		cat.save( );
		report( d, "Regions", "all" );
		report( d, "Minimum", "some" );
		d.quit( );
		made = true;
	}

	/** A title, a group by REGION showing it, and NAME, AMOUNT per record, 20 px a record. */
	private static void report( Designer d, String name, String query )
	{
		String r = d.create( name, query );
		d.setUnit( API.PIXEL );
		String header = d.getSections( r, true, Designer.REPORTHEADER )[ 0 ];
		d.set( header, "Height", 30 );
		String title = d.insert( header, Designer.LABEL, "title" );
		d.set( title, "Text", name + " list" );
		d.set( title, "Width", 200 );
		d.set( title, "Height", 20 );
		// The group goes on the parent of the detail section, and its header and detail are read
		// from the group afterwards.
		String page = d.getParent( d.getSections( r, true, Designer.DETAIL )[ 0 ] );
		String g = d.insert( page, "byRegion", new GroupInfo( "REGION", GroupInfo.ASCENDING ) );
		String gh = d.getSections( g, true, Designer.GROUPHEADER )[ 0 ];
		String detail = d.getSections( g, true, Designer.DETAIL )[ 0 ];
		d.set( gh, "Height", 20 );
		String region = d.insert( gh, Designer.DBFIELD, "region", "REGION" );
		d.set( region, "Width", 100 );
		d.set( region, "Height", 20 );
		d.set( detail, "Height", 120 );
		String n = d.insert( detail, Designer.DBFIELD, "name", "NAME" );
		d.set( n, "Width", 100 );
		d.set( n, "Height", 20 );
		String amount = d.insert( detail, Designer.DBFIELD, "amount", "AMOUNT" );
		d.set( amount, "X", 100 );
		d.set( amount, "Width", 80 );
		d.set( amount, "Height", 20 );
		// If close returns false the report was not written, and its error becomes the failure
		// message.
		if ( !d.close( r ) )
			throw new IllegalStateException( d.getError( ) );
	}

	/** Opens the report of the path in the browser: its runtime's path. */
	static String open( DHTMLServer.Browser b, String report ) throws Exception
	{
		b.page = b.get( report );
		// The capture stops at the first ? or quote, so the runtime path comes back without a
		// query; callers append ?op=.
		Matcher m = Pattern.compile( "id=\"user_uri\" type=\"hidden\" value=\"([^\"?]*)" ).matcher( b.page );
		// A page without the hidden user_uri field fails with the page itself as the message.
		if ( !m.find( ) )
			throw new IllegalStateException( b.page );
		return m.group( 1 );
	}
}
