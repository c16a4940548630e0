package jet.report.ide;

import jet.report.ide.style.Style;

/**
 * How a group groups its records: the column and order (a GroupModel order), the branch it
 * belongs to, its special function, and either sort-and-top options or specified groups.
 */
public class GroupOption
{
	public String sortBy;
	public int sortOrder;
	public String branchName;
	private Style style;
	private int specialFunction;
	private AdvanceOption advanceSortOption;
	private SpecifiedOption specifiedOption;

	/**
	 * Style, branch, special function and both option objects stay null or 0 until set.
	 */
	public GroupOption(String sortBy, int sortOrder)
	{
		this.sortBy = sortBy;
		this.sortOrder = sortOrder;
	}

	public GroupOption(String sortBy, int sortOrder, Style style)
	{
		this(sortBy, sortOrder);
		this.style = style;
	}

	public void setStyle(Style style)
	{
		this.style = style;
	}

	public void setBranchName(String branchName)
	{
		this.branchName = branchName;
	}

	public int getSpecialFunction()
	{
		return specialFunction;
	}

	public void setSpecialFunction(int specialFunction)
	{
		this.specialFunction = specialFunction;
	}

	public AdvanceOption getAdvanceSortOption()
	{
		return advanceSortOption;
	}

	public void setAdvanceSortOption(AdvanceOption advanceSortOption)
	{
		this.advanceSortOption = advanceSortOption;
	}

	public SpecifiedOption getSpecifiedOption()
	{
		return specifiedOption;
	}

	public void setSpecifiedOption(SpecifiedOption specifiedOption)
	{
		// Setting null turns specified grouping off for isSpecified.
		this.specifiedOption = specifiedOption;
	}

	/** Whether the records go into specified named groups. */
	public boolean isSpecified()
	{
		// This depends only on specifiedOption; setting an advanceSortOption as well does not
		// change the answer.
		return specifiedOption != null;
	}
}
