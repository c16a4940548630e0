import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import jet.api.API;
import jet.api.CTAggFieldInfo;
import jet.api.CTRowColFieldInfo;
import jet.api.CatalogAPI;
import jet.api.ChartLabelInfo;
import jet.api.ChartLegendInfo;
import jet.api.ConnectionInfo;
import jet.api.Designer;
import jet.api.GroupInfo;
import jet.api.MergeInfo;
import jet.api.MergeInfos;
import jet.api.MergeResourceTool;
import jet.api.MultiUserDesigner;
import jet.api.ParameterInfo;
import jet.api.QueryFieldInfo;
import jet.api.XMLConverter;

/**
 * The report API as a caller uses it: a catalog in a new folder, a report created, closed,
 * opened again and saved under another name, objects inserted and their properties set, a
 * group, a cross tab, a chart, a subreport, the report run into HTML pages, the report and the
 * catalog resources it uses merged into a second catalog, and a catalog converted to XML and
 * back, over an H2 table of three rows. Each step prints its result. The
 * Designer stands behind the licence check, which refuses here: the program stops where it does,
 * with getCatalogAPI() null and getError() telling why.
 */
public class DesignerExample
{
	/**
	 * Used only when no folder is named.
	 */
	static final String URL = "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1";

	/**
	 * With a folder named (a new one), the catalog and its reports are made there, over an H2 file
	 * database in it, and kept: the web service can show them (-Djet.reports=<folder>).
	 */
	public static void main( String[] args ) throws Throwable
	{
		// A named folder is made absolute. Without one, a new temporary folder is used.
		File dir = args.length > 0 ? new File( args[ 0 ] ).getAbsoluteFile( ) : Files.createTempDirectory( "designer" ).toFile( );
		// With a named folder, the data goes to an H2 file database "sales" inside it, so it
		// outlives the program.
		String url = args.length > 0 ? "jdbc:h2:file:" + new File( dir, "sales" ).getPath( ) : URL;
		// Only a named folder can be missing; the temporary one already exists.
		dir.mkdirs( );
		if ( args.length == 0 )
			dir.deleteOnExit( );

		// a new catalog
		Designer d = new Designer( dir.getPath( ), "demo.cat" );
		System.out.println( "A1 new Designer(" + dir + ", demo.cat): the catalog's folder " + d.getFilePath( ) );
		CatalogAPI cat = d.getCatalogAPI( );
		System.out.println( "A1 getCatalogAPI(): " + cat );
		// A null catalog stops the program here, before any database is opened.
		if ( cat == null )
		{
			System.out.println( "A1 getError(): " + d.getError( ) );
			System.out.println( "Stopped: the licence check refuses, so the catalog and its reports cannot be used." );
			return;
		}

		// the database and the catalog's query
		Connection db = DriverManager.getConnection( url, "sa", "" );
		Statement s = db.createStatement( );
		s.execute( "CREATE TABLE SALES(ID INT PRIMARY KEY, NAME VARCHAR(20), REGION VARCHAR(10), AMOUNT INT)" );
		s.execute( "INSERT INTO SALES VALUES (1, 'Ann', 'East', 5), (2, 'Bob', 'West', 20), (3, 'Cid', 'East', 30)" );
		// The catalog connects with the same URL, so it sees the SALES table created above.
		cat.insert( false, "H2", "demo", url, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		cat.insert( "", "PUBLIC", "SALES", CatalogAPI.TABLE );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "SALES" );
		System.out.println( "A1 query q1: " + cat.insert( "q1", fields, null, null, null ) + " " + cat.getSQLString( "q1" ) );
		cat.insert( "total", CatalogAPI.SUM, "amount by region", "AMOUNT", "REGION" );
		System.out.println( "A1 save(): " + cat.save( ) + ", " + new File( dir, "demo.cat" ).isFile( ) );

		// create, close, open, save as
		String r = d.create( "Sales", "q1" );
		System.out.println( "A14 create(Sales, q1): " + r + " " + Arrays.asList( d.getSections( r ) ) );
		System.out.println( "A14 close(Sales): " + d.close( r ) + ", files " + Arrays.asList( dir.list( ) ) );
		System.out.println( "A14 open(Sales): " + d.open( "Sales" ) );
		// The copy is deleted at once, so only Sales stays in the folder.
		System.out.println( "A14 saveAs(Sales, Copy.cls): " + d.saveAs( "Sales", "Copy.cls" ) + ", then deleteReport(Copy): "
				+ d.deleteReport( "Copy" ) );
		System.out.println( "A14 open(Sales) again: " + d.open( "Sales" ) );

		// objects and their properties
		d.setUnit( API.PIXEL );
		// [0] takes each report to have at least one section of each kind used.
		String header = d.getSections( r, true, Designer.REPORTHEADER )[ 0 ];
		String detail = d.getSections( r, true, Designer.DETAIL )[ 0 ];
		d.set( header, "Height", 30 );
		d.set( detail, "Height", 20 );
		String title = d.insert( header, Designer.LABEL, "title" );
		d.set( title, "Text", "Sales by region" );
		d.set( title, "Width", 200 );
		String name = d.insert( detail, Designer.DBFIELD, "name", "NAME" );
		d.set( name, "Width", 100 );
		String amount = d.insert( detail, Designer.DBFIELD, "amount", "AMOUNT" );
		d.set( amount, "X", 100 );
		d.set( amount, "Width", 80 );
		System.out.println( "A15 insert label and fields: " + Arrays.asList( d.getHandles( detail ) ) + " " + title );
		System.out.println( "A16 set(title, Text): " + d.getString( title, "Text" ) + ", X of amount " + d.getInt( amount, "X" ) + " px" );

		// a group
		String page = d.getParent( detail );
		String group = d.insert( page, "byRegion", new GroupInfo( "REGION", GroupInfo.ASCENDING ) );
		System.out.println( "A17 group: " + group + " " + Arrays.asList( d.getHandles( group ) ) );
		// Looked up again after the group is inserted. The earlier handle is not reused.
		detail = d.getSections( r, true, Designer.DETAIL )[ 0 ];

		// a cross tab
		CTRowColFieldInfo row = new CTRowColFieldInfo( );
		row.displayName = "REGION";
		CTAggFieldInfo sum = new CTAggFieldInfo( );
		sum.displayName = "AMOUNT";
		sum.type = CatalogAPI.SUM;
		// Inserted in the report footer, with no column fields (null).
		String ct = d.insert( d.getSections( r, true, Designer.REPORTFOOTER )[ 0 ], "crosstab", new CTRowColFieldInfo[] { row }, null,
				new CTAggFieldInfo[] { sum } );
		System.out.println( "A18 cross tab: " + ct + " " + d.getError( ) );

		// a chart
		String chart = d.insert( header, "chart", "paper", Designer.BAR_SIDEBYSIDE_2D, "REGION", null, "total", new ChartLegendInfo( "legend",
				true ), new ChartLabelInfo( "head", "Amount by region", null, null, null, null ) );
		System.out.println( "A19 chart: " + chart + " " + Arrays.asList( d.getHandles( chart ) ) );

		// a subreport with a link
		String sub = d.insert( detail, Designer.SUBREPORT, "orders" );
		System.out.println( "A20 subreport: " + sub + " link " + d.insert( sub, Designer.SUBLINK, "byId" ) );

		// run the report into HTML
		ParameterInfo[] params = d.prepareEngine( r, "example" );
		File html = new File( dir, "Sales.html" );
		System.out.println( "A21 exportToHtml: " + d.exportToHtml( html.getPath( ), null, r, "chart", params ) );
		System.out.println( new String( Files.readAllBytes( html.toPath( ) ), "UTF-8" ) );

		// the report and what it uses merged into a second catalog, where q1 is new; a clash
		// would come back in MergeInfos, and each is settled here by replacing the target's
		System.out.println( "A25 close(Sales): " + d.close( r ) );
		File other = new File( dir, "other" );
		Designer od = new Designer( other.getPath( ), "other.cat" );
		// The second catalog gets the same connection, is saved, and is quit before it is opened
		// as the merge target.
		od.getCatalogAPI( ).insert( false, "H2", "demo", url, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		od.getCatalogAPI( ).save( );
		od.quit( );
		MultiUserDesigner from = new MultiUserDesigner( dir.getPath( ), "demo.cat" );
		MultiUserDesigner to = new MultiUserDesigner( other.getPath( ), "other.cat" );
		from.open( "Sales" );
		MergeInfos infos = new MergeResourceTool( ).merge( from, to, "Sales", "example" );
		// A null MergeInfos means there was no clash, and the loop then does nothing.
		for ( int i = 0; infos != null && i < infos.getLength( ); i++ )
		{
			System.out.println( "A25 clash: " + infos.getInfo( i ) );
			infos.getInfo( i ).setFlag( MergeInfo.REPLACE );
		}
		if ( infos != null )
			infos = new MergeResourceTool( ).merge( infos );
		System.out.println( "A25 merged: " + ( infos == null ) + ", report moved: " + from.saveTo( "Sales", "Sales", to ) + ", files "
				+ Arrays.asList( other.list( ) ) );

		// the second catalog as XML, and back
		XMLConverter x = new XMLConverter( );
		String xml = x.B2XML( new File( other, "other.cat" ).getPath( ), dir.getPath( ) );
		System.out.println( "A26 B2XML: " + xml + ", XML2B: " + x.XML2B( xml, new File( dir, "back" ).getPath( ) ) );
		// The designer exits before the database connection it reads from is closed.
		d.exit( );
		db.close( );
	}
}
