/*
 * Carries display settings for one resource: its display name, whether it is computed by formula,
 * and whether sort, filter, drill and search are allowed. The four permissions are true unless a
 * constructor or setter says otherwise. Sort permissions per group are kept in sortGroups under
 * the upper-cased group name and are listed by toString.
 */
package jet.api;

import java.util.Enumeration;
import java.util.Hashtable;

public class DisplayNameInfo {
	boolean formulaed;
	String resourceName, displayName;
	boolean sort = true, filter = true, drill = true, search = true;
	/**
	 * Maps an upper-cased group name to a Boolean; it is filled only through setGroupSort.
	 */
	Hashtable sortGroups = new Hashtable();
	
	

	public void setDrill(boolean drill) {
		this.drill = drill;
	}

	public void setFormulaed(boolean formulaed) {
		this.formulaed = formulaed;
	}
	
	public String toString(){
		String info = "DispNameInfo[ " 
						+ "resourceName:" + resourceName
				+ ", displayName:" + displayName
					+ ", sort:" + sort
					+ ", filter:" + filter
					+ ", drill:" + drill
					+ ", search:" + search
					+ ", formulaed:" + formulaed;
		String gname = null;
		Enumeration ks = sortGroups.keys();
		int i = 1;
		for(;ks.hasMoreElements(); i++){
			gname = (String)ks.nextElement();
			boolean value = ((Boolean)sortGroups.get(gname)).booleanValue();
			info += ", Sort in Group " + gname + ":" + value;
		}
		info += "]\n";
		return info;
	}

	public DisplayNameInfo(String resourceName, String displayName, boolean sort, boolean filter, boolean drill, boolean search) {
		this.resourceName = resourceName;
		this.displayName = displayName;
		this.sort = sort;
		this.filter = filter;
		this.drill = drill;
		this.search = search;
	}
	
	public DisplayNameInfo(String resourceName, String displayName, boolean sort, boolean filter, boolean drill, boolean search, boolean formulaed){
		this.resourceName = resourceName;
		this.displayName = displayName;
		this.sort = sort;
		this.filter = filter;
		this.drill = drill;
		this.search = search;
		this.formulaed = formulaed;
	}
	
	/**
	 * Only the resource name is set; displayName stays null, formulaed stays false and the four
	 * permissions stay true.
	 */
	public DisplayNameInfo(String resourceName) {
		this.resourceName = resourceName;
	}
	
	public boolean isSort() {
		return sort;
	}
	
	public boolean isFormulaed() {
		return formulaed;
	}

	Hashtable getSortGroups(){
		return this.sortGroups;
	}
	
	/**
	 * The first value stored for a group wins: setGroupSort("a", true) followed by
	 * setGroupSort("A", false) leaves A mapped to true. group must be non-null because it is
	 * upper-cased.
	 */
	public void setGroupSort(String group, boolean b){
		if(!sortGroups.containsKey(group.toUpperCase()))sortGroups.put(group.toUpperCase(), new Boolean(b));
	}

	public boolean isDrill() {
		return drill;
	}
	
	public void setFilter(boolean filter) {
		this.filter = filter;
	}
	
	public String getResourceName() {
		return resourceName;
	}
	
	public void setSearch(boolean search) {
		this.search = search;
	}
	
	public boolean isFilter() {
		return filter;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;

	}
	
	public boolean isSearch() {
		return search;
	}
	
	public void setSort(boolean sort) {
		this.sort = sort;
	}
	
	
}
