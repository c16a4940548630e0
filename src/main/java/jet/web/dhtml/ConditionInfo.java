/*
 * Extends FilterInfo with page state for one condition: whether its editor is selected or
 * switchable, the DbValue it holds, and where that value sits in a buffer of candidate values.
 * loadBuffer runs the stored sql to fill the buffer, then uses findRecordIndex to place the value
 * and work out its page. Equality also takes the DbValue into account.
 */
package jet.web.dhtml;

import java.sql.SQLException;

import jet.connect.DbBuffer;
import jet.connect.DbValue;
import jet.connect.Record;
import jet.groupengine.Group;
import jet.rptengine.JCommunicator;
import jet.util.DHTMLDataEngine;
import jet.util.FilterInfo;

/*
	ConditionInfo is used to store Condition information in the page. 
*/

public class ConditionInfo extends FilterInfo {
	public void setEditorType(boolean selectEditor) {
		selected = selectEditor;
	}
	public void setDbValue( DbValue dval) {
		this.dval = dval;
	}
	/**
	 * Making a condition unswitchable also deselects it, but making it switchable again does not
	 * reselect it.
	 */
	public void setCanSwitch(boolean switchable) {
		this.switchable = switchable;
		if(!switchable)
			this.selected = false;
	}
	public boolean canSwitch() {
		return switchable;
	}
	public void setPageNum( int pageNum) {
		this.pageNum = pageNum;
	}
	public void setOperator(int operator) {
		this.operator = operator;
	}
	public void setSel(boolean sel) {
		selected = sel;
	}
	public boolean isSel() {
		return selected;
	}

	public String toString() {
		return "conditionInfo["+name+" : " + value + " : " + operator + " : " +logic +"]";
	}


	/**
	 * Name, operator, logic and value must all match, and then the two DbValues must either both
	 * be null or compare equal.
	 */
	public boolean equals(Object obj ) {
		if(obj instanceof ConditionInfo) {
			ConditionInfo condInfo  = (ConditionInfo)obj;
			if(name.equals(condInfo.name) && (operator == condInfo.operator ) && ( logic == condInfo.logic) && (value.equals(condInfo.value)) ) {
				boolean bThe  = value.equals(condInfo.value);
				if(bThe) {
					if(dval == null && condInfo.dval == null) {
						bThe = true;
					} else if(dval!=null && condInfo.dval!=null){
						bThe = this.dval.compareTo(condInfo.dval)==0;
					} else {
						bThe = false;
					}
				}
				return bThe;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public ConditionInfo(String name,String value, int operator, int logic) {
		super(name, value, operator, logic);
	}

	/**
	 * The copy shares the source's buffer and DbValue objects rather than duplicating them.
	 */
	public ConditionInfo( ConditionInfo src) {
		super(src.name,src.value,src.operator,src.logic);
		pageNum = src.pageNum;
		dataIndex = src.dataIndex;
		selected = src.selected;
		dval = src.dval;
		switchable = src.switchable;
		buffer = src.buffer;
		sql = src.sql;
	}

	/**
	 * A null buffer turns off both selection and switching. When a value is set and found at index
	 * 25 with pageSize 10, the page is 2, and the condition is selected if it is switchable. When
	 * the value isn't found, it is deselected and the page resets to 0. An SQLException from the
	 * query leaves every field as it was.
	 */
	void loadBuffer (JCommunicator communicator, DbBuffer dbBuffer, Group group , int pageSize) {
		try {
			DHTMLDataEngine engine = new DHTMLDataEngine();
			//query buffer and locate the filter's value in it.
			buffer = engine.getBuffer( communicator, sql , true, true, dbBuffer, group);
			if ( buffer == null ) { 
				this.selected = false;
				this.switchable = false;
			}else if ( dval != null ) {
				dataIndex = findRecordIndex( dval, buffer);
				if ( dataIndex == -1) {
					selected = false;
					pageNum = 0;
				} else {
					if ( switchable) this.selected = true;
					pageNum = dataIndex / pageSize;
				}
			}

		}catch ( SQLException e) {
		}
	}

	/**
	 * Scans from the first record, comparing column 0 with dbval, and returns the first matching
	 * index or -1. The cursor is rewound before and after the scan, so later reads start at the
	 * top.
	 */
	int findRecordIndex(DbValue dbval, DbBuffer buffer) {
		buffer.setReadCursor(0);
		int value = -1;
		try {
			Record rec = buffer.getRecordModel().createRecord();
			for ( int i = 0; i < buffer.getRecords(); ++i) {
				buffer.nextRecord( rec, false);
				if ( rec.getCell(0).compareTo( dbval) == 0) {
					value = i;
					break;
				}
			}
		} catch ( SQLException e) {
		}
		buffer.setReadCursor(0);
		return value;
	}

	boolean selected = true;
	boolean switchable = true;
	boolean editable;
	int pageNum;
	/**
	 * Stays -1 until loadBuffer finds the value in the buffer.
	 */
	int dataIndex = -1;
	String sql;
}
