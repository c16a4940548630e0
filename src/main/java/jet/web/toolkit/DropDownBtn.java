/*
 * Renders a dropdown button as one absolutely positioned img tag with an escaped source and
 * optional alt text, whose mouseup handler passes the exported execute command to DropDownBtnUp.
 */
package jet.web.toolkit;

public class DropDownBtn extends Element {
	String imageSrc;
	String alt;
	
	public DropDownBtn(String src) {
		this(src, null);
	}
	
	/**
	 * Replaces the five markup-significant characters with entities, e.g. a"b becomes a&quot;b, so
	 * the value stays inside a quoted attribute; the value must not be null.
	 */
	private static String escapeAttribute(String value) {
		StringBuffer buffer = new StringBuffer(value.length());
		for (int index = 0; index < value.length(); index++) {
			char c = value.charAt(index);
			switch (c) {
			case '&': buffer.append("&amp;"); break;
			case '"': buffer.append("&quot;"); break;
			case '\'': buffer.append("&#39;"); break;
			case '<': buffer.append("&lt;"); break;
			case '>': buffer.append("&gt;"); break;
			default: buffer.append(c);
			}
		}
		return buffer.toString();
	}
	
	public DropDownBtn(String src, String altText) {
		clazz = "dropdownbtn";
		imageSrc = src;
		alt = altText;
		setWidth(23);
		setHeight(21);
	}
	
	protected StringBuffer toContent(String indent) {
		StringBuffer buffer = new StringBuffer(64);
		// With no execute set, the mouseup handler becomes DropDownBtnUp() with no argument.
		String cmd = execute == null ? "" : execute.export();
		buffer.append(indent).append("<img style=\"position: absolute; top: ").append(0).append("px; left: ").append(0).append("px; ").append("filter: " + "none" + "; ");
		buffer.append("border-top: 1px solid buttonface; border-left: 1px solid buttonface; border-bottom: 2px solid buttonface; border-right: 2px solid buttonface").append("; width: ").append(16).append("px; height: ").append(16).append("px\"");
		// String.valueOf turns a null source into the text null rather than failing in
		// escapeAttribute.
		buffer.append(" src=\"").append(escapeAttribute(String.valueOf(imageSrc))).append('"');
		// The alt attribute is left out entirely when no alt text was given.
		if (alt != null)
			buffer.append(" alt=\"").append(escapeAttribute(alt)).append('"');
		buffer.append(" onmouseover=imgBtnOver() onmouseout=imgBtnOut() onmousedown=imgBtnDown() onmouseup=DropDownBtnUp(").append(cmd).append(')');
		buffer.append('>');
		return buffer;
	}
}
