/*
 * Stand-in for the desktop toolkit's tree: told when the tree's current node changes.
 */
package guitools.tree;

public interface TreeActionListener
{
	void currentChanged( Tree tree, TreeNode oldNode, TreeNode newNode );

	/** After the current node (the selection) changed. */
	void selectionChanged( Tree tree );
}
