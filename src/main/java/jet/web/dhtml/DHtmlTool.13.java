package jet.web.dhtml;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.math.BigDecimal;
import java.util.Vector;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptChartCoordinatepaper;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSystemField;
import jet.report.SubReportLinks;
import jet.universe.JetUResourceEntity;
import jet.util.FontSets;
import jet.util.ReportFormat;

/**
 * DHtmlTool
 * DHtmlTool public class provides some simple item. generator tools to the
 * html,especially  DHTML pages.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
    //Names of icon files in type groups
    static final String[] iconFiles = new String[] {
        "group.gif", "dbfield.gif", "chart.gif","crosstable.gif","map.gif","subreport.gif",
        "text.gif", "sum.gif", "parameter.gif","sysfield.gif","image.gif","udo.gif","label.gif"};

    //Type names of icon files in type groups
    static final String[] typeNames = new String[] {
        "Group", "Field", "Chart","CrossTable","Map","SubReport",
        "TextObject", "Summaries", "Parameter","SysField","Image","UDO","Label"};

    //all system's field names
    static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    /**
     * get the property information of an object
     * @param propName name of the property, show propName in the property table
     * @param info RptRuntimeInfo
     * @param object JetObject or null
     */
    PropertyInfo getPropertyInfo(String propName,RptRuntimeInfo info,JetObject object){

        Object value;//property value get from JetObject
        Object tmpValue = null;//value given to the PropertyInfo

        int proptype; //value type of the JetProperty
        String[] valuelist = new String[0]; //value list of the combo boxes
        boolean canbeExpr = false; //indicates if this property can be set by others,or set by others

        if (object != null) {
	        JetProperty prop = object.nameToProperty(propName);
            if(prop!=null){
                value = prop.getValue();
                proptype = prop.getPropType();
                canbeExpr = prop.isChangeByOther();
                // Advanced users edit the binding itself. The value shown is the position of the
                // bound field among the matching field names, and no match falls back to 0.
                if (canbeExpr && info.advanceUserEnabled) {
                    tmpValue = prop.getChangeByObject();
                    valuelist = getMatchingFieldNames(info, propName);
                    if (valuelist != null && valuelist.length > 0 && tmpValue != null) {
                        int index = indexOfArray(valuelist, tmpValue.toString());
                        // A binding that is not in the list selects the first entry instead of
                        // failing.
                        tmpValue = new Integer(index == -1 ? 0 : index);
                    }
                }
                else {
                    switch (proptype) {
                        case 0:
                            if(propName.equals("EmbeddedFonts")){
                                tmpValue = prop.toString();
                            }
                            break;
                        case 1:
                            valuelist = BOOLIST;
                            // The value must be a Boolean, or the cast throws. Its "true"/"false"
                            // text is looked up in BOOLIST, and no match selects entry 0.
                            int index = indexOfArray(valuelist, ((Boolean) value).toString());
                            tmpValue = new Integer(index == -1 ? 0 : index);//list index
                                break;
                        case 2:
                            // A null color means transparent. drawColorCombo relies on every other
                            // value starting with "0x".
                            tmpValue = value == null ? "Transparent": "0x" + endsWith((Color)value);
                            break;
                        case 3:
                            tmpValue = value;
                            if(propName.equals("Alignment")){
                                // The stored alignment is one higher than its list index, so a
                                // stored 1 selects entry 0.
                                int delta=((Integer)value).intValue();
                                tmpValue=new Integer(delta-1);
                                valuelist = ALIGLIST;
                            }
                            else if (propName.equals("TopLine") || propName.equals("BottomLine")
                                    || propName.equals("LeftLine") || propName.equals("RightLine")) {
                                valuelist = BDRLIST;
                            }
                            else if(propName.equals("PatternStyle")){
                                valuelist = PTNLIST;
                            }
                            else if(propName.equals("RecordLocation")){
                                // Chart platform, legend, coordinate paper and label keep an empty
                                // list here, so RecordLocation gets no choices for them.
                                if(object instanceof JetRptChartPlatform || object instanceof JetRptChartLegend
                                        ||object instanceof JetRptChartCoordinatepaper
                                        || object instanceof JetRptChartLabel){
                                }
                                else {
                                    valuelist = RLLIST;
                                }
                            }
                            else if(propName.equals("PageType")){
                                valuelist = PAPERTYPES;
                            }
                            else if(propName.equals("Orientation")){
                                valuelist = ORIENTNAMES;
                            }
                            else if (propName.equals("SortX") || propName.equals("SortZ")){
                                valuelist = CHARTSORT;
                            }
                            //chart
                            else if( propName.equals("BorderStyle")){
                                if(object instanceof JetRptChartPlatform || object instanceof JetRptChartLegend
                                        ||object instanceof JetRptChartCoordinatepaper
                                        || object instanceof JetRptChartLabel)
                                    valuelist = CHARTBORDERSTYLE;
                                else
                                    valuelist = BORDERSTYLE;
                            }
                            else if(propName.equals("LabelValue")){
                                valuelist = CHARTLABELVALUE;
                            }
                            else if(propName.equals("LabelPosition"))
                                valuelist = CHARTLABELPOS;
                            else if (propName.equals("FontUnderline")
                                     ||propName.equals("AxisXFontUnderline")||propName.equals("AxisYFontUnderline")
                                     ||propName.equals("AxisZFontUnderline")||propName.equals("AxisY1FontUnderline")
                                     ||propName.equals("AxisY2FontUnderline")) {
                                valuelist = FONTUNDERLINE;
                            }
                            else if (propName.equals("FontStrikeThrough"))
                                valuelist = FONTSTRIKETHROUGH;
                            else if (propName.equals("FontSpecialEffect2"))
                                valuelist = FONTSPECIALEFFECT2;
                            else if (propName.equals("TickMarkTypeX")||propName.equals("TickMarkTypeY")
                                     ||propName.equals("TickMarkTypeZ")||propName.equals("TickMarkTypeY1")
                                     ||propName.equals("TickMarkTypeY2")
                                     )
                                valuelist = TICKMARKTYPE;
                            else if (propName.equals("AxisXPenStyle")||propName.equals("AxisYPenStyle")
                                     ||propName.equals("AxisZPenStyle")||propName.equals("AxisY1PenStyle")
                                     ||propName.equals("AxisY2PenStyle")
                                     )
                                valuelist = PENSTYLE;
                            else if (propName.equals("AxisXFontStyle")||propName.equals("AxisYFontStyle")
                                     ||propName.equals("AxisZFontStyle")||propName.equals("AxisY1FontStyle")
                                     ||propName.equals("AxisY2FontStyle")
                                     )
                                valuelist = FONTSTYLE;
                            else if(propName.equals("PenStyle")){
                                valuelist = PENSTYLE;
                            }
                            else if (propName.equals("FontStyle")) {
                                valuelist = FONTSTYLE;
                            }
                            else if(propName.equals("Layout")){
                                valuelist = LAYOUT;
                            }
                            else if(propName.equals("FieldType")){
                                valuelist = systemFieldNames;
                            }
                                break;
                        case 4:
                            if(propName.equals("FontSize") ){
                                if(value!=null){
                                    // The stored integer is formatted in the design unit with 2
                                    // decimals, then parsed back, multiplied by 72 and rounded
                                    // half up to a whole number. For example "0.17" gives 12.24,
                                    // which becomes 12. Parsing throws if getUnit returns a
                                    // non-numeric string.
                                    value = JetUnitNumber.getUnit(((Integer) value).intValue(), info.designInfo.unit, 2);
                                    BigDecimal b = new BigDecimal(Float.parseFloat((String)value)*72.0f);
                                    tmpValue = String.valueOf(b.divide(new BigDecimal(1.0),0,BigDecimal.ROUND_HALF_UP).intValue());
                                }
                               // Only FontSize breaks here. The other case-4 branches reach the
                               // break below.
                               break;
                           }
                           else  if(propName.indexOf("Margin") != -1) {
                                    tmpValue = ((JetUnitNumber)prop).getInspValue(info.designInfo.unit,2);
                           }
                           else if(propName.indexOf("Applet") != -1) {
                               tmpValue = ((JetUnitNumber)prop).getInspValue(info.designInfo.unit,2);
                               // An applet size of "0" is replaced by the configured applet width
                               // or height in inches, rounded to 2 decimals. For example 5.678
                               // becomes 5.68.
                               if(tmpValue.equals("0")){
                                   if((propName.indexOf("Width")) != -1){
                                        tmpValue = String.valueOf(Math.round((Unit.convertUnitToInch( info.htmlInfo.config.iNAppletWidth))*100.0)/100.0);
                                   }
                                   else {
                                       tmpValue = String.valueOf(Math.round((Unit.convertUnitToInch( info.htmlInfo.config.iNAppletHeight))*100.0)/100.0);
                                   }
                               }
                           }
                           else{
                                tmpValue = value == null ? "" : JetUnitNumber.getUnit(((Integer) value).intValue(), info.designInfo.unit, 2);
                           }
                           break;
                        case 5:
                            tmpValue = value == null ? "" : String.valueOf(((JetNumber) prop).get ());
                            break;
                        case 6:
                                tmpValue = value == null ? "" : (String)value;
                                if (propName.equals("FontFace") ||propName.equals("AxisXFontFace")
                                    ||propName.equals("AxisYFontFace")||propName.equals("AxisZFontFace")
                                    ||propName.equals("AxisY1FontFace")||propName.equals("AxisY2FontFace")
                                    ) {
                                    valuelist = fontlist;

                                    // This reuses the index variable declared under case 1. All
                                    // cases share the switch's scope, so moving or removing that
                                    // declaration stops this line compiling.
                                    index = indexOfArray(valuelist,(String)value);

                                    tmpValue = new Integer(index == -1 ? 0 : index);//list index
                                }
                                else if (propName.equals("Format")) {
                                    Vector formats = new Vector();
                                    if(object instanceof JetRptDBField || object instanceof JetRptParameterField){
                                        JetRptReportPanel panel = info.htmlInfo.getReportPanel();

                                        String fieldName = null;

                                        //get current field name
                                        DialogInfo currentDialog = info.getGroupDialog();
                                        // While the group dialog has unsaved changes, the field is
                                        // taken from the dialog's current selection rather than
                                        // from the object.
                                        if(currentDialog.dirty){
                                            fieldName = currentDialog.chartNames[currentDialog.lastIndex];
                                        }
                                        else{
                                            if(object instanceof JetRptDBField){
                                                fieldName = ((JetRptDBField)object).getFldName();
                                            }
                                            else {
                                                fieldName = ((JetRptParameterField)object).getDspFldName();
                                            }
                                        }
                                        //field information
                                        JetUResourceEntity field = info.universe.getResourceByName(
                                                                        panel.getDataSource().sourceName.get(),
                                                                        panel.getDataSource().uQueryName.get(),
                                                                        fieldName);
                                        if(object instanceof JetRptDBField){
                                            JetProperty sqlType = field.nameToProperty("SQLType");
                                            JetProperty precision = field.nameToProperty("Precision");
                                            // If either property is missing, formats stays empty
                                            // and so does the choice list.
                                            if(sqlType!=null && precision != null)
                                                formats = ReportFormat.getMoreFormat(((JetNumber)sqlType).get(), ((JetNumber)precision).get());
                                        }
                                        else{
                                            formats = ReportFormat.getMoreFormat(field.getColDesc());
                                        }

                                    }
                                    else if((object instanceof JetRptSystemField)){
                                        //type index
                                        int left = -1;

                                        DialogInfo currentDialog = info.getGroupDialog();

                                        if(currentDialog.dirty){
                                            // The format type comes from the dialog's selection
                                            // while it has unsaved changes, otherwise from the
                                            // field's own type.
                                            left = JetRptSystemField.getFormatType(currentDialog.chartNames[currentDialog.lastIndex]);
                                        }
                                        else{
                                            //get current field index
                                            left = ((JetRptSystemField)object).fieldType.intValue();
                                        }

                                        formats = ReportFormat.getMoreFormat(JetRptSystemField.getColDescForType(left));
                                    }

                                    if(!formats.contains(value) && formats.size() > 0){
                                        value = formats.get(0);
                                    }
                                    // Every element of formats must be a String, or copyInto
                                    // throws.
                                    valuelist = new String[formats.size()];
                                    formats.copyInto(valuelist);
                                }
                                else if(propName.equals("Style")){
                                    if(object instanceof JRObjectTemplate){
                                        Vector list = ((JRObjectTemplate)object).style.getList();

                                        if( list!=null ){
                                            valuelist = new String[list.size()];
                                            list.copyInto(valuelist);
                                        }
                                    }
                                }
                                break;
                        case 7:
                                tmpValue = value == null ? "" : (String) value;
                                break;
                        case 8://subreport dialog
                                tmpValue = value == null ? "" :
                                        value instanceof SubReportLinks ?
                                    JetLink.getString( ((SubReportLinks)value).rptName,
                                                 ((SubReportLinks)value).links) : "";
                                break;
                        case 9:
                                // The value must be a Vector. An empty one leaves tmpValue null.
                                Vector vect = (Vector) value;
                                tmpValue = vect.size() > 0 ? prop.toString() : null;
                                break;
                    }
                }
                // Non-advanced users see an expression binding as one extra entry, "(fx) " plus
                // the field name, appended after the normal list and selected. A binding not found
                // in fieldNames makes index -1 and fieldNames[index] throw. The catch then leaves
                // valuelist and tmpValue as set above.
                if (canbeExpr && !info.advanceUserEnabled) { //can be expression
                    try{
                        Object changeBy = prop.getChangeByObject();
                        String[] fieldNames = getMatchingFieldNames(info, propName);
                        if (fieldNames != null && fieldNames.length > 0 && changeBy != null) {
                            int index = indexOfArray(fieldNames, changeBy.toString());
                            // The list grows by one slot, so the appended entry's index equals the
                            // old list length.
                            String[] tmpValuelist = new String[valuelist.length + 1]; //valuelist used for user edited
                            System.arraycopy(valuelist, 0, tmpValuelist, 0, valuelist.length);
                            tmpValuelist[tmpValuelist.length -1] = "(fx) " + fieldNames[index];
                            valuelist = tmpValuelist;
                            tmpValue = new Integer(valuelist.length -1);
                        }
                    }
                    catch(Throwable thr){
                        thr.printStackTrace();
                    }
                }
            }
        }
        else {
            // Without an object only defaults are built. List properties select entry 0, and
            // canbeExpr stays false.
            tmpValue = new Integer(0);
            if (propName.equals("FontFace")) {
                valuelist = fontlist;
            } else if (propName.equals("Bold") || propName.equals("Italic") ||
                       propName.equals("Underline") || propName.equals("StrikeOut") ||
                       propName.equals("AutoFit") || propName.equals("TransWhileToHtml") ||
                       propName.equals("Shadow") || propName.equals("TOCAnchor") ||
                       propName.equals("Invisible") || propName.equals("Suppressed") ||
                       propName.equals("SuppressedIfNoRecords") || propName.equals("ExportToCSV") ||
                       propName.equals("ExportToXLS")) {
                valuelist = BOOLIST;
            } else if (propName.equals("Background") || propName.equals("Foreground") ||
                       propName.indexOf("Color") >= 0) { //color
                tmpValue = "Transparent";
            } else if (propName.equals("Alignment")) {
                valuelist = ALIGLIST;
            } else if (propName.equals("TopLine") || propName.equals("BottomLine") ||
                       propName.equals("LeftLine") || propName.equals("RightLine")) {
                valuelist = BDRLIST;
            } else if (propName.equals("PatternStyle")) {
                valuelist = PTNLIST;
            } else if (propName.equals("RecordLocation")) {
                valuelist = RLLIST;
            } else if (propName.equals("PageType")) {
                valuelist = PAPERTYPES;
            } else if (propName.equals("Orientation")) {
                valuelist = ORIENTNAMES;
            } else if (propName.equals("Type")) {
                valuelist = CHARTNAMES;
            } else if (propName.equals("SortX") || propName.equals("SortZ")) { //chart sort
                valuelist = CHARTSORT;
            }
            else if( propName.equals("BorderStyle")){//chart
               valuelist = BORDERSTYLE;
            }
            else if(propName.equals("LabelValue")){
               valuelist = CHARTLABELVALUE;
            }
            else if(propName.equals("LabelPosition"))
               valuelist = CHARTLABELPOS;
            else if (propName.equals("FontSize")) {
               // The FontSize default is this fixed string, not computed through the 72 scaling
               // used for real values.
               tmpValue = "0.12";
            }
            else{
                tmpValue = "";
            }
        }
        // tmpValue is either an Integer list index or a display string, matching whether valuelist
        // is used.
        return new PropertyInfo(propName,tmpValue,valuelist,canbeExpr);
    }

    /**
     * color property combo
     * @param info RptRuntimeInfo
     * @param prefix spaces
     * @param indentLevels indents number
     * @param top top position in px
     * @param left left position in px
     * @param width width in px
     * @param divID id passed to the combo scripts, or null/empty
     * @param tableInfo property information
     * @param buf StringBuffer
     */
    void drawColorCombo(RptRuntimeInfo info, String prefix, int indentLevels,
                           int top, int left, int width, String divID, PropertyInfo tableInfo, StringBuffer buf) {
        // 19 px are kept for the side button. The color text field is 19 px narrower again to make
        // room for the color button.
        int selWidth = width - 19;

        String tfBlur = "";

        String tfKeyUp = "";

        String upDown = "";

        String fmtBtn = "";

        String changeColor = "";
        changeColor = info.getChgPropColor(tableInfo.name);
        // A null or empty divID selects the script variants that take no id.
        if(divID == null || divID.equals("")){

            upDown = info.propSelCombo();

            tfBlur = info.textComboTFBlur();

            tfKeyUp = info.propTFKeyup();

            fmtBtn = info.propFmtBtn(tableInfo.name, 7);
        }
        else{
            upDown = info.propSelCombo(divID);

            tfBlur = info.textComboTFBlur(divID);

            tfKeyUp = info.propTFKeyup(divID);

            fmtBtn = info.propFmtBtn(tableInfo.name, 7, divID);
        }

        // select combo box here
        indent(buf, prefix, indentLevels++);
        buf.append("<div class=\"combo\" ");
        buf.append("id=\"").append(tableInfo.name).append("\" ");
        buf.append("name=\"").append(tableInfo.name).append("\" ");
        buf.append("ptype = \"color\" ");

        // deleText is written only for non-advanced users on a bound property.
        if(!info.advanceUserEnabled){
            if(tableInfo.isBy()){
                buf.append("deleText = \"true\" ");
            }
        }
        buf.append("style=\"top: ").append(top)
        .append("px; left: ").append(left).append("px; width: ")
        .append(width).append("px;\">");
        indent(buf, prefix, indentLevels--);
        // Advanced users with a bound property get a select of field names instead of the color
        // text field and button.
        if(info.advanceUserEnabled && tableInfo.isBy()){

                selectBox(prefix, indentLevels, 0, 0, selWidth,
                                     null, "", tableInfo.getValueList(),
                                     tableInfo.getIntValue(), "", upDown, buf);
        }
        else {

            ToolsImage(prefix, indentLevels, 0, 0,
                        selWidth - 19, tableInfo.getPropValue(),
                                null, null, "color", false, null, tfBlur, tfKeyUp, buf);
            indent(buf, prefix, indentLevels);
            String value = tableInfo.getPropValue();
            // This strips the first two characters, the "0x" prefix that getPropertyInfo puts
            // before every non-transparent color. The remainder is used both as the CSS
            // background-color and to choose the button text, and "Transparent" is shown as "Tr".
            if (!value.equals("Transparent"))
                value = value.substring(2);
            buf.append("<input type=button class=\"downButton\" style=\" top:").append(0)
                    .append("px; left:").append(selWidth - 19)
                    .append("px; ").append("background-color:").append(value)
                    .append(";\" onclick=\"").append(changeColor).append("\" ")
                    .append("value=\"").append(value.equals("Transparent") ? "Tr" : "").append("\">");
        }
        // Only advanced users get the trailing button. It reads "x" when the property is bound and
        // "fx" when it is not.
        if(info.advanceUserEnabled){

            indent(buf,prefix,indentLevels);
            bgColor(prefix, indentLevels, 0, selWidth, null, "",
                                tableInfo.isBy() ? "x" : "fx", fmtBtn, buf);
        }
        indent(buf, prefix, indentLevels);

        buf.append("</div>");
    }

    /**
     * reset button of the form
     * @param tName String report class name
     * @param prefix spaces
     * @param indent indents number
     * @return String
     */
    public String getPageResetBtn(String tName, String prefix, int indent) {

        // An unknown report name gives an empty string instead of a button.
        RptRuntimeInfo info=getRuntimeInfo(tName);

        String rtn = "";
        if (info != null) {
            StringBuffer buffer = new StringBuffer(128);
            //button here
            indent(buffer, prefix,indent);
            buffer.append(toolbarBtn("reset()", getImgSrc( info, "reset.gif"),"Reset", "", false, 18, 18));
            rtn = buffer.toString();
        }
        return rtn;
    }

    /**
     * close button of the form
     * @param tName String report class name
     * @param prefix String
     * @param indent int
     * @param isDlg boolean
     * @return String
     */
    public String getPageCloseBtn(String tName, String prefix, int indent, boolean isDlg) {

        // An unknown report name gives an empty string instead of a button.
        RptRuntimeInfo info=getRuntimeInfo(tName);

        String rtn = "";

        if (info != null) {
            StringBuffer buffer = new StringBuffer(128);
            //button here
            indent(buffer, prefix,indent);
             buffer.append(toolbarBtn("exit()", getImgSrc(info, "close.gif"), "", "", false, 8, 8));
            rtn = buffer.toString();

        }
        return rtn;
    }

    /**
     * get the text width of the Verdana font
     * @param info RptRuntimeInfo
     * @param strArray Strings
     * @return int width
     */
    int getVerdanaTextWidth(RptRuntimeInfo info,String[] strArray){

        // The info argument is not used. Width depends only on the strings and the fixed Verdana
        // 12 plain font.
        return measureWidth(strArray, "Verdana", Font.PLAIN, 12, 1.1f);
    }

    /**
     * measure the width of the strings in the param with Font "fontName" sized "size" and "multip" multiplies
     * @param strings Strings[]
     * @param fontName String fontname
     * @param style int font style
     * @param size int size
     * @param multip float the multiply value
     * @return int width
     */
    int measureWidth(String[] strings,String fontName,int style ,int size,float multip){

        // -1 disables truncation.
        return measureWidthLimited(strings, fontName,style, size, multip, -1);
    }

    /**
     * get the width of the list content
     * @param item String[] list content string
     *@param length int string max length
     * @return int width
     */
    int getTahomaTextWidth(String[] item,int length){

        return measureWidthLimited(item, "Tahoma", Font.PLAIN, 11, 1.1f, length);
    }

    /**
     * measure the text width
     * @param item String[] the text to be measure
     * @param fontName String font name to generate
     * @param style int fontstyle
     * @param size int font size
     * @param multip float the multiply value
     * @param length int max string length, longer strings are cut; not positive for no limit
     * @return int int the max width
     * @see measureTextWidth
     */
    int measureWidthLimited(String[] item,String fontName,int style ,int size,float multip,int length){

        // A null second font makes measureTextWidth fall back to SimSun.
        return measureTextWidth(item,fontName,null,style,size,multip,length);
    }

    String stripStar(String s){
        // An empty string throws here. Only one leading '*' is removed.
        if(s.charAt(0) == '*'){
            s = s.substring(1);
        }
        return s;
    }

    /**
     * measure text width
     * @param item String[] the text to be measure
     * @param fontName1 String font name to generate
     * @param fontName2 String the another font name to generate
     * @param style int fontstyle
     * @param size int font size
     * @param multip float the multiply value
     * @param length int max string length, longer strings are cut; not positive for no limit
     * @return int int  the max width
     * @see measureWidthLimited
     */
    int measureTextWidth(String[] item,String fontName1,String fontName2,int style ,int size,float multip,int length){

        //strings for which checkPageNumberOther holds are measured with the second font
        //(SimSun if none is given)
        boolean changeFont = false;

        //for other language
        Font f2 = null;

        Font f1 = FontSets.getFont(fontName1, style, size);

        FontMetrics fm1 = null;

        FontMetrics fm2 = null;

        fm1 = currentSearchDlgWidth(f1);

        if(fontName2 != null){
            f2 = FontSets.getFont(fontName2,style, size);
            fm2 = currentSearchDlgWidth(f2);
        }
        else {
            // Without a second font name, SimSun is used for strings that checkPageNumberOther
            // matches.
            f2 = FontSets.getFont("SimSun",style, size);
            fm2 = currentSearchDlgWidth(f2);
        }
        FontMetrics fm = null;

        //the text minimum width
        int width = 80;

        for (int i = 0; i < item.length; i++) {

            // Over-long entries are cut in the caller's array itself, so after the call item holds
            // the shortened strings, not the originals.
            if(length > 0 && item[i].length() > length){
               item[i] = item[i].substring(0, length);
            }

            //for other language
            if(checkPageNumberOther(item[i])){
                fm = fm2;
                changeFont = true;
            }
            else {
                fm = fm1;
            }

            // The result is never narrower than 80 pixels before scaling.
            width = Math.max(width, fm.stringWidth(item[i]));
        }

        // The multiplier applies to the widest string. For example, 100 px times 1.1 gives 110.
        width = Math.round(width * multip);

        // The 20 px are added once, after scaling, if any string was measured with the second
        // font. 110 then becomes 130.
        if(changeFont){
            width += 20;
        }
        return width;
    }

    /**
     * Generate the menubar in the toolbar.
     * @param info RptRuntimeInfo
     * @param prefix indent first prefix,maybe spaces" ".
     * @param indent indents before each line of the item. generated,be used for pretty.
     * @param width iframe width
     */
    public StringBuffer getMenubar(RptRuntimeInfo info,String prefix, int indent, int width) {
        // -1 and null are passed for zIndex, height, left and style. A null style falls back to
        // the "menubar" class.
        return getMenubar(info,prefix, indent, -1,width,-1,-1,null);
    }

    /**
     * Generate the menubar in the toolbar.
     * @param info RptRuntimeInfo
     * @param prefix indent first prefix,maybe spaces" ".
     * @param indent indents before each line of the item. generated,be used for pretty.
     * @return StringBuffer
     */
    public StringBuffer getMenubar(RptRuntimeInfo info,String prefix, int indent,
                             int zIndex, int width, int height, int left, String style) {
        int re=0;
        StringBuffer buffer = new StringBuffer(2048);
        comment(buffer, prefix, indent, "Menu bar");
        // An empty style is treated like null.
        String cname = style == null || style.length() == 0 ? "menubar" : style;
        int index = bar(prefix, indent, cname, zIndex, width, height, left, null, -1, null, buffer);

        // re is the running left offset of each menu title. It starts at 5 and adds each title's
        // width: Report 45, Edit 30, View 34.
        re=5;
        findUpClk( prefix , index,
                                 "reportmenu", "reportsheet",  re, 45, "Report", buffer);
        re+=45;

        // Edit appears only if one of its actions is enabled. Otherwise View starts at 50 instead
        // of 80, and Navigation at 84 instead of 114.
        if (info.unredoEnabled||info.refreshEnabled
            ||info.resetEnabled||info.searchEnabled) {
            findUpClk(prefix , index ,
                                         "editmenu", "editsheet", re, 30, "Edit", buffer);

            re+=30;
        }
        findUpClk(prefix , index , "viewmenu", "viewsheet",
                                  re, 34, "View", buffer);
        re+=34;
        if (info.navEnabled) {
        findUpClk(prefix , index ,
                                      "navimenu", "navisheet",  re, 64,
                                  "Navigation", buffer);
        }
        // The closing tag is written one indent level above the menu items.
        indent(buffer, prefix, --index);
        buffer.append("</div>");
        return buffer;
    }

    /**
        * Generate the top DHTML which holds top header and Menubar .
        * @param info RptRuntimeInfo
        * @param prefix indent first prefix,maybe spaces" ".
        * @param indent indents before each line of the item. generated,be used for pretty.
        * @param pable String[][] title bar
        * @param menus String[][] menubar
        * @param title String[] button names {Ok,Cancel,Help}
        * @param buffer StringBuffer
        */
    public void dialogHeader(RptRuntimeInfo info, String item, int indent,
                                    String[][] pable, String[][] menus,
                                    String[] title,
                                    StringBuffer buffer) {

        String style = "buttonface";
        // Browser code 0 uses the CSS system color buttonface. Codes 1 to 4 use the fixed #D4D0C8,
        // and any other code keeps buttonface.
        switch (info.getBrowserName()) {
                case 0:
                    style = "buttonface";
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    style = "#D4D0C8";
                    break;
                default:
                    break;
            }

        buffer.append(getChars(
                getHeader(item,info.htmlInfo.headerInfo, menus, pable, info.getUserInfo().getUserId())));
        // title must hold at least three entries, read as the Ok, Cancel and Help names.
        buffer.append(getChars(
                getBody(null, 0, 0, style, 2, title[0],title[1],title[2], info)));
    }
}
