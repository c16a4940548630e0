package jet.web.toolkit;

/**
 * Plain data shared with Property and PropertyValue, which read and write its fields directly, so
 * changes here show up in the editor on its next export.
 */
public class PropertyInfo {
	int type;
	String name;
	String value;
	String[] valueList;
	String[] fmlList;
	boolean canByFml;
	boolean isByFml;
	boolean editable;

	/**
	 * 返回是否可定义为公式。
	 */

	public boolean canBy()
	{
		return canByFml;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public PropertyInfo() {
		// Type -1 is Property.EMPTY.
		this(null, null, -1, null, null, false, false, false);
	}

	/**
	 * construtor with parameters.
     *
	 * @param name property name.
	 * @param value property value.
	 * @param type property type.
	 * @param valueList value list if type is DROPDOWN.
	 * @param canByFml indicate whether can by a formula.
	 * @param isByFml indicate whether defined by a formula.
	 * @param editable indicate whether editable
	 */
	public PropertyInfo(String name, String value, int type, String[] valueList,
						String[] fmlList, boolean canByFml, boolean isByFml, boolean editable)
	{
		this.name = name;
		this.value = value;
		this.type = type;
		this.valueList = valueList;
		this.fmlList = fmlList;
		this.canByFml = canByFml;
		this.isByFml = isByFml;
		this.editable = editable;
	}

	public void editable(boolean editable)
	{
		this.editable = editable;
	}

	public boolean editable()
	{
		return editable;
	}

	/**
	 * create a property without value, this is used to consist the group name.
	 *
	 * @param name group name
	 */
	public static PropertyInfo groupName(String name)
	{
		// The EMPTY type makes Property build an EmptyValue, so the row shows only the group name.
		return new PropertyInfo(name, null, Property.EMPTY, null, null, false, false, false);
	}

	/**
	 * 设置属性值列表。
	 *
	 * @param valueList 属性值列表。
	 */
	public void setValueList(String[] valueList)
	{
		this.valueList = valueList;
	}

	/**
	 * 获得属性值列表。
	 *
	 * @return 属性值列表。
	 */
	public String[] getValueList()
	{

		return valueList;
	}

	/**
	 * 设置公式列表。
	 *
	 * @param fmlList 公式列表。
	 */
	public void setFmlList(String[] fmlList)
	{
		this.fmlList = fmlList;
	}

	/**
	 * 获得公式列表。
	 *
	 * @return 公式列表。
	 */
	public String[] getFmlList()
	{
		return fmlList;
	}

	public void isBy(boolean byFml)
	{
		this.isByFml = byFml;
	}

	public boolean isBy()
	{
		return isByFml;
	}

	/**
	 * 设置属性名。
	 *
	 * @param name 属性名。
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * 获得属性名。
	 *
	 * @return 属性名。
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * 设置属性类型。
	 */
	public void setType(int type){
		this.type=type;
	}

	/**
	 * 获得属性类型。
	 *
	 * @return 属性类型。
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Sets value to the empty string, not null, and drops the value list; fmlList and the flags
	 * are kept.
	 */
	public void clear()
	{
		value = "";
		valueList = null;
	}

	public void canBy(boolean b) {
		canByFml = b;
	}
}
