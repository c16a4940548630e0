/*
 * Stand-in for the report model: the style of a chart's border.
 */
package jet.report;

import jet.controls.JetEnumeration;
import jet.controls.JetObject;

public class JetRptChartBorderStyle extends JetEnumeration
{
	public JetRptChartBorderStyle( JetObject owner, String name )
	{
		super( owner, name );
		add( "None", new Integer( 0 ) );
		add( "Solid", new Integer( 1 ) );
		add( "Shadow", new Integer( 2 ) );
		add( "Raised", new Integer( 3 ) );
		add( "Sunken", new Integer( 4 ) );
	}
}
