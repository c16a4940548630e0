/*
 * Stand-in for the report model: a property holding a hyperlink.
 */
package jet.report;

import jet.controls.JetObject;
import jet.controls.JetProperty;

public class JetLink extends JetProperty
{
	public JetLink( JetObject owner, String name )
	{
		super( owner, name );
	}

	public void set( Object v )
	{
		value = v == null ? null : v.toString( );
	}
}
