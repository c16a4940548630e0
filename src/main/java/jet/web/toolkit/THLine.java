/*
 * Renders a horizontal divider line for a table. toFunction supplies mouse attributes for the line
 * element itself, and toContent appends an inner absolutely positioned div that draws the visible
 * one-pixel top border. Both methods write the press, move and release handlers only when the line
 * is neither disabled nor fixed. When an execute action is set, its exported script goes to
 * thlineExec on release instead of the plain thlineUp call.
 */
package jet.web.toolkit;

/**
* Designed a line to sperate the blocks in a DIV tag.
*/

public class THLine extends TableLine {

    public THLine() {
	clazz = "thine";
    }

    protected StringBuffer toFunction() {
	// A disabled or fixed line gets no handler attributes at all, not even the hover ones, so it
	// stays inert on the page.
	if (disabled || fixed) return null;
	StringBuffer buffer = new StringBuffer(64);
	String exportJS = (execute == null) ? null : execute.export();
	buffer.append(" onmouseover=tlineOver(event) onmouseout=tlineOut(event)")
	    .append(" onmousedown=thlineDown(event) onmousemove=thlineMove(event) onmouseup=");
	if (exportJS == null) buffer.append("thlineUp(event)");
	else buffer.append("thlineExec(").append(exportJS).append(')');
	return buffer;
    }

    protected StringBuffer toContent(String content) {
	StringBuffer buffer = new StringBuffer(128);
	// With size 4 the inner div sits at top 3px and is 4px tall, so its border falls three pixels
	// into the 7px line box set by TableLine.
	int size = 4;
	buffer.append(content)
	      .append("<div class=\"thlfixed\" style=\"position: absolute; top: ")
              .append(size - 1)
	      .append("px; left: 0px; width: ")
	      .append(width).append("px; height: ").append(size)
	      .append("px; border-top: 1px solid buttonshadow\"");
	// The inner div is still closed and returned here, so a fixed line remains visible; it only
	// loses its handlers.
	if (disabled || fixed) {
	    buffer.append("></div>");
	    return buffer;
	}
	String exportJS = (execute == null) ? null : execute.export();
	buffer.append(" onmousedown=thlineDown(event) onmousemove=thlineMove(event) onmouseup=");
	if (exportJS == null) buffer.append("thlineUp(event)");
	else buffer.append("thlineExec(").append(exportJS).append(')');
	buffer.append("></div>");
	return buffer;
    }

}
