/*
 * A PropertyValue holding a Label with empty text that takes no values: the add methods and
 * select1(String) do nothing, select1(int) returns an empty string, clear1 empties the label and
 * editable1 disables it.
 */
package jet.web.toolkit;

public class EmptyValue extends PropertyValue {
	public void setExecute1(Execute execute) {
	}

	public void clear1() {
		((Label)element).text = "";
	}

	public void add(String exp) {
	}

	public void editable1(boolean editable) {
		disable(true);
	}

	public void select1(String exp) {
	}

	public String select1(int index) {
		return "";
	}

	public void add(String[] exps) {
	}

	public EmptyValue(PropertyInfo bound) {
		super(bound);
		this.element = new Label("");
	}
}
