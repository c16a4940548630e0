/*
 * Builds the JavaScript array literal that describes one tree node or list entry. The fields are
 * exportJS, three boolean flags written as the strings "true" or "false", and then the action
 * script. The constructors chain so that each one sets a subset of the flags, and any flag not
 * passed stays false.
 */
package jet.web.toolkit;

/**
* Store the control informations of a tree node or a page list. The three
* boolean variables' values are exported in a JavaScript array.
*/

public abstract class TagInfo {
    /**
     * Equals the quote-comma-quote separator that toBuffer writes between fields.
     */
    public final static String SP = "\",\"";
    boolean first, second, third;
    String exportJS;
    ActionInfo actionInfo;

    protected StringBuffer toBuffer() {
	StringBuffer buffer = new StringBuffer(256);
	buffer.append('\"')
	      .append(exportJS)
	      .append("\",\"")
	      .append(expBoolean(first))
	      .append("\",\"")
	      .append(expBoolean(second))
	      .append("\",\"")
	      .append(expBoolean(third))
	      .append("\",\"");
	// A null actionInfo still writes its separator, leaving that field empty, so later positions
	// keep their index.
	if (actionInfo != null) buffer.append(actionInfo.exportJS())
				      .append("\",\"");
	else buffer.append("\",\"");
	return buffer;
    }

    /**
     * Leaves exportJS and actionInfo null and all three flags false, for use within the package
     * only.
     */
    TagInfo() {}

    public TagInfo(String exportJS, ActionInfo actionInfo) {
	this.exportJS = exportJS;
	this.actionInfo = actionInfo;
    }

    public TagInfo(String exportJS, ActionInfo actionInfo, boolean first) {
	this(exportJS, actionInfo);
	this.first = first;
    }

    public TagInfo(String exportJS, ActionInfo actionInfo, boolean second, boolean third) {
	this(exportJS, actionInfo);
	this.second = second;
	this.third  = third;
    }

    public TagInfo(String exportJS, ActionInfo actionInfo, boolean first, boolean second, boolean third) {
	// Reuses the two-flag constructor and then sets first, so every flag combination is available.
	this(exportJS, actionInfo, second, third);
	this.first = first;
    }

    public static String expBoolean(boolean value) {
	return value ? "true" : "false";
    }

    public String export() {
	StringBuffer buffer = new StringBuffer(256);
	buffer.append("new Array(")
	      .append(toBuffer())
	      .append(')');
	return buffer.toString();
    }

}
