package jet.report.style;

import jet.controls.JetBoolean;

/**
 * <code>JetStyleTable</code> is used to encapsulate style properties 
 * of the <code>JetRptTable</code> object,
 * it has <code>Back Color</code> 
 * and <code>ShowBorder</code> Properties.
 *
 * @see jet.report.JetRptTable
 */
public class JetStyleTable
    extends JetStyletpl {

  //property of Table showBorder
  public JetBoolean showBorder;

  /**
   * Adds a "Border" group holding only ShowBorder, which defaults to true, beside the "Color"
   * group from JetStyletpl.
   */
  public JetStyleTable() {
    showBorder = new JetBoolean(this, "ShowBorder", true);

    this.addPropertyGroup("Border");
    this.addPropertyToGroup("ShowBorder", "Border");
    showBorder.setCanChangeByOthers(false);
  }
}
