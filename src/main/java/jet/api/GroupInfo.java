/*
 * Describes one grouping: the field grouped by, its order, top-N settings with an optional bucket
 * for the rest, an optional report name and special-group info, and an ordered list of SortInfo
 * entries. The list lives in sortInfos, and sortInfoCount tells how many leading slots are in use.
 * Insert grows the array by doubling, remove shifts entries down and shrinks the array once it is
 * less than half full, and the up and down methods swap neighbours. getSortInfo hands out a
 * trimmed copy, while setSortInfo adopts the caller's array itself.
 */
package jet.api;

public class GroupInfo {
	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;
	public static final int NOTSORTED = 3;
	String groupBy;
	int groupOrder;

	boolean needTopN = false; 
	int topN = 5; 
	boolean keepOthers = false; 
	String otherName = "others";
	String report;

	/**
	 * Number of live entries in sortInfos; the array may be longer than this, or null when this is
	 * 0.
	 */
	int sortInfoCount;
	SortInfo[] sortInfos;

	SpecGroupInfo specGroupInfo;

	public void removeSortInfo(String name) {
		removeSortInfo(indexOfSortInfo(name));
	}

	/**
	 * Out-of-range indexes, including the -1 from a failed lookup, are ignored. Example: with 4
	 * entries in an array of 8, one removal leaves 3, which is below 8/2, so the array is replaced
	 * by one of length 4.
	 */
	public void removeSortInfo(int index) {
		if (index >= 0 && index < sortInfoCount) {
			if (index < sortInfoCount - 1)
				System.arraycopy(sortInfos, index + 1, sortInfos, index,
						sortInfoCount - index - 1);
			if (--sortInfoCount < sortInfos.length / 2) {
				SortInfo[] newSorts = new SortInfo[sortInfoCount + 1];
				System.arraycopy(sortInfos, 0, newSorts, 0, sortInfoCount);
				sortInfos = newSorts;
			}
		}
	}
	
	/**
	 * Moves the entry one place toward the front; index 0 and indexes past the count do nothing.
	 */
	public void upSortInfo(int columnIndex) {
		if (columnIndex > 0 && columnIndex < sortInfoCount) {
			SortInfo temp = sortInfos[columnIndex];
			sortInfos[columnIndex] = sortInfos[columnIndex - 1];
			sortInfos[columnIndex - 1] = temp;
		}
	}
	
	public boolean getKeepOthers() {
		return keepOthers;
	}

	/**
	 * The top-N settings are reset to the same defaults the field initializers give; no sort
	 * entries and no report are set.
	 */
	public GroupInfo(String groupBy, int groupOrder) {
		this.groupBy = groupBy;
		this.groupOrder = groupOrder;
		this.needTopN = false;
		this.topN = 5;
		this.keepOthers = false;
		this.otherName = "others";
	}
	
	public GroupInfo(String groupBy, int groupOrder, String report) {
		this(groupBy, groupOrder);
		this.report = report;
	}

	public GroupInfo(String groupBy, int groupOrder, boolean needTopN, int topN,
			boolean keepOthers, String otherName, SortInfo[] sortInfos) {
		this.groupBy = groupBy;
		this.groupOrder = groupOrder;
		this.needTopN = needTopN;
		this.topN = topN;
		this.keepOthers = keepOthers;
		this.otherName = otherName;
		setSortInfo(sortInfos);
	}
	
	public GroupInfo(
		String groupBy,
		int groupOrder,
		boolean needTopN,
		int topN,
		boolean keepOthers,
		String otherName,
		SortInfo[] sortInfos,
		String report) {
		this.groupBy = groupBy;
		this.groupOrder = groupOrder;
		this.needTopN = needTopN;
		this.topN = topN;
		this.keepOthers = keepOthers;
		this.otherName = otherName;
		this.report = report;
		setSortInfo(sortInfos);
	}
	
	public boolean getNeedTopN() {
		return needTopN;
	}

	public void setNeedTopN(boolean needTopN) {
		this.needTopN = needTopN;
	}

	public void setKeepOthers(boolean keepOthers) {
		this.keepOthers = keepOthers;
	}

	public void addSortInfo(SortInfo sortInfo) {
		insertSortInfo(sortInfo, sortInfoCount);
	}

	public void setSpecGroupInfo(SpecGroupInfo specGroupInfo) {
		this.specGroupInfo = specGroupInfo;
	}

	public SpecGroupInfo getSpecGroupInfo() {
		return this.specGroupInfo;
	}

	/**
	 * Sort entries are appended with no separator between them.
	 */
	public String toString() {
		String info = "GroupInfo[(" + groupBy + "," + groupOrder + ")"
				+ ", NeedTopN:" + needTopN + ", TopN:" + topN
				+ ", KeepOthers:" + keepOthers + ", OtherName:" + otherName;
		for (int i = 0; i < sortInfoCount; i++) {
			info += sortInfos[i].toString();
		}
		if (specGroupInfo != null) {
			info += specGroupInfo.toString();
		}
		info += "]\n";
		return info;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public int getTopN() {
		return topN;
	}

	public void setTopN(int topN) {
		this.topN = topN;
	}

	/**
	 * index may run from 0 up to sortInfoCount, where it appends. The array is created with 4
	 * slots on first use and doubled when full, so a fifth insert grows it from 4 to 8; an insert
	 * in the middle first shifts the tail one place to the right.
	 */
	public boolean insertSortInfo(SortInfo sortInfo, int index) {
		if (index < 0 || index > sortInfoCount)
			return false;
		if (sortInfos == null) {
			sortInfos = new SortInfo[4];
		}
		if (sortInfos.length == sortInfoCount) {
			SortInfo[] newSorts = new SortInfo[sortInfoCount + sortInfoCount];
			System.arraycopy(sortInfos, 0, newSorts, 0, sortInfoCount);
			sortInfos = newSorts;
		}
		if (index == sortInfoCount) {
			sortInfos[sortInfoCount++] = sortInfo;
		} else {
			System.arraycopy(sortInfos, index, sortInfos, index + 1,
					sortInfoCount - index);
			sortInfos[index] = sortInfo;
			sortInfoCount++;
		}
		return true;
	}

	/**
	 * Matching ignores case and scans from the end, so when names repeat, the last matching entry
	 * is returned; name must be non-null.
	 */
	public int indexOfSortInfo(String name) {
		for (int i = sortInfoCount; --i >= 0;) {
			if (name.equalsIgnoreCase(sortInfos[i].getSortBy()))
				return i;
		}
		return -1;
	}

	/**
	 * Matches by reference identity, not by equals.
	 */
	public int indexOfSortInfo(SortInfo sortInfo) {
		for (int i = sortInfoCount; --i >= 0;) {
			if (sortInfo == sortInfos[i])
				return i;
		}
		return -1;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public int getGroupOrder() {
		return groupOrder;
	}

	public void setGroupOrder(int groupOrder) {
		this.groupOrder = groupOrder;
	}

	/**
	 * Returns null, not an empty array, when there are no entries.
	 */
	public SortInfo[] getSortInfo() {
		if (sortInfoCount > 0) {
			SortInfo[] si = new SortInfo[sortInfoCount];
			System.arraycopy(sortInfos, 0, si, 0, sortInfoCount);
			return si;
		}
		return null;
	}

	/**
	 * A null or empty array clears the list. Otherwise the given array is kept as is, so later
	 * inserts and swaps write into it until it has to grow.
	 */
	public void setSortInfo(SortInfo[] sortInfo) {
		if (sortInfo == null || sortInfo.length == 0) {
			this.sortInfos = null;
			this.sortInfoCount = 0;
		} else {
			this.sortInfos = sortInfo;
			this.sortInfoCount = sortInfo.length;
		}
	}

	/**
	 * Moves the entry one place toward the back; the last entry and out-of-range indexes do
	 * nothing.
	 */
	public void downSortInfo(int index) {
		if (index >= 0 && index < sortInfoCount - 1) {
			SortInfo temp = sortInfos[index];
			sortInfos[index] = sortInfos[index + 1];
			sortInfos[index + 1] = temp;
		}
	}

	public boolean isSortIn(String fieldName) {
		for (int i = sortInfoCount; --i >= 0;) {
			if (fieldName.equalsIgnoreCase(sortInfos[i].getSortBy()))
				return true;
		}
		return false;
	}

	public void removeSortInfo(SortInfo sortInfo) {
		removeSortInfo(indexOfSortInfo(sortInfo));
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

}
