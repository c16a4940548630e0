package jet.report;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import jet.report.ide.CTHdFldInfo;
import jet.report.ide.CTSumFldInfo;

import org.junit.Test;

/**
 * The report API's cross-tab layout. Input as the API builds it: Sales summed by Region across
 * (one column level) and by Year and Quarter down (two row levels), column headers 20 high, row
 * headers and cells 80 wide, cells 20 high, gaps of 2 pixels.
 */
public class APICrossTabControllerTest
{
	/**
	 * Depth 0 is the outermost level on both axes. With totals right and below, the depth-0 cells
	 * are the grand total column and row.
	 */
	JetRptCTCrossTab ct = new JetRptCTCrossTab( );
	JetRptCTHdTextField colTotal, rowTotal, yearTotal;
	JetRptCTHdDBField region, year, quarter;
	/** cells[column level][row level]; the last level of each is the innermost. */
	JetRptCTAggField[][] cells = new JetRptCTAggField[ 2 ][ 3 ];

	public APICrossTabControllerTest( )
	{
		// With gaps of 2, each header or cell steps by its size plus 4: 2+80+4 = 86, then 86+80+4
		// = 170.
		ct.hGap.set( 2 );
		ct.vGap.set( 2 );
		ct.verticalLayout.set( false );
		colTotal = text( 0, true );
		region = header( 0, true, "Region" );
		rowTotal = text( 0, false );
		year = header( 0, false, "Year" );
		yearTotal = text( 1, false );
		quarter = header( 1, false, "Quarter" );
		// Two column levels by three row levels give six cells, one per (column level, row level)
		// pair, each 80 by 20.
		for ( int x = 0; x < 2; x++ )
			for ( int y = 0; y < 3; y++ )
			{
				JetRptCTAggField cell = new JetRptCTAggField( );
				cell.xdepth.set( x );
				cell.ydepth.set( y );
				cell.width.set( 80 );
				cell.height.set( 20 );
				ct.add( cell );
				cells[ x ][ y ] = cell;
			}
		JetRptCTAggInfo info = new JetRptCTAggInfo( );
		info.aggFunc.set( "Sum" );
		info.field.set( "Sales" );
		ct.add( info );
	}

	JetRptCTHdTextField text( int depth, boolean x )
	{
		JetRptCTHdTextField f = new JetRptCTHdTextField( );
		f.depth.set( depth );
		f.isXheader.set( x );
		ct.add( f );
		return f;
	}

	JetRptCTHdDBField header( int depth, boolean x, String column )
	{
		JetRptCTHdDBField f = new JetRptCTHdDBField( );
		f.depth.set( depth );
		f.isXheader.set( x );
		f.columnName.set( column );
		// Column headers are given only a height and row headers only a width. The layout supplies
		// the other side: Region comes out 80 wide and Year 44 high.
		if ( x )
			f.height.set( 20 );
		else
			f.width.set( 80 );
		ct.add( f );
		return f;
	}

	static void assertBounds( String what, int x, int y, int w, int h, JRObjectTemplate o )
	{
		assertEquals( what, x + "," + y + "," + w + "," + h, o.x.get( ) + "," + o.y.get( ) + "," + o.width.get( ) + "," + o.height.get( ) );
	}

	@Test
	public void laysOutEveryHeaderAndCellWithTotalsRightAndBelow( )
	{
		APICrossTabController c = new APICrossTabController( ct );

		assertEquals( "Region", ( (CTHdFldInfo) c.getColumnInfo( ).elementAt( 0 ) ).fldname );
		Vector rows = c.getRowInfo( );
		assertEquals( "Quarter", ( (CTHdFldInfo) rows.elementAt( 1 ) ).fldname );
		assertEquals( "Sales", ( (CTSumFldInfo) c.getSummaryInfo( ).elementAt( 0 ) ).relativeField );

		// Row headers take x 2..166; the Region detail column follows, then its total.
		assertBounds( "Region", 170, 2, 80, 20, region );
		assertBounds( "column total label", 254, 2, 80, 20, colTotal );
		// Year spans its quarters and its subtotal; the grand total label spans both row levels.
		assertBounds( "Year", 2, 26, 80, 44, year );
		assertBounds( "Quarter", 86, 26, 80, 20, quarter );
		assertBounds( "Year total label", 86, 50, 80, 20, yearTotal );
		assertBounds( "row total label", 2, 74, 164, 20, rowTotal );
		// xs is indexed by column level and ys by row level: total column 254, detail 170; grand
		// total row 74, Year subtotal 50, Quarter 26.
		int[] xs = { 254, 170 }, ys = { 74, 50, 26 };
		for ( int x = 0; x < 2; x++ )
			for ( int y = 0; y < 3; y++ )
				assertBounds( "cell " + x + "," + y, xs[ x ], ys[ y ], 80, 20, cells[ x ][ y ] );
		// Width is the right edge of the last column (254+80) plus one gap plus 1: 337. Height is
		// built the same way from the bottom row.
		assertEquals( 254 + 80 + 2 + 1, ct.width.get( ) );
		assertEquals( 74 + 20 + 2 + 1, ct.height.get( ) );
	}

	@Test
	public void totalsOnTheLeftAndOnTopStartOneGapInLikeTheOtherColumnsAndRows( )
	{
		// Moving both totals first swaps their places with the detail. Every other step stays the
		// same.
		ct.columnTotalOnLeft.set( true );
		ct.rowTotalOnTop.set( true );
		new APICrossTabController( ct );

		// The total column comes right after the row headers, at 170 as a first column does.
		assertBounds( "column total label", 170, 2, 80, 20, colTotal );
		assertBounds( "Region", 254, 2, 80, 20, region );
		// The total row goes below the column headers, then the Year subtotal and its quarters.
		assertBounds( "row total label", 2, 26, 164, 20, rowTotal );
		assertBounds( "Year", 2, 50, 80, 44, year );
		assertBounds( "Year total label", 86, 50, 80, 20, yearTotal );
		assertBounds( "Quarter", 86, 74, 80, 20, quarter );
		int[] xs = { 170, 254 }, ys = { 26, 50, 74 };
		for ( int x = 0; x < 2; x++ )
			for ( int y = 0; y < 3; y++ )
				assertBounds( "cell " + x + "," + y, xs[ x ], ys[ y ], 80, 20, cells[ x ][ y ] );
		assertEquals( 254 + 80 + 2 + 1, ct.width.get( ) );
		// The bottom is now the end of the Year span, 50+44 = 94, not the last cell row.
		assertEquals( 50 + 44 + 2 + 1, ct.height.get( ) );
	}
}
