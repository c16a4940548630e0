package jet.api;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import jet.universe.JetUUniverse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The report API's HTML export of a report holding a cross tab, behind the licence check. */
public class ExportToHtmlTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	private Connection db;

	@After
	public void tearDown( ) throws Exception
	{
		JetUUniverse.setUniverse( null );
		db.close( );
	}

	@Test
	public void exportToHtmlOfAReportWithACrossTab( ) throws Throwable
	{
		db = DriverManager.getConnection( DesignerTest.URL, "sa", "" );
		// This is one statement with several commands. SALES here has no ID and a single row.
		db.createStatement( ).execute( "DROP ALL OBJECTS; CREATE TABLE SALES(NAME VARCHAR(20), REGION VARCHAR(10), AMOUNT INT);"
				+ "INSERT INTO SALES VALUES ('Ann', 'East', 5)" );
		Designer d = new Designer( tmp.getRoot( ).getPath( ), "demo.cat" );
		DesignerTest.passLicenceCheck( d );
		CatalogAPI cat = d.getCatalogAPI( );
		cat.insert( false, "H2", "demo", DesignerTest.URL, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		cat.insert( "", "PUBLIC", "SALES", CatalogAPI.TABLE );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "SALES" );
		cat.insert( "q1", fields, null, null, null );
		String r = d.create( "Sales", "q1" );
		// Insert results are not checked here, so a failed insert shows up only in the export.
		d.insert( d.getSections( r, true, Designer.DETAIL )[ 0 ], Designer.DBFIELD, "name", "NAME" );
		CTRowColFieldInfo row = new CTRowColFieldInfo( );
		row.displayName = "REGION";
		CTAggFieldInfo sum = new CTAggFieldInfo( );
		sum.displayName = "AMOUNT";
		sum.type = CatalogAPI.SUM;
		// The column fields may be null. The cross tab sits in the report footer.
		d.insert( d.getSections( r, true, Designer.REPORTFOOTER )[ 0 ], "ct", new CTRowColFieldInfo[] { row }, null, new CTAggFieldInfo[] { sum } );
		File html = new File( tmp.getRoot( ), "Sales.html" );
		// The engine is prepared inline and used for this single export.
		assertTrue( d.exportToHtml( html.getPath( ), null, r, "chart", d.prepareEngine( r, "s" ) ) );
		assertTrue( new String( Files.readAllBytes( html.toPath( ) ), "UTF-8" ).contains( ">Ann<" ) );
	}
}
