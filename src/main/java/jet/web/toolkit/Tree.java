/*
 * A vertical stack of TreeNode children. updateSize places the nodes one below another starting
 * under the title, lets each node lay itself out, and grows the tree to the widest node. export
 * then writes the markup followed by a script call to initTree.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
* A directory-like tree of nodes.
*/

public class Tree extends Block {
    public final static int INDENT = 15;
    int nodeInterval = 20;

    public Tree() {
	this(null);
    }

    public Tree(Label labels) {
	super(labels);
	clazz = "tree";
    }

    public void updateSize() {
	// One shared one-element array is passed to every node's layout call in turn.
	int[] tmpArray = new int[1];
	int Y = getTitleHeight();
	int count = childCount;
	for (int i = 0; i < count; i++) {
	    TreeNode node = (TreeNode) children[i];
	    node.y = Y;
	    // Each node starts with nodeInterval as its height before layout, and the Y advance comes
	    // from layout's return value.
	    node.height = nodeInterval;
	    // lays out the node and returns the height it takes
	    Y += node.layout(tmpArray);
	    // width is never reset here, so it only grows across repeated layouts.
	    if (width < node.width) {
		width = node.width;
	    }
	}
	height = Y;
    }

    public int getNodeInterval() {
        return nodeInterval;
    }

    public void setNodeInterval(int nodeInterval) {
        this.nodeInterval = nodeInterval;
    }

    public void export(String prefix, PrintWriter output) throws IOException {
	super.export(prefix, output);
	output.print(prefix);
	// The script is written after the node markup, so initTree runs once those elements exist.
	output.println("<script language=JavaScript>initTree();</script>");
    }

}
