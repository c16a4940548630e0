/*
 * Stand-in for the engine's catalog: a node that stands in a tree for no resource of its own, such
 * as a level of a user data source's tree of records; it has a name and the kind of thing it
 * shows (a label).
 */
package jet.universe;

public class JetUFakeNode extends JetUDBTreeNode
{
	protected String type;

	public JetUFakeNode( String name, String type )
	{
		setResourceName( name );
		this.type = type;
	}

	public String getType( )
	{
		return type;
	}
}
