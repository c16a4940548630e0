package jet.web.dhtml;

import guitools.toolkit.Unit;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;
import jet.bean.ExportRefreshListener;
import jet.connect.DbBuffer;
import jet.connect.DbChar;
import jet.connect.DbRecordModel;
import jet.connect.DbValue;
import jet.connect.Record;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.datastream.DSField;
import jet.datastream.DSGroup;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.groupengine.Group;
import jet.groupengine.GroupModel;
import jet.groupengine.LeafGroup;
import jet.groupengine.MidGroup;
import jet.report.JetRptDBField;
import jet.report.JetRptSection;
import jet.rptengine.JCommunicator;
import jet.server.api.RptServerException;
import jet.server.api.http.HttpUtil;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUQueryField;
import jet.universe.JetUUniverse;
import jet.util.DHTMLDataEngine;
import jet.util.DbValueFormat;
import jet.util.SortInfo;

/**
 * This is the information container for a DHTML runtime session.
 */
public class RptRuntimeInfo implements ExportRefreshListener, DHTMLConstant {

	public String showColFilterList(String key) {
		return "showColFilterList('" + "connect" + "','" + 229
				+ '&' + "val" + '=' + key.toUpperCase() + "',this)";
	}

	/** This indicates whether the report runs in design mode. */
	boolean designMode = false;

	String setSrcToFrame() {
		return "setSrc('" + "connect" + "','" + 37 + "')";
	}

	boolean compactMode = false;

	boolean enableLinks = true;

	boolean groupNavEnabled = true;

	boolean popupDefault = true;

	boolean defaultViewOn = true;

	boolean collapsed = false;

	/** The directory that holds the files of this runtime. */
	String caption;

	boolean modified = false;

	/** This is the user information. */
	private UserInfo userInfo;

	String baseUrl;

	/** The ID of this runtime, made of the user ID and the base name. */
	String flagsText;

	boolean debugOutput = false;

	boolean drillDownMode;

	boolean printable;

	boolean hideTitle = false;

	/** When set, no filter values are offered. */
	boolean filterValuesHidden = false;

	int pageIndex;

	int pageSize = 100;

	/** The page sizes that can be chosen. */
	int[] autoCancelTasks = { 30, 50, 75, 100, 125, 150, 175, 200, 250, 300,
			350, 400 };

	/** The resolution of the JET engine. */
	int resolution = Unit.getResolution();

	int currentPage = 0;

	String currentQuery;

	int cacheLimit = 0;

	/** The browser type for this session. */
	int browserType;

	Stack styleGroup = new Stack();

	Stack groupStack = new Stack();

	/**
	 * The meta data of the database related to this report.
	 */
	JetUUniverse universe;

	/** The information related to the HTML and browser aspects. */
	DHtmlInfo htmlInfo = new DHtmlInfo();

	/** It is the container for all the design mode information. */
	DesignInfo designInfo = new DesignInfo();

	/** For design mode. */
	NewReportInfo newReportInfo = null;

	/** For checking the re-size of a viewer. */
	int lastResolution;

	String htmlPrefix = "";

	String[] pageNames;

	// Customized features.
	/** Whether the TOC in enabled. */
	boolean tocEnabled = true;

	/** Whether the Filter in enabled. */
	boolean filterEnabled = true;

	/** Whether the Sort in enabled. */
	boolean sortEnabled = true;

	/** Whether the Export in enabled. */
	boolean exportEnabled = true;

	/** Whether the Search in enabled. */
	boolean searchEnabled = true;

	/** Whether the Zoom in enabled. */
	boolean zoomEnabled = true;

	/** Whether the skin in enabled. */
	boolean skinEnabled = true;

	/** Whether the popup menu is enabled. */
	boolean popupMenuEnabled = true;

	/** Whether the drill-down feture is enabled. */
	boolean drillEnabled = true;

	/** Whether the re-fresh feture is enabled. */
	boolean refreshEnabled = true;

	/** Whether the report navigator is enabled. */
	boolean navEnabled = true;

	/** Whether the create report mode is enabled. */
	boolean createEnabled = true;

	/** Whether the menu is enabled. */
	boolean menuEnabled = true;

	/** Whether the layout is in frames. */
	boolean frameEnabled = false;

	/** The column names offered for sorting. */
	String[] headerNames = new String[0];

	String[] defaultColumns = new String[0];

	String[] columnChoices = new String[0];

	/** Selects columnChoices instead of defaultColumns for sorting. */
	boolean autoSave = true;

	/** This is a vector of headerNames for each sort. */
	Vector sortCache = new Vector();

	boolean childLoaded;

	int maxCacheSize = 1048575;

	/** The time of the last visit, checked by isTimeout(). */
	long lastVisitedTime = 0L;

	/** The time this runtime was created. */
	long createdTime = 0L;

	String clientParam = "";

	/** The prefix put before the resource path in getUri(). */
	String contextPath = "";

	/** The DHTML JSP file URL. */
	String dhtmlJspUrl = "";

	/** The help topic URL. */
	String helpPath = "";

	/** Field filters invisible. */
	String bFInvisible = "";

	/** Paths of temporary files to delete in clearRSDTempFile(). */
	ArrayList bNInvisible = null;

	/** Deletes the temporary files that are listed and forgets them. */
	public void clearRSDTempFile() {
		// The list is dropped even when a delete fails, so a second call does nothing.
		if (bNInvisible != null) {
			for (int i = 0; i < bNInvisible.size(); i++) {
				File file = new File((String) bNInvisible.get(i));
				if (file.exists()) {
					file.delete();
				}
			}
			bNInvisible = null;
		}
	}

	/** Whether the filter menu offers "All". */
	boolean bNSuppressed = true;

	/** Whether the filter menu offers "Top N...". */
	boolean beFormula = true;

	/** Whether the filter menu offers "Bottom N...". */
	boolean beSummary = true;

	/** Whether the filter menu offers "More...". */
	boolean checkBoxClk = true;

	boolean isDhtmlReady() {
		return htmlInfo.drillReverse;
	}

	public RptRuntimeInfo(UserInfo uInfo, String filterInvisible, String param,
			String baseDir, String[] titles, String dhtmlDir, int browser)
			throws RptServerException, IOException {
		browserType = browser;
		userInfo = uInfo;
		setFeatures(userInfo.features);
		childLoaded = userInfo.popupDefault;
		initFeatures();
		baseUrl = baseDir;
		// The runtime id joins the user id and the base directory, e.g. "u1" and "r" give "u1-r".
		flagsText = uInfo.getUserId() + "-" + baseDir;
		caption = userInfo.userDir + File.separatorChar + flagsText;
		File dir = new File(caption);
		if (!dir.isDirectory()) {
			// mkdir makes only the last level, so userInfo.userDir must already exist or
			// construction fails with IOException.
			if (!dir.mkdir()) {
				throw new java.io.IOException("Can not make directory "
						+ caption);
			}
		}
		clientParam = param;
		// E.g. subfolder "s", user "u1" and id "u1-r" give "/DHTML/s/u1/u1-r"; an empty subfolder
		// gives "/DHTML/u1/u1-r".
		uriPath = "/" + "DHTML" + "/";
		if (userInfo.subFolder.length() > 0) {
			uriPath += userInfo.subFolder + '/';
		}
		uriPath += getUserInfo().getUserId() + '/' + flagsText;
		lastResolution = resolution;
		pageNames = titles;
		htmlPrefix = dhtmlDir;
		// The user's value replaces the field's initial 1048575.
		maxCacheSize = uInfo.allFeatures;
		initStyleGroup();
		// Created and visited times start together, so a new runtime does not count as timed out.
		createdTime = System.currentTimeMillis();
		updateVisitedTime();
		dhtmlJspUrl = HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
		helpPath = HttpUtil.getJSPWebAppName("jsp.webapp.help");
		bFInvisible = filterInvisible;
	}

	private String uriPath;

	/**
	 * This returns the URI of the resources of this runtime.
	 */
	public String getUri() {
		return contextPath + uriPath;
	}

	String getSelectFieldScript(String columnIndex) {
		return "selField(this,'" + "connect" + "','" + 128 + "&" + "ci"
				+ '=' + columnIndex + "&Value=')";
	}

	DbBuffer loadBuffer(String fName, boolean isGrid, boolean sharedBlock) {
		try {
			DHTMLDataEngine engine = new DHTMLDataEngine();
			// Design mode and viewing mode each read through their own communicator.
			Communicator comm = (designMode ? designInfo.communicator
					: htmlInfo.communicator);
			return engine.getBuffer((JCommunicator) comm, fName, isGrid,
					sharedBlock, getBuffer2(), getCurrentGroup());
		} catch (java.sql.SQLException e) {
			// Callers get null when the data cannot be read.
			return null;
		}
	}

	/**
	 * Returns the index of the cancel tasks that matches the page size.
	 */
	int findAutoCancelIndex() {
		// Defaults to 3 because autoCancelTasks[3] is 100, the initial pageSize; a page size
		// missing from the list, such as 90, also gives 3.
		int index = 3;
		for (int i = 0; i < autoCancelTasks.length; i++) {
			if (autoCancelTasks[i] == pageSize) {
				index = i;
				break;
			}
		}
		return index;
	}

	public String changeFormatType() {
		return "changeSelVal(this,'" + "connect" + "','" + 121
				+ '&' + "val" + "=',this.selectedIndex)";
	}

	String setSrcToDialog() {
		return "setSrc('" + "connect" + "','" + 252 + "')";
	}

	/** Returns the SQL type of a field of a query, or -1 if not found. */
	public int getSqlType(String db, String group, String field) {
		Vector vec = universe.getDatabase(db).GetQueryByResourceName(group)
				.getDBFields();
		for (int i = 0; i < vec.size(); i++) {
			JetUFldQueryField fld = (JetUFldQueryField) vec.get(i);
			// Field names are compared case-sensitively, unlike the group names in getGroup.
			if (((JetUDBTreeNode) fld).getResourceName().equals(field)) {
				return ((JetUQueryField) fld).getSqlType();
			}
		}
		return -1;
	}

	String[] getFilterMenuItems() {
		// The array always has 6 entries; a disabled option leaves null at its slot, while 3 is
		// always blank and 5 is always "Filter".
		String[] filter = new String[6];
		if (bNSuppressed) {
			filter[0] = "All";
		}
		if (beFormula) {
			filter[1] = "Top N...";
		}
		if (beSummary) {
			filter[2] = "Bottom N...";
		}
		if (checkBoxClk) {
			filter[4] = "More...";
		}
		filter[3] = "";
		filter[5] = "Filter";
		return filter;
	}

	/** Removes all edit actions from both action stacks. */
	void removeEditActions() {
		int size = htmlInfo.actions.size();
		// Walks from the end so that removing an element does not shift the ones still to be
		// visited.
		while (--size >= 0) {
			Object o = htmlInfo.actions.elementAt(size);
			if (o instanceof EditAction) {
				htmlInfo.actions.remove(o);
			}
		}
		// The undone stack is cleared of edit actions the same way, so neither undo nor redo can
		// replay one.
		int undoneSize = htmlInfo.undoneActions.size();
		while (--undoneSize >= 0) {
			Object o = htmlInfo.undoneActions.elementAt(undoneSize);
			if (o instanceof EditAction) {
				htmlInfo.undoneActions.remove(o);
			}
		}
	}

	public String getMoreClrOK() {
		return "moreColorOK('" + DHTMLConstant.DLGNAMES[0] + "','" + "connect"
				+ "','" + 205 + '&' + "val" + "=')";
	}

	/**
	 * Returns the script that exports the report in the given format.
	 */
	public String exportRpt(int type) {
		return "setSrc('" + "connect" + "', '" + 218 + '&'
				+ "ty" + "=" + type + "')";
	}

	/** Returns the Group Object for the given group name and value. */
	public Group getGroup(String grpName, DbValue grpValue) {
		Group grp = getCurrentGroup();
		Hashtable upLevel = new Hashtable();
		new DHTMLDataEngine().traverseGroups(grp, upLevel, true);
		GroupModel model = grp.getGroupModel();
		// The search starts at the model after the current group's own, so that model is never
		// matched; a null model means no later model has the name.
		while ((model = model.nextToMe()) != null) {
			if (model.getGroupByName().equalsIgnoreCase(grpName)) {
				break;
			}
		}
		if (model == null
				|| !model.getGroupByName().equalsIgnoreCase(grpName)) {
			return null;
		}

		Vector groups = (Vector) upLevel.get(model);
		int count = groups == null ? 0 : groups.size();

		for (int i = 0; i < count; i++) {
			Group g = (Group) groups.elementAt(i);
			DbValue gv2 = g.getGroupName();
			// A null value matches only a group whose name is null; otherwise the values must
			// compare equal.
			if (gv2 == null && grpValue == null) {
				return g;
			} else if (gv2 != null && grpValue != null
					&& gv2.compareTo(grpValue) == 0) {
				return g;
			}
		}
		return null;
	}

	/** Returns the Group Object for the given group name. */
	public Group getGroup(String grpName) {
		Group grp = getCurrentGroup();
		return new DHTMLDataEngine().findGroup(grp, grpName);
	}

	/** Returns the Group Object for the given group level and value. */
	public Group getGroup(int idx, DbValue value) {
		return getGroup(idx, value, getCurrentGroup());
	}

	/** Returns the group at the given level below grp2 that has the given value. */
	public Group getGroup(int idx, DbValue value, Group grp2) {
		Group grp = null;
		Vector vec = new Vector();
		// A null value never matches, so no search is made.
		if (value == null) {
			return grp;
		}
		grp = grp2;
		// Descends idx levels through the first subgroup each time; once a leaf is reached it
		// stays there.
		for (int i = 0; i < idx; i++) {
			if (grp instanceof MidGroup) {
				grp = (Group) ((MidGroup) grp).getSubgroups().elementAt(0);
			}
		}
		if (grp instanceof MidGroup) {
			do {
				Group g3 = grp;
				DbValue gv2 = ((Group) g3).getGroupName();
				if (gv2 == null && value == null) {
					return (Group) g3;
				} else if (gv2 != null && value != null
						&& gv2.compareTo(value) == 0) {
					return (Group) g3;
				}
				if (!(g3 instanceof MidGroup)) {
					return null;
				}
				grp = ((MidGroup) g3).nextLeaf();
			} while (grp != null)
				;
			return null;
		} else if (grp instanceof LeafGroup) {
			do {
				Group g3 = grp;
				DbValue gv2 = ((Group) g3).getGroupName();
				if (gv2 == null && value == null) {
					return (Group) g3;
				} else if (gv2 != null && value != null
						&& gv2.compareTo(value) == 0) {
					return (Group) g3;
				}

				if (!(grp instanceof LeafGroup)) {
					return null;
				}
				grp = ((LeafGroup) g3).nextLeaf();
			} while (grp != null)
				;
			return null;
		} else {
			return null;
		}
	}

	public String findConVal() {
		return " changeVal('" + "connect" + "', '" + 10 + "&" + "val"
				+ "=', this.value)";
	}

	String getTemplatePath() {
		return htmlInfo.tableName;
	}

	public void setTocEnabled(boolean enabled) {
		tocEnabled = enabled;
	}

	public void setFilterEnabled(boolean enabled) {
		filterEnabled = enabled;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	public void setExportEnabled(boolean enabled) {
		exportEnabled = enabled;
	}

	public boolean isSearchEnabled() {
		return searchEnabled;
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	public boolean isSkinEnabled() {
		return skinEnabled;
	}

	public void setPopupMenuEnabled(boolean enabled) {
		popupMenuEnabled = enabled;
	}

	public boolean isDrillEnabled() {
		return drillEnabled;
	}

	public boolean isRefreshEnabled() {
		return refreshEnabled;
	}

	public boolean isNavEnabled() {
		return navEnabled;
	}

	public String getRuntimeId() {
		return flagsText;
	}

	public void setCreateEnabled(boolean enable) {
		createEnabled = enable;
	}

	public boolean isMenuEnabled() {
		return menuEnabled;
	}

	public boolean isFrameEnabled() {
		return frameEnabled;
	}

	public String getZoomChange() {
		return "changeVal('" + "connect" + "','" + 50 + '&' + "val"
				+ "=', this.value)";
	}

	public String getDrillValChange() {
		return getDrillValChange("this.selectedIndex");
	}

	public String getDrillValChange(String index) {
		return "changeDrillVal('" + "connect" + "','" + 33 + '&' + "cval"
				+ "=', " + index + "); hideAllSheets();";
	}

	public String getDrillValChange(String value, String index) {
		return "changeDrillVal('" + "connect" + "','" + 33 + '&' + "val"
				+ '=' + value + '&' + "cval" + "=', " + index
				+ "); hideAllSheets();";
	}

	/** Returns the current page number of the active mode. */
	int getPageNumber() {
		// Each mode keeps its own page number, so switching modes does not lose the other's page.
		if (designMode) {
			return designInfo.pageNumber;
		}
		return htmlInfo.pageNumber;
	}

	void setPageNumber(int page) {
		if (designMode) {
			designInfo.pageNumber = page;
		} else {
			htmlInfo.pageNumber = page;
		}
	}

	String getQuitScript() {
		return "doQuit('connect', " + 269 + ")";
	}

	void pushAction(Action action) {
		htmlInfo.actions.push(action);
	}

	void pushEditAction(EditAction action) {
		htmlInfo.actions.push(action);
	}

	/**
	 * Returns the items for the sort at the given index and caches the column
	 * names offered for it.
	 */
	public String[] getSortItems(int index) {
		try {
			int sortCount = htmlInfo.sortInfos.size();
			String[] columns;
			if (htmlInfo.useDisplayNames()) {
				columns = htmlInfo.displayNames;
			} else {
				columns = htmlInfo.columnNames;
			}
			SortInfo first = (SortInfo) htmlInfo.sortInfos.elementAt(0);
			String[] items;
			// A single invalid sort means no sort is set yet, so the list starts with a blank
			// item, e.g. columns {A, B} give {"", A, B}.
			if (sortCount == 1 && !first.isValid()) {
				items = new String[columns.length + 1];
				items[0] = "";
				System.arraycopy(columns, 0, items, 1, columns.length);
				String[] choices;
				if (autoSave) {
					headerNames = (String[]) columnChoices.clone();
					choices = columnChoices;
				} else {
					headerNames = (String[]) defaultColumns.clone();
					choices = defaultColumns;
				}
				// Choices that are not among the current columns are dropped from headerNames.
				for (int i = 0; i < choices.length; i++) {
					if (indexOf(columns, choices[i]) == -1) {
						headerNames = removeAt(headerNames,
								indexOf(headerNames, choices[i]));
					}
				}
				// A blank first entry keeps headerNames aligned with items, which also start with
				// a blank.
				String[] names = headerNames;
				headerNames = new String[names.length + 1];
				headerNames[0] = "";
				System.arraycopy(names, 0, headerNames, 1, names.length);
			} else {
				// With sorts in place, the first item is the name of the sort at index, followed
				// by the sort columns.
				refreshSortColumns();
				SortInfo current = (SortInfo) htmlInfo.sortInfos
						.elementAt(index);
				items = new String[htmlInfo.sortColumns.length + 1];
				items[0] = current.getName();
				System.arraycopy(htmlInfo.sortColumns, 0, items, 1,
						htmlInfo.sortColumns.length);
				String[] choices;
				if (autoSave) {
					headerNames = (String[]) columnChoices.clone();
					choices = columnChoices;
				} else {
					headerNames = (String[]) defaultColumns.clone();
					choices = defaultColumns;
				}
				for (int i = 0; i < choices.length; i++) {
					if (indexOf(items, choices[i]) == -1) {
						headerNames = removeAt(headerNames,
								indexOf(headerNames, choices[i]));
					}
				}
			}
			// Trims the cache from the end before the entry for this sort is stored.
			int cached = sortCache.size();
			for (int i = 0; i < cached - sortCount; i++) {
				sortCache.removeElementAt(--cached);
			}
			// A new entry is inserted when the cache has no slot for index yet; otherwise the
			// existing one is replaced.
			if (cached < sortCount && index + 1 == sortCount) {
				sortCache.add(index, headerNames);
			} else if (cached <= index) {
				sortCache.add(index, headerNames);
			} else {
				sortCache.set(index, headerNames);
			}
			return items;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public NewReportInfo getNewReportInfo() {
		// Created on first use and then reused for the life of this runtime.
		if (newReportInfo == null) {
			return newReportInfo = new NewReportInfo(this);
		}
		return newReportInfo;
	}

	public String findValCh() {
		return " changeVal('" + "connect" + "', '" + 5 + "&" + "val"
				+ "=', this.selectedIndex)";
	}

	/** Whether the session has been idle longer than the user's timeout. */
	public boolean isTimeout() {
		if (userInfo.timeoutEnabled) {
			// The timeout is in seconds and the clock in milliseconds, so 600 becomes 600000;
			// being idle for exactly the timeout is not yet a timeout.
			if (System.currentTimeMillis() - lastVisitedTime <= userInfo.timeout * 1000) {
				return false;
			}
			return true;
		}
		// With timeouts disabled a session never times out.
		return false;
	}

	public String getShowMoreClr() {
		return "showMoreClrDlg('" + DHTMLConstant.DLGNAMES[1] + "','"
				+ "connect" + "','" + 204 + "')";
	}

	/** Returns the value of the named column in the given row, or null. */
	DbValue getCellValue(DbBuffer buffer, int row, String column) {
		try {
			DbRecordModel recordModel = buffer.getRecordModel();
			Record record = recordModel.createRecord();
			int cellIndex = recordModel.indexOfCell(column);
			// The cursor is placed on the row and exactly one record is read into the new record.
			buffer.setReadCursor(row);
			buffer.nextRecord(record);
			return record.getCell(cellIndex);
		} catch (SQLException e) {
			return null;
		}
	}

	/** Formats a value with the format registered for the column, if any. */
	String formatValue(DbValue value, String column) {
		// Formats come from the active mode, so a design-mode format does not apply while viewing.
		DbValueFormat format = (DbValueFormat) (designMode ? designInfo.formats
				: htmlInfo.formats).get(column);
		String text;
		// value must not be null; a format is applied only to non-null values, and DbChar values
		// are converted with toConvertString.
		if (format != null && !value.isNull()) {
			text = format.format(value);
		} else if ((Object) value instanceof DbChar) {
			text = ((DbChar) (Object) value).toConvertString();
		} else {
			text = value.toString();
		}
		return text;
	}

	String findAnchor(String groupName, DSSection section) {
		return findAnchor(groupName, section, false);
	}

	/**
	 * Finds the anchor of the nearest group before the section, searching
	 * back through the earlier pages if needed.
	 */
	String findAnchor(String groupName, DSSection section, boolean fullPath) {
		String anchor = null;
		int page = getPageNumber();
		Vector children = getCommunicator().getPage(page).getChildren();
		// A null section starts the search after the last child of the page; a section not on the
		// page gives -1, so this page is skipped and the earlier pages are searched.
		int start = section != null ? children.indexOf(section) : children
				.size();
		int index = start;
		while (--index >= 0) {
			JRObjectResult result = (JRObjectResult) children
					.elementAt(index);
			if (!((Object) result instanceof DSGroup)) {
				continue;
			}
			String groupAnchor = ((DSGroup) (Object) result).getAnchor();
			if (groupName != null
					&& !((DSGroup) (Object) result).getName()
							.equalsIgnoreCase(groupName)) {
				continue;
			}
			if (fullPath) {
				anchor = groupAnchor;
			} else {
				// Without fullPath only the text after the last char with code 16 is kept; an
				// anchor without that char is used whole.
				int last = groupAnchor.lastIndexOf(16);
				anchor = last == -1 ? groupAnchor : groupAnchor
						.substring(last + 1);
			}
			break;
		}
		if (anchor == null) {
			// Pages are searched backwards down to page 1, and the nearest matching group wins;
			// page 0 is never read here.
			for (int p = page - 1; p > 0 && anchor == null; p--) {
				Vector pageChildren = getCommunicator().getPage(p)
						.getChildren();
				int size = pageChildren.size();
				while (--size >= 0) {
					JRObjectResult result = (JRObjectResult) pageChildren
							.elementAt(size);
					if (!((Object) result instanceof DSGroup)) {
						continue;
					}
					String groupAnchor = ((DSGroup) (Object) result)
							.getAnchor();
					if (groupName != null
							&& !((DSGroup) (Object) result).getName()
									.equalsIgnoreCase(groupName)) {
						continue;
					}
					if (fullPath) {
						anchor = groupAnchor;
					} else {
						int last = groupAnchor.lastIndexOf(16);
						anchor = last == -1 ? groupAnchor : groupAnchor
								.substring(last + 1);
					}
					break;
				}
			}
			return anchor;
		}
		return anchor;
	}

	public String dlgCancel(String dlgName) {
		return "dlgDispose('" + dlgName + "','" + "connect" + "','" + 92
				+ "')";
	}

	String getChartFieldClick(String columnIndex) {
		return "chartFieldClick(this,'" + "connect" + "','" + 170 + "&"
				+ "ci" + '=' + columnIndex + '&' + "si" + '=' + "')";
	}

	/**
	 * Whether the selected template object is not a section, or has a sibling
	 * section of the same type.
	 */
	boolean hasSiblingSection() {
		JetObject object = (JetObject) htmlInfo.templateObjects
				.get(htmlInfo.selectedId);
		if (object instanceof JetRptSection) {
			int objectType = ((JetRptSection) object).getObjectType();
			Vector children = object.getParent().getChildren();
			int size = children.size();
			JetObject sibling;
			do {
				// Scans the parent's children from the end for another section of the same object
				// type; the selected section itself is skipped.
				if (--size < 0) {
					return false;
				}
				sibling = (JetObject) children.elementAt(size);
			} while (!(sibling instanceof JetRptSection) || sibling == object
					|| ((JetRptSection) sibling).getObjectType() != objectType);
			return true;
		}
		// Objects that are not sections always report true.
		return true;
	}

	public String[][] getFilterValue() {
		// Callers must handle null while filter values are hidden.
		if (filterValuesHidden) {
			return null;
		}
		// The selected result object must be a DSField whose template is a JetRptDBField, or the
		// casts fail.
		return getFilterValue(((JetString) ((JetRptDBField) ((DSField) htmlInfo.resultObjects
				.get(htmlInfo.selectedId)).getTemplate()).columnName).get(),
				false);
	}
}
