/*
 * Renders a menu entry as a label plus an optional icon button. The layout depends on whether the
 * parent is a Menubar or a dropdown sheet. toFunction gives hover-only handlers, while toFun adds
 * press and release handlers that run the command; the label and icon helpers use toFun. toContent
 * builds these child elements fresh on each render from the entry's current fields.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class MenuItem extends Text {
  String label, src;

  public MenuItem() {
      this(null, null);
  }

  public MenuItem(String text) {
      this(null, text);
  }

  public MenuItem(String src, String text) {
      this.clazz = "menuitem";
      this.label = text;
      this.src = src;
  }

  protected StringBuffer toFunction() {
      StringBuffer buf = new StringBuffer(64);
      buf.append(" onmouseover=menuOver() onmouseout=menuOut()");
      return buf;
  }

  /**
   * With a command, release runs it and key-up passes it with 32; without one, release only calls
   * menuUp.
   */
  protected StringBuffer toFun() {
      StringBuffer buf = new StringBuffer(64);
      String cmd = this.execute == null ? null : this.execute.export();
      buf.append(" onmouseover=menuOver() onmouseout=menuOut() onmousedown=menuDown() onmouseup=");
      if (cmd == null)
          buf.append(" menuUp()");
      else
          buf.append(" menuExec(").append(cmd).append(") onkeyup=execKey(").
              append(cmd).append(',').append(32).append(')');
      return buf;
  }

  public String getSrc() { return this.src; }

  public void setSrc(String src) { this.src = src; }

  /**
   * In a dropdown with an icon the label starts at x 23, so a 150 px entry gets a 127 px label and
   * the icon goes at x 2. Without an icon, a 25 px left padding keeps text aligned with entries
   * that have one.
   */
  protected void toContent(String indent, PrintWriter out) throws IOException {
      boolean bar = this.parent instanceof Menubar;
      boolean hasIcon = this.src != null && this.src.length() != 0;
      Element label = new MenuLabel(this.label == null ? "" : this.label, this);
      label.x = bar || !hasIcon ? 0 : 23;
      label.width = this.width - label.x;
      label.padding[0] = bar ? 1 : 2;
      label.padding[3] = bar || hasIcon ? 2 : 25;
      // Menubar entries get face-coloured borders, 1 px on top and left and 2 px on bottom and
      // right, matching the flat button style.
      if (bar) {
          label.borders[0] = new Border(1, 3, "buttonface");
          label.borders[3] = new Border(1, 3, "buttonface");
          label.borders[2] = new Border(2, 3, "buttonface");
          label.borders[1] = new Border(2, 3, "buttonface");
      }
      label.export(indent, out);
      if (hasIcon && !bar) {
          Element btn = new MenuImgBtn(this.src, this);
          btn.x = 2;
          btn.export(indent, out);
      }
  }

  public String getLabel() { return label; }

  public void setLabel(String label) { this.label = label; }
}
