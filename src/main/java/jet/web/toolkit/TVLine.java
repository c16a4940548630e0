/*
 * Renders a vertical divider line between table columns, mirroring the horizontal version on the
 * other axis. toFunction writes the outer hover, press, move and release handlers, and toContent
 * appends an inner div whose left border is the visible line, spanning the line's full height. A
 * disabled or fixed line keeps its drawing but gets no handlers. An execute action, when present,
 * is exported into tvlineExec on release in place of tvlineUp.
 */
package jet.web.toolkit;

/**
* Designed a line to sperate the blocks in a DIV tag.
*/

public class TVLine extends TableLine {

    public TVLine() {
	clazz = "tvline";
    }

    protected StringBuffer toFunction() {
	if (disabled || fixed) return null;
	StringBuffer buffer = new StringBuffer(64);
	String exportJS = (execute == null) ? null : execute.export();
	buffer.append(" onmouseover=tlineOver(event) onmouseout=tlineOut(event)")
	    .append(" onmousedown=tvlineDown(event) onmousemove=tvlineMove(event) onmouseup=");
	if (exportJS == null) buffer.append("tvlineUp(event)");
	else buffer.append("tvlineExec(").append(exportJS).append(')');
	return buffer;
    }

    protected StringBuffer toContent(String content) {
	StringBuffer buffer = new StringBuffer(128);
	// With size 4 the inner div starts 3px from the left and is 4px wide, putting its one-pixel
	// border three pixels into the 7px line box.
	int size = 4;
	buffer.append(content)
	      .append("<div class=\"tvlfixed\" style=\"position: absolute; top: 0px; left: ")
              .append(size - 1)
	      .append("px; width: ").append(size).append("px; height: ")
	      .append(height).append("px; border-left: 1px solid buttonshadow\"");
	// The div is closed without handlers for a disabled or fixed line, so columns that cannot be
	// resized still show a separator.
	if (disabled || fixed) {
	    buffer.append("></div>");
	    return buffer;
	}
	String exportJS = (execute == null) ? null : execute.export();
	buffer.append(" onmousedown=tvlineDown(event) onmousemove=tvlineMove(event) onmouseup=");
	if (exportJS == null) buffer.append("tvlineUp(event)");
	else buffer.append("tvlineExec(").append(exportJS).append(')');
	buffer.append("></div>");
	return buffer;
    }
}
