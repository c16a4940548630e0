/*
 * Stand-in for the desktop toolkit's tree: a node of a Tree, shown as its image and text.
 */
package guitools.tree;

import java.awt.Image;
import java.util.Vector;

public interface TreeNode
{
	String getText( );

	Image getImage( );

	TreeNode getParent( );

	/** The child nodes, in order. */
	Vector getChildren( );

	/** Whether the node can be made the tree's current node. */
	boolean isSelectable( );

	/** Whether the node's children are shown. */
	boolean isExpanded( );

	void setExpanded( boolean expanded );
}
