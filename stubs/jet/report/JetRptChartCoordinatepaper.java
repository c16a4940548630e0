/*
 * Stand-in for the report model: the paper a three-dimensional chart is drawn on, seen at the
 * angle YAngle (degrees).
 */
package jet.report;

import jet.controls.JetNumber;

public class JetRptChartCoordinatepaper extends JRObjectTemplate
{
	public JetNumber yangle = new JetNumber( this, "YAngle" );
}
