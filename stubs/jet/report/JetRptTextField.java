/*
 * Stand-in for the report model: a field that prints a fixed text.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptTextField extends JetRptField
{
	public JetString text = new JetString( this, "Text" );

	public int getObjectType( )
	{
		return 257;
	}
}
