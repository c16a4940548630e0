package jet.report.ide;

import java.awt.Color;

/**
 * A header level of a cross tab: the column grouped by, whether it heads the columns (X) or the
 * rows, its sort order and its fill colour.
 */
public class CTHdFldInfo
{
	public String fldname;
	public boolean isXheader;
	public int sortOrder;
	public Color bgColor;

	public CTHdFldInfo(String fldname, boolean isXheader)
	{
		// The short form has no fill colour and sort order 0.
		this(fldname, isXheader, null, 0);
	}

	public CTHdFldInfo(String fldname, boolean isXheader, Color bgColor, int sortOrder)
	{
		this.fldname = fldname;
		this.isXheader = isXheader;
		this.bgColor = bgColor;
		this.sortOrder = sortOrder;
	}
}
