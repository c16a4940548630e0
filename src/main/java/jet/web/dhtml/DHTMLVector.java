package jet.web.dhtml;

import java.util.Vector;

import jet.util.SortInfo;

/**
 * Vector whose clone also copies the condition and sort infos it holds.
 */
class DHTMLVector extends Vector {

/**
 * Condition and sort items are copied so edits to the clone leave the source alone; other elements
 * are shared.
 */
public Object clone(){

	DHTMLVector ret = new DHTMLVector();
	for (int i=0; i<size(); i++) {
	    Object o = elementAt(i);
	    if (o instanceof ConditionInfo) {
		ret.addElement(new ConditionInfo((ConditionInfo)o));
	    } else if (o instanceof  GroupSortInfo) {
		ret.addElement(new GroupSortInfo((GroupSortInfo)o));
	    } else if (o instanceof SortInfo) {
		ret.addElement(new SortInfo((SortInfo)o));
	    } else {
		ret.addElement(o);
	    }
	}

	return ret;

 }
}
