package jet.web.dhtml;
import java.util.ArrayList;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	DHTMLService service;
	final static String[] iconFiles = {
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
	 * Builds the crosstab step of the new-report wizard as absolutely positioned divs. The ids
	 * written here (section, QueryFieldTree, colTable, rowTable, aggTable) are the ones the script
	 * from writeCrosstabInitScript looks up, so they must stay in step.
	 */
	public void newRptCrosstabPage(RptRuntimeInfo rti, String pref, int indect, int divID, StringBuffer html)
	{
		NewReportInfo nri = rti.getNewReportInfo( );
		// The hidden field named comp carries the component kind, crosstab here and chart in
		// newRptChartPage.
		html.append("<input type='hidden' name='").append("comp").append("' value='crosstab' id='").append("comp").append("'>\r\n");

		String section = "section";
		// divID1 holds the JavaScript click handler for the next control and is overwritten before
		// each button.
		String divID1 = new StringBuffer( "changeSection(null,").append(266).append(",this);").toString( );
		label(rti, pref, indect, 14, 292, 20, "Section: ", html);
		ArrayList secList = nri.getUseableSection( false );
		// The section choices come from getUseableSection(false). An empty list produces a select
		// box with no options.
		selectBox(pref, indect, 14, 332, 156, section, null, (String[])secList.toArray( new String[ secList.size( ) ] ), -1, null, divID1, html);
		label(rti, pref, indect, 42, 12, 225, "<strong>Data Fields</strong>", null, null, "#BDCBD6", null, -1, "none", true, "label", html );
		html.append("<div id=\"QueryFieldTree\" style=\" left:10px; top:61px; width:225px; height:109px; position:absolute; background-color: #ffffff; class=\"ListBox\"></div>");

		label(rti, pref, indect, 42, 291, 225, "<strong>Columns:</strong>", null, null, "#BDCBD6", null, -1, "none", true, "label", html );
		html.append("<div id=\"\" style=\"position:absolute; left:291px; top:61px; width:225px; height:20px; z-index:1; background-color: #BDCBD6; \" class=\"ListBox\" >");
		html.append("<table width=\"100%\"  border=\"1\" cellspacing=\"0\" cellpadding=\"2\"><tr><td width=58px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Direction</td><td width=73px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Color</td><td width=94px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Name</td></tr></table>");
		html.append("</div>");

		html.append("<div style=\"overflow:auto; left:291px; top:81px; width:225px; height:89px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"colTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

		divID1 = new StringBuffer( "moveCol(null,").append(266).append(",true);").toString();
		dialogCancel( rti, pref, indect, null, 422, 43, true, null, getImgSrc( rti, "ad_up.gif" ), divID1, html );

		divID1 = new StringBuffer( "moveCol(null,").append(266).append(",false);").toString();
		dialogCancel( rti, pref, indect, null, 442, 43, true, null, getImgSrc( rti, "ad_down.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "removeCol(null,").append(266).append(");").toString();
		dialogCancel( rti, pref, indect, null, 462, 43, true, null, getImgSrc( rti, "ad_del.gif" ), divID1, html );

		label(rti, pref, indect, 172, 291, 225, "<strong>Aggregations:</strong>", null, null, "#BDCBD6", null, -1, "none", true, "label", html);
		html.append("<div id=\"\" style=\"position:absolute; left:291px; top:191px; width:225px; height:20px; z-index:1; background-color: #BDCBD6; \" class=\"ListBox\" >");
		html.append("<table width=\"100%\"  border=\"1\" cellspacing=\"0\" cellpadding=\"2\"><tr><td width=60px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Agg</td><td width=84px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Name</td><td width=81px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Label</td></tr></table>");
		html.append("</div>");

		html.append("<div style=\"overflow:auto; left:291px; top:211px; width:225px; height:89px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"aggTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

 		divID1 = new StringBuffer( "moveAgg(null,").append(266).append(",true);").toString();
		dialogCancel( rti, pref, indect, null, 422, 173, true, null, getImgSrc( rti, "ad_up.gif" ), divID1, html );

		divID1 = new StringBuffer( "moveAgg(null,").append(266).append(",false);").toString();
		dialogCancel( rti, pref, indect, null, 442, 173, true, null, getImgSrc( rti, "ad_down.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "removeAgg(null,").append(266).append(");").toString();
		dialogCancel( rti, pref, indect, null, 462, 173, true, null, getImgSrc( rti, "ad_del.gif" ), divID1, html );

		label(rti, pref, indect, 172, 12, 225, "<strong>Rows:</strong>", null, null, "#BDCBD6", null, -1, "none", true, "label", html );
		html.append("<div id=\"\" style=\"position:absolute; left:12px; top:191px; width:225px; height:20px; z-index:1; background-color: #BDCBD6; \" class=\"ListBox\" >");		
		html.append("<table width=\"100%\"  border=\"1\" cellspacing=\"0\" cellpadding=\"2\"><tr><td width=58px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Direction</td><td width=73px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Color</td><td width=94px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Name</td></tr></table>");
		html.append("</div>");
		
		html.append("<div style=\"overflow:auto; left:12px; top:211px; width:225px; height:89px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"rowTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

 		divID1 = new StringBuffer( "moveRowObj(null,").append(266).append(",true);").toString();
		dialogCancel( rti, pref, indect, null, 152, 173, true, null, getImgSrc( rti, "ad_up.gif" ), divID1, html );

		divID1 = new StringBuffer( "moveRowObj(null,").append(266).append(",false);").toString();
		dialogCancel( rti, pref, indect, null, 172, 173, true, null, getImgSrc( rti, "ad_down.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "removeRowObj(null,").append(266).append(");").toString();
		dialogCancel( rti, pref, indect, null, 192, 173, true, null, getImgSrc( rti, "ad_del.gif" ), divID1, html );

		divID1 = new StringBuffer( "addCol(null,").append(266).append(");").toString();
		dialogCancel( rti, pref, indect, null, 264, 151, true, null, getImgSrc( rti, "add_item.gif" ), divID1, html );

		divID1 = new StringBuffer( "addRow(null,").append(266).append(");").toString();
		dialogCancel( rti, pref, indect, null, 243, 172, true, null, getImgSrc( rti, "add3.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "addAgg(null,").append(266).append(");").toString();
		dialogCancel( rti, pref, indect, null, 264, 172, true, null, getImgSrc( rti, "add4.gif" ), divID1, html );

		// separator line above the bottom buttons
		html.append("<div id=\"\" style=\"position:absolute; left:0px; top:311px; width:100%; height:2px; z-index:1; \">");
		html.append( new StringBuffer( "<img src=\"").append( getImgSrc( rti, "line_1.gif" ) ).append("\" width=\"100%\" height=\"2\">").toString() );
		html.append("</div>");
		
		aggFunc(rti,pref,indect,320,12, 447, 70, 7, false, html );
	
		wizardButtons(rti, pref, indect, true, false, true, false, html);

		writeCrosstabInitScript( rti, pref, indect, html );
	}

	/**
	 * Writes initCurPage() for the crosstab page. When the crosstab info is null, the function
	 * only builds the field tree and restores nothing.
	 */
	private void writeCrosstabInitScript( RptRuntimeInfo rti, String pref, int indect, StringBuffer html )
	{
		NewReportInfo nri = rti.getNewReportInfo( );
		CrosstabInfo ci = nri.getCrosstab( );
		
		html.append("<script>\r\n");
		html.append("function initCurPage()\r\n");
		html.append("{\r\n");
		html.append("    fieldTree = createTree(\"QueryFieldTree\");\r\n");
	if(ci!=null)
	{
		// getObj('section') finds the select box that newRptCrosstabPage writes with the id
		// "section".
		html.append("    setSelect(getObj('section'),\"").append(jsString(ci.section)).append("\");\r\n");
			
		for( int i = 0;i<ci.cols.size( );i++){
			// Every column and row entry must hold at least three strings, otherwise this throws
			// ArrayIndexOutOfBoundsException.
			String[] temp = (String[]) ci.cols.get( i);
			html.append( "    addColItem(\"colTable\", \"").append(jsString(temp[0])).append("\", \"").append(jsString(temp[1])).append("\", \"").append(jsString(temp[2])).append("\",").append(266).append(");\r\n");
		}
		for( int i = 0;i<ci.rows.size( );i++){
			String[] temp = (String[]) ci.rows.get( i);
			// Row items are added with no trailing 266 argument, unlike column and aggregation
			// items.
			html.append( "    addColItem(\"rowTable\", \"").append(jsString(temp[0])).append("\", \"").append(jsString(temp[1])).append("\", \"").append(jsString(temp[2])).append("\");\r\n");
		}
		for( int i = 0;i<ci.aggs.size( );i++){
			// Each aggregation entry needs a fourth element that parses as an int. Anything else
			// throws NumberFormatException while the page is being built.
			String[] temp = (String[]) ci.aggs.get( i);
			// The loop index makes the variable names distinct. Three aggregations give Fun0, Fun1
			// and Fun2, each passed to its own addAggItem call.
			html.append( "    var Fun").append(i).append("=");
			cols(rti,Integer.parseInt(temp[3]),html);
			html.append(";\r\n");
			html.append( "    addAggItem(\"").append(jsString(temp[0])).append("\", \"").append(jsString(temp[1])).append("\", \"").append(jsString(temp[2])).append("\",Fun").append(i).append(",").append(266).append(");\r\n");
		}
	}
		html.append("}\r\n");
		html.append("</script>\r\n");
	}

	/**
	 * Returns an empty string when no runtime info exists for pageURL, so callers can always
	 * append the result.
	 */
	public String getPageTocBtn( String pageURL, String parentPref, int divID)
	{
		RptRuntimeInfo rri = getRuntimeInfo( pageURL );
		if( rri != null )
		{
			StringBuffer info = new StringBuffer( 128 );
			indent(info, parentPref, divID);
			String showTOC = "showTOC()";

			String btnID = "tocBtn";
			info.append( toolbarBtn( showTOC, getImgSrc( rri, "index.gif" ), "", btnID, rri.tocVisible, 18, 18 ) );
			return info.toString( );
		}
		else
		{
			return "";
		}
	}

	/**
	 * Builds the chart step as two tab pages, Chart Type and Report Data. Report Data nests a
	 * second tab sheet, Groups or Fields. The ids written here must match those used by
	 * writeChartInitScript.
	 */
	public void newRptChartPage(RptRuntimeInfo rti, String pref, int indect, int divID,StringBuffer html )
	{
		NewReportInfo nri = rti.getNewReportInfo( );
		
		ChartInfo ci = nri.addChart( );

		int[] typeIDX = ci.getTypeIDX( );
		
		html.append("<input type='hidden' name='").append("comp").append("' value='chart' id='").append("comp").append("'>\r\n");

		String section = "section";
		String divID1 = new StringBuffer( "changeSection(null,").append(266).append(",this);").toString( );

		label(rti, pref, indect, 15, 275, 20, "Section: ", html );
		ArrayList secList = nri.getUseableSection( false );
		selectBox(pref, indect, 15, 315, 156, section, null, (String[])secList.toArray( new String[ secList.size( ) ] ), -1, null, divID1, html);
	
		String[] unds = new String[]{"Chart Type", "Report Data"};
		int[] dirs = new int[]{70, 70};
		String[] cims = new String[]{"ChartType","ReportData"};
		String getnameFunc = rti.switchTabSheetPrefix( );
		int secNo = 0;
		
		tabSheetHeader( rti, pref, indect, null, 40, 8, 475, unds, dirs, cims, secNo, getnameFunc, html );
		// The value returned here is the nesting level used for indentation. It is lowered by one
		// before each closing div, so the closing tags line up with the levels opened by
		// openTabPage.
		int divID2 = findColCh(rti,pref, indect, null, 59, 8, 475, 255, html );
		divID2 = openTabPage(pref, divID2, "ChartType", true, html );

		label(rti, pref, divID2, 18, 15, 120, "<strong>&nbsp;Chart&nbsp;Type</strong>",null,null,"#BDCBD6",null,-1,"none",true,"label", html);
		// The table id secTr0 is read back by writeChartInitScript to pick the row of the current
		// chart type.
		html.append("<div style=\" left:15px; top:36px; width:122px; height:200px; position:absolute; background-color: #ffffff; overflow-y:auto;overflow-x:hidden;\" class=\"ListBox\"><TABLE id=secTr0 cellSpacing=0 cellPadding=2 width=\"99%\" align=center bgColor=#ffffff border=0>");

		// The order of this list fixes the row index that typeIDX[0] refers to.
		String[] chartTypes = new String[]{"Bar","Bench","Line","Area","Pie","Radar","Gauge","Surface","Scatter","Bubble","Stock","Combo"};
		for( int i = 0; i < chartTypes.length; i++ )
		{
			// the row of the current chart type is shown selected
			if( i == typeIDX[ 0 ] )
			{
				html.append(new StringBuffer( "<TR class=\"charTypeSelect\"><TD align=\"left\" class=\"charTypeSelect\" onClick=chartType(null,").append(266).append(",this); >").toString( ));
			}
			else
			{
				html.append(new StringBuffer( "<TR class=\"charTypeSelectUn\"><TD align=\"left\" onClick=chartType(null,").append(266).append(",this); >").toString( ));
			}
			html.append( chartTypes[i]);
			html.append( "</TD></TR>");
		}
		html.append("</TABLE></div>");

		label(rti, pref, divID2, 18, 161, 297, "<strong>&nbsp;Sub&nbsp;Type</strong>",null,null,"#BDCBD6",null,-1,"none",true,"label", html);
		html.append("<div id=\"subType\" style=\"overflow: auto; left:161px; top:36px; width:297px; height:200px; position:absolute; background-color: #ffffff; \" class=\"ListBox\"></div>");
		divID2--;
		indent(html, pref, divID2 );
		html.append("</div>");

		int divID3 = openTabPage(pref, divID2, "ReportData", false, html );

		unds = new String[]{"Groups","Fields"};
		dirs = new int[]{47, 47};
		cims = new String[]{"Groups","Fields"};
		// The initial tab follows isGroup: 0 opens Groups and 1 opens Fields. The same flag
		// chooses which of the two pages below opens visible.
		secNo = ci.isGroup? 0:1;
		getnameFunc = new StringBuffer( "changeTab(null,this);" ).append( rti.switchTabSheetPrefix( ) ).toString( );
		tabSheetHeader( rti, pref, divID3, null, 12, 14, 216, unds, dirs, cims, secNo, getnameFunc, html );
		divID3 = findColCh(rti, pref, divID3, null, 31, 14, 216, 207, html );

		divID3 = openTabPage(pref, divID3, "Groups", ci.isGroup, html );
		html.append("<div id=\"GroupTree\" style=\" left:2px; top:2px; width:209px; height:201px; position:absolute; background-color: #ffffff; overflow-y:auto;overflow-x:hidden;\" class=\"ListBox\"></div>");
		divID3--;
		indent(html, pref, divID3);
		html.append("</div>");

		divID3 = openTabPage(pref, divID3, "Fields", !ci.isGroup, html );
		html.append("<div id=\"QueryFieldTree\" style=\" left:2px; top:2px; width:209px; height:201px; position:absolute; background-color: #ffffff; overflow-y:auto;overflow-x:hidden;\" class=\"ListBox\"></div>");
		divID3--;
		indent(html, pref, divID3);
		html.append("</div>");
		// This extra close ends the inner tab sheet that holds Groups and Fields before the
		// category lists are placed.
		divID3--;
		indent(html, pref, divID3);
		html.append("</div>");

		label(rti, pref, divID3, 12, 280, 30, "Category: ", html );
		html.append("<div style=\"overflow:auto; left:280px; top:31px; width:175px; height:56px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"colTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

		label(rti, pref, divID3, 90, 280, 80, "Series&nbsp;Names: ", html );
		html.append("<div style=\"overflow:auto; left:280px; top:109px; width:175px; height:56px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"rowTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

		label(rti, pref, divID3, 168, 280, 60, "Show Data: ", html );
		html.append("<div style=\"overflow:auto; left:280px; top:187px; width:175px; height:56px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"aggTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

		String divID4;
		divID4 = new StringBuffer( "moveY(null,").append(266).append( ",true);" ).toString( );
		dialogCancel( rti, pref, divID3, null, 388, 168, true, null, getImgSrc( rti, "ad_up.gif" ), divID4, html );
		
		divID4 = new StringBuffer( "moveY(null,").append(266).append( ",false);" ).toString( );
		dialogCancel( rti, pref, divID3, null, 428, 168, true, null, getImgSrc( rti, "ad_down.gif" ), divID4, html );
		
		divID4 = new StringBuffer( "addCategory(null,").append(266).append(");").toString( );
		dialogCancel( rti, pref, divID3, null, 245, 31, true, null, getImgSrc( rti, "add_item.gif" ), divID4, html );

		divID4 = new StringBuffer( "removeCategory(null,").append(266).append(");").toString( );
		dialogCancel( rti, pref, divID3, null, 245, 61, true, null, getImgSrc( rti, "delete_item.gif" ), divID4, html );

		divID4 = new StringBuffer( "addShowData(null,").append(266).append(");").toString( );
		dialogCancel( rti, pref, divID3, null, 245, 188, true, null, getImgSrc( rti, "add_item.gif" ), divID4, html );
		
		divID4 = new StringBuffer( "removeShowData(null,").append(266).append(");").toString( );
		dialogCancel( rti, pref, divID3, null, 245, 218, true, null, getImgSrc( rti, "delete_item.gif" ), divID4, html );
		
		// Two closes end the Report Data page and the outer tab sheet, so the separator and
		// buttons below sit outside both tab sheets.
		divID3--;
		indent(html, pref, divID3);
		html.append("</div>");
		divID3--;
		indent(html, pref, divID3);
		html.append("</div>");

		// separator line above the bottom buttons
		html.append("<div id=\"\" style=\"position:absolute; left:0px; top:325px; width:100%; height:2px; z-index:1; \">");
		html.append( new StringBuffer( "<img src=\"").append( getImgSrc( rti, "line_1.gif" ) ).append("\" width=\"100%\" height=\"2\">").toString() );
		html.append("</div>");

		aggFunc(rti,pref,divID3,340,10, 410, 70, 7, false, html );
	
		wizardButtons(rti, pref, divID3, true, false, true, false, html);

		appendGroupTreeScript(rti, pref, divID3, html );

		writeChartInitScript( rti, pref, divID3, html );
	}

	/**
	 * Writes initCurPage() for the chart page. The chart's type array must hold at least five
	 * entries, because indexes 0 to 4 are all read.
	 */
	private void writeChartInitScript( RptRuntimeInfo rti, String pref, int indect, StringBuffer html )
	{
		NewReportInfo nri = rti.getNewReportInfo( );
		ChartInfo ci = nri.addChart( );
		int[] typeIDX = ci.getTypeIDX( );

		html.append("<script>\r\n");
		html.append("function initCurPage()\r\n");
		html.append("{\r\n");
		html.append("    setChart(").append(typeIDX[0]).append(",").append(typeIDX[1]).append(",").append(typeIDX[2]).append(",").append(typeIDX[3]).append(",").append(typeIDX[4]).append(");\r\n");
		html.append("    var typeDiv = getObj(\"subType\");");
		// Clicks the row of the table secTr0 that matches the current type. typeIDX[0] must lie
		// between 0 and 11, the twelve rows written by newRptChartPage, or the row lookup fails in
		// the browser.
		html.append("    chartType(null,").append(266).append(",getObj('secTr0').rows[").append(typeIDX[0]).append("].cells[0]);\r\n");
		html.append( new StringBuffer( "    currChart(null,").append(266).append(",1 );\r\n" ).toString( ));
		html.append("    fieldTree = createTree('QueryFieldTree');\r\n");
		html.append("    groupTree = createGroupTree('GroupTree');\r\n");

		html.append("    setSelect(getObj('section'),\"").append(jsString(ci.section)).append("\");\r\n");

		// The category is restored only when exactly one X-axis entry exists. With none or
		// several, nothing is added.
		if(ci.X_axis.size()==1)
		{
			html.append( "    addCategoryItem(\"").append(jsString((String)ci.X_axis.get(0))).append("\", false);\r\n");
		}
		
		for( int i = 0;i<ci.Y_axis.size();i++)
		{
			html.append("    addShowDataItem(\"").append(jsString((String)ci.Y_axis.get(i))).append("\", null, false);\r\n");
		}
		// The group tree is made current after both trees exist, to match the Groups tab.
		html.append("    curTree = groupTree;\r\n");
		html.append("}\r\n");
		html.append("</script>\r\n");
	}

	/**
	 * Turns any value into text that can sit inside a quoted JavaScript string in an inline script
	 * block. A null value becomes the four letters null.
	 */
	private static String jsString( Object value )
	{
		String s = String.valueOf( value );
		StringBuffer sb = new StringBuffer( s.length( ) + 16 );
		for( int i = 0; i < s.length( ); i++ )
		{
			char c = s.charAt( i );
			// Backslash and both quote characters are escaped, so the text cannot end the literal
			// whether it is wrapped in single or double quotes.
			if( c == '\\' || c == '"' || c == '\'' )
			{
				sb.append( '\\' ).append( c );
			}
			else if( c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029' )
			{
				String hex = Integer.toHexString( c );
				sb.append( "\\u" );
				for( int j = hex.length( ); j < 4; j++ )
				{
					sb.append( '0' );
				}
				sb.append( hex );
			}
			else
			{
				sb.append( c );
			}
		}
		return sb.toString( );
	}

	public DHtmlTool( DHTMLService service )
	{
		this.service = service;
	}
}
