/*
 * Holds one border side's width, style code and colour, and writes it as a CSS border declaration
 * for a given side.
 */
package jet.web.toolkit;

public class Border {
	/**
	 * Indexed by the style constants below, so NONE maps to "none" and OUTSET maps to "outset".
	 */
	public static final String STYLE[] = {
		"none",
		"dotted",
		"dashed",
		"solid",
		"double",
		"groove",
		"ridge",
		"inset",
		"outset"
	};
	public static final int NONE = 0;
	public static final int DOTTED = 1;
	public static final int DASHED = 2;
	public static final int SOLID = 3;
	public static final int DOUBLE = 4;
	public static final int GROOVE = 5;
	public static final int RIDGE = 6;
	public static final int INSET = 7;
	public static final int OUTSET = 8;
	int width;
	int style;
	String color;
	
	public Border(int borderWidth, int borderStyle, String borderColor) {
		width = borderWidth;
		style = borderStyle;
		color = borderColor;
	}
	
	public String getColor() {
		return color;
	}
	
	public void setColor(String borderColor) {
		color = borderColor;
	}
	
	public int getStyle() {
		return style;
	}
	
	public void setStyle(int borderStyle) {
		style = borderStyle;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int borderWidth) {
		width = borderWidth;
	}
	
	/**
	 * Writes nothing unless width is positive, style is 1 to 8 and colour is set. Example: width
	 * 1, SOLID and "red" append "; border-<side>: 1px solid red", with the side name taken from
	 * Element.POSITION.
	 */
	void export(StringBuffer buffer, int side) {
		if (width <= 0 || style <= 0 || style >= STYLE.length || color == null)
			return;
		buffer.append("; border-").append(Element.POSITION[side]).append(": ").append(width).append("px ").append(STYLE[style]).append(' ').append(color);
	}
}
