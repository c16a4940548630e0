package jet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import jet.universe.JetUUniverse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Two users on one catalog, a user's report, merging a report's resources into
 * another catalog, XML conversion. Catalogs over an H2 table SALES (jet.test.db.url); designers
 * are left in the state a passed licence check leaves, as in DesignerTest.
 */
public class MultiUserTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	private Connection db;

	@Before
	public void setUp( ) throws Exception
	{
		db = DriverManager.getConnection( DesignerTest.URL, "sa", "" );
		Statement s = db.createStatement( );
		s.execute( "DROP ALL OBJECTS" );
		s.execute( "CREATE TABLE SALES(ID INT PRIMARY KEY, NAME VARCHAR(20), REGION VARCHAR(10), AMOUNT INT)" );
		s.execute( "INSERT INTO SALES VALUES (1, 'Ann', 'East', 5), (2, 'Bob', 'West', 20), (3, 'Cid', 'East', 30)" );
	}

	@After
	public void tearDown( ) throws Exception
	{
		JetUUniverse.setUniverse( null );
		db.close( );
	}

	/** A saved catalog demo.cat in a new folder: the connection, SALES, q1 over it and the formula f1. */
	private File catalog( String formula ) throws Exception
	{
		return catalog( formula, true );
	}

	private File catalog( String formula, boolean withQuery ) throws Exception
	{
		File dir = tmp.newFolder( );
		Designer d = new Designer( dir.getPath( ), "demo.cat" );
		DesignerTest.passLicenceCheck( d );
		CatalogAPI c = d.getCatalogAPI( );
		assertNotNull( c.insert( false, "H2", "demo", DesignerTest.URL, "org.h2.Driver", new ConnectionInfo( "sa", "" ) ) );
		assertNotNull( c.getError( ), c.insert( "", "PUBLIC", "SALES", CatalogAPI.TABLE ) );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "SALES" );
		if ( withQuery )
			assertNotNull( c.getError( ), c.insert( "q1", fields, null, null, null ) );
		assertNotNull( c.getError( ), c.insert( "f1", formula, "" ) );
		assertTrue( c.save( ) );
		d.quit( );
		return dir;
	}

	private MultiUserDesigner designer( File dir ) throws Exception
	{
		MultiUserDesigner md = new MultiUserDesigner( dir.getPath( ), "demo.cat" );
		DesignerTest.passLicenceCheck( md );
		return md;
	}

	@Test
	public void twoUsersLockUpdateSave( ) throws Exception
	{
		File dir = catalog( "@AMOUNT * 2" );
		MultiUserCatalogAPI mc = designer( dir ).getMultiUserCatalogAPI( );
		String q1 = mc.getHandle( "q1", CatalogAPI.QUERY );
		assertTrue( mc.lock( q1, "alice" ) );
		assertFalse( "bob waits for alice", mc.lock( q1, "bob" ) );
		assertTrue( mc.setCondition( "", "q1", "AMOUNT", ">", "10", "AND", 0, "alice" ) );
		assertFalse( "bob cannot edit it", mc.setCondition( "", "q1", "AMOUNT", "<", "10", "AND", 0, "bob" ) );
		assertTrue( mc.getSQLString( "q1", "alice" ).indexOf( "AMOUNT > 10" ) > 0 );
		assertEquals( -1, mc.getSQLString( "q1", "bob" ).indexOf( "AMOUNT > 10" ) );

		assertTrue( mc.update( q1, "alice" ) );
		assertFalse( mc.isLock( q1 ) );
		assertTrue( mc.lock( q1, "bob" ) );
		assertTrue( mc.getSQLString( "q1", "bob" ).indexOf( "AMOUNT > 10" ) > 0 );
		assertTrue( mc.unlock( q1, "bob" ) );
		assertTrue( mc.save( ) );
		JetUUniverse saved = JetUUniverse.LoadNoCache( dir.getPath( ), "demo.cat" );
		assertTrue( saved.GetQueryByResourceName( "q1" ).getSQLString( ).indexOf( "AMOUNT > 10" ) > 0 );

		assertTrue( mc.lock( q1, "alice" ) );
		assertTrue( mc.deleteQuery( "q1", "alice" ) );
		assertFalse( "the deleted query's lock went with it", mc.unlock( "alice" ) );
	}

	@Test
	public void userCreatesAndSavesReport( ) throws Exception
	{
		File dir = catalog( "@AMOUNT * 2" );
		MultiUserDesigner refused = new MultiUserDesigner( dir.getPath( ), "demo.cat" );
		assertNull( refused.getMultiUserCatalogAPI( ) );
		assertNull( refused.create( "r", "q1", "alice" ) );

		MultiUserDesigner md = designer( dir );
		MultiUserCatalogAPI mc = md.getMultiUserCatalogAPI( );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "SALES" );
		assertNotNull( mc.getError( ), mc.insert( "q2", fields, null, null, null, "alice" ) );
		assertNull( "q2 is alice's until she commits it", md.create( "Other", "q2", "bob" ) );
		String r = md.create( "Mine", "q2", "alice" );
		assertNotNull( md.getError( ), r );
		String detail = md.getSections( r, true, Designer.DETAIL )[ 0 ];
		assertNull( md.insert( "bob", detail, Designer.DBFIELD, "name", "NAME" ) );
		assertNotNull( md.getError( ), md.insert( "alice", detail, Designer.DBFIELD, "name", "NAME" ) );
		assertTrue( md.getError( ), md.close( r ) );
		assertTrue( new File( dir, "Mine.cls" ).isFile( ) );
		assertTrue( mc.save( "alice" ) );

		MultiUserDesigner again = designer( dir );
		assertEquals( again.getError( ), "Mine", again.open( "Mine" ) );
		assertEquals( "NAME", again.getString( again.getHandles( detail )[ 0 ], "ColumnName" ) );
	}

	@Test
	public void mergeReportResources( ) throws Exception
	{
		File src = catalog( "@AMOUNT * 2" ), tgt = catalog( "@ID + 1", false );
		MultiUserDesigner sd = designer( src ), td = designer( tgt );
		assertTrue( sd.close( sd.create( "Orders", "q1", "ann" ) ) );
		String r = sd.create( "Sales", "q1", "ann" );
		String detail = sd.getSections( r, true, Designer.DETAIL )[ 0 ];
		assertNotNull( sd.getError( ), sd.insert( "ann", detail, Designer.DBFIELD, "name", "NAME" ) );
		assertNotNull( sd.getError( ), sd.insert( "ann", detail, Designer.FORMULA, "doubled", "f1" ) );
		String sub = sd.insert( detail, Designer.SUBREPORT, "orders" );
		assertTrue( sd.set( sub, "ReportName", "Orders.cls" ) );
		assertTrue( sd.close( r ) );
		assertEquals( "Sales", sd.open( "Sales" ) );

		MergeInfos infos = new MergeResourceTool( ).merge( sd, td, "Sales", "merger" );
		assertNotNull( infos );
		assertEquals( 1, infos.getLength( ) );
		MergeInfo clash = infos.getInfo( 0 );
		assertEquals( "f1", clash.getOldName( ) );
		assertEquals( "FORMULA", clash.getTypeName( ) );
		clash.setNewName( "twice" );
		assertNull( new MergeResourceTool( ).merge( infos ) );

		JetUUniverse saved = JetUUniverse.LoadNoCache( tgt.getPath( ), "demo.cat" );
		assertNotNull( saved.GetQueryByResourceName( "q1" ) );
		assertEquals( "@AMOUNT * 2", saved.getDatabase( ).getFormulaByResourceName( "twice" ).expr.get( ) );
		assertEquals( "@ID + 1", saved.getDatabase( ).getFormulaByResourceName( "f1" ).expr.get( ) );
		assertTrue( new File( tgt, "Orders.cls" ).isFile( ) );
		assertEquals( "Sales", sd.saveTo( "Sales", "Sales", td ) );
		assertTrue( new File( tgt, "Sales.cls" ).isFile( ) );
		assertEquals( "Sales", td.open( "Sales" ) );
		assertEquals( "the report's formula field follows the rename", "twice", td.getString( detail + ".doubled", "ColumnName" ) );

		// no clash: Orders uses q1, which the target now has alike; merged at once, nothing left locked
		assertEquals( "Orders", sd.open( "Orders" ) );
		assertNull( new MergeResourceTool( ).merge( sd, td, "Orders", "merger" ) );
		assertFalse( td.getMultiUserCatalogAPI( ).isLock( ) );

		// the clash only in a linked report: its infos come back to be resolved
		String inner = sd.create( "Inner", "q1", "ann" );
		assertNotNull( sd.getError( ), sd.insert( "ann", sd.getSections( inner, true, Designer.DETAIL )[ 0 ], Designer.FORMULA, "doubled", "f1" ) );
		assertTrue( sd.close( inner ) );
		String outer = sd.create( "Outer", "q1", "ann" );
		assertTrue( sd.set( sd.insert( sd.getSections( outer, true, Designer.DETAIL )[ 0 ], Designer.SUBREPORT, "inner" ), "ReportName", "Inner.cls" ) );
		assertTrue( sd.close( outer ) );
		assertEquals( "Outer", sd.open( "Outer" ) );
		infos = new MergeResourceTool( ).merge( sd, td, "Outer", "merger" );
		assertNotNull( infos );
		assertEquals( "f1", infos.getInfo( 0 ).getOldName( ) );
		infos.getInfo( 0 ).setNewName( "thrice" );
		assertNull( new MergeResourceTool( ).merge( infos ) );
		assertFalse( td.getMultiUserCatalogAPI( ).isLock( ) );
		assertNotNull( JetUUniverse.LoadNoCache( tgt.getPath( ), "demo.cat" ).getDatabase( ).getFormulaByResourceName( "thrice" ) );
	}

	@Test
	public void xmlAndBack( ) throws Exception
	{
		File dir = catalog( "@AMOUNT * 2" );
		Designer d = new Designer( dir.getPath( ), "demo.cat" );
		DesignerTest.passLicenceCheck( d );
		String r = d.create( "Sales", "q1" );
		assertNotNull( d.insert( d.getSections( r, true, Designer.DETAIL )[ 0 ], Designer.DBFIELD, "name", "NAME" ) );
		assertTrue( d.close( r ) );

		XMLConverter x = new XMLConverter( );
		File xml = tmp.newFolder( ), back = tmp.newFolder( );
		String[] names = { "demo.cat", "Sales.cls" };
		for ( int i = 0; i < names.length; i++ )
		{
			String xmlFile = x.B2XML( new File( dir, names[ i ] ).getPath( ), xml.getPath( ) );
			assertEquals( new File( xml, names[ i ] + ".xml" ).getPath( ), xmlFile );
			assertEquals( new File( back, names[ i ] ).getPath( ), x.XML2B( xmlFile, back.getPath( ) ) );
			assertEquals( names[ i ], text( new File( dir, names[ i ] ) ), text( new File( back, names[ i ] ) ) );
		}
		assertTrue( text( new File( xml, "demo.cat.xml" ) ).indexOf( ">@AMOUNT * 2</property>" ) > 0 );
		Files.write( new File( xml, "other.xml" ).toPath( ), "<other/>".getBytes( "UTF-8" ) );
		assertNull( "not an object file", x.XML2B( new File( xml, "other.xml" ).getPath( ), back.getPath( ) ) );
	}

	private static String text( File f ) throws Exception
	{
		return new String( Files.readAllBytes( f.toPath( ) ), "UTF-8" );
	}
}
