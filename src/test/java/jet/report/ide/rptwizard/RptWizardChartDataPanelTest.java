package jet.report.ide.rptwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import chart.data.ChartTypeInfo;

import guitools.sheetPanel;
import guitools.tree.Tree;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jet.util.HashVector;

import org.junit.Test;

/**
 * The wizard's chart data page, opened in a window (under Xvfb), given the report's group
 * and its summary and a bar chart: a summary picked in the Groups page becomes the chart's
 * data, its group the category.
 */
public class RptWizardChartDataPanelTest
{
	static Component find( Container c, String name )
	{
		for ( int i = 0; i < c.getComponentCount( ); i++ )
		{
			Component k = c.getComponent( i );
			// Depth-first: the first component with this name, searching children before later
			// siblings. A component with no name never matches.
			if ( name.equals( k.getName( ) ) )
				return k;
			if ( k instanceof Container && find( (Container) k, name ) != null )
				return find( (Container) k, name );
		}
		return null;
	}

	static void press( Component c, int x, int y, int id )
	{
		// No modifiers, one click, not a popup trigger.
		c.dispatchEvent( new MouseEvent( c, id, System.currentTimeMillis( ), 0, x, y, 1, false ) );
	}

	@Test
	public void summaryOfAGroupBecomesTheChartsDataAndTheGroupItsCategory( ) throws Exception
	{
		Orders o = new Orders( );
		Frame frame = new Frame( "Chart data" );
		try
		{
			RptWizardChartDataPanel panel = new RptWizardChartDataPanel( frame, o.dataSource, null );
			frame.add( panel.rootPanel );
			frame.setSize( 540, 370 );
			// The frame is shown at a fixed size so the tree rows sit where the press below
			// expects them.
			frame.setVisible( true );
			HashVector groups = new HashVector( 2 );
			// Only the key names a group here. Its list is empty.
			groups.put( "Region", new Vector( ) );
			panel.setGroupInfo( groups );
			Vector sums = new Vector( );
			sums.addElement( new WzdSummaryInfo( o.sumSales, null, "Total", null ) );
			panel.setSumInfo( sums );
			panel.setChartType( new int[] { ChartTypeInfo.BUILTINTYPES[ 0 ][ 0 ] } );

			Choice position = (Choice) find( panel.rootPanel, "chcPos" );
			assertEquals( "Report Region", position.getItem( 0 ) + " " + position.getItem( 1 ) );
			assertEquals( "Region", panel.getSection( ) );

			// The Groups page shows Report > Region > SumSales; SumSales (the third row) is picked
			// and added, twice: a bar chart takes one value.
			sheetPanel sheet = (sheetPanel) find( panel.rootPanel, "sheetPanel" );
			// The second page of the sheet is the Groups page. Its first component is the tree.
			Component groupsView = ( (Container) sheet.getComponent( 1 ) ).getComponent( 0 );
			// Rows are counted from 0, so 2 * ROW_HEIGHT + 5 falls inside the third row, SumSales.
			press( groupsView, 60, 2 * Tree.ROW_HEIGHT + 5, MouseEvent.MOUSE_PRESSED );
			Component addData = find( panel.rootPanel, "DefaultButton1" );
			press( addData, 5, 5, MouseEvent.MOUSE_CLICKED );
			// The second add leaves a single value, as the check below shows.
			press( addData, 5, 5, MouseEvent.MOUSE_CLICKED );

			assertEquals( "[SumSales]", panel.getValue( ).toString( ) );
			assertEquals( "[Region]", panel.getGroup1Name( ).toString( ) );
			assertEquals( "[]", panel.getGroup2Name( ).toString( ) );
			assertEquals( "Once per report", panel.getPutPos( ) );
			// The placement is the panel's report choice, which reads "Once per report".
			assertEquals( RptWizardChartDataPanel.strReport, panel.getPutPos( ) );
			assertFalse( panel.isSameLevel( ) );
			assertEquals( true, panel.ifPlacedOnHeader( ) );
			assertEquals( true, panel.canLeave( ) );
		}
		finally
		{
			frame.dispose( );
		}
	}
}
