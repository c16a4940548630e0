package jet.report.style;

import guitools.toolkit.Unit;

import jet.controls.JetUnitNumber;

/**
 * JetStyleRoundBox is used to encapsulate style properties 
 * of the <code>JetRptRoundBoxShape</code> object,
 * it extends <code>JetStyleGTBox</code> and has some more specific 
 * properties of the <code>JetRptRoundBoxShape</code> object: 
 * <code>cornerFactor</code>.
 *
 * @see
 *    jet.report.JetRptRoundBoxShape
 */
public class JetStyleRoundBox
    extends JetStyleGTBox {

    //property CornerFactor
    public JetUnitNumber cornerFactor;

    public JetStyleRoundBox() {

        cornerFactor = new JetUnitNumber(this, "CornerFactor");
        // The corner factor defaults to 20 pixels, expressed in the current unit.
        cornerFactor.setUnitValue(Unit.convertPixelToUnit(20));
        cornerFactor.setCanChangeByOthers(false);
        this.addPropertyGroup("RoundBoxProperty");
        this.addPropertyToGroup("CornerFactor", "RoundBoxProperty");

        // This is a string comparison, not a numeric one: "1.1.8" sorts below "1.2", so on such
        // runtimes the BoxProperty/BorderStyle entry is removed.
        if (System.getProperty("java.version").compareTo("1.2") < 0){
         this.removePropertyFromGroup("BoxProperty","BorderStyle");
        }

    }
}
