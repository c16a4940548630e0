package jet.web.dhtml;

import java.util.Vector;

/**
 * Plain holder for one action's settings; the two vectors are kept by reference, so later changes
 * by the caller show through.
 */
class Action {
	boolean visible;
	int	rowIndex;
	int colIndex; 			
	String label;
	String format;
	String expression;
	Vector rowValues;
	Vector colValues;
	boolean enabled;

	Action ( int rowIndex, int colIndex, Vector rowValues, Vector colValues, String label, 
				String format, String expression, boolean visible, boolean enabled) {
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
		this.rowValues = rowValues;
		this.colValues = colValues;
		this.label = label;
		this.format = format;
		this.expression = expression;
		this.visible = visible;
		this.enabled = enabled;
	}

}
