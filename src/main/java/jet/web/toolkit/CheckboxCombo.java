/*
 * Pairs an inner Checkbox with a Label. Value, name and checked state live on the checkbox and the
 * text lives on the label, while this element only wraps both. Each export pushes its execute,
 * disabled flag and text styling onto the parts before writing them.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class CheckboxCombo extends Text {
	Checkbox checkbox;
	Label label;
	
	public void setValue(String value) {
		checkbox.value = value;
	}
	
	public String getValue() {
		return checkbox.value;
	}
	
	public boolean getChecked() {
		return checkbox.checked;
	}
	
	public void setChecked(boolean state) {
		checkbox.checked = state;
	}
	
	public CheckboxCombo() {
		this("");
	}
	
	public CheckboxCombo(String text) {
		clazz = "checkboxcombo";
		checkbox = new Checkbox();
		label = new Label(text);
	}
	
	public void setName(String name) {
		checkbox.name = name;
	}
	
	public String getName() {
		return checkbox.name;
	}
	
	protected void toContent(String indent, PrintWriter writer) throws IOException {
		checkbox.execute = execute;
		checkbox.disabled = disabled;
		checkbox.export(indent, writer);
		// the label sits to the right of the checkbox and takes over the text styling
		label.x = checkbox.width + 5;
		label.y = 2;
		label.width = width - checkbox.width - 5;
		label.height = checkbox.height;
		label.fontFamily = fontFamily;
		label.fontWeight = fontWeight;
		label.fontStyle = fontStyle;
		label.decoration = decoration;
		label.hAlign = hAlign;
		label.vAlign = vAlign;
		label.lineHeight = lineHeight;
		label.letterSpacing = letterSpacing;
		label.wordSpacing = wordSpacing;
		label.cursor = cursor;
		label.export(indent, writer);
	}
	
	public void setText(String text) {
		label.text = text;
	}
	
	public String getText() {
		return label.text;
	}
}
