/*
 * Marks the currently activated element and draws its resize handles. It starts unplaced, with x
 * and y at Integer.MIN_VALUE and display 3. setActivated switches the element id between
 * "activated" and null together with display 1 or 3, and isActivated reads the state back from the
 * id alone. toContent adds a Resize for each bit set in resizeFlags, placed from the element's
 * width and height.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

class Activated extends Element {
    int resizeFlags;

    public Activated(int resizeFlags) {
        this.clazz = "activated";
        this.x = Integer.MIN_VALUE;
        this.y = Integer.MIN_VALUE;
        this.display = 3;
        this.resizeFlags = resizeFlags;
    }

    public void setActivated(boolean activated) {
        if (activated) {
            elementId = "activated";
            display = 1;
        } else {
            elementId = null;
            display = 3;
        }
    }

    // one resize handle per bit set in resizeFlags
    protected void toContent(String bline, PrintWriter out) throws IOException {
        Resize resize;
        // Bit 1 sets neither x nor y, so that handle keeps the position Resize gives it.
        if ((resizeFlags & 1) == 1) {
            resize = new Resize(1);
            resize.export(bline, out);
        }
        if ((resizeFlags & 2) == 2) {
            resize = new Resize(2);
            // On each axis a handle sits at the start, at half the size minus 3, or at the size
            // minus 7; for width 100 this gives x = 47 here, and x = 93 for bits 4, 16 and 128.
            resize.x = width / 2 - 3;
            resize.export(bline, out);
        }
        if ((resizeFlags & 4) == 4) {
            resize = new Resize(4);
            resize.x = width - 7;
            resize.export(bline, out);
        }
        if ((resizeFlags & 8) == 8) {
            resize = new Resize(8);
            resize.y = height / 2 - 3;
            resize.export(bline, out);
        }
        if ((resizeFlags & 16) == 16) {
            resize = new Resize(16);
            resize.x = width - 7;
            resize.y = height / 2 - 3;
            resize.export(bline, out);
        }
        if ((resizeFlags & 32) == 32) {
            resize = new Resize(32);
            resize.y = height - 7;
            resize.export(bline, out);
        }
        if ((resizeFlags & 64) == 64) {
            resize = new Resize(64);
            resize.x = width / 2 - 3;
            resize.y = height - 7;
            resize.export(bline, out);
        }
        if ((resizeFlags & 128) == 128) {
            resize = new Resize(128);
            resize.x = width - 7;
            resize.y = height - 7;
            resize.export(bline, out);
        }
    }

    public boolean isActivated() {
        if (elementId == null) {
            return false;
        } else {
            return true;
        }
    }
}
