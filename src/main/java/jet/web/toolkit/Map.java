/*
 * Emits a map element, named by the name attribute, that holds its children. It has no inline
 * style and no automatic layout.
 */
package jet.web.toolkit;

public class Map extends Block {
    String name;

    public Map(String name) {
        super("map");
        this.clazz = "map";
        this.name = name;
    }

    public void updateSize() {

    }

    public String getName() { return this.name; }

    public void setName(String name) { this.name = name; }

    /**
     * The name is written without escaping, and null becomes the text null.
     */
    protected StringBuffer toAttribute() {
        StringBuffer buf = new StringBuffer(16);
        buf.append(" name=\"").append(this.name).append('"');
        return buf;
    }

    protected StringBuffer toStyle() {
        return null;
    }
}
