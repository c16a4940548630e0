package guitools.psql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Types;
import java.util.Vector;

import org.junit.Test;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/** A two-table query with a join shown in a PsqlFrame and a PsqlDialog (opens windows: run under Xvfb). */
public class PsqlFrameTest
{
	/**
	 * The same two tables as the catalog tests, with the join ORDERS.CUSTOMER_ID = CUSTOMERS.ID
	 * and the condition "> 10" on AMOUNT.
	 */
	static PsqlQuery query( )
	{
		PsqlTable customers = new PsqlTable( null, "PUBLIC", "CUSTOMERS", "TABLE" );
		customers.addColumn( new PsqlColumn( "ID", Types.INTEGER, 10, 0, 0 ) );
		customers.addColumn( new PsqlColumn( "NAME", Types.VARCHAR, 40, 0, 1 ) );
		PsqlTable orders = new PsqlTable( null, "PUBLIC", "ORDERS", "TABLE" );
		orders.addColumn( new PsqlColumn( "ID", Types.INTEGER, 10, 0, 0 ) );
		orders.addColumn( new PsqlColumn( "CUSTOMER_ID", Types.INTEGER, 10, 0, 1 ) );
		orders.addColumn( new PsqlColumn( "AMOUNT", Types.DECIMAL, 10, 2, 1 ) );
		PsqlQuery q = new PsqlQuery( );
		Vector tables = new Vector( );
		tables.addElement( customers );
		tables.addElement( orders );
		q.initialPsqlTables( tables );
		q.getPsqlJoinsVector( ).addElement( new PsqlJoin( tables, orders, customers, orders.getColumnByName( "CUSTOMER_ID" ),
				customers.getColumnByName( "ID" ), "=" ) );
		q.getSelColsVector( ).addElement( new PsqlSelColumn( "CUSTOMERS", "NAME", Types.VARCHAR, "VARCHAR", 40, 0, 0, 0, 1, "NAME" ) );
		PsqlSelColumn amount = new PsqlSelColumn( "ORDERS", "AMOUNT", Types.DECIMAL, "DECIMAL", 10, 2, 0, 0, 1, "AMOUNT" );
		amount.getConditionsVector( ).addElement( "> 10" );
		q.getSelColsVector( ).addElement( amount );
		return q;
	}

	private static void onEventThread( Runnable r ) throws Exception
	{
		EventQueue.invokeAndWait( r );
	}

	@Test
	public void frameAndDialogShowTheQueryAndAreCounted( ) throws Exception
	{
		final PsqlQuery q = query( );
		// Counts are read before building, so windows left by other tests do not change the
		// expected numbers.
		int frames = PsqlFrame.getPsqlCount( );
		int dialogs = PsqlDialog.getPsqlCount( );
		final PsqlFrame frame = new PsqlFrame( true );
		assertEquals( frames + 1, PsqlFrame.getPsqlCount( ) );
		final PsqlDialog dialog = new PsqlDialog( frame, false );
		assertEquals( dialogs + 1, PsqlDialog.getPsqlCount( ) );
		final Vector events = new Vector( );
		try
		{
			onEventThread( new Runnable( )
			{
				public void run( )
				{
					// Query and display are set on the event thread, because the windows are
					// realised there.
					frame.setQuery( q );
					frame.displayPsql( );
					dialog.setQuery( q );
					dialog.displayPsql( );
				}
			} );
			PSQL view = frame.getPSQL( );
			// Added after display; only the frame's view is listened to, so exactly one event is
			// expected on dispose.
			view.addPropertyChangeListener( "Dispose PSQL", new PropertyChangeListener( )
			{
				public void propertyChange( PropertyChangeEvent e )
				{
					events.addElement( e.getSource( ) );
				}
			} );
			assertTrue( frame.isShowing( ) && view.isShowing( ) );
			assertSame( frame, view.getParent( ) );
			// The frame's menu bar has exactly one menu, the one the view supplies.
			assertEquals( "the frame's own menu bar holds the view's menu", 1, frame.getMenuBar( ).getMenuCount( ) );
			Rectangle inside = new Rectangle( frame.getSize( ) );
			assertTrue( view.getBounds( ).toString( ), inside.contains( view.getBounds( ) ) );
			assertTrue( view.getTableViewer( ).getHeight( ) > 0 && view.getQbe( ).getHeight( ) > 0 );

			// the tables side by side, the join from ORDERS.CUSTOMER_ID (row 2) to CUSTOMERS.ID (row 1)
			PSQL.TableViewer tv = view.getTableViewer( );
			PsqlTable customers = (PsqlTable) q.getPsqlTablesVector( ).elementAt( 0 );
			PsqlTable orders = (PsqlTable) q.getPsqlTablesVector( ).elementAt( 1 );
			Rectangle c = tv.getTableBounds( customers ), o = tv.getTableBounds( orders );
			assertTrue( c.x + c.width < o.x );
			Point[] line = tv.getJoinLine( (PsqlJoin) q.getPsqlJoinsVector( ).elementAt( 0 ) );
			// Row height comes from CUSTOMERS' box: its height less 2, split over 3 rows. For a
			// height of 62, row is 20.
			int row = ( c.height - 2 ) / 3;
			assertEquals( o.x, line[ 0 ].x );
			// The line starts in the middle of ORDERS' third row, the CUSTOMER_ID row. With row
			// 20, that is o.y + 40 + 10.
			assertEquals( o.y + 2 * row + row / 2, line[ 0 ].y );
			// The line ends on the last pixel column of CUSTOMERS' box, in the middle of its
			// second row, the ID row.
			assertEquals( c.x + c.width - 1, line[ 1 ].x );
			assertEquals( c.y + row + row / 2, line[ 1 ].y );
			BufferedImage img = new BufferedImage( tv.getWidth( ), tv.getHeight( ), BufferedImage.TYPE_INT_RGB );
			tv.paint( img.getGraphics( ) );
			// The join line's first point is painted in the join colour.
			assertEquals( PSQL.JOIN_COLOR.getRGB( ), img.getRGB( line[ 0 ].x, line[ 0 ].y ) );

			PSQL.Qbe qbe = view.getQbe( );
			// A QBE cell is (row, column): row 0 holds names, row 1 tables and row 3 conditions.
			assertEquals( "NAME", qbe.getCellText( 0, 0 ) );
			assertEquals( "ORDERS", qbe.getCellText( 1, 1 ) );
			assertEquals( "> 10", qbe.getCellText( 3, 1 ) );

			PSQL inDialog = dialog.getPSQL( );
			assertTrue( dialog.isShowing( ) && inDialog.isShowing( ) );
			assertEquals( 52, inDialog.getY( ) );
			// The dialog's view starts below its menu bar.
			assertTrue( inDialog.getY( ) >= dialog.getMenuBar( ).getY( ) + dialog.getMenuBar( ).getHeight( ) );
		}
		finally
		{
			// Disposal also runs on the event thread, and in the finally block so the windows are
			// released when an assertion fails.
			onEventThread( new Runnable( )
			{
				public void run( )
				{
					dialog.dispose( );
					frame.dispose( );
				}
			} );
		}
		assertTrue( frame.isDisposed( ) && dialog.isDisposed( ) );
		assertFalse( "their windows are released", frame.isDisplayable( ) || dialog.isDisplayable( ) );
		assertEquals( 1, events.size( ) );
		assertSame( frame, events.elementAt( 0 ) );
		// Disposing lowers each count back to its value before the test.
		assertEquals( frames, PsqlFrame.getPsqlCount( ) );
		assertEquals( dialogs, PsqlDialog.getPsqlCount( ) );
	}
}
