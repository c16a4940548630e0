package jet.web.dhtml;
import jet.report.JetRptSystemField;
import jet.util.HtmlEncoding;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant 
{

	static final String[] iconFiles = { "group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", 
			"subreport.gif", "text.gif","sum.gif", "parameter.gif", "sysfield.gif", "image.gif", 
			"udo.gif", "label.gif" };

	/**
	 * Resolved once, when the class loads, and shared by all instances.
	 */
	final static String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

	String layoutScript = "layout.js";

	// script called on load and on resize of the main page
	String resizeHandler = "doResize()";


    StringBuffer getGroupCriterTable(RptRuntimeInfo info, String crlf, int indent) {
        StringBuffer buff = new StringBuffer(4096);
        DialogInfo dInfo = info.getGroupDialog();
        int iSize = dInfo.leftItems.size();

        this.indent(buff, crlf, indent++);
        buff.append("<div id=").append("critbl").append(" style=\"");
        buff.append("position: absolute; top: 54px; left: 12px; width: 375px; height: 120px; ");
        buff.append("border-style: inset; border-width: 1px; background-color: white; overflow: auto;\">");

        this.indent(buff, crlf, indent++);
        buff.append("<table width=\"100%\" border=\"1\" align=\"left\"  cellspacing=\"0\" bordercolor=\"#e0e0e0\">");
        this.indent(buff, crlf, indent++);
        buff.append("<tr>");

        this.indent(buff, crlf, indent);
        buff.append("<td width=\"20%\" nowrap align=\"center\" style=\"font-size: 11px;\"><b>Group Name</b></td>");
        this.indent(buff, crlf, indent);
        buff.append("<td width=\"25%\" nowrap align=\"center\" style=\"font-size: 11px;\"><b>Operator</b></td>");
        this.indent(buff, crlf, indent);
        buff.append("<td nowrap align=\"center\" style=\"font-size: 11px;\"><b>Operand</b></td>");
        // The indent steps back before the closing tag, so the data rows that follow sit at the
        // same depth as the header row.
        this.indent(buff, crlf, --indent);
        buff.append("</tr>");
        for (int i1 = 0; i1 < iSize; i1++)
		    appendGroupCriterRow(crlf, indent,
			    (GroupCriterInfo)dInfo.leftItems.elementAt(i1),
			    i1,
			    buff);

        this.indent(buff, crlf, --indent);
        buff.append("</table>");
        this.indent(buff, crlf, --indent);
        buff.append("</div>");
        return buff;
    }


  // lays out the chart sub-type cells three per row, padding the last row with hidden cells
  void getBackground(String crlf, int indent, String[] images, String[] titles, int[] subTypes,
      int curSubType, String onclick, StringBuffer buff) {
    // Rounds up so a partial last row still gets a row: 7 images give 7/3 + 1 = 3 rows, and 6
    // images give exactly 2.
    int iRows = images.length / 3 + ((images.length % 3 == 0) ? 0 : 1);
    this.indent(buff, crlf, indent++);
    buff.append("<tbody id=\"tbody1\">");
    for (int iRow = 0; iRow < iRows; iRow++) {
      this.indent(buff, crlf, indent++);
      buff.append("<tr id=\"tr1\" align=\"center\">");
      for (int iCol = 0; iCol < 3; iCol++) {
        if (images.length > (3 * iRow + iCol)) {
          this.indent(buff, crlf, indent++);
          buff.append("<td id=\"td1\" ");
          // The selected cell is matched by its position in the arrays, not by the value in
          // subTypes, so curSubType is a zero-based cell index.
          if (curSubType == (3 * iRow + iCol))
            buff.append("class=\"").append("chartSubTypeSel").append('"');
          else
            buff.append("class=\"").append("chartSubTypeUnsel").append('"');

          // titles and subTypes must be at least as long as images, because each real cell reads
          // all three arrays at the same index.
          buff.append(" subtype=\"").append(subTypes[3 * iRow + iCol]).append("\" ");
          // A null or blank handler leaves the cell with no onclick attribute at all.
          if (onclick != null && onclick.trim().length() > 0)
            buff.append("onclick=\"").append(onclick).append('"');
          buff.append(">");

          this.indent(buff, crlf, indent);
          buff.append("<img src=\"images/").append(images[3 * iRow + iCol]);
          buff.append("\" width=\"50\" height=\"50\" ").append("hspace=\"18\" vspace=\"2\"><br>");
          buff.append(titles[3 * iRow + iCol]);
          this.indent(buff, crlf, --indent);
          buff.append("</td>");
        }
        else {
          // Hidden filler cells keep the last row at three columns, so the visible cells stay the
          // same width as the rows above.
          this.indent(buff, crlf, indent++);
          buff.append("<td width=\"117\" style=\"visibility:hidden\">&nbsp;");
          this.indent(buff, crlf, --indent);
          buff.append("</td>");
        }
      }
      this.indent(buff, crlf, --indent);
      buff.append("</tr>");
    }
    this.indent(buff, crlf, --indent);
    buff.append("</tbody>");
  }

	public StringBuffer getMainPageHeader(String iKey, String crlf, int indent, int iBar) {
		return getMainPageHeader(getRuntimeInfo(iKey), crlf, indent, iBar);
	}

 	public StringBuffer getNavibar(String iKey, String crlf, int indent, int left) {
 		return getNavibar(getRuntimeInfo(iKey), crlf, indent, left);
 	}

 	public StringBuffer getNavibar(String iKey, String crlf, int indent, int top, int left, int width,
 		int height) {
 		return getNavibar(getRuntimeInfo(iKey), crlf, indent, top, left, width, height, null);
 	}

	public StringBuffer getHeader(String systemType, String encoding, String[][] jsFiles,
			String[][] cssFiles, String iKey) {
		return getHeader(systemType, encoding, null, jsFiles, cssFiles, iKey);
	}

	public StringBuffer getHeader(String systemType, String encoding, String[] metas,
			String[][] jsFiles, String[][] cssFiles, String iKey) {
		RptRuntimeInfo info = getRuntimeInfo(iKey);
		StringBuffer buff = new StringBuffer(1024);
		String crlf = "\n";
		int indent = 0;
		String charset = HtmlEncoding.getCharset(encoding);
		buff.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		this.indent(buff, crlf, indent++);
		buff.append("<html>");
		this.indent(buff, crlf, indent++);
		buff.append("<head>");
		this.indent(buff, crlf, indent);
		buff.append("<meta name=\"generator\" Content=\"Acme DHTML\">");
		this.indent(buff, crlf, indent);
		buff.append("<meta http-equiv=\"Content-Type\" content=\"text/html\" charset=\"").append(charset)
			.append("\">");
		// These two lines end with "\r\n" rather than crlf, and they are not indented.
		buff.append("<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\r\n");
		buff.append("<META HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">\r\n");
		if (metas != null) {
			for (int i = 0; i < metas.length; i++) {
				this.indent(buff, crlf, indent);
				buff.append("<meta ").append(metas[i]).append('>');
			}
		}
		this.indent(buff, crlf, indent);
		// getTitle() must not be null here; an empty title falls back to the fixed default.
		if (info.getTitle().length() != 0)
			buff.append("<title>" + info.getTitle() + "</title>");
		else
			buff.append("<title>Powered by JReport</title>");
		if (jsFiles != null) {
			comment(buff, crlf, indent, "script files");
			for (int i = 0; i < jsFiles.length; i++) {
				String file = jsFiles[i][0];
				if (file != null) {
					this.indent(buff, crlf, indent);
					buff.append("<script ");
					String id = jsFiles[i][1];
					// Any file whose name contains "dialog" gets the id "skinjs" in place of the
					// id it was given. This includes "dialog.js" and "ns_dialog.js".
					if (file.indexOf("dialog") != -1)
						id = "skinjs";
					if (id != null)
						buff.append("id=\"").append(id).append("\" ");
					buff.append("language=JavaScript src=\"").append(getJsSrc(info, file)).append("\"></script>");
				}
			}
		}
		if (cssFiles != null) {
			comment(buff, crlf, indent, "css files");
			for (int i = 0; i < cssFiles.length; i++) {
				String file = cssFiles[i][0];
				if (file != null) {
					this.indent(buff, crlf, indent);
					buff.append("<link ");
					String id = cssFiles[i][1];
					// Likewise, a stylesheet with "dialog" in its name is always tagged "skincss",
					// whatever id was passed.
					if (file.indexOf("dialog") != -1)
						id = "skincss";
					if (id != null)
						buff.append("id=\"").append(id).append("\" ");
					buff.append("rel=\"stylesheet\" type=\"text/css\" href=\"").append(getCssSrc(info, file))
						.append("\"></link>");
				}
			}
		}
		this.indent(buff, crlf, --indent);
		// isNoFrame is the negation of frameEnabled, and isTaglib mirrors dirty2. The page scripts
		// read both as globals.
		buff.append("\n<SCRIPT language=JavaScript>isNoFrame = " + !info.frameEnabled
			+ ";isTaglib = " + (info.dirty2 ? "true" : "false") + "</SCRIPT>\n");
		buff.append(" <script>var imgSrcPath =\"").append(getImgSrcPath(info)).append("\";</script> ");
		buff.append("</head>");
		return buff;
	}

	public String getExcelDialogAct(String iKey, boolean option, String target, int width, int height) {
		return getExcelDialogAct(getRuntimeInfo(iKey), option, target, width, height);
	}

	public String getPrintDialogAct() {
		// Always returns "setSrc('connect','213')", whatever the report state.
		return "setSrc('" + "connect" + "','" + 213 + "')";
	}

	public StringBuffer getMainPageHeader(String iKey, String crlf, int indent) {
		return getMainPageHeader(getRuntimeInfo(iKey), crlf, indent);
	}

	/**
	 * Returns an empty string when the key has no runtime info, so callers can append the result
	 * unconditionally.
	 */
	public String getPageSaveBtn(String iKey, String crlf, int indent) {
		RptRuntimeInfo info = getRuntimeInfo(iKey);
		if (info != null) {
			StringBuffer buff = new StringBuffer(128);
			this.indent(buff, crlf, indent);
			buff.append(toolbarBtn("saveRst()", getImgSrc(info, "save.gif"), "Save Result", "", false, 18, 18));
			return buff.toString();
		}
		return "";
	}

	public StringBuffer getBody(int borderWidth, int marginWidth, int iBar, String onload,
			String onresize, String onunload) {
		return getBody(null, borderWidth, marginWidth, iBar, onload, onresize, onunload);
	}

	public StringBuffer getBody(String id, int borderWidth, int marginWidth, int iBar, String onload,
			String onresize, String onunload) {
		return getBody(id, borderWidth, marginWidth, null, iBar, onload, onresize, onunload);
	}

	// the last argument is the key of the runtime info, not an onunload handler
	public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor, int iBar,
			String onload, String onresize, String iKey) {
		// In this overload onunload is always null, and the last string only selects the runtime
		// info.
		return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, null,
			getRuntimeInfo(iKey));
	}

	public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor, int iBar,
			String onload, String onresize, String onunload, String iKey) {
		// A null key passes null runtime info through to the body builder.
		return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, onunload, null,
			iKey == null ? null : getRuntimeInfo(iKey), false);
	}

	public String getPagePrintBtn(String iKey, String crlf, int indent) {
		RptRuntimeInfo info = getRuntimeInfo(iKey);
		if (info != null) {
			StringBuffer buff = new StringBuffer(128);
			this.indent(buff, crlf, indent);
			buff.append(toolbarBtn("showPrintDialog()", getImgSrc(info, "print.gif"), "Print", "", false, 18, 18));
			return buff.toString();
		}
		return "";
	}

	public StringBuffer getMainPageHeader(RptRuntimeInfo info,
 		String crlf, int indent) {
 		// Without an explicit bar mode the main page uses 2, which hides the body scrollbars.
 		return getMainPageHeader(info, crlf, indent, 2);
 	}

	public StringBuffer getMainPageHeader(RptRuntimeInfo info,
			String crlf, int indent, int iBar)
 	{
        StringBuffer buff = new StringBuffer(1024);
		// Browser 0 gets the plain stylesheets and 1 to 4 get the "ns_" ones. Any other value
		// emits no head section, and the body follows directly.
		switch (info.getBrowserName()) {
			case 0:
			{
				String systemType = info.title;
				// This value is passed into getHeader's encoding parameter, so it decides the
				// charset written into the Content-Type meta.
				String imgSrcPath = info.htmlInfo.showSideBar;
				// each entry holds the file name and an optional element id
				String[][] jsFiles =
				{
					{
						"dialog.js", null
					},
					{
						"DHTML.js", null
					},
					{
						"dmpage.js", null
					},
					{
						"connect.js", null
					},
					{
						"DHTMLapi.js", null
					},
					{
						(info.designMode ? "editor.js" : "report.js"), "script"
					},
					{
						"desgdlg.js", null
					},
					{
						"dragOverlayer.js", null
					},
					{
						"tree.js", null
					},
					{
						"util.js", null
					},
					{
						layoutScript, null
					},
					{
						"xmlextras.js", null
					},
					{
					  "default.js", null
					}
				};
				String[][] cssDefs =
				{
					{
						"dialog.css", null
					},
					{
						"classic.css", null
					},
					{
						"ie.css", null
					},
				};
				buff.append(getChars(getHeader(systemType, imgSrcPath,
					jsFiles, cssDefs, info.getRuntimeId())));
				break;
			}
			case 1:
			case 2:
			case 3:
			case 4:
			{
				String systemType = info.title;
				String imgSrcPath = info.htmlInfo.showSideBar;
				String[][] jsFiles =
				{
					{
						"dialog.js", null
					},
					{
						"DHTML.js", null
					},
					{
						"dmpage.js", null
					},
					{
						"connect.js", null
					},
					{	"DHTMLapi.js", null
					},
					{
						(info.designMode ? "editor.js" : "report.js"), "script"
					},
					{
						"desgdlg.js", null
					},
					{
						"dragOverlayer.js", null
					},
					{
						"tree.js", null
					},
					{
						"util.js", null
					},
					{
						layoutScript, null
					},
					{
						"xmlextras.js", null
					},
					{
					  "default.js", null
					}
				};
				String[][] cssDefs =
				{
					{
						"ns_dialog.css", null
					},
					{
						"ns_classic.css", null
					},
					{
						"ns_ie.css", null
					},
				};
				buff.append(getChars(getHeader(systemType, imgSrcPath,
					jsFiles, cssDefs, info.getRuntimeId())));

				break;
			}
		}
		buff.append("<script language=javascript>isNoFrame=" + !info.frameEnabled + ";</script>");
		buff.append("<script language=javascript>childWinObj = null;</script>");
		// The print object is written only when printing is enabled, and always before the body
		// tag.
		if(info.printEnabled) buff.append(getChars(getPrintObject(crlf,indent,"WebBrowser")));
		// The onload is built as one string. With resizeHandler "doResize()", blockCount 4,
		// lockTimeout 30 and autoRefresh off, it becomes
		// "initOPCount(4);doResize();createTimmer(30, 'main');autoRefreah(-1);". A null
		// resizeHandler drops both that call and the onresize handler.
		buff.append(getChars(getBody(null, 0, 0, null, iBar,
			"initOPCount(" + info.blockCount + ");"
				+ (resizeHandler == null ? "" : resizeHandler + ";")
				+ "createTimmer(" + info.lockTimeout + ", 'main');"
				+ "autoRefreah(" + (info.autoRefresh ? info.pageIndex : -1) + ");",
			(resizeHandler == null ? "" : resizeHandler + ";"), null, null, info, true)));
		buff.append("<script language=JavaScript>init("+info.getCurrentIndex()+","+info.getCurrentLevel()+");"+"isTaglib = "+(info.dirty2?"true":"false")+"</script>");
		buff.append(getChars(getServerInfo(new String[][]{
			{info.getUri()+"?"
				+"op"
				+"=",
			"user_uri"},
			{String.valueOf(86),
			"op_bresize"},
			{info.dirty2?"true":"false",
			"user_uri"},
			{"cw",
			"p_clntwidth"},
			{"ch",
			"p_clntheight"}},crlf,indent)));
			
		buff.append(getRunEngineWating(info));
		return buff;
	}

  public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor,
      int iBar, String onload, String onresize, String onunload, RptRuntimeInfo info) {
    return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, onunload, null,
        info, false);
  }

  public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor,
      int iBar, String onload, String onresize, String onunload, String onAfterPrint,
      RptRuntimeInfo info) {
    return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, onunload,
        onAfterPrint, info, false);
  }

  public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor,
      int iBar, String onload, String onresize, String onunload, String onAfterPrint,
      RptRuntimeInfo info, boolean bFocus) {
    // This is appended after any caller onload, separated by ';'. A null onload becomes just this
    // string.
    String defaultOnLoad = "document.onmousemove = hideSystemSelect;document.onclick = hideAllSheets";
    StringBuffer buff = new StringBuffer(256);
    
    this.indent(buff, "\n\t", 0);
    // The context menu is enabled only for the "wsbody" element in framed mode; every other body
    // suppresses it.
    if (info.frameEnabled && id != null && id.equals("wsbody")) {
      buff.append("<body oncontextmenu=\"return(contextMenu(event));\" ");
    }
    else {
      buff.append("<body oncontextmenu=\"return false;\"");
    }
    // bFocus takes priority over the id checks. Focused, "wsbody" and "tocbody" bodies all get the
    // focus handler and the default onload.
    if (bFocus) {
      buff.append(" onfocus=\"fireFocus();\" ");
      buff.append(" onmousemove=\"resetTimmer();vsplitbarmove(event);\" onmouseup=\"vsplitbarup(event);\" ");
      onload = (onload == null ? defaultOnLoad : onload + ";" + defaultOnLoad);
    }
    else if ((id != null && id.equals("wsbody")) || (id != null && id.equals("tocbody"))) {      
      buff.append(" onfocus=\"fireFocus();\" ");
      // Framed bodies call the parent window's handlers when they exist and fall back to their
      // own.
      buff.append(" onmousemove=\"if(window.parent.resetTimmer){window.parent.resetTimmer();window.parent.vsplitbarmove(event);}else if(resetTimmer){resetTimmer();vsplitbarmove(event);}\" onmouseup=\"if(window.parent.vsplitbarup)window.parent.vsplitbarup(event);else if(vsplitbarup)vsplitbarup(event);\" ");
      onload = (onload == null ? defaultOnLoad : onload + ";" + defaultOnLoad);
      
    }
    else if(id != null && id.equals("exportWindow")){
    	// the export window gets no mouse handler
    }
    else
      buff.append(" onmousemove=\"resetTimmer();\" ");

    if (id != null)
      buff.append(" id=\"").append(id).append('"');
    if (bgColor != null && bgColor.length() > 0)
      buff.append(" bgcolor=\"").append(bgColor).append('"');
    // Browser 0 uses the "scroll" attribute: iBar 0 is auto, 1 is yes and 2 is no. Any other iBar
    // writes an empty scroll value.
    switch (info.getBrowserName()) {
      case 0:
        buff.append(" scroll=\"");
        switch (iBar) {
          case 0:
            buff.append("auto");
            break;
          case 1:
            buff.append("yes");
            break;
          case 2:
            buff.append("no");
            break;
          default:
            break;
        }
        buff.append('"');
        break;
      // For browser 1 there is no iBar 0 branch, so iBar 0 leaves the style attribute empty.
      case 1:
        buff.append("style=\"");
        switch (iBar) {
          case 1:
            buff.append(" overflow:visible;");
            break;
          case 2:
            buff.append(" overflow:hidden;");
            break;
          default:
            break;
        }
        buff.append('"');
        break;
      case 2:
      case 3:
      case 4:
        buff.append("style=\"");
        switch (iBar) {
          case 0:
            buff.append(" overflow:auto;");
            break;
          case 1:
            buff.append(" overflow:visible;");
            break;
          case 2:
            buff.append(" overflow:hidden;");
            break;
          default:
            break;
        }
        buff.append('"');
        break;
      default:
        break;
    }
    if (onload != null && onload.length() > 0)
      buff.append(" onload=\"").append(onload).append('"');

    if (onresize != null && onresize.length() > 0)
      buff.append(" onresize=\"").append(onresize).append('"');

    if (onunload != null && onunload.length() > 0)
      buff.append(" onunload=\"").append(onunload).append('"');
    // This applies only when a dialog type is on the stack and the browser is not 0. Dialog types
    // 0 and 1 close their window on blur.
    if (info.getGroupDialog().typeStack.size() > 0 && info.getBrowserName() != 0) {
      if (info.getGroupDialog().typeStack.peek() == 1 ||
        info.getGroupDialog().typeStack.peek() == 0) {
        buff.append("onBlur=\"window.close()\"");
      }
      if(info.getBrowserName() != 0){
		// Key code 116 (F5) clears dlgShow before the reload.
		buff.append("onkeyDown=\"if (event.keyCode == 116){dlgShow = false;}\"");
	  }
    }
	//add after print event handler
	if (onAfterPrint != null 
		&& onAfterPrint.length() > 0
	)
		buff.append(" onafterprint=\"").append(onAfterPrint).append('"');
	
    
    buff.append('>');
    if (info != null) {
      // Without focus, the page counters and the title height are written as script variables.
      // With focus, init() receives the same counters instead.
      if(bFocus==false){
	      buff.append("<script language=JavaScript>");
	      buff.append("this.curPage=").append(info.getCurrentIndex()).append(';');
	      buff.append("this.totalPage=").append(info.getCurrentLevel()).append(';');
      	  buff.append("var titleHeight=").append(info.pageSize2).append(";");
      	  buff.append("</script>");
	  }			
      else{
      	buff.append("<script language=JavaScript>init(").append(info.getCurrentIndex()).append(',');
      	buff.append(info.getCurrentLevel()).append(")</script>");	
      }
      // Each pair is a value followed by its field name. The client width and height go out as the
      // literal placeholders "cw" and "ch".
      buff.append(getChars(getServerInfo(new String[][]{
        {info.getUri() + "?"
          +"op"
          +"=",
        "user_uri"},
        {String.valueOf(86),
        "op_bresize"},
        {"cw",
        "p_clntwidth"},
        {"ch",
        "p_clntheight"}}, "\n\t", 2)));
    }
    return buff;
  }
	
	public StringBuffer getNavibar(RptRuntimeInfo info,
 		String crlf, int indent, int left) {
 		// A top and height of -1 are passed through, and the width is taken from the runtime
 		// info's canvas width.
 		return getNavibar(info, crlf, indent, -1, left, info.canvasWidth, -1, null);
 	}

}
