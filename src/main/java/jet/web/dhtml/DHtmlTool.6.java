package jet.web.dhtml;
import jet.report.JetRptCrosstab;
import jet.report.JetRptGroupPanel;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
  static final String[] OBJECT_ICONS = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", "subreport.gif",
      "text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif"};

  /**
   * Builds the main toolbar left to right. segLeft starts at -1, and each block adds its leading
   * gap, places its control, adds the control's width and draws a separator at the new segLeft.
   * Moving a block therefore shifts every later block.
   */
  public StringBuffer getToolbar(String infoId, String runtimeId, int indentSpaces, int top, String name) {
    StringBuffer buffer = new StringBuffer(1024);
    RptRuntimeInfo info = getRuntimeInfo(infoId);
    int segLeft = -1;
    // Set on info before any markup is written, so it is set even for an empty toolbar.
    info.toolbarRendered = true;

    // bundled reports cannot be refreshed, nor saved without a report path
    if (info.htmlInfo.reportEntry.isBundled()) {
      // This must run before the toolbar item loop below, because item 8 is filtered on
      // refreshEnabled. The change also stays on info for later rendering.
      info.refreshEnabled = false;
    }
    // A forced save keeps saving available even for a bundled report with no report path.
    if (!info.saveForced && info.htmlInfo.reportEntry.isBundled() && info.htmlInfo.reportPath == null) {
      info.saveResultEnabled = false;
    }
    comment(buffer, runtimeId, indentSpaces, "Toolbar");

    // The whole bar is displayed only when groupNavEnabled is set, but its content is still built
    // when it is hidden.
    int indentLevel = bar(runtimeId, indentSpaces, (name != null && name.length() != 0) ? name : "toolbar", segLeft,
        top, -1, info.compactToolbar ? info.compactBarHeight : info.toolbarHeight, null, -1,
        info.groupNavEnabled ? "block" : "none",
        info.compactToolbar ? "bar" : "toolbar",
        buffer);

    // Compact bars use the base image folder. Full-size bars use the "large/" subfolder under it.
    String imgPath = getImgSrcPath(info) + (info.compactToolbar ? "" : "large/");
    // Full-size controls sit 3px lower than compact ones.
    int topOffset = info.compactToolbar ? 0 : 3;

    if (info.tocEnabled) {
      segLeft += 5;
      fontlist(info, runtimeId, indentLevel, segLeft, null, null, info.tocVisible,
          true, "showInfoPanel('tocbrowser', 'imgtoccheck', " + 46 + ",'" + "tocBtn" + "')",
          null, null,
          "tocBtn", imgPath + "index.gif", "Table of Contents",
          buffer);
      segLeft += 23;
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
    }

    if (info.menubarEnabled) {
      segLeft += 5;
      buffer.append(getChars(getNewMenubar(infoId, runtimeId, indentLevel, segLeft,
          info.compactToolbar ? -1 : info.renderMode == 0 ? 0 : 0, -1,
          info.compactToolbar ? info.compactBarHeight : info.toolbarHeight - 4, null)));
      segLeft += 55;
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
    }

    if (info.zoomEnabled) {
      segLeft += 5;
      selectBox(runtimeId, indentLevel, 1 + topOffset, segLeft, 65, "zoom", null,
          new String[][]{{"30", "30%"}, {"50", "50%"}, {"75", "75%"}, {"100", "100%"}, {"125", "125%"},
              {"150", "150%"}, {"175", "175%"}, {"200", "200%"}, {"250", "250%"}, {"300", "300%"},
              {"350", "350%"}, {"400", "400%"}},
          info.getZoom(), null, info.getZoomChange(), buffer);
      segLeft += 68;
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
    }

    // Offsets from a starting segLeft s: first at s+10, prev at s+30, next at s+54, last at s+74,
    // page field at s+98, "of" at s+162, total at s+181 and the separator at s+211.
    if (info.pageNavEnabled) {
      int currentPage = info.getCurrentPage();
      int totalPages = info.getTotalPages();

      segLeft += 10;
      // First and Previous are disabled on page 1. Next and Last are disabled when the current
      // page equals the total, so a one-page report disables all four.
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != 1,
          info.getFirstPage(), null, null, "first", imgPath + "vcrhome.gif", "First Page", buffer);
      segLeft += 20;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != 1,
          info.getPrevPage(), null, null, "prev", imgPath + "vcrprev.gif", "Previous Page", buffer);
      segLeft += 24;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != totalPages,
          info.getNextPage(), null, null, "next", imgPath + "vcrnext.gif", "Next Page", buffer);
      segLeft += 20;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != totalPages,
          info.getLastPage(), null, null, "last", imgPath + "vcrend.gif", "Last Page", buffer);
      segLeft += 24;

      // Browser 0 gets a field that also filters pasted input. Browsers 1 to 4 get the plain
      // field. Any other value gets no page field, yet the "of" label still lands at the same
      // offset.
      switch (info.getBrowserName()) {
        case 0:
          addChart(runtimeId, indentLevel, true, 1 + topOffset, segLeft, 50, 0, Integer.toString(info.getCurrentPage()),
              "right", "pagenumber", null, totalPages == 1, null, null, info.checkPageNumber(), info.filterPaste(),
              info.getPageNumber(), null, null, null, null, null, "textfield", buffer);
          break;
        case 1:
        case 2:
        case 3:
        case 4:
          add(runtimeId, indentLevel, true, 1 + topOffset, segLeft, 50, 0, Integer.toString(info.getCurrentPage()),
              "right", "pagenumber", null, totalPages == 1, null, null, info.checkPageNumberOther(),
              info.getPageNumber(), null, null, null, null, null, "textfield", buffer);
          break;
        default:
          break;
      }

      segLeft += 64;
      // The label drops 2px lower in render mode 0.
      label(info, runtimeId, indentLevel, info.renderMode == 0 ? 4 + topOffset : 2 + topOffset, segLeft, 15, "of",
          "lblof", null, null, null, -1, "none", false, "label", buffer);
      segLeft += 19;
      label(info, runtimeId, indentLevel, info.renderMode == 0 ? 4 + topOffset : 2 + topOffset, segLeft, 50,
          Integer.toString(totalPages), "totalpage", null, null, null, -1, "none", false, "label", buffer);
      segLeft += 30;
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
    }

    int[] items = info.toolbarItems;
    if (items != null) {
      for (int index = 0; index < items.length; index++) {
        // item 8 is only shown when refreshing is enabled
        if (items[index] != 8 || info.refreshEnabled) {
          // getCellFields receives the position in the array, not the item code, and returns the
          // next segLeft.
          segLeft = getCellFields(buffer, infoId, runtimeId, indentLevel, segLeft, index);
        }
      }
    }

    // indexOf gives -1 when htmlInfo is not in the list.
    int detailIndex = info.htmlInfoList.indexOf(info.htmlInfo);
    // && binds tighter than ||. The detail buttons show when the current report is past the first
    // of several, or whenever detailNavEnabled is set.
    if (info.htmlInfoList.size() > 1 && detailIndex > 0 || info.detailNavEnabled) {
      segLeft += 10;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, 1 + topOffset, null, null,
          info.getCurrentDetail() != info.getFirstDetail(),
          info.getPrevDetail(), null, null, "preD", getImgSrc(info, "moveup.gif"), "Previous Detail Report",
          buffer);
      segLeft += 25;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, 1 + topOffset, null, null,
          info.getCurrentDetail() != info.getLastDetail(),
          info.getNextDetail(), null, null, "nextD", getImgSrc(info, "movedown.gif"), "Next Detail Report",
          buffer);
      segLeft += 28;
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
    }

    if ((info.toolbarFlags & 0x1000) == 4096) {
      // A separator is drawn before Help as well as after it.
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
      segLeft += info.compactToolbar ? 5 : 10;
      indent(buffer, runtimeId, indentLevel);
      if (info.compactToolbar) {
        // A "helpMethod" entry in customMethods replaces the default help script.
        if (!info.customMethods.containsKey("helpMethod")) {
          fontlist(info, runtimeId, indentLevel, segLeft, null, null, false, true, dataDriver(info, 182), null, null,
              "toolbarhelp", imgPath + "help.gif", "Help", buffer);
        } else {
          fontlist(info, runtimeId, indentLevel, segLeft, null, null, false, true,
              (String) info.customMethods.get("helpMethod"), null, null,
              "toolbarhelp", imgPath + "help.gif", "Help", buffer);
        }
        segLeft += 23;
      } else {
        String overScript = "buttonOn(this)";
        String outScript = "buttonOff(this)";
        dataDriver(info, 182);
        String helpScript;
        if (!info.customMethods.containsKey("helpMethod")) {
          helpScript = dataDriver(info, 182);
        } else {
          helpScript = (String) info.customMethods.get("helpMethod");
        }
        // The full-size help button is 40px wide and swaps its look on hover.
        findValCh(infoId, runtimeId, indentLevel, segLeft, 40, overScript, outScript, helpScript, 0, "Help",
            "toolbarhelp", null, buffer);
        segLeft += 44;
      }
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
    }

    if ((info.toolbarFlags & 0x800) == 2048) {
      segLeft += 5;
      // An "exitMethod" entry in customMethods replaces the default exit script.
      if (!info.customMethods.containsKey("exitMethod")) {
        fontlist(info, runtimeId, indentLevel, segLeft, null, null, false, true, info.getExitScript(), null, null,
            "closereport", imgPath + "closetoolbar.gif", "Exit", buffer);
      } else {
        fontlist(info, runtimeId, indentLevel, segLeft, null, null, false, true,
            (String) info.customMethods.get("exitMethod"), null, null,
            "closereport", imgPath + "closetoolbar.gif", "Exit", buffer);
      }
      segLeft += 23;
      fmtPR(runtimeId, indentLevel, segLeft, buffer);
    }

    // This closes the div opened by bar(). bar() returned a level one deeper than the opening tag.
    indentLevel--; indent(buffer, runtimeId, indentLevel);
    buffer.append("</div>");
    return buffer;
  }

  public StringBuffer getToolbar(RptRuntimeInfo info, String runtimeId,
      int indentSpaces, int top) {
    // Left, width and height are passed as -1 and the name as null, so the bar gets the id
    // "toolbar".
    return getToolbar(info, runtimeId, indentSpaces, -1, top, -1, -1, null);
  }

  public StringBuffer getUserbar(RptRuntimeInfo info, String runtimeId,
      int indentSpaces, int top) {
    // The bar spans the canvas width at a fixed height of 18px.
    return getUserbar(info, runtimeId, indentSpaces, 0, top,
        info.canvasWidth, 18);
  }

  public StringBuffer getUserbar(RptRuntimeInfo info, String runtimeId,
                int indentSpaces, int left, int top, int width,
                int height) {
    StringBuffer buffer = new StringBuffer(2048);
    comment(buffer, runtimeId, indentSpaces, "User bar");

    int indentLevel = indentSpaces;

    indent(buffer, runtimeId, indentLevel++);
    buffer.append("<div id=\"").append("userbar");
    buffer.append("\" style=\"left: ").append(left);
    buffer.append("px; top: ").append(top);
    buffer.append("px; width: ");
    addElement(buffer, width);
    buffer.append("; height: ");
    addElement(buffer, height);

    String reportFile = info.htmlInfo.reportPath;
    // With the design flag set, reportPath must be non-null. The file name is replaced by the
    // instance name plus ".cls", keeping the directory and its trailing slash. For example,
    // "a/b/r.cls" becomes "a/b/<inst>.cls". With no slash the result is just "<inst>.cls".
    if (info.hasDesignFlag()) {
      reportFile = reportFile.substring(0, reportFile.lastIndexOf("/") + 1);
      reportFile += ((JetRptGroupPanel) info.getFirstEditor().getReport()).getInstName()
          + ".cls";
    }
    buffer.append("; display: ").append(info.defaultViewOn ? "block" : "none").append(";\">");

    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;");
    buffer.append("<B>User</B>:&nbsp;" + info.getUserInfo().userName);
    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    buffer.append("<B>Catalog</B>:&nbsp;" + info.customTitle);
    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    buffer.append("<B>Report</B>:&nbsp;" + reportFile);
    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

    indentLevel--;
    indent(buffer, runtimeId, indentLevel);
    buffer.append("</div>");
    return buffer;
  }

  /**
   Create a toolbar to include resort/refilter components.
   */
  public StringBuffer getToolbar(
      RptRuntimeInfo info, String runtimeId, int indentSpaces, int left, int top,
      int width, int height, String name) {
    StringBuffer buffer = new StringBuffer(2048);
    comment(buffer, runtimeId, indentSpaces, "Toolbar");

    int indentLevel = bar(runtimeId, indentSpaces, (name != null && name.length() != 0)? name : "toolbar", left,
        top, width, height, null, -1,
        info.groupNavEnabled ? "block" : "none",
        buffer);

    // When groupNavEnabled is false, only an empty hidden div is emitted.
    if (info.groupNavEnabled) {
      int segLeft = 0;

      if (info.saveResultEnabled) {
        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            info.showSaveDlg(), null,
            getImgSrc(info, "save.gif"),
            info.designMode ? "Save Report" : "Save Result",
            buffer);

        segLeft += 30;
        fmtPR(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.printEnabled) {
        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            getPrintDialogAct(), "printBtn",
            getImgSrc(info, "print.gif"), "Print",
            buffer);
        segLeft += 30;
        fmtPR(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.unredoEnabled) {
        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, info.hasUndo(),
            info.getMenuOffScript(), "undo", getImgSrc(info, "undo.gif"),
            "Undo", buffer);
        segLeft += 25;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, info.canUndo(),
            info.getMenuClickScript(), "redo", getImgSrc(info, "redo.gif"),
            "Redo", buffer);
      }

      // One separator follows the Undo/Redo pair. With the gaps that is 10 + 25 + 30 px in total.
      if (info.unredoEnabled) {
        segLeft += 30;
        fmtPR(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.tocEnabled) {
        segLeft += 10;

        fontlist(info, runtimeId, indentLevel, segLeft, null, null, info.tocVisible,
            true, "showInfoPanel('tocbrowser', 'imgtoccheck', " + 46 + ",'" + "tocBtn" + "')",
            null, null,
            "tocBtn", getImgSrc(info, "showside.gif"), "Table of Contents",
            buffer);

        segLeft += 30;
        fmtPR(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.searchEnabled) {
        int searchFlag = info.getSearchFlag();

        segLeft += 10;

        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            info.showFindDlg(), null,
            getImgSrc(info, "search.gif"), "Search",
            buffer);

        segLeft += 25;
        // Find Previous is disabled while bit 0x10 of the search flag is set. Find Next is
        // disabled while bit 0x1 is set.
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null,
            (searchFlag & 0x10) != 16,
            info.menuOffScript(true), "findprev",
            getImgSrc(info, "searchprev.gif"),
            "Find Previous", buffer);

        segLeft += 25;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null,
            (searchFlag & 1) != 1,
            info.menuOffScript(false), "findnext",
            getImgSrc(info, "searchnext.gif"),
            "Find Next", buffer);

        segLeft += 30;
        fmtPR(runtimeId, indentLevel, segLeft, buffer);
      }

      /** This feature is disabled in design mode
       */
      if (!info.designMode) {
        boolean addGap = false;
        if (info.sortEnabled) {
          segLeft += 10;

          fontlist(info, runtimeId, indentLevel, segLeft, null, null, info.isSortLocked(),
              true, "showInfoPanel('info_sort', 'imgsortcheck', " + 46 + ",'" + "sortBtn" + "')",
              null, null,
              "sortBtn", getImgSrc(info, "sort.gif"), "Sort",
              buffer);
          addGap = true;
        }

        if (info.filterEnabled) {
          // The 25px step clears the sort button when it is present. Otherwise 10px is the normal
          // leading gap.
          segLeft += info.sortEnabled ? 25 : 10;

          fontlist(info, runtimeId, indentLevel, segLeft, null, null, info.isDirty(),
              true, "showInfoPanel('info_filter', 'imgfiltercheck', " + 46 + ",'" + "filterBtn" + "')",
              null, null,
              "filterBtn", getImgSrc(info, "filter.gif"), "Filter",
              buffer);
          addGap = true;
        }

        // Sort and Filter share one trailing separator, which is drawn only if either was shown.
        if (addGap) {
          segLeft += 30;
          fmtPR(runtimeId, indentLevel, segLeft, buffer);
        }


        if (info.refreshEnabled) {
          segLeft += 10;
          toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
              info.getSrcScript(), null,
              getImgSrc(info, "refreshdata.gif"), "Refresh",
              buffer);
        }
        if (info.resetEnabled) {
          // Same spacing rule as Sort/Filter: 25px after Refresh, 10px when Refresh is absent.
          segLeft += (info.refreshEnabled ? 25 : 10);
          toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
              info.setSrcToFrame(), null,
              getImgSrc(info, "refresh.gif"), "Reset",
              buffer);
        }

        if (info.refreshEnabled || info.resetEnabled) {
          segLeft += 30;
          fmtPR(runtimeId, indentLevel, segLeft, buffer);

        }
      }
      if (info.skinEnabled) {
        segLeft += 10;
        label(info, runtimeId, indentLevel, 2, segLeft, 60, "Select Skin", "lblss", buffer);
        segLeft += 60;
        selectBox(runtimeId, indentLevel, 1, segLeft, 125, null, null, info.pageNames, info.sessionCount,
                  null, info.getSkinChange(), buffer);
      }

      if (info.lockEnabled) {
        // 135 spans the 125px skin select box plus a 10px gap.
        segLeft += 135;
        fmtPR(runtimeId, indentLevel, segLeft, buffer);

        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            info.showEmptyLockScreenScript(), null,
            getImgSrc(info, "lock.gif"), "Lock Screen",
            buffer);
      }
    }
    indentLevel--; indent(buffer, runtimeId, indentLevel);
    buffer.append("</div>");
    return buffer;
  }


  public int getLabelSheet(RptRuntimeInfo info, String runtimeId, final int indentSpaces, final int top, final int left, final int width, final int height, final int mode, final StringBuffer dlgContentBuffer){
    // Mode 2 is passed through to openSheetDiv as a flag. The returned level is where the inner
    // div is written.
    int indent = openSheetDiv(runtimeId, indentSpaces, "crosLablSheet", mode == 2, dlgContentBuffer);
    indent(dlgContentBuffer, runtimeId, indent++);
    dlgContentBuffer.append("<div id=").append(26).append(" style=\"position: absolute; top: ");
    dlgContentBuffer.append(top);
    dlgContentBuffer.append("; left: ");
    dlgContentBuffer.append(left);
    dlgContentBuffer.append("px; width: ");
    dlgContentBuffer.append(width);
    dlgContentBuffer.append("px; height: ");
    dlgContentBuffer.append(height);
    dlgContentBuffer.append("px;\">");

    // The return value is unused. The call stays ahead of the read of info.groupDialog below.
    info.getGroupDialog();
    // The group dialog's crosstab must be a JetRptCrosstab, or this cast throws.
    JetRptCrosstab crosstab = (JetRptCrosstab) info.groupDialog.crosstab;

    int topStart = 0;
    final int prefLabelWidth = 140;

    // Column titles start at the top of the sheet.
    indent = getLabelTable(info, crosstab.getColTextFields(), runtimeId, indent, topStart, 0, width, prefLabelWidth,
                "Column Title", "190&ty=3",
                "199&ty=0&row=",
                "199&ty=1", dlgContentBuffer);

    // Row titles start at a fixed 165px, so the column table must fit above that.
    indent = getLabelTable(info, crosstab.getRowTextFields(), runtimeId, indent, 165, 0, width, prefLabelWidth,
                "Row Title", "190&ty=4",
                "199&ty=2&row=",
                "199&ty=3", dlgContentBuffer);

    // This closes the inner div, then the sheet div opened by openSheetDiv. The level returned is
    // one below openSheetDiv's result.
    indent--;
    indent(dlgContentBuffer, runtimeId, indent);
    dlgContentBuffer.append("</div>");

    indent--;
    indent(dlgContentBuffer, runtimeId, indent);
    dlgContentBuffer.append("</div>");
    return indent;
  }
  
}
