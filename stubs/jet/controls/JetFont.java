/*
 * Stand-in: a font face name property.
 */
package jet.controls;

public class JetFont extends JetString
{
	public JetFont( JetObject owner, String name )
	{
		super( owner, name, "Dialog" );
	}
}
