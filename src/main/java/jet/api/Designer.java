package jet.api;
import guitools.toolkit.Unit;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.JResource;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.exception.UserException;
import jet.groupengine.GroupModel;
import jet.jetc.LoaderNoCache;
import jet.jetc.ReadFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptColumn;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTable;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;

public class Designer extends API {  
  protected static int rptnum = 0;
  protected static int pw = 0;
  String currentHandle;
  String BUILTINTYPES = ".cls";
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
  /**
   * The 3D chart constants reuse the values of the first nine legacy chart types, so
   * BAR_SIDEBYSIDE_3D and SIDEBYSIDEBARCHART are both 1; a switch on chart type cannot tell them
   * apart.
   */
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
  
  public static final int UPC_A = 0;
  public static final int UPC_E = 1;
  public static final int EAN_13 = 2;
  public static final int EAN_8 = 3;
  public static final int CODE_39 = 4;
  public static final int CODE_128 = 5;
  public static final int CODABAR = 6;
  
  /**
   * Positions run row by row on a 3x3 grid starting at 1, so LEFTTOP is 1, CENTERCENTER is 5 and
   * RIGHTBOTTOM is 9. The justify values 10 to 12 follow.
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
  static final String[] typeNames = {"REPORT", "PAGE", "GROUP", "REPORT HEADER", "REPORT FOOTER", "PAGE HEADER", 
    "PAGE FOOTER", "GROUP HEADER", "GROUP FOOTER", "DETAIL", "LABEL", "DBFIELD", "COMPUTED COLUMN", "FORMULA", 
    "SUMMARY", "PARAMETER", "IMAGE", "USER NAME", "PRINT DATE", "PRINT TIME", "FETCH DATE", "FETCH TIME", 
    "MODIFIED DATE", "MODIFIED TIME", "RECORD NUMBER", "GROUP NAME", "GROUP NUMBER", "TOTAL GROUP NUMBER", 
    "PAGE NUMBER", "TOTAL PAGE NUMBER", "SQLSTATMENT", "TEXT", "CHART LABEL", "CHART LEGEND", "CHART PLATFORM", 
    "CHART COORDINATE PAPER", "CROSSTAB", "CT_AGG FIELD", "CT_AGG INFO", "CT_DB FIELD", "CT_HD DBFIELD", 
    "CT_HD TEXT FIELD", "SUB-REPORT", "SUB-LINK", "SUB-PARAM LINK", "SUB-RET VALUE", "LINE", "BOX", "ROUND BOX", 
    "OVAL", "ARC", "RPTDATASOURCE", "JHYPERLINK", "JBROWSER", "DATAOBJECT", "TABLE", "COLUMN", "MEDIAFIELD", 
    "UDO", "BARCODEFIELD"};
  static final String[] chartTypeNames = {"3DBarArray", "3DBarSideBySide", "3DBarStack", "3DBenchArray", 
    "3DBenchSideBySide", "3DBenchStack", "3DPieSideBySide", "3DLineArray", "3DAreaStack", "2DBarSideBySide", "2DBarStack", 
    "2DBarPercent", "3DBarPercent", "2DBenchSideBySide", "2DBenchStack", "2DBenchPercent", "3DBenchPercent", 
    "2DLineArray", "2DLineStack", "2DLinePercent", "", "2DAreaStack", "2DAreaPercent", "3DAreaPercent", 
    "2DPieSideBySide", "2DBarSideBySide-LineArray2Y", "2DBarStack-LineArray2Y", "2DBarPercent-LineArray2Y", 
    "2DLineArray-LineArray2Y", "2DAreaArray", "3DAreaArray", "2DBarSideBySide-LineStack2Y", "2DBarStack-LineStack2Y", 
    "2DBarPercent-LineStack2Y", "2DBarSideBySide-AreaStack2Y", "2DBarStack-AreaStack2Y", "2DBarPercent-AreaStack2Y", 
    "2DHigh_Low_CloseStock", "2DOpen_High_Low_CloseStock", "2DRadar", "2DScatterArray", "2DScatterStack", 
    "2DScatterSideBySide", "2DBubble", "2DGaugeDial", "2DGaugeBar", "2DGaugeBall", "3DSurface", "2DHigh_LowStock"};
  static final String[] BuildDefaultUniverse = {"2DBarSideBySide", "2DBarStack", "2DBarPercent", "2DBenchSideBySide", 
    "2DBenchStack", "2DBenchPercent", "2DLineArray", "2DLineStack", "2DLinePercent", "2DAreaStack", "2DAreaPercent", 
    "2DAreaArray"};
  static final String[] GetCurrentUniverse = {"UPC-A", "UPC-E", "EAN-13", "EAN-8", "Code39", "Code128", "Codabar"};
  /**
   * 61440 is 0xF000, the top four bits of a 16-bit value. ANDing a type with this mask leaves the
   * effect, so 4096 (0x1000) means 3D and 0 means 2D.
   */
  public static final int EFFECT_MASK = 61440;
  public static final int EFFECT_2D = 0;
  public static final int EFFECT_3D = 4096;
  CrosstabHandler crosstabHandler;
  Hashtable engineInfos = new Hashtable();
  protected CatalogAPI catapi;
  protected int iType = 2;
  protected String uid;
  protected String key;
  private boolean PADDING;
  boolean licensed = true;
  String initError;
  String statusText;
  /**
   * Gives null when the handle is not a report panel or when the report has no data source.
   */
  JetRptDataSource getReportDataSource(String handle) {
    JetObject obj = getObj(handle);
    if ((obj != null) && ((obj instanceof JetRptReportPanel))) {
      JetRptDataSource result = ((JetRptReportPanel)obj).getDataSource();
      if (result != null) {
        return result;
      }
    }
    return null;
  }
  public String[] getUDS()
  {
    JetObject obj = getObj(this.currentHandle);
    // The current handle is expected to be a report panel. Its data source's source name selects
    // the database. With no current object, null is passed as the database name.
    String resName = obj == null ? null : ((JetRptReportPanel)obj).getDataSource().sourceName.get();
    Vector v = this.catapi.universe.getDatabase(resName).getDataSources();
    String[] result = new String[v.size()];
    // The array is filled from the end, but slot i still gets element i, so the order matches the
    // vector.
    for (int i = result.length; --i >= 0;) result[i] = ((JetUUserDataSource)v.elementAt(i)).getResourceName();
    clearMsg();
    return result;
  }
  public String[] getUDS(String dbsrcName)
  {
    // The names come from the data sources of the named database, in the vector's order.
    Vector v = this.catapi.universe.getDatabase(dbsrcName).getDataSources();
    String[] result = new String[v.size()];
    for (int i = result.length; --i >= 0;) result[i] = ((JetUUserDataSource)v.elementAt(i)).getResourceName();
    clearMsg();
    return result;
  }
  boolean containsName2(String[] array, String name)
  {
    // Every element of the array must be non-null. A null name matches nothing.
    for (int i = array.length; --i >= 0;)
      if (array[i].equals(name)) return true;
    return false;
  }
  public String open(String reportAlias)
  {
    clearMsg();
    checkUser();
    if (this.licensed) {
      String handle = getReportHandle(reportAlias);
      // Opening the same report a second time sets a warning and returns the existing handle
      // without loading the file again.
      if (this.handles.get(handle) != null) {
        setWarning("open(\"" + reportAlias + "\"): Report " + reportAlias + " has been opened.");
        return handle;
      }
      File f = new File(getReportFileName(handle));
      if ((checkLicense()) && (f.exists())) {
        JetRptReportPanel result = null;
        final LoaderNoCache loader = new LoaderNoCache(f.getPath());
        try {
          JetObject jobj = loader.load();
          // A file that does not load as a report panel is rejected with an error, and nothing is
          // registered.
          if (!(jobj instanceof JetRptReportPanel)) {
            areEqualIgnoreCase();
            setError("open(\"" + reportAlias + "\")" + ": " + JResource.getMessage("RPT_23", reportAlias));
          }
          else if (this.catapi.universe != null) {
            // The universe is set globally before the query lookup and before the data source is
            // bound to it.
            JetUUniverse.setUniverse(this.catapi.universe);
            result = (JetRptReportPanel)jobj;
            JetRptDataSource rptds = result.getDataSource();
            String query = rptds.uQueryName.get();
            String resName = rptds.sourceName.get();
            // The report's stored query has to resolve in the current universe by resource name
            // and query name. If it does not, the panel is dropped and open fails.
            if (this.catapi.universe.getQueriableByResourceName(resName, query) != null) {
              rptds.setUniverse(this.catapi.universe);
              rptds.addMappngFldsToDS();
            } else {
              areEqualIgnoreCase();
              result = null;
              setError("open(\"" + reportAlias + "\"): " + JResource.getMessage("RPT_24", query));
            }
          } else {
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
          result.setStandAlone(true);
          String name = ((JetRptGroupPanel)result).getInstName();
          // The report is registered under its instance name, not under the alias that was passed
          // in. The returned handle is that instance name.
          this.handles.put(name, result);
          createHandles(result, name);
          // pw is static, so it holds the page width of the report opened most recently by any
          // Designer.
          pw = result.getPage().getPageWidth();
          this.currentHandle = name;
          return name;
        }
        areEqualIgnoreCase();
        setError("open(\"" + reportAlias + "\"): Fail to open " + reportAlias + '.');
      } else if (!f.exists()) {
        areEqualIgnoreCase();
        setError("open(\"" + reportAlias + "\"): Report " + reportAlias + " does not exist in current catalog.");
      }
      
    }
    else {
      setError(this.initError);
    }
    return null;
  }
  public void releaseEngine(String chartAlias) {
    clearMsg();
    if (chartAlias != null)
      this.engineInfos.remove(chartAlias);
  }
  public float getMinSectionHeight(String handle)
  {
    // -1 is returned when the handle is unknown or is not a section.
    float min = -1.0F;
    int maxY = 0;
    JetObject obj = getObj(handle);
    if (obj != null) {
      if ((obj instanceof JetRptSection)) {
        Vector v = ((JetRptSection)obj).getChildren();
        // maxY is the lowest bottom edge among the children, in pixels. Children with y 10 and
        // height 20 and with y 40 and height 5 give 45, and an empty section gives 0.
        for (int i = v.size(); --i >= 0;) {
          JRObjectTemplate child = (JRObjectTemplate)v.elementAt(i);
          int temp = child.y.get() + child.height.get();
          maxY = temp > maxY ? temp : maxY;
        }
        // Unit 1 converts to centimeters and unit 2 leaves the value in pixels. Unit 0 and any
        // other value convert to inches.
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
   * Every open report is quit before the catalog is shut down.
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

  public synchronized boolean quit(final String handle)
  {
    JetObject obj = (JetObject)this.handles.get(handle);
    clearMsg();
    if (obj != null) {
      // Only report panels are removed. Their child handles are destroyed under the report's
      // instance name.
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
  boolean BUILTINTYPES(JetObject obj)
  {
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
    this.uid = uid;
    this.key = key;
  }

  public void setSortInfo(String handle, SortInfo[] infos)
  {
    clearMsg();
    // Handles that are not groups are ignored without setting an error.
    JetObject obj = getObj(handle);
    if ((obj != null) && ((obj instanceof JetRptGroupPanel)))
      setSortInfo((JetRptGroupPanel)obj, infos);
  }

  public String getUID()
  {
    return this.uid;
  }

  public String insertColumn(String tableHandle, int colType, String colHandle, String fieldHandle, int position)
  {
    clearMsg();
    JetObject table = (JetObject)this.handles.get(tableHandle);
    JetObject column = null;
    // A column is created only when the handle names a table. Otherwise an error is set and null
    // is returned.
    if (table != null) {
      if ((table instanceof JetRptTable)) {
        column = new JetRptColumn();
        column.setEditable();
      } else {
        setError("insertColumn (\"" + tableHandle + "\"," + colHandle + ",\"" + fieldHandle + ",\"" + position + "\"): Cannot insert column into " + tableHandle + ", because of the " + "[" + tableHandle + "] is not a table instance.");
      }
    }
    else {
      setError("insertColumn(\"" + tableHandle + "\"," + colHandle + ",\"" + fieldHandle + ",\"" + position + "\"): Cannot insert column into " + tableHandle + ", because of the " + "[" + tableHandle + "] is a void handle.");
    }
    if (column != null) {
      // If the requested name is already a child of the table, a warning is set and the name is
      // dropped, so the column keeps its default name.
      if (hasChildNamed((JetContainable)table, colHandle)) {
        setWarning("insert(\"" + tableHandle + "\"," + colHandle + "\",\"" + fieldHandle + "\"): The " + colHandle + " has existed in " + tableHandle + '.');
        colHandle = null;
      }
      
      if ((colHandle != null) && (colHandle.length() > 0))
        column.setInstName(colHandle);
      ((JetRptDataContainer)table).add(column, position);
      // The qualified name is read only after the column has been added to the table, so it
      // includes the table's path. It is then used as the column's handle.
      String key = column.getQualifyName();
      this.handles.put(key, column);
      if ((column instanceof JRObjectTemplate)) {
        ((JRObjectTemplate)this.handles.get(key)).afterInit();
      }
      // 9 is DETAIL. The field is inserted into the first detail section found under the new
      // column, and the column's refers is linked to it only when that insert returns a handle.
      String[] sects = getSections(key, true, 9);
      if (sects.length > 0) {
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

  String formatAggFields(String handle, CTAggFieldInfo[] fields) {
    if (fields != null) {
      // For handle "ct" and two fields a and b, this gives "ct[a,b,]" with a trailing comma. An
      // empty array gives "ct[]", and null fields give null.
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
      SortInfo[] result = new SortInfo[sortOrder.size()];
      // Entry i pairs sortBy[i] with sortOrder[i]. Handles that are not groups give null, not an
      // empty array.
      for (int i = 0; i < sortBy.size(); i++) {
        result[i] = new SortInfo((String)sortBy.elementAt(i), 
          GroupModel.getOrderForString((String)sortOrder.elementAt(i)));
      }
      return result;
    }
    return null;
  }
}
