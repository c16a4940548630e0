/*
 * Stand-in for the report model: a field that prints a column of its data source.
 */
package jet.report;

import jet.controls.JetColumnName;

public class JetRptDBField extends JetRptField
{
	public JetColumnName columnName = new JetColumnName( this, "ColumnName" );
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );
}
