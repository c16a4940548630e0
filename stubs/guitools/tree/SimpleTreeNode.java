/*
 * Stand-in for the desktop toolkit's tree: a node holding an image, a text and the object it
 * stands for (its data), with child nodes.
 */
package guitools.tree;

import java.awt.Image;
import java.util.Vector;

public class SimpleTreeNode implements TreeNode
{
	protected Image image;
	protected String text;
	protected Object data;
	protected TreeNode parent;
	protected Vector children = new Vector( );
	protected boolean selectable = true;
	protected boolean expanded;

	public SimpleTreeNode( Image image, String text, Object data )
	{
		this.image = image;
		this.text = text;
		this.data = data;
	}

	public Object getData( )
	{
		return data;
	}

	public String getText( )
	{
		return text;
	}

	public Image getImage( )
	{
		return image;
	}

	public TreeNode getParent( )
	{
		return parent;
	}

	public Vector getChildren( )
	{
		return children;
	}

	/** Puts the node among the children at index, or last for -1, taking it from its old parent. */
	public void insert( SimpleTreeNode node, int index )
	{
		if ( node.parent instanceof SimpleTreeNode )
			( (SimpleTreeNode) node.parent ).children.removeElement( node );
		node.parent = this;
		if ( index < 0 || index > children.size( ) )
			children.addElement( node );
		else
			children.insertElementAt( node, index );
	}

	public boolean isSelectable( )
	{
		return selectable;
	}

	public void setSelectable( boolean selectable )
	{
		this.selectable = selectable;
	}

	public boolean isExpanded( )
	{
		return expanded;
	}

	public void setExpanded( boolean expanded )
	{
		this.expanded = expanded;
	}

	public String toString( )
	{
		return text;
	}
}
