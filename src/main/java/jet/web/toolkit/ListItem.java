/*
 * A list row that shows hover emphasis, runs commands on click and double-click, and can map keys
 * to enter and delete commands. toFunction builds all the handlers from the main command, with the
 * enter command taking over double-click when set. setDisable stops all handlers by returning
 * nothing.
 */
package jet.web.toolkit;

public class ListItem extends Label {
    /**
     * disabled3 suppresses every handler without touching the disabled flag that the inherited
     * filter styling uses.
     */
    boolean disabled3, hasKeyFun;
    Execute enterFun, deleteFun;

    public ListItem(String text) {
        this.clazz = "listitem";
        this.text = text;
    }

    /**
     * No handlers at all are produced when the row is disabled here or has no main command, even
     * if enter or delete commands are set.
     */
    protected StringBuffer toFunction() {
        if (this.disabled3 || this.execute == null)
            return null;
        String cmd = this.execute.export();
        StringBuffer buf = new StringBuffer(32);
        buf.append(" onmouseover=\"this.style.fontStyle='oblique',this.style.fontWeight='bold'\" onmouseout=\"this.style.fontStyle='normal',this.style.fontWeight='normal'\"").
            append(" ondblclick=exec(").append(enterFun == null ? cmd : enterFun.export()).append(')').
            append(" onclick=mouseClick(this,").append(cmd).append(',').
            append(enterFun == null ? cmd : enterFun.export()).append(") ").
            append(" onkeydown=execKeyEvent(").append(38).append(',').append(40).append(')');
        // The key-up list holds command and number pairs. With both set it reads
        // execKeys(E,13,D,46,event); with only delete it reads execKeys(D,46,event).
        if (this.hasKeyFun) {
            buf.append(" onkeyup=execKeys(");
            if (this.enterFun != null) {
                buf.append(this.enterFun.export()).append(',').append(13);
                if (this.deleteFun != null)
                    buf.append(',');
            }
            if (this.deleteFun != null) {
                buf.append(this.deleteFun.export()).append(',').append(46);
            }
            buf.append(",event)");
        }
        return buf;
    }

    /**
     * hasKeyFun follows only the most recent setter, so setEnterFun(f) followed by
     * setDeleteFun(null) turns key handling off even though an enter command is still set.
     */
    public void setEnterFun(Execute fun) {
        this.enterFun = fun;
        this.hasKeyFun = this.enterFun != null;
    }

    public void setDeleteFun(Execute fun) {
        this.deleteFun = fun;
        this.hasKeyFun = this.deleteFun != null;
    }

    /**
     * Every row carries the same name, litem, after the label's optional title.
     */
    protected StringBuffer toAttribute() {
        StringBuffer buf = super.toAttribute();
        buf.append(" name=\"litem\"");
        return buf;
    }

    public void setDisable(boolean disable) {
        this.disabled3 = disable;
    }
}
