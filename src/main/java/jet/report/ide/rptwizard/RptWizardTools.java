/*
 * Sets a report field's text alignment from the SQL type of the data behind it: numeric types
 * align right and all others align left.
 */
package jet.report.ide.rptwizard;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptField;
import jet.report.JetRptSystemField;

public class RptWizardTools {
    /**
     * DB fields look up their column's type in the data source by column name, and system fields
     * take a descriptor for their field type. Other objects, or a null descriptor, leave the
     * alignment unchanged.
     */
    public static void setFieldAlignment(JetObject fld,JetRptDataSource ds){
        if( fld instanceof JetRptField ){
            JetRptField f = (JetRptField)fld;
            DbColDesc col = null;
            if( f instanceof JetRptDBField )
                col = ds.getSQLType(((JetString)((JetRptDBField)f).columnName).get());
            else if( (Object)f instanceof JetRptSystemField )
                col = jet.report.JetRptSystemField.getColDescForType(((JetRptSystemField)(Object)f).fieldType.intValue());
            RptWizardTools.setAlignment(f,col);
        }
    }
    /**
     * Private, since the class is used only through its static helpers.
     */
    private RptWizardTools() {

    }
    public static void setAlignment(JetRptField field,DbColDesc colDesc){
        int type;
        boolean isDigital = false;
        if( colDesc == null || field == null ) return;
        type = colDesc.getSqlType();
        // BIT and TINYINT are grouped with the numeric types, so they also align right; any type
        // not listed, such as dates or text, aligns left.
        switch(type){
            case java.sql.Types.BIGINT:
            case java.sql.Types.DECIMAL:
            case java.sql.Types.DOUBLE:
            case java.sql.Types.INTEGER:
            case java.sql.Types.FLOAT:
            case java.sql.Types.NUMERIC:
            case java.sql.Types.REAL:
            case java.sql.Types.SMALLINT:
            case java.sql.Types.BIT:
            case java.sql.Types.TINYINT:
                isDigital = true;
                break;
        }
        if( isDigital )
            field.align.set("RightCenter");
        else
            field.align.set("LeftCenter");

    }
}
