/*
 * Line style: colour, line style and width in a LineProperty group, each marked not changeable by
 * others. The colour starts black and the line style at code 1, the same start value the box style
 * gives its border. No None entry is added here.
 */
package jet.report.style;

import java.awt.Color;

import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.report.JetRptLineStyle;
import jet.report.JetRptLineWidth;

public class JetStyleLine extends JetObject
{
	public JetColor lineColor = new JetColor(this, "LineColor");
	public JetRptLineStyle lineStyle = new JetRptLineStyle(this, "LineStyle");
	public JetRptLineWidth lineWidth = new JetRptLineWidth(this, "LineWidth");

	public JetStyleLine()
	{
		super();
		
		lineColor.set(Color.black);
		lineStyle.set(new Integer(1));
		
		lineColor.setCanChangeByOthers(false);
		lineStyle.setCanChangeByOthers(false);
		lineWidth.setCanChangeByOthers(false);
		
		addPropertyGroup("LineProperty");
		addPropertyToGroup("LineColor", "LineProperty");
		addPropertyToGroup("LineStyle", "LineProperty");
		addPropertyToGroup("LineWidth", "LineProperty");
	}
}
