/*
 * Stand-in for the engine's catalog: a field that a query, SQL file, procedure or user data
 * source gives.
 */
package jet.universe;

import java.sql.Types;

public class JetUQueriableField extends JetUResourceEntity implements JetUDBField
{
	public int getSqlType( )
	{
		return getColDesc( ) == null ? Types.NULL : getColDesc( ).getSqlType( );
	}

	/** The resource name of the query, SQL file, procedure or user data source giving the field. */
	public String getQueriableName( )
	{
		Object p = getParent( );
		return p instanceof JetUDBTreeNode ? ( (JetUDBTreeNode) p ).getResourceName( ) : null;
	}
}
