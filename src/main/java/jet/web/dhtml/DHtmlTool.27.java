package jet.web.dhtml;
import java.awt.Point;
import jet.report.JRObjectTemplate;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

    /**
     * Entries are looked up by position, so reordering them changes which icon a given index
     * shows.
     */
    static final String[] iconFiles = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif",
                                       "subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif",
                                       "image.gif", "udo.gif", "label.gif"};

    /**
     * This is read once, when the class is initialised, and shared by all instances.
     */
    final static String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    /**
     * This is the option list of the Function combo in getInsertSummary.
     */
    static final String[] sumFunctionNames;

    /**
     * This emits a select sized to 98% of its container. The option whose position equals
     * defaultIdx is marked selected, so an index outside the list selects none. Handlers that are
     * null or only whitespace are left out, and onFocus always gets a trailing semicolon.
     */
    void selectCombo(String scriptName, int scripttab, String cmbName,
                   String[] eleNames, int defaultIdx, String onChnage, String onFocus, StringBuffer buf) {
            indent(buf, scriptName, scripttab);
            buf.append("<select").append(" id=\"").append(cmbName).append("\"");
            buf.append("   style=\"width : 98%;\"");
            if (onChnage != null && onChnage.trim().length() > 0) {
                buf.append(" onchange=\"").append(onChnage).append("\"");
            }
            if (onFocus != null && onFocus.trim().length() > 0) {
                buf.append(" onfocus=\"").append(onFocus).append(";\"");
            }
            buf.append(">");
            // A null eleNames is checked on every pass and yields an empty select.
            for (int i = 0; eleNames != null && i < eleNames.length; i++) {
                indent(buf, scriptName, scripttab);
                buf.append("<option");
                if (defaultIdx == i) {
                    buf.append(" selected");
                }
                buf.append('>').append(eleNames[i]).append("</option>");
            }
            // Only the local copy is decremented, so the closing tag sits one level out from the
            // options. The caller's level is unchanged.
            scripttab--;
            indent(buf, scriptName, scripttab);
            buf.append("</select>");
        }

        /**
         * left is always written. top, width and height are written only when positive, so zero or
         * negative values leave them to the CSS class. For example, xpos 5, ypos 0, width 16,
         * height 0 gives "left: 5px; width: 16px;".
         */
        void imageButton(RptRuntimeInfo runtime, String scriptName, int scripttab, String imgName,
                           int xpos, int ypos, int width, int height, boolean visible, boolean enabled,
                           String title, String cursor, String src, String onClick, String css,
                           String onMouseUp, String onMouseDown, String onMouseOver, String onMouseOut,
                           StringBuffer buf) {
            indent(buf, scriptName, scripttab);
            buf.append("<img ");
            if (imgName != null) {
                buf.append("id=\"").append(imgName).append("\" ");
            }
            buf.append("class=\"").append(css).append("\" style=\"left: ").append(xpos).append("px;");
            if (ypos > 0) {
                buf.append(" top: ").append(ypos).append("px;");
            }
            if (width > 0) {
                buf.append(" width: ").append(width).append("px;");
            }
            if (height > 0) {
                buf.append(" height: ").append(height).append("px;");
            }
            buf.append(" display: ").append(visible ? "block" : "none").append(";");
            // The disabled look depends on the browser code: 0 gets a Gray filter and 1 to 4 get a
            // gray background. Other codes get no disabled styling.
            if (!enabled) {
                switch (runtime.getBrowserName()) {
                    case 0:
                       buf.append(" filter: Gray();");
                       break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                       buf.append(" background-color: gray;");
                       break;
                }

            }
            
            if (cursor != null && cursor.trim().length() > 0) {
                buf.append(" cursor:").append(cursor);
            }

            // The quote written first here closes the style attribute, and each later segment
            // opens with the quote that closes the previous attribute. Keep this order, or the
            // attribute quotes in the tag no longer pair up.
            buf.append("\" src=\"").append(src);
            if (title != null && title.length() > 0) {
               buf.append("\" title=\"").append(title);
            }

            // This closes the quote left open by src, or by title when a title was written.
            buf.append("\" border=\"0\"");

            if (onClick != null && onClick.length() > 0) {
               buf.append(" onclick=\"").append(onClick).append('"');
            }
            if (onMouseDown != null && onMouseDown.length() > 0) {
               buf.append(" onmousedown=\"").append(onMouseDown).append('"');
            }

            if (onMouseUp != null && onMouseUp.length() > 0) {
               buf.append(" onmouseup=\"").append(onMouseUp).append('"');
            }

            if (onMouseOver != null && onMouseOver.length() > 0) {
               buf.append(" onmouseover=\"").append(onMouseOver).append('"');
            }

            if (onMouseOut != null && onMouseOut.length() > 0) {
               buf.append(" onmouseout=\"").append(onMouseOut).append('"');
            }
            switch (runtime.getBrowserName()) {
               case 1:
               case 2:
               case 3:
               case 4:
                   buf.append(" disabled");
                   break;
           }

            buf.append('>');
        }

        /**
         * When eventName is the literal "Y", the bare property names are used. Otherwise Max and
         * Min take eventName as a prefix and AxisIncrement takes it as a suffix. For example, "X"
         * gives "XMaxValue", "XMinValue" and "AxisIncrementX". The three rows sit at top 12, 44
         * and 76, 32px apart.
         */
        void axisScaleProperties(RptRuntimeInfo runtime,
                      String scriptName, int scrTab,
                       JRObjectTemplate tl,
                      String eventTitle, String eventName,
                      StringBuffer buf) {
          // The runtime is primed with eventTitle for the combo, blur and keyup handlers before
          // any field is drawn.
          runtime.propSelCombo(eventTitle);
          runtime.propTFBlur(eventTitle);
          runtime.propTFKeyup(eventTitle);

          PropertyInfo pop = getPropertyInfo(eventName == "Y" ? "MaxValue" : eventName + "MaxValue",
                                             runtime, tl);
          label(runtime, scriptName, scrTab, 12, 12, 85, "MaxValue:", null,
                buf);
          drawColorCombo(runtime, scriptName, scrTab, 12, 90, 140, null, pop, buf);
          PropertyInfo popMin = getPropertyInfo(eventName == "Y" ? "MinValue" :
                                                eventName + "MinValue", runtime,
                                                tl);

          label(runtime, scriptName, scrTab, 44, 12, 85, "MinValue:", null,
                buf);

          drawColorCombo(runtime, scriptName, scrTab, 44, 90, 140, null, popMin, buf);

          PropertyInfo popInc = getPropertyInfo(eventName == "Y" ? "AxisIncrement" :
                                                "AxisIncrement" + eventName, runtime,
                                                tl);

          label(runtime, scriptName, scrTab, 76, 12, 85, "AxisIncrement:",
                null, buf);

          drawColorCombo(runtime, scriptName, scrTab, 76, 110,
                         120,
                         null, popInc, buf);
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top, int width,
                                             int height) {
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, width, height);
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top, int width,
                                             int height, boolean visible, String bkColor) {
            // The runtime info is looked up once for the call and twice more while building the
            // URL. All three lookups use the same sessionID.
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, width, height,
                                    visible, bkColor, null,
                                    new StringBuffer().append(getRuntimeInfo(sessionID).getUri())
                                    .append('?').append("op").append('=').append(32)
                                    .append('&').append("pn").append('=')
                                    .append(getRuntimeInfo(sessionID).getCurrentIndex()).toString());
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top,
                                             int availibleHeight) {
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, availibleHeight);
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top, int width,
                                             int height, String targetName,
                                             String rptURL) {
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, width, height,
                                    targetName, rptURL);
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime,
                                             String ID, int index,
                                             int left, int top,
                                             int availibleHeight) {
            // The TOC width is subtracted only when the TOC is both enabled and visible. For
            // example, canvasWidth 800 with fixedWidth 200 gives 600, and 800 when either flag is
            // off.
            return getReportBrowser(runtime, ID, index, left, top,
                                    runtime.canvasWidth - (runtime.tocEnabled && runtime.tocVisible?
                                                           runtime.fixedWidth:0),
                                    availibleHeight);
        }

        /**
         * This returns a fresh buffer holding a 6px-wide bar fixed at left 0. It starts hidden,
         * with z-index 1001 to keep it above the page content.
         */
        public StringBuffer getVSplitbar(String scriptName, int scripttab,
                                           int top, int availibleHeight) {
            StringBuffer buf = new StringBuffer();
            indent(buf, scriptName, scripttab);
            buf.append("<div id=\"spliter\" style=\"position: absolute; top: ").append(top).
                    append("px; left: ").append(0).append("px; width: ").append(6).
                    append("px; height: ").append(availibleHeight).append(";");
                    buf.append(" border-top: #cccccc 2px outset; border-left: #cccccc 2px outset; border-right: #cccccc 2px outset;")
                    .append(" border-bottom: #cccccc 2px outset; z-index: 1001; display: none;");
            buf.append("\"></div>");
            return buf;
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime,
                                             String ID, int index,
                                             int left, int top, int width,
                                             int height) {
            // The frame source is the runtime URI with op=32 and the current page index. A URI
            // "/rpt" with index 3 gives "/rpt?op=32&pn=3".
            StringBuffer uri = new StringBuffer();
            uri.append(runtime.getUri());
            uri.append('?').append("op").append('=').append(32)
                    .append('&').append("pn").append('=').append(runtime.getCurrentIndex());

            return getReportBrowser(runtime, ID, index, left, top, width, height, null, uri.toString());
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime, String ID,
                                             int index, int left, int top,
                                             int width,
                                             int height, boolean visible,
                                             String bkColor) {
            StringBuffer uri = new StringBuffer();
            uri.append(runtime.getUri());
            uri.append('?').append("op").append('=').append(32)
                    .append('&').append("pn").append('=').append(runtime.getCurrentIndex());

            return getReportBrowser(runtime, ID, index, left, top, width, height, visible,
                                    bkColor, null, uri.toString());
        }

        /**
         * With frames off, the report is inlined into a scrolling div together with its two
         * stylesheets. With frames on, an iframe loads rptURL instead, or "report.htm" when rptURL
         * is null or empty. In both branches the element id falls back to "report" when targetName
         * is null or empty.
         */
        public StringBuffer getReportBrowser(RptRuntimeInfo runtime, String ID,
                                             int index, int left, int top,
                                             int width,
                                             int height, boolean visible,
                                             String bkColor,
                                             String targetName,
                                             String rptURL) {
            StringBuffer buf = new StringBuffer(1024);
            comment(buf, ID, index, "Report browser");
            indent(buf, ID, index);

            if (!runtime.frameEnabled) {
                // This rule is emitted ahead of the stylesheet links so that .pageStyle content
                // starts hidden.
                buf.append("<style> .pageStyle{display:none;} </style>");
                buf.append("<link id=\"reportpagecss\" rel=\"stylesheet\" type=\"text/css\" href=\"").append(runtime.getUri() + "/" +
                            runtime.getRptCss(true)).append(
                            "\"></link>").append(
                            "<link id=\"reportDynamicCss\" rel=\"stylesheet\" type=\"text/css\" href=\"")
                            .append(runtime.getUri() + "/" +
                                    runtime.getDynamicCss()).append("\"></link>");
                buf.append("<div id=\"").append(!(targetName == null || targetName.length() == 0) ? targetName : "report").append(
                        "\" style=\"overflow:");
                // Only scrollOffset 0, 1 and 2 map to a value. Any other value leaves "overflow:"
                // empty.
                switch (runtime.scrollOffset) {
                case 0:
                    buf.append("auto");
                    break;
                case 1:
                    buf.append("scroll");
                    break;
                case 2:
                    buf.append("hidden");
                    break;
                }
                buf.append(
                        ";position: absolute; left: ").append(left).append(
                        "px; top: ").append(top).append("px; width: ").append(width).append(
                        "px; height:").append(height)
                        .append("px;display:").append(visible ? "block" : "none")
                        .append(";background-color:").append(bkColor).append("; border:2px inset #eeeeee;\" oncontextmenu=\"return(contextMenu(event));\">");
                // The page body is rendered here, inside the div. That is why this branch never
                // needs rptURL.
                buf.append(getReportBodyForNoFrame(runtime, ID, index).toString())
                        .append("</div>");

            } else {
                buf.append("<iframe id=\"").append((targetName == null
                                || targetName.length() == 0)? "report": targetName).append(
                        "\" style=\"position: absolute; left: ")
                        .append(left).append("px; top: ").append(top).append("px; width: ")
                        .append((width == -1 ? (runtime.getBrowserName() == 0 ? "100%": "650px") : width + "px"))
                        .append("; height: ").append((height == -1 ? (runtime.getBrowserName() == 0 ? "100%": "600px") : height + "px"))
                        .append(";display:").append(visible ? "block" : "none")
                        .append(";background-color:").append(bkColor)
                        .append("\" src=\"").append((rptURL == null ||  rptURL.length() == 0) ? "report.htm" : rptURL)
            			.append("\" frameBorder=\"1\" atomicselection=\"no\" allowTransparency='true'></iframe>");
            }
            return buf;
        }

        /**
         * This returns an empty string when the session has no runtime info. The 18x18 sort button
         * passes ri.isSortLocked() to toolbarBtn.
         */
        public String getPageSortBtn(String sessionID, String indentBlank,
                                     int indentSize) {
            RptRuntimeInfo ri = getRuntimeInfo(sessionID);
            if (ri != null) {
                StringBuffer buf = new StringBuffer(128);
                indent(buf, indentBlank, indentSize);
                buf.append(toolbarBtn("showSortPanel()",
                                      getImgSrc(ri, "sort.gif"), "Sort",
                                      "sortBtn", ri.isSortLocked(), 18, 18));
                return buf.toString();
            }
            else {
                return "";
            }
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime,
                                             String ID, int index,
                                             int left, int top, int width,
                                             int height,
                                             String targetName,
                                             String rptURL) {
            // targetName and rptURL are not used: the default target and report URL are always taken
            return getReportBrowser(runtime, ID, index, left, top, width, height, true,
                                    "#FFFFFF", null,
                                    new StringBuffer().append(runtime.getUri()).append('?').append("op")
                                    .append('=').append(32).append('&').append("pn").append('=')
                                    .append(runtime.getCurrentIndex()).toString());

        }

        void getVSplitbar(String scriptName, int scripttab,
                                           String id, int left, int availibleHeight, int blankHeight, String onmousedown, StringBuffer buf) {
            indent(buf, scriptName, scripttab);
            buf.append("<div");
            if(id != null && id.length() > 0)
                buf.append(" id=\"").append(id).append('"');
            buf.append(" class=\"vsplitbar\" style=\"left: ").append(left).append("px;");

            if(availibleHeight > 0)
              buf.append(" top: ").append((availibleHeight + blankHeight)).append("px;");
             if(blankHeight > 0)
              buf.append(" height: ")
                         .append(0)
                         .append("px;");
                         buf.append("\" onmousedown=\"vsplitbardown('").append(47)
                                 .append('&').append("val")
                                 .append('=').append("');\"");


            buf.append("\"></div>");
        }

        /**
         * The frame from beginDialog is always emitted, so the final closing div always has a
         * match. The fields and buttons are drawn only while dialog 31 is shown. dinfo.dirty picks
         * both the title and which OK and Cancel scripts are bound.
         */
        public StringBuffer getPropPageFoot(RptRuntimeInfo runtime, String scriptName, int scripttab) {
           //------------ Private data -------------
           StringBuffer result = new StringBuffer(1024);
           String[] aa = new String[0];
            String onChangeScript = runtime.propSelCombo();
            String onBlurScript = runtime.propTFBlur();
            String onKeyUpScript = runtime.propTFKeyup();
           //------------- Fetch information to draw dialog -------------------
            DialogInfo dinfo = runtime.getGroupDialog();
           boolean visible = dinfo.isShow(31);
           Point loc = getDialogLocation(runtime, 564, 262);

           // Draw content
           if (visible) {
             indent(result, scriptName, scripttab);
             // parentDlg points at dialog 31 when dirty and at dialog 11 otherwise.
             result.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('").append(dinfo.dirty ? DHTMLConstant.DLGNAMES[31]: DHTMLConstant.DLGNAMES[11]).append("');</script>");
           }
            // Dialog frame and title
            scripttab = beginDialog(runtime, scriptName, scripttab, DHTMLConstant.DLGNAMES[31], loc.y, loc.x, 564, 262,
                  dinfo.dirty ? "Page&nbsp;Footer&nbsp;Properties" : "Format&nbsp;Page&nbsp;Footer", visible ? "block" : null, true,
                                  "divDialog", result);

           if (visible) {
               // The top of the first tab stack picks the active tab. A value of 0 shows the
               // Format page and 1 shows the Others page, matching the two checks below.
               tabSheet(runtime, scriptName, scripttab, null, 25, 10, 544, -1, new String[] {"Format",
                                "Others"}, new int[] {90, 90},
                                new String[] {"FormatPage", "OtherPage"},
                       ((IntStack) dinfo.tabStacks.elementAt(0)).peek(0), runtime.getTabSheetScript(0, 0), result);

                int backColorTab = beginTabPanel(runtime, scriptName, scripttab, null, 44, 10, 544, 184, result);
                // Draw format back color group
                backColorGroup(runtime, scriptName, backColorTab, "FormatPage",
                               ((IntStack) dinfo.tabStacks.elementAt(0)).peek(0) == 0,
                                                                "secPgFtBg", result);

                //-------------- Draw common propertyies -----------------
                scripttab = beginTabPage(scriptName, backColorTab, "OtherPage",
                                         ((IntStack) dinfo.tabStacks.elementAt(0)).peek(0) == 1, result);

                PropertyInfo exportToCSV = getSectionProperty("ExportToCSV",
                                                                runtime);
                label(runtime, scriptName, scripttab, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:",
                      result);

              propertyEditor(runtime, scriptName, scripttab, 12, 100, 130,
                                                              exportToCSV, result);

              PropertyInfo exportToXLS = getSectionProperty("ExportToXLS",
                                                              runtime);
              label(runtime, scriptName, scripttab, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:",
                    result);

              propertyEditor(runtime, scriptName, scripttab, 12, 380, 150,
                                                              exportToXLS, result);

              PropertyInfo ifNoRecords = getSectionProperty("SuppressedIfNoRecords",
                   runtime);
              label(runtime, scriptName, scripttab, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:",
                    result);

              propertyEditor(runtime, scriptName, scripttab, 76, 80, 150,
                                                              ifNoRecords, result);

                PropertyInfo recordLoc = getSectionProperty("RecordLocation", runtime);
                label(runtime, scriptName, scripttab, 44, 270, 130, "Record&nbsp;location:", result);

                // recordLoc.value must be an Integer, or this cast throws ClassCastException.
                selectBox(scriptName, scripttab, 44, 380, 150, recordLoc.name,
                          null, recordLoc.valueList,
                          ((Integer)recordLoc.value).intValue(),
                          null,
                          onChangeScript, result);

                PropertyInfo propLabel = getSectionProperty("Label", runtime);
                label(runtime, scriptName, scripttab, 76, 270, 80, "Label:", result);

              // propLabel.value must be non-null, because toString is called on it.
              textField(scriptName, scripttab, 76, 380, 150,
                            propLabel.value.toString(), propLabel.name, onBlurScript, onKeyUpScript,
                                 result);

                PropertyInfo suppressBlankSection = getSectionProperty("SuppressBlankSection", runtime);
                label(runtime, scriptName, scripttab, 108, 12, 80, "Suppress&nbsp;blank&nbsp;section:", result);
                propertyEditor(runtime, scriptName, scripttab, 140, 80, 150,
                       suppressBlankSection, result);

                PropertyInfo suppressInLastPage = getSectionProperty("SuppressInLastPage", runtime);
                label(runtime, scriptName, scripttab, 108, 270, 80, "Suppress&nbsp;in&nbsp;last&nbsp;page:", result);
                propertyEditor(runtime, scriptName, scripttab, 108, 380, 150,
                       suppressInLastPage, result);
                //-------------- Ok Cancel and Help button --------------------------------------

                scripttab--;
                indent(result, scriptName, scripttab);
                result.append("</div>");
                scripttab--;
                indent(result, scriptName, scripttab);
                result.append("</div>");
                button(scriptName, scripttab, 234, 302, 80, 22, "", "Submit1",
                                         "OK",
                    dinfo.dirty ? runtime.fmtSecOK(DHTMLConstant.DLGNAMES[31]) : runtime.propOK(DHTMLConstant.DLGNAMES[31]), result);
                button(scriptName, scripttab, 234, 388,
                                         80, 22,
                                         "", "Submit1", "Cancel",
                                         dinfo.dirty ? runtime.dlgCancel(DHTMLConstant.DLGNAMES[31]) : runtime.propCancel(DHTMLConstant.DLGNAMES[31]),
                                         result);

                button(scriptName, scripttab, 234, 474,
                                         80, 22,
                   "", "Submit1", "Help",
                   getHelpScript(runtime, 175),
                     result);
           }

           // This closes the dialog frame whether or not the dialog is visible.
           scripttab--;
           indent(result, scriptName, scripttab);
           result.append("</div>");
           return result;
    }

    /**
     * The summary dialog is dialog 7, built from indent level 0 with location 0,0 and size -1,-1.
     * The field combo starts at dinfo.startIdx and the function combo starts at dinfo.defaultIdx.
     */
    public StringBuffer getInsertSummary(RptRuntimeInfo runtime,
                                         String scriptName) {
        //------------ Private data -------------
        StringBuffer result = new StringBuffer(4096);

        int scripttab = 0;
        String[] aa = new String[0];

        //------------- Fetch information to draw dialog -------------------

        DialogInfo dinfo = runtime.getGroupDialog();

        boolean visible=dinfo.isShow(7);
        scripttab = beginDialog(runtime, scriptName, scripttab, DHTMLConstant.DLGNAMES[7], 0, 0, -1, -1,
                             dinfo.dirty ? "Insert&nbsp;Summary" : "Format&nbsp;Summary", visible ? "block" : "none", false,
                                    "dialog", result);

        if (visible) {

            // Apply to:
            label(runtime, scriptName, scripttab, 11, 20, 80, "Apply&nbsp;to:",
                  result);
            selectBoxEnabled(scriptName, scripttab, 9, 102,
                             180, "sumFld", "",
                             dinfo.chartNames, dinfo.startIdx, "",
               runtime.getChgSelVal(95 + "&" + "val", 0), false,
               result);
            button(scriptName, scripttab, 9, 300, 80, "",
                   "Submit2", "Properties...", runtime.showPropDlg("dbfield"), result);

            //Function:
            separator(scriptName, scripttab, 41, result);
            label(runtime, scriptName, scripttab, 61, 20, 80, "Function:",
                  result);
            selectBoxEnabled(scriptName, scripttab, 71, 102,
                                                           180, "sumFun",
                                                           "",
                                                           sumFunctionNames, dinfo.defaultIdx, "",
               runtime.getChgSelVal(96 + "&" + "val", 0), false,
                                       result);
            separator(scriptName, scripttab, 111, result);
           button(scriptName, scripttab, 118, 128,
                                    80, "",
                                    "Submit0", "OK", runtime.getFldOK(DHTMLConstant.DLGNAMES[7]),
                                    result);

            button(scriptName, scripttab, 118, 214,
                                    80, "",
                                    "Submit1", "Cancel", runtime.dlgCancel(DHTMLConstant.DLGNAMES[7]),
                                    result);
           button(scriptName, scripttab, 118, 300,
                                    80, "",
                                    "Submit2", "Help", getHelpScript(runtime, 185), result);

         }
         // This closes the dialog div even when the dialog is hidden, matching beginDialog.
         scripttab--;
         indent(result, scriptName, scripttab);
         result.append("</div>");
         return result;
    }

    /**
     * Passing -1 for left, width and height leaves them out of the style, so only top is set.
     */
    int bar(String scriptName, int scripttab, String id, int top,
                   String background, int zIndex, String display, StringBuffer buf) {
       return bar(scriptName, scripttab, id, -1, top, -1, -1, background, zIndex, display, buf);

    }

    /**
     * The opening tag is indented at the caller's level, and the returned value is one deeper.
     * Children use the returned level, and the caller must close the div and step back down. left,
     * width and height appear only when positive, while top is always written. For example, left
     * 0, top 10, width 100 gives " top: 10px; width: 100px;".
     */
    int bar(String scriptName, int scripttab, String id, int left, int top, int width, int height,
                   String background, int zIndex, String display, StringBuffer buf) {
       indent(buf, scriptName, scripttab++);
        buf.append("<div id=\"").append(id).append("\" class=\"bar\"").append(" style=\"")
          .append(left > 0 ? (" left: " + left + "px;") : "")
          .append((" top: " + top + "px;"))
          .append(width > 0 ? (" width: " + width + "px;") : "")
          .append(height > 0 ? (" height: " + height + "px;") : "");
        if (background != null && background.length() > 0) {
              buf.append(" background-color: ").append(background).append(';');
        }
        if (zIndex > 0) {
              buf.append(" z-index: ").append(zIndex).append(';');
        }
        if (display != null && display.length() > 0) {
              buf.append(" display: ").append(display).append(';');

          }
          buf.append("\">");
          return scripttab;

    }

    int bar(String scriptName, int scripttab, String id, int left, int top, int width, int height,
                   String background, int zIndex, String display, String className,
                   StringBuffer buf) {
       // A null or empty class name falls back to "bar", which matches the output of the overloads
       // without a class name.
       if (className== null || className.length() <= 0) className= "bar";

       indent(buf, scriptName, scripttab++);
        buf.append("<div id=\"").append(id).append("\" class=\"").append(className)
          .append("\"")
          .append(" style=\"")
          .append(left > 0 ? (" left: " + left + "px;") : "")
          .append((" top: " + top + "px;"))
          .append(width > 0 ? (" width: " + width + "px;") : "")
          .append(height > 0 ? (" height: " + height + "px;") : "");
        if (background != null && background.length() > 0) {
              buf.append(" background-color: ").append(background).append(';');
        }
        if (zIndex > 0) {
              buf.append(" z-index: ").append(zIndex).append(';');
        }
        if (display != null && display.length() > 0) {
              buf.append(" display: ").append(display).append(';');

          }
          buf.append("\">");
          return scripttab;

    }
    /**
     * This returns the quit script held by the runtime info for this session.
     */
    public String getExitAct(String sessionID) {
       RptRuntimeInfo runtime = getRuntimeInfo(sessionID);
       return runtime.getQuitScript();
    }
}
