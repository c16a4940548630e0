package jet.report.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.groupengine.GroupModel;
import jet.groupengine.RangGroupBreaker;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSystemField;

import org.junit.Test;

/** A field's column type and preferred size, and a group's options to and from its panel. */
public class RptObjectToolsTest
{
	/**
	 * A null second element gives a one-element list.
	 */
	static Vector list( Object a, Object b )
	{
		Vector v = new Vector( );
		v.addElement( a );
		if ( b != null )
			v.addElement( b );
		return v;
	}

	@Test
	public void columnTypeAndPreferredSizeOfFields( )
	{
		JetRptSystemField page = new JetRptSystemField( );
		page.fieldType.set( "PageNumber" );
		DbColDesc d = RptObjectTools.makeColDesc( page );
		assertEquals( Types.INTEGER, d.sqlType );
		assertEquals( 10, d.precision );
		// A database field with no column set gives no column description.
		assertNull( RptObjectTools.makeColDesc( new JetRptDBField( ) ) );

		// A cross-tab cell whose summary function gives no type is a number of 20 digits, 3 decimals.
		JetRptCTCrossTab ct = new JetRptCTCrossTab( );
		JetRptCTAggInfo info = new JetRptCTAggInfo( );
		info.aggFunc.set( "Sum" );
		info.field.set( "Sales" );
		ct.add( info );
		JetRptCTAggField cell = new JetRptCTAggField( );
		ct.add( cell );
		d = RptObjectTools.makeColDesc( cell );
		assertEquals( Types.DOUBLE + "," + 20 + "," + 3, d.sqlType + "," + d.precision + "," + d.scale );

		// Fields are sized to their digits in widths of 'M' of their font (Dialog, 12 pixels),
		// at least 60, at most 160 unless AutoFit, and never past the section's right edge.
		FontMetrics m = Toolkit.getDefaultToolkit( ).getFontMetrics( new Font( "Dialog", Font.PLAIN, 12 ) );
		int em = m.charWidth( 'M' );
		JetRptSection section = new JetRptSection( );
		section.width.set( 400 );
		// The section is added first so the preferred width can be capped at its right edge of
		// 400.
		section.add( page );
		page.x.set( 10 );
		page.width.set( 20 );
		// A page number has 10 digits: 10 widths of 'M', kept between 60 and 160. Height is the
		// line height plus the descent.
		assertEquals( new Dimension( Math.max( 60, Math.min( 160, 10 * em ) ), m.getHeight( ) + m.getDescent( ) ),
				RptObjectTools.getPreferredSize( page ) );
		page.x.set( 350 );
		// At x 350 only 400-350 = 50 remains before the section edge.
		assertEquals( 50, RptObjectTools.getPreferredSize( page ).width );
		// The cell wants 23 widths of 'M'. Without AutoFit that is capped at 160, and with it the
		// full width is kept.
		assertEquals( 160, RptObjectTools.getPreferredSize( cell ).width );
		cell.autoFit.set( true );
		assertEquals( 23 * em, RptObjectTools.getPreferredSize( cell ).width );
	}

	@Test
	public void countCellOfACrossTabIsAnInteger( )
	{
		Vector sums = list( new CTSumFldInfo( "Sales", "Count" ), null );
		// There are no row headers. The summary function Count alone makes the cell an integer,
		// unlike Sum above.
		JetRptCTCrossTab ct = CrossTabController.createCrossTab( new JetRptDataSource( ), list( new CTHdFldInfo( "Region", true ), null ),
				new Vector( ), sums, false, -1 );
		assertEquals( Types.INTEGER, RptObjectTools.makeColDesc( CrossTabControllerTest.cell( ct, 0, 0, 0 ) ).sqlType );
	}

	@Test
	public void groupOptionsRoundTripThroughAGroupPanel( )
	{
		JetRptGroupPanel grp = new JetRptGroupPanel( );
		GroupOption o = new GroupOption( "Region", GroupModel.DESCENDING );
		o.setSpecialFunction( 2 );
		AdvanceOption a = new AdvanceOption( );
		a.needTopN = true;
		a.topN = 5;
		a.keepOther = true;
		a.otherName = "Rest";
		a.setSortOptions( list( new SortOption( "Sales", GroupModel.DESCENDING, "b1" ),
				new SortOption( "Units", GroupModel.ASCENDING, "b2" ) ) );
		o.setAdvanceSortOption( a );
		RptObjectTools.setGroupOption( grp, o );
		// Group type 1 goes with advanced sort options. Specified groups below give 2.
		assertEquals( 1, grp.groupType.get( ) );

		GroupOption back = RptObjectTools.getGroupOption( grp );
		assertEquals( "Region", back.sortBy );
		assertEquals( GroupModel.DESCENDING, back.sortOrder );
		assertEquals( 2, back.getSpecialFunction( ) );
		assertFalse( back.isSpecified( ) );
		AdvanceOption b = back.getAdvanceSortOption( );
		// useParameterforTopN stays false because no parameter name was given.
		assertEquals( "true,5,false,true,Rest", b.needTopN + "," + b.topN + "," + b.useParameterforTopN + "," + b.keepOther + "," + b.otherName );
		// Descending reads back as 1 and ascending as 0, and each branch name is kept.
		assertEquals( "Sales 1 b1,Units 0 b2", sorts( b ) );

		// Options set again on the same panel replace the earlier ones, branches included; the top
		// count may come from a parameter.
		a = new AdvanceOption( );
		a.needTopN = true;
		a.parameterNameforTopN = "TopCount";
		a.setSortOptions( list( new SortOption( "Units", GroupModel.ASCENDING, "b3" ), null ) );
		o = new GroupOption( "Region", GroupModel.ASCENDING );
		o.setAdvanceSortOption( a );
		RptObjectTools.setGroupOption( grp, o );
		b = RptObjectTools.getGroupOption( grp ).getAdvanceSortOption( );
		assertEquals( "Units 0 b3", sorts( b ) );
		// When the top count comes from a parameter, topN reads as -1. keepOther from the first
		// options is gone.
		assertEquals( "true,-1,true,TopCount,false", b.needTopN + "," + b.topN + "," + b.useParameterforTopN + ","
				+ b.parameterNameforTopN + "," + b.keepOther );

		// Specified groups: each named group with its operator and operands.
		o = new GroupOption( "Sales", GroupModel.SPECIFIED );
		SpecifiedOption s = new SpecifiedOption( );
		s.includeOther = true;
		s.othersName = "Other";
		s.setSpecifiedDescs( list( new SpecifiedDesc( "Small", RangGroupBreaker.LESS, list( "100", null ) ),
				new SpecifiedDesc( "Mid", RangGroupBreaker.BETWEEN, list( "100", "500" ) ) ) );
		o.setSpecifiedOption( s );
		RptObjectTools.setGroupOption( grp, o );
		assertEquals( 2, grp.groupType.get( ) );
		// Specified options clear the top-N setting left by the earlier options.
		assertFalse( grp.needTopN.get( ) );
		back = RptObjectTools.getGroupOption( grp );
		assertTrue( back.isSpecified( ) );
		s = back.getSpecifiedOption( );
		assertEquals( "true,Other", s.includeOther + "," + s.othersName );
		String descs = "";
		for ( int i = 0; i < s.getSpecifiedDescs( ).size( ); i++ )
		{
			SpecifiedDesc d = (SpecifiedDesc) s.getSpecifiedDescs( ).elementAt( i );
			descs += d.getGroupName( ) + " " + d.getOperator( ) + " " + d.getOprands( ) + ";";
		}
		// LESS reads back as 2 and BETWEEN as 6. Operands keep their order.
		assertEquals( "Small 2 [100];Mid 6 [100, 500];", descs );
	}

	static String sorts( AdvanceOption a )
	{
		String s = "";
		for ( int i = 0; i < a.getSortOptions( ).size( ); i++ )
		{
			SortOption o = (SortOption) a.getSortOptions( ).elementAt( i );
			s += ( i > 0 ? "," : "" ) + o.sortBy + " " + o.sortOrder + " " + o.branch;
		}
		return s;
	}
}
