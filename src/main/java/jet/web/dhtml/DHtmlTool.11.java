package jet.web.dhtml;
import jet.controls.JetObject;
import jet.report.JetRptDataSource;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSystemField;

/**
 * An implementation of <code>DHTMLToolkit</code>.
 *
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

	//Icon files used for chart fields
	static final String iconFiles[] = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif",
									"subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif",
									"image.gif", "udo.gif", "label.gif"};
									
	//Record system field names
	static final String systemFieldNames[] = JetRptSystemField.getAvaliableNames();

	/**
	 * Name of the layout script file
	 */
	String layoutScript = "layout.js";

	/**
	 * Writes one table row for each chart option.
	 * 
	 *@param textVal indentation text
	 *@param level indent level
	 *@param text value of the type attribute
	 *@param chartOpt option texts
	 *@param itext prefix of the text attribute, may be <code>null</code>
	 *@param onclick script run when a row is clicked
	 *@param icon icon file shown before each option
	 *@param txtValue index of the selected option
	 *@param sb <code>StringBuffer</code> places the generated HTML
	 */
	void chartField(String textVal,int level,String text,String chartOpt[], String itext,String onclick,String icon,
		int txtValue, StringBuffer sb) {
		// Each option gives one row. The level rises by two while the row is written and falls
		// back by two, so it is unchanged once the loop ends. An empty option array writes
		// nothing.
		for(int i=0;i<chartOpt.length;i++){
			indent(sb,textVal,level++);
			sb.append("<TR>");
			indent(sb,textVal,level++);
			sb.append("<TD ");
			// Only the row whose index equals txtValue gets the focus id and the selected class. A
			// txtValue outside the array selects no row.
			if(i==txtValue)
				sb.append("id=\"").append("chartOptFocus").append("\" ");
			sb.append("index=\"").append(i).append("\" type=\"").append(text).append("\" class=\"")
				.append(i==txtValue?"chartFieldSel":"chartField").append("\" noWrap onclick=\"").append(onclick)
				.append("\" text=\"");
			// itext, when given, prefixes only the text attribute, not the visible option text.
			if(itext!=null)
				sb.append(itext);
			sb.append(chartOpt[i]).append("\">");
			indent(sb,textVal,level);
			sb.append("<IMG height=1 alt=\"\" src=\"images/1ptrans.gif\" width=32 border=0>");
			indent(sb,textVal,level);
			sb.append("<IMG height=16 alt=\"\" src=\"images/").append(icon)
				.append("\" width=16 align=absMiddle border=0>");
			indent(sb,textVal,level);
			sb.append("<IMG height=1 alt=\"\" src=\"images/1ptrans.gif\" width=3 border=0>").append(chartOpt[i]);
			indent(sb,textVal,--level);
			sb.append("</TD>");
			indent(sb,textVal,--level);
			sb.append("</TR>");
		}
		
	}

	/**
	 * Tests whether the query of the data source bound to the section exists.
	 * 
	 *@param rti the runtime information.
	 *@param section the report section.
	 *@return <code>true</code> if the query exists; otherwise,
	 *        <code>false</code>.
	 */
	boolean hasQuery(
		final RptRuntimeInfo rti, JetRptSection section) {
		// A disabled filter answers false before any data source is looked up.
		if(rti.filterDisabled) {
			return false;
		}
		JetRptDataSource dataSource;
		String strName = ((JetObject)section).getInstancePrefix();
		// Sections whose prefix contains DataObject take the data source of the nearest enclosing
		// JetRptQueryFloat. The walk upward relies on such an ancestor being found.
		if(strName.indexOf("DataObject") != -1){
			JetObject parent = (JetObject)section;
			while(!(parent instanceof JetRptQueryFloat)){
				parent = (JetObject) parent.getParent();	
			}
			dataSource = ((JetRptQueryFloat)parent).getDataSource();
		}
		else{
			// All other sections use the data source of the root, which must be a
			// JetRptReportPanel.
			dataSource = ((JetRptReportPanel)
			JetObject.getRoot(section)).getDataSource();
		}
		return hasQueriable(rti,dataSource);
	}
	
	/**
	 * True only when the database named by sNSourceName holds a queriable whose resource name is
	 * sNQueryName.
	 */
	boolean hasQueriable(RptRuntimeInfo rti, JetRptDataSource dataSource){
		String sourceName = dataSource.sNSourceName;
		String resourceName = dataSource.sNQueryName;
		if(rti.universe.getDatabase(sourceName).getQueriableByResourceName(resourceName) == null) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the group filter control. 
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@param id element id
	 *@param top absolute top position
	 *@param left absolute left position
	 *@param width the container width
	 *@param names button texts
	 *@param widths button widths
	 *@param buttonNames button names
	 *@param focusIndex index of focused button
	 *@param scriptPrefix prefix of script when button clicked
	 *@param sb <code>StringBuffer</code> places the generated HTML
	 *@return <code>true</code> if the buttons are wider than the container
	 */
	boolean groupFilter(
		RptRuntimeInfo rti,String textVal,int level, String id, int top, int left, int width,
		String names[], int widths[], String buttonNames[],int focusIndex, String scriptPrefix, StringBuffer sb) {
		// Delegates with no link URLs or link targets.
		boolean flag = groupFilterMore(rti,textVal,level, id, top, left, width, names, widths,buttonNames, focusIndex, null,null,scriptPrefix, sb);
		return flag;
	}

	/**
	 * Builds the group filter control. 
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@param id element id
	 *@param top absolute top position
	 *@param left absolute left position
	 *@param width the container width
	 *@param names button texts
	 *@param widths button widths
	 *@param buttonNames button names
	 *@param focusIndex index of focused button
	 *@param linkUrls the link url of button
	 *@param linkTargets the link target of button
	 *@param scriptPrefix prefix of script when button clicked
	 *@param sb <code>StringBuffer</code> places the generated HTML
	 *@return <code>true</code> if the buttons are wider than the container
	 */
	boolean groupFilterMore(
		RptRuntimeInfo rti,String textVal,int level, String id,int top,int left,
		int width, String names[], int widths[], String buttonNames[],
		int focusIndex, String linkUrls[], String linkTargets[],
		String scriptPrefix, StringBuffer sb) {
		// Delegates with no disabled buttons.
		return groupFilterOper(rti,textVal,level, id, top, left, width,
			names, widths, buttonNames, focusIndex, linkUrls, linkTargets, null, scriptPrefix, sb);
	}

	/**
	 * Builds the group filter control. 
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@param id element id
	 *@param top absolute top position
	 *@param left absolute left position
	 *@param width the container width
	 *@param names button texts
	 *@param widths button widths
	 *@param buttonNames button names
	 *@param focusIndex index of focused button
	 *@param linkUrls the link url of button
	 *@param linkTargets the link target of button
	 *@param disables the button disability
	 *@param scriptPrefix prefix of script when button clicked
	 *@param sb <code>StringBuffer</code> places the generated HTML
	 *@return <code>true</code> if the buttons are wider than the container
	 */
	boolean groupFilterOper(
		RptRuntimeInfo rti,String textVal,int level, String id,int top,int left,
		int width, String names[], int widths[], String buttonNames[], final int focusIndex,
		String linkUrls[], String linkTargets[], boolean[] disables, String scriptPrefix, StringBuffer sb) {
		// Delegates with no special buttons, so every button is laid out left to right.
		return groupFilterSpec(rti,textVal,level, id, top, left, width,
			names, widths, buttonNames, focusIndex, linkUrls, linkTargets, disables, scriptPrefix,0, sb);
	}

	/**
	 * Builds the group filter control. 
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@param id element id
	 *@param top absolute top position
	 *@param left absolute left position
	 *@param width the container width
	 *@param names button texts
	 *@param widths button widths
	 *@param buttonNames button names
	 *@param focusIndex index of focused button
	 *@param linkUrls the link url of button
	 *@param linkTargets the link target of button
	 *@param disables the button disability
	 *@param scriptPrefix prefix of script when button clicked
	 *@param specialIndex number of leading buttons laid out to the left of the bar
	 *@param sb <code>StringBuffer</code> places the generated HTML
	 *@return <code>true</code> if the buttons are wider than the container
	 */
	boolean groupFilterSpec(
		RptRuntimeInfo rti,String textVal,int level, String id,int top,int left,
		int width, String names[], int widths[], String buttonNames[], final int focusIndex,
		String linkUrls[], String linkTargets[], boolean[] disables, String scriptPrefix, 
		final int specialIndex, StringBuffer sb) {
		// Every button receives removeText as true.
		return groupFilterAllMore(rti,textVal,level, id, top, left, width,
				names, widths, buttonNames, focusIndex, linkUrls, linkTargets, disables, scriptPrefix,
				specialIndex, true, sb);		
	}
	
	/**
	 * Builds the group filter control. 
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@param id element id
	 *@param top absolute top position
	 *@param left absolute left position
	 *@param width the container width
	 *@param names button texts
	 *@param widths button widths
	 *@param buttonNames button names
	 *@param focusIndex index of focused button
	 *@param linkUrls the link url of button
	 *@param linkTargets the link target of button
	 *@param disables the button disability
	 *@param scriptPrefix prefix of script when button clicked
	 *@param specialIndex number of leading buttons laid out to the left of the bar
	 *@param removeText flag passed on to each button
	 *@param sb <code>StringBuffer</code> places the generated HTML
	 *@return <code>true</code> if the buttons are wider than the container
	 */
	boolean groupFilterAllMore(
		RptRuntimeInfo rti,String textVal,int level, String id,int top,int left,
		int width, String names[], int widths[], String buttonNames[], final int focusIndex,
		String linkUrls[], String linkTargets[], boolean[] disables, String scriptPrefix, 
		final int specialIndex,final boolean removeText, StringBuffer sb) {
		// names, widths and buttonNames must hold at least names.length entries. linkUrls,
		// linkTargets and disables are either null or that long, and specialIndex must not exceed
		// names.length.
		int widthValue = 0;
		indent(sb,textVal,level++);
		sb.append((new StringBuilder()).append("<div class=\"tabbtnbar\"").toString());
		if(id != null && id.length() > 0) {
			sb.append((new StringBuilder()).append(" id=\"").append(id).append('"').toString());
		}
		sb.append((new StringBuilder()).append(" align=\"center\" ").toString());
		sb.append((new StringBuilder()).append(" style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: ").append(width).append("px; ").append("\">").toString());
		// Special buttons are placed right to left from the bar's origin, so their left offsets
		// are negative. With widths {90, 90} on browser 0, the first sits at -90 and the second at
		// -181, the extra pixel coming from the step below.
		for(int i = 0; i < specialIndex; i++) {
			widthValue -= widths[i];
			if(rti.getBrowserName() == 0 && i > 0) { // every button after the first is shifted by one pixel
				--widthValue;
			}
			// The click script is scriptPrefix, then the index, then "&val=')". scriptPrefix must
			// open the quote and call that this suffix closes; index 3 gives scriptPrefix +
			// "3&val=')".
			tabButton(rti,textVal,level, widthValue, widths[i], null, buttonNames[i],
					(focusIndex == i ? true : false), (linkUrls == null ? null : linkUrls[i]),
					(linkTargets == null ? null : linkTargets[i]), names[i], (disables == null? false : disables[i]),
					(new StringBuilder()).append(scriptPrefix).append(i).append("&").append("val").append("=')").toString(),
					200 - i,removeText, sb);
		}
		// Normal buttons restart at 0 and run left to right. widthValue ends as the right edge of
		// the last one, and the closing section starts there. With widths {90, 90, 90},
		// specialIndex 0 and browser 0, the buttons sit at 0, 89 and 178, and widthValue ends at
		// 268.
		widthValue = 0;
		for(int i = specialIndex; i < names.length; i++) {
			// The test is on the overall index, not the position in this loop. So when
			// specialIndex is above zero, the first normal button also starts at -1 on browser 0.
			if(rti.getBrowserName() == 0 && i > 0) { // every button after the first is shifted by one pixel
				--widthValue;
			}
			tabButton(rti,textVal,level, widthValue, widths[i], null, buttonNames[i],
					(focusIndex == i ? true : false), (linkUrls == null ? null : linkUrls[i]),
					(linkTargets == null ? null : linkTargets[i]), names[i], (disables == null? false : disables[i]),
					(new StringBuilder()).append(scriptPrefix).append(i).append("&").append("val").append("=')").toString(), 200 - i,removeText, sb);
			widthValue += widths[i];
		}
		// The level was already raised for the bar, so the closing section nests inside it. The
		// two decrements below close the section and then the bar.
		indent(sb,textVal,level++);
		sb.append((new StringBuilder()).append("<div class=\"sec_end\"").toString());
		sb.append((new StringBuilder()).append(" style=\"top: ").append(top).append("px; left: ").append(widthValue).append("px; width: ").
				append(width).append("px; height: ").append(rti.getBrowserName() == 0 ? 20 : 19).append("px; \">").toString());
		indent(sb,textVal,--level);
		sb.append("</div>");
		indent(sb,textVal,--level);
		sb.append("</div>");
		
		// Only the normal buttons count toward the overflow test; special ones, placed at negative
		// offsets, never do. A total equal to width is not an overflow.
		return widthValue <= width ? false : true;
	}

	/**
	 * Builds the page dialog HTML segment.
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@return <code>StringBuffer</code>
	 */
	public StringBuffer getPageDlg(
		RptRuntimeInfo rti, String textVal,int level) {
		// Uses the show flag of dialog 17 and a frame with no fixed position or width.
		return getPageInfoDlg(rti,textVal, level, true, rti.getGroupDialog().isShow(17), false,0,0,-1);
	}
	
	/**
	 * Builds the report dialog HTML segment.
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@return <code>StringBuffer</code>
	 */
	public StringBuffer getReportDlg(
		RptRuntimeInfo rti, String textVal,int level) {
		final DialogInfo info = rti.getGroupDialog();
		boolean visible = info.isShow(19);
		StringBuffer sb = new StringBuffer(2048);
		String selChange = rti.propSelCombo();
		String propLink = rti.propTFBlur();
		String propTFKeyup = rti.propTFKeyup();
		String nullInfo[] = {};
		// Fields inside fieldsets move up 12 pixels on browsers other than 0. For example, 17 +
		// indent gives 17 on browser 0 and 5 otherwise. Fields outside fieldsets keep fixed tops.
		int indent = rti.getBrowserName() == 0 ? 0 : -12;
		// info.mode is set to 1 before the frame is begun and stays 1 when the dialog is hidden.
		info.mode = 1;
		level = beginDialog(rti, textVal,level, DHTMLConstant.DLGNAMES[19],0,0,-1,-1,
			"Report", visible ? "block" : "none", false, "dialog", sb);
			
		if(visible) {
			// When shown, the mode is reset to 0. This makes General the focused tab and RunReport
			// the only panel opened as the shown one.
			info.mode = 0;
			String names[] = {"General", "Format", "Export"};
			int widths[] = new int[] {90, 90,90};
			String buttonNames[] = new String[]{"RunReport","FormatReport","ExportReport"};
			tabBar(rti, textVal, level,null, 6, 10, 552, 
				-1, names, widths, buttonNames, info.mode, rti.switchTabSheetPrefix(), sb);
			// The tab sheet is opened first, and the first panel nests at the level it returns.
			level = beginTabPanel(textVal, beginTabSheet(rti, textVal, level, null, 25, 10, 552, 210, sb),
				"RunReport",info.mode == 0,sb);
			indent(sb,textVal,level++);
			sb.append(
			"<fieldset class=\"fieldsetblock\" style=\"top: 6px; left: 12px; width: 280px; height: 114px;\">");
			indent(sb,textVal,level);
			sb.append((new StringBuilder()).append("<legend id=\"legendbox\">").
				append("Buffer").append("</legend>").toString());
			// property.value must be non-null wherever toString() is called on it.
			PropertyInfo property = getPropertyInfo("RecordsPerPage", rti);
			label(rti,textVal, level, 17+indent, 12, 115, "Records&nbsp;Per&nbsp;Page:", sb);
			textField(textVal,level, 17+indent, 128, 140, 
				property.value.toString(), property.name, propLink,propTFKeyup, sb);
			property =  getPropertyInfo("MaxPageNumber", rti);
			label(rti,textVal, level, 49+indent, 12, 115, "Max&nbsp;Page&nbsp;Number:", sb);
			textField(textVal,level, 49+indent, 128, 140, property.value.toString(), 
				property.name, propLink,propTFKeyup, sb);
			property =  getPropertyInfo("ResultBufferSize", rti);
			label(rti,textVal, level, 81+indent, 12, 115, "Result&nbsp;Buffer&nbsp;Size:", sb);
			textField(textVal,level, 81+indent, 128, 140, property.value.toString(), 
				property.name, propLink, propTFKeyup, sb);
			indent(sb,textVal,--level);
			sb.append("</fieldset>");				
			property = getPropertyInfo("CompressIfNoRecord", rti);
			label(rti,textVal, level, 134, 12, 130, "Compress&nbsp;if&nbsp;No&nbsp;Record:", sb);
			addPropertyField(rti,textVal, level, 134, 142, 150, property, sb);
			property = getPropertyInfo("MaxRecords", rti);
			label(rti,textVal, level, 24, 322, 60, "Max&nbsp;Records:", sb);
			addPropertyField(rti,textVal, level, 24, 392, 150, null, property, sb);
		
 			property = getPropertyInfo("ParaListAuto", rti);
 			label(rti,textVal, level, 57, 322, 60, "Para&nbsp;List&nbsp;Auto:", sb);
			addPropertyField(rti,textVal, level, 57, 392, 150, property, sb);
			indent(sb,textVal,--level);
			sb.append("</div>");
			level = beginTabPanel(textVal, level,"FormatReport",info.mode == 1,sb);
					
			property = getPropertyInfo("EmbeddedFonts", rti);
			label(rti,textVal, level, 14, 12, 80, "Embedded&nbsp;Font:", sb);
			textField(textVal,level,12, 102, 150, property.value.toString(), 
				property.name, propLink,propTFKeyup, sb);
			property = getPropertyInfo("NoTempFile", rti);
			label(rti,textVal, level, 14, 280, 80, "Temp&nbsp;File:", sb);
			// NoTempFile gets 0 when unset because its value is cast to Integer for the selection.
			// The keys pair "1" with true and "0" with false.
			if(property.value == null)
				property.value = new Integer(0);
			String keys[][] = {{"1", "true"},{"0", "false"}};
			selectOptions(textVal, level, 12, 360, 150, property.name, property.name, keys, (Integer)property.value, null, propLink, true, sb);
			property = getPropertyInfo("nationalLanguageSupport", rti);
			label(rti,textVal, level, 44, 12, 120, "National&nbsp;Language&nbsp;Support:", sb);
			addPropertyField(rti,textVal, level, 74, 102, 150, property, sb);
			indent(sb,textVal,--level);
			sb.append("</div>");
					
			level = beginTabPanel(textVal, level,"ExportReport",info.mode == 2,sb);	
			indent(sb,textVal,level++);
			sb.append( (new StringBuilder()).append(
			"<fieldset class=\"fieldsetblock\" style=\"top: 8px; left: 12px; width: 519px; height: 85px;\">").toString());
			indent(sb,textVal,level);
			sb.append("<legend id=\"legendbox\">Excel</legend>");
			property = getPropertyInfo("ExcelBufferSize", rti);
			label(rti,textVal, level, 18 + indent, 12, 115, "Excel&nbsp;Buffer&nbsp;Size:", sb);
			addPropertyField(rti,textVal, level, 18 + indent, 128, 150, null, property, sb);
			property = getPropertyInfo("RowsPerSheet", rti);
			label(rti,textVal, level, 50 + indent, 12, 155, "Rows&nbsp;Per&nbsp;Sheet:", sb);
			addPropertyField(rti,textVal, level, 50 + indent, 128, 150, null, property, sb);
			property = getPropertyInfo("FastPass", rti);
			label(rti,textVal, level, 18 + indent, 288, 60, "Fast&nbsp;Pass:", sb);
			// The FastPass value is unboxed with no null check, so it must be a non-null Integer.
			selectBox(textVal, level, 18 + indent, 358, 150, property.name, null, property.valueList, ((Integer)property.value).intValue(), null, selChange, sb);
			indent(sb,textVal,--level);
			sb.append("</fieldset>");	
			indent(sb,textVal,level++);
			sb.append( (new StringBuilder()).append("<fieldset class=\"fieldsetblock\" style=" +
				"\"top: 100px; left: 12px; width: 519px; height: 52px;\">").toString());
			indent(sb,textVal,level);
			sb.append("<legend id=\"legendbox\">Applet</legend>");
			property = getPropertyInfo("AppletWidth", rti);
			label(rti,textVal, level, 18 + indent, 12, 115, "Applet&nbsp;Width:", sb);
			textField(textVal,level, 18 + indent, 128, 145, property.value.toString(), 
					property.name, propLink, propTFKeyup,sb);
			property = getPropertyInfo("AppletHeight", rti);
			label(rti,textVal, level, 18 + indent, 288, 115, "Applet&nbsp;Height:", sb);
			textField(textVal,level, 18 + indent, 358, 150, property.value.toString(), 
					property.name, propLink,propTFKeyup, sb);
			indent(sb,textVal,--level);
			sb.append("</fieldset>");	
			property = getPropertyInfo("ZipResult", rti);
			label(rti,textVal, level, 164, 29, 115, "Compress&nbsp;Result:", sb);
			addPropertyField(rti,textVal, level, 164, 140, 150, property, sb);
			// This closes the Export panel and the next line closes the tab sheet. The buttons
			// below are written beside the sheet, inside the dialog.
			indent(sb,textVal,--level);
			sb.append("</div>");
			indent(sb,textVal,--level);
			sb.append("</div>");
	
			button(textVal, level, 243, 310, 80, "", "Submit0", "OK",
				rti.getFldOK(DHTMLConstant.DLGNAMES[19]), sb);
			button(textVal, level, 243, 396, 80, "", "Submit1", "Cancel",
				rti.dlgCancel(DHTMLConstant.DLGNAMES[19]), sb);
			button(textVal, level, 243, 482, 80, "", "Submit2", "Help",
				helpScript(rti, 179), sb);
		}
		// Closes the dialog frame whether or not its contents were written, so a hidden dialog is
		// an empty frame.
		indent(sb,textVal,--level);
		sb.append((new StringBuilder()).append("</div>").toString());
		return sb;
	}
	
	/**
	 * Builds the printable version dialog HTML segment.
	 * 
	 *@param rti the runtime information.
	 *@param textVal indentation text
	 *@param level indent level
	 *@param hideRange whether the page range controls are left out
	 *@param visible whether the dialog is shown
	 *@param isDialog whether the dialog is shown as a separate dialog
	 *@param left absolute left position
	 *@param top absolute top position
	 *@param width the dialog width
	 *@return <code>StringBuffer</code>
	 */
	public StringBuffer getPrintableVersionDlg(
			RptRuntimeInfo rti, final String textVal, int level, final boolean hideRange, 
			final boolean visible, final boolean isDialog, final int left, final int top, final int width) {
		StringBuffer sb = new StringBuffer(2048);
		rti.listChangedScript();
		rti.blurLink();
		rti.getTfKeyupScript();

		int fieldIndent = 0;
		// Browsers 1 to 4 move the page range fields up 20 pixels: 20 + fieldIndent is 0 there and
		// 20 on the others.
		switch(rti.getBrowserName()){
			case 1:
			case 2:									
			case 3:
			case 4:
				fieldIndent = -20; break;
			default:
				break;
		}
		//-----------------------------Dialog frame------------------------
		level = beginDialog(rti, textVal,level,isDialog?DHTMLConstant.DLGNAMES[58]
			:DHTMLConstant.DLGNAMES[17], left, top, (isDialog? 450 : -1), width,
			"Page&nbsp;Setup", visible ? "block" : "none", false, isDialog?"dialog":"dialog", sb);
		// Contents are written only for a visible dialog that is shown separately and has its
		// range enabled. Otherwise only the empty frame is written.
		if(visible && !hideRange && isDialog) {
			//-----------------------------Page range--------------------
			indent(sb,textVal,level++);
			sb.append( (new StringBuilder()).append("<fieldset class=\"fieldsetblock\" style=\"" +
			"top: 10").append("px; left: 10px; width: 254px; height: 92px;\">").toString());
			indent(sb,textVal,level);
			sb.append( (new StringBuilder()).append("<legend id=\"legendbox\">")
				.append("Page&nbsp;Range").append("</legend>").toString());
			// The three radio buttons share the name pageRange, so only one can be chosen.
			// rti.offset of 0, 1 or 2 decides which is checked.
			radioButton(rti,textVal,level, 20+fieldIndent, 12, 100, 20, null, "pageRange", null, 
				Integer.toString(0), rti.offset == 0, false, rti.changeValue(275 + "&"+"val"),
				"All", sb);
			radioButton(rti,textVal,level, 42+fieldIndent, 12, 100, 20, null, "pageRange", null, 
				Integer.toString(1), (rti.offset == 1), rti.getCurrentLevel() == 1,
				rti.changeValue(275 + "&"+"val"), "Current&nbsp;Page", sb);
			boolean flags = rti.offset == 2;
			radioButton(rti,textVal,level, 64+fieldIndent, 12, 78, 20, "pageFT", "pageRange", null, Integer.toString(2),
					flags, rti.getCurrentLevel() == 1,
					rti.changeValue(275 + "&"+"val"), "Pages", sb);
			// The page text box receives true for this flag unless Pages is the checked option.
			textBox(textVal, level, 64+fieldIndent, 90, 144, "", null,
				"prtFrom", null, flags ? false : true, null, rti
				.printVersionPageChange(Integer.toString(276) + "&"
						+ "ty" + "=" + 'A'), rti
						.printVersionPageKeyUp(Integer.toString(276) + "&"
														+ "ty" + "=" + 'A'), null, sb);
			indent(sb,textVal,--level);
			sb.append("</fieldset>");
			
			//----------------------Adobe Reader descriptions---------------------
			indent(sb,textVal,level++);
			String desc = "If&nbsp;you&nbsp;have&nbsp;Adobe&nbsp;Acrobat&nbsp;Reader&nbsp;on&nbsp;your&nbsp;computer,<br>you&nbsp;can&nbsp;download&nbsp;the&nbsp;PDF&nbsp;version&nbsp;to&nbsp;print.<br>If&nbsp;you&nbsp;don't&nbsp;have&nbsp;it,&nbsp;<a href='http://www.adobe.com' style='color:#2408F7;'>get&nbsp;the&nbsp;free&nbsp;Acrobat&nbsp;Reader.</a>";
			int descLeft = 10;
			label(rti,textVal, level, 115, descLeft, 80, desc, sb);
			
			//-----------------------------Buttons------------------------
			button(textVal, level, 180, 10, 80, "", "Submit0", "OK",
					rti.printVersionOK(), sb);
			button(textVal, level, 180, 96, 80, "", "Submit1", "Cancel",
					rti.dialogCancel(), sb);
			button(textVal , level, 180, 182, 80, "", "Submit2", "Help",
					helpScript(rti, 186), sb);
		}

		// Closes the dialog frame opened by beginDialog, whether or not contents were written.
		indent(sb,textVal,--level);
		sb.append((new StringBuilder()).append("</div>").toString());
		return sb;
	}
}
