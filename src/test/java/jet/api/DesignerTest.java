package jet.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import jet.ReportEnv;
import jet.universe.JetUUniverse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reports of a catalog over an H2 table SALES of three rows. Each
 * Designer is left, as in DesignerExample, in the state a passed licence check leaves (the check
 * itself always refuses, see licenceRefuses). The database URL is the setting jet.test.db.url.
 */
public class DesignerTest
{
	/**
	 * The default is an in-memory H2 database. DB_CLOSE_DELAY=-1 keeps it alive after connections
	 * close, so the catalog's own connection by the same URL sees the table this class creates.
	 */
	static final String URL = System.getProperty( "jet.test.db.url", "jdbc:h2:mem:designer;DB_CLOSE_DELAY=-1" );

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	private Connection db;
	private String dir;
	private Designer d;
	private CatalogAPI cat;

	/** What checkUser leaves when the licence check passes. */
	static void passLicenceCheck( Designer designer ) throws Exception
	{
		// The field is looked up on Designer itself, so this also works on subclasses such as
		// MultiUserDesigner. Renaming the field makes every test fail with NoSuchFieldException.
		Field f = Designer.class.getDeclaredField( "userChecked" );
		f.setAccessible( true );
		f.setBoolean( designer, true );
	}

	@Before
	public void setUp( ) throws Exception
	{
		db = DriverManager.getConnection( URL, "sa", "" );
		Statement s = db.createStatement( );
		// The in-memory database outlives each test, so everything is dropped first. Every test
		// then starts from the same three rows.
		s.execute( "DROP ALL OBJECTS" );
		s.execute( "CREATE TABLE SALES(ID INT PRIMARY KEY, NAME VARCHAR(20), REGION VARCHAR(10), AMOUNT INT)" );
		// Amounts are 5, 20 and 30, so East sums to 35, West to 20 and all rows to 55. Later tests
		// rely on these numbers.
		s.execute( "INSERT INTO SALES VALUES (1, 'Ann', 'East', 5), (2, 'Bob', 'West', 20), (3, 'Cid', 'East', 30)" );
		dir = tmp.newFolder( "reports.1" ).getPath( );
		d = new Designer( dir, "demo.cat" );
		// This must come before getCatalogAPI, which otherwise returns null (see licenceRefuses).
		passLicenceCheck( d );
		cat = d.getCatalogAPI( );
		// The order matters: the connection comes before the table, the table before q1 over it,
		// and the query fields before the formula and summary that name AMOUNT and REGION.
		assertNotNull( cat.insert( false, "H2", "demo", URL, "org.h2.Driver", new ConnectionInfo( "sa", "" ) ) );
		assertNotNull( cat.getError( ), cat.insert( "", "PUBLIC", "SALES", CatalogAPI.TABLE ) );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "SALES" );
		assertNotNull( cat.getError( ), cat.insert( "q1", fields, null, null, null ) );
		assertNotNull( cat.getError( ), cat.insert( "f1", "@AMOUNT * 2", "twice the amount" ) );
		// The summary total sums AMOUNT grouped by REGION. The charts and the summary field use it
		// as a summary.
		assertNotNull( cat.getError( ), cat.insert( "total", CatalogAPI.SUM, "amount by region", "AMOUNT", "REGION" ) );
		// A null result means every formula parsed.
		assertNull( cat.parseFormulae( ) );
	}

	@After
	public void tearDown( ) throws Exception
	{
		// The universe is cleared so the next test's designer loads its own catalog rather than
		// this one.
		JetUUniverse.setUniverse( null );
		db.close( );
	}

	/** A report of q1 with the handles of its sections by kind. */
	private String report( String name )
	{
		String r = d.create( name, "q1" );
		assertNotNull( d.getError( ), r );
		return r;
	}

	private String section( String report, int type )
	{
		// This is the first section of the given type. It throws ArrayIndexOutOfBounds when the
		// report has none.
		return d.getSections( report, true, type )[ 0 ];
	}

	@Test
	public void licenceRefuses( ) throws Exception
	{
		// No passLicenceCheck here, so every call is refused with NO_LICENCE.
		Designer plain = new Designer( tmp.newFolder( ).getPath( ), "other.cat" );
		assertNull( plain.getCatalogAPI( ) );
		assertEquals( ReportEnv.NO_LICENCE, plain.getError( ) );
		assertNull( plain.create( "r", "q1" ) );
		assertEquals( ReportEnv.NO_LICENCE, plain.getError( ) );
		assertNull( plain.open( "r" ) );
		assertFalse( plain.deleteReport( "r" ) );
	}

	@Test
	public void createsCatalog( ) throws Exception
	{
		File folder = tmp.newFolder( );
		Designer nd = new Designer( folder.getPath( ), "demo.cat" );
		passLicenceCheck( nd );
		CatalogAPI c = nd.getCatalogAPI( );
		assertNotNull( c );
		// The file path ends with a separator.
		assertEquals( folder.getPath( ) + File.separator, nd.getFilePath( ) );
		assertNotNull( c.insert( false, "H2", "demo", URL, "org.h2.Driver", new ConnectionInfo( "sa", "" ) ) );
		assertTrue( c.save( ) );
		assertTrue( new File( folder, "demo.cat" ).isFile( ) );
		// quit releases this designer, so the next one reads the catalog back from demo.cat.
		nd.quit( );
		Designer again = new Designer( folder.getPath( ), "demo.cat" );
		passLicenceCheck( again );
		assertEquals( "sa", again.getCatalogAPI( ).getConnectionInfo( ).getUserName( ) );
	}

	@Test
	public void createCloseOpenSaveAsDelete( ) throws Exception
	{
		String r = report( "Sales" );
		assertEquals( "Sales", r );
		// A second report with a taken name is refused, as is a report over an unknown query.
		assertNull( d.create( "Sales", "q1" ) );
		assertNull( "no such query", d.create( "Other", "noSuchQuery" ) );
		assertNotNull( d.insert( section( r, Designer.DETAIL ), Designer.DBFIELD, "name", "NAME" ) );
		// Closing writes both Sales.cls and Sales.paramdesc and drops the report's handles.
		assertTrue( d.close( r ) );
		assertTrue( new File( dir, "Sales.cls" ).isFile( ) );
		assertTrue( new File( dir, "Sales.paramdesc" ).isFile( ) );
		assertNull( d.getObj( r ) );

		assertEquals( "Sales", d.open( "Sales" ) );
		// Handles are rebuilt the same way on reopening, so section(r, ...) from before the close
		// still finds the detail.
		assertEquals( "NAME", d.getString( d.getHandles( section( r, Designer.DETAIL ) )[ 0 ], "ColumnName" ) );
		// Opening an open report succeeds, with only a warning.
		assertEquals( "Sales", d.open( "Sales" ) );
		assertNotNull( "opened twice", d.getWarning( ) );

		// saveAs takes and returns a file name with .cls, while deleteReport takes the bare report
		// name. A second delete of the same report returns false.
		assertEquals( "Copy.cls", d.saveAs( "Sales", "Copy.cls" ) );
		assertTrue( new File( dir, "Copy.cls" ).isFile( ) );
		assertTrue( d.deleteReport( "Copy" ) );
		assertFalse( new File( dir, "Copy.cls" ).exists( ) );
		assertFalse( d.deleteReport( "Copy" ) );
		assertNull( d.open( "Missing" ) );
		assertNotNull( d.getError( ) );
	}

	@Test
	public void insertAndDeleteObjects( )
	{
		String r = report( "Sales" );
		String detail = section( r, Designer.DETAIL );
		String header = section( r, Designer.REPORTHEADER );
		String label = d.insert( header, Designer.LABEL, "title" );
		String name = d.insert( detail, Designer.DBFIELD, "name", "NAME" );
		String amount = d.insert( detail, Designer.DBFIELD, "amount", "AMOUNT" );
		String formula = d.insert( detail, Designer.FORMULA, "twice", "f1" );
		String sum = d.insert( detail, Designer.SUMMARY, "sum", "total" );
		assertNotNull( d.getError( ), sum );
		// Lines and boxes go into the report and span two sections. The box's TopAttach is the
		// first of them.
		String line = d.insert( r, Designer.LINE, "line", header, detail );
		String box = d.insert( r, Designer.BOX, "box", header, detail );
		assertNotNull( d.getError( ), box );
		assertEquals( Arrays.asList( label ), Arrays.asList( d.getHandles( header ) ) );
		// getHandles lists a section's objects newest first: sum, formula, amount, name is the
		// reverse of their insertion.
		assertEquals( Arrays.asList( sum, formula, amount, name ), Arrays.asList( d.getHandles( detail ) ) );
		assertEquals( Designer.FORMULA, d.getObjectType( formula ) );
		assertEquals( Designer.DBFIELD, d.getObjectType( name ) );
		assertEquals( Designer.LINE, d.getObjectType( line ) );
		assertEquals( header, d.getString( box, "TopAttach" ) );
		assertEquals( 2, d.getHandles( r, Designer.BOX ).length + d.getHandles( r, Designer.LINE ).length );

		// Each of these inserts fails with null and sets an error.
		assertNull( "not a field of q1", d.insert( detail, Designer.DBFIELD, "x", "NO_SUCH" ) );
		assertNull( "a summary is not a formula", d.insert( detail, Designer.FORMULA, "x", "total" ) );
		assertNull( d.insert( detail, Designer.LINE, "x" ) );
		assertNotNull( d.getError( ) );
		assertNull( d.insert( detail, Designer.PAGENOFM, "x", "NAME" ) );
		// PAGE N OF M takes no mapping name, so passing NAME is an error.
		assertTrue( d.getError( ), d.getError( ).endsWith( "Insert PAGE N OF M unnecessary mapping name." ) );
		// A taken name is only a warning. The insert still returns a handle.
		assertNotNull( "the name is taken: a warning, the object keeps a name of its own", d.insert( detail, Designer.DBFIELD, "name", "REGION" ) );
		assertNotNull( d.getWarning( ) );

		assertTrue( d.delete( amount ) );
		assertNull( d.getObj( amount ) );
		assertFalse( Arrays.asList( d.getHandles( detail ) ).contains( amount ) );
		assertTrue( d.delete( box ) );
		// A report keeps at least one detail section, so its last detail cannot be deleted, and
		// the report itself reports canDeleted false.
		assertFalse( "the last detail stays", d.delete( detail ) );
		assertNotNull( d.getWarning( ) );
		assertFalse( d.canDeleted( r ) );
	}

	@Test
	public void propertiesAndUnits( )
	{
		String r = report( "Sales" );
		String header = section( r, Designer.REPORTHEADER );
		String label = d.insert( header, Designer.LABEL, "title" );
		assertTrue( d.set( label, "Text", "Sales by region" ) );
		assertEquals( "Sales by region", d.getString( label, "Text" ) );
		// The unit is inch until setUnit changes it. Values are read and written in the current
		// unit.
		assertEquals( API.INCH, d.getUnit( ) );
		assertTrue( d.set( label, "X", 1.5 ) );
		assertEquals( 1.5, d.getDouble( label, "X" ), 1e-6 );
		assertTrue( d.setUnit( API.PIXEL ) );
		// This is 1.5 inch at 96 pixels per inch, i.e. 144 px.
		assertEquals( 144, d.getInt( label, "X" ) );
		assertTrue( d.set( label, "Width", 192 ) );
		assertTrue( d.set( label, "Height", 24 ) );
		assertTrue( d.setUnit( API.INCH ) );
		// 192 px / 96 = 2.0 inch. The 24 px height is 0.25 inch, which the header must keep as its
		// minimum height.
		assertEquals( 2.0, d.getDouble( label, "Width" ), 1e-6 );
		assertEquals( 0.25f, d.getMinSectionHeight( header ), 1e-6 );
		assertFalse( d.set( label, "NoSuchProperty", 1 ) );
		assertNotNull( d.getError( ) );

		// A custom width switches PageType to "Custom size". Sections are then 5 - 4 = 1 inch
		// narrower than the page, as asserted below.
		d.setPageWidth( 5 );
		String page = d.getParent( section( r, Designer.DETAIL ) );
		assertEquals( "Custom size", d.getString( page, "PageType" ) );
		assertEquals( 5.0, d.getDouble( page, "Width" ), 1e-6 );
		// Given an object handle, this returns all five sections of its report in page order.
		String[] sections = d.getSections( label );
		assertEquals( 5, sections.length );
		for ( int i = 0; i < sections.length; i++ )
			assertEquals( "page width less the margins", 4.0, d.getDouble( sections[ i ], "Width" ), 1e-6 );
		assertEquals( Arrays.asList( Designer.REPORTHEADER, Designer.PAGEHEADER, Designer.DETAIL, Designer.PAGEFOOTER,
				Designer.REPORTFOOTER ), types( sections ) );
	}

	/**
	 * This maps handles to boxed types so the lists compare equal to Arrays.asList of the Designer
	 * constants.
	 */
	private List types( String[] handles )
	{
		Integer[] t = new Integer[ handles.length ];
		for ( int i = 0; i < handles.length; i++ )
			t[ i ] = new Integer( d.getObjectType( handles[ i ] ) );
		return Arrays.asList( t );
	}

	@Test
	public void groupsAndSorting( )
	{
		String r = report( "Sales" );
		String page = d.getParent( section( r, Designer.DETAIL ) );
		GroupInfo info = new GroupInfo( "REGION", GroupInfo.DESCENDING );
		info.addSortInfo( new SortInfo( "NAME", SortInfo.ASCENDING ) );
		String g = d.insert( page, "byRegion", info );
		assertNotNull( d.getError( ), g );
		// The group's own children are its header, its footer, then the detail it wraps. In the
		// report, the detail sits between group header and group footer.
		assertEquals( Arrays.asList( Designer.GROUPHEADER, Designer.GROUPFOOTER, Designer.DETAIL ), types( d.getHandles( g ) ) );
		assertEquals( Arrays.asList( Designer.REPORTHEADER, Designer.PAGEHEADER, Designer.GROUPHEADER, Designer.DETAIL,
				Designer.GROUPFOOTER, Designer.PAGEFOOTER, Designer.REPORTFOOTER ), types( d.getSections( r ) ) );
		GroupInfo[] got = d.getGroupInfo( r );
		assertEquals( 1, got.length );
		assertEquals( "REGION", got[ 0 ].getGroupBy( ) );
		assertEquals( GroupInfo.DESCENDING, got[ 0 ].getGroupOrder( ) );
		assertEquals( "NAME", got[ 0 ].getSortInfo( )[ 0 ].sortBy );
		assertArrayEquals( new String[] { g }, d.getGroups( r ) );

		// setSortInfo replaces the group's sort list rather than adding to it: NAME is gone and
		// only AMOUNT remains.
		d.setSortInfo( g, new SortInfo[] { new SortInfo( "AMOUNT", SortInfo.DESCENDING ) } );
		SortInfo[] sort = d.getSortInfo( g );
		assertEquals( 1, sort.length );
		assertEquals( "AMOUNT", sort[ 0 ].sortBy );
		assertEquals( SortInfo.DESCENDING, sort[ 0 ].sortOrder );
		assertNull( "a group goes into a page or group", d.insert( section( r, Designer.REPORTHEADER ), "x", info ) );
		// An unknown report gives an empty array, not null, plus an error.
		assertEquals( 0, d.getGroupInfo( "no.such.report" ).length );
		assertNotNull( d.getError( ) );
	}

	private static CTRowColFieldInfo rowCol( String field )
	{
		CTRowColFieldInfo i = new CTRowColFieldInfo( );
		i.displayName = field;
		return i;
	}

	@Test
	public void crosstab( )
	{
		String r = report( "Sales" );
		String header = section( r, Designer.REPORTHEADER );
		CTAggFieldInfo sum = new CTAggFieldInfo( );
		sum.displayName = "AMOUNT";
		sum.type = CatalogAPI.SUM;
		// There is one row field and one column field.
		String ct = d.insert( header, "byRegion", new CTRowColFieldInfo[] { rowCol( "REGION" ) }, new CTRowColFieldInfo[] { rowCol( "NAME" ) },
				new CTAggFieldInfo[] { sum } );
		assertNotNull( d.getError( ), ct );
		assertEquals( Designer.CROSSTAB, d.getObjectType( ct ) );
		assertEquals( 1, d.getHandles( ct, Designer.CTAGGINFO ).length );
		assertEquals( "Sum", d.getString( d.getHandles( ct, Designer.CTAGGINFO )[ 0 ], "AggFunc" ) );
		// There is one header database field each for REGION and NAME.
		assertEquals( 2, d.getHandles( ct, Designer.CTHDDBFIELD ).length );
		// (1 row + its total) × (1 column + its total) = 2 × 2 = 4 aggregate cells.
		assertEquals( "one cell per row and column header and their totals", 4, d.getHandles( ct, Designer.CTAGGFIELD ).length );

		// One unknown row field fails the whole insert.
		assertNull( "every row field must be in the query", d.insert( header, "bad", new CTRowColFieldInfo[] { rowCol( "REGION" ),
				rowCol( "NO_SUCH" ) }, null, new CTAggFieldInfo[] { sum } ) );
		assertNotNull( d.getError( ) );
		assertNull( "a cross tab goes into a header or footer", d.insert( section( r, Designer.DETAIL ), "x", null, null,
				new CTAggFieldInfo[] { sum } ) );
		assertNull( "at least one aggregate", d.insert( header, "x", null, null, new CTAggFieldInfo[ 0 ] ) );
	}

	@Test
	public void chartWithLabelAndLegend( )
	{
		String r = report( "Sales" );
		String page = d.getParent( section( r, Designer.DETAIL ) );
		// A group on REGION is inserted before the chart.
		assertNotNull( d.insert( page, "byRegion", new GroupInfo( "REGION", GroupInfo.ASCENDING ) ) );
		String header = section( r, Designer.REPORTHEADER );
		String chart = d.insert( header, "chart", "paper", Designer.BAR_SIDEBYSIDE_2D, "REGION", null, "total", new ChartLegendInfo( "legend",
				true ), new ChartLabelInfo( "head", "Amount by region", "left", "Amount", "foot", "Regions" ) );
		assertNotNull( d.getError( ), chart );
		assertEquals( Designer.CHARTPLATFORM, d.getObjectType( chart ) );
		assertEquals( Arrays.asList( Designer.CHARTLEGEND, Designer.CHART2DCOORDINATEPAPER, Designer.CHARTLABEL, Designer.CHARTLABEL,
				Designer.CHARTLABEL ), types( d.getHandles( chart ) ) );
		// A child's handle is its parent's handle, a dot and its name.
		assertTrue( d.getBool( chart + ".legend", "ShowLegend" ) );
		ChartLabelInfo labels = d.getChartLabel( chart );
		assertEquals( "Amount by region", labels.getTitleText( ) );
		assertEquals( "Amount", labels.getLeftText( ) );
		assertEquals( "Regions", labels.getBottomText( ) );
		assertFalse( Designer.is3DChart( Designer.BAR_SIDEBYSIDE_2D ) );
		assertTrue( Designer.is3DChart( Designer.BAR_SIDEBYSIDE_3D ) );

		assertNull( "a chart goes into a report or group header or footer", d.insert( section( r, Designer.PAGEFOOTER ), "c2", "p2",
				Designer.BAR_SIDEBYSIDE_2D, "REGION", null, "total", null, new ChartLabelInfo( ) ) );
		assertNull( "not a summary", d.insert( header, "c3", "p3", Designer.BAR_SIDEBYSIDE_2D, "REGION", null, "AMOUNT", null, null ) );
		// A type outside the chart constants is refused, and its number appears in the error.
		assertNull( d.insert( header, "c4", "p4", 99, "REGION", null, "total", null, null ) );
		assertTrue( d.getError( ), d.getError( ).indexOf( "Illegal chart type 99" ) >= 0 );
	}

	@Test
	public void subreportWithLink( )
	{
		String r = report( "Sales" );
		String detail = section( r, Designer.DETAIL );
		String sub = d.insert( detail, Designer.SUBREPORT, "orders" );
		assertNotNull( d.getError( ), sub );
		String link = d.insert( sub, Designer.SUBLINK, "byId" );
		String param = d.insert( sub, Designer.SUBPARAMLINK, "toParam" );
		String ret = d.insert( sub, Designer.SUBRETVALUE, "back" );
		assertEquals( Arrays.asList( Designer.SUBLINK, Designer.SUBPARAMLINK, Designer.SUBRETVALUE ), types( d.getHandles( sub ) ) );
		// A link inside a subreport is addressed as section.subreport.link.
		assertEquals( detail + ".orders.byId", link );
		assertNotNull( param );
		assertNotNull( ret );
		assertNull( "a link goes into a subreport", d.insert( detail, Designer.SUBLINK, "x" ) );
		assertNull( "a subreport goes into a section", d.insert( r, Designer.SUBREPORT, "x" ) );
		// Deleting the subreport also removes its links.
		assertTrue( d.delete( sub ) );
		assertNull( d.getObj( link ) );
	}

	@Test
	public void runAndExportHtml( ) throws Throwable
	{
		String r = report( "Sales" );
		String detail = section( r, Designer.DETAIL );
		d.setUnit( API.PIXEL );
		// At 20 px per detail section, the third record starts at 2 × 20 = 40 px.
		d.set( detail, "Height", 20 );
		d.set( d.insert( detail, Designer.DBFIELD, "name", "NAME" ), "Width", 100 );
		// X 100 puts AMOUNT just right of NAME, whose width is 100.
		d.set( d.insert( detail, Designer.DBFIELD, "amount", "AMOUNT" ), "X", 100 );
		d.set( d.insert( section( r, Designer.REPORTHEADER ), Designer.LABEL, "title" ), "Text", "Sales" );
		ParameterInfo[] params = d.prepareEngine( r, "session1" );
		// q1 has no parameters, so prepareEngine returns an empty array, not null.
		assertEquals( 0, params.length );
		File html = new File( dir, "out/Sales.html" );
		assertTrue( d.exportToHtml( html.getPath( ), null, r, "chart", params ) );
		String page = new String( Files.readAllBytes( html.toPath( ) ), "UTF-8" );
		int ann = page.indexOf( ">Ann<" ), bob = page.indexOf( ">Bob<" ), cid = page.indexOf( ">Cid<" );
		assertTrue( page, ann > 0 && bob > ann && cid > bob );
		assertTrue( page, page.indexOf( ">20<" ) > 0 && page.indexOf( ">30<" ) > 0 && page.indexOf( ">Sales<" ) > 0 );
		assertTrue( "each record one section lower", page.indexOf( "top: 40px" ) > 0 );
		// A prepared engine serves one export. Exporting again needs a new prepareEngine.
		assertFalse( "the engine is used once", d.exportToHtml( html.getPath( ), null, r, "chart", params ) );
	}

	@Test
	public void summaryFieldIsASummary( )
	{
		String detail = section( report( "Sales" ), Designer.DETAIL );
		String sum = d.insert( detail, Designer.SUMMARY, "sum", "total" );
		assertEquals( Designer.SUMMARY, d.getObjectType( sum ) );
		assertArrayEquals( new String[] { sum }, d.getHandles( detail, Designer.SUMMARY ) );
	}

	@Test
	public void grandTotalInReportFooter( ) throws Throwable
	{
		// A null group-by field sums all rows.
		assertNotNull( cat.getError( ), cat.insert( "grand", CatalogAPI.SUM, "all amounts", "AMOUNT", null ) );
		String r = report( "Sales" );
		assertNotNull( d.getError( ), d.insert( section( r, Designer.REPORTFOOTER ), Designer.SUMMARY, "sum", "grand" ) );
		ParameterInfo[] params = d.prepareEngine( r, "session1" );
		File html = new File( dir, "grand.html" );
		assertTrue( d.exportToHtml( html.getPath( ), null, r, "chart", params ) );
		String page = new String( Files.readAllBytes( html.toPath( ) ), "UTF-8" );
		// 5 + 20 + 30 = 55, printed with two decimals.
		assertTrue( page, page.indexOf( ">55.00<" ) > 0 );
	}

	@Test
	public void parameterValuesReachTheQuery( ) throws Throwable
	{
		// The parameter minimum defaults to 0, so without a new value every row passes.
		assertNotNull( cat.insert( "minimum", CatalogAPI.INTEGER, "constant", "0", (String) null ) );
		// The query filter compares AMOUNT with the parameter.
		assertTrue( cat.getError( ), cat.set( "q1", new AndInfo( "AND", "SALES.AMOUNT", ">=", "@minimum" ) ) );
		String r = report( "Sales" );
		d.insert( section( r, Designer.DETAIL ), Designer.DBFIELD, "name", "NAME" );
		ParameterInfo[] params = d.prepareEngine( r, "session1" );
		assertEquals( 1, params.length );
		assertEquals( "minimum", params[ 0 ].getName( ) );
		// At 10, Ann's 5 is filtered out while Bob's 20 and Cid's 30 remain.
		params[ 0 ].setValue( "10" );
		File html = new File( dir, "min.html" );
		assertTrue( d.exportToHtml( html.getPath( ), null, r, "chart", params ) );
		String page = new String( Files.readAllBytes( html.toPath( ) ), "UTF-8" );
		assertTrue( page, page.indexOf( ">Bob<" ) > 0 && page.indexOf( ">Cid<" ) > 0 );
		assertEquals( page, -1, page.indexOf( ">Ann<" ) );
	}

	@Test
	public void catalogViews( )
	{
		assertNotNull( cat.insert( "minimum", CatalogAPI.INTEGER, "constant", "0", (String) null ) );
		String r = report( "Sales" );
		assertArrayEquals( new String[] { "q1" }, d.getQueries( ) );
		// An empty argument lists the same queries as the call without one.
		assertArrayEquals( new String[] { "q1" }, d.getQueries( "" ) );
		// Fields are listed in the table's column order.
		assertArrayEquals( new String[] { "ID", "NAME", "REGION", "AMOUNT" }, d.getDBFields( r ) );
		assertArrayEquals( new String[] { "f1" }, d.getFormulae( r ) );
		assertArrayEquals( new String[] { "total" }, d.getSummaries( r ) );
		assertArrayEquals( new String[] { "minimum" }, d.getParameter( ) );
		assertEquals( 0, d.getSQLs( ).length );
		assertEquals( 0, d.getUDS( ).length );
		assertEquals( 0, d.getViews( ).length );
		assertEquals( "q1", d.getQueryName( section( r, Designer.DETAIL ) ) );
		// An unknown handle gives null here, not an empty array.
		assertNull( d.getDBFields( "no.such.handle" ) );
		assertNotNull( d.getError( ) );
	}

	@Test
	public void logErrorsAndWarnings( ) throws Exception
	{
		ByteArrayOutputStream log = new ByteArrayOutputStream( );
		assertTrue( d.setLog( log, "UTF-8" ) );
		assertEquals( 0, d.getSections( "no.such.handle" ).length );
		// Errors read "method(arguments): message".
		assertEquals( "getSections(\"no.such.handle\"): Illegal handle no.such.handle.", d.getError( ) );
		String r = report( "Sales" );
		// A successful call clears the previous error.
		assertNull( d.getError( ) );
		assertNull( d.getParent( r ) );
		assertNotNull( "a report has no parent", d.getWarning( ) );
		assertNull( d.getError( ) );
		// The log is closed before reading, so everything written is in the stream.
		d.closeLog( );
		String text = log.toString( "UTF-8" );
		assertTrue( text, text.indexOf( "Error: getSections(\"no.such.handle\"): Illegal handle" ) >= 0 );
		// Log lines are prefixed "Error: " and "Warning: ". This warning names the method in lower
		// case.
		assertTrue( text, text.indexOf( "Warning: getparent(" + r + ")" ) >= 0 );
	}
}
