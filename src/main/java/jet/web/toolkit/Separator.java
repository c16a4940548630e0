/*
 * A separator element with gray and buttonhighlight borders on two opposite sides.
 */
package jet.web.toolkit;

public class Separator extends Element {
    public final static int SEPARATOR = 2;

    public Separator() {
        clazz = "separator";
        width = height = -101;
        borders[3] = new Border(1, 3, "gray");
        borders[1] = new Border(1, 3, "buttonhighlight");
    }
}
