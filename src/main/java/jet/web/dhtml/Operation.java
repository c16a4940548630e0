/*
 * Builds the HTML and JavaScript replies that the report viewer and designer pages receive after
 * each request, writing them straight to the PrintWriter for the current response. Each method
 * takes the per-request RptRuntimeInfo, reads or adjusts its flags, and uses the DHtmlTool field
 * to render markup and the ExportReport field to render report content. The usual reply is:
 * writeHeader, then pairs of printed HTML followed by a changeObjInner, changeSelChildren or
 * changeObjProp call that moves that HTML or value into a named element, then writeStatusScript,
 * then writeFooter. The useFrames flag picks the wrapper for every script: a script element when
 * true, a TEXTAREA named jsText when false. Header and footer markup is written only in frames
 * mode, but writeFooter flushes the writer in both modes.
 */
package jet.web.dhtml;

import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Vector;

import jet.JResource;
import jet.controls.JetObject;
import jet.datastream.JRObjectResult;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPagePanel;

/**
 * Writes the HTML and JavaScript responses that update the DHTML report client.
 */

class Operation implements DHTMLConstant
{

	// DHtml utility tool
	DHtmlTool tool;

	// Export report tool
	ExportReport exportReport;

	/**
	 * Stylesheet writer supplied to the constructor together with tool and exportReport.
	 */
	RptCssWriter cssWriter;

	/**
	 * Writes a full reply that opens a dialog sheet: the script first calls hideSheets so any open
	 * sheet is hidden, then prints the dialog script that rptInfo.buildDialogScript builds from
	 * the sheet width, modal flag, title and requested height and width. writeStatusScript and
	 * writeFooter close the reply the same way as the other full replies.
	 */
	void writeSheetScript(RptRuntimeInfo rptInfo, PrintWriter out, int width, boolean modal, String title, int height_req,
			int width_req) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);

		out.println("if(hideSheets){hideSheets();}");
		out.print(rptInfo.buildDialogScript(width, modal, title, height_req, width_req));

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeSheetScript

	/**
	 * Same dialog reply, but sent through writeDialogSheetScript with -1 for both the dialog
	 * height and the dialog width, so only the requested height and width size the sheet.
	 */
	void writeSheetScriptSized(RptRuntimeInfo rptInfo, PrintWriter out, int width, boolean modal, String title,
			int height_req, int width_req) throws java.io.IOException
	{
		// must assign height and width to sheet
		writeDialogSheetScript(rptInfo, out, width, modal, title, -1, -1, height_req, width_req);
	}// end writeSheetScriptSized

	/**
	 * tool.getLayoutMethod() only decides whether anything is written; the name itself never
	 * enters the script. When it is non-empty, the script calls doResize on the parent window if
	 * that window has one, else on this window. This overload always uses a script element,
	 * whatever the frames mode.
	 */
	public void layoutMethod(PrintWriter out) throws java.io.IOException
	{
		String name = tool.getLayoutMethod();
		if(name != null && name.length() > 0)
		{
			out.write("\n\t<script language=\"JavaScript\">");
			out.write("if(window.parent.doResize) window.parent.doResize();");
			out.write("else if(window.doResize) window.doResize();");
			out.write("\n\t</script>");
		}
	}// end layoutMethod

	/**
	 * Same resize call as the overload above, but wrapped by writeScriptTag and scriptEnd with the
	 * given flag, so passing rptInfo.useFrames yields a jsText TEXTAREA outside frames mode.
	 * Replies that re-render a panel call this so the client lays the page out again.
	 */
	public void layoutMethod(PrintWriter out, boolean ie) throws java.io.IOException
	{
		String name = tool.getLayoutMethod();
		if(name != null && name.length() > 0)
		{
			writeScriptTag(out, ie);
			out.write("if(window.parent.doResize) window.parent.doResize();");
			out.write("else if(window.doResize) window.doResize();");
			scriptEnd(out, ie);
		}
	}// end layoutMethod

	/**
	 * Dialog reply with separate dialog and requested sizes, built through the long
	 * buildDialogScript overload with a fixed set of trailing booleans.
	 */
	void writeDialogSheetScript(RptRuntimeInfo rptInfo, PrintWriter out, int width, boolean modal, String title,
			int height_dialog, int width_dialog, int height_req, int width_req) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);

		out.println("if(hideSheets){hideSheets();}");

		boolean show = true;
		// A width of 1 is the only value that turns show off; every other width passes show as
		// true to the dialog script.
		if(width == 1)
		{
			show = false;
		}
		// Browser code 0 uses the requested height as given; any other code subtracts 6, so a
		// requested height of 300 becomes 294.
		out.print(rptInfo.buildDialogScript(width, modal, title, height_dialog, width_dialog,
				rptInfo.getBrowserName() == 0
				? height_req
				: height_req - 6, width_req, show, false, true, false, false, true, false, false));
		// When the page already holds a dialog_<width> variable of type number or string and
		// bIsIE4 is true, that value is handed to setSrc for the connect frame. For a width of 12
		// the test reads typeof dialog_12.
		out.write("if(bIsIE4 && ( typeof dialog_" + width + " == 'number' || typeof dialog_" + width
				+ " == 'string')) setSrc('connect', dialog_" + width + ", true);");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeDialogSheetScript

	/**
	 * Two-element form of writeSelectDisplayPair; the third and fourth names are null, so only the
	 * first two elements are touched.
	 */
	void writeSelectDisplay(RptRuntimeInfo rptInfo, PrintWriter out, String selName1, String source1, boolean visual1,
			String selName2, String source2, boolean visual2) throws java.io.IOException
	{
		writeSelectDisplayPair(rptInfo, out, selName1, source1, visual1, selName2, source2, visual2, null, true,
				null, true);
	}// end writeSelectDisplay

	/**
	 * Up to four elements in the report frame are shown or hidden. A null name skips that element
	 * entirely. For the first two, a non-null source is also set as the src before the display
	 * change, so a frame gets its new page before it becomes visible.
	 */
	void writeSelectDisplayPair(RptRuntimeInfo rptInfo, PrintWriter out, String selName1, String source1,
			boolean visual1, String selName2, String source2, boolean visual2, String selName3, boolean visual3, String selName4,
			boolean visual4) throws java.io.IOException
	{
		writeHeader(rptInfo, out);
		if(selName1 != null)
		{
			if(source1 != null)
				writeObjProp(rptInfo, out, "report", selName1, "src", source1);
			writeObjProp(rptInfo, out, "report", selName1, "display", visual1 ? "block" : "none");
		}
		if(selName2 != null)
		{
			if(source2 != null)
				writeObjProp(rptInfo, out, "report", selName2, "src", source2);
			writeObjProp(rptInfo, out, "report", selName2, "display", visual2 ? "block" : "none");
		}
		if(selName3 != null)
			writeObjProp(rptInfo, out, "report", selName3, "display", visual3 ? "block" : "none");
		if(selName4 != null)
			writeObjProp(rptInfo, out, "report", selName4, "display", visual4 ? "block" : "none");
		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeSelectDisplayPair

	// write message table content
	void writeMessageBox(RptRuntimeInfo rptInfo, PrintWriter out, String msg) throws java.io.IOException
	{
		// The message is written as raw HTML inside a centered table cell styled by the inline
		// style4 class. No status script is written, so this reply does not reset the able flag or
		// call hideWaitObj.
		writeHeader(rptInfo, out);
		out
				.write("<STYLE type=text/css>.style4 {font-size: 18px; color: #FF6600; font-family: Verdana, Arial, Helvetica, sans-serif;}</STYLE>");
		out.write("<TABLE height='50%' width='100%' border='0'>");
		out.write("<TR><TD class='style4' align='center'>");
		out.write(msg);
		out.write("</TD></TR></TABLE>");
		writeFooter(rptInfo, out);
	}// end writeMessageBox

	// write filter panel
	void writeFilterPanel(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// The empty prefix targets info_filter in the current window rather than the report frame.
		// The panel is re-rendered first and then resized, so its height matches the new number of
		// filter rows.
		writeObjInner(rptInfo, out, "", "info_filter", tool.getFilterPanel(rptInfo, "\n\t", 2, 0));
		resizeFilterPanel(rptInfo, out);
	}// end writeFilterPanel

	// write window close script
	void writePageOpenScript(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Writes its own html, head and body tags instead of calling writeHeader, so the closing
		// script is emitted even when useFrames is false and writeHeader would write nothing. If
		// another window opened this one, it closes; otherwise it replaces its location with
		// about:blank. In frames mode the script acts on the parent window.
		out.println("<html><head></head><body>");

		writeScriptTag(out, rptInfo.useFrames);
		if(rptInfo.useFrames)
		{
			out.write("if (window.parent.opener) window.parent.close();");
			out.write("else {");
			out.write("window.parent.location.replace('about:blank');");
			out.write("}");
		}
		else
		{
			out.write("if (window.opener) window.close();");
			out.write("else{");
			out.write("window.location.replace('about:blank');");
			out.write("}");
		}
		scriptEnd(out, rptInfo.useFrames);
		writeFooter(rptInfo, out);
	}// end writePageOpenScript

	// write crostab divs
	void writeCrosstabDiv(RptRuntimeInfo rptInfo, PrintWriter out, int which) throws java.io.IOException
	{
		// Rebuilds one of three crosstab lists in the report frame. Every case uses the same
		// geometry and differs only in the div and table ids. A which value other than 0, 1 or 2
		// leaves the buffer empty and writes only the header, status script and footer.
		StringBuffer buffer = new StringBuffer(512);
		// write header
		writeHeader(rptInfo, out);

		switch(which)
		{
			case 0 : // column div
			{
				tool.crosstabDiv(rptInfo, "\n\t\t", 0, 26, 0, 246, 84, "crosColDiv",
						"crosColTbl", buffer);
				writeObjInner(rptInfo, out, "report", "crosColDiv", buffer);
				break;
			}
			case 1 : // row div
			{
				tool.crosstabDiv(rptInfo, "\n\t\t", 0, 26, 0, 246, 84, "crosRowDiv",
						"crosRowTbl", buffer);
				writeObjInner(rptInfo, out, "report", "crosRowDiv", buffer);
				break;
			}
			case 2 : // cell div
			{
				tool.crosstabDiv(rptInfo, "\n\t\t", 0, 26, 0, 246, 84, "crosCellDiv",
						"crosCellTbl", buffer);
				writeObjInner(rptInfo, out, "report", "crosCellDiv", buffer);
				break;
			}
		}

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeCrosstabDiv

	void writeSheetSource(RptRuntimeInfo rptInfo, PrintWriter out, String sheetID, String sourceName)
			throws java.io.IOException
	{
		// Points the element sheetID in the report frame at a new source by setting its src
		// property.
		writeHeader(rptInfo, out);

		writeObjProp(rptInfo, out, "report", sheetID, "src", sourceName);

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeSheetSource

	void writeExpiredAlert(RptRuntimeInfo rptInfo, PrintWriter out, boolean retried) throws java.io.IOException
	{
		// Shows the expiry alert and then disposes of the window. In frames mode the parent window
		// closes if another window opened it; otherwise the message is written into the parent
		// document. Outside frames mode the window closes or is blanked, as in
		// writePageOpenScript.
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);
		out.write("alert('Your report has expired ! \\nOpen the report again.');");
		if(rptInfo.useFrames)
		{
			out.write("if (window.parent.opener) window.parent.close();");
			out.write("else window.parent.document.write('Your report has expired ! \\nOpen the report again.');");
		}
		else
		{
			out.write("if (window.opener) window.close();");
			out.write("else{");
			out.write("window.location.replace('about:blank');");
			out.write("}");
		}
		scriptEnd(out, rptInfo.useFrames);

		writeFooter(rptInfo, out);
	}// end writeExpiredAlert

	void writePopoutMenu(RptRuntimeInfo rptInfo, PrintWriter out, int dfltX, int ttlMnuX, int menuX, int exclude)
			throws java.io.IOException
	{
		// The flags are cleared on the shared rptInfo, not on a copy, so they stay false for every
		// later menu built from this runtime info, not only for this reply.
		if(rptInfo.restrictedMenu)
		{
			// disable these menu items
			rptInfo.saveAllEnabled = false;
			rptInfo.saveWithEnabled = false;
			rptInfo.createEnabled = false;
			rptInfo.newFromEnabled = false;
		}

		writeHeader(rptInfo, out);

		// Design mode selects the design popup menu; otherwise the report popup menu is used. Both
		// receive the same default, title and menu x offsets and the exclude value.
		writeObjInner(rptInfo, out, "report", "popout", rptInfo.designMode ? tool.getDesignPopupMenu(rptInfo,
				"\n\t", dfltX, ttlMnuX, menuX, exclude) : tool.getReportPopupMenu(rptInfo, "\n\t", dfltX, ttlMnuX,
				menuX, exclude));
		writeObjProp(rptInfo, out, "report", "colFilterDiv", "display", "none"); // its More... pages the block a heading's list pages

		// The menu HTML is placed before showPopup runs, so the popup opens with the new content.
		writePopupShow(rptInfo, out, "popupmenu");

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writePopoutMenu

	void writePopupShow(RptRuntimeInfo rptInfo, PrintWriter out, String name) throws java.io.IOException
	{
		// Emits showPopup for the given name inside the report frame.
		writeScriptTag(out, rptInfo.useFrames);

		out.write("showPopup('" + "report" + "','" + name + "');");

		scriptEnd(out, rptInfo.useFrames);
	}// end writePopupShow

	public void scriptEnd(PrintWriter out) throws java.io.IOException
	{
		// Closes a script element, as scriptEnd(out, true) does. It pairs with writeScriptStart,
		// which also always opens a script element.
		scriptEnd(out, true);
	}// end scriptEnd

	public void scriptEnd(PrintWriter out, boolean ie) throws java.io.IOException
	{
		// Must be paired with writeScriptTag using the same flag; mixing the flags leaves a script
		// element closed by a TEXTAREA end tag, or the reverse.
		if(ie)
			out.write("\n\t</script>");
		else
			out.write("\n\t</TEXTAREA>");
	}// end scriptEnd

	void writeMenuPopup(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer buffer, String name, boolean place)
			throws java.io.IOException
	{
		// With place true the content goes into the element in the current window (empty prefix);
		// with false it goes into the report frame.
		writeHeader(rptInfo, out);

		if(place)
			writeObjInner(rptInfo, out, "", name, buffer);
		else
			writeObjInner(rptInfo, out, "report", name, buffer);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeMenuPopup

	void writeMenuPopupSimple(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer content, String idName)
			throws java.io.IOException
	{
		// Always targets the report frame; otherwise the same as writeMenuPopup with place false.
		writeHeader(rptInfo, out);

		writeObjInner(rptInfo, out, "report", idName, content);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeMenuPopupSimple

	void writeObjectProperty(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String name, String property,
			String value) throws java.io.IOException
	{
		// For the pseudo-property filter_Opacity, browser code 0 gets filter with an alpha() value
		// and codes 1 to 4 get MozOpacity with a fraction. For example, 25 becomes
		// alpha(Opacity=25) or 0.25, and an empty value stays empty for codes 1 to 4. Other codes
		// and other properties pass through unchanged. Unlike writeObjProp, the call goes to
		// changeObjsProp and the value must be a String.
		if(property.equals("filter_Opacity"))
		{
			switch(rptInfo.getBrowserName())
			{
				case 0 :
					property = "filter";
					value = "alpha(Opacity=" + value + ")";
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					property = "MozOpacity";
					if(!value.equals(""))
						value = "0." + value;
					break;
			}
		}
		writeScriptTag(out, rptInfo.useFrames);

		out.write("\n\t\tchangeObjsProp(");
		out.write("'" + modal + "','" + name + "','" + property + "',");
		out.write("'" + value + "'");
		out.write(");");

		scriptEnd(out, rptInfo.useFrames);

	}// end writeObjectProperty

	public void publishAfterSave(RptRuntimeInfo rptInfo, PrintWriter out, String tip) throws java.io.IOException
	{
		// Confirms a save. In frames mode the alert runs at once; otherwise it is deferred by one
		// millisecond through setTimeout.
		writeHeader(rptInfo, out);
		writeScriptTag(out, rptInfo.useFrames);
		if(rptInfo.useFrames)
			out.write("\n\t\t\talert('" + tip + "');");
		else
			out.write("\n\t\t\tsetTimeout(\"alert('" + tip + "');\", 1);");
		scriptEnd(out, rptInfo.useFrames);

		// The opacity 25 dims undo when no undo step exists and dims redo when redo is not
		// possible; an empty value restores full opacity.
		writeObjectProperty(rptInfo, out, "", "undo", "filter_Opacity", rptInfo.hasUndo() ? "" : "25");
		writeObjectProperty(rptInfo, out, "", "redo", "filter_Opacity", rptInfo.canRedo() ? "" : "25");

		// Toolbar, edit sheet and report sheet are rebuilt from the runtime id so their items
		// reflect the state after the save.
		writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo.getRuntimeId(), "\n",
				2, 1, null));
		writeObjInner(rptInfo, out, null, "editsheet", tool.getEditMenuSheet(rptInfo.getRuntimeId(), "\n",
				2));
		writeObjInner(rptInfo, out, null, "reportsheet", tool.getReportMenuSheet(rptInfo.getRuntimeId(), "\r",
				0));
		if(rptInfo.tocEnabled)
		{
			writeTocTree(rptInfo, out);
		}
		if(!rptInfo.useFrames && rptInfo.getBrowserName() != 0)
		{
			writeScriptTag(out, rptInfo.useFrames);
			// the runtime's main page (282); the page's own address would open the report anew
			out.write("window.location.href='" + rptInfo.getUri() + "?op=" + 282 + "';");
			scriptEnd(out, rptInfo.useFrames);
		}

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

		// The writer is flushed a second time after writeFooter has flushed it, so the reply is
		// sent even if a caller writes nothing more.
		out.flush();

	}// end publishAfterSave

	void writeRelatedFieldLists(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Fills two list boxes for the group relation dialog: relFrom with the dialog's fields and
		// relTo with its relatives. Each list's change handler comes from imgChange with that list
		// first, followed by the shared ids relFrom, relTo and relImg.
		DialogInfo rlnInfo = rptInfo.getGroupDialog();

		writeHeader(rptInfo, out);

		// relative list
		StringBuffer sbfRel = new StringBuffer(512);
		// Both lists share top 46, width 160 and height 90; relFrom sits at x 12 and relTo at x
		// 212, side by side.
		tool.list("\n\t\t", 0, 46, 12, 160, 90, "relFrom", "",
				rlnInfo.getFields(), true, "", rptInfo.imgChange("relFrom", "relFrom",
						"relTo", "relImg"), sbfRel);

		writeSelChildren(rptInfo, out, "report", "relFrom", sbfRel);

		StringBuffer sbfAvl = new StringBuffer(512);
		tool.list("\n\t\t", 0, 46, 212, 160, 90, "relTo", "",
				rlnInfo.getRelatives(), true, "", rptInfo.imgChange("relTo", "relFrom",
						"relTo", "relImg"), sbfAvl);

		writeSelChildren(rptInfo, out, "report", "relTo", sbfAvl);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeRelatedFieldLists

	void writeFindScroll(RptRuntimeInfo rptInfo, PrintWriter out, boolean besides) throws java.io.IOException
	{
		// Replies to a completed find by updating the page display and scrolling to the match.
		writeHeader(rptInfo, out);

		// With besides set, the find dialog (DLGNAMES entry 18) is hidden in frames mode, and the
		// report frame's bDlg flag is cleared whatever the mode.
		if(besides)
		{
			if(rptInfo.useFrames)
				writeObjProp(rptInfo, out, "report", DLGNAMES[18], "display", "none");

			writeScriptTag(out, rptInfo.useFrames);

			if(rptInfo.useFrames)
				out.write("if(window.parent.getObj) window.parent.getObj('" + "report"
						+ "').contentWindow.bDlg = false;else if(getObj) getObj('" + "report"
						+ "').contentWindow.bDlg = false;");
			else
				out.write("bDlg = false;");
			scriptEnd(out, rptInfo.useFrames);
		}

		// total page
		writeObjInner(rptInfo, out, "", "totalpage", new StringBuffer().append(rptInfo.getTotalPages()));

		writePageNavigation(rptInfo, out);

		// The top of the search undo stack is the find just made, so the stack must hold at least
		// one FindInfo. Its result object is the key for both lookups: the HTML section name from
		// getHtmlTable, and the template name from getObjKeys via the result's template.
		FindInfo info = (FindInfo)rptInfo.getSearchInfo().undoStack.peek();
		String sectionName = (String)rptInfo.getHtmlTable().get(info.result);
		String templateName = (String)rptInfo.getObjKeys().get(((JRObjectResult)info.result).getTemplate());

		// The scroll script is written only when both names were found; a result with no rendered
		// section leaves the page without scrolling.
		if(templateName != null && sectionName != null)
		{
			writeScriptTag(out, rptInfo.useFrames);
			out.write("findScroll('" + "report" + "','" + sectionName + "','" + templateName + "','"
					+ "wsbody" + "');");
			scriptEnd(out, rptInfo.useFrames);
		}

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeFindScroll

	void writeInitScripts(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Writes the full start-up reply for a report page: client init, menus and bars, side
		// panels, report script and stylesheets, report body, design context and table of
		// contents. Every later partial update assumes these elements exist.
		writeHeader(rptInfo, out);

		int count = 2;
		String s = "\n";

		writeScriptTag(out, rptInfo.useFrames);

		// The page number and total page count are passed to init as quoted strings, for example
		// init('3','12'). In frames mode init is called on the parent window.
		if(rptInfo.useFrames)
			out.write("this.parent.init('"+rptInfo.getPageNumber()+"','"+rptInfo.getTotalPages()+"');");
		else
			out.write("this.init('"+rptInfo.getPageNumber()+"','"+rptInfo.getTotalPages()+"');");

		scriptEnd(out, rptInfo.useFrames);

		// Sheet menus use the runtime-id toolbar with the root, navigation and drill sheets;
		// classic menus use the report menu, toolbar and navigation bar built from rptInfo.
		if(rptInfo.sheetMenus)
		{
			writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(
					rptInfo.getRuntimeId(), s, count, 1, null));
			writeObjInner(rptInfo, out, null, "rootsheet", tool.getNewMenuSheet(
					rptInfo.getRuntimeId(), s, count));
			writeObjInner(rptInfo, out, null, "navisheet", tool.getNaviMenuSheet(
					rptInfo.getRuntimeId(), s, count));
			writeObjInner(rptInfo, out, null, "newdrillmenu", tool.getNewDrillMenu(rptInfo, s,
					count));
		}
		else
		{
			writeObjInner(rptInfo, out, null, "reportout", tool.getReportMenuSheet(rptInfo, s,
					count));
			writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo, s, count, 0));
			writeObjInner(rptInfo, out, null, "navibar", tool.getNavibar(rptInfo, s, count, 0));
		}
		writeObjInner(rptInfo, out, null, "rpttabbar", tool.getReportTabbar(rptInfo, s, count,
				0));

		// Panel heights are set before the panels are filled; each height depends only on row
		// counts, not on the content written afterwards.
		resizeFilterPanel(rptInfo, out);

		resizeSortPanel(rptInfo, out);

		resizeGroupSortPanel(rptInfo, out);

		writeObjInner(rptInfo, out, "", "info_sort", tool.getSortPanel(rptInfo, "\n\t", 2, 0));

		// filter menu
		writeObjInner(rptInfo, out, "", "info_filter", tool.getFilterPanel(rptInfo, "\n\t", 2, 0));

		writeObjInner(rptInfo, out, "", "info_groupsort", tool.getGroupSortPanel(rptInfo, "\n\t",
				2, 0));

		// Design mode loads editor.js into the report frame's script element; viewing mode loads
		// report.js.
		writeObjProp(rptInfo, out, "report", "script", "src", tool.getJsSrc(rptInfo,
				rptInfo.designMode ? "editor.js" : "report.js"));

		// pageInfo.prepare receives the writer and runs before the stylesheet links are written,
		// in the same order as writeNavigation and writeUserMenus.
		rptInfo.htmlInfo.pageInfo.prepare(out, rptInfo);

		// In frames mode the two stylesheet links belong to the report frame and are named css and
		// dynamic_css. Outside frames mode they live in this window as reportpagecss and
		// reportDynamicCss. Each href is the runtime URI, a slash, then tempText or formatText.
		if(rptInfo.useFrames)
		{
			writeObjProp(rptInfo, out, "report", "css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "report", "dynamic_css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}
		else
		{
			writeObjProp(rptInfo, out, "", "reportpagecss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "", "reportDynamicCss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}

		writeReportBody(rptInfo, out);

		writeChangeContext(rptInfo, out);

		// table of contents
		if(rptInfo.tocEnabled)
		{
			writeTocTree(rptInfo, out);
		}

		// The report tab bar appears only when more than one html info is open, and closeDetail is
		// dimmed when there are none.
		writeObjProp(rptInfo, out, "", "rpttabbar", "display", rptInfo.infoList.size() > 1 ? "block"
				: "none");
		if(!rptInfo.sheetMenus)
			writeObjProp(rptInfo, out, "", "closeDetail", "filter_Opacity", rptInfo.infoList.size() == 0 ? "25"
					: "");

		// Because && binds tighter than ||, the detail arrows are updated when the current html
		// info is past the first of several, or whenever detail navigation is enabled. preD is
		// dimmed at the first detail index and nextD at the last.
		int idx = rptInfo.infoList.indexOf(rptInfo.htmlInfo);
		if(rptInfo.infoList.size() > 1 && idx > 0 || rptInfo.detailNavEnabled)
		{
			writeObjProp(rptInfo, out, "", "preD", "filter_Opacity", rptInfo.getDetailIndex() == rptInfo.getFirstDetailIndex()
					? "25"
					: "");
			writeObjProp(rptInfo, out, "", "nextD", "filter_Opacity", rptInfo.getDetailIndex() == rptInfo.getLastDetailIndex()
					? "25"
					: "");
		}

		// The resize call comes after all content, so layout uses the final sizes of the bars and
		// panels.
		layoutMethod(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeInitScripts

	void writeFooter(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Only frames mode writes footer markup. Each hidden column is followed by a colon, so
		// hidden columns a and b give the string a:b:, which is sent as server info under the name
		// user_disableops before the footer.
		if(rptInfo.useFrames)
		{
			int count = rptInfo.hiddenColumns.size();
			if(count > 0)
			{
				StringBuffer filter = new StringBuffer();
				String[][] strs = null;
    			for(int i = 0; i < count; i++)
    			{
				    filter.append(rptInfo.hiddenColumns.elementAt(i)).append(':');
    			}
				strs = new String[][]{{filter.toString(), "user_disableops"}};
			    out.write(tool.getChars(tool.getServerInfo(strs, "\n",
				        0)));
			}
			out.write(tool.getChars(tool.getFooter()));
		}

		// Flushing here pushes each reply to the client as soon as its footer is written, in both
		// modes.
		out.flush();
	} // end writeFooter

	void writeReportBody(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// exportReport.update writes the report body into the response first; the script then
		// copies it into the report element. Frames mode uses changeObjInner from wsbody in the
		// connect frame. Otherwise the innerHTML of wsbody is copied directly, and only when both
		// elements are found.
		exportReport.update(out, rptInfo);

		writeScriptTag(out, rptInfo.useFrames);

		if(!rptInfo.useFrames)
		{
			out.write("\n\tvar objWsbody = getFrameObject('" + "connect" + "','" + "wsbody"
					+ "');\n");
			out.write("\n\tvar objreport = getObject('" + "report" + "');\n");
			out.write("if(objWsbody!=null && objreport!=null) objreport.innerHTML = objWsbody.innerHTML;");
		}
		else
		{
			out.write("\n\t\tchangeObjInner('" + "report");

			out.write("','" + "wsbody" + "','" + "connect" + "');");
		}
		scriptEnd(out, rptInfo.useFrames);

	} // end writeReportBody

	void writeComboInner(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, StringBuffer sbArray)
			throws java.io.IOException
	{
		// The combo HTML is printed before the script so changeComboInner can read it from the
		// connect frame. The dialog name sent with it is the DLGNAMES entry for peek(0) when the
		// type stack holds one entry or fewer, and for peek(1) when it holds more.
		out.println(tool.getChars(sbArray));

		writeScriptTag(out, rptInfo.useFrames);

		out.write("\n\t\tchangeComboInner('");

		if(modal != null)
			out.write(modal);

		DialogInfo dlgInfo = rptInfo.getGroupDialog();
		String temp = "";
		if(dlgInfo.typeStack.size() <= 1)
			temp = DLGNAMES[dlgInfo.typeStack.peek(0)];
		else
			temp = DLGNAMES[dlgInfo.typeStack.peek(1)];

		out.write("','" + idx + "','" + "connect" + "','" + temp + "');");
		scriptEnd(out, rptInfo.useFrames);

	}// end writeComboInner

	void writeServerBusyAlert(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// After the busy alert, the parent window's able flag is set back to true when defined, so
		// the client can send requests again. No status script follows.
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);

		out.write("alert('The server is busy, try again later.');");
		out.write("if ( window.parent.able != undefined )");
		out.write("window.parent.able=true;");

		scriptEnd(out, rptInfo.useFrames);

		writeFooter(rptInfo, out);
	}// end writeServerBusyAlert

	// resize filter panel
	void resizeFilterPanel(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// The panel grows for up to four rows of 24 and then stops; more rows scroll. With six
		// filters, set is 4 and the height is 4 * 24 - 4 + 58 = 150. With none, it is 54.
		int count = rptInfo.getFilterSize();
		int set = count > 4 ? 4 : count;
		writeObjProp(rptInfo, out, "", "info_filter", "height", new Integer(set
				* 24 - 4 + 58));
	}// end resizeFilterPanel

	void writeSkinScripts(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		int count = 2;
		String s = "\n";

		String srcName = null;

		// Browser code 0 loads dialog.css and codes 1 to 4 load ns_dialog.css. Any other code
		// leaves srcName null when getCssSrc is called.
		switch(rptInfo.getBrowserName())
		{
			case 0 :
				srcName = "dialog.css";
				break;
			case 1 :
			case 2 :
			case 3 :
			case 4 :
				srcName = "ns_dialog.css";
				break;
		}

		if(rptInfo.skinName.length() > 0)
		{
			writeObjProp(rptInfo, out, "", "skinjs", "src", tool.getJsSrc(rptInfo, "dialog.js"));
			writeObjProp(rptInfo, out, "", "skincss", "href", tool.getCssSrc(rptInfo,
					srcName));
		}
		else
		{
			writeObjProp(rptInfo, out, "", "skinjs", "src", tool.getJsSrc(rptInfo, "dialog.js"));
			writeObjProp(rptInfo, out, "", "skincss", "href", tool.getCssSrc(rptInfo,
					srcName));
		}
		// Classic menus rebuild the four menu sheets and both bars; sheet menus rebuild only the
		// toolbar and the skin submenu.
		if(!rptInfo.sheetMenus)
		{
			writeObjInner(rptInfo, out, null, "reportout", tool.getReportMenuSheet(rptInfo, s,
					count));
			writeObjInner(rptInfo, out, null, "editout", tool.getEditMenuSheet(rptInfo, s, count));
			writeObjInner(rptInfo, out, null, "viewout", tool.getViewMenuSheet(rptInfo, s, count));
			writeObjInner(rptInfo, out, null, "naviout", tool.getNaviMenuSheet(rptInfo, s, count));

			writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo, s, count, 0));
			writeObjInner(rptInfo, out, null, "navibar", tool.getNavibar(rptInfo, s, count, 0));
		}
		else
		{
			writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo.getRuntimeId(),
					s, count, 1, null));
			writeObjInner(rptInfo, out, null, "skinmenu", tool.getSkinSubMenu(rptInfo, s, count));
		}

		// The report body is re-sent after the new skin links so it is shown under the new
		// stylesheets, followed by the three side panels and the table of contents.
		writeReportBody(rptInfo, out);

		writeObjInner(rptInfo, out, "", "info_sort", tool.getSortPanel(rptInfo, "\n\t", 2, 0));

		// filter menu
		writeObjInner(rptInfo, out, "", "info_filter", tool.getFilterPanel(rptInfo, "\n\t", 2, 0));

		writeObjInner(rptInfo, out, "", "info_groupsort", tool.getGroupSortPanel(rptInfo, "\n\t",
				2, 0));

		// table of contents
		if(rptInfo.tocEnabled)
		{
			writeTocTree(rptInfo, out);
		}

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeSkinScripts

	void writeLabelSheet(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Renders the crosstab label sheet in a fixed 517 by 308 box at 12, 12 and places it in
		// crosLablSheet in the report frame.
		writeHeader(rptInfo, out);

		StringBuffer label = new StringBuffer(512);
		tool.getLabelSheet(rptInfo, "\n\t", 0, 12, 12, 517, 308, 2, label);

		writeObjInner(rptInfo, out, "report", "crosLablSheet", label);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeLabelSheet

	void writeFormulaMenu(RptRuntimeInfo rptInfo, PrintWriter out, int which) throws java.io.IOException
	{
		// Refills one list of the formula dialog and then shows that dialog (DLGNAMES entry 9).
		// which 97 fills the field list from chartNames, 98 the group list from sideTypes and 99
		// the style list from sideNames. Each list's change callback carries the code followed by
		// val, for example 135val; any other which value only shows the dialog.
		StringBuffer sbArray = new StringBuffer(512);
		writeHeader(rptInfo, out);

		DialogInfo dlgInfo = rptInfo.getGroupDialog();

		switch(which)
		{
			case 97 : // field
			{
				StringBuffer sbFld = new StringBuffer(512);
				tool.selectBox("\n\t\t", 0, 28, 85, 192, "fmlFld", "",
						dlgInfo.chartNames, dlgInfo.lastIndex, "", rptInfo.getChgSelVal(
                                                        new StringBuffer().append(135).append("val").toString(), 0),
								sbFld);
				writeSelChildren(rptInfo, out, "report", "fmlFld", sbFld);
				break;
			}
			case 98 : // group
			{
				StringBuffer sbFlt = new StringBuffer(512);

				tool.selectBox("\n\t\t", 0, 68, 97, 180, "fmlGrp", "StyleList",
						dlgInfo.sideTypes, dlgInfo.currentIndex, "", rptInfo.getChgSelVal(
                                                        new StringBuffer().append(136).append("val").toString(), 0),
								sbFlt);

				writeSelChildren(rptInfo, out, "report", "fmlGrp", sbFlt);
				break;
			}
			case 99 : // style
			{
				StringBuffer sbFlt = new StringBuffer(512);

				tool.selectBox("\n\t\t", 0, 98, 97, 180, "fmlSty", "",
						dlgInfo.sideNames, dlgInfo.currentSub, "", rptInfo.getChgSelVal(
                                                        new StringBuffer().append(137).append("val").toString(), 0),
								sbFlt);
				writeSelChildren(rptInfo, out, "report", "fmlSty", sbFlt);
				break;
			}
		}

		writeShowDialog(rptInfo, out, "report", DLGNAMES[9], true);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeFormulaMenu

	void writeSpecialMenu(RptRuntimeInfo rptInfo, PrintWriter out, int flag) throws java.io.IOException
	{
		// Same pattern as writeFormulaMenu for the special-field dialog (DLGNAMES entry 10). Here
		// the codes are joined to val with an ampersand, for example 101&val, and case 101 draws a
		// grid from DHtmlTool.pairTable instead of a select box.
		StringBuffer sbArray = new StringBuffer(512);
		writeHeader(rptInfo, out);
		DialogInfo dlgInfo = rptInfo.getGroupDialog();

		switch(flag)
		{
			case 101 : // Field
				StringBuffer sbFldCmb
                                        = new StringBuffer(512);

                                tool.selectGrid("\n\t\t", 0, 28, 112, 165, "speFld", "",
						DHtmlTool.pairTable, dlgInfo.lastIndex, "", rptInfo
								.getChgSelVal(new StringBuffer().append(101).append("&").append("val").toString(), 0),
								sbFldCmb);

                                writeSelChildren(rptInfo, out, "report", "speFld", sbFldCmb);
				break;
			case 102 : // Group
				StringBuffer sbFlt = new StringBuffer(512);
				tool.selectBox("\n\t\t", 0, 68, 97, 180, "speGrp", "StyleList",
						dlgInfo.sideTypes, dlgInfo.currentIndex, "", rptInfo.getChgSelVal(
                                                        new StringBuffer().append(102).append("&").append("val").toString(), 0),
								sbFlt);
				writeSelChildren(rptInfo, out, "report", "speGrp", sbFlt);
				break;
			case 103 : // Style
				// Switch cases share one scope, so case 103 reuses the sbFlt variable declared
				// under case 102 and assigns it a fresh buffer before use.
				sbFlt = new StringBuffer(512);
				tool.selectBox("\n\t\t", 0, 98, 97, 180, "speSty", "ObjectStyleList",
						dlgInfo.sideNames, dlgInfo.currentSub, "", rptInfo.getChgSelVal(
                                                        new StringBuffer().append(103).append("&").append("val").toString(), 0),
								sbFlt);
				writeSelChildren(rptInfo, out, "report", "speSty", sbFlt);
				break;
		}// end switch
		writeShowDialog(rptInfo, out, "report", DLGNAMES[10], true);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeSpecialMenu

	void writeSectionDialog(RptRuntimeInfo rptInfo, PrintWriter out, String inserType, String start, String end,
			boolean before) throws java.io.IOException
	{
		// The menu HTML is built before writeHeader, so any header output follows it only in the
		// order below. The title reads, for example, Insert Section - Header when before is true,
		// or Format Section - Header when it is false.
		StringBuffer menu = tool.getInsertSection(rptInfo, "\n\t\t");

		String title = (before ? "Insert " : "Format ") + "Section - " + inserType;

		// write header
		writeHeader(rptInfo, out);

		// write design popup menu
		writeObjInner(rptInfo, out, "report", DLGNAMES[11], menu);

		writeScriptTag(out, rptInfo.useFrames);

		// In frames mode showDlg runs in the report frame, reached through the parent's getObj if
		// present, else the local getObj. Otherwise it is reached through this.getObj.
		if(rptInfo.useFrames)
			out.write("if(window.parent.getObj) window.parent.getObj('" + "report" + "').contentWindow.showDlg('"
						+ DLGNAMES[11] + "','" + title + "');else if(getObj)" + "getObj('"
						+ "report" + "').contentWindow.showDlg('"
						+ DLGNAMES[11] + "','" + title + "');");
		else
			out.write("this.getObj('" + "report" + "').contentWindow.showDlg('"
					+ DLGNAMES[11] + "','" + title + "');");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeSectionDialog

	void writeBufferMenu(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer result, String idx)
			throws java.io.IOException
	{
		// Delegates with show set to true.
		writeBufferMenuPixel(rptInfo, out, result, idx, true);
	}// end writeBufferMenu

	void writeBufferMenuPixel(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer result, String idx,
			boolean show) throws java.io.IOException
	{
		// Puts the buffer into element idx in the current window and then opens it with
		// showDialog; the dialog is always shown with true.
		writeHeader(rptInfo, out);

		writeObjInner(rptInfo, out, "", idx, result);

		writeShowDialog(rptInfo, out, "", idx, true);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeBufferMenuPixel

	void writeShowDialog(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, boolean show)
			throws java.io.IOException
	{
		// The show flag is written as a bare JavaScript boolean, for example
		// showDialog('report','x',true).
		writeScriptTag(out, rptInfo.useFrames);

		out.write("showDialog('" + modal + "','" + idx + "'," + show + ");");

		scriptEnd(out, rptInfo.useFrames);

	}// end writeShowDialog

	void writePageNavigation(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Refreshes paging state and redraws the current page; used by several replies that change
		// the page or the result set.
		int curPage = rptInfo.getPageNumber();
		int noPage = rptInfo.getTotalPages();
		int hasFind = rptInfo.getSearchFlag();

		// First and prev are dimmed on page 1, and next and last on the final page, so a one-page
		// report dims all four.
		writeObjectProperty(rptInfo, out, "", "first", "filter_Opacity", curPage == 1 ? "25" : "");
		writeObjectProperty(rptInfo, out, "", "prev", "filter_Opacity", curPage == 1 ? "25" : "");
		writeObjectProperty(rptInfo, out, "", "next", "filter_Opacity", curPage == noPage ? "25" : "");
		writeObjectProperty(rptInfo, out, "", "last", "filter_Opacity", curPage == noPage ? "25" : "");

		writeObjProp(rptInfo, out, "", "pagenumber", "value", new Integer(curPage));

		// Bit 0x01 of the search flag dims findnext and bit 0x10 dims findprev; a flag of 17 dims
		// both and 0 dims neither.
		writeObjectProperty(rptInfo, out, "", "findnext", "filter_Opacity", (hasFind & 1) == 1
				? "25"
				: "");

		writeObjectProperty(rptInfo, out, "", "findprev", "filter_Opacity", (hasFind & 0x10) == 16
				? "25"
				: "");

		writeScriptTag(out, rptInfo.useFrames);
		// In frames mode the parent's curPage and totalPage are updated when present, else the
		// local ones; outside frames mode the values are assigned on this.
		if(rptInfo.useFrames)
		{
			out.write("if(window.parent.curPage)window.parent.curPage=" + curPage + ";else if(curPage)curPage="
					+ curPage + ";");
			out.write("if(window.parent.totalPage)window.parent.totalPage=" + noPage
					+ ";else if(totalPage)totalPage=" + noPage + ";");
		}
		else
		{
			out.write("this.curPage=" + curPage + ";");
			out.write("this.totalPage=" + noPage + ";");
		}
		scriptEnd(out, rptInfo.useFrames);

		// The report is hidden before the forced page preparation and the new stylesheet links,
		// and shown again only after writeReportPage, so the page is not displayed between the
		// stylesheet change and its new content.
		rptInfo.htmlInfo.pageInfo.forcePrepare(out, rptInfo);
		writeObjProp(rptInfo, out, "", "report", "display", "none");
		if(rptInfo.useFrames)
		{
			writeObjProp(rptInfo, out, "report", "css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "report", "dynamic_css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}
		else
		{
			writeObjProp(rptInfo, out, "", "reportpagecss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "", "reportDynamicCss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}

		writeReportPage(rptInfo, out);

		writeObjProp(rptInfo, out, "", "report", "display", "block");
	}// end writePageNavigation

	void writeColumnFilter(RptRuntimeInfo rptInfo, PrintWriter out, int yPos, int xPos, int width, int height,
			String[][] values) throws java.io.IOException
	{
		// Puts the column filter list into colFilterDiv in the report frame, shows it, and then
		// moves it to the given position.
		writeHeader(rptInfo, out);

		writeObjInner(rptInfo, out, "report", "colFilterDiv", tool.getColFilterList(rptInfo, "\n\t",
				yPos, xPos, width, height, values));
		writeObjProp(rptInfo, out, "report", "colFilterLst", "selectedIndex", "-1"); // a click on any entry is a change

		writeScriptTag(out, rptInfo.useFrames);
		// In frames mode the list is shown at once; otherwise it is shown after a 100 ms timeout.
		if(rptInfo.useFrames)
			out.print("changeObjProp('report','colFilterDiv','display','block');");
		else
			out
					.print("window.setTimeout(\"changeObjProp('report','colFilterDiv','display','block')\",100);");
		scriptEnd(out, rptInfo.useFrames);

		// Top and left are sent as bare integers through chgObjProp.
		writeIntProp(rptInfo, out, "report", "colFilterDiv", "top", yPos);

		writeIntProp(rptInfo, out, "report", "colFilterDiv", "left", xPos);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeColumnFilter

	void writeOperationByCode(RptRuntimeInfo rptInfo, PrintWriter out, int op_code)
			throws java.io.IOException
	{
		// Same as writeDrillAndRefresh with flag false, so code 12 never selects a sort panel
		// through this entry.
		writeDrillAndRefresh(rptInfo, out, op_code, false);
	}// end writeOperationByCode

	void writeDrillAndRefresh(RptRuntimeInfo rptInfo, PrintWriter out, int op_code, boolean flag)
			throws java.io.IOException
	{
		// Refreshes the page after an operation identified by op_code. bSrc records whether a side
		// panel was re-rendered; only then is the layout resize script written near the end.
		boolean bSrc = false;
		writeHeader(rptInfo, out);

		// The table of contents is rebuilt only when it is enabled and has changed.
		if(rptInfo.tocChanged && rptInfo.tocEnabled)
			writeTocTree(rptInfo, out);

		writeObjectProperty(rptInfo, out, "", "undo", "filter_Opacity", rptInfo.hasUndo() ? "" : "25");
		writeObjectProperty(rptInfo, out, "", "redo", "filter_Opacity", rptInfo.canRedo() ? "" : "25");
		StringBuffer sb = new StringBuffer();

		// The total page count is rendered as a label and replaces the totalpage element.
		tool.label(rptInfo, "\n", 0, 4, 0, 50, Integer
				.toString(rptInfo.getTotalPages()), "totalpage", sb);
		writeObjInner(rptInfo, out, "", "totalpage", sb);
		writeObjProp(rptInfo, out, "report", "colFilterDiv", "display", "none"); // a heading's list lists the report as it was

		writeScriptTag(out, rptInfo.useFrames);
		out.write("scroll('" + "report" + "');");
		scriptEnd(out, rptInfo.useFrames);

		// Codes 33 and 37 re-render the filter panel only when the filter changed and is shown,
		// and the sort panel only when sorting changed and either sort panel is shown.
		if(op_code == 33 || op_code == 37)
		{
			// filter
			if(rptInfo.filterChanged && rptInfo.filterShown)
			{
				bSrc = true;

				writeFilterPanel(rptInfo, out);
			}

			// sort
			if(rptInfo.sortChanged && (rptInfo.sortShown || rptInfo.groupSortShown))
			{
				bSrc = true;

				writeSortPanel(rptInfo, out);
			}

			// drill
			if(rptInfo.drillChanged && rptInfo.getDrillToIndex() == 1)
			{
				if(!rptInfo.drillLocked)
				{
					// drill value
					StringBuffer sbArray = new StringBuffer(256);

					tool.selectBoxEnabled("\n\t\t", 0, 1, 1, 100, "drillvalue", null,
							rptInfo.getDrillValues(), rptInfo.htmlInfo.pageEnd, null, rptInfo
									.getDrillValChange(), rptInfo.htmlInfo.pageStart > 1, sbArray);

					writeSelChildren(rptInfo, out, "", "drillvalue", sbArray);

					// drill to
					writeObjectProperty(rptInfo, out, "", "drillto", "selectedIndex", new Integer(rptInfo
							.getDrillToIndex()).toString());
				}
			}

			writeObjInner(rptInfo, out, null, "userbar", tool.getUserbar(rptInfo, "\n\t", 0, 0));

			// With sheet menus and at least one drill level, the new drill menu is rebuilt;
			// otherwise only the selected indexes of the drillvalue and drillto lists are set.
			if(rptInfo.sheetMenus&&rptInfo.getDrillList().length>0)
				writeObjInner(rptInfo, out, "", "newdrillmenu", tool.getNewDrillMenu(rptInfo, "\n\t", 0));
			else
			{
				writeObjProp(rptInfo, out, "", "drillvalue", "selectedIndex", new Integer(rptInfo
						.getDrillValueIndex()).toString());
				writeObjProp(rptInfo, out, "", "drillto", "selectedIndex", new Integer(rptInfo.getDrillToIndex())
						.toString());
			}
		}
		else if(op_code == 22)
		{
			// drill value
			StringBuffer sbArray = new StringBuffer(256);

			tool.selectBoxEnabled("\n\t\t", 0, 1, 1, 100, "drillvalue", null,
					rptInfo.getDrillValues(), rptInfo.htmlInfo.pageEnd, null, rptInfo
							.getDrillValChange(), rptInfo.htmlInfo.pageStart > 1, sbArray);

			writeSelChildren(rptInfo, out, "", "drillvalue", sbArray);

			// drill to
			writeObjectProperty(rptInfo, out, "", "drillto", "selectedIndex", new Integer(rptInfo
					.getDrillToIndex()).toString());

			if(rptInfo.sheetMenus&&rptInfo.getDrillList().length>0)
				writeObjInner(rptInfo, out, "", "newdrillmenu", tool.getNewDrillMenu(rptInfo, "\n\t", 0));
			else
			{
				writeObjProp(rptInfo, out, "", "drillvalue", "selectedIndex", new Integer(rptInfo
						.getDrillValueIndex()).toString());
				writeObjProp(rptInfo, out, "", "drillto", "selectedIndex", new Integer(rptInfo.getDrillToIndex())
						.toString());
			}

			if(rptInfo.filterShown)
			{
				bSrc = true;
				writeFilterPanel(rptInfo, out);
			}
		}
		else if(op_code == 23)
		{
			bSrc = true;
			if(rptInfo.sheetMenus&&rptInfo.getDrillList().length>0)
				writeObjInner(rptInfo, out, "", "newdrillmenu", tool.getNewDrillMenu(rptInfo, "\n\t", 0));
			else
			{
				writeObjProp(rptInfo, out, "", "drillvalue", "selectedIndex", new Integer(rptInfo
						.getDrillValueIndex()).toString());
				writeObjProp(rptInfo, out, "", "drillto", "selectedIndex", new Integer(rptInfo.getDrillToIndex())
						.toString());
			}
			writeFilterPanel(rptInfo, out);
		}
		else if(op_code == 13 || op_code == 20 || op_code == 21 || op_code == 221 || op_code == 4369
				|| flag && op_code == 12 && rptInfo.sortShown)
		{
			bSrc = true;
			writeSortPanel(rptInfo, out);
		}
		else if(flag && op_code == 12 && rptInfo.groupSortShown)
		{
			bSrc = true;
			writeGroupSortPanel(rptInfo, out);
		}
		else if(op_code == 44)
		{
			writeObjInner(rptInfo, out, "", "stylemenu", tool.getStyleSubMenu(rptInfo, "\n", 0));
		}
		// Outside design mode and without sheet menus, both drill lists are rebuilt for the view
		// after the operation. The drill-to list is enabled only when the report has group-by
		// names.
		if(rptInfo.drillEnabled && !rptInfo.designMode && !rptInfo.sheetMenus)
		{
			// the drill lists of the group the view shows now: the levels below it, the values of the level chosen
			StringBuffer levels = new StringBuffer(256), values = new StringBuffer(256);
			tool.selectBoxEnabled("\n\t\t", 0, 1, 1, 120, "drillto", null, rptInfo.getDrillList(), rptInfo.getDrillToIndex(),
					null, rptInfo.getDrillToChange(), rptInfo.getGroupByNames().length > 0, levels);
			writeSelChildren(rptInfo, out, "", "drillto", levels);
			tool.selectBoxEnabled("\n\t\t", 0, 1, 1, 100, "drillvalue", null, rptInfo.getDrillValues(), rptInfo.getDrillValueIndex(),
					null, rptInfo.getDrillValChange(), rptInfo.htmlInfo.pageStart > 1, values);
			writeSelChildren(rptInfo, out, "", "drillvalue", values);
		}
		// The page redraw comes after every panel update, so panel HTML and the new page both
		// reach the client before writeStatusScript clears the wait state.
		writePageNavigation(rptInfo, out);

		if(bSrc)
			layoutMethod(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeDrillAndRefresh

	void writeColorChange(RptRuntimeInfo rptInfo, PrintWriter out, String name, String color)
			throws java.io.IOException
	{
		// Updates a color field in the report frame: the element's value holds Tr for Transparent
		// and is empty otherwise, while its background shows the color.
		writeHeader(rptInfo, out);

		// transparent color is shown as gray
		if(color.equals("Transparent"))
		{
			writeObjProp(rptInfo, out, "report", name, "value", "Tr");
			writeObjProp(rptInfo, out, "report", name, "backgroundColor", "#cccccc");
		}
		else
		{
			writeObjProp(rptInfo, out, "report", name, "value", "");
			// A color of FF0000 becomes the background #FF0000; the value must be a hex string
			// without the hash.
			writeObjProp(rptInfo, out, "report", name, "backgroundColor", new StringBuffer()
					.append("#").append(color).toString());
		}

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeColorChange

	// Instance creation method
	Operation(DHtmlTool tool, ExportReport exportReport, RptCssWriter cssWriter)
	{
		// Stores the three collaborators every write method uses; none is checked for null here.
		this.tool = tool;
		this.exportReport = exportReport;
		this.cssWriter = cssWriter;
	} // end Operation

	// write hided sheet
	void writeHideSheet(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// write header
		writeHeader(rptInfo, out);
		// Hides the sheet named by DLGNAMES entry 1 in the report frame.
		writeObjProp(rptInfo, out, "report", DLGNAMES[1], "display", "none");
		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeHideSheet

	void writeViewMenu(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		int count = 2;
		String s = "\n";

		writeHeader(rptInfo, out);

		// The toolbar form follows the menu style; the view sheet is always built from the runtime
		// id.
		writeObjInner(rptInfo, out, null, "toolbar", rptInfo.sheetMenus ? tool.getToolbar(rptInfo.getRuntimeId(), s,
				count, 1, null) : tool.getToolbar(rptInfo, s, count, 0));
		writeObjInner(rptInfo, out, null, "viewsheet", tool.getViewMenuSheet(
				rptInfo.getRuntimeId(), s, count));

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeViewMenu

	void writeHiddenFrame(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Loads the op 279 request in a new hidden frame: frames mode writes an IFRAME tag, while
		// otherwise a script creates the IFRAME and appends it to the connect element.
		if(rptInfo.useFrames)
		{
			out.write("<IFRAME src='" + rptInfo.getUri() + "?op=" + 279 + "'></IFRAME>");
		}
		else
		{
			writeScriptTag(out, rptInfo.useFrames);
			// create a new iframe
			out.write("var newFrame = document.createElement(\"IFRAME\");");
			out.write("newFrame.src = '" + rptInfo.getUri() + "?op=" + 279 + "';");
			// append iframe to document
			out.write("getObject(\"" + "connect" + "\").appendChild(newFrame);");
			scriptEnd(out, rptInfo.useFrames);
		}

		// The parent window's able flag is set and hideWaitObj called when that flag exists;
		// otherwise the local able flag is set.
		writeScriptTag(out, rptInfo.useFrames);
		out.write("if( window.parent.able != undefined && window.parent.able != null ) {");
		out.write("window.parent.able=true;");
		out.write("window.parent.hideWaitObj();}");
		out.write("else if( window.able != undefined && window.able != null ) able=true;");
		scriptEnd(out, rptInfo.useFrames);
		out.flush();

	}// end writeHiddenFrame

	void writeTocTree(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// TOC
		StringBuffer sb = new StringBuffer();

		// The tree HTML goes into treeroot inside the toc frame. initTree is then called in that
		// frame in frames mode, or directly otherwise, so the tree is wired up after its markup is
		// in place.
		tool.getTOCTree(rptInfo, "", 0, sb);

		writeObjInner(rptInfo, out, "toc", "treeroot", sb);

		writeScriptTag(out, rptInfo.useFrames);

		if(rptInfo.useFrames)
			out.write("if(parent.getObj)parent.getObj('" + "toc" + "').contentWindow.initTree();else if(getObj)"
					+ "getObj('" + "toc" + "').contentWindow.initTree();");
		else
			out.write("initTree();");

		scriptEnd(out, rptInfo.useFrames);
	}// end writeTocTree

	void writeBufferScript(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer buffer)
			throws java.io.IOException
	{
		// Delegates to writeDesignMenu.
		writeDesignMenu(rptInfo, out, buffer);
	}// end writeBufferScript

	void writeAlert(RptRuntimeInfo rptInfo, PrintWriter out, String msg) throws java.io.IOException
	{
		// Writes only an alert script with no header or footer, so it is meant to be called inside
		// a reply that another method frames.
		writeScriptTag(out, rptInfo.useFrames);

		out.write("\n\t\t\talert('" + msg + "');");

		scriptEnd(out, rptInfo.useFrames);
	}// end writeAlert

	public void publishPageType(RptRuntimeInfo info, PrintWriter out, int paper) throws java.io.IOException
	{
		// write header
		writeHeader(info, out);

		// Only paper 53 leaves width and height editable, taken as typed from the Width and Height
		// properties. Every other paper takes its size from Unit.getUnitPaperSize for the current
		// Orientation and disables both fields.
		boolean _readonly = paper != 53;

		// reflesh width and height
		String width = "";
		String height = "";
		Dimension dim = Unit.getUnitPaperSize(paper,
										(Integer) tool.getPropertyInfo("Orientation", info).value);
		if(_readonly)
		{
			// need to convert to inches
			width = String
					.valueOf(Math.round(Unit.convertUnitToInch(dim.width) * 100.0) / 100.0);
			// The size is converted to inches and rounded to two places: 8.267 becomes
			// Math.round(826.7) / 100.0, which is 8.27.
			height = String.valueOf(Math.round(Unit.convertUnitToInch(dim.height) * 100.0) / 100.0);
		}
		else
		{
			width = (String) tool.getPropertyInfo("Width", info).value;
			height = (String) tool.getPropertyInfo("Height", info).value;
		}

		String subModal = "";
		writeObjProp(info, out, subModal, "Height", "value", height);
		writeObjProp(info, out, subModal, "Width", "value", width);

		// The disabled state is sent as a bare boolean through chgObjProp, separately from the
		// values above.
		writeBoolProp(info, out, subModal, "Width", "disabled", _readonly);
		writeBoolProp(info, out, subModal, "Height", "disabled", _readonly);

		writeStatusScript(info, out);

		// write footer
		writeFooter(info, out);

		// form flush
		out.flush();
	}// end publishPageType

	public void publishOrientType(RptRuntimeInfo info, PrintWriter out, int orient) throws java.io.IOException
	{
		// write header
		writeHeader(info, out);

		// reflesh width and height
		String width = (String) tool.getPropertyInfo("Width", info).value;
		String height = (String) tool.getPropertyInfo("Height", info).value;

		// Orientation 0 puts the smaller number in width and orientation 1 puts it in height;
		// width 11 and height 8.5 with orientation 0 become width 8.5 and height 11. Other
		// orientation values leave both as they are. Both strings must parse as doubles when
		// orientation is 0 or 1.
		if(orient == 0)
		{
			if(Double.parseDouble(width) > Double.parseDouble(height))
			{
				String temp = width;
				width = height;
				height = temp;
			}
		}
		else if(orient == 1)
		{
			if(Double.parseDouble(height) > Double.parseDouble(width))
			{
				String temp = width;
				width = height;
				height = temp;
			}
		}

		String subModal = "";
		writeObjProp(info, out, subModal, "Height", "value", height);
		writeObjProp(info, out, subModal, "Width", "value", width);

		writeStatusScript(info, out);

		// write footer
		writeFooter(info, out);

		// form flush
		out.flush();
	}// end publishOrientType

	void writeNumberChange(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, boolean isIncrement,
			String msg) throws java.io.IOException
	{
		// Optionally alerts msg, then asks the client to step the number field idx in the given
		// modal up or down; isIncrement is written as a bare boolean.
		writeHeader(rptInfo, out);

		DialogInfo dlgInfo = rptInfo.getGroupDialog();

		writeScriptTag(out, rptInfo.useFrames);

		if(msg != null)
			out.write("\n\t\talert(\"" + msg + "\");");

		out.write("\n\t\tchangeNumberValue(");
		out.write("'','" + modal + "','" + idx + "'," + isIncrement + ");");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeNumberChange

	void writePrintRange(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{

		writeHeader(rptInfo, out);

		// Both range fields are disabled unless offset is 2, and they are reset to the range 1
		// through the total page count.
		writeBoolProp(rptInfo, out, "", "prtFrom", "disabled", rptInfo.offset != 2);
		writeBoolProp(rptInfo, out, "", "prtTo", "disabled", rptInfo.offset != 2);

		writeObjProp(rptInfo, out, "", "prtFrom", "value", "1");
		writeObjProp(rptInfo, out, "", "prtTo", "value", Integer
				.toString(rptInfo.getTotalPages()));

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writePrintRange

	void writeSortPanel(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Re-renders and resizes the sort panel, as writeFilterPanel does for the filter panel.
		writeObjInner(rptInfo, out, "", "info_sort", tool.getSortPanel(rptInfo, "\n\t", 2, 0));
		resizeSortPanel(rptInfo, out);
	}// end writeSortPanel

	void writeGroupSortPanel(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Same for the group sort panel; its height depends on the group currently selected.
		writeObjInner(rptInfo, out, "", "info_groupsort", tool.getGroupSortPanel(rptInfo, "\n\t",
				2, 0));

		resizeGroupSortPanel(rptInfo, out);
	}// end writeGroupSortPanel

	void writeNamedMenu(RptRuntimeInfo rptInfo, PrintWriter out, String msg, StringBuffer content, String name,
			boolean place) throws java.io.IOException
	{
		// Alerts msg first, then places the content like writeMenuPopup: the current window when
		// place is true, the report frame otherwise.
		writeHeader(rptInfo, out);

		writeAlert(rptInfo, out, msg);

		if(place)
			writeObjInner(rptInfo, out, "", name, content);
		else
			writeObjInner(rptInfo, out, "report", name, content);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeNamedMenu

	void writeMessage(RptRuntimeInfo rptInfo, PrintWriter out, String msg) throws java.io.IOException
	{
		// A full reply whose only content is the alert.
		writeHeader(rptInfo, out);

		writeAlert(rptInfo, out, msg);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeMessage

	void writeMenuBuffer(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer content) throws java.io.IOException
	{
		// Delegates to writeDesignMenu.
		writeDesignMenu(rptInfo, out, content);
	}// end writeMenuBuffer

	void writeTableMenu(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, String subModal,
			String[][] contents, int selValue) throws java.io.IOException
	{
		String s = "\n\t";

		writeHeader(rptInfo, out);

		// The grid is drawn only when there are rows; null or empty contents still get the status
		// script and footer, so the client leaves its wait state.
		if(contents != null && contents.length > 0)
		{
			StringBuffer sbfCombo = new StringBuffer(512);
			tool.selectGrid(s, 0, 0, 0, 0, idx, subModal, contents, selValue, null,
					null, sbfCombo);

			writeSelChildren(rptInfo, out, modal, idx, sbfCombo);
		}

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);

	}// end writeTableMenu

	void writeFindValue(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		StringBuffer result = new StringBuffer(512);
		// write header
		writeHeader(rptInfo, out);

		// get search info
		SearchInfo srhInfo = rptInfo.getSearchInfo();

		// output sval node's option contents
		StringBuffer sbValues = new StringBuffer(512);
		// The value list selects currentIndex + 1 and gets display block when the find is not a
		// text find. The ranges list below selects matchEnd and is enabled only when the find is
		// not a text find.
		tool.selectBoxWithDisplay("\n\t\t", 0, 61, 65, 178, "sval", "", srhInfo.keyNames,
				srhInfo.currentIndex + 1, "", rptInfo.findValCh(), true,
				!rptInfo.isFindTxt() ? "block" : null, sbValues);

		writeSelChildren(rptInfo, out, "", "sval", sbValues);

		// and spage's, the ranges of the field searched, the range listed selected
		StringBuffer sbRanges = new StringBuffer(512);
		tool.selectBoxWithDisplay("\n\t\t", 0, 41, 100, 178, "spage", "", srhInfo.ranges,
				srhInfo.matchEnd, "", rptInfo.findPageCh(), !rptInfo.isFindTxt(), null, sbRanges);
		writeSelChildren(rptInfo, out, "", "spage", sbRanges);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeFindValue

	void writeFlushTable(RptRuntimeInfo rptInfo, PrintWriter out, String preidx, String modal, String subModal, String[] names,
			String idx2, String propName, String propValue) throws java.io.IOException
	{
		// Delegates with selection 0.
		writeComboWithProp(rptInfo, out, preidx, modal, subModal, names, 0, idx2, propName, propValue);
	}// end writeFlushTable

	void writeComboWithProp(RptRuntimeInfo rptInfo, PrintWriter out, String preidx, String id4body, String subModal, String[] contents,
			int selValue, String idx2, String propName, String propValue) throws java.io.IOException
	{
		String s = "\n\t";

		// write header
		writeHeader(rptInfo, out);

		// if empty, ignore idx0,idx1
		if(contents != null && contents.length > 0)
		{
			StringBuffer sbfCombo = new StringBuffer(512);
			// An empty or null list writes nothing but the status script, and idx2 is then left
			// unchanged as well.
			tool.selectBox(s, 0, 0, 0, 0, id4body, subModal, contents, selValue, null,
					null, sbfCombo);

			writeSelChildren(rptInfo, out, preidx, id4body, sbfCombo);

			// set other modals
			if(idx2 != null)
				writeObjProp(rptInfo, out, preidx, idx2, propName, propValue);
		}
		writeStatusScript(rptInfo, out);
		// write footer
		writeFooter(rptInfo, out);
	}// end writeComboWithProp

	void writeSortBys(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, String[] list,
			String idx2, Vector items) throws java.io.IOException
	{
		String s = "\n\t";

		// write header
		writeHeader(rptInfo, out);

		// if empty, ignore idx0
		if(list != null && list.length > 0)
		{
			StringBuffer sbfCombo = new StringBuffer(512);
			// The sort-by list always selects its first entry.
			tool.selectBox(s, 0, 0, 0, 0, idx, null, list, 0, null, null, sbfCombo);

			writeSelChildren(rptInfo, out, modal, idx, sbfCombo);
			// add list field

			if(idx2 != null)
			{
				DialogInfo dlgInfo = rptInfo.getGroupDialog();

				// The callbacks built here read listSelect(this, 'connect', '166&val=',
				// 'sortDlgImgs') and changeOrder(this, 'connect', '168&val=', '&hd='). The sort
				// list is placed with writeObjInner into idx2 and is drawn only when idx2 is not
				// null.
				tool.drawSortList(rptInfo, s, 0, 0, 0, 0, 0, "sortDlgBys", items,
						dlgInfo.pendingItems, rptInfo.imgChange("sortDlgFlds", "sortDlgFlds",
								"sortDlgBys", "sortDlgImgs", null), new StringBuffer().append(
								"listSelect(this, 'connect', '").append(166).append('&').append(
									"val").append("=', '").append("sortDlgImgs").append("')").toString(),
						new StringBuffer().append(
									"changeOrder(this, 'connect', '")
									.append(168).append('&').append("val").append("=', '").append('&').append("hd").append("=')").toString(), dlgInfo.countA,
						sbfCombo);
				// set other modals
				writeObjInner(rptInfo, out, modal, idx2, sbfCombo);
			}
		}
		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writeSortBys

	void writePopMenuSheet(RptRuntimeInfo rptInfo, PrintWriter out, int top, int left, String menuName) 
			throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);

		// In frames mode showPopMenuSheet runs in the report frame, reached through the parent.
		// The name is quoted while top and left are bare numbers, for example
		// showPopMenuSheet('edit',10,20).
		if(rptInfo.useFrames)
			out.print("this.parent.getObj('" + "report" + "').contentWindow.showPopMenuSheet('");
		else
			out.write("showPopMenuSheet('");
		out.print(menuName);
		out.print("',");
		out.print(top);
		out.print(',');
		out.print(left + ");");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);
	}// end writePopMenuSheet

	void writeLockScreen(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer locked, boolean disabled)
			throws java.io.IOException
	{
		// The lock screen HTML travels inside a hidden TEXTAREA with id lockScreenCode, and
		// publishLockScreen is then called on the parent if present, else on this window. When
		// disabled is set, a permission alert comes first. There is no header or footer, only a
		// flush.
		out.print("<TEXTAREA id='lockScreenCode' style='display:none;'>");
		out.print(locked);
		out.print("</TEXTAREA>");

		writeScriptTag(out, rptInfo.useFrames);
		if(disabled) out.print("alert(' Permission denied.\\n Sign in again.');");

		out.println("if (window.parent.publishLockScreen) window.parent.publishLockScreen();"
				+ "else if(window.publishLockScreen)" + "this.publishLockScreen();");

		scriptEnd(out, rptInfo.useFrames);

		out.flush();

	}// end writeLockScreen

	void writeIframeOp270(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Same as writeHiddenFrame, but the hidden frame loads the op 270 request.
		if(rptInfo.useFrames)
		{
			out.write("<IFRAME src='" + rptInfo.getUri() + "?op=" + 270 + "'></IFRAME>");
		}
		else
		{
			writeScriptTag(out, rptInfo.useFrames);
			// create a new iframe
			out.write("var newFrame = document.createElement(\"IFRAME\");");
			out.write("newFrame.src = '" + rptInfo.getUri() + "?op=" + 270 + "';");
			// append iframe to document
			out.write("getObject(\"" + "connect" + "\").appendChild(newFrame);");
			scriptEnd(out, rptInfo.useFrames);
		}

		writeScriptTag(out, rptInfo.useFrames);
		out.write("if( window.parent.able != undefined && window.parent.able != null ) {");
		out.write("window.parent.able=true;");
		out.write("window.parent.hideWaitObj();}");
		out.write("else if( window.able != undefined && window.able != null ) able=true;");
		scriptEnd(out, rptInfo.useFrames);
		out.flush();

	}// end writeIframeOp270

	void writeChartAxes(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		StringBuffer sbArray = new StringBuffer();
		DialogInfo dlgInfo = rptInfo.getGroupDialog();

		// Rebuilds the X, Y and Z axis panels of the current chart object from its Category, Value
		// and Series properties. A property without a value gives that axis an empty list.
		JetObject obj = rptInfo.designInfo.getCurrent();
		String axisJSName = (String) rptInfo.designInfo.objectIds.get(obj);
		int index = -1;
		String axisCode = null;

		String[][] items = new String[3][];
		// Each row starts as {0}, so a missing SortX or SortZ leaves a stored order of 0, and the
		// rows, like every items entry, are never null.
		int[][] sorts = new int[2][1];
		PropertyInfo _ProperInfo = tool.getPropertyInfo("Category", rptInfo, obj);
		if(_ProperInfo.value != null)
		{
			items[0] = new String[]{(String) _ProperInfo.value};
		}
		else
			items[0] = new String[]{};

		_ProperInfo = tool.getPropertyInfo("Value", rptInfo, obj);
		if(_ProperInfo.value != null)
		{
			items[1] = tool.stringToArray((String) _ProperInfo.value);
		}
		else
			items[1] = new String[]{};

		_ProperInfo = tool.getPropertyInfo("Series", rptInfo, obj);
		if(_ProperInfo.value != null)
		{
			items[2] = new String[]{(String) _ProperInfo.value};
		}
		else
			items[2] = new String[]{};

		_ProperInfo = tool.getPropertyInfo("SortX", rptInfo, obj);
		if(_ProperInfo.value != null)
		{
			sorts[0] = new int[]{((Integer) _ProperInfo.value).intValue()};
		}

		_ProperInfo = tool.getPropertyInfo("SortZ", rptInfo, obj);
		if(_ProperInfo.value != null)
		{
			sorts[1] = new int[]{((Integer) _ProperInfo.value).intValue()};
		}

		// The stored order steps 0 to 1, 1 to 2 and 2 to 0; a SortX of 2 gives index 0, and a
		// missing SortX gives 1. The sort code for that index is built from the chart's script
		// name.
		if(items[0] != null && sorts[0] != null)
		{
			// advance the stored sort order to the next of three states
			index = ++sorts[0][0] % 3;
			axisCode = rptInfo.getCategorySortCode(axisJSName, index);
			writeObjInner(rptInfo, out, "report", "chartAxisX", tool.chartAxis(
					"\n\t\t", 3, "chartAxisX", items[0], rptInfo.getCategoryAction(), axisCode, sorts[0], tool.getImgSrcPath(rptInfo)));
		}

		// The value axis gets no sort code, sort array or image path.
		if(items[1] != null)
		{
			writeObjInner(rptInfo, out, "report", "chartAxisY", tool.chartAxis(
					"\n\t\t", 3, "chartAxisY", items[1], rptInfo.getValueAction(), null, null, null));
		}

		if(items[2] != null && sorts[1] != null)
		{
			index = ++sorts[1][0] % 3;
			axisCode = rptInfo.getSeriesSortCode(axisJSName, index);
			writeObjInner(rptInfo, out, "report", "chartAxisZ", tool.chartAxis(
					"\n\t\t", 3, "chartAxisZ", items[2], rptInfo.getSeriesAction(), axisCode, sorts[1], tool.getImgSrcPath(rptInfo)));
		}

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeChartAxes

	void resizeSortPanel(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Same cap as the filter panel with a base of 78; two sort rows give 2 * 24 - 4 + 78 =
		// 122.
		int count = rptInfo.getSortSize();
		int set = count > 4 ? 4 : count;
		writeObjProp(rptInfo, out, "", "info_sort", "height", new Integer(set
				* 24 - 4 + 78));
	}// end resizeSortPanel

	void resizeGroupSortPanel(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		String groupSortName = "";
		// The group currently being edited selects which group's sort rows are counted; without
		// group-by fields, the empty name is used. The index must be within the group-by list.
		int count = rptInfo.htmlInfo.getGroupSortInfoContainer().getCurChangeValue();

		Vector groupfields = rptInfo.htmlInfo.groupReportPanel.getGroupbys();
		if(groupfields.size() > 0)
			groupSortName = (String) groupfields.get(count);

		// Three rows give 3 * 24 - 4 + 58 + 38 = 164; the cap of four rows holds here too.
		count = rptInfo.getGroupSortSize(groupSortName);
		int set = count > 4 ? 4 : count;
		writeObjProp(rptInfo, out, "", "info_groupsort", "height", new Integer(set
				* 24 - 4 + 58 + 38));
	}// end resizeGroupSortPanel

	void writeStatusScript(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeScriptTag(out, rptInfo.useFrames);

		// Closes nearly every full reply: sets titleHeight on the parent window, re-enables able
		// in the parent or this window, and hides the wait object.
		out.write("getParentWindow().titleHeight=" + rptInfo.titleHeight + ";");

		out.write("if((window.parent.able != null) && (window.parent.able != undefined ))"
				+ "window.parent.able=true;" + "else if((window.able != null) && (window.able != undefined ))"
				+ "window.able=true;");

		out.write("hideWaitObj();");
		if(rptInfo.useFrames)
		{
			// In frames mode this frame is then sent to connect.html under the runtime URI. The
			// assignment is the last statement in the script, so the statements before it run
			// first.
			out.write("\n\tlocation.href='" + rptInfo.getUri() + '?' + "connect.html" + "';");
		}
		scriptEnd(out, rptInfo.useFrames);
	}// end writeStatusScript

	void writeChangeContext(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeScriptTag(out, rptInfo.useFrames);
		// The design mode flag is written as a bare boolean into the call to changeContext, made
		// in the report frame when frames are used.
		if(rptInfo.useFrames)
			out.write("\n\t\tif(window.parent.getObj)window.parent.getObj('" + "report" + "').contentWindow.changeContext("
					+ rptInfo.designMode + ");else if(getObj)getObj('" + "report" + "').contentWindow"
					+ ".changeContext(" + rptInfo.designMode + ");");
		else
			out.write("\n\t\tchangeContext(" + rptInfo.designMode + ");");
		scriptEnd(out, rptInfo.useFrames);
	}// end writeChangeContext

	void writeDialogSheet(RptRuntimeInfo rptInfo, PrintWriter out, int width, boolean modal, String title, int width_req,
			int height_req, boolean bdrl, boolean sbbl) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);

		// Unlike the other dialog writers, this overload receives the requested width before the
		// height and passes a fixed value of 54 together with its own set of flags.
		out.write(rptInfo.buildDialogScript(width, 54, modal, title, -1, -1, width_req,
				height_req, true, false, true, false, bdrl, false, sbbl, false));
		out.write("if(bIsIE4 && ( typeof dialog_" + width + " == 'number' || typeof dialog_" + width
				+ " == 'string')) setSrc('connect', dialog_" + width + ", true);");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeDialogSheet

	void writeGroupPanelStatus(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// The current design object must be a JetRptGroupPanel for this cast. The three flags are
		// sent together: group type 2, the top-N setting and the keep-others setting.
		JetRptGroupPanel gp = (JetRptGroupPanel) rptInfo.designInfo.curObj;

		boolean bdl = false;
		boolean bMulti = false;
		boolean bOthers = false;

		bdl = gp.groupType.get() == 2;
		bMulti = gp.needTopN.get();
		bOthers = gp.keepOthers.get();

		writeScriptTag(out, rptInfo.useFrames);

		out.write("setGrpBtnStatus(" + bdl + "," + bMulti + "," + bOthers + ");");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeGroupPanelStatus

	void writePanelVisibility(RptRuntimeInfo rptInfo, PrintWriter out, String idx, boolean bSHow, StringBuffer result)
			throws java.io.IOException
	{
		writeHeader(rptInfo, out);
		// Only when showing is the content placed and the panel resized. The filter and sort
		// panels are resized by their row counts, and the TOC browser runs initTree when the table
		// of contents is enabled outside frames mode. Hiding only changes display.
		if(bSHow)
		{
			if(result != null)
				writeObjInner(rptInfo, out, "", idx, result);

			if(idx.equals("info_filter"))
				resizeFilterPanel(rptInfo, out);
			else if(idx.equals("info_sort"))
				resizeSortPanel(rptInfo, out);
			else if(idx.equals("tocbrowser"))
			{
				writeScriptTag(out, rptInfo.useFrames);
				if(rptInfo.tocEnabled && !rptInfo.useFrames)
				{
					out.write("window.able=true;\ninitTree();");
				}

				scriptEnd(out, rptInfo.useFrames);
			}
		}
		writeObjProp(rptInfo, out, "", idx, "display", bSHow ? "block" : "none");

		layoutMethod(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writePanelVisibility

	void writeGroupFunction(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{

		writeHeader(rptInfo, out);

		// The group function field is disabled whenever the group dialog's showBorder is false.
		writeBoolProp(rptInfo, out, "report", "grpFun", "disabled", !rptInfo.getGroupDialog()
				.showBorder);

		writeStatusScript(rptInfo, out);
		writeFooter(rptInfo, out);

	}// end writeGroupFunction

	void writeDrillScripts(RptRuntimeInfo rptInfo, PrintWriter out, String[] values) throws java.io.IOException
	{
		StringBuffer sbArray = new StringBuffer(256);

		String[] drill = rptInfo.getDrillValues();
		// write header
		writeHeader(rptInfo, out);

		// write script
		writeScriptTag(out, rptInfo.useFrames);

		// Each non-empty string is written verbatim into one script block, in order; null and
		// empty entries are skipped.
		for(int i = 0; i < values.length; i++)
		{
			if(values[i] != null && values[i].length() > 0)
				out.write(values[i]);
		}

		scriptEnd(out, rptInfo.useFrames);

		// drill value
		tool.selectBoxEnabled("\n\t\t", 0, 1, 1, 100, "drillvalue", null, rptInfo
				.getDrillValues(), rptInfo.htmlInfo.pageEnd, null, rptInfo
				.getDrillValChange(), rptInfo.htmlInfo.pageStart > 1, sbArray);

		writeSelChildren(rptInfo, out, "", "drillvalue", sbArray);

		// The drillto selection is sent twice, through changeObjProp and then through
		// changeObjsProp.
		writeObjProp(rptInfo, out, "", "drillvalue", "selectedIndex", new Integer(
				rptInfo.getDrillValueIndex()).toString());
		writeObjProp(rptInfo, out, "", "drillto", "selectedIndex", new Integer(rptInfo
				.getDrillToIndex()).toString());

		writeObjectProperty(rptInfo, out, "", "drillto", "selectedIndex", new Integer(rptInfo
				.getDrillToIndex()).toString());

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeDrillScripts

	void writeDesignMenu(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer content) throws java.io.IOException
	{
		// write header
		writeHeader(rptInfo, out);

		DialogInfo dlgInfo = rptInfo.designInfo.dialogInfo;

		// Uses the design info's dialog rather than getGroupDialog. The content goes into the
		// dialog named by peek(1) of its type stack, and the dialog is opened with the class name
		// from peek(0).
		writeObjInner(rptInfo, out, "report", DLGNAMES[dlgInfo.typeStack.peek(1)], content);

		writeShowPropDialog(rptInfo, out, "report", DLGNAMES[dlgInfo.typeStack.peek(1)],
				DLGNAMES[dlgInfo.typeStack.peek(0)]);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeDesignMenu

	void writeUserMenus(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		int count = 2;
		String s = "\n";

		// Rebuilds the user bar, the menus for the current menu style, the tab bar, the report
		// script, stylesheets and body, the context, the table of contents and whichever side
		// panels exist. The sheet menu branch also re-runs init with the page numbers.
		writeObjInner(rptInfo, out, null, "userbar", tool.getUserbar(rptInfo, s, count, 0));

		if(!rptInfo.sheetMenus)
		{
			writeObjInner(rptInfo, out, null, "reportout", tool.getReportMenuSheet(rptInfo, s,
					count));
			writeObjInner(rptInfo, out, null, "editout", tool.getEditMenuSheet(rptInfo, s, count));
			writeObjInner(rptInfo, out, null, "viewout", tool.getViewMenuSheet(rptInfo, s, count));
			writeObjInner(rptInfo, out, null, "naviout", tool.getNaviMenuSheet(rptInfo, s, count));

			writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo, s, count, 0));
			writeObjInner(rptInfo, out, null, "navibar", tool.getNavibar(rptInfo, s, count, 0));
		}
		else
		{
			writeScriptTag(out, rptInfo.useFrames);
			if(rptInfo.useFrames)
				out.write("this.parent.init('"+rptInfo.getPageNumber()+"','"+rptInfo.getTotalPages()+"');");
			else
				out.write("this.init('"+rptInfo.getPageNumber()+"','"+rptInfo.getTotalPages()+"');");
			scriptEnd(out, rptInfo.useFrames);

			writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo.getRuntimeId(), s,
					count, 1, null));
			writeObjInner(rptInfo, out, null, "rootsheet", tool.getNewMenuSheet(rptInfo.getRuntimeId(),
					s, count));
			writeObjInner(rptInfo, out, null, "reportsheet", tool.getReportMenuSheet(rptInfo.getRuntimeId(),
					s, count));
			writeObjInner(rptInfo, out, null, "editsheet", tool.getEditMenuSheet(rptInfo.getRuntimeId(),
					s, count));
			writeObjInner(rptInfo, out, null, "viewsheet", tool.getViewMenuSheet(rptInfo.getRuntimeId(),
					s, count));
			writeObjInner(rptInfo, out, null, "navisheet", tool.getNaviMenuSheet(rptInfo.getRuntimeId(),
					s, count));

		}

		writeObjInner(rptInfo, out, null, "tabbar", tool.getReportTab(rptInfo, s, count));

		writeObjProp(rptInfo, out, "report", "script", "src", tool.getJsSrc(rptInfo,
				rptInfo.designMode ? "editor.js" : "report.js"));

		rptInfo.htmlInfo.pageInfo.prepare(out, rptInfo);

		if(rptInfo.useFrames)
		{
			writeObjProp(rptInfo, out, "report", "css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "report", "dynamic_css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}
		else
		{
			writeObjProp(rptInfo, out, "", "reportpagecss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "", "reportDynamicCss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}

		writeReportBody(rptInfo, out);

		writeChangeContext(rptInfo, out);

		// table of contents
		if(rptInfo.tocEnabled)
		{
			writeTocTree(rptInfo, out);
		}

		// Each side panel is written only if the runtime info reports that it exists, and with a
		// null prefix rather than the empty one used by writeFilterPanel.
		if(rptInfo.hasFilterPanel())
			writeObjInner(rptInfo, out, null, "info_filter", tool.getFilterPanel(rptInfo, s, count,
					0));

		if(rptInfo.hasSortPanel())
			writeObjInner(rptInfo, out, null, "info_sort", tool.getSortPanel(rptInfo, s, count, 0));

		if(rptInfo.hasGroupSortPanel())
			writeObjInner(rptInfo, out, null, "info_groupsort", tool.getGroupSortPanel(rptInfo, s,
					count, 0));

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeUserMenus

	void writeNavigation(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Outside frames mode with a browser code other than 0, the reply is only a redirect, and
		// the method returns before any page content is written.
		if(!rptInfo.useFrames && rptInfo.getBrowserName() != 0)
		{

			writeHeader(rptInfo, out);

			writeScriptTag(out, rptInfo.useFrames);
			// the runtime's main page (282); the page's own address would open the report anew
			out.write("window.location.href='" + rptInfo.getUri() + "?op=" + 282 + "';");
			scriptEnd(out, rptInfo.useFrames);

			writeStatusScript(rptInfo, out);

			writeFooter(rptInfo, out);

			return;
		}

		writeHeader(rptInfo, out);

		rptInfo.htmlInfo.pageInfo.prepare(out, rptInfo);
		if(rptInfo.useFrames)
		{
			writeObjProp(rptInfo, out, "report", "css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "report", "dynamic_css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}
		else
		{
			writeObjProp(rptInfo, out, "", "reportpagecss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "", "reportDynamicCss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}

		writeReportBody(rptInfo, out);

		tool.getNavibar(rptInfo, "\t\n", 0, 0);

		if(rptInfo.sheetMenus)
		{
			int count = 2;
			String s = "\n\t";

			writeScriptTag(out, rptInfo.useFrames);
			if(rptInfo.useFrames)
				out.write("this.parent.init('"+rptInfo.getPageNumber()+"','"+rptInfo.getTotalPages()+"');");
			else
				out.write("this.init('"+rptInfo.getPageNumber()+"','"+rptInfo.getTotalPages()+"');");
			scriptEnd(out, rptInfo.useFrames);

			writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo.getRuntimeId(), s,
					count, 1, null));
			writeObjInner(rptInfo, out, null, "navisheet", tool.getNaviMenuSheet(
					rptInfo.getRuntimeId(), s, count));
		}

		// table of contents
		if(rptInfo.tocEnabled)
		{
			writeTocTree(rptInfo, out);
		}

		writeObjectProperty(rptInfo, out, "", "undo", "filter_Opacity", rptInfo.hasUndo() ? "" : "25");
		writeObjectProperty(rptInfo, out, "", "redo", "filter_Opacity", rptInfo.canRedo() ? "" : "25");

		writeObjectProperty(rptInfo, out, "", "first", "filter_Opacity", rptInfo.getPageNumber() == 1 ? "25" : "");
		writeObjectProperty(rptInfo, out, "", "prev", "filter_Opacity", rptInfo.getPageNumber() == 1 ? "25" : "");
		writeObjectProperty(rptInfo, out, "", "next", "filter_Opacity", rptInfo.getPageNumber() == rptInfo.getTotalPages() ? "25"
				: "");
		writeObjectProperty(rptInfo, out, "", "last", "filter_Opacity", rptInfo.getPageNumber() == rptInfo.getTotalPages() ? "25"
				: "");

		writeObjProp(rptInfo, out, "", "pagenumber", "value", new Integer(rptInfo.getPageNumber()));
		writeObjInner(rptInfo, out, "", "totalpage", new StringBuffer().append(
				rptInfo.getTotalPages()));

		// reset the rectangle
		writeScriptTag(out, rptInfo.useFrames);
		// The page's valid area is converted from units to pixels at the page resolution and
		// passed to setRec as x, y, width and height.
		out.write("setRec(" + Unit.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.x, rptInfo.htmlInfo.pageInfo.res) + ","
				+ Unit.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.y, rptInfo.htmlInfo.pageInfo.res) + "," + Unit
						.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.width, rptInfo.htmlInfo.pageInfo.res) + ","
				+ Unit.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.height, rptInfo.htmlInfo.pageInfo.res) + ");");
		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeNavigation

	void writePageState(RptRuntimeInfo rptInfo, PrintWriter out, boolean bFrmResh) throws java.io.IOException
	{
		writePageStateSuffix(rptInfo, out, bFrmResh, null);
	}// end writePageState

	void writePageStateSuffix(RptRuntimeInfo rptInfo, PrintWriter out, boolean bFrmResh, String suffix)
			throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// With bFrmResh, the page is hidden, force-prepared, given new stylesheet links, redrawn
		// and shown again, the same sequence as writePageNavigation.
		if(bFrmResh)
		{
			rptInfo.htmlInfo.pageInfo.forcePrepare(out, rptInfo);

			writeObjProp(rptInfo, out, "", "report", "display", "none");

			if(rptInfo.useFrames)
			{
				writeObjProp(rptInfo, out, "report", "css", "href", new StringBuffer().append(
						rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
				writeObjProp(rptInfo, out, "report", "dynamic_css", "href", new StringBuffer().append(
						rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
			}
			else
			{
				writeObjProp(rptInfo, out, "", "reportpagecss", "href", new StringBuffer()
						.append(rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
				writeObjProp(rptInfo, out, "", "reportDynamicCss", "href", new StringBuffer()
						.append(rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
			}

			writeReportPage(rptInfo, out);

			// When a page panel is selected in the designer, the page element is also moved and
			// sized to the valid area in pixels.
			if(rptInfo.designInfo.curObj instanceof JetRptPagePanel)
			{
				writeIntProp(rptInfo, out, "report", "page", "left", Unit.convertUnitToPixel(
						rptInfo.htmlInfo.pageInfo.validArea.x, rptInfo.htmlInfo.pageInfo.res));
				writeIntProp(rptInfo, out, "report", "page", "width", Unit.convertUnitToPixel(
						rptInfo.htmlInfo.pageInfo.validArea.width, rptInfo.htmlInfo.pageInfo.res));
				writeIntProp(rptInfo, out, "report", "page", "top", Unit.convertUnitToPixel(
						rptInfo.htmlInfo.pageInfo.validArea.y, rptInfo.htmlInfo.pageInfo.res));
				writeIntProp(rptInfo, out, "report", "page", "height", Unit.convertUnitToPixel(
						rptInfo.htmlInfo.pageInfo.validArea.height, rptInfo.htmlInfo.pageInfo.res));
			}

			writeObjProp(rptInfo, out, "", "report", "display", "block");
		}

		// table of contents
		if(rptInfo.tocEnabled)
		{
			writeTocTree(rptInfo, out);
		}

		writeObjectProperty(rptInfo, out, "", "undo", "filter_Opacity", rptInfo.hasUndo() ? "" : "25");
		writeObjectProperty(rptInfo, out, "", "redo", "filter_Opacity", rptInfo.canRedo() ? "" : "25");

		writeObjectProperty(rptInfo, out, "", "first", "filter_Opacity", rptInfo.getPageNumber() == 1 ? "25" : "");
		writeObjectProperty(rptInfo, out, "", "prev", "filter_Opacity", rptInfo.getPageNumber() == 1 ? "25" : "");
		writeObjectProperty(rptInfo, out, "", "next", "filter_Opacity", rptInfo.getPageNumber() == rptInfo.getTotalPages() ? "25"
				: "");
		writeObjectProperty(rptInfo, out, "", "last", "filter_Opacity", rptInfo.getPageNumber() == rptInfo.getTotalPages() ? "25"
				: "");

		writeObjProp(rptInfo, out, "", "pagenumber", "value", new Integer(rptInfo.getPageNumber()));
		writeObjInner(rptInfo, out, "", "totalpage", new StringBuffer().append(
				rptInfo.getTotalPages()));

		if(suffix != null)
			writeAlert(rptInfo, out, suffix);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writePageStateSuffix

	void writePrintFrom(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// Clears the From field and disables it unless offset is 2; the To field is left
		// unchanged.
		writeBoolProp(rptInfo, out, "", "prtFrom", "disabled", rptInfo.offset != 2);

		writeObjProp(rptInfo, out, "", "prtFrom", "value", "");

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writePrintFrom

	void writeTocScroll(RptRuntimeInfo rptInfo, PrintWriter out, String anchor, boolean resh) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		if(resh)
		{
			writePageNavigation(rptInfo, out);
		}
		if(anchor != null)
		{
			// The anchor is URL-encoded with the platform default encoding, so an anchor Sales Q1
			// is sent as Sales+Q1. This block always uses a script element, whatever the frames
			// mode.
			writeScriptStart(out);
			out.write("tocScroll('" + "report" + "','" + "anchor" + "','" + URLEncoder.encode(anchor)
												+ "','" + "wsbody" + "');");
			scriptEnd(out);
		}

		writeScriptTag(out, rptInfo.useFrames);

		out.write("scroll('" + "report" + "');");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeTocScroll

	void writeHeader(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		if(rptInfo.useFrames)
		{
			// Only frames mode writes a header. fileEncoding is passed to getHeader together with
			// the five client scripts, and getBody follows the header.
			String uri = rptInfo.htmlInfo.fileEncoding;
			String[][] scripts = {
				
					{
						"connect.js", null
					},
					{
						"dmpage.js", null
					},
					{
						"report.js", null
					}, 
					{"DHTMLapi.js", null},
					{
						"dialog.js", null
					}};
					
			out.println(tool.getChars(tool.getHeader("DHTML Connection", uri, null, scripts, null, rptInfo.getRuntimeId())));
			// This line is reached only when useFrames is true, so isNoFrame is always written as
			// false.
			out.println(new StringBuffer().append("<script language=\"JavaScript\">isNoFrame = ").append(rptInfo.useFrames ? false : true).append(";</script>").toString());
			out.println(tool.getChars(tool.getBody(0, 0, 2, null, null, rptInfo.getRuntimeId())));
		}
	}// end writeHeader

	void writeFindAlert(RptRuntimeInfo rptInfo, PrintWriter out, String tip) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		SearchInfo info = rptInfo.getSearchInfo();

		writeScriptTag(out, rptInfo.useFrames);

		if(rptInfo.useFrames)
			out.write("\n\t\t\talert('" + tip + "');");
		else
			out.write("\n\t\t\tsetTimeout(\"alert('" + tip + "');\", 1);");

		scriptEnd(out, rptInfo.useFrames);

		// A search that is reading dims findprev; otherwise findnext is dimmed.
		if(info.reading)
			writeObjectProperty(rptInfo, out, "", "findprev", "filter_Opacity", "25");
		else
			writeObjectProperty(rptInfo, out, "", "findnext", "filter_Opacity", "25");

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeFindAlert

	void writeGrpFilter(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// The group filter HTML is built before the header is written and then placed in grpFlt in
		// the report frame.
		StringBuffer result = tool.getGrpFlt(rptInfo, "\n\t\t", 0);

		writeHeader(rptInfo, out);

		writeObjInner(rptInfo, out, "report", "grpFlt", result);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeGrpFilter

	void writeResumeScreen(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeScriptTag(out, rptInfo.useFrames);

		// resumeData is written inside double quotes, and the call goes to the parent window when
		// it defines resumeScreen, else to this window.
		out.println("if(window.parent.resumeScreen)" + "window.parent.resumeScreen(" + "\"" + rptInfo.resumeData + "\");"
				+ "else if(window.resumeScreen)" + "window.resumeScreen(" + "\"" + rptInfo.resumeData + "\");");

		scriptEnd(out, rptInfo.useFrames);

		out.flush();
	}// end writeResumeScreen

	void writeEmptyLockScreen(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer locked) throws java.io.IOException
	{
		// Same TEXTAREA hand-off as writeLockScreen, but it calls publishEmptyLockScreen and never
		// alerts.
		out.print("<TEXTAREA id='lockScreenCode' style='display:none;'>");
		out.print(locked);
		out.print("</TEXTAREA>");

		writeScriptTag(out, rptInfo.useFrames);

		out.println("if(window.parent.publishEmptyLockScreen)" + "window.parent.publishEmptyLockScreen();"
				+ "else if(window.publishEmptyLockScreen)" + "this.publishEmptyLockScreen();");

		scriptEnd(out, rptInfo.useFrames);

		out.flush();

	}// end writeEmptyLockScreen

	void writeSelChildren(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, StringBuffer junk)
			throws java.io.IOException
	{
		// The option HTML is printed first so changeSelChildren can read it from the connect
		// frame. A null modal is written as an empty string between the quotes, the same as
		// passing "".
		out.println(tool.getChars(junk));
		writeScriptTag(out, rptInfo.useFrames);
		out.write("\n\t\tchangeSelChildren('");
		if(modal != null)
			out.write(modal);
		out.write("','" + idx + "','" + "connect" + "');");
		scriptEnd(out, rptInfo.useFrames);
	}// end writeSelChildren

	void writePropSelChildren(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, StringBuffer content)
			throws java.io.IOException
	{
		out.println(tool.getChars(content));
		writeScriptTag(out, rptInfo.useFrames);
		out.write("\n\t\tchangePropSelChildren('");

		if(modal != null)
			out.write(modal);

		// Like writeSelChildren, but it also passes the dialog name chosen from the type stack,
		// exactly as writeComboInner does.
		DialogInfo dlgInfo = rptInfo.getGroupDialog();
		String temp = "";
		if(dlgInfo.typeStack.size() <= 1)
			temp = DLGNAMES[dlgInfo.typeStack.peek(0)];
		else
			temp = DLGNAMES[dlgInfo.typeStack.peek(1)];

		out.write("','" + idx + "','" + "connect" + "','" + temp + "');");
		scriptEnd(out, rptInfo.useFrames);

	}// end writePropSelChildren

	void writeSumMenu(RptRuntimeInfo rptInfo, PrintWriter out, int which) throws java.io.IOException
	{
		StringBuffer sbArray = new StringBuffer(512);
		// write header
		writeHeader(rptInfo, out);

		DialogInfo dlgInfo = rptInfo.getGroupDialog();

		// which 95 sets sumText to the chosen function name, an underscore and the chosen field
		// name, for example Sum_Amount; which 96 refills the function list with the callback
		// 96&val. The summary dialog (DLGNAMES entry 7) is shown in both cases.
		switch(which)
		{
			case 95 : // sum text
			{
				sbArray = new StringBuffer(512);

				writeObjProp(rptInfo, out, "report", "sumText", "value", new StringBuffer()
						.append(DHtmlTool.sumFunctionNames[dlgInfo.startIdx]).append('_').append(dlgInfo.chartNames[dlgInfo.lastIndex]).toString());
				break;
			}

			case 96 : // sum function
			{
				sbArray = new StringBuffer(512);

				tool.selectBox("\n\t\t", 0, 90, 80, 154, "sumFun", "", DHtmlTool.sumFunctionNames,
						dlgInfo.startIdx, "", rptInfo.getChgSelVal(
                                                        new StringBuffer().append(96).append("&").append("val")
                                                        .toString(), 0), sbArray);
                                writeSelChildren(rptInfo, out, "report", "sumFun", sbArray);
				break;
			}
		}// end switch
		writeShowDialog(rptInfo, out, "report", DLGNAMES[7], true);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeSumMenu

	void writeObjProp(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String name, String propName,
			Object propValue) throws java.io.IOException
	{
		// The filter_Opacity mapping is the same as in writeObjectProperty, but the value may be
		// any object and is written through string concatenation, so an Integer 150 is sent as
		// '150'. The call goes to changeObjProp rather than changeObjsProp.
		if(propName.equals("filter_Opacity"))
		{
			switch(rptInfo.getBrowserName())
			{
				case 0 :
					propName = "filter";
					propValue = "alpha(Opacity=" + propValue + ")";
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					propName = "MozOpacity";
					// For browser codes 1 to 4 the value must not be null when the property is
					// filter_Opacity.
					if(!propValue.equals(""))
						propValue = "0." + propValue;
					break;
			}
		}
		writeScriptTag(out, rptInfo.useFrames);

		out.write("\n\t\tchangeObjProp(");
		out.write("'" + modal + "','" + name + "','" + propName + "',");
		if(propValue instanceof String)
		{

		}
		out.write("'" + propValue + "'");

		out.write(");");

		scriptEnd(out, rptInfo.useFrames);

	}// end writeObjProp

	void writeBoolProp(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String name, String propName,
			boolean bSel) throws java.io.IOException
	{
		writeScriptTag(out, rptInfo.useFrames);

		// Booleans are sent unquoted as true or false through chgObjProp, so the client receives a
		// boolean rather than a string.
		out.write("\n\t\tchgObjProp(");
		out.write("'" + modal + "','" + name + "','" + propName + "',");
		out.write(bSel ? "true" : "false");
		out.write(");");

		scriptEnd(out, rptInfo.useFrames);
	}// end writeBoolProp

	void writeIntProp(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String name, String propName, int value)
			throws java.io.IOException
	{
		writeScriptTag(out, rptInfo.useFrames);

		// Integers are likewise sent unquoted through chgObjProp, for example
		// chgObjProp('report','page','left',120).
		out.write("\n\t\tchgObjProp(");
		out.write("'" + modal + "','" + name + "','" + propName + "',");
		out.write(Integer.toString(value));
		out.write(");");

		scriptEnd(out, rptInfo.useFrames);
	}// end writeIntProp

	void writeShowPropDialog(RptRuntimeInfo rptInfo, PrintWriter out, String body, String idx, String classIdx)
			throws java.io.IOException
	{
		writeScriptTag(out, rptInfo.useFrames);

		// All three arguments are sent quoted to showPropDialog.
		out.write("showPropDialog('" + body + "','" + idx + "','" + classIdx + "');");

		scriptEnd(out, rptInfo.useFrames);
	}// end writeShowPropDialog

	void writeDbfText(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		StringBuffer sbArray = new StringBuffer(512);
		DialogInfo dlgInfo = rptInfo.getGroupDialog();
		// write header
		writeHeader(rptInfo, out);

		// Shows the field currently chosen in the group dialog in dbfText, then opens DLGNAMES
		// entry 6.
		writeObjProp(rptInfo, out, "report", "dbfText", "value", dlgInfo.chartNames[dlgInfo.lastIndex]);

		writeShowDialog(rptInfo, out, "report", DLGNAMES[6], true);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeDbfText

	void writeDHTMLTag(RptRuntimeInfo rptInfo, PrintWriter out, String idx, String propName, boolean bTrue)
			throws java.io.IOException
	{

		// Targets the report frame.
		writeBoolPropPage(rptInfo, out, "report", idx, propName, bTrue);

	}// end writeDHTMLTag

	void writeBoolPropPage(RptRuntimeInfo rptInfo, PrintWriter out, String subModal, String idx, String propName, boolean bTrue)
			throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// A null subModal is replaced by an empty string before the property is sent.
		writeBoolProp(rptInfo, out, subModal == null ? "" : subModal, idx, propName, bTrue);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeBoolPropPage

	void writeChgPropOpt(RptRuntimeInfo rptInfo, PrintWriter out, String modal, String idx, String propName,
			String propValue) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// Same null handling for a quoted property value.
		writeObjProp(rptInfo, out, modal == null ? "" : modal, idx, propName, propValue);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeChgPropOpt

	void writeChgPropPair(RptRuntimeInfo rptInfo, PrintWriter out, String select, String hidden)
			throws java.io.IOException
	{
		// Delegates with no tip, so no alert is written.
		writeColorValue(rptInfo, out, select, hidden, null);
	}// end writeChgPropPair

	void writeColorValue(RptRuntimeInfo rptInfo, PrintWriter out, String selIdx, String hidden, String tip)
			throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		DialogInfo dlgInfo = rptInfo.getGroupDialog();

		writeScriptTag(out, rptInfo.useFrames);

		// The tip is alerted in double quotes before changeColorValue copies the selected color
		// into the hidden field.
		if(tip != null)
			out.write("\n\t\talert(\"" + tip + "\");");

		out.write("\n\t\tchangeColorValue(");
		out.write("'','" + selIdx + "','" + hidden + "');");

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeColorValue

	void writeObjInner(RptRuntimeInfo rptInfo, PrintWriter out, String subModal, String knownVar,
			StringBuffer sBfOptions) throws java.io.IOException
	{
		// Prints the HTML and then moves it into element knownVar; a null subModal behaves like
		// the empty prefix.
		out.println(tool.getChars(sBfOptions));

		writeScriptTag(out, rptInfo.useFrames);

		out.write("\n\t\tchangeObjInner('");
		if(subModal != null)
			out.write(subModal);
		out.write("','" + knownVar + "','" + "connect" + "');");

		scriptEnd(out, rptInfo.useFrames);
	}// end writeObjInner

	void writeSheetWithFlags(RptRuntimeInfo rptInfo, PrintWriter out, int width, boolean modal, String title, int height_dialog,
			int width_dialog, boolean bdrl, boolean sbbl) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);

		// Passes both flags to the short buildDialogScript overload that takes the dialog height
		// and width.
		out.write(rptInfo.buildDialogScript(width, modal, title, height_dialog, width_dialog, bdrl, sbbl));

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeSheetWithFlags

	void writeReportPage(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Frames mode renders the page through exportReport.publish; otherwise the no-frame report
		// body from tool is written. Either way, changeObjInner then moves it into the report
		// frame's page element.
		if(rptInfo.useFrames)
			exportReport.publish(out, rptInfo);
		else
			out.write(tool.getChars(tool.getReportBodyForNoFrame(rptInfo, "\n\r", 0)));

		writeScriptTag(out, rptInfo.useFrames);

		out.write("\n\t\tchangeObjInner('" + "report");
		out.write("','" + "page" + "','" + "connect" + "');");

		scriptEnd(out, rptInfo.useFrames);

	}// end writeReportPage

	void writeScriptStart(PrintWriter out) throws java.io.IOException
	{
		// Always opens a script element, regardless of frames mode; close it with scriptEnd(out).
		writeScriptTag(out, true);
	}// end writeScriptStart

	void writeScriptTag(PrintWriter out, boolean ie) throws java.io.IOException
	{
		// The false branch opens a TEXTAREA named jsText rather than a script element, so the
		// client reads the code as text instead of running it as the page loads.
		if(ie)
			out.write("\n\t<script language=\"JavaScript\">");
		else
			out.write("<TEXTAREA NAME=\"jsText\">");
	}// end writeScriptTag

	void writeStringLines(RptRuntimeInfo rptInfo, PrintWriter out, String[] values) throws java.io.IOException
	{
		// write header
		writeHeader(rptInfo, out);

		// The sort panel is redrawn and laid out before the extra script lines run.
		writeSortPanel(rptInfo, out);

		layoutMethod(out, rptInfo.useFrames);

		// write script
		writeScriptTag(out, rptInfo.useFrames);

		for(int i = 0; i < values.length; i++)
		{
			if(values[i] != null && values[i].length() > 0)
				out.write(values[i]);
		}

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeStringLines

	void writeFilterLines(RptRuntimeInfo rptInfo, PrintWriter out, String[] values) throws java.io.IOException
	{
		// write header
		writeHeader(rptInfo, out);

		// The count is read before the panel is redrawn. With seven filters, the list scrolls by
		// 24 * 3 = 72, so rows past the four visible ones come into view.
		int c = rptInfo.getFilterSize();
		writeFilterPanel(rptInfo, out);
		if(c > 4)
			writeObjProp(rptInfo, out, "", "filter", "scrollTop", new Integer(24 * (c - 4)));

		// write script
		writeScriptTag(out, rptInfo.useFrames);

		for(int i = 0; i < values.length; i++)
		{
			if(values[i] != null && values[i].length() > 0)
				out.write(values[i]);
		}

		scriptEnd(out, rptInfo.useFrames);

		layoutMethod(out, rptInfo.useFrames);

		// drill value
		if(rptInfo.drillChanged && rptInfo.getDrillTarget() == null && !rptInfo.isDrillHidden())
		{
			StringBuffer sbArray = new StringBuffer(256);

			tool.selectBoxEnabled("\n\t\t", 0, 1, 1, 100, "drillvalue", null, rptInfo
					.getDrillValues(), rptInfo.htmlInfo.pageEnd, null, rptInfo.getDrillValChange(),
					rptInfo.htmlInfo.pageStart > 1, sbArray);

			writeSelChildren(rptInfo, out, "", "drillvalue", sbArray);
		}

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeFilterLines

	void writeGroupSortLines(RptRuntimeInfo rptInfo, PrintWriter out, String[] values) throws java.io.IOException
	{
		// write header
		writeHeader(rptInfo, out);

		// get current group value
		int curBy = rptInfo.htmlInfo.getGroupSortInfoContainer().getCurChangeValue();
		// The group sort name comes from the group currently selected, and its row count decides
		// whether the groupsort list scrolls, by 24 per row past four.
		String name = rptInfo.htmlInfo.getGroupSortName()[curBy];

		int c = rptInfo.getGroupSortSize(name);

		writeGroupSortPanel(rptInfo, out);

		if(c > 4)
			writeObjProp(rptInfo, out, "", "groupsort", "scrollTop", new Integer(24
					* (c - 4)));

		layoutMethod(out, rptInfo.useFrames);

		// write script
		writeScriptTag(out, rptInfo.useFrames);

		for(int i = 0; i < values.length; i++)
		{
			if(values[i] != null && values[i].length() > 0)
				out.write(values[i]);
		}

		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeGroupSortLines

	void writeDetailsPage(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// The report is hidden while its stylesheets, toolbar and page are replaced, then shown
		// again before the page and margin elements are positioned.
		writeObjProp(rptInfo, out, "", "report", "display", "none");

		rptInfo.htmlInfo.pageInfo.prepare(out, rptInfo);

		if(rptInfo.useFrames)
		{
			writeObjProp(rptInfo, out, "report", "css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "report", "dynamic_css", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}
		else
		{
			writeObjProp(rptInfo, out, "", "reportpagecss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.tempText).toString());
			writeObjProp(rptInfo, out, "", "reportDynamicCss", "href", new StringBuffer().append(
					rptInfo.getUri()).append("/").append(rptInfo.htmlInfo.formatText).toString());
		}
		writeObjInner(rptInfo, out, null, "toolbar", tool.getToolbar(rptInfo.getRuntimeId(), "\n\t", 2,
				1, null));

		writeReportPage(rptInfo, out);

		writeObjProp(rptInfo, out, "", "report", "display", "block");

		// set pageframe's position
		int pageX = Unit.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.x, rptInfo.htmlInfo.pageInfo.res);
		int pageY = Unit.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.y, rptInfo.htmlInfo.pageInfo.res);
		int pageW = Unit.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.width, rptInfo.htmlInfo.pageInfo.res);
		int pageH = Unit.convertUnitToPixel(rptInfo.htmlInfo.pageInfo.validArea.height, rptInfo.htmlInfo.pageInfo.res);

		if(rptInfo.useFrames)
		{
			// page
			writeIntProp(rptInfo, out, "report", "page", "left", pageX);

			writeIntProp(rptInfo, out, "report", "page", "width", pageW);

			writeIntProp(rptInfo, out, "report", "page", "top", pageY);

			writeIntProp(rptInfo, out, "report", "page", "height", pageH);

			// margin
			writeIntProp(rptInfo, out, "report", "pagemarg", "left", pageX + pageW);

			writeIntProp(rptInfo, out, "report", "pagemarg", "top", pageY + pageH);

			// The margin value is divided by 100 and scaled by the resolution; 50 at a resolution
			// of 96 gives 48.
			writeIntProp(rptInfo, out, "report", "pagemarg", "width", ((int) ((rptInfo.htmlInfo.reportPanel
					.getPage().rightmargin.get() / 100.0) * rptInfo.resolution)));

			writeIntProp(rptInfo, out, "report", "pagemarg", "height", ((int) ((rptInfo.htmlInfo.reportPanel
					.getPage().bottommargin.get() / 100.0) * rptInfo.resolution)));
		}
		else
		{
			// page
			writeIntProp(rptInfo, out, "", "page", "left", pageX);

			writeIntProp(rptInfo, out, "", "page", "width", pageW);

			writeIntProp(rptInfo, out, "", "page", "top", pageY);

			writeIntProp(rptInfo, out, "", "page", "height", pageH);

			// margin
			writeIntProp(rptInfo, out, "", "pagemarg", "left", pageX + pageW);

			writeIntProp(rptInfo, out, "", "pagemarg", "top", pageY + pageH);

			writeIntProp(rptInfo, out, "", "pagemarg", "width", ((int) ((rptInfo.htmlInfo.reportPanel
					.getPage().rightmargin.get() / 100.0) * rptInfo.resolution)));

			writeIntProp(rptInfo, out, "", "pagemarg", "height", ((int) ((rptInfo.htmlInfo.reportPanel
					.getPage().bottommargin.get() / 100.0) * rptInfo.resolution)));

		}

		// reset the rectangle
		writeScriptTag(out, rptInfo.useFrames);
		out.write("setRec(" + pageX + "," + pageY + "," + pageW + "," + pageH + ");");
		scriptEnd(out, rptInfo.useFrames);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeDetailsPage

	void writePropInt(RptRuntimeInfo rptInfo, PrintWriter out, String propName, int which) throws java.io.IOException
	{
		// Delegates with bVolume set, so DLGNAMES entry 1 stays visible.
		writePropIntFlag(rptInfo, out, propName, which, true);
	}// end writePropInt

	void writePropIntFlag(RptRuntimeInfo rptInfo, PrintWriter out, String propName, int which, boolean bVolume)
			throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		PropertyInfo _ProperInfo = tool.getPropertyInfo(propName, rptInfo);

		StringBuffer sbArray = new StringBuffer(512);

		DialogInfo dlgInfo = rptInfo.getGroupDialog();

		// propSelCombo runs before any combo is drawn.
		rptInfo.propSelCombo();

		// which 0 draws a small combo, 4 a property combo, 6 a number combo and 7 a color combo;
		// any other value draws nothing.
		switch(which)
		{
			case 0 :
				tool.drawSmallCombo(rptInfo, "\n\t", 0, 12, 102, 150, _ProperInfo,
						sbArray);
				writePropSelChildren(rptInfo, out, "report", _ProperInfo.name, sbArray);
				break;
			case 4 :
				// Case 4 requires an entry under the property's name in comboChoose, because the
				// Integer is unboxed.
				Integer integer = (Integer) dlgInfo.comboChoose.get(_ProperInfo.name);
				int maxNum = integer.intValue();
				tool.propertyCombo(rptInfo, "\n\t",
						2, 12, 72, 150, _ProperInfo, sbArray);
				writeObjInner(rptInfo, out, "", _ProperInfo.name, sbArray);
				break;
			case 6 :
				tool.drawNumberCombo(rptInfo, "\n\t", 2, 108, 102,
						148, null, _ProperInfo, sbArray);
				writeComboInner(rptInfo, out, "report", _ProperInfo.name, sbArray);
				break;
			case 7 :
				tool.drawColorCombo(rptInfo, "\n\t", 2, 108, 102, 148,
						null, _ProperInfo, sbArray);
				writeComboInner(rptInfo, out, "report", _ProperInfo.name, sbArray);
				break;
		}

		// With bVolume false, the sheet named by DLGNAMES entry 1 is hidden after the combo is
		// sent.
		if(!bVolume)
			writeObjProp(rptInfo, out, "report", DLGNAMES[1], "display", "none");

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writePropIntFlag

	void writeExpiredAlertFlag(RptRuntimeInfo rptInfo, PrintWriter out, boolean fromRoot) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		writeScriptTag(out, rptInfo.useFrames);

		// The alert text comes from the DHTML_EXDPIRED resource tag.
		out.write("alert('" + JResource.getDHTMLTag("DHTML_EXDPIRED") + "');");
		// From the root or in standalone mode, the window simply closes. Otherwise clear runs
		// first and the window closes after it; in frames mode both act on the parent window when
		// it defines clear.
		if(fromRoot || rptInfo.standalone)
		{
			if(rptInfo.useFrames)
				out.write("window.parent.close();");
			else
				out.write("window.close();");
		}
		else
		{
			if(rptInfo.useFrames)
				out
						.write("if(window.parent.clear){window.parent.clear();window.parent.close();}"
								+ "else if(clear){clear();window.close();}");
			else
				out.write("this.clear();window.close();");
		}

		scriptEnd(out, rptInfo.useFrames);

		writeFooter(rptInfo, out);

	}// end writeExpiredAlertFlag

	void writeDefaultPage(RptRuntimeInfo rptInfo, PrintWriter out) throws java.io.IOException
	{
		// Writes the header, the status script and the footer with no other content.
		writeFooterIf(rptInfo, out, true);
	}// end writeDefaultPage

	void writeFooterIf(RptRuntimeInfo rptInfo, PrintWriter out, boolean bWrite) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// With bWrite false, only the header and footer are written, so the client's able flag and
		// wait object stay as they were.
		if(bWrite)
			writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeFooterIf

	void writeRptBar(RptRuntimeInfo rptInfo, PrintWriter out, StringBuffer result) throws java.io.IOException
	{
		writeHeader(rptInfo, out);

		// Puts the report bar HTML into rptbar in the report frame.
		writeObjInner(rptInfo, out, "report", "rptbar", result);

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);

	}// end writeRptBar

	public void publishAutoSize(RptRuntimeInfo info, PrintWriter out, int autoSize, String width, String height)
			throws java.io.IOException
	{
		String subModal = "";

		writeHeader(info, out);

		// In frames mode the Width and Height fields live in the report frame; otherwise they are
		// in this window.
		if(info.useFrames) subModal = "report";

		writeObjProp(info, out, subModal, "Height", "value", height);
		writeObjProp(info, out, subModal, "Width", "value", width);

		writeStatusScript(info, out);

		writeFooter(info, out);

		out.flush();
	}// end publishAutoSize

	void writeStyleSelect(RptRuntimeInfo rptInfo, PrintWriter out, String idx, String[] values) throws java.io.IOException
	{
		String s = "\n\t";
		String subModal = "report";
		writeHeader(rptInfo, out);

		StringBuffer sbFlt = new StringBuffer(512);

		DialogInfo dlgInfo = rptInfo.getGroupDialog();
		String name = "styleName";
		// The top of the dialog type stack picks the style list to fill: 9 and 10 match fmlSty and
		// speSty, the lists that writeFormulaMenu and writeSpecialMenu fill before opening
		// DLGNAMES entries 9 and 10. Unknown types fall back to styleName.
		switch(dlgInfo.typeStack.peek(0))
		{
			case 2 :
				name = "lalSty";
				break;
			case 8 :
				name = "parSty";
				break;
			case 9 :
				name = "fmlSty";
				break;
			case 10 :
				name = "speSty";
				break;
		}

		tool.selectBox(s, 0, 0, 0, 0, name, "qy", values == null
				? new String[0]
				: values, 0, "", "", sbFlt);
		// A null list is drawn as an empty select. The first style is selected only when at least
		// one value exists.
		writeSelChildren(rptInfo, out, subModal, name, sbFlt);

		// combo's default value
		if(values != null && values.length > 0)
			writeObjProp(rptInfo, out, subModal, name, "selectedIndex", new Integer(0));

		writeStatusScript(rptInfo, out);

		writeFooter(rptInfo, out);
	}// end writeStyleSelect

}// end class Operation
