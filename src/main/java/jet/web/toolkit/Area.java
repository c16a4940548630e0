/*
 * An HTML area element for an image map, marked as having no content, and with toStyle returning
 * null instead of a style. toAttribute builds the shape, coords, href or nohref, target, alt and
 * tabindex attributes from the fields. Shape and target are indexes into the SHAPE and TARGET
 * tables, and their setters ignore out-of-range values.
 */
package jet.web.toolkit;

public class Area extends Element {

    public static final int RECT = 0;
    public static final int CIRCLE = 1;
    public static final int POLY = 2;
    public static final int DEFAULT = 3;
    int shape;
    String href;
    int target;
    String coords;
    /**
     * At -1 no tabindex attribute is written; 0 and above are written.
     */
    int tabIndex = -1;
    String alt;

    public void setAlt(String alt) {
        this.alt = alt;
    }

    protected StringBuffer toStyle() {
        return null;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        // Only 1 to TARGET.length - 1 are accepted, so the initial 0 cannot be set back once
        // changed; any other value leaves target as it was.
        if (target > 0 && target < TARGET.length) {
            this.target = target;
        }
    }

    public Area() {
        super("area");
        this.clazz = "area";
        noContent = true;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        // Accepts 0 to 3, RECT to DEFAULT; other values leave the shape unchanged.
        if (shape >= RECT && shape < SHAPE.length) {
            this.shape = shape;
        }
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getCoords() {
        return coords;
    }

    public void setCoords(String coords) {
        this.coords = coords;
    }
    public static final String[] SHAPE = {"rect", "circle", "poly", "default"};

    protected StringBuffer toAttribute() {
        StringBuffer buf = new StringBuffer(64);
        // RECT is left out, so a rect area gets no shape attribute, while CIRCLE writes
        // shape="circle".
        if (shape > RECT) {
            buf.append(" shape=\"").append(SHAPE[shape]).append('"');
        }
        if (coords != null && coords.length() > 0) {
            buf.append(" coords=\"").append(coords).append('"');
        }
        // An empty or null href gives nohref.
        if (href != null && href.length() > 0) {
            buf.append(" href=\"").append(href).append('"');
        } else {
            buf.append(" nohref");
        }
        // Target is always written, even at its initial index 0.
        buf.append(" target=\"").append(TARGET[target]).append('"');
        if (alt != null && alt.length() > 0) {
            buf.append(" alt=\"").append(alt).append('"');
        }
        if (tabIndex >= 0) {
            buf.append(" tabindex=\"").append(tabIndex).append('"');
        }
        return buf;
    }

    public String getAlt() {
        return alt;
    }
}
