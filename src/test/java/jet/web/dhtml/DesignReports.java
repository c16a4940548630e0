package jet.web.dhtml;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.api.API;
import jet.api.CatalogAPI;
import jet.api.ConnectionInfo;
import jet.api.Designer;
import jet.api.QueryFieldInfo;

/**
 * The report the design tests edit, beside DHTMLServer's: design.cat over ORDERS of an H2 file
 * database (12 orders: REGION East or West, PRODUCT Pen, Ink or Pad, AMOUNT), and Design.cls with
 * a title and REGION, PRODUCT, AMOUNT per record, made with the report API behind its licence check.
 */
class DesignReports
{
	static final String REPORT = "/dhtmlrun/design.cat/Design.cls";

	private static boolean made;

	static synchronized void start( ) throws Exception
	{
		DHTMLServer.start( );
		if ( made )
			return;
		String url = "jdbc:h2:file:" + new File( DHTMLServer.reports.getParentFile( ), "design" ).getAbsolutePath( );
		Connection db = DriverManager.getConnection( url, "sa", "" );
		Statement s = db.createStatement( );
		s.execute( "CREATE TABLE ORDERS(ID INT PRIMARY KEY, REGION VARCHAR(10), PRODUCT VARCHAR(10), AMOUNT INT)" );
		String[] products = { "Pen", "Ink", "Pad" };
		for ( int i = 1; i <= 12; i++ )
			s.execute( "INSERT INTO ORDERS VALUES (" + i + ", '" + ( i % 2 == 0 ? "East" : "West" ) + "', '" + products[ i % 3 ]
					+ "', " + i + ")" );
		db.close( );

		Designer d = new Designer( DHTMLServer.reports.getPath( ), "design.cat" );
		Field checked = Designer.class.getDeclaredField( "userChecked" );
		checked.setAccessible( true );
		checked.setBoolean( d, true );
		CatalogAPI cat = d.getCatalogAPI( );
		cat.insert( false, "H2", "design", url, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		cat.insert( "", "PUBLIC", "ORDERS", CatalogAPI.TABLE );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "ORDERS" );
		cat.insert( "q1", fields, null, null, null );
		cat.save( );
		String r = d.create( "Design", "q1" );
		d.setUnit( API.PIXEL );
		String header = d.getSections( r, true, Designer.REPORTHEADER )[ 0 ];
		d.set( header, "Height", 30 );
		String title = d.insert( header, Designer.LABEL, "title" );
		d.set( title, "Text", "Orders" );
		d.set( title, "Width", 200 );
		d.set( title, "Height", 20 );
		String detail = d.getSections( r, true, Designer.DETAIL )[ 0 ];
		d.set( detail, "Height", 20 );
		String[] columns = { "REGION", "PRODUCT", "AMOUNT" };
		for ( int i = 0; i < columns.length; i++ )
		{
			String f = d.insert( detail, Designer.DBFIELD, columns[ i ].toLowerCase( ), columns[ i ] );
			d.set( f, "X", 100 * i );
			d.set( f, "Width", 90 );
			d.set( f, "Height", 20 );
		}
		if ( !d.close( r ) )
			throw new IllegalStateException( d.getError( ) );
		d.quit( );
		made = true;
	}

	/** Opens Design.cls in the browser's session: its runtime's path, /DHTML/<session>/<runtime id>. */
	static String open( DHTMLServer.Browser b ) throws Exception
	{
		String page = b.get( REPORT );
		Matcher m = Pattern.compile( "id=\"user_uri\" type=\"hidden\" value=\"([^\"?]*)" ).matcher( page );
		return m.find( ) ? m.group( 1 ) : null;
	}
}
