/*
 * Stand-in for the desktop toolkit's tree node: a node of a tree view, with an icon, a text, a
 * font colour, the object it stands for, whether it can be selected, and its child nodes.
 */
package guitools.tree;

import java.awt.Color;
import java.awt.Image;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class SimpleTreeNode implements TreeNode
{
	/** Sort kinds of setSort: keep the order, by text ascending, by text descending. */
	public static final int NO_SORT = 0;
	public static final int ASCENDING = 1;
	public static final int DESCENDING = 2;

	protected Image image;
	protected String text;
	protected Object data;
	protected Color fontColor = Color.black;
	protected boolean selectable = true;
	protected SimpleTreeNode parent;
	protected Vector children = new Vector( );

	public SimpleTreeNode( Image image, String text )
	{
		this( image, text, null );
	}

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

	public SimpleTreeNode getParent( )
	{
		return parent;
	}

	public String getText( )
	{
		return text;
	}

	public void setText( String text )
	{
		this.text = text;
	}

	public Image getImage( )
	{
		return image;
	}

	public void setImage( Image image )
	{
		this.image = image;
	}

	public Color getFontColor( )
	{
		return fontColor;
	}

	public void setFontColor( Color c )
	{
		fontColor = c;
	}

	public boolean isSelectable( )
	{
		return selectable;
	}

	public void setSelectable( boolean b )
	{
		selectable = b;
	}

	/** The child nodes, in order. */
	public Vector getChildren( )
	{
		return children;
	}

	/** Puts the node under this one at the index; -1 (or past the end) appends it. */
	public void insert( SimpleTreeNode node, int index )
	{
		if ( node.parent != null )
			node.parent.children.removeElement( node );
		node.parent = this;
		if ( index < 0 || index > children.size( ) )
			children.addElement( node );
		else
			children.insertElementAt( node, index );
	}

	/** Puts the nodes under this one, in their order, from the index; -1 appends them. */
	public void insertNodes( Vector nodes, int index )
	{
		for ( int i = 0; i < nodes.size( ); i++ )
			insert( (SimpleTreeNode) nodes.elementAt( i ), index < 0 ? -1 : index + i );
	}

	/** Sorts the nodes, and the children under each, by their text (ignoring case). */
	public static void setSort( Vector nodes, final int type )
	{
		if ( type == NO_SORT || nodes == null )
			return;
		Collections.sort( nodes, new Comparator( )
		{
			public int compare( Object a, Object b )
			{
				int c = String.valueOf( ( (SimpleTreeNode) a ).text ).compareToIgnoreCase( String.valueOf( ( (SimpleTreeNode) b ).text ) );
				return type == DESCENDING ? -c : c;
			}
		} );
		for ( int i = 0; i < nodes.size( ); i++ )
			setSort( ( (SimpleTreeNode) nodes.elementAt( i ) ).children, type );
	}

	// ---- shown in a Tree (added for the report wizard)

	protected boolean expanded;

	/** Whether the node's children are shown. */
	public boolean isExpanded( )
	{
		return expanded;
	}

	public void setExpanded( boolean expanded )
	{
		this.expanded = expanded;
	}
}
