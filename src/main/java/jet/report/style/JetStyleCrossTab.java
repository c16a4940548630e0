/*
 * Cross-tab style built on the field style. It puts a Text property, starting as Total, at the
 * head of the inherited TextFormat group and takes Format and AutoFit out of that group. It also
 * adds a CrossTabProperty group of border, layout, total-position and header flags. All nine of
 * its own properties are marked not changeable by others.
 */
package jet.report.style;

import java.awt.Color;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetStyleCrossTab extends JetStyleField
{
	/**
	 * Hasborder is spelled the same here and in the group list below, and the two must stay
	 * identical.
	 */
	public JetBoolean hasborder = new JetBoolean(this, "Hasborder", true);
	public JetColor borderColor = new JetColor(this, "BorderColor", Color.black);
	public JetBoolean verticalLayout = new JetBoolean(this, "VerticalLayout", true);
	public JetNumber boundaryValue = new JetNumber(this, "BoundaryValue", -1);
	public JetBoolean rowTotalOnTop = new JetBoolean(this, "RowTotalOnTop", false);
	public JetBoolean columnTotalOnLeft = new JetBoolean(this, "ColumnTotalOnLeft", false);
	public JetBoolean repeatRowHeader = new JetBoolean(this, "RepeatRowHeader", false);
	public JetBoolean avoidOrphanHeader = new JetBoolean(this, "AvoidOrphanHeader", false);
	public JetString text = new JetString(this, "Text");

	public JetStyleCrossTab()
	{
		super();
		
		text.set("Total");
		
		// The TextFormat group already exists here because the JetStyleField constructor built it
		// before super() returned. Index 0 places Text ahead of FontFace.
		getPropertyGroup("TextFormat").addPropertyAt(text, 0);
		removePropertyFromGroup("TextFormat", "Format");
		removePropertyFromGroup("TextFormat", "AutoFit");

		addPropertyGroup("CrossTabProperty");
		addPropertyToGroup("Hasborder", "CrossTabProperty");
		addPropertyToGroup("BorderColor", "CrossTabProperty");
		addPropertyToGroup("VerticalLayout", "CrossTabProperty");
		addPropertyToGroup("BoundaryValue", "CrossTabProperty");
		addPropertyToGroup("RowTotalOnTop", "CrossTabProperty");
		addPropertyToGroup("ColumnTotalOnLeft", "CrossTabProperty");
		addPropertyToGroup("RepeatRowHeader", "CrossTabProperty");
		addPropertyToGroup("AvoidOrphanHeader", "CrossTabProperty");
		
		verticalLayout.setCanChangeByOthers(false);
		boundaryValue.setCanChangeByOthers(false);
		rowTotalOnTop.setCanChangeByOthers(false);
		columnTotalOnLeft.setCanChangeByOthers(false);
		repeatRowHeader.setCanChangeByOthers(false);
		avoidOrphanHeader.setCanChangeByOthers(false);
		hasborder.setCanChangeByOthers(false);
		borderColor.setCanChangeByOthers(false);
		text.setCanChangeByOthers(false);
	}
}
