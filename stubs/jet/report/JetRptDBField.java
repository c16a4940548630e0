/*
 * Stand-in for the report model: a field that prints a column of its data source.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetColumnName;
import jet.controls.JetString;

public class JetRptDBField extends JetRptField
{
	public JetColumnName columnName = new JetColumnName( this, "ColumnName" );
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );
	/** Set when the user gave the field a width of their own, which layouts then keep. */
	public JetBoolean isModifyWidth = new JetBoolean( this, "IsModifyWidth" );
	/** The label shown with the field (its column's title). */
	public JetString attLabel = new JetString( this, "attLabel" );
}
