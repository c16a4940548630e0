package jet.web.dhtml;
import java.awt.Point;
import jet.report.JetRptSystemField;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

    DHTMLService service;

    static final String[] iconFiles =
    {
        "group.gif",
        "dbfield.gif",
        "chart.gif",
        "crosstable.gif",
        "map.gif",
        "subreport.gif",
        "text.gif",
        "sum.gif",
        "parameter.gif",
        "sysfield.gif",
        "image.gif",
        "udo.gif",
        "label.gif"
    };

    /**
     * The names are read once, when the class loads.
     */
    static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    /**
     * Writes a <select> with one <option> per elements row, taking the value from [0] and the text
     * from [1]. The level is raised for the options and lowered again for the closing tag.
     */
    void convertInchToUnit(String newline,
        int level,
        int top,
        int left,
        int width,
        String id,
        String name,
        String[][] elements,
        int selected,
        String focus,
        String action,
        boolean enabled,
        StringBuffer buffer) {

        indent(buffer, newline, level++);
        buffer.append("<select");

        // A null or whitespace-only name, id, focus or action leaves that attribute out.
        if (name != null && name.trim().length() > 0)
            buffer.append(" name=\"").append(name).append('"');
        if (id != null && id.trim().length() > 0)
            buffer.append(" id=\"").append(id).append('"');

        buffer.append(" class=\"dropdownlist\" style=\"top: ").append(top).append("px; ");
        // Left and width are written only when left is -1 or more.
        if (left > -2)
            buffer.append("left: ").append(left).append("px; width: ").append(width).append("px;\"");

        if (!enabled)
            buffer.append(" disabled");

        if (focus != null && focus.trim().length() > 0)
            buffer.append(" onfocus=\"").append(focus).append('"');
        if (action != null && action.trim().length() > 0)
            buffer.append(" onchange=\"").append(action).append('"');

        buffer.append('>');
        // An empty elements array gives an empty list. A selected index outside the range marks no
        // option.
        for (int i = 0; i < elements.length; i++) {
            indent(buffer, newline, level);
            buffer.append("<option value=\"").append(elements[i][0]).append('"');
            if (selected == i)
                buffer.append(" selected");
            buffer.append('>').append(elements[i][1]).append("</option>");
        }

        indent(buffer, newline, --level);
        buffer.append("</select>");
    }

    public StringBuffer getLockPage(String sid)
    {
        final RptRuntimeInfo info = findRuntimeInfo(sid);
        int level = 2;
        StringBuffer s = new StringBuffer(1024);
        final String newline = "\n";

        // Browser codes 1 to 4 get the ns_ stylesheets and code 0 gets the plain ones. Any other
        // code writes no header at all.
        switch (info.getBrowserName())
        {
            case 1:
            case 2:
            case 3:
            case 4:
                s.append(getChars(getHeader(
                    info.title, info.htmlInfo.showSideBar,
                    new String[][]
                    {
                            { "dialog.js", null },
                            { "connect.js", null },
                            { "DHTMLapi.js", null },
                            { "xmlextras.js", null }
                    },
                    new String[][]
                    {
                            { "ns_dialog.css", null },
                            { "ns_classic.css", null },
                            { "ns_ie.css", null }
                    }, sid)));

                break;
            case 0:
                 s.append(getChars(getHeader(
                    info.title, info.htmlInfo.showSideBar,
                    new String[][]
                    {
                            { "dialog.js", null },
                            { "connect.js", null },
                            { "DHTMLapi.js", null },
                            { "xmlextras.js", null }
                    },
                    new String[][]
                    {
                            { "dialog.css", null },
                            { "classic.css", null },
                            { "ie.css", null }
                    }, sid)));
                  break;
            default: ;
        }
        s.append("<script language=\"JavaScript\">");
        s.append("function autoRefreahLock(total){");
        // Intervals under 16 seconds skip the refresh. Seconds are multiplied by 1000 because
        // setInterval takes milliseconds.
        s.append("if ( total < 16 ){return;}");
        s.append("total *= 1000;");
        s.append("var refreshInterval = window.setInterval('autoRefreahLock()', total);");
        s.append("}");

        s.append("function refreshActionLock(){");
        //keep the able variable unmodified
        s.append("var tempAble = this.able;");
        s.append("this.able=true;");
        s.append("setSrc('connect', '-1');");
        s.append("this.able=tempAble;");
        s.append("}");

        s.append("function initEvent(){\n");
        s.append("isTaglib=").append(info.dirty2 ? "true" : "false").append(";");
        s.append("getObj('Password').focus();\n");
        s.append("this.able = true;");
        s.append("}\n</script>");

        // Enter clicks the OK button, but only while able is true and the button exists.
        s.append("<body onkeydown=\"if(event.keyCode==13 && able && getObj('ok')){getObj('ok').click();}\"");
        // The page index goes to autoRefreahLock only when lockAutoRefresh is set. Otherwise -1 is
        // passed, which is under 16, so no timer starts.
        s.append(" onload=\"autoRefreahLock(").append(info.lockAutoRefresh ? info.pageIndex : -1).append(");");
        s.append("initEvent();");
        s.append("\"");
        s.append(" oncontextmenu=\"return false;\" style=\"background-color: Background\">");

        s.append(getChars(getServerInfo(new String[][]
                {
                    {info.getUri() + "?op=", "user_uri"},
                    {String.valueOf(86), "op_bresize"},
                    {"cw", "p_clntwidth"},
                    {"ch", "p_clntheight"}
                }, "\n\t", level)));

        s.append(getChars(getConnectFrame(info, newline, level)));

        int width = 400;
        int height = 200;
        // Centers a 400x200 box, keeping 80px for the title bar and banner. For a 1000x600 canvas:
        // left = (1000-400)/2 = 300, top = (600-200-80)/2 = 160.
        int left = (info.canvasWidth - width) / 2;
        int top = (info.canvasHeight - height - 80) / 2;
        s.append("<div class=\"dialog\" style=\"top: ").append(top).append("px; left: ").
                append(left).append("px; width: ").append(width).append("px; height: ").
                append(20).append("px; display:block;").append("\">");
        indent(s, newline, level);
        s.append("<div id=\"title\">&nbsp;Unlock&nbsp;Screen").append("</div>");
        s.append("</div>");

        // The layout stacks downward: a 20px title bar, a 60px banner image at top+20, then the
        // 200px panel at top+80. The fields are laid on top of the panel.
        top += 20;
        s.append("<img style=\"position: absolute; left: ").append(left-1).append("px; ").append("top: ").
                append(top).append("px; ").append("width: ").append(width).
                append("px; height: ").append(60).append("px;").
                append("\" src=\"").append(getImgSrc(info, "login.jpg")).
                append("\" border=\"0\">");

        top += 60;
        s.append("<div style=\"position: absolute; background-color:buttonface;left: ").append(left).
                append("px; top:").append(top).append("px; ").
                append("width: ").append(width).append("px; height:").append(height).append("px;\"");

        s.append(">");
        s.append("</div>");
        top += 20;
        label(info, newline, level, top, left+100, 300, "This DHTML session has been locked.", s);
        top += 20;
        label(info, newline, level, top, left+100, 300, "Sign in to unlock the session.", s);
        top += 30;
        label(info, newline, level, top, left+70, 60, "User Name:", s);
        addUserNameField(newline, level, top, left+150, 170,
                    info.getUserInfo().userName, "UserName", "",  "", s);

        top += 40;
        label(info, newline, level, top, left+70, 60, "Password:", s);
        addTextFieldSized(newline, level, false, top, left+150, 170,
                        -1, null, null, "Password",
                        null, false, null, null, null, null,
                        null, null, null, null, "textfield", s);
        top += 40;
        button(newline, level, top, left+170, 80, "ok", "ok", "OK",
                    info.unlockLink(), s);

        s.append(getChars(getFooter()));

        return s;
    }

    /**
     * For example, dhtmlJspUrl "/dhtml" with htmlPrefix "p" gives "/dhtml/p/images/login.jpg". An
     * empty prefix gives "/dhtml/images/login.jpg". htmlPrefix must not be null.
     */
    public String getImgSrc(RptRuntimeInfo info, String imgName)
    {
        String src = info.dhtmlJspUrl + "/";
        if (info.htmlPrefix.length() > 0)
            src += info.htmlPrefix + "/";

        src += "images/";

        return (src+imgName) ;
    }

    public StringBuffer getMenu(String sid, String newline, int indent, int modal) {
        // Passes -1 as menuIndent and both panel tops, and modal as topIndent.
        return getMenu(sid, newline, indent, -1, modal, -1, -1);
    }

    public StringBuffer getMenu(String sid, String newline, int indent, int menuIndent, int topIndent, int paraPanelTop,int naviPanelTop) {
        RptRuntimeInfo info = findRuntimeInfo(sid);

        // The menubar comes first and the sheets are appended after it. The overload below writes
        // the new-menu sheet in place of the menubar.
        final StringBuffer s = getMenubar(info, newline, indent, menuIndent, topIndent, paraPanelTop, naviPanelTop, null);

        s.append(newline).append(getReportMenuSheet(sid, newline, indent).toString())
            .append(newline).append(newline)
            .append(getEditMenuSheet(sid, newline, indent).toString())
            .append(newline).append(getViewMenuSheet(sid, newline, indent).toString())
            .append(newline).append(getNaviMenuSheet(sid, newline, indent).toString());

        return s;
    }

    public StringBuffer getMenu(String sid, String newline, int topIndent) {
        StringBuffer s = new StringBuffer(1024);

        s.append(newline).append(getChars(getNewMenuSheet(sid, newline, topIndent)));
        s.append(newline).append(getReportMenuSheet(sid, newline, topIndent).toString())
            .append(newline).append(newline)
            .append(getEditMenuSheet(sid, newline, topIndent).toString())
            .append(newline).append(getViewMenuSheet(sid, newline, topIndent).toString())
            .append(newline).append(getNaviMenuSheet(sid, newline, topIndent).toString());

        return s;
    }

    public StringBuffer getExpMenu(String sid, String newline, int indent) {
        RptRuntimeInfo info = findRuntimeInfo(sid);

        return getExpMenu(info, newline, indent);
    }

    public StringBuffer getExpMenu(RptRuntimeInfo info, String newline, int indent) {

        StringBuffer buffer = new StringBuffer(4096);
        int divPosIndent = 0;

        comment(buffer, newline, indent, "Export Menu");

        // Seven 18px items make the 126px folder height. Adding an item means raising that height
        // as well.
        final int tabBarWidth = 105;
        int level = drawFolder(info, newline, indent, "expmenu", 0, 0, tabBarWidth, 126, divPosIndent, "export", buffer);
        int top = 0;

        menuitem(info, newline, level, null, top, tabBarWidth, "PDF&nbsp;...", info.buildDialogScript(42, true, "Export To PDF", 424, 245, false, false), buffer);
        top += 18;
        // Excel uses its own action builder. The other formats use buildDialogScript with the same
        // 424x245 dialog size.
        menuitem(info, newline, level, null, top, tabBarWidth, "Excel&nbsp;...", getExcelDialogAct(info,
                    true, "Export To Excel", 424, 245), buffer);

        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "RTF&nbsp;...", info.buildDialogScript(46, true, "Export To RTF", 424, 245,  false, false), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "HTML&nbsp;...", info.buildDialogScript(41, true, "Export To HTML", 424, 245,  false, false), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "Text&nbsp;...", info.buildDialogScript(43, true, "Export To Text", 424, 245,  false, false), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "PostScript&nbsp;...", info.buildDialogScript(45, true, "Export To PostScript", 424, 245, false, false),buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "XML&nbsp;...", info.buildDialogScript(47, true, "Export To XML", 424, 245,  false, false), buffer);

        indent(buffer, newline, --level);
        buffer.append("</div>");

        return buffer;
    }

    public StringBuffer getStyleSubMenu(RptRuntimeInfo info, String newline, int indent) {

        StringBuffer buffer = new StringBuffer(1024);
        int top = 0;
        int max = 0;
        int divPosIndent = 0;

        comment(buffer, newline, indent, "Style Menu");

        for (int i = 0; i < info.columnNames.length; i++) {
            if ( info.columnNames[i].length() > max ) max = info.columnNames[i].length();
        }

		// The width is estimated at 8px per character of the longest column name, so 12 characters
		// give 96px. With no columns, both the width and the height are 0.
		final int menuWidth = max * 8;
        int level = drawFolder(info, newline, indent, "stylemenu", 0, 0, menuWidth, info.columnNames.length * 18, divPosIndent, "menuStyle", buffer);

		int curStyle = info.getCurStyle();

        for (int i = 0; i < info.columnNames.length; i++)
        {
            // Every item gets the same change action. The item at the current style index is
            // marked.
            String tmpname = info.getMenuStyleChange();
            menuitem(info, newline, level, null, top, menuWidth,
                        info.columnNames[i], info.columnNames[i], tmpname,
                        false, true, (curStyle==i), null, true, false, buffer);
            top += 18;
        }

        indent(buffer, newline, --level);
        buffer.append("</div>");

        return buffer;
    }

    public StringBuffer getDrillMenu(
        RptRuntimeInfo info, String newline,
        String[] drillFields, boolean drillDown) {

        StringBuffer buffer = new StringBuffer(4096);
        int indent = 0;
        int menuItemHeight = 18;

        if (drillDown)
            comment(buffer, newline, indent, "Drill Down Popup Menu");
        else
            comment(buffer, newline, indent, "Drill Up Popup Menu");

        int menuWidth = getVerdanaTextWidth(info, drillFields) + 15;
        // Each row is 18px plus 1px in total, so 5 fields give 91px.
        int menuHeight = drillFields.length * menuItemHeight + 1;

        int maxHeight = getBody(info, menuHeight);

        int divPosIndent = 0;
        int folderWidth = menuWidth;

        // a capped height needs room for a scroll bar
        if (maxHeight != menuHeight) {
            divPosIndent = 2;
            folderWidth = menuWidth + 16;
        }

        int level = drawFolder(info, newline, indent, drillDown ? "ddpopupmenu" : "dupopupmenu", 0, 0, folderWidth, maxHeight, divPosIndent, drillDown ? "drilldown" : "drillup", buffer);
        int top = 0;

        for (int i = 0; i < drillFields.length; ++i) {
            // The label is escaped first and spaces become &nbsp; afterwards, so the entity's own
            // '&' is not escaped again. The value sent is "v" plus the index, not the field text,
            // so the index must match the order of drillFields.
            menuitem(info, newline, level, null, top, menuWidth, replace(escapeHtml(drillFields[i]), ' ', "&nbsp;"),
                        new StringBuffer().append("if(parent.setSrc)parent.setSrc('connect', '"
                            ).append(drillDown ? 42 : 41).append("&"
                            ).append("drillvalue").append('=').append("v"
                            ).append(i).append("');else if(setSrc) setSrc('connect', '"
                            ).append(drillDown ? 42 : 41).append("&"
                            ).append("drillvalue").append('=').append("v"
                            ).append(i).append("');").toString(), buffer);

            top += menuItemHeight;
        }

        indent(buffer, newline, --level);
        return buffer.append("</div>");
    }

    /**
     * Escapes the five HTML-special characters. Null gives back null.
     */
    private static String escapeHtml(String text) {
        if (text == null)
            return null;
        // The extra 16 leaves room for a few entity expansions before the buffer has to grow.
        StringBuffer out = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    public StringBuffer getDesignPopupMenu(
        RptRuntimeInfo info, String newline,
        int leftPX, int topPX, int width, int height) {

        StringBuffer buffer = new StringBuffer(4096);
        int indent = 0;

        comment(buffer, newline, indent, "Popup Menu");
        // This wrapper div is closed by the last </div> in the method, after both submenu sheets.
        buffer.append("<div id=\"popout\">");

        indent = 1;
        int menuWidth = 102;
        // Four 18px items plus 1px make 73px.
        int menuHeight = 73;
        // The point returned here sets the folder's x and y.
        Point klkPopPtPrt = getBoolean(info, leftPX, topPX,
            menuWidth, menuHeight, width, height);
        int level = drawPopupFolder(info, newline, indent, "popupmenu", klkPopPtPrt.x, klkPopPtPrt.y, menuWidth, menuHeight, null, buffer);
        int top = 0;
        int width1 = 100;

        // Insert and Format go through convertUnitToInch with a sheet id. The sheet itself is
        // drawn further down by drawSubMenu under that same id.
        convertUnitToInch(info, newline, level, null, top, width1, "inspopupmenu", "Insert", info.preparePopSheet("inspopupmenu"), buffer);
        top += 18;
        convertUnitToInch(info, newline, level, null, top, width1, "fmtpopupmenu", "Format", info.preparePopSheet("fmtpopupmenu"), buffer);
        top += 18;
        // The item state comes from info.hasSiblingOfSameType(). Relative below takes its state
        // from whether a report section is selected.
        menuitem(info, newline, level, null, top, width1, "Delete",
                new StringBuffer().append("delObj('").append("connect").append("','").append(68).append("')").toString(), true, true, false, null, info.hasSiblingOfSameType(), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, width1, "Relative...", info.popupMenuIns(123), true, false, false, null, info.isRptSectionSelected(), buffer);

        indent(buffer, newline, --level);
        buffer.append("</div>");

        comment(buffer, newline, level, "Insert menu sheet");
        level = drawSubMenu(info, newline, level, "inspopupmenu", 125, 182, "popupmenu", buffer);
        top = 0;
        width1 = 123;
        menuitem(info, newline, level, "inscrosstab", top, width1, "Crosstab...", info.popupMenuIns(81), true, true, false, null, info.isObjectInSection(), buffer);
	    top += 18;
        menuitem(info, newline, level, "inschart", top, width1, "Chart...", info.popupMenuIns(80), true, true, false, null, info.isObjectInSection(), buffer);
	    top += 18;
        menuitem(info, newline, level, "inslabel", top, width1, "Label...", info.popupMenuIns(71), buffer);
	    top += 18;
        menuitem(info, newline, level, "insdbfield", top, width1, "DBField...", info.popupMenuIns(72), buffer);
	    top += 18;
        menuitem(info, newline, level, "insformula", top, width1, "Formula...", info.popupMenuIns(74), buffer);
	    top += 18;
        menuitem(info, newline, level, "inssummary", top, width1, "Summary...", info.popupMenuIns(73), buffer);
	    top += 18;
        menuitem(info, newline, level, "insparameter", top, width1, "Parameter...", info.popupMenuIns(75), buffer);
	    top += 18;
        menuitem(info, newline, level, "insspfield", top, width1, "Special&nbsp;Field...", info.popupMenuIns(76), buffer);
	    top += 18;
        // Section opens initSecDlg with operation 77 and ty=true, instead of using popupMenuIns.
        menuitem(info, newline, level, "inssection", top, width1, "Section...",
                new StringBuffer().append("initSecDlg('").append("connect").append("','").append(
                    77).append("&").append("ty").append("=true&").append(
                    "hd").append('=').append("');").toString(),
                    buffer);
        top += 18;
        menuitem(info, newline, level, "insgroup", top, width1, "Group...", info.popupMenuIns(78), buffer);
	    top += 18;

        indent(buffer, newline, --level);
        buffer.append("</div>");
        comment(buffer, newline, level, "Format menu sheet");
        // Thirteen 18px items plus 1px give the 235px height.
        level = drawSubMenu(info, newline, level, "fmtpopupmenu", 125, 235, "popupmenu", buffer);
        top = 0;
        width1 = 123;
        menuitem(info, newline, level, "fmtcrosstab", top, width1, "Crosstab...", info.popupMenuFmt(24,  200), true, true, false, null, info.isObjectType(34), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtchart", top, width1, "Chart...", info.popupMenuFmt(24,  201), true, true, false, null, info.isObjectType(71), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtlabel", top, width1, "Label...", info.popupMenuFmt(2), true, true, false, null, info.isObjectType(257), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtdbfield", top, width1, "DBField...", info.popupMenuFmt(6), true, true, false, null, info.isObjectType(258), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtformula", top, width1, "Formula...", info.popupMenuFmt(9), true, true, false, null, info.isFormulaOrSummary(258, true), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtsummary", top, width1, "Summary...", info.popupMenuFmt(7), true, true, false, null, info.isFormulaOrSummary(258, false), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtparameter", top, width1, "Parameter...", info.popupMenuFmt(8), true, true, false, null, info.isObjectType(261), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtspfield", top, width1, "Special&nbsp;Field...",info.popupMenuFmt(10), true, true, false, null, info.isObjectType(260), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtsection", top, width1, "Section...", info.popupMenuFmt(11), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtgroup", top, width1, "Group...", info.popupMenuFmt(34), buffer);
	    top += 18;
        // Sort posts operation 131 through setConnect instead of using popupMenuFmt.
        menuitem(info, newline, level, "fmtsort", top, width1, "Sort...",
                new StringBuffer().append("setConnect('").append("connect").append("','").append(
                    131).append("')").toString(), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, width1, "Report...", info.fmtPR(19), buffer);
	    top += 18;
        menuitem(info, newline, level, null, top, width1, "Page...", info.fmtPR(17), buffer);

        // The first close ends the format sheet and the second ends the popout wrapper.
        indent(buffer, newline, --level);
        buffer.append("</div>");
        indent(buffer, newline, --level);
        buffer.append("</div>");

        return buffer;
    }
}
