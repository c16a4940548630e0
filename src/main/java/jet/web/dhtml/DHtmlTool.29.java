package jet.web.dhtml;

public class DHtmlTool implements DHTMLToolkit
    ,PropertyConstant
{
	static final String[] iconFiles = {"group.gif","dbfield.gif","chart.gif","crosstable.gif", 
			"map.gif","subreport.gif","text.gif", 
			"sum.gif","parameter.gif","sysfield.gif","image.gif","udo.gif","label.gif"};
	
	boolean compact;

	public StringBuffer getConnectFrame(String rptName, String param, int widthType, int left, int top, int width, int height)
	{
		// param fills the rptName slot of the overload, so it becomes the prefix passed to comment
		// and indent.
		return getConnectFrame( ALIGLIST(rptName), param, widthType,  left,  top,  width,  height, null, null);
	}

	public  StringBuffer getConnectFrame(RptRuntimeInfo ri, String rptName, int widthType, int left, int top, int width, int height, String src, String uiId)
	{
		StringBuffer sb = new StringBuffer(256);
		this.comment(sb, rptName, widthType, "Connection bar");
		this.indent(sb, rptName, widthType);
		
		if (!ri.frameEnabled )
		{
			// Both branches emit the same wrapper, and only the isNoFrame value differs.
			sb.append(this.checkBoxClk( true )).append( "isNoFrame = true;" ).append( this.CHARTLABELPOS( true ));
			sb.append("<input id='user_uri' type='hidden' value='")
				.append(ri.getUri())
				.append("'>")
				.append("<div id=\"")
				.append(uiId == null || uiId.length() == 0 ? "connect" : uiId)
				.append("\" style=\"position: absolute; left: ")
				.append( left )
				.append("px; top: ")
				.append( top )
				.append("px;")
				.append(" width: ")
				.append(width)
				.append("px; height:")
				.append( height )
				.append("px; display: none\"></div>");
		}
		else
		{
			sb.append(this.checkBoxClk( true )).append( "isNoFrame = false;" ).append( this.CHARTLABELPOS( true ));
			
			sb.append("<iframe id=\"")
			.append(uiId == null || uiId.length() == 0 ? "connect" : uiId)
			.append("\" style=\"position: absolute; left: ")
			.append(left)
			.append("px; top: ")
			.append(top)
			.append("px; width: ")
			.append( width <= 0 ? 100: width )
			.append( width <=0 ? "%" : "px")
			.append("; height: ")
			.append( height )
			.append("px; display: block\" src=\"")
			.append(src == null || src.length() == 0 ? ri.getUri()
				+ '?' + "connect.html"
				: src )
			.append( "\" frameBorder=\"1\" scroll=\"no\" atomicselection=\"no\"></iframe>");
		}
		return sb;
	}

	public StringBuffer getConnectFrame(String rptName, String param,int widthType)
	{
		return getConnectFrame(ALIGLIST(rptName), param, widthType);
	}

	public StringBuffer getConnectFrame(RptRuntimeInfo ri, String param, int widthType)
	{
		// A width of -1 makes the frame branch render 100% width. The hidden-div branch writes it
		// as -1px.
		return this.getConnectFrame(ri, param, widthType, 0, 0, -1, this.compact ? 0 : 0, null, null);
	}


	void filterSizeKeyUp(String compBy,
			int widthType,
			int width,
			int height,
			String label,
			String buttonImg,
			String userFn,
			boolean val,
			String trName,
			StringBuffer buff)
	{
		// The post-increment writes the row at the caller's depth and nests its cells one level
		// deeper. The decrement below returns to the row's depth for the closing tag. The caller's
		// own value is unchanged.
		this.indent(buff, compBy, widthType++);
		buff.append("<tr index=\"").append(height).append( "\" name=\"" )
			.append( trName )
			.append("\" height=20 ")
			.append("style=\"cursor: pointer\" ");
		if (val)
		{
			buff.append( "class=\"chartTypeSel\" " );
		}
		else
		{
			buff.append( "class=\"chartTypeUnsel\" " );
		}
		// userFn goes inside a double-quoted attribute as given, so it must use single quotes
		// internally.
		if (userFn != null && userFn.trim().length() > 0)
		{
			buff.append("onClick=\"")
				.append( userFn ).append( '"' );
		}
		buff.append(">");
		this.indent( buff, compBy, widthType );
		// A blank image or label omits its cell entirely, so a row can have fewer than two cells.
		if (buttonImg != null && buttonImg.trim().length() > 0)
		{
			buff.append( "<td><img src=\"images/" ).append( buttonImg )
				.append("\" width=\"50\" height=\"50\" hspace=\"18\"></td>");
		}
		this.indent( buff, compBy, widthType );
		if (label!=null && label.trim().length()>0)
		{
			buff.append("<td>").append( label ).append( "</td>" );
		}
		widthType--;
		this.indent( buff, compBy, widthType );
		buff.append("</tr>");
	}

	public StringBuffer getGroupSortPanel(String rptName,String param,
			int widthType,
			int left,
			int top,
			int width,
			int height)
	{
		return this.getGroupSortPanel( ALIGLIST(rptName), param, widthType, left, top, width, height);
	}

	void filterTypeBtnClk(RptRuntimeInfo ri, String compBy, int widthType,
			int top, int left,
			int width, int height,
			String groupValue,
			String upFn,
			String downFn,
			String dropFn,
			String namePex,
			String helpFn,
			StringBuffer buff)
	{
		// Depths: border panel d, title panel d+1, arrow d+2, then the label and the up, down and
		// delete icons at d+2. The title closes at d+1, the inner panel sits at d+1, and the outer
		// div closes at d.
		this.indent(buff, compBy, widthType++);
		buff.append("<div class=\"borderpanel\" style=\"top: ")
			.append( top ).append( "px; left: " ).append( left ).append("px; ")
			.append("width: ")
			.append( width ).append( "px; height: " ).append( height ).append( "px;" )
			.append("\">");
		
		this.indent(buff, compBy, widthType++);
		buff.append("<div class=\"titlepanel\" style=\"top: ")
			.append( 0 ).append( "px; " ).append( "left: " ).append(0).append("px; ")
			.append( "width: 100%; height: 20px; " )
			.append( "background-image: url(" ).append( this.getImgSrc( ri, "dso_browser.gif" ) )
			.append( ");" ).append("\">");
			
		this.indent(buff, compBy, widthType++);
		buff.append("<img style=\"position: absolute; top: 7px; left: 2px; width=7; height=4;\" hspace=5 ")
			.append( "src=\"" ).append(this.getImgSrc( ri, "button_down.gif" ) )
			.append("\" align=absMiddle>");
		widthType--;
		this.indent(buff, compBy, widthType);		
		buff.append("<div style=\"position: absolute; top: 1px; left: 20px;\">")
			.append( groupValue ).append( "</div>" );
			
		this.indent(buff, compBy, widthType);
		buff.append("<img id=\"")
			.append(namePex)
			.append( "up\" " ).append( "style=\"position: absolute; " ).append( "top: 2px; ")
			.append( "left: 170px; width=16; height=16; cursor: pointer\" " )
			.append( "onclick=\"" ).append( upFn )
			.append(";\" alt=up hspace=5 src=\"")
			.append( this.getImgSrc( ri, "arrow_up_grey.gif" ) ).append("\">");
		this.indent(buff, compBy, widthType);
		buff.append("<img id=\"")
			.append(namePex)
			.append( "down\" " ).append( "style=\"position: absolute; " ).append( "top: 2px; ")
			.append( "left: 195px; width=16; height=16; cursor: pointer\" " )
			.append( "onclick=\"" ).append( downFn )
			.append(";\" alt=down hspace=5 src=\"")
			.append( this.getImgSrc( ri, "arrow_down_grey.gif" ) ).append("\">");
		this.indent(buff, compBy, widthType);
		buff.append("<img id=\"")
			.append(namePex)
			.append( "del\" " ).append( "style=\"position: absolute; " ).append( "top: 2px; ")
			.append( "left: 220px; width=14; height=14; cursor: pointer\" " )
			.append( "onclick=\"" ).append( dropFn )
			.append(";\" alt=\"\" hspace=5 src=\"")
			.append( this.getImgSrc( ri, "closeb.gif" ) ).append("\">");
		widthType--;	
		this.indent(buff, compBy, widthType);
		buff.append("</div>");	
	
		// The inner panel starts 26px down, below the 20px title bar. Example: 240x130 gives a
		// 236x100 inner area.
		this.innerPanel(ri, compBy, widthType, 26, 0, width - 4, height-30, namePex, helpFn, buff);
		
		widthType--;
		this.indent(buff, compBy, widthType);
		buff.append("</div>");
	}

	public String getPageHelpBtn(String rptName, String param, int widthType)
	{
		RptRuntimeInfo ri = this.ALIGLIST( rptName );
		StringBuffer sb;
		// Returns an empty string when the report name resolves to nothing.
		if (ri != null)
		{
			sb = new StringBuffer(128);
			this.indent(sb, param, widthType);
			sb.append("<div class=\"tbbtn\" " +
					"onMouseOver=\"menuOn(this)\" " +
					"onMouseOut=\"menuOff(this)\" " +
					"onmousedown=\"btnDown(this)\" " +
					"onmouseup=\"btnUp(this)\"><a href=\"en/userguide/vwrpt_dhtml.htm\" TARGET=\"_blank\"><strong>Help</strong></a></div>");
			return sb.toString();
		}
		return "";
	}

	int findColCh(RptRuntimeInfo ri, String compBy, int widthType, String idName, int left, int top, int width, int height, StringBuffer buff)
	{
		// Any browser code other than 0 shifts the panel 1px up and 1px right.
		if (ri.getBrowserName() != 0)
		{
			top--;
			left++;
		}
		// The div is left open. The returned depth is one deeper, and the caller must close the
		// div at the original depth.
		this.indent(buff, compBy, widthType++);		
		buff.append("<div class=\"tabpanel\"");
		if (idName != null && idName.length() > 0)
		{
			buff.append(" id=\"").append( idName ).append('"');
		}
		buff.append( " style=\"" ).append("top: ")
		.append( top ).append( "px; left: ").append( left ).append( "px; ")
		.append( "width: " ).append( width ).append( "px; height: " ).append( height ).append( "px;" )
		.append("\">");
		return widthType;
	}

	int findColValKeyUp(String compBy, int widthType, int top, int left, int width, int height, int borderWidth, StringBuffer buff)
	{
		this.indent(buff, compBy, widthType++);		
		buff.append("<div class=\"borderpanel\" style=\"top: ")
			.append( top ).append( "px; left: " ).append( left ).append( "px; width: " );
		// A negative width or height becomes 100%, while zero is written as 0px.
		if (width < 0)
		{
			buff.append( "100%;" );
		}
		else
		{
			buff.append( width ).append("px;");
		}
		buff.append(" height: ");
		if (height < 0)
		{
			buff.append( "100%;" );
		}
		else
		{
			buff.append( height ).append("px;");
		}
		// The border width is written only when positive, so 0 keeps the stylesheet's border.
		if (borderWidth > 0)
		{
			buff.append( " border-width: ")
				.append( borderWidth ).append( "px;" );
		}
		buff.append("\">");
		// Returns the nested depth and leaves the div open for the caller to close.
		return widthType;
	}

	public StringBuffer getGroupSortPanel(RptRuntimeInfo ri, String param, int widthType, int left)
	{
		// Top, width and height are all passed as -1.
		return this.getGroupSortPanel( ri, param, widthType, -1, left, -1, -1);
	}

	public  StringBuffer getGroupSortPanel(RptRuntimeInfo ri, String param, int widthType, int top ,
			int left,
			int width,
			int height)
	{
		return this.getGroupSortPanel(ri, param, widthType, top, left, width,height, true);
	}

	public  StringBuffer getGroupSortPanel(RptRuntimeInfo ri,String param, int widthType, int top ,
			int left,
			int width,
			int height, boolean authroized)
	{
		// Defaults the total width to the canvas width.
		return this.getGroupSortPanel(ri,param,widthType, top,left, width,height, authroized, ri.canvasWidth);
	}

	public  StringBuffer getGroupSortPanel(RptRuntimeInfo ri,String param, int widthType, int top ,
			int left,
			int width,
			int height, boolean authroized, int totalWidth)
	{
		StringBuffer buff = new StringBuffer(2048);
		// Returns an empty buffer when there is no group sort or groupSortMode is set.
		if (ri.hasGroupSort() && !ri.groupSortMode)
		{
			int panelIndex = ri.htmlInfo.getGroupSortInfoContainer().getCurChangeValue();
			int infoSize = ri.getGroupSortSize(
					(String) ri.htmlInfo.groupReportPanel.getGroupbys().get(panelIndex));
			int top1 = 0;
			// list height (at most four rows when authorized) plus the title bar
			int height1 = Math.max(authroized ? (24 * (infoSize > 4 ? 4 : infoSize) - 4) : 200, height) + 31;
			// The panel opened here is closed at the end of this block even when debugOutput is
			// off, so every branch between must leave indentId at this returned depth.
			int indentId = checkBox( ri, param, widthType, "info_groupsort", left, top, width,
				31 + height1 + (authroized ? 34 : 0),
					"Sort On Groups&nbsp;Panel",
					ri.isSuppressed() ? "block" : null, true, "panel", buff);

			if (ri.debugOutput)
			{
				if (authroized)
				{
					// Places the close button 20px in from the right edge of totalWidth.
					this.getAvaliableNames(ri, param, indentId, "groupsortmin", totalWidth - 20, 11, true, "Close",
							this.getImgSrc(ri, "closeb.gif"),
							new StringBuffer().append("showInfoPanel('info_groupsort', '")
								.append( "imggroupsortcheck" ).append( "', ")
								.append(46).append(",'")
								.append("groupSortBtn" ).append("')").toString(),
							"btnUp(this)", "btnDown(this)",
							"menuOnPopUp(this)", "menuOff(this)",
							buff);
				}

				// This div is closed after the list, before the buttons, at the decremented depth.
				this.indent(buff, param, indentId++);
				buff.append("<div id=\"groupsort\" style=\"position: absolute; top: ").append( 16 ).append( "px; ")
					.append( "left: " ).append( 5 ).append( "px; " )
					.append( "width: " ).append( totalWidth - 10 ).append( "px; height: " ).append( 10 + height1 ).append( "px;" )
					.append( " border-right: 0px solid; border-top: 0px solid; border-left: 0px solid; border-botton: 0px solid;" )
					.append( " overflow: auto;" ).append("\">");

				this.label(ri, param, indentId, 5, 3, 60, "Sorting on", "lblss",
						buff);
				top1 += 30;
				int indent = 0;
				Object sources = null;

				String groupName = (String) ri.htmlInfo.groupReportPanel.getGroupbys().get(panelIndex);
				GroupSortInfo infoList =
					ri.htmlInfo.getGroupSortInfoContainer().
					getGroupSortInfo(groupName);
				if (infoList != null)
				{
					infoList.getGroupSortInfoItems().size();
				}

				top1 += this.RLLIST(ri,param,
				indentId, top1, 0, ri.htmlInfo.listWidth, buff);

				indentId--;
				this.indent(buff, param, indentId);
				buff.append( "</div>" );
				// The apply and reset handlers target the element id "connect", which is the
				// default id written by getConnectFrame; a frame built with a custom uiId is not
				// reached by them.
				String applyFn= new StringBuffer().append("setSrc('")
					.append( "connect" ).append( "','" )
					.append( 294 )
					.append("')").toString();
				String resetFn= new StringBuffer().append("setSrc('")
					.append( "connect" ).append( "','" )
					.append( 286 )
					.append("')").toString();
				if (authroized)
				{
					// Moves the buttons 29px below the list. The lefts 25, 105 and 185 with width
					// 60 leave a 20px gap between buttons.
					height1 += 29;
					this.button(param, indentId, height1, 25, 60, "groupsortApply", "Submit", "Apply", applyFn, buff);
					this.button(param, indentId, height1, 105, 60, "groupsortReset", "Submit5", "Reset", resetFn, buff);
					this.button(param, indentId, height1, 185, 60, "groupsorthelp", "Submit6", "Help",this.dataDriver(ri, 147), buff);
				}
			}
			indentId--;
			this.indent(buff, param, indentId);
			buff.append( "</div>" );
		}
		return buff;
	}

	public  StringBuffer getReportTabbar(String rptName,String param,int widthType, int left, int top,
			int width)
	{
		return this.getReportTabbar(ALIGLIST(rptName), param, widthType, left, top, width);
	}

	public  StringBuffer getReportTabbar(RptRuntimeInfo ri, String param,
			int widthType, int top)
	{
		// With the TOC shown, the tab bar starts right of it. The width overload below subtracts
		// the same amount from the canvas width.
		final int left = ri.tocEnabled && ri.tocVisible ? ri.fixedWidth: 0;
		return this.getReportTabbar(ri, param, widthType, left, top);
	}

	public  StringBuffer getReportTabbar(RptRuntimeInfo ri, String param,
			int widthType, int left, int top)
	{
		return this.getReportTabbar(ri, param, widthType, left, top,
				ri.canvasWidth - (ri.tocEnabled && ri.tocVisible ? ri.fixedWidth : 0));
	}

	public  StringBuffer getReportTabbar(RptRuntimeInfo ri, String param,
			int widthType, int left, int top, int width)
	{
		int curInd = 0;
		int size = ri.infoList.size();
		StringBuffer buff = new StringBuffer(1024);
		String[] titles;
		int[] widths;
		String[] ids;
		boolean[] sortStates;

		// Tabs are built only for two or more reports. Otherwise the arrays stay null and the bar
		// is written with display none.
		if (size > 1)
		{
			// A one-element array is reused to measure each title in turn.
			String[] titleBuffer= new String[1];
			widths = new int[size];
			titles = new String[size];
			ids = new String[size];
			sortStates = new boolean[size];
			String title;
			for (int i = 0; i < size && size > 1; i++)
			{
				DHtmlInfo rptInfo = (DHtmlInfo) ri.infoList.get(i);
				titles[i] = title = rptInfo.sourceName;
				// curInd stays 0 if the current info is not in the list.
				if (ri.htmlInfo == rptInfo)
				{
					curInd = i;
				}
				titleBuffer[0] = title;
				widths[i] = this.getVerdanaTextWidth(ri, titleBuffer);
				ids[i] = String.valueOf(i);
				sortStates[i] = rptInfo.sorted;
			}
		}
		else
		{
			ids = titles = null;
			widths = null;
			sortStates = null;
		}
		this.exp2(ri,param,widthType,
				"rpttabbar", top,left, width, -1, size  > 1? "block" : "none",
				titles, widths, ids,
				curInd,
				sortStates, ri.switchRptTabPrefix(),
				ri.recordsRead, false,
				buff);
		return buff;
	}

	public  StringBuffer getReportTab(RptRuntimeInfo ri, String param,
			int widthType)
	{
		final int left = ri.tocEnabled && ri.tocVisible ? ri.fixedWidth: 0;
		// Sits 20px above the canvas bottom.
		return this.getReportTab(ri, param, widthType, left, ri.canvasHeight - 20,
				ri.canvasWidth - ri.fixedWidth -1, null);
	}

	void list(String param,
			int widthType,
			int top,
			int left,
			int width,
			int height,
			String titleStyle,
			String title,
			String[] elems,
			boolean useValue,
			String name,
			String userFn,
			StringBuffer buff)
	{
		this.list(param, widthType, top,left, width,height, titleStyle, title, elems,
				useValue, name, userFn, null, buff);
	}

	void list(String param,
			int widthType,
			int top,
			int left,
			int width,
			int height,
			String titleStyle,
			String title,
			String[] elems,
			boolean useValue,
			String name,
			String userFn,
			String styleClass,
			StringBuffer buff)
	{
		this.list(param, widthType, top,left, width,height, titleStyle, title, elems,
				useValue, name, userFn, styleClass, 0, buff);
	}

	// Writes the line prefix and tab indentation only when the flag is set.
	public void indent(StringBuffer buff, String param, int widthType)
	{
		if (this.compact)
		{
			buff.append(param);
			int n = widthType;
			// Appends exactly widthType tabs, so 3 gives three tabs and 0 or a negative value
			// gives none.
			while (--n >= 0)
			{
				buff.append('\t');
			}
			return;
		}
	}
	
	public StringBuffer getPrintObject(String param,
			int widthType)
	{
		return this.getPrintObject(param, widthType, "WebBrowser");
	}
	
	public String getPageZoomSelect(String rptName, String param, int widthType)
	{
		RptRuntimeInfo ri=this.ALIGLIST(rptName) ;
		StringBuffer sb;
		
		// Returns an empty string when no runtime info exists for the report name.
		if (ri != null)
		{
			sb = new StringBuffer(128);
			String[][] percentrates = {{"30","30%"},{"50","50%"},{"75","75%"},{"100","100%"},{"125","125%"},
									{"150","150%"},{"175","175%"},{"200","200%"},{"250","250%"},{"300","300%"},
									{"350","350%"},{"400","400%"}};
			// If the index falls outside 0 to 11, no option is marked selected.
			int selectedValue = ri.findAutoCancelIndex();
			this.indent( sb, param, widthType );
			sb.append("<div class=\"label\" style=\"top: 2px; width: 30px;overflow:none;\">Zoom</div>")
				.append("<select id=\"zoom\" ")
				.append("class=\"dropdownlist\" ")
				.append("onchange=\"zoom(this.value);\" style=\"top: 1px; ")
				.append("left: ")
				.append(30)
				.append("px; width: ")
				.append(65)
				.append("px;\">");
			for (int x = 0; x < percentrates.length; x++)
			{
				this.indent( sb, param, widthType + 1 );
				sb.append("<option value=\"").append(percentrates[x][0]).append('"');
				if (selectedValue == x)
				{
					sb.append(" selected");
				}
				sb.append('>').append(percentrates[x][1]).append("</option>");
			}
			this.indent( sb, param, widthType );
			sb.append("</select>");
			return sb.toString();
		}
		return "";
	}

	public StringBuffer getPrintObject(String param,
			int widthType,
			String objectID)
	{
		StringBuffer sb = new StringBuffer(256);
		this.comment(sb, param, widthType, "print object");
		this.indent(sb, param, widthType);
		sb.append("<OBJECT id=\"")
			.append(objectID)
			.append('"');
		sb.append(" classid=CLSID:8856F961-340A-11D0-A96B-00C04FD705A2");
		// Zero size keeps the object from taking layout space.
		sb.append(" height=0 width=0></OBJECT>");
		return sb;
	}

	public StringBuffer getNewMenuSheet(String rptName, String param, int widthType)
	{
		RptRuntimeInfo ri = this.ALIGLIST( rptName );
		StringBuffer b = new StringBuffer(1024);
		int top = 0;
		int height = 78;
		int indentId;
		boolean drillable = ri.getTokens().length > 0;

		ri.locked = true;
		if (ri.unredoEnabled || ri.refreshEnabled || ri.resetEnabled ||
			ri.searchEnabled)
		{
			// edit and search menu
			height += 18;
		}

		if (ri.navEnabled)
		{
			//navi menu
			height += 18;
		}
		if (ri.drillEnabled)
			height += 20;

		this.comment( b, param, widthType, "New Report menu sheet");
		this.indent( b, param, widthType );
		b.append("<div id=\"reportout\">");
		// indentId starts one level deeper than "reportout" and then grows by the DLGNAMES result;
		// the two pre-decrements at the end must undo exactly that growth.
		indentId = ++widthType;
		indentId += this.DLGNAMES(ri, param, indentId, "rootsheet", 102, height, "roottmenu",b);

		this.menu(ri,param,indentId, "reportmenu", top, 100, "reportsheet", "Report", b);
		top += 18;
		if (ri.unredoEnabled || ri.refreshEnabled || ri.resetEnabled ||
			ri.searchEnabled)
		{
			this.menu(ri,param,indentId, "editmenu", top, 100, "editsheet", "Edit", b );
			top += 18;
		}
		this.menu(ri,param,indentId, "viewmenu", top, 100, "viewsheet", "View", b );
		top += 18;
		if (ri.navEnabled)
		{
			this.menu(ri,param,indentId, "navimenu", top, 100, "navisheet", "Navigation", b );
			top += 18;
		}
		this.CHARTLABELVALUE(param, indentId, top, b);
		top += 2;
		if (ri.drillEnabled)
		{
			this.menu(ri,param,indentId, "menuDrillTo", top, 100, "drilltomenu", "Drill&nbsp;To",drillable,b);
			top += 18;
			this.CHARTLABELVALUE(param, indentId, top, b);
			top += 2;
		}
		// Passes whether more than one report is loaded.
		this.menuitem(ri,param,indentId, "closeDetail", top, 100, "Close",
				ri.closeDetail(), false, false, false, "",
				ri.infoList.size() > 1,
				b);
		top += 18;
		this.CHARTLABELVALUE(param, indentId, top, b);
		top += 2;
		this.menuitem(ri,param,indentId, null, top, 100, "Exit",
				ri.getQuitScript(),
				false, false, b);
		top += 18;

		// The second closing tag ends "reportout".
		this.indent( b, param, --indentId );
		b.append("</div>");
		this.indent( b, param, --indentId );
		b.append("</div>");
		// the drill menu sheet
		if (drillable)
		{
			// The drill menu is emitted after both divs close, and only when the report has
			// tokens.
			b.append( this.getChars(this.getNewDrillMenu(this.ALIGLIST( rptName ), param, indentId)));
		}
		return b;
	}

}
