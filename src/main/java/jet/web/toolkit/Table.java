/*
 * Lays out a grid of Column children side by side and draws the separator lines between them.
 * updateSize does two passes: the first finds the tallest column title and the largest row count,
 * and the second places each column, sizes it, and then stretches every column to the tallest
 * height. toContent then uses those same positions and maxima to emit one TVLine between each pair
 * of columns, an optional title line, and THLine row lines. Because toContent reads the values set
 * there, updateSize must run first.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
* Page Table. A page table includes many columns.
*/

public class Table extends Block {
    /**
     * The vertical distance between successive row lines drawn by toContent, with a further 6px
     * added after each line.
     */
    int rowHeight = 16;
    int maxTitleHeight, maxChildCount;
    Execute execute;
    boolean rowFixed;

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public Table() {
	this(null);
    }

    public Table(Label labels) {
	super(labels);
	clazz = "table";

	// All four borders get the same shadow-coloured border.
	int i = 4;
        while (--i >= 0) {
            borders[i] = new Border(1, 3, "buttonshadow");
        }
    }

    public void setRowFixed(boolean rowFixed) {
	this.rowFixed = rowFixed;
    }

    public void updateSize() {
	// The maxima are reset on each call, so repeated layouts do not keep values from earlier
	// children.
	maxTitleHeight = maxChildCount = 0;
	for (int i = 0; i < childCount; i++) {
	    Column column = (Column) children[i];
	    int tmpHeight = column.getTitleHeight();
	    if (maxTitleHeight < tmpHeight) maxTitleHeight = tmpHeight;
	    if (maxChildCount < column.childCount) maxChildCount = column.childCount;
	}

	int X = 3;
	int Y = getTitleHeight() - 2;
	// A table title pushes the columns down. A title height of 20 gives Y = 18 + 7 = 25, while a
	// height of 0 gives -2 and falls back to Y = 1.
	Y = (Y > 0) ? Y + 7 : 1;
	height = 0;
	for (int i = 0; i < childCount; i++) {
	    Column column = (Column) children[i];
	    column.x = X;
	    column.y = Y;
	    column.updateSize();
	    if (height < column.height) height = column.height;
	    // Columns are spaced by their width plus a 7px line minus one pixel. Two 100px columns
	    // land at x = 3 and x = 109.
	    X += column.width + 7 - 1;
	}
	// Equal heights and a shared title interval make the rows of all columns line up with the
	// horizontal lines.
	for (int i = 0; i < childCount; i++) {
	    Column column = (Column) children[i];
	    column.height = height;
	    column.titleInterval = maxTitleHeight;
	}
	// For those two columns X ends at 215, so the width is 214.
	width = X - 3 + 2;
	height += Y + 1;
    }

    public boolean isRowFixed() {
	return this.rowFixed;
    }

    protected void toContent(String content, PrintWriter output) throws IOException {
	int TOP1 = getTitleHeight() - 1;
	TVLine tvline = new TVLine();
	// Vertical lines start below the table title, or at 1 when there is none, and run to one pixel
	// above the bottom.
	tvline.y = (TOP1 > 0) ? TOP1 + 3 : 1;
	tvline.height = height - tvline.y - 1;
	// The loop stops one short of childCount, so no line is drawn after the last column.
	for (int i = 0; i < childCount - 1; i++) {
	    Column column = (Column) children[i];
	    tvline.elementId = new StringBuffer().append("id").append(i).toString();
	    tvline.x = column.x + column.width - 1;
	    tvline.setFixed(column.isFixed());
	    tvline.export(content, output);
	}

	THLine thline = new THLine();
	thline.x =  1;
	thline.width = width - 2;
	// With a title, a disabled horizontal line is drawn at its bottom edge, and the row lines then
	// start 6px lower.
	if (TOP1 > 0) {
	    thline.elementId = "titleline";
	    thline.y = TOP1;
	    thline.disable(true);
	    thline.export(content, output);
	    thline.y = TOP1 + 7 - 1;
	} else {
	    thline.y = 0;
	}
	thline.setExecute(execute);
	thline.disable(false);
	thline.setFixed(rowFixed);
	int draws = 0;
	// The first active line, id0, separates the column titles from the first row.
	if (maxTitleHeight > 0) {
	    thline.elementId = "id0";
	    thline.y += maxTitleHeight;
	    thline.setFixed(rowFixed);
	    thline.export(content, output);
	    thline.y += 6;
	    draws++;
	}
 	// A further maxChildCount - 1 lines follow, with ids continuing from draws. With 3 rows and
 	// rowHeight 16, two more lines are drawn, each 22px below the previous one.
 	for (int i = maxChildCount - 1; i > 0; i--) {
            thline.elementId = new StringBuffer().append("id").append(draws++).toString();
	    thline.y += rowHeight;
	    thline.export(content, output);
	    thline.y += 6;
	}
    }

}
