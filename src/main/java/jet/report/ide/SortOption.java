package jet.report.ide;

/**
 * One sort of the records within a group: the column, the order (a GroupModel order) and the
 * branch it applies to.
 */
public class SortOption
{
	public String sortBy;
	public int sortOrder;
	public String branch;

	/**
	 * All three values are kept as given, with nothing checked.
	 */
	public SortOption(String sortBy, int sortOrder, String branch)
	{
		this.sortBy = sortBy;
		this.sortOrder = sortOrder;
		this.branch = branch;
	}
}
