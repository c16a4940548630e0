/*
 * Writes a bare img tag with no content whose src, alt and map come from attributes. The styling
 * greys out a disabled image and zeroes the font metrics.
 */
package jet.web.toolkit;

public class Img extends Element {
  String src, alt, map;

  public Img(String src) {
      this(src, null);
  }

  public Img(String src, String alt) {
      super("img");
      this.clazz = "img";
      // noContent marks the element as having no inner content.
      this.noContent = true;
      this.src = src;
      this.alt = alt;
  }

  public String getMap() { return map; }

  public void setMap(String map) { this.map = map; }

  /**
   * src is always written, even when null, because escapeAttribute returns null and the buffer
   * then appends the text null. alt appears only when set, and map only when it is non-empty, with
   * a # added in front when missing.
   */
  protected StringBuffer toAttribute() {
      StringBuffer buf = new StringBuffer(64);
      buf.append(" src=\"").append(escapeAttribute(this.src)).append('"');
      if (alt != null)
          buf.append(" alt=\"").append(escapeAttribute(this.alt)).append('"');
      if (map != null && map.length() > 0)
          buf.append(" map=\"").append(escapeAttribute(map.charAt(0) == '#' ? map : "#" + map)).append('"');
      return buf;
  }

  /**
   * Replaces &, double quote, single quote, < and > with entities and returns null for null input.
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
   * Disabled images get the gray drop-shadow filter; enabled ones get none.
   */
  protected StringBuffer toStyle() {
      StringBuffer buf = super.toStyle();
      buf.append("; filter: ").append(this.disabled ?
                                      "Gray() DropShadow(Color=buttonhighlight, OffX=1, OffY=1)" :
                                      "none").
          append("; font-family: Arial; font-size: 0px; line-height: 0px");
      return buf;
  }
}
