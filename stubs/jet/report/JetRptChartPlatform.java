/*
 * Stand-in for the report model: a chart, holding its papers, legend and labels.
 */
package jet.report;

import guitools.toolkit.Unit;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetVector;

public class JetRptChartPlatform extends JetRptDataContainer
{
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );
	/** Whether the chart draws two types (PrimaryType and SecondType) in one. */
	public JetBoolean isCombo = new JetBoolean( this, "IsCombo" );
	/** The chart types, as chart.data.ChartTypeInfo.BUILTINTYPES gives them. */
	public JetEnumeration primaryType = new JetEnumeration( this, "PrimaryType" );
	public JetEnumeration secondType = new JetEnumeration( this, "SecondType" );
	/** "1" when the categories are the groups of Group1, "0" when the series are. */
	public JetVector catGroup = new JetVector( this, "CatGroup" );
	/** The field the categories are grouped by, once for each value. */
	public JetVector group1 = new JetVector( this, "Group1" );
	/** The field the series are grouped by. */
	public JetVector group2 = new JetVector( this, "Group2" );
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
}
