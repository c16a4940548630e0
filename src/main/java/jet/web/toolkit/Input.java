/*
 * Base for input-tag form fields. Subclasses supply the type field, and toAttribute writes it
 * together with the name, value and disabled state. The tag has no content.
 */
package jet.web.toolkit;

public abstract class Input extends Text {
  /**
   * type is read by toAttribute but never assigned in this class.
   */
  String name, type, value;

  public String getValue() { return value; }

  public void setValue(String value) { this.value = value; }

    public Input() {
        super("input");
        this.noContent = true;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * type is always written, even when null. name and value are left out when null or empty, so
     * an empty value cannot be told apart from no value. A disabled field gets the bare disabled
     * attribute.
     */
    protected StringBuffer toAttribute() {
        StringBuffer buf = new StringBuffer(32);
        buf.append(" type=\"").append(this.type).append('"');
        if (this.name != null && name.length() > 0)
            buf.append(" name=\"").append(escapeAttribute(this.name)).append('"');
        if (this.value != null && value.length() > 0)
            buf.append(" value=\"").append(escapeAttribute(this.value)).append('"');
        if (this.disabled)
            buf.append(" disabled");
        return buf;
    }

    /**
     * Escapes the five HTML-special characters and returns null for null input.
     */
    private static String escapeAttribute(String s) {
        if (s == null)
            return null;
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
}
