package jet.web.dhtml;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;
import jet.bean.ExportRefreshListener;
import jet.connect.DbBuffer;
import jet.connect.DbValue;
import jet.connect.Record;
import jet.controls.JetObject;
import jet.controls.edit.EditManager;
import jet.groupengine.Group;
import jet.groupengine.GroupModel;
import jet.groupengine.MidGroup;
import jet.report.JetRptReportPanel;
import jet.server.api.http.HttpUtil;
import jet.universe.JetUUniverse;
import jet.util.DHTMLDataEngine;
import jet.util.SortInfo;
import jet.web.editor.ReportEditor;

/**
 * Runtime state holder for a DHTML report session.
 */
public class RptRuntimeInfo implements ExportRefreshListener, DHTMLConstant {
	private UserInfo userInfo;
	String baseName;
	String reportName;
	String catalogName;
	String reportPath;
	boolean designMode = false;
	boolean tocVisible = true;
	/** Controls the visibility of the tool-bar. */
	boolean groupNavEnabled = true;
	/** Controls the visibility of the user-bar. */
	boolean defaultViewOn = true;
	boolean debugOutput = false;
	int currentPage;
	int totalPages;
	int fixedWidth = 152;
	int pageSize = 100;
	/**
	 * Zoom percentages in ascending order.
	 */
	int[] zoomLevels = 
	{ 30, 50, 75, 100, 125, 150, 175, 200, 250, 300, 350, 400 };
	int canvasHeight = 480;
	int canvasWidth = 640;
	int dialogHeight = 600, dialogWidth = 800;
	String currentQuery;
	String title;
	Stack styleGroups = new Stack();
	Stack groupStack = new Stack();
	JetUUniverse universe;
	DHtmlInfo htmlInfo = new DHtmlInfo();
	DesignInfo designInfo = new DesignInfo();
	boolean exported = false;
	int currentStyleType;
	boolean dynamicFlag = true;
	boolean cssEnabled = false;
	boolean scrollable = false;
	boolean showSideBar = false;
	boolean filterFlagA = false;
	boolean enableOption, enableSort, enableRefresh, allowEdit2 = false;
	int lastResolution, lastColumn;
	int drillLevel = 0;
	boolean embedded = false;
	boolean printMode, exportMode, saved, dirtyChecked;
	int columnCount2 = 1;
	int maxPageRows = 20;
	String searchText = null;
	String filterText = null;
	boolean autoRefresh2, hasFilter, hasGroups, hasTotals;
	int groupIndex = -1, detailIndex = -1;
	/** The single-character list separator. */
	String listSeparator = ",";
	boolean showGroupHeader, keepSelection, allowEdit;
	int colCount;
	boolean showLinks = true, showHeaderRow = false, showColors = false, showSort = true;
	String groupName;
	int sessionCount;
	String htmlPrefix = "";
	Hashtable sortStates = new Hashtable();
	boolean combinedCond = false;
	boolean userAutoRefresh = false;
	boolean tocGroupbyNameVisible = false;
	String dateFormat;
	DHtmlInfo currentHtmlInfo;
	boolean useIcon = true;

	long visitedTime = 0;

	String dhtmlJspUrl = "";
	String jspWebAppPrefix = "";

	boolean nullSuppressed = true;

	boolean formulaVisible = true;
	boolean summaryVisible = true;

	void loadData(boolean isCurrent) throws SQLException {
		DHTMLDataEngine engine = new DHTMLDataEngine();

		DHTMLVector condList = new DHTMLVector();

		if (isCurrent) {
			if (htmlInfo.conditionInfo != null)
				condList.add(htmlInfo.conditionInfo);

			if (htmlInfo.resultList != null)
				addCombinedCond((Vector) htmlInfo.resultList.clone(), condList);
			DbBuffer src = htmlInfo.resultBuffer;
			htmlInfo.cacheBuffer = engine.fetchData(src, condList);
			// After the fetch, the data buffer and the cache buffer refer to the same object.
			htmlInfo.dataBuffer = htmlInfo.cacheBuffer;
		} else {
			// This branch needs currentHtmlInfo to be set and works on it instead of htmlInfo.
			if (currentHtmlInfo.conditionInfo != null)
				condList.add(currentHtmlInfo.conditionInfo);

			if (currentHtmlInfo.resultList != null)
				addCombinedCond((Vector) currentHtmlInfo.resultList.clone(), condList);
			DbBuffer src = currentHtmlInfo.resultBuffer;
			currentHtmlInfo.cacheBuffer = engine.fetchData(src, condList);
			currentHtmlInfo.dataBuffer = currentHtmlInfo.cacheBuffer;
		}
	}

	EditManager getEditManager() {
		return designInfo.editManager;
	}

	public String getDisableObject(String objName, boolean disable) {
		StringBuffer buf = new StringBuffer();
		buf.append("document.getElementById('");
		buf.append(objName);
		buf.append("').disabled=");
		buf.append(disable);
		return buf.toString();
	}

	String getTabSheetScript(int stack_index, int bar_index) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("switchTabSheet(this,'").append("connect").append("','")
				.append(127).append('&').append("stkidx").append('=')
				.append(stack_index).append('&').append("baridx").append('=').append(bar_index).append('&')
				.append("shtidx").append("=");
		// Ends with "shtidx=" and no value, leaving the sheet index to be appended by the
		// client-side function.
		return scriptBuf.toString();
	}

	void setDrillParams(boolean reverse, String drillGroup, String labelValue, String fullValue, boolean expFlag) {
		htmlInfo.drillReverse = reverse;
		htmlInfo.drillGroupBy = drillGroup;
		htmlInfo.drillValue = labelValue;
		htmlInfo.drillSource = fullValue;
		exported = expFlag;
	}

	public String showGrpSubDlg(int grpOrderIdx) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("setConnect('").append("connect").append("','").append(grpOrderIdx)
				.append("')");
		return scriptBuf.toString();
	}

	public String colorCancel(String paramName) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("cancelColor('").append(paramName).append("','").append("connect").append("','")
				.append(92).append("')");
		return scriptBuf.toString();
	}

	/**
	 * Applies one option taken from the request parameters.
	 * @return the option's header code, or an error code when its value is invalid
	 */
	int applyParam(Hashtable paramTab) {
		// The header code picks which single option this call changes. A missing or non-numeric
		// "hd" throws NumberFormatException out of this method. The same code is returned unless a
		// caught parse or length check replaces it with 29 to 33.
		int errCode = Integer.parseInt((String) paramTab.remove("hd"));
		switch (errCode) {
			case 0:
				cssEnabled = paramTab.remove("ty").equals("true");
				break;
			case 1:
				showSideBar = paramTab.remove("ty").equals("true");
				break;
			case 2:
				// Only style types 1, 2, 5 and 6 use the value. For any other type nothing changes
				// and "ty" stays in the table.
				switch (currentStyleType) {
					case 1:
						filterFlagA = paramTab.remove("ty").equals("true");
						break;
					case 2:
						embedded = paramTab.remove("ty").equals("true");
						break;
					case 5:
						showHeaderRow = paramTab.remove("ty").equals("true");
						break;
					case 6:
						showColors = paramTab.remove("ty").equals("true");
						break;
				}
				break;
			case 36:
				// Falls through on purpose: code 36 stores the filter text and then also sets the
				// scrolling flag from "ty", so a request with code 36 must carry both "val" and
				// "ty".
				filterText = (String) paramTab.remove("val"); // fall thru
			case 3:
				scrollable = paramTab.remove("ty").equals("true");
				break;
			case 4:
				enableOption = paramTab.remove("ty").equals("true");
				break;
			case 5:
				enableSort = paramTab.remove("ty").equals("true");
				break;
			case 6:
				enableRefresh = paramTab.remove("ty").equals("true");
				break;
			case 7:
				try {
					lastResolution = Integer.parseInt((String) paramTab.remove("val"));
				} catch (NumberFormatException ex) {
					errCode = 29;
				}
				break;
			case 8:
				// Unlike codes 7, 10, 19 and 20, a bad number here is not mapped to an error code,
				// so the NumberFormatException leaves the method. The same holds for codes 21, 37
				// and 38.
				lastColumn = Integer.parseInt((String) paramTab.remove("val"));
				break;
			case 9:
				switch (currentStyleType) {
					case 2:
						printMode = paramTab.remove("ty").equals("true");
						break;
					case 3:
						hasTotals = paramTab.remove("ty").equals("true");
						break;
				}
				break;
			case 10:
				try {
					maxPageRows = Integer.parseInt((String) paramTab.remove("val"));
				} catch (NumberFormatException ex) {
					errCode = 30;
				}
				break;
			case 11:
				exportMode = paramTab.remove("ty").equals("true");
				break;
			case 12:
				saved = paramTab.remove("ty").equals("true");
				break;
			case 13:
				// Without "ty", the column count is always taken from "val". With "ty" present, it
				// is taken only when "ty" is "true"; otherwise "val" stays in the table.
				if (paramTab.get("ty") == null)
					columnCount2 = Integer.parseInt((String) paramTab.remove("val"));
				else if (paramTab.remove("ty").equals("true"))
					columnCount2 = Integer.parseInt((String) paramTab.remove("val"));
				break;
			case 14:
				autoRefresh2 = paramTab.remove("ty").equals("true");
				break;
			case 15:
				hasFilter = paramTab.remove("ty").equals("true");
				break;
			case 16:
				hasGroups = paramTab.remove("ty").equals("true");
				break;
			case 17:
				showGroupHeader = paramTab.remove("ty").equals("true");
				break;
			case 18:
				String sepStr = (String) paramTab.remove("val");
				// The separator must be exactly one character. Any other length keeps the old one
				// and reports 31.
				if (sepStr.length() == 1)
					listSeparator = sepStr;
				else
					errCode = 31;
				break;
			case 19:
				try {
					groupIndex = Integer.parseInt((String) paramTab.remove("val"));
				} catch (NumberFormatException ex) {
					errCode = 32;
				}
				break;
			case 20:
				try {
					detailIndex = Integer.parseInt((String) paramTab.remove("val"));
				} catch (NumberFormatException ex) {
					errCode = 33;
				}
				break;
			case 21:
				colCount = Integer.parseInt((String) paramTab.remove("val"));
				break;
			case 22:
				keepSelection = paramTab.remove("ty").equals("true");
				break;
			case 23:
				allowEdit = paramTab.remove("ty").equals("true");
				break;
			case 24:
				showLinks = paramTab.remove("ty").equals("true");
				break;
			case 25:
				showSort = paramTab.remove("ty").equals("true");
				break;
			case 26:
				groupName = (String) paramTab.remove("val");
				break;
			case 27:
				dynamicFlag = paramTab.remove("ty").equals("true");
				break;
			case 37:
				// Falls through on purpose: code 37 sets the style type and then the edit flag
				// from "ty". Codes 2 and 9 read currentStyleType, so a code 37 request has to come
				// first for them to reach the intended flag.
				currentStyleType = Integer.parseInt((String) paramTab.remove("val")); // fall thru
			case 28:
				allowEdit2 = paramTab.remove("ty").equals("true");
				break;
			case 34:
				dirtyChecked = paramTab.remove("ty").equals("true");
				break;
			case 35:
				searchText = (String) paramTab.remove("val");
				break;
			case 38:
				drillLevel = Integer.parseInt((String) paramTab.remove("val"));
				break;
		}
		return errCode;
	}

	public void setJspPath(String jspPath, String rptName) {
		// A null path leaves dhtmlJspUrl unchanged.
		if (jspPath != null) {
			String dhtmlWebPrefix = HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
			// When the path contains the web app name, everything from its first occurrence on is
			// replaced by jspWebAppPrefix and the name. For example, "a/N/x.jsp" becomes "a/" +
			// prefix + "N", and the page part is dropped.
			if (jspPath.indexOf(dhtmlWebPrefix) != -1)
				jspPath = new StringBuffer().append(
						jspPath.substring(0, jspPath.indexOf(dhtmlWebPrefix))).append(jspWebAppPrefix).append(
						dhtmlWebPrefix).toString();
			dhtmlJspUrl = new StringBuffer().append(getUrlPrefix(rptName)).append(jspPath).toString();
			dhtmlJspUrl = regulatURL(dhtmlJspUrl);
		}
	}

	public Vector getAllGroups(String groupBy, DbValue label) {
		Group selectedGroup = getCurrentGroup();
		Vector groupList = new Vector();
		Hashtable idMap = new Hashtable();
		DHTMLDataEngine engine = new DHTMLDataEngine();
		engine.traverseGroups(selectedGroup, idMap, false);
		GroupModel gm = selectedGroup.getGroupModel();
		// A null groupBy gives an empty result. An empty name or "report" gives the first group of
		// the selected group's own model. Any other name walks only the models after it.
		if (groupBy != null) {
			if (groupBy.length() != 0 && !groupBy.equalsIgnoreCase("report")) {
				while ((gm = gm.nextToMe()) != null) {
					if (gm.getGroupByName().equalsIgnoreCase(groupBy)) {
						Vector vct = (Vector) idMap.get(gm);
						int count = (vct == null) ? 0 : vct.size();
						for (int i = 0; i < count; i++) {
							Group group = (Group) vct.elementAt(i);
							DbValue value = group.getGroupName();
							// At most one group per matching model is taken: the first whose name
							// equals the label. A null label matches only a group with a null
							// name.
							if (value == null && label == null) {
								groupList.addElement(group);
								break;
							} else if (value != null && label != null && value.compareTo(label) == 0) {
								groupList.addElement(group);
								break;
							}
						}
					}
				}
			} else {
				groupList.addElement(((Vector) idMap.get(gm)).elementAt(0));
			}
		}

		return groupList;
	}

	public String checkBoxClk_gry() {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("checkboxClk_gry('").append("connect").append("', '").append(
				90).append("', this)");
		return scriptBuf.toString();
	}

	ReportEditor getFirstEditor() {
		return (ReportEditor) (htmlInfo.editors.elementAt(0));
	}

	ReportEditor findEditor(JetObject source) {
		JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(source);
		ReportEditor ret = null;
		ReportEditor one;
		for (int i = 0; i < htmlInfo.editors.size(); i++) {
			one = (ReportEditor) (htmlInfo.editors.elementAt(i));
			// Editors are matched by identity with the root report panel. Returns null when none
			// matches.
			if (report == one.getReport()) {
				ret = one;
				break;
			}
		}
		return ret;
	}

	/**
	 * Sets the flag controlling the use of icons.
	 * @param flag
	 *            true if icons are used
	 */
	public void setIsUseIcon(boolean flag) {
		useIcon = flag;
	}

	/**
	 * Gets the flag controlling the use of icons.
	 * @return true if icons are used
	 */
	public boolean getIsUseIcon() {
		return useIcon;
	}

	public void updateVisitedTime() {
		// Milliseconds since the epoch.
		visitedTime = System.currentTimeMillis();
	}

	public String getFldOK(String paramName) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("fieldOK('").append("connect").append("','").append(
				(designInfo.dialogInfo.enabledFlag) ? 66 : 67)
				.append("','").append(paramName).append("')");
		return scriptBuf.toString();
	}

	/**
	 * Counts how many of the null-suppression, formula and summary flags are set.
	 * @return the number of set flags
	 */
	int countFlags() {
		int counter = 0;
		if (nullSuppressed) {
			counter++;
		}
		if (formulaVisible) {
			counter++;
		}
		if (summaryVisible) {
			counter++;
		}
		return counter;
	}

	public String preparePopSheet(String type) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("preparePopSheet('").append("connect").append("',this,'").
				append(type).append("','").
				append(105).append("')");
		return scriptBuf.toString();
	}

	int getDesignCount() {
		return designInfo.gridSpacing;
	}

	public String chgFilterVal(boolean isopt) {
		StringBuffer buf = new StringBuffer();
		buf.append("changeVal('").append("connect").append("','")
				.append(226).append('&').append("hd")
				.append('=').append(dateFormat).append('&').append("val")
				.append("=").append("', this.value)");
		return buf.toString();
	}

	public void resetSort() {
		this.htmlInfo.sortList.removeAllElements();
		// The sort list is left with a single entry that has an empty column name.
		htmlInfo.sortList.addElement(new SortInfo("", true));
		// Drill views sort over the visible value names only.
		htmlInfo.sortNames = (htmlInfo.hasDrillAction()) ? htmlInfo.visibleValueNames : htmlInfo.valueNames;
		// Only the values of existing keys are replaced, so the key set being enumerated does not
		// change. Every known column goes back to state 3.
		Enumeration enumer = sortStates.keys();
		while (enumer.hasMoreElements()) {
			sortStates.put(enumer.nextElement(), new Integer(3));
		}
	}

	void setIndexes(int[] indexes) {
		this.htmlInfo.groupIndexes = indexes;
	}

	String[] getDesignNames() {
		return designInfo.fieldNames;
	}

	int indexOfString(String[] s, String str) {
		int ret = -1;
		// Scans from the end, so with duplicates the last matching index is returned. Returns -1
		// when there is no match or the array is empty.
		for (int i = s.length; --i >= 0;) {
			if (str.equals(s[i])) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	String[] sortStrings(String s[], int oldState) {
		// State 0 sorts in place, ignoring case, and breaks ties by case-sensitive order. For
		// example, "abc" and "ABC" upper-case to the same string, so "ABC" comes first. Any state
		// other than 0 or 1 returns the array unchanged.
		if (oldState == 0 || oldState == 1) {
			Arrays.sort(s, new Comparator() {
				public int compare(Object o1, Object o2) {
					String s1 = ((String) o1).toUpperCase();
					String s2 = ((String) o2).toUpperCase();

					if (s1.equals(s2)) {
						return ((String) o1).compareTo((String) o2);
					} else {
						return s1.compareTo(s2);
					}
				}
			});
		}
		if (oldState == 1) {
			// This second sort replaces the first order, so state 1 leaves the array in descending
			// case-sensitive order.
			Arrays.sort(s, Collections.reverseOrder());
		}
		return s;
	}

	public String getConsoleTitle() {
		return new StringBuffer().append(title).append(" Console").toString();
	}

	public String getPrevPage() {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("prev('").append("connect").append("','")
				.append(31).append('&').append("pn")
				.append("=','").append("pagenumber").append("');");
		return scriptBuf.toString();
	}

	public String getLastPage() {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("last('").append("connect").append("','").append(
				31).append('&').append(
				"pn").append("=','").append("pagenumber").append(
				"');");
		return scriptBuf.toString();
	}

	public String grpOrdClk(int i) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("setConnect('").append("connect").append("','").append(
				140).append("&").append("ty").append('=').append(i)
				.append("')");
		return scriptBuf.toString();
	}

	public Vector getDrillDown(String targetGroup, DbValue label) {
		Vector groupTree = getAllGroups(targetGroup, label);
		int count = groupTree.size();
		int lastSubCount = 0;
		htmlInfo.groupArray = new Group[count];
		htmlInfo.indexArray = new int[count];
		Vector drillChilds = new Vector();
		Group one;
		for (int i = 0; i < count; i++) {
			one = (Group) groupTree.elementAt(i);
			htmlInfo.groupArray[i] = one;
			if (one != null && one instanceof MidGroup) {
				Vector subs = ((MidGroup) one).getSubgroups();
				lastSubCount = subs.size();
				for (int j = 0; j < lastSubCount; j++) {
					drillChilds.addElement(((Group) subs.elementAt(j)).getGroupName().toString());
				}
			} else {
				lastSubCount = 0;
			}

			if (i == 0) {
				// Each entry is the drillChilds index of the last subgroup name added for group i,
				// so it is a running count minus one. For example, subgroup counts 3, 0 and 2 give
				// 2, 2 and 4 over five names, and a group with no subgroups repeats the previous
				// index.
				htmlInfo.indexArray[i] = lastSubCount - 1;
			} else {
				htmlInfo.indexArray[i] = htmlInfo.indexArray[i - 1] + lastSubCount;
			}
		}
		// The first collected group becomes the selection, and groupArray and indexArray stay set
		// for the multi-group view.
		htmlInfo.selectedGroup = htmlInfo.groupArray[0];
		return drillChilds;
	}

	public Vector getDrillDown(int groupOrIdx, DbValue label) {
		htmlInfo.selectedGroup = getGroup(groupOrIdx, label);
		// A single selected group replaces the multi-group arrays, so code reading groupArray or
		// indexArray after this call finds null.
		htmlInfo.groupArray = null;
		htmlInfo.indexArray = null;
		Group oneGrp = htmlInfo.selectedGroup;
		Vector drillChilds = new Vector();
		if (oneGrp == null || !(oneGrp instanceof MidGroup)) {
			return drillChilds;
		}
		Vector subs = ((MidGroup) htmlInfo.selectedGroup).getSubgroups();
		for (int j = 0; j < subs.size(); j++) {
			drillChilds.addElement(((Group) subs.elementAt(j)).getGroupName().toString());
		}
		return drillChilds;
	}

	public Vector getDrillDown(String grpSig) {
		Group grp = getGroup(grpSig);
		return collectSubgroupNames(grp);
	}

	private Vector collectSubgroupNames(Group grp) {
		// The selection is updated even when grp is null or not a MidGroup. In that case no names
		// are returned, because instanceof is false for null.
		htmlInfo.selectedGroup = grp;
		Vector ret = new Vector();
		if (grp instanceof MidGroup) {
			Vector subs = ((MidGroup) grp).getSubgroups();
			for (int j = 0; j < subs.size(); j++) {
				ret.addElement(((Group) subs.elementAt(j)).getGroupName().toString());
			}
		}
		return ret;
	}

	public String getTableClk(String fun, int row) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("setConnect('").append("connect").append("','").append(
				fun).append("&").append("row").append('=').append(row).append("')");
		return scriptBuf.toString();
	}

	public String filterTypeBtnClk() {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("chgFilterInp('").append("connect").append("', '").append(
				224).append("&").append("val").append(
				"=', this").append(",'").append("lblval").append("','").append("ddval").append(
				"','").append("tfval").append("','").append("lblsize").append("','").append(
				"tfsize").append("')");
		return scriptBuf.toString();
	}

	public Vector getAllSummaries(String name, String dimension) {
		return universe.getDatabase(name).getAllSumsValidToQuery(dimension);
	}

	/**
	 * Checks if the group-by names are visible in the TOC.
	 * @return true if the group-by names are visible
	 */
	public boolean isTocGroupbyNameVisible() {
		return tocGroupbyNameVisible;
	}

	public String isEncrypt(String reEnc) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("isEncrypt(this, '").append("connect").append("','").
				append(reEnc).append('&').append("ty").append("=')");
		return scriptBuf.toString();
	}

	public boolean isTocVisible() {
		return tocVisible;
	}

	/**
	 * Sets whether the tool-bar is shown.
	 * @param flag
	 *            true to show the tool-bar
	 */
	public void setToolbarVisible(boolean flag) {
		this.groupNavEnabled = flag;
	}

	/**
	 * Sets whether the user-bar is shown.
	 * @param flag
	 *            true to show the user-bar
	 */
	public void setUserbarVisible(boolean flag) {
		this.defaultViewOn = flag;
	}

	public String isXls2000(String reExp) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("isXls2000(this, '").append("connect").append("','").
				append(reExp).append('&').append("ty").append("=')");
		return scriptBuf.toString();
	}

	boolean isStyleGroupEmpty() {
		return styleGroups.empty();
	}

	public String fmtPR(int i) {
		StringBuffer buf = new StringBuffer();
		buf.append("setConnect('").append("connect").append("','")
				.append(69).append('&').append("ty")
				.append('=').append(i).append("')");
		return buf.toString();
	}

	public boolean isConDisable() {

		if (designMode) {
			return (designInfo.searchInfo.items == null || designInfo.searchInfo.items.length == 0);
		} else {
			// In view mode, conditions are also disabled when the engine reports page security,
			// even if search items exist.
			return (htmlInfo.searchInfo.items == null || htmlInfo.searchInfo.items.length == 0 || htmlInfo.engine
					.hasPageSecurity());
		}
	}

	public String getColorPanelClk(int name) {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("colorClick(this, '").append("connect").append(
				"','").append(203).append("&").append("val")
				.append("=')");
		return scriptBuf.toString();
	}

	public void setSkin(int sess, String pfix) {
		sessionCount = sess;
		htmlPrefix = pfix;
	}

	public String getSkin() {
		return htmlPrefix;
	}

	Object peekWorkGroup() {
		return htmlInfo.undoStack.peek();
	}

	/** Clears the state and deletes the working directory with its files. **/
	void expire() {
		File dir = new File(baseName);
		// The state is cleared before the files go. Only the files directly inside the directory
		// are deleted, and File.delete fails on a directory that is not empty, so a subdirectory
		// keeps the base directory in place. The results of these deletions are ignored.
		clear();
		File[] leaves;
		if (dir.isDirectory()) {
			if ((leaves = dir.listFiles()) != null) {
				for (int i = leaves.length; --i >= 0;) {
					leaves[i].delete();
				}
			}
		}
		dir.delete();
	}

	/**
	 * Sets the debug output flag.
	 * @param flag
	 *            the new flag value
	 */
	void setRefreshPending(boolean flag) {
		this.debugOutput = flag;
	}

	public void resetSortCol() {
		Enumeration enumer = sortStates.keys();
		while (enumer.hasMoreElements()) {
			sortStates.put(enumer.nextElement(), new Integer(3));
		}
	}

	String getSrcScript() {
		StringBuffer scriptBuf = new StringBuffer();
		scriptBuf.append("setSrc('").append("connect").append("','").append(
				39).append("')");
		return scriptBuf.toString();
	}

	/**
	 * Sets the user auto-refresh flag.
	 * @param disable
	 *            the new flag value
	 */
	public void setUserAutoRefresh(boolean disable) {
		this.userAutoRefresh = disable;
	}

	/**
	 * @return Returns the userAutoRefresh.
	 */
	public boolean getUserAutoRefresh() {
		return userAutoRefresh;
	}

	Vector getParamInfos() {
		return designInfo.selectedList;
	}

	void setParamInfos(Vector params) {
		designInfo.selectedList = params;
	}

	int findRecordIndex(DbValue dv, DbBuffer buffer) {
		int idx = -1;
		try {
			Record rec = buffer.getRecordModel().createRecord();
			// The cursor is rewound before the scan and again afterwards, even when an
			// SQLException ends the scan early, so callers always get the buffer back at its
			// start. Only the first cell is compared.
			buffer.setReadCursor(0);
			int count = buffer.getRecords();
			for (int i = 0; i < count; i++) {
				buffer.nextRecord(rec, false);
				if (rec.getCell(0).compareTo(dv) == 0) {
					idx = i;
					break;
				}
			}
		} catch (SQLException ex) {
			// Ignore.
		}
		buffer.setReadCursor(0);
		return idx;
	}

	int findMultiRecordIndex(DbValue[] labels, DbBuffer buffer, String[] groupBys) {
		int idx = -1;
		boolean valueEqual = true;

		try {
			Record rec = buffer.getRecordModel().createRecord();
			buffer.setReadCursor(0);
			int count = buffer.getRecords();
			for (int i = 0; i < count; i++) {
				buffer.nextRecord(rec, false);
				valueEqual = true;
				int num = labels.length;
				// Labels and groupBys pair up by position, so groupBys needs at least
				// labels.length entries. With no labels, the first record matches and 0 is
				// returned whenever the buffer has records.
				for (int j = 0; j < num; j++) {
					if (rec.getCell(groupBys[j]).compareTo(labels[j]) != 0) {
						valueEqual = false;
						break;
					}
				}
				if (valueEqual) {
					idx = i;
					break;
				}
			}
		} catch (SQLException ex) {
			// Ignore.
		}
		buffer.setReadCursor(0);
		return idx;
	}

	public int getDrillToIndex() {
		return htmlInfo.pageStart;
	}

	public int getDrillValueIndex() {
		return htmlInfo.pageEnd;
	}
}
