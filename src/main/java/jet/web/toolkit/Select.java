package jet.web.toolkit;

/**
 * options grows 4, 8, 16; only the first count entries are in use.
 */
public class Select extends Text {
    Option[] options;
    int count, size, selectedIndex;
    boolean multiple;

    /**
     * Update a value.
     *
     * @param index Index of an item.
     * @param value Value of the item.
     */
    public void setValue(int index, String value)
	{
		if (isValidIndex(index)) options[index].value = value;
	}

    /**
     * Define the selected item.
     *
     * @param index Index of the selected item.
     */
    public void setSelected(int index)
	{
		selectedIndex = index;
	}

	/**
	 * A null item selects index 0; an unknown item gives -1, so no option is marked selected.
	 */
	public void setSelected(String item) {
		if (item != null) setSelected(indexOf(item));
		else selectedIndex = 0;
	}

    public String getItem(int index)
	{
		if (isValidIndex(index))
			return options[index].item;
		return null;
	}

    public String getValue(int index)
	{
		if (isValidIndex(index))
			return options[index].value;
		return null;
	}

    /**
     * default constructor
     */
    public Select() {
        super("select");
        clazz = "select";
    }

    /**
     * Add an item to the display list.
     *
     * @param name Name of an item.
     */
    public void add(String name) {
        // Added with a null value, so its option is written without a value attribute.
        add(name, null);
    }

    /**
     * Add value into the list.
     *
     * @param value Values to be added. If the value is null, then no item will be added.
     */
    public void add(String[] value)
	{
		if (value != null)
			for (int i=0; i<value.length; i++)
				add(value[i]);
	}

	/**
	 * 设置属性值列表和公式列表。
	 *
	 * @param value 值列表
	 */
	public void add(String[] value, String[] fml)
	{
		// Pairs are added only when both arrays are non-null and of equal length; otherwise
		// nothing is added.
		if (value == null || fml == null || value.length != fml.length) return;

		for (int i=0; i<value.length; i++)
			add(value[i], fml[i]);
	}


	public void add(String name, String value)
	{
		if (options == null) options = new Option[4];
		if (count == options.length) {
			Option[] tmp = new Option[count+count];
			System.arraycopy(options, 0, tmp, 0, count);
			options = tmp;
		}

		options[count++] = new Option(name, value);
	}

	private boolean isValidIndex(int index)
	{
		return index >= 0 && index < count;
	}

	/**
	 * Get the collection of the values.
	 *
	 * @return An String array containing all values.
	 */
	public String[] getValues()
    {
        String[] result = new String[count];
        for (int i=count; --i>=0;) {
            result[i] = options[i].value;
        }
        return result;
    }
    protected StringBuffer toFunction() {
        if (execute != null) {
            StringBuffer result = new StringBuffer(32);
            // Passes the chosen value, the execute script and the event to changeValue.
            result.append(" onchange=changeValue(this.value,&#32;").append(execute.export()).append(',')
                .append("event").append(')');
            return result;
        } else {
            return null;
        }
    }

	/**
	 * Get the index of an item.
	 *
	 * @param item Name of the item.
	 * @return The index of the item.
	 */
	public int indexOf(String item)
	{
		// Searches from the end, so with duplicate items the last index is returned.
		for (int i=count; --i>=0;){
			if (options[i].item.equals(item)) return i;
		}
		return -1;
	}

    public int indexOf(String item, String value) {
        for (int i=count; --i>=0;){
            Option option = options[i];
            // Matches item and value together.
            if (option.item.equals(item) && (option.value == null ? value == null : option.value.equals(value))) return i;
        }
        return -1;
    }

	public String[] getItems()
    {
        String[] result = new String[count];
        for (int i=count; --i>=0;) {
            result[i] = options[i].item;
        }
        return result;
    }

    /**
     * Whether Multi-Select is allowed.
     *
     * @return boolean indicate whether multi-Select is allowed.
     */
    public boolean multiple() {
        return multiple;
    }

	public int getSize()
	{
		return size;
	}

	/**
	 * 设置显示项数。
	 *
	 * @param size 显示项数。
	 */
	public void setSize(int size)
	{
		this.size = size;
	}

    protected StringBuffer toAttribute() {
        StringBuffer result = new StringBuffer(64);
        if (multiple) result.append(" multiple");
        if (disabled) result.append(" disabled");
        // A size of zero or less omits the attribute.
        if (size > 0) result.append(" size=\"").append(size).append('\"');
        return result;
    }

    protected StringBuffer toContent(String indent)
	{
		StringBuffer state = new StringBuffer(64);
		for (int i=0; i<count; i++) {
			Option option = options[i];

			state.append(indent).append("<option");
			// A null or empty value omits the attribute, so HTML submits the option text instead.
			if (option.value != null && option.value.length() > 0)
				state.append(" value=\"").append(escapeHtml(option.value)).append('\"');
			// Only selectedIndex is marked, even when multiple is set.
			if (i == selectedIndex) state.append(" selected");
			state.append('>').append(escapeHtml(option.item)).append("</option>");
		}
		return state;
	}

	private static String escapeHtml(String s)
	{
		if (s == null) return null;
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}

    public int getLength() {
        return count;
    }

    /**
     * Set whether multiple selection is allowed.
     *
     * @param multiple indicate whether the multiple selection is allowed.
     */
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
}
