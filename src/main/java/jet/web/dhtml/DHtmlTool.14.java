package jet.web.dhtml;

import java.awt.Point;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUSummary;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	static final String iconFiles[] =
	{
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

	String layoutFile = "layout.js";
	String resizeFunction = "doResize()";
	boolean compact, readOnly = false;

	public String getSaveRstDialogAct(String pageid)
	{
		RptRuntimeInfo info = findRuntimeInfo(pageid);
		return info.showSaveDlg();
	}

	public void setLayoutFunction(String layoutFile, String resizeFunction)
	{
		this.layoutFile = layoutFile;
		this.resizeFunction = resizeFunction;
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
		sortImages(indent, depth, top, 107, 120, dlgInfo.name, null,
			"name", "select(this);", new StringBuffer().append("changeRptName(null,").append(265).append(",this);").toString(), buf);

		// report title
		left = 255;
		label(info, indent, depth, top, left, labelWidth, "Report&nbsp;Title: ", buf);
		sortImages(indent, depth, top, 322, 130, dlgInfo.title, null,
			"title", "select(this);", new StringBuffer().append("changeRptTitle(null,").append(265).append(",this);").toString(), buf);

		// select templates
		top = 35;
		left = 10;
		label(info, indent, depth, top, left, labelWidth,
			 "Templates: ", null, null, null, null, txtHeight, buf);
		buf.append("<div id=\"\" class=\"\" style=\"margin: 1;");
		// The 400x150 paper sits in a 420x152 box that scrolls when its content is larger.
		buf.append("overflow:auto; position:absolute; left:30px; top:55px; width:420px; height:152px;\">");
		get3DPaper(info, 400, 150, buf);
		buf.append("</div>");

		// separator line
		int yPos = 211;
		buf.append("<div id=\"\" style=\"position:absolute; left:0px; top:" + yPos + "px; width:100%; height:2px; z-index:1; \">");
		buf.append("<img src=\"" + getImgSrc(info, "line_1.gif") + "\" width=\"100%\" height=\"2\">");
		buf.append("</div>");
		aggFunc(info, indent, depth, yPos + 9, 10, 401, 70, 7, false, buf);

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
	private void fieldTreeScript(RptRuntimeInfo info, String indent, int depth,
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

		if (info.frameEnabled) {
			buf.append("<script language=\"JavaScript\" src=\"").append(getJsSrc(info, "jtree.js")).append("\"></script>\n");
		}

		// an onClick event handler
		buf.append(checkBoxClk(info.frameEnabled || bClient));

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
			buf.append(fieldTreeScriptTail(info.frameEnabled || bClient));
			return;
		}

		buf.append("    return treeObj;\r\n");
		buf.append("}\r\n");
		buf.append(fieldTreeScriptTail(info.frameEnabled || bClient));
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

        String curGroupField = (String) info.htmlInfo.groupSortSource.getGroupbys().get(idx);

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


}
