/*
 * Stand-in for the report model: a chart, holding its papers, legend and labels.
 */
package jet.report;

import chart.data.ChartDataSetInfo;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetString;
import jet.controls.JetVector;

public class JetRptChartPlatform extends JetRptDataContainer
{
	// ---- the data of the chart (added for the report wizard)

	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );
	/** The section of the groups the chart's categories come from. */
	public JetString section = new JetString( this, "Section" );
	/** Whether the categories are the groups of the level the chart is placed at. */
	public JetBoolean sameLevel = new JetBoolean( this, "SameLevel" );
	public JetVector value = new JetVector( this, "Value" );
	public JetVector category = new JetVector( this, "Category" );
	/** For each value, "1" when its category is a group, "0" when it is a field. */
	public JetVector catGroup = new JetVector( this, "CatGroup" );
	public JetVector series = new JetVector( this, "Series" );
	/** Chart types (chart.data.ChartTypeInfo); -1 for none. */
	public JetEnumeration type = new JetEnumeration( this, "Type" );
	public JetEnumeration primaryType = new JetEnumeration( this, "PrimaryType" );
	public JetEnumeration secondType = new JetEnumeration( this, "SecondType" );
	public JetBoolean isCombo = new JetBoolean( this, "IsCombo" );

	public JetRptChartPlatform( )
	{
		type.set( -1 );
		primaryType.set( -1 );
		secondType.set( -1 );
	}

	/** The data sets drawn: the first gives the chart's type, a second makes it a combination chart. */
	public void setChartDataSetInfos( ChartDataSetInfo[] sets )
	{
		type.set( sets.length > 0 ? sets[ 0 ].getChartType( ) : -1 );
		primaryType.set( sets.length > 0 ? sets[ 0 ].getChartType( ) : -1 );
		secondType.set( sets.length > 1 ? sets[ 1 ].getChartType( ) : -1 );
		isCombo.set( sets.length > 1 );
	}
}
