/*
 * Stand-in for the report engine's report model: the base of every object of a report.
 */
package jet.report;

import jet.controls.JetObject;
import jet.controls.JetString;

public class JetRptObject extends JetObject
{
	public JetString styleName = new JetString( this, "StyleName" );
}
