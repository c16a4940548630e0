/*
 * Stand-in for the report model: a chart, holding its papers, legend and labels.
 */
package jet.report;

import chart.data.ChartDataSetInfo;

import guitools.toolkit.Unit;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetString;
import jet.controls.JetVector;

public class JetRptChartPlatform extends JetRptDataContainer
{
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );
	/** Whether the chart draws two types (PrimaryType and SecondType) in one. */
	public JetBoolean isCombo = new JetBoolean( this, "IsCombo" );
	/** The chart types, as chart.data.ChartTypeInfo.BUILTINTYPES gives them. */
	public JetEnumeration primaryType = new JetEnumeration( this, "PrimaryType" );
	public JetEnumeration secondType = new JetEnumeration( this, "SecondType" );
	/** "1" when the categories are the groups of Category, "0" when the series are. */
	public JetVector catGroup = new JetVector( this, "CatGroup" );
	/** The field the categories are grouped by, once for each value. */
	public JetVector group1 = new JetVector( this, "Category" );
	/** The field the series are grouped by. */
	public JetVector group2 = new JetVector( this, "Series" );
	/** The summaries or fields charted. */
	public JetVector value = new JetVector( this, "Value" );

	/** A chart is four inches by three to begin with. */
	public JetRptChartPlatform( )
	{
		width.setUnitValue( new Integer( Unit.convertInchToUnit( 4 ) ) );
		height.setUnitValue( new Integer( Unit.convertInchToUnit( 3 ) ) );
		iNWidth = width.getUnit( );
		iNHeight = height.getUnit( );
	}

	public int getObjectType( )
	{
		return 71;
	}

	// ---- added for the report wizard

	/** The section of the groups the chart's categories come from. */
	public JetString section = new JetString( this, "Section" );
	/** Whether the categories are the groups of the level the chart is placed at. */
	public JetBoolean sameLevel = new JetBoolean( this, "SameLevel" );
	/** The chart's type (chart.data.ChartTypeInfo), that of its first data set. */
	public JetEnumeration type = new JetEnumeration( this, "Type" );

	/** The data sets drawn: the first gives the chart's type, a second makes it a combination chart. */
	public void setChartDataSetInfos( ChartDataSetInfo[] sets )
	{
		type.set( sets.length > 0 ? sets[ 0 ].getChartType( ) : -1 );
		primaryType.set( sets.length > 0 ? sets[ 0 ].getChartType( ) : -1 );
		secondType.set( sets.length > 1 ? sets[ 1 ].getChartType( ) : -1 );
		isCombo.set( sets.length > 1 );
	}

	private Object child( Class kind )
	{
		for ( int i = 0; i < getChildren( ).size( ); i++ )
			if ( getChildren( ).elementAt( i ).getClass( ) == kind )
				return getChildren( ).elementAt( i );
		return null;
	}

	/** The chart's legend, or null. */
	public JetRptChartLegend getLegend( )
	{
		return (JetRptChartLegend) child( JetRptChartLegend.class );
	}

	/** The paper a chart without depth is drawn on, or null. */
	public JetRptChart2DCoordinatepaper get2DPaper( )
	{
		return (JetRptChart2DCoordinatepaper) child( JetRptChart2DCoordinatepaper.class );
	}

	/** The paper a chart with depth is drawn on, or null. */
	public JetRptChartCoordinatepaper get3DPaper( )
	{
		return (JetRptChartCoordinatepaper) child( JetRptChartCoordinatepaper.class );
	}

	// ---- added for the DHTML chart dialog and page

	/** The links of the chart's parts: of a category's part, of an X axis label, of a series. */
	public JetString hyperLink = new JetString( this, "HyperLink" );
	public JetString xHyperLink = new JetString( this, "XHyperLink" );
	public JetString zHyperLink = new JetString( this, "ZHyperLink" );
	/** The format of the group values a part's link carries; one beginning with XXX leaves them as they are. */
	public JetString groupValueFormat = new JetString( this, "GroupValueFormat", "XXX" );
	/** The order of the categories (SortX) and of the series (SortZ). */
	public JetEnumeration sortX = order( "SortX" );
	public JetEnumeration sortZ = order( "SortZ" );

	private JetEnumeration order( String name )
	{
		JetEnumeration e = new JetEnumeration( this, name );
		e.add( "None", new Integer( 0 ) );
		e.add( "Ascent", new Integer( 1 ) );
		e.add( "Descent", new Integer( 2 ) );
		return e;
	}
}
