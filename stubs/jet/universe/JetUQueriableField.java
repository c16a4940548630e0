/*
 * Stand-in for the engine's catalog: a field that a query, SQL file, procedure or user data
 * source gives.
 */
package jet.universe;

public class JetUQueriableField extends JetUResourceEntity
{

	/** The resource name of the query, SQL file, procedure or user data source giving the field. */
	public String getQueriableName( )
	{
		Object p = getParent( );
		return p instanceof JetUDBTreeNode ? ( (JetUDBTreeNode) p ).getResourceName( ) : null;
	}
}
