/*
 * Stand-in for the report model: the paper a two-dimensional chart is drawn on, with the scale of
 * each axis (in percent).
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptChart2DCoordinatepaper extends JRObjectTemplate
{
	public JetNumber xscale = new JetNumber( this, "XScale", 100 );
	public JetNumber yscale = new JetNumber( this, "YScale", 100 );

	public int getObjectType( )
	{
		return 74;
	}

	// ---- added for the report wizard: the grid lines of the Y1 axis and the axes

	public JetString y1PenStyle = new JetString( this, "Y1PenStyle" );
	public JetBoolean showGridlineY1 = new JetBoolean( this, "ShowGridlineY1" );
	public JetNumber gridY1Trans = new JetNumber( this, "GridY1Transparency" );
	public JetColor xyBgColor = new JetColor( this, "XYBackground" );
	public JetBoolean showXAxis = new JetBoolean( this, "ShowXAxis" );
}
