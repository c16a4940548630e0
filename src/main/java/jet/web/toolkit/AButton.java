/*
 * A button whose onclick and onkeyup handlers pass its exported action to the aexec and aexecKey
 * script functions.
 */
package jet.web.toolkit;

import java.awt.event.KeyEvent;

public class AButton extends Button {

    public AButton(String label) {
        super(label);
    }

    /**
     * Returns null when no action is set; otherwise aexecKey also receives KeyEvent.VK_SPACE, the
     * code 32.
     */
    protected StringBuffer toFunction() {
        if (execute != null) {
            String exp = execute.export();
            StringBuffer buf = new StringBuffer(32);
            buf.append(" onclick=aexec(").append(exp).append(",event)");
            buf.append(" onkeyup=aexecKey(").append(exp).append(',').append(KeyEvent.VK_SPACE).append(",event)");
            return buf;
        }
        return null;
    }
}
