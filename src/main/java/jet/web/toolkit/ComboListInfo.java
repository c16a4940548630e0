package jet.web.toolkit;

/**
 * Serialises a drop-down list's width, height, item height, selection and quoted flag as one
 * script array, then its columns as a second array.
 */
public class ComboListInfo {
	int width;
	int height;
	int itemHeight;
	int selectedIndex;
	boolean quoted;
	ColumnInfo columns[];
	
	/**
	 * Defaults to no selection (-1) with quoted set to true.
	 */
	public ComboListInfo(int listWidth, int listHeight, int listItemHeight, ColumnInfo listColumns[]) {
		this(listWidth, listHeight, listItemHeight, -1, true, listColumns);
	}
	
	public ComboListInfo(int listWidth, int listHeight, int listItemHeight, int selected, ColumnInfo listColumns[]) {
		this(listWidth, listHeight, listItemHeight, selected, true, listColumns);
	}
	
	public ComboListInfo(int listWidth, int listHeight, int listItemHeight, int selected, boolean quote, ColumnInfo listColumns[]) {
		width = listWidth;
		height = listHeight;
		itemHeight = listItemHeight;
		selectedIndex = selected;
		quoted = quote;
		columns = listColumns;
	}
	
	public String export() {
		StringBuffer buffer = new StringBuffer(64);
		buffer.append("\nnew Array(").append(width).append(',').append(height).append(',').append(itemHeight).append(',').append(selectedIndex).append(',').append('"').append(quoted).append('"').append("),\nnew Array(");
		if (columns != null) {
			int index = 0;
			// Commas go only between columns. A columns array that is not null must hold at least
			// one entry, because the last one is read directly.
			for (; index < columns.length - 1; index++)
				buffer.append(columns[index].export()).append(',');
			buffer.append(columns[columns.length - 1].export());
		}
		buffer.append(')');
		return buffer.toString();
	}
}
