/*
 * Stand-in for the report model: the header field of a level of a cross tab's columns
 * (IsXHeader) or rows, printing the values of the column grouped by.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;

public class JetRptCTHdDBField extends JetRptCTDBField
{
	public JetNumber depth = new JetNumber( this, "Depth" );
	public JetBoolean isXheader = new JetBoolean( this, "IsXHeader" );
	public JetNumber sortOrder = new JetNumber( this, "SortOrder" );
}
