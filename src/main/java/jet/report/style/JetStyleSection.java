package jet.report.style;

import jet.controls.JetBoolean;

/**
 * JetStyleSection is used to encapsulate style properties 
 * of the <code>JetRptSection</code> object,
 * it has <code>Background Color</code> 
 * and <code>ShowBottomLine, OnNewPage, Underlay, CanCrossPage,  FillWholePage</code> 
 * Properties.
 *
 * @see
 *    jet.report.JetRptSection
 */
public class JetStyleSection
    extends JetStyletpl {

  //ShowBottomLine
  public JetBoolean botLine;

  //OnNewPage Property;
  public JetBoolean onNewPage;

  //Underlay Property;
  public JetBoolean underlay;

  //CanCrossPage Property
  public JetBoolean canCrossPage;

  //FillWholePage Property;
  public JetBoolean fillWholePage;

  /**
   * All five section flags default to false and share one "Others" group, next to the inherited
   * "Color" group.
   */
  public JetStyleSection() {
    botLine = new JetBoolean(this, "ShowBottomLine", false);
    onNewPage = new JetBoolean(this, "OnNewPage", false);
    underlay = new JetBoolean(this, "Underlay", false);
    canCrossPage = new JetBoolean(this, "CanCrossPage", false);
    fillWholePage = new JetBoolean(this, "FillWholePage", false);

    this.addPropertyGroup("Others");
    this.addPropertyToGroup("OnNewPage", "Others");
    this.addPropertyToGroup("Underlay", "Others");
    this.addPropertyToGroup("CanCrossPage", "Others");
    this.addPropertyToGroup("FillWholePage", "Others");
    // ShowBottomLine is added to the group last, even though its field is declared first.
    this.addPropertyToGroup("ShowBottomLine", "Others");

    // Each flag gets the same setCanChangeByOthers(false) setting as the inherited background
    // colour.
    this.botLine.setCanChangeByOthers(false);
    this.onNewPage.setCanChangeByOthers(false);
    this.underlay.setCanChangeByOthers(false);
    this.canCrossPage.setCanChangeByOthers(false);
    this.fillWholePage.setCanChangeByOthers(false);
  }

}
