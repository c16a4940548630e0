/*
 * Holds, fixed after construction, what a view needs to draw one sort row: the item list and the
 * selected index, whether the row is a group or an order entry, the group choices with the current
 * index, and handler strings for the add, delete, up, down, list-change and sort-by actions plus
 * an order URI.
 */
package jet.web.dhtml;

public class SortShowInfo {
	boolean last;
	boolean addSortAllowed;
	boolean sortable;
	boolean listDisabled;
	int selected;
	String[] items;
	String delClick;
	String addClick;
	String upClick;
	String downClick;
	String listChange;
	String orderUri;

	String sortbyChange;

	boolean group;
	boolean order;

	String[] groupList;
	int curIndex;

	public String getSortbyChange( )
	{
		return this.sortbyChange;
	}

	public boolean isGroup( )
	{
		return this.group;
	}

	public String getDownClick() {
		return downClick;
	}
	public int getSelected() {
		return selected;
	}
	/**
	 * The two order choices; getOrderList hands out this array itself, not a copy.
	 */
	String[] orderList = { "ASCENDING", "DESCENDING" };

	public SortShowInfo(boolean group, boolean order, String[] groupList , int curIndex, String sortbyChange,
			String[] items, int selected, String addClick, String delClick, String upClick, String downClick, String listChange, String orderUri, boolean last, boolean canAddSort,boolean sortable) {
		super();
		this.group = group;
		this.order = order;
		this.groupList = groupList;
		this.curIndex = curIndex;
		this.sortbyChange = sortbyChange;
		this.last = last;
		// The canAddSort argument is stored here and read back through canAddSort().
		this.addSortAllowed = canAddSort;
		this.items = items;
		this.selected = selected;
		this.addClick = addClick;
		this.delClick = delClick;
		this.upClick = upClick;
		this.downClick = downClick;
		this.listChange = listChange;
		this.orderUri = orderUri;
		this.sortable = sortable;
	}

	public boolean canAddSort() {
		return this.addSortAllowed;
	}

	public boolean getOrder()
	{
		return order;
	}

	public String getListChange() {
		return listChange;
	}

	public String[] getOrderList() {
		return orderList;
	}

	public String[] getGroupList() {
		return groupList;
	}

	public boolean isLast() {
		return last;
	}

	public String[] getItems() {
		return items;
	}

	public int getCurIndex() {
		return curIndex;
	}

	public String getAddClick() {
		return addClick;
	}

	public String getDelClick() {
		return delClick;
	}

	public String getUpClick() {
		return upClick;
	}

	public String getOrderuri() {
		return orderUri;
	}

}
