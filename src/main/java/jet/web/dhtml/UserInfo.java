/*
 * Holds one user's DHTML report session: a per-user working directory on disk, a large set of
 * feature and visibility flags, and a table of open report runtimes keyed by runtime ID. The
 * constructor creates the directories. setFeatures seeds the flags from a Properties object and
 * keeps that object. Each named setter then updates its flag, writes the matching key back into
 * that same Properties, and, while applyToOpenedReports is true, calls the same-named setter on
 * every open RptRuntimeInfo through reflection. addReport creates and registers runtimes,
 * setTimeout regenerates connect.html for the user, and expire removes the whole directory tree.
 */
package jet.web.dhtml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import jet.bean.ExportRefreshListener;
import jet.server.api.RptServerException;
import jet.server.api.http.HttpUtil;
import jet.util.IntVector;

/**
 * The ExportRefreshListener callback exportRefreshed is implemented as an empty method, so export
 * refresh events change nothing here.
 */
public class UserInfo implements ExportRefreshListener, DHTMLConstant {
	String subFolder;
	String userId;
	/**
	 * Starts as the base directory passed in; the constructor extends it to base/subFolder/userId,
	 * and every later file operation uses that full path.
	 */
	String userDir;
	/**
	 * Written into the meta refresh URL of connect.html when userAutoRefresh is on; nothing in
	 * this class assigns it.
	 */
	String urlPrefix;
	/**
	 * Runtime ID of the report most recently registered by either addReport overload.
	 */
	String newOpenedRuntimeId;
	IntVector hiddenFeatures = new IntVector();//Excluded the feature
	boolean appendFlag = true;

	boolean closeFlag = false;
	boolean containsFlag = false;
	boolean simpleEditEnabled = true;
	boolean tocVisible = true;  //Visible at start up
	boolean navibarVisible = true;//Visible at start up
	boolean toolbarVisible = true;//Visible at start up
	boolean popupDefault = true;
	boolean userbarVisible = true;//Visible at start up
	boolean forNameFlag = false;
	boolean getFlag = false;
	boolean methodFlag = false;
	boolean autoRefresh = false;
	boolean runtimeIdFlag = false;
	boolean showMasterRpt = true;
	boolean applyToOpenedReports = true;//whether settings are also applied to the opened reports
	/**
	 * Stays -1 unless setFeatures finds dhtml.locktimeout while locking is enabled and HttpUtil
	 * reports a secure mode.
	 */
	int lockTimeout = -1;
	int reportScroll = 0;
	/**
	 * Last value passed to setTimeout; it is also the refresh delay written into connect.html.
	 */
	int timeout;
	/**
	 * Counter that the six-argument-less addReport turns into zero-padded report IDs; it only ever
	 * increases.
	 */
	int reportCount = 0;
	/**
	 * Throwables handed to exportFault, with the most recent one on top.
	 */
	Stack faults = new Stack();
	/**
	 * Shared Properties set by setFeatures; the enable and visibility setters write their keys
	 * back into it, so the caller's object sees those changes.
	 */
	Properties features;
	int browserType;
	boolean advanceUserEnabled = false;
	boolean userAutoRefresh = false;
	boolean frameEnabled = false;
	boolean tocGroupbyNameVisible = false;
	boolean popupFlag;
	boolean userbarEnabled = true;
	boolean tocEnabled = true;
	boolean filterEnabled = true;
	boolean sortEnabled = true;
	boolean saveEnabled = true;
	boolean exportEnabled = true;
	boolean printEnabled = true;
	boolean searchEnabled = true;
	boolean styleEnabled = true;
	boolean zoomEnabled = true;
	boolean skinEnabled = true;
	boolean popupMenuEnabled = true;
	boolean drillEnabled = true;
	boolean sizeFlag = false;
	boolean refreshEnabled = true;
	boolean resetEnabled = true;
	boolean unredoEnabled = true;
	boolean navEnabled = true;
	boolean toolbarEnabled = true;
	boolean createEnabled = true;
	boolean menuEnabled = true;
	boolean saveResultEnabled = true;
	boolean lockEnabled = true;
	boolean saveSortEnabled = true;
	boolean saveFilterEnabled = true;
	/**
	 * Open report runtimes keyed by runtime ID, created in the constructor; the lookups, the
	 * report limit check and every propagation loop read it.
	 */
	Hashtable runtimeInfos;
	String title;
	int reportNum = -1;//The max number of report objects that can be created in a session.
	boolean maxReportsEnabled = false; //Whether the maximum number of report objects can be created is changable
	int reportTimeout = 30;//The timeout value of a DHTML report.
	boolean reportTimeoutEdit = false;//The timeout value of a DHTML report is changable.
	int[] featureCodes = {16, 17, 3, 19, 18, 4, 5, 6, 7, 8, 9, 20, 21, 22, 23, 24, 25, 26};
	int[] colIndexes = null;
	int[] groupRows = null;
	int[] detailRows = null;
	int[] totalRows = null;
	Hashtable paramTable = new Hashtable();
	boolean timeoutEnabled;
	boolean parseEnabled = true;
	int allFeatures = 1048575; //2^20-1
	Hashtable runtimeIdMap = new Hashtable();
	/**
	 * Both lists grow in the order reports are added, one entry per addReport call.
	 */
	Vector reportIds = new Vector();
	Vector runtimeIds = new Vector();
	boolean displayNameSortEnabled = true;
	int sortDisplayNameSortType = 0;
	int filterDisplayNameSortType = 0;
	int searchDisplayNameSortType = 0;
	boolean filterMenuAll = true;
	boolean filterMenuTopN = true;
	boolean filterMenuBottomN = true;
	boolean filterMenuMore = true;

	/**
	 * Plain table lookup; returns null when no report with this runtime ID is registered.
	 */
	public RptRuntimeInfo getRuntimeInfoByRuntimeId(String runtimeId) {
		RptRuntimeInfo rri = (RptRuntimeInfo) this.runtimeInfos.get(runtimeId);
		return rri;
	}

	public void setReportScroll(int x) {
		this.reportScroll = x;
		// Uses the int overload, so each open report gets setReportScroll(int) by reflection.
		setSessionReportsProperties("setReportScroll", x);
	}

	public int getReportScroll() {
		return this.reportScroll;
	}

	public RptRuntimeInfo getRuntimeInfoByReportId(String reportId) {
		// Rebuilds the key as userId, a hyphen and the report ID, e.g. user "u1" and report
		// "00007" give "u1-00007"; a runtime registered under any other key is not found here.
		String runtimeId = this.getUserId() + "-" + reportId;
		RptRuntimeInfo rri = (RptRuntimeInfo) this.runtimeInfos.get(runtimeId);
		return rri;
	}

	public void setReportNum(int reportNum) {
		this.reportNum = reportNum;
	}

	public void setTocGroupbyNameVisible(boolean visible) {
		tocGroupbyNameVisible = visible;
		// Like the other enable and visibility setters, this needs features to be non-null, so
		// setFeatures must have supplied a Properties first.
		this.features.setProperty("dhtml.toc.groupbyname", String.valueOf(visible));
		setSessionReportsProperties("setTocGroupbyNameVisible", visible);
	}

	public void setTocVisible(boolean visible) {
		tocVisible = visible;
		this.features.setProperty("dhtml.toc.default", String.valueOf(visible));
		setSessionReportsProperties("setTocVisible", visible);
	}

	public boolean isNavibarVisible() {
		return navibarVisible;
	}

	public RptRuntimeInfo getRptRuntimeInfo(String runtimeIdNoPrefix) {
		return (RptRuntimeInfo) (this.runtimeInfos.get(runtimeIdNoPrefix));
	}

	/**
	 * Only limits anything when maxReportsEnabled is true; then it compares the count of open
	 * reports with reportNum, e.g. reportNum 5 with 5 open gives true and with 4 open gives false.
	 * With the default reportNum of -1 and the limit enabled, the size is never below -1, so it
	 * always returns true.
	 */
	public boolean isExceedingMaxReports() {
		if (maxReportsEnabled) {
			int tem = runtimeInfos.size();
			if (tem < reportNum)
				return false;
			else
				return true;
		}
		else
			return false;
	}

	public void setShowMasterRpt(boolean showMasterRpt) {
		this.showMasterRpt = showMasterRpt;
		this.features.setProperty("dhtml.master.default",String.valueOf(showMasterRpt));
		this.setSessionReportsProperties("setShowMasterRpt", showMasterRpt);
	}

	/**
	 * The field is updated before the file is written, so an IOException from the write still
	 * leaves the new timeout stored while connect.html and the open reports keep the old one.
	 */
	public void setTimeout(int itimeout, String contextPath) throws IOException {
		this.timeout = itimeout;

		// Update connect.html
		File f = new File(userDir, "connect.html");
		PrintWriter out =
			new PrintWriter(new OutputStreamWriter(new FileOutputStream(f)));
		// contextPath is joined directly to each script name, so it must end with a separator:
		// "/app/" gives "/app/DHTML.js", while "/app" would give "/appDHTML.js". frameEnabled is
		// written inverted as the isNoFrame script variable.
		out.write(
			"<html>\n<head>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "DHTML.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "dmpage.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "connect.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "DHTMLapi.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "desgdlg.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "dragOverlayer.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "tree.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "util.js\"></script>"
				+ "<script language=JavaScript src=\""
				+ contextPath
				+ "xmlextras.js\"></script>"
				+ "<script language=javascript>isNoFrame="
				+ (frameEnabled ? "false" : "true")
				+ ";</script>");
		// Emits a meta refresh whose content is the timeout in seconds and the connect page URL,
		// e.g. timeout 300 and prefix "/u" give content "300,/u/connect.html".
		if (userAutoRefresh) {
			out.write("\n\t<meta http-equiv=\"refresh\" content=\"");
			out.write(Integer.toString(itimeout));
			out.write(',');
			out.write(this.urlPrefix);
			out.write('/');
			out.write("connect.html");
			out.write("\">");
		}
		out.write("\n\t<title>Connect Page</title>\n</head>\n");
		out.write("<body");
		out.write(" leftmargin=0 topmargin=10 marginwidth=0 marginheight=0 scroll=no>\n");
		out.write("</body></html>");
		out.close();
		// Each open report regenerates its own page with the same timeout and path, but only while
		// propagation to opened reports is on.
		if (applyToOpenedReports) {
			Enumeration rris = this.runtimeInfos.elements();
			while (rris.hasMoreElements()) {
				((RptRuntimeInfo) rris.nextElement()).setTimeout(
					itimeout,
					contextPath);
			}
		}
	}

	public int getTimeout() {
		return this.timeout;
	}

	/**
	 * Reads only the startup visibility defaults and the title; unlike setFeatures, it neither
	 * stores the Properties nor touches the enable flags. A null argument changes nothing, and a
	 * missing key leaves its field as it was.
	 */
	public void setDefaultValue(Properties properties){
		if(properties!=null){
			String str = null;
			str = (String) properties.get("dhtml.userbar.default");
			if(str!=null)
				userbarVisible = str.equalsIgnoreCase("true");
			str = (String) properties.get("dhtml.toc.default");
			if(str!=null)
				tocVisible = str.equalsIgnoreCase("true");
			str = (String) properties.get("dhtml.toolbar.default");
			if(str!=null)
				toolbarVisible = str.equalsIgnoreCase("true");
			str = (String) properties.get("dhtml.navibar.default");
			if(str!=null)
				navibarVisible = str.equalsIgnoreCase("true");
			str = (String) properties.get("dhtml.popup.default");
			if(str!=null){
				popupDefault = str.equalsIgnoreCase("true");
				// A popup that is not shown by default is recorded as hidden feature 104, and a
				// default of true removes that entry again.
				this.setFeatureHidden(!popupDefault,104);
			}
			str = (String) properties.get("dhtml.title");
			if(str!=null){
				title = str;
			}
		}
	}

	/**
	 * The setters from here on follow one pattern: set the field, write "true" or "false" under
	 * the matching dhtml key, then push the value to the open reports by method name, so a renamed
	 * RptRuntimeInfo setter would make the push fail silently.
	 */
	public void setTocEnabled(boolean enable) {
		tocEnabled = enable;
		features.setProperty("dhtml.toc", String.valueOf(enable));
		setSessionReportsProperties("setTocEnabled", enable);
	}

	public void setFilterEnabled(boolean enable) {
		filterEnabled = enable;
		features.setProperty("dhtml.filter", String.valueOf(enable));
		setSessionReportsProperties("setFilterEnabled", enable);
	}

	public void setSortEnabled(boolean enable) {
		sortEnabled = enable;
		features.setProperty("dhtml.sort", String.valueOf(enable));
		setSessionReportsProperties("setSortEnabled", enable);
	}

	public void setExportEnabled(boolean enable) {
		exportEnabled = enable;
		features.setProperty("dhtml.exportto", String.valueOf(enable));
		setSessionReportsProperties("setExportEnabled", enable);
	}

	public boolean isSearchEnabled() {
		return searchEnabled;
	}
	
	public void setUserbarEnabled(boolean enable){
		userbarEnabled = enable;
		features.setProperty("dhtml.userbar",String.valueOf(enable));
		setSessionReportsProperties("setUserbarEnabled", enable);
	}

	public boolean isTocEnabled() {
		return tocEnabled;
	}

	public boolean isFilterEnabled() {
		return filterEnabled;
	}

	public boolean isSortEnabled() {
		return sortEnabled;
	}

	public void setSaveEnabled(boolean enable) {
		saveEnabled = enable;
		features.setProperty("dhtml.save", String.valueOf(enable));
		setSessionReportsProperties("setSaveEnabled", enable);
	}

	public void setSaveResultEnabled(boolean enable) {
		saveResultEnabled = enable;
		features.setProperty("dhtml.saveresult", String.valueOf(enable));
		setSessionReportsProperties("setSaveResultEnabled", enable);
	}

	public boolean isExportEnabled() {
		return exportEnabled;
	}

	public void setPrintEnabled(boolean enable) {
		printEnabled = enable;
		features.setProperty("dhtml.print", String.valueOf(enable));
		setSessionReportsProperties("setPrintEnabled", enable);
	}

	public void setZoomEnabled(boolean enable) {
		zoomEnabled = enable;
		features.setProperty("dhtml.zoom", String.valueOf(enable));
		setSessionReportsProperties("setZoomEnabled", enable);
	}

	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	public boolean isSkinEnabled() {
		return skinEnabled;
	}

	public void setPopupMenuEnabled(boolean enable) {
		popupMenuEnabled = enable;
		features.setProperty("dhtml.popup", String.valueOf(enable));
		setSessionReportsProperties("setPopupMenuEnabled", enable);
	}

	public boolean isPopupMenuEnabled() {
		return popupMenuEnabled;
	}

	public boolean isDrillEnabled() {
		return drillEnabled;
	}

	public boolean isRefreshEnabled() {
		return refreshEnabled;
	}

	public void setUnredoEnabled(boolean enable){
		unredoEnabled = enable;
		features.setProperty("dhtml.unredo",String.valueOf(enable));
		setSessionReportsProperties("setUnredoEnabled", enable);
	}

	public boolean isNavEnabled() {
		return navEnabled;
	}

	public void setCreateEnabled(boolean enable){
		createEnabled = enable;
		features.setProperty("dhtml.create",String.valueOf(enable));
		setSessionReportsProperties("setCreateEnabled", enable);
	}

	public boolean isCreateEnabled(){
		return createEnabled;
	}

	public boolean isMenuEnabled() {
		return menuEnabled;
	}

	public void setToolbarEnabled(boolean enable){
		toolbarEnabled = enable;
		features.setProperty("dhtml.toolbar",String.valueOf(enable));
		setSessionReportsProperties("setToolbarEnabled", enable);
	}

	public boolean isFrameEnabled() {
		return frameEnabled;
	}

	public void setAdvanceUserEnabled(boolean enable) {
		advanceUserEnabled = enable;
		features.setProperty("dhtml.advanceuser", String.valueOf(enable));
		setSessionReportsProperties("setAdvanceUserEnabled", enable);
	}

	/**
	 * No features key is written here; the value only goes to the field and the open reports.
	 */
	public void setDisplayNameSortEnabled(boolean enable) {
		displayNameSortEnabled = enable;
		setSessionReportsProperties("setDisplayNameSortEnabled", enable);
	}

	/**
	 * Sort types are ints and go through the int overload of the propagation method.
	 */
	public void setSearchDisplayNameSortType(int searchDisplayNameSortType) {
		this.searchDisplayNameSortType = searchDisplayNameSortType;
		setSessionReportsProperties("setSearchDisplayNameSortType", searchDisplayNameSortType);
	}

	public int getSearchDisplayNameSortType() {
		return searchDisplayNameSortType;
	}

	public String getNewOpenedRuntimeId() {
		return newOpenedRuntimeId;
	}

	/**
	 * Finds the public RptRuntimeInfo method named methodStr that takes one boolean and invokes it
	 * on each open report. A missing method, an access error, or an exception thrown inside a
	 * report's setter is swallowed. An exception from one report ends the loop, so reports
	 * enumerated after it keep their old value.
	 */
	public void setSessionReportsProperties(String methodStr, boolean arg) {
		if (!applyToOpenedReports)
			return;
		try {
			Class c = Class.forName("jet.web.dhtml.RptRuntimeInfo");
			Class[] classes = new Class[1];
			classes[0] = boolean.class;
			// The parameter type must be the primitive boolean.class; a setter declared with a
			// Boolean parameter would not be found.
			Method m = c.getMethod(methodStr, classes);
			Object[] objects = new Object[1];
			objects[0] = new Boolean(arg);
			// With no open reports, the method is still looked up, but nothing is invoked.
			Enumeration rris = this.runtimeInfos.elements();
			while (rris.hasMoreElements()) {
				m.invoke((RptRuntimeInfo) rris.nextElement(), objects);
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * Same reflective walk as the boolean version, but it looks for a setter taking a primitive
	 * int and boxes the argument as an Integer.
	 */
	public void setSessionReportsProperties(String methodStr, int arg) {
		if (!applyToOpenedReports)
			return;
		try {
			Class c = Class.forName("jet.web.dhtml.RptRuntimeInfo");
			Class[] classes = new Class[1];
			classes[0] = int.class;
			Method m = c.getMethod(methodStr, classes);
			Object[] objects = new Object[1];
			objects[0] = new Integer(arg);
			Enumeration rris = this.runtimeInfos.elements();
			while (rris.hasMoreElements()) {
				m.invoke((RptRuntimeInfo) rris.nextElement(), objects);
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	public boolean isTocVisible() {
		return tocVisible;
	}

	public void setToolbarVisible(boolean visible){
		toolbarVisible = visible;
		features.setProperty("dhtml.toolbar.default",String.valueOf(visible));
		setSessionReportsProperties("setToolbarVisible", visible);
	}

	public void setUserbarVisible(boolean visible){
		userbarVisible = visible;
		features.setProperty("dhtml.userbar.default",String.valueOf(visible));
		setSessionReportsProperties("setUserbarVisible", visible);
	}

	public boolean isShowMasterRpt(){
		return showMasterRpt;
	}

	public boolean isTocGroupbyNameVisible(){
		return tocGroupbyNameVisible;
	}

	/**
	 * Only stores the throwable; nothing here reports or clears it.
	 */
	public void exportFault(Throwable e) {
		faults.push(e);
	}

	/**
	 * Enumerates the keys of the live table, so reports added or removed during the enumeration
	 * may or may not appear.
	 */
	public Enumeration getRuntimeIds() {
		return this.runtimeInfos.keys();
	}

	/**
	 * Marks the report timeout as edited; the value is only stored and is not pushed to open
	 * reports.
	 */
	public void setReportTimeout(int report_timeout){
		reportTimeoutEdit = true;
		reportTimeout = report_timeout;
	}

	public int getReportTimeout(){
		return reportTimeout;
	}

	public void setSortDisplayNameSortType(int displayNameSortType) {
		sortDisplayNameSortType = displayNameSortType;
		setSessionReportsProperties("setSortDisplayNameSortType", displayNameSortType);
	}

	public int getSortDisplayNameSortType() {
		return this.sortDisplayNameSortType;
	}

	public void setFilterDisplayNameSortType(int displayNameSortType) {
		filterDisplayNameSortType = displayNameSortType;
		setSessionReportsProperties("setFilterDisplayNameSortType", displayNameSortType);
	}

	public int getFilterDisplayNameSortType() {
		return this.filterDisplayNameSortType;
	}

	public boolean isUserbarEnabled() {
		return userbarEnabled;
	}

	public boolean isSaveEnabled() {
		return saveEnabled;
	}

	public boolean isSaveResultEnabled() {
		return saveResultEnabled;
	}

	public void setLockEnabled(boolean enable){
		lockEnabled = enable;
		features.setProperty("dhtml.lock",String.valueOf(enable));
		setSessionReportsProperties("setLockEnabled", enable);
	}

	public boolean isPrintEnabled() {
		return printEnabled;
	}

	public void setStyleEnabled(boolean enable){
		styleEnabled = enable;
		features.setProperty("dhtml.style",String.valueOf(enable));
		setSessionReportsProperties("setStyleEnabled", enable);
	}

	public void setResetEnabled(boolean enable){
		resetEnabled = enable;
		features.setProperty("dhtml.reset",String.valueOf(enable));
		setSessionReportsProperties("setResetEnabled", enable);
	}

	public boolean isUnredoEnabled(){
		return unredoEnabled;
	}

	public boolean isToolbarEnabled() {
		return toolbarEnabled;
	}

	public boolean isAdvanceUserEnabled() {
		return advanceUserEnabled;
	}

	public boolean isDisplayNameSortEnabled() {
		return displayNameSortEnabled;
	}

	/**
	 * Recursively removes a file or a directory tree, deleting children first because File.delete
	 * fails on a non-empty directory. Failures are ignored and nothing is returned, so a partly
	 * deleted tree can remain.
	 */
	public void deleteFile(String filename) {
		File f = new File(filename);
		if (f.isDirectory()) {
			File[] fs = f.listFiles();
			// listFiles returns null on an I/O error, in which case only the final delete is
			// attempted, and it fails if the directory still has entries.
			if (fs != null) {
				for (int i = fs.length; --i >= 0;)
					if (fs[i].isDirectory())
						deleteFile(fs[i].getPath());
					else
						fs[i].delete();
			}
		}
		f.delete();
	}

	/**
	 * Null is ignored, so the title can be replaced but never cleared through this method.
	 */
	public void setTitle(String ititle) {
		if (ititle != null) {
			this.title = ititle;
		}
	}

	public String getTitle() {
		return title;
	}

	public void exportRefreshed(int l) {}

	public boolean isToolbarVisible(){
		return toolbarVisible;
	}

	public boolean isUserbarVisible(){
		return userbarVisible;
	}

	/**
	 * logout.html goes into the base directory before any subfolder is added and is created only
	 * if it is absent. The per-user path is then built one level at a time, e.g. "/d", "s", "u1"
	 * give "/d/s/u1" on a system with '/' as separator. subFolder must be non-null, because its
	 * length is read.
	 */
	public UserInfo(String userDir, String userId, String subFolder, int browserType)
		throws RptServerException, IOException {
		this.runtimeInfos = new Hashtable();
		this.subFolder = subFolder;
		this.userId = userId;
		this.browserType = browserType;
		File f = new File(userDir, "logout.html");
		if (!f.exists()) {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f)));
			out.write("<html>\n<head>\n\t<title>Blank Page</title>\n</head>\n");
			out.write("<body>");
			out.write("\n<h1>Logged out!</h1>");
			out.write("</body></html>");
			out.close();
		}
		this.userDir = userDir;
		// An empty subFolder skips the middle level, so the user directory sits directly under the
		// base.
		if (this.subFolder.length() != 0) {
			this.userDir = this.userDir + File.separatorChar + this.subFolder;
		}
		f = new File(this.userDir);
		// mkdir creates only one level, so the base directory must already exist; a failure ends
		// construction with an IOException.
		if (!f.isDirectory())
			if (!f.mkdir()) {
				throw new IOException("Can not make directory " + userDir);
			}
		this.userDir = this.userDir + File.separatorChar + userId;
		f = new File(this.userDir);
		if (!f.isDirectory())
			if (!f.mkdir()) {
				throw new IOException("Can not make directory " + userDir);
			}
	}

	public void setNavibarVisible(boolean navibarVisible) {
		this.navibarVisible = navibarVisible;
		features.setProperty("dhtml.navibar.default",String.valueOf(navibarVisible));
		setSessionReportsProperties("setNavibarVisible", navibarVisible);
	}

	/**
	 * Deletes the whole per-user directory, including connect.html and anything else written
	 * there.
	 */
	void expire() {
		deleteFile(userDir);
	}

	public String getUserId() {
		return userId;
	}

	public RptRuntimeInfo addReport(String file, String reportInnerHtml,
		String baseUrl, String[] parameters, String oLapId) throws
		RptServerException, IOException {
			// Adding 100000 and dropping the leading digit zero-pads the counter to five digits:
			// count 0 gives "100000", then "00000", and count 7 gives "00007". From a count of
			// 900000 the sum has seven digits, so the ID becomes six digits long.
			String tem = String.valueOf(100000+reportCount);
			String reportId = tem.substring(1);
			String runtimeId = userId + "-" + reportId;
			reportCount++;
		RptRuntimeInfo rti =
			new RptRuntimeInfo(
				this,
				file,
				reportInnerHtml,
				reportId,
				parameters,
				oLapId,
				browserType);
		// The table key comes from the runtime itself, while runtimeIds below receives the locally
		// built userId-reportId string.
		runtimeInfos.put(rti.getRuntimeId(), rti);
		this.newOpenedRuntimeId = rti.getRuntimeId();
		reportIds.add(reportId);
		runtimeIds.add(runtimeId);
		return rti;
	}

	/**
	 * Stores the reference even when it is null or empty. A null or empty argument changes no
	 * flag, but a null one makes the later enable setters fail. Each key present sets its flag to
	 * true only for a case-insensitive "true"; any other text sets it to false, and absent keys
	 * leave flags unchanged.
	 */
	public void setFeatures(Properties p) {
		features = p;
		if (p != null && p.size() > 0) {
			String t = (String) p.get("dhtml.userbar");
			if (t != null)
				userbarEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.toc");
			if (t != null)
				tocEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.filter");
			if (t != null)
				filterEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.sort");
			if (t != null)
				sortEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.save");
			if (t != null)
				saveEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.saveresult");
			if (t != null)
				saveResultEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.lock");
			if (t != null)
				lockEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.exportto");
			if (t != null)
				exportEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.print");
			if (t != null)
				printEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.search");
			if (t != null)
				searchEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.style");
			if (t != null)
				styleEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.zoom");
			if (t != null)
				zoomEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.skin");
			if (t != null)
				skinEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.popup");
			if (t != null)
				popupMenuEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.drill");
			if (t != null)
				drillEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.refresh");
			if (t != null)
				refreshEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.reset");
			if (t != null)
				resetEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.unredo");
			if (t != null)
				unredoEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.nav");
			if (t != null)
				navEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.create");
			if (t != null)
				createEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.menubar");
			if (t != null)
				menuEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.toolbar");
			if(t != null)
				toolbarEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.userbar.default");
			if(t != null)
				userbarVisible = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.toc.default");
			if (t != null)
				tocVisible = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.toolbar.default");
			if (t != null)
				toolbarVisible = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.navibar.default");
			if (t != null)
				navibarVisible = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.popup.default");
			// Same popup handling as setDefaultValue: a default of false marks feature 104 hidden,
			// and true unhides it.
			if (t != null) {
				popupDefault = t.equalsIgnoreCase("true");
				this.setFeatureHidden(!popupDefault, 104);
			}
			t = (String) p.get("dhtml.master.default");
			if(t != null)
				showMasterRpt = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.frame");
			if (t != null)
				frameEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.simpleedit");
			if (t != null)
				simpleEditEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.advanceuser");
			if (t != null)
				advanceUserEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.toc.groupbyname");
			if (t != null)
				tocGroupbyNameVisible = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.title");
			if (t != null) {
				title = t;
			}
			t = (String) p.get("dhtml.locktimeout");
			// lockEnabled has already been read from this same Properties a few keys earlier, so
			// the lock timeout depends on this call's dhtml.lock value. A non-numeric value throws
			// NumberFormatException, which leaves all earlier keys applied and all later ones
			// unread.
			if (t != null && this.lockEnabled && HttpUtil.isSecure() == true)
				lockTimeout = Integer.parseInt(t);
			t = (String) p.get("dhtml.autorefresh");
			if (t != null)
				autoRefresh = t.equalsIgnoreCase("true");
			// Both numeric keys use Integer.parseInt with the same failure rule; reportNum only
			// matters to isExceedingMaxReports when the max_reports.edit key turns the limit on.
			t = (String) p.get("dhtml.report.timeout");
			if (t != null)
				reportTimeout = Integer.parseInt(t);
			t = (String) p.get("dhtml.report.timeout.edit");
			if (t != null)
				reportTimeoutEdit = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.report.max_reports");
			if (t != null)
				reportNum = Integer.parseInt(t);
			t = (String) p.get("dhtml.report.max_reports.edit");
			if (t != null)
				maxReportsEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.filtermenu.all");
			if (t != null)
				filterMenuAll = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.filtermenu.topn");
			if (t != null)
				filterMenuTopN = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.filtermenu.bottomn");
			if (t != null)
				filterMenuBottomN = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.filtermenu.more");
			if (t != null)
				filterMenuMore = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.save.sort");
			if (t != null)
				saveSortEnabled = t.equalsIgnoreCase("true");
			t = (String) p.get("dhtml.save.filter");
			if (t != null)
				saveFilterEnabled = t.equalsIgnoreCase("true");
		}
	}

	/**
	 * Each case is a single bit value from 1 to 262144. Only an exact match changes a field, so a
	 * combined value such as 3, or any unlisted value, does nothing. This path writes no features
	 * key and pushes nothing to open reports.
	 */
	public void setFeatures(int fid, boolean value) {
		switch (fid) {
			case 1 :
				userbarEnabled = value;
				break;
			case 2 :
				tocEnabled = value;
				break;
			case 4 :
				filterEnabled = value;
				break;
			case 8 :
				sortEnabled = value;
				break;
			case 16 :
				saveEnabled = value;
				break;
			case 32 :
				exportEnabled = value;
				break;
			case 64 :
				printEnabled = value;
				break;
			case 128 :
				searchEnabled = value;
				break;
			case 256 :
				styleEnabled = value;
				break;
			case 512 :
				zoomEnabled = value;
				break;
			case 1024 :
				skinEnabled = value;
				break;
			case 2048 :
				popupMenuEnabled = value;
				break;
			case 4096 :
				drillEnabled = value;
				break;
			case 8192 :
				refreshEnabled = value;
				break;
			case 16384 :
				resetEnabled = value;
				break;
			case 32768 :
				unredoEnabled = value;
				break;
			case 65536 :
				navEnabled = value;
				break;
			// These two bit values set the startup visibility of the toolbar and navigation bar,
			// not their enable flags.
			case 131072 :
				toolbarVisible = value;
				break;
			case 262144 :
				navibarVisible = value;
				break;
		}
	}

	/**
	 * Only gates later setter calls; turning it back on does not replay values skipped while it
	 * was off.
	 */
	public void setApplyToOpenedReports(boolean flag) {
		applyToOpenedReports = flag;
	}

	/**
	 * Takes the report ID from the caller instead of the counter, and leaves reportCount
	 * unchanged. Reusing an ID whose runtime key already exists replaces that entry in the table,
	 * while both lists gain another element.
	 */
	public RptRuntimeInfo addReport(String file, String innerHtml, String urlPrefix, String[] params, String oLapId, String reportId) throws RptServerException, IOException {
		RptRuntimeInfo rti = new RptRuntimeInfo(this, file, innerHtml, reportId, params, oLapId, browserType);
		runtimeInfos.put(rti.getRuntimeId(),rti);
		this.newOpenedRuntimeId =rti.getRuntimeId();
		reportIds.add(reportId);
		runtimeIds.add(rti.getRuntimeId());
		return rti;
	}

	/**
	 * Takes effect only the next time setTimeout rewrites connect.html.
	 */
	public void setUserAutoRefresh(boolean refresh) {
		userAutoRefresh = refresh;
	}

	public boolean getUserAutoRefresh() {
		return userAutoRefresh;
	}

	/**
	 * The contains checks keep each feature ID in the list at most once, and hiding or unhiding an
	 * ID already in that state does nothing.
	 */
	void setFeatureHidden(boolean hidden, int fid) {
		if (hidden) {
			if (!hiddenFeatures.contains(fid))
				hiddenFeatures.addElement(fid);
		} else {
			if (hiddenFeatures.contains(fid))
				hiddenFeatures.removeElement(fid);
		}
	}

	public boolean isLockEnabled() {
		return lockEnabled;
	}

	public void setSearchEnabled(boolean enable) {
		searchEnabled = enable;
		features.setProperty("dhtml.search", String.valueOf(enable));
		setSessionReportsProperties("setSearchEnabled", enable);
	}

	public boolean isStyleEnabled() {
		return styleEnabled;
	}

	public void setSkinEnabled(boolean enable) {
		skinEnabled = enable;
		features.setProperty("dhtml.skin", String.valueOf(enable));
		setSessionReportsProperties("setSkinEnabled", enable);
	}

	public void setDrillEnabled(boolean enable) {
		drillEnabled = enable;
		features.setProperty("dhtml.drill", String.valueOf(enable));
		setSessionReportsProperties("setDrillEnabled", enable);
	}

	public void setRefreshEnabled(boolean enable) {
		refreshEnabled = enable;
		features.setProperty("dhtml.refresh", String.valueOf(enable));
		setSessionReportsProperties("setRefreshEnabled", enable);
	}

	public boolean isResetEnabled(){
		return resetEnabled;
	}

	public void setNavEnabled(boolean enable) {
		navEnabled = enable;
		features.setProperty("dhtml.nav", String.valueOf(enable));
		setSessionReportsProperties("setNavEnabled", enable);
	}

	public void setMenuEnabled(boolean enable){
		menuEnabled = enable;
		features.setProperty("dhtml.menubar", String.valueOf(enable));
		setSessionReportsProperties("setMenuEnabled", enable);
	}

	/**
	 * frameEnabled is also read by setTimeout when it writes isNoFrame, so connect.html reflects
	 * this change only after the next setTimeout call.
	 */
	public void setFrameEnabled(boolean enable) {
		frameEnabled = enable;
		features.setProperty("dhtml.frame", String.valueOf(enable));
		setSessionReportsProperties("setFrameEnabled", enable);
	}
}
