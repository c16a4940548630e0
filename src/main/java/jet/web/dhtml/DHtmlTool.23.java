package jet.web.dhtml;

import java.awt.Point;
import java.util.Properties;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.cs.util.APIUtil;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDBField;
import jet.report.JetRptTextField;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	DHTMLService EXIST;

	// icon file names of the report object types
	static final String[] OBJECT_ICONS = { "group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif",
			"subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif",
			"label.gif" };

	/**
	 * Writes a scrollable table that lists, for each header field, its resource name, its label text and its
	 * suppress aggregate flag.
	 * 
	 * @return the indent level after the table
	 */
	public int getLabelTable(RptRuntimeInfo runInfo, Vector columns, String tabs, int offsetTabs, int top, int left,
			int width, int height, String labeldefault, String height2, String titleChange, String onselSelect,
			StringBuffer rptBuf)
	{
		indent(rptBuf, tabs, offsetTabs++);
		rptBuf.append("<div ").append(" style=\"position: absolute; top: ").append(top).append("; left: ")
				.append(left).append("px; width: ").append(width).append("px; height: ").append(height).append(
						"px; overflow: auto\">");
		indent(rptBuf, tabs, offsetTabs++);
		rptBuf
				.append("<table id=").append(27)
				.append(" cellSpacing=1 cellPadding=2 width=\"100%\" ").append("bgColor=#909090 border=0>");
		int len = 0;
		indent(rptBuf, tabs, offsetTabs++);
		rptBuf.append("<tr>");
		// the first line of Label Table.
		indent(rptBuf, tabs, offsetTabs);
		rptBuf.append("<td width=\"50%\" bgColor=#eeeeee style=\"font-size: 11px;\">").append("Resource Name").append(
				"</td>");
		indent(rptBuf, tabs, offsetTabs);
		rptBuf.append("<td bgColor=#eeeeee width=\"40%\" style=\"font-size: 11px;\">").append(labeldefault).append(
				"</td>");
		indent(rptBuf, tabs, offsetTabs);
		rptBuf.append("<td bgColor=#eeeeee style=\"font-size: 11px;\">").append("Suppress Aggregate").append("</td>");
		offsetTabs--;
		indent(rptBuf, tabs, offsetTabs);
		rptBuf.append("</tr> ");
		JetRptCTHdTextField obj2 = null;

		for (int i = 0; i < columns.size(); i++)
		{
			obj2 = (JetRptCTHdTextField) columns.elementAt(i);
			String resource = ((JetString) ((JetRptDBField) ((JetObject) obj2).getParent().getChildren().elementAt(0)).columnName)
					.get();
			indent(rptBuf, tabs, offsetTabs++);
			rptBuf.append("<tr>");
			// name column
			indent(rptBuf, tabs, offsetTabs);
			rptBuf.append("<td width=\"50%\" bgColor=#eeeeee style=\"font-size: 11px;\">").append(resource).append(
					"</td>");
			// label column
			indent(rptBuf, tabs, offsetTabs++);
			rptBuf.append("<td nowrap bgColor=#eeeeee width=\"40%\">");
			indent(rptBuf, tabs, offsetTabs);
			rptBuf
					.append(
							"<input type=\"text\" value=\"")
					.append(
							encodeAttribute(((JetRptTextField) obj2).text.get()))
					.append(
							"\" id=\"txtal\" style=\"width: 226px; height: 20px; font-family: Verdana, Arial, Helvetica, sans-serif; font-size: 12px; border-width: 1px; background-color: #f4f4f4;\" onkeyup=\"")
					.append(
							runInfo
									.getOnKeyUp(titleChange + i + '&' + "val")).append(
							"\" onblur=\"").append(
							runInfo
									.changeValue(titleChange + i + '&' + "val")).append(
							"\">");
			// properties button:
			indent(rptBuf, tabs, offsetTabs);
			rptBuf
					.append(
							"<input type=\"button\" title=\"Properties\" value=\"P\" style=\"width: 20px; height: 20px; background-color: #f4f4f4; border:1px solid #cccccc; font-family: Verdana, Arial, Helvetica, sans-serif; font-size: 12px;\" onclick=\"")
					.append(runInfo.getTableClk(height2, i)).append(
							"\">");
			indent(rptBuf, tabs, --offsetTabs);
			rptBuf.append("</td>");
			// checkbox column.
			indent(rptBuf, tabs, offsetTabs++);
			rptBuf.append("<td bgColor=#eeeeee align=center>");
			indent(rptBuf, tabs, offsetTabs);
			rptBuf.append("<input type=\"checkbox\" id=\"supres\" onclick=\"").append(runInfo.checkBoxClk(onselSelect, i))
					.append('"').append(obj2.suppressAggreate.get() ? " checked>" : ">");
			indent(rptBuf, tabs, --offsetTabs);
			rptBuf.append("</td>");
			indent(rptBuf, tabs, --offsetTabs);
			rptBuf.append("</tr>");
		}
		indent(rptBuf, tabs, --offsetTabs);
		rptBuf.append("</table>");
		indent(rptBuf, tabs, --offsetTabs);
		rptBuf.append("</div>");
		return offsetTabs;
	}

	private static String encodeAttribute(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes an enabled menu item.
	 */
	void convertUnitToInch(RptRuntimeInfo runInfo, String tabs, int offsetTabs, String id, int top, int left,
			String sheet, String title, String table, StringBuffer rptBuf)
	{
		this.convertUnitToPixel(runInfo, tabs, offsetTabs, id, top, left, sheet, title, true, table, rptBuf);
	}

	void convertUnitToPixel(RptRuntimeInfo runInfo, String tabs, int offsetTabs, String id, int top, int left,
			String sheet, String title, boolean on, String resOnClick, StringBuffer rptBuf)
	{

		indent(rptBuf, tabs, offsetTabs++);
		rptBuf.append("<div ");
		if (id != null)
			rptBuf.append("id=\"").append(id).append("\" ").append("name=\"").append(id).append("\" ");

		rptBuf.append("class=\"menuitem\" style=\"top: ").append(top).append("px; width: ").append(left).append("px;");
		if (!on)
		{
			// disabled items are drawn translucent
			switch (runInfo.getBrowserName())
			{
			case 0:
				rptBuf.append(" filter: alpha(Opacity=25);\"");
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				rptBuf.append(" -moz-opacity:0.25;\"");
				break;
			}
		}
		else
			rptBuf.append("\" onmouseover=\"popmenuOver(this,'").append(sheet).append(
					"');").append(resOnClick).append("\" onmouseout=\"menuItemOut(this);\"");
		rptBuf.append(" sheet=\"").append(sheet).append("\">");

		// inner margin, label and arrow image of current div:
		indent(rptBuf, tabs, offsetTabs);
		rptBuf.append("<div id=\"margin\"></div>");
		indent(rptBuf, tabs, offsetTabs);
		rptBuf.append("<div id=\"menulabel\" style=\"width: ").append(left - 15).append("px;\">").append("&nbsp;")
				.append(

				title).append("</div>");
		indent(rptBuf, tabs, offsetTabs);
		rptBuf.append(

		"<img id=\"menuimage\" src=\"").append(this.getImgSrc(runInfo, "next.gif"))
				.append("\" style=\"left: ").append(left - 12).append("px;\">");
		indent(rptBuf, tabs, --offsetTabs);
		rptBuf.append("</div>");
	}

	public StringBuffer getSaveReportDlg(RptRuntimeInfo runInfo, String offsetTabs, int tabs)
	{
		StringBuffer rptBuf = new StringBuffer(4096);
		booleanValue(runInfo, 474, 324);
		SaveInfo saveInfo = runInfo.designInfo.saveInfo;
		String saverpt = DHTMLConstant.DLGNAMES[5];
		DialogInfo dlg = runInfo.getGroupDialog();
		boolean isShow = dlg.isShow(5);
		int offset = charAt(runInfo, offsetTabs, tabs, saverpt, 0, 0, -1, -1, null, isShow ? "block" : "none", false,
				rptBuf);
		if (isShow)
		{
			String hTag = Integer.toString(108) + '&' + "hd" + '=';
			label(runInfo, offsetTabs, offset, 10, 12, 90, "Report&nbsp;Name:", rptBuf);
			RSTTYPES(offsetTabs, offset, 10, 105, 260, saveInfo.reportName, "rptName", runInfo
					.changeValue(hTag + 2 + '&' + "val"), null, rptBuf);
			if (!saveInfo.nameValid)
				label(runInfo, offsetTabs, offset, 10, 370, 120, "Invalid report name", null, "#ff0000", rptBuf);
			String[] itemNames = { "id_saveas_my", "id_saveas_public", "id_saveas_current" };
			String[] platformFolders = { "rptfolder", "rptfolder", "rptfolder" };
			getAllColumnsInCurQry(offsetTabs, offset, 42, 12, 120, 80, "&nbsp;Folder&nbsp", itemNames,
					platformFolders, null, DHTMLConstant.FOLDER, saveInfo.saveMode, runInfo.changeRadios(hTag + 0
							+ '&' + "val", itemNames.length), runInfo.changeRadios(
							itemNames, hTag + 0 + '&' + "val"), rptBuf, runInfo);
			selectBox(offsetTabs, offset, 48, 145, 220, "dir", null, saveInfo.folderNames, saveInfo.folderIndex, null,
					runInfo.changeSelectValue(hTag + 1 + '&' + "val"), rptBuf);
			if (!saveInfo.writable)
				label(runInfo, offsetTabs, offset, 48, 370, 100, "Access denied", null, "#ff0000", rptBuf);
			label(runInfo, offsetTabs, offset, 70, 145, 90, "Description:", rptBuf);
			RSTTYPES(offsetTabs, offset, 88, 145, 290, saveInfo.description,
					"Description", runInfo.changeValue(hTag + 22 + '&' + "val"), null,
					rptBuf);

			Properties dp = EXIST.preferenceManager.getDefaultUserPreference();
			boolean s = APIUtil.getBoolean(dp.getProperty("dhtml.save.sort"));
			boolean f = APIUtil.getBoolean(dp.getProperty("dhtml.save.filter"));
			boolean g = !runInfo.grouping;
			String orphanOnclick = runInfo.getDisableObject("rememberSetting", false);
			String rememberOnclick = runInfo.getDisableObject("rememberSetting", true);
			checkbox(runInfo, offsetTabs, offset, 135, 12, 120, "saveSortCriteria", "", null, null, runInfo.saveSort,
					!s, orphanOnclick + ";"
							+ runInfo.checkBox(hTag + 24), "&nbsp;Save&nbsp;Sort&nbsp;Criteria",
					rptBuf);
			checkbox(runInfo, offsetTabs, offset, 135, 145, 120, "saveFilterCriteria", "", null, null,
					runInfo.saveFilter, !f, orphanOnclick + ";"
							+ runInfo.checkBox(hTag + 25), "&nbsp;Save&nbsp;Filter&nbsp;Criteria",
					rptBuf);
			button(offsetTabs, offset, 130, 300, 135, 0, "rememberSetting",
					"rememberSetting", "Remember&nbsp;my&nbsp;setting", 0, "", "", rememberOnclick + ";"
							+ runInfo.rememberConfig(hTag + 26), g, rptBuf);
			findWOClk(offsetTabs, offset, 183, rptBuf);
			if (saveInfo.pathExists && !saveInfo.archiveNewVersion)
			{
				button(offsetTabs, offset, 192, 204, 80, 0, "R_ok", "", "OK", 0, null,
						null, runInfo.saveConfirmOK(Integer.toString(119)
								+ (saveInfo.getSaveExit() ? "&exit=true" : ""),
								"A report with the same name already exists. Do you want to replace it?"),
						(saveInfo.nameValid && saveInfo.writable), rptBuf);
			}
			else
				button(offsetTabs, offset, 192, 204, 80, 0, "R_ok", "", "OK", 0, null,
						null, runInfo.dialogOK(Integer.toString(119) + "&tt=false"
								+ (saveInfo.getSaveExit() ? "&exit=true" : "") + "&rptName='+ "
								+ "getFrameObject" + "('','rptName').value +'"), (saveInfo.nameValid
								&& saveInfo.writable), rptBuf);
			button(offsetTabs, offset, 192, 294, 80, "", "", "Cancel", runInfo
					.dialogCancel(), rptBuf);
			button(offsetTabs, offset, 192, 384, 80, "", "", "Help", dataDriver(
					runInfo, 180), rptBuf);
		}
		indent(rptBuf, offsetTabs, --offset);
		rptBuf.append("</div>");
		return rptBuf;
	}

	public StringBuffer getSaveRstDlg(RptRuntimeInfo runInfo, String offsetTabs, int tabs, int options)
	{
		StringBuffer rptBuf = new StringBuffer(4096);
		String saverst = DHTMLConstant.DLGNAMES[3];
		int offset = charAt(runInfo, offsetTabs, tabs, saverst, options, 0, -1, -1, null, "block", false, rptBuf);
		label(runInfo, offsetTabs, offset, 10, 12, 185, "Select&nbsp;Report&nbsp;Format:", rptBuf);
		if (runInfo.currentStyleType <= 0)
			runInfo.currentStyleType = 1; // init:
		selectBox(offsetTabs, offset, 10, 159, 130, null, null, DHTMLConstant.RSTTYPES, runInfo.currentStyleType - 1,
				null, runInfo.changeFormatType1(), rptBuf);
		checkbox(runInfo, offsetTabs, offset, 12, 309, 85, "savelocal", null, null, null, runInfo.dynamicFlag,
				runInfo.groupSortMode, runInfo.checkBox(Integer.toString(122) + '&' + "value="
						+ options + '&' + "hd" + '=' + 27), "Save&nbsp;in&nbsp;Local", true,
				rptBuf);
		findWOClk(offsetTabs, offset, 40, rptBuf);
		// special controls for different report type.
		getSaveRstParams(runInfo, offsetTabs, offset, rptBuf, 55, runInfo.currentStyleType);
		findWOClk(offsetTabs, offset, 200, rptBuf);
		button(offsetTabs, offset, 216, 159, 80, "R_ok", null, "OK", runInfo.pdfOK(
				Integer.toString(35), null, null), rptBuf);
		button(offsetTabs, offset, 216, 245, 80, null, null, "Cancel", runInfo
				.dialogCancel(), rptBuf);
		button(offsetTabs, offset, 216, 331, 80, null, null, "Help", dataDriver(
				runInfo, 148), rptBuf);
		indent(rptBuf, offsetTabs, --offset);
		rptBuf.append("</div>");
		return rptBuf;
	}

	public StringBuffer getStyleDlg(RptRuntimeInfo runInfo, String offsetTabs, int tabs)
	{
		StringBuffer rptBuf = new StringBuffer(4096);
		DialogInfo dlg = runInfo.getGroupDialog();
		boolean isShow = dlg.isShow(37);
		Point p = booleanValue(runInfo, 290, 124);
		String[] shortStypes = new String[0];
		String grpdlgName = DHTMLConstant.DLGNAMES[37];
		int offset = changeValue(runInfo, offsetTabs, tabs, grpdlgName, p.y, p.x, 290,
				124, "Style", isShow ? "block" : null, rptBuf);
		if (isShow)
		{
			label(runInfo, offsetTabs, offset, 30, 12, 60, "Style&nbsp;Group:", rptBuf);
			selectBox(offsetTabs, offset, 28, 100, 180, "styleGroup", null, dlg.sideTypes, dlg.currentIndex, null,
					runInfo.getChgSelVal(84 + "&"
							+ (dlg.objectName == null ? "" : new StringBuilder("ty").append('=')
									.append(dlg.objectName).append(
											'&').toString()) + "val", 0), rptBuf);
			label(runInfo, offsetTabs, offset, 60, 12, 60, "Style&nbsp;Name:", rptBuf);
			selectBox(offsetTabs, offset, 58, 100, 180, "styleName", null, dlg.sideNames, dlg.currentSub, null,
					runInfo.getChgSelVal(93 + "&"
							+ (dlg.objectName == null ? "" : new StringBuilder("ty").append('=')
									.append(dlg.objectName).append(
											'&').toString()) + "val", 0), rptBuf);
			button(offsetTabs, offset, 92, 20, 80, "", "Submit0", "OK",
					runInfo.styleOK(), rptBuf);
			button(offsetTabs, offset, 92, 110, 80, "", "Submit1", "Cancel",
					runInfo.styleCancel(), rptBuf);
			button(offsetTabs, offset, 92, 200, 80, "", "Submit2", "Help",
					null, rptBuf);
		}
		indent(rptBuf, offsetTabs, --offset);
		rptBuf.append("</div>");
		return rptBuf;
	}

}
