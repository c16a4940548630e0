/*
 * Box style base: a border line style, width and colour in a BoxProperty group, each marked not
 * changeable by others, which the arc-shape style extends. The line style gains a None entry with
 * code 0 and starts at code 1, and the colour starts black.
 */
package jet.report.style;

import java.awt.Color;

import jet.controls.JetColor;
import jet.report.JetRptLineStyle;
import jet.report.JetRptLineWidth;

public class JetStyleGTBox extends JetStyletpl
{
	public JetRptLineStyle borderStyle = new JetRptLineStyle(this, "BorderStyle");
	public JetRptLineWidth borderWidth = new JetRptLineWidth(this, "BorderWidth");
	public JetColor borderColor = new JetColor(this, "BorderColor");

	public JetStyleGTBox()
	{
		super();
		
		borderStyle.add("None", new Integer(0));
		borderStyle.set(new Integer(1));
		
		borderColor.set(Color.black);

		borderColor.setCanChangeByOthers(false);
		borderStyle.setCanChangeByOthers(false);
		borderWidth.setCanChangeByOthers(false);
		
		addPropertyGroup("BoxProperty");
		addPropertyToGroup("BorderColor", "BoxProperty");
		addPropertyToGroup("BorderStyle", "BoxProperty");
		addPropertyToGroup("BorderWidth", "BoxProperty");
	}
}
