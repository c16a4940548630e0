package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Value cell at x 68 (Property.NAME), 100 wide; a subclass must set element before setExecute or
 * export is called.
 */
public abstract class PropertyValue extends Text {
    public static final int SWITCHW = 22;

    Label label;
    //the editor of the property, such as typein, dropdown, or colorpicker
    Element element;
    //the button to switch the editable mode
    ImageButton switchButton;
    //combo box to define the formula of the property
    DropDownCombo dropDown;

    PropertyInfo info;

    private String labelForeground;

    public abstract void clear1();
    public void setExecute(Execute e)
    {
        element.execute=e;
        setExecute1(e);
    }

    /**
     * constructor with parameters
     * at first, the value's editor is hided
     * @param info property info. @see PropertyInfo
     */
    public PropertyValue(PropertyInfo info) {
        clazz = "propvalue";
        elementId="propvalue";
        x = Property.NAME;
        y = 0;
        width = Property.VALUE;
        height = Property.H;

        this.info = info;

        //the label to display the value
        label = new Label(info.value);
        label.elementId = "display";
        label.x = 0;
        label.y = 0;
        label.width = Property.VALUE;
        label.height = Property.H;
        label.padding[3] = 3;
        label.padding[0] = 4;
        label.background = "white";
        labelForeground = label.foreground;

        //when click the label, show the editor
        label.execute = new Execute();
        label.execute.add("displayClick()", 0, new int[0]);
        label.zIndex = 2;
        label.overflow = 1;

        //switch button contains two state:
        //1.click the button, the editor turns to the formula combo state;
        //2 click the button, the combo turns to editor state.
        //attention: not every property support the fomula, you can by the canByFml
        //defining whether can by a formula.
        if (info.canByFml) {
            switchButton = new ImageButton("valuebyfun.gif");
            // The switch button covers the last 22 pixels, from x 78.
            switchButton.x = Property.VALUE - SWITCHW;
            switchButton.y = 0;
            switchButton.width = SWITCHW;
            switchButton.height = Property.H;

            Execute execute = new Execute();
            execute.add("switchClick()", 0, new int[0]);
            switchButton.setExecute(execute);
            switchButton.zIndex = 1;

            //combo used to define the value of the property
            dropDown = new DropDownCombo();
            dropDown.x = 0;
            dropDown.y = 0;
            dropDown.width = Property.VALUE - SWITCHW;
            dropDown.height = Property.H;
            dropDown.display = 0;
            dropDown.layer = 2;
            dropDown.elementId = "fml";
            dropDown.zIndex = 0;

			// Takes the execute this value holds at construction time.
			dropDown.execute = this.execute;

            if (info.fmlList != null)
                dropDown.add(info.fmlList);
        }
    }

	/**
	 * 添加值列表或公式列表的一个元素。
	 *		若为简单数据类型的属性，此方法添加属性值列表；否则添加公式列表。
	 *
	 * @param value 值
	 */
	protected abstract void add(String value);

	/**
	 * 添加值列表或公式列表。
	 *		若为简单数据类型的属性，此方法添加属性值列表；否则添加公式列表。
	 *
	 * @param values 值
	 */
	protected abstract void add(String[] values);

    /**
     * switch off or on the editable mode
     * @return boolean
     */
    public boolean editable() {
        return info.editable;
    }
    public void editable(boolean b) {
        info.editable = b;
        editable1(b);
    }
    //实现编辑状态变化
    public abstract void editable1(boolean b);

    /**
     * info.value is stored before the subclass updates its editor.
     */
    public void select(String value) {
        info.value = value;
        select1(value);
    }
    public void select(int index) {
        // The subclass returns the entry at index, and that entry becomes the current value.
        info.value = select1(index);
    }
    protected abstract void select1(String value);
    protected abstract String select1(int index);
    public abstract void setExecute1(Execute e);
    /**
     * set property value to be null;
     */
	public void clear()
	{
		// Clears the shown text and the info, then lets the subclass reset its editor.
		label.text = "";
		info.clear();

		clear1();
	}

	public String current()
	{
		return info.value;
	}

	protected void toContent(String indent, PrintWriter wrt)
	throws IOException
	{
        // Editor layout is reset on every export, and editable is re-applied so the subclass state
        // matches info.
        element.x = 0;
        element.y = 0;
        element.width = Property.VALUE;
        element.height = Property.H;
        element.zIndex = 1;
        element.elementId = "editor";

        editable(info.editable);

		//编辑属性必须属于支持公式的属性。否则，不用编辑
		// The combo and switch button exist only when canByFml was true as the value was built.
		if (dropDown != null) {
		 	if (info.isByFml) {
		 		label.foreground = "blue";
		 		// When defined by fml, the combo is raised above the editor and the label turns
		 		// blue.
		 		element.zIndex = 0;
		 		dropDown.zIndex = 1;
				//the button shows the "valuebyfun_n.gif" image
				switchButton.image = ("valuebyfun_n.gif");
		 	} else {
		 		label.foreground = labelForeground;
		 		dropDown.zIndex = 0;
		 		switchButton.image = ("valuebyfun.gif");
		 	}

            // Narrows the editor to 78 so the switch button fits beside it.
            element.width -= SWITCHW;

		 	// Export order: combo and switch button, then label, then editor.
		 	dropDown.export(indent + '\n', wrt);
		 	switchButton.export(indent + '\n', wrt);
		}

		label.export(indent + '\n', wrt);
        element.export(indent + '\n', wrt);
	}
}
