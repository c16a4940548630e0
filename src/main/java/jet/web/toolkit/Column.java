/*
 * A table column block, 80 wide with 2px padding, whose children are stacked as rows.
 */
package jet.web.toolkit;

public class Column extends Block {
	
	boolean fixed;
	
	public void setFixed(boolean state) {
		fixed = state;
	}
	
	public Column() {
		this(null);
	}
	
	public Column(Label label) {
		super(label);
		clazz = "column";
		width = 80;
		overflow = 1;
		int side = 4;
		while (--side >= 0)
			padding[side] = 2;
	}
	
	public boolean isFixed() {
		return fixed;
	}
	
	/**
	 * The parent must be a Table. Example: maxTitleHeight 20 and rowHeight 18 put two rows at y 26
	 * and y 50 and leave a height of 72. Radio children keep any size set in advance.
	 */
	public void updateSize() {
		Table table = (Table) parent;
		int top = table.maxTitleHeight + 7 - 1;
		int rowHeight = table.rowHeight;
		for (int index = 0; index < childCount; index++) {
			Element child = children[index];
			child.x = 0;
			child.y = top;
			if (child instanceof Radio) {
				if (child.width == 0)
					child.width = width;
				if (child.height == 0)
					child.height = rowHeight;
			} else {
				child.width = width;
				child.height = rowHeight;
			}
			top += rowHeight + 7 - 1;
			child.setOverflow(1);
		}
		if (title != null) {
			title.x = 0;
			title.width = width;
			title.setOverflow(1);
		}
		height = top - 3 + 1;
	}
}
