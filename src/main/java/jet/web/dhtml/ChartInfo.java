/*
 * Tracks the choices made in the chart editor. These are the chart kind, the built-in primary and
 * secondary types, the section and the position derived from it, and the X, Y and Z column lists.
 * setChartType and any switch of grouping mode both empty the axes, so columns are picked after
 * the type. In grouped mode the X column arrives with the first Y column and leaves with the last
 * one; in ungrouped mode X is added and removed on its own. enableAddY and enableFinish check the
 * axis sizes against a Y limit that depends on the kind.
 */
package jet.web.dhtml;

import chart.data.ChartTypeInfo;

import java.util.Vector;

/*
	this schema is used to track changes for chart editor.
*/
class ChartInfo extends ComponentInfo{
	/**
	 * Returns the five indices last given to setChartType, in the same order.
	 */
	public int[] getTypeIDX () {
		return new int[]{kind, primaryRow, primaryColumn, secondRow, secondColumn};
	}
	public ChartInfo() {
		type = "chart";
		section = "ReportHeader1";
		chartType = -1;
		primaryType = -1;
		secondType = -1;
		isCombo = false;
		position = "Report";
		atHeader = true;
		isGroup = true;
		isSameLevel = false;
		X_axis = new Vector();
		Z_axis = new Vector();
		Y_axis = new Vector();
	}
	/**
	 * Picking a chart type always empties every axis. secondType stays -1 unless both secondRow and
	 * clearAxis are given.
	 */
	public void setChartType(int kind, int primaryRow, int primaryColumn, int secondRow, int secondColumn) {	
		this.kind = kind;
		this.primaryRow = primaryRow;
		this.primaryColumn = primaryColumn;
		this.secondRow = secondRow;
		this.secondColumn = secondColumn;
		this.chartType = ChartTypeInfo.getPrimType(kind);
		primaryType = ChartTypeInfo.BUILTINTYPES[primaryRow][primaryColumn];	
		secondType = -1;
		// The secondary type is looked up only when neither secondRow nor secondColumn is -1.
		if(secondRow != -1 && secondColumn != -1)
			secondType = ChartTypeInfo.BUILTINTYPES[secondRow][secondColumn];
		clearAxis();
	}
	/**
	 * The text between the first "(" and the first ")" becomes the position, so
	 * "GroupHeader(Region)" gives "Region". Without both brackets the position is "Report". Any
	 * section containing "Footer" is treated as a footer.
	 */
	public void setSection (String section) {
		this.section = section;
		int start = section.indexOf("(");
		int end = section.indexOf(")");
		position = "Report";
		if(start != -1 && end != -1) {
			position = section.substring(start + 1, end);
		}
		atHeader = true;
		if(section.indexOf("Footer")!=-1)
			atHeader = false;
	}
	public boolean enableAddX () {
		if(X_axis.size() > 0)
			return false;
		return true;
	}
	
	public boolean enableAddY () {
		if(Y_axis.size() >= maxYCount())
			return false;
		return true;
	}

	/**
	 * True only with exactly one X column, at least one Y column, and, when the kind has a finite
	 * Y limit, exactly that many Y columns; for example, kind 10 with primaryColumn 1 needs three.
	 */
	public boolean enableFinish () {
		int y = maxYCount();
		if(X_axis.size() == 1 && Y_axis.size() > 0 ) {
			if(y == 999 || Y_axis.size() == y)
				return true;
		}
		return false;
	}

	/**
	 * Moving the last row down does nothing, and moving row 0 up wraps it to the end, so [a,b,c]
	 * becomes [b,c,a].
	 */
	public void moveY(int row, boolean moveUp) {
		if((row >= Y_axis.size()-1 && !moveUp)) {
			return;
		}
		String remove = (String)Y_axis.remove(row);
		int index;
		if(moveUp) {
			index = row-1;
			if(index < 0)
				index = Y_axis.size();
		} else
			index = row+1;
		Y_axis.add(index, remove);
	}
	
	//return false if y>=maxYCount();
	public boolean addY(String colName,String xName, boolean isGroup) {
		enableAddX = true;
		if(isGroup == this.isGroup) 
			enableAddX = false;

		this.isGroup = isGroup;
		if(enableAddX) 
			clearAxis();

		if(!enableAddY()) {
			return false;
		} 
		Y_axis.add(colName);
		if(isGroup && enableAddX())
			X_axis.add(xName);

		return true;
	}

	//return false if x>=1;
	public boolean addX(String xName, boolean enableAddY) {
		if(enableAddY)
			return false;
		enableAddX = false;
		if(isGroup) {
			clearAxis();
			enableAddX = true;
		}
		isGroup = false;
		if(!enableAddX()) {
			return false;
		}
		X_axis.add(xName);
		return true;
	}
	/**
	 * In grouped mode X belongs to the Y columns and can't be removed directly.
	 */
	public void removeX(int index) {
		if(!isGroup)
			X_axis.remove(index);
	}

	/**
	 * In grouped mode X came in with the Y columns, so removing the last Y column empties X as
	 * well.
	 */
	public void removeY(int index) {
		Y_axis.remove(index);
		if(isGroup && (Y_axis.size() == 0))
			X_axis.clear();
	}

	// maximum number of Y axis items; 999 means no limit
	private int maxYCount() {
		// Kinds 8 and 9 take any number of Y columns. Kind 10 is limited by primaryColumn: 0 gives
		// 2, 1 gives 3, 2 gives 5, and anything else is unlimited. Every other kind takes one.
		switch(kind){
			case 8:
				return 999;
			case 9:
			{
				return 999;
			} 
			case 10:
			{
				if(primaryColumn == 0) 
					return 2;
				if(primaryColumn == 1)
					return 3;
				if(primaryColumn == 2)
					return 5;
				return 999;
			} 
		}
		return  1;
	}
	public void clearAxis() {
		X_axis.clear();
		Z_axis.clear();
		Y_axis.clear();
	}
	/**
	 * True when the latest addY, or an addX call that got past its enableAddY check, switched
	 * grouping mode and so emptied the axes.
	 */
	public boolean getChangeGroup() {
		return enableAddX;
	}
	private int kind = 0;
	private int primaryRow = 0;
	private int primaryColumn = 0;
	private int secondRow = 0;
	private int secondColumn = 0;
	public int chartType;
	public boolean isCombo;
	public int primaryType;
	public int secondType;
	public String position;
	public boolean atHeader;
	public boolean isGroup;
	public boolean isSameLevel;
	public Vector X_axis;
	public Vector Z_axis;
	public Vector Y_axis;
	private boolean enableAddX;
}
