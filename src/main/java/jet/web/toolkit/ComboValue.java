package jet.web.toolkit;

/**
 * A property value whose element is a DropDownCombo on layer 2, seeded with the property's own
 * value. The methods forward to that combo.
 */
public class ComboValue extends PropertyValue {
	
	public void clear1() {
		((DropDownCombo) element).clear();
	}
	
	public ComboValue(PropertyInfo propertyInfo) {
		super(propertyInfo);
		element = new DropDownCombo();
		((DropDownCombo) element).layer = 2;
		((DropDownCombo) element).add(propertyInfo.value);
	}
	
	public void add(String item) {
		((DropDownCombo) element).add(item);
	}
	
	public void add(String items[]) {
		((DropDownCombo) element).add(items);
	}
	
	public void editable1(boolean state) {
		((DropDownCombo) element).editable = state;
	}
	
	/**
	 * When the property is both canByFml and isByFml, the selection goes to dropDown instead of
	 * the element. An unknown item sets selectedIndex to -1, which export treats as 0.
	 */
	public void select1(String item) {
		if (info.canByFml && info.isByFml)
			dropDown.setSelected(item);
		else
			((DropDownCombo) element).selectedIndex = ((DropDownCombo) element).indexOf(item);
	}
	
	public String select1(int index) {
		if (info.canByFml && info.isByFml) {
			dropDown.setSelected(index);
			return dropDown.getItem(index);
		} else {
			((DropDownCombo) element).selectedIndex = index;
			return ((DropDownCombo) element).getItem(index);
		}
	}
	
	public void setExecute1(Execute itemExecute) {
		((DropDownCombo) element).itemExec = itemExecute;
	}
}
