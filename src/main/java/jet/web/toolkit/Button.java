package jet.web.toolkit;

/**
 * Renders an input of type button whose caption is its value.
 */
public class Button extends Input {
	
	public Button(String caption) {
		clazz = "button";
		type = "button";
		value = caption;
	}
	
	/**
	 * With no execute this returns null, so no handlers are written; otherwise onclick calls exec
	 * with the script, and onkeyup calls execKey with the script and 32.
	 */
	protected StringBuffer toFunction() {
		if (execute != null) {
			String script = execute.export();
			StringBuffer buffer = new StringBuffer(32);
			buffer.append(" onclick=exec(").append(script).append(") onkeyup=execKey(").append(script).append(',').append(32).append(",event)");
			return buffer;
		}
		return null;
	}
}
