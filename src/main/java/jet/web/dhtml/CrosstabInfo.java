/*
 * Records a crosstab being built on the page as three ordered lists of string arrays. Column and
 * row entries hold sort, color and function, and aggregate entries hold four strings starting with
 * the function. The change methods edit one element of an entry in place by its index, and the
 * move methods reorder entries within a list.
 */
package jet.web.dhtml;

import java.util.Vector;

/*
	CrosstabInfo is used to store crosstab information in the page. 
*/

class CrosstabInfo extends ComponentInfo {
	/**
	 * Only "col" and "row" are acted on, and any other type changes nothing; changeSort follows
	 * the same rule.
	 */
	public void changeColor(int row, String color, String type) {
		if(type.equals("col"))
			((String[])cols.get(row))[1] = color;
		else if(type.equals("row"))
			((String[])rows.get(row))[1] = color;
	}

	public void changeSort(int row, String sort, String type) {
		if(type.equals("col"))
			((String[])cols.get(row))[0] = sort;
		else if(type.equals("row"))
			((String[])rows.get(row))[0] = sort;
	}

	public void changeLabel(int row, String label) {
		((String[])aggs.get(row))[2] = label;
	}
	
	/**
	 * Appends 1, 2 and so on to the label until no aggregate entry holds it in element 2, the
	 * element changeLabel writes. For example, with "Sum" and "Sum1" taken, "Sum" yields "Sum2".
	 */
	public String getUseableLabel(String label) {
		String tmp = label;
		int LABEL = 1;
		boolean hasSame = true;
		while(hasSame) {
			hasSame = false;
			for(int i = 0; i < aggs.size(); i++) {
				if(tmp.equals(((String[])aggs.get(i))[2])) {
					tmp = label + LABEL++;
					hasSame = true;
					break;
				}
			}
		}
		return tmp;
	}

	/**
	 * The same rules apply to all three moves: the last entry can't move down, and moving entry 0
	 * up sends it to the end.
	 */
	public void  moveCol(int row, boolean moveUp) {
		if((row >= cols.size()-1 && !moveUp))
			return;
		String[] remove = (String[])cols.remove(row);
		int index;
		if(moveUp) {
			index = row-1;
			if(index < 0)
				index = cols.size();
		} else
			index = row+1;
		cols.add(index, remove);
	}

	public void  moveRow(int row, boolean moveUp) {
		if((row >= rows.size()-1 && !moveUp))
			return;
		String[] remove = (String[])rows.remove(row);
		int index;
		if(moveUp) {
			index = row-1;
			if(index < 0)
				index = rows.size();
		} else
			index = row+1;

		rows.add(index, remove);
	}
		
	public void  moveAgg(int row, boolean moveUp) {
		if((row >= aggs.size()-1 && !moveUp))
			return;
		String[] remove = (String[])aggs.remove(row);
		int index;
		if(moveUp) {
			index = row-1;
			if(index < 0)
				index = aggs.size();
		} else
			index = row+1;
		aggs.add(index, remove);
	}

	public void changeFun(int row, String fun) {
		((String[])aggs.get(row))[0] = fun;
	}
	
	public void  addCol(String sort, String color, String fun) {
		cols.add(new String[]{sort, color, fun});
	}

	public void  addRow(String sort, String color, String fun) {
		rows.add(new String[]{sort, color, fun});
	}	
	public void  addAgg (String fun, String label, String format, String isDetail) {
		aggs.add(new String[]{fun, label, format, isDetail});
	}
	
	public CrosstabInfo() {
		type = "crosstab";
		section = "ReportHeader1";
		cols = new Vector();
		rows = new Vector();
		aggs = new Vector();
	}
	public Vector cols;
	public Vector rows;
	public Vector aggs;
}
