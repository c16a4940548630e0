/*
 * Base for container elements that keep an ordered, growable child array plus an optional title
 * label and write themselves as a nested HTML tag. insert and remove keep childCount and each
 * child's parent link in step. Subclasses lay children out in updateSize before export walks them.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public abstract class Block extends Element {
	
	/**
	 * Only the first childCount slots are live; capacity starts at 4 and doubles when full.
	 */
	Element children[] = new Element[4];
	int childCount;
	int titleInterval;
	Label title;
	
	public Element getChild(int index) {
		if (index >= 0 && index < childCount)
			return children[index];
		return null;
	}
	
	/**
	 * Writes the opening tag with escaped class and id, then the hook attributes, style and
	 * handlers. Then come the title, buffered content, children and streamed content, all one tab
	 * deeper, and last the closing tag.
	 */
	public void export(String indent, PrintWriter writer) throws IOException {
		String childIndent = indent + '\t';
		StringBuffer buffer = null;
		writer.print(indent);
		writer.print('<');
		writer.print(tagName);
		if (clazz != null && clazz.length() > 0) {
			writer.print(" class=\"");
			writer.print(escapeAttribute(clazz));
			writer.print('"');
		}
		if (elementId != null && elementId.length() > 0) {
			writer.print(" id=\"");
			writer.print(escapeAttribute(elementId));
			writer.print('"');
		}
		buffer = toAttribute();
		if (buffer != null)
			writer.print(buffer);
		buffer = toStyle();
		// A closing double quote is written after whatever toStyle returns.
		if (buffer != null) {
			writer.print(buffer);
			writer.print('"');
		}
		buffer = toFunction();
		if (buffer != null)
			writer.print(buffer);
		writer.print('>');
		if (title != null)
			title.export(childIndent, writer);
		buffer = toContent(childIndent);
		if (buffer != null)
			writer.print(buffer);
		for (int index = 0; index < childCount; index++)
			children[index].export(childIndent, writer);
		toContent(childIndent, writer);
		writer.print(indent);
		writer.print('<');
		writer.print('/');
		writer.print(tagName);
		writer.print('>');
	}
	
	/**
	 * Example: a"b<c becomes a&quot;b&lt;c.
	 */
	private static String escapeAttribute(String value) {
		StringBuffer buffer = new StringBuffer(value.length());
		for (int index = 0; index < value.length(); index++) {
			char c = value.charAt(index);
			switch (c) {
			case '&': buffer.append("&amp;"); break;
			case '"': buffer.append("&quot;"); break;
			case '\'': buffer.append("&#39;"); break;
			case '<': buffer.append("&lt;"); break;
			case '>': buffer.append("&gt;"); break;
			default: buffer.append(c);
			}
		}
		return buffer.toString();
	}
	
	public Block() {}
	
	public Block(String name) {
		super(name);
	}
	
	public Block(Label label) {
		setTitle(label);
	}
	
	public Block(String name, Label label) {
		super(name);
		title = label;
		label.parent = this;
	}
	
	public void add(Element element) {
		insert(element, childCount);
	}
	
	/**
	 * An index equal to childCount appends; any other out-of-range index returns false. Example:
	 * with 3 children, inserting at 1 shifts slots 1 and 2 to slots 2 and 3.
	 */
	public boolean insert(Element element, int index) {
		if (index < 0 || index > childCount)
			return false;
		if (children.length == childCount) {
			Element grown[] = new Element[childCount + childCount];
			System.arraycopy(children, 0, grown, 0, childCount);
			children = grown;
		}
		if (index < childCount) {
			System.arraycopy(children, index, children, index + 1, childCount - index);
			children[index] = element;
			childCount++;
		} else
			children[childCount++] = element;
		// The element's previous parent, if any, drops it before this block takes it.
		if (element.parent != null)
			element.parent.remove(element);
		element.parent = this;
		return true;
	}
	
	public abstract void updateSize();
	
	/**
	 * Compares by identity, scanning backwards from the last child; returns -1 when absent.
	 */
	public int indexOf(Element element) {
		int index = childCount;
		while (--index >= 0) {
			if (children[index] == element)
				return index;
		}
		return -1;
	}
	
	/**
	 * Returns a fresh array, so callers can't change this block's storage through it.
	 */
	public Element[] getChildren() {
		Element copy[] = new Element[childCount];
		System.arraycopy(children, 0, copy, 0, childCount);
		return copy;
	}
	
	public int getTitleInterval() {
		return titleInterval;
	}
	
	public void setTitleInterval(int interval) {
		titleInterval = interval;
	}
	
	protected int minWidth() {
		int maxWidth = 0;
		int index = childCount;
		while (--index >= 0) {
			if (children[index].width > maxWidth)
				maxWidth = children[index].width;
		}
		return maxWidth;
	}
	
	public Label getTitle() {
		return title;
	}
	
	public void setTitle(Label label) {
		title = label;
		if (label != null)
			label.parent = this;
	}
	
	/**
	 * Example: a title at y 2 that is 16 high gives 18; a titleInterval of 24 raises the result to
	 * 24.
	 */
	protected int getTitleHeight() {
		int titleHeight = title == null ? 0 : title.y + title.height;
		if (titleInterval > titleHeight)
			titleHeight = titleInterval;
		return titleHeight;
	}
	
	public int getLength() {
		return childCount;
	}
	
	public boolean remove(Element element) {
		if ((element = remove(indexOf(element))) == null)
			return false;
		return true;
	}
	
	/**
	 * Clears the child's parent link and shifts later children one slot left; returns null for an
	 * out-of-range index.
	 */
	public Element remove(int index) {
		if (index < 0 || index >= childCount)
			return null;
		Element element = children[index];
		element.parent = null;
		if (index < childCount - 1)
			System.arraycopy(children, index + 1, children, index, childCount - index - 1);
		childCount--;
		return element;
	}
}
