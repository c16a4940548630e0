/*
 * Holds a node's children and stacks them vertically, each taking one row-height slot plus its
 * expanded subtree, below the owning node's row.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class TreeSheet extends Block {
	int[] idCounter;
	int rowHeight;
	TreeNode owner;

	public TreeSheet(TreeNode node) {
		clazz = "treesheet";
		invisibleFlag = true;
		owner = node;
	}

	public void updateSize() {
		int offY = 0;
		// Width ends as the larger of minWidth and the rightmost child sheet edge; height is the
		// sum of the children's layout heights.
		width = minWidth();
		int offX = 0;

		for (int idx = 0; idx < childCount; idx++) {
			TreeNode n = (TreeNode) children[idx];
			n.y = offY;
			n.width = width;
			n.height = rowHeight;
			offY += n.layout(idCounter);
			int right = n.sheet.x + n.sheet.width;
			if (offX < right)
				offX = right;
		}
		if (width < offX)
			width = offX;
		height = offY;
	}

	public void export(String indent, PrintWriter out) throws IOException {
		if (childCount > 0) {
			super.export(indent, out);
		}
	}

	protected StringBuffer toStyle() {
		StringBuffer sb = super.toStyle();
		// Shown only while expanded, by inheriting visibility from the parent.
		if (!invisibleFlag)
			sb.append("; visibility: ").append("inherit");
		return sb;
	}

}
