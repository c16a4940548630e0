/*
 * Style for a chart platform with nineteen properties. They cover the border (style, pen style,
 * colour and thickness, end caps, line joint, outline, variable dash, transparency), the fill
 * (pattern, background transparency and colour, texture style and colours) and four numbers keyed
 * Top, Left, Right and Bottom. The constructor puts every one of them in a single Platform group
 * and then marks each as not changeable by others.
 */
package jet.report.style;

import java.awt.Color;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.report.JetRptChartBorderStyle;
import jet.report.JetRptLineWidth;

public class JetStyleChartPlatform extends JetObject
{
	public JetRptChartBorderStyle borderStyle = new JetRptChartBorderStyle(this, "BorderStyle");
	/**
	 * This class adds no entries to its four enumerations.
	 */
	public JetEnumeration penStyle = new JetEnumeration(this, "PenStyle");
	public JetColor penColor = new JetColor(this, "PenColor", null, true);
	public JetRptLineWidth penThickness = new JetRptLineWidth(this, "PenThickness");
	public JetEnumeration endCaps = new JetEnumeration(this, "EndCaps");
	public JetEnumeration lineJoint = new JetEnumeration(this, "LineJoint");
	/**
	 * The property key is Outline, not the field name, and the group registration below must use
	 * that key.
	 */
	public JetBoolean outlined = new JetBoolean(this, "Outline", false);
	public JetBoolean variabledDash = new JetBoolean(this, "VariabledDash", false);
	/**
	 * Border transparency starts at 0, while background transparency and the four edge numbers get
	 * no start value here.
	 */
	public JetNumber borderTrans = new JetNumber(this, "BorderTransparency", 0);
	public JetEnumeration fillPattern = new JetEnumeration(this, "FillPattern");
	public JetNumber bgTrans = new JetNumber(this, "BackgroundTransparency");
	public JetNumber top = new JetNumber(this, "Top");
	public JetNumber left = new JetNumber(this, "Left");
	public JetNumber right = new JetNumber(this, "Right");
	public JetNumber bottom = new JetNumber(this, "Bottom");
	public JetColor bgColor = new JetColor(this, "BackgroundColor", null, true);
	public JetEnumeration textureStyle = new JetEnumeration(this, "TextureStyle");
	/**
	 * The texture colours start as black on white.
	 */
	public JetColor tForeColor = new JetColor(this, "TextureForeColor", Color.black, true);
	public JetColor tBackColor = new JetColor(this, "TextureBackColor", Color.white, true);

	public JetStyleChartPlatform()
	{
		super();
		
		// Properties are found by their string keys, so each key here must match the name passed
		// to the field's constructor, or the entry will not join the group.
		addPropertyGroup("Platform");
		addPropertyToGroup("BorderStyle", "Platform");
		addPropertyToGroup("PenStyle", "Platform");
		addPropertyToGroup("PenColor", "Platform");
		addPropertyToGroup("PenThickness", "Platform");
		addPropertyToGroup("EndCaps", "Platform");
		addPropertyToGroup("LineJoint", "Platform");
		addPropertyToGroup("Outline", "Platform");
		addPropertyToGroup("VariabledDash", "Platform");
		addPropertyToGroup("BorderTransparency", "Platform");
		addPropertyToGroup("FillPattern", "Platform");
		addPropertyToGroup("BackgroundTransparency", "Platform");
		addPropertyToGroup("Top", "Platform");
		addPropertyToGroup("Left", "Platform");
		addPropertyToGroup("Right", "Platform");
		addPropertyToGroup("Bottom", "Platform");
		addPropertyToGroup("BackgroundColor", "Platform");
		addPropertyToGroup("TextureStyle", "Platform");
		addPropertyToGroup("TextureForeColor", "Platform");
		addPropertyToGroup("TextureBackColor", "Platform");
		
		borderStyle.setCanChangeByOthers(false);
		penStyle.setCanChangeByOthers(false);
		penColor.setCanChangeByOthers(false);
		penThickness.setCanChangeByOthers(false);
		endCaps.setCanChangeByOthers(false);
		lineJoint.setCanChangeByOthers(false);
		outlined.setCanChangeByOthers(false);
		variabledDash.setCanChangeByOthers(false);
		borderTrans.setCanChangeByOthers(false);
		fillPattern.setCanChangeByOthers(false);
		bgTrans.setCanChangeByOthers(false);
		top.setCanChangeByOthers(false);
		left.setCanChangeByOthers(false);
		right.setCanChangeByOthers(false);
		bottom.setCanChangeByOthers(false);
		bgColor.setCanChangeByOthers(false);
		textureStyle.setCanChangeByOthers(false);
		tForeColor.setCanChangeByOthers(false);
		tBackColor.setCanChangeByOthers(false);
	}
}
