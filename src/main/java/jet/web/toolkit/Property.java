/*
 * One row of a property sheet: a name label 68 pixels wide beside a value editor 100 pixels wide,
 * 168 in total. The constructor builds the label, picks the PropertyValue subclass from the info
 * type, then selects the info's initial value. Most public methods forward to that value object or
 * to the PropertyInfo it shares. On export the label is written first, then the value, which first
 * receives any Execute set on this property.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class Property extends Element {
    public static final int EMPTY = -1;
    public static final int TYPEIN = 0;
    public static final int DROPDOWN = 1;
    public static final int COLOR = 2;
    public static final int TYPEIN_ALLOW_NULL = 3;
    public static final int NAME = 68;
    public static final int VALUE = 100;
    public static final int H = 24;

    Label label;
    PropertyValue propertyValue;

    public Property(PropertyInfo info) {
        clazz = "property";
        elementId = "property";

        //layout
        width = NAME + VALUE;
        height = 25;
        borders[3] = new Border(1, 3, "buttonface");
        borders[2] = new Border(1, 3, "buttonface");

        //property name
        label = new Label(info.name);
        label.x = 0;
        label.y = 0;
        label.width = NAME;
        label.height = H;
        label.padding[3] = 3;
        label.padding[0] = 4;
        label.title = info.name;
        label.elementId = info.name;

        Execute execute = new Execute();
        execute.add("displayClick()", 0, new int[0]);
        label.setExecute(execute);

        //property value
        createValue(info);
        // Needs createValue to have assigned propertyValue; PropertyValue.select also stores the
        // value back into the shared info.
        propertyValue.select(info.value);
    }

    /**
     * Returns whether the value is editable.
     * @return boolean
     */
    public boolean editable() {
        return propertyValue.editable();
    }

    public void editable(boolean b) {
        propertyValue.editable(b);
    }

	public void select(String value) 
	{
		propertyValue.select(value);
	}

    public void select(int index) {
        propertyValue.select(index);
    }

	public boolean isByFml() 
	{	
		return propertyValue.info.isByFml;
	}
    public void isByFml(boolean b) {
        propertyValue.info.isByFml = b;
    }


    private void createValue(PropertyInfo info) {
        // EMPTY gives a row with no editor, as used for group names; TYPEIN_ALLOW_NULL builds the
        // same type-in editor as TYPEIN with its extra flag set to true.
        switch (info.type) {
        case EMPTY:
            propertyValue = new EmptyValue(info);
            break;
        case TYPEIN:
            propertyValue = new TypeInValue(info);
            break;
        case TYPEIN_ALLOW_NULL:
            propertyValue = new TypeInValue(info, true);
            break;
        case DROPDOWN:
            propertyValue = new ComboValue(info);
            break;
        }
    }

	/**
	 * 设置公式列表。
	 *
	 * @param fmlList 公式列表。
	 */
	public void setFmlList(String[] fmlList)
	{
		// The formula combo is built only when the info allowed formulas as the value was created,
		// so otherwise the list is dropped.
		if (propertyValue.dropDown != null)
			propertyValue.dropDown.set(fmlList);
	}

	public void addValue(String value)
	{
		propertyValue.add(value);
	}

    public void disable(boolean b)
	{
		// Disabling is the inverse of editable, so disable(true) stores editable false in the
		// shared info.
		propertyValue.editable(!b);
	}

    public boolean canByFml()
    {
    	return propertyValue.info.canByFml;
    }
    public void canByFml(boolean b)
    {
    	propertyValue.info.canByFml=b;
    }
	/**
	 * 设置属性名。
	 *
	 * @param name 属性名。
	 */
	public void setName(String name)
	{
		label.text = name;
	}

	/**
	 * 获得属性名。
	 *
	 * @return 属性名。
	 */
	public String getName()
	{
		return label.text;
	}
    /**
     * set the value to null
     */
	public void clear()
	{
		propertyValue.clear();
	}

	public void addValues(String[] values)
	{
		propertyValue.add(values);
	}

	public String currentValue()
	{
		return propertyValue.current();
	}

	protected void toContent(String indent, PrintWriter wrt)
    throws IOException
	{
        label.export(indent + '\n', wrt);
		// Forwarded at export time, so an Execute set after construction still reaches the value
		// editor.
		if (execute != null)
			propertyValue.setExecute(execute);
		propertyValue.export(indent + '\n', wrt);
	}
}
