/*
 * Stand-in for the report model: the definition of summary Index of a cross tab: the aggregate
 * function, the column it summarizes and its label. It is not printed.
 */
package jet.report;

import jet.controls.JetColumnName;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptCTAggInfo extends JetRptObject
{
	public JetNumber index = new JetNumber( this, "Index" );
	public JetString aggFunc = new JetString( this, "AggFunc" );
	public JetColumnName field = new JetColumnName( this, "Field" );
	public JetString label = new JetString( this, "Label" );
}
