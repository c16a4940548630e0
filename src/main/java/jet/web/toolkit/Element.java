/*
 * Base of generated HTML elements: it keeps position, size, colours, padding, four borders,
 * cursor, display, overflow and an Execute, and export writes them as one tag. Export prints the
 * tag name, class and id, then whatever the toAttribute, toStyle and toFunction hooks return, then
 * the content hooks and the closing tag, so subclasses change output by overriding those hooks.
 * The constant tables turn stored indexes into CSS keywords, and the setters for cursor, display
 * and overflow reject indexes outside them.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public abstract class Element {
	public static final int ENTER = 13;
	public static final int SPACE = 32;
	public static final int UP = 38;
	public static final int DOWN = 40;
	public static final int DEL = 46;

	/**
	 * Indexes TOP to LEFT follow CSS order, so the four padding values written by toStyle read
	 * top, right, bottom, left.
	 */
	public static final String[] POSITION = new String[]{"top", "right", "bottom", "left"};
	public static final int TOP = 0;
	public static final int RIGHT = 1;
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;
	public static final int COUNT = 4;

	public static final String[] DISPLAY = new String[]{"block", "inline", "list-item", "none"};
	public static final int BLOCK = 0;
	public static final int INLINE = 1;
	public static final int LISTITEM = 2;
	public static final int NONE = 3;

	/**
	 * Each cursor constant is its keyword's index here; NOCURSOR lies outside the table and means
	 * no cursor declaration.
	 */
	public static final String[] CURSOR = new String[]{"default", "auto", "crosshair", "hand", "move", "e-resize", "ne-resize", "nw-resize", "n-resize", "se-resize", "sw-resize", "s-resize", "w-resize", "text", "wait", "help"};
	public static final int NOCURSOR = -1;
	public static final int DEFAULT = 0;
	public static final int AUTO = 1;
	public static final int CROSSHAIR = 2;
	public static final int HAND = 3;
	public static final int MOVE = 4;
	public static final int E_RESIZE = 5;
	public static final int NE_RESIZE = 6;
	public static final int NW_RESIZE = 7;
	public static final int N_RESIZE = 8;
	public static final int SE_RESIZE = 9;
	public static final int SW_RESIZE = 10;
	public static final int S_RESIZE = 11;
	public static final int W_RESIZE = 12;
	public static final int TEXT = 13;
	public static final int WAIT = 14;
	public static final int HELP = 15;

	public static final String[] OVERFLOW = new String[]{"visible", "hidden", "scroll", "auto"};
	public static final int VISIBLE = 0;
	public static final int HIDDEN = 1;
	public static final int SCROLL = 2;
	public static final int OFAUTO = 3;

	public static final String[] TARGET = new String[]{"_blank", "_self", "_parent", "_top"};
	public static final int BLANK = 0;
	public static final int SELF = 1;
	public static final int PARENT = 2;
	public static final int TTOP = 3;

	/**
	 * toStyle writes a width or height only above NOSIZE: 0 and up become pixels, -1 to -100
	 * become percent, so -50 gives 50%. A coordinate equal to NOLOCATION is left out.
	 */
	public static final int NOSIZE = -101;
	public static final int NOLOCATION = Integer.MIN_VALUE;

	/**
	 * The defaults keep declarations out of toStyle: cursor -1, zIndex -1, display BLOCK and
	 * overflow VISIBLE are not written, though x, y, width and height of 0 are.
	 */
	int height, width, cursor = -1, x, y, display, overflow, padding[] = new int[COUNT], zIndex = -1;
	boolean disabled, invisibleFlag, noContent, shape = false;
	String clazz, foreground, background, clip, tagName = "div", elementId;
	Border borders[] = new Border[COUNT];
	Execute execute;

	public String getID() {
		return this.elementId;
	}

	public int getX() {
		return this.x;
	}
	public void setX(int x) {
		this.x = x;
	}

	public void setID(String elementId) {
		this.elementId = elementId;
	}

	// Appends the style separator unless this is the first declaration.
	boolean separate(StringBuffer buffer, boolean flag) {
		// The result is false in both cases, so a caller that stores it records that a declaration
		// has now been written.
		if(flag)
			return !flag;
		buffer.append("; ");
		return flag;
	}

	public Border getBorder(int position) {
		// An index outside 0 to 3 returns null, and the matching setter ignores it.
		if(position >= TOP && position < COUNT)
			return this.borders[position];
		return null;
	}

	public void setBorder(Border border, int position) {
		if(position >= TOP && position < COUNT)
			this.borders[position] = border;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	protected StringBuffer toFunction() {
		return null;
	}

	public String getClazz() {
		return this.clazz;
	}

	public boolean disable() {
		return this.disabled;
	}
	public void disable(boolean disabled) {
		this.disabled = disabled;
	}

	protected void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getClip() {
		return this.clip;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setClip(String clip) {
		this.clip = clip;
	}

	public int getOverflow() {
		return this.overflow;
	}

	public void setOverflow(int overflow) {
		// An out-of-range value is ignored and the old one kept, which keeps toStyle's lookup into
		// OVERFLOW in range.
		if(overflow >= 0 && overflow < OVERFLOW.length)
			this.overflow = overflow;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setCursor(int cursor) {
		// Accepts -1 to 15; the lower bound admits NOCURSOR so the cursor can be cleared.
		if(cursor >= NOCURSOR && cursor < CURSOR.length)
			this.cursor = cursor;
	}

	public int getCursor() {
		return this.cursor;
	}

	public void export(String space, PrintWriter writer) throws IOException {
		// Content hooks receive the indent plus one tab; no line breaks are printed here.
		String next = space+'\t';
		writer.print(space);
		writer.print('<');
		writer.print(this.tagName);
		if(this.clazz != null && this.clazz.length() > 0) {
			writer.print(" class=\"");
			writer.print(this.clazz);
			writer.print('"');
		}
		if(this.elementId != null && this.elementId.length() > 0) {
			writer.print(" id=\"");
			writer.print(this.elementId);
			writer.print('"');
		}
		StringBuffer buffer = toAttribute();
		if(buffer != null)
			writer.print(buffer);
		// toStyle must open the style attribute itself, since only the closing quote is added
		// here; a null result writes no style attribute.
		buffer = toStyle();
		if(buffer != null) {
			writer.print(buffer);
			writer.print('"');
		}
		buffer = toFunction();
		if(buffer != null)
			writer.print(buffer);
		writer.print('>');
		// With noContent the tag ends after '>' and no closing tag follows.
		if(this.noContent)
			return;
		// Both content hooks run, the returned buffer first and the writer form second; by default
		// neither writes anything.
		buffer = toContent(next);
		if(buffer != null)
			writer.print(buffer);
		toContent(next, writer);
		writer.print(space);
		writer.print("</");
		writer.print(this.tagName);
		writer.print('>');
	}

	public void invisible(boolean flag) {
		this.invisibleFlag = flag;
	}

	public boolean invisible() {
		return this.invisibleFlag;
	}

	public int getDisplay() {
		return this.display;
	}

	public void setDisplay(int display) {
		if(display >= 0 && display < DISPLAY.length)
			this.display = display;
	}

	public Execute getExecute() {
		return this.execute;
	}

	public String getBackground() {
		return this.background;
	}
	public void setBackground(String background) {
		this.background = background;
	}

	public void setExecute(Execute execute) {
		this.execute = execute;
	}

	public int getPadding(int position) {
		// An index outside 0 to 3 reads as 0.
		if(position >= 0 && position < COUNT)
			return this.padding[position];
		return 0;
	}

	public Element() {
	}
	/**
	 * The given tag name replaces the default div.
	 */
	public Element(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * The color is read as ARGB and the alpha byte is dropped, so 0xFF336699 gives
	 * "#336699". The remaining six digits are padded with zeros, so 0 gives "#000000".
	 */
	public static String getColor(int color) {
		return '#'+Integer.toHexString((color & 0xFFFFFF) | 0x1000000).substring(1);
	}

	public void setPadding(int position, int value) {
		if(position >= TOP && position < COUNT)
			this.padding[position] = value;
	}

	public void setPadding(int value) {
		int i = COUNT;
		while(--i >= 0)
			this.padding[i] = value;
	}

	public Block getParent() {
		return this.parent;
	}

	public int getY() {
		return this.y;
	}
	public void setY(int y) {
		this.y = y;
	}

	public int getZIndex() {
		return this.zIndex;
	}
	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public boolean isShape() {
		return this.shape;
	}

	public int getHeight() {
		return this.height;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	Block parent;

	protected StringBuffer toAttribute() {
		return null;
	}
	public String getForeground() {
		return this.foreground;
	}

	public void setForeground(String foreground) {
		this.foreground = foreground;
	}

	protected StringBuffer toContent(String space) {
		return null;
	}

	protected void toContent(String space, PrintWriter writer) throws IOException {
	}

	protected StringBuffer toStyle() {
		// flag stays true until the first declaration, so separate puts '; ' only between
		// declarations.
		boolean flag = true;
		StringBuffer buffer = new StringBuffer(256);
		buffer.append(" style=\"");
		// y is tested before x, so top always precedes left.
		if(this.y != Integer.MIN_VALUE) {
			flag = separate(buffer, flag);
			buffer.append("top: ").append(this.y).append("px");
		}
		if(this.x != Integer.MIN_VALUE) {
			flag = separate(buffer, flag);
			buffer.append("left: ").append(this.x).append("px");
		}
		if(this.width > NOSIZE) {
			flag = separate(buffer, flag);
			buffer.append("width: ");
			if(this.width < 0)
				buffer.append(Integer.toString(-this.width)).append('%');
			else
				buffer.append(Integer.toString(this.width)).append("px");
		}
		if(this.height > NOSIZE) {
			flag = separate(buffer, flag);
			buffer.append("height: ");
			if(this.height < 0)
				buffer.append(Integer.toString(-this.height)).append('%');
			else
				buffer.append(Integer.toString(this.height)).append("px");
		}
		if(this.cursor != NOCURSOR) {
			flag = separate(buffer, flag);
			buffer.append("cursor: ").append(CURSOR[this.cursor]);
		}
		// A negative z-index, such as the default -1, is left out.
		if(this.zIndex >= 0) {
			flag = separate(buffer, flag);
			buffer.append("z-index: ").append(this.zIndex);
		}
		if(this.background != null) {
			flag = separate(buffer, flag);
			buffer.append("background-color: ").append(this.background);
		}
		if(this.foreground != null) {
			flag = separate(buffer, flag);
			buffer.append("color: ").append(this.foreground);
		}
		if(this.display != BLOCK) {
			flag = separate(buffer, flag);
			buffer.append("display: ").append(DISPLAY[this.display]);
		}
		if(this.invisibleFlag) {
			flag = separate(buffer, flag);
			buffer.append("visibility: ").append("hidden");
		}
		// Padding is written every time, so the attribute is never empty; with only x 10, y 5 and
		// width -50 set it reads style="top: 5px; left: 10px; width: 50%; height: 0px; padding:
		// 0px 0px 0px 0px before export adds the closing quote.
		flag = separate(buffer, flag);
		buffer.append("padding:");
		for(int i = 0; i < COUNT; i++)
			buffer.append(' ').append(this.padding[i]).append("px");
		// Each non-null Border's export receives the buffer and its side index; null sides are
		// skipped.
		for(int i = 0; i < COUNT; i++) {
			if(this.borders[i] != null)
				this.borders[i].export(buffer, i);
		}
		if(this.clip != null && this.clip.length() > 0) {
			flag = separate(buffer, flag);
			buffer.append("clip: ").append(this.clip);
		}
		// VISIBLE, index 0, is not written, and separate's result is dropped because nothing is
		// written after overflow.
		if(this.overflow > 0) {
			separate(buffer, flag);
			buffer.append("overflow: ").append(OVERFLOW[this.overflow]);
		}
		return buffer;
	}
}
