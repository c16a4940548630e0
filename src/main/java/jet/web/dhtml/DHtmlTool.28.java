package jet.web.dhtml;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;
import jet.report.JRObjectTemplate;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	static final String iconFiles[] = 
	{
			"group.gif" , "dbfield.gif" , "chart.gif" , "crosstable.gif" , "map.gif" , "subreport.gif" ,
			"text.gif" , "sum.gif" , "parameter.gif" , "sysfield.gif" , "image.gif" , "udo.gif" , "label.gif"
	};

	/**
	 * The system field names are read once, when the class loads.
	 */
	static final String systemFieldNames[] = JetRptSystemField.getAvaliableNames();

	
	/*  generate common HTML for properties */
	
	public StringBuffer getPropPageHead(RptRuntimeInfo info, String indent, int bi)
	{
		StringBuffer pageBuf = new StringBuffer(1024);
		
		final String[] empty = new String[0];
		
		/* step1:  get properties list and corresponding operations js */
		String selectScript = info.propSelCombo();
		String tfBlur = info.propTFBlur();
		String tfKeyup = info.propTFKeyup();
		
		/* step2: get corresponding RptRuntimeInfo parameters */
		DialogInfo dir = info.getGroupDialog() ;
		// Dialog slot 30 decides whether the page body is written at all. When it is hidden, only
		// the dialog frame opened by dialogFrame and its closing div are emitted.
		boolean bFool = dir.isShow(30);

		/* step3: return frame buf */
		Point diSize = dialogPosition(info, 564, 262);
		
		if(bFool)
		{
			indent(pageBuf, indent, bi);
			pageBuf.append("<script language=\"JavaScript\">");
			pageBuf.append("this.parentDlg=document.getElementById('");
			// dir.dirty chooses between the section-format form of this dialog and the property
			// form. It switches the parent dialog name, the title and the OK/Cancel handlers
			// together.
			pageBuf.append(dir.dirty ? DHTMLConstant.DLGNAMES[30] : DHTMLConstant.DLGNAMES[11]);
			pageBuf.append("');</script>");
		}
		int begIndex = 
				dialogFrame(info, indent, bi, DHTMLConstant.DLGNAMES[30], 
						diSize.y , diSize.x, 564, 262, 
						dir.dirty ? "Page&nbsp;Header&nbsp;Properties" : "Format&nbsp;Page&nbsp;Header",
						bFool ? "block" : null, true, "divDialog", pageBuf);
		
		if(bFool)
		{						
			// The selected tab comes from the top of groupList element 0: 0 shows Format and 1
			// shows Others.
			tabBar(info, indent, begIndex, 
					null, 25, 10, 544, -1, new String[]{"Format", "Others"}, new int[]{90, 90},
					new String[]{"FormatPageHeader", "OtherPageHeader"},
					((IntStack)dir.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0), pageBuf);

			
			
			int formatIndex = tabPanel(info, indent, begIndex, null, 44, 10, 544, 184, pageBuf);
			sectionFormatPage(info, indent, formatIndex, "FormatPageHeader", 
					((IntStack)dir.groupList.elementAt(0)).peek(0) == 0, 
					"secPgHdBg", pageBuf);
			begIndex = tabPage(indent, formatIndex, "OtherPageHeader", 
					((IntStack)dir.groupList.elementAt(0)).peek(0) == 1, pageBuf);
			PropertyInfo pi = getPropertyInfo("ExportToCSV", info);
			label(info, indent, begIndex, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", pageBuf);
			propertyField(info, indent, begIndex, 12, 100, 150, pi, pageBuf);
			
			pi = getPropertyInfo("ExportToXLS", info);
			label(info, indent, begIndex, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:", pageBuf);
			propertyField(info, indent, begIndex, 12, 380, 150, pi, pageBuf);
			
			pi = getPropertyInfo("SuppressedIfNoRecords", info);
			label(info, indent, begIndex, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:", pageBuf);
			propertyField(info, indent, begIndex, 76, 100,  150, pi, pageBuf);

			pi = getPropertyInfo("RecordLocation", info);
			label(info, indent, begIndex, 44, 270, 130, "Record&nbsp;location:", pageBuf);
			// RecordLocation's value must be an Integer index into its valueList.
			selectBox(indent, begIndex, 44, 380, 150, pi.name, null, 
					pi.valueList, ((Integer)pi.value).intValue(), 
					null, selectScript, pageBuf);
			
			pi = getPropertyInfo("Label", info);
			label(info, indent, begIndex, 76, 270, 80, "Label:", pageBuf);
			textField(indent, begIndex, 76, 380, 150, pi.value.toString(), pi.name, tfBlur, tfKeyup, pageBuf);
			
			pi = getPropertyInfo("SuppressBlankSection", info);
			label(info, indent, begIndex, 108, 12, 80, "Suppress&nbsp;blank&nbsp;section:", pageBuf);
			propertyField(info, indent, begIndex, 140, 100, 150, pi, pageBuf);
			
			// These two closings end the "Others" tab page and the tab panel, in that order. The
			// buttons are then placed on the dialog itself.
			begIndex--;
			indent(pageBuf, indent, begIndex);
			pageBuf.append("</div>");
			begIndex--;
			indent(pageBuf, indent, begIndex);
			pageBuf.append("</div>");
			
			button(indent, begIndex, 234, 302, 80, 22, "", "Submit1", "OK", 
					dir.dirty ? info.fmtSecOK(DHTMLConstant.DLGNAMES[30]) : info.propOK(DHTMLConstant.DLGNAMES[30]), pageBuf);
			button(indent, begIndex, 234, 388, 80, 22, "", "Submit1", "Cancel", 
					dir.dirty ? info.dlgCancel(DHTMLConstant.DLGNAMES[30]) : info.propCancel(DHTMLConstant.DLGNAMES[30]), pageBuf);
			button(indent, begIndex, 234, 474, 80 , 22, "", "Submit1", "Help", 
					helpScript(info, 172), pageBuf);
		}
		// This closes the frame from dialogFrame, which was opened whether or not the body was
		// shown.
		begIndex--;
		indent(pageBuf, indent, begIndex);
		pageBuf.append("</div>"); 
		
		return pageBuf;
	}
	
	void operandFields(String indent, int bi, String op1, String text1, String onchange1,String text2,String id2,String onchange2,String oFocus ,StringBuffer encodeBuf)
	{
		// Each opening tag raises the indent level and each closing tag lowers it, so the method
		// ends at the level it began.
		indent(encodeBuf, indent, bi++);
		encodeBuf.append("<table width=\"100%\" border=\"0\" align=\"left\"  cellspacing=\"0\">");
			indent(encodeBuf, indent, bi++);
			encodeBuf.append("<tr>");
				indent(encodeBuf, indent, bi++);
				encodeBuf.append("<td width=\"15%\">");
					indent(encodeBuf, indent, bi);
					encodeBuf.append("<div style=\"height: 18px; font-family: 'Verdana, Arial, Helvetica, sans-serif';")
					.append("font-size: 10px;\">Op1:</div>");
					bi--;
				indent(encodeBuf, indent, bi);
				encodeBuf.append("</td>");
				indent(encodeBuf, indent, bi++);
				encodeBuf.append("<td width=\"35%\">");
					indent(encodeBuf, indent, bi);
					encodeBuf.append("<input type=\"text\" value=\"")
					.append(op1==null?"":op1); // Operater 1: text field
					encodeBuf.append("\" id=\"").append(text1);
					encodeBuf.append("\" style=\"width : 100%").append("; border-width: 1px; background-color: white;\"");
					if(onchange1!=null && onchange1.trim().length()>0)
					   encodeBuf.append(" onchange=\"").append(onchange1).append("\"");
					// The same focus script, followed by ';', is attached to both inputs. Event
					// attributes are written only when they are non-blank.
					if(oFocus!=null && oFocus.trim().length()>0)
					   encodeBuf.append(" onfocus=\"").append(oFocus).append(";\"");
					encodeBuf.append(">");
					bi--;
				indent(encodeBuf, indent, bi);
				encodeBuf.append("</td>");
				indent(encodeBuf, indent, bi++);
				encodeBuf.append("<td width=\"15%\">");
					indent(encodeBuf, indent, bi);
					encodeBuf.append("<div style=\"height: 18px; font-family: 'Verdana, Arial, Helvetica, sans-serif';")
					.append("font-size: 10px;\">Op2:</div>");
					bi--;
				indent(encodeBuf, indent, bi);
				encodeBuf.append("</td>");
				indent(encodeBuf, indent, bi++);
				encodeBuf.append("<td width=\"35%\">");
					indent(encodeBuf, indent, bi);
					encodeBuf.append("<input type=\"text\" value=\"")
					.append(text2==null?"":text2);
					encodeBuf.append("\" id=\"").append(id2);
					encodeBuf.append("\" style=\"width : 100%").append("; border-width: 1px; background-color: white;\"");
					if(onchange2!=null && onchange2.trim().length()>0)
					   encodeBuf.append(" onchange=\"").append(onchange2).append("\"");
					if(oFocus!=null && oFocus.trim().length()>0)
					   encodeBuf.append(" onfocus=\"").append(oFocus).append(";\"");
					encodeBuf.append(">");
					bi--;
				indent(encodeBuf, indent, bi);
				encodeBuf.append("</td>");
				bi--;
			indent(encodeBuf, indent, bi);
			encodeBuf.append("</tr>");
			bi--;
		indent(encodeBuf, indent, bi);
		encodeBuf.append("</table>");
	}
	
	
	
	// utility method for the property window
	
	String toHexColor(Color color)
	{
		// getRGB packs alpha into the top byte. For an opaque colour the hex string has eight
		// digits and dropping the first two leaves RRGGBB. For example, red gives 0xFFFF0000, then
		// "ffff0000", then "ff0000". The colour is expected to have that full alpha byte.
		return Integer.toHexString(color.getRGB()).substring(2);
	}
	/**
	 * These overloads fill in defaults: display "block", no dbTabPanels, sort 0, and the floating
	 * "tabbar" style.
	 */
	int tabBar(RptRuntimeInfo info, String indent, int bi, String id, int top, int left, int width, int height,
			String[] tabNames, int[] ntw,String[] scripts,
			int selected,String direction,StringBuffer tabBuf)
	{
		return tabBar(info, indent, bi, id, top, left, width, height, "block",
				tabNames, ntw, scripts, selected, direction, tabBuf);
	}
	int tabBar(RptRuntimeInfo info, String indent, int bi, String id, int top, int left, int width, int height,
			String display, String[] tabNames, int[] ntw,String[] scripts,
			int selected,String direction,StringBuffer tabBuf)
	{
		return tabBar(info, indent, bi, id, top, left, width, height, display, tabNames, ntw, scripts, selected,
				null, direction, 0, tabBuf);
	}
	int tabBar(RptRuntimeInfo info, String indent, int bi, String id, int top, int left, int width, int height,
			String display, String[] tabNames, int[] ntw,String[] scripts,
			int selected, boolean[] dbTabPanels, String direction, int sort,StringBuffer tabBuf)
	{
		return tabBar(info, indent, bi, id, top, left, width, height, display, tabNames, ntw, scripts, selected,
				null, direction, sort, true, tabBuf);
	}
	int tabBar(RptRuntimeInfo info, String indent, int bi, String id, int top, int left, int width, int height,
			String display, String[] tabNames, int[] ntw,String[] scripts,
			int selected, boolean[] dbTabPanels, String direction, int sort, boolean floatStyle,StringBuffer tabBuf)
	{
		int i;
		indent(tabBuf, indent, bi++);
		String styleName = "";
		if(floatStyle){
			styleName = "tabbar";
		}else{
			styleName = "rpttabbar";
		}
		
		tabBuf.append("<div class=\"").append(styleName).append("\"");

		if ((id != null) && (id.length() > 0))
		{
			tabBuf.append(" id=\"").append(id).append('\"');
		}

		tabBuf.append(" style=\" top: ").append(top).append("px; left: ").append(left).append("px; ");
		if (width > 0)
		{
			tabBuf.append("width: ").append(width).append("px;");
		}
		if (height > 0)
		{
			tabBuf.append("height: ").append(height).append("px;");
		}

		if ((display != null) && (display.trim().length() > 0))
		{
			tabBuf.append(" display: ").append(display).append(";");
		}
		tabBuf.append("\">");

		int tabTotalWidth = 0;
		if ((tabNames != null) && (tabNames.length > 0))
		{
			// output tab name
			for (i = ntw.length; --i >= 0;)
			{
				tabTotalWidth += ntw[i];
			}

			// When the tab widths add up to more than the bar, 40px are taken off to make room for
			// the previous/next navigator. For example, tabs of 300+300 in a 544px bar leave 504px
			// for headers, with the navigator at left 504.
			int expectedWidth = width;
			// adjust tab width
			if (tabTotalWidth > expectedWidth)
			{
				expectedWidth -= 40;
			}

			boolean tabOverflow = tabHeaders(info, indent, bi, null, 0, 0, expectedWidth, tabNames, ntw,
					scripts, selected, null, null, dbTabPanels, direction, sort, floatStyle, tabBuf);

			indent(tabBuf, indent, bi++);
			tabBuf.append("<div class=\"tabnavi\"");
			tabBuf.append(" style=\"top: ").append(0).append("px; left: ").append(expectedWidth).append("px; ");
			if (height > 0)
			{
				tabBuf.append("height: ").append(height).append("px;");
			}
			// The navigator is shown only when the tabs overflow the width reserved for them.
			tabBuf.append("display: ").append((tabTotalWidth > expectedWidth) ? "block" : "none").append(";\">");

			String scrollId = id;

			// previous navigator
			String prevAction = new StringBuffer(80).append("preTab('").append(scrollId).append("')").toString();
			String nextAction = new StringBuffer(80).append("nextTab('").append(scrollId).append("')").toString();
			// "Previous" is enabled only when sort is positive. "Next" is enabled only when
			// tabHeaders reports that the headers overflowed.
			toolbarButton(info.getRuntimeId(), indent, bi, 0, null, null,
					(sort > 0), prevAction, "prevRpt",
					getImgSrc(info, "vcrprev.gif"), "Previous", tabBuf);

			// next navigator
			toolbarButton(info.getRuntimeId(), indent, bi, 20, null, null,
					tabOverflow, nextAction, "nextRpt",
					getImgSrc(info, "vcrnext.gif"), "Next", tabBuf);
			bi--;
			indent(tabBuf, indent, bi);
			tabBuf.append("</div>");
		}

		bi--;
		indent(tabBuf, indent, bi);
		tabBuf.append("</div>");

		// Every indent level opened here is closed again, so the returned level equals the bi
		// passed in.
		return bi;
	}
	/**
	 * These overloads default to enabled, visible and not using the grey "chbox_gry" style.
	 */
	void checkbox(RptRuntimeInfo info, String indent, int bi, int top, int left, int width, String id, String value,
			String name, String bgColor, boolean checked, String onClickEvent, String label,StringBuffer cbBuf)
	{
		checkbox(info, indent, bi, top, left, width, id, value, name, bgColor, checked, false, onClickEvent, label,cbBuf);
	}
	void checkbox(RptRuntimeInfo info, String indent, int bi, int top, int left, int width, String id, String value,
			String name, String bgColor, boolean checked, boolean disabled, String onClickEvent, String label,StringBuffer cbBuf)
	{
		checkbox(info, indent, bi, top, left, width, id, value, name, bgColor, checked, disabled, onClickEvent, label,
				true, cbBuf);
	}
	void checkbox(RptRuntimeInfo info, String indent, int bi, int top, int left, int width, String id, String value,
			String name, String bgColor, boolean checked, boolean disabled, String onClickEvent, String label, boolean visible,StringBuffer cbBuf)
	{
		checkbox(info, indent, bi, top, left, width, id, value,
				name, bgColor, checked, disabled, onClickEvent, label, visible, false, cbBuf);
	}
	void checkbox(RptRuntimeInfo info, String indent, int bi, int top, int left, int width, String id, String value,
			String name, String bgColor, boolean checked, boolean disabled, String onClickEvent, String label, boolean visible, boolean mouseMove,
			StringBuffer cbBuf)
	{

		indent(cbBuf, indent, bi++);
		cbBuf.append("<div class=\"checkbox\"");
		
		if(disabled){
			cbBuf.append(" disabled=true");
		}
		
		cbBuf.append(" style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: ").append(width).append("px;")
			 .append("display:").append(visible ? "block" : "none").append("\">");
		
		indent(cbBuf, indent, bi++);
		
			if(mouseMove)
				cbBuf.append("<input class=\"chbox_gry\" type=\"checkbox\"");
			else
				cbBuf.append("<input class=\"chbox\" type=\"checkbox\"");
		
		if(disabled){
			cbBuf.append("disabled=true");
		}
		
		if ((bgColor != null) && (bgColor.trim().length() > 0))
		{
			cbBuf.append(" style=\"");
			cbBuf.append("background-color: ").append(bgColor).append(";\"");
		}

		if ((value != null) && (value.trim().length() > 0))
		{
			cbBuf.append(" value=\"").append(value).append('\"');
		}

		if ((id != null) && (id.trim().length() > 0))
		{
			cbBuf.append(" id=\"").append(id).append('\"');
		}

		if ((name != null) && (name.trim().length() > 0))
		{
			cbBuf.append(" name=\"").append(name).append('\"');
		}

		if (checked)
		{
			cbBuf.append(" checked");
		}

		if ((onClickEvent != null) && (onClickEvent.trim().length() > 0))
		{
			cbBuf.append(" onclick=\"").append(onClickEvent).append('\"');
		}
		
		int defaultCBWidth = 18;
		// The label starts after the 18px checkbox and takes the rest of the width. For example,
		// width 100 leaves an 82px label.
		int labelWidth = width - defaultCBWidth; // 每个checkbox的长度为18px
		// Browser 0 places the label at 18px. Browsers 1 to 4 shift it to 22px, drop it 3px and
		// grey it out when disabled.
		switch(info.getBrowserName()){
		case 0:	
			cbBuf.append('>')
			.append("<label style=\"position: absolute; left: ").append(defaultCBWidth).append("px; width: ").append(labelWidth).append("px; ")
			.append("overflow: hidden; text-align: left;\"");
			break;
		case 1:
		case 2:	
		case 3:
		case 4:
			cbBuf.append('>')
			.append("<label style=\"position: absolute; top: 3px; left: ").append(defaultCBWidth + 4).append("px; width: ").append(labelWidth).append("px; ")
			.append(disabled ? "color: #808080; " : "")
			.append("overflow: hidden; text-align: left;\"");
		}
		
		cbBuf.append(disabled ? "disabled=true" : "");
		
		// When enabled, the label carries the same onclick as the input, so clicking the text runs
		// the same handler.
		if(!disabled){
			 if ((onClickEvent != null) && (onClickEvent.trim().length() > 0))
				 cbBuf.append(" onclick=\"").append(onClickEvent).append("\"");
			}
		cbBuf.append(">");
		
		cbBuf.append(label).append("</label>");
		
		// Both levels are unwound at once: the input and label need no closing at their own level,
		// and only the outer div is closed.
		bi--;
		bi--;
		indent(cbBuf, indent, bi);
		cbBuf.append("</div>");	
	}
	
	/* Special functions for the wizard only */
	
	StringBuffer wizardActions(RptRuntimeInfo info)
	{
		final StringBuffer vBuf = new StringBuffer(128);
		// The line-break pair is passed as the indent string, so the output starts on a new line
		// at the layout's indent level.
		indent(vBuf, "\n\r", info.htmlInfo.layout.indent);
		vBuf.append(actionUrl("reshape", new StringBuffer().append(56).append("&").append("hd").append('=').toString())).append(
				actionUrl("popup", new StringBuffer().append(104).append("&").append("hd").append('=').toString()));
		return vBuf;
	}
	
	void formatTabs(RptRuntimeInfo info, String indent, int bi,JRObjectTemplate	myTemplate,String col,String opType,String burl,String[] tabNames,StringBuffer filBuf)
	{
			final int style = (opType == "X") ? 0 : 2;
			
			// Groups stored at groupList element 1 select the visible pages. peek(1) matches this
			// format page against style, and peek(2) picks one of the four inner tabs, 0 to 3.
			int commBi = tabPage(indent, bi, burl, ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(1) == style,filBuf);
			indent(filBuf, indent, commBi++);
			
			filBuf.append("<div class=\"outsetPanel\" style=\"top: 7px; left: 7px; width: 506px; height: 193px;\">");
			// tabNames must hold at least four ids, one for each inner page, in the order
			// Patterns, Scale, Font, Alignment.
			tabStrip(info, indent, commBi,null, 0, 0, 506, new String[]
					{ "Patterns", "Scale", "Font","Alignment" }, new int[]
					{ 80, 80, 80,80 }, tabNames, ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2), info.getTabSheetScript(1, 2), filBuf);
					
			indent(filBuf, indent, commBi++);
			filBuf.append("<div class=\"tabpanel\" style=\"position: absolute; top: 19px; left: 0px; width: 100%; height: 172px;\">");
			
			int pat2Index = tabPage(indent, commBi, tabNames[0], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 0,filBuf);
			patternsTab(info, indent, pat2Index,myTemplate,col,opType,filBuf);
			pat2Index--;
			indent(filBuf, indent, pat2Index);
			filBuf.append("</div>");
			int scaleIndex = tabPage(indent, pat2Index, tabNames[1], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 1,filBuf);
			scaleTab(info, indent, scaleIndex,myTemplate,col,opType,filBuf);
			scaleIndex--;
			indent(filBuf, indent, scaleIndex);
			filBuf.append("</div>");
			int fontIndex = tabPage(indent, scaleIndex, tabNames[2], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 2,filBuf);
			fontTab(info, indent, fontIndex,myTemplate,col,opType,filBuf);
			fontIndex--;
			indent(filBuf, indent, fontIndex);
			filBuf.append("</div>");
			int algIndex = tabPage(indent, fontIndex, tabNames[3], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 3,filBuf);
			alignmentTab(info, indent, algIndex,myTemplate,col,opType,filBuf);
			algIndex--;
			indent(filBuf, indent, algIndex);
			filBuf.append("</div>");
			// The last three closings end the tab panel, the outset panel and the page opened by
			// tabPage, in that order.
			algIndex--;
			indent(filBuf, indent, algIndex);
			filBuf.append("</div>");
			algIndex--;
			indent(filBuf, indent, algIndex);
			filBuf.append("</div>");
			algIndex--;
			indent(filBuf, indent, algIndex);
			filBuf.append("</div>");
	}
	
	public String getJsSrcPath(RptRuntimeInfo info)
	{
		// For example, dhtmlJspUrl "/app" with prefix "p" gives "/app/p/js/", and an empty prefix
		// gives "/app/js/". htmlPrefix must not be null.
		final String juUrl = new StringBuffer().append(info.dhtmlJspUrl).append("/").toString();
		if (info.htmlPrefix.length() > 0)
		{
			return new StringBuffer().append(juUrl).append(info.htmlPrefix).append("/js/").toString();
		}
		else
		{
			return new StringBuffer().append(juUrl).append("js/").toString();
		}
	}

	public StringBuffer newRptPage4(RptRuntimeInfo info,String indent,int bi,int h)
	{
		StringBuffer vBuf = new StringBuffer(1024);
		label(info, indent, bi, 11, 214, 296, "<strong>&nbsp;Summary Fields</strong>", null, null,"#BDCBD6",null,11,vBuf);


		// The value 266 is passed to every summary script call here and in summaryInitScript. The
		// calls must keep using the same value.
		imageButton(info,indent,bi,null, 455, 12, true, null,getImgSrc(info, "ad_up.gif"), new StringBuffer().append("moveSummary(null,").append(266).append(",true);").toString(),vBuf);
		imageButton(info,indent,bi,null, 485, 12, true, null,getImgSrc(info, "ad_down.gif"), new StringBuffer().append("moveSummary(null,").append(266).append(",false);").toString(),vBuf);


		// createTree in initCurPage looks up the tree element by this id.
		vBuf.append("<div id=\"QueryFieldTree\" style=\"position:absolute; left:10px; top:30px; width:154px; height:240px; z-index:1; background-color: #ffffff; \" class=\"ListBox\" >");
		vBuf.append("</div>");

		label(info, indent, bi, 11, 10, 154, "<strong>&nbsp;Data&nbsp;Fields</strong>", null, null,"#BDCBD6",null,11,vBuf);
		vBuf.append("<div id=\"\" style=\"position:absolute; overflow:auto; left:214px; top:30px; width:296px; height:240px; z-index:1; \" class=\"ListBox\" >");
		vBuf.append("<table id=\"fieldTableHeader\" width=\"100%\" cellspacing=\"0\" cellpadding=\"2\"><tr><td class=\"ListHeader3D\"><label>Field</label></td><td class=\"ListHeader3D\"><label>Function</label></td><td class=\"ListHeader3D\"><label>Label</label></td></tr></table>");
		vBuf.append("<table id=\"fieldTable\" cellspacing=0 cellpadding=0 border=0></table>");
		vBuf.append("</div>");

		vBuf.append("<div id=\"\" style=\"position:absolute; left:0px; top:284px; width:100%; height:2px; z-index:1; \">" );
		vBuf.append(new StringBuffer().append("<img src=\"").append(getImgSrc(info, "line_1.gif")).append("\" width=\"100%\" height=\"2\">").toString());
		vBuf.append("</div>");

		imageButton(info,indent,bi,"add_item",181, 84, true, null,getImgSrc(info, "add_item_g.gif"), new StringBuffer().append("addSummary(null,").append(266).append(");").toString(),vBuf);
		imageButton(info,indent,bi,"delete_item",181, 164, true, null,getImgSrc(info, "delete_item_g.gif"), new StringBuffer().append("removeSummary(null,").append(266).append(");").toString(),vBuf);

		summaryOptions(info, indent, bi, 292, 10, 440, 70, 7, false,vBuf);
		wizardButtons(info, indent, bi, false, false, true, false,vBuf);
		
		summaryInitScript(info, indent, bi, vBuf);
		
		return vBuf;
	}
	
	private void summaryInitScript(RptRuntimeInfo info, String indent, int bi,StringBuffer vBuf)
	{
		NewReportInfo nri = info.getNewReportInfo();
		Vector sumInfo = nri.getSummaryInfos();
		
		vBuf.append("<script>\r\n");
		vBuf.append("function initCurPage()\r\n");
		vBuf.append("{\r\n");
		vBuf.append("    fieldTree = createTree(\"QueryFieldTree\");\r\n");
		// Each summary gets its own sFun<i> variable so that its field array can be passed to
		// addSummaryItem. With no summaries, initCurPage only builds the tree.
		for(int i = 0;i<sumInfo.size();i++)
		{
			SummaryInfo si = (SummaryInfo)sumInfo.get(i);
			
			vBuf.append("    var sFun").append(i).append("=");
			fieldArray(info,si.index,vBuf);
			vBuf.append(";\r\n");
			
			// The names are escaped because they are placed inside double-quoted script strings.
			vBuf.append("    addSummaryItem(\"").append(jsStringEscape(si.fieldName)).append("\",\"")
				.append(jsStringEscape(String.valueOf(si.function))).append("\",\"").append(jsStringEscape(si.alias)).append("\",sFun").append(i)
				.append(",").append(266).append(");\r\n");
		}
		vBuf.append("}\r\n");
		vBuf.append("</script>\r\n");
		
	}
	
	/**
	 * Escapes text for use inside a double-quoted JavaScript string written into a <script> block.
	 * A null input returns null, and StringBuffer.append then writes the four characters "null"
	 * into the script.
	 */
	private static String jsStringEscape(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			case '<': case '>': case '&': case '\u2028': case '\u2029':
				// OR-ing with 0x10000 and dropping the first digit always yields four zero-padded
				// hex digits. For example, '<' (0x3C) becomes 0x1003C, then "1003c", then "003c".
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
				break;
			default:
				if (c < 0x20)
					sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}
	
 }
