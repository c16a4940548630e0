package jet.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import jet.datasource.JRUserDataSource;
import jet.universe.JetUUniverse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A catalog over an H2 database with two tables, CUSTOMERS and ORDERS (a foreign key
 * from ORDERS.CUSTOMER_ID to CUSTOMERS.ID). CatalogAPI is made here as Designer.getCatalogAPI
 * gives it once the licence check has passed. The database URL is the setting jet.test.db.url.
 */
public class CatalogAPITest
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive while no connection is open, so the
	 * catalog's own connections see these tables.
	 */
	static final String URL = System.getProperty( "jet.test.db.url", "jdbc:h2:mem:catalogapi;DB_CLOSE_DELAY=-1" );

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	private Connection db;
	private String dir;
	private CatalogAPI api;

	@Before
	public void setUp( ) throws Exception
	{
		db = DriverManager.getConnection( URL, "sa", "" );
		Statement s = db.createStatement( );
		// The in-memory database outlives each test, so it is emptied first.
		s.execute( "DROP ALL OBJECTS" );
		s.execute( "CREATE TABLE CUSTOMERS(ID INT PRIMARY KEY, NAME VARCHAR(40))" );
		s.execute( "CREATE TABLE ORDERS(ID INT PRIMARY KEY, CUSTOMER_ID INT, AMOUNT DECIMAL(10,2),"
				+ " CONSTRAINT FK_ORD_CUST FOREIGN KEY(CUSTOMER_ID) REFERENCES CUSTOMERS(ID))" );
		s.execute( "INSERT INTO CUSTOMERS VALUES (1, 'Ann'), (2, 'Bob')" );
		// Amounts 5, 20 and 30, with customer 1 owning two orders. The row counts below depend on
		// these values.
		s.execute( "INSERT INTO ORDERS VALUES (10, 1, 5), (11, 1, 20), (12, 2, 30)" );
		// The alias names the static method ordersOf by its full class and method name. Renaming
		// either breaks the procedure.
		s.execute( "CREATE ALIAS ORDERS_OF FOR \"jet.api.CatalogAPITest.ordersOf\"" );
		dir = tmp.getRoot( ).getPath( );
		// The catalog is named "demo" in the temporary folder and is saved there as demo.cat.
		api = new CatalogAPI( JetUUniverse.BuildDefaultUniverse( new File( dir, "demo" ).getPath( ) ), dir, "demo" );
	}

	@After
	public void tearDown( ) throws Exception
	{
		// The universe is global, so it is cleared before the next test builds its own.
		JetUUniverse.setUniverse( null );
		db.close( );
	}

	/** The H2 function behind the procedure ORDERS_OF: the orders of a customer. */
	public static ResultSet ordersOf( Connection c, int customer ) throws SQLException
	{
		PreparedStatement p = c.prepareStatement( "SELECT ID, AMOUNT FROM ORDERS WHERE CUSTOMER_ID = ?" );
		p.setInt( 1, customer );
		return p.executeQuery( );
	}

	/** A user data source: the orders, from the database its parameter names. */
	public static class OrdersSource implements JRUserDataSource
	{
		public ResultSet getResultSet( String url ) throws SQLException
		{
			return DriverManager.getConnection( url, "sa", "" ).createStatement( ).executeQuery( "SELECT ID, AMOUNT FROM ORDERS" );
		}
	}

	private String connect( )
	{
		String h = api.insert( false, "H2", "demo", URL, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		// A failed insert returns null and leaves its reason in getError, which becomes the
		// assertion message.
		assertNotNull( api.getError( ), h );
		return h;
	}

	private void tables( )
	{
		connect( );
		assertNotNull( api.getError( ), api.insert( "", "PUBLIC", "CUSTOMERS", CatalogAPI.TABLE ) );
		assertNotNull( api.getError( ), api.insert( "", "PUBLIC", "ORDERS", CatalogAPI.TABLE ) );
	}

	/** q1: both tables, joined on the foreign key. */
	private String query( )
	{
		tables( );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "CUSTOMERS" );
		fields.add( "ORDERS" );
		// Joins ORDERS.CUSTOMER_ID to CUSTOMERS.ID, the same pair as the foreign key.
		String h = api.insert( "q1", fields, new QueryJoinInfo( "ORDERS", "CUSTOMER_ID", "=", "CUSTOMERS", "ID" ), null, null );
		assertNotNull( api.getError( ), h );
		return h;
	}

	private int rows( String sql ) throws SQLException
	{
		ResultSet rs = db.createStatement( ).executeQuery( sql );
		int n = 0;
		while ( rs.next( ) )
			n++;
		return n;
	}

	private static List list( String[] a )
	{
		return Arrays.asList( a );
	}

	@Test
	public void savedCatalogLoadsWithTheSameResources( ) throws Exception
	{
		query( );
		api.insert( "f1", "@AMOUNT * 2", "double amount" );
		String sql = api.getSQLString( "q1" );
		assertTrue( api.isModified( ) );
		assertTrue( api.save( ) );
		assertFalse( api.isModified( ) );
		assertTrue( new File( dir, "demo.cat" ).isFile( ) );

		CatalogAPI loaded = new CatalogAPI( dir, "demo" );
		assertEquals( list( api.getTables( ) ), list( loaded.getTables( ) ) );
		assertEquals( list( api.getQueries( ) ), list( loaded.getQueries( ) ) );
		assertEquals( list( api.getFormulae( ) ), list( loaded.getFormulae( ) ) );
		assertEquals( sql, loaded.getSQLString( "q1" ) );
		assertEquals( list( api.getDBFields( "q1" ) ), list( loaded.getDBFields( "q1" ) ) );
		assertEquals( "sa", loaded.getConnectionInfo( ).getUserName( ) );
		// null from parseFormulae means every formula parsed.
		assertNull( loaded.parseFormulae( ) );

		// The copy is written under a new name and reads back the same tables.
		assertTrue( loaded.saveAs( "copy", new File( dir, "copy.cat" ).getPath( ) ) );
		assertEquals( list( api.getTables( ) ), list( new CatalogAPI( dir, "copy" ).getTables( ) ) );
	}

	@Test
	public void connectionInfoRoundTrip( )
	{
		ConnectionInfo in = new ConnectionInfo( "sa", "", CatalogAPI.PATTERN_2PART_NAME, CatalogAPI.EXTRA_NAME_JDBC, "", "\"",
				CatalogAPI.ENCODINGNO, "dd.MM.yyyy", "HH:mm", "dd.MM.yyyy HH:mm", true, CatalogAPI.TRANSACTION_READ_COMMITTED,
				CatalogAPI.READ_ONLY_TRUE );
		String h = api.insert( "Sales", false, "H2", "demo", URL, "org.h2.Driver", in );
		assertNotNull( api.getError( ), h );
		assertTrue( list( api.getDataSources( ) ).contains( "Sales" ) );
		ConnectionInfo out = api.getConnectionInfo( "Sales" );
		assertEquals( "sa", out.getUserName( ) );
		assertEquals( "", out.getPassword( ) );
		assertEquals( CatalogAPI.PATTERN_2PART_NAME, out.getQualifiedNamePattern( ) );
		assertEquals( CatalogAPI.ENCODINGNO, out.getEncodingPattern( ) );
		assertEquals( "dd.MM.yyyy", out.getDateFormat( ) );
		assertEquals( "HH:mm", out.getTimeFormat( ) );
		assertEquals( "dd.MM.yyyy HH:mm", out.getTimestampFormat( ) );
		assertTrue( out.getUptoDateSupportInfo( ) );
		assertEquals( CatalogAPI.TRANSACTION_READ_COMMITTED, out.getTransactionIsolation( ) );
		assertEquals( CatalogAPI.READ_ONLY_TRUE, out.isReadOnly( ) );
		assertEquals( "\"", api.getQuoteChar( "Sales" ) );

		// An unknown driver class gives no handle and an "invalid driver" error.
		assertNull( api.insert( false, "H2", "demo", URL, "no.such.Driver", in ) );
		assertTrue( api.getError( ), api.getError( ).indexOf( "invalid driver" ) >= 0 );
	}

	@Test
	public void tablesColumnsAndKeysFromTheDatabase( )
	{
		tables( );
		assertEquals( Arrays.asList( new String[] { "CUSTOMERS", "ORDERS" } ), list( api.getTables( ) ) );
		assertTrue( list( api.getTables( false ) ).containsAll( Arrays.asList( new String[] { "CUSTOMERS", "ORDERS" } ) ) );
		assertArrayEquals( new String[] { "ID", "CUSTOMER_ID", "AMOUNT" }, api.getTableColumns( "ORDERS" ) );
		// The map gives ORDERS_ID for ID; the other two names stay as they are.
		assertArrayEquals( new String[] { "ORDERS_ID", "CUSTOMER_ID", "AMOUNT" }, api.getTableColumnsMap( "ORDERS" ) );
		assertArrayEquals( new String[] { "ID" }, api.getPrimaryKeys( "ORDERS" ) );
		assertArrayEquals( new String[] { "FK_ORD_CUST" }, api.getForeignKeys( "ORDERS" ) );
		assertEquals( Types.DECIMAL, api.getSQLType( "ORDERS", "AMOUNT" ) );

		assertNull( api.insert( "", "PUBLIC", "NO_SUCH_TABLE", CatalogAPI.TABLE ) );
		assertTrue( api.getError( ).indexOf( "void tablename" ) >= 0 );
	}

	@Test
	public void queryOverBothTablesGivesSQLWithTheJoin( ) throws Exception
	{
		query( );
		assertEquals( Arrays.asList( new String[] { "q1" } ), list( api.getQueries( ) ) );
		String sql = api.getSQLString( "q1" );
		assertTrue( sql, sql.indexOf( "INNER JOIN" ) > 0 && sql.indexOf( "ORDERS.CUSTOMER_ID = CUSTOMERS.ID" ) > 0 );
		// All three orders have a customer, so the inner join keeps 3 rows.
		assertEquals( 3, rows( sql ) );
		QueryTableInfo columns = api.getColumns( "q1", false );
		assertEquals( 2, columns.getLength( ) );

		assertTrue( api.deleteQueryTable( "", "q1", "ORDERS" ) );
		sql = api.getSQLString( "q1" );
		assertTrue( sql, sql.indexOf( "ORDERS" ) < 0 );
		// With ORDERS removed, the query reads CUSTOMERS alone: 2 rows.
		assertEquals( 2, rows( sql ) );
		assertTrue( api.deleteQuery( "q1" ) );
		assertEquals( 0, api.getQueries( ).length );
	}

	@Test
	public void joinsSetAndReadBack( ) throws Exception
	{
		tables( );
		assertNotNull( api.insert( "q2", CatalogAPI.QUERY ) );
		assertTrue( api.setQueryTable( "q2", "CUSTOMERS", true ) );
		// Adding the second table makes a join from the foreign key without it being set.
		assertTrue( api.getError( ), api.setQueryTable( "q2", "ORDERS", true ) );
		JoinInfo[] joins = api.getJoinInfos( "", "q2" );
		assertEquals( "the foreign key gives a join", 1, joins.length );
		assertEquals( "ORDERS", joins[ 0 ].getTableFrom( ) );
		assertEquals( "CUSTOMER_ID", joins[ 0 ].getColumnFrom( ) );
		assertEquals( "CUSTOMERS", joins[ 0 ].getTableTo( ) );
		assertEquals( "ID", joins[ 0 ].getColumnTo( ) );

		assertTrue( api.delete( "q2", "ORDERS", "CUSTOMER_ID", "CUSTOMERS", "ID", "=" ) );
		assertEquals( 0, api.getJoinInfos( "", "q2" ).length );
		assertTrue( api.set( "q2", new JoinInfo( "ORDERS", "CUSTOMER_ID", "=", "CUSTOMERS", "ID", true, QueryJoinInfo.LEFTOUTER ) ) );
		joins = api.getJoinInfos( "q2" );
		assertEquals( QueryJoinInfo.LEFTOUTER, joins[ 0 ].getOuterJoinType( ) );
		assertTrue( joins[ 0 ].isSQL92( ) );
		db.createStatement( ).execute( "INSERT INTO ORDERS VALUES (13, NULL, 1)" );
		// The left outer join keeps order 13, which has no customer: 3 + 1 = 4 rows.
		assertEquals( "the order of no customer too", 4, rows( api.getSQLString( "q2" ) ) );

		assertFalse( api.set( "q2", "ORDERS", "NO_COLUMN", "=", "CUSTOMERS", "ID" ) );
		assertTrue( api.getError( ).indexOf( "void \"FROM\" column name" ) >= 0 );
	}

	@Test
	public void conditionQBESubqueryAndUnion( ) throws Exception
	{
		query( );
		assertTrue( api.set( "q1", new AndInfo( "AND", "ORDERS.AMOUNT", ">", "10" ) ) );
		AndInfo[] ands = api.getAndInfos( "q1" );
		assertEquals( 1, ands.length );
		assertEquals( "ORDERS.AMOUNT", ands[ 0 ].getExpression1( ) );
		assertEquals( ">", ands[ 0 ].getOperator( ) );
		assertEquals( "10", ands[ 0 ].getExpression2( ) );
		assertEquals( "AND", ands[ 0 ].getLogic( ) );
		// The form with a data source name adds a second copy of the condition.
		assertTrue( api.getError( ), api.set( "", "q1", new AndInfo( "AND", "ORDERS.AMOUNT", ">", "10" ) ) );
		assertEquals( "the data source's query takes it too", 2, api.getAndInfos( "q1" ).length );
		// AMOUNT > 10 leaves orders 11 and 12.
		assertEquals( 2, rows( api.getSQLString( "q1" ) ) );

		assertTrue( api.set( "q1", new QBEInfo( "CUSTOMERS", "NAME", "= 'Ann'" ) ) );
		QBEInfo[] qbe = api.getQBEInfos( "q1" );
		assertEquals( 1, qbe.length );
		assertEquals( "NAME", qbe[ 0 ].getColumnName( ) );
		assertEquals( "= 'Ann'", qbe[ 0 ].getExpression( ) );
		// Only Ann's order 11 (amount 20) passes both the name and the amount condition.
		assertEquals( 1, rows( api.getSQLString( "q1" ) ) );
		assertTrue( api.delete( "q1", "CUSTOMERS", "NAME", "= 'Ann'" ) );

		QueryFieldInfo name = new QueryFieldInfo( "CUSTOMERS", "NAME" );
		assertNotNull( api.getError( ), api.insert( "bobs", name, null, new QueryQBEInfo( "NAME", "= 'Bob'" ), null ) );
		assertEquals( 1, rows( api.getSQLString( "bobs" ) ) );
		// "@bobs" names the query bobs. The generated SQL must not keep the marker.
		assertTrue( api.set( "q1", new SubQueryInfo( "AND", "CUSTOMERS.NAME", "IN", "@bobs" ) ) );
		assertEquals( Arrays.asList( new String[] { "bobs" } ), list( api.getSubQueries( "q1" ) ) );
		assertFalse( api.getSQLString( "q1" ), api.getSQLString( "q1" ).indexOf( "@bobs" ) >= 0 );

		assertNotNull( api.insert( "all", name, null, null, null ) );
		assertTrue( api.set( "bobs", new UnionInfo( "all", true ) ) );
		UnionInfos unions = api.getUnionInfos( "bobs" );
		assertEquals( 1, unions.getInfoNumber( ) );
		assertEquals( 0, api.getUnionQueries( "bobs", false ).length );
		assertEquals( "reading the unions keeps them", 1, api.getUnionInfos( "bobs" ).getInfoNumber( ) );
		assertTrue( list( api.getUnionableQueries( "bobs" ) ).contains( "all" ) );
		// Bob plus both customers from "all": 3 rows, with the duplicate kept.
		assertEquals( 3, rows( api.getSQLString( "bobs" ) ) );
		// The subquery now yields Ann and Bob, so orders 11 and 12 pass.
		assertEquals( "the subquery gives both names now", 2, rows( api.getSQLString( "q1" ) ) );
	}

	@Test
	public void computedColumn( ) throws Exception
	{
		query( );
		String h = api.insertCompCol( "q1", "TWICE", "ORDERS.AMOUNT * 2" );
		assertNotNull( api.getError( ), h );
		assertEquals( Arrays.asList( new String[] { "TWICE" } ), list( api.getCompColumns( "q1" ) ) );
		assertTrue( api.setCompCol( "q1", "TWICE", "ORDERS.AMOUNT * 3" ) );
		ResultSet rs = db.createStatement( ).executeQuery( api.getSQLString( "q1" ) + " ORDER BY ORDERS.ID" );
		assertTrue( rs.next( ) );
		// The first order (ID 10) has amount 5, and 5 * 3 = 15 shows setCompCol replaced the * 2
		// expression.
		assertEquals( 15, rs.getInt( "TWICE" ) );

		// "twice" is refused because it differs from TWICE only in case.
		assertNull( api.insertCompCol( "q1", "twice", "1" ) );
		assertTrue( api.deleteCompCol( "q1", "TWICE" ) );
		assertEquals( 0, api.getCompColumns( "q1" ).length );
		assertTrue( api.getSQLString( "q1" ).indexOf( "TWICE" ) < 0 );
	}

	@Test
	public void formulasParse( )
	{
		query( );
		String f1 = api.insert( "f1", "@AMOUNT * 2", "double amount" );
		assertNotNull( api.getError( ), f1 );
		assertNull( api.parseFormulae( ) );
		assertEquals( "@AMOUNT * 2", api.getFormulaInfo( f1 ).getExpression( ) );
		assertTrue( list( api.getFormulaeForQuery( "q1" ) ).contains( "f1" ) );
		assertTrue( list( api.getFormulaeCanBeGroupedBy( "q1" ) ).contains( "f1" ) );

		// A formula with an unknown field still gets a handle. The error shows only in
		// parseFormulae.
		assertNotNull( api.insert( "f2", "@NO_SUCH_FIELD + 1", "" ) );
		String msg = api.parseFormulae( );
		assertNotNull( msg );
		assertTrue( msg, msg.indexOf( "NO_SUCH_FIELD" ) >= 0 );
		// A formula that does not parse is left out of the query's formulae.
		assertFalse( list( api.getFormulaeForQuery( "q1" ) ).contains( "f2" ) );
		assertTrue( api.set( api.getHandle( "f2", CatalogAPI.FORMULA ), new FormulaInfo( "f2", "", "(@f1 + 1" ) ) );
		assertTrue( api.parseFormulae( ).indexOf( "')' expected" ) >= 0 );
		// One formula may use another by name.
		assertTrue( api.set( api.getHandle( "f2", CatalogAPI.FORMULA ), new FormulaInfo( "f2", "", "@f1 + 1" ) ) );
		assertNull( api.parseFormulae( ) );
	}

	@Test
	public void summaries( )
	{
		query( );
		String s1 = api.insert( "s1", CatalogAPI.SUM, "total", "AMOUNT", "NAME" );
		assertNotNull( api.getError( ), s1 );
		assertEquals( Arrays.asList( new String[] { "s1" } ), list( api.getSummaries( ) ) );
		SummaryInfo info = api.getSummaryInfo( s1 );
		assertEquals( "Sum", info.getFunction( ) );
		assertEquals( "AMOUNT", info.getField( ) );
		assertEquals( "NAME", info.getGroupBy( ) );
		assertTrue( list( api.getSummariesForQuery( "q1" ) ).contains( "s1" ) );
		assertTrue( list( api.getSummaryCanBeSortedBy( "q1", "NAME" ) ).contains( "s1" ) );
		// Sum is not among the VARCHAR functions, so s2 below is kept but reported as not
		// applying.
		assertEquals( Arrays.asList( new String[] { "Count", "DistinctCount", "Maximum", "Minimum" } ),
				list( api.getFunctions( Types.VARCHAR ) ) );

		String s2 = api.insert( "s2", CatalogAPI.SUM, "", "NAME", null );
		assertNotNull( s2 );
		assertTrue( api.getError( ), api.getError( ).indexOf( "does not apply" ) >= 0 );
		// Switching s2 to Count clears the parse errors.
		assertTrue( api.set( s2, new SummaryInfo( "s2", "", "Count", "NAME", "" ) ) );
		assertNull( api.parseFormulae( ) );
	}

	@Test
	public void parametersAndWherePortions( )
	{
		connect( );
		// The cast picks the overload that takes a String.
		String p1 = api.insert( "p1", CatalogAPI.INTEGER, "constant", "5", (String) null );
		assertNotNull( api.getError( ), p1 );
		assertNotNull( api.insert( "p2", CatalogAPI.STRING, "list", "a", "", -1 ) );
		assertEquals( Arrays.asList( new String[] { "p1", "p2" } ), list( api.getParameter( ) ) );
		assertEquals( CatalogAPI.INTEGER, api.getParameterInfo( p1 ).getType( ) );
		assertEquals( "5", api.getParameterInfo( p1 ).getDefaultValues( )[ 0 ] );
		// "five" is not an integer default, so no handle is returned.
		assertNull( api.insert( "p3", CatalogAPI.INTEGER, "constant", "five", (String) null ) );

		ParameterInfo good = new ParameterInfo( "p1", "", "How many?", CatalogAPI.INTEGER );
		good.setLimit( "1", ParameterInfo.MIN );
		good.setLimit( "9", ParameterInfo.MAX );
		good.setOperator( ParameterInfo.BETWEEN );
		good.setDefaultValue( "7" );
		// Default 7 lies within the limits 1 to 9.
		assertTrue( api.getError( ), api.checkParam( good ) );
		assertTrue( api.set( p1, good ) );
		assertEquals( "7", api.getParameterInfo( p1 ).getDefaultValues( )[ 0 ] );
		ParameterInfo bad = new ParameterInfo( "p1", "", "", CatalogAPI.INTEGER );
		bad.setDefaultValue( "seven" );
		assertFalse( api.checkParam( bad ) );
		assertTrue( api.getError( ).indexOf( "seven" ) >= 0 );
		good.setDefaultValue( "12" );
		// Default 12 lies above the limit of 9.
		assertFalse( "outside the limits", api.checkParam( good ) );

		WherePortionInfo where = new WherePortionInfo( );
		where.add( "user", "AMOUNT", ">", "10", true );
		where.add( "user", "AMOUNT", "<", "100", false );
		String wp = api.insert( "wp1", "filter", where );
		assertNotNull( api.getError( ), wp );
		assertEquals( wp, api.getHandle( "wp1", CatalogAPI.WHEREPORTION ) );
		// A second where portion with the same name is refused.
		assertNull( api.insert( "wp1", "filter", where ) );
	}

	@Test
	public void userDataSourceSQLFileAndProcedure( ) throws Exception
	{
		connect( );
		// The cast picks the user data source overload.
		String uds = api.insert( "uds1", OrdersSource.class.getName( ), URL, (UDSColumnInfo) null );
		assertNotNull( api.getError( ), uds );
		assertEquals( Arrays.asList( new String[] { "uds1" } ), list( api.getUDSs( ) ) );
		assertArrayEquals( new String[] { "ID", "AMOUNT" }, api.getUDSColumns( "uds1" ) );
		assertTrue( api.updateUDS( "uds1" ) );
		// A class that is not a JRUserDataSource is refused.
		assertNull( api.insert( "uds2", "java.lang.String", URL, (UDSColumnInfo) null ) );

		File sql = tmp.newFile( "names.sql" );
		FileWriter w = new FileWriter( sql );
		w.write( "SELECT NAME FROM CUSTOMERS;\n" );
		w.close( );
		assertNotNull( api.getError( ), api.insert( "sql1", sql.getPath( ) ) );
		assertEquals( Arrays.asList( new String[] { "sql1" } ), list( api.getSQLs( ) ) );
		assertArrayEquals( new String[] { "NAME" }, api.getSQLColumns( "sql1" ) );
		// The stored SQL drops the file's trailing semicolon and newline.
		assertEquals( "SELECT NAME FROM CUSTOMERS", api.getSQLString( "sql1" ) );
		File bad = tmp.newFile( "bad.sql" );
		w = new FileWriter( bad );
		w.write( "DELETE FROM CUSTOMERS" );
		w.close( );
		// A file that is not a SELECT is refused.
		assertNull( api.insert( "sql2", bad.getPath( ) ) );

		// No parameter exists before this, so the one counted below comes from ordersOf's customer
		// argument.
		String proc = api.insert( "", "proc1", "ORDERS_OF", "PUBLIC", null, null, 0, false );
		assertNotNull( api.getError( ), proc );
		assertEquals( Arrays.asList( new String[] { "proc1" } ), list( api.getProcedureNames( ) ) );
		assertArrayEquals( new String[] { "ID", "AMOUNT" }, api.getProcColumns( "proc1" ) );
		assertTrue( "the procedure's parameter became a catalog parameter", api.getParameter( ).length == 1 );
		assertNull( api.insert( "", "proc2", "NO_SUCH_PROC", "PUBLIC", null, null, 0, false ) );
	}

	@Test
	public void genericInsertRenameDeleteLookup( )
	{
		tables( );
		String h = api.insert( "f9", CatalogAPI.FORMULA );
		assertNotNull( h );
		assertNull( api.insert( "f9", CatalogAPI.FORMULA ) );
		assertTrue( api.getError( ).indexOf( "already exists" ) >= 0 );
		// Names are unique across kinds: a column name cannot be reused for a parameter.
		assertNull( "a field's name is taken too", api.insert( "AMOUNT", CatalogAPI.PARAMETER ) );
		assertTrue( api.isNameExist( "f9" ) );
		assertEquals( h, api.getHandle( "f9", CatalogAPI.FORMULA ) );
		assertEquals( "f9", api.getObjectInfo( h ).getValue( "name" ) );

		// Renaming keeps the handle.
		api.rename( "f9", "f10", CatalogAPI.FORMULA );
		assertEquals( h, api.getHandle( "f10", CatalogAPI.FORMULA ) );
		assertNull( api.getHandle( "f9", CatalogAPI.FORMULA ) );
		api.rename( "ORDERS", "ORD", CatalogAPI.TABLE );
		assertNull( api.getError( ), api.getError( ) );
		assertTrue( list( api.getTables( ) ).contains( "ORD" ) );

		assertTrue( api.delete( h ) );
		assertEquals( 0, api.getFormulae( ).length );
		// A handle that was already deleted gives false.
		assertFalse( api.delete( h ) );
	}
}
