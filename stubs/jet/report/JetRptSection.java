/*
 * Stand-in for the report model: a band of a report (header, detail, footer...) holding the objects printed in it.
 */
package jet.report;

import jet.controls.JetColor;
import jet.controls.JetString;

public class JetRptSection extends JetRptDataContainer
{
	/** The name the section is shown under. */
	public JetString label = new JetString( this, "Label" );
	/** The colour the section is filled with, none by default. */
	public JetColor bgColor = new JetColor( this, "Background", null, true );

	/** Whether a line is drawn under the section, as the engine reads it. */
	public boolean bNShowBottomLine;
}
