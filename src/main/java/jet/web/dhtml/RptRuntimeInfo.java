/*
 * Keeps the server-side state of one browser report session and builds the JavaScript snippets its
 * pages run. Most data calls split on designMode: design work reads and writes designInfo, while
 * viewing uses htmlInfo, the current page info, which setDHtmlInfo installs and appends to the
 * infoList history. Sort and filter rows live in htmlInfo.sortList and htmlInfo.filterList, which
 * reset and setDHtmlInfo each seed with one blank entry, and value lists are read through
 * DHTMLDataEngine from DbBuffer objects. The script builders call client functions with the target
 * 'connect', a numeric request code and parameter names such as hd, val and ty, the same names
 * applyParams and applyParam later take back out of a request table. clear() drops htmlInfo, so
 * after it or expire() only setDHtmlInfo makes the viewing methods usable again.
 */
package jet.web.dhtml;

import guitools.toolkit.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;
import jet.bean.ExportRefreshListener;
import jet.connect.DbBuffer;
import jet.connect.DbRecordModel;
import jet.connect.DbValue;
import jet.connect.Record;
import jet.exception.EndOfRecordsException;
import jet.exception.NoRecordsFoundException;
import jet.groupengine.Group;
import jet.rptengine.JCommunicator;
import jet.server.api.http.HttpUtil;
import jet.universe.JetUUniverse;
import jet.util.DHTMLDataEngine;
import jet.util.IntVector;
import jet.util.SortInfo;
import jet.web.editor.ReportEditor;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.TimeZone;
import jet.JResource;
import jet.connect.DbChar;
import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.edit.EditManager;
import jet.cs.util.APIConst;
import jet.datastream.Communicator;
import jet.datastream.DSField;
import jet.datastream.DSGroup;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTOC;
import jet.datastream.DSTable;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.formula.Functions;
import jet.formula.SumaryFuncs;
import jet.groupengine.GroupModel;
import jet.groupengine.LeafGroup;
import jet.groupengine.MidGroup;
import jet.jetc.ReadFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.server.api.RptServerException;
import jet.server.log.ServiceLogger;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.util.DbValueFormat;
import jet.util.FilterInfo;
import jet.util.ReportFormat;
import jet.web.editor.CatalogEditor;

/**
 * Serves as an ExportRefreshListener through exportFault, which stacks each reported throwable,
 * and exportRefreshed, which does nothing; everything else is session state and helpers built
 * around htmlInfo and designInfo.
 */
public class RptRuntimeInfo implements ExportRefreshListener, DHTMLConstant {
    /** This is the user information. */
    private UserInfo userInfo;
    private String resourceQuery;
    String runtimeDir;
    String baseUrl;
    String baseName;
    String titleSuffix;
    boolean showToolbar = true;
    /** This indicates whether the report runs in design mode. */
    boolean designMode = false;
    boolean readOnly = false;
    boolean showMenu = true;
    boolean showStatusBar = true;
    boolean showNavigator = true;
    boolean showExport = true;
    boolean showPrint = true;
    boolean showSearch = true;
    boolean autoRefresh = false;
    boolean modified = false;
    boolean saved = false;
    boolean newReport;
    boolean linkedMode;
    boolean drillDown = false;
    boolean drillUp = false;
    boolean hasParams = false;
    boolean paramsApplied = false;
    boolean hasSubReport = false;
    boolean inSubReport = false;
    /**
     * Also carries the timeout: setTimeout stores its argument here and getTimeout returns it, so
     * page-index and timeout uses share one value.
     */
    int pageIndex;
    int pageCount;
    int toolbarHeight = 152;
    int zoom = 100;
    /**
     * Zoom percentages in ascending order; getZoomIndex returns the position of zoom in this list,
     * and index 3 holds the initial zoom of 100.
     */
    int[] zoomLevels = {30, 50, 75, 100, 125, 150, 175, 200, 250, 300, 350, 400};
    int screenHeight = 480;
    int screenWidth = 640;
    int windowHeight = 600;
    int windowWidth = 800;
    int marginSize = 30;
    /** The resolution of the JET engine. */
    int resolution = Unit.getResolution();
    int currentPage = 0;
    int totalPages;
    int startPage = 1;
    int pageOffset = 0;
    int pageWidth;
    int pageHeight;
    String pageName;
    int selectedRow = 0;
    int selectedColumn = -1;
    int visibleRows = 25;
    int scrollTop = 0;
    String reportName;
    String catalogName;
    boolean catalogChanged = false;
    String userName;
    String password;
    String statusMessage = "";
    String errorMessage;
    String warningMessage;
    int errorCode;
    String lastAction = null;
    boolean busy = false;
    int iconSize = 24;
    int tabHeight = 33;
    boolean mailEnabled = false;
    /**
     * Filled by exportFault, one entry per export failure, newest on top.
     */
    Stack exportFaults = new Stack();
    /**
     * Emptied by clearStyleStack, which resetEditors calls when resetting the editors.
     */
    Stack groupStack = new Stack();
    /**
     * The meta data of the database related to this report.
     */
    JetUUniverse universe;
    String[] paramNames;
    /** The information related to the HTML and browser aspects. */
    DHtmlInfo htmlInfo = new DHtmlInfo();
    /**
     * History of page infos in the order setDHtmlInfo added them; computeLastIndex,
     * getPreviousRecordId and getDetailIndex use the position of htmlInfo in it, and trimHistory
     * removes and clears entries.
     */
    Vector infoList = new Vector();
    /** Display-name maps, copied to and from DHtmlInfo with the other display-name settings. */
    Hashtable valueMap = new Hashtable(), nameMap = new Hashtable(), labelMap = new Hashtable(),
            typeMap = new Hashtable(), widthMap = new Hashtable(), heightMap = new Hashtable(),
            colorMap = new Hashtable();
    /** Catalog of the report: key in the memory manager, resource path, version and real file path. */
    String catKey, catalogPath, catalogVersion, catalogRealPath;
    /** Edits since the last save. */
    int changeCount;
    /** Popup menu state: which analysis and property items are offered and enabled. */
    boolean analysisAllowed, analysisDisabled, analysisActive, propertyMenu, objectEditable;
    boolean drillAvailable, filterActive, searchActive = true;
    /** Which panels are shown and which changed since the page was last written. */
    boolean filterShown, sortShown, groupSortShown, tocChanged, drillChanged, drillLocked;
    boolean detailNavEnabled, grouping, hasHeader, pageMode, keepSearchState, limitedPageCache, reusePage;
    /** Menu and save options. */
    boolean restrictedMenu, sheetMenus, newFromEnabled, saveAllEnabled, saveWithEnabled;
    boolean saveForced, saveOpened, useSaveOptions, singleFile, rstCopied;
    /** Toolbar layout. */
    boolean toolbarRendered, isTaglib;
    int toolbarFlags, compactBarHeight, renderMode, titleHeight, exportType, recordsRead;
    String headerTitle, customDialog, resumeData;
    Hashtable customMethods = new Hashtable();
    /** It is the container for all the design mode information. */
    DesignInfo designInfo = new DesignInfo();
    /** For design mode. */
    NewReportInfo newReportInfo = null;
    int taskCount = 0;
    int taskIndex = 0;
    Locale locale = Locale.getDefault();
    String origQuery = null;
    String encoding = null;
    boolean loaded = false;
    boolean filterChanged = false;
    boolean designing = false;
    boolean showGrid = true;
    boolean inDrill = false;
    /** Whether the Filter in enabled. */
    boolean filterEnabled = true;
    boolean exported = false;
    boolean printing = false;
    boolean sortChanged = false;
    boolean searchDirty = false;
    boolean paramDirty = false;
    int searchIndex;
    boolean matchCase = true;
    boolean wholeWord = false;
    boolean searchUp = false;
    boolean useRegex = false;
    boolean highlightAll = false;
    boolean searchInGroups;
    boolean searchInDetail;
    boolean searchInHeader;
    boolean searchFinished = false;
    int foundRow;
    int foundColumn;
    int foundCount = 0;
    boolean csvEnabled = false;
    boolean csvQuoted;
    boolean csvHeader;
    boolean csvFooter;
    boolean csvTrim;
    int csvStartPage = 1;
    int csvPageRows = 20;
    String csvFileName = null;
    String csvEncoding = null;
    boolean csvGroupHeader;
    boolean csvGroupFooter;
    boolean csvDetailOnly;
    boolean csvSummaryOnly;
    int csvGroupIndex = -1;
    int csvDetailIndex = -1;
    String csvSeparator = ",";
    boolean csvSuppressTotals;
    boolean csvSuppressHeader;
    boolean csvSuppressFooter;
    int csvGroupLevel;
    boolean csvShowLinks = true;
    boolean csvHeaderRow = false;
    boolean csvColors = false;
    boolean csvSort = true;
    String csvTitle;
    boolean csvUseCache = false;
    boolean csvRefresh = false;
    boolean csvAppend = false;
    boolean csvCompress = false;
    boolean csvHasGroups;
    boolean csvHasDetail;
    boolean csvHasSummary;
    boolean csvDirty = false;
    int csvFirstRow;
    int csvLastRow;
    int csvRowCount = 0;
    boolean csvDone = false;
    boolean textQuoted;
    boolean textHeader;
    boolean textFooter;
    boolean textTrim;
    int textStartPage = 1;
    int textPageRows = 20;
    String textFileName = null;
    String textEncoding = null;
    boolean textGroupHeader;
    boolean textGroupFooter;
    boolean textDetailOnly;
    boolean textSummaryOnly;
    int textGroupIndex = -1;
    int textDetailIndex = -1;
    String textSeparator = ",";
    boolean textSuppressTotals;
    boolean textSuppressHeader;
    boolean textSuppressFooter;
    int textGroupLevel;
    boolean textShowLinks = true;
    boolean textHeaderRow = false;
    boolean textColors = false;
    boolean textSort = true;
    String textTitle;
    Hashtable paramTable = new Hashtable();
    boolean paramsLoaded = false;
    String paramFile;
    FileInputStream paramStream;
    String templateName;
    int templateIndex = 0;
    int templateCount;
    String skinName = "";
    String[] themeNames;
    /**
     * Keys are upper-cased column names written by addSortColumn; each value is the sort type as
     * an Integer.
     */
    Hashtable sortColumnIndexes = new Hashtable();
    Properties properties;
    boolean enableOpen = true;
    boolean enableSave = true;
    boolean enableSaveAs = true;
    boolean enablePrint = true;
    boolean enableExport = true;
    boolean enableSearch = true;
    boolean enableFilter = true;
    boolean enableSort = true;
    boolean enableGroup = true;
    boolean enableDrill = true;
    boolean enableZoom = true;
    boolean enableNavigate = true;
    boolean enableRefresh = true;
    boolean enableDesign = false;
    boolean enableInsert = true;
    boolean enableDelete = true;
    boolean enableFormat = true;
    boolean enableChart = true;
    boolean enableCrosstab = true;
    boolean enableFormula = true;
    boolean enableSummary = true;
    boolean enableParameter = true;
    boolean enableHelp = true;
    boolean enableDebug = false;
    boolean metaRefresh = false;
    /** Whether the layout is in frames. */
    boolean useFrames = false;
    boolean embedded = false;
    boolean standalone;
    Hashtable fieldTable = new Hashtable();
    Hashtable formulaTable = new Hashtable();
    Hashtable summaryTable = new Hashtable();
    Hashtable paramValueTable = new Hashtable();
    Hashtable groupTable = new Hashtable();
    Hashtable sortTable = new Hashtable();
    Hashtable filterTable = new Hashtable();
    Hashtable styleTable = new Hashtable();
    Hashtable linkTable = new Hashtable();
    String[] fieldNames = new String[0];
    String[] formulaNames = new String[0];
    String[] summaryNames = new String[0];
    String[] paramValueNames = new String[0];
    String[] groupNames = new String[0];
    String[] sortNames = new String[0];
    String[] filterNames = new String[0];
    boolean showFieldList = true;
    int fieldListIndex = 0;
    int formulaListIndex = 0;
    int summaryListIndex = 0;
    Vector selectedFields = new Vector();
    boolean hasSelection;
    int selectionStart;
    int selectionEnd;
    int selectionRow;
    int selectionColumn;
    boolean showSelection = true;
    String selectionName;
    int dialogIndex = 0;
    String dialogName;
    IntVector columnIndexes = new IntVector();
    /**
     * Display buffer built by fillValues; clear() frees its memory and drops it.
     */
    DbBuffer dataBuffer;
    int readCursor;
    boolean multiPage = true;
    boolean firstPageOnly = false;
    int sortColumn = 0;
    int[] colIndexes = null;
    int[] rowIndexes = null;
    int[] sortIndexes = null;
    int[] filterIndexes = null;
    int maxRecords = 1048575;
    /** Whether the Sort in enabled. */
    boolean sortEnabled = true;
    String sortField;
    String sortOrder;
    String filterField;
    String filterValue;
    boolean filterApplied;
    boolean sortApplied;
    long startTime = 0L;
    long endTime = 0L;
    /**
     * Marker searched for by setServletPath; when the path contains it, hiddenSegment is placed
     * just before it and anything after it is dropped.
     */
    String pathMarker = "";
    String servletPathUrl = "";
    String contextPath = "";
    String requestUri = "";
    /**
     * Text that setServletPath inserts in front of pathMarker.
     */
    String hiddenSegment = "";
    GroupSortInfoContainer groupSortContainer = null;
    public boolean isNeedInitgroupSort = true;
    public boolean hasSortByOther = false;
    public String operationGroupName = "";
    ArrayList invisibleFields = null;
    boolean showSuppressed = true;
    boolean showFormulas = true;
    boolean showSummaries = true;
    boolean showCheckBoxes = true;
    boolean showGroups = true;
    boolean showParams = true;
    boolean showHidden = false;
    boolean showToc = true;
    boolean showTabs = true;
    boolean showPageBar = true;
    public boolean isLinkedReport = false;
    public boolean isDynamicGroup = false;
    public boolean isGSort = false;
    long lastAccessTime;
    public String duration = null;
    public String mail = null;
    public boolean isNotifyMail = false;
    public boolean isCancelReport = false;
    public boolean isEngineFinished = false;
    public int currentSearchDlgWidth = 0;
    public boolean isDelGroupSort = false;

    /**
     * Like the other script builders here, returns text for a browser event attribute; the numbers
     * are request codes handed to the client function as they are and are not interpreted in this
     * class.
     */
    public String relaOK() {
        return new StringBuffer().append("fieldOK('").append("connect")
                .append("','").append(126).append("','")
                .append(12).append("')").toString();
    }


    /**
     * Delegates to checkBoxClk with code 8, giving checkboxClk('connect', '8&val=', this).
     */
    public String findWOClk() {
        return checkBoxClk(8);
    }

    /**
     * The text lives on the current page info, so after setDHtmlInfo installs another info,
     * getWhere returns that info's text instead.
     */
    public void setWhere(String text) {
        htmlInfo.emptyText = text;
    }

    public String getWhere() {
        return htmlInfo.emptyText;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void clearNewReportInfo() {
        newReportInfo = null;
    }

    //设置默认排序列
    public void addSortColumn(String srcName, int sortType) {
        // Upper-casing makes "Price" and "PRICE" one entry; a later call for the same name
        // replaces the stored type, and a null name throws NullPointerException.
        sortColumnIndexes.put(srcName.toUpperCase(), new Integer(sortType));
    }


    // Collects the column names that have no valid sort info
    void refreshSortColumns() {
        // Rebuilds htmlInfo.sortNames as the offered columns minus those named by valid sorts. The
        // column set is visibleGroupNames while a drill action is active and columnNames
        // otherwise, the same choice getSortItems makes. Example: columns [A, B, C] with one valid
        // sort on B give sortNames [A, C].
        int len = htmlInfo.sortList.size();
        int j = 0;
        int cout = 0;
        Hashtable table = new Hashtable();
        String[] s = htmlInfo.hasDrillAction() ? htmlInfo.visibleGroupNames : htmlInfo.columnNames;
        for (int i = 0; i < len; i++) {
            if (((SortInfo) htmlInfo.sortList.elementAt(i)).isValid()) {
                cout++;
            }
        }
        // The size assumes each valid sort names a different column of s; every column whose name
        // is not in the table of sorted names is then written in order.
        htmlInfo.sortNames = new String[s.length - cout];
        for (int i = 0; i < len; i++) {
            SortInfo info = (SortInfo) htmlInfo.sortList.elementAt(i);
            if (!info.isValid()) continue;
            table.put(info.getName(), info.getName());
        }
        // When every column is already sorted the array is empty and no copying is needed.
        if (htmlInfo.sortNames.length > 0) {
            for (int i = 0; i < s.length; i++) {
                if (table.get(s[i]) == null) {
                    htmlInfo.sortNames[j] = s[i];
                    j++;
                }
            }
        }
        table.clear();
    }

    /**
     * The int and String overloads emit the same confirmFieldOK call; the third argument is the
     * dialog name DLGNAMES[5] and the fourth the tab.
     */
    public String saveConfirmOK(int format, String tab) {
        return new StringBuffer().append("confirmFieldOK('").append("connect").append("','").append(format).append("', '")
                .append(DLGNAMES[5]).append("', '").append(tab).append("')").toString();

    }

    public String saveConfirmOK(String format, String tab) {
        return new StringBuffer().append("confirmFieldOK('").append("connect").append("','").append(format).append("', '")
                .append(DLGNAMES[5]).append("', '").append(tab).append("')").toString();
    }

    //建立翻页信息
    String[] buildPageLabels(String pgrule, DbBuffer buff, int size) {
        // Builds one navigation label per block of size records, showing the formatted value of
        // column pgrule at the block's first and last record joined by a non-breaking " - ". The
        // column name is upper-cased before the cell lookup, and size must be positive because it
        // divides the record count.
        DbRecordModel model = buff.getRecordModel();
        int colIdx = model.indexOfCell(pgrule.toUpperCase());
        int count = buff.getRecords();
        // Ceiling division: 45 records in blocks of 20 give 2 full blocks plus one partial, so 3
        // labels covering records 0-19, 20-39 and 40-44.
        int labelCount = count / size + (count % size == 0 ? 0 : 1);
        Record rec = model.createRecord();
        String[] pageLabels = new String[labelCount];
        try {

            for (int i = 0; i < pageLabels.length; i++) {
                buff.setReadCursor(i * size);
                buff.nextRecord(rec);
                pageLabels[i] = formatValue(rec.getCell(colIdx), pgrule) +
                        "&nbsp;-&nbsp;";

                // The last record of a block is clamped to the final record, so with 45 records
                // the third label ends at record 44 instead of 59.
                int index = (i + 1) * size - 1;
                if (index >= count) {
                    index = count - 1;
                }
                buff.setReadCursor(index);
                buff.nextRecord(rec);
                pageLabels[i] += formatValue(rec.getCell(colIdx), pgrule);


            }
        } catch (EndOfRecordsException e) {
        }
        catch (NoRecordsFoundException e1) {
        }
        catch (SQLException e2) {
        }
        // A read failure ends the loop early: labels not reached stay null, and a label cut off
        // after its first read keeps only the start value and the separator.
        return pageLabels;
    }

    /**
     * Opens the property dialog at url with request code 91 and ty=2.
     */
    public String propOK(String url) {
        return new StringBuffer().append("propDlg('").append(url).append("','").append("connect").append("','")
                .append(91).append('&').append("ty").append('=').append(2).append("')").toString();
    }


    //容器可以设定timeout
    public void setTimeout(int t, String baseUrl) throws IOException {
        // Rewrites connect.html in runtimeDir on every call; the timeout is kept in pageIndex,
        // which getTimeout returns.
        pageIndex = t;
        // Writes connect.html into the directory named by runtimeDir and replaces any existing file.
        // The writer uses the platform default encoding.
        File file = new File(runtimeDir, "connect.html");
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)));
        writer.write("<html>\n<head>");
        // The baseUrl parameter, not the field of the same name, is joined directly to each file
        // name, so it needs its own trailing '/' to form a directory path.
        String[] jsFiles = {"DHTML.js", "dmpage.js", "connect.js", "DHTMLapi.js", "desgdlg.js", "dragOverlayer.js",
                "tree.js", "util.js", "xmlextras.js"};
        for (int i = 0; i < jsFiles.length; ++i) {
            writer.write("<script language=JavaScript src=\"" +
                    baseUrl + jsFiles[i] + "\"></script>");
        }

        // isNoFrame is the inverse of useFrames.
        writer.write("<script language=javascript>isNoFrame=" + (!useFrames ? "true" : "false") + ";</script>");
        // With metaRefresh on, the page reloads itself after t seconds; t = 30 with getUri()
        // "/ctx/DHTML/u1/u1-r1" yields content="30,/ctx/DHTML/u1/u1-r1/connect.html".
        if (metaRefresh) {
            writer.write("\n\t<meta http-equiv=\"refresh\" content=\"");
            writer.write(Integer.toString(t));
            writer.write(',');
            writer.write(getUri());
            writer.write('/');
            writer.write("connect.html");
            writer.write("\">");
        }
        writer.write("\n\t<title>Connect Page</title>\n</head>\n");
        writer.write("<body");

        writer.write(" leftmargin=0 topmargin=10 marginwidth=0 marginheight=0 scroll=no>\n");
        writer.write("</body></html>");
        writer.close();
    }

    public int getTimeout() {
        return pageIndex;
    }


    // get search flags
    int getSearchFlag() {
        // Reads searchFlags of the SearchInfo for the active mode; selectSort writes the same
        // field.
        return getSearchInfo().searchFlags;
    }

    void resetEditors() {
        // Resets the current page state and sort maps first, then destroys the editors of every
        // page info in the history, not only the current one, so no editor survives a reset.
        htmlInfo.resetState();
        resetSortState();
        for (int i = 0; i < infoList.size(); i++) {
            DHtmlInfo info = (DHtmlInfo) infoList.elementAt(i);
            // Each editor is destroyed before the list is emptied; the destroy calls run in list
            // order.
            if (info.editors.size() > 0) {
                for (int j = 0; j < info.editors.size(); j++) {
                    ((ReportEditor) info.editors.elementAt(j)).destroy();
                }
                info.editors.removeAllElements();
            }
        }
        if (groupStack != null) {
            clearStyleStack();
        }
    }

    /**
     * Despite its name, stores type as the active mode's searchFlags, the value getSearchFlag
     * returns.
     */
    void selectSort(int type) {
        getSearchInfo().searchFlags = type;
    }

    /**
     * Request code 218 with ty set to idx; exportRpt builds the same request through the same
     * client function.
     */
    String getSrcScript(int idx) {
        return new StringBuffer().append("setSrc('").append("connect")
                .append("','").append(218).append("&ty=")
                .append(idx).append("')").toString();
    }


    /**
     * Requests code 231 with hd set to the title and recIndex set to the record index, both
     * appended unchanged.
     */
    String setConnectScript(String title, int recIndex) {

        return new StringBuffer().append("setConnect('").append("connect").append("','").append(231)
                .append("&").append("hd").append('=').append(title).append("&")
                .append("recIndex").append('=').append(recIndex).append("')").toString();

    }

    //设置servlet 的Context Path
    public void setServletPath(String path, String id) {
        // Builds servletPathUrl from path, prefixed with one "../" per '/' in id and, for an
        // absolute path, one more per '/' in path. Example with relative URLs on: id "a/b" and
        // path "/servlet/x" reaching this step unchanged give "../" + "/servlet/x", then "../../"
        // in front, and regulatURL turns "../../..//servlet/x" into "../../../servlet/x".
        if (path != null) {
            String temp = path;
            if (temp.indexOf(pathMarker) != -1) {
                temp = temp.substring(0, temp.indexOf(pathMarker)) + hiddenSegment + pathMarker;
            }
            this.servletPathUrl = relativePrefix(id) + temp;
            // An absolute path gets a second prefix counting its own slashes, so the result climbs
            // out of the path's depth as well as the id's.
            if (path.startsWith("/")) {
                this.servletPathUrl = relativePrefix(path) + this.servletPathUrl;
            }
            servletPathUrl = regulatURL(servletPathUrl);
        }
        else {
            // Without a path, the configured JSP web application name for the DHTML servlet is
            // used as it is, with no relative prefix.
            this.servletPathUrl = HttpUtil.getJSPWebAppName("jsp.webapp.dhtml");
        }
    }

    // One "../" for each "/" in the url
    private String relativePrefix(String url) {
        // Returns one "../" per '/' in url, e.g. "a/b/c.jsp" gives "../../", or "" when HttpUtil
        // reports that relative web-app URLs are off.
        if (!HttpUtil.useRelativeWebAppUrl()) //为 false，则返回空
        {
            return "";
        }
        int count = 0;
        String dots = "";
        // The two appended spaces contain no '/', so they never change the count.
        String tmpUrl = url + "  ";
        while (tmpUrl.indexOf("/") != -1) {
            count++;
            tmpUrl = tmpUrl.substring(tmpUrl.indexOf("/") + 1);
        }
        while (count-- > 0) {
            dots += "../";
        }

        return dots;
    }

    public String[] getDrillValues() {
        // Page starts of 0 or 1 give a one-item placeholder list; a start of n from 2 upward
        // returns row n-2 of drillValues, so start 3 reads drillValues[1].
        if (htmlInfo.pageStart <= 1) {
            return new String[]{"Drill Value"};
        }
        else {
            return htmlInfo.drillValues[htmlInfo.pageStart - 2];
        }
    }

    public String[] getDrillValues(int idx) {
        // Out-of-range indexes, including negatives, give an empty array instead of throwing.
        if (idx >= 0 && idx < htmlInfo.drillValues.length) {
            return htmlInfo.drillValues[idx];
        }
        else
            return new String[0];
    }

    Group getRoot() {
        return htmlInfo.getGroup();
    }

    public String getPageFldOK(String srcName) {
        return new StringBuffer().append("pageDlgOK('").append("connect").append("','")
                .append(designInfo.dialogInfo.insertMode ? 66 : 67)
                .append("','").append(srcName).append("')").toString();

    }

    /**
     * Always records g as the page info's group; in viewing mode it also becomes the current
     * group, while design mode keeps it in designInfo.dataGroup.
     */
    void applyGroup(Group g) {
        htmlInfo.setGroup(g);
        if (!designMode) {
            htmlInfo.currentGroup = g;
            // The drill starts at g's group-by column only when no drill column is set yet; an
            // existing drill choice is kept, and the drill value is reset to "" only with a new
            // start.
            if (htmlInfo.drillGroupBy == null) {
                htmlInfo.drillGroupBy = g.getGroupByName();
                htmlInfo.drillValue = "";
            }
        }
        else {
            designInfo.dataGroup = g;
        }

    }

    void fillValues(String[] namse, DbValue[] values, int group) {
        // Builds the display buffer from the base buffer (htmlInfo.cacheBuffer in either mode) and
        // the mode's current group, then remembers its read cursor. An SQLException leaves
        // dataBuffer and readCursor as they were.
        try {
            DHTMLDataEngine de = new DHTMLDataEngine();
            dataBuffer = de.getDisBuffer((JCommunicator) (designMode ? designInfo.communicator : htmlInfo.communicator),
                    namse, getBaseBuffer(), getCurrentGroup(), values, group);
            readCursor = dataBuffer.getReadCursor();
        } catch (SQLException e) {
        }
    }

    public String printCopiesKeyUp(String id) {
        return new StringBuffer().append("printCopies('").append("connect").append("','").append(id)
                .append("&").append("val").append("=',this, event)").toString();
    }

    public String getOnKeyUp(String id) {

        return new StringBuffer().append("onKeyup('").append("connect").append("','").append(id)
                .append("=',this.value, event)").toString();
    }

    /**
     * Unlike getOnKeyUp, the returned text ends with a double quote, so it must sit where that
     * quote closes the surrounding attribute.
     */
    public String filterNumKeyUp(String id) {
        return new StringBuffer().append("filterNumKeyUp('").append("connect").append("','").append(id)
                .append('&').append("val").append("=', this)\"").toString();
    }

    public String getDynamicCss() {
        // Returns the file name that getRptCss last stored as formatText.
        return htmlInfo.formatText;
    }

    boolean isDirty() {
        // modified is also written by setAdvancedMode and reset to false by clear().
        return modified;
    }

    public String getFilterOK() {
        return new StringBuffer().append("setSrc('").append("connect").append("','")
                .append(22).append("')").toString();

    }

    boolean hasDesignFlag() {
        // Paired with setDesignFlag(boolean), which writes the same designInfo.dirty flag.
        return designInfo.dirty;
    }

    int computeLastIndex() {
        // Gives the last record index before this page: in multi-page mode (outside the
        // first-page-only first entry) the last record of the previous history entry's group, or
        // -1 for the first entry; otherwise the last index of htmlInfo.tempBuffer, e.g. 49 for 50
        // records. getPreviousRecordId returns the matching first record.
        int index = infoList.indexOf(htmlInfo);
        int ret = -1;
        if (multiPage && !(firstPageOnly && index == 0)) {
            if (index > 0) {
                DHtmlInfo pre = (DHtmlInfo) infoList.get(index - 1);
                int[] indexes = pre.currentGroup.allRecords();
                ret = indexes[indexes.length - 1];
            }

        }
        else {
            // Single-page mode covers the whole temporary buffer, so the last index is the record
            // count minus one.
            ret = htmlInfo.tempBuffer.getRecords() - 1;
        }
        return ret;
    }

    public void exportFault(Throwable t) {
        // Export failures accumulate here with the newest on top.
        this.exportFaults.push(t);
    }

    DbBuffer getBaseBuffer() {
        // Returns the cache buffer in both modes; fillValues, loadBuffer(String, ...) and
        // fetchBuffer read through it.
        return htmlInfo.cacheBuffer;
    }

    void loadBuffer(DbBuffer tempBuffer) {
        // The same buffer becomes both the cache and the active buffer of the current mode, so
        // getBaseBuffer and getCurrentBuffer then return one object.
        htmlInfo.cacheBuffer = tempBuffer;
        if (designMode) {
            designInfo.dataBuffer = tempBuffer;
        }
        else {
            htmlInfo.dataBuffer = tempBuffer;
        }

    }

    public int getFilterCondSize(DHTMLVector vec) {
        // Counts conditions whose sql is non-blank; e.g. sql values "A", "   " and null give 1.
        // addCombinedCond uses a count of 0 to append filters without merging.
        int size = 0;
        for (int i = 0; i < vec.size(); i++) {
            ConditionInfo b = (ConditionInfo) vec.elementAt(i);
            if (b.sql != null && b.sql.trim().length() > 0) {
                size++;
            }
        }
        return size;
    }

    String switchTabSheetPrefix() {
        // Returns an unfinished call ending in "hd="; the caller must append the value and the
        // closing "')" itself. switchRptTabPrefix below follows the same rule.
        return new StringBuffer().append("switchTabSheet(this,'").append("connect").append("','").append(127)
                .append("&").append("hd").append('=').toString();
    }

    String switchRptTabPrefix() {
        return new StringBuffer().append("switchRptTab(this,'").append("connect").append("','").append(236)
                .append("&").append("hd").append('=').toString();
    }

    public String getColSort(String srcName) {
        // The script tries the parent frame's setSrc first and its own only when the parent has
        // none; "price" becomes val=PRICE in both calls, and a null name throws
        // NullPointerException.
        String blank = "if(parent.setSrc) parent.setSrc('" + "connect" +
                "','" + 221 + "&" + "val" +
                "=" + srcName.toUpperCase() + "');else if(setSrc)setSrc('" + "connect" +
                "','" + 221 + "&" + "val" + "=";
        blank += srcName.toUpperCase();
        blank += "');";
        return blank;
    }

    int applyParams(Hashtable params) {
        // Consumes hd, and val where a case reads it, from params, so the caller sees only what is
        // left. A missing or non-numeric hd throws NumberFormatException; unknown codes change
        // nothing and are returned as they are.
        int type = Integer.parseInt((String) params.remove("hd"));
        switch (type) {
            //设置字符集
            case 1:
                // Codes 1 and 2 map val identically: 0 selects BIG5, 1 selects GB2312, any other
                // value keeps the current encoding.
                switch (Integer.parseInt((String) params.remove("val"))) {
                    case 0:
                        this.htmlInfo.fileEncoding = "BIG5";
                        break;
                    case 1:
                        this.htmlInfo.fileEncoding = "GB2312";
                        break;
                }
                break;
            case 2:
                switch (Integer.parseInt((String) params.remove("val"))) {
                    case 0:
                        this.htmlInfo.fileEncoding = "BIG5";
                        break;
                    case 1:
                        this.htmlInfo.fileEncoding = "GB2312";
                        break;
                }
                break;
            case 3:
                int flag = Integer.parseInt((String) params.remove("val"));
                // val indexes the supported-encodings table and column 1 gives the name; an index
                // outside the table throws ArrayIndexOutOfBoundsException.
                this.htmlInfo.fileEncoding = DHTMLService.supportedEncodings[flag][1];
                break;
            case 4:
                switch (Integer.parseInt((String) params.remove("val"))) {
                    case 1:
                        this.htmlInfo.showHeader = true;
                        break;
                    case 2:
                        this.htmlInfo.showHeader = false;
                        break;
                }

                break;

            case 5:
                // The prefix and query text are replaced only while the header is hidden;
                // otherwise val stays in params.
                if (!this.htmlInfo.showHeader) {
                    this.htmlInfo.prefixText = (String) params.remove("val");
                }
                break;
            case 6:
                if (!this.htmlInfo.showHeader) {
                    this.htmlInfo.queryText = (String) params.remove("val");
                }
                break;

        }

        // The caller gets the hd code back to decide which page to rebuild.
        return type;
    }

    public String showSaveAsDlg() {
        return new StringBuffer().append("setSrc('").append("connect").append("', '").append(107)
                .append("')").toString();
    }

    int[] getPages() {
        // Returns the group index array last stored by setIndexes.
        return htmlInfo.groupIndexes;
    }

    public String getFirstPage() {
        // getFirstPage, getPrevPage, getNextPage and getLastPage share request code 31 with the pn
        // parameter and differ only in the client function; "pagenumber" names the input the
        // client reads the number from.
        return new StringBuffer().append("first('").append("connect").append("','").append(31)
                .append('&').append("pn").append("=','")
                .append("pagenumber").append("');").toString();
    }

    String getCategorySortCode(String value, int dir) {
        // dir goes both into the request as SortX and into the third argument of the client call;
        // getSeriesSortCode does the same with SortZ.
        return new StringBuffer().append("chartAxisSortClick(this,'").append("connect")
                .append("','").append(128).append("&").append("ci").append('=')
                .append(value).append("&SortX=").append(dir)
                .append("',").append(dir).append(")").toString();
    }

	/*
	 * This is the information container for a DHTML runtime session.
	 */

	public String showColFilterList(String key) {
		// The key is upper-cased, so column keys reach the request in upper case whatever case the
		// caller used.
		return "showColFilterList('" + "connect" + "','" + 229
				+ '&' + "val" + '=' + key.toUpperCase() + "',this)";
	}

	String setSrcToFrame() {
		return "setSrc('" + "connect" + "','" + 37 + "')";
	}

	boolean compactToolbar = false;

	boolean enableLinks = true;

	/**
	 * Toolbar visibility, read by isToolbarVisible and set by setToolbarVisible, the
	 * dhtml.toolbar.default key and feature bit 131072.
	 */
	boolean groupNavEnabled = true;

	boolean popupDefault = true;

	/**
	 * User-bar visibility, read by isUserbarVisible and set by setUserbarVisible and the
	 * dhtml.userbar.default key.
	 */
	boolean defaultViewOn = true;

	/**
	 * Set through setCollapsed and returned by isSortLocked; clear() puts it back to false.
	 */
	boolean collapsed = false;

	/** The ID of this runtime, made of the user ID and the base name. */
	String runtimeId;

	/**
	 * Returned by isSuppressed and written by setRefreshPending.
	 */
	boolean debugOutput = false;

	boolean drillDownMode;

	boolean printable;

	boolean hideTitle = false;

	/** When set, no filter values are offered. */
	boolean filterValuesHidden = false;

	/**
	 * getFilterValue sets this to 10 for its first value page; clear() puts back 100.
	 */
	int pageSize = 100;

	String currentQuery;

	int cacheLimit = 0;

	/** The browser type for this session. */
	int browserType;

	Stack styleGroup = new Stack();

	/** For checking the re-size of a viewer. */
	int lastResolution;

	/**
	 * Starts as the dhtmlDir constructor argument; setSkin replaces it and getSkin returns it.
	 */
	String htmlPrefix = "";

	String[] pageNames;

	// Customized features.
	/** Whether the TOC in enabled. */
	boolean tocEnabled = true;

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

	/** The column names offered for sorting. */
	String[] headerNames = new String[0];

	/**
	 * Column choices for sorting when displayNameSortEnabled is off; columnChoices below is used
	 * when it is on.
	 */
	String[] defaultColumns = new String[0];

	String[] columnChoices = new String[0];

	/** Selects columnChoices instead of defaultColumns for sorting. */
	boolean displayNameSortEnabled = true;

	/** This is a vector of headerNames for each sort. */
	Vector sortCache = new Vector();

	/**
	 * Taken from the user's popup default when the runtime is built.
	 */
	boolean childLoaded;

	/**
	 * The constructor replaces this default with the user's allFeatures value.
	 */
	int maxCacheSize = 1048575;

	/** The time of the last visit, checked by isTimeout(). */
	long lastVisitedTime = 0L;

	/** The time this runtime was created. */
	long createdTime = 0L;

	String clientParam = "";

	/** The DHTML JSP file URL. */
	String dhtmlJspUrl = "";

	/** The help topic URL. */
	String helpPath = "";

	/** Field filters invisible. */
	String bFInvisible = "";

	/** Paths of temporary files to delete in clearRSDTempFile(). */
	ArrayList rsdTempFiles = null;

	/** Deletes the temporary files that are listed and forgets them. */
	public void clearRSDTempFile() {
		// Missing files are skipped and delete failures are ignored.
		if (rsdTempFiles != null) {
			for (int i = 0; i < rsdTempFiles.size(); i++) {
				File file = new File((String) rsdTempFiles.get(i));
				if (file.exists()) {
					file.delete();
				}
			}
			// The list is forgotten even if some deletes failed, so a second call does nothing
			// until setRSDTempFile supplies a new list.
			rsdTempFiles = null;
		}
	}

	/** Whether the filter menu offers "All". */
	boolean filterMenuAll = true;

	/** Whether the filter menu offers "Top N...". */
	boolean filterMenuTopN = true;

	/** Whether the filter menu offers "Bottom N...". */
	boolean filterMenuBottomN = true;

	/** Whether the filter menu offers "More...". */
	boolean filterMenuMore = true;

	boolean isDrillReverse() {
		// Written by setDrillParams together with the other drill fields.
		return htmlInfo.drillReverse;
	}

	public RptRuntimeInfo(UserInfo uInfo, String filterInvisible, String param,
			String baseDir, String[] titles, String dhtmlDir, int browser)
			throws RptServerException, IOException {
		// The order matters: userInfo must be set before setFeatures, copyUserSettings and
		// loadUserSortSettings read it, and loadUserSortSettings runs after setFeatures so the
		// user's stored display-name sort flag wins.
		browserType = browser;
		userInfo = uInfo;
		// Applies the user's feature properties before the other fields are derived from userInfo.
		setFeatures(userInfo.features);
		childLoaded = userInfo.popupDefault;
		copyUserSettings();
		baseUrl = baseDir;
		// Example: user id "u1" and base directory "r1" give runtime id "u1-r1" and a working
		// directory userDir/u1-r1.
		runtimeId = uInfo.getUserId() + "-" + baseDir;
		runtimeDir = userInfo.userDir + File.separatorChar + runtimeId;
		File dir = new File(runtimeDir);
		// File.mkdir creates only the last directory level, so userDir must already exist or the
		// constructor throws IOException.
		if (!dir.isDirectory()) {
			if (!dir.mkdir()) {
				throw new java.io.IOException("Can not make directory "
						+ runtimeDir);
			}
		}
		clientParam = param;
		// With no sub-folder and the example above, uriPath becomes "/DHTML/u1/u1-r1"; a
		// sub-folder "s" gives "/DHTML/s/u1/u1-r1".
		uriPath = "/" + "DHTML" + "/";
		if (userInfo.subFolder.length() > 0) {
			uriPath += userInfo.subFolder + '/';
		}
		uriPath += getUserInfo().getUserId() + '/' + runtimeId;
		lastResolution = resolution;
		pageNames = titles;
		htmlPrefix = dhtmlDir;
		// The cache limit is taken from the user's allFeatures value, replacing the default.
		maxCacheSize = uInfo.allFeatures;
		// Copies the user's display-name sort settings; must follow setFeatures, as noted above.
		loadUserSortSettings();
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
		// contextPath starts as "", so until it is set the URI is the bare runtime path built in
		// the constructor.
		return contextPath + uriPath;
	}

	String getValueDownAction(String columnIndex) {
		return "selField(this,'" + "connect" + "','" + 128 + "&" + "ci"
				+ '=' + columnIndex + "&Value=')";
	}

	DbBuffer loadBuffer(String fName, boolean isGrid, boolean sharedBlock) {
		// Reads a value buffer for one field through the mode's communicator, narrowed by the base
		// buffer and current group; returns null when the engine throws SQLException.
		try {
			DHTMLDataEngine engine = new DHTMLDataEngine();
			Communicator comm = (designMode ? designInfo.communicator
					: htmlInfo.communicator);
			return engine.getBuffer((JCommunicator) comm, fName, isGrid,
					sharedBlock, getBaseBuffer(), getCurrentGroup());
		} catch (java.sql.SQLException e) {
			return null;
		}
	}

	/**
	 * Returns the index of the zoom level that matches the zoom.
	 */
	int getZoomIndex() {
		// Defaults to 3 because zoomLevels[3] is 100, the initial zoom; a zoom missing from the
		// list, such as 90, also gives 3.
		int index = 3;
		for (int i = 0; i < zoomLevels.length; i++) {
			if (zoomLevels[i] == zoom) {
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
		// Looks up the query by resource name in the named database of the universe and compares
		// field resource names exactly, case-sensitively.
		Vector vec = universe.getDatabase(db).GetQueryByResourceName(group)
				.getDBFields();
		for (int i = 0; i < vec.size(); i++) {
			JetUFldQueryField fld = (JetUFldQueryField) vec.get(i);
			if (((JetUDBTreeNode) fld).getResourceName().equals(field)) {
				return ((JetUQueryField) fld).getSqlType();
			}
		}
		return -1;
	}

	String[] getFilterMenuItems() {
		// Fixed positions: 0 All, 1 Top N, 2 Bottom N, 3 blank, 4 More, 5 Filter. A disabled item
		// leaves its slot null, so callers can index by position whatever the flags are.
		String[] filter = new String[6];
		if (filterMenuAll) {
			filter[0] = "All";
		}
		if (filterMenuTopN) {
			filter[1] = "Top N...";
		}
		if (filterMenuBottomN) {
			filter[2] = "Bottom N...";
		}
		if (filterMenuMore) {
			filter[4] = "More...";
		}
		filter[3] = "";
		filter[5] = "Filter";
		return filter;
	}

	/** Removes all edit actions from both action stacks. */
	void removeEditActions() {
		// Walks both stacks from the top down so that removals never shift an element not yet
		// visited; htmlInfo.actions is the stack hasUndo checks and htmlInfo.undoStack the one
		// canRedo checks.
		int size = htmlInfo.actions.size();
		while (--size >= 0) {
			Object o = htmlInfo.actions.elementAt(size);
			if (o instanceof EditAction) {
				htmlInfo.actions.remove(o);
			}
		}
		int undoneSize = htmlInfo.undoStack.size();
		while (--undoneSize >= 0) {
			Object o = htmlInfo.undoStack.elementAt(undoneSize);
			if (o instanceof EditAction) {
				htmlInfo.undoStack.remove(o);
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
		// Request code 218 with the export type in ty; getSrcScript(int) emits the same request.
		return "setSrc('" + "connect" + "', '" + 218 + '&'
				+ "ty" + "=" + type + "')";
	}

	/** Returns the Group Object for the given group name and value. */
	public Group getGroup(String grpName, DbValue grpValue) {
		// traverseGroups fills upLevel with, for each group model, the vector of its groups,
		// starting from the current group.
		Group grp = getCurrentGroup();
		Hashtable upLevel = new Hashtable();
		new DHTMLDataEngine().traverseGroups(grp, upLevel, true);
		GroupModel model = grp.getGroupModel();
		// The search starts at the model below the current one, so the current group's own model
		// never matches grpName.
		while ((model = model.nextToMe()) != null) {
			if (model.getGroupByName().equalsIgnoreCase(grpName)) {
				break;
			}
		}
		if (model == null
				|| !model.getGroupByName().equalsIgnoreCase(grpName)) {
			return null;
		}

		// Returns the first group of that model whose value compares equal to grpValue, or whose
		// value and grpValue are both null; null when none matches.
		Vector groups = (Vector) upLevel.get(model);
		int count = groups == null ? 0 : groups.size();

		for (int i = 0; i < count; i++) {
			Group g = (Group) groups.elementAt(i);
			DbValue gv2 = g.getGroupName();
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
		// Delegates the search from the current group to the data engine.
		return new DHTMLDataEngine().findGroup(grp, grpName);
	}

	/** Returns the Group Object for the given group level and value. */
	public Group getGroup(int idx, DbValue value) {
		// Searches under the current group of the active mode.
		return getGroup(idx, value, getCurrentGroup());
	}

	/** Returns the group at the given level below grp2 that has the given value. */
	public Group getGroup(int idx, DbValue value, Group grp2) {
		// A null value returns null at once; otherwise steps idx levels down through the first
		// subgroup of each MidGroup, then walks along nextLeaf comparing group values.
		Group grp = null;
		Vector vec = new Vector();
		if (value == null) {
			return grp;
		}
		grp = grp2;
		// Example: idx 2 moves from grp2 to its first child and then to that child's first child;
		// once a LeafGroup is reached, the remaining steps do nothing.
		for (int i = 0; i < idx; i++) {
			if (grp instanceof MidGroup) {
				grp = (Group) ((MidGroup) grp).getSubgroups().elementAt(0);
			}
		}
		// On a MidGroup level each visited group is compared; a non-MidGroup reached by nextLeaf
		// is compared once and then ends the search with null.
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
		// Returns htmlInfo.tableName unchanged.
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
		return runtimeId;
	}

	public void setCreateEnabled(boolean enable) {
		createEnabled = enable;
	}

	public boolean isMenuEnabled() {
		return menuEnabled;
	}

	public boolean isFrameEnabled() {
		return useFrames;
	}

	public String getZoomChange() {
		return "changeVal('" + "connect" + "','" + 50 + '&' + "val"
				+ "=', this.value)";
	}

	public String getDrillValChange() {
		return getDrillValChange("this.selectedIndex");
	}

	public String getDrillValChange(String index) {
		// The one-argument form sends only cval; the two-argument form also sends val before cval.
		// Both hide all sheets after the change.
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
		// Design mode and viewing keep separate page numbers; setPageNumber writes to the same
		// side.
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
		// Pushes onto htmlInfo.actions, the stack hasUndo tests, peekStack reads and popValue
		// pops.
		htmlInfo.actions.push(action);
	}

	void pushEditAction(EditAction action) {
		// Same stack as pushAction; removeEditActions later removes only the EditAction entries
		// from it.
		htmlInfo.actions.push(action);
	}

	/**
	 * Returns the items for the sort at the given index and caches the column
	 * names offered for it.
	 */
	public String[] getSortItems(int index) {
		try {
			// Returns the items of the sort list at position index and, as a side effect, rewrites
			// headerNames and the sortCache entry for index. Precondition: sortList is not empty,
			// since element 0 is read; reset and setDHtmlInfo keep one blank entry there.
			int sortCount = htmlInfo.sortList.size();
			String[] columns;
			if (htmlInfo.hasDrillAction()) {
				columns = htmlInfo.visibleGroupNames;
			} else {
				columns = htmlInfo.columnNames;
			}
			SortInfo first = (SortInfo) htmlInfo.sortList.elementAt(0);
			String[] items;
			// With only a blank sort, every offered column can be chosen: items are "" followed by
			// all columns.
			if (sortCount == 1 && !first.isValid()) {
				items = new String[columns.length + 1];
				items[0] = "";
				System.arraycopy(columns, 0, items, 1, columns.length);
				String[] choices;
				if (displayNameSortEnabled) {
					headerNames = (String[]) columnChoices.clone();
					choices = columnChoices;
				} else {
					headerNames = (String[]) defaultColumns.clone();
					choices = defaultColumns;
				}
				// Keeps only the choices that are among the offered columns; removals work on a
				// clone, so columnChoices and defaultColumns stay intact.
				for (int i = 0; i < choices.length; i++) {
					if (indexOfString(columns, choices[i]) == -1) {
						headerNames = removeElementAt(headerNames,
								indexOfString(headerNames, choices[i]));
					}
				}
			} else {
				// With real sorts, refreshSortColumns recomputes the unused columns, and items
				// lead with this sort's own name followed by them.
				refreshSortColumns();
				SortInfo current = (SortInfo) htmlInfo.sortList
						.elementAt(index);
				items = new String[htmlInfo.sortNames.length + 1];
				items[0] = current.getName();
				System.arraycopy(htmlInfo.sortNames, 0, items, 1,
						htmlInfo.sortNames.length);
				String[] choices;
				if (displayNameSortEnabled) {
					headerNames = (String[]) columnChoices.clone();
					choices = columnChoices;
				} else {
					headerNames = (String[]) defaultColumns.clone();
					choices = defaultColumns;
				}
				for (int i = 0; i < choices.length; i++) {
					if (indexOfString(items, choices[i]) == -1) {
						headerNames = removeElementAt(headerNames,
								indexOfString(headerNames, choices[i]));
					}
				}
			}
			// The list starts with a blank in every state, so an index names the same column
			// whether a sort is set or not.
			String[] names = headerNames;
			headerNames = new String[names.length + 1];
			headerNames[0] = "";
			System.arraycopy(names, 0, headerNames, 1, names.length);
			int cached = sortCache.size();
			for (int i = 0; i < cached - sortCount; i++) {
				sortCache.removeElementAt(--cached);
			}
			// sortCache holds one headerNames array per sort row, aligned with sortList; a new
			// last row is inserted, a row past the cache end is appended at index, and an existing
			// row is replaced.
			if (cached < sortCount && index + 1 == sortCount) {
				sortCache.add(index, headerNames);
			} else if (cached <= index) {
				sortCache.add(index, headerNames);
			} else {
				sortCache.set(index, headerNames);
			}
			return items;
		} catch (Throwable thrown) {
			// Any failure, checked or not, is passed on unchecked.
			throw rethrow(thrown);
		}
	}

	/**
	 * Hands any throwable on unchecked: runtime exceptions and errors as they are, checked ones
	 * wrapped, so callers can write "throw rethrow(t)".
	 */
	static RuntimeException rethrow(Throwable t) {
		if (t instanceof Error)
			throw (Error) t;
		if (t instanceof RuntimeException)
			return (RuntimeException) t;
		// A checked throwable is wrapped with itself as the cause.
		return new RuntimeException(t);
	}

	public NewReportInfo getNewReportInfo() {
		// Created on first request, bound to this runtime; after clearNewReportInfo the next call
		// builds a fresh one.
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
		// The timeout is in seconds and is compared in milliseconds; with timeout 600, an idle
		// time of 600,000 ms still counts as active and 600,001 ms as expired.
		if (userInfo.timeoutEnabled) {
			if (System.currentTimeMillis() - lastVisitedTime <= userInfo.timeout * 1000) {
				return false;
			}
			return true;
		}
		return false;
	}

	public String getShowMoreClr() {
		return "showMoreClrDlg('" + DHTMLConstant.DLGNAMES[1] + "','"
				+ "connect" + "','" + 204 + "')";
	}

	/** Returns the value of the named column in the given row, or null. */
	DbValue getCellValue(DbBuffer buffer, int row, String column) {
		// Moves the buffer's read cursor to row and leaves it there.
		try {
			DbRecordModel recordModel = buffer.getRecordModel();
			Record record = recordModel.createRecord();
			int cellIndex = recordModel.indexOfCell(column);
			buffer.setReadCursor(row);
			buffer.nextRecord(record);
			return record.getCell(cellIndex);
		} catch (SQLException e) {
			return null;
		}
	}

	/** Formats a value with the format registered for the column, if any. */
	String formatValue(DbValue value, String column) {
		// The format comes from designInfo.propertyValues in design mode and from
		// htmlInfo.filterMap otherwise, the maps getDisplayFieldNames fills with per-column
		// formats.
		DbValueFormat format = (DbValueFormat) (designMode ? designInfo.propertyValues
				: htmlInfo.filterMap).get(column);
		String text;
		// A format is applied only to non-null values; null values and unformatted ones fall to
		// DbChar's converted text or toString. The value itself must not be null.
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
		// Scans the current page's children backward from section (or from the end when section is
		// null) for the nearest DSGroup, named groupName when given and any group otherwise;
		// earlier pages are searched only when this page has none.
		String anchor = null;
		int page = getPageNumber();
		Vector children = getCommunicator().getPage(page).getChildren();
		// A section not on this page gives -1, so the backward scan is skipped and the search goes
		// straight to earlier pages.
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
				// Without fullPath only the part after the last character with code 16 is kept; an
				// anchor without it is returned whole.
				int last = groupAnchor.lastIndexOf(16);
				anchor = last == -1 ? groupAnchor : groupAnchor
						.substring(last + 1);
			}
			break;
		}
		if (anchor == null) {
			// Pages are scanned from page - 1 down to 1, each from its last child; page 0 is never
			// scanned, and the first match ends the search.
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

	String getSummaryAction(String columnIndex) {
		return "chartFieldClick(this,'" + "connect" + "','" + 170 + "&"
				+ "ci" + '=' + columnIndex + '&' + "si" + '=' + "')";
	}

	/**
	 * Whether the selected template object is not a section, or has a sibling
	 * section of the same type.
	 */
	boolean hasSiblingSection() {
		// The selected object is found in groupNameMap under displayText. A non-section, including
		// a missing one, yields true; a section yields true only when its parent holds another
		// section of the same object type.
		JetObject object = (JetObject) htmlInfo.groupNameMap
				.get(htmlInfo.displayText);
		if (object instanceof JetRptSection) {
			int objectType = ((JetRptSection) object).getObjectType();
			Vector children = object.getParent().getChildren();
			int size = children.size();
			JetObject sibling;
			// Scans the siblings from the last one back, skipping non-sections, the object itself
			// and sections of other types; false once the list is used up.
			do {
				if (--size < 0) {
					return false;
				}
				sibling = (JetObject) children.elementAt(size);
			} while (!(sibling instanceof JetRptSection) || sibling == object
					|| ((JetRptSection) sibling).getObjectType() != objectType);
			return true;
		}
		return true;
	}

	public String[][] getFilterValue() {
		// Uses the template column of the field selected through displayText; the field must be a
		// DSField whose template is a JetRptDBField.
		if (filterValuesHidden) {
			return null;
		}
		return getFilterValue(((JetString) ((JetRptDBField) ((DSField) htmlInfo.groupMap
				.get(htmlInfo.displayText)).getTemplate()).columnName).get(),
				false);
	}

	/*
	 * 页面运行时状态记录
	 *
	 */

	String reportText;
	String sortText;
	String previewName;
	String catalogText;
	boolean tocVisible = true;
	boolean fieldFlag = false;
	boolean dirty2 = false;
	boolean filterDisabled = false;
	boolean locked = false;
	int dialogWidth = 800;

	String cacheKey;
	String extraText = "";
	/**
	 * getCurStyle matches the style group label against this array, which is separate from
	 * htmlInfo.columnNames.
	 */
	String[] columnNames;
	boolean userbarEnabled = true;
	boolean saveEnabled = true;
	boolean printEnabled = true;
	boolean unredoEnabled = true;
	boolean toolbarEnabled = true;
	boolean saveResultEnabled = true;
	boolean advanceUserEnabled = false;

	/**
	 * 默认情况下目录树中的字段不按相同的名字（字段显示名称）组织.
	 */
	boolean tocGroupbyNameVisible = false;

	/**
	 * When set, sort names go through columnAliasMap in addSort, and getDisplayFieldNames builds
	 * its keys from the data source's search display names.
	 */
	boolean cached;

	/**
	 * 用来进行字段判断的引用名称hash表
	 */
	Hashtable columnAliasMap = new Hashtable();
	int sortDisplayNameSortType = 0;
	int filterDisplayNameSortType = 0;
	int searchDisplayNameSortType = 0;
    /**
     * Next value page for the filter list; getFilterValue starts it at 0 and leaves it at 1 after
     * reading the first page.
     */
    int pageNum;
    /** Page being written in a PDF context. */
    int pdfPageNum;
    boolean sortActive = true;
    /**
     * In group sort mode addSort always makes a new SortInfo and getRptCss names the style files
     * after the group panel's instance.
     */
    boolean groupSortMode;
    String contextMarker = "";
    String servletPathText = "";

	public String[][] getFilterValue(String fname, boolean useGB) {
		// Loads the field's values and builds menu rows plus the first 10 values. Rows in order:
		// "Filter" when useGB, then All, Top N and Bottom N when enabled, then the values keyed
		// "0", "1", ..., and More last when records remain. Example: all four menu flags on, 25
		// records, no useGB: 14 rows, values at 3-12 and More at 13.
		pageNum = 0;
		pageSize = 10;
		DbBuffer buffer = loadBuffer(fname, true, false);
		String[] values = buffer == null ? new String[0] :
			fetchPage(fname, buffer, pageNum++, pageSize, false);
		int records = buffer == null ? 0 : buffer.getRecords();
		int lengthValue = values.length;
		// countFlagsWithMore adds a row only when More is enabled, so the final row is reserved
		// only when it will be filled.
		int length = records > values.length ?
				lengthValue + countFlagsWithMore() : lengthValue + countFlags();
		length = useGB ? length + 1 : length;
		String[][] filter = new String[length][2];
		int index = 0;
		if (useGB) {

			filter[index][0] = getFilterMenuItems()[5];
			filter[index++][1] = getFilterMenuItems()[5];
		}
		if (filterMenuAll) {
			filter[index][0] = getFilterMenuItems()[0];
			filter[index++][1] = getFilterMenuItems()[0];
		}
		if (filterMenuTopN) {
			filter[index][0] = getFilterMenuItems()[1];
			filter[index++][1] = getFilterMenuItems()[1];
		}
		if (filterMenuBottomN) {
			filter[index][0] = getFilterMenuItems()[2];
			filter[index++][1] = getFilterMenuItems()[2];
		}
		// Value keys are positions within this first page, which is also the record index since
		// the page starts at record 0.
		for (int i = 0; i < values.length; i++) {
			filter[index + i][0] = Integer.toString(i);
			filter[index + i][1] = values[i];
		}
		// 还有未取出的记录时，最后一项放"更多"菜单项
		if (records > values.length && filterMenuMore) {
			filter[filter.length - 1][0] = getFilterMenuItems()[4];
			filter[filter.length - 1][1] = getFilterMenuItems()[4];
		}

		return filter;
	}

	/**
	 * 设置路径信息.
	 *
	 * @param h 包含路径信息的一个哈希表.
	 */
	public void setPath(Hashtable h) {
		// Reads the servlet path and the translate id from the table, with a missing translate id
		// taken as "", and delegates the servlet URL to setServletPath.
		String servletPathText2 = (String) h.get("dhtml_servlet_path");
		String JspPath = (String) h.get("dhtml_jsp_path");
		String translate = (String) h.get("dhtml_translate");
		String helpPath = (String) h.get("dhtml_help_path");
		if (translate == null)
			translate = "";
		setServletPath(servletPathText2, translate);
		// When servletPathText holds contextMarker after its first character, the text before the
		// marker becomes a host prefix for the JSP and help URLs; otherwise the configured names
		// are used alone, and both are then normalized by regulatURL.
		if (servletPathText.indexOf(contextMarker) > 0) {
			String host = servletPathText.substring(0, servletPathText
					.indexOf(contextMarker));
			dhtmlJspUrl = host + "/" + HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
			this.helpPath = host + "/" + HttpUtil.getJSPWebAppName("jsp.webapp.help");
		} else {
			dhtmlJspUrl = HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
			this.helpPath = HttpUtil.getJSPWebAppName("jsp.webapp.help");
		}
		dhtmlJspUrl = regulatURL(dhtmlJspUrl);
		this.helpPath = regulatURL(this.helpPath);

	}

	String getReportRef() {

		// The group key also serves as the report path that getRptCss and getReports pass to
		// getReportName.
		return htmlInfo.groupKey;
	}

	public Vector getSpecialFun(int type) {
		// The list always begins with the name for index -1, so a type without special functions
		// still yields one entry.
		int[] index = Functions.getSpecFuncForType(type);
		Vector v = new Vector();
		v.add(Functions.getSpecFuncName(-1));

		if (index == null || index.length <= 0)
			return v;
		for (int i = 0; i < index.length; i++)
			v.add(Functions.getSpecFuncName(index[i]));
		return v;
	}

	String blurLink() {
		return "tfBlur(this,'" + "connect" + "','" + 90
				+ "')";
	}

	String[] fetchPage(String fAlias, DbBuffer buffer, int pageNum,
			int pageSize, boolean useGB) {
		// Returns the formatted values of page pageNum; e.g. 25 records with pageSize 10 and
		// pageNum 2 start at record 20 and shrink the page to 5. Callers must stay within the
		// records, since pageNum 3 would give a negative array size.
		int index = pageNum * pageSize;
		new Hashtable();

		DbRecordModel recordModel2 = buffer.getRecordModel();
		DbValueFormat format = (DbValueFormat) (designMode ? designInfo.propertyValues : htmlInfo.filterMap)
				.get(fAlias);
		int filterIndex = recordModel2.indexOfCell(fAlias);
		Record record = recordModel2.createRecord();

		String[] filterValues;
		int records2 = buffer.getRecords();
		// The last page is cut to the records remaining.
		if (index + pageSize > records2) {
			pageSize = records2 - index;
		}
		if (useGB) {
			pageSize += 1;
		}
		filterValues = new String[pageSize];

		if (useGB) {
			filterValues[0] = "All";
		}
		// A read failure ends the loop, leaving the remaining entries null. With useGB the values
		// start at position 1 after "All".
		try {
			for (int i = 0; i < (useGB ? pageSize - 1 : pageSize); i++) {
				buffer.setReadCursor(index++);
				buffer.nextRecord(record);
				filterValues[useGB ? i + 1 : i] = formatValue(record.getCell(filterIndex), fAlias);
			}
		} catch (EndOfRecordsException e) {
		} catch (NoRecordsFoundException e) {
		} catch (SQLException e) {
		}
		return filterValues;
	}

	/**
	 * ExportRefreshListener callback; refresh notifications are ignored.
	 */
	public void exportRefreshed(int index) {
	}

	void reset() {
		ConditionInfo cinfo;
		// Frees the memory of every filter and group condition buffer before the lists are
		// emptied, since the lists are the only place they are reached from here.
		for (int i = 0; i < htmlInfo.filterList.size(); i++) {
			cinfo = (ConditionInfo) htmlInfo.filterList.elementAt(i);
			if (cinfo.getDbBuffer() != null)
				cinfo.getDbBuffer().clearMem();
		}

		for (int i = 0; i < htmlInfo.groupList.size(); i++) {
			cinfo = (ConditionInfo) htmlInfo.groupList.elementAt(i);
			if (cinfo.getDbBuffer() != null)
				cinfo.getDbBuffer().clearMem();
		}

		htmlInfo.filterList.removeAllElements();
		htmlInfo.groupList.removeAllElements();
		htmlInfo.headerList.removeAllElements();
		htmlInfo.sortList.removeAllElements();

		// Leaves exactly one blank condition and one blank ascending sort, as setDHtmlInfo does;
		// getSortItems reads sortList element 0, so the list must not stay empty. The blank
		// condition may switch only when the engine has no page security.
		ConditionInfo cInfo = new ConditionInfo("", "", 2,
				2);
		if (htmlInfo.engine != null)
			cInfo.setCanSwitch(!htmlInfo.engine.hasPageSecurity());
		htmlInfo.filterList.addElement(cInfo);

		htmlInfo.sortList.addElement(new SortInfo("",true));
		htmlInfo.reset();
	}

	/**
	 * 获取阀值变动的链接
	 * @param fXML
	 *            引用名称
	 * @param type
	 *            控件类型
	 * @return 阀值变动链接
	 */
	public String getChgSelVal(String fXML, int type) {

		// Type 0 passes the control's selectedIndex, any other type its value.
		return "changeSelVal(this,'" + "connect" + "','" + fXML + "=',this."
				+ (type == 0 ? "selectedIndex" : "value") + ")";
	}

	public void initGroupCriterInfo() {
		// Rebuilds the criteria list of the group dialog from the selected group panel; only
		// panels whose groupType is 2 are handled. The panel keeps parallel vectors of names,
		// operators and operand counts, plus one flat operand vector that oprandIndex walks.
		JetRptGroupPanel groupPanel = (JetRptGroupPanel) designInfo.curObj;
		if (groupPanel.groupType.get() != 2)
			return;

		DialogInfo gInfo = getGroupDialog();
		gInfo.leftItems.removeAllElements();
		Vector nameV = groupPanel.specNames.get();
		Vector condV = groupPanel.specOperators.get();
		Vector oprandV = groupPanel.specOprands.get();
		Vector oprandCountV = groupPanel.specOpNum.get();
		int oprandIndex = 0;
		int shortOriginalType = getGroupBySqlType();
		// Example: counts ["2", "1"] with operands ["1", "9", "5"] give a first criterion with
		// range "1" to "9" and a second with single value "5".
		for (int i = 0, size = nameV.size(); i < size; i++) {
			String alias = (String) nameV.elementAt(i);
			String cond = (String) condV.elementAt(i);
			int operandCount = Integer.parseInt((String) oprandCountV
					.elementAt(i));
			String s1 = null, s2 = null, s3 = null;
			// Two or more operands fill the range pair and leave the single value blank; otherwise
			// the one operand becomes the single value. The operator index is -1 when the text is
			// not in GroupCriterInfo.operators.
			if (operandCount > 1) {
				s1 = (String) oprandV.elementAt(oprandIndex);
				s2 = (String) oprandV.elementAt(oprandIndex + 1);
				s3 = "";
			} else {
				s1 = s2 = "";
				s3 = (String) oprandV.elementAt(oprandIndex);
			}
			GroupCriterInfo cInfo = new GroupCriterInfo(indexOfString(
					GroupCriterInfo.operators, cond), shortOriginalType, alias,
					s3, s1, s2);
			gInfo.leftItems.add(cInfo);
			oprandIndex += operandCount;
		}
	}

	public void addSort(int sortIndex) {
		// Adds the first remaining unsorted column, ascending, right after row sortIndex.
		addSort(sortIndex, 0,true);
	}

	/**
	 * Inserts the new sort after position sortIndex of sortList, then drops the entry at index of
	 * sortNames. In group sort mode a new SortInfo is always built. Otherwise a group column
	 * reuses the container's existing SortInfo under the new name, so its current direction is
	 * kept and asc is ignored.
	 */
	public void addSort(int sortIndex,int index,boolean asc) {
		GroupSortInfoContainer container=htmlInfo.getGroupSortInfoContainer();
		SortInfo sinfo = null;
		String seed=htmlInfo.sortNames[index];
		// In alias mode the shown name is mapped through columnAliasMap to the name the group
		// container knows; an unmapped name throws NullPointerException.
		if(cached){
			seed=columnAliasMap.get(seed).toString();
		}
		if(groupSortMode){
			sinfo=new SortInfo(htmlInfo.sortNames[index],asc);
		}else{
			if(container.isGroupColumn(seed)){
				sinfo=container.getGroupSortInfo(seed);
				sinfo.setName(htmlInfo.sortNames[index]);
			}else{
				sinfo=new SortInfo(htmlInfo.sortNames[index],asc);
			}
		}
		// Example: sortNames [A, B, C], index 1 and sortIndex 0 put B at row 1 and leave sortNames
		// [A, C].
		htmlInfo.sortList.insertElementAt(sinfo,sortIndex + 1);
		String[] temp = htmlInfo.sortNames;
		htmlInfo.sortNames = removeElementAt(temp, index);
	}

	/**
	 * 根据表达式添加排序
	 * @param index 位置
	 * @param alias 表达式
	 * @param asc 升序或者降序
	 */
	public void addSort(int index,String alias,boolean asc) {
		// Finds the name case-insensitively among the unsorted columns, first match winning.
		int size=htmlInfo.sortNames.length;
		int actualIndex=-1;
		for (int i = 0; i < size; i++) {
			if(htmlInfo.sortNames[i].equalsIgnoreCase(alias)){
				actualIndex=i;
				break;
			}
		}
		// A name that is not among the unsorted columns is ignored without error.
		if(actualIndex==-1)return;
		addSort(index,actualIndex,asc);
	}

	public String getPageNumberChange() {
		String tag = "pn";
		return "pageNumber(this, '" + "connect" + "','" + 31 + "&"
				+ tag + "=', event" + ");";
	}

	boolean isSuppressed() {
		// Returns debugOutput, the flag setRefreshPending writes.
		return debugOutput;
	}

	/** 用进行用户自定义分组排序时，桌面是否存在可用的分组字段. */
	public boolean hasGroupSort() {
		// Reads the group-by list of htmlInfo.groupReportPanel; true when it holds at least one
		// entry.
		if (htmlInfo.groupReportPanel.getGroupbys().size() == 0)
			return false;
		return true;
	}

	/**
	 * 返回图表坐标轴排序点击的脚本.
	 *
	 * @param ciV 图表信息的图表索引.
	 * @param type 排序的类型，例如正序或者逆序.
	 */
	String getSeriesSortCode(String ciV, int type) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("chartAxisSortClick(");
		buf2.append("this").append(',');
		buf2.append("'").append("connect").append("','").append(128)
				.append("&");
		buf2.append("ci").append('=').append(ciV).append("&").append(
				"SortZ").append('=').append(type).append("'").append(',');
		buf2.append(type).append(')');
		return buf2.toString();
	}

	public Vector getAggFun(int type) {
		Vector v2 = SumaryFuncs.justifiedOperations(type);
		return v2;
	}

	public String numValKeyUp(String fid) {

		return "numValKeyUp('" + "connect" + "','" + fid
				+ "&" + "val" + "=',this.value, event)";
	}

	/**
	 * 过滤面板查找按键按下事件.
	 *
	 * @param fid 查询的字段ID.
	 */
	public String popFilterKeyUp(String fid) {

		// The returned text ends with a double quote, like findColValKeyUp and filterSizeKeyUp, so
		// it must sit where that quote closes the attribute.
		return "findConKeyUp('" + "connect" + "','" + fid
				+ "&" + "val" + "=', this.value)\"";
	}

    public void setRSDTempFile(ArrayList a){
		// The list is kept as given, not copied; clearRSDTempFile deletes the paths in it and then
		// forgets it.
		rsdTempFiles = a;
	}
	public String getRGBBlur(String id) {
		return "rgbBlur(this, event, '" + id + "')";
	}

	/**
	 * 判断当前选中对象所在的报表节是否允许该对象.
	 * 类型为34或71的对象只在指定的几种节中允许，其余对象总是允许.
	 *
	 * @return boolean
	 */
	boolean isObjectInSection() {
		// Finds the nearest enclosing JetRptSection by walking up the parent chain; an object with
		// no such section, or not templatable, is allowed.
		JetObject jo = (JetObject) htmlInfo.groupNameMap.get(htmlInfo.displayText);
		if (jo instanceof DSTemplatible) {
			int valueType = ((DSTemplatible) jo).getObjectType();
			JetContainable container;
			for (container = jo.getParent();
					container != null && ! (container instanceof JetRptSection);
					container = ((JetObject) container).getParent())
				;
			if (container != null) {
				int secType = ((DSTemplatible) container).getObjectType();
				if (valueType == 34
				    || valueType == 71) {
					switch (secType) {
						case 513:
						case 515:
						case 516:
						case 518:
							return true;
						default:
							return false;
					}
				}
				// Any other object is always allowed.
				return true;
			}
		}
		return true;
	}

	public String getRptCss(boolean nameChgFlag) {
		if (nameChgFlag) {
			// When nameChgFlag is set, flips htmlInfo.dirty and names two style files from the
			// current time in milliseconds, the report (or group panel instance) name and a fixed
			// suffix whose digit follows the new flag. Example: time 1000, name "Sales", flag now
			// true: formatText becomes "1000Salesdynamic1.css".
			String donorName = groupSortMode ? ((JetRptGroupPanel) htmlInfo.reportPanel)
					.getInstName()
					: getReportName(htmlInfo.groupKey);
			long l = System.currentTimeMillis();

			// Flipping the flag alternates the digit between 0 and 1, so consecutive changes never
			// produce the same file name.
			htmlInfo.dirty = !htmlInfo.dirty;
			donorName=l+donorName;
			String donorValue = "_jreport" + (htmlInfo.dirty ? 1 : 0) + ".css";
			htmlInfo.tempText = donorName+donorValue;

			donorValue = "dynamic" + (htmlInfo.dirty ? 1 : 0) + ".css";
			htmlInfo.formatText = donorName+donorValue;
		}
		// Without a change, the name stored by the last change is returned.
		return htmlInfo.tempText;
	}

	public void setTocGroupbyNameVisible(boolean flag) {
		tocGroupbyNameVisible = flag;
	}

	/**
	 * 设置工作树是否可见.
	 *
	 * @param flag boolean
	 */
	public void setTocVisible(boolean flag) {
		tocVisible = flag;
	}

	/**
	 * 返回导航栏是否可见.
	 *
	 * @return boolean
	 */
	public boolean isNavibarVisible() {
		// Returns enableLinks, the flag setNavibarVisible, dhtml.navibar.default and feature bit
		// 262144 set.
		return enableLinks;
	}

	/**
	 * 返回图表主类型点击的脚本.
	 *
	 * @param ciV 图表索引.
	 */
	String getChartTypeAction(String ciV) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("chartMainTypeClick(");
		buf2.append("this").append(',');
		buf2.append("'").append("connect").append("','").append(128)
				.append("&");
		buf2.append("ci").append("=").append(ciV).append('&').append(
				"mt").append("=')");
		return buf2.toString();
	}

	/**
	 * 返回交叉表图片点击的脚本.
	 *
	 */
	String crossImageLink(String qName) {
		String rval = "crossImgClick(" + "this, '" + "connect" + "','" + qName
				+ "')";
		return rval;
	}

	public String showStyleDlg(String styleType) {
		return "setConnect('" + "connect" + "','" + 82
				+ (styleType == null ? "" : "&" + "ty" + '=' + styleType)
				+ "')";
	}

	/**
	 * 打印过程中点击确定进行应答.
	 */
	public String printOK() {
		// The page total is read when the script is built, from designInfo in design mode and
		// htmlInfo otherwise.
		String script = "printOK('" + "connect" + "','"
				+ 214 + "&"
				+ "ty" + "=OK','"
				+ getPageTotal() + "')";
		return script;
	}

	/**
	 * 设置是否启用报表用户信息.
	 *
	 * @param flag boolean
	 */
	public void setUserbarEnabled(boolean flag) {
		userbarEnabled = flag;
	}

	/**
	 * 获取是否启用目录树.
	 *
	 * @return boolean
	 */
	public boolean isTocEnabled() {
		return tocEnabled;
	}

	/**
	 * 是否启用筛选.
	 *
	 * @return boolean
	 */
	public boolean isFilterEnabled() {
		return filterEnabled;
	}

	/**
	 * 属性条中，某种属性发生变动.
	 */
	public String propSelCombo() {
		return propSelCombo(null);
	}

	/**
	 * 属性条中，某种属性发生变动.
	 */
	public String propSelCombo(String chartIndex) {
		if (chartIndex == null) {
			return "comboListChanged(this,'" + "connect" + "','"
					+ 90 + "')";
		} else {
			return "comboListChanged(this,'" + "connect" + "','"
					+ 128 + "&" + "ci"
					+ '=' + chartIndex + "')";
		}

	}

	/**
	 * 是否启用排序.
	 *
	 * @return boolean
	 */
	public boolean isSortEnabled() {
		return sortEnabled;
	}

	/**
	 * 设置保存功能是否有效.
	 *
	 * @param flag boolean
	 */
	public void setSaveEnabled(boolean flag) {
		saveEnabled = flag;
	}

	/**
	 * 设置是否启用保存计算结果功能.
	 */
	public void setSaveResultEnabled(boolean saveResultEnabled) {
		this.saveResultEnabled = saveResultEnabled;
	}

	/**
	 * 是否启用输出.
	 *
	 * @return boolean
	 *
	 */

	public boolean isExportEnabled() {
		return exportEnabled;
	}

	/**
	 * 设置是否启用打印.
	 *
	 * @param flag boolean
	 */
	public void setPrintEnabled(boolean flag) {
		printEnabled = flag;
	}

	/**
	 * 是否启用缩放.
	 *
	 * @return boolean
	 */
	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	/**
	 * 弹出菜单是否有效.
	 *
	 * @return boolean
	 */
	public boolean isPopupMenuEnabled() {
		return popupMenuEnabled;
	}

	/**
	 * 设置undo和redo功能是否有效.
	 *
	 * @param flag boolean
	 */
	public void setUnredoEnabled(boolean flag) {
		unredoEnabled = flag;
	}

	/**
	 * 是否启用创建.
	 *
	 * @return boolean
	 */
	public boolean isCreateEnabled() {
		return createEnabled;
	}

	/**
	 * 设置是否启用工具栏.
	 */
	public void setToolbarEnabled(boolean toolbarEnabled) {
		this.toolbarEnabled = toolbarEnabled;
	}

	/**
	 * 设置是否启用自定义用户.
	 *
	 * @param value 若为true，表示启用
	 */
	public void setAdvanceUserEnabled(boolean value) {
		advanceUserEnabled = value;
	}

	/**
	 * 点击属性条按钮时触发的操作.
	 *
	 * @param name
	 *            属性条的名称
	 * @param type
	 *            按钮的类型
	 * @return 触发的操作对应的脚本.
	 */
	public String propFmtBtn(String name, int type) {
		return propFmtBtn(name, type, null);
	}

	/**
	 * 点击属性条按钮时触发的操作.
	 *
	 * @param name
	 *            属性条的名称
	 * @param type
	 *            按钮的类型
	 */
	public String propFmtBtn(String name, int type, String chartIndex) {
		if (chartIndex == null) {
			// Without a chart index the request code is 89; with one it is 129 and carries ci. The
			// client appends the value after val=.
			return "changeByBtn('" + "connect" + "','" + 89
					+ '&' + "ty" + '=' + type + '&' + "hd" + '='
					+ name + '&' + "val" + "=', this)";
		} else {
			return "changeByBtn('" + "connect" + "','"
					+ 129 + '&' + "ci"
					+ '=' + chartIndex + '&' + "ty" + '=' + type
					+ '&' + "hd" + '=' + name + '&'
					+ "val" + "=', this)";
		}
	}

	/**
	 * 设置是否进行字段显示名称的自动排序.
	 *
	 * @param ena
	 *            值为true进行字段显示名称的自动排序，值为false则不进行字段显示名称的自动排序。
	 */
	public void setDisplayNameSortEnabled(boolean ena) {
		displayNameSortEnabled = ena;
	}

	/**
	 * 设置高级筛选,属性面板显示名称排序属性.
	 */
	public void setSearchDisplayNameSortType(int num) {
		searchDisplayNameSortType = num;
	}

	public int getSearchDisplayNameSortType() {
		return searchDisplayNameSortType;
	}

	public String getPrevDetail() {
		return "setClick(this,'" + "connect" + "','" + 237 + "')";
	}

	public Vector getAllFormularies(String dbName, String queryName) {

		return universe.getDatabase(dbName).getAllFomulasValidToQuery(queryName);
	}

	/**
	 * Copies the user's saved sort choices, so userInfo must already be set. The display-name sort
	 * flag is held in displayNameSortEnabled, the same field that setDisplayNameSortEnabled writes.
	 */
	void loadUserSortSettings() {
		displayNameSortEnabled = userInfo.displayNameSortEnabled;
		sortDisplayNameSortType = userInfo.sortDisplayNameSortType;
		filterDisplayNameSortType = userInfo.filterDisplayNameSortType;
		searchDisplayNameSortType = userInfo.searchDisplayNameSortType;
	}

	Hashtable getHtmlTable() {
		return htmlInfo.headerMap;
	}

	public String getSearchOk(String repName) {
		return "searchOk('" + "connect" + "','" + repName + "','" + "scon"
				+ "','" + "sinput" + "')";
	}

	/**
	 * 返回解锁报表的脚本.
	 *
	 * @return 字符串
	 */
	String unlockLink() {
		return "unLock('" + "connect" + "','" + 251 + "')";
	}

	void trimHistory(int start, int count) {
		// Removes history entries start to start+count-1, clamped to the list size, and clears
		// each; a negative count removes everything from start on. Example: 5 entries, start 1,
		// count 2 remove entries 2 and 1.
		int end = infoList.size();
		if (count < 0)
			count = end;
		else {
			count += start;
			if (count > end)
				count = end;
		}
		int i = count;
		// Removal runs from the highest index down so each index still names the intended entry.
		while (--i >= start)
			((DHtmlInfo) infoList.remove(i)).clear();
	}

	/** 设置超时时间和超时提供等参数
	 * @param htm 包含以下参数的Hashtable<br>
	 * APIConst.TAG_NOTIFY_DURATION 是否发邮件<br>
	 * APIConst.TAG_TASK_DURATION 超时时间 <br>
	 * APIConst.TAG_NOTIFY_MAIL 邮件地址<br>
	 * APIConst.TAG_AUTO_CANCEL_TASK 是否自动停止任务
	 */
	public void setDuration(Hashtable htm) {
		// Logs all four settings, then converts a positive duration in minutes into milliseconds,
		// e.g. "10" becomes "600000". Auto-cancel and mail notice are honoured only with a
		// positive duration, and flags already true are never cleared here.
		String TASK_DURATION = (String) htm.get(APIConst.TAG_TASK_DURATION);
		String NOTIFY_DURATION = (String) htm.get(APIConst.TAG_NOTIFY_DURATION);
		String NOTIFY_MAIL = (String) htm.get(APIConst.TAG_NOTIFY_MAIL);
		String AUTO_CANCEL_TASK = (String) htm.get(APIConst.TAG_AUTO_CANCEL_TASK);
		StringBuffer logText = new StringBuffer();
		logText.append("DHTML setDuration: \n");
		logText.append("\tAPIConst.TAG_TASK_DURATION = ").append(TASK_DURATION).append("\n");
		logText.append("\tAPIConst.TAG_NOTIFY_DURATION = ").append(NOTIFY_DURATION).append("\n");
		logText.append("\tAPIConst.TAG_NOTIFY_MAIL = ").append(NOTIFY_MAIL).append("\n");
		logText.append("\tAPIConst.TAG_AUTO_CANCEL_TASK = ").append(AUTO_CANCEL_TASK);
		ServiceLogger.logDebug(logText.toString());
		try{
			if( TASK_DURATION != null && TASK_DURATION.trim().length() != 0){
				// A non-numeric duration throws NumberFormatException, caught below, which leaves
				// every field unchanged.
				long l = Long.parseLong(TASK_DURATION);
				if( l > 0){
					duration = String.valueOf(l * 60000L);
					if( AUTO_CANCEL_TASK != null && AUTO_CANCEL_TASK.trim().equalsIgnoreCase("true")){
						isCancelReport = true;
					}
					// A mail notice needs the notify flag "true" and a non-blank address; a null
					// address here throws NullPointerException, caught below after the duration
					// and cancel flag were already set.
					if( NOTIFY_DURATION != null && NOTIFY_DURATION.trim().equalsIgnoreCase("true")
							&& NOTIFY_MAIL.trim().length() != 0){
						isNotifyMail = true;
						mail = NOTIFY_MAIL;
					}
				}
			}
		}catch (Exception e){
			// Parse failures are only logged.
			ServiceLogger.logDebug("parse druation parameters error.");
		}
	}

	void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	void setAdvancedMode(boolean b) {
		// Writes modified, the flag isDirty returns.
		modified = b;
	}

	/**
	 * 复选框勾选变动的链接
	 *
	 * @return 字符串
	 */
	public String changeRadio(String number) {
		return "changeVal('" + "connect" + "','" + number + "=',this.checked)";
	}

	void pushAction2(Action action) {
		// Pushes onto htmlInfo.undoStack, the stack canRedo tests and popAction pops, not onto the
		// actions stack.
		htmlInfo.undoStack.push(action);
	}

	void pushEditAction2(EditAction action) {
		htmlInfo.undoStack.push(action);
	}

	Object peekStack() {
		// Reads without removing the top of htmlInfo.actions; throws EmptyStackException when the
		// stack is empty.
		return htmlInfo.actions.peek();
	}

	/**
	 * 返回分组字段的SQL类型，取不到时为VARCHAR.
	 *
	 * @return SQL类型
	 */
	int getGroupBySqlType() {
		// Looks up the group-by column of the selected group panel in the universe under the
		// report's data source; when it has a SQLType property, that number is returned, else
		// VARCHAR. The selected design object must be a JetRptGroupPanel.
		JetRptGroupPanel groupPanel = (JetRptGroupPanel) designInfo.curObj;
		String alias = groupPanel.groupBy.get();
		int shortType = Types.VARCHAR;
		JetRptReportPanel report = (JetRptReportPanel) (JetObject.getRoot(designInfo.curObj));
		JetRptDataSource dataSource = report.getDataSource();
		JetObject columnObject = universe.getMaterialByName(dataSource.sourceName.get(), alias);
		if (columnObject != null) {
			JetProperty property = columnObject.nameToProperty("SQLType");
			if (property != null)
				shortType = ((JetNumber) property).get();
			else if (columnObject instanceof JetUParameter) {
			}
		}
		return shortType;
	}

	public int sortIndexOf(String an) {
		int result = -1;
		// Searches from the end, so with duplicate names the last row wins; the comparison is
		// exact and case-sensitive.
		for (int i = htmlInfo.sortList.size() - 1; i >= 0; i--) {
			if (((SortInfo) htmlInfo.sortList.elementAt(i)).getName().equals(
					an)) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * 返回图表分组点击的脚本.
	 *
	 * @param ciV 图表索引.
	 */
	String getGroupAction(String ciV) {
		StringBuffer buff = new StringBuffer();
		buff.append("chartGroupClick(");
		buff.append("this").append(',');
		buff.append("'").append("connect").append("','").append(170)
				.append("&");
		buff.append("ci").append('=').append(ciV).append('&').append(
				"gi").append('=').append("')");

		return buff.toString();
	}

	/*
	 * Runtime state holder for a DHTML report session.
	 */

	String reportPath;
	int fixedWidth = 152;
	int canvasHeight = 480;
	int canvasWidth = 640;
	int dialogHeight = 600;
	String title;
	Stack styleGroups = new Stack();
	/**
	 * Chooses which flag applyParam options 2 and 9 write; set by option 37.
	 */
	int currentStyleType;
	boolean dynamicFlag = true;
	boolean cssEnabled = false;
	boolean scrollable = false;
	boolean showSideBar = false;
	boolean filterFlagA = false;
	boolean enableOption, allowEdit2 = false;
	int lastColumn;
	int drillLevel = 0;
	boolean printMode, exportMode, dirtyChecked;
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
	/**
	 * Upper-cased column names mapped to an Integer sort state; getSortColState reads it, and
	 * resetSort and resetSortCol put 3 on every key.
	 */
	Hashtable sortStates = new Hashtable();
	boolean combinedCond = false;
	boolean userAutoRefresh = false;
	/**
	 * Also used as a field name: when fieldMode is not 0 the filter list methods read values of
	 * the column named here, and chgFilterVal sends it as hd.
	 */
	String dateFormat;
	boolean useIcon = true;

	long visitedTime = 0;
	/**
	 * Inserted by setJspPath in front of the JSP web application name.
	 */
	String jspWebAppPrefix = "";



	void loadData(boolean isCurrent) throws SQLException {
		// Builds the condition list from the page's own condition followed by the merged result
		// conditions, fetches from resultBuffer, and makes the result both the cache and the
		// active buffer.
		DHTMLDataEngine engine = new DHTMLDataEngine();

		DHTMLVector condList = new DHTMLVector();

		if (isCurrent) {
			if (htmlInfo.conditionInfo != null)
				condList.add(htmlInfo.conditionInfo);

			// The clone is shallow, so the setLogic calls in addCombinedCond still change the
			// condition objects held in resultList.
			if (htmlInfo.resultList != null)
				addCombinedCond((Vector) htmlInfo.resultList.clone(), condList);
			DbBuffer src = htmlInfo.resultBuffer;
			htmlInfo.cacheBuffer = engine.fetchData(src, condList);
			htmlInfo.dataBuffer = htmlInfo.cacheBuffer;
		} else {
			// This branch takes the same steps on htmlInfo as the one above.
			if (htmlInfo.conditionInfo != null)
				condList.add(htmlInfo.conditionInfo);

			if (htmlInfo.resultList != null)
				addCombinedCond((Vector) htmlInfo.resultList.clone(), condList);
			DbBuffer src = htmlInfo.resultBuffer;
			htmlInfo.cacheBuffer = engine.fetchData(src, condList);
			htmlInfo.dataBuffer = htmlInfo.cacheBuffer;
		}
	}

	EditManager getEditManager() {
		return designInfo.editManager;
	}

	public String getDisableObject(String objName, boolean disable) {
		StringBuffer buf = new StringBuffer();
		// The id and flag are inserted as given, producing e.g.
		// document.getElementById('btn').disabled=true.
		buf.append("document.getElementById('");
		buf.append(objName);
		buf.append("').disabled=");
		buf.append(disable);
		return buf.toString();
	}

	String getTabSheetScript(int stack_index, int bar_index) {
		StringBuffer scriptBuf = new StringBuffer();
		// Ends with "shtidx=" so the caller can append the sheet index and the closing "')".
		scriptBuf.append("switchTabSheet(this,'").append("connect").append("','")
				.append(127).append('&').append("stkidx").append('=')
				.append(stack_index).append('&').append("baridx").append('=').append(bar_index).append('&')
				.append("shtidx").append("=");
		return scriptBuf.toString();
	}

	void setDrillParams(boolean reverse, String drillGroup, String labelValue, String fullValue, boolean expFlag) {
		// exported is returned by isDesigning, so drilling also sets that flag.
		htmlInfo.drillReverse = reverse;
		htmlInfo.drillGroupBy = drillGroup;
		htmlInfo.drillValue = labelValue;
		htmlInfo.drillFieldName = fullValue;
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
		// hd is removed and parsed first; a missing or non-numeric hd throws
		// NumberFormatException. Boolean options read ty and are true only for the exact text
		// "true"; a missing ty throws NullPointerException.
		int errCode = Integer.parseInt((String) paramTab.remove("hd"));
		switch (errCode) {
			case 0:
				// Consumed entries are removed, so any left in the table after this call were not
				// read.
				singleFile = paramTab.remove("ty").equals("true");
				break;
			case 1:
				showSideBar = paramTab.remove("ty").equals("true");
				break;
			case 2:
				// Option 2 sets a different flag for each style type; types without a case leave
				// ty in the table.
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
				// Falls through: option 36 stores val as the filter text and then also sets
				// scrollable from ty, like option 3.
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
					// A bad number keeps the old value and swaps the returned code for an error
					// code; options 8, 21 and 38 instead let NumberFormatException escape.
					errCode = 29;
				}
				break;
			case 8:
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
				// Without ty the column count is always taken from val; with ty it is taken only
				// when ty is "true", otherwise val stays in the table.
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
				// The separator must be exactly one character; "," is accepted and ";;" returns
				// error code 31.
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
				// Falls through: option 37 picks the style type and then sets allowEdit2 from ty,
				// like option 28.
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
		// Returns hd unchanged unless one of the number or separator checks replaced it with an
		// error code.
		return errCode;
	}

	public void setJspPath(String jspPath, String rptName) {
		// When the path contains the configured JSP web application name, jspWebAppPrefix is
		// placed before the name and anything after it is dropped; then the "../" prefix for
		// rptName's depth is added and slashes are normalized. A null path keeps the current URL.
		if (jspPath != null) {
			String dhtmlWebPrefix = HttpUtil.getJSPWebAppName("jsp.webapp.dhtmljsp");
			if (jspPath.indexOf(dhtmlWebPrefix) != -1)
				jspPath = new StringBuffer().append(
						jspPath.substring(0, jspPath.indexOf(dhtmlWebPrefix))).append(jspWebAppPrefix).append(
						dhtmlWebPrefix).toString();
			dhtmlJspUrl = new StringBuffer().append(relativePrefix(rptName)).append(jspPath).toString();
			dhtmlJspUrl = regulatURL(dhtmlJspUrl);
		}
	}

	public Vector getAllGroups(String groupBy, DbValue label) {
		// Maps each group model to its groups starting from the current group, with
		// traverseGroups' flag false, unlike getGroup's true.
		Group selectedGroup = getCurrentGroup();
		Vector groupList = new Vector();
		Hashtable idMap = new Hashtable();
		DHTMLDataEngine engine = new DHTMLDataEngine();
		engine.traverseGroups(selectedGroup, idMap, false);
		GroupModel gm = selectedGroup.getGroupModel();
		// A null groupBy gives an empty list; "" and "report" (any case) return the first group of
		// the current model.
		if (groupBy != null) {
			if (groupBy.length() != 0 && !groupBy.equalsIgnoreCase("report")) {
				while ((gm = gm.nextToMe()) != null) {
					if (gm.getGroupByName().equalsIgnoreCase(groupBy)) {
						Vector vct = (Vector) idMap.get(gm);
						int count = (vct == null) ? 0 : vct.size();
						// Every lower model with the matching name contributes at most one group,
						// the first whose value equals label or where both are null.
						for (int i = 0; i < count; i++) {
							Group group = (Group) vct.elementAt(i);
							DbValue value = group.getGroupName();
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
				// The current model must have an entry in the map, or this throws
				// NullPointerException.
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
		// Throws ArrayIndexOutOfBoundsException when the page has no editors.
		return (ReportEditor) (htmlInfo.editors.elementAt(0));
	}

	ReportEditor findEditor(JetObject source) {
		// Matches editors by identity of the root report panel of source; null when none holds it.
		JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(source);
		ReportEditor ret = null;
		ReportEditor one;
		for (int i = 0; i < htmlInfo.editors.size(); i++) {
			one = (ReportEditor) (htmlInfo.editors.elementAt(i));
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
		// Both timestamps get the same value; isTimeout reads lastVisitedTime.
		visitedTime = System.currentTimeMillis();
		lastVisitedTime = visitedTime;
	}

	public String getFldOK(String paramName) {
		StringBuffer scriptBuf = new StringBuffer();
		// Same request code choice as getPageFldOK, 66 in insert mode and 67 otherwise, but calls
		// fieldOK instead of pageDlgOK.
		scriptBuf.append("fieldOK('").append("connect").append("','").append(
				(designInfo.dialogInfo.insertMode) ? 66 : 67)
				.append("','").append(paramName).append("')");
		return scriptBuf.toString();
	}

	/**
	 * Counts how many of the null-suppression, formula and summary flags are set.
	 * @return the number of set flags
	 */
	int countFlags() {
		// Counts the enabled filter menu items All, Top N and Bottom N; countFlagsWithMore also
		// counts More. Example: All and Bottom N on gives 2.
		int counter = 0;
		if (filterMenuAll) {
			counter++;
		}
		if (filterMenuTopN) {
			counter++;
		}
		if (filterMenuBottomN) {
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
		// Returns the design grid spacing.
		return designInfo.gridSpacing;
	}

	public String chgFilterVal(boolean isopt) {
		StringBuffer buf = new StringBuffer();
		// dateFormat is sent as hd; the client appends the typed value after val=.
		buf.append("changeVal('").append("connect").append("','")
				.append(226).append('&').append("hd")
				.append('=').append(dateFormat).append('&').append("val")
				.append("=").append("', this.value)");
		return buf.toString();
	}

	public void resetSort() {
		// Leaves one blank ascending sort, makes every value column (the visible ones while
		// drilling) selectable again, and puts state 3 on every column in sortStates, as
		// resetSortCol does.
		this.htmlInfo.sortList.removeAllElements();
		htmlInfo.sortList.addElement(new SortInfo("", true));
		htmlInfo.sortNames = (htmlInfo.hasDrillAction()) ? htmlInfo.visibleValueNames : htmlInfo.valueNames;
		// Only states of keys already present are replaced; no key is added.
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
		// Searches from the end, so the last equal entry wins; -1 when absent. A null str throws
		// NullPointerException, while null entries are skipped.
		int ret = -1;
		for (int i = s.length; --i >= 0;) {
			if (str.equals(s[i])) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	String[] sortStrings(String s[], int oldState) {
		// Sorts s in place and returns the same array. State 0 sorts ignoring case, breaking ties
		// by case-sensitive order, so ["b", "A", "a"] becomes ["A", "a", "b"]; other states other
		// than 1 leave the order untouched.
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
		// State 1 then re-sorts in reverse natural, case-sensitive order: ["b", "A", "a"] ends as
		// ["b", "a", "A"].
		if (oldState == 1) {
			Arrays.sort(s, Collections.reverseOrder());
		}
		return s;
	}

	public String getConsoleTitle() {
		// A null title yields "null Console", as StringBuffer appends null as that text.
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
		// Lists the subgroup names of every group getAllGroups finds for targetGroup and label in
		// one flat vector, and records the groups in groupArray and the selected group.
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

			// indexArray[i] is the flat position of group i's last child, a running total:
			// children counts 3 and 2 give [2, 4]; a first group without children gives -1.
			if (i == 0) {
				htmlInfo.indexArray[i] = lastSubCount - 1;
			} else {
				htmlInfo.indexArray[i] = htmlInfo.indexArray[i - 1] + lastSubCount;
			}
		}
		// The first found group becomes the selection, or null when none was found.
		htmlInfo.selectedGroup = count > 0 ? htmlInfo.groupArray[0] : null;
		return drillChilds;
	}

	public Vector getDrillDown(int groupOrIdx, DbValue label) {
		// Clears the multi-group arrays and lists the subgroup names of the group with this value
		// at level groupOrIdx; a missing group or a leaf yields an empty vector.
		htmlInfo.selectedGroup = getGroup(groupOrIdx, label);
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
		// Resolves the group through the data engine's search by name.
		Group grp = getGroup(grpSig);
		// a group of the lowest level (not the one shown) offers its level's groups in the group it is in
		if (grp != null && !(grp instanceof MidGroup) && grp != getCurrentGroup())
			grp = grp.getParent();
		return collectSubgroupNames(grp);
	}

	private Vector collectSubgroupNames(Group grp) {
		// The selection is updated even when grp is null or a leaf, in which case the list is
		// empty.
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
		// Stored in groupNavEnabled, the flag isToolbarVisible returns.
		this.groupNavEnabled = flag;
	}

	/**
	 * Sets whether the user-bar is shown.
	 * @param flag
	 *            true to show the user-bar
	 */
	public void setUserbarVisible(boolean flag) {
		// Stored in defaultViewOn, the flag isUserbarVisible returns.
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

		// The find-by-condition control is disabled when the active search info has no ranges; in
		// viewing mode also when the ranges array is empty or the engine applies page security.
		if (designMode) {
			return (designInfo.searchInfo.ranges == null || designInfo.searchInfo.ranges.length == 0);
		} else {
			return (htmlInfo.searchInfo.ranges == null || htmlInfo.searchInfo.ranges.length == 0 || htmlInfo.engine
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
		// Stores the session count and a new HTML prefix, which replaces the one the constructor
		// set.
		sessionCount = sess;
		htmlPrefix = pfix;
	}

	public String getSkin() {
		return htmlPrefix;
	}

	Object peekRedoAction() {
		return htmlInfo.undoStack.peek();
	}

	/** Clears the state and deletes the working directory with its files. **/
	void expire() {
		// Clears all state first, then deletes the files directly inside the directory named by
		// baseName and finally the directory.
		File dir = new File(baseName);
		clear();
		File[] leaves;
		if (dir.isDirectory()) {
			// Only direct children are deleted; File.delete returns false for a non-empty
			// subdirectory, and the final delete then fails too, without error.
			if ((leaves = dir.listFiles()) != null) {
				for (int i = leaves.length; --i >= 0;) {
					leaves[i].delete();
				}
			}
		}
		// Failures are not reported; the method returns normally either way.
		dir.delete();
	}

	/**
	 * Sets the debug output flag.
	 * @param flag
	 *            the new flag value
	 */
	void setRefreshPending(boolean flag) {
		// Writes debugOutput, which isSuppressed returns.
		this.debugOutput = flag;
	}

	public void resetSortCol() {
		// Puts state 3 on every column already in sortStates, as resetSort does, without touching
		// the sort list.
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
		// Scans from the first record and returns the index of the first whose cell 0 compares
		// equal to dv, or -1; an SQLException ends the scan with the index found so far.
		int idx = -1;
		try {
			Record rec = buffer.getRecordModel().createRecord();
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
		// The cursor is put back at 0 on every exit, so callers always get a rewound buffer.
		buffer.setReadCursor(0);
		return idx;
	}

	int findMultiRecordIndex(DbValue[] labels, DbBuffer buffer, String[] groupBys) {
		// Returns the first record whose cells named by groupBys[j] equal labels[j] for every j;
		// groupBys needs at least as many entries as labels, and empty labels match record 0.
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
		// Shares htmlInfo.pageStart with getDrillValues, which treats starts of 1 or less as
		// having no drill values.
		return htmlInfo.pageStart;
	}

	public int getDrillValueIndex() {
		return htmlInfo.pageEnd;
	}

	String displayName;
	boolean active = true;
	int currentReport = 1;
	int rowCount;
	int selectedIndex = -1;
	
	/**
	 * Report scroll position kept between requests by setReportScroll and getReportScroll.
	 */
	int scrollOffset = 0;
	
	/**
	 * Filled by pushError; popError reads pendingErrors instead.
	 */
	Stack errorStack = new Stack();
	/**
	 * Incremented on every buildDialogScript call and sent as count, so each dialog URL differs
	 * from the previous one.
	 */
	int dialogCount = 0;
	String configPath;
	
	boolean styleEnabled = true;
	boolean combinedCondOn = false;
	boolean resetEnabled = true;
	boolean lockEnabled = true;

	boolean saveSort = true;
	boolean saveFilter = true;
	boolean pageHeaderFooter = true;

	public boolean isFindTxt() {
		// Design mode checks only for missing ranges or a content search (forward). Viewing mode also
		// accepts an empty range array or a report with page security.
		if (designMode) {
			return designInfo.searchInfo.ranges == null || designInfo.searchInfo.forward;
		}
		return htmlInfo.searchInfo.ranges == null || htmlInfo.searchInfo.ranges.length == 0
			|| htmlInfo.searchInfo.forward  || htmlInfo.engine.hasPageSecurity();
	}
	
	boolean sglCondOn = false;
	
	void setPageWidth(int w) {
		htmlInfo.pageWidth = w;
	}
	
	void setPageHeight(int h) {
		htmlInfo.pageHeight = h;
	}
	
	boolean isObjectType(int type) {
		// False when nothing templatable is selected; otherwise compares the selected object's
		// type with type.
		JetObject obj = (JetObject)htmlInfo.groupNameMap.get(htmlInfo.displayText);
		if(obj instanceof DSTemplatible) {
			return type == ((DSTemplatible) obj).getObjectType();
		}
		
		return false;
	}
	
	public void setFrameEnabled(boolean enable)	{
		this.useFrames = enable;
	}
	
	boolean isFormulaOrSummary(int type, boolean formula) {
		// When the selected object has the given type it is read as a JetRptDBField, so the type
		// must be one used only by such fields.
		JetObject obj = (JetObject)htmlInfo.groupNameMap.get(htmlInfo.displayText);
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
		// Strips the folder part up to the last '/' and the first extension found of .cls, .rpt or
		// .clx: "/a/b/Sales.cls" gives "Sales"; a path without a known extension keeps the rest,
		// so "x/Sales" gives "Sales".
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
		// Defaults to a resizable dialog without status bar.
		return buildDialogScript(wID, modal, hd, dialogWidth, dialogHeight, true, false);
	}

	String buildDialogScript(int wID, boolean modal, String hd, int dialogWidth, int dialogHeight, boolean resizable, boolean status) {
		// Fills the remaining options: position -1/-1 with centering, not hidden, raised edge, no
		// help, scrolling on, adorned.
		return buildDialogScript(wID, modal, hd, -1, -1, dialogWidth, dialogHeight, true, false, true, false, resizable, true, status, false);
	}

	String buildDialogScript(int wID, boolean modal, String hd, int xpos, int ypos, int dialogWidth, int dialogHeight, boolean sizeArgs, boolean hide, boolean edge, boolean help, boolean resizable, boolean scroll, boolean status, boolean unadorned) {
		// Uses request code 212 for the dialog page.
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
		// Emits "var dialog_<wID>=window." followed by the dialog call for the browser type; the
		// query string carries op, hd, val (the dialog id), width, height and the running count.
		StringBuffer buf = new StringBuffer(256);
		buf.append("var ");
		// The variable name depends only on wID, so two dialogs with one id share a script
		// variable.
		buf.append("dialog_").append(wID).append("=");
		buf.append("window.");
		// Browser type 0 uses showModalDialog or showModelessDialog with a feature string; types 1
		// to 4 use window.open; any other type leaves the statement unfinished after "window.".
		switch (browserType) {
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
			 // dialogCount is incremented here and again in the other branch, one step per
			 // generated script.
			 buf.append(dialogHeight).append("&count=").append(dialogCount++);
	
			 buf.append("',window,'");
			 if (sizeArgs)
			 	buf.append("center:yes;");
			 else
			 	buf.append("center:no;").append("dialogLeft:").append(xpos).append("px;")
			 		.append("dialogTop:").append(ypos).append("px;");
			 // The height is computed in the browser as dialogHeight plus the client variable
			 // titleHeight minus 25, so it follows the client's title bar.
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
			// The height is reduced by 25 before it goes into both the URL and the window
			// features.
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
		 	// Centering uses the fields this.dialogWidth and this.dialogHeight, not the
		 	// parameters: fields 800 by 600 and a request of 400 by 325 (300 after the reduction)
		 	// give Left 200 and Top 150.
		 	buf.append("Left=").append(xpos).append("px,").append("Top=").append(ypos).append("px,");
			buf.append("Width=").append(dialogWidth).append("px,").append("Height=").append(dialogHeight).append("px,");
			// Of the flags, only scroll and status reach the window.open features; hide, edge,
			// help, resizable and unadorned affect only type 0.
			buf.append(scroll ? "scrollbars," : "");
			buf.append(status ? "status," : "");
			buf.append("');");
			// In frame mode the new window is also moved to the computed position.
			if (useFrames) {
				buf.append("dialog_").append(wID).append(".moveTo(").append(xpos).append(",").append(ypos).append(");");
			}
   			break;
		// No other browser type gets a dialog call.
		default:
			break;
	   	}
		return buf.toString();
	}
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
		// Returns the browser type code passed to the constructor.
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
	
	Hashtable getObjKeys() {
		// Returns htmlInfo.sortMap, which resetSortState empties.
		return htmlInfo.sortMap;
	}

	public String printPageChange(String id) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("printPages('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(id).append("&").append("val");
		// The page total is fixed into the script when it is built, from the active mode.
		scriptBuffer.append("=',this").append(",").append(getPageTotal()).append(")");
		return scriptBuffer.toString();
	}
	
	public String printVersionPageChange(String id) {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("printVersionPages('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("','").append(id).append("&").append("val");
		scriptBuffer.append("=',this").append(",").append(getPageTotal()).append(")");
		return scriptBuffer.toString();
	}

	public String getSkinChange() {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		// getSkinChange sends the option index; getMenuSkinChange sends the item's value attribute
		// and then hides all sheets.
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
		// Empties htmlInfo.pendingNames, the vector getColumnList returns.
		htmlInfo.pendingNames.clear();
	}

	String[] getReports() {
		// Only the main report is listed, named from htmlInfo.groupKey.
		return new String[] {"Main Report: " + getReportName(htmlInfo.groupKey)};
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

		// Sends the cancel request only when the client flag dlgShow is set; the name is not used.
		scriptBuffer.append("if(dlgShow){sendDialogURL('");
		scriptBuffer.append(91).append('&').append("ty").append('=');
		scriptBuffer.append(0).append("',true)}");
		return scriptBuffer.toString();
	}

	public void addSglAndCond(Vector after, Vector before, Vector addTo) {
		// Appends after, then each condition of before, repeating after behind every condition of
		// before with logic 1 except the last. Example: after [X], before [A(1), B(1), C] give [X,
		// A, X, B, X, C]. Elements are shared, not copied.
		int i;
		FilterInfo filter;

		for (i = 0; i < after.size(); i++) {
			addTo.addElement(after.elementAt(i));
		}
		for (i = 0; i < before.size(); i++) {
			filter = (ConditionInfo) before.elementAt(i);
			addTo.addElement(filter);
			// The last condition of before is never followed by another copy of after, whatever
			// its logic.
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
		// Design mode and viewing keep separate communicators; setCommunicator writes the same
		// side.
		if (designMode) {
			return designInfo.communicator;
		} else {
			return htmlInfo.communicator;
		}
	}
	String helpPathPrefix = "";
	/**
	 * Set help path
	 * @param path the absolute path or relative path of help
	 * @param dlgName the dialog name
	 */
	public void setHelpPath(String path, String dlgName) {
		// A null path keeps the current help URL.
		if (path == null)
			return;
		
		String jspHelp = HttpUtil.getJSPWebAppName("jsp.webapp.help");

		// When the path contains the configured help web application name, helpPathPrefix is
		// placed in front of that name and anything after it is dropped.
		if (path.indexOf(jspHelp) != -1) {
			path = path.substring(0, path.indexOf(jspHelp)) + helpPathPrefix + jspHelp;
		}
		// The "../" prefix for dlgName's depth is prepended and doubled slashes are then
		// collapsed.
		helpPath = relativePrefix(dlgName) + path;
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
		// Takes a snapshot of addTo, empties it, and for each group of filters appends a copy of
		// the snapshot combined with that group by addSglAndCond. The snapshot must not be empty,
		// since its last condition is read.
		DHTMLVector clone = (DHTMLVector) addTo.clone();
		Vector itemClone;
		FilterInfo filter;

		addTo.clear();
		for (i = 0; i < filters.size(); i++) {
			itemClone = (DHTMLVector) clone.clone();
			// The snapshot's last condition gets logic 1 before every group but the final one,
			// which gets 2.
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

		// With no condition carrying SQL yet, the filters are appended as they are and nothing is
		// merged.
		if (getFilterCondSize(addTo) <= 0) {
			for (int i = 0; i < filters.size(); i++) {
				addTo.addElement(filters.elementAt(i));
			}
			return;
		}

		// Splits filters into groups that end at a filter with logic 1 or 2, whose logic is then
		// set to 0. Example: logics [0, 1, 2, 0] give groups [F1, F2], [F3] and [F4].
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
		// Filters after the last group end form a final group.
		if (abandonCond.size() > 0) {
			allCond.addElement(abandonCond);
		}
		addAllAndCond(allCond, addTo);
	}

	public int getCurStyle() {
		String groupLabel;
		// The label comes from htmlInfo.groupLabel when set, else from the report panel's style
		// group property.
		if (htmlInfo.groupLabel != null)
			groupLabel = htmlInfo.groupLabel;
		else
			groupLabel = ((JetString) htmlInfo.reportPanel.stlGroup)
			.get();
		// Searches this runtime's columnNames from the end, ignoring case; returns 0 when nothing
		// matches, the same as a match at position 0.
		int i = columnNames.length;
		while (--i >= 0) {
			if (groupLabel.equalsIgnoreCase(columnNames[i])) {
				return i;
			}
		}
		return 0;
	}

	public String secPosClk() {
		StringBuffer scriptBuffer = new StringBuffer();
		String pageName = "connect";
		scriptBuffer.append("radioClk('");
		scriptBuffer.append(pageName);
		scriptBuffer.append("', '");
		scriptBuffer.append(100);
		scriptBuffer.append('&');
		scriptBuffer.append("val").append("=', this.value)");

		return scriptBuffer.toString();
	}

	public boolean isShowMasterRpt() {
		// Returns multiPage, the flag setShowMasterRpt and dhtml.master.default set.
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
		// Keys are upper-cased, matching sortStates; -1 when the column has no state.
		Integer ci = (Integer)sortStates.get(colName.toUpperCase());
		if (ci == null)
			return -1;
		else
			return ci.intValue();
	}
	
	public boolean getFilterColState(String colName) {

		boolean flag = false;
		// Compares each condition's sql with the upper-cased name, so a condition whose sql is
		// stored in another case never matches.
		for (int i = 0; i < htmlInfo.filterList.size(); i++) {
			ConditionInfo con = (ConditionInfo) htmlInfo.filterList.elementAt(i);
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
		// Both variants call ExecWB on the WebBrowser object, trying the parent frame's getObject
		// first and then the window's own.
		switch (browserType) {
		// Type 0 dialogs get the opening window as their dialog argument, as buildDialogScript
		// passes it, so the script reaches it through window.dialogArguments.
		case 0:
			script = new StringBuffer()
				.append("if((window.dialogArguments.parent.getObject)&&(window.dialogArguments.parent.getObject('")
				.append("WebBrowser").append("')!=null))window.dialogArguments.parent.getObject('")
				.append("WebBrowser").append("').ExecWB(8,1);else if(window.dialogArguments.getObject('")
				.append("WebBrowser").append("')!=null)window.dialogArguments.getObject('").append("WebBrowser")
				.append("').ExecWB(8,1);").toString();
			break;
		// window.open dialogs reach their opener through window.opener; other browser types get an
		// empty script.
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
		// Returns the query text that applyParams option 6 sets while the header is hidden.
		return htmlInfo.queryText;
	}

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
		// Despite the parameter name, only designInfo.dirty changes; the designMode field read by
		// the mode-split accessors stays as it was. setDesignFlag(int) writes another field.
		designInfo.dirty = designMode;
	}

	String getCategoryAction() {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("chartAxisClick(this,'").append("connect").append("','");
		scriptBuffer.append(170).append("&").append("xi").append("=");
		return scriptBuffer.toString();
	}

	int getPreviousRecordId() {
		// Mirror of computeLastIndex: 0 outside multi-page mode or for the first-page-only first
		// entry, the first record of the previous history entry's group, or -1 for the first
		// entry.
		int curBookmark = infoList.indexOf(htmlInfo);
		if (!multiPage || (firstPageOnly && curBookmark == 0)) {
			return 0;
		}

		// first record of the previous page info
		if (curBookmark > 0) {
			return ((DHtmlInfo) infoList.get(curBookmark - 1)).currentGroup.allRecords()[0];
		}
		return -1;
	}
	
	/**
	 * enable or disable navi bar
	 * @param enable <code>true</code> to enable navi bar; <code>false</code> to disable
	 */
	public void setNavibarVisible(boolean enable) {
		// Stored in enableLinks, the flag isNavibarVisible returns.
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
		// Pushes onto errorStack; popError reads pendingErrors, a different stack.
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

	public String changeFormatType1() {
		StringBuffer scriptBuffer = new StringBuffer();
		scriptBuffer.append("saveLocal('").append("connect").append("','");
		scriptBuffer.append(121).append("&");
		scriptBuffer.append("val").append("=',this.selectedIndex)");
		return scriptBuffer.toString();
	}
	
	public void setDownloadFileName(String fileName) {
		// Trims the name; null or blank names keep the current one.
		if (fileName != null && fileName.trim().length() != 0)
			configPath = fileName.trim();
	}
	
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
		// Design mode requests code 107, the same as showSaveAsDlg; viewing requests 120.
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
		// Applies only the keys that are present; any value other than "true", ignoring case, sets
		// the flag false. These keys are a subset of the ones setFeatures reads.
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
			// Column 104 is marked hidden when popups are off by default and unmarked when on.
			updateHiddenColumn(!popupDefault, 104);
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

		// One script per radio index, built from the last index down; a length of 0 gives an empty
		// array.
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
		String scripts[] = null;
		
		// Null or empty values give null, not an empty array; each script passes its value as an
		// extra quoted argument.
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


    /**
     * First record of the current value block; getFilterMore derives blockIndex from it and
     * getFilterMore1 writes it back.
     */
    int blockStart;
    int blockSize = 30;
    String groupKeyName;
    boolean ready = false;
	String customTitle;
    String description;
    String subTitle;

	boolean dirty = false;
	String chartAxis = null;
	
	int blockIndex;
    int filterPageSize = 30;
    /**
     * First value of the last block getFilterMore1 built, used by getFilterValIndex.
     */
    String firstValue;
    int rowHeight = 24;
    /**
     * Filter column choices when displayNameSortEnabled is off; allItems below is used when it is
     * on.
     */
    String[] fallbackItems = new String[0];
    String[] allItems = new String[0];
	/**
	 * 0 takes the filter field from the selected report field; any other value takes the column
	 * named by dateFormat.
	 */
	int fieldMode = 0;
    /**
     * Read and popped by popError.
     */
    Stack pendingErrors = new Stack();
	
	public int getFilterValIndex(){
		// Reads every value of the field as one page and returns the position of the first whose
		// text equals firstValue ignoring case, or -1; a null firstValue never matches.
		String fieldName = fieldMode == 0 ? ((JetString)((JetRptDBField) ((DSField) htmlInfo.groupMap
				.get(htmlInfo.displayText)).getTemplate()).columnName).get(): dateFormat;
		DbBuffer buf = loadBuffer(fieldName, true, false);
		int num = buf.getRecords();
		String[] temp = fetchPage(fieldName, buf, 0, num, false);
		for(int i = 0; i < num; i++){
			// Positions count from the first record, since the page starts at 0 and holds all
			// records.
			if(temp[i].equalsIgnoreCase(this.firstValue)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Get a page of value to create a filter dialog.
	 */
	public String[][] getFilterMore() {
		// Limits the block size to the record count and finds the block holding blockStart, e.g.
		// blockStart 60 with blocks of 30 gives block 2, then builds it.
		String fieldName = fieldMode == 0 ? ((JetString)((JetRptDBField) ((DSField) htmlInfo.groupMap
				.get(htmlInfo.displayText)).getTemplate()).columnName).get(): dateFormat;
		DbBuffer buf = loadBuffer(fieldName, true, false);
		int num = buf.getRecords();
		// With no records the block size becomes 0 and the division below throws
		// ArithmeticException.
		if (blockSize > num)
			blockSize = num;
		// Integer division rounds down, so a blockStart inside a block selects that block.
		blockIndex = blockStart / blockSize;
		return getFilterMore1();
	}
	
	String getOrientationClick(String orien) {
        return new StringBuffer().append("radioClick('Orientation', '").append(orien).append("', 'connect','")
                            .append(90).append("')").toString();
    }

	void clearRedoStack() {
		htmlInfo.undoStack.clear();
	}

	Object popValue() {
		// Pops htmlInfo.actions, the undo side; throws EmptyStackException when it is empty.
		return htmlInfo.actions.pop();
	}

	String getMenuOffScript() {
		return new StringBuffer().append("menuOff(this);setClick(this,'")
				.append("connect").append("','").append(0)
				.append("');").toString();
	}

    public String getChgPropColor(String property, String group) {
        // The group argument is not used; both overloads give the same script.
        return new StringBuffer().append("setColorDlg(event, this,'connect','").append(202).append('&').append("ty")
                .append('=').append(property).append('&').append("colorPos")
                .append("=')").toString();
    }
	
	public String getChgPropColor(String property) {
		return new StringBuffer().append("setColorDlg(event, this,'connect','").append(202).append('&').append("ty")
				.append('=').append(property).append('&').append("colorPos")
				.append("=')").toString();
	}
	
	public void addGroupCriterInfo() {
        // Appends a default criterion named "Group n", n being the count before adding, so with 2
        // criteria the new one is "Group 2"; it uses operator index 3 and the group-by column's
        // SQL type.
        DialogInfo dInfo = designInfo.dialogInfo;
        int num = dInfo.leftItems.size();
        GroupCriterInfo info = new GroupCriterInfo(3, getGroupBySqlType(),
					"Group "+num,"", "", "");
		dInfo.leftItems.addElement(info);
    }
	
	void resetSortState(){
		// Also empties groupNameMap, so lookups of the selected object by displayText find nothing
		// until it is filled again, and resets rowOffset, which getReportId returns.
		htmlInfo.sortMap.clear();

		htmlInfo.groupNameMap.clear();
		htmlInfo.rowOffset = 0;
	}
	
	public String popupMenuFmt(int col) {
		return popupMenuFmt(col, 83);
	}

	public String popupMenuFmt(int col, int layer) {
		return new StringBuffer().append("initFmtDlg('").append("connect")
				.append("','").append(layer).append("&").append("ty").append('=')
				.append(col).append('&').append("hd").append('=').append("')")
				.toString();
	}
	
	void clearFilterSelections() {
		// Empties the maps getAliasMap and getEntryMap return.
		htmlInfo.aliasMap.clear();

		htmlInfo.elementMap.clear();
	}

	DialogInfo getGroupDialog() {
		return designInfo.dialogInfo;
	}

	Throwable popError() {
		// Returns null instead of throwing when no error is pending.
		if (pendingErrors.empty())
			return null;
		return (Throwable) pendingErrors.pop();
	}
	
	public String showPropDlg(String type) {
        return new StringBuffer().append("setDialogConnect('connect','")
                        .append(88).append('&').append("ty").append('=')
                        .append(type).append("')").toString();
    }
	
	public String showPropDlg(String type, int value, int type1) {
        return new StringBuffer().append("setConnect('").append("connect")
                        .append("','").append(88).append('&').append("ty")
                        .append('=').append(type).append('&').append("val")
                        .append('=').append(value).append("&").append("row")
                        .append('=').append(type1).append("')").toString();
    }

	public String saveOK(int status) {
		return new StringBuffer().append("fieldOK('").append("connect").append("','")
				.append(status).append("&tt=false', '").append(
						DLGNAMES[5]).append("')").toString();
	}
	
	Hashtable getCache() {
		// Returns htmlInfo.drillValueMap.
		return htmlInfo.drillValueMap;
	}

	public String printPageKeyUp(String compMode) {
		return new StringBuffer().append("printPages('").append("connect").append("','")
				.append(compMode).append("&").append("val").append("=',this,")
				.append(getPageTotal()).append(", event)").toString();
	}
	
	public String printVersionPageKeyUp(String compMode) {
		return new StringBuffer().append("printVersionPages('").append("connect").
					   append("','").append(compMode).append("&").append("val").
					   append("=',this,").append(getPageTotal()).append(", event)").toString();
	}
		/**
	 * Find string content.
	 */
	public String findContentClk() {
		return new StringBuffer().append("showFindtf('").append("connect")
				.append("', '").append(6).append("&").append("val")
				.append("=', this").append(",'").append("sinput").append("','").append("f_sl")
				.append("','").append("sval").append("','").append("spage")
				.append("')").toString();
	}

	String getTfKeyupScript() {
		return new StringBuffer().append("tfKeyup(this, event,'").append("connect").append(
				"','").append(90).append("')").toString();
	}

	public String getSortReset() {
        return new StringBuffer().append("setSrc('connect','").append(
                            13).append("')").toString();
	}
	
	public String getFilterReset() {
        return new StringBuffer().append("setSrc('connect','").append(
                            23).append("')").toString();
	}

	void setDHtmlInfo(DHtmlInfo info) {
		// The given info replaces the current one and gets a blank condition and a blank ascending
		// sort appended, even when it already holds some.
		htmlInfo = new DHtmlInfo();
		htmlInfo = info;

		htmlInfo.filterList
				.addElement(new ConditionInfo("", "", 2, 2));
		htmlInfo.sortList.addElement(new SortInfo("", true));

		Object obj = null;

		// Every call adds the info to the history, which the index-based methods then search.
		infoList.add(htmlInfo);
	}

    public SortShowInfo getSortShowInfo(int row) {
        boolean isGroup = false;
        int status = 1;
        String[] items = null;
        int index = 0;
        String click = null;

        String[] valueNames;

		if(htmlInfo.hasDrillAction())
			valueNames = htmlInfo.visibleValueNames;
		else
			valueNames = htmlInfo.valueNames;

        // On first use the cache gets one copy of the current headerNames per sort row so
        // getSortItems can replace rows by index.
        if(sortCache.size() == 0) {
            for(int i=0; i<htmlInfo.sortList.size(); i++)
                sortCache.add(i, headerNames);
        }

        // Computes this row's items and rewrites headerNames and the cache entry for row.
        String[] srcItems = getSortItems(row);
        SortInfo info = (SortInfo) htmlInfo.sortList.elementAt(row);
        boolean asc = info.isAsc();
        // Group sort rows also carry the group's value list, its current position and a change
        // script marked sortby=true.
        if (info instanceof GroupSortInfo) {
            isGroup = true;
            items = ((GroupSortInfo) info).getList();
            index = ((GroupSortInfo) info).getCurIndex();
            click = new StringBuffer().append("changeVal('connect','")
                            .append(18).append("&").append("row")
                            .append('=').append(row).append("&sortby=true")
                            .append('&').append("val").append("=', this.selectedIndex)")
                            .toString();
        }
        // The row's own name sits at position 0 of its items, so a match is found there unless a
        // later item has the same name.
        int selection = indexOfString(srcItems, info.getName());

        int rNum = htmlInfo.sortList.size();
        String sortClick = new StringBuffer().append("setSrc('connect','")
                        .append(14).append("&").append("row").append('=')
                        .append(row).append("')").toString();
        String upClick = new StringBuffer().append("setSrc('connect','")
                        .append(16).append("&").append("row").append('=')
                        .append(row).append("')").toString();
        String downClick = new StringBuffer().append("setSrc('connect','")
                        .append(17).append("&").append("row").append('=')
                        .append(row).append("')").toString();
        String addClick = new StringBuffer().append("setSrc('connect','")
                        .append(15).append("&").append("row")
                        .append('=').append(row).append("')").toString();

        String groupClick = new StringBuffer().append("changeVal('connect','")
                        .append(18).append("&").append("row").append('=')
                        .append(row).append('&').append("val").append("=', this.selectedIndex)")
                        .toString();
        String orderClick = new StringBuffer().append("changeVal('connect','")
                        .append(19).append("&").append("row").append('=')
                        .append(row).append('&').append("val").append("=', this.selectedIndex)")
                        .toString();
        // The up script is null for the first row and the down script is "" for a single or last
        // row; a new row may be added only while fewer sorts exist than value columns and this one
        // is valid.
        SortShowInfo showInfo = new SortShowInfo(isGroup, asc, items, index,
                            click, srcItems, selection, addClick, sortClick,
                            (row == 0 ? null : upClick),
                            (rNum == 1 || row == rNum -1 ? "" : downClick),
                            groupClick, orderClick, row == rNum - 1,
                            (rNum < valueNames.length && info.isValid()), info.isAsc());

        showInfo.listDisabled = info.isDisable();

        return showInfo;
    }
	
	public FilterShowInfo getFilterShowInfo(int row) {
        try {
            // Builds the display data for filter row row: an optional list of distinct values, the
            // column list and the scripts of its controls. Any failure is passed on unchecked
            // through rethrow.
            ConditionInfo info = (ConditionInfo) htmlInfo.filterList.elementAt(row);
            String[] items = null;
            String[] names = null;
            int val = -1;
            String[][] valList = new String[0][2];

            boolean sel = info.isSel();
            // Value lists exist only for a condition with a column and selection mode on; it is
            // read one page of filterPageSize values at a time from the condition's buffer.
            if (info.sql != null && info.sql.length() > 0 && info.isSel()) {
                DbBuffer dbBuf = ((FilterInfo) info).getDbBuffer();
                if (dbBuf != null) {
                    int totalPage = dbBuf.getRecords();
                    // Ceiling division: 70 values in pages of 30 give 3 pages.
                    int pageCount = totalPage/filterPageSize + ((totalPage%filterPageSize == 0)?0:1);
                    items = fetchPage(info.sql, dbBuf, info.pageNum, filterPageSize,
                                    false);

                    names = new String[items.length];
                    // Keys are absolute record indexes; with page 1 they run from "30" to "59",
                    // and the stored data index selects its position in the page.
                    int startIndex = filterPageSize*info.pageNum;
                    int endIndex = startIndex + items.length;
                    for (int i=0; i<items.length; i++) {
                        names[i] = Integer.toString(startIndex + i);
                        if (info.dataIndex == startIndex + i) {
                            val = i;
                            ((FilterInfo) info).setValue(items[i]);
                        }
                    }
                    // Pages after the first get a leading previous-block entry, which shifts the
                    // selected position by one.
                    if (pageCount > 1 && info.pageNum > 0) { 
                        String dhtmlBlockUp = JResource.getDHTMLTag("PREV_BLOCK");
                        String[] combItems = items;
                        items = new String[combItems.length + 1];
                        items[ 0 ] = dhtmlBlockUp;
                        System.arraycopy(combItems, 0, items, 1, combItems.length);
                        combItems = names;
                        names = new String[combItems.length + 1];
                        names[ 0 ] = dhtmlBlockUp;
                        System.arraycopy(combItems, 0, names, 1, combItems.length);
                        if (val != -1)
                            val += 1;
                    }
                    // A data index of -1 becomes 0, and at 0 the value is re-read from record 0
                    // and position 0 is selected.
                    if (info.dataIndex == -1)
                            info.dataIndex = 0;
                    if (info.dataIndex == 0) {
                        info.setDbValue(getCellValue(dbBuf, 0, info.sql));
                        ((FilterInfo) info).setValue(formatValue(((FilterInfo) info).getDbValue(), info.sql));
                        val = 0;
                    } else if (info.dataIndex < startIndex || info.dataIndex > endIndex) {
                        // A stored index outside this page moves to the page's first value, which
                        // sits at position 1 when the previous-block entry leads.
                        if (items[0].equals(JResource.getDHTMLTag("PREV_BLOCK"))) {
                            val = 1;
                        } else {
                            val = 0;
                        }
                        info.dataIndex = startIndex;
                        info.setDbValue(getCellValue(dbBuf, info.dataIndex, info.sql));
                        ((FilterInfo) info).setValue(formatValue(((FilterInfo) info).getDbValue(), info.sql));
                    }
                    // Every page but the last gets a trailing next-block entry. Example: page 1 of
                    // 3 ends with 32 entries, from the previous-block entry through 30 values to
                    // the next-block entry.
                    if (pageCount > 1 && info.pageNum < pageCount - 1) { 
                        String dhtmlBlockUp = JResource.getDHTMLTag("NEXT_BLOCK");
                        String[] combItems = items;
                        items = new String[combItems.length + 1];
                        System.arraycopy(combItems, 0, items, 0, combItems.length);
                        items[combItems.length] = dhtmlBlockUp;
                        combItems = names;
                        names = new String[combItems.length + 1];
                        System.arraycopy(combItems, 0, names, 0, combItems.length);
                        names[combItems.length] = dhtmlBlockUp;
                    }
                    

                    valList =  new String[items.length][2];
                    for (int i=0; i<items.length; i++) {
                        valList[i][0] = names[i];
                        valList[i][1] = items[i];
                    }
                } else {
                    // Without a buffer the condition leaves selection mode.
                    info.selected = false;
                }
            }

            String[] filterItems;
            int curValIndex = 0;
            boolean hasDrill = htmlInfo.hasDrillAction();
            // A condition with a column offers columnNames when editable and visibleGroupNames
            // otherwise; a blank condition offers "" followed by visible or all columns, depending
            // on drill.
            if (info.sql != null && info.sql.length() != 0) {
                String[] filterNames1;
                if(info.editable) {
                    filterNames1 = htmlInfo.columnNames;
                    filterItems = htmlInfo.columnNames;
                }else{
                    filterNames1 = htmlInfo.visibleGroupNames;
                    filterItems = htmlInfo.visibleGroupNames;
                }
                curValIndex = indexOfString(filterItems, ((FilterInfo) info).getName());

                String[] tempItems;
				// filterNames, a field, is rebuilt from the chosen name list, dropping names the
				// row does not offer; later calls read the rebuilt field.
				if(displayNameSortEnabled){
					filterNames = (String[])allItems.clone();
					tempItems = allItems;
				}else{
	                filterNames = (String[]) fallbackItems.clone();
					tempItems = fallbackItems;
				}
                for(int i=0; i<tempItems.length; i++) { //out of date
                    int j = indexOfString(filterNames1, tempItems[i]);
                    if(j == -1)
                        filterNames = removeElementAt(filterNames, indexOfString(filterNames, tempItems[i]));
                }
            } else {
                String[] filterNames1;
                if (hasDrill) {
                    filterItems = new String[htmlInfo.visibleGroupNames.length+1];
                    filterItems[ 0 ] = "";
                    System.arraycopy(htmlInfo.visibleGroupNames, 0, filterItems, 1, htmlInfo.visibleGroupNames.length);
                    filterNames1 = htmlInfo.visibleGroupNames;
                } else {
                    filterItems = new String[htmlInfo.columnNames.length+1];
                    filterItems[ 0 ] = "";
                    System.arraycopy(htmlInfo.columnNames, 0, filterItems, 1, htmlInfo.columnNames.length);
                    filterNames1 = htmlInfo.columnNames;
                }
                curValIndex = indexOfString(filterItems, info.getName());

                String[] tempItems;
				if(displayNameSortEnabled){
					filterNames = (String[])allItems.clone();
					tempItems = allItems;
				}else{
	                filterNames = (String[]) fallbackItems.clone();
					tempItems = fallbackItems;
				}
                for(int i=0; i<tempItems.length; i++) { //out of date
                    int j = indexOfString(filterNames1, tempItems[i]);
                    if(j == -1)
                        filterNames = removeElementAt(filterNames, indexOfString(filterNames, tempItems[i]));
                }
            }
            // A leading empty name is added, as the page lists the columns after "" meaning
            // no column (filterItems does so too outside value-list mode).
            String[] filterNames1 = filterNames;
            filterNames = new String[filterNames1.length+1];
            filterNames[ 0 ] = "";
            System.arraycopy(filterNames1, 0, filterNames, 1, filterNames1.length);

            // The last row always shows logic 2 and the long logic list; other rows show their own
            // logic and the short list.
            int rNum = htmlInfo.filterList.size();
            String valSearch = null, valClick = null,
                    srcOpr = null, srcVal = null, selFilter = null, enter = null, autoComp = null, filterDel = null;
            valSearch = new StringBuffer().append("setSrc('connect','")
                            .append(24).append("&").append("row").append('=')
                            .append(row).append("')").toString();
            valClick = new StringBuffer().append("changeFilterCol('connect','")
                            .append(25).append("&").append("row").append('=')
                            .append(row).append('&').append("val").append("=', this)")
                            .toString();
            srcOpr = new StringBuffer().append("changeVal('connect','")
                            .append(26).append("&").append("row").append('=')
                            .append(row).append('&').append("val")
                            .append("=', this.selectedIndex)").toString();
            srcVal = new StringBuffer().append("changeVal('connect','")
                            .append(27).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.value)").toString();
            selFilter = new StringBuffer().append("changeVal('connect','")
                            .append(29).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.selectedIndex)").toString();
            enter = new StringBuffer().append("keyChangeVal('connect','")
                            .append(27).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.value,").append(13)
                            .append(",event").append(")").toString();
            autoComp = new StringBuffer().append("changeVal('connect','")
                            .append(27).append("&").append("row")
                            .append('=').append(row).append('&').append("val")
                            .append("=', this.value)").toString();
            filterDel = new StringBuffer().append("setSrc('connect','")
                            .append(28).append("&").append("row")
                            .append('=').append(row).append("')").toString();
            FilterShowInfo showInfo = new FilterShowInfo(filterItems,
                            curValIndex, valList, val, ((FilterInfo) info).getOperator(),
                            (row == (rNum -1) ? 2 : ((FilterInfo) info).getLogic()),
                            ((FilterInfo) info).isValid(), valSearch, valClick,
                            srcOpr, srcVal, selFilter, ((FilterInfo) info).getValue(),
                            enter, autoComp, filterDel, info.sql != null && info.isSel(),
                            (row == (rNum -1) ? DHTMLConstant.LOGIC : DHTMLConstant.LOGICSHORT));
            // The row can be edited only when its condition is editable; extraNames stays null
            // outside value-list mode.
            showInfo.enabled = info.editable;
            showInfo.extraNames = items;
            return showInfo;
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

	String getSortValueAction(String dimName, String sortVal) {
		return new StringBuffer().append("chartSortValClick('").append("connect").append("','")
				.append(128).append("&").append("ci").append('=')
				.append(dimName).append("&").append("sortval").append('=')
				.append(sortVal).append("')").toString();
	}

	public String popupMenuIns(int row) {
		return new StringBuffer().append("initInsDlg('").append("connect")
				.append("','").append(row).append("')").toString();
	}

	
	public int getGroupSortSize(String groupName){
		// Always 1, whatever group is named.
		return 1;
	}
	
	int getCurrentGroupIndex() {
		return htmlInfo.selectedIndex;
	}

	public void deleteSort(String name){
		// Removes the last sort with exactly this name; an unknown name does nothing.
		int idx = -1;
		if((idx = sortIndexOf(name)) != -1){
			deleteSort(idx);
		}
	}

	public void deleteSort(int index){
		// The row at index must exist. The removed sort is read first so its name can be offered
		// again afterwards.
		SortInfo sortInfo = (SortInfo)htmlInfo.sortList.elementAt(index);
		isDelGroupSort = false;
		// Records whether any group sort was present before the removal.
		for(int i = 0; i < htmlInfo.sortList.size(); i++){
			if(htmlInfo.sortList.elementAt(i) instanceof GroupSortInfo){
				isDelGroupSort = true;
				break;
			}
		}

		htmlInfo.sortList.removeElementAt(index);

		//add one element must valid
		if(htmlInfo.sortList.size() == 0)
			htmlInfo.sortList.addElement(new SortInfo("",true));

		// A removed sort that was not disabled goes back at the end of the unsorted names, e.g.
		// [A, C] becomes [A, C, B].
		if(!sortInfo.isDisable()){
			String[] temp1 = htmlInfo.sortNames;
			htmlInfo.sortNames = new String[temp1.length + 1];
			htmlInfo.sortNames[temp1.length] = sortInfo.getName();
			System.arraycopy(temp1, 0, htmlInfo.sortNames, 0, temp1.length);
		}
	}
	
	DbBuffer fetchBuffer(String fieldName, boolean distinct, boolean forDes) {
		// Like loadBuffer(String, ...) but narrows by the page info's root group from getRoot
		// instead of the mode's current group; null on SQLException.
		try{
			return new DHTMLDataEngine().getBuffer((JCommunicator) (designMode ?
					designInfo.communicator : htmlInfo.communicator), fieldName, distinct, 
					forDes, getBaseBuffer(), getRoot());
		}catch(SQLException e) {
			return null;
		}
	}
	
	DbBuffer getCurrentBuffer() {
		// Design mode and viewing keep separate active buffers; setBuffer writes the same side.
		if(designMode)
			return designInfo.dataBuffer;
		else
			return htmlInfo.dataBuffer;
	}

	void setBuffer(DbBuffer buf) {
		if(designMode)
			designInfo.dataBuffer = buf;
		else
			htmlInfo.dataBuffer = buf;
	}

	public String searchDlgDoResize() {
		return "searchDlgDoResize();";
	}

	String getSeriesAction() {
		return new StringBuffer().append("chartAxisClick(this,'").append("connect").append("','").
						append(170).append("&").append("zi").append("=").toString();
	}

	public String textComboTFBlur() {
		return textComboTFBlur(null);
	}

	public String textComboTFBlur(String ci) {
		// Without a chart index the request code is 90; with one it is 128 plus ci, as in
		// propTFBlur.
		if(ci == null){
			return new StringBuffer().append("changeTextCombo(this,'").append("connect").append("','").
						append(90).append("')").toString();
		}
		else{
			return new StringBuffer().append("changeTextCombo(this,'").append("connect").append("','").
						append(128).append('&').append("ci").append('=').
						append(ci).append("')").toString();
		}
	}

	public String propTFBlur() {
		return propTFBlur(null);
	}

	public String propTFBlur(String ci) {
		if(ci == null){
			return new StringBuffer().append("tfBlur(this,'").append("connect").append("','").
						append(90).append("')").toString();
		}
		else{
			return new StringBuffer().append("tfBlur(this,'").append("connect").append("','").
						append(128).append('&').append("ci").append('=').
						append(ci).append("')").toString();
		}
	}
	
	String getFieldHdScript(DSField field){
        // The hd value is the header key of field; a field not in headerMap sends the text "null".
        return new StringBuffer().append("setConnect('connect','")
                        .append(34).append("&").append("hd").append('=')
                        .append(htmlInfo.headerMap.get(field)).append("')").toString();
	}

	public String getNextDetail() {
 		return new StringBuffer().append("setClick(this,'")
				.append("connect").append("','").append(238).append("')").toString();
	}

	String closeDetail(){
		return new StringBuffer().append("setSrc('").append("connect")
				.append("','").append(239)
				.append("')").toString();
	}

	public String getGrpFltCh(int id, int row, int type){
		return new StringBuffer().append("changeVal('").append("connect").append("','")
					.append(26).append("&").append("row").append('=')
					.append(row).append('&').append("val").append("=', this.")
					.append(type == 0 ? "selectedIndex" : "value").append(")")
					.toString();
	}

	public String getNextPage() {
		return new StringBuffer().append("next('").append("connect").append("','")
					   .append(31).append('&').append("pn").append("=','")
					   .append("pagenumber").append("');").toString();
	}

  	public String[] getDrillList(){
		// With no group-by names only "Drill To" is returned; otherwise "Drill To", the current
		// group's group-by name and then all names, so [Region, City] give four entries.
		String[] retVal = null;
		if(htmlInfo.groupByNames.length > 0)
			retVal = new String[htmlInfo.groupByNames.length + 2];
		else
			retVal = new String[1];

		retVal[0] = "Drill To";
		if(retVal.length > 1){
			retVal[1] = htmlInfo.getGroup().getGroupByName();
			System.arraycopy(htmlInfo.groupByNames, 0, retVal,2, htmlInfo.groupByNames.length);
		}
		return retVal;
	}

	public String dialogOK(String size) {
		return new StringBuffer().append("fieldOK1('").append("connect").append("','")
					   .append(size).append("')").toString();
	}

  	void clearStyleStack() {
		// Clears groupStack only; styleGroup and styleGroups are not touched.
		groupStack.clear();
  	}
	
	int getDialogIndex(){
		return designInfo.dialogIndex;
	}

	void setDialogIndex(int index){
		designInfo.dialogIndex = index;
	}

	/**
	 * Set from the dhtml.simpleedit feature key.
	 */
	boolean searchEnabled2 = true;
    String messageText = "";

    int cellHeight = 33;

    boolean optionFlag = false;
	int blockCount=0;
	/**
	 * When set, drilling down in getDrill lists the first row of drillValues instead of looking up
	 * groups.
	 */
	boolean filterEnabled2 = false;
	/**
	 * Closed and dropped by clear().
	 */
	FileInputStream configStream;
	/**
	 * In alias mode getDisplayFieldNames keeps only keys found here.
	 */
	Hashtable fontMap =new Hashtable();
	/**
	 * Search keys built by getDisplayFieldNames; sorted or copied when displayNameSortEnabled is
	 * on, and otherwise sharing the built array.
	 */
	String []columnKeys =new String[0];
	/**
	 * Hidden column numbers without duplicates, kept by updateHiddenColumn and emptied by clear().
	 */
	IntVector hiddenColumns=new IntVector();
	
    Hashtable getGroupMap()
    {
        return htmlInfo.groupMap;
    }

	Group getCurrentGroup()
	{
		// Design mode and viewing keep separate current groups; setCurrentGroup writes the same
		// side.
		if(designMode )
			return designInfo.dataGroup;
		return htmlInfo.currentGroup;
	}

	void setCurrentGroup( Group group)
	{
		if(designMode )
			designInfo.dataGroup = group;
		else
		    htmlInfo.currentGroup = group;
	}

	public String findMCClk()
	{
		return checkBoxClk(7);
	}
	
	public String checkBoxClk(int type)
	{
		StringBuffer retbuff = new StringBuffer();
		// The client appends the checkbox state after val=; the row overloads add row=idx first.
		retbuff.append("checkboxClk('").append("connect").append("', '").append(type).append("&").append("val");
		retbuff.append("=', this)");
		return retbuff.toString();
	}
	public String checkBoxClk(int type,int idx)
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("checkboxClk('").append("connect").append("', '").append(type).append("&").append("row").append('=').append(idx).append("&").append("val");
		retbuff.append("=', this)");
		return retbuff.toString();
	}
	public String checkBoxClk(String type,int idx)
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("checkboxClk('").append("connect").append("', '").append(type).append("&").append("row").append('=').append(idx).append("&").append("val");
		retbuff.append("=', this)");
		return retbuff.toString();
	}
	public String radioClk(int type,String val)
	{
		StringBuffer retstrbuf = new StringBuffer();
		// val is quoted, so it is passed to the client as a string literal.
		retstrbuf.append("radioClk('").append("connect").append("', '").append(type).append("&").append("val").append("=', '").append(val).append("')");
		return retstrbuf.toString();			
	}

	public String getCrossSelClk(int oper, int index)
	{
		StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("selectField(this ,'").append("connect").append("','").append(oper).append("&").append("row").append('=').append(index).append("')");
		return retstrbuf.toString();			
	}
	Hashtable getEntryMap()
	{
		return htmlInfo.elementMap;
	}

    /**
     * The page total is stored in designInfo.pageTotal in design mode and in htmlInfo.pageTotal
     * otherwise, so the setter below must follow the same split.
     */
    int getPageTotal()
	{
		if(designMode )
			return designInfo.pageTotal;
		else
		    return htmlInfo.pageTotal;
	}

	void setPageTotal(int total)
	{
		if(designMode )
			designInfo.pageTotal = total;
		else
			htmlInfo.pageTotal = total;
	}

	void removeActions()	
	{
		// Walks both stacks from the top down so removals never skip an entry; unlike
		// removeEditActions, it removes Action entries.
		for(int i = htmlInfo.actions.size(); --i >= 0;)
		{
			Object obj = htmlInfo.actions.elementAt(i);
			if(obj instanceof Action)
				htmlInfo.actions.remove(obj);
		}
		
		for(int i = htmlInfo.undoStack.size(); --i >= 0;)
		{
			Object obj = htmlInfo.undoStack.elementAt(i);
			if(obj instanceof Action)
				htmlInfo.undoStack.remove(obj);
		}
	}
	
	public String findColCh()
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append(" changeVal('").append("connect").append("', '").append(3).append("&").append("val");
		retbuff.append("=', this.selectedIndex)");
		return retbuff.toString();
	}

	
	String[] getCaptions()
	{
		// The same column choice as getSortItems and getFilterShowInfo: visible group names while
		// drilling, all column names otherwise.
		if(htmlInfo.hasDrillAction())
			return htmlInfo.visibleGroupNames;
		else
	        return htmlInfo.columnNames;
	}

	void setNames(String[] names, String[] sortNames)
	{
		// The visible value names share the array given for all value names; resetSort later
		// restores sortNames from one of them.
		htmlInfo.valueNames = names;
        htmlInfo.sortNames = sortNames;
		htmlInfo.visibleValueNames = names;
	}
	
	boolean hasUndo()
	{
		// Design mode asks the edit manager; viewing checks htmlInfo.actions.
		if(designMode)
			return	!designInfo.editManager.isEmptyUndo();
		else
			return !htmlInfo.actions.empty();
	}

	Object popAction()
	{
		// Pops htmlInfo.undoStack, the redo side; throws EmptyStackException when it is empty.
		return htmlInfo.undoStack.pop();
	}
	
    String getMenuClickScript()
	{
		StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("menuOff(this);setClick(this,'").append("connect").append("','").append(1).append("')");
		return retstrbuf.toString();
	}

	/**
	 * The sort type for display names is kept in sortDisplayNameSortType; the filter sort type below is kept in
	 * filterDisplayNameSortType.
	 */
	public void setSortDisplayNameSortType(int flag)
	{
		this.sortDisplayNameSortType =flag;
	}
	public int getSortDisplayNameSortType()
	{
		return sortDisplayNameSortType;
	}

	public void setFilterDisplayNameSortType(int flag)
	{
		this.filterDisplayNameSortType =flag;
	}
	public int getFilterDisplayNameSortType()
	{
		return filterDisplayNameSortType;
	}
	
	public String[] getAllDataBase()
	{
		return (new CatalogEditor(universe)).getDataSources();
	}
	
	public String changeSelectValue(String type_value)
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("changeSelVal(this,'").append("connect").append("','").append(type_value).append("=',this.selectedIndex)");
		return retbuff.toString();
	}
 
	public boolean isUserbarEnabled(){
		return userbarEnabled;
	}
	
	public boolean isSaveEnabled(){
		return saveEnabled;
	}
	String[] getDisplayFieldNames()
	{
		try 
		{
			// Collects the display names of visible, non-summary, non-media fields of the report,
			// registers their formats for formatValue, and rebuilds columnKeys. In alias mode the
			// keys come from the data source's search display names. Any failure is passed on
			// unchecked.
			boolean visible = true;

			String dataSource = null;
			Vector dataFields = new Vector();
			Locale fmtLocale = htmlInfo.engine.getLocale();
			TimeZone timeZone = htmlInfo.engine.getTimeZone();
			int size = 0;
			JetRptDBField field;
			String display, queryName,format;
			String[][] searchMap;
			String[]displayNames;
			JetRptReportPanel reportPanel = htmlInfo.reportPanel;
			JetRptDataSource jetRptDataSource = reportPanel.getDataSource();
			boolean bFAlphabetic = jetRptDataSource.isAlphabeticOrder();
			Hashtable hashtable = new Hashtable();
			try
			{
				// A read failure is ignored and the fields read so far are used.
				reportPanel.getAllDBFields(dataFields);
			}
			catch(ReadFailureException readfailureexception)
			{						
			}

			displayNames = new String[dataFields.size()];

			for(int j = 0; j < displayNames.length; j++)
			{
				field = (JetRptDBField)dataFields.elementAt(j);
				display = field.sNColumnName;
				format = ((JetRptField)field).sNFormat;

				boolean localbFInvisible = ((JRObjectTemplate)field).bFInvisible;
				boolean localbFSuppressed = ((JRObjectTemplate)field).bFSuppressed;
				// A field is hidden when either its bF or its bN invisible or suppressed flags are
				// set.
				if (localbFInvisible||localbFSuppressed)
				{
					visible = false;
				}
				else
				{
					localbFInvisible = ((JRObjectTemplate)field).bNInvisible;
					localbFSuppressed = ((JRObjectTemplate)field).bNSuppressed;
					visible = (( localbFInvisible || localbFSuppressed) ? false : true);
				}

				Hashtable propertyValues = designMode ? designInfo.propertyValues : htmlInfo.filterMap;

				// Each display name is taken once; the table's values equal its keys, so contains
				// works as a key test here.
				if(visible && !hashtable.contains(display))
				{
					dataSource = jetRptDataSource.sNSourceName;
					queryName = jetRptDataSource.sNQueryName;
					JetUResourceEntity jeturesourceentity = universe.getResourceByName(dataSource,queryName,display);
						
					if(jeturesourceentity != null  &&
						!(jeturesourceentity instanceof JetUSummary || jeturesourceentity.isMediaField()))
					{
						// A format other than "", "null" or null is parsed for the column's SQL
						// type, locale and time zone and stored under the display name in the
						// mode's format map.
						if(format != null && 
							!format.equals("") && 
							!format.equalsIgnoreCase("null") &&
							jeturesourceentity != null)
						{
							DbValueFormat fmtString = ReportFormat.getOneFormat(jeturesourceentity.getColDesc().getSqlType(),format,fmtLocale,timeZone);
							propertyValues.put(display,fmtString);
						}
						hashtable.put(display, display);
						displayNames[size++] = display;
					}	
				}
			}
			String[]ssSearchName = null;
			// In alias mode each column's search display name is used; names shared by several
			// columns get the column appended. Example: [[C1, Name], [C2, Name], [C3, City]] give
			// ["Name(C1)", "Name(C2)", "City"].
			if(cached)
			{
				 searchMap = jetRptDataSource.getSearchDispName();
				 ssSearchName = new String[searchMap.length];
				 Hashtable has = new Hashtable();
				 for(int i = 0;i < searchMap.length -1;i++)
				 {
					 boolean canSort = true;
					 if(has.get(searchMap[i][0]) != null)
						 continue;

					 // a display name shared by several columns gets its column name appended
					 for(int j = i+1;j < searchMap.length;j++)
					 {
						 // Later columns with the same display name are marked here and skipped
						 // when the outer loop reaches them.
						 if(searchMap[i][1].equals(searchMap[j][1]) && has.get(searchMap[j][0]) == null)
						 {
							 ssSearchName[j] = searchMap[j][1] +"("+searchMap[j][0]+")";
							 has.put(searchMap[j][0],searchMap[j][1]);
							 canSort = false;
						 }
					 }

					 if(canSort)
					 {
						 ssSearchName[i] = searchMap[i][1];
						 has.put(searchMap[i][0],searchMap[i][1]);
					 }
					 else
					 {
						 ssSearchName[i] = searchMap[i][1] +"("+searchMap[i][0]+")";
						 has.put(searchMap[i][0],searchMap[i][1]);
					 }
				 }
				 // The outer loop stops before the last pair, so the last name is filled here when
				 // no earlier match set it.
				 if(searchMap.length > 0)
				 {
					 if(ssSearchName[searchMap.length -1] == null)
					 {
						 ssSearchName[searchMap.length -1] = searchMap[searchMap.length-1][1];
					 }
				 }
			}
			else if(size < displayNames.length)
			{
				// Outside alias mode the list is trimmed to the names filled; in alias mode
				// displayNames keeps its full length.
				String[]displayNamesX = new String[size];
				System.arraycopy(displayNames, 0, displayNamesX, 0, size);
				displayNames = (String[])displayNamesX.clone();
			}
			// With displayNameSortEnabled, columnKeys gets its own array, sorted or cloned. Without it,
			// columnKeys shares the array with the list built here.
			if(displayNameSortEnabled ){
				// With alphabetic order the keys are sorted by searchDisplayNameSortType; sorting
				// displayNames in place also reorders the array returned below.
				if(bFAlphabetic )
				{
					if(cached)
						columnKeys =  sortStrings(ssSearchName,searchDisplayNameSortType);
					else
	    	   				columnKeys =  sortStrings(displayNames,searchDisplayNameSortType);
				}
				else
				{
					if(cached)
						columnKeys =  (String[])ssSearchName.clone();
					else
						columnKeys =  (String[])displayNames.clone();
				}
			}
			else
			{	
				if(cached)
					columnKeys = ssSearchName;
				else
					columnKeys = displayNames;
			}

			// In alias mode only keys present in fontMap are kept, removed from a copy so the loop
			// can still walk the original.
			if(cached)
			{
				String[]ss = (String[])columnKeys.clone();
				for(int i = 0;i< columnKeys.length;i++)
				{
					String kk = columnKeys[i];
					Object jj = fontMap.get(kk);
					if(jj == null )
					{
						int ii = indexOfString(ss, columnKeys[i]);
						ss = removeElementAt(ss,ii);
					}
				}
				columnKeys = ss;
			}
			// Returns the display names, not columnKeys, which callers read from the field.
			return displayNames ; 
		} 
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}
	
	public boolean isSaveResultEnabled(){
		return saveResultEnabled;
	}
	
	public void setLockEnabled(boolean enabled){
		lockEnabled = enabled;
	}

	public boolean isPrintEnabled(){
		return printEnabled;
	}
	public void setStyleEnabled(boolean enabled){
		styleEnabled = enabled;
	}
	public void setResetEnabled(boolean enabled){
		resetEnabled = enabled;
	}
	public boolean isUnredoEnabled(){
		return unredoEnabled;
	}
	public boolean isToolbarEnabled(){
		return toolbarEnabled;
	}
	public boolean isAdvanceUserEnabled(){
		return advanceUserEnabled;
	}

	/**
	 * Display-name sorting is switched by displayNameSortEnabled, which getDisplayFieldNames also reads.
	 */
	public boolean isDisplayNameSortEnabled(){
		return displayNameSortEnabled;
	}

	public String [][] getFilterMore1()
	{
		String fieldName;
		if(fieldMode != 0)
			fieldName = dateFormat;
		else
			fieldName = ((JetString)((JetRptDBField) ((DSField)htmlInfo.groupMap.get(htmlInfo.displayText)).getTemplate()).columnName).get();
			
		DbBuffer buff = loadBuffer(fieldName,true,false);
		int count = buff.getRecords();
		// bound is the record just past this block; more records than that mean a next block
		// exists.
		int bound = (blockIndex +1)*blockSize;
		String[]data = fetchPage(fieldName,buff,blockIndex,blockSize,false);
		int len = data.length;
		// The block's first value is remembered for getFilterValIndex.
		firstValue =data[0];

		String[][] retfilters;
		// Example with 70 records in blocks of 30: block 0 gives 31 rows, block 1 gives 32 (both
		// navigation rows), block 2 gives 11 (previous-block row and "60" to "69").
		if(blockSize >= count)
			retfilters = new String[len][2];
		else if(count > bound && blockIndex !=0)
			retfilters = new String[len+2][2];
		else
			retfilters = new String[len+1][2];

		if(blockIndex != 0)
		{
			retfilters[0][0] = JResource.getDHTMLTag("PREV_BLOCK");
			retfilters[0][1] = JResource.getDHTMLTag("PREV_BLOCK");

			for(int i=0; i<data.length; i++)
			{
				retfilters[i+1][0] = Integer.toString(blockIndex*blockSize + i);
				retfilters[i+1][1] = data[i];
			}
		}
		else
		{
			for(int i=0; i<data.length; i++)
			{
				retfilters[i][0] = Integer.toString(blockIndex*blockSize + i);
				retfilters[i][1] = data[i];
			}
		}
		// Remembers where this block starts so getFilterMore returns to it.
		blockStart = blockIndex*blockSize;

		// The next-block row replaces the last slot reserved above.
		if(count > bound)
		{
			retfilters[(retfilters.length-1)][0] = JResource.getDHTMLTag("NEXT_BLOCK");
			retfilters[(retfilters.length-1)][1] = JResource.getDHTMLTag("NEXT_BLOCK");
		}
		return retfilters;
	}
	Hashtable getDataMap()
	{
        // Returns groupNameMap, the map the selected object is looked up in by displayText.
        return htmlInfo.groupNameMap;
	}

	void setCaptions(String[]captions)
	{
		// Both the column names and the visible group names share the given array.
		htmlInfo.columnNames = captions;
        htmlInfo.visibleGroupNames = captions;
	}

	public String[]getDrill(String gName, boolean down)
    {
		// Returns the drill-down or drill-up names for the report object named gName, as strings,
		// or null when there are none or the object is missing, a shape or a table.
		String [] captions = null;
        JRObjectResult objResult = (JRObjectResult)getGroupMap().get(gName);
        if(objResult == null || objResult instanceof DSShape || objResult instanceof DSTable)
        {
            return captions;
        }

        // Walks up the parents to the enclosing section; the object must lie inside one.
        while(!(objResult instanceof DSSection))
        {
            Object obj = objResult.getParent();
            objResult = (JRObjectResult)obj;
        }
        
        if(objResult instanceof DSSection)
        {
            String aName = null;
            DSGroup dsGroup = null;
            JRObjectResult result;
            Vector dSections = null;
            // Scans the section's parent, a subreport or a page, from the start, remembering the
            // last group seen before reaching the section; its anchor then names the drill target.
            Object ob = objResult.getParent();
            if(ob instanceof DSSubReport)
            {
                DSSubReport subReport = (DSSubReport)ob;
                dSections = subReport.getChildren();
                int amount = dSections.size();
                for(int as = 0; as < amount; as++)
                {
                    result = (JRObjectResult)dSections.elementAt(as);
                    if(result instanceof DSGroup)
                        dsGroup =(DSGroup)result;
                    else
                    if(result == objResult)
                        break;
                }
            }
            else
            {
                DSPage dsPage = (DSPage)ob;
                dSections = dsPage.getChildren();
                int amount = dSections.size();
                for(int as = 0; as < amount; as++)
                {
                    result = (JRObjectResult)dSections.get(as);
                    if(result instanceof DSGroup)
                        dsGroup = (DSGroup)result;
                    else
                    if(result == objResult)
                        break;
                }
            }
            
            if(dsGroup != null)
                aName = dsGroup.getAnchor();
               
            Vector drill = new Vector();
            // Drilling up while a drill is active uses the current group model's full anchor, or
            // in drill-down mode the section's level, group-by column and value.
            if(inDrill && !down )
            {
				if(!drillDownMode)
				{
					GroupModel groupModel = getCurrentGroup().getGroupModel();
					String name = findAnchor(groupModel.getGroupByName(),(DSSection) objResult ,true);
					if(name != null)
					{
						drill = getDrillUp(name);
					}
				}
				else
				{
					JetContainable panelGroup = ((JetObject)((DSSection) objResult).getTemplate()).getParent();
					if(panelGroup instanceof JetRptGroupPanel)
					{
						int level =((DSSection) objResult).groupLevel;
						DbValue value =((DSSection) objResult).groupValue;
						drill = getDrillUp(level,((JetRptGroupPanel)panelGroup).groupBy.get(),value);
					}
				}
            }
            else if (filterEnabled2 && down)
			{
				// In this mode the names are the first row of drillValues without its first entry.
				htmlInfo.selectedGroup = getCurrentGroup();
				int amount = 0;
				if(htmlInfo.drillValues != null && htmlInfo.drillValues.length > 0 && htmlInfo.drillValues[0]!=null )
				{
					amount =  htmlInfo.drillValues[0].length;
				}
				// amount stays 0 when drillValues is missing, empty or has a null first row,
				// giving no names.
				for(int i=1;i<amount;i++)
				{
					drill.addElement(htmlInfo.drillValues[0][i]);
				}
			}
            else 
            {
				int level =((DSSection) objResult).groupLevel;
				DbValue value =((DSSection) objResult).groupValue;
              
				// In drill-down mode a grouped section drills by its group-by column and value;
				// drilling down during an active drill gives no names.
				if(drillDownMode && level !=0 )
				{		
					if(down)
					{
						// Only outside an active drill is the group looked up for drilling down.
						if(!inDrill)
						{
							JetRptGroupPanel panelGroup = (JetRptGroupPanel)((JetObject)((DSSection) objResult).getTemplate()).getParent();
							drill = getDrillDown(((JetRptGroupPanel)panelGroup).groupBy.get(),value);
						}
					}
					else
					{
						JetRptGroupPanel panelGroup = (JetRptGroupPanel)((JetObject)((DSSection) objResult).getTemplate()).getParent();
						drill = getDrillUp(level,((JetRptGroupPanel)panelGroup).groupBy.get(),value);
					}
				}
				else
				{
					// Otherwise the anchor found above is preferred, and the section's level and
					// value are used when there is none.
					if(down)
					{
						if(aName == null)
						{
							drill = getDrillDown(level,value);
						}
						else
						{
							drill =getDrillDown(aName);
						}
					}
					else
					{
						if(aName == null)
						{
							drill = getDrillUp(level,value);
						}
						else
						{
							drill = getDrillUp(aName,level);
						}
					}
				}
			}

            // An empty result stays null instead of becoming an empty array.
            int amount = drill.size();
            if(amount > 0)
            {
                captions = new String[amount];
                for(int i = 0; i < drill.size(); i++)
                    captions[i] = drill.elementAt(i).toString();
            }
            
            return captions;
        }

        return captions;
    }

    public GroupModel getGroupModel(String groupByName)
    {
        // "" or "REPORT" (any case) return the current model; any other name must exist at or
        // below it, as the walk follows nextGroupModel until the names match.
        GroupModel groupModel = this.getCurrentGroup().getGroupModel();
        if(groupByName.length()== 0||groupByName.equalsIgnoreCase("REPORT"))
            return groupModel;
        while(!groupModel.getGroupByName().equalsIgnoreCase(groupByName))
        {
            groupModel = groupModel.nextGroupModel();
        }
        return groupModel;
    }

    int countFlagsWithMore()
	{
		// Counts the four enabled filter menu items, More included; countFlags leaves More out.
		int i = 0;
		if(filterMenuAll)
			i++;
		if(filterMenuTopN)
			i++;
		if(filterMenuBottomN)
			i++;
		if(filterMenuMore)
			i++;
		return i;
	}
	 public Vector getDrillUp(int depth, String field, DbValue parentGroup)
    {
        // Takes the first group getAllGroups finds for field and parentGroup and lists its
        // siblings; no group, or a depth of 1 or less, gives an empty vector.
        Vector vector = getAllGroups(field, parentGroup);
		int length = vector.size();
		Group ret;
		Vector retvc;
		if(length > 0)
			ret = (Group)vector.firstElement();
		else
			ret = null;
		// Depths of 1 or less have no level above to list.
		if((ret == null) || (depth <= 1))
			retvc = new Vector();
		else
			retvc = listSiblingNames(ret);	
		return retvc;
    }	
	public Vector getDrillUp(int depth, DbValue parentGroup)
    {
        // Same rule as above, with the group found by level and value.
        Group group = getGroup(depth, parentGroup);
		Vector ret;
		if((group ==null )||(depth <=1))
			ret = new Vector();
		else
			ret = listSiblingNames(group);	
		return ret;
    }

	public Vector getDrillUp(String field, int depth)
    {
        // Same rule as above, with the group found by name.
        Group group = getGroup(field);
		Vector ret;
		if((group ==null )||(depth <=1))
			ret = new Vector();
		else
			ret = listSiblingNames(group);	
		return ret;
    }
	
	
	public Vector getDrillUp(String depth)
    {
		// No depth check here; the group must exist, as listSiblingNames dereferences it.
		Group group = getGroup(depth);
		return listSiblingNames(group);
    }
	// Names of the subgroups of the group's parent, or of its grandparent when not drilling.
	private Vector listSiblingNames(Group group)
	{
		 // Makes the group the selection before listing.
		 htmlInfo.selectedGroup = group;
		 Vector list = new Vector(); 
        
		 // The parent, or the grandparent when no drill is active, must be a MidGroup.
		 Group parentGroup = group.getParent();		
		 if(!inDrill)
			 parentGroup = parentGroup.getParent();
		 
		 Vector subgroups = ((MidGroup)parentGroup).getSubgroups();
		 for(int i=0; i< subgroups.size(); i++)
			 list.addElement(((Group)subgroups.elementAt(i)).getGroupName().toString());
        
        return list;
	}
	/**
	 * Gets the javascript function executed on change event of column filter
	 * value
	 * 
	 * @return javascript string
	 */
	public String selColFilterVal()
	{
		StringBuffer retbuff = new StringBuffer();
		retbuff.append("selColFilterVal('").append("connect").append("', '")
			.append(230).append("&").append("val").append("=', this.value)");
		return retbuff.toString();
	}

	SearchInfo getSearchInfo()
	{
		if(designMode )
			return designInfo.searchInfo;
		else
			return htmlInfo.searchInfo;
	}
	
	public String checkPageNumberOther()
	{
		return "checkPageNumOther(this, event);";
	}
	
	public String regulatURL(String sURL){
		// Drops one trailing character while the URL ends with "//", then collapses every "//" to
		// "/". Example: "a//b///c//" becomes "a//b///c/" and then "a/b/c/".
		while(sURL.endsWith("//"))
			sURL = sURL.substring(0, sURL.length()-1);

		// Each pass removes one slash of the first pair, so runs of three or more shrink step by
		// step.
		int index = sURL.indexOf("//");
		while(index != -1){
			sURL = sURL.substring(0, index) + sURL.substring(index + 1);
			index = sURL.indexOf("//");
		}		
		
		return sURL;
	}


    void clear() 
	{
		// Resets this runtime for reuse or disposal; reset and resetEditors must run while
		// htmlInfo is still set, since both read it.
		pageSize = 100;
		reset();
		collapsed = false;
		modified = false;
		designInfo.clear();
		// Also destroys the editors of every history entry.
		resetEditors(); 
		if(htmlInfo !=null)
		{
			htmlInfo.clear();
			// From here htmlInfo is null; the history entries are then removed and cleared, and
			// the current one is cleared again if it is among them.
			htmlInfo = null;
		}
		if(dataBuffer !=null)
		{	dataBuffer.clearMem();
			dataBuffer =null;
		}
		// Everything else is reset before the config stream is closed.
		trimHistory(0, -1);
		if(hiddenColumns.size() > 0)
			hiddenColumns.removeAllElements();
		// The stream is dropped even when closing it fails.
		if(configStream != null)
		{
			try 
			{
				configStream.close();
			}
			catch (IOException e) {
			}
			finally 
			{
				configStream = null;
			}
		}
	}
	public String getSortOK()
	{	StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("setSrc('").append("connect").append("','").append(12).append("')");
		return retstrbuf.toString();	}
	
	public String styleOK()
	{
		StringBuffer retstrbuf = new StringBuffer();
		retstrbuf.append("propDlg('").append(DHTMLConstant.DLGNAMES[37]).append("','").append("connect").append("','").append(169);
		retstrbuf.append('&').append("ty").append('=').append(1);
		retstrbuf.append("')");
		return retstrbuf.toString();
				
	}


    /**
     * -1 until setFeatures reads dhtml.locktimeout with locking enabled and a secure server.
     */
    int lockTimeout = -1;
    String statusText = "";
    Stack actionStack = new Stack();
    boolean dirty3 = true;
    boolean chartMode = false;
    boolean detailMode = false;
    boolean frameMode = false;
    int styleOffset;
    /**
     * The properties last given to setFeatures, kept as given.
     */
    Properties features;
    /**
     * Zoom control visibility from the dhtml.zoom key and feature bit 512; separate from
     * zoomEnabled.
     */
    boolean zoomUIEnabled = true;
    /**
     * Row settings copied from the user's info by copyUserSettings; null when the user has none.
     */
    int groupRows[] = null;
    int detailRows[] = null;
    int totalRows[] = null;

    public String getStyleChange()
    {
        // The selected option's text is sent under APIConst.TAG_STYLE_GROUP; getMenuStyleChange
        // sends the item's value attribute and then hides all sheets.
        return (new StringBuffer()).append("changeVal('").append("connect").append("','").append(44).append('&').append(APIConst.TAG_STYLE_GROUP).append("=', this.options[this.selectedIndex].text)").toString();
    }

    public String getMenuStyleChange()
    {
        return (new StringBuffer()).append("changeVal('").append("connect").append("','").append(44).append('&').append(APIConst.TAG_STYLE_GROUP).append("=', this.getAttribute('value')); hideAllSheets();").toString();
    }

    public String printCopiesChange(String printCopies)
    {
        return (new StringBuffer()).append("printCopies('").append("connect").append("','").append(printCopies).append("&").append("val").append("=',this)").toString();
    }

    public String imgChange(String type, String normal, String over, String down)
    {
        // The default script supplies the rest of the argument list, so the call ends as
        // changeImg(this,'type','n','o','d','connect','124&ty=type&val=').
        return imgChange(type, normal, over, down, (new StringBuffer()).append("connect").append("','").append(124).append("&").append("ty").append("=").append(type).append("&").append("val").append('=').toString());
    }

    public String imgChange(String type, String normal, String over, String down, String script)
    {
        StringBuffer buffer = new StringBuffer();
        // With a null script only the four image arguments are passed.
        buffer.append("changeImg(this, '").append(type).append("','").append(normal).append("','").append(over).append("','").append(down).append("'");
        if(script != null)
            buffer.append(",'").append(script).append("')");
        else
            buffer.append(")");
        return buffer.toString();
    }

    String listChangedScript()
    {
        return (new StringBuffer()).append("listChanged(this,'").append("connect").append("','").append(90).append("')").toString();
    }

    public String findColValKeyUp()
    {
        return (new StringBuffer()).append("findConKeyUp('").append("connect").append("','").append(11).append("&").append("val").append("=', this.value)\"").toString();
    }

    public String filterSizeKeyUp()
    {
        return (new StringBuffer()).append("filterSizeKeyUp('").append("connect").append("','").append(225).append('&').append("val").append("=', this, event)\"").toString();
    }

    public String getRGBKeyup()
    {
        return "rgbKeyup(this, event)";
    }

    public String propTFKeyup()
    {
        return propTFKeyup(null);
    }

    public String propTFKeyup(String colindex)
    {
        // Without a column index the request code is 90, with one it is 128 plus ci.
        if(colindex == null)
            return (new StringBuffer()).append(" combtfKeyup(this, event,'").append("connect").append("','").append(90).append("')").toString();
        else
            return (new StringBuffer()).append("combtfKeyup(this, event,'").append("connect").append("','").append(128).append('&').append("ci").append('=').append(colindex).append("')").toString();
    }

    public void setShowMasterRpt(boolean flag)
    {
        // Writes multiPage, which computeLastIndex and getPreviousRecordId read.
        multiPage = flag;
    }

    public int getGrpCriSize()
    {
        // Counts the criteria of the design group dialog.
        return getGroupDialog().leftItems.size();
    }

    public String getHover()
    {
        return (new StringBuffer()).append("setSrc('").append("connect").append("','").append(43).append("')").toString();
    }

    public String chgParamVal(String paramName)
    {
        return (new StringBuffer()).append("changeParamVal('").append("connect").append("','").append(paramName).append("&").append("val").append("=', this.options[this.selectedIndex].text)").toString();
    }

    public String printVersionOK()
    {
        return (new StringBuffer()).append("printVersionOK('").append("connect").append("','").append(277).append("&").append("ty").append("=OK','").append(getPageTotal()).append("')").toString();
    }

    public String filterPaste()
    {
        return "filterPaste(event);";
    }

    String getCategoryDownAction(String obj)
    {
        return (new StringBuffer()).append("selField(this,'").append("connect").append("','").append(128).append("&").append("ci").append('=').append(obj).append("&Category=')").toString();
    }

    public String checkPageNumber()
    {
        return "checkPageNum(event);";
    }

    String[] getFieldNames()
    {
        // Returns designInfo.fieldValues; getDesignNames returns designInfo.fieldNames instead.
        return designInfo.fieldValues;
    }

    public int getDSObjID()
    {
        // The object id is kept in htmlInfo.colOffset.
        return htmlInfo.colOffset;
    }

    public void setDSObjID(int id)
    {
        htmlInfo.colOffset = id;
    }

    void setFieldNames(String names[])
    {
        designInfo.fieldValues = names;
    }

    boolean isDesigning()
    {
        // Returns exported, the flag setDrillParams writes.
        return exported;
    }

    int getReportId()
    {
        // The report id is kept in htmlInfo.rowOffset, which resetSortState sets to 0.
        return htmlInfo.rowOffset;
    }

    void setReportId(int i)
    {
        htmlInfo.rowOffset = i;
    }

    // Walks up from the selected object to its enclosing report section and checks the section type.
    boolean isRptSectionSelected()
    {
        // A selection must exist; when the object itself is not a section, its nearest enclosing
        // section is checked.
        JetObject jetobject = (JetObject)htmlInfo.groupNameMap.get(htmlInfo.displayText);
        if(!(jetobject instanceof JetRptSection))
        {
            JetContainable jetcontainable;
            for(jetcontainable = jetobject.getParent(); jetcontainable != null && !(jetcontainable instanceof JetRptSection); jetcontainable = ((JetObject)jetcontainable).getParent());
            if(jetcontainable != null)
                jetobject = (JetObject)jetcontainable;
        }
        // Only a section of type 519 counts as selected.
        if(jetobject instanceof JetRptSection)
        {
            if(((JetRptSection)jetobject).getObjectType() != 519)
                return false;
            else
                return true;
        } else
        {
            return false;
        }
    }

    public String newRpt()
    {
        return (new StringBuffer()).append("setSrc('").append("connect").append("','").append(62).append("&").append("val").append("=init')").toString();
    }

    String getFieldAction(String colindex, String parent)
    {
        return (new StringBuffer()).append("chartFieldClick(this,'").append("connect").append("','").append(170).append("&").append("ci").append('=').append(colindex).append('&').append("ty").append('=').append(parent).append('&').append("fi").append('=').append("')").toString();
    }

    public String[][] getFilterValue1(String colindex, boolean isFilter)
    {
        // Like getFilterValue but pages through blockIndex and blockSize instead of pageNum and
        // pageSize, leaving blockSize 10 and blockIndex 1; isFilter adds the leading Filter row.
        blockIndex = 0;
        blockSize = 10;
        DbBuffer drb = loadBuffer(colindex, true, false);
        String aText[] = fetchPage(colindex, drb, blockIndex++, blockSize, false);
        int i = drb.getRecords();
        int j = aText.length;
        // The More row is reserved only when records remain and More is enabled.
        if(i > aText.length)
            j += countFlagsWithMore();
        else
            j += countFlags();
        if(isFilter)
            j++;
        String aText1[][] = new String[j][2];
        int k = 0;
        if(isFilter)
        {
            aText1[k][0] = getFilterMenuItems()[5];
            aText1[k++][1] = getFilterMenuItems()[5];
        }
        if(filterMenuAll)
        {
            aText1[k][0] = getFilterMenuItems()[0];
            aText1[k++][1] = getFilterMenuItems()[0];
        }
        if(filterMenuTopN)
        {
            aText1[k][0] = getFilterMenuItems()[1];
            aText1[k++][1] = getFilterMenuItems()[1];
        }
        if(filterMenuBottomN)
        {
            aText1[k][0] = getFilterMenuItems()[2];
            aText1[k++][1] = getFilterMenuItems()[2];
        }
        for(int l = 0; l < aText.length; l++)
        {
            aText1[k + l][0] = Integer.toString(l);
            aText1[k + l][1] = aText[l];
        }

        if(i > aText.length && filterMenuMore)
        {
            aText1[aText1.length - 1][0] = getFilterMenuItems()[4];
            aText1[aText1.length - 1][1] = getFilterMenuItems()[4];
        }
        return aText1;
    }

    // Maps a comparison operator to its code; anything unrecognised yields 2.
    int parseOperator(String op)
    {
        // Example: ">=" gives 0 and "=" gives 2; a null op throws NullPointerException.
        int operator = 2;
        if(op.equals(">"))
            operator = 1;
        else
        if(op.equals(">="))
            operator = 0;
        else
        if(op.equals("<"))
            operator = 3;
        else
        if(op.equals("<="))
            operator = 4;
        else
        if(op.equals("<>"))
            operator = 5;
        return operator;
    }

    String menuOffScript(boolean has)
    {
        return (new StringBuffer()).append("menuOff(this);setClick(this,'").append("connect").append("','").append(11).append("&").append("ty").append('=').append(has ? "true" : "false").append("');").toString();
    }

    String showEmptyLockScreenScript()
    {
        return "showEmptyLockScreen();";
    }

    String getSubTypeAction(String colindex)
    {
        return (new StringBuffer()).append("chartSubTypeClick(this,'").append("connect").append("','").append(128).append("&").append("ci").append('=').append(colindex).append('&').append("st").append("=')").toString();
    }

    int getDesignFlag()
    {
        // Reads designInfo.fmtLevel; the int overload of setDesignFlag writes it, while the
        // boolean overload writes designInfo.dirty.
        return designInfo.fmtLevel;
    }

    void setDesignFlag(int flag)
    {
        designInfo.fmtLevel = flag;
    }

    String[] getGroupByNames()
    {
        return htmlInfo.groupByNames;
    }

    // Returns a copy of the array without the element at the given index.
    String[] removeElementAt(String names[], int index)
    {
        // Example: [A, B, C] with index 1 gives [A, C]. index must be a valid position; an empty
        // array is returned unchanged.
        if(names.length > 0)
        {
            String names2[] = new String[names.length - 1];
            // Elements after index move down one place first; those before it are then copied
            // unchanged.
            for(int j = index; j < names.length - 1; j++)
                names2[j] = names[j + 1];

            if(index > 0)
                System.arraycopy(names, 0, names2, 0, index);
            return names2;
        } else
        {
            return names;
        }
    }

    String getValueAction()
    {
        return (new StringBuffer()).append("chartAxisClick(this,'").append("connect").append("','").append(170).append("&").append("yi").append("=").toString();
    }

    public void setTitle(String title)
    {
        // A null title is ignored.
        if(title != null)
            this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    Vector getColumnList()
    {
        // Returns htmlInfo.pendingNames, which clearPendingList empties.
        return htmlInfo.pendingNames;
    }

    public String[] getAllQueries(String schema)
    {
        return (new CatalogEditor(universe)).getQueries(schema);
    }

    public boolean isToolbarVisible()
    {
        // Returns groupNavEnabled, the toolbar visibility flag.
        return groupNavEnabled;
    }

    public boolean isUserbarVisible()
    {
        return defaultViewOn;
    }

    public String findUpClk()
    {
        return (new StringBuffer()).append("radioClk('").append("connect").append("', '").append(9).append("&").append("val").append("=', 'Up')").toString();
    }

    // Copies the user's saved column and row settings into this runtime info.
    void copyUserSettings()
    {
        // Copies each array element by element, so edits to this runtime's arrays never reach
        // userInfo; arrays the user lacks stay null.
        if(userInfo.colIndexes != null)
        {
            colIndexes = new int[userInfo.colIndexes.length];
            for(int i = 0; i < colIndexes.length; i++)
                colIndexes[i] = userInfo.colIndexes[i];

        }
        if(userInfo.groupRows != null)
        {
            groupRows = new int[userInfo.groupRows.length];
            for(int j = 0; j < groupRows.length; j++)
                groupRows[j] = userInfo.groupRows[j];

        }
        if(userInfo.detailRows != null)
        {
            detailRows = new int[userInfo.detailRows.length];
            for(int k = 0; k < detailRows.length; k++)
                detailRows[k] = userInfo.detailRows[k];

        }
        if(userInfo.totalRows != null)
        {
            totalRows = new int[userInfo.totalRows.length];
            for(int l = 0; l < totalRows.length; l++)
                totalRows[l] = userInfo.totalRows[l];

        }
        // An empty user table keeps this runtime's own table; a clone is shallow, so values stay
        // shared.
        if(!userInfo.paramTable.isEmpty())
            paramTable = (Hashtable)userInfo.paramTable.clone();
    }

    public String fmtSecOK(String name)
    {
        return (new StringBuffer()).append("fieldOK('").append("connect").append("','").append(130).append("','").append(name).append("')").toString();
    }

    boolean canRedo()
    {
        // Design mode asks the edit manager; viewing checks htmlInfo.undoStack.
        if(designMode)
            return !designInfo.editManager.isEmptyRedo();
        else
            return !htmlInfo.undoStack.empty();
    }

    public String rememberConfig(String actionURL)
    {
        return (new StringBuffer()).append("setClick(this, '").append("connect").append("','").append(actionURL).append('&').append("ty").append("=')").toString();
    }

    public void setFeatures(Properties features)
    {
        // The properties are kept even when null or empty, and nothing else changes then.
        this.features = features;
        // Each key is optional; a present value sets its flag true only for "true", ignoring case.
        if(features == null || features.size() <= 0)
            return;
        String v = (String)features.get("dhtml.userbar");
        // The order matters for dhtml.locktimeout below, which depends on lockEnabled as already
        // set by dhtml.lock in this same call.
        if(v != null)
            userbarEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toc");
        if(v != null)
            tocEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filter");
        if(v != null)
            filterEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.sort");
        if(v != null)
            sortEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.save");
        if(v != null)
            saveEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.saveresult");
        if(v != null)
            saveResultEnabled = v.equalsIgnoreCase("true");
        // Must stay before the lock timeout key, which checks lockEnabled.
        v = (String)features.get("dhtml.lock");
        if(v != null)
            lockEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.exportto");
        if(v != null)
            exportEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.print");
        if(v != null)
            printEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.search");
        if(v != null)
            searchEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.style");
        if(v != null)
            styleEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.zoom");
        if(v != null)
            zoomUIEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.skin");
        if(v != null)
            skinEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.popup");
        if(v != null)
            popupMenuEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.drill");
        if(v != null)
            drillEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.refresh");
        if(v != null)
            refreshEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.reset");
        if(v != null)
            resetEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.unredo");
        if(v != null)
            unredoEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.nav");
        if(v != null)
            navEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.create");
        if(v != null)
            createEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.menubar");
        if(v != null)
            menuEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toolbar");
        if(v != null)
            toolbarEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.userbar.default");
        if(v != null)
            defaultViewOn = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toc.default");
        if(v != null)
            tocVisible = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toolbar.default");
        if(v != null)
            groupNavEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.navibar.default");
        if(v != null)
            enableLinks = v.equalsIgnoreCase("true");
        // Also marks column 104 hidden when popups are off by default, as setDefaultValue does.
        v = (String)features.get("dhtml.popup.default");
        if(v != null)
        {
            popupDefault = v.equalsIgnoreCase("true");
            updateHiddenColumn(!popupDefault, 104);
        }
        v = (String)features.get("dhtml.master.default");
        if(v != null)
            multiPage = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.frame");
        if(v != null)
            useFrames = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.simpleedit");
        if(v != null)
            searchEnabled2 = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.advanceuser");
        if(v != null)
            advanceUserEnabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.toc.groupbyname");
        if(v != null)
            tocGroupbyNameVisible = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.title");
        if(v != null)
            title = v;
        // Parsed only when locking is enabled and HttpUtil reports a secure server; a non-numeric
        // value throws NumberFormatException out of this method and the constructor.
        v = (String)features.get("dhtml.locktimeout");
        if(v != null && lockEnabled && HttpUtil.isSecure())
            lockTimeout = Integer.parseInt(v);
        v = (String)features.get("dhtml.autorefresh");
        if(v != null)
            autoRefresh = v.equalsIgnoreCase("true");
        // This key sets filterDisabled.
        v = (String)features.get("dhtml.report.run_rsd_view_only_mode");
        if(v != null)
            filterDisabled = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.all");
        if(v != null)
            filterMenuAll = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.topn");
        if(v != null)
            filterMenuTopN = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.bottomn");
        if(v != null)
            filterMenuBottomN = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.filtermenu.more");
        if(v != null)
            filterMenuMore = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.save.sort");
        if(v != null)
            saveSort = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.save.filter");
        if(v != null)
            saveFilter = v.equalsIgnoreCase("true");
        v = (String)features.get("dhtml.page.header.footer");
        if(v != null)
            pageHeaderFooter = v.equalsIgnoreCase("true");
    }

    public void setFeatures(int component, boolean enabled)
    {
        // component must be a single bit value; a combination such as 3 matches no case and
        // changes nothing.
        switch(component)
        {
        // Unknown components are ignored.
        default:
            break;

        case 1:
            userbarEnabled = enabled;
            break;

        case 2:
            tocEnabled = enabled;
            break;

        case 4:
            filterEnabled = enabled;
            break;

        case 8:
            sortEnabled = enabled;
            break;

        case 16:
            saveEnabled = enabled;
            break;

        case 32:
            exportEnabled = enabled;
            break;

        case 64:
            printEnabled = enabled;
            break;

        case 128:
            searchEnabled = enabled;
            break;

        case 256: 
            styleEnabled = enabled;
            break;

        case 512: 
            zoomUIEnabled = enabled;
            break;

        case 1024: 
            skinEnabled = enabled;
            break;

        case 2048: 
            popupMenuEnabled = enabled;
            break;

        case 4096: 
            drillEnabled = enabled;
            break;

        case 8192: 
            refreshEnabled = enabled;
            break;

        case 16384: 
            resetEnabled = enabled;
            break;

        case 32768: 
            unredoEnabled = enabled;
            break;

        case 65536: 
            navEnabled = enabled;
            break;

        // Bit 131072 sets groupNavEnabled, the toolbar visibility flag, and bit 262144 sets
        // enableLinks, the navigation bar visibility flag.
        case 131072: 
            groupNavEnabled = enabled;
            break;

        case 262144: 
            enableLinks = enabled;
            break;
        }
    }

    public Hashtable getFields(String repository, String tableName)
    {
        // Reads the table's fields through a catalog editor over the universe.
        return (new CatalogEditor(universe)).getTblFlds(repository, tableName);
    }

    public String showFindDlg()
    {
        return (new StringBuffer()).append("setSrc('").append("connect").append("', '").append(2).append("',").append(true).append(")").toString();
    }

    Hashtable getFieldTable()
    {
        // The field table is kept as htmlInfo.editorCache.
        return htmlInfo.editorCache;
    }

    void setFieldTable(Hashtable t)
    {
        htmlInfo.editorCache = t;
    }

    void updateHiddenColumn(boolean hide, int colIdx)
    {
        // Adding a present column or removing an absent one changes nothing, so the vector holds
        // no duplicates.
        if(hide)
        {
            if(!hiddenColumns.contains(colIdx))
                hiddenColumns.addElement(colIdx);
        } else
        if(hiddenColumns.contains(colIdx))
            hiddenColumns.removeElement(colIdx);
    }

    /** Number of pages of the report in the active mode. */
    int getTotalPages()
    {
        return getCommunicator().getPhysicalTotalPageNum();
    }

    /** Whether the filter, sort and group-sort panels are shown. */
    boolean hasFilterPanel()
    {
        return filterShown;
    }

    boolean hasSortPanel()
    {
        return sortShown;
    }

    boolean hasGroupSortPanel()
    {
        return groupSortShown;
    }

    /**
     * Position of the page info among the open reports; the main report is at 0 and its detail
     * reports follow from 1 to the last.
     */
    int getDetailIndex()
    {
        // -1 when htmlInfo is not in the history.
        return infoList.indexOf(htmlInfo);
    }

    int getFirstDetailIndex()
    {
        // Detail pages start right after the main report at position 0.
        return 1;
    }

    int getLastDetailIndex()
    {
        // 0 when only the main report is open.
        return infoList.size() - 1;
    }

    /** Whether the report has not been saved yet, as one built by the wizard. */
    boolean isNewReport()
    {
        return newReport;
    }

    void setNewReport(boolean b)
    {
        // Returned by isNewReport.
        newReport = b;
    }

    /** The field the page drilled to, or null. */
    DSField getDrillTarget()
    {
        // Returns htmlInfo.drillField.
        return htmlInfo.drillField;
    }

    /** Whether the drill value list is held back. */
    boolean isDrillHidden()
    {
        return drillLocked;
    }

    /** Keys the catalog by its resource path for the memory manager when it has no key yet. */
    void prepareCatalog()
    {
        // Set only once; later changes of catalogPath do not change an existing key.
        if(catKey == null)
            catKey = catalogPath;
    }
}
