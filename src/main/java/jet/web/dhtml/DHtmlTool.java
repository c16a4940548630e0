package jet.web.dhtml;

import java.awt.Color;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.datastream.DSTOC;
import jet.datastream.JRObjectResult;
import jet.datastream.TOCNode;
import jet.groupengine.GroupModel;
import jet.report.JetRptGroupFilter;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptSystemField;
import util.Node;
import chart.data.ChartTypeInfo;
import jet.util.JFont;
import guitools.Encoding;
import guitools.toolkit.JDebug;
import guitools.toolkit.Unit;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import jet.JResource;
import jet.connect.DbColDesc;
import jet.connect.DbValue;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.controls.JetVector;
import jet.cs.util.APIUtil;
import jet.exception.UserException;
import jet.formula.ParamDesc;
import jet.groupengine.Group;
import jet.groupengine.MidGroup;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptChartCoordinatepaper;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptCrosstab;
import jet.report.JetRptCrosstabCellField;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.SubReportLinks;
import jet.universe.JetUDBField;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import jet.util.DbValueFormat;
import jet.util.FontSets;
import jet.util.HtmlEncoding;
import jet.util.ReportFormat;
import jet.util.SortInfo;
import jet.web.editor.ReportEditor;
import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

	// icon images, one for each entry of objectTypeNames
	static final String [] iconFiles = { "group.gif", "dbfield.gif", 
		"chart.gif", "crosstable.gif", "map.gif", "subreport.gif",	
		"text.gif", "sum.gif", "parameter.gif", "sysfield.gif", 
		"image.gif", "udo.gif", "label.gif"
	};
	
	/**
	 * Index-aligned with iconFiles, so a new type needs an entry at the same position in both
	 * arrays.
	 */
	static final String [] objectTypeNames ={"Group", "Field", 
		"Chart", "CrossTable", "Map", "SubReport",	
		"TextObject", "Summaries", "Parameter", "SysField", 
		"Image", "UDO", "Label"};
	
	
	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();
	
	static final String [] sysFieldTitles = {
		"PRINT DATE", "PRINT TIME", "FETCH DATE", "FETCH TIME",
		"RECORD NUMBER", "GROUP NAME", "GROUP NUMBER", "TOTAL GROUP NUMBER",
		"PAGE NUMBER", "TOTAL PAGE NUMBER", "SQLSTATMENT", "USER NAME",
		"MODIFIED DATE", "MODIFIED TIME", "TASKID" 
	};
	
	/**
	 * Filled by the static block below, which reads systemFieldNames and sysFieldTitles. Both are
	 * declared above it, so they are set first. systemFieldNames must have at least as many
	 * entries as sysFieldTitles, in the same order, or class initialisation fails with an index
	 * error.
	 */
	static final String [][] pairTable = new String [sysFieldTitles.length][2];
	
	// pairs each system field name with its display title
	static {
		for(int i = 0; i < sysFieldTitles.length; ++i) {
			pairTable[i][0] = systemFieldNames[i];
			pairTable[i][1] = sysFieldTitles[i];
		}
	}
	
	static final String [] sumFunctionNames = {
		"Count", "DistinctCount", "Sum", "Average",
		"Maximum", "Minimum", "PopulationStdDev", "PopulationVariance",
		"StdDev", "Variance"
	};

	static final String [] filterFunNames = {
		JetRptGroupFilter.MIN,
		JetRptGroupFilter.MAX,
		JetRptGroupFilter.EXIST
	};

	String layoutScript = "layout.js";
	
	String layoutMethod = "doResize()";
	DHTMLService  dhtmlService;
	boolean compact;
	boolean readOnly = false;

	private RptRuntimeInfo getRuntimeInfo(String jid) {
		return dhtmlService.getRuntimeInfoByRuntimeId(jid);
	}

	/**
	 * Escapes the five characters that can end an HTML attribute or start markup. Null returns
	 * null, and StringBuffer.append then writes "null".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public String getLayoutMethod() {
		return layoutMethod;
	}
	
	public StringBuffer getTOCTree(String jid, String indentString, int indentLevel) {
		StringBuffer buffer = new StringBuffer(1024);
		getTOCTree(getRuntimeInfo(jid), indentString, indentLevel, buffer);
		return buffer;
	}
	
	/**
	 * info must be non-null. The imgSrcPath script is always written. The tree div only follows
	 * when a DSTOC with a root node exists.
	 */
	void getTOCTree(RptRuntimeInfo info, String indentString, int indentLevel, StringBuffer buffer)  {
		DSTOC dstoc = info.getDstocTarget();
		TOCNode rootNode = dstoc == null ? null : dstoc.getTOCNode(); 
		buffer.append("<script>var imgSrcPath =\"").append(getImgSrcPath(info)).append("\";</script>");
		if (null != rootNode){
			int childCount = ((Node) rootNode).getNodeCount();
			int op = 1;
			String totalNodeStyle = getTOCNodeStyle(info, dstoc);
			// Clicking the root requests the first page, for example uri?op=31&pn=1.
			String url = new StringBuffer().append(info.getUri())
				.append('?').append("op").append('=').append(31)
				.append("&").append("pn").append("=1").toString();
			indent(buffer, indentString, indentLevel++);
			buffer.append("<div id=\"").append("treeroot").append("\" ")
				.append("style=\"").append("width:").append(800).append("px; top:0;POSITION: ")
				.append("absolute; line-height:0px;").append("\">");
			indent(buffer, indentString, indentLevel++);
			buffer.append("<label id=toclabel onclick=\"clickTreeNode('")
				.append(url).append("', this, event)").append("\" ")
				.append("ondblclick=\"clickTreeNode('")
				.append(url).append("', this, event)").append("\">");
			if( null != rootNode.getImg() ){
				buffer.append("<img style=\"cursor:default;\" align=\"middle\" src=\"")
					.append(getImgSrc(info, rootNode.getImg())).append("\">&nbsp;");
			}			
			buffer.append(replace(escapeHtml(rootNode.getValue()), ' ', "&nbsp;")).append("</label>");

			if( childCount > 0 ) {
				// Children are written two indent levels deeper than the root div.
				writeTOCChildren(buffer, indentString, indentLevel, rootNode, info, totalNodeStyle, op);
			}	
			indentLevel--;
			indent(buffer, indentString, indentLevel);
			buffer.append("</div>");
		}
	}

	public StringBuffer refreshQueryTree(RptRuntimeInfo info, boolean enableInfo, boolean enableAdvanceUser){
		StringBuffer buffer = new StringBuffer(1024);
		if (info.useFrames) {
			buffer.append("<script>var resourcepath=\"").append(getImgSrcPath(info)).append("jtree/\";</script>\r\n");
			buffer.append("<script language=\"JavaScript\" src=\"").append(getJsSrc(info, "element.js")).append("\"></script>\n");
		}
		writeQueryTree(info, "\n", 0,
				enableInfo,
				enableAdvanceUser,
				false,
				false,
				buffer);
		// The refresh script expands node 1 only when the field tree has more than one node.
		buffer.append(scriptBegin(info.useFrames));
		buffer.append("var pWin = getParentWindow(); refreshFieldTree(pWin.fieldTree);")
			.append("if(pWin.fieldTree.getLength()>1){pWin.fieldTree.expandcontractNode(pWin.fieldTree.getNodeByIDX(1));}\r\n");
		buffer.append(scriptEnd(info.useFrames));

		return buffer;
	}

	/**
	 * value is escaped, but name and both handlers are written as given. A handler that is blank
	 * after trimming is omitted. The focus handler gets a trailing semicolon.
	 */
	void writeTextInput(String indentString, int indentLevel, String value, String name, String change, String focus, StringBuffer buffer) {
		indent(buffer, indentString, indentLevel);
		buffer.append("<input type=\"text\" value=\"").append(null == value ? "" : escapeHtml(value));
		buffer.append("\" id=\"").append(name);
		buffer.append("\" style=\"width : 98%; border-width: 1px; background-color: white;\"");
		if (null != change && change.trim().length() > 0) {
			buffer.append(" onchange=\"").append(change).append("\"");
		}
		if (null != focus && focus.trim().length() > 0) {
			buffer.append(" onfocus=\"").append(focus).append(";\""); 
		}
		buffer.append(">");
	}
	/**
	 * Writes the dimension and measure field items as table rows into the buffer.
	 */	
	public StringBuffer getCrossFldsContent(RptRuntimeInfo info, String indentString, int indentLevel, StringBuffer buffer) {
		DialogInfo di = info.getGroupDialog();
		Enumeration enm = di.itemMap.keys();
		int start = 0;
		if(null == buffer) {
			buffer = new StringBuffer(4096);
		}
		while(enm.hasMoreElements()){
			String key = (String) enm.nextElement();
			indent(buffer, indentString, indentLevel++);
			buffer.append("<tr id=\"").append(escapeHtml(key)).append("\" style=\"visibility: visible;\" bgColor=\"#eaffd2\">");
			indent(buffer, indentString, indentLevel++);
			buffer.append("<td class=\"row\" onclick=\"clickCategory(this)\" noWrap expand=\"false\" beSelect=\"false\" level=\"1\" type=\"category\" text=\"").append(escapeHtml(key)).append("\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"16\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"16\"  src=\"").append(getImgSrc(info, "i.cf.gif")).append("\" width=\"16\" align=\"absMiddle\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"3\" border=\"0\">").append(escapeHtml(key));
			indent(buffer, indentString, --indentLevel);
			buffer.append("</td>");
			indent(buffer, indentString, --indentLevel);
			buffer.append("</tr>");

			Vector extendFields = (Vector)di.itemMap.get(key);

			// start is the size of di.fields before this category's fields are appended, so start
			// + j is the position of each field in di.fields. Example: with 4 fields already
			// listed, the third field of this category gets index 6. Each call appends again, so
			// repeated calls keep increasing the indexes.
			start = di.fields.size();
			for(int j = 0; j < extendFields.size(); j++){
				key =(String)extendFields.elementAt(j);
				di.fields.add(key);
				indent(buffer, indentString, indentLevel++);
				buffer.append("<tr style=\"display: none; visibility: hidden;\" bgColor=\"#eaffd2\">");
				indent(buffer, indentString, indentLevel++);
				buffer.append("<td class=\"row\" onclick=\"").append(info.getCrossSelClk(173, start+j)).append("\" noWrap expand=\"false\" beSelect=\"false\" level=\"2\" type=\"dimension\" text=\"").append(escapeHtml(key)).append("\">");
				indent(buffer, indentString, indentLevel);
				buffer.append("<img height=\"1\" src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"32\" border=\"0\">");
				indent(buffer, indentString, indentLevel);
				buffer.append("<img height=\"16\" src=\"").append(getImgSrc(info, "field.gif")).append("\" width=\"16\" align=\"absMiddle\" border=\"0\">");
				indent(buffer, indentString, indentLevel);
				buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"3\" border=\"0\">").append(escapeHtml(key));
				indent(buffer, indentString, --indentLevel);
				buffer.append("</td>");
				indent(buffer, indentString, --indentLevel);
				buffer.append("</tr>");
			}
		}//endwhile

		String[] measure = di.measures;
		// Measure rows pass their position i in di.measures with code 172. Dimension rows pass
		// their di.fields index with code 173.
		for (int i = 0; i < measure.length; i++) {
			String key = measure[i];
			indent(buffer, indentString, indentLevel++);
			buffer.append("<tr style=\"visibility: visible;\" bgColor=\"#eaffd2\">");
			indent(buffer, indentString, indentLevel++);
			buffer.append("<td class=\"row\" onclick=\"").append(info.getCrossSelClk(172, i)).append(" \" noWrap expand=\"false\" beSelect=\"false\" level=\"1\" type=\"measure\" text=\"").append(escapeHtml(key)).append("\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\" src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"16\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"16\"  src=\"").append(getImgSrc(info, "formula.gif")).append("\" width=\"16\" align=\"absMiddle\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"3\" border=\"0\">").append(escapeHtml(key));
			indent(buffer, indentString, --indentLevel);
			buffer.append("</td>");
			indent(buffer, indentString, --indentLevel);
			buffer.append("</tr>");
		}
		return buffer;
	}
	
	String actionUrl(String id, String value) {
		StringBuffer buffer = new StringBuffer(512);
		// id is written without escaping. A null value produces the text "null".
		buffer.append("<input id=\"").append(id).append("\" type=\"hidden\" value=\"").append(escapeHtml(value)).append("\">");
		return buffer.toString();
	}

	/**
	 * Maps key to 1 when the current value is one of its list's (a choice, which getPropertyInfo
	 * gives as its index in the list, or a text found in the list), otherwise to 0. A null value
	 * is looked up as an empty string.
	 */
	Hashtable propertyFlag(String key, RptRuntimeInfo info) {
		Hashtable table = new Hashtable();
		PropertyInfo pi = getPropertyInfo(key, info);
		if (pi.value instanceof Integer ? pi.getIntValue() < 0 || pi.getIntValue() >= pi.valueList.length
				: indexOfArray(pi.valueList, pi.value==null ? "":pi.value.toString()) == -1)
			table.put(key, new Integer(0));
		else
			table.put(key, new Integer(1));
		return table;
	}

	/**
	 * Returns five flags. Index 1 is always false and indexes 2 and 3 are always true. Index 4
	 * depends on the selected object's type, and index 0 depends on its enclosing panel. The
	 * selected id must be in the session map, or this throws a NullPointerException.
	 */
	boolean [] getMenuStates(RptRuntimeInfo info) {
		boolean [] borderStyle = new boolean [5];
		borderStyle[0] = true;
		borderStyle[2] = true;
		borderStyle[3] = true;
		borderStyle[4] = true;
		JRObjectResult item = (JRObjectResult) info.getGroupMap().get(info.htmlInfo.displayText);
		
		switch(item.getObjectType()) {
		case 128:
		case 260:
		case 261:
			if (info.advanceUserEnabled)
				borderStyle[4] = true;
			else
				borderStyle[4] = false;
			break;
		case 257:
			if (info.htmlInfo.elementMap.get(item.getTemplate()) == null)
				borderStyle[4] = false;
			else 
				borderStyle[4] = true;
			break;
		case 258:
			borderStyle[4] = true;
			break;
		default:
			borderStyle[4] = false;
			break;
		}

		// look for an enclosing group header or footer panel
		JetObject sel = (JetObject) ((JRObjectResult) info.getGroupMap().get(info.htmlInfo.displayText)).getTemplate();
		// Walks up the parent chain until it reaches a group header or footer panel, or runs out
		// of parents.
		while (sel != null && !(sel instanceof JetRptGroupHeaderPanel) 
				&& !(sel instanceof JetRptGroupFooterPanel)) {
			sel = (JetObject) sel.getParent();
		}
		if (sel != null)
			borderStyle[0] = true;
		else
			borderStyle[0] = false;
		return borderStyle;
	}

	/**
	 * index is used both as the pixel top offset and as the radio group name sortItem<index. The
	 * Asc and Des buttons share a group so only one can be checked, which means each item needs a
	 * distinct index. onfocus and onclick are written whenever they are non-null, but change only
	 * when it is non-empty.
	 */
	void writeSortItem(RptRuntimeInfo info,
			String indentString,
			int indentLevel, 
			int index, 
			String name, 
			boolean ascending,
			String onfocus, 
			String onclick,
			String change,
			boolean selSortItem,
			StringBuffer buffer) {
		indent(buffer, indentString, indentLevel++);
		buffer.append("<div class=\"")
			.append(selSortItem?"selSortItem":"sortItem").append("\" style=\"top: ")
			.append(index).append("px;\"");
		if (onfocus != null)
			buffer.append(" onfocus=\"").append(onfocus).append('"');
		if (onclick != null)
			buffer.append(" onclick=\"").append(onclick).append('"');
		buffer.append('>');

		indent(buffer, indentString, indentLevel++);
		label(info,
				indentString,
				indentLevel,
				1,
				5,
				160,
				replace(escapeHtml(name), ' ', "&nbsp;"),
				null,
				null,
				null, 
				null,
				12,	"hidden",
				buffer);
		indent(buffer, indentString, indentLevel);
		buffer.append("<div style=\"position: absolute; top: 0px; left: 165px; width: 50px; height: 20px;\">");
		indent(buffer, indentString, indentLevel++);
		buffer.append("<input name=\"sortItem").
			append(index).
			append("\" type=\"radio\" value=\"").
			append(GroupModel.getStringForOrder(0)).
			append('"').
			append(ascending ? "checked" : "");
		if (change != null && change.length() > 0)
			buffer.append(" onchange=\"").append(change).append('"');
		buffer.append(">Asc"); 
		indent(buffer, indentString, --indentLevel);
		buffer.append("</div>");

		indent(buffer, indentString, indentLevel);
		buffer.append("<div style=\"position: absolute; top: 0px; left: 215px; width:50px; height: 20px;\">");
		indent(buffer, indentString, indentLevel++);
		buffer.append("<input name=\"sortItem").
			append(index).
			append("\" type=\"radio\" value=\"").
			append(GroupModel.getStringForOrder(1)).
			append('"').
			append(ascending ? "" : "checked");
		if (change != null && change.length() > 0)
			buffer.append(" onchange=\"").append(change).append('"');
		buffer.append(">Des"); 
		indent(buffer, indentString, --indentLevel);
		buffer.append("</div>");
		indent(buffer, indentString, --indentLevel);
		buffer.append("</div>");
	}
	
	/**
	 * Captures the whole published report as a string. The flush before toCharArray makes sure
	 * buffered output is included.
	 */
	public String getReport(RptRuntimeInfo info)throws IOException {
		CharArrayWriter write = new CharArrayWriter(4096);
		PrintWriter out = new PrintWriter(write, true);	
		dhtmlService.exportReport.publishReport(out, info);
		out.flush();
		char [] tmp = write.toCharArray();
		String ret = new String(tmp);
		out.close();
		return ret;
	}

	/**
	 * Uses the default TOC source, for example uri?op=36.
	 */
	public StringBuffer getTOCBrowser(String jid, String indentString, int indentLevel, int x, int y, int width, int height) {
		RptRuntimeInfo info = getRuntimeInfo(jid);		
		return getTOCBrowser(info,
				indentString,
				indentLevel,
				x,
				y,
				width,
				height,
				null,
				null,
				new StringBuffer().append(info.getUri()).append('?').append("op").append('=').append(36).toString());
	}
	
	public StringBuffer getTOCBrowser(String jid, String indentString, int indentLevel, int x, int y, int width, int height, String panelId, String rootId, boolean visible, String bgcolor) {
		RptRuntimeInfo ri = getRuntimeInfo(jid);
		return getTOCBrowser(ri, indentString, indentLevel, x, y, width, height, panelId, rootId, 
				new StringBuffer().append(ri.getUri()).append('?').append("op").append('=').append(36).toString(), visible, bgcolor);
	}
	
	/**
	 * Defaults to a newline indent at level 2, with no panel or root id.
	 */
	public StringBuffer getTOCBrowser(String jid, int x, int y, int width, int height, boolean visible, String bgcolor) {
		return getTOCBrowser(jid, "\n", 2, x, y, width, height, null, null, visible, bgcolor);
	}
	
	/**
	 * Places the browser at x 0 with the runtime's fixed width.
	 */
	public StringBuffer getTOCBrowser(
		RptRuntimeInfo info,
		String indentString,
		int indentLevel,
		int y,
		int height) {
		return getTOCBrowser(info, indentString, indentLevel, 0, y, info.fixedWidth, height, null, null,
				new StringBuffer().append(info.getUri()).append('?').append("op").append('=').append(36).toString());
	}

	/**
	 * Emits nothing unless info.tocEnabled. A width or height of -1 selects a default: 100% when
	 * getBrowserName() is 0, otherwise 150px wide and 600px high. A hidden panel is written as an
	 * empty div. For width 200 and height 500, the client area is 194x494, the tree area is
	 * 186x467 at (2,22), and the close button sits at 177.
	 */
	public StringBuffer getTOCBrowser(RptRuntimeInfo info, String indentString, int indentLevel,    int x, int y, int width, int height,
			String panelId, String rootId, String rootSrc, boolean visible, String bgcolor) {
		StringBuffer buffer = new StringBuffer(2 * 1024);
		// With no colour given, the background comes from the DSTOC template as '#' plus the hex
		// colour. The overload taking no visibility always passes "#FFFFFF", so it skips this
		// lookup.
		if (bgcolor == null) {
			JRObjectResult item = info.getDstocTarget();
			Color color = item.getTemplate().getBackground(item);
			bgcolor = color == null ? null : new StringBuffer().append('#').append(toHexColor(color)).toString();
		}
		// A disabled filter hides the TOC for this call and also clears info.tocVisible, so later
		// calls that default to tocVisible stay hidden too.
		if (info.filterDisabled) {
			info.tocVisible = false;
			visible = false;
		}
		if (info.tocEnabled) {
			comment(buffer, indentString, indentLevel, "TOC browser");
			indent(buffer, indentString, indentLevel++);
			buffer.append("<div id=\"").
				append(panelId != null && panelId.length() != 0 ? panelId : "tocbrowser").
				append("\" style=\"position: absolute; left: ").
				append(x).append("px; ").
				append("top: ").
				append(y).
				append("px; width: ").
				append(width != -1 ? new StringBuffer().append(width).append("px").toString() :
						(info.getBrowserName() == 0 ? "100%" : "150px")).
				append("; height: ").
				append(height != -1 ? new StringBuffer().append(height).append("px").toString() :
						((info.getBrowserName() == 0 ? "100%" : "600px"))).
				append("; background-color: #eeeeee;");
				if (visible)
					buffer.append(" display: block");
				else
				buffer.append(" display: none");
				buffer.append("\">");
				if (visible) {
				indent(buffer, indentString, indentLevel++);
				buffer.append("<div id=\"tocclient\" style=\"width: ").
				append(width - 6).
				append("px; height: ").
				append(height - 6).
				append("px;\">");
				indent(buffer, indentString, indentLevel);
				buffer.append("<div id=\"title\" style=\"overflow:hidden\">&nbsp;TOC&nbsp;Browser</div>");
				winButton(info, indentString, indentLevel,
						null,
						width - 23,
						true,
						"Close",
						getImgSrc(info, "closeb.gif"),
						new StringBuffer().append(
						"showInfoPanel('tocbrowser', 'imgtoccheck',").append(46).append(",'").
						append("tocBtn").append("')").toString(),
						"btnUp(this)",
						"btnDown(this)",
						"menuOnPopUp(this)",
						"menuOff(this)",
						buffer);
				indent(buffer, indentString, indentLevel);
				// Without frames, the tree is inlined together with label styles. With frames, an
				// iframe loads rootSrc, or toc.htm when rootSrc is null or empty.
				if (!info.useFrames) {
					StringBuffer tocBuffer = new StringBuffer();
					getTOCTree(info, indentString, indentLevel, tocBuffer);
					buffer.append("<div id=\"").
					append(rootId != null && rootId.length() != 0 ? rootId : "toc").
					append("\" style=\"position: absolute; left: 2px; top: 22px; ").
					append("width: ").
					append(width - 14).
					append("px; height: ").
					append(height - 33).
					append(new StringBuffer().append("px;scroll:auto;overflow:auto;background-color: ").append(bgcolor).append(";\">").toString());
					DSTOC item = info.getDstocTarget();
					if (item != null) {
						((JRObjectResult)item).getTemplate().getBackground(item);
						String totalNodeStyle = getTOCNodeStyle(info, item);
						buffer.append("<style>")
							.append("#toclabel1{").append(totalNodeStyle).append("}")
							.append("#toclabel{").append(totalNodeStyle).append("cursor: pointer;").append("}");
						buffer.append("</style>");
					}
					buffer.append(tocBuffer)
						.append("</div>");
				}
				else {
					buffer.append("<iframe id=\"").
					append(rootId != null && rootId.length() != 0 ? rootId : "toc").
					append("\" style=\"position: absolute; left: 2px; top: 22px; ").
					append("width: ").
					append(width != -1 ? new StringBuffer().append(width - 14).append("px").toString() :
							(info.getBrowserName() == 0 ? "100%":"150px")).
							append("; height: ").
							append((height == -1 ? 
							(info.getBrowserName() == 0 ? "100%" : "600px") :
								new StringBuffer().append(height - 33).append("px").toString())).
								append(new StringBuffer().append(";background-color: ").append(bgcolor).append(";\" ").
										append("src=\"").toString()).
										append((rootSrc == null || rootSrc.length() == 0)? "toc.htm" : rootSrc).
										append('"');
					buffer.append(" frameBorder=\"0\" ");
					buffer.append("atomicselection=\"no\" ");
					buffer.append("allowTransparency='true'></iframe>");
				}
				indentLevel--;
				indent(buffer, indentString, indentLevel);
				buffer.append("</div>");
			}
			indentLevel--;
			indent(buffer, indentString, indentLevel);
			buffer.append("</div>");
			// initTree is only needed when the tree was inlined into a visible panel.
			if (visible && !info.useFrames) {
				buffer.append(scriptBegin(true));
				buffer.append("window.able=true;\ninitTree();").append(scriptEnd(true));
			}
			// The split bar is written whenever the TOC is enabled, even when the panel is hidden.
			getVSplitbar(indentString, indentLevel, "tocsplitbar",
				info.fixedWidth - 6,
				y,
				info.canvasHeight,
				null,
				buffer);
		}
		return buffer;
	}

	/**
	 * Visibility follows info.tocVisible and the background is always white.
	 */
	public StringBuffer getTOCBrowser(
		RptRuntimeInfo info,
		String indentString,
		int indentLevel,
		int x,
		int y,
		int width,
		int height,
		String panelId, 
		String rootId, 
		String rootSrc) {
		return getTOCBrowser(info, indentString, indentLevel, x, y, width, height, panelId, rootId, rootSrc, info.tocVisible, "#FFFFFF");
	}

	/*
	 * Each method returns a new buffer holding one complete dialog div.
	 */

    /**
     * Builds the dialog for picking or typing a filter value and the list size. Value lists wider
     * than 900px are placed in a horizontally scrolling panel.
     */
    public StringBuffer getFilterValDlg(RptRuntimeInfo uri, String indStr,
            int indLevel, int left) {
        StringBuffer out = new StringBuffer(4096);
        String[][] filterNames = uri.getFilterMore1();
        // Needs at least one row with two columns. canEdit picks the grid's initial selection:
        // index 1 when the first row's second cell equals the PREV_BLOCK tag, otherwise 0.
        boolean canEdit = filterNames[0][1].equals(JResource
                .getDHTMLTag("PREV_BLOCK"));
        // Builds "227&ty=4". The leading String makes the char and int operands concatenate as
        // text rather than add.
        String ghostscript = Integer.toString(227) + '&'
                + "ty" + '=' + 4;
        // -- BEGIN OF FILTERBY
        int indLev = beginDialog(uri, indStr, indLevel, DHTMLConstant.DLGNAMES[51],
                left, 0, -1, -1, null, "block", false,
                out);
        String tfWidth = "tfval";
        int left_1 = 10, left_2 = 80;
        int tfWidthVal = maxTextWidth(filterNames, 195, uri.htmlInfo.maxTextWidth);
        label(uri, indStr, indLev, left_1, 12, 60, "Select&nbsp;Value:",
                "lblval", out);
        // The same tfWidthVal > 900 test decides at line 51 whether to close this div, so the two
        // conditions must stay identical or the markup is left unbalanced.
        if (tfWidthVal > 900) {
            // wide value lists are wrapped in a scrollable panel
            out
                    .append("<div id=\"scrollpanel\" style=\"overflow:auto;height:38px;width:925px;top:10px;left:80px;position: absolute;display:block;\">");
            // left_1 is passed in the coordinate slot that later gets topFt, and left_2 in the
            // slot that later gets 80. Zeroing both puts the controls at the scroll panel's own
            // corner (top 10px, left 80px) rather than adding that offset a second time.
            left_1 = 0;
            left_2 = 0;
        }

        selectGrid(indStr, indLev, left_1, left_2, tfWidthVal, "ddval", null,
                filterNames, canEdit ? 1 : 0, null, uri.chgFilterVal(true), out);
        addTextField(indStr, indLev, left_1, left_2, tfWidthVal - 2,
                uri.firstValue, null, tfWidth, null, false, "", null, uri
                        .popFilterKeyUp(ghostscript), null, "none", out);
        // Places the button 10px right of the value field. For tfWidthVal 300 and left_2 80 it
        // lands at 390.
        button(indStr, indLev, left_1, tfWidthVal + left_2 + 10, 80, null,
                null, "Input&nbsp;Value", uri.filterTypeBtnClk(), out);
        int topFt = 41;
        int lefttrp = tfWidthVal;
        // lefttrp is capped at 900 so the button maths below stays within the visible width. topFt
        // moves from 41 to 51 so the List Size row clears the panel, which is 38px high and starts
        // at 10px.
        if (tfWidthVal > 900) {
            out.append("</div>");
            lefttrp = 900;
            topFt = 51;
        }
        label(uri, indStr, indLev, topFt, 12, 60, "List&nbsp;Size:&nbsp;",
                "lblsize", out);
        addTextField(indStr, indLev, topFt, 80, 193, Integer
                .toString(uri.blockSize), null, "tfsize", null, false, "", null,
                uri.filterSizeKeyUp(), null, "block", out);
        horizontalLine(indStr, indLev, topFt + 30, out);
        // Centres the three buttons on the value field's width. For lefttrp 300: (300 + 185) / 2 =
        // 242, minus 40 is 202, giving OK at 112, Cancel at 202 and Help at 292. The largest
        // lefttrp, 900, gives 502.
        int left3 = (lefttrp + 185) / 2;
        if (lefttrp > 900) {
            left3 = 590;
        }
        left3 -= 40;
        button(indStr, indLev, topFt + 36, left3 - 90, 80, null, null, "OK", uri
                .getPopFilterOk(ghostscript, "tfval", false), out);
        button(indStr, indLev, topFt + 36, left3, 80, null, null, "Cancel",
                uri.dialogCancel(), out);
        button(indStr, indLev, topFt + 36, left3 + 90, 80, null, null, "Help",
                getHelpAction(uri, 157), out);
        // Returns to the level openDialog started from, so the closing div lines up with the
        // opening one.
        indLev--;
        indent(out, indStr, indLev);
        out.append("</div>");
        // -- END OF FILTERBY
        return out;
    }

    /**
     * Builds the data-preparation dialog: encoding conversion, file encoding and the database
     * login choice.
     */
    public StringBuffer getPrepDetailDlg(RptRuntimeInfo uri, String indStr,
            int indLevel, int left) throws IOException {
        StringBuffer out = new StringBuffer(4096);
        uri.getGroupDialog();
        DHtmlInfo dhtmlInfoGroup = uri.htmlInfo;
        DHtmlInfo dhtmlInfo = uri.htmlInfo;
        // Each control appends its own index to "232&hd=". For example, ghostscript + 0 gives
        // "232&hd=0" and ghostscript + 3 + '&' + "val" gives "232&hd=3&val". Indexes run 0 to 6,
        // and both radio buttons share 4.
        String ghostscript = Integer.toString(232) + '&'
                + "hd" + '=';
        // -- BEGIN OF DATAPREPARE
        int indLev = beginDialog(uri, indStr, indLevel,
                DHTMLConstant.DLGNAMES[52], left,
                0, -1, -1, null, "block", false, out);
        label(uri, indStr, indLev, 20, 30, 80, "Run&nbsp;Report:", out);
        label(uri, indStr, indLev, 20, 110, 428, dhtmlInfoGroup.groupKey, out);
        label(uri, indStr, indLev, 40, 30, 80, "Catalog:", out);
        label(uri, indStr, indLev, 40, 110, 428, uri.customTitle, out);
        horizontalLine(indStr, indLev, 60, out);
        checkbox(uri, indStr, indLev, 80, 30, 200, null, null, null, null,
                dhtmlInfoGroup.autoCompute, uri.convEncoding(ghostscript + 0),
                "Enable&nbsp;Converting&nbsp;Encoding", out);
        label(uri, indStr, indLev, 100, 30, 100, "Before&nbsp;Converting:",
                "bConv", null, "none", out);
        selectBoxWithDisplay(indStr, indLev, 100, 130, 100, "bens", null,
                new String[] { "BIG5", "GB2312" }, 1, null, uri
                        .changeSelectValue(ghostscript + 1 + '&' + "val"),
                true, "none", out);
        label(uri, indStr, indLev, 100, 250, 90, "After&nbsp;Converting:",
                "aConv", null, "none", out);
        selectBoxWithDisplay(indStr, indLev, 100, 340, 100, "aens", null,
                new String[] { "BIG5", "GB2312" }, 1, null, uri
                        .changeSelectValue(ghostscript + 2 + '&' + "val"),
                true, "none", out);
        String fileEncoding = dhtmlInfo.fileEncoding;
        int encodLen = DHTMLService.supportedEncodings.length;
        // Falls back to index 1 when no supported encoding matches. If several match, the last one
        // wins. fileEncoding must be non-null, and each supportedEncodings row needs at least two
        // columns.
        int encodDefault = 1;
        String[][] filterValues = new String[encodLen][2];
        for (int i = 0; i < encodLen; i++) {
            if (fileEncoding.equals(DHTMLService.supportedEncodings[i][1])) {
                encodDefault = i;
            }
            filterValues[i][0] = DHTMLService.supportedEncodings[i][0];
            filterValues[i][1] = DHTMLService.supportedEncodings[i][1];
        }
        label(uri, indStr, indLev, 130, 40, 50, "Encoding:", "enc", out);
        selectGrid(indStr, indLev, 130, 90, 350, "encodings", null,
                filterValues, encodDefault, null, uri
                        .changeSelectValue(ghostscript + 3 + '&' + "val"), out);
        // Both radios use the group name "useDefault" and handler index 4. Only their values "1"
        // and "2" tell them apart, and exactly one is checked, following showHeader.
        radioOption(uri, indStr, indLev, 160, 30, 305, 20, "useDefault",
                "", "1", dhtmlInfoGroup.showHeader, false, uri
                        .changeValue(ghostscript + 4 + "&" + "val"),
                "Use The Default DB runtimeInfo and Password Defined in Catalog", out);
        radioOption(uri, indStr, indLev, 190, 30, 120, 20, "useDefault",
                "", "2", !dhtmlInfoGroup.showHeader, false, uri.changeValue(ghostscript + 4
                        + "&" + "val"), "Use The DB User:", out);
        addTextField(indStr, indLev, 190, 145, 100, "", "dbuser", null, null,
                false, null, uri.changeValue(ghostscript
                        + 5 + '&' + "val"), uri.getOnKeyUp(ghostscript + 5
                        + '&' + "val"), out);
        label(uri, indStr, indLev, 190, 270, 50, "password:", out);
        addTextField(indStr, indLev, 190, 330, 100, "", "password", null, null,
                false, null, uri.changeValue(ghostscript
                        + 6 + '&' + "val"), uri.getOnKeyUp(ghostscript + 6
                        + '&' + "val"), out);
        horizontalLine(indStr, indLev, 229, out);
        // Browser 0, or a framed viewer, gets the plain OK action. Every other case also reloads
        // the opener.
        if (uri.useFrames || uri.getBrowserName() == 0) {
            button(indStr, indLev, 240, 230, 80, "R_ok", null, "OK", uri
                    .dialogOK(Integer.toString(233)),
                    out);
        } else {
            // reload the opener window once the dialog is confirmed
            button(indStr, indLev, 240, 230, 80, "R_ok", null, "OK", uri
                    .dialogOK(Integer.toString(233))
                    + ";window.opener.top.location.href=window.opener.top.location.href;", out);
        }
        button(indStr, indLev, 240, 320, 80, null, null, "Cancel", uri
                .dialogCancel(), out);
        button(indStr, indLev, 240, 410, 80, null, null, "Help", getHelpAction(uri, 158),
                out);
        indLev--;
        indent(out, indStr, indLev);
        out.append("</div>");
        // -- END OF DATAPREPARE
        return out;
    }

    
    /**
     * Builds a fixed 240 by 135 dialog with Filter, Sort and Parameter checkboxes, all unchecked.
     */
    public StringBuffer getReportInfoDlg(RptRuntimeInfo uri, String indStr) {
        StringBuffer out = new StringBuffer(1024);
        int indLevel = 0;
        String[] reportInfo = new String[0];
        uri.getUri();
        // Each checkbox appends its index 0 to 2 to "211&hd=".
        String ghostscript = Integer.toString(211)
                + '&' + "hd" + '=';
        uri.getGroupDialog();
        // Post-increment writes the opening div at level 0 and its contents at level 1. Line 188
        // steps back to 0 for the closing tag.
        indent(out, indStr, indLevel++);
        out.append("<div id=\"").append(DHTMLConstant.DLGNAMES[39])
                .append("\" style=\"width: 240px; height: 135px; display: block;\">");
        checkbox(uri, indStr, indLevel, 22, 12, 50, null, null, null, null,
                false, uri.checkBox(ghostscript + 0), "Filter", out);
        checkbox(uri, indStr, indLevel, 22, 72, 50, null, null, null, null,
                false, uri.checkBox(ghostscript + 1), "Sort", out);
        checkbox(uri, indStr, indLevel, 22, 132, 95, null, null, null, null,
                false, uri.checkBox(ghostscript + 2), "Parameter", out);
        button(indStr, indLevel, 70, 23, 50, "", "Submit0", "OK",
                uri.dialogOK(Integer.toString(210)), out);
        button(indStr, indLevel, 70, 93, 50, "", "Submit1", "Cancel", uri
                .dialogCancel(), out);
        button(indStr, indLevel, 70, 163, 50, "", "Submit2", "Help", getHelpAction(uri, 148), out);
        indLevel--;
        indent(out, indStr, indLevel);
        out.append("</div>");
        return out;
    }

    /**
     * Builds the Page Setup dialog in one of three forms: onClient, showFrame for printing with
     * page range and copies, or a read-only view closed by OK.
     */
    public StringBuffer getPageInfoDlg(RptRuntimeInfo uri, String indStr,
            int indLevel, boolean onClient, boolean enableBtn,
            boolean showFrame, int top, int minTop, int pageWidth) {
        StringBuffer out = new StringBuffer(2048);
        String ghostscript = uri.listChangedScript();
        String Document = uri.blurLink();
        String Info = uri.getTfKeyupScript();
        int imgLeft = 0;
        // Browsers 1 to 4 get every top coordinate in the Page Setup panels shifted up 20px. For
        // example, the Type row moves from 22 to 2.
        switch (uri.getBrowserName()) {
        case 1:
        case 2:
        case 3:
        case 4:
            imgLeft = -20;
            break;
        default:
            break;
        }
        int indLev = beginDialog(uri, indStr, indLevel, (showFrame ? DHTMLConstant.DLGNAMES[40]
                : DHTMLConstant.DLGNAMES[17]),
                top, minTop, (showFrame ? 450 : -1), pageWidth, "Page&nbsp;Setup",
                 enableBtn ? "block" : "none", false,showFrame ?"dialog":"dialog", out);
        // ------ panel 1
        if(enableBtn){
        // The Paper, Orientation and Margin panels are emitted only in the non-framed layout.
        if (!showFrame) {
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append(showFrame ? 10 : 11)
                    .append("px; left: 10px; width: 210px; height: 120px;\">");
            indent(out, indStr, indLev++);
            out.append("<legend id=\"legendbox\">Paper");
            indLev--;
            indent(out, indStr, indLev);
            out.append("</legend>");
            PropertyInfo pageType = this.getPropertyInfo("PageType",uri);
            // PageType's value must be an Integer here, or the cast throws.
            int selection = ((Integer)pageType.value).intValue();
            label(uri, indStr, indLev, 22 + imgLeft, 12, 40, "Type:", out);
            selectBoxEnabled(indStr, indLev, 22 + imgLeft, 62, 90, pageType.name, null, pageType.valueList,
                    ((Integer)pageType.value).intValue(), null, ghostscript, onClient, out);
            
            PropertyInfo val = this.getPropertyInfo("Width",uri);
            label(uri, indStr, indLev, 54 + imgLeft, 12, 40, "Width:", out);
            // width and height are editable only for the custom paper type (53)
            addTextField(indStr, indLev, 54 + imgLeft, 62, 90, val.value.toString(), null,
                    val.name, null, (showFrame || selection != 53),
                    null,  Document ,Info, null, out);
            label(uri, indStr, indLev, 54 + imgLeft, 158, 40, "Inches", out);
            
            val = this.getPropertyInfo("Height",uri);
            label(uri, indStr, indLev, 86 + imgLeft, 12, 40, "Height:", out);
            addTextField(indStr, indLev, 86 + imgLeft, 62, 90, val.value.toString(), null, val.name,
                    null, (showFrame || selection != 53), null,
                    Document,Info, null, out);
            label(uri, indStr, indLev, 86 + imgLeft, 158, 40, "Inches", out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");
            // ------ panel 2
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append(showFrame ? 10 : 11)
                    .append("px; left: 230px; width: 210px; height: 120px;\">");
            indent(out, indStr, indLev++);
            out.append("<legend id=\"legendbox\">Orientation");
            indLev--;
            indent(out, indStr, indLev);
            out.append("</legend>");
            indent(out, indStr, indLev);
            String rela = "relative";
            // Browser 0 positions the orientation images absolutely and all others relatively.
            if (uri.getBrowserName() == 0)
                rela = "absolute";
            val = this.getPropertyInfo("Orientation",uri);
            // Orientation "0" means portrait. Both images are always written and only one is
            // displayed, so switching orientation just swaps their display styles.
            boolean selectedPT = val.value.toString().equals("0");
            out.append("<img id=\"").append("imgPort").append(
                    "\" style=\"position: ").append(rela).append("; top: ")
                    .append(47 + imgLeft).append(
                            "px; left: 22px; display:").append(
                            selectedPT ? "block" : "none").append(";\"").append(
                            " src=\"").append(getImgSrc(uri, "portrait.gif"))
                    .append(" \">");
            indent(out, indStr, indLev);
            out.append("<img id=\"").append("imgLand").append(
                    "\" style=\"position:").append(rela).append("; top: ")
                    .append(47 + imgLeft).append(
                            "px; left: 22px; display:").append(
                            selectedPT ? "none" : "block").append(";\"").append(
                            " src=\"").append(getImgSrc(uri, "landscape.gif"))
                    .append(" \">");
                radioOption(uri, indStr, indLev, 32 + imgLeft, 72, 100, 25, "fl",
                        null, "Portrait", selectedPT, !onClient, uri
                                .getOrientationClick("0"), "Portrait", out);
                radioOption(uri, indStr, indLev, 64 + imgLeft, 72, 100, 25, "fl",
                        null, "Landscape", !selectedPT, !onClient, uri
                                .getOrientationClick("1"), "Landscape", out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");
            // ------ panel 3
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append(showFrame ? 142 : 143)
                    .append("px; left: 10px; width: 430px; height: 92px;\">");
            indent(out, indStr, indLev++);
            out.append("<legend id=\"legendbox\">Margin");
            indLev--;
            indent(out, indStr, indLev);
            out.append("</legend>");
            val = this.getPropertyInfo("TopMargin",uri);            
            label(uri, indStr, indLev, 22 + imgLeft, 12, 40, "Top:", out);
            // The margin fields take !onClient in the slot where width and height take the
            // non-custom test, so margins follow the same rule and are editable only on the
            // client.
            addTextField(indStr, indLev, 22 + imgLeft, 62, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null, out);
            label(uri, indStr, indLev, 22 + imgLeft, 158, 40, "Inches", out);
            val = this.getPropertyInfo("LeftMargin",uri);
            label(uri, indStr, indLev, 22 + imgLeft, 229, 40, "Left:", out);
            addTextField(indStr, indLev, 22 + imgLeft, 279, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null, out);
            label(uri, indStr, indLev, 22 + imgLeft, 375, 40, "Inches", out);
            val = this.getPropertyInfo("BottomMargin",uri);            
            label(uri, indStr, indLev, 54 + imgLeft, 12, 40, "Bottom:", out);
            addTextField(indStr, indLev, 54 + imgLeft, 62, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null,
                    out);
            label(uri, indStr, indLev, 54 + imgLeft, 158, 40, "Inches", out);
            val = this.getPropertyInfo("RightMargin",uri);
            label(uri, indStr, indLev, 54 + imgLeft, 229, 40, "Right:", out);
            addTextField(indStr, indLev, 54 + imgLeft, 279, 90, val.value.toString(), null, val.name,
                    null, !onClient, null,Document, Info,null,
                    out);
            label(uri, indStr, indLev, 54 + imgLeft, 375, 40, "Inches", out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");
        }
		// Client-side buttons sit at top 241, just below the Margin panel, which ends at 143 + 92
		// = 235. They always target DLGNAMES[17], whatever showFrame is.
		if (onClient) {
                button(indStr, indLev, 241, 188, 80, "", "Submit0", "OK",
                    uri.getPageFldOK(DHTMLConstant.DLGNAMES[17]), out);
            button(indStr, indLev, 241, 274, 80, "", "Submit1", "Cancel", uri
                    .dlgCancel(DHTMLConstant.DLGNAMES[17]), out);
            button(indStr, indLev, 241, 360, 80, "", "Submit2", "Help", getHelpAction(uri, 183),
                    out);
        } else if (showFrame) {
            // for multiple pages function
            indent(out, indStr, indLev++);
            out  .append("<fieldset class=\"fieldsetblock\" style=\"top: ")
                    .append( 10)
                    .append("px; left: 10px; width: 210px; height: 92px;\">");
            indent(out, indStr, indLev);
            out.append("<legend id=\"legendbox\">Page&nbsp;Range").append("</legend>");
            // The radio values 0, 1 and 2 match uri.offset, which decides the checked one. Current
            // Page and Pages from receive getPageTotal() == 1 where All receives false.
            radioOptionDiv(uri, indStr, indLev, 20 + imgLeft, 12, 100, 20, null, "pageRange",
                    null, Integer.toString(0),
                    uri.offset == 0, false, uri.changeValue(216 + "&"
                            + "val"), "All", out);
            radioOptionDiv(uri, indStr, indLev, 42 + imgLeft, 12, 100, 20, null, "pageRange",
                    null, Integer.toString(1),
                    uri.offset == 1, uri.getPageTotal() == 1, uri
                            .changeValue(216 + "&" + "val"), "Current&nbsp;Page", out);
            boolean selectedPT = uri.offset == 2;
            radioOptionDiv(uri, indStr, indLev, 64 + imgLeft, 12, 78, 20, "pageFT", "pageRange",
                    null, Integer.toString(2),
                    selectedPT, uri.getPageTotal() == 1, uri.changeValue(216 + "&" + "val"),
                    "Pages&nbsp;from", out);
            // The from and to fields default to 1 and getPageTotal(), and take !selectedPT like
            // the margin fields take !onClient. Their handlers differ only by the "&ty=A" suffix
            // on the from field.
            addTextField(indStr, indLev, 64 + imgLeft, 90, 45, Integer.toString(1),
                    null, "prtFrom", null, !selectedPT, null, uri
                            .printPageChange(Integer.toString(219)
                                    + "&"  + "ty" + "=A"), uri
                            .printPageKeyUp(Integer.toString(219)
                                    + "&"  + "ty" + "=A"), null, out);
            label(uri, indStr, indLev, 64 + imgLeft, 140, 14, "to", out);
            addTextField(indStr, indLev, 64 + imgLeft, 155, 45, Integer.toString(uri
                    .getPageTotal()), null, "prtTo", null, 
                    !selectedPT, null, uri
                            .printPageChange(Integer
                                    .toString(219)), uri
                            .printPageKeyUp(Integer
                                    .toString(219)), null, out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");

            // the following is multiple copys
            indent(out, indStr, indLev++);
            out
                    .append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(10)
                    .append("px; left: 230px; width: 210px; height: 92px;\">");
            indent(out, indStr, indLev);
            out.append("<legend id=\"legendbox\">Copies").append("</legend>");
            label(uri, indStr, indLev, 22, 12, 80, "Number&nbsp;of&nbsp;copies:", out);
            // Shows uri.currentReport as the copy count, with handlers keyed by "217".
            addTextField(indStr, indLev, 22, 132, 50, Integer.toString(uri.currentReport),
                   null, "id", null, false, null, uri
                            .printCopiesChange(Integer
                                    .toString(217)), uri
                            .printCopiesKeyUp(Integer
                                    .toString(217)), null, out);
            indLev--;
            indent(out, indStr, indLev);
            out.append("</fieldset>");

            indent(out, indStr, indLev);
            if (uri.getBrowserName() == 0)
                button(indStr, indLev, 115, 10, 80, "", "Submit2", "Page&nbsp;Setup",
                    uri.getPrintScript(), out);
            button(indStr, indLev, 115, 188, 80, "", "Submit0", "OK", uri
                    .printOK(), out);
            button(indStr, indLev, 115, 274, 80, "", "Submit1", "Cancel", uri
                    .dialogCancel(), out);
            button(indStr, indLev, 115, 360, 80, "", "Submit2", "Help", getHelpAction(uri,
                    186), out);
        } else {
            // Neither client nor framed: the dialog offers only an OK that closes the window.
            button(indStr, indLev, 266, 185, 80, "", "Submit0", "OK",
                    "window.close()", out);
        }
      }

        // Closes the div from openTitledDialog in every case, including when enableBtn left it
        // empty.
        indLev--;
        indent(out, indStr, indLev);
        out.append("</div>");
        return out;
    }

	/*
	 * 
	 * Utility Methods
	 */
	// Writes the "Colors" dialog with red, green and blue sliders.
	StringBuffer getColorDlg(RptRuntimeInfo info, String prefix,
			int startIndex, Color color) {
		// Returns the whole dialog markup. When the dialog is hidden, only the empty outer
		// container with display none is written, so the dialog div still exists in the page.
		StringBuffer html = new StringBuffer(4096);
		DialogInfo dialog = info.getGroupDialog();
		boolean show = dialog.isShow(0);
		// A null color falls back to the property's stored value. If the property is changed by
		// another control, color stays null and the "Current" swatch gets no background.
		if (color == null) {
			JetProperty property = info.designInfo.getTargetObject()
					.nameToProperty(dialog.fieldName);
			if (!property.isChangeByOther())
				color = (Color) property.getObject();
		}
		// Outer dialog container
		startIndex = beginDialog(info, prefix, startIndex, DHTMLConstant.DLGNAMES[0], 0, 0, -1,
				-1, "Colors", show ? "block" : "none", false, "dialog", html);
		if (show) {
			// Red
			label(info, prefix, startIndex, 11, 12, 35, "Red:", html);
			// Each slider is a 200px strip with scrollable overflow. Its 445px-wide child is what
			// gives it a scroll range, and scrolling passes the strip to colorScroll with its
			// paired text field's name.
			indent(html, prefix, startIndex++);
			html
					.append("<div id=\"")
					.append("slideRed")
					.append(
							"\" style=\"position: absolute; top: 11px; left: 62px; width: 200px; height: 5px; background-color: red; overflow-x: scroll;\" onscroll=\"colorScroll(this, '")
					.append("moreClrRed").append("')\">");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 141px; left: 10px; width: 445px;\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			// GREEN
			label(info, prefix, startIndex, 46, 12, 50, "Green:", html);
			indent(html, prefix, startIndex++);
			html
					.append("<div id=\"")
					.append("slideGreen")
					.append(
							"\" style=\"position: absolute; top: 46px; left: 62px; width: 200px; height: 5px; background-color: red; overflow-x: scroll;\" onscroll=\"colorScroll(this, '")
					.append("moreClrGreen").append("')\">");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 141px; left: 10px; width: 445px;\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			// BLUE
			label(info, prefix, startIndex, 81, 12, 50, "Blue:", html);
			indent(html, prefix, startIndex++);
			html
					.append("<div id=\"")
					.append("slideBlue")
					.append(
							"\" style=\"position: absolute; top: 81px; left: 62px; width: 200px; height: 5px; background-color: red; overflow-x: scroll;\" onscroll=\"colorScroll(this, '")
					.append("moreClrBlue").append("')\">");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 141px; left: 10px; width: 445px;\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			// Red
			addTextField(prefix, startIndex, 9, 267, 35, 0, "0", null, "moreClrRed",
					null, false, null, info.getRGBBlur("slideRed"),
					"if ( event.keyCode == '13' ){this.blur();this.focus();}",
					null, null, null, null, null, html);
			// GREEN
			addTextField(prefix, startIndex, 44, 267, 35, 0, "0", null,
					"moreClrGreen", null, false, null, info
							.getRGBBlur("slideGreen"),
					"if ( event.keyCode == '13' ){this.blur();this.focus();}",
					null, null, null, null, null, html);
			// BLUE
			addTextField(prefix, startIndex, 79, 267, 35, 0, "0", null, "moreClrBlue",
					null, false, null, info.getRGBBlur("slideBlue"),
					"if ( event.keyCode == '13' ){this.blur();this.focus();}",
					null, null, null, null, null, html);
			// New Color
			label(info, prefix, startIndex, 136, 12, 50, "Color:", html);
			label(info, prefix, startIndex, 136, 62, 136, "0x000000",
					"colorValue", html);
			html
					.append(
							"<div style=\"position: absolute; top: 130px; left: 230px; width: 50px; height: 50px; border: 1px solid black;\">");
			indent(html, prefix, startIndex);
			html
					.append("<div id=\"newColor\" style=\"position: absolute; top: 0px; left: 0px; width: 100%; height: 24px; background-color: #000000;\"></div>");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 24px; left: 0px; width: 100%; height: 24px;");
			if (color != null)
				html.append(" background-color: ").append(toHexColor(color));
			html.append("\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			label(info, prefix, startIndex, 136, 240, 50, "New", html);
			indent(html, prefix, startIndex++);
			label(info, prefix, startIndex, 161, 240, 50, "Current", html);
			// Button of the dialog.
			horizontalLine(prefix, startIndex, 186, html);
			button(prefix, startIndex, 192, 132, 80, null, null, "OK", info
					.getMoreClrOK(), html);
			button(prefix, startIndex, 192, 222, 80, null, null, "Cancel", info
					.dlgCancel(DHTMLConstant.DLGNAMES[0]), html);
		}
		// Closes the outer dialog div opened by beginDialog. The indent depth must return to that
		// div's level.
		indent(html, prefix, --startIndex);
		html.append("</div>");
		return html;
	}

	String scriptEnd(boolean client) {
		if (client)
			return "\n\t</script>";
		return "\n\t</TEXTAREA>";
	}

	/**
	 * With dhtmlJspUrl "/app" and htmlPrefix "r1" this gives "/app/r1/images/". An empty prefix
	 * gives "/app/images/".
	 */
	public String getImgSrcPath(RptRuntimeInfo reportInfo) {
		String base = reportInfo.dhtmlJspUrl + "/";
		if (reportInfo.htmlPrefix.length() > 0)
			return base + reportInfo.htmlPrefix + "/images/";
		return base + "images/";
	}

    public StringBuffer getPropChart(RptRuntimeInfo rri, String locale, int rowOrigin)
    {
        StringBuffer buf = new StringBuffer(4096);
        // Dialog index 23 is used for visibility, the dialog name and the button scripts; keep all
        // uses in step.
        boolean bShow = rri.getGroupDialog().isShow(23);
        int id;
        String[] emNames = new String[] { };
        String[] chartPane = new String[] { "Chart&nbsp;Label", "Chart&nbsp;Area", "CoordinatePaper", "Wall", "Data&nbsp;Labels", "Lengend", "Axis" };
        String[] colorCom = new String[] { "Color"}; 
        String[] paneImg = null;
        String[] paneName = new String[] {"chartLabel", "chartArea", "chartCodtPaper", "chartWall", "chartDataLabel", "chartLegend", "chartAxis" };
        // chartPane, paneName and paneWidth are parallel arrays of 7. Entry i of each describes
        // the same tab, and i is the value compared with state.peek(0).
        int[] paneWidth = new int[] { 85, 80, 120, 40, 85, 65, 39};
        String[] labelPane = new String[] { "Label", "Font", "Patterns" };
        String[] labelPaneN = new String[] { "chartLabelLabel", "chartLabelFont", "chartLabelPatterns" };
        String[] axisPane = new String[] { "AxisX", "AxisY", "AxisZ" };
        String[] axisPaneN = new String[] { "chartAxisX", "chartAxisY", "chartAxisZ" };
        // The 562 x 346 size is passed to both getDialogPosition and beginDialog; change them
        // together so the computed position fits the drawn frame.
        final Point pptn = getDialogLocation(rri, 562, 346); 
        int rowMove = 0;
        // opens the dialog frame; the contents are only written while the dialog is shown
        rowOrigin = beginDialog(rri, locale, rowOrigin, DHTMLConstant.DLGNAMES[23], pptn.y, pptn.x, 562, 346, "Chart&nbsp;Properties", bShow?"block":null, buf);
        
        // When the dialog is hidden, only the empty frame is emitted and no properties are read.
        if(bShow)
        {
            // The second entry of the group dialog's tab states holds this dialog's tab selection.
            // Index 0 is the selected top tab, matched against positions in paneName. Index 1 is
            // the selected inner tab, matched against positions in each inner strip. One inner
            // index is shared by every top tab.
            IntStack state = (IntStack)rri.getGroupDialog().groupList.elementAt(1);
            JetRptChartPlatform chart = ((JetRptChartPlatform)rri.designInfo.getCurrent()); 
            // With searchEnabled2, the chart comes from the session result's template rather than
            // the designer selection. That object is also the key for chartId below.
            if (rri.searchEnabled2)
            {
                JRObjectResult jroz = (JRObjectResult)rri.getGroupMap().get(rri.htmlInfo.displayText);
                chart = ((JetRptChartPlatform)(JetObject)jroz.getTemplate()); 
            }
            // objectIds maps a report object to the id used in the client-side edit scripts.
            // Chart, legend and paper each have their own entry.
            String chartId = (String)rri.designInfo.objectIds.get(chart);
            int type = ((Integer)(getPropertyInfo("Type", rri).value)).intValue();
            // The stored chart type is reduced to its effect value. Only 0 (2D paper) and 4096
            // (X/Y/Z axes) are tested below.
            type = ChartTypeInfo.getEffect(type);
            JetRptChartLegend legd = chart.getLegend();
            String legendId = (String)rri.designInfo.objectIds.get(legd);
            // Effect 0 edits the 2D paper, any other effect edits the 3D paper. posp is used both
            // as the id target for the CoordinatePaper and Wall tabs and as the source of the axis
            // and wall properties.
            JetObject posp = type == 0 ? (JetObject)chart.get2DPaper() : (JetObject)chart.get3DPaper();
            String sId = (String)rri.designInfo.objectIds.get(posp);
            // The top strip sits at row 25 and the tab panel starts at row 44, directly below it.
            // The inner strips and panels use rows 2 and 21 relative to the inset.
            drawTabStrip(rri, locale, rowOrigin, null, 25, 8, 564, chartPane, paneWidth, paneName, state.peek(0), rri.getTabSheetScript(1, 0), buf);
            
            // id is the current nesting depth, used for indentation. beginPanel, beginTabPage and
            // each indent(buf, locale, id++) before an opening div go one level deeper. Every
            // closing div must pair with a --id, or the indentation of all later pages drifts.
            id = beginTabPanel(rri, locale, rowOrigin, null, 44, 8, 544, 251, buf);
            // Inner index 0 selects the Label page of this strip, "chartLabelLabel".
            id = beginTabSheet(locale, id, "chartLabel", state.peek(1) == 0, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, labelPane, new int[] {90, 90, 90}, labelPaneN, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginTabPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            drawChartLabelPages(rri, locale, id, buf); 
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            // Tab pages are written in a different order from the strip (Label, CoordinatePaper,
            // Area, ...). Visibility comes only from comparing against the paneName position, so
            // the index here must stay 2, not the output position.
            id = beginTabSheet(locale, id, "chartCodtPaper", state.peek(0) == 2, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] { "Patterns"}, new int[] {90}, new String[] {"chartCodtPaperPatterns"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginTabPanel(rri, locale, id, null, 21, 4, 520, 209, buf);
            // The only page of a single-tab strip, so it is always visible regardless of the inner
            // index.
            id = beginTabSheet(locale, id, "chartCodtPaperPatterns", true, buf); 
            // Changes on the CoordinatePaper page are sent to the paper object's id. The Area page
            // re-targets them to the chart and the Legend page to the legend, so comAct, TFBlur
            // and TFKayup must be reassigned before each page that edits a different object.
            String comAct = rri.propSelCombo(sId);
            String TFBlur = rri.propTFBlur(sId);
            String TFKayup = rri.propTFKeyup(sId);
            
            PropertyInfo pi;
            pi = getPropertyInfo("BorderStyle", rri);
            label(rri, locale, id, 12, 12, 90, "BorderStyle:", null, buf);
            // The cast requires the property value to be an Integer; any other type throws
            // ClassCastException here.
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getPropertyInfo("PenStyle", rri);
            label(rri, locale, id, 44, 12, 90,  "PenStyle:", null, buf);
            selectBox(locale, id, 44, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            
            pi = getPropertyInfo("PenColor", rri);
            label(rri, locale, id, 12, 260, 85, "PenColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 355, 150 , null, pi, buf);
            
            pi = getPropertyInfo("PenThickness", rri);
            label(rri, locale, id, 44, 260, 85, "PenThickness:", null, buf);
            // A null property value would throw here, because the text field is filled from
            // toString().
            addTextField(locale, id, 44, 355, 150, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);

            pi = getPropertyInfo("FillPattern", rri);
            label(rri, locale, id, 76, 12, 125, "FillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 94, 143, "id", "name", colorCom, 0, null, null, false, buf);
            label(rri, locale, id, 76, 260, 85, "BackgroundColor:", null, buf);

            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabSheet(locale, id, "chartArea", state.peek(0) == 1, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] { "Patterns", "DataSource"}, new int[] { 90, 90}, new String[] {"chartAreaPatterns", "chartAreaDataSource"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginTabPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            id = beginTabSheet(locale, id, "chartAreaPatterns", state.peek(1) == 0, buf);
            comAct = rri.propSelCombo(chartId);
            TFBlur = rri.propTFBlur(chartId);
            TFKayup = rri.propTFKeyup(chartId);
            
            pi = getPropertyInfo("BorderStyle", rri);
            label(rri, locale, id, 12, 12, 90, "BorderStyle:", null, buf);
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getPropertyInfo("PenStyle", rri);
            label(rri, locale, id, 44, 12, 90,  "PenStyle:", null, buf);
            selectBox(locale, id, 44, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            
            pi = getPropertyInfo("PenColor", rri);
            label(rri, locale, id, 12, 260, 85, "PenColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 355, 150 , null, pi, buf);
            
            pi = getPropertyInfo("PenThickness", rri);
            label(rri, locale, id, 44, 260, 85, "PenThickness:", null, buf);
            addTextField(locale, id, 44, 355, 150, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);

            label(rri, locale, id, 76, 12, 125, "FillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 94, 143, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getPropertyInfo("BackgroundColor", rri);
            label(rri, locale, id, 76, 260, 85, "BackgroundColor:", null, buf);
            drawColorCombo(rri, locale, id, 76, 375, 120 , null, pi, buf);
            // Same effect as indent(buf, locale, --id). It closes only the Patterns page so the
            // DataSource page is written at the same depth inside the panel.
            id--;
            indent(buf, locale, id);
            buf.append("</div>");
            // Inner index 1 matches the second entry of this page's strip, "chartAreaDataSource".
            id = beginTabSheet(locale, id, "chartAreaDataSource", state.peek(1) == 1, buf);
            pi = getPropertyInfo("StartOffset(1st Data Set)", rri);
            label(rri, locale, id, 12, 12, 170, "StartOffset(1st.Data.Set):", null, buf);
            drawNumberCombo(rri, locale, id, 12, 182, 150 , null, pi, buf);

            pi = getPropertyInfo("EndOffset(1st Data Set)", rri);
            label(rri, locale, id, 44, 12, 170, "EndOffset(1st.Data.Set):", null, buf);
            drawNumberCombo(rri, locale, id, 44, 182, 150 , null, pi, buf);

            pi = getPropertyInfo("StartOffset(2nd Data Set)", rri);
            label(rri, locale, id, 76, 12, 170, "StartOffset(2st.Data.Set):", null, buf);
            drawNumberCombo(rri, locale, id, 76, 182, 150 , null, pi, buf);

            pi = getPropertyInfo("EndOffset(2nd Data Set)", rri);
            label(rri, locale, id, 108, 12, 170, "EndOffset(2st.Data.Set):", null, buf);
            drawNumberCombo(rri, locale, id, 108, 182, 150 , null, pi, buf);

            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabSheet(locale, id, "chartWall", state.peek(0) == 3, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] {"Patterns"}, new int[] {90}, new String[] {"chartWallPatterns"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            // This page uses a plain div instead of beginPanel, so the id++ is needed to keep the
            // depth count equal to what beginPanel would return.
            indent(buf, locale, id++);
            buf.append("<div style=\"position: absolute; top: 21px; left: 4px; width: 520px; height: 209px; ")
                .append("border-width: 1px;\">");
            
            id = beginTabSheet(locale, id, "chartWallPatterns", true, buf); 
            comAct = rri.propSelCombo(sId);
            TFBlur = rri.propTFBlur(sId);
            TFKayup = rri.propTFKeyup(sId);            
            label(rri, locale, id, 12, 12, 115, "XYWallFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 12, 127, 80, "id", "name", colorCom, 0, null, null, false, buf);
            // Wall properties are read from the paper object, not the selected chart, via
            // getObjectPropertyInfo.
            pi = getPropertyInfo("XYWallBackgroundColor", rri, posp);
            label(rri, locale, id, 12, 225, 155, "XYWallBackgroundColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 380, 123, null, pi, buf);
            
            label(rri, locale, id, 44, 12, 115, "YZWallFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 44, 127, 80, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getPropertyInfo("YZWallBackgroundColor", rri, posp);
            label(rri, locale, id, 44, 225, 155, "YZWallBackgroundColor:", null, buf);

            pi = getPropertyInfo("FloorFillPattern", rri, posp);
            label(rri, locale, id, 76, 12, 115, "FloorFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 127, 80, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getPropertyInfo("FloorBackgroundColor", rri, posp);
            label(rri, locale, id, 76, 225, 155, "FloorBackgroundColor:", null, buf);

            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabSheet(locale, id, "chartDataLabel", state.peek(0) == 4, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] {"Label"}, new int[] {90}, new String[] {"chartDataLabelLabel"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginTabPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            // Single-tab strip, so the page is always visible.
            id = beginTabSheet(locale, id, "chartDataLabelLabel", true, buf);

            pi = getPropertyInfo("LabelValue", rri, posp);
            label(rri, locale, id, 12, 12, 90, "LabelValue:", null, buf);
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getPropertyInfo("LabelPosition", rri, posp);
            label(rri, locale, id, 12, 260, 92,  "LabelPosition:", null, buf);
            selectBox(locale, id, 12, 358, 150, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            id--;
            indent(buf, locale, id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            
            id = beginTabSheet(locale, id, "chartLegend", state.peek(0) == 5, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] {"Font", "Patterns", "Placement"}, new int[] {90, 90, 90}, 
                new String[] {"chartLegendFont", "chartLegendPatterns", "chartLegendPlacement"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginTabPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            // Inner indexes 0, 1 and 2 match Font, Patterns and Placement in this strip's order.
            id = beginTabSheet(locale, id, "chartLegendFont", state.peek(1) == 0, buf);
            comAct = rri.propSelCombo(legendId);
            TFBlur = rri.propTFBlur(legendId);
            TFKayup = rri.propTFKeyup(legendId);            
            // Legend properties are read from the legend object, matching the legendId the edits
            // are sent to.
            pi = getPropertyInfo("FontFace", rri, legd);
            label(rri, locale, id, 12, 12, 85, "FontFace:", null, buf);
            propertyCombo(rri, locale, id, 12, 80, 150, pi, buf);

            pi = getPropertyInfo("FontStyle", rri, legd);
            label(rri, locale, id, 44, 12, 85, "FontStyle:", null, buf);
            selectBox(locale, id, 44, 80, 150, null, null, emNames, 0, null, null, buf); 
            
            pi = getPropertyInfo("FontSize", rri, legd);
            label(rri, locale, id, 76, 12, 82, "FontSize:", null, buf);
            addTextField(locale, id, 76, 80, 148, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);
            
            pi = getPropertyInfo("FontUnderline", rri, legd);
            label(rri, locale, id, 108, 12, 100, "FontUnderline:", null, buf);
            selectBox(locale, id, 108, 112, 118, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            
            pi = getPropertyInfo("FontStrikeThrough", rri, legd);
            label(rri, locale, id, 12, 260, 125, "FontStrikeThrough:", null, buf);
            selectBox(locale, id, 12, 385, 123, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
 
            pi = getPropertyInfo("FontSpecialEffect2", rri, legd);
            label(rri, locale, id, 44, 260, 115, "FontSpecialEffect2:", null, buf);
            selectBox(locale, id, 44, 385, 123, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
 
            pi = getPropertyInfo("FontFillPattern", rri, legd);
            label(rri, locale, id, 76, 260, 115, "FontFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 363, 145, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getPropertyInfo("FontColor", rri, legd);
            label(rri, locale, id, 108, 260, 85, "FontColor:", null, buf);
            drawColorCombo(rri, locale, id, 108, 337, 130 , null, pi, buf);

            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabSheet(locale, id, "chartLegendPatterns", state.peek(1) == 1, buf);
            pi = getPropertyInfo("BorderStyle", rri, legd);
            label(rri, locale, id, 12, 12, 90, "BorderStyle:", null, buf);
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getPropertyInfo("PenStyle", rri, legd);
            label(rri, locale, id, 44, 12, 90,  "PenStyle:", null, buf);
            selectBox(locale, id, 44, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getPropertyInfo("PenColor", rri, legd);
            label(rri, locale, id, 12, 260, 85, "PenColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 355, 150 , null, pi, buf);

            pi = getPropertyInfo("PenThickness", rri, legd);
            label(rri, locale, id, 44, 260, 85, "PenThickness:", null, buf);
            addTextField(locale, id, 44, 355, 150, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);

            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabSheet(locale, id, "chartLegendPlacement", state.peek(1) == 2, buf);
            pi = getPropertyInfo("Layout", rri, legd);
            label(rri, locale, id, 12, 12, 70, "Layout:", null, buf);
            selectBox(locale, id, 12, 80, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            id--;
            indent(buf, locale, id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            id = beginTabSheet(locale, id, "chartAxis", state.peek(0) == 6, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            // effect 4096 shows the X/Y/Z axes, all others X/Y1/Y2
            if(type == 4096)
                drawTabStrip(rri, locale, id, null, 2, 4, 520, axisPane, new int[] { 90, 90, 90}, axisPaneN, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            else
                drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] { "AxisX", "AxisY1", "AxisY2" }, new int[] { 90, 90, 90}, new String[] {"chartAxisX", "chartAxisY1", "chartAxisY2"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            // From here rowOrigin is reused as the depth counter for the axis pages. Each axis
            // page is drawn at this same depth.
            rowOrigin = beginTabPanel(rri, locale, id, null, 21, 4, 520, 209, buf);

            // The X axis always uses drawAxisPage. Value axes use drawValueAxisPage.
            drawAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "X", "chartAxisX", new String[] { "chartAxisXPatterns", "chartAxisXScale", "chartAxisXFont", "chartAxisXAlign"}, buf);           
            
            // This test must match the strip choice above. The page ids passed here
            // ("chartAxisY"/"chartAxisZ" or "chartAxisY1"/"chartAxisY2") have to equal the strip's
            // tab names, or no page gets shown for a tab.
            if(type == 4096)
            {
                drawValueAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Y", "chartAxisY", new String[] { "chartAxisYPatterns", "chartAxisYScale", "chartAxisYFont", "chartAxisYAlign"}, buf);
                drawAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Z", "chartAxisZ", new String[] { "chartAxisZPatterns", "chartAxisZScale", "chartAxisZFont", "chartAxisZAlign"}, buf);
            }
            else
            {
                drawValueAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Y1", "chartAxisY1", new String[] { "chartAxisY1Patterns", "chartAxisY1Scale", "chartAxisY1Font", "chartAxisY1Align"}, buf);
                drawValueAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Y2", "chartAxisY2", new String[] { "chartAxisY2Patterns", "chartAxisY2Scale", "chartAxisY2Font", "chartAxisY2Align"}, buf);
            }
            // Four closes: the axis panel, the inset div, the chartAxis tab page and the outer
            // panel opened before the first tab page. This leaves rowOrigin at the dialog frame's
            // depth for the buttons.
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            // The OK and Cancel scripts are bound to the dialog name at index 23, the same index
            // used for isShow and beginDialog.
            button(locale, rowOrigin, 308, 100, 80, 22, null, null, "OK", rri.propOK(DHTMLConstant.DLGNAMES[23]), buf);
            button(locale, rowOrigin, 308, 241, 80, 22, null, null, "Cancel", rri.propCancel(DHTMLConstant.DLGNAMES[23]), buf);
            button(locale, rowOrigin, 308, 382, 80, 22, null, null, "Help", null, buf);
        }
        // Closes the dialog frame from beginDialog. It runs whether or not the dialog is shown, so
        // the frame is always balanced.
        indent(buf, locale, --rowOrigin);
        buf.append("</div>");
        return buf;
    }

	/*
	 * Builds the DHTML markup for the report viewer's dialogs, navigation bar and toolbar buttons, and
	 * writes the parameter stylesheet. Every builder keeps its indent calls balanced so that nested
	 * tags line up.
	 */

    /**
     * Emits the group filter dialog only when dialog 35 is shown, and otherwise returns an empty
     * buffer. The dialog is 808 by 220 pixels.
     */
    public StringBuffer getInsertGrpFilter(RptRuntimeInfo info,
                                           String action,
                                           int ind) {
        StringBuffer buff = new StringBuffer(4096);
        int width = 808;
        if (info.getGroupDialog().isShow(35)) {
            Point s = getDialogLocation(info, width, 220);
            int x = s.x;
            int y = s.y;
            // The position goes to beginDialog as y before x. The returned indent opens the
            // dialog's div, and line 66 steps back one level before closing it.
            ind = beginDialog(info, action, ind, DHTMLConstant.DLGNAMES[35],
                    y, x, width, 220, "&nbsp;Group&nbsp;Filter", null, buff);
            label(info, action, ind, 30, 17, 90, "Logic:", null, null, null, 11, buff);
            label(info, action, ind, 30, 62, 90, "Function:", null, null, null, 11, buff);
            label(info, action, ind, 30, 120, 90, "Field Name:", null, null, null, 11, buff);
            label(info, action, ind, 30, 306, 90, "Field Name:", null, null, null, 11, buff);
            label(info, action, ind, 30, 391, 90, "Operator:", null, null, null, 11, buff);
            label(info, action, ind, 30, 451, 90, "Value:", null, null, null, 11, buff);
            label(info, action, ind, 30, 570, 90, "Page:", null, null, null, 11, buff);
            label(info, action, ind, 30, 660, 90, "Option:", null, null, null, 11, buff);
            label(info, action, ind, 30, 731, 90, "More:", null, null, null, 11, buff);

            buff.append(getChars(getGrpFlt(info, action, ind)));

            button(action, ind, 178, 80, 100, null, null, "OK", null, buff);
            button(action, ind, 178, 250, 100, null, null,
                    "Cancel", info.dlgCancel(DHTMLConstant.DLGNAMES[35]), buff);
            button(action, ind, 178, 420, 100, null, null, "Help", null, buff);

            indent(buff, action, --ind);
            buff.append("</div>");
        }
        return buff;
    }

    /**
     * Returns null when there are no tokens. Otherwise each row starts with the header "Drill
     * Value" followed by that token's values.
     */
    public String[][] getDrillValues(RptRuntimeInfo curInfo) {
        String[] keys = curInfo.getGroupByNames();
        Hashtable chacheHash = curInfo.getCache();
        Enumeration enumeration;
        String curKey = null;

        String[][] valName = null;

        int tokenLen = keys.length;
        if (tokenLen > 0) {
            if (curInfo.htmlInfo.engine.hasPageSecurity()) {
                valName = new String[tokenLen][];
                // Under page security the values come from the cache entry whose key equals the
                // token. A token with no cache entry leaves its row null.
                for (int i = 0; i < tokenLen; i++) {
                    enumeration = chacheHash.keys();
                    while (enumeration.hasMoreElements()) {
                        String key = (String) enumeration.nextElement();
                        if (key.equals(keys[i])) {
                            curKey = key;
                            Vector vcol = (Vector) chacheHash.get(curKey);
                            String[] valnames = new String[vcol.size() + 1];
                            valnames[0] = "Drill Value";
                            for (int j = 0; j < vcol.size(); j++)
                                valnames[j + 1] = (String) vcol.elementAt(j);
                            valName[i] = valnames;
                        }
                    }
                }
                return valName;
            } else {
                Group group = curInfo.getCurrentGroup();

                Vector[] groupVector = new Vector[tokenLen];
                Vector[] parseVector = new Vector[tokenLen];
                // Level 0 is seeded from the current group, and addMidGroupChildren fills each next level from
                // the one before it, so the levels must be built in order.
                groupVector[0] = getMidGroupChildren(group);
                valName = new String[tokenLen][];

                for (int i = 1; i < groupVector.length; i++) {
                    groupVector[i] = new Vector();
                }
                for (int i = 0; i < groupVector.length - 1; i++) {
                    addMidGroupChildren(groupVector[i], groupVector[i + 1]);
                }
                for (int i = 0; i < groupVector.length; i++) {
                    int size = groupVector[i].size();
                    parseVector[i] = new Vector();
                    for (int j = 0; j < size; j++) {
                        String obj = ((Group) groupVector[i].elementAt(j)).getGroupName().toString();
                        // Duplicate group names are dropped and first-seen order is kept. For
                        // example, groups named A, A, B give the row {"Drill Value", "A", "B"}.
                        if (!parseVector[i].contains(obj))
                            parseVector[i].addElement(obj);
                    }
                }
                for (int i = 0; i < parseVector.length; i++) {
                    int size = parseVector[i].size();
                    String[] valnames = new String[size + 1];
                    valnames[0] = "Drill Value";
                    for (int j = 0; j < size; j++)
                        valnames[j + 1] = (String) parseVector[i].elementAt(j);
                    valName[i] = valnames;
                }
                return valName;
            }
        } else {
            return valName;
        }
    }

    public String getPageNavBtn(String userAgent, String action, int ind) {
        RptRuntimeInfo info = getRuntimeInfo(userAgent);
        if (info != null) {
            StringBuffer sb = new StringBuffer(128);

            int curpn = info.getPageNumber();
            int totalpn = info.getPageTotal();

            indent(sb, action, ind);
            sb.append("<div id=\"navibar\"><table>");
            indent(sb, action, ++ind);
            sb.append("<tr>");

            indent(sb, action, ++ind);
            // First and prev are disabled on page 1, and next and last when the current page
            // equals the total. With one page all four are disabled.
            sb.append(navbarBtn(info, "first", "first", curpn == 1, "firstPage()",
                    getImgSrc(info, "first.gif"), 7, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append(navbarBtn(info, "prev", "prev", curpn == 1, "prevPage()",
                    getImgSrc(info, "prev.gif"), 5, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append(navbarBtn(info, "next", "next", curpn == totalpn, "nextPage()",
                    getImgSrc(info, "next.gif"), 5, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append(navbarBtn(info, "last", "last", curpn == totalpn, "lastPage()",
                    getImgSrc(info, "last.gif"), 7, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append("<td nowrap></td>");
            indent(sb, action, ind);
            sb.append("<td>&nbsp;Page&nbsp; </td>");

            indent(sb, action, ind);
            // The box holds at most two characters. Each key press sends action 31 with the typed
            // page as pn.
            sb.append("<td><input id=\"pagenumber\" type=\"text\" class=\"textbox\" value=\"").
                    append(curpn).append("\" size=\"5\" maxlength=\"2\"").
                    append(" onkeyup=\"pageNumber(this, 'connect','").
                    append(31).append("&pn=', event);\"></td>");

            indent(sb, action, ind);
            sb.append("<td>of</td><td nowrap id=\"totalpage\">").append(totalpn).append(" </td>");
            indent(sb, action, --ind);
            sb.append("</tr>");

            indent(sb, action, --ind);
            sb.append("</table></div>");

            return sb.toString();
        }
        return "";
    }

    /**
     * The class is "toggled" when fl is true and "tbbtn" otherwise. Portal becomes the onclick
     * script.
     */
    public String toolbarBtn(String portal, String imgsrc, String alt, String divID, boolean fl, int w, int h) {
        StringBuffer sb = new StringBuffer(1024);
        sb.append("<div id=\"").append(divID).append("\" ").
                append("class=\"").append(fl ? "toggled" : "tbbtn").append("\"").
                append("onMouseOver=\"menuOn(this)\"").
                append("onMouseOut=\"menuOff(this)\"").
                append("onMouseDown=\"btnDown(this)\"").
                append("onMouseUp=\"btnUp(this)\"").
                append("onclick=\"").append(portal).append("\">").
                append("<img class=\"imgbtn\" src=\"").append(imgsrc).
                append("\" alt=\"").append(alt).append("\"").
                append(" width=\"").append(w).append("\" height=\"").
                append(h).append("\"").
                append(" align=\"middle\" style=\"cursor:pointer;\"></div>");
        return sb.toString();
    }

    /**
     * Draws a zero-height line div at the given top offset.
     */
    void menuSeparator(String action, int ind, int height, StringBuffer sb) {
        indent(sb, action, ind);
        sb.append("<div id=\"hline\" style=\"height: 0px;top: ").
                append(height).
                append("px;\">").
                append("</div>");
    }

    /**
     * Lays out one row per parameter, 30 pixels apart: a prompt, an optional text field and a
     * drop-down. It then writes param.css into the directory curInfo.runtimeDir, replacing any
     * earlier file.
     */
    StringBuffer writeParamStyles(RptRuntimeInfo curInfo, String action, int ind, int top, int left, StringBuffer sb) throws IOException {
        String p = null;
        String v = null;
        DHtmlInfo dHtmlInfo = curInfo.htmlInfo;
        int dl = -1;
        int dv = -1;
        int ival = -1;
        String[] vals = new String[0];
        String[] pmpts = new String[dHtmlInfo.paramDescs.length];
        String[] values = new String[dHtmlInfo.paramDescs.length];

        int DEFAULT_WIDTH_PARAM = 100;
        int index = 0;
        int width_param = -1;
        boolean haspv = false;
        if (sb == null) sb = new StringBuffer(4096);
        for (int i = 0; i < dHtmlInfo.paramDescs.length; i++) {
            // Request fragment "234&ty=<i>" identifies the parameter. The text field adds "&val"
            // to it.
            p = new StringBuffer().append(Integer.toString(234)).
                    append('&').append("ty").append('=').append(i).toString();
            ParamDesc pd = dHtmlInfo.paramDescs[i];
            v = pd.getPrompt();
            // Falls back to the parameter name when the prompt is null or empty.
            if (v == null || v.length() == 0) v = pd.getName();
            label(curInfo, action, ind, top, left, -2, v, null, null, null, null, -1, "none", false, "prompt", sb);
            String defVal = pd.getDefaultValue();
            Vector values1 = pd.getDefaultValues();
            // Only non-column parameters get a text field and add their default value to the width
            // measurement. Column parameters add "" instead.
            if (!pd.isColumn()) {
                values[i] = defVal;
                haspv = true;
                String fieldId = "pval_" + String.valueOf(i);
                addTextField(action, ind, true, top, -2, -1, -1,
                        pd.getValueMeaning(), null, fieldId, null, false, null,
                        curInfo.changeValue(new StringBuffer().append(p).
                                append('&').append("val").toString()),
                        curInfo.getOnKeyUp(new StringBuffer().append(p).
                                append('&').append("val").toString()),
                        null, null, null, null, null, "pvalue", sb);
            } else
                values[i] = "";
            Vector displayval = pd.getDisplayValues(dHtmlInfo.engine.getLocale());
            index = 0;
            int vsize = values1.size();
            int psize = displayval.size();
            // Sized to the larger of the default and display lists. Slots past the display values
            // stay null.
            vals = new String[vsize > psize ? vsize : psize];
            displayval.copyInto(vals);
            Vector values2 = displayval;
            int j = 0;
            // The selected index stays 0 unless a display value equals the default, ignoring case.
            while (j < vals.length) {
                if (defVal.equalsIgnoreCase((String) values2.elementAt(j))) {
                    index = j;
                    break;
                }
                j++;
            }
            selectBoxWithClassName(action, ind, top, -2, -1,
                    new StringBuffer().append("sval_").append(i).toString(),
                    null, vals, index, null, curInfo.chgParamVal(p), true, true,
                    null, "pvalues", sb);

            int w1 = measureWidth(vals, "Verdana", Font.PLAIN, 11, 1.1F);
            // The drop-down column is as wide as the widest measured list over all parameters.
            width_param = width_param > w1 ? width_param : w1;
            pmpts[i] = v;
            top += 30;
        } // end of For

        ival = measureWidth(pmpts, "Verdana", Font.PLAIN, 11, 1F);
        dl = measureWidth(values, "Verdana", Font.PLAIN, 11, 1F);
        try {
            PrintWriter writer = new PrintWriter(new FileOutputStream(
                    new File(curInfo.runtimeDir, "param.css")));
            writer.println(new StringBuffer().
                    append(".prompt{position: absolute; height: 18px; width: ").
                    append(ival).
                    append("px; font-family: Tahoma, Verdana, Arial, Helvetica, sans-serif; font-size: 11px; border-width: 1px;").
                    append("border-style: none; border-color: #888888;}").toString());

            // Columns sit left to right with 5-pixel gaps. With left 10, prompt width 80 and value
            // width 120, the values start at 95 and the lists at 220.
            int leftVal = left + ival + 5;
            // When text fields exist but every default measures 0 pixels wide, the value column
            // falls back to 100 pixels.
            if (haspv && dl == 0) {
                dl = DEFAULT_WIDTH_PARAM;
            }
            writer.println(new StringBuffer().
                    append(".pvalue{position: absolute; height: 18px; left: ").
                    append(leftVal).
                    append("px; width: ").append(dl).
                    append("px; font-family: Tahoma, Verdana, Arial, Helvetica, sans-serif; font-size: 11px; background-color: #f4f4f4;").
                    append("border-width: 1px; border-color: #D4D0C8;}").toString());

            leftVal += dl + 5;
            writer.println(new StringBuffer().
                    append(".pvalues{position: absolute; height: 20px; left: ").
                    append(leftVal).
                    append("px; width: ").append(width_param).
                    append("px; font-family: Tahoma, Verdana, Arial, Helvetica, sans-serif; font-size: 11px;}").toString());

            writer.close();
        } catch (Exception f) {
            f.printStackTrace();
        }
        return sb;
    } // end of method writeParamStyles

    /**
     * Get matching field names according the current selection.
     *
     * @return the matching field names.
     */
    String[] getMatchingFieldNames(RptRuntimeInfo info, String oids) {
        // Results are cached per dialog under the property's class name plus the formula string.
        // Properties of the same class share an entry, and the cached array itself is returned to
        // every caller.
        DialogInfo dialog = info.getGroupDialog();
        JetObject jobj;

        if (info.getGroupDialog().fixedLayout) {
            jobj = info.designInfo.curObj;
        } else {
            jobj = info.designInfo.getCurrent();
        }
        JetProperty property = jobj == null ? null : jobj.nameToProperty(oids);
        // An unknown property yields an empty array, which is not cached.
        if (property == null) return new String[0];

        String formulas = getEnclosingGroupBy(info.designInfo.curObj);
        String codes = property.getClass().getName();
        Vector cFields;

        if (formulas != null && formulas.trim().length() > 0)
            codes = new StringBuffer().append(codes).append(formulas).toString();
        String[] fields = (String[]) dialog.cacheMap.get(codes);
        if (fields != null) return fields;

        int[] sqltypes = property.getMatchingSqlType();
        JetRptDataSource source = info.getReportPanel().getDataSource();
        int count;

        // Get normal formulas of the same type or a group function with or without group by field first.
        Vector formus = source.getAllFomulasInCurQuery();
        Vector fldName = new Vector();
        Object temp = null;

        count = (formus == null) ? 0 : formus.size();
        for (int i = 0; i < count; i++) {
            JetUFormula formu = (JetUFormula) formus.elementAt(i);
            if (formu instanceof JetUSummary) {
                cFields = formu.getGroupByVector();
                int ln = (cFields == null) ? 0 : cFields.size();
                // Summaries are removed unless their group-by matches. With no formula string,
                // only summaries without a group-by are kept. With one, only summaries grouped by
                // exactly that single field, ignoring case, are kept.
                if ((ln == 0 && formulas != null) || (ln != 0 && formulas == null) || ln > 1
                        || (formulas != null && !formulas.equalsIgnoreCase(cFields.elementAt(0).toString()))) {
                    formus.removeElement(formu);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot.
                    i--;
                    count--;
                }
            } else {
                DbColDesc desc = formu.getColDesc();
                if (desc != null) {
                    int type = desc.getSqlType();
                    for (int j = 0; j < sqltypes.length; j++) {
                        if (sqltypes[j] == type) {
                            fldName.addElement(((JetUDBTreeNode) formu).getResourceName());
                            break;
                        }
                    }
                }
            }
        }

        int type;

        // Get other formulas
        Vector sums;

        sums = source.getSummariesInCurQuery();
        count = (sums == null) ? 0 : sums.size();

        for (int i = 0; i < count; i++) {
            JetUSummary sum = (JetUSummary) sums.elementAt(i);
            String group = sum.getGroupByFld();
            if (equalsIgnoreCaseOrEmpty(formulas, group)) {
                JetUFormula formu = (JetUFormula) sum;
                DbColDesc desc = formu.getColDesc();
                if (desc != null) {
                    type = desc.getSqlType();
                    // Break adds each name at most once per loop. Across loops duplicates are not
                    // removed, and the order is formulas, then summaries, then columns.
                    for (int j = 0; j < sqltypes.length; j++) {
                        if (sqltypes[j] == type) {
                            fldName.addElement(((JetUDBTreeNode) sum).getResourceName());
                            break;
                        }
                    }
                }
            }
        }

        // Get columns of all available queries.
        try {
            sums = source.getAllColumnsInCurQry();
            count = (sums == null) ? 0 : sums.size();

            for (int i = 0; i < count; i++) {
                Object column = sums.elementAt(i);
                // Only database fields are considered here.
                if (!(column instanceof JetUDBField)) continue;
                type = ((JetUDBField) column).getSqlType();
                for (int j = 0; j < sqltypes.length; j++) {
                    if (sqltypes[j] == type) {
                        fldName.addElement(((JetUResourceEntity) column).getResourceName());
                        break;
                    }
                }
            }
        } catch (CannotFindQuery ex) {
            // do nothing
        } catch (UserException ex) {
            // do nothing
        } catch (InvalidEntityException ex) {
            // do nothing
        }

        fields = new String[fldName.size()];
        fldName.copyInto(fields);

        // Save the result to cache
        dialog.cacheMap.put(codes, fields);
        return fields;
    }

    /**
     * These overloads look up the runtime info for the user agent and delegate.
     */
    public StringBuffer getUserbar(String userAgent, String action, int ind, int maxInd) {
        return getUserbar(getRuntimeInfo(userAgent), action, ind, maxInd);
    }

    public StringBuffer getUserbar(String userAgent, String action, int ind, int maxInd,
                                   int dhtmlWidth, int dhtmlHeight, int bodyWidth) {
        return getUserbar(getRuntimeInfo(userAgent), action, ind, maxInd, dhtmlWidth, dhtmlHeight, bodyWidth);
    }

    public StringBuffer getToolbar(String userAgent, String action, int ind, int maxInd) {
        return getToolbar(getRuntimeInfo(userAgent), action, ind, -1, maxInd, -1, -1, null);
    }

    public StringBuffer getToolbar(String userAgent, String action, int ind, int maxInd,
                                   int dhtmlWidth, int dhtmlHeight, int bodyWidth) {
        return getToolbar(getRuntimeInfo(userAgent), action, ind, maxInd, dhtmlWidth, dhtmlHeight, bodyWidth, null);
    }

  /**
   * Builds the main toolbar left to right. segLeft starts at -1, and each block adds its leading
   * gap, places its control, adds the control's width and draws a separator at the new segLeft.
   * Moving a block therefore shifts every later block.
   */
  public StringBuffer getToolbar(String infoId, String runtimeId, int indentSpaces, int top, String name) {
    StringBuffer buffer = new StringBuffer(1024);
    RptRuntimeInfo info = getRuntimeInfo(infoId);
    int segLeft = -1;
    // Set on info before any markup is written, so it is set even for an empty toolbar.
    info.toolbarRendered = true;

    // bundled reports cannot be refreshed, nor saved without a report path
    if (info.htmlInfo.reportPanel.isBundled()) {
      // This must run before the toolbar item loop below, because item 8 is filtered on
      // refreshEnabled. The change also stays on info for later rendering.
      info.refreshEnabled = false;
    }
    // A forced save keeps saving available even for a bundled report with no report path.
    if (!info.saveForced && info.htmlInfo.reportPanel.isBundled() && info.htmlInfo.groupKey == null) {
      info.saveResultEnabled = false;
    }
    comment(buffer, runtimeId, indentSpaces, "Toolbar");

    // The whole bar is displayed only when groupNavEnabled is set, but its content is still built
    // when it is hidden.
    int indentLevel = bar(runtimeId, indentSpaces, (name != null && name.length() != 0) ? name : "toolbar", segLeft,
        top, -1, info.compactToolbar ? info.compactBarHeight : info.toolbarHeight, null, -1,
        info.groupNavEnabled ? "block" : "none",
        info.compactToolbar ? "bar" : "toolbar",
        buffer);

    // Compact bars use the base image folder. Full-size bars use the "large/" subfolder under it.
    String imgPath = getImgSrcPath(info) + (info.compactToolbar ? "" : "large/");
    // Full-size controls sit 3px lower than compact ones.
    int topOffset = info.compactToolbar ? 0 : 3;

    if (info.tocEnabled) {
      segLeft += 5;
      toggleButton(info, runtimeId, indentLevel, segLeft, null, null, info.tocVisible,
          true, "showInfoPanel('tocbrowser', 'imgtoccheck', " + 46 + ",'" + "tocBtn" + "')",
          null, null,
          "tocBtn", imgPath + "index.gif", "Table of Contents",
          buffer);
      segLeft += 23;
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
    }

    if (info.menuEnabled) {
      segLeft += 5;
      buffer.append(getChars(getNewMenubar(infoId, runtimeId, indentLevel, segLeft,
          info.compactToolbar ? -1 : info.renderMode == 0 ? 0 : 0, -1,
          info.compactToolbar ? info.compactBarHeight : info.toolbarHeight - 4, null)));
      segLeft += 55;
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
    }

    if (info.zoomEnabled) {
      segLeft += 5;
      zoomSelect(info, runtimeId, indentLevel, 1 + topOffset, segLeft, buffer);
      segLeft += 68;
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
    }

    // Offsets from a starting segLeft s: first at s+10, prev at s+30, next at s+54, last at s+74,
    // page field at s+98, "of" at s+162, total at s+181 and the separator at s+211.
    if (info.navEnabled) {
      int currentPage = info.getPageNumber();
      int totalPages = info.getTotalPages();

      segLeft += 10;
      // First and Previous are disabled on page 1. Next and Last are disabled when the current
      // page equals the total, so a one-page report disables all four.
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != 1,
          info.getFirstPage(), null, null, "first", imgPath + "vcrhome.gif", "First Page", buffer);
      segLeft += 20;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != 1,
          info.getPrevPage(), null, null, "prev", imgPath + "vcrprev.gif", "Previous Page", buffer);
      segLeft += 24;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != totalPages,
          info.getNextPage(), null, null, "next", imgPath + "vcrnext.gif", "Next Page", buffer);
      segLeft += 20;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, topOffset, null, null, currentPage != totalPages,
          info.getLastPage(), null, null, "last", imgPath + "vcrend.gif", "Last Page", buffer);
      segLeft += 24;

      // Browser 0 gets a field that also filters pasted input. Browsers 1 to 4 get the plain
      // field. Any other value gets no page field, yet the "of" label still lands at the same
      // offset.
      switch (info.getBrowserName()) {
        case 0:
          addTextField(runtimeId, indentLevel, true, 1 + topOffset, segLeft, 50, 0, Integer.toString(info.getPageNumber()),
              "right", "pagenumber", null, totalPages == 1, null, null, info.checkPageNumber(), info.filterPaste(),
              info.getPageNumberChange(), null, null, null, null, null, "textfield", buffer);
          break;
        case 1:
        case 2:
        case 3:
        case 4:
          addTextField(runtimeId, indentLevel, true, 1 + topOffset, segLeft, 50, 0, Integer.toString(info.getPageNumber()),
              "right", "pagenumber", null, totalPages == 1, null, null, info.checkPageNumberOther(),
              info.getPageNumberChange(), null, null, null, null, null, "textfield", buffer);
          break;
        default:
          break;
      }

      segLeft += 64;
      // The label drops 2px lower in render mode 0.
      label(info, runtimeId, indentLevel, info.renderMode == 0 ? 4 + topOffset : 2 + topOffset, segLeft, 15, "of",
          "lblof", null, null, null, -1, "none", false, "label", buffer);
      segLeft += 19;
      label(info, runtimeId, indentLevel, info.renderMode == 0 ? 4 + topOffset : 2 + topOffset, segLeft, 50,
          Integer.toString(totalPages), "totalpage", null, null, null, -1, "none", false, "label", buffer);
      segLeft += 30;
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
    }

    int[] items = info.detailRows;
    if (items != null) {
      for (int index = 0; index < items.length; index++) {
        // item 8 is only shown when refreshing is enabled
        if (items[index] != 8 || info.refreshEnabled) {
          // drawToolbarItem receives the position in the array, not the item code, and returns the
          // next segLeft.
          segLeft = drawToolbarItem(buffer, infoId, runtimeId, indentLevel, segLeft, index);
        }
      }
    }

    // indexOf gives -1 when htmlInfo is not in the list.
    int detailIndex = info.infoList.indexOf(info.htmlInfo);
    // && binds tighter than ||. The detail buttons show when the current report is past the first
    // of several, or whenever detailNavEnabled is set.
    if (info.infoList.size() > 1 && detailIndex > 0 || info.detailNavEnabled) {
      segLeft += 10;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, 1 + topOffset, null, null,
          info.getDetailIndex() != info.getFirstDetailIndex(),
          info.getPrevDetail(), null, null, "preD", getImgSrc(info, "moveup.gif"), "Previous Detail Report",
          buffer);
      segLeft += 25;
      toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, 1 + topOffset, null, null,
          info.getDetailIndex() != info.getLastDetailIndex(),
          info.getNextDetail(), null, null, "nextD", getImgSrc(info, "movedown.gif"), "Next Detail Report",
          buffer);
      segLeft += 28;
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
    }

    if ((info.toolbarFlags & 0x1000) == 4096) {
      // A separator is drawn before Help as well as after it.
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
      segLeft += info.compactToolbar ? 5 : 10;
      indent(buffer, runtimeId, indentLevel);
      if (info.compactToolbar) {
        // A "helpMethod" entry in customMethods replaces the default help script.
        if (!info.customMethods.containsKey("helpMethod")) {
          toggleButton(info, runtimeId, indentLevel, segLeft, null, null, false, true, getHelpAction(info, 182), null, null,
              "toolbarhelp", imgPath + "help.gif", "Help", buffer);
        } else {
          toggleButton(info, runtimeId, indentLevel, segLeft, null, null, false, true,
              (String) info.customMethods.get("helpMethod"), null, null,
              "toolbarhelp", imgPath + "help.gif", "Help", buffer);
        }
        segLeft += 23;
      } else {
        String overScript = "buttonOn(this)";
        String outScript = "buttonOff(this)";
        getHelpAction(info, 182);
        String helpScript;
        if (!info.customMethods.containsKey("helpMethod")) {
          helpScript = getHelpAction(info, 182);
        } else {
          helpScript = (String) info.customMethods.get("helpMethod");
        }
        // The full-size help button is 40px wide and swaps its look on hover.
        menuBarButton(infoId, runtimeId, indentLevel, segLeft, 40, overScript, outScript, helpScript, 0, "Help",
            "toolbarhelp", null, buffer);
        segLeft += 44;
      }
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
    }

    if ((info.toolbarFlags & 0x800) == 2048) {
      segLeft += 5;
      // An "exitMethod" entry in customMethods replaces the default exit script.
      if (!info.customMethods.containsKey("exitMethod")) {
        toggleButton(info, runtimeId, indentLevel, segLeft, null, null, false, true, info.getQuitScript(), null, null,
            "closereport", imgPath + "closetoolbar.gif", "Exit", buffer);
      } else {
        toggleButton(info, runtimeId, indentLevel, segLeft, null, null, false, true,
            (String) info.customMethods.get("exitMethod"), null, null,
            "closereport", imgPath + "closetoolbar.gif", "Exit", buffer);
      }
      segLeft += 23;
      verticalLine(runtimeId, indentLevel, segLeft, buffer);
    }

    // This closes the div opened by bar(). bar() returned a level one deeper than the opening tag.
    indentLevel--; indent(buffer, runtimeId, indentLevel);
    buffer.append("</div>");
    return buffer;
  }

  public StringBuffer getToolbar(RptRuntimeInfo info, String runtimeId,
      int indentSpaces, int top) {
    // Left, width and height are passed as -1 and the name as null, so the bar gets the id
    // "toolbar".
    return getToolbar(info, runtimeId, indentSpaces, -1, top, -1, -1, null);
  }

  public StringBuffer getUserbar(RptRuntimeInfo info, String runtimeId,
      int indentSpaces, int top) {
    // The bar spans the canvas width at a fixed height of 18px.
    return getUserbar(info, runtimeId, indentSpaces, 0, top,
        info.canvasWidth, 18);
  }

  public StringBuffer getUserbar(RptRuntimeInfo info, String runtimeId,
                int indentSpaces, int left, int top, int width,
                int height) {
    StringBuffer buffer = new StringBuffer(2048);
    comment(buffer, runtimeId, indentSpaces, "User bar");

    int indentLevel = indentSpaces;

    indent(buffer, runtimeId, indentLevel++);
    buffer.append("<div id=\"").append("userbar");
    buffer.append("\" style=\"left: ").append(left);
    buffer.append("px; top: ").append(top);
    buffer.append("px; width: ");
    appendSize(buffer, width);
    buffer.append("; height: ");
    appendSize(buffer, height);

    String reportFile = info.htmlInfo.groupKey;
    // With the design flag set, htmlInfo.groupKey (the report path) must be non-null. The file name is replaced by the
    // instance name plus ".cls", keeping the directory and its trailing slash. For example,
    // "a/b/r.cls" becomes "a/b/<inst>.cls". With no slash the result is just "<inst>.cls".
    if (info.hasDesignFlag()) {
      reportFile = reportFile.substring(0, reportFile.lastIndexOf("/") + 1);
      reportFile += ((JetRptGroupPanel) info.getFirstEditor().getReport()).getInstName()
          + ".cls";
    }
    buffer.append("; display: ").append(info.defaultViewOn ? "block" : "none").append(";\">");

    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;");
    buffer.append("<B>User</B>:&nbsp;" + info.userName);
    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    buffer.append("<B>Catalog</B>:&nbsp;" + info.customTitle);
    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    buffer.append("<B>Report</B>:&nbsp;" + reportFile);
    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

    indentLevel--;
    indent(buffer, runtimeId, indentLevel);
    buffer.append("</div>");
    return buffer;
  }

  /**
   Create a toolbar to include resort/refilter components.
   */
  public StringBuffer getToolbar(
      RptRuntimeInfo info, String runtimeId, int indentSpaces, int left, int top,
      int width, int height, String name) {
    StringBuffer buffer = new StringBuffer(2048);
    comment(buffer, runtimeId, indentSpaces, "Toolbar");

    int indentLevel = bar(runtimeId, indentSpaces, (name != null && name.length() != 0)? name : "toolbar", left,
        top, width, height, null, -1,
        info.groupNavEnabled ? "block" : "none",
        buffer);

    // When groupNavEnabled is false, only an empty hidden div is emitted.
    if (info.groupNavEnabled) {
      int segLeft = 0;

      if (info.detailRows == null && info.saveResultEnabled) {
        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            info.showSaveDlg(), null,
            getImgSrc(info, "save.gif"),
            info.designMode ? "Save Report" : "Save Result",
            buffer);

        segLeft += 30;
        verticalLine(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.detailRows == null && info.printEnabled) {
        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            getPrintDialogAct(), "printBtn",
            getImgSrc(info, "print.gif"), "Print",
            buffer);
        segLeft += 30;
        verticalLine(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.detailRows == null && info.unredoEnabled) {
        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, info.hasUndo(),
            info.getMenuOffScript(), "undo", getImgSrc(info, "undo.gif"),
            "Undo", buffer);
        segLeft += 25;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, info.canRedo(),
            info.getMenuClickScript(), "redo", getImgSrc(info, "redo.gif"),
            "Redo", buffer);
      }

      // One separator follows the Undo/Redo pair. With the gaps that is 10 + 25 + 30 px in total.
      if (info.detailRows == null && info.unredoEnabled) {
        segLeft += 30;
        verticalLine(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.detailRows == null && info.tocEnabled) {
        segLeft += 10;

        toggleButton(info, runtimeId, indentLevel, segLeft, null, null, info.tocVisible,
            true, "showInfoPanel('tocbrowser', 'imgtoccheck', " + 46 + ",'" + "tocBtn" + "')",
            null, null,
            "tocBtn", getImgSrc(info, "showside.gif"), "Table of Contents",
            buffer);

        segLeft += 30;
        verticalLine(runtimeId, indentLevel, segLeft, buffer);
      }

      if (info.detailRows == null && info.searchEnabled) {
        int searchFlag = info.getSearchFlag();

        segLeft += 10;

        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            info.showFindDlg(), null,
            getImgSrc(info, "search.gif"), "Search",
            buffer);

        segLeft += 25;
        // Find Previous is disabled while bit 0x10 of the search flag is set. Find Next is
        // disabled while bit 0x1 is set.
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null,
            (searchFlag & 0x10) != 16,
            info.menuOffScript(true), "findprev",
            getImgSrc(info, "searchprev.gif"),
            "Find Previous", buffer);

        segLeft += 25;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null,
            (searchFlag & 1) != 1,
            info.menuOffScript(false), "findnext",
            getImgSrc(info, "searchnext.gif"),
            "Find Next", buffer);

        segLeft += 30;
        verticalLine(runtimeId, indentLevel, segLeft, buffer);
      }

      /** This feature is disabled in design mode
       */
      if (!info.designMode && info.detailRows == null) {
        boolean addGap = false;
        if (info.sortEnabled) {
          segLeft += 10;

          toggleButton(info, runtimeId, indentLevel, segLeft, null, null, info.isSortLocked(),
              true, "showInfoPanel('info_sort', 'imgsortcheck', " + 46 + ",'" + "sortBtn" + "')",
              null, null,
              "sortBtn", getImgSrc(info, "sort.gif"), "Sort",
              buffer);
          addGap = true;
        }

        if (info.filterEnabled) {
          // The 25px step clears the sort button when it is present. Otherwise 10px is the normal
          // leading gap.
          segLeft += info.sortEnabled ? 25 : 10;

          toggleButton(info, runtimeId, indentLevel, segLeft, null, null, info.isDirty(),
              true, "showInfoPanel('info_filter', 'imgfiltercheck', " + 46 + ",'" + "filterBtn" + "')",
              null, null,
              "filterBtn", getImgSrc(info, "filter.gif"), "Filter",
              buffer);
          addGap = true;
        }

        // Sort and Filter share one trailing separator, which is drawn only if either was shown.
        if (addGap) {
          segLeft += 30;
          verticalLine(runtimeId, indentLevel, segLeft, buffer);
        }


        if (info.refreshEnabled) {
          segLeft += 10;
          toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
              info.getSrcScript(), null,
              getImgSrc(info, "refreshdata.gif"), "Refresh",
              buffer);
        }
        if (info.resetEnabled) {
          // Same spacing rule as Sort/Filter: 25px after Refresh, 10px when Refresh is absent.
          segLeft += (info.refreshEnabled ? 25 : 10);
          toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
              info.setSrcToFrame(), null,
              getImgSrc(info, "refresh.gif"), "Reset",
              buffer);
        }

        if (info.refreshEnabled || info.resetEnabled) {
          segLeft += 30;
          verticalLine(runtimeId, indentLevel, segLeft, buffer);

        }
      }
      // once customized, the tools chosen in the Customize Toolbar dialog, in their order, instead
      int[] items = info.detailRows;
      for (int index = 0; items != null && index < items.length; index++)
        if (items[index] == 1) {
          segLeft += 10;
          zoomSelect(info, runtimeId, indentLevel, 1, segLeft, buffer);
          segLeft += 68;
        } else if (items[index] == 0 && info.tocEnabled) {
          segLeft += 10;
          toggleButton(info, runtimeId, indentLevel, segLeft, null, null, info.tocVisible, true,
              "showInfoPanel('tocbrowser', 'imgtoccheck', " + 46 + ",'" + "tocBtn" + "')", null, null,
              "tocBtn", getImgSrc(info, "showside.gif"), "Table of Contents", buffer);
          segLeft += 25;
        } else if (items[index] == 2) {
          // the navigation bar, shown or hidden as the View menu's Navigation Bar does
          segLeft += 10;
          toggleButton(info, runtimeId, indentLevel, segLeft, null, null, info.enableLinks, true,
              "showInfoPanel('navibar', 'imgnavicheck', " + 46 + ",'" + "naviBtn" + "')", null, null,
              "naviBtn", getImgSrc(info, "navigator.gif"), "Navigator", buffer);
          segLeft += 25;
        } else if (items[index] == 10 || items[index] == 11 || items[index] == 13 && info.lockEnabled || items[index] == 15) {
          // Help and Close (Exit) as the other toolbar draws them, Lock Screen as below, Report Style opens the style dialog
          segLeft += 10;
          toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
              items[index] == 10 ? getHelpAction(info, 182) : items[index] == 11 ? info.getQuitScript()
                  : items[index] == 13 ? info.showEmptyLockScreenScript() : info.showStyleDlg(null), null,
              getImgSrc(info, DHTMLConstant.ToolsImage[items[index]]), DHTMLConstant.TOOLS[items[index]], buffer);
          segLeft += 25;
        } else if (items[index] == 12) {
          // the menu bar's Report menu, opened from a title drawn as the menu bar draws its own
          segLeft += 10;
          topMenu(runtimeId, indentLevel, null, "reportsheet", segLeft, 45, "Menu", buffer);
          segLeft += 45;
        } else if (items[index] == 14 && info.skinEnabled) {
          segLeft += 10;
          label(info, runtimeId, indentLevel, 2, segLeft, 60, "Select Skin", "lblss", buffer);
          segLeft += 60;
          selectBox(runtimeId, indentLevel, 1, segLeft, 125, null, null, info.pageNames, info.sessionCount,
                  null, info.getSkinChange(), buffer);
          segLeft += 125;
        } else if (items[index] != 8 || info.refreshEnabled)
          segLeft = drawToolbarItem(buffer, info.getRuntimeId(), runtimeId, indentLevel, segLeft, index);
      if (info.detailRows == null && info.skinEnabled) {
        segLeft += 10;
        label(info, runtimeId, indentLevel, 2, segLeft, 60, "Select Skin", "lblss", buffer);
        segLeft += 60;
        selectBox(runtimeId, indentLevel, 1, segLeft, 125, null, null, info.pageNames, info.sessionCount,
                  null, info.getSkinChange(), buffer);
      }

      if (info.detailRows == null && info.lockEnabled) {
        // 135 spans the 125px skin select box plus a 10px gap.
        segLeft += 135;
        verticalLine(runtimeId, indentLevel, segLeft, buffer);

        segLeft += 10;
        toolbarButton(info.getRuntimeId(), runtimeId, indentLevel, segLeft, null, null, true,
            info.showEmptyLockScreenScript(), null,
            getImgSrc(info, "lock.gif"), "Lock Screen",
            buffer);
      }
    }
    indentLevel--; indent(buffer, runtimeId, indentLevel);
    buffer.append("</div>");
    return buffer;
  }


  /** The zoom list, 30% to 400%, at the place given. */
  private void zoomSelect(RptRuntimeInfo info, String runtimeId, int indentLevel, int top, int left, StringBuffer buffer) {
    selectGrid(runtimeId, indentLevel, top, left, 65, "zoom", null,
        new String[][]{{"30", "30%"}, {"50", "50%"}, {"75", "75%"}, {"100", "100%"}, {"125", "125%"},
            {"150", "150%"}, {"175", "175%"}, {"200", "200%"}, {"250", "250%"}, {"300", "300%"},
            {"350", "350%"}, {"400", "400%"}},
        info.getZoomIndex(), null, info.getZoomChange(), buffer);
  }

  public int getLabelSheet(RptRuntimeInfo info, String runtimeId, final int indentSpaces, final int top, final int left, final int width, final int height, final int mode, final StringBuffer dlgContentBuffer){
    // Mode 2 is passed through to openSheetDiv as a flag. The returned level is where the inner
    // div is written.
    int indent = beginTabSheet(runtimeId, indentSpaces, "crosLablSheet", mode == 2, dlgContentBuffer);
    indent(dlgContentBuffer, runtimeId, indent++);
    dlgContentBuffer.append("<div id=").append(26).append(" style=\"position: absolute; top: ");
    dlgContentBuffer.append(top);
    dlgContentBuffer.append("; left: ");
    dlgContentBuffer.append(left);
    dlgContentBuffer.append("px; width: ");
    dlgContentBuffer.append(width);
    dlgContentBuffer.append("px; height: ");
    dlgContentBuffer.append(height);
    dlgContentBuffer.append("px;\">");

    // The return value is unused. The call stays ahead of the read of info.designInfo below.
    info.getGroupDialog();
    // The design info's current object must be a JetRptCrosstab, or this cast throws.
    JetRptCrosstab crosstab = (JetRptCrosstab) info.designInfo.curObj;

    int topStart = 0;
    final int prefLabelWidth = 140;

    // Column titles start at the top of the sheet.
    indent = getLabelTable(info, crosstab.getColTextFields(), runtimeId, indent, topStart, 0, width, prefLabelWidth,
                "Column Title", "190&ty=3",
                "199&ty=0&row=",
                "199&ty=1", dlgContentBuffer);

    // Row titles start at a fixed 165px, so the column table must fit above that.
    indent = getLabelTable(info, crosstab.getRowTextFields(), runtimeId, indent, 165, 0, width, prefLabelWidth,
                "Row Title", "190&ty=4",
                "199&ty=2&row=",
                "199&ty=3", dlgContentBuffer);

    // This closes the inner div, then the sheet div opened by openSheetDiv. The level returned is
    // one below openSheetDiv's result.
    indent--;
    indent(dlgContentBuffer, runtimeId, indent);
    dlgContentBuffer.append("</div>");

    indent--;
    indent(dlgContentBuffer, runtimeId, indent);
    dlgContentBuffer.append("</div>");
    return indent;
  }

	/*
	 * Builds the DHTML markup for report dialogs, tab sheets and popup menus by appending to a
	 * caller-supplied or freshly created StringBuffer.
	 */

    /**
     * Writes the font tab sheet. Advanced mode lays out two columns (x=12 and x=250) of 32px rows.
     * Basic mode packs size and alignment into the top rows and puts the style flags in checkboxes
     * below them.
     */
    void fontTabSheet(RptRuntimeInfo OI,String ou,int lv,String dvid,boolean hite,StringBuffer buff,String t){
		OI.propSelCombo();
    	String changeType=OI.propTFBlur();
    	 String typekey_up=OI.propTFKeyup();
    	int ldi=beginTabSheet(ou,lv,dvid,hite,buff);
        PropertyInfo pinfo;	
        pinfo = getPropertyInfo("FontFace",OI);
        int cy=12;
    	label(OI,ou,ldi,cy,12,70,"Font:",buff);
    	propertyCombo(OI, ou, ldi, cy, 80, 150, pinfo, buff);
        if(OI.advanceUserEnabled){       	     
        	pinfo = getPropertyInfo("FontSize",OI);
            cy+=32;        
            label(OI,ou,ldi,cy,12,70,"Size:",buff);
            addTextField(ou, ldi, cy, 80, 130, pinfo.value.toString(), pinfo.name, changeType, typekey_up, buff);            
            pinfo = getPropertyInfo("Bold",OI);
            cy+=32;
            label(OI,ou,ldi,cy,12,70,"Bold:",buff);
            drawSmallCombo(OI, ou, ldi, cy, 80, 150, pinfo, buff);
            pinfo = getPropertyInfo("Italic",OI);
            cy+=32;
            label(OI,ou,ldi,cy,12,70,"Italic:",buff); 
            drawSmallCombo(OI, ou, ldi, cy, 80, 150, pinfo, buff);
            pinfo = getPropertyInfo("Underline",OI);
            cy+=32;
            label(OI,ou,ldi,cy,12,70,"Underline:",buff);
            drawSmallCombo(OI, ou, ldi, cy, 80, 150, pinfo, buff);            
            pinfo = getPropertyInfo("Alignment",OI);
            // The right column starts again at the top row, so cy is reset rather than continued.
            cy=12;
        	label(OI,ou,ldi,cy,250,70,"Alignment:",buff);
            String[][] values={{"3","LeftCenter"},{"4","CenterCenter"},{"5","RightCenter"},{"10","JustifyCenter"}};            
            // The property value must be an Integer, or this cast throws ClassCastException.
            int nd=(Integer)pinfo.value;            
            // Maps the stored alignment code to a combo index matching the order of values: 3,4,5
            // give 0,1,2 and 10 gives 3. Any other code falls back to index 0 (LeftCenter), so the
            // combo never gets an out-of-range index.
            if(nd>=3&&nd<=5){
            	nd-=3;
            }else if(nd==10){
            	nd=3;
            }else{
            	nd=0;
            }
            comboBox(ou, ldi, cy, 380, 130, pinfo.name, pinfo.name, values, nd,null,changeType, true, buff);
			pinfo = getPropertyInfo("StrikeOut",OI);
			cy+=32;                 
            label(OI,ou,ldi,cy,250,70,"Strike&nbsp;Out:",buff);   
            drawSmallCombo(OI, ou, ldi, cy, 380, 150, pinfo, buff);
            pinfo = getPropertyInfo("AutoFit",OI); 
            cy+=32;            
            label(OI,ou,ldi,cy,250,70,"Auto&nbsp;Fit:",buff);   
            drawSmallCombo(OI, ou, ldi, cy, 380, 150, pinfo, buff);
            pinfo = getPropertyInfo("WordWrap",OI);
            cy+=32;
            label(OI,ou,ldi,cy,250,70,"Word&nbsp;Wrap:",buff);
            drawSmallCombo(OI, ou, ldi, cy, 380, 150, pinfo, buff);
            pinfo = getPropertyInfo("TransWhileToHtml",OI); 
            cy+=32;            
            label(OI,ou,ldi,cy,250,70,"Convert&nbsp;to&nbsp;HTML:",buff);  
            drawSmallCombo(OI,ou, ldi, cy, 380, 150, pinfo, buff);
        }else{
            String falg="FontFace",dataList="FontFace";
            pinfo=getPropertyInfo(falg,OI);
            JetObject obj=OI.designInfo.curObj;
            JetProperty prop=obj.nameToProperty(dataList);
          	String mcc=OI.checkBoxClk_gry();
  
            pinfo = getPropertyInfo("FontSize",OI);    		    
            // Size sits one row below alignment. The field is drawn 2px higher than its label.
            label(OI,ou,ldi,cy+32,12,70,"Size:",buff);  
            addTextField(ou, ldi, cy+30, 80, 130, pinfo.value.toString(), pinfo.name, changeType, typekey_up, buff);
            
            pinfo = getPropertyInfo("Alignment",OI);
        	label(OI,ou,ldi,cy,300,70,"Alignment:",buff);
            String[][] values={{"3","LeftCenter"},{"4","CenterCenter"},{"5","RightCenter"},{"10","JustifyCenter"}};
            int nd=(Integer)pinfo.value;
            if(nd>=3&&nd<=5){
            	nd-=3;
            }else if(nd==10){
            	nd=3;
            }else{
            	nd=0;
            }
            comboBox(ou, ldi, cy, 380, 130, pinfo.name, pinfo.name, values, nd,null,changeType, true, buff);

            
            pinfo = getPropertyInfo("Bold",OI);    		    
            // When another setting controls this flag, the box is always drawn checked through the
            // overload with two extra flags, whatever the stored value is.
            if(obj.nameToProperty("Bold").isChangeByOther()==false){
	    		// The Integer value is used as an index into valueList, so it must lie within that
	    		// array. The box is checked only when that entry is exactly "true".
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou, ldi, cy+64, 12, 54,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Bold", buff);
    		}else{
	    		checkbox(OI,ou, ldi, cy+64, 12, 54,pinfo.name, null, pinfo.name, null,true, false, mcc,"Bold",true,true, buff);
	    	}
    		pinfo = getPropertyInfo("Italic",OI);
    		if(obj.nameToProperty("Italic").isChangeByOther()==false){
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou,ldi,cy+94, 12, 66, pinfo.name, null, pinfo.name, null,bl, false, mcc,"Italic", buff);
    		}else{
    			checkbox(OI,ou,ldi,cy+94, 12, 66, pinfo.name, null, pinfo.name, null,true, false, mcc,"Italic",true,true, buff);
	    	}
    		pinfo = getPropertyInfo("Underline",OI);
    		if(obj.nameToProperty("Underline").isChangeByOther()==false){
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou, ldi, cy+124, 12, 84,pinfo.name,null, pinfo.name, null,bl, false, mcc,"Underline",buff);
    		}else{
	    		checkbox(OI,ou, ldi, cy+124, 12, 84,pinfo.name,null, pinfo.name, null,true, false, mcc,"Underline",true,true,buff);
	    	}

    	    pinfo = getPropertyInfo("StrikeOut",OI);
    	    if(obj.nameToProperty("StrikeOut").isChangeByOther()==false){
            	boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
    	    	// The right-hand flag column starts at cy+34, just under the alignment combo, and
    	    	// steps by 30px, matching the left column's cy+64/94/124 spacing.
    	    	checkbox(OI,ou, ldi, cy+34, 300, 90,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Strike&nbsp;Out", buff);
    	    }else{
    	    	checkbox(OI,ou, ldi, cy+34, 300, 90,pinfo.name, null, pinfo.name, null,true, false, mcc,"Strike&nbsp;Out",true,true,buff);
    	    }
    	    pinfo = getPropertyInfo("AutoFit",OI);   
   		    prop=obj.nameToProperty("AutoFit");
   		    if(prop.isChangeByOther()==false){
    		    boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
    		    checkbox(OI,ou, ldi, cy+64, 300, 78,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Auto&nbsp;Fit", buff);
    	    }else{
    	    	checkbox(OI,ou, ldi, cy+64, 300, 78,pinfo.name, null, pinfo.name, null,true, false, mcc,"Auto&nbsp;Fit",true,true, buff);
    	    }       	    
    		pinfo = getPropertyInfo("WordWrap",OI);    		    	    	
    		prop=obj.nameToProperty("WordWrap");
    		if(prop.isChangeByOther()==false){
    		    boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou,ldi, cy+94, 300, 84,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Word&nbsp;Wrap", buff);
    	    }else{
    	    	checkbox(OI,ou,ldi, cy+94, 300, 84,pinfo.name, null, pinfo.name, null,true, false, mcc,"Word&nbsp;Wrap",true,true, buff);
    	    }
    		pinfo = getPropertyInfo("TransWhileToHtml",OI);    		    
    		prop=obj.nameToProperty("TransWhileToHtml");
    		if(prop.isChangeByOther()==false){
	    		boolean bl=pinfo.valueList[(Integer)pinfo.value].equals("true");
	    		checkbox(OI,ou,ldi, cy+124, 300, 130,pinfo.name, null, pinfo.name, null,bl, false, mcc,"Convert&nbsp;to&nbsp;HTML", buff);
    	    }else{
    	    	checkbox(OI,ou,ldi, cy+124, 300, 130,pinfo.name, null, pinfo.name, null,true, false, mcc,"Convert&nbsp;to&nbsp;HTML",true,true, buff);
    	    }
    	}
        // Steps back to the level returned by beginTabSheet, so the closing div lines up with its
        // opening tag.
        ldi--;
        indent(buff, ou, ldi);
        buff.append("</div>");
	}

    /**
     * Builds the export dialog for the given export type. The type is stored on OI before any part
     * of the dialog is rendered.
     */
    public StringBuffer getExpPanel(RptRuntimeInfo OI,String ou,int lv,int y,int type,String dvid){
    	StringBuffer buff=new StringBuffer(4 * 1024);
    	OI.exportType=OI.currentStyleType=type;
    	int helpId=149;
    	int ldi=beginDialog(OI,ou,lv,dvid,y,0,-1,-1,null,"block",false,buff);
    	getSaveRstParams(OI,ou,ldi,buff,y+15,type);
    	horizontalLine(ou,ldi,170,buff);
    	// Types 1 to 7 map to help ids 149 to 155 (148 + type). Any other type keeps the default
    	// 149.
    	switch(type){
    		case 1:
    			helpId=149;
    			break;
    		case 2:
    			helpId=150;
    			break;
    		case 3:
    			helpId=151;
    			break;
    		case 4:
    			helpId=152;
    			break;
    		case 5:
    			helpId=153;
    			break;
    		case 6:
    			helpId=154;
    			break;
    		case 7:
    			helpId=155;
    			break;
    		default:
    			break;
    	}
    	button(ou,ldi,182,331,80,null,null,"Help",getHelpAction(OI,helpId),buff);
    	// For example, type 3 yields "218&ty=3".
    	String params=Integer.toString(218)+'&'+"ty"+'='+type;
    	String pdfOk="pdfOK('"+"connect"+"','"+params+"','"+"flag"+"')";
    	String fieldOk="fieldOK1('"+"connect"+"','"+params+"','"+"flag"+"')";
    	String dispose="dlgDispose1('"+"connect"+"','"+92+"','"+"flag"+"')";
    	// Type 2 uses the pdfOK handler. Every other type submits through fieldOK1 with the same
    	// params.
    	if(type!=2){
    		button(ou,ldi,182,161,80,"R_ok",null,"OK",fieldOk,buff);
    	}else{
    		button(ou,ldi,182,161,80,"R_ok",null,"OK",pdfOk,buff);
    	}
    	button(ou,ldi,182,246,80,null,null,"Cancel",dispose,buff);
    	// Closes the div opened by beginDialog.
    	buff.append("</div>");
    	return buff;
    }

    /**
     * Opens a tab sheet div at indent level lv and returns lv+1 for its children. Only the sheet
     * with hite set is rendered visible.
     */
    int beginTabSheet(String ou,int lv,String dvid,boolean hite,StringBuffer buff){
    	indent(buff,ou,lv++);
    	buff.append("<div id=\"").append(dvid).append("\" class=\"tabsheet\"");
    	if(hite){
    		buff.append(" style=\"display: block;\"");
    	}
    	buff.append('>');
    	return lv;
    }
     	      
     /**
      * Builds the right-click popup menu. Its frame size (mv wide, h high) is computed before any
      * item is written, so each height step below follows the tp_ step of the item it reserves
      * space for: 18 per item, 2 per separator.
      */
     public StringBuffer getReportPopupMenu(RptRuntimeInfo OI,String ou,int lv,int y,int offsetX,int offsetY){   		
    		StringBuffer bbuf=new StringBuffer(4 * 1024);
    		StringBuffer subBuf=new StringBuffer(4 * 1024);
        	int ldi=0;           
         	String datadriver = OI.getReportPanel().sNDataDriver; 
         	boolean que=OI.analysisAllowed;
         	// No data source is reported only when analysis is allowed and the data driver name is
         	// null or empty.
         	boolean nodata=que&&(datadriver==null||datadriver.length()==0)?true:false;
         	// Disabling analysis overrides both flags, so neither analysis item appears.
         	if(OI.analysisDisabled){
         		que=false;
         		nodata=false;  
         	}
         	String vbiId=OI.htmlInfo.displayText;
         	// For bundled components the property menu is switched off on OI itself, so the change
         	// persists after this call.
         	if(OI.htmlInfo.reportPanel.isBundled()){
         		OI.propertyMenu=false;
         	}
         	// Analysis items are offered only when the browser code is 0.
         	boolean bsrowser=OI.getBrowserName()==0?true:false;;
         	boolean queflag=que&&bsrowser;
         	boolean sflag=nodata&&bsrowser;
         	int mv=132;
         	int h=3;

         	// Showing "Advanced analysis" widens the menu by 10px. lft is widened by the same
         	// amount below.
         	mv+=sflag?10:0;
         	h+=queflag?18:0;
         	h+=sflag?18:0;
         	h+=(queflag||sflag)?2:0;
         	
         	boolean bdrildown=OI.drillEnabled;
         	boolean bsort=OI.sortEnabled;
         	boolean bsearch=OI.searchEnabled;
         	boolean bfilter=OI.filterEnabled;
         	boolean bSortbyOthers=OI.hasSortByOther;
         	// Drill and sort each add two items (36px). Search and filter add one each (18px). For
         	// example, with only sorting on and no property menu, h = 3 + 36 + 4 + 4 = 47.
         	h+=bdrildown?36:0;
         	h+=bsort?36:0;
         	h+=bsearch?18:0;
         	h+=bfilter?18:0;
         	h+=4;
         	   		
         	if(OI.propertyMenu){
             	// The property menu always has Page and Properties (36px). Advanced mode adds
             	// Sort..., Group... and Report... (54px).
             	h+=OI.advanceUserEnabled?54:0;
             	h+=36;
         	}
         	h+=4;
        	Point p=getPopupPosition(OI,lv,y,mv,h,offsetX,offsetY);      	       
        	String sty="popupmenu";
        	comment(bbuf,ou,ldi,"Popup Menu");                
        	bbuf.append("<div id=\"popout\">"); 
        	ldi++;     	
        	ldi+=beginMenuSheetAt(OI,ou,ldi,sty,p.x,p.y,mv,h,null,bbuf);
        	int tp_=2;
        	int lft=130+(sflag?10:0);
        	if(queflag){
            	if(OI.analysisDisabled){
            		OI.analysisActive=false;
        		}

        		// When analysis is inactive the item gets no click handler. The two items differ
        		// only in the advance flag they send.
        		menuitem(OI,ou,ldi,null,tp_,lft,"Analysis",OI.analysisActive?"if(parent.setSrc)parent.setSrc('connect', '"+30+'&'+"advance"+"="+false+"');"+"else if(setSrc)setSrc('connect', '"+30+'&'+"advance"+"="+false+"');":null,true,true,false,null,OI.analysisActive,bbuf);        		
        		tp_+=18;      		
     	        if(sflag){
	            	menuitem(OI,ou,ldi,null,tp_,lft,"Advanced&nbsp;analysis",OI.analysisActive?"if(parent.setSrc)parent.setSrc('connect', '"+30+'&'+"advance"+"="+true+"');"+"else if(setSrc)setSrc('connect', '"+30+'&'+"advance"+"="+true+"');":null,true,true,false,null,OI.analysisActive,bbuf);     	            
	            	tp_+=18;
	            }       		
        		menuSeparator(ou,ldi,tp_,bbuf);
         		tp_+=2;
        	}
        	if(bfilter){
               	subMenuItem(OI,ou,ldi,"popFilter",tp_,lft,"popFilterMenu","Filter",OI.filterActive,OI.preparePopSheet("popFilterMenu"),bbuf);
               	tp_+=18;
        	}      
        	// Submenus are collected separately in subBuf and appended after the popup frame is
        	// closed.
        	if(bfilter&&OI.filterActive){
           		subBuf.append(getChars(getFilterMenu(OI,ou,OI.getFilterValue())));
        	}
        	if(OI.propertyMenu&&OI.advanceUserEnabled){
              	boolean[] bs=getMenuStates(OI);
    		    // For example, "248&hd=<displayText>&propertyOp=SORT". The entries of getMenuStates
    		    // enable Group, Sort, Page, Report and Properties in that order (indices 0 to 4).
    		    String sortURL = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.htmlInfo.displayText).append("&propertyOp=SORT").toString(); 
       		    boolean en=OI.propertyMenu&&bs[1];
    		    menuitem(OI,ou,ldi,null,tp_,lft,"Sort...","if(parent.setSrc)parent.setSrc('connect', '"+sortURL+"');else if(setSrc)setSrc('connect', '"+sortURL+"');",false,true,false,null,en,bbuf);
        		tp_+=18;
        	}
        	if(bsort){
        		menuitem(OI,ou,ldi,null,tp_,lft,"Sort&nbsp;ascending","if(parent.setSrc)parent.setSrc('connect', '"+20+"');else if(setSrc)setSrc('connect', '"+20+"');",true,true,false,null,OI.sortActive,bbuf);
        		tp_+=18;
        		menuitem(OI,ou,ldi,null,tp_,lft,"Sort&nbsp;descending","if(parent.setSrc)parent.setSrc('connect', '"+21+"');else if(setSrc)setSrc('connect', '"+21+"');",true,true,false,null,OI.sortActive,bbuf);
        		tp_+=18;
        	}
        	menuSeparator(ou,ldi,tp_,bbuf);
        	tp_+=2;
        	if(bdrildown){
        		String[] downs=null;
        		// getDrill is called only when drilling is available. A null result disables the
        		// item and leaves out its submenu.
        		if(OI.drillAvailable){
        			downs=OI.getDrill(vbiId,true);
        		}
        		boolean hasDown=downs!=null;
        		subMenuItem(OI,ou,ldi,"drilldown",tp_,lft,"ddpopupmenu","Drill&nbsp;down",hasDown,OI.preparePopSheet("ddpopupmenu"),bbuf);
        		tp_+=18;
        		String[] ups=null;
        		if(OI.drillAvailable){
        			ups=OI.getDrill(vbiId,false);
        		}
        		boolean hasUp=ups!=null;
        		subMenuItem(OI,ou,ldi,"drillup",tp_,lft,"dupopupmenu","Drill&nbsp;up",hasUp,OI.preparePopSheet("dupopupmenu"),bbuf);
        		tp_+=18;
        		if(hasDown){
        			subBuf.append(getChars(getDrillMenu(OI,ou,downs,true)));
        		}
        		if(hasUp){
        			subBuf.append(getChars(getDrillMenu(OI,ou,ups,false)));
        		}
        		menuSeparator(ou,ldi,tp_,bbuf);
        		tp_+=2;
        	}
        	if(bsearch){
        		menuitem(OI,ou,ldi,null,tp_,lft,"Search...","if(parent.setSrc)parent.setSrc('connect', '"+222+"');else if(setSrc)setSrc('connect', '"+222+"');",true,true,false,null,OI.searchActive,bbuf);
        		tp_+=18;
        	}
        	if(OI.propertyMenu){  
              	boolean[] bs=getMenuStates(OI);
        		if(OI.advanceUserEnabled){        	  	
        		    String groupURL = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.htmlInfo.displayText).append("&propertyOp=GROUP").toString(); 
           		    boolean en=OI.propertyMenu&&bs[0]&&OI.objectEditable;
        		    menuitem(OI,ou,ldi,null,tp_,lft,"Group...","if(parent.setSrc)parent.setSrc('connect', '"+groupURL+"');else if(setSrc) setSrc('connect', '"+groupURL+"');",false,true,false,null,en,bbuf);
            		tp_+=18;
        		}
            	String url = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.htmlInfo.displayText).append("&propertyOp=PAGE").toString();
           		boolean en=OI.propertyMenu?bs[2]:false;
        		menuitem(OI,ou,ldi,null,tp_,lft,"Page...","if(parent.setSrc)parent.setSrc('connect', '"+url+"');else if(setSrc)setSrc('connect', '"+url+"');",false,true,false,null,en,bbuf);
        		tp_+=18;
           		if(OI.advanceUserEnabled){
	            	url = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.htmlInfo.displayText).append("&propertyOp=REPORT").toString();
            		en=OI.propertyMenu?bs[3]:false;
            		menuitem(OI,ou,ldi,null,tp_,lft,"Report...","if(parent.setSrc)parent.setSrc('connect', '"+url+"');else if(setSrc)setSrc('connect', '"+url+"');",false,true,false,null,en,bbuf);
            		tp_+=18;
            	}
            	// This separator appears under the same condition that enables Properties...
            	// below.
            	if(OI.propertyMenu&&bs[4]&&OI.objectEditable){
                	menuSeparator(ou,ldi,tp_,bbuf);
             		tp_+=2;
            	}            	
            	url = (new StringBuffer()).append(248).append("&").append("hd").append("=").append(OI.htmlInfo.displayText).append("&propertyOp=PROPERTIES").toString();
            	en=OI.propertyMenu?bs[4]:false;
        		menuitem(OI,ou,ldi,null,tp_,lft,"Properties...","if(parent.setSrc)parent.setSrc('connect', '"+url+"');else if(setSrc)setSrc('connect', '"+url+"');",false,true,false,null,en&&OI.objectEditable,bbuf);
        	} 
        	ldi--;
      		indent(bbuf,ou,ldi);
      		bbuf.append("</div>");
      		// The submenus go after the frame's closing div but inside the popout div, which the
      		// final append closes.
      		bbuf.append(getChars(subBuf));
      		bbuf.append("</div>");
      		return bbuf;
    }

	public StringBuffer getCustomize(RptRuntimeInfo info, String uri, boolean hasFieldType)
	{
		String sd = "\r\n";
		int level = 0;
		StringBuffer sb = new StringBuffer(4096);

		String s, color = "#BDCBD6";
		int popupWidth = 446, popupHeight = 330;

		info.copyUserSettings();
		getDialogLocation(info, popupWidth, popupHeight);

		if (hasFieldType)
		{
			// The four script arrays are filled before the dialog markup is written.
			sb.append("<script language='javascript'>").append("var selected;");
			sb.append("hidden = new Array();");
			getToolsTable(info, sb, false, false);
			sb.append("shown = new Array();");
			getToolsTable(info, sb, true, false);
			sb.append("defaulthidden = new Array();");
			getToolsTable(info, sb, false, true);
			sb.append("defaultshown = new Array();");
			getToolsTable(info, sb, true, true);
			sb.append("</script>");
			int dialogLevel = beginDialog(info, uri, level++, "", 0, 0, -1, -1, "", "block", false, "dialog", sb);

			// available tools
			label(info, uri, level, 6, 10, 193, "<strong>&nbsp;Available&nbsp;Tools</strong>", null, null, color, null, 11, sb);
			sb.append("<div id=\"");
			sb.append("");
			sb.append("\" style=" + "\"" + "position:absolute; overflow:auto; left: 10px; top:25px; width:193px; height:182px; z-index:1; background-color: #ffffff; " + "\" class=\"ListBox\" >");
			sb.append("<table id='hidden' border='0' width='100%' cellpadding='0' cellspacing='0' style='font-size: 11px;'>");
			sb.append("</table>");
			sb.append("</div>");

			imageButton(info, uri, level, "add_item", 216, 80, true, null, getImgSrc(info, "add_item_g.gif"), "toRight()", sb);
			imageButton(info, uri, level, "delete_item", 216, 113, true, null, getImgSrc(info, "delete_item_g.gif"), "toLeft();", sb);

			// selected tools
			label(info, uri, level, 6, 248, 209, "<strong>&nbsp;Selected&nbsp;Tools</strong>", null, null, color, null, 11, sb);
			imageButton(info, uri, level, null, 415, 7, true, null, getImgSrc(info, "ad_up.gif"), "moveUp();", sb);
			imageButton(info, uri, level, null, 440, 7, true, null, getImgSrc(info, "ad_down.gif"), "moveDown();", sb);
			sb.append("<div id=\"");
			sb.append("");
			sb.append("\" style=" + "\"" + "position:absolute; overflow:auto; left:248px; top:25px; width:209px; height:182px; z-index:1; background-color: #ffffff; " + "\" class=\"ListBox\" >");
			sb.append("<table id='shown' border='0' width='100%' cellpadding='0' cellspacing='0' style='font-size: 11px;'>");
			sb.append("</table>");
			sb.append("</div>");

			s = "line_1.gif";
			sb.append("<div id=\"");
			sb.append("");
			sb.append("\" style=" + "\"" + "position:absolute; left:0px; top:225px; width:100%; height:2px; z-index:1; " + "\">");
			sb.append(new StringBuffer().append("<img src=\"").append(getImgSrc(info, s)).append("\" width=\"100%\" height=\"2\">").toString());
			sb.append("</div>");

			button(uri, level, 236, 10, 80, 0, "", "", "Default", "reset();", true, sb);
			button(uri, level, 236, 208, 80, 0, "", "", "OK", new StringBuffer().append("refreshToolbar(").append(253).append(");").toString(), true, sb);
			button(uri, level, 236, 294, 80, 0, "", "", "Cancel", "window.close();", true, sb);
			button(uri, level, 236, 380, 80, 0, "", "", "Help", getHelpAction(info, 187), true, sb);

			indent(sb, uri, dialogLevel);
			sb.append("</div>" + sd);

			// Runs after the dialog markup so the elements it may use already exist in the page.
			sb.append("<script language='javascript'>doDefault();</script>");
		}
		indent(sb, uri, --level);
		return sb;
	}

	public StringBuffer getSortSubMenu(RptRuntimeInfo info, String s, int level)
	{
		StringBuffer sb = new StringBuffer(1024);
		int y = 0, width = 146, height = 36, overflow = 0;

		comment(sb, s, level, "Sort Menu");
		int menuLevel = beginMenuSheetWithOverflow(info, s, level, "sortmenu", 0, 0, width, height, overflow, "menuSort", sb);
		menuitem(info, s, menuLevel, "groupsort", y, width, "Sort on Groups", new StringBuffer().append("showInfoPanel('info_groupsort', 'imggroupsortcheck', '").append(46).append("&isPopUp=true").append("','").append("groupSortBtn").append("')").toString(), false, false, info.hasGroupSortPanel(), "imggroupsortcheck", sb);
		// Each item takes 18px; the 36px sheet height holds these two items.
		y += 18;
		menuitem(info, s, menuLevel, "sort ", y, width, "Sort on Detail", new StringBuffer().append("showInfoPanel('info_sort', 'imgsortcheck', ").append(46).append(",'").append("sortBtn").append("')").toString(), false, false, info.hasSortPanel(), "imgsortcheck", sb);
		y += 18;

		// Closes the sheet opened by beginMenuSheetWithOverflow at the caller's level.
		indent(sb, s, --menuLevel);
		sb.append("</div>");
		return sb;
	}

	StringBuffer getServerInfo(String[][] serverInfo, String s, int level)
	{
		String p1, p0;
		StringBuffer sb = new StringBuffer(512);

		// A null array yields an empty buffer with no comment.
		if (serverInfo != null)
		{
			comment(sb, s, level, "server information");
			for (int i = 0; i < serverInfo.length; i++)
			{
				p0 = serverInfo[i][0];
				// Rows without a value are skipped; the id is optional and omitted when null.
				if (p0 == null)
					continue;

				indent(sb, s, level);
				sb.append("<input ");
				p1 = serverInfo[i][1];
				if (p1 != null)
					sb.append("id=\"").append(p1).append("\" ");
				sb.append("type=\"hidden\" value=\"");
				appendAttributeText(sb, p0);
				sb.append("\"></input>");
			}
			return sb;
		}
		return sb;
	}

	/**
	 * Escapes the five characters that could end or break a double-quoted attribute value. Each
	 * character is handled once, so an existing "&amp;" becomes "&amp;amp;" rather than being
	 * kept. An empty string appends nothing; text must not be null, which getServerInfo ensures by
	 * skipping null values.
	 */
	private static void appendAttributeText(StringBuffer sb, String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
	}

	public StringBuffer getNaviMenuSheet(String runtimeId, String s, int level)
	{
		return getNaviMenuSheet(getRuntimeInfo(runtimeId), s, level);
	}

	public StringBuffer getNaviMenuSheet( RptRuntimeInfo info,String s, int level)
	{
		int pn = info.getPageNumber();
		int tpn = info.getTotalPages();

		int y, width = 100;
		StringBuffer sb = new StringBuffer(1024);

		if (info.showNavigator)
		{
			comment(sb, s, level, "Navigation menu sheet");

			indent(sb, s, level);
			sb.append("<div id=\"naviout\">");
			level++;
			y = beginMenuSheet(info, s, level, "navisheet", 102, 72, "navimenu", sb);
			// First and Prev are enabled only off page 1, Next and Last only off the last page;
			// with a single page all four are disabled. Items sit 18px apart, filling the 72px
			// sheet.
			menuitem(info, s, y, "first", 0, width, "First&nbsp;Page", info.getFirstPage(), false, false, false, "", pn != 1, true, sb);
			menuitem(info, s, y, "prev", 18, width, "Prev&nbsp;Page", info.getPrevPage(), false, false, false, "", pn != 1, true, sb);
			menuitem(info, s, y, "next", 36, width, "Next&nbsp;Page", info.getNextPage(), false, false, false, "", pn != tpn, true, sb);
			menuitem(info, s, y, "last", 54, width, "Last&nbsp;Page", info.getLastPage(), false, false, false, "", pn != tpn, true, sb);

			// Closes the menu sheet, then the naviout wrapper, each one level lower.
			indent(sb, s, --y);
			sb.append("</div>");
			indent(sb, s, --y);
			sb.append("</div>");
		}
		else
		{
			sb.append("");
		}
		return sb;
	}

	int beginMenuSheet( RptRuntimeInfo info,String s, int level, String panelId, int width, int height, String menuId, StringBuffer sb)
	{
		return beginMenuSheetAt(info, s, level, panelId, 0, 0, width, height, menuId, sb);
	}

	int beginMenuSheetAt( RptRuntimeInfo info,String s, int level, String panelId, int x, int y, int width, int height, String menuId, StringBuffer sb)
	{
		return beginMenuSheetWithOverflow(info, s, level, panelId, x, y, width, height, 0, menuId, sb);
	}

	/**
	 * Opens a menu sheet div and returns level + 1; the caller must later indent at a lower level
	 * and append "</div>". Browsers 1 to 4 get "overflow: auto" for any non-zero overflow. Browser
	 * 0 gets 3 as "overflow: scroll", 1 as "overflow-x: scroll" and any other non-zero value as
	 * "overflow-y: scroll". Other browser codes get no overflow rule.
	 */
	int beginMenuSheetWithOverflow( RptRuntimeInfo info,String s, int level, String panelId, int x, int y, int width, int height, int overflow, String menuId, StringBuffer sb)
	{
		indent(sb, s, level++);
		sb.append("<div id=\"").append(panelId).append("\" name=\"").append(panelId).append("\" class=\"menusheet\" style=\"left: ").append(x).append("px; top: ").append(y).append("px; width: ").append(width).append("px; height: ").append(height).append("px;");
		switch (info.getBrowserName())
		{
			case 1:
			case 2:
			case 3:
			case 4:
				if (overflow != 0)
					sb.append(" overflow: auto;");
				break;
			case 0:
				// 3 scrolls both ways, 1 horizontally, otherwise vertically
				if (overflow != 0)
					sb.append(" overflow").append(overflow == 3 ? ":" : overflow == 1 ? "-x:" : "-y:").append(" scroll;");
				break;
			default:
				break;
		}

		// Closes the style attribute before the optional menu attribute is added.
		sb.append('\"');
		if (menuId != null && menuId.length() > 0)
			sb.append(" menu=\"").append(menuId).append('\"');
		sb.append('>');
		return level;
	}

	public StringBuffer getSearchDlg(RptRuntimeInfo info, String s, int level, int y)
	{
		return getSearchDlg(info, s, level, y, null);
	}

	public StringBuffer getSearchDlg(RptRuntimeInfo info, String s, int level, int y, Hashtable searchProps)
	{
		StringBuffer sb = new StringBuffer(4096);
		String[] col;
		String sl, sval, tt;
		String curtainDis = "none";
		int x, left, pg, origWd = 0, wd = 0, flag = 0;

		String[] dirs = new String[] { "Up", "Down" };
		String[] vals = new String[] { "u", "u" };
		String[] ons = new String[] { info.findUpClk(), info.radioClk(UPFIND, "Down") };
		SearchInfo searchInfo = info.getSearchInfo();

		// With no properties the width is capped at maxColWidth. If the natural width exceeds
		// the cap, flag makes the value controls scroll inside a panel of width wd while keeping
		// their full width origWd.
		if (searchProps == null)
		{
			wd = origWd = maxKeyNameWidth(searchInfo, info.htmlInfo.maxColWidth, info.htmlInfo.maxTextWidth);
			if (origWd > info.htmlInfo.maxColWidth)
			{
				flag = 1;
				wd = info.htmlInfo.maxColWidth;
			}
		}
		else
		{
			if (searchProps.get("width") != null)
			{
				// The requested width is stored on info and 107 is kept for labels and margins,
				// e.g. 400 leaves 293 for the controls. A value that is not an integer makes
				// parseInt throw. Properties without "width" leave wd and origWd at 0.
				info.currentSearchDlgWidth = Integer.parseInt(searchProps.get("width").toString());
				int totalWidth = info.currentSearchDlgWidth - 107;

				wd = origWd = maxKeyNameWidth(searchInfo, totalWidth, info.htmlInfo.maxTextWidth);
				if (origWd > totalWidth)
				{
					flag = 1;
					wd = totalWidth;
				}
			}
		}

		x = beginDialog(info, s, level, DHTMLConstant.DLGNAMES[18], 0, 0, -1, -1, null, "block", false, sb);

		// field select
		tt = "Select&nbsp;Field:&nbsp;";
		label(info, s, x, 10, 20, 60, tt, sb);
		col = info.columnKeys;
		int colnum = -1;
		// Mapped column names are translated through columnAliasMap before being looked up. With no
		// columns, colnum stays -1 and searchInfo.columns is not read.
		if (info.cached)
		{
			if (col.length > 0)
			{
				sl = (String) info.columnAliasMap.get(searchInfo.fieldNames[searchInfo.matchStart]);
				colnum = info.indexOfString(col, sl);
			}
		}
		else
		{
			if (col.length > 0)
			{
				colnum = info.indexOfString(col, searchInfo.fieldNames[searchInfo.matchStart]);
			}
		}

		selectBoxWithDisplay(s, x, 10, 100, wd, "f_sl", null, col, colnum, "", info.findColCh(), !info.isFindTxt() && !searchInfo.contentDisabled, null, sb);

		// range
		tt = "Value&nbsp;Range:&nbsp;";
		label(info, s, x, 41, 12, 60, tt, sb);
		selectBoxWithDisplay(s, x, 41, 100, wd, "spage", null, searchInfo.ranges, searchInfo.matchEnd, "", info.findPageCh(), !info.isFindTxt(), null, sb);

		// value search
		tt = "&nbsp;Value:&nbsp;";
		label(info, s, x, 73, 44, 30, tt, sb);

		col = searchInfo.keyNames;
		pg = searchInfo.currentIndex + 1;
		sval = searchInfo.getSearchText();
		y = 73;
		left = 100;
		// The panel is 38px high, so the controls below move down 10px more than without it (115
		// instead of 105).
		if (flag != 0)
		{
			// value controls inside a scroll panel
			sb.append("<div id=\"scrollpanel\" style=\"overflow:auto;height:38px;width:" + wd + "px;top:73px;left:100px;position: absolute;display:block;\">");
			y = 0;
			left = 0;
			// The value select and the text input share one position; isFindTxt decides which of
			// the two gets display none.
			selectBoxWithDisplay(s, x, y, left, origWd, "sval", null, col, pg, "", info.findValCh(), true, info.isFindTxt() ? curtainDis : null, sb);
			addTextField(s, x, y, left, origWd, sval, null, "sinput", null, false, null, info.findConVal(), info.findColValKeyUp(), null, info.isFindTxt() ? null : curtainDis, sb);
			sb.append("</div>");
			y = 105 + 10;
		}
		else
		{
			// no scroll panel
			selectBoxWithDisplay(s, x, y, left, wd, "sval", null, col, pg, "", info.findValCh(), true, info.isFindTxt() ? curtainDis : null, sb);
			addTextField(s, x, y, left, wd, sval, null, "sinput", null, false, null, info.findConVal(), info.findColValKeyUp(), null, info.isFindTxt() ? null : curtainDis, sb);
			y = 105;
		}

		// Unless column mapping or keepSearchState is on, the content flags are recomputed here;
		// content is disabled when there are no columns. This must stay before the Content
		// checkbox, which reads both flags.
		if (!(info.cached || info.keepSearchState))
		{
			searchInfo.forward = info.isFindTxt();
			searchInfo.contentDisabled = searchInfo.fieldNames.length == 0;
		}

		// Content
		tt = "Content";
		checkbox(info, s, x, y, 12, 60, "scon", null, null, null, searchInfo.forward, searchInfo.contentDisabled, info.findContentClk(), tt, sb);

		// Match Case
		tt = "Match&nbsp;Case";
		checkbox(info, s, x, y + 20, 12, 80, "smat", null, null, null, searchInfo.caseSensitive, info.findMCClk(), tt, sb);

		// Find whole word
		tt = "Find&nbsp;whole&nbsp;word";
		checkbox(info, s, x, y + 40, 12, 110, "sword", null, null, null, searchInfo.wholeWord, info.findWOClk(), tt, sb);

		// Direction
		tt = "Direction";
		radioGroup(s, x, y, wd, 100, 60, tt, dirs, vals, dirs, searchInfo.reading ? 0 : 1, ons, sb, info);

		// group button
		horizontalLine(s, x, y + 70, sb);
		// Buttons are 80px wide and 86px apart and right-aligned to the controls. With wd 300 they
		// start at 148, 234 and 320, and Help ends at 400, the right edge of the controls at left
		// 100.
		button(s, x, y + 80, wd - 152, 80, "snext", null, "Next", info.getSearchOk(Integer.toString(11)), sb);
		button(s, x, y + 80, wd - 152 + 86, 80, null, null, "Cancel", info.dialogCancel(), sb);
		button(s, x, y + 80, wd - 152 + 2 * 86, 80, null, null, "Help", getHelpAction(info, 146), sb);

		// Returns to the level of the dialog opened by beginDialog to close its div.
		x--;
		indent(sb, s, x);
		sb.append("</div>");
		return sb;
	}

	public StringBuffer getColFilterList(RptRuntimeInfo info, String s, int y, int x, int wd, int ht, String[][] vals)
	{
		StringBuffer sb = new StringBuffer(4096);
		String id = "colFilterDiv";
		int level = 0;
		comment(sb, s, level, "Column Filter List");
		indent(sb, s, level++);

		sb.append("<div id=\"").append(id).append("\"").append(" style=\"position: absolute; top: ").append(y).append("px; left: ").append(x).append("px; ").append("width: ").append(wd).append("px; height: ").append(ht).append("px; display: none;\">");

		// The list is written only when there are values; the wrapper div starts hidden either
		// way.
		if (vals.length > 0)
			list(s, level, 0, 0, wd, ht, "colFilterLst", null, vals, false, null, null, info.selColFilterVal(), 0, sb);

		level--;
		indent(sb, s, level);
		sb.append("</div>");

		return sb;
	}

	public StringBuffer getEmptyLockPage(String wrapPageId)
	{
		RptRuntimeInfo info = getRuntimeInfo(wrapPageId);
		int msgWidth, msgHeight, msgOrgX, msgOrgY, level = 2;

		StringBuffer sb = new StringBuffer(1024);
		String sd = "\n";

		// Browser 0 loads the plain style sheets and browsers 1 to 4 the ns_ variants; other codes
		// get no header.
		switch (info.getBrowserName())
		{
			case 0:
			{
				String title = info.headerTitle;
				String tt = info.htmlInfo.fileEncoding;

				String[][] monit = new String[][] { { "dialog.js", null }, { "connect.js", null }, { "DHTMLapi.js", null }, { "xmlextras.js", null } };
				String[][] styles = new String[][] { { "dialog.css", null }, { "classic.css", null }, { "ie.css", null } };
				sb.append(getChars(getHeader(title, tt, monit, styles, wrapPageId)));
			}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			{
				String title = info.headerTitle;
				String tt = info.htmlInfo.fileEncoding;

				String[][] monit = new String[][] { { "dialog.js", null }, { "connect.js", null }, { "DHTMLapi.js", null }, { "xmlextras.js", null } };
				String[][] styles = new String[][] { { "ns_dialog.css", null }, { "ns_classic.css", null }, { "ns_ie.css", null } };
				sb.append(getChars( getHeader(title, tt, monit, styles, wrapPageId)));
			}
				break;

			default:
				break;
		}

		sb.append("<script language=\"JavaScript\">\n");
		sb.append("function showLockScreenDialog(){\n");
		sb.append("lockScreen('connect', '250');\n");
		sb.append("}");

		sb.append("function autoRefreahLock(total){\n");
		// Timeouts arrive in seconds and are converted to milliseconds; refreshes shorter than 16
		// seconds are not scheduled.
		sb.append("if ( total < 16 ){return;}\n");
		sb.append("total *= 1000;\n");
		sb.append("var refreshInterval = window.setInterval('refreshActionLock()', total);\n");
		sb.append("}\n");

		sb.append("function refreshActionLock(){\n");
		sb.append("this.able=true;\n");
		sb.append("setSrc('connect', '-1');\n");
		sb.append("window.able=true;\n");
		sb.append("}\n");

		sb.append("function checkExpireLockScreen(maxTimeout){\n");
		sb.append("if ( maxTimeout < 1 ){return;}\n");
		sb.append("maxTimeout *= 1000;\n");
		sb.append("window.setTimeout(\"getObj('warning').style.display='block';\", maxTimeout);\n");
		sb.append("}\n");

		sb.append("function initEvent(){\n");
		sb.append("isTaglib=" + (info.isTaglib ? "true" : "false") + ";");
		switch (info.getBrowserName())
		{
			case 0:
				sb.append("document.body.onmousemove=showLockScreenDialog;\n");
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				sb.append("window.captureEvents(Event.MOUSEMOVE);\n");
				sb.append("window.onmousemove = showLockScreenDialog;\n");
				break;
			default:
				break;
		}
		sb.append("window.setTimeout('this.able=true', 2000);");
		sb.append("}\n");

		sb.append("</script>\n");

		sb.append("<body");
		// Exactly one timer is armed: with autoRefresh the refresh gets the timeout and the expiry
		// warning gets -1, otherwise the reverse. The script functions return early on these
		// values, below 16 and below 1 seconds respectively.
		sb.append(new StringBuffer().append(" onload=\"autoRefreahLock(").append(info.autoRefresh ? info.lockTimeout : -1).append(");").toString());
		sb.append(new StringBuffer().append("checkExpireLockScreen(").append(info.autoRefresh ? -1 : info.lockTimeout).append(");").toString());
		sb.append("initEvent();");
		sb.append("\"");
		sb.append(" oncontextmenu=\"return false;\" style=\"background-color: Background\">");

		// the expiry message is centered in the client area
		msgWidth = 300;
		msgHeight = 40;
		// Centers the message with integer division, e.g. canvasWidth 800 gives (800 - 300) / 2 =
		// 250. A client narrower than the message gives a negative offset.
		msgOrgX = (info.canvasWidth - msgWidth) / 2;
		msgOrgY = (info.canvasHeight - msgHeight) / 2;
		sb.append("<label id=\"warning\" style=\"position: absolute; left: ").append(msgOrgX).append("px; width: ").append(msgWidth).append("px; ").append("top:").append(msgOrgY).append("px; overflow: hidden; text-align: center; display:none; color: highlighttext;\">");
		sb.append("<font size=\"2\">Your runtimeInfo session has expired.  Run a report to start another session.</font>");
		sb.append("</label>");

		// Each row is a value followed by the id of its hidden input.
		String[][] serverInfo = new String[][] { { info.getUri() + '?' + "op=", "user_uri" }, { String.valueOf(86), "op_bresize" }, { "cw", "p_clntwidth" }, { "ch", "p_clntheight" } };
		sb.append(getChars( getServerInfo(serverInfo, "\n\t", level)));
		sb.append(getChars( getConnectFrame(info, sd, level)));
		sb.append(getChars( getFooter()));
		return sb;
	}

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
		imageButton( rti, pref, indect, null, 422, 43, true, null, getImgSrc( rti, "ad_up.gif" ), divID1, html );

		divID1 = new StringBuffer( "moveCol(null,").append(266).append(",false);").toString();
		imageButton( rti, pref, indect, null, 442, 43, true, null, getImgSrc( rti, "ad_down.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "removeCol(null,").append(266).append(");").toString();
		imageButton( rti, pref, indect, null, 462, 43, true, null, getImgSrc( rti, "ad_del.gif" ), divID1, html );

		label(rti, pref, indect, 172, 291, 225, "<strong>Aggregations:</strong>", null, null, "#BDCBD6", null, -1, "none", true, "label", html);
		html.append("<div id=\"\" style=\"position:absolute; left:291px; top:191px; width:225px; height:20px; z-index:1; background-color: #BDCBD6; \" class=\"ListBox\" >");
		html.append("<table width=\"100%\"  border=\"1\" cellspacing=\"0\" cellpadding=\"2\"><tr><td width=60px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Agg</td><td width=84px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Name</td><td width=81px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Label</td></tr></table>");
		html.append("</div>");

		html.append("<div style=\"overflow:auto; left:291px; top:211px; width:225px; height:89px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"aggTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

 		divID1 = new StringBuffer( "moveAgg(null,").append(266).append(",true);").toString();
		imageButton( rti, pref, indect, null, 422, 173, true, null, getImgSrc( rti, "ad_up.gif" ), divID1, html );

		divID1 = new StringBuffer( "moveAgg(null,").append(266).append(",false);").toString();
		imageButton( rti, pref, indect, null, 442, 173, true, null, getImgSrc( rti, "ad_down.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "removeAgg(null,").append(266).append(");").toString();
		imageButton( rti, pref, indect, null, 462, 173, true, null, getImgSrc( rti, "ad_del.gif" ), divID1, html );

		label(rti, pref, indect, 172, 12, 225, "<strong>Rows:</strong>", null, null, "#BDCBD6", null, -1, "none", true, "label", html );
		html.append("<div id=\"\" style=\"position:absolute; left:12px; top:191px; width:225px; height:20px; z-index:1; background-color: #BDCBD6; \" class=\"ListBox\" >");		
		html.append("<table width=\"100%\"  border=\"1\" cellspacing=\"0\" cellpadding=\"2\"><tr><td width=58px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Direction</td><td width=73px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Color</td><td width=94px bordercolorlight=\"#333366\" bordercolordark=\"#FFFFFF\" class=\"ListHeader3D\">Name</td></tr></table>");
		html.append("</div>");
		
		html.append("<div style=\"overflow:auto; left:12px; top:211px; width:225px; height:89px; position:absolute; background-color: #ffffff; class=\"ListBox\">");
		html.append("<table id=\"rowTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
		html.append("</div>");

 		divID1 = new StringBuffer( "moveRowObj(null,").append(266).append(",true);").toString();
		imageButton( rti, pref, indect, null, 152, 173, true, null, getImgSrc( rti, "ad_up.gif" ), divID1, html );

		divID1 = new StringBuffer( "moveRowObj(null,").append(266).append(",false);").toString();
		imageButton( rti, pref, indect, null, 172, 173, true, null, getImgSrc( rti, "ad_down.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "removeRowObj(null,").append(266).append(");").toString();
		imageButton( rti, pref, indect, null, 192, 173, true, null, getImgSrc( rti, "ad_del.gif" ), divID1, html );

		divID1 = new StringBuffer( "addCol(null,").append(266).append(");").toString();
		imageButton( rti, pref, indect, null, 264, 151, true, null, getImgSrc( rti, "add_item.gif" ), divID1, html );

		divID1 = new StringBuffer( "addRow(null,").append(266).append(");").toString();
		imageButton( rti, pref, indect, null, 243, 172, true, null, getImgSrc( rti, "add3.gif" ), divID1, html );
		
		divID1 = new StringBuffer( "addAgg(null,").append(266).append(");").toString();
		imageButton( rti, pref, indect, null, 264, 172, true, null, getImgSrc( rti, "add4.gif" ), divID1, html );

		// separator line above the bottom buttons
		html.append("<div id=\"\" style=\"position:absolute; left:0px; top:311px; width:100%; height:2px; z-index:1; \">");
		html.append( new StringBuffer( "<img src=\"").append( getImgSrc( rti, "line_1.gif" ) ).append("\" width=\"100%\" height=\"2\">").toString() );
		html.append("</div>");
		
		wizardButtons(rti,pref,indect,320,12, 447, 70, 7, false, html );
	
		writeQueryTree(rti, pref, indect, true, false, true, false, html);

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
			appendAggFunArray(rti,Integer.parseInt(temp[3]),html);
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
		
		drawTabStrip( rti, pref, indect, null, 40, 8, 475, unds, dirs, cims, secNo, getnameFunc, html );
		// The value returned here is the nesting level used for indentation. It is lowered by one
		// before each closing div, so the closing tags line up with the levels opened by
		// openTabPage.
		int divID2 = beginTabPanel(rti,pref, indect, null, 59, 8, 475, 255, html );
		divID2 = beginTabSheet(pref, divID2, "ChartType", true, html );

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

		int divID3 = beginTabSheet(pref, divID2, "ReportData", false, html );

		unds = new String[]{"Groups","Fields"};
		dirs = new int[]{47, 47};
		cims = new String[]{"Groups","Fields"};
		// The initial tab follows isGroup: 0 opens Groups and 1 opens Fields. The same flag
		// chooses which of the two pages below opens visible.
		secNo = ci.isGroup? 0:1;
		getnameFunc = new StringBuffer( "changeTab(null,this);" ).append( rti.switchTabSheetPrefix( ) ).toString( );
		drawTabStrip( rti, pref, divID3, null, 12, 14, 216, unds, dirs, cims, secNo, getnameFunc, html );
		divID3 = beginTabPanel(rti, pref, divID3, null, 31, 14, 216, 207, html );

		divID3 = beginTabSheet(pref, divID3, "Groups", ci.isGroup, html );
		html.append("<div id=\"GroupTree\" style=\" left:2px; top:2px; width:209px; height:201px; position:absolute; background-color: #ffffff; overflow-y:auto;overflow-x:hidden;\" class=\"ListBox\"></div>");
		divID3--;
		indent(html, pref, divID3);
		html.append("</div>");

		divID3 = beginTabSheet(pref, divID3, "Fields", !ci.isGroup, html );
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
		imageButton( rti, pref, divID3, null, 388, 168, true, null, getImgSrc( rti, "ad_up.gif" ), divID4, html );
		
		divID4 = new StringBuffer( "moveY(null,").append(266).append( ",false);" ).toString( );
		imageButton( rti, pref, divID3, null, 428, 168, true, null, getImgSrc( rti, "ad_down.gif" ), divID4, html );
		
		divID4 = new StringBuffer( "addCategory(null,").append(266).append(");").toString( );
		imageButton( rti, pref, divID3, null, 245, 31, true, null, getImgSrc( rti, "add_item.gif" ), divID4, html );

		divID4 = new StringBuffer( "removeCategory(null,").append(266).append(");").toString( );
		imageButton( rti, pref, divID3, null, 245, 61, true, null, getImgSrc( rti, "delete_item.gif" ), divID4, html );

		divID4 = new StringBuffer( "addShowData(null,").append(266).append(");").toString( );
		imageButton( rti, pref, divID3, null, 245, 188, true, null, getImgSrc( rti, "add_item.gif" ), divID4, html );
		
		divID4 = new StringBuffer( "removeShowData(null,").append(266).append(");").toString( );
		imageButton( rti, pref, divID3, null, 245, 218, true, null, getImgSrc( rti, "delete_item.gif" ), divID4, html );
		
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

		wizardButtons(rti,pref,divID3,340,10, 410, 70, 7, false, html );
	
		writeQueryTree(rti, pref, divID3, true, false, true, false, html);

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
		this.dhtmlService = service;
	}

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
		Point p = getDialogLocation(info,562,440);

		// Dialog frame
		level = beginDialog(info,prefix,level,DHTMLConstant.DLGNAMES[24],p.y,p.x,562,440, dft.insertMode ? "Insert&nbsp;Crosstab" : "Format&nbsp;Crosstab",
				show? "block" : null,
				buffer);
		if (show)
		{
			// When the dialog shows, the design object must be a JetRptCrosstab, or this cast
			// throws.
			JetRptCrosstab crosstab = ((JetRptCrosstab)info.designInfo.curObj);
			boolean verType = crosstab.verticalLayout.get();
			int border =  crosstab.boundaryValue.get();
			
			// The sheet ids must match the names given to CHARTSORT and getLabelSheet below.
			// dft.mode picks the open sheet: 0 Definition, 1 Options, 2 Labels.
			tabBar(info,prefix,level,"crossTabar",25,8,564,-1,new String[]{"Definition","Options","Labels"},
					new int[]{90,90,90},
					new String[]{"crosDefSheet","crosOptSheet","crosLablSheet"},
					dft.tabIndex,
					info.switchTabSheetPrefix(),
					buffer);
				// ************************************************************
				//	Definition	 Sheet Begin
				// ************************************************************
				level=beginTabSheet(prefix,beginTabPanel(info,prefix,level,"crosstp",45,8,544,334,buffer),"crosDefSheet",dft.tabIndex==0,buffer);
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
				crosstabFieldPanel(info,prefix,level,8,285,250,145,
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
				crosstabFieldPanel(info,prefix,level,180,8,250,145,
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
				crosstabFieldPanel(info,prefix,level,180,285,250,145,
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
			level=beginTabSheet(prefix,level,"crosOptSheet",dft.tabIndex==1,buffer);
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
				radioOptionDiv(info,prefix,level,20,30,160,18,null,"cellorient","#f6f6f6",null,verType,false,info.changeRadio(new StringBuffer().append(dialogPrefix).append(0).append('&').append("val").append("=0&").append("ty").toString()),"Vertical",buffer);
				radioOptionDiv(info,prefix,level,48,30,160,18,null,"cellorient","#f6f6f6",null,!verType,false,info.changeRadio(new StringBuffer().append(dialogPrefix).append(0).append('&').append("val").append("=1&").append("ty").toString()),"Horizontal",buffer);
				indent(buffer,prefix,level);
				// The label follows the orientation: "Number Of Row:" when vertical, "Number Of
				// Column:" when horizontal.
				label(info,prefix,level,77,20,100,new StringBuffer().append("Number&nbsp;Of&nbsp;").append(verType ? "Row": "Column").append(':').toString(),null,buffer);
				indent(buffer,prefix,level);
				addTextField(prefix,level,75,140,40,Integer.toString(border),null,info.changeValue(new StringBuffer().append(dialogPrefix).append(1).append('&').append("val").toString()),info.numValKeyUp(new StringBuffer().append(dialogPrefix).append(1).toString()),buffer);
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
				selectBox(prefix,level,260,95,150,null,null,dft.sideTypes,dft.currentIndex,null,info.getChgSelVal(new StringBuffer().append(84).append("&")
																					 .append((dft.objectName == null)? "" :new StringBuffer().append("ty").append('=').append(dft.objectName).append('&').toString()).append("val").toString(),0),buffer );
				label(info,prefix,level,260,300,90,"Style&nbsp;Name:",null,buffer);
				selectBox(prefix,level,260,382,150,null,null,dft.sideNames,dft.currentSub,null,info.getChgSelVal(new StringBuffer().append(93).append("&")
																					 .append((dft.objectName == null)? "" :new StringBuffer().append("ty").append('=').append(dft.objectName).append('&').toString()).append("val").toString(),0),buffer );
				button(prefix,level,292,430,100,null,null,"Properties...",info.showPropDlg(DHTMLConstant.DLGNAMES[25]),buffer);
			// Label Sheet
			level--;
			indent(buffer,prefix,level);
			buffer.append("</div>");
			level=getLabelSheet(info,prefix,level,12,12,517,308, dft.tabIndex,buffer);
			// Button
			level--;
			indent(buffer,prefix,level);
			buffer.append("</div>");
			final int nop_wid = 80;
			// OK and Cancel name DLGNAMES[24], the same index checked by isShow(24), so they act
			// on this dialog.
			button(prefix,level,395,100,nop_wid,"B_finish","",dft.insertMode ? "OK":"OK",info.getFldOK(DHTMLConstant.DLGNAMES[24]),buffer);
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
		level = beginDialog(info,prefix,level,DHTMLConstant.DLGNAMES[6],0,0,-1,-1, dft.insertMode ? "Insert&nbsp;DBField":"Format&nbsp;Data&nbsp;Field",
				show? "block" : "none",false,"dialog",
				buffer);

		final int nop_wid = 80;
			// Content
			label(info,prefix,level,11,20,60,"Fields:",buffer);
			// A change of field sends command 94 with ty=dbfFld and the selected value.
			selectBoxEnabled(prefix,level,11,92,200,"dbfFld","",dft.chartNames,dft.lastIndex,"",info.getChgSelVal(new StringBuffer().append(94).append("&").append("ty").append('=').append("dbfFld").append('&').append("val").toString(),0),dft.insertMode,buffer);
			button(prefix,level,11,307,80,"","Submit1","Properties...",info.showPropDlg("dbfield"),buffer);
			horizontalLine(prefix,level,41,buffer);
			button(prefix,level,48,138,nop_wid,"","Submit0","OK",info.getFldOK(DHTMLConstant.DLGNAMES[6]),buffer);
			button(prefix,level,48,224,nop_wid,"","Submit1","Cancel",info.dlgCancel(DHTMLConstant.DLGNAMES[6]),buffer);
			button(prefix,level,48,310,nop_wid,"","Submit2","Help",getHelpAction(info,162),buffer);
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
			level = beginDialog(info,prefix,level,DHTMLConstant.DLGNAMES[15],0,0,-1,-1,title,show?"block":"none",false,"dialog",buffer);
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
				tabBar(info,prefix,level,null,6,10,544,-1,pages,new int[] {90,90,90,90,90},new String[] {"DBFieldFont","DBFieldBorder","DBFieldFormat","DBFieldExport","DBFieldOther"},
							((IntStack)(dft.groupList.elementAt(0))).peek(0),info.getTabSheetScript(0,0),buffer);
				final String groupStr = "field";
				// The panel area is height - 94 = 206 px tall, set 25 px down to leave room for
				// the tab row.
				level=beginTabPanel(info,prefix,level,null,25,10,544,height-94,buffer);
					// ************************************************************
					// Font Panel
					// ************************************************************
					fontTabSheet(info,prefix,level,"DBFieldFont",((IntStack)(dft.groupList.elementAt(0))).peek(0)==0,buffer,groupStr);
					// ************************************************************
					// Border Panel
					// ************************************************************
					borderTab(info,prefix,level,"DBFieldBorder",((IntStack)(dft.groupList.elementAt(0))).peek(0)==1,"dbfBorderColor","dbfShadowColor",buffer,groupStr);
					// ************************************************************
					// Format	  Panel
					// ************************************************************
					level = beginTabSheet(prefix,level,"DBFieldFormat",((IntStack)(dft.groupList.elementAt(0))).peek(0)==2,buffer);
					PropertyInfo pi = getPropertyInfo("Format",info);
					label(info,prefix,level,12,12,60,"Format:",buffer);
					propertyCombo(info,prefix,level,12,72,150,pi, buffer);
					formatFields(info,prefix,level,42,12,buffer);
					colorFields(info,prefix,level,132,12,"dbfFMTBgColor","dbfFMTFgColor",buffer);
					level--;
					indent(buffer,prefix,level);
					buffer.append("</div>");
					// ************************************************************
					// Export	  Panel
					// ************************************************************
					level = beginTabSheet(prefix,level,"DBFieldExport",((IntStack)(dft.groupList.elementAt(0))).peek(0)==3,buffer);
					indent(buffer,prefix,level);
					level++;

					pi = getPropertyInfo("ExportToCSV",info);
					label(info,prefix,level,14,12,80,"Export&nbsp;to&nbsp;CSV:",buffer);
					drawSmallCombo(info,prefix,level,12,102,150,pi,buffer);

					pi = getPropertyInfo("ExportToXLS",info);
					label(info,prefix,level,14,262,80,"Export&nbsp;to&nbsp;XLS:",buffer);
					drawSmallCombo(info,prefix,level,12,352,150,pi,buffer);
					level--;
					indent(buffer,prefix,level);
					buffer.append("</div>");

					// ************************************************************
					// Others	  Panel
					// ************************************************************
					level = beginTabSheet(prefix,level,"DBFieldOther",((IntStack)(dft.groupList.elementAt(0))).peek(0)==4,buffer);

					pi = getPropertyInfo("TOCAnchor",info);
					label(info,prefix,level,12,12,80,"Table&nbsp;of&nbsp;Contents:",buffer);
					drawSmallCombo(info,prefix,level,10,102,150,	pi,buffer);

					pi = getPropertyInfo("CacheValue",info);
					label(info,prefix,level,42,12,80,"Cache&nbsp;Value:",buffer);
					// Cache Value reads pi.value as an Integer index into pi.valueList. Any other
					// type throws ClassCastException.
					selectBox(prefix,level,40,102,130,pi.name,"",pi.valueList, ((Integer)	pi.value).intValue(),"",js0,buffer);

					pi = getPropertyInfo("DisplayNull",info);
					label(info,prefix,level,72,12,80,"Display&nbsp;Null:",buffer);
					drawNumberCombo(info,prefix,level,70,102,150,null,pi,buffer);

					pi = getPropertyInfo("SuppressedIfNull",info);
					label(info,prefix,level,12,265,80,"Suppressed&nbsp;if&nbsp;Null:",buffer);
					drawSmallCombo(info,prefix,level,10,379,150,pi,buffer);
					pi = getPropertyInfo("SuppressedIfNoRecords",info);
					label(info,prefix,level,42,265,150,"Suppressed&nbsp;if&nbsp;No&nbsp;Records:",buffer);
					drawSmallCombo(info,prefix,level,70,379,150,pi,buffer);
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
				button(prefix,level,top0,left0+86*2,nop_wid,btn,"","Submit1","Help",getHelpAction(info,163),buffer);
			}
			level--;
			indent(buffer,prefix,level);
			buffer.append("</div>");

		return buffer;
	}

	/*
	 * An implementation of <code>DHTMLToolkit</code>.
	 *
	 */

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
		// nothing. icon is an image's path; the spacer image lies beside it.
		String spacer = icon.substring(0, icon.lastIndexOf('/') + 1) + "1ptrans.gif";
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
			sb.append("<IMG height=1 alt=\"\" src=\"").append(spacer).append("\" width=32 border=0>");
			indent(sb,textVal,level);
			sb.append("<IMG height=16 alt=\"\" src=\"").append(icon)
				.append("\" width=16 align=absMiddle border=0>");
			indent(sb,textVal,level);
			sb.append("<IMG height=1 alt=\"\" src=\"").append(spacer).append("\" width=3 border=0>").append(chartOpt[i]);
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
	 * Builds a bar of tab buttons. 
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
	boolean drawTabStrip(
		RptRuntimeInfo rti,String textVal,int level, String id, int top, int left, int width,
		String names[], int widths[], String buttonNames[],int focusIndex, String scriptPrefix, StringBuffer sb) {
		// Delegates with no link URLs or link targets.
		boolean flag = drawTabStrip(rti,textVal,level, id, top, left, width, names, widths,buttonNames, focusIndex, null,null,scriptPrefix, sb);
		return flag;
	}

	/**
	 * Builds a bar of tab buttons. 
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
	boolean drawTabStrip(
		RptRuntimeInfo rti,String textVal,int level, String id,int top,int left,
		int width, String names[], int widths[], String buttonNames[],
		int focusIndex, String linkUrls[], String linkTargets[],
		String scriptPrefix, StringBuffer sb) {
		// Delegates with no disabled buttons.
		return drawTabStrip(rti,textVal,level, id, top, left, width,
			names, widths, buttonNames, focusIndex, linkUrls, linkTargets, null, scriptPrefix, sb);
	}

	/**
	 * Builds a bar of tab buttons. 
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
	boolean drawTabStrip(
		RptRuntimeInfo rti,String textVal,int level, String id,int top,int left,
		int width, String names[], int widths[], String buttonNames[], final int focusIndex,
		String linkUrls[], String linkTargets[], boolean[] disables, String scriptPrefix, StringBuffer sb) {
		// Delegates with no special buttons, so every button is laid out left to right.
		return drawTabStrip(rti,textVal,level, id, top, left, width,
			names, widths, buttonNames, focusIndex, linkUrls, linkTargets, disables, scriptPrefix,0, sb);
	}

	/**
	 * Builds a bar of tab buttons. 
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
	boolean drawTabStrip(
		RptRuntimeInfo rti,String textVal,int level, String id,int top,int left,
		int width, String names[], int widths[], String buttonNames[], final int focusIndex,
		String linkUrls[], String linkTargets[], boolean[] disables, String scriptPrefix, 
		final int specialIndex, StringBuffer sb) {
		// Every button receives removeText as true.
		return drawTabStrip(rti,textVal,level, id, top, left, width,
				names, widths, buttonNames, focusIndex, linkUrls, linkTargets, disables, scriptPrefix,
				specialIndex, true, sb);		
	}
	
	/**
	 * Builds a bar of tab buttons. 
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
	boolean drawTabStrip(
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
		info.tabIndex = 1;
		level = beginDialog(rti, textVal,level, DHTMLConstant.DLGNAMES[19],0,0,-1,-1,
			"Report", visible ? "block" : "none", false, "dialog", sb);
			
		if(visible) {
			// When shown, the mode is reset to 0. This makes General the focused tab and RunReport
			// the only panel opened as the shown one.
			info.tabIndex = 0;
			String names[] = {"General", "Format", "Export"};
			int widths[] = new int[] {90, 90,90};
			String buttonNames[] = new String[]{"RunReport","FormatReport","ExportReport"};
			tabBar(rti, textVal, level,null, 6, 10, 552, 
				-1, names, widths, buttonNames, info.tabIndex, rti.switchTabSheetPrefix(), sb);
			// The tab sheet is opened first, and the first panel nests at the level it returns.
			level = beginTabSheet(textVal, beginTabPanel(rti, textVal, level, null, 25, 10, 552, 210, sb),
				"RunReport",info.tabIndex == 0,sb);
			indent(sb,textVal,level++);
			sb.append(
			"<fieldset class=\"fieldsetblock\" style=\"top: 6px; left: 12px; width: 280px; height: 114px;\">");
			indent(sb,textVal,level);
			sb.append((new StringBuilder()).append("<legend id=\"legendbox\">").
				append("Buffer").append("</legend>").toString());
			// property.value must be non-null wherever toString() is called on it.
			PropertyInfo property = getPropertyInfo("RecordsPerPage", rti);
			label(rti,textVal, level, 17+indent, 12, 115, "Records&nbsp;Per&nbsp;Page:", sb);
			addTextField(textVal,level, 17+indent, 128, 140, 
				property.value.toString(), property.name, propLink,propTFKeyup, sb);
			property =  getPropertyInfo("MaxPageNumber", rti);
			label(rti,textVal, level, 49+indent, 12, 115, "Max&nbsp;Page&nbsp;Number:", sb);
			addTextField(textVal,level, 49+indent, 128, 140, property.value.toString(), 
				property.name, propLink,propTFKeyup, sb);
			property =  getPropertyInfo("ResultBufferSize", rti);
			label(rti,textVal, level, 81+indent, 12, 115, "Result&nbsp;Buffer&nbsp;Size:", sb);
			addTextField(textVal,level, 81+indent, 128, 140, property.value.toString(), 
				property.name, propLink, propTFKeyup, sb);
			indent(sb,textVal,--level);
			sb.append("</fieldset>");				
			property = getPropertyInfo("CompressIfNoRecord", rti);
			label(rti,textVal, level, 134, 12, 130, "Compress&nbsp;if&nbsp;No&nbsp;Record:", sb);
			drawSmallCombo(rti,textVal, level, 134, 142, 150, property, sb);
			property = getPropertyInfo("MaxRecords", rti);
			label(rti,textVal, level, 24, 322, 60, "Max&nbsp;Records:", sb);
			drawNumberCombo(rti,textVal, level, 24, 392, 150, null, property, sb);
		
 			property = getPropertyInfo("ParaListAuto", rti);
 			label(rti,textVal, level, 57, 322, 60, "Para&nbsp;List&nbsp;Auto:", sb);
			drawSmallCombo(rti,textVal, level, 57, 392, 150, property, sb);
			indent(sb,textVal,--level);
			sb.append("</div>");
			level = beginTabSheet(textVal, level,"FormatReport",info.tabIndex == 1,sb);
					
			property = getPropertyInfo("EmbeddedFonts", rti);
			label(rti,textVal, level, 14, 12, 80, "Embedded&nbsp;Font:", sb);
			addTextField(textVal,level,12, 102, 150, property.value.toString(), 
				property.name, propLink,propTFKeyup, sb);
			property = getPropertyInfo("NoTempFile", rti);
			label(rti,textVal, level, 14, 280, 80, "Temp&nbsp;File:", sb);
			// NoTempFile gets 0 when unset because its value is cast to Integer for the selection.
			// The keys pair "1" with true and "0" with false.
			if(property.value == null)
				property.value = new Integer(0);
			String keys[][] = {{"1", "true"},{"0", "false"}};
			comboBox(textVal, level, 12, 360, 150, property.name, property.name, keys, (Integer)property.value, null, propLink, true, sb);
			property = getPropertyInfo("nationalLanguageSupport", rti);
			label(rti,textVal, level, 44, 12, 120, "National&nbsp;Language&nbsp;Support:", sb);
			drawSmallCombo(rti,textVal, level, 74, 102, 150, property, sb);
			indent(sb,textVal,--level);
			sb.append("</div>");
					
			level = beginTabSheet(textVal, level,"ExportReport",info.tabIndex == 2,sb);	
			indent(sb,textVal,level++);
			sb.append( (new StringBuilder()).append(
			"<fieldset class=\"fieldsetblock\" style=\"top: 8px; left: 12px; width: 519px; height: 85px;\">").toString());
			indent(sb,textVal,level);
			sb.append("<legend id=\"legendbox\">Excel</legend>");
			property = getPropertyInfo("ExcelBufferSize", rti);
			label(rti,textVal, level, 18 + indent, 12, 115, "Excel&nbsp;Buffer&nbsp;Size:", sb);
			drawNumberCombo(rti,textVal, level, 18 + indent, 128, 150, null, property, sb);
			property = getPropertyInfo("RowsPerSheet", rti);
			label(rti,textVal, level, 50 + indent, 12, 155, "Rows&nbsp;Per&nbsp;Sheet:", sb);
			drawNumberCombo(rti,textVal, level, 50 + indent, 128, 150, null, property, sb);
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
			addTextField(textVal,level, 18 + indent, 128, 145, property.value.toString(), 
					property.name, propLink, propTFKeyup,sb);
			property = getPropertyInfo("AppletHeight", rti);
			label(rti,textVal, level, 18 + indent, 288, 115, "Applet&nbsp;Height:", sb);
			addTextField(textVal,level, 18 + indent, 358, 150, property.value.toString(), 
					property.name, propLink,propTFKeyup, sb);
			indent(sb,textVal,--level);
			sb.append("</fieldset>");	
			property = getPropertyInfo("ZipResult", rti);
			label(rti,textVal, level, 164, 29, 115, "Compress&nbsp;Result:", sb);
			drawSmallCombo(rti,textVal, level, 164, 140, 150, property, sb);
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
				getHelpAction(rti, 179), sb);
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
			radioOptionDiv(rti,textVal,level, 20+fieldIndent, 12, 100, 20, null, "pageRange", null, 
				Integer.toString(0), rti.offset == 0, false, rti.changeValue(275 + "&"+"val"),
				"All", sb);
			radioOptionDiv(rti,textVal,level, 42+fieldIndent, 12, 100, 20, null, "pageRange", null, 
				Integer.toString(1), (rti.offset == 1), rti.getPageTotal() == 1,
				rti.changeValue(275 + "&"+"val"), "Current&nbsp;Page", sb);
			boolean flags = rti.offset == 2;
			radioOptionDiv(rti,textVal,level, 64+fieldIndent, 12, 78, 20, "pageFT", "pageRange", null, Integer.toString(2),
					flags, rti.getPageTotal() == 1,
					rti.changeValue(275 + "&"+"val"), "Pages", sb);
			// The page text box receives true for this flag unless Pages is the checked option.
			addTextField(textVal, level, 64+fieldIndent, 90, 144, "", null,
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
					getHelpAction(rti, 186), sb);
		}

		// Closes the dialog frame opened by beginDialog, whether or not contents were written.
		indent(sb,textVal,--level);
		sb.append((new StringBuilder()).append("</div>").toString());
		return sb;
	}

	/*
	 * Generates the client side html and javascript of the dHtml toolkit,
	 * such as the new report dialog and the crosstab group dialog.
	 */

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
			{"DHTML.js", null}, {"DHTMLapi.js", null}, {"element.js", null}, {"jtree.js", null}, {"newreport.js", null},
			{"tree.js", null}, {"util.js", null}}; // the main page's answers a tab of the Chart page gets call initTree and getParentWindow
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
		// The post-increment passes level 2 to beginDialog and level 3 to the page content nested
		// inside it. The returned value later indents the closing div.
		int clntRight = beginDialog(info, newLine, indentLevel++, "", 0, 0, -1, -1, "", "block", false, "dialog", newDlg);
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
	private boolean isNotUndoRedo(int[] v, int t) {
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
	void crosstabDiv(RptRuntimeInfo info, String lineSep, int indentLevel,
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
		JetRptCrosstab c = (JetRptCrosstab)info.designInfo.curObj;
		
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
					.append(escapeHtml(((JetString)((JetRptDBField)(Object)fld).columnName).get()))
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
				iconButton(info, lineSep, indentLevel, tableId + "sort" + i, 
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
			ReportEditor editor = info.findEditor(info.designInfo.curObj);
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
					.append(escapeHtml(fld_n))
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
				selectBoxWithClass(lineSep, indentLevel, 0, 0, 60, "crosCellTbl" + "aggfun" + i, null, 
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
	
	void appendGroupCriterRow(String lineSep, int indentLevel, GroupCriterInfo v, int i, StringBuffer html) {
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
		writeTextInput(lineSep, indentLevel, v.fieldName, 
				"criname" + i, onfieldname, uri, html);

		indent(html, lineSep, --indentLevel);
		html.append("</td>");
		indent(html, lineSep, indentLevel++);
		html.append("<td width=\"25%\">");
		// opers
		selectCombo(lineSep, indentLevel, 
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
			operandFields(lineSep, indentLevel, v.minValue, 
						"op1" + i, onfirstvalue, 
						v.maxValue, "op2" + i, onsecondvalue, 
						uri, html);
		}else {
			writeTextInput(lineSep, indentLevel, v.value, 
					"crirand" + i, onvalue, uri, html);
		}
		indent(html, lineSep, --indentLevel);
		html.append("</td>");
		indent(html, lineSep, --indentLevel);
		html.append("</tr>");
	}

	public StringBuffer getToc(String cmd, String lineSep, int i)
	{
		final RptRuntimeInfo rInfo = getRuntimeInfo(cmd);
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
			String labelStyle = getTOCNodeStyle(info, dstoc);
			String showSideBar = info.htmlInfo.fileEncoding;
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

		// element.js is loaded only when frames are enabled. The scriptBegin and scriptEnd
		// output is still added in both cases.
		if (info.useFrames) {
			qlist.append("<script language=\"JavaScript\" src=\"")
				.append(getJsSrc(info, "element.js"))
				.append("\"></script>\n");
		}
		qlist.append(scriptBegin(info.useFrames));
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
		qlist.append(scriptEnd(info.useFrames));
		
		return qlist;
	}

	public void setProperty(String jetType, String pName, String dataID, String value) throws Exception
	{
		RptRuntimeInfo runtimeInfo = null;
		JetObject jo = null; 
		try
		{
			checkTargetObject(runtimeInfo, jo, jetType, pName);
			setObjectProperty(runtimeInfo, jo, dataID, value);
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
	 * Get the property info 
	 * @param jetType  for jetObject
	 * @param info  the runtime info object
	 * @return  the "PropertyInfo" object
	 */
	PropertyInfo getPropertyInfo(String jetType, RptRuntimeInfo info)
	{
		JetObject jo;
		// In design mode the curObj field is used directly. Otherwise the root comes from
		// getCurrent().
		if (info.getGroupDialog().designFlag)
				jo = info.designInfo.curObj;
		else 
		 		jo = info.designInfo.getCurrent();
		return getPropertyInfo(jetType, info, jo);
	}

	/*
	 * DHtmlTool
	 * DHtmlTool public class provides some simple item. generator tools to the
	 * html,especially  DHTML pages.
	 */

    /**
     * get the property information of an object
     * @param propName name of the property, show propName in the property table
     * @param info RptRuntimeInfo
     * @param object JetObject or null
     */
    PropertyInfo getPropertyInfo(String propName,RptRuntimeInfo info,JetObject object){

        Object value;//property value get from JetObject
        Object tmpValue = null;//value given to the PropertyInfo

        int proptype; //value type of the JetProperty
        String[] valuelist = new String[0]; //value list of the combo boxes
        boolean canbeExpr = false; //indicates if this property can be set by others,or set by others

        if (object != null) {
	        JetProperty prop = object.nameToProperty(propName);
            if(prop!=null){
                value = prop.getValue();
                proptype = prop.getPropType();
                canbeExpr = prop.isChangeByOther();
                // Advanced users edit the binding itself. The value shown is the position of the
                // bound field among the matching field names, and no match falls back to 0.
                if (canbeExpr && info.advanceUserEnabled) {
                    tmpValue = prop.getChangeByObject();
                    valuelist = getMatchingFieldNames(info, propName);
                    if (valuelist != null && valuelist.length > 0 && tmpValue != null) {
                        int index = indexOfArray(valuelist, tmpValue.toString());
                        // A binding that is not in the list selects the first entry instead of
                        // failing.
                        tmpValue = new Integer(index == -1 ? 0 : index);
                    }
                }
                else {
                    switch (proptype) {
                        case 0:
                            if(propName.equals("EmbeddedFonts")){
                                tmpValue = prop.toString();
                            }
                            break;
                        case 1:
                            valuelist = BOOLIST;
                            // The value must be a Boolean, or the cast throws. Its "true"/"false"
                            // text is looked up in BOOLIST, and no match selects entry 0.
                            int index = indexOfArray(valuelist, ((Boolean) value).toString());
                            tmpValue = new Integer(index == -1 ? 0 : index);//list index
                                break;
                        case 2:
                            // A null color means transparent. drawColorCombo relies on every other
                            // value starting with "0x".
                            tmpValue = value == null ? "Transparent": "0x" + toHexColor((Color)value);
                            break;
                        case 3:
                            tmpValue = value;
                            if(propName.equals("Alignment")){
                                // The stored alignment is one higher than its list index, so a
                                // stored 1 selects entry 0.
                                int delta=((Integer)value).intValue();
                                tmpValue=new Integer(delta-1);
                                valuelist = ALIGLIST;
                            }
                            else if (propName.equals("TopLine") || propName.equals("BottomLine")
                                    || propName.equals("LeftLine") || propName.equals("RightLine")) {
                                valuelist = BDRLIST;
                            }
                            else if(propName.equals("PatternStyle")){
                                valuelist = PTNLIST;
                            }
                            else if(propName.equals("RecordLocation")){
                                // Chart platform, legend, coordinate paper and label keep an empty
                                // list here, so RecordLocation gets no choices for them.
                                if(object instanceof JetRptChartPlatform || object instanceof JetRptChartLegend
                                        ||object instanceof JetRptChartCoordinatepaper
                                        || object instanceof JetRptChartLabel){
                                }
                                else {
                                    valuelist = RLLIST;
                                }
                            }
                            else if(propName.equals("PageType")){
                                valuelist = PAPERTYPES;
                            }
                            else if(propName.equals("Orientation")){
                                valuelist = ORIENTNAMES;
                            }
                            else if (propName.equals("SortX") || propName.equals("SortZ")){
                                valuelist = CHARTSORT;
                            }
                            //chart
                            else if( propName.equals("BorderStyle")){
                                if(object instanceof JetRptChartPlatform || object instanceof JetRptChartLegend
                                        ||object instanceof JetRptChartCoordinatepaper
                                        || object instanceof JetRptChartLabel)
                                    valuelist = CHARTBORDERSTYLE;
                                else
                                    valuelist = BORDERSTYLE;
                            }
                            else if(propName.equals("LabelValue")){
                                valuelist = CHARTLABELVALUE;
                            }
                            else if(propName.equals("LabelPosition"))
                                valuelist = CHARTLABELPOS;
                            else if (propName.equals("FontUnderline")
                                     ||propName.equals("AxisXFontUnderline")||propName.equals("AxisYFontUnderline")
                                     ||propName.equals("AxisZFontUnderline")||propName.equals("AxisY1FontUnderline")
                                     ||propName.equals("AxisY2FontUnderline")) {
                                valuelist = FONTUNDERLINE;
                            }
                            else if (propName.equals("FontStrikeThrough"))
                                valuelist = FONTSTRIKETHROUGH;
                            else if (propName.equals("FontSpecialEffect2"))
                                valuelist = FONTSPECIALEFFECT2;
                            else if (propName.equals("TickMarkTypeX")||propName.equals("TickMarkTypeY")
                                     ||propName.equals("TickMarkTypeZ")||propName.equals("TickMarkTypeY1")
                                     ||propName.equals("TickMarkTypeY2")
                                     )
                                valuelist = TICKMARKTYPE;
                            else if (propName.equals("AxisXPenStyle")||propName.equals("AxisYPenStyle")
                                     ||propName.equals("AxisZPenStyle")||propName.equals("AxisY1PenStyle")
                                     ||propName.equals("AxisY2PenStyle")
                                     )
                                valuelist = PENSTYLE;
                            else if (propName.equals("AxisXFontStyle")||propName.equals("AxisYFontStyle")
                                     ||propName.equals("AxisZFontStyle")||propName.equals("AxisY1FontStyle")
                                     ||propName.equals("AxisY2FontStyle")
                                     )
                                valuelist = FONTSTYLE;
                            else if(propName.equals("PenStyle")){
                                valuelist = PENSTYLE;
                            }
                            else if (propName.equals("FontStyle")) {
                                valuelist = FONTSTYLE;
                            }
                            else if(propName.equals("Layout")){
                                valuelist = PropertyConstant.LAYOUT;
                            }
                            else if(propName.equals("FieldType")){
                                valuelist = systemFieldNames;
                            }
                                break;
                        case 4:
                            if(propName.equals("FontSize") ){
                                if(value!=null){
                                    // The stored integer is formatted in the design unit with 2
                                    // decimals, then parsed back, multiplied by 72 and rounded
                                    // half up to a whole number. For example "0.17" gives 12.24,
                                    // which becomes 12. Parsing throws if getUnit returns a
                                    // non-numeric string.
                                    value = JetUnitNumber.getUnit(((Integer) value).intValue(), info.designInfo.unitMode, 2);
                                    BigDecimal b = new BigDecimal(Float.parseFloat((String)value)*72.0f);
                                    tmpValue = String.valueOf(b.divide(new BigDecimal(1.0),0,BigDecimal.ROUND_HALF_UP).intValue());
                                }
                               // Only FontSize breaks here. The other case-4 branches reach the
                               // break below.
                               break;
                           }
                           else  if(propName.indexOf("Margin") != -1) {
                                    tmpValue = ((JetUnitNumber)prop).getInspValue(info.designInfo.unitMode,2);
                           }
                           else if(propName.indexOf("Applet") != -1) {
                               tmpValue = ((JetUnitNumber)prop).getInspValue(info.designInfo.unitMode,2);
                               // An applet size of "0" is replaced by the configured applet width
                               // or height in inches, rounded to 2 decimals. For example 5.678
                               // becomes 5.68.
                               if(tmpValue.equals("0")){
                                   if((propName.indexOf("Width")) != -1){
                                        tmpValue = String.valueOf(Math.round((Unit.convertUnitToInch( info.htmlInfo.reportPanel.iNAppletWidth))*100.0)/100.0);
                                   }
                                   else {
                                       tmpValue = String.valueOf(Math.round((Unit.convertUnitToInch( info.htmlInfo.reportPanel.iNAppletHeight))*100.0)/100.0);
                                   }
                               }
                           }
                           else{
                                tmpValue = value == null ? "" : JetUnitNumber.getUnit(((Integer) value).intValue(), info.designInfo.unitMode, 2);
                           }
                           break;
                        case 5:
                            tmpValue = value == null ? "" : String.valueOf(((JetNumber) prop).get ());
                            break;
                        case 6:
                                tmpValue = value == null ? "" : (String)value;
                                if (propName.equals("FontFace") ||propName.equals("AxisXFontFace")
                                    ||propName.equals("AxisYFontFace")||propName.equals("AxisZFontFace")
                                    ||propName.equals("AxisY1FontFace")||propName.equals("AxisY2FontFace")
                                    ) {
                                    valuelist = fontlist;

                                    // This reuses the index variable declared under case 1. All
                                    // cases share the switch's scope, so moving or removing that
                                    // declaration stops this line compiling.
                                    index = indexOfArray(valuelist,(String)value);

                                    tmpValue = new Integer(index == -1 ? 0 : index);//list index
                                }
                                else if (propName.equals("Format")) {
                                    Vector formats = new Vector();
                                    if(object instanceof JetRptDBField || object instanceof JetRptParameterField){
                                        JetRptReportPanel panel = info.htmlInfo.getReportPanel();

                                        String fieldName = null;

                                        //get current field name
                                        DialogInfo currentDialog = info.getGroupDialog();
                                        // While the group dialog has unsaved changes, the field is
                                        // taken from the dialog's current selection rather than
                                        // from the object.
                                        if(currentDialog.insertMode){
                                            fieldName = currentDialog.chartNames[currentDialog.lastIndex];
                                        }
                                        else{
                                            if(object instanceof JetRptDBField){
                                                fieldName = ((JetRptDBField)object).getFldName();
                                            }
                                            else {
                                                fieldName = ((JetRptParameterField)object).getDspFldName();
                                            }
                                        }
                                        //field information
                                        JetUResourceEntity field = info.universe.getResourceByName(
                                                                        panel.getDataSource().sourceName.get(),
                                                                        panel.getDataSource().uQueryName.get(),
                                                                        fieldName);
                                        if(object instanceof JetRptDBField){
                                            JetProperty sqlType = field.nameToProperty("SQLType");
                                            JetProperty precision = field.nameToProperty("Precision");
                                            // If either property is missing, formats stays empty
                                            // and so does the choice list.
                                            if(sqlType!=null && precision != null)
                                                formats = ReportFormat.getMoreFormat(((JetNumber)sqlType).get(), ((JetNumber)precision).get());
                                        }
                                        else{
                                            formats = ReportFormat.getMoreFormat(field.getColDesc());
                                        }

                                    }
                                    else if((object instanceof JetRptSystemField)){
                                        //type index
                                        int left = -1;

                                        DialogInfo currentDialog = info.getGroupDialog();

                                        if(currentDialog.insertMode){
                                            // The format type comes from the dialog's selection
                                            // while it has unsaved changes, otherwise from the
                                            // field's own type.
                                            left = JetRptSystemField.getFormatType(currentDialog.chartNames[currentDialog.lastIndex]);
                                        }
                                        else{
                                            //get current field index
                                            left = ((JetRptSystemField)object).fieldType.intValue();
                                        }

                                        formats = ReportFormat.getMoreFormat(JetRptSystemField.getColDescForType(left));
                                    }

                                    if(!formats.contains(value) && formats.size() > 0){
                                        value = formats.get(0);
                                    }
                                    // Every element of formats must be a String, or copyInto
                                    // throws.
                                    valuelist = new String[formats.size()];
                                    formats.copyInto(valuelist);
                                }
                                else if(propName.equals("Style")){
                                    if(object instanceof JRObjectTemplate){
                                        Vector list = ((JRObjectTemplate)object).style.getList();

                                        if( list!=null ){
                                            valuelist = new String[list.size()];
                                            list.copyInto(valuelist);
                                        }
                                    }
                                }
                                break;
                        case 7:
                                tmpValue = value == null ? "" : (String) value;
                                break;
                        case 8://subreport dialog
                                tmpValue = value == null ? "" :
                                        value instanceof SubReportLinks ?
                                    JetLink.getString( ((SubReportLinks)value).rptName,
                                                 ((SubReportLinks)value).links) : "";
                                break;
                        case 9:
                                // The value must be a Vector. An empty one leaves tmpValue null.
                                Vector vect = (Vector) value;
                                tmpValue = vect.size() > 0 ? prop.toString() : null;
                                break;
                    }
                }
                // Non-advanced users see an expression binding as one extra entry, "(fx) " plus
                // the field name, appended after the normal list and selected. A binding not found
                // in fieldNames makes index -1 and fieldNames[index] throw. The catch then leaves
                // valuelist and tmpValue as set above.
                if (canbeExpr && !info.advanceUserEnabled) { //can be expression
                    try{
                        Object changeBy = prop.getChangeByObject();
                        String[] fieldNames = getMatchingFieldNames(info, propName);
                        if (fieldNames != null && fieldNames.length > 0 && changeBy != null) {
                            int index = indexOfArray(fieldNames, changeBy.toString());
                            // The list grows by one slot, so the appended entry's index equals the
                            // old list length.
                            String[] tmpValuelist = new String[valuelist.length + 1]; //valuelist used for user edited
                            System.arraycopy(valuelist, 0, tmpValuelist, 0, valuelist.length);
                            tmpValuelist[tmpValuelist.length -1] = "(fx) " + fieldNames[index];
                            valuelist = tmpValuelist;
                            tmpValue = new Integer(valuelist.length -1);
                        }
                    }
                    catch(Throwable thr){
                        thr.printStackTrace();
                    }
                }
            }
        }
        else {
            // Without an object only defaults are built. List properties select entry 0, and
            // canbeExpr stays false.
            tmpValue = new Integer(0);
            if (propName.equals("FontFace")) {
                valuelist = fontlist;
            } else if (propName.equals("Bold") || propName.equals("Italic") ||
                       propName.equals("Underline") || propName.equals("StrikeOut") ||
                       propName.equals("AutoFit") || propName.equals("TransWhileToHtml") ||
                       propName.equals("Shadow") || propName.equals("TOCAnchor") ||
                       propName.equals("Invisible") || propName.equals("Suppressed") ||
                       propName.equals("SuppressedIfNoRecords") || propName.equals("ExportToCSV") ||
                       propName.equals("ExportToXLS")) {
                valuelist = BOOLIST;
            } else if (propName.equals("Background") || propName.equals("Foreground") ||
                       propName.indexOf("Color") >= 0) { //color
                tmpValue = "Transparent";
            } else if (propName.equals("Alignment")) {
                valuelist = ALIGLIST;
            } else if (propName.equals("TopLine") || propName.equals("BottomLine") ||
                       propName.equals("LeftLine") || propName.equals("RightLine")) {
                valuelist = BDRLIST;
            } else if (propName.equals("PatternStyle")) {
                valuelist = PTNLIST;
            } else if (propName.equals("RecordLocation")) {
                valuelist = RLLIST;
            } else if (propName.equals("PageType")) {
                valuelist = PAPERTYPES;
            } else if (propName.equals("Orientation")) {
                valuelist = ORIENTNAMES;
            } else if (propName.equals("Type")) {
                valuelist = CHARTNAMES;
            } else if (propName.equals("SortX") || propName.equals("SortZ")) { //chart sort
                valuelist = CHARTSORT;
            }
            else if( propName.equals("BorderStyle")){//chart
               valuelist = BORDERSTYLE;
            }
            else if(propName.equals("LabelValue")){
               valuelist = CHARTLABELVALUE;
            }
            else if(propName.equals("LabelPosition"))
               valuelist = CHARTLABELPOS;
            else if (propName.equals("FontSize")) {
               // The FontSize default is this fixed string, not computed through the 72 scaling
               // used for real values.
               tmpValue = "0.12";
            }
            else{
                tmpValue = "";
            }
        }
        // tmpValue is either an Integer list index or a display string, matching whether valuelist
        // is used.
        return new PropertyInfo(propName,tmpValue,valuelist,canbeExpr);
    }

    /**
     * color property combo
     * @param info RptRuntimeInfo
     * @param prefix spaces
     * @param indentLevels indents number
     * @param top top position in px
     * @param left left position in px
     * @param width width in px
     * @param divID id passed to the combo scripts, or null/empty
     * @param tableInfo property information
     * @param buf StringBuffer
     */
    void drawColorCombo(RptRuntimeInfo info, String prefix, int indentLevels,
                           int top, int left, int width, String divID, PropertyInfo tableInfo, StringBuffer buf) {
        // 19 px are kept for the side button. The color text field is 19 px narrower again to make
        // room for the color button.
        int selWidth = width - 19;

        String tfBlur = "";

        String tfKeyUp = "";

        String upDown = "";

        String fmtBtn = "";

        String changeColor = "";
        changeColor = info.getChgPropColor(tableInfo.name);
        // A null or empty divID selects the script variants that take no id.
        if(divID == null || divID.equals("")){

            upDown = info.propSelCombo();

            tfBlur = info.textComboTFBlur();

            tfKeyUp = info.propTFKeyup();

            fmtBtn = info.propFmtBtn(tableInfo.name, 7);
        }
        else{
            upDown = info.propSelCombo(divID);

            tfBlur = info.textComboTFBlur(divID);

            tfKeyUp = info.propTFKeyup(divID);

            fmtBtn = info.propFmtBtn(tableInfo.name, 7, divID);
        }

        // select combo box here
        indent(buf, prefix, indentLevels++);
        buf.append("<div class=\"combo\" ");
        buf.append("id=\"").append(tableInfo.name).append("\" ");
        buf.append("name=\"").append(tableInfo.name).append("\" ");
        buf.append("ptype = \"color\" ");

        // deleText is written only for non-advanced users on a bound property.
        if(!info.advanceUserEnabled){
            if(tableInfo.isEnabled()){
                buf.append("deleText = \"true\" ");
            }
        }
        buf.append("style=\"top: ").append(top)
        .append("px; left: ").append(left).append("px; width: ")
        .append(width).append("px;\">");
        indent(buf, prefix, indentLevels--);
        // Advanced users with a bound property get a select of field names instead of the color
        // text field and button.
        if(info.advanceUserEnabled && tableInfo.isEnabled()){

                selectBox(prefix, indentLevels, 0, 0, selWidth,
                                     null, "", tableInfo.getValueList(),
                                     tableInfo.getIntValue(), "", upDown, buf);
        }
        else {

            addTextField(prefix, indentLevels, 0, 0,
                        selWidth - 19, tableInfo.getPropValue(),
                                null, null, "color", false, null, tfBlur, tfKeyUp, buf);
            indent(buf, prefix, indentLevels);
            String value = tableInfo.getPropValue();
            // This strips the first two characters, the "0x" prefix that getPropertyInfo puts
            // before every non-transparent color. The remainder is used both as the CSS
            // background-color and to choose the button text, and "Transparent" is shown as "Tr".
            if (!value.equals("Transparent"))
                value = value.substring(2);
            buf.append("<input type=button class=\"downButton\" style=\" top:").append(0)
                    .append("px; left:").append(selWidth - 19)
                    .append("px; ").append("background-color:").append(value)
                    .append(";\" onclick=\"").append(changeColor).append("\" ")
                    .append("value=\"").append(value.equals("Transparent") ? "Tr" : "").append("\">");
        }
        // Only advanced users get the trailing button. It reads "x" when the property is bound and
        // "fx" when it is not.
        if(info.advanceUserEnabled){

            indent(buf,prefix,indentLevels);
            inputButton(prefix, indentLevels, 0, selWidth, null, "",
                                tableInfo.isEnabled() ? "x" : "fx", fmtBtn, buf);
        }
        indent(buf, prefix, indentLevels);

        buf.append("</div>");
    }

    /**
     * reset button of the form
     * @param tName String report class name
     * @param prefix spaces
     * @param indent indents number
     * @return String
     */
    public String getPageResetBtn(String tName, String prefix, int indent) {

        // An unknown report name gives an empty string instead of a button.
        RptRuntimeInfo info=getRuntimeInfo(tName);

        String rtn = "";
        if (info != null) {
            StringBuffer buffer = new StringBuffer(128);
            //button here
            indent(buffer, prefix,indent);
            buffer.append(toolbarBtn("reset()", getImgSrc( info, "reset.gif"),"Reset", "", false, 18, 18));
            rtn = buffer.toString();
        }
        return rtn;
    }

    /**
     * close button of the form
     * @param tName String report class name
     * @param prefix String
     * @param indent int
     * @param isDlg boolean
     * @return String
     */
    public String getPageCloseBtn(String tName, String prefix, int indent, boolean isDlg) {

        // An unknown report name gives an empty string instead of a button.
        RptRuntimeInfo info=getRuntimeInfo(tName);

        String rtn = "";

        if (info != null) {
            StringBuffer buffer = new StringBuffer(128);
            //button here
            indent(buffer, prefix,indent);
             buffer.append(toolbarBtn("exit()", getImgSrc(info, "close.gif"), "", "", false, 8, 8));
            rtn = buffer.toString();

        }
        return rtn;
    }

    /**
     * get the text width of the Verdana font
     * @param info RptRuntimeInfo
     * @param strArray Strings
     * @return int width
     */
    int getVerdanaTextWidth(RptRuntimeInfo info,String[] strArray){

        // The info argument is not used. Width depends only on the strings and the fixed Verdana
        // 12 plain font.
        return measureWidth(strArray, "Verdana", Font.PLAIN, 12, 1.1f);
    }

    /**
     * measure the width of the strings in the param with Font "fontName" sized "size" and "multip" multiplies
     * @param strings Strings[]
     * @param fontName String fontname
     * @param style int font style
     * @param size int size
     * @param multip float the multiply value
     * @return int width
     */
    int measureWidth(String[] strings,String fontName,int style ,int size,float multip){

        // -1 disables truncation.
        return measureWidthLimited(strings, fontName,style, size, multip, -1);
    }

    /**
     * get the width of the list content
     * @param item String[] list content string
     *@param length int string max length
     * @return int width
     */
    int getTahomaTextWidth(String[] item,int length){

        return measureWidthLimited(item, "Tahoma", Font.PLAIN, 11, 1.1f, length);
    }

    /**
     * measure the text width
     * @param item String[] the text to be measure
     * @param fontName String font name to generate
     * @param style int fontstyle
     * @param size int font size
     * @param multip float the multiply value
     * @param length int max string length, longer strings are cut; not positive for no limit
     * @return int int the max width
     * @see measureTextWidth
     */
    int measureWidthLimited(String[] item,String fontName,int style ,int size,float multip,int length){

        // A null second font makes measureTextWidth fall back to SimSun.
        return measureTextWidth(item,fontName,null,style,size,multip,length);
    }

    String normalizeFace(String s){
        // An empty string throws here. Only one leading '*' is removed.
        if(s.charAt(0) == '*'){
            s = s.substring(1);
        }
        return s;
    }

    /**
     * measure text width
     * @param item String[] the text to be measure
     * @param fontName1 String font name to generate
     * @param fontName2 String the another font name to generate
     * @param style int fontstyle
     * @param size int font size
     * @param multip float the multiply value
     * @param length int max string length, longer strings are cut; not positive for no limit
     * @return int int  the max width
     * @see measureWidthLimited
     */
    int measureTextWidth(String[] item,String fontName1,String fontName2,int style ,int size,float multip,int length){

        //strings for which startsWithCjk holds are measured with the second font
        //(SimSun if none is given)
        boolean changeFont = false;

        //for other language
        Font f2 = null;

        Font f1 = FontSets.getFont(fontName1, style, size);

        FontMetrics fm1 = null;

        FontMetrics fm2 = null;

        fm1 = getFontMetrics(f1);

        if(fontName2 != null){
            f2 = FontSets.getFont(fontName2,style, size);
            fm2 = getFontMetrics(f2);
        }
        else {
            // Without a second font name, SimSun is used for strings that startsWithCjk
            // matches.
            f2 = FontSets.getFont("SimSun",style, size);
            fm2 = getFontMetrics(f2);
        }
        FontMetrics fm = null;

        //the text minimum width
        int width = 80;

        for (int i = 0; i < item.length; i++) {

            // Over-long entries are cut in the caller's array itself, so after the call item holds
            // the shortened strings, not the originals.
            if(length > 0 && item[i].length() > length){
               item[i] = item[i].substring(0, length);
            }

            //for other language
            if(startsWithCjk(item[i])){
                fm = fm2;
                changeFont = true;
            }
            else {
                fm = fm1;
            }

            // The result is never narrower than 80 pixels before scaling.
            width = Math.max(width, fm.stringWidth(item[i]));
        }

        // The multiplier applies to the widest string. For example, 100 px times 1.1 gives 110.
        width = Math.round(width * multip);

        // The 20 px are added once, after scaling, if any string was measured with the second
        // font. 110 then becomes 130.
        if(changeFont){
            width += 20;
        }
        return width;
    }

    /**
     * Generate the menubar in the toolbar.
     * @param info RptRuntimeInfo
     * @param prefix indent first prefix,maybe spaces" ".
     * @param indent indents before each line of the item. generated,be used for pretty.
     * @param width iframe width
     */
    public StringBuffer getMenubar(RptRuntimeInfo info,String prefix, int indent, int width) {
        // -1 and null are passed for zIndex, height, left and style. A null style falls back to
        // the "menubar" class.
        return getMenubar(info,prefix, indent, -1,width,-1,-1,null);
    }

    /**
     * Generate the menubar in the toolbar.
     * @param info RptRuntimeInfo
     * @param prefix indent first prefix,maybe spaces" ".
     * @param indent indents before each line of the item. generated,be used for pretty.
     * @return StringBuffer
     */
    public StringBuffer getMenubar(RptRuntimeInfo info,String prefix, int indent,
                             int zIndex, int width, int height, int left, String style) {
        int re=0;
        StringBuffer buffer = new StringBuffer(2048);
        comment(buffer, prefix, indent, "Menu bar");
        // An empty style is treated like null.
        String cname = style == null || style.length() == 0 ? "menubar" : style;
        int index = bar(prefix, indent, cname, zIndex, width, height, left, null, -1, null, buffer);

        // re is the running left offset of each menu title. It starts at 5 and adds each title's
        // width: Report 45, Edit 30, View 34.
        re=5;
        topMenu( prefix , index,
                                 "reportmenu", "reportsheet",  re, 45, "Report", buffer);
        re+=45;

        // Edit appears only if one of its actions is enabled. Otherwise View starts at 50 instead
        // of 80, and Navigation at 84 instead of 114.
        if (info.unredoEnabled||info.refreshEnabled
            ||info.resetEnabled||info.searchEnabled) {
            topMenu(prefix , index ,
                                         "editmenu", "editsheet", re, 30, "Edit", buffer);

            re+=30;
        }
        topMenu(prefix , index , "viewmenu", "viewsheet",
                                  re, 34, "View", buffer);
        re+=34;
        if (info.navEnabled) {
        topMenu(prefix , index ,
                                      "navimenu", "navisheet",  re, 64,
                                  "Navigation", buffer);
        }
        // The closing tag is written one indent level above the menu items.
        indent(buffer, prefix, --index);
        buffer.append("</div>");
        return buffer;
    }

    /**
        * Generate the top DHTML which holds top header and Menubar .
        * @param info RptRuntimeInfo
        * @param prefix indent first prefix,maybe spaces" ".
        * @param indent indents before each line of the item. generated,be used for pretty.
        * @param pable String[][] title bar
        * @param menus String[][] menubar
        * @param title String[] button names {Ok,Cancel,Help}
        * @param buffer StringBuffer
        */
    public void dialogHeader(RptRuntimeInfo info, String item, int indent,
                                    String[][] pable, String[][] menus,
                                    String[] title,
                                    StringBuffer buffer) {

        String style = "buttonface";
        // Browser code 0 uses the CSS system color buttonface. Codes 1 to 4 use the fixed #D4D0C8,
        // and any other code keeps buttonface.
        switch (info.getBrowserName()) {
                case 0:
                    style = "buttonface";
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    style = "#D4D0C8";
                    break;
                default:
                    break;
            }

        buffer.append(getChars(
                getHeader(item,info.htmlInfo.fileEncoding, menus, pable, info.getRuntimeId())));
        // title must hold at least three entries, read as the Ok, Cancel and Help names.
        buffer.append(getChars(
                getBody(null, 0, 0, style, 2, title[0],title[1],title[2], info)));
    }

	public String getSaveRstDialogAct(String pageid)
	{
		RptRuntimeInfo info = getRuntimeInfo(pageid);
		return info.showSaveDlg();
	}

	public void setLayoutFunction(String layoutFile, String resizeFunction)
	{
		this.layoutScript = layoutFile;
		this.layoutMethod = resizeFunction;
	}

	Point computeSize(RptRuntimeInfo info)
	{
		// Compact mode starts 4px taller. For example, a non-compact page with default view and
		// group navigation on and nothing else gives 1 + 18 + 24 + 24 = 67.
		int width = 0, height = compact ? 5 : 1;

		if (info.defaultViewOn) {
			height += 18;
		}
		height += 24;
		if (info.groupNavEnabled) {
			height += 24;
		}

		// sort condition, at most 4 rows
		if (info.isSortLocked()) {
			int rows = info.getSortSize();
			// Rows are capped at 4, so a longer list adds no height. With 6 rows this block adds
			// 24*4 - 4 + 32 + 4 + 22 = 150px. With 0 rows it still adds 54px.
			height += 24 * (rows > 4 ? 4 : rows) - 4
					 + 32
					 + 4 + 22;
		}

		if (info.isSuppressed()) {
			int rows = info.getSortSize();
			height += 24 * (rows > 4 ? 4 : rows) - 4
					 + 32
					 + 4 + 22;
		}

		// filter section, at most 4 rows
		if (info.isDirty()) {
			int rows = info.getFilterSize();

			height += 24 * (rows > 4 ? 4 : rows) - 4
					 + 32
					 + 4 + 22;
		}

		if (info.enableLinks) {
			height += 24 ;
		}

		// Width is only set when the table of contents is visible. Otherwise the returned width is
		// 0.
		if (info.tocVisible) {
			width = info.fixedWidth;
		}
		else {
			width = 0;
		}
		return new Point(width, height);
	}

	void radioOption(RptRuntimeInfo info, String indent, int depth, int top, int left, int width, int height,
					 String optionname, String bgColor, String value, boolean bChecked, boolean bDisabled,
					 String onclick, String txt, StringBuffer buf)
	{
		radioOptionDiv(info, indent, depth, top, left, width, height, null, optionname, bgColor, value, bChecked, bDisabled, onclick, txt, buf);
	}

	void radioOptionDiv(RptRuntimeInfo info, String indent, int depth, int top, int left, int width, int height,
					 String id, String optionname, String bgColor, String value, boolean bChecked, boolean bDisabled,
					 String onclick, String txt, StringBuffer buf)
	{
		int inputwidth = 18;
		// The label takes what the 18px input leaves. A width of 85 gives a 67px label.
		int txtwidth = width - inputwidth;

		// Depth is raised for the children and lowered again before the closing tag, so the
		// closing div lines up with the opening one.
		indent(buf, indent, depth++);
		buf.append("<div");
		if (id != null) {
			buf.append(" id=\"").append(id).append('\"');
		}
		buf.append(" style=\"position: absolute; top: ").append(top);
		buf.append("px; left: ").append(left).append("px; width: ").append(width);
		buf.append("px; height: ").append(height).append("px;\">");
		indent(buf, indent, depth);

		// input
		buf.append("<input class=\"chbox\"");
		// A blank or null name is left out, and such a radio joins no group.
		if (optionname != null && optionname.trim().length() > 0) {
			buf.append(" name=\"").append(optionname).append('\"');
		}
		buf.append(" type=\"radio\"");
		if (bgColor != null && bgColor.trim().length() > 0) {
			buf.append(" style=\"background-color: ").append(bgColor).append(";\"");
		}
		buf.append(" value=\"").append(value).append('\"');
		if (bChecked) {
			buf.append(" checked");
		}
		if (bDisabled) {
			buf.append(" disabled");
		}
		if (onclick != null && onclick.trim().length() > 0) {
			buf.append(" onclick=\"").append(onclick).append(";\"");
		}

		// text
		switch (info.getBrowserName()) {
		case 0:
			buf.append('>');
			buf.append("<label style=\"position: absolute; left: ");
			buf.append(inputwidth).append("px; width: ").append(txtwidth);
			buf.append("px; overflow: hidden; text-align: left;\">").append(txt).append("</label>");
			break;

		case 1:
		case 2:
		case 3:
		case 4:
			buf.append('>');
			buf.append("<label style=\"position: absolute; top: 3px; ");
			buf.append("left: ").append(inputwidth + 4).append("px; width: ").append(txtwidth);
			buf.append("px; overflow: hidden; text-align: left;\">").append(txt).append("</label>");
			break;

		default:
			break;
		}
		indent(buf, indent, --depth);
		buf.append("</div>");
	}

	int sortConditionRow(RptRuntimeInfo info, String indent, int depth, int top,
						 SortShowInfo item, int index, int listWidth,
						 boolean bDisabled, // true: delete button disabled
						 StringBuffer buf)
	{
		int left = 0;
		// delete button
		indent(buf, indent, depth);
		buf.append("<img ");
		if (bDisabled) {
			buf.append("disabled ");
		}
		buf.append("style=\"position: absolute; top: ").append(top + 1).append("px; left: ").append(left).append("px; ");
		buf.append("width: 16px; height: 16px; cursor: pointer\" ");
		buf.append("src=\"").append(getImgSrc(info, "no.gif")).append("\" align=absMiddle");
		buf.append(" title=\"Delete this condition\" onclick=\"").append(item.delClick).append("\">");
		left += 19;

		if (index != 0) { // up button
			indent(buf, indent, depth);
			buf.append("<img style=\"position: absolute; top: ").append(top + 1).append("px; left: ").append(left).append("px; ");
			buf.append("width: 16px; height: 16px; cursor: pointer\" ");
			buf.append("src=\"").append(getImgSrc(info, "ad_up.gif")).append("\"");
			buf.append(" align=absMiddle title=\"Up this condition\" onclick=\"");
			buf.append(item.upClick).append("\">");
			left += 23;
		}

		if (!item.last) { // down button
			indent(buf, indent, depth);
			buf.append("<img style=\"position: absolute; top: ").append(top + 1).append("px; left: ").append(left).append("px; ");
			buf.append("width: 16px; height: 16px; cursor: pointer\" ");
			buf.append("src=\"").append(getImgSrc(info, "ad_down.gif")).append("\"");
			buf.append(" align=absMiddle title=\"Down this condition\" onclick=\"");
			buf.append(item.downClick).append("\">");
			left += 23;
		}

		if (item.addSortAllowed) { // add button
			indent(buf, indent, depth);
			buf.append("<img style=\"position: absolute; top: ").append(top + 1).append("px; left: ").append(left).append("px; ");
			buf.append("width: 16px; height: 16px; cursor: pointer\" ");
			buf.append("src=\"").append(getImgSrc(info, "add.gif")).append("\"");
			buf.append(" align=absMiddle title=\"Add a condition\" onclick=\"");
			buf.append(item.addClick).append("\">");
			left += 23;
		}

		int listTop = top, selectedRow;
		// the lists start at a fixed position after the buttons
		int listLeft = 88;
		// sort column
		selectedRow = info.indexOfString(info.headerNames, item.items[item.selected]);
		selectBoxEnabled(indent, depth, listTop, listLeft, listWidth, "sname" + index, null, info.headerNames,
				 selectedRow, "", item.listChange, !item.listDisabled, buf);

		// order
		left = listLeft + (listWidth + 5);
		// Row 0 of the order list is chosen when getOrder() is true, else row 1.
		selectedRow = item.getOrder() ? 0 : 1;
		selectBoxEnabled(indent, depth, listTop, left, 100, "Order" + index, null, item.getOrderList(),
				 selectedRow, "", item.getOrderuri(), !item.listDisabled, buf);
		if (item.group) {
			// group column
			left += 105;
			selectBoxEnabled(indent, depth, listTop, left, listWidth, "sortby" + index, null, item.getGroupList(),
					 item.getCurIndex(), "", item.sortbyChange, !item.listDisabled, buf);
		}
		// Every sort row is 20px high, whichever buttons were drawn.
		return 20;
	}

	public void comment(StringBuffer sb, String indent, int depth, String comment)
	{
		// Markup comments are written only in compact mode.
		if (compact) {
			indent(sb, indent, depth);
			sb.append("<!-- ").append(comment).append(" -->");
		}
	}

	public StringBuffer newRptPage1(RptRuntimeInfo info, String indent, int depth, int lf)
	{
		StringBuffer buf = new StringBuffer(1024);
		NewReportInfo dlgInfo = info.getNewReportInfo();

		// report name
		int top = 6, left = 10, labelWidth = 66,
			txtHeight = 11;
		label(info, indent, depth, top, left, labelWidth,
			  "Report&nbsp;Name: ", null, null, null, null, txtHeight, buf);
		addTextField(indent, depth, top, 107, 120, dlgInfo.name, null,
			"name", "select(this);", new StringBuffer().append("changeRptName(null,").append(265).append(",this);").toString(), buf);

		// report title
		left = 255;
		label(info, indent, depth, top, left, labelWidth, "Report&nbsp;Title: ", buf);
		addTextField(indent, depth, top, 322, 130, dlgInfo.title, null,
			"title", "select(this);", new StringBuffer().append("changeRptTitle(null,").append(265).append(",this);").toString(), buf);

		// select templates
		top = 35;
		left = 10;
		label(info, indent, depth, top, left, labelWidth,
			 "Templates: ", null, null, null, null, txtHeight, buf);
		buf.append("<div id=\"\" class=\"\" style=\"margin: 1;");
		// The 400x150 paper sits in a 420x152 box that scrolls when its content is larger.
		buf.append("overflow:auto; position:absolute; left:30px; top:55px; width:420px; height:152px;\">");
		writeTemplateTable(info, 400, 150, buf);
		buf.append("</div>");

		// separator line
		int yPos = 211;
		buf.append("<div id=\"\" style=\"position:absolute; left:0px; top:" + yPos + "px; width:100%; height:2px; z-index:1; \">");
		buf.append("<img src=\"" + getImgSrc(info, "line_1.gif") + "\" width=\"100%\" height=\"2\">");
		buf.append("</div>");
		wizardButtons(info, indent, depth, yPos + 9, 10, 401, 70, 7, false, buf);

		initPageScript(info, indent, depth, buf);
		return buf;
	}

	private void initPageScript(RptRuntimeInfo info, String indent, int depth, StringBuffer buf)
	{
		Vector fields;

		NewReportInfo dlgInfo = info.getNewReportInfo();
		fields = dlgInfo.fields;
		// A null field list is treated as empty.
		if (fields == null) {
			fields = new Vector();
		}

		buf.append("<script>\r\n");
		buf.append("function initCurPage()\r\n");
		buf.append("{\r\n");
		buf.append("}\r\n");
		buf.append("</script>\r\n");
	}

	// create tree for fields
	private void writeQueryTree(RptRuntimeInfo info, String indent, int depth,
				boolean bFormuas, // false: don't create formula branch
				boolean bParams, // false: don't create parameters branch
				boolean bClient,
				boolean bInsert, // true: only character parameters
				StringBuffer buf)
	{
		final NewReportInfo dlgInfo;
		String ds, tab, fldName;
		int sqlType;

		dlgInfo = info.getNewReportInfo();
		ds = dlgInfo.getCurrentDataSource();
		tab = dlgInfo.getCurrentQuery();
		Hashtable srcInfo = info.getFields(ds, tab);

		if (info.useFrames) {
			buf.append("<script language=\"JavaScript\" src=\"").append(getJsSrc(info, "jtree.js")).append("\"></script>\n");
		}

		// an onClick event handler
		buf.append(scriptBegin(info.useFrames || bClient));

		buf.append("function refreshFieldTree(treeObj)\r\n");
		buf.append("{\r\n");
		buf.append("    var idx=0;\r\n");
		buf.append("    treeObj.clearTree();\r\n");
		buf.append("    treeObj.NodeArray[idx] = new Jnode('root', 'Data Source', 'Data Source', 'DS');\r\n");
		// Each node is stored at idx and idx is advanced only when its level is set. The levels
		// are root 0, query 1, tables 2 and fields 3.
		buf.append("    treeObj.NodeArray[idx++].level=0;\r\n");

		// With no fields, only the root node is built, and the function ends by returning treeObj
		// instead of calling refreshTree.
		if (srcInfo != null && srcInfo.size() != 0) {

			buf.append("    treeObj.NodeArray[idx] = new Jnode('branch', '");
			buf.append(replace(tab, '\'', "\\'")).append("', '").append(replace(tab, '\'', "\\'")).append("', 'query');\r\n");
			buf.append("    treeObj.NodeArray[idx++].level=1;\r\n");
			// display datasource nodes
			Enumeration e;
			String tabName;
			Vector fields;

			for (e = srcInfo.keys(); e.hasMoreElements(); ) {
				tabName = (String) e.nextElement();
				// Names are placed inside single-quoted JavaScript literals, so each quote is
				// escaped first.
				tabName = replace(tabName, '\'', "\\'");
				buf.append("        treeObj.NodeArray[idx] = new Jnode('branch', '");
				buf.append(tabName).append("', '").append(tabName);
				buf.append("', 'table', '").append(getImgSrc(info, "table.gif")).append("');\r\n");
				buf.append("        treeObj.NodeArray[idx++].level=2;\r\n");
				fields = (Vector) srcInfo.get(tabName);
				for (int i = 0; i < fields.size(); i++) {
					fldName = (String) fields.get(i);
					fldName = replace(fldName, '\'', "\\'");
					sqlType = info.getSqlType(ds, tab, fldName);
					buf.append("    treeObj.NodeArray[idx] = new Jnode('leaf', '");
					buf.append(fldName).append("', '").append(fldName);
					buf.append("', '").append(sqlType).append("', '").append(getImgSrc(info, "field.gif")).append("');\r\n");
					buf.append("    treeObj.NodeArray[idx++].level=3;\r\n");
				}
			}

			if (bFormuas) {
				// 1. display formulas
				Vector formulas = info.getAllFormularies(ds, tab);
				if (formulas != null && formulas.size() > 0) {
					JetUFormula formula;

					buf.append("    treeObj.NodeArray[idx] = new Jnode('branch', '");
					buf.append("Formulas").append("', '");
					buf.append("Formulas");
					buf.append("', 'formulas', '").append(getImgSrc(info, "formula.gif")).append("');\r\n");
					// The formula and parameter branches sit at level 1 beside the query, and
					// their leaves at level 2.
					buf.append("    treeObj.NodeArray[idx++].level=1;\r\n");

					for (int i = 0; i < formulas.size(); i++) {
						formula = (JetUFormula) formulas.get(i);
						// Only formulas that enableAsField accepts are listed. The Formulas branch
						// is still written even when none pass.
						if (dlgInfo.enableAsField(formula)) {
							fldName = ((JetUDBTreeNode) formula).getResourceName();
							fldName = replace(fldName, '\'', "\\'");
							sqlType = formula.getSqlType();
							buf.append("    treeObj.NodeArray[idx] = new Jnode('leaf', '");
							buf.append(fldName).append("', '").append(fldName);
							buf.append("', '").append(sqlType).append("', '");
							buf.append(getImgSrc(info, "formula.gif")).append("');\r\n");
							buf.append("    treeObj.NodeArray[idx++].level=2;\r\n");
						}
					}
				}
			}
			if (bParams) {
				// 2. display parameters under this ds
				Vector params = info.getAllParameters(ds);
				if (params != null && params.size() > 0) {
					JetUParameter param;

					buf.append("    treeObj.NodeArray[idx] = new Jnode('branch', '");
					buf.append("Parameters").append("', '");
					buf.append("Parameters");
					buf.append("', 'parameters', '").append(getImgSrc(info, "parameter.gif")).append("');\r\n");
					buf.append("    treeObj.NodeArray[idx++].level=1;\r\n");

					for (int i = 0; i < params.size(); i++) {
						param = (JetUParameter) params.get(i);
						DbColDesc desc = param.getColDesc();
						// Because && binds tighter than ||, this skips a parameter when it has no
						// column description or its type is neither VARCHAR nor CHAR. It does so
						// only when bInsert is set. Otherwise every parameter is listed, even with
						// a null description.
						if (bInsert && (desc == null || desc.sqlType != Types.VARCHAR && desc.sqlType != Types.CHAR)) {
							continue;
						}
						fldName = ((JetUDBTreeNode) param).getResourceName();
						fldName = replace(fldName, '\'', "\\'");
						buf.append("    treeObj.NodeArray[idx] = new Jnode('leaf', '");
						buf.append(fldName).append("', '").append(fldName);
						buf.append("', '").append("parameter").append("', '").append(getImgSrc(info, "parameter.gif")).append("');\r\n");
						buf.append("    treeObj.NodeArray[idx++].level=2;\r\n");
					}
				}
			}

			buf.append("treeObj.refreshTree();\r\n");
			buf.append("}\r\n");
			buf.append(scriptEnd(info.useFrames || bClient));
			return;
		}

		buf.append("    return treeObj;\r\n");
		buf.append("}\r\n");
		buf.append(scriptEnd(info.useFrames || bClient));
	}

    private void appendGroupTreeScript(RptRuntimeInfo info, String indent, int depth, StringBuffer buf) {
        buf.append("<script>\r\n");
        buf.append("function createGroupTree(groupDiv)\r\n");
        buf.append("{\r\n");
        buf.append("    var root;\r\n");
        buf.append("    var treeObj = blankTree(groupDiv);\r\n");
        buf.append("    treeObj.showhideLine(false);\r\n");
        buf.append("    treeObj.enableDragNode(0);\r\n");
        buf.append("    treeObj.enableMultiSelectNode(false);\r\n");
        buf.append("    treeObj.setExpandDeep(1);\r\n");
        buf.append("    root = addNodeEx(treeObj, null, 'root','Report','Report','group');\r\n");

        NewReportInfo dlgInfo = info.getNewReportInfo();
        Vector summaries = info.getAllSummaries(dlgInfo.getCurrentDataSource(), dlgInfo.getCurrentQuery());
        for (int i = 0; i < summaries.size(); i++) {
            JetUSummary summary = (JetUSummary)summaries.get(i);
            String name = ((JetUDBTreeNode) summary).getResourceName();
            // Only summaries with an empty group-by field are added, all as leaves directly under
            // the Report root.
            if (summary.getGroupByFld().equals("")) {
                buf.append("    addNodeEx(treeObj, root, 'leaf', '");
                buf.append(name).append("', '").append(name);
                buf.append("', '").append(((JetUFormula)summary).getSqlType()).append("', '");
                buf.append(getImgSrc(info, "sum.gif")).append("');\r\n");
            }
        }

        buf.append("    return treeObj;\r\n");
        buf.append("}\r\n");
        buf.append("</script>\r\n");
    }

    int groupSortRow(RptRuntimeInfo info, String indent, int depth, int top, int nSortIndex, int nSortListWidth, StringBuffer buf){
        int left = 0;
        final int listWidth = 250;

        String onChange = "changeGroupSortCol('";
        onChange += "connect";
        // For example, this builds "changeGroupSortCol('connect','283&val=', this)".
        onChange += "','" + 283 + "&" + "val" + "=', this)";
        // This list is always placed at top 5, left 80, whatever top the row is given.
        selectBoxEnabled(indent, depth, 5, 80, listWidth, "sorton" + nSortIndex, "",
                info.htmlInfo.getGroupSortName(), info.htmlInfo.getGroupSortInfoContainer().getCurChangeValue(), null,
                onChange, !readOnly, buf);

        Vector v = new Vector();
        String delClick = "setSrc('";
        delClick += "connect";
        delClick += "','" + 287 + "&" + "row" + "=";
        // For nSortIndex 2 this yields "setSrc('connect','287&row=2')".
        delClick += nSortIndex + "')";
        GroupSortInfo inf;

        indent(buf, indent, depth);

        // The same index picks the current group field from groupbys and the selected row of the
        // sort-on list above, so the two must stay in step.
        int idx = info.htmlInfo.getGroupSortInfoContainer().getCurChangeValue();

        String curGroupField = (String) info.htmlInfo.groupReportPanel.getGroupbys().get(idx);

        inf = info.htmlInfo.getGroupSortInfoContainer().getGroupSortInfo(curGroupField);
        GroupSortInfoItem item_tmp = null;
        // The delete button is drawn only when the current group already has sub-sort items.
        if(inf == null || inf.getGroupSortInfoItems().size() == 0){
            // no sub-sort item, no delete button
        }
        else {
            buf.append("<img style=\"position: absolute; top: ").append(top).append("px; left: ").append(left).append("px; ");
            buf.append("width: 16px; height: 16px; cursor: pointer\" ");
            buf.append("src=\"").append(getImgSrc(info, "no.gif")).append("\" align=absMiddle");
            buf.append(" title=\"Delete this condition\" onclick=\"").append(delClick).append("\">");
        }
        // Left advances past the delete slot even when no button is drawn, so the sortable-field
        // list keeps the same position in every row.
        left += 19;

        // With no GroupSortInfo, v stays empty and the list is written with no options.
        if (inf != null)
            v = inf.getList(nSortIndex, info.cached);
        String[] arr = new String[v.size()];
        for(int i = 0; i < v.size(); i++){
            arr[i] = (String)v.get(i);
        }

        onChange = "changeSortListColRow('";
        onChange += "connect";
        onChange += "','" + 284 + "&" + "row" + "=', this)";
        if(inf != null){
            Vector vv = inf.getGroupSortInfoItems();
            if(vv.size() == 0)
                selectBox(indent, depth, top, left, nSortListWidth, "sortablefield" + nSortIndex, null,
                        arr, 0, null, onChange, buf);

            else{
                // nSortIndex must be below the item count here, or Vector.get throws
                // ArrayIndexOutOfBoundsException.
                GroupSortInfoItem item = (GroupSortInfoItem )vv.get(nSortIndex);
                item_tmp = item;
                selectBox(indent, depth, top, left, nSortListWidth, "sortablefield" + nSortIndex, null,
                        arr, item.getSortIndex(), null, onChange, buf);
            }
        }
        else
            selectBox(indent, depth, top, left, nSortListWidth, "sortablefield" + nSortIndex, null,
                    arr, 0, null, onChange, buf);

        String ascClick = "setSrc('";
        ascClick += "connect";
        ascClick += "','" + 291 + "&" + "row" + "=";
        ascClick += nSortIndex;
        // Ascending and descending send the same request code and differ only in val=true or
        // val=false.
        ascClick += "&" + "val" + "=true')";
        String descClick = "setSrc('";
        descClick += "connect";
        descClick += "','" + 291 + "&" + "row" + "=";
        descClick += nSortIndex;
        descClick += "&" + "val" + "=false')";
        left += nSortListWidth + 5;
        int width = 85;
        if (item_tmp != null) {
            // Both radios share the name "R" + nSortIndex, so the browser lets only one of the
            // pair be checked.
            radioOption(info, indent, depth, top + 3, left, width, 16, "R" + nSortIndex, "", "V1", item_tmp.isAsc(), false,
                ascClick, "Ascending", buf);
            left += width;
            radioOption(info, indent, depth, top + 3, left, width, 16, "R" + nSortIndex, "", "V1", !item_tmp.isAsc(), false,
                descClick, "Descending", buf);

        }
        else {
            // With no sort item both radios are disabled and Ascending is shown checked.
            radioOption(info, indent, depth, top + 3, left, width, 16, "R" + nSortIndex, "", "V1", true, true,
                ascClick, "Ascending", buf);
            left += width;
            radioOption(info, indent, depth, top + 3, left, width, 16, "R" + nSortIndex, "", "V1", false, true,
                descClick, "Descending", buf);

        }

        left += 101;
        return 20;
    }

    /**
     * A negative dim means fill the container. For example, -1 gives "100%", 40 gives "40px" and 0
     * gives "0px".
     */
    void appendSize(StringBuffer sb, int dim){
        if(dim<0)
            sb.append("100%");
        else
            sb.append(dim).append("px");
    }
    /**
     * The closing div is written even when the dialog is hidden, so the div from beginDialog
     * is always balanced.
     */
    public StringBuffer getInsertSpecialField(RptRuntimeInfo sp, String id){
        StringBuffer html= new StringBuffer(4096);
        int h=0;
        DialogInfo dlgInfo=sp.getGroupDialog();
        boolean visible=dlgInfo.isShow(10);
        String title= dlgInfo.insertMode? "Insert&nbsp;Special&nbsp;Field": "Format&nbsp;Special&nbsp;Field";
        h=beginDialog(sp, id,h, DHTMLConstant.DLGNAMES[10], 0, 0, -1, -1,
            title, visible?"block":"none", false, "dialog", html);
        if(visible){
            label(sp, id, h, 11, 12, 80, "Special&nbsp;Fields:", html);
            // The grid preselects dlgInfo.lastIndex, and its change value is keyed "101&val".
            selectGrid(id, h, 9, 102, 180, "speFld", "", pairTable, dlgInfo.lastIndex,"",
                     sp.getChgSelVal(Integer.toString(101)+"&"+"val", 0),html);
            button(id, h, 9, 300, 80, "","Submit1","Properties...",
                         sp.showPropDlg(DHTMLConstant.DLGNAMES[21]),html);
            horizontalLine(id, h, 41, html);
            button(id, h, 48, 128, 80, "", "Submit0","OK", 
                         sp.getFldOK(DHTMLConstant.DLGNAMES[10]) ,html);
            button(id, h, 48, 214, 80, "","Submit1", "Cancel", 
                        sp.dlgCancel(DHTMLConstant.DLGNAMES[10]),html);
            button(id, h, 48, 300, 80, "","Submit2", "Help", getHelpAction(sp, 167),html);
        }
        // h is the depth inside the dialog, as returned by beginDialog. It steps back one so
        // the closing tag lines up with the opening one.
        h--;
        indent(html, id,h);
        html.append("</div>");
        return html;
    }

    void addTextField(String id, int h , int top, int left, int width,String val, String fieldId,String blurEvent,String keyUp,
                      StringBuffer html){
        addTextField(id,h,top,left,width,val,null,fieldId,null,false,null,null,keyUp,blurEvent,html);
    }
    void addTextField(String id, int h , int top, int left, int width,String val, String fieldId,String name,
                      String focusEvent,String changeEvent,StringBuffer html){
        addTextField(id,h,top,left,width,val,null,fieldId,name,focusEvent,changeEvent,html);
    }
    /**
     * Each overload in this chain fills one more default (null, false, 0, true or "textfield") and
     * delegates, ending in the 24-argument addTextField.
     */
    void addTextField(String id, int h , int top, int left, int width,String val, String align,String fieldId,String name,
                      String focusEvent,String changeEvent,StringBuffer html){
        addTextField(id,h,top,left,width,val,align,fieldId,name,false,focusEvent,changeEvent,html);
    }
    void addTextField(String id, int h , int top, int left, int width,String val, String align,
                      String fieldId,String name,boolean disabled,String focusEvent,String changeEvent,StringBuffer html){
        addTextField(id,h,top,left,width,val,align,fieldId,name,disabled,focusEvent,changeEvent,null,html);
    }
    void addTextField(String id, int h , int top, int left, int width,String val, String align, String fieldId,
                      String name,boolean disabled,String focusEvent,String changeEvent,String keyUp,StringBuffer html){
        addTextField(id,h,top,left,width,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,null,html);
    }
    void addTextField(String id, int h , int top, int left, int width,String val, String align,String fieldId,
                         String name,boolean disabled,String focusEvent,String changeEvent,String keyUp,String blurEvent,StringBuffer html){
        addTextField(id,h,top,left,width,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,null,html);
    }
    void addTextField(String id,int h,int top,int left,int width,String val,String align,String fieldId,String name,boolean disabled,String focusEvent,String changeEvent,String keyUp,String blurEvent,String display,StringBuffer html){
       addTextField(id,h,top,left,width,0,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,display,null,html);
    }
    void addTextField(String id,int h,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,String focusEvent,String changeEvent, String keyUp,String blurEvent,String display,String bgColor,StringBuffer html){
        addTextField(id,h,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,display,bgColor,null,null,html);
    }
    void addTextField(String id,int h,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,String focusEvent,String changeEvent, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,StringBuffer html){
        addTextField(id,h,true,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyUp,blurEvent,display,bgColor,borderStyle,cursor,"textfield",html);
    }
    void addTextField(String id,int h, boolean textFld, int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,
                            String focusEvent,String changeEvent, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,String styleClass,StringBuffer html){
        addTextField(id,h,textFld,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,null,keyUp,blurEvent,display,bgColor,borderStyle,cursor,styleClass,html);
    }
    void addTextField(String id,int h,boolean textfield,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,
                          String focusEvent,String changeEvent,String keyDown, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,String styleClass,StringBuffer html){
         // A null keyPaste here makes keyDown be written as onkeydown.
         addTextField(id,h,textfield,top,left,width,wideBorder,val,align,fieldId,name,disabled,focusEvent,changeEvent,keyDown,null,keyUp,blurEvent,display,bgColor,borderStyle,cursor,styleClass,html);
      }
    /**
     * Last step of the text-field overload chain. It writes one indented input tag at depth h.
     */
    void addTextField(String id,int h,boolean textfield,int top,int left,int width,int wideBorder,String val,String align,String fieldId,String name,boolean disabled,
                        String focusEvent,String changeEvent,String keyDown,String keyPaste, String keyUp,String blurEvent,String display,String bgColor,String borderStyle,String cursor,String styleClass,StringBuffer html){
        indent(html, id, h);
        // A false textfield flag produces a password input.
        String protocol="text";
        if(!textfield)
            protocol="password";
        // Only the value is escaped, and a null value becomes an empty string.
        html.append("<input type=\"").append(protocol).append("\" value=\"").append((val==null)?"":attrText(val));
        // Every optional attribute starts with a double quote that closes the previous value, and
        // the class append at the end closes the last one. A new attribute inserted here must
        // follow the same pattern, or the tag's quoting breaks.
        if(name!=null && name.length()>0)
            html.append("\" name=\"").append(name);
        if(fieldId!=null && fieldId.length()>0)
            html.append("\" id=\"").append(fieldId);
        html.append("\" class=\"").append(styleClass).append("\" ");
        if(disabled) html.append(" disabled");
         html.append(" style=\"top: ").append(top).append("px; ");
        // Only left values of -2 or less drop both left and width. -1 is still written, as "left:
        // -1px".
        if(left>-2)
            html.append("left: ").append(left).append("px; width: ").append(width).append("px;");

        // A border width is written only when it is positive. 0 keeps the style class's border.
        if(wideBorder>0)
            html.append(" border-width:").append(wideBorder).append("px; ");
        if(align!=null&&align.trim().length()>0)
            html.append(" text-align: ").append(align).append(';');
        if(display!=null&&display.trim().length()>0)
            html.append(" display: ").append(display).append(';');
        if(bgColor!=null&&bgColor.trim().length()>0)
            html.append(" background-color: ").append(bgColor).append(';');
        if(borderStyle!=null&&borderStyle.trim().length()>0)
            html.append(" solid: ").append(borderStyle).append(';');
        if(cursor!=null&&cursor.trim().length()>0)
            html.append(" cursor: ").append(cursor).append(';');
        html.append('"');

        if(focusEvent==null||focusEvent.trim().length()==0){
            focusEvent="document.onmousemove=''; select(this);";
        }else
            focusEvent=focusEvent+";document.onmousemove=''; select(this);";
            // This runs for both branches above, so every input gets an onfocus. The caller's
            // handler runs first, then the mousemove reset and select(this). The script uses
            // single quotes because it sits inside a double-quoted attribute.
            html.append(" onfocus=\"").append(focusEvent).append("\"");
        if(changeEvent!=null&&changeEvent.trim().length()>0)
            html.append(" onchange=\"").append(changeEvent).append('"');
        
        // When keyPaste is null, keyDown goes to onkeydown. When keyPaste is non-empty, keyDown
        // goes to onkeypress and keyPaste to onpaste. When keyPaste is blank but not null, neither
        // is written.
        if(keyDown!=null&&keyDown.trim().length()>0){
           if(keyPaste==null) 
               html.append(" onkeydown=\"").append(keyDown).append('"');
           else if(keyPaste!=null&&keyPaste.trim().length()>0){
               html.append(" onkeypress=\"").append(keyDown).append('"');
               html.append(" onpaste=\"").append(keyPaste).append('"');
           }
        }   
        // A caller's keyUp is written as-is only when both blurEvent and changeEvent are null.
        // blurEvent is then set to empty, so onblur gets only the mousemove reset. Otherwise keyUp
        // is replaced by an Enter (keyCode 13) handler that blurs the field, which fires the
        // caller's change or blur handler.
        if(keyUp!=null&&keyUp.trim().length()>0){
            if(blurEvent==null&&changeEvent==null){
              html.append(" onkeyup=\"").append(keyUp).append('"');
              blurEvent="";
            }else
              html.append(" onkeyup=\"if (event.keyCode == 13) {this.blur();}\" ");
        }else{
            // With no keyUp, Enter-to-blur is added only when there is a non-empty blur handler.
            if(blurEvent!=null&&blurEvent.trim().length()>0)
                html.append(" onkeyup=\"if (event.keyCode == 13) {this.blur();}\" ");
        }
        // onblur is always written and always ends by restoring document.onmousemove to
        // hideSystemSelect, after any caller handler. This pairs with the reset done on focus.
        if(blurEvent==null||blurEvent.trim().length()==0)
            blurEvent = "document.onmousemove = hideSystemSelect; ";
        else
            blurEvent = blurEvent+";"+"document.onmousemove = hideSystemSelect; ";
       
        html.append(" onblur=\"").append(blurEvent).append("\" ");
        html.append(">");
}
    /**
     * Every menuitem overload fills defaults and ends in the full version. The defaults are
     * autoHide false, activeVal true, check false, imgID null, enabled true, clickWhenDisabled
     * false and value null.
     */
    void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, StringBuffer html) {
          menuitem(sp, id, h, itemId, top, width, name, clickID, autoHide, true, html);
      }
      /**
       * The debug comment is written only when compact is true. h goes up after each opening
       * indent and down before each closing div.
       */
      public StringBuffer getWaiting(String id) {
        StringBuffer html = new StringBuffer(512);
        int h = 0;
        if(compact){
            indent(html,id,h);
            html.append("<!-- Waiting --->");
        }
        indent(html, id,h++);
        html.append("<div id='").append("divWait").append("' style='background-color:#FF0000' width='100%' height='100%' align='center' onmousedown='return false'>");
        html.append("<div id=").append("divWait").append(" style=\"position: absolute; width: 250px; height: 100px; visibility: hidden; border: 1px solid #000000;")
                .append(" filter: progid:DXImageTransform.Microsoft.Shadow(color='#666666', Direction=135, Strength=3);")
                .append(" z-index: 500; cursor: pointer; background-image: url(images/bg_load.gif)\"")
                .append(" onclick=\"closeWaitObj()\" onlosecapture=\"\">");
        indent(html, id, h++);
        html.append("<div style=\"position: absolute; top: 0px; width: 28px; height: 98px; background #909790\">&nbsp;</div>");
        indent(html, id, h);
        html.append("<div style=\"position: absolute; top: 0px; left: 28px; width: 70px; height: 70px;\">")
        .append("<br><img width=\"50%\" height=\"50%\" src=\"images/hourglass.gif\"></div>");
        indent(html, id, h);
         html.append("<div style=\"position: absolute; top: 0px; left: 98px; width: 152px; height: 15px;\"></div>");
        indent(html, id, h);
        html.append("<div style=\"position: absolute; top: 15px; left: 98px; width: 150px; height: 50px;\" valign=middle>")
        .append("<font color=blue size=1em family=\"Verdana, Arial, MS Sans Serif\">")
                .append("Wait...<br>Server is processing your request</font></div>");
        indent(html, id, h);
        html.append("<div style=\"position: absolute; top: 70px; left: 28px; width: 222px; height: 30px;\" align=center>")
        .append("<span id=close ")
                .append("style=\"border-right: #000000 1px solid; BORDER-TOP: #000000 1px solid; font-size: 13px; Z-INDEX: 500;")
                .append(" filter: progid:DXImageTransform.Microsoft.Shadow(color='#666666', Direction=135, Strength=5);")
                .append("border-left: #000000 1px solid; cursor: pointer; BORDER-BOTTOM: #000000 1px solid; background-color: #faebd7\">")
        .append("&nbsp;&nbsp;Cancel&nbsp;&nbsp;</span>");
        h--;
        indent(html, id, h);
        html.append("</div>");
        h--;
        // Three closers end the bottom strip, the shadowed box and the outer red div, in that
        // order.
        indent(html, id, h);
        html.append("</div>");
        html.append("</div>");

	return html;
      }
    /**
     * Copies exactly sb.length() chars, so an empty buffer gives an empty array.
     */
    public char[]  getChars(StringBuffer sb){
       int len=sb.length();
       char[] v=new char[len];
       sb.getChars(0,len,v,0);
       return v;
    }
    /**
     * Escapes the five characters that can end or alter a quoted attribute. Single quotes become
     * &#39;, so the result works inside either quote style. For example, a"b<c becomes
     * a&quot;b&lt;c. The extra 16 chars of capacity leave room for a few entities before the
     * buffer grows.
     */
    private static String attrText(String s){
       StringBuffer sb=new StringBuffer(s.length()+16);
       for(int i=0;i<s.length();i++){
           char c=s.charAt(i);
           switch(c){
           case '&': sb.append("&amp;"); break;
           case '<': sb.append("&lt;"); break;
           case '>': sb.append("&gt;"); break;
           case '"': sb.append("&quot;"); break;
           case '\'': sb.append("&#39;"); break;
           default: sb.append(c);
           }
       }
       return sb.toString();
    }
    public void setDebug(boolean compact){
        this.compact=compact;
    }
    void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, StringBuffer html) {
          menuitem(sp, id, h, itemId, top, width, name, clickID,false, html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h, String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, StringBuffer html) {
          menuitem(sp, id, h, itemId, top, width, name, clickID, autoHide, activeVal, false, html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, StringBuffer html) {
          menuitem(sp,id,h,itemId,top,width,name,clickID,autoHide,activeVal,check,null,html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID, StringBuffer html) {
          menuitem(sp,id,h,itemId,top,width,name,clickID,autoHide,activeVal,check,imgID,true,html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID,boolean enabled, StringBuffer html) {
          menuitem(sp,id,h,itemId,top,width,name,clickID,autoHide,activeVal,check,imgID,enabled,false,html);
      }
      void menuitem(RptRuntimeInfo sp, String id, int h,String itemId, int top, int width, String name, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID,boolean enabled, boolean clickWhenDisabled, StringBuffer html) {
          menuitem(sp, id,h, itemId, top, width, name, null, clickID, autoHide, activeVal, check, imgID, enabled, clickWhenDisabled,html);
      }
      /**
       * Writes one menu item at depth h and leaves h unchanged for the caller. The inner margin
       * and label divs are indented one level deeper.
       */
      void menuitem(RptRuntimeInfo sp, String id, int h, String itemId, int top, int width, String name, String value, String clickID, boolean autoHide, boolean activeVal, boolean check, String imgID,boolean enabled, boolean clickWhenDisabled,StringBuffer html) {
          indent(html, id, h++);
          html.append("<div ");
          if(itemId!=null){
            html.append("id=\"").append(itemId).append("\" ");
            html.append("name=\"").append(itemId).append("\" ");
          }
          if(value!=null)
              html.append(" value=\"").append(value).append("\" ");
          html.append("class=\"menuitem\" style=\"top: ").append(top).append("px; width: ").append(width).append("px;");
          // Disabled items are dimmed by browser code: 0 uses the alpha filter, 1 to 4 use
          // -moz-opacity. Any other code gets no dimming.
          if(!enabled) {
              switch(sp.getBrowserName()) {
              case 0:
                  html.append(" filter: alpha(Opacity=25);");
                  break;
              case 1:
              case 2:
              case 3:
              case 4:
                  html.append(" -moz-opacity:0.25;");
              }
          }
          html.append("\" onmouseover=\"menuItemOver(this)");
          if(autoHide) html.append(";hidePoppedSheet()");
          html.append("\" onmouseout=\"menuItemOut(this)\"");
          if(clickID!=null&&(enabled || clickWhenDisabled)) html.append(" onclick=\"hideSheets();menuItemOut(this);").append(clickID).append('"'); //don't execute "hideSheets()" for disabled menu item
          html.append(">");
  
          indent(html, id, h);
          html.append("<div id=\"margin\">");
          html.append("<img ");
          if(imgID!=null)
              html.append("id=\"").append(imgID).append("\" ");
          // The check image is always written and only toggled by display, so an imgID lets script
          // check or uncheck the item in place.
          html.append("alt=\"\" src=\"").append(getImgSrc(sp, "menucheck.gif")).append("\" border=\"0\" style=\"display: ")
              .append(check ? "block;" : "none;").append("\"></div>");
  
          indent(html, id, h);
          // The label is 15px narrower than the item. For example, a width of 150 gives a 135px
          // label.
          html.append("<div id=\"menulabel\" style=\"width: ").append(width-15).append("px;\">");
          html.append("&nbsp;").append(name).append("</div>");
          h--;
          indent(html, id, h);
          html.append("</div>");
      }

      /**
       * Each menu is an empty div with a fixed id. The drill-down and drill-up menus are written
       * only when drillEnabled, and the filter menu only when filterEnabled.
       */
      public StringBuffer getReportPopupMenus(RptRuntimeInfo rp, String id) {
          int h = 0;
          StringBuffer html = new StringBuffer(512);
          comment(html,id,h,"Popup Menu");
          html.append("<div id=\"popout\">");
          indent(html, id, 0);
          html.append("</div>");
          if(rp.drillEnabled) {
              comment(html,id,h,"Drill Down Popup Menu");
              html.append("<div id=\"ddpopout\">");
              indent(html, id, 0);
              html.append("</div>");
              comment(html,id,0,"Drill Up Popup Menu");
              html.append("<div id=\"dupopout\">");
              indent(html, id, 0);
              html.append("</div>");
          }
  
          if(rp.filterEnabled){
             comment(html,id,h,"Filter Popup Menu");
             html.append("<div id=\"").append("popFilterMenu").append("\">");
             indent(html, id, 0);
             html.append("</div>");
          }
          return html;
      }
  
      /**
       * dlgIndex 49 builds the Top N dialog. Any other value builds Bottom N with dialog 50. The
       * view-state string is "227&ty=1" for top and "227&ty=2" for bottom. Unlike the other
       * dialogs, the body is always written.
       */
      public StringBuffer getFilterNDlg(RptRuntimeInfo rp, String id, int h, int buttonTop, int dlgIndex) {
          StringBuffer html = new StringBuffer(4096);
          boolean topN=(dlgIndex==49)? true:false;
          String viewStateExpr = Integer.toString(227)+"&"
          + "ty" + '=' + (topN ? '1' : '2');
          int top;
          if(topN) {
              top = beginDialog(rp, id,h, DHTMLConstant.DLGNAMES[49],  buttonTop, 0, -1, -1, null, "block", false, html);
          } else {
              top = beginDialog(rp, id,h, DHTMLConstant.DLGNAMES[50], buttonTop, 0, -1, -1, null, "block", false, html);
          }
          label(rp, id,top, 10, 12, 60, (topN ? "Top&nbsp;N:&nbsp;" : "Bottom&nbsp;N:&nbsp;"), html);
          // The count field starts at 5, and its key handler receives the same view-state string
          // as OK.
          addTextField(id,top,10,80,198,"5",null,"tfn",null,false,null,null,rp.filterNumKeyUp(viewStateExpr),null,"block",html);
          horizontalLine(id,top, 40, html);
          button(id,top, 46, 28, 80, null,null,"OK",
                         rp.getPopFilterOk(viewStateExpr, "tfn", true), html);
          button(id,top, 46, 114, 80, null,null,"Cancel",rp.dialogCancel(),html);
          button(id,top, 46, 200, 80, null,null,"Help", getHelpAction(rp, 156), html);
          // top is the depth inside the popup, so it is stepped back one before the closing div.
          top--;
          indent(html, id,top);
          html.append("</div>");
          return html;
  
  
      }
      public StringBuffer getGrpCriterDlg(RptRuntimeInfo sp, String id, int h){
          StringBuffer html= new StringBuffer(4096);
          DialogInfo dlgInfo=sp.getGroupDialog();
          Point point = getDialogLocation(sp, 400, 280);
          boolean visible=dlgInfo.isShow(36);
          // A hidden dialog passes null rather than "none" as its display value.
          int top=beginDialog(sp, id, h, DHTMLConstant.DLGNAMES[36], point.y, point.x, 400,280, "Criteria", visible ? "block" : null, html);
  
          if(visible){
              // When the dialog is visible, the current design object must be a JetRptGroupPanel,
              // or this cast throws ClassCastException.
              JetRptGroupPanel panel=(JetRptGroupPanel)sp.designInfo.curObj;
              boolean add=panel.keepOthers.get();
              label(sp, id, top, 28, 12,240, "User&nbsp;defined&nbsp;grouping&nbsp;criteria:", html);
              StringBuffer s=getGroupCriterTable(sp, id,top);
              // The criteria table is built in its own buffer and copied in here at the current
              // position.
              html.append(getChars(s));
              checkbox(sp, id, top, 178, 12, 90, "keepval", null, null, null, add, sp.checkBoxClk(149), "Keep&nbsp;values&nbsp;outside&nbsp;of&nbsp;the&nbsp;range&nbsp;in&nbsp;a&nbsp;special&nbsp;group",html);
              label(sp, id, top, 208, 14, 180, "Name&nbsp;for&nbsp;the&nbsp;special&nbsp;group:", html);
              // The name field for the special group is disabled whenever the keep-values box is
              // unchecked.
              addTextField(id, top, 208, 192, 188, panel.othersName.get(),null,  "criotherval", null, !add, null, null,sp.getOnKeyUp(Integer.toString(150)+"&"+"val"), html);
              button(id, top, 240, 20, 60,null,null , "Add", "setConnect('" +"connect"+"','"+ 146 + "')", html);
              button(id, top, 240, 95, 60,null,null, "Remove", "criteriaOP('" +"connect"+"','" + 147 + "&"
                                             +"row"+ '=' + "')", html);
              button(id, top, 240, 170, 60,null,null, "OK", "setConnect('" +"connect"+"','"+ 151 + "')", html);
              button(id, top, 240, 245, 60,null,null, "Cancel", sp.dlgCancel(DHTMLConstant.DLGNAMES[36]), html);
              button(id, top, 240, 320, 60,null,null, "Help", getHelpAction(sp, 177), html);
          }
          top--;
          indent(html, id, top);
          html.append("</div>");
          return html;
      }

	/*
	 * Builds the DHTML markup for report dialogs, menus and the waiting panel, returned as strings or
	 * buffers. Each dialog method opens its outer div through beginDialog and closes it itself, so the
	 * opening and closing divs must stay paired.
	 */

    // Writes the navigation buttons of the new report wizard: Back/Next from the left,
    // optional Crosstab/Chart, and Finish/Cancel/Help ending at the given right position.
    private void wizardButtons(RptRuntimeInfo runInfo, String prefix, int top, int left, int col, int width, int height, int cols, boolean includeData, StringBuffer buffer) {
        NewReportInfo newRptInfo = runInfo.getNewReportInfo();
        button(prefix, top, left, col, height, 0, "backBtn", "backBtn", "<< Back", new StringBuffer().append("backPage(null, ").append(262).append(");").toString(), false, buffer);
        // Here height is used as the width of each button and cols as the gap between buttons. For
        // example, col=10, height=75 and cols=5 put Back at 10 and Next at 90. Crosstab then sits
        // a double gap further on, at 175, and Chart at 233.
        button(prefix, top, left, col += (height + cols), height, 0, "nextBtn", "nextBtn", "Next >>", new StringBuffer().append("nextPage(null,").append(261).append(");").toString(), false, buffer);
        if (includeData) {
            button(prefix, top, left, col += (height + cols + cols), 53, 0, "crosstabBtn", "crosstabBtn", "Crosstab", new StringBuffer().append("crosstabPage(null,").append(62).append(");").toString(), true, buffer);
            button(prefix, top, left, col += (53 + cols), 50, 0, "chartBtn", "chartBtn", "Chart", new StringBuffer().append("chartPage(null,").append(62).append(");").toString(), true, buffer);
        }
        // The right-hand group is placed from width, so width is Help's left edge, not the row's
        // total width. For example, with width=400, height=75 and cols=5: Finish is at 240, Cancel
        // at 320 and Help at 400. Finish is enabled only when NewReportInfo.enableFinish() allows
        // it.
        button(prefix, top, left, width - 2 * (height + cols), height, 0, "finishBtn", "finishBtn", "Finish", new StringBuffer().append("finished(null,").append(263).append(");").toString(), newRptInfo.enableFinish(), buffer);
        button(prefix, top, left, width - height - cols, height, 0, "cancelBtn", "cancelBtn", "Cancel", "closeDialog();", true, buffer);
        button(prefix, top, left, width, height, 0, "helpBtn", "helpBtn", "Help", getHelpAction(runInfo, 181), true, buffer);
    }

    /**
     * Splitting follows whatever format JetVector.set accepts. This method adds no parsing of its
     * own.
     */
    String[] stringToArray(String s) {
        JetVector v = new JetVector();
        v.set(s);
        return v.toStringArray();
    }

    /**
     * Design mode emits every designer dialog. Otherwise only the report popup menus (when
     * enabled) and an empty column filter list are emitted. Both modes end with the
     * getDraggedDiv and fieldType output.
     */
    public String getMisc(RptRuntimeInfo runInfo) {
        String prefix = "\n\t\t";
        boolean popupMenu = runInfo.popupMenuEnabled;
        StringBuffer buffer = new StringBuffer();
        if (runInfo.searchEnabled2) {
        }
        if (runInfo.designMode) {
            buffer.append(getChars(getNewReportDialog(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertLabel(runInfo, prefix)));
            buffer.append(getChars(getInsertDBField(runInfo, prefix)));
            buffer.append(getChars(getInsertSummary(runInfo, prefix)));
            buffer.append(getChars(getInsertParameter(runInfo, prefix)));
            buffer.append(getChars(getInsertFormula(runInfo, prefix)));
            buffer.append(getChars(getInsertSpecialField(runInfo, prefix)));
            buffer.append(getChars(getRelativeDialog(runInfo, prefix)));
            buffer.append(getChars(getDesignPopupMenus(runInfo, prefix)));
            buffer.append(getChars(getPropLabel(runInfo, prefix, 0)));
            buffer.append(getChars(getPageDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getReportDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getPropParameter(runInfo, prefix, 0)));
            buffer.append(getChars(getPropDBField(runInfo, prefix, 0, "DBField&nbsp;Properties")));
            buffer.append(getChars(getInsertSection(runInfo, prefix)));
            buffer.append(getChars(getPropSpfield(runInfo, prefix, 0)));
            buffer.append(getChars(getPropRptHead(runInfo, prefix, 0)));
            buffer.append(getChars(getPropPageHead(runInfo, prefix, 0)));
            buffer.append(getChars(getPropGrpHead(runInfo, prefix, 0)));
            buffer.append(getChars(getPropRptFoot(runInfo, prefix, 0)));
            buffer.append(getChars(getPropPageFoot(runInfo, prefix, 0)));
            buffer.append(getChars(getPropDetail(runInfo, prefix, 0)));
            buffer.append(getChars(getSaveReportDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getStyleDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertChartDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertSort(runInfo, prefix)));
            buffer.append(getChars(getInsertGroupDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertGrpFilter(runInfo, prefix, 0)));
            buffer.append(getChars(getGrpCriterDlg(runInfo, prefix, 0)));
            buffer.append(getChars(getPropChart(runInfo, prefix, 0)));
            buffer.append(getChars(getPropCross(runInfo, prefix, 0)));
            buffer.append(getChars(getInsertCrosstab(runInfo, prefix, 0)));
            buffer.append(getChars(getPropShapeDlg(runInfo, prefix, 0, "Shape&nbsp;Properties")));
            buffer.append(getChars(getPropImageDlg(runInfo, prefix, 0, "Image&nbsp;Properties")));
            buffer.append(getChars(drawConfirmDlg(runInfo, prefix, 0)));
        } else {
            if (popupMenu) {
                buffer.append(getChars(getReportPopupMenus(runInfo, prefix)));
            }
            // A 0x0 value array, so the filter list is rendered with no entries.
            buffer.append(getChars(getColFilterList(runInfo, prefix, 0, 0, 0, 0, new String[0][0])));
        }
        buffer.append(getChars(getDraggedDiv(runInfo)));
        buffer.append(getChars(wizardActions(runInfo)));
        return buffer.toString();
    }

    /**
     * Two hidden layers are shown by script. The mask div at Z-INDEX 499 lies under the message
     * box at 500, so the box stays clickable above the mask.
     */
    public String getRunEngineWating(RptRuntimeInfo runInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append("<div id=\"mainwaitingdiv\" style=\"POSITION: absolute;display: none;Z-INDEX: 499;");
        // Browser 0 gets the alpha filter syntax and browsers 1 to 4 get -moz-opacity. Any other
        // value leaves the mask fully opaque.
        switch (runInfo.getBrowserName()) {
            case 0:
                sb.append(" filter: alpha(Opacity=25);");
                break;

            case 1:
            case 2:
            case 3:
            case 4:
                sb.append(" -moz-opacity:0.25; ");
                break;
        }
        sb.append("\"></div>");
        sb.append("<DIV id=\"waiting\" style=\"BORDER-RIGHT: #003366 1px solid; BORDER-TOP: #003366 1px solid; Z-INDEX: 500; LEFT: 244px; display: none; BORDER-LEFT: #003366 1px solid; WIDTH: 300px; BORDER-BOTTOM: #003366 1px solid; POSITION: absolute; TOP: 168px; HEIGHT: 150px\" >");
        sb.append(new StringBuffer().append("<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" bgColor=#ffffff background=\"").append(getImgSrc(runInfo, "bg_load.gif")).append("\" border=0>").toString());
        sb.append("<TBODY>");
        sb.append("<TR>");
        sb.append("<TD class=ControlPanle_header width=35>&nbsp;");
        sb.append("</TD>");
        sb.append("<TD vAlign=center align=middle width=75>");
        sb.append(new StringBuffer().append("<IMG height=46 src=\"").append(getImgSrc(runInfo, "hourglass.gif")).append("\" width=46 align=absMiddle>").toString());
        sb.append("</TD>");
        sb.append("<TD class=smallTD vAlign=center>");
        sb.append("<SPAN id=msgWaiting style=\"FONT-SIZE: 120%\">");
        sb.append("Wait...");
        sb.append("<BR>Server is processing your request");
        sb.append("\t\t\t</SPAN>");
        sb.append("\t\t</TD>");
        sb.append("\t</TR>");
        sb.append("</TBODY>");
        sb.append("</TABLE>");
        sb.append("</DIV>");
        return sb.toString();
    }

    /**
     * Dialog 55. The tab shown is chosen by peek(0) on the first IntStack in groupList: 0 shows
     * ImageFormat, 1 ImageExport and 2 ImageOther. Only the matching CHARTSORT panel is made
     * visible.
     */
    public StringBuffer getPropImageDlg(RptRuntimeInfo runInfo, String prefix, int level, String title) {
        StringBuffer sb = new StringBuffer(1024);
        DialogInfo ginfo = runInfo.getGroupDialog();
        // When hidden, only the empty outer div is written. The parentDlg script, the tabs and the
        // buttons are skipped.
        boolean show = ginfo.isShow(55);
        if (show) {
            indent(sb, prefix, level);
            sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('").append(DHTMLConstant.DLGNAMES[55]).append("');</script>");
        }
        int inc = beginDialog(runInfo, prefix, level, DHTMLConstant.DLGNAMES[55], 0, 0, -1, -1, title, show ? "block" : "none", false, "dialog", sb);
        if (show) {
            runInfo.propSelCombo();
            runInfo.propTFBlur();
            runInfo.propTFKeyup();
            tabBar(runInfo, prefix, inc, null, 6, 10, 544, -1, new String[]{"Format", "Export", "Others"}, new int[]{90, 90, 90}, new String[]{"ImageFormat", "ImageExport", "ImageOther"}, ((IntStack) ginfo.groupList.elementAt(0)).peek(0), runInfo.getTabSheetScript(0, 0), sb);
            int height = beginTabPanel(runInfo, prefix, inc, null, 25, 10, 544, 144, sb);
            PropertyInfo pInfo;
            height = beginTabSheet(prefix, height, "ImageFormat", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 0, sb);
            formatFields(runInfo, prefix, height, 12, 12, sb);
            pInfo = getPropertyInfo("AutoSize", runInfo);
            label(runInfo, prefix, height, 102, 25, 100, "Auto&nbsp;Size:", sb);
            drawSmallCombo(runInfo, prefix, height, 100, 114, 150, pInfo, sb);
            indent(sb, prefix, --height);
            sb.append("</div>");
            height = beginTabSheet(prefix, height, "ImageExport", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 1, sb);
            indent(sb, prefix, height++);
            pInfo = getPropertyInfo("ExportToCSV", runInfo);
            label(runInfo, prefix, height, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
            drawSmallCombo(runInfo, prefix, height, 12, 102, 150, pInfo, sb);
            pInfo = getPropertyInfo("ExportToXLS", runInfo);
            label(runInfo, prefix, height, 12, 272, 100, "Export&nbsp;to&nbsp;XLS:", sb);
            drawSmallCombo(runInfo, prefix, height, 12, 382, 150, pInfo, sb);
            indent(sb, prefix, --height);
            sb.append("</div>");
            inc = beginTabSheet(prefix, height, "ImageOther", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 2, sb);
            pInfo = getPropertyInfo("TOCAnchor", runInfo);
            label(runInfo, prefix, inc, 12, 12, 100, "Table&nbsp;of&nbsp;Contents:", sb);
            drawSmallCombo(runInfo, prefix, inc, 12, 122, 150, pInfo, sb);
            pInfo = getPropertyInfo("SuppressedIfNoRecords", runInfo);
            label(runInfo, prefix, inc, 44, 12, 100, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", sb);
            drawSmallCombo(runInfo, prefix, inc, 68, 122, 150, pInfo, sb);
            indent(sb, prefix, --inc);
            sb.append("</div>");
            indent(sb, prefix, --inc);
            sb.append("</div>");
            button(prefix, inc, 175, 302, 80, 22, "", "Submit1", "OK", runInfo.getFldOK(DHTMLConstant.DLGNAMES[55]), sb);
            button(prefix, inc, 175, 388, 80, 22, "", "Submit1", "Cancel", runInfo.dlgCancel(DHTMLConstant.DLGNAMES[55]), sb);
            button(prefix, inc, 175, 474, 80, 22, "", "Submit1", "Help", getHelpAction(runInfo, 169), sb);
        }
        // Runs whether or not the dialog is shown, and closes the div opened by beginDialog.
        indent(sb, prefix, --inc);
        sb.append("</div>");
        return sb;
    }

    /**
     * The title depends on ginfo.dirty: "Insert Formula" when dirty, "Format Formula" otherwise.
     */
    public StringBuffer getInsertFormula(RptRuntimeInfo runInfo, String prefix) {
        StringBuffer sb = new StringBuffer(4096);
        int level = 0;
        DialogInfo ginfo = runInfo.getGroupDialog();
        boolean show = ginfo.isShow(9);
        int inc = beginDialog(runInfo, prefix, level, DHTMLConstant.DLGNAMES[9], 0, 0, -1, -1, ginfo.insertMode ? "Insert&nbsp;Formula" : "Format&nbsp;Formula", show ? "block" : "none", false, "dialog", sb);
        if (show) {
            label(runInfo, prefix, inc, 11, 12, 80, "Formula:", sb);
            // Changing the selection sends "97&val" through getChgSelVal. The initial selection is
            // ginfo.selectedIndex from ginfo.itemNames.
            selectBoxEnabled(prefix, inc, 9, 102, 180, "fmlFld", "", ginfo.itemNames, ginfo.selectedIndex, "", runInfo.getChgSelVal(new StringBuffer().append(97).append("&").append("val").toString(), 0), ginfo.insertMode, sb);
            button(prefix, inc, 9, 300, 80, "", "Submit1", "Properties...", runInfo.showPropDlg("dbfield"), sb);
            horizontalLine(prefix, inc, 41, sb);
            button(prefix, inc, 48, 128, 80, "", "Submit0", "OK", runInfo.getFldOK(DHTMLConstant.DLGNAMES[9]), sb);
            button(prefix, inc, 48, 214, 80, "", "Submit1", "Cancel", runInfo.dlgCancel(DHTMLConstant.DLGNAMES[9]), sb);
            button(prefix, inc, 48, 300, 80, "", "Submit2", "Help", getHelpAction(runInfo, 184), sb);
        }
        indent(sb, prefix, --inc);
        sb.append("</div>");
        return sb;
    }

    /**
     * The property name is "LabelEveryNTickMarks" plus the down suffix, so down="X" reads
     * LabelEveryNTickMarksX. The up suffix goes only to the script handlers.
     */
    void scaleTab(RptRuntimeInfo runInfo, String prefix, int top, JRObjectTemplate template, String up, String down, StringBuffer sb) {
        runInfo.propSelCombo(up);
        runInfo.propTFBlur(up);
        runInfo.propTFKeyup(up);
        PropertyInfo pInfo;
        pInfo = getPropertyInfo(new StringBuffer().append("LabelEveryNTickMarks").append(down).toString(), runInfo, template);
        label(runInfo, prefix, top, 12, 12, 85, "LabelEveryNTickMarks:", null, sb);
        drawNumberCombo(runInfo, prefix, top, 44, 90, 140, null, pInfo, sb);
    }

    /**
     * Dialog 29 is used both to insert a report footer and to format one. ginfo.dirty switches the
     * parentDlg target (29 or 11), the title and the OK/Cancel handlers together, so these must
     * stay in step.
     */
    public StringBuffer getPropRptFoot(RptRuntimeInfo runInfo, String prefix, int level) {
        StringBuffer sb = new StringBuffer(1024);
        String zeroMeasures[] = new String[0];
        String propCS = runInfo.propSelCombo();
        String propTFB = runInfo.propTFBlur();
        String propTFK = runInfo.propTFKeyup();
        DialogInfo ginfo = runInfo.getGroupDialog();
        boolean show = ginfo.isShow(29);
        // The returned Point is passed to beginDialog as size.y, then size.x, followed by the fixed
        // 564x294 size.
        Point size = getDialogLocation(runInfo, 564, 294);
        if (show) {
            indent(sb, prefix, level);
            sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('").append(ginfo.insertMode ? DHTMLConstant.DLGNAMES[29] : DHTMLConstant.DLGNAMES[11]).append("');</script>");
        }
        int inc = beginDialog(runInfo, prefix, level, DHTMLConstant.DLGNAMES[29], size.y, size.x, 564, 294, ginfo.insertMode ? "Report&nbsp;Footer&nbsp;Properties" : "Format&nbsp;Report&nbsp;Footer", null, true, "divDialog", sb);
        if (show) {
            // Tab 0 is FormatRptFooter and tab 1 is OtherRtpFooter. Those panel ids must match the
            // ones passed to sectionFormatPage and beginTabSheet below.
            tabBar(runInfo, prefix, inc, null, 25, 10, 544, -1, new String[]{"Format", "Other"}, new int[]{90, 90}, new String[]{"FormatRptFooter", "OtherRtpFooter"}, ((IntStack) ginfo.groupList.elementAt(0)).peek(0), runInfo.getTabSheetScript(0, 0), sb);
            int height = beginTabPanel(runInfo, prefix, inc, null, 44, 10, 544, 216, sb);
            sectionFormatPage(runInfo, prefix, height, "FormatRptFooter", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 0, "secRptFtBg", sb);
            inc = beginTabSheet(prefix, height, "OtherRtpFooter", ((IntStack) ginfo.groupList.elementAt(0)).peek(0) == 1, sb);
            PropertyInfo pInfo = getPropertyInfo("ExportToCSV", runInfo);
            label(runInfo, prefix, inc, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
            drawSmallCombo(runInfo, prefix, inc, 12, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("ExportToXLS", runInfo);
            label(runInfo, prefix, inc, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:", sb);
            drawSmallCombo(runInfo, prefix, inc, 12, 380, 150, pInfo, sb);
            pInfo = getPropertyInfo("SuppressedIfNoRecords", runInfo);
            label(runInfo, prefix, inc, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:", sb);
            drawSmallCombo(runInfo, prefix, inc, 76, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("RecordLocation", runInfo);
            label(runInfo, prefix, inc, 44, 270, 130, "Record&nbsp;location:", sb);
            // The RecordLocation value must be an Integer, or the cast throws ClassCastException.
            selectBox(prefix, inc, 44, 380, 150, pInfo.name, null, pInfo.valueList, ((Integer) pInfo.value).intValue(), null, propCS, sb);
            pInfo = getPropertyInfo("Label", runInfo);
            label(runInfo, prefix, inc, 76, 270, 80, "Label:", sb);
            // The Label value must be non-null, because toString() is called on it directly.
            addTextField(prefix, inc, 76, 380, 150, pInfo.value.toString(), pInfo.name, propTFB, propTFK, sb);
            pInfo = getPropertyInfo("OnNewPage", runInfo);
            label(runInfo, prefix, inc, 108, 12, 80, "On&nbsp;New&nbsp;Page:", sb);
            drawSmallCombo(runInfo, prefix, inc, 108, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("CanCrossPage", runInfo);
            label(runInfo, prefix, inc, 108, 270, 80, "Can&nbsp;cross&nbsp;page:", sb);
            drawSmallCombo(runInfo, prefix, inc, 108, 380, 150, pInfo, sb);
            pInfo = getPropertyInfo("SuppressBlankSection", runInfo);
            label(runInfo, prefix, inc, 140, 12, 80, "Suppress&nbsp;blank&nbsp;section:", sb);
            drawSmallCombo(runInfo, prefix, inc, 172, 100, 150, pInfo, sb);
            pInfo = getPropertyInfo("FillWholePage", runInfo);
            label(runInfo, prefix, inc, 140, 270, 80, "Fill&nbsp;whole&nbsp;page:", sb);
            drawSmallCombo(runInfo, prefix, inc, 140, 380, 150, pInfo, sb);
            pInfo = getPropertyInfo("ToBottom", runInfo);
            label(runInfo, prefix, inc, 172, 270, 80, "To&nbsp;bottom:", sb);
            drawSmallCombo(runInfo, prefix, inc, 172, 380, 150, pInfo, sb);
            // Each --inc steps back one nesting level as a div closes. The first closes the
            // OtherRtpFooter panel and the second closes the container opened by beginTabPanel, before
            // the buttons are placed at top 266.
            indent(sb, prefix, --inc);
            sb.append("</div>");
            indent(sb, prefix, --inc);
            sb.append("</div>");
            button(prefix, inc, 266, 302, 80, 22, "", "Submit1", "OK", ginfo.insertMode ? runInfo.fmtSecOK(DHTMLConstant.DLGNAMES[29]) : runInfo.propOK(DHTMLConstant.DLGNAMES[29]), sb);
            button(prefix, inc, 266, 388, 80, 22, "", "Submit1", "Cancel", ginfo.insertMode ? runInfo.dlgCancel(DHTMLConstant.DLGNAMES[29]) : runInfo.propCancel(DHTMLConstant.DLGNAMES[29]), sb);
            button(prefix, inc, 266, 474, 80, 22, "", "Submit1", "Help", getHelpAction(runInfo, 174), sb);
        }
        indent(sb, prefix, --inc);
        sb.append("</div>");
        return sb;
    }

	/**
	 * Writes the font property controls of the chart axis named by axis.
	 */
	void fontTab(RptRuntimeInfo ref, String divName, int count, JRObjectTemplate t, String propId, String axis, StringBuffer buffer) {
		String selCombo = ref.propSelCombo(propId);
		String tfBlur = ref.propTFBlur(propId);
		String tfKeyup = ref.propTFKeyup(propId);
		String[] styles = new String[0];
		Object value = null;
		PropertyInfo fontFace = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontFace").toString(), ref, t);
		label(ref, divName, count, 12, 12, 85, "AxisFontFace:", null, buffer);
		propertyCombo(ref, divName, count, 12, 119, 91, fontFace, buffer);
		getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontStyle").toString(), ref, t);
		label(ref, divName, count, 44, 12, 85, "AxisFontStyle:", null, buffer);
		selectBox(divName, count, 44, 119, 113, null, null, styles, 0, null, null, buffer);
		PropertyInfo fontSize = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontSize").toString(), ref, t);
		label(ref, divName, count, 76, 12, 82, "AxisFontSize:", null, buffer);
		addTextField(divName, count, 76, 119, 109, fontSize.value.toString(), fontSize.name, tfBlur, tfKeyup, buffer);
		PropertyInfo underline = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontUnderline").toString(), ref, t);
		label(ref, divName, count, 108, 12, 100, "AxisFontUnderline:", null, buffer);
		selectBox(divName, count, 108, 147, 85, underline.name, null, underline.valueList, ((Integer) underline.value).intValue(), null, selCombo, buffer);
		PropertyInfo strikeThrough = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontStrikeThrough").toString(), ref, t);
		label(ref, divName, count, 12, 260, 125, "AxisFontStrikeThrough:", null, buffer);
		selectBox(divName, count, 44, 343, 150, strikeThrough.name, null, strikeThrough.valueList, ((Integer) strikeThrough.value).intValue(), null, selCombo, buffer);
		PropertyInfo effect = getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontSpecialEffect2").toString(), ref, t);
		label(ref, divName, count, 76, 260, 115, "AxisFontSpecialEffect2:", null, buffer);
		selectBox(divName, count, 108, 343, 150, effect.name, null, effect.valueList, ((Integer) effect.value).intValue(), null, selCombo, buffer);
		getPropertyInfo(new StringBuffer().append("Axis").append(axis).append("FontColor").toString(), ref, t);
		label(ref, divName, count, 140, 12, 85, "FontColor:", null, buffer);
	}

	int maxTextWidth(String items[][], int w, int size) {
		int len = (items == null) ? 0 : items.length;
		String values[] = new String[len];
		for(int i=0; i<values.length; i++) {
			values[i] = items[i][1];
		}
		len = getTahomaTextWidth(values, size);
		if(len > w) {
			w = len;
		}
		return w;
	}

	/**
	 * Writes the TOC entries below the parent node: database fields are grouped
	 * by name, the other objects by their icon.
	 */
	void writeTOCChildren(StringBuffer buffer, String name1, int count1, TOCNode parent, RptRuntimeInfo info, String name2, int maxCount) {
		Node nodes[] = parent.getNodes();
		Hashtable dbfields = new Hashtable();
		Hashtable objectfields = new Hashtable();
		int length = parent.getNodeCount();
		for(int i=0; i<length; i++){
			TOCNode node = (TOCNode)nodes[i];  
			if(isPageAllowed(info, node)) {
				String kind = node.getImg();
				if (kind.endsWith(iconFiles[1])) {
					Vector vector = (Vector)dbfields.get(node.getName());
					if(vector == null) {
						vector = new Vector();
						dbfields.put(node.getName(), vector);
					}
					vector.addElement(node);
				} else {
					Vector vector = (Vector)objectfields.get(kind);
					if(vector == null) {
						vector = new Vector();
						objectfields.put(kind, vector);
					}
					vector.addElement(node);
				}
			}
		} 
		
		Vector vector = (Vector)objectfields.get(iconFiles[0]);
		if(vector!=null && vector.size()>0 && 
		   ((TOCNode)vector.elementAt(0)).getTocAnchor()) {
			if (vector.size() > 1) {
				indent(buffer, name1, count1++);
				indent(buffer, name1, count1++);
				for (int i=0; i<vector.size(); i++) {
					writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(i), info, name2, maxCount, false);
				}
				count1--;
				indent(buffer, name1, count1);
			} else {
				writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(0), info, name2, maxCount, true); 
			}
		}
		
		Enumeration enum_ = dbfields.keys();
		if(dbfields.size() > 0) {
			indent(buffer, name1, count1++);
			buffer.append("<div id=2 class=toclabel");
			if(maxCount > 2) {
				buffer.append(" style=\"display:none\"");
			}
			buffer.append(">");
			buffer.append("<label id=toclabel1>" + "<img align=\"middle\" src=\"")
				  .append(getImgSrc(info, iconFiles[1])).append("\">&nbsp;")
				  .append(replace(objectTypeNames[1], ' ', "&nbsp;")).append("</label>"); 
			maxCount ++;
			while(enum_.hasMoreElements()){
				Vector tvector = (Vector)dbfields.get(((String)enum_.nextElement()));
				if (tvector.size() > 1) {
					indent(buffer, name1, count1++);
					buffer.append("<div id=2 class=toclabel");
					String strName = ((TOCNode)tvector.elementAt(0)).getName();
					if(maxCount > 2){
						buffer.append(" style=\"display:none\"");
				    }
					indent(buffer, name1, count1++);
					buffer.append("><label id=toclabel1>");
					buffer.append( "<img align=\"middle\" src='").append(getImgSrc(info, iconFiles[1])).append("'>&nbsp;")
						.append(replace(htmlText(strName), ' ', "&nbsp;")).append("</label>"); 
					for(int i=0; i<tvector.size(); i++) {
						writeTocNode(buffer, name1, count1, (TOCNode)tvector.elementAt(i), info, name2, maxCount+1, false); 
					}
					count1--;
					indent(buffer, name1, count1);
					buffer.append("</div>");
				} else if(tvector.size() == 1){
					TOCNode node = (TOCNode)tvector.elementAt(0);
					String name = node.getName();
					if(node.getAnchor() != null) {
						StringBuffer sb = new StringBuffer();
				 		sb.append(info.getUri()).append('?')
		    				.append("op").append('=').append(31).append('&')
		    				.append("pn").append('=').append(getPage(info, node)).append('&')
		    				.append("val").append('=').append(URLEncoder.encode(node.getAnchor()));
				 		String url = sb.toString();
				 	
				 		indent(buffer, name1, count1++);
						buffer.append("<div id=3 style=\"display:none\">");
						count1--;
						indent(buffer, name1, count1);
						buffer.append("<label id=toclabel");
						buffer.append(" style=\"cursor: pointer;\" onclick=\"clickTreeNode('").append(url).append("', this, event)\" ondblclick=\"clickTreeNode('").append(url).append("', this, event)\" >");
			   			if(parent.getImg() != null) {
		    				buffer.append("<img style=\"cursor:default;\" align=\"middle\" src='").append(getImgSrc(info, node.getImg())).append("'>&nbsp;");
			    		} 
						String v = "";
						if (info.hasHeader) {
							v = replace(htmlText(cover(node.getValue(), "ISO8859-1", Encoding.getEncoding())), ' ', "&nbsp;");
						} else {
							v = replace(htmlText(node.getValue()), ' ', "&nbsp;");
						}
						buffer.append(htmlText(name)).append(":&nbsp;")
							.append(v).append("</label>");
						count1--;
						indent(buffer, name1, count1);
						buffer.append("</div>");
					}
				}
			}
			maxCount--;
			count1--;
			indent(buffer, name1, count1);
			buffer.append("</div>");
		}
		for (int i=2; i<iconFiles.length; i++) {
			vector = (Vector)objectfields.get(iconFiles[i]);
			if (vector==null) continue;
			if (vector.size() > 1) {
				indent(buffer, name1, count1++);
				buffer.append("<div id=2 class=toclabel1");
				if(maxCount > 2) {
					buffer.append(" style=\"display:none\"");
				}
				indent(buffer, name1, count1++);
				buffer.append("><label id=toclabel1>");
				buffer.append( "<img align=\"middle\" src='").append(getImgSrc(info, iconFiles[i])).append("'>&nbsp;")
					  .append(objectTypeNames[i]).append("</label>"); 
				for(int j=0; j<vector.size(); j++) {
					writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(j), info, name2, maxCount+1, false); 
				}
				count1--;
				indent(buffer, name1, count1);
				buffer.append("</div>");
			} else {
				writeTocNode(buffer, name1, count1, (TOCNode)vector.elementAt(0), info, name2, maxCount, true); 
			}
		}
	}

	private static String htmlText(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getSearchDialogAct(String dlg) {
		return getRuntimeInfo(dlg).showFindDlg();
	} 

	public String getSaveAsDialogAct(String dlg) {
		return getRuntimeInfo(dlg).showSaveAsDlg();
	}

	/**
	 * Writes one row of the filter condition editor and returns its height.
	 */
	int conditionRow(RptRuntimeInfo ref, String g, int count, int maxX, FilterShowInfo info, int k, int fmlWidth, int editWidth, StringBuffer buffer) {
		int x = 0;
		int y = maxX;
		int h = 20;
		indent(buffer, g, count);
		buffer.append("<img style=\"position: absolute; top: ").append(y + 1).append("px; left: ")
			  .append(x).append("px; width: 16px; height: 16px; cursor: pointer\" src=\"")
			  .append(info.enabled ? getImgSrc(ref, "disdel.gif") : getImgSrc(ref, "no.gif"))
			  .append("\" align=absMiddle").append(" title=\"Delete this condition\"");
		if (!info.enabled) {
		    buffer.append(" onclick=\"").append(info.delClick).append("\"");
		}
		buffer.append(">");
		
		int j = ref.indexOfString(ref.filterNames, info.fieldItems[info.selected]);
		x += 19;
		selectBoxEnabled(g, count, y, x, fmlWidth, new StringBuffer().append("cname").append(k).toString(), null, ref.filterNames, j, "", info.fieldChanged, !info.enabled, buffer);
		x += fmlWidth + 4;
		
		selectBoxEnabled(g, count, y, x, 60, new StringBuffer().append("cop").append(k).toString(), null, DHTMLConstant.OPS, info.valueCount, null, info.opChanged, !info.enabled, buffer);
		x += 64;
		
		if(info.selectedFlag) {
		    comboBox(g, count, y, x, editWidth, new StringBuffer().append("cval").append(k).toString(), null, info.valueItems, info.valueSelected, null, info.valueChanged, !info.enabled, buffer);
    	} else {
		    addTextField(g, count, y, x, editWidth, info.value, null, new StringBuffer().append("cval").append(k).toString(), null, info.enabled, null, null, null, new StringBuffer().append(info.logicItems).append(";able=true;").toString(), buffer);
    	}
		x += editWidth + 4;
		
		button(g, count, y, x, 90, h, "", new StringBuffer().append("Submit").append(k).toString(), 
				info.selectedFlag ? "Input Value" : "Select Value",
				info.clickScript,
				!info.enabled, buffer);
		x += 94;
		
		selectBoxEnabled(g, count, y, x, 60, new StringBuffer().append("clogic").append(k).toString(), null, info.extraItems, info.valueIndex, null, info.logicChanged, info.vertical && !info.enabled, buffer);
		return h;
	}
	
	void inputButton(String g, int count, int maxX, int maxY, String id, String name, String text, String click, StringBuffer buffer) {
		indent(buffer, g, count);
		buffer.append("<input type=\"button\" class=\"fmlButton\" style=\"top: ").append(maxX).append("px; left: ").append(maxY).append("px;");
		buffer.append('\"');		
		if(name != null && name.trim().length()>0) {
		    buffer.append(" name=\"").append(name).append('\"');
 		}
		if(id != null && id.trim().length()>0) {
		    buffer.append(" id=\"").append(id).append('\"');
 		}
		buffer.append(" value=\"").append(text).append('\"');
		if(click != null && click.trim().length()>0) {
    		buffer.append(" onclick=\"").append(click).append('\"');
 		}
		buffer.append(">");
	}

	/**
	 * Returns the position that centers a box of size w x h in the report canvas,
	 * below the toolbars and panels that are shown.
	 */
	Point getDialogLocation(RptRuntimeInfo ref, int w, int h) {
		int y = compact ? 5 : 1;
			if (ref.defaultViewOn) {
				y += 18;
			}
			y += 24;
			if (ref.groupNavEnabled) {
				y += 24;
			}
			if (ref.isSortLocked()) {
				int size = ref.getSortSize();
				y += (size>4 ? 4 : size) * 24 - 4 + 58;
			}
			if (ref.isSuppressed()) {
				int size = ref.getSortSize();
				y += (size>4 ? 4 : size) * 24 - 4 + 58;
			}
			if (ref.isDirty()) {
				int size = ref.getFilterSize();
				y += ((size>4) ? 4 : size) * 24 - 4 + 58;
			}
			if (ref.enableLinks) {
				y += 24;
			}
			y = (ref.canvasHeight - y - 20 - h) / 2;
			int x2 = ref.tocVisible ? (ref.canvasWidth - ref.fixedWidth) : ref.canvasWidth;
			x2 = (x2 - w) / 2;
			return new Point( x2, y);
	}

    public StringBuffer newRptPage3(RptRuntimeInfo info, String divName, int count, int j) {
    	StringBuffer buffer = new StringBuffer(1024);

		label(info, divName, count, 11, 214, 296, "<strong>&nbsp;Group&nbsp;By (Ordered)</strong>", null, null, "#BDCBD6", null, 11, buffer);
// up - down button
		imageButton(info, divName, count, null, 455, 12, true, null, getImgSrc(info, "ad_up.gif"), new StringBuffer().append("moveGroup(null,").append(266).append(",true);").toString(), buffer);
 
		imageButton(info, divName, count, null, 485, 12, true, null, getImgSrc(info, "ad_down.gif"), new StringBuffer().append("moveGroup(null,").append(266).append(",false);").toString(), buffer);
// TreeView
		buffer.append("<div id=\"QueryFieldTree\" style=\"position:absolute; left:10px; top:30px; width:154px; height:240px; z-index:1; background-color: #ffffff; \" class=\"ListBox\" >");
		buffer.append("</div>");


//  field list
		label(info, divName, count, 11, 10, 154, "<strong>&nbsp;Data&nbsp;Fields</strong>", null, null, "#BDCBD6", null, 11, buffer);

		buffer.append("<div id=\"\" style=\"position:absolute; overflow:auto; left:214px; top:30px; width:296px; height:240px; z-index:1; \" class=\"ListBox\" >");
		buffer.append("<table id=\"fieldTableHeader\" width=\"100%\" cellspacing=\"0\" cellpadding=\"2\">");
		buffer.append("<tr><td class=\"ListHeader3D\"><label>Name</label></td><td class=\"ListHeader3D\"><label>Direction</label></td><td class=\"ListHeader3D\"><label>Function</label></td></tr>");
		buffer.append("</table>");
		buffer.append("<table id=\"fieldTable\" cellspacing=0 cellpadding=0 border=0></table>");
		buffer.append("</div>");

		buffer.append("<div id=\"\" style=\"position:absolute; left:0px; top:284px; width:100%; height:2px; z-index:1; \">");
  		buffer.append(new StringBuffer().append("<img src=\"").append(getImgSrc(info, "line_1.gif")).append("\" width=\"100%\" height=\"2\">").toString());
		buffer.append("</div>");


// add item button
		imageButton(info, divName, count, "add_item", 181, 84, true, null, getImgSrc(info, "add_item_g.gif"), new StringBuffer().append("addGroup(null,").append(266).append(");").toString(), buffer);
 
// remove item button
		imageButton(info, divName, count, "delete_item", 181, 164, true, null, getImgSrc(info, "delete_item_g.gif"), new StringBuffer().append("removeGroup(null,").append(266).append(");").toString(), buffer);

		wizardButtons(info, divName, count, 292, 10, 440, 70, 7, false, buffer);
		writeQueryTree(info, divName, count, true, true, true, true, buffer);
		groupInitScript(info, divName, count, buffer);
		return buffer;
    }

	/**
	 * Writes the script that fills the group list with the report's current groups.
	 */
	private void groupInitScript(RptRuntimeInfo ref, String s, int i, StringBuffer sb) {
		Vector groups = ref.getNewReportInfo().getGroupInfos();
		sb.append("<script>\r\n");
		sb.append("function initCurPage()\r\n");
		sb.append("{\r\n");
		sb.append("    fieldTree = createTree(\"QueryFieldTree\");\r\n");
   		for(int j=0; j<groups.size(); j++){
   			GroupInfo group = (GroupInfo) groups.get(j); 
   			sb.append("    var sFun").append(j).append("=");
   			appendFunction(ref, group.size, sb);
   			sb.append(";\r\n");
   			sb.append("    addGroupItem(\"")
   			  .append(replace(group.name, '"', "\\\""))	.append("\",")
   			  .append(group.count).append(",")
   			  .append(group.position).append(",")
   			  .append("sFun").append(j).append(",")
   			  .append(266).append(");\r\n");
   		}
		sb.append("}\r\n");
		sb.append("</script>\r\n");
	}
	
	
	void chartFieldList(String divName, int count, String comment, String div, String paramName[], String name, String instruction, String action, boolean flag, int w, StringBuffer sb) {
		indent(sb, divName, count++);
		sb.append("<div id=\"").append(name!=null ? name:"").append(div)
		  .append("\" style=\"position:absolute; top: 0px; left: 200px; width: 324px; height: ")
		  .append("100%;")
		  .append(" overflow: auto;");
		if (flag) {
			sb.append(" display: block;");
		} else {
			sb.append(" display: none;");
		}
		sb.append("\">");
		indent(sb, divName, count++);
		sb.append("<table border=\"0\" cellpadding=\"1\" cellspacing=\"1\" bgcolor=\"#CCCCCC\" ")
		  .append("width=100%")
		  .append(">");

		chartField(divName, count, comment, paramName, null, instruction, action, w, sb);
		count--;
		indent(sb, divName, count);
		sb.append("</table>");
		count--;
		indent(sb, divName, count);
		sb.append("</div>");
	}

	/*
	 * Builds the DHTML markup for the save-result options panel, the group filter rows and the dialog
	 * wrapper divs. All output is appended to a StringBuffer, with indentation handled by indent.
	 */

    public StringBuffer getSaveRstParams(RptRuntimeInfo ri, String jspFile,
            int numIndent, StringBuffer sb, int op, int rstType) {
        // Shared request prefix; each control appends its own action code. For op = 40, "No
        // Margin" sends "122&value=40&hd=2", and value fields add "&val" after the code. op is
        // also used as the wrapper's top offset in px.
        String url = new StringBuffer().append(Integer.toString(122))
        .append('&').append("value=").append(op) //$NON-NLS-1$
                .append('&').append("hd").append('=') //$NON-NLS-1$
                .toString();
        int tableId = 149;
        // A null buffer is replaced by a new one, so callers must use the returned buffer.
        if (sb == null) {
            sb = new StringBuffer(4096);
        }
        // The post-increment indents the children one level deeper, and the --numIndent before
        // "</div>" restores it.
        indent(sb, jspFile, numIndent++);
        sb.append("<div id=\"").append("saveRstParams").append( //$NON-NLS-1$ //$NON-NLS-2$
                "\" style=\"position: absolute; top: ").append(op) //$NON-NLS-1$
                .append("px; left: 12px; width: 393px; height: 100px;\">"); //$NON-NLS-1$
        // rstType picks the export format: 1 HTML, 2 PDF, 3 Text, 4 Excel, 5 PostScript, 6 RTF, 7
        // XML. Any other value writes an empty wrapper div.
        switch (rstType) {
        case 1: {
            comment(sb, jspFile, numIndent, "HTML format"); //$NON-NLS-1$
            String paramName = "singlefile"; //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 0, 105,
                    null, null, null, null, ri.singleFile, ri.checkBox(new StringBuffer().append(url).append(0).toString())
                    , "Single&nbsp;File", sb); //$NON-NLS-1$
            // These two boxes get !ri.singleFile next to their checked state, which ties them to
            // the "Single File" box (action 0).
            checkbox(ri, jspFile, numIndent, 30, 0,
                    130, paramName, null, null, null,
                    ri.scrollable, !ri.singleFile, ri.checkBox(new StringBuffer().append(url)
                            .append(3).toString()), "No&nbsp;Hyperlink", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 0,
                    130, paramName, null, null, null,
                    ri.showSideBar, !ri.singleFile, ri.checkBox(new StringBuffer()
                            .append(url).append(1).toString()),
                            "No&nbsp;Page&nbsp;Number", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 130,
                    105, null, null, null, null,
                    ri.filterFlagA, ri.checkBox(new StringBuffer()
                            .append(url).append(2).toString()), "No&nbsp;Margin", //$NON-NLS-1$
                            sb);
            checkbox(ri, jspFile, numIndent, 90, 0,
                    105, null, null, null, null,
                    ri.enableRefresh, ri.checkBox(new StringBuffer()
                            .append(url).append(6).toString()),
                            "Applet&nbsp;Chart", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 130,
                    105, null, null, null, null,
                    ri.enableSort, ri.checkBox(new StringBuffer().append(url)
                            .append(5).toString()), "Use&nbsp;Table", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 256, 150, null, null, null, null,
                    ri.enableOption, ri.checkBox(new StringBuffer().append(url)
                            .append(4).toString()),
                            "Relative&nbsp;Font&nbsp;Size", sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 35, 260,
                    90, "Resolution:", sb); //$NON-NLS-1$
            addTextField(
                    jspFile,
                    numIndent,
                    33,
                    325,
                    65, Integer
                    .toString(ri.lastResolution),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(7).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(7).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 65,
                    260, 60,
                    "Browser:", sb); //$NON-NLS-1$
            selectBox(jspFile, numIndent, 63,
                    325,
                    68, null, null,
                    DHTMLConstant.BROWSERNAMES, ri.lastColumn, null, ri
                    .changeSelectValue(new StringBuffer().append(url).append(8).append('&')
                            .append("val").toString()), sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 30, 130,
                    105, null, null, null, null,
                    ri.allowEdit2, ri.checkBox(new StringBuffer().append(url)
                            .append(28).toString()), "DrillDown", sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 90, 130,
                    70, "Image&nbsp;Chart:", sb); //$NON-NLS-1$
            // The Image Chart select gets !ri.enableRefresh, so its state follows the "Applet
            // Chart" box (action 6).
            selectBoxEnabled(jspFile, numIndent, 90,
                    205,
                    68, null, null,
                    DHTMLConstant.IMAGE_FORMAT, ri.drillLevel, null, ri
                    .changeSelectValue(new StringBuffer().append(url).append(38)
                            .append('&').append("val").toString()), //$NON-NLS-1$
                            !ri.enableRefresh, sb);
            tableId = 149;
            break;
        }

        case 2: {
            // Both texts are cleared before rendering, so the password and confirm fields below
            // always start empty.
            ri.filterText = null;
            ri.searchText = null;
            comment(sb, jspFile, numIndent, "PDF format"); //$NON-NLS-1$
            // Action 2 is "No Margin" for HTML, PDF, PostScript and RTF alike.
            checkbox(ri, jspFile, numIndent, 0, 0, 70,
                    null, null, null, null, ri.embedded, ri
                    .checkBox(new StringBuffer().append(url).append(2).toString()),
                    "No&nbsp;Margin", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 30, 0,
                    150, null, null, null, null,
                    ri.exportMode, ri.checkBox(new StringBuffer().append(url)
                            .append(11).toString()),
                            "Table&nbsp;of&nbsp;Contents", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 0,
                    85, null, null, null, null,
                    !ri.dynamicFlag && ri.saved, ri.dynamicFlag, ri .checkBox(
                            new StringBuffer().append(url).append(12).toString()), "Drilldown", sb); //$NON-NLS-1$
            String paramName = "pdfmode"; //$NON-NLS-1$
            final String[] ids = { "id_saverst_mode_simulated", //$NON-NLS-1$
                    "id_saverst_mode_standard" //$NON-NLS-1$
            };
            // Both radios use the same name, so the browser lets only one of them be selected.
            String[] curvals = { paramName, paramName };
            radioGroup(jspFile, numIndent, 0, 150,
                    230, 60, "Mode", ids, curvals, //$NON-NLS-1$
                    null, DHTMLConstant.PDFMODE, ri.columnCount2, ri
                    .changeRadios(new StringBuffer().append(url).append(13).append(
                    '&').append("val").toString(), ids.length), ri.changeRadios(ids, //$NON-NLS-1$
                            new StringBuffer().append(url).append(13).append('&').append(
                    "val").toString()), sb, ri); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 90, 0, 60, "CEncrypt", null, null, //$NON-NLS-1$
                    null, ri.dirtyChecked, ri.isEncrypt(new StringBuffer().append(
                            url).append(34).toString()), "Encrypt", sb); //$NON-NLS-1$
            paramName = "EncryptLabel"; //$NON-NLS-1$
            label(ri, jspFile, numIndent, 90, 110, 60,
                    "Password:&nbsp;&nbsp;", paramName, null, "block", sb); //$NON-NLS-1$ //$NON-NLS-2$
            // The password and confirm fields both report through action 35 and get
            // !ri.dirtyChecked, which ties them to the Encrypt box.
            addTextField(jspFile, numIndent, false, 90, 160, 80, 0,
                    ri.searchText, null, "pswfield", null, !ri.dirtyChecked, //$NON-NLS-1$
                    null, ri.changeValue(new StringBuffer().append(url).append(35).append(
                            '&').append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(35).append(
                    '&').append("val").toString()), null, "block", null, null, //$NON-NLS-1$ //$NON-NLS-2$
                    null, "textfield", sb); //$NON-NLS-1$
            paramName = "cfmLabel"; //$NON-NLS-1$
            label(ri, jspFile, numIndent, 90, 250, 60, "Confirm:&nbsp;&nbsp;", //$NON-NLS-1$
                    paramName, null, "block", sb); //$NON-NLS-1$
            addTextField(jspFile, numIndent, false, 90, 293, 80, 0,
                    ri.filterText, null, "cfmField", null, !ri.dirtyChecked, //$NON-NLS-1$
                    null, ri.changeValue(new StringBuffer().append(url).append(35).append(
                            '&').append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(35).append(
                    '&').append("val").toString()), null, "block", null, null, //$NON-NLS-1$ //$NON-NLS-2$
                    null, "textfield", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 120, 0,
                    130, null, null, null, null,
                    ri.printMode, ri.checkBox(new StringBuffer().append(url).append(
                            9).toString()), "Compress&nbsp;Image", sb); //$NON-NLS-1$
            addTextField(
                    jspFile,
                    numIndent,
                    120,
                    135,
                    20,
                    Integer.toString(ri.maxPageRows),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(10).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(10).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 123,
                    158,
                    20, "%", sb); //$NON-NLS-1$
            tableId = 150;
            break;
        }

        case 3: {
            comment(sb, jspFile, numIndent, "Text format"); //$NON-NLS-1$
            checkbox(
                    ri,
                    jspFile,
                    numIndent,
                    0,
                    0,
                    170,
                    null,
                    null,
                    null,
                    null,
                    ri.autoRefresh2,
                    ri.checkBox(new StringBuffer().append(url).append(14).toString()),
                    "Standard&nbsp;Data&nbsp;Format", sb); //$NON-NLS-1$
            // These are overwritten with autoRefresh2 before rendering. As a result, "Is
            // QuoteMark" and "Header and Footer" always show the same state as "Standard Data
            // Format".
            ri.hasFilter = ri.autoRefresh2;
            ri.hasGroups = ri.autoRefresh2;
            checkbox(ri, jspFile, numIndent, 30, 0,
                    110, null, null, null, null,
                    ri.hasFilter, !ri.autoRefresh2, ri.checkBox(new StringBuffer().append(
                            url).append(15).toString()), "Is&nbsp;QuoteMark", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 0,
                    150, null, null, null, null,
                    ri.hasGroups, !ri.autoRefresh2, ri.checkBox(new StringBuffer()
                            .append(url).append(16).toString()),
                            "Header&nbsp;and&nbsp;Footer", sb); //$NON-NLS-1$
            // The controls passed !ri.autoRefresh2 follow the "Standard Data Format" box (action
            // 14).
            checkbox(ri, jspFile, numIndent, 90, 0,
                    150, null, null, null, null,
                    ri.showGroupHeader, !ri.autoRefresh2, ri
                    .checkBox(new StringBuffer().append(url).append(17).toString()),
                    "CSV&nbsp;Format", sb); //$NON-NLS-1$
            int rowPos = 0;
            int colPos = 193;
            label(ri, jspFile, numIndent, rowPos, colPos,
                    65, "Delimiter:", sb); //$NON-NLS-1$
            // The delimiter field sits at column 193 + 130 = 323.
            addTextField(
                    jspFile,
                    numIndent,
                    rowPos,
                    colPos + 130,
                    40,
                    ri.listSeparator,
                    null,
                    null,
                    null,
                    !ri.autoRefresh2,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(18).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(18).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            // Action 9 is also the PDF "Compress Image" code.
            checkbox(ri, jspFile, numIndent, rowPos + 30, colPos - 3,
                    110, null, null, null, null,
                    ri.hasTotals, ri.checkBox(new StringBuffer().append(url).append(
                            9).toString()), "Compress", sb); //$NON-NLS-1$
            // The density rows sit at 60 and 93 px, and their fields are raised 2 px, to 58 and
            // 91.
            rowPos += 60;
            label(ri, jspFile, numIndent, rowPos, colPos,
                    130, "Horizontal&nbsp;Density:", //$NON-NLS-1$
                    sb);
            addTextField(
                    jspFile,
                    numIndent,
                    rowPos - 2,
                    colPos + 130,
                    40,
                    Integer.toString(ri.groupIndex),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(19).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(19).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, rowPos + 33, colPos,
                    110, "Vertical&nbsp;Density:", sb); //$NON-NLS-1$
            addTextField(
                    jspFile,
                    numIndent,
                    rowPos + 31,
                    colPos + 130,
                    40,
                    Integer.toString(ri.detailIndex),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(20).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(20).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            tableId = 151;
            break;
        }

        case 4: {
            comment(sb, jspFile, numIndent, "Excel format"); //$NON-NLS-1$
            int rowPos = 0;
            int colPos = 0;
            label(ri, jspFile, numIndent, rowPos, colPos,
                    60, "Word&nbsp;Wrap:", sb); //$NON-NLS-1$
            selectBox(jspFile, numIndent, rowPos, colPos
                    + 81,
                    100, null, null,
                    DHTMLConstant.WORDWRAPMODE, ri.colCount, null, ri
                    .changeSelectValue(new StringBuffer().append(url).append(21).append(
                            '&').append("val").toString()), sb); //$NON-NLS-1$
            // When keepSelection ("Excel 2000") is set, the shapes and match-layout boxes get
            // onshow = false.
            boolean onshow = true;
            if (ri.keepSelection) {
            	onshow = false;
            }
            // Rows are 30 px apart, so the Excel boxes sit at 30, 60 and 90.
            rowPos += 30;
            checkbox(ri, jspFile, numIndent, rowPos, colPos,
                    110, null, null, null, null,
                    ri.keepSelection, ri.isXls2000(new StringBuffer().append(url)
                            .append(22).toString()), "Excel&nbsp;2000", sb); //$NON-NLS-1$
            rowPos += 30;
            checkbox(ri, jspFile, numIndent, rowPos, colPos,
                    150, "shape", null, null, null,
                    ri.allowEdit, false, ri.checkBox(new StringBuffer()
                            .append(url).append(23).toString()),
                            "Include&nbsp;Shapes&nbsp;in&nbsp;Export", onshow, sb); //$NON-NLS-1$
            rowPos += 30;
            checkbox(ri, jspFile, numIndent, rowPos, colPos,
                    150, "matchlayout", null, null, //$NON-NLS-1$
                    null, ri.showLinks, false, ri.checkBox(new StringBuffer()
                            .append(url).append(24).toString()),
                            "Match&nbsp;Layout", onshow, sb); //$NON-NLS-1$
            tableId = 152;
            break;
        }

        case 5: {
            comment(sb, jspFile, numIndent, "PostScript format"); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 0,
                    110, null, null, null, null,
                    ri.showHeaderRow, ri
                    .checkBox(new StringBuffer().append(url).append(2).toString()),
                    "No&nbsp;Margin", sb); //$NON-NLS-1$
            tableId = 153;
            break;
        }

        case 6: {
            comment(sb, jspFile, numIndent, "RTF format"); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 0,
                    110, null, null, null, null,
                    ri.showColors, ri
                    .checkBox(new StringBuffer().append(url).append(2).toString()),
                    "No&nbsp;Margin", sb); //$NON-NLS-1$
            tableId = 154;
            break;
        }

        case 7: {
            comment(sb, jspFile, numIndent, "XML format"); //$NON-NLS-1$
            int rowPos = 0;
            checkbox(ri, jspFile, numIndent, rowPos, 0,
                    100, null, null, null, null,
                    ri.showSort, ri.checkBox(new StringBuffer().append(url)
                            .append(25).toString()), "Only&nbsp;Data", sb); //$NON-NLS-1$
            rowPos += 30;
            // The XSD field starts at column 123, just right of the 120 px label at column 2.
            label(ri, jspFile, numIndent, rowPos, 2,
                    120, "Based&nbsp;on&nbsp;XSD:", sb); //$NON-NLS-1$
            addTextField(
                    jspFile,
                    numIndent,
                    rowPos - 2,
                    123,
                    120,
                    ri.groupName,
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(26).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(26).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            tableId = 155;
            break;
        }

        default:
            break;
        }

        indent(sb, jspFile, --numIndent);
        sb.append("</div>"); //$NON-NLS-1$ 
        return sb;
    }

	/**
	 * Writes one 24 px row of filter controls for each entry in the group dialog's rightItems. An
	 * empty list gives an empty scrolling div.
	 */
	public StringBuffer getGrpFlt(RptRuntimeInfo ri, String jspFile,
            int numIndent) {
        StringBuffer sb = new StringBuffer(4096);
        DialogInfo gInfo = ri.getGroupDialog();
        JetRptGroupPanel curRpt = (JetRptGroupPanel) ri.designInfo.curObj;
        Vector gvec = ri.getGroupDialog().rightItems;
        int gaddh = 24;
        int gadd = gvec.size();
        indent(sb, jspFile, numIndent++);
        sb.append("<div id=\"").append("grpFlt") //$NON-NLS-1$ //$NON-NLS-2$
        .append("\" style=\"position: absolute; top: 50px; left: 12px; width: 780px; height: 116; overflow: auto;\">"); //$NON-NLS-1$
        for (int k = 0; k < gadd; k++) {
            // Each element of rightItems must be a JetRptGroupFilter, or this cast throws
            // ClassCastException.
            JetRptGroupFilter gfil = (JetRptGroupFilter) gvec.elementAt(k);
            // Sets gInfo.level for this row. The exp1 select below uses it as its selected index,
            // so this must run before that select is written.
            gInfo.level = gInfo.getGrpFltIndex(gInfo.labelNames, gfil.exp1
                    .get());
            StringBuffer url1 = new StringBuffer();
            // The row index k is appended to every control name so the rows get distinct names.
            // For k = 2 this gives "notche2".
            url1.append("notche").append(k); //$NON-NLS-1$
            // The top offset is 24 * k, so row 3 starts at 72 px.
            checkbox(ri, jspFile, numIndent, gaddh * k, 0,
                    50, url1.toString(), null,
                    null, null, false, ri.checkBoxClk(152, k), "Not", sb);
            url1.setLength(0);
            url1.append("fltfun").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k, 50,
                    50, url1.toString(), null,
                    filterFunNames, gfil.getFunIndex(), null, ri.getGrpFltCh(
                            153, k, 0), sb);
            url1.setLength(0);
            url1.append("fltfld").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    100, 100,
                    url1.toString(), null, gInfo.axisNames, gInfo
                            .getGrpFltIndex(gInfo.axisNames, gfil.dbField.get()),
                    null, ri.getGrpFltCh(154, k, 0), sb);
            label(ri, jspFile, numIndent, gaddh * k,
                    203, 80,
                    "Occurs&nbsp;With", sb);
            url1.setLength(0);
            url1.append("exp1").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    286, 100,
                    url1.toString(), null, gInfo.labelNames, gInfo.level, null,
                    ri.getGrpFltCh(155, k, 0), sb);
            url1.setLength(0);
            url1.append("oper").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    386, 50,
                    url1.toString(), null, DHTMLConstant.GROUPFLTOPER, gInfo
                            .getGrpFltIndex(DHTMLConstant.GROUPFLTOPER,
                                    gfil.oper.get()), null, ri.getGrpFltCh(
                            156, k, 0), sb);
            // When startIdx is 2, the second expression is written through RSTTYPES with its raw
            // value. Otherwise it is a select whose index is looked up in exp2Names.
            if (gInfo.startIdx != 2) {
                url1.setLength(0);
                url1.append("exp2").append(k); //$NON-NLS-1$
                selectBox(jspFile, numIndent, gaddh * k,
                        436, 120, url1
                                .toString(), null, gInfo.exp2Names, gInfo
                                .getGrpFltIndex(gInfo.exp2Names, gfil.exp2.get()), null,
                        ri.getGrpFltCh(157, k, 0), sb);
            } else {
                addTextField(
                        jspFile,
                        numIndent,
                        gaddh * k,
                        436,
                        116,
                        gfil.exp2.get(),
                        new StringBuffer().append("exp2").append(k).toString(), //$NON-NLS-1$
                        ri.getGrpFltCh(158, k, 1),
                        ri.getGrpFltCh(158, k, 1), sb);
            }
            url1.setLength(0);
            url1.append("opt").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    556, 70, url1
                            .toString(), null, gInfo.tempNames, gInfo.ordinal,
                    null, ri.getGrpFltCh(163, k, 0), sb);
            selectBox(jspFile, numIndent, gaddh * k,
                    556, 70, url1
                            .toString(), null, DHTMLConstant.GRPFLTVALOPT,
                    gInfo.startIdx, null, ri.getGrpFltCh(159, k, 0), sb);
            url1.setLength(0);
            url1.append("fltmore").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    626,
                    50, url1.toString(), null,
                    (k < gadd) ? DHTMLConstant.GROUPFLTMORE
                            : DHTMLConstant.GRPFLTALLMORE, gInfo
                            .getGrpFltIndex(
                                    (k < gadd) ? DHTMLConstant.GROUPFLTMORE
                                            : DHTMLConstant.GRPFLTALLMORE,
                                    gfil.more.get()), null, ri.getGrpFltCh(
                            160, k, 0), sb);
        }

        indent(sb, jspFile, --numIndent);
        sb.append("</div>"); //$NON-NLS-1$ 
        return sb;
    }

    /**
     * Writes the names from getSpecialFun as a bracketed, comma-separated list, each in double
     * quotes. Names a and b give ["a","b"], and an empty Vector gives [].
     */
    private void appendFunction(RptRuntimeInfo ri, int rstType, StringBuffer sb) {
        Vector paramNames = ri.getSpecialFun(rstType);
        sb.append("["); //$NON-NLS-1$

        for (int i = 0; i < paramNames.size(); i++) {
            if (i > 0) {
                sb.append(","); //$NON-NLS-1$
            }
            sb.append("\"").append(paramNames.get(i)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        sb.append("]"); //$NON-NLS-1$
    }

    int beginDialog(RptRuntimeInfo ri, String cntJsp, int action, String other,
            int checkbox, int dialog, String jsFunc, StringBuffer sb) {
        return beginDialog(ri, cntJsp, action, other, -1, checkbox,
                dialog, jsFunc, "", sb); //$NON-NLS-1$
    }

    int beginDialog(RptRuntimeInfo ri, String cntJsp, int action,
            String other, int checkbox, int allFlag, int dialog,
            String jsFunc, String append, StringBuffer sb) {
        return beginDialog(ri, cntJsp, action, other, checkbox, -1, allFlag,
                dialog, jsFunc, append, sb);
    }

    int beginDialog(RptRuntimeInfo ri, String cntJsp, int action, String other,
            int checkbox, int length, int weight, int dialog, String jsFunc,
            String append, StringBuffer sb) {
        return beginDialog(ri, cntJsp, action, other, checkbox, length,
                weight, dialog, jsFunc, append, true, sb);
    }

    int beginDialog(RptRuntimeInfo ri, String cntJsp, int action,
            String other, int checkbox, int length, int weight, int dialog,
            String jsFunc, String append, boolean reset, StringBuffer sb) {
        return beginDialog(ri, cntJsp, action, other, checkbox, length, weight,
                dialog, jsFunc, append, reset, "dialog", sb); //$NON-NLS-1$
    }

    /**
     * Opens a positioned dialog div: top is checkbox, left is length, width is weight, height is
     * dialog. The div is left open, so the caller must close it. The returned value is action plus
     * one, the indent level for the dialog's contents.
     */
    int beginDialog(RptRuntimeInfo ri, String cntJsp, int action, String other,
            int checkbox, int length, int weight, int dialog, String jsFunc,
            String append, boolean reset, String alert, StringBuffer sb) {
        int lengthSpace = 20;
        comment(sb, cntJsp, action, new StringBuffer().append("Dialog ") //$NON-NLS-1$
                .append(other).toString());

        indent(sb, cntJsp, action++);
        sb.append("<div id=\"").append(other).append("\" class=\"").append( //$NON-NLS-1$ //$NON-NLS-2$
         alert).append("\" style=\"");

        // Browser 0 and browsers 1 to 4 produce the same geometry, except that browsers 1 to 4 pin
        // saveRstDlg and searchDlg to 0/0 at 100% size. Any other browser value writes no
        // geometry, only the optional display.
        switch (ri.getBrowserName()) {
        case 0: {
            // A negative top or left is left out of the style, and a negative width or height
            // becomes 100%.
            if (checkbox >= 0) {
                sb.append(
                        new StringBuffer().append("top: ").append(checkbox) //$NON-NLS-1$
                                .append("px; ").toString()); //$NON-NLS-1$
            }

            if (length >= 0) {
                sb.append(
                        new StringBuffer().append("left: ").append(length) //$NON-NLS-1$
                                .append("px; ").toString()); //$NON-NLS-1$
            }

            sb.append("width: "); //$NON-NLS-1$

            if (weight < 0) {
                sb.append("100%;"); //$NON-NLS-1$
            } else {
                sb.append(weight).append("px;"); //$NON-NLS-1$ 
            }

            sb.append(" height: "); //$NON-NLS-1$

            if (dialog < 0) {
                sb.append("100%;"); //$NON-NLS-1$
            } else {
                sb.append(dialog).append("px;"); //$NON-NLS-1$ 
            }

            break;
        }
        case 1:
        case 2:
        case 3:
        case 4: {
            int diff = 16;

            // other must not be null, because equals is called on it here and again below.
            if (other.equals("saveRstDlg") //$NON-NLS-1$
                    || other.equals("searchDlg")) { //$NON-NLS-1$
                sb.append(new StringBuffer().append("top: ").append(0) //$NON-NLS-1$
                        .append("px; ").toString()); //$NON-NLS-1$
                sb.append(new StringBuffer().append("left: ").append(0) //$NON-NLS-1$
                        .append("px; ").toString()); //$NON-NLS-1$
                sb.append("width: "); //$NON-NLS-1$
                sb.append("100%;"); //$NON-NLS-1$
                sb.append(" height: "); //$NON-NLS-1$
                sb.append("100%;"); //$NON-NLS-1$
            } else {
                if (checkbox >= 0) {
                    sb.append(new StringBuffer().append("top: ") //$NON-NLS-1$
                            .append(checkbox).append("px; ").toString()); //$NON-NLS-1$
                }

                if (length >= 0) {
                    sb.append(new StringBuffer().append("left: ") //$NON-NLS-1$
                            .append(length).append("px; ").toString()); //$NON-NLS-1$
                }

                sb.append("width: "); //$NON-NLS-1$

                if (weight < 0) {
                    sb.append("100%;"); //$NON-NLS-1$
                } else {
                    sb.append(weight).append("px;"); //$NON-NLS-1$ 
                }

                sb.append(" height: "); //$NON-NLS-1$

                if (dialog < 0) {
                    sb.append("100%;"); //$NON-NLS-1$
                } else {
                    sb.append(dialog).append("px;"); //$NON-NLS-1$ 
                }
            }

            break;
        }
        default:
            break;
        }

        // A null or blank append adds no display rule.
        if ((append != null) && (append.trim().length() > 0)) {
            sb.append(" display: ").append(append).append(";");
        }

        // This dialog needs an onresize handler, so the style attribute is closed on its own
        // before that attribute is added.
        if (other.equalsIgnoreCase(DHTMLConstant.DLGNAMES[18])) {
            sb.append("\""); //$NON-NLS-1$
            sb.append(" onresize=\"").append(ri.searchDlgDoResize()).append( //$NON-NLS-1$
                    '"');
            sb.append(">"); //$NON-NLS-1$
        } else {
            sb.append("\">"); //$NON-NLS-1$
        }

        // The title div and the cancel handlers are written only when reset is true. dlgCancel
        // always runs first.
        if (reset) {
            indent(sb, cntJsp, action);
            sb.append("<div id=\"title\">&nbsp;").append(jsFunc).append( //$NON-NLS-1$
                    "</div>");
            ri.dlgCancel(other);

            DialogInfo zgInfo = ri.getGroupDialog();
            int zIndex = zgInfo.typeStack.size() - 1;

            // the dialog type on top of the stack decides which extra cancel handlers apply
            if (!zgInfo.typeStack.isEmpty()
                    && DHTMLConstant.isPropDlg[zgInfo.typeStack.peek()]) {
                ri.propCancel(other);
            }

            // zIndex > 0 means the stack holds at least two entries, so peek is safe here and the
            // color cancel applies only to a nested dialog whose top type is 1.
            if ((zIndex > 0) && (zgInfo.typeStack.peek() == 1)) {
                ri.colorCancel(other);
            }
        }

        return action;
    }

    /**
     * Builds the CSS folder URL. For dhtmlJspUrl "/dhtml" and htmlPrefix "skin" this gives
     * "/dhtml/skin/css/". With an empty prefix it gives "/dhtml/css/". htmlPrefix must not be
     * null.
     */
    public String getCssSrcPath(RptRuntimeInfo ri) {
        String src = new StringBuffer().append(ri.dhtmlJspUrl).append("/")
                .toString();
        if (ri.htmlPrefix.length() > 0) {
            src = new StringBuffer().append(src).append(ri.htmlPrefix).append(
                    "/css/").toString();
        } else {
            src = new StringBuffer().append(src).append("css/").toString();
        }
        return src;
    }

	public StringBuffer getReportBodyForNoFrame (RptRuntimeInfo info, String baseUrl, int htmlPart){
		StringBuffer body = null;
		// With frames enabled nothing is built and null is returned.
		if(!(info.useFrames)){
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
				body.append(scriptBegin(true))
				.append(bodyEvent.toString())
				.append(scriptEnd(true));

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
		RptRuntimeInfo info = getRuntimeInfo (requestFrom);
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
			.append(dlgInfo.insertMode?DHTMLConstant.DLGNAMES[32]:DHTMLConstant.DLGNAMES[11]).append("');")
			.append("</script>");
		}
		Object value = null;
		int contentLevel = beginDialog(info,baseUrl,level,DHTMLConstant.DLGNAMES[32],0,0,-1,-1,dlgInfo.insertMode?"Group&nbsp;Header&nbsp;Properties&nbsp;":"Format&nbsp;Group&nbsp;Header",groupOn?"block":"none",false,"dialog",content);
		if(groupOn)
		{
			// The active tab comes from the top of the first IntStack in groupList. A value of 0
			// shows Format and 1 shows Others, so the two sections below read the same value.
			tabBar(info,baseUrl,contentLevel,null,6,10,544,-1,new String[]{"Format","Others"},new int[]{90,90},new String[]{"FormatGrpHeader","OtherGrpHeader"}, ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0),content);
			contentLevel = beginTabPanel(info,baseUrl,contentLevel,null,25,10,544,216,content);
			sectionFormatPage(info,baseUrl,contentLevel,"FormatGrpHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==0,"secGpHdBg",content);
			contentLevel = beginTabSheet(baseUrl,contentLevel,"OtherGrpHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==1,content);

			PropertyInfo exportToCsv = getPropertyInfo("ExportToCSV",info);
			label(info,baseUrl,contentLevel,12,12,80,"Export&nbsp;to&nbsp;CSV:",content);
			drawSmallCombo(info,baseUrl,contentLevel,12,100,150,exportToCsv,content);

			PropertyInfo exportToXls = getPropertyInfo("ExportToXLS",info);
			label(info,baseUrl,contentLevel,12,270,80,"Export&nbsp;to&nbsp;XLS:",content);
			drawSmallCombo(info,baseUrl,contentLevel,12,380,150,exportToXls,content);

			PropertyInfo noRowsOfThisGrpGenRows = getPropertyInfo("SuppressedIfNoRecords",info);
			label(info,baseUrl,contentLevel,42,12,80,"Suppressed&nbsp;if&nbsp;No&nbsp;Records:",content);
			drawSmallCombo(info,baseUrl,contentLevel,62,100,150,noRowsOfThisGrpGenRows,content);

			PropertyInfo onNewPage = getPropertyInfo("OnNewPage",info);
			label(info,baseUrl,contentLevel,108,12,80,"On&nbsp;New&nbsp;Page:",content);
			drawSmallCombo(info,baseUrl,contentLevel,108,100,150,onNewPage,content);


			PropertyInfo canCrossPage = getPropertyInfo("CanCrossPage",info);
			label(info,baseUrl,contentLevel,108,270,80,"Can&nbsp;Cross&nbsp;Page:",content);
			drawSmallCombo(info,baseUrl,contentLevel,108,380,150,canCrossPage,content);

			PropertyInfo suppressBlankGrp = getPropertyInfo("SuppressBlankSection",info);
			label(info,baseUrl,contentLevel,42,270,80,"Suppress&nbsp;Blank&nbsp;Section:",content);
			drawSmallCombo(info,baseUrl,contentLevel,62,380,150,suppressBlankGrp,content);

			PropertyInfo fillWhole = getPropertyInfo("FillWholePage",info);
			label(info,baseUrl,contentLevel,140,270,80,"Fill&nbsp;Whole&nbsp;Page:",content);
			drawSmallCombo(info,baseUrl,contentLevel,140,380,150,fillWhole,content);

			PropertyInfo repeat = getPropertyInfo("Repeat",info);
			label(info,baseUrl,contentLevel,140,12,80,"Repeat:",content);
			drawSmallCombo(info,baseUrl,contentLevel,140,100,150,repeat,content);

			// Each decrement pairs with a level opened above, so the closing divs must stay equal
			// in number to the layers opened.
			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");//css layer end tag
			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");
			// The three buttons share row 247 and are spaced 86px apart. Outside insert mode, Cancel
			// just closes the window.
			button(baseUrl, contentLevel, 247, 302, 80, 22, "", "Submit1", "OK", dlgInfo.insertMode?info.fmtSecOK(DHTMLConstant.DLGNAMES[32]):info.propOK(DHTMLConstant.DLGNAMES[32]), content);
			button(baseUrl, contentLevel, 247, 388, 80, 22, "", "Submit1", "Cancel", dlgInfo.insertMode?info.dlgCancel(DHTMLConstant.DLGNAMES[32]):"window.close()", content);
			button(baseUrl, contentLevel, 247, 474, 80, 22, "", "Submit1", "Help", getHelpAction(info, 173), content);
		}    
		// This closes the container opened by beginDialog. It runs even when the dialog is hidden, so
		// the output always balances.
		contentLevel--;
		indent(content,baseUrl,contentLevel);
		content.append("</div>");// container tag
		return content;
	}

	public StringBuffer getPropRptHead(RptRuntimeInfo info, String baseUrl, int level)
	{
		// The title follows the same insertMode flag that picks the OK and Cancel handlers.
		return getPropRptHead(info, baseUrl, level, info.getGroupDialog().insertMode?"Report&nbsp;Header&nbsp;Properties":"Format&nbsp;Report&nbsp;Header");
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
			.append(dlgInfo.insertMode?DHTMLConstant.DLGNAMES[28]:DHTMLConstant.DLGNAMES[11]).append("');")
			.append("</script>");
		}
		Object value = null;
		int contentLevel = beginDialog(info,baseUrl,level,DHTMLConstant.DLGNAMES[28],0,0,-1,-1, title,rptOn?"block":"none", false,"dialog",content);
		if(rptOn)
		{
			tabBar(info,baseUrl,contentLevel,null,6,10,544,-1,new String[]{"Format","Others"},new int[]{90,90},new String[]{"FormatRptHeader","OtherRptHeader"}, ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0),content);
			contentLevel = beginTabPanel(info,baseUrl,contentLevel,null,25,10,544,216,content);
			sectionFormatPage(info,baseUrl,contentLevel,"FormatRptHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==0,"secRptHdBg",content);
			contentLevel = beginTabSheet(baseUrl,contentLevel,"OtherRptHeader", ((IntStack)dlgInfo.groupList.elementAt(0)).peek(0)==1,content);

			PropertyInfo exportToCsv = getPropertyInfo("ExportToCSV",info);
			label(info,baseUrl,contentLevel,12,12,60,"Export&nbsp;to&nbsp;CSV:",content);			
			drawSmallCombo(info,baseUrl,contentLevel,10,100,150,exportToCsv,content);

			PropertyInfo onNewPage = getPropertyInfo("OnNewPage",info);
			label(info,baseUrl,contentLevel,44,12,60,"On&nbsp;New&nbsp;Page:",content);			
			drawSmallCombo(info,baseUrl,contentLevel,42,100,150,onNewPage,content);
			
			PropertyInfo noRows = getPropertyInfo("SuppressedIfNoRecords",info);
			label(info,baseUrl,contentLevel,76,12,80,"Suppressed&nbsp;if&nbsp;No&nbsp;Records:",content);
			drawSmallCombo(info,baseUrl,contentLevel,95,100,150,noRows,content);
		
			PropertyInfo blankSection = getPropertyInfo("SuppressBlankSection",info);
			label(info,baseUrl,contentLevel,76,280,80,"Suppress&nbsp;Blank&nbsp;Section:",content);
			drawSmallCombo(info,baseUrl,contentLevel,95,380,150,blankSection,content);

			PropertyInfo exportToXls = getPropertyInfo("ExportToXLS",info);
			label(info,baseUrl,contentLevel,12,280,60,"Export&nbsp;to&nbsp;XLS:",content);
			drawSmallCombo(info,baseUrl,contentLevel,10,380,150,exportToXls,content);

			PropertyInfo canCrossPage = getPropertyInfo("CanCrossPage",info);
			label(info,baseUrl,contentLevel,132,280,80,"Can&nbsp;Cross&nbsp;Page:",content);
			drawSmallCombo(info,baseUrl,contentLevel,130,380,150,canCrossPage,content);

			PropertyInfo fill = getPropertyInfo("FillWholePage",info);
			label(info,baseUrl,contentLevel,44,280,80,"Fill&nbsp;Whole&nbsp;Page:",content);
			drawSmallCombo(info,baseUrl,contentLevel,42,380,150,fill,content);

			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");//css layer end tag
			contentLevel--;
			indent(content,baseUrl,contentLevel);
			content.append("</div>");
			button(baseUrl, contentLevel, 247, 302, 80, 22, "", "Submit1", "OK", dlgInfo.insertMode?info.fmtSecOK(DHTMLConstant.DLGNAMES[28]):info.propOK(DHTMLConstant.DLGNAMES[28]), content);
			button(baseUrl, contentLevel, 247, 388, 80, 22, "", "Submit1", "Cancel", dlgInfo.insertMode?info.dlgCancel(DHTMLConstant.DLGNAMES[28]):"window.close()", content);
			button(baseUrl, contentLevel, 247, 474, 80, 22, "", "Submit1", "Help", getHelpAction(info, 173), content);
		}    
		contentLevel--;
		indent(content,baseUrl,contentLevel);
		content.append("</div>");
		return content;
	}

	String scriptBegin(boolean findAll)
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
		return getFilterPanel (getRuntimeInfo (requestFrom), baseUrl, indentLevel, visible, align, left, top);
	}
	
	public StringBuffer getSortPanel(String requestFrom, final String baseUrl, final int indentLevel, final int visible, 
										final int align, final int left, final int top)
	{
		return getSortPanel (getRuntimeInfo (requestFrom), baseUrl, indentLevel, visible, align, left, top);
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
			tmpLevel = beginDialog(info, baseUrl, tmpLevel, "info_filter", visible, align, left, _width, "Filter&nbsp;Panel", (info.isDirty ()? "block": null), true, "panel", content);

			// When info is not modified, only the empty box is written, and it is still closed at
			// the end.
			if (info.modified)
			{
				// make minimize button
				if (hasBar)
				{
					// The close button sits 20px from the right edge, 11px down. It calls
					// showInfoPanel with the filter panel's ids.
					winButton(info, baseUrl, tmpLevel, "filtermin", cvsWidth-20, 11, true, "Close", getImgSrc(info, "closeb.gif"), new StringBuffer ().append ("showInfoPanel('info_filter', 'imgfiltercheck', ").append (46).append (",'").append ("filterBtn").append ("')").toString(), "btnUp(this)","btnDown(this)","menuOnPopUp(this)","menuOff(this)", content);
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
							w = getTahomaTextWidth (item.extraNames, info.htmlInfo.maxTextWidth);
					}
					else
					{
						if (item.value != null && item.value.length() > 0)
							w = getTahomaTextWidth (new String [] {item.value}, info.htmlInfo.maxTextWidth);
					}
					if (w > maxWidth)
						maxWidth = w;
				}
				for(int i=0; i<total; ++i)
				{
					// Each row is placed at the running listHeight, and the returned height plus a
					// 4px gap moves the next row down.
					listHeight += conditionRow(info, baseUrl, tmpLevel, listHeight, (FilterShowInfo)list.elementAt(i),i,info.htmlInfo.maxGroupWidth,maxWidth,content);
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
					button(baseUrl, tmpLevel, contentTop, 185, 60, "filterhelp", "Submit6", "Help", getHelpAction(info, 145),content);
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
			// beginDialog opens the panel div and returns the deeper indent; the "</div>" after the
			// collapsed block closes it, so both must stay paired.
			index = beginDialog( ri, CRLF, depth, "info_sort",
					left, top, fullW, panelH, "Sort&nbsp;Panel", disp,
					true, "panel", sb );

			if ( ri.collapsed )
			{
				if ( toMaxFlag )
				{
					int visible = panelWidth - 20;
					winButton( ri, CRLF, index, "sortmin", visible, 11, true, "Close",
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
					si = (SortInfo)ri.htmlInfo.sortList.elementAt( 0 );
					tempValue = si.getName( ).trim( ).length( ) == 0;
				}
				for ( int i = 0; i < count; i++ )
				{
					// Each row returns its own height; rows stack with a 4px gap, so sortTop is
					// the running offset inside the scroll area.
					sortTop += sortConditionRow( ri, CRLF, index, sortTop, ri.getSortShowInfo( i ), i,
							ri.htmlInfo.maxValueWidth, tempValue, sb ) + 4;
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
							"Help", getHelpAction( ri, 147 ), sb );
				}
			}
			index--;
			indent( sb, CRLF, index );
			sb.append( "</div>" );

		}
		return sb;
	}

	StringBuffer getDraggedDiv( RptRuntimeInfo ri )
	{
		// Writes a hidden, zero-size "dragged" div at the body's indent level.
		StringBuffer sb = new StringBuffer( 128 );
		int index = ri.htmlInfo.pageInfo.indent;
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
		return getEditMenuSheet( getRuntimeInfo( path ), CRLF, index );
	}

	public StringBuffer getEditMenuSheet( RptRuntimeInfo ri, String CRLF, int index )
	{
		StringBuffer sb = new StringBuffer( 1024 );

		final int H0 = 0, H1 = 18, H2 = 2;
		int sheetH = H0;
		// A bundled report never offers Refresh. This changes ri itself, so later output sees
		// refreshEnabled as false too.
		if (ri.htmlInfo.reportPanel.isBundled())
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
			index += beginMenuSheet( ri, CRLF, index, "editsheet", 132, sheetH, "editmenu", sb );
			if ( ri.unredoEnabled )
			{
				menuitem( ri, CRLF, index,
						"undo", top, 130, "Undo", ri.getMenuOffScript(), false,
						false, false, "", ri.hasUndo(), true, sb );
				top += H1;
				menuitem( ri, CRLF, index,
						"redo", top, 130, "Redo", ri.getMenuClickScript(), false,
						true, false, "", ri.canRedo(), true, sb );
				top += H1;
			}
			if ( isFind )
			{
				if ( ri.unredoEnabled && isFind )
				{
					menuSeparator( CRLF, index, top, sb );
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
					menuSeparator( CRLF, index, top, sb );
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
	int beginChartTypeSheet( String CRLF, int index, int top, int left, int width,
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
	boolean startsWithCjk( String value )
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
	void patternsTab( RptRuntimeInfo ri, String CRLF, int index,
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
		drawSmallCombo( ri, CRLF, index, L01, 90, 140, pinfo, sb );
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
		addTextField( CRLF, index, L01 + H, L01 + 123, 93, pinfo.value.toString( ),
				pinfo.name, propTFBlur, propTFKeyup, sb );
		name = "Axis" + reportIndex + "PenColor";
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01 + H, L02, 85, "AxisPenColor:", defaultValue, sb );
		drawColorCombo( ri, CRLF, index, L01 + H, L02 + 100, 150, null, pinfo, sb );
		name = "ShowTickMarkLabels" + reportIndex;
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01 + 2 * H, 12, 85, "ShowTickMarkLabels:",
				defaultValue, sb );
		drawSmallCombo( ri, CRLF, index, L01 + 2 * H + 32, 80, 150, pinfo, sb );
		name = "TickMarkType" + reportIndex;
		pinfo = getPropertyInfo( name, ri, template );
		label( ri, CRLF, index, L01 + 2 * H, L02, 85, "TickMarkType:", defaultValue, sb );
		selectBox( CRLF, index, L01 + 2 * H, L02 + 100, 148, pinfo.name, null,
				pinfo.valueList, ( (Integer) pinfo.value ).intValue( ), null,
				selComboScript, sb );
	}

	String toCssPointSize( int value )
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

		// The title is "Insert Group" while the dialog is in insert mode and "Format Group" otherwise.
		title = dlgInfo.insertMode ? "Insert&nbsp;Group" : "Format&nbsp;Group";
		index = beginDialog( ri, CRLF, index, DHTMLConstant.DLGNAMES[34],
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
			JetRptGroupPanel gp = (JetRptGroupPanel) ri.designInfo.curObj;
			// Group type 2 forces order 3, so none of the three order buttons below is checked.
			boolean b = gp.groupType.get( ) == 2;
			int order = b
					? 3
					: GroupModel.getOrderForString( gp.groupOrder.get( ) );
			label( ri, CRLF, index, TT15, LL15, 80, "Group&nbsp;by:", sb );

			String onChange4 = ri.getChgSelVal( 132 + "&" + "val", 0 );
			boolean enable4 = dlgInfo.insertMode;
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

			radioOptionDiv( ri, CRLF, index, T20,
					10, 80, 30, names[0], groups[0], "button", values[0], order == 0,
					false, value[0], values[0], sb );
			radioOptionDiv( ri, CRLF, index, T20 + 30,
					10, 80, 30, names[2], groups[1], "button", values[1], order == 1,
					false, value[1], values[1], sb );
			radioOptionDiv( ri, CRLF, index, T20 + 60,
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
			addTextField( CRLF, index, top4, left4 + 60, width6, topnValue, null, "topnval", null,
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
			addTextField( CRLF, index, top4, left4 + 60, width6, otherName, null, "otherval",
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

			horizontalLine( CRLF, index, 211, sb );

			// "OK & Cancel & Help" Button

			height4 = 218;
			final int WID8 = 80;

			button( CRLF, index, height4, LM15 + 68, WID8, null, null, "OK", ri.getFldOK( DHTMLConstant.DLGNAMES[34] ),
					sb );
			button( CRLF, index, height4, LM15 + 154, WID8, null, null, "Cancel", ri.dlgCancel( DHTMLConstant.DLGNAMES[34] ),
					sb );
			button( CRLF, index, height4, LM15 + 240, WID8, null, null, "Help", getHelpAction( ri,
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

		index = beginDialog( ri, CRLF, index, title4, top, 0, -1, -1, null, display4, false,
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
				getHelpAction( ri, 159 ), sb );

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

		index = beginDialog( ri, CRLF, index, title4, top, 0, -1, -1, null, display4, false,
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

		// Closes the div opened by beginDialog above.
		index--;
		indent( sb, CRLF, index );

		sb.append( "</div>" );
		return sb;
	}

  void listBox(String newline, int level, int top, int left, int width, int size, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, boolean hasClass, String display, String className, StringBuffer buffer)
  {
    indent(buffer, newline, level++);
    buffer.append("<select");
    if ((name != null) && (name.trim().length() > 0))
    {
      buffer.append(" name=\"").append(name).append('"');
    }
    if ((id != null) && (id.trim().length() > 0))
    {
      buffer.append(" id=\"").append(id).append('"');
    }
    if (size > 0) buffer.append(" size=\"").append(size).append('"');
    if (hasClass)
    {
      buffer.append(" class=\"").append(className).append("\"");
    }
    buffer.append("   style=\"top: ").append(top).append("px; ");
    if (left > -2)
    {
      buffer.append("left: ").append(left).append("px; width: ").append(width).append("px;");
    }
    if ((display != null) && (display.trim().length() > 0))
    {
      buffer.append(" display: ").append(display);
    }
    buffer.append("\"");
    if (!(enabled))
    {
      buffer.append(" disabled");
    }
    if ((onFocus != null) && (onFocus.trim().length() > 0))
    {
      buffer.append(" onfocus=\"").append(onFocus).append('"');
    }
    if ((onChange != null) && (onChange.trim().length() > 0))
    {
      buffer.append(" onchange=\"").append(onChange).append('"');
    }
    buffer.append(">");
    for (int i = 0; (options != null) && (i < options.length); ++i)
    {
      indent(buffer, newline, level);
      buffer.append("<option");
      if (selected == i)
      {
        buffer.append(" selected");
      }
      buffer.append('>').append(options[i]).append("</option>");
    }
    level--;
    indent(buffer, newline, level);
    buffer.append("</select>");
  }

  
  public StringBuffer drawConfirmDlg(RptRuntimeInfo info, String newline, int level, int x, int y, int width, int height,  String message, String invoke, String invokeNot, String cancel)
  {
    int minWidth = 260;
    if (width < minWidth + 10)
    {
      width = minWidth + 10;
    }
    StringBuffer buffer = new StringBuffer(4096);
    info.getGroupDialog().isShow(57);
    level = beginDialog(info, newline, level, DHTMLConstant.DLGNAMES[57], 0, 0, -1, -1, null, "block", false, buffer);
    label(info, newline, level, 30, 15, width - 30, message, buffer);
    buffer.append("<center>");
    // Yes, No and Cancel buttons centred in the dialog
    int dif = (width - minWidth) / 2;
    button(newline, level, height - 27 - 20 - 11, dif, 80, 0, "", "", "Yes", 0, null, null, new StringBuffer().append("window.onunload=null;document.body.onunload=null;var hwnd=getOpener();window.close();hwnd.setSrc('").append("connect").append("', '").append(invoke).append("');").toString(), true, buffer);
    button(newline, level, height - 27 - 20 - 11, dif + 90, 80, 0, "", "", "No", 0, null, null, new StringBuffer().append("window.onunload=null;document.body.onunload=null;var hwnd=getOpener();window.close();hwnd.setSrc('").append("connect").append("', '").append(invokeNot).append("');").toString(), true, buffer);
    button(newline, level, height - 27 - 20 - 11, dif + 180, 80, "", "", "Cancel", info.dialogCancel(), buffer);
    buffer.append("</center>");
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");
    return buffer;
  }

  public StringBuffer drawConfirmDlg(RptRuntimeInfo info, String newline, int level)
  {
    return new StringBuffer("");
  }

  
  private void resetParamDefaults(RptRuntimeInfo info)
  {
    String subFolder = info.getUserInfo().subFolder;
    for (int i = 0; i < info.htmlInfo.paramDescs.length; ++i)
    {
      ParamDesc desc = info.htmlInfo.paramDescs[i];
      try
      {
        this.dhtmlService.setParamDefault(info, subFolder, desc.name, desc.getDefaultValue(), info.htmlInfo.paramValues, desc);
      } catch (Exception ex)
      {
      }
    }
  }

  // Writes the aggregate function names as a JavaScript array literal.
  private void appendAggFunArray(RptRuntimeInfo info, int field, StringBuffer buffer)
  {
    Vector vector = info.getAggFun(field);
    buffer.append("[");
    for (int i = 0; i < vector.size(); ++i)
    {
      if (i > 0)
      {
        buffer.append(",");
      }
      buffer.append("\"").append(vector.get(i)).append("\"");
    }
    buffer.append("]");
  }

  
  void drawValueAxisPage(RptRuntimeInfo info, String newline, int level, JRObjectTemplate template, String title, String value, String tabJs, String[] arryParas, StringBuffer buffer)
  {
    int buttonId = (value == "Y2") ? 2 : 1;
    level = beginTabSheet(newline, level, tabJs, ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(1) == buttonId, buffer);
    indent(buffer, newline, level++);
    buffer.append("<div class=\"outsetPanel\" style=\"top: 7px; left: 7px; width: 506px; height: 193px;\">");

    drawTabStrip(info, newline, level, null, 0, 0, 506, new String[] { "Patterns", "Scale", "Font", "Alignment" }, new int[] { 80, 80, 80, 80 }, arryParas, ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2), info.getTabSheetScript(1, 2), buffer);
    indent(buffer, newline, level++);
    buffer.append("<div class=\"tabpanel\" style=\"position: absolute; top: 19px; left: 0px; width: 100%; height: 172px;\">");
    level = beginTabSheet(newline, level, arryParas[0], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 0, buffer);
    patternsTab(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    level = beginTabSheet(newline, level, arryParas[1], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 1, buffer);
    axisScaleProperties(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    level = beginTabSheet(newline, level, arryParas[2], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 2, buffer);
    fontTab(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    level = beginTabSheet(newline, level, arryParas[3], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 3, buffer);
    alignmentTab(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");
  }

  // Builds the inline CSS style for the font of a TOC node.
  String getTOCNodeStyle(RptRuntimeInfo info, DSTOC dstoc)
  {
    String str = " vertical-align:middle; width:800; top:0; ";
    int strikeThrough = 0;
    int underLine = 0;
    if (dstoc != null)
    {
      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("StrikeOut").getObject()).booleanValue())
      {
        strikeThrough = 1;
      }
      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("Underline").getObject()).booleanValue())
      {
        underLine = 1;
      }
      if ((underLine != 0) || (strikeThrough != 0))
      {
        str = new StringBuffer().append(str).append("text-decoration:").toString();
        if (underLine != 0)
        {
          str = new StringBuffer().append(str).append(" underline").toString();
          if (strikeThrough != 0)
          {
            str = new StringBuffer().append(str).append(" line-through;").toString();
          } else {
            str = new StringBuffer().append(str).append(";").toString();
          }
        } else {
          str = new StringBuffer().append(str).append(" line-through;").toString();
        }
      }

      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("Italic").getObject()).booleanValue())
      {
        str = new StringBuffer().append(str).append(" font-style:italic;").toString();
      }
      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("Bold").getObject()).booleanValue())
      {
        str = new StringBuffer().append(str).append(" font-weight:bold;").toString();
      }
      String fontFace = (String)((JRObjectResult)dstoc).getPropertyByName("FontFace").getObject();
      fontFace = normalizeFace(fontFace);
      if (fontFace.equalsIgnoreCase("Default"))
      {
        fontFace = "\"Verdana, Arial, Helvetica, sans-serif\"";
      }
      switch (info.getBrowserName())
      {
        case 1:
        case 2:
        case 3:
        case 4:
          if ((fontFace.indexOf("\"") == 0) || (fontFace.lastIndexOf("'") == 0))
          {
            fontFace = fontFace.substring(1);
          }

          if ((fontFace.lastIndexOf("\"") != fontFace.length() - 1) && (fontFace.lastIndexOf("'") != fontFace.length() - 1))
            break;
          fontFace = fontFace.substring(0, fontFace.length() - 1);
        case 0:
        case 5:
      }
      str = new StringBuffer().append(str).append("font-family: ").append(fontFace).append(";").toString();
      str = new StringBuffer().append(str).append(" font-size:").append(toCssPointSize(((Number)((JRObjectResult)dstoc).getPropertyByName("FontSize").getObject()).intValue())).append(" ").toString();

      str = new StringBuffer().append(str).append(" color:").append(toHexColor((Color)((JRObjectResult)dstoc).getPropertyByName("Foreground").getObject())).append("; ").toString();
    }
    return str;
  }

  
  public StringBuffer getFooter()
  {
    return getFooter(false);
  }

  
  public StringBuffer getFooter(boolean isInclude)
  {
    StringBuffer buffer = new StringBuffer(256);
    if (isInclude)
    {
      buffer.append("\n\t<script language=\"JavaScript\">").append("\n\table = true;").append("</script>");
    }
    if (this.compact)
    {
      buffer.append("\n\t</body>\n</html>");
    } else buffer.append("</body></html>");
    return buffer;
  }

  
  public StringBuffer getErrorPage(UserInfo ui, String msg)
  {
    StringBuffer buffer = new StringBuffer(1024);
    String title = ui.getTitle();
    for (int i = title.indexOf("<"); i != -1; i = title.indexOf("<")) {
      if (i < title.length() - 1)
        title = new StringBuffer().append(title.substring(0, i)).append("&lt;").append(title.substring(i + 1)).toString();
      else
        title = new StringBuffer().append(title.substring(0, i)).append("&lt;").toString();
    }
    for (int i = title.indexOf(">"); i != -1; i = title.indexOf(">")) {
      if (i < title.length() - 1)
        title = new StringBuffer().append(title.substring(0, i)).append("&gt;").append(title.substring(i + 1)).toString();
      else {
        title = new StringBuffer().append(title.substring(0, i)).append("&gt;").toString();
      }
    }
    buffer.append("<html>").append("<head>").append("<title>JReport Admin Console</title>").append("</head>").append("<body>").append("<table>").append("<tr><td>").append(escapeTags(msg)).append("</td></tr>").append("<tr><td>&nbsp;</td></tr>").append("<tr><td><a HREF=\"#\" onclick=\"if (window.opener) {window.close();}else{window.location.replace('about:blank');}\"><b>Click here</b></a> to close the window.").append("</table>").append("</body>").append("</html>");

    return buffer;
  }

  
  private static String escapeTags(String text)
  {
    if (text == null)
    {
      return null;
    }
    StringBuffer out = new StringBuffer(text.length() + 16);
    for (int i = 0; i < text.length(); ++i)
    {
      char c = text.charAt(i);
      if (c == '<')
        out.append("&lt;");
      else if (c == '>')
        out.append("&gt;");
      else
        out.append(c);
    }
    return out.toString();
  }

  
  public String getPageLockBtn(String rid, String newline, int level)
  {
    RptRuntimeInfo info = getRuntimeInfo(rid);
    if (info != null)
    {
      StringBuffer buffer = new StringBuffer(128);
      indent(buffer, newline, level);
      buffer.append(toolbarBtn(info.getLockScreenScript(), getImgSrc(info, "lock.gif"), "Lock Screen", "", false, 18, 18));
      return buffer.toString();
    }
    return "";
  }

  
  void colorFields(RptRuntimeInfo info, String newline, int level, int top, int left, String seriesName, String buttonClass, StringBuffer buffer)
  {
    Object model = null;
    info.propSelCombo();
    info.propTFBlur();
    info.propTFKeyup();
    int bOffest = info.getBrowserName() == 0 ? 0 : -12;
    indent(buffer, newline, level++);
    buffer.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: 520px; height: 50px;\">");

    indent(buffer, newline, level++);
    buffer.append("<legend id=\"legendbox\">Color");
    --level;
    indent(buffer, newline, level);
    buffer.append("</legend>");

    PropertyInfo propertyInfo = getPropertyInfo("Background", info);
    label(info, newline, level, 12 + 6 + bOffest, 12, 85, "Background:", buffer);
    drawColorCombo(info, newline, level, 12 + 6 + bOffest, 90 + 12, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Foreground", info);
    label(info, newline, level, 12 + 6 + bOffest, 256 + 12, 85, "Foreground:", buffer);
    drawColorCombo(info, newline, level, 12 + 6 + bOffest, 356, 150, null, propertyInfo, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</fieldset>");
  }

  
  void formatFields(RptRuntimeInfo info, String newline, int level, int top, int left, StringBuffer buffer)
  {
    positionSizeFields(info, newline, level, top, left, null, null, buffer);
  }

  void positionSizeFields(RptRuntimeInfo info, String newline, int level, int top, int left, String seriesName, String buttonClass, StringBuffer buffer)
  {
    Object model = null;
    info.propSelCombo();
    info.propTFBlur();
    info.propTFKeyup();
    int bOffest = info.getBrowserName() == 0 ? 0 : -12;
    indent(buffer, newline, level++);
    buffer.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: 520px; height: 84px;\">");

    indent(buffer, newline, level);
    buffer.append("<legend id=\"legendbox\">Position&nbsp;and&nbsp;Size ").append("</legend>");

    PropertyInfo propertyInfo = getPropertyInfo("X", info);
    label(info, newline, level, 20 + bOffest, 12, 5, "X&nbsp;Coordinate:", buffer);
    drawNumberCombo(info, newline, level, 20 + bOffest, 90 + 12, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Y", info);
    label(info, newline, level, 52 + bOffest, 12, 50, "Y&nbsp;Coordinate:", buffer);
    drawNumberCombo(info, newline, level, 52 + bOffest, 90 + 12, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Width", info);
    label(info, newline, level, 20 + bOffest, 256 + 12, 5, "Width:", buffer);
    drawNumberCombo(info, newline, level, 20 + bOffest, 356, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Height", info);
    label(info, newline, level, 52 + bOffest, 256 + 12, 50, "Height :", buffer);
    drawNumberCombo(info, newline, level, 52 + bOffest, 356, 150, null, propertyInfo, buffer);
    buffer.append("</fieldset>");
  }

  
  public StringBuffer getMainPage(String rid)
  {
    return getMainPage(getRuntimeInfo(rid));
  }

  
  public StringBuffer getMainPage(RptRuntimeInfo info)
  {
    int level = 2;

    StringBuffer buffer = new StringBuffer(1024);
    String newline = "\n";
    buffer.append(getChars(getMainPageHeader(info, newline, level)));
    int sy = (this.compact) ? 5 : 1;
    if (info.userbarEnabled)
    {
      buffer.append(getChars(getUserbar(info, newline, level, sy)));
      if (info.defaultViewOn)
        sy += 18;
    }
    buffer.append(getChars(getMenu(info.getRuntimeId(), newline, level, sy)));
    sy += 24;
    buffer.append(getChars(getToolbar(info, newline, level, sy)));
    if (info.groupNavEnabled)
      sy += 24;
    if (info.sortEnabled)
    {
      buffer.append(getChars(getSortPanel(info, newline, level, sy)));
      if (info.isSortLocked())
      {
        int rowCount = info.getSortSize();
        sy += 24 * ((rowCount > 4) ? 4 : rowCount) - 4 + 78;
      }
      buffer.append(getChars(getGroupSortPanel(info, newline, level, sy)));
      if (info.isSuppressed() && info.hasGroupSort())
      {
        int rowCount = info.getGroupSortSize((String) info.htmlInfo.groupReportPanel.getGroupbys()
            .get(info.htmlInfo.getGroupSortInfoContainer().getCurChangeValue()));
        sy += 24 * ((rowCount > 4) ? 4 : rowCount) - 4 + 58 + 38;
      }
    }
    if (info.filterEnabled)
    {
      buffer.append(getChars(getFilterPanel(info, newline, level, sy)));
      if (info.isDirty())
      {
        int rowCount = info.getFilterSize();
        sy += 24 * ((rowCount > 4) ? 4 : rowCount) - 4 + 58;
      }
    }
    buffer.append(getChars(getNavibar(info, newline, level, sy)));
    if (info.enableLinks) {
      sy += 24;
    }
    int sh = info.canvasHeight - sy;
    if (info.tocEnabled)
    {
      buffer.append(getChars(getTOCBrowser(info, newline, level, sy, sh)));
      buffer.append(getChars(getVSplitbar(newline, level, sy, sh)));
    }
    buffer.append(getChars(getReportTabbar(info, newline, level, (info.tocEnabled) && (info.tocVisible) ? info.fixedWidth : 0, sy)));

    if (info.infoList.size() > 1)
    {
      sy += 20;
      sh = info.canvasHeight - sy;
    }
    buffer.append(getChars(getReportBrowser(info, newline, level, (info.tocEnabled) && (info.tocVisible) ? info.fixedWidth : 0, sy, sh)));
    // the Report and Designer tabs below the report (Operation.writeUserMenus redraws them)
    buffer.append(getChars(getReportTab(info, newline, level)));

    buffer.append(getChars(getConnectFrame(info, newline, level)));
    buffer.append(getChars(getFooter()));
    return buffer;
  }

  
  void selectBox(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, StringBuffer buffer)
  {
    selectBoxEnabled(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, true, buffer);
  }

  
  void selectBoxEnabled(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, StringBuffer buffer)
  {
    selectBoxWithDisplay(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, enabled, null, buffer);
  }

  
  void selectBoxWithDisplay(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, String display, StringBuffer buffer)
  {
    selectBoxWithClass(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, enabled, true, display, buffer);
  }

  
  void selectGrid(String newline, int level, int top, int left, int width, String id, String name, String[][] options, int selected, String onFocus, String onChange, StringBuffer buffer)
  {
    comboBox(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, true, buffer);
  }

  
  void selectBoxWithClass(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, boolean hasClass, String display, StringBuffer buffer)
  {
    selectBoxWithClassName(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, enabled, true, display, "dropdownlist", buffer);
  }

  
  void selectBoxWithClassName(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, boolean hasClass, String display, String className, StringBuffer buffer)
  {
    indent(buffer, newline, level++);
    buffer.append("<select");
    if ((name != null) && (name.trim().length() > 0))
    {
      buffer.append(" name=\"").append(name).append('"');
    }
    if ((id != null) && (id.trim().length() > 0))
    {
      buffer.append(" id=\"").append(id).append('"');
    }
    if (hasClass)
    {
      buffer.append(" class=\"").append(className).append("\"");
    }
    buffer.append("   style=\"top: ").append(top).append("px; ");
    if (left > -2)
    {
      buffer.append("left: ").append(left).append("px; width: ").append(width).append("px;");
    }
    if ((display != null) && (display.trim().length() > 0))
    {
      buffer.append(" display: ").append(display);
    }
    buffer.append("\"");
    if (!(enabled))
    {
      buffer.append(" disabled");
    }
    if ((onFocus != null) && (onFocus.trim().length() > 0))
    {
      buffer.append(" onfocus=\"").append(onFocus).append('"');
    }
    if ((onChange != null) && (onChange.trim().length() > 0))
    {
      buffer.append(" onchange=\"").append(onChange).append('"');
    }
    buffer.append(">");
    for (int j = 0; (options != null) && (j < options.length); ++j)
    {
      indent(buffer, newline, level);
      buffer.append("<option");
      if (selected == j)
      {
        buffer.append(" selected");
      }
      buffer.append('>').append(options[j]).append("</option>");
    }
    level--;
    indent(buffer, newline, level);
    buffer.append("</select>");
  }

    /**
     * Writes a <select> with one <option> per elements row, taking the value from [0] and the text
     * from [1]. The level is raised for the options and lowered again for the closing tag.
     */
    void comboBox(String newline,
        int level,
        int top,
        int left,
        int width,
        String id,
        String name,
        String[][] elements,
        int selected,
        String focus,
        String action,
        boolean enabled,
        StringBuffer buffer) {

        indent(buffer, newline, level++);
        buffer.append("<select");

        // A null or whitespace-only name, id, focus or action leaves that attribute out.
        if (name != null && name.trim().length() > 0)
            buffer.append(" name=\"").append(name).append('"');
        if (id != null && id.trim().length() > 0)
            buffer.append(" id=\"").append(id).append('"');

        buffer.append(" class=\"dropdownlist\" style=\"top: ").append(top).append("px; ");
        // Left and width are written only when left is -1 or more.
        if (left > -2)
            buffer.append("left: ").append(left).append("px; width: ").append(width).append("px;\"");

        if (!enabled)
            buffer.append(" disabled");

        if (focus != null && focus.trim().length() > 0)
            buffer.append(" onfocus=\"").append(focus).append('"');
        if (action != null && action.trim().length() > 0)
            buffer.append(" onchange=\"").append(action).append('"');

        buffer.append('>');
        // An empty elements array gives an empty list. A selected index outside the range marks no
        // option.
        for (int i = 0; i < elements.length; i++) {
            indent(buffer, newline, level);
            buffer.append("<option value=\"").append(elements[i][0]).append('"');
            if (selected == i)
                buffer.append(" selected");
            buffer.append('>').append(elements[i][1]).append("</option>");
        }

        indent(buffer, newline, --level);
        buffer.append("</select>");
    }

    public StringBuffer getLockPage(String sid)
    {
        final RptRuntimeInfo info = getRuntimeInfo(sid);
        int level = 2;
        StringBuffer s = new StringBuffer(1024);
        final String newline = "\n";

        // Browser codes 1 to 4 get the ns_ stylesheets and code 0 gets the plain ones. Any other
        // code writes no header at all.
        switch (info.getBrowserName())
        {
            case 1:
            case 2:
            case 3:
            case 4:
                s.append(getChars(getHeader(
                    info.title, info.htmlInfo.fileEncoding,
                    new String[][]
                    {
                            { "dialog.js", null },
                            { "connect.js", null },
                            { "DHTMLapi.js", null },
                            { "xmlextras.js", null }
                    },
                    new String[][]
                    {
                            { "ns_dialog.css", null },
                            { "ns_classic.css", null },
                            { "ns_ie.css", null }
                    }, sid)));

                break;
            case 0:
                 s.append(getChars(getHeader(
                    info.title, info.htmlInfo.fileEncoding,
                    new String[][]
                    {
                            { "dialog.js", null },
                            { "connect.js", null },
                            { "DHTMLapi.js", null },
                            { "xmlextras.js", null }
                    },
                    new String[][]
                    {
                            { "dialog.css", null },
                            { "classic.css", null },
                            { "ie.css", null }
                    }, sid)));
                  break;
            default: ;
        }
        s.append("<script language=\"JavaScript\">");
        s.append("function autoRefreahLock(total){");
        // Intervals under 16 seconds skip the refresh. Seconds are multiplied by 1000 because
        // setInterval takes milliseconds.
        s.append("if ( total < 16 ){return;}");
        s.append("total *= 1000;");
        s.append("var refreshInterval = window.setInterval('autoRefreahLock()', total);");
        s.append("}");

        s.append("function refreshActionLock(){");
        //keep the able variable unmodified
        s.append("var tempAble = this.able;");
        s.append("this.able=true;");
        s.append("setSrc('connect', '-1');");
        s.append("this.able=tempAble;");
        s.append("}");

        s.append("function initEvent(){\n");
        s.append("isTaglib=").append(info.dirty2 ? "true" : "false").append(";");
        s.append("getObj('Password').focus();\n");
        s.append("this.able = true;");
        s.append("}\n</script>");

        // Enter clicks the OK button, but only while able is true and the button exists.
        s.append("<body onkeydown=\"if(event.keyCode==13 && able && getObj('ok')){getObj('ok').click();}\"");
        // The page index goes to autoRefreahLock only when autoRefresh is set. Otherwise -1 is
        // passed, which is under 16, so no timer starts.
        s.append(" onload=\"autoRefreahLock(").append(info.autoRefresh ? info.pageIndex : -1).append(");");
        s.append("initEvent();");
        s.append("\"");
        s.append(" oncontextmenu=\"return false;\" style=\"background-color: Background\">");

        s.append(getChars(getServerInfo(new String[][]
                {
                    {info.getUri() + "?op=", "user_uri"},
                    {String.valueOf(86), "op_bresize"},
                    {"cw", "p_clntwidth"},
                    {"ch", "p_clntheight"}
                }, "\n\t", level)));

        s.append(getChars(getConnectFrame(info, newline, level)));

        int width = 400;
        int height = 200;
        // Centers a 400x200 box, keeping 80px for the title bar and banner. For a 1000x600 canvas:
        // left = (1000-400)/2 = 300, top = (600-200-80)/2 = 160.
        int left = (info.canvasWidth - width) / 2;
        int top = (info.canvasHeight - height - 80) / 2;
        s.append("<div class=\"dialog\" style=\"top: ").append(top).append("px; left: ").
                append(left).append("px; width: ").append(width).append("px; height: ").
                append(20).append("px; display:block;").append("\">");
        indent(s, newline, level);
        s.append("<div id=\"title\">&nbsp;Unlock&nbsp;Screen").append("</div>");
        s.append("</div>");

        // The layout stacks downward: a 20px title bar, a 60px banner image at top+20, then the
        // 200px panel at top+80. The fields are laid on top of the panel.
        top += 20;
        s.append("<img style=\"position: absolute; left: ").append(left-1).append("px; ").append("top: ").
                append(top).append("px; ").append("width: ").append(width).
                append("px; height: ").append(60).append("px;").
                append("\" src=\"").append(getImgSrc(info, "login.jpg")).
                append("\" border=\"0\">");

        top += 60;
        s.append("<div style=\"position: absolute; background-color:buttonface;left: ").append(left).
                append("px; top:").append(top).append("px; ").
                append("width: ").append(width).append("px; height:").append(height).append("px;\"");

        s.append(">");
        s.append("</div>");
        top += 20;
        label(info, newline, level, top, left+100, 300, "This DHTML session has been locked.", s);
        top += 20;
        label(info, newline, level, top, left+100, 300, "Sign in to unlock the session.", s);
        top += 30;
        label(info, newline, level, top, left+70, 60, "User Name:", s);
        addTextField(newline, level, top, left+150, 170,
                    info.userName, "UserName", "",  "", s);

        top += 40;
        label(info, newline, level, top, left+70, 60, "Password:", s);
        addTextField(newline, level, false, top, left+150, 170,
                        -1, null, null, "Password",
                        null, false, null, null, null, null,
                        null, null, null, null, "textfield", s);
        top += 40;
        button(newline, level, top, left+170, 80, "ok", "ok", "OK",
                    info.unlockLink(), s);

        s.append(getChars(getFooter()));

        return s;
    }

    /**
     * For example, dhtmlJspUrl "/dhtml" with htmlPrefix "p" gives "/dhtml/p/images/login.jpg". An
     * empty prefix gives "/dhtml/images/login.jpg". htmlPrefix must not be null.
     */
    public String getImgSrc(RptRuntimeInfo info, String imgName)
    {
        String src = info.dhtmlJspUrl + "/";
        if (info.htmlPrefix.length() > 0)
            src += info.htmlPrefix + "/";

        src += "images/";

        return (src+imgName) ;
    }

    public StringBuffer getMenu(String sid, String newline, int indent, int modal) {
        // Passes -1 as menuIndent and both panel tops, and modal as topIndent.
        return getMenu(sid, newline, indent, -1, modal, -1, -1);
    }

    public StringBuffer getMenu(String sid, String newline, int indent, int menuIndent, int topIndent, int paraPanelTop,int naviPanelTop) {
        RptRuntimeInfo info = getRuntimeInfo(sid);

        // The menubar comes first and the sheets are appended after it. The overload below writes
        // the new-menu sheet in place of the menubar.
        final StringBuffer s = getMenubar(info, newline, indent, menuIndent, topIndent, paraPanelTop, naviPanelTop, null);

        s.append(newline).append(getReportMenuSheet(sid, newline, indent).toString())
            .append(newline).append(newline)
            .append(getEditMenuSheet(sid, newline, indent).toString())
            .append(newline).append(getViewMenuSheet(sid, newline, indent).toString())
            .append(newline).append(getNaviMenuSheet(sid, newline, indent).toString());

        return s;
    }

    public StringBuffer getMenu(String sid, String newline, int topIndent) {
        StringBuffer s = new StringBuffer(1024);

        s.append(newline).append(getChars(getNewMenuSheet(sid, newline, topIndent)));
        s.append(newline).append(getReportMenuSheet(sid, newline, topIndent).toString())
            .append(newline).append(newline)
            .append(getEditMenuSheet(sid, newline, topIndent).toString())
            .append(newline).append(getViewMenuSheet(sid, newline, topIndent).toString())
            .append(newline).append(getNaviMenuSheet(sid, newline, topIndent).toString());

        return s;
    }

    public StringBuffer getExpMenu(String sid, String newline, int indent) {
        RptRuntimeInfo info = getRuntimeInfo(sid);

        return getExpMenu(info, newline, indent);
    }

    public StringBuffer getExpMenu(RptRuntimeInfo info, String newline, int indent) {

        StringBuffer buffer = new StringBuffer(4096);
        int divPosIndent = 0;

        comment(buffer, newline, indent, "Export Menu");

        // Seven 18px items make the 126px folder height. Adding an item means raising that height
        // as well.
        final int tabBarWidth = 105;
        int level = beginMenuSheetWithOverflow(info, newline, indent, "expmenu", 0, 0, tabBarWidth, 126, divPosIndent, "export", buffer);
        int top = 0;

        menuitem(info, newline, level, null, top, tabBarWidth, "PDF&nbsp;...", info.buildDialogScript(42, true, "Export To PDF", 424, 245, false, false), buffer);
        top += 18;
        // Excel uses its own action builder. The other formats use buildDialogScript with the same
        // 424x245 dialog size.
        menuitem(info, newline, level, null, top, tabBarWidth, "Excel&nbsp;...", getExcelDialogAct(info,
                    true, "Export To Excel", 424, 245), buffer);

        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "RTF&nbsp;...", info.buildDialogScript(46, true, "Export To RTF", 424, 245,  false, false), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "HTML&nbsp;...", info.buildDialogScript(41, true, "Export To HTML", 424, 245,  false, false), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "Text&nbsp;...", info.buildDialogScript(43, true, "Export To Text", 424, 245,  false, false), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "PostScript&nbsp;...", info.buildDialogScript(45, true, "Export To PostScript", 424, 245, false, false),buffer);
        top += 18;
        menuitem(info, newline, level, null, top, tabBarWidth, "XML&nbsp;...", info.buildDialogScript(47, true, "Export To XML", 424, 245,  false, false), buffer);

        indent(buffer, newline, --level);
        buffer.append("</div>");

        return buffer;
    }

    public StringBuffer getStyleSubMenu(RptRuntimeInfo info, String newline, int indent) {

        StringBuffer buffer = new StringBuffer(1024);
        int top = 0;
        int max = 0;
        int divPosIndent = 0;

        comment(buffer, newline, indent, "Style Menu");

        for (int i = 0; i < info.columnNames.length; i++) {
            if ( info.columnNames[i].length() > max ) max = info.columnNames[i].length();
        }

		// The width is estimated at 8px per character of the longest column name, so 12 characters
		// give 96px. With no columns, both the width and the height are 0.
		final int menuWidth = max * 8;
        int level = beginMenuSheetWithOverflow(info, newline, indent, "stylemenu", 0, 0, menuWidth, info.columnNames.length * 18, divPosIndent, "menuStyle", buffer);

		int curStyle = info.getCurStyle();

        for (int i = 0; i < info.columnNames.length; i++)
        {
            // Every item gets the same change action. The item at the current style index is
            // marked.
            String tmpname = info.getMenuStyleChange();
            menuitem(info, newline, level, null, top, menuWidth,
                        info.columnNames[i], info.columnNames[i], tmpname,
                        false, true, (curStyle==i), null, true, false, buffer);
            top += 18;
        }

        indent(buffer, newline, --level);
        buffer.append("</div>");

        return buffer;
    }

    public StringBuffer getDrillMenu(
        RptRuntimeInfo info, String newline,
        String[] drillFields, boolean drillDown) {

        StringBuffer buffer = new StringBuffer(4096);
        int indent = 0;
        int menuItemHeight = 18;

        if (drillDown)
            comment(buffer, newline, indent, "Drill Down Popup Menu");
        else
            comment(buffer, newline, indent, "Drill Up Popup Menu");

        int menuWidth = getVerdanaTextWidth(info, drillFields) + 15;
        // Each row is 18px plus 1px in total, so 5 fields give 91px.
        int menuHeight = drillFields.length * menuItemHeight + 1;

        int maxHeight = getPopupHeight(info, menuHeight);

        int divPosIndent = 0;
        int folderWidth = menuWidth;

        // a capped height needs room for a scroll bar
        if (maxHeight != menuHeight) {
            divPosIndent = 2;
            folderWidth = menuWidth + 16;
        }

        int level = beginMenuSheetWithOverflow(info, newline, indent, drillDown ? "ddpopupmenu" : "dupopupmenu", 0, 0, folderWidth, maxHeight, divPosIndent, drillDown ? "drilldown" : "drillup", buffer);
        int top = 0;

        for (int i = 0; i < drillFields.length; ++i) {
            // The label is escaped first and spaces become &nbsp; afterwards, so the entity's own
            // '&' is not escaped again. The value sent is "v" plus the index, not the field text,
            // so the index must match the order of drillFields.
            menuitem(info, newline, level, null, top, menuWidth, replace(escapeHtml(drillFields[i]), ' ', "&nbsp;"),
                        new StringBuffer().append("if(parent.setSrc)parent.setSrc('connect', '"
                            ).append(drillDown ? 42 : 41).append("&"
                            ).append("drillvalue").append('=').append("v"
                            ).append(i).append("');else if(setSrc) setSrc('connect', '"
                            ).append(drillDown ? 42 : 41).append("&"
                            ).append("drillvalue").append('=').append("v"
                            ).append(i).append("');").toString(), buffer);

            top += menuItemHeight;
        }

        indent(buffer, newline, --level);
        return buffer.append("</div>");
    }

    public StringBuffer getDesignPopupMenu(
        RptRuntimeInfo info, String newline,
        int leftPX, int topPX, int width, int height) {

        StringBuffer buffer = new StringBuffer(4096);
        int indent = 0;

        comment(buffer, newline, indent, "Popup Menu");
        // This wrapper div is closed by the last </div> in the method, after both submenu sheets.
        buffer.append("<div id=\"popout\">");

        indent = 1;
        int menuWidth = 102;
        // Four 18px items plus 1px make 73px.
        int menuHeight = 73;
        // The point returned here sets the folder's x and y.
        Point klkPopPtPrt = getPopupPosition(info, leftPX, topPX,
            menuWidth, menuHeight, width, height);
        int level = beginMenuSheetAt(info, newline, indent, "popupmenu", klkPopPtPrt.x, klkPopPtPrt.y, menuWidth, menuHeight, null, buffer);
        int top = 0;
        int width1 = 100;

        // Insert and Format go through subMenuItem with a sheet id. The sheet itself is
        // drawn further down by drawSubMenu under that same id.
        subMenuItem(info, newline, level, null, top, width1, "inspopupmenu", "Insert", info.preparePopSheet("inspopupmenu"), buffer);
        top += 18;
        subMenuItem(info, newline, level, null, top, width1, "fmtpopupmenu", "Format", info.preparePopSheet("fmtpopupmenu"), buffer);
        top += 18;
        // The item state comes from info.hasSiblingSection(). Relative below takes its state
        // from whether a report section is selected.
        menuitem(info, newline, level, null, top, width1, "Delete",
                new StringBuffer().append("delObj('").append("connect").append("','").append(68).append("')").toString(), true, true, false, null, info.hasSiblingSection(), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, width1, "Relative...", info.popupMenuIns(123), true, false, false, null, info.isRptSectionSelected(), buffer);

        indent(buffer, newline, --level);
        buffer.append("</div>");

        comment(buffer, newline, level, "Insert menu sheet");
        level = beginMenuSheet(info, newline, level, "inspopupmenu", 125, 182, "popupmenu", buffer);
        top = 0;
        width1 = 123;
        menuitem(info, newline, level, "inscrosstab", top, width1, "Crosstab...", info.popupMenuIns(81), true, true, false, null, info.isObjectInSection(), buffer);
	    top += 18;
        menuitem(info, newline, level, "inschart", top, width1, "Chart...", info.popupMenuIns(80), true, true, false, null, info.isObjectInSection(), buffer);
	    top += 18;
        menuitem(info, newline, level, "inslabel", top, width1, "Label...", info.popupMenuIns(71), buffer);
	    top += 18;
        menuitem(info, newline, level, "insdbfield", top, width1, "DBField...", info.popupMenuIns(72), buffer);
	    top += 18;
        menuitem(info, newline, level, "insformula", top, width1, "Formula...", info.popupMenuIns(74), buffer);
	    top += 18;
        menuitem(info, newline, level, "inssummary", top, width1, "Summary...", info.popupMenuIns(73), buffer);
	    top += 18;
        menuitem(info, newline, level, "insparameter", top, width1, "Parameter...", info.popupMenuIns(75), buffer);
	    top += 18;
        menuitem(info, newline, level, "insspfield", top, width1, "Special&nbsp;Field...", info.popupMenuIns(76), buffer);
	    top += 18;
        // Section opens initSecDlg with operation 77 and ty=true, instead of using popupMenuIns.
        menuitem(info, newline, level, "inssection", top, width1, "Section...",
                new StringBuffer().append("initSecDlg('").append("connect").append("','").append(
                    77).append("&").append("ty").append("=true&").append(
                    "hd").append('=').append("');").toString(),
                    buffer);
        top += 18;
        menuitem(info, newline, level, "insgroup", top, width1, "Group...", info.popupMenuIns(78), buffer);
	    top += 18;

        indent(buffer, newline, --level);
        buffer.append("</div>");
        comment(buffer, newline, level, "Format menu sheet");
        // Thirteen 18px items plus 1px give the 235px height.
        level = beginMenuSheet(info, newline, level, "fmtpopupmenu", 125, 235, "popupmenu", buffer);
        top = 0;
        width1 = 123;
        menuitem(info, newline, level, "fmtcrosstab", top, width1, "Crosstab...", info.popupMenuFmt(24,  200), true, true, false, null, info.isObjectType(34), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtchart", top, width1, "Chart...", info.popupMenuFmt(24,  201), true, true, false, null, info.isObjectType(71), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtlabel", top, width1, "Label...", info.popupMenuFmt(2), true, true, false, null, info.isObjectType(257), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtdbfield", top, width1, "DBField...", info.popupMenuFmt(6), true, true, false, null, info.isObjectType(258), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtformula", top, width1, "Formula...", info.popupMenuFmt(9), true, true, false, null, info.isFormulaOrSummary(258, true), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtsummary", top, width1, "Summary...", info.popupMenuFmt(7), true, true, false, null, info.isFormulaOrSummary(258, false), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtparameter", top, width1, "Parameter...", info.popupMenuFmt(8), true, true, false, null, info.isObjectType(261), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtspfield", top, width1, "Special&nbsp;Field...",info.popupMenuFmt(10), true, true, false, null, info.isObjectType(260), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtsection", top, width1, "Section...", info.popupMenuFmt(11), buffer);
	    top += 18;
        menuitem(info, newline, level, "fmtgroup", top, width1, "Group...", info.popupMenuFmt(34), buffer);
	    top += 18;
        // Sort posts operation 131 through setConnect instead of using popupMenuFmt.
        menuitem(info, newline, level, "fmtsort", top, width1, "Sort...",
                new StringBuffer().append("setConnect('").append("connect").append("','").append(
                    131).append("')").toString(), buffer);
        top += 18;
        menuitem(info, newline, level, null, top, width1, "Report...", info.fmtPR(19), buffer);
	    top += 18;
        menuitem(info, newline, level, null, top, width1, "Page...", info.fmtPR(17), buffer);

        // The first close ends the format sheet and the second ends the popout wrapper.
        indent(buffer, newline, --level);
        buffer.append("</div>");
        indent(buffer, newline, --level);
        buffer.append("</div>");

        return buffer;
    }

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
	void subMenuItem(RptRuntimeInfo runInfo, String tabs, int offsetTabs, String id, int top, int left,
			String sheet, String title, String table, StringBuffer rptBuf)
	{
		this.subMenuItem(runInfo, tabs, offsetTabs, id, top, left, sheet, title, true, table, rptBuf);
	}

	void subMenuItem(RptRuntimeInfo runInfo, String tabs, int offsetTabs, String id, int top, int left,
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
		getDialogLocation(runInfo, 474, 324);
		SaveInfo saveInfo = runInfo.designInfo.saveInfo;
		String saverpt = DHTMLConstant.DLGNAMES[5];
		DialogInfo dlg = runInfo.getGroupDialog();
		boolean isShow = dlg.isShow(5);
		int offset = beginDialog(runInfo, offsetTabs, tabs, saverpt, 0, 0, -1, -1, null, isShow ? "block" : "none", false,
				rptBuf);
		if (isShow)
		{
			String hTag = Integer.toString(108) + '&' + "hd" + '=';
			label(runInfo, offsetTabs, offset, 10, 12, 90, "Report&nbsp;Name:", rptBuf);
			addTextField(offsetTabs, offset, 10, 105, 260, saveInfo.reportName, "rptName", runInfo
					.changeValue(hTag + 2 + '&' + "val"), null, rptBuf);
			if (!saveInfo.nameValid)
				label(runInfo, offsetTabs, offset, 10, 370, 120, "Invalid report name", null, "#ff0000", rptBuf);
			String[] itemNames = { "id_saveas_my", "id_saveas_public", "id_saveas_current" };
			String[] platformFolders = { "rptfolder", "rptfolder", "rptfolder" };
			radioGroup(offsetTabs, offset, 42, 12, 120, 80, "&nbsp;Folder&nbsp", itemNames,
					platformFolders, null, DHTMLConstant.FOLDER, saveInfo.saveMode, runInfo.changeRadios(hTag + 0
							+ '&' + "val", itemNames.length), runInfo.changeRadios(
							itemNames, hTag + 0 + '&' + "val"), rptBuf, runInfo);
			selectBox(offsetTabs, offset, 48, 145, 220, "dir", null, saveInfo.folderNames, saveInfo.folderIndex, null,
					runInfo.changeSelectValue(hTag + 1 + '&' + "val"), rptBuf);
			if (!saveInfo.writable)
				label(runInfo, offsetTabs, offset, 48, 370, 100, "Access denied", null, "#ff0000", rptBuf);
			label(runInfo, offsetTabs, offset, 70, 145, 90, "Description:", rptBuf);
			addTextField(offsetTabs, offset, 88, 145, 290, saveInfo.description,
					"Description", runInfo.changeValue(hTag + 22 + '&' + "val"), null,
					rptBuf);

			Properties dp = dhtmlService.preferenceManager.getDefaultUserPreference();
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
			horizontalLine(offsetTabs, offset, 183, rptBuf);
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
								+ "encodeURIComponent(getFrameObject" + "('','rptName').value) +'"), (saveInfo.nameValid
								&& saveInfo.writable), rptBuf);
			button(offsetTabs, offset, 192, 294, 80, "", "", "Cancel", runInfo
					.dialogCancel(), rptBuf);
			button(offsetTabs, offset, 192, 384, 80, "", "", "Help", getHelpAction(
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
		int offset = beginDialog(runInfo, offsetTabs, tabs, saverst, options, 0, -1, -1, null, "block", false, rptBuf);
		label(runInfo, offsetTabs, offset, 10, 12, 185, "Select&nbsp;Report&nbsp;Format:", rptBuf);
		if (runInfo.currentStyleType <= 0)
			runInfo.currentStyleType = 1; // init:
		selectBox(offsetTabs, offset, 10, 159, 130, null, null, DHTMLConstant.RSTTYPES, runInfo.currentStyleType - 1,
				null, runInfo.changeFormatType1(), rptBuf);
		checkbox(runInfo, offsetTabs, offset, 12, 309, 85, "savelocal", null, null, null, runInfo.dynamicFlag,
				runInfo.groupSortMode, runInfo.checkBox(Integer.toString(122) + '&' + "value="
						+ options + '&' + "hd" + '=' + 27), "Save&nbsp;in&nbsp;Local", true,
				rptBuf);
		horizontalLine(offsetTabs, offset, 40, rptBuf);
		// special controls for different report type.
		getSaveRstParams(runInfo, offsetTabs, offset, rptBuf, 55, runInfo.currentStyleType);
		horizontalLine(offsetTabs, offset, 200, rptBuf);
		button(offsetTabs, offset, 216, 159, 80, "R_ok", null, "OK", runInfo.pdfOK(
				Integer.toString(35), null, null), rptBuf);
		button(offsetTabs, offset, 216, 245, 80, null, null, "Cancel", runInfo
				.dialogCancel(), rptBuf);
		button(offsetTabs, offset, 216, 331, 80, null, null, "Help", getHelpAction(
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
		Point p = getDialogLocation(runInfo, 290, 124);
		String[] shortStypes = new String[0];
		String grpdlgName = DHTMLConstant.DLGNAMES[37];
		int offset = beginDialog(runInfo, offsetTabs, tabs, grpdlgName, p.y, p.x, 290,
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

	/**
	 * Builds the Insert/Format Chart dialog as absolutely positioned HTML. zz is the nesting depth
	 * passed to indent. Every indent(s, id, zz++) before an opening tag pairs with an indent(s,
	 * id, --zz) before its closing tag. Helpers that open a container return the deeper depth.
	 * Adding or dropping a level without its partner shifts all later indentation and leaves a tag
	 * unclosed.
	 */
	public StringBuffer getInsertChartDlg(RptRuntimeInfo rri, final String id, final int z)
	{
		int pos, zz, i, j, k;

		// 4096 is only the starting capacity; the buffer grows as the dialog is appended.
		StringBuffer s = new StringBuffer (4096);
		DialogInfo d = rri.getGroupDialog();
		
		boolean bShow = d.isShow(22);

		Point pt = getDialogLocation(rri, 563, 440);

		String[] types = new String[0];

		Object boSel = null;
		// The frame is written whether or not the dialog is shown. When bShow is false, only this
		// opening and the closing at the end of the method are emitted.
		pos = beginDialog(rri, id, z, DHTMLConstant.DLGNAMES[22], pt.y, pt.x, 563, 440,
				d.insertMode ? "Insert&nbsp;Chart" : "Format&nbsp;Chart", bShow ? "block" : null, s);
		zz = pos;
		if (bShow)
		{
			JetObject jObj = rri.designInfo.getCurrent();
			String imgID = (String) rri.designInfo.objectIds.get(jObj);
			String[] tab = new String[] { "Definition", "Options" };
			int[] widths = new int[] { 90, 90 };
			String[] ids = new String[] {"chartDefinition","chartOptions"};
			// Slot 0 of the first tab stack holds the outer tab, 0 for Definition and 1 for
			// Options. The same value decides which panel is displayed further down.
			int cur = ((IntStack) d.groupList.
				elementAt(0)).peek(0);

			tabBar(rri, id, pos, null, 25,
					8, 544,  - 1, tab, widths, ids, cur,
					rri.getTabSheetScript(0, 0), s);
			zz = beginTabPanel(rri, id, pos, null, 45, 
					8, 544, 334, s);
			zz = beginTabSheet(id, zz, "chartDefinition", ((IntStack) d.groupList.
				elementAt(0)).peek(0) == 0, s);
			zz = beginBorderPanel(id, zz, 0, 0, 150, - 1, 1, s);

			titlePanel(id, zz, 0, 0, 20, "Chart&nbsp;Type",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null, null, null, null, null, s);
			indent(s, id, zz ++);
			s.append("<div id=\"chartfliter\" style=\"position: absolute; top: 20; left: 0px; width: 100%; height: 311px; overflow: auto;\">");
			indent(s, id, zz ++);
			s.append("<table id=\"secTr0\" style=\"position: absolute; top: 0px; left: 0px; width: 100%; height: 100%; border=0;\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
			String sPath = rri.getChartTypeAction(imgID);
			// Indexes 0 to 11 follow the order of d.currentIndex used by the sub type pages below.
			// Each last id must equal the id given to beginChartTypeSheet for the matching page. Only
			// Bar is passed true here.
			chartTypeRow(id, zz, 20, 0, "Bar", getImgSrc(rri, "chart_bar_01.gif"), sPath, true, "chart_photo01", s);
			chartTypeRow(id, zz, 20, 1, "Bench", getImgSrc(rri, "chart_bench_01.gif"), sPath, false, "chart_photo02", s);
			chartTypeRow(id, zz, 20, 2, "Line", getImgSrc(rri, "chart_line_01.gif"), sPath, false, "chart_photo03", s);
			chartTypeRow(id, zz, 20, 3, "Area", getImgSrc(rri, "chart_area_01.gif"), sPath, false, "chart_photo04", s);
			chartTypeRow(id, zz, 20, 4, "Pie", getImgSrc(rri, "chart_pie_01.gif"), sPath, false, "chart_photo05", s);
			chartTypeRow(id, zz, 20, 5, "Bar-Line", getImgSrc(rri, "chart_bar_line_01.gif"), sPath, false, "chart_photo06", s);
			chartTypeRow(id, zz, 20, 6, "Line-Line", getImgSrc(rri, "chart_line_line_01.gif"), sPath, false, "chart_photo07", s);
			chartTypeRow(id, zz, 20, 7, "Bar-Area", getImgSrc(rri, "chart_bar_area_01.gif"), sPath, false, "chart_photo08", s);
			chartTypeRow(id, zz, 20, 8, "Stock", getImgSrc(rri, "chart_stock_01.gif"), sPath, false, "chart_photo09", s);
			chartTypeRow(id, zz, 20, 9, "Radar", getImgSrc(rri, "chart_radar_01.gif"), sPath, false, "chart_photo010", s);
			chartTypeRow(id, zz, 20, 10, "Scatter", getImgSrc(rri, "chart_scatter_01.gif"), sPath, false, "chart_photo011", s);
			chartTypeRow(id, zz, 20, 11, "Bubble", getImgSrc(rri, "chart_bubble_01.gif"), sPath, false, "chart_photo012", s);
			// Closes the table, the scrolling chartfliter div and the column opened by
			// beginBorderPanel, in that order.
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");

			zz = beginBorderPanel(id, zz, 0, 150, 394, - 1, 1, s);

			titlePanel(id, zz, 0, 0, 20, "Sub_Type",
					getImgSrc(rri, "dso_browser.gif") , 
					getImgSrc(rri, "button_down.gif"), null, null, null, null, null, s);

			indent(s, id, zz ++);
			s.append("<div id=\"Layer2\" style=\"position: absolute; top: 20; left: 0px; width: 100%; height: 311px;")
				.append(" overflow: auto\">");
			// One sub type page per chart type, in the same order as the buttons above; only the
			// first page is passed true.
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo01", true, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" id=\"secTr1\">");
			String[] photos =
				{
					getImgSrc(rri, "chart_bar_01.gif"), 
					getImgSrc(rri, "chart_bar_02.gif"), 
					getImgSrc(rri, "chart_bar_03.gif"), 
					getImgSrc(rri, "chart_bar_04.gif"), 
					getImgSrc(rri, "chart_bar_05.gif"), 
					getImgSrc(rri, "chart_bar_06.gif"), 
					getImgSrc(rri, "chart_bar_07.gif") 
				};
				
			String[] descs =
				{
					"Bar_Side by Side_2D", 
					"Bar_Stack_2D", 
					"Bar_Percent_2D", 
					"Bar_Side by Side_3D", 
					"Bar_Stack_3D", 
					"Bar_Percent_3D", 
					"Bar_Array_3D" 
				};
				
			sPath = rri.getSubTypeAction(imgID);
			// A new int array is zero-filled, so slot 0 needs no assignment. Each slot holds its
			// own index, so the seven bar sub types are numbered 0 to 6.
			int[] photoNos = new int[7];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;
			photoNos[6] = 6;
			
			// The stored sub type is used only on the page of the current chart type. Every other
			// page gets the fixed value in the last branch of the condition.
			chartSubTypeTable(id, zz, photos, descs, photoNos, d.currentIndex == 0 ? d.currentSub : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo02", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" id=\"secTr2\">");
			photos = new String[]{ getImgSrc(rri, "chart_bench_01.gif"), 
						getImgSrc(rri, "chart_bench_02.gif"), 
						getImgSrc(rri, "chart_bench_03.gif"), 
						getImgSrc(rri, "chart_bench_04.gif"), 
						getImgSrc(rri, "chart_bench_05.gif"), 
						getImgSrc(rri, "chart_bench_06.gif"), 
						getImgSrc(rri, "chart_bench_07.gif") 
			};	
			descs = new String[] { 
					"Bench_<br>Side by Side_2D", 
					"Bench_Stack_2D", 
					"Bench_Percent_2D", 
					"Bench_<br>Side by Side_3D", 
					"Bench_Stack_3D", 
					"Bench_Percent_3D", 
					"Bench_Array_3D" 
				};
			photoNos = new int[7];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;
			photoNos[6] = 6;
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 1 ?  d.currentSub : 1, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo03", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" id=\"secTr3\">");		
			photos = new String[]{ 
					getImgSrc(rri, "chart_line_01.gif"), 
					getImgSrc(rri, "chart_line_02.gif"), 
					getImgSrc(rri, "chart_line_03.gif"), 
					getImgSrc(rri, "chart_line_04.gif") 
			};
			descs = new String[]{	
					"Line_Array_2D", 
					"Line_Stack_2D", 
					"Line_Percent_2D", 
					"Line_Array_3D" 
			};
			photoNos = new int[4];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 2 ? d.currentSub : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo04", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr4>");
			photos = new String[]{ 
					getImgSrc(rri, "chart_area_01.gif"), 
					getImgSrc(rri, "chart_area_02.gif"), 
					getImgSrc(rri, "chart_area_03.gif"), 
					getImgSrc(rri, "chart_area_03.gif"), 
					getImgSrc(rri, "chart_area_05.gif"),
					getImgSrc(rri, "rchart_area_06.gif") };
			descs = new String[] { 
					"Area_Array_2D", 
					"Area_Stack_2D", 
					"Area_Percent_2D", 
					"Area_Array_3D", 
					"Area_Stack_3D",
					"Area_Percent_3D"};
			photoNos = new int[6];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;			
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 3 ? d.currentSub : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo05", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr5>");
			photos =new String[]{
					getImgSrc(rri, "chart_pie_01.gif"), 
					getImgSrc(rri, "chart_pie_02.gif") };
			descs = new String[]{
					"Pie_2D", "Pie_3D"};
			photoNos = new int[2];
			photoNos[1] = 1;	
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 4 ? d.currentSub : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo06", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr6>");
			photos =new String[]{
					getImgSrc(rri, "chart_bar_line_01.gif"), 
					getImgSrc(rri, "chart_bar_line_02.gif"), 
					getImgSrc(rri, "chart_bar_line_03.gif"), 
					getImgSrc(rri, "chart_bar_line_04.gif"), 
					getImgSrc(rri, "chart_bar_line_05.gif"), 
					getImgSrc(rri, "chart_bar_line_06.gif") 
			};
			descs = new String[]{
					"Bar_Side by Side_<br>Line_Array_2D_2Y<br>", 
					"Bar_Stack_<br>Line_Array_2D_2Y", 
					"Bar_Percent_<br>Line_Array_2D_2Y", 
					"Bar_Side by Side_<br>Line_Stack_2D_2Y", 
					"Bar_Stack_<br>Line_Stack_2D_2Y", 
					"Bar_Percent_<br>Line_Stack_2D_2Y" 
			};
			photoNos = new int[6];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;						
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 5 ? d.currentSub : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo07", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr7>");
			photos =new String[]{
					getImgSrc(rri, "chart_line_line_01.gif")
			};
			descs = new String[]{
					"Line_Array_<br>Line_Array_2D_2Y"
			};
			photoNos = new int[1];
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 6 ? d.currentSub : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo08", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr8>");
			photos =new String[]{
					getImgSrc(rri, "chart_bar_area_01.gif"), 
					getImgSrc(rri, "chart_bar_area_02.gif"), 
					getImgSrc(rri, "chart_bar_area_03.gif") 
			};
			descs = new String[]{
					"Bar_Side by Side_<br>Area_Stack_2D_2Y", 
					"Bar_Stack_Area_<br>Stack_2D_2Y", 
					"Bar_Percent_Area_<br>Stack_2D_2Y" 
			};
			photoNos = new int[3];
			photoNos[1] = 1;
			photoNos[2] = 2;
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 7 ? d.currentSub : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo09", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr9>");
			photos =new String[]{
					getImgSrc(rri, "chart_stock_01.gif"), 
					getImgSrc(rri, "chart_stock_02.gif") };
			descs = new String[]{
					"Stock_High_Low_<br>Close_2D", 
					"Stock_Open_High_<br>Low_Close_2D" };
			photoNos = new int[2];
			photoNos[1] = 1;
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 8 ? d.currentSub : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo010", false, s);
			indent(s, id, zz ++);
			s.append("<table border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=\"secTr10\">");
			photos =new String[]{
					getImgSrc(rri, "chart_radar_01.gif")
			};
			descs = new String[]{
					"Radar_2D"
			};
			photoNos = new int[1];
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 9 ? d.currentSub : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo011", false, s);
			indent(s, id, zz ++);
			s.append("<table border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=\"secTr11\">");
			photos =new String[]{
					getImgSrc(rri, "chart_scatter_01.gif"), 
					getImgSrc(rri, "chart_scatter_02.gif"), 
					getImgSrc(rri, "chart_scatter_03.gif") };
			descs = new String[]{
					"Scatter_Points_2D", 
					"Scatter_Smooth_<br>Line_2D", 
					"Scatter_Straight_<br>Line_2D"};
			photoNos = new int[3];
			photoNos[1] = 1;
			photoNos[2] =2;
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 10 ? d.currentSub : 0, sPath, s);
			
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = beginChartTypeSheet(id, zz, 0, 0, 400, 300, "chart_photo012", false, s);
			indent(s, id, zz ++);
			s.append("<table border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=\"secTr12\">");
			photos =new String[]{
					getImgSrc(rri, "chart_bubble_01.gif")
			};
			descs = new String[]{
					"Bubble_2D"
			};
			photoNos = new int[1];
			chartSubTypeTable( id, zz, photos, descs, photoNos, d.currentIndex == 11 ? d.currentSub : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			// Unwinds the rest of the Definition tab: Layer2, the sub type column and the
			// chartDefinition panel.
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");

			indent(s, id, --zz);
			s.append("</div>");

			zz = beginTabSheet(id, zz, "chartOptions", ((IntStack) d.groupList.
					elementAt(0)).peek(0) == 1, s);
			indent(s, id, zz ++);
			s.append("<div style=\"position: absolute; top: 7px; left: 7px; width: 530px; height: 120px;  background-color: #e5e5e5; border-style: groove; border-width: 1px;\">");

			tab = new String[] { "Group", "Detail" };
			widths = new int[] { 90, 90 };
			ids = new String[] {"chartDefGroup","chartOptDetail"};
			cur = ((IntStack) d.groupList.
				elementAt(0)).peek(1);

			// Slot 1 of the same tab stack holds the inner tab, 0 for Group and 1 for Detail. It
			// drives both this tab strip and the two display styles below.
			drawTabStrip(rri, id, zz, null, 2,
					2, 530, tab, widths, ids, cur,
					rri.getTabSheetScript(0, 1), s);
			indent(s, id, zz ++);
			s.append("<div style=\"position: absolute; top: 22px; left: 2px; width: 528px; height: 95px; ")
				.append("border-width: 1px;\">");
			indent(s, id, zz ++);
			s.append("<div id=\"chartDefGroup\" style=\"position: absolute; top: 0px; left: 0px; width: 100%; ")
				.append("height: 100%; display: ")
				.append(((IntStack) d.groupList.
				elementAt(0)).peek(1) == 0 ? "block" : "none").append(";\">");
			indent(s, id, zz ++);
			s.append("<div id=\"dLayer1\" style=\"position:absolute; top: 0px; left: 0px; width:200px; ")
				.append("height: 100%; overflow: auto;\">");
			indent(s, id, zz ++);
			s.append("<table width=\"100%\" id=\"chartfield1\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" ")
				.append("bgcolor=\"#CCCCCC\">");

			// A group row is marked only while a group itself is selected (selectionKind 0);
			// otherwise -1 is passed.
			chartField( id, zz, "chartgrp", d.groupNames,
							"chart", rri.getGroupAction(imgID) ,
							getImgSrc(rri, "field.gif") , 
							d.groupSelected && d.selectionKind == 0 ? d.selectedGroup : -1, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			// One summary block per group name, looked up by that name in groupSummaries. Its
			// summary row is marked only for the selected group and only when selectionKind is 1.
			for (k = 0; k < d.groupNames.length; k++)
			{
				String[] t = (String[]) d.groupSummaries.get(d.groupNames[k]);

				chartFieldList(id, zz, "chartsumm", d.groupNames[k], t,
						"chart", rri.getSummaryAction(imgID) , 
						getImgSrc(rri, "sum.gif") , 
						d.groupSelected && k == d.selectedGroup,
						d.groupSelected && k == d.selectedGroup && d.selectionKind == 1 ? d.selectedSummary :  - 1, s);
			}
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, zz ++);
			s.append("<div id=\"chartOptDetail\" style=\"position: absolute; top: 0px; left: 0px; width: 524px; ")
				.append("height: 100%; display: ")
				.append(((IntStack) d.groupList.
				elementAt(0)).peek(1) == 1 ? "block" : "none").append(";\">");
			indent(s, id, zz ++);
			s.append("<div id=\"detail\" style=\"position:absolute; top: 0px; left: 0px; width:100%; height: 100%; ")
				.append("overflow: auto;\">");
			indent(s, id, zz ++);
			s.append("<table id=\"detailfield1\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" ")
				.append("bgcolor=\"#CCCCCC\" width=100%>");

			// selectedField indexes the database fields followed by the summary fields. With 5
			// database fields, 3 marks database row 3 and 6 marks summary row 1. The two
			// conditions are complementary, so at most one list gets a row.
			chartField(id, zz, "dbfield", d.dbFields, 
							null, rri.getFieldAction(imgID, "dbfield") ,
							getImgSrc(rri, "field.gif") , 
							!d.groupSelected && d.selectionKind == 2 && d.selectedField < d.dbFields.length ? d.selectedField : -1, s);
			chartField(id, zz, "summary", d.summaryFields, 
							null, rri.getFieldAction(imgID, "summary") , 
							getImgSrc(rri, "sum.gif") , 
							!d.groupSelected && d.selectionKind == 2 && d.selectedField >= d.dbFields.length ? d.selectedField - d.dbFields.length : -1, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			// Category and value buttons
			imageButton(rri, id, zz, "categoryDownBtn", 100, 130, 21, 21,
					!d.groupSelected, true, null, null, getImgSrc(rri, "trun_down02.gif") , rri.getCategoryDownAction(imgID) , s);
			imageButton(rri, id, zz, "valueDownBtn", 380, 130, 21, 21,
					d.selectionKind != 4, true, null, null, getImgSrc(rri, "trun_down02.gif") , rri.getValueDownAction(imgID) , s);
			
			// Category and Series each hold a single name, while Value may list several, split by
			// stringToArray. A null property leaves its slot null and that axis is drawn as an
			// empty div.
			String[][] strsAxis = new String[3][];			
			PropertyInfo pi;
			pi = getPropertyInfo("Category", rri);
			if (pi.value != null)
				strsAxis[0] = new String[] { (String)(pi.value) };
			
			pi = getPropertyInfo("Value", rri);
			if (pi.value != null)
				strsAxis[1] = stringToArray((String)(pi.value));		
			
			pi = getPropertyInfo("Series", rri);
			if (pi.value != null)
				strsAxis[2] = new String[] { (String)(pi.value) };	
			
			int[][] iaOption = new int[2][1];
			 // SortX and SortZ must hold an Integer; any other value fails the cast.
			 pi = getPropertyInfo("SortX", rri, jObj);
			 iaOption[0] = new int[]{ ((Integer)(pi.value)).intValue() };
			 pi = getPropertyInfo("SortZ", rri, jObj);
			 iaOption[1] = new int[]{ ((Integer)(pi.value)).intValue()};
			 
			// X
			zz = beginBorderPanel(id, zz, 155, 7, 250, 80, - 1, s);
			titlePanel(id, zz, 0, 0, 20, "X",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null,
					null, null, null, null, s);

			if (strsAxis[0] != null && iaOption[0] != null)
			{
				String action = rri.getCategoryAction();
				// The increment runs before the modulo and also changes the array handed to
				// chartAxis. A SortX of 0 becomes 1 and j is 1; a SortX of 2 becomes 3 and j is 0.
				// So j is (SortX + 1) % 3.
				j = ++ iaOption[0][0] % 3;
				s.append(chartAxis(id, zz, "chartAxisX", strsAxis[0], action, rri.getCategorySortCode(imgID, j) , iaOption[0], getImgSrcPath(rri)));
			}
			else
			{
				indent(s, id, zz);
				s.append("<div id=\"")
					.append("chartAxisX")
					.append("\" style=\"position: absolute; top: 22; left: 0px; width: 246px; height: 70px; ")
					.append("overflow: auto\"></div>");
			}
			indent(s, id, --zz);
			s.append("</div>");
			
			// Y
			zz = beginBorderPanel(id, zz, 155, 285, 250,
					80, - 1, s);
			titlePanel(id, zz, 0, 0, 20, "Y",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null,
					"sortValUp",
							 d.selectionKind == 4 && d.selectedValue > 0 ? getImgSrc(rri, "arrow_up_grey.gif") : 
										null, rri.getSortValueAction(imgID, "sortValUp") ,
					"sortValDown",
							d.selectionKind == 4 && strsAxis[0] != null && d.selectedValue < strsAxis[0].length - 1 ? getImgSrc(rri, "arrow_down_grey.gif") : 
											null, rri.getSortValueAction(imgID, "sortValDown")  , s);
			if (strsAxis[1] != null)
			{
				String action = rri.getValueAction();
				s.append(chartAxis(id, zz, "chartAxisY", strsAxis[1], action, null, null, null));
			}
			else
			{
				indent(s, id, zz);
				s.append("<div id=\"")
					.append("chartAxisY")
					.append("\" style=\"position: absolute; top: 22; left: 0px; width: 246px; height: 70px; ")
					.append("overflow: auto\"></div>");
			}
			indent(s, id, --zz);
			s.append("</div>");
			// Z
			zz = beginBorderPanel(id, zz, 245, 7, 250, 80, - 1, s);
			titlePanel(id, zz, 0, 0, 20, "Z",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null,
					 null, null, null, null, s);

			if (strsAxis[2] != null && iaOption[1] != null)
			{
				String action = rri.getSeriesAction();
				// Same as the X axis: j is (SortZ + 1) % 3, and iaOption[1][0] is left holding
				// SortZ + 1.
				j = ++ iaOption[1][0] % 3;
				s.append(chartAxis(id, zz, "chartAxisZ", strsAxis[2], action, rri.getSeriesSortCode(imgID, j) , iaOption[1], getImgSrcPath(rri)));
			}
			else
			{
				indent(s, id, zz);
				s.append("<div id=\"")
					.append("chartAxisZ")
					.append("\" style=\"position: absolute; top: 22; left: 0px; width: 246px; height: 70px; ")
					.append("overflow: auto\"></div>");
			}
			indent(s, id, --zz);
			s.append("</div>");
			label(rri, id, zz, 245, 285, 80, "Style&nbsp;Group:", s);
			i  = d.styleGroupIndex;
			// The action adds the type only when d.typeValue is set. For a typeValue of A it reads
			// "84&ty=A&val", otherwise "84&val".
			selectBox(id, zz, 245, 370, 166, null, null,
					d.styleGroups, i, null, 
					rri.getChgSelVal(84 + "&" + (
								d.typeValue == null ? "" : 
									"ty" + '=' + d.typeValue + '&') + "val", 0) , s);
			label(rri, id, zz, 275, 285, 85, "Style&nbsp;Name:", s);
			i = d.styleNameIndex;
			selectBox(id, zz, 275, 370, 166, null, null,
					d.styleNames, i, null, 
					rri.getChgSelVal(93 + "&" + (
							d.typeValue == null ? "" : 
								"ty" + '=' + d.typeValue + '&') + "val", 0) , s);
			button(id, zz, 302, 453, 80, 22, null, null, "Properties...", rri.showPropDlg(DHTMLConstant.DLGNAMES[23])  , s);
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			button(id, zz, 392, 100, 80, 22, null, null, "OK", rri.getFldOK(DHTMLConstant.DLGNAMES[22])  , s);
			button(id, zz, 392, 241, 80, 22, null, null, "Cancel", rri.dlgCancel(DHTMLConstant.DLGNAMES[22])  , s);
			button(id, zz, 392, 382, 80, 22, null, null, "Help", null, s);
		}
		// Closes the frame opened by beginDialog. When bShow is false, zz still equals pos here.
		indent(s, id, --zz);
		s.append("</div>");
		
		return s;
	}

	/*
	 * Tools to generate a DHtml style string for developer
	 */

    /**
     * Only a MidGroup has children; any other group yields null.
     */
    Vector getMidGroupChildren(Group g) {
        return (g instanceof MidGroup) ? ((MidGroup) g).getChildren() : null;
    }

    /**
     * Flattens one level: appends the children of every MidGroup in t to v, in order, and skips
     * other groups. Every element of t must be a Group.
     */
    void addMidGroupChildren(Vector t, Vector v) {
        for (int i = 0, s = t.size(); i < s; i++) {
            Vector w = getMidGroupChildren((Group) t.elementAt(i));
            if (w != null)
                for (int j = 0, w_s = w.size(); j < w_s; j++)
                    v.addElement(w.elementAt(j));
        }
    }

    void drawNumberCombo(RptRuntimeInfo info, String alias, int depth, int top, int left, int width, String src,
                        PropertyInfo pi, StringBuffer sb) {
        // Keeps 19px at the right of the combo for the trailing button. Width 150 gives a 131px
        // control.
        int _width = width - 19;
        String s_sc, v = "", s_txt = "", s_k = "", s_fb;
        // A null or empty src selects the no-argument script variants; otherwise each script is
        // built for src.
        if (src == null || src.equals("")) {
            s_sc = info.propSelCombo();
            s_txt = info.textComboTFBlur();
            s_k = info.propTFKeyup();
            s_fb = info.propFmtBtn(pi.name, 6);
        } else {
            s_sc = info.propSelCombo(src);
            s_txt = info.textComboTFBlur(src);
            s_k = info.propTFKeyup(src);
            s_fb = info.propFmtBtn(pi.name, 6, src);
        }
        // The post-increment indents the opening div at the given depth. The content and closing
        // tag are then emitted at that same depth, because line 65 decrements back.
        indent(sb, alias, depth++);
        sb.append("<div class=\"combo\" ");
        sb.append("id=\"").append(pi.name).append("\" ");
        sb.append("name=\"").append(pi.name).append("\" ");
        sb.append("ptype = \"number\" ");
        // Without advanced-user mode, an isBy property is marked deleText on the combo div.
        if (!info.advanceUserEnabled && pi.isEnabled()) sb.append("deleText = \"true\" ");
        sb.append("style=\"top: ").append(top).append("px; left: ").append(left).
                append("px; width: ").append(width).append("px;\">");
        indent(sb, alias, depth--);
        // Advanced users get a select list for isBy properties; every other case gets a text field
        // holding the property value.
        if (info.advanceUserEnabled && pi.isEnabled())
            selectBox(alias, depth, 0, 0, _width, null, v, pi.getValueList(), pi.getIntValue(), v, s_sc, sb);
        else   // text
            addTextField(alias, depth, 0, 0, _width, pi.getPropValue(), null, null, null, false, null, s_txt, s_k, sb);
        // The format button appears only in advanced-user mode. It is labelled "x" for isBy
        // properties and "fx" otherwise.
        if (info.advanceUserEnabled)   // menu button
            inputButton(alias, depth, 0, _width, null, v, pi.isEnabled() ? "x" : "fx", s_fb, sb);
        indent(sb, alias, depth);
        sb.append("</div>");
    }

    void propertyCombo(RptRuntimeInfo info, String alias, int depth, int top, int left, int width, PropertyInfo pi,
                   StringBuffer sb) {
        int _width = width - 19;
        String s_sc = info.propSelCombo(), s_txt = info.textComboTFBlur(), s_fb = info.propFmtBtn(pi.name, 4);
        String s_dp = info.dropdownButtonScript(pi.name);
        // comboChoose must hold an Integer for pi.name, or the intValue call below throws
        // NullPointerException.
        Integer di = (Integer) info.getGroupDialog().comboChoose.get(pi.name);
        // Bit 0 of the flag picks the visible control: when set, the select list shows and the
        // text field gets display "none"; when clear, the reverse.
        boolean disp = ((di.intValue() & (1)) == (1));
        indent(sb, alias, depth++);
        sb.append("<div class=\"combo\" id=\"").append(pi.name).append("\" ");
        sb.append("name=\"").append(pi.name).append("\" ");
        if (!info.advanceUserEnabled && pi.isEnabled()) sb.append("deleText = \"true\" ");
        sb.append("style=\"top: ").append(top).append("px; left: ").append(left).
                append("px; width: ").append(width).append("px;\">");
        // pi.value must be an Integer on this path.
        if (info.advanceUserEnabled && pi.isEnabled())
            selectBox(alias, depth, 0, 0, _width, null, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sc, sb);
        else {
            // Both the select list and the text field lose another 19px here so the dropdown
            // button fits beside them. With width 150, _width is 131 and each control is 112px
            // wide.
            selectBoxWithDisplay(alias, depth, 0, 0, _width - 19, null, null, pi.getValueList(),
                    pi.getIntValue(), null, s_sc, true, disp ? null : "none", sb);
            addTextField(alias, depth, 0, 0, _width - 19, pi.getPropValue(), null, null, null, false, null,
                    s_txt, null, null, disp ? "none" : null, sb);
            // The dropdown button shows "T" while the select list is visible and "L" while the
            // text field is.
            inputButton(alias, depth, 0, _width - 19, null, null, disp ? "T" : "L", s_dp, sb);
        }
        if (info.advanceUserEnabled)
            inputButton(alias, depth, 0, _width, null, "", pi.isEnabled() ? "x" : "fx", s_fb, sb);
        // Pre-decrement returns to the caller's depth for the closing tag, undoing the
        // post-increment on line 83.
        indent(sb, alias, --depth);
        sb.append("</div>");
    }

    void drawSmallCombo(RptRuntimeInfo info, String alias, int depth, int top, int left, int width, PropertyInfo pi,
                        StringBuffer sb) {
        int _width = width - 19;
        String s_sc = info.propSelCombo(), s_fb = info.propFmtBtn(pi.name, 0);
        indent(sb, alias, depth++);
        sb.append("<div class=\"Combo\" ").append("id=\"").append(pi.name).append("\" ")
                .append("name=\"").append(pi.name).append("\" ");
        if (!info.advanceUserEnabled && pi.isEnabled()) sb.append("deleText = \"true\" ");
        // This div has no style. Position comes from the top and left passed to the select and
        // button.
        sb.append(">");
        indent(sb, alias, depth);
        selectBox(alias, depth, top, left, _width, null, "", pi.getValueList(), pi.getIntValue(), "", s_sc, sb);
        // The format button starts at left + _width, directly after the select.
        if (info.advanceUserEnabled) inputButton(alias, depth, top, _width + left, null, "",
                pi.isEnabled() ? "x" : "fx", s_fb, sb);
        indent(sb, alias, depth--);
        sb.append("</div>");
    }

    void destroy() {
        dhtmlService = null;
    }

    /**
     * Generate a DHTML string for New Report Dialog.
     *
     * @param info    runtime status.
     * @param alias   alias of current DOM.
     * @param depth   level in current DOM.
     * @return StringBuffer.
     */
    public StringBuffer getNewReportDialog(RptRuntimeInfo info, String alias, int depth) {
        StringBuffer sb = new StringBuffer(4096);
        // Starts the data source, query and field lists empty.
        String[] datasources = new String[0];
        String[] folders = {"newRptFdr", "Public"};
        String[] ds_qname = {"f1", "f1"};
        depth = beginDialog(info, alias, depth, DHTMLConstant.DLGNAMES[4], 404, 338, "New&nbsp;Report", sb);
        label(info, alias, depth, 32, 12, 90, "Report&nbsp;Name:", sb);
        addTextField(alias, depth, 28, 105, 180, "", "newRptName", "T5", "", "", sb);
        label(info, alias, depth, 68, 12, 90, "Data&nbsp;Source:", sb);
        // Builds the onchange script changeSelVal(this,'connect','63&val=',this.value). The query
        // select below differs only in the number 64.
        selectBox(alias, depth, 64, 105, 180, "newRptDS", "ds", datasources, 0, "",
                new StringBuffer().append("changeSelVal(this,'").append("connect").append("','")
                        .append(63).append("&val").append("=',this.value)").toString(), sb);
        label(info, alias, depth, 95, 12, 90, "Query:", sb);
        selectBox(alias, depth, 94, 105, 180, "newRptQry", "qy", datasources, 0, "",
                new StringBuffer().append("changeSelVal(this,'").append("connect").append("','")
                        .append(64).append("&val").append("=',this.value)").toString(), sb);
        radioGroup(alias, depth, 32, 300, 90, 60, "Folder", folders, ds_qname, folders, 0, folders, sb, info);
        horizontalLine(alias, depth, 124, sb);
        checkbox(info, alias, depth, 134, 10, 90, "newRptRel", "", "", "", true, "", "Relative", sb);
        button(alias, depth, 134, 152, 100, "", "Submit1", "Style", info.showStyleDlg(null), sb);
        button(alias, depth, 134, 290, 100, "", "Submit1", "Properties", "showProDlg(this,newRptDlg)", sb);
        label(info, alias, depth, 172, 17, 90, "Columns:", sb);
        label(info, alias, depth, 172, 225, 90, "Fields:", sb);
        indent(sb, alias, depth);
        sb.append("<img src=\"").append(getImgSrc(info, "arrow_up_grey.gif"))
                .append("\" alt=\"up\" style=\"position: absolute; ")
                .append("top: 170px; left: 340px; width: 16px; height: 16px; cursor: pointer;\" ")
                .append("onclick=\"selUpRow('").append("newRptTo").append("');\">");
        indent(sb, alias, depth);
        sb.append("<img src=\"").append(getImgSrc(info, "arrow_down_grey.gif"))
                .append("\" alt=\"down\" style=\"position: absolute; ")
                .append("top: 170px; left: 360px; width: 16px; height: 16px; cursor: pointer;\" ")
                .append("onclick=\"selDownRow('").append("newRptTo").append("');\">");
        list(alias, depth, 188, 12, 170, 90, "newRptFrom", "", datasources, true, "",
                new StringBuffer().append("changeImg(this.id,'").append("newRptFrom").append("','")
                        .append("newRptTo").append("','").append("newRptImg").append("')").toString(), sb);
        list(alias, depth, 188, 218, 170, 90, "newRptTo", "", datasources, true, "",
                new StringBuffer().append("changeImg(this.id,'").append("newRptFrom").append("','")
                        .append("newRptTo").append("','").append("newRptImg").append("')").toString(), sb);
        indent(sb, alias, depth);
        sb.append("<img src=\"").append(getImgSrc(info, "trun_right.gif")).append("\" id=\"")
                .append("newRptImg").append("\" ")
                .append("style=\"position: absolute; top: 222px; left: 190px; ")
                .append("width: 21px; height: 21px; cursor: pointer\" onclick=\"")
                .append("imgClick(this,'").append("newRptFrom").append("','").append("newRptTo")
                .append("')\" border=\"0\" alt=\"Add\">");
        horizontalLine(alias, depth, 289, sb);
        // The argument ids must match the ids given to the name field, selects, checkbox, folder
        // control and target list above, because the script looks those elements up by id.
        button(alias, depth, 300, 50, 80, "R_ok", "", "OK",
                new StringBuffer().append("newReport('").append("connect").append("','")
                        .append(54).append("','").append("newRptName").append("','")
                        .append("newRptDS").append("','").append("newRptQry").append("','")
                        .append("newRptRel").append("','").append("newRptFdr").append("','")
                        .append("newRptTo").append("')").toString(), sb);
        // Passes index 4, the same DLGNAMES index used to open this dialog, so the matching dialog
        // is disposed.
        button(alias, depth, 300, 162, 80, "", "", "Cancel",
                new StringBuffer().append("dlgDispose('").append(4).append("')").toString(), sb);
        button(alias, depth, 300, 274, 80, "", "", "Help", "", sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        indent(sb, alias, --depth);
        return sb;
    }

    /**
     * Generate a DHTML string for Relative Dialog.
     *
     * @param info    runtime status.
     * @param alias   alias of current DOM.
     * @return StringBuffer.
     */
    public StringBuffer getRelativeDialog(RptRuntimeInfo info, String alias) {
        StringBuffer sb = new StringBuffer(4096);
        int depth = 0;
        DialogInfo di = info.getGroupDialog();
        // Returns the dialog origin for a 386 x 185 dialog. The y value is passed as top and the x
        // value as left.
        Point p = getDialogLocation(info, 386, 185);
        // The dialog is shown ("block") only when dialog 12 is marked to show; otherwise no
        // display value is set.
        depth = beginDialog(info, alias, depth, DHTMLConstant.DLGNAMES[12], p.y, p.x, 386, 185, "Relative&nbsp;DBField",
                (di.isShow(12)) ? "block" : null, sb);
        label(info, alias, depth, 28, 17, 90, "Messy:", sb);
        list(alias, depth, 46, 12, 160, 90, "relFrom", null, di.getFields(), true, null, null,
                info.imgChange("relFrom", "relFrom", "relTo", "relImg"), sb);
        // The arrow points right when there are no relatives yet and left once some exist.
        imageButton(info, alias, depth, "relImg", 181, 83, 21, 21, true, "",
                getImgSrc(info, (di.getRelatives().length == 0) ? "trun_right.gif" : "trun_left.gif"),
                new StringBuffer().append("setSrc('").append("connect").append("','")
                        .append(125).append("')").toString(), sb);
        label(info, alias, depth, 28, 217, 90, "Relative:", sb);
        list(alias, depth, 46, 212, 160, 90, "relTo", null, di.getRelatives(), true, null, null,
                info.imgChange("relTo", "relFrom", "relTo", "relImg"), sb);
        button(alias, depth, 146, 116, 80, "", "Submit0", "OK", info.relaOK(), sb);
        button(alias, depth, 146, 206, 80, "", "Submit1", "Cancel", info.dlgCancel(DHTMLConstant.DLGNAMES[12]), sb);
        button(alias, depth, 146, 296, 80, "", "Submit2", "Help", "", sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * Generate Menu Button dom step.
     *
     * @param alias   alias of current DOM.
     * @return a DOM in a String.
     */
    public String getPageMenuBtn(String rootId, String alias, int top) {
        StringBuffer sb = new StringBuffer(128);
        indent(sb, alias, top);
        sb.append(getChars(getNewMenu(rootId, alias, top, 0)));
        return sb.toString();
    }

    /**
     * Generate format detail dialog.
     *
     * @param info    runtime status.
     * @param alias   alias of current DOM.
     * @param depth   level in current DOM.
     * @return StringBuffer.
     */
    public StringBuffer getPropDetail(RptRuntimeInfo info, String alias, int depth) {
        StringBuffer sb = new StringBuffer(1024);
        String[] emptyNames = new String[0];
        String s_sb = info.propSelCombo(), s_tp = info.propTFBlur(), s_kp = info.propTFKeyup();
        DialogInfo di = info.getGroupDialog();
        // When dialog 33 is not marked to show, only the hidden dialog shell and its closing div
        // are emitted.
        boolean info_dirty = di.isShow(33);
        Point p = getDialogLocation(info, 564, 326);
        if (info_dirty) {
            indent(sb, alias, depth);
            // The parent dialog is DLGNAMES[33] when di.insertMode is set, otherwise DLGNAMES[11].
            sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
                    .append(di.insertMode ? DHTMLConstant.DLGNAMES[33] : DHTMLConstant.DLGNAMES[11]).append("');</script>");
        }
        depth = beginDialog(info, alias, depth, DHTMLConstant.DLGNAMES[33], p.y, p.x, 564, 326,
                (di.insertMode) ? "Detail&nbsp;Properties" : "Format&nbsp;Detail&nbsp;Properties",
                info_dirty ? "block" : null, true, "divDialog", sb);
        if (info_dirty) {
            // groupList element 0 must be an IntStack. peek(0) gives the selected tab: 0 shows
            // Format and 1 shows Others.
            tabBar(info, alias, depth, null, 25, 10, 544, -1, new String[]{"Format", "Others"},
                    new int[]{90, 90}, new String[]{"FormatDetail", "OtherDetail"},
                    ((IntStack) di.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0), sb);

            depth = beginTabPanel(info, alias, depth, null, 44, 10, 544, 248, sb);
            sectionFormatPage(info, alias, depth, "FormatDetail", ((IntStack) di.groupList.elementAt(0)).peek(0) == 0,
                    "secDetailBg", sb);

            //Other Detail table
            depth = beginTabSheet(alias, depth, "OtherDetail", ((IntStack) di.groupList.elementAt(0)).peek(0) == 1, sb);
            PropertyInfo pi = getPropertyInfo("ExportToCSV", info);
            label(info, alias, depth, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
            drawSmallCombo(info, alias, depth, 12, 100, 150, pi, sb);

            pi = getPropertyInfo("ExportToXLS", info);
            label(info, alias, depth, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:", sb);
            drawSmallCombo(info, alias, depth, 12, 380, 150, pi, sb);

            pi = getPropertyInfo("SuppressedIfNoRecords", info);
            label(info, alias, depth, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:", sb);
            drawSmallCombo(info, alias, depth, 76, 100, 150, pi, sb);

            pi = getPropertyInfo("RecordLocation", info);
            label(info, alias, depth, 44, 270, 130, "Record&nbsp;location:", sb);
            // pi.value must be an Integer here, or the cast throws ClassCastException.
            selectBox(alias, depth, 44, 380, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(),
                    null, s_sb, sb);

            pi = getPropertyInfo("Label", info);
            label(info, alias, depth, 76, 270, 80, "Label:", sb);
            addTextField(alias, depth, 76, 380, 150, pi.value.toString(), pi.name, s_tp, s_kp, sb);


            pi = getPropertyInfo("OnNewPage", info);
            label(info, alias, depth, 108, 12, 80, "On&nbsp;New&nbsp;Page:", sb);
            drawSmallCombo(info, alias, depth, 108, 100, 150, pi, sb);
            pi = getPropertyInfo("CanCrossPage", info);
            label(info, alias, depth, 108, 270, 80, "Can&nbsp;cross&nbsp;page:", sb);
            drawSmallCombo(info, alias, depth, 108, 380, 150, pi, sb);
            pi = getPropertyInfo("SuppressBlankSection", info);
            label(info, alias, depth, 140, 12, 80, "Suppress&nbsp;blank&nbsp;section:", sb);
            drawSmallCombo(info, alias, depth, 172, 100, 150, pi, sb);

            pi = getPropertyInfo("FillWholePage", info);
            label(info, alias, depth, 140, 270, 80, "Fill&nbsp;whole&nbsp;page:", sb);
            drawSmallCombo(info, alias, depth, 140, 380, 150, pi, sb);
            pi = getPropertyInfo("CacheSection", info);
            label(info, alias, depth, 172, 270, 80, "Cache&nbsp;section:", sb);
            selectBox(alias, depth, 172, 380, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sb, sb);
            pi = getPropertyInfo("TileHorizontal", info);
            label(info, alias, depth, 204, 12, 80, "Tile&nbsp;horizontal:", sb);
            selectBox(alias, depth, 204, 100, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sb, sb);
            pi = getPropertyInfo("TileDetailSection", info);
            label(info, alias, depth, 204, 270, 80, "Tile&nbsp;detail&nbsp;section:", sb);
            selectBox(alias, depth, 204, 380, 150, pi.name, null, pi.valueList, ((Integer) pi.value).intValue(), null, s_sb, sb);

            // Closes the Others panel and then the tab container, so the buttons below sit at
            // dialog level.
            indent(sb, alias, --depth);
            sb.append("</div>");
            indent(sb, alias, --depth);
            sb.append("</div>");
            button(alias, depth, 297, 302, 80, 22, "", "Submit1", "OK",
                    (di.insertMode) ? info.fmtSecOK(DHTMLConstant.DLGNAMES[33]) : info.propOK(DHTMLConstant.DLGNAMES[33]), sb);
            button(alias, depth, 297, 388, 80, 22, "", "Submit1", "Cancel",
                    (di.insertMode) ? info.dlgCancel(DHTMLConstant.DLGNAMES[33]) : info.propCancel(DHTMLConstant.DLGNAMES[33]), sb);
            button(alias, depth, 297, 474, 80, 22, "", "Submit1", "Help", getHelpAction(info, 176), sb);

        }
        // Closes the dialog div in both branches.
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * A JFont supplies its own metrics; any other font is measured through the default AWT
     * toolkit.
     */
    FontMetrics getFontMetrics(Font f) {
        return (f instanceof JFont) ? ((JFont) f).getFontMetrics() :
                Toolkit.getDefaultToolkit().getFontMetrics(f);
    }

    /**
     * Generate a new Menu bar DOM portion.
     *
     * @param info          runtime status.
     * @param alias         alias of current DOM.
     * @param depth         level in current DOM.
     * @param sheetId       passed on as the left of the Menu bar.
     * @return StringBuffer.
     */
    public StringBuffer getNewMenubar(RptRuntimeInfo info, String alias, int depth, int sheetId) {
        // sheetId becomes the left position. top, width and height are passed as -1 and name as
        // null, so the bar gets the default id.
        return getNewMenubar(info, alias, depth, -1, sheetId, -1, -1, null);
    }

    /**
     * Generate a new Menu bar DOM portion.
     *
     * @param info          runtime status.
     * @param alias         alias of current DOM.
     * @param depth         level in current DOM.
     * @param top           top of the Menu bar.
     * @param left          left of the Menu bar.
     * @param width         width of the Menu bar.
     * @param height        height of the Menu bar.
     * @param name          name of the Menu bar.
     * @return StringBuffer.
     */
    public StringBuffer getNewMenubar(RptRuntimeInfo info, String alias, int depth,
                                      int top, int left, int width, int height, String name) {
        StringBuffer sb = new StringBuffer(2048);
        comment(sb, alias, depth, "Menu bar");
        // A null or empty name falls back to the id "menubar".
        depth = bar(alias, depth, (name == null || name.length() == 0) ? "menubar" : name,
                top, left, width, height, null, -1, null, sb);
        topMenu(alias, depth, "rootmenu", "rootsheet", 5, 45, "Tool", sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * Generate a new Menu bar DOM portion.
     *
     * @param rootId        id used to look up the runtime status.
     * @param alias         alias of current DOM.
     * @param depth         level in current DOM.
     * @param top           top of the Menu bar.
     * @param left          left of the Menu bar.
     * @param width         width of the Menu bar.
     * @param height        height of the Menu bar.
     * @param name          name of the Menu bar.
     * @return StringBuffer.
     */
    public StringBuffer getNewMenubar(String rootId, String alias, int depth,
                                      int top, int left, int width, int height, String name) {
        StringBuffer sb = new StringBuffer(2048);
        RptRuntimeInfo info = getRuntimeInfo(rootId);
        comment(sb, alias, depth, "Menu bar");
        // A null or empty name falls back to "newmenubar".
        String n = (name == null || name.length() == 0) ? "newmenubar" : name, mover, mout;
        // Dirty runtime info gives the bar an empty class; otherwise it gets class "menubar".
        depth = bar(alias, depth, n, top, left, width, height, null, -1, null, info.dirty ? "" : "menubar", sb);
        // Hover handlers follow the same dirty flag: top-menu handlers when dirty, plain button
        // highlighting otherwise.
        mover = info.dirty ? "topMenuOver(this,'rootsheet')" : "buttonOn(this)";
        mout = info.dirty ? "topMenuOut(this)" : "buttonOff(this)";
        // The click handler both opens the top menu and calls locatemenu with the bar name n, so n
        // must match the id given to bar above.
        menuBarButton(rootId, alias, depth, 0, 40, new StringBuffer().append(mover).append(", locatemenu('")
                .append(n).append("', 'rootsheet')").toString(), mout, new StringBuffer()
                .append("topMenuClick(this,'rootsheet'), locatemenu('").append(n).append("', 'rootsheet')")
                .toString(), width, "Tools", "rootmenu", getImgSrc(info, "toolsnext.gif"), sb);
        indent(sb, alias, --depth);
        sb.append("</div>");
        return sb;
    }

    /**
     * Returns a script that opens help topic helpIndex in a 480 x 560 popup.
     */
    String getHelpAction(RptRuntimeInfo info, int helpIndex) {
        String url, filename;
        if (dhtmlService.enabled) {
            filename = new StringBuffer().append("/en/")
                    .append(dhtmlService.hyperlink.getFilename(Integer.toString(helpIndex))).toString();
            // Joins helpPath and filename with exactly one slash between them. With helpPath
            // "/doc" and a file name "a.htm", the URL is "/doc/en/a.htm".
            if (info.helpPath.endsWith("/") || filename.indexOf("/") == 0)
                url = new StringBuffer().append(info.helpPath).append(filename).toString();
            else
                url = new StringBuffer().append(info.helpPath).append("/").append(filename).toString();
        } else
            url = "http://www.reportvendor.example/manualsrv/en/userguide/vwrpt_dhtml.htm";
        // Naming the window 'help' makes repeated help clicks reuse one browser window instead of
        // opening new ones.
        return new StringBuffer().append("window.open('").append(url).append("','help',")
                .append("'toolbar=no,location=no,directories=no,menubar=no,status=no,scrollbars=yes,resizable=yes,")
                .append("width=480,height=560').focus();").toString();
    }

	/*
	 *<p> Dynamic HTML viewer support class. <p>
	 */

	/**
	 * Pixel height of the given number of rows, one line of 12-point Verdana each. With a line
	 * height of 15, three rows give 45.
	 */
	int heightForRows(int rows) {
		return rows * getFontMetrics(FontSets.getFont("Verdana", 0, 12)).getHeight();
	}

	/**
	 * Returns true when the report has no page security. Otherwise returns true only if the node's
	 * page is one of the pages in info; an empty page list gives false.
	 */
	boolean isPageAllowed(RptRuntimeInfo info, TOCNode node) {
		boolean dbFlag = false;
		if (info.htmlInfo.engine.hasPageSecurity()) {
			int[] pages = info.getPages();
			for (int i = 0; i < pages.length; i++)
				if (pages[i] == node.getPage()) {
					dbFlag = true;
					break;
				}
		} else
			dbFlag = true;
		return dbFlag;
	}

	/**
	 * Writes the crosstab properties dialog. beginDialog opens the dialog div and returns the
	 * indent inside it, which the closing i-- undoes. When the dialog is hidden, only the empty
	 * frame and its closing tag are written.
	 */
	public StringBuffer getPropCross(RptRuntimeInfo info, String sfx, int i)
	{
		StringBuffer sb = new StringBuffer(1024);

		String propTab[] = new String[0];

		boolean isVisible = info.getGroupDialog().isShow(25);
		Point p = getDialogLocation(info, 536, 239);
		i = beginDialog(info, sfx, i, DHTMLConstant.DLGNAMES[25], p.y, p.x, 536, 239, "&nbsp;Crosstab&nbsp;Properties", isVisible?"block":null, sb);

		if (isVisible)
		{
			String selCombo = info.propSelCombo();
			String inputTextBoxBlur = info.propTFBlur();
			String inputTextBoxKeyup = info.propTFKeyup();
			String pre = new StringBuffer().append("changeByBtn('").append("connect").append("','").append(89).append('&').append("ty").append('=').append(1).append('&').append("hd").append('=').toString();

			PropertyInfo prop = getPropertyInfo("HorizontalGap", info);
			int top = 32, left1 = 12, left2 = 100, width2 = 140;
			label(info, sfx, i, top, left1, left2, "HorizontalGap:", sb);
			addTextField(sfx, i, top, left2 + left1, width2, prop.value.toString(), prop.name, inputTextBoxBlur, inputTextBoxKeyup, sb);

			prop = getPropertyInfo("VerticalGap", info);
			left1 = 280; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "VerticalGap:", sb);
			addTextField(sfx, i, top, 370, width2, prop.value.toString(), prop.name, inputTextBoxBlur, inputTextBoxKeyup, sb);

			prop = getPropertyInfo("Hasborder", info);
			top = 64; left1 = 12; left2 = 80; width2 = 130;
			label(info, sfx, i, top, left1, left2, "Hasborder:", sb);
			drawSmallCombo(info, sfx, i, top, 102, width2, prop, sb);

			prop = getPropertyInfo("BorderColor", info);
			left1 = 280; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "BorderColor:", sb);
			drawColorCombo(info, sfx, i, top, 370, width2, null, prop, sb);

			prop = getPropertyInfo("SuppressRowHeader", info);
			top = 96; left1 = 12; left2 = 145; width2 = 150;
			label(info, sfx, i, top, left1, left2, "SuppressRowHeader:", sb);
			String caption = "";
			selectBox(sfx, i, top + 32, 102, width2, prop.name, caption, prop.valueList, ((Integer)prop.value).intValue(), "", selCombo, sb);

			prop = getPropertyInfo("SuppressColumnHeader", info);
			left1 = 280; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "SuppressColumnHeader:", sb);
			selectBox(sfx, i, top + 32, 370, width2, prop.name, caption, prop.valueList, ((Integer)prop.value).intValue(), "", selCombo, sb);

			prop = getPropertyInfo("BlockGap", info);
			top = 160; left1 = 12; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "BlockGap:", sb);
			addTextField(sfx, i, top, 102, width2, prop.value.toString(), prop.name, inputTextBoxBlur, inputTextBoxKeyup, sb);

			String okCaption = info.propOK(DHTMLConstant.DLGNAMES[25]);
			String cancelCaption = info.propCancel(DHTMLConstant.DLGNAMES[25]);
			String helpCaption = "";

			// The button row starts at top 199 (160 + 39). Buttons are 80 wide at lefts 80, 228
			// and 376.
			top += 39; left1 = 80; width2 = 80;
			button(sfx, i, top, left1, width2, 22, "", "Submit1", "OK", okCaption, sb);
			left1 += 148;
			button(sfx, i, top, left1, width2, 22, "", "Submit1", "Cancel", cancelCaption, sb);
			left1 += 148;
			button(sfx, i, top, left1, width2, 22, "", "Submit2", "Help", helpCaption, sb);
		}

		i--;
		indent(sb, sfx, i);
		sb.append("</div>");

		return sb;
	}

	/**
	 * Writes a toolbar button as a div with an image inside. The built-in
	 * menuOn/menuOff/btnDown/btnUp handlers always run first, and caller handlers follow after a
	 * ';'. The indent is raised for the inner image and lowered again before the closing div.
	 */
	public void toolbarButton(String beanName, String sfx, int indent, int left, int top, String onmouseover, String onmouseout, boolean inUse,
								String onclick, String onmousedown, String onmouseup, String id, String icon, String anchor, StringBuffer sb)
	{
		RptRuntimeInfo info = getRuntimeInfo(beanName);

		indent(sb, sfx, indent++);
		sb.append("<div ");
		if (id != null)
		{
			sb.append("id=\"").append(id).append("\" ");
			sb.append("name=\"").append(id).append("\" ");
		}
		sb.append("class=\"tbbtn\" style=\"left: ").append(left).append("px;");
		// A top of 0 or less writes no top, so the CSS default applies.
		if (top>0)
			sb.append("top: ").append(top).append("px;");
		// Disabled buttons are dimmed to 25% opacity. Browser 0 uses the filter syntax and
		// browsers 1 to 4 use -moz-opacity; any other value leaves the button undimmed.
		if (!inUse)
			switch (info.getBrowserName())
			{
				case 0:
					sb.append(" filter: alpha(Opacity=25);");
				break;

				case 1:
				case 2:
				case 3:
				case 4:
					sb.append(" -moz-opacity:0.25;");
				break;
			}
		sb.append("\" onmouseover=\"menuOn(this)");
		if (onmouseover!=null && onmouseover.length()>0)
			sb.append(';').append(onmouseover);
		sb.append("\" onmouseout=\"menuOff(this)");
		if (onmouseout!=null && onmouseout.length()>0)
			sb.append(';').append(onmouseout);
		sb.append('\"');
		if (onclick!=null && onclick.length()>0)
			sb.append(" onclick=\"").append(onclick).append('\"');
		sb.append(" onmousedown=\"btnDown(this)");
		if (onmousedown!=null && onmousedown.length()>0)
			sb.append(";").append(onmousedown).append(";");
		sb.append("\" onmouseup=\"btnUp(this)");
		if (onmouseup!=null && onmouseup.length()>0)
			sb.append(";").append(onmouseup);
		sb.append("\">");

		// The image sits at 1,1 inside the button div.
		imageButton(info, sfx, indent, null, 1, 1, true, anchor, icon, null, sb);

		indent--;
		indent(sb, sfx, indent);
		sb.append("</div>");
	}

	/**
	 * Lays out the Agg1 to Agg3 boxes in the orientation fieldset. The report's current object
	 * must be a JetRptCrosstab. A null buffer gets a new one.
	 */
	public StringBuffer getCrossOrientation(RptRuntimeInfo info, String sfx, int i, StringBuffer sb)
	{
		if (sb==null)
			sb = new StringBuffer(512);
		JetRptCrosstab sb4Temp = (JetRptCrosstab)info.designInfo.curObj;
		boolean vertical = sb4Temp.verticalLayout.get();
		int boundary = sb4Temp.boundaryValue.get();

		indent(sb, sfx, i++);
		sb.append("<fieldset id=\"").append("crossOrient")
			.append("\" class=\"fieldsetblock\" style=\"top: 15px; left: 249px; width: 260px; height: 86px;\">");
		indent(sb, sfx, i);
		int top = 5, left1 = 3, left2 = 80;
		label(info, sfx, i, top, left1, left2, "&nbsp;Agg1", null, null, null, null, -1, null, true, sb);

		// Vertical layout stacks Agg2 under Agg1. Agg3 goes beside Agg1 when boundary is 2,
		// otherwise third in the column at top 55.
		if (vertical)
		{
			top = 30; left1 = 3;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg2", null, null, null, null, -1, null, true, sb);
			top = boundary==2 ? 5 : 55; left1 = boundary==2 ? 86 : 3;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg3", "Agg3", null, null, null, -1, null, true, sb);
		}
		else
		{
			// Horizontal layout puts Agg2 beside Agg1. Agg3 goes under Agg1 when boundary is 2,
			// otherwise in a third column at left 169.
			top = 5; left1 = 86;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg2", null, null, null, null, -1, null, true, sb);
			top = boundary==2 ? 30 : 5; left1 = boundary==2 ? 3 : 169;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg3", "Agg3", null, null, null, -1, null, true, sb);
		}

		i--;
		indent(sb, sfx, i);
		sb.append("</fieldset>");

		return sb;
	}

	/**
	 * Writes the insert/format section dialog. The caption says Insert when the dialog is in insert mode
	 * and Format otherwise.
	 */
	public StringBuffer getInsertSection(RptRuntimeInfo info, String sfx)
	{
		StringBuffer sb = new StringBuffer(4096);
		int i = 0;
		String obEvts[] = new String[]{ info.secPosClk(), info.secPosClk() };
		String obNames[] = new String[]{ "Before", "After" };
		String obNames2[] = new String[]{ "position", "position" };

		String OKCMDNams = DHTMLConstant.DLGNAMES[33];
		String secName = "";
		DialogInfo dlgInfo =info.getGroupDialog();
		Point p = getDialogLocation(info, 272, 144);
		// Maps section codes 513 to 519 to the command sent by the Properties button. Any other
		// code keeps DLGNAMES[33] and shows no section name.
		switch(dlgInfo.endIdx)
		{
			case 513:
				OKCMDNams = DHTMLConstant.DLGNAMES[28];
				secName = "Report Header";
			break;

			case 514:
				OKCMDNams = DHTMLConstant.DLGNAMES[30];
				secName = "Page Header";
			break;

			case 515:
				OKCMDNams = DHTMLConstant.DLGNAMES[32];
				secName = "Group Header";
			break;

			case 516:
				OKCMDNams = DHTMLConstant.DLGNAMES[29];
				secName = "Report Footer";
			break;

			case 517:
				OKCMDNams = DHTMLConstant.DLGNAMES[31];
				secName = "Page Footer";
			break;

			case 518:
				OKCMDNams = DHTMLConstant.DLGNAMES[28];
				secName = "Group Footer";
			break;

			case 519:
				OKCMDNams = DHTMLConstant.DLGNAMES[33];
				secName = "Detail";
			break;
		}

		String secCaption = dlgInfo.insertMode ? new StringBuffer().append("Insert&nbsp;Section&nbsp;-&nbsp;").append(secName).toString() :
							new StringBuffer().append("Format&nbsp;Section&nbsp;-&nbsp;").append(secName).toString();
		i = beginDialog(info, sfx, i, DHTMLConstant.DLGNAMES[11], p.y, p.x, 272, 144, secCaption, dlgInfo.isShow(11) ? "block" : "none", true, "divDialog", sb);

		int top = 28, left = 12, width = 125, height = 56;
		String caption = "Position";
		// showAxis selects "After", otherwise "Before" is selected.
		radioGroup(sfx, i, top, left, width, height, caption, obNames, obNames2, obNames, dlgInfo.showAxis? 1 : 0, obEvts, sb, info);

		String OKCaption = "OK", cancelCaption = "Cancel", helpCaption = "Help";
		String okCaption = info.showPropDlg(OKCMDNams);
		String advStyle = info.showStyleDlg(null);
		String advCaption = "Properties";
		String imgSrc1 = "Style";

		// The side buttons sit at tops 28 and 65, the separator at 100 and the bottom row at 111.
		// The bottom row buttons are 80 wide at lefts 10, 95 and 180.
		top = 28; left = 180;
		button(sfx, i, top, left, 80, "", "Submit1", advCaption, okCaption, sb);
		top += 37; left = 180;
		button(sfx, i, top, left, 80, "", "Submit1", imgSrc1, advStyle, sb);
		top += 35;
		horizontalLine(sfx, i, top, sb);
		top += 11; left = 10;
		button(sfx, i, top, left, 80, "", "Submit0", OKCaption, info.getFldOK(DHTMLConstant.DLGNAMES[11]), sb);
		left = 95;
		button(sfx, i, top, left, 80, "", "Submit1", cancelCaption, info.dlgCancel(DHTMLConstant.DLGNAMES[11]), sb);
		left = 180;
		button(sfx, i, top, left, 80, "", "Submit2", helpCaption, getHelpAction(info, 170), sb);

		i--;
		indent(sb, sfx, i);
		sb.append("</div>");

		return sb;
	}

	// button with class
	void button(String sfx, int i, int top, int left, int width, String id, String name, String caption, String ev, StringBuffer sb) {
		button(sfx, i, top, left, width, 0, id, name, caption, ev, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, String ev, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, ev, true, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, String ev, boolean enabled, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, 0, null, null, ev, enabled, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor, String cursor,
							String ev, boolean enabled, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, bwidth, bcolor, cursor, ev, enabled, true, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor,
							String cursor, String ev, boolean enabled, boolean useClass, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, bwidth, bcolor, cursor, ev, enabled, useClass, null, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor,
							String cursor, String ev, boolean enabled, boolean useClass, String backColor, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, bwidth, bcolor, cursor, ev, enabled, useClass, backColor, null, sb);
	}

	/**
	 * Every text value is written unescaped inside double quotes, so callers must pass text
	 * without a double quote. Null or blank values leave their attribute out, and a height or
	 * border width of 0 or less is omitted.
	 */
	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor,
							String cursor, String ev, boolean enabled, boolean useClass, String backColor, String alt, StringBuffer sb) {
		indent(sb, sfx, i);
		sb.append("<input type=\"button\" ");

		if (useClass)
			sb.append("class=\"button\" ");
		sb.append("style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: ").append(width).append("px;");
		if (height>0)
			sb.append(" height: ").append(height).append("px;");
		if (bwidth>0)
			sb.append(" border: ").append(bwidth).append("px;");
		if (bcolor != null && bcolor.trim().length() > 0)
			sb.append(" solid ").append(bcolor).append(';');
		if (cursor != null && cursor.trim().length() > 0)
			sb.append(" cursor: ").append(cursor).append(';');
		if (backColor != null && backColor.trim().length() > 0)
			sb.append(" background-color: ").append(backColor).append(';');

		sb.append('\"');
		if (name!=null && name.trim().length()>0)
			sb.append(" name=\"").append(name).append('\"');
		if (id!=null && id.trim().length()>0)
			sb.append(" id=\"").append(id).append('\"');
		if (caption != null && caption.trim().length() > 0)
			sb.append(" value=\"").append(caption).append('\"');
		if (alt != null && alt.trim().length() > 0)
			sb.append(" title=\"").append(alt).append('\"');
		if (!enabled)
			sb.append(" disabled");
		if (ev != null && ev.trim().length() > 0)
			sb.append(" onclick=\"").append(ev).append('\"');
		sb.append(">");
	}

	/**
	 * @param beanName name used to look up the runtime info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param left position of this button
	 * @param onmouseover onmouseover event attached to this image button
	 * @param onmouseout onmouseout event attached to this image button
	 * @param inUse Whether this button is 'enabled'
	 * @param onclick onclick event attached to this image button
	 * @param id This button's id
	 * @param sb String buffer to be outputed to
	 */
	public void toolbarButton(String beanName, String sfx, int i, int left, String onmouseover, String onmouseout, boolean inUse,
								String onclick, String id, String icon, String anchor, StringBuffer sb) {
		// Delegates with no extra mousedown or mouseup handler.
		toolbarButton(beanName, sfx, i, left, onmouseover, onmouseout, inUse, onclick, null, null, id, icon, anchor, sb);
	}

	/**
	 * @param beanName name used to look up the runtime info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param left position of this button
	 * @param onmouseover onmouseover event attached to this image button
	 * @param onmouseout onmouseout event attached to this image button
	 * @param inUse Whether this button is 'enabled'
	 * @param onclick onclick event attached to this image button
	 * @param onmousedown onmousedown event attached to this image button
	 * @param onmouseup onmouseup event attached to this image button
	 * @param id This button's id
	 * @param sb String buffer to be outputed to
	 */
	public void toolbarButton(String beanName, String sfx, int i, int left, String onmouseover, String onmouseout, boolean inUse,
								String onclick, String onmousedown, String onmouseup, String id, String icon, String anchor, StringBuffer sb) {
		// A top of 0 writes no top position.
		toolbarButton(beanName, sfx, i, left, 0, onmouseover, onmouseout, inUse, onclick, onmousedown, onmouseup, id, icon, anchor, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param enabled Whether this button is 'enabled'
	 * @param sb StringBuffer to be outputed to
	 */
	void imageButton(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, boolean enabled, String alt, String ev, String cssClass, StringBuffer sb) {
		// Width and height of 0 are passed on to imageButton.
		imageButton(info, sfx, i, name, top, left, 0, 0, enabled, alt, ev, cssClass, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param w width of this button
	 * @param h height of this button
	 * @param enabled Whether this button is 'enabled'
	 * @param sb StringBuffer to be outputed to
	 */
	void imageButton(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int w, int h, boolean enabled, String alt, String ev, String bgcolor, StringBuffer sb) {
		// Passes no icon on to iconButton.
		iconButton(info, sfx, i, name, top, left, w, h, enabled, alt, null, ev, bgcolor, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param width width of this button
	 * @param height height of this button
	 * @param enabled Whether this button is 'enabled'
	 * @param sb StringBuffer to be outputed to
	 */
	void iconButton(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int width, int height, boolean enabled, String alt, String icon, String ev, String bgcolor, StringBuffer sb) {
		// Always passes true for useClass.
		imageButton(info, sfx, i, name, top, left, width, height, true, enabled, alt, icon, ev, bgcolor, sb);
	}

	void writeTocNode(StringBuffer sb, String sfx, int i, TOCNode parent, RptRuntimeInfo info, String url, int depth, boolean isReady) {
		int count = ((Node)parent).getNodeCount();
		// A group node that is ready gets no wrapper of its own. Its children are written straight
		// into the current level, so an empty group writes nothing at all.
		if (isReady && parent.getImg().endsWith("group.gif")) {
			if(count > 0) writeTOCChildren(sb, sfx, i, parent, info, url, depth);
			return;
		}

		String uri = "";
		if (parent.getAnchor() != null)
			uri = new StringBuffer().append(info.getUri()).append('?').append("op").append('=').append(31).append('&')
					   .append("pn").append('=').append(getPage(info, parent)).append('&')
					   .append("val").append('=').append(URLEncoder.encode(parent.getAnchor())).toString();

		if(count > 0)
		{
			indent(sb, sfx, i++);
			sb.append("<div id=1 ");
			TOCNode curNd = (TOCNode)((Node)parent).getNode(0);
			// child=0 marks a node whose first child is a group without a TOC anchor.
			if (curNd.getImg().endsWith("group.gif") && !curNd.getTocAnchor())
				sb.append(" child=0 ");
			// Only nodes at depth 2 or less start out visible. Deeper levels are hidden until
			// expanded.
			if (depth > 2)
				sb.append("style=\"display:none\" ");
			sb.append("class=toclabel>");
		}
		else
		{
			indent(sb, sfx, i++);
			sb.append("<div id=3");
			if(depth > 2)
				sb.append(" style=\"display:none\"");
			sb.append(">");
		}

		if(count > 0)
		{
			indent(sb, sfx, i++);
			sb.append("<label id=toclabel onclick=\"clickTreeNode('").append(uri).append("', this, event)\"")
				.append(" ondblclick=\"clickTreeNode('").append(uri).append("', this, event)\"");
			sb.append(">");
		}
		else
		{
			i--;
			indent(sb, sfx, i);
			sb.append("<label id=toclabel");
			sb.append(" style=\"cursor: pointer;\"");
			sb.append(" onclick=\"clickTreeNode('").append(uri).append("', this, event)\"")
				.append(" ondblclick=\"clickTreeNode('").append(uri).append("', this, event)\">");
		}
		if(parent.getImg() != null)
			sb.append("<img style=\"cursor:default;\" align=\"middle\" src=\"").append(getImgSrc(info, parent.getImg())).append("\">&nbsp;");
		if (isReady && parent.getImg().endsWith("group.gif"))
		{
			sb.append(replace(JResource.getDHTMLTag("GROUP_BY"), ' ', "&nbsp;")).append("&nbsp;");
			sb.append(escapeHtml(parent.getName())).append(":&nbsp;");
			// Escaping must run before spaces become "&nbsp;", or the entity's ampersand would be
			// escaped too. With hasHeader the value is first converted from ISO8859-1 to
			// Encoding.getEncoding().
			String value = info.hasHeader? replace(escapeHtml(cover(parent.getValue(), "ISO8859-1", Encoding.getEncoding())), ' ', "&nbsp;") : replace(escapeHtml(parent.getValue()), ' ', "&nbsp;");
			sb.append(value);
		}
		else if(parent.getImg().endsWith("sum.gif"))
		{
			sb.append(escapeHtml(parent.getName())).append(":&nbsp;");
			TOCNode nd = parent;
			String nm = nd.getName(), exp = "";
			while(((Node)nd).getParent()!=null)
			{
				TOCNode pd = (TOCNode)((Node)nd).getParent();
				exp = exp.length()>0 ? new StringBuffer().append(nd.getValue()).append('\u0010').append(exp).toString() : nm.substring(nm.indexOf(" of ")+4);
				nd = pd;
			}
			sb.append(replace(escapeHtml(parent.getValue()), ' ', "&nbsp;"));
			// The formatted summary is shown in parentheses only when summaries exist and one is
			// stored under the key. It is formatted with the node's pattern and the report's
			// locale and time zone.
			if (info.htmlInfo.groupValueMap.size()>0)
			{
				String pattern = parent.getFormat();
				Locale locale = info.htmlInfo.engine.getLocale();
				TimeZone tzone = info.htmlInfo.engine.getTimeZone();
				DbValue dbValue = (DbValue)info.htmlInfo.groupValueMap.get(exp);
				if (dbValue != null)
				{
					DbValueFormat iFormat = ReportFormat.getOneFormat(dbValue.getSqlType(), pattern, locale, tzone);
					sb.append('(').append(replace(escapeHtml(iFormat.format(dbValue)), ' ', "&nbsp;")).append(')');
				}
			}
		}
		else
		{
			String nameVal = "";
			if (info.tocGroupbyNameVisible)
				nameVal = (nameVal = parent.getName()) == null ? "" : new StringBuffer().append(nameVal).append(": ").toString();

			String value = info.hasHeader? cover(parent.getValue(), "ISO8859-1", Encoding.getEncoding()) : parent.getValue();
			sb.append(replace(escapeHtml(new StringBuffer().append(nameVal).append(value).toString()), ' ', "&nbsp;"));
		}
		sb.append("</label>");

		if(count > 0)
			writeTOCChildren(sb, sfx, i, parent, info, url, depth + 1);

		i--;
		indent(sb, sfx, i);
		sb.append("</div>");
	}

	void imageButton(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int width, int height, boolean useClass, boolean imgEnabled, String alt, String icon, String ev, String bgcolor, StringBuffer sb)
	{
		// Always passes true for hasborder and "imgbtn" as the CSS class.
		imageButton(info, sfx, i, name, top, left, width, height, true, imgEnabled, alt, icon, ev, bgcolor, "imgbtn", sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param w width of this button
	 * @param h height of this button
	 * @param imgEnabled Whether this button is 'enabled'
	 * @param cssClass cssClass used for this button
	 * @param sb StringBuffer to be outputed to
	 */
	void imageButton(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int w, int h, boolean hasborder, boolean imgEnabled, String alt, String icon, String ev, String bgcolor, String cssClass, StringBuffer sb)
	{
		imageButton(info, sfx, i, name, top, left, w, h, true, imgEnabled, alt, icon, ev, bgcolor, cssClass, null, null, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param w width of this button
	 * @param h height of this button
	 * @param imgEnabled Whether this button is 'enabled'
	 * @param cssClass cssClass used for this button
	 * @param sb StringBuffer to be outputed to
	 */
	void imageButton(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int w, int h, boolean border, boolean imgEnabled, String alt, String icon, String ev, String bgcolor, String cssClass, String imgHover, String imgOut, StringBuffer sb) {
		// Always passes true for border and null for the remaining optional values.
		imageButton(info, sfx, i, name, top, left, w, h, true, imgEnabled, alt, icon, ev, bgcolor, cssClass, null, null, null, null, sb);
	}

    /**
     * This emits a select sized to 98% of its container. The option whose position equals
     * defaultIdx is marked selected, so an index outside the list selects none. Handlers that are
     * null or only whitespace are left out, and onFocus always gets a trailing semicolon.
     */
    void selectCombo(String scriptName, int scripttab, String cmbName,
                   String[] eleNames, int defaultIdx, String onChnage, String onFocus, StringBuffer buf) {
            indent(buf, scriptName, scripttab);
            buf.append("<select").append(" id=\"").append(cmbName).append("\"");
            buf.append("   style=\"width : 98%;\"");
            if (onChnage != null && onChnage.trim().length() > 0) {
                buf.append(" onchange=\"").append(onChnage).append("\"");
            }
            if (onFocus != null && onFocus.trim().length() > 0) {
                buf.append(" onfocus=\"").append(onFocus).append(";\"");
            }
            buf.append(">");
            // A null eleNames is checked on every pass and yields an empty select.
            for (int i = 0; eleNames != null && i < eleNames.length; i++) {
                indent(buf, scriptName, scripttab);
                buf.append("<option");
                if (defaultIdx == i) {
                    buf.append(" selected");
                }
                buf.append('>').append(eleNames[i]).append("</option>");
            }
            // Only the local copy is decremented, so the closing tag sits one level out from the
            // options. The caller's level is unchanged.
            scripttab--;
            indent(buf, scriptName, scripttab);
            buf.append("</select>");
        }

        /**
         * left is always written. top, width and height are written only when positive, so zero or
         * negative values leave them to the CSS class. For example, xpos 5, ypos 0, width 16,
         * height 0 gives "left: 5px; width: 16px;".
         */
        void imageButton(RptRuntimeInfo runtime, String scriptName, int scripttab, String imgName,
                           int xpos, int ypos, int width, int height, boolean visible, boolean enabled,
                           String title, String cursor, String src, String onClick, String css,
                           String onMouseUp, String onMouseDown, String onMouseOver, String onMouseOut,
                           StringBuffer buf) {
            indent(buf, scriptName, scripttab);
            buf.append("<img ");
            if (imgName != null) {
                buf.append("id=\"").append(imgName).append("\" ");
            }
            buf.append("class=\"").append(css).append("\" style=\"left: ").append(xpos).append("px;");
            if (ypos > 0) {
                buf.append(" top: ").append(ypos).append("px;");
            }
            if (width > 0) {
                buf.append(" width: ").append(width).append("px;");
            }
            if (height > 0) {
                buf.append(" height: ").append(height).append("px;");
            }
            buf.append(" display: ").append(visible ? "block" : "none").append(";");
            // The disabled look depends on the browser code: 0 gets a Gray filter and 1 to 4 get a
            // gray background. Other codes get no disabled styling.
            if (!enabled) {
                switch (runtime.getBrowserName()) {
                    case 0:
                       buf.append(" filter: Gray();");
                       break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                       buf.append(" background-color: gray;");
                       break;
                }

            }
            
            if (cursor != null && cursor.trim().length() > 0) {
                buf.append(" cursor:").append(cursor);
            }

            // The quote written first here closes the style attribute, and each later segment
            // opens with the quote that closes the previous attribute. Keep this order, or the
            // attribute quotes in the tag no longer pair up.
            buf.append("\" src=\"").append(src);
            if (title != null && title.length() > 0) {
               buf.append("\" title=\"").append(title);
            }

            // This closes the quote left open by src, or by title when a title was written.
            buf.append("\" border=\"0\"");

            if (onClick != null && onClick.length() > 0) {
               buf.append(" onclick=\"").append(onClick).append('"');
            }
            if (onMouseDown != null && onMouseDown.length() > 0) {
               buf.append(" onmousedown=\"").append(onMouseDown).append('"');
            }

            if (onMouseUp != null && onMouseUp.length() > 0) {
               buf.append(" onmouseup=\"").append(onMouseUp).append('"');
            }

            if (onMouseOver != null && onMouseOver.length() > 0) {
               buf.append(" onmouseover=\"").append(onMouseOver).append('"');
            }

            if (onMouseOut != null && onMouseOut.length() > 0) {
               buf.append(" onmouseout=\"").append(onMouseOut).append('"');
            }
            switch (runtime.getBrowserName()) {
               case 1:
               case 2:
               case 3:
               case 4:
                   buf.append(" disabled");
                   break;
           }

            buf.append('>');
        }

        /**
         * When eventName is the literal "Y", the bare property names are used. Otherwise Max and
         * Min take eventName as a prefix and AxisIncrement takes it as a suffix. For example, "X"
         * gives "XMaxValue", "XMinValue" and "AxisIncrementX". The three rows sit at top 12, 44
         * and 76, 32px apart.
         */
        void axisScaleProperties(RptRuntimeInfo runtime,
                      String scriptName, int scrTab,
                       JRObjectTemplate tl,
                      String eventTitle, String eventName,
                      StringBuffer buf) {
          // The runtime is primed with eventTitle for the combo, blur and keyup handlers before
          // any field is drawn.
          runtime.propSelCombo(eventTitle);
          runtime.propTFBlur(eventTitle);
          runtime.propTFKeyup(eventTitle);

          PropertyInfo pop = getPropertyInfo(eventName == "Y" ? "MaxValue" : eventName + "MaxValue",
                                             runtime, tl);
          label(runtime, scriptName, scrTab, 12, 12, 85, "MaxValue:", null,
                buf);
          drawNumberCombo(runtime, scriptName, scrTab, 12, 90, 140, null, pop, buf);
          PropertyInfo popMin = getPropertyInfo(eventName == "Y" ? "MinValue" :
                                                eventName + "MinValue", runtime,
                                                tl);

          label(runtime, scriptName, scrTab, 44, 12, 85, "MinValue:", null,
                buf);

          drawNumberCombo(runtime, scriptName, scrTab, 44, 90, 140, null, popMin, buf);

          PropertyInfo popInc = getPropertyInfo(eventName == "Y" ? "AxisIncrement" :
                                                "AxisIncrement" + eventName, runtime,
                                                tl);

          label(runtime, scriptName, scrTab, 76, 12, 85, "AxisIncrement:",
                null, buf);

          drawNumberCombo(runtime, scriptName, scrTab, 76, 110,
                         120,
                         null, popInc, buf);
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top, int width,
                                             int height) {
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, width, height);
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top, int width,
                                             int height, boolean visible, String bkColor) {
            // The runtime info is looked up once for the call and twice more while building the
            // URL. All three lookups use the same sessionID.
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, width, height,
                                    visible, bkColor, null,
                                    new StringBuffer().append(getRuntimeInfo(sessionID).getUri())
                                    .append('?').append("op").append('=').append(32)
                                    .append('&').append("pn").append('=')
                                    .append(getRuntimeInfo(sessionID).getPageNumber()).toString());
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top,
                                             int availibleHeight) {
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, availibleHeight);
        }

        public StringBuffer getReportBrowser(String sessionID, String ID, int index,
                                             int left, int top, int width,
                                             int height, String targetName,
                                             String rptURL) {
            return getReportBrowser(getRuntimeInfo(sessionID), ID, index, left, top, width, height,
                                    targetName, rptURL);
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime,
                                             String ID, int index,
                                             int left, int top,
                                             int availibleHeight) {
            // The TOC width is subtracted only when the TOC is both enabled and visible. For
            // example, canvasWidth 800 with fixedWidth 200 gives 600, and 800 when either flag is
            // off.
            return getReportBrowser(runtime, ID, index, left, top,
                                    runtime.canvasWidth - (runtime.tocEnabled && runtime.tocVisible?
                                                           runtime.fixedWidth:0),
                                    availibleHeight);
        }

        /**
         * This returns a fresh buffer holding a 6px-wide bar fixed at left 0. It starts hidden,
         * with z-index 1001 to keep it above the page content.
         */
        public StringBuffer getVSplitbar(String scriptName, int scripttab,
                                           int top, int availibleHeight) {
            StringBuffer buf = new StringBuffer();
            indent(buf, scriptName, scripttab);
            buf.append("<div id=\"spliter\" style=\"position: absolute; top: ").append(top).
                    append("px; left: ").append(0).append("px; width: ").append(6).
                    append("px; height: ").append(availibleHeight).append(";");
                    buf.append(" border-top: #cccccc 2px outset; border-left: #cccccc 2px outset; border-right: #cccccc 2px outset;")
                    .append(" border-bottom: #cccccc 2px outset; z-index: 1001; display: none;");
            buf.append("\"></div>");
            return buf;
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime,
                                             String ID, int index,
                                             int left, int top, int width,
                                             int height) {
            // The frame source is the runtime URI with op=32 and the current page index. A URI
            // "/rpt" with index 3 gives "/rpt?op=32&pn=3".
            StringBuffer uri = new StringBuffer();
            uri.append(runtime.getUri());
            uri.append('?').append("op").append('=').append(32)
                    .append('&').append("pn").append('=').append(runtime.getPageNumber());

            return getReportBrowser(runtime, ID, index, left, top, width, height, null, uri.toString());
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime, String ID,
                                             int index, int left, int top,
                                             int width,
                                             int height, boolean visible,
                                             String bkColor) {
            StringBuffer uri = new StringBuffer();
            uri.append(runtime.getUri());
            uri.append('?').append("op").append('=').append(32)
                    .append('&').append("pn").append('=').append(runtime.getPageNumber());

            return getReportBrowser(runtime, ID, index, left, top, width, height, visible,
                                    bkColor, null, uri.toString());
        }

        /**
         * With frames off, the report is inlined into a scrolling div together with its two
         * stylesheets. With frames on, an iframe loads rptURL instead, or "report.htm" when rptURL
         * is null or empty. In both branches the element id falls back to "report" when targetName
         * is null or empty.
         */
        public StringBuffer getReportBrowser(RptRuntimeInfo runtime, String ID,
                                             int index, int left, int top,
                                             int width,
                                             int height, boolean visible,
                                             String bkColor,
                                             String targetName,
                                             String rptURL) {
            StringBuffer buf = new StringBuffer(1024);
            comment(buf, ID, index, "Report browser");
            indent(buf, ID, index);

            if (!runtime.useFrames) {
                // This rule is emitted ahead of the stylesheet links so that .pageStyle content
                // starts hidden.
                buf.append("<style> .pageStyle{display:none;} </style>");
                buf.append("<link id=\"reportpagecss\" rel=\"stylesheet\" type=\"text/css\" href=\"").append(runtime.getUri() + "/" +
                            runtime.getRptCss(true)).append(
                            "\"></link>").append(
                            "<link id=\"reportDynamicCss\" rel=\"stylesheet\" type=\"text/css\" href=\"")
                            .append(runtime.getUri() + "/" +
                                    runtime.getDynamicCss()).append("\"></link>");
                buf.append("<div id=\"").append(!(targetName == null || targetName.length() == 0) ? targetName : "report").append(
                        "\" style=\"overflow:");
                // Only scrollOffset 0, 1 and 2 map to a value. Any other value leaves "overflow:"
                // empty.
                switch (runtime.scrollOffset) {
                case 0:
                    buf.append("auto");
                    break;
                case 1:
                    buf.append("scroll");
                    break;
                case 2:
                    buf.append("hidden");
                    break;
                }
                buf.append(
                        ";position: absolute; left: ").append(left).append(
                        "px; top: ").append(top).append("px; width: ").append(width).append(
                        "px; height:").append(height)
                        .append("px;display:").append(visible ? "block" : "none")
                        .append(";background-color:").append(bkColor).append("; border:2px inset #eeeeee;\" oncontextmenu=\"return(contextMenu(event));\">");
                // The page body is rendered here, inside the div. That is why this branch never
                // needs rptURL.
                buf.append(getReportBodyForNoFrame(runtime, ID, index).toString())
                        .append("</div>");

            } else {
                buf.append("<iframe id=\"").append((targetName == null
                                || targetName.length() == 0)? "report": targetName).append(
                        "\" style=\"position: absolute; left: ")
                        .append(left).append("px; top: ").append(top).append("px; width: ")
                        .append((width == -1 ? (runtime.getBrowserName() == 0 ? "100%": "650px") : width + "px"))
                        .append("; height: ").append((height == -1 ? (runtime.getBrowserName() == 0 ? "100%": "600px") : height + "px"))
                        .append(";display:").append(visible ? "block" : "none")
                        .append(";background-color:").append(bkColor)
                        .append("\" src=\"").append((rptURL == null ||  rptURL.length() == 0) ? "report.htm" : rptURL)
            			.append("\" frameBorder=\"1\" atomicselection=\"no\" allowTransparency='true'></iframe>");
            }
            return buf;
        }

        /**
         * This returns an empty string when the session has no runtime info. The 18x18 sort button
         * passes ri.isSortLocked() to toolbarBtn.
         */
        public String getPageSortBtn(String sessionID, String indentBlank,
                                     int indentSize) {
            RptRuntimeInfo ri = getRuntimeInfo(sessionID);
            if (ri != null) {
                StringBuffer buf = new StringBuffer(128);
                indent(buf, indentBlank, indentSize);
                buf.append(toolbarBtn("showSortPanel()",
                                      getImgSrc(ri, "sort.gif"), "Sort",
                                      "sortBtn", ri.isSortLocked(), 18, 18));
                return buf.toString();
            }
            else {
                return "";
            }
        }

        public StringBuffer getReportBrowser(RptRuntimeInfo runtime,
                                             String ID, int index,
                                             int left, int top, int width,
                                             int height,
                                             String targetName,
                                             String rptURL) {
            // targetName and rptURL are not used: the default target and report URL are always taken
            return getReportBrowser(runtime, ID, index, left, top, width, height, true,
                                    "#FFFFFF", null,
                                    new StringBuffer().append(runtime.getUri()).append('?').append("op")
                                    .append('=').append(32).append('&').append("pn").append('=')
                                    .append(runtime.getPageNumber()).toString());

        }

        void getVSplitbar(String scriptName, int scripttab,
                                           String id, int left, int availibleHeight, int blankHeight, String onmousedown, StringBuffer buf) {
            indent(buf, scriptName, scripttab);
            buf.append("<div");
            if(id != null && id.length() > 0)
                buf.append(" id=\"").append(id).append('"');
            buf.append(" class=\"vsplitbar\" style=\"left: ").append(left).append("px;");

            if(availibleHeight > 0)
              buf.append(" top: ").append((availibleHeight + blankHeight)).append("px;");
             if(blankHeight > 0)
              buf.append(" height: ")
                         .append(0)
                         .append("px;");
                         buf.append("\" onmousedown=\"vsplitbardown('").append(47)
                                 .append('&').append("val")
                                 .append('=').append("');\"");


            buf.append("\"></div>");
        }

        /**
         * The frame from beginDialog is always emitted, so the final closing div always has a
         * match. The fields and buttons are drawn only while dialog 31 is shown. dinfo.dirty picks
         * both the title and which OK and Cancel scripts are bound.
         */
        public StringBuffer getPropPageFoot(RptRuntimeInfo runtime, String scriptName, int scripttab) {
           //------------ Private data -------------
           StringBuffer result = new StringBuffer(1024);
           String[] aa = new String[0];
            String onChangeScript = runtime.propSelCombo();
            String onBlurScript = runtime.propTFBlur();
            String onKeyUpScript = runtime.propTFKeyup();
           //------------- Fetch information to draw dialog -------------------
            DialogInfo dinfo = runtime.getGroupDialog();
           boolean visible = dinfo.isShow(31);
           Point loc = getDialogLocation(runtime, 564, 262);

           // Draw content
           if (visible) {
             indent(result, scriptName, scripttab);
             // parentDlg points at dialog 31 in insert mode and at dialog 11 otherwise.
             result.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('").append(dinfo.insertMode ? DHTMLConstant.DLGNAMES[31]: DHTMLConstant.DLGNAMES[11]).append("');</script>");
           }
            // Dialog frame and title
            scripttab = beginDialog(runtime, scriptName, scripttab, DHTMLConstant.DLGNAMES[31], loc.y, loc.x, 564, 262,
                  dinfo.insertMode ? "Page&nbsp;Footer&nbsp;Properties" : "Format&nbsp;Page&nbsp;Footer", visible ? "block" : null, true,
                                  "divDialog", result);

           if (visible) {
               // The top of the first tab stack picks the active tab. A value of 0 shows the
               // Format page and 1 shows the Others page, matching the two checks below.
               tabBar(runtime, scriptName, scripttab, null, 25, 10, 544, -1, new String[] {"Format",
                                "Others"}, new int[] {90, 90},
                                new String[] {"FormatPage", "OtherPage"},
                       ((IntStack) dinfo.groupList.elementAt(0)).peek(0), runtime.getTabSheetScript(0, 0), result);

                int backColorTab = beginTabPanel(runtime, scriptName, scripttab, null, 44, 10, 544, 184, result);
                // Draw format back color group
                sectionFormatPage(runtime, scriptName, backColorTab, "FormatPage",
                               ((IntStack) dinfo.groupList.elementAt(0)).peek(0) == 0,
                                                                "secPgFtBg", result);

                //-------------- Draw common propertyies -----------------
                scripttab = beginTabSheet(scriptName, backColorTab, "OtherPage",
                                         ((IntStack) dinfo.groupList.elementAt(0)).peek(0) == 1, result);

                PropertyInfo exportToCSV = getPropertyInfo("ExportToCSV",
                                                                runtime);
                label(runtime, scriptName, scripttab, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:",
                      result);

              drawSmallCombo(runtime, scriptName, scripttab, 12, 100, 130,
                                                              exportToCSV, result);

              PropertyInfo exportToXLS = getPropertyInfo("ExportToXLS",
                                                              runtime);
              label(runtime, scriptName, scripttab, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:",
                    result);

              drawSmallCombo(runtime, scriptName, scripttab, 12, 380, 150,
                                                              exportToXLS, result);

              PropertyInfo ifNoRecords = getPropertyInfo("SuppressedIfNoRecords",
                   runtime);
              label(runtime, scriptName, scripttab, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:",
                    result);

              drawSmallCombo(runtime, scriptName, scripttab, 76, 80, 150,
                                                              ifNoRecords, result);

                PropertyInfo recordLoc = getPropertyInfo("RecordLocation", runtime);
                label(runtime, scriptName, scripttab, 44, 270, 130, "Record&nbsp;location:", result);

                // recordLoc.value must be an Integer, or this cast throws ClassCastException.
                selectBox(scriptName, scripttab, 44, 380, 150, recordLoc.name,
                          null, recordLoc.valueList,
                          ((Integer)recordLoc.value).intValue(),
                          null,
                          onChangeScript, result);

                PropertyInfo propLabel = getPropertyInfo("Label", runtime);
                label(runtime, scriptName, scripttab, 76, 270, 80, "Label:", result);

              // propLabel.value must be non-null, because toString is called on it.
              addTextField(scriptName, scripttab, 76, 380, 150,
                            propLabel.value.toString(), propLabel.name, onBlurScript, onKeyUpScript,
                                 result);

                PropertyInfo suppressBlankSection = getPropertyInfo("SuppressBlankSection", runtime);
                label(runtime, scriptName, scripttab, 108, 12, 80, "Suppress&nbsp;blank&nbsp;section:", result);
                drawSmallCombo(runtime, scriptName, scripttab, 140, 80, 150,
                       suppressBlankSection, result);

                PropertyInfo suppressInLastPage = getPropertyInfo("SuppressInLastPage", runtime);
                label(runtime, scriptName, scripttab, 108, 270, 80, "Suppress&nbsp;in&nbsp;last&nbsp;page:", result);
                drawSmallCombo(runtime, scriptName, scripttab, 108, 380, 150,
                       suppressInLastPage, result);
                //-------------- Ok Cancel and Help button --------------------------------------

                scripttab--;
                indent(result, scriptName, scripttab);
                result.append("</div>");
                scripttab--;
                indent(result, scriptName, scripttab);
                result.append("</div>");
                button(scriptName, scripttab, 234, 302, 80, 22, "", "Submit1",
                                         "OK",
                    dinfo.insertMode ? runtime.fmtSecOK(DHTMLConstant.DLGNAMES[31]) : runtime.propOK(DHTMLConstant.DLGNAMES[31]), result);
                button(scriptName, scripttab, 234, 388,
                                         80, 22,
                                         "", "Submit1", "Cancel",
                                         dinfo.insertMode ? runtime.dlgCancel(DHTMLConstant.DLGNAMES[31]) : runtime.propCancel(DHTMLConstant.DLGNAMES[31]),
                                         result);

                button(scriptName, scripttab, 234, 474,
                                         80, 22,
                   "", "Submit1", "Help",
                   getHelpAction(runtime, 175),
                     result);
           }

           // This closes the dialog frame whether or not the dialog is visible.
           scripttab--;
           indent(result, scriptName, scripttab);
           result.append("</div>");
           return result;
    }

    /**
     * The summary dialog is dialog 7, built from indent level 0 with location 0,0 and size -1,-1.
     * The field combo starts at dinfo.lastIndex and the function combo at dinfo.startIdx, the
     * indexes its controls (95, 96) set.
     */
    public StringBuffer getInsertSummary(RptRuntimeInfo runtime,
                                         String scriptName) {
        //------------ Private data -------------
        StringBuffer result = new StringBuffer(4096);

        int scripttab = 0;
        String[] aa = new String[0];

        //------------- Fetch information to draw dialog -------------------

        DialogInfo dinfo = runtime.getGroupDialog();

        boolean visible=dinfo.isShow(7);
        scripttab = beginDialog(runtime, scriptName, scripttab, DHTMLConstant.DLGNAMES[7], 0, 0, -1, -1,
                             dinfo.insertMode ? "Insert&nbsp;Summary" : "Format&nbsp;Summary", visible ? "block" : "none", false,
                                    "dialog", result);

        if (visible) {

            // Apply to:
            label(runtime, scriptName, scripttab, 11, 20, 80, "Apply&nbsp;to:",
                  result);
            selectBoxEnabled(scriptName, scripttab, 9, 102,
                             180, "sumFld", "",
                             dinfo.chartNames, dinfo.lastIndex, "",
               runtime.getChgSelVal(95 + "&" + "val", 0), dinfo.insertMode,
               result);
            button(scriptName, scripttab, 9, 300, 80, "",
                   "Submit2", "Properties...", runtime.showPropDlg("dbfield"), result);

            //Function:
            horizontalLine(scriptName, scripttab, 41, result);
            label(runtime, scriptName, scripttab, 61, 20, 80, "Function:",
                  result);
            selectBoxEnabled(scriptName, scripttab, 71, 102,
                                                           180, "sumFun",
                                                           "",
                                                           sumFunctionNames, dinfo.startIdx, "",
               runtime.getChgSelVal(96 + "&" + "val", 0), dinfo.insertMode,
                                       result);
            horizontalLine(scriptName, scripttab, 111, result);
           button(scriptName, scripttab, 118, 128,
                                    80, "",
                                    "Submit0", "OK", runtime.getFldOK(DHTMLConstant.DLGNAMES[7]),
                                    result);

            button(scriptName, scripttab, 118, 214,
                                    80, "",
                                    "Submit1", "Cancel", runtime.dlgCancel(DHTMLConstant.DLGNAMES[7]),
                                    result);
           button(scriptName, scripttab, 118, 300,
                                    80, "",
                                    "Submit2", "Help", getHelpAction(runtime, 185), result);

         }
         // This closes the dialog div even when the dialog is hidden, matching beginDialog.
         scripttab--;
         indent(result, scriptName, scripttab);
         result.append("</div>");
         return result;
    }

    /**
     * Passing -1 for left, width and height leaves them out of the style, so only top is set.
     */
    int bar(String scriptName, int scripttab, String id, int top,
                   String background, int zIndex, String display, StringBuffer buf) {
       return bar(scriptName, scripttab, id, -1, top, -1, -1, background, zIndex, display, buf);

    }

    /**
     * The opening tag is indented at the caller's level, and the returned value is one deeper.
     * Children use the returned level, and the caller must close the div and step back down. left,
     * width and height appear only when positive, while top is always written. For example, left
     * 0, top 10, width 100 gives " top: 10px; width: 100px;".
     */
    int bar(String scriptName, int scripttab, String id, int left, int top, int width, int height,
                   String background, int zIndex, String display, StringBuffer buf) {
       indent(buf, scriptName, scripttab++);
        buf.append("<div id=\"").append(id).append("\" class=\"bar\"").append(" style=\"")
          .append(left > 0 ? (" left: " + left + "px;") : "")
          .append((" top: " + top + "px;"))
          .append(width > 0 ? (" width: " + width + "px;") : "")
          .append(height > 0 ? (" height: " + height + "px;") : "");
        if (background != null && background.length() > 0) {
              buf.append(" background-color: ").append(background).append(';');
        }
        if (zIndex > 0) {
              buf.append(" z-index: ").append(zIndex).append(';');
        }
        if (display != null && display.length() > 0) {
              buf.append(" display: ").append(display).append(';');

          }
          buf.append("\">");
          return scripttab;

    }

    int bar(String scriptName, int scripttab, String id, int left, int top, int width, int height,
                   String background, int zIndex, String display, String className,
                   StringBuffer buf) {
       // A null or empty class name falls back to "bar", which matches the output of the overloads
       // without a class name.
       if (className== null || className.length() <= 0) className= "bar";

       indent(buf, scriptName, scripttab++);
        buf.append("<div id=\"").append(id).append("\" class=\"").append(className)
          .append("\"")
          .append(" style=\"")
          .append(left > 0 ? (" left: " + left + "px;") : "")
          .append((" top: " + top + "px;"))
          .append(width > 0 ? (" width: " + width + "px;") : "")
          .append(height > 0 ? (" height: " + height + "px;") : "");
        if (background != null && background.length() > 0) {
              buf.append(" background-color: ").append(background).append(';');
        }
        if (zIndex > 0) {
              buf.append(" z-index: ").append(zIndex).append(';');
        }
        if (display != null && display.length() > 0) {
              buf.append(" display: ").append(display).append(';');

          }
          buf.append("\">");
          return scripttab;

    }
    /**
     * This returns the quit script held by the runtime info for this session.
     */
    public String getExitAct(String sessionID) {
       RptRuntimeInfo runtime = getRuntimeInfo(sessionID);
       return runtime.getQuitScript();
    }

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
		Point diSize = getDialogLocation(info, 564, 262);
		
		if(bFool)
		{
			indent(pageBuf, indent, bi);
			pageBuf.append("<script language=\"JavaScript\">");
			pageBuf.append("this.parentDlg=document.getElementById('");
			// dir.insertMode chooses between the section-format form of this dialog and the property
			// form. It switches the parent dialog name, the title and the OK/Cancel handlers
			// together.
			pageBuf.append(dir.insertMode ? DHTMLConstant.DLGNAMES[30] : DHTMLConstant.DLGNAMES[11]);
			pageBuf.append("');</script>");
		}
		int begIndex = 
				beginDialog(info, indent, bi, DHTMLConstant.DLGNAMES[30], 
						diSize.y , diSize.x, 564, 262, 
						dir.insertMode ? "Page&nbsp;Header&nbsp;Properties" : "Format&nbsp;Page&nbsp;Header",
						bFool ? "block" : null, true, "divDialog", pageBuf);
		
		if(bFool)
		{						
			// The selected tab comes from the top of groupList element 0: 0 shows Format and 1
			// shows Others.
			tabBar(info, indent, begIndex, 
					null, 25, 10, 544, -1, new String[]{"Format", "Others"}, new int[]{90, 90},
					new String[]{"FormatPageHeader", "OtherPageHeader"},
					((IntStack)dir.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0), pageBuf);

			
			
			int formatIndex = beginTabPanel(info, indent, begIndex, null, 44, 10, 544, 184, pageBuf);
			sectionFormatPage(info, indent, formatIndex, "FormatPageHeader", 
					((IntStack)dir.groupList.elementAt(0)).peek(0) == 0, 
					"secPgHdBg", pageBuf);
			begIndex = beginTabSheet(indent, formatIndex, "OtherPageHeader", 
					((IntStack)dir.groupList.elementAt(0)).peek(0) == 1, pageBuf);
			PropertyInfo pi = getPropertyInfo("ExportToCSV", info);
			label(info, indent, begIndex, 12, 12, 80, "Export&nbsp;to&nbsp;CSV:", pageBuf);
			drawSmallCombo(info, indent, begIndex, 12, 100, 150, pi, pageBuf);
			
			pi = getPropertyInfo("ExportToXLS", info);
			label(info, indent, begIndex, 12, 270, 80, "Export&nbsp;to&nbsp;XLS:", pageBuf);
			drawSmallCombo(info, indent, begIndex, 12, 380, 150, pi, pageBuf);
			
			pi = getPropertyInfo("SuppressedIfNoRecords", info);
			label(info, indent, begIndex, 44, 12, 80, "Suppressed&nbsp;if&nbsp;no&nbsp;records:", pageBuf);
			drawSmallCombo(info, indent, begIndex, 76, 100,  150, pi, pageBuf);

			pi = getPropertyInfo("RecordLocation", info);
			label(info, indent, begIndex, 44, 270, 130, "Record&nbsp;location:", pageBuf);
			// RecordLocation's value must be an Integer index into its valueList.
			selectBox(indent, begIndex, 44, 380, 150, pi.name, null, 
					pi.valueList, ((Integer)pi.value).intValue(), 
					null, selectScript, pageBuf);
			
			pi = getPropertyInfo("Label", info);
			label(info, indent, begIndex, 76, 270, 80, "Label:", pageBuf);
			addTextField(indent, begIndex, 76, 380, 150, pi.value.toString(), pi.name, tfBlur, tfKeyup, pageBuf);
			
			pi = getPropertyInfo("SuppressBlankSection", info);
			label(info, indent, begIndex, 108, 12, 80, "Suppress&nbsp;blank&nbsp;section:", pageBuf);
			drawSmallCombo(info, indent, begIndex, 140, 100, 150, pi, pageBuf);
			
			// These two closings end the "Others" tab page and the tab panel, in that order. The
			// buttons are then placed on the dialog itself.
			begIndex--;
			indent(pageBuf, indent, begIndex);
			pageBuf.append("</div>");
			begIndex--;
			indent(pageBuf, indent, begIndex);
			pageBuf.append("</div>");
			
			button(indent, begIndex, 234, 302, 80, 22, "", "Submit1", "OK", 
					dir.insertMode ? info.fmtSecOK(DHTMLConstant.DLGNAMES[30]) : info.propOK(DHTMLConstant.DLGNAMES[30]), pageBuf);
			button(indent, begIndex, 234, 388, 80, 22, "", "Submit1", "Cancel", 
					dir.insertMode ? info.dlgCancel(DHTMLConstant.DLGNAMES[30]) : info.propCancel(DHTMLConstant.DLGNAMES[30]), pageBuf);
			button(indent, begIndex, 234, 474, 80 , 22, "", "Submit1", "Help", 
					getHelpAction(info, 172), pageBuf);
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

			boolean tabOverflow = drawTabStrip(info, indent, bi, null, 0, 0, expectedWidth, tabNames, ntw,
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
		indent(vBuf, "\n\r", info.htmlInfo.pageInfo.indent);
		vBuf.append(actionUrl("reshape", new StringBuffer().append(56).append("&").append("hd").append('=').toString())).append(
				actionUrl("popup", new StringBuffer().append(104).append("&").append("hd").append('=').toString()));
		return vBuf;
	}
	
	void drawAxisPage(RptRuntimeInfo info, String indent, int bi,JRObjectTemplate	myTemplate,String col,String opType,String burl,String[] tabNames,StringBuffer filBuf)
	{
			final int style = (opType == "X") ? 0 : 2;
			
			// Groups stored at groupList element 1 select the visible pages. peek(1) matches this
			// format page against style, and peek(2) picks one of the four inner tabs, 0 to 3.
			int commBi = beginTabSheet(indent, bi, burl, ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(1) == style,filBuf);
			indent(filBuf, indent, commBi++);
			
			filBuf.append("<div class=\"outsetPanel\" style=\"top: 7px; left: 7px; width: 506px; height: 193px;\">");
			// tabNames must hold at least four ids, one for each inner page, in the order
			// Patterns, Scale, Font, Alignment.
			drawTabStrip(info, indent, commBi,null, 0, 0, 506, new String[]
					{ "Patterns", "Scale", "Font","Alignment" }, new int[]
					{ 80, 80, 80,80 }, tabNames, ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2), info.getTabSheetScript(1, 2), filBuf);
					
			indent(filBuf, indent, commBi++);
			filBuf.append("<div class=\"tabpanel\" style=\"position: absolute; top: 19px; left: 0px; width: 100%; height: 172px;\">");
			
			int pat2Index = beginTabSheet(indent, commBi, tabNames[0], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 0,filBuf);
			patternsTab(info, indent, pat2Index,myTemplate,col,opType,filBuf);
			pat2Index--;
			indent(filBuf, indent, pat2Index);
			filBuf.append("</div>");
			int scaleIndex = beginTabSheet(indent, pat2Index, tabNames[1], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 1,filBuf);
			scaleTab(info, indent, scaleIndex,myTemplate,col,opType,filBuf);
			scaleIndex--;
			indent(filBuf, indent, scaleIndex);
			filBuf.append("</div>");
			int fontIndex = beginTabSheet(indent, scaleIndex, tabNames[2], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 2,filBuf);
			fontTab(info, indent, fontIndex,myTemplate,col,opType,filBuf);
			fontIndex--;
			indent(filBuf, indent, fontIndex);
			filBuf.append("</div>");
			int algIndex = beginTabSheet(indent, fontIndex, tabNames[3], ((IntStack)info.getGroupDialog().groupList.elementAt(1)).peek(2) == 3,filBuf);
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

		wizardButtons(info, indent, bi, 292, 10, 440, 70, 7, true,vBuf);
		writeQueryTree(info, indent, bi, false, false, true, false,vBuf);
		
		summaryInitScript(info, indent, bi, vBuf);
		
		return vBuf;
	}
	
	private void summaryInitScript(RptRuntimeInfo info, String indent, int bi,StringBuffer vBuf)
	{
		NewReportInfo nri = info.getNewReportInfo();
		Vector sumInfo = nri.getSummaryInfos();
		
		vBuf.append("<script>\r\n");
		// The functions of each field's SQL type, for a summary the Add button adds (addSummary).
		vBuf.append("var typeFuns = {};\r\n");
		Hashtable srcInfo = info.getFields(nri.getCurrentDataSource(), nri.getCurrentQuery());
		for (Enumeration e = srcInfo == null ? null : srcInfo.elements(); e != null && e.hasMoreElements(); )
			for (Object f : (Vector) e.nextElement()) {
				int type = info.getSqlType(nri.getCurrentDataSource(), nri.getCurrentQuery(), (String) f);
				appendAggFunArray(info, type, vBuf.append("typeFuns[\"").append(type).append("\"]="));
				vBuf.append(";\r\n");
			}
		vBuf.append("function initCurPage()\r\n");
		vBuf.append("{\r\n");
		vBuf.append("    fieldTree = createTree(\"QueryFieldTree\");\r\n");
		// Each summary gets its own sFun<i> variable so that its field array can be passed to
		// addSummaryItem. With no summaries, initCurPage only builds the tree.
		for(int i = 0;i<sumInfo.size();i++)
		{
			SummaryInfo si = (SummaryInfo)sumInfo.get(i);
			
			vBuf.append("    var sFun").append(i).append("=");
			appendAggFunArray(info,si.index,vBuf);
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
	static String jsStringEscape(String s)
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

	public StringBuffer getConnectFrame(String rptName, String param, int widthType, int left, int top, int width, int height)
	{
		// param fills the rptName slot of the overload, so it becomes the prefix passed to comment
		// and indent.
		return getConnectFrame( getRuntimeInfo(rptName), param, widthType,  left,  top,  width,  height, null, null);
	}

	public  StringBuffer getConnectFrame(RptRuntimeInfo ri, String rptName, int widthType, int left, int top, int width, int height, String src, String uiId)
	{
		StringBuffer sb = new StringBuffer(256);
		this.comment(sb, rptName, widthType, "Connection bar");
		this.indent(sb, rptName, widthType);
		
		if (!ri.useFrames )
		{
			// Both branches emit the same wrapper, and only the isNoFrame value differs.
			sb.append(this.scriptBegin( true )).append( "isNoFrame = true;" ).append( this.scriptEnd( true ));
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
			sb.append(this.scriptBegin( true )).append( "isNoFrame = false;" ).append( this.scriptEnd( true ));
			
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
		return getConnectFrame(getRuntimeInfo(rptName), param, widthType);
	}

	public StringBuffer getConnectFrame(RptRuntimeInfo ri, String param, int widthType)
	{
		// A width of -1 makes the frame branch render 100% width. The hidden-div branch writes it
		// as -1px.
		return this.getConnectFrame(ri, param, widthType, 0, 0, -1, this.compact ? 0 : 0, null, null);
	}


	void chartTypeRow(String compBy,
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
			buff.append( "<td><img src=\"" ).append( buttonImg )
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
		return this.getGroupSortPanel( getRuntimeInfo(rptName), param, widthType, left, top, width, height);
	}

	void crosstabFieldPanel(RptRuntimeInfo ri, String compBy, int widthType,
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
		this.crosstabDiv(ri, compBy, widthType, 26, 0, width - 4, height-30, namePex, helpFn, buff);
		
		widthType--;
		this.indent(buff, compBy, widthType);
		buff.append("</div>");
	}

	public String getPageHelpBtn(String rptName, String param, int widthType)
	{
		RptRuntimeInfo ri = this.getRuntimeInfo( rptName );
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

	int beginTabPanel(RptRuntimeInfo ri, String compBy, int widthType, String idName, int top, int left, int width, int height, StringBuffer buff)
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

	int beginBorderPanel(String compBy, int widthType, int top, int left, int width, int height, int borderWidth, StringBuffer buff)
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
			int indentId = beginDialog( ri, param, widthType, "info_groupsort", left, top, width,
				31 + height1 + (authroized ? 34 : 0),
					"Sort On Groups&nbsp;Panel",
					ri.isSuppressed() ? "block" : null, true, "panel", buff);

			if (ri.debugOutput)
			{
				if (authroized)
				{
					// Places the close button 20px in from the right edge of totalWidth.
					this.winButton(ri, param, indentId, "groupsortmin", totalWidth - 20, 11, true, "Close",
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

				top1 += this.groupSortRow(ri,param,
				indentId, top1, 0, ri.htmlInfo.maxGroupWidth, buff);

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
					this.button(param, indentId, height1, 185, 60, "groupsorthelp", "Submit6", "Help",this.getHelpAction(ri, 147), buff);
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
		return this.getReportTabbar(getRuntimeInfo(rptName), param, widthType, left, top, width);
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
		this.tabBar(ri,param,widthType,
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
		RptRuntimeInfo ri=this.getRuntimeInfo(rptName) ;
		StringBuffer sb;
		
		// Returns an empty string when no runtime info exists for the report name.
		if (ri != null)
		{
			sb = new StringBuffer(128);
			String[][] percentrates = {{"30","30%"},{"50","50%"},{"75","75%"},{"100","100%"},{"125","125%"},
									{"150","150%"},{"175","175%"},{"200","200%"},{"250","250%"},{"300","300%"},
									{"350","350%"},{"400","400%"}};
			// If the index falls outside 0 to 11, no option is marked selected.
			int selectedValue = ri.getZoomIndex();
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
		RptRuntimeInfo ri = this.getRuntimeInfo( rptName );
		StringBuffer b = new StringBuffer(1024);
		int top = 0;
		int height = 78;
		int indentId;
		boolean drillable = ri.getGroupByNames().length > 0;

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
		indentId += this.beginMenuSheet(ri, param, indentId, "rootsheet", 102, height, "roottmenu",b);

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
		this.menuSeparator(param, indentId, top, b);
		top += 2;
		if (ri.drillEnabled)
		{
			this.menu(ri,param,indentId, "menuDrillTo", top, 100, "drilltomenu", "Drill&nbsp;To",drillable,b);
			top += 18;
			this.menuSeparator(param, indentId, top, b);
			top += 2;
		}
		// Passes whether more than one report is loaded.
		this.menuitem(ri,param,indentId, "closeDetail", top, 100, "Close",
				ri.closeDetail(), false, false, false, "",
				ri.infoList.size() > 1,
				b);
		top += 18;
		this.menuSeparator(param, indentId, top, b);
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
			b.append( this.getChars(this.getNewDrillMenu(this.getRuntimeInfo( rptName ), param, indentId)));
		}
		return b;
	}

    public StringBuffer getReportTab(RptRuntimeInfo r, String prefix, int indent, int left,
                                int top, int width, String divId) {
        StringBuffer out = new StringBuffer(2048);

        comment(out, prefix, indent, "Tab bar");
        // Post-increment: the outer div is written at the current level and its children one level
        // deeper.
        indent(out, prefix, indent ++);
        // A null or empty divId falls back to "tabbar".
        out.append("<div id=\"").append(
                divId != null && divId.length() != 0 ? divId : "tabbar").append(
                "\" class=\"tabbar\" style=\"left: ").append(left).append(
                "px; top: ").append(top).append("px; width: ").append(width)
                .append("px;\">");

        // Fill tabbar with contents
        indent(out, prefix, indent ++);
        // The two tabs swap background images by designMode. Only the tab for the mode not
        // currently shown gets an onclick.
        out.append("<div id=\"reporttab\" class=\"tab\" style=\"left: 0px; "
                +
                        "width: 70px; background-image: url(")
                .append(r.designMode ? getImgSrc(r, "typebg1.gif") : getImgSrc(r, "typebg2.gif"))
                .append(");\"");

        // From the report tab, the request switches design mode off (val=false).
        if (r.designMode)
            out.append(" onclick=\"changeTab(this,'").append("connect").append("','")
                    .append(52).append('&').append("val")
                    .append("=false');");

        out.append("\">");

        label(r, prefix, indent, 0, 10, 50, "Report", out);
        indent(out, prefix, indent);
        // Sits at 60 px inside the 70 px report tab, next to where the designer tab starts at 70
        // px.
        out.append("<img id=\"midimg\" style=\"position: absolute; "
                + "left: 60px; top: 0px;\" " + "src=\"")
                .append(
                        r.designMode ? getImgSrc(r, "type2.gif") : getImgSrc(r, "type3.gif"))
                .append("\" border=\"0\">");
        indent(out, prefix, --indent);
        out.append("</div>");

        indent(out, prefix, indent++);
        out.append("<div id=\"designertab\" class=\"tab\" "
                +
                        "style=\"left: 70px; width: 80px; background-image: url(")
                .append(r.designMode ? getImgSrc(r, "typebg2.gif") : getImgSrc(r, "typebg1.gif"))
                .append(");\"");

        // From the designer tab, the request switches design mode on (val=true).
        if (!r.designMode) out.append(" onclick=\"changeTab(this,'").append(
                "connect").append("','").append(52).append('&').append(
                "val").append("=true');");

        out.append("\">");
        label(r, prefix, indent, 0, 5, 65, "Designer", out);

        indent(out, prefix, indent);
        out.append(
                "<img id=\"imgend\" " + "style=\"position: absolute; "
                        + "left: 70px; top: 0px;\" " + "src=\"")
                .append(
                        getImgSrc(r, r.designMode
                                ? "type51.gif" : "type5.gif")).append("\" border=\"0\">");

        indent(out, prefix, --indent);
        out.append("</div>");

        indent(out, prefix, --indent);
        out.append("</div>");

        return out;
    }

    /**
     * Looks up the runtime info for divId and delegates.
     */
    public StringBuffer getReportMenuSheet(String divId, String title, int indent) {
        return getReportMenuSheet(getRuntimeInfo(divId), title, indent);
    }

    public StringBuffer getReportMenuSheet(RptRuntimeInfo r, String title, int indent) {
        StringBuffer out = new StringBuffer(1024);

        // These flags on r are changed before the booleans below copy them, so the copies already
        // see the restriction. The change stays on r after this call.
        if (r.htmlInfo.reportPanel.isBundled()) {
            r.createEnabled = false;
        }

        // Save Result is withdrawn only for a bundled report outside group-sort mode that has no
        // current report.
        if (!r.groupSortMode && r.htmlInfo.reportPanel.isBundled() && r.htmlInfo.groupKey == null) {
            r.saveResultEnabled = false;
        }
        int y = 0,
                height = 0;

        boolean dev = !r.designMode && r.exportEnabled,
                isSaveEnab = r.saveEnabled && !r.htmlInfo.reportPanel.isBundled(),
                prnt = r.printEnabled,
                create = r.createEnabled,
                saveres = r.saveResultEnabled,
                nrptmode = !r.htmlInfo.reportPanel.isBundled(),
                style = r.styleEnabled && r.locked, ren = !r.locked;


        height += create ? 18 : 0;
        // Height is computed before any item is written because openMenuSheet needs it up front.
        // It must equal the final y: 18 px per item and 2 px per separator. Any item or separator
        // added below needs a matching term here.
        height += isSaveEnab ? 36 : 0; // 2 menu items.

         //       Check to display the separating line after first selection portion.
         height += create || isSaveEnab ? (dev || prnt || saveres || nrptmode || style || ren) ? 2 : 0 : 0;
         height += saveres ? 18 : 0;

         //	     Check to display the separating line after second selection portion.
         height += saveres ? (dev || prnt || nrptmode || style || ren) ? 2 : 0 : 0;
         height += dev ? 18 : 0;

         //		 Check to display the separating line.
         height += dev ? (prnt || nrptmode || style || ren) ? 2 : 0 : 0;
         height += style ? 18 : 0;

         //			 Check to display the separating line.
         height += style ? (prnt || nrptmode || ren) ? 2 : 0 : 0;
         height += nrptmode ? 18 : 0;
         height += prnt ? 18 : 0;

         //				 Check to display the separating line.
         height += ren ? (nrptmode || prnt) ? 2 : 0 : 0;
         // 38 is Close (18) plus its trailing separator (2) plus Exit (18).
         height += ren ? 38 : 0; // Close and Exit menu items.


         comment(out, title, indent, "Report menu sheet");
         indent(out, title, indent);
         out.append("<div id=\"reportout\">");
         indent ++;
         // Locked mode uses a wider sheet. Items are 2 px narrower than the sheet.
         int width = (r.locked ? 112 : 102);
         // The indent grows by whatever openMenuSheet reports. The closing tags at the end step it
         // back down.
         indent += beginMenuSheet(
                 r, title, indent, "reportsheet", width,
                 height, "reportmenu", out);

         if (create) {
             // A null or empty data-driver string counts as having no data source, unless an HDS
             // is present or group-sort mode is on.
             String val = ((JetString) r.htmlInfo.reportPanel.dataDriver).get();
             boolean nodsn = !r.getReportPanel().isHDS() && !r.groupSortMode &&
                    (val == null || val.length() == 0);

             menuitem(
                     r, title, indent, "new", 0, width - 2, "New...",
                     r.newRpt(), false, false, false, "", nodsn, out);

             y += 18;
         }

         if (isSaveEnab) {
             menuitem(
                     r, title, indent, "save", y, width - 2, "Save", r.setSrcToDialog(),
                     false, false, false, "", !r.groupSortMode, out);

             y += 18;

             menuitem(
                     r, title, indent, "save as", y, width - 2, "Save As...",
                     r.showSaveAsDlg(), false, false, false, "", !r.groupSortMode, out);

             y += 18;
         }

        // This uses the same condition as the separator term in the height sum. Keep the two in
        // step.
        if ((create || isSaveEnab) && (dev || prnt || saveres || nrptmode || style || ren)) {
            menuSeparator(title, indent, y, out);
            y += 2;
        }

        if (saveres) {
            menuitem(
                    r, title, indent, "saveresult", y, width - 2,
                    "Save Result...", r.showSaveDlg(), false, false, false, "", !r.hasDesignFlag(),
                    out);

            y += 18;
            menuSeparator(title, indent, y, out);
            y += 2;
        }

        if (dev) {
            menu(r, title, indent, "export", y, width - 2, "expmenu",
                    "Export&nbsp;To", out);

            y += 18;
            menuSeparator(title, indent, y, out);
            y += 2;
        }

        if (style) {
            menu(r, title, indent, "menuStyle", y, width - 2, "stylemenu",
                    "Style", out);

            y += 18;
            menuSeparator(title, indent, y, out);
            y += 2;
        }

        if (nrptmode) {
            // 			 Set specific property sheet.
            String str = 248
                        + "&" + "hd" + "=" + r.htmlInfo.displayText +
                        "&propertyOp=" + "PAGE";

             // Uses the parent frame's setSrc when it exists and falls back to a local one, so the
             // item works both framed and top-level.
             menuitem(
                     r, title, indent, "pagesetup", y, width - 2, "Page&nbsp;Setup...",
                     "if(parent.setSrc)parent.setSrc('connect', '" + str +
                    "');else if(setSrc)setSrc('connect', '" + str + "');", false, false, out);

             y += 18;
        }

        if (prnt) {
            menuitem(
                    r, title, indent, "printItem", y, width - 2,
                    (r.locked ? "Printable Version" : "Print..."), r.locked ? getPrintVersionDialogAct()
                    : getPrintDialogAct(), false, out);

            y += 18;
        }

        // Mirrors the height term for the separator before Close and Exit.
        if (ren && (nrptmode || prnt)) {
            menuSeparator(title, indent, y, out);
             y += 2;
        }

        if (ren) {
            menuitem(
                    r, title, indent, "closeDetail", y, width - 2,
                    "Close", r.closeDetail(), false, false, false, "", r.infoList.size() > 1, out);

            y += 18;
            menuSeparator(title, indent, y, out);
             y += 2;
        }

        if (ren) {
            menuitem(
                    r, title, indent, null, y, width - 2,
                    "Exit", r.getQuitScript(), false, false, out);

             y += 18;
        }

        indent(out, title, --indent);
        out.append("</div>");
        indent(out, title, --indent);
        out.append("</div>");

        // Submenus are appended after both closing divs, so they sit outside the report menu
        // container.
        if (dev)
            out.append(getChars(getExpMenu(r, title, indent)));

        // The style submenu depends only on r.locked, while the Style item also requires
        // styleEnabled.
        if (r.locked)
            out.append(getChars(getStyleSubMenu(r, title, indent)));

        return out;
    }

    /**
     * Looks up the runtime info for divId and delegates.
     */
    public StringBuffer getViewMenuSheet(String divId, String title, int indent) {
        return getViewMenuSheet(getRuntimeInfo(divId), title, indent);
    }

    public StringBuffer getViewMenuSheet(RptRuntimeInfo r, String title, int indent) {
        StringBuffer out = new StringBuffer(1024);
        int y = 0, height = 0;

        boolean infotext = r.userbarEnabled,
                toc = r.tocEnabled, sort = r.sortEnabled,
                filter = r.filterEnabled;

        height += 18; // Base height.

        height += infotext ? 18 : 0; // User info panel item.
        height += toc ? 18 : 0; // TOC menu item.

        // Unlocked sheets count the navigation bar item. Locked sheets count the skin entry
        // instead.
        if (!r.locked) {
            height += r.navEnabled ? 18 : 0;
            // Nav bar item.
        } else {
            if (r.skinEnabled)
                height += 24;
            // Skin menu item.
        }

        // Check to display the separating line.
        height += infotext || toc || sort || filter ? (r.designMode ? 0 : 2) : 0;

        if (!r.designMode) {
            height += sort ? 18 : 0; // Sort menu item.
            height += filter ? 18 : 0; // Filter menu item.
        }

        // Check to display the separating line.
        height += !r.designMode && r.popupMenuEnabled ? 2 : 0;

        // The pop-up toggle is counted in design mode too, but its separator is not.
        height += r.popupMenuEnabled ? 18 : 0; // Pop-up menu toggle item.

        comment(out, title, indent, "View menu sheet");
        indent(out, title, indent);
        out.append("<div id=\"viewout\">");
        indent ++;
        indent += beginMenuSheet(
                r, title, indent, "viewsheet", 146, height, "viewmenu", out);

        if (infotext) {
            menuitem(
                    r, title, indent, "userbarbtn", y, 146,
                    "User&nbsp;Information&nbsp;Panel ", "showInfoPanel('userbar', 'imgusercheck', " +
                    46 + ')', false, false, r.defaultViewOn, "imgusercheck", out);

            y += 18;
        }

        if (toc) {
            menuitem(
                    r, title, indent, "tocitem", y, 146, "TOC", "showInfoPanel('tocbrowser', "
                    + "'imgtoccheck', " + 46 + ",'" + "tocBtn" + "')",
                    false, false, r.tocVisible, "imgtoccheck", out);

            y += 18;
        }

        if (!r.locked) {
            menuitem(
                    r, title, indent, "toolbarbtn", y, 146, "Tool&nbsp;Bar", "showInfoPanel('toolbar', 'imgtoolcheck', " +
                    46 + ')', false, false, r.groupNavEnabled, "imgtoolcheck", out);

            y += 18;

            if (r.navEnabled) {
                menuitem(
                        r, title, indent, "navibarbtn", y, 146, "Navigation&nbsp;Bar", "showInfoPanel('navibar'," +
                        " 'imgnavicheck', " + 46 + ')', false, true, r.enableLinks, "imgnavicheck", out);

                y += 18;
            }
        }

        // Mirrors the separator term in the height sum. In design mode the separator is neither
        // counted nor drawn.
        if ((infotext || toc || sort || filter) && !r.designMode) {
            menuSeparator(title, indent, y, out);
             y += 2;
        }

        if (!r.designMode) {
            if (sort) {
                // The check mark shows isSortLocked(). With groups, Sort opens the submenu of the
                // Sort On Groups and Sort panels.
                if (r.hasGroupSort())
                    menu(r, title, indent, "menuSort", y, 146, "sortmenu", "Sort", out);
                else
                menuitem(
                        r, title, indent, "sort", y, 146, "Sort", "showInfoPanel('info_sort', 'imgsortcheck'," +
                        " " + 46 + ",'" + "sortBtn" + "')", false, false, r.isSortLocked(), "imgsortcheck", out);

                y += 18;
            }

            if (filter) {
                // The check mark shows isDirty().
                menuitem(
                        r, title, indent, "filter", y, 146, "Filter", "showInfoPanel('info_filter', 'imgfiltercheck'," +
                        " " + 46 + ",'" + "filterBtn" + "')", false, false, r.isDirty(), "imgfiltercheck", out);

                y += 18;
            }
        }

        // Customize appears only in locked, non-design mode. The separator is drawn only when Sort
        // or Filter came before it.
        if (r.locked && !r.designMode) {
            if (sort || filter) {
                menuSeparator(
                        title, indent, y, out);
                y += 2;
            }

            menuitem(
                    r, title, indent, null, y, 146, "Customize...",
                    "showCustomizeDialog()", false, false, out);

            y += 18;
        }

        if (!r.designMode && r.popupMenuEnabled) {
            menuSeparator(
                    title, indent, y, out);
            y += 2;
        }

        if (r.popupMenuEnabled) {
            menuitem(
                    r, title, indent, null, y, 146, "Pop-up&nbsp;Menu",
                    r.getHover(), false, false, r.popupDefault, "imghovercheck", out);
            y += 18;
        }

        if (r.locked && !r.designMode && r.skinEnabled) {
            menuSeparator(
                    title, indent, y, out);
            y += 2;
            menu(r, title, indent, "menuSkin", y, 146, "skinmenu",
                    "Skin", out);
        }

        indent(out, title, --indent);
        out.append("</div>");
        indent(out, title, --indent);
        out.append("</div>");

        // The skin submenu is appended after the view sheet closes, so it sits outside that
        // container.
        if (r.locked)
            out.append(getChars(getSkinSubMenu(r, title, indent)));
        if (!r.designMode && r.sortEnabled && r.hasGroupSort())
            out.append(getChars(getSortSubMenu(r, title, indent)));

        return out;
    }

    void drawChartLabelPages(RptRuntimeInfo r, String title, int indent, StringBuffer out) {
        // Assumes the design platform is a chart; any other platform fails this cast.
        JetRptChartPlatform chart = (JetRptChartPlatform) r.designInfo.getCurrent();
        Vector labels = new Vector();

        int row = 0;
        Vector children = chart.getChildren();
        PropertyInfo i = null;
        // The second stack in the group dialog holds the selected tab page.
        IntStack intStack = (IntStack) r.getGroupDialog().groupList.elementAt(1);
        JetRptChartLabel obj = null;
        JRObjectTemplate jrO = null;

        String objName = null;

        String[] names = new String[]{};

        for (int j = 0; j < children.size(); j++) {
            jrO = (JRObjectTemplate) children.elementAt(j);

            // chart label objects
            if (jrO.getObjectType() == 3) labels.add(jrO);
        }

        if (labels.size() > 0) {
            // labelIndex must be a valid index into labels whenever any labels exist. With no
            // labels, obj stays null and every control below falls back to empty or default
            // values.
            obj = (JetRptChartLabel) labels.elementAt(r.getGroupDialog().labelIndex);

            objName = obj.getInstName();
        }

        // The first stack value chooses which tab page opens selected: 0 for label, 1 for font, 2
        // for patterns. Each page closes with a decremented row, and the next page opens at that
        // level, so the three pages are siblings.
        row = beginTabSheet(title, indent, "chartLabelLabel", intStack.peek(1) == 0, out);

        // These handlers are bound to objName, which is null when there are no labels. s goes on
        // the combo boxes, b and k on the text fields.
        String s = r.propSelCombo(objName),
                b = r.propTFBlur(objName),
                k = r.propTFKeyup(objName);

        // Replaces the empty initial array. When there are no labels it stays empty, and the
        // fallback combo boxes show no options.
        names = new String[labels.size()];

        for (int j = 0; j < labels.size(); j++) {
            names[j] = ((JRObjectTemplate) labels.elementAt(j)).getInstName();
        }

        label(r, title, row, 12, 12, 98, "Label:", null, out);
        selectBox(title, row, 12, 80, 153, null,
                null, names, r.getGroupDialog().labelIndex, null, null, out);

        if (obj!= null) {
            i = getPropertyInfo("Text", r, obj);
        }

        label(r, title, row, 44, 12, 80, "Text:", null, out);
        drawNumberCombo(r, title, row, 44, 80, 130, null, i, out);

        // i is reused from the Text lookup. When obj is null it stays null, so every use below is
        // guarded by the obj == null ternaries.
        if (obj != null) i = getPropertyInfo("TextAlignment", r, obj);
        label(r, title, row, 12, 260, 98, "TextAlignment:", null, out);
        selectBox(title, row, 12, 358, 150, obj == null ? null : i.name, null, obj == null ? names :
                i.valueList, obj == null ? 0 : ((Integer) i.value).intValue(), null, obj == null ? null : s, out);
        indent(out, title, --row);
        out.append("</div>");

        int row2 = beginTabSheet(title, row, "chartLabelFont", intStack.peek(1) == 1, out);
        label(r, title, row2, 12, 12, 98, "FontFace:", null, out);
        PropertyInfo prefInfo = getPropertyInfo("FontFace", r, obj);
        propertyCombo(r, title, row2, 12, 80, 150, prefInfo, out);

        label(r, title, row2, 44, 12, 85, "FontStyle:", null, out);

        if (obj != null) {
            prefInfo = getPropertyInfo("FontStyle", r, obj);
            selectBox(title, row2, 44, 80, 150, obj == null ? null : prefInfo.name, null,
                    obj == null ? names : prefInfo.valueList, obj == null ? 0 : ((Integer) prefInfo.value).intValue(),
                    null, obj == null ? null : s, out);
        } else {
            selectBox(title, row2, 44, 80, 150, null, null, names, 0, null, null, out);
        }

        label(r, title, row2, 76, 12, 82, "FontSize:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("FontSize", r, obj);
            addTextField(title, row2, 76, 80,
                    148, obj == null ? null : prefInfo.value.toString(),
                    obj == null ? null : prefInfo.name, b, k, out);
        } else
            addTextField(title, row2, 76, 80, 148, "", null, null, null, out);

        label(r, title, row2, 108, 12, 100, "FontUnderline:", null, out);

        if (obj != null) {
            prefInfo = getPropertyInfo("FontUnderline", r, obj);
            selectBox(title, row2, 108, 112, 118, prefInfo.name, null, prefInfo.valueList,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else selectBox(title, row2, 108, 112, 118, null, null, names, 0, null, null, out);

        label(r, title, row2, 12, 260, 125, "FontStrikeThrough:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("FontStrikeThrough", r, obj);
            selectBox(title, row2, 12, 385, 123, prefInfo.name, null, prefInfo.valueList,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else selectBox(title, row2, 12, 385, 123, null, null, names, 0, null, null, out);

        label(r, title, row2, 44, 260, 115, "FontSpecialEffect2:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("FontSpecialEffect2", r, obj);
            selectBox(title, row2, 44, 385, 123, prefInfo.name, null, prefInfo.valueList,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else selectBox(title, row2, 44, 385, 123, null, null, names, 0, null, null, out);

        label(r, title, row2, 76, 260, 85, "FontColor:", null, out);
        if (obj != null) {
            drawColorCombo(r, title, row2, 76, 345, 122, null, getPropertyInfo("FontColor", r, obj), out);
        } else drawColorCombo(r, title, row2, 76, 345, 122, null, prefInfo, out);

        indent(out, title, --row2);
        out.append("</div>");

        int row3 = beginTabSheet(title, row2, "chartLabelPatterns",
                intStack.peek(1) == 2, out);

        label(r, title, row3, 12, 12, 90, "BorderStyle:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("BorderStyle", r, obj);
            selectBox(title, row3, 12, 94, 143, prefInfo.name, null, prefInfo.valueList,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else selectBox(title, row3, 12, 94, 143, null, null, names, 0, null, null, out);

        label(r, title, row3, 44, 12, 90, "PenStyle:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("PenStyle", r, obj);
            selectBox(title, row3, 44, 94, 143, prefInfo.name, null, prefInfo.valueList,
                    ((Integer) prefInfo.value).intValue(), null, s, out);
        } else selectBox(title, row3, 44, 94, 143, null, null, names, 0, null, null, out);

        label(r, title, row3, 12, 260, 85, "PenColor:", null, out);
        // Only the field depends on obj. The label above is written either way.
        if (obj != null) {
            drawColorCombo(r, title, row3, 12, 355, 150, null, getPropertyInfo("PenColor", r, obj), out);
        }

        label(r, title, row3, 44, 260, 85, "PenThickness:", null, out);
        if (obj != null) {
            prefInfo = getPropertyInfo("PenThickness", r, obj);
            addTextField(title, row3, 44, 355, 150, prefInfo.value.toString(),
                    prefInfo.name, b, k, out);
        } else
            addTextField(title, row3, 44, 355, 150, "", null, null, null, out);
        // FillPattern offers a single fixed choice.
        String[] values = new String[]{"Color"};

        label(r, title, row3, 76, 12, 125, "FillPattern:", null, out);
        selectBoxEnabled(title, row3, 76, 94, 143, "id", "name",
                 values, 0, null, null, false, out);

        label(r, title, row3, 76, 260, 85, "BackgroundColor:", null, out);
        if (obj != null) {
            drawColorCombo(r, title, row3, 76, 375, 130, null, getPropertyInfo("BackgroundColor", r, obj), out);
        }
        indent(out, title, --row3);
        out.append("</div>");
    }

    void list(String indentStr, int indentW, int top, int left, int width, int height,
			  String id, String name, String[] texts, boolean multiple, String onfocus, String onclick, 
			  String onchange, int selIndex, StringBuffer sbuffer) {
    	// The opening tag is written at indentW, the options one level deeper, and the closing tag
    	// back at indentW.
    	indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<select");
	    if(name!=null && name.trim().length()>0)
	    	sbuffer.append(" name=\"").append(name).append('\"');
	    if(id!=null && id.trim().length()>0)
	    	sbuffer.append(" id=\"").append(id).append('\"');
		sbuffer.append(" class=\"list\" style=\"top: ").append(top).append("px; left: ");
		sbuffer.append(left).append("px; width: ").append(width).append("px; height: ").append(height).append("px;\"");
		sbuffer.append(" size=\"2\"");
		if(multiple)
			sbuffer.append("Multiple");
	    if(onfocus!=null && onfocus.trim().length()>0)
	    	sbuffer.append(" onfocus=\"").append(onfocus).append('\"');			    	
	    if(onclick!=null && onclick.trim().length()>0)
	    	sbuffer.append(" onclick=\"").append(onclick).append('\"');			    	
	    if(onchange!=null && onchange.trim().length()>0)
	    	sbuffer.append(" onchange=\"").append(onchange).append('\"');
		sbuffer.append(">");
		// An out-of-range selIndex falls back to the first option. For example, 5 with three texts
		// selects index 0. Only one option is ever marked selected, even when multiple is set. An
		// empty texts array emits no options.
		int selI = selIndex >= 0 && selIndex < texts.length ? selIndex : 0;
		for(int i=0; i<texts.length; i++) {
	    	indent(sbuffer, indentStr, indentW);
	    	sbuffer.append("<option value=\"").append(encodeHtml(texts[i])).append('\"').append(i==selI?" selected":"").append('>').append(encodeHtml(texts[i])).append("</option>");
	    }
		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</select>");
    }

    void list(String indentStr, int indentW, int top, int left, int width, int height,
			  String id, String name, String[][] texts, boolean multiple, String onfocus, String onclick, 
			  String onchange, int selIndex, StringBuffer sbuffer) {
    	indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<select");
	    if(name!=null && name.trim().length()>0)
	    	sbuffer.append(" name=\"").append(name).append('\"');
	    if(id!=null && id.trim().length()>0)
	    	sbuffer.append(" id=\"").append(id).append('\"');
		sbuffer.append(" class=\"list\" style=\"top: ").append(top).append("px; left: ");
		sbuffer.append(left).append("px; width: ").append(width).append("px; height: ").append(height).append("px;\"");
		sbuffer.append(" size=\"2\"");
		if(multiple)
			sbuffer.append("Multiple");
	    if(onfocus!=null && onfocus.trim().length()>0)
	    	sbuffer.append(" onfocus=\"").append(onfocus).append('\"');			    	
	    if(onclick!=null && onclick.trim().length()>0)
	    	sbuffer.append(" onclick=\"").append(onclick).append('\"');			    	
	    if(onchange!=null && onchange.trim().length()>0)
	    	sbuffer.append(" onchange=\"").append(onchange).append('\"');
		sbuffer.append(">");
		int selI = selIndex >= 0 && selIndex < texts.length ? selIndex : 0;
		for(int i=0; i<texts.length; i++) {
	    	indent(sbuffer, indentStr, indentW);
	    	// Each row is a pair: column 0 is the submitted value and column 1 is the shown text,
	    	// so every row needs at least two entries.
	    	sbuffer.append("<option value=\"").append(encodeHtml(texts[i][0])).append('\"').append(i==selI?" selected":"");
	    	sbuffer.append('>').append(encodeHtml(texts[i][1])).append("</option>");
	    }
		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</select>");
    }

    /**
     * Returns null for null input. Each character is handled once, so an '&' produced by an entity
     * is never escaped a second time. For example, "a<b" becomes "a&lt;b".
     */
    private static String encodeHtml(String s) {
		if(s == null)
			return null;
		StringBuffer out = new StringBuffer(s.length() + 16);
		for(int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
    }
    
    void drawSortList(RptRuntimeInfo rti, String indentStr, int indentW, int top, int left, int width,
    		int height, String id, Vector vName, Vector vOrder, String onClk, String onFoc, 
    		String onChg, int curSel, StringBuffer sbuffer) {
		// A null vName produces an empty sort container.
		int count = vName==null ? 0 : vName.size();	
		indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<div class=\"sortList\" id=\"").append(id).append("\"");
		sbuffer.append(" style=\"top: ").append(top).append("px; left: ");
		sbuffer.append(left).append("px; width: ").append(width).append("px; height: ").append(height).append("px;\">");
		if(count > 0) {
			int height2 = 0, order;
			for(int i=0; i<count; i++) {
				// vOrder must have at least as many entries as vName. Rows are stacked 20 px
				// apart, and the flag passed is true when the order code is 0.
				order = GroupModel.getOrderForString((String)vOrder.elementAt(i));
				writeSortItem(rti, indentStr, indentW, height2, (String)vName.elementAt(i), order==0, onClk, onFoc, onChg, false, sbuffer);
				height2 += 20;
			}
		}
		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</div>");
    }

    void borderTab(RptRuntimeInfo rti, String indentStr, int indentW,
    		String layer, boolean showDialog, String editor, String propPanel, 
		    StringBuffer sbuffer, String nothing) {
		String[] listStrs;
		int left, top, topDelta, leftDelta, topPanel, leftPanel, leftPre;
		String selChange = rti.propSelCombo();
		String blur = rti.propTFBlur();
		String keyup = rti.propTFKeyup();
		left = 12;
		leftDelta = 268;
		leftPanel = 380;
		topDelta = 32;
		top = left;
		String listChange;
		
		// beginSortPanel opens the panel div and returns the indent inside it. The div is closed
		// at the end of this method.
		int indentWTmp = beginTabSheet(indentStr, indentW, layer, showDialog, sbuffer);
		PropertyInfo pi = getPropertyInfo("TopLine", rti);
		label(rti, indentStr, indentWTmp, top, left, 70, "Top&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		// For select properties, pi.value must be an Integer index into pi.valueList.
		selectBox(indentStr, indentWTmp, top, 102, 130, pi.name, null, listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);

		pi = getPropertyInfo("BottomLine", rti);
		label(rti, indentStr, indentWTmp, top, leftDelta+left, 70, "Bottom&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		selectBox(indentStr, indentWTmp, 12, 380, 130, pi.name, "", listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);
		
		top += topDelta;
		pi = getPropertyInfo("LeftLine", rti);
		label(rti, indentStr, indentWTmp, top, left, 70, "Left&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		selectBox(indentStr, indentWTmp, top, 102, 130, pi.name, "", listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);

		pi = getPropertyInfo("RightLine", rti);
		label(rti, indentStr, indentWTmp, top, leftDelta+left, 70, "Right&nbsp;Line:", sbuffer);
		listStrs = pi.valueList;
		listChange = selChange;
		selectBox(indentStr, indentWTmp, top-2, 380, 130, pi.name, "", listStrs, ((Integer)pi.value).intValue(), null, listChange, sbuffer);
		
		// Rows sit at top 12, 44, 78 and 110. The third row gets 2 extra pixels.
		top += topDelta+2;
		leftPre = 102;
		pi = getPropertyInfo("BorderWidth", rti);
    	label(rti, indentStr, indentWTmp, top, left, 90, "Border&nbsp;Width:", sbuffer);
    	addTextField(indentStr, indentWTmp, top-2, leftPre, 130, pi.value.toString(), pi.name, blur, keyup, sbuffer);
    	
		pi = getPropertyInfo("BorderColor", rti);
		label(rti, indentStr, indentWTmp, top, leftDelta+left, 100, "Border&nbsp;Color:", sbuffer);
		drawColorCombo(rti, indentStr, indentWTmp, top-2, leftPanel, 150, null, pi, sbuffer);

		top += topDelta;
		topPanel = top-2;
		pi = getPropertyInfo("Shadow", rti);
		String checkClk;
		// Advanced users get a plain checkbox and color row. Everyone else gets both inside a
		// "Show" fieldset.
		if (rti.advanceUserEnabled) { 
			label(rti, indentStr, indentWTmp, top, left, 70, "Shadow:", sbuffer);
			drawSmallCombo(rti, indentStr, indentWTmp, topPanel, leftPre, 150, pi, sbuffer);
	
			pi = getPropertyInfo("ShadowColor", rti);
			label(rti, indentStr, indentWTmp, top, leftDelta+left, 100, "Shadow&nbsp;Color:", sbuffer);
			drawColorCombo(rti, indentStr, indentWTmp, topPanel, leftPanel, 150, null, pi, sbuffer);
		} else {
			JetProperty prop = rti.designInfo.curObj.nameToProperty("Shadow");
			checkClk = rti.checkBoxClk_gry();
			boolean checked = true;

			sbuffer.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(top).append("px; left: ").append(left);
			sbuffer.append("px; width: 510px; height: 50px;\">");
			indent(sbuffer, indentStr, indentWTmp++);
			sbuffer.append("<legend id=\"legendbox\">Show");
			indentWTmp--;
			indent(sbuffer, indentStr, indentWTmp);
			sbuffer.append("</legend>");
			int left2 = 10;
			// browser name 0 gets a larger offset inside the fieldset
			if(rti.getBrowserName()==0) {
				left2 = 20;	
			}
			// When no other property drives Shadow, the box reflects the current value, which is
			// checked when the value text is "true". Otherwise it is forced checked with the extra
			// flags set.
			if(!prop.isChangeByOther()) {
				boolean selected = pi.valueList[((Integer)pi.value).intValue()].equals("true");
				checkbox(rti, indentStr, indentWTmp, left2, topDelta, 66, pi.name, null, pi.name, null, selected,
			         false, checkClk, "Shadow", sbuffer);
			}
			else {
				checkbox(rti, indentStr, indentWTmp, left2, topDelta, 66, pi.name, null, pi.name, null, checked,
			         false, checkClk, "Shadow", true, true, sbuffer);			
			}
			pi = getPropertyInfo("ShadowColor", rti);
			// Positions here are relative to the fieldset, so left2 is passed in the top argument.
			label(rti, indentStr, indentWTmp, left2, 266, 100, "Shadow&nbsp;Color:", sbuffer);
			drawColorCombo(rti, indentStr, indentWTmp, left2-2, 366, 150, null, pi, sbuffer);
			sbuffer.append("</fieldset>");			
		}
		
    	indentWTmp--;
    	indent(sbuffer, indentStr, indentWTmp);
		sbuffer.append("</div>");
    }

    void sectionFormatPage(RptRuntimeInfo rti, String indentStr, int indentW,
    		String layer, boolean showDialog, String editor, StringBuffer sbuffer) {
		String selCombo = rti.propSelCombo();
		String blur = rti.propTFBlur(), keyup = rti.propTFKeyup();
		String[] nullStrs = new String[0];
		int left, top;
		left = 12;
		top = left;
		
		int indentWTmp = beginTabSheet(indentStr, indentW, layer, showDialog, sbuffer);
		PropertyInfo pi = getPropertyInfo("Height", rti);
		label(rti, indentStr, indentWTmp, top, left, 80, "Height:", sbuffer);
    	addTextField(indentStr, indentWTmp, top, left+68, 130, pi.value.toString(), pi.name, blur, keyup, sbuffer);
    	
		pi = getPropertyInfo("Background", rti);
		label(rti, indentStr, indentWTmp, top, 260, 80, "Background:", sbuffer);
		drawColorCombo(rti, indentStr, indentWTmp, top, 380, 150, null, pi, sbuffer);
		
    	indentWTmp--;
    	indent(sbuffer, indentStr, indentWTmp);
		sbuffer.append("</div>");
    }

    
    StringBuffer chartAxis(String indentStr, int indentW, String id, String[] axis,
					String onClk, String onSortClk, int[] sortIndexes, String imgPath) {
    	StringBuffer sbuffer = new StringBuffer();	
    	indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<div id=\"").append(id).append("\" style=\"").append("position: absolute; top: 22; left: 0px;");
		sbuffer.append(" width: 242px; height: 70px; overflow: hidden;\">");

		indent(sbuffer, indentStr, indentW++);
		sbuffer.append("<table id=col cellSpacing=1 cellPadding=2 width=242 bgColor=#909090 border=0>");

		indent(sbuffer, indentStr, indentW++);
    	sbuffer.append("<tbody>");
		
		// Blank axis entries are skipped but keep their index i, so click indexes and sortIndexes
		// stay aligned with the axis array rather than with visible rows.
		for(int i=0; i<axis.length; i++) {
			if(axis[i].trim().length()>0) {
				indent(sbuffer, indentStr, indentW++);
				sbuffer.append("<tr>");
				
				indent(sbuffer, indentStr, indentW);
				// onClk must end partway through a script call with an open quote, because the row
				// index and "')" are appended here. For example, "pick('" gives "pick('2')".
				sbuffer.append("<td width=222 class=\"chartField\" noWrap onclick=\"").append(onClk).append(i).append("')\">");
				sbuffer.append(axis[i]);
				indent(sbuffer, indentStr, indentW);
				sbuffer.append("</td>");
				
				if(sortIndexes!=null) {
					indent(sbuffer, indentStr, indentW++);
					sbuffer.append("<td width=20 vAlign=\"center\" align=\"center\" class=\"chartField\" noWrap>");
	
					indent(sbuffer, indentStr, indentW);
					sbuffer.append("<IMG height=16 width=16 alt=\"\" src=\"");
					// sortIndexes needs at least axis.length entries. 0 shows no sort, 1 shows
					// ascending, and any other value shows descending.
					if(sortIndexes[i]==0) 
						sbuffer.append(imgPath).append("nosort.gif");
					else if(sortIndexes[i]==1)
						sbuffer.append(imgPath).append("ascending.gif");
					else
						sbuffer.append(imgPath).append("descending.gif");
					sbuffer.append("\" border=0 onclick=\"").append(onSortClk).append("\">");
					
					indentW--;
					indent(sbuffer, indentStr, indentW);
					sbuffer.append("</td>");
				}
				indentW--;
				indent(sbuffer, indentStr, indentW);
				sbuffer.append("</tr>");
			}
		}
		
		indentW--;
		indent(sbuffer, indentStr, indentW);
    	sbuffer.append("</tbody>");

		indentW--;
		indent(sbuffer, indentStr, indentW);
		sbuffer.append("</table>");

    	indentW--; 
    	indent(sbuffer, indentStr, indentW);
		sbuffer.append("</div>"); 
    	return sbuffer;
    } 

    private void checkTargetObject(RptRuntimeInfo rti, JetObject editor, String propPanel, String method) throws Exception {
		if(rti==null)
		    throw new Exception ("Unknow runtimeInfo !");
		// method is used as the session key. The call fails unless that entry holds a result whose
		// template is a JetObject.
		JRObjectResult objectResult = (JRObjectResult)rti.getGroupMap().get(method);
		JetObject targetCS = objectResult==null?null : (JetObject)objectResult.getTemplate();
		if(targetCS==null)
		    throw new Exception ("Unknow object id !");
    }

	/**
	* Get 'New' menu sheet
	* @param path macro path
	* @param pre macro path prefix
	* @return menubar sheet
	*/
	public StringBuffer getNewMenu(String path, String pre, int yLayout, int xIE) {
		// -1 is passed for xLayout, isKeyX and keyX.
		return getNewMenu(path, pre, yLayout, -1, xIE, -1, -1);	
	}	

	/**
	* Get 'New' menu sheet
	* @param path macro path
	* @param pre macro path prefix
	* @return menubar sheet
	*/
	public StringBuffer getNewMenu(String path, String pre, int yLayout, int xLayout, int xIE, int isKeyX, int keyX) {
		RptRuntimeInfo ri = getRuntimeInfo(path);
		// The runtime info is locked before any menu is built. When no runtime info is found for
		// the path, null is passed on to the menubar.
		if(ri!=null)
			ri.locked=true;
		StringBuffer sbuffer = getNewMenubar(ri, pre, yLayout, xLayout, xIE, isKeyX, keyX, null);
		// The sheets are appended in a fixed order: new, report, edit, view, navigation, with the
		// prefix between them.
		sbuffer.append(pre).append(
			getNewMenuSheet(path, pre, yLayout));
		sbuffer.append(pre).append(
			getReportMenuSheet(path, pre, yLayout).toString()).append(pre).append(pre).append(
			getEditMenuSheet(path, pre, yLayout).toString()).append(pre).append(
			getViewMenuSheet(path, pre, yLayout).toString()).append(pre).append(
			getNaviMenuSheet(path, pre, yLayout).toString());
		return sbuffer;
	}
	
	public StringBuffer getSkinSubMenu(RptRuntimeInfo rti, String indentStr, int indentW) {
		StringBuffer sbf = new StringBuffer(1024);
		int top, width, height, yLayout, i;
		top = 0;
		yLayout = 0;

		comment(sbf, indentStr, indentW, "Skin Menu");		
	
		// Page name 0 is left out of the width calculation but is still rendered and counted in
		// the height. Width is 8 px per character, so a unit of 10 gives 80 px.
		for(int k = 1; k < rti.pageNames.length; k++){
			int l = rti.pageNames[k].length();
			if(l > yLayout)
				yLayout = l + 1;
		}
		width = yLayout * 8;
		
		String defaultClk;

		int ci = rti.sessionCount;
		height = rti.pageNames.length * 18;
		indentW = beginMenuSheetWithOverflow(rti, indentStr, indentW, "skinmenu", 0, 0, width, height, 0, "menuSkin", sbf);
		
		String skinStr;
		for(i = 0; i<rti.pageNames.length; i++) {
			skinStr = rti.pageNames[i];
			defaultClk = rti.getMenuSkinChange();
			// The skin whose index equals rti.sessionCount is shown as the current one.
			menuitem(rti, indentStr, indentW, null, top, width, skinStr, skinStr, defaultClk, false,
					true, ci == i, null, true, false, sbf);
			top += 18;
		}
		indentW--;
		indent(sbf, indentStr, indentW);
		sbf.append("</div>");
		return sbf;
	}

    public StringBuffer getNewDrillMenu(RptRuntimeInfo rti, String indentStr, int indentW) {
		StringBuffer sbf = new StringBuffer(1024);
		sbf.append("<div id=\"newdrillmenu\">");
		sbf.append(getChars(getDrillToSubMenu(rti, indentStr, indentW)));
		sbf.append("</div>");
		return sbf;
	}  	

	public StringBuffer getDrillToSubMenu(String path, String indentStr, int indentW) {
		return getDrillToSubMenu(getRuntimeInfo(path), indentStr, indentW);
	}

	public StringBuffer getDrillToSubMenu(RptRuntimeInfo rti, String indentStr, int indentW) {
		StringBuffer sbf = new StringBuffer(4096);
		int top, width, height, yLayout, i;
		top = 0;
		yLayout = 0;

		comment(sbf, indentStr, indentW, "Drill To Menu");
			
		String nm = "drilltomenu";
		String cmd = "menuDrillTo";
		// Entry 0 of the drill list is never rendered. Entry 1 is a plain item and entries 2 and
		// up each open a submenu, whose folders are emitted after this folder's closing div.
		String strArr[] = rti.getDrillList();
		for(int k = 1; k < strArr.length; k++){
			int l = strArr[k].length();
			if(l > yLayout)
				yLayout = l;
		}

		// For example, a longest entry of 10 characters gives 60 + 10*6 = 120 px. Four entries
		// give a height of 3*18+1 = 55 px.
		width = yLayout > 0 ? 60 + yLayout * 6 : 0;
		height = (strArr.length - 1) * 18 + 1;
		int k = getPopupHeight(rti, height);
		// the folder gets room for a scroll bar when the body was shortened
		int scroll = 0;
		int folderWidth = width;
		// getBody may return less than the requested height. The folder then gets scroll mode 2
		// and 16 extra pixels for the scroll bar, while the items keep the unwidened width.
		if(k != height) {
			scroll = 2;
			folderWidth = width + 16;
		}
		indentW = beginMenuSheetWithOverflow(rti, indentStr, indentW, nm, 0, 0, folderWidth, k, scroll, cmd, sbf);
		if(strArr.length > 1) {
			menuitem(rti, indentStr, indentW, null, top, width, encodeHtml(strArr[1]), rti.getDrillToChange(Integer.toString(1)), false, true, 
				rti.getDrillToIndex()==1, sbf);
			top += 18;
		}
		for(i = 2; i < strArr.length; i++){
			menu(rti, indentStr, indentW, "menuDrillValue" + i, top, width, "drillvaluemenu" + i, encodeHtml(strArr[i]), true, sbf);
			top += 18;
		}
		indentW--;
		indent(sbf, indentStr, indentW);
		sbf.append("</div>"); 
		for(i=2; i<strArr.length; i++)
			sbf.append(getDrillValueSubMenu(rti, indentStr, indentW, i));
		return sbf;
	}

	public String getDrillValueSubMenu(RptRuntimeInfo rti, String indentStr, int indentW, int index) {
		StringBuffer sbf = new StringBuffer(1024);
		int top, width, height, yLayout, i, k;
		String defaultClk;
		top = 0;
		yLayout = 0;
		
		// Submenu index 2 maps to drill values 0, so index and values stay offset by two. Value
		// entry 0 is skipped, just as in the drill list.
		String[] strArr = rti.getDrillValues(index-2);		
		k = strArr == null ? 0 : strArr.length;
		String cmd = "menuDrillValue"+index;
		for(int l=1; l< k; l++)
		{
			int ll=strArr[l].length();
			if(ll>yLayout)
				yLayout=ll;
		}

		width = yLayout > 0 ? 40 + yLayout * 6 : 0;
		
		String nm ="drillvaluemenu"+index;	
		String strData;
		String str;
		int intTime= (k-1)*18+1;		
		
		height=getPopupHeight(rti, intTime);
		int scroll = 0;
		int folderWidth = width;
		if(height != intTime) {
			scroll = 2;
			folderWidth = width + 16;
		}
		indentW=beginMenuSheetWithOverflow(rti, indentStr, indentW, nm, 0, 0, folderWidth, height, scroll, cmd, sbf);		
		int selTo =rti.getDrillToIndex();
		int selVal= rti.getDrillValueIndex();		
		for(i=1;i<k;i++)
		{
			strData=Integer.toString(index);
			str=Integer.toString(i);
			defaultClk=rti.getDrillValChange(strData,str);			
			// An item is marked current only when both the drill-to index equals this submenu's
			// index and the value index equals i.
			menuitem(rti, indentStr, indentW, null, top, width, encodeHtml(strArr[i]), defaultClk, false, true, 
			selTo==index&&selVal==i, sbf);
			top+=18;
		}
		indentW--;
		indent(sbf, indentStr, indentW);
		sbf.append("</div>"); 
		return sbf.toString();
	}
	
	 /**
	  * Scans from the end, so a duplicate returns its last position. Returns -1 when either
	  * argument is null or nothing matches. Null entries in strings never match.
	  */
	 public static final int indexOfArray(String strings[], String s)
	    {
	        int index = -1;
	        if(s != null && strings != null)
	        {
	            int i = strings.length;
	            do
	            {
	                if(--i < 0)
	                    break;
	                if(s.equals(strings[i]))
	                {
	                    index = i;
	                    break;
	                }
	            } while(true);
	        }
	        return index;
	    }

	public StringBuffer getFilterMenu(RptRuntimeInfo rti, String indentStr, String strArr[][]) {
		// A disabled filter yields an empty buffer rather than null, so callers can append it
		// unconditionally.
		if(rti.filterDisabled)
			return new StringBuffer();
		StringBuffer sbf = new StringBuffer(4096);
		String strArray[] = new String[strArr.length];
		int top = 0;
		// In this method top holds the indent level, taken from beginFolderMenu. Vertical item
		// positions are kept in i1.
		comment(sbf, indentStr, top, "Filter Popup Menu");

		int width, height, k;
		String defaultClk;
			
		for(int i = 0; i < strArr.length; i++)
			strArray[i] = strArr[i][1];

		width = getVerdanaTextWidth(rti, strArray);
		width += 15;
		height = (strArr.length * 18 + 1);
		k = getPopupHeight(rti, height);
		top = beginMenuSheetWithOverflow(rti, indentStr, top, "popFilterMenu", 0, 0, k != height ? width + 16 : width, k, k == height ? 0 : 2, "popFilter", sbf);
		int i1 = 0;
		for(int i = 0; i < strArr.length; i++) {
					
			String str1 = strArr[i][1];
			// Labels are matched against filter menu items 0, 1, 2 and 4, so that list needs at
			// least five entries. Any label matching none of them, item 3 included, gets the
			// column-value handler.
			if(str1.equals(rti.getFilterMenuItems()[0])) {
				defaultClk = new StringBuffer().append("setConnect('").append("connect").append("','").append(227).append("&").append("ty").append('=').append(0).append("')").toString();
			}
			else if(str1.equals(rti.getFilterMenuItems()[1])) {
				defaultClk = rti.buildDialogScript(49, true, "Filter Top N", 295, 108, false, false);
			}
			else if(str1.equals(rti.getFilterMenuItems()[2])) {
				defaultClk = rti.buildDialogScript(50, true, "Filter Bottom N", 295, 108, false, false);
			}
			else if(str1.equals(rti.getFilterMenuItems()[4])) {
				int w = 185 + (maxTextWidth(rti.getFilterMore1(), 195, rti.htmlInfo.maxTextWidth));
				int h = 132;
				// Dialogs wider than 1000 px get 10 px more height.
				if(w>1000)
					h=142;
				defaultClk = rti.buildDialogScript(51, true, "Filter More Values", w, h, false, false);
			}
			else   {
				defaultClk = new StringBuffer().append("selColFilterVal('").append("connect").append("','").append(227).append("&").append("ty").append('=').append(3).append('&').append("val").append("=', this.getAttribute('value'))").toString();
			}
			// Spaces become &nbsp; only after encoding, so the inserted entities are not escaped
			// again and the label cannot wrap. The item value is the encoded first column, which
			// the default click handler reads back through this.getAttribute('value').
			menuitem(rti, indentStr, top, null, i1, width, replace(encodeHtml(str1), ' ', "&nbsp;"), encodeHtml(strArr[i][0]), defaultClk, false, false, false, null, true, false, sbf);
			i1 += 18;
		}
		top--;
		indent(sbf, indentStr, top);
		sbf.append("</div>");
		return sbf;
	}

    /**
     * Builds the Insert Sort dialog; the value returned by beginDialog is used as the nesting level
     * for every child element.
     */
    public StringBuffer getInsertSort(RptRuntimeInfo info, String sheet) {
        StringBuffer buffer = new StringBuffer(4096);
        int level = 0;
        DialogInfo dialogInfo = info.getGroupDialog();
        Point point = getDialogLocation(info, 446, 330);
        boolean show = dialogInfo.isShow(13);
        int checkBox = beginDialog(info, sheet, level, DHTMLConstant.DLGNAMES[13],
            point.y, point.x,
            446, 330,
            "Insert&nbsp;Sort&nbsp;", show ? "block" : "none", true, "divDialog", buffer);
        if (show) {
            label(info, sheet, checkBox, 32, 12, 64, "Group&nbsp;By:", buffer);
            selectBoxWithDisplay(sheet, checkBox,
                    32, 77, 161, "sortDlgGroups", null,
                    dialogInfo.chartNames,
                    dialogInfo.lastIndex,
                    "", info.getChgSelVal(new StringBuffer().append(164).append('&').append("val").toString(), 0),
                    true, "", buffer);
            label(info, sheet, checkBox, 64, 12, 80, "Fields:", buffer);
            int size = dialogInfo.fields.size();
            String[] ss = new String[size];
            // copyInto is skipped for an empty vector, and the list then receives a zero-length
            // array rather than null.
            if (size > 0) {
                dialogInfo.fields.copyInto(ss);
            }
            list(sheet, checkBox, 84, 12, 170, 200, "sortDlgFlds", null, ss,
                    false, info.imgChange("sortDlgFlds", "sortDlgFlds", "sortDlgBys", "sortDlgImgs", null),
                    null, info.getChgSelVal(new StringBuffer().append(165).append('&').append("val").toString(), 0), buffer);
            // The footer is indented one level deeper than the other controls. The decrement after
            // it restores the level, so the Sort By label and the buttons line up with the Fields
            // list.
            indent(buffer, sheet, checkBox++);
            imageButton(info, sheet, checkBox, "sortDlgImgs", 194, 164, 21, 21,
                    true, "", getImgSrc(info, dialogInfo.fields.size() == 0 ? "trun_left.gif" :
                                    "trun_right.gif"),
                    new StringBuffer().append("if(parent.setSrc)parent.setSrc('")
                            .append("connect").append("', '")
                            .append(167).append("');else if(setSrc)setSrc('")
                            .append("connect").append("', '")
                            .append(167).append("');").toString(), buffer);
            checkBox--;
            label(info, sheet, checkBox, 64, 228, 80, "Sort&nbsp;By:", buffer);
            // When the dialog is shown, info.designInfo.current must be a JetRptGroupPanel; any
            // other type throws ClassCastException here.
            drawSortList(info, sheet, checkBox, 84, 228, 200, 187, "sortDlgBys",
                    dialogInfo.relatives, ((JetRptGroupPanel) info.designInfo.curObj).sortOrder.get(), null,
                    new StringBuffer().append("listSelect(this, 'connect', '")
                            .append(166)
                            .append('&').append("val").append("=', '").append("sortDlgImgs").append("')").toString(),
                    new StringBuffer().append("changeOrder(this, 'connect', '")
                            .append(168)
                            .append('&').append("val").append("=', '")
                            .append('&').append("hd").append("=')").toString(),
                    dialogInfo.countA, buffer);
            button(sheet, checkBox, 288, 184, 80, "", "", "OK",
                info.getFldOK(DHTMLConstant.DLGNAMES[13]), buffer);
            button(sheet, checkBox, 288, 269, 80, "", "", "Cancel",
                    new StringBuffer().append("dlgDispose('").append(DHTMLConstant.DLGNAMES[13])
                            .append("')").toString(), buffer);
            button(sheet, checkBox, 288, 354, 80, "", "", "Help",
                    getHelpAction(info, 178), buffer);
        }
        // The closing div is written whether or not show is true, so the container is always
        // balanced; a hidden dialog is just the empty shell.
        checkBox--;
        indent(buffer, sheet, checkBox);
        buffer.append("</div>");
        return buffer;
    }


    /**
     * Returns the larger of r and getTahomaTextWidth(info.keyNames, i); r comes back unchanged
     * when keyNames is null or empty.
     */
    int maxKeyNameWidth(SearchInfo info, int r, int i) {
        int max = 0;
        if (!(info.keyNames == null || info.keyNames.length <= 0)) {
            int tmp = getTahomaTextWidth(info.keyNames, i);
            if (tmp > r) {
                r = tmp;
            }
         }
        return r;
    }

    void topMenu(String sheet, int level, String id, String label, int left, int width, String text, StringBuffer buffer) {
        indent(buffer, sheet, level++);
        buffer.append("<div ");
        if (id != null) {
            buffer.append("id=\"").append(id).append("\" ");
            buffer.append("name=\"").append(id).append("\" ");
        }
        buffer.append("class=\"menu\" style=\"left: ").append(left).append("px; ")
                .append("width: ").append(width).append("px;\"")
                .append(" onmouseover=\"topMenuOver(this,'")
                .append(label).append("')\"").append(" onmouseout=\"topMenuOut(this)\"")
                .append(" onmousedown=\"topMenuClick(this,'").append(label).append("')\"");
        buffer.append(" sheet=\"").append(label).append("\">");
        indent(buffer, sheet, level);
        buffer.append("<div id=\"menutext\" ").append("style=\"width: ").append(width).append("px;\">")
            .append(text)
            .append("</div>");
        level--;
        indent(buffer, sheet, level);
        buffer.append("</div>");
    }

    void menuBarButton(String cId, String sheet, int level, int left, int width, String onOver, String onOut,
                        String onClick, int tWidth, String text, String id, String img,
                        StringBuffer buffer) {
        indent(buffer, sheet, level++);
        buffer.append("<div ");
        if (id != null) {
            buffer.append("id=\"").append(id).append("\" ");
            buffer.append("name=\"").append(id).append("\" ");
        }

        buffer.append("class=\"menu\" style=\"left: ").append(left)
                .append("px; width: ").append(width + (img==null? 0: 12)).append("px;");

        RptRuntimeInfo info =null;
        if(cId != null)
        {
            info = getRuntimeInfo(cId);
        }
        // The top offset and the bold label are used only when info was found for cId and is not
        // dirty. A null cId or a null lookup gives plain text and no top.
        if(info != null && !info.dirty)
        {
            buffer.append("top: ");
            // browserType 0 gets 5px and every other value gets 4px.
            if(info.browserType == 0)
            {
                buffer.append("5px;");
            }
            else
            {
                buffer.append("4px;");
            }
        }
        buffer.append("\" ");
        // onmouseover and onmouseout are always written, empty when no script is given; onclick is
        // written only when it is non-empty.
        buffer.append("onmouseover=\"");
        if (onOver != null && onOver.length() > 0) {
            buffer.append(onOver);
        }
        buffer.append("\" ").append("onmouseout=\"");
        if (onOut != null && onOut.length() > 0) {
            buffer.append(onOut);
        }
        buffer.append('"');
        if (onClick != null && onClick.length() > 0) {
            buffer.append(" onclick=\"").append(onClick).append('"');
        }
        buffer.append('>');
        indent(buffer, sheet, level);
        buffer.append("<div ")
                .append("id=\"menutext\" ").append("style=\"width: ").append(tWidth).append("px; cursor: pointer;\">");
        if(info != null && !info.dirty)
        {
            buffer.append("<label style=\"font-size:12px;cursor: pointer;\">").append("<strong>").append(text).append("</strong>").append("</label>");
        }
        else
        {
            buffer.append(text);
        }
        if(img != null)
        {
            buffer.append("<img src=").append(img).append(" align=absmiddle>");
        }
        buffer.append("</div>");
        level--;
        indent(buffer, sheet, level);
        buffer.append("</div>");
    }

    void horizontalLine(String sheet, int level, int top, StringBuffer buffer) {
        horizontalLine(sheet, level, top, 0, 0, buffer);
    }

    /**
     * left and width are written only when positive, so the zeros passed by the shorter horizontalLine leave them
     * out of the style.
     */
    void horizontalLine(String sheet, int level, int top, int left, int width, StringBuffer buffer) {
        indent(buffer, sheet, level);
        buffer.append("<div id=\"hline\" style=\"top: ").append(top).append("px;");
        if (left > 0) {
            buffer.append(" left: ").append(left).append("px;");
        }
        if (width > 0) {
            buffer.append(" width: ").append(width).append("px;");
        }
        buffer.append("\"></div>");
    }

    void verticalLine(String sheet, int level, int left, StringBuffer buffer) {
        verticalLine(sheet, level, left, 0, 0, buffer);
    }

    /**
     * As in horizontalLine, top and height appear only when positive; the shorter verticalLine passes zeros and so sets left
     * only.
     */
    void verticalLine(String sheet, int level, int left, int top, int height, StringBuffer buffer) {
        indent(buffer, sheet, level);
        buffer.append("<div id=\"vline\" style=\"left: ").append(left).append("px;");
        if (top > 0) {
            buffer.append(" top: ").append(top).append("px;");
        }
        if (height > 0) {
            buffer.append(" height: ").append(height).append("px;");
        }
        buffer.append("\"></div>");
    }

    void toggleButton(RptRuntimeInfo info, String sheet, int level, int left, String onOver, String onOut,
                     boolean hasButton, boolean isHide, String name, String onDown, String onUp, String id, String img, String text,
                     StringBuffer buffer) {
        indent(buffer, sheet, level++);
        buffer.append("<div ");
        if (id != null) {
            buffer.append("id=\"").append(id).append("\" ");
            buffer.append("name=\"").append(id).append("\" ");
        }
        buffer.append("class=\"").append((hasButton ? "toggled" : "tbbtn")).append("\" style=\"left: ").append(left)
                .append("px;");
        // The top offset applies only to a locked, non-dirty info: 3px for browserType 0 and 4px
        // otherwise, which is one pixel less than menuBarButton uses for type 0.
        if(!info.dirty && info.locked)
        {
            buffer.append("top: ");
            if(info.browserType == 0)
            {
                buffer.append("3px;");
            }
            else
            {
                buffer.append("4px;");
            }
        }
        // A button not flagged by isHide is drawn at 25% opacity, with an alpha filter for browser
        // name 0 and -moz-opacity for 1 to 4; any other value gets no dimming.
        if(!isHide)
        {
            // Dimmed look, per browser family
            switch(info.getBrowserName())
            {
                case 0:
                    buffer.append(" filter: alpha(Opacity=25);");
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    buffer.append(" -moz-opacity:0.25;");
                    break;
            }
        }

        // menuOn, menuOff, btnDown and btnUp always run first, and the caller's scripts follow
        // after a semicolon.
        buffer.append("\" onmouseover=\"menuOn(this)");
        if (onOver != null && onOver.length() > 0) {
            buffer.append(';').append(onOver);
        }
        buffer.append("\" onmouseout=\"menuOff(this)");
        if (onOut != null && onOut.length() > 0) {
            buffer.append(';').append(onOut);
        }
        buffer.append('"');
        // The name argument becomes the onclick script, not an attribute name.
        if (name != null && name.length() > 0) {
            buffer.append(" onclick=\"").append(name).append('"');
        }
        buffer.append(" onmousedown=\"btnDown(this)");
        if (onDown != null && onDown.length() > 0) {
            buffer.append(";").append(onDown).append(";");
        }
        buffer.append("\" onmouseup=\"btnUp(this)");
        if (onUp != null && onUp.length() > 0) {
            buffer.append(";").append(onUp).append(";");
        }
        buffer.append("\">");

        // The content sits one level deeper than the opening div because level was
        // post-incremented above.
        imageButton(info, sheet, level, null, 1, 1, isHide, text, img, null, buffer);

        level--;
        indent(buffer, sheet, level);
        buffer.append("</div>");
    }

    public StringBuffer newRptPage2(RptRuntimeInfo info, String sheet, int level, int endLabel) {
        StringBuffer sb = new StringBuffer(1024);
        NewReportInfo reportInfo = info.getNewReportInfo();

        String[] queryArray = reportInfo.getUseableQuery();
        String[][] dsArray = reportInfo.getDatabaseList();

        label(info, sheet, level, 6, 10, 170, "Report&nbsp;Data Source List :", null, null, null, null, 11, sb);
        selectGrid(sheet, level, 25, 10, 156, null, "select", dsArray, -1, null, new StringBuffer().append("changeDatasource(null,").append(265).append(",this);").toString(), sb);

        label(info, sheet, level, 6, 250, 170, "Report Query List :", null, null, null, null, 11, sb);
        selectBox(sheet, level, 25, 250, 156, "queries", "query", queryArray, reportInfo.queryIndex, null, new StringBuffer().append("changeQuery(null,").append(265).append(",this);").toString(), sb);

        label(info, sheet, level, 57, 10, 177, "<strong>&nbsp;Data&nbsp;Fields</strong>", null, null, "#BDCBD6", null, 11, sb);
        // The id QueryFieldTree must match the createTree call that fieldTreeInitScript writes, because
        // initCurPage builds the data-field tree inside this div.
        sb.append("<div id=\"QueryFieldTree\" style=\"position:absolute; left:10px; top:76px; width:177px; height:200px; z-index:1; background-color: #ffffff; \" class=\"ListBox\" >");
        sb.append("</div>");

        label(info, sheet, level, 57, 250, 177, "<strong>&nbsp;Report&nbsp;Fields</strong>", null, null, "#BDCBD6", null, 11, sb);
        sb.append("<div id=\"\" style=\"overflow:auto; position:absolute; left:250px; top:76px; width:177px; height:200px; z-index:1; background-color: #ffffff; \" class=\"ListBox\" >");
        sb.append("<table id=\"fieldTable\" width='100%' cellspacing=2 cellpadding=0 border=0></table>");
        sb.append("</div>");

        imageButton(info, sheet, level, "add_item", 208, 103, true, null, getImgSrc(info,"add_item_g.gif"), new StringBuffer().append("addFieldfromTree(null,").append(266).append(");").toString(), sb);
        imageButton(info, sheet, level, "delete_item", 208, 158, true, null, getImgSrc(info,"delete_item_g.gif"), new StringBuffer().append("removeField(null,").append(266).append(");").toString(), sb);
        imageButton(info, sheet, level, "delete_item_all", 208, 213, true, null, getImgSrc(info,"delete_item_all_g.gif"), new StringBuffer().append("removeAllField(null,").append(266).append(");").toString(), sb);
        imageButton(info, sheet, level, null, 380, 58, true, null, getImgSrc(info,"ad_up.gif"), new StringBuffer().append("moveField(null,").append(266).append(",true);").toString(), sb);
        imageButton(info, sheet, level, null, 404, 58, true, null, getImgSrc(info,"ad_down.gif"), new StringBuffer().append("moveField(null,").append(266).append(",false);").toString(), sb);
        sb.append("<div id=\"\" style=\"position:absolute; left:0px; top:291px; width:100%; height:2px; z-index:1; \">");
        sb.append(new StringBuffer().append("<img src=\"").append(getImgSrc(info,"line_1.gif")).append("\" width=\"100%\" height=\"2\">").toString());
        sb.append("</div>");

        this.wizardButtons(info, sheet, level, 300, 10, 360, 70, 7, false, sb);

        this.writeQueryTree(info, sheet, level, true, true, true, false, sb);

        this.fieldTreeInitScript(info, sheet, level, sb);
        return sb;

    }

    private void fieldTreeInitScript(RptRuntimeInfo info, String sheet, int level, StringBuffer sb) {
        Vector vector = info.getNewReportInfo().fields;
        // A null field vector is treated as empty, so initCurPage is still defined and still
        // creates the tree.
        if (vector == null) {
            vector = new Vector();
        }
        sb.append("<script>\r\n");
        sb.append("function initCurPage()\r\n");
        sb.append("{\r\n");

        sb.append("    fieldTree = createTree(\"QueryFieldTree\");");

        for (int i = 0; i < vector.size(); i++) {
            FieldInfo fInfo = (FieldInfo) vector.get(i);
            // Each name goes inside a single-quoted script string, so every quote is escaped; it's
            // becomes it\'s.
            sb.append("    addField('").append(replace(fInfo.name, '\'', "\\'")).append("');\r\n");
        }
        sb.append("}\r\n");

        sb.append("</script>\r\n");

    }

    public void dialogFooter(StringBuffer dhtml) {
        dhtml.append(getChars(getFooter()));
    }

    /**
     * With page security on, the result is the 1-based position of the node's page in
     * info.getPages(), or 0 if that page is not listed. With pages {3, 7, 9}, a node on page 7
     * gives 2 and a node on page 5 gives 0.
     */
    int getPage(RptRuntimeInfo info, TOCNode node) {
        int pageNumber = 0;
        if (info.htmlInfo.engine.hasPageSecurity()) {
            int[] pages = info.getPages();
            for (int i = 0; i < pages.length; i++) {
                if (pages[i] == node.getPage()) {
                    pageNumber = i + 1;
                    break;
                }
            }
        } else {
            // Without page security, the node's own page number is returned unchanged.
            pageNumber = node.getPage();
        }
        return pageNumber;
    }

    public String getPageSearchBtn(String cId, String sheet, int level) {
        RptRuntimeInfo info = getRuntimeInfo(cId);
        // An empty string is returned when no runtime info exists for cId, and the refresh button
        // below follows the same rule.
        if (info != null) {
            StringBuffer buf = new StringBuffer(128);
            indent(buf, sheet, level);
            buf.append(toolbarBtn("showSearchDlg()", getImgSrc(info,"search.gif"), "Search", "", false, 18, 18));
            return buf.toString();
        }
        return "";
    }

    public String getPageRefreshBtn(String cId, String sheet, int level) {
        RptRuntimeInfo info = getRuntimeInfo(cId);
        if (info != null) {
            StringBuffer buf = new StringBuffer(128);
            indent(buf, sheet, level);
            buf.append(toolbarBtn("refresh()", getImgSrc(info,"refresh.gif"), "Refresh", "", false, 18, 18));
            return buf.toString();
        }
        return "";
    }

    StringBuffer buildColorPalette(RptRuntimeInfo info, String sheet, int level) {
        StringBuffer buffer = new StringBuffer(4096);
        DialogInfo dialogInfo = info.getGroupDialog();
        boolean show = dialogInfo.isShow(1);
        boolean addMore = false;
        int colorHeight = 144;
        // Browser name 0 gets an extra More Colors row, and the table grows from 144 to 168px to
        // hold it.
        if(info.getBrowserName() == 0)
        {
          addMore = true;
          colorHeight = 168;
        }
        int checkBox = beginDialog(info, sheet, level, DHTMLConstant.DLGNAMES[1],
            0, 0, -1, -1,
            "Color", (show ? "block" : "none"), false, "dialog", buffer);

        // Palette rows of hex colors, ten per row
        String[][] st = new String[][]{{"FFFFFF", "F3F3F3", "E6E6E6", "E0E0E0", "D9D9D9", "CCCCCC", "C0C0C0",
                "B3B3B3", "A6A6A6", "A0A0A0"},
                {"999999", "8C8C8C", "808080", "737373", "666666", "606060", "595959", "4C4C4C", "252525",
                        "191919"},
                {"000000", "990000", "333300", "003300", "003366", "000080", "333399", "993366", "663366",
                        "333333"},
                {"CC0000", "FF6600", "808000", "008000", "008080", "0000FF", "663399", "CC3366", "800080",
                        "666666"},
                {"CC3333", "FF9900", "99CC00", "339966", "33CCCC", "3366FF", "CC33CC", "ff3366", "660033",
                        "999999"},
                {"FF0000", "FFCC00", "FFFF00", "00FF00", "00FFFF", "00CCFF", "FF00FF", "CC66CC", "993366",
                        "CCCCCC"},
                {"FF99CC", "FFCC99", "FFFF99", "CCFFCC", "CCFFFF", "99CCFF", "9999FF", "CC99FF", "FFFFCC",
                        "FFFFFF"}};
        // The table is built only when shown, but the closing div below is written in both cases.
        if (show) {
            indent(buffer, sheet, checkBox++);
            buffer.append(new StringBuffer().append("<table style=\"position: absolute; left:2px; ") .append( "top: 2px; " ).append( "width: 168px; height:").append(colorHeight).append("px;\" cellspacing=\"2\" ").append( "border=\"0\" bordercolor=\"#FFFFF0\"").toString())
                    .append(" bgcolor=\"#FFFFF0\">");
            indent(buffer, sheet, checkBox++);
            buffer.append("<tr bgColor=\"#EEEEEE\">");
            indent(buffer, sheet, checkBox++);
            // The Transparent cell spans all ten columns of a palette row and uses the same click
            // script as the color cells.
            buffer.append("<td style=\"font-size: 12px;\" ").append("colspan=\"10\" onclick=\"")
                    .append(info.getColorPanelClk(dialogInfo.selectedIndex)).append("\" align=\"center\">Transparent</td>");
            buffer.append("</tr>");
            // The click script is computed once and reused for all 70 color cells.
            String clk = info.getColorPanelClk(dialogInfo.selectedIndex);
            for (int i = 0; i < st.length; i++) {
                indent(buffer, sheet, --checkBox);
                buffer.append("<tr height=\"14\">");
                String[] s = st[i];
                for (int j = 0; j < s.length; j++) {
                    indent(buffer, sheet, checkBox++);
                    buffer.append(new StringBuffer().append("<td bgColor=\"#").append(s[j]).append("\" width=\"10%\" ")
                            .append("onclick=\"").toString()).append(clk).append("\"> </td>");
                    indent(buffer, sheet, checkBox);
                }
                buffer.append("</tr>");
                indent(buffer, sheet, --checkBox);
            }
            if(addMore)
            {
                indent(buffer, sheet, checkBox);
                buffer.append("<tr style=\"cursor: pointer;\">");
                indent(buffer, sheet, checkBox++);
                buffer.append("<td style=\"font-size: 12px;\" ").
                    append("colspan=\"10\"").
                    append(" bgColor=#EEEEEE").
                    append(" align=\"center\"").
                    append(" onclick=\"").
                    append(info.getShowMoreClr()).
                    append("\">More Colors</td>");
                indent(buffer, sheet, --checkBox);
                buffer.append("</tr>");
            }
            indent(buffer, sheet, --checkBox);
            buffer.append("</table>");
        }
        indent(buffer, sheet, --checkBox);
        buffer.append("</div>");
        return buffer;
    }

    void titlePanel(String sheet, int level, int top, int left, int width, String id, String str,
                    String like, String style, String format, String cmd, String text,
                    String text2, StringBuffer buffer) {
        titlePanel(sheet, level, top, left, width, id, str, like, style,
                   null, format, cmd, null, text, text2, buffer);
    }

	void titlePanel(String s, int id, int top, int left, int height, String title, String bgImage, String icon, String iconClick,
			String upId, String upImage, String upClick, String downId, String downImage, String downClick, StringBuffer f2d) {
        indent(f2d, s, id++);
        f2d.append("<div class=\"titlepanel\" style=\"top: ").append(top)
                .append("px; left: ").append(left)
                .append("px; width: 100%; height: ").append(height).append("px; ");
        if ((bgImage != null) && (bgImage.trim().length() > 0)) {
            f2d.append("background-image: url(").append(bgImage).append(")");
        }
        f2d.append(";\">");
        indent(f2d, s, id);
        if ((icon != null) && (icon.trim().length() > 0)) {
            f2d.append("<img style=\"position: absolute; top: 7px; left: 2px; width: 7px; height: 4px;\" hspace=5 src=\"").append(icon).append("\" align=absMiddle");
            if ((iconClick != null) && (iconClick.trim().length() > 0)) {
                f2d.append(" onclick=\"").append(iconClick).append('"');
            }
            f2d.append(">");
        }
        indent(f2d, s, id);
        if ((title != null) && (title.trim().length() > 0)) {
            f2d.append("<div style=\"position: absolute; top: 1px; left: 20px;\">").append(title).append("</div>");
        }
        if ((upId != null) && (upId.trim().length() > 0)) {
            indent(f2d, s, id);
            f2d.append("<img id=\"").append(upId).append("\" style=\"position: absolute; top: 2px; left: 195px; ").append("width: 16px; height: 16px; ");
            if ((upImage != null) && (upImage.trim().length() > 0)) {
                f2d.append("display: block;\" ");
                if ((upClick != null) && (upClick.trim().length() > 0)) {
                    f2d.append("onclick=\"").append(upClick).append(";\" ");
                }
                f2d.append("alt=up hspace=5 src=\"images/").append(upImage).append("\">");
            } else {
                f2d.append("display: none;\">");
            }
        }
        if ((downId != null) && (downId.trim().length() > 0)) {
            indent(f2d, s, id);
            f2d.append("<img id=\"").append(downId).append("\" style=\"position: absolute; top: 2px; left: 216px; ").append("width: 16px; height: 16px; ");
            if ((downImage != null) && (downImage.trim().length() > 0)) {
                f2d.append("display: block;\" ");
                if ((downClick != null) && (downClick.trim().length() > 0)) {
                    f2d.append("onclick=\"").append(downClick).append(";\" ");
                }
                f2d.append("alt=up hspace=5 src=\"images/").append(downImage).append("\">");
            } else {
                f2d.append("display: none;\">");
            }
        }
        id--;
        indent(f2d, s, id);
        f2d.append("</div>");
    }
	
	private void writeTemplateTable(RptRuntimeInfo rtInfo, int paperWidth, int paperLevel, StringBuffer sb) {
		sb.append("<table border=0 with=369 align=\"center\" >");
		NewReportInfo q = rtInfo.getNewReportInfo();
		
		String[] tpls = q.getUseableTemplate();
		String imgURL = "", si = getImgSrcPath(rtInfo);
		String dir = si + "template/";
		
		int COL = 3;
		int w = (paperWidth - 10*COL)/COL;
		
		for (int i=0; i<=tpls.length; i++) {
			if (i%COL == 0) {
				if (i>0) {
					sb.append("<tr><td height=10></td></tr>");
				}
				sb.append("<tr>");
				// template icons
				for(int j=0; j<COL; j++){
					if((i+j) >= tpls.length) {
						sb.append("<td width='").append(w).append("'>&nbsp;</td>");
						continue;
					}
					imgURL = dir + q.getTemplateIcon(i+j);
					sb.append("<td align=\"center\" width='").append(w).append("'><img src='").append(escapeHtml(imgURL))
				      .append("' absmiddle style=\"width:42;height:40\" onclick=\"getObj('tpl")
					  .append(i+j).append("').checked=true;changeRptTemplate(null," )
					  .append(265).append(",getObj('tpl").append(i+j).append("'));")
					  .append("\"></td>");
				}
				sb.append("</tr><tr>");
				// template selects
				for(int j=0; j<COL; j++){
					if((i+j) >= tpls.length) {
						sb.append("<td width='").append(w).append("'>&nbsp;</td>");
						continue;
					}
					sb.append("<td align=\"center\" width='").append(w).append("' noWrap><input type='radio' id='tpl").append(i+j).append("' name='tpl'")
				 	 .append(" value='").append(escapeHtml(tpls[i+j])).append("' onclick='changeRptTemplate(null,").append(265)
				 	 .append(",this);'")
				 	 .append((i+j)==q.templateIndex?"checked":"").append("><label style=\"font-size:11px\" for='tpl").append(i+j).append("' noWrap>").append(escapeHtml(tpls[i+j]))
					 .append("</label></td>");
				}
				sb.append("</tr>");
				
			}// if (i%COL == 0) {
		}// for (int i=0; i<=tpls.length; i++) {
		sb.append("</table>\r\n");
	}
	
    void radioGroup(String s, int id, int top, int left, int width, int height, String a, String[] b, String[] c, String[] d, int e, String[] f, StringBuffer f2d, RptRuntimeInfo rtInfo)
    {
        radioGroup(s, id, top, left, width, height, a, b, c, d, null, e, f, f2d, rtInfo);
    }

    void radioGroup(String s, int id, int top, int left, int width, int height, String title, String[] a, String[] b, String[] c, String[] e, int f, String[] d, StringBuffer f2d, RptRuntimeInfo rtInfo) {
        radioGroup(s, id, top, left, width, height, title, a, b, c, null, f, d, (String[]) null, f2d, rtInfo);
    }

    void radioGroup(String s, int id, int y, int x, int width, int height, String title, String[] a, String[] b, String[] c, String[] e, int f, String[] d, String[] g, StringBuffer f2d, RptRuntimeInfo rtInfo){
		
		indent(f2d, s, id++);
        f2d.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(y).append("px; left: ").append(x)
                .append("px; width: ").append(width).append("px; height: ").append(height).append("px;\">");
        
        indent(f2d, s, id);
        f2d.append("<legend id=\"legendbox\">&nbsp;").append(title).append("&nbsp;</legend>");
        
        int top=18;
        int left=18;
        width -= left;
        for (int i = 0; i < b.length; i++) {
            indent(f2d, s, id);
            f2d.append("<input class=\"chbox\"; style=\"top: ").append(top).append("px;\"");
            if ((a != null) && (a.length > i) && (a[i].trim().length() > 0)) {
                f2d.append(" id=\"").append(a[i]).append('"');
            }
            if ((b != null) && (b.length > i) && (b[i].trim().length() > 0)) {
                f2d.append(" name=\"").append(b[i]).append('"');
            }
            f2d.append(" type=\"radio\"");
            if ((c != null) && (c.length > i) && (c[i].trim().length() > 0)) {
                f2d.append(" value=\"").append(c[i]).append('"');
            }
            if ((d != null) && (d.length > i) && (d[i].trim().length() > 0)) {
                f2d.append(" onclick=\"").append(d[i]).append('"');
            }
            if (f == i) {
                f2d.append(" checked");
            }
            f2d.append('>');
            f2d.append("<label ");
            switch(rtInfo.getBrowserName()){
            	case 1:
            	case 2: 
            	case 3:
            	case 4:
					top = 16;
					f2d.append("style=\"left: ").append(left).append("px; top: ").append(top).append("px; width: ").append(width).append("px; overflow: hidden; text-align: left;\"");
					break;
				case 0:	
            		f2d.append("style=\"position: absolute; left: ").append(left).append("px; top: ").append(top).append("px; width: ").append(width).append("px; overflow: hidden; text-align: left;\"");
            		break;
				default:
					break;
            }	
            if((a!=null) && (a.length>0) && (a[i]!=null) && (a[i].length()>0)){
            	if((g!=null) && (g.length>i) && (g[i].trim().length()>0)){
            		f2d.append(" onclick=\"").append(g[i]).append("\"");
            	}
            }
            f2d.append(">");
            
            f2d.append((e != null) && (e.length > i) && (e[i].trim().length() > 0)?e[i]:c[i]).append("</label>");
            if (i < b.length - 1) {
                f2d.append("<br>");
            }
            top += 20;
		}

		id--;
        indent(f2d, s, id);
        f2d.append("</fieldset>");
	}
	
	public StringBuffer getInsertLabel(RptRuntimeInfo rtInfo, String s){
		StringBuffer sb=new StringBuffer(4096);
		int off=0;
		String[] b=new String[]{};
		
		String uri=rtInfo.getUri();
		DialogInfo dlg = rtInfo.getGroupDialog();
		boolean show= dlg.isShow(2);
		off=beginDialog(rtInfo, s, off, DHTMLConstant.DLGNAMES[2], 0, 0, -1, -1, dlg.insertMode?
			"Insert&nbsp;Label":"Format&nbsp;Label", show?"block":"none",false, "dialog", sb);
		if (show) {
			label(rtInfo, s, off, 11, 12, 80, "Text:", sb);
			String name="val",name1="ty",value="lalGrp";
			addTextField(s, off, 9, 102, 180, ((JetRptTextField)rtInfo.designInfo.curObj).text.get(), "lbldlgtext", rtInfo.getChgSelVal(94+"&"+name1+'='+value+'&'+name, 1), rtInfo.getOnKeyUp(94+"&"+name1+'='+value+'&'+name), sb);

			button(s, off, 9, 300, 80, "", "Submit1", "Properties...", "setDialogConnect('"+"connect"+"','"+88+"')", sb);
			horizontalLine(s, off, 41, sb);
			
			button(s, off, 48, 128, 80, 22, "", "Submit0", "OK", rtInfo.getFldOK(DHTMLConstant.DLGNAMES[2]),sb);
			button(s, off, 48, 214, 80, 22, "", "Submit1", "Cancel", rtInfo.dlgCancel(DHTMLConstant.DLGNAMES[2]),sb);
			
			button(s, off, 48, 300, 80, 22, "", "Submit2", "Help", getHelpAction(rtInfo, 160), sb);
		}
		off--;
 		indent(sb, s, off);
 		sb.append("</div>");
 		return sb;
	}
	
 	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, null, null, a);
 	}
 	
	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, String name, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, name, null, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, String name, String color, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, name, color, null, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int off, int top, int left, int width, String label, String name, String color, String visible, StringBuffer a){
 		label(rtInfo, s, off, top, left, width, label, name, color, visible, -1, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String visible, int fontSize, StringBuffer a){
 		label(rtInfo, s, id, top, left, width, label, name, color, null, visible, fontSize, a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int y, int x, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, StringBuffer a){
 		label(rtInfo, s, id, y, x, width, label, name, color, bgcolor, visible, fontSize, "none", a);
 	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, String overflow, StringBuffer a){
		label(rtInfo, s, id, top, left, width, label, name, color, bgcolor, visible, fontSize, overflow, false, a);
	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, String overflow, boolean showSize, StringBuffer a){
		label(rtInfo, s, id, top, left, width, label, name, color, bgcolor, visible, fontSize, overflow, showSize, "label", a);
	}
	
	void label(RptRuntimeInfo rtInfo, String s, int id, int top, int left, int width, String label, String name, String color, String bgcolor, String visible, int fontSize, String overflow, boolean showSize, String className, StringBuffer a){
		switch(rtInfo.getBrowserName()){
			case 1:
			case 2: 
			case 3:
			case 4:
				top += 2;
				break;
			default:	
				break;
		} 
		indent(a, s, id);
 		a.append("<div ");
		if(name != null && name.length()>0)
			a.append("id=\"").append(name).append("\" ");
		a.append("class=\"").append(className).append("\" style=\"top: ").append(top).append("px; left: ").append(left).append("px; "); 
		if(width > -2) a.append("width: ").append(width).append("px;");
		if(fontSize >= 0) a.append(" font-size: ").append(fontSize).append("px;");
		if (bgcolor != null && bgcolor.length() > 0) 
			a.append(" background-color: ").append(bgcolor);
		if (color != null && color.length() > 0) 
			a.append("; color: ").append(color);
		if (visible != null && visible.length() > 0) 
			a.append("; display: ").append(visible);
		if(overflow != null && overflow.length() > 0)
			a.append("; overflow: ").append(overflow);
		if(showSize)
			a.append("; border-style: solid");
		a.append(";\">").append(label).append("</div>");
	}
	
	
	public StringBuffer getPermission(RptRuntimeInfo ri, String s, int id, boolean isRole, StringBuffer a) {
		SaveInfo sInfo = ri.designInfo.saveInfo;
		
		String pre = Integer.toString(108) + '&' + "hd" + '=';
		Permission obj = isRole? sInfo.getSelectedRolePermission(): sInfo.getSelectedUserPermission();
		if(a==null) a=new StringBuffer(1024);
		indent(a, s, id++);
		a.append("<div id=\"").append(isRole?"rolePolicy":"userPolicy")
		 .append("\" style=\"position: absolute; top: 23px; left: 5px; width: 300px\">");
		int step = 50;
		checkbox(ri, s, id, 0, 0  , step, null, null, null, null, obj.visible	, ri.checkBox(pre+6)	, "Visible", a);
		checkbox(ri, s, id, 0, 63 , step, null, null, null, null, obj.read	, ri.checkBox(pre+7)	, "Read", a);
		checkbox(ri, s, id, 0, 124, step, null, null, null, null, obj.write	, ri.checkBox(pre+8)	, "Write", a);
		checkbox(ri, s, id, 0, 186, step, null, null, null, null, obj.delete	, ri.checkBox(pre+9)	, "Delete", a);
		checkbox(ri, s, id, 0, 250, step, null, null, null, null, obj.execute	, ri.checkBox(pre+10)	, "Execute", a);
		checkbox(ri, s, id, 0, 324, step, null, null, null, null, obj.schedule	, ri.checkBox(pre+11)	, "Schedule", a);
		checkbox(ri, s, id, 22, 0 , step, null, null, null, null, obj.grant	, ri.checkBox(pre+12)	, "Grant", a);		
		id--;
		indent(a, s, id);
		a.append("</div>");
		return a;		
	}
	
	public StringBuffer getExec(String uri, String s, String[] a){
		return getExec(getRuntimeInfo(uri), s, a);
	}

	public StringBuffer getExec(String uri, String s, String a){
		return getExec(getRuntimeInfo(uri), s, a);
	}

	public StringBuffer getExec(RptRuntimeInfo rtInfo, String s, String a){
		return getExec(rtInfo, s, new String[]{a});
	}

	public StringBuffer getExec(RptRuntimeInfo rtInfo, String s, String[] a){
		int off=0;
		StringBuffer sb=new StringBuffer(512);
		indent(sb, s, off);
		sb.append(scriptBegin(rtInfo.useFrames));
		indent(sb, s, ++off);
		sb.append("if((window.parent.able != null) && (window.parent.able != undefined ))")
		  .append("window.parent.able=true;else if((window.able != null) && (window.able != undefined ))window.able=true;");
		for(int i=0; i<a.length; i++){
			indent(sb, s, off);
			sb.append(a[i]);
		}
		
		indent(sb, s, off);
		sb.append("hideWaitObj();");

		indent(sb, s, off);
		
		if(rtInfo.useFrames)
			sb.append("setFrameLink('").append("connect").append("','").append(rtInfo.getUri()).append('?').append("connect.html").append("');");
		off--;
		indent(sb, s, off);
		sb.append(scriptEnd(rtInfo.useFrames));
		return sb;
	}

	/*
	 * Writes the HTML for the property dialogs into a StringBuffer. The index argument is the indent
	 * depth passed to indent(). Each open call returns the depth for its children. Every closing tag
	 * is written after stepping the depth back down, so opens and closes must stay paired in order.
	 */

  /**
   * Returns a buffer which contains html code to build up a user interface
   * for the property of label.
   */
  public StringBuffer getPropLabel(RptRuntimeInfo dtc, String fn, int index) {
    StringBuffer sb = new StringBuffer(1024);
    String[] name = new String[0];
    String maxFontSizeStr = new StringBuffer()
        .append("changeByBtn('")
        .append("connect")
        .append("','")
        .append(89)
        .append('&')
        .append("ty")
        .append('=')
        .append(0)
        .append('&')
        .append("hd")
        .append('=')
        .toString();
    String maxFontSizeEnd = new StringBuffer()
        .append("changeByBtn('")
        .append("connect")
        .append("','")
        .append(89)
        .append('&')
        .append("ty")
        .append('=')
        .append(1)
        .append('&')
        .append("hd")
        .append('=')
        .toString();
    String fontSizeChanged = new StringBuffer()
        .append("listChanged(this,'")
        .append("connect")
        .append("','")
        .append(90)
        .append("')")
        .toString();
    String fontSizeBlur = new StringBuffer()
        .append("tfBlur(this,'")
        .append("connect")
        .append("','")
        .append(90)
        .append("')")
        .toString();
    String fontSizeChange = new StringBuffer()
        .append("tfKeyup(this, event,'")
        .append("connect")
        .append("','")
        .append(90)
        .append("')")
        .toString();
    DialogInfo dialogInfo = dtc.getGroupDialog();
    // The dialog number passed to isShow must match the DLGNAMES entry used for the script and
    // openDialog, here 14.
    boolean isShow = dialogInfo.isShow(14);
    if (isShow) {
      indent(sb, fn, index);
      // Sets parentDlg before the dialog markup is written, and only when the dialog is shown.
      sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
          .append(DHTMLConstant.DLGNAMES[14])
          .append("');</script>");
    }
    // The dialog container is always written. When hidden it gets display none and no body, and it
    // is still closed at the end of the method.
    index = beginDialog(dtc, fn, index, DHTMLConstant.DLGNAMES[14], 0, 0, -1, -1,
                       "Label&nbsp;Properties", isShow ? "block" : "none", false, "dialog", sb);
    if (isShow) {
      Object obj = null;
      Object obj1 = null;
      String[] tabs;
      if (dtc.advanceUserEnabled) {
        tabs = new String[] {"Font", "Border", "Format", "Export", "Others"};
      } else {
        tabs = new String[] {"Font", "Border", "Format"};
      }
      // The selected tab is read from the top of the first IntStack in groupList. Each page below
      // compares it with its position 0 to 4, so the tab order here must match the order in which
      // the pages are written.
      tabBar(dtc,
               fn,
               index,
               null,
               6,
               10,
               544,
               -1,
               tabs,
               new int[] {90, 90, 90, 90, 90},
               new String[] {"LabelFont", "LabelBorder", "LabelFormat", "LabelExport", "LabelOther"},
               ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0),
               dtc.getTabSheetScript(0, 0), sb);
      // The tab body starts at y 25, below the tab strip at y 6. Its height of 186 ends at y 211,
      // so the buttons at y 219 sit 8 pixels below it.
      int index1 = beginTabPanel(dtc, fn, index, null, 25, 10, 544, 186, sb);

      //****************************  Font Tab
      fontTabSheet(dtc, fn, index1, "LabelFont", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 0, sb, "Label");
      //****************************  Border Tab
      borderTab(dtc, fn, index1, "LabelBorder", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 1,
                "lblBorderColor", "lblShadowColor", sb, "label");
      //****************************  Format Tab
      int index2 = beginTabSheet(fn, index1, "LabelFormat", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 2, sb);
      colorFields(dtc, fn, index2, 12, 12, "lblFMTBgColor", "lblFMTFgColor", sb);
      formatFields(dtc, fn, index2, 72, 12, sb);
      // Steps back to the tab body depth before closing this page, so the next page opens as a
      // sibling at the same depth.
      index2--;
      indent(sb, fn, index2);
      sb.append("</div>");
      //****************************  Export Tab
      int index3 = beginTabSheet(fn, index2, "LabelExport", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 3, sb);
      // Indents, then goes one level deeper for the export controls without writing a tag. This
      // level is undone before the page is closed.
      indent(sb, fn, index3++);
      PropertyInfo prop = getPropertyInfo("ExportToCSV", dtc);
      label(dtc, fn, index3, 14, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
      drawSmallCombo(dtc, fn, index3, 12, 102, 150, prop, sb);
      prop = getPropertyInfo("ExportToXLS", dtc);
      label(dtc, fn, index3, 14, 262, 80, "Export&nbsp;to&nbsp;XLS:", sb);
      drawSmallCombo(dtc, fn, index3, 12, 352, 150, prop, sb);
      index3--;
      indent(sb, fn, index3);
      sb.append("</div>");
      //****************************  Others Tab
      index = beginTabSheet(fn, index3, "LabelOther", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 4, sb);
      //--------------------------- toc anchor -----------------------------------
      prop = getPropertyInfo("TOCAnchor", dtc);
      label(dtc, fn, index, 12, 12, 100, "Table&nbsp;of&nbsp;Contents:", sb);
      drawSmallCombo(dtc, fn, index, 12, 122, 150, prop, sb);
      //--------------------------- SuppressedIfNoRecords -----------------------------------
      prop = getPropertyInfo("SuppressedIfNoRecords", dtc);
      label(dtc, fn, index, 44, 12, 100, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", sb);
      drawSmallCombo(dtc, fn, index, 68, 122, 150, prop, sb);
      //
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      //--------------------------- Ok Cancel Help button -----------------------------------
      button(fn, index, 219, 302, 80, 22, "", "Submit1", "OK", dtc.propOK(DHTMLConstant.DLGNAMES[14]), sb);
      button(fn, index, 219, 388, 80, 22, "", "Submit1", "Cancel", "window.close()", sb);
      button(fn, index, 219, 474, 80, 22, "", "Submit2", "Help", getHelpAction(dtc, 161), sb);
    } // end of if(isShow)
    // Runs whether or not the dialog is shown, closing the container written by openDialog.
    index--;
    indent(sb, fn, index);
    sb.append("</div>");
    return sb;
  }//end of getPropLabel

  /**
   * Returns a buffer which contains html code to build up a user interface
   * for the property of special field.
   */
  public StringBuffer getPropSpfield(RptRuntimeInfo dtc, String fn, int index) {
    StringBuffer sb = new StringBuffer(1024);
    String[] name = new String[0];
    DialogInfo dialogInfo = dtc.getGroupDialog();
    boolean isShow = dialogInfo.isShow(21);
    if (isShow) {
      indent(sb, fn, index);
      sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
          .append(DHTMLConstant.DLGNAMES[21])
          .append("');</script>");
    }
    Object obj = null;
    index = beginDialog(dtc, fn, index, DHTMLConstant.DLGNAMES[21], 0, 0, -1, -1,
                       "Special&nbsp;Field&nbsp;Properties", isShow ? "block" : "none", false, "dialog", sb);
    if (isShow) {
      dtc.propSelCombo();
      String blurScript = dtc.propTFBlur();
      String keyupScript = dtc.propTFKeyup();

      tabBar(dtc,
               fn,
               index,
               null,
               6,
               10,
               544,
               -1,
               new String[] {"Font", "Border", "Format", "Export", "Others"},
               new int[] {90, 90, 90, 90, 90},
               new String[] {"SpFldFont", "SpFldBorder", "SpFldFormat", "SpFldExport", "SpFldOther"},
               ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0),
               dtc.getTabSheetScript(0, 0), sb);
      // The body is 206 high here, so it ends at y 231 and the buttons move down to y 237.
      int index1 = beginTabPanel(dtc, fn, index, null, 25, 10, 544, 206, sb);
      //****************************  Font Tab
      fontTabSheet(dtc, fn, index1, "SpFldFont", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 0, sb,
              "Special&nbsp;Field");
      //****************************  Border Tab
      borderTab(dtc, fn, index1, "SpFldBorder", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 1,
                "speBorderColor", "speShadowColor", sb, "Special&nbsp;Field");
      //****************************  Format Tab
      int index2 = beginTabSheet(fn, index1, "SpFldFormat", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 2, sb);
      //-------------------- Format -----------------------------------------------
      PropertyInfo prop = getPropertyInfo("Format", dtc);
      label(dtc, fn, index2, 12, 12, 60, "Format:", sb);
      //-------------------- get the format for special field ------------------------
      int f2 = ((Integer) dialogInfo.comboChoose.get(prop.name)).intValue();
      propertyCombo(dtc, fn, index2, 12, 72, 150, prop, sb);
      //-------------------- select the format -----------------------------------
      formatFields(dtc, fn, index2, 42, 12, sb);
      //-------------------- back color and fore color -----------------------------------
      colorFields(dtc, fn, index2, 132, 12, "speFMTBgColor", "speFMTFgColor", sb);
      index2--;
      indent(sb, fn, index2);
      sb.append("</div>");
      //****************************  Export Tab
      int index3 = beginTabSheet(fn, index2, "SpFldExport", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 3, sb);
      indent(sb, fn, index3++);
      //
      prop = getPropertyInfo("ExportToCSV", dtc);
      label(dtc, fn, index3, 14, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
      drawSmallCombo(dtc, fn, index3, 12, 102, 150, prop, sb);
      prop = getPropertyInfo("ExportToXLS", dtc);
      label(dtc, fn, index3, 14, 262, 80, "Export&nbsp;to&nbsp;XLS:", sb);
      drawSmallCombo(dtc, fn, index3, 12, 352, 150, prop, sb);
      index3--;
      indent(sb, fn, index3);
      sb.append("</div>");
      //****************************  Others Tab
      index = beginTabSheet(fn, index3, "SpFldOther", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 4, sb);
      //--------------------------- toc anchor -----------------------------------
      prop = getPropertyInfo("TOCAnchor", dtc);
      label(dtc, fn, index, 12, 12, 80, "Table&nbsp;of&nbsp;Contents:", sb);
      drawSmallCombo(dtc, fn, index, 12, 122, 150, prop, sb);
      //--------------------------- SuppressedIfNoRecords -----------------------------------
      prop = getPropertyInfo("SuppressedIfNoRecords", dtc);
      label(dtc, fn, index, 44, 12, 155, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", sb);
      drawSmallCombo(dtc, fn, index, 68, 122, 150, prop, sb);
      //
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      //--------------------------- Ok Cancel Help button -----------------------------------
      button(fn, index, 237, 302, 80, 22, "", "Submit1", "OK", dtc.propOK(DHTMLConstant.DLGNAMES[21]), sb);
      button(fn, index, 237, 388, 80, 22, "", "Submit1", "Cancel", "window.close()", sb);
      button(fn, index, 237, 474, 80, 22, "", "Submit1", "Help", getHelpAction(dtc, 168), sb);
    }
    index--;
    indent(sb, fn, index);
    sb.append("</div>");
    return sb;
  }//end of getPropSpfield

  /**
   * Tells whether both strings are empty, or both are equal ignoring case.
   */
  boolean equalsIgnoreCaseOrEmpty(String FetchXMLExpr, String FilterSQLExpr) {
    // Null and a zero-length string count as the same, so (null, "") gives true while (null, "x")
    // gives false.
    if ((FetchXMLExpr == null || FetchXMLExpr.length() == 0) && (FilterSQLExpr == null || FilterSQLExpr.length() == 0)) {
      return true;
    } else if (FetchXMLExpr != null && FilterSQLExpr != null && FetchXMLExpr.equalsIgnoreCase(FilterSQLExpr)) {
      return true;
    } else {
      return false;
    }
  }//end of equalsIgnoreCaseOrEmpty

  /**
   * Returns the group-by value of the nearest group panel enclosing the object,
   * or null if there is none.
   */
  private String getEnclosingGroupBy(JetObject obj) {
    String retStr = null;
    JetObject p = obj;
    // Starts with the object itself, so a group panel passed in returns its own groupBy. Each
    // parent must be a JetObject or the cast throws.
    while ( (p != null) && !(p instanceof JetRptGroupPanel)) {
      p = (JetObject) p.getParent();
    }
    if (p != null) {
      retStr = ( (JetRptGroupPanel) p).groupBy.get();
    }
    return retStr;
  }//end of getEnclosingGroupBy

  /**
   * Returns a buffer which contains html code to build up a user interface
   * for the property of shape.
   */
  public StringBuffer getPropShapeDlg(RptRuntimeInfo dtc, String fn, int index, String objName) {
    StringBuffer sb = new StringBuffer(1024);
    int index1, index2, left;
    DialogInfo dialogInfo = dtc.getGroupDialog();
    boolean isShow = dialogInfo.isShow(54);
    // The position is computed for a 526 by 370 body. The dialog width passed on is 40 wider, 566.
    Point point = getDialogLocation(dtc, 526, 370);
    if (isShow) {
      indent(sb, fn, index);
      sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
          .append(DHTMLConstant.DLGNAMES[54])
          .append("');</script>");
    }
    index = beginDialog(dtc, fn, index, DHTMLConstant.DLGNAMES[54], point.y, point.x, 526 + 40, 370, objName, isShow ? "block" : null, true, "divDialog", sb);
    Object obj = null;
    if (isShow) {
      // The blur and keyup scripts returned here are attached to every text field on the Format
      // tab and in the Excel box.
      dtc.propSelCombo();
      String blurScript = dtc.propTFBlur();
      String keyupScript = dtc.propTFKeyup();
      tabBar(dtc,
               fn,
               index,
               null,
               25,
               8,
               544,
               -1,
               new String[] {"Format", "Others"},
               new int[] {90, 90},
               new String[] {"ShapeFormat", "ShapeOther"},
               ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0),
               dtc.getTabSheetScript(0, 0), sb);
      index1 = 44;
      index1 = beginTabPanel(dtc, fn, index, null, index1, 8, 544, 270, sb);
      //****************************  Format Tab
      index1 = beginTabSheet(fn, index1, "ShapeFormat", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 0, sb);
      //
      index2 = index1;
      // index2 keeps the tab page depth while index1 is reused as the y coordinate. The left
      // column is at x 12 and the right at x 282. Rows are at 12, 52, 112 and 152, with a wider
      // gap before the color rows. Each label is 100 wide and its field starts 110 to its right.
      index1 = 12;
      left = 12;
      //
      PropertyInfo prop = getPropertyInfo("TopAttachPosX", dtc);
      label(dtc, fn, index2, index1, left, 100, "TopAttachPosX:", sb);
      addTextField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 40;
      left = 12;
      prop = getPropertyInfo("TopAttachPosY", dtc);
      label(dtc, fn, index2, index1, left, 100, "TopAttachPosY:", sb);
      addTextField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 60;
      left = 12;
      prop = getPropertyInfo("BackGroundColor", dtc);
      label(dtc, fn, index2, index1, left, 100, "BackGroundColor:", sb);
      addTextField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 40;
      left = 12;
      prop = getPropertyInfo("BorderWidth", dtc);
      label(dtc, fn, index2, index1, left, 100, "BorderWidth:", sb);
      drawSmallCombo(dtc, fn, index2, index1, left + 110, 120, prop, sb);
      //
      index1 = 12;
      left = 12 + 270;
      prop = getPropertyInfo("BottomAttachPosX", dtc);
      label(dtc, fn, index2, index1, left, 100, "BottomAttachPosX:", sb);
      addTextField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 40;
      left = 12 + 270;
      prop = getPropertyInfo("BottomAttachPosY", dtc);
      label(dtc, fn, index2, index1, left, 100, "BottomAttachPosY:", sb);
      addTextField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 60;
      left = 12 + 270;
      prop = getPropertyInfo("BorderColor", dtc);
      label(dtc, fn, index2, index1, left, 100, "BorderColor:", sb);
      drawSmallCombo(dtc, fn, index2, index1, left + 110, 120, prop, sb);
      //
      index1 += 40;
      left = 12 + 270;
      prop = getPropertyInfo("BorderStyle", dtc);
      label(dtc, fn, index2, index1, left, 100, "BorderStyle:", sb);
      drawSmallCombo(dtc, fn, index2, index1, left + 110, 120, prop, sb);
      //
      index2--;
      indent(sb, fn, index2);
      sb.append("</div>");
      //****************************  Others Tab sheet
      index = beginTabSheet(fn, index2, "ShapeOther", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 1, sb);
      index1 = 10 + 2;
      left = 12;
      //
      prop = getPropertyInfo("TOCAnchor", dtc);
      label(dtc, fn, index, index1, left, 100, "TOCAnchor:", sb);
      drawSmallCombo(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12;
      prop = getPropertyInfo("Invisible", dtc);
      label(dtc, fn, index, index1, left, 100, "Invisible:", sb);
      drawSmallCombo(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12;
      prop = getPropertyInfo("SuppressedIfNoRecords", dtc);
      label(dtc, fn, index, index1, left, 100, "SuppressedIfNoRecords:", sb);
      drawSmallCombo(dtc, fn, index, index1 + 30, left + 110, 130, prop, sb);
      //
      index1 = 10 + 2;
      left = 12 + 255;
      prop = getPropertyInfo("Style", dtc);
      label(dtc, fn, index, index1, left, 100, "Style:", sb);
      drawSmallCombo(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12 + 255;
      prop = getPropertyInfo("RecrotLocation", dtc);
      label(dtc, fn, index, index1, left, 100, "RecrotLocation:", sb);
      drawSmallCombo(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12 + 255;
      prop = getPropertyInfo("ExportToCSV", dtc);
      label(dtc, fn, index, index1, left, 100, "ExportToCSV:", sb);
      drawSmallCombo(dtc, fn, index, index1, left + 110, 130, prop, sb);
      index1 += 30 + 0;
      prop = getPropertyInfo("ExportToXLS", dtc);
      label(dtc, fn, index, index1, left, 100, "ExportToXLS:", sb);
      drawSmallCombo(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      indent(sb, fn, index++);
      // The fieldset top of 132 falls just below the last row of the columns above, which is at y
      // 102.
      index1 = 12 + 120;
      sb.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(index1).append(
          "px; left: ").append(12).append(
          "px; width: ").append(520).append("px; height: ").append(100).append("px;\">");
      indent(sb, fn, index);
      sb.append("<legend id=\"legendbox\">").append("Excel").append("</legend>");
      //
      index1 = 8 + 12;
      left = 12;
      prop = getPropertyInfo("TopAttachCol", dtc);
      label(dtc, fn, index, index1, left, 85, "TopAttachCol:", sb);
      addTextField(fn, index, index1, left + 98, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 30;
      left = 12;
      prop = getPropertyInfo("TopAttachRow", dtc);
      label(dtc, fn, index, index1, left, 85, "TopAttachRow:", sb);
      addTextField(fn, index, index1, left + 98, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 = 8 + 12;
      left = 12 + 243;
      prop = getPropertyInfo("BottomAttachRow", dtc);
      label(dtc, fn, index, index1, left, 85, "BottomAttachRow:", sb);
      addTextField(fn, index, index1, left + 110, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 30;
      left = 12 + 243;
      prop = getPropertyInfo("BottomAttachRow", dtc);
      label(dtc, fn, index, index1, left, 85, "BottomAttachRow:", sb);
      addTextField(fn, index, index1, left + 110, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index--;
      indent(sb, fn, index);
      sb.append("</fieldset>");
      //
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      //--------------------------- Ok Cancel Help button -----------------------------------
      index1 = 335;
      left = 100;
      button(fn, index, index1, left, 80, 22, "", "Submit1", "OK", dtc.propOK(DHTMLConstant.DLGNAMES[54]), sb);
      button(fn, index, index1, left + 141, 80, 22, "", "Submit1", "Cancel", dtc.propCancel(DHTMLConstant.DLGNAMES[54]), sb);
      button(fn, index, index1, left + 2 * 141, 80, 22, "", "Submit1", "Help", "", sb);
    }
    index--;
    indent(sb, fn, index);
    sb.append("</div>");
    return sb;
  }//endof getPropShapeDlg

  /**
   * Replaces every occurrence of a character with a string;
   * returns null for a null string.
   */
  public static final String replace(String str, char charSrc, String strDest) {
    if (str != null) {
      // The initial capacity is only the source length. The buffer grows when strDest is longer,
      // and an empty strDest removes every charSrc. For example, replace("a&b", '&', "&amp;")
      // gives "a&amp;b".
      StringBuffer sb = new StringBuffer(str.length());
      for (int i = 0; i < str.length(); i++) {
        char ch = str.charAt(i);
        if (ch == charSrc) {
          sb.append(strDest);
        } else {
          sb.append(ch);
        }
      }
      return sb.toString();
    }
    return null;
  }//end of replace

  /**
   * Writes the font rotation controls of the given chart axis.
   */
  void alignmentTab(RptRuntimeInfo dtc, String fn, int index, JRObjectTemplate temp, String selScript, String idx, StringBuffer sb) {
    // The select, blur and keyup scripts are registered with selScript before any control is
    // written.
    dtc.propSelCombo(selScript);
    dtc.propTFBlur(selScript);
    dtc.propTFKeyup(selScript);
    int index1 = 12, index2 = index, left = 12;
    Object obj = null;
    //-------------------------- axis font rotation -----------------------------------------------
    PropertyInfo prop = getPropertyInfo("Axis" + idx + "FontRotation", dtc, temp);
    label(dtc, fn, index2, index1, left, 85, "AxisFontRotation:", null, sb);
    drawNumberCombo(dtc, fn, index, 8 + 36, left + 68, 150, null, prop, sb);
  }//end of getAllParameters

  /**
   * Sets a property of the object from its string value; unit numbers are
   * read in inches or centimeters depending on the design unit.
   */
  private void setObjectProperty(RptRuntimeInfo dtc, JetObject obj, String name, String value) throws Exception {
    JetProperty prop = obj.nameToProperty(name);
    if (prop == null) {
      // An unknown name fails the whole update instead of being ignored.
      throw new Exception("Unknow property name !");
    } else if (prop instanceof JetUnitNumber) {
      // Unit 0 reads the value as inches and any other unit reads it as centimeters. Both go
      // through Double.parseDouble, so a non-numeric value throws a NumberFormatException.
      if (dtc.designInfo.unitMode == 0) {
        ( (JetUnitNumber) prop).setUnitValue(Unit.convertInchToUnit(Double.parseDouble(value)));
      } else {
        ( (JetUnitNumber) prop).setUnitValue(Unit.convertCentimeterToUnit(Double.parseDouble(value)));
      }
    } else {
      // The property must be set before the format lookup below. That way fieldType already holds
      // the new type when obj is the selected object.
      prop.set(value);
      if (obj instanceof JetRptSystemField && name.equals("FieldType")) {
        // Reads the design's selected object rather than obj. It must be a JetRptSystemField or
        // the cast throws.
        JetRptSystemField smyField = (JetRptSystemField) dtc.designInfo.getCurrent();
        Vector vector = ReportFormat.getMoreFormat(JetRptSystemField.getColDescForType(
            smyField.fieldType.intValue()));
        // After a FieldType change, Format is reset to the first format listed for the new type.
        // An empty list makes elementAt(0) throw.
        smyField.nameToProperty("Format").set( ( (String) vector.elementAt(0)));
      }
    }
  }//end of setObjectProperty

    /**
     * Builds the Insert Parameter dialog. Index 8 is used for isShow, for DLGNAMES and for the
     * case in dialog(); all three must stay the same.
     */
    public StringBuffer getInsertParameter(RptRuntimeInfo info, String indent) {
        StringBuffer buffer = new StringBuffer(4096);
        int baseIndent = 0;
        DialogInfo dialogInfo = info.getGroupDialog();
        boolean show = dialogInfo.isShow(8);
        int level = beginDialog(info, indent, baseIndent, DHTMLConstant.DLGNAMES[8], 0, 0, -1, -1,
                dialogInfo.insertMode ? "Insert&nbsp;Parameter" : "Format&nbsp;Parameter", show ? "block" : "none", false,
                "dialog", buffer);
        if (show) {
            label(info, indent, level, 11, 20, 80, "Parameter:", buffer);
            // The change handler is built from the string "94&ty=parFld&val".
            comboBox(indent, level, 9, 102, 180, "parFld", "", dialogInfo.paramNames, dialogInfo.paramIndex, "",
                    info.getChgSelVal(new StringBuffer().append(94).append("&").append("ty").append('=')
                    .append("parFld").append('&').append("val").toString(), 0), false, buffer);
            button(indent, level, 11, 300, 80, "", "Submit1", "Properties", info.showPropDlg("parameter"), buffer);
            label(info, indent, level, 51, 28, 80, "Values:", buffer);
            // valueIndex must be a valid index into paramValues; the text field and the list both
            // read from that array.
            addTextField(indent, level, 49, 102, 180, dialogInfo.paramValues[dialogInfo.valueIndex], null, "parVal", null, true,
                    null, null, null, null, buffer);
            listBox(indent, level, 76, 102, 180, 3, "parList", "", dialogInfo.paramValues, dialogInfo.valueIndex, "", "",
                    false, true, null, "list", buffer);
            horizontalLine(indent, level, 131, buffer);
            // OK, Cancel and Help are spaced 86 apart (80 wide plus a 6 gap): 128, 214, 300.
            button(indent, level, 138, 128, 80, "", "Submit0", "OK", info.getFldOK(DHTMLConstant.DLGNAMES[8]), buffer);
            button(indent, level, 138, 214, 80, "", "Submit1", "Cancel", info.dlgCancel(DHTMLConstant.DLGNAMES[8]),
                    buffer);
            button(indent, level, 138, 300, 80, "", "Submit2", "Help", getHelpAction(info, 165), buffer);
        }
        // Closing the div opened by beginDialog happens even when show is false, because the hidden
        // dialog is still emitted with display:none.
        level--;
        indent(buffer, indent, level);
        buffer.append("</div>");
        return buffer;
    }

    /**
     * Builds the Parameter Properties dialog. Index 20 must agree with isShow, DLGNAMES and case
     * 20 in dialog().
     */
    public StringBuffer getPropParameter(RptRuntimeInfo info, String indent, int baseIndent) {
        StringBuffer buffer = new StringBuffer(1024);
        String[] emptyNames = new String[0];
        info.propSelCombo();
        info.propTFBlur();
        info.propTFKeyup();
        DialogInfo dialogInfo = info.getGroupDialog();
        boolean show = dialogInfo.isShow(20);
        // This script is written before the dialog's own div and only when the dialog is shown. It
        // points this.parentDlg at the element named DLGNAMES[20].
        if (show) {
            indent(buffer, indent, baseIndent);
            buffer.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
                    .append(DHTMLConstant.DLGNAMES[20]).append("');</script>");
        }
        Object placeholder = null;
        int level = beginDialog(info, indent, baseIndent, DHTMLConstant.DLGNAMES[20], 0, 0, -1, -1,
                "Parameter&nbsp;Properties", show ? "block" : "none", false, "dialog", buffer);
        if (show) {
            // The tab order here fixes the tab indexes 0 to 4. Each panel below is shown when the
            // top of groupList[0] equals its index, so adding or reordering a tab means changing
            // every comparison below to match.
            tabBar(info, indent, level, null, 6, 10, 544, -1,
                    new String[]{"Font", "Border", "Format", "Export", "Others"}, new int[]{90, 90, 90, 90, 90},
                    new String[]{"ParamFont", "ParamBorder", "ParamFormat", "ParamExport", "ParamOther"},
                    ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0), info.getTabSheetScript(0, 0), buffer);
            int tabLevel = beginTabPanel(info, indent, level, null, 25, 10, 544, 206, buffer);
            fontTabSheet(info, indent, tabLevel, "ParamFont",
                    ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 0, buffer, "Parameter");
            borderTab(info, indent, tabLevel, "ParamBorder",
                    ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 1, "paraBorderColor", "paraShadowColor",
                    buffer, "Parameter");
            int formatLevel = beginTabSheet(indent, tabLevel, "ParamFormat",
                    ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 2, buffer);
            PropertyInfo formatProp = getPropertyInfo("Format", info);
            label(info, indent, formatLevel, 12, 12, 60, "Format:", buffer);
            ((Integer) dialogInfo.comboChoose.get(formatProp.name)).intValue();
            propertyCombo(info, indent, formatLevel, 12, 72, 150, formatProp, buffer);
            positionSizeFields(info, indent, formatLevel, 42, 12, "paraFMTBgColor", "paraFMTFgColor", buffer);
            colorFields(info, indent, formatLevel, 132, 12, "paraPatternColor", "paraPatternStyle", buffer);
            formatLevel--;
            indent(buffer, indent, formatLevel);
            buffer.append("</div>");
            int exportLevel = beginTabSheet(indent, formatLevel, "ParamExport",
                    ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 3, buffer);
            // This emits only indentation, then raises the level so the export fields nest one
            // step deeper. The decrement before the closing div undoes it.
            indent(buffer, indent, exportLevel++);
            PropertyInfo csvProp = getPropertyInfo("ExportToCSV", info);
            label(info, indent, exportLevel, 14, 12, 80, "Export&nbsp;to&nbsp;CSV:", buffer);
            drawSmallCombo(info, indent, exportLevel, 12, 102, 150, csvProp, buffer);
            PropertyInfo xlsProp = getPropertyInfo("ExportToXLS", info);
            label(info, indent, exportLevel, 14, 262, 80, "Export&nbsp;to&nbsp;XLS:", buffer);
            drawSmallCombo(info, indent, exportLevel, 12, 352, 150, xlsProp, buffer);
            exportLevel--;
            indent(buffer, indent, exportLevel);
            buffer.append("</div>");
            level = beginTabSheet(indent, exportLevel, "ParamOther",
                    ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 4, buffer);
            PropertyInfo tocProp = getPropertyInfo("TOCAnchor", info);
            label(info, indent, level, 12, 12, 80, "Table&nbsp;of&nbsp;Contents:", buffer);
            drawSmallCombo(info, indent, level, 12, 102, 150, tocProp, buffer);
            PropertyInfo noRecordsProp = getPropertyInfo("SuppressedIfNoRecords", info);
            label(info, indent, level, 44, 12, 155, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", buffer);
            drawSmallCombo(info, indent, level, 76, 102, 150, noRecordsProp, buffer);
            PropertyInfo ifNullProp = getPropertyInfo("SuppressedIfNull", info);
            label(info, indent, level, 14, 265, 130, "Suppressed&nbsp;if&nbsp;Null:", buffer);
            drawSmallCombo(info, indent, level, 12, 379, 150, ifNullProp, buffer);
            PropertyInfo displayNullProp = getPropertyInfo("DisplayNull", info);
            label(info, indent, level, 44, 265, 130, "Display&nbsp;Null:", buffer);
            drawNumberCombo(info, indent, level, 42, 379, 150, null, displayNullProp, buffer);
            // The first close ends the Others panel. The second closes the tab container opened by
            // beginTabPanel, so the buttons sit at the dialog's own level.
            level--;
            indent(buffer, indent, level);
            buffer.append("</div>");
            level--;
            indent(buffer, indent, level);
            buffer.append("</div>");
            // These are spaced 86 apart like the insert dialog's buttons: 302, 388, 474. Cancel
            // here only closes the window.
            button(indent, level, 237, 302, 80, 22, "", "Submit1", "OK", info.propOK(DHTMLConstant.DLGNAMES[20]), buffer);
            button(indent, level, 237, 388, 80, 22, "", "Submit1", "Cancel", "window.close()", buffer);
            button(indent, level, 237, 474, 80, 22, "", "Submit1", "Help", getHelpAction(info, 166), buffer);
        }
        // This closes the div opened by beginDialog. It runs whether or not the dialog is shown, so
        // the markup stays balanced either way.
        level--;
        indent(buffer, indent, level);
        buffer.append("</div>");
        return buffer;
    }

    /**
     * Renders a full dialog page in a fixed order: header with styles, scripts and handlers, then
     * hidden fields, connect frame, the body chosen by dialogType, and finally the footer.
     */
    public StringBuffer dialog(RptRuntimeInfo info, String dialogName, int width, int height, int dialogType)
            throws IOException {
        int baseIndent = 2;
        String newline = "\n";
        StringBuffer buffer = new StringBuffer(1024);
        String[][] styleSheets = null;
        // Browser 0 gets the plain stylesheets and 1 to 4 the ns_ variants. Any other value leaves
        // styleSheets null. Every row has two slots, and only slot 0 is filled.
        switch (info.getBrowserName()) {
            case 0:
                {
                    // Type 48 (the parameter dialog) adds a fourth stylesheet after the three
                    // shared ones.
                    if (dialogType == 48) {
                        String[][] sheets = new String[4][];
                        String[] dialogCss = new String[2];
                        dialogCss[0] = "dialog.css";
                        sheets[0] = dialogCss;
                        String[] classicCss = new String[2];
                        classicCss[0] = "classic.css";
                        sheets[1] = classicCss;
                        String[] browserCss = new String[2];
                        browserCss[0] = "ie.css";
                        sheets[2] = browserCss;
                        String[] paramCss = new String[2];
                        paramCss[0] = "param.css";
                        sheets[3] = paramCss;
                        styleSheets = sheets;
                        break;
                    }
                    String[][] sheets = new String[3][];
                    String[] dialogCss = new String[2];
                    dialogCss[0] = "dialog.css";
                    sheets[0] = dialogCss;
                    String[] classicCss = new String[2];
                    classicCss[0] = "classic.css";
                    sheets[1] = classicCss;
                    String[] browserCss = new String[2];
                    browserCss[0] = "ie.css";
                    sheets[2] = browserCss;
                    styleSheets = sheets;
                    break;
                }
            case 1:
            case 2:
            case 3:
            case 4:
                {
                    if (dialogType == 48) {
                        String[][] sheets = new String[4][];
                        String[] dialogCss = new String[2];
                        dialogCss[0] = "ns_dialog.css";
                        sheets[0] = dialogCss;
                        String[] classicCss = new String[2];
                        classicCss[0] = "ns_classic.css";
                        sheets[1] = classicCss;
                        String[] browserCss = new String[2];
                        browserCss[0] = "ns_ie.css";
                        sheets[2] = browserCss;
                        String[] paramCss = new String[2];
                        paramCss[0] = "ns_param.css";
                        sheets[3] = paramCss;
                        styleSheets = sheets;
                        break;
                    }
                    String[][] sheets = new String[3][];
                    String[] dialogCss = new String[2];
                    dialogCss[0] = "ns_dialog.css";
                    sheets[0] = dialogCss;
                    String[] classicCss = new String[2];
                    classicCss[0] = "ns_classic.css";
                    sheets[1] = classicCss;
                    String[] browserCss = new String[2];
                    browserCss[0] = "ns_ie.css";
                    sheets[2] = browserCss;
                    styleSheets = sheets;
                    break;
                }
            default:
                break;
        }
        // Ten scripts, loaded in the listed order. As with the stylesheets, only slot 0 of each
        // row is set.
        String[][] scripts = new String[10][];
        String[] dialogJs = new String[2];
        dialogJs[0] = "dialog.js";
        scripts[0] = dialogJs;
        String[] dhtmlJs = new String[2];
        dhtmlJs[0] = "DHTML.js";
        scripts[1] = dhtmlJs;
        String[] pageJs = new String[2];
        pageJs[0] = "dmpage.js";
        scripts[2] = pageJs;
        String[] connectJs = new String[2];
        connectJs[0] = "connect.js";
        scripts[3] = connectJs;
        String[] apiJs = new String[2];
        apiJs[0] = "DHTMLapi.js";
        scripts[4] = apiJs;
        String[] dragJs = new String[2];
        dragJs[0] = "dragOverlayer.js";
        scripts[5] = dragJs;
        String[] treeJs = new String[2];
        treeJs[0] = "tree.js";
        scripts[6] = treeJs;
        String[] utilJs = new String[2];
        utilJs[0] = "util.js";
        scripts[7] = utilJs;
        String[] xmlJs = new String[2];
        xmlJs[0] = "xmlextras.js";
        scripts[8] = xmlJs;
        String[] designJs = new String[2];
        designJs[0] = "desgdlg.js";
        scripts[9] = designJs;
        String[][] scriptFiles = scripts;
        // [0] onload script, [1] unused, [2] onunload script
        String[] handlers = new String[3];
        String empty = "";
        // For a browser value outside 0 to 4, no onload script is built here.
        switch (info.getBrowserName()) {
            case 0:
                {
                    String timerTarget;
                    // Color dialogs pass a different timer target name from all other dialogs.
                    if (!dialogName.equals("Color") && !dialogName.equals("Colors")) {
                        timerTarget = "dialog";
                    } else {
                        timerTarget = "colorDialog";
                    }
                    // IE onload script reaches the parent through window.dialogArguments and gives
                    // autoRefreah a second argument of 272. For example, blockCount 3, lockTimeout
                    // 60 and autoRefresh off give
                    // "initOPCount(3);window.able=true;window.dialogArguments.able=true;createTimmer(60,'dialog');autoRefreah(-1,272);".
                    handlers[0] = new StringBuffer().append("initOPCount(").append(info.blockCount)
                            .append(");window.able=true;window.dialogArguments.able=true;createTimmer(")
                            .append(info.lockTimeout).append(",'").append(timerTarget).append("');autoRefreah(")
                            .append(info.autoRefresh ? info.pageIndex : -1).append(",").append(272).append(");")
                            .toString();
                    break;
                }
            case 1:
            case 2:
            case 3:
            case 4:
                {
                    String timerTarget;
                    if (!dialogName.equals("Color") && !dialogName.equals("Colors")) {
                        timerTarget = "openWindow";
                    } else {
                        timerTarget = "colorOpenWindow";
                    }
                    // Browsers 1 to 4 reach the parent through window.opener and also append
                    // initDialog(), except for type 1. The IE branch never emits initDialog().
                    handlers[0] = new StringBuffer().append("initOPCount(").append(info.blockCount)
                            .append(");window.able=true;window.opener.able=true;createTimmer(")
                            .append(info.lockTimeout).append(",'").append(timerTarget).append("');autoRefreah(")
                            .append(info.autoRefresh ? info.pageIndex : -1).append(");")
                            .append(dialogType == 1 ? "" : "initDialog();").toString();
                    break;
                }
            default:
                break;
        }
        // The save report dialog appends a focus call so that it runs after the init calls.
        if (dialogType == 5) {
            String onLoad = handlers[0];
            handlers[0] = new StringBuffer().append(onLoad).append("document.getElementById('R_ok').focus();")
                    .toString();
        }
        handlers[1] = null;
        handlers[2] = new StringBuffer().append("getOpener().childWinObj = null;").append(info.dialogCancel())
                .toString();
        // The onunload script defaults to the generic dialogCancel(). When a dialog is on the
        // stack, its top picks propCancel for property dialogs or dlgCancel otherwise. The same
        // peeked value indexes both isPropDlg and DLGNAMES.
        if (info.getGroupDialog().typeStack.size() > 0) {
            if (DHTMLConstant.isPropDlg[info.getGroupDialog().typeStack.peek()]) {
                handlers[2] = new StringBuffer().append("getOpener().childWinObj = null;")
                        .append(info.propCancel(DHTMLConstant.DLGNAMES[info.getGroupDialog().typeStack.peek()]))
                        .toString();
            } else {
                handlers[2] = new StringBuffer().append("getOpener().childWinObj = null;")
                        .append(info.dlgCancel(DHTMLConstant.DLGNAMES[info.getGroupDialog().typeStack.peek()]))
                        .toString();
            }
        }
        dialogHeader(info, dialogName, dialogType, styleSheets, scriptFiles, handlers, buffer);
        // Each row holds two strings. For example, the request URI with "?op=" appended is paired
        // with user_uri, and "cw" with p_clntwidth.
        buffer.append(getChars(getServerInfo(new String[][]{{new StringBuffer().append(info.getUri()).append("?op=")
                .toString(), "user_uri"}, {String.valueOf(86), "op_bresize"}, {"cw", "p_clntwidth"},
                {"ch", "p_clntheight"}}, newline, baseIndent)));
        buffer.append(getChars(getConnectFrame(info, newline, baseIndent)));
        // This vertical offset is passed to the panels built with newline and baseIndent.
        int top = compact ? 5 : 1;
        // dialogType indexes DHTMLConstant.DLGNAMES before the switch runs, so even a type with no
        // case of its own must lie within that array's bounds.
        String dialogKey = DHTMLConstant.DLGNAMES[dialogType];
        switch (dialogType) {
            case 0:
                {
                    buffer.append(getChars(getColorDlg(info, "\n\t\t", 0, null)));
                    break;
                }
            case 1:
                {
                    buffer.append(getChars(buildColorPalette(info, "\n\t\t", 0)));
                    break;
                }
            case 2:
                {
                    buffer.append(getChars(getInsertLabel(info, "\n\t\t")));
                    break;
                }
            case 3:
                {
                    buffer.append(getChars(getSaveRstDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 5:
                {
                    // Save-sort and save-filter preferences are reread from the user manager every
                    // time this dialog opens. saveOpened is then set.
                    Properties userPreference = dhtmlService.userManager.getUserPreference(info.getUserInfo().userId);
                    info.saveSort = APIUtil.getBoolean(userPreference.getProperty("dhtml.save.sort"));
                    info.saveFilter = APIUtil.getBoolean(userPreference.getProperty("dhtml.save.filter"));
                    info.saveOpened = true;
                    buffer.append(getChars(getSaveReportDlg(info, newline, baseIndent)));
                    break;
                }
            case 6:
                {
                    buffer.append(getChars(getInsertDBField(info, "\n\t\t")));
                    break;
                }
            case 7:
                {
                    buffer.append(getChars(getInsertSummary(info, "\n\t\t")));
                    break;
                }
            case 8:
                {
                    buffer.append(getChars(getInsertParameter(info, "\n\t\t")));
                    break;
                }
            case 9:
                {
                    buffer.append(getChars(getInsertFormula(info, "\n\t\t")));
                    break;
                }
            case 10:
                {
                    buffer.append(getChars(getInsertSpecialField(info, "\n\t\t")));
                    break;
                }
            case 11:
                {
                    buffer.append(getChars(getInsertSection(info, "\n\t\t")));
                    break;
                }
            case 12:
                {
                    buffer.append(getChars(getRelativeDialog(info, "\n\t\t")));
                    break;
                }
            case 13:
                {
                    buffer.append(getChars(getInsertSort(info, "\n\t\t")));
                    break;
                }
            case 14:
                {
                    buffer.append(getChars(getPropLabel(info, "\n\t\t", 2)));
                    break;
                }
            case 15:
                {
                    buffer.append(getChars(getPropDBField(info, "\n\t\t", 2, "")));
                    break;
                }
            case 17:
                {
                    buffer.append(getChars(getPageDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 18:
                {
                    buffer.append(getChars(getSearchDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 19:
                {
                    buffer.append(getChars(getReportDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 20:
                {
                    buffer.append(getChars(getPropParameter(info, "\n\t\t", 2)));
                    break;
                }
            case 21:
                {
                    buffer.append(getChars(getPropSpfield(info, "\n\t\t", 2)));
                    break;
                }
            case 22:
                {
                    buffer.append(getChars(getInsertChartDlg(info, "\n\t\t", 2)));
                    break;
                }
            case 23:
                {
                    buffer.append(getChars(getPropChart(info, "\n\t\t", 2)));
                    break;
                }
            case 24:
                {
                    buffer.append(getChars(getInsertCrosstab(info, "\n\t\t", 0)));
                    break;
                }
            case 25:
                {
                    buffer.append(getChars(getPropCross(info, "\n\t\t", 2)));
                    break;
                }
            case 28:
                {
                    buffer.append(getChars(getPropRptHead(info, "\n\t\t", 2, "")));
                    break;
                }
            case 29:
                {
                    buffer.append(getChars(getPropRptFoot(info, "\n\t\t", 2)));
                    break;
                }
            case 30:
                {
                    buffer.append(getChars(getPropPageHead(info, "\n\t\t", 2)));
                    break;
                }
            case 31:
                {
                    buffer.append(getChars(getPropPageFoot(info, "\n\t\t", 2)));
                    break;
                }
            case 32:
                {
                    buffer.append(getChars(getPropGrpHead(info, "\n\t\t", 2)));
                    break;
                }
            case 34:
                {
                    buffer.append(getChars(getInsertGroupDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 33:
                {
                    buffer.append(getChars(getPropDetail(info, "\n\t\t", 2)));
                    break;
                }
            case 35:
                {
                    buffer.append(getChars(getInsertGrpFilter(info, "\n\t\t", 0)));
                    break;
                }
            case 36:
                {
                    buffer.append(getChars(getGrpCriterDlg(info, "\n\t\t", 0)));
                    break;
                }
            case 37:
                {
                    buffer.append(getChars(getStyleDlg(info, newline, baseIndent)));
                    break;
                }
            case 38:
                {
                    buffer.append(getChars(getSortPanel(info, newline, baseIndent, -1, top, -1, -1, false, width)));
                    info.getSortSize();
                    // The filter panel starts 195 (92+83+20) below the sort panel, and the buttons
                    // sit 175 plus 10 below that. With top 1 this gives filterTop 196 and
                    // buttonTop 381; with compact (top 5) it gives 200 and 385.
                    int filterTop = top + (92 + 83 + 20);
                    buffer.append(getChars(getFilterPanel(info, newline, baseIndent, -1, filterTop, -1, -1, false,
                            width)));
                    info.getFilterSize();
                    int buttonTop = filterTop + (92 + 83);
                    buttonTop += 10;
                    // OK and Cancel are right-aligned 90 apart: width 500 puts them at 320 and
                    // 410. Help stays at the left edge, 5.
                    button(newline, baseIndent, buttonTop, width - 180, 80, "", "Submit", "OK", info.getFilterOK(),
                            buffer);
                    button(newline, baseIndent, buttonTop, width - 90, 80, "", "Submit5", "Cancel", info.getFilterOK(),
                            buffer);
                    button(newline, baseIndent, buttonTop, 5, 80, "", "Submit", "Help", info.getFilterOK(), buffer);
                    break;
                }
            case 39:
                {
                    buffer.append(getChars(getReportInfoDlg(info, newline)));
                    break;
                }
            case 40:
                {
                    // In page mode the page dialog replaces the page info dialog.
                    if (info.pageMode) {
                        buffer.append(getChars(getPageDlg(info, newline, baseIndent)));
                        break;
                    }
                    // The page reference is set only while this dialog is rendered and is cleared
                    // right after. A full dialog (name equals DLGNAMES[40]) is 470 wide; otherwise
                    // it is 310.
                    boolean isFullDialog = DHTMLConstant.DLGNAMES[40].equals(dialogName);
                    info.designInfo.curObj = info.htmlInfo.reportPanel.getPage();
                    buffer.append(getChars(getPageInfoDlg(info, newline, baseIndent, false, true, isFullDialog, top, 0,
                            isFullDialog ? 470 : 310)));
                    info.designInfo.curObj = null;
                    break;
                }
            case 41:
                {
                    // Types 41 to 47 map to export panel modes 1 to 7, that is, dialogType minus
                    // 40.
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 1, dialogKey)));
                    break;
                }
            case 42:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 2, dialogKey)));
                    break;
                }
            case 43:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 3, dialogKey)));
                    break;
                }
            case 44:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 4, dialogKey)));
                    break;
                }
            case 45:
                {
                    buffer.append(getExpPanel(info, newline, baseIndent, top, 5, dialogKey));
                    break;
                }
            case 46:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 6, dialogKey)));
                    break;
                }
            case 47:
                {
                    buffer.append(getChars(getExpPanel(info, newline, baseIndent, top, 7, dialogKey)));
                    break;
                }
            case 48:
                {
                    // resetParamDefaults runs before the parameter dialog body is built.
                    resetParamDefaults(info);
                    buffer.append(getChars(getParamDlg(info, newline, baseIndent, top, width, height)));
                    break;
                }
            case 49:
                {
                    buffer.append(getChars(getFilterNDlg(info, newline, baseIndent, top, 49)));
                    break;
                }
            case 50:
                {
                    buffer.append(getChars(getFilterNDlg(info, newline, baseIndent, top, 50)));
                    break;
                }
            case 51:
                {
                    buffer.append(getChars(getFilterValDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 52:
                {
                    buffer.append(getChars(getPrepDetailDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 53:
                {
                    buffer.append(getChars(getConfirmDlg(info, newline, baseIndent, top)));
                    break;
                }
            case 55:
                {
                    buffer.append(getChars(getPropImageDlg(info, "\n\t\t", 0, "")));
                    break;
                }
            case 56:
                {
                    buffer.append(getChars(getCustomize(info, newline, true)));
                    break;
                }
            case 57:
                {
                    // Custom dialog markup is appended as it stands.
                    buffer.append(info.customDialog);
                    break;
                }
            case 58:
                {
                    // This follows the same pattern as type 40: set the page, render at 470 or
                    // 310, then clear it.
                    boolean isFullDialog = DHTMLConstant.DLGNAMES[58].equals(dialogName);
                    info.designInfo.curObj = info.htmlInfo.reportPanel.getPage();
                    buffer.append(getChars(getPrintableVersionDlg(info, newline, baseIndent, false, true, isFullDialog,
                            top, 0, isFullDialog ? 470 : 310)));
                    info.designInfo.curObj = null;
                    break;
                }
            // An unknown type still gets the header and footer, with placeholder text as its body.
            default:
                {
                    buffer.append("Error Dialog Page");
                    break;
                }
        }
        dialogFooter(buffer);
        return buffer;
    }

    /**
     * Delegates with mode 0.
     */
    void winButton(RptRuntimeInfo info, String indent, int baseIndent, String title, int top, boolean enabled,
            String name, String value, String text, String action, String onFocus, String onBlur, String target,
            StringBuffer buffer) {
        winButton(info, indent, baseIndent, title, top, 0, enabled, name, value, text, action, onFocus, onBlur,
                target, buffer);
    }

    /**
     * Passes -1 for the position after top, and "winbtn" as the style.
     */
    void winButton(RptRuntimeInfo info, String indent, int baseIndent, String title, int top, int mode,
            boolean enabled, String name, String value, String text, String action, String onFocus, String onBlur,
            String target, StringBuffer buffer) {
        imageButton(info, indent, baseIndent, title, top, -1, mode, 0, true, enabled, name, null, value, text,
                "winbtn", action, onFocus, onBlur, target, buffer);
    }

    StringBuffer getGroupCriterTable(RptRuntimeInfo info, String crlf, int indent) {
        StringBuffer buff = new StringBuffer(4096);
        DialogInfo dInfo = info.getGroupDialog();
        int iSize = dInfo.leftItems.size();

        this.indent(buff, crlf, indent++);
        buff.append("<div id=").append("critbl").append(" style=\"");
        buff.append("position: absolute; top: 54px; left: 12px; width: 375px; height: 120px; ");
        buff.append("border-style: inset; border-width: 1px; background-color: white; overflow: auto;\">");

        this.indent(buff, crlf, indent++);
        buff.append("<table width=\"100%\" border=\"1\" align=\"left\"  cellspacing=\"0\" bordercolor=\"#e0e0e0\">");
        this.indent(buff, crlf, indent++);
        buff.append("<tr>");

        this.indent(buff, crlf, indent);
        buff.append("<td width=\"20%\" nowrap align=\"center\" style=\"font-size: 11px;\"><b>Group Name</b></td>");
        this.indent(buff, crlf, indent);
        buff.append("<td width=\"25%\" nowrap align=\"center\" style=\"font-size: 11px;\"><b>Operator</b></td>");
        this.indent(buff, crlf, indent);
        buff.append("<td nowrap align=\"center\" style=\"font-size: 11px;\"><b>Operand</b></td>");
        // The indent steps back before the closing tag, so the data rows that follow sit at the
        // same depth as the header row.
        this.indent(buff, crlf, --indent);
        buff.append("</tr>");
        for (int i1 = 0; i1 < iSize; i1++)
		    appendGroupCriterRow(crlf, indent,
			    (GroupCriterInfo)dInfo.leftItems.elementAt(i1),
			    i1,
			    buff);

        this.indent(buff, crlf, --indent);
        buff.append("</table>");
        this.indent(buff, crlf, --indent);
        buff.append("</div>");
        return buff;
    }


  // lays out the chart sub-type cells three per row, padding the last row with hidden cells
  void chartSubTypeTable(String crlf, int indent, String[] images, String[] titles, int[] subTypes,
      int curSubType, String onclick, StringBuffer buff) {
    // Rounds up so a partial last row still gets a row: 7 images give 7/3 + 1 = 3 rows, and 6
    // images give exactly 2.
    int iRows = images.length / 3 + ((images.length % 3 == 0) ? 0 : 1);
    this.indent(buff, crlf, indent++);
    buff.append("<tbody id=\"tbody1\">");
    for (int iRow = 0; iRow < iRows; iRow++) {
      this.indent(buff, crlf, indent++);
      buff.append("<tr id=\"tr1\" align=\"center\">");
      for (int iCol = 0; iCol < 3; iCol++) {
        if (images.length > (3 * iRow + iCol)) {
          this.indent(buff, crlf, indent++);
          buff.append("<td id=\"td1\" ");
          // The selected cell is matched by its position in the arrays, not by the value in
          // subTypes, so curSubType is a zero-based cell index.
          if (curSubType == (3 * iRow + iCol))
            buff.append("class=\"").append("chartSubTypeSel").append('"');
          else
            buff.append("class=\"").append("chartSubTypeUnsel").append('"');

          // titles and subTypes must be at least as long as images, because each real cell reads
          // all three arrays at the same index.
          buff.append(" subtype=\"").append(subTypes[3 * iRow + iCol]).append("\" ");
          // A null or blank handler leaves the cell with no onclick attribute at all.
          if (onclick != null && onclick.trim().length() > 0)
            buff.append("onclick=\"").append(onclick).append('"');
          buff.append(">");

          this.indent(buff, crlf, indent);
          buff.append("<img src=\"").append(images[3 * iRow + iCol]);
          buff.append("\" width=\"50\" height=\"50\" ").append("hspace=\"18\" vspace=\"2\"><br>");
          buff.append(titles[3 * iRow + iCol]);
          this.indent(buff, crlf, --indent);
          buff.append("</td>");
        }
        else {
          // Hidden filler cells keep the last row at three columns, so the visible cells stay the
          // same width as the rows above.
          this.indent(buff, crlf, indent++);
          buff.append("<td width=\"117\" style=\"visibility:hidden\">&nbsp;");
          this.indent(buff, crlf, --indent);
          buff.append("</td>");
        }
      }
      this.indent(buff, crlf, --indent);
      buff.append("</tr>");
    }
    this.indent(buff, crlf, --indent);
    buff.append("</tbody>");
  }

	public StringBuffer getMainPageHeader(String iKey, String crlf, int indent, int iBar) {
		return getMainPageHeader(getRuntimeInfo(iKey), crlf, indent, iBar);
	}

 	public StringBuffer getNavibar(String iKey, String crlf, int indent, int left) {
 		return getNavibar(getRuntimeInfo(iKey), crlf, indent, left);
 	}

 	public StringBuffer getNavibar(String iKey, String crlf, int indent, int top, int left, int width,
 		int height) {
 		return getNavibar(getRuntimeInfo(iKey), crlf, indent, top, left, width, height, null);
 	}

	public StringBuffer getHeader(String systemType, String encoding, String[][] jsFiles,
			String[][] cssFiles, String iKey) {
		return getHeader(systemType, encoding, null, jsFiles, cssFiles, iKey);
	}

	public StringBuffer getHeader(String systemType, String encoding, String[] metas,
			String[][] jsFiles, String[][] cssFiles, String iKey) {
		RptRuntimeInfo info = getRuntimeInfo(iKey);
		StringBuffer buff = new StringBuffer(1024);
		String crlf = "\n";
		int indent = 0;
		String charset = HtmlEncoding.getCharset(encoding);
		buff.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		this.indent(buff, crlf, indent++);
		buff.append("<html>");
		this.indent(buff, crlf, indent++);
		buff.append("<head>");
		this.indent(buff, crlf, indent);
		buff.append("<meta name=\"generator\" Content=\"Acme DHTML\">");
		this.indent(buff, crlf, indent);
		buff.append("<meta http-equiv=\"Content-Type\" content=\"text/html\" charset=\"").append(charset)
			.append("\">");
		// These two lines end with "\r\n" rather than crlf, and they are not indented.
		buff.append("<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\r\n");
		buff.append("<META HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">\r\n");
		if (metas != null) {
			for (int i = 0; i < metas.length; i++) {
				this.indent(buff, crlf, indent);
				buff.append("<meta ").append(metas[i]).append('>');
			}
		}
		this.indent(buff, crlf, indent);
		// getTitle() must not be null here; an empty title falls back to the fixed default.
		if (info.getTitle().length() != 0)
			buff.append("<title>" + info.getTitle() + "</title>");
		else
			buff.append("<title>Powered by JReport</title>");
		if (jsFiles != null) {
			comment(buff, crlf, indent, "script files");
			for (int i = 0; i < jsFiles.length; i++) {
				String file = jsFiles[i][0];
				if (file != null) {
					this.indent(buff, crlf, indent);
					buff.append("<script ");
					String id = jsFiles[i][1];
					// Any file whose name contains "dialog" gets the id "skinjs" in place of the
					// id it was given. This includes "dialog.js" and "ns_dialog.js".
					if (file.indexOf("dialog") != -1)
						id = "skinjs";
					if (id != null)
						buff.append("id=\"").append(id).append("\" ");
					buff.append("language=JavaScript src=\"").append(getJsSrc(info, file)).append("\"></script>");
				}
			}
		}
		if (cssFiles != null) {
			comment(buff, crlf, indent, "css files");
			for (int i = 0; i < cssFiles.length; i++) {
				String file = cssFiles[i][0];
				if (file != null) {
					this.indent(buff, crlf, indent);
					buff.append("<link ");
					String id = cssFiles[i][1];
					// Likewise, a stylesheet with "dialog" in its name is always tagged "skincss",
					// whatever id was passed.
					if (file.indexOf("dialog") != -1)
						id = "skincss";
					if (id != null)
						buff.append("id=\"").append(id).append("\" ");
					buff.append("rel=\"stylesheet\" type=\"text/css\" href=\"").append(getCssSrc(info, file))
						.append("\"></link>");
				}
			}
		}
		this.indent(buff, crlf, --indent);
		// isNoFrame is the negation of useFrames, and isTaglib mirrors dirty2. The page scripts
		// read both as globals.
		buff.append("\n<SCRIPT language=JavaScript>isNoFrame = " + !info.useFrames
			+ ";isTaglib = " + (info.dirty2 ? "true" : "false") + "</SCRIPT>\n");
		buff.append(" <script>var imgSrcPath =\"").append(getImgSrcPath(info)).append("\";</script> ");
		buff.append("</head>");
		return buff;
	}

	public String getExcelDialogAct(String iKey, boolean option, String target, int width, int height) {
		return getExcelDialogAct(getRuntimeInfo(iKey), option, target, width, height);
	}

	public String getPrintDialogAct() {
		// Always returns "setSrc('connect','213')", whatever the report state.
		return "setSrc('" + "connect" + "','" + 213 + "')";
	}

	public StringBuffer getMainPageHeader(String iKey, String crlf, int indent) {
		return getMainPageHeader(getRuntimeInfo(iKey), crlf, indent);
	}

	/**
	 * Returns an empty string when the key has no runtime info, so callers can append the result
	 * unconditionally.
	 */
	public String getPageSaveBtn(String iKey, String crlf, int indent) {
		RptRuntimeInfo info = getRuntimeInfo(iKey);
		if (info != null) {
			StringBuffer buff = new StringBuffer(128);
			this.indent(buff, crlf, indent);
			buff.append(toolbarBtn("saveRst()", getImgSrc(info, "save.gif"), "Save Result", "", false, 18, 18));
			return buff.toString();
		}
		return "";
	}

	public StringBuffer getBody(int borderWidth, int marginWidth, int iBar, String onload,
			String onresize, String onunload) {
		return getBody(null, borderWidth, marginWidth, iBar, onload, onresize, onunload);
	}

	public StringBuffer getBody(String id, int borderWidth, int marginWidth, int iBar, String onload,
			String onresize, String onunload) {
		return getBody(id, borderWidth, marginWidth, null, iBar, onload, onresize, onunload);
	}

	// the last argument is the key of the runtime info, not an onunload handler
	public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor, int iBar,
			String onload, String onresize, String iKey) {
		// In this overload onunload is always null, and the last string only selects the runtime
		// info.
		return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, null,
			getRuntimeInfo(iKey));
	}

	public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor, int iBar,
			String onload, String onresize, String onunload, String iKey) {
		// A null key passes null runtime info through to the body builder.
		return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, onunload, null,
			iKey == null ? null : getRuntimeInfo(iKey), false);
	}

	public String getPagePrintBtn(String iKey, String crlf, int indent) {
		RptRuntimeInfo info = getRuntimeInfo(iKey);
		if (info != null) {
			StringBuffer buff = new StringBuffer(128);
			this.indent(buff, crlf, indent);
			buff.append(toolbarBtn("showPrintDialog()", getImgSrc(info, "print.gif"), "Print", "", false, 18, 18));
			return buff.toString();
		}
		return "";
	}

	public StringBuffer getMainPageHeader(RptRuntimeInfo info,
 		String crlf, int indent) {
 		// Without an explicit bar mode the main page uses 2, which hides the body scrollbars.
 		return getMainPageHeader(info, crlf, indent, 2);
 	}

	public StringBuffer getMainPageHeader(RptRuntimeInfo info,
			String crlf, int indent, int iBar)
 	{
        StringBuffer buff = new StringBuffer(1024);
		// Browser 0 gets the plain stylesheets and 1 to 4 get the "ns_" ones. Any other value
		// emits no head section, and the body follows directly.
		switch (info.getBrowserName()) {
			case 0:
			{
				String systemType = info.title;
				// This value is passed into getHeader's encoding parameter, so it decides the
				// charset written into the Content-Type meta.
				String imgSrcPath = info.htmlInfo.fileEncoding;
				// each entry holds the file name and an optional element id
				String[][] jsFiles =
				{
					{
						"dialog.js", null
					},
					{
						"DHTML.js", null
					},
					{
						"dmpage.js", null
					},
					{
						"connect.js", null
					},
					{
						"DHTMLapi.js", null
					},
					{
						(info.designMode ? "editor.js" : "report.js"), "script"
					},
					{
						"desgdlg.js", null
					},
					{
						"dragOverlayer.js", null
					},
					{
						"tree.js", null
					},
					{
						"util.js", null
					},
					{
						layoutScript, null
					},
					{
						"xmlextras.js", null
					},
					{
					  "default.js", null
					}
				};
				String[][] cssDefs =
				{
					{
						"dialog.css", null
					},
					{
						"classic.css", null
					},
					{
						"ie.css", null
					},
				};
				buff.append(getChars(getHeader(systemType, imgSrcPath,
					jsFiles, cssDefs, info.getRuntimeId())));
				break;
			}
			case 1:
			case 2:
			case 3:
			case 4:
			{
				String systemType = info.title;
				String imgSrcPath = info.htmlInfo.fileEncoding;
				String[][] jsFiles =
				{
					{
						"dialog.js", null
					},
					{
						"DHTML.js", null
					},
					{
						"dmpage.js", null
					},
					{
						"connect.js", null
					},
					{	"DHTMLapi.js", null
					},
					{
						(info.designMode ? "editor.js" : "report.js"), "script"
					},
					{
						"desgdlg.js", null
					},
					{
						"dragOverlayer.js", null
					},
					{
						"tree.js", null
					},
					{
						"util.js", null
					},
					{
						layoutScript, null
					},
					{
						"xmlextras.js", null
					},
					{
					  "default.js", null
					}
				};
				String[][] cssDefs =
				{
					{
						"ns_dialog.css", null
					},
					{
						"ns_classic.css", null
					},
					{
						"ns_ie.css", null
					},
				};
				buff.append(getChars(getHeader(systemType, imgSrcPath,
					jsFiles, cssDefs, info.getRuntimeId())));

				break;
			}
		}
		buff.append("<script language=javascript>isNoFrame=" + !info.useFrames + ";</script>");
		buff.append("<script language=javascript>childWinObj = null;</script>");
		// The print object is written only when printing is enabled, and always before the body
		// tag.
		if(info.printEnabled) buff.append(getChars(getPrintObject(crlf,indent,"WebBrowser")));
		// The onload is built as one string. With layoutMethod "doResize()", blockCount 4,
		// lockTimeout 30 and autoRefresh off, it becomes
		// "initOPCount(4);doResize();createTimmer(30, 'main');autoRefreah(-1);". A null
		// layoutMethod drops both that call and the onresize handler.
		buff.append(getChars(getBody(null, 0, 0, null, iBar,
			"initOPCount(" + info.blockCount + ");"
				+ (layoutMethod == null ? "" : layoutMethod + ";")
				+ "createTimmer(" + info.lockTimeout + ", 'main');"
				+ "autoRefreah(" + (info.autoRefresh ? info.pageIndex : -1) + ");",
			(layoutMethod == null ? "" : layoutMethod + ";"), null, null, info, true)));
		buff.append("<script language=JavaScript>init("+info.getPageNumber()+","+info.getPageTotal()+");"+"isTaglib = "+(info.dirty2?"true":"false")+"</script>");
		buff.append(getChars(getServerInfo(new String[][]{
			{info.getUri()+"?"
				+"op"
				+"=",
			"user_uri"},
			{String.valueOf(86),
			"op_bresize"},
			{info.dirty2?"true":"false",
			"user_uri"},
			{"cw",
			"p_clntwidth"},
			{"ch",
			"p_clntheight"}},crlf,indent)));
			
		buff.append(getRunEngineWating(info));
		return buff;
	}

  public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor,
      int iBar, String onload, String onresize, String onunload, RptRuntimeInfo info) {
    return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, onunload, null,
        info, false);
  }

  public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor,
      int iBar, String onload, String onresize, String onunload, String onAfterPrint,
      RptRuntimeInfo info) {
    return getBody(id, borderWidth, marginWidth, bgColor, iBar, onload, onresize, onunload,
        onAfterPrint, info, false);
  }

  public StringBuffer getBody(String id, int borderWidth, int marginWidth, String bgColor,
      int iBar, String onload, String onresize, String onunload, String onAfterPrint,
      RptRuntimeInfo info, boolean bFocus) {
    // This is appended after any caller onload, separated by ';'. A null onload becomes just this
    // string.
    String defaultOnLoad = "document.onmousemove = hideSystemSelect;document.onclick = hideAllSheets";
    StringBuffer buff = new StringBuffer(256);
    
    this.indent(buff, "\n\t", 0);
    // The context menu is enabled only for the "wsbody" element in framed mode; every other body
    // suppresses it.
    if (info.useFrames && id != null && id.equals("wsbody")) {
      buff.append("<body oncontextmenu=\"return(contextMenu(event));\" ");
    }
    else {
      buff.append("<body oncontextmenu=\"return false;\"");
    }
    // bFocus takes priority over the id checks. Focused, "wsbody" and "tocbody" bodies all get the
    // focus handler and the default onload.
    if (bFocus) {
      buff.append(" onfocus=\"fireFocus();\" ");
      buff.append(" onmousemove=\"resetTimmer();vsplitbarmove(event);\" onmouseup=\"vsplitbarup(event);\" ");
      onload = (onload == null ? defaultOnLoad : onload + ";" + defaultOnLoad);
    }
    else if ((id != null && id.equals("wsbody")) || (id != null && id.equals("tocbody"))) {      
      buff.append(" onfocus=\"fireFocus();\" ");
      // Framed bodies call the parent window's handlers when they exist and fall back to their
      // own.
      buff.append(" onmousemove=\"if(window.parent.resetTimmer){window.parent.resetTimmer();window.parent.vsplitbarmove(event);}else if(resetTimmer){resetTimmer();vsplitbarmove(event);}\" onmouseup=\"if(window.parent.vsplitbarup)window.parent.vsplitbarup(event);else if(vsplitbarup)vsplitbarup(event);\" ");
      onload = (onload == null ? defaultOnLoad : onload + ";" + defaultOnLoad);
      
    }
    else if(id != null && id.equals("exportWindow")){
    	// the export window gets no mouse handler
    }
    else
      buff.append(" onmousemove=\"resetTimmer();\" ");

    if (id != null)
      buff.append(" id=\"").append(id).append('"');
    if (bgColor != null && bgColor.length() > 0)
      buff.append(" bgcolor=\"").append(bgColor).append('"');
    // Browser 0 uses the "scroll" attribute: iBar 0 is auto, 1 is yes and 2 is no. Any other iBar
    // writes an empty scroll value.
    switch (info.getBrowserName()) {
      case 0:
        buff.append(" scroll=\"");
        switch (iBar) {
          case 0:
            buff.append("auto");
            break;
          case 1:
            buff.append("yes");
            break;
          case 2:
            buff.append("no");
            break;
          default:
            break;
        }
        buff.append('"');
        break;
      // For browser 1 there is no iBar 0 branch, so iBar 0 leaves the style attribute empty.
      case 1:
        buff.append("style=\"");
        switch (iBar) {
          case 1:
            buff.append(" overflow:visible;");
            break;
          case 2:
            buff.append(" overflow:hidden;");
            break;
          default:
            break;
        }
        buff.append('"');
        break;
      case 2:
      case 3:
      case 4:
        buff.append("style=\"");
        switch (iBar) {
          case 0:
            buff.append(" overflow:auto;");
            break;
          case 1:
            buff.append(" overflow:visible;");
            break;
          case 2:
            buff.append(" overflow:hidden;");
            break;
          default:
            break;
        }
        buff.append('"');
        break;
      default:
        break;
    }
    if (onload != null && onload.length() > 0)
      buff.append(" onload=\"").append(onload).append('"');

    if (onresize != null && onresize.length() > 0)
      buff.append(" onresize=\"").append(onresize).append('"');

    if (onunload != null && onunload.length() > 0)
      buff.append(" onunload=\"").append(onunload).append('"');
    // This applies only when a dialog type is on the stack and the browser is not 0. Dialog types
    // 0 and 1 close their window on blur.
    if (info.getGroupDialog().typeStack.size() > 0 && info.getBrowserName() != 0) {
      if (info.getGroupDialog().typeStack.peek() == 1 ||
        info.getGroupDialog().typeStack.peek() == 0) {
        buff.append("onBlur=\"window.close()\"");
      }
      if(info.getBrowserName() != 0){
		// Key code 116 (F5) clears dlgShow before the reload.
		buff.append("onkeyDown=\"if (event.keyCode == 116){dlgShow = false;}\"");
	  }
    }
	//add after print event handler
	if (onAfterPrint != null 
		&& onAfterPrint.length() > 0
	)
		buff.append(" onafterprint=\"").append(onAfterPrint).append('"');
	
    
    buff.append('>');
    if (info != null) {
      // Without focus, the page counters and the title height are written as script variables.
      // With focus, init() receives the same counters instead.
      if(bFocus==false){
	      buff.append("<script language=JavaScript>");
	      buff.append("this.curPage=").append(info.getPageNumber()).append(';');
	      buff.append("this.totalPage=").append(info.getPageTotal()).append(';');
      	  buff.append("var titleHeight=").append(info.titleHeight).append(";");
      	  buff.append("</script>");
	  }			
      else{
      	buff.append("<script language=JavaScript>init(").append(info.getPageNumber()).append(',');
      	buff.append(info.getPageTotal()).append(")</script>");	
      }
      // Each pair is a value followed by its field name. The client width and height go out as the
      // literal placeholders "cw" and "ch".
      buff.append(getChars(getServerInfo(new String[][]{
        {info.getUri() + "?"
          +"op"
          +"=",
        "user_uri"},
        {String.valueOf(86),
        "op_bresize"},
        {"cw",
        "p_clntwidth"},
        {"ch",
        "p_clntheight"}}, "\n\t", 2)));
    }
    return buff;
  }
	
	public StringBuffer getNavibar(RptRuntimeInfo info,
 		String crlf, int indent, int left) {
 		// A top and height of -1 are passed through, and the width is taken from the runtime
 		// info's canvas width.
 		return getNavibar(info, crlf, indent, -1, left, info.canvasWidth, -1, null);
 	}

	public StringBuffer getNavibar(RptRuntimeInfo info, String indent,
		int margin, int left, int top, int cx, int cy, String align)
	{
		int navStart = info.getPageNumber();
		int navEnd = info.getPageTotal();
		StringBuffer cmd = new StringBuffer(2048);
		comment(cmd, indent, margin, "Navigation bar");
		// The bar div is emitted even when links are off, just with display none, so the element
		// always exists.
		int indi = bar(indent, margin, (align == null || align.length() == 0)
				? "navibar" : align, left, top, cx, cy, null, -1,
				(info.enableLinks ? "block" : "none"), cmd);
		if (!info.enableLinks)
		{
			// The bar was opened one level below indi, so indi is stepped back to close the div at
			// the level it was opened.
			indi -= 1;
			indent(cmd, indent, indi);
			cmd.append("</div>");
			return cmd;
		}
		int offset = left;
		if (info.navEnabled)
		{
			// Navigation buttons start at a fixed x of 10 and ignore left. Later controls are
			// placed by accumulating offset, so reordering blocks shifts every following control.
			offset = 10;
			// First and Previous are disabled on page 1. Next and Last are disabled when the
			// current index equals the last page.
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null, null,
					!(navStart == 1), info.getFirstPage(), "first",
					getImgSrc(info, "vcrhome.gif"), "First Page", cmd);
			offset += 20;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null,
					null, !(navStart == 1), info.getPrevPage(), "prev",
					getImgSrc(info, "vcrprev.gif"), "Previous Page", cmd);
			offset += 24;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null,
					null, !(navStart == navEnd), info.getNextPage(), "next",
					getImgSrc(info, "vcrnext.gif"), "Next Page", cmd);
			offset += 20;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null,
					null, !(navStart == navEnd), info.getLastPage(), "last",
					getImgSrc(info, "vcrend.gif"), "Last Page", cmd);
			offset += 24;
			switch (info.getBrowserName())
			{
				case 0 :
					addTextField(indent, indi, true, 1, offset, 50, 0, Integer
							.toString(info.getPageNumber()), "right",
							"pagenumber", null, navEnd == 1, null, null, info
									.checkPageNumber(), info.filterPaste(),
							info.getPageNumberChange(), null, null, null, null, null,
							"textfield", cmd);
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					addTextField(indent, indi, true, 1, offset, 50, 0, Integer
							.toString(info.getPageNumber()), "right",
							"pagenumber", null, navEnd == 1, null, null, info
									.checkPageNumberOther(), info
									.getPageNumberChange(), null, null, null, null,
							null, "textfield", cmd);
					break;
				default :
					break;
			}
			// The page field's width is reserved even for browser codes with no case, where no
			// field is written.
			offset += 64;
			label(info, indent, indi, 4, offset, 15, "of", "lblof", cmd);
			offset += 19;
			label(info, indent, indi, 4, offset, 50, Integer.toString(navEnd),
					"totalpage", cmd);
			offset += 57;
		}// end of navEnabled
		if (!info.designMode)
		{
			// show drill to & drill value
			if (info.drillEnabled)
			{
				// The drill boxes are enabled only when at least one token exists.
				boolean driftStatus = info.getGroupByNames().length > 0;
				verticalLine(indent, indi, offset, cmd);
				offset += 7;
				label(info, indent, indi, 2, offset, 35, "Drill To", "lblss",
						cmd);
				offset += 35;
				selectBoxEnabled(indent, indi, 1, offset, 120, "drillto", null,
						info.getDrillList(), info.getDrillToIndex(), null, info
								.getDrillToChange(), driftStatus, cmd);
				offset += 125;
				label(info, indent, indi, 2, offset, 50, "Drill Value", "lblss",
						cmd);
				offset += 50;
				selectBoxEnabled(indent, indi, 1, offset, 100, "drillvalue",
						null, info.getDrillValues(), info.getDrillValueIndex(),
						null, info.getDrillValChange(), driftStatus, cmd);
				offset += 103;
			}
			if (info.styleEnabled)
			{
				verticalLine(indent, indi, offset, cmd);
				offset += 5;
				label(info, indent, indi, 2, offset, 62, "Report Style",
						"lblss", cmd);
				offset += 62;
				selectBox(indent, indi, 1, offset, 125, "stylegroup", null,
						info.columnNames, info.getCurStyle(), null, info
								.getStyleChange(), cmd);
				offset += 128;
			}
		} // end of !designMode
		if (info.zoomEnabled)
		{
			verticalLine(indent, indi, offset, cmd);
			offset += 5;
			label(info, indent, indi, 2, offset, 30, "Zoom", "lblss", cmd);
			offset += 30;
			selectGrid(indent, indi, 1, offset, 65, "zoom", null, new String[][]{
					{"30", "30%"}, {"50", "50%"}, {"75", "75%"},
					{"100", "100%"}, {"125", "125%"}, {"150", "150%"},
					{"175", "175%"}, {"200", "200%"}, {"250", "250%"},
					{"300", "300%"}, {"350", "350%"}, {"400", "400%"}}, info
					.getZoomIndex(), null, info.getZoomChange(), cmd);
			offset += 68;
		}
		int index = info.infoList.indexOf(info.htmlInfo);
		// The detail navigation buttons appear when the current htmlInfo is not the first of
		// several, or when firstPageOnly is set.
		if (info.infoList.size() > 1 && index > 0 || info.firstPageOnly)
		{
			verticalLine(indent, indi, offset, cmd);
			offset += 5;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null, null,
					info.getCurrentGroupIndex() == info.getPreviousRecordId(),
					info.getPrevDetail(), "preD", getImgSrc(info,
							"moveup.gif"), "Previous Detail Report", cmd);
			offset += 25;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null, null,
					info.getCurrentGroupIndex() == info.computeLastIndex(), info
							.getNextDetail(), "nextD", getImgSrc(info,
							"movedown.gif"), "Next Detail Report", cmd);
		}
		indi -= 1;
		indent(cmd, indent, indi);
		cmd.append("</div>");
		return cmd;
	}

	int getPopupHeight(RptRuntimeInfo info, int h)
	{
		int canXStart = compact ? 5 : 1;
		if (info.defaultViewOn)
		{
			canXStart += 18;
		}
		canXStart += 24;
		if (info.groupNavEnabled)
		{
			canXStart += 24;
		}
		if (info.isSortLocked())
		{
			int sortSize = info.getSortSize();
			// Each list bar grows 24 per row for at most 4 rows, plus 54. Four or more rows add 24
			// * 4 - 4 + 58 = 150.
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isSuppressed())
		{
			int sortSize = info.getSortSize();
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isDirty())
		{
			int filterSize = info.getFilterSize();
			canXStart += (24 * (filterSize > 4 ? 4 : filterSize)) - 4 + 58;
		}
		if (info.enableLinks)
		{
			canXStart += 24;
		}
		if (compact)
		{
			canXStart += 20;
		}
		// Popup height is capped at 60% of the canvas height left below the toolbars, and the cap
		// never drops below 90. With canvasHeight 400, compact off and no optional bars, canXStart
		// is 25, so (400 - 25 - 16 + 1) * 0.6 = 216.
		int avaHeight = (int) (((info.canvasHeight - canXStart - 16 + 1)) * 0.6);
		int limits = avaHeight > 90 ? avaHeight : 90;
		if (h > limits)
		{
			h = limits;
		}
		return h;
	}

	Point getPopupPosition(RptRuntimeInfo info, int left, int top, int w, int h,
			int cx, int cy)
	{
		int canXStart = compact ? 5 : 1;
		if (info.defaultViewOn)
		{
			canXStart += 18;
		}
		canXStart += 24;
		if (info.groupNavEnabled)
		{
			canXStart += 24;
		}
		if (info.isSortLocked())
		{
			int sortSize = info.getSortSize();
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isSuppressed())
		{
			int sortSize = info.getSortSize();
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isDirty())
		{
			int filterSize = info.getFilterSize();
			canXStart += (24 * (filterSize > 4 ? 4 : filterSize)) - 4 + 58;
		}
		if (info.enableLinks)
		{
			canXStart += 24;
		}
		// Unlike getPopupHeight, the extra 20 is added whether or not compact is set.
		canXStart += 20;
		// If the popup would overflow the right edge, it opens to the left of the anchor instead.
		// The TOC width counts only while the TOC is visible.
		if (left + (info.tocVisible ? info.fixedWidth : 0) + w - cx > (info.canvasWidth - 16))
		{
			left -= w;
		}
		// Same flip vertically: if the popup would overflow the bottom, it opens above the anchor.
		if (top + canXStart + h - cy > (info.canvasHeight - 16))
		{
			top -= h;
		}
		return new Point(left, top);
	}

	public StringBuffer getDesignPopupMenus(RptRuntimeInfo info, String indent)
	{
		int margin = 0;
		StringBuffer cmd = new StringBuffer(512);
		comment(cmd, indent, margin, "Popup Menu");
		cmd.append("<div id=\"popout\">");
		indent(cmd, indent, 0);
		cmd.append("</div>");
		comment(cmd, indent, margin, "Insert Popup Menu");
		cmd.append("<div id=\"inspopout\">");
		indent(cmd, indent, 0);
		cmd.append("</div>");
		comment(cmd, indent, 0, "Format Popup Menu");
		cmd.append("<div id=\"fmtpopout\">");
		indent(cmd, indent, 0);
		cmd.append("</div>");
		return cmd;
	}

	void tabButton(RptRuntimeInfo info, String indent, int margin,
			int left, int width, String id, String name, boolean over,
			String imgSrc, String alt, String caption, boolean disabled,
			String behavior, int zindex, boolean drive, StringBuffer cmd)
	{
		// margin is post-incremented so the nested image and caption are indented one level deeper
		// than the div. The final --margin restores it before the close tag.
		indent(cmd, indent, margin++);
		if (drive)
		{
			cmd.append("<div  class=\"").append(over ? "tabSel" : "tabUnsel");
		}
		else
		{
			cmd.append("<div  class=\"").append(
					over ? "rptTabSel" : "rptTabUnsel");
		}
		cmd.append("\" name=\"").append(name).append('"');
		if (id != null && id.length() > 0)
		{
			cmd.append(" id=\"").append(id).append('"');
		}
		cmd.append(" style=\"left: ").append(left).append("px; width: ")
				.append(width).append("px;");
		if (zindex > 0)
		{
			cmd.append(" z-index : ").append(zindex).append(";\"");
		}
		else
		{
			cmd.append("\"");
		}
		if (disabled)
		{
			switch (info.getBrowserName())
			{
				case 0 :
					cmd.append(" filter: alpha(Opacity=25);\">");
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					cmd.append(" -moz-opacity:0.25;\">");
					break;
				default :
					break;
			}
		}
		else
		{
			cmd.append("\" onclick=\"").append(behavior).append("\">");
		}
		if (imgSrc != null && imgSrc.length() > 0)
		{
			indent(cmd, indent, margin++);
			cmd.append("<img src=\"").append(imgSrc).append('"');
			if (alt != null && alt.length() > 0)
			{
				cmd.append(" alt=\"").append(alt).append(
						"\" align=\"absmiddle\" width=\"13\" height=\"11\" hspace=2 vspace=5>");
			}
			indent(cmd, indent, --margin);
		}
		indent(cmd, indent, margin);
		cmd.append("&nbsp;").append(caption);
		indent(cmd, indent, --margin);
		cmd.append("</div>");
	}

	void imageButton(RptRuntimeInfo info, String indent, int margin, String id,
			int left, int top, int width, int height, boolean enable,
			String title, String cursor, String imgSrc, String onclick,
			StringBuffer cmd)
	{
		indent(cmd, indent, margin);
		cmd.append("<img ");
		if (id != null)
		{
			cmd.append("id=\"").append(id).append("\" ");
		}
		cmd.append("type=\"button\" style=\"left: ").append(left).append(
				"px; top: ").append(top).append("px;");
		if (width > 0)
		{
			cmd.append(" width: ").append(width).append("px;");
		}
		if (height > 0)
		{
			cmd.append(" height: ").append(height).append("px;");
		}
		// Disabled styling depends on the browser code: 0 gets a gray filter and 1 to 4 get a gray
		// background. Other codes get no disabled styling.
		if (!enable)
		{
			switch (info.getBrowserName())
			{
				case 0 :
					cmd.append(" filter: Gray();");
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					cmd.append(" background-color: gray;");
					break;
				default :
					break;
			}
		}
		if (cursor != null && cursor.trim().length() > 0)
			cmd.append(" cursor:").append(cursor);
		// The image path is resolved relative to info.getUri(), so imgSrc must be a bare file name
		// or subpath.
		cmd.append("\" src=\"").append(info.getUri()).append('/').append(imgSrc);
		if (title != null && title.length() > 0)
		{
			cmd.append("\" title=\"").append(title);
		}
		cmd.append("\" border=\"0\"");
		if (onclick != null && onclick.length() > 0)
		{
			cmd.append(" onclick=\"").append(onclick).append('"');
		}
		// The disabled attribute is added only for browser codes 1 to 4. Code 0 relies on the
		// filter alone.
		if (!enable)
		{
			switch (info.getBrowserName())
			{
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					cmd.append(" disabled");
					break;
				default :
					break;
			}
		}
		cmd.append('>');
	}

	public String getPrintVersionDialogAct()
	{
		StringBuffer cmd = new StringBuffer(32);
		cmd.append("setSrc('").append("connect").append("','").append(
				274).append("')");
		return cmd.toString();
	}

	public String getExcelDialogAct(RptRuntimeInfo info, boolean royalty,
			String path, int width, int height)
	{
		return info.buildDialogScript(44, royalty, path, width, height,
				false, false);
	}
	
	/**
	 * Writes one JavaScript array entry per tool status into
	 * shown/hidden/defaultshown/defaulthidden, chosen by the two flags.
	 */
	public void getToolsTable(RptRuntimeInfo info, StringBuffer sb,
			boolean head, boolean head1)
	{
		int[] array = null;
		String shown = null;

		if (head)
		{
			array = head1 ? info.colIndexes : info.detailRows;
			shown = head1 ? "defaultshown" : "shown";
		}
		else
		{
			array = head1 ? info.groupRows : info.totalRows;
			shown = head1 ? "defaulthidden" : "hidden";
		}
		if (array != null)
		{
			// j is the JavaScript index and i the source index. Skipped statuses decrement j so
			// the following j++ cancels out, which keeps the emitted array dense. With statuses
			// {1, 6, 3}, a bundled catalog and a null groupKey, the output is [0] = 1 and [1] =
			// 3.
			int j = 0;
			for (int i = 0; i < array.length; i++)
			{
				int status = array[i];
				if (status == 6
						&& info.htmlInfo.reportPanel.isBundled()
						&& info.htmlInfo.groupKey == null)
				{
					j--;
				}
				else if (info.groupSortMode && status == 8)
				{
					j--;
				}
				else
				{
					sb.append(shown).append("[").append(j).append("]")
						.append(" = new Array('")
						.append(getImgSrc(info, DHTMLConstant.ToolsImage[status]))
						.append("','").append(DHTMLConstant.TOOLS[status])
						.append("',").append(status).append(");");
				}
				j++;
			}
		}
	}

    /**
     * Writes the toolbar button chosen by rows[type] into out and returns the y just below it, so
     * callers can chain calls to stack buttons down the bar. A typical button adds 10 before and
     * 15 (dirty) or 17 after; a separator adds 15 more. For example, Search with dirty false and y
     * = 0 draws at 10, returns 27, or 42 with a separator. A code with no case draws nothing and
     * returns y unchanged.
     */
    private int drawToolbarItem(StringBuffer out, String id, String ctl, int x, int y, int type)
    {
        boolean divide = false;
        RptRuntimeInfo info = getRuntimeInfo(id);
        int[] rows = info.detailRows;
        int flag = info.getSearchFlag();
        // The dirty flag picks the whole look together: base icons, showMode 0 and the tighter 15
        // spacing, or "large/" icons, showMode 3 and 17 spacing. Change these as a set or the
        // buttons will overlap or drift apart.
        String iconPrefix = new StringBuffer().append(getImgSrcPath(info)).append(info.dirty ? "" : "large/").toString();
        int showMode = info.dirty ? 0 : 3;
        
        // type must be a valid index into detailRows, or this throws
        // ArrayIndexOutOfBoundsException before anything is written.
        switch(rows[type])
        {
//--------------------------------------------------------------------- Search
            case 3:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "search.gif";
                // Only the presence of the key decides the branch, not its value. Whatever the
                // table holds under it is passed as the client action in place of the built-in
                // one.
                if(!info.paramTable.containsKey("searchMethod"))
                {
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, info.showFindDlg(),
                                        null, null, null, icon, "Search", out);
                    
                } else {
                    
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, (String)info.paramTable.get("searchMethod"),
                                        null, null, null, icon, "Search", out);
                }
                y += info.dirty ? 15 : 17;
                divide = isNotValueOperator(rows, type);
                break;
            }
//----------------------------------------------------------------------- Sort
            case 4:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "sort.gif";
                if(!info.paramTable.containsKey("sortMethod"))
                {
                    toggleButton(info, ctl, x, y, null, null, info.isSortLocked(),
                                                 true,
                                                 new StringBuffer().append("showInfoPanel('info_sort', 'imgsortcheck', ").append(46).append(",'").append("sortBtn").append("')").toString(),
                                                 null, null,
                                                 "sortBtn", icon, "Sort", out);
                } else {
                    toggleButton(info, ctl, x, y, null, null, info.isSortLocked(),
                                                 true,
                                                 (String)info.paramTable.get("sortMethod"),
                                                 null, null,
                                                 "sortBtn", icon, "Sort", out);
                }

                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
//--------------------------------------------------------------------- Filter
            case 5:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "filter.gif";
                if(!info.paramTable.containsKey("filterMethod"))
                {
                    toggleButton(info, ctl, x, y, null, null, info.isDirty(),
                                                 true,
                                                 new StringBuffer().append("showInfoPanel('info_filter', 'imgfiltercheck', ").append(46).append(",'").append("filterBtn").append("')").toString(),
                                                 null, null,
                                                 "filterBtn", icon, "Filter", out);
                } else {
                    toggleButton(info, ctl, x, y, null, null, info.isDirty(),
                                                 true,
                                                 (String)info.paramTable.get("filterMethod"),
                                                 null, null,
                                                 "filterBtn", icon, "Filter", out);
                }
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
//--------------------------------------------------------------------- Save
            case 6:
            {
                // When this test fails, y and divide stay as they came in, so no gap and no
                // separator are left where the button would have been.
                if(!info.htmlInfo.reportPanel.isBundled() || info.htmlInfo.groupKey != null) // no save button when bundled without a save target
                {
                    String icon;
                    y += 10;
                    icon = iconPrefix + "save.gif";
                    // With the design flag set, Save is drawn disabled and gets no action, even
                    // when saveMethod is supplied.
                    if(!info.paramTable.containsKey("saveMethod"))
                        toolbarButton(info.getRuntimeId(), ctl, x, y,
                                            showMode, null, null, !info.hasDesignFlag(),
									(info.hasDesignFlag() ? null : info.showSaveDlg()),
				null, null, null, icon, info.designMode ? "Save Report" : "Save Result", out);
                    else
                        toolbarButton(info.getRuntimeId(), ctl, x, y,
                                            showMode, null, null, !info.hasDesignFlag(),
									(info.hasDesignFlag() ? null : (String)info.paramTable.get("saveMethod")),
				null, null, null, icon, info.designMode ? "Save Report" : "Save Result", out);
                    divide = isNotValueOperator(rows, type);
                    y += info.dirty ? 15 : 17;
                }
                break;
            }
//---------------------------------------------------------------------- Print
            case 7:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "print.gif";
                if(!info.paramTable.containsKey("printMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true,
                                        getPrintVersionDialogAct(), null,
                                        null, "printBtn", icon, "Printable Version", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true,
                                        (String)info.paramTable.get("printMethod"), null,
                                        null,"printBtn", icon, "Printable Version", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//---------------------------------------------------------------------- Refresh data
            case 8:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "refreshdata.gif";
                // The design flag disables Refresh and drops its action, the same rule as Save.
                if(!info.paramTable.containsKey("refreshMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, !info.hasDesignFlag(), info.hasDesignFlag() ? null : info.getSrcScript(),
                                        null, null, null, icon, "Refresh", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, !info.hasDesignFlag(), info.hasDesignFlag() ? null : (String)info.paramTable.get("refreshMethod"),
                                                                null, null, null, icon, "Refresh", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//---------------------------------------------------------------------- Refresh to default
            case 9:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "refresh.gif";
                if(!info.paramTable.containsKey("resetMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, info.setSrcToFrame(),
                                        null, null, null, icon, "Reset", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, (String)info.paramTable.get("resetMethod"),
                                        null, null, null, icon, "Reset", out);
                divide = isNotValueOperator(rows, type);
                // Reset steps 13 after itself in dirty mode, not the 15 the other buttons use.
                y += info.dirty ? 13 : 17;
                break;
            }
//--------------------------------------------------------------- Undo
            case 16:
            {
                String icon;
                // Undo and Redo sit closer to the button above in dirty mode (5 instead of 10).
                // Redo also steps less after itself (10 or 15).
                y += info.dirty ? 5 : 10;
                icon = iconPrefix + "undo.gif";
                if(!info.paramTable.containsKey("undoMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.hasUndo(), info.getMenuOffScript(),
                                        null, null, "undo", icon, "Undo", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.hasUndo(),
                                        (String)info.paramTable.get("undoMethod"),
                                        null, null, "undo", icon, "Undo", out);
                y += info.dirty ? 15 : 17;
                // Undo and Redo decide their separator with isNotUndoRedo; every other button uses
                // isNotValueOperator.
                divide = isNotUndoRedo(rows, type);
                break;
            }
//------------------------------- Redo
            case 17:
            {
                String icon;
                y += info.dirty ? 5 : 10;
                icon = iconPrefix + "redo.gif";
                if(!info.paramTable.containsKey("redoMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.canRedo(), info.getMenuClickScript(),
                                        null, null, "redo", icon, "Redo", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, info.canRedo(), (String)info.paramTable.get("redoMethod"),
                                        null, null, "redo", icon, "Redo", out);
                y += info.dirty ? 10 : 15;
                divide = isNotUndoRedo(rows, type);
                break;
            }
//--------------------------------------------------------------- Find Next
            case 18:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "searchnext.gif";
                // Find Next is enabled only while bit 0x01 of the search flag is clear. For
                // example, flag 0x11 disables both Find Next and Find Previous, and flag 0x10
                // disables only Find Previous.
                if(!info.paramTable.containsKey("nextsearchMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, (flag & 1) != 1, info.menuOffScript(false),
                                        null, null, "findnext", icon, "Find Next", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, (flag & 1) != 1, (String)info.paramTable.get("nextsearchMethod"),
                                        null, null, "findnext", icon, "Find Next", out);

                y += info.dirty ? 15 : 17;
                divide = isNotValueOperator(rows, type);
                break;
            }
//--------------------------------------------------------------- Find Prev
            case 19:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "searchprev.gif";
                // The test is true while bit 0x10 is clear; comparing against 16 rather than 0 is
                // what makes the set bit disable the button.
                if(!info.paramTable.containsKey("presearchMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, (flag & 0x10) != 16, info.menuOffScript(true),
                                        null, null, "findprev", icon, "Find Previous", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, 
                                        showMode, null, null, (flag & 0x10) != 16, (String)info.paramTable.get("presearchMethod"),
                                        null, null, "findprev", icon, "Find Previous", out);
                y += info.dirty ? 15 : 17;
                divide = isNotValueOperator(rows, type);
                break;
            }
//--------------------------------------------------------------- PDF
            case 20:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptopdf.gif";
                // Each built-in export action passes a fixed format code to getSrcScript: HTML 1,
                // PDF 2, Text 3, Excel 4, PostScript 5, RTF 6, XML 7. Keep these codes paired with
                // their icons and labels.
                if(!info.paramTable.containsKey("pdfMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y,
                                        showMode, null, null, true, info.getSrcScript(2), null, null, null, icon, "Export to PDF", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("pdfMethod"),
                                                                null, null, null, icon, "Export to PDF", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- Excel
            case 21:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptoexcel.gif";
                if(!info.paramTable.containsKey("excelMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(4), null, null, null, icon, "Export to Excel", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y,showMode, null, null, true, (String)info.paramTable.get("excelMethod"),
                                                               null, null, null, icon, "Export to Excel", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- RTF
            case 22:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptortf.gif";
                if(!info.paramTable.containsKey("rtfMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y ,showMode, null, null, true, info.getSrcScript(6), null, null, null, icon, "Export to RTF", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("rtfMethod"),
                                      null, null, null, icon, "Export to RTF", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- HTML
            case 23:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptohtml.gif";
                if(!info.paramTable.containsKey("htmlMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(1), null, null, null, icon, "Export to HTML", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("htmlMethod"),
                                null, null, null, icon, "Export to HTML", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- TEXT
            case 24:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptotext.gif";
                if(!info.paramTable.containsKey("textMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(3), null, null, null , icon, "Export to Text", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("textMethod"),
                                null, null, null, icon, "Export to Text", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }

//--------------------------------------------------------------- PS
            case 25:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptops.gif";
                if(!info.paramTable.containsKey("psMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(5), null, null, null, icon, "Export to PostScript", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("psMethod"),
                                null, null, null, icon, "Export to PostScript", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
//--------------------------------------------------------------- XML
            case 26:
            {
                String icon;
                y += 10;
                icon = iconPrefix + "exptoxml.gif";
                if(!info.paramTable.containsKey("xmlMethod"))
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, info.getSrcScript(7), null, null, null, icon, "Export to XML", out);
                else
                    toolbarButton(info.getRuntimeId(), ctl, x, y, showMode, null, null, true, (String)info.paramTable.get("xmlMethod"),
                                null, null, null, icon, "Export to XML", out);
                divide = isNotValueOperator(rows, type);
                y += info.dirty ? 15 : 17;
                break;
            }
        }

        // divide stays false for unknown codes, so no separator is drawn for them. When one is
        // drawn, it sits 15 below the button's end and is counted in the returned y.
        if(divide)
        {
            y += 15;
            verticalLine(ctl, x , y, out);
        }
        return y;
    }


    
    /**
     * Writes a script that sets NEWRPTDLG to 62, then appends the crosstab or chart page. Any
     * other component type returns only that script line. A null component type throws
     * NullPointerException at the first equals.
     */
    public StringBuffer newRptPage5(RptRuntimeInfo info, String runId, int propertyId, int isCtrl)
    {
        StringBuffer out = new StringBuffer(1024);
        // Written first, so the page sees NEWRPTDLG before either component page's markup.
        out.append("<script>NEWRPTDLG = ").append(62).append(";</script>\r\n");
        NewReportInfo newrptInfo = info.getNewReportInfo();
        newrptInfo.getComponents();
        
        if(newrptInfo.getComponentType().equals("crosstab"))
            newRptCrosstabPage(info, runId, propertyId, isCtrl, out);
        else
        if(newrptInfo.getComponentType().equals("chart"))
            newRptChartPage(info, runId, propertyId, isCtrl, out);
        return out;
    }

    /**
     * A name containing "report" or "dynamic" anywhere is resolved against the report URI, and
     * this check comes first. Only dialog.css and ns_dialog.css use the prefix folder. For
     * example, with dhtmlJspUrl "/app" and htmlPrefix "p", "dialog.css" becomes
     * "/app/p/css/dialog.css" and "ie.css" becomes "/app/css/ie.css". An empty prefix falls back
     * to "css/".
     */
    public String getCssSrc(RptRuntimeInfo info, String cssName)
    {
        if(cssName.indexOf("report") != -1 || cssName.indexOf("dynamic") != -1)
            return new StringBuffer().append(info.getUri()).append("/").append(cssName).toString();
        String path = info.dhtmlJspUrl;
        path = new StringBuffer().append(path).append("/").toString();
        if((cssName.equals("dialog.css") || cssName.equals("ns_dialog.css")) && info.htmlPrefix.length() > 0)
            return new StringBuffer().append(path).append(info.htmlPrefix).append("/css/").append(cssName).toString();
        else
            return new StringBuffer().append(path).append("css/").append(cssName).toString();
    }

    /**
     * Browser code 0 gets the plain stylesheets and codes 1 to 4 get the "ns_" ones; both use the
     * same script list. Any other code emits no script or link tags but still writes the init
     * script and server info below.
     */
    public StringBuffer getRequiredHTML(String runId)
    {
        RptRuntimeInfo info = getRuntimeInfo(runId);
        StringBuffer out = new StringBuffer(1024);
        String jsSrc[][] = (String[][])null;
        String cssSrc[][] = (String[][])null;
        String enter = "\n";
        int indent = 0;
        switch(info.getBrowserName())
        {
        default:
            break;

        case 0:
            jsSrc = (new String[][] {
                {
                    "dialog.js", null
                }, {
                    "DHTML.js", null
                }, {
                    "dmpage.js", null
                }, {
                    "connect.js", null
                }, {
                    "DHTMLapi.js", null
                }, {
                    info.designMode ? "editor.js" : "report.js", "script"
                }, {
                    "desgdlg.js", null
                }, {
                    "dragOverlayer.js", null
                }, {
                    "tree.js", null
                }, {
                    "util.js", null
                }, {
                    layoutScript, null
                }, {
                    "xmlextras.js", null
                }, {
                    "default.js", null
                }
            });
            // These names must stay in step with getCssSrc, which gives dialog.css its prefix
            // folder only when htmlPrefix is non-empty.
            cssSrc = (new String[][] {
                {
                    "dialog.css", null
                }, {
                    "classic.css", null
                }, {
                    "ie.css", null
                }
            });
            break;

        case 1:
        case 2:
        case 3:
        case 4:
            jsSrc = (new String[][] {
                {
                    "dialog.js", null
                }, {
                    "DHTML.js", null
                }, {
                    "dmpage.js", null
                }, {
                    "connect.js", null
                }, {
                    "DHTMLapi.js", null
                }, {
                    info.designMode ? "editor.js" : "report.js", "script"
                }, {
                    "desgdlg.js", null
                }, {
                    "dragOverlayer.js", null
                }, {
                    "tree.js", null
                }, {
                    "util.js", null
                }, {
                    layoutScript, null
                }, {
                    "xmlextras.js", null
                }, {
                    "default.js", null
                }
            });
            cssSrc = (new String[][] {
                {
                    "ns_dialog.css", null
                }, {
                    "ns_classic.css", null
                }, {
                    "ns_ie.css", null
                }
            });
            break;
        }
        if(jsSrc != null)
        {
            comment(out, enter, indent, "script files");
            for(int i = 0; i < jsSrc.length; i++)
            {
                String src = jsSrc[i][0];
                String skin = jsSrc[i][1];
                // A null file name is skipped, so an entry can be blanked without reshaping the
                // table.
                if(src == null)
                    continue;
                indent(out, enter, indent);
                out.append("<script ");
                // Any file name containing "dialog" gets the id skinjs (skincss for stylesheets)
                // in place of its listed id. Only one such file per list keeps the element id
                // unique.
                if(src.indexOf("dialog") != -1)
                    skin = "skinjs";
                if(skin != null)
                    out.append("id=\"").append(skin).append("\" ");
                out.append("language=JavaScript src=\"").append(getJsSrc(info, src)).append("\"></script>");
            }
        }
        if(cssSrc != null)
        {
            comment(out, enter, indent, "css files");
            for(int i = 0; i < cssSrc.length; i++)
            {
                String src = cssSrc[i][0];
                String skin = cssSrc[i][1];
                if(src == null)
                    continue;
                indent(out, enter, indent);
                out.append("<link ");
                if(src.indexOf("dialog") != -1)
                    skin = "skincss";
                if(skin != null)
                    out.append("id=\"").append(skin).append("\" ");
                out.append("rel=\"stylesheet\" type=\"text/css\" href=\"").append(getCssSrc(info, src)).append("\"></link>");
            }
        }
        // tagonload runs in this order: initOPCount with the block count, then layoutMethod (left out
        // when null), then createTimmer with the lock timeout and "main", then autoRefreah.
        // autoRefreah gets the page index, or -1 when auto refresh is off. After these, tagonload
        // installs the mouse and click handlers and sets isTaglib. These names must match the
        // loaded scripts exactly. The server info after it passes the URI ending in "?op=" as
        // user_uri, op code 86 as op_bresize, and the client size names cw and ch.
        out.append("<script language=javascript>\n").append(new StringBuffer().append("isNoFrame=").append(!info.useFrames).append(";\n").toString()).append("function tagonload(){\n").append(new StringBuffer().append("initOPCount(").append(info.blockCount).append(");").toString()).append(layoutMethod != null ? new StringBuffer().append(layoutMethod).append(";").toString() : "").append(new StringBuffer().append("createTimmer(").append(info.lockTimeout).append(", '").append("main").append("');").toString()).append(new StringBuffer().append("autoRefreah(").append(info.autoRefresh ? info.pageIndex : -1).append(");").append("document.onmousemove = hideSystemSelect").append(";").append("document.onclick = hideAllSheets").append(";").append("isTaglib = true;").append("}").toString()).append("</script>").append(getChars(getServerInfo(new String[][] {
            {
                new StringBuffer().append(info.getUri()).append("?op=").toString(), "user_uri"
            }, {
                String.valueOf(86), "op_bresize"
            }, {
                "cw", "p_clntwidth"
            }, {
                "ch", "p_clntheight"
            }
        }, enter, indent)));
        return out;
    }
}
