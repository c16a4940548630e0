package jet.report.ide;

import guitools.toolkit.Unit;

import java.awt.Dimension;

/**
 * The page chosen for a report: the paper (an index of Unit.getPaperNames), the orientation, and
 * the size and margins in report units. A new one is a portrait Letter page with half-inch
 * margins.
 */
public class PageInfo
{
	public int name;
	public int orientation;
	public int width;
	public int height;
	public int top;
	public int left;
	public int right;
	public int bottom;

	public PageInfo()
	{
		name = Unit.getPaperType("Letter");
		// orientation is still its default 0 here, so the size is that of orientation 0, which is
		// portrait.
		Dimension size = Unit.getUnitPaperSize(name, new Integer(orientation));
		width = size.width;
		height = size.height;
		// All four margins share one half-inch value converted to report units.
		top = left = right = bottom = Unit.convertInchToUnit(0.5);
	}
}
