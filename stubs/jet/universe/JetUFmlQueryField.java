/*
 * Stand-in for the engine's catalog: a query field that gives a formula, summary or parameter of
 * the data source, by name.
 */
package jet.universe;

public class JetUFmlQueryField extends JetUQueryField
{
	public JetUFmlQueryField( )
	{
	}

	public JetUFmlQueryField( String name )
	{
		setResourceName( name );
	}
}
