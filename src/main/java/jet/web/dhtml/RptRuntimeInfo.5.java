package jet.web.dhtml;

import guitools.toolkit.Unit;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;
import jet.bean.ExportRefreshListener;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.datastream.Communicator;
import jet.datastream.DSTOC;
import jet.datastream.DSTemplatible;
import jet.report.JetRptDBField;
import jet.report.JetRptReportPanel;
import jet.server.api.http.HttpUtil;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.util.FilterInfo;

public class RptRuntimeInfo implements ExportRefreshListener, DHTMLConstant {
	String baseName;
	String displayName;
	boolean active = true;
	boolean designMode = false;
	boolean tocVisible = true;
	boolean enableLinks = true;
	boolean groupNavEnabled = true;
	boolean popupDefault = true;
	boolean defaultViewOn = true;
	boolean collapsed = false;
	
	int dialogHeight = 600;
	int dialogWidth = 800;
	int blockSize2 = 30;
	int resolution = Unit.getResolution();
	int currentPage = 0;
	int currentReport = 1;
	int rowCount;
	int selectedIndex = -1;
	int browserType;
	
	int scrollOffset = 0;

	String title;
	
	Stack errorStack = new Stack();
	DHtmlInfo htmlInfo = new DHtmlInfo();
	Vector infoList = new Vector();
	DesignInfo designInfo = new DesignInfo();
	int dialogCount = 0;
	String configPath;
	
	Hashtable sortColStates = new Hashtable();
	
	boolean searchEnabled = true;
	boolean styleEnabled = true;
	boolean skinEnabled = true;
	boolean drillEnabled = true;
	boolean combinedCondOn = false;
	boolean refreshEnabled = true;
	boolean resetEnabled = true;
	boolean navEnabled = true;
	boolean lockEnabled = true;
	boolean frameEnabled = false;
	boolean multiPage = true;
	boolean firstPageOnly = false;

	boolean saveSort = true;
	boolean saveFilter = true;
	boolean pageHeaderFooter = true;

	public boolean isFindTxt() {
		// Design mode checks only for missing pages or allowAll. Viewing mode also accepts an
		// empty page array or a report with page security.
		if (designMode) {
			return designInfo.findInfo.pages == null || designInfo.findInfo.allowAll;
		}
		return htmlInfo.findInfo.pages == null || htmlInfo.findInfo.pages.length == 0
			|| htmlInfo.findInfo.allowAll  || htmlInfo.report.hasPageSecurity();
	}
	
	boolean sglCondOn = false;
	
	void setPageWidth(int w) {
		htmlInfo.pageWidth = w;
	}
	
	void setPageHeight(int h) {
		htmlInfo.pageHeight = h;
	}
	
	/**
	 * False when nothing is selected or the selected object is not DSTemplatible.
	 */
	boolean isObjectType(int type) {
		JetObject obj = (JetObject)htmlInfo.objects.get(htmlInfo.selectedId);
		if(obj instanceof DSTemplatible) {
			return type == ((DSTemplatible) obj).getObjectType();
		}
		
		return false;
	}
	
	public void setFrameEnabled(boolean enable)	{
		this.frameEnabled = enable;
	}
	
	/**
	 * The cast assumes any selected object of the given type is a JetRptDBField; any other class
	 * throws ClassCastException.
	 */
	boolean isFormulaOrSummary(int type, boolean formula) {
		JetObject obj = (JetObject)htmlInfo.objects.get(htmlInfo.selectedId);
		if(obj instanceof DSTemplatible &&
				type == ((DSTemplatible) obj).getObjectType()) {
			if(formula) {
				return ((JetRptDBField) obj).beFormula();
			} else {
				return ((JetRptDBField) obj).beSummary();
			}
		}
		
		return false;
	}
	
	public boolean isLockEnabled() {
		return lockEnabled;
	}
	
	public void setSearchEnabled(boolean enable) {
		searchEnabled = enable;
	}

	public boolean isStyleEnabled() {
		return styleEnabled;
	}
	
	public void setSkinEnabled(boolean skinEnabled) {
		this.skinEnabled = skinEnabled;
	}

	public void setDrillEnabled(boolean drillEnabled) {
		this.drillEnabled = drillEnabled;
	}
	
	public void setRefreshEnabled(boolean enable) {
		this.refreshEnabled = enable;
	}

	public boolean isResetEnabled() {
		return resetEnabled;
	}

	public void setNavEnabled(boolean navEnabled) {
		this.navEnabled = navEnabled;
	}

	/**
	 * get the report name from a report path
	 * @param reportPath report path
	 * @return report name
	 */
	public String getReportName(final String reportPath) {
		// Without a "/", begin is -1 and the name starts at index 0. Extensions are tried in the
		// order .cls, .rpt, .clx. For example, "a/b/Sales.rpt" gives "Sales", and "Sales" gives
		// "Sales". A null path throws NullPointerException.
		int begin = reportPath.lastIndexOf("/");
		int end = reportPath.lastIndexOf(".cls");
		if(end == -1) {
			end = reportPath.lastIndexOf(".rpt");
			if(end == -1) {
				end = reportPath.lastIndexOf(".clx");
				if(end == -1) {
					end = reportPath.length();
				}
			}
		}
		
		return reportPath.substring(begin + 1, end);
	}
		
	public String findPageCh() {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append(" changeVal('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("', '");
		scriptBuffer.append(4);
		scriptBuffer.append("&");
		scriptBuffer.append("val");
		scriptBuffer.append("=', this.selectedIndex)");
		return scriptBuffer.toString();
	}

	String buildDialogScript(int wID, boolean modal, String hd, int dialogWidth, int dialogHeight) {
		return buildDialogScript(wID, modal, hd, dialogWidth, dialogHeight, true, false);
	}

	String buildDialogScript(int wID, boolean modal, String hd, int dialogWidth, int dialogHeight, boolean resizable, boolean status) {
		// The dialog is centred (sizeArgs true), so the -1 positions are never used. Edge and
		// scroll are on, and hide, help and unadorned are off.
		return buildDialogScript(wID, modal, hd, -1, -1, dialogWidth, dialogHeight, true, false, true, false, resizable, true, status, false);
	}

	String buildDialogScript(int wID, boolean modal, String hd, int xpos, int ypos, int dialogWidth, int dialogHeight, boolean sizeArgs, boolean hide, boolean edge, boolean help, boolean resizable, boolean scroll, boolean status, boolean unadorned) {
		// All shorter overloads end here with operation 212.
		return buildDialogScript(wID, 212, modal, hd, xpos, ypos, dialogWidth, dialogHeight, sizeArgs, hide, edge, help, resizable, scroll, status, unadorned);
	}

	/**
	 * Build HTML codes to show dialog
	 * @param wID wID of dialog
	 * @param op operation ID
	 * @param modal boolean
	 * @param hd String
	 * @param xpos xpos of dialog
	 * @param ypos ypos of dialog
	 * @param dialogWidth width of dialog
	 * @param dialogHeight height of dialog
	 * @param sizeArgs boolean, true means in the center
	 * @param hide boolean
	 * @param edge boolean
	 * @param help boolean
	 * @param resizable boolean
	 * @param scroll boolean
	 * @param status boolean
	 * @param unadorned boolean
	 * @return HTML codes to show dialog
	 */
	String buildDialogScript(int wID, int op, boolean modal, String hd, int xpos, int ypos,
	                                 int dialogWidth, int dialogHeight, boolean sizeArgs, boolean hide,
	                                 boolean edge, boolean help, boolean resizable, boolean scroll,
	                                 boolean status, boolean unadorned) {
		StringBuffer buf = new StringBuffer(256);
		buf.append("var ");
		buf.append("dialog_").append(wID).append("=");
		buf.append("window.");
		switch (browserType) {
	 	// Only browserType 0 through 4 produce a call; any other value returns just the "var
	 	// dialog_N=window." prefix.
	 	case 0:
			 if (modal)
			 	buf.append("showModalDialog(");
			 else
			 	buf.append("showModelessDialog(");
	
			 buf.append('\'').append(getUri());
			 buf.append('?').append("op");
			 buf.append('=').append(op).append('&');
			 buf.append("hd");
			 buf.append('=').append(hd);
			 buf.append('&').append("val");
			 buf.append('=').append(wID).append('&');
			 buf.append("width");
			 buf.append('=').append(dialogWidth).append('&');
			 buf.append("height").append('=');
			 // dialogCount goes up on every build, so no two URLs built by this instance are the
			 // same.
			 buf.append(dialogHeight).append("&count=").append(dialogCount++);
	
			 // Passing window as the dialog argument is what lets getPrintScript reach the opening
			 // page through window.dialogArguments for browserType 0.
			 buf.append("',window,'");
			 if (sizeArgs)
			 	buf.append("center:yes;");
			 else
			 	buf.append("center:no;").append("dialogLeft:").append(xpos).append("px;")
			 		.append("dialogTop:").append(ypos).append("px;");
			 // For browserType 0 the height is finished in the browser: the script computes
			 // dialogHeight + titleHeight - 25. For example, 600 becomes 575 plus whatever
			 // titleHeight is on the page.
			 buf.append("dialogWidth:").append(dialogWidth).append("px;").append(
			 	"dialogHeight:'+").append("parseInt(" + dialogHeight + "+titleHeight-25)").append("+'px;");
			 buf.append("dialogHide:").append(hide ? "yes" : "no").append(';');
			 buf.append("edge:").append(edge ? "raised" : "sunken").append(';');
			 buf.append("help:").append(help ? "yes" : "no").append(';');
			 buf.append("resizable:").append(resizable ? "yes" : "no").append(';');
			 buf.append("scroll:").append(scroll ? "yes" : "no").append(';');
			 buf.append("status:").append(status ? "yes" : "no").append(';');
			 buf.append("unadorned:").append(unadorned ? "yes" : "no").append(';');
			 buf.append("');");
			 break;
		case 1:
		case 2:
		case 3:
		case 4:
			// For browser types 1 to 4 the height shrinks by 25 before anything is written, so the
			// URL and the window features both carry the reduced value.
			dialogHeight = dialogHeight - 25;
			buf.append("open(");
			buf.append('\'').append(getUri());
			buf.append('?').append("op");
			buf.append('=').append(op).append('&');
			buf.append("hd");
			buf.append('=').append(hd);
			buf.append('&').append("val");
			buf.append('=').append(wID).append('&');
			buf.append("width");
			buf.append('=').append(dialogWidth).append('&');
			buf.append("height").append('=');
			buf.append(dialogHeight).append("&count=").append(dialogCount++);

			buf.append("','_blank','");
			buf.append("modal,");
			if (sizeArgs) {
				// center the window inside the default dialog area
		 		ypos = this.dialogHeight / 2 - dialogHeight / 2;
		 		xpos = this.dialogWidth / 2 - dialogWidth / 2;
		 	}
		 	buf.append("Left=").append(xpos).append("px,").append("Top=").append(ypos).append("px,");
			buf.append("Width=").append(dialogWidth).append("px,").append("Height=").append(dialogHeight).append("px,");
			buf.append(scroll ? "scrollbars," : "");
			buf.append(status ? "status," : "");
			buf.append("');");
			if (frameEnabled) {
				buf.append("dialog_").append(wID).append(".moveTo(").append(xpos).append(",").append(ypos).append(");");
			}
   			break;
		default:
			break;
	   	}
		return buf.toString();
	}

	boolean menuEnabled = true;
	/**
	 * enable or disable menu
	 * @param enable <code>true</code> to enable menu; <code>false</code> to disable
	 */
	public void setMenuEnabled(boolean enable) {
		menuEnabled = enable;
	}

	/**
	 * Get browser type
	 * @return browser type
	 */
	public int getBrowserName() {
		return browserType;
	}

	public String checkBox(String id) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("clickCheck(this, '");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(id).append('&').append("ty").append("=')");

		return scriptBuffer.toString();
	}
	
	Hashtable getSearchMap() {
		return htmlInfo.searchMap;
	}

	public String printPageChange(String id) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("printPages('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(id).append("&").append("val");
		// The current level is passed along so the page list matches the level being viewed.
		scriptBuffer.append("=',this").append(",").append(getCurrentLevel()).append(")");
		return scriptBuffer.toString();
	}
	
	public String printVersionPageChange(String id) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("printVersionPages('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(id).append("&").append("val");
		scriptBuffer.append("=',this").append(",").append(getCurrentLevel()).append(")");
		return scriptBuffer.toString();
	}

	public String getSkinChange() {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("changeVal('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','");
		scriptBuffer.append(220);
		scriptBuffer.append("&");
		scriptBuffer.append("val");
		scriptBuffer.append("=', this.selectedIndex)");
		return scriptBuffer.toString();
	}
	
	public String getMenuSkinChange() {
        StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("changeVal('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','");
		scriptBuffer.append(220);
		scriptBuffer.append('&');
		scriptBuffer.append("val");
		scriptBuffer.append("=', this.getAttribute('value'))");
        scriptBuffer.append("; hideAllSheets();");
		return scriptBuffer.toString();
	}
	
	public String getDrillToChange() {
		// The selected index is passed as a script expression; the other overload inserts val
		// unquoted, so it must be valid script.
		return getDrillToChange("this.selectedIndex");
	}
	
	public String getDrillToChange(String val) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("changeDrill('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','");
		scriptBuffer.append(51);
		scriptBuffer.append('&');
		scriptBuffer.append("val");
		scriptBuffer.append('=');
		scriptBuffer.append("', ");
		scriptBuffer.append(val);
		scriptBuffer.append(')')
		.append("; hideAllSheets();");

		return scriptBuffer.toString();
	}

	public String pdfOK(String tree, String name, String noBlockID) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("pdfOK('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(tree).append("')");

		return scriptBuffer.toString();
	}

	void clearPendingList() {
		htmlInfo.pendingList.clear();
	}

	String[] getReports() {
		// Only the main report is listed, named from htmlInfo.reportPath.
		return new String[] {"Main Report: " + getReportName(htmlInfo.reportPath)};
	}

	JetRptReportPanel getReportPanel() {
		return htmlInfo.reportPanel;
	}

	public String dialogCancel() {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("dlgDispose1('").append("connect").append("','");
		scriptBuffer.append(92).append("')");
		return scriptBuffer.toString();
	}

	public String styleCancel() {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("propDlg('").append(DHTMLConstant.DLGNAMES[37]).append("','");
		scriptBuffer.append("connect").append("','").append(169).append('&').append("ty").append('=');
		scriptBuffer.append(0).append("')");
		return scriptBuffer.toString();
	}

	public String propCancel(String name) {
		StringBuffer scriptBuffer = new StringBuffer();

		scriptBuffer.append("if(dlgShow){sendDialogURL('");
		scriptBuffer.append(91).append('&').append("ty").append('=');
		scriptBuffer.append(0).append("',true)}");
		return scriptBuffer.toString();
	}

	/**
	 * Writes all of after, then each before condition. After every logic-1 condition except the
	 * last one, after is written again. For example, after=[A,B] and before=[x(1),y(2)] give
	 * A,B,x,A,B,y. Elements of before must be ConditionInfo.
	 */
	public void addSglAndCond(Vector after, Vector before, Vector addTo) {
		int i;
		FilterInfo filter;

		for (i = 0; i < after.size(); i++) {
			addTo.addElement(after.elementAt(i));
		}
		for (i = 0; i < before.size(); i++) {
			filter = (ConditionInfo) before.elementAt(i);
			addTo.addElement(filter);
			if ((filter.getLogic() == 1) && (i < before.size() - 1)) {
				for (int k = 0; k < after.size(); k++) {
					addTo.addElement(after.elementAt(k));
				}
			}
		}
	}

	/**
	 * @return reference of Communicator
	 */
	Communicator getCommunicator() {
		// The design and viewing holders are kept apart; what is set in one mode is not seen in
		// the other.
		if (designMode) {
			return designInfo.communicator;
		} else {
			return htmlInfo.communicator;
		}
	}

	String helpPath = "";
	String helpPathPrefix = "";
	/**
	 * Set help path
	 * @param path the absolute path or relative path of help
	 * @param dlgName the dialog name
	 */
	public void setHelpPath(String path, String dlgName) {
		// A null path leaves the previous helpPath in place.
		if (path == null)
			return;
		
		String jspHelp = HttpUtil.getJSPWebAppName("jsp.webapp.help");

		// Anything after the help web-app name is dropped, and helpPathPrefix is inserted before
		// it. For example, with name "H" and prefix "p/", "a/H/b" becomes "a/p/H".
		if (path.indexOf(jspHelp) != -1) {
			path = path.substring(0, path.indexOf(jspHelp)) + helpPathPrefix + jspHelp;
		}
		helpPath = getDialogPath(dlgName) + path;
		helpPath = regulatURL(helpPath);
	}

	/**
	 * @param comm Communicator instance
	 */
	void setCommunicator(Communicator comm) {
		if (designMode) {
			designInfo.communicator = comm;
		} else {
			htmlInfo.communicator = comm;
		}
	}

	public void addAllAndCond(Vector filters, DHTMLVector addTo) {
		int i;
		// Whatever addTo held before is reached only through this clone, because addTo is emptied
		// next. An empty addTo makes elementAt(-1) throw. An empty filters list leaves addTo
		// empty.
		DHTMLVector clone = (DHTMLVector) addTo.clone();
		Vector itemClone;
		FilterInfo filter;

		addTo.clear();
		for (i = 0; i < filters.size(); i++) {
			itemClone = (DHTMLVector) clone.clone();
			// The last condition of each copy gets logic 1 when more groups follow and 2 for the
			// final group. addSglAndCond uses logic 1 to repeat the group after that condition.
			filter = (ConditionInfo) itemClone.elementAt(itemClone.size() - 1);
			if (i < filters.size() - 1) {
				filter.setLogic(1);
			} else {
				filter.setLogic(2);
			}

			addSglAndCond((Vector) filters.elementAt(i), itemClone, addTo);
		}
	}

	public void addCombinedCond(Vector filters, DHTMLVector addTo) {
		FilterInfo filter;
		Vector abandonCond = new Vector();
		Vector allCond = new Vector();

		// When addTo has no filter conditions, filters are appended unchanged and not regrouped.
		if (getFilterCondSize(addTo) <= 0) {
			for (int i = 0; i < filters.size(); i++) {
				addTo.addElement(filters.elementAt(i));
			}
			return;
		}

		// Splits filters into groups, each ending at a condition whose logic is 1 or 2. That
		// condition's logic is reset to 0 in place, so the caller's objects change. For example,
		// [a(0),b(1),c(0)] becomes [a,b] and [c], and b is reset to 0.
		for (int i = 0; i < filters.size(); i++) {
			filter = (ConditionInfo) filters.elementAt(i);
			if (filter.getLogic() == 1
					|| filter.getLogic() == 2) {
				filter.setLogic(0);
				abandonCond.addElement(filter);
				allCond.addElement(abandonCond);
				abandonCond = new Vector();
			} else {
				abandonCond.addElement(filter);
			}
		}
		// A trailing run with no terminating condition still forms the last group.
		if (abandonCond.size() > 0) {
			allCond.addElement(abandonCond);
		}
		addAllAndCond(allCond, addTo);
	}

	public int getCurStyle() {
		String groupLabel;
		if (htmlInfo.groupLabel != null)
			groupLabel = htmlInfo.groupLabel;
		else
			groupLabel = ((JetString) htmlInfo.reportPanel.stlGroup)
			.get();
		// Searches from the end and compares without regard to case. A missing label returns 0,
		// the same as a match on the first column. columnNames must be set before this is called.
		int i = columnNames.length;
		while (--i >= 0) {
			if (groupLabel.equalsIgnoreCase(columnNames[i])) {
				return i;
			}
		}
		return 0;
	}
	
	int pageCount;

	public String secPosClk() {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("radioClk('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("', '");
		scriptBuffer.append(100);
		scriptBuffer.append('&');
		scriptBuffer.append("val").append("=', 'After')");

		return scriptBuffer.toString();
	}

	public boolean isShowMasterRpt() {
		return multiPage;
	}

	int offset = 0;

	/**
	 * Prepare script for exporting operation
	 * @param expMenuName menu name
	 * @return script for exporting operation
	 */
	public String prepareExpMenu(final String expMenuName) {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("showPopMenuSheet1('").append(expMenuName).append("', this)");
		return scriptBuffer.toString();
	}

	int pageNumber;
	
	public int getSortSize() {
		return htmlInfo.sortList.size();
	}
	
	public int getFilterSize() {
		return htmlInfo.filterList.size();
	}
	
	boolean isSortLocked() {
		return collapsed;
	}
	
	public int getSortColState(String colName) {
		// Keys are stored upper-cased, so the lookup upper-cases too. -1 means the column has no
		// sort state. A null colName throws NullPointerException.
		Integer ci = (Integer)sortColStates.get(colName.toUpperCase());
		if (ci == null)
			return -1;
		else
			return ci.intValue();
	}
	
	public boolean getFilterColState(String colName) {

		boolean flag = false;
		for (int i = 0; i < htmlInfo.filterList.size(); i++) {
			ConditionInfo con = (ConditionInfo) htmlInfo.filterList.elementAt(i);
			// Matches only when a condition's sql equals the upper-cased column name exactly.
			if (con.sql != null && con.sql.equals(colName.toUpperCase())) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	int columnCount;

	/**
	 * @return script that prints through the WebBrowser object of the opener window
	 */
	String getPrintScript() {
		String script = "";
		switch (browserType) {
		case 0:
			script = new StringBuffer()
				.append("if((window.dialogArguments.parent.getObject)&&(window.dialogArguments.parent.getObject('")
				.append("WebBrowser").append("')!=null))window.dialogArguments.parent.getObject('")
				.append("WebBrowser").append("').ExecWB(8,1);else if(window.dialogArguments.getObject('")
				.append("WebBrowser").append("')!=null)window.dialogArguments.getObject('").append("WebBrowser")
				.append("').ExecWB(8,1);").toString();
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			script = new StringBuffer().append("if((window.opener.parent.getObject)&&(window.opener.parent.getObject('")
				.append("WebBrowser").append("')!=null))window.opener.parent.getObject('").append("WebBrowser")
				.append("').ExecWB(8,1);else if(window.opener.getObject('").append("WebBrowser")
				.append("')!=null)window.opener.getObject('").append("WebBrowser").append("').ExecWB(8,1);")
				.toString();
			break;
		default:
			break;
		}
		return script;
	}

	/**
	 * @return current query
	 */
	String getQuery() {
		return htmlInfo.query;
	}
	
	String currentQuery;

	public String getPopFilterOk(String headline, String id, boolean flag) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("popFilterOk('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(headline).append('&').append("val");
		scriptBuffer.append("=','").append(id).append("',").append(flag).append(")\"");
		return scriptBuffer.toString();
	}
	
	/**
	 * Toggle design mode
	 * @param designMode <code>true</code> to toggle design mode; <code>false</code> to off design mode
	 */
	void setDesignFlag(boolean designMode) {
		designInfo.designFlag = designMode;
	}

	String chartAxisClick2() {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("chartAxisClick(this,'").append("connect").append("','");
		scriptBuffer.append(170).append("&").append("xi").append("=");
		return scriptBuffer.toString();
	}

	/**
	 * Returns 0 in single-page mode, and on the first info when firstPageOnly is set. Otherwise it
	 * returns the first record of the preceding page info. It returns -1 when htmlInfo is first or
	 * is not in infoList. The preceding record set must not be empty.
	 */
	int getPreviousRecordId() {
		int curBookmark = infoList.indexOf(htmlInfo);
		if (!multiPage || (firstPageOnly && curBookmark == 0)) {
			return 0;
		}

		// first record of the previous page info
		if (curBookmark > 0) {
			return ((DHtmlInfo) infoList.get(curBookmark - 1)).recordSet.allRecords()[0];
		}
		return -1;
	}
	
	/**
	 * enable or disable navi bar
	 * @param enable <code>true</code> to enable navi bar; <code>false</code> to disable
	 */
	public void setNavibarVisible(boolean enable) {
		enableLinks = enable;
	}

	/**
	 * @return reference of DSTOC instance
	 */
	DSTOC getDstocTarget() {
		if (designMode) {
			return designInfo.dstoc;
		} else {
			return htmlInfo.dstoc;
		}
	}

	/**
	 * @param throwable Throwable of exception
	 */
	void pushError(Throwable throwable) {
		errorStack.push(throwable);
	}

	/**
	 * @param dstoc reference of DSTOC instance
	 */
	void setDstoc(DSTOC dstoc) {
		if (designMode) {
			designInfo.dstoc = dstoc;
		} else {
			htmlInfo.dstoc = dstoc;
		}
	}

	/**
	 * @param querypath path of the database in the universe
	 * @return parameters of that database
	 */
	public Vector getAllParameters(String querypath) {
		return universe.getDatabase(querypath).getParameters();
	}

	public void setReportScroll(int offset) {
		scrollOffset = offset;
	}
	
	public int getReportScroll() {
		return scrollOffset;
	}
	
	String columnNames[]; 

	public String changeFormatType1() {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("saveLocal('").append("connect").append("','");
		scriptBuffer.append(121).append("&");
		scriptBuffer.append("val").append("=',this.selectedIndex)");
		return scriptBuffer.toString();
	}
	
	public void setDownloadFileName(String fileName) {
		// Null or blank names are ignored; otherwise the trimmed name replaces configPath.
		if (fileName != null && fileName.trim().length() != 0)
			configPath = fileName.trim();
	}
	
	JetUUniverse universe;
	
	/**
	 * Get query by name
	 * @param universePath the path of universe
	 * @param queryName the name of query
	 * @return reference of instance of JetUQuery
	 */
	public JetUQuery getQueryByName(String universePath, String queryName) {
		return universe.getDatabase(universePath).GetQueryByResourceName(queryName);
	}

	/**
	 * @return script to locking screen
	 */
	String getLockScreenScript() {
		return "showLockScreenDialog();";
	}

	/**
	 * @return key of script to SaveAs
	 */
	public String showSaveDlg() {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("setSrc('");
		scriptBuffer.append("connect").append("', '");
		// Design mode uses operation 107; viewing uses 120.
		scriptBuffer.append(designMode ? 107 : 120).append("')");
		return scriptBuffer.toString();
	}

	Hashtable getAliasMap() {
		return htmlInfo.aliasMap;
	}

	/**
	 * set default value
	 * @param properties instance of Properties
	 */
	public void setDefaultValue(Properties properties) {
		// A missing key leaves its field unchanged. Any value other than "true", in any case,
		// turns the flag off.
		if(properties == null)
			return;
		
		String s = (String)properties.get("dhtml.userbar.default");
		if(s != null)
		    defaultViewOn = s.equalsIgnoreCase("true");
		s = (String)properties.get("dhtml.toc.default");
		if(s != null)
		    tocVisible = s.equalsIgnoreCase("true");
		s = (String)properties.get("dhtml.toolbar.default");
		if(s != null)
			groupNavEnabled = s.equalsIgnoreCase("true");
		s = (String)properties.get("dhtml.navibar.default");
		if(s != null)
			enableLinks = s.equalsIgnoreCase("true");
		s = (String)properties.get("dhtml.popup.default");
		if(s != null) {
			popupDefault = s.equalsIgnoreCase("true");
			// The popup default also switches option 104; disabling the popup disables that
			// option.
			setOptionDisabled(!popupDefault, 104);
		}
		s = (String)properties.get("dhtml.title");
		if(s != null) {
			this.title = s;
		}
		s = (String)properties.get("dhtml.save.sort");
		if(s != null) {
			this.saveSort = s.equalsIgnoreCase("true");
		}
		s = (String)properties.get("dhtml.save.filter");
		if(s != null) {
			this.saveFilter = s.equalsIgnoreCase("true");
		}
		s = (String)properties.get("dhtml.page.header.footer");
		if(s != null) {
			this.pageHeaderFooter = s.equalsIgnoreCase("true");
		}
	}

	/**
	 * @param htmlEvent html event name
	 * @return script to change html event
	 */
	public String changeValue(String htmlEvent) {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("changeVal('").append("connect").append("','").append(htmlEvent).append("=', this.value)");
		
		return scriptBuffer.toString();
	}

	/**
	 * @param categoryName the name of category
	 * @return script to change encoding type
	 */
	public String convEncoding(String categoryName) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("checkChange(this, '");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(categoryName).append('&').append("ty").append("=')");

		return scriptBuffer.toString();
	}

	public String[] changeRadios(String radioName, int radioLen) {

		// One script per index, so radioLen 0 gives an empty array, and a negative length throws
		// NegativeArraySizeException.
		String scripts[] = new String[radioLen];
		int i = radioLen;
		while (--i >= 0) {
			scripts[i] = new StringBuffer().append("changeVal('").append(
				"connect").append("','").append(radioName).append(
				'=').append(i).append('&').append("ty").append("=',this.checked)").
				toString();
		}

		return scripts;
	}

	public String[] changeRadios(String[] radioVals, String radioName) {
		// Unlike the other overload, a null or empty radioVals returns null, not an empty array.
		String scripts[] = null;
		
		if(radioVals != null && radioVals.length > 0) {
			int radioLen = radioVals.length;
			scripts = new String[radioLen];
			int i = radioLen;
			while (--i >= 0) {
				scripts[i] = new StringBuffer().append("selectRadio('").append(
					"connect").append("','").append(radioName).append(
					'=').append(i).append('&').append("ty").append("=','").append(radioVals[i]).toString() + "')";
			}
		}
		
		return scripts;
	}

	/**
	 * @param instanceId headline id of the dropdown button
	 * @return script of dropdown button
	 */
	String dropdownButtonScript(String instanceId) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("dropdownbtn('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("',this,'");
		scriptBuffer.append(206).append('&').append("hd").append('=').append(instanceId);

		scriptBuffer.append('&').append("val").append("=')");
		return scriptBuffer.toString();
	}

}
