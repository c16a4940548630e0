/*
 * Binds a property to a TextEditor, keeping the property's value, the editor's text and, for
 * formula-enabled properties, the drop-down selection in step.
 */
package jet.web.toolkit;

public class TypeInValue extends PropertyValue {
	public void clear1() {
		((TextEditor) element).value = "";
	}

	public TypeInValue(PropertyInfo pi) {
		this(pi, false);
	}

	public TypeInValue(PropertyInfo pi, boolean readOnly) {
		super(pi);
		element = new TextEditor(pi.value, readOnly);
		element.padding[0] = 2;
	}

	public void add(String value) {
		info.value = value;
		select1(value);
	}

	public void add(String[] values) {
		// Only the first entry is used; a null array or a null first entry leaves everything
		// unchanged.
		String value = (values == null || values[0] == null) ? null : values[0];
		if (value != null)
			add(value);
	}
	public void setExecute1(Execute exec) {
	}

	public void editable1(boolean flag) {
		disable(!flag);
		element.disabled = !flag;
	}

	public void select1(String value) {
		// The drop-down follows only when the property allows formulas and is currently using one.
		if (info.canByFml) {
			if(info.isByFml)
			dropDown.setSelected(value);
		}
		((TextEditor) element).value = value;
	}

	public String select1(int idx) {
		if (info.canByFml) {
			if(info.isByFml)
			dropDown.setSelected(idx);
		}
		return ((TextEditor) element).value;
	}

}
