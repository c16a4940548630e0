/*
 * Builds the hidden, white, scrolling list panel under a DropDownCombo and stacks its DropItem
 * children in one column, sized from the combo.
 */
package jet.web.toolkit;

public class DropSheet extends Block {
	DropDownCombo combo;

	public DropSheet(DropDownCombo combo) {
		this.clazz = "dropsheet";
		this.invisibleFlag = true;
		this.background = "white";
		this.overflow = OFAUTO;
		int i = 4;
		while(--i >= 0)
			this.borders[i] = new Border(1, 3, "buttonshadow");
		this.combo = combo;
	}

	public void updateSize() {
		int top = 2;
		this.x = -2;
		this.y = this.combo.height - 2;
		this.width = this.combo.width;
		for(int i = 0; i < this.childCount; i++) {
			DropItem item = (DropItem)this.children[i];
			item.x = 2;
			item.y = top;
			item.width = this.width - 6;
			top += item.height;
		}
		// Under 32 the height fits the items (three of height 20 give 62); a larger height too
		// short for them stays, and the items narrow by 22 instead of 6.
		if(this.height < 32)
			this.height = top + 2;
		else if(this.height < top + 2) {
			for(int i = 0; i < this.childCount; i++)
				((DropItem)this.children[i]).width = this.width - 22;
		}
	}
}
