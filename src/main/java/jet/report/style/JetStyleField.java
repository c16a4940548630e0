/*
 * Base style for text fields. Border lines, width, colour and shadow go in a Border group; pattern
 * style and colour go in a Pattern group; font face, size, style flags, alignment, auto-fit, max
 * width and word wrap go in a TextFormat group. The constructor first fills the enumerations and
 * defaults, then registers the groups, then marks each property as not changeable by others. The
 * label, cross-tab and media styles change the Border and TextFormat groups after super() returns,
 * so those groups must stay in place.
 */
package jet.report.style;

import guitools.PainterConstants;
import guitools.toolkit.Unit;

import java.awt.Color;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetFont;
import jet.controls.JetUnitNumber;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptLineWidth;

public class JetStyleField extends JetStyletpl implements PainterConstants {
    public JetRptLineWidth borderWidth = new JetRptLineWidth(this, "BorderWidth");
    public JetRptBorderStyle top = new JetRptBorderStyle(this, "TopLine");
    public JetRptBorderStyle bottom = new JetRptBorderStyle(this, "BottomLine");
    public JetRptBorderStyle left = new JetRptBorderStyle(this, "LeftLine");
    public JetRptBorderStyle right = new JetRptBorderStyle(this, "RightLine");
    public JetColor borderColor = new JetColor(this, "BorderColor", Color.black);
    public JetBoolean drawShadow = new JetBoolean(this, "Shadow");
    public JetColor shadowColor = new JetColor(this, "ShadowColor", Color.black);
    public JetColor patternColor = new JetColor(this, "PatternColor", Color.black, false);
    public JetColor fontColor = new JetColor(this, "Foreground", Color.black);
    public JetFont fontName = new JetFont(this, "FontFace");
    public JetUnitNumber fontSize = new JetUnitNumber(this, "FontSize");
    public JetBoolean bold = new JetBoolean(this, "Bold", false);
    public JetBoolean italic = new JetBoolean(this, "Italic", false);
    public JetBoolean strikeout = new JetBoolean(this, "StrikeOut", false);
    public JetBoolean underline = new JetBoolean(this, "Underline", false);
    public JetEnumeration align = new JetEnumeration(this, "Alignment");
    public JetEnumeration patternStyle = new JetEnumeration(this, "PatternStyle");
    public JetUnitNumber maxWidth = new JetUnitNumber(this, "MaxWidth", 0);
    public JetBoolean autoFit = new JetBoolean(this, "AutoFit", false);
    public JetBoolean wordWrap = new JetBoolean(this, "WordWrap", false);

    public JetStyleField() {
        // The edge lines are set to 1 here and reset to 0 further down, so they hold 0 once
        // construction ends.
        top.set(new Integer(1));
        bottom.set(new Integer(1));
        left.set(new Integer(1));
        right.set(new Integer(1));

        // Shadow starts off, with black already set as its colour.
        drawShadow.set(false);
        shadowColor.set(Color.black);

        addPropertyGroup("Border");
        addPropertyToGroup("BorderWidth", "Border");
        addPropertyToGroup("TopLine", "Border");
        addPropertyToGroup("BottomLine", "Border");
        addPropertyToGroup("LeftLine", "Border");
        addPropertyToGroup("RightLine", "Border");
        addPropertyToGroup("Shadow", "Border");
        addPropertyToGroup("BorderColor", "Border");
        addPropertyToGroup("ShadowColor", "Border");
        borderWidth.setCanChangeByOthers(false);
        top.setCanChangeByOthers(false);
        bottom.setCanChangeByOthers(false);
        left.setCanChangeByOthers(false);
        right.setCanChangeByOthers(false);
        borderColor.setCanChangeByOthers(false);
        drawShadow.setCanChangeByOthers(false);
        shadowColor.setCanChangeByOthers(false);

        // Pattern codes run from 0 to 5 in the order listed, and None (0) is the default.
        patternStyle.add("None", new Integer(0));
        patternStyle.add("Percent50", new Integer(1));
        patternStyle.add("Horizontal", new Integer(2));
        patternStyle.add("Vertical", new Integer(3));
        patternStyle.add("Hatch", new Integer(4));
        patternStyle.add("Slash", new Integer(5));
        patternStyle.set(new Integer(0));

        top.set(new Integer(0));
        bottom.set(new Integer(0));
        left.set(new Integer(0));
        right.set(new Integer(0));

        // Font size is stored in the current unit: 0.125 inch is converted into it, which gives 9
        // when the unit is points (0.125 × 72).
        fontSize.setUnitValue(Unit.convertInchToUnit((double) 0.125f));

        // On each row, left, centre and right take 1–3 (top), 4–6 (centre) and 7–9 (bottom). The
        // justify variants take 10, 11 and 12. Entries are listed row by row, so list order
        // differs from code order.
        align.add("LeftTop", new Integer(1));
        align.add("CenterTop", new Integer(2));
        align.add("RightTop", new Integer(3));
        align.add("JustifyTop", new Integer(10));
        align.add("LeftCenter", new Integer(4));
        align.add("CenterCenter", new Integer(5));
        align.add("RightCenter", new Integer(6));
        align.add("JustifyCenter", new Integer(11));
        align.add("LeftBottom", new Integer(7));
        align.add("CenterBottom", new Integer(8));
        align.add("RightBottom", new Integer(9));
        align.add("JustifyBottom", new Integer(12));

        // The default is chosen by name; CenterCenter carries code 5.
        align.set("CenterCenter");

        addPropertyGroup("Pattern");
        addPropertyGroup("TextFormat");
        addPropertyToGroup("FontFace", "TextFormat");
        addPropertyToGroup("PatternColor", "Pattern");
        // Foreground is the only property of this class listed outside Border, Pattern and
        // TextFormat.
        addPropertyToGroup("Foreground", "Color");
        addPropertyToGroup("PatternStyle", "Pattern");
        addPropertyToGroup("FontSize", "TextFormat");
        addPropertyToGroup("Bold", "TextFormat");
        addPropertyToGroup("Italic", "TextFormat");
        addPropertyToGroup("StrikeOut", "TextFormat");
        addPropertyToGroup("Underline", "TextFormat");
        addPropertyToGroup("Alignment", "TextFormat");
        addPropertyToGroup("AutoFit", "TextFormat");
        addPropertyToGroup("MaxWidth", "TextFormat");
        addPropertyToGroup("WordWrap", "TextFormat");

        // The text and pattern properties get the same per-property mark that the border
        // properties received above.
        patternColor.setCanChangeByOthers(false);
        fontColor.setCanChangeByOthers(false);
        fontName.setCanChangeByOthers(false);
        fontSize.setCanChangeByOthers(false);
        bold.setCanChangeByOthers(false);
        italic.setCanChangeByOthers(false);
        strikeout.setCanChangeByOthers(false);
        underline.setCanChangeByOthers(false);
        align.setCanChangeByOthers(false);
        patternStyle.setCanChangeByOthers(false);
        maxWidth.setCanChangeByOthers(false);
        autoFit.setCanChangeByOthers(false);
        wordWrap.setCanChangeByOthers(false);
    }
}
