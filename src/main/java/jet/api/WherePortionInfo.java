/*
 * Collects where-clause pieces into groups. Each group is a Vector of String[4] entries holding
 * userType, calName, calType and calExp.
 */
package jet.api;

import java.util.Vector;

public class WherePortionInfo{
	Vector groups = new Vector();

	public void add( String userType, String calName, String calType, String calExp, boolean isAnd){
		String[] wp = {userType, calName, calType, calExp};
		if( groups.size() == 0){
			Vector v = new Vector();
			v.add( wp);
			groups.add( v);
		}else{
			// isAnd true starts a new group and false joins the last group. The very first call
			// always starts a group. For example, adding a with true, b with false and c with true
			// gives [[a, b], [c]].
			if( isAnd){
				Vector v = new Vector();
				v.add( wp);
				groups.add( v);
			}else{
				((Vector)groups.lastElement()).add( wp);
			}
		}
	}

	Vector getGroups(){
		return groups;
	}
}
