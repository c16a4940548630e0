/*
 * Builds, edits, saves and runs report trees for one catalog. The constructors load or build a
 * CatalogAPI, and open or create register a report panel under its handle. The handles table maps
 * qualified names to the objects in each report tree, and every insert, delete, move or rename
 * keeps it in step through put, remove, createHandles and destroyHandles. Most public calls start
 * with clearMsg and report refused input through setError or setWarning, returning null, false or
 * an empty array instead of throwing. The static rptnum and pw are shared by every instance:
 * checkLicense raises rptnum when a report is opened or created, and areEqualIgnoreCase lowers it
 * on failure, close and quit. prepareEngine must run before exportToHtml for the same report
 * handle, and checkUser must settle licensed before open, create or deleteReport act.
 */
package jet.api;
import chart.data.ChartTypeInfo;
import guitools.GuiUtil;
import guitools.toolkit.JDebug;
import guitools.toolkit.Unit;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import jet.Env;
import jet.JResource;
import jet.ReportEnv;
import jet.bean.JREngine;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.datastream.Communicator;
import jet.exception.UserException;
import jet.formula.ParamDesc;
import jet.groupengine.GroupModel;
import jet.groupengine.RangGroupBreaker;
import jet.jetc.LoaderNoCache;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.jetc.WriteFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArcShape;
import jet.report.JetRptBarcode;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColAttr;
import jet.report.JetRptColGrpOption;
import jet.report.JetRptColGrpOptionList;
import jet.report.JetRptColumn;
import jet.report.JetRptColumns;
import jet.report.JetRptCompDetailPanel;
import jet.report.JetRptCompFooterPanel;
import jet.report.JetRptCompGroupFooterPanel;
import jet.report.JetRptCompGroupHeaderPanel;
import jet.report.JetRptCompHeaderPanel;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGTBox;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptLine;
import jet.report.JetRptMediaField;
import jet.report.JetRptObject;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptParameterField;
import jet.report.JetRptPicture;
import jet.report.JetRptQueryComponent;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSection;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReport;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.report.JetRptVirtualNode;
import jet.report.html.ExportToHtml;
import jet.udo.UDOManager;
import jet.universe.JetUConnection;
import jet.universe.JetUDBField;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.InvalidEntityException;
import jet.universe.exception.UniverseFileException;
import jet.util.DynamicClassManager;
import jet.util.HeadlessHelper;
import jet.util.ReportFormat;
import jet.web.design.EngineInfo;

/**
 * Creates reports and inserts objects into them. Designer edits a report through handles, which
 * maps qualified names to report objects, and it reports refused edits through setError and
 * setWarning instead of throwing.
 */
public class Designer extends API {  
  /**
   * The number of reports opened so far, checked against the licensed maximum. Static, so all
   * instances share it. areEqualIgnoreCase reads and decrements it under a lock.
   */
  protected static int rptnum = 0;
  /**
   * Static, so the last page width set by any Designer is seen by all of them. It is the width
   * given to newly created non-Comp panels and to the header and footer of each new group, and it
   * starts at 0.
   */
  protected static int pw = 0;
  /**
   * Set by open, create and the internal create; it picks the report that the argument-less
   * queries use (getUDS(), getProcedures(), getViews(), getQueries(), getSQLs(), getParameter()),
   * and getClassType, setPageWidth and saveSelfReport read it too. While it is null, those queries
   * pass a null source name on to the universe.
   */
  String currentHandle;
  /**
   * Overwritten by every getReportHandle call, including the one inside getReportFileName(String),
   * so the file name built there always ends with the extension of the name just passed in, or
   * with the previous extension when that name carries none.
   */
  String reportFileExtension = ".cls";
  /**
   * Object type codes. getClassType returns them, the insert overloads take them as type ids, and
   * typeNames is indexed by them.
   */
  public static final int REPORT = 0;
  public static final int PAGE = 1;
  public static final int GROUP = 2;
  public static final int REPORTHEADER = 3;
  public static final int REPORTFOOTER = 4;
  public static final int PAGEHEADER = 5;
  public static final int PAGEFOOTER = 6;
  public static final int GROUPHEADER = 7;
  public static final int GROUPFOOTER = 8;
  public static final int DETAIL = 9;
  public static final int LABEL = 10;
  public static final int DBFIELD = 11;
  public static final int COMPUTEDCOLUMN = 12;
  public static final int FORMULA = 13;
  public static final int SUMMARY = 14;
  public static final int PARAMETER = 15;
  public static final int IMAGE = 16;
  public static final int USERNAME = 17;
  public static final int PRINTDATE = 18;
  public static final int PRINTTIME = 19;
  public static final int FETCHDATE = 20;
  public static final int FETCHTIME = 21;
  public static final int MODIFIEDDATE = 22;
  public static final int MODIFIEDTIME = 23;
  public static final int RECORDNUMBER = 24;
  public static final int GROUPNAME = 25;
  public static final int GROUPNUMBER = 26;
  public static final int GROUPNUMBERS = 27;
  public static final int PAGENUMBER = 28;
  public static final int PAGENUMBERS = 29;
  public static final int SQLSTATMENT = 30;
  public static final int TEXT = 31;
  public static final int CHARTLABEL = 32;
  public static final int CHARTLEGEND = 33;
  public static final int CHARTPLATFORM = 34;
  public static final int CHARTCOORDINATEPAPER = 35;
  public static final int CROSSTAB = 36;
  public static final int CTAGGFIELD = 37;
  public static final int CTAGGINFO = 38;
  public static final int CTDBFIELD = 39;
  public static final int CTHDDBFIELD = 40;
  public static final int CTHDTEXTFIELD = 41;
  public static final int SUBREPORT = 42;
  public static final int SUBLINK = 43;
  public static final int SUBPARAMLINK = 44;
  public static final int SUBRETVALUE = 45;
  public static final int LINE = 46;
  public static final int BOX = 47;
  public static final int ROUNDBOX = 48;
  public static final int OVAL = 49;
  public static final int ARC = 50;
  public static final int RPTDATASOURCE = 51;
  public static final int JHYPERLINK = 52;
  public static final int JBROWSER = 53;
  public static final int DATAOBJECT = 54;
  public static final int TABLE = 55;
  public static final int COLUMN = 56;
  public static final int MEDIAFIELD = 57;
  public static final int UDO = 58;
  public static final int CHART2DCOORDINATEPAPER = 59;
  public static final int BARCODEFIELD = 60;
  public static final int PAGENOFM = 61;
  
  /**
   * Chart type codes taken by the chart insert overloads. mapChartType turns each into one or two
   * builtin chart ids. Several 3D names reuse a value defined earlier: BAR_SIDEBYSIDE_3D and
   * SIDEBYSIDEBARCHART are both 1, and BAR_ARRAY_3D and BARCHART are both 0.
   */
  public static final int BARCHART = 0;
  public static final int SIDEBYSIDEBARCHART = 1;
  public static final int STACKEDBARCHART = 2;
  public static final int BENCHARRAYCHART = 3;
  public static final int BENCHCHART = 4;
  public static final int STACKEDBENCH = 5;
  public static final int PIECHART = 6;
  public static final int LINECHART = 7;
  public static final int AREACHART = 8;
  public static final int BAR_SIDEBYSIDE_2D = 9;
  public static final int BAR_STACK_2D = 10;
  public static final int BAR_PERCENT_2D = 11;
  public static final int BAR_SIDEBYSIDE_3D = 1;
  public static final int BAR_STACK_3D = 2;
  public static final int BAR_PERCENT_3D = 12;
  public static final int BAR_ARRAY_3D = 0;
  public static final int BENCH_SIDEBYSIDE_2D = 13;
  public static final int BENCH_STACK_2D = 14;
  public static final int BENCH_PERCENT_2D = 15;
  public static final int BENCH_SIDEBYSIDE_3D = 4;
  public static final int BENCH_STACK_3D = 5;
  public static final int BENCH_PERCENT_3D = 16;
  public static final int BENCH_ARRAY_3D = 3;
  public static final int LINE_ARRAY_2D = 17;
  public static final int LINE_STACK_2D = 18;
  public static final int LINE_PERCENT_2D = 19;
  public static final int LINE_ARRAY_3D = 7;
  public static final int AREA_STACK_2D = 20;
  public static final int AREA_PERCENT_2D = 21;
  public static final int AREA_STACK_3D = 8;
  public static final int AREA_PERCENT_3D = 22;
  public static final int PIE_SIDEBYSIDE_2D = 23;
  public static final int PIE_SIDEBYSIDE_3D = 6;
  
  /**
   * Codes 24 to 27 and 30 to 35 map to two builtin ids in mapChartType. The chart insert overload
   * that takes a single type therefore treats them as combination charts, with the second id as
   * the secondary type.
   */
  public static final int BAR_SIDEBYSIDE_LINE_ARRAY_2D = 24;
      
  public static final int BAR_STACK_LINE_ARRAY_2D = 25;
  public static final int BAR_PERCENT_LINE_ARRAY_2D = 26;
  public static final int LINE_ARRAY_LINE_ARRAY_2D = 27;
  public static final int AREA_ARRAY_2D = 28;
  public static final int AREA_ARRAY_3D = 29;
  
  public static final int BAR_SIDEBYSIDE_LINE_STACK_2D = 30;
  public static final int BAR_STACK_LINE_STACK_2D = 31;
  public static final int BAR_PERCENT_LINE_STACK_2D = 32;
  public static final int BAR_SIDEBYSIDE_AREA_STACK_2D = 33;
  public static final int BAR_STACK_AREA_STACK_2D = 34;
  public static final int BAR_PERCENT_AREA_STACK_2D = 35;
  
  /**
   * Codes 36 to 47 each map to one builtin id, so they are inserted as single charts.
   */
  public static final int STOCK_HIGH_LOW_CLOSE_2D = 36;
  public static final int STOCK_OPEN_HIGH_LOW_CLOSE_2D = 37;
  public static final int RADAR_2D = 38;
  public static final int SCATTER_POINTS_2D = 39;
  public static final int SCATTER_SMOOTH_LINES_2D = 40;
  public static final int SCATTER_STRAIGHT_LINES_2D = 41;
  public static final int BUBBLE_2D = 42;
  public static final int GAUGE_DIALS_2D = 43;
  public static final int GAUGE_BARS_2D = 44;
  public static final int GAUGE_BALLS_2D = 45;
  public static final int SURFACE_3D = 46;
  public static final int STOCK_HIGH_LOW_2D = 47;
  
  /**
   * Barcode type codes, used as indexes into barcodeTypeNames: UPC_A is index 0 and CODABAR is
   * index 6.
   */
  public static final int UPC_A = 0;
  public static final int UPC_E = 1;
  public static final int EAN_13 = 2;
  public static final int EAN_8 = 3;
  public static final int CODE_39 = 4;
  public static final int CODE_128 = 5;
  public static final int CODABAR = 6;
  
  /**
   * Alignment codes numbered from 1. Codes 1 to 9 run left, center, right across top, center and
   * bottom rows, and codes 10 to 12 are the justified forms of the three rows.
   */
  public static final int LEFTTOP = 1;
  public static final int CENTERTOP = 2;
  public static final int RIGHTTOP = 3;
  public static final int LEFTCENTER = 4;
  public static final int CENTERCENTER = 5;
  public static final int RIGHTCENTER = 6;
  public static final int LEFTBOTTOM = 7;
  public static final int CENTERBOTTOM = 8;
  public static final int RIGHTBOTTOM = 9;
  public static final int JUSTIFYTOP = 10;
  public static final int JUSTIFYCENTER = 11;
  public static final int JUSTIFYBOTTOM = 12;
  /**
   * Names of the object type codes, indexed by code: REPORT is 0 and LABEL is 10.
   */
  static final String[] typeNames = {"REPORT", "PAGE", "GROUP", "REPORT HEADER", "REPORT FOOTER", "PAGE HEADER", 
    "PAGE FOOTER", "GROUP HEADER", "GROUP FOOTER", "DETAIL", "LABEL", "DBFIELD", "COMPUTED COLUMN", "FORMULA", 
    "SUMMARY", "PARAMETER", "IMAGE", "USER NAME", "PRINT DATE", "PRINT TIME", "FETCH DATE", "FETCH TIME", 
    "MODIFIED DATE", "MODIFIED TIME", "RECORD NUMBER", "GROUP NAME", "GROUP NUMBER", "TOTAL GROUP NUMBER", 
    "PAGE NUMBER", "TOTAL PAGE NUMBER", "SQLSTATMENT", "TEXT", "CHART LABEL", "CHART LEGEND", "CHART PLATFORM", 
    "CHART COORDINATE PAPER", "CROSSTAB", "CT_AGG FIELD", "CT_AGG INFO", "CT_DB FIELD", "CT_HD DBFIELD", 
    "CT_HD TEXT FIELD", "SUB-REPORT", "SUB-LINK", "SUB-PARAM LINK", "SUB-RET VALUE", "LINE", "BOX", "ROUND BOX", 
    "OVAL", "ARC", "RPTDATASOURCE", "JHYPERLINK", "JBROWSER", "DATAOBJECT", "TABLE", "COLUMN", "MEDIAFIELD", 
    "UDO", "CHART 2D COORDINATE PAPER", "BARCODEFIELD", "PAGE N OF M"};
  /**
   * Names of the chart types, listed in the error text for an illegal chart type.
   */
  static final String[] chartTypeNames = {"3DBarArray", "3DBarSideBySide", "3DBarStack", "3DBenchArray", 
    "3DBenchSideBySide", "3DBenchStack", "3DPieSideBySide", "3DLineArray", "3DAreaStack", "2DBarSideBySide", "2DBarStack", 
    "2DBarPercent", "3DBarPercent", "2DBenchSideBySide", "2DBenchStack", "2DBenchPercent", "3DBenchPercent", 
    "2DLineArray", "2DLineStack", "2DLinePercent", "", "2DAreaStack", "2DAreaPercent", "3DAreaPercent", 
    "2DPieSideBySide", "2DBarSideBySide-LineArray2Y", "2DBarStack-LineArray2Y", "2DBarPercent-LineArray2Y", 
    "2DLineArray-LineArray2Y", "2DAreaArray", "3DAreaArray", "2DBarSideBySide-LineStack2Y", "2DBarStack-LineStack2Y", 
    "2DBarPercent-LineStack2Y", "2DBarSideBySide-AreaStack2Y", "2DBarStack-AreaStack2Y", "2DBarPercent-AreaStack2Y", 
    "2DHigh_Low_CloseStock", "2DOpen_High_Low_CloseStock", "2DRadar", "2DScatterArray", "2DScatterStack", 
    "2DScatterSideBySide", "2DBubble", "2DGaugeDial", "2DGaugeBar", "2DGaugeBall", "3DSurface", "2DHigh_LowStock"};
  /**
   * The two-dimensional chart types. These names are used only to build the error text for
   * combination charts. The check itself is done by isPermittedComboType.
   */
  static final String[] comboChartTypeNames = {"2DBarSideBySide", "2DBarStack", "2DBarPercent", "2DBenchSideBySide", 
    "2DBenchStack", "2DBenchPercent", "2DLineArray", "2DLineStack", "2DLinePercent", "2DAreaStack", "2DAreaPercent", 
    "2DAreaArray"};
  /**
   * Display names of the barcode types, in the order of the UPC_A to CODABAR codes.
   */
  static final String[] barcodeTypeNames = {"UPC-A", "UPC-E", "EAN-13", "EAN-8", "Code39", "Code128", "Codabar"};
  /**
   * 61440 is 0xF000. is3DChart masks a builtin chart id with it and compares the result with
   * EFFECT_3D (4096, that is 0x1000). For example, an id of 0x1003 masks to 0x1000 and counts as
   * 3D, while 0x0003 masks to 0 and counts as 2D.
   */
  public static final int EFFECT_MASK = 61440;
  public static final int EFFECT_2D = 0;
  public static final int EFFECT_3D = 4096;
  /**
   * Created on first use by a crosstab insert or delete, then reused for later calls.
   */
  CrosstabHandler crosstabHandler;
  /**
   * Maps report handles to engine infos, filled by prepareEngine. exportToHtml removes each entry
   * when it uses it.
   */
  Hashtable engineInfos = new Hashtable();
  /**
   * Source of the universe used for queries, formulas, parameters and file paths. Each constructor
   * except the no-argument one sets it, and exit, quit and exitAndSave call its quit.
   */
  protected CatalogAPI catapi;
  /**
   * Passed as the last argument to ReportEnv.check in the uid/key branch of checkUser.
   */
  protected int iType = 2;
  /**
   * uid and key come from DesignerUserInfo in the constructors or from setUserInfo. They are read
   * only by the first checkUser run that takes the uid/key branch.
   */
  protected String uid;
  protected String key;
  /**
   * Once true, later checkUser calls return at once, so a new uid, key or caller id given after
   * the first check is not checked again.
   */
  private boolean userChecked;
  /**
   * Starts true and is cleared only by a failed checkUser. open, create, deleteReport and
   * getCatalogAPI refuse their work while it is false.
   */
  boolean licensed = true;
  /** The error reported when not licensed. */
  String initError;
  /** 存放界面调其它API时提供的ID */
  String callerID;
  /**
   * Returns null both for a handle that is not a report panel and for a report without a data
   * source, so callers cannot tell the two cases apart.
   */
  JetRptDataSource getDataSource(String handle) {
    JetObject obj = getObj(handle);
    if ((obj != null) && ((obj instanceof JetRptReportPanel))) {
      JetRptDataSource result = ((JetRptReportPanel)obj).getDataSource();
      if (result != null) {
        return result;
      }
    }
    return null;
  }
  /**
   * Uses the data source of the current report. The object is cast to JetRptReportPanel without a
   * type check, and a missing current report gives a null resource name for getDatabase.
   */
  public String[] getUDS()
  {
    JetObject obj = getObj(this.currentHandle);
    String resName = obj == null ? null : ((JetRptReportPanel)obj).getDataSource().sourceName.get();
    Vector v = this.catapi.universe.getDatabase(resName).getDataSources();
    String[] result = new String[v.size()];
    // Fills the array from the end but reads the same index, so the names stay in the order of the
    // universe's vector.
    for (int i = result.length; --i >= 0;) result[i] = ((JetUUserDataSource)v.elementAt(i)).getResourceName();
    // clearMsg runs after the lookup, so the call ends with no message set.
    clearMsg();
    return result;
  }
  /**
   * Same as getUDS() but for a named data source. isKnownQuery calls it with the source of the
   * report being created.
   */
  public String[] getUDS(String dbsrcName)
  {
    Vector v = this.catapi.universe.getDatabase(dbsrcName).getDataSources();
    String[] result = new String[v.size()];
    for (int i = result.length; --i >= 0;) result[i] = ((JetUUserDataSource)v.elementAt(i)).getResourceName();
    clearMsg();
    return result;
  }
  /**
   * Exact, case-sensitive match, unlike containsName, which ignores case and also accepts a null
   * array.
   */
  boolean containsName2(String[] array, String name)
  {
    for (int i = array.length; --i >= 0;)
      if (array[i].equals(name)) return true;
    return false;
  }
  /**
   * Opens a report file of the catalog and registers its tree. On success it returns the report's
   * instance name, which then becomes currentHandle.
   */
  public String open(String reportAlias)
  {
    clearMsg();
    // checkUser runs before the licensed test. Without a uid/key or caller id set earlier, this is
    // the first time the check runs.
    checkUser();
    if (this.licensed) {
      // getReportHandle strips the extension and records it, so getReportFileName below rebuilds
      // the same file name. For example, "sales.cls.xml" gives the handle "sales" and the file
      // universe-path + "sales.cls.xml".
      String handle = getReportHandle(reportAlias);
      // An already opened report is returned with a warning. It is not loaded again and is not
      // counted again against the licence.
      if (this.handles.get(handle) != null) {
        setWarning("open(\"" + reportAlias + "\"): Report " + reportAlias + " has been opened.");
        return handle;
      }
      File f = new File(getReportFileName(handle));
      // checkLicense raises rptnum when under the limit, so each later failure path calls
      // areEqualIgnoreCase to give the count back. If the file exists but checkLicense refuses,
      // neither branch runs and the licence error from checkLicense stands.
      if ((checkLicense()) && (f.exists())) {
        JetRptReportPanel result = null;
        final LoaderNoCache loader = new LoaderNoCache(f.getPath());
        try {
          JetObject jobj = loader.load();
          // A loaded object that is not a report panel is rejected with message RPT_23.
          if (!(jobj instanceof JetRptReportPanel)) {
            areEqualIgnoreCase();
            setError("open(\"" + reportAlias + "\")" + ": " + JResource.getMessage("RPT_23", reportAlias));
          }
          else if (this.catapi.universe != null) {
            // Makes the catalog universe current before the report's data source is bound to it.
            JetUUniverse.setUniverse(this.catapi.universe);
            result = (JetRptReportPanel)jobj;
            JetRptDataSource rptds = result.getDataSource();
            String query = rptds.uQueryName.get();
            String resName = rptds.sourceName.get();
            // The report's query must still resolve in the catalog under the report's source name.
            // Otherwise the open fails with RPT_24 naming that query.
            if (this.catapi.universe.getQueriableByResourceName(resName, query) != null) {
              rptds.setUniverse(this.catapi.universe);
              // Mapping fields are added only after setUniverse, so they resolve against the
              // catalog universe.
              rptds.addMappngFldsToDS();
            } else {
              areEqualIgnoreCase();
              result = null;
              setError("open(\"" + reportAlias + "\"): " + JResource.getMessage("RPT_24", query));
            }
          } else {
            // Without a catalog universe nothing can be bound, and RPT_25 is reported.
            areEqualIgnoreCase();
            setError("open(\"" + reportAlias + "\"): " + JResource.getMessage("RPT_25"));
          }
        } catch (UserException e) {
          areEqualIgnoreCase();
          setErrorException(e);
        } catch (ReadFailureException e) {
          areEqualIgnoreCase();
          setErrorException(e);
        }
        if (result != null) {
          // The map key and the returned handle are the panel's own instance name, read after
          // loading. It may differ from the handle computed from reportAlias.
          result.setStandAlone(true);
          String name = ((JetRptGroupPanel)result).getInstName();
          this.handles.put(name, result);
          // Registers every descendant under qualified names that start with the report name.
          createHandles(result, name);
          // pw is static, so the page width of the report opened last becomes the width of panels
          // inserted later by any Designer.
          pw = result.getPage().getPageWidth();
          this.currentHandle = name;
          return name;
        }
        // Reached whenever result is still null. The generic "Fail to open" error is set after any
        // more specific one from the branches above.
        areEqualIgnoreCase();
        setError("open(\"" + reportAlias + "\"): Fail to open " + reportAlias + '.');
      } else if (!f.exists()) {
        areEqualIgnoreCase();
        setError("open(\"" + reportAlias + "\"): Report " + reportAlias + " does not exist in current catalog.");
      }
      
    }
    else {
      // initError is filled by checkUser when ReportEnv.check fails.
      setError(this.initError);
    }
    return null;
  }
  public void releaseEngine(String chartAlias) {
    // Drops the EngineInfo that prepareEngine stored under this key without running it. A null key
    // is ignored.
    clearMsg();
    if (chartAlias != null)
      this.engineInfos.remove(chartAlias);
  }
  public float getMinSectionHeight(String handle)
  {
    // -1 is returned when the handle is missing or is not a section.
    float min = -1.0F;
    int maxY = 0;
    JetObject obj = getObj(handle);
    if (obj != null) {
      if ((obj instanceof JetRptSection)) {
        Vector v = ((JetRptSection)obj).getChildren();
        // maxY is the lowest bottom edge of any child. For children at y=10 with height 20 and at
        // y=50 with height 30, maxY is 80. A section with no children gives 0.
        for (int i = v.size(); --i >= 0;) {
          JRObjectTemplate child = (JRObjectTemplate)v.elementAt(i);
          int temp = child.y.get() + child.height.get();
          maxY = temp > maxY ? temp : maxY;
        }
        // The unit from getUnit selects the result: 1 converts pixels to centimetres, 2 returns
        // the raw pixel count (80 in the example above), and 0 or any other value converts to
        // inches.
        switch (getUnit()) {
        case 1:
          min = (float)Unit.convertPixelToCentimeter(maxY);
          break;
        case 2:
          min = maxY;
          break;
        case 0:
        default:
          min = (float)Unit.convertPixelToInch(maxY); } return min;
      }
      setError("getMinSectionHeight(\"" + handle + "\")" + ": Illegal handle. " + "[" + handle + "] " + "is not a section. ");
    }
    else {
      setError("getMinSectionHeight(\"" + handle + "\")" + ": Illegal handle " + "[" + handle + "]. ");
    }return min;
  }
  /**
   * Quits every open report, then the catalog. The keys are read from handles, which quit(handle)
   * shrinks as it goes. isSuccess turns false only when both error and warning are set after a
   * report's quit.
   */
  public boolean quit() { boolean isSuccess = true;
    Enumeration e = this.handles.keys();
    clearMsg();
    while (e.hasMoreElements()) {
      String handle = (String)e.nextElement();
      if ((this.handles.get(handle) instanceof JetRptReportPanel)) {
        quit(handle);
        if ((this.error != null) && (this.warning != null)) isSuccess = false;
      }
    }
    this.catapi.quit();
    return isSuccess; }

  /**
   * Unregisters a report without saving it, unlike close. The removal happens only when
   * areEqualIgnoreCase gives a report back to the licence count or no limit applies. If the count
   * is already zero, the report stays registered and an error is set.
   */
  public synchronized boolean quit(final String handle)
  {
    JetObject obj = (JetObject)this.handles.get(handle);
    clearMsg();
    if (obj != null) {
      if (((obj instanceof JetRptReportPanel)) && (areEqualIgnoreCase())) {
        this.handles.remove(handle);
        destroyHandles((JetRptReportPanel)obj, obj.getInstName());
        return true;
      }
      setError("quit(\"" + handle + "\"): " + handle + " cannot be quited.");
    } else {
      setError("quit(\"" + handle + "\"): Illegal handle " + handle + '.');
    }
    return false;
  }

  // Tells whether the object or one of its ancestors is a query float.
  boolean isInQueryFloat(JetObject obj)
  {
    // The walk starts at obj itself, so a query float passed in also counts as found.
    boolean found = false;
    for (; obj != null; obj = (JetObject)obj.getParent()) {
      if ((obj instanceof JetRptQueryFloat)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public void setUserInfo(String uid, String key)
  {
    // Only stores the values. checkUser reads them only if it has not yet run.
    this.uid = uid;
    this.key = key;
  }

  public void setSortInfo(String handle, SortInfo[] infos)
  {
    clearMsg();
    JetObject obj = getObj(handle);
    // Handles that are missing or not group panels are ignored without any message.
    if ((obj != null) && ((obj instanceof JetRptGroupPanel)))
      setSortInfo((JetRptGroupPanel)obj, infos);
  }

  public String getUID()
  {
    return this.uid;
  }

  /**
   * Adds a column to a table at position, then tries to fill it with a field of type colType
   * mapped to fieldHandle in the first visible detail section. Returns the column's qualified
   * name.
   */
  public String insertColumn(String tableHandle, int colType, String colHandle, String fieldHandle, int position)
  {
    clearMsg();
    JetObject table = (JetObject)this.handles.get(tableHandle);
    JetObject column = null;
    if (table != null) {
      if ((table instanceof JetRptTable)) {
        column = new JetRptColumn();
        column.setEditable();
      } else {
        // The table handle exists but is not a table, so column stays null and the call returns
        // null.
        setError("insertColumn (\"" + tableHandle + "\"," + colHandle + ",\"" + fieldHandle + ",\"" + position + "\"): Cannot insert column into " + tableHandle + ", because of the " + "[" + tableHandle + "] is not a table instance.");
      }
    }
    else {
      setError("insertColumn(\"" + tableHandle + "\"," + colHandle + ",\"" + fieldHandle + ",\"" + position + "\"): Cannot insert column into " + tableHandle + ", because of the " + "[" + tableHandle + "] is a void handle.");
    }
    if (column != null) {
      // A name already used among the table's children is dropped with a warning, and the column
      // keeps its default name.
      if (hasChildNamed((JetContainable)table, colHandle)) {
        setWarning("insert(\"" + tableHandle + "\"," + colHandle + "\",\"" + fieldHandle + "\"): The " + colHandle + " has existed in " + tableHandle + '.');
        colHandle = null;
      }
      
      if ((colHandle != null) && (colHandle.length() > 0))
        column.setInstName(colHandle);
      ((JetRptDataContainer)table).add(column, position);
      String key = column.getQualifyName();
      this.handles.put(key, column);
      // afterInit runs on the registered object, after it has been added and has a qualified name.
      if ((column instanceof JRObjectTemplate)) {
        ((JRObjectTemplate)this.handles.get(key)).afterInit();
      }
      // getSections(key, true, 9) skips sections whose invisible flag is true, so it returns the
      // visible DETAIL sections of the report that holds the column.
      String[] sects = getSections(key, true, 9);
      if (sects.length > 0) {
        // Goes through the mapping-name insert, which checks fieldHandle against the current
        // query. On failure refers is left unchanged, but the column is still kept.
        String handle = insert(sects[0], colType, null, fieldHandle);
        if (handle != null) {
          ((JetRptColumn)column).refers.set(getObj(handle));
        }
        ((JetRptColumn)column).refers.get();
      }
      ((JetRptTable)table).adjustSize();
      return key;
    }
    return null;
  }

  /**
   * Replaces the group's sort keys. A null infos leaves the group with no sort at all. Orders are
   * stored as strings through GroupModel.getStringForOrder, and getSortInfo reads them back with
   * getOrderForString.
   */
  protected void setSortInfo(JetRptGroupPanel group, SortInfo[] sortInfos)
  {
    clearMsg();
    group.sortBy.clear();
    group.sortOrder.clear();
    if (sortInfos != null) {
      for (int i = 0; i < sortInfos.length; i++) {
        group.sortBy.add(sortInfos[i].sortBy);
        group.sortOrder.add(GroupModel.getStringForOrder(sortInfos[i].sortOrder));
      }
    }
  }

  /**
   * Builds the text for error messages. For handle "CTAggFieldInfo" and two fields printing "a"
   * and "b", the result is "CTAggFieldInfo[a,b,]" with a trailing comma. A null array returns
   * null, which then prints as "null" in the message.
   */
  String formatAggFields(String handle, CTAggFieldInfo[] fields) {
    if (fields != null) {
      String result = handle + '[';
      for (int i = 0; i < fields.length; i++) {
        result = result + fields[i].toString() + ',';
      }
      result = result + ']';
      return result;
    }
    return null;
  }

  public SortInfo[] getSortInfo(String handle)
  {
    clearMsg();
    Vector info = new Vector();
    JetObject obj = getObj(handle);
    if ((obj != null) && ((obj instanceof JetRptGroupPanel))) {
      JetRptGroupPanel group = (JetRptGroupPanel)obj;
      Vector sortBy = group.sortBy.get();
      Vector sortOrder = group.sortOrder.get();
      // The array is sized by the orders and filled by the keys, so both lists are expected to
      // have the same length. Handles that are not groups return null without an error.
      SortInfo[] result = new SortInfo[sortOrder.size()];
      for (int i = 0; i < sortBy.size(); i++) {
        result[i] = new SortInfo((String)sortBy.elementAt(i), 
          GroupModel.getOrderForString((String)sortOrder.elementAt(i)));
      }
      return result;
    }
    return null;
  }

	public GroupInfo[] getGroupInfo(String id) {
		clearMsg();
		Vector sortInfo = new Vector();
		JetObject obj = getObj(id);
		// Only a report handle is accepted. Any other object, or a missing one, sets an error and
		// still returns an empty array rather than null.
		if (obj != null && obj instanceof JetRptReportPanel) {
			Vector panels = ((JetRptReportPanel) obj).getGroupPanels();
			// A report with no group panels returns an empty array without a message.
			if (panels.size() > 0) {
				GroupInfo[] groupInfos = new GroupInfo[panels.size()];
				for (int i = 0; i < panels.size(); i++) {
					JetRptGroupPanel panel = (JetRptGroupPanel) panels.elementAt(i);
					Vector sortBy = panel.sortBy.get();
					Vector sortOrder = panel.sortOrder.get();
					SortInfo[] sortInfos = new SortInfo[sortOrder.size()];
					for (int j = 0; j < sortBy.size(); j++) {
						sortInfos[j] = new SortInfo(
								(String) sortBy.elementAt(j),
								GroupModel.getOrderForString((String) sortOrder.elementAt(j)));
					}

					// Each group is described by its group-by field, order, top-N settings,
					// "others" bucket and the sort list built just above, in the order of
					// getGroupPanels.
					groupInfos[i] = new GroupInfo(panel.groupBy.get(),
							GroupModel.getOrderForString(panel.groupOrder.get()),
							panel.needTopN.get(), panel.topN.get(),
							panel.keepOthers.get(), panel.othersName.get(),
							sortInfos);
				}
				return groupInfos;
			}
			return new GroupInfo[0];
		}
		this.setError("getGroupInfo(\"" + id + "\"): void handle");
		return new GroupInfo[0];
	}

	/**
	 * Lists the formulas, summaries and columns of the report's current query whose SQL type is
	 * one of the types the property accepts. Summaries are kept only when they belong to the group
	 * that encloses the object, so the result is what setControlFields will accept.
	 */
	public String[] getControlFields(String objName, String propName) {
		clearMsg();
		JetObject obj = getObj(objName);
		if (obj != null) {
			JetProperty pro = obj.nameToProperty(propName);
			if (pro != null) {
				// A property that cannot be driven by another field gives a warning and null.
				if (pro.canChangeByOthers()) {
					JetRptReportPanel rep;
					JetRptDataSource ds;
					JetObject parent;
					int k = 0;
					int[] matchSqlTypes = pro.getMatchingSqlType();
					rep = (JetRptReportPanel) obj.getRoot(obj);
					ds = rep.getDataSource();
					try {
						Vector columns = ds.getAllColumnsInCurQry();
						Vector formulaes = ds.getAllFomulasInCurQuery();
						Vector summaries = ds.getSummariesInCurQuery();
						// Sized for every candidate, then trimmed to k entries at the end.
						String[] controledFields = new String[(columns == null ? 0
								: columns.size())
								+ (formulaes == null ? 0 : formulaes.size())
								+ (summaries == null ? 0 : summaries.size())];
						// Finds the nearest group panel, starting at the object itself. With none,
						// grpBy stays null and only ungrouped summaries match.
						parent = obj;
						while (parent != null
								&& !(parent instanceof JetRptGroupPanel)) {
							parent = (JetObject) parent.getParent();
						}
						String grpBy = null;
						if (parent != null) {
							grpBy = ((JetRptGroupPanel) parent).groupBy.get();
							// A blank group-by is treated as no group.
							if (grpBy != null && grpBy.trim().length() == 0)
								grpBy = null;
						}
						for (int i = formulaes.size(); --i >= 0;) {
							JetUFormula flm = (JetUFormula) formulaes
									.elementAt(i);

							DbColDesc curColDesc = flm.getColDesc();
							if (curColDesc != null) {
								if (flm instanceof JetUSummary) {
									Vector grpByVector = flm.getGroupByVector();
									int iSize = grpByVector == null ? 0
											: grpByVector.size();
									// A formula that is a summary is skipped unless its group-by
									// list matches the enclosing group exactly. With grpBy
									// "REGION", a summary grouped by ["region"] is kept, while one
									// grouped by [] or by ["REGION","CITY"] is skipped. With no
									// enclosing group, only a summary with an empty list passes.
									if ((iSize == 0 && grpBy != null)
											|| (iSize != 0 && grpBy == null)
											|| iSize > 1
											|| (grpBy != null && !grpBy
													.equalsIgnoreCase(grpByVector
															.elementAt(0)
															.toString())))
										continue;
								}

								if (containsInt(matchSqlTypes, curColDesc
										.getSqlType())) {
									controledFields[k++] = ((JetUDBTreeNode) flm)
											.getResourceName();
								}
							}
						}
						// Summaries are matched on their single group-by field, compared without
						// case through GuiUtil.areEqualIgnoreCase.
						for (int i = summaries.size(); --i >= 0;) {
							JetUSummary smry = (JetUSummary) summaries
									.elementAt(i);
							DbColDesc curColDesc = ((JetUFormula) smry).getColDesc();
							if (curColDesc != null
									&& GuiUtil
											.areEqualIgnoreCase(grpBy,smry.getGroupByFld())
									&& containsInt(matchSqlTypes, curColDesc
											.getSqlType()))
								controledFields[k++] = ((JetUDBTreeNode) smry)
										.getResourceName();
						}
						for (int i = columns.size(); --i >= 0;) {
							JetUResourceEntity jue = (JetUResourceEntity) columns
									.elementAt(i);
							if (containsInt(matchSqlTypes, jue.getColDesc()
									.getSqlType())) {
								controledFields[k++] = ((JetUDBTreeNode) jue)
										.getResourceName();
							}
						}
						String[] getControledFields = new String[k];
						System.arraycopy(controledFields, 0,
								getControledFields, 0, k);
						return getControledFields;
					} catch (Exception e) {
						setErrorException(e);
					}
				} else {
					this.setWarning("getControlFields(\"" + objName + "\",\""
							+ propName + "\"): Property " + propName
							+ " of " + objName
							+ " cannot be changed at runtime.");
				}
			} else {
				this.setError("getControlFields(\"" + objName + "\",\""
						+ propName + "\"): " + propName
						+ " is not a property in " + objName + '.');
			}
		} else {
			this.setError("getControlFields(\"" + objName + "\",\"" + propName
					+ "\"): Illegal handle " + objName + '.');
		}

		return null;
	}

	/**
	 * Binds a property to another field, but only to a name that getControlFields offers for it.
	 * The compare is case-sensitive.
	 */
	public boolean setControlFields(String objName, String propName, String fieldName) {
		clearMsg();
		JetObject obj = getObj(objName);
		if (obj != null) {
			JetProperty pro = obj.nameToProperty(propName);
			if (pro != null) {
				if (pro.canChangeByOthers()){
					// getControlFields starts with clearMsg and may set its own warning or error
					// before the "Illegal field name" error below.
					String[] controledFields = getControlFields(objName,
							propName);
					if (controledFields != null) {
						for (int i = controledFields.length; --i >= 0;) {
							if (fieldName.equals(controledFields[i])) {
								((JetObject) handles.get(objName)).nameToProperty(propName)
										.setChangeByObject(fieldName);
								return true;
							}
						}
					}
					this.setError("setControlFields(\"" + objName + "\",\""
							+ propName + "\",\"" + fieldName
							+ "\"): Illegal field name " + fieldName + '.');
				}else{
					this.setWarning("setControlFields(\"" + objName + "\",\""
							+ propName + "\",\"" + fieldName + "\"): Property "
							+ propName + " of " + objName
							+ " cannot be changed at runtime.");
					return false;
				}
			} else {
				this.setError("setControlFields(\"" + objName + "\",\""
						+ propName + "\",\"" + fieldName + "\"): " + propName
						+ " is not a property in " + objName + '.');
				return false;
			}
		} else {
			this.setError("setControlFields(\"" + objName + "\",\"" + propName
					+ "\",\"" + fieldName + "\"): Illegal handle " + objName
					+ '.');
			return false;
		}

		return false;
	}

	/**
	 * Returns the text of the bound field, or null with an error when the property is not bound or
	 * does not exist.
	 */
	public String getControlField(String objName, String propName) {
		clearMsg();
		JetObject obj = getObj(objName);
		String field = null;
		if (obj != null) {
			JetProperty pro = obj.nameToProperty(propName);
			if (pro != null) {
				if (pro.isChangeByOther()) {
					field = pro.getChangeByObject().toString();
				} else {
					this.setError("getControlField(\"" + objName + "\",\""
							+ propName + "\"): Property " + propName + " of "
							+ objName + " is not be controled  by other field.");
				}
			} else {
				this.setError("getControlField(\"" + objName + "\",\""
						+ propName + "\"):" + propName
						+ " is not a property in " + objName + '.');
			}
		} else {
			this.setError("getControlField(\"" + objName + "\",\"" + propName
					+ "\"):Illegal handle " + objName + '.');
		}

		return field;
	}
	
	/**
	 * Closes every open report, and close saves each one. It then saves the current universe and
	 * quits the catalog. A failure in the save or quit becomes an error.
	 */
	public void exit() {
		Enumeration enum1 = handles.keys();
		clearMsg();
		while (enum1.hasMoreElements()) {
			String key = (String) enum1.nextElement();
            if(handles.get(key) instanceof JetRptReportPanel)
                close(key);
		}
		try {
			JetUUniverse.GetCurrentUniverse().Save();
			catapi.quit();
		} catch (Exception ex) {
			setErrorException(ex);
		}
	}

	public String getFilePath() {
		this.clearMsg();
		JetUUniverse u = getCatalog();
		if (u != null) {
			return u.getFilePath();
		}
		return null;
	}

	/**
	 * Unlike most getters, this does not call clearMsg. It returns -1 for a missing handle and for
	 * objects that getClassType does not know.
	 */
	public int getObjectType(String objName) {
		JetObject obj = getObj(objName);
		int type = -1;
		if (obj != null) {
			type = getClassType(obj);
		} else {
			this.setError("getObjectType(\"" + objName
					+ "\"): Illegal handle [" + objName + "].");
		}
		return type;
	}

	/**
	 * Lists the body objects of the report that holds the handle, whatever object the handle names
	 * inside it.
	 */
	public String[] getGeometries(String id) {
		clearMsg();
		JetObject obj = getObj(id);
		if (obj == null) {
			setError("getGeometries(\"" + id + "\"): Illegal handle " + id
					+ '.');
			return new String[0];
		}
		JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(obj);
		Vector objs = report.getBodyObjects();
		String[] geos = new String[objs.size()];
		for (int i = objs.size(); --i >= 0;) {
			geos[i] = ((JetRptGeometryObject) objs.elementAt(i)).getQualifyName();
		}
		return geos;
	}

	/**
	 * Keeps objects whose invisible flag differs from isStream. With isStream true only visible
	 * objects are listed, and with false only invisible ones.
	 */
	public String[] getGeometries(String rptID, boolean isStream) {
		clearMsg();
		JetObject obj = getObj(rptID);
		Vector allGeoms = new Vector();
		if (obj == null) {
			setError("getGeometries(\"" + rptID + "\", \"" + isStream
					+ "\"): Illegal handle " + rptID + '.');
			return new String[0];
		}
		JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(obj);
		Vector objs = report.getBodyObjects();
		JetRptGeometryObject geo;
		for (int i = objs.size(); --i >= 0;) {
			geo = (JetRptGeometryObject) objs.elementAt(i);
			if (((JRObjectTemplate) geo).invisible.get() != isStream)
				allGeoms.addElement(geo);
		}
		String[] geos = new String[allGeoms.size()];
		for (int i = 0; i < allGeoms.size(); i++) {
			geos[i] = ((JetRptGeometryObject) allGeoms.elementAt(i))
					.getQualifyName();
		}
		return geos;
	}
	
	// Derives three hash values from the string, the user id and a fixed salt.
	private final int[] BuildDefaultUniverse(String str, boolean flag) {
		// ai[0] sums each character times k, and ai[1] and ai[2] mix each character with every
		// character of the user id and of a fixed string. All arithmetic wraps at 32 bits. For
		// example, the name "A" with flag true gives ai[0] = 65 * 1234567890, which wraps to
		// -1357465774. create stores ai[0] as the report key.
		int i = 0;
		int j = 0;
		int[] ai = new int[3];
		ai[0] = 0;
		ai[1] = 0;
		int k;
		if (flag)
			k = Integer.parseInt("1234567890");
		else
			k = Integer.parseInt("987654321");
		int l = Integer.parseInt("237523281");
		String s1 = ReportEnv.getuid();
		String s2 = "examplevendor";
		for (i = 0; i < str.length(); i++) {
			ai[0] += str.charAt(i) * k;
			char c2 = str.charAt(i);
			// Without a user id, ai[1] stays 0.
			if (s1 != null) {
				for (j = 0; j < s1.length(); j++) {
					char c3 = s1.charAt(j);
					ai[1] += (ai[1] + c2 + c3) * c2 * c3 * l;
				}

			}
			for (j = 0; j < s2.length(); j++) {
				char c3 = s2.charAt(j);
				ai[2] += (ai[2] + c2 + c3) * c2 * c3 * l;
			}

		}

		return ai;
	}
	
	protected String getGroupBy(String grpPnlHd) {
		JetObject obj = getObj(grpPnlHd);
		// Returns null for handles that are missing or are not group panels.
		if (obj != null && obj instanceof JetRptGroupPanel)
			return ((JetRptGroupPanel) obj).groupBy.get();
		return null;
	}

	public String insertChartCRY(String geoHandle, String geoName,
			int position, boolean level, String chartInfo, String label,
			String[] labelFunctions) {

		// Forwards to the ten-argument chart insert with the coordinate paper "Coordinatepaper1"
		// and no legend or label. position is passed as the chart type code, level as the
		// category-grouping flag, chartInfo as the group field, label as the series field and
		// labelFunctions as the aggregate names.
		return insert(geoHandle, geoName, "Coordinatepaper1", position, level,
				chartInfo, label, labelFunctions, null, null);

	}

	public String[] getProcedures(String name) {
		clearMsg();
		// A database without a connection yields an empty array.
		if (catapi.universe.getDatabase(name).getConnection() != null) {
			Vector nodes = catapi.universe.getDatabase(name).getConnection()
					.getProcedures();
			String[] pros = new String[nodes.size()];
			for (int i = pros.length; --i >= 0;) {
				pros[i] = ((JetUProcedure) nodes.elementAt(i)).getResourceName();
			}
			return pros;
		} else {
			return new String[0];
		}
	}

	public String[] getProcedures() {
		clearMsg();
		// Same as getProcedures(name), using the data source of the current report.
		JetObject obj = getObj(currentHandle);
		String name = obj == null ? null : ((JetRptReportPanel)obj).getDataSource().sourceName.get();
		if (catapi.universe.getDatabase(name).getConnection() != null) {
			Vector nodes = catapi.universe.getDatabase(name).getConnection()
					.getProcedures();
			String[] pros = new String[nodes.size()];
			for (int i = pros.length; --i >= 0;) {
				pros[i] = ((JetUProcedure) nodes.elementAt(i)).getResourceName();
			}
			return pros;
		} else {
			return new String[0];
		}
	}

	public String[] getFormulas(String id) {
		clearMsg();
		JetObject obj = getObj(id);
		// Only a report handle is accepted. getFormulae instead accepts any object inside a
		// report.
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptDataSource jrds = ((JetRptReportPanel) obj).getDataSource();
			Vector v = jrds.getAllFomulasInCurQuery();
			// A null formula list gives an empty array.
			String[] formulaes = new String[v == null ? 0 : v.size()];
			for (int i = formulaes.length; --i >= 0;) {
				formulaes[i] = ((JetUFormula) v.elementAt(i)).getResourceName();
			}
			return formulaes;
		} else {
			setError("getFormulas(\"" + id + "\"): Illegal report " + id + '.');
		}
		return null;
	}

	/**
	 * Runs a report prepared by prepareEngine and exports it to HTML under path. Returns false
	 * when no prepared engine is stored for iseReportID.
	 */
	public boolean exportToHtml(String path,String selectVisble,
			String iseReportID, String chartName, ParameterInfo[] paramvs)
			throws Throwable {
		clearMsg();
		// The entry is removed as it is read, so each prepareEngine call serves one export.
		EngineInfo einfo = (EngineInfo) engineInfos.remove(iseReportID);
		boolean success = false;
		if (einfo != null) {
			JREngine engine = einfo.getEngine();
			JetUUniverse cur = engine.getUnv();
			Vector parameters = einfo.getDesc();
			JetRptReportPanel rpt = engine.getRpt();
			if (parameters != null)
				for (int i = parameters.size(); --i >= 0;) {
					ParamDesc param = (ParamDesc) parameters.elementAt(i);
					// A value supplied in paramvs replaces the default of the parameter with the
					// same name, compared case-sensitively. Each replacement also clears the
					// report level, so the report is run again with the new values.
					for (int j = paramvs.length; --j >= 0;) {
						if (paramvs[j].getName().equals(param.getName())) {
							param.setValue(paramvs[j].getValue(), Locale
									.getDefault());
							rpt.clearLevel();
							break;
						}
					}
				}
			// The engine's universe becomes current while the report runs. restoreCatalogUniverse
			// switches back to the catalog universe afterwards.
			JetUUniverse.setUniverse(cur);
			rpt.getDataSource().setUniverse(cur);
			try {
				// Without parameters the report level is set to 2 before running.
				if (parameters == null || parameters.size() == 0) {
					rpt.setLevel(2);
				}
				engine.runReport(rpt, parameters);
				// Status "Ok" in any case counts as success. The export succeeds only when publish
				// returns a non-empty result.
				if (engine.getStatus().equalsIgnoreCase("Ok")) {
					Communicator com = engine.getCommunicator();
					if (com != null) {
						ExportToHtml toHtml = new ExportToHtml(com, path, selectVisble,false,false, chartName);
						success = !toHtml.publish().empty();
					}
				} else {
					// On failure the universe is restored first and the engine's own throwable is
					// rethrown to the caller. The finally block restores it again.
					restoreCatalogUniverse(cur, rpt);
					throw engine.getThrowable();
				}
			} finally {
				restoreCatalogUniverse(cur, rpt);
			}
		}
		return success;
	}

	public String[] getDBFields(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		if (obj == null){
			setError("getDBFields(\"" + handle + "\"): Illegal handle " + handle + '.');
			return null;
		} 
		JetRptReportPanel rpt = (JetRptReportPanel) JetObject.getRoot(obj);
		JetRptDataSource ds = rpt.getDataSource();
		// The names come from the catalog mapping for the report's source and query, not from the
		// fields placed in the report.
		return catapi.getColumnMappingnames(ds.sourceName.get(), ds.uQueryName.get());
	}

	/**
	 * Creates the labels described by inf on a chart platform and registers each label and its
	 * descendants. Returns their qualified names, or null for a handle that is not a chart, a null
	 * inf or no labels.
	 */
	public String[] insertCryLabel(String geoHandle, CryChartLabelInfo inf) {
		JetObject obj = (JetObject) handles.get(geoHandle);
		if (obj != null && obj instanceof JetRptChartPlatform
				&& inf != null) {
			ChartHandler ch = new ChartHandler();
			JetRptChartLabel[] labels = ch.createLabels((JetRptChartPlatform) obj, inf);

			String[] strs = null;
			if (obj == null || labels == null)
				return strs;
			else {
				int length = labels.length;
				if (length > 0) {
					strs = new String[length];
					for (int i = 0; i < labels.length; i++) {
						// A null slot from createLabels is left null in the returned array.
						if (labels[i] != null) {
							strs[i] = ((JetObject) labels[i]).getQualifyName();
							JetObject tmpObj = (JetRptChartLabel) labels[i];
							String handle = tmpObj.getQualifyName(); 
							handles.put(handle, tmpObj);
							this.createHandles((JetRptChartLabel) tmpObj, handle);
						}
					}
				}
				return strs;
			}
		} else {
			return null;
		}
	}

	// Counts a newly opened report against the licensed number of reports.
    synchronized boolean checkLicense()
	{
	   // getR() returning 0 means no limit, and the count is not touched. With a limit of 3 and 3
	   // reports counted, the fourth open or create sets the error and returns false.
	   int r = ReportEnv.getR();
	   if(r == 0)
	      return true;
	   if(rptnum<r)
      {
	      rptnum++;
	      return true;
	   }
	   else
	   {
          setError("The license you have acquired for "+ReportEnv.getProdNameFromKey() +" supports up to "+r+" Report(s).  "+"You cannot run the product in your computer "+ "which more than "+ r + " Report(s).");
          return false;
       }

    }

	
	/**
	 * Exact, case-sensitive check: ["A","B","A"] has duplicates, ["A","a"] does not. Each element
	 * is cast to String.
	 */
	private boolean hasNoDuplicates(Vector vector) {
		Vector vector1 = new Vector();
		for (int i = 0; i < vector.size(); i++) {
			String s = (String) vector.get(i);
			if (vector1.contains(s))
				return false;
			vector1.add(s);
		}

		return true;
	}
		
	/**
	 * Checks only the first key that the Hashtable enumeration yields, and Hashtable gives no
	 * fixed order. An empty table returns false without checking anything. A failing key is
	 * appended to invalidGroups by checkGroupName.
	 */
	private boolean checkFirstSortGroup(Hashtable sortGroups, Vector groupNames, Vector invalidGroups) {
		Object obj = null;
		Enumeration enumeration = sortGroups.keys();
		if (!enumeration.hasMoreElements())
			return false;
		String s = (String) enumeration.nextElement();
		return checkGroupName(s, groupNames, invalidGroups);
	}

	/**
	 * Returns one DisplayNameInfo per column attribute of the report. It returns null when the
	 * data source has no JetRptColumns child, and null with an error for a non-report handle.
	 */
	public Vector getAllDisplayNames(String id) {
		Vector v = null;
		JetObject obj = getObj(id);
		if(obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			Vector child = rpt.getDataSource().getChildren();
			JetRptColumns columns = null;
			// If several JetRptColumns children exist, the last one is used.
			for(int i = 0; i < child.size(); i++) {
				Object temp = child.elementAt(i);
				if(temp instanceof JetRptColumns)
					columns = (JetRptColumns)temp;
			}

			if(columns != null) {
				Vector grandson = columns.getChildren();
				JetRptColAttr attr;
				DisplayNameInfo info;
				v = new Vector();
				for(int i = 0; i < grandson.size(); i++) {
					attr = (JetRptColAttr) grandson.elementAt(i);
					info = new DisplayNameInfo(attr.resourceName.get(), attr.displayName.get(), attr.sort.get(), attr.filter.get(), attr.drill.get(), attr.search.get());
					// Marks the info as formula-driven when the display name is bound to another
					// field.
					info.setFormulaed(attr.displayName.isChangeByOther());
					v.add(info);
				}

			}
		} else {
			setError("getAllDisplayNames(\"" +  id + ")\"): Illegal report " + id + ".\n");
		} 
		return v;
	}	 	
	
	/**
	 * Only direct children are checked, so a group counts as innermost even if deeper containers
	 * hold groups.
	 */
	boolean hasNoGroupPanels(JetRptBreakContainer breakContainer)
    {
        Vector children = breakContainer.getChildren();
        for(int i=children.size();--i>=0;)
            if(children.elementAt(i)instanceof JetRptGroupPanel)
                return false;
        return true;
    }	
	
	/**
	 * Finds a group panel by its group-by field, ignoring case. Report headers and footers search
	 * the groups directly under the page, group headers and footers search their own group's
	 * children, and a group searches its own children. Any other panel type returns null.
	 */
	JetObject findGroupPanel(JetObject panel, String groupBy)
	{
		Vector list=null;
		if(panel instanceof JetRptReportHeaderPanel || panel instanceof JetRptReportFooterPanel)
			list=((JetRptBreakContainer)((JetRptReportPanel)JetObject.getRoot(panel)).getPage()).getChildren();
		else if(panel instanceof JetRptGroupHeaderPanel || panel instanceof JetRptGroupFooterPanel)
			list=((JetRptGroupPanel)panel.getParent()).getChildren();
		else if(panel instanceof JetRptGroupPanel)
			list=((JetRptGroupPanel)panel).getChildren();

		if(list!=null)
			for(int i=list.size();--i>=0;)
			{
				JetObject obj=(JetObject)list.elementAt(i);
				if(obj instanceof JetRptGroupPanel && ((JetRptGroupPanel)obj).groupBy.toString().equalsIgnoreCase(groupBy))
					return obj;
			}
		return null;
	}
	
	/**
	 * Writes the report file and its parameter description file. Returns false when the handle is
	 * not open or when saving throws, and only the exception case sets an error.
	 */
	protected boolean save( String rptName )
	{
		try
		{
			JetRptReportPanel rpt=(JetRptReportPanel)handles.get( rptName );
			if(rpt!=null)
			{
				String rptfilename=getReportFileName(rptName);
				int key=rpt.key.get();
				
				// The instance name is reset to the handle before saving, so the saved tree
				// carries the name it is registered under.
				rpt.setInstName(rptName);
				rpt.beforeSave();
				// If beforeSave changed the report key, the report level is set to 2. A
				// UserException from that step is ignored and the save continues.
				if( key!=rpt.key.get() )
					try{rpt.setLevel(2);}catch(UserException e){}
				// The report file name comes from getReportFileName, which updates
				// reportFileExtension from rptName first.
				ReportLoader.save( rpt, rptName, rptfilename);
				// The parameter description file drops everything from the first dot in the file name,
				// e.g. "rpt/sales.cls" gives "rpt/sales.paramdesc".
				int nameStart=rptfilename.length()-new File(rptfilename).getName().length();
				rpt.saveParamDesc(rptfilename.substring(0, rptfilename.indexOf('.', nameStart))+".paramdesc");
				
				return true;
			}
		}
		catch(Exception e){setErrorException(e);}
		return false;
	}
	

	boolean containsName(String[] fields, String dispName)
	{
		// Case-insensitive. A null array returns false.
		if(fields==null)
			return false;
		for(int i=fields.length;--i>=0;)
			if(fields[i].equalsIgnoreCase(dispName))
				return true;
		return false;
	}

	boolean allFieldsIn(String[] fieldNames, CTAggFieldInfo[] tempNodes)
	{
		// A null or empty list passes. Otherwise every display name must be in fieldNames,
		// ignoring case: fields ["A","B"] accept nodes "a" and "b" but refuse "c".
		if(tempNodes==null||tempNodes.length<=0)
			return true;
		for(int i=tempNodes.length;--i>=0;)
			if(!containsName(fieldNames, tempNodes[i].displayName))
				return false;
		return true;
	}

	protected String getSelfReportFileName( String rptName )
	{
		// Always uses ".clx". Calling getReportHandle still updates reportFileExtension as a side
		// effect.
		return catapi.universe.getFilePath()+getReportHandle(rptName)+".clx";
	}
	
	public DisplayNameInfo getDisplayName( String tableName, String oldName )
	{
		JetObject objTable=(JetObject)getObj(tableName);
		int i;
		
		// Returns null without an error for anything but a report.
		if(objTable==null||!(objTable instanceof JetRptReportPanel))
			return null;
		// The resource name must be among getAllResourceNames, which covers query fields, fields
		// used in the report, group-by and sort fields.
		if(!containsName(getAllResourceNames(tableName), oldName))
		{
			setError("getDisplayName(\""+tableName+"\",\""+oldName+"\"): Mapping name \""+oldName+"\" of DBField cannot be used in current query.\n");
			return null;
		}
		Vector v=((JetRptReportPanel)objTable).getDataSource().getChildren();
		JetRptVirtualNode vn=null;

		for(i=0;i<v.size();i++)
			if(v.elementAt(i) instanceof JetRptColumns)
				vn=(JetRptColumns)v.elementAt(i);
		if(vn!=null)
		{
			JetRptColAttr a=null;
			v=vn.getChildren();

			for(i=0;i<v.size();i++)
			{
				a=(JetRptColAttr)v.elementAt(i);
				// The first attribute whose resource name matches, ignoring case, is used.
				if(a.resourceName.get().equalsIgnoreCase(oldName))
					break;
				a=null;
			}
			if(a!=null)
			{
				DisplayNameInfo tempNode=new DisplayNameInfo( a.resourceName.get(), a.displayName.get(),
											a.sort.get(), a.filter.get(), a.drill.get(), a.search.get());
				tempNode.setFormulaed(((JetProperty)a.displayName).isChangeByOther());
				return tempNode;
			}
		}
		return null;
	}
	
	public String[] getViews()
	{
		clearMsg();
		JetObject obj=getObj(currentHandle);
		String dsName=obj==null?null:((JetRptReportPanel)obj).getDataSource().sourceName.get();
		// Empty array when the current report's database has no connection.
		if(catapi.universe.getDatabase(dsName).getConnection()!=null)
		{
			Vector svect = catapi.universe.getDatabase(dsName).getConnection().getViews();
			String[] ss = new String[svect.size()];
			
			for(int i=ss.length; --i>=0;)
				ss[i] = ((JetUView) svect.elementAt(i)).getResourceName();
			return ss;
		}
		else
			return new String[0];
	}
	
	public boolean set(String handle, String proName, int value)
	{
		// After a successful int set of PageType or Orientation on a page, afterInit recomputes
		// the page's layout. Sets through other overloads do not trigger this step.
		boolean bool=super.set(handle, proName, value);
		if(bool)
		{
			JetObject obj=getObj(handle);
			if(obj!=null && obj instanceof JetRptPagePanel && (proName.equals("PageType") || proName.equals("Orientation")))
				((JetRptPagePanel)obj).afterInit();
		}
		return bool;
	}
	
	/*///////////////////////////////////////////////////////////////////////////////////
	 * Constructor
	 */
	Designer(){}
	/**
	 * Takes the CatalogAPI as given, with no file lookup and no user check.
	 */
	Designer(CatalogAPI capi){catapi=capi;}

	public Designer( String catFilePath, String catFileName ) throws ReadFailureException, UniverseFileException
	{
		this(catFilePath,catFileName, (DesignerUserInfo)null);
	}
	public Designer( String catFilePath, String catFileName, DesignerUserInfo userInfo ) throws ReadFailureException, UniverseFileException
	{
		// Resolves the catalog file in this order: the exact name, then the name plus ".cat", then
		// a default universe built when neither file exists.
		File f=new File(catFilePath, catFileName);

		Env.checkEnv(null);
		// Either user name/title or caller id is set from userInfo, never both. A title, a missing
		// name, or a name other than the two fixed ones fills uid and key. Otherwise the name
		// becomes callerID.
		if(userInfo!=null)
		{
			if(userInfo.userTitle!=null||
			   userInfo.userName==null||
			   !(userInfo.userName.equals("Pasdf56q890weB2s5fC43fDE")||userInfo.userName.equals("89Sfdswer470eGs190dfew324C")))
			{
				uid=userInfo.userName;
				key=userInfo.userTitle;
			}
			else
				callerID=userInfo.userName;
		}
		// Only fully set credentials or a caller id trigger the check now. Otherwise checkUser
		// first runs at open, create or deleteReport.
		if(uid!=null&&key!=null||callerID!=null)
			checkUser();
		
		if(f.exists())
			catapi=new CatalogAPI(catFilePath,catFileName);
		else
		{
			File fcat=new File(catFilePath,catFileName+".cat");
			if(fcat.exists())
				catapi=new CatalogAPI(catFilePath,catFileName+".cat");
			else if(!catFileName.endsWith(".cat")&&!catFileName.endsWith(".cat.xml"))
			{
				JetUUniverse universe = JetUUniverse.BuildDefaultUniverse(catFilePath+File.separatorChar+catFileName+".cat");
				
				catapi=new CatalogAPI(universe,catFilePath,catFileName);
			}
			else
			{
				JetUUniverse universe = JetUUniverse.BuildDefaultUniverse(catFilePath+File.separatorChar+catFileName);
				
				// Otherwise the suffix is cut off and passed on. For example, the missing file
				// "demo.cat.xml" builds its universe at path/demo.cat.xml, with the name "demo"
				// and the suffix ".cat.xml".
				String suffix=".cat";
				if(catFileName.endsWith(".cat"))
					catFileName=catFileName.substring(0, catFileName.indexOf(".cat"));
				else if(catFileName.indexOf(".cat.xml")!=-1)
				{
					suffix=".cat.xml";
					catFileName=catFileName.substring(0, catFileName.indexOf(".cat.xml"));
				}
				catapi=new CatalogAPI(universe,catFilePath,catFileName, suffix);
			}
		}
	}
	
	public Designer( String catFilePath, String catFileNamePrefix, String catFileNameSuffix )
	throws ReadFailureException, UniverseFileException
	{
		this(catFilePath,catFileNamePrefix,catFileNameSuffix, null);
	}
	public Designer( String catFilePath, String catFileNamePrefix, String catFileNameSuffix, DesignerUserInfo userInfo )
	throws ReadFailureException, UniverseFileException
	{
		// Anything from ".cat.xml", or else from ".cat", is cut from the prefix. For example,
		// prefix "demo.cat" with suffix ".cat" looks for path/demo.cat.
		int ii=catFileNamePrefix.indexOf(".cat.xml");
		if(ii==-1)
			ii=catFileNamePrefix.indexOf(".cat");
		if(ii!=-1)
			catFileNamePrefix=catFileNamePrefix.substring(0, ii);
		
		File f=new File(catFilePath, catFileNamePrefix+catFileNameSuffix);

		Env.checkEnv(null);
		if(userInfo!=null)
		{
			if(userInfo.userTitle!=null||
			   userInfo.userName==null||
			   !(userInfo.userName.equals("Pasdf56q890weB2s5fC43fDE")||userInfo.userName.equals("89Sfdswer470eGs190dfew324C")))
			{
				uid=userInfo.userName;
				key=userInfo.userTitle;
			}
			else
				callerID=userInfo.userName;
		}
		if(uid!=null&&key!=null||callerID!=null)
			checkUser();

		// A missing file gets a default universe built at the combined path.
		if(f.exists())
			catapi=new CatalogAPI( catFilePath, catFileNamePrefix, catFileNameSuffix );
		else
			catapi=new CatalogAPI(JetUUniverse.BuildDefaultUniverse(catFilePath+File.separatorChar+catFileNamePrefix+catFileNameSuffix),
									catFilePath, catFileNamePrefix, catFileNameSuffix );
	}
	
	public Designer( String catFilePath, String catFileName, boolean isVIP )
	throws ReadFailureException, UniverseFileException
	{
		// isVIP picks one of the two fixed user names. Both send the check down the caller-id path
		// of checkUser.
		this(catFilePath, catFileName, new DesignerUserInfo(isVIP?"Pasdf56q890weB2s5fC43fDE":"89Sfdswer470eGs190dfew324C"));
	}

	/**
	 * Gets the handle of the parent of given object or null can not get parent.
	 * @param handle a string that uniquely identifies the object to find parent.
	 */
	public String getParent(String handle){
		clearMsg();
		JetObject obj=getObj(handle);
		// A root object, such as a report panel, has no parent and gives a warning with a null
		// result.
		String p=null;
		if(obj!=null){
			JetObject parent=(JetObject)obj.getParent();
			if(parent!=null)
				p=parent.getQualifyName();
			else
				setWarning("getparent("+handle+"): this object did not have parent.");
		}else
			setError("getparent("+handle+"): void handle.");
		return p;
	}

	protected String getSystemFieldFormat(int type)
	{
		// Used when no column description or format is found. The type is converted to the system
		// field code: PRINTDATE (18) gives 18-17+1 = 2, and PAGENOFM (61) gives 16.
		String ft="XXXXXXXXXX...";
		// maps the system field type to the type used for its column description
		DbColDesc cd=JetRptSystemField.getColDescForType( type==61 ? 16 : type-17+1 );
	    
		if(cd!=null)
		{
			// The first of the formats offered for that column description becomes the default.
			Vector vf=ReportFormat.getMoreFormat(cd);
			if(vf!=null&&vf.size()>0)
				ft=(String)vf.firstElement();
		}
		return ft;
	}

	/**
	 * Binds the property to value directly. Unlike setControlFields, it does not check value
	 * against the candidate list.
	 */
	public boolean setControlFieldsCry(String handle, String propName, String value)
	{
		clearMsg();
		JetObject obj=getObj(handle);
		if(obj!=null )
		{
			JetProperty oproperty=obj.nameToProperty(propName);
			if(oproperty!=null )
				if(oproperty.canChangeByOthers() )
				{
					JetProperty property=((JetObject)handles.get(handle)).nameToProperty(propName);
					property.setChangeByObject( value );
					return true;
				}
				else
					setWarning("setControlFields(\""+handle+"\",\""+propName+"\",\""+value+"\"): Property "+propName+" of "+handle+" cannot be changed at runtime.");
			else
				setError("setControlFields(\""+handle+"\",\""+propName+"\",\""+value+"\"): "+propName+" is not a property in "+handle+'.');
		}
		else
			setError("setControlFields(\""+handle+"\",\""+propName+"\",\""+value+"\"): Illegal handle "+handle+'.');
		return false;
	}

	/**
	 * Delete a report.
	 * @param reportName a string that uniquely identifies the report to delete.
	 */
	public boolean deleteReport(String reportName)
	{
		// Deletes the report file and, if the report is open, its handles. It returns true when
		// the file existed and false otherwise.
		checkUser();
				
		if(licensed)
		{
			String handle=getReportHandle(reportName);
			File f=new File(getReportFileName(handle));
			if(f.exists())
			{
				// The result of File.delete is not checked.
				f.delete();
				JetRptReportPanel rpt=(JetRptReportPanel)getObj(handle);
				if(rpt!=null)
				{
					handles.remove(handle);
					destroyHandles( rpt, handle );
				}
				return true;
			}
			else
				setError("deleteReport(\""+reportName+"\"): Report "+reportName+" does not exist.");
		}
		else
			setError(initError);
		return false;
	}
	
	// runs the license check once; on failure the designer is marked as unlicensed
	final synchronized void checkUser()
	{
		if(callerID!=null&&
		   (callerID.equals("Pasdf56q890weB2s5fC43fDE")||callerID.equals("89Sfdswer470eGs190dfew324C")))
		{
			if(!userChecked)
			{
				Object[] ss=ReportEnv.checkEnv(this, null, 1);
				
				if(((Integer)ss[0]).intValue()!=(hashCode()%126342217+126344669))
				{
					if(!HeadlessHelper.isHeadless() && ReportEnv.frame==null)
					{
						Frame f=new Frame();
						f.show();
					}
					licensed=false;
				}
				userChecked=true;
			}
		}
		else if(!userChecked)
		{
			Env.checkEnv(null);
			Object[] ss=ReportEnv.check(this, uid, key, iType); 

			if(((Integer)ss[0]).intValue()!=(hashCode()%126342217+126344669))
			{
				licensed=false;
				initError=(String)ss[1];
			}
			userChecked=true;
		}
	}
	
	public boolean delete( String handle ){
		// Refuses to delete the report, page, data source and the last section of each kind. Other
		// objects are removed from their parent and unregistered, with containers, tables and
		// columns handled as described below.
		clearMsg();
		JetObject obj=getObj(handle);
		if(obj!=null){
			if(obj instanceof JetRptReportPanel)
				setWarning("delete(\""+handle+"\"): Report "+handle+" cannot be deleted.");
			else if(obj instanceof JetRptPagePanel)
				setWarning("delete(\""+handle+"\"): Page "+handle+" cannot be deleted.");
			else if(obj instanceof JetRptDataSource)
				setWarning("delete(\""+handle+"\"): DataSource "+handle+" cannot be deleted.");
			else if(obj instanceof JetRptReportHeaderPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 3).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delele last report header "+handle+'.');
			else if(obj instanceof JetRptReportFooterPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 4).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last report footer "+handle+'.');
			else if(obj instanceof JetRptPageHeaderPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 5).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last page header "+handle+'.');
			else if(obj instanceof JetRptPageFooterPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 6).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last page footer "+handle+'.');
			else if(obj instanceof JetRptGroupHeaderPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 7, 0).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last group header "+handle+'.');
			else if(obj instanceof JetRptGroupFooterPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 8, 0).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last group footer "+handle+'.');
			else if(obj instanceof JetRptDetailPanel && getHandles(((JetObject)obj.getParent()).getQualifyName(), 9).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last detail "+handle+'.');
			else if(obj instanceof JetRptCTAggInfo && getHandles(((JetObject)obj.getParent()).getQualifyName(), 38).length==1)
				setWarning("delete(\""+handle+"\"): Cannot delete last aggregate info field "+handle+" from crosstab.");
			else if(obj instanceof JetRptCTAggField)
				setError("delete(\""+handle+"\"): Cannot delete "+typeNames[37]+" field "+handle+" from crosstab.");
			else if(obj instanceof JetRptCTHdTextField)
				setError("delete(\""+handle+"\"): Cannot delete "+typeNames[41]+" field "+handle+" from crosstab.");
			else if(obj instanceof JetRptCTHdDBField || obj instanceof JetRptCTAggInfo)
			{
				// Header DB fields and aggregate infos are removed through CrosstabHandler, which
				// returns the crosstab they belonged to. That crosstab's handles are then dropped
				// and rebuilt, because the names of the remaining children can change.
				if(crosstabHandler==null)
					crosstabHandler=new CrosstabHandler();
				JetRptCTCrossTab ctCross=(obj instanceof JetRptCTHdDBField) ? crosstabHandler.remove((JetRptCTHdDBField)obj) : crosstabHandler.remove((JetRptCTAggInfo)obj);
				String handle2=((JetObject)ctCross).getQualifyName();

				destroyHandles(ctCross, handle2);
				createHandles(ctCross, handle2);
				return true;
			}
			else
			{
				// Deleting a group keeps its contents: details and nested groups move up to the
				// parent, and handles are rebuilt under the parent. The group's headers and
				// footers go with it.
				if(obj instanceof JetRptGroupPanel)
				{
					JetContainable current=(JetContainable)obj;
					Vector contents=current.getChildren();
					JetContainable parent=obj.getParent();
					JetObject child=null;

					String parentHandle=getParent(handle);
					for(int i=0;i<contents.size();i++)
					{
						child=(JetObject)contents.elementAt(i);
						if(child instanceof JetRptDetailPanel || child instanceof JetRptGroupPanel)
						{
							((JetContainable)obj).remove(child);
							parent.add(child);
							createHandles( parent, parentHandle );
						}
					}
					handles.remove(handle);
					destroyHandles( (JetContainable)obj, handle );
					parent.remove(obj);
				}
				else if(obj instanceof JetRptTable)
				{
					JetRptTable table=(JetRptTable)obj;
					JetContainable parent = table.getParent();
					Vector columns=table.getChildren();
					int i;
					if( columns!=null )
					{
						// Each column is deleted through delete, which also deletes the fields the
						// column refers to. The loop runs backwards, so removals do not shift the
						// columns still to visit.
						for( i=columns.size(); --i>=0; )
							delete(((JetObject)columns.elementAt(i)).getQualifyName());
					}
					handles.remove(handle);
					parent.remove(table);
				}
				else if(obj instanceof JetRptColumn)
				{
					JetRptColumn column = (JetRptColumn)obj;
					JetContainable parent = column.getParent();
					JetObject objs[] = column.refers.get();

					// The fields bound to the column are deleted first. The table is then resized
					// to close the gap.
					for(int i=objs.length; --i>=0; )
						delete( objs[i].getQualifyName() );
					handles.remove(handle);
					parent.remove(column);
					((JetRptTable)parent).adjustSize();
					return true;
				}
				else
				{
					// Containers lose the handles of all their descendants before they are
					// detached.
					if(obj instanceof JetContainable)
						destroyHandles( (JetContainable)obj, handle );
					handles.remove(handle);
					obj.getParent().remove(obj);
				}
				return true;
			}
		}
		else
			setError("delete(\""+handle+"\"): Illegal handle "+handle+'.');
		return false;
	}


	/**
	 * Maps a report object to one of the type codes above, or -1 when it matches none.
	 */
	protected int getClassType(JetObject jetobj) {
		if (jetobj instanceof JRObjectTemplate) {
            // The hyperlink and browser templates are recognised by class name before the
            // object-type switch.
            if(jetobj.getClass().getName().equals("jet.udos.JHyperLinkTmpl")){
            	return 52;
            }else if(jetobj.getClass().getName().equals("jet.udos.JBrowserTmpl")){
            	return 53;
            }
			JetObject jetObject = getObj(this.currentHandle);
			// Formula lookups use the data source of the current report, not necessarily the
			// report that holds jetobj.
			String database = jetObject == null ? null : ((JetRptReportPanel) jetObject).getDataSource().sourceName.get();
			switch(((JRObjectTemplate)jetobj).getObjectType()){
				case 128 :
					return 16;
				case 129 :
					return 57;
				case 257 :
					return 10;
				case 258 :
					JetUUniverse.setUniverse(catapi.universe);
					// A DB field whose column name is a catalog formula is reported as SUMMARY
					// (14) when that formula is a summary, as FORMULA (13) for any other formula,
					// and as DBFIELD (11) when no formula has that name.
					JetUFormula ufml = catapi.universe.getDatabase(database).getFormulaByResourceName(((JetString)((JetRptDBField)jetobj).columnName).get());
					if(ufml == null){
						return 11;
					}else if(ufml instanceof JetUSummary){
						return 14;
					}else{
						return 13;
					}
				case 260 :
					if(((JetRptSystemField) jetobj).fieldType.intValue() == 16) return 61;
					// This is the reverse of the system field insert: fieldType 16 gives PAGENOFM
					// (61), and any other type t gives 17+t-1, so fieldType 2 gives PRINTDATE
					// (18).
					return 17 + (((JetRptSystemField) jetobj).fieldType.intValue() - 1);
				case 261 :
					return 15;
				case 263 :
				
					// The more specific crosstab classes are tested first. Any other crosstab DB
					// field counts as CTDBFIELD (39).
					if (jetobj instanceof JetRptCTHdTextField){
						return 41;
					}
					if (jetobj instanceof JetRptCTHdDBField){
						return 40;
					}
					if (jetobj instanceof JetRptCTAggField){
						return 37;
					}
					return 39;
				case 264 :
					return 60;
				case 16385:
					return 55;
				case 16386:
					return 56;
				case 18 :
					return 50;
				case 19 :
					return 49;
				case 20 :
					return 48;
				case 513 :
					return 3;
				case 36 :
					return 31;
				case 514 :
					return 5;
				case 516 :
					return 4;
				case 515 :
					return 7;
				case 517 :
					return 6;
				case 518 :
					return 8;
				case 519 :
					return 9;
				case 33 :
					return 42;
				case 34 :
					return 36;
				case 69 :
					return 32;
				case 70 :
					return 33;
				case 71 :
					return 34;
				case 72 :
					return 35;
				case 22 :
					return 46;
				case 23 :
					return 47;
				case 4096:
					return 58;
				case 37:
					return 54;
				case 74:
					return 59;
			}
		} else if(jetobj instanceof JetRptReportPanel){
			// The report panel is tested before the group panel, so a report gets 0 even if it
			// also passes the group test.
			return 0;
		} else if (jetobj instanceof JetRptPagePanel) {
			return 1;
		} else if (jetobj instanceof JetRptGroupPanel) {
			return 2;
		}else if (jetobj instanceof JetRptParamLink) {
			return 44;
		}else if (jetobj instanceof JetRptSubLink) {
			return 43;
		}else if (jetobj instanceof JetRptSubReturnValue) {
			return 45;
		}else if (jetobj instanceof JetRptCTAggInfo) {
			return 38;
		}else if(jetobj instanceof JetRptDataSource){
			return 51;
		}
		return -1;
		
	}

	

    /**
     * Prepares an engine for the report, stores it with its parameters under handle for
     * exportToHtml, and returns each parameter's name, current display value, allowed display
     * values and prompt. A handle that is missing or not a report returns null without an error.
     */
    public ParameterInfo[] prepareEngine(String handle, String sourceName) throws Exception {
        clearMsg();
		
        JetObject jobj = getObj(handle);
		if(jobj == null || !(jobj instanceof JetRptReportPanel)) return null;
		JREngine engine = new JREngine(ReportEnv.getuid(), ReportEnv.gp(), "YOUR_ENGINE_KEY", false);
		JetRptReportPanel reportpanel = (JetRptReportPanel)jobj;
		// The report home comes from the system property "reporthome" and is null when that
		// property is not set.
		engine.setReportHome(System.getProperty("reporthome"));
		
		reportpanel.getDataSource().setUniverse(catapi.universe);
       	engine.setUnvAndRpt(catapi.universe,reportpanel);
        engine.setSID(sourceName);

        Vector params = engine.getReportParams();
		
        EngineInfo engineinfo = new EngineInfo(engine,params);
        // Replaces any engine stored earlier under the same handle.
        engineInfos.put(handle,engineinfo);
		try{
 			ParameterInfo[] pi = new ParameterInfo[params == null ? 0 : params.size()];
 			for(int i = pi.length-1; i>=0; i--){
				ParamDesc pd = (ParamDesc) params.elementAt(i);
				Vector vector = pd.getDisplayValues(Locale.getDefault());
				String disValues[] = new String[vector.size()];
				for (int m = 0; m < vector.size(); m++) {
					disValues[m] = (String)vector.elementAt(m);
				}
 				pi[i] = new ParameterInfo(pd.getName(), 
											pd.getDisplayValue(pd.getValue(), Locale.getDefault()), 
											disValues, 
											pd.getPrompt());
			}
			return pi;
		}finally{
			// The catalog universe is made current again and rebound to the data source even when
			// building the parameter list throws.
			JetUUniverse.setUniverse(catapi.universe);
			reportpanel.getDataSource().setUniverse(catapi.universe);
		}

    }
	/**
	 * Changes the current report's page to a custom size with the given width, then widens every
	 * section, visible or not, to the new page width. Does nothing when no report is current.
	 */
	public void setPageWidth(double inchwidth) {
		clearMsg();
		if(this.currentHandle == null)
			return;
		JetObject jetObject = getObj(this.currentHandle);
		JetRptReportPanel reportPanel = ((JetRptReportPanel)jetObject);
		JetRptPagePanel pagePanel = reportPanel.getPage();
		set(pagePanel.getQualifyName(), "PageType", "Custom size");
		set(pagePanel.getQualifyName(), "Width", inchwidth);
		
		// pw is static, so panels inserted later by any Designer take this width.
		pw = pagePanel.getPageWidth();
		String[] arr_handle = getSections(this.currentHandle);
		for (int i = 0; i < arr_handle.length; i++) {
			((JetRptSection)getObj(arr_handle[i])).setEditable();
			((JetRptSection)getObj(arr_handle[i])).width.set(pw);
		}
	}
	public String[] getQueries() {
		String database = null;
		JetObject jetobj = getObj(this.currentHandle);
		database = jetobj == null ?null:((JetRptReportPanel)jetobj).getDataSource().sourceName.get();
		// Lists the queriables of the current report's database. clearMsg runs at the end.
		Vector queriables = catapi.universe.getQueriables(database);
		String[] ret = new String[queriables.size()];
		for (int i = ret.length - 1; i >= 0; i--) {
			ret[i] = ((JetUQueriable)queriables.elementAt(i)).getResourceName();
		}
		clearMsg();
		return ret;
	}
	
	
	/**
	 * Get the names of all queriables in the database.
	 */
	public String[] getQueries(String database) {
		// Same list for a named database, used by create to check query names.
		Vector queriables = catapi.universe.getQueriables(database);
		String[] ret = new String[queriables.size()];
		for (int i = ret.length - 1; i >= 0; i--) {
			ret[i] = ((JetUQueriable)queriables.elementAt(i)).getResourceName();
		}
		clearMsg();
		return ret;
	}
	
	// Frees a foreign universe and switches back to the catalog's universe.
	void restoreCatalogUniverse(JetUUniverse unv, JetRptReportPanel reportPanel) {
		// A universe other than the catalog's is made current just long enough to clear its
		// memory. The data source is rebound to the catalog universe in every case.
		if (catapi.universe != unv) {
			JetUUniverse.setUniverse(unv);
			unv.clearMem();
		}
		JetUUniverse.setUniverse(catapi.universe);
		reportPanel.getDataSource().setUniverse(catapi.universe);
	}
	

	public String[] getFormulae(String handle) {
		clearMsg();
		JetObject jetObject = getObj(handle);
		if (jetObject != null) {

			// Reads the formulas of the query of the report that holds the handle, so any object
			// in the report may be passed.
			Vector v = getCurrentQueryFormulas(jetObject);
			String[] ret = new String[v == null ? 0 : v.size()];
			for (int i = ret.length - 1; i >= 0; i--)
				ret[i] = ((JetUFormula)v.elementAt(i)).getResourceName();
			return ret;
		} else {
			setError("getFormulae(\"" + handle + "\"): Illegal handle " + handle + '.');
			return null;
		}
	}
	
	
	/**
	 * Inserts a chart into a report or group header/footer section.
	 * Returns the qualified name of the new chart, or null on error.
	 */
	private String insertChart(String handle, String instname, String paperName,
			boolean isComboChart, int primaryChartType, int secondaryChartType, boolean isCategoryGrouping,
			String groupField, String seriesField, String[] aggregateNames,
			ChartLegendInfo legendInfo, ChartLabelInfo labelInfo) {
		
		// An empty seriesField is treated as null, so later checks only need to test for null.
		if (seriesField != null && seriesField.length() == 0) {
			seriesField = null;
		}
		// Reads handles directly, so only registered qualified names are accepted.
		JetObject jobj = (JetObject)handles.get(handle);
		if (jobj != null) {
			if (!((jobj instanceof JetRptReportHeaderPanel) 
					|| (jobj instanceof JetRptReportFooterPanel)
					|| (jobj instanceof JetRptGroupHeaderPanel)
					|| (jobj instanceof JetRptGroupFooterPanel))) {
				setError("insert chart: The chart can not be put into the " + handle + '.' + " Because  it only can be put in the header/footer of report or group.");
			} else {
				ChartHandler chart=null;
				// blIllegal is true when the last checked condition held, so a true value lets the
				// insert go ahead.
				boolean blIllegal=false;
				// The loop stops at the first column name that is not a summary of the handle.
				// blIllegal therefore ends true only when every name is a summary. An empty
				// aggregateNames leaves it false.
				if (isCategoryGrouping) {
					for (int i = 0; i < aggregateNames.length; i++) {
						blIllegal = containsName(getSummaries(handle), aggregateNames[i]);
						if (!blIllegal) {
							break;
						}
					}
				}
				if (isCategoryGrouping && !blIllegal) {
					setError("insert chart: Illlegal aggregate function mapping name " + Arrays.toString(aggregateNames) + '.');
				} else if (isCategoryGrouping){
					// With category grouping, groupField must be set and must not be "report",
					// ignoring case.
					if (groupField != null
							&& groupField.length() != 0
							&& !groupField.equalsIgnoreCase("report")) {
						if (containsName(getDBFields(handle), groupField)
								|| containsName(getFormulae(handle), groupField)) {
							if (seriesField != null
									&& seriesField.equalsIgnoreCase("report")) {
								setError("insert chart: The parameter group2 can not be report.");
							} else if (seriesField == null) {
								// Without a series field, groupField must name a group that
								// findGroupPanel reaches from the target section, and every
								// aggregate must be grouped by it. For a chart in a report header,
								// "REGION" must be a group directly under the page.
								if (isRegisteredPath(jobj, groupField, seriesField)) {
									for (int i = 0; i < aggregateNames.length; i++) {
										blIllegal = isAggregateGroupedBy(handle, groupField, aggregateNames[i]);
										if (!blIllegal) {
											break;
										}
									}
									if (blIllegal) {
										chart = new ChartHandler();
									} else {
										setError("insert chart: " + Arrays.toString(aggregateNames) + " is not a aggregate function grouped by " + groupField + '.');
									}
								} else {
									setError("insert chart: The " + groupField + " is not a group of " + handle + '.');
								}
							} else if (!containsName(getDBFields(handle), seriesField)
									&& !containsName(getFormulae(handle), seriesField)) {
								setError("insert chart: Illegal mapping name " + seriesField + '.');
							} else if (isRegisteredPath(jobj, groupField, seriesField)) {
								for (int i = 0; i < aggregateNames.length; i++) {
									blIllegal = isAggregateGroupedBy(handle, seriesField, aggregateNames[i]);
									if (!blIllegal) {
										break;
									}
								}
								if (blIllegal) {
									chart = new ChartHandler();
								} else {
									setError("insert chart: The " + Arrays.toString(aggregateNames) + " is not a aggregate function grouped by " + seriesField + '.');
								}
							} else {
								setError("insert chart: The " + groupField + " is not a group of " + handle + " or " + seriesField + " is not a group of " + groupField + '.');
							}
						}
					} else {
						setError("insert chart: The parameter group1 can not be null, blank or report.");
					}
				} else if (groupField != null && groupField.length() != 0) {
					if (!containsName(getDBFields(handle), groupField)
							&& !containsName(getFormulae(handle), groupField)) {
						setError("insert chart: Invalid group1 name.");
					} else {
						chart = new ChartHandler();
					}
				} else {
					setError("insert chart: The parameter group1 can not be null, blank or report.");
				}
				
				if (chart != null) {
					JetRptChartPlatform rptChart;
					// Without labelInfo, paperName and legendInfo are dropped as well and null is
					// passed for all three.
					if (labelInfo != null)
						rptChart = chart.create(((JetRptReportPanel)JetObject.getRoot(jobj)).getDataSource(), paperName,
							isComboChart, primaryChartType, secondaryChartType, groupField,seriesField, aggregateNames, legendInfo,
							labelInfo, isCategoryGrouping);
					else
						rptChart = chart.create(((JetRptReportPanel)JetObject.getRoot(jobj)).getDataSource(), null,
								isComboChart, primaryChartType, secondaryChartType, groupField,seriesField, aggregateNames, null,
								null, isCategoryGrouping);

					((JetContainable)jobj).add(rptChart);
					
					// The name is checked after the chart has been added, against the container's
					// children.
					if (hasChildNamed((JetContainable)jobj, instname)) {
						setWarning("insert chart: The " + instname + " has existed in " + handle + '.');
						instname = null;
					}
					if (instname != null && instname.length() > 0)
						((JetObject)rptChart).setInstName(instname);
					String qualifyName = ((JetObject)rptChart).getQualifyName();
					
					this.handles.put(qualifyName, rptChart);
					// The chart's labels, legend and paper become reachable by their qualified
					// names.
					createHandles(rptChart, qualifyName);
					return qualifyName;
				}
			}
		} else {
			setError("insert chart: Illegal handle " + handle + '.');
		}
		return null;
	}
	
	
	

	/**
	 * Get all formulas in the current query of the report that holds the object.
	 */
	Vector getCurrentQueryFormulas(JetObject jobj) {
		// Returns the formulas of the current query of the report that holds jobj.
		return  ((JetRptReportPanel)JetObject.getRoot(jobj)).getDataSource().getAllFomulasInCurQuery();
	}
	public static boolean is3DChart(int type){
		// A code that mapChartType does not know gives an empty list, and get(0) then throws.
		int temp = ((Integer)mapChartType(type).get(0)).intValue();
		return (temp & 0xf000) == 4096;
	}

	/**
	 * Maps a chart type code to its builtin chart type ids.
	 */
    protected static ArrayList mapChartType(int chartType) {
    	// Rows and columns of ChartTypeInfo.BUILTINTYPES are fixed per code. Combination codes add
    	// two ids, primary first. Code 27 adds the same id twice, and codes 33 to 35 list the area
    	// id before the bar id. An unknown code returns an empty list, which the chart insert
    	// reports as an illegal type.
    	ArrayList rs = new ArrayList();
    	switch (chartType){
	    	case 0:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][6]));break;
	    	case 1:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][3]));break;
	    	case 2:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][4]));break;
	    	case 3:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][6]));break;
	    	case 4:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][3]));break;
	    	case 5:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][4]));break;
	    	case 6:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][1]));break;
	    	case 7:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][3]));break;
	    	case 8:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][4]));break;
	    	case 9:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));break;
	    	case 10:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));break;
	    	case 11:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));break;
	    	case 12:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][5])); break;
	    	case 13:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][0])); break;
	    	case 14:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][1])); break;
	    	case 15:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][2])); break;
	    	case 16:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][5])); break;
	    	case 17:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0])); break;
	    	case 18:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1])); break;
	    	case 19:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][2]));break;
	    	case 20:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));break;
	    	case 21:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][2]));break;
	    	case 22:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][5]));break;
	    	case 23:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][0])); break;
	    	case 24:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 25:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 26:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 27:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));break;
	    	case 28:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][0]));break;
	    	case 29:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][3]));break;
	    	case 30:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));break;
	    	case 31:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1])); 
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1])); break;
	    	case 32:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));break;
	    	case 33:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));break;
	    	case 34:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
		    	rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1])); break;
	    	case 35:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
		    	rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
	    		break;
	    	case 36:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][1]));        break;
	    	case 37:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][2]));break;
	    	case 38:
	    		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[5][0]));        break;
		   	case 39:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][0]));        break;
		   	case 40:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][2]));        break;
		   	case 41:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][1]));        break;
		   	case 42:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[9][0]));        break;
		   	case 43:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][0]));        break;
		   	case 44:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][1]));        break;
		   	case 45:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][2]));        break;
		   	case 46:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[7][0]));        break;
		   	case 47:
		   		rs.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][0]));break;
    	}
    	return rs;
    }


    public String getQueryName(String handle) {
        this.clearMsg();
        JetObject obj = this.getObj(handle);
        if (obj != null) {
            // Works for any object in a report, since it goes through the root panel.
            JetRptReportPanel rp = (JetRptReportPanel) JetObject.getRoot(obj);
            return rp.getDataSource().uQueryName.get();
        } else {
            this.setError(new StringBuffer().append("getQueryName(\"").append(handle).append("\"): Illegal handle ").append(handle).append('.').toString());
            return null;
        }
    }

    /**
     * The file is the universe path plus the report handle plus reportFileExtension, the extension the
     * getReportHandle call here records; the overload below chooses ".rpt" or ".cls".
     */
    protected String getReportFileName(String handle) {
        // For example, after getReportHandle("sales.cls.xml") the file is universe-path +
        // "sales.cls.xml".
        return new StringBuffer().append(this.catapi.universe.getFilePath()).append(this.getReportHandle(handle)).append(this.reportFileExtension).toString();
    }

    protected String getReportFileName(String handle, boolean canUseRpt) {
        // Ignores reportFileExtension for the suffix, but getReportHandle still updates it.
        return new StringBuffer().append(this.catapi.universe.getFilePath()).append(this.getReportHandle(handle)).append(canUseRpt ? ".rpt" : ".cls").toString();
    }

    /**
     * Adds a display-name entry for one resource of the report's query. It creates the Columns
     * node on first use, rejects a display name taken by another resource, and builds sort options
     * per group. Problems are reported through setError or setWarning with no return value.
     */
    public void addDisplayName(String reportHandle, DisplayNameInfo dnObj) {
        String resourceName = dnObj.resourceName;
        String displayName = dnObj.displayName;
        boolean canSort = dnObj.sort;
        boolean canFilter = dnObj.filter;
        boolean canDrill = dnObj.drill;
        boolean canSearch = dnObj.search;
        JetObject obj = this.getObj(reportHandle);
        if (obj != null && obj instanceof JetRptReportPanel) {
            String[] resourceNames = this.getAllResourceNames(reportHandle);
            // The resource must be among getAllResourceNames, ignoring case.
            if (!this.containsName(resourceNames, resourceName)) {
                this.setError(new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").append("Mapping name \"").append(resourceName).append("\" of DBField cannot be used in current query.\n").toString());
            } else if (displayName != null && displayName.trim().length() != 0) {
                JetRptReportPanel rp = (JetRptReportPanel) obj;
                JetRptDataSource ds = rp.getDataSource();
                Vector children = ds.getChildren();
                JetRptColumns columnsNode = null;
                for (int i = 0; i < children.size(); ++i) {
                    Object obj2 = children.elementAt(i);
                    if (obj2 instanceof JetRptColumns) {
                        columnsNode = (JetRptColumns) obj2;
                    }
                }
                // The first display name added creates and registers a "Columns" node under the
                // data source.
                if (columnsNode == null) {
                    columnsNode = new JetRptColumns();
                    columnsNode.setInstName("Columns");
                    ds.add(columnsNode);
                    String _handle = columnsNode.getQualifyName();
                    this.handles.put(_handle, columnsNode);
                }
                Vector attrs = columnsNode.getChildren();
                if (!this.isDisplayNameFree(resourceName, displayName, attrs)) {
                    return;
                }
                // A resource can have only one entry, and a second add only gives a warning.
                // updateDisplayName changes an existing entry.
                for (int i = 0; i < attrs.size(); ++i) {
                    JetRptColAttr _colAttr = (JetRptColAttr) attrs.elementAt(i);
                    if (!_colAttr.resourceName.get().equalsIgnoreCase(resourceName)) continue;
                    this.setWarning(new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): The Resource Name \"").append(resourceName).append("\" has existed in ").append(reportHandle).append('.').toString());
                    return;
                }
                JetRptColAttr colAttr = new JetRptColAttr();
                // The resource name is stored and used as instance name in upper case, so lookups
                // elsewhere compare ignoring case.
                colAttr.resourceName.set(resourceName.toUpperCase());
                // A formula-driven display name must name a formula of the report. A missing
                // formula sets an error, but the entry is still added with the plain display name.
                if (dnObj.isFormulaed()) {
                    String[] formulas = this.getFormulas(reportHandle);
                    if (this.containsName(formulas, displayName)) {
                        colAttr.displayName.setChangeByObject(displayName);
                    } else {
                        this.setError(new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): Formula name \"").append(displayName).append("\" not exists in current report.\n").toString());
                    }
                }
                colAttr.displayName.set(displayName);
                colAttr.setInstName(resourceName.toUpperCase());
                colAttr.sort.set(canSort);
                colAttr.filter.set(canFilter);
                colAttr.drill.set(canDrill);
                colAttr.search.set(canSearch);
                Hashtable sortGroups = dnObj.getSortGroups();
                Vector groupsNames = rp.getGroupbys();
                // A null group list counts as no groups.
                int groupSize = groupsNames == null ? 0 : groupsNames.size();
                JetRptColGrpOptionList groupOptionList = null;
                JetRptColGrpOption groupOption = null;
                String groupName = null;
                Vector invalidGroups = new Vector();
                if (groupSize > 0) {
                    // Existing entries without group options get the default all-on options before
                    // the new entry is built.
                    this.addDefaultGroupOptions(groupsNames, attrs);
                    // A warning is raised only when checkFirstSortGroup returns false and sort settings were
                    // given. It names every entry collected in invalidGroups.
                    if (!this.checkFirstSortGroup(sortGroups, groupsNames, invalidGroups) && sortGroups.size() > 0) {
                        String _msg = new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").toString();
                        for (int i = 0; i < invalidGroups.size(); ++i) {
                            _msg = new StringBuffer().append(_msg).append("The Group Name \"").append((String)invalidGroups.get(i)).append("\" is not exist in ").append(reportHandle).append('.').toString();
                        }
                        this.setWarning(_msg);
                    }
                    groupOptionList = new JetRptColGrpOptionList();
                    // One option is made per report group, in getGroupbys order. Sorting defaults
                    // to on unless hasSortSetting reports an entry for that group. Such an entry must
                    // hold a Boolean, or the cast and unboxing fail.
                    for (int i = 0; i < groupSize; ++i) {
                        groupOption = new JetRptColGrpOption();
                        groupName = (String) groupsNames.get(i);
                        groupOption.setGroupName(groupName);
                        boolean sortOn = true;
                        if (this.hasSortSetting(groupName, sortGroups)) {
                            sortOn = (Boolean) sortGroups.get(groupName.toUpperCase());
                        }
                        groupOption.setSortOn(sortOn);
                        groupOptionList.add(groupOption);
                    }
                } else if (sortGroups.size() > 0) {
                    // Sort settings given for a report without groups only give a warning, with
                    // the text labelled as updateDisplayName.
                    this.setWarning(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): Can't get Group Name in ").append(reportHandle).append('.').toString());
                }
                colAttr.setGroupOptions(groupOptionList);
                columnsNode.add(colAttr);
                String _handle = colAttr.getQualifyName();
                this.handles.put(_handle, colAttr);
            } else {
                this.setError(new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").append("The display name can not be null. \n").toString());
            }
        } else {
            this.setError(new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").append("Illegal report ").append(reportHandle).append(".\n").toString());
        }
    }

    /**
     * A display name counts as taken only when another resource uses it, compared ignoring case.
     * If EMP_NAME shows "Name", adding DEPT as "name" fails, while reusing "Name" for emp_name
     * passes.
     */
    private boolean isDisplayNameFree(String resourceName, String displayName, Vector attrs) {
        for (int i = 0; i < attrs.size(); ++i) {
            JetRptColAttr _colAttr = (JetRptColAttr) attrs.elementAt(i);
            if (!_colAttr.displayName.get().equalsIgnoreCase(displayName) || _colAttr.resourceName.get().equalsIgnoreCase(resourceName)) continue;
            this.setError(new StringBuffer().append("Display name \"").append(displayName).append("\" has used by Resource name \"").append(_colAttr.resourceName.get()).append("\".\n").toString());
            return false;
        }
        return true;
    }

    /**
     * Returns the 1-based position, in getGroupPanels order, of the group whose header or footer
     * holds the chart. For groups [REGION, CITY], a chart in CITY's footer gives 2.
     */
    public int getChartPosition(String handle) {
        this.clearMsg();
        JetObject obj = this.getObj(handle);
        if (obj == null || !(obj instanceof JetRptChartPlatform)) {
            this.setError(new StringBuffer().append("getChartLabel(").append(handle).append("): void handle.").toString());
            return 0;
        }
        JetRptSection section = (JetRptSection) ((JetRptChartPlatform) obj).getParent();
        int type = this.getObjectType(section.getQualifyName());
        // Report headers and footers (3 and 4), and groups with no matching group-by, give 0.
        if (type != 3 && type != 4) {
            String groupName = ((JetRptGroupPanel) section.getParent()).groupBy.get();
            JetRptReportPanel report = (JetRptReportPanel) JetObject.getRoot(obj);
            Vector panels = report.getGroupPanels();
            for (int i = 0; i < panels.size(); ++i) {
                JetRptGroupPanel gp = (JetRptGroupPanel) panels.elementAt(i);
                if (!groupName.equalsIgnoreCase(gp.groupBy.get())) continue;
                return i + 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Changes an existing display-name entry with the same checks as addDisplayName. It returns
     * without a message when the report has no Columns node, and warns when no entry exists for
     * the resource.
     */
    public void updateDisplayName(String reportHandle, DisplayNameInfo dnObj) {
        String resourceName = dnObj.resourceName;
        String displayName = dnObj.displayName;
        boolean canSort = dnObj.sort;
        boolean canFilter = dnObj.filter;
        boolean canDrill = dnObj.drill;
        boolean canSearch = dnObj.search;
        JetObject obj = this.getObj(reportHandle);
        if (obj != null && obj instanceof JetRptReportPanel) {
            String[] resourceNames = this.getAllResourceNames(reportHandle);
            if (!this.containsName(resourceNames, resourceName)) {
                this.setError(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").append("Mapping name \"").append(resourceName).append("\" of DBField cannot be used in current query.\n").toString());
                return;
            }
            if (displayName == null || displayName.trim().length() == 0) {
                this.setError(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").append("The display name can not be null. \n").toString());
                return;
            }
            JetRptReportPanel rp = (JetRptReportPanel) obj;
            JetRptDataSource ds = rp.getDataSource();
            Vector children = ds.getChildren();
            JetRptColumns columnsNode = null;
            for (int i = 0; i < children.size(); ++i) {
                Object obj2 = children.elementAt(i);
                if (obj2 instanceof JetRptColumns) {
                    columnsNode = (JetRptColumns) obj2;
                }
            }
            if (columnsNode == null) {
                return;
            }
            Vector attrs = columnsNode.getChildren();
            if (!this.isDisplayNameFree(resourceName, displayName, attrs)) {
                return;
            }
            for (int i = 0; i < attrs.size(); ++i) {
                JetRptColAttr colAttr = (JetRptColAttr) attrs.elementAt(i);
                if (!colAttr.resourceName.get().equalsIgnoreCase(resourceName)) continue;
                // Formula binding applies when the info asks for it or when the entry is already
                // bound. A bound entry therefore stays formula-driven and must name a formula.
                if (dnObj.isFormulaed() || colAttr.displayName.isChangeByOther()) {
                    String[] formulas = this.getFormulas(reportHandle);
                    if (this.containsName(formulas, displayName)) {
                        colAttr.displayName.setChangeByObject(displayName);
                    } else {
                        this.setError(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): Formula name \"").append(displayName).append("\" not exists in current report.\n").toString());
                    }
                }
                colAttr.displayName.set(displayName);
                colAttr.sort.set(canSort);
                colAttr.filter.set(canFilter);
                colAttr.drill.set(canDrill);
                colAttr.search.set(canSearch);
                Hashtable sortGroups = dnObj.getSortGroups();
                Vector groupsNames = rp.getGroupbys();
                int groupSize = groupsNames == null ? 0 : groupsNames.size();
                JetRptColGrpOptionList groupOptionList = null;
                JetRptColGrpOption groupOption = null;
                String groupName = null;
                Vector invalidGroups = new Vector();
                if (groupSize > 0) {
                    this.addDefaultGroupOptions(groupsNames, attrs);
                    if (!this.checkFirstSortGroup(sortGroups, groupsNames, invalidGroups) && sortGroups.size() > 0) {
                        String _msg = new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").toString();
                        for (int j = 0; j < invalidGroups.size(); ++j) {
                            _msg = new StringBuffer().append(_msg).append("The Group Name \"").append((String)invalidGroups.get(j)).append("\" is not exist in ").append(reportHandle).append('.').toString();
                        }
                        this.setWarning(_msg);
                    }
                    groupOptionList = new JetRptColGrpOptionList();
                    for (int j = 0; j < groupSize; ++j) {
                        groupOption = new JetRptColGrpOption();
                        groupName = (String) groupsNames.get(j);
                        groupOption.setGroupName(groupName);
                        boolean sortOn = true;
                        if (this.hasSortSetting(groupName, sortGroups)) {
                            sortOn = (Boolean) sortGroups.get(groupName.toUpperCase());
                        }
                        groupOption.setSortOn(sortOn);
                        groupOptionList.add(groupOption);
                    }
                } else if (sortGroups.size() > 0) {
                    this.setWarning(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): Can't get Group Name in ").append(reportHandle).append('.').toString());
                }
                // The group options are rebuilt from scratch on every update. Settings not given
                // return to sort-on.
                colAttr.setGroupOptions(groupOptionList);
                return;
            }
            this.setWarning(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append(")\"): ").append("The Display Name not exists which it's resource name is \"").append(resourceName).append("\" in report ").append(reportHandle).append(".\n").toString());
        } else {
            this.setError(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append(")\"): ").append("Illegal report ").append(reportHandle).append(".\n").toString());
        }
    }

    /**
     * Lists every section of the report that holds the handle, visible or not, in the report's
     * order.
     */
    public String[] getSections(String handle) {
        this.clearMsg();
        JetObject obj = this.getObj(handle);
        if (obj == null) {
            this.setError(new StringBuffer().append("getSections(\"").append(handle).append("\"): Illegal handle ").append(handle).append('.').toString());
            return new String[0];
        }
        JetRptReportPanel rp = (JetRptReportPanel) JetObject.getRoot(obj);
        Vector sections = rp.getSections();
        String[] result = new String[sections.size()];
        int i = sections.size();
        while (--i >= 0) {
            JetRptSection s = (JetRptSection) sections.elementAt(i);
            result[i] = s.getQualifyName();
        }
        return result;
    }

    public String[] getSections(String handle, boolean invisible) {
        this.clearMsg();
        JetObject obj = this.getObj(handle);
        if (obj == null) {
            this.setError(new StringBuffer().append("getSections(\"").append(handle).append("\", \"").append(invisible).append("\"): Illegal handle ").append(handle).append('.').toString());
            return new String[0];
        }
        int count = 0;
        JetRptReportPanel rp = (JetRptReportPanel) JetObject.getRoot(obj);
        Vector sections = rp.getSections();
        String[] result = new String[sections.size()];
        for (int i = 0; i < sections.size(); ++i) {
            JetRptSection s = (JetRptSection) sections.elementAt(i);
            // Sections whose invisible flag equals the argument are skipped, so true returns
            // visible sections only and false returns invisible ones only.
            if (s.invisible.get() == invisible) continue;
            result[count++] = s.getQualifyName();
        }
        // The array is trimmed to the number of matches.
        if (count < result.length) {
            String[] r2 = new String[count];
            System.arraycopy(result, 0, r2, 0, count);
            result = r2;
        }
        return result;
    }

    public String[] getSections(String handle, boolean invisible, int section_type) {
        this.clearMsg();
        JetObject obj = this.getObj(handle);
        if (obj == null) {
            this.setError(new StringBuffer().append("getSections(\"").append(handle).append("\", \"").append(invisible).append("\"): Illegal handle ").append(handle).append('.').toString());
            return new String[0];
        }
        int count = 0;
        JetRptReportPanel rp = (JetRptReportPanel) JetObject.getRoot(obj);
        Vector sections = rp.getSections();
        String[] result = new String[sections.size()];
        for (int i = 0; i < sections.size(); ++i) {
            JetRptSection s = (JetRptSection) sections.elementAt(i);
            if (s.invisible.get() == invisible) continue;
            int _classType = this.getClassType(s);
            // Adds a type filter to the visibility filter: getSections(h, true, 9) gives the
            // visible DETAIL sections, and (h, true, 5) the visible page headers.
            if (_classType != section_type) continue;
            result[count++] = s.getQualifyName();
        }
        if (count < result.length) {
            String[] r2 = new String[count];
            System.arraycopy(result, 0, r2, 0, count);
            result = r2;
        }
        return result;
    }

    public Vector getGroupNames(String reportHandle) {
        this.clearMsg();
        JetObject obj = this.getObj(reportHandle);
        if (obj != null && obj instanceof JetRptReportPanel) {
            JetRptReportPanel rp = (JetRptReportPanel) obj;
            // Returns the report's group-by fields, or null with an error for anything but a
            // report.
            return rp.getGroupbys();
        }
        this.setError(new StringBuffer().append("getGroupNames(\"").append(reportHandle).append("\"): Illegal report ").append(reportHandle).append('.').toString());
        return null;
    }

    public ChartLabelInfo getChartLabel(String chartHandle) {
        this.clearMsg();
        JetObject obj = this.getObj(chartHandle);
        // Returns null with an error unless the handle is a chart platform.
        if (obj == null || !(obj instanceof JetRptChartPlatform)) {
            this.setError(new StringBuffer().append("getChartLabel(").append(chartHandle).append("): void handle.").toString());
            return null;
        }
        Vector labels = ((JetRptChartPlatform) obj).getChildren();
        String nLabelName = null;
        String nLabelText = null;
        String wLabelName = null;
        String wLabelText = null;
        String sLabelName = null;
        String sLabelText = null;
        // Only labels located "HeadNote", "LeftNote" or "FootNote" (as ChartHandler places the
        // title, left and foot labels) are read, and the comparison is case-sensitive. If two
        // labels share a location, the later one wins. A location with no label leaves both of
        // its fields null.
        for (int i = 0; i < labels.size(); ++i) {
            Object _obj = labels.elementAt(i);
            if (!(_obj instanceof JetRptChartLabel)) continue;
            JetRptChartLabel label = (JetRptChartLabel) _obj;
            if ("HeadNote".equals(label.location.get())) {
                nLabelName = label.getInstName();
                nLabelText = label.text.get();
                continue;
            }
            if ("LeftNote".equals(label.location.get())) {
                wLabelName = label.getInstName();
                wLabelText = label.text.get();
                continue;
            }
            if (!"FootNote".equals(label.location.get())) continue;
            sLabelName = label.getInstName();
            sLabelText = label.text.get();
        }
        return new ChartLabelInfo(nLabelName, nLabelText, wLabelName, wLabelText, sLabelName, sLabelText);
    }

    /**
     * Groups the DB field objects of every section by the display name of their column. Within a
     * section the children are visited from last to first. getAllResourceNames reads the first
     * object of each list.
     */
    private Hashtable groupDbFieldsByColumnName(JetRptReportPanel rp) {
        Hashtable result = new Hashtable();
        Enumeration enu = rp.getSections().elements();
        while (enu.hasMoreElements()) {
            JetRptSection jrs = (JetRptSection) enu.nextElement();
            Vector children = jrs.getChildren();
            int size = children.size();
            while (--size >= 0) {
                Object obj = children.elementAt(size);
                if (!(obj instanceof JetRptDBField)) continue;
                JetRptDBField dbf = (JetRptDBField) obj;
                String resourcename = dbf.columnName.getDispName();
                Vector dbv = (Vector) result.get(resourcename);
                if (dbv == null) {
                    dbv = new Vector();
                    result.put(resourcename, dbv);
                }
                dbv.addElement(obj);
            }
        }
        return result;
    }

  /**
   * Inserts an object of a type code, with mapping name colName, into a container. It checks less
   * than the four-argument insert: DB fields, formulas and summaries are not checked against the
   * query.
   */
  public String insertCry(String section, int insObjType, String tocName,
      String colName) {
    clearMsg();
    JetObject inst = null;

    // Reports and pages cannot be inserted anywhere.
    if (insObjType == 0 || insObjType == 1) {
      setError("insert(\"" + section + "\"," + insObjType + ",\"" + tocName
          + "\"," + colName + "\"): The " + typeNames[insObjType]
          + " can not be inserted into " + section + ".");
      return null;
    }

    JetObject obj = (JetObject) handles.get(section);

    if (obj != null) {
      if (obj instanceof JetContainable) {

        /*
         * create the object to insert according to its type
         */
        switch (insObjType) {

        // insert group
        case 2: {
          // A new group goes under a page or a group, and its group-by is colName.
          if ((obj instanceof JetRptPagePanel)
              || (obj instanceof JetRptGroupPanel)) {
            inst = new JetRptGroupPanel();
            ((JetRptGroupPanel) inst).setEditable();
            ((JetRptGroupPanel) inst).groupBy.set(colName);
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\"): Cannot insert group into " + section
                + ", because of the " + section
                + " is not a page or group instance.");
            return null;
          }

          // move the detail and group panels into the new group
          Vector index = ((JetContainable) obj).getChildren();
          JetObject objChild;
          String childName = null;
          for (int i = 0; i < index.size(); i++) {
            objChild = (JetObject) index.elementAt(i);
            if ((objChild instanceof JetRptDetailPanel)
                || (objChild instanceof JetRptGroupPanel)) {
              childName = objChild.getQualifyName();
              // Children moved into the new group get new qualified names, so their old handles
              // are dropped here. createHandles at the end registers them again under the group.
              handles.remove(childName); // remove the old handle
              destroyHandles(((JetContainable) objChild), childName);
              ((JetContainable) obj).remove(objChild);
              ((JetContainable) inst).add(objChild);
            }
          }// end for
          JetObject gh, gf;
          gh = new JetRptGroupHeaderPanel();
          ((JetRptSection) gh).setEditable();
          ((JetRptSection) gh).width.set(pw);
          gh.setInstName("GroupHeader");
          ((JetContainable) inst).add(gh);
          gf = new JetRptGroupFooterPanel();
          ((JetRptSection) gf).setEditable();
          ((JetRptSection) gf).width.set(pw);
          gf.setInstName("GroupFooter");
          ((JetContainable) inst).add(gf);
          break;
        }

        // These types take no mapping name, so this overload refuses them with an error.
        case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
        case 16: case 17: case 18: case 19: case 20: case 21: case 22:
        case 23: case 24: case 25: case 26: case 27: case 28: case 29:
        case 30: case 31: case 32: case 33: case 34: case 35: case 36:
        case 37: case 38: case 39: case 40: case 41: case 42: case 43:
        case 44: case 45: case 46: case 47: case 48: case 49: case 50:
        case 61:
          setError("insert(\"" + section + "\"," + insObjType + ",\""
              + tocName + "\",\"" + colName + "\"): Insert "
              + typeNames[insObjType] + " unnecessary mapping name.");
          break;

        // insert field
        case 11:
        {
          if ((obj instanceof JetRptSection)
              || (obj instanceof JetRptTextObject)) {
            JetRptReportPanel rpr = (JetRptReportPanel) ((JetObject.getRoot(obj)));
            JetRptDataSource dataSource = rpr.getDataSource();
            // DB field inserts pick a media field when the universe marks the resource as one. A
            // resource name the universe does not know makes the lookup return null.
            if (dataSource.getUniverse().getResourceByName(
                dataSource.sourceName.get(), dataSource.uQueryName.get(),
                colName).isMediaField()) {
              inst = new JetRptMediaField();
              ((JetRptMediaField) inst).setEditable();
              ((JetRptDBField) (JetRptMediaField) inst).columnName.set(colName);
            } else {
              inst = new JetRptDBField();
              ((JetRptDBField) inst).setEditable();
              ((JetRptDBField) inst).columnName.set(colName);
              ((JetRptDBField) inst).format.set(getFormat(obj, colName));
            }
          }
        }
          break;
        case 12:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\""
                + section
                + "\","
                + insObjType
                + ",\""
                + tocName
                + "\",\""
                + colName
                + "\"): Cannot insert parameter into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          // Computed columns must be DB fields of the query, and are stored as DB field objects.
          if (containsName(getDBFields(section), colName)) {
            inst = new JetRptDBField();
            ((JetRptDBField) inst).setEditable();
            ((JetRptDBField) inst).columnName.set(colName);
            ((JetRptDBField) inst).format.set(getFormat(obj, colName));
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Illegal mapping name of parameter.");
          }
          break;

        case 13:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\""
                + section
                + "\","
                + insObjType
                + ",\""
                + tocName
                + "\",\""
                + colName
                + "\"): Cannot insert formula into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          JetRptDataSource dataSource;
          JetRptReportPanel rpr = (JetRptReportPanel) ((JetObject.getRoot(obj)));
          dataSource = rpr.getDataSource();
          if (dataSource.getUniverse().getResourceByName(
              dataSource.sourceName.get(), dataSource.uQueryName.get(), colName)
              .isMediaField()) {
            inst = new JetRptMediaField();
            ((JetRptMediaField) inst).setEditable();
            ((JetRptDBField) (JetRptMediaField) inst).columnName.set(colName);
          } else {
            inst = new JetRptDBField();
            ((JetRptDBField) inst).setEditable();
            ((JetRptDBField) inst).columnName.set(colName);
            ((JetRptDBField) inst).format.set(getFormat(obj, colName));
          }
          break;
        case 14:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\""
                + section
                + "\","
                + insObjType
                + ",\""
                + tocName
                + "\",\""
                + colName
                + "\"): Cannot insert summary into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          // Summaries cannot go into page headers or footers. No other placement check is made
          // here.
          if (obj instanceof JetRptPageHeaderPanel
              || obj instanceof JetRptPageFooterPanel) {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName + "\"): "
                + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + section
                + '.');
            return null;
          }

          inst = new JetRptDBField();
          ((JetRptDBField) inst).setEditable();
          ((JetRptDBField) inst).columnName.set(colName);
          ((JetRptDBField) inst).format.set(getFormat(obj, colName));
          break;
        case 15:
          if ((obj instanceof JetRptSection)
              || (obj instanceof JetRptTextObject)) {
            inst = new JetRptParameterField();
            ((JetRptParameterField) inst).setEditable();
            ((JetRptParameterField) inst).param.set(colName);
            ((JetRptField) (JetRptParameterField) inst).format
                .set(getFormat(obj, colName));
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert parameter into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          break;
        case 56:
          if (obj instanceof JetRptTable) {
            inst = new JetRptColumn();
            ((JetRptColumn) inst).setEditable();
          } else {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert column into " + section
                + ", because of the [" + section
                + "] is not a table instance.");
            return null;
          }
          break;
        case 57:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert database field into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          inst = new JetRptMediaField();
          ((JetRptMediaField) inst).setEditable();
          ((JetRptDBField) (JetRptMediaField) inst).columnName.set(colName);
          break;
        case 60:
          if (!(obj instanceof JetRptSection)
              && !(obj instanceof JetRptTextObject)) {
            setError("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName
                + "\"): Cannot insert barcode field into " + section
                + ", because of the " + section
                + " is not a section or text object.");
            return null;
          }
          inst = new JetRptBarcode();
          ((JetRptBarcode) inst).setEditable();
          // The barcode's column is set only when colName is a DB field of the query. Otherwise
          // the barcode is still added, unbound.
          if (containsName(getDBFields(section), colName)) {
            ((JetRptDBField) inst).columnName.set(colName);
          }
          break;
        default:
          setError("insert(\"" + section + "\"," + insObjType + ",\""
              + tocName + "\",\"" + colName + "\"): Illegal class type.");
          break;
        }

        if (inst != null) {
          // A duplicate name only gives a warning, and the object keeps its default name.
          if (hasChildNamed((JetContainable) obj, tocName)) {
            setWarning("insert(\"" + section + "\"," + insObjType + ",\""
                + tocName + "\",\"" + colName + "\"): The " + tocName
                + " has existed in " + section + '.');
            tocName = null;
          }
          if (tocName != null && tocName.length() > 0)
            inst.setInstName(tocName);
          // Sections take new objects at index 0, and other containers append them.
          if (obj instanceof JetRptSection) {
            ((JetRptSection) obj).add(inst, 0);
          } else {
            ((JetContainable) obj).add(inst);
          }
          String key = inst.getQualifyName();
          handles.put(key, inst);
          if (inst instanceof JetRptGroupPanel) {
            createHandles((JetContainable) inst, key);
          }
          if (inst instanceof JRObjectTemplate) {
            ((JRObjectTemplate) handles.get(key)).afterInit();
          }

          /*
           * A column inserted into a table gets a field for the column
           * in the first matching section of the column.
           */
          if ((obj instanceof JetRptTable) && (inst instanceof JetRptColumn)) {

            String entry = null;

            String[] sectionArr = getSections(key, true, 9);

            if (sectionArr.length > 0) {
              // The column's field is inserted through the checked four-argument insert as a DB
              // field (type 11).
              entry = insert(sectionArr[0], 11, null, colName);
              if (entry != null)
                ((JetRptColumn) inst).refers.set(getObj(entry));
              ((JetRptColumn) inst).refers.get(); // get exist ref
            }

            ((JetRptTable) obj).adjustSize();
          }
          return key;
        }
      } else {
        setError("insert(\"" + section + "\"," + insObjType + ",\"" + tocName
            + "\",\"" + colName + "\"): The " + section
            + " is not a container.");
      }
    } else {
      setError("insert(\"" + section + "\"," + insObjType + ",\"" + tocName
          + "\",\"" + colName + "\"): Illegal handle " + section + '.');
    }
    return null;
  }

  public CatalogAPI getCatalogAPI() {

    // Returns null with initError while the designer is not licensed.
    checkUser();

    if (licensed) {
      return catapi;
    } else {
      setError(initError);
      return null;
    }
  }

  /**
   * Gives every column attribute without group options a list with one sort-on option per group
   * name. Attributes that already have options keep them, and a null list of names does nothing.
   */
  private void addDefaultGroupOptions(Vector names, Vector columns) {
    JetRptColAttr column = null;
    JetRptColGrpOption grpOption = null;
    JetRptColGrpOptionList grpOptionList = null;

    if (names != null) {
      for (int i = 0; i < columns.size(); i++) {
        column = (JetRptColAttr) columns.elementAt(i);

        if (column.getGroupOptions() == null) {
          grpOptionList = new JetRptColGrpOptionList();
          for (int j = 0; j < names.size(); j++) {
            grpOption = new JetRptColGrpOption();
            grpOption.setGroupName((String) names.get(j));
            grpOption.setSortOn(true);
            grpOptionList.add(grpOption);
          }

          column.setGroupOptions(grpOptionList);
        }
      }
    }
  }

  /**
   * This method creates a new report handle in catalog.
   * 
   * @param reportHandle
   *          report handle
   * @param query
   *          query name
   * @return the key of the new report, or null if the report has existed in
   *         the catalog or cannot be created
   */
  public String create(String reportHandle, String query) {
    // An empty data source name is passed, so the queries are looked up for the source named "".
    return create(reportHandle, "", query);
  }

  /**
   * This method creates a new report handle in catalog.
   * 
   * @param reportHandle
   *          report handle
   * @param dataSourceName
   *          data source name
   * @param query
   *          query name
   * @return the key of the new report, or null if the report has existed in
   *         the catalog or cannot be created
   */
  public String create(String reportHandle, String dataSourceName, String query) {
    // Refuses a report that is open or whose file already exists. checkUser runs before clearMsg,
    // so its own messages are cleared.
    checkUser();
    if (licensed) {
      String key = getReportHandle(reportHandle);
      File file = new File(getReportFileName(key));
      clearMsg();
      if (handles.get(key) == null && !file.exists()) {
        String ret = create(file, key, dataSourceName, query);
        if (ret != null) {
          currentHandle = ret;
          return ret;
        }
      } else {
        setError("create(\"" + reportHandle + "\",\"" + query
            + "\"): Report " + reportHandle
            + " has existed in current catalog.");
      }
    } else
      setError(initError);
    return null;
  }

  String create(File reportFile, String key, String dataSourceName, String query) {
    // Passes the source's queriables as the known query names, together with the catalog universe.
    return create(reportFile, key, query, getQueries(dataSourceName), dataSourceName,
        catapi.universe);
  }

  String create(File reportFile, String key, String query, String[] ccs,
      String dataSourceName, JetUUniverse universe) {
    // The given universe becomes current before the default report is built.
    JetUUniverse.setUniverse(universe);
    JetRptReportPanel report = null;
    if (checkLicense()) {
      // The query must name a queriable, user data source, file query or procedure of the source,
      // compared ignoring case.
      if (isKnownQuery(query, ccs, dataSourceName)) {
        report = createDefaultReport();
        report.getDataSource().setEditable();
        ((JRObjectTemplate) report.getTOC()).setEditable();
        report.getDataSource().uQueryName.set(query);
        report.getDataSource().sourceName.set(dataSourceName);
        ((JetObject) report).setInstName(key);
        handles.put(key, report);
        // The new tree is registered before the page is initialised. pw then takes this page's
        // width.
        createHandles(report, key);
        JetRptPagePanel page = report.getPage();
        page.afterInit();
        pw = page.getPageWidth();
        currentHandle = key;
        // The report key is the first hash of the instance name, with the flag from
        // ReportEnv.ie().
        int[] nums = BuildDefaultUniverse(
            ((JetRptGroupPanel) report).getInstName(), ReportEnv.ie());
        report.setEditable();
        report.key.set(nums[0]);
        return key;
      } else {
        // An unknown query gives back the licence count taken by checkLicense.
        areEqualIgnoreCase();
        setError("create(\"" + key + "\",\"" + query
            + "\"): Illegal query name " + query + '.');
      }
    }
    return null;
  }

  /**
   * This method inserts an object of designed element into a container.
   * 
   * @param section
   *          container label
   * @param tocName
   *          object instance name
   * @param object
   *          object to insert
   * @return name of inserted object, or null if the container handle is illegal
   */
  protected String insert(String section, String tocName,
      JRObjectTemplate object) {
    // Adds a prepared object with no type check and no duplicate-name check. It returns null
    // without a message for an unknown container.
    JetObject obj = (JetObject) handles.get(section);

    if (obj != null) {
      // set member attribute
      if (tocName != null && tocName.length() > 0)
        ((JetObject) object).setInstName(tocName);

      if (obj instanceof JetRptSection) {
        ((JetRptSection) obj).add(object, 0);
      } else {
        ((JetContainable) obj).add(object);
      }

      String key = ((JetObject) object).getQualifyName();
      handles.put(key, object);
      if (object instanceof JetContainable) {
        createHandles((JetContainable) object, key);
      }

      return key;
    }
    return null;
  }


    /**
     * Inserts a new object of type i_ that needs no mapping name. Types needing one (fields,
     * formulas, summaries, parameters) and chart or crosstab parts are refused. Returns the new
     * qualified name.
     */
    public String insert(String sAtQualifyName_,int i_,String sNewName_)
        {
        clearMsg();
        if(i_==0||i_==1)
            {
            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): The "+typeNames[i_]+" can not insert any parent.");
            return null;
            }
        JetObject nodeAt = (JetObject)handles.get(sAtQualifyName_);
        if (nodeAt!=null)
            {
            Object o = null;
            if(nodeAt instanceof JetContainable)
                {
                switch(i_)
                    {
                    case 2:
						// Unlike the mapping-name overload, this creates a bare group: no children
						// move, and no header or footer is added.
						if(!(nodeAt instanceof JetRptPagePanel)&&!(nodeAt instanceof JetRptGroupPanel))
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert group into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a page or group instance.");
                        else
                           {
						   o= new JetRptGroupPanel();
						   ((JetRptGroupPanel)o).setEditable();
                           }   
                        break;
                    case 3:
						if(nodeAt instanceof JetRptReportPanel)
							{
							// isInQueryFloat(nodeAt) picks the Comp panel variant. Only the non-Comp
							// variants get their width set to pw, here and in the header, footer
							// and detail cases below.
							if(isInQueryFloat(nodeAt))
								{
								o = new JetRptCompHeaderPanel();
								((JetRptCompHeaderPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptReportHeaderPanel();
								((JetRptReportHeaderPanel)o).setEditable();
								((JetRptReportHeaderPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert report header into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 4:
						if(nodeAt instanceof JetRptReportPanel)
							{
							if(isInQueryFloat(nodeAt))
								{
								o = new JetRptCompFooterPanel();
								((JetRptCompFooterPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptReportFooterPanel();
								((JetRptReportFooterPanel)o).setEditable();
								((JetRptReportFooterPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert report footer into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 5:
						if(nodeAt instanceof JetRptPagePanel)
                            {
                            o = new JetRptPageHeaderPanel();
							((JetRptPageHeaderPanel)o).setEditable();
							((JetRptPageHeaderPanel)o).width.set(pw);								
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert page header into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a page instance.");
                        break;
                    case 6:
						if(nodeAt instanceof JetRptPagePanel)
                            {
                            o = new JetRptPageFooterPanel();
							((JetRptPageFooterPanel)o).setEditable();
							((JetRptPageFooterPanel)o).width.set(pw);								
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert page footer into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a page instance.");
                        break;
                    case 7:
						if(nodeAt instanceof JetRptGroupPanel)
							{
							if(isInQueryFloat(nodeAt))
								{
								o = new JetRptCompGroupHeaderPanel();
								((JetRptCompGroupHeaderPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptGroupHeaderPanel();
								((JetRptGroupHeaderPanel)o).setEditable();
								((JetRptGroupHeaderPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert group header into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a group instance.");
                        break;
                    case 8:
						if(nodeAt instanceof JetRptGroupPanel)
							{
							if(isInQueryFloat(nodeAt))
								{
								o = new JetRptCompGroupFooterPanel();
								((JetRptCompGroupFooterPanel)o).setEditable();
								}   
							else
								{
								o = new JetRptGroupFooterPanel();
								((JetRptGroupFooterPanel)o).setEditable();
								((JetRptGroupFooterPanel)o).width.set(pw);								
								}   
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert group footer into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a group instance.");
                        break;
                    case 9:
						if(nodeAt instanceof JetRptPagePanel)
                            {
                            // A page gets a detail only while it holds no groups, and a group only
                            // while it is innermost, so details always sit in the innermost break
                            // container.
                            if(hasNoGroupPanels((JetRptBreakContainer)nodeAt))
								{
								if(isInQueryFloat(nodeAt))
									{
									o = new JetRptCompDetailPanel();
									((JetRptCompDetailPanel)o).setEditable();
									}   
								else
									{
									o = new JetRptDetailPanel();
									((JetRptDetailPanel)o).setEditable();
									((JetRptDetailPanel)o).width.set(pw);								
									}   
								}
							else
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert detail into "+sAtQualifyName_+", because of in the page ["+sAtQualifyName_+"] has group.");
                            }
                        else if(nodeAt instanceof JetRptGroupPanel)
                            {
                            // Under a group the plain JetRptDetailPanel is used without a
                            // isInQueryFloat check, and its width is set to pw.
                            if(hasNoGroupPanels((JetRptBreakContainer)nodeAt))
                                {
                                o = new JetRptDetailPanel();
                                ((JetRptDetailPanel)o).setEditable();
                                ((JetRptDetailPanel)o).width.set(pw);								
								}   
                            else
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert detail into "+sAtQualifyName_+", because of the group ["+sAtQualifyName_+"] is not most inner.");
                            }
                        break;
                    case 10:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            o = new JetRptTextField();
                            ((JetRptTextField)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert label into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;
                    case 16:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            o = new JetRptPicture();
                            ((JetRptPicture)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert image into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;
					case 17:
					case 18:
                    case 19:
					case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26: 
                    case 27:
                    case 28:     
                    case 29:
                    case 30:
                    case 61:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            o = new JetRptSystemField();
                            ((JetRptSystemField)o).setEditable();
							// The field type is the code minus 16: PRINTDATE (18) stores 2,
							// PAGENUMBER (28) stores 12, and PAGENOFM (61) stores 16. The default
							// format comes from getSystemFieldFormat for the same code.
							if(i_==61)
								((JetRptSystemField)o).fieldType.set(new Integer(16));
							
							else
								((JetRptSystemField)o).fieldType.set(new Integer(i_-17+1));
							
							((JetString)((JetRptField)o).format).set(getSystemFieldFormat(i_));	
							}
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert special field into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;
                    case 31:
                        if (nodeAt instanceof JetRptSection)
                            {
                            o = new JetRptTextObject();
                            ((JetRptTextObject) o).setEditable();
                            }
                        else
                            setError("insert(\"" + sAtQualifyName_ + "\"," + i_ + ",\"" + sNewName_ + "\"): Cannot insert text object into " + sAtQualifyName_ +", because of the [" + sAtQualifyName_ + "] is not a section instance.");
                        break;
                    case 54:
                        if (nodeAt instanceof JetRptSection)
                            {
                            o = new JetRptQueryFloat();
                            ((JetRptQueryFloat) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert data object into "+sAtQualifyName_+", because the ["+sAtQualifyName_+"] is not a report section instance.");
                        break;
                    case 42:
                        if (nodeAt instanceof JetRptSection)
                            {
                            o = new JetRptSubReport();
                            ((JetRptSubReport) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-report into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section instance.");
                        break;
                    case 43:
						if (nodeAt instanceof JetRptSubReport)
                            {
                            o = new JetRptSubLink();
                            ((JetRptSubLink) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-link into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a sub-report instance.");
                        break;
                    case 44:
						if (nodeAt instanceof JetRptSubReport)
                            {
                            o = new JetRptParamLink();
                            ((JetRptParamLink) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-parameter-link into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a sub-report instance.");
                        break;
                    case 45:
						if (nodeAt instanceof JetRptSubReport)
                            {
                            o = new JetRptSubReturnValue();
                            ((JetRptSubReturnValue) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert sub-return-value into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a sub-report instance.");
                        break;
                    case 46:
						if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptLine();
                            ((JetRptLine) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert line into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 47:
                        if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptGTBox();
                            ((JetRptGTBox) o).setEditable();
                            }
                        else
                            setError("insert(\"" + sAtQualifyName_ + "\"," + i_ + ",\"" + sNewName_ + "\"): Cannot insert box into " + sAtQualifyName_ +", because of the [" + sAtQualifyName_ + "] is not a report instance.");
					    break;
                    case 48:
						if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptRoundBoxShape();
                            ((JetRptRoundBoxShape) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert round box into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 49:
						if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptOvalShape();
                            ((JetRptOvalShape) o).setEditable();
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert oval into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report instance.");
                        break;
                    case 50:
                        if (nodeAt instanceof JetRptReportPanel)
                            {
                            o = new JetRptArcShape();
                            ((JetRptArcShape) o).setEditable();
                            }
                        else
                            setError("insert(\"" + sAtQualifyName_ + "\"," + i_ + ",\"" + sNewName_ + "\"): Cannot insert arc into " + sAtQualifyName_ +", because of the [" + sAtQualifyName_ + "] is not a report instance.");
                        break;
					case 52:
						if (nodeAt instanceof JetRptSection)
                            {
                            try
                                {
                                // The UDO list is registered from udo.ini in Env.libPath on each
                                // insert. The template class is then loaded through
                                // DynamicClassManager, and any failure becomes an error.
                                UDOManager.RegisterUDO(Env.libPath+"udo.ini");
                                o = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JHyperLink").getTemplate()).newInstance();
                                ((JRObjectTemplate)o).setEditable();
								((JRObjectTemplate)o).setUDOName("JHyperLink");
                                }
                            catch(Exception e)
                                {
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JHyperlink into "+sAtQualifyName_+":\n"+e);
                                }
                            }
						else
                           setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JHyperlink into "+sAtQualifyName_+", because the ["+sAtQualifyName_+"] is not a report section instance.");
						break;	
					case 53:
						if (nodeAt instanceof JetRptSection)
                            {
                            try
                                {
                                UDOManager.RegisterUDO(Env.libPath+"udo.ini");
                                o = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JBrowser").getTemplate()).newInstance();
                                ((JRObjectTemplate)o).setEditable();
								((JRObjectTemplate)o).setUDOName("JBrowser");
                                }
                            catch(Exception e)
                                {
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JBrowser into "+sAtQualifyName_+":\n"+e);
                                }
                            }
						else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert JBrowser into "+sAtQualifyName_+", because the ["+sAtQualifyName_+"] is not a report section instance.");
						break;	
					case 55:
                        // Tables go into reports or data objects, with at most one per container,
                        // counted through getHandles with type 55.
                        if(nodeAt instanceof JetRptReportPanel||nodeAt instanceof JetRptQueryFloat)
                            {
                            // only one table is allowed per container
                            if(getHandles(nodeAt.getQualifyName(),55).length>0)
                                {
                                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert table into "+sAtQualifyName_+", because of a table existed yet.");
                                break;
                                }

                            o = new JetRptTable();
                            ((JetRptTable)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert table into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a report or data object instance.");
                        break;
					case 56:
                        if(nodeAt instanceof JetRptTable)
                            {
                            o = new JetRptColumn();
                            ((JetRptColumn)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert column into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a table object instance.");
                        break;
					case 11:
					case 13:
					case 14:
					case 15:
                        setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Insert "+typeNames[i_]+" need parameter mapping name.");
                        break;
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                        setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot use this method to insert "+typeNames[i_]+'.');
						break;

                    case 60:
                        if(nodeAt instanceof JetRptSection||nodeAt instanceof JetRptTextObject)
                            {
                            o = new JetRptBarcode();
                            ((JetRptBarcode)o).setEditable();
                            }
                        else
                            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Cannot insert barcode into "+sAtQualifyName_+", because of the ["+sAtQualifyName_+"] is not a section or text object.");
                        break;

                    default:
                        setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Illegal class type.");
                    }
                // The new object is not passed to afterInit or createHandles here, unlike in the
                // mapping-name overload.
                if(o!=null)
                    {
					if(hasChildNamed((JetContainable)nodeAt,sNewName_))
                        {
                        setWarning("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): The "+sNewName_+" has existed in ["+sAtQualifyName_+"].");
                        sNewName_ = null;
                        }
                    if(sNewName_!=null&&sNewName_.length()>0)
                        ((JetObject)o).setInstName(sNewName_);

					if (nodeAt instanceof JetRptSection)
                        ((JetRptSection)nodeAt).add((JetObject)o, 0);
                    else
                        ((JetContainable)nodeAt).add((JetObject)o);

                    String sQName = ((JetObject)o).getQualifyName();
                    handles.put(sQName, o);

                    /*Attach the new table to its top and bottom sections*/
                    if (o instanceof JetRptTable)
                        {
                        // A new table is attached to the first visible page header and page footer
                        // of its report. Without such sections the [0] index throws.
                        String topSection    = getSections(sQName, true, 5)[0];
                        String bottomSection = getSections(sQName, true, 6)[0];
                        setReference(sQName, "TopAttach", topSection);
                        setReference(sQName, "BottomAttach", bottomSection);
                        }

                    return sQName;
                    }
                }
            else
                setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): The "+sAtQualifyName_+" is not a container.");
            }
        else
            setError("insert(\""+sAtQualifyName_+"\","+i_+",\""+sNewName_+"\"): Illegal handle "+sAtQualifyName_+'.');

        return null;
        }


    /**
     * Inserts a user-defined object by UDO name into a section and returns its qualified name.
     * Containers other than sections are refused with an error.
     */
    public String insert(String ReportElement, String UDOObjectName, String UDOName) {

        clearMsg();
        JetObject selObj = (JetObject) handles.get(ReportElement);
        if (selObj == null) {
            setError("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): Illegal handle " + ReportElement + '.');
            return null;
        }

        JetObject obj = null;
        if (selObj instanceof JetRptSection) {

            try {
                UDOManager.RegisterUDO(Env.libPath + "udo.ini");
                obj = (JRObjectTemplate) DynamicClassManager.getInstance().getClass(UDOManager.getUDO(UDOName).getTemplate()).newInstance();
                ((JRObjectTemplate) obj).setUDOName(UDOName);
                ((JRObjectTemplate) obj).setEditable();
            } catch (Exception e1) {
                setError("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + ReportElement + ":\n" + e1);
            }
        } else {
            setError("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + ReportElement + ", because the [" + ReportElement + "] is not a report section instance.");
        }

        if (obj != null) {

            if (hasChildNamed((JetContainable) selObj, UDOObjectName)) {
                setWarning("insert(\"" + ReportElement + "\"," + UDOObjectName + ",\"" + UDOName + "\"): The " + UDOObjectName + " has existed in [" + ReportElement + "].");
                UDOObjectName = null;
            }

            if (UDOObjectName != null && UDOObjectName.length() > 0) {
                obj.setInstName(UDOObjectName);
            }
            ((JetRptSection) selObj).add(obj, 0);
            String qname = obj.getQualifyName();
            handles.put(qname, obj);
            return qname;
        }
        return null;
    }

    /**
     * Inserts an object of type typeID with a mapping name, checking the name against the report's
     * query. A new group takes over the container's details and nested groups and gets a header
     * and footer.
     */
    public String insert(String ReportElement, int typeID, String UDOObjectName, String mappingName) {

        clearMsg();
        // types 0 and 1 cannot be inserted through this method
        if (typeID == 0 || typeID == 1) {
            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\"," + mappingName + "\"): The " + typeNames[typeID] + " can not be inserted into " + ReportElement + ".");
            return null;
        }

        JetObject selObj = (JetObject) handles.get(ReportElement);
        if (selObj == null) {
            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal handle " + ReportElement + '.');
            return null;
        }

        if (!(selObj instanceof JetContainable)) {
            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): The " + ReportElement + " is not a container.");
            return null;
        }

        JetObject obj = null;

        switch (typeID) {
            case 2:

                if ((selObj instanceof JetRptPagePanel) || (selObj instanceof JetRptGroupPanel)) {
                    obj = new JetRptGroupPanel();
                    ((JetRptGroupPanel) obj).setEditable();
                    ((JetRptGroupPanel) obj).groupBy.set(mappingName);

                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\"): Cannot insert group into " + ReportElement + ", because of the " + ReportElement + " is not a page or group instance.");
                    break;
                }
                // move the detail and group panels into the new group
                Vector child = ((JetContainable) selObj).getChildren();
                for (int i = 0; i < child.size(); i++) {
                    JetObject object = (JetObject) child.elementAt(i);
                    if (((object instanceof JetRptDetailPanel) || (object instanceof JetRptGroupPanel))) {
                        String name = object.getQualifyName();
                        handles.remove(name);
                        destroyHandles((JetContainable) object, name);
                        ((JetContainable) selObj).remove(object);
                        ((JetContainable) obj).add(object);
                    }
                }
                JetObject group = new JetRptGroupHeaderPanel();
                ((JetRptSection) group).setEditable();
                ((JetRptSection) group).width.set(pw);
                group.setInstName("GroupHeader");
                ((JetContainable) obj).add(group);

                group = new JetRptGroupFooterPanel();
                ((JetRptSection) group).setEditable();
                ((JetRptSection) group).width.set(pw);
                group.setInstName("GroupFooter");
                ((JetContainable) obj).add(group);

                break;
            case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
            case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23:
            case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31:
            case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39:
            case 40: case 41: case 42: case 43: case 44: case 45: case 46: case 47:
            case 48: case 49: case 50: case 61:
                setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Insert " + typeNames[typeID] + " unnecessary mapping name.");
                break;

            case 11:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    // A DB field accepts a column or formula name. Whether it becomes a media
                    // field depends on the universe resource with that name.
                    if (containsName(getDBFields(ReportElement), mappingName) || containsName(getFormulae(ReportElement), mappingName)) {
                        JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(selObj)).getDataSource();
                        if (ds.getUniverse().getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), mappingName).isMediaField()) {
                            obj = new JetRptMediaField();
                            ((JetRptMediaField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                        } else {
                            obj = new JetRptDBField();
                            ((JetRptDBField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                            ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                        }
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert database field into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 57:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    // A media field accepts a column or formula name, with no media check.
                    if (containsName(getDBFields(ReportElement), mappingName) || containsName(getFormulae(ReportElement), mappingName)) {
                        obj = new JetRptMediaField();
                        ((JetRptMediaField) obj).setEditable();
                        ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Mapping name " + mappingName + " of MediaField cannot be used in current query.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert database field into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 13:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getFormulae(ReportElement), mappingName)) {
                        JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(selObj)).getDataSource();
                        if (ds.getUniverse().getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), mappingName).isMediaField()) {
                            obj = new JetRptMediaField();
                            ((JetRptMediaField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                        } else {
                            obj = new JetRptDBField();
                            ((JetRptDBField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                            ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                        }
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Mapping name " + mappingName + " of formula cannot be used in current query.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert formula into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 14:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    // Summaries are refused in page headers and footers. Outside a detail, the
                    // summary must also be grouped by the section's group: a header of group
                    // REGION accepts only summaries grouped by REGION, and a report header only
                    // those grouped by "REPORT".
                    if (containsName(getSummaries(ReportElement), mappingName)) {
                        if ((selObj instanceof JetRptPageHeaderPanel)
                                || (selObj instanceof JetRptPageFooterPanel)
                                || (!(selObj instanceof JetRptDetailPanel)
                                        && !isGroupedBySection(selObj, mappingName))) {
                            setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): " + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + ReportElement + '.');
                        } else {
                            obj = new JetRptDBField();
                            ((JetRptDBField) obj).setEditable();
                            ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                            ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                        }
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Mapping name " + mappingName + " of summary cannot be used in current query.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert summary into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 12:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    if (containsName(getDBFields(ReportElement), mappingName)) {
                        obj = new JetRptDBField();
                        ((JetRptDBField) obj).setEditable();
                        ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                        ((JetString) ((JetRptDBField) obj).format).set(getFormat(selObj, mappingName));
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal mapping name of parameter.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert parameter into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            case 15:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    // Parameter names come from getParameter, which reads the current report's
                    // source rather than the target report's.
                    if (containsName(getParameter(), mappingName)) {
                        obj = new JetRptParameterField();
                        ((JetRptParameterField) obj).setEditable();
                        ((JetString) ((JetRptParameterField) obj).param).set(mappingName);
                        ((JetString) ((JetRptField) obj).format).set(getFormat(selObj, mappingName));
                    } else {
                        setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal mapping name of parameter.");
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert parameter into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;

            case 56:
                if (selObj instanceof JetRptTable) {
                    obj = new JetRptColumn();
                    obj.setEditable();
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert column into " + ReportElement + ", because of the [" + ReportElement + "] is not a table instance.");
                }
                break;
            case 60:
                if ((selObj instanceof JetRptSection) || (selObj instanceof JetRptTextObject)) {
                    obj = new JetRptBarcode();
                    ((JetRptBarcode) obj).setEditable();
                    if (containsName(getDBFields(ReportElement), mappingName)) {
                        ((JetString) ((JetRptDBField) obj).columnName).set(mappingName);
                    }
                } else {
                    setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Cannot insert barcode field into " + ReportElement + ", because of the " + ReportElement + " is not a section or text object.");
                }
                break;
            default:
                setError("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): Illegal class type.");
        }

        if (obj != null) {

            if (hasChildNamed((JetContainable) selObj, UDOObjectName)) {
                setWarning("insert(\"" + ReportElement + "\"," + typeID + ",\"" + UDOObjectName + "\",\"" + mappingName + "\"): The " + UDOObjectName + " has existed in " + ReportElement + '.');
                UDOObjectName = null;
            }

            if (UDOObjectName != null && UDOObjectName.length() > 0) {
                obj.setInstName(UDOObjectName);
            }
            if (selObj instanceof JetRptSection) {
                ((JetRptSection) selObj).add(obj, 0);
            } else {
                ((JetContainable) selObj).add(obj);
            }
            String qname = obj.getQualifyName();
            handles.put(qname, obj);
            if (obj instanceof JetRptGroupPanel) {
                createHandles((JetContainable) obj, qname);
            }

            if (obj instanceof JRObjectTemplate) {
                ((JRObjectTemplate) handles.get(qname)).afterInit();
            }


            // A new column gets a DB field with the same mapping name in the first visible detail
            // section. The field becomes the column's reference, and the table is then resized.
            if ((selObj instanceof JetRptTable) && (obj instanceof JetRptColumn)) {
                // bind the new column to a field of the same mapping name in its first section
                String[] sections = getSections(qname, true, 9);
                if (sections.length > 0) {

                    String res = insert(sections[0], 11, null, mappingName);
                    if (res != null) {
                        ((JetRptColumn) obj).refers.set(getObj(res));
                    }
                    ((JetRptColumn) obj).refers.get();
                }
                ((JetRptTable) selObj).adjustSize();
            }
            return qname;
        }
        return null;
    }

    /**
     * Creates a crosstab in a report or group header or footer, from row, column and aggregate
     * fields. At least one aggregate is required. The new crosstab's DB fields get default
     * formats.
     */
    public String insert(String ReportElement, String UDOObjectName, CTRowColFieldInfo[] RowFields, CTRowColFieldInfo[] ColFields, CTAggFieldInfo[] AggFields) {
        JetObject obj;

        clearMsg();
        if (AggFields == null || AggFields.length == 0) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): In a crosstab at least there is a aggregate field.");
            return null;
        }

        JetObject selObj = (JetObject) handles.get(ReportElement);

        if (selObj == null) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): Illegal handle " + ReportElement + '.');
            return null;
        }

        if (!(selObj instanceof JetContainable)) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): The " + ReportElement + " is not a container.");
            return null;
        }

        if (!((selObj instanceof JetRptReportHeaderPanel) || (selObj instanceof JetRptReportFooterPanel) || (selObj instanceof JetRptGroupHeaderPanel) || (selObj instanceof JetRptGroupFooterPanel))) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): The crosstab can not be put in the " + selObj.getInstName() + ". Because of it only is put in the header/footer of page or group.");
            return null;
        }

        String[] fields = getDBFields(ReportElement);
        String[] formulas = getFormulae(ReportElement);
        // Each of the three lists must be all DB fields or all formulas, since allFieldsIn tests
        // them separately. Row fields {A, F1}, where A is a column and F1 a formula, fail.
        if (!((allFieldsIn(fields, RowFields) || allFieldsIn(formulas, RowFields)) && (allFieldsIn(fields, ColFields) || allFieldsIn(formulas, ColFields)) && (allFieldsIn(fields, AggFields) || allFieldsIn(formulas, AggFields)))) {
            setError("insert(\"" + ReportElement + "\",\"" + UDOObjectName + "\"," + formatAggFields("CTRowColFieldInfo", RowFields) + ',' + formatAggFields("CTRowColFieldInfo", ColFields) + ',' + formatAggFields("CTAggFieldInfo", AggFields) + "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
            return null;
        }

        if (crosstabHandler == null) {
            crosstabHandler = new CrosstabHandler();
        }

        obj = (JetRptCTCrossTab) crosstabHandler.create(((JetRptReportPanel) JetObject.getRoot(selObj)).getDataSource(), RowFields, ColFields, AggFields);

        // The name is applied without the duplicate check that other inserts make.
        if (UDOObjectName != null && UDOObjectName.length() > 0) {
            obj.setInstName(UDOObjectName);
        }

        ((JetContainable) selObj).add(obj);
        Vector children = ((JetRptDataContainer) obj).getChildren();

        for (int i = 0; i < children.size(); i++) {
            JetObject Object = (JetObject) children.elementAt(i);
            if (Object instanceof JetRptCTDBField) {
                // Aggregate fields get the fixed format "#,###.00". Other crosstab DB fields take
                // the first format their column offers, if any.
                if (Object instanceof JetRptCTAggField) {
                    ((JetString) ((JetRptField) Object).format).set("#,###.00");
                } else if (getColumnFormats(Object, catapi.universe).length > 0) {
                    ((JetString) ((JetRptField) Object).format).set(getColumnFormats(Object, catapi.universe)[0]);
                }
            }
        }


        String qname = obj.getQualifyName();
        handles.put(qname, obj);
        createHandles((JetRptCTCrossTab) obj, qname);
        ((JetRptCTCrossTab) obj).setEditable();
        return qname;
    }


    /**
     * Same placement and field checks as the five-argument crosstab insert, plus the layout
     * options. Its fields keep the formats that CrosstabHandler gives them.
     */
    public String insert(final String handle, final String name, final boolean avoidOrphanHeader, final boolean columnTotalOnLeft,
            final boolean rowTotalOnTop, final boolean repeatRowHeader, final boolean verticalLayout, final int boundaryValue,
            final CTRowColFieldInfo[] rowInfo, final CTRowColFieldInfo[] colInfo, final CTAggFieldInfo[] aggInfo) {
        clearMsg();
        if (aggInfo == null || aggInfo.length == 0) {
            this.setError(
                    new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatAggFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatAggFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): In a crosstab at least there is a aggregate field.").toString());
            return null;
        }
        final JetObject obj = (JetObject) this.handles.get(handle);
        if (obj != null) {
            if (obj instanceof JetContainable) {
                if ((obj instanceof JetRptReportHeaderPanel) || (obj instanceof JetRptReportFooterPanel) || (obj instanceof JetRptGroupHeaderPanel) || (obj instanceof JetRptGroupFooterPanel)) {
                    final String[] fieldNames = getDBFields(handle);//查询中的数据库字段
                    final String[] exprNames = getFormulae(handle);//查询中的表达式
                    if ((this.allFieldsIn(fieldNames, rowInfo) || this.allFieldsIn(exprNames, rowInfo)) && (this.allFieldsIn(fieldNames, colInfo) || this.allFieldsIn(exprNames, colInfo)) && (this.allFieldsIn(fieldNames, aggInfo) || this.allFieldsIn(exprNames, aggInfo))) {
                        if (this.crosstabHandler == null) {
                            this.crosstabHandler = new CrosstabHandler();
                        }
                        final JetRptReportPanel reportPanel = (JetRptReportPanel) JetObject.getRoot(obj);
                        final JetRptCTCrossTab ctCrossTab = this.crosstabHandler.create(reportPanel.getDataSource(), rowInfo, colInfo, aggInfo);
                        ctCrossTab.setEditable();
                        ctCrossTab.boundaryValue.set(boundaryValue);
                        ctCrossTab.rowTotalOnTop.set(rowTotalOnTop);
                        ctCrossTab.columnTotalOnLeft.set(columnTotalOnLeft);
                        ctCrossTab.repeatRowHeader.set(repeatRowHeader);
                        ctCrossTab.verticalLayout.set(verticalLayout);
                        ctCrossTab.avoidOrphanHeader.set(avoidOrphanHeader);
                        if (name != null && name.length() > 0) {
                            //这里是交叉表的名字
                            ((JetObject) ctCrossTab).setInstName(name);
                        }
                        ((JetContainable) obj).add(ctCrossTab);
                        final String alias = ((JetObject) ctCrossTab).getQualifyName();
                        this.handles.put(alias, ctCrossTab);
                        this.createHandles(ctCrossTab, alias);
                        ctCrossTab.setEditable();
                        return alias;
                    }
                    this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatAggFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatAggFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.").toString());
                } else {
                    this.setError(
                            new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatAggFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatAggFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): The crosstab can not be put in the ").append(
                            obj.getInstName()).append(". Because of it only is put in the header/footer of page or group.").toString());
                }
            } else {
                this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatAggFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatAggFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): The ").append(handle).append(" is not a container.").toString());
            }
        } else {
            this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatAggFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatAggFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): Illegal handle ").append(handle).append('.').toString());
        }
        return null;
    }

    /**
     * Adds one row field, one column field and one aggregate to an existing crosstab. None of the
     * three may be null, because their displayName is read directly.
     */
    public String insert(final String handle, final CTRowColFieldInfo rowColField, final CTRowColFieldInfo rowColField0, final CTAggFieldInfo aggField) {
        clearMsg();
        final JetObject obj = (JetObject) this.handles.get(handle);
        if (obj != null) {
            if (obj instanceof JetRptCTCrossTab) {
                final String[] fieldNames = getDBFields(handle);
                final String[] exprNames = getFormulae(handle);

                // Each of the three names may be a column or a formula on its own. None of the
                // three arguments may be null.
                if ((this.containsName(fieldNames, rowColField.displayName) || this.containsName(exprNames, rowColField.displayName)) && (this.containsName(fieldNames, rowColField0.displayName) || this.containsName(exprNames, rowColField0.displayName)) && (this.containsName(fieldNames, aggField.displayName) || this.containsName(exprNames, aggField.displayName))) {
                    if (this.crosstabHandler == null) {
                        this.crosstabHandler = new CrosstabHandler();
                    }
                    final JetRptCTCrossTab ctCrossTab = (JetRptCTCrossTab) obj;
                    this.crosstabHandler.insert(ctCrossTab, rowColField, rowColField0, aggField);
                    final String alias = ((JetObject) ctCrossTab).getQualifyName();
                    // Handles are registered again over the whole crosstab, so the newly added
                    // parts become reachable.
                    this.createHandles(ctCrossTab, alias);
                    ctCrossTab.setEditable();
                    return alias;
                }
                this.setError(
                        new StringBuffer("insert(\"").append(handle).append("\",").append(rowColField).append(',').append(rowColField0).append(',').append(aggField).append("): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.").toString());
            } else {
                this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append(rowColField).append(',').append(rowColField0).append(',').append(aggField).append("): The ").append(handle).append(" is not a crosstab.").toString());
            }
        } else {
            this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append(rowColField).append(',').append(rowColField0).append(',').append(aggField).append("): Illegal handle ").append(handle).append('.').toString());
        }
        return null;
    }

    /**
     * 在指定句柄的容器中插入Chart, 如果该容器不是图表的容器或不可插入图表, 将返回空.
     * @param handle 指定插入图表的句柄.
     * @param chartName ==@param instName==.
     * @param cordName 坐标纸名字.
     * @param type 图表类型.
     * @param groupField 分组类字段定义.
     * @param orderField 排列类字段定义.
     * @param aggField 统计类字段定义.
     * @param legend 图例定义.
     * @param label 标签定义.
     * @return 新创建图表的句柄.
     */
    public String insert(final String handle, final String chartName, final String cordName, final int type, final String groupField, final String orderField, final String aggField, final ChartLegendInfo legend, final ChartLabelInfo label) {
        // Wraps the single aggregate in an array, and always turns category grouping on.
        return this.insert(handle, chartName, cordName, type, true, groupField, orderField, new String[]{aggField}, legend, label);
    }

    /**
     * 在指定句柄的容器中插入Chart, 如果该容器不是图表的容器或不可插入图表, 将返回空.
     * @param handle 指定插入图表的句柄.
     * @param chartName ==@param instName==.
     * @param type 图表类型.
     * @param groupField 分组类字段定义.
     * @param orderField 排列类字段定义.
     * @param multiAggFields 多字段定义.
     * @return 新创建图表的句柄.
     */
    public String insert(final String handle, final String chartName, final int type, final boolean nonum, final String groupField, final String orderField, final String[] multiAggFields) {
        // Uses the default coordinate paper "Coordinatepaper1", a legend named "Legend1" built
        // with false, and an empty label info.
        return this.insert(handle, chartName, "Coordinatepaper1", type, nonum, groupField, orderField, multiAggFields, new ChartLegendInfo("Legend1", false), new ChartLabelInfo());
    }

    /**
     * 在指定句柄的图表中插入<tt>CryChartLabel</tt>, 只处理<tt>CryChartLabelInfo</tt>, 否则返回空.
     * @param handle 图表的句柄.
     * @param labelInfo 图表标签对象.
     * @return 新对象的创建的句柄.
     */
    public String insert(final String handle, final ChartLabelInfo labelInfo) {
        // Only CryChartLabelInfo is handled. The handle of the first created label is returned.
        if (labelInfo instanceof CryChartLabelInfo) {
            final String[] handles = this.insertCryLabel(handle, (CryChartLabelInfo) labelInfo);
            if (handles != null && handles.length > 0) {
                return handles[0];
            }
        }
        return null;
    }

    public String insert(final String handle, final ChartLegendInfo legend, final String axis) {
        final JetObject obj = (JetObject) this.handles.get(handle);
        // Adds a legend for the given axis to a chart platform and registers it with its
        // descendants. Anything else returns null without a message.
        if (obj != null && (obj instanceof JetRptChartPlatform) && legend != null) {
            final ChartHandler chartHandler = new ChartHandler();
            final JetObject newObj = chartHandler.createLegend((JetRptChartPlatform) obj, legend, axis);
            final String alias = newObj.getQualifyName();
            this.handles.put(alias, newObj);
            this.createHandles((JetContainable) newObj, alias);
            return alias;
        }
        return null;
    }

    /**
     * 在指定句柄的容器中插入Chart, 如果该容器不是图表的容器或不可插入图表, 将返回空.
     * @param handle 指定插入图表的句柄.
     * @param chartName ==@param instName==.
     * @param cordName 坐标纸名字.
     * @param type 图表类型.
     * @param groupField 分组类字段定义.
     * @param orderField 排列类字段定义.
     * @param multiAggFields 多字段定义.
     * @param legend 图例定义.
     * @param label 标签定义.
     * @return 新创建图表的句柄.
     */
    public String insert(final String handle, final String chartName, final String cordName, final int type, final boolean nonum, final String groupField, final String orderField, final String[] multiAggFields, final ChartLegendInfo legend, final ChartLabelInfo label) {
        // One builtin id gives a single chart. Two ids give a combination chart whose second id is
        // the secondary type.
        final ArrayList type_style = mapChartType(type);
        if (type_style != null && type_style.size() != 0) {
            int groupstyle = -1;
            final int ordstyle = -1;
            boolean combination = false;
            int charttype;
            if (type_style.size() == 1) {
                charttype = (Integer) type_style.get(0);
            } else {
                charttype = (Integer) type_style.get(0);
                groupstyle = (Integer) type_style.get(1);
                combination = true;
            }
            return this.insertChart(handle, chartName, cordName, combination, charttype, groupstyle, nonum, groupField, orderField, multiAggFields, legend, label);
        }
        // Codes that mapChartType does not know are refused with an error listing chartTypeNames.
        String chartTypeInfo = Designer.chartTypeNames[0];
        for (int i = 1; i < Designer.chartTypeNames.length; ++i) {
            chartTypeInfo = new StringBuffer(chartTypeInfo).append(", ").append(Designer.chartTypeNames[i]).toString();
        }
        chartTypeInfo = new StringBuffer(chartTypeInfo).append('.').toString();
        this.setError(
                new StringBuffer("insert chart: Illegal chart type ").append(type).append(". The type must be one of the ").append(chartTypeInfo).append(" that have been defined in the Designer.").toString());
        return null;
    }

    /**
     * 在指定句柄的容器中插入图表对象.
     * @param handle 指定插入图表的句柄.
     * @param instName 报表实例名字.
     * @param coordinatePaper 指定坐标的名字.
     * @param chartType1 第一种图表类型.
     * @param chartType2 第二种图表类型.
     * @param groupField 分组类字段定义.
     * @param orderField 排列类字段定义.
     * @param multiAggField 多字段定义.
     * @param legend 图例定义.
     * @param label 标签定义.
     * @return 新创建图表的句柄.
     */
    public String insert(final String handle, final String instName, final String coordinatePaper, final int chartType1, final int chartType2, final boolean nonum, final String groupField, final String orderField, final String[] multiAggField, final ChartLegendInfo legend, final ChartLabelInfo label) {
        this.clearMsg();
        String message = null;
        // Both types must be combination-capable 2D codes. When both fail, the message names type
        // 2, because it is set last. For example, (6, 9) gives "Illegal chart type1 6".
        if (!Designer.isPermittedComboType(chartType1)) {
            message = new StringBuffer("Illegal chart type1 ").append(chartType1).toString();
        }
        if (!Designer.isPermittedComboType(chartType2)) {
            message = new StringBuffer("Illegal chart type2 ").append(chartType2).toString();
        }
        if (message != null) {
            String defaultList = Designer.comboChartTypeNames[0];
            for (int i = 1; i < Designer.comboChartTypeNames.length; ++i) {
                defaultList = new StringBuffer(defaultList).append(", ").append(Designer.comboChartTypeNames[i]).toString();
            }
            defaultList = new StringBuffer(defaultList).append('.').toString();
            this.setError(new StringBuffer("insert chart: ").append(message).append(". The type must be one of the ").append(defaultList).append(".").toString());
            return null;
        }
        // Each type is passed as the first builtin id from mapChartType.
        return this.insertChart(handle, instName, coordinatePaper, true, (Integer) mapChartType(chartType1).get(0), (Integer) mapChartType(chartType2).get(0), nonum, groupField, orderField, multiAggField, legend, label);
    }

    /**
     * Inserts a line or shape into a report and attaches its top and bottom to the given sections.
     * Both section handles are checked before the container.
     */
    public String insert(final String handle, final int componentType, String name, final String topHandle, final String bottomHandle) {
        this.clearMsg();
        final JetObject obj = (JetObject) this.handles.get(handle);
        if (this.getObj(topHandle) == null || !(this.getObj(topHandle) instanceof JetRptSection)) {
            this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(bottomHandle).append("\"): illegal handle ").append(topHandle).append('.').toString());
            return null;
        }
        if (this.getObj(bottomHandle) == null || !(this.getObj(bottomHandle) instanceof JetRptSection)) {
            this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(bottomHandle).append("\"): illegal handle ").append(bottomHandle).append('.').toString());
            return null;
        }
        if (obj != null) {
            if (obj instanceof JetContainable) {
                JetObject newObj = null;
                switch (componentType) {
                    case 46:
                        if (obj instanceof JetRptReportPanel) {
                            newObj = new JetRptLine();
                            newObj.setEditable();
                        } else {
                            this.setError(
                                    new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(
                                    bottomHandle).append("\"): Cannot insert line into ").append(handle).append(", because of the ").append(handle).append(" is not a report instance.").toString());
                        }
                        break;
                    case 47:
                        if (obj instanceof JetRptReportPanel) {
                            newObj = new JetRptGTBox();
                            newObj.setEditable();
                        } else {
                            this.setError(
                                    new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(
                                    bottomHandle).append("\"): Cannot insert box into ").append(handle).append(", because of the ").append(handle).append(" is not a report instance.").toString());
                        }
                        break;
                    case 48:
                        if (obj instanceof JetRptReportPanel) {
                            newObj = new JetRptRoundBoxShape();
                            newObj.setEditable();
                        } else {
                            this.setError(
                                    new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(
                                    bottomHandle).append("\"): Cannot insert round box into ").append(handle).append(", because of the ").append(handle).append(" is not a report instance.").toString());
                        }
                        break;
                    case 49:
                        if (obj instanceof JetRptReportPanel) {
                            newObj = new JetRptOvalShape();
                            newObj.setEditable();
                        } else {
                            this.setError(
                                    new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(
                                    bottomHandle).append("\"): Cannot insert oval into ").append(handle).append(", because of the ").append(handle).append(" is not a report instance.").toString());
                        }
                        break;
                    case 50:
                        if (obj instanceof JetRptReportPanel) {
                            newObj = new JetRptArcShape();
                            newObj.setEditable();
                        } else {
                            this.setError(
                                    new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(
                                    bottomHandle).append("\"): Cannot insert arc into ").append(handle).append(", because of the ").append(handle).append(" is not a report instance.").toString());
                        }
                        break;
                    default:
                        this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(bottomHandle).append("\"): Illegal object type.").toString());
                        break;
                }
                if (newObj != null) {
                    if (this.hasChildNamed((JetContainable) obj, name)) {
                        this.setWarning(new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(bottomHandle).append("\"): The ").append(name).append(" has existed in ").append(handle).append('.').toString());
                        //rename
                        name = null;
                    }
                    if ((name != null) && (name.length() > 0)) {
                        newObj.setInstName(name);
                    }
                    ((JetContainable) obj).add(newObj);
                    final String alias = newObj.getQualifyName();
                    this.handles.put(alias, newObj);
                    // The references are set after registration, so setReference can find the new
                    // object by its qualified name.
                    this.setReference(alias, "TopAttach", topHandle);
                    this.setReference(alias, "BottomAttach", bottomHandle);
                    return alias;
                }
            } else {
                this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(bottomHandle).append("\"): The ").append(handle).append(" is not a container.").toString());
            }
        } else {
            this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append(componentType).append(",\"").append(name).append("\",").append(topHandle).append("\",").append(bottomHandle).append("\"): Illegal handle ").append(handle).append('.').toString());
        }
        return null;
    }

    public String insert(final String orgHandle, final int level, final String name, final GroupInfo groupInfo, final SpecGroupInfo specInfo) {
        // The spec info is stored into the caller's GroupInfo. level is not used.
        groupInfo.setSpecGroupInfo(specInfo);
        return this.insert(orgHandle, name, groupInfo);
    }

    /**
     * Wraps the contents of a page or group in a new group configured from groupInfo. The new
     * group is appended to the container and registered with its descendants.
     */
    public String insert(final String orgHandle, String name, final GroupInfo groupInfo) {
        this.clearMsg();
        final JetObject obj = getObj(orgHandle);
        if (obj != null) {
            if ((obj instanceof JetRptPagePanel) || (obj instanceof JetRptGroupPanel)) {
                final Vector children = ((JetContainable) obj).getChildren();
                final Vector group = new Vector();
                final JetRptGroupPanel newgroup = new JetRptGroupPanel();
                if ((name != null) && (this.hasChildNamed((JetContainable) obj, name))) {
                    this.setWarning(
                            new StringBuffer("insert(\"").append(orgHandle).append("\",").append("\"").append(name).append("\",").append("\"").append(groupInfo.toString()).append("\"").append("): The ").append(name).append(" has existed in ").append(orgHandle).append('.').toString());
                    //rename
                    name = null;
                }
                if ((name != null) && (name.length() > 0)) {
                    ((JetObject) newgroup).setInstName(name);
                }
                setGroupOption(newgroup, groupInfo);
                // detail and group panels move under the new group
                for (int j = 0; j < children.size(); ++j) {
                    final JetObject container = (JetObject) children.elementAt(j);
                    if ((container instanceof JetRptDetailPanel) || (container instanceof JetRptGroupPanel)) {
                        final String alias = container.getQualifyName();
                        this.handles.remove(alias);
                        destroyHandles((JetContainable) container, alias);
                        ((JetContainable) obj).remove(container);
                        if (container instanceof JetRptDetailPanel) {
                            group.addElement(container);
                        } else {
                            ((JetRptBreakContainer) newgroup).add(container);
                        }
                    }
                }

                final JetRptGroupHeaderPanel tmpheader = new JetRptGroupHeaderPanel();
                final JetRptGroupFooterPanel tmpfooter = new JetRptGroupFooterPanel();
                tmpheader.setEditable();
                tmpfooter.setEditable();
                tmpheader.width.set(Designer.pw);
                tmpfooter.width.set(Designer.pw);
                ((JetRptBreakContainer) newgroup).add(tmpheader);
                ((JetRptBreakContainer) newgroup).add(tmpfooter);
                for (int i = 0; i < group.size(); ++i) {
                    ((JetRptBreakContainer) newgroup).add((JetRptDetailPanel) group.elementAt(i));
                }
                ((JetContainable) obj).add(newgroup);
                final String alias2 = ((JetObject) newgroup).getQualifyName();
                this.handles.put(alias2, newgroup);
                createHandles(newgroup, alias2);
                return alias2;
            }
            this.setError(new StringBuffer("insert(\"").append(orgHandle).append("\",").append("\"").append(name).append("\",").append("\"").append(groupInfo.toString()).append("\"").append("): Cannot insert group into ").append(orgHandle).append(", because of the ").append(orgHandle).append(" is not a page or group instance.").toString());
        } else {
            this.setError(new StringBuffer("insert(\"").append(orgHandle).append("\",").append("\"").append(name).append("\",").append("\"").append(groupInfo.toString()).append("\"").append("): Illegal handle ").append(orgHandle).append('.').toString());
        }
        return null;
    }

    /**
     * The width is read as inches when the unit is 0 and as centimetres otherwise, then
     * converted to pixels. It must be greater than zero, and the handle must name a table column.
     */
    public boolean setColumnWidth(final String handle, float width) {
        // A column narrower than its content allows is clamped: the limit is this width plus the
        // next column's width minus 2*PADDING, or this width minus 2*PADDING for the last column,
        // which can therefore only shrink. The fields bound to the column change width by the same
        // amount.
        this.clearMsg();
        int limitWidth = 0;
        final JetObject obj = (JetObject) this.handles.get(handle);
        if (obj != null) {
            if (width > 0) {
                if (obj instanceof JetRptColumn) {
                    final JetRptColumn column = (JetRptColumn) obj;
                    final int widthNow = ((JRObjectTemplate) column).width.get();
                    //英寸或厘米转换为像素
                    int pixelWidth = Unit.convertUnitToPixel(this.unit == 0 ? Unit.convertInchToUnit(width)
                            : Unit.convertCentimeterToUnit(width));
                    final JetRptTable table = (JetRptTable) ((JetObject) column).getParent();
                    final int columnNow = table.indexOf(column);
                    final JetRptColumn columnNext = table.getColumn(columnNow + 1);
                    if (columnNext != null) {
                        limitWidth = ((JRObjectTemplate) column).width.get() + ((JRObjectTemplate) columnNext).width.get() - JetRptColumn.PADDING * 2;
                    } else {
                        limitWidth = ((JRObjectTemplate) column).width.get() - JetRptColumn.PADDING * 2;
                    }
                    if (pixelWidth > limitWidth) {
                        pixelWidth = limitWidth;
                    }
                    final int changedWidth = pixelWidth - widthNow;
                    ((JRObjectTemplate) column).width.set(pixelWidth);
                    final JetObject[] refers = column.refers.get();
                    for (int i = 0; i < refers.length; ++i) {
                        final JRObjectTemplate rptObject = (JRObjectTemplate) refers[i];
                        rptObject.width.set(rptObject.width.get() + changedWidth);
                    }
                    // The next column gives up the same width and moves right by it. With widths
                    // 100 and 80 and a requested 120, the change is 20: the next column becomes 60
                    // wide and its x grows by 20, and its fields follow.
                    if (columnNext != null) {
                        ((JRObjectTemplate) columnNext).width.set(((JRObjectTemplate) columnNext).width.get() - changedWidth);
                        ((JRObjectTemplate) columnNext).x.set(((JRObjectTemplate) columnNext).x.get() + changedWidth);
                        final JetObject[] refers2 = columnNext.refers.get();
                        for (int i = 0; i < refers2.length; ++i) {
                            final JRObjectTemplate rptObject2 = (JRObjectTemplate) refers2[i];
                            rptObject2.width.set(rptObject2.width.get() - changedWidth);
                            rptObject2.x.set(rptObject2.x.get() + changedWidth);
                        }
                        return true;
                    }
                    return true;
                }
                this.setError(new StringBuffer("setColumnWidth(\"").append(handle).append(",\"").append(width).append("\"): Cannot set width of column in ").append(handle).append(", because of the [").append(handle).append("] is not a table column instance.").toString());
            } else {
                this.setError(new StringBuffer("setColumnWidth(\"").append(handle).append(",\"").append(width).append("\"): Cannot set width of column in ").append(handle).append(", because of the width can't is zero or negative.").toString());
            }
        } else {
            this.setError(new StringBuffer("setColumnWidth(\"").append(handle).append(",\"").append(width).append("\"): Cannot set width of column in ").append(handle).append(", because of the [").append(handle).append("] is a void handle.").toString());
        }
        return false;
    }

    protected String getXMLReportFileName(final String handle) {
        // Always uses ".cls.xml". The getReportHandle call still updates reportFileExtension.
        return new StringBuffer(this.catapi.universe.getFilePath()).append(this.getReportHandle(handle)).append(".cls.xml").toString();
    }

    private boolean checkGroupName(final String name, final Vector groupNames, final Vector invalidNames) {
        for (int i = 0; i < groupNames.size(); ++i) {
            // The comparison ignores case. A name already present returns true and adds nothing.
            // Otherwise it is appended and false is returned. invalidNames itself is not checked,
            // so repeated calls can add the same name twice.
            if (name.equalsIgnoreCase((String) groupNames.get(i))) {
                return true;
            }
        }
        invalidNames.add(name);
        return false;
    }

    private boolean hasSortSetting(final String groupName, final Hashtable sortGroups) {
        // Sort setting keys are expected in upper case, so a key stored as "Region" is never
        // found.
        return sortGroups.containsKey(groupName.toUpperCase());
    }

	/**
	 * 去掉报表文件名的扩展名并记录其类型。
	 * 
	 * @param fn
	 *            String
	 * @return String
	 */
	protected String getReportHandle(String fn) {
		
		// For example, "a.cls.xml" gives "a", "a.b.cls" gives "a.b" (cut at the last dot) and
		// "x.txt" keeps its full name.
		String handle = fn;
		if (fn.endsWith(".cls.xml")) {
			reportFileExtension = ".cls.xml";
			handle = (String) fn.substring(0, fn.length()
					- reportFileExtension.length());
		} else if (fn.endsWith(".cls")) {
			reportFileExtension = ".cls";
			handle = (String) fn.substring(0, fn.lastIndexOf('.'));
		} else if (fn.endsWith(".rpt")) {
			reportFileExtension = ".rpt";
			handle = (String) fn.substring(0, fn.lastIndexOf('.'));
		} else if (fn.endsWith(".clx")) {
			reportFileExtension = ".clx";
			handle = (String) fn.substring(0, fn.lastIndexOf('.'));
		}
		// 名称中含有其它扩展名时，保留全名，类型按 .cls 处理
		else if(fn.indexOf('.')>0 && !fn.endsWith(".cls"))
		{	
			reportFileExtension = ".cls";
		}
		return handle;
	}

	/**
	 * 返回指定字段支持的所有格式。
	 * 
	 * @param fldHandle
	 *            String
	 * @return String[]
	 */
	public String[] getFormats(String fldHandle) {
		JetObject jo = getObj(fldHandle);
		// Lists every format offered for the field's column or parameter. Returns an empty array
		// for other objects.
		return getColumnFormats(jo, catapi.universe);

	}

	/**
	 * Sets the group type from the info: 0 for no info, 2 for a specified grouping with at least
	 * one entry, and 1 for a normal grouping with optional top N, an "others" bucket and sort
	 * keys.
	 */
	protected void setGroupOption(JetRptGroupPanel groupobj, GroupInfo grpInfo) {
		if (grpInfo != null) {
			groupobj.setEditable();
			groupobj.groupBy.set(grpInfo.groupBy);

			groupobj.groupOrder.set(GroupModel.getStringForOrder(grpInfo.groupOrder));
			SpecGroupInfo specInfo = grpInfo.specGroupInfo;
			if (specInfo != null && specInfo.getSpecifiedDes().length > 0) {
				groupobj.keepOthers.set(specInfo.includeOther);
				groupobj.othersName.set(specInfo.othersName);
				SpecifiedDes[] specifiedDes = specInfo.getSpecifiedDes();
				for (int i = 0; (specifiedDes != null)
						&& (i < specifiedDes.length); i++) {
					SpecifiedDes specified = specifiedDes[i];

					// Each specified entry adds its name, operator and first operand, plus the
					// second operand when it is not blank. The count is stored as text: operands
					// "10" and "20" store "2", and a blank second operand stores "1".
					groupobj.specNames.add(specified.getGroupName());
					groupobj.specOperators.add(RangGroupBreaker
							.getPresentationName(specified.getOperator()));
					int j = 0;
					groupobj.specOprands.add(specified.getOperand(1));
					j++;

					if ((specified.getOperand(2) != null) && (specified.getOperand(2).length() > 0)) {
						groupobj.specOprands.add(specified.getOperand(2));
						j++;
					}
					groupobj.specOpNum.add(Integer.toString(j));
				}
				groupobj.groupType.set(2);
			} else {
				// Flags that are off leave the group's earlier top-N and "others" values
				// unchanged.
				if (grpInfo.needTopN) {
					groupobj.needTopN.set(true);
					groupobj.topN.set(grpInfo.topN);
				}
				if (grpInfo.keepOthers) {
					groupobj.keepOthers.set(true);
					groupobj.othersName.set(grpInfo.otherName);
				}
				// Sort keys are rebuilt only for normal groupings.
				SortInfo[] sortInfo = grpInfo.getSortInfo();
				groupobj.sortBy.clear();
				groupobj.sortOrder.clear();
				if (sortInfo != null) {
					for (int i = 0; i < sortInfo.length; i++) {
						SortInfo srtInfo = sortInfo[i];
						groupobj.sortBy.add(srtInfo.sortBy);
						groupobj.sortOrder.add(GroupModel
								.getStringForOrder(srtInfo.sortOrder));
					}
				}
				groupobj.groupType.set(1);
			}
		} else {
			groupobj.setEditable();
			groupobj.groupType.set(0);
		}
	}

	/**
	 * 返回指定DBFld支持的复数格式 返回Zero-Array表示无定义。
	 * 
	 * @param fldObj
	 *            JetObject
	 * @param jUni
	 *            JetUUniverse
	 * @return String[]
	 */
	String[] getColumnFormats(JetObject fldObj, JetUUniverse jUni) {
		String[] formats = new String[] {};
		if (fldObj == null) {
			return formats;
		}
		String fldName = null;
		if (fldObj instanceof JetRptDBField) {
			fldName = ((JetString) ((JetRptDBField) fldObj).columnName).get();
		} else if (fldObj instanceof JetRptParameterField) {
			fldName = ((JetString) ((JetRptParameterField) fldObj).param).get();
		} else {
			return formats;
		}

		JetRptReportPanel rptPanel = (JetRptReportPanel) JetObject.getRoot(fldObj);
		JetRptDataSource ds = rptPanel.getDataSource();

		// 优先按名称取物件，取不到再从当前查询中取
		JetUResourceEntity re = jUni.getMaterialByName(ds.sourceName.get(),
				fldName);

		DbColDesc df = null;
		if (re != null) {
			df = re.getColDesc();
		} else {
			String query = ds.uQueryName.get();
			re = ds.getUniverse().getResourceByName(
					ds.sourceName.get(), query, fldName);
			df = (re == null) ? null : re.getColDesc();
		}
		if (df != null) {
			Vector rawFomat=ReportFormat.getMoreFormat(df);
			if (rawFomat!=null && rawFomat.size()>0){
				formats=new String[rawFomat.size()];
				for (int i=0;i<rawFomat.size();i++)
					formats[i]=(String)rawFomat.elementAt(i);
			
			}
		}
		return formats;
	}

	/**
	 * 设置用户身份。
	 * 
	 * @param userID
	 *            String
	 */
	public void setCallerID(String userID) {
		// checkUser does nothing after its first run, so a caller id set after any earlier check
		// is stored but not checked.
		callerID = userID;
		checkUser();
	}

	/**
	 * setReportSortInfo 设置报表的Top及排序方式
	 * 
	 * @param handle
	 *            String 报表handle
	 * @param sortInfo
	 *            ReportSortInfo 排序信息
	 */
	public void setReportSortInfo(String handle, ReportSortInfo sortInfo) {
		clearMsg();
		JetObject obj = getObj(handle);
		// Non-report handles are ignored without a message. A null sortInfo clears the sort,
		// leaves top N unchanged and still sets the group type to 1.
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			((JetRptGroupPanel) rpt).sortBy.clear();
			((JetRptGroupPanel) rpt).sortOrder.clear();
			if (sortInfo != null) {
				SortInfo[] sortInfos = sortInfo.getSortInfo();
				for (int i = 0; i < sortInfos.length; i++) {
					((JetRptGroupPanel) rpt).sortBy.add(sortInfos[i].sortBy);
					((JetRptGroupPanel) rpt).sortOrder.add(GroupModel
							.getStringForOrder(sortInfos[i].sortOrder));
				}
			}
			rpt.setEditable();
			if (sortInfo != null) {
				((JetRptGroupPanel) rpt).needTopN.set(sortInfo.getNeedTopN());
				((JetRptGroupPanel) rpt).topN.set(sortInfo.getTopN());
			}
			((JetRptGroupPanel) rpt).groupType.set(1);
		}
	}

	private boolean isKnownQuery(String query, String[] queryNames, String dataSourceName) {
		// Each lookup starts with clearMsg. A query passes when it equals, ignoring case, a
		// queriable of the source, a user data source, a file query or a procedure.
		String[] uds = getUDS(dataSourceName);
		String[] sqls = getSQLs(dataSourceName);
		String[] procs = getProcedures(dataSourceName);

		for (int i = queryNames.length - 1; i >= 0; i--) {
			if (query.equalsIgnoreCase(queryNames[i])) {
				return true;
			}
		}
		for (int i = uds.length - 1; i >= 0; i--) {
			if (query.equalsIgnoreCase(uds[i])) {
				return true;
			}
		}
		for (int i = sqls.length - 1; i >= 0; i--) {
			if (query.equalsIgnoreCase(sqls[i])) {
				return true;
			}
		}
		for (int i = procs.length - 1; i >= 0; i--) {
			if (query.equalsIgnoreCase(procs[i])) {
				return true;
			}
		}
		return false;
	}

	public ReportSortInfo getReportSortInfo(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			java.util.Vector by = rpt.sortBy.get();
			java.util.Vector order = rpt.sortOrder.get();
			// Returns null without an error for non-report handles.
			SortInfo[] sortinfos = new SortInfo[order.size()];
			for (int i = 0; i < by.size(); i++) {
				sortinfos[i] = new SortInfo((String) by.elementAt(i),
						GroupModel.getOrderForString((String) order
								.elementAt(i)));
			}
			boolean needTopN = rpt.needTopN.get();
			int topN = rpt.topN.get();
			return new ReportSortInfo(needTopN, topN, sortinfos);
		} else {
			return null;
		}
	}

	public ObjectInfo getObjectInfo(String handle) {
		JetObject jo = getObj(handle);
		Hashtable propertyList = new Hashtable();
		if (jo != null) {
			// Copies the object's property table into a new ObjectInfo. A missing handle sets an
			// error.
			propertyList = jo.getProperties();
			ObjectInfo oi = new ObjectInfo();
			oi.load(propertyList);
			return oi;
		} else {
			setError("getObjectInfo(" + handle + ") void handle.");
			return null;
		}
	}

	String getEnclosingGroupBy(JetObject tree) {
		JetObject obj = tree;
		String newGroupBy = null;
		// The walk starts at tree itself. null means no group encloses it.
		while (obj != null && !(obj instanceof JetRptGroupPanel)) {
			obj = (JetObject) obj.getParent();
		}
		if (obj == null) {
			return null;
		}
		newGroupBy = ((JetRptGroupPanel) obj).groupBy.get();
		return newGroupBy;
	}

	/**
	 * getAllResourceNames 获取报表所有的原始数据库字段
	 * 
	 * @param rptHandle
	 *            String 报表句柄
	 * @return String[]
	 */
	public String[] getAllResourceNames(String rptHandle) {
		// Collects, in upper case and without duplicates, every resource the report depends on.
		// The list starts with the query's fields, then adds columns used by DB fields in sections
		// with the fields their formulas refer to, then group-by fields, then sort fields that are
		// not parameters.
		JetObject obj = getObj(rptHandle);
		if (obj != null && obj instanceof JetRptReportPanel) {
			JetRptReportPanel rpt = (JetRptReportPanel) obj;
			JetRptDataSource ds = rpt.getDataSource();
			JetUUniverse catalog = ds.getUniverse();
			Vector vResource = new Vector();
			String names[] = getDBFields(rptHandle);
			for (int i = 0; i < names.length; i++) {
				vResource.add(names[i].toUpperCase());
			}
			Hashtable table = groupDbFieldsByColumnName(rpt);
			Enumeration newNamesEm = table.keys();
			while (newNamesEm.hasMoreElements()) {
				String name = (String) newNamesEm.nextElement();
				if (!vResource.contains(name.toUpperCase())) {
					vResource.add(name.toUpperCase());
				}
				Vector vec = (Vector) table.get(name);
				// Only the first field object for each name decides whether the name is a formula.
				JetRptDBField dbField = (JetRptDBField) vec.elementAt(0);
				((JetString) dbField.columnName).get();
				// 获取公式引用的非Object字段
				if (dbField.beFormula()) {
					JetUFormula formula = (JetUFormula) catalog
							.getResourceByName(ds.sourceName.get(), ds
									.uQueryName.get(), dbField.getFldName());
					Vector refFld = formula.getRefDbFld();
					for (int i = 0; i < refFld.size(); i++) {
						String ref = (String) refFld.elementAt(i);
						if (!vResource.contains(ref.toUpperCase())) {
							vResource.add(ref.toUpperCase());
						}
					}
				}
			}
			// 将Group By字段列入
			Vector groupFields = rpt.getGroupbys();
			for (int i = 0; i < groupFields.size(); i++) {
				String grp = (String) groupFields.elementAt(i);
				if (!vResource.contains(grp.toUpperCase())) {
					vResource.add(grp.toUpperCase());
				}
			}

			/* 将非参数的Sortby字段列入 */
			JetVector prop = (JetVector) rpt.nameToProperty("SortBy");
			Vector vctSortBy = (Vector) prop.get();
			JetUResourceEntity re = null;
			for (int i = 0; i < vctSortBy.size(); i++) {
				String resName = (String) vctSortBy.elementAt(i);
				re = catalog.getResourceByName(
						ds.sourceName.get(), ds.uQueryName.get(), resName);
				// Sort fields that resolve to parameters are left out. Names the universe does not
				// know are kept.
				if ((re == null) || !(re instanceof JetUParameter)) {
					resName = resName.toUpperCase();
					if (!vResource.contains(resName)) {
						vResource.add(resName);
					}
				}
			}

			int index = vResource.size();
			String resources[] = new String[index];
			while (--index >= 0) {
				resources[index] = (String) vResource.get(index);
			}
			return resources;
		}
		return null;
	}

	/**
	 * 取指定字段的默认数据格式
	 * 
	 * @param obj
	 *            JetObject
	 * @param fdn
	 *            String
	 * @return String
	 */
	protected String getFormat(JetObject obj, String fdn) {
		return getFormatInUniverse(obj, fdn, catapi.universe);
	}

	String getFormatInUniverse(JetObject obj, String fdn, JetUUniverse jUni) {
		// Returned when no column description or format is found.
		String defaultFormat = "XXXXXXXXXX...";
		JetRptDataSource dataSource = ((JetRptReportPanel) JetObject
				.getRoot(obj)).getDataSource();
		// The source-level lookup comes first. Only when it finds nothing is the resource searched
		// within the report's query.
		JetUResourceEntity re = jUni
				.getResourceByName(dataSource.sourceName.get(), fdn);

		DbColDesc df = null;
		if (re != null) {
			df = re.getColDesc();
		} else {
			String query = dataSource.uQueryName.get();
			re = dataSource.getUniverse()
					.getResourceByName(dataSource.sourceName.get(),
							query, fdn);
			df = (re == null) ? null : re.getColDesc();
		}
		if (df != null) {
			Vector rawFomat=ReportFormat.getMoreFormat(df);
			if (rawFomat!=null && rawFomat.size()>0)
				defaultFormat=(String)rawFomat.firstElement();
		}
		return defaultFormat;
	}

	/**
	 * 取得指定srcName上所有复合查询。
	 * 
	 * @param srcName
	 *            String
	 * @return String[]
	 */
	public String[] getSQLs(String srcName) {
		clearMsg();
		// Empty array when the database has no connection.
		if (catapi.universe.getDatabase(srcName).getConnection() == null) {
			return new String[] {};
		}
		Vector vSqls = catapi.universe.getDatabase(srcName).getConnection()
				.getFileQueries();
		String[] sqls = new String[vSqls.size()];
		int index = sqls.length;
		while (--index >= 0) {
			sqls[index] = ((JetUFileQuery) vSqls.elementAt(index))
					.getResourceName();
		}
		return sqls;
	}

	/**
	 * 关闭所有报表并保存目录。
	 */
	public void exitAndSave() {

		// Closes, and so saves, every open report, then saves the universe.
		Enumeration keys = handles.keys();
		clearMsg();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			Object val = handles.get(key);
			if (val instanceof JetRptReportPanel) {
				close(key);
			}
		}

		try {
			JetUUniverse.GetCurrentUniverse().Save();
			catapi.quit();

		} catch (FMLFileException e) {
			try {
				JetUUniverse.GetCurrentUniverse().SaveNoParseFml();
			
			} catch (WriteFailureException ex) {
				setErrorException(ex);
			}
			
		} catch (Exception e) {
			JDebug.WARNING(e);
			setErrorException(e);
		}

	}

	/**
	 * 取当前报表所在数据源的复合查询。 返回string[]。
	 * 无复合查询返回Zero-Array
	 * @return String[]
	 */
	public String[] getSQLs() {
		// Same as getSQLs(srcName), for the current report's source.
		clearMsg();

		JetObject obj = getObj(currentHandle);
		String srcName = (obj == null) ? null
				: (((JetRptReportPanel) obj).getDataSource().sourceName.get());
		if (catapi.universe.getDatabase(srcName).getConnection() == null) {
			return new String[] {};
		}
		Vector vSqls = catapi.universe.getDatabase(srcName).getConnection()
				.getFileQueries();
		String[] sqls = new String[vSqls.size()];
		int index = sqls.length;
		while (--index >= 0) {
			sqls[index] = ((JetUFileQuery) vSqls.elementAt(index))
					.getResourceName();
		}
		return sqls;
	}

	/** 是否是允许的combo输入的类型。有些类型是不能combo输入的。*/
	protected static boolean isPermittedComboType(int Type) {
		// The accepted codes are exactly those named in comboChartTypeNames: 9-11, 13-15, 17-21
		// and 28.
		switch (Type) {
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 28:
			return true;

		default:
			return false;
		}
	}

	public String getKey() {
		return key;
	}

	public String[] getParameter() {
		// Reads the current report's source. clearMsg runs last.
		JetObject obj = getObj(currentHandle);
		String datasourcename = (obj == null) ? null
				: (((JetRptReportPanel) obj).getDataSource().sourceName.get());
		Vector vParams = catapi.universe.getParameters(datasourcename);
		String[] params = new String[vParams.size()];
		int index = params.length;
		while (--index >= 0) {
			params[index] = ((JetUParameter) vParams.elementAt(index))
					.getResourceName();
		}
		clearMsg();
		return params;
	}

	/**
	 * 得到报表当前查询中所有汇总的名称
	 * 
	 * @param handle
	 *            String
	 * @return String[]
	 */
	public String[] getSummaries(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		if (obj != null) {
			// Any object in a report may be passed. A null summary list gives an empty array.
			JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(obj))
					.getDataSource();
			Vector vtSums = ds.getSummariesInCurQuery();
			String[] paramHandles = new String[(vtSums == null) ? 0 : vtSums
					.size()];

			int j = paramHandles.length;
			while (--j >= 0) {
				paramHandles[j] = ((JetUSummary) vtSums.elementAt(j))
						.getResourceName();
			}
			return paramHandles;
		} else {
			setError("getSummaries(\"" + handle + "\"): Illegal handle "
					+ handle + '.');
			return null;
		}
	}

	protected JetUUniverse getCatalog() {
		return catapi.universe;
	}

	/**
	 * 返回指定字段是否能参加当前Report的分组（排序已经在界面做了检查）。 如果可以分则返回true。
	 * 
	 * @param fn
	 *            String Fullname
	 * @return boolean
	 */
	boolean isGroupedBySection(JetObject owner, String fn) {
		// Text objects always pass.
		if (owner instanceof JetRptTextObject) {
			return true;
		}
		JetRptDataSource dataSource = ((JetRptReportPanel) JetObject
				.getRoot(owner)).getDataSource();
		JetUResourceEntity me = dataSource
				.getUniverse().getResourceByName(
						dataSource.sourceName.get(), dataSource
								.uQueryName.get(), fn);
		String gpName;
		// Report headers and footers check against "REPORT". Other sections must sit directly in a
		// group panel, whose group-by is checked.
		if (((owner instanceof JetRptReportHeaderPanel) || (owner instanceof JetRptReportFooterPanel))) {
			gpName = "REPORT";
		} else {
			gpName = ((JetRptGroupPanel) owner.getParent()).groupBy.get();
		}

		// The resource is cast to a formula, so fn is expected to name a formula or summary of the
		// query.
		if (!((JetUFormula) me).isGroupBy(gpName)) {
			return false;
		}
		return true;

	}

	synchronized boolean areEqualIgnoreCase() {

		// Gives one report back to the licence count. It returns false only when a limit exists
		// and the count is already zero.
		if (ReportEnv.getR() == 0) {
			return true;
		}
		if (rptnum > 0) {
			rptnum--;
			return true;
		}
		return false;
	}

	boolean isAggregateGroupedBy(String tarRp, String gpHandle, String parsedFn) {
		// Reads handles directly. A summary passes when its group-by field equals gpHandle,
		// ignoring case, a formula passes when isGroupBy accepts it, and any other resource fails.
		JetObject obj = (JetObject) handles.get(tarRp);
		boolean contains = false;
		JetRptDataSource dataSource = ((JetRptReportPanel) JetObject.getRoot(obj))
				.getDataSource();
		JetUResourceEntity re = dataSource
				.getUniverse().getResourceByName(dataSource.sourceName.get(),
						dataSource.uQueryName.get(), parsedFn);
		if (re instanceof JetUSummary) {
			contains = ((JetUSummary) re).getGroupByFld()
					.equalsIgnoreCase(gpHandle);
		} else if (re instanceof JetUFormula) {
			contains = ((JetUFormula) re).isGroupBy(gpHandle);
		}
		return contains;
	}

	boolean isRegisteredPath(JetObject root, String path, String longFdn) {
		// With longFdn empty, one group named path must be found from root. Otherwise a group
		// named longFdn must also be found inside it: for "REGION", "CITY", a group CITY must sit
		// in group REGION.
		boolean isOk = false;
		JetObject obj = findGroupPanel(root, path);
		if (obj != null) {
			if ((longFdn != null) && (longFdn.length() != 0)) {
				obj = findGroupPanel(obj, longFdn);

				if (obj != null)
					isOk = true;
			} else {
				isOk = true;
			}

		}
		return isOk;

	}

	/**
	 * 以指定名称保存报表。
	 * 
	 * @param srcRpHandle
	 *            String - Report Handle
	 * @param tarRpPath
	 *            String - The relative path(to directory "Reports") of the new
	 *            saved report
	 * @return String - 返回新报表句柄加报表类型扩展名。
	 */
	public String saveAs(String srcRpHandle, String tarRpPath) {
		try {
			JetRptReportPanel srcRp;

			// The source handles are dropped before the tree is registered again under its new
			// name.
			srcRp = (JetRptReportPanel) handles.get(srcRpHandle);
			if (srcRp != null) {
				/* 删除原来的句柄 */
				handles.remove(srcRpHandle);

				/* 销毁掉原来所有句柄 */
				destroyHandles(srcRp, srcRpHandle);

				String newRHandle = getReportHandle(tarRpPath);
				// reportFileExtension was just set by getReportHandle. The returned handle therefore
				// carries the extension of tarRpPath.
				String tarRpHandle = newRHandle + reportFileExtension;
				// The handle passed here carries the extension, which getReportHandle strips
				// again. For "sub/b.cls.xml" the file is universe-path + "sub/b.cls.xml".
				String fn = getReportFileName(tarRpHandle);
				((JetObject) srcRp).setInstName(tarRpHandle);
				// The map key has no extension, while the instance name and the returned value
				// keep it.
				handles.put(newRHandle, srcRp);
				createHandles(srcRp, newRHandle);
				srcRp.beforeSave();

				LoaderNoCache.save(srcRp,newRHandle , fn);
				// The name is cut at the first dot of the file name. For example, "rpt/a.cls"
				// gives "rpt/a.paramdesc".
				int nameStart=fn.length()-new File(fn).getName().length();
				srcRp.saveParamDesc(fn.substring(0, fn.indexOf('.', nameStart)) + ".paramdesc");

				return tarRpHandle;
			} else {
				setError("save as(\"" + srcRpHandle
						+ "\"): Illegal handle [" + srcRpHandle + "].");
				return null;
			}
		} catch (Exception e) {
			setErrorException(e);
			return null;
		}
	}

	/**
	 * 保存并关闭报表。
	 * 
	 * @param rpHandle
	 *            String 报表handle。
	 * @return boolean
	 */
	public boolean close(String rpHandle) {
		JetObject obj = (JetObject) handles.get(rpHandle);
		clearMsg();
		boolean isSaved = false;
		if ((obj != null) && obj instanceof JetRptReportPanel) {
			// The report is unregistered and given back to the licence count even when saving
			// fails. The return value tells the two cases apart.
			isSaved = save(rpHandle);
			if (!isSaved) {
				setError("close(\"" + rpHandle + "\"): " + rpHandle
						+ " cannot be closed.");
			}
			handles.remove(rpHandle);
			destroyHandles((JetRptReportPanel) obj, ((JetRptReportPanel) obj)
					.getInstName());
			areEqualIgnoreCase();

		} else {
			setError("close(\"" + rpHandle + "\"): Illegal handle " + rpHandle
					+ '.');
		}

		return isSaved;
	}

	public boolean canDeleted(String handle) {
		// Answers, without deleting, for the same kinds of objects delete refuses.
		boolean canDel = true;
		JetObject jo = getObj(handle);
		if (jo != null) {
			// Crosstab aggregate and header text fields can never be deleted.
			if ((jo instanceof JetRptCTAggField) || (jo instanceof JetRptCTHdTextField)) {
				return false;
			}
			int classType = getClassType(jo);
			switch (classType) {
			case 0:
			case 1:
			case 2:
			case 51:
				canDel = false;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 38:
				// A section is the last one when the parent holds a single object of its type.
				String[] handles = getHandles(((JetObject) jo.getParent())
						.getQualifyName(), classType);
				if (handles.length == 1) {
					canDel = false;
				}
				break;
			}
		} else {
			setError("canDeleted(\"" + handle + "\"): Illegal handle " + handle
					+ '.');
			canDel = false;
		}
		return canDel;
	}

	protected boolean saveSelfReport(String handle) {
		// Saves the report to the ".clx" file with its parameter description. Exceptions become an
		// error and false.
		boolean isSaved = false;
		try {
			JetRptReportPanel tarRp;
			tarRp = (JetRptReportPanel) handles.get(handle);
			if (tarRp != null) {
				String fn = getSelfReportFileName(handle);
				JetRptReportPanel reportPanel;
				reportPanel = (JetRptReportPanel) tarRp;
				reportPanel.beforeSave();
				LoaderNoCache.save(reportPanel,handle , fn);
				int nameStart=fn.length()-new File(fn).getName().length();
				reportPanel.saveParamDesc(fn.substring(0, fn.indexOf('.', nameStart)) + ".paramdesc");
				isSaved = true;
			}
		} catch (Exception e) {
			setErrorException(e);
		}
		return isSaved;
	}
 
	
	

	/**
	 * Saves the current report together with a cut-down catalog holding only the connections its
	 * data sources use. It builds two designers over temporary catalogs, merges into the result
	 * designer, writes the report with its formula data, and removes the temporary files. Files
	 * moved aside are put back on both paths.
	 */
	public boolean saveSelfReport(String path, String srcName, String tarName) throws IOException, WriteFailureException, FMLFileException, ReadFailureException, UniverseFileException {
		String inc = currentHandle;

		MergeResourceTool mergeTool = new MergeResourceTool();

		JetRptReportPanel curJRP = (JetRptReportPanel) getObj(currentHandle);
		JetRptDataSource dataSource = null;
		JetUUniverse universe = null;

		dataSource = curJRP.getDataSource();
		universe = dataSource.getUniverse();
	
		Vector ojRPQComps = curJRP.getQueryCompnents();
		Vector dataSources = new Vector();
		Vector fmlNames = new Vector();
		// The report's own data source is added after those of its query components. The source
		// names are then collected without repeats.
		for (int i = 0; i < ojRPQComps.size(); i++) {
			JetRptQueryComponent tempObjRPQComp = (JetRptQueryComponent) ojRPQComps.elementAt(i);
			dataSources.addElement(tempObjRPQComp.getDataSource());
		}
		dataSources.addElement(dataSource);
		for (int i = 0; i < dataSources.size(); i++) {
			JetRptDataSource curDataSource = (JetRptDataSource) dataSources.elementAt(i);
			String sourceName = curDataSource.sourceName.get();
			if (!fmlNames.contains(sourceName)) {
				fmlNames.addElement(sourceName);
			}
		}
		MultiUserCatalogAPI catalog = new MultiUserCatalogAPI(universe.getFilePath(),
				universe.name.get() + ".cat");
		MultiUserDesigner localDesigner = new MultiUserDesigner(catalog);
		// The fixed caller id sends this designer's check down the caller-id path.
		localDesigner.setCallerID("89Sfdswer470eGs190dfew324C");

		localDesigner.handles.put(inc, curJRP);
		localDesigner.createHandles(curJRP, inc);
		// When the source catalog name is the report name plus ".cat", existing formula files and
		// the catalog are renamed with ".src" first, so building the temporary catalog does not
		// overwrite them.
		boolean isSrcNameAsIncName = srcName.equalsIgnoreCase(inc + ".cat");

		File srcFML = null;
		FileInputStream fis = null;
		Vector oldFMLFiles = new Vector();
		Vector oldFMLNames = new Vector();
		if (isSrcNameAsIncName) {
			for (int i = 0; i < fmlNames.size(); i++) {
				srcFML = universe.getFMLFile((String) fmlNames.elementAt(i));
				if (srcFML.exists()) {
					oldFMLNames.addElement(srcFML.getName());
					File tempFile = new File(path, srcFML.getName() + ".src");
					srcFML.renameTo(tempFile);
					oldFMLFiles.addElement(tempFile);
				}
			}
		}
		JetUUniverse tarUniv = JetUUniverse.BuildDefaultUniverse(path + srcName);
		JetUUniverse tarCopyUniv = JetUUniverse.BuildDefaultUniverse(path + srcName);
		JetUDatabase tarDatabase = null;
		JetUDatabase tarCopyDatabase = null;
		for (int i = 0; i < dataSources.size(); i++) {
			JetRptDataSource curDataSource = (JetRptDataSource) dataSources.elementAt(i);
			String sourceName = curDataSource.sourceName.get();
			Object curQuery = universe.getQueriableByResourceName(sourceName, curDataSource.uQueryName.get());
			// Sources whose query is a user data source get no connection. Others get an emptied
			// copy of their connection, added once per database in both new universes.
			if (!(curQuery instanceof JetUUserDataSource)) {
				JetUConnection sourceConn = universe.getDatabase(sourceName).getConnection();
				JetUConnection sourceConnCopy = (JetUConnection)sourceConn.createNew();
				sourceConnCopy.removeall();
				tarDatabase = tarUniv.getDatabase(sourceName);
				if (tarDatabase == null) {
					tarUniv.addDatabase(sourceName);
					tarCopyUniv.addDatabase(sourceName);
					tarDatabase = tarUniv.getDatabase(sourceName);
				}
				if (tarDatabase.getConnection() == null) {
					tarDatabase.add(sourceConnCopy);
					tarCopyDatabase = tarCopyUniv.getDatabase(sourceName);
					tarCopyDatabase.add((JetUConnection)sourceConnCopy.createNew());
				}
			}
		}
		MultiUserCatalogAPI localCatalog = new MultiUserCatalogAPI(tarUniv, tarCopyUniv, path,
				tarName + ".cat");
		MultiUserDesigner resultDesigner = new MultiUserDesigner(localCatalog);
		resultDesigner.setCallerID("89Sfdswer470eGs190dfew324C");
		File backUpCat = null;
		if (isSrcNameAsIncName) {
			backUpCat = new File(path, srcName);
			if (backUpCat.exists()) {
				File tempFile = new File(path, srcName + ".src");
				backUpCat.renameTo(tempFile);
				backUpCat = tempFile;
			}
		}

		Object mergeResult = mergeTool.merge(localDesigner, resultDesigner, inc,
				"jinfonet");
		// A null merge result is the success path.
		if (mergeResult == null) {
			fis = new FileInputStream(tarUniv.getFMLFile());			
			String result = localDesigner.saveTo(inc, tarName, resultDesigner);
			JetRptDataSource dataSourceOfSRC = ((JetRptReportPanel) resultDesigner
					.getObj(result)).getDataSource();
			
			try {
				byte[] byteArr = new byte[fis.available()];
				
				fis.read(byteArr);
				// The formula file's bytes go into the data source only while the self report is
				// saved, and are cleared afterwards.
				dataSourceOfSRC.setFormulae(byteArr);
				dataSourceOfSRC.add(tarUniv);
				resultDesigner.saveSelfReport(result);
				dataSourceOfSRC.remove(tarUniv);
				dataSourceOfSRC.setUniverse(universe);
				dataSourceOfSRC.setFormulae(new byte[0]);
			} catch (IOException e) {
				fis.close();
			} finally {
				fis.close();
			}
			(new File(path, tarName + ".cat")).delete();
			if (backUpCat != null && backUpCat.exists()) {
				File tempFile = new File(path, srcName);
				backUpCat.renameTo(tempFile);
			}
			for (int i = 0; i < fmlNames.size(); i++) {
				File tempFile = tarUniv
						.getFMLFile((String) fmlNames.elementAt(i));
				tempFile.delete();
			}
			for (int i = 0; i < oldFMLNames.size(); i++) {
				String oldFMLName = (String) oldFMLNames.elementAt(i);
				File oldSRCFML = (File) oldFMLFiles.elementAt(i);
				if (oldFMLName != null) {
					File tempFile = new File(path, oldFMLName);
					oldSRCFML.renameTo(tempFile);
				}
			}
			File backUpfile = new File(path, tarName + ".cat" + ".backup");
			backUpfile.delete();
			backUpfile = new File(path, srcName + ".backup");
			backUpfile.delete();

			(new File(path, result + ".paramdesc")).delete();

			catalog = new MultiUserCatalogAPI(universe.getFilePath(),
					universe.name.get() + ".cat");
			// A designer over the reloaded original catalog is created and quit at once, together
			// with the two working designers.
			MultiUserDesigner test = new MultiUserDesigner(catalog);
			test.quit();
			resultDesigner.quit();
			localDesigner.quit();
	
			if (result == null) {
				return false;
			}
			return true;

		}
		// The merge left conflicts: the files moved aside are put back.
		if (backUpCat != null && backUpCat.exists()) {
			backUpCat.renameTo(new File(path, srcName));
		}
		for (int i = 0; i < oldFMLNames.size(); i++) {
			((File) oldFMLFiles.elementAt(i)).renameTo(new File(path, (String) oldFMLNames.elementAt(i)));
		}
		return false;
		
	}

	// builds a new empty report with the default sections

	JetRptReportPanel createDefaultReport() {
		JetRptReportPanel topobj;

		JetRptDataSource rptsource;
		JetRptReportHeaderPanel pannel_0;
		JetRptPagePanel page;
		JetRptPageHeaderPanel pannel_1;
		JetRptDetailPanel pannel_2;
		JetRptPageFooterPanel pannel_3;
		JetRptReportFooterPanel pannel_4;

		int page_w, p0_h, p1_h, p2_h, p3_h, p4_h;

		// The tree is: report containing the data source, the report header, the page (page
		// header, detail, page footer) and the report footer.
		topobj = new JetRptReportPanel();

		rptsource = new JetRptDataSource();
		topobj.add(rptsource);

		pannel_0 = new JetRptReportHeaderPanel();
		pannel_0.setEditable();
		pannel_0.label.set(pannel_0.getPrefix());

		page = new JetRptPagePanel();
		page.setEditable();

		pannel_1 = new JetRptPageHeaderPanel();
		pannel_1.setEditable();
		pannel_1.label.set(pannel_1.getPrefix());

		pannel_2 = new JetRptDetailPanel();
		pannel_2.setEditable();
		// The detail section is bound to the new data source.
		pannel_2.dataSource.setObject(rptsource);
		pannel_2.label.set(pannel_2.getPrefix());

		pannel_3 = new JetRptPageFooterPanel();
		pannel_3.setEditable();
		pannel_3.label.set(pannel_3.getPrefix());

		pannel_4 = new JetRptReportFooterPanel();
		pannel_4.setEditable();
		pannel_4.label.set(pannel_4.getPrefix());

		page.add(pannel_1);
		page.add(pannel_2);
		page.add(pannel_3);

		topobj.add(pannel_0);
		topobj.add(page);
		topobj.add(pannel_4);

		page_w = page.getPageWidth();
		// pw is static, so later inserts use this default page width.
		pw = page_w;
		p1_h = pannel_1.height.get();
		p3_h = pannel_3.height.get();
		p0_h = pannel_0.height.get();
		p2_h = pannel_2.height.get();
		// Sections are stacked from their heights. With heights 40, 30, 100 and 30 for report
		// header, page header, detail and page footer, the detail starts at y=30, the page footer
		// at 130 and the report footer at 40+30+100+30 = 200.
		pannel_0.reshape(0, 0, page_w, p0_h);
		pannel_1.reshape(0, 0, page_w, p1_h);
		pannel_2.reshape(0, p1_h, page_w, p2_h);
		pannel_3.reshape(0, p1_h + p2_h, page_w, p3_h);
		pannel_4.reshape(0, p0_h + p1_h + p2_h + p3_h, page_w,
				pannel_4.height.get());

		// Naming comes first, so afterNewTree and beforeSave see the final instance names.
		topobj.createNamingSystem();
		JetObject.afterNewTree(topobj);
		topobj.beforeSave();

		return topobj;
	}

	//**********************************************
	// sub-module:change the properties
	//**********************************************

	public String[] getChangedByFields(String arg0, String arg1) {

		// Errors from findMatchingFields are dropped, and the result is then empty.
		clearMsg();

		JetObject obj = getObj(arg0);
		String[] changedFields;
		if (obj != null) {
	
			Vector vFields = new Vector();
			try {
				vFields = findMatchingFields(obj, arg1);
			} catch (Exception e) {			
			}
			changedFields = new String[vFields.size()];
			vFields.copyInto(changedFields);
		} else {
			changedFields = new String[0];
			setError("getChangedByFields(\"" + arg0 + "\", \"" + arg1
					+ "\"): void handle");
		}
		return changedFields;
	}

	Vector findMatchingFields(JetObject obj, String prop)
			throws CannotFindQuery, InvalidEntityException, UserException {
		// Collects, in this order, formulas, summaries of the enclosing group and plain DB fields
		// whose SQL type the property accepts. The inner break stops one item from being added
		// twice. An unknown property sets an error and returns an empty list.
		Vector matchings = new Vector();

		JetUFormula cf;
		Object t;
		JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(obj))
				.getDataSource();
		Vector forumlae = ds.getAllFomulasInCurQuery();
		int formulaNumber = (forumlae == null) ? 0 : forumlae.size();
		DbColDesc columnDesc;

		JetProperty prpty = obj.nameToProperty(prop);
		if (prpty != null) {

			// get property type;
			int[] types = prpty.getMatchingSqlType();
			int type;
			for (int i = 0; i < formulaNumber; ++i) {
				cf = (JetUFormula) forumlae.elementAt(i);
				columnDesc = cf.getColDesc();
				if (columnDesc != null) {
					type = columnDesc.getSqlType();
	
					for (int j = 0; j < types.length; ++j) {
						if (types[j] == type) {
							matchings.addElement(((JetUDBTreeNode) cf)
									.getResourceName());
							break;
						}

					}

				}
			}

			Vector summaries = getSummariesOfEnclosingGroup(obj);

			int summaryNumber = (summaries == null) ? 0 : summaries.size();
			JetUSummary summary;
			for (int i = 0; i < summaryNumber; ++i) {
				summary = (JetUSummary) summaries.elementAt(i);
				columnDesc = ((JetUFormula) summary).getColDesc();
				if (columnDesc != null) {
					type = columnDesc.getSqlType();

					for (int j = 0; j < types.length; ++j) {
						if (types[j] == type) {
							matchings.addElement(((JetUDBTreeNode) summary)
									.getResourceName());
							break;
						}
					}

				}
			}

			Vector dbFields = ds.getAllColumnsInCurQry();
			int type1;
			for (int i = 0; i < dbFields.size(); ++i) {
				t = dbFields.elementAt(i);
				// Only JetUDBField entries are tested. Other columns of the query are skipped.
				if (t instanceof JetUDBField) {
					type1 = ((JetUDBField) t).getSqlType();

					for (int j = 0; j < types.length; ++j) {
						if (types[j] == type1) {
							matchings.addElement(((JetUResourceEntity) t).getResourceName());
							break;
						}
					}

				}
			}
		} else {
			setError("getChangedByFields(\"" + obj.getQualifyName()
					+ "\", \"" + prop + "\"): void propertyName");
		}

		return matchings;
	}

	//**********************************************
	// sub-module:insert column
	//**********************************************
	public String[] insertColumns(String handle, int ngroup, Vector v_mappingName,
			int index) {
		clearMsg();
		JetObject objRpt = (JetObject) handles.get(handle);
		JetRptColumn[] columns = null;
		Vector mappingName = null;

		if (objRpt != null) {
			if (objRpt instanceof JetRptTable) {
				// index is 1-based and must name an existing column. The new columns go right
				// after column index, and the mapping names must be non-empty and free of exact
				// duplicates.
				if (index <= 0 || index > objRpt.getChildren().size()) {
					setError("insertColumns (\"" + handle + "\"," + v_mappingName
							+ ",\"" + index + "\"): "
							+ "Cannot insert columns into " + handle
							+ ", because index can only from 1 to columns number in table.");
				} else {
					if (v_mappingName != null && v_mappingName.size() > 0) {
						mappingName = (Vector)v_mappingName.clone();
						if (hasNoDuplicates(mappingName)) {
							columns = new JetRptColumn[mappingName.size()];
							for (int i = 0; i < mappingName.size(); i++) {
								columns[i] = new JetRptColumn();
								columns[i]
										.setEditable();
							}
						} else {
							setError("insertColumns (\"" + handle + "\","
									+ v_mappingName + ",\"" + index + "\"): "+"Cannot insert columns into " + handle
									+ ", because of the exist repeated mapping name.");
						}

					} else {
						setError("insertColumns (\"" + handle + "\","
								+ v_mappingName + ",\"" + index + "\"): "+"Cannot insert columns into " + handle
								+ ", because of the insert mapping names is null or empty.");
					}
				}

			} else {
				setError("insertColumns (\"" + handle + "\"," + v_mappingName
						+ ",\"" + index + "\"): " + "Cannot insert columns into "
						+ handle + ", because of the [" + handle + "] is not a table instance.");
			}
		} else {
			setError("insertColumns(\"" + handle + "\"," + v_mappingName
					+ ",\"" + index + "\"): Cannot insert columns into " + handle
					+ ", because of the [" + handle + "] is a void handle.");
		}
		if (columns != null) {

			String[] qualifyName = new String[columns.length];
			JetRptColumn column = ((JetRptTable) objRpt).getColumn(index-1);
			// Column index's width W is shared among itself and the n new columns. Each gets
			// W/(n+1) and the last new one also gets the remainder: W=301 with n=2 gives 100, 100
			// and 101.
			int width_col=((JRObjectTemplate) column).getBound().width/ (columns.length + 1);
			int width_last = width_col+(((JRObjectTemplate) column).getBound().width-width_col*(columns.length + 1));
			String inc;
			for (int i = 0; i < columns.length; i++) {
				((JetRptDataContainer) objRpt).add(columns[i],
						index + i);		
				inc = ((JetObject)columns[i]).getQualifyName();
				handles.put(inc, columns[i]);
				qualifyName[i] = inc;
				if(columns[i] instanceof JRObjectTemplate){
					JRObjectTemplate obj = (JRObjectTemplate)handles.get(inc);
					((JetRptObject) obj).afterInit();
					Rectangle bound;
					// New column i starts at the old column's x plus width_col*(i+1), directly
					// after its neighbours.
					int tempX = ((JRObjectTemplate) column).getBound().x+width_col*(i+1);
					if(i==columns.length-1){
						bound = new Rectangle(tempX,((JRObjectTemplate) column).getBound().y,width_last,((JRObjectTemplate) column).getBound().height);
					}
					else{
						bound = new Rectangle(tempX,((JRObjectTemplate) column).getBound().y,width_col,((JRObjectTemplate) column).getBound().height);
					}					
					obj.setBound(bound);
					int width_t = obj.width.get();
					String[] qualifySectionNames = null;
					qualifySectionNames = getSections(inc, true, 9);
					String mapping = (String) mappingName.get(i);
					int tempX_s = obj.x.get();
					if (qualifySectionNames.length > 0) {
						// Each new column gets a field of type ngroup with its mapping name in the
						// first visible detail section.
						String sectionName = insert(qualifySectionNames[0], ngroup, null, mapping);
						if (sectionName != null) {
							((JetRptColumn) columns[i]).refers.set(getObj(sectionName));
							JRObjectTemplate ss = (JRObjectTemplate)getObj(sectionName);
							JRObjectTemplate p_sec = (JRObjectTemplate)((JetObject)ss).getParent();
							width_t = width_t - 2*JetRptColumn.PADDING;
							// The field is inset by PADDING on each side. If that leaves no width,
							// it keeps the column's full width.
							width_t = (width_t >0)?width_t:width_t+2*JetRptColumn.PADDING;
							ss.width.set(width_t);
							tempX_s = tempX_s + JetRptColumn.PADDING;
							ss.x.set(tempX_s);
							ss.y.set(JetRptColumn.PADDING);
							ss.height.set(p_sec.height.get()-2*JetRptColumn.PADDING);
						}					
					}
				}				
			}
			((JRObjectTemplate) column).width.set(width_col);			
			JetObject[] joobj=null;
			joobj = column.refers.get();
			// Fields of the original column shrink by the same factor, and their offset from the
			// column's x is divided by n+1: a field at offset 60 with width 240 and n=2 moves to
			// offset 20 with width 80.
			for(int k=0;k<joobj.length;k++){
				JRObjectTemplate obj = (JRObjectTemplate)joobj[k];
				int width_t = obj.width.get();
				width_t =  width_t/(qualifyName.length+1);
				int tempX = ((JRObjectTemplate) column).x.get();
				tempX = tempX+(obj.x.get()-((JRObjectTemplate) column).x.get())/(qualifyName.length+1);
				obj.width.set(width_t);
				obj.x.set(tempX);				 
			}
			return qualifyName;
		}

		return null;
	}

	/**
	 * Returns whether the report of the given handle has page security.
	 * 
	 * @return true if the report is secured by page.
	 */
	public boolean hasPageSecurity(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		boolean bl = false;
		// Returns false with an error for anything but a report.
		if (obj != null&&obj instanceof JetRptReportPanel)
			bl = ((JetRptReportPanel) obj).isSecurity();
		else {
			setError("hasPageSecurity(\""+handle+"\"):void handle["+handle+"].");
		}
		return bl;
	}
	
	Vector getSummariesOfEnclosingGroup(JetObject obj) {
		/* avoid orphan header */
		// just summaries which bind to current group or current detail are
		// legal;

		String groupBy = getEnclosingGroupBy(obj);

		// Keeps only summaries whose group-by field matches the enclosing group, ignoring case.
		// Entries are removed from the vector that getSummariesInCurQuery returned.
		Vector summaries = ((JetRptReportPanel) JetObject.getRoot(obj))
				.getDataSource().getSummariesInCurQuery();
		int i = summaries.size();
		JetUSummary s;
		while (--i >= 0) {
			s = (JetUSummary) summaries.elementAt(i);
			if (!GuiUtil.areEqualIgnoreCase(groupBy, s.getGroupByFld()))
				summaries.removeElement(s);
		}
		return summaries;
	}

	/**
	 * method: getGroups 
	 * Return the qualified names of all group panels of the report that the handle belongs to.
	 * 
	 * @return Group panel names, or null for an illegal handle.
	 */
	public String[] getGroups(String handle) {
		clearMsg();
		JetObject obj = getObj(handle);
		String[] groups;
		if (obj != null) {
			Vector groupPannels = ((JetRptReportPanel) JetObject.getRoot(obj))
					.getGroupPanels();
	
			// Any object in a report may be passed. The names follow the order of getGroupPanels.
			groups = new String[groupPannels.size()];
			for (int i = groupPannels.size(); --i >= 0;)
				groups[i] = ((JetRptGroupPanel) groupPannels.elementAt(i))
						.getQualifyName();
		} else {
			setError("getGroups(\"" + handle + "\"): Illegal handle "
					+ handle + '.');
			groups = null;
		}
		return groups;
	}
	public void removeDisplayName(String handle, DisplayNameInfo dnInfor) {
		String resourceName = dnInfor.resourceName;
		JetObject obj = getObj(handle);
		// check the handle
		if (obj != null && obj instanceof JetRptReportPanel) {
			// check if the resourceName is one of exist fields in the DS
			String[] names = getAllResourceNames(handle);
			// The resource must be among getAllResourceNames. Otherwise an error is set.
			if (!containsName(names, resourceName)) {
				setError("removeDisplayName(\"" + handle + "\",\""
						+ dnInfor.toString()
						+ "\"): Mapping name \"" + resourceName
						+ "\" of DBField cannot be used in current query.\n");
				return;
			}

			// find the columnattrs node
			JetRptDataSource dataSource = ((JetRptReportPanel) obj)
					.getDataSource();
			Vector vChilren = dataSource.getChildren();
			JetRptVirtualNode rptColAttrs = null;
			Object child = null;
			for (int i = 0; i < vChilren.size(); i++) {
				child = vChilren.elementAt(i);
				if (child instanceof JetRptColumns) {
					rptColAttrs = (JetRptColumns) child;
				}
			}
			if (rptColAttrs == null) {
				// warning
				setWarning("removeDisplayName(\"" + handle + "\",\""
						+ dnInfor.toString()
						+ "\"): The Display Name not exists in report " + handle
						+ ".\n");
				return;
			}

			// find the node which has the resourceName
			Vector colAttrs = rptColAttrs.getChildren();

			JetRptColAttr tempColAttr = null;
			JetRptColAttr rptColAttr = null;
			// Only the first entry for the resource is removed, together with its handle.
			for (int i = 0; i < colAttrs.size(); i++) {
				tempColAttr = (JetRptColAttr) colAttrs.elementAt(i);
				if (tempColAttr.resourceName.get()
						.equalsIgnoreCase(resourceName)) {
					rptColAttr = tempColAttr;
					rptColAttrs.remove(rptColAttr);
					String key = ((JetObject)rptColAttr).getQualifyName();
					handles.remove(key);
					return;
				}
			}
			// warning
			setWarning("removeDisplayName(\"" + handle
					+ "\",\""
					+ dnInfor.toString()
					+ "\"): The Display Name not exists which it's resource name is \""
					+ resourceName + "\" in report " + handle + ".\n");
			return;
		} else {
			setError("removeDisplayName(\"" + handle + "\",\""
					+ dnInfor.toString() + "\"): Illegal report " + handle
					+ ".\n");
			return;
		}
	}
}
