/*
 * Pairs a sort field name with an order code. The constants name ascending, descending and
 * not-sorted codes, but the constructor and setters accept any int.
 */
package jet.api;

/**
 *	Sorting info.
 */
public
class SortInfo
{
	public String sortBy;
	public int sortOrder;
	
	public final static int ASCENDING = 0;
	public final static int DESCENDING = 1;	
	public final static int NOTSORTED = 3;

	public String toString()
	{
		// Starts with ", " so that several entries can be joined into a list. For example,
		// ("name", 1) gives ", SortInfo[(name,1)]".
		return ", SortInfo["+ "(" + this.sortBy + ',' + this.sortOrder + ")]";
	}
	
	/**
	 *	Constructor.
	 */
	public SortInfo( String sortBy, int sortOrder)
	{
		this.sortBy = sortBy;
		this.sortOrder = sortOrder;
	}

	public String getSortBy()
	{
		return sortBy;
	}
	
	public int getSortOrder()
	{
		return this.sortOrder;
	}

	public void setSortBy( String sortBy)
	{
		this.sortBy = sortBy;
	}
	
	public void setSortOrder( int order)
	{
		this.sortOrder = order;
	}	

}
