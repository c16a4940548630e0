/*
 * The text part of a menu entry. It copies the entry's disabled state and typography at
 * construction time, and it uses the entry's full press handlers, so clicking the text runs the
 * entry's command.
 */
package jet.web.toolkit;

class MenuLabel extends Label {
  MenuItem owner;

  MenuLabel(String text, MenuItem item) {
      super(text);
      this.clazz = "menulbl";
      // The element id is empty when the entry has no label, otherwise the label text.
      this.elementId = item.label == null ? "" : text;
      this.height = 22;
      this.disabled = item.disabled;
      this.lineHeight = item.lineHeight;
      this.fontFamily = item.fontFamily;
      this.fontSize = item.fontSize;
      this.foreground = item.foreground;
      this.fontWeight = item.fontWeight;
      this.fontStyle = item.fontStyle;
      this.decoration = item.decoration;
      this.hAlign = item.hAlign;
      this.wordSpacing = item.wordSpacing;
      this.vAlign = item.vAlign;
      this.letterSpacing = item.letterSpacing;
      this.cursor = item.cursor;
      this.owner = item;
  }

  protected StringBuffer toFunction() {
      return this.owner.toFun();
  }
}
