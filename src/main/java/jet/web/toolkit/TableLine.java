/*
 * Base for the table's horizontal and vertical divider lines, a 7px square by default. Its fixed
 * flag makes subclasses drop their handlers, and its style zeroes font size and line height so
 * text cannot grow the box.
 */
package jet.web.toolkit;

/**
* List table line style..
*/

public abstract class TableLine extends Element {
    public final static int LINESIZE = 7;
    boolean fixed;

    protected void setFixed(boolean fixed) {
	this.fixed = fixed;
    }

    public TableLine() {
	width  = height = LINESIZE;
    }

    protected StringBuffer toStyle() {
	StringBuffer buffer = super.toStyle();
	buffer.append("; font-family: Arial; font-size: 0px; line-height: 0px");
	return buffer;
    }

}
