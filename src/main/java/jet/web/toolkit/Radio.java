/*
 * A radio input whose checked flag becomes a bare checked attribute and whose Execute, when set,
 * runs on click and key-up.
 */
package jet.web.toolkit;

/**
 *
 * <p>Radio
 */
public class Radio extends Input {
    boolean checked;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Radio(String name) {
        clazz = "radio";
        type = "radio";
        this.name = name;
    }

    protected StringBuffer toFunction() {
        if (execute != null) {
            String exec = execute.export();
            StringBuffer result = new StringBuffer(32);
            // The same exported Execute goes to both handlers; execKey also receives the number 32
            // and the browser event.
            result.append(" onclick=exec(").append(exec).append(')')
                .append(" onkeyup=execKey(").append(exec).append(',')
                .append(32).append(',').append("event").append(')');
            return result;
        } else {
            return null;
        }
    }

    protected StringBuffer toAttribute() {
        // Appends to the buffer from Input, so that call must not return null.
        StringBuffer result = super.toAttribute();
        if (checked)
            result.append(" checked");
        return result;
    }
}
