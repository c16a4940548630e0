/*
 * Stand-in: walks an object tree (children through JetContainable.getChildren, or
 * Containable.getChildren for the engine's results), parents before children or, bottom-up,
 * children before parents.
 */
package jet.util;

import java.util.Vector;

import jet.controls.JetContainable;

public class TreeIterater
{
	private Object root;
	private boolean includeRoot;
	private boolean bottomUp;
	private Vector order;
	private int next;

	public TreeIterater( Object root, boolean bottomUp )
	{
		this( root, true, bottomUp );
	}

	public TreeIterater( Object root, boolean includeRoot, boolean bottomUp )
	{
		this.root = root;
		this.includeRoot = includeRoot;
		this.bottomUp = bottomUp;
	}

	/** The next node, or null after the last. */
	public Object next( )
	{
		if ( order == null )
		{
			order = new Vector( );
			if ( root != null )
				collect( root, includeRoot );
		}
		return next < order.size( ) ? order.elementAt( next++ ) : null;
	}

	/** Starts again from the first node, taking the tree as it is now. */
	public void reset( )
	{
		order = null;
		next = 0;
	}

	private void collect( Object node, boolean self )
	{
		if ( self && !bottomUp )
			order.addElement( node );
		if ( node instanceof JetContainable || node instanceof Containable )
		{
			Vector children = node instanceof JetContainable ? ( (JetContainable) node ).getChildren( ) : ( (Containable) node ).getChildren( );
			if ( children != null )
			{
				Object[] c = children.toArray( );
				for ( int i = 0; i < c.length; i++ )
					collect( c[ i ], true );
			}
		}
		if ( self && bottomUp )
			order.addElement( node );
	}
}
