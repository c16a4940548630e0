package jet.web.dhtml;
import guitools.toolkit.JDebug;
import java.awt.Point;
import jet.report.JetRptCrosstab;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	/**
	 * Read once when the class loads, so names that become available later are not seen.
	 */
	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames()	;

	static final String[] iconFiles = {
		"group.gif",
		"dbfield.gif",
		"chart.gif",
		"crosstable.gif",
		"map.gif",
		"subreport.gif",
		"text.gif",
		"sum.gif",
		"parameter.gif",
		"sysfield.gif",
		"image.gif",
		"udo.gif",
		"label.gif"
	};

	/**
	 * Only dialog.js is read from the htmlPrefix folder, and only when the prefix is not empty.
	 * With dhtmlJspUrl "/app" and prefix "en" it is "/app/en/js/dialog.js", and any other script
	 * is "/app/js/<name>". name must not be null.
	 */
	public String getJsSrc(RptRuntimeInfo info,String name){
		String url = new StringBuffer().append(info.dhtmlJspUrl).append("/").toString();
		if(name.equals("dialog.js")&&info.htmlPrefix.length()>0)
			return new StringBuffer().append(url).append(info.htmlPrefix).append("/js/").append(name).toString();
		else
			return new StringBuffer().append(url).append("js/").append(name).toString();
	}

	/**
	 * Writes the Insert/Format Crosstab dialog as indented HTML. level is the indent depth and
	 * must go down once for each level++ before a closing tag is written. When show is false, only
	 * the frame and its closing div are written.
	 */
	public StringBuffer getInsertCrosstab(RptRuntimeInfo info,String prefix,int level){
		boolean   show;
		String[]  chartNames= new String[0];
		StringBuffer  buffer = new StringBuffer(8192);

		DialogInfo dft = info.getGroupDialog();
		show = dft.isShow(24);
		
		// The Point's y and x place the frame, which gets the same 562x440 size.
		Point p = booleanValue(info,562,440);

		// Dialog frame
		level = changeValue(info,prefix,level,DHTMLConstant.DLGNAMES[24],p.y,p.x,562,440, dft.dirty ? "Insert&nbsp;Crosstab" : "Format&nbsp;Crosstab",
				show? "block" : null,
				buffer);
		if (show)
		{
			// When the dialog shows, the design object must be a JetRptCrosstab, or this cast
			// throws.
			JetRptCrosstab crosstab = ((JetRptCrosstab)info.designInfo.reportObject);
			boolean verType = crosstab.verticalLayout.get();
			int border =  crosstab.boundaryValue.get();
			
			// The sheet ids must match the names given to CHARTSORT and getLabelSheet below.
			// dft.mode picks the open sheet: 0 Definition, 1 Options, 2 Labels.
			equals(info,prefix,level,"crossTabar",25,8,564,-1,new String[]{"Definition","Options","Labels"},
					new int[]{90,90,90},
					new String[]{"crosDefSheet","crosOptSheet","crosLablSheet"},
					dft.mode,
					info.switchTabSheetPrefix(),
					buffer);
				// ************************************************************
				//	Definition	 Sheet Begin
				// ************************************************************
				level=CHARTSORT(prefix,findColCh(info,prefix,level,"crosstp",45,8,544,334,buffer),"crosDefSheet",dft.mode==0,buffer);
				// Field Grid
				indent(buffer,prefix,level);
				buffer.append("<div style=\"position: absolute; top: 8px; left: 8px; width: 250px; height: 145px; background-color: #e4e3da; border-width: 2px; border-style: solid; border-color: #bbb38e;\">");
					level++;
					indent(buffer,prefix,level);
					buffer.append("<div style=\"position: absolute; top: 2px; left: 2px; width: 242px; height: 18px; background-color: #9f9c88;\">");
						level++;
						indent(buffer,prefix,level);
						buffer.append("<img style=\"position: absolute; top: 8px; left: 2px; width: 7px; heigth: 4px;\" hspace=\"5\" src=\""+getImgSrc(info,"button_down.gif")+"\" align=\"absMiddle\">");
						level--;
					indent(buffer,prefix,level);
					buffer.append("</div>");
					indent(buffer,prefix,level);
					buffer.append("<div id=\"Layer1\" style=\"position: absolute; top: 22px; left: 2px; width: 242px;  height: 115px; overflow: auto;\">");
					level++;
					indent(buffer,prefix,level);
						buffer.append("<table id=\"field\" cellSpacing=\"1\" cellPadding=\"1\" width=\"100%\" bgColor=\"#909090\" border=\"0\">");
						level++;
						indent(buffer,prefix,level);
							buffer.append("<tbody>");
							level++;
							indent(buffer,prefix,level);
								buffer.append("<tr style=\"visibility: visible;\" bgColor=\"#eaffd2\">");
								level++;
								indent(buffer,prefix,level);
									buffer.append("<td class=\"row\" onclick=\"clickCategory(this);\" noWrap expand=\"true\" beSelect=\"false\" level=\"0\" type=\"category\" text=\"Category\" name=\"Category\">");
									level++;
									indent(buffer,prefix,level);
										buffer.append("<img height=\"1\" alt=\"1\" src=\""+getImgSrc(info,"1ptrans.gif")+"\" width=\"0\" border=\"0\">");
									indent(buffer,prefix,level);
										buffer.append("<img height=\"16\" alt=\"2\" src=\""+getImgSrc(info,"i.of.gif")+"\" width=\"16\" align=\"absMiddle\" border=\"0\">");
									indent(buffer,prefix,level);
										buffer.append("<img height=\"1\"  src=\""+getImgSrc(info,"1ptrans.gif")+"\" width=\"3\" border=\"0\">");
										buffer.append(dft.chartSubtitle);
									level--;
								indent(buffer,prefix,level);
									buffer.append("</td>");
								level--;
							indent(buffer,prefix,level);
								buffer.append("</tr>");
							// Field rows go into the same tbody after the Category row, so this
							// must run before tbody is closed.
							getCrossFldsContent(info,prefix,level,buffer);
							level--;
						indent(buffer,prefix,level);
							buffer.append("</tbody>");
						level--;
					indent(buffer,prefix,level);
						buffer.append("</table>");
					level--;
					indent(buffer,prefix,level);
					buffer.append("</div>");
				level--;
				indent(buffer,prefix,level);
				buffer.append("</div>");
				indent(buffer,prefix,level);
				// The three arrows send 174, 175 and 176 through setSrc('connect', ...). The
				// number is the only thing that tells them apart.
				buffer.append("<img id=\"right\" style=\"position: absolute; top: 123px; left: 261px; width: 21px; height: 21px; cursor: pointer; background: white;\" onclick=\"setSrc('")
						.append("connect").append("','").append(174).append("')\" alt=\"right\" src=\"").append(getImgSrc(info,"trun_right.gif"))
						.append("\" vspace=\"2\" border=\"0\" name=\"Image30\">");
				indent(buffer,prefix,level);
				buffer.append("<img id=\"down\" style=\"position: absolute; top: 158px; left: 228px; width: 21px; height: 21px;\" onclick=\"setSrc('")
						.append("connect").append("','").append(175).append("')\" alt=\"down\" src=\"").append(getImgSrc(info,"trun_down.gif")).append("\" border=\"0\" name=\"Image31\">");
				indent(buffer,prefix,level);
					buffer.append("<img id=\"bevel\" style=\"position: absolute; top: 158px; left: 261px; width: 21px; height: 21px;\" onclick=\"setSrc('").append("connect").append("','").append(176).append("')\"; src=\"").append(getImgSrc(info,"trun_bevel.gif")).append("\" border=\"0\" name=\"Image32\">");
				// ************************************************************
				//	DEFAULT  SHEET Column 1
				// ************************************************************
				int type = 0;
				// The Columns, Rows and Aggregations boxes all use command 181 and differ only in
				// ty (0, 1, 2) and val (true or false). Type 0 gives "181&ty=0&val=true". Set type
				// before each call, since the links are built from it at the call.
				filterTypeBtnClk(info,prefix,level,8,285,250,145,
						"Columns",
						info.crossImageLink(new StringBuffer().append(181).append("&").append("ty").append('=').append(type).append("&").append("val").append("=true").toString()),
						info.crossImageLink(new StringBuffer().append(181).append("&").append("ty").append('=').append(type).append("&").append("val").append("=false").toString()),
						info.crossImageLink(Integer.toString(178)),
						"crosColDiv", "crosColTbl",
						buffer);

				// ************************************************************
				//	DEFAULT  SHEET Column 2
				// ************************************************************
				type = 1;
				filterTypeBtnClk(info,prefix,level,180,8,250,145,
						"Rows",
						info.crossImageLink(new StringBuffer().append(181).append("&").append("ty").append('=').append(type).append("&").append("val").append("=true").toString()),
						info.crossImageLink(new StringBuffer().append(181).append("&").append("ty").append('=').append(type).append("&").append("val").append("=false").toString()),
						info.crossImageLink(Integer.toString(179)),
						"crosRowDiv","crosRowTbl",
						buffer);
				// ************************************************************
				//	DEFAULT  SHEET Column 3
				// ************************************************************
				type = 2;
				filterTypeBtnClk(info,prefix,level,180,285,250,145,
						"Aggregations",
						info.crossImageLink(new StringBuffer().append(181).append("&").append("ty").append('=').append(type).append("&").append("val").append("=true").toString()),
						info.crossImageLink(new StringBuffer().append(181).append("&").append("ty").append('=').append(type).append("&").append("val").append("=false").toString()),
						info.crossImageLink(Integer.toString(180)),
						"crosCellDiv", "crosCellTbl",
						buffer);
			// Closes the Definition sheet opened by the CHARTSORT call above.
			level--;
			indent(buffer,prefix,level);
				buffer.append("</div>");
			level=CHARTSORT(prefix,level,"crosOptSheet",dft.mode==1,buffer);
			// Every Options control posts command 198, and hd picks the setting: 0 orientation, 1
			// the number box, 2 to 5 the checkboxes. Vertical, for example, sends
			// "198&hd=0&val=0&ty".
			String dialogPrefix = new StringBuffer().append(Integer.toString(198)).append('&').append("hd").append('=').toString();

			// Orientation
			indent(buffer,prefix,level);
				buffer.append("<fieldset class=\"fieldsetblock\" style=\"top: 12px; left: 12px; width: 520px; height: 110px;\" align=\"center\">");
				level++;
				indent(buffer,prefix,level);
					buffer.append("<legend id=\"legendbox\">Orientation</legend>");
				// Both radios share the name "cellorient". verType checks one and !verType the
				// other, so exactly one is ever checked.
				PAPERTYPES(info,prefix,level,20,30,160,18,null,"cellorient","#f6f6f6",null,verType,false,info.changeRadio(new StringBuffer().append(dialogPrefix).append(0).append('&').append("val").append("=0&").append("ty").toString()),"Vertical",buffer);
				PAPERTYPES(info,prefix,level,48,30,160,18,null,"cellorient","#f6f6f6",null,!verType,false,info.changeRadio(new StringBuffer().append(dialogPrefix).append(0).append('&').append("val").append("=1&").append("ty").toString()),"Horizontal",buffer);
				indent(buffer,prefix,level);
				// The label follows the orientation: "Number Of Row:" when vertical, "Number Of
				// Column:" when horizontal.
				label(info,prefix,level,77,20,100,new StringBuffer().append("Number&nbsp;Of&nbsp;").append(verType ? "Row": "Column").append(':').toString(),null,buffer);
				indent(buffer,prefix,level);
				RSTTYPES(prefix,level,75,140,40,Integer.toString(border),null,info.changeValue(new StringBuffer().append(dialogPrefix).append(1).append('&').append("val").toString()),info.numValKeyUp(new StringBuffer().append(dialogPrefix).append(1).toString()),buffer);
				getCrossOrientation(info,prefix,level,buffer);
				level --;
				indent(buffer,prefix,level);
				buffer.append("</fieldset>");

			// CheckBox
			indent(buffer,prefix,level);
				buffer.append("<fieldset class=\"fieldsetblock\" style=\"top: 134px; left: 12px; width: 520px; height: 110px;\" align=\"center\">");
				level++;
				//Row Total on Top
				checkbox(info,prefix,level,5,30,150,null,null,null,"#f6f6f6",crosstab.rowTotalOnTop.get(),info.checkBox(new StringBuffer().append(dialogPrefix).append(2).toString()),"Row&nbsp;Total&nbsp;on&nbsp;Top",buffer);
				//Column Total on Left
				checkbox(info,prefix,level,29,30,150,null,null,null,"#f6f6f6",crosstab.columnTotalOnLeft.get(),info.checkBox(new StringBuffer().append(dialogPrefix).append(3).toString()),"Column&nbsp;Total&nbsp;on&nbsp;Left",buffer);
				//Repeat Row Header
				checkbox(info,prefix,level,53,30,150,null,null,null,"#f6f6f6",crosstab.repeatRowHeader.get(),info.checkBox(new StringBuffer().append(dialogPrefix).append(4).toString()),"Repeat&nbsp;Row&nbsp;Header",buffer);
				//Avoid Orphan Header
				checkbox(info,prefix,level,77,30,150,null,null,null,"#f6f6f6",crosstab.avoidOrphanHeader.get(),info.checkBox(new StringBuffer().append(dialogPrefix).append(5).toString()),"Avoid&nbsp;Orphan&nbsp;Header",buffer);
				level--;
				indent(buffer,prefix,level);
				buffer.append("</fieldset>");

				// Style Property
				label(info,prefix,level,260,12,95,"Style&nbsp;Group:",null,buffer);
				// With no objectName the ty part is dropped, so the handler gets "84&val" instead
				// of "84&ty=<name>&val". The Style Name list below uses 93 in the same way.
				selectList(prefix,level,260,95,150,null,null,dft.sideTypes,dft.currentIndex,null,info.getChgSelVal(new StringBuffer().append(84).append("&")
																					 .append((dft.objectName == null)? "" :new StringBuffer().append("ty").append('=').append(dft.objectName).append('&').toString()).append("val").toString(),0),buffer );
				label(info,prefix,level,260,300,90,"Style&nbsp;Name:",null,buffer);
				selectList(prefix,level,260,382,150,null,null,dft.sideNames,dft.currentSub,null,info.getChgSelVal(new StringBuffer().append(93).append("&")
																					 .append((dft.objectName == null)? "" :new StringBuffer().append("ty").append('=').append(dft.objectName).append('&').toString()).append("val").toString(),0),buffer );
				button(prefix,level,292,430,100,null,null,"Properties...",info.showPropDlg(DHTMLConstant.DLGNAMES[25]),buffer);
			// Label Sheet
			level--;
			indent(buffer,prefix,level);
			buffer.append("</div>");
			level=getLabelSheet(info,prefix,level,12,12,517,308, dft.mode,buffer);
			// Button
			level--;
			indent(buffer,prefix,level);
			buffer.append("</div>");
			final int nop_wid = 80;
			// OK and Cancel name DLGNAMES[24], the same index checked by isShow(24), so they act
			// on this dialog.
			button(prefix,level,395,100,nop_wid,"B_finish","",dft.dirty ? "OK":"OK",info.getFldOK(DHTMLConstant.DLGNAMES[24]),buffer);
			button(prefix,level,395,241,nop_wid,"","","Cancel",info.dlgCancel(DHTMLConstant.DLGNAMES[24]),buffer);
			button(prefix,level,395,382,nop_wid,"","","Help","",buffer);
		}
		level--;
		indent(buffer,prefix,level);
		buffer.append("</div>");
		return buffer;
	}



	/**
	 * Unlike the crosstab dialog, the content is written even when hidden, because the frame only
	 * toggles display between block and none. Indenting always starts at level 0 here.
	 */
	public StringBuffer getInsertDBField(RptRuntimeInfo info,String prefix){
		boolean show;
		int level;
		String[]  chartNames= new String[0];
		StringBuffer  buffer = new StringBuffer(4096);

		level = 0;
		DialogInfo dft = info.getGroupDialog();
		show = dft.isShow(6);

		// Dialog frame
		level = checkBox(info,prefix,level,DHTMLConstant.DLGNAMES[6],0,0,-1,-1, dft.dirty ? "Insert&nbsp;DBField":"Format&nbsp;Data&nbsp;Field",
				show? "block" : "none",false,"dialog",
				buffer);

		final int nop_wid = 80;
			// Content
			label(info,prefix,level,11,20,60,"Fields:",buffer);
			// A change of field sends command 94 with ty=dbfFld and the selected value.
			selectList(prefix,level,11,92,200,"dbfFld","",dft.chartNames,dft.lastIndex,"",info.getChgSelVal(new StringBuffer().append(94).append("&").append("ty").append('=').append("dbfFld").append('&').append("val").toString(),0),false,buffer);
			button(prefix,level,11,307,80,"","Submit1","Properties...",info.showPropDlg("dbfield"),buffer);
			findWOClk(prefix,level,41,buffer);
			button(prefix,level,48,138,nop_wid,"","Submit0","OK",info.getFldOK(DHTMLConstant.DLGNAMES[6]),buffer);
			button(prefix,level,48,224,nop_wid,"","Submit1","Cancel",info.dlgCancel(DHTMLConstant.DLGNAMES[6]),buffer);
			button(prefix,level,48,310,nop_wid,"","Submit2","Help",dataDriver(info,162),buffer);
		level--;
		indent(buffer,prefix,level);
		buffer.append("</div>");
		return buffer;
	}

	// Re-decodes the bytes of text, taken in charset cs (or the default one), as charset cd.
	public static final String cover(String text,String cs,String cd){
		if(text==null||text.length()<=0) return text;
		try {
			byte[] buf = new byte[512];
			byte[] bv;
			// An empty source charset counts the same as null, so the platform default encoding is
			// used.
			if(cs!=null&&cs.length()>0) bv=text.getBytes(cs);
			else bv =text.getBytes();
			text=new String(bv,cd);
		}
		catch(Exception e){JDebug.WARNING(e);}
		return text;
	}

	public StringBuffer getPropDBField(RptRuntimeInfo info, String prefix, int level, String title){
		boolean show;
		StringBuffer  buffer = new StringBuffer(1024);
		final int height = 300;
		final int nop_wid = 80;

		String[] pages = new String[0];
		DialogInfo dft = info.getGroupDialog();

		show = dft.isShow(15);
		String dialogPrefix = new StringBuffer().append("changeByBtn('").append("connect").append("','").append(89).append('&').append("ty").append('=').append(1).append('&').append("hd").append('=').toString();
			// parentDlg is written before the frame opens and only when the dialog shows. Scripts
			// in the panels can then find their dialog by its DLGNAMES[15] id.
			if(show)	{
				indent(buffer,prefix,level);
				buffer.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('").append(DHTMLConstant.DLGNAMES[15]).append("');</script>");
			}
			Object pgfl = null;
			// The frame is always written, but the content only when shown. The closing div at the
			// end matches this frame in both cases.
			level = checkBox(info,prefix,level,DHTMLConstant.DLGNAMES[15],0,0,-1,-1,title,show?"block":"none",false,"dialog",buffer);
			if(show){
				String js0 = info.propSelCombo();
				info.propTFBlur();
				info.propTFKeyup();
				Object tag = null;

				// ************************************************************
				//	Field	 Sheet
				// ************************************************************
				if(info.advanceUserEnabled){
					// Export and Others are tabs only for advanced users. The id and width arrays
					// keep five entries either way, and all five panels below are still written.
					// Which one is visible follows the top of the first IntStack in groupList (0
					// to 4).
					pages = new String[] {"Font","Border","Format","Export","Others"};
				}
				else{
					pages = new String[] {"Font","Border","Format"};
				}
				// TAB Sheet
				equals(info,prefix,level,null,6,10,544,-1,pages,new int[] {90,90,90,90,90},new String[] {"DBFieldFont","DBFieldBorder","DBFieldFormat","DBFieldExport","DBFieldOther"},
							((IntStack)(dft.groupList.elementAt(0))).peek(0),info.getTabSheetScript(0,0),buffer);
				final String groupStr = "field";
				// The panel area is height - 94 = 206 px tall, set 25 px down to leave room for
				// the tab row.
				level=findColCh(info,prefix,level,null,25,10,544,height-94,buffer);
					// ************************************************************
					// Font Panel
					// ************************************************************
					CHARTNAMES(info,prefix,level,"DBFieldFont",((IntStack)(dft.groupList.elementAt(0))).peek(0)==0,buffer,groupStr);
					// ************************************************************
					// Border Panel
					// ************************************************************
					findContentClk(info,prefix,level,"DBFieldBorder",((IntStack)(dft.groupList.elementAt(0))).peek(0)==1,"dbfBorderColor","dbfShadowColor",buffer,groupStr);
					// ************************************************************
					// Format	  Panel
					// ************************************************************
					level = CHARTSORT(prefix,level,"DBFieldFormat",((IntStack)(dft.groupList.elementAt(0))).peek(0)==2,buffer);
					PropertyInfo pi = getPropertyInfo("Format",info);
					label(info,prefix,level,12,12,60,"Format:",buffer);
					propertyCombo(info,prefix,level,12,72,150,pi, buffer);
					contains(info,prefix,level,42,12,buffer);
					comment(info,prefix,level,132,12,"dbfFMTBgColor","dbfFMTFgColor",buffer);
					level--;
					indent(buffer,prefix,level);
					buffer.append("</div>");
					// ************************************************************
					// Export	  Panel
					// ************************************************************
					level = CHARTSORT(prefix,level,"DBFieldExport",((IntStack)(dft.groupList.elementAt(0))).peek(0)==3,buffer);
					indent(buffer,prefix,level);
					level++;

					pi = getPropertyInfo("ExportToCSV",info);
					label(info,prefix,level,14,12,80,"Export&nbsp;to&nbsp;CSV:",buffer);
					propertyField(info,prefix,level,12,102,150,pi,buffer);

					pi = getPropertyInfo("ExportToXLS",info);
					label(info,prefix,level,14,262,80,"Export&nbsp;to&nbsp;XLS:",buffer);
					propertyField(info,prefix,level,12,352,150,pi,buffer);
					level--;
					indent(buffer,prefix,level);
					buffer.append("</div>");

					// ************************************************************
					// Others	  Panel
					// ************************************************************
					level = CHARTSORT(prefix,level,"DBFieldOther",((IntStack)(dft.groupList.elementAt(0))).peek(0)==4,buffer);

					pi = getPropertyInfo("TOCAnchor",info);
					label(info,prefix,level,12,12,80,"Table&nbsp;of&nbsp;Contents:",buffer);
					propertyField(info,prefix,level,10,102,150,	pi,buffer);

					pi = getPropertyInfo("CacheValue",info);
					label(info,prefix,level,42,12,80,"Cache&nbsp;Value:",buffer);
					// Cache Value reads pi.value as an Integer index into pi.valueList. Any other
					// type throws ClassCastException.
					selectList(prefix,level,40,102,130,pi.name,"",pi.valueList, ((Integer)	pi.value).intValue(),"",js0,buffer);

					pi = getPropertyInfo("DisplayNull",info);
					label(info,prefix,level,72,12,80,"Display&nbsp;Null:",buffer);
					propertyField(info,prefix,level,70,102,150,null,pi,buffer);

					pi = getPropertyInfo("SuppressedIfNull",info);
					label(info,prefix,level,12,265,80,"Suppressed&nbsp;if&nbsp;Null:",buffer);
					propertyField(info,prefix,level,10,379,150,pi,buffer);
					pi = getPropertyInfo("SuppressedIfNoRecords",info);
					label(info,prefix,level,42,265,150,"Suppressed&nbsp;if&nbsp;No&nbsp;Records:",buffer);
					propertyField(info,prefix,level,70,379,150,pi,buffer);
					level--;
					indent(buffer,prefix,level);
					buffer.append("</div>");
				level--;
				indent(buffer,prefix,level);
				buffer.append("</div>");//groupStr DIV end
				// ************************************************************
				//	Buttons
				// ************************************************************
				final int btn     = 22;
				// The buttons sit at left 302, 388 and 474, 86 px apart: an 80 px button plus a 6
				// px gap.
				int left0 = 302;

				int top0 = 237;
				button(prefix,level,top0,left0,nop_wid,btn,"","Submit1","OK",info.propOK(DHTMLConstant.DLGNAMES[15]),buffer);
				// Cancel shuts the window itself and does not go through dlgCancel.
				button(prefix,level,top0,left0+86,nop_wid,btn,"","Submit1","Cancel","window.close()",buffer);
				button(prefix,level,top0,left0+86*2,nop_wid,btn,"","Submit1","Help",dataDriver(info,163),buffer);
			}
			level--;
			indent(buffer,prefix,level);
			buffer.append("</div>");

		return buffer;
	}

}
