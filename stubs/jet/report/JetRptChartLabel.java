/*
 * Stand-in for the report model: a text label of a chart (title, axis names).
 */
package jet.report;

import jet.controls.JetString;

public class JetRptChartLabel extends JRObjectTemplate
{
	public JetString text = new JetString( this, "Text" );
}
