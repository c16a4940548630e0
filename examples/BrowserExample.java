import guitools.PopMenuBar;
import guitools.psql.PSQL;
import guitools.psql.PsqlDialog;
import guitools.psql.PsqlFrame;
import guitools.tree.SimpleTreeNode;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.browser.UWorkSetTree;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;
import toolkit.db.TableInfo;

/**
 * Builds a catalog over an in-memory H2 database (tables CUSTOMERS and ORDERS) with the query q1
 * over both tables joined on the customer, a formula, a summary and a parameter; prints the tree
 * of what q1 can use; then shows q1 in a PsqlFrame and in a PsqlDialog under its pop-up menu bar
 * and prints what each window shows. Needs a display (xvfb-run).
 */
@SuppressWarnings( "unchecked" )
public class BrowserExample
{
	public static void main( String[] args ) throws Exception
	{
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes. The
		// catalog's connection opens and closes its own connections to the same URL and must still
		// find both tables.
		String url = "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1";
		// This connection stays open until the end of main, and the tables live in it.
		Connection h2 = DriverManager.getConnection( url, "sa", "" );
		Statement s = h2.createStatement( );
		// CUSTOMERS is created first because ORDERS references it.
		s.execute( "CREATE TABLE CUSTOMERS(ID INT PRIMARY KEY, NAME VARCHAR(40))" );
		s.execute( "CREATE TABLE ORDERS(ID INT PRIMARY KEY, CUSTOMER_ID INT REFERENCES CUSTOMERS(ID), AMOUNT DECIMAL(10,2))" );

		JetUUniverse u = JetUUniverse.BuildDefaultUniverse( "demo" );
		JetUUniverse.setUniverse( u );
		JetUDatabase db = u.getDatabase( );
		JetUJDBCConnection con = new JetUJDBCConnection( "H2", "", url, "sa", "", 0, "org.h2.Driver" );
		db.addConnection( con );
		con.connect( );
		String[] names = { "CUSTOMERS", "ORDERS" };
		for ( int i = 0; i < names.length; i++ )
		{
			// Columns are read over the catalog's open connection, so this loop must stay between
			// connect() and disconnect().
			TableInfo info = new TableInfo( null, "PUBLIC", names[ i ], TableInfo.TABLE );
			info.getColumns( con.getConnection( ) );
			con.addTableView( names[ i ], info, null );
		}
		con.disconnect( );

		RptPsqlQuery model = new RptPsqlQuery( );
		model.setUniverse( u, db.getResourceName( ) );
		model.addUFieldByName( "NAME" );
		model.addUFieldByName( "AMOUNT" );
		Vector tables = model.getPsqlTablesVector( );
		// The indexes take CUSTOMERS as the first table of the model and ORDERS as the second.
		PsqlTable customers = (PsqlTable) tables.elementAt( 0 ), orders = (PsqlTable) tables.elementAt( 1 );
		// This mirrors the foreign key declared on ORDERS: ORDERS.CUSTOMER_ID = CUSTOMERS.ID.
		PsqlJoin join = new PsqlJoin( tables, orders, customers, orders.getColumnByName( "CUSTOMER_ID" ), customers.getColumnByName( "ID" ), "=" );
		model.getPsqlJoinsVector( ).addElement( join );
		JetUQuery q1 = db.addQuery( "q1", model );
		db.addFormula( "Double", "@AMOUNT * 2", "" );
		db.addSummary( "Total", "", "Sum", "AMOUNT", "NAME" );
		db.addParameter( "Region", "String", "constant", "North", null );
		// This runs after the formula, summary and parameter are all added.
		db.parseFormulas( true, true );

		System.out.println( "What q1 can use:" );
		print( new UWorkSetTree( u, q1 ).getRootNodes( ), "  " );
		System.out.println( "SQL: " + q1.getSQLString( ) );

		final PsqlFrame frame = new PsqlFrame( true );
		final PsqlDialog dialog = new PsqlDialog( frame, false );
		// This is a final copy, so the anonymous Runnable can use the model.
		final RptPsqlQuery query = model;
		// The windows are built on the event dispatch thread. invokeAndWait returns only when they
		// are done, so the prints below see them.
		EventQueue.invokeAndWait( new Runnable( )
		{
			public void run( )
			{
				frame.setTitle( "q1" );
				frame.setQuery( query );
				frame.displayPsql( );
				dialog.setTitle( "q1" );
				PopMenuBar bar = dialog.getMenuBar( );
				String[] menus = { "File", "Edit", "Query", "View", "Help" };
				for ( int i = 0; i < menus.length; i++ )
				{
					PopupMenu m = new PopupMenu( menus[ i ] );
					m.add( new MenuItem( menus[ i ] + " item" ) );
					bar.addMenu( m );
				}
				// This is called once all five menus are in the bar.
				bar.setMenuBar( );
				dialog.setQuery( query );
				dialog.displayPsql( );
			}
		} );

		System.out.println( "PsqlFrame at " + frame.getBounds( ) + ", showing " + frame.isShowing( ) );
		describe( frame.getPSQL( ), query, join );
		System.out.println( "PsqlDialog at " + dialog.getBounds( ) + ", showing " + dialog.isShowing( ) );
		StringBuffer labels = new StringBuffer( );
		// The cast below takes every component of the bar to be a Label. Any other kind throws
		// ClassCastException.
		Component[] cs = dialog.getMenuBar( ).getComponents( );
		for ( int i = 0; i < cs.length; i++ )
			labels.append( "  " ).append( ( (Label) cs[ i ] ).getText( ) ).append( " at x " ).append( cs[ i ].getX( ) );
		System.out.println( "  pop-up menu bar:" + labels );
		describe( dialog.getPSQL( ), query, join );
		System.out.println( "Windows open: " + PsqlFrame.getPsqlCount( ) + " frame, " + PsqlDialog.getPsqlCount( ) + " dialog" );

		// The windows are disposed on the event thread before the counts are printed again.
		EventQueue.invokeAndWait( new Runnable( )
		{
			public void run( )
			{
				dialog.dispose( );
				frame.dispose( );
			}
		} );
		System.out.println( "After dispose: " + PsqlFrame.getPsqlCount( ) + " frame, " + PsqlDialog.getPsqlCount( ) + " dialog" );
		h2.close( );
		// AWT threads can keep the JVM running after main returns.
		System.exit( 0 );
	}

	/**
	 * Prints depth first, with two more spaces of indent per level. A node without data prints as
	 * "group".
	 */
	static void print( Vector nodes, String indent )
	{
		for ( int i = 0; i < nodes.size( ); i++ )
		{
			SimpleTreeNode n = (SimpleTreeNode) nodes.elementAt( i );
			String kind = n.getData( ) == null ? "group" : n.getData( ).getClass( ).getSimpleName( );
			System.out.println( indent + n.getText( ) + "  (" + kind + ")" );
			print( n.getChildren( ), indent + "  " );
		}
	}

	/**
	 * Uses line[0] and line[1] as the two ends of the join line. Row 0 of the QBE grid is printed
	 * as the column and row 1 as its table, with one grid column per selected column.
	 */
	static void describe( PSQL view, RptPsqlQuery query, PsqlJoin join )
	{
		System.out.println( "  query view at " + view.getBounds( ) );
		for ( int i = 0; i < query.getPsqlTablesVector( ).size( ); i++ )
		{
			PsqlTable t = (PsqlTable) query.getPsqlTablesVector( ).elementAt( i );
			System.out.println( "    table " + t.getName( ) + " " + t.getColumns( ).size( ) + " columns, box "
					+ view.getTableViewer( ).getTableBounds( t ) );
		}
		Point[] line = view.getTableViewer( ).getJoinLine( join );
		System.out.println( "    join " + join.getTableFrom( ).getName( ) + "." + join.getColumnFrom( ).getName( ) + " "
				+ join.getOperator( ) + " " + join.getTableTo( ).getName( ) + "." + join.getColumnTo( ).getName( ) + ": line ("
				+ line[ 0 ].x + "," + line[ 0 ].y + ") to (" + line[ 1 ].x + "," + line[ 1 ].y + ")" );
		for ( int c = 0; c < query.getSelColsVector( ).size( ); c++ )
			System.out.println( "    selected column " + view.getQbe( ).getCellText( 1, c ) + "." + view.getQbe( ).getCellText( 0, c ) );
	}
}
