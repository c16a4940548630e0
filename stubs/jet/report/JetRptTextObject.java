/*
 * Stand-in for the report model: a text box that holds fields and text.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptTextObject extends JetRptDataContainer
{

	public int getObjectType( )
	{
		return 36;
	}

	/** The text of the box, as rich text (added for the report wizard). */
	public JetString rtfProp = new JetString( this, "RTF" );
}
