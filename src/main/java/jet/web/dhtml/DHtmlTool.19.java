package jet.web.dhtml;
import guitools.toolkit.Unit;
import java.util.Vector;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	final static String [] iconFiles = {
		"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif",
		"map.gif", "subreport.gif", "text.gif", "sum.gif",
		"parameter.gif", "sysfield.gif", "image.gif", "udo.gif",
		"label.gif"
	};

	/**
	 * Read once when the class loads and shared by all instances.
	 */
	final static String [] systemFieldNames = JetRptSystemField.getAvaliableNames();

	public StringBuffer getReportBodyForNoFrame (RptRuntimeInfo info, String baseUrl, int htmlPart){
		StringBuffer body = null;
		// With frames enabled nothing is built and null is returned.
		if(!(info.frameEnabled)){
			body = new StringBuffer();
			try{
				body.append(getReport(info));
				StringBuffer bodyEvent = new StringBuffer();
				// The valid area is sent to setRec in pixels at the page resolution, in the order
				// x, y, width, height.
				bodyEvent.append("setRec(")
				.append(Unit.convertUnitToPixel(info.htmlInfo.pageInfo.validArea.x, info.htmlInfo.pageInfo.res)).append(',')
				.append(Unit.convertUnitToPixel(info.htmlInfo.pageInfo.validArea.y, info.htmlInfo.pageInfo.res)).append(',')
				.append(Unit.convertUnitToPixel(info.htmlInfo.pageInfo.validArea.width, info.htmlInfo.pageInfo.res)).append(',')
				.append(Unit.convertUnitToPixel(info.htmlInfo.pageInfo.validArea.height, info.htmlInfo.pageInfo.res))
				.append(");this.bDesign=").append(info.designMode)
				.append(";window.able=true;");
				
				// The opening script tag must come before the setRec statements so they run as
				// script rather than show as text.
				body.append(checkBoxClk(true))
				.append(bodyEvent.toString())
				.append(CHARTLABELPOS(true));

				body.append(getMisc(info));
			}catch (Exception ex)	{
				body = new StringBuffer();
				body.append(ex.getMessage());
			}
		}
		return body;
	}

	public StringBuffer getNewToolbar (String requestFrom, String baseUrl, int htmlPart){
		StringBuffer ret = new StringBuffer (1024);
		// Slots sit at fixed pixel offsets, mostly 30px wide with a separator 10px before the next
		// slot. Navigation takes 350 to 600, so resizing a slot means shifting every later offset.
		ret.append("\n\r<div id=\"toolbar\" class=\"bar\" style=\"position: absolute; display: block; \">")
			.append(getPageSaveBtn(requestFrom, baseUrl, htmlPart))
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 40px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 50px;\">").append(getPagePrintBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 80px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 90px;\">").append(getPageTocBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 120px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 130px;\">").append(getPageSearchBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 160px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 170px;\">").append(getPageSortBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div style=\"position: absolute; left: 200px;\">").append(getPageFilterBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 230px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 240px;\">").append(getPageRefreshBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div style=\"position: absolute; left: 270px;\">").append(getPageResetBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 300px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 310px;\">").append(getPageLockBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 340px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 350px;\">").append(getPageNavBtn(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r<div id=\"vline\" style=\"position: absolute; left: 600px;\"></div>")
			.append("\n\r<div style=\"position: absolute; left: 610px;\">").append(getPageZoomSelect(requestFrom, baseUrl, htmlPart)).append("\n\r</div>")
			.append("\n\r</div>");
		return ret;
	} 

	public String getPageFilterBtn (String requestFrom, final String baseUrl, final int htmlPart)
	{
		// An unknown request source yields an empty string, so no button is drawn.
		RptRuntimeInfo info = ALIGLIST (requestFrom);
		if (info != null)
		{
			StringBuffer content = new StringBuffer (128);
			indent (content, baseUrl, htmlPart);
			// The 18x18 icon's state flag comes from info.isDirty().
			content.append (toolbarBtn ("showFilterPanel()", getImgSrc (info, "filter.gif"), "Filter", "filterBtn", info.isDirty (), 18, 18));
			return content.toString ();
		}
		return "";
	}

	public StringBuffer getPropGrpHead(RptRuntimeInfo info, String baseUrl, int level)
	{
		StringBuffer content = new StringBuffer(1024);
		String[] groupNames = new String[0];
		info.propSelCombo();
		info.propTFBlur();
		info.propTFKeyup();
		DialogInfo dlgInfo =info.getGroupDialog();
		// Index 32 must match the index used for the layer id and for the OK and Cancel handlers
		// below.
		boolean groupOn = dlgInfo.isShow(32);
		if(groupOn)
		{
			indent(content,baseUrl,level);
			content.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
			.append(dlgInfo.dirty?DHTMLConstant.DLGNAMES[32]:DHTMLConstant.DLGNAMES[11]).append("');")
			.append("</script>");
		}
		Object value = null;
		int contentLevel = checkBox(info,baseUrl,level,DHTMLConstant.DLGNAMES[32],0,0,-1,-1,dlgInfo.dirty?"Group&nbsp;Header&nbsp;Properties&nbsp;":"Format&nbsp;Group&nbsp;Header",groupOn?"block":"none",false,"dialog",content);
		if(groupOn)
		{
			// The active tab comes from the top of the first IntStack in groupList. A value of 0
			// shows Format and 1 shows Others, so the two sections below read the same value.
			equals(info,baseUrl,contentLevel,null,6,10,544,-1,new String[]{"Format","Others"},new int[]{90,90},new String[]{"FormatGrpHeader","OtherGrpHeader"}, ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0),content);
			contentLevel = findColCh(info,baseUrl,contentLevel,null,25,10,544,216,content);
			findMCClk(info,baseUrl,contentLevel,"FormatGrpHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==0,"secGpHdBg",content);
			contentLevel = CHARTSORT(baseUrl,contentLevel,"OtherGrpHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==1,content);

			PropertyInfo exportToCsv = getPropertyInfo("ExportToCSV",info);
			label(info,baseUrl,contentLevel,12,12,80,"Export&nbsp;to&nbsp;CSV:",content);
			drawPropertyField(info,baseUrl,contentLevel,12,100,150,exportToCsv,content);

			PropertyInfo exportToXls = getPropertyInfo("ExportToXLS",info);
			label(info,baseUrl,contentLevel,12,270,80,"Export&nbsp;to&nbsp;XLS:",content);
			drawPropertyField(info,baseUrl,contentLevel,12,380,150,exportToXls,content);

			PropertyInfo noRowsOfThisGrpGenRows = getPropertyInfo("SuppressedIfNoRecords",info);
			label(info,baseUrl,contentLevel,42,12,80,"Suppressed&nbsp;if&nbsp;No&nbsp;Records:",content);
			drawPropertyField(info,baseUrl,contentLevel,62,100,150,noRowsOfThisGrpGenRows,content);

			PropertyInfo onNewPage = getPropertyInfo("OnNewPage",info);
			label(info,baseUrl,contentLevel,108,12,80,"On&nbsp;New&nbsp;Page:",content);
			drawPropertyField(info,baseUrl,contentLevel,108,100,150,onNewPage,content);


			PropertyInfo canCrossPage = getPropertyInfo("CanCrossPage",info);
			label(info,baseUrl,contentLevel,108,270,80,"Can&nbsp;Cross&nbsp;Page:",content);
			drawPropertyField(info,baseUrl,contentLevel,108,380,150,canCrossPage,content);

			PropertyInfo suppressBlankGrp = getPropertyInfo("SuppressBlankSection",info);
			label(info,baseUrl,contentLevel,42,270,80,"Suppress&nbsp;Blank&nbsp;Section:",content);
			drawPropertyField(info,baseUrl,contentLevel,62,380,150,suppressBlankGrp,content);

			PropertyInfo fillWhole = getPropertyInfo("FillWholePage",info);
			label(info,baseUrl,contentLevel,140,270,80,"Fill&nbsp;Whole&nbsp;Page:",content);
			drawPropertyField(info,baseUrl,contentLevel,140,380,150,fillWhole,content);

			PropertyInfo repeat = getPropertyInfo("Repeat",info);
			label(info,baseUrl,contentLevel,140,12,80,"Repeat:",content);
			drawPropertyField(info,baseUrl,contentLevel,140,100,150,repeat,content);

			// Each decrement pairs with a level opened above, so the closing divs must stay equal
			// in number to the layers opened.
			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");//css layer end tag
			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");
			// The three buttons share row 247 and are spaced 86px apart. In non-dirty mode, Cancel
			// just closes the window.
			button(baseUrl, contentLevel, 247, 302, 80, 22, "", "Submit1", "OK", dlgInfo.dirty?info.fmtSecOK(DHTMLConstant.DLGNAMES[32]):info.propOK(DHTMLConstant.DLGNAMES[32]), content);
			button(baseUrl, contentLevel, 247, 388, 80, 22, "", "Submit1", "Cancel", dlgInfo.dirty?info.dlgCancel(DHTMLConstant.DLGNAMES[32]):"window.close()", content);
			button(baseUrl, contentLevel, 247, 474, 80, 22, "", "Submit1", "Help", dataDriver(info, 173), content);
		}    
		// This closes the container opened by checkBox. It runs even when the dialog is hidden, so
		// the output always balances.
		contentLevel--;
		indent(content,baseUrl,contentLevel);
		content.append("</div>");// container tag
		return content;
	}

	public StringBuffer getPropRptHead(RptRuntimeInfo info, String baseUrl, int level)
	{
		// The title follows the same dirty flag that picks the OK and Cancel handlers.
		return getPropRptHead(info, baseUrl, level, info.getGroupDialog().dirty?"Report&nbsp;Header&nbsp;Properties":"Format&nbsp;Report&nbsp;Header");
	}

	public StringBuffer getPropRptHead(RptRuntimeInfo info,String baseUrl, int level,String title)
	{
		StringBuffer content = new StringBuffer(1024);
		String[] groupNames = new String[0];
		info.propSelCombo();
		info.propTFBlur();
		info.propTFKeyup();
		DialogInfo dlgInfo =info.getGroupDialog();
		// Index 28 must match the layer id and the OK and Cancel handlers below, as 32 does for
		// the group header.
		boolean rptOn = dlgInfo.isShow(28);
		if(rptOn)
		{
			indent(content,baseUrl,level);
			content.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
			.append(dlgInfo.dirty?DHTMLConstant.DLGNAMES[28]:DHTMLConstant.DLGNAMES[11]).append("');")
			.append("</script>");
		}
		Object value = null;
		int contentLevel = checkBox(info,baseUrl,level,DHTMLConstant.DLGNAMES[28],0,0,-1,-1, title,rptOn?"block":"none", false,"dialog",content);
		if(rptOn)
		{
			equals(info,baseUrl,contentLevel,null,6,10,544,-1,new String[]{"Format","Others"},new int[]{90,90},new String[]{"FormatRptHeader","OtherRptHeader"}, ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0),content);
			contentLevel = findColCh(info,baseUrl,contentLevel,null,25,10,544,216,content);
			findMCClk(info,baseUrl,contentLevel,"FormatRptHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==0,"secRptHdBg",content);
			contentLevel = CHARTSORT(baseUrl,contentLevel,"OtherRptHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==1,content);

			PropertyInfo exportToCsv = getPropertyInfo("ExportToCSV",info);
			label(info,baseUrl,contentLevel,12,12,60,"Export&nbsp;to&nbsp;CSV:",content);			
			drawPropertyField(info,baseUrl,contentLevel,10,100,150,exportToCsv,content);

			PropertyInfo onNewPage = getPropertyInfo("OnNewPage",info);
			label(info,baseUrl,contentLevel,44,12,60,"On&nbsp;New&nbsp;Page:",content);			
			drawPropertyField(info,baseUrl,contentLevel,42,100,150,onNewPage,content);
			
			PropertyInfo noRows = getPropertyInfo("SuppressedIfNoRecords",info);
			label(info,baseUrl,contentLevel,76,12,80,"Suppressed&nbsp;if&nbsp;No&nbsp;Records:",content);
			drawPropertyField(info,baseUrl,contentLevel,95,100,150,noRows,content);
		
			PropertyInfo blankSection = getPropertyInfo("SuppressBlankSection",info);
			label(info,baseUrl,contentLevel,76,280,80,"Suppress&nbsp;Blank&nbsp;Section:",content);
			drawPropertyField(info,baseUrl,contentLevel,95,380,150,blankSection,content);

			PropertyInfo exportToXls = getPropertyInfo("ExportToXLS",info);
			label(info,baseUrl,contentLevel,12,280,60,"Export&nbsp;to&nbsp;XLS:",content);
			drawPropertyField(info,baseUrl,contentLevel,10,380,150,exportToXls,content);

			PropertyInfo canCrossPage = getPropertyInfo("CanCrossPage",info);
			label(info,baseUrl,contentLevel,132,280,80,"Can&nbsp;Cross&nbsp;Page:",content);
			drawPropertyField(info,baseUrl,contentLevel,130,380,150,canCrossPage,content);

			PropertyInfo fill = getPropertyInfo("FillWholePage",info);
			label(info,baseUrl,contentLevel,44,280,80,"Fill&nbsp;Whole&nbsp;Page:",content);
			drawPropertyField(info,baseUrl,contentLevel,42,380,150,fill,content);

			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");//css layer end tag
			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");
			button(baseUrl, contentLevel, 247, 302, 80, 22, "", "Submit1", "OK", dlgInfo.dirty?info.fmtSecOK(DHTMLConstant.DLGNAMES[28]):info.propOK(DHTMLConstant.DLGNAMES[28]), content);
			button(baseUrl, contentLevel, 247, 388, 80, 22, "", "Submit1", "Cancel", dlgInfo.dirty?info.dlgCancel(DHTMLConstant.DLGNAMES[28]):"window.close()", content);
			button(baseUrl, contentLevel, 247, 474, 80, 22, "", "Submit1", "Help", dataDriver(info, 173), content);
		}    
		contentLevel--;
		indent(content,baseUrl,contentLevel);
		content.append("</div>");
		return content;
	}

	String checkBoxClk(boolean findAll)
	{
		// true gives an opening script tag. false gives a textarea named jsText.
		return findAll?"\n\t<script language=\"JavaScript\">":"<TEXTAREA NAME=\"jsText\">";
	}

	public String navbarBtn(RptRuntimeInfo info, String btnID, String name, boolean needOn, String exec,String img,int width,int height,int hspace,int vspace,String align)
	{
		StringBuffer sb = new StringBuffer(1024);
		sb.append("<td nowrap id=\"").append(btnID).append("\"").append("name=\"").append(name).append("\" ");					
		if(needOn)
		{
			// Browser code 0 gets the alpha filter and codes 1 to 4 get -moz-opacity, both at 25%.
			// Other codes get no dimming.
			switch(info.getBrowserName())
			{
				case 0:
					 sb.append("style=\"filter: alpha(Opacity=25);\"");
					 break;
				case 1:
				case 2:
				case 3:
				case 4:
					sb.append("style=\"-moz-opacity:0.25;\"");
					break;
			}					
		}
		sb.append("onclick=\"").append(exec).append("\">");
		sb.append("<img src=\"").append(img).append("\" ").append("width=\"").append(width).append("\" ")
			.append("height=\"").append(height).append("\" ")
			.append("hspace=\"").append(hspace).append("\" ")
			.append("vspace=\"").append(vspace).append("\" ")
			.append("align=\"").append(align).append("\" ")
			.append("style=\"cursor:pointer;\"");
		sb.append("></td>");		
		return sb.toString();
	}
	
	public StringBuffer getFilterPanel(String requestFrom, final String baseUrl, final int indentLevel, final int visible, 
											final int align, final int left, final int top)
	{
		return getFilterPanel (ALIGLIST (requestFrom), baseUrl, indentLevel, visible, align, left, top);
	}
	
	public StringBuffer getSortPanel(String requestFrom, final String baseUrl, final int indentLevel, final int visible, 
										final int align, final int left, final int top)
	{
		return getSortPanel (ALIGLIST (requestFrom), baseUrl, indentLevel, visible, align, left, top);
	}

	public StringBuffer getFilterPanel(RptRuntimeInfo info, String baseUrl, int level, int visible)
	{
		// The 4-argument form passes -1 for align, left and top.
		return getFilterPanel (info, baseUrl, level, -1, visible, -1, -1);
	}

	public StringBuffer getFilterPanel(RptRuntimeInfo info, String baseUrl, int level, int align, int visible, int left, int top)
	{
		return getFilterPanel (info, baseUrl, level, align, visible, left, top, true);
	}
	
	public StringBuffer getFilterPanel(RptRuntimeInfo info, String baseUrl, int level, int align, int visible, int left, int top, boolean hasBar)
	{
		// With no width given, the panel spans the canvas width.
		return getFilterPanel (info, baseUrl, level, align, visible, left, top, hasBar, info.canvasWidth);
	}

	public StringBuffer getFilterPanel(RptRuntimeInfo info, String baseUrl, int level, int align, int visible, int left, int top, boolean hasBar, int cvsWidth)
	{
		StringBuffer content = new StringBuffer(2048);
		if (info.filterEnabled)
		{
			int _height    = 0;
			int _width     = 0;
			int listHeight = 0;

			int total = info.getFilterSize ();
			int tmpLevel = level;

			// Show at most four filter rows. With the bar, each row takes 24px less a final 4px: 6
			// filters give 4, then 4*24-4 = 92. The result is then raised to at least top, so with
			// no filters and top -1 it comes out -1.
			_height = total > 4 ? 4 : total;
			_height = hasBar? (_height*24 - 4): 150;
			_height = Math.max (_height, top);

			// The box width is built from the height. In the 6-filter case with the bar it is 24 +
			// 92 + 34 = 150.
			_width = 24 + _height + (hasBar? (34): 0);
			// The box is displayed only when info is dirty. The returned level is the depth inside
			// it.
			tmpLevel = checkBox(info, baseUrl, tmpLevel, "info_filter", visible, align, left, _width, "Filter&nbsp;Panel", (info.isDirty ()? "block": null), true, "panel", content);

			// When info is not modified, only the empty box is written, and it is still closed at
			// the end.
			if (info.modified)
			{
				// make minimize button
				if (hasBar)
				{
					// The close button sits 20px from the right edge, 11px down. It calls
					// showInfoPanel with the filter panel's ids.
					getAvaliableNames(info, baseUrl, tmpLevel, "filtermin", cvsWidth-20, 11, true, "Close", getImgSrc(info, "closeb.gif"), new StringBuffer ().append ("showInfoPanel('info_filter', 'imgfiltercheck', ").append (46).append (",'").append ("filterBtn").append ("')").toString(), "btnUp(this)","btnDown(this)","menuOnPopUp(this)","menuOff(this)", content);
				}

				indent(content,baseUrl,tmpLevel++);
				// The 5px left inset and the width of cvsWidth-10 leave 5px on each side.
				// overflow:auto makes rows beyond the fixed height scroll.
				content.append("<div id=\"filter\" style=\"position: absolute; top: 24px; left: "+5+"px; width: ").append(cvsWidth-10).append("px; height: ").append(_height).append("px; border-right: 0px solid; border-top: 0px solid; border-left: 0px solid; border-botton: 0px solid; overflow: auto;\">");

				// Rows are never narrower than 200px. Selected items are measured by their
				// extraNames and others by their value, in Tahoma at the report font size.
				int maxWidth = 200;
				// The first pass only collects items and finds the widest text. The second pass
				// can then lay out every row with the same final maxWidth.
				Vector list = new Vector ();
				for(int i=0; i<total; ++i)
				{
					FilterShowInfo item = info.getFilterShowInfo(i);
					list.addElement (item);
					int w = 0;
					if (item.selectedFlag)
					{
						if (item.extraNames != null && item.extraNames.length>0)
							w = getTahomaTextWidth (item.extraNames, info.htmlInfo.fontSize);
					}
					else
					{
						if (item.value != null && item.value.length() > 0)
							w = getTahomaTextWidth (new String [] {item.value}, info.htmlInfo.fontSize);
					}
					if (w > maxWidth)
						maxWidth = w;
				}
				for(int i=0; i<total; ++i)
				{
					// Each row is placed at the running listHeight, and the returned height plus a
					// 4px gap moves the next row down.
					listHeight += avoidOrphanHeader(info, baseUrl, tmpLevel, listHeight, (FilterShowInfo)list.elementAt(i),i,info.htmlInfo.exportMode,maxWidth,content);
					listHeight += 4;
				}

				tmpLevel--;
				indent(content,baseUrl,tmpLevel);
				content.append("</div>");

				//put in button
				if (hasBar)
				{
					// The buttons sit just under the list div, which starts at 24px. With a list
					// height of 92 they go at 92 + 24 + 5 = 121.
					int contentTop = _height + 24 + 5;
					// Buttons are 60px wide and start at 25, 105 and 185, 80px apart.
					button(baseUrl, tmpLevel, contentTop, 25, 60, "filterApply", "Submit", "Apply", info.getFilterOK(), content);
					button(baseUrl, tmpLevel, contentTop, 105, 60, "filterReset", "Submit5", "Reset", info.getFilterReset(), content);
					button(baseUrl, tmpLevel, contentTop, 185, 60, "filterhelp", "Submit6", "Help", dataDriver(info, 145),content);
				}
			}
			
			
			tmpLevel--;
			indent(content,baseUrl,tmpLevel);
			content.append("</div>");// box end tag
		} 
		return content;
	}
	
	public StringBuffer getSortPanel (RptRuntimeInfo info, String baseUrl, int level, int visible)
	{
		return getSortPanel (info, baseUrl, level, -1, visible, -1, -1);
	}

	public StringBuffer getSortPanel (RptRuntimeInfo info, String baseUrl, int level, int align, int visible, int left, int top)
	{
		return getSortPanel (info, baseUrl, level, align, visible, left, top, true);
	}
	
	public StringBuffer getSortPanel (RptRuntimeInfo info, String baseUrl, int level, int align, int visible, int left, int top, boolean hasBar)
	{
		return getSortPanel (info, baseUrl, level, align, visible, left, top, hasBar, info.canvasWidth);
	}

}
