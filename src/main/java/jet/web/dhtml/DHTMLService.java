package jet.web.dhtml;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import jet.Env;
import jet.ReportEnv;
import jet.bean.JREngine;
import jet.bean.ResultExport;
import jet.connect.DbBuffer;
import jet.controls.JetObject;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;
import jet.datastream.DSField;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.groupengine.Group;
import jet.groupengine.GroupModel;
import jet.groupengine.MidGroup;
import jet.jetc.LoaderNoCache;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptFilter;
import jet.report.JetRptFilterContainer;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSort;
import jet.report.JetRptSortContainer;
import jet.report.JetRptVirtualNode;
import jet.report.ide.rptwizard.LayoutAnalyser;
import jet.report.style.StyleManager;
import jet.rptengine.JCommunicator;
import jet.server.ServerEnv;
import jet.server.api.Authenticator;
import jet.server.api.Permissions;
import jet.server.api.ResourceManager;
import jet.server.api.RptServerException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.UserSession;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.util.DHTMLDataEngine;
import jet.util.FilterInfo;
import jet.util.SortInfo;
import util.IntStack;

/**
 * The DHTML report service: one per process (getDHtmlAPI). It keeps a UserInfo per user session
 * (userInfos, by session id) and through it the runtime of each report opened
 * (RptRuntimeInfo, by runtime id "<session id>-<nnnnn>", whose files live in
 * <work folder>/<session id>/<runtime id>). dispatch answers the requests of the report pages:
 * the op parameter names the operation (DHTMLConstant), and the answer is written by the
 * package's writers (Operation, DHtmlTool, ExportReport, RptCssWriter) after the runtime's state
 * has been changed as the operation asks.
 */
public class DHTMLService implements DHtmlAPI {

	/** Encodings a result can be exported in: display name, Java charset. */
	public static String[][] supportedEncodings = {
		{ "Unicode (UTF-8)", "UTF-8" },
		{ "Western European (ISO-8859-1)", "ISO-8859-1" },
		{ "Western European (Windows-1252)", "windows-1252" },
		{ "Central European (ISO-8859-2)", "ISO-8859-2" },
		{ "Cyrillic (ISO-8859-5)", "ISO-8859-5" },
		{ "Greek (ISO-8859-7)", "ISO-8859-7" },
		{ "Japanese (Shift_JIS)", "Shift_JIS" },
		{ "Japanese (EUC-JP)", "EUC-JP" },
		{ "Korean (EUC-KR)", "EUC-KR" },
		{ "Chinese Simplified (GB2312)", "GB2312" },
		{ "Chinese Traditional (Big5)", "Big5" }
	};

	private static DHTMLService service;

	/** The service of this process, made on first use. */
	public static synchronized DHtmlAPI getDHtmlAPI() throws IOException {
		// Synchronized, so concurrent first calls make one service. If the constructor throws,
		// service stays null and the next call tries again.
		if (service == null)
			service = new DHTMLService();
		return service;
	}

	/** Session id to the UserInfo of that session. */
	Hashtable userInfos = new Hashtable();

	DHtmlTool tool;
	ExportReport exportReport;
	Operation operation;
	DHTMLConfig config;
	MemoryManager memoryManager;
	DHTMLDispatcher dispatcher;
	/**
	 * Built during field initialization, before the constructor body has set config, tool,
	 * operation and the rest.
	 */
	DesignActions design = new DesignActions(this);

	/** The preference defaults of new users: the dhtml.* settings of bin/dhtml.properties, and what the setters here change. */
	private Properties defaults = new Properties();
	/** The user preference manager, and the one of the DHTML preferences; both the same at first. */
	UserPreferenceManager preferenceManager;
	/**
	 * Starts as the same object as preferenceManager. New users' preferences are read through this
	 * one, so setUserDHTMLPreferenceManager decides them.
	 */
	UserPreferenceManager userManager;
	private ResourceManager resourceManager;

	/** Whether the help-topic map is there (help.<topic>=<file> settings), and the map. */
	boolean enabled;
	/**
	 * Never null; a topic not listed answers the help index.
	 */
	HelpTopics hyperlink;

	private String mainPage = "/dhtmljsp/main.html";
	private String errorPage = "/dhtmljsp/errorpage.html";
	private String uri;
	private String hostName;
	private String userAgent;
	private String contextPath = "";
	private String title = "DHTML Report";
	private String path;
	private String imagePath;
	private String helpImagePath;
	private String jsCssPath;
	/** The style library (<report home>/template) and its style groups. */
	private StyleManager styleManager = new StyleManager(1);
	/**
	 * Field initializers run in textual order, so styleManager exists before getGroupNames is
	 * called. setStyle may replace this list later.
	 */
	private String[] styles = styleManager.getGroupNames();
	/** The skins' names, the default skin ("Default", the client files themselves) first, and their folders. */
	private Vector skinNames = new Vector();
	/**
	 * Skin name to folder path; the names shown in order are kept in skinNames.
	 */
	private Hashtable skins = new Hashtable();
	private boolean ignoreServerSetting;
	private boolean debug;
	private boolean autoRefresh;

	DHTMLService() throws IOException {
		// The order matters: tool needs this service, exportReport needs tool, and operation needs
		// both.
		config = new DHTMLConfig();
		memoryManager = new MemoryManager();
		tool = new DHtmlTool(this);
		exportReport = new ExportReport(tool);
		operation = new Operation(tool, exportReport, new RptCssWriter());
		Properties settings = readSettings();
		Properties topics = new Properties();
		// Only three prefixes are read; any other key in the file is ignored.
		for (Enumeration e = settings.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			// dhtml.* keys are kept whole, e.g. dhtml.toc=false stays under dhtml.toc as a new
			// user's default.
			if (key.startsWith("dhtml."))
				defaults.setProperty(key, settings.getProperty(key));
			else if (key.startsWith("help."))
				topics.setProperty(key.substring("help.".length()), settings.getProperty(key));
			else if (key.startsWith("skin."))
				skins.put(key.substring("skin.".length()), new File(Env.homePath, settings.getProperty(key)).getPath());
		}
		// Help is enabled only when at least one help.* setting was found.
		enabled = topics.size() > 0;
		hyperlink = new HelpTopics(topics);
		preferenceManager = new UserPreferenceManager(defaults);
		userManager = preferenceManager;
		// The HTTP report server must already exist when the service is first made.
		resourceManager = HttpUtil.getHttpRptServer().getResourceManager();
		dispatcher = new DHTMLDispatcher(this);
		// Default goes first so that it is skin index 0; changeSkin gives index 0 an empty prefix.
		skinNames.addElement("Default");
		// A copy is enumerated because the loop removes failed skins from skins. Skins after
		// Default follow Hashtable order, not the file's order.
		for (Enumeration e = new Hashtable(skins).keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			try {
				setSkins(name, (String) skins.get(name));
			} catch (IOException ex) {
				// A skin whose folder is missing is dropped and logged; the service still starts.
				skins.remove(name);
				ServiceLogger.logError(ex);
			}
		}
	}

	/** bin/dhtml.properties of the web application's folder (also read by DHTMLConfig for the queue). */
	private static Properties readSettings() throws IOException {
		Properties p = new Properties();
		// For example <home>/bin/dhtml.properties. A missing file gives empty settings: built-in
		// defaults, no help map, no extra skins.
		File f = new File(Env.homePath + File.separator + "bin", "dhtml.properties");
		if (f.isFile()) {
			InputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		}
		return p;
	}

	/** The help file of each help topic (DHTMLConstant H*), from help.<topic>=<file> settings. */
	static class HelpTopics {
		private Properties topics;

		HelpTopics(Properties topics) {
			this.topics = topics;
		}

		/** The file of the topic, below the help folder's language folder; the help index for a topic not listed. */
		String getFilename(String helpIndex) {
			// Only the topic's file name is looked up; the folder around it is the caller's.
			return topics.getProperty(helpIndex, "index.html");
		}
	}

	// ------------------------------------------------------------------ users and runtimes

	/** The runtime of the id "<session id>-<nnnnn>", or null. */
	RptRuntimeInfo getRuntimeInfoByRuntimeId(String runtimeId) {
		// The session id is the text before the first '-', e.g. "ABC-00003" is looked up under
		// "ABC". A session id must therefore hold no '-' for its runtimes to be found.
		if (runtimeId == null || runtimeId.indexOf('-') < 0)
			return null;
		UserInfo ui = (UserInfo) userInfos.get(runtimeId.substring(0, runtimeId.indexOf('-')));
		return ui == null ? null : ui.getRuntimeInfoByRuntimeId(runtimeId);
	}

	/**
	 * Sets the value a parameter's dialog starts with: the value the user gave the parameter
	 * last (kept by the user's UserInfo), or else its default.
	 */
	void setParamDefault(RptRuntimeInfo info, String subFolder, String name, Object defaultValue, Hashtable paramValues,
			ParamDesc desc) {
		// The user's paramTable holds the last value runEngine applied for each parameter name,
		// across all of that user's runtimes.
		Object value = info.getUserInfo().paramTable.get(name);
		if (value == null)
			value = defaultValue;
		// Hashtable cannot hold null values, so a parameter with neither a remembered value nor a
		// default is removed instead.
		if (value != null)
			paramValues.put(name, value);
		else
			paramValues.remove(name);
	}

	/** The folder of the users' work files. */
	private static File getWorkFolder() {
		File f = new File(ServerEnv.getWorkFolder(), "dhtml");
		// Called on every new UserInfo; mkdirs does nothing for a folder already there, and its
		// result is not checked.
		f.mkdirs();
		return f;
	}

	/** Whether the session has a UserInfo, that is, a report was opened in it and it has not expired. */
	public boolean checkUser(String userId) {
		return userInfos.get(userId) != null;
	}

	/**
	 * Makes the UserInfo of the session (sessionId) of the user (the user's name) unless it is
	 * there, and has the session tell this service when it expires. 0: done; EXCEEDUSER is never
	 * answered, there being no limit on users.
	 */
	public synchronized int checkUser(String sessionId, String userName) throws RptServerException, IOException {
		// Synchronized so that two first requests of one session make only one UserInfo.
		if (userInfos.get(sessionId) == null) {
			// The browser type comes from the user agent last passed to setUserAgent, which is
			// shared by the whole service.
			UserInfo ui = new UserInfo(getWorkFolder().getPath(), sessionId, "", browserType(userAgent));
			// Preferences come from userManager, the DHTML preference manager, not from
			// preferenceManager.
			Properties features = userManager.getUserPreference(userName);
			ui.setFeatures(features);
			ui.setDefaultValue(features);
			ui.setTitle(title);
			// For example, context path "/jrs" and session "ABC" give "/jrs/DHTML/ABC".
			ui.urlPrefix = contextPath + "/DHTML/" + sessionId;
			// Stored only after its preferences are set, so a failure above leaves no UserInfo
			// behind.
			userInfos.put(sessionId, ui);
			// Registered once per new UserInfo, so a session calls expire once, with its own id.
			addExpiryListener(sessionId);
		}
		return OK;
	}

	/** Has the session of the id call expire(id) when it expires. */
	public void addExpiryListener(String id) {
		UserSession us = HttpUtil.getHttpRptServer().getHttpUserSessionManager().getUserSession(id);
		// Without a session, nothing is registered; the UserInfo then ends only through expire(id)
		// or destroy.
		if (us != null)
			us.addExpiryListener(dispatcher);
	}

	/**
	 * Ends what the service keeps for the id: for a session id, the user's UserInfo and its
	 * folder with every runtime's files; for a runtime id, that runtime.
	 */
	public synchronized void expire(String id) {
		// The id is tried as a session id first. Runtime ids are not keys of userInfos, so they
		// fall through to the runtime lookup.
		UserInfo ui = (UserInfo) userInfos.remove(id);
		if (ui != null) {
			// Each runtime's engine and catalog are let go before the list is cleared and the
			// user's folder removed.
			for (Enumeration e = ui.runtimeInfos.elements(); e.hasMoreElements();)
				release((RptRuntimeInfo) e.nextElement());
			ui.runtimeInfos.clear();
			ui.expire();
			return;
		}
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(id);
		if (rti != null)
			closeRuntime(rti);
	}

	/** Lets go of the runtime's engine, editors and catalog. */
	private void release(RptRuntimeInfo rti) {
		// catKey is set once openRuntime has registered the catalog; a runtime that failed before
		// that is not deregistered.
		if (rti.catKey != null)
			memoryManager.deregister(rti);
		// The engine is missing when opening failed before it was made.
		if (rti.htmlInfo != null && rti.htmlInfo.engine != null)
			rti.htmlInfo.engine.exit();
		rti.resetEditors();
	}

	/** Ends the runtime: its state, its files, and its place in its user's list. */
	private void closeRuntime(RptRuntimeInfo rti) {
		// Read before release, while the runtime still points at its user.
		UserInfo ui = rti.getUserInfo();
		release(rti);
		ui.runtimeInfos.remove(rti.getRuntimeId());
		ui.runtimeIds.remove(rti.getRuntimeId());
		// Files are deleted last, after the engine has exited.
		APIUtil.deleteDirectory(rti.runtimeDir);
	}

	public void closeDHTMLReport(String reptId, String rtId) throws RptServerException, IOException {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(rtId);
		if (rti != null)
			closeRuntime(rti);
	}

	public int getOpenedReports(String userId) {
		UserInfo ui = (UserInfo) userInfos.get(userId);
		return ui == null ? 0 : ui.runtimeInfos.size();
	}

	public List getReportsId(String userId) {
		UserInfo ui = (UserInfo) userInfos.get(userId);
		// A copy, so callers cannot change the user's own list.
		return ui == null ? new ArrayList() : new ArrayList(ui.reportIds);
	}

	public List getRuntimesId(String userId) {
		UserInfo ui = (UserInfo) userInfos.get(userId);
		return ui == null ? new ArrayList() : new ArrayList(ui.runtimeIds);
	}

	/** The user's runtimes of the report (its resource path) whose pages are in the encoding (any, for null). */
	public List getRuntimesId(String userId, String reportId, String enc) {
		List list = new ArrayList();
		UserInfo ui = (UserInfo) userInfos.get(userId);
		if (ui == null)
			return list;
		for (Enumeration e = ui.runtimeInfos.elements(); e.hasMoreElements();) {
			RptRuntimeInfo rti = (RptRuntimeInfo) e.nextElement();
			// A runtime showing a detail report still matches, since openDetail copies groupKey
			// from the main report.
			if (reportId != null && !reportId.equals(rti.htmlInfo.groupKey))
				continue;
			// Encodings are compared ignoring case, e.g. "utf-8" matches "UTF-8".
			if (enc != null && !enc.equalsIgnoreCase(rti.htmlInfo.fileEncoding))
				continue;
			list.add(rti.getRuntimeId());
		}
		return list;
	}

	public String getNewOpenedRuntimeId(String id) {
		UserInfo ui = (UserInfo) userInfos.get(id);
		return ui == null ? null : ui.getNewOpenedRuntimeId();
	}

	/** Whether the runtime shows a detail report, not the report opened. */
	public boolean isDetailReport(String userId) {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(userId);
		// infoList holds the main report at index 0 and detail reports after it.
		return rti != null && rti.infoList.indexOf(rti.htmlInfo) > 0;
	}

	public boolean isFirstDetail(String rptId) {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(rptId);
		return rti != null && rti.getDetailIndex() == rti.getFirstDetailIndex();
	}

	public boolean isLastDetail(String rptId) {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(rptId);
		return rti != null && rti.getDetailIndex() == rti.getLastDetailIndex();
	}

	// ------------------------------------------------------------------ opening a report

	/**
	 * Opens the report of the parameters (APIConst.TAG_CATALOG and TAG_REPORT: resource paths of
	 * the report folder) for the session (uri): loads the catalog and the report, runs the report
	 * with the parameters' values for its parameters, and makes the runtime that shows it.
	 * Answers the runtime id, or "isExceedingMaxReports" when the user has opened as many reports
	 * as the user may.
	 */
	public String initMainPage(String uri, Hashtable params) throws IOException, RptServerException {
		// checkUser(sessionId, userName) must have run first for this session.
		UserInfo ui = (UserInfo) userInfos.get(uri);
		if (ui == null)
			throw new RptServerException("No user session " + uri);
		// The limit is checked before anything is loaded, so a refused open costs nothing.
		if (ui.isExceedingMaxReports())
			return "isExceedingMaxReports";
		UserSession us = HttpUtil.getHttpRptServer().getHttpUserSessionManager().getUserSession(uri);
		// Without a user session, the session id stands in as the user name for the resource
		// lookups.
		String user = us == null ? uri : us.getUserID();
		String catalogPath = (String) params.get(APIConst.TAG_CATALOG);
		String reportPath = (String) params.get(APIConst.TAG_REPORT);
		// jrs.file is accepted when TAG_REPORT is absent.
		if (reportPath == null)
			reportPath = (String) params.get("jrs.file");
		if (catalogPath == null || reportPath == null)
			throw new RptServerException("No catalog or no report: " + catalogPath + ", " + reportPath);
		// Both paths are resolved through the resource manager on behalf of the user.
		String catalogFile = resourceManager.getRealPathOfNode(user, catalogPath);
		String reportFile = resourceManager.getRealPathOfNode(user, reportPath);

		JetUUniverse universe;
		JetRptReportPanel report;
		try {
			File cf = new File(catalogFile);
			// The catalog's folder and file name are passed separately.
			universe = JetUUniverse.LoadNoCache(cf.getParent(), cf.getName());
			JetObject obj = new LoaderNoCache(reportFile).load();
			if (!(obj instanceof JetRptReportPanel))
				throw new RptServerException(reportPath + " is not a report");
			report = (JetRptReportPanel) obj;
		} catch (RptServerException e) {
			// Rethrown as it is, so the "not a report" message is not wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new RptServerException(e);
		}
		JetRptDataSource ds = report.getDataSource();
		if (ds != null) {
			// The data source is bound to the catalog before its mapping fields are added from it.
			ds.setUniverse(universe);
			try {
				ds.addMappngFldsToDS();
			} catch (Exception e) {
				throw new RptServerException(e);
			}
		}

		// The last path segment, e.g. "/reports/sales.cls" gives "sales.cls".
		String name = reportPath.substring(reportPath.lastIndexOf('/') + 1);
		// The skins are copied as they are now; skins added later do not reach this runtime.
		String[] skinList = new String[skinNames.size()];
		skinNames.copyInto(skinList);
		// The runtime is in the user's lists from here on, so every failure below must
		// closeRuntime it. Errors other than these three exception kinds are not caught.
		RptRuntimeInfo rti = ui.addReport(reportFile, name, (String) params.get("URI"), skinList, "");
		try {
			openRuntime(rti, ui, user, universe, report, catalogPath, catalogFile, reportPath, reportFile, name, params);
		} catch (RptServerException e) {
			closeRuntime(rti);
			throw e;
		} catch (IOException e) {
			closeRuntime(rti);
			throw e;
		} catch (RuntimeException e) {
			closeRuntime(rti);
			throw e;
		}
		return rti.getRuntimeId();
	}

	/** Sets the new runtime up to show the report, and runs the report. */
	private void openRuntime(RptRuntimeInfo rti, UserInfo ui, String user, JetUUniverse universe, JetRptReportPanel report,
			String catalogPath, String catalogFile, String reportPath, String reportFile, String name, Hashtable params)
			throws IOException, RptServerException {
		rti.universe = universe;
		rti.catalogPath = catalogPath;
		rti.catalogRealPath = catalogFile;
		// Prepared before register, which needs the catalog ready.
		rti.prepareCatalog();
		memoryManager.register(rti);
		rti.reportName = name;
		rti.customTitle = catalogPath;
		rti.userName = user;
		rti.contextPath = contextPath;
		// ".cls" is cut from the title: "sales.cls" gives "sales".
		rti.setTitle(name.endsWith(".cls") ? name.substring(0, name.length() - 4) : name);
		rti.setDuration(params);
		DHtmlInfo hi = rti.htmlInfo;
		hi.reportPanel = report;
		hi.groupReportPanel = report;
		hi.groupKey = reportPath;
		hi.realPath = reportFile;
		// basePath always ends with a separator, e.g. "/work/reports/".
		hi.basePath = new File(reportFile).getParent() + File.separator;
		hi.sourceName = rti.getTitle();
		rti.setDHtmlInfo(hi);
		try {
			// Keys the report's objects for the page, before the engine is made.
			new LoadReport().catchObj(report, rti);
		} catch (jet.jetc.ReadFailureException e) {
			throw new RptServerException(e);
		}
		// Reads the registered catalog through memoryManager, so it must come after register.
		DHTMLGroupToolkit.initGroupSortDisName(rti, memoryManager);

		JREngine engine = new JREngine(ReportEnv.getuid(), ReportEnv.gp(), "DHTML", false);
		engine.setUnvAndRpt(universe, report);
		hi.engine = engine;
		Vector descs = engine.getReportParams();
		int n = descs == null ? 0 : descs.size();
		hi.paramDescs = new ParamDesc[n];
		for (int i = 0; i < n; i++) {
			ParamDesc desc = (ParamDesc) descs.elementAt(i);
			hi.paramDescs[i] = desc;
			// The remembered value or the default is set first; a value given in the request then
			// overrides it.
			setParamDefault(rti, ui.subFolder, desc.getName(), desc.getValue(), hi.paramValues, desc);
			String given = (String) params.get(desc.getName());
			if (given != null)
				hi.paramValues.put(desc.getName(), given);
		}
		// The report counts as having parameters even when every one already has a value.
		rti.hasParams = n > 0;
		// Must run before the column names below are read, because they come from the resultBuffer
		// this run sets.
		runEngine(rti);
		// The columns of the records the run read (the sort panel's names).
		String[] names = new DHTMLDataEngine().getColumnNames(hi.resultBuffer);
		rti.setNames(names, names);
		// The report's columns, as the sort, filter and search lists offer them; a report whose
		// fields cannot be listed is still shown, with none.
		String[] columns = null;
		try {
			columns = rti.getDisplayFieldNames();
		} catch (RuntimeException e) {
			ServiceLogger.logError(e);
		}
		rti.setCaptions(columns == null ? new String[0] : columns);
		// The columns as the sort and filter panels list them: in the report's order, or by name.
		rti.defaultColumns = rti.fallbackItems = rti.htmlInfo.columnNames;
		rti.columnChoices = rti.sortStrings((String[]) rti.htmlInfo.columnNames.clone(), rti.getSortDisplayNameSortType());
		rti.allItems = rti.sortStrings((String[]) rti.htmlInfo.columnNames.clone(), rti.getFilterDisplayNameSortType());
		// The style groups the report can be shown in (the style box and menu, getCurStyle).
		rti.columnNames = styles;
		rti.refreshSortColumns();
		// A timeout of zero or less is passed as 0.
		rti.setTimeout(ui.getTimeout() > 0 ? ui.getTimeout() : 0, HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp") + "/js/");
	}

	/**
	 * Runs the runtime's report with the parameter values the runtime holds, and shows the first
	 * page of the result.
	 */
	void runEngine(RptRuntimeInfo rti) throws RptServerException {
		DHtmlInfo hi = rti.htmlInfo;
		Vector params = new Vector();
		// A null paramDescs counts as no parameters.
		for (int i = 0; hi.paramDescs != null && i < hi.paramDescs.length; i++) {
			ParamDesc desc = hi.paramDescs[i];
			Object value = hi.paramValues.get(desc.getName());
			if (value != null) {
				try {
					// The text is parsed in the runtime's locale. A value that does not parse
					// stops the request here, before the engine runs.
					desc.setValue(value.toString(), rti.locale);
				} catch (InvalidParameterException e) {
					throw new RptServerException(e);
				}
				// Remembered for this user's later opens (setParamDefault).
				rti.getUserInfo().paramTable.put(desc.getName(), value);
			}
			// Every parameter is passed, including those without a value here; those carry their
			// own desc's value.
			params.addElement(desc);
		}
		// The current universe is static. This run's catalog is set for the run and put back in
		// finally, even when the run throws.
		JetUUniverse old = JetUUniverse.GetCurrentUniverse();
		JetUUniverse.setUniverse(rti.universe);
		try {
			hi.engine.runReport(hi.reportPanel, params);
		} finally {
			JetUUniverse.setUniverse(old);
		}
		// Status is compared with OK ignoring case. A failure carries the engine's own throwable
		// when there is one.
		if (!JREngine.OK.equalsIgnoreCase(hi.engine.getStatus())) {
			Throwable t = hi.engine.getThrowable();
			throw t == null ? new RptServerException("The report did not run") : new RptServerException(t);
		}
		JCommunicator comm = hi.engine.getJCommunicator();
		rti.setCommunicator(comm);
		// The buffer and root group are set before drillNames, which reads the group tree.
		hi.resultBuffer = hi.engine.getBuffer();
		hi.initGroup(comm.getRootGroup());
		drillNames(rti);
		rti.setDstoc(comm.getTOC());
		rti.setPageTotal(rti.getTotalPages());
		if (rti.getDstocTarget() == null)
			rti.setTocEnabled(false);
		// Every run starts again at page 1.
		rti.setPageNumber(1);
		rti.paramsApplied = true;
		rti.isEngineFinished = true;
		rti.htmlInfo.pageInfo.needPrepare();
	}

	// ------------------------------------------------------------------ pages and files

	public char[] mainPage(String uri) throws IOException, RptServerException {
		RptRuntimeInfo rti = runtime(uri);
		return tool.getChars(tool.getMainPage(rti));
	}

	public void mainPage(String userID, PrintWriter out) throws IOException, RptServerException {
		out.write(mainPage(userID));
		out.flush();
	}

	/** Opens the report of the parameters for the session (uri) and gives its main page. */
	public char[] welcomePage(String uri, Hashtable params) throws IOException, RptServerException {
		String rptId = initMainPage(uri, params);
		// initMainPage answers either a runtime id or the marker "isExceedingMaxReports". The
		// marker names no runtime, so it is returned as the page itself.
		if (getRuntimeInfoByRuntimeId(rptId) == null)
			return rptId.toCharArray();
		return mainPage(rptId);
	}

	public void welcomePage(String userID, PrintWriter out, Hashtable params) throws IOException, RptServerException {
		out.write(welcomePage(userID, params));
		out.flush();
	}

	private RptRuntimeInfo runtime(String id) throws RptServerException {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(id);
		if (rti == null)
			throw new RptServerException("No report " + id);
		return rti;
	}

	/** The CSS of the runtime's report objects. */
	public char[] publishRptCss(String uri) throws IOException {
		CharArrayWriter w = new CharArrayWriter();
		PrintWriter out = new PrintWriter(w);
		publishRptCss(uri, out);
		out.flush();
		return w.toCharArray();
	}

	public void publishRptCss(String fileName, PrintWriter out) throws IOException {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(fileName);
		if (rti != null)
			operation.cssWriter.publish(out, rti);
		out.flush();
	}

	/** The CSS of the runtime's page last written (its links' styles). */
	public void publishDynamicCss(String name, PrintWriter out) throws IOException {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(name);
		if (rti != null && rti.htmlInfo.cssBuffer != null)
			out.write(rti.htmlInfo.cssBuffer.toString());
		out.flush();
	}

	/** The runtime's connect page. */
	public void publishConnect(String name, OutputStream out) throws IOException {
		out.write(copyOctet(name, "connect.html"));
		out.flush();
	}

	/**
	 * The runtime's file of the path (its last part names a file of the runtime's folder), as
	 * text. The dynamic CSS of the page is made when asked for, having no file.
	 */
	public char[] copyText(String txt, String charset) throws IOException {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(txt);
		// The parameter named charset holds the file path here; only its last segment is used.
		String name = charset.substring(charset.lastIndexOf('/') + 1);
		// dynamic0.css and dynamic1.css have no file; they are written from cssBuffer.
		if (rti != null && (name.endsWith("dynamic0.css") || name.endsWith("dynamic1.css"))) {
			CharArrayWriter w = new CharArrayWriter();
			PrintWriter out = new PrintWriter(w);
			publishDynamicCss(txt, out);
			return w.toCharArray();
		}
		// Read in the runtime's page encoding, which is UTF-8 when none is set.
		Reader in = new InputStreamReader(new FileInputStream(runtimeFile(txt, charset)), getUserEncoding(txt));
		try {
			CharArrayWriter w = new CharArrayWriter();
			char[] b = new char[4096];
			// Stops when read returns -1 at the end of the stream.
			for (int k; (k = in.read(b)) > 0;)
				w.write(b, 0, k);
			return w.toCharArray();
		} finally {
			in.close();
		}
	}

	public void copyText(String text, PrintWriter out, String url) throws IOException {
		out.write(copyText(text, url));
		out.flush();
	}

	/** The runtime's file of the path, as bytes. */
	public byte[] copyOctet(String resPath, String encoding) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyOctet(resPath, out, encoding);
		return out.toByteArray();
	}

	public void copyOctet(String octetFileName, OutputStream out, String filePath) throws IOException {
		copyOctet(openOctet(octetFileName, filePath), out);
	}

	public InputStream openOctet(String octetFileName, String filePath) throws IOException {
		return new FileInputStream(runtimeFile(octetFileName, filePath));
	}

	public void copyOctet(InputStream reader, OutputStream out) throws IOException {
		try {
			byte[] b = new byte[8192];
			for (int k; (k = reader.read(b)) > 0;)
				out.write(b, 0, k);
		} finally {
			reader.close();
		}
	}

	/** The file of the runtime's folder the last part of the path names. */
	private File runtimeFile(String runtimeId, String path) throws IOException {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(runtimeId);
		if (rti == null)
			throw new IOException("No report " + runtimeId);
		String name = path.substring(path.lastIndexOf('/') + 1);
		// Only the last segment is kept. Empty names, ".." and names with a backslash are refused,
		// so a file is looked up only directly in runtimeDir. For example "x/y/page1.html" gives
		// page1.html.
		if (name.length() == 0 || name.equals("..") || name.indexOf('\\') >= 0)
			throw new IOException("No file " + path);
		return new File(rti.runtimeDir, name);
	}

	public byte[] copyRstFile(String resPath) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// resPath is a file system path, read as given.
		copyOctet(new FileInputStream(resPath), out);
		return out.toByteArray();
	}

	/** Copies the runtime's result file. */
	public void copyRstFile(String str, OutputStream out) throws IOException {
		String file = getRSTRemoteFullPath(str);
		if (file == null)
			throw new IOException("No result of " + str);
		copyOctet(new FileInputStream(file), out);
	}

	/** The name the runtime's result is downloaded under. */
	public String getRstFileName(String reportId) {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(reportId);
		if (rti == null)
			return null;
		// A configPath, when set, is used as the download name instead of the title.
		if (rti.configPath != null && rti.configPath.length() > 0)
			return rti.configPath;
		// For example, title "sales" with exportType 2 gives "sales.pdf"; exportType 0 gives
		// ".rst".
		return rti.getTitle() + "." + RESULT_EXTENSIONS[rti.exportType];
	}

	/** The file of the runtime's result, once it is saved, or null. */
	public String getRSTRemoteFullPath(String reportId) {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(reportId);
		if (rti == null)
			return null;
		File f = new File(rti.runtimeDir, getRstFileName(reportId));
		// Only an existing regular file counts as saved.
		return f.isFile() ? f.getPath() : null;
	}

	/** Whether the runtime's result is saved for the user to download. */
	public boolean isLocalSave(String rstName) {
		return getRSTRemoteFullPath(rstName) != null;
	}

	/** The encoding of the runtime's pages. */
	public String getUserEncoding(String encoding) {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(encoding);
		String enc = rti == null || rti.htmlInfo == null ? null : rti.htmlInfo.fileEncoding;
		return enc == null ? "UTF-8" : enc;
	}

	/** The last part of the path, cut to reportLen characters when longer (reportLen > 0). */
	public String getReportName(String uri, int reportLen) {
		String name = uri.substring(uri.lastIndexOf('/') + 1);
		if (name.endsWith(".cls"))
			name = name.substring(0, name.length() - 4);
		// For example "/r/sales.cls" with reportLen 3 gives "sal"; reportLen 0 keeps the whole
		// name.
		return reportLen > 0 && name.length() > reportLen ? name.substring(0, reportLen) : name;
	}

	// ------------------------------------------------------------------ requests

	public String getUserID(HttpServletRequest httpRequest) {
		UserSession us = getUserSession(httpRequest);
		return us == null ? null : us.getID();
	}

	public UserSession getUserSession(HttpServletRequest httpRequest) {
		HttpUserSessionManager sm = HttpUtil.getHttpRptServer().getHttpUserSessionManager();
		return sm.getUserSession(httpRequest);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			dispatcher.doGet(request, response);
		} catch (InvalidParameterException e) {
			throw new ServletException(e);
		}
	}

	public int dispatch(String userID, OutputStream out, Hashtable params) throws InvalidParameterException,
			RptServerException, IOException {
		Vector v = dispatch(userID, params);
		// The reply is [Integer code, byte[] page]; the page bytes are the last element.
		out.write((byte[]) v.lastElement());
		out.flush();
		return ((Integer) v.firstElement()).intValue();
	}

	public boolean isRestrictAction(int action) {
		return config.isRestrictAction(action);
	}

	public int getQueueSize() {
		return config.getQueueSize();
	}

	public int getMaxConcurrent() {
		return config.getMaxConcurrent();
	}

	/**
	 * The browser of the user agent: 0 Internet Explorer, 2 Firefox, 3 Safari and other WebKit
	 * browsers, 4 Opera, 1 any other.
	 */
	static int browserType(String userAgent) {
		if (userAgent == null)
			return 1;
		// Checked first because Opera's "OPR/" agents also contain "AppleWebKit". "Trident/"
		// catches Internet Explorer 11, which no longer sends "MSIE".
		if (userAgent.indexOf("Opera") >= 0 || userAgent.indexOf("OPR/") >= 0)
			return 4;
		if (userAgent.indexOf("MSIE") >= 0 || userAgent.indexOf("Trident/") >= 0)
			return 0;
		if (userAgent.indexOf("Firefox") >= 0)
			return 2;
		// Any other WebKit agent, e.g. Chrome, comes out as 3.
		if (userAgent.indexOf("AppleWebKit") >= 0)
			return 3;
		return 1;
	}

	/** Whether the pages work in the browser: all but the old Netscape browsers. */
	public boolean isSupport(String userAgent) {
		// A request without a user agent counts as supported.
		return userAgent == null || userAgent.indexOf("Netscape") < 0;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setContextPath(String contextPath) {
		// null is stored as "" so URLs built from it never begin with "null".
		this.contextPath = contextPath == null ? "" : contextPath;
	}

	public void setURI(String uri) throws IOException {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}

	public void setMainPage(String mainPage) {
		this.mainPage = mainPage;
	}

	public String getMainPage() {
		return mainPage;
	}

	public void setErrorPage(String s) {
		errorPage = s;
	}

	public String getErrorPageURL() {
		return errorPage;
	}

	public DHTMLToolkit getDHTMLToolkit() {
		return tool;
	}

	public void setResourceManager(ResourceManager mgr) {
		resourceManager = mgr;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public void setUserPreferenceManager(UserPreferenceManager tempUserPreferenceManager) {
		preferenceManager = tempUserPreferenceManager;
	}

	public UserPreferenceManager getUserPreferenceManager() {
		return preferenceManager;
	}

	public void setUserDHTMLPreferenceManager(UserPreferenceManager tempUserPreferenceManager) {
		userManager = tempUserPreferenceManager;
	}

	public UserPreferenceManager getUserDHTMLPreferenceManager() {
		return userManager;
	}

	/** Ends every user's runtimes and the service's catalogs. */
	public synchronized void destroy() {
		// A copy of the keys, because expire removes entries from userInfos.
		Vector ids = new Vector(userInfos.keySet());
		for (int i = 0; i < ids.size(); i++)
			expire((String) ids.elementAt(i));
		// Catalogs are destroyed only after every runtime has let go of its own.
		memoryManager.destroy();
	}

	// ------------------------------------------------------------------ settings of the service

	public void setImagePath(String path) {
		imagePath = path;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setHelpImagePath(String path) {
		helpImagePath = path;
	}

	public String getHelpImagePath() {
		return helpImagePath;
	}

	/** The path of the client files (js, css, images). */
	public String getRscPath() {
		// setJsFolder, setCssFolder, setDHTMLJSPPath and setJS_CSSPath all set this one path, and
		// the last call wins. With none set, the web app's configured path is used.
		return jsCssPath != null ? jsCssPath : HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
	}

	public String getRscUri() {
		return contextPath + getRscPath();
	}

	public void setJsFolder(String jsFolder) {
		jsCssPath = jsFolder;
	}

	public void setCssFolder(String cssFolder) {
		jsCssPath = cssFolder;
	}

	public void setImageFolder(String imageFolder) {
		// Sets the same field as setImagePath.
		imagePath = imageFolder;
	}

	public void setDHTMLJSPPath(String path) {
		jsCssPath = path;
	}

	public void setJS_CSSPath(String path) {
		jsCssPath = path;
	}

	public String getJS_CSSPath() {
		return jsCssPath;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setTitle(String title) {
		this.title = title;
		// Also kept as the dhtml.title default for users' preferences.
		defaults.setProperty("dhtml.title", title);
	}

	public String getTitle() {
		return title;
	}

	public void setStyle(String[] s) {
		styles = s;
	}

	public String[] getStyle() {
		return styles;
	}

	public void setSkins(String name, String path) throws IOException {
		// The folder must exist. Setting a name again keeps its place in the list and changes only
		// its path.
		if (!new File(path).isDirectory())
			throw new IOException("No skin folder " + path);
		if (!skinNames.contains(name))
			skinNames.addElement(name);
		skins.put(name, path);
	}

	/** Each folder of the folder is a skin of its name. */
	public void setSkins(File skinsFolder) throws IOException {
		File[] f = skinsFolder.listFiles();
		// listFiles answers null when the path is no folder or cannot be read.
		if (f == null)
			throw new IOException("No skins folder " + skinsFolder);
		for (int i = 0; i < f.length; i++)
			if (f[i].isDirectory())
				setSkins(f[i].getName(), f[i].getPath());
	}

	public void setIgnoreServerSetting(boolean b) {
		ignoreServerSetting = b;
	}

	public boolean isIgnoreServerSetting() {
		return ignoreServerSetting;
	}

	public void setDebug(boolean b) {
		debug = b;
	}

	public void setAutoRefresh(boolean enabled) {
		autoRefresh = enabled;
		defaults.setProperty("dhtml.autorefresh", String.valueOf(enabled));
	}

	public boolean getAutoRefresh() {
		return autoRefresh;
	}

	public void setUserAutoRefresh(String userName, boolean b) {
		UserInfo ui = (UserInfo) userInfos.get(userName);
		if (ui != null)
			ui.setUserAutoRefresh(b);
	}

	public boolean getUserAutoRefresh(String userName) {
		UserInfo ui = (UserInfo) userInfos.get(userName);
		return ui != null && ui.getUserAutoRefresh();
	}

	// ------------------------------------------------------------------ features: the service's
	// defaults (dhtml.* preferences of new users) and each report's own

	private boolean isDefault(String key, boolean dflt) {
		String v = defaults.getProperty(key);
		// An absent key gives dflt. Any value other than "true" (ignoring case) reads as false.
		return v == null ? dflt : v.equalsIgnoreCase("true");
	}

	private void setDefault(String key, boolean b) {
		defaults.setProperty(key, String.valueOf(b));
	}

	private RptRuntimeInfo rti(String reportId) {
		RptRuntimeInfo rti = getRuntimeInfoByRuntimeId(reportId);
		// Every per-report feature accessor throws IllegalArgumentException, not
		// RptServerException, for an unknown runtime id.
		if (rti == null)
			throw new IllegalArgumentException("No report " + reportId);
		return rti;
	}

	public void setTocEnabled(boolean b) { setDefault("dhtml.toc", b); }
	public void setTocEnabled(String reportId, boolean b) { rti(reportId).setTocEnabled(b); }
	public boolean isTocEnabled() { return isDefault("dhtml.toc", true); }
	public boolean isTocEnabled(String reportId) { return rti(reportId).isTocEnabled(); }

	public void setFilterEnabled(boolean b) { setDefault("dhtml.filter", b); }
	public void setFilterEnabled(String reportId, boolean b) { rti(reportId).setFilterEnabled(b); }
	public boolean isFilterEnabled() { return isDefault("dhtml.filter", true); }
	public boolean isFilterEnabled(String reportId) { return rti(reportId).isFilterEnabled(); }

	public void setSortEnabled(boolean b) { setDefault("dhtml.sort", b); }
	public void setSortEnabled(String reportId, boolean b) { rti(reportId).setSortEnabled(b); }
	public boolean isSortEnabled() { return isDefault("dhtml.sort", true); }
	public boolean isSortEnabled(String reportId) { return rti(reportId).isSortEnabled(); }

	public void setExportEnabled(boolean b) { setDefault("dhtml.exportto", b); }
	public void setExportEnabled(String reportId, boolean b) { rti(reportId).setExportEnabled(b); }
	public boolean isExportEnabled() { return isDefault("dhtml.exportto", true); }
	public boolean isExportEnabled(String reportId) { return rti(reportId).isExportEnabled(); }

	public void setSearchEnabled(boolean b) { setDefault("dhtml.search", b); }
	public void setSearchEnabled(String reportId, boolean b) { rti(reportId).setSearchEnabled(b); }
	public boolean isSearchEnabled() { return isDefault("dhtml.search", true); }
	public boolean isSearchEnabled(String reportId) { return rti(reportId).isSearchEnabled(); }

	public void setZoomEnabled(boolean b) { setDefault("dhtml.zoom", b); }
	public void setZoomEnabled(String reportId, boolean b) { rti(reportId).setZoomEnabled(b); }
	public boolean isZoomEnabled() { return isDefault("dhtml.zoom", true); }
	public boolean isZoomEnabled(String reportId) { return rti(reportId).isZoomEnabled(); }

	public void setSkinEnabled(boolean b) { setDefault("dhtml.skin", b); }
	public void setSkinEnabled(String reportId, boolean b) { rti(reportId).setSkinEnabled(b); }
	public boolean isSkinEnabled() { return isDefault("dhtml.skin", true); }
	public boolean isSkinEnabled(String reportId) { return rti(reportId).isSkinEnabled(); }

	public void setPopupMenuEnabled(boolean b) { setDefault("dhtml.popup", b); }
	public void setPopupMenuEnabled(String reportId, boolean b) { rti(reportId).setPopupMenuEnabled(b); }
	public boolean isPopupMenuEnabled() { return isDefault("dhtml.popup", true); }
	public boolean isPopupMenuEnabled(String reportId) { return rti(reportId).isPopupMenuEnabled(); }

	public void setDrillEnabled(boolean b) { setDefault("dhtml.drill", b); }
	public void setDrillEnabled(String reportId, boolean b) { rti(reportId).setDrillEnabled(b); }
	public boolean isDrillEnabled() { return isDefault("dhtml.drill", true); }
	public boolean isDrillEnabled(String reportId) { return rti(reportId).isDrillEnabled(); }

	public void setRefreshEnabled(boolean b) { setDefault("dhtml.refresh", b); }
	public void setRefreshEnabled(String reportId, boolean b) { rti(reportId).setRefreshEnabled(b); }
	public boolean isRefreshEnabled() { return isDefault("dhtml.refresh", true); }
	public boolean isRefreshEnabled(String reportId) { return rti(reportId).isRefreshEnabled(); }

	public void setNavEnabled(boolean b) { setDefault("dhtml.nav", b); }
	public void setNavEnabled(String reportId, boolean b) { rti(reportId).setNavEnabled(b); }
	public boolean isNavEnabled() { return isDefault("dhtml.nav", true); }
	public boolean isNavEnabled(String reportId) { return rti(reportId).isNavEnabled(); }

	public void setCreateEnabled(boolean b) { setDefault("dhtml.create", b); }
	public void setCreateEnabled(String reportId, boolean b) { rti(reportId).setCreateEnabled(b); }
	public boolean isCreateEnabled() { return isDefault("dhtml.create", true); }
	public boolean isCreateEnabled(String reportId) { return rti(reportId).isCreateEnabled(); }

	public void setMenuEnabled(boolean b) { setDefault("dhtml.menubar", b); }
	public void setMenuEnabled(String reportId, boolean b) { rti(reportId).setMenuEnabled(b); }
	public boolean isMenuEnabled() { return isDefault("dhtml.menubar", true); }
	public boolean isMenuEnabled(String reportId) { return rti(reportId).isMenuEnabled(); }

	public void setFrameEnabled(boolean b) { setDefault("dhtml.frame", b); }
	public void setFrameEnabled(String reportId, boolean b) { rti(reportId).setFrameEnabled(b); }
	/**
	 * Frame, advanced user and TOC group-by name default to off; every other feature defaults to
	 * on.
	 */
	public boolean isFrameEnabled() { return isDefault("dhtml.frame", false); }
	public boolean isFrameEnabled(String reportId) { return rti(reportId).isFrameEnabled(); }

	public void setUserbarEnabled(boolean b) { setDefault("dhtml.userbar", b); }
	public void setUserbarEnabled(String reportId, boolean b) { rti(reportId).setUserbarEnabled(b); }
	public boolean isUserbarEnabled() { return isDefault("dhtml.userbar", true); }
	public boolean isUserbarEnabled(String reportId) { return rti(reportId).isUserbarEnabled(); }

	public void setSaveEnabled(boolean b) { setDefault("dhtml.save", b); }
	public void setSaveEnabled(String reportId, boolean b) { rti(reportId).setSaveEnabled(b); }
	public boolean isSaveEnabled() { return isDefault("dhtml.save", true); }
	public boolean isSaveEnabled(String reportId) { return rti(reportId).isSaveEnabled(); }

	public void setSaveResultEnabled(boolean b) { setDefault("dhtml.saveresult", b); }
	public void setSaveResultEnabled(String reportId, boolean b) { rti(reportId).setSaveResultEnabled(b); }
	public boolean isSaveResultEnabled() { return isDefault("dhtml.saveresult", true); }
	public boolean isSaveResultEnabled(String reportId) { return rti(reportId).isSaveResultEnabled(); }

	public void setPrintEnabled(boolean b) { setDefault("dhtml.print", b); }
	public void setPrintEnabled(String reportId, boolean b) { rti(reportId).setPrintEnabled(b); }
	public boolean isPrintEnabled() { return isDefault("dhtml.print", true); }
	public boolean isPrintEnabled(String reportId) { return rti(reportId).isPrintEnabled(); }

	public void setStyleEnabled(boolean b) { setDefault("dhtml.style", b); }
	public void setStyleEnabled(String reportId, boolean b) { rti(reportId).setStyleEnabled(b); }
	public boolean isStyleEnabled() { return isDefault("dhtml.style", true); }
	public boolean isStyleEnabled(String reportId) { return rti(reportId).isStyleEnabled(); }

	public void setResetEnabled(boolean b) { setDefault("dhtml.reset", b); }
	public void setResetEnabled(String reportId, boolean b) { rti(reportId).setResetEnabled(b); }
	public boolean isResetEnabled() { return isDefault("dhtml.reset", true); }
	public boolean isResetEnabled(String reportId) { return rti(reportId).isResetEnabled(); }

	public void setUnredoEnabled(boolean b) { setDefault("dhtml.unredo", b); }
	public void setUnredoEnabled(String reportId, boolean b) { rti(reportId).setUnredoEnabled(b); }
	public boolean isUnredoEnabled() { return isDefault("dhtml.unredo", true); }
	public boolean isUnredoEnabled(String reportId) { return rti(reportId).isUnredoEnabled(); }

	public void setToolbarEnabled(boolean b) { setDefault("dhtml.toolbar", b); }
	public void setToolbarEnabled(String reportId, boolean b) { rti(reportId).setToolbarEnabled(b); }
	public boolean isToolbarEnabled() { return isDefault("dhtml.toolbar", true); }
	public boolean isToolbarEnabled(String reportId) { return rti(reportId).isToolbarEnabled(); }

	public void setAdvanceUserEnabled(boolean b) { setDefault("dhtml.advanceuser", b); }
	public void setAdvanceUserEnabled(String reportId, boolean b) { rti(reportId).setAdvanceUserEnabled(b); }
	public boolean isAdvanceUserEnabled() { return isDefault("dhtml.advanceuser", false); }
	public boolean isAdvanceUserEnabled(String reportId) { return rti(reportId).isAdvanceUserEnabled(); }

	public void setTocGroupbyNameVisible(boolean b) { setDefault("dhtml.toc.groupbyname", b); }
	public void setTocGroupbyNameVisible(String reportId, boolean b) { rti(reportId).setTocGroupbyNameVisible(b); }
	public boolean isTocGroupbyNameVisible() { return isDefault("dhtml.toc.groupbyname", false); }
	public boolean isTocGroupbyNameVisible(String rptId) { return rti(rptId).isTocGroupbyNameVisible(); }

	public void setTocVisible(String reportId, boolean b) { rti(reportId).setTocVisible(b); }
	public boolean isTocVisible(String reportId) { return rti(reportId).isTocVisible(); }
	public void setNavibarVisible(String reportId, boolean b) { rti(reportId).setNavibarVisible(b); }
	public boolean isNavibarVisible(String reportId) { return rti(reportId).isNavibarVisible(); }
	public void setToolbarVisible(String reportId, boolean b) { rti(reportId).setToolbarVisible(b); }
	public boolean isToolbarVisible(String reportId) { return rti(reportId).isToolbarVisible(); }
	public void setUserbarVisible(String reportId, boolean b) { rti(reportId).setUserbarVisible(b); }
	public boolean isUserbarVisible(String reportId) { return rti(reportId).isUserbarVisible(); }

	public void setDisplayNameSortEnabled(String reportId, boolean b) { rti(reportId).setDisplayNameSortEnabled(b); }
	public boolean isDisplayNameSortEnabled(String reportId) { return rti(reportId).isDisplayNameSortEnabled(); }
	public void setSearchDisplayNameSortType(String reportId, int type) { rti(reportId).setSearchDisplayNameSortType(type); }
	public int getSearchDisplayNameSortType(String reportId) { return rti(reportId).getSearchDisplayNameSortType(); }
	public void setSortDisplayNameSortType(String reportId, int type) { rti(reportId).setSortDisplayNameSortType(type); }
	public int getSortDisplayNameSortType(String reportId) { return rti(reportId).getSortDisplayNameSortType(); }
	public void setFilterDisplayNameSortType(String reportId, int type) { rti(reportId).setFilterDisplayNameSortType(type); }
	public int getFilterDisplayNameSortType(String reportId) { return rti(reportId).getFilterDisplayNameSortType(); }

	public void setReportScroll(String reportId, int val) { rti(reportId).setReportScroll(val); }
	public int getReportScroll(String reportId) { return rti(reportId).getReportScroll(); }

	public void setTitle(String reportId, String title) { rti(reportId).setTitle(title); }
	public String getTitle(String reportId) { return rti(reportId).getTitle(); }

	/** Whether settings made for the runtime's user reach the user's reports already open. */
	public void setApplyToOpenedReports(String reportId, boolean b) { rti(reportId).getUserInfo().setApplyToOpenedReports(b); }

	/** How many reports the runtime's user may have open. */
	public void setReportNum(String reportId, int i) { rti(reportId).getUserInfo().setReportNum(i); }

	public void setReportTimeout(String reportId, int timeout) { rti(reportId).getUserInfo().setReportTimeout(timeout); }
	public int getReportTimeout(String reportId) { return rti(reportId).getUserInfo().getReportTimeout(); }

	/** Seconds between the reloads of the runtime's connect page (rewritten with it). */
	public void setRefreshInterval(String reportId, int i) throws IOException {
		RptRuntimeInfo rti = rti(reportId);
		// The connect page is rewritten with the runtime's own script URL.
		rti.setTimeout(i, rti.dhtmlJspUrl + "/js/");
	}

	public int getRefreshInterval(String reportId) { return rti(reportId).getTimeout(); }

	/** Shows (b) or hides toolbar item i of the runtime. */
	public void customizeToolbar(String reportId, int i, boolean b) {
		RptRuntimeInfo rti = rti(reportId);
		// detailRows holds the tool numbers the toolbar shows, in order; null counts as none.
		int[] items = rti.detailRows == null ? new int[0] : rti.detailRows;
		int at = -1;
		for (int k = 0; k < items.length; k++)
			if (items[k] == i)
				at = k;
		// A shown tool goes to the end, e.g. {6,7} with 3 gives {6,7,3}. Hiding 7 from {6,7,3}
		// gives {6,3}.
		if (b && at < 0) {
			int[] more = new int[items.length + 1];
			System.arraycopy(items, 0, more, 0, items.length);
			more[items.length] = i;
			rti.detailRows = more;
		} else if (!b && at >= 0) {
			int[] less = new int[items.length - 1];
			System.arraycopy(items, 0, less, 0, at);
			System.arraycopy(items, at + 1, less, at, items.length - at - 1);
			rti.detailRows = less;
		}
	}

	/** As customizeToolbar(reportId, i, b), keeping the item's tip. */
	public void customizeToolbar(String reportId, int i, boolean b, String tip) {
		customizeToolbar(reportId, i, b);
		// The tip is stored under the tool number as text, even when the tool is hidden.
		rti(reportId).customMethods.put(String.valueOf(i), tip);
	}

	// ------------------------------------------------------------------ dispatch

	/**
	 * Answers a request of a report page of the session userID. The parameters hold op (the
	 * operation, DHTMLConstant; none asks for the runtime's connect page), rptId (the runtime),
	 * the operation's own parameters, and the paths the servlets add (dhtml_servlet_path...).
	 * Answers [Integer code, byte[] page]: the code is the op (the servlets act on 35, 38, 268,
	 * 270, 279 and 281), the page is in the runtime's encoding. One runtime's operations run one
	 * at a time.
	 */
	public Vector dispatch(String paramName, Hashtable parameters) throws InvalidParameterException,
			RptServerException, IOException {
		String s = (String) parameters.get("op");
		int op;
		try {
			// A missing op becomes -1, the connect page. An op that is not a number is refused.
			op = s == null ? -1 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new InvalidParameterException("op=" + s);
		}
		String rptId = (String) parameters.get("rptId");
		UserInfo ui = (UserInfo) userInfos.get(paramName);
		// The runtime is looked up only in this session's own UserInfo, so another session's rptId
		// finds nothing.
		RptRuntimeInfo rti = ui == null || rptId == null ? null : ui.getRuntimeInfoByRuntimeId(rptId);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(4096);
		// The answer is encoded in the runtime's page encoding, or UTF-8 without a runtime. An
		// unknown encoding name throws here.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(bytes, rti == null ? "UTF-8" : getUserEncoding(rptId)));
		int code = op;
		if (rti == null) {
			code = answerWithoutReport(op, out);
		} else synchronized (rti) {
			rti.setPath(parameters);
			// The visit counts even for a request the queue rejected.
			rti.updateVisitedTime();
			if ("true".equals(parameters.get("rejected")))
				operation.writeServerBusyAlert(rti, out);
			else
				code = dispatch(op, paramName, rti, parameters, out);
		}
		// Flushed before the bytes are taken, or text still buffered in the writer would be lost.
		out.flush();
		Vector v = new Vector(2);
		v.addElement(new Integer(code));
		v.addElement(bytes.toByteArray());
		return v;
	}

	/** The answer when the request names no runtime of the session (it ended, or it never was). */
	private int answerWithoutReport(int op, PrintWriter out) throws IOException {
		switch (op) {
			case LOGOUT:
			case EXIT:
				out.write("<html><head><title>Logged out</title></head><body><h1>Logged out!</h1></body></html>");
				// LOGOUT and EXIT answer their own code; everything else answers TIMEOUT, so the
				// servlets treat it as expired.
				return op;
			default:
				out.write("<html><head><title>DHTML</title></head><body><script language=\"JavaScript\">alert('"
						+ jet.JResource.getDHTMLTag("DHTML_EXDPIRED") + "');</script></body></html>");
				return TIMEOUT;
		}
	}

	/** Logs the session (userId) out: ends what the service keeps for it. */
	void logout(String userId) {
		expire(userId);
	}

	/** The runtime's page of a failure: an alert with the message. */
	void writeError(RptRuntimeInfo rti, PrintWriter out, Throwable t) throws IOException {
		ServiceLogger.logError(t);
		// The message goes into a single-quoted JavaScript alert, so quotes become double quotes
		// and line breaks become spaces. A null message shows as "null".
		String msg = String.valueOf(t.getMessage()).replace('\'', '"').replace('\n', ' ').replace('\r', ' ');
		operation.writeMessage(rti, out, msg);
	}

	// ------------------------------------------------------------------ the operations

	/** The dialog (DLGNAMES index) each dialog-opening operation shows. */
	private static final int[][] DIALOGS = {
		{ INITFIND, 18 }, { INITPOPUPFIND, 18 }, { PRINTDLG, 40 }, { PRINTVERSIONDLG, 58 }, { INITSAVERST, 3 },
		{ INITSAVERPT, 5 }, { SAVERPTDLG, 5 }, { SAVEASDLG, 5 }, { SAVECATDLG, 5 }, { CUSTOMIZE, 56 },
		{ STYLEDLG, 37 }, { INSLBLDLG, 2 }, { INSDBFDLG, 6 }, { INSSUMDLG, 7 }, { INSFMLDLG, 9 }, { INSPARDLG, 8 },
		{ INSSPFDLG, 10 }, { INSSECDLG, 11 }, { INSGRPDLG, 34 }, { INSSORTDLG, 13 }, { INSCHARTDLG, 22 },
		{ INSCROSSDLG, 24 }, { NEWRPTDLG, 4 }, { FMTPAGE, 17 }, { GRPFLTDLG, 35 }, { GRPCRIDLG, 36 },
		{ INITREL, 12 }, { MOREDLGSHOW, 0 }, { FMTCROSSDLG, 25 }, { FMTCHARTDLG, 22 }, { FMTGRPDLG, 32 },
		{ PREFMTDLG, 38 }, { SELRPTINFO, 39 }, { DETAIL, 52 }, { CONFIRM, 53 }, { FMTSORTDLG, 13 }
	};

	private static int dialogOf(int op) {
		// The first pair for the op wins; -1 means the op opens no dialog.
		for (int i = 0; i < DIALOGS.length; i++)
			if (DIALOGS[i][0] == op)
				return DIALOGS[i][1];
		return -1;
	}

	private static String param(Hashtable params, String key) {
		return (String) params.get(key);
	}

	private static int intParam(Hashtable params, String key, int dflt) {
		String v = (String) params.get(key);
		if (v == null)
			return dflt;
		try {
			// A value that is not a number quietly gives dflt, like a missing one.
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/**
	 * Routes the operation on the runtime to the code that answers it, and answers its code.
	 * Dialogs: an operation opening one answers the script that opens the dialog window
	 * (Operation.writeSheetScript), whose page SHOWDLG then gives (DHtmlTool.dialog);
	 * CANCELDLG closes it. Other operations change the runtime as asked and answer the parts of
	 * the page that changed.
	 */
	private int dispatch(int op, String userId, RptRuntimeInfo rti, Hashtable params, PrintWriter out)
			throws IOException, RptServerException, InvalidParameterException {
		try {
			// Wizard, chart-dialog and design steps are tried before anything else. While the
			// chart dialog is open, its MODIFYC, SELDATA, INSERT and FORMAT never reach the switch
			// below.
			if (wizardOrChartStep(rti, op, params, out) || design.dispatch(op, rti, params, out))
				return op;
			int dialog = dialogOf(op);
			// Dialog-opening operations end here and never reach the switch.
			if (dialog >= 0) {
				openDialog(rti, op, dialog, params, out);
				return op;
			}
			switch (op) {
				// ---- the report's pages
				case -1: // no op: the connect page
					out.write(copyText(rti.getRuntimeId(), "connect.html"));
					break;
				case MAINPAGE:
				case GETMAINPAGE:
					out.write(tool.getChars(tool.getMainPage(rti)));
					break;
				case DHTMLMAINPAGE: // keeps the connection; nothing to write
					break;
				case INITED:
					operation.writeInitScripts(rti, out);
					break;
				case PAGE:
				case INITPAGE:
					// The page number is kept within 1 and the last page.
					showPage(rti, intParam(params, PAGENUM, rti.getPageNumber()));
					// A contents link scrolls to its group's anchor instead of writing the page
					// state.
					if (op == PAGE && param(params, "val") != null) // a contents link: val, the anchor of its group
						operation.writeTocScroll(rti, out, param(params, "val"), true);
					else
						operation.writePageState(rti, out, true);
					break;
				case ZOOM:
					// A missing or malformed val keeps the zoom as it was.
					rti.zoom = intParam(params, "val", rti.zoom);
					rti.htmlInfo.pageInfo.needPrepare();
					operation.writePageState(rti, out, true);
					break;
				case BRESIZE:
					rti.canvasWidth = intParam(params, "cw", rti.canvasWidth);
					rti.canvasHeight = intParam(params, "ch", rti.canvasHeight);
					operation.writeDefaultPage(rti, out);
					break;
				case WRITEPAGE:
					operation.writeReportPage(rti, out);
					break;
				case CANCELOPEN:
				case EXIT:
					// The runtime is ended, its files deleted, before the script is written.
					closeRuntime(rti);
					operation.writePageOpenScript(rti, out);
					break;
				case LOGOUT:
					// Ends every runtime of the session, this one included.
					logout(userId);
					operation.writePageOpenScript(rti, out);
					break;
				case TIMEOUT:
					// The expiry flag is written while the runtime still exists, then it is
					// closed.
					operation.writeExpiredAlertFlag(rti, out, true);
					closeRuntime(rti);
					break;
				case RERUNENGINE:
				case REFRESH:
				case UPDATE:
					// Runs again with the parameter values the runtime already holds.
					runEngine(rti);
					operation.writeNavigation(rti, out);
					break;
				case RESET:
					resetView(rti);
					operation.writeDrillAndRefresh(rti, out, op, true);
					break;
				case UNDO:
				case REDO:
					undoRedo(rti, op == UNDO);
					operation.writeDrillAndRefresh(rti, out, op, true);
					break;

				// ---- table of contents
				case TOC:
					out.write(tool.getChars(tool.getToc(rti, "\n", 0)));
					break;
				case TOCWIDTH:
					rti.fixedWidth = intParam(params, "val", rti.fixedWidth);
					operation.writeDefaultPage(rti, out);
					break;

				// ---- dialogs
				case SHOWDLG:
					out.write(tool.getChars(tool.dialog(rti, param(params, "hd"), intParam(params, "width", 400),
							intParam(params, "height", 300), intParam(params, "val", 0))));
					break;
				case CANCELDLG:
					// Pops only when a dialog is on the stack, so an extra cancel is harmless.
					if (!rti.getGroupDialog().typeStack.isEmpty())
						rti.getGroupDialog().typeStack.pop();
					operation.writeHideSheet(rti, out);
					break;
				case HELP:
					operation.writeDefaultPage(rti, out);
					break;

				// ---- view options, skins, menus
				case SHOWHOVER: // the View menu's Pop-up Menu: the pop-up menus on or off
					// Flips on each request, and the hidden columns follow it.
					rti.popupDefault = !rti.popupDefault;
					rti.updateHiddenColumn(!rti.popupDefault, POPUP);
					operation.writeViewMenu(rti, out);
					break;
				case MENUSTATUS: // hd: the panel of the page shown (ty=true) or hidden
					showPanel(rti, param(params, "hd"), "true".equals(param(params, "ty")));
					operation.writePanelVisibility(rti, out, param(params, "hd"), "true".equals(param(params, "ty")),
							"info_sort".equals(param(params, "hd")) ? tool.getSortPanel(rti, "\n\t", 2, 0)
							: "info_filter".equals(param(params, "hd")) ? tool.getFilterPanel(rti, "\n\t", 2, 0)
							: "info_groupsort".equals(param(params, "hd")) ? tool.getGroupSortPanel(rti, "\n\t", 2, 0) : null);
					break;
				case STATUS:
				case GETTITLEHEADER:
					operation.writeDefaultPage(rti, out);
					break;
				case STYLEOP: // the style dialog's OK (ty=1) or Cancel
					if (!rti.getGroupDialog().typeStack.isEmpty())
						rti.getGroupDialog().typeStack.pop();
					// Cancel (any ty but 1) only closes the dialog; OK falls into STYLE below.
					if (!"1".equals(param(params, "ty"))) {
						operation.writeHideSheet(rti, out);
						break;
					}
					// falls through: the style group chosen in the dialog
					params.put(APIConst.TAG_STYLE_GROUP, rti.getGroupDialog().sideTypes[rti.getGroupDialog().currentIndex]);
				// STYLEOP with ty=1 arrives here with the dialog's chosen group put into params.
				case STYLE:
					if (param(params, APIConst.TAG_STYLE_GROUP) != null) {
						rti.htmlInfo.groupLabel = param(params, APIConst.TAG_STYLE_GROUP);
						// The group is kept on the runtime and set on the engine before the report
						// runs again.
						rti.htmlInfo.engine.setStyleGroup(rti.htmlInfo.groupLabel);
					}
					runEngine(rti);
					operation.writeDrillAndRefresh(rti, out, STYLE, true);
					break;
				case CHGSKIN:
					changeSkin(rti, param(params, "val"));
					operation.writeSkinScripts(rti, out);
					break;
				case POPUP:
				case POPUPSHEET:
					// With pop-up menus off, the click only writes the default page.
					if (!rti.popupDefault) {
						operation.writeDefaultPage(rti, out);
						break;
					}
					// In design mode the menu acts on the designer's object, so the clicked one is
					// not taken.
					if (!rti.designMode) { // hd: the object clicked (its id on the page), which the menu's items act on
						rti.htmlInfo.displayText = param(params, "hd");
						rti.fieldMode = 0; // its Filter's values (More...) are of this field's column
						rti.drillAvailable = DesignActions.find(rti, param(params, "hd")) != null;
						rti.filterActive = popupColumn(rti) != null;
					}
					operation.writePopoutMenu(rti, out, intParam(params, "x", 0), intParam(params, "y", 0),
							intParam(params, "val", 0), intParam(params, "ty", -1));
					break;
				case CHGTABSHEET:
				case CHGRPTTAB:
					switchTab(rti, op, params);
					operation.writeUserMenus(rti, out);
					break;
				case REFRESHTOOLBAR: // val: the tools the Customize Toolbar dialog shows, DHTMLConstant TOOL_*, comma-separated
					if (param(params, "val") != null)
						customizeToolbar(rti, param(params, "val"));
					operation.writeViewMenu(rti, out);
					break;
				case LOCKSCREEN:
					operation.writeLockScreen(rti, out, tool.getLockPage(rti.getRuntimeId()), false);
					break;
				case EMPTYLOCKSCREEN:
					operation.writeEmptyLockScreen(rti, out, tool.getEmptyLockPage(rti.getRuntimeId()));
					break;
				case UNLOCKSCREEN: // UserName, Password: the session's user signing in again
					// Wrong credentials redraw the lock page with its error flag set.
					if (unlock(userId, param(params, "UserName"), param(params, "Password")))
						operation.writeResumeScreen(rti, out);
					else
						operation.writeLockScreen(rti, out, tool.getLockPage(rti.getRuntimeId()), true);
					break;

				// ---- search
				case COLCHAN:
					// A new column starts a new search path.
					rti.getSearchInfo().pathStack.clear();
					searchColumn(rti, intParam(params, "val", 0));
					operation.writeFindValue(rti, out);
					break;
				case PAGECHAN:
					searchRange(rti, intParam(params, "val", 0));
					operation.writeFindValue(rti, out);
					break;
				case VALCHAN:
					rti.getSearchInfo().pathStack.clear();
					// val is one-based while currentIndex is zero-based: val 0, "All", gives -1
					// and val 3 gives the third value, index 2.
					rti.getSearchInfo().currentIndex = intParam(params, "val", 0) - 1;
					rti.getSearchInfo().forward = false;
					operation.writeDefaultPage(rti, out);
					break;
				case CONTENTFIND:
				case MCFIND:
				case FWWFIND:
				case UPFIND:
					searchOption(rti, op, param(params, "val"));
					operation.writeDefaultPage(rti, out);
					break;
				case FINDVALUE:
					searchText(rti, param(params, "val"));
					operation.writeDefaultPage(rti, out);
					break;
				case SEARCH:
				case ONESTEP_SEARCH:
					// ty sets the search direction only when given.
					if (param(params, "ty") != null)
						rti.getSearchInfo().reading = "true".equals(param(params, "ty"));
					if (op == ONESTEP_SEARCH)
						rti.getSearchInfo().pathStack.clear();
					searchText(rti, param(params, "val"));
					find(rti, out);
					break;
				case SEARCHDLG_DORESIZE:
					rti.currentSearchDlgWidth = intParam(params, "val", rti.currentSearchDlgWidth);
					operation.writeDefaultPage(rti, out);
					break;

				// ---- sort
				case SORT:
					applyView(rti, SORT);
					operation.writeDrillAndRefresh(rti, out, SORT, true);
					break;
				case ONESTEP_SORT:
					// ty "false" sorts descending; any other ty, or none, sorts ascending.
					if (!columnSort(rti, op, param(params, "val"), !"false".equals(param(params, "ty")), out))
						break;
					applyView(rti, SORT);
					operation.writeDrillAndRefresh(rti, out, SORT, true);
					break;
				case SORTREST:
					rti.resetSort();
					rti.refreshSortColumns();
					applyView(rti, op);
					operation.writeDrillAndRefresh(rti, out, op, true);
					break;
				case SORTDEL:
					rti.deleteSort(intParam(params, "row", 0));
					rti.refreshSortColumns();
					operation.writeSortPanel(rti, out);
					break;
				case SORTADD:
					// A row is added only when there are columns to sort by; it goes after the
					// last row unless row says otherwise.
					if (rti.htmlInfo.sortNames.length > 0)
						rti.addSort(intParam(params, "row", rti.getSortSize() - 1));
					operation.writeSortPanel(rti, out);
					break;
				case SORTUP:
				case SORTDOWN:
					moveRow(rti.htmlInfo.sortList, intParam(params, "row", 0), op == SORTUP ? -1 : 1);
					operation.writeSortPanel(rti, out);
					break;
				case SORTCOLUMN:
				case CHGSORT:
					sortColumn(rti, intParam(params, "row", 0), intParam(params, "val", 0), "true".equals(param(params, "sortby")));
					operation.writeSortPanel(rti, out);
					break;
				// val 0 sets the row ascending and anything else descending. A bad row index
				// throws and becomes the error page.
				case SORTORDER:
				case CHGSORTORDER:
					((SortInfo) rti.htmlInfo.sortList.elementAt(intParam(params, "row", 0))).setAsc(intParam(params, "val", 0) == 0);
					operation.writeSortPanel(rti, out);
					break;
				case CHGSORTGROUP:
				case FIELDITEM:
				case SORTITEM:
					operation.writeSortPanel(rti, out);
					break;
				case UPSORT:
				case DOWNSORT:
				case COLSORT:
					// UPSORT and COLSORT ask for ascending; columnSort flips COLSORT to the other
					// way when the column is already ascending.
					if (!columnSort(rti, op, param(params, "val"), op != DOWNSORT, out))
						break;
					applyView(rti, op);
					operation.writeDrillAndRefresh(rti, out, op, true);
					break;

				// ---- filter
				case FILTER:
				case FLTOK:
					if (!checkFilters(rti, out))
						break;
					applyView(rti, FILTER);
					operation.writeDrillAndRefresh(rti, out, FILTER, true);
					break;
				case ONESTEP_FILTER: {
					// The filters are replaced by this one condition; the old list is put back if
					// it is refused.
					DHTMLVector was = rti.htmlInfo.filterList;
					rti.htmlInfo.filterList = new DHTMLVector();
					rti.htmlInfo.filterList.addElement(new ConditionInfo(param(params, "col"), param(params, "val"),
							intParam(params, "ty", EQUAL), END));
					endFilters(rti);
					if (!checkFilters(rti, out)) {
						rti.htmlInfo.filterList = was;
						break;
					}
					applyView(rti, FILTER);
					operation.writeDrillAndRefresh(rti, out, FILTER, true);
					break;
				}
				case FILTERREST:
					rti.htmlInfo.filterList.removeAllElements();
					endFilters(rti);
					applyView(rti, op);
					operation.writeDrillAndRefresh(rti, out, FILTERREST, true);
					break;
				case FILTERDEL:
					// A row index outside the list throws and becomes the error page.
					if (rti.getFilterSize() > 0)
						rti.htmlInfo.filterList.removeElementAt(intParam(params, "row", 0));
					endFilters(rti);
					operation.writeFilterPanel(rti, out);
					break;
				case FILTERCOL:
				case FILTEROP:
				case FILTERVAL:
				case FILTERLOG:
					changeCondition(rti, op, intParam(params, "row", 0), param(params, "val"));
					operation.writeFilterPanel(rti, out);
					break;
				case FILTERSW:
				case CHGINPUTTYPE:
					switchInput(rti, intParam(params, "row", 0));
					operation.writeFilterPanel(rti, out);
					break;
				case FLTLOGIC:
				case FLTFUNC:
				case FLTFLD:
				case FLTEXP1:
				case FLTOPER:
				case FLTEXP2:
				case FLTEXP2TXT:
				case FLTSELOPT:
				case FLTMORE:
				case FLTPAGE:
				case CHGFILTERN:
				case CHGFILTERVAL1:
					operation.writeFilterPanel(rti, out);
					break;
				case CHGFILTERVAL: {
					// Filter More Values' list: a value chosen (its place) is put in its value box for
					// OK; the entry before or after the values shows the block of values there.
					String val = param(params, "val");
					// fieldMode 0 makes the pop-up field's column the one listed.
					rti.fieldMode = 0; // the pop-up field's column, whatever heading list was paged since
					if (pageValues(rti, val)) {
						operation.writeObjInner(rti, out, "", DLGNAMES[DLGFILTERVAL], tool.getFilterValDlg(rti, "\n", 2, 1));
						break;
					}
					String column = popupColumn(rti);
					// val is the value's place among the column's values. Text that is no number
					// throws and becomes the error page.
					rti.firstValue = rti.fetchPage(column, rti.loadBuffer(column, true, false), Integer.parseInt(val), 1, false)[0];
					operation.writeObjProp(rti, out, "", "tfval", "value", DHtmlTool.jsStringEscape(rti.firstValue));
					break;
				}
				case SELCOLFILTERVAL: {
					// A value chosen from the values of the column shown: that column equals it; its previous/next entries page.
					String val = param(params, "val");
					// fieldMode 1 makes the heading's column the one listed. Here dateFormat holds
					// that column's name, set by COLHDFILTER.
					rti.fieldMode = 1; // the heading's column (dateFormat), whatever More... listed since
					if (pageValues(rti, val)) {
						operation.writeObjInner(rti, out, "report", "colFilterDiv", tool.getColFilterList(rti, "\n\t", 0, 0,
								intParam(params, "width", 150), intParam(params, "height", 200), rti.getFilterMore1()));
						operation.writeObjProp(rti, out, "report", "colFilterLst", "selectedIndex", "-1");
						break;
					}
					// ty 3: the value at place val among the column's values.
					filterColumn(rti, rti.dateFormat, 3, val);
					operation.writeDrillAndRefresh(rti, out, FILTER, true);
					break;
				}
				case POPFILTERVAL:
					// From the pop-up menu of a field, or Filter More Values' OK (ty 4), which lists its column.
					filterColumn(rti, popupColumn(rti), intParam(params, "ty", 0), param(params, "val"));
					operation.writeDrillAndRefresh(rti, out, FILTER, true);
					break;
				case FLTCANCEL:
					operation.writeHideSheet(rti, out);
					break;
				case COLHDFILTER:
				case POPFILTER:
					// The column heading clicked (val), else the field of the pop-up menu.
					rti.fieldMode = param(params, "val") != null ? 1 : 0;
					// dateFormat keeps the heading's column for SELCOLFILTERVAL.
					if (param(params, "val") != null)
						rti.dateFormat = param(params, "val");
					rti.blockStart = 0; // its first block by the List Size, whatever list was shown before
					rti.blockSize = rti.filterPageSize;
					operation.writeColumnFilter(rti, out, intParam(params, "y", 0), intParam(params, "x", 0),
							intParam(params, "width", 150), intParam(params, "height", 200), rti.getFilterMore());
					break;
				case CHGPAGESIZE:
					// Filter More Values' List Size: the values a list of values shows a block (also the filter panel's and search's), from the first block.
					rti.filterPageSize = rti.blockSize = intParam(params, "val", rti.blockSize);
					// The list starts again from its first block at the new size.
					rti.blockIndex = 0;
					rti.fieldMode = 0;
					operation.writeObjInner(rti, out, "", DLGNAMES[DLGFILTERVAL], tool.getFilterValDlg(rti, "\n", 2, 1));
					break;
				case BLOCKSIZE:
					rti.blockSize = intParam(params, "val", rti.blockSize);
					operation.writeDefaultPage(rti, out);
					break;

				// ---- group sort
				case GROUPSORTCHANGE:
					rti.htmlInfo.getGroupSortInfoContainer().setCurChangeValue(intParam(params, "val", 0));
					operation.writeGroupSortPanel(rti, out);
					break;
				case SORTLISTCHANGE:
				case ADDGROUPSORT:
				case GROUPSORTDEL:
				case GROUPSORTADD:
				case GROUPSORTUP:
				case GROUPSORTDOWN:
				case GROUPSORTORDER:
					groupSortRow(rti, op, intParam(params, "row", 0), param(params, "val"));
					operation.writeGroupSortPanel(rti, out);
					break;
				case UPGROUPSORT:
				case DOWNGROUPSORT:
					groupOrder(rti, op == UPGROUPSORT);
					operation.writeDrillAndRefresh(rti, out, SORT, true);
					break;
				case GROUPSORTRESET:
					groupSortReset(rti);
					showView(rti);
					operation.writeDrillAndRefresh(rti, out, SORT, true);
					break;
				case GROUPSORTAPPLY:
					applyGroupSorts(rti);
					showView(rti);
					operation.writeDrillAndRefresh(rti, out, SORT, true);
					break;

				// ---- drill
				case DRILL:
					// The level changes only when val is given.
					if (param(params, "val") != null)
						rti.htmlInfo.pageStart = intParam(params, "val", 0);
					rti.htmlInfo.pageEnd = intParam(params, "cval", 0);
					// At a level below the first, without a value chosen (cval under 1), nothing
					// is drilled; the lists are only drawn again.
					if (rti.htmlInfo.pageStart > 1 && rti.htmlInfo.pageEnd < 1)
						operation.writeDrillAndRefresh(rti, out, DRILL, true);
					else if (drillTo(rti, drillChoice(rti), op, out))
						operation.writeDrillAndRefresh(rti, out, DRILL, true);
					break;
				case DRILLCHG:
					rti.htmlInfo.pageStart = intParam(params, "val", 0);
					rti.htmlInfo.pageEnd = 0;
					// REPORT (entry 1) has no values: it drills to the whole report at once.
					if (rti.htmlInfo.pageStart == 1) {
						if (drillTo(rti, drillChoice(rti), DRILL, out))
							operation.writeDrillAndRefresh(rti, out, DRILL, true);
						break;
					}
					// The values of the level chosen, written as after a filter.
					operation.writeDrillAndRefresh(rti, out, FILTER, true);
					break;
				case DRILLDOWN:
				case DRILLUP:
				case ONESTEP_DRILL:
					if (drillTo(rti, drillTarget(rti, op, params), op, out))
						operation.writeDrillAndRefresh(rti, out, DRILL, true);
					break;
				case DRILLDETAIL:
				case DRILLDOWNDETAIL: {
					// DRILLDETAIL takes the group of the field clicked (hd); DRILLDOWNDETAIL takes
					// the pop-up menu's drill-down entry.
					Group detail = op == DRILLDETAIL ? fieldGroup(rti, param(params, "hd")) : drillTarget(rti, DRILLDOWN, params);
					if (detail == null)
						operation.writeMessage(rti, out, "There is no group to drill to.");
					else {
						openDetail(rti, detail);
						operation.writeDetailsPage(rti, out);
					}
					break;
				}
				case RUNDETAIL:
					runEngine(rti);
					operation.writeNavigation(rti, out);
					break;
				case PREVDETAIL:
				case NEXTDETAIL: {
					// Moves only within the detail reports; otherwise the same detail is written
					// again.
					int at = rti.getDetailIndex() + (op == NEXTDETAIL ? 1 : -1);
					if (at >= rti.getFirstDetailIndex() && at <= rti.getLastDetailIndex())
						showDetail(rti, at);
					operation.writeDetailsPage(rti, out);
					break;
				}
				case CLOSEDETAIL:
					closeDetail(rti);
					operation.writeNavigation(rti, out);
					break;

				// ---- export, print, save the result
				case EXP: // ty: the result type (DHTMLConstant HTML...XML): the export dialog's OK, the toolbar's export buttons
				case USEREXPORT:
				case ONESTEP_EXP:
					// Without ty, the last type exported is used, else HTML.
					writeResult(rti, intParam(params, "ty", rti.exportType > 0 ? rti.exportType : HTML), 1, 0);
					operation.writeHiddenFrame(rti, out);
					break;
				case FORMATTYPE: // val: the index of the save dialog's result type
					// val is zero-based and currentStyleType one-based, e.g. val 2 gives type 3. A
					// missing val keeps the type as it was.
					rti.currentStyleType = intParam(params, "val", rti.currentStyleType - 1) + 1;
					operation.writeMenuPopup(rti, out, tool.getSaveRstParams(rti, "\n", 2, null, 55, rti.currentStyleType),
							SAVERSTPARAMS, true);
					break;
				case EXPORTPARAM: {
					int code = rti.applyParam(params);
					// Codes 0, 6, 14 and 34 redraw the parameter boxes; any other code writes the
					// default page.
					if (code == DELIMITERERR)
						operation.writeMessage(rti, out, "The delimiter must be one character.");
					else if (code == 0 || code == 6 || code == 14 || code == 34) // boxes other controls follow
						operation.writeMenuPopup(rti, out, tool.getSaveRstParams(rti, "\n", 2, null,
								intParam(params, "value", 55), rti.currentStyleType), SAVERSTPARAMS, true);
					else
						operation.writeDefaultPage(rti, out);
					break;
				}
				case PRINT: // ty=OK: the print dialog's OK, then page: the page to print next
				case ONESTEP_PRINT:
					// A one-step print always prints every page (offset 0).
					if (op == ONESTEP_PRINT)
						rti.offset = 0;
					// Without page, the dialog's range gives the first page and count; with page,
					// it is the next page to print.
					if (param(params, "page") == null) {
						int[] range = printRange(rti);
						rti.currentPage = range[0];
						rti.pageCount = range[1];
					} else {
						rti.currentPage = intParam(params, "page", 1);
					}
					// The PDF page follows the page being printed.
					rti.pdfPageNum = rti.currentPage;
					exportReport.publish(out, rti, true);
					break;
				case PRINTVERSION: { // the printable version of the dialog's pages: a PDF to download
					int[] range = printRange(rti);
					writeResult(rti, PDF, range[0], range[1]);
					operation.writeHiddenFrame(rti, out);
					break;
				}
				case PRINTCANCEL:
					operation.writeHideSheet(rti, out);
					break;
				case PRINTALL: // val: the range, 0 all, 1 the page shown, 2 the pages from to
				case PRINTVERSIONALL:
					rti.offset = intParam(params, "val", 0);
					// While printing, pageNumber and columnCount hold the range's first and last
					// page; printRange and printPages read them.
					rti.pageNumber = 1;
					rti.columnCount = rti.getTotalPages();
					if (op == PRINTALL)
						operation.writePrintRange(rti, out);
					else
						operation.writePrintFrom(rti, out);
					break;
				case PRINTCOLLATE: // val: the copies
					// The number of copies is kept in currentReport and is at least 1.
					rti.currentReport = Math.max(1, intParam(params, "val", rti.currentReport));
					operation.writeDefaultPage(rti, out);
					break;
				case PRINTPAGE: // val: the first page (ty=A) or the last
					// ty "A" sets the first page; anything else sets the last.
					if ("A".equals(param(params, "ty")))
						rti.pageNumber = intParam(params, "val", rti.pageNumber);
					else
						rti.columnCount = intParam(params, "val", rti.columnCount);
					operation.writeDefaultPage(rti, out);
					break;
				case PRINTVERSIONPAGE: // val: the pages, "n" or "n-m"
					printPages(rti, param(params, "val"));
					operation.writeDefaultPage(rti, out);
					break;
				case SAVE: // the save dialog's OK: the result in the dialog's type
				case ONESTEP_SAVERST:
					writeResult(rti, rti.currentStyleType > 0 ? rti.currentStyleType : HTML, 1, 0);
					operation.writeIframeOp270(rti, out);
					break;
				case SHOWSAVERST:
				case DOWNLOADRPT:
					// With the result saved the servlet sends its file; else this page says so.
					if (isLocalSave(rti.getRuntimeId()))
						operation.writeDefaultPage(rti, out);
					else
						operation.writeMessage(rti, out, "The result is not saved.");
					break;

				// ---- parameters
				case PARAM: { // the parameter dialog; with ty: the value (val) of the dialog's parameter ty
					// Without ty, the request opens the parameter dialog itself.
					if (param(params, "ty") == null) {
						openDialog(rti, op, DLGPARAM, params, out);
						break;
					}
					int p = intParam(params, "ty", -1);
					// An index outside the parameters throws InvalidParameterException. That
					// exception reaches the caller instead of an error page.
					if (rti.htmlInfo.paramDescs == null || p < 0 || p >= rti.htmlInfo.paramDescs.length)
						throw new InvalidParameterException("ty=" + param(params, "ty"));
					// A value given here is used by the next run.
					if (param(params, "val") != null)
						rti.htmlInfo.paramValues.put(rti.htmlInfo.paramDescs[p].getName(), param(params, "val"));
					operation.writeDefaultPage(rti, out);
					break;
				}
				case RUNNEWWITHPARAM:
					// Only request keys that name a report parameter are taken; op, rptId and the
					// rest are ignored.
					for (Enumeration e = params.keys(); e.hasMoreElements();) {
						String key = (String) e.nextElement();
						for (int i = 0; rti.htmlInfo.paramDescs != null && i < rti.htmlInfo.paramDescs.length; i++)
							if (rti.htmlInfo.paramDescs[i].getName().equals(key))
								rti.htmlInfo.paramValues.put(key, params.get(key));
					}
					runEngine(rti);
					operation.writeNavigation(rti, out);
					break;

				// ---- design
				case DESIGNER:
				case SIMPLEEDIT:
					// Each request toggles design mode.
					rti.designMode = !rti.designMode;
					// The copy kept on entering must be restored before it is overwritten just
					// below.
					if (!rti.designMode) { // the report as designed (a new one, or run again) shows when the designer is left
						rti.htmlInfo.communicator = rti.designInfo.communicator;
						rti.htmlInfo.dstoc = rti.designInfo.dstoc;
					}
					// The view shown is copied into designInfo on every toggle.
					rti.designInfo.communicator = rti.htmlInfo.communicator;
					rti.designInfo.dstoc = rti.htmlInfo.dstoc;
					rti.designInfo.pageNumber = rti.htmlInfo.pageNumber;
					operation.writeUserMenus(rti, out);
					break;
				case OBJPROPS:
				case FORMAT:
					openDialog(rti, op, propertyDialogOf(param(params, "ty")), params, out);
					break;
				case PROPOP:
				case PROPVAL:
				case PROPSCHBY:
				case PROPSCHBYC:
				case MODIFYC:
				case CHGPROPCOLOR:
				case PROPCOLOR:
				case MOREDLGOK:
				case COMBOCHOOSE:
					applyProperties(rti, params, out);
					break;
				case NEWRPT:
				case FINISHWIZARD:
					// NEWRPT takes the name, properties and fields from the request; FINISHWIZARD
					// uses what the wizard already kept.
					if (op == NEWRPT) {
						wizardProperties(rti.getNewReportInfo(), params);
						wizardFields(rti, rti.getNewReportInfo(), params);
					}
					newReport(rti);
					operation.writeNavigation(rti, out);
					break;
				case INSERT:
				case MODIFY:
				case RESHAPE:
				case DELOBJ:
				case ADDRPTHEADER:
				case FMTPAGEOK:
				case FMTSECTION:
				case RELATIVEOK:
				case CALSAVENEWRPT:
				case CRIOK:
					runEngine(rti);
					operation.writePageState(rti, out, true);
					break;
				case SAVERPT:
				case SAVECAT:
				case SAVEAS:
				case SIMPLESAVE:
					saveReport(rti, op, params, out);
					break;
				// ---- the data preparation dialog (52): its choices (hd, val), and its OK, which runs the report with them
				case RPTVERSION:
					rti.applyParams(params);
					operation.writeDefaultPage(rti, out);
					break;
				case RPTOK:
					// Only the data preparation dialog (52) is popped; other dialogs stay on the
					// stack.
					if (!rti.getGroupDialog().typeStack.isEmpty() && rti.getGroupDialog().typeStack.peek() == 52)
						rti.getGroupDialog().typeStack.pop();
					runEngine(rti);
					operation.writeNavigation(rti, out);
					break;
				case CANCELWIZARD:
					rti.clearNewReportInfo();
					operation.writeHideSheet(rti, out);
					break;

				// ---- the design dialogs' controls
				case SUMMFLD:
				case SUMMFUN:
					// SUMMFLD sets the field (lastIndex); SUMMFUN sets the function (startIdx).
					if (op == SUMMFLD)
						rti.getGroupDialog().lastIndex = intParam(params, "val", rti.getGroupDialog().lastIndex);
					else
						rti.getGroupDialog().startIdx = intParam(params, "val", rti.getGroupDialog().startIdx);
					operation.writeSumMenu(rti, out, op);
					break;
				case FMLFLDCH:
				case FMLGRPCH:
				case FMLSTYCH:
				case SPFFLDCH:
				case SPFGRPCH:
				case SPFSTYCH:
					dialogChoice(rti.getGroupDialog(), op, intParam(params, "val", 0));
					// This relies on every SPF* choice constant being at least SPFFLDCH and every
					// FML* one below it.
					if (op >= SPFFLDCH)
						operation.writeSpecialMenu(rti, out, op);
					else
						operation.writeFormulaMenu(rti, out, op);
					break;
				case FLDCHANGE:
				case DBFLDREL:
					rti.getGroupDialog().lastIndex = intParam(params, "val", rti.getGroupDialog().lastIndex);
					operation.writeDbfText(rti, out);
					break;
				case FLDSTY:
				case FLDSTYGRP:
					if (op == FLDSTYGRP) {
						rti.getGroupDialog().currentIndex = intParam(params, "val", rti.getGroupDialog().currentIndex);
						styleNames(rti);
					}
					operation.writeStyleSelect(rti, out, param(params, "ty"), rti.getGroupDialog().sideNames);
					break;
				case IMGCHANGE:
				case RELLSTCH:
					operation.writeRelatedFieldLists(rti, out);
					break;
				case GRPBYCH:
				case GRPADVTOPN:
				case GRPADVTOPNUM:
				case GRPADVKEEPOTHER:
				case GRPADVOTHER:
				case GRPSPCKEEPOTHER:
				case GRPSPCOTHER:
				case GRPSPECFUN:
				case GRPORDER:
					operation.writeGroupPanelStatus(rti, out);
					break;
				case CRIGRPNAMECH:
				case CRIOPERCH:
				case CRIOPERANDCH:
				case CRIOP1CH:
				case CRIOP2CH:
				case CRIADD:
				case CRIRMV:
				case CRITRCLK:
				case CRIKEEP:
				case CRIOTHER:
					operation.writeMenuPopupSimple(rti, out, tool.getGroupCriterTable(rti, "\n\t", 0), DLGNAMES[36]);
					break;
				case SELDATA:
				case SELCLBL:
				case CROSSSELFML:
				case CROSSSELFLD:
				case CROSSINDEX:
				case ORDERCROSS:
				case CROSSOPTION:
				case CROSSLABEL:
				case COLPROPDLG:
				case CROSSPROPDLG:
				case FLDCOLOR:
				case MORECOLOR:
					operation.writeCrosstabDiv(rti, out, 2);
					break;
				case ADDCOL:
				case DELCOL:
				case SORTCOL:
				case COLCLRDLG:
					operation.writeCrosstabDiv(rti, out, 0);
					break;
				case ADDROW:
				case DELROW:
				case SORTROW:
				case ROWCLRDLG:
					operation.writeCrosstabDiv(rti, out, 1);
					break;
				case ADDCELL:
				case DELCELL:
				case CELLFUNC:
					operation.writeCrosstabDiv(rti, out, 2);
					break;
				case CHANGEDS:
				case CHANGEQRY: {
					NewReportInfo nri = rti.getNewReportInfo();
					if (op == CHANGEDS)
						nri.setDataSource(param(params, "val"));
					else
						nri.setQuery(param(params, "val"));
					operation.writeComboWithProp(rti, out, "report", "newRptQry", "qy", nri.getUseableQuery(), 0, null, null, null);
					break;
				}
				case SAVERPTSUBOP:
					rti.designInfo.saveInfo.applyParameter(rti, params, resourceManager);
					operation.writeDefaultPage(rti, out);
					break;
				case SVEUSRVISI:
				case SVEUSRREAD:
				case SVEUSRWRT:
				case SVEUSRDEL:
				case SVEUSRGRT:
				case SVEROLVISI:
				case SVEROLREAD:
				case SVEROLWRT:
				case SVEROLDEL:
				case SVEROLGRT:
					setPermission(rti.designInfo.saveInfo, op, "true".equalsIgnoreCase(param(params, "val")));
					operation.writeDefaultPage(rti, out);
					break;

				// ---- the new-report dialog's name and fields (val: the name, the field names joined by commas)
				case NEWRPTRENAME:
					rti.getNewReportInfo().name = param(params, "val");
					operation.writeDefaultPage(rti, out);
					break;
				case NEWRPTCHGFLD: {
					NewReportInfo nri = rti.getNewReportInfo();
					nri.removeAllField();
					for (java.util.StringTokenizer st = new java.util.StringTokenizer(String.valueOf(param(params, "val")), ","); st.hasMoreTokens();)
						nri.addField(rti, st.nextToken().trim());
					operation.writeDefaultPage(rti, out);
					break;
				}

				// ---- the new-report wizard's pages
				case CREATEREPORT:
				case SELECTTPL:
				case SELECTQRY:
				case SETGRPBY:
				case SETSUMMARY:
				case SETCROSSTAB:
				case SETCHART:
				case NEXTPAGE:
				case BACKPAGE:
				case CHANGEWIZARDPROP:
				case SETNEWRPTINFO:
					wizardStep(rti, op, params);
					out.write(tool.getChars(tool.getNewRptDlg(rti, "\n")));
					break;

				default:
					// The dialogs' own controls: the change is held by the dialog and applied
					// with its OK.
					operation.writeDefaultPage(rti, out);
					break;
			}
		} catch (RptServerException e) {
			// A wrapped failure is shown with its original cause.
			writeError(rti, out, e.getOriginalThrowable());
		} catch (RuntimeException e) {
			writeError(rti, out, e);
		}
		// The op is answered even after a failure, since the failure is already on the page.
		return op;
	}

	/** The page to show: the one asked for, within the pages of the result. */
	private static void showPage(RptRuntimeInfo rti, int page) {
		int total = rti.getTotalPages();
		// Clamped to the last page first and then to 1, so a result of 0 pages still shows page 1.
		if (page > total)
			page = total;
		if (page < 1)
			page = 1;
		rti.setPageNumber(page);
	}

	/** Answers the script opening the dialog (DLGNAMES index) of the operation. */
	private void openDialog(RptRuntimeInfo rti, int op, int dialog, Hashtable params, PrintWriter out) throws IOException {
		// The search dialog lists the report's fields and starts with the values of the field
		// searched last.
		if (dialog == 18) {
			SearchInfo si = rti.getSearchInfo();
			// The fields as the dialog lists them (columnKeys, which getDisplayFieldNames sets).
			si.fieldNames = rti.getDisplayFieldNames() == null ? new String[0] : rti.columnKeys;
			searchColumn(rti, si.matchStart);
		} else if (dialog == 5) {
			String msg;
			try {
				// Save permissions are checked before the dialog opens. A refusal shows its
				// message instead of the dialog.
				msg = rti.designInfo.saveInfo.checkDeployPermissions(rti, resourceManager);
			} catch (RptServerException e) {
				msg = e.getMessage();
			}
			if (msg != null) {
				operation.writeMessage(rti, out, msg.replace('\'', '"'));
				return;
			}
		} else if (dialog == 4) {
			// Cleared, then made again, so every New... starts the wizard empty.
			rti.clearNewReportInfo();
			rti.getNewReportInfo();
		} else if (dialog == DLGCUSTOMIZE && rti.detailRows == null) {
			// the tools the toolbar shows (DHtmlTool.getToolbar(RptRuntimeInfo, ...)), in its order
			customizeToolbar(rti, (rti.saveResultEnabled ? "6," : "") + (rti.printEnabled ? "7," : "")
					+ (rti.unredoEnabled ? "16,17," : "") + (rti.tocEnabled ? "0," : "") + (rti.searchEnabled ? "3,19,18," : "")
					+ (rti.designMode ? "" : (rti.sortEnabled ? "4," : "") + (rti.filterEnabled ? "5," : "")
							+ (rti.refreshEnabled ? "8," : "") + (rti.resetEnabled ? "9," : ""))
					+ (rti.skinEnabled ? "14," : "") + (rti.lockEnabled ? "13" : ""));
			// the dialog's Default lists (DHtmlTool: defaultshown, defaulthidden)
			rti.colIndexes = rti.getUserInfo().colIndexes = rti.detailRows;
			// totalRows, the tools left out, was set by customizeToolbar just above, so this must
			// follow it.
			rti.groupRows = rti.getUserInfo().groupRows = rti.totalRows;
		} else if (dialog == DLGSTYLE) {
			// The style dialog lists the runtime's style groups, starting at the one in use.
			rti.getGroupDialog().sideTypes = rti.columnNames;
			rti.getGroupDialog().currentIndex = rti.getCurStyle();
			styleNames(rti);
		} else if (dialog == 22) {
			String msg = chartDialog(rti, op, params);
			if (msg != null) {
				operation.writeMessage(rti, out, msg);
				return;
			}
		}
		// Pushed only once the checks above pass, so a refused dialog leaves the stack as it was.
		rti.getGroupDialog().typeStack.push(dialog);
		String title = DLGNAMES[dialog];
		// Without size parameters the dialog window is 520 wide and 480 high.
		operation.writeSheetScript(rti, out, dialog, true, title, intParam(params, "height", 480), intParam(params, "width", 520));
	}

	/** The property dialog of an object type (the ty of OBJPROPS): label, DB field and the like. */
	private static int propertyDialogOf(String type) {
		if (LABEL.equals(type))
			return 14;
		if (DBFIELD.equals(type))
			return 15;
		if (SUMMARY.equals(type))
			return 16;
		if (PARAMETER.equals(type))
			return 20;
		if (SPECIAL.equals(type))
			return 21;
		if (CHART.equals(type))
			return 23;
		if (CROSSTAB.equals(type))
			return 25;
		if (PICTURE.equals(type))
			return 55;
		// Any other object type opens the general property dialog, 19.
		return 19;
	}

	/** Applies the properties of the dialog's request to the object being edited. */
	private void applyProperties(RptRuntimeInfo rti, Hashtable params, PrintWriter out) throws IOException {
		// A message means the properties were refused; nothing is counted or redrawn.
		String msg = rti.designInfo.applyProperties(params, rti, tool);
		if (msg != null) {
			operation.writeMessage(rti, out, msg);
			return;
		}
		// Counted only for a change that was applied.
		rti.changeCount++;
		operation.writePageState(rti, out, true);
	}

	/**
	 * Keeps what a step of the new-report wizard chose. Its pages are the template (1), the data
	 * fields (2), the groups (3), the summaries (4) and a chart or crosstab (5). NEXTPAGE and
	 * BACKPAGE move between pages 1 to 4, SETGRPBY and SETSUMMARY go to pages 3 and 4, SETCHART
	 * and SETCROSSTAB to page 5 with a chart or a crosstab; SELECTQRY and SELECTTPL choose the
	 * query (val, its name) and the template (val, its index); CHANGEWIZARDPROP changes what the
	 * request gives of name, title, tpl (a template's name), ds and query; SETNEWRPTINFO sets what
	 * the current page shows (see wizardPage).
	 */
	private static void wizardStep(RptRuntimeInfo rti, int op, Hashtable params) {
		if (op == CREATEREPORT)
			rti.clearNewReportInfo();
		NewReportInfo nri = rti.getNewReportInfo();
		switch (op) {
			case NEXTPAGE:
				// Next never goes beyond page 4; pages 3 to 5 are also reached by their own
				// operations.
				nri.setPage(Math.min(4, nri.getPage() + 1));
				break;
			case BACKPAGE:
				// Back stays within 1 to 4, so back from page 5 lands on 4.
				nri.setPage(Math.max(1, Math.min(4, nri.getPage() - 1)));
				break;
			case SELECTQRY:
				if (param(params, "val") != null)
					nri.setQuery(param(params, "val"));
				break;
			case SELECTTPL:
				nri.templateIndex = intParam(params, "val", nri.templateIndex);
				break;
			case SETGRPBY:
				nri.setPage(3);
				break;
			case SETSUMMARY:
				nri.setPage(4);
				break;
			case SETCROSSTAB:
				nri.addCrosstab();
				nri.setPage(5, "crosstab");
				break;
			case SETCHART:
				nri.addChart();
				nri.setPage(5, "chart");
				break;
			case CHANGEWIZARDPROP:
				wizardProperties(nri, params);
				break;
			case SETNEWRPTINFO:
				wizardPage(rti, nri, params);
				break;
			default:
				break;
		}
	}

	/** The report's name, title, template, data source and query the request gives (name, title, tpl, ds, query). */
	private static void wizardProperties(NewReportInfo nri, Hashtable params) {
		if (param(params, "name") != null)
			nri.name = param(params, "name");
		if (param(params, "title") != null)
			nri.title = param(params, "title");
		// A template name the wizard does not know is ignored.
		if (param(params, "tpl") != null && nri.getTemplateIDX(param(params, "tpl")) >= 0)
			nri.templateIndex = nri.getTemplateIDX(param(params, "tpl"));
		if (param(params, "ds") != null)
			nri.setDataSource(param(params, "ds"));
		if (param(params, "query") != null)
			nri.setQuery(param(params, "query"));
	}

	/**
	 * Sets what the wizard's current page shows from the request, in the form
	 * NewReportInfo.toString writes the wizard's choices: page 1 its properties; page 2 the data
	 * source and query, and the fields fld0, fld1... (with fld<i>label and fld<i>sec); page 3 the
	 * groups grp0... (grp<i>sort, grp<i>fun); page 4 the summaries sum0... (sum<i>fun,
	 * sum<i>label); page 5 the chart (chartsec, ptype, stype, group, x, y0..., z) or the crosstab
	 * (crosstabsec, col<i>sort/color/name, row<i>..., agg<i>fun/namer/label).
	 */
	private static void wizardPage(RptRuntimeInfo rti, NewReportInfo nri, Hashtable params) {
		switch (nri.getPage()) {
			case 2:
				wizardProperties(nri, params);
				wizardFields(rti, nri, params);
				break;
			case 3:
				// The groups are rebuilt from the request. Reading stops at the first missing
				// index, so grp0 and grp2 without grp1 give only grp0.
				while (nri.getGroupInfos().size() > 0)
					nri.removeGroupInfo(0);
				for (int i = 0; param(params, "grp" + i) != null; i++) {
					int n = nri.getGroupInfos().size();
					// sort and fun are applied only when the field was actually added as a new
					// group.
					if (nri.addGroupField(rti, param(params, "grp" + i)) > n) {
						GroupInfo gi = nri.getGroupInfo(n);
						gi.count = intParam(params, "grp" + i + "sort", gi.count);
						gi.position = intParam(params, "grp" + i + "fun", gi.position);
					}
				}
				break;
			case 4:
				while (nri.getSummaryInfos().size() > 0)
					nri.removeSummaryInfo(0);
				for (int i = 0; param(params, "sum" + i) != null; i++) {
					String field = param(params, "sum" + i);
					String label = param(params, "sum" + i + "label");
					// The label defaults to the field name.
					SummaryInfo si = new SummaryInfo(field, label == null ? field : label,
							rti.getSqlType(nri.getCurrentDataSource(), nri.getCurrentQuery(), field));
					if (param(params, "sum" + i + "fun") != null)
						si.function = param(params, "sum" + i + "fun");
					nri.addSummaryInfo(rti, si);
				}
				break;
			case 5:
				if ("chart".equals(nri.getComponentType())) {
					ChartInfo ci = nri.addChart();
					if (param(params, "chartsec") != null)
						ci.setSection(param(params, "chartsec"));
					ci.primaryType = intParam(params, "ptype", ci.primaryType);
					ci.chartType = ChartTypeInfo.getPrimType(ci.primaryType);
					// Without stype the chart has no second type and is not a combination.
					ci.secondType = intParam(params, "stype", -1);
					ci.isCombo = ci.secondType != -1;
					if (param(params, "group") != null)
						ci.isGroup = "true".equalsIgnoreCase(param(params, "group"));
					// The axes are rebuilt from the request, not added to.
					ci.clearAxis();
					if (param(params, "x") != null)
						ci.X_axis.add(param(params, "x"));
					for (int i = 0; param(params, "y" + i) != null; i++)
						ci.Y_axis.add(param(params, "y" + i));
					if (param(params, "z") != null)
						ci.Z_axis.add(param(params, "z"));
				} else if ("crosstab".equals(nri.getComponentType())) {
					CrosstabInfo ct = nri.addCrosstab();
					if (param(params, "crosstabsec") != null)
						ct.section = param(params, "crosstabsec");
					ct.cols.clear();
					ct.rows.clear();
					ct.aggs.clear();
					// col<i>sort defaults to 0; rows and aggregates are read the same way, each
					// until its first gap.
					for (int i = 0; param(params, "col" + i + "name") != null; i++)
						ct.cols.add(new String[] { String.valueOf(intParam(params, "col" + i + "sort", 0)),
								param(params, "col" + i + "color"), param(params, "col" + i + "name") });
					for (int i = 0; param(params, "row" + i + "name") != null; i++)
						ct.rows.add(new String[] { String.valueOf(intParam(params, "row" + i + "sort", 0)),
								param(params, "row" + i + "color"), param(params, "row" + i + "name") });
					for (int i = 0; param(params, "agg" + i + "namer") != null; i++)
						ct.aggs.add(new String[] { param(params, "agg" + i + "fun"), param(params, "agg" + i + "namer"),
								param(params, "agg" + i + "label"), String.valueOf(rti.getSqlType(nri.getCurrentDataSource(),
										nri.getCurrentQuery(), param(params, "agg" + i + "namer"))) });
				}
				break;
			default:
				wizardProperties(nri, params);
				break;
		}
	}

	/** The new report's fields: fld0, fld1... of the request (with fld<i>label, its title, and fld<i>sec, its section). */
	private static void wizardFields(RptRuntimeInfo rti, NewReportInfo nri, Hashtable params) {
		nri.removeAllField();
		for (int i = 0; param(params, "fld" + i) != null; i++) {
			// A field that addField refuses gets no label or section. The last element is the one
			// just added.
			if (!nri.addField(rti, param(params, "fld" + i)))
				continue;
			FieldInfo fi = (FieldInfo) nri.fields.lastElement();
			if (param(params, "fld" + i + "label") != null)
				fi.displayName = param(params, "fld" + i + "label");
			if (param(params, "fld" + i + "sec") != null)
				fi.group = param(params, "fld" + i + "sec");
		}
	}

	/** Keeps a choice of the formula or special-field dialog: its field, group or style list. */
	private static void dialogChoice(DialogInfo d, int op, int val) {
		if (op == FMLFLDCH || op == SPFFLDCH)
			d.lastIndex = val;
		else if (op == FMLGRPCH || op == SPFGRPCH)
			d.currentIndex = val;
		else
			d.currentSub = val;
	}

	/** Grants or takes a permission of the save dialog's selected user or role. */
	private static void setPermission(SaveInfo si, int op, boolean on) {
		// This relies on the SVEROL* constants following the SVEUSR* ones, each in the order VISI,
		// READ, WRT, DEL, GRT, so the offset is 0 to 4.
		boolean role = op >= SVEROLVISI;
		Permission p = role ? si.getSelectedRolePermission() : si.getSelectedUserPermission();
		if (p == null)
			return;
		switch (role ? op - SVEROLVISI : op - SVEUSRVISI) {
			case 0:
				p.visible = on;
				break;
			case 1:
				p.read = on;
				break;
			case 2:
				p.write = on;
				break;
			case 3:
				p.delete = on;
				break;
			default:
				p.grant = on;
				break;
		}
	}

	/**
	 * Undoes or redoes the last change: an edit of the design, or a change of the view. The
	 * views shown are kept as Actions: those done in htmlInfo.actions (the one shown on top), those
	 * undone in htmlInfo.undoStack.
	 */
	private void undoRedo(RptRuntimeInfo rti, boolean undo) throws RptServerException {
		// In design mode undo and redo act on the edits, and the report runs again.
		if (rti.designMode) {
			if (undo)
				rti.designInfo.editManager.undo();
			else
				rti.designInfo.editManager.redo();
			runEngine(rti);
		} else if (undo && rti.hasUndo()) {
			// The view on top moves to the undo stack, and the one below it is shown, or the
			// opening view when none is left.
			rti.htmlInfo.undoStack.push(rti.popValue());
			Object shown = rti.htmlInfo.actions.empty() ? null : rti.peekStack();
			restoreView(rti, shown instanceof Action ? (Action) shown : null);
		} else if (!undo && rti.canRedo()) {
			// The view redone goes back on top of the done views.
			Object redone = rti.popAction();
			rti.htmlInfo.actions.push(redone);
			restoreView(rti, redone instanceof Action ? (Action) redone : null);
		}
	}

	/** Switches the tab (stkidx/baridx/shtidx or hd) of the runtime's tab bar. */
	private static void switchTab(RptRuntimeInfo rti, int op, Hashtable params) {
		// hd wins over shtidx; with neither, nothing changes.
		int idx = intParam(params, "hd", intParam(params, "shtidx", -1));
		// CHGRPTTAB switches the report shown among the main and detail reports; other tab indices
		// go to the dialog.
		if (op == CHGRPTTAB && idx >= 0 && idx < rti.infoList.size())
			rti.htmlInfo = (DHtmlInfo) rti.infoList.elementAt(idx);
		else if (idx >= 0)
			rti.getGroupDialog().tabIndex = idx;
	}

	/**
	 * Shows the runtime in the skin of the value: an index of the skins, or a skin's name. A skin
	 * is a folder of client files beside the default ones, whose name is its prefix.
	 */
	private void changeSkin(RptRuntimeInfo rti, String val) {
		// val is tried as a skin name first, then as an index, e.g. "1" means index 1 unless a
		// skin is named "1".
		int idx = skinNames.indexOf(val);
		if (idx < 0) {
			try {
				idx = Integer.parseInt(val);
			} catch (NumberFormatException e) {
				return;
			}
		}
		// An unknown name or an index out of range changes nothing.
		if (idx < 0 || idx >= skinNames.size())
			return;
		// Index 0 is the default skin, with an empty prefix.
		rti.setSkin(idx, idx == 0 ? "" : (String) skinNames.elementAt(idx));
	}

	/** Sets a search option of the search dialog. */
	private static void searchOption(RptRuntimeInfo rti, int op, String val) {
		SearchInfo si = rti.getSearchInfo();
		boolean on = "true".equalsIgnoreCase(val);
		switch (op) {
			case CONTENTFIND:
				si.forward = on;
				break;
			case MCFIND:
				si.caseSensitive = on;
				break;
			case FWWFIND:
				si.wholeWord = on;
				break;
			case UPFIND:
				// reading is set only for "Up"; any other value clears it.
				si.reading = "Up".equalsIgnoreCase(val);
				break;
			default:
				break;
		}
	}

	/**
	 * Makes the report the new-report wizard describes (WzdConvertor, from the runtime's
	 * NewReportInfo), and shows it in the runtime in place of the report it showed.
	 */
	private void newReport(RptRuntimeInfo rti) throws RptServerException {
		if (rti.getNewReportInfo() == null)
			throw new RptServerException("No new report is described");
		JetRptReportPanel report = new WzdConvertor(rti).createReport();
		if (report.getDataSource() != null)
			report.getDataSource().setUniverse(rti.universe);
		DHtmlInfo hi = rti.htmlInfo;
		hi.reportPanel = report;
		hi.groupReportPanel = report;
		// its objects keyed for the page, its editor the only one (the reports it replaces are not saved with it)
		try {
			new LoadReport().catchObj(report, rti);
		} catch (jet.jetc.ReadFailureException e) {
			throw new RptServerException(e);
		}
		// Only the last editor, added for the new report by catchObj, is kept.
		hi.editors.subList(0, hi.editors.size() - 1).clear();
		// The engine now runs the new report against the same catalog.
		hi.engine.setUnvAndRpt(rti.universe, report);
		rti.setNewReport(true);
		runEngine(rti);
	}

	/**
	 * Saves as the save dialog says (SaveInfo): SAVERPT and SAVEAS the report under the name
	 * rptName, when given, into the folder chosen; SIMPLESAVE the report back into its own file;
	 * SAVECAT the catalog into its own file. Answers what came of it; a folder the user may not
	 * write to is refused.
	 */
	private void saveReport(RptRuntimeInfo rti, int op, Hashtable params, PrintWriter out) throws IOException {
		SaveInfo si = rti.designInfo.saveInfo;
		String user = rti.getUserInfo().userId;
		String msg;
		try {
			if (op == SAVECAT) {
				msg = saveCatalog(rti, user);
			} else if (op == SIMPLESAVE) {
				msg = si.saveNew(rti, user, memoryManager);
			} else {
				// Without rptName the dialog's name is kept.
				if (param(params, "rptName") != null)
					si.reportName = param(params, "rptName");
				msg = si.save(rti, user, memoryManager);
			}
		} catch (Exception e) {
			// Any failure becomes the message shown, like a refusal.
			msg = e.getMessage();
		}
		String done = op == SAVECAT ? "The catalog is saved." : "The report is saved.";
		// Quotes are changed because the message ends up inside a quoted script string.
		operation.publishAfterSave(rti, out, msg == null ? done : msg.replace('\'', '"'));
	}

	/** Saves the runtime's catalog into its file when the user may write to its folder; answers why not, or null. */
	private String saveCatalog(RptRuntimeInfo rti, String user) throws Exception {
		// The folder of the catalog: "/a/b/cat.cat" gives "/a/b/" and then "/a/b"; "/cat.cat"
		// stays "/".
		String folder = rti.catalogPath.substring(0, rti.catalogPath.lastIndexOf('/') + 1);
		if (folder.length() > 1)
			folder = folder.substring(0, folder.length() - 1);
		try {
			if (!resourceManager.checkPermission(user, folder, Permissions.P_WRITE))
				return "You do not have write permission of " + folder + "!";
		} catch (NoSuchUserException e) {
			return "No such user: " + user;
		} catch (UnknownResource e) {
			return "Unknown Resource: " + folder;
		}
		// Saved only after the write permission check passes.
		rti.universe.Save();
		return null;
	}

	// ------------------------------------------------------------------ charts

	/** The chart kinds (ChartTypeInfo.BUILTINTYPES rows) of the chart dialog's type buttons; two for a combination. */
	private static final int[][] CHART_KINDS = { { 0 }, { 1 }, { 2 }, { 3 }, { 4 }, { 0, 2 }, { 2, 2 }, { 0, 3 }, { 10 },
			{ 5 }, { 8 }, { 9 } };

	/**
	 * Opens the chart dialog (22) on a chart: a new bar chart to insert (INSCHARTDLG), keyed for
	 * the page as charts are (LoadChart), or the report's chart of the key or name ci (hd from the
	 * Format menu), else the object selected, to format (FMTCHARTDLG). The dialog
	 * offers the report's groups with the summaries grouped by each, the query's columns and the
	 * summaries of the query; nothing is selected. Answers why it cannot open, or null.
	 */
	private String chartDialog(RptRuntimeInfo rti, int op, Hashtable params) {
		DesignInfo di = rti.designInfo;
		DialogInfo d = rti.getGroupDialog();
		JetRptReportPanel report = rti.htmlInfo.reportPanel;
		JetRptDataSource ds = report.getDataSource();
		JetObject chart;
		// A new chart starts as the first built-in type, with no category or values.
		if (op == INSCHARTDLG) {
			chart = LayoutAnalyser.newChart(ds, new ChartDataSetInfo[] { new ChartDataSetInfo(ChartTypeInfo.BUILTINTYPES[0][0]) },
					new String[0], new String[0], new String[0], true, null, false);
			// The new chart is keyed for the page the way loaded charts are.
			new LoadChart().put(rti.getDataMap(), rti.getObjKeys(), chart, rti);
		} else {
			// ci wins over hd.
			String key = param(params, "ci") != null ? param(params, "ci") : param(params, "hd");
			Object named = key == null ? null : rti.getDataMap().get(key);
			// A key in the data map gives its object; otherwise the key is tried as an object
			// name.
			chart = named instanceof JetObject ? (JetObject) named : report.nameToObject(key);
			if (chart == null)
				chart = di.curObj;
			if (!(chart instanceof JetRptChartPlatform))
				return "Select a chart to format.";
		}
		d.insertMode = op == INSCHARTDLG;
		d.chartObject = chart;
		di.curObj = chart;
		// objectIds is made on first use.
		if (di.objectIds == null)
			di.objectIds = new Hashtable();
		di.objectIds.put(chart, String.valueOf(rti.getObjKeys().get(chart)));
		// The dialog's tabs start at 0, 0.
		IntStack tabs = new IntStack();
		tabs.push(0);
		tabs.push(0);
		d.groupList.clear();
		d.groupList.addElement(tabs);
		Vector groups = report.getGroupbys();
		d.groupNames = new String[groups.size()];
		groups.copyInto(d.groupNames);
		d.groupSummaries.clear();
		Vector summaries = new Vector();
		// Only the summaries of the report's data source and query are offered.
		Vector all = rti.getAllSummaries(ds.sourceName.get(), ds.uQueryName.get());
		for (int i = 0; all != null && i < all.size(); i++)
			summaries.addElement(((JetUSummary) all.elementAt(i)).getResourceName());
		for (int g = 0; g < d.groupNames.length; g++) {
			Vector v = new Vector();
			// A summary belongs to a group when its group-by field equals the group's name,
			// ignoring case. summaries and all share their indices.
			for (int i = 0; all != null && i < all.size(); i++)
				if (d.groupNames[g].equalsIgnoreCase(((JetUSummary) all.elementAt(i)).getGroupByFld()))
					v.addElement(summaries.elementAt(i));
			String[] names = new String[v.size()];
			v.copyInto(names);
			d.groupSummaries.put(d.groupNames[g], names);
		}
		d.summaryFields = new String[summaries.size()];
		summaries.copyInto(d.summaryFields);
		String[] columns = rti.getDisplayFieldNames();
		d.dbFields = columns == null ? new String[0] : columns;
		d.styleGroups = new String[0];
		d.styleNames = new String[0];
		d.groupSelected = false;
		d.selectionKind = -1;
		d.currentIndex = 0;
		d.currentSub = 0;
		return null;
	}

	/**
	 * The steps of the new-report wizard and the chart dialog that share operations with other
	 * dialogs: the window of the new-report dialog (SHOWDLG of dialog 4, which NEWRPTDLG opens
	 * from the menu's New...) is the wizard's page; NEWRPTDLG with comp (chart or crosstab) goes
	 * to the wizard's page of that component; SELRPTINFO with hd is a check box of the report
	 * information dialog, kept by the page; the chart dialog's own (chartStep). Answers whether
	 * the operation was one of these.
	 */
	private boolean wizardOrChartStep(RptRuntimeInfo rti, int op, Hashtable params, PrintWriter out)
			throws IOException, RptServerException {
		// SHOWDLG of dialog 4 draws the wizard's page instead of a generic dialog.
		if (op == SHOWDLG && intParam(params, "val", -1) == 4) {
			out.write(tool.getChars(tool.getNewRptDlg(rti, "\n")));
			return true;
		}
		if (op == NEWRPTDLG && param(params, "comp") != null) {
			wizardStep(rti, "chart".equals(param(params, "comp")) ? SETCHART : SETCROSSTAB, params);
			out.write(tool.getChars(tool.getNewRptDlg(rti, "\n")));
			return true;
		}
		if (op == SELRPTINFO && param(params, "hd") != null) {
			operation.writeDefaultPage(rti, out);
			return true;
		}
		return chartStep(rti, op, params, out);
	}

	/**
	 * The operations of the chart dialog while it is open: MODIFYC sets the chart's type (mt:
	 * a type button, st: its sub type) or an axis (Category, Series, SortX, SortZ, and Value,
	 * which adds to the values; an empty name takes the field selected); SELDATA selects a group
	 * (gi), one of its summaries (si), a field (fi, of ty dbfield or summary) or an axis item
	 * (xi, yi, zi); INSERT puts the new chart into the section named by sec (the report header
	 * when none is) and FORMAT keeps the chart formatted, and the report runs again. Answers
	 * whether the operation was one of these.
	 */
	private boolean chartStep(RptRuntimeInfo rti, int op, Hashtable params, PrintWriter out)
			throws IOException, RptServerException {
		DialogInfo d = rti.getGroupDialog();
		// Chart steps apply only while the chart dialog (22) is on top and has a chart.
		if (d.typeStack.isEmpty() || d.typeStack.peek() != 22 || !(d.chartObject instanceof JetRptChartPlatform))
			return false;
		JetRptChartPlatform chart = (JetRptChartPlatform) d.chartObject;
		switch (op) {
			case MODIFYC:
				if (params.get("mt") != null || params.get("st") != null) {
					// The type button is kept within CHART_KINDS (0 to 11).
					d.currentIndex = Math.min(Math.max(intParam(params, "mt", d.currentIndex), 0), CHART_KINDS.length - 1);
					// Choosing a type button resets the sub type to 0.
					d.currentSub = params.get("mt") != null ? 0 : intParam(params, "st", 0);
					int[] kinds = CHART_KINDS[d.currentIndex];
					int[] variants = ChartTypeInfo.BUILTINTYPES[kinds[0]];
					ChartDataSetInfo[] sets = new ChartDataSetInfo[kinds.length];
					// The sub type is kept within the first kind's variants. A combination adds
					// the first variant of its second kind, e.g. {0, 2} gives BUILTINTYPES[0][sub]
					// and BUILTINTYPES[2][0].
					sets[0] = new ChartDataSetInfo(variants[Math.min(Math.max(d.currentSub, 0), variants.length - 1)]);
					if (kinds.length > 1)
						sets[1] = new ChartDataSetInfo(ChartTypeInfo.BUILTINTYPES[kinds[1]][0]);
					chart.setChartDataSetInfos(sets);
				}
				String category = param(params, "Category");
				// A chart counts as grouped unless its first catGroup entry is "0"; a chart with
				// no entries counts as grouped.
				boolean grouped = chart.catGroup.get().size() == 0 || !"0".equals(chart.catGroup.get().elementAt(0));
				if (category != null) {
					// A category given in the request is grouped when a group is selected or when
					// it names a group.
					grouped = d.selectionKind == 0 || category.length() > 0 && indexOf(d.groupNames, category) >= 0;
					// An empty category takes the selected group, or the selected database field;
					// a selected summary gives none.
					if (category.length() == 0)
						category = d.selectionKind == 0 ? d.groupNames[d.selectedGroup]
								: d.selectionKind == 2 && d.selectedField < d.dbFields.length ? d.dbFields[d.selectedField] : null;
				} else if (chart.group1.get().size() > 0) {
					category = (String) chart.group1.get().elementAt(0);
				}
				String value = param(params, "Value");
				// An empty value takes the selection. A selected summary also sets its group as
				// the category.
				if (value != null && value.length() == 0) {
					if (d.selectionKind == 1) {
						value = ((String[]) d.groupSummaries.get(d.groupNames[d.selectedGroup]))[d.selectedSummary];
						category = d.groupNames[d.selectedGroup];
						grouped = true;
					} else if (d.selectionKind == 2) {
						// selectedField counts the database fields first and the summaries after
						// them. With 5 fields, summary 1 is index 6, summaryFields[1].
						value = d.selectedField < d.dbFields.length ? d.dbFields[d.selectedField]
								: d.summaryFields[d.selectedField - d.dbFields.length];
					} else {
						value = null;
					}
				}
				// The same value is never added twice.
				if (value != null && !chart.value.get().contains(value))
					chart.value.add(value);
				if (param(params, "Series") != null)
					chart.group2.set(param(params, "Series"));
				if (params.get("SortX") != null)
					chart.sortX.set(intParam(params, "SortX", 0));
				if (params.get("SortZ") != null)
					chart.sortZ.set(intParam(params, "SortZ", 0));
				// a category for each value, as the report's charts keep it
				chart.group1.clear();
				chart.catGroup.clear();
				// One category entry per value, and at least one; none at all without a category.
				// With values a and b and category Region, group1 becomes [Region, Region].
				for (int i = 0; category != null && i < Math.max(chart.value.get().size(), 1); i++) {
					chart.group1.add(category);
					chart.catGroup.add(grouped ? "1" : "0");
				}
				operation.writeChartAxes(rti, out);
				return true;
			case SELDATA:
				if (params.get("gi") != null) {
					d.groupSelected = true;
					d.selectedGroup = intParam(params, "gi", 0);
					d.selectionKind = 0;
				} else if (params.get("si") != null) {
					d.groupSelected = true;
					d.selectedSummary = intParam(params, "si", 0);
					d.selectionKind = 1;
				} else if (params.get("fi") != null) {
					d.groupSelected = false;
					d.selectedField = intParam(params, "fi", 0) + ("summary".equals(param(params, "ty")) ? d.dbFields.length : 0);
					d.selectionKind = 2;
				} else {
					// Otherwise an axis item is selected: xi, then yi, else zi.
					d.selectionKind = params.get("xi") != null ? 3 : params.get("yi") != null ? 4 : 5;
					d.selectedValue = intParam(params, d.selectionKind == 3 ? "xi" : d.selectionKind == 4 ? "yi" : "zi", 0);
				}
				operation.writeDefaultPage(rti, out);
				return true;
			case INSERT:
			case FORMAT:
				// Both a category and a value are required before the chart is kept.
				if (chart.value.get().size() == 0 || chart.group1.get().size() == 0) {
					operation.writeMessage(rti, out, "Choose the category and the values of the chart.");
					return true;
				}
				if (op == INSERT && d.insertMode) {
					JetRptReportPanel report = rti.htmlInfo.reportPanel;
					// The section named by sec. Without one, the first report header among the
					// sections is used.
					JetObject sec = report.nameToObject(param(params, "sec"));
					if (!(sec instanceof JetRptSection)) {
						Vector sections = report.getSections();
						for (int i = 0; i < sections.size() && !(sec instanceof JetRptReportHeaderPanel); i++)
							sec = (JetObject) sections.elementAt(i);
					}
					JetRptSection section = (JetRptSection) sec;
					section.add(chart);
					JetObject.register(chart);
					// The section grows to fit the chart's bottom, e.g. y 100 and height 200 in a
					// 250-high section make it 300 high.
					if (chart.y.get() + chart.height.get() > section.height.get())
						section.height.set(chart.y.get() + chart.height.get());
					d.insertMode = false;
				}
				// The dialog closes: it is popped, and the chart is let go.
				d.typeStack.pop();
				d.chartObject = null;
				rti.changeCount++;
				runEngine(rti);
				operation.writePageState(rti, out, true);
				return true;
			default:
				return false;
		}
	}

	private static int indexOf(String[] names, String name) {
		for (int i = 0; names != null && i < names.length; i++)
			if (names[i].equalsIgnoreCase(name))
				return i;
		return -1;
	}

	// ------------------------------------------------------------------ results: export, print, save

	/** The extension of a result file, by result type (DHTMLConstant HTML...XML; 0 for none chosen). */
	private static final String[] RESULT_EXTENSIONS = { "rst", "html", "pdf", "txt", "xls", "ps", "rtf", "xml" };

	/**
	 * Writes the runtime's result, pages from to to (0: the last), in the result type through the
	 * engine's export to the runtime's result file, the file the servlets send as a download.
	 */
	private void writeResult(RptRuntimeInfo rti, int type, int from, int to) throws IOException {
		// Only the types HTML through XML are written.
		if (type < HTML || type > XML)
			throw new IllegalArgumentException("No result type " + type);
		rti.exportType = type;
		// The file name reads exportType, so exportType must be set first.
		File file = new File(rti.runtimeDir, getRstFileName(rti.getRuntimeId()));
		new ResultExport(rti.getCommunicator(), rti.getTitle()).write(type, file.getPath(), getUserEncoding(rti.getRuntimeId()),
				rti.listSeparator, from, to);
	}

	/** The first and last page of the print dialogs' range: all, the page shown, or the pages from to. */
	private static int[] printRange(RptRuntimeInfo rti) {
		int total = rti.getTotalPages();
		// offset 0 means all pages, 1 the page shown, and 2 the pages pageNumber through
		// columnCount.
		if (rti.offset == 1)
			return new int[] { rti.getPageNumber(), rti.getPageNumber() };
		if (rti.offset == 2) {
			// The two ends are ordered and kept within the result. pageNumber 7, columnCount 3 and
			// 5 pages give [3, 5].
			int from = Math.max(1, Math.min(rti.pageNumber, rti.columnCount));
			return new int[] { Math.min(from, total), Math.min(total, Math.max(rti.pageNumber, rti.columnCount)) };
		}
		return new int[] { 1, total };
	}

	/** Takes the printable version's pages, "n" or "n-m", as the range's first and last; other text changes nothing. */
	private static void printPages(RptRuntimeInfo rti, String pages) {
		if (pages == null)
			return;
		int dash = pages.indexOf('-');
		try {
			// "2-4" gives 2 and 4, and "3" gives 3 and 3. An incomplete "2-" throws and leaves the
			// range as it was.
			int from = Integer.parseInt(pages.substring(0, dash < 0 ? pages.length() : dash).trim());
			int to = dash < 0 ? from : Integer.parseInt(pages.substring(dash + 1).trim());
			rti.pageNumber = from;
			rti.columnCount = to;
		} catch (NumberFormatException e) {
			// the pages as typed so far: kept when complete
		}
	}

	// ------------------------------------------------------------------ view options

	/** Keeps whether the panel of the page (its id) is shown, as the page shows or hides it. */
	private static void showPanel(RptRuntimeInfo rti, String panel, boolean show) {
		if ("tocbrowser".equals(panel))
			rti.setTocVisible(show);
		else if ("toolbar".equals(panel))
			rti.setToolbarVisible(show);
		else if ("userbar".equals(panel))
			rti.setUserbarVisible(show);
		else if ("navibar".equals(panel))
			rti.setNavibarVisible(show);
		else if ("info_sort".equals(panel))
			rti.setCollapsed(rti.sortShown = show);
		else if ("info_filter".equals(panel))
			rti.setAdvancedMode(rti.filterShown = show);
		else if ("info_groupsort".equals(panel))
			rti.setRefreshPending(rti.groupSortShown = show);
	}

	/** Whether the user (a name, or a session id standing for it) and password sign in the user of the session. */
	private static boolean unlock(String sessionId, String user, String password) {
		Authenticator a = HttpUtil.getHttpRptServer().getHttpUserSessionManager().getAuthenticator();
		// A null user never unlocks. The typed user must resolve through userOf to the session's
		// user, and then the password must match.
		return user != null && a.userOf(sessionId).equals(a.userOf(user)) && a.checkPassword(a.userOf(user), password);
	}

	/** The toolbar shows the tools of the list (TOOL_* numbers, comma-separated) instead of its own; the others are offered. */
	private static void customizeToolbar(RptRuntimeInfo rti, String list) {
		// Trailing empty entries are dropped by split, so "6,7," gives {6, 7}. Every number must
		// lie within TOOLS, or the array access throws.
		String[] items = list.length() == 0 ? new String[0] : list.split(",");
		int[] shown = new int[items.length];
		boolean[] in = new boolean[TOOLS.length];
		for (int i = 0; i < items.length; i++) {
			shown[i] = Integer.parseInt(items[i].trim());
			in[shown[i]] = true;
		}
		int[] hidden = new int[TOOLS.length - shown.length];
		// Hidden tools follow TOOLS order, e.g. 6 and 7 shown of 20 leave 0 to 5 and 8 to 19.
		for (int i = 0, j = 0; i < TOOLS.length && j < hidden.length; i++)
			if (!in[i])
				hidden[j++] = i;
		// The detailRows and totalRows fields hold the shown and hidden tools here.
		rti.detailRows = shown;
		rti.totalRows = hidden;
		// kept for the user's next runtimes too (RptRuntimeInfo.copyUserSettings)
		rti.getUserInfo().detailRows = shown;
		rti.getUserInfo().totalRows = hidden;
	}

	/**
	 * The style dialog's Style Name list: the section styles of the group chosen (the dialog is the
	 * report's or a section's; DialogInfo.setStyleInfo takes the group from an object's own).
	 */
	private void styleNames(RptRuntimeInfo rti) {
		DialogInfo d = rti.getGroupDialog();
		// Reads the group at currentIndex, so currentIndex must lie within sideTypes.
		d.sideNames = styleManager.getStlNames(d.sideTypes[d.currentIndex], StyleManager.SECTION);
	}

	// ------------------------------------------------------------------ the view of the records:
	// search, sorts, filters, group sorts, the group drilled into, detail reports

	/** The operators of the report's filters (JetRptFilter) for those of the conditions, as SaveInfo maps them. */
	private static final int[] FILTER_OPERATORS = { 1, 2, 0, 3, 4, 5 };

	/**
	 * Shows the runtime's view as the operation (op) changed it, and keeps the view for undo
	 * (an Action of the operation holding the sorts, the filters and the group drilled into);
	 * what was undone before can no longer be redone.
	 */
	private void applyView(RptRuntimeInfo rti, int op) throws RptServerException {
		// The report runs before the view is kept, so the kept page number is the one after the
		// run.
		showView(rti);
		DHtmlInfo hi = rti.htmlInfo;
		rti.pushAction(new Action(op, rti.getPageNumber(), (Vector) hi.sortList.clone(), (Vector) hi.filterList.clone(),
				hi.drillGroupBy, hi.drillValue, hi.drillFieldName, true, true));
		// A new change drops whatever could be redone.
		rti.clearRedoStack();
	}

	/** Runs the report as the runtime's view shows it. */
	private void showView(RptRuntimeInfo rti) throws RptServerException {
		// The view is written into the report before the run that reads it.
		writeView(rti);
		runEngine(rti);
	}

	/**
	 * Puts the runtime's view where the report's runs read it: its sorts and filters into the
	 * data source's sort and filter containers, as SaveInfo writes them; the group drilled into
	 * into the conditions of the engine.
	 */
	private static void writeView(RptRuntimeInfo rti) {
		DHtmlInfo hi = rti.htmlInfo;
		JetRptDataSource ds = hi.reportPanel.getDataSource();
		Vector children = ds.getChildren();
		// Goes backwards because elements are removed while going.
		for (int i = children.size(); --i >= 0;)
			if (children.elementAt(i) instanceof JetRptSortContainer || children.elementAt(i) instanceof JetRptFilterContainer)
				ds.remove((JetObject) children.elementAt(i));
		JetRptVirtualNode sorts = new JetRptSortContainer();
		for (int i = 0; i < hi.sortList.size(); i++) {
			SortInfo si = (SortInfo) hi.sortList.elementAt(i);
			// Group sorts go to the group panels, not here; invalid rows are skipped.
			if (si instanceof GroupSortInfo || !si.isValid())
				continue;
			JetRptSort sort = new JetRptSort(si.getName(), si.isAsc());
			sort.setDisable(si.isDisable());
			sorts.add(sort);
		}
		ds.add(sorts);
		JetRptVirtualNode filters = new JetRptFilterContainer();
		for (int i = 0; i < hi.filterList.size(); i++) {
			ConditionInfo c = (ConditionInfo) hi.filterList.elementAt(i);
			// A value chosen from the column's values wins over the typed text. Operators are
			// mapped through FILTER_OPERATORS, e.g. condition operator 2 becomes 0.
			if (c.isValid())
				filters.add(new JetRptFilter(c.columnName, c.getDbValue() != null ? c.getDbValue().toString() : c.getValue(),
						FILTER_OPERATORS[c.getOperator()], c.getLogic()));
		}
		ds.add(filters);
		// null conditions mean the whole report.
		hi.engine.setConditions(drillConditions(hi));
		rti.inDrill = hi.drillFieldName != null;
	}

	/**
	 * The conditions of the records of the group drilled into: the group-by column of each level
	 * equals the group's value there (the values, outermost first, make the group's anchor);
	 * null at the top of the report.
	 */
	private static Vector drillConditions(DHtmlInfo hi) {
		if (hi.drillFieldName == null)
			return null;
		// Splitting with limit -1 keeps trailing empty values, so an empty group value still
		// counts as a level.
		String[] values = hi.drillFieldName.split(String.valueOf(DHTMLDataEngine.ANCHOR_SEPARATOR), -1);
		Vector groupBys = hi.reportPanel.getGroupbys();
		String[] columns = new DHTMLDataEngine().getColumnNames(hi.resultBuffer);
		Vector conditions = new Vector();
		// Values beyond the report's group-bys are ignored.
		for (int i = 0; i < values.length && i < groupBys.size(); i++) {
			String by = (String) groupBys.elementAt(i);
			// The column name is taken as the result spells it, ignoring case; the last match
			// wins.
			for (int k = 0; k < columns.length; k++)
				if (columns[k].equalsIgnoreCase(by))
					by = columns[k];
			// Levels are joined by AND, and the last one ends the conditions.
			conditions.addElement(new ConditionInfo(by, values[i], EQUAL, i < values.length - 1 ? AND : END));
		}
		return conditions;
	}

	/**
	 * Makes the group the view is drilled into (the group of the anchor drillFieldName) the
	 * current group of the run, and lists the levels below it and their values to drill to.
	 */
	private static void drillNames(RptRuntimeInfo rti) {
		DHtmlInfo hi = rti.htmlInfo;
		// An anchor whose group is not found leaves the current group as it was.
		Group g = hi.drillFieldName == null ? null : new DHTMLDataEngine().findGroup(hi.getGroup(), hi.drillFieldName);
		if (g != null)
			hi.currentGroup = g;
		hi.drillValues = new String[0][];
		hi.applyDrillNames(false, new Hashtable(), new Hashtable(), new Hashtable(), false);
		// pageStart 2 is level 0, so a level beyond the group-bys resets both drill lists.
		if (hi.pageStart - 2 >= hi.groupByNames.length) {
			hi.pageStart = 0;
			hi.pageEnd = 0;
		}
	}

	/** Shows the view kept (null: the view the report opened with) again. */
	private void restoreView(RptRuntimeInfo rti, Action view) throws RptServerException {
		DHtmlInfo hi = rti.htmlInfo;
		// null brings back the opening view: one blank sort row, no filters but the blank one, and
		// no drill.
		if (view == null) {
			hi.sortList.removeAllElements();
			hi.sortList.addElement(new SortInfo("", true));
			hi.filterList.removeAllElements();
			endFilters(rti);
			hi.reset();
		} else {
			// Clones, so later edits of the view cannot change the kept Action.
			hi.sortList = (DHTMLVector) view.sortList.clone();
			hi.filterList = (DHTMLVector) view.filterList.clone();
			hi.drillGroupBy = view.drillGroupBy;
			hi.drillValue = view.drillValue;
			hi.drillFieldName = view.drillFieldName;
		}
		rti.refreshSortColumns();
		showView(rti);
	}

	/** Shows the report as it opened: no sorts, filters, group sorts or drill, and no changes to undo or redo. */
	private void resetView(RptRuntimeInfo rti) throws RptServerException {
		rti.reset();
		rti.resetSort();
		// Marked changed so that both panels are drawn again.
		rti.filterChanged = rti.sortChanged = true; // the panels shown are drawn again
		// Nothing is left to undo or redo after a reset.
		rti.removeActions();
		groupSortReset(rti);
		showView(rti);
	}

	// ---- search

	/**
	 * Searches the column of the index (of the search dialog's fields) for a value of it: its
	 * values, in ranges of filterPageSize values, the first range listed.
	 */
	private static void searchColumn(RptRuntimeInfo rti, int index) {
		SearchInfo si = rti.getSearchInfo();
		// An index outside the dialog's fields changes nothing.
		if (si.fieldNames == null || index < 0 || index >= si.fieldNames.length)
			return;
		si.matchStart = index;
		si.buffer = rti.loadBuffer(si.fieldNames[index], true, true);
		// The values come in ranges of filterPageSize; no buffer means no ranges.
		si.ranges = si.buffer == null ? null : rti.buildPageLabels(si.fieldNames[index], si.buffer, rti.filterPageSize);
		searchRange(rti, 0);
	}

	/** Lists the values of the range (of the index) of the column searched: "All" first, then the values. */
	private static void searchRange(RptRuntimeInfo rti, int range) {
		SearchInfo si = rti.getSearchInfo();
		si.matchEnd = range;
		// Without a buffer, no values are listed.
		si.keyNames = si.buffer == null ? new String[0]
				: rti.fetchPage(si.fieldNames[si.matchStart], si.buffer, range, rti.filterPageSize, true);
		si.currentIndex = -1;
	}

	/** Searches for the text (when given) in the report's contents; a new text starts a new search. */
	private static void searchText(RptRuntimeInfo rti, String text) {
		SearchInfo si = rti.getSearchInfo();
		if (text == null)
			return;
		// Only a different text resets the search path, so the same text finds its next match.
		if (!text.equals(si.searchText)) {
			si.pathStack.clear();
			si.positionStack.clear();
			si.lastText = null;
		}
		si.searchText = text;
		si.forward = true;
	}

	/**
	 * Looks for what is searched (a text, or the value chosen of a field) from the current page
	 * on, and shows the page it is found on.
	 */
	private void find(RptRuntimeInfo rti, PrintWriter out) throws IOException {
		SearchInfo si = rti.getSearchInfo();
		// VALCHAN clears forward, so a chosen value is searched only while the dialog lists
		// fields.
		if ((si.forward || si.fieldNames != null) && new Find().find(rti)) { // a text, or a field the dialog listed
			rti.selectSort(CANFIND);
			rti.setPageNumber(si.pathStack.peek(0));
			operation.writeFindScroll(rti, out, true);
		} else {
			rti.selectSort(INITIAL);
			operation.writeFindAlert(rti, out, "Finished searching the report. The search item was not found.");
		}
	}

	// ---- sorts

	/** Moves the row of the list by step (-1 up, 1 down) where there is a row to change places with. */
	private static void moveRow(Vector rows, int row, int step) {
		int to = row + step;
		// Nothing moves at either end of the list or for a row out of range.
		if (row < 0 || row >= rows.size() || to < 0 || to >= rows.size())
			return;
		Object o = rows.elementAt(row);
		rows.setElementAt(rows.elementAt(to), row);
		rows.setElementAt(o, to);
	}

	/**
	 * Sets the column of the sort row to the entry (val) of the columns the row lists; for a
	 * group's row with sortby, what the group is sorted by; a group's row moved off its column
	 * sorts by the column chosen, the group's own kept.
	 */
	private static void sortColumn(RptRuntimeInfo rti, int row, int val, boolean sortBy) {
		SortInfo si = (SortInfo) rti.htmlInfo.sortList.elementAt(row);
		// For a group's row, sortby chooses what the group is sorted by, and the column stays.
		if (sortBy && si instanceof GroupSortInfo) {
			((GroupSortInfo) si).setCurIndex(val);
			return;
		}
		// Called for its effect of setting headerNames for this row.
		rti.getSortItems(row);
		if (val < 0 || val >= rti.headerNames.length)
			return;
		// A group's row moved to another column becomes a plain sort row.
		if (si instanceof GroupSortInfo && !si.getName().equals(rti.headerNames[val]))
			rti.htmlInfo.sortList.setElementAt(si = new SortInfo(si), row);
		si.setName(rti.headerNames[val]);
		rti.refreshSortColumns();
	}

	/**
	 * Sorts by the column alone: up, down, or for COLSORT the other way than it is sorted now;
	 * false, having said so, when the report has no such column.
	 */
	private boolean columnSort(RptRuntimeInfo rti, int op, String column, boolean asc, PrintWriter out) throws IOException {
		// A one-step sort never falls back to the pop-up menu's field.
		if (column == null && op != ONESTEP_SORT)
			column = popupColumn(rti);
		String[] names = rti.htmlInfo.columnNames;
		// Searched from the end, ignoring case.
		int at = column == null ? -1 : names.length;
		while (--at >= 0 && !names[at].equalsIgnoreCase(column))
			;
		if (at < 0) {
			operation.writeMessage(rti, out, column == null ? "No column is chosen to sort by." : "The report has no column " + column + ".");
			return false;
		}
		if (op == COLSORT)
			asc = rti.getSortColState(column) != COLASC;
		// Sorting by one column replaces every other sort row.
		rti.resetSort();
		((SortInfo) rti.htmlInfo.sortList.elementAt(0)).setName(names[at]);
		((SortInfo) rti.htmlInfo.sortList.elementAt(0)).setAsc(asc);
		rti.refreshSortColumns();
		// sortStates is keyed by the column name in upper case.
		rti.sortStates.put(column.toUpperCase(), new Integer(asc ? COLASC : COLDESC));
		return true;
	}

	/** The database field of the pop-up menu's object (htmlInfo.displayText), or null. */
	private static String popupColumn(RptRuntimeInfo rti) {
		Object o = rti.htmlInfo.displayText == null ? null : rti.htmlInfo.groupMap.get(rti.htmlInfo.displayText);
		// Only a database field of the report has a column.
		if (!(o instanceof DSField) || !(((DSField) o).getTemplate() instanceof JetRptDBField))
			return null;
		return ((JetRptDBField) ((DSField) o).getTemplate()).columnName.get();
	}

	// ---- filters

	/**
	 * Ends the conditions with a blank row to add one in; a condition followed by another is
	 * joined to it (AND where it said END), the last ends.
	 */
	private static void endFilters(RptRuntimeInfo rti) {
		DHTMLVector list = rti.htmlInfo.filterList;
		// Invalid rows are removed from the end backwards, so indices still to come stay right.
		for (int i = list.size(); --i >= 0;)
			if (!((ConditionInfo) list.elementAt(i)).isValid())
				list.removeElementAt(i);
		// Every row but the last is joined to the next; the last ends the list.
		for (int i = 0; i < list.size(); i++) {
			ConditionInfo c = (ConditionInfo) list.elementAt(i);
			if (i == list.size() - 1)
				c.setLogic(END);
			else if (c.getLogic() == END)
				c.setLogic(AND);
		}
		// The list always ends in one blank row to type a new condition into.
		ConditionInfo blank = new ConditionInfo("", "", EQUAL, END);
		// With page security the blank row cannot switch to choosing values.
		if (rti.htmlInfo.engine != null)
			blank.setCanSwitch(!rti.htmlInfo.engine.hasPageSecurity());
		list.addElement(blank);
	}

	/**
	 * Changes the filter row: its column (FILTERCOL: an entry of the columns the row lists, or a
	 * column's name), operator (an entry of OPS), value (typed, or one of the column's values
	 * listed: its record number, or a block of them) or logic (AND, OR).
	 */
	private static void changeCondition(RptRuntimeInfo rti, int op, int row, String val) {
		DHTMLVector list = rti.htmlInfo.filterList;
		// A row out of range, or no value, changes nothing.
		if (row < 0 || row >= list.size() || val == null)
			return;
		ConditionInfo c = (ConditionInfo) list.elementAt(row);
		if (op == FILTERVAL) {
			// A row choosing from the column's values takes block steps or a record number; any
			// other row takes the text as typed.
			if (c.sql != null && c.isSel() && c.getDbBuffer() != null) {
				if (val.equals(jet.JResource.getDHTMLTag("PREV_BLOCK")))
					c.pageNum--;
				else if (val.equals(jet.JResource.getDHTMLTag("NEXT_BLOCK")))
					c.pageNum++;
				else if (val.matches("\\d+") && Integer.parseInt(val) < c.getDbBuffer().getRecords()) {
					c.dataIndex = Integer.parseInt(val);
					c.setDbValue(rti.getCellValue(c.getDbBuffer(), c.dataIndex, c.sql));
					c.setValue(rti.formatValue(c.getDbValue(), c.sql));
				}
			} else {
				c.setValue(val);
				c.setDbValue(null);
			}
			return;
		}
		// Text that is not a number gives -1 and is ignored below.
		int n = val.matches("\\d+") ? Integer.parseInt(val) : -1;
		if (op == FILTERLOG) {
			if (n == AND || n == OR)
				c.setLogic(n);
			return;
		}
		if (op == FILTEROP) { // the row keeps its value, typed or chosen from the column's values
			if (n >= 0 && n < OPS.length)
				c.setOperator(n);
			return;
		}
		rti.getFilterShowInfo(row);
		String[] names = rti.filterNames;
		// A listed entry's index picks its name; any other text is taken as a column name.
		String name = n >= 0 && n < names.length ? names[n] : val;
		// A new column clears the value but keeps the operator and logic.
		ConditionInfo changed = new ConditionInfo(name, "", c.getOperator(), c.getLogic());
		changed.setCanSwitch(c.canSwitch());
		list.setElementAt(changed, row);
		endFilters(rti);
	}

	/** Switches the filter row between typing its value and choosing it from the column's values. */
	private static void switchInput(RptRuntimeInfo rti, int row) {
		if (row < 0 || row >= rti.getFilterSize())
			return;
		ConditionInfo c = (ConditionInfo) rti.htmlInfo.filterList.elementAt(row);
		if (!c.isValid())
			return;
		// A choosing row switches back to typing.
		if (c.sql != null && c.isSel()) {
			c.sql = null;
			c.setSel(false);
			return;
		}
		// The row lists the values of its own column, a block of filterPageSize at a time.
		c.sql = c.getName();
		c.setSel(true);
		c.loadBuffer((JCommunicator) rti.getCommunicator(), rti.getBaseBuffer(), rti.getCurrentGroup(), rti.filterPageSize);
	}

	/**
	 * Whether every condition naming a column has a value to compare with; a condition without
	 * one is refused, the page saying so, and nothing is applied.
	 */
	private boolean checkFilters(RptRuntimeInfo rti, PrintWriter out) throws IOException {
		for (int i = 0; i < rti.getFilterSize(); i++) {
			ConditionInfo c = (ConditionInfo) rti.htmlInfo.filterList.elementAt(i);
			if (c.isValid() && c.getDbValue().toString().trim().length() == 0) {
				operation.writeMessage(rti, out, "Give the condition on " + c.getName() + " a value.");
				return false;
			}
		}
		return true;
	}

	/** A list of values' previous or next entry (val): its block before or after is the one shown (true). */
	private static boolean pageValues(RptRuntimeInfo rti, String val) {
		boolean prev = jet.JResource.getDHTMLTag("PREV_BLOCK").equals(val);
		// Any value other than the two block entries is not a paging request.
		if (!prev && !jet.JResource.getDHTMLTag("NEXT_BLOCK").equals(val))
			return false;
		rti.blockIndex += prev ? -1 : 1;
		return true;
	}

	/**
	 * Keeps the records whose column has the value, in place of the column's conditions, and shows
	 * them: for ty 0 any value; 1 or 2 a value among its value (N) largest or smallest; 3 the value
	 * at the place (value) among the column's values, as the value lists give it; 4 the value.
	 */
	private void filterColumn(RptRuntimeInfo rti, String column, int ty, String value) throws RptServerException {
		if (column == null)
			throw new RptServerException("No column to filter");
		// The number is parsed before anything changes, so text that is no number leaves the
		// filters as they were.
		int n = ty == 1 || ty == 2 || ty == 3 ? Integer.parseInt(value.trim()) : 0; // not a number: the filters stay
		DHTMLVector list = rti.htmlInfo.filterList;
		// Every condition on the column goes, its name matched ignoring case.
		for (int i = list.size(); --i >= 0;)
			if (((ConditionInfo) list.elementAt(i)).getName().equalsIgnoreCase(column))
				list.removeElementAt(i);
		// ty 1 keeps values from the Nth largest up, ty 2 values up to the Nth smallest, and any
		// other ty equality.
		int operator = ty == 1 ? FilterInfo.GREATER_EQUAL : ty == 2 ? FilterInfo.LESS_EQUAL : EQUAL;
		// The values are read after the view is run without this column's conditions, from the
		// records the other filters keep.
		if (ty == 1 || ty == 2) { // the Nth from the top or the bottom of the column's values, in order, its own conditions left out
			endFilters(rti);
			showView(rti);
			DbBuffer values = rti.loadBuffer(column, true, true);
			int last = values.getRecords() - 1;
			// With 10 values (last 9) and N 3, ty 1 takes place 7 and ty 2 place 2. Places are
			// kept within 0 to last.
			value = rti.fetchPage(column, values, Math.min(Math.max(ty == 1 ? last + 1 - n : n - 1, 0), last), 1, false)[0];
		} else if (ty == 3)
			value = rti.fetchPage(column, rti.loadBuffer(column, true, false), n, 1, false)[0];
		// ty 0 only removes the column's conditions.
		if (ty != 0)
			list.insertElementAt(new ConditionInfo(column, value, operator, AND), 0);
		endFilters(rti);
		applyView(rti, FILTER);
	}

	// ---- group sorts

	/** What the group chosen in the group sort panel is sorted by. */
	private static GroupSortInfo currentGroupSort(RptRuntimeInfo rti) {
		GroupSortInfoContainer c = rti.htmlInfo.getGroupSortInfoContainer();
		Vector groups = rti.htmlInfo.groupReportPanel.getGroupbys();
		int at = c.getCurChangeValue();
		// No group chosen, or an index out of range, gives null, and callers then do nothing.
		return at < 0 || at >= groups.size() ? null : c.getGroupSortInfo((String) groups.elementAt(at));
	}

	/**
	 * Changes the group sort panel's row: its field (SORTLISTCHANGE: an entry of the fields the
	 * row lists, the first of which is none), order (GROUPSORTORDER: val true ascending) or place;
	 * adds or deletes a row.
	 */
	private static void groupSortRow(RptRuntimeInfo rti, int op, int row, String val) {
		GroupSortInfo info = currentGroupSort(rti);
		if (info == null)
			return;
		Vector items = info.getGroupSortInfoItems();
		Vector fields = info.getSortList();
		switch (op) {
			case SORTLISTCHANGE: {
				// Text that is not a number gives -1, which deletes the row.
				int index = val != null && val.matches("\\d+") ? Integer.parseInt(val) : -1;
				if (items.isEmpty())
					index--; // the list of a group without rows starts with a blank entry more
				// The first entry is none, so choosing it, or any entry out of range, deletes the
				// row. Without rows, val 2 is field 1.
				if (index < 1 || index >= fields.size()) {
					if (row < items.size())
						info.delete(row);
					return;
				}
				// A group without rows gets its first row here.
				if (items.isEmpty()) {
					GroupSortInfoItem first = new GroupSortInfoItem(true);
					first.setIsLast(true);
					items.addElement(first);
				}
				// A row beyond the rows changes nothing.
				if (row >= items.size())
					return;
				GroupSortInfoItem item = (GroupSortInfoItem) items.elementAt(row);
				item.setSortIndex(index);
				item.setDisplayName((String) fields.elementAt(index));
				item.setSortByName((String) fields.elementAt(index));
				break;
			}
			case ADDGROUPSORT:
			case GROUPSORTADD:
				// A row is added only after a first one exists; the first comes from
				// SORTLISTCHANGE.
				if (!items.isEmpty())
					info.add(true);
				break;
			case GROUPSORTDEL:
				if (row < items.size())
					info.delete(row);
				break;
			case GROUPSORTUP:
			case GROUPSORTDOWN:
				moveRow(items, row, op == GROUPSORTUP ? -1 : 1);
				break;
			default:
				if (row < items.size())
					((GroupSortInfoItem) items.elementAt(row)).setAsc("true".equals(val));
				break;
		}
	}

	/** Sorts the groups of the group chosen in the panel up or down: by their fields, else by their own values. */
	private void groupOrder(RptRuntimeInfo rti, boolean asc) throws RptServerException {
		GroupSortInfo info = currentGroupSort(rti);
		if (info == null)
			return;
		Vector items = info.getGroupSortInfoItems();
		for (int i = 0; i < items.size(); i++)
			((GroupSortInfoItem) items.elementAt(i)).setAsc(asc);
		// A group without rows orders the group panel itself, by its own values.
		if (items.isEmpty()) {
			JetRptGroupPanel gp = DHTMLGroupToolkit.getGroupSortInfo(rti.htmlInfo.reportPanel, info.getgroupName());
			// Its order is kept before this first change, for a reset.
			keepGroupPanel(gp);
			gp.groupOrder.set(GroupModel.getStringForOrder(asc ? GroupModel.ASCENDING : GroupModel.DESCENDING));
		}
		applyGroupSorts(rti);
		showView(rti);
	}

	/**
	 * Writes what each group is sorted by (its rows' fields and orders) into its group panel's
	 * SortBy and SortOrder, by which the report orders the panel's groups.
	 */
	private void applyGroupSorts(RptRuntimeInfo rti) {
		GroupSortInfoContainer c = rti.htmlInfo.getGroupSortInfoContainer();
		Hashtable infos = c.getGroupSortInfos();
		// A container without group sorts changes nothing.
		for (Enumeration e = infos == null ? null : infos.keys(); e != null && e.hasMoreElements();) {
			GroupSortInfo info = (GroupSortInfo) infos.get(e.nextElement());
			JetRptGroupPanel gp = DHTMLGroupToolkit.getGroupSortInfo(rti.htmlInfo.reportPanel, info.getgroupName());
			if (gp == null)
				continue;
			keepGroupPanel(gp);
			gp.sortBy.clear();
			gp.sortOrder.clear();
			Vector items = info.getGroupSortInfoItems();
			for (int i = 0; i < items.size(); i++) {
				GroupSortInfoItem item = (GroupSortInfoItem) items.elementAt(i);
				// The display map turns a shown name into its field; an unmapped name is used as
				// it is.
				Object field = c.getDisplayMap() == null ? null : c.getDisplayMap().get(item.getSortByName());
				gp.sortBy.add(field == null ? item.getSortByName() : field.toString());
				gp.sortOrder.add(GroupModel.getStringForOrder(item.isAsc() ? GroupModel.ASCENDING : GroupModel.DESCENDING));
			}
		}
	}

	/** How the group panels changed by group sorts sorted their groups when their reports opened. */
	private final Map groupOrders = Collections.synchronizedMap(new WeakHashMap());

	/** Keeps how the group panel sorts its groups as the report opened, for a reset. */
	private void keepGroupPanel(JetRptGroupPanel gp) {
		// Only the first state is kept, so a reset goes back to the panel as the report opened.
		// The map is weak and synchronized, so panels no longer used drop out.
		if (!groupOrders.containsKey(gp))
			groupOrders.put(gp, new String[][] { gp.sortBy.toStringArray(), gp.sortOrder.toStringArray(), { gp.groupOrder.get() } });
	}

	/** Sorts the groups as when the report opened: the group panels as they were, the panel's rows gone. */
	private void groupSortReset(RptRuntimeInfo rti) {
		Vector panels = rti.htmlInfo.reportPanel.getGroupPanels();
		for (int i = 0; i < panels.size(); i++) {
			// Removed, so the next change keeps the state afresh.
			String[][] was = (String[][]) groupOrders.remove(panels.elementAt(i));
			if (was == null)
				continue;
			JetRptGroupPanel gp = (JetRptGroupPanel) panels.elementAt(i);
			gp.sortBy.set(was[0]);
			gp.sortOrder.set(was[1]);
			gp.groupOrder.set(was[2][0]);
		}
		Hashtable infos = rti.htmlInfo.getGroupSortInfoContainer() == null ? null
				: rti.htmlInfo.getGroupSortInfoContainer().getGroupSortInfos();
		for (Enumeration e = infos == null ? null : infos.elements(); e != null && e.hasMoreElements();)
			((GroupSortInfo) e.nextElement()).getGroupSortInfoItems().removeAllElements();
	}

	// ---- drill

	/**
	 * The group the drill lists chose: the value (pageEnd) of the level (pageStart, from 2, of the
	 * levels below the current group); the top of the report for level 1 or less.
	 */
	private static Group drillChoice(RptRuntimeInfo rti) {
		DHtmlInfo hi = rti.htmlInfo;
		// Level 1 or less means the whole report.
		if (hi.pageStart <= 1)
			return hi.getGroup();
		int level = hi.pageStart - 2;
		// A level or value out of range gives null, and drillTo then says there is no group.
		if (level >= hi.groupByNames.length || hi.drillValues[level] == null || hi.pageEnd >= hi.drillValues[level].length)
			return null;
		return new DHTMLDataEngine().drillToGroup(hi.currentGroup, hi.groupByNames[level], hi.drillValues[level][hi.pageEnd]);
	}

	/**
	 * The group to drill to: DRILLDOWN, the entry (drillvalue "v" and its index) of the pop-up
	 * menu's drill-down list, the groups in the group it was opened on (getDrill); DRILLUP, the
	 * entry of its drill-up list, the groups in the group above (two above outside a drill), in a
	 * drill the group above the entry's, or without an entry the group the current one is in;
	 * ONESTEP_DRILL, the first group in the current
	 * one of the level grouping by hd whose value is val, the top of the report without hd.
	 */
	private static Group drillTarget(RptRuntimeInfo rti, int op, Hashtable params) {
		DHtmlInfo hi = rti.htmlInfo;
		// Without hd, a one-step drill goes to the top of the report.
		if (op == ONESTEP_DRILL)
			return param(params, "hd") == null ? hi.getGroup()
					: new DHTMLDataEngine().drillToGroup(hi.currentGroup, param(params, "hd"), param(params, "val"));
		String v = param(params, "drillvalue");
		// drillvalue "v3" gives 3; anything else gives -1.
		int i = v != null && v.matches("v\\d+") ? Integer.parseInt(v.substring(1)) : -1;
		if (op == DRILLUP && i < 0)
			return hi.currentGroup.getParent() == null ? hi.currentGroup : hi.currentGroup.getParent();
		// Called for its effect of setting groupArray and selectedGroup for the object clicked.
		if (hi.displayText != null)
			rti.getDrill(hi.displayText, op == DRILLDOWN); // the list of the pop-up menu's object, as the menu drew it
		Vector groups = new Vector();
		if (op == DRILLDOWN) {
			// The groups in the groups listed, or else in the selected group.
			Group[] from = hi.groupArray != null ? hi.groupArray : new Group[] { hi.selectedGroup };
			for (int k = 0; k < from.length; k++)
				if (from[k] instanceof MidGroup)
					groups.addAll(((MidGroup) from[k]).getSubgroups());
		} else if (hi.selectedGroup != null && hi.selectedGroup.getParent() != null) {
			Group parent = hi.selectedGroup.getParent();
			// Outside a drill the list is two levels up.
			if (!rti.inDrill && parent.getParent() != null)
				parent = parent.getParent();
			if (parent instanceof MidGroup)
				groups.addAll(((MidGroup) parent).getSubgroups());
		}
		Group g = i >= 0 && i < groups.size() ? (Group) groups.elementAt(i) : null;
		// In a drill, the entry's parent is the target.
		return op == DRILLUP && rti.inDrill && g != null ? g.getParent() : g;
	}

	/**
	 * Drills the view into the group (the whole report for the top group) and shows it; false,
	 * having said so, when there is none.
	 */
	private boolean drillTo(RptRuntimeInfo rti, Group g, int op, PrintWriter out) throws IOException, RptServerException {
		if (g == null) {
			operation.writeMessage(rti, out, "There is no group to drill to.");
			return false;
		}
		// The top group has an empty anchor, which is kept as null, meaning the whole report; its
		// group name is "".
		String anchor = DHTMLDataEngine.anchorOf(g);
		rti.setDrillParams(false, g.getGroupByName(), g.getParent() == null ? "" : g.getGroupName().toString(),
				anchor.length() == 0 ? null : anchor, false);
		// The drill lists start over after every drill.
		rti.htmlInfo.pageStart = 0;
		rti.htmlInfo.pageEnd = 0;
		applyView(rti, op == DRILLUP ? DRILLUP : DRILL);
		return true;
	}

	/** The group whose records the field of the dsid (hd) sums up: the group of its section. */
	private static Group fieldGroup(RptRuntimeInfo rti, String dsid) {
		Hashtable ids = rti.htmlInfo.headerMap;
		for (Enumeration e = ids.keys(); dsid != null && e.hasMoreElements();) {
			Object o = e.nextElement();
			// Only a result object whose page id is dsid counts.
			if (!dsid.equals(ids.get(o)) || !(o instanceof JRObjectResult))
				continue;
			Object section = ((JRObjectResult) o).getParent();
			// The section's template belongs to a group panel, whose group-by gives the anchor.
			Object panel = section instanceof DSSection ? ((JetRptSection) ((DSSection) section).getTemplate()).getParent() : null;
			String by = panel instanceof JetRptGroupPanel ? ((JetRptGroupPanel) panel).groupBy.get() : null;
			String anchor = section instanceof DSSection ? rti.findAnchor(by, (DSSection) section, true) : null;
			return anchor == null ? null : new DHTMLDataEngine().findGroup(rti.htmlInfo.getGroup(), anchor);
		}
		return null;
	}

	/**
	 * Opens the group as a detail report of the runtime, after the others: the report as the
	 * view shows it, with the group's records alone, run by an engine of its own.
	 */
	private void openDetail(RptRuntimeInfo rti, Group g) throws RptServerException {
		DHtmlInfo main = rti.htmlInfo;
		DHtmlInfo hi = new DHtmlInfo();
		// The report, its parameters and its columns are the same objects as the main report's, so
		// a parameter value set in a detail also reaches the main report.
		hi.reportPanel = main.reportPanel;
		hi.groupReportPanel = main.groupReportPanel;
		hi.groupKey = main.groupKey;
		hi.realPath = main.realPath;
		hi.basePath = main.basePath;
		hi.sourceName = main.sourceName;
		hi.paramDescs = main.paramDescs;
		hi.paramValues = main.paramValues;
		hi.columnNames = main.columnNames;
		hi.visibleGroupNames = main.visibleGroupNames;
		hi.valueNames = main.valueNames;
		hi.visibleValueNames = main.visibleValueNames;
		hi.filterMap = main.filterMap;
		hi.fileEncoding = main.fileEncoding;
		hi.setGroupSortContainer(main.getGroupSortInfoContainer());
		// A detail has an engine of its own, which closeDetail ends.
		hi.engine = new JREngine(ReportEnv.getuid(), ReportEnv.gp(), "DHTML", false);
		hi.engine.setUnvAndRpt(rti.universe, main.reportPanel);
		hi.resultBuffer = main.resultBuffer;
		rti.setDHtmlInfo(hi);
		// Sorts and filters are cloned, so the detail's view edits stay with the detail.
		hi.sortList = (DHTMLVector) main.sortList.clone();
		hi.filterList = (DHTMLVector) main.filterList.clone();
		rti.refreshSortColumns();
		String anchor = DHTMLDataEngine.anchorOf(g);
		rti.setDrillParams(false, g.getGroupByName(), g.getParent() == null ? "" : g.getGroupName().toString(),
				anchor.length() == 0 ? null : anchor, false);
		showView(rti);
	}

	/** Closes the detail report shown, showing the report before it. */
	private static void closeDetail(RptRuntimeInfo rti) {
		int at = rti.getDetailIndex();
		// The main report is never closed this way.
		if (at < rti.getFirstDetailIndex())
			return;
		DHtmlInfo detail = rti.htmlInfo;
		// The detail is removed from the list first, then its engine is ended, then the report
		// before it is shown.
		rti.infoList.removeElementAt(at);
		detail.engine.exit();
		showDetail(rti, at - 1);
	}

	/** Shows the report (of the index) of the runtime's main and detail reports, as its view was. */
	private static void showDetail(RptRuntimeInfo rti, int at) {
		rti.htmlInfo = (DHtmlInfo) rti.infoList.elementAt(at);
		// The shown report's view is written back into the shared report panel; the report is not
		// run again.
		writeView(rti);
		rti.inDrill = rti.htmlInfo.drillFieldName != null;
		rti.htmlInfo.pageInfo.needPrepare();
	}
}
