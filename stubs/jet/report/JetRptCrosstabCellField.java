/*
 * Stand-in for the report model: a cell field of a cross tab (JetRptCrosstab): the column it
 * summarizes and the aggregate function.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptCrosstabCellField extends JetRptDBField
{
	public JetString aggFunc = new JetString( this, "AggFunc", "Sum" );
}
