package jet.web.dhtml;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
    static final String[] iconFiles = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", "subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif"};
    /**
     * Loaded in both browser script lists, just before xmlextras.js.
     */
    String WARNING = "layout.js";
    /**
     * Called inside tagonload only when non-null; a ";" is appended after it.
     */
    String X_axis = "doResize()";
    
    /**
     * Writes the toolbar button chosen by rows[type] into out and returns the y just below it, so
     * callers can chain calls to stack buttons down the bar. A typical button adds 10 before and
     * 15 (dirty) or 17 after; a separator adds 15 more. For example, Search with dirty false and y
     * = 0 draws at 10, returns 27, or 42 with a separator. A code with no case draws nothing and
     * returns y unchanged.
     */
    private int getCellFields(StringBuffer out, String id, String ctl, int x, int y, int type)
    {
        boolean divide = false;
        RptRuntimeInfo info = ALIGLIST(id);
        int[] rows = info.detailRows;
        int flag = info.getSearchFlag();
        // The dirty flag picks the whole look together: base icons, showMode 0 and the tighter 15
        // spacing, or "large/" icons, showMode 3 and 17 spacing. Change these as a set or the
        // buttons will overlap or drift apart.
        String iconPrefix = new StringBuffer().append(getImgSrcPath(info)).append(info.dirty ? "" : "large/").toString();
        int showMode = info.dirty ? 0 : 3;
        
        // type must be a valid index into detailRows, or this throws
        // ArrayIndexOutOfBoundsException before anything is written.
        switch(rows[type])
        {
//--------------------------------------------------------------------- Search
            case 3:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "search.gif";
                // Only the presence of the key decides the branch, not its value. Whatever the
                // table holds under it is passed as the client action in place of the built-in
                // one.
                if(!info.paramTable.containsKey("searchMethod"))
                {
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, info.showFindDlg(),
                                        null, null, null, icon, "Search", out);
                    
                } else {
                    
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, (String)info.paramTable.get("searchMethod"),
                                        null, null, null, icon, "Search", out);
                }
                y += info.dirty ? 15 : 17;
                divide = isNotValueOperator(rows, type);
                break;
            }
//----------------------------------------------------------------------- Sort
            case 4:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "sort.gif";
                if(!info.paramTable.containsKey("sortMethod"))
                {
                    fontlist(info, ctl, x, y, null, null, info.isSortLocked(),
                                                 true,
                                                 new StringBuffer().append("showInfoPanel('info_sort', 'imgsortcheck', ").append(46).append(",'").append("sortBtn").append("')").toString(),
                                                 null, null,
                                                 "sortBtn", icon, "Sort", out);
                } else {
                    fontlist(info, ctl, x, y, null, null, info.isSortLocked(),
                                                 true,
                                                 (String)info.paramTable.get("sortMethod"),
                                                 null, null,
                                                 "sortBtn", icon, "Sort", out);
                }

                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
//--------------------------------------------------------------------- Filter
            case 5:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "filter.gif";
                if(!info.paramTable.containsKey("filterMethod"))
                {
                    fontlist(info, ctl, x, y, null, null, info.isDirty(),
                                                 true,
                                                 new StringBuffer().append("showInfoPanel('info_filter', 'imgfiltercheck', ").append(46).append(",'").append("filterBtn").append("')").toString(),
                                                 null, null,
                                                 "filterBtn", icon, "Filter", out);
                } else {
                    fontlist(info, ctl, x, y, null, null, info.isDirty(),
                                                 true,
                                                 (String)info.paramTable.get("filterMethod"),
                                                 null, null,
                                                 "filterBtn", icon, "Filter", out);
                }
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
//--------------------------------------------------------------------- Save
            case 6:
            {
                // When this test fails, y and divide stay as they came in, so no gap and no
                // separator are left where the button would have been.
                if(!info.htmlInfo.server.isBundled() || info.htmlInfo.saveTarget != null) // no save button when bundled without a save target
                {
                    String icon;
                    y += 10;
                    icon = iconPrefix + "save.gif";
                    // With the design flag set, Save is drawn disabled and gets no action, even
                    // when saveMethod is supplied.
                    if(!info.paramTable.containsKey("saveMethod"))
                        toolbarButton(info.getRuntimeId(), ctl, x, y,
                                            showMode, null, null, !info.hasDesignFlag(),
									(info.hasDesignFlag() ? null : info.showSaveDlg()),
				null, null, null, icon, info.designMode ? "Save Report" : "Save Result", out);
                    else
                        toolbarButton(info.getRuntimeId(), ctl, x, y,
                                            showMode, null, null, !info.hasDesignFlag(),
									(info.hasDesignFlag() ? null : (String)info.paramTable.get("saveMethod")),
				null, null, null, icon, info.designMode ? "Save Report" : "Save Result", out);
                    divide = isNotValueOperator(rows, type);
                    y += info.dirty ? 15 : 17;
                }
                break;
            }
//---------------------------------------------------------------------- Print
            case 7:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "print.gif";
                if(!info.paramTable.containsKey("printMethod"))
                    toolbarButton(info.getUserInfo().getUserId(), ctl, x, y,
                                        showMode, null, null, true,
                                        getPrintVersionDialogAct(), null,
                                        null, "printBtn", icon, "Printable Version", out);
                else
                    toolbarButton(info.getUserInfo().getUserId(), ctl, x, y,
                                        showMode, null, null, true,
                                        (String)info.paramTable.get("printMethod"), null,
                                        null,"printBtn", icon, "Printable Version", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//---------------------------------------------------------------------- Refresh data
            case 8:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "refreshdata.gif";
                // The design flag disables Refresh and drops its action, the same rule as Save.
                if(!info.paramTable.containsKey("refreshMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, !info.hasDesignFlag(), info.hasDesignFlag() ? null : info.getSrcScript(),
                                        null, null, null, icon, "Refresh", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, !info.hasDesignFlag(), info.hasDesignFlag() ? null : (String)info.paramTable.get("refreshMethod"),
                                                                null, null, null, icon, "Refresh", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//---------------------------------------------------------------------- Refresh to default
            case 9:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "refresh.gif";
                if(!info.paramTable.containsKey("resetMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, info.setSrcToFrame(),
                                        null, null, null, icon, "Reset", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, (String)info.paramTable.get("resetMethod"),
                                        null, null, null, icon, "Reset", out);
                divide = isNotValueOperator(rows, type);
                // Reset steps 13 after itself in dirty mode, not the 15 the other buttons use.
                y += info.dirty ? 13 : 17;
                break;
            }
//--------------------------------------------------------------- Undo
            case 16:
            {
                String icon;
                // Undo and Redo sit closer to the button above in dirty mode (5 instead of 10).
                // Redo also steps less after itself (10 or 15).
                y += info.dirty ? 5 : 10;
                icon = iconPrefix + "undo.gif";
                if(!info.paramTable.containsKey("undoMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.hasUndo(), info.getMenuOffScript(),
                                        null, null, "undo", icon, "Undo", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.hasUndo(),
                                        (String)info.paramTable.get("undoMethod"),
                                        null, null, "undo", icon, "Undo", out);
                y += info.dirty ? 15 : 17;
                // Undo and Redo decide their separator with GRPFLTVALOPT; every other button uses
                // isNotValueOperator.
                divide = GRPFLTVALOPT(rows, type);
                break;
            }
//------------------------------- Redo
            case 17:
            {
                String icon;
                y += info.dirty ? 5 : 10;
                icon = iconPrefix + "redo.gif";
                if(!info.paramTable.containsKey("redoMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.canUndo(), info.getMenuClickScript(),
                                        null, null, "redo", icon, "Redo", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.canUndo(), (String)info.paramTable.get("redoMethod"),
                                        null, null, "redo", icon, "Redo", out);
                y += info.dirty ? 10 : 15;
                divide = GRPFLTVALOPT(rows, type);
                break;
            }
//--------------------------------------------------------------- Find Next
            case 18:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "searchnext.gif";
                // Find Next is enabled only while bit 0x01 of the search flag is clear. For
                // example, flag 0x11 disables both Find Next and Find Previous, and flag 0x10
                // disables only Find Previous.
                if(!info.paramTable.containsKey("nextsearchMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, (flag & 1) != 1, info.menuOffScript(false),
                                        null, null, "findnext", icon, "Find Next", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, (flag & 1) != 1, (String)info.paramTable.get("nextsearchMethod"),
                                        null, null, "findnext", icon, "Find Next", out);

                y += info.dirty ? 15 : 17;
                divide = isNotValueOperator(rows, type);
                break;
            }
//--------------------------------------------------------------- Find Prev
            case 19:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "searchprev.gif";
                // The test is true while bit 0x10 is clear; comparing against 16 rather than 0 is
                // what makes the set bit disable the button.
                if(!info.paramTable.containsKey("presearchMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, (flag & 0x10) != 16, info.menuOffScript(true),
                                        null, null, "findprev", icon, "Find Previous", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, 
                                        showMode, null, null, (flag & 0x10) != 16, (String)info.paramTable.get("presearchMethod"),
                                        null, null, "findprev", icon, "Find Previous", out);
                y += info.dirty ? 15 : 17;
                divide = isNotValueOperator(rows, type);
                break;
            }
//--------------------------------------------------------------- PDF
            case 20:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptopdf.gif";
                // Each built-in export action passes a fixed format code to getSrcScript: HTML 1,
                // PDF 2, Text 3, Excel 4, PostScript 5, RTF 6, XML 7. Keep these codes paired with
                // their icons and labels.
                if(!info.paramTable.containsKey("pdfMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, info.getSrcScript(2), null, null, null, icon, "Export to PDF", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("pdfMethod"),
                                                                null, null, null, icon, "Export to PDF", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- Excel
            case 21:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptoexcel.gif";
                if(!info.paramTable.containsKey("excelMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(4), null, null, null, icon, "Export to Excel", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,showMode, null, null, true, (String)info.paramTable.get("excelMethod"),
                                                               null, null, null, icon, "Export to Excel", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- RTF
            case 22:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptortf.gif";
                if(!info.paramTable.containsKey("rtfMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y ,showMode, null, null, true, info.getSrcScript(6), null, null, null, icon, "Export to RTF", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("rtfMethod"),
                                      null, null, null, icon, "Export to RTF", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- HTML
            case 23:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptohtml.gif";
                if(!info.paramTable.containsKey("htmlMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(1), null, null, null, icon, "Export to HTML", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("htmlMethod"),
                                null, null, null, icon, "Export to HTML", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- TEXT
            case 24:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptotext.gif";
                if(!info.paramTable.containsKey("textMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(3), null, null, null , icon, "Export to Text", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("textMethod"),
                                null, null, null, icon, "Export to Text", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- PS
            case 25:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptops.gif";
                if(!info.paramTable.containsKey("psMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(5), null, null, null, icon, "Export to PostScript", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("psMethod"),
                                null, null, null, icon, "Export to PostScript", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
//--------------------------------------------------------------- XML
            case 26:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptoxml.gif";
                if(!info.paramTable.containsKey("xmlMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(7), null, null, null, icon, "Export to XML", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("xmlMethod"),
                                null, null, null, icon, "Export to XML", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
        }

        // divide stays false for unknown codes, so no separator is drawn for them. When one is
        // drawn, it sits 15 below the button's end and is counted in the returned y.
        if(divide)
        {
            y += 15;
            fmtPR(ctl, x , y, out);
        }
        return y;
    }


    
    /**
     * Writes a script that sets NEWRPTDLG to 62, then appends the crosstab or chart page. Any
     * other component type returns only that script line. A null component type throws
     * NullPointerException at the first equals.
     */
    public StringBuffer newRptPage5(RptRuntimeInfo info, String runId, int propertyId, int isCtrl)
    {
        StringBuffer out = new StringBuffer(1024);
        // Written first, so the page sees NEWRPTDLG before either component page's markup.
        out.append("<script>NEWRPTDLG = ").append(62).append(";</script>\r\n");
        NewReportInfo newrptInfo = info.getNewReportInfo();
        newrptInfo.getComponents();
        
        if(newrptInfo.getComponentType().equals("crosstab"))
            newRptCrosstabPage(info, runId, propertyId, isCtrl, out);
        else
        if(newrptInfo.getComponentType().equals("chart"))
            newRptChartPage(info, runId, propertyId, isCtrl, out);
        return out;
    }

    /**
     * A name containing "report" or "dynamic" anywhere is resolved against the report URI, and
     * this check comes first. Only dialog.css and ns_dialog.css use the prefix folder. For
     * example, with dhtmlJspUrl "/app" and htmlPrefix "p", "dialog.css" becomes
     * "/app/p/css/dialog.css" and "ie.css" becomes "/app/css/ie.css". An empty prefix falls back
     * to "css/".
     */
    public String getCssSrc(RptRuntimeInfo info, String cssName)
    {
        if(cssName.indexOf("report") != -1 || cssName.indexOf("dynamic") != -1)
            return new StringBuffer().append(info.getUri()).append("/").append(cssName).toString();
        String path = info.dhtmlJspUrl;
        path = new StringBuffer().append(path).append("/").toString();
        if((cssName.equals("dialog.css") || cssName.equals("ns_dialog.css")) && info.htmlPrefix.length() > 0)
            return new StringBuffer().append(path).append(info.htmlPrefix).append("/css/").append(cssName).toString();
        else
            return new StringBuffer().append(path).append("css/").append(cssName).toString();
    }

    /**
     * Browser code 0 gets the plain stylesheets and codes 1 to 4 get the "ns_" ones; both use the
     * same script list. Any other code emits no script or link tags but still writes the init
     * script and server info below.
     */
    public StringBuffer getRequiredHTML(String runId)
    {
        RptRuntimeInfo info = ALIGLIST(runId);
        StringBuffer out = new StringBuffer(1024);
        String jsSrc[][] = (String[][])null;
        String cssSrc[][] = (String[][])null;
        String enter = "\n";
        int indent = 0;
        switch(info.getBrowserName())
        {
        default:
            break;

        case 0:
            jsSrc = (new String[][] {
                {
                    "dialog.js", null
                }, {
                    "DHTML.js", null
                }, {
                    "dmpage.js", null
                }, {
                    "connect.js", null
                }, {
                    "DHTMLapi.js", null
                }, {
                    info.designMode ? "editor.js" : "report.js", "script"
                }, {
                    "desgdlg.js", null
                }, {
                    "dragOverlayer.js", null
                }, {
                    "tree.js", null
                }, {
                    "util.js", null
                }, {
                    WARNING, null
                }, {
                    "xmlextras.js", null
                }, {
                    "default.js", null
                }
            });
            // These names must stay in step with getCssSrc, which gives dialog.css its prefix
            // folder only when htmlPrefix is non-empty.
            cssSrc = (new String[][] {
                {
                    "dialog.css", null
                }, {
                    "classic.css", null
                }, {
                    "ie.css", null
                }
            });
            break;

        case 1:
        case 2:
        case 3:
        case 4:
            jsSrc = (new String[][] {
                {
                    "dialog.js", null
                }, {
                    "DHTML.js", null
                }, {
                    "dmpage.js", null
                }, {
                    "connect.js", null
                }, {
                    "DHTMLapi.js", null
                }, {
                    info.designMode ? "editor.js" : "report.js", "script"
                }, {
                    "desgdlg.js", null
                }, {
                    "dragOverlayer.js", null
                }, {
                    "tree.js", null
                }, {
                    "util.js", null
                }, {
                    WARNING, null
                }, {
                    "xmlextras.js", null
                }, {
                    "default.js", null
                }
            });
            cssSrc = (new String[][] {
                {
                    "ns_dialog.css", null
                }, {
                    "ns_classic.css", null
                }, {
                    "ns_ie.css", null
                }
            });
            break;
        }
        if(jsSrc != null)
        {
            comment(out, enter, indent, "script files");
            for(int i = 0; i < jsSrc.length; i++)
            {
                String src = jsSrc[i][0];
                String skin = jsSrc[i][1];
                // A null file name is skipped, so an entry can be blanked without reshaping the
                // table.
                if(src == null)
                    continue;
                indent(out, enter, indent);
                out.append("<script ");
                // Any file name containing "dialog" gets the id skinjs (skincss for stylesheets)
                // in place of its listed id. Only one such file per list keeps the element id
                // unique.
                if(src.indexOf("dialog") != -1)
                    skin = "skinjs";
                if(skin != null)
                    out.append("id=\"").append(skin).append("\" ");
                out.append("language=JavaScript src=\"").append(getJsSrc(info, src)).append("\"></script>");
            }
        }
        if(cssSrc != null)
        {
            comment(out, enter, indent, "css files");
            for(int i = 0; i < cssSrc.length; i++)
            {
                String src = cssSrc[i][0];
                String skin = cssSrc[i][1];
                if(src == null)
                    continue;
                indent(out, enter, indent);
                out.append("<link ");
                if(src.indexOf("dialog") != -1)
                    skin = "skincss";
                if(skin != null)
                    out.append("id=\"").append(skin).append("\" ");
                out.append("rel=\"stylesheet\" type=\"text/css\" href=\"").append(getCssSrc(info, src)).append("\"></link>");
            }
        }
        // tagonload runs in this order: initOPCount with the block count, then X_axis (left out
        // when null), then createTimmer with the lock timeout and "main", then autoRefreah.
        // autoRefreah gets the page index, or -1 when auto refresh is off. After these, tagonload
        // installs the mouse and click handlers and sets isTaglib. These names must match the
        // loaded scripts exactly. The server info after it passes the URI ending in "?op=" as
        // user_uri, op code 86 as op_bresize, and the client size names cw and ch.
        out.append("<script language=javascript>\n").append(new StringBuffer().append("isNoFrame=").append(!info.frameEnabled).append(";\n").toString()).append("function tagonload(){\n").append(new StringBuffer().append("initOPCount(").append(info.blockCount).append(");").toString()).append(X_axis != null ? new StringBuffer().append(X_axis).append(";").toString() : "").append(new StringBuffer().append("createTimmer(").append(info.lockTimeout).append(", '").append("main").append("');").toString()).append(new StringBuffer().append("autoRefreah(").append(info.autoRefreshEnabled ? info.pageIndex : -1).append(");").append("document.onmousemove = hideSystemSelect").append(";").append("document.onclick = hideAllSheets").append(";").append("isTaglib = true;").append("}").toString()).append("</script>").append(getChars(getServerInfo(new String[][] {
            {
                new StringBuffer().append(info.getUri()).append("?op=").toString(), "user_uri"
            }, {
                String.valueOf(86), "op_bresize"
            }, {
                "cw", "p_clntwidth"
            }, {
                "ch", "p_clntheight"
            }
        }, enter, indent)));
        return out;
    }
}
