package jet.web.toolkit;

/**
* A text input field.
*/

public class TextEditor extends Input {
    boolean allowNull;

    public void setValue(String value) {
        this.value = value;
    }

    public TextEditor() {
	this("");
    }

    public TextEditor(String value) {
	this(value, false);
    }

    public TextEditor(String value, boolean allowNull) {
	clazz = "text";
	type = "text";
	cursor = 13;
	this.value = value;
	this.allowNull = allowNull;
    }

    public void allowNull(boolean allowNull) {
	this.allowNull = allowNull;
    }

    /**
     * Without an action no handlers are written; &#32; puts spaces inside the unquoted attribute,
     * and 13 is the Enter key code passed to execTextKey.
     */
    protected StringBuffer toFunction() {
	if (execute == null) return null;
	String exportJS = execute.export();
	StringBuffer buffer = new StringBuffer(32);
	// allowNull is passed to the script so it can decide whether an empty value is accepted.
	buffer.append(" onchange=changeValue(this.value,&#32;")
	      .append(exportJS)
	      .append(",&#32;")
	      .append(allowNull)
	      .append(",event) onkeyup=execTextKey(")
	      .append(13)
	      .append(",event) onfocus=select()");
	return buffer;
    }

}
