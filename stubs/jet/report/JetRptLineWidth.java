/*
 * Stand-in for the report model: the width of a line or border, in pixels.
 */
package jet.report;

import jet.controls.JetNumber;
import jet.controls.JetObject;

public class JetRptLineWidth extends JetNumber
{
	public JetRptLineWidth( JetObject owner, String name )
	{
		super( owner, name, 1 );
	}
}
