package jet.report.style;

import java.awt.Color;

import jet.controls.JetColor;
import jet.controls.JetObject;

/**
 * <code>JetStyletpl</code> is used to hold some Base style properties.
 * it's the base class of some JetStyleXXXXs.
 *
 */
public class JetStyletpl
    extends JetObject {

  //Property of back color
  public JetColor backColor;

  /**
   * Base for the section, table and text-object styles: each one gets a "Background" property,
   * white by default, in the "Color" group.
   */
  public JetStyletpl() {
    backColor = new JetColor(this, "Background", Color.white, true);
    this.addPropertyGroup("Color");
    this.addPropertyToGroup("Background", "Color");
    backColor.setCanChangeByOthers(false);
  }
}
