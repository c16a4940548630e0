/*
 * Holds the per-session state of an interactive DHTML report view: paging, drill-down position,
 * filters, sorts, cached buffers and display-name settings. setGroup stores the root group and
 * walks its tree to fill groupValueMap. applyDrillNames runs collectGroupByNames and then
 * buildDrillValues to derive groupByNames and the drill-value choices from the current group's
 * model chain. drillDown passes the drill fields to a DHTMLDataEngine, and filterConditions uses
 * it to reload conditions while hiding names tied to the drill level. clear calls reset and
 * resetState, and resetState calls releaseResources, so each level frees buffers, panels, editors
 * and the engine held below it.
 */
package jet.web.dhtml;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.bean.JREngine;
import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.connect.DbValue;
import jet.datastream.Communicator;
import jet.datastream.DSField;
import jet.datastream.DSTOC;
import jet.formula.ParamDesc;
import jet.groupengine.Group;
import jet.groupengine.GroupModel;
import jet.groupengine.MidGroup;
import jet.report.JRObjectTemplate;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.rptengine.JCommunicator;
import jet.util.DHTMLDataEngine;
import jet.util.SortInfo;
import jet.web.editor.ReportEditor;

public class DHtmlInfo implements DHTMLConstant {
  /////////////////////////////////////////////////////////////////////////////
  //状态信息
  /////////////////////////////////////////////////////////////////////////////
  int[] groupIndexes;
  int pageNumber = 1;
  int pageTotal;
  /**
   * Starts empty so buildDrillValues returns at once until collectGroupByNames has filled it.
   */
  String[] groupByNames = new String[0];//GroupBy列名字
  String[] columnNames = new String[0];
  String[] valueNames = new String[0];
  /**
   * One row per groupByNames entry. Element 0 is the label "Drill Value" and the group values
   * follow it; a row with no matching values stays null.
   */
  String[][] drillValues;
  String[] sortNames;
  DbBuffer dataBuffer;
  Group currentGroup;
  Communicator communicator;
  DSTOC dstoc;
  JetRptReportPanel reportPanel;
  /**
   * ReportEditor instances; resetState destroys each one and then empties the stack.
   */
  Stack editors = new Stack();
  /**
   * drillReverse, drillGroupBy, drillValue and drillFieldName are the arguments drillDown hands to
   * DHTMLDataEngine; reset clears all four, and initGroup defaults drillGroupBy and drillValue.
   */
  boolean drillReverse;
  int pageStart, pageEnd;
  String drillGroupBy;
  String drillValue;
  String drillFieldName;
  SearchInfo searchInfo = new SearchInfo();

  Hashtable filterMap = new Hashtable();

  /**
   * Scanned by hasDrillAction; it may hold entries that are not Action objects.
   */
  Stack actions = new Stack();

  Stack undoStack = new Stack();

  Hashtable editorCache;

  ParamDesc[] paramDescs;

  /**
   * Maps a group-by name to a Vector of value strings; buildDrillValues reads it only in the
   * grouped case.
   */
  Hashtable drillValueMap = new Hashtable();

  Vector pendingNames = new Vector();
  Vector sortedNames = new Vector();
  boolean hasSort = false;
  boolean hasFilter = false;
  boolean hasHeader = false;
  JetRptReportHeaderPanel headerPanel = null;

  /**
   * Filled by filterConditions with the columnNames and valueNames entries that are not hidden by
   * the drill level.
   */
  String[] visibleGroupNames;
  String[] visibleValueNames;

  int columnCount;
  String groupKey;
  String groupLabel;
  String groupTitle;
  String nameText;
  String orderText;
  String prefixText;
  String queryText;
  String rowText;
  String tableName;
  Connection connection;

  boolean useRowFilter;

  String cacheKey;

  Hashtable nameCache;

  Hashtable valueCache;

  DSField drillField = null;

  JREngine engine;
  JetRptReportPanel groupReportPanel;
  /**
   * Root of the group tree set by setGroup; groupValueMap is derived from it.
   */
  private Group topGroup;
  DbBuffer cacheBuffer;

  RptPageInfo pageInfo = new RptPageInfo();
  String tempText;
  boolean dirty = false;

  Hashtable groupNameMap = new Hashtable();
  Hashtable sortMap = new Hashtable();
  Hashtable aliasMap = new Hashtable();

  Hashtable elementMap = new Hashtable();

  Hashtable groupMap = new Hashtable();

  Hashtable headerMap = new Hashtable();

  int rowOffset = 0;
  int colOffset = 0;

  DHTMLVector filterList = new DHTMLVector();
  DHTMLVector sortList = new DHTMLVector();
  DHTMLVector groupList = new DHTMLVector();
  DHTMLVector headerList = new DHTMLVector();
  DHTMLVector drillList = new DHTMLVector();
  DHTMLVector rowList = new DHTMLVector();

  Group selectedGroup = null;
  String displayText;

  String emptyText = "";
  boolean enabled = true;
  DHTMLVector appendList = new DHTMLVector();
  DHTMLVector clearList = new DHTMLVector();
  Group[] groupArray;
  int[] indexArray;

  /**
   * Key is the path of group names from below the root down to a group, joined by the U+0010
   * character, then the column name; the value is that column's DbValue.
   */
  Hashtable groupValueMap = new Hashtable();

  boolean autoCompute = false;

  boolean showHeader = true;

  String formatText;
  StringBuffer cssBuffer;

  String fileEncoding = System.getProperty("file.encoding");

  /** Report file location, page size and parameter values of this report. */
  String basePath, realPath;
  int pageWidth, pageHeight;
  Hashtable paramValues = new Hashtable();
  /** Index in the page of the object last found, or -1. */
  int objectIndex = -1;
  /** Counters for the keys of the charts and crosstabs put in the result tables. */
  int chartId, crosstabId;
  /** Filters and sorts as they were last saved. */
  DHTMLVector savedFilters, savedSorts;

  String sourceName;
  DbBuffer tempBuffer;

  int selectedIndex = -1;
  DbBuffer resultBuffer;

  boolean sorted = false;
  int groupIndex = -1;
  String[] drillNames;

  DHTMLVector resultList;

  ConditionInfo conditionInfo;

  JRObjectTemplate findTemplate;

  /**
   * These maxima only grow: updateColumnWidths raises them when a measured width is larger.
   * maxTextWidth is passed to the measuring call as its limit.
   */
  int maxGroupWidth = 200;
  int maxValueWidth = 200;
  int maxColWidth = 200;
  int maxTextWidth = 255;

  Hashtable columnAliasMap = new Hashtable();
  Hashtable valueMap = new Hashtable();

  Hashtable nameMap = new Hashtable();
  Hashtable labelMap = new Hashtable();
  Hashtable typeMap = new Hashtable();
  Hashtable widthMap = new Hashtable();
  Hashtable heightMap = new Hashtable();
  Hashtable colorMap = new Hashtable();
  Hashtable fontMap = new Hashtable();
  String[] headerNames;
  String[] defaultColumns;
  String[] columnChoices;
  String[] filterNames;
  String[] fallbackItems;
  String[] allItems;
  String[] columnKeys;

  boolean displayNameSortEnabled = true;
  int sortDisplayNameSortType = 0;
  int filterDisplayNameSortType = 0;
  int searchDisplayNameSortType = 0;

  Vector sortCache = new Vector();

  boolean cached;

  /**
   * Filled lazily from groupReportPanel by getGroupSortName unless setGroupSortName has set it.
   */
  private String[] groupSortNames = null;
  private GroupSortInfoContainer groupSortContainer = null;
  public boolean needInitGroupSort = true;
  public boolean isInit = true;

  public DHtmlInfo() {
  }

  public GroupSortInfoContainer getGroupSortInfoContainer() {
    return groupSortContainer;
  }

  /**
   * 收集GroupBy名字，uniqueName=true时处理重名
   */
  void collectGroupByNames(Hashtable map, Hashtable uniqueMap,
                           Hashtable reverseMap, boolean uniqueName) {
    Vector temp = new Vector();
    GroupModel model = currentGroup.getGroupModel();
    while ( (model = model.nextToMe()) != null) {
      String name = model.getGroupByName();
      if (name.equals("REPORT") ||
          temp.contains(name)) {
        continue;
      }
      temp.addElement(name);
    }
    if (!uniqueName) {
      groupByNames = new String[temp.size()];
      for (int I = 0; I < groupByNames.length; I++) {
        groupByNames[I] = (String) temp.elementAt(I);
      }
    }
    else {
      int len = temp.size();
      Vector v = new Vector();
      //对重名的groupby进行处理
      for (int I = 0; I < len; I++) {
        String key = (String) temp.elementAt(I);
        if (uniqueMap.containsValue(key)) { //重名groupby
          v.addElement(map.get(key));
        }
        else {
          uniqueMap.put(key, key);
          v.addElement(key);
        }
      }
      //反转
      Enumeration ke = uniqueMap.keys();
      while (ke.hasMoreElements()) {
        String key = (String) ke.nextElement();
        reverseMap.put(uniqueMap.get(key), key);
      }
      groupByNames = new String[v.size()];
      for (int I = 0; I < groupByNames.length; I++) {
        groupByNames[I] = (String) v.elementAt(I);
      }
    }
  }

  /**
   * In the grouped case the rows come from drillValueMap. Otherwise they come from the values
   * under currentGroup, gathered by collectGroupValues with dd=true so the current group's own
   * value is left out. Example: groupByNames [Region] and values {Region: [East, West]} give
   * drillValues[0] = ["Drill Value", "East", "West"].
   */
  void buildDrillValues(boolean grouped, Hashtable reverseMap,
                        boolean uniqueName) {
    if (groupByNames.length <= 0) {
      return;
    }
    drillValues = new String[groupByNames.length][];
    if (grouped) {
      for (int I = 0; I < groupByNames.length; I++) {
        // Hashtable keys are unique, so this loop finds at most one match and acts like
        // drillValueMap.get(groupByNames[I]); a name with no entry leaves its row null.
        Enumeration ke = drillValueMap.keys();
        while (ke.hasMoreElements()) {
          String key = (String) ke.nextElement();
          if (key.equals(groupByNames[I])) {
            Vector v = (Vector) drillValueMap.get(key);
            String[] temp = new String[v.size() + 1];
            temp[0] = new String("Drill Value");
            for (int J = 0; J < v.size(); J++) {
              temp[J + 1] = (String) v.elementAt(J);
            }
            drillValues[I] = temp;
          }
        }
      }
    }
    else {
      Hashtable t = new Hashtable();
      collectGroupValues(currentGroup, t, true);
      Enumeration ke = t.keys();
      while (ke.hasMoreElements()) {
        String key = (String) ke.nextElement();
        Vector v = (Vector) t.get(key);
        int len = v.size();
        int tt = 0;
        if (!uniqueName) {
          tt = indexOf(groupByNames, key);
        }
        else {
          // Keys here are group-by names from the models, and reverseMap turns them back into the
          // names held in groupByNames. A -1 from indexOf means no match, and those values are
          // dropped.
          tt = indexOf(groupByNames, (String) reverseMap.get(key));
        }
        if (tt != -1) {
          drillValues[tt] = new String[len + 1];
          drillValues[tt][0] = new String("Drill Value");
          for (int J = 0; J < len; J++) {
            drillValues[tt][J + 1] = (String) v.elementAt(J);
          }
        }
      }
    }
  }

  /**
   * Hashtable.clone and array clone are shallow: this object gets its own maps and arrays, but the
   * entries are shared with rptRuntimeInfo. Any of the source arrays being null throws a
   * NullPointerException before the later fields are copied.
   */
  public void copyDisplayNameInfoFrom(RptRuntimeInfo rptRuntimeInfo) throws
      CloneNotSupportedException {
    columnAliasMap = (Hashtable) rptRuntimeInfo.columnAliasMap.clone();

    valueMap = (Hashtable) rptRuntimeInfo.valueMap.clone();

    nameMap = (Hashtable) rptRuntimeInfo.nameMap.clone();
    labelMap = (Hashtable) rptRuntimeInfo.labelMap.clone();
    typeMap = (Hashtable) rptRuntimeInfo.typeMap.clone();
    widthMap = (Hashtable) rptRuntimeInfo.widthMap.clone();
    heightMap = (Hashtable) rptRuntimeInfo.heightMap.clone();
    colorMap = (Hashtable) rptRuntimeInfo.colorMap.clone();
    fontMap = (Hashtable) rptRuntimeInfo.fontMap.clone();

    headerNames = (String[]) rptRuntimeInfo.headerNames.clone();
    defaultColumns = (String[]) rptRuntimeInfo.defaultColumns.clone();
    columnChoices = (String[]) rptRuntimeInfo.columnChoices.clone();
    filterNames = (String[]) rptRuntimeInfo.filterNames.clone();
    fallbackItems = (String[]) rptRuntimeInfo.fallbackItems.clone();
    allItems = (String[]) rptRuntimeInfo.allItems.clone();
    columnKeys = (String[]) rptRuntimeInfo.columnKeys.clone();

    displayNameSortEnabled = rptRuntimeInfo.displayNameSortEnabled;
    sortDisplayNameSortType = rptRuntimeInfo.sortDisplayNameSortType;
    filterDisplayNameSortType = rptRuntimeInfo.filterDisplayNameSortType;
    searchDisplayNameSortType = rptRuntimeInfo.searchDisplayNameSortType;
    sortCache = (Vector) rptRuntimeInfo.sortCache.clone();
    cached = rptRuntimeInfo.cached;
  }

  /**
   * Clearing the four drill fields lets the next initGroup take drillGroupBy from the group it is
   * given.
   */
  void reset() {
    drillGroupBy = null;
    drillValue = null;
    drillFieldName = null;
    drillReverse = false;
  }

  /**
   * The prefix is built by walking up the parents and prepending each non-null group name; the
   * loop stops at the group whose parent is null, so the root's name is never part of a key.
   * Example: a group "Seattle" under "WA" under the root gives the prefix "WA" + U+0010 +
   * "Seattle", and its column "Sales" gets that prefix + U+0010 + "Sales". The method then
   * recurses into siblings and MidGroup subgroups. A later put with the same key replaces the
   * earlier value.
   */
  void addGroupValues(Group group) {
    String k = "";
    for (Group n = group; n.getParent() != null; n = n.getParent()) {
      if (n.getGroupName() == null) {
        continue;
      }
      k = k.length() > 0 ?
          (n.getGroupName().toString() + '\u0010' + k) :
          n.getGroupName().toString();
    }

    DbValue[] vv = group.getGroupLevelValues();
    if (vv != null) {
      for (int I = 0; I < vv.length; I++) {
        DbColDesc der = vv[I].getColDesc();
        String key = k.length() > 0 ? (k + '\u0010' + der.getColName()) :
            der.getColName();
        groupValueMap.put(key, vv[I]);
      }
    }
    Vector ann = group.getSiblings();
    int sibCount = ann == null ? 0 : ann.size();
    for (int i = 0; i < sibCount; ++i) {
      addGroupValues( (Group) ann.elementAt(i));
    }
    if (group instanceof MidGroup) {
      ann = ( (MidGroup) group).getSubgroups();
      for (int I = 0; I < ann.size(); I++) {
        addGroupValues( (Group) ann.elementAt(I));
      }
    }
  }

  /**
   * Mirror of copyDisplayNameInfoFrom with the same shallow-copy behaviour, writing this object's
   * fields into rptRuntimeInfo.
   */
  public void copyDisplayNameInfoTo(RptRuntimeInfo rptRuntimeInfo) throws
      CloneNotSupportedException {
    rptRuntimeInfo.columnAliasMap = (Hashtable) columnAliasMap.clone();

    rptRuntimeInfo.valueMap = (Hashtable) valueMap.clone();
    rptRuntimeInfo.valueMap = (Hashtable) valueMap.clone();

    rptRuntimeInfo.nameMap = (Hashtable) nameMap.clone();
    rptRuntimeInfo.labelMap = (Hashtable) labelMap.clone();
    rptRuntimeInfo.typeMap = (Hashtable) typeMap.clone();
    rptRuntimeInfo.widthMap = (Hashtable) widthMap.clone();
    rptRuntimeInfo.heightMap = (Hashtable) heightMap.clone();
    rptRuntimeInfo.colorMap = (Hashtable) colorMap.clone();
    rptRuntimeInfo.fontMap = (Hashtable) fontMap.clone();

    rptRuntimeInfo.headerNames = (String[]) headerNames.clone();
    rptRuntimeInfo.defaultColumns = (String[]) defaultColumns.clone();
    rptRuntimeInfo.columnChoices = (String[]) columnChoices.clone();
    rptRuntimeInfo.filterNames = (String[]) filterNames.clone();
    rptRuntimeInfo.fallbackItems = (String[]) fallbackItems.clone();
    rptRuntimeInfo.allItems = (String[]) allItems.clone();
    rptRuntimeInfo.columnKeys = (String[]) columnKeys.clone();

    rptRuntimeInfo.displayNameSortEnabled = displayNameSortEnabled;
    rptRuntimeInfo.sortDisplayNameSortType = sortDisplayNameSortType;
    rptRuntimeInfo.filterDisplayNameSortType = filterDisplayNameSortType;
    rptRuntimeInfo.searchDisplayNameSortType = searchDisplayNameSortType;
    rptRuntimeInfo.sortCache = (Vector) sortCache.clone();
    rptRuntimeInfo.cached = cached;
  }

  JetRptReportPanel getReportPanel() {
    return reportPanel;
  }

  //判断是否有下钻操作
  boolean hasDrillAction() {
    boolean d = false;
    // Scans newest to oldest and stops at the first Action whose opCode is 33. Entries that are
    // not Actions are skipped.
    for (int size = actions.size(), I = size; --I >= 0; ) {
      Object act = actions.elementAt(I);
      if (!(act instanceof Action)) {
        continue;
      }
      if ( ( (Action) act).opCode == 33) {
        d = true;
        break;
      }
    }
    return d;
  }

  public void setGroupSortName(String[] gGroupNames) {
    groupSortNames = gGroupNames;
  }

  /**
   * The first call copies groupReportPanel's group-bys, so groupReportPanel must then be non-null.
   * Later calls return the same array even if the panel changes, until setGroupSortName replaces
   * it.
   */
  public String[] getGroupSortName() {
    if (groupSortNames == null) {
      groupSortNames = new String[groupReportPanel.getGroupbys().size()];
      for (int i = 0; i < groupReportPanel.getGroupbys().size(); ++i) {
        groupSortNames[i] = (String) groupReportPanel.getGroupbys().get(i);
      }
    }
    return groupSortNames;
  }

  /**
   * Each buffer gets clearMem before its reference is dropped, and the engine gets exit, so their
   * memory is released even if other code still holds them.
   */
  void releaseResources() {
    currentGroup = null;
    if (dataBuffer != null) {
      dataBuffer.clearMem();
      dataBuffer = null;
    }
    if (resultBuffer != null) {
      resultBuffer.clearMem();
      resultBuffer = null;
    }
    if (cacheBuffer != null) {
      cacheBuffer.clearMem();
      cacheBuffer = null;
    }
    if (nameCache != null) {
      nameCache.clear();
    }
    if (groupMap != null) {
      groupMap.clear();
    }
    if (headerMap != null) {
      headerMap.clear();
    }
    selectedGroup = null;
    topGroup = null;
    if (engine != null) {
      engine.exit();
      engine = null;
    }
  }

  /**
   * Picks one of four DHTMLDataEngine calls: a field drill (drillGroup) when drillFieldName is
   * set, otherwise a group drill (drillTo or drillToGroup). parseDetails selects the variant in
   * each case. A new engine is made on every call, and a null result is returned as is.
   */
  Group drillDown(Group lastGroup, boolean parseDetails,
                  boolean parseGroupFields) {
    Group group = null;

    DHTMLDataEngine de = new DHTMLDataEngine();
    if (drillFieldName != null) {
      if (parseDetails) {
        group = de.drillGroup(lastGroup, null, drillFieldName, drillGroupBy,
                              drillValue, drillReverse, parseGroupFields);
      }
      else {
        group = de.drillGroup(lastGroup, drillFieldName,
                              drillGroupBy, drillValue,
                              drillReverse);
      }
    }
    else {
      if (parseDetails) {
        group = de.drillTo(lastGroup, drillGroupBy, drillValue);
      }
      else {
        group = de.drillToGroup(lastGroup, drillGroupBy, drillValue);
      }
    }
    return group;
  }

  /**
   * setGroup rebuilds topGroup and groupValueMap. A drill that has not been set yet defaults to
   * this group's own group-by name with an empty value.
   */
  void initGroup(Group lastGroup) {
    this.setGroup(lastGroup);
    currentGroup = lastGroup;
    if (drillGroupBy == null) {
      drillGroupBy = lastGroup.getGroupByName();
      drillValue = "";
    }
  }

  /**
   * Linear search returning the first matching index, or -1. newItem must be non-null because
   * equals is called on it; null entries in arr are fine.
   */
  int indexOf(String[] arr, String newItem) {
    int index = -1;
    for (int J = 0; J < arr.length; J++) {
      if (newItem.equals(arr[J])) {
        index = J;
        break;
      }
    }
    return index;
  }

  public void setGroupSortContainer(GroupSortInfoContainer groupSortContainer) {
    this.groupSortContainer = groupSortContainer;
  }

  /**
   * The order matters because buildDrillValues reads the groupByNames and reverseMap that
   * collectGroupByNames has just filled.
   */
  void applyDrillNames(boolean grouped, Hashtable map,
                       Hashtable uniqueMap, Hashtable reverseMap,
                       boolean uniqueName) {
    collectGroupByNames(map, uniqueMap, reverseMap, uniqueName);
    buildDrillValues(grouped, reverseMap, uniqueName);
  }

  /**
   * Full reset of the view state; resetState also runs releaseResources, so buffers and the engine
   * are freed here too.
   */
  void clear() {
    reset();
    pageStart = pageEnd = 0;
    searchInfo.clear();
    searchInfo = new SearchInfo();
    groupByNames = new String[0];
    drillValues = null;
    columnNames = new String[0];
    valueNames = new String[0];
    filterMap.clear();
    pendingNames.removeAllElements();
    actions.clear();
    undoStack.clear();
    drillValueMap.clear();
    resetState();
    if (communicator != null) {
      communicator.clearMem();
      communicator = null;
    }
    if (tempBuffer != null) {
      tempBuffer.clearMem();
      tempBuffer = null;
    }
  }

  /**
   * Appends the group's name string under its model's group-by name and skips duplicates. An empty
   * Vector is still created when the group name is null.
   */
  void recordGroupName(Group group, Hashtable map) {
    String name = group.getGroupModel().getGroupByName();
    DbValue value = group.getGroupName();
    Vector vector = (Vector) map.get(name);
    if (vector == null) {
      vector = new Vector();
      map.put(name, vector);
    }
    if (value != null && (!vector.contains(value.toString()))) {
      vector.addElement(value.toString());
    }
  }

  /**
   * names holds the group-by names from the models before the drill level; those names are hidden
   * or made editable. The visible arrays assume each hidden name matches exactly one entry of
   * columnNames and one of valueNames. With uniqueName, column names are checked through
   * reverseMap and value names through uniqueMap. Invalid conditions are skipped. A condition on a
   * hidden name becomes editable, and logic 2 is reset to 0. Every other condition reloads its
   * buffer from a fresh drillDown of nestedGroup. conditions must not be empty, because
   * lastElement is read afterwards.
   */
  void filterConditions(Vector conditions, Vector sortList, DbBuffer buffer,
                        Group nestedGroup, int o, boolean parseDetails,
                        boolean parseGroupFields, Hashtable reverseMap,
                        Hashtable uniqueMap, Hashtable deniedMap,
                        boolean uniqueName) {
    Vector names = new Vector();
    collectRemovedNames(names, deniedMap, uniqueName);

    //记录允许的name信息
    int size = names.size();
    //分两份记录names信息
    int idx = 0;
    visibleGroupNames = new String[columnNames.length - size];
    visibleValueNames = new String[valueNames.length - size];
    for (int I = 0; I < columnNames.length; I++) {
      String vv = columnNames[I];
      if (uniqueName) {
        vv = (String) reverseMap.get(vv);
      }
      if (!names.contains(vv)) {
        visibleGroupNames[idx++] = columnNames[I];
      }
    }
    idx = 0;
    for (int I = 0; I < valueNames.length; I++) {
      String vv = valueNames[I];
      if (uniqueName) {
        vv = (String) uniqueMap.get(vv);
      }
      if (!names.contains(vv)) {
        visibleValueNames[idx++] = valueNames[I];
      }
    }
    for (int I = 0; I < conditions.size(); I++) {
      ConditionInfo ci = (ConditionInfo) conditions.elementAt(I);
      if (!ci.isValid()) {
        continue;
      }
      String name = ci.getName();
      if (names.contains(name)) {
        ci.editable = true;
        if (ci.getLogic() == 2) {
          ci.setLogic(0);
        }
        continue;
      }
      Group temp = null;
      temp = drillDown(nestedGroup, parseDetails, parseGroupFields);
      if (temp != null) {
        ci.loadBuffer( (JCommunicator) communicator, buffer, temp, o);
      }
    }
    ConditionInfo ci = (ConditionInfo) conditions.lastElement();
    // A new blank condition keeps the switchable flag of the editable one it follows.
    if (ci.editable) { //需要增加一行
      boolean switchable = ci.switchable;
      ci = new ConditionInfo("", "", 2, 2);
      ci.setCanSwitch(switchable);
      conditions.addElement(ci);
    }
    //过滤ordernames
    for (int I = 0; I < sortList.size(); I++) {
      SortInfo con = (SortInfo) sortList.elementAt(I);
      String name = con.getName();
      if (names.contains(name)) {
        con.setDisable(true);
      }
    }
    Vector n = new Vector();
    for (int I = 0; I < sortNames.length; I++) {
      if (!names.contains(sortNames[I])) {
        n.addElement(sortNames[I]);
      }
    }
    sortNames = new String[n.size()];
    n.copyInto(sortNames);
  }

  /**
   * For every model in the chain whose group-by name equals drillGroupBy, the names of the models
   * before it are collected; the matching model's own name is not added here.
   */
  void collectRemovedNames(Vector names, Hashtable deniedMap,
                           boolean uniqueName) {
    GroupModel model = currentGroup.getGroupModel();
    while ( (model = model.nextToMe()) != null) {
      String name = model.getGroupByName();
      if (name.equals(drillGroupBy)) {
        collectModelNames(model.prevGroupModel(), names, deniedMap, uniqueName);
      }
    }
  }

  /**
   * Recurses back through prevGroupModel to the start of the chain. "report" in any case and
   * duplicates are skipped; with uniqueName only names present as values in deniedMap are kept.
   * The recursion goes on whether or not a name was added.
   */
  void collectModelNames(GroupModel model, Vector names, Hashtable deniedMap,
                         boolean uniqueName) {
    if (model != null) {
      String name = model.getGroupByName();
      if (!name.equalsIgnoreCase("report") && !names.contains(name)) {
        if (uniqueName) {
          if (deniedMap.containsValue(name)) {
            names.addElement(name);
          }
        }
        else {
          names.addElement(name);
        }
      }
      collectModelNames(model.prevGroupModel(), names, deniedMap, uniqueName);
    }
  }

  /**
   * Clearing first removes keys left over from a previous tree before the new one is walked.
   */
  public void setGroup(Group group) {
    topGroup = group;
    groupValueMap.clear();
    this.addGroupValues(topGroup);
  }

  /**
   * Frees buffers and the engine first, then the editor cache, the group panel (clearMem), the
   * report panel reference and every open editor.
   */
  void resetState() {
    releaseResources();

    if (editorCache != null) {
      editorCache.clear();
      editorCache = null;
    }
    if (groupReportPanel != null) {
      groupReportPanel.clearMem();
      groupReportPanel = null;
    }
    if (valueCache != null) {
      valueCache.clear();
    }
    if (reportPanel != null) { //释放内存
      reportPanel = null;
    }
    if (editors.size() > 0) {
      for (int I = 0; I < editors.size(); I++) {
        ( (ReportEditor) editors.elementAt(I)).destroy();
      }
      editors.removeAllElements();
    }
  }

  public Group getGroup() {
    return topGroup;
  }

  /**
   * Measures each name list against the maxTextWidth limit and only raises the stored maxima.
   * Example: with maxGroupWidth 200, a measured 230 becomes the new maximum, while 150 leaves it
   * at 200. A null or empty list counts as 0.
   */
  void updateColumnWidths(RptRuntimeInfo runtime, DHtmlTool tool) {
    int groupWidth = columnNames != null && columnNames.length > 0 ?
        tool.getTahomaTextWidth(columnNames, maxTextWidth) : 0;
    int valueWidth = valueNames != null && valueNames.length > 0 ?
        tool.getTahomaTextWidth(valueNames, maxTextWidth) : 0;
    int colWidth = runtime.columnKeys != null && runtime.columnKeys.length > 0 ?
        tool.getTahomaTextWidth(runtime.columnKeys, maxTextWidth) : 0;

    if (groupWidth > maxGroupWidth) {
      maxGroupWidth = groupWidth;
    }
    if (valueWidth > maxValueWidth) {
      maxValueWidth = valueWidth;
    }
    if (colWidth > maxColWidth) {
      maxColWidth = colWidth;
    }
  }

  /**
   * dd=true skips recording the starting group only; its subgroups and siblings are always
   * recorded, because the recursive calls pass false.
   */
  void collectGroupValues(Group group, Hashtable ann, boolean dd) {
    if (!dd) {
      recordGroupName(group, ann);
    }
    Vector vector = null;
    if (group instanceof MidGroup) {
      vector = ( (MidGroup) group).getSubgroups();
      for (int I = 0; I < vector.size(); I++) {
        collectGroupValues( (Group) vector.elementAt(I), ann, false);
      }
    }

    vector = group.getSiblings();
    int sibCount = vector == null ? 0 : vector.size();
    for (int i = 0; i < sibCount; ++i) {
      collectGroupValues( (Group) vector.elementAt(i), ann, false);
    }
  }
}
