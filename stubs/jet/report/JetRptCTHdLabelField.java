/*
 * Stand-in for the report model: the label of summary Index at a level of a cross tab.
 */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTHdLabelField extends JetRptCTHdTextField
{
	public JetNumber index = new JetNumber( this, "Index" );
}
