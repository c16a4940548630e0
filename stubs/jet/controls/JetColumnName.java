/*
 * Stand-in: a property naming a data column, with the name shown to users.
 */
package jet.controls;

public class JetColumnName extends JetString implements JetColumnable
{
	public JetColumnName( JetObject owner, String name )
	{
		super( owner, name );
	}
}
