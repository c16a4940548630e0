/*
 * A bar that places its children left to right. Nested blocks are laid out in turn, and separators
 * take a fixed 8px slot.
 */
package jet.web.toolkit;

/**
* A tool bar that lays out its children in a row.
*/

public class Toolbar extends Block {

    public Toolbar() {
	clazz = "toolbar";
	background = "buttonface";
	width  = -100;
	height = 25;
	zIndex = 99;
	borders[0] = new Border(1, 3, "buttonhighlight");
	borders[3] = new Border(1, 3, "buttonhighlight");
	borders[2] = new Border(1, 3, "buttonshadow");
	borders[1] = new Border(1, 3, "buttonshadow");

	for (int i = 3; i >= 0; i--) {
	    padding[i] = 2;
	}
    }

    public void updateSize() {
        int X = 1;
        int count = childCount;
        for (int i = 0; i < count; i++) {
	    Element element = children[i];
	    boolean separator = element instanceof Separator;
	    // A separator sits 3px into its slot. A 21px button at x = 1 puts the next separator at 25
	    // and the following element at 30.
	    element.x = separator ? X + 3 : X;
	    element.y = 1;
	    // Nested blocks are laid out after they are placed, so their own sizes are current.
	    if (element instanceof Block) {
		((Block) element).updateSize();
	    }
            X += separator ? 8 : element.width;
        }
    }

}
