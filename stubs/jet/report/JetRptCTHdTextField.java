/*
 * Stand-in for the report model: the text heading of a level of a cross tab's columns
 * (IsXHeader) or rows.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;

public class JetRptCTHdTextField extends JetRptTextField
{
	public JetNumber depth = new JetNumber( this, "Depth" );
	public JetBoolean isXheader = new JetBoolean( this, "IsXHeader" );

	public int getObjectType( )
	{
		return 263;
	}

	/** Whether the heading leaves out its level's totals. */
	public JetBoolean suppressAggreate = new JetBoolean( this, "SuppressAggregate" );
}
