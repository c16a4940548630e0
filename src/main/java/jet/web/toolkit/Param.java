/*
 * Builds a param element whose name and value are written as escaped, double-quoted attributes,
 * with no style output; the pair can be set singly, together, or through the constructor.
 */
package jet.web.toolkit;

public class Param extends Element {
    String name;
    String value;

    public void setValue(String value) {
        this.value = value;
    }

    public Param() {
        super("param");
    }

    public Param(String name, String value) {
        // Runs the no-argument constructor first so the element name is passed to Element before
        // the pair is stored.
        this();
        this.name = name;
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    protected StringBuffer toAttribute() {
        StringBuffer result = new StringBuffer(64);
        // Each string passes through escapeHtml, so a value "x" is written as
        // value="&quot;x&quot;"; a null name or value comes back null from escapeHtml and
        // StringBuffer writes it as the text null.
        result.append(" name=\"").append(escapeHtml(name)).append('\"')
            .append(" value=\"").append(escapeHtml(value)).append('\"');
        return result;
    }

    /**
     * Replaces the five HTML special characters so text stays inside a quoted attribute, e.g.
     * a<"b" becomes a&lt;&quot;b&quot;.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer buf = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': buf.append("&amp;"); break;
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&#39;"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }

    protected StringBuffer toStyle() {
        return null;
    }

     public static final String[] VALUETYPE =
         {"data", "ref", "object"};
}
