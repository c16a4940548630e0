/*
 * Stand-in for the report model: the paper a two-dimensional chart is drawn on, with the scale of
 * each axis (in percent).
 */
package jet.report;

import jet.controls.JetNumber;

public class JetRptChart2DCoordinatepaper extends JRObjectTemplate
{
	public JetNumber xscale = new JetNumber( this, "XScale", 100 );
	public JetNumber yscale = new JetNumber( this, "YScale", 100 );

	public int getObjectType( )
	{
		return 74;
	}
}
