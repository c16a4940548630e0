/*
 * Stand-in for the report model: a field that prints a column of its data source.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetColumnName;
import jet.controls.JetString;
import jet.universe.JetUFormula;
import jet.universe.JetUSummary;
import jet.controls.JetReference;
import jet.controls.JetProperty;

public class JetRptDBField extends JetRptField
{
	public JetColumnName columnName = new JetColumnName( this, "ColumnName" );
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );

	public int getObjectType( )
	{
		return 258;
	}

	/** The name of the catalog field shown: the column name. */
	public String getFldName( )
	{
		return columnName.get( );
	}

	/** Whether the field shows a formula of the catalog (not a summary). */
	public boolean beFormula( )
	{
		JetRptDataSource ds = getRptDataSource( );
		Object r = ds == null ? null : ds.getResourceByName( columnName.get( ) );
		return r instanceof JetUFormula && !( r instanceof JetUSummary );
	}

	/** Set when the user gave the field a width of their own, which layouts then keep (added for the report wizard). */
	public JetBoolean isModifyWidth = new JetBoolean( this, "IsModifyWidth" );
	/** The label shown with the field (its column's title). */
	public JetString attLabel = new JetString( this, "attLabel" );

	/** The label the field is bound to, and the field after it in a sequence (added for the DHTML viewer). */
	public JetReference bind = new JetReference( this, "Bind" );
	public JetReference next = new JetReference( this, "Next" );
	/** Whether clicking the value opens the detail report. */
	public JetBoolean drillToDetail = new JetBoolean( this, "DrillToDetail" );
	/** Whether the engine keeps the field's values once read (the property dialog's Cache Value). */
	public JetBoolean cacheValue = new JetBoolean( this, "CacheValue" );
	/** The ColumnName, as the engine reads it. */
	public String sNColumnName;

	/** Whether the field shows a summary of the catalog. */
	public boolean beSummary( )
	{
		JetRptDataSource ds = getRptDataSource( );
		return ( ds == null ? null : ds.getResourceByName( columnName.get( ) ) ) instanceof JetUSummary;
	}

	public boolean getDrillToDetail( )
	{
		return drillToDetail.get( );
	}

	/** Sets the property named from its string form (report units for lengths). */
	public void setPrimUnit( String name, String value )
	{
		JetProperty p = nameToProperty( name );
		if ( p != null )
			p.setUnitValue( value );
	}
}
