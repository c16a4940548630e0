package jet.web.dhtml;
import java.awt.Point;
import java.util.Vector;
import jet.datastream.TOCNode;
import jet.report.JetRptGroupPanel;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
    static final String[] iconFiles = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif",
        "subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif",
        "image.gif", "udo.gif", "label.gif"};

    /**
     * Builds the Insert Sort dialog; the value returned by checkBox is used as the nesting level
     * for every child element.
     */
    public StringBuffer getInsertSort(RptRuntimeInfo info, String sheet) {
        StringBuffer buffer = new StringBuffer(4096);
        int level = 0;
        DialogInfo dialogInfo = info.getGroupDialog();
        Point point = booleanValue(info, 446, 330);
        boolean show = dialogInfo.isShow(13);
        int checkBox = checkBox(info, sheet, level, DHTMLConstant.DLGNAMES[13],
            point.y, point.x,
            446, 330,
            "Insert&nbsp;Sort&nbsp;", "none", true, "divDialog", buffer);
        if (show) {
            label(info, sheet, checkBox, 32, 12, 64, "Group&nbsp;By:", buffer);
            selectBoxWithDisplay(sheet, checkBox,
                    32, 77, 161, "sortDlgGroups", null,
                    dialogInfo.chartNames,
                    dialogInfo.lastIndex,
                    "", info.getChgSelVal(new StringBuffer().append(164).append('&').append("val").toString(), 0),
                    true, "", buffer);
            label(info, sheet, checkBox, 64, 12, 80, "Fields:", buffer);
            int size = dialogInfo.fields.size();
            String[] ss = new String[size];
            // copyInto is skipped for an empty vector, and the list then receives a zero-length
            // array rather than null.
            if (size > 0) {
                dialogInfo.fields.copyInto(ss);
            }
            list(sheet, checkBox, 84, 12, 170, 200, "sortDlgFlds", null, ss,
                    false, info.imgChange("sortDlgFlds", "sortDlgFlds", "sortDlgBys", "sortDlgImgs", null),
                    null, info.getChgSelVal(new StringBuffer().append(165).append('&').append("val").toString(), 0), buffer);
            // The footer is indented one level deeper than the other controls. The decrement after
            // it restores the level, so the Sort By label and the buttons line up with the Fields
            // list.
            indent(buffer, sheet, checkBox++);
            dialogFooter(info, sheet, checkBox, "sortDlgImgs", 194, 164, 21, 21,
                    true, "", getImgSrc(info, dialogInfo.fields.size() == 0 ? "trun_left.gif" :
                                    "trun_right.gif"),
                    new StringBuffer().append("if(parent.setSrc)parent.setSrc('")
                            .append("connect").append("', '")
                            .append(167).append("');else if(setSrc)setSrc('")
                            .append("connect").append("', '")
                            .append(167).append("');").toString(), buffer);
            checkBox--;
            label(info, sheet, checkBox, 64, 228, 80, "Sort&nbsp;By:", buffer);
            // When the dialog is shown, info.designInfo.current must be a JetRptGroupPanel; any
            // other type throws ClassCastException here.
            drawSortList(info, sheet, checkBox, 84, 228, 200, 187, "sortDlgBys",
                    dialogInfo.relatives, ((JetRptGroupPanel) info.designInfo.current).sortOrder.get(), null,
                    new StringBuffer().append("listSelect(this, 'connect', '")
                            .append(166)
                            .append('&').append("val").append("=', '").append("sortDlgImgs").append("')").toString(),
                    new StringBuffer().append("changeOrder(this, 'connect', '")
                            .append(168)
                            .append('&').append("val").append("=', '")
                            .append('&').append("hd").append("=')").toString(),
                    dialogInfo.countA, buffer);
            button(sheet, checkBox, 288, 184, 80, "", "", "OK",
                info.getFldOK(DHTMLConstant.DLGNAMES[13]), buffer);
            button(sheet, checkBox, 288, 269, 80, "", "", "Cancel",
                    new StringBuffer().append("dlgDispose('").append(DHTMLConstant.DLGNAMES[13])
                            .append("')").toString(), buffer);
            button(sheet, checkBox, 288, 354, 80, "", "", "Help",
                    dataDriver(info, 178), buffer);
        }
        // The closing div is written whether or not show is true, so the container is always
        // balanced; a hidden dialog is just the empty shell.
        checkBox--;
        indent(buffer, sheet, checkBox);
        buffer.append("</div>");
        return buffer;
    }


    /**
     * Returns the larger of r and isNotValueOperator(info.keyNames, i); r comes back unchanged
     * when keyNames is null or empty.
     */
    int maxSearchLevel(SearchInfo info, int r, int i) {
        int max = 0;
        if (!(info.keyNames == null || info.keyNames.length <= 0)) {
            int tmp = isNotValueOperator(info.keyNames, i);
            if (tmp > r) {
                r = tmp;
            }
         }
        return r;
    }

    void findUpClk(String sheet, int level, String id, String label, int left, int width, String text, StringBuffer buffer) {
        indent(buffer, sheet, level++);
        buffer.append("<div ");
        if (id != null) {
            buffer.append("id=\"").append(id).append("\" ");
            buffer.append("name=\"").append(id).append("\" ");
        }
        buffer.append("class=\"menu\" style=\"left: ").append(left).append("px; ")
                .append("width: ").append(width).append("px;\"")
                .append(" onmouseover=\"topMenuOver(this,'")
                .append(label).append("')\"").append(" onmouseout=\"topMenuOut(this)\"")
                .append(" onmousedown=\"topMenuClick(this,'").append(label).append("')\"");
        buffer.append(" sheet=\"").append(label).append("\">");
        indent(buffer, sheet, level);
        buffer.append("<div id=\"menutext\" ").append("style=\"width: ").append(width).append("px;\">")
            .append(text)
            .append("</div>");
        level--;
        indent(buffer, sheet, level);
        buffer.append("</div>");
    }

    void findValCh(String cId, String sheet, int level, int left, int width, String onOver, String onOut,
                        String onClick, int tWidth, String text, String id, String img,
                        StringBuffer buffer) {
        indent(buffer, sheet, level++);
        buffer.append("<div ");
        if (id != null) {
            buffer.append("id=\"").append(id).append("\" ");
            buffer.append("name=\"").append(id).append("\" ");
        }

        buffer.append("class=\"menu\" style=\"left: ").append(left)
                .append("px; width: ").append(width + (img==null? 0: 12)).append("px;");

        RptRuntimeInfo info =null;
        if(cId != null)
        {
            info = ALIGLIST(cId);
        }
        // The top offset and the bold label are used only when info was found for cId and is not
        // dirty. A null cId or a null lookup gives plain text and no top.
        if(info != null && !info.dirty)
        {
            buffer.append("top: ");
            // browserType 0 gets 5px and every other value gets 4px.
            if(info.browserType == 0)
            {
                buffer.append("5px;");
            }
            else
            {
                buffer.append("4px;");
            }
        }
        buffer.append("\" ");
        // onmouseover and onmouseout are always written, empty when no script is given; onclick is
        // written only when it is non-empty.
        buffer.append("onmouseover=\"");
        if (onOver != null && onOver.length() > 0) {
            buffer.append(onOver);
        }
        buffer.append("\" ").append("onmouseout=\"");
        if (onOut != null && onOut.length() > 0) {
            buffer.append(onOut);
        }
        buffer.append('"');
        if (onClick != null && onClick.length() > 0) {
            buffer.append(" onclick=\"").append(onClick).append('"');
        }
        buffer.append('>');
        indent(buffer, sheet, level);
        buffer.append("<div ")
                .append("id=\"menutext\" ").append("style=\"width: ").append(tWidth).append("px; cursor: pointer;\">");
        if(info != null && !info.dirty)
        {
            buffer.append("<label style=\"font-size:12px;cursor: pointer;\">").append("<strong>").append(text).append("</strong>").append("</label>");
        }
        else
        {
            buffer.append(text);
        }
        if(img != null)
        {
            buffer.append("<img src=").append(img).append(" align=absmiddle>");
        }
        buffer.append("</div>");
        level--;
        indent(buffer, sheet, level);
        buffer.append("</div>");
    }

    void findWOClk(String sheet, int level, int top, StringBuffer buffer) {
        flush(sheet, level, top, 0, 0, buffer);
    }

    /**
     * left and width are written only when positive, so the zeros passed by findWOClk leave them
     * out of the style.
     */
    void flush(String sheet, int level, int top, int left, int width, StringBuffer buffer) {
        indent(buffer, sheet, level);
        buffer.append("<div id=\"hline\" style=\"top: ").append(top).append("px;");
        if (left > 0) {
            buffer.append(" left: ").append(left).append("px;");
        }
        if (width > 0) {
            buffer.append(" width: ").append(width).append("px;");
        }
        buffer.append("\"></div>");
    }

    void fmtPR(String sheet, int level, int left, StringBuffer buffer) {
        fmtSecOK(sheet, level, left, 0, 0, buffer);
    }

    /**
     * As in flush, top and height appear only when positive; fmtPR passes zeros and so sets left
     * only.
     */
    void fmtSecOK(String sheet, int level, int left, int top, int height, StringBuffer buffer) {
        indent(buffer, sheet, level);
        buffer.append("<div id=\"vline\" style=\"left: ").append(left).append("px;");
        if (top > 0) {
            buffer.append(" top: ").append(top).append("px;");
        }
        if (height > 0) {
            buffer.append(" height: ").append(height).append("px;");
        }
        buffer.append("\"></div>");
    }

    void fontlist(RptRuntimeInfo info, String sheet, int level, int left, String onOver, String onOut,
                     boolean hasButton, boolean isHide, String name, String onDown, String onUp, String id, String img, String text,
                     StringBuffer buffer) {
        indent(buffer, sheet, level++);
        buffer.append("<div ");
        if (id != null) {
            buffer.append("id=\"").append(id).append("\" ");
            buffer.append("name=\"").append(id).append("\" ");
        }
        buffer.append("class=\"").append((hasButton ? "toggled" : "tbbtn")).append("\" style=\"left: ").append(left)
                .append("px;");
        // The top offset applies only to a locked, non-dirty info: 3px for browserType 0 and 4px
        // otherwise, which is one pixel less than findValCh uses for type 0.
        if(!info.dirty && info.locked)
        {
            buffer.append("top: ");
            if(info.browserType == 0)
            {
                buffer.append("3px;");
            }
            else
            {
                buffer.append("4px;");
            }
        }
        // A button not flagged by isHide is drawn at 25% opacity, with an alpha filter for browser
        // name 0 and -moz-opacity for 1 to 4; any other value gets no dimming.
        if(!isHide)
        {
            // Dimmed look, per browser family
            switch(info.getBrowserName())
            {
                case 0:
                    buffer.append(" filter: alpha(Opacity=25);");
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    buffer.append(" -moz-opacity:0.25;");
                    break;
            }
        }

        // menuOn, menuOff, btnDown and btnUp always run first, and the caller's scripts follow
        // after a semicolon.
        buffer.append("\" onmouseover=\"menuOn(this)");
        if (onOver != null && onOver.length() > 0) {
            buffer.append(';').append(onOver);
        }
        buffer.append("\" onmouseout=\"menuOff(this)");
        if (onOut != null && onOut.length() > 0) {
            buffer.append(';').append(onOut);
        }
        buffer.append('"');
        // The name argument becomes the onclick script, not an attribute name.
        if (name != null && name.length() > 0) {
            buffer.append(" onclick=\"").append(name).append('"');
        }
        buffer.append(" onmousedown=\"btnDown(this)");
        if (onDown != null && onDown.length() > 0) {
            buffer.append(";").append(onDown).append(";");
        }
        buffer.append("\" onmouseup=\"btnUp(this)");
        if (onUp != null && onUp.length() > 0) {
            buffer.append(";").append(onUp).append(";");
        }
        buffer.append("\">");

        // The content sits one level deeper than the opening div because level was
        // post-incremented above.
        dialogCancel(info, sheet, level, null, 1, 1, isHide, text, img, null, buffer);

        level--;
        indent(buffer, sheet, level);
        buffer.append("</div>");
    }

    public StringBuffer newRptPage2(RptRuntimeInfo info, String sheet, int level, int endLabel) {
        StringBuffer sb = new StringBuffer(1024);
        NewReportInfo reportInfo = info.getNewReportInfo();

        String[] queryArray = reportInfo.getUseableQuery();
        String[][] dsArray = reportInfo.getDatabaseList();

        label(info, sheet, level, 6, 10, 170, "Report&nbsp;Data Source List :", null, null, null, null, 11, sb);
        selectGrid(sheet, level, 25, 10, 156, null, "select", dsArray, -1, null, new StringBuffer().append("changeDatasource(null,").append(265).append(",this);").toString(), sb);

        label(info, sheet, level, 6, 250, 170, "Report Query List :", null, null, null, null, 11, sb);
        selectBox(sheet, level, 25, 250, 156, "queries", "query", queryArray, reportInfo.queryIndex, null, new StringBuffer().append("changeQuery(null,").append(265).append(",this);").toString(), sb);

        label(info, sheet, level, 57, 10, 177, "<strong>&nbsp;Data&nbsp;Fields</strong>", null, null, "#BDCBD6", null, 11, sb);
        // The id QueryFieldTree must match the createTree call that format writes, because
        // initCurPage builds the data-field tree inside this div.
        sb.append("<div id=\"QueryFieldTree\" style=\"position:absolute; left:10px; top:76px; width:177px; height:200px; z-index:1; background-color: #ffffff; \" class=\"ListBox\" >");
        sb.append("</div>");

        label(info, sheet, level, 57, 250, 177, "<strong>&nbsp;Report&nbsp;Fields</strong>", null, null, "#BDCBD6", null, 11, sb);
        sb.append("<div id=\"\" style=\"overflow:auto; position:absolute; left:250px; top:76px; width:177px; height:200px; z-index:1; background-color: #ffffff; \" class=\"ListBox\" >");
        sb.append("<table id=\"fieldTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
        sb.append("</div>");

        dialogCancel(info, sheet, level, "add_item", 208, 103, true, null, getImgSrc(info,"add_item_g.gif"), new StringBuffer().append("addFieldfromTree(null,").append(266).append(");").toString(), sb);
        dialogCancel(info, sheet, level, "delete_item", 208, 158, true, null, getImgSrc(info,"delete_item_g.gif"), new StringBuffer().append("removeField(null,").append(266).append(");").toString(), sb);
        dialogCancel(info, sheet, level, "delete_item_all", 208, 213, true, null, getImgSrc(info,"delete_item_all_g.gif"), new StringBuffer().append("removeAllField(null,").append(266).append(");").toString(), sb);
        dialogCancel(info, sheet, level, null, 380, 58, true, null, getImgSrc(info,"ad_up.gif"), new StringBuffer().append("moveField(null,").append(266).append(",true);").toString(), sb);
        dialogCancel(info, sheet, level, null, 404, 58, true, null, getImgSrc(info,"ad_down.gif"), new StringBuffer().append("moveField(null,").append(266).append(",false);").toString(), sb);
        sb.append("<div id=\"\" style=\"position:absolute; left:0px; top:291px; width:100%; height:2px; z-index:1; \">");
        sb.append(new StringBuffer().append("<img src=\"").append(getImgSrc(info,"line_1.gif")).append("\" width=\"100%\" height=\"2\">").toString());
        sb.append("</div>");

        this.aggFunc(info, sheet, level, 300, 10, 360, 70, 7, false, sb);

        this.PTNLIST(info, sheet, level, true, true, true, false, sb);

        this.format(info, sheet, level, sb);
        return sb;

    }

    private void format(RptRuntimeInfo info, String sheet, int level, StringBuffer sb) {
        Vector vector = info.getNewReportInfo().fields;
        // A null field vector is treated as empty, so initCurPage is still defined and still
        // creates the tree.
        if (vector == null) {
            vector = new Vector();
        }
        sb.append("<script>\r\n");
        sb.append("function initCurPage()\r\n");
        sb.append("{\r\n");

        sb.append("    fieldTree = createTree(\"QueryFieldTree\");");

        for (int i = 0; i < vector.size(); i++) {
            FieldInfo fInfo = (FieldInfo) vector.get(i);
            // Each name goes inside a single-quoted script string, so every quote is escaped; it's
            // becomes it\'s.
            sb.append("    addField('").append(replace(fInfo.name, '\'', "\\'")).append("');\r\n");
        }
        sb.append("}\r\n");

        sb.append("</script>\r\n");

    }

    public void dialogFooter(StringBuffer dhtml) {
        dhtml.append(getChars(getFooter()));
    }

    /**
     * With page security on, the result is the 1-based position of the node's page in
     * info.getPages(), or 0 if that page is not listed. With pages {3, 7, 9}, a node on page 7
     * gives 2 and a node on page 5 gives 0.
     */
    int getPage(RptRuntimeInfo info, TOCNode node) {
        int pageNumber = 0;
        if (info.htmlInfo.report.hasPageSecurity()) {
            int[] pages = info.getPages();
            for (int i = 0; i < pages.length; i++) {
                if (pages[i] == node.getPage()) {
                    pageNumber = i + 1;
                    break;
                }
            }
        } else {
            // Without page security, the node's own page number is returned unchanged.
            pageNumber = node.getPage();
        }
        return pageNumber;
    }

    public String getPageSearchBtn(String cId, String sheet, int level) {
        RptRuntimeInfo info = ALIGLIST(cId);
        // An empty string is returned when no runtime info exists for cId, and the refresh button
        // below follows the same rule.
        if (info != null) {
            StringBuffer buf = new StringBuffer(128);
            indent(buf, sheet, level);
            buf.append(toolbarBtn("showSearchDlg()", getImgSrc(info,"search.gif"), "Search", "", false, 18, 18));
            return buf.toString();
        }
        return "";
    }

    public String getPageRefreshBtn(String cId, String sheet, int level) {
        RptRuntimeInfo info = ALIGLIST(cId);
        if (info != null) {
            StringBuffer buf = new StringBuffer(128);
            indent(buf, sheet, level);
            buf.append(toolbarBtn("refresh()", getImgSrc(info,"refresh.gif"), "Refresh", "", false, 18, 18));
            return buf.toString();
        }
        return "";
    }

    StringBuffer buildColorPalette(RptRuntimeInfo info, String sheet, int level) {
        StringBuffer buffer = new StringBuffer(4096);
        DialogInfo dialogInfo = info.getGroupDialog();
        boolean show = dialogInfo.isShow(1);
        boolean addMore = false;
        int colorHeight = 144;
        // Browser name 0 gets an extra More Colors row, and the table grows from 144 to 168px to
        // hold it.
        if(info.getBrowserName() == 0)
        {
          addMore = true;
          colorHeight = 168;
        }
        int checkBox = checkBox(info, sheet, level, DHTMLConstant.DLGNAMES[1],
            0, 0, -1, -1,
            "Color", (show ? "block" : "none"), false, "dialog", buffer);

        // Palette rows of hex colors, ten per row
        String[][] st = new String[][]{{"FFFFFF", "F3F3F3", "E6E6E6", "E0E0E0", "D9D9D9", "CCCCCC", "C0C0C0",
                "B3B3B3", "A6A6A6", "A0A0A0"},
                {"999999", "8C8C8C", "808080", "737373", "666666", "606060", "595959", "4C4C4C", "252525",
                        "191919"},
                {"000000", "990000", "333300", "003300", "003366", "000080", "333399", "993366", "663366",
                        "333333"},
                {"CC0000", "FF6600", "808000", "008000", "008080", "0000FF", "663399", "CC3366", "800080",
                        "666666"},
                {"CC3333", "FF9900", "99CC00", "339966", "33CCCC", "3366FF", "CC33CC", "ff3366", "660033",
                        "999999"},
                {"FF0000", "FFCC00", "FFFF00", "00FF00", "00FFFF", "00CCFF", "FF00FF", "CC66CC", "993366",
                        "CCCCCC"},
                {"FF99CC", "FFCC99", "FFFF99", "CCFFCC", "CCFFFF", "99CCFF", "9999FF", "CC99FF", "FFFFCC",
                        "FFFFFF"}};
        // The table is built only when shown, but the closing div below is written in both cases.
        if (show) {
            indent(buffer, sheet, checkBox++);
            buffer.append(new StringBuffer().append("<table style=\"position: absolute; left:2px; ") .append( "top: 2px; " ).append( "width: 168px; height:").append(colorHeight).append("px;\" cellspacing=\"2\" ").append( "border=\"0\" bordercolor=\"#FFFFF0\"").toString())
                    .append(" bgcolor=\"#FFFFF0\">");
            indent(buffer, sheet, checkBox++);
            buffer.append("<tr bgColor=\"#EEEEEE\">");
            indent(buffer, sheet, checkBox++);
            // The Transparent cell spans all ten columns of a palette row and uses the same click
            // script as the color cells.
            buffer.append("<td style=\"font-size: 12px;\" ").append("colspan=\"10\" onclick=\"")
                    .append(info.getColorPanelClk(dialogInfo.selectedIndex)).append("\" align=\"center\">Transparent</td>");
            buffer.append("</tr>");
            // The click script is computed once and reused for all 70 color cells.
            String clk = info.getColorPanelClk(dialogInfo.selectedIndex);
            for (int i = 0; i < st.length; i++) {
                indent(buffer, sheet, --checkBox);
                buffer.append("<tr height=\"14\">");
                String[] s = st[i];
                for (int j = 0; j < s.length; j++) {
                    indent(buffer, sheet, checkBox++);
                    buffer.append(new StringBuffer().append("<td bgColor=\"#").append(s[j]).append("\" width=\"10%\" ")
                            .append("onclick=\"").toString()).append(clk).append("\"> </td>");
                    indent(buffer, sheet, checkBox);
                }
                buffer.append("</tr>");
                indent(buffer, sheet, --checkBox);
            }
            if(addMore)
            {
                indent(buffer, sheet, checkBox);
                buffer.append("<tr style=\"cursor: pointer;\">");
                indent(buffer, sheet, checkBox++);
                buffer.append("<td style=\"font-size: 12px;\" ").
                    append("colspan=\"10\"").
                    append(" bgColor=#EEEEEE").
                    append(" align=\"center\"").
                    append(" onclick=\"").
                    append(info.getShowMoreClr()).
                    append("\">More Colors</td>");
                indent(buffer, sheet, --checkBox);
                buffer.append("</tr>");
            }
            indent(buffer, sheet, --checkBox);
            buffer.append("</table>");
        }
        indent(buffer, sheet, --checkBox);
        buffer.append("</div>");
        return buffer;
    }

    void get(String sheet, int level, int top, int left, int width, String id, String str,
                    String like, String style, String format, String cmd, String text,
                    String text2, StringBuffer buffer) {
        get2DPaper(sheet, level, top, left, width, id, str, like, style,
                   null, format, cmd, null, text, text2, buffer);
    }
}
