/*
 * Stand-in for the report model: the paper a flat chart is drawn on, with its axes, the grid
 * lines of its Y1 axis (pen style, transparency) and the colour behind them.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptChart2DCoordinatepaper extends JRObjectTemplate
{
	public JetString y1PenStyle = new JetString( this, "Y1PenStyle" );
	public JetBoolean showGridlineY1 = new JetBoolean( this, "ShowGridlineY1" );
	public JetNumber gridY1Trans = new JetNumber( this, "GridY1Transparency" );
	public JetColor xyBgColor = new JetColor( this, "XYBackground" );
	public JetBoolean showXAxis = new JetBoolean( this, "ShowXAxis" );
}
