/*
 * Stand-in for the report model: a data object, a part of a report placed in a section with
 * sections and groups of its own.
 */
package jet.report;

import java.util.Vector;
import jet.util.TreeIterater;

public class JetRptQueryFloat extends JetRptDataContainer
{
	public int getObjectType( )
	{
		return 37;
	}

	/** Its data source: the first among its objects, or null. */
	public JetRptDataSource getDataSource( )
	{
		Vector v = getChildren( );
		for ( int i = 0; i < v.size( ); i++ )
			if ( v.elementAt( i ) instanceof JetRptDataSource )
				return (JetRptDataSource) v.elementAt( i );
		return null;
	}

	/** Its groups, outer ones before the groups inside them. */
	public Vector getGroupPanels( )
	{
		Vector v = new Vector( );
		TreeIterater it = new TreeIterater( this, false );
		for ( Object o; ( o = it.next( ) ) != null; )
			if ( o instanceof JetRptGroupPanel )
				v.addElement( o );
		return v;
	}
}
