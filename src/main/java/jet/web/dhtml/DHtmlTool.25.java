package jet.web.dhtml;

import com.jinfonet.awt.JFont;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;
import jet.groupengine.Group;
import jet.groupengine.MidGroup;
import jet.report.JetRptSystemField;

import util.IntStack;

/**
 * Tools to generate a DHtml style string for developer
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

    /**
     * Must be set before dataDriver runs, which reads EXIST.enabled; destroy() sets it back to
     * null.
     */
    DHTMLService EXIST;

    static final String[] iconFiles = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif",
            "subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif",
            "label.gif"};

    /**
     * Computed once when the class loads.
     */
    static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    /**
     * Only a MidGroup has children; any other group yields null.
     */
    Vector copyInto(Group g) {
        return (g instanceof MidGroup) ? ((MidGroup) g).getChildren() : null;
    }

    /**
     * Flattens one level: appends the children of every MidGroup in t to v, in order, and skips
     * other groups. Every element of t must be a Group.
     */
    void cover(Vector t, Vector v) {
        for (int i = 0, s = t.size(); i < s; i++) {
            Vector w = copyInto((Group) t.elementAt(i));
            if (w != null)
                for (int j = 0, w_s = w.size(); j < w_s; j++)
                    v.addElement(w.elementAt(j));
        }
    }

    void drawColorCombo(RptRuntimeInfo info, String alias, int depth, int top, int left, int width, String src,
                        PropertyInfo pi, StringBuffer sb) {
        // Keeps 19px at the right of the combo for the trailing button. Width 150 gives a 131px
        // control.
        int _width = width - 19;
        String s_sc, v = "", s_txt = "", s_k = "", s_fb;
        // A null or empty src selects the no-argument script variants; otherwise each script is
        // built for src.
        if (src == null || src.equals("")) {
            s_sc = info.propSelCombo();
            s_txt = info.textComboTFBlur();
            s_k = info.propTFKeyup();
            s_fb = info.propFmtBtn(pi.name, 6);
        } else {
            s_sc = info.propSelCombo(src);
            s_txt = info.textComboTFBlur(src);
            s_k = info.propTFKeyup(src);
            s_fb = info.propFmtBtn(pi.name, 6, src);
        }
        // The post-increment indents the opening div at the given depth. The content and closing
        // tag are then emitted at that same depth, because line 65 decrements back.
        indent(sb, alias, depth++);
        sb.append("<div class=\"combo\" ");
        sb.append("id=\"").append(pi.name).append("\" ");
        sb.append("name=\"").append(pi.name).append("\" ");
        sb.append("ptype = \"number\" ");
        // Without advanced-user mode, an isBy property is marked deleText on the combo div.
        if (!info.advanceUserEnabled && pi.isBy()) sb.append("deleText = \"true\" ");
        sb.append("style=\"top: ").append(top).append("px; left: ").append(left).
                append("px; width: ").append(width).append("px;\">");
        indent(sb, alias, depth--);
        // Advanced users get a select list for isBy properties; every other case gets a text field
        // holding the property value.
        if (info.advanceUserEnabled && pi.isBy())
            selectBox(alias, depth, 0, 0, _width, null, v, pi.getValueList(), pi.getIntValue(), v, s_sc, sb);
        else   // text
            ToolsImage(alias, depth, 0, 0, _width, pi.getPropValue(), null, null, null, false, null, s_txt, s_k, sb);
        // The format button appears only in advanced-user mode. It is labelled "x" for isBy
        // properties and "fx" otherwise.
        if (info.advanceUserEnabled)   // menu button
            bgColor(alias, depth, 0, _width, null, v, pi.isBy() ? "x" : "fx", s_fb, sb);
        indent(sb, alias, depth);
        sb.append("</div>");
    }

    void drawCombo(RptRuntimeInfo info, String alias, int depth, int top, int left, int width, PropertyInfo pi,
                   StringBuffer sb) {
        int _width = width - 19;
        String s_sc = info.propSelCombo(), s_txt = info.textComboTFBlur(), s_fb = info.propFmtBtn(pi.name, 4);
        String s_dp = info.dropdownButtonScript(pi.name);
        // displayFlags must hold an Integer for pi.name, or the intValue call below throws
        // NullPointerException.
        Integer di = (Integer) info.getGroupDialog().displayFlags.get(pi.name);
        // Bit 0 of the flag picks the visible control: when set, the select list shows and the
        // text field gets display "none"; when clear, the reverse.
        boolean disp = ((di.intValue() & (1)) == (1));
        indent(sb, alias, depth++);
        sb.append("<div class=\"combo\" id=\"").append(pi.name).append("\" ");
        sb.append("name=\"").append(pi.name).append("\" ");
        if (!info.advanceUserEnabled && pi.isBy()) sb.append("deleText = \"true\" ");
        sb.append("style=\"top: ").append(top).append("px; left: ").append(left).
                append("px; width: ").append(width).append("px;\">");
        // pi.value must be an Integer on this path.
        if (info.advanceUserEnabled && pi.isBy())
            selectBox(alias, depth, 0, 0, _width, null, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sc, sb);
        else {
            // Both the select list and the text field lose another 19px here so the dropdown
            // button fits beside them. With width 150, _width is 131 and each control is 112px
            // wide.
            selectBoxWithDisplay(alias, depth, 0, 0, _width - 19, null, null, pi.getValueList(),
                    pi.getIntValue(), null, s_sc, true, disp ? null : "none", sb);
            WORDWRAPMODE(alias, depth, 0, 0, _width - 19, pi.getPropValue(), null, null, null, false, null,
                    s_txt, null, null, disp ? "none" : null, sb);
            // The dropdown button shows "T" while the select list is visible and "L" while the
            // text field is.
            bgColor(alias, depth, 0, _width - 19, null, null, disp ? "T" : "L", s_dp, sb);
        }
        if (info.advanceUserEnabled)
            bgColor(alias, depth, 0, _width, null, "", pi.isBy() ? "x" : "fx", s_fb, sb);
        // Pre-decrement returns to the caller's depth for the closing tag, undoing the
        // post-increment on line 83.
        indent(sb, alias, --depth);
        sb.append("</div>");
    }

    void drawSmallCombo(RptRuntimeInfo info, String alias, int depth, int top, int left, int width, PropertyInfo pi,
                        StringBuffer sb) {
        int _width = width - 19;
        String s_sc = info.propSelCombo(), s_fb = info.propFmtBtn(pi.name, 0);
        indent(sb, alias, depth++);
        sb.append("<div class=\"Combo\" ").append("id=\"").append(pi.name).append("\" ")
                .append("name=\"").append(pi.name).append("\" ");
        if (!info.advanceUserEnabled && pi.isBy()) sb.append("deleText = \"true\" ");
        // This div has no style. Position comes from the top and left passed to the select and
        // button.
        sb.append(">");
        indent(sb, alias, depth);
        selectBox(alias, depth, top, left, _width, null, "", pi.getValueList(), pi.getIntValue(), "", s_sc, sb);
        // The format button starts at left + _width, directly after the select.
        if (info.advanceUserEnabled) bgColor(alias, depth, top, _width + left, null, "",
                pi.isBy() ? "x" : "fx", s_fb, sb);
        indent(sb, alias, depth--);
        sb.append("</div>");
    }

    void destroy() {
        EXIST = null;
    }

    /**
     * Generate a DHTML string for New Report Dialog.
     *
     * @param info    runtime status.
     * @param alias   alias of current DOM.
     * @param depth   level in current DOM.
     * @return StringBuffer.
     */
    public StringBuffer getNewReportDialog(RptRuntimeInfo info, String alias, int depth) {
        StringBuffer sb = new StringBuffer(4096);
        // Starts the data source, query and field lists empty.
        String[] datasources = new String[0];
        String[] folders = {"newRptFdr", "Public"};
        String[] ds_qname = {"f1", "f1"};
        depth = changeRadios(info, alias, depth, DHTMLConstant.DLGNAMES[4], 404, 338, "New&nbsp;Report", sb);
        label(info, alias, depth, 32, 12, 90, "Report&nbsp;Name:", sb);
        SORTIMGS(alias, depth, 28, 105, 180, "", "newRptName", "T5", "", "", sb);
        label(info, alias, depth, 68, 12, 90, "Data&nbsp;Source:", sb);
        // Builds the onchange script changeSelVal(this,'connect','63&val=',this.value). The query
        // select below differs only in the number 64.
        selectBox(alias, depth, 64, 105, 180, "newRptDS", "ds", datasources, 0, "",
                new StringBuffer().append("changeSelVal(this,'").append("connect").append("','")
                        .append(63).append("&val").append("=',this.value)").toString(), sb);
        label(info, alias, depth, 95, 12, 90, "Query:", sb);
        selectBox(alias, depth, 94, 105, 180, "newRptQry", "qy", datasources, 0, "",
                new StringBuffer().append("changeSelVal(this,'").append("connect").append("','")
                        .append(64).append("&val").append("=',this.value)").toString(), sb);
        getAggFun(alias, depth, 32, 300, 90, 60, "Folder", folders, ds_qname, folders, 0, folders, sb, info);
        findWOClk(alias, depth, 124, sb);
        checkbox(info, alias, depth, 134, 10, 90, "newRptRel", "", "", "", true, "", "Relative", sb);
        button(alias, depth, 134, 152, 100, "", "Submit1", "Style", info.showStyleDlg(null), sb);
        button(alias, depth, 134, 290, 100, "", "Submit1", "Properties", "showProDlg(this,newRptDlg)", sb);
        label(info, alias, depth, 172, 17, 90, "Columns:", sb);
        label(info, alias, depth, 172, 225, 90, "Fields:", sb);
        indent(sb, alias, depth);
        sb.append("<img src=\"").append(getImgSrc(info, "arrow_up_grey.gif"))
                .append("\" alt=\"up\" style=\"position: absolute; ")
                .append("top: 170px; left: 340px; width: 16px; height: 16px; cursor: pointer;\" ")
                .append("onclick=\"selUpRow('").append("newRptTo").append("');\">");
        indent(sb, alias, depth);
        sb.append("<img src=\"").append(getImgSrc(info, "arrow_down_grey.gif"))
                .append("\" alt=\"down\" style=\"position: absolute; ")
                .append("top: 170px; left: 360px; width: 16px; height: 16px; cursor: pointer;\" ")
                .append("onclick=\"selDownRow('").append("newRptTo").append("');\">");
        list(alias, depth, 188, 12, 170, 90, "newRptFrom", "", datasources, true, "",
                new StringBuffer().append("changeImg(this.id,'").append("newRptFrom").append("','")
                        .append("newRptTo").append("','").append("newRptImg").append("')").toString(), sb);
        list(alias, depth, 188, 218, 170, 90, "newRptTo", "", datasources, true, "",
                new StringBuffer().append("changeImg(this.id,'").append("newRptFrom").append("','")
                        .append("newRptTo").append("','").append("newRptImg").append("')").toString(), sb);
        indent(sb, alias, depth);
        sb.append("<img src=\"").append(getImgSrc(info, "trun_right.gif")).append("\" id=\"")
                .append("newRptImg").append("\" ")
                .append("style=\"position: absolute; top: 222px; left: 190px; ")
                .append("width: 21px; height: 21px; cursor: pointer\" onclick=\"")
                .append("imgClick(this,'").append("newRptFrom").append("','").append("newRptTo")
                .append("')\" border=\"0\" alt=\"Add\">");
        findWOClk(alias, depth, 289, sb);
        // The argument ids must match the ids given to the name field, selects, checkbox, folder
        // control and target list above, because the script looks those elements up by id.
        button(alias, depth, 300, 50, 80, "R_ok", "", "OK",
                new StringBuffer().append("newReport('").append("connect").append("','")
                        .append(54).append("','").append("newRptName").append("','")
                        .append("newRptDS").append("','").append("newRptQry").append("','")
                        .append("newRptRel").append("','").append("newRptFdr").append("','")
                        .append("newRptTo").append("')").toString(), sb);
        // Passes index 4, the same DLGNAMES index used to open this dialog, so the matching dialog
        // is disposed.
        button(alias, depth, 300, 162, 80, "", "", "Cancel",
                new StringBuffer().append("dlgDispose('").append(4).append("')").toString(), sb);
        button(alias, depth, 300, 274, 80, "", "", "Help", "", sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        indent(sb, alias, --depth);
        return sb;
    }

    /**
     * Generate a DHTML string for Relative Dialog.
     *
     * @param info    runtime status.
     * @param alias   alias of current DOM.
     * @return StringBuffer.
     */
    public StringBuffer getRelativeDialog(RptRuntimeInfo info, String alias) {
        StringBuffer sb = new StringBuffer(4096);
        int depth = 0;
        DialogInfo di = info.getGroupDialog();
        // Returns the dialog origin for a 386 x 185 dialog. The y value is passed as top and the x
        // value as left.
        Point p = booleanValue(info, 386, 185);
        // The dialog is shown ("block") only when dialog 12 is marked to show; otherwise no
        // display value is set.
        depth = changeValue(info, alias, depth, DHTMLConstant.DLGNAMES[12], p.y, p.x, 386, 185, "Relative&nbsp;DBField",
                (di.isShow(12)) ? "block" : null, sb);
        label(info, alias, depth, 28, 17, 90, "Messy:", sb);
        list(alias, depth, 46, 12, 160, 90, "relFrom", null, di.getFields(), true, null, null,
                info.imgChange("relFrom", "relFrom", "relTo", "relImg"), sb);
        // The arrow points right when there are no relatives yet and left once some exist.
        dialogFooter(info, alias, depth, "relImg", 181, 83, 21, 21, true, "",
                getImgSrc(info, (di.getRelatives().length == 0) ? "trun_right.gif" : "trun_left.gif"),
                new StringBuffer().append("setSrc('").append("connect").append("','")
                        .append(125).append("')").toString(), sb);
        label(info, alias, depth, 28, 217, 90, "Relative:", sb);
        list(alias, depth, 46, 212, 160, 90, "relTo", null, di.getRelatives(), true, null, null,
                info.imgChange("relTo", "relFrom", "relTo", "relImg"), sb);
        button(alias, depth, 146, 116, 80, "", "Submit0", "OK", info.relaOK(), sb);
        button(alias, depth, 146, 206, 80, "", "Submit1", "Cancel", info.dlgCancel(DHTMLConstant.DLGNAMES[12]), sb);
        button(alias, depth, 146, 296, 80, "", "Submit2", "Help", "", sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * Generate Menu Button dom step.
     *
     * @param alias   alias of current DOM.
     * @return a DOM in a String.
     */
    public String getPageMenuBtn(String rootId, String alias, int top) {
        StringBuffer sb = new StringBuffer(128);
        indent(sb, alias, top);
        sb.append(getChars(getNewMenu(rootId, alias, top, 0)));
        return sb.toString();
    }

    /**
     * Generate format detail dialog.
     *
     * @param info    runtime status.
     * @param alias   alias of current DOM.
     * @param depth   level in current DOM.
     * @return StringBuffer.
     */
    public StringBuffer getPropDetail(RptRuntimeInfo info, String alias, int depth) {
        StringBuffer sb = new StringBuffer(1024);
        String[] emptyNames = new String[0];
        String s_sb = info.propSelCombo(), s_tp = info.propTFBlur(), s_kp = info.propTFKeyup();
        DialogInfo di = info.getGroupDialog();
        // When dialog 33 is not marked to show, only the hidden dialog shell and its closing div
        // are emitted.
        boolean info_dirty = di.isShow(33);
        Point p = booleanValue(info, 564, 326);
        if (info_dirty) {
            indent(sb, alias, depth);
            // The parent dialog is DLGNAMES[33] when di.dirty is set, otherwise DLGNAMES[11].
            sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
                    .append(di.dirty ? DHTMLConstant.DLGNAMES[33] : DHTMLConstant.DLGNAMES[11]).append("');</script>");
        }
        depth = checkBox(info, alias, depth, DHTMLConstant.DLGNAMES[33], p.y, p.x, 564, 326,
                (di.dirty) ? "Detail&nbsp;Properties" : "Format&nbsp;Detail&nbsp;Properties",
                info_dirty ? "block" : null, true, "divDialog", sb);
        if (info_dirty) {
            // groupList element 0 must be an IntStack. peek(0) gives the selected tab: 0 shows
            // Format and 1 shows Others.
            equals(info, alias, depth, null, 25, 10, 544, -1, new String[]{"Format", "Others"},
                    new int[]{90, 90}, new String[]{"FormatDetail", "OtherDetail"},
                    ((IntStack) di.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0), sb);

            depth = findColCh(info, alias, depth, null, 44, 10, 544, 248, sb);
            findMCClk(info, alias, depth, "FormatDetail", ((IntStack) di.groupList.elementAt(0)).peek(0) == 0,
                    "secDetailBg", sb);

            //Other Detail table
            depth = CHARTSORT(alias, depth, "OtherDetail", ((IntStack) di.groupList.elementAt(0)).peek(0) == 1, sb);
            PropertyInfo pi = getPropertyInfo("ExportToCSV", info);
            label(info, alias, depth, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
            drawSmallCombo(info, alias, depth, 12, 100, 150, pi, sb);

            pi = getPropertyInfo("ExportToXLS", info);
            label(info, alias, depth, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:", sb);
            drawSmallCombo(info, alias, depth, 12, 380, 150, pi, sb);

            pi = getPropertyInfo("SuppressedIfNoRecords", info);
            label(info, alias, depth, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:", sb);
            drawSmallCombo(info, alias, depth, 76, 100, 150, pi, sb);

            pi = getPropertyInfo("RecordLocation", info);
            label(info, alias, depth, 44, 270, 130, "Record&nbsp;location:", sb);
            // pi.value must be an Integer here, or the cast throws ClassCastException.
            selectBox(alias, depth, 44, 380, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(),
                    null, s_sb, sb);

            pi = getPropertyInfo("Label", info);
            label(info, alias, depth, 76, 270, 80, "Label:", sb);
            RSTTYPES(alias, depth, 76, 380, 150, pi.value.toString(), pi.name, s_tp, s_kp, sb);


            pi = getPropertyInfo("OnNewPage", info);
            label(info, alias, depth, 108, 12, 80, "On&nbsp;New&nbsp;Page:", sb);
            drawSmallCombo(info, alias, depth, 108, 100, 150, pi, sb);
            pi = getPropertyInfo("CanCrossPage", info);
            label(info, alias, depth, 108, 270, 80, "Can&nbsp;cross&nbsp;page:", sb);
            drawSmallCombo(info, alias, depth, 108, 380, 150, pi, sb);
            pi = getPropertyInfo("SuppressBlankSection", info);
            label(info, alias, depth, 140, 12, 80, "Suppress&nbsp;blank&nbsp;section:", sb);
            drawSmallCombo(info, alias, depth, 172, 100, 150, pi, sb);

            pi = getPropertyInfo("FillWholePage", info);
            label(info, alias, depth, 140, 270, 80, "Fill&nbsp;whole&nbsp;page:", sb);
            drawSmallCombo(info, alias, depth, 140, 380, 150, pi, sb);
            pi = getPropertyInfo("CacheSection", info);
            label(info, alias, depth, 172, 270, 80, "Cache&nbsp;section:", sb);
            selectBox(alias, depth, 172, 380, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sb, sb);
            pi = getPropertyInfo("TileHorizontal", info);
            label(info, alias, depth, 204, 12, 80, "Tile&nbsp;horizontal:", sb);
            selectBox(alias, depth, 204, 100, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sb, sb);
            pi = getPropertyInfo("TileDetailSection", info);
            label(info, alias, depth, 204, 270, 80, "Tile&nbsp;detail&nbsp;section:", sb);
            selectBox(alias, depth, 204, 380, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sb, sb);

            // Closes the Others panel and then the tab container, so the buttons below sit at
            // dialog level.
            indent(sb, alias, --depth);
            sb.append("</div>");
            indent(sb, alias, --depth);
            sb.append("</div>");
            button(alias, depth, 297, 302, 80, 22, "", "Submit1", "OK",
                    (di.dirty) ? info.fmtSecOK(DHTMLConstant.DLGNAMES[33]) : info.propOK(DHTMLConstant.DLGNAMES[33]), sb);
            button(alias, depth, 297, 388, 80, 22, "", "Submit1", "Cancel",
                    (di.dirty) ? info.dlgCancel(DHTMLConstant.DLGNAMES[33]) : info.propCancel(DHTMLConstant.DLGNAMES[33]), sb);
            button(alias, depth, 297, 474, 80, 22, "", "Submit1", "Help", dataDriver(info, 176), sb);

        }
        // Closes the dialog div in both branches.
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * A JFont supplies its own metrics; any other font is measured through the default AWT
     * toolkit.
     */
    FontMetrics currentSearchDlgWidth(Font f) {
        return (f instanceof JFont) ? ((JFont) f).getFontMetrics() :
                Toolkit.getDefaultToolkit().getFontMetrics(f);
    }

    /**
     * Generate a new Menu bar DOM portion.
     *
     * @param info          runtime status.
     * @param alias         alias of current DOM.
     * @param depth         level in current DOM.
     * @param sheetId       passed on as the left of the Menu bar.
     * @return StringBuffer.
     */
    public StringBuffer getNewMenubar(RptRuntimeInfo info, String alias, int depth, int sheetId) {
        // sheetId becomes the left position. top, width and height are passed as -1 and name as
        // null, so the bar gets the default id.
        return getNewMenubar(info, alias, depth, -1, sheetId, -1, -1, null);
    }

    /**
     * Generate a new Menu bar DOM portion.
     *
     * @param info          runtime status.
     * @param alias         alias of current DOM.
     * @param depth         level in current DOM.
     * @param top           top of the Menu bar.
     * @param left          left of the Menu bar.
     * @param width         width of the Menu bar.
     * @param height        height of the Menu bar.
     * @param name          name of the Menu bar.
     * @return StringBuffer.
     */
    public StringBuffer getNewMenubar(RptRuntimeInfo info, String alias, int depth,
                                      int top, int left, int width, int height, String name) {
        StringBuffer sb = new StringBuffer(2048);
        comment(sb, alias, depth, "Menu bar");
        // A null or empty name falls back to the id "menubar".
        depth = bar(alias, depth, (name == null || name.length() == 0) ? "menubar" : name,
                top, left, width, height, null, -1, null, sb);
        findUpClk(alias, depth, "rootmenu", "rootsheet", 5, 45, "Tool", sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * Generate a new Menu bar DOM portion.
     *
     * @param rootId        id used to look up the runtime status.
     * @param alias         alias of current DOM.
     * @param depth         level in current DOM.
     * @param top           top of the Menu bar.
     * @param left          left of the Menu bar.
     * @param width         width of the Menu bar.
     * @param height        height of the Menu bar.
     * @param name          name of the Menu bar.
     * @return StringBuffer.
     */
    public StringBuffer getNewMenubar(String rootId, String alias, int depth,
                                      int top, int left, int width, int height, String name) {
        StringBuffer sb = new StringBuffer(2048);
        RptRuntimeInfo info = ALIGLIST(rootId);
        comment(sb, alias, depth, "Menu bar");
        // A null or empty name falls back to "newmenubar".
        String n = (name == null || name.length() == 0) ? "newmenubar" : name, mover, mout;
        // Dirty runtime info gives the bar an empty class; otherwise it gets class "menubar".
        depth = bar(alias, depth, n, top, left, width, height, null, -1, null, info.dirty ? "" : "menubar", sb);
        // Hover handlers follow the same dirty flag: top-menu handlers when dirty, plain button
        // highlighting otherwise.
        mover = info.dirty ? "topMenuOver(this,'rootsheet')" : "buttonOn(this)";
        mout = info.dirty ? "topMenuOut(this)" : "buttonOff(this)";
        // The click handler both opens the top menu and calls locatemenu with the bar name n, so n
        // must match the id given to bar above.
        findValCh(rootId, alias, depth, 0, 40, new StringBuffer().append(mover).append(", locatemenu('")
                .append(n).append("', 'rootsheet')").toString(), mout, new StringBuffer()
                .append("topMenuClick(this,'rootsheet'), locatemenu('").append(n).append("', 'rootsheet')")
                .toString(), width, "Tools", "rootmenu", getImgSrc(info, "toolsnext.gif"), sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * Returns a script that opens help topic helpIndex in a 480 x 560 popup.
     */
    String dataDriver(RptRuntimeInfo info, int helpIndex) {
        String url, filename;
        if (EXIST.enabled) {
            filename = new StringBuffer().append("/en/")
                    .append(EXIST.hyperlink.getFilename(Integer.toString(helpIndex))).toString();
            // Joins helpPath and filename with exactly one slash between them. With helpPath
            // "/doc" and a file name "a.htm", the URL is "/doc/en/a.htm".
            if (info.helpPath.endsWith("/") || filename.indexOf("/") == 0)
                url = new StringBuffer().append(info.helpPath).append(filename).toString();
            else
                url = new StringBuffer().append(info.helpPath).append("/").append(filename).toString();
        } else
            url = "http://www.reportvendor.example/manualsrv/en/userguide/vwrpt_dhtml.htm";
        // Naming the window 'help' makes repeated help clicks reuse one browser window instead of
        // opening new ones.
        return new StringBuffer().append("window.open('").append(url).append("','help',")
                .append("'toolbar=no,location=no,directories=no,menubar=no,status=no,scrollbars=yes,resizable=yes,")
                .append("width=480,height=560').focus();").toString();
    }

}
