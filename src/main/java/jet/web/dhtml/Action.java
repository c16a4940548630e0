/*
 * Holds one recorded page action: an op code, a page number, sort and filter lists, drill group,
 * value and field names, and visible and enabled flags, all set by the constructor.
 */
package jet.web.dhtml;

import java.util.Vector;

class Action {
	boolean visible;
	int	opCode;
	int pageNumber; 			
	String drillGroupBy;
	String drillValue;
	String drillFieldName;
	Vector sortList;
	Vector filterList;
	boolean enabled;

	Action ( int opCode, int pageNumber, Vector sortList, Vector filterList, String drillGroupBy, 
				String drillValue, String drillFieldName, boolean visible, boolean enabled) {
		this.opCode = opCode;
		this.pageNumber = pageNumber;
		this.sortList = sortList;
		this.filterList = filterList;
		this.drillGroupBy = drillGroupBy;
		this.drillValue = drillValue;
		this.drillFieldName = drillFieldName;
		this.visible = visible;
		this.enabled = enabled;
	}

}
