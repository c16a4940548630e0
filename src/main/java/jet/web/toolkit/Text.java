/*
 * Base for elements that carry CSS text properties. Each property is stored as an int, and most
 * are indexes into one of the string tables declared here. toStyle extends the inherited style
 * string and appends a declaration only when a property differs from its default, which is usually
 * zero. The setters store values unchecked, so an index outside its table only fails later, with
 * ArrayIndexOutOfBoundsException, when toStyle runs.
 */
package jet.web.toolkit;

/**
* Two properties of the element on a Web Page, which are font property and
* alignment property. This class conforms to the CSS text attribute set.
*/

public abstract class Text extends Element {
    /**
     * fontStyle indexes this table. Index 0 is never written because toStyle tests for a value
     * greater than zero.
     */
    public final static String[] STYLE = { "normal", "italic", "oblique" };
    public final static int NORMAL  = 0;
    public final static int ITALIC  = 1;
    public final static int OBLIQUE = 2;

    /**
     * The constants below are positions in this table. For example, W400 is 7, which yields "400",
     * and BOLD is 1, which yields "bold".
     */
    public final static String[] WEIGHT = { "normal", "bold", "bolder", "lighter",
                                            "100", "200", "300", "400", "500",
                                            "600", "700", "800", "900"};
    public final static int     BOLD  =  1;
    public final static int   BOLDER  =  2;
    public final static int  LIGHTER  =  3;
    public final static int     W100  =  4;
    public final static int     W200  =  5;
    public final static int     W300  =  6;
    public final static int     W400  =  7;
    public final static int     W500  =  8;
    public final static int     W600  =  9;
    public final static int     W700  = 10;
    public final static int     W800  = 11;
    public final static int     W900  = 12;

    /**
     * Bit flags, each placed four bits apart, so they can be ORed together. UNDERLINE | BLINK is
     * 4097 and renders as " underline blink".
     */
    public final static int NONE         = 0;
    public final static int UNDERLINE    = 1;
    public final static int OVERLINE     = 1 << 4;
    public final static int LINE_THROUGH = 1 << 8;
    public final static int BLINK        = 1 << 12;

    /**
     * vAlign indexes this table; BASELINE, at 0, is never emitted.
     */
    public final static String[] VALIGN = { "baseline", "sub", "super",
                                            "top", "text-top", "middle",
                                            "bottom", "text-bottom"};
    public final static int BASELINE  = 0;
    public final static int SUB       = 1;
    public final static int SUPER     = 2;
    public final static int ATOP      = 3;
    public final static int TEXT_TOP  = 4;
    public final static int MIDDLE    = 5;
    public final static int ABOTTOM   = 6;
    public final static int TEXT_BOTTOM = 7;

    /**
     * hAlign indexes this table; ALEFT, at 0, is the unwritten default.
     */
    public final static String[] HALIGN = { "left", "center", "right", "justify" };
    public final static int ALEFT   = 0;
    public final static int CENTER  = 1;
    public final static int ARIGHT  = 2;
    public final static int JUSTIFY = 3;

    /**
     * transform indexes this table; 0 stands for "none" and is not written.
     */
    public final static String[] TRANSFORM = { "none", "capitalize", "uppercase", "lowercase" };
    public final static int CAPITALIZE = 1;
    public final static int UPPERCASE  = 2;
    public final static int LOWERCASE  = 3;

    String  fontFamily = "Arial";
    /**
     * Unlike the other fields, 0 still emits "font-size: 0px"; only a negative size omits the
     * declaration.
     */
    int     fontSize = 12;
    int     fontStyle;
    int     fontWeight;
    int     wordSpacing, letterSpacing;

    int     decoration;

    int     vAlign, hAlign;
    int     transform;
    int     indent, lineHeight;

    /**
     * Written as a second text-decoration declaration after the flags, and under CSS the later
     * declaration replaces the earlier one. With OVERLINE set and this flag true, only underline
     * applies.
     */
    boolean underline;

    protected StringBuffer toStyle() {
	StringBuffer buffer = super.toStyle();
	if (fontFamily != null) buffer.append("; font-family: ").append(fontFamily);
	if (fontSize >= 0) buffer.append("; font-size: ").append(fontSize)
	                         .append("px");
	if (fontStyle > 0) buffer.append("; font-style: ")
	                         .append(STYLE[fontStyle]);
	if (fontWeight > 0) buffer.append("; font-weight: ")
	                          .append(WEIGHT[fontWeight]);
	if (wordSpacing > 0) buffer.append("; word-spacing: ")
	                           .append(wordSpacing).append("px");
	if (letterSpacing > 0) buffer.append("; letter-spacing: ")
	                             .append(letterSpacing).append("px");
	if (decoration > 0) {
	    buffer.append("; text-decoration:");
	    if ((decoration & UNDERLINE) == UNDERLINE) buffer.append(" underline");
	    // Each flag is tested on its own, so any combination appends its keywords in a fixed
	    // order.
	    if ((decoration & OVERLINE) == OVERLINE) buffer.append(" overline");
	    if ((decoration & LINE_THROUGH) == LINE_THROUGH) buffer.append(" line-through");
	    if ((decoration & BLINK) == BLINK) buffer.append(" blink");
	}
	if (vAlign > 0) buffer.append("; vertical-align: ")
	                      .append(VALIGN[vAlign]);
	if (hAlign > 0) buffer.append("; text-align: ")
	                      .append(HALIGN[hAlign]);
	if (transform > 0) buffer.append("; text-transform: ")
	                         .append(TRANSFORM[transform]);
	if (indent > 0) buffer.append("; text-indent: ")
	                      .append(indent).append("px");
	if (lineHeight > 0) buffer.append("; line-height: ")
	                          .append(lineHeight).append("px");
	if (underline) buffer.append("; text-decoration: ")
	                     .append("underline");
	return buffer;
    }

    /**
     * Expects one of the TRANSFORM indexes, 0 to 3.
     */
    public void setTransform(int transform) {
        this.transform = transform;
    }

    public int getTransform() {
        return transform;
    }

    /**
     * Expects an index into WEIGHT, 0 to 12; 13 or more makes toStyle throw.
     */
    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    /**
     * Takes an OR of the decoration flags; NONE, or 0, writes nothing.
     */
    public void setDecoration(int decoration) {
        this.decoration = decoration;
    }

    public int getDecoration() {
        return decoration;
    }

    public Text() {}

    public Text(String title) {
        super(title);
    }

    public void setFontFamily(String fontFamily) {
	this.fontFamily = fontFamily;
    }

    public String getFontFamily() {
	return fontFamily;
    }

    public void setFontSize(int fontSize) {
	this.fontSize = fontSize;
    }

    public int getFontSize() {
	return fontSize;
    }

    public void setWordSpacing(int wordSpacing) {
        this.wordSpacing = wordSpacing;
    }

    public int getWordSpacing() {
        return wordSpacing;
    }

    /**
     * Expects a VALIGN index, 0 to 7.
     */
    public void setVAlign(int vAlign) {
        this.vAlign = vAlign;
    }

    public int getVAlign() {
        return vAlign;
    }

    /**
     * Expects an HALIGN index, 0 to 3.
     */
    public void setHAlign(int hAlign) {
        this.hAlign = hAlign;
    }

    public int getHAlign() {
        return hAlign;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public int getIndent() {
        return indent;
    }

    public int getLineHeight() {
       return lineHeight;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * Expects a STYLE index, 0 to 2.
     */
    public void setFontStyle(int fontStyle) {
       this.fontStyle = fontStyle;
    }

    public int getFontStyle() {
	return fontStyle;
    }

}
