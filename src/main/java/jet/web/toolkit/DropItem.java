/*
 * A 16-high label for one drop-down entry, with hover, click and key handlers.
 */
package jet.web.toolkit;

public class DropItem extends Label {
	public static final int HEIGHT = 16;
	boolean disabled2;
	
	public DropItem(String itemText) {
		clazz = "dropitem";
		height = 16;
		text = itemText;
	}
	
	/**
	 * Always returns handlers. With no execute, dropItemClick gets null and no onkeydown is
	 * written.
	 */
	protected StringBuffer toFunction() {
		String script = execute == null ? null : execute.export();
		StringBuffer buffer = new StringBuffer(32);
		buffer.append(" onmouseover=makeSelect(this) onmouseout=makeUnselect(this) onclick=dropItemClick(this,");
		if (script != null)
			buffer.append(script).append(')').append(" onkeydown=keyDown(this,").append(13).append(',').append(46).append(')');
		else buffer.append("null").append(')');
		return buffer;
	}
	
	public void setDisable(boolean state) {
		disabled2 = state;
	}
}
