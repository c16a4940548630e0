package jet.web.dhtml;
import guitools.toolkit.Unit;
import java.io.IOException;
import jet.groupengine.GroupModel;
import jet.report.JRObjectTemplate;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSystemField;
import jet.util.SortInfo;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{

	static final String[] iconFiles = {
		"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", "subreport.gif",
		"text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif",
		"label.gif" };

	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

	String WARNING = "layout.js";

	public StringBuffer getSortPanel( RptRuntimeInfo ri, String CRLF, int depth,
			int top, int left, int fullW, int min_h, boolean toMaxFlag, int panelWidth )
	{
		// Emits the sort panel only when sorting is enabled; otherwise the returned buffer is
		// empty and the depth is unchanged.
		StringBuffer sb = new StringBuffer( 2048 );
		int index = depth;
		if ( ri.sortEnabled )
		{
			int count = ri.getSortSize( );
			int extendbtnH = 44;
			int sortTop = 0;
			// In the expanded form the list is sized for at most four rows of 24px less the last
			// 4px gap, e.g. six sorts give 24*4-4 = 92; the collapsed form uses 150. Either is
			// raised to min_h.
			int h = Math.max( ( toMaxFlag
					? 24 * ( count > 4 ? 4 : count ) - 4
					: 150 ), min_h );
			// Adds 44px for the header row and, when expanded, 34px for the button row, e.g. 44 +
			// 92 + 34 = 170.
			int panelH = extendbtnH + h + ( toMaxFlag ? 34 : 0 );

			// A locked sort panel is forced visible; otherwise null is passed and no display value
			// is set here.
			String disp = ri.isSortLocked( ) ? "block" : null;
			// checkBox opens the panel div and returns the deeper indent; the "</div>" after the
			// collapsed block closes it, so both must stay paired.
			index = checkBox( ri, CRLF, depth, "info_sort",
					left, top, fullW, panelH, "Sort&nbsp;Panel", disp,
					true, "panel", sb );

			if ( ri.collapsed )
			{
				if ( toMaxFlag )
				{
					int visible = panelWidth - 20;
					getAvaliableNames( ri, CRLF, index, "sortmin", visible, 11, true, "Close",
							getImgSrc( ri, "closeb.gif" ),
							"showInfoPanel('info_sort', 'imgsortcheck', "
									+ 46 + ",'sortBtn')",
							"btnUp(this)", "btnDown(this)",
							"menuOnPopUp(this)", "menuOff(this)", sb );
				}
				label(ri, CRLF, index, 24, 5, 60, "<STRONG>Control</STRONG>", "Control ", "black", "", 11, sb );
				label(ri, CRLF, index, 24, 93, 60, "<STRONG>Column/Group</STRONG>", "Column ", "black", "", 11, sb );
				label(ri, CRLF, index, 24, 298, 60, "<STRONG>Order</STRONG>", "Order ", "black", "", 11, sb );
				if ( !ri.groupSortMode )
				{
					label(ri, CRLF, index, 24, 403, 60, "<STRONG>SortBy</STRONG>", "SortBy ", "black", "", 11, sb );
				}
				indent( sb, CRLF, index++ );
				sb.append( "<div id=\"sort\""
						+ " style=\"position: absolute; top: "
						+ extendbtnH + "px; left: " + 5
						+ "px; width: " + ( panelWidth - 10 ) + "px; height: "
						+ h
						+ "px; border-right: 0px solid;"
						+ " border-top: 0px solid; border-left: 0px solid;"
						+ " border-botton: 0px solid; overflow: auto;" + "\">" );
				SortInfo si;
				boolean tempValue = false;
				// With exactly one sort entry, a blank name sets a flag passed to every row.
				if ( count == 1 )
				{
					si = (SortInfo)ri.htmlInfo.sortInfos.elementAt( 0 );
					tempValue = si.getName( ).trim( ).length( ) == 0;
				}
				for ( int i = 0; i < count; i++ )
				{
					// Each row returns its own height; rows stack with a 4px gap, so sortTop is
					// the running offset inside the scroll area.
					sortTop += PDFMODE( ri, CRLF, index, sortTop, ri.getSortShowInfo( i ), i,
							ri.htmlInfo.sortColumns, tempValue, sb ) + 4;
				}
				// Steps back out of the "sort" div opened with index++ above.
				index--;
				indent( sb, CRLF, index );

				sb.append( "</div>" );
				if ( toMaxFlag )
				{
					// Places the buttons below the scroll area, e.g. h = 92 gives top 92 + 29 + 20
					// = 141.
					sortTop = h + 29 + 20;
					int left1 = 25;
					int left2 = 105;
					int left3 = 185;
					button( CRLF, index, sortTop, left1, 60, "sortApply", "Submit",
							"Apply", ri.getSortOK( ), sb );
					button( CRLF, index, sortTop, left2, 60, "sortReset", "Submit5",
							"Reset", ri.getSortReset( ), sb );
					button( CRLF, index, sortTop, left3, 60, "sorthelp", "Submit6",
							"Help", dataDriver( ri, 147 ), sb );
				}
			}
			index--;
			indent( sb, CRLF, index );
			sb.append( "</div>" );

		}
		return sb;
	}

	StringBuffer checkBoxClk_gry( RptRuntimeInfo ri )
	{
		// Writes a hidden, zero-size "dragged" div at the body's indent level.
		StringBuffer sb = new StringBuffer( 128 );
		int index = ri.htmlInfo.bodyInfo.indent;
		String CRLF = "\n\r";
		indent( sb, CRLF, index );
		sb.append( "<div id=\""
				+ "dragged"
				+ "\" style=\""
				+ "position: absolute; font-size: 0px; margin: 0px;"
				+ " padding: 0px; top: 0px; left: 0px; width: 0px; height: 0px;"
				+ " border: 1px solid buttonface; z-order: 100; display: none;" + "\">" + "</div>" );

		return sb;
	}

	public StringBuffer getEditMenuSheet( String path, String CRLF, int index )
	{
		return getEditMenuSheet( ALIGLIST( path ), CRLF, index );
	}

	public StringBuffer getEditMenuSheet( RptRuntimeInfo ri, String CRLF, int index )
	{
		StringBuffer sb = new StringBuffer( 1024 );

		final int H0 = 0, H1 = 18, H2 = 2;
		int sheetH = H0;
		// A bundled report never offers Refresh. This changes ri itself, so later output sees
		// refreshEnabled as false too.
		if (ri.htmlInfo.report.isBundled())
			ri.refreshEnabled = false;
		if ( ri.searchEnabled || ri.refreshEnabled || ri.resetEnabled ||ri.resetEnabled)
		{

			int top = 0;

			boolean isFind = ri.searchEnabled;

			// The sheet height is 18px per item and 2px per separator, added in the same order the
			// items are written. Undo/redo, find and refresh together give 36 + 2 + 54 + 2 + 18 =
			// 112.
			sheetH += ri.unredoEnabled ? ( H1 * 2 ) : 0;
			sheetH += ( ri.unredoEnabled && isFind ) ? H2 : 0;
			sheetH += isFind ? ( H1 * 3 ) : 0;
			sheetH += ( ri.refreshEnabled || ri.resetEnabled )
					&& ( ri.unredoEnabled || isFind ) ? H2 : 0;
			sheetH += ri.refreshEnabled ? H1 : 0;
			sheetH += ri.resetEnabled ? H1 : 0;

			comment( sb, CRLF, index, "Edit menu sheet" );
			indent( sb, CRLF, index );
			sb.append( "<div id=\"editout\">" );
			// Two levels are opened here, "editout" and the sheet from DLGNAMES, and two "</div>"
			// close them at the end.
			index++;
			index += DLGNAMES( ri, CRLF, index, "editsheet", 132, sheetH, "editmenu", sb );
			if ( ri.unredoEnabled )
			{
				menuitem( ri, CRLF, index,
						"undo", top, 130, "Undo", ri.getMenuOffScript(), false,
						false, false, "", ri.hasUndo(), true, sb );
				top += H1;
				menuitem( ri, CRLF, index,
						"redo", top, 130, "Redo", ri.getMenuClickScript(), false,
						true, false, "", ri.canUndo(), true, sb );
				top += H1;
			}
			if ( isFind )
			{
				if ( ri.unredoEnabled && isFind )
				{
					CHARTLABELVALUE( CRLF, index, top, sb );
					top += H2;
				}
				menuitem( ri, CRLF, index,
						"search", top, 130, "Search...", ri.showFindDlg( ), false,
						false, false, sb );
				top += H1;
				int flag = ri.getSearchFlag( );
				// the item is enabled unless the "not found" bit is set
				boolean inable = ( flag & 1 ) != 1;
				menuitem( ri, CRLF, index,
						"findnext",
						top,
						130,
						"Find&nbsp;Next",
						ri.menuOffScript( false ),
						false,
						false,
						false,
						"",
						inable,
						true,
						sb );
				top += H1;
				// Find Previous is enabled unless the 0x10 bit is set, in the same way as the
				// bit-1 test above.
				inable = ( flag & 0x10 ) != 16;
				menuitem( ri, CRLF, index,
						"findprev",
						top,
						130,
						"Find&nbsp;Previous",
						ri.menuOffScript( true ),
						false,
						!ri.designMode,
						false,
						"",
						inable,
						true,
						sb );
				top += H1;
			}

			// Reset and Refresh are written only outside design mode.
			if ( !ri.designMode )
			{
				if ( ( ri.refreshEnabled || ri.resetEnabled )
						&& ( ri.unredoEnabled || isFind ) )
				{
					CHARTLABELVALUE( CRLF, index, top, sb );
					top += H2;
				}
				if ( ri.resetEnabled )
				{
					menuitem( ri, CRLF, index,
							"reset", top, 130, "Reset", ri.setSrcToFrame( ), false,
							false, sb );
					top += H1;
				}
				if ( ri.refreshEnabled )
				{
					menuitem( ri, CRLF, index,
							"refresh", top, 130, "Refresh", ri.getSrcScript( ), false,
							false, false, null, !ri.hasDesignFlag( ), sb );
					top += H1;
				}
			}
			index--;
			indent( sb, CRLF, index );
			sb.append( "</div>" );
			index--;
			indent( sb, CRLF, index );
			sb.append( "</div>" );

		}
		else
		{
			// With none of the items enabled, the buffer stays empty.
			sb.append( "" );
		}
		return sb;
	}

	/**
	 * Opens a chartTypeSheet div and returns index+1; the caller must write the matching "</div>".
	 * A null or blank id leaves the id attribute out.
	 */
	int checkPageNumber( String CRLF, int index, int top, int left, int width,
			int height, String id, boolean displayed, StringBuffer sb )
	{
		indent( sb, CRLF, index++ );
		sb.append( "<div class=\"chartTypeSheet\" " );
		if ( id != null && id.trim( ).length( ) > 0 )
		{
			sb.append( "id=\"" ).append( id ).append( "\" " );
		}
		sb.append( "style=\"top: " + top + "px; left: " + left + "px;"
				+ " width: " + width + "px; height: " + height + "px;" );
		if ( displayed )
		{
			sb.append( " display: block;" );
		}
		else
		{
			sb.append( " display: none;" );
		}
		sb.append( "\">" );
		return index;
	}

	/**
	 * Only the first character is tested, and both bounds are exclusive. Null or empty input
	 * returns false.
	 */
	boolean checkPageNumberOther( String value )
	{
		if ( value != null && value.length( ) > 0 )
		{
			char ch = value.charAt( 0 );

			if ( ch > 0x2E80 && ch < 0x9fff )
			{
				return true;
			}
		}
		return false;
	}

	void menu( RptRuntimeInfo ri, String CRLF, int index, String id, int top,
			int width, String subMenuID, String title, StringBuffer sb )
	{
		menu( ri, CRLF, index, id, top, width, subMenuID, title, true, sb );
	}

	/**
	 * A disabled item gets no click or hover handlers, only reduced opacity. Browser 0 uses the
	 * alpha filter and browsers 1 to 4 use -moz-opacity.
	 */
	void menu( RptRuntimeInfo ri, String CRLF, int index, String id, int top,
			int width, String subMenuID, String title, boolean enabled, StringBuffer sb )
	{
		indent( sb, CRLF, index++ );
		sb.append( "<div " );
		if ( id != null )
		{
			// The id is written as both id and name.
			sb.append( "id=\"" + id + "\" " );
			sb.append( "name=\"" + id + "\" " );
		}
		sb.append( "class=\"menuitem\""
				+ " style=\"top: " + top + "px; width: " + width + "px;" );
		if ( !enabled )
		{
			switch ( ri.getBrowserName( ) )
			{
				case 0 :
					sb.append( " filter: alpha(Opacity=" + 25 + ");\"" );
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					sb.append( " -moz-opacity:0.25;\"" );
					break;
			}
		}
		else
		{
			sb.append( "\" onclick=\"menuItemOut(this);\"" + " onmouseover=\"menuOver(this,'" + subMenuID
					+ "');" );
			sb.append( "\" onmouseout=\"menuItemOut(this);\"" );
		}
		sb.append( " sheet=\"" + subMenuID + "\">" );
		indent( sb, CRLF, index );
		sb.append( "<div id=\"" + "margin" + "\"></div>" );
		indent( sb, CRLF, index );
		// The label is 15px narrower than the item, leaving room for the arrow image placed at
		// width-12.
		sb.append( "<div id=\"" + "menulabel" + "\""
				+ " style=\"width: " + ( width - 15 ) + "px;\">" + "&nbsp;"
				+ title + "</div>" );
		indent( sb, CRLF, index );
		sb.append( "<img id=\"" + "menuimage" + "\" " + "src=\""
				+ getImgSrc( ri, "next.gif" ) + "\" " + "style=\"left: "
				+ ( width - 12 ) + "px;\">" );
		index--;
		indent( sb, CRLF, index );
		sb.append( "</div>" );
	}

	/**
	 * Property names are built from reportIndex, e.g. "1" gives "ShowAxis1" and "Axis1PenStyle".
	 * Rows sit at 12, 44 and 76px (L01 plus multiples of H = 32).
	 */
	void chgFilterVal( RptRuntimeInfo ri, String CRLF, int index,
			JRObjectTemplate template, String script, String reportIndex, StringBuffer sb )
	{
		int L01 = 12, L02 = 247, H = 32;
		String[] axisValueList = new String[0];
		String selComboScript = ri.propSelCombo( script );
		String propTFBlur = ri.propTFBlur( script );
		String propTFKeyup = ri.propTFKeyup( script );
		String defaultValue = null;
		String name = "ShowAxis" + reportIndex;
		PropertyInfo pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01, 12, 85, "ShowAxis:", defaultValue, sb );
		propertyCheckBox( ri, CRLF, index, L01, 90, 140, pinfo, sb );
		name = "Axis" + reportIndex + "PenStyle";
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01, L02, 85, "AxisPenStyle:", defaultValue, sb );
		// The select boxes need pinfo.value to be an Integer; any other type throws
		// ClassCastException.
		selectBox( CRLF, index, L01, L02 + 100, 148, pinfo.name, null, pinfo.valueList,
				( (Integer) pinfo.value ).intValue( ), null, selComboScript, sb );
		name = "Axis" + reportIndex + "PenThickness";
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01 + H, 12, 82, "AxisPenThickness:", defaultValue, sb );
		RSTTYPES( CRLF, index, L01 + H, L01 + 123, 93, pinfo.value.toString( ),
				pinfo.name, propTFBlur, propTFKeyup, sb );
		name = "Axis" + reportIndex + "PenColor";
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01 + H, L02, 85, "AxisPenColor:", defaultValue, sb );
		drawColorCombo( ri, CRLF, index, L01 + H, L02 + 100, 150, null, pinfo, sb );
		name = "ShowTickMarkLabels" + reportIndex;
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01 + 2 * H, 12, 85, "ShowTickMarkLabels:",
				defaultValue, sb );
		propertyCheckBox( ri, CRLF, index, L01 + 2 * H + 32, 80, 150, pinfo, sb );
		name = "TickMarkType" + reportIndex;
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01 + 2 * H, L02, 85, "TickMarkType:", defaultValue, sb );
		selectBox( CRLF, index, L01 + 2 * H, L02 + 100, 148, pinfo.name, null,
				pinfo.valueList, ( (Integer) pinfo.value ).intValue( ), null,
				selComboScript, sb );
	}

	String chgParamVal( int value )
	{
		// Converts to inches, then to points at 72 per inch, dropping any fraction. One inch gives
		// "72pt;" and half a point gives "0pt;".
		double val = Unit.convertUnitToInch( value );
		val *= 72;
		return ( (int) val + "pt;" );
	}

	public StringBuffer getInsertGroupDlg( RptRuntimeInfo ri, String CRLF, int index )
	{
		StringBuffer sb = new StringBuffer( 4096 );

		final int LM15 = 20;
		final int TM5 = 0;
		String[] names = { "gasc", "gdes", "gnone", "gcri" };
		String[] groups = { "g", "g", "g", "g" };
		String[] values = {
				"Ascending", "Descending", "None", "Criteria"
		};
		String[] value = {
				ri.grpOrdClk( 0 ), ri.grpOrdClk( 1 ), ri.grpOrdClk( 2 ),
				ri.grpOrdClk( 3 )
		};

		DialogInfo dlgInfo = ri.getGroupDialog( );
		boolean displayed4 = dlgInfo.isShow( 34 );
		String display4 = null;
		String title = null;
		String[] valueList4 = new String[0];

		// The title is "Insert Group" while the dialog is dirty and "Format Group" otherwise.
		title = dlgInfo.dirty ? "Insert&nbsp;Group" : "Format&nbsp;Group";
		index = checkBox( ri, CRLF, index, DHTMLConstant.DLGNAMES[34],
				TM5, 0, -1, -1, title, displayed4
						? "block"
						: "none", false, "dialog", sb );

		// The dialog div is always opened and closed; the body is filled only when the dialog is
		// shown.
		if ( displayed4 )
		{
			final int TT15 = 11, LL15 = 12;
			// The current design object must be a JetRptGroupPanel here; otherwise the cast
			// throws.
			JetRptGroupPanel gp = (JetRptGroupPanel) ri.designInfo.currentObject;
			// Group type 2 forces order 3, so none of the three order buttons below is checked.
			boolean b = gp.groupType.get( ) == 2;
			int order = b
					? 3
					: GroupModel.getOrderForString( gp.groupOrder.get( ) );
			label( ri, CRLF, index, TT15, LL15, 80, "Group&nbsp;by:", sb );

			String onChange4 = ri.getChgSelVal( 132 + "&" + "val", 0 );
			boolean enable4 = dlgInfo.dirty;
			int top4 = TT15 - 2, left4 = 130, width4 = 210;
			selectBoxEnabled( CRLF, index, top4, left4, width4, "grpbys", null,
					dlgInfo.chartNames, dlgInfo.lastIndex, null, onChange4,
					enable4, sb );

			label( ri, CRLF, index, TT15 + 30, LL15, 80, "Special&nbsp;Function:", sb );
			String grpFun = "grpFun";
			onChange4 = ri.getChgSelVal( 139 + "&" + "val", 0 );
			valueList4 = DHTMLConstant.GROUPSPECFUN;
			top4 = TT15 + 30 - 2;
			selectBoxEnabled( CRLF, index, top4, left4, width4, grpFun, null, valueList4,
					dlgInfo.startIdx, "", onChange4, dlgInfo.showBorder, sb );

			top4 = TT15 + 68;
			int height4 = 120, width = 100;
			boolean flag4 = ri.getBrowserName( ) == 0;
			sb.append( "\n<fieldset class=\"fieldsetblock\" "
					+ "style=\"top: " + top4 + "; left: " + LL15 + "px;"
					+ " width: " + width + "px; height: " + height4 + "px\""
					+ " >" );
			indent( sb, CRLF, index );
			sb.append( "<legend id=\"" + "legendbox"
					+ "\">&nbsp;Order&nbsp;</legend>" );

			int T20 = 30;
			// Browser 0 starts the order buttons 30px into the fieldset; other browsers start at
			// 10px.
			if ( !flag4 )
			{
				T20 = 10;
			}

			PAPERTYPES( ri, CRLF, index, T20,
					10, 80, 30, names[0], groups[0], "button", values[0], order == 0,
					false, value[0], values[0], sb );
			PAPERTYPES( ri, CRLF, index, T20 + 30,
					10, 80, 30, names[2], groups[1], "button", values[1], order == 1,
					false, value[1], values[1], sb );
			PAPERTYPES( ri, CRLF, index, T20 + 60,
					10, 80, 30, names[3], groups[2], "button", values[2], order == 2,
					false, value[2], values[2], sb );

			indent( sb, CRLF, index-- );
			sb.append( "</fieldset>" );

			top4 = TT15 + 74;
			left4 = 130;
			width4 = 60;
			int width6 = 150;
			boolean needTopN = gp.needTopN.get( );
			enable4 = needTopN;
			flag4 = b;
			String strOnClick = ri.checkBoxClk( 133 );
			checkbox( ri, CRLF, index, top4, left4, width4, "topn", null, null, null,
					enable4, flag4, strOnClick, "TopN", sb );

			String topnValue = Integer.toString( gp.topN.get( ) );
			top4 = 83;
			onChange4 = ri.getChgSelVal( 134 + "&" + "val", 1 );
			// The TopN value field and the Other checkbox both receive b || !needTopN, so they
			// follow the group type and the TopN setting together.
			enable4 = b || !needTopN;
			WARNING( CRLF, index, top4, left4 + 60, width6, topnValue, null, "topnval", null,
					enable4, null, null, null, onChange4, sb );

			top4 = TT15 + 104;
			left4 = 130;
			enable4 = gp.keepOthers.get( );
			flag4 = b || !needTopN;
			checkbox( ri, CRLF, index, top4, left4, width4, "keother", null, null, null,
					enable4, flag4, ri.checkBoxClk( 135 ), "Other", sb );

			String otherName = gp.othersName.get( );
			onChange4 = ri.getChgSelVal( 136 + "&" + "val", 1 );
			top4 = 113;
			enable4 = b || !enable4 || !needTopN;
			WARNING( CRLF, index, top4, left4 + 60, width6, otherName, null, "otherval",
					null, enable4, null, null, onChange4, null, sb );

			String head = "Group Header Properties...";

			width4 = 180;
			button( CRLF,
					index,
					TT15 + 134,
					LM15 + 140,
					width4,
					"headProp",
					null,
					head,
					ri.showPropDlg( DHTMLConstant.DLGNAMES[32] ),
					sb );

			head = "Group Footer Properties...";
			button( CRLF,
					index,
					TT15 + 164,
					LM15 + 140,
					width4,
					"headProp",
					null,
					head,
					ri.showPropDlg( DHTMLConstant.DLGNAMES[28] ),
					sb );

			findWOClk( CRLF, index, 211, sb );

			// "OK & Cancel & Help" Button

			height4 = 218;
			final int WID8 = 80;

			button( CRLF, index, height4, LM15 + 68, WID8, null, null, "OK", ri.getFldOK( DHTMLConstant.DLGNAMES[34] ),
					sb );
			button( CRLF, index, height4, LM15 + 154, WID8, null, null, "Cancel", ri.dlgCancel( DHTMLConstant.DLGNAMES[34] ),
					sb );
			button( CRLF, index, height4, LM15 + 240, WID8, null, null, "Help", dataDriver( ri,
					177 ), sb );

		}
		index--;
		indent( sb, CRLF, index );

		sb.append( "</div>" );
		return sb;
	}

	public StringBuffer getParamDlg( RptRuntimeInfo ri, String CRLF, int index, int top, int left,
			int height ) throws IOException
	{
		StringBuffer sb = new StringBuffer( 4096 );
		String title = "";
		String title4 = DHTMLConstant.DLGNAMES[48];
		String display4 = "block";

		index = charAt( ri, CRLF, index, title4, top, 0, -1, -1, null, display4, false,
				sb );

		indent( sb, CRLF, index++ );
		// The parameter list scrolls inside a box 90px shorter than the dialog. The buttons sit
		// 60px above the bottom, e.g. height 400 gives a 310px list and buttons at 340.
		sb.append( "<div id=\"" + "params"
				+ "\" style=\"position: absolute; top: " + 15 + "px;"
				+ " left: " + 20 + "px; width: " + 478 + "px; height: "
				+ ( height - 90 ) + "px;"
				+ " border-right: 0px solid; border-top: 0px solid;"
				+ " border-left: 0px solid; border-botton: 0px solid;"
				+ " overflow: auto;" + "\">" );

		writeParamStyles( ri, CRLF, index, 0, 0, sb );

		index--;
		indent( sb, CRLF, index );
		sb.append( "</div>" );

		// "Help & OK & Cancel"
		int st_l = 463;
		int st_w = 80;
		title = "Help";

		button( CRLF, index, height - 60, st_l, st_w, null, null, title,
				dataDriver( ri, 159 ), sb );

		st_l = 283;
		st_w = 80;
		// OK sends action 267 in design mode and 235 otherwise.
		button( CRLF, index, height - 60, st_l, st_w, "R_ok", null, "OK",
				ri.dialogOK( Integer.toString( ri.hasDesignFlag( ) ? 267 : 235 ) ), sb );

		st_l = st_l + 90;
		st_w = 80;
		button( CRLF, index, height - 60, st_l, st_w, null, null, "Cancel", ri.dialogCancel( ), sb );

		index--;
		indent( sb, CRLF, index );

		// "End Insert Param panel"
		title = "</div>";
		sb.append( title );

		return sb;
	}

	public StringBuffer getConfirmDlg( RptRuntimeInfo ri, String CRLF, int index, int top )
	{
		StringBuffer sb = new StringBuffer( 4096 );
		String title = "";
		String title4 = DHTMLConstant.DLGNAMES[53];
		String display4 = "block";
		// Yields "240&hd=". Yes appends 0 and No appends 1.
		final String s = Integer.toString( 240 ) + '&' + "hd" + '=';

		index = charAt( ri, CRLF, index, title4, top, 0, -1, -1, null, display4, false,
				sb );

		int st_t = 10;
		int st_l = 20;
		int st_w = 260;
		title = "The&nbsp;report&nbsp;you&nbsp;want&nbsp;to&nbsp;"
				+ "view&nbsp;is&nbsp;an&nbsp;empty&nbsp;report.";
		label( ri, CRLF, index, st_t, st_l, st_w, title, sb );

		st_t = 40;
		st_l = 20;
		st_w = 260;
		title = "Would&nbsp;you&nbsp;like&nbsp;to&nbsp;view&nbsp;"
				+ "the&nbsp;empty&nbsp;report?";
		label( ri, CRLF, index, st_t, st_l, st_w, title, sb );

		final String flySpace = "snext";
		st_t = 75;
		st_l = 5;
		st_w = 60;

		// Cancel is offered, and Yes moved to the left, unless the current htmlInfo is the last
		// entry of infoList.
		if ( ri.infoList.indexOf( ri.htmlInfo ) != ri.infoList.size( ) - 1 )
		{
			button( CRLF, index, st_t, st_l, st_w, null, null, "Yes", ri.dialogOK( s
					+ 0 ), sb );
			st_l = 165;
			st_w = 60;
			button( CRLF, index, st_t, st_l, st_w, flySpace, null, "No", ri.dialogOK( s
					+ 1 ), sb );
			st_l = 230;
			st_w = 60;
			button( CRLF, index, st_t, st_l, st_w, null, null, "Cancel", ri.dialogCancel( ), sb );

		}
		else
		{
			st_l = 165;
			st_w = 60;
			button( CRLF, index, st_t, st_l, st_w, null, null, "Yes", ri.dialogOK( s
					+ 0 ), sb );
			st_l = st_l + 65;
			st_w = 60;
			button( CRLF, index, st_t, st_l, st_w, flySpace, null, "No", ri.dialogOK( s
					+ 1 ), sb );

		}

		// Closes the div opened by charAt above.
		index--;
		indent( sb, CRLF, index );

		sb.append( "</div>" );
		return sb;
	}
}
