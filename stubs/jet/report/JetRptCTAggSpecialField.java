/*
 * Stand-in for the report model: a cross-tab summary cell that prints a special function of the
 * summary (Type, Function) computed along the columns (IsXHeader) or rows, between levels Refer
 * and BreakBy.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptCTAggSpecialField extends JetRptCTAggField
{
	public JetNumber type = new JetNumber( this, "Type" );
	public JetString function = new JetString( this, "Function" );
	public JetNumber breakBy = new JetNumber( this, "BreakBy" );
	public JetNumber refer = new JetNumber( this, "Refer" );
	public JetNumber referIndex = new JetNumber( this, "ReferIndex" );
	public JetBoolean isXheader = new JetBoolean( this, "IsXHeader" );
}
