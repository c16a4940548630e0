/*
 * Defines a menu entry that opens a submenu. Its child items are kept in a MenuSheet, and the add,
 * insert, remove and lookup methods pass straight through to it. layout sizes the sheet and places
 * it below the entry when the parent is a Menubar, or to its right otherwise. toContent writes the
 * entry label, an arrow for nested menus that have items, and then the sheet.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

public class Menu extends MenuItem {
  /**
   * The sheet holds all of this menu's items.
   */
  MenuSheet sheet = new MenuSheet(this);

  public MenuItem getChild(int index) {
      return (MenuItem) this.sheet.getChild(index);
  }

  public Menu() {
      this(null);
  }

  public Menu(String text) {
      super(null, text);
      this.clazz = "menu";
      // A z-index of 99 keeps the menu above ordinary page content.
      this.zIndex = 99;
  }

  public void add(MenuItem item) {
      this.sheet.add(item);
  }

  public boolean insert(MenuItem item, int index) {
      return this.sheet.insert(item, index);
  }

  /**
   * The sheet must be sized first, since its placement uses the entry's current position and size.
   * Example: a menubar entry at y 0 and height 22 puts the sheet at y 22, and a nested entry 150
   * wide puts it at x 146, overlapping by 4 px.
   */
  void layout() {
      this.sheet.updateSize();
      if (this.parent instanceof Menubar) {
          this.sheet.x = 0;
          this.sheet.y = this.y + this.height;
      }
      else {
          this.sheet.x = this.x + this.width - 4;
          this.sheet.y = 0;
      }
  }

  public int indexOf(MenuItem item) {
      return this.sheet.indexOf(item);
  }

  /**
   * Menus get hover and press handlers but no release command, since pressing opens the sheet
   * instead of running an action.
   */
  protected StringBuffer toFun() {
      StringBuffer buf = new StringBuffer(64);
      buf.append(" onmouseover=menuOver() onmouseout=menuOut() onmousedown=menuDown()");
      return buf;
  }

  public MenuItem[] getChildren() {
      return (MenuItem[]) this.sheet.getChildren();
  }

  /**
   * Clearing src stops MenuItem from drawing an icon, and the clear stays in the field. The arrow
   * sits 21 px from the right edge and appears only for nested menus with at least one item.
   */
  protected void toContent(String indent, PrintWriter out) throws IOException {
      this.src = null;
      super.toContent(indent, out);
      if (!(this.parent instanceof Menubar) && this.sheet.getLength() > 0) {
          int x = this.width - 21;
          Element flag = new MenuFlag("arrow.gif", this);
          flag.x = x;
          flag.export(indent, out);
      }
      this.sheet.export(indent, out);
  }

  public int getLength() {
      return this.sheet.getLength();
  }

  public boolean remove(MenuItem item) {
      return this.sheet.remove(item);
  }

  public Element remove(int index) {
      return this.sheet.remove(index);
  }
}
