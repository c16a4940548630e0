package jet.web.dhtml;

/**
 * One sort level: the field, its direction, and flags the list uses to decide whether another
 * level may be added after it.
 */
class GroupSortInfoItem
{	
	private String sortByName = "";
	
	private String displayName = "";
	
	private boolean asc;
	
	// Whether this item is the last item
	private boolean last = false;
	
	//Whether new item can be added 
	private boolean canAdd;
	
	private int sortIndex = 0;
	
	public void setSortByName( String name )
	{
		this.sortByName = name;
	}
	
	/**
	 * Leaves the field name empty and sorts ascending by default.
	 */
	public GroupSortInfoItem(boolean canAdd)
	{
		this.canAdd = canAdd;
		this.asc = true;
	}
	
	public GroupSortInfoItem( String field, boolean isAsc )
	{
		this.sortByName = field;
		this.asc = isAsc;
		this.canAdd = true;
	}
	
	public GroupSortInfoItem( String field, String displayName, boolean isAsc )
	{
		this.sortByName = field;
		this.displayName = displayName;
		this.asc = isAsc;
		this.canAdd = true;
	}
	
	public void setAsc( boolean value )
	{
		this.asc = value;
	}
	
	/** 
	*	Get the flag indicating whether the item is the last item
	*
	*	@return the <code>last</code> flag of the item
	*/
	public boolean isLast()
	{
		return this.last;
	}
	
	public int getSortIndex()
	{
		return this.sortIndex;
	}
	
	public void setSortIndex( int value )
	{
		this.sortIndex = value;
	}
	
	/** 
	*	Get the flag indicating whether an ascending sorting is desired
	*
	*	@return the <code>asc</code> flag of the item
	*/
	public boolean isAsc()
	{
		return this.asc;
	}
	
	public void setDisplayName( String name )
	{
		this.displayName = name;
	}
	
	/** 
	*	Get the display name of the item
	*
	*	@return the <code>displayName</code> of the item
	*/
	public String getDisplayName()
	{
		return this.displayName;
	}

	public void setIsLast( boolean value )
	{
		this.last = value;
	}
	
	public boolean canAdd()
	{
		return this.canAdd;
	}
	
	public void setCanAdd( boolean canAdd )
	{
		this.canAdd = canAdd;
	}
	
	public String getSortByName()
	{
		return this.sortByName;
	}
}
