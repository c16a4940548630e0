/*
 * Renders an HTML object element whose opening tag carries the class id, width, height and
 * codebase as attributes. The constructors and setters only store values, and toAttribute reads
 * them when the tag is written. No inline style is produced, and updateSize does nothing, so the
 * size comes only from setSize.
 */
package jet.web.toolkit;

public class HtmlObject extends Block {
    String classId, codebase;
    public static final String[] ALIGN = {"top", "middle", "bottom", "left", "right"};

    public HtmlObject() {
        super("object");
    }

    public HtmlObject(String classId) {
        this();
        this.classId = classId;
    }

    public void setClassID(String classId) {
        this.classId = classId;
    }

    public void updateSize() {
    }

    public void setCodebase(String codebase) {
        this.codebase = codebase;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Values are written without escaping, and a null classId or codebase is written as the text
     * null, because StringBuffer.append of a null String appends "null".
     */
    protected StringBuffer toAttribute() {
        StringBuffer buf = new StringBuffer(64);
        buf.append(" classid=\"").append(this.classId).append('"').
            append(" width=\"").append(this.width).append('"').
            append(" height=\"").append(this.height).append('"').
            append(" codebase=\"").append(this.codebase).append('"');
        return buf;
    }

    protected StringBuffer toStyle() {
        return null;
    }
}
