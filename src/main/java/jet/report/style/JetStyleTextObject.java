/*
 * Adds per-side border styles, a border width, a border colour and shadow settings on top of the
 * background colour from the base class. The constructor binds each property to this object by
 * name, gives the border colour and side styles their start values, puts all eight into one Border
 * group and locks each against changes from other objects.
 */
package jet.report.style;

import java.awt.Color;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptLineWidth;

/**
 * Style properties of text objects: border lines, border width,
 * border color and shadow.
 */
public class JetStyleTextObject
        extends JetStyletpl {

    //property of border width
    public JetRptLineWidth borderWidth;

    /**
     * One style per side, registered as TopLine, BottomLine, LeftLine and RightLine.
     */
    public JetRptBorderStyle top;
    public JetRptBorderStyle bottom;
    public JetRptBorderStyle left;
    public JetRptBorderStyle right;

    public JetColor borderColor;

    //property of border
    public JetBoolean drawShadow;

    //property of border
    public JetColor shadowColor;

    public JetStyleTextObject() {
        borderWidth = new JetRptLineWidth(this, "BorderWidth");
        top = new JetRptBorderStyle(this, "TopLine");
        bottom = new JetRptBorderStyle(this, "BottomLine");
        left = new JetRptBorderStyle(this, "LeftLine");
        right = new JetRptBorderStyle(this, "RightLine");

        borderColor = new JetColor(this, "BorderColor");
        borderColor.set(Color.black);

        drawShadow = new JetBoolean(this, "Shadow");
        shadowColor = new JetColor(this, "ShadowColor");

        // All four sides start at style value 0; drawShadow and shadowColor keep whatever defaults
        // their own constructors give.
        top.set(new Integer(0));
        bottom.set(new Integer(0));
        left.set(new Integer(0));
        right.set(new Integer(0));

        // This group sits beside the Color group the base constructor has already added, and it
        // takes the shadow properties as well as the border ones.
        this.addPropertyGroup("Border");
        this.addPropertyToGroup("BorderWidth", "Border");
        this.addPropertyToGroup("TopLine", "Border");
        this.addPropertyToGroup("BottomLine", "Border");
        this.addPropertyToGroup("LeftLine", "Border");
        this.addPropertyToGroup("RightLine", "Border");
        this.addPropertyToGroup("Shadow", "Border");
        this.addPropertyToGroup("BorderColor", "Border");
        this.addPropertyToGroup("ShadowColor", "Border");

        // Locking these matches the base class, which locks the background colour the same way.
        this.borderWidth.setCanChangeByOthers(false);
        this.top.setCanChangeByOthers(false);
        this.bottom.setCanChangeByOthers(false);
        this.left.setCanChangeByOthers(false);
        this.right.setCanChangeByOthers(false);
        this.borderColor.setCanChangeByOthers(false);
        this.drawShadow.setCanChangeByOthers(false);
        this.shadowColor.setCanChangeByOthers(false);
    }
}
