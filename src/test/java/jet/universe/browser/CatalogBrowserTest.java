package jet.universe.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import guitools.psql.PsqlDialog;
import guitools.tree.SimpleTreeNode;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.UIManager;

import jet.connect.DbColDesc;
import jet.exception.ParseFormulaFailedException;
import jet.jetc.JetCWriter;
import jet.report.JetRptDataSource;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQuery;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;
import toolkit.db.TableInfo;

/**
 * The catalog browser on a catalog over an H2 database: tables CUSTOMERS and ORDERS, a view BIG_ORDERS, the
 * query q1 over both tables (NAME, AMOUNT, joined on the customer), q2 over CUSTOMERS alone,
 * formulas f1 (of AMOUNT), f2 (of CUSTOMER_ID, which q1 does not give) and f3 (does not parse), a
 * summary and a parameter. The confirmations open dialogs: run under Xvfb.
 */
public class CatalogBrowserTest
{
	/**
	 * Another JDBC URL can be given with -Djet.test.db.url; DB_CLOSE_DELAY=-1 keeps the in-memory
	 * H2 database alive while no connection is open.
	 */
	static final String URL = System.getProperty( "jet.test.db.url", "jdbc:h2:mem:browser;DB_CLOSE_DELAY=-1" );

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	private Connection h2;
	private JetUUniverse u;
	private JetUDatabase db;
	private JetUJDBCConnection con;
	private JetUQuery q1, q2;

	@Before
	public void setUp( ) throws Exception
	{
		h2 = DriverManager.getConnection( URL, "sa", "" );
		Statement s = h2.createStatement( );
		// The database outlives each test, so every setUp starts by emptying it.
		s.execute( "DROP ALL OBJECTS" );
		s.execute( "CREATE TABLE CUSTOMERS(ID INT PRIMARY KEY, NAME VARCHAR(40))" );
		s.execute( "CREATE TABLE ORDERS(ID INT PRIMARY KEY, CUSTOMER_ID INT, AMOUNT DECIMAL(10,2))" );
		s.execute( "CREATE VIEW BIG_ORDERS AS SELECT ID, AMOUNT FROM ORDERS WHERE AMOUNT > 100" );
		u = JetUUniverse.BuildDefaultUniverse( new File( tmp.getRoot( ), "demo" ).getPath( ) );
		// This is made the current universe; tearDown sets it back to null.
		JetUUniverse.setUniverse( u );
		db = u.getDatabase( );
		con = new JetUJDBCConnection( "H2", "", URL, "sa", "", 0, "org.h2.Driver" );
		db.addConnection( con );
		// Column information is read over this connection, which is closed again once the tables
		// are added.
		con.connect( );
		table( "CUSTOMERS", TableInfo.TABLE );
		table( "ORDERS", TableInfo.TABLE );
		table( "BIG_ORDERS", TableInfo.VIEW );
		con.disconnect( );

		RptPsqlQuery m = new RptPsqlQuery( );
		m.setUniverse( u, db.getResourceName( ) );
		m.addUFieldByName( "NAME" );
		m.addUFieldByName( "AMOUNT" );
		Vector tables = m.getPsqlTablesVector( );
		// The test takes CUSTOMERS first and ORDERS second, in the order their fields were added.
		PsqlTable customers = (PsqlTable) tables.elementAt( 0 ), orders = (PsqlTable) tables.elementAt( 1 );
		// ORDERS.CUSTOMER_ID = CUSTOMERS.ID, though CUSTOMER_ID is not itself a field of q1.
		m.getPsqlJoinsVector( ).addElement( new PsqlJoin( tables, orders, customers, orders.getColumnByName( "CUSTOMER_ID" ),
				customers.getColumnByName( "ID" ), "=" ) );
		q1 = db.addQuery( "q1", m );
		m = new RptPsqlQuery( );
		m.setUniverse( u, db.getResourceName( ) );
		m.addUFieldByName( "ID" );
		m.addUFieldByName( "NAME" );
		q2 = db.addQuery( "q2", m );

		db.addFormula( "f1", "@AMOUNT * 2", "" );
		db.addFormula( "f2", "@CUSTOMER_ID + 1", "" );
		// This is left incomplete so that parsing fails and f3 is marked invalid.
		db.addFormula( "f3", "@AMOUNT *", "" );
		db.addSummary( "s1", "", "Sum", "AMOUNT", "NAME" );
		db.addParameter( "p1", "String", "constant", "x", null );
		try
		{
			// This is expected to throw on f3, and that failure is the state
			// dataItemsMarkInUseAndInvalid checks.
			db.parseFormulas( true, true );
		}
		catch ( ParseFormulaFailedException e )
		{
			// f3
		}
	}

	private void table( String name, int kind ) throws Exception
	{
		// PUBLIC is H2's default schema, and unquoted names are stored in upper case.
		TableInfo info = new TableInfo( null, "PUBLIC", name, kind );
		info.getColumns( con.getConnection( ) );
		con.addTableView( name, info, null );
	}

	@After
	public void tearDown( ) throws Exception
	{
		JetUUniverse.setUniverse( null );
		// confirmationsBeforeEditing changes this static field; resetting it keeps later tests
		// warned.
		UUniverseBlindEdit.showWarnType = UUniverseBlindEdit.WARNALL;
		h2.close( );
	}

	/**
	 * Renders nodes as "text[children]", with siblings separated by a space.
	 */
	private static String texts( Vector nodes )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < nodes.size( ); i++ )
		{
			SimpleTreeNode n = (SimpleTreeNode) nodes.elementAt( i );
			sb.append( i == 0 ? "" : " " ).append( n.getText( ) );
			if ( n.getChildren( ).size( ) > 0 )
				sb.append( '[' ).append( texts( n.getChildren( ) ) ).append( ']' );
		}
		return sb.toString( );
	}

	@Test
	public void workSetTreeGroupsWhatTheQueryCanUse( )
	{
		UWorkSetTree tree = new UWorkSetTree( u, q1 );
		Vector roots = tree.getRootNodes( );
		// f2 is left out because it uses CUSTOMER_ID, which q1 does not give.
		assertEquals( "q1[CUSTOMERS[NAME] ORDERS[AMOUNT]] Formulas[f1] Summaries[s1] Parameters[p1]", texts( roots ) );
		SimpleTreeNode amount = (SimpleTreeNode) ( (SimpleTreeNode) ( (SimpleTreeNode) roots.elementAt( 0 ) ).getChildren( ).elementAt( 1 ) )
				.getChildren( ).elementAt( 0 );
		assertSame( q1.getFieldByResourceName( "AMOUNT" ), amount.getData( ) );

		tree.setFilter( new UWorkSetTreeAdapter( )
		{
			public boolean generateFieldInQuery( JetUDBTreeNode field )
			{
				return !field.getResourceName( ).equals( "AMOUNT" );
			}
		} );
		// The filter rebuilds the same root vector in place, so the roots read earlier stay
		// current.
		assertSame( roots, tree.getRootNodes( ) );
		// With AMOUNT hidden, ORDERS goes too, along with the formula, summary and parameter
		// groups.
		assertEquals( "q1[CUSTOMERS[NAME]]", texts( roots ) );

		tree.setQuery( u, q2 );
		assertEquals( "q2[CUSTOMERS[ID NAME]]", texts( roots ) );
	}

	@Test
	public void dataItemsMarkInUseAndInvalid( )
	{
		UDataItem f1 = new UDataItem( db.getFormulaByResourceName( "f1" ) );
		Vector used = new Vector( );
		// This is upper case while the resource is f1, so the use list is matched without regard
		// to case.
		used.addElement( "F1" );
		assertTrue( f1.refreshDataObject( u, q1, used ) );
		assertTrue( f1.validToQuery && f1.inUse );
		// An item usable in the query is blue; below, once it is not, it is black.
		assertEquals( new Color( 0, 0, 192 ), f1.getFontColor( ) );
		assertNotSame( UDBTreeNode.itemIcons[ 12 ], f1.getImage( ) );

		// f1 is AMOUNT * 2, so taking AMOUNT out of q1 makes f1 unusable there.
		q1.removeField( q1.getFieldByResourceName( "AMOUNT" ) );
		// true means the state changed.
		assertTrue( f1.refreshDataObject( u, q1, used ) );
		assertFalse( "q1 no longer gives AMOUNT", f1.validToQuery || f1.inUse );
		assertEquals( Color.black, f1.getFontColor( ) );
		assertSame( UDBTreeNode.itemIcons[ 12 ], f1.getImage( ) );

		UDataItem f3 = new UDataItem( db.getFormulaByResourceName( "f3" ) );
		assertTrue( f3.invalid );
		assertNotSame( UDBTreeNode.itemIcons[ 12 ], f3.getImage( ) );

		UDataItem name = new UDataItem( q1.getFieldByResourceName( "NAME" ) );
		// false means nothing changed.
		assertFalse( "the image is kept while the in-use state stays", name.refreshDataObject( u, q1, used ) );
		Image plain = name.getImage( );
		name.setInUse( true );
		Image marked = name.getImage( );
		assertNotSame( plain, marked );
		// Setting the same state again keeps the same image object.
		name.setInUse( true );
		assertSame( marked, name.getImage( ) );
	}

	/** What a modal dialog showed, once answered. */
	static class Answer extends Thread
	{
		final String button;
		final boolean tick;
		Dialog dialog;
		final StringBuffer text = new StringBuffer( );
		boolean hadCheck;

		/**
		 * The thread starts at once, so it is already watching when the test thread blocks in the
		 * modal call.
		 */
		Answer( String button, boolean tick )
		{
			this.button = button;
			this.tick = tick;
			start( );
		}

		public void run( )
		{
			try
			{
				// Polls every 50 ms for up to 200 rounds, about 10 seconds.
				for ( int i = 0; i < 200 && dialog == null; i++ )
				{
					Thread.sleep( 50 );
					Window[] ws = Window.getWindows( );
					for ( int k = 0; k < ws.length; k++ )
						if ( ws[ k ] instanceof Dialog && ( (Dialog) ws[ k ] ).isModal( ) && ws[ k ].isShowing( ) )
							dialog = (Dialog) ws[ k ];
				}
				// let the dialog finish showing (an option pane resets its answer when shown)
				Thread.sleep( 300 );
				// Components are read and clicked on the event thread.
				EventQueue.invokeAndWait( new Runnable( )
				{
					public void run( )
					{
						walk( dialog );
					}
				} );
			}
			catch ( Exception e )
			{
				throw new RuntimeException( e );
			}
		}

		private void walk( Container c )
		{
			Component[] cs = c.getComponents( );
			for ( int i = 0; i < cs.length; i++ )
			{
				Component x = cs[ i ];
				// An AWT Button has no doClick, so it gets an ActionEvent; a JCheckBox is an
				// AbstractButton, so it is kept out of the button match.
				if ( x instanceof Label )
					text.append( ( (Label) x ).getText( ) );
				else if ( x instanceof JLabel )
					text.append( ( (JLabel) x ).getText( ) );
				else if ( x instanceof Checkbox )
				{
					hadCheck = true;
					( (Checkbox) x ).setState( tick );
				}
				else if ( x instanceof JCheckBox )
				{
					hadCheck = true;
					( (JCheckBox) x ).setSelected( tick );
				}
				else if ( x instanceof Button && ( (Button) x ).getLabel( ).equals( button ) )
					x.dispatchEvent( new ActionEvent( x, ActionEvent.ACTION_PERFORMED, button ) );
				else if ( x instanceof AbstractButton && !( x instanceof JCheckBox ) && button.equals( ( (AbstractButton) x ).getText( ) ) )
					( (AbstractButton) x ).doClick( );
				// Descends into every container, Swing buttons and panels included.
				if ( x instanceof Container )
					walk( (Container) x );
			}
		}
	}

	@Test
	public void confirmationsBeforeEditing( ) throws Exception
	{
		JetUTableView view = (JetUTableView) con.GetTableOrViewByResourceName( "BIG_ORDERS" );
		JetUDBTreeNode[] resources = { q1, db.getSummaryByResourceName( "s1" ), db.getFormulaByResourceName( "f1" ),
				q1.getFieldByResourceName( "NAME" ), db.getParameterByResourceName( "p1" ), con,
				con.GetTableOrViewByResourceName( "ORDERS" ), view, (JetUDBTreeNode) db.getResourceByName( "CUSTOMER_ID" ),
				(JetUDBTreeNode) view.getFields( ).elementAt( 0 ), new JetUFileQueryField( "F", new DbColDesc( "F", Types.INTEGER, 0, 0, 1 ) ) };
		// These pair by index with resources above, giving each one its expected type name.
		String[] types = { "Query", "Summary", "Formula", "Query Field", "Parameter", "Connection", "Table", "View", "Table Field",
				"View Field", "SQL File Field" };
		for ( int i = 0; i < resources.length; i++ )
			assertEquals( types[ i ], UUniverseBlindEdit.getTypeStringOfData( resources[ i ] ) );

		// a report in the catalog's folder uses q1
		JetRptDataSource ds = new JetRptDataSource( );
		ds.uQueryName.set( "q1" );
		new JetCWriter( ).write( ds, new File( tmp.getRoot( ), "sales.cls" ).getPath( ), "sales" );

		Frame frame = new Frame( );
		PsqlDialog editor = new PsqlDialog( frame, false );
		try
		{
			// This is the look and feel's own OK label, so the click matches whatever text the
			// locale shows.
			String ok = UIManager.getString( "OptionPane.okButtonText" );
			Answer a = new Answer( ok, true );
			// Ticked and OK: the edit is allowed and later warnings are switched off.
			assertTrue( UUniverseBlindEdit.askModifyData( frame, db.getFormulaByResourceName( "f1" ) ) );
			a.join( );
			assertTrue( a.hadCheck );
			assertEquals( "ticked: warn no more", UUniverseBlindEdit.NOWARN, UUniverseBlindEdit.showWarnType );

			a = new Answer( ok, false );
			// Even with warnings off, a query used by a report still shows a dialog naming that
			// report.
			assertFalse( "a query that reports use cannot be edited", UUniverseBlindEdit.askModifyData( frame, q1 ) );
			a.join( );
			assertTrue( a.text.toString( ), a.text.indexOf( "sales.cls" ) > 0 );

			// Warnings are turned back on so askModifyQuery asks again.
			UUniverseBlindEdit.showWarnType = UUniverseBlindEdit.WARNALL;
			a = new Answer( "Cancel", true );
			assertFalse( UUniverseBlindEdit.askModifyQuery( "q1", editor ) );
			a.join( );
			// The dialog is owned by the editor passed in.
			assertSame( editor, a.dialog.getOwner( ) );
			assertTrue( a.text.toString( ), a.text.indexOf( "sales.cls" ) > 0 );
			assertEquals( "cancelled: the tick does not count", UUniverseBlindEdit.WARNALL, UUniverseBlindEdit.showWarnType );
		}
		finally
		{
			editor.dispose( );
			frame.dispose( );
		}
	}
}
