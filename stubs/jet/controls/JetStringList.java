/*
 * Stand-in: a string property chosen from a list.
 */
package jet.controls;

public class JetStringList extends JetString
{
	public JetStringList( JetObject owner, String name )
	{
		super( owner, name );
	}
}
