/*
 * Stand-in for the report model: the pen style of a line or shape outline.
 */
package jet.report;

import jet.controls.JetEnumeration;
import jet.controls.JetObject;

public class JetRptLineStyle extends JetEnumeration
{
	public JetRptLineStyle( JetObject owner, String name )
	{
		super( owner, name );
		add( "Solid", new Integer( 1 ) );
		add( "Dash", new Integer( 2 ) );
		add( "Dot", new Integer( 3 ) );
		add( "DashDot", new Integer( 4 ) );
	}
}
