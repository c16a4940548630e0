/*
 * Stand-in: a reference kept by the object's qualified name.
 */
package jet.controls;

public class JetQualifyReference extends JetReference
{
	public JetQualifyReference( JetObject owner, String name )
	{
		super( owner, name );
	}

	protected String nameOf( JetObject o )
	{
		return o.getQualifyName( );
	}
}
