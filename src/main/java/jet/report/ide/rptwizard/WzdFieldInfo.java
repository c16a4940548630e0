/*
 * Pairs a column name and its label with a database field object and a target section; the
 * no-argument constructor leaves all four null.
 */
package jet.report.ide.rptwizard;

import jet.controls.JetObject;

public class WzdFieldInfo {
    public String colName;
    public String label;
    public JetObject dbField;
    public SectionInfo section;

    public WzdFieldInfo(){}

    public WzdFieldInfo(String colName,String label,JetObject dbField,SectionInfo section) {
        this.colName = colName;
        this.label = label;
        this.dbField = dbField;
        this.section = section;
    }
}
