/*
 * Wraps one content element in a selectable editing frame: an Activated child, an optional
 * Movement child and an optional pair of Shadow children are sized by updateSize to cover the
 * frame, and toContent draws corner Marks chosen by the mode bits. Nested Editing children are
 * laid out first, and mouse handlers that pass the Execute's exportJS output to editUp are written
 * only when an Execute is set.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class Editing extends Block {
	int mode;
	Activated activated;
	Movement movement;
	Element content;
	Shadow rightShadow, bottomShadow;

	public final boolean hasShadow() {
		return this.rightShadow != null || this.bottomShadow != null;
	}

	public Element getContent() {
		return this.content;
	}
	public void setContent(Element content) {
		// Replaces the previous content child, so at most one content element is attached.
		if(this.content != null)
			remove(this.content);
		this.content = content;
		if(content != null)
			add(content);
	}

	/**
	 * Mode 15 sets all four corner bits, and the nonzero bounds adds a Movement child.
	 */
	public Editing(String id) {
		this(15, 511, id);
	}

	public Editing(int mode, int bounds, String id) {
		this.clazz = "editing";
		this.zIndex = 0;
		this.elementId = id;
		this.mode = mode;
		// A bounds of 0 leaves movement null, which updateSize checks before sizing it.
		if(bounds != 0) {
			this.movement = new Movement();
			add(this.movement);
		}
		this.activated = new Activated(bounds);
		add(this.activated);
	}

	protected StringBuffer toFunction() {
		StringBuffer buffer = new StringBuffer(256);
		if(this.execute != null)
			buffer.append(" onmousedown=editDown() onmousemove=editMove() onmouseup=editUp(").append(this.execute.exportJS()).append(')');
		return buffer;
	}

	public void updateSize() {
		Element[] children = getChildren();
		for(int i = children.length;--i >= 0;) {
			Element element = children[i];
			if(element instanceof Editing)
				((Editing)element).updateSize();
		}
		this.activated.width = this.width;
		this.activated.height = this.height;
		if(this.movement != null) {
			this.movement.width = this.width;
			this.movement.height = this.height;
		}
		// Testing either shadow is enough because setShadow creates and removes both together.
		if(this.rightShadow != null || this.bottomShadow != null) {
			this.rightShadow.x = this.width - this.rightShadow.width;
			this.rightShadow.height = this.height - this.rightShadow.y;
			this.bottomShadow.y = this.height - this.bottomShadow.height;
			this.bottomShadow.width = this.width - this.bottomShadow.x;
		}
		if(this.content != null) {
			this.content.x = 0;
			this.content.y = 0;
			this.content.width = this.width;
			this.content.height = this.height;
			// Content stops short of the shadows, so a 100 by 80 frame with shadows 4 thick leaves
			// 96 by 76.
			if(this.rightShadow != null || this.bottomShadow != null) {
				this.content.width -= this.rightShadow.width;
				this.content.height -= this.bottomShadow.height;
			}
		}
	}

	public void setActivated(boolean value) {
		this.activated.setActivated(value);
	}

	public void setShadowColor(String color) {
		if(this.rightShadow != null || this.bottomShadow != null) {
			this.rightShadow.setBackground(color);
			this.bottomShadow.setBackground(color);
		}
	}

	public void setShadow(boolean value) {
		if(value) {
			if(this.rightShadow == null || this.bottomShadow == null) {
				this.rightShadow = new Shadow(true);
				this.bottomShadow = new Shadow(false);
				add(this.rightShadow);
				add(this.bottomShadow);
			}
		}
		else if(this.rightShadow != null || this.bottomShadow != null) {
			remove(this.rightShadow);
			remove(this.bottomShadow);
			this.rightShadow = null;
			this.bottomShadow = null;
		}
	}

	protected void toContent(String space, PrintWriter writer) throws IOException {
		Element element;
		// Each bit exports one Mark: bit 1 with no top or left given, bit 2 at left width-4, bit 4
		// at top height-4, and bit 8 at both; Integer.MIN_VALUE keeps that coordinate out of the
		// Mark's style.
		if((this.mode & 1) == 1) {
			element = new Mark(0);
			element.x = Integer.MIN_VALUE;
			element.y = Integer.MIN_VALUE;
			element.export(space, writer);
		}
		if((this.mode & 2) == 2) {
			element = new Mark(1);
			element.x = this.width - 4;
			element.y = Integer.MIN_VALUE;
			element.export(space, writer);
		}
		if((this.mode & 4) == 4) {
			element = new Mark(3);
			element.x = Integer.MIN_VALUE;
			element.y = this.height - 4;
			element.export(space, writer);
		}
		if((this.mode & 8) == 8) {
			element = new Mark(2);
			element.x = this.width - 4;
			element.y = this.height - 4;
			element.export(space, writer);
		}
	}

	public boolean isActivated() {
		return this.activated.isActivated();
	}
}
