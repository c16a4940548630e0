/*
 * Stacks property groups vertically into one 180-pixel-wide sheet and overlays four splitters: a
 * pair at x 80, between names and values, and a pair at the right edge. Only the fake splitter of
 * each pair gets mouse down and up handlers. updateSize must run after groups are added, since it
 * sets every position, the sheet height and the splitter heights; toContent writes only the
 * splitters.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
 *
 * <p> 按组浏览的属性，在逻辑上它由若干属性组组成。
 * 故在UI上，每组属性占一行。
 */
public class PropertySheet extends Block {
    public static final int SPLIT = 80;
    Splitor splitor;
    Splitor fakeSplitor;

    Splitor splitor1;
    Splitor fakeSplitor1;

    /**
     * default constructor
     * initialize the fake splitor
     */
    public PropertySheet() {
        clazz = "propsheet";
        width = PropertyGroup.TOTAL;

        //create the splitor which split the property names and values
        splitor = new Splitor();
        splitor.x = SPLIT;
        splitor.y = 0;
        splitor.elementId = "splitor";

        fakeSplitor = new Splitor();
        fakeSplitor.x = SPLIT;
        fakeSplitor.y = 0;
        fakeSplitor.elementId = "fake";

        splitor1 = new Splitor();
        // width is already 180 here, so the right-hand splitters start at the sheet's right edge.
        splitor1.x = width;
        splitor1.y = 0;
        splitor1.elementId = "splitor1";

        fakeSplitor1 = new Splitor();
        fakeSplitor1.x = width;
        fakeSplitor1.y = 0;
        fakeSplitor1.elementId = "fake1";

        Execute execs = new Execute();
        execs.add("splitDown()", 0, new int[0]);
        fakeSplitor.setDown(execs);

        execs = new Execute();
        execs.add("splitUp()", 0, new int[0]);
        fakeSplitor.setUp(execs);

        execs = new Execute();
        execs.add("split1Down()",0, new int[0]);
        fakeSplitor1.setDown(execs);

        execs = new Execute();
        execs.add("split1Up()",0, new int[0]);
        fakeSplitor1.setUp(execs);
 	}

    /**
     * update the size of every elements.
     */
    public void updateSize() {
        int nextTop = 0;
        for (int i = 0, k = childCount; i < childCount; i++) {
            // Every child must be a PropertyGroup or the cast fails; its own updateSize runs first
            // so its height is current before it is stacked.
            PropertyGroup child = (PropertyGroup) children[i];
            child.updateSize();
            child.x = 0;
            child.y = nextTop;
            // Earlier groups get higher z-order: with three groups k runs 2, 1, 0, and the
            // splitters below get 3 so they sit above all groups.
            child.zIndex = --k;

            nextTop += child.height;
        }
        this.height = nextTop;
        splitor.height = nextTop;
        splitor.zIndex = childCount;
        splitor1.height = nextTop + 1;
        splitor1.zIndex = childCount;

        fakeSplitor.height = nextTop;
        fakeSplitor.zIndex = childCount;
        fakeSplitor1.height = nextTop + 1;
        fakeSplitor1.zIndex = childCount;
    }

    protected void toContent(String indent, PrintWriter wrt)
    throws IOException
    {
        splitor.export(indent + '\n', wrt);
        fakeSplitor.export(indent + '\n', wrt);
        splitor1.export(indent + '\n', wrt);
        fakeSplitor1.export(indent + '\n', wrt);
    }
}
