/*
 * Holds a subreport's SubRptInfo with an optional target section; the subrpt object and style
 * start null until assigned directly.
 */
package jet.report.ide.rptwizard;

import jet.report.JetRptSubReport;
import jet.report.ide.style.Style;

public class WzdSubRptInfo{
    public JetRptSubReport subrpt;
    public SubRptInfo info;
    public SectionInfo section;
    public Style style;

    public WzdSubRptInfo(SubRptInfo info){
        this.info = info;
    }

    public WzdSubRptInfo(SubRptInfo info,SectionInfo section){
        this.info = info;
        this.section = section;
    }
}
