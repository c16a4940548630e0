/*
 * A block drawn with four 1px solid buttonshadow borders and z-index 99, whose font size and line
 * height are zero.
 */
package jet.web.toolkit;

public class Box extends Block {
	
	public Box() {
		clazz = "box";
		int side = 4;
		while (--side >= 0)
			borders[side] = new Border(1, 3, "buttonshadow");
		zIndex = 99;
	}
	
	public void setColor(String color) {
		int side = borders.length;
		while (--side >= 0)
			borders[side].setColor(color);
	}
	
	public void updateSize() {}
	
	protected StringBuffer toStyle() {
		StringBuffer buffer = super.toStyle();
		// With zero font size and line height, text inside the box adds no height.
		buffer.append("; font-family: Arial; font-size: 0px; line-height: 0px");
		return buffer;
	}
}
