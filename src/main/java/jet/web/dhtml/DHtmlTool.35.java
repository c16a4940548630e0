package jet.web.dhtml;
import java.io.IOException;
import java.util.Properties;
import jet.cs.util.APIUtil;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
    DHTMLService EXIST;
    static final String[] iconFiles = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif",
                                       "map.gif", "subreport.gif", "text.gif", "sum.gif",
                                       "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif"};
    static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();
    String WARNING = "layout.js";
    boolean spacedLayout;

    /**
     * Builds the Insert Parameter dialog. Index 8 is used for isShow, for DLGNAMES and for the
     * case in dialog(); all three must stay the same.
     */
    public StringBuffer getInsertParameter(RptRuntimeInfo info, String indent) {
        StringBuffer buffer = new StringBuffer(4096);
        int baseIndent = 0;
        DialogInfo dialogInfo = info.getDialogInfo();
        boolean show = dialogInfo.isShow(8);
        int level = checkBox(info, indent, baseIndent, DHTMLConstant.DLGNAMES[8], 0, 0, -1, -1,
                dialogInfo.isInsert ? "Insert&nbsp;Parameter" : "Format&nbsp;Parameter", show ? "block" : "none", false,
                "dialog", buffer);
        if (show) {
            label(info, indent, level, 11, 20, 80, "Parameter:", buffer);
            // The change handler is built from the string "94&ty=parFld&val".
            comboBox(indent, level, 9, 102, 180, "parFld", "", dialogInfo.paramNames, dialogInfo.paramIndex, "",
                    info.getChgSelVal(new StringBuffer().append(94).append("&").append("ty").append('=')
                    .append("parFld").append('&').append("val").toString(), 0), false, buffer);
            button(indent, level, 11, 300, 80, "", "Submit1", "Properties", info.showPropDlg("parameter"), buffer);
            label(info, indent, level, 51, 28, 80, "Values:", buffer);
            // valueIndex must be a valid index into paramValues; the text field and the list both
            // read from that array.
            WARNING(indent, level, 49, 102, 180, dialogInfo.paramValues[dialogInfo.valueIndex], null, "parVal", null, true,
                    null, null, null, null, buffer);
            close(indent, level, 76, 102, 180, 3, "parList", "", dialogInfo.paramValues, dialogInfo.valueIndex, "", "",
                    false, true, null, "list", buffer);
            findWOClk(indent, level, 131, buffer);
            // OK, Cancel and Help are spaced 86 apart (80 wide plus a 6 gap): 128, 214, 300.
            button(indent, level, 138, 128, 80, "", "Submit0", "OK", info.getFldOK(DHTMLConstant.DLGNAMES[8]), buffer);
            button(indent, level, 138, 214, 80, "", "Submit1", "Cancel", info.dlgCancel(DHTMLConstant.DLGNAMES[8]),
                    buffer);
            button(indent, level, 138, 300, 80, "", "Submit2", "Help", dataDriver(info, 165), buffer);
        }
        // Closing the div opened by checkBox happens even when show is false, because the hidden
        // dialog is still emitted with display:none.
        level--;
        indent(buffer, indent, level);
        buffer.append("</div>");
        return buffer;
    }

    /**
     * Builds the Parameter Properties dialog. Index 20 must agree with isShow, DLGNAMES and case
     * 20 in dialog().
     */
    public StringBuffer getPropParameter(RptRuntimeInfo info, String indent, int baseIndent) {
        StringBuffer buffer = new StringBuffer(1024);
        String[] emptyNames = new String[0];
        info.propSelCombo();
        info.propTFBlur();
        info.propTFKeyup();
        DialogInfo dialogInfo = info.getDialogInfo();
        boolean show = dialogInfo.isShow(20);
        // This script is written before the dialog's own div and only when the dialog is shown. It
        // points this.parentDlg at the element named DLGNAMES[20].
        if (show) {
            indent(buffer, indent, baseIndent);
            buffer.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
                    .append(DHTMLConstant.DLGNAMES[20]).append("');</script>");
        }
        Object placeholder = null;
        int level = checkBox(info, indent, baseIndent, DHTMLConstant.DLGNAMES[20], 0, 0, -1, -1,
                "Parameter&nbsp;Properties", show ? "block" : "none", false, "dialog", buffer);
        if (show) {
            // The tab order here fixes the tab indexes 0 to 4. Each panel below is shown when the
            // top of tabStacks[0] equals its index, so adding or reordering a tab means changing
            // every comparison below to match.
            equals(info, indent, level, null, 6, 10, 544, -1,
                    new String[]{"Font", "Border", "Format", "Export", "Others"}, new int[]{90, 90, 90, 90, 90},
                    new String[]{"ParamFont", "ParamBorder", "ParamFormat", "ParamExport", "ParamOther"},
                    ((IntStack) dialogInfo.tabStacks.elementAt(0)).peek(0), info.getTabChange(0, 0), buffer);
            int tabLevel = findColCh(info, indent, level, null, 25, 10, 544, 206, buffer);
            CHARTNAMES(info, indent, tabLevel, "ParamFont",
                    ((IntStack) dialogInfo.tabStacks.elementAt(0)).peek(0) == 0, buffer, "Parameter");
            findContentClk(info, indent, tabLevel, "ParamBorder",
                    ((IntStack) dialogInfo.tabStacks.elementAt(0)).peek(0) == 1, "paraBorderColor", "paraShadowColor",
                    buffer, "Parameter");
            int formatLevel = CHARTSORT(indent, tabLevel, "ParamFormat",
                    ((IntStack) dialogInfo.tabStacks.elementAt(0)).peek(0) == 2, buffer);
            PropertyInfo formatProp = getPropertyInfo("Format", info);
            label(info, indent, formatLevel, 12, 12, 60, "Format:", buffer);
            ((Integer) dialogInfo.propIndexes.get(formatProp.key)).intValue();
            drawPropCombo(info, indent, formatLevel, 12, 72, 150, formatProp, buffer);
            containsKey(info, indent, formatLevel, 42, 12, "paraFMTBgColor", "paraFMTFgColor", buffer);
            comment(info, indent, formatLevel, 132, 12, "paraPatternColor", "paraPatternStyle", buffer);
            formatLevel--;
            indent(buffer, indent, formatLevel);
            buffer.append("</div>");
            int exportLevel = CHARTSORT(indent, formatLevel, "ParamExport",
                    ((IntStack) dialogInfo.tabStacks.elementAt(0)).peek(0) == 3, buffer);
            // This emits only indentation, then raises the level so the export fields nest one
            // step deeper. The decrement before the closing div undoes it.
            indent(buffer, indent, exportLevel++);
            PropertyInfo csvProp = getPropertyInfo("ExportToCSV", info);
            label(info, indent, exportLevel, 14, 12, 80, "Export&nbsp;to&nbsp;CSV:", buffer);
            drawPropField(info, indent, exportLevel, 12, 102, 150, csvProp, buffer);
            PropertyInfo xlsProp = getPropertyInfo("ExportToXLS", info);
            label(info, indent, exportLevel, 14, 262, 80, "Export&nbsp;to&nbsp;XLS:", buffer);
            drawPropField(info, indent, exportLevel, 12, 352, 150, xlsProp, buffer);
            exportLevel--;
            indent(buffer, indent, exportLevel);
            buffer.append("</div>");
            level = CHARTSORT(indent, exportLevel, "ParamOther",
                    ((IntStack) dialogInfo.tabStacks.elementAt(0)).peek(0) == 4, buffer);
            PropertyInfo tocProp = getPropertyInfo("TOCAnchor", info);
            label(info, indent, level, 12, 12, 80, "Table&nbsp;of&nbsp;Contents:", buffer);
            drawPropField(info, indent, level, 12, 102, 150, tocProp, buffer);
            PropertyInfo noRecordsProp = getPropertyInfo("SuppressedIfNoRecords", info);
            label(info, indent, level, 44, 12, 155, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", buffer);
            drawPropField(info, indent, level, 76, 102, 150, noRecordsProp, buffer);
            PropertyInfo ifNullProp = getPropertyInfo("SuppressedIfNull", info);
            label(info, indent, level, 14, 265, 130, "Suppressed&nbsp;if&nbsp;Null:", buffer);
            drawPropField(info, indent, level, 12, 379, 150, ifNullProp, buffer);
            PropertyInfo displayNullProp = getPropertyInfo("DisplayNull", info);
            label(info, indent, level, 44, 265, 130, "Display&nbsp;Null:", buffer);
            drawPropValue(info, indent, level, 42, 379, 150, null, displayNullProp, buffer);
            // The first close ends the Others panel. The second closes the tab container opened by
            // findColCh, so the buttons sit at the dialog's own level.
            level--;
            indent(buffer, indent, level);
            buffer.append("</div>");
            level--;
            indent(buffer, indent, level);
            buffer.append("</div>");
            // These are spaced 86 apart like the insert dialog's buttons: 302, 388, 474. Cancel
            // here only closes the window.
            button(indent, level, 237, 302, 80, 22, "", "Submit1", "OK", info.propOK(DHTMLConstant.DLGNAMES[20]), buffer);
            button(indent, level, 237, 388, 80, 22, "", "Submit1", "Cancel", "window.close()", buffer);
            button(indent, level, 237, 474, 80, 22, "", "Submit1", "Help", dataDriver(info, 166), buffer);
        }
        // This closes the div opened by checkBox. It runs whether or not the dialog is shown, so
        // the markup stays balanced either way.
        level--;
        indent(buffer, indent, level);
        buffer.append("</div>");
        return buffer;
    }

    /**
     * Renders a full dialog page in a fixed order: header with styles, scripts and handlers, then
     * hidden fields, connect frame, the body chosen by dialogType, and finally the footer.
     */
    public StringBuffer dialog(RptRuntimeInfo info, String dialogName, int width, int height, int dialogType)
            throws IOException {
        int baseIndent = 2;
        String newline = "\n";
        StringBuffer buffer = new StringBuffer(1024);
        String[][] styleSheets = null;
        // Browser 0 gets the plain stylesheets and 1 to 4 the ns_ variants. Any other value leaves
        // styleSheets null. Every row has two slots, and only slot 0 is filled.
        switch (info.getBrowserName()) {
            case 0:
                {
                    // Type 48 (the parameter dialog) adds a fourth stylesheet after the three
                    // shared ones.
                    if (dialogType == 48) {
                        String[][] sheets = new String[4][];
                        String[] dialogCss = new String[2];
                        dialogCss[0] = "dialog.css";
                        sheets[0] = dialogCss;
                        String[] classicCss = new String[2];
                        classicCss[0] = "classic.css";
                        sheets[1] = classicCss;
                        String[] browserCss = new String[2];
                        browserCss[0] = "ie.css";
                        sheets[2] = browserCss;
                        String[] paramCss = new String[2];
                        paramCss[0] = "param.css";
                        sheets[3] = paramCss;
                        styleSheets = sheets;
                        break;
                    }
                    String[][] sheets = new String[3][];
                    String[] dialogCss = new String[2];
                    dialogCss[0] = "dialog.css";
                    sheets[0] = dialogCss;
                    String[] classicCss = new String[2];
                    classicCss[0] = "classic.css";
                    sheets[1] = classicCss;
                    String[] browserCss = new String[2];
                    browserCss[0] = "ie.css";
                    sheets[2] = browserCss;
                    styleSheets = sheets;
                    break;
                }
            case 1:
            case 2:
            case 3:
            case 4:
                {
                    if (dialogType == 48) {
                        String[][] sheets = new String[4][];
                        String[] dialogCss = new String[2];
                        dialogCss[0] = "ns_dialog.css";
                        sheets[0] = dialogCss;
                        String[] classicCss = new String[2];
                        classicCss[0] = "ns_classic.css";
                        sheets[1] = classicCss;
                        String[] browserCss = new String[2];
                        browserCss[0] = "ns_ie.css";
                        sheets[2] = browserCss;
                        String[] paramCss = new String[2];
                        paramCss[0] = "ns_param.css";
                        sheets[3] = paramCss;
                        styleSheets = sheets;
                        break;
                    }
                    String[][] sheets = new String[3][];
                    String[] dialogCss = new String[2];
                    dialogCss[0] = "ns_dialog.css";
                    sheets[0] = dialogCss;
                    String[] classicCss = new String[2];
                    classicCss[0] = "ns_classic.css";
                    sheets[1] = classicCss;
                    String[] browserCss = new String[2];
                    browserCss[0] = "ns_ie.css";
                    sheets[2] = browserCss;
                    styleSheets = sheets;
                    break;
                }
            default:
                break;
        }
        // Ten scripts, loaded in the listed order. As with the stylesheets, only slot 0 of each
        // row is set.
        String[][] scripts = new String[10][];
        String[] dialogJs = new String[2];
        dialogJs[0] = "dialog.js";
        scripts[0] = dialogJs;
        String[] dhtmlJs = new String[2];
        dhtmlJs[0] = "DHTML.js";
        scripts[1] = dhtmlJs;
        String[] pageJs = new String[2];
        pageJs[0] = "dmpage.js";
        scripts[2] = pageJs;
        String[] connectJs = new String[2];
        connectJs[0] = "connect.js";
        scripts[3] = connectJs;
        String[] apiJs = new String[2];
        apiJs[0] = "DHTMLapi.js";
        scripts[4] = apiJs;
        String[] dragJs = new String[2];
        dragJs[0] = "dragOverlayer.js";
        scripts[5] = dragJs;
        String[] treeJs = new String[2];
        treeJs[0] = "tree.js";
        scripts[6] = treeJs;
        String[] utilJs = new String[2];
        utilJs[0] = "util.js";
        scripts[7] = utilJs;
        String[] xmlJs = new String[2];
        xmlJs[0] = "xmlextras.js";
        scripts[8] = xmlJs;
        String[] designJs = new String[2];
        designJs[0] = "desgdlg.js";
        scripts[9] = designJs;
        String[][] scriptFiles = scripts;
        // [0] onload script, [1] unused, [2] onunload script
        String[] handlers = new String[3];
        String empty = "";
        // For a browser value outside 0 to 4, no onload script is built here.
        switch (info.getBrowserName()) {
            case 0:
                {
                    String timerTarget;
                    // Color dialogs pass a different timer target name from all other dialogs.
                    if (!dialogName.equals("Color") && !dialogName.equals("Colors")) {
                        timerTarget = "dialog";
                    } else {
                        timerTarget = "colorDialog";
                    }
                    // IE onload script reaches the parent through window.dialogArguments and gives
                    // autoRefreah a second argument of 272. For example, opCount 3, timerInterval
                    // 60 and autoRefresh off give
                    // "initOPCount(3);window.able=true;window.dialogArguments.able=true;createTimmer(60,'dialog');autoRefreah(-1,272);".
                    handlers[0] = new StringBuffer().append("initOPCount(").append(info.opCount)
                            .append(");window.able=true;window.dialogArguments.able=true;createTimmer(")
                            .append(info.timerInterval).append(",'").append(timerTarget).append("');autoRefreah(")
                            .append(info.autoRefresh ? info.refreshInterval : -1).append(",").append(272).append(");")
                            .toString();
                    break;
                }
            case 1:
            case 2:
            case 3:
            case 4:
                {
                    String timerTarget;
                    if (!dialogName.equals("Color") && !dialogName.equals("Colors")) {
                        timerTarget = "openWindow";
                    } else {
                        timerTarget = "colorOpenWindow";
                    }
                    // Browsers 1 to 4 reach the parent through window.opener and also append
                    // initDialog(), except for type 1. The IE branch never emits initDialog().
                    handlers[0] = new StringBuffer().append("initOPCount(").append(info.opCount)
                            .append(");window.able=true;window.opener.able=true;createTimmer(")
                            .append(info.timerInterval).append(",'").append(timerTarget).append("');autoRefreah(")
                            .append(info.autoRefresh ? info.refreshInterval : -1).append(");")
                            .append(dialogType == 1 ? "" : "initDialog();").toString();
                    break;
                }
            default:
                break;
        }
        // The save report dialog appends a focus call so that it runs after the init calls.
        if (dialogType == 5) {
            String onLoad = handlers[0];
            handlers[0] = new StringBuffer().append(onLoad).append("document.getElementById('R_ok').focus();")
                    .toString();
        }
        handlers[1] = null;
        handlers[2] = new StringBuffer().append("getOpener().childWinObj = null;").append(info.dialogCancel())
                .toString();
        // The onunload script defaults to the generic dialogCancel(). When a dialog is on the
        // stack, its top picks propCancel for property dialogs or dlgCancel otherwise. The same
        // peeked value indexes both isPropDlg and DLGNAMES.
        if (info.getDialogInfo().dialogStack.size() > 0) {
            if (DHTMLConstant.isPropDlg[info.getDialogInfo().dialogStack.peek()]) {
                handlers[2] = new StringBuffer().append("getOpener().childWinObj = null;")
                        .append(info.propCancel(DHTMLConstant.DLGNAMES[info.getDialogInfo().dialogStack.peek()]))
                        .toString();
            } else {
                handlers[2] = new StringBuffer().append("getOpener().childWinObj = null;")
                        .append(info.dlgCancel(DHTMLConstant.DLGNAMES[info.getDialogInfo().dialogStack.peek()]))
                        .toString();
            }
        }
        dialogHeader(info, dialogName, dialogType, styleSheets, scriptFiles, handlers, buffer);
        // Each row holds two strings. For example, the request URI with "?op=" appended is paired
        // with user_uri, and "cw" with p_clntwidth.
        buffer.append(getChars(hiddenFields(new String[][]{{new StringBuffer().append(info.getUri()).append("?op=")
                .toString(), "user_uri"}, {String.valueOf(86), "op_bresize"}, {"cw", "p_clntwidth"},
                {"ch", "p_clntheight"}}, newline, baseIndent)));
        buffer.append(getChars(getConnectFrame(info, newline, baseIndent)));
        // This vertical offset is passed to the panels built with newline and baseIndent.
        int top = spacedLayout ? 5 : 1;
        // dialogType indexes DHTMLConstant.DLGNAMES before the switch runs, so even a type with no
        // case of its own must lie within that array's bounds.
        String dialogKey = DHTMLConstant.DLGNAMES[dialogType];
        switch (dialogType) {
            case 0:
                {
                    buffer.append(getChars(CHARTBORDERSTYLE(info, "\n\t\t", 0, null)));
                    break;
                }
            case 1:
                {
                    buffer.append(getChars(getDesignDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 2:
                {
                    buffer.append(getChars(getInsertLabel(info, "\n\t\t")));
                    break;
                }
            case 3:
                {
                    buffer.append(getChars(getSaveRstDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 5:
                {
                    // Save-sort and save-filter preferences are reread from the user manager every
                    // time this dialog opens. saveOpened is then set.
                    Properties userPreference = EXIST.userManager.getUserPreference(info.getUserInfo().userId);
                    info.saveSort = APIUtil.getBoolean(userPreference.getProperty("dhtml.save.sort"));
                    info.saveFilter = APIUtil.getBoolean(userPreference.getProperty("dhtml.save.filter"));
                    info.saveOpened = true;
                    buffer.append(getChars(getSaveReportDlg(info, newline, baseIndent)));
                    break;
                }
            case 6:
                {
                    buffer.append(getChars(getInsertDBField(info, "\n\t\t")));
                    break;
                }
            case 7:
                {
                    buffer.append(getChars(getInsertSummary(info, "\n\t\t")));
                    break;
                }
            case 8:
                {
                    buffer.append(getChars(getInsertParameter(info, "\n\t\t")));
                    break;
                }
            case 9:
                {
                    buffer.append(getChars(getInsertFormula(info, "\n\t\t")));
                    break;
                }
            case 10:
                {
                    buffer.append(getChars(getInsertSpecialField(info, "\n\t\t")));
                    break;
                }
            case 14:
                {
                    buffer.append(getChars(getPropLabel(info, "\n\t\t", 2)));
                    break;
                }
            case 15:
                {
                    buffer.append(getChars(getPropDBField(info, "\n\t\t", 2, "")));
                    break;
                }
            case 17:
                {
                    buffer.append(getChars(getPageDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 18:
                {
                    buffer.append(getChars(getSearchDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 19:
                {
                    buffer.append(getChars(getReportDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 20:
                {
                    buffer.append(getChars(getPropParameter(info, "\n\t\t", 2)));
                    break;
                }
            case 21:
                {
                    buffer.append(getChars(getPropSpfield(info, "\n\t\t", 2)));
                    break;
                }
            case 28:
                {
                    buffer.append(getChars(getPropRptHead(info, "\n\t\t", 2, "")));
                    break;
                }
            case 32:
                {
                    buffer.append(getChars(getPropGrpHead(info, "\n\t\t", 2)));
                    break;
                }
            case 34:
                {
                    buffer.append(getChars(getInsertGroupDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 38:
                {
                    buffer.append(getChars(getSortPanel(info, newline, baseIndent, -1, top, -1, -1, false, width)));
                    info.getSortSize();
                    // The filter panel starts 195 (92+83+20) below the sort panel, and the buttons
                    // sit 175 plus 10 below that. With top 1 this gives filterTop 196 and
                    // buttonTop 381; with spacedLayout (top 5) it gives 200 and 385.
                    int filterTop = top + (92 + 83 + 20);
                    buffer.append(getChars(getFilterPanel(info, newline, baseIndent, -1, filterTop, -1, -1, false,
                            width)));
                    info.getFilterSize();
                    int buttonTop = filterTop + (92 + 83);
                    buttonTop += 10;
                    // OK and Cancel are right-aligned 90 apart: width 500 puts them at 320 and
                    // 410. Help stays at the left edge, 5.
                    button(newline, baseIndent, buttonTop, width - 180, 80, "", "Submit", "OK", info.getFilterOK(),
                            buffer);
                    button(newline, baseIndent, buttonTop, width - 90, 80, "", "Submit5", "Cancel", info.getFilterOK(),
                            buffer);
                    button(newline, baseIndent, buttonTop, 5, 80, "", "Submit", "Help", info.getFilterOK(), buffer);
                    break;
                }
            case 39:
                {
                    buffer.append(getChars(getReportInfoDlg(info, newline)));
                    break;
                }
            case 40:
                {
                    // In page mode the page dialog replaces the page info dialog.
                    if (info.pageMode) {
                        buffer.append(getChars(getPageDlg(info, newline, baseIndent)));
                        break;
                    }
                    // The page reference is set only while this dialog is rendered and is cleared
                    // right after. A full dialog (name equals DLGNAMES[40]) is 470 wide; otherwise
                    // it is 310.
                    boolean isFullDialog = DHTMLConstant.DLGNAMES[40].equals(dialogName);
                    info.pageInfo.page = info.viewInfo.pageSource.getPage();
                    buffer.append(getChars(getPageInfoDlg(info, newline, baseIndent, false, true, isFullDialog, top, 0,
                            isFullDialog ? 470 : 310)));
                    info.pageInfo.page = null;
                    break;
                }
            case 41:
                {
                    // Types 41 to 47 map to export panel modes 1 to 7, that is, dialogType minus
                    // 40.
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 1, dialogKey)));
                    break;
                }
            case 42:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 2, dialogKey)));
                    break;
                }
            case 43:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 3, dialogKey)));
                    break;
                }
            case 44:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 4, dialogKey)));
                    break;
                }
            case 45:
                {
                    buffer.append(getExpPanel(info, newline, baseIndent, top, 5, dialogKey));
                    break;
                }
            case 46:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 6, dialogKey)));
                    break;
                }
            case 47:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 7, dialogKey)));
                    break;
                }
            case 48:
                {
                    // colorCancel runs before the parameter dialog body is built.
                    colorCancel(info);
                    buffer.append(getChars(getParamDlg(info, newline, baseIndent, top, width, height)));
                    break;
                }
            case 49:
                {
                    buffer.append(getChars(getFilterNDlg(info, newline, baseIndent, top, 49)));
                    break;
                }
            case 50:
                {
                    buffer.append(getChars(getFilterNDlg(info, newline, baseIndent, top, 50)));
                    break;
                }
            case 51:
                {
                    buffer.append(getChars(getFilterValDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 52:
                {
                    buffer.append(getChars(getPrepDetailDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 53:
                {
                    buffer.append(getChars(getConfirmDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 55:
                {
                    buffer.append(getChars(getPropImageDlg(info, "\n\t\t", 0, "")));
                    break;
                }
            case 56:
                {
                    buffer.append(getChars(getCustomize(info, newline, true)));
                    break;
                }
            case 57:
                {
                    // Custom dialog markup is appended as it stands.
                    buffer.append(info.customDialog);
                    break;
                }
            case 58:
                {
                    // This follows the same pattern as type 40: set the page, render at 470 or
                    // 310, then clear it.
                    boolean isFullDialog = DHTMLConstant.DLGNAMES[58].equals(dialogName);
                    info.pageInfo.page = info.viewInfo.pageSource.getPage();
                    buffer.append(getChars(getPrintableVersionDlg(info, newline, baseIndent, false, true, isFullDialog,
                            top, 0, isFullDialog ? 470 : 310)));
                    info.pageInfo.page = null;
                    break;
                }
            // An unknown type still gets the header and footer, with placeholder text as its body.
            default:
                {
                    buffer.append("Error Dialog Page");
                    break;
                }
        }
        dialogFooter(buffer);
        return buffer;
    }

    /**
     * Delegates with mode 0.
     */
    void getAnchor(RptRuntimeInfo info, String indent, int baseIndent, String title, int top, boolean enabled,
            String name, String value, String text, String action, String onFocus, String onBlur, String target,
            StringBuffer buffer) {
        getAvaliableNames(info, indent, baseIndent, title, top, 0, enabled, name, value, text, action, onFocus, onBlur,
                target, buffer);
    }

    /**
     * Passes -1 for the position after top, and "winbtn" as the style.
     */
    void getAvaliableNames(RptRuntimeInfo info, String indent, int baseIndent, String title, int top, int mode,
            boolean enabled, String name, String value, String text, String action, String onFocus, String onBlur,
            String target, StringBuffer buffer) {
        enableAsField(info, indent, baseIndent, title, top, -1, mode, 0, true, enabled, name, null, value, text,
                "winbtn", action, onFocus, onBlur, target, buffer);
    }
}
