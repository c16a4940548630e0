/*
 * Stand-in for the report model: the line style of a side of a field's or text object's border.
 */
package jet.report;

import jet.controls.JetEnumeration;
import jet.controls.JetObject;

public class JetRptBorderStyle extends JetEnumeration
{
	public JetRptBorderStyle( JetObject owner, String name )
	{
		super( owner, name );
		add( "None", new Integer( 0 ) );
		add( "Solid", new Integer( 1 ) );
		add( "Dash", new Integer( 2 ) );
		add( "Dot", new Integer( 3 ) );
		add( "Double", new Integer( 4 ) );
	}
}
