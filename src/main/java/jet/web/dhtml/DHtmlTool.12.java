package jet.web.dhtml;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.datastream.DSTOC;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCrosstab;
import jet.report.JetRptCrosstabCellField;
import jet.report.JetRptDBField;
import jet.report.JetRptSystemField;
import jet.web.editor.ReportEditor;

/**
 * Generates the client side html and javascript of the dHtml toolkit,
 * such as the new report dialog and the crosstab group dialog.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
	
	// icon file names
	static final String[] iconFiles = new String[] {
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
	
	// system field names
	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

	
	/**
	* Get the new report dialog content to create a new report
	*  
	* @param	info     			the report runtime info object
	* @param	lineSep				the line separator
	* @return	the report dialog html
	*/
	public StringBuffer getNewRptDlg(RptRuntimeInfo info, String lineSep) {
		int indentLevel = 2;
		int pageIndent = 0;
		String newLine = "\n";
		StringBuffer newDlg = new StringBuffer(1024);
		String[][] cssFiles = null;
		String[][] jsFiles;
		String[] jsParams = new String[3];
		String funcParam = null;

		jsFiles = new String[][] {{"xmlextras.js", null}, {"dialog.js", null}, {"connect.js", null}, {"desgdlg.js", null}, 
			{"DHTML.js", null}, {"DHTMLapi.js", null}, {"element.js", null}, {"jtree.js", null}, {"newreport.js", null}};
		// funcParam is never assigned, so jsParams[1] is always null.
		jsParams[1] = funcParam;

		switch (info.getBrowserName()) {
		case 0:
			cssFiles = new String[][] {{"dialog.css", null}, {"classic.css", null}, {"ie.css", null}, {"jtree.css", null}};

			jsParams[0] = "createTimmer(" + info.lockTimeout + ",'dialog');"
					   + "init(" + 272 + ");";

			break;
		case 1:
		case 2:
		case 3:
		case 4:
			cssFiles = new String[][] {{"ns_dialog.css", null}, {"ns_classic.css", null}, {"ns_ie.css", null}, {"ns_jtree.css", null}};

			jsParams[0] = "createTimmer(" + info.lockTimeout + ",'openWindow');" + "init();";

			break;
		// For any other browser code, cssFiles and jsParams[0] stay null when passed to
		// dialogHeader.
		default:
			break;
		}
		jsParams[2] = "cancel(null," + 264 + ")";
		dialogHeader(info, lineSep, -1, cssFiles, jsFiles, jsParams, newDlg);

		newDlg.append(getChars(getConnectFrame(info, newLine, indentLevel)));
		int curPage = info.getNewReportInfo().getPage();
		newDlg.append("<input type='hidden' id='").append("page").append("'")
			.append(" name='").append("page").append("' value=").append(curPage)
			.append(">\r\n");

		String[][] hiddenFields = {
				{info.getUri() + "?op=", "user_uri"}, 
				{String.valueOf(86), "op_bresize"},
				{"cw", "p_clntwidth"},
				{"ch", "p_clntheight"}
		};

		newDlg.append(getChars(getServerInfo(hiddenFields, newLine, indentLevel)));
		
		newDlg.append("<script>var resourcepath=\"")
			.append(getImgSrcPath(info)).append("jtree/\";</script>\r\n");

		StringBuffer rptHeader;
		// The post-increment passes level 2 to checkBox and level 3 to the page content nested
		// inside it. The returned value later indents the closing div.
		int clntRight = checkBox(info, newLine, indentLevel++, "", 0, 0, -1, -1, "", "block", false, "dialog", newDlg);
		switch (curPage) {
		case 1:
			rptHeader = newRptPage1(info, newLine, indentLevel, pageIndent);
			newDlg.append(getChars(rptHeader));
			break;
		case 2:
			rptHeader = newRptPage2(info, newLine, indentLevel, pageIndent);
			newDlg.append(getChars(rptHeader));
			break;
		case 3:
			rptHeader = newRptPage3(info, newLine, indentLevel, pageIndent);
			newDlg.append(getChars(rptHeader));
			break;
		case 4:
			rptHeader = newRptPage4(info, newLine, indentLevel, pageIndent);
			newDlg.append(getChars(rptHeader));
			break;
		case 5:
			rptHeader = newRptPage5(info, newLine, indentLevel, pageIndent);
			newDlg.append(getChars(rptHeader));
			break;
		// Any page number outside 1 to 5 shows page 1, so a stale or zero page value still renders
		// a dialog.
		default:
			rptHeader = newRptPage1(info, newLine, indentLevel, pageIndent);
			newDlg.append(getChars(rptHeader));
			break;
		}
		indent(newDlg, newLine, clntRight);
		newDlg.append("</div>\r\n");
		
		dialogFooter(newDlg);
		
		return newDlg;
	}
	
	/**
	 * Returns false only when an entry follows index t and that entry is 16 or 17. When t is the
	 * last index it returns true.
	 */
	private boolean GRPFLTVALOPT(int[] v, int t) {
		boolean needVal = true;
		if (t + 1 < v.length)
			if (v[t + 1] == 16 || v[t + 1] == 17)
				needVal = false;
		return needVal;
	}	
	
	/**
	 * Returns true unless an entry follows index t and it is one of the listed codes. At the last
	 * index it always returns true.
	 */
	private boolean isNotValueOperator(int[] v, int t) {
		boolean needVal = true;
		if (t + 1 < v.length)
			if (v[t + 1] == 4 || v[t + 1] == 5 || v[t + 1] == 7 || v[t + 1] == 6 || v[t + 1] == 8
					|| v[t + 1] == 9 || v[t + 1] == 3 || v[t + 1] == 19 || v[t + 1] == 18
					|| v[t + 1] == 20 || v[t + 1] == 21 || v[t + 1] == 22 || v[t + 1] == 23
					|| v[t + 1] == 24 || v[t + 1] == 25 || v[t + 1] == 26)
				needVal = false;
		return needVal;			 
	}	
	
	
	/**
	 * Write the crosstab group dialog content for column groups, row groups or aggregate measures
	 * 
	 * @param	info     		the report runtime info object
	 * @param	lineSep			the line separator
	 * @param	indentLevel		the indentation level
	 * @param	top				the top
	 * @param	left			the left
	 * @param	width			the width
	 * @param	height			the height
	 * @param	divId			the division id
	 * @param	tableId			the table element id
	 * @param	html			the StringBuffer to store the html
	 */
	void writeCrosstabDiv(RptRuntimeInfo info, String lineSep, int indentLevel,
						  int top, int left, int width, int height,
						  String divId, String tableId,
						  StringBuffer html) {
		indent(html, lineSep, indentLevel++);
		html.append("<div id=").append(divId)
			.append(" style=\"position: absolute; top: ").append(top)
			.append("; left: ").append(left)
			.append("px; width: ").append(width).append("px; height: ").append(height)
			.append("px; overflow: auto\">");
		indent(html, lineSep, indentLevel++);
		html.append("<table id=").append(tableId)
			.append(" cellSpacing=1 cellPadding=2 width=\"100%\" ")
			.append("bgColor=#909090 border=0>");
		indent(html, lineSep, indentLevel++);
		html.append("<tbody>");

		info.getGroupDialog();
		JetRptCrosstab c = (JetRptCrosstab)info.designInfo.crosstab;
		
		if (divId.equals("crosColDiv") || divId.equals("crosRowDiv")) {
			Vector vf;
			JetRptCTHdDBField fld;
			String op, uri;
			boolean transparent;
			
			// The ty parameter tells the handler which list was clicked: 0 for column groups, 1
			// for row groups, 2 for cell fields.
			String opBase = Integer.toString(177);
			String opButtonClk = opBase + '&' + "ty" + '=';
			
			if (divId.equals("crosColDiv")) {
				vf = c.getColDBFields();
				// From here the row ids use crosColTbl or crosRowTbl whatever tableId was passed,
				// so the tableId argument only names the table element written above.
				tableId = "crosColTbl";
				uri = opButtonClk + 0;
			}else {
				vf = c.getRowDBFields();
				tableId = "crosRowTbl";
				uri = opButtonClk + 1;
			}
			for (int i = 0; i < vf.size(); i++) {
				fld = (JetRptCTHdDBField)vf.elementAt(i);
				op = fld.bgColor.toString();
				transparent = op.equals("Transparent"); // ignore pixel color transparent
				
				// field name
				indent(html, lineSep, indentLevel++);
				html.append("<tr>");
				indent(html, lineSep, indentLevel++);
				html.append("<td onclick=\"").append(info.getTableClk(uri, i)).append("\" bgColor=#eeeeee >")
					.append(escapeHtmlText(((JetString)((JetRptDBField)(Object)fld).columnName).get()))
					.append("</td>");
				
				// color settings
				indent(html, lineSep, indentLevel);
				html.append("<td bgColor=#eeeeee width=22px>");
				indent(html, lineSep, indentLevel);
				button(lineSep, indentLevel, 0, 0, 20, 20, tableId + "color" + i, 
					null, 
					(transparent) ? "Tr" : null, 
					1, null, "hand", 
					info.getTableClk(Integer.toString((divId.equals("crosColDiv")) ? 
						185 : 
							186), i), 
					true, false, 
					(transparent) ? "#cccccc" : "#" 
						+ op.substring(2, op.length()), 
					html);
				indent(html, lineSep, indentLevel);
				html.append("</td>");

				// properity setting
				indent(html, lineSep, indentLevel);
				html.append("<td bgColor=#eeeeee width=22px>");
				indent(html, lineSep, indentLevel);
				button(lineSep, indentLevel, 0, 0, 20, 20, tableId + "prop" + i, 
					null, "P", 1, "#cccccc", "hand", 
					info.getTableClk(190 + "&" + "ty" + '=' + 
							((divId.equals("crosColDiv")) ? 
								0 : 1), i), 
					true, false, html);
				indent(html, lineSep, indentLevel);
				html.append("</td>");
				
				// sort button
				indent(html, lineSep, indentLevel);
				html.append("<td bgColor=#eeeeee width=22px>");
				indent(html, lineSep, indentLevel);
				getBytes(info, lineSep, indentLevel, tableId + "sort" + i, 
					0, 0, 20, 20, true, null, "hand", 
					getImgSrc(info, DHTMLConstant.SORTIMGS[fld.sortOrder.get()]), 
					info.getTableClk(Integer.toString((divId.equals("crosColDiv")) ? 
							183 : 
								184), i), html);

				indent(html, lineSep, indentLevel);
				html.append("</td>");

				indent(html, lineSep, --indentLevel);
				html.append("</tr>");
			}
		}else if (divId.equals("crosCellDiv")) {
			Vector v = c.getCellFields();
			ReportEditor editor = info.findEditor(info.designInfo.editorObject);
			JetRptCrosstabCellField fld;
			String fld_f, fld_n, uri, key;
			
			for (int i = 0; i < v.size(); i++) {
				fld = (JetRptCrosstabCellField)v.elementAt(i);
				fld_f = fld.aggFunc.get();
				fld_n = ((JetString)((JetRptDBField)fld).columnName).get();
				String[] funcList = editor.getAggFunctions(fld_n);
				int filterIdx = indexOfArray(funcList, fld_f);
				// If the field's current function is not in the list, the dropdown preselects the
				// first function instead.
				if (filterIdx == -1)
					filterIdx = 0;
				// field name
				indent(html, lineSep, indentLevel++);
				html.append("<tr>");
				uri = 177 + "&" + "ty" + '=' + 2; 
				indent(html, lineSep, indentLevel++);
				key = info.getTableClk(uri, i);
				html.append("<td onclick=\"").append(key).append("\" bgColor=#eeeeee").append(" style=\" top: \"")
					.append(0).append(">")
					.append(escapeHtmlText(fld_n))
					.append("</td>");
				
				// properity setting for cell data fields
				indent(html, lineSep, indentLevel);
				html.append("<td bgColor=#eeeeee width=22px>");
				indent(html, lineSep, indentLevel++);
				button(lineSep, indentLevel, 0, 0, 20, 20, "crosCellTbl" + "prop" + i, 
					null, "P", 1, "#cccccc", "hand", 
					info.getTableClk(190 + "&" + "ty" + '=' + 
							2, i), 
					true, false, html);
				// The post-decrement indents this line at the button's level, then returns to the
				// cell level for the closing tag.
				indent(html, lineSep, indentLevel--);
				html.append("</td>");

				// dropdown list for aggregation functions
				indent(html, lineSep, indentLevel);
				html.append("<td bgColor=#eeeeee width=60px>");
				convEncoding(lineSep, indentLevel, 0, 0, 60, "crosCellTbl" + "aggfun" + i, null, 
					funcList, filterIdx, null, 
					info.getChgSelVal(182 + "&" + "row" + "=" + i + 
						"&" + "val", 0), 
					true, false, null, html);
				
				indent(html, lineSep, --indentLevel);
				html.append("</td>");
				indent(html, lineSep, --indentLevel);
				html.append("</tr>");
			}
		}
		
		// These three decrements close the div, table and tbody opened at the top of the method,
		// in reverse order.
		indent(html, lineSep, --indentLevel);
		html.append("</tbody>");
		indent(html, lineSep, --indentLevel);
		html.append("</table>");
		indent(html, lineSep, --indentLevel);
		html.append("</div>");
	}
	
	void IMAGE_FORMAT(String lineSep, int indentLevel, GroupCriterInfo v, int i, StringBuffer html) {
		String uri = "criteria(" + i + ")",
			onfieldname, onoperator;
		
		onfieldname = "changeVal('" + "connect" + "','" 
			+ 141 + "&" + "row" + '=' 
			+ i + '&' + "val" + "=', this.value)";

		// The operator handler sends the list's selectedIndex, while the field and value handlers
		// send this.value.
		onoperator = "changeVal('" + "connect" + "','" 
			+ 142 + "&" + "row" + '=' 
			+ i + '&' + "val" + "=', this.selectedIndex)";

		String onfirstvalue = "changeVal('" + "connect" + "','" 
			+ 144 + "&" + "row" + '=' 
			+ i	+ "&" + "val" + "=', this.value)";

		String onsecondvalue = "changeVal('" + "connect" + "','" 
			+ 145 + "&" + "row" + '=' 
			+ i + "&" + "val" + "=', this.value)";

		String onvalue = "changeVal('" + "connect" + "','" 
			+ 143 + "&" + "row" + '=' 
			+ i + "&" + "val" + "=', this.value)";

		indent(html, lineSep, indentLevel++);
		html.append("<tr height=\"20px\">");
		indent(html, lineSep, indentLevel++);
		html.append("<td width=\"20%\">");
		// field names
		BDRLIST(lineSep, indentLevel, v.fieldName, 
				"criname" + i, onfieldname, uri, html);

		indent(html, lineSep, --indentLevel);
		html.append("</td>");
		indent(html, lineSep, indentLevel++);
		html.append("<td width=\"25%\">");
		// opers
		elementAt(lineSep, indentLevel, 
			"crioper" + i, GroupCriterInfo.operators, 
			v.operator, onoperator, 
			uri, 
			html);
		indent(html, lineSep, --indentLevel);
		html.append("</td>");

		indent(html, lineSep, indentLevel);
		html.append("<td>");
		indent(html, lineSep, indentLevel++);
		// Operators 0 and 4 take two inputs bound to minValue and maxValue. Every other operator
		// takes a single value input.
		if (v.operator == 0 || v.operator == 4) {
			encode(lineSep, indentLevel, v.minValue, 
						"op1" + i, onfirstvalue, 
						v.maxValue, "op2" + i, onsecondvalue, 
						uri, html);
		}else {
			BDRLIST(lineSep, indentLevel, v.value, 
					"crirand" + i, onvalue, uri, html);
		}
		indent(html, lineSep, --indentLevel);
		html.append("</td>");
		indent(html, lineSep, --indentLevel);
		html.append("</tr>");
	}

	public StringBuffer getToc(String cmd, String lineSep, int i)
	{
		final RptRuntimeInfo rInfo = ALIGLIST(cmd);
		return getToc(rInfo, lineSep, i);
	}

	
	/**
	* Get the table content frame of designer
	* 
	* @param	info		the RptRuntimeInfo object
	* @param	lineSep		the line separator
	* @param	i			the starting identity level
	* @return	the table of contents html
	*/
	public StringBuffer getToc(RptRuntimeInfo info, String lineSep, int i) {
		StringBuffer toc = new StringBuffer(1024);
		DSTOC dstoc = info.getDstocTarget();
		// Without a DSTOC target the method returns an empty buffer, with no header or body.
		if(dstoc != null) {
			String labelStyle = columnTotalOnLeft(info, dstoc);
			String showSideBar = info.htmlInfo.showSideBar;
			toc.append(getChars(getHeader("Table of Contents", showSideBar,
				new String[][] {{"dmpage.js", null}, {"connect.js", null}, {"dialog.js", null},
					{"DHTMLapi.js", null}, {"DHTML.js", null}},
				null, info.getRuntimeId())));
			indent(toc, lineSep, i);
			toc.append("<style>")
			   .append("#toclabel1{").append(labelStyle)
			   .append("}").append("#toclabel{").append(labelStyle)
			   .append("cursor: pointer;").append("}");
			indent(toc, lineSep, i);
			toc.append("</style>");
			String datapath = "";
			// Only browser code 0 gets a transparent body setting. All others pass an empty
			// string.
			switch (info.getBrowserName()) {
			case 0:
				datapath = "transparent";
				break;
			default:
				break;
			}
			
			toc.append(getChars(getBody("tocbody", 5, 4, 
				datapath, 1, "window.parent.able=true;initTree();", null, info.getRuntimeId())));

			getTOCTree(info, lineSep, i, toc);
			toc.append(getFooter().toString());
		}
		
		return toc;
	}
	
	public StringBuffer refreshQueryList(RptRuntimeInfo info) {
		StringBuffer qlist = new StringBuffer();
		NewReportInfo nInfo = info.getNewReportInfo();
		String[] q = nInfo.getUseableQuery();

		// element.js is loaded only when frames are enabled. The checkBoxClk and CHARTLABELPOS
		// output is still added in both cases.
		if (info.frameEnabled) {
			qlist.append("<script language=\"JavaScript\" src=\"")
				.append(getJsSrc(info, "element.js"))
				.append("\"></script>\n");
		}
		qlist.append(checkBoxClk(info.frameEnabled));
		qlist.append("var qList = [");
		// A comma goes before every name except the first, so an empty query array gives qList =
		// [].
		for (int i = 0; i < q.length; i++) {
			if (i > 0)
				qlist.append(",");
			qlist.append("\"").append(escapeJsText(q[i])).append("\"");
		}
		qlist.append("];\r\n");
		qlist.append("var pWin = getParentWindow(window);");
		qlist.append("pWin.refreshSelect(pWin.getObj('queries'),qList,qList);\r\n");
		// The current query is escaped the same way as the list entries, so setSelect receives a
		// valid string literal.
		qlist.append("pWin.setSelect('queries','").append(escapeJsText(nInfo.getCurrentQuery())).append("');\r\n");
		qlist.append(CHARTLABELPOS(info.frameEnabled));
		
		return qlist;
	}

	public void setProperty(String jetType, String pName, String dataID, String value) throws Exception
	{
		RptRuntimeInfo runtimeInfo = null;
		JetObject jo = null; 
		try
		{
			findPageCh(runtimeInfo, jo, jetType, pName);
			getAllSummaries(runtimeInfo, jo, dataID, value);
		}catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The int, float and double overloads only convert the number with String.valueOf and delegate
	 * to the String version.
	 */
	public void setProperty(String jetType, String pName, String dataID, int value) throws Exception 
	{
		try {
			setProperty(jetType, pName, dataID, String.valueOf(value) );
		}catch (Exception e) {
			throw e;
		}
	}
	
	public void setProperty(String jetType, String pName, String dataID, float value) throws Exception
	{
		try{
			setProperty(jetType, pName, dataID, String.valueOf(value));
		}catch (Exception e) {
			throw e;
		}
	}
	
	public void setProperty(String jetType, String pName, String dataID, double value) throws Exception 
	{
		try{
			setProperty(jetType, pName, dataID, String.valueOf(value));
		}catch (Exception e) {
			throw e;
		}
	}
	
	
	
	public void setProperty(String jetType, String pName, Hashtable keyValues) throws Exception 
	{
		String key, value;
		// Hashtable enumeration order is not defined, so keys are applied in no fixed order. The
		// first exception stops the loop, and keys handled before it stay applied.
		for (Enumeration enm = keyValues.keys(); enm.hasMoreElements();)
		{
			key = (String)enm.nextElement();
			// Each value is cast to String, so a non-String value throws ClassCastException before
			// setProperty is called.
			value = (String)keyValues.get(key);
			try {
				setProperty(jetType, pName, key, String.valueOf(value) );
			}catch (Exception e) {
			throw e;
			}
		}
	}

	
	private static String escapeJsText(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int k = 0; k < s.length(); k++) {
			char ch = s.charAt(k);
			switch (ch) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			// Less-than and greater-than become \x3C and \x3E so a quoted value can never form a
			// closing script tag inside the generated page. Quotes, backslashes and line breaks
			// are escaped so the text stays one JavaScript string literal. A null input returns
			// null.
			case '<': sb.append("\\x3C"); break;
			case '>': sb.append("\\x3E"); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Escapes the five characters that could end an attribute or open a tag, so column names are
	 * shown as plain text. A null input returns null, which StringBuffer.append writes as the four
	 * letters null.
	 */
	private static String escapeHtmlText(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int k = 0; k < s.length(); k++) {
			char ch = s.charAt(k);
			switch (ch) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Get the property info 
	 * @param jetType  for jetObject
	 * @param info  the runtime info object
	 * @return  the "PropertyInfo" object
	 */
	PropertyInfo getPropertyInfo(String jetType, RptRuntimeInfo info)
	{
		JetObject jo;
		// In design mode the rootObject field is used directly. Otherwise the root comes from
		// getRootObject().
		if (info.getGroupDialog().designFlag)
				jo = info.designInfo.rootObject;
		else 
		 		jo = info.designInfo.getRootObject();
		return getPropertyInfo(jetType, info, jo);
	}


}
