/*
 * Holds chart choices made in the wizard; the three type fields start at -1, vectors and strings
 * start null, and atHeader and isGroup default to true.
 */
package jet.report.ide.rptwizard;

import java.util.Vector;

import jet.report.ide.style.Style;

public class WzdChartInfo{
    public jet.report.ide.style.Style style=null;
    public int type=-1;
    public int primaryType=-1;
    public int secondType=-1;
    public boolean isCombo=false;
    public Vector group1Name=null;
    public Vector group2Name=null;
    public Vector value=null;
    public String position=null;
    public boolean atHeader=true;
    public boolean isGroup=true;
    public String section=null;
    public boolean isSameLevel=false;
}
