package jet.web.dhtml;
import java.util.Vector;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
    static final String[] iconFiles = {
            "group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", "subreport.gif",
            "text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif"};
    /**
     * Evaluated once when the class loads.
     */
    static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    public StringBuffer getReportTab(RptRuntimeInfo r, String prefix, int indent, int left,
                                int top, int width, String divId) {
        StringBuffer out = new StringBuffer(2048);

        comment(out, prefix, indent, "Tab bar");
        // Post-increment: the outer div is written at the current level and its children one level
        // deeper.
        indent(out, prefix, indent ++);
        // A null or empty divId falls back to "tabbar".
        out.append("<div id=\"").append(
                divId != null && divId.length() != 0 ? divId : "tabbar").append(
                "\" class=\"tabbar\" style=\"left: ").append(left).append(
                "px; top: ").append(top).append("px; width: ").append(width)
                .append("px;\">");

        // Fill tabbar with contents
        indent(out, prefix, indent ++);
        // The two tabs swap background images by designMode. Only the tab for the mode not
        // currently shown gets an onclick.
        out.append("<div id=\"reporttab\" class=\"tab\" style=\"left: 0px; "
                +
                        "width: 70px; background-image: url(")
                .append(r.designMode ? getImgSrc(r, "typebg1.gif") : getImgSrc(r, "typebg2.gif"))
                .append(");\"");

        // From the report tab, the request switches design mode off (val=false).
        if (r.designMode)
            out.append(" onclick=\"changeTab(this,'").append("connect").append("','")
                    .append(52).append('&').append("val")
                    .append("=false');");

        out.append("\">");

        label(r, prefix, indent, 0, 10, 50, "Report", out);
        indent(out, prefix, indent);
        // Sits at 60 px inside the 70 px report tab, next to where the designer tab starts at 70
        // px.
        out.append("<img id=\"midimg\" style=\"position: absolute; "
                + "left: 60px; top: 0px;\" " + "src=\"")
                .append(
                        r.designMode ? getImgSrc(r, "type2.gif") : getImgSrc(r, "type3.gif"))
                .append("\" border=\"0\">");
        indent(out, prefix, --indent);
        out.append("</div>");

        indent(out, prefix, indent++);
        out.append("<div id=\"designertab\" class=\"tab\" "
                +
                        "style=\"left: 70px; width: 80px; background-image: url(")
                .append(r.designMode ? getImgSrc(r, "typebg2.gif") : getImgSrc(r, "typebg1.gif"))
                .append(");\"");

        // From the designer tab, the request switches design mode on (val=true).
        if (!r.designMode) out.append(" onclick=\"changeTab(this,'").append(
                "connect").append("','").append(52).append('&').append(
                "val").append("=true');");

        out.append("\">");
        label(r, prefix, indent, 0, 5, 65, "Designer", out);

        indent(out, prefix, indent);
        out.append(
                "<img id=\"imgend\" " + "style=\"position: absolute; "
                        + "left: 70px; top: 0px;\" " + "src=\"")
                .append(
                        getImgSrc(r, r.designMode
                                ? "type51.gif" : "type5.gif")).append("\" border=\"0\">");

        indent(out, prefix, --indent);
        out.append("</div>");

        indent(out, prefix, --indent);
        out.append("</div>");

        return out;
    }

    /**
     * Looks up the runtime info for divId and delegates.
     */
    public StringBuffer getReportMenuSheet(String divId, String title, int indent) {
        return getReportMenuSheet(getRuntimeInfo(divId), title, indent);
    }

    public StringBuffer getReportMenuSheet(RptRuntimeInfo r, String title, int indent) {
        StringBuffer out = new StringBuffer(1024);

        // These flags on r are changed before the booleans below copy them, so the copies already
        // see the restriction. The change stays on r after this call.
        if (r.htmlInfo.report.isBundled()) {
            r.createEnabled = false;
        }

        // Save Result is withdrawn only for a bundled report outside group-sort mode that has no
        // current report.
        if (!r.groupSortMode && r.htmlInfo.report.isBundled() && r.htmlInfo.currentReport == null) {
            r.saveResultEnabled = false;
        }
        int y = 0,
                height = 0;

        boolean dev = !r.designMode && r.exportEnabled,
                isSaveEnab = r.saveEnabled && !r.htmlInfo.report.isBundled(),
                prnt = r.printEnabled,
                create = r.createEnabled,
                saveres = r.saveResultEnabled,
                nrptmode = !r.htmlInfo.report.isBundled(),
                style = r.styleEnabled && r.locked, ren = !r.locked;


        height += create ? 18 : 0;
        // Height is computed before any item is written because openMenuSheet needs it up front.
        // It must equal the final y: 18 px per item and 2 px per separator. Any item or separator
        // added below needs a matching term here.
        height += isSaveEnab ? 36 : 0; // 2 menu items.

         //       Check to display the separating line after first selection portion.
         height += create || isSaveEnab ? (dev || prnt || saveres || nrptmode || style || ren) ? 2 : 0 : 0;
         height += saveres ? 18 : 0;

         //	     Check to display the separating line after second selection portion.
         height += saveres ? (dev || prnt || nrptmode || style || ren) ? 2 : 0 : 0;
         height += dev ? 18 : 0;

         //		 Check to display the separating line.
         height += dev ? (prnt || nrptmode || style || ren) ? 2 : 0 : 0;
         height += style ? 18 : 0;

         //			 Check to display the separating line.
         height += style ? (prnt || nrptmode || ren) ? 2 : 0 : 0;
         height += nrptmode ? 18 : 0;
         height += prnt ? 18 : 0;

         //				 Check to display the separating line.
         height += ren ? (nrptmode || prnt) ? 2 : 0 : 0;
         // 38 is Close (18) plus its trailing separator (2) plus Exit (18).
         height += ren ? 38 : 0; // Close and Exit menu items.


         comment(out, title, indent, "Report menu sheet");
         indent(out, title, indent);
         out.append("<div id=\"reportout\">");
         indent ++;
         // Locked mode uses a wider sheet. Items are 2 px narrower than the sheet.
         int width = (r.locked ? 112 : 102);
         // The indent grows by whatever openMenuSheet reports. The closing tags at the end step it
         // back down.
         indent += openMenuSheet(
                 r, title, indent, "reportsheet", width,
                 height, "reportmenu", out);

         if (create) {
             // A null or empty data-driver string counts as having no data source, unless an HDS
             // is present or group-sort mode is on.
             String val = ((JetString) r.htmlInfo.report.dataDriver).get();
             boolean nodsn = !r.getReportPanel().isHDS() && !r.groupSortMode &&
                    (val == null || val.length() == 0);

             menuitem(
                     r, title, indent, "new", 0, width - 2, "New...",
                     r.newRpt(), false, false, false, "", nodsn, out);

             y += 18;
         }

         if (isSaveEnab) {
             menuitem(
                     r, title, indent, "save", y, width - 2, "Save", r.setSrcToDialog(),
                     false, false, false, "", !r.groupSortMode, out);

             y += 18;

             menuitem(
                     r, title, indent, "save as", y, width - 2, "Save As...",
                     r.showSaveAsDlg(), false, false, false, "", !r.groupSortMode, out);

             y += 18;
         }

        // This uses the same condition as the separator term in the height sum. Keep the two in
        // step.
        if ((create || isSaveEnab) && (dev || prnt || saveres || nrptmode || style || ren)) {
            writeSeparator(title, indent, y, out);
            y += 2;
        }

        if (saveres) {
            menuitem(
                    r, title, indent, "saveresult", y, width - 2,
                    "Save Result...", r.showSaveDlg(), false, false, false, "", !r.hasDesignFlag(),
                    out);

            y += 18;
            writeSeparator(title, indent, y, out);
            y += 2;
        }

        if (dev) {
            menu(r, title, indent, "export", y, width - 2, "expmenu",
                    "Export&nbsp;To", out);

            y += 18;
            writeSeparator(title, indent, y, out);
            y += 2;
        }

        if (style) {
            menu(r, title, indent, "menuStyle", y, width - 2, "stylemenu",
                    "Style", out);

            y += 18;
            writeSeparator(title, indent, y, out);
            y += 2;
        }

        if (nrptmode) {
            // 			 Set specific property sheet.
            String str = 248
                        + "&" + "hd" + "=" + r.htmlInfo.hdValue +
                        "&propertyOp=" + "PAGE";

             // Uses the parent frame's setSrc when it exists and falls back to a local one, so the
             // item works both framed and top-level.
             menuitem(
                     r, title, indent, "pagesetup", y, width - 2, "Page&nbsp;Setup...",
                     "if(parent.setSrc)parent.setSrc('connect', '" + str +
                    "');else if(setSrc)setSrc('connect', '" + str + "');", false, false, out);

             y += 18;
        }

        if (prnt) {
            menuitem(
                    r, title, indent, "printItem", y, width - 2,
                    (r.locked ? "Printable Version" : "Print..."), r.locked ? getPrintVersionDialogAct()
                    : getPrintDialogAct(), false, out);

            y += 18;
        }

        // Mirrors the height term for the separator before Close and Exit.
        if (ren && (nrptmode || prnt)) {
            writeSeparator(title, indent, y, out);
             y += 2;
        }

        if (ren) {
            menuitem(
                    r, title, indent, "closeDetail", y, width - 2,
                    "Close", r.closeDetail(), false, false, false, "", r.infoList.size() > 1, out);

            y += 18;
            writeSeparator(title, indent, y, out);
             y += 2;
        }

        if (ren) {
            menuitem(
                    r, title, indent, null, y, width - 2,
                    "Exit", r.getQuitScript(), false, false, out);

             y += 18;
        }

        indent(out, title, --indent);
        out.append("</div>");
        indent(out, title, --indent);
        out.append("</div>");

        // Submenus are appended after both closing divs, so they sit outside the report menu
        // container.
        if (dev)
            out.append(getChars(getExpMenu(r, title, indent)));

        // The style submenu depends only on r.locked, while the Style item also requires
        // styleEnabled.
        if (r.locked)
            out.append(getChars(getStyleSubMenu(r, title, indent)));

        return out;
    }

    /**
     * Looks up the runtime info for divId and delegates.
     */
    public StringBuffer getViewMenuSheet(String divId, String title, int indent) {
        return getViewMenuSheet(getRuntimeInfo(divId), title, indent);
    }

    public StringBuffer getViewMenuSheet(RptRuntimeInfo r, String title, int indent) {
        StringBuffer out = new StringBuffer(1024);
        int y = 0, height = 0;

        boolean infotext = r.userbarEnabled,
                toc = r.tocEnabled, sort = r.sortEnabled,
                filter = r.filterEnabled;

        height += 18; // Base height.

        height += infotext ? 18 : 0; // User info panel item.
        height += toc ? 18 : 0; // TOC menu item.

        // Unlocked sheets count the navigation bar item. Locked sheets count the skin entry
        // instead.
        if (!r.locked) {
            height += r.navEnabled ? 18 : 0;
            // Nav bar item.
        } else {
            if (r.skinEnabled)
                height += 24;
            // Skin menu item.
        }

        // Check to display the separating line.
        height += infotext || toc || sort || filter ? (r.designMode ? 0 : 2) : 0;

        if (!r.designMode) {
            height += sort ? 18 : 0; // Sort menu item.
            height += filter ? 18 : 0; // Filter menu item.
        }

        // Check to display the separating line.
        height += !r.designMode && r.popupMenuEnabled ? 2 : 0;

        // The pop-up toggle is counted in design mode too, but its separator is not.
        height += r.popupMenuEnabled ? 18 : 0; // Pop-up menu toggle item.

        comment(out, title, indent, "View menu sheet");
        indent(out, title, indent);
        out.append("<div id=\"viewout\">");
        indent ++;
        indent += openMenuSheet(
                r, title, indent, "viewsheet", 146, height, "viewmenu", out);

        if (infotext) {
            menuitem(
                    r, title, indent, "userbarbtn", y, 146,
                    "User&nbsp;Information&nbsp;Panel ", "showInfoPanel('userbar', 'imgusercheck', " +
                    46 + ')', false, false, r.defaultViewOn, "imgusercheck", out);

            y += 18;
        }

        if (toc) {
            menuitem(
                    r, title, indent, "tocitem", y, 146, "TOC", "showInfoPanel('tocbrowser', "
                    + "'imgtoccheck', " + 46 + ",'" + "tocBtn" + "')",
                    false, false, r.tocVisible, "imgtoccheck", out);

            y += 18;
        }

        if (!r.locked) {
            menuitem(
                    r, title, indent, "toolbarbtn", y, 146, "Tool&nbsp;Bar", "showInfoPanel('toolbar', 'imgtoolcheck', " +
                    46 + ')', false, false, r.groupNavEnabled, "imgtoolcheck", out);

            y += 18;

            if (r.navEnabled) {
                menuitem(
                        r, title, indent, "navibarbtn", y, 146, "Navigation&nbsp;Bar", "showInfoPanel('navibar'," +
                        " 'imgnavicheck', " + 46 + ')', false, true, r.enableLinks, "imgnavicheck", out);

                y += 18;
            }
        }

        // Mirrors the separator term in the height sum. In design mode the separator is neither
        // counted nor drawn.
        if ((infotext || toc || sort || filter) && !r.designMode) {
            writeSeparator(title, indent, y, out);
             y += 2;
        }

        if (!r.designMode) {
            if (sort) {
                // The check mark shows isSortLocked().
                menuitem(
                        r, title, indent, "sort", y, 146, "Sort", "showInfoPanel('info_sort', 'imgsortcheck'," +
                        " " + 46 + ",'" + "sortBtn" + "')", false, false, r.isSortLocked(), "imgsortcheck", out);

                y += 18;
            }

            if (filter) {
                // The check mark shows isDirty().
                menuitem(
                        r, title, indent, "filter", y, 146, "Filter", "showInfoPanel('info_filter', 'imgfiltercheck'," +
                        " " + 46 + ",'" + "filterBtn" + "')", false, false, r.isDirty(), "imgfiltercheck", out);

                y += 18;
            }
        }

        // Customize appears only in locked, non-design mode. The separator is drawn only when Sort
        // or Filter came before it.
        if (r.locked && !r.designMode) {
            if (sort || filter) {
                writeSeparator(
                        title, indent, y, out);
                y += 2;
            }

            menuitem(
                    r, title, indent, null, y, 146, "Customize...",
                    "showCustomizeDialog()", false, false, out);

            y += 18;
        }

        if (!r.designMode && r.popupMenuEnabled) {
            writeSeparator(
                    title, indent, y, out);
            y += 2;
        }

        if (r.popupMenuEnabled) {
            menuitem(
                    r, title, indent, null, y, 146, "Pop-up&nbsp;Menu",
                    r.getHover(), false, false, r.popupDefault, "imghovercheck", out);
            y += 18;
        }

        if (r.locked && !r.designMode && r.skinEnabled) {
            writeSeparator(
                    title, indent, y, out);
            y += 2;
            menu(r, title, indent, "menuSkin", y, 146, "skinmenu",
                    "Skin", out);
        }

        indent(out, title, --indent);
        out.append("</div>");
        indent(out, title, --indent);
        out.append("</div>");

        // The skin submenu is appended after the view sheet closes, so it sits outside that
        // container.
        if (r.locked)
            out.append(getChars(getSkinSubMenu(r, title, indent)));

        return out;
    }

    void findConVal(RptRuntimeInfo r, String title, int indent, StringBuffer out) {
        // Assumes the design platform is a chart; any other platform fails this cast.
        JetRptChartPlatform chart = (JetRptChartPlatform) r.designInfo.getPlatform();
        Vector labels = new Vector();

        int row = 0;
        Vector children = chart.getChildren();
        PropertyInfo i = null;
        // The second stack in the group dialog holds the selected tab page.
        IntStack intStack = (IntStack) r.getGroupDialog().stackList.elementAt(1);
        JetRptChartLabel obj = null;
        JRObjectTemplate jrO = null;

        String objName = null;

        String[] names = new String[]{};

        for (int j = 0; j < children.size(); j++) {
            jrO = (JRObjectTemplate) children.elementAt(j);

            // chart label objects
            if (jrO.getObjectType() == 3) labels.add(jrO);
        }

        if (labels.size() > 0) {
            // labelIndex must be a valid index into labels whenever any labels exist. With no
            // labels, obj stays null and every control below falls back to empty or default
            // values.
            obj = (JetRptChartLabel) labels.elementAt(r.getGroupDialog().labelIndex);

            objName = obj.getInstName();
        }

        // The first stack value chooses which tab page opens selected: 0 for label, 1 for font, 2
        // for patterns. Each page closes with a decremented row, and the next page opens at that
        // level, so the three pages are siblings.
        row = openTabPage(title, indent, "chartLabelLabel", intStack.peek(1) == 0, out);

        // These handlers are bound to objName, which is null when there are no labels. s goes on
        // the combo boxes, b and k on the text fields.
        String s = r.propSelCombo(objName),
                b = r.propTFBlur(objName),
                k = r.propTFKeyup(objName);

        // Replaces the empty initial array. When there are no labels it stays empty, and the
        // fallback combo boxes show no options.
        names = new String[labels.size()];

        for (int j = 0; j < labels.size(); j++) {
            names[j] = ((JRObjectTemplate) labels.elementAt(j)).getInstName();
        }

        label(r, title, row, 12, 12, 98, "Label:", null, out);
        writeComboBox(title, row, 12, 80, 153, null,
                null, names, r.getGroupDialog().labelIndex, null, null, out);

        if (obj!= null) {
            i = getPropertyInfo("Text", r, obj);
        }

        label(r, title, row, 44, 12, 80, "Text:", null, out);
        writePropertyField(r, title, row, 44, 80, 130, null, i, out);

        // i is reused from the Text lookup. When obj is null it stays null, so every use below is
        // guarded by the obj == null ternaries.
        if (obj != null) i = getPropertyInfo("TextAlignment", r, obj);
        label(r, title, row, 12, 260, 98, "TextAlignment:", null, out);
        writeComboBox(title, row, 12, 358, 150, obj == null ? null : i.id, null, obj == null ? names :
                i.options, obj == null ? 0 : ((Integer) i.value).intValue(), null, obj == null ? null : s, out);
        indent(out, title, --row);
        out.append("</div>");

        int row2 = openTabPage(title, row, "chartLabelFont", intStack.peek(1) == 1, out);
        label(r, title, row2, 12, 12, 98, "FontFace:", null, out);
        PropertyInfo prefInfo = getPropertyInfo("FontFace", r, obj);
        drawFontFace(r, title, row2, 12, 80, 150, prefInfo, out);

        label(r, title, row2, 44, 12, 85, "FontStyle:", null, out);

        if (obj != null) {
            prefInfo = getPropertyInfo("FontStyle", r, obj);
            writeComboBox(title, row2, 44, 80, 150, obj == null ? null : prefInfo.id, null,
                    obj == null ? names : prefInfo.options, obj == null ? 0 : ((Integer) prefInfo.value).intValue(),
                    null, obj == null ? null : s, out);
        } else {
            writeComboBox(title, row2, 44, 80, 150, null, null, names, 0, null, null, out);
        }

        label(r, title, row2, 76, 12, 82, "FontSize:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("FontSize", r, obj);
            writeTextField(title, row2, 76, 80,
                    148, obj == null ? null : prefInfo.value.toString(),
                    obj == null ? null : prefInfo.id, b, k, out);
        } else
            writeTextField(title, row2, 76, 80, 148, "", null, null, null, out);

        label(r, title, row2, 108, 12, 100, "FontUnderline:", null, out);

        if (obj != null) {
            prefInfo = getPropertyInfo("FontUnderline", r, obj);
            writeComboBox(title, row2, 108, 112, 118, prefInfo.id, null, prefInfo.options,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else writeComboBox(title, row2, 108, 112, 118, null, null, names, 0, null, null, out);

        label(r, title, row2, 12, 260, 125, "FontStrikeThrough:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("FontStrikeThrough", r, obj);
            writeComboBox(title, row2, 12, 385, 123, prefInfo.id, null, prefInfo.options,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else writeComboBox(title, row2, 12, 385, 123, null, null, names, 0, null, null, out);

        label(r, title, row2, 44, 260, 115, "FontSpecialEffect2:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("FontSpecialEffect2", r, obj);
            writeComboBox(title, row2, 44, 385, 123, prefInfo.id, null, prefInfo.options,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else writeComboBox(title, row2, 44, 385, 123, null, null, names, 0, null, null, out);

        label(r, title, row2, 76, 260, 85, "FontColor:", null, out);
        if (obj != null) {
            writePropertyField(r, title, row2, 76, 345, 122, null, getPropertyInfo("FontColor", r, obj), out);
        } else writePropertyField(r, title, row2, 76, 345, 122, null, prefInfo, out);

        indent(out, title, --row2);
        out.append("</div>");

        int row3 = openTabPage(title, row2, "chartLabelPatterns",
                intStack.peek(1) == 2, out);

        label(r, title, row3, 12, 12, 90, "BorderStyle:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("BorderStyle", r, obj);
            writeComboBox(title, row3, 12, 94, 143, prefInfo.id, null, prefInfo.options,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else writeComboBox(title, row3, 12, 94, 143, null, null, names, 0, null, null, out);

        label(r, title, row3, 44, 12, 90, "PenStyle:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("PenStyle", r, obj);
            writeComboBox(title, row3, 44, 94, 143, prefInfo.id, null, prefInfo.options,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else writeComboBox(title, row3, 44, 94, 143, null, null, names, 0, null, null, out);

        label(r, title, row3, 12, 260, 85, "PenColor:", null, out);
        // Only the field depends on obj. The label above is written either way.
        if (obj != null) {
            writePropertyField(r, title, row3, 12, 355, 150, null, getPropertyInfo("PenColor", r, obj), out);
        }

        label(r, title, row3, 44, 260, 85, "PenThickness:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("PenThickness", r, obj);
            writeTextField(title, row3, 44, 355, 150, prefInfo.value.toString(),
                    prefInfo.id, b, k, out);
        } else
            writeTextField(title, row3, 44, 355, 150, "", null, null, null, out);
        // FillPattern offers a single fixed choice.
        String[] values = new String[]{"Color"};

        label(r, title, row3, 76, 12, 125, "FillPattern:", null, out);
        writeComboBox(title, row3, 76, 94, 143, "id", "name",
                 values, 0, null, null, false, out);

        label(r, title, row3, 76, 260, 85, "BackgroundColor:", null, out);
        if (obj != null) {
            writePropertyField(r, title, row3, 76, 375, 130, null, getPropertyInfo("BackgroundColor", r, obj), out);
        }
        indent(out, title, --row3);
        out.append("</div>");
    }

}
