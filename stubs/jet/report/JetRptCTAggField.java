/*
 * Stand-in for the report model: a summary cell of a cross tab, for summary Index at column level
 * XDepth and row level YDepth. Level 0 is the grand total of the axis; level k (1 up to the number
 * of header levels) sums each group of header level k-1, so the last level holds the innermost cells.
 */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggField extends JetRptCTDBField
{
	public JetNumber xdepth = new JetNumber( this, "XDepth" );
	public JetNumber ydepth = new JetNumber( this, "YDepth" );
	public JetNumber index = new JetNumber( this, "Index" );
}
