/*
 * Lays out a row of tab buttons and hands their image names and alt texts to the page script.
 * updateSize positions each child and fills three parallel arrays, one entry per child in child
 * order. export writes the block and then a script call, setTabBarInfo, with those arrays. The
 * arrays exist only after updateSize has run, so it must be called before export.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
* A TabBar that holds several tab buttons.
*/

public class Tabbar extends Block {
    String[] unactivatedImages, activatedImages;
    String[] alts;

    public Tabbar() {
	clazz = "tabbar";
	background = "buttonface";
	height = 16;
    }

    /**
     * Every child is cast to TabBtn, so any other element type here throws ClassCastException.
     */
    public void updateSize() {
	int count = childCount;
	int X = 0;
	unactivatedImages = new String[count];
	activatedImages   = new String[count];
	alts = new String[count];
	for (int i = 0; i < count; i++) {
	    TabBtn btn = (TabBtn) children[i];
	    btn.x = X;
	    btn.y = 0;
	    // Ids are the child index, id0, id1, and so on, which lines them up with the array
	    // positions sent to the script.
	    btn.elementId = new StringBuffer().append("id").append(i).toString();
	    // Each tab starts 8px before the previous one ends. With 60px tabs the x positions are 0,
	    // 52 and 104.
	    X += btn.width - 8;
	    unactivatedImages[i] = btn.unactivatedImage;
	    activatedImages[i]   = btn.activatedImage;
	    alts[i] = btn.alt;
	}
    }

    /**
     * Writes a JavaScript array literal with each entry wrapped in double quotes and printed as it
     * stands.
     */
    void writeArray(String[] array, PrintWriter output) throws IOException {
	output.print("new Array(");
	int length = array.length;
	// An empty array still produces one quoted empty entry rather than an empty literal.
	if (length == 0) output.print("\"\"");
	else {
	    output.print('\"');
	    output.print(array[0]);
	    output.print('\"');
	    for (int i = 1; i < length; i++) {
		output.print(",\"");
		output.print(array[i]);
		output.print('\"');
	    }
	}
	output.print(')');
    }

    public void export(String prefix, PrintWriter output) throws IOException {
	// The block markup is written first, so the script that follows runs after the tab elements
	// exist on the page.
	super.export(prefix, output);
	output.print(prefix);
	output.print("<script language=JavaScript>");
	output.print(new StringBuffer().append(prefix).append('\t').toString());
	output.print("setTabBarInfo(");
	writeArray(unactivatedImages, output);
	output.print(',');
	writeArray(activatedImages, output);
	output.print(',');
	writeArray(alts, output);
	output.print(");");
	output.print(prefix);
	output.print("</script>");
    }

    protected StringBuffer toStyle() {
	StringBuffer buffer = super.toStyle();
	buffer.append("; z-index: 99; font-family: arial; font-size: 12px; cursor: default");
	return buffer;
    }
}
