/*
 * Stand-in for the report model: a text box that holds fields and text.
 */
package jet.report;

import jet.controls.JetString;
import java.awt.Color;

public class JetRptTextObject extends JetRptDataContainer
{

	public int getObjectType( )
	{
		return 36;
	}

	/** The text of the box, as rich text (added for the report wizard). */
	public JetString rtfProp = new JetString( this, "RTF" );

	/** Natives as the engine reads them (see JetRptBox). */
	public boolean bNShadow;
	public Color cNBorderColor;
	public int iNBorderWidth, iNTopLine, iNBottomLine, iNLeftLine, iNRightLine;
}
