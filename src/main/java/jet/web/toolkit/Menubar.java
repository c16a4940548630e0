package jet.web.toolkit;

/**
 * Horizontal menu bar spanning its container, with thin raised borders. updateSize places the
 * entries left to right with no gaps, starting at x 1, and lays out each Menu so its dropdown
 * opens below it.
 */
public class Menubar extends Block {
  public Menubar() {
      this.clazz = "menubar";
      this.background = "buttonface";
      this.width = -100;
      this.height = 25;
      this.borders[0] = new Border(1, 3, "buttonhighlight");
      this.borders[3] = new Border(1, 3, "buttonhighlight");
      this.borders[2] = new Border(1, 3, "buttonshadow");
      this.borders[1] = new Border(1, 3, "buttonshadow");
      for (int i = 4; --i >= 0; )
          this.padding[i] = 2;
  }

  /**
   * Each entry keeps its own width. Entries 50 and 60 px wide go at x 1 and x 51. The height is
   * set before layout because the dropdown's y is taken from it, giving y 22 here.
   */
  public void updateSize() {
      int x = 1;
      for (int i = 0; i < this.childCount; i++) {
          Element item = (MenuItem) this.children[i];
          item.x = x;
          item.y = 0;
          item.height = 22;
          x += item.width;
          if (item instanceof Menu)
              ((Menu) item).layout();
      }
  }

  protected StringBuffer toStyle() {
      StringBuffer buf = super.toStyle();
      buf.append("; font-family: arial; font-size: 12px; z-index: 99");
      return buf;
  }
}
