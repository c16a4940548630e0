/*
 * Stand-in for the engine's catalog: a where-portion of a data source, groups of conditions
 * ({user type, name, type, expression} each) to put into queries' WHERE clauses.
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetString;
import toolkit.db.DbTools;

public class JetUWherePortion extends JetUDBTreeNode
{
	public JetString wpType = new JetString( this, "wpType" );
	/** The groups: a line per condition, an empty line between groups. */
	public JetString groups = new JetString( this, "groups" );

	public JetUWherePortion( )
	{
	}

	public JetUWherePortion( String name, String type, Vector groupList )
	{
		setResourceName( name );
		wpType.set( type );
		StringBuffer sb = new StringBuffer( );
		for ( int g = 0; groupList != null && g < groupList.size( ); g++ )
		{
			if ( g > 0 )
				sb.append( '\n' );
			Vector group = (Vector) groupList.elementAt( g );
			for ( int i = 0; i < group.size( ); i++ )
				sb.append( DbTools.joinFields( (String[]) group.elementAt( i ) ) ).append( '\n' );
		}
		groups.set( sb.toString( ) );
	}
}
