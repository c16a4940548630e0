/*
 * Represents one row of a tree: each node owns a TreeSheet that holds its child nodes, and adding,
 * removing or collapsing is passed to that sheet. Layout runs top-down: layout numbers the node
 * from a shared counter, lets the sheet stack the children below the row, and grows the node's
 * width and, when expanded, its height to fit. Rendering then draws the expander image, an
 * optional icon and the label at offsets from the row height recorded during layout, followed by
 * the child sheet.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class TreeNode extends Text {
	TreeSheet sheet;
	boolean activated;
	String label;
	String src, collapsedImg, expandedImg;
	int labelCursor;
	Execute dblExec;

	public TreeNode getChild(int i) {
		return (TreeNode) sheet.getChild(i);
	}
	
	public Execute getDblExec() {
		return dblExec;
	}
	public void setDblExec(Execute exec) {
		this.dblExec = exec;
	}
	public TreeNode() {
		this(null, null);
	}
	public TreeNode(String label) {
		this(null, label);
	}
	public TreeNode(String src, String label) {
		sheet = new TreeSheet(this);
		collapsedImg = "collapsed_nt.gif";
		expandedImg = "expanded_nt.gif";
		clazz = "treenode";
		x = Integer.MIN_VALUE;
		width = 100;
		padding[0] = 2;
		padding[2] = 2;
		this.label = label;
		this.src = src;
	}

	public void add(TreeNode node) {
		sheet.add(node);
	}

	public boolean insert(TreeNode node, int index) {
		return sheet.insert(node, index);
	}

	/**
	 * A node counts as collapsed while its sheet is invisible; sheets start invisible, so new
	 * nodes are collapsed.
	 */
	public boolean collapse() {
		return sheet.invisibleFlag;
	}

	public void collapse(boolean flag) {
		sheet.invisibleFlag = flag;
	}

	/**
	 * Expects height to hold the row height, as TreeSheet.updateSize sets it, and idCounter to be
	 * one array shared across the whole pass so every node gets a distinct id.
	 */
	int layout(final int[] idCounter) {
		final String id = "id" + idCounter[0]++;
		elementId = id;
		sheet.idCounter = idCounter;
		int offY = height;
		sheet.rowHeight = offY;
		sheet.x = 15;
		sheet.y = offY;
		sheet.updateSize();
		sheet.idCounter = null;

		// Width grows to the sheet's right edge even when collapsed, so toggling a node does not
		// change widths.
		offY = sheet.x + sheet.width;
		if (width < offY)
			width = offY;

		// Example: a row height of 20 and a sheet height of 40 return 60 when expanded and 20 when
		// collapsed.
		if (!sheet.invisibleFlag) {
			offY = height;
			offY += sheet.height;
			height = offY;
		}

		return height;
	}
	public int indexOf(TreeNode node) {
		return sheet.indexOf(node);
	}

	public void setCollapsedImg(String img) {
		collapsedImg = img;
	}
	
	protected StringBuffer toFun() {
		StringBuffer sb = new StringBuffer(128);
		String exc = execute == null ? null : execute.export();
		String exd = dblExec == null ? null : dblExec.export();
		sb.append(" onmousedown=nodeDown(event)");
		if (exc != null) {
			if (exd != null)
				sb.append(" onclick=nodeExec(").append(exc).append(')');
			else
				sb.append(" onclick=nodeDblExec(").append(exc).append(",this)");
			// Passes the character code of the space (32) to execKey along with the command.
			char c = 32;
			sb.append(" onkeyup=execKey(").append(exc).append(',').append((int) c).append(",event)");
		}
		if (exd == null)
			sb.append(" ondblclick=nodeDblClick(this)");
		else
			sb.append(" ondblclick=nodeDblExec(").append(exd).append(",this)");
		return sb;
	}
	
	public boolean activate() {
		return activated;
	}

	public void activate(boolean act) {
		this.activated = act;
	}

	public void setLabelCursor(int cursor) {
		this.labelCursor = cursor;
	}

	public int getLabelCursor() {
		return this.labelCursor;
	}

	public TreeNode[] getChildren() {
		return (TreeNode[]) sheet.getChildren();
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public String getSrc() {
		return this.src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setExpandedImg(String img) {
		expandedImg = img;
	}

	protected void toContent(String indent, PrintWriter out)
			throws IOException {
		int h = this.sheet.rowHeight;
		int u = padding[0]; // up space
		int f = padding[3]; // first offset
		int iw = width - f - padding[1]; // inner width
		int lw = h - u - padding[2]; // label height
		if (sheet.childCount > 0) {
			String img = sheet.invisibleFlag ? collapsedImg : expandedImg;
			Pantograph p = new Pantograph(img, this);
			p.x = f;
			p.y = (h - p.height) / 2;
			p.export(indent, out);
		}
		// Example: with padding[3] of 0 and no icon the label starts at 11; with an icon 16 wide,
		// the icon sits at 16 and the label at 37.
		f += 9;
		boolean flag = src != null && src.length() > 0;
		if (flag) {
			NodeIcon icon = new NodeIcon(src, this);
			f += 7;
			icon.x = f;
			icon.y = (h - icon.height) / 2;
			icon.export(indent, out);
			f += icon.width;
		}
		NodeLabel lab = new NodeLabel(label, this);
		lab.x = f + (flag ? 5 : 2);
		lab.y = u;
		lab.height = lw;
		lab.export(indent, out);
		sheet.export(indent, out);
	}

	public int getLength() {
		return sheet.getLength();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean remove(TreeNode node) {
		return sheet.remove(node);
	}

	public Element remove(int i) {
		return sheet.remove(i);
	}

}
