/*
 * Stand-in for the desktop toolkit's tree: a model of root nodes and a current node, with an AWT
 * view that draws the nodes shown (one row each, children indented under an open node), makes
 * the node clicked current and opens or closes a node clicked on its handle or twice.
 */
package guitools.tree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class Tree
{
	/** Height of a row of the view, and how far a child is indented, in pixels. */
	public static final int ROW_HEIGHT = 18;
	public static final int INDENT = 16;

	private Vector rootNodes = new Vector( );
	private TreeNode current;
	private Vector actionListeners = new Vector( );
	private Vector mouseListeners = new Vector( );
	private View view;

	/** A tree of the root nodes (none for null), with the node current at first (may be null). */
	public Tree( Vector rootNodes, TreeNode current )
	{
		if ( rootNodes != null )
			this.rootNodes = rootNodes;
		this.current = current;
	}

	public void addActionListener( TreeActionListener l )
	{
		actionListeners.addElement( l );
	}

	public void addMouseListener( TreeMouseListener l )
	{
		mouseListeners.addElement( l );
	}

	/** Puts the nodes in place of the roots, shown open when expandRoots; no node is current after. */
	public void setRootNodes( Vector nodes, boolean expandRoots )
	{
		setRootNodes( nodes, expandRoots, false );
	}

	/** The same, opening every node under them as well when expandAll. */
	public void setRootNodes( Vector nodes, boolean expandRoots, boolean expandAll )
	{
		rootNodes = nodes == null ? new Vector( ) : nodes;
		for ( int i = 0; i < rootNodes.size( ); i++ )
		{
			TreeNode n = (TreeNode) rootNodes.elementAt( i );
			if ( expandAll )
				expand( n );
			else
				n.setExpanded( expandRoots );
		}
		setCurrent( null );
	}

	private static void expand( TreeNode n )
	{
		n.setExpanded( true );
		for ( int i = 0; i < n.getChildren( ).size( ); i++ )
			expand( (TreeNode) n.getChildren( ).elementAt( i ) );
	}

	public TreeNode getCurrent( )
	{
		return current;
	}

	/** Makes the node current and tells the listeners; a node that is not selectable is refused. */
	private void setCurrent( TreeNode node )
	{
		if ( node != null && !node.isSelectable( ) || node == current )
			return;
		TreeNode old = current;
		current = node;
		for ( int i = 0; i < actionListeners.size( ); i++ )
		{
			TreeActionListener l = (TreeActionListener) actionListeners.elementAt( i );
			l.currentChanged( this, old, node );
			l.selectionChanged( this );
		}
		if ( view != null )
			view.repaint( );
	}

	/** The nodes shown, top to bottom: the roots and the children of each open node. */
	private Vector getShownNodes( )
	{
		Vector rows = new Vector( );
		for ( int i = 0; i < rootNodes.size( ); i++ )
			addShown( (TreeNode) rootNodes.elementAt( i ), rows );
		return rows;
	}

	private static void addShown( TreeNode n, Vector rows )
	{
		rows.addElement( n );
		if ( n.isExpanded( ) )
			for ( int i = 0; i < n.getChildren( ).size( ); i++ )
				addShown( (TreeNode) n.getChildren( ).elementAt( i ), rows );
	}

	/**
	 * The view of the tree, drawing lines to the nodes when showLines, and the open/close handle
	 * of the roots when rootHandles.
	 */
	public Panel createView( boolean showLines, boolean rootHandles )
	{
		view = new View( showLines, rootHandles );
		return view;
	}

	public Panel getView( )
	{
		return view;
	}

	/** Draws the view again; when layout, lays its container out again first, for the rows shown. */
	public void updateView( boolean layout )
	{
		if ( view == null )
			return;
		if ( layout && view.getParent( ) != null )
		{
			view.invalidate( );
			view.getParent( ).validate( );
		}
		view.repaint( );
	}

	private static int depth( TreeNode n )
	{
		int d = 0;
		for ( TreeNode p = n.getParent( ); p != null; p = p.getParent( ) )
			d++;
		return d;
	}

	private class View extends Panel
	{
		private boolean showLines;
		private boolean rootHandles;

		View( boolean showLines, boolean rootHandles )
		{
			super( null );
			this.showLines = showLines;
			this.rootHandles = rootHandles;
			addMouseListener( new MouseAdapter( )
			{
				public void mousePressed( MouseEvent e )
				{
					TreeNode n = nodeAt( e.getY( ) );
					if ( n != null )
					{
						boolean onHandle = hasHandle( n ) && e.getX( ) < ( depth( n ) + 1 ) * INDENT;
						if ( onHandle || e.getClickCount( ) == 2 && n.getChildren( ).size( ) > 0 )
						{
							n.setExpanded( !n.isExpanded( ) );
							repaint( );
						}
						else
							setCurrent( n );
					}
					fire( 0, n, e );
				}

				public void mouseReleased( MouseEvent e )
				{
					fire( 1, nodeAt( e.getY( ) ), e );
				}

				public void mouseClicked( MouseEvent e )
				{
					fire( 2, nodeAt( e.getY( ) ), e );
				}
			} );
		}

		boolean hasHandle( TreeNode n )
		{
			return n.getChildren( ).size( ) > 0 && ( rootHandles || n.getParent( ) != null );
		}

		TreeNode nodeAt( int y )
		{
			Vector rows = getShownNodes( );
			int row = y / ROW_HEIGHT;
			return y >= 0 && row < rows.size( ) ? (TreeNode) rows.elementAt( row ) : null;
		}

		void fire( int kind, TreeNode n, MouseEvent e )
		{
			for ( int i = 0; i < mouseListeners.size( ); i++ )
			{
				TreeMouseListener l = (TreeMouseListener) mouseListeners.elementAt( i );
				if ( kind == 0 )
					l.mousePressed( Tree.this, n, e );
				else if ( kind == 1 )
					l.mouseReleased( Tree.this, n, e );
				else
					l.mouseClicked( Tree.this, n, e );
			}
		}

		public Dimension getPreferredSize( )
		{
			return new Dimension( 150, Math.max( ROW_HEIGHT, getShownNodes( ).size( ) * ROW_HEIGHT ) );
		}

		public void paint( Graphics g )
		{
			Vector rows = getShownNodes( );
			for ( int i = 0; i < rows.size( ); i++ )
			{
				TreeNode n = (TreeNode) rows.elementAt( i );
				int x = depth( n ) * INDENT;
				int y = i * ROW_HEIGHT;
				g.setColor( Color.gray );
				if ( showLines && n.getParent( ) != null )
					g.drawLine( x - INDENT / 2, y + ROW_HEIGHT / 2, x, y + ROW_HEIGHT / 2 );
				if ( hasHandle( n ) )
				{
					g.drawRect( x + 3, y + 5, 8, 8 );
					g.drawLine( x + 5, y + 9, x + 9, y + 9 );
					if ( !n.isExpanded( ) )
						g.drawLine( x + 7, y + 7, x + 7, y + 11 );
				}
				x += INDENT;
				Image img = n.getImage( );
				if ( img != null )
				{
					g.drawImage( img, x, y + 1, this );
					x += img.getWidth( this ) + 2;
				}
				if ( n == current )
				{
					g.setColor( new Color( 0, 0, 128 ) );
					g.fillRect( x, y, g.getFontMetrics( ).stringWidth( n.getText( ) == null ? "" : n.getText( ) ) + 4, ROW_HEIGHT );
					g.setColor( Color.white );
				}
				else
					g.setColor( n.isSelectable( ) ? Color.black : Color.darkGray );
				if ( n.getText( ) != null )
					g.drawString( n.getText( ), x + 2, y + ROW_HEIGHT - 5 );
			}
		}
	}
}
