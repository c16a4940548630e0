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

public class RptRuntimeInfo implements ExportRefreshListener, DHTMLConstant {
    private UserInfo userInfo;
    private String resourceQuery;
    String caption;
    String baseUrl;
    String baseName;
    String titleSuffix;
    boolean showToolbar = true;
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
    int pageIndex;
    int pageCount;
    int toolbarHeight = 152;
    int zoom = 100;
    int[] zoomLevels = {30, 50, 75, 100, 125, 150, 175, 200, 250, 300, 350, 400};
    int screenHeight = 480;
    int screenWidth = 640;
    int windowHeight = 600;
    int windowWidth = 800;
    int marginSize = 30;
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
    Stack exportFaults = new Stack();
    Stack groupStack = new Stack();
    JetUUniverse universe;
    String[] paramNames;
    DHtmlInfo htmlInfo = new DHtmlInfo();
    Vector infoList = new Vector();
    DesignInfo designInfo = new DesignInfo();
    NewReportInfo newReportInfo = null;
    int taskCount = 0;
    int taskIndex = 0;
    Locale locale = Locale.getDefault();
    String origQuery = null;
    String encoding = null;
    boolean loaded = false;
    boolean filterDirty = false;
    boolean designing = false;
    boolean showGrid = true;
    boolean inDrill = false;
    boolean filterEnabled = false;
    boolean exported = false;
    boolean printing = false;
    boolean sortDirty = false;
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
    String themeName = "";
    String[] themeNames;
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
    boolean frameEnabled = false;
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
    DHtmlInfo currentHtmlInfo;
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
    boolean sortEnabled = true;
    String sortField;
    String sortOrder;
    String filterField;
    String filterValue;
    boolean filterApplied;
    boolean sortApplied;
    long startTime = 0L;
    long endTime = 0L;
    String pathMarker = "";
    String servletPathUrl = "";
    String contextPath = "";
    String requestUri = "";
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

    public String relaOK() {
        return new StringBuffer().append("fieldOK('").append("connect")
                .append("','").append(126).append("','")
                .append(12).append("')").toString();
    }


    public String findWOClk() {
        return checkBoxClk(8);
    }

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
        // Keys are stored upper-cased, so lookups must upper-case the name too. A second call for
        // the same column replaces its sort type. A null name throws.
        sortColumnIndexes.put(srcName.toUpperCase(), new Integer(sortType));
    }


    // Collects the column names that have no valid sort info
    void clearState() {
        int len = htmlInfo.sortInfos.size();
        int j = 0;
        int cout = 0;
        Hashtable table = new Hashtable();
        String[] s = htmlInfo.useAltColumns() ? htmlInfo.altColumnNames : htmlInfo.columnNames;
        for (int i = 0; i < len; i++) {
            if (((SortInfo) htmlInfo.sortInfos.elementAt(i)).isValid()) {
                cout++;
            }
        }
        // The array is sized on the assumption that each valid sort info names a distinct entry of
        // s. With 5 columns and 2 valid sorts it holds 3 names.
        htmlInfo.unsortedColumnNames = new String[s.length - cout];
        for (int i = 0; i < len; i++) {
            SortInfo info = (SortInfo) htmlInfo.sortInfos.elementAt(i);
            if (!info.isValid()) continue;
            table.put(info.getName(), info.getName());
        }
        // The fill runs only when at least one column is left unsorted. Columns keep the order
        // they have in s.
        if (htmlInfo.unsortedColumnNames.length > 0) {
            for (int i = 0; i < s.length; i++) {
                if (table.get(s[i]) == null) {
                    htmlInfo.unsortedColumnNames[j] = s[i];
                    j++;
                }
            }
        }
        table.clear();
    }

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
        DbRecordModel model = buff.getRecordModel();
        // The column is looked up by the upper-cased rule name, so the record model's cell names
        // are expected in upper case.
        int colIdx = model.indexOfCell(pgrule.toUpperCase());
        int count = buff.getRecords();
        // The label count is the ceiling of count / size, so a partial last page still gets a
        // label. With 45 records and a size of 20 this gives 3 labels, and size must not be zero.
        int labelCount = count / size + (count % size == 0 ? 0 : 1);
        Record rec = model.createRecord();
        String[] pageLabels = new String[labelCount];
        try {

            // If the buffer runs out or fails to read, the loop stops and the remaining labels are
            // left null. An empty buffer yields an empty array.
            for (int i = 0; i < pageLabels.length; i++) {
                buff.setReadCursor(i * size);
                buff.nextRecord(rec);
                pageLabels[i] = formatValue(rec.getCell(colIdx), pgrule) +
                        "&nbsp;-&nbsp;";

                // The last record of page i is at (i + 1) * size - 1, clamped to the final record.
                // With 45 records and a size of 20, page 2 ends at 59, which is clamped to 44,
                // giving the range 40 - 44.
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
        return pageLabels;
    }

    public String propOK(String url) {
        return new StringBuffer().append("propDlg('").append(url).append("','").append("connect").append("','")
                .append(91).append('&').append("ty").append('=').append(2).append("')").toString();
    }


    //容器可以设定timeout
    public void setTimeout(int t, String baseUrl) throws IOException {
        // The value is kept in pageIndex, which is what getTimeout returns.
        pageIndex = t;
        // Writes connect.html into the directory named by caption and replaces any existing file.
        // The writer uses the platform default encoding.
        File file = new File(caption, "connect.html");
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)));
        writer.write("<html>\n<head>");
        String[] jsFiles = {"DHTML.js", "dmpage.js", "connect.js", "DHTMLapi.js", "desgdlg.js", "dragOverlayer.js",
                "tree.js", "util.js", "xmlextras.js"};
        for (int i = 0; i < jsFiles.length; ++i) {
            // baseUrl is joined directly to each script name, so it must end with its own
            // separator.
            writer.write("<script language=JavaScript src=\"" +
                    baseUrl + jsFiles[i] + "\"></script>");
        }

        // isNoFrame is the inverse of frameEnabled.
        writer.write("<script language=javascript>isNoFrame=" + (!frameEnabled ? "true" : "false") + ";</script>");
        // The refresh tag is written only when metaRefresh is set. It reloads connect.html under
        // getUri() after t seconds.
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
        return getSearchInfo().searchFlags;
    }

    void resetEditors() {
        htmlInfo.resetState();
        resetSortState();
        // Every page's editors are destroyed before the list is emptied, so no editor outlives the
        // reset.
        for (int i = 0; i < infoList.size(); i++) {
            DHtmlInfo info = (DHtmlInfo) infoList.elementAt(i);
            if (info.editors.size() > 0) {
                for (int j = 0; j < info.editors.size(); j++) {
                    ((ReportEditor) info.editors.elementAt(j)).destroy();
                }
                info.editors.removeAllElements();
            }
        }
        // The style stack is cleared only when groupStack exists.
        if (groupStack != null) {
            clearStyleStack();
        }
    }

    void selectSort(int type) {
        getSearchInfo().searchFlags = type;
    }

    String getSrcScript(int idx) {
        return new StringBuffer().append("setSrc('").append("connect")
                .append("','").append(218).append("&ty=")
                .append(idx).append("')").toString();
    }


    String setConnectScript(String title, int recIndex) {

        // The title is placed into the query string as given, with no encoding applied.
        return new StringBuffer().append("setConnect('").append("connect").append("','").append(231)
                .append("&").append("hd").append('=').append(title).append("&")
                .append("recIndex").append('=').append(recIndex).append("')").toString();

    }

    //设置servlet 的Context Path
    public void setServletPath(String path, String id) {
        if (path != null) {
            String temp = path;
            // Only the part before the first marker is kept. The hidden segment is inserted ahead
            // of the marker, and anything after the marker is dropped.
            if (temp.indexOf(pathMarker) != -1) {
                temp = temp.substring(0, temp.indexOf(pathMarker)) + hiddenSegment + pathMarker;
            }
            this.servletPathUrl = relativePrefix(id) + temp;
            // An absolute path adds one more "../" for each of its own slashes, in front of the
            // prefix built from id.
            if (path.startsWith("/")) {
                this.servletPathUrl = relativePrefix(path) + this.servletPathUrl;
            }
            servletPathUrl = regulatURL(servletPathUrl);
        }
        else {
            // With no path given, the URL comes from the configured web app name instead.
            this.servletPathUrl = HttpUtil.getJSPWebAppName("jsp.webapp.dhtml");
        }
    }

    // One "../" for each "/" in the url
    private String relativePrefix(String url) {
        // When the web app is not set to use relative URLs, no prefix is added at all.
        if (!HttpUtil.useRelativeWebAppUrl()) //为 false，则返回空
        {
            return "";
        }
        int count = 0;
        String dots = "";
        String tmpUrl = url + "  ";
        // Counts every "/" in the url, and one "../" is emitted per slash. For example,
        // "/dhtml/report" contains 2 slashes and gives "../../".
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
        // Pages up to 1 have no drill row and get a placeholder. From page 2 on, the row is
        // pageStart - 2, so page 3 reads row 1.
        if (htmlInfo.pageStart <= 1) {
            return new String[]{"Drill Value"};
        }
        else {
            return htmlInfo.drillValues[htmlInfo.pageStart - 2];
        }
    }

    public String[] getDrillValues(int idx) {
        // An index outside the drill values gives an empty array rather than throwing.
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
                .append(designInfo.dialogInfo.columnMode ? 66 : 67)
                .append("','").append(srcName).append("')").toString();

    }

    void applyGroup(Group g) {
        htmlInfo.setGroup(g);
        if (!designMode) {
            htmlInfo.currentGroup = g;
            // The drill group is recorded only the first time a group is applied, and the drill
            // value is reset with it. Later groups leave both alone.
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
        try {
            DHTMLDataEngine de = new DHTMLDataEngine();
            // The communicator comes from the design info or the page info, depending on
            // designMode. If the query fails, dataBuffer and readCursor keep their previous
            // values.
            dataBuffer = de.getDisBuffer((JCommunicator) (designMode ? designInfo.communicator : htmlInfo.communicator),
                    namse, getBuffer2(), getCurrentGroup(), values, group);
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

    public String filterNumKeyUp(String id) {
        return new StringBuffer().append("filterNumKeyUp('").append("connect").append("','").append(id)
                .append('&').append("val").append("=', this)\"").toString();
    }

    public String getDynamicCss() {
        return htmlInfo.formatText;
    }

    boolean isDirty() {
        return modified;
    }

    public String getFilterOK() {
        return new StringBuffer().append("setSrc('").append("connect").append("','")
                .append(22).append("')").toString();

    }

    boolean hasDesignFlag() {
        return designInfo.dirty;
    }

    /**
     * In multi-page mode this returns the last record index of the previous page's current group.
     * The first page gives -1, and the previous group must have at least one record.
     */
    int computeLastIndex() {
        int index = infoList.indexOf(htmlInfo);
        int ret = -1;
        // firstPageOnly applies only to the page at index 0.
        if (multiPage && !(firstPageOnly && index == 0)) {
            if (index > 0) {
                DHtmlInfo pre = (DHtmlInfo) infoList.get(index - 1);
                int[] indexes = pre.currentGroup.allRecords();
                ret = indexes[indexes.length - 1];
            }

        }
        else {
            // Single-page mode, or the first page when only the first page is split, uses the last
            // index of the whole temp buffer. This is -1 when the buffer is empty.
            ret = htmlInfo.tempBuffer.getRecords() - 1;
        }
        return ret;
    }

    public void exportFault(Throwable t) {
        // Faults are stacked, so the most recent one is on top.
        this.exportFaults.push(t);
    }

    DbBuffer getCurrentBuffer() {
        return htmlInfo.cacheBuffer;
    }

    void loadBuffer(DbBuffer tempBuffer) {
        // The cache buffer is always replaced. Only one of the design or page data buffers follows
        // it, depending on designMode.
        htmlInfo.cacheBuffer = tempBuffer;
        if (designMode) {
            designInfo.dataBuffer = tempBuffer;
        }
        else {
            htmlInfo.dataBuffer = tempBuffer;
        }

    }

    public int getFilterCondSize(DHTMLVector vec) {
        int size = 0;
        for (int i = 0; i < vec.size(); i++) {
            ConditionInfo b = (ConditionInfo) vec.elementAt(i);
            // Only conditions with non-blank SQL are counted.
            if (b.sql != null && b.sql.trim().length() > 0) {
                size++;
            }
        }
        return size;
    }

    String switchTabSheetPrefix() {
        return new StringBuffer().append("switchTabSheet(this,'").append("connect").append("','").append(127)
                .append("&").append("hd").append('=').toString();
    }

    String switchRptTabPrefix() {
        return new StringBuffer().append("switchRptTab(this,'").append("connect").append("','").append(236)
                .append("&").append("hd").append('=').toString();
    }

    public String getColSort(String srcName) {
        // The parent frame's setSrc is tried first, then the page's own. The column name is
        // upper-cased to match addSortColumn.
        String blank = "if(parent.setSrc) parent.setSrc('" + "connect" +
                "','" + 221 + "&" + "val" +
                "=" + srcName.toUpperCase() + "');else if(setSrc)setSrc('" + "connect" +
                "','" + 221 + "&" + "val" + "=";
        blank += srcName.toUpperCase();
        blank += "');";
        return blank;
    }

    int applyParams(Hashtable params) {
        // The "hd" key is required and is consumed here. A missing or non-numeric value throws
        // NumberFormatException. Types outside 1 to 6 only consume "hd" and are returned
        // unchanged.
        int type = Integer.parseInt((String) params.remove("hd"));
        switch (type) {
            //设置字符集
            case 1:
                switch (Integer.parseInt((String) params.remove("val"))) {
                    case 0:
                        this.currentHtmlInfo.caption = "BIG5";
                        break;
                    case 1:
                        this.currentHtmlInfo.baseName = "GB2312";
                        break;
                }
                break;
            // Type 2 takes exactly the same path as type 1.
            case 2:
                switch (Integer.parseInt((String) params.remove("val"))) {
                    case 0:
                        this.currentHtmlInfo.caption = "BIG5";
                        break;
                    case 1:
                        this.currentHtmlInfo.baseName = "GB2312";
                        break;
                }
                break;
            case 3:
                int flag = Integer.parseInt((String) params.remove("val"));
                // The value picks a row of the supported encodings table and takes its second
                // column. An index outside the table throws.
                this.currentHtmlInfo.sourceName = DHTMLService.supportedEncodings[flag][1];
                break;
            case 4:
                switch (Integer.parseInt((String) params.remove("val"))) {
                    case 1:
                        this.currentHtmlInfo.showHeader = true;
                        break;
                    case 2:
                        this.currentHtmlInfo.showHeader = false;
                        break;
                }

                break;

            case 5:
                // The text is taken only while the header is hidden. Otherwise "val" stays in
                // params.
                if (!this.currentHtmlInfo.showHeader) {
                    this.currentHtmlInfo.prefixText = (String) params.remove("val");
                }
                break;
            case 6:
                if (!this.currentHtmlInfo.showHeader) {
                    this.currentHtmlInfo.queryText = (String) params.remove("val");
                }
                break;

        }

        return type;
    }

    public String showSaveAsDlg() {
        return new StringBuffer().append("setSrc('").append("connect").append("', '").append(107)
                .append("')").toString();
    }

    int[] getPages() {
        return htmlInfo.groupIndexes;
    }

    public String getFirstPage() {
        return new StringBuffer().append("first('").append("connect").append("','").append(31)
                .append('&').append("pn").append("=','")
                .append("pagenumber").append("');").toString();
    }

    String chartAxisSortScript(String value, int dir) {
        return new StringBuffer().append("chartAxisSortClick(this,'").append("connect")
                .append("','").append(128).append("&").append("ci").append('=')
                .append(value).append("&SortX=").append(dir)
                .append("',").append(dir).append(")").toString();
    }

}
