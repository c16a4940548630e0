package jet.report.ide;

import java.util.Vector;

/**
 * Sort-and-top options of a group: keep the top topN groups (or as many as a parameter says),
 * gather the rest under otherName, and sort the records within the group by the SortOptions.
 */
public class AdvanceOption
{
	public boolean needTopN;
	public int topN;
	public boolean useParameterforTopN;
	public String parameterNameforTopN;
	public boolean keepOther;
	public String otherName;
	/**
	 * sortOptions starts empty; it is null only if a caller sets null.
	 */
	private Vector sortOptions = new Vector();

	public Vector getSortOptions()
	{
		return sortOptions;
	}

	public void setSortOptions(Vector sortOptions)
	{
		// The Vector is kept, not copied, so the caller's later changes to it show here.
		this.sortOptions = sortOptions;
	}
}
