/*
 * Renders a text label that has an optional tooltip and an optional click command. The text
 * becomes the element content as given, while the title goes into an escaped title attribute. A
 * disabled label gets a drop-shadow filter.
 */
package jet.web.toolkit;

public class Label extends Text {
    String text, title;

    protected StringBuffer toStyle() {
        StringBuffer buf = super.toStyle();
        // Unlike the image filters, the disabled label gets only the shadow, with no gray.
        buf.append("; filter: ").append(this.disabled ?
                                        "DropShadow(Color=buttonhighlight, OffX=1, OffY=1)" :
                                        "none");
        return buf;
    }

    public Label() {
        this(null);
    }

    public Label(String text) {
        this(text, null);
    }

    public Label(String text, String title) {
        this.clazz = "label";
        this.text = text;
        this.title = title;
    }

    /**
     * Adds an onclick handler that runs the exported command, or nothing when no command is
     * attached.
     */
    protected StringBuffer toFunction() {
        if (this.execute != null) {
            String cmd = this.execute.export();
            StringBuffer buf = new StringBuffer(32);
            buf.append(" onclick=exec(").append(cmd).append(')');
            return buf;
        }
        else {
            return null;
        }
    }

    /**
     * A null title produces no attribute at all, so escapeAttribute is never reached with null.
     */
    protected StringBuffer toAttribute() {
        StringBuffer buf = new StringBuffer(32);
        buf.append(this.title == null ? "" : " title=\"" + escapeAttribute(this.title) + '"');
        return buf;
    }

    /**
     * Expects a non-null string; the only caller here checks for null before calling it.
     */
    private static String escapeAttribute(String s) {
        StringBuffer out = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The text is written as given, without escaping, so any markup in it is rendered as markup;
     * null gives empty content.
     */
    protected StringBuffer toContent(String indent) {
        StringBuffer buf = new StringBuffer(32);
        buf.append(indent).append(this.text == null ? "" : this.text);
        return buf;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
