/*
 * Stand-in for the report model: a report's view of a hierarchical data source of the catalog.
 * Its branches are the nodes under the source, named by the dotted path of their resource
 * names; its fields are the resources that give columns, each in the branch it sits in.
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
	private JetUHierDataSource source;

	public JetRptHDSDataSource( JetUHierDataSource source )
	{
		this.source = source;
	}

	/** Field resource name to the name of its branch. */
	public Hashtable getFields( )
	{
		Hashtable fields = new Hashtable( );
		collect( source, null, fields );
		return fields;
	}

	private static void collect( JetUDBTreeNode node, String branch, Hashtable fields )
	{
		Vector children = node.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			JetUDBTreeNode child = (JetUDBTreeNode) children.elementAt( i );
			if ( child instanceof JetUResourceEntity )
			{
				if ( branch != null )
					fields.put( child.getResourceName( ), branch );
			}
			else
				collect( child, branch == null ? child.getResourceName( ) : branch + "." + child.getResourceName( ), fields );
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
