package jet.web.dhtml;
import java.io.IOException;

import jet.JResource;
import jet.report.JetRptSystemField;

/**
 * Each method returns a new buffer holding one complete dialog div.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
    
    static final String[] TOOL_IMAGES = { "group.gif", "dbfield.gif", "chart.gif",
    "crosstable.gif", "map.gif", "subreport.gif", "text.gif", "sum.gif",
    "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif" };

    static final String[] SYSTEM_FIELD_NAMES = JetRptSystemField.getAvaliableNames();

    String layoutScript = "layout.js";
    /**
     * Builds the dialog for picking or typing a filter value and the list size. Value lists wider
     * than 900px are placed in a horizontally scrolling panel.
     */
    public StringBuffer getFilterValDlg(RptRuntimeInfo uri, String indStr,
            int indLevel, int left) {
        StringBuffer out = new StringBuffer(4096);
        String[][] filterNames = uri.getFilterMore1();
        // Needs at least one row with two columns. canEdit picks the grid's initial selection:
        // index 1 when the first row's second cell equals the PREV_BLOCK tag, otherwise 0.
        boolean canEdit = filterNames[0][1].equals(JResource
                .getDHTMLTag("PREV_BLOCK"));
        // Builds "227&ty=4". The leading String makes the char and int operands concatenate as
        // text rather than add.
        String ghostscript = Integer.toString(227) + '&'
                + "ty" + '=' + 4;
        // -- BEGIN OF FILTERBY
        int indLev = openDialog(uri, indStr, indLevel, DHTMLConstant.DLGNAMES[51],
                left, 0, -1, -1, null, "block", false,
                out);
        String tfWidth = "tfval";
        int left_1 = 10, left_2 = 80;
        int tfWidthVal = maxTextWidth(filterNames, 195, uri.htmlInfo.maxTextWidth);
        label(uri, indStr, indLev, left_1, 12, 60, "Select&nbsp;Value:",
                "lblval", out);
        // The same tfWidthVal > 900 test decides at line 51 whether to close this div, so the two
        // conditions must stay identical or the markup is left unbalanced.
        if (tfWidthVal > 900) {
            // wide value lists are wrapped in a scrollable panel
            out
                    .append("<div id=\"scrollpanel\" style=\"overflow:auto;height:38px;width:925px;top:10px;left:80px;position: absolute;display:block;\">");
            // left_1 is passed in the coordinate slot that later gets topFt, and left_2 in the
            // slot that later gets 80. Zeroing both puts the controls at the scroll panel's own
            // corner (top 10px, left 80px) rather than adding that offset a second time.
            left_1 = 0;
            left_2 = 0;
        }

        selectGrid(indStr, indLev, left_1, left_2, tfWidthVal, "ddval", null,
                filterNames, canEdit ? 1 : 0, null, uri.chgFilterVal(true), out);
        displayTextField(indStr, indLev, left_1, left_2, tfWidthVal - 2,
                uri.firstValue, null, tfWidth, null, false, "", null, uri
                        .popFilterKeyUp(ghostscript), null, "none", out);
        // Places the button 10px right of the value field. For tfWidthVal 300 and left_2 80 it
        // lands at 390.
        button(indStr, indLev, left_1, tfWidthVal + left_2 + 10, 80, null,
                null, "Input&nbsp;Value", uri.filterTypeBtnClk(), out);
        int topFt = 41;
        int lefttrp = tfWidthVal;
        // lefttrp is capped at 900 so the button maths below stays within the visible width. topFt
        // moves from 41 to 51 so the List Size row clears the panel, which is 38px high and starts
        // at 10px.
        if (tfWidthVal > 900) {
            out.append("</div>");
            lefttrp = 900;
            topFt = 51;
        }
        label(uri, indStr, indLev, topFt, 12, 60, "List&nbsp;Size:&nbsp;",
                "lblsize", out);
        displayTextField(indStr, indLev, topFt, 80, 193, Integer
                .toString(uri.blockSize), null, "tfsize", null, false, "", null,
                uri.filterSizeKeyUp(), null, "block", out);
        findWOClk(indStr, indLev, topFt + 30, out);
        // Centres the three buttons on the value field's width. For lefttrp 300: (300 + 185) / 2 =
        // 242, minus 40 is 202, giving OK at 112, Cancel at 202 and Help at 292. The largest
        // lefttrp, 900, gives 502.
        int left3 = (lefttrp + 185) / 2;
        if (lefttrp > 900) {
            left3 = 590;
        }
        left3 -= 40;
        button(indStr, indLev, topFt + 36, left3 - 90, 80, null, null, "OK", uri
                .getPopFilterOk(ghostscript, "tfval", false), out);
        button(indStr, indLev, topFt + 36, left3, 80, null, null, "Cancel",
                uri.dialogCancel(), out);
        button(indStr, indLev, topFt + 36, left3 + 90, 80, null, null, "Help",
                helpAction(uri, 157), out);
        // Returns to the level openDialog started from, so the closing div lines up with the
        // opening one.
        indLev--;
        indent(out, indStr, indLev);
        out.append("</div>");
        // -- END OF FILTERBY
        return out;
    }

    /**
     * Builds the data-preparation dialog: encoding conversion, file encoding and the database
     * login choice.
     */
    public StringBuffer getPrepDetailDlg(RptRuntimeInfo uri, String indStr,
            int indLevel, int left) throws IOException {
        StringBuffer out = new StringBuffer(4096);
        uri.getGroupDialog();
        DHtmlInfo dhtmlInfoGroup = uri.currentHtmlInfo;
        DHtmlInfo dhtmlInfo = uri.htmlInfo;
        // Each control appends its own index to "232&hd=". For example, ghostscript + 0 gives
        // "232&hd=0" and ghostscript + 3 + '&' + "val" gives "232&hd=3&val". Indexes run 0 to 6,
        // and both radio buttons share 4.
        String ghostscript = Integer.toString(232) + '&'
                + "hd" + '=';
        // -- BEGIN OF DATAPREPARE
        int indLev = openDialog(uri, indStr, indLevel,
                DHTMLConstant.DLGNAMES[52], left,
                0, -1, -1, null, "block", false, out);
        label(uri, indStr, indLev, 20, 30, 80, "Run&nbsp;Report:", out);
        label(uri, indStr, indLev, 20, 110, 428, dhtmlInfoGroup.groupKey, out);
        label(uri, indStr, indLev, 40, 30, 80, "Catalog:", out);
        label(uri, indStr, indLev, 40, 110, 428, uri.customTitle, out);
        findWOClk(indStr, indLev, 60, out);
        checkbox(uri, indStr, indLev, 80, 30, 200, null, null, null, null,
                dhtmlInfoGroup.autoCompute, uri.convEncoding(ghostscript + 0),
                "Enable&nbsp;Converting&nbsp;Encoding", out);
        label(uri, indStr, indLev, 100, 30, 100, "Before&nbsp;Converting:",
                "bConv", null, "none", out);
        selectBoxWithDisplay(indStr, indLev, 100, 130, 100, "bens", null,
                new String[] { "BIG5", "GB2312" }, 1, null, uri
                        .changeSelectValue(ghostscript + 1 + '&' + "val"),
                true, "none", out);
        label(uri, indStr, indLev, 100, 250, 90, "After&nbsp;Converting:",
                "aConv", null, "none", out);
        selectBoxWithDisplay(indStr, indLev, 100, 340, 100, "aens", null,
                new String[] { "BIG5", "GB2312" }, 1, null, uri
                        .changeSelectValue(ghostscript + 2 + '&' + "val"),
                true, "none", out);
        String fileEncoding = dhtmlInfo.fileEncoding;
        int encodLen = DHTMLService.supportedEncodings.length;
        // Falls back to index 1 when no supported encoding matches. If several match, the last one
        // wins. fileEncoding must be non-null, and each supportedEncodings row needs at least two
        // columns.
        int encodDefault = 1;
        String[][] filterValues = new String[encodLen][2];
        for (int i = 0; i < encodLen; i++) {
            if (fileEncoding.equals(DHTMLService.supportedEncodings[i][1])) {
                encodDefault = i;
            }
            filterValues[i][0] = DHTMLService.supportedEncodings[i][0];
            filterValues[i][1] = DHTMLService.supportedEncodings[i][1];
        }
        label(uri, indStr, indLev, 130, 40, 50, "Encoding:", "enc", out);
        selectGrid(indStr, indLev, 130, 90, 350, "encodings", null,
                filterValues, encodDefault, null, uri
                        .changeSelectValue(ghostscript + 3 + '&' + "val"), out);
        // Both radios use the group name "useDefault" and handler index 4. Only their values "1"
        // and "2" tell them apart, and exactly one is checked, following showHeader.
        radioButton(uri, indStr, indLev, 160, 30, 305, 20, "useDefault",
                "", "1", dhtmlInfoGroup.showHeader, false, uri
                        .changeValue(ghostscript + 4 + "&" + "val"),
                "Use The Default DB runtimeInfo and Password Defined in Catalog", out);
        radioButton(uri, indStr, indLev, 190, 30, 120, 20, "useDefault",
                "", "2", !dhtmlInfoGroup.showHeader, false, uri.changeValue(ghostscript + 4
                        + "&" + "val"), "Use The DB User:", out);
        inputField(indStr, indLev, 190, 145, 100, "", "dbuser", null, null,
                false, null, uri.changeValue(ghostscript
                        + 5 + '&' + "val"), uri.getOnKeyUp(ghostscript + 5
                        + '&' + "val"), out);
        label(uri, indStr, indLev, 190, 270, 50, "password:", out);
        inputField(indStr, indLev, 190, 330, 100, "", "password", null, null,
                false, null, uri.changeValue(ghostscript
                        + 6 + '&' + "val"), uri.getOnKeyUp(ghostscript + 6
                        + '&' + "val"), out);
        findWOClk(indStr, indLev, 229, out);
        // Browser 0, or a framed viewer, gets the plain OK action. Every other case also reloads
        // the opener.
        if (uri.frameEnabled || uri.getBrowserName() == 0) {
            button(indStr, indLev, 240, 230, 80, "R_ok", null, "OK", uri
                    .dialogOK(Integer.toString(233)),
                    out);
        } else {
            // reload the opener window once the dialog is confirmed
            button(indStr, indLev, 240, 230, 80, "R_ok", null, "OK", uri
                    .dialogOK(Integer.toString(233))
                    + ";window.opener.top.location.href=window.opener.top.location.href;", out);
        }
        button(indStr, indLev, 240, 320, 80, null, null, "Cancel", uri
                .dialogCancel(), out);
        button(indStr, indLev, 240, 410, 80, null, null, "Help", helpAction(uri, 158),
                out);
        indLev--;
        indent(out, indStr, indLev);
        out.append("</div>");
        // -- END OF DATAPREPARE
        return out;
    }

    
    /**
     * Builds a fixed 240 by 135 dialog with Filter, Sort and Parameter checkboxes, all unchecked.
     */
    public StringBuffer getReportInfoDlg(RptRuntimeInfo uri, String indStr) {
        StringBuffer out = new StringBuffer(1024);
        int indLevel = 0;
        String[] reportInfo = new String[0];
        uri.getUri();
        // Each checkbox appends its index 0 to 2 to "211&hd=".
        String ghostscript = Integer.toString(211)
                + '&' + "hd" + '=';
        uri.getGroupDialog();
        // Post-increment writes the opening div at level 0 and its contents at level 1. Line 188
        // steps back to 0 for the closing tag.
        indent(out, indStr, indLevel++);
        out.append("<div id=\"").append(DHTMLConstant.DLGNAMES[39])
                .append("\" style=\"width: 240px; height: 135px; display: block;\">");
        checkbox(uri, indStr, indLevel, 22, 12, 50, null, null, null, null,
                false, uri.checkBox(ghostscript + 0), "Filter", out);
        checkbox(uri, indStr, indLevel, 22, 72, 50, null, null, null, null,
                false, uri.checkBox(ghostscript + 1), "Sort", out);
        checkbox(uri, indStr, indLevel, 22, 132, 95, null, null, null, null,
                false, uri.checkBox(ghostscript + 2), "Parameter", out);
        button(indStr, indLevel, 70, 23, 50, "", "Submit0", "OK",
                uri.dialogOK(Integer.toString(210)), out);
        button(indStr, indLevel, 70, 93, 50, "", "Submit1", "Cancel", uri
                .dialogCancel(), out);
        button(indStr, indLevel, 70, 163, 50, "", "Submit2", "Help", helpAction(uri, 148), out);
        indLevel--;
        indent(out, indStr, indLevel);
        out.append("</div>");
        return out;
    }

    /**
     * Builds the Page Setup dialog in one of three forms: onClient, showFrame for printing with
     * page range and copies, or a read-only view closed by OK.
     */
    public StringBuffer getPageInfoDlg(RptRuntimeInfo uri, String indStr,
            int indLevel, boolean onClient, boolean enableBtn,
            boolean showFrame, int top, int minTop, int pageWidth) {
        StringBuffer out = new StringBuffer(2048);
        String ghostscript = uri.listChangedScript();
        String Document = uri.blurLink();
        String Info = uri.getTfKeyupScript();
        int imgLeft = 0;
        // Browsers 1 to 4 get every top coordinate in the Page Setup panels shifted up 20px. For
        // example, the Type row moves from 22 to 2.
        switch (uri.getBrowserName()) {
        case 1:
        case 2:
        case 3:
        case 4:
            imgLeft = -20;
            break;
        default:
            break;
        }
        int indLev = openTitledDialog(uri, indStr, indLevel, (showFrame ? DHTMLConstant.DLGNAMES[40]
                : DHTMLConstant.DLGNAMES[17]),
                top, minTop, (showFrame ? 450 : -1), pageWidth, "Page&nbsp;Setup",
                 enableBtn ? "block" : "none", false,showFrame ?"dialog":"dialog", out);
        // ------ panel 1
        if(enableBtn){
        // The Paper, Orientation and Margin panels are emitted only in the non-framed layout.
        if (!showFrame) {
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append(showFrame ? 10 : 11)
                    .append("px; left: 10px; width: 210px; height: 120px;\">");
            indent(out, indStr, indLev++);
            out.append("<legend id=\"legendbox\">Paper");
            indLev--;
            indent(out, indStr, indLev);
            out.append("</legend>");
            PropertyInfo pageType = this.getPropertyInfo("PageType",uri);
            // PageType's value must be an Integer here, or the cast throws.
            int selection = ((Integer)pageType.value).intValue();
            label(uri, indStr, indLev, 22 + imgLeft, 12, 40, "Type:", out);
            selectBoxEnabled(indStr, indLev, 22 + imgLeft, 62, 90, pageType.name, null, pageType.valueList,
                    ((Integer)pageType.value).intValue(), null, ghostscript, onClient, out);
            
            PropertyInfo val = this.getPropertyInfo("Width",uri);
            label(uri, indStr, indLev, 54 + imgLeft, 12, 40, "Width:", out);
            // width and height are editable only for the custom paper type (53)
            addTextField(indStr, indLev, 54 + imgLeft, 62, 90, val.value.toString(), null,
                    val.name, null, (showFrame || selection != 53),
                    null,  Document ,Info, null, out);
            label(uri, indStr, indLev, 54 + imgLeft, 158, 40, "Inches", out);
            
            val = this.getPropertyInfo("Height",uri);
            label(uri, indStr, indLev, 86 + imgLeft, 12, 40, "Height:", out);
            addTextField(indStr, indLev, 86 + imgLeft, 62, 90, val.value.toString(), null, val.name,
                    null, (showFrame || selection != 53), null,
                    Document,Info, null, out);
            label(uri, indStr, indLev, 86 + imgLeft, 158, 40, "Inches", out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");
            // ------ panel 2
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append(showFrame ? 10 : 11)
                    .append("px; left: 230px; width: 210px; height: 120px;\">");
            indent(out, indStr, indLev++);
            out.append("<legend id=\"legendbox\">Orientation");
            indLev--;
            indent(out, indStr, indLev);
            out.append("</legend>");
            indent(out, indStr, indLev);
            String rela = "relative";
            // Browser 0 positions the orientation images absolutely and all others relatively.
            if (uri.getBrowserName() == 0)
                rela = "absolute";
            val = this.getPropertyInfo("Orientation",uri);
            // Orientation "0" means portrait. Both images are always written and only one is
            // displayed, so switching orientation just swaps their display styles.
            boolean selectedPT = val.value.toString().equals("0");
            out.append("<img id=\"").append("imgPort").append(
                    "\" style=\"position: ").append(rela).append("; top: ")
                    .append(47 + imgLeft).append(
                            "px; left: 22px; display:").append(
                            selectedPT ? "block" : "none").append(";\"").append(
                            " src=\"").append(getImgSrc(uri, "portrait.gif"))
                    .append(" \">");
            indent(out, indStr, indLev);
            out.append("<img id=\"").append("imgLand").append(
                    "\" style=\"position:").append(rela).append("; top: ")
                    .append(47 + imgLeft).append(
                            "px; left: 22px; display:").append(
                            selectedPT ? "none" : "block").append(";\"").append(
                            " src=\"").append(getImgSrc(uri, "landscape.gif"))
                    .append(" \">");
                radioButton(uri, indStr, indLev, 32 + imgLeft, 72, 100, 25, "fl",
                        null, "Portrait", selectedPT, !onClient, uri
                                .getOrientationClick("0"), "Portrait", out);
                radioButton(uri, indStr, indLev, 64 + imgLeft, 72, 100, 25, "fl",
                        null, "Landscape", !selectedPT, !onClient, uri
                                .getOrientationClick("1"), "Landscape", out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");
            // ------ panel 3
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append(showFrame ? 142 : 143)
                    .append("px; left: 10px; width: 430px; height: 92px;\">");
            indent(out, indStr, indLev++);
            out.append("<legend id=\"legendbox\">Margin");
            indLev--;
            indent(out, indStr, indLev);
            out.append("</legend>");
            val = this.getPropertyInfo("TopMargin",uri);            
            label(uri, indStr, indLev, 22 + imgLeft, 12, 40, "Top:", out);
            // The margin fields take !onClient in the slot where width and height take the
            // non-custom test, so margins follow the same rule and are editable only on the
            // client.
            addTextField(indStr, indLev, 22 + imgLeft, 62, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null, out);
            label(uri, indStr, indLev, 22 + imgLeft, 158, 40, "Inches", out);
            val = this.getPropertyInfo("LeftMargin",uri);
            label(uri, indStr, indLev, 22 + imgLeft, 229, 40, "Left:", out);
            addTextField(indStr, indLev, 22 + imgLeft, 279, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null, out);
            label(uri, indStr, indLev, 22 + imgLeft, 375, 40, "Inches", out);
            val = this.getPropertyInfo("BottomMargin",uri);            
            label(uri, indStr, indLev, 54 + imgLeft, 12, 40, "Bottom:", out);
            addTextField(indStr, indLev, 54 + imgLeft, 62, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null,
                    out);
            label(uri, indStr, indLev, 54 + imgLeft, 158, 40, "Inches", out);
            val = this.getPropertyInfo("RightMargin",uri);
            label(uri, indStr, indLev, 54 + imgLeft, 229, 40, "Right:", out);
            addTextField(indStr, indLev, 54 + imgLeft, 279, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null,
                    out);
            label(uri, indStr, indLev, 54 + imgLeft, 375, 40, "Inches", out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");
        }
		// Client-side buttons sit at top 241, just below the Margin panel, which ends at 143 + 92
		// = 235. They always target DLGNAMES[17], whatever showFrame is.
		if (onClient) {
                button(indStr, indLev, 241, 188, 80, "", "Submit0", "OK",
                    uri.getPageFldOK(DHTMLConstant.DLGNAMES[17]), out);
            button(indStr, indLev, 241, 274, 80, "", "Submit1", "Cancel", uri
                    .dlgCancel(DHTMLConstant.DLGNAMES[17]), out);
            button(indStr, indLev, 241, 360, 80, "", "Submit2", "Help", helpAction(uri, 183),
                    out);
        } else if (showFrame) {
            // for multiple pages function
            indent(out, indStr, indLev++);
            out  .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append( 10)
                    .append("px; left: 10px; width: 210px; height: 92px;\">");
            indent(out, indStr, indLev);
            out.append("<legend id=\"legendbox\">Page&nbsp;Range").append("</legend>");
            // The radio values 0, 1 and 2 match uri.offset, which decides the checked one. Current
            // Page and Pages from receive getCurrentLevel() == 1 where All receives false.
            idRadioButton(uri, indStr, indLev, 20 + imgLeft, 12, 100, 20, null, "pageRange",
                    null, Integer.toString(0),
                    uri.offset == 0, false, uri.changeValue(216 + "&"
                            + "val"), "All", out);
            idRadioButton(uri, indStr, indLev, 42 + imgLeft, 12, 100, 20, null, "pageRange",
                    null, Integer.toString(1),
                    uri.offset == 1, uri.getCurrentLevel() == 1, uri
                            .changeValue(216 + "&" + "val"), "Current&nbsp;Page", out);
            boolean selectedPT = uri.offset == 2;
            idRadioButton(uri, indStr, indLev, 64 + imgLeft, 12, 78, 20, "pageFT", "pageRange",
                    null, Integer.toString(2),
                    selectedPT, uri.getCurrentLevel() == 1, uri.changeValue(216 + "&" + "val"),
                    "Pages&nbsp;from", out);
            // The from and to fields default to 1 and getCurrentLevel(), and take !selectedPT like
            // the margin fields take !onClient. Their handlers differ only by the "&ty=A" suffix
            // on the from field.
            addTextField(indStr, indLev, 64 + imgLeft, 90, 45, Integer.toString(1),
                    null, "prtFrom", null, !selectedPT, null, uri
                            .printPageChange(Integer.toString(219)
                                    + "&"  + "ty" + "=A"), uri
                            .printPageKeyUp(Integer.toString(219)
                                    + "&"  + "ty" + "=A"), null, out);
            label(uri, indStr, indLev, 64 + imgLeft, 140, 14, "to", out);
            addTextField(indStr, indLev, 64 + imgLeft, 155, 45, Integer.toString(uri
                    .getCurrentLevel()), null, "prtTo", null, 
                    !selectedPT, null, uri
                            .printPageChange(Integer
                                    .toString(219)), uri
                            .printPageKeyUp(Integer
                                    .toString(219)), null, out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");

            // the following is multiple copys
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(10)
                    .append("px; left: 230px; width: 210px; height: 92px;\">");
            indent(out, indStr, indLev);
            out.append("<legend id=\"legendbox\">Copies").append("</legend>");
            label(uri, indStr, indLev, 22, 12, 80, "Number&nbsp;of&nbsp;copies:", out);
            // Shows uri.currentReport as the copy count, with handlers keyed by "217".
            addTextField(indStr, indLev, 22, 132, 50, Integer.toString(uri.currentReport),
                   null, "id", null, false, null, uri
                            .printCopiesChange(Integer
                                    .toString(217)), uri
                            .printCopiesKeyUp(Integer
                                    .toString(217)), null, out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");

            indent(out, indStr, indLev);
            if (uri.getBrowserName() == 0)
                button(indStr, indLev, 115, 10, 80, "", "Submit2", "Page&nbsp;Setup",
                    uri.getPrintScript(), out);
            button(indStr, indLev, 115, 188, 80, "", "Submit0", "OK", uri
                    .printOK(), out);
            button(indStr, indLev, 115, 274, 80, "", "Submit1", "Cancel", uri
                    .dialogCancel(), out);
            button(indStr, indLev, 115, 360, 80, "", "Submit2", "Help", helpAction(uri,
                    186), out);
        } else {
            // Neither client nor framed: the dialog offers only an OK that closes the window.
            button(indStr, indLev, 266, 185, 80, "", "Submit0", "OK",
                    "window.close()", out);
        }
      }

        // Closes the div from openTitledDialog in every case, including when enableBtn left it
        // empty.
        indLev--;
        indent(out, indStr, indLev);
        out.append("</div>");
        return out;
    }

}
