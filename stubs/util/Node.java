/*
 * Stand-in for a node of a tree (the engine's table of contents): a parent and child nodes in
 * order.
 */
package util;

import java.util.Vector;

public class Node
{
	private Node parent;
	private Vector children = new Vector( );

	/** Adds the node as the last child of this one. */
	public void addNode( Node n )
	{
		n.parent = this;
		children.addElement( n );
	}

	public Node getNode( int i )
	{
		return (Node) children.elementAt( i );
	}

	public int getNodeCount( )
	{
		return children.size( );
	}

	public Node[] getNodes( )
	{
		Node[] a = new Node[ children.size( ) ];
		children.copyInto( a );
		return a;
	}

	public Node getParent( )
	{
		return parent;
	}
}
