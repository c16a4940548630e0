/*
 * Dropdown panel holding a menu's items, with raised borders, hidden until shown. updateSize
 * stacks the items at a fixed 22 px row height, sizes the panel around them, and lays out nested
 * menus as it goes. export writes nothing when the sheet has no items.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class MenuSheet extends Block {
  Menu menu;

  public MenuSheet(Menu menu) {
      this.clazz = "menusheet";
      this.invisibleFlag = true;
      this.background = "buttonface";
      this.borders[0] = new Border(2, 3, "buttonhighlight");
      this.borders[3] = new Border(2, 3, "buttonhighlight");
      this.borders[2] = new Border(2, 3, "buttonshadow");
      this.borders[1] = new Border(2, 3, "buttonshadow");
      this.menu = menu;
  }

  /**
   * padding0 to padding3 are the top, left, bottom and right border-plus-padding totals. With 2 px
   * borders, zero padding, a minimum width of 100 and three items, the rows sit at y 2, 24, 46,
   * the width is 100+2+2+2+2=108 and the height is 68+2+2+2=74.
   */
  public void updateSize() {
      int padding0 = (this.borders[0] == null ? 0 : this.borders[0].width) + this.padding[0];
      int padding1 = (this.borders[3] == null ? 0 : this.borders[3].width) + this.padding[3];
      int padding2 = (this.borders[2] == null ? 0 : this.borders[2].width) + this.padding[2];
      int padding3 = (this.borders[1] == null ? 0 : this.borders[1].width) + this.padding[1];
      int itemWidth = this.minWidth();
      int y = padding0;
      this.width = itemWidth + padding1 + padding1 + padding3 + padding3;
      for (int i = 0; i < this.childCount; i++) {
          // Every child must be a MenuItem, or the cast throws ClassCastException.
          Element item = (MenuItem) this.children[i];
          item.x = padding1;
          item.y = y;
          item.width = itemWidth;
          // A nested menu is laid out after its width is set, since its sheet is placed from that
          // width.
          if (item instanceof Menu)
              ((Menu) item).layout();
          item.height = 22;
          y += item.height;
      }
      this.height = y + padding0 + padding2 + padding2;
  }

  public void export(String indent, PrintWriter out) throws IOException {
      if (this.childCount > 0)
          super.export(indent, out);
  }

  protected StringBuffer toStyle() {
      StringBuffer buf = super.toStyle();
      buf.append("; z-index: 99");
      return buf;
  }
}
