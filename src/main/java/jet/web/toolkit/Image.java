/*
 * Draws an image inside a bordered, padded box by placing an img tag at a computed offset inside
 * the element. The alignment setters choose a position rule, and toContent derives the inner area
 * from the borders, the padding and the element size, then clamps the image so it stays inside.
 * Both toContent and the subclasses read the image size fields, which toContent may shrink. A
 * click command, when set, is exported into an onclick handler, and attribute text is
 * entity-escaped.
 */
package jet.web.toolkit;

public class Image extends Element {
    /**
     * Alignment codes shared by setHAlign and setVAlign, which accept different subsets of them.
     */
    public static final int NORTH = 0, SOUTH = 1, CENTER = 2,
        WEST = 3, EAST = 4;

    /**
     * The image defaults to 16 by 16 and is centred both ways unless the setters change it.
     */
    int imageWidth = 16, imageHeight = 16, hAlign, vAlign;
    String image, alt, map;

    public Image(String image) {
        this(image, null);
    }

    public Image(String image, String alt) {
        this.clazz = "image";
        // The constructor centres the image on both axes.
        this.overflow = 1;
        this.image = image;
        this.alt = alt;
        this.hAlign = CENTER;
        this.vAlign = CENTER;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    protected StringBuffer toFun() {
        return null;
    }

    /**
     * Emits an onclick handler only when a command is attached; with no command nothing is added
     * to the tag.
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

    public int getImageWidth() {
        return this.imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImage(String imageSrc) {
        this.image = imageSrc;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Only CENTER, WEST and EAST (2 to 4) are accepted; any other value is ignored and the current
     * alignment is kept.
     */
    public void setHAlign(int hAlign) {
        if (hAlign < CENTER || hAlign > EAST)
            return;
        this.hAlign = hAlign;
    }

    /**
     * Only NORTH, SOUTH and CENTER (0 to 2) are accepted; any other value is ignored.
     */
    public void setVAlign(int vAlign) {
        if (vAlign < NORTH || vAlign > CENTER)
            return;
        this.vAlign = vAlign;
    }

    public int getHAlign() {
        return this.hAlign;
    }

    public int getVAlign() {
        return this.vAlign;
    }

    /**
     * Computes the img position and size and writes the tag. For a side with no border object the
     * border width counts as 0. Example with an 80 by 24 box, 2 px borders and 1 px padding: each
     * side gives 2-1=1, so the inner area is 78 by 22, and a centred 16 by 16 image lands at top
     * (22-16)/2=3 and left (78-16)/2=31.
     */
    protected StringBuffer toContent(String indent) {
        StringBuffer buf = new StringBuffer(128);
        int l, w, t, h;
        // Each side is taken as its border width minus its padding; l and t keep the left and top
        // values, while w and h hold the right and bottom values only until the next two lines.
        l = (this.borders[3] == null ? 0 : this.borders[3].width) -
            this.padding[3];//left
        t = (this.borders[0] == null ? 0 : this.borders[0].width) -
            this.padding[0];//top
        w = (this.borders[1] == null ? 0 : this.borders[1].width) -
            this.padding[1];//right
        h = (this.borders[2] == null ? 0 : this.borders[2].width) -
            this.padding[2];//bottom
        w = this.width - l - w;
        h = this.height - t - h;
        // An unrecognised vertical code falls back to centring, the same as CENTER.
        switch (this.vAlign) {
            case NORTH:
                t = this.y;
                break;
            case CENTER:
                t = (h - this.imageHeight) / 2;
                break;
            case SOUTH:
                t = this.y + h - this.imageHeight;
                break;
            default:
                t = (h - this.imageHeight) / 2;
        }
        // An unrecognised horizontal code falls back to centring, the same as CENTER.
        switch (this.hAlign) {
            case CENTER:
                l = (w - this.imageWidth) / 2;
                break;
            case WEST:
                l = this.x;
                break;
            case EAST:
                l = this.x + w - this.imageWidth;
                break;
            default:
                l = (w - this.imageWidth) / 2;
        }
        // When centring pushes the image past the left edge (an image wider than the area gives a
        // negative l), the left offset is pinned to the edge and the width is cut to fit. The cut
        // is stored in imageWidth, so later renders start from the reduced size.
        if (l < (this.borders[3] == null ? 0 : this.borders[3].width) - this.padding[3]) {
            l = (this.borders[3] == null ? 0 : this.borders[3].width) - this.padding[3];
            if (l + this.imageWidth > w)
                this.imageWidth = w - l;
        }
        // The top edge gets the same pinning, and the cut height is likewise kept in imageHeight.
        if (t < (this.borders[0] == null ? 0 : this.borders[0].width) - this.padding[0]) {
            t = (this.borders[0] == null ? 0 : this.borders[0].width) - this.padding[0];
            if (t + this.imageHeight > h)
                this.imageHeight = h - t;
        }
        // A disabled image gets a gray filter with a drop shadow. The src is escaped, so quotes or
        // angle brackets in the path cannot end the attribute.
        buf.append(indent).append("<img class=\"img\" style=\"top: ").
            append(t).append("px; left: ").append(l).append("px; width: ").
            append(this.imageWidth).append("px; height: ").append(this.imageHeight).
            append("px; filter: ").append(this.disabled ?
                                          "Gray() DropShadow(Color=buttonhighlight, OffX=1, OffY=1)" :
                                          "none").append("\" src=\"").
            append(escapeAttribute(this.image)).append('"');
        if (this.alt != null)
            buf.append(" alt=\"").append(escapeAttribute(this.alt)).append('"');
        // A map name without a leading # gets one, so "nav" becomes "#nav", while "#nav" is kept
        // as it is.
        if (map != null && map.length() > 0)
            buf.append(" map=\"").append(escapeAttribute(map.charAt(0) == '#' ? map : "#" + map)).append('"');
        buf.append('>');
        return buf;
    }

    /**
     * Replaces the five characters that are special in HTML attributes with entities and returns
     * null for null input. Example: a"b becomes a&quot;b.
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

    /**
     * A zero font size and line height keep inherited text metrics from adding space around the
     * image.
     */
    protected StringBuffer toStyle() {
        StringBuffer buf = super.toStyle();
        buf.append("; font-family: Arial; font-size: 0px; line-height: 0px");
        return buf;
    }
}
