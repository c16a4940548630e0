/*
 * A menu entry with an on-or-off state, shown by a tick image that is hidden when unchecked. The
 * image source is fixed at construction and setSrc ignores changes. toContent writes the label
 * with room on the left for the tick, followed by the tick itself unless the entry sits on a
 * menubar.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class MenuCheckItem extends MenuItem {
    boolean checked;

    public boolean checked() {
        return this.checked;
    }

    public void checked(boolean checked) {
        this.checked = checked;
    }

    public MenuCheckItem() {
        this(null);
    }

    public MenuCheckItem(String text) {
        super(null, text);
        this.clazz = "menucheckitem";
        this.src = "tick.gif";
    }

    /**
     * Does nothing, so the tick image cannot be replaced.
     */
    public void setSrc(String src) {
    }

    protected void toContent(String indent, PrintWriter out) throws IOException {
        boolean bar = this.parent instanceof Menubar;
        Element label = new MenuLabel(this.label == null ? "" : this.label, this);
        label.width = this.width - label.x;
        label.padding[0] = bar ? 1 : 2;
        // A 25 px left padding inside a dropdown leaves space for the tick drawn at x 2.
        label.padding[3] = bar ? 2 : 25;
        label.export(indent, out);
        if (!bar) {
            Element flag = new MenuFlag(this.src, this);
            flag.x = 2;
            // The tick is still written when unchecked, only marked invisible, so toggling only
            // has to change its visibility.
            flag.invisibleFlag = !this.checked;
            flag.export(indent, out);
        }
    }
}
