/*
 * Stand-in for the engine's catalog: a named resource of a catalog (database, connection, table,
 * column, query, formula...).
 */
package jet.universe;

import jet.controls.JetObject;

public class JetUDBTreeNode extends JetObject
{
	protected String resourceName;

	public String getResourceName( )
	{
		return resourceName != null ? resourceName : getInstName( );
	}

	public void setResourceName( String name )
	{
		resourceName = name;
	}
}
