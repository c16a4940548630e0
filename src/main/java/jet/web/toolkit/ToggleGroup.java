/*
 * A row of TogBtn children placed edge to edge. The multiple flag is exposed to the page through
 * elementId as "multiple" or "none".
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
* A group of toggle buttons laid out in a row.
*/

public class ToggleGroup extends Block {
    boolean multiple;

    public ToggleGroup() {
	this(false);
    }

    public ToggleGroup(boolean multiple) {
	clazz = "togglegroup";
	height = 21;
	multiple(multiple);
    }

    public void updateSize() {
	int X = 0;
	int count = childCount;
	for (int i = 0; i < count; i++) {
	    // Children must be TogBtn, or the cast throws. Three 21px buttons sit at 0, 21 and 42,
	    // which gives a width of 63.
	    TogBtn button = (TogBtn) children[i];
	    button.x = X;
	    button.y = 0;
	    X += button.width;
	}
	width = X;
    }

    public boolean multiple() {
	return multiple;
    }

    public void multiple(boolean multiple) {
	this.multiple = multiple;
	elementId = this.multiple ? "multiple" : "none";
    }

    public void export(String prefix, PrintWriter output) throws IOException {
	// An empty group writes no markup at all.
	if (childCount <= 0) return;
	super.export(prefix, output);
    }
}
