package guitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import org.junit.Test;

/** A bar of pop-up menus in a Dialog (opens a window: run under Xvfb). */
public class PopMenuBarTest
{
	@Test
	public void fiveMenusSitOnTheBarAndAClickOpensOne( ) throws Exception
	{
		Frame frame = new Frame( );
		final Dialog dialog = new Dialog( frame, "query" );
		try
		{
			final PopMenuBar bar = new PopMenuBar( );
			// With no layout on the dialog, the label positions checked below come from the bar
			// alone.
			dialog.setLayout( null );
			dialog.add( bar );
			for ( int i = 0; i < 5; i++ )
			{
				PopupMenu menu = new PopupMenu( "Menu" + i );
				menu.add( "Item" + i );
				bar.addMenu( menu );
			}
			// Called once all five menus are added, so the bar builds one label per menu.
			bar.setMenuBar( );
			dialog.setSize( 420, 120 );
			// Shown on the event thread, so the labels have their sizes before they are read.
			EventQueue.invokeAndWait( new Runnable( )
			{
				public void run( )
				{
					dialog.setVisible( true );
				}
			} );

			Component[] labels = bar.getComponents( );
			assertEquals( 5, labels.length );
			for ( int i = 0; i < labels.length; i++ )
			{
				assertEquals( "Menu" + i, ( (Label) labels[ i ] ).getText( ) );
				// Each label must end inside the bar and start at or after the end of the one
				// before it.
				assertTrue( "label " + i + " at " + labels[ i ].getBounds( ),
						labels[ i ].getX( ) + labels[ i ].getWidth( ) <= bar.getWidth( ) );
				if ( i > 0 )
					assertTrue( labels[ i ].getX( ) >= labels[ i - 1 ].getX( ) + labels[ i - 1 ].getWidth( ) );
			}

			final Label last = (Label) labels[ 4 ];
			EventQueue.invokeAndWait( new Runnable( )
			{
				public void run( )
				{
					// Click at (5, 5) in the last label's own coordinates, with a click count of
					// 1.
					bar.mouseClicked( new MouseEvent( last, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false ) );
				}
			} );
			// The clicked label is marked with the active caption colour and held as the
			// selection.
			assertEquals( SystemColor.activeCaption, last.getBackground( ) );
			assertEquals( last, bar.selectedLabel );
		}
		finally
		{
			dialog.dispose( );
			frame.dispose( );
		}
	}
}
