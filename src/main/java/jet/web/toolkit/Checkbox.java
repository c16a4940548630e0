/*
 * Renders a 20 by 20 checkbox input that adds a checked attribute when set, with the same click
 * and key-up handlers as Button.
 */
package jet.web.toolkit;

public class Checkbox extends Input {
	
	boolean checked;
	
	public boolean getChecked() {
		return checked;
	}
	
	public void setChecked(boolean state) {
		checked = state;
	}
	
	public Checkbox() {
		clazz = "checkbox";
		type = "checkbox";
		height = 20;
		width = 20;
	}
	
	protected StringBuffer toFunction() {
		if (execute != null) {
			String script = execute.export();
			StringBuffer buffer = new StringBuffer(32);
			buffer.append(" onclick=exec(").append(script).append(") onkeyup=execKey(").append(script).append(',').append(32).append(",event)");
			return buffer;
		}
		return null;
	}
	
	/**
	 * Appends to the buffer returned by the superclass, which therefore must not be null.
	 */
	protected StringBuffer toAttribute() {
		StringBuffer buffer = super.toAttribute();
		if (checked)
			buffer.append(" checked");
		return buffer;
	}
}
