/*
 * A toolbar-style image button drawn as a menu entry's icon. Both handler hooks come from the
 * owning entry, so the icon reacts just as the entry does.
 */
package jet.web.toolkit;

class MenuImgBtn extends ImgBtn {
  MenuItem owner;

  MenuImgBtn(String src, MenuItem item) {
      super(src);
      this.clazz = "menuimgbtn";
      this.disabled = item.disabled;
      this.owner = item;
  }

  protected StringBuffer toFunction() {
      return this.owner.toFunction();
  }

  protected StringBuffer toFun() {
      return this.owner.toFun();
  }
}
