/*
 * Stand-in for the desktop toolkit's tree: told of the mouse on the node of a tree's view (the
 * node is null below the last row).
 */
package guitools.tree;

import java.awt.event.MouseEvent;

public interface TreeMouseListener
{
	void mousePressed( Tree tree, TreeNode node, MouseEvent evt );

	void mouseReleased( Tree tree, TreeNode node, MouseEvent evt );

	void mouseClicked( Tree tree, TreeNode node, MouseEvent evt );
}
