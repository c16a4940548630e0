package jet.web.toolkit;

public class ComboValue extends PropertyValue {
	
	public void clear1() {
		((DropDownCombo) editor).clear();
	}
	
	public ComboValue(PropertyInfo propertyInfo) {
		super(propertyInfo);
		editor = new DropDownCombo();
		((DropDownCombo) editor).layer = 2;
		((DropDownCombo) editor).add(propertyInfo.value);
	}
	
	public void add(String item) {
		((DropDownCombo) editor).add(item);
	}
	
	public void add(String items[]) {
		((DropDownCombo) editor).add(items);
	}
	
	public void editable1(boolean state) {
		((DropDownCombo) editor).editable = state;
	}
	
	public void select1(String item) {
		if (info.grouped && info.shared)
			combo.setSelected(item);
		else
			((DropDownCombo) editor).selectedIndex = ((DropDownCombo) editor).indexOf(item);
	}
	
	public String select1(int index) {
		if (info.grouped && info.shared) {
			combo.setSelected(index);
			return combo.getItem(index);
		} else {
			((DropDownCombo) editor).selectedIndex = index;
			return ((DropDownCombo) editor).getItem(index);
		}
	}
	
	public void setExecute1(Execute itemExecute) {
		((DropDownCombo) editor).itemExec = itemExecute;
	}
}
