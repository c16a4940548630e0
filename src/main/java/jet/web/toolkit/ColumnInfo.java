/*
 * Describes one list column as a script literal: a name followed by items of kind button, select,
 * text or checkbox. addItem wraps each item in an ItemInfo, which escapes double quotes in the
 * item's values. export joins them as nested new Array calls in insertion order.
 */
package jet.web.toolkit;

import java.util.Vector;

public class ColumnInfo {
	public static final int RESERVED = -1;
	public static final int BUTTON = 0;
	public static final int SELECT = 1;
	public static final int TEXT = 2;
	public static final int CHECKBOX = 3;
	String name;
	/**
	 * Holds ItemInfo objects in the order they were added.
	 */
	Vector itemList = new Vector();
	
	class ItemInfo {
		
		private String items[];
		private final String quoteEntity = "&quot;";
		private int type;
		private int select;
		private boolean disabled;
		private String function;
		
		public String[] getItem() {
			return items;
		}
		
		/**
		 * Single-value items always get selection -1.
		 */
		public ItemInfo(String item, int itemType) {
			this(new String[] { item }, itemType, -1, false, "");
		}
		
		public ItemInfo(String item, int itemType, boolean itemDisabled, String itemFunction) {
			this(new String[] { item }, itemType, -1, itemDisabled, itemFunction);
		}
		
		public ItemInfo(String itemValues[], int itemType, int selectIndex) {
			this(itemValues, itemType, -1, false, "");
		}
		
		public ItemInfo(String itemValues[], int itemType, int selectIndex, boolean itemDisabled, String itemFunction) {
			items = convert(itemValues);
			type = itemType;
			select = selectIndex;
			disabled = itemDisabled;
			function = itemFunction;
		}
		
		public boolean isDisabled() {
			return disabled;
		}
		
		/**
		 * Rewrites the caller's array in place and returns that same array.
		 */
		public String[] convert(String values[]) {
			int index = values.length;
			while (--index >= 0)
				values[index] = convert(values[index]);
			return values;
		}
		
		// escapes double quotes as HTML entities
		public String convert(String value) {
			StringBuffer buffer = new StringBuffer(value);
			for (int index = 0; index < buffer.length(); index++) {
				if (buffer.charAt(index) != '"')
					continue;
				buffer.replace(index, index + 1, "&quot;");
				// Skips past the inserted entity so scanning resumes after it. Example: a"b
				// becomes a&quot;b.
				index += "&quot;".length() - 1;
			}
			return buffer.toString();
		}
		
		public int getType() {
			return type;
		}
		
		public String getFunction() {
			return function;
		}
		
		public int getSelect() {
			return select;
		}
	}
	
	public ColumnInfo(String columnName) {
		name = columnName;
	}
	
	public void addItem(String item, int type) {
		addItem(item, type, false);
	}
	
	public void addItem(String item, int type, boolean disabled) {
		addItem(item, type, disabled, "");
	}
	
	public void addItem(String item, int type, boolean disabled, String function) {
		itemList.add(new ItemInfo(item, type, disabled, function));
	}
	
	public void addItem(String items[], int type, int select) {
		addItem(items, type, select, false, "");
	}
	
	public void addItem(String items[], int type, int select, boolean disabled, String function) {
		itemList.add(new ItemInfo(items, type, select, disabled, function));
	}
	
	/**
	 * Example: the name Qty with one TEXT item 5 gives \nnew Array("Qty",\nnew
	 * Array("text","5","false","")).
	 */
	public String export() {
		StringBuffer buffer = new StringBuffer(64);
		buffer.append("\nnew Array(\"").append(name).append("\"");
		for (int index = 0; index < itemList.size(); index++) {
			ItemInfo info = (ItemInfo) itemList.elementAt(index);
			buffer.append(",\nnew Array(");
			switch (info.getType()) {
			case -1: 
				buffer.delete(0, buffer.length());
				break;
			case 0: 
				// Disabled flags are written as the quoted strings true or false, followed by the
				// function text.
				buffer.append("\"button\",\"").append(info.getItem()[0]).append("\",\"").append(info.isDisabled()).append("\",\"").append(info.getFunction()).append("\")");
				break;
			// Select entries write the value count, each value, the function, the disabled flag
			// and then the selection index. Any index of 0 or below is written as 0.
			case 1: 
				String values[] = info.getItem();
				int count = values.length;
				buffer.append("\"select\",").append(count);
				for (int valueIndex = 0; valueIndex < count; valueIndex++)
					buffer.append(",\"").append(values[valueIndex]).append('"');
				buffer.append(",\"").append(info.getFunction()).append('"').append(",\"").append(info.isDisabled()).append('"');
				if (info.getSelect() > 0)
					buffer.append(',').append(info.getSelect());
				else buffer.append(',').append(0);
				buffer.append(')');
				break;
			case 2: 
				buffer.append("\"text\",\"").append(info.getItem()[0]).append("\",\"").append(info.isDisabled()).append("\",\"").append(info.getFunction()).append("\")");
				break;
			case 3: 
				buffer.append("\"checkbox\",\"").append(info.getItem()[0]).append("\",\"").append(info.isDisabled()).append("\",\"").append(info.getFunction()).append("\")");
				break;
			}
		}
		buffer.append(')');
		return buffer.toString();
	}
}
