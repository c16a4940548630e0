/*
 * Stand-in for the report engine's hierarchical data source of a report: the catalog's
 * hierarchical data source as a tree of tree nodes, one node per resource, its root first.
 */
package jet.report;

import guitools.tree.SimpleTreeNode;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUHierDataSource;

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
}
