/*
 * Stand-in for the report engine's hierarchical data source of a report: the catalog's
 * hierarchical data source as a tree of tree nodes, one node per resource, its root first.
 */
package jet.report;

import guitools.tree.SimpleTreeNode;

import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUResourceEntity;

public class JetRptHDSDataSource
{
	private Vector roots = new Vector( );

	public JetRptHDSDataSource( JetUHierDataSource hds )
	{
		roots.addElement( node( hds ) );
	}

	private static SimpleTreeNode node( JetUDBTreeNode r )
	{
		SimpleTreeNode n = new SimpleTreeNode( null, r.getResourceName( ), r );
		Vector children = r.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetUDBTreeNode )
				n.insert( node( (JetUDBTreeNode) children.elementAt( i ) ), -1 );
		return n;
	}

	/** The root nodes (SimpleTreeNode) of the tree. */
	public Vector getRoots( )
	{
		return roots;
	}

	// ---- added for the report wizard

	/**
	 * Field resource name to the name of its branch: the dotted path of the resource names of the
	 * nodes between the source and the field.
	 */
	public Hashtable getFields( )
	{
		Hashtable fields = new Hashtable( );
		for ( int i = 0; i < roots.size( ); i++ )
			collect( (SimpleTreeNode) roots.elementAt( i ), null, fields );
		return fields;
	}

	private static void collect( SimpleTreeNode node, String branch, Hashtable fields )
	{
		Vector children = node.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			SimpleTreeNode child = (SimpleTreeNode) children.elementAt( i );
			if ( child.getData( ) instanceof JetUResourceEntity )
			{
				if ( branch != null )
					fields.put( child.getText( ), branch );
			}
			else
				collect( child, branch == null ? child.getText( ) : branch + "." + child.getText( ), fields );
		}
	}

	/** Makes the nodes that hold others unselectable, at every depth, so only leaves can be picked. */
	public static void disableParent( Vector nodes )
	{
		for ( int i = 0; nodes != null && i < nodes.size( ); i++ )
		{
			SimpleTreeNode n = (SimpleTreeNode) nodes.elementAt( i );
			if ( n.getChildren( ).size( ) > 0 )
			{
				n.setSelectable( false );
				disableParent( n.getChildren( ) );
			}
		}
	}
}
