/*
 * Carries one crosstab's wizard data: the ctInfos Vector array, an optional target section, a
 * style and the crosstab object. Both constructors leave crosstab and style null.
 */
package jet.report.ide.rptwizard;

import java.util.Vector;

import jet.report.JetRptCTCrossTab;
import jet.report.ide.style.Style;

public class WzdCTInfo{
    public JetRptCTCrossTab crosstab;
    public Vector[] ctInfos;
    public SectionInfo section;
    public Style style;

    public WzdCTInfo(Vector[] ctInfos){
        this.ctInfos = ctInfos;
    }

    public WzdCTInfo(Vector[] ctInfos,SectionInfo section){
        this.ctInfos = ctInfos;
        this.section = section;
    }
}
