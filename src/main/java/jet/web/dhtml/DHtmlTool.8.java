package jet.web.dhtml;
import java.util.Hashtable;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	DHTMLService dhtmlService;
	static final String[] iconFiles = { "group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", "subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif" };

	public StringBuffer getCustomize(RptRuntimeInfo info, String uri, boolean hasFieldType)
	{
		String sd = "\r\n";
		int level = 0;
		StringBuffer sb = new StringBuffer(4096);

		String s, color = "#BDCBD6";
		int popupWidth = 446, popupHeight = 330;

		info.prepare();
		getPopupSize(info, popupWidth, popupHeight);

		if (hasFieldType)
		{
			// The four script arrays are filled before the dialog markup is written.
			sb.append("<script language='javascript'>").append("var selected;");
			sb.append("hidden = new Array();");
			getToolsTable(info, sb, false, false);
			sb.append("shown = new Array();");
			getToolsTable(info, sb, true, false);
			sb.append("defaulthidden = new Array();");
			getToolsTable(info, sb, false, true);
			sb.append("defaultshown = new Array();");
			getToolsTable(info, sb, true, true);
			sb.append("</script>");
			int dialogLevel = beginClassDialog(info, uri, level++, "", 0, 0, -1, -1, "", "block", false, "dialog", sb);

			// available tools
			label(info, uri, level, 6, 10, 193, "<strong>&nbsp;Available&nbsp;Tools</strong>", null, null, color, null, 11, sb);
			sb.append("<div id=\"");
			sb.append("");
			sb.append("\" style=" + "\"" + "position:absolute; overflow:auto; left: 10px; top:25px; width:193px; height:182px; z-index:1; background-color: #ffffff; " + "\" class=\"ListBox\" >");
			sb.append("<table id='hidden' border='0' width='100%' cellpadding='0' cellspacing='0' style='font-size: 11px;'>");
			sb.append("</table>");
			sb.append("</div>");

			imageButton(info, uri, level, "add_item", 216, 80, true, null, getImgSrc(info, "add_item_g.gif"), "toRight()", sb);
			imageButton(info, uri, level, "delete_item", 216, 113, true, null, getImgSrc(info, "delete_item_g.gif"), "toLeft();", sb);

			// selected tools
			label(info, uri, level, 6, 248, 209, "<strong>&nbsp;Selected&nbsp;Tools</strong>", null, null, color, null, 11, sb);
			imageButton(info, uri, level, null, 415, 7, true, null, getImgSrc(info, "ad_up.gif"), "moveUp();", sb);
			imageButton(info, uri, level, null, 440, 7, true, null, getImgSrc(info, "ad_down.gif"), "moveDown();", sb);
			sb.append("<div id=\"");
			sb.append("");
			sb.append("\" style=" + "\"" + "position:absolute; overflow:auto; left:248px; top:25px; width:209px; height:182px; z-index:1; background-color: #ffffff; " + "\" class=\"ListBox\" >");
			sb.append("<table id='shown' border='0' width='100%' cellpadding='0' cellspacing='0' style='font-size: 11px;'>");
			sb.append("</table>");
			sb.append("</div>");

			s = "line_1.gif";
			sb.append("<div id=\"");
			sb.append("");
			sb.append("\" style=" + "\"" + "position:absolute; left:0px; top:225px; width:100%; height:2px; z-index:1; " + "\">");
			sb.append(new StringBuffer().append("<img src=\"").append(getImgSrc(info, s)).append("\" width=\"100%\" height=\"2\">").toString());
			sb.append("</div>");

			button(uri, level, 236, 10, 80, 0, "", "", "Default", "reset();", true, sb);
			button(uri, level, 236, 208, 80, 0, "", "", "OK", new StringBuffer().append("refreshToolbar(").append(253).append(");").toString(), true, sb);
			button(uri, level, 236, 294, 80, 0, "", "", "Cancel", "window.close();", true, sb);
			button(uri, level, 236, 380, 80, 0, "", "", "Help", getHelpAction(info, 187), true, sb);

			indent(sb, uri, dialogLevel);
			sb.append("</div>" + sd);

			// Runs after the dialog markup so the elements it may use already exist in the page.
			sb.append("<script language='javascript'>doDefault();</script>");
		}
		indent(sb, uri, --level);
		return sb;
	}

	public StringBuffer getSortSubMenu(RptRuntimeInfo info, String s, int level)
	{
		StringBuffer sb = new StringBuffer(1024);
		int y = 0, width = 146, height = 36, overflow = 0;

		comment(sb, s, level, "Sort Menu");
		int menuLevel = beginMenuSheetWithOverflow(info, s, level, "sortmenu", 0, 0, width, height, overflow, "menuSort", sb);
		menuitem(info, s, menuLevel, "groupsort", y, width, "Sort on Groups", new StringBuffer().append("showInfoPanel('info_groupsort', 'imggroupsortcheck', '").append(46).append("&isPopUp=true").append("','").append("groupSortBtn").append("')").toString(), false, false, info.isGroupSortChecked(), "imggroupsortcheck", sb);
		// Each item takes 18px; the 36px sheet height holds these two items.
		y += 18;
		menuitem(info, s, menuLevel, "sort ", y, width, "Sort on Detail", new StringBuffer().append("showInfoPanel('info_sort', 'imgsortcheck', ").append(46).append(",'").append("sortBtn").append("')").toString(), false, false, info.isSortChecked(), "imgsortcheck", sb);
		y += 18;

		// Closes the sheet opened by beginMenuSheetWithOverflow at the caller's level.
		indent(sb, s, --menuLevel);
		sb.append("</div>");
		return sb;
	}

	StringBuffer getServerInfo(String[][] serverInfo, String s, int level)
	{
		String p1, p0;
		StringBuffer sb = new StringBuffer(512);

		// A null array yields an empty buffer with no comment.
		if (serverInfo != null)
		{
			comment(sb, s, level, "server information");
			for (int i = 0; i < serverInfo.length; i++)
			{
				p0 = serverInfo[i][0];
				// Rows without a value are skipped; the id is optional and omitted when null.
				if (p0 == null)
					continue;

				indent(sb, s, level);
				sb.append("<input ");
				p1 = serverInfo[i][1];
				if (p1 != null)
					sb.append("id=\"").append(p1).append("\" ");
				sb.append("type=\"hidden\" value=\"");
				appendAttributeText(sb, p0);
				sb.append("\"></input>");
			}
			return sb;
		}
		return sb;
	}

	/**
	 * Escapes the five characters that could end or break a double-quoted attribute value. Each
	 * character is handled once, so an existing "&amp;" becomes "&amp;amp;" rather than being
	 * kept. An empty string appends nothing; text must not be null, which getServerInfo ensures by
	 * skipping null values.
	 */
	private static void appendAttributeText(StringBuffer sb, String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
	}

	public StringBuffer getNaviMenuSheet(String runtimeId, String s, int level)
	{
		return getNaviMenuSheet(getRuntimeInfo(runtimeId), s, level);
	}

	public StringBuffer getNaviMenuSheet( RptRuntimeInfo info,String s, int level)
	{
		int pn = info.getCurrentPageNumber();
		int tpn = info.getTotalPageNumber();

		int y, width = 100;
		StringBuffer sb = new StringBuffer(1024);

		if (info.showNaviMenu)
		{
			comment(sb, s, level, "Navigation menu sheet");

			indent(sb, s, level);
			sb.append("<div id=\"naviout\">");
			level++;
			y = beginMenuSheet(info, s, level, "navisheet", 102, 72, "navimenu", sb);
			// First and Prev are enabled only off page 1, Next and Last only off the last page;
			// with a single page all four are disabled. Items sit 18px apart, filling the 72px
			// sheet.
			menuitem(info, s, y, "first", 0, width, "First&nbsp;Page", info.getFirstPage(), false, false, false, "", pn != 1, true, sb);
			menuitem(info, s, y, "prev", 18, width, "Prev&nbsp;Page", info.getPrevPage(), false, false, false, "", pn != 1, true, sb);
			menuitem(info, s, y, "next", 36, width, "Next&nbsp;Page", info.getNextPage(), false, false, false, "", pn != tpn, true, sb);
			menuitem(info, s, y, "last", 54, width, "Last&nbsp;Page", info.getLastPage(), false, false, false, "", pn != tpn, true, sb);

			// Closes the menu sheet, then the naviout wrapper, each one level lower.
			indent(sb, s, --y);
			sb.append("</div>");
			indent(sb, s, --y);
			sb.append("</div>");
		}
		else
		{
			sb.append("");
		}
		return sb;
	}

	int beginMenuSheet( RptRuntimeInfo info,String s, int level, String panelId, int width, int height, String menuId, StringBuffer sb)
	{
		return beginMenuSheetAt(info, s, level, panelId, 0, 0, width, height, menuId, sb);
	}

	int beginMenuSheetAt( RptRuntimeInfo info,String s, int level, String panelId, int x, int y, int width, int height, String menuId, StringBuffer sb)
	{
		return beginMenuSheetWithOverflow(info, s, level, panelId, x, y, width, height, 0, menuId, sb);
	}

	/**
	 * Opens a menu sheet div and returns level + 1; the caller must later indent at a lower level
	 * and append "</div>". Browsers 1 to 4 get "overflow: auto" for any non-zero overflow. Browser
	 * 0 gets 3 as "overflow: scroll", 1 as "overflow-x: scroll" and any other non-zero value as
	 * "overflow-y: scroll". Other browser codes get no overflow rule.
	 */
	int beginMenuSheetWithOverflow( RptRuntimeInfo info,String s, int level, String panelId, int x, int y, int width, int height, int overflow, String menuId, StringBuffer sb)
	{
		indent(sb, s, level++);
		sb.append("<div id=\"").append(panelId).append("\" name=\"").append(panelId).append("\" class=\"menusheet\" style=\"left: ").append(x).append("px; top: ").append(y).append("px; width: ").append(width).append("px; height: ").append(height).append("px;");
		switch (info.getBrowserName())
		{
			case 1:
			case 2:
			case 3:
			case 4:
				if (overflow != 0)
					sb.append(" overflow: auto;");
				break;
			case 0:
				// 3 scrolls both ways, 1 horizontally, otherwise vertically
				if (overflow != 0)
					sb.append(" overflow").append(overflow == 3 ? ":" : overflow == 1 ? "-x:" : "-y:").append(" scroll;");
				break;
			default:
				break;
		}

		// Closes the style attribute before the optional menu attribute is added.
		sb.append('\"');
		if (menuId != null && menuId.length() > 0)
			sb.append(" menu=\"").append(menuId).append('\"');
		sb.append('>');
		return level;
	}

	public StringBuffer getSearchDlg(RptRuntimeInfo info, String s, int level, int y)
	{
		return getSearchDlg(info, s, level, y, null);
	}

	public StringBuffer getSearchDlg(RptRuntimeInfo info, String s, int level, int y, Hashtable searchProps)
	{
		StringBuffer sb = new StringBuffer(4096);
		String[] col;
		String sl, sval, tt;
		String curtainDis = "none";
		int x, left, pg, origWd = 0, wd = 0, flag = 0;

		String[] dirs = new String[] { "Up", "Down" };
		String[] vals = new String[] { "u", "u" };
		String[] ons = new String[] { info.findUpClk(), info.findUpClk() };
		SearchInfo searchInfo = info.getSearchInfo();

		// With no properties the width is capped at maxSearchWidth. If the natural width exceeds
		// the cap, flag makes the value controls scroll inside a panel of width wd while keeping
		// their full width origWd.
		if (searchProps == null)
		{
			wd = origWd = maxSearchLevel(searchInfo, info.settings.maxSearchWidth, info.settings.searchItemWidth);
			if (origWd > info.settings.maxSearchWidth)
			{
				flag = 1;
				wd = info.settings.maxSearchWidth;
			}
		}
		else
		{
			if (searchProps.get("width") != null)
			{
				// The requested width is stored on info and 107 is kept for labels and margins,
				// e.g. 400 leaves 293 for the controls. A value that is not an integer makes
				// parseInt throw. Properties without "width" leave wd and origWd at 0.
				info.currentSearchDlgWidth = Integer.parseInt(searchProps.get("width").toString());
				int totalWidth = info.currentSearchDlgWidth - 107;

				wd = origWd = maxSearchLevel(searchInfo, totalWidth, info.settings.searchItemWidth);
				if (origWd > totalWidth)
				{
					flag = 1;
					wd = totalWidth;
				}
			}
		}

		x = beginDialog(info, s, level, DHTMLConstant.DLGNAMES[18], 0, 0, -1, -1, null, "block", false, sb);

		// field select
		tt = "Select&nbsp;Field:&nbsp;";
		label(info, s, x, 10, 20, 60, tt, sb);
		col = info.columnNames;
		int colnum = -1;
		// Mapped column names are translated through columnNameMap before being looked up. With no
		// columns, colnum stays -1 and searchInfo.columns is not read.
		if (info.mapColumnNames)
		{
			if (col.length > 0)
			{
				sl = (String) info.columnNameMap.get(searchInfo.columns[searchInfo.columnIndex]);
				colnum = info.indexOfString(col, sl);
			}
		}
		else
		{
			if (col.length > 0)
			{
				colnum = info.indexOfString(col, searchInfo.columns[searchInfo.columnIndex]);
			}
		}

		selectBoxWithDisplay(s, x, 10, 100, wd, "f_sl", null, col, colnum, "", info.findColCh(), !info.isFindTxt() && !searchInfo.contentDisabled, null, sb);

		// range
		tt = "Value&nbsp;Range:&nbsp;";
		label(info, s, x, 41, 12, 60, tt, sb);
		selectBoxWithDisplay(s, x, 41, 100, wd, "spage", null, searchInfo.ranges, searchInfo.rangeIndex, "", info.findPageCh(), !info.isFindTxt(), null, sb);

		// value search
		tt = "&nbsp;Value:&nbsp;";
		label(info, s, x, 73, 44, 30, tt, sb);

		col = searchInfo.values;
		pg = searchInfo.valueIndex + 1;
		sval = searchInfo.getValue();
		y = 73;
		left = 100;
		// The panel is 38px high, so the controls below move down 10px more than without it (115
		// instead of 105).
		if (flag != 0)
		{
			// value controls inside a scroll panel
			sb.append("<div id=\"scrollpanel\" style=\"overflow:auto;height:38px;width:" + wd + "px;top:73px;left:100px;position: absolute;display:block;\">");
			y = 0;
			left = 0;
			// The value select and the text input share one position; isFindTxt decides which of
			// the two gets display none.
			selectBoxWithDisplay(s, x, y, left, origWd, "sval", null, col, pg, "", info.findValCh(), true, info.isFindTxt() ? curtainDis : null, sb);
			textInput(s, x, y, left, origWd, sval, null, "sinput", null, false, null, info.findConVal(), info.findColValKeyUp(), null, info.isFindTxt() ? null : curtainDis, sb);
			sb.append("</div>");
			y = 105 + 10;
		}
		else
		{
			// no scroll panel
			selectBoxWithDisplay(s, x, y, left, wd, "sval", null, col, pg, "", info.findValCh(), true, info.isFindTxt() ? curtainDis : null, sb);
			textInput(s, x, y, left, wd, sval, null, "sinput", null, false, null, info.findConVal(), info.findColValKeyUp(), null, info.isFindTxt() ? null : curtainDis, sb);
			y = 105;
		}

		// Unless column mapping or keepSearchState is on, the content flags are recomputed here;
		// content is disabled when there are no columns. This must stay before the Content
		// checkbox, which reads both flags.
		if (!(info.mapColumnNames || info.keepSearchState))
		{
			searchInfo.content = info.isFindTxt();
			searchInfo.contentDisabled = searchInfo.columns.length == 0;
		}

		// Content
		tt = "Content";
		checkbox(info, s, x, y, 12, 60, "scon", null, null, null, searchInfo.content, searchInfo.contentDisabled, info.findContentClk(), tt, sb);

		// Match Case
		tt = "Match&nbsp;Case";
		checkbox(info, s, x, y + 20, 12, 80, "smat", null, null, null, searchInfo.matchCase, info.findMCClk(), tt, sb);

		// Find whole word
		tt = "Find&nbsp;whole&nbsp;word";
		checkbox(info, s, x, y + 40, 12, 110, "sword", null, null, null, searchInfo.wholeWord, info.findWOClk(), tt, sb);

		// Direction
		tt = "Direction";
		radioGroup(s, x, y, wd, 100, 60, tt, dirs, vals, dirs, searchInfo.searchUp ? 0 : 1, ons, sb, info);

		// group button
		separator(s, x, y + 70, sb);
		// Buttons are 80px wide and 86px apart and right-aligned to the controls. With wd 300 they
		// start at 148, 234 and 320, and Help ends at 400, the right edge of the controls at left
		// 100.
		button(s, x, y + 80, wd - 152, 80, "snext", null, "Next", info.getSearchOk(Integer.toString(11)), sb);
		button(s, x, y + 80, wd - 152 + 86, 80, null, null, "Cancel", info.dialogCancel(), sb);
		button(s, x, y + 80, wd - 152 + 2 * 86, 80, null, null, "Help", getHelpAction(info, 146), sb);

		// Returns to the level of the dialog opened by beginDialog to close its div.
		x--;
		indent(sb, s, x);
		sb.append("</div>");
		return sb;
	}

	public StringBuffer getColFilterList(RptRuntimeInfo info, String s, int y, int x, int wd, int ht, String[][] vals)
	{
		StringBuffer sb = new StringBuffer(4096);
		String id = "colFilterDiv";
		int level = 0;
		comment(sb, s, level, "Column Filter List");
		indent(sb, s, level++);

		sb.append("<div id=\"").append(id).append("\"").append(" style=\"position: absolute; top: ").append(y).append("px; left: ").append(x).append("px; ").append("width: ").append(wd).append("px; height: ").append(ht).append("px; display: none;\">");

		// The list is written only when there are values; the wrapper div starts hidden either
		// way.
		if (vals.length > 0)
			list(s, level, 0, 0, wd, ht, "colFilterLst", null, vals, false, null, null, info.selColFilterVal(), 0, sb);

		level--;
		indent(sb, s, level);
		sb.append("</div>");

		return sb;
	}

	public StringBuffer getEmptyLockPage(String wrapPageId)
	{
		RptRuntimeInfo info = getRuntimeInfo(wrapPageId);
		int msgWidth, msgHeight, msgOrgX, msgOrgY, level = 2;

		StringBuffer sb = new StringBuffer(1024);
		String sd = "\n";

		// Browser 0 loads the plain style sheets and browsers 1 to 4 the ns_ variants; other codes
		// get no header.
		switch (info.getBrowserName())
		{
			case 0:
			{
				String title = info.headerTitle;
				String tt = info.settings.headerPath;

				String[][] monit = new String[][] { { "dialog.js", null }, { "connect.js", null }, { "DHTMLapi.js", null }, { "xmlextras.js", null } };
				String[][] styles = new String[][] { { "dialog.css", null }, { "classic.css", null }, { "ie.css", null } };
				sb.append(getChars(getHeader(title, tt, monit, styles, wrapPageId)));
			}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			{
				String title = info.headerTitle;
				String tt = info.settings.headerPath;

				String[][] monit = new String[][] { { "dialog.js", null }, { "connect.js", null }, { "DHTMLapi.js", null }, { "xmlextras.js", null } };
				String[][] styles = new String[][] { { "ns_dialog.css", null }, { "ns_classic.css", null }, { "ns_ie.css", null } };
				sb.append(getChars( getHeader(title, tt, monit, styles, wrapPageId)));
			}
				break;

			default:
				break;
		}

		sb.append("<script language=\"JavaScript\">\n");
		sb.append("function showLockScreenDialog(){\n");
		sb.append("lockScreen('connect', '250');\n");
		sb.append("}");

		sb.append("function autoRefreahLock(total){\n");
		// Timeouts arrive in seconds and are converted to milliseconds; refreshes shorter than 16
		// seconds are not scheduled.
		sb.append("if ( total < 16 ){return;}\n");
		sb.append("total *= 1000;\n");
		sb.append("var refreshInterval = window.setInterval('refreshActionLock()', total);\n");
		sb.append("}\n");

		sb.append("function refreshActionLock(){\n");
		sb.append("this.able=true;\n");
		sb.append("setSrc('connect', '-1');\n");
		sb.append("window.able=true;\n");
		sb.append("}\n");

		sb.append("function checkExpireLockScreen(maxTimeout){\n");
		sb.append("if ( maxTimeout < 1 ){return;}\n");
		sb.append("maxTimeout *= 1000;\n");
		sb.append("window.setTimeout(\"getObj('warning').style.display='block';\", maxTimeout);\n");
		sb.append("}\n");

		sb.append("function initEvent(){\n");
		sb.append("isTaglib=" + (info.isTaglib ? "true" : "false") + ";");
		switch (info.getBrowserName())
		{
			case 0:
				sb.append("document.body.onmousemove=showLockScreenDialog;\n");
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				sb.append("window.captureEvents(Event.MOUSEMOVE);\n");
				sb.append("window.onmousemove = showLockScreenDialog;\n");
				break;
			default:
				break;
		}
		sb.append("window.setTimeout('this.able=true', 2000);");
		sb.append("}\n");

		sb.append("</script>\n");

		sb.append("<body");
		// Exactly one timer is armed: with autoRefresh the refresh gets the timeout and the expiry
		// warning gets -1, otherwise the reverse. The script functions return early on these
		// values, below 16 and below 1 seconds respectively.
		sb.append(new StringBuffer().append(" onload=\"autoRefreahLock(").append(info.autoRefresh ? info.timeout : -1).append(");").toString());
		sb.append(new StringBuffer().append("checkExpireLockScreen(").append(info.autoRefresh ? -1 : info.timeout).append(");").toString());
		sb.append("initEvent();");
		sb.append("\"");
		sb.append(" oncontextmenu=\"return false;\" style=\"background-color: Background\">");

		// the expiry message is centered in the client area
		msgWidth = 300;
		msgHeight = 40;
		// Centers the message with integer division, e.g. clientWidth 800 gives (800 - 300) / 2 =
		// 250. A client narrower than the message gives a negative offset.
		msgOrgX = (info.clientWidth - msgWidth) / 2;
		msgOrgY = (info.clientHeight - msgHeight) / 2;
		sb.append("<label id=\"warning\" style=\"position: absolute; left: ").append(msgOrgX).append("px; width: ").append(msgWidth).append("px; ").append("top:").append(msgOrgY).append("px; overflow: hidden; text-align: center; display:none; color: highlighttext;\">");
		sb.append("<font size=\"2\">Your runtimeInfo session has expired.  Run a report to start another session.</font>");
		sb.append("</label>");

		// Each row is a value followed by the id of its hidden input.
		String[][] serverInfo = new String[][] { { info.getUri() + '?' + "op=", "user_uri" }, { String.valueOf(86), "op_bresize" }, { "cw", "p_clntwidth" }, { "ch", "p_clntheight" } };
		sb.append(getChars( getServerInfo(serverInfo, "\n\t", level)));
		sb.append(getChars( getConnectFrame(info, sd, level)));
		sb.append(getChars( getFooter()));
		return sb;
	}
}
