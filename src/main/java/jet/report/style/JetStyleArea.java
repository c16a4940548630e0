/*
 * Style for a filled area: a fill colour in an Area group, and the boundary's width, colour and
 * border style in a Boundary group. The fill colour is built with a null default and the boundary
 * colour with black.
 */
package jet.report.style;

import java.awt.Color;

import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptLineWidth;

public class JetStyleArea extends JetObject
{
	public JetColor fillColor = new JetColor(this, "FillColor", null, true);
	public JetRptLineWidth boundaryWidth = new JetRptLineWidth(this, "BoundaryWidth");
	public JetColor boundaryColor = new JetColor(this, "BoundaryColor", Color.black);
	public JetRptBorderStyle  boundaryStyle = new JetRptBorderStyle(this, "BoundaryStyle");

	public JetStyleArea()
	{
		super();
		
		addPropertyGroup("Area");
		addPropertyGroup("Boundary");
		addPropertyToGroup("FillColor", "Area");
		addPropertyToGroup("BoundaryWidth", "Boundary");
		addPropertyToGroup("BoundaryColor", "Boundary");
		addPropertyToGroup("BoundaryStyle", "Boundary");
		
		// The mark is set on each of the four properties one by one, because it is held per
		// property.
		fillColor.setCanChangeByOthers(false);
		boundaryWidth.setCanChangeByOthers(false);
		boundaryColor.setCanChangeByOthers(false);
		boundaryStyle.setCanChangeByOthers(false);
	}
}
