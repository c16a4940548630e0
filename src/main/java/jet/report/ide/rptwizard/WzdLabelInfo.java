/*
 * Wraps a text object for placement by the wizard, with an optional section given at construction;
 * style has no constructor parameter and stays null until assigned.
 */
package jet.report.ide.rptwizard;

import jet.report.JetRptTextObject;
import jet.report.ide.style.Style;

public class WzdLabelInfo{
    public JetRptTextObject textobj;
    public SectionInfo section;
    public Style style;

    public WzdLabelInfo(JetRptTextObject textobj){
        this.textobj = textobj;
    }

    public WzdLabelInfo(JetRptTextObject textobj,SectionInfo section){
        this.textobj = textobj;
        this.section = section;
    }
}
