/*
 * Bundles a summary with its style, label and database field; section is not a constructor
 * argument and stays null until assigned.
 */
package jet.report.ide.rptwizard;

import jet.controls.JetObject;
import jet.report.ide.style.Style;
import jet.universe.JetUSummary;

public class WzdSummaryInfo{
    public JetUSummary summary;
    public Style style;
    public SectionInfo section;
    public String label;
    public JetObject dbField;

    public WzdSummaryInfo(JetUSummary summary,Style style,String label,JetObject dbField){
        this.summary = summary;
        this.style = style;
    	this.label = label;
	this.dbField = dbField;
    }
}
