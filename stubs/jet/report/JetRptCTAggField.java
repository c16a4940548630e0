/*
 * Stand-in for the report model: a summary cell of a cross tab, for summary Index at column level
 * XDepth and row level YDepth (the level equal to the number of levels is the total).
 */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggField extends JetRptCTDBField
{
	public JetNumber xdepth = new JetNumber( this, "XDepth" );
	public JetNumber ydepth = new JetNumber( this, "YDepth" );
	public JetNumber index = new JetNumber( this, "Index" );
}
