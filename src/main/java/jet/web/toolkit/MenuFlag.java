/*
 * An img used as a small 16 by 16 marker beside a menu entry, such as a tick or an arrow. It
 * copies the entry's disabled state and uses the entry's handlers, so clicking the marker acts
 * like clicking the entry.
 */
package jet.web.toolkit;

class MenuFlag extends Img {
  MenuItem owner;

  MenuFlag(String src, MenuItem item) {
      super(src);
      this.clazz = "menuflag";
      this.y = 3;
      this.width = 16;
      this.height = 16;
      this.disabled = item.disabled;
      this.owner = item;
  }

  protected StringBuffer toFunction() {
      return this.owner.toFun();
  }

  /**
   * Visibility is made explicit as inherit only for visible flags; invisible ones keep whatever
   * the inherited style gives them.
   */
  protected StringBuffer toStyle() {
      StringBuffer buf = super.toStyle();
      if (!invisibleFlag)
          buf.append("; visibility: ").append("inherit");
      return buf;
  }
}
