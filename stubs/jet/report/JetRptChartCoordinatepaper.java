/*
 * Stand-in for the report model: the paper a three-dimensional chart is drawn on, with the scale
 * of each axis (in percent) and the perspective.
 */
package jet.report;

import jet.controls.JetNumber;

public class JetRptChartCoordinatepaper extends JRObjectTemplate
{
	public JetNumber xscale = new JetNumber( this, "XScale", 100 );
	public JetNumber yscale = new JetNumber( this, "YScale", 100 );
	public JetNumber zscale = new JetNumber( this, "ZScale", 100 );
	public JetNumber perspective = new JetNumber( this, "Perspective" );

	public int getObjectType( )
	{
		return 72;
	}

	/** The angle the chart is seen at, in degrees (added for the report wizard). */
	public JetNumber yangle = new JetNumber( this, "YAngle" );
}
