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

	private RptRuntimeInfo findRuntimeInfo(String jid) {
		return dhtmlService.getRuntimeInfoByRuntimeId(jid);
	}

	/**
	 * Escapes the five characters that can end an HTML attribute or start markup. Null returns
	 * null, and StringBuffer.append then writes "null".
	 */
	private static String encodeHtmlText(String s) {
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
		getTOCTree(findRuntimeInfo(jid), indentString, indentLevel, buffer);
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
			buffer.append(replace(encodeHtmlText(rootNode.getValue()), ' ', "&nbsp;")).append("</label>");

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
		if (info.frameEnabled) {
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
		buffer.append(scriptBegin(info.frameEnabled));
		buffer.append("var pWin = getParentWindow(); refreshFieldTree(pWin.fieldTree);")
			.append("if(pWin.fieldTree.getLength()>1){pWin.fieldTree.expandcontractNode(pWin.fieldTree.getNodeByIDX(1));}\r\n");
		buffer.append(scriptEnd(info.frameEnabled));

		return buffer;
	}

	/**
	 * value is escaped, but name and both handlers are written as given. A handler that is blank
	 * after trimming is omitted. The focus handler gets a trailing semicolon.
	 */
	void writeTextInput(String indentString, int indentLevel, String value, String name, String change, String focus, StringBuffer buffer) {
		indent(buffer, indentString, indentLevel);
		buffer.append("<input type=\"text\" value=\"").append(null == value ? "" : encodeHtmlText(value));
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
			buffer.append("<tr id=\"").append(encodeHtmlText(key)).append("\" style=\"visibility: visible;\" bgColor=\"#eaffd2\">");
			indent(buffer, indentString, indentLevel++);
			buffer.append("<td class=\"row\" onclick=\"clickCategory(this)\" noWrap expand=\"false\" beSelect=\"false\" level=\"1\" type=\"category\" text=\"").append(encodeHtmlText(key)).append("\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"16\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"16\"  src=\"").append(getImgSrc(info, "i.cf.gif")).append("\" width=\"16\" align=\"absMiddle\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"3\" border=\"0\">").append(encodeHtmlText(key));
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
				buffer.append("<td class=\"row\" onclick=\"").append(info.getCrossSelClk(173, start+j)).append("\" noWrap expand=\"false\" beSelect=\"false\" level=\"2\" type=\"dimension\" text=\"").append(encodeHtmlText(key)).append("\">");
				indent(buffer, indentString, indentLevel);
				buffer.append("<img height=\"1\" src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"32\" border=\"0\">");
				indent(buffer, indentString, indentLevel);
				buffer.append("<img height=\"16\" src=\"").append(getImgSrc(info, "field.gif")).append("\" width=\"16\" align=\"absMiddle\" border=\"0\">");
				indent(buffer, indentString, indentLevel);
				buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"3\" border=\"0\">").append(encodeHtmlText(key));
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
			buffer.append("<td class=\"row\" onclick=\"").append(info.getCrossSelClk(172, i)).append(" \" noWrap expand=\"false\" beSelect=\"false\" level=\"1\" type=\"measure\" text=\"").append(encodeHtmlText(key)).append("\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\" src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"16\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"16\"  src=\"").append(getImgSrc(info, "formula.gif")).append("\" width=\"16\" align=\"absMiddle\" border=\"0\">");
			indent(buffer, indentString, indentLevel);
			buffer.append("<img height=\"1\"  src=\"").append(getImgSrc(info, "1ptrans.gif")).append("\" width=\"3\" border=\"0\">").append(encodeHtmlText(key));
			indent(buffer, indentString, --indentLevel);
			buffer.append("</td>");
			indent(buffer, indentString, --indentLevel);
			buffer.append("</tr>");
		}
		return buffer;
	}
	
	String hiddenInput(String id, String value) {
		StringBuffer buffer = new StringBuffer(512);
		// id is written without escaping. A null value produces the text "null".
		buffer.append("<input id=\"").append(id).append("\" type=\"hidden\" value=\"").append(encodeHtmlText(value)).append("\">");
		return buffer.toString();
	}

	/**
	 * Maps key to 0 when indexOfArray returns -1 for the current value, otherwise to 1. A null
	 * value is looked up as an empty string.
	 */
	Hashtable propertyFlag(String key, RptRuntimeInfo info) {
		Hashtable table = new Hashtable();
		PropertyInfo pi = getPropertyInfo(key, info);
		if (indexOfArray(pi.valueList, pi.value==null ? "":pi.value.toString()) == -1)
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
	boolean [] computeBorderStyle(RptRuntimeInfo info) {
		boolean [] borderStyle = new boolean [5];
		borderStyle[0] = true;
		borderStyle[2] = true;
		borderStyle[3] = true;
		borderStyle[4] = true;
		JRObjectResult item = (JRObjectResult) info.getSessionMap().get(info.htmlInfo.selectedId);
		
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
			if (info.htmlInfo.templateMap.get(item.getTemplate()) == null)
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
		JetObject sel = (JetObject) ((JRObjectResult) info.getSessionMap().get(info.htmlInfo.selectedId)).getTemplate();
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
				replace(encodeHtmlText(name), ' ', "&nbsp;"),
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
		RptRuntimeInfo info = findRuntimeInfo(jid);		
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
		RptRuntimeInfo ri = findRuntimeInfo(jid);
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
				getAnchor(info, indentString, indentLevel,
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
				if (!info.frameEnabled) {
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
			if (visible && !info.frameEnabled) {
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
}
