package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An editable drop-down that keeps a growable item list and a selection. At export it builds a
 * text editor showing the selected item, an arrow button that calls downCombo with its layer and
 * id, and a DropSheet with one DropItem per item. These parts are rebuilt from the current fields
 * on each export, so setters take effect at the next export.
 */
public class DropDownCombo extends Text {
	/**
	 * Width of the arrow column, the same 21 used in toContent.
	 */
	public static final int BTNW = 21;
	String items[];
	/**
	 * Only the first itemCount slots of items are live.
	 */
	int itemCount;
	int selectedIndex;
	int layer;
	boolean editable;
	Execute itemExec;
	TextEditor editor = new TextEditor("");
	ImageButton arrow;
	DropSheet sheet = new DropSheet(this);
	int size;
	boolean netArrow;
	
	public void setSheetHeight(int sheetHeight) {
		sheet.height = sheetHeight;
	}
	
	public int getSheetHeight() {
		return sheet.height;
	}
	
	/**
	 * Shares the given array rather than copying it; null empties the list.
	 */
	public void set(String newItems[]) {
		items = newItems;
		selectedIndex = 0;
		itemCount = newItems != null ? newItems.length : 0;
	}
	
	public void setSelected(int index) {
		if (index < 0 || index >= itemCount)
			return;
		selectedIndex = index;
	}
	
	public void setSelected(String item) {
		setSelected(indexOf(item));
	}
	
	/**
	 * Reads items directly, so the list must be non-empty with selectedIndex in range.
	 */
	public String getSelected() {
		return items[selectedIndex];
	}
	
	public String getItem(int index) {
		if (index < 0 || index >= itemCount)
			return null;
		return items[index];
	}
	
	public DropDownCombo() {
		this(null, 0);
	}
	
	public DropDownCombo(String initialItems[], int selected) {
		clazz = "dropdowncombo";
		zIndex = 99;
		width = 200;
		height = 24;
		editable = true;
		background = "white";
		borders[0] = new Border(1, 3, "buttonshadow");
		borders[3] = new Border(1, 3, "buttonshadow");
		borders[2] = new Border(1, 3, "buttonhighlight");
		borders[1] = new Border(1, 3, "buttonhighlight");
		items = initialItems;
		selectedIndex = selected;
		itemCount = initialItems != null ? initialItems.length : 0;
	}
	
	public void add(String newItems[]) {
		if (newItems == null)
			return;
		for (int index = 0; index < newItems.length; index++)
			add(newItems[index]);
	}
	
	/**
	 * Capacity starts at 4 and grows to 2n+1, for example from 4 to 9. Each item is copied, and a
	 * null item throws NullPointerException.
	 */
	public void add(String item) {
		if (items == null)
			items = new String[4];
		if (itemCount == items.length) {
			String grown[] = new String[itemCount + itemCount + 1];
			System.arraycopy(items, 0, grown, 0, itemCount);
			items = grown;
		}
		items[itemCount++] = new String(item);
	}
	
	public void setEditable(boolean state) {
		editable = state;
	}
	
	public boolean getEditable() {
		return editable;
	}
	
	/**
	 * Scans backwards with equals, so the last duplicate wins; returns -1 when absent.
	 */
	public int indexOf(String item) {
		int index = itemCount;
		do {
			if (--index < 0)
				break;
		} while (!items[index].equals(item));
		return index;
	}
	
	public String[] getItems() {
		String copy[] = new String[itemCount];
		int index = itemCount;
		while (--index >= 0)
			copy[index] = items[index];
		return copy;
	}
	
	public void setN(boolean state) {
		netArrow = state;
	}
	
	public int getSize() {
		return size;
	}
	
	public void setSize(int newSize) {
		size = newSize;
	}
	
	public void clear() {
		items = null;
		itemCount = 0;
		selectedIndex = 0;
	}
	
	public void setItemExec(Execute itemExecute) {
		itemExec = itemExecute;
	}
	
	public void setLayer(int newLayer) {
		layer = newLayer;
	}
	
	public int getLayer() {
		return layer;
	}
	
	protected void toContent(String indent, PrintWriter writer) throws IOException {
		int innerWidth = borders[3] == null ? 0 : borders[3].width;
		innerWidth -= padding[3];
		int innerHeight = borders[0] == null ? 0 : borders[0].width;
		innerHeight -= padding[0];
		int right = borders[1] == null ? 0 : borders[1].width;
		right -= padding[1];
		int bottom = borders[2] == null ? 0 : borders[2].width;
		bottom -= padding[2];
		// The inner width is the width less each side's border width, with that side's padding
		// added back. Example: width 200, 1px borders and no padding give 198, so the editor is
		// 177 wide and the arrow sits at x 177.
		innerWidth = width - innerWidth;
		innerWidth -= right;
		innerHeight = height - innerHeight;
		innerHeight -= bottom;
		editor.x = 0;
		editor.y = 0;
		editor.width = innerWidth - 21;
		editor.height = innerHeight;
		// A non-editable combo shows a disabled editor while the arrow stays usable.
		editor.disabled = disabled || !editable;
		if (items != null && selectedIndex < items.length) {
			// A selectedIndex of -1 is turned into 0 here, which selects the first item.
			selectedIndex = selectedIndex == -1 ? 0 : selectedIndex;
			editor.setValue(items[selectedIndex]);
		}
		if (execute != null)
			editor.setExecute(execute);
		arrow = new ImageButton("downarrow.gif");
		arrow.setImageSize(16, 16);
		Execute arrowExecute = new Execute();
		arrowExecute.add("downCombo(" + layer + ",'" + elementId + "')", 0, new int[0]);
		arrow.setExecute(arrowExecute);
		arrow.x = innerWidth - 21;
		arrow.y = 0;
		arrow.width = 21;
		arrow.height = innerHeight;
		arrow.disabled = disabled;
		// netdownarrow.gif replaces the arrow image only when the editor is disabled and
		// setN(true) was called.
		if (editor.disabled && netArrow)
			arrow.setSrc("netdownarrow.gif");
		// Empties the sheet before refilling it, so repeated exports don't pile up items.
		while (sheet.getLength() > 0)
			sheet.remove(0);
		for (int index = 0; index < itemCount; index++) {
			DropItem item = new DropItem(items[index]);
			item.width = width;
			item.execute = itemExec;
			item.foreground = foreground;
			item.fontSize = fontSize;
			item.fontFamily = fontFamily;
			sheet.add(item);
		}
		// an empty list still gets one blank entry
		if (itemCount == 0) {
			DropItem emptyItem = new DropItem("");
			emptyItem.width = width;
			emptyItem.execute = itemExec;
			emptyItem.foreground = foreground;
			emptyItem.fontSize = fontSize;
			emptyItem.fontFamily = fontFamily;
			sheet.add(emptyItem);
		}
		sheet.updateSize();
		// After layout, the sheet height is capped at 120.
		sheet.height = sheet.height > 120 ? 120 : sheet.height;
		editor.export(indent, writer);
		arrow.export(indent, writer);
		sheet.export(indent, writer);
	}
	
	public int getLength() {
		return itemCount;
	}
}
