/*
 * Stacks its child elements vertically at a fixed left margin and a fixed interval, under an
 * optional title. The setters set the margin and spacing, and updateSize then gives each child its
 * id and position. The remaining methods pass enable and cursor settings on to one child or to all
 * of them.
 */
package jet.web.toolkit;

public class List extends Block {
    /**
     * cursorY is the starting y for the first row; setMargin resets it and setTitleInterval adds
     * to it.
     */
    int marginLeft, marginTop, interval, cursorY;

    protected List() {
        this(null);
    }

    public List(Label title) {
        super(title);
        this.clazz = "singleselect";
    }

    /**
     * Ids are renumbered as id0, id1, ... in order, and the first child already sits one interval
     * below cursorY. Example: marginTop 10, title interval 5 and interval 20 put the children at y
     * 35, 55, 75.
     */
    public void updateSize() {
        int top = this.cursorY;
        for (int i = 0; i < this.childCount; i++) {
            this.children[i].setID("id" + i);
            this.children[i].setX(this.marginLeft);
            this.children[i].setY(top += this.interval);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Adds to the current start. setMargin overwrites cursorY, so this must be called after
     * setMargin or the extra space is lost.
     */
    public void setTitleInterval(int interval) {
        this.cursorY += interval;
    }

    /**
     * An index out of range is ignored without error.
     */
    public void disable(int index, boolean disabled) {
        if (index < 0 || index >= this.childCount)
            return;
        this.children[index].disable(disabled);
    }

    public void setMargin(int marginLeft, int marginTop) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.cursorY = marginTop;
    }

    public void setCursor(int cursor) {
        for (int i = this.childCount; --i >= 0; )
            this.children[i].setCursor(cursor);
    }

    public void setCursor(int index, int cursor) {
        if (index < 0 || index >= this.childCount)
            return;
        this.children[index].setCursor(cursor);
    }

    /**
     * Uses the title passed to the constructor; with the no-argument constructor the title is
     * null.
     */
    public void setTitlePos(int x, int y) {
        this.title.setX(x);
        this.title.setY(y);
    }
}
