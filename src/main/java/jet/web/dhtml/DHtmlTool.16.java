package jet.web.dhtml;
import java.awt.Point;
import jet.controls.JetVector;
import jet.report.JRObjectTemplate;
import jet.report.JetRptSystemField;

import util.IntStack;

/**
 * Builds the DHTML markup for report dialogs, menus and the waiting panel, returned as strings or
 * buffers. Each dialog method opens its outer div through checkBox and closes it itself, so the
 * opening and closing divs must stay paired.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
    static final String[] iconFiles = {
            "group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif",
            "subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif",
            "image.gif", "udo.gif", "label.gif"};

    /**
     * Filled once when the class loads, from JetRptSystemField.getAvaliableNames().
     */
    static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    // Writes the navigation buttons of the new report wizard: Back/Next from the left,
    // optional Crosstab/Chart, and Finish/Cancel/Help ending at the given right position.
    private void aggFunc(RptRuntimeInfo runInfo, String prefix, int top, int left, int col, int width, int height, int cols, boolean includeData, StringBuffer buffer) {
        NewReportInfo newRptInfo = runInfo.getNewReportInfo();
        button(prefix, top, left, col, height, 0, "backBtn", "backBtn", "<< Back", new StringBuffer().append("backPage(null, ").append(262).append(");").toString(), false, buffer);
        // Here height is used as the width of each button and cols as the gap between buttons. For
        // example, col=10, height=75 and cols=5 put Back at 10 and Next at 90. Crosstab then sits
        // a double gap further on, at 175, and Chart at 233.
        button(prefix, top, left, col += (height + cols), height, 0, "nextBtn", "nextBtn", "Next >>", new StringBuffer().append("nextPage(null,").append(261).append(");").toString(), false, buffer);
        if (includeData) {
            button(prefix, top, left, col += (height + cols + cols), 53, 0, "crosstabBtn", "crosstabBtn", "Crosstab", new StringBuffer().append("crosstabPage(null,").append(62).append(");").toString(), true, buffer);
            button(prefix, top, left, col += (53 + cols), 50, 0, "chartBtn", "chartBtn", "Chart", new StringBuffer().append("chartPage(null,").append(62).append(");").toString(), true, buffer);
        }
        // The right-hand group is placed from width, so width is Help's left edge, not the row's
        // total width. For example, with width=400, height=75 and cols=5: Finish is at 240, Cancel
        // at 320 and Help at 400. Finish is enabled only when NewReportInfo.enableFinish() allows
        // it.
        button(prefix, top, left, width - 2 * (height + cols), height, 0, "finishBtn", "finishBtn", "Finish", new StringBuffer().append("finished(null,").append(263).append(");").toString(), newRptInfo.enableFinish(), buffer);
        button(prefix, top, left, width - height - cols, height, 0, "cancelBtn", "cancelBtn", "Cancel", "closeDialog();", true, buffer);
        button(prefix, top, left, width, height, 0, "helpBtn", "helpBtn", "Help", dataDriver(runInfo, 181), true, buffer);
    }

    /**
     * Splitting follows whatever format JetVector.set accepts. This method adds no parsing of its
     * own.
     */
    String[] stringToArray(String s) {
        JetVector v = new JetVector();
        v.set(s);
        return v.toStringArray();
    }

    /**
     * Design mode emits every designer dialog. Otherwise only the report popup menus (when
     * enabled) and an empty column filter list are emitted. Both modes end with the
     * checkBoxClk_gry and fieldType output.
     */
    public String getMisc(RptRuntimeInfo runInfo) {
        String prefix = "\n\t\t";
        boolean popupMenu = runInfo.popupMenuEnabled;
        StringBuffer buffer = new StringBuffer();
        if (runInfo.searchEnabled2) {
        }
        if (runInfo.designMode) {
            buffer.append(getChars(getNewReportDialog(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertLabel(runInfo, prefix)));
            buffer.append(getChars(getInsertDBField(runInfo, prefix)));
            buffer.append(getChars(getInsertSummary(runInfo, prefix)));
            buffer.append(getChars(getInsertParameter(runInfo, prefix)));
            buffer.append(getChars(getInsertFormula(runInfo, prefix)));
            buffer.append(getChars(getInsertSpecialField(runInfo, prefix)));
            buffer.append(getChars(getRelativeDialog(runInfo, prefix)));
            buffer.append(getChars(getDesignPopupMenus(runInfo, prefix)));
            buffer.append(getChars(getPropLabel(runInfo, prefix, 0)));
            buffer.append(getChars(getPageDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getReportDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getPropParameter(runInfo, prefix, 0)));
            buffer.append(getChars(getPropDBField(runInfo, prefix, 0, "DBField&nbsp;Properties")));
            buffer.append(getChars(getInsertSection(runInfo, prefix)));
            buffer.append(getChars(getPropSpfield(runInfo, prefix, 0)));
            buffer.append(getChars(getPropRptHead(runInfo, prefix, 0)));
            buffer.append(getChars(getPropPageHead(runInfo, prefix, 0)));
            buffer.append(getChars(getPropGrpHead(runInfo, prefix, 0)));
            buffer.append(getChars(getPropRptFoot(runInfo, prefix, 0)));
            buffer.append(getChars(getPropPageFoot(runInfo, prefix, 0)));
            buffer.append(getChars(getPropDetail(runInfo, prefix, 0)));
            buffer.append(getChars(getSaveReportDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getStyleDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertChartDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertSort(runInfo, prefix)));
            buffer.append(getChars(getInsertGroupDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertGrpFilter(runInfo, prefix, 0)));
            buffer.append(getChars(getGrpCriterDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getPropChart(runInfo, prefix, 0)));
            buffer.append(getChars(getPropCross(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertCrosstab(runInfo, prefix, 0)));
            buffer.append(getChars(getPropShapeDlg(runInfo, prefix, 0, "Shape&nbsp;Properties")));
            buffer.append(getChars(getPropImageDlg(runInfo, prefix, 0, "Image&nbsp;Properties")));
            buffer.append(getChars(drawConfirmDlg(runInfo, prefix, 0)));
        } else {
            if (popupMenu) {
                buffer.append(getChars(getReportPopupMenus(runInfo, prefix)));
            }
            // A 0x0 value array, so the filter list is rendered with no entries.
            buffer.append(getChars(getColFilterList(runInfo, prefix, 0, 0, 0, 0, new String[0][0])));
        }
        buffer.append(getChars(checkBoxClk_gry(runInfo)));
        buffer.append(getChars(fieldType(runInfo)));
        return buffer.toString();
    }

    /**
     * Two hidden layers are shown by script. The mask div at Z-INDEX 499 lies under the message
     * box at 500, so the box stays clickable above the mask.
     */
    public String getRunEngineWating(RptRuntimeInfo runInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append("<div id=\"mainwaitingdiv\" style=\"POSITION: absolute;display: none;Z-INDEX: 499;");
        // Browser 0 gets the alpha filter syntax and browsers 1 to 4 get -moz-opacity. Any other
        // value leaves the mask fully opaque.
        switch (runInfo.getBrowserName()) {
            case 0:
                sb.append(" filter: alpha(Opacity=25);");
                break;

            case 1:
            case 2:
            case 3:
            case 4:
                sb.append(" -moz-opacity:0.25; ");
                break;
        }
        sb.append("\"></div>");
        sb.append("<DIV id=\"waiting\" style=\"BORDER-RIGHT: #003366 1px solid; BORDER-TOP: #003366 1px solid; Z-INDEX: 500; LEFT: 244px; display: none; BORDER-LEFT: #003366 1px solid; WIDTH: 300px; BORDER-BOTTOM: #003366 1px solid; POSITION: absolute; TOP: 168px; HEIGHT: 150px\" >");
        sb.append(new StringBuffer().append("<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" bgColor=#ffffff background=\"").append(getImgSrc(runInfo, "bg_load.gif")).append("\" border=0>").toString());
        sb.append("<TBODY>");
        sb.append("<TR>");
        sb.append("<TD class=ControlPanle_header width=35>&nbsp;");
        sb.append("</TD>");
        sb.append("<TD vAlign=center align=middle width=75>");
        sb.append(new StringBuffer().append("<IMG height=46 src=\"").append(getImgSrc(runInfo, "hourglass.gif")).append("\" width=46 align=absMiddle>").toString());
        sb.append("</TD>");
        sb.append("<TD class=smallTD vAlign=center>");
        sb.append("<SPAN id=msgWaiting style=\"FONT-SIZE: 120%\">");
        sb.append("Wait...");
        sb.append("<BR>Server is processing your request");
        sb.append("\t\t\t</SPAN>");
        sb.append("\t\t</TD>");
        sb.append("\t</TR>");
        sb.append("</TBODY>");
        sb.append("</TABLE>");
        sb.append("</DIV>");
        return sb.toString();
    }

    /**
     * Dialog 55. The tab shown is chosen by peek(0) on the first IntStack in groupList: 0 shows
     * ImageFormat, 1 ImageExport and 2 ImageOther. Only the matching CHARTSORT panel is made
     * visible.
     */
    public StringBuffer getPropImageDlg(RptRuntimeInfo runInfo, String prefix, int level, String title) {
        StringBuffer sb = new StringBuffer(1024);
        DialogInfo ginfo = runInfo.getGroupDialog();
        // When hidden, only the empty outer div is written. The parentDlg script, the tabs and the
        // buttons are skipped.
        boolean show = ginfo.isShow(55);
        if (show) {
            indent(sb, prefix, level);
            sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('").append(DHTMLConstant.DLGNAMES[55]).append("');</script>");
        }
        int inc = checkBox(runInfo, prefix, level, DHTMLConstant.DLGNAMES[55], 0, 0, -1, -1, title, show ? "block" : "none", false, "dialog", sb);
        if (show) {
            runInfo.propSelCombo();
            runInfo.propTFBlur();
            runInfo.propTFKeyup();
            equals(runInfo, prefix, inc, null, 6, 10, 544, -1, new String[]{"Format", "Export", "Others"}, new int[]{90, 90, 90}, new String[]{"ImageFormat", "ImageExport", "ImageOther"}, ((IntStack) ginfo.groupList.elementAt(0)).peek(0), runInfo.getTabSheetScript(0, 0), sb);
            int height = findColCh(runInfo, prefix, inc, null, 25, 10, 544, 144, sb);
            PropertyInfo pInfo;
            height = CHARTSORT(prefix, height, "ImageFormat", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 0, sb);
            contains(runInfo, prefix, height, 12, 12, sb);
            pInfo = getPropertyInfo("AutoSize", runInfo);
            label(runInfo, prefix, height, 102, 25, 100, "Auto&nbsp;Size:", sb);
            propertyControl(runInfo, prefix, height, 100, 114, 150, pInfo, sb);
            indent(sb, prefix, --height);
            sb.append("</div>");
            height = CHARTSORT(prefix, height, "ImageExport", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 1, sb);
            indent(sb, prefix, height++);
            pInfo = getPropertyInfo("ExportToCSV", runInfo);
            label(runInfo, prefix, height, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
            propertyControl(runInfo, prefix, height, 12, 102, 150, pInfo, sb);
            pInfo = getPropertyInfo("ExportToXLS", runInfo);
            label(runInfo, prefix, height, 12, 272, 100, "Export&nbsp;to&nbsp;XLS:", sb);
            propertyControl(runInfo, prefix, height, 12, 382, 150, pInfo, sb);
            indent(sb, prefix, --height);
            sb.append("</div>");
            inc = CHARTSORT(prefix, height, "ImageOther", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 2, sb);
            pInfo = getPropertyInfo("TOCAnchor", runInfo);
            label(runInfo, prefix, inc, 12, 12, 100, "Table&nbsp;of&nbsp;Contents:", sb);
            propertyControl(runInfo, prefix, inc, 12, 122, 150, pInfo, sb);
            pInfo = getPropertyInfo("SuppressedIfNoRecords", runInfo);
            label(runInfo, prefix, inc, 44, 12, 100, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", sb);
            propertyControl(runInfo, prefix, inc, 68, 122, 150, pInfo, sb);
            indent(sb, prefix, --inc);
            sb.append("</div>");
            indent(sb, prefix, --inc);
            sb.append("</div>");
            button(prefix, inc, 175, 302, 80, 22, "", "Submit1", "OK", runInfo.getFldOK(DHTMLConstant.DLGNAMES[55]), sb);
            button(prefix, inc, 175, 388, 80, 22, "", "Submit1", "Cancel", runInfo.dlgCancel(DHTMLConstant.DLGNAMES[55]), sb);
            button(prefix, inc, 175, 474, 80, 22, "", "Submit1", "Help", dataDriver(runInfo, 169), sb);
        }
        // Runs whether or not the dialog is shown, and closes the div opened by checkBox.
        indent(sb, prefix, --inc);
        sb.append("</div>");
        return sb;
    }

    /**
     * The title depends on ginfo.dirty: "Insert Formula" when dirty, "Format Formula" otherwise.
     */
    public StringBuffer getInsertFormula(RptRuntimeInfo runInfo, String prefix) {
        StringBuffer sb = new StringBuffer(4096);
        int level = 0;
        DialogInfo ginfo = runInfo.getGroupDialog();
        boolean show = ginfo.isShow(9);
        int inc = checkBox(runInfo, prefix, level, DHTMLConstant.DLGNAMES[9], 0, 0, -1, -1, ginfo.dirty ? "Insert&nbsp;Formula" : "Format&nbsp;Formula", show ? "block" : "none", false, "dialog", sb);
        if (show) {
            label(runInfo, prefix, inc, 11, 12, 80, "Formula:", sb);
            // Changing the selection sends "97&val" through getChgSelVal. The initial selection is
            // ginfo.selectedIndex from ginfo.itemNames.
            selectBoxEnabled(prefix, inc, 9, 102, 180, "fmlFld", "", ginfo.itemNames, ginfo.selectedIndex, "", runInfo.getChgSelVal(new StringBuffer().append(97).append("&").append("val").toString(), 0), false, sb);
            button(prefix, inc, 9, 300, 80, "", "Submit1", "Properties...", runInfo.showPropDlg("dbfield"), sb);
            findWOClk(prefix, inc, 41, sb);
            button(prefix, inc, 48, 128, 80, "", "Submit0", "OK", runInfo.getFldOK(DHTMLConstant.DLGNAMES[9]), sb);
            button(prefix, inc, 48, 214, 80, "", "Submit1", "Cancel", runInfo.dlgCancel(DHTMLConstant.DLGNAMES[9]), sb);
            button(prefix, inc, 48, 300, 80, "", "Submit2", "Help", dataDriver(runInfo, 184), sb);
        }
        indent(sb, prefix, --inc);
        sb.append("</div>");
        return sb;
    }

    /**
     * The property name is "LabelEveryNTickMarks" plus the down suffix, so down="X" reads
     * LabelEveryNTickMarksX. The up suffix goes only to the script handlers.
     */
    void aggs(RptRuntimeInfo runInfo, String prefix, int top, JRObjectTemplate template, String up, String down, StringBuffer sb) {
        runInfo.propSelCombo(up);
        runInfo.propTFBlur(up);
        runInfo.propTFKeyup(up);
        PropertyInfo pInfo;
        pInfo = getTemplatePropertyInfo(new StringBuffer().append("LabelEveryNTickMarks").append(down).toString(), runInfo, template);
        label(runInfo, prefix, top, 12, 12, 85, "LabelEveryNTickMarks:", null, sb);
        propertyField(runInfo, prefix, top, 44, 90, 140, null, pInfo, sb);
    }

    /**
     * Dialog 29 is used both to insert a report footer and to format one. ginfo.dirty switches the
     * parentDlg target (29 or 11), the title and the OK/Cancel handlers together, so these must
     * stay in step.
     */
    public StringBuffer getPropRptFoot(RptRuntimeInfo runInfo, String prefix, int level) {
        StringBuffer sb = new StringBuffer(1024);
        String zeroMeasures[] = new String[0];
        String propCS = runInfo.propSelCombo();
        String propTFB = runInfo.propTFBlur();
        String propTFK = runInfo.propTFKeyup();
        DialogInfo ginfo = runInfo.getGroupDialog();
        boolean show = ginfo.isShow(29);
        // The returned Point is passed to checkBox as size.y, then size.x, followed by the fixed
        // 564x294 size.
        Point size = booleanValue(runInfo, 564, 294);
        if (show) {
            indent(sb, prefix, level);
            sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('").append(ginfo.dirty ? DHTMLConstant.DLGNAMES[29] : DHTMLConstant.DLGNAMES[11]).append("');</script>");
        }
        int inc = checkBox(runInfo, prefix, level, DHTMLConstant.DLGNAMES[29], size.y, size.x, 564, 294, ginfo.dirty ? "Report&nbsp;Footer&nbsp;Properties" : "Format&nbsp;Report&nbsp;Footer", null, true, "divDialog", sb);
        if (show) {
            // Tab 0 is FormatRptFooter and tab 1 is OtherRtpFooter. Those panel ids must match the
            // ones passed to findMCClk and CHARTSORT below.
            equals(runInfo, prefix, inc, null, 25, 10, 544, -1, new String[]{"Format", "Other"}, new int[]{90, 90}, new String[]{"FormatRptFooter", "OtherRtpFooter"}, ((IntStack) ginfo.groupList.elementAt(0)).peek(0), runInfo.getTabSheetScript(0, 0), sb);
            int height = findColCh(runInfo, prefix, inc, null, 44, 10, 544, 216, sb);
            findMCClk(runInfo, prefix, height, "FormatRptFooter", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 0, "secRptFtBg", sb);
            inc = CHARTSORT(prefix, height, "OtherRtpFooter", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 1, sb);
            PropertyInfo pInfo = getPropertyInfo("ExportToCSV", runInfo);
            label(runInfo, prefix, inc, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
            propertyControl(runInfo, prefix, inc, 12, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("ExportToXLS", runInfo);
            label(runInfo, prefix, inc, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:", sb);
            propertyControl(runInfo, prefix, inc, 12, 380, 150, pInfo, sb);
            pInfo = getPropertyInfo("SuppressedIfNoRecords", runInfo);
            label(runInfo, prefix, inc, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:", sb);
            propertyControl(runInfo, prefix, inc, 76, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("RecordLocation", runInfo);
            label(runInfo, prefix, inc, 44, 270, 130, "Record&nbsp;location:", sb);
            // The RecordLocation value must be an Integer, or the cast throws ClassCastException.
            selectBox(prefix, inc, 44, 380, 150, pInfo.name, null, pInfo.valueList, ((Integer) pInfo.value).intValue(), null, propCS, sb);
            pInfo = getPropertyInfo("Label", runInfo);
            label(runInfo, prefix, inc, 76, 270, 80, "Label:", sb);
            // The Label value must be non-null, because toString() is called on it directly.
            RSTTYPES(prefix, inc, 76, 380, 150, pInfo.value.toString(), pInfo.name, propTFB, propTFK, sb);
            pInfo = getPropertyInfo("OnNewPage", runInfo);
            label(runInfo, prefix, inc, 108, 12, 80, "On&nbsp;New&nbsp;Page:", sb);
            propertyControl(runInfo, prefix, inc, 108, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("CanCrossPage", runInfo);
            label(runInfo, prefix, inc, 108, 270, 80, "Can&nbsp;cross&nbsp;page:", sb);
            propertyControl(runInfo, prefix, inc, 108, 380, 150, pInfo, sb);
            pInfo = getPropertyInfo("SuppressBlankSection", runInfo);
            label(runInfo, prefix, inc, 140, 12, 80, "Suppress&nbsp;blank&nbsp;section:", sb);
            propertyControl(runInfo, prefix, inc, 172, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("FillWholePage", runInfo);
            label(runInfo, prefix, inc, 140, 270, 80, "Fill&nbsp;whole&nbsp;page:", sb);
            propertyControl(runInfo, prefix, inc, 140, 380, 150, pInfo, sb);
            pInfo = getPropertyInfo("ToBottom", runInfo);
            label(runInfo, prefix, inc, 172, 270, 80, "To&nbsp;bottom:", sb);
            propertyControl(runInfo, prefix, inc, 172, 380, 150, pInfo, sb);
            // Each --inc steps back one nesting level as a div closes. The first closes the
            // OtherRtpFooter panel and the second closes the container opened by findColCh, before
            // the buttons are placed at top 266.
            indent(sb, prefix, --inc);
            sb.append("</div>");
            indent(sb, prefix, --inc);
            sb.append("</div>");
            button(prefix, inc, 266, 302, 80, 22, "", "Submit1", "OK", ginfo.dirty ? runInfo.fmtSecOK(DHTMLConstant.DLGNAMES[29]) : runInfo.propOK(DHTMLConstant.DLGNAMES[29]), sb);
            button(prefix, inc, 266, 388, 80, 22, "", "Submit1", "Cancel", ginfo.dirty ? runInfo.dlgCancel(DHTMLConstant.DLGNAMES[29]) : runInfo.propCancel(DHTMLConstant.DLGNAMES[29]), sb);
            button(prefix, inc, 266, 474, 80, 22, "", "Submit1", "Help", dataDriver(runInfo, 174), sb);
        }
        indent(sb, prefix, --inc);
        sb.append("</div>");
        return sb;
    }
}
