package jet.report.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;

import org.junit.Test;

/**
 * The designer's cross tab built from header and summary choices, laid out, resized and
 * given a special summary. Sales summed by Region across and by Year and Quarter down.
 */
public class CrossTabControllerTest
{
	static JetRptCTCrossTab create( )
	{
		Vector columns = new Vector( ), rows = new Vector( ), sums = new Vector( );
		columns.addElement( new CTHdFldInfo( "Region", true ) );
		rows.addElement( new CTHdFldInfo( "Year", false ) );
		rows.addElement( new CTHdFldInfo( "Quarter", false ) );
		sums.addElement( new CTSumFldInfo( "Sales", "Sum" ) );
		// The returned cross tab has no gaps yet. They are set to 2 here so the positions below
		// match the API test.
		JetRptCTCrossTab ct = CrossTabController.createCrossTab( null, columns, rows, sums, false, -1 );
		ct.hGap.set( 2 );
		ct.vGap.set( 2 );
		return ct;
	}

	/** The cell of summary index at (column level, row level), or null. */
	static JetRptCTAggField cell( JetRptCTCrossTab ct, int x, int y, int index )
	{
		Vector children = ct.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( o instanceof JetRptCTAggField && ( (JetRptCTAggField) o ).xdepth.get( ) == x
					&& ( (JetRptCTAggField) o ).ydepth.get( ) == y && ( (JetRptCTAggField) o ).index.get( ) == index )
				return (JetRptCTAggField) o;
		}
		return null;
	}

	static String bounds( JRObjectTemplate o )
	{
		return o.x.get( ) + "," + o.y.get( ) + "," + o.width.get( ) + "," + o.height.get( );
	}

	@Test
	public void createLayOutResizeAndAddASpecialSummary( )
	{
		JetRptCTCrossTab ct = create( );

		// A text and a column header per level, a cell for each (column level, row level) with the
		// totals, one aggregate info, and no labels since the summary has none.
		String kinds = "";
		Vector children = ct.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( o instanceof JetRptCTHdDBField )
				kinds += ( (JetRptCTHdDBField) o ).columnName.get( ) + ( (JetRptCTHdDBField) o ).depth.get( )
						+ ( ( (JetRptCTHdDBField) o ).isXheader.get( ) ? "x " : "y " );
			else if ( o instanceof JetRptCTHdTextField )
				kinds += "T" + ( (JetRptCTHdTextField) o ).depth.get( ) + ( ( (JetRptCTHdTextField) o ).isXheader.get( ) ? "x " : "y " );
			else if ( o instanceof JetRptCTAggField )
				kinds += "C" + ( (JetRptCTAggField) o ).xdepth.get( ) + ( (JetRptCTAggField) o ).ydepth.get( ) + " ";
			else
				kinds += "I" + ( (JetRptCTAggInfo) o ).index.get( ) + ( (JetRptCTAggInfo) o ).aggFunc.get( )
						+ ( (JetRptCTAggInfo) o ).field.get( ) + " ";
		}
		// Children come level by level. The level-0 text, header and first cell come first, with
		// the aggregate info right after that cell. Then come the level-1 row header and the
		// remaining cells, column level 0 before 1.
		assertEquals( "T0x Region0x T0y Year0y C00 I0SumSales T1y Quarter1y C01 C02 C10 C11 C12 ", kinds );

		CrossTabController c = new CrossTabController( ct );
		assertEquals( 2, c.getRowInfo( ).size( ) );
		assertEquals( "Region", ( (CTHdFldInfo) c.getColumnInfo( ).elementAt( 0 ) ).fldname );
		// getShow is false here because the summary was given no label.
		assertFalse( c.getShow( ) );
		// Detail cells follow the row headers (x 2..166), the total column is right of them; the
		// total row is at the bottom.
		int[] xs = { 254, 170 }, ys = { 74, 50, 26 };
		for ( int x = 0; x < 2; x++ )
			for ( int y = 0; y < 3; y++ )
				assertEquals( "cell " + x + "," + y, xs[ x ] + "," + ys[ y ] + ",80,20", bounds( cell( ct, x, y, 0 ) ) );
		// 337 = 254+80+3 and 97 = 74+20+3, the same bounds the API controller gives.
		assertEquals( "337,97", ct.width.get( ) + "," + ct.height.get( ) );

		// Cells of one column share the width link of the field named.
		cell( ct, 0, 2, 0 ).width.setChangeByObject( "TotalWidth" );
		Vector named = new Vector( );
		named.addElement( cell( ct, 0, 2, 0 ) );
		c.layoutCrossTab( named );
		assertEquals( "TotalWidth", cell( ct, 0, 0, 0 ).width.getChangeByObjectName( ) );
		assertEquals( null, cell( ct, 1, 0, 0 ).width.getChangeByObject( ) );

		// Widening the total column moves nothing left of it and widens the cross tab.
		for ( int y = 0; y < 3; y++ )
			cell( ct, 0, y, 0 ).width.set( 100 );
		// Only the total column was widened, so it keeps x 254 and the detail column keeps 170.
		c.changeSize( true, true, null );
		assertEquals( "254,74,100,20", bounds( cell( ct, 0, 0, 0 ) ) );
		assertEquals( "170,74,80,20", bounds( cell( ct, 1, 0, 0 ) ) );
		assertEquals( 254 + 100 + 3, ct.width.get( ) );

		// A special summary of type 1 broken by column level 0 goes in the total column only.
		CTSpecialFldInfo spec = new CTSpecialFldInfo( "Sales", "Sum", "", 1, 0, -1, "PercentOfTotal", true, 0 );
		c.insertASpe( spec, 1, null );
		int n = 0;
		children = ct.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptCTAggSpecialField )
			{
				JetRptCTAggSpecialField f = (JetRptCTAggSpecialField) children.elementAt( i );
				assertEquals( "0,1,1,0,-1,true,PercentOfTotal", f.xdepth.get( ) + "," + f.index.get( ) + "," + f.type.get( ) + ","
						+ f.breakBy.get( ) + "," + f.refer.get( ) + "," + f.isXheader.get( ) + "," + f.function.get( ) );
				n++;
			}
		// One special cell per row level, all in column level 0.
		assertEquals( 3, n );

		// With its aggregate info the cross tab lays out again: the special cells beside the total.
		JetRptCTAggInfo info = new JetRptCTAggInfo( );
		info.index.set( 1 );
		info.aggFunc.set( "Sum" );
		info.field.set( "Sales" );
		ct.add( info );
		c = new CrossTabController( ct );
		assertTrue( c.getSummaryInfo( ).elementAt( 1 ) instanceof CTSpecialFldInfo );
		assertEquals( "254,74,100,20", bounds( cell( ct, 0, 0, 0 ) ) );
		// The special cell sits at 254+100 = 354, with no gap after the 100-wide total cell. The
		// cross tab widens to 254+100+80+3.
		assertEquals( "354,74,80,20", bounds( cell( ct, 0, 0, 1 ) ) );
		assertEquals( "170,26,80,20", bounds( cell( ct, 1, 2, 0 ) ) );
		assertEquals( 254 + 180 + 3, ct.width.get( ) );
	}

	@Test
	public void labelsOfSummariesGetABandOfTheirOwn( )
	{
		Vector columns = new Vector( ), rows = new Vector( ), sums = new Vector( );
		columns.addElement( new CTHdFldInfo( "Region", true ) );
		rows.addElement( new CTHdFldInfo( "Year", false ) );
		sums.addElement( new CTSumFldInfo( "Sales", "Sum", "Sales" ) );
		sums.addElement( new CTSumFldInfo( "Units", "Count", "Units" ) );
		// No gaps are set here, so positions step by plain sizes.
		JetRptCTCrossTab ct = CrossTabController.createCrossTab( null, columns, rows, sums, false, -1 );

		// Horizontal layout: the labels head each column level, under the column headers.
		Vector labels = new Vector( );
		for ( int i = 0; i < ct.getChildren( ).size( ); i++ )
			if ( ct.getChildren( ).elementAt( i ) instanceof JetRptCTHdLabelField )
				labels.addElement( ct.getChildren( ).elementAt( i ) );
		// Two summaries with labels at each of the two column levels give 4 labels.
		assertEquals( 4, labels.size( ) );
		CrossTabController c = new CrossTabController( ct );
		assertTrue( c.getShow( ) );
		JetRptCTHdLabelField units = (JetRptCTHdLabelField) labels.elementAt( 3 );
		assertEquals( "Units", units.text.get( ) );
		assertEquals( 1, units.depth.get( ) );
		// The detail columns start after the 80-wide row header; Units is the second summary.
		assertEquals( "160,20,80,20", bounds( units ) );
		assertEquals( "160,40,80,20", bounds( cell( ct, 1, 1, 1 ) ) );
	}
}
