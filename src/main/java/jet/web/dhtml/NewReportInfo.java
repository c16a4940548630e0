/*
 * Collects the choices made in a multi-page new-report wizard and turns them into an
 * ampersand-separated name=value string in toString. The choices cover data source and query,
 * template, display fields, groups, summaries, and an optional crosstab and chart. The constructor
 * pulls databases and queries from RptRuntimeInfo and loads template labels from the template
 * directory, so those lists exist before the page methods run. Names are resolved through isField,
 * isFormula and isParam against the current data source and query. Adding a formula field also
 * adds its group-by names as groups, and removing a group drops the formula fields grouped by it.
 * Removing fields drops their summaries, while adding a summary adds its field.
 */
package jet.web.dhtml;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.Env;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;

/**
* this class finish a collect values through create new report wizard , include
* (queryname,page 1 to 4 values)
*/
class NewReportInfo implements DHTMLConstant {

  /**
   * Current wizard page: getTitle names pages 1 to 4, enableBack and enableNext stop at 1 and 4,
   * and setPage with 5 records a component type.
   */
  private int page = 1;
  String name = "Report1";
  String title = "Report Title";
  private String dataSource;
  /**
   * Index into Templates, read by getCurrentTemplate and therefore by toString.
   */
  int templateIndex = 0;
  /**
   * Index into queries; setQuery updates it, and getCurrentQuery and isField read it.
   */
  int queryIndex = 0;
  /**
   * FieldInfo entries in display order; moveField reorders them and toString numbers them fld0,
   * fld1 and so on.
   */
  Vector fields = new Vector();
  private Vector groups = new Vector();
  private Vector summaries = new Vector();
  /**
   * Both slots start null and are filled on demand by addCrosstab and addChart, which return the
   * existing object on later calls.
   */
  private ComponentInfo[] components = new ComponentInfo[2]; // 0 CrossTabInfo,
                                                              // 1 ChartInfo

  private String[] databases;
  private String[] queries;
  private String[] Templates;
  private String[] excludeSections;
  private String[] templateIcons;

  /**
   * Classifies the name by trying column, then formula, then parameter, so a name that is both a
   * column and a formula is stored as a column (type 0). For a formula, each group-by name is also
   * passed to addGroupField, which skips groups that already exist. Returns false and adds nothing
   * when no lookup matches.
   */
  public boolean addField(RptRuntimeInfo rRI, String fieldName) {
    int type = -1;
    JetUFormula formula = null;
    // 0 column, 1 formula, 2 parameter
    if (isField(rRI, fieldName) != null)
      type = 0;
    else if ((formula = isFormula(rRI, fieldName)) != null)
      type = 1;
    else if (isParam(rRI, fieldName) != null)
      type = 2;
    if (type != -1) {
      FieldInfo fi = new FieldInfo(fieldName, type);
      fields.add(fi);
      if (type == 1) {
        Vector groupbys = formula.getGroupByVector();
        for (int i = 0; i < groupbys.size(); i++) {
          addGroupField(rRI, (String)groupbys.get(i));
        }
        return true;
      }
      return true;
    }
    return false;
  }

  /**
   * True only when every group-by name of the formula matches an existing group, ignoring case; a
   * formula with an empty group-by list is always enabled.
   */
  public boolean enableAsField(JetUFormula formula) {
    boolean enable = true;
    // check all groupfields;
    Vector groupbys = formula.getGroupByVector();
    for (int i = 0; i < groupbys.size(); i++) {
      if (!hasGroup((String)groupbys.get(i))) {
        enable = false;
        break;
      }
    }
    return enable;
  }

  /**
   * Returns value and label pairs; an empty database name keeps its empty value but gets the label
   * Default.
   */
  public String[][] getDatabaseList() {
    String[][] rt = new String[databases.length][2];
    for (int i = 0; i < databases.length; i++) {
      rt[i][0] = databases[i];
      rt[i][1] = databases[i];
      if (rt[i][1].equals(""))
        rt[i][1] = "Default";
    }
    return rt;
  }

  public void setDataSource(String dataSource) {
    this.dataSource = dataSource;
  }

  public boolean enableFinish() {

    // Finish is allowed once there is a display field, a crosstab with aggregates plus rows or
    // columns, or a chart whose own enableFinish holds.
    if (fields != null && fields.size() > 0 || hasCrosstab() || hasChart())
      return true;

    return false;

  }

  /**
   * Moves a summary by one slot. Moving down from the last index is ignored, while moving up from
   * index 0 wraps to the end. For example, with three summaries, idx 0 is removed and reinserted
   * at position 2.
   */
  public void moveSummary(RptRuntimeInfo rRI, int idx, boolean isUp) {
    if (idx >= (summaries.size() - 1) && !isUp)
      return;
    SummaryInfo si = (SummaryInfo)summaries.remove(idx);
    int pos;
    if (isUp) {
      pos = idx - 1;
      // After the removal the size equals the old last index, so inserting at size appends.
      if (pos < 0)
        pos = summaries.size();
    }
    else {
      pos = idx + 1;
    }
    summaries.add(pos, si);

  }

  public void setQuery(String query) {
    // An unmatched name leaves queryIndex unchanged; with duplicate names the last match wins.
    for (int i = 0; i < queries.length; i++) {
      if (queries[i].equals(query)) {
        queryIndex = i;
      }
    }
  }

  public boolean enableNext() {
    if (page == 4) return false;
    else return true;
  }

  public boolean enableBack() {
    if (page == 1) return false;
      else return true;
  }

  // adds a group on the given column, formula or parameter unless it already
  // exists; returns the size of the group list
  int addGroupField(RptRuntimeInfo rRI, String fieldName) {
    String fName = null;
    int fieldType = Types.VARCHAR;
    JetUFormula jF = null;
    JetUDBTreeNode jp = null;
    // Lookup order is column, formula, parameter. A column takes its SQL type from RptRuntimeInfo
    // for the current data source and query, a formula takes its own, and a parameter keeps the
    // VARCHAR default.
    if ((fName = isField(rRI, fieldName)) == null) {
      if ((jF = isFormula(rRI, fieldName)) == null) {
        // An unknown name adds nothing and just reports the current group count.
        if ((jp = isParam(rRI, fieldName)) == null) { return groups.size(); }
        fName = jp.getResourceName();
      }
      else {
        fName = ((JetUDBTreeNode)jF).getResourceName();
        fieldType = jF.getSqlType();
      }
    }
    else {
      fieldType = rRI.getSqlType(dataSource, getCurrentQuery(), fName);
    }

    boolean add = true;
    // The duplicate check compares exact names, whereas hasGroup ignores case.
    for (int i = 0; i < groups.size(); i++) {
      GroupInfo gi = (GroupInfo)groups.elementAt(i);
      if (gi.name.equals(fName)) {
        add = false;
        break;
      }
    }

    if (add) {
      return addGroupInfo(new GroupInfo(fName, fieldType));
    }
    return groups.size();

  }

  public String[] getUseableTemplate() {
    return Templates;
  }

  public String getCurrentTemplate() {
    return Templates[templateIndex];
  }

  private boolean isExcludedSection(String section) {
    // Matching ignores case, so Chart.tpl is skipped just like chart.tpl.
    for (int i = 0; i < excludeSections.length; i++) {
      if (excludeSections[i].equalsIgnoreCase(section))
        return true;
    }
    return false;
  }

  public boolean hasCrosstab() {
    CrosstabInfo cti = getCrosstab();
    // A crosstab counts only with at least one aggregate and at least one column or row.
    if (cti != null && cti.aggs.size() > 0
        && (cti.cols.size() > 0 || cti.rows.size() > 0))
      return true;
    return false;
  }

  /**
   * Matches formulas of the current data source and query by resource name, ignoring case, and
   * returns null when none match or the list is null.
   */
  public JetUFormula isFormula(RptRuntimeInfo rRI, String fName) {
    Vector formulas = rRI.getAllFormularies(getCurrentDataSource(),
        getCurrentQuery());
    if (formulas != null) {
      for (int i = 0; i < formulas.size(); i++) {
        JetUFormula jf = (JetUFormula)formulas.elementAt(i);
        if (jf.getResourceName().equalsIgnoreCase(fName)) return jf;
      }
    }
    else
      return null;
    return null;
  }

  public boolean hasChart() {
    ChartInfo ci = getChart();
    if (ci != null)
      return ci.enableFinish();

    return false;
  }

  public void removeAllField() {
    // Deletes every summary on each field; j-- rechecks the same index because each removal shifts
    // the next summary into it.
    for (int i = 0; i < fields.size(); i++) {
      FieldInfo fi = (FieldInfo)fields.elementAt(i);
      for (int j = 0; j < summaries.size(); j++) {
        SummaryInfo si = (SummaryInfo)summaries.elementAt(j);
        if (si.fieldName.equals(fi.name)) {
          removeSummaryInfo(j);
          j--;
        }
      }
    }
    fields.clear();

  }

  public String getTitle() {
    switch (page) {
    case 1:
      return "Template";
    case 2:
      return "Display Field";
    case 3:
      return "Group";
    case 4:
      return "Summary";
    default:
      return "Create Report";
    }
  }

  public GroupInfo getGroupInfo(int gIdx) {
    return (GroupInfo)groups.get(gIdx);
  }

  public SummaryInfo getSummaryInfo(int sIdx) {
    return (SummaryInfo)summaries.get(sIdx);
  }

  /**
   * Returns the exact-match position in Templates, or -1 when the name is absent.
   */
  public int getTemplateIDX(String template) {
    for (int j = 0; j < Templates.length; j++) {
      if (Templates[j].equals(template)) {
        return j;
      }
    }
    return -1;
  }

  public String[] getUseableDatabase() {
    return databases;
  }

  public void setUseableQueries(String[] query) {
    // A null or empty list becomes a single empty query name, so index 0 stays readable through
    // queries[queryIndex].
    if (query == null || query.length == 0)
      query = new String[]{""};
    this.queries = query;

    sortQuery(queries);
  }

  public ComponentInfo[] getComponents() {
    return components;
  }

  /**
   * Selection sort in place, ascending by upper-cased text so that case does not affect the order.
   * For each i it finds the smallest remaining entry and swaps it into i; pos stays 0 when nothing
   * smaller turns up, which skips the swap. Example: {b, A, c} becomes {A, b, c}.
   */
  public void sortQuery(String[] sts) {
    int ns = sts.length;
    String temp;
    if (ns < 1)
      return;
    for (int i = 0; i < ns; i++) {
      temp = sts[i];
      int pos = 0;
      for (int j = i; j < sts.length; j++) {
        if (temp.toUpperCase().compareTo(sts[j].toUpperCase()) > 0) {
          temp = sts[j];
          pos = j;
        }
      }
      if (pos != 0) {
        sts[pos] = sts[i];
        sts[i] = temp;
      }
    }
  }

  public String[] getUseableQuery() {
    return queries;
  }

  public String getCurrentQuery() {
    String query = "";
    // Falls back to an empty name when the selected slot is null.
    if (queries.length > 0 && queries[queryIndex] != null)
      query = queries[queryIndex];
    return query;
  }

  /**
   * Removes the first field with exactly this name and then only the first summary on it; returns
   * false when no field matches.
   */
  public boolean removeField(RptRuntimeInfo rRI, String fieldName) {
    for (int i = 0; i < fields.size(); i++) {
      FieldInfo fi = (FieldInfo)fields.elementAt(i);
      if (fi.name.equals(fieldName)) {
        fields.remove(i);
        for (int j = 0; j < summaries.size(); j++) {
          SummaryInfo si = (SummaryInfo)summaries.elementAt(j);
          if (si.fieldName.equals(fieldName)) {
            removeSummaryInfo(j);
            break;
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Same rule as moveSummary: moving down from the last index is ignored, and moving up from index
   * 0 wraps to the end.
   */
  public void moveField(RptRuntimeInfo rRI, int idx, boolean isUp) {
    if (idx >= (fields.size() - 1) && !isUp)
      return;
    FieldInfo fi = (FieldInfo)fields.remove(idx);
    int pos;
    if (isUp) {
      pos = idx - 1;
      if (pos < 0)
        pos = fields.size();
    }
    else {
      pos = idx + 1;
    }
    fields.add(pos, fi);

  }

  /**
   * Searches every table's column list for the selected query, ignoring case, and returns the
   * column name as stored, or null.
   */
  public String isField(RptRuntimeInfo rRI, String fName) {

    Hashtable columns = rRI.getFields(getCurrentDataSource(), queries[queryIndex]);
    Enumeration tableNames = columns.keys();
    while (tableNames.hasMoreElements()) {
      String s = (String)tableNames.nextElement();
      Vector v = (Vector)columns.get(s);
      for (int j = 0; j < v.size(); j++) {
        String fields = (String)v.elementAt(j);
        if (fields.equalsIgnoreCase(fName)) { return fields; }
      }

    }
    return null;
  }

  public String getCurrentDataSource() {
    return dataSource;
  }

  public String getTemplateIcon(int i) {
    return templateIcons[i];
  }

  /**
   * Same move-and-wrap rule as moveField, applied to groups.
   */
  public void moveGroup(RptRuntimeInfo rRI, int idx, boolean isUp) {
    if (idx >= (groups.size() - 1) && !isUp)
      return;
    GroupInfo gi = (GroupInfo)groups.remove(idx);
    int pos;
    if (isUp) {
      pos = idx - 1;
      if (pos < 0)
        pos = groups.size();
    }
    else {
      pos = idx + 1;
    }
    groups.add(pos, gi);
  }

  private boolean hasGroup(String groupName) {
    for (int i = 0; i < groups.size(); i++) {
      GroupInfo gi = (GroupInfo)groups.elementAt(i);
      if (gi.name.equalsIgnoreCase(groupName))
        return true;
    }
    return false;
  }

  /**
   * Walks fields from the end because removeField shrinks the vector, so lower indices still point
   * at unvisited entries. Each formula field whose group-by list names the group (ignoring case)
   * is removed together with its summary. Only then is the group itself removed and returned.
   */
  public GroupInfo removeGroup(RptRuntimeInfo rRI, int idx) {
    String groupName = ((GroupInfo)groups.get(idx)).name;
    JetUFormula jF = null;
    // drop formula fields that group by the removed group
    for (int i = fields.size() - 1; i >= 0; i--) {
      FieldInfo fi = (FieldInfo)fields.elementAt(i);
      if ((jF = isFormula(rRI, fi.name)) != null) {
        Vector group = jF.getGroupByVector();
        for (int j = 0; j < group.size(); j++) {
          if (((String)group.elementAt(j)).equalsIgnoreCase(groupName)) {
            removeField(rRI, fi.name);
            break;
          }
        }
      }

    }
    return removeGroupInfo(idx);
  }

  /**
   * Builds &key=value pairs, beginning &name=Report1&title=Report Title&tpl= followed by the
   * template, then ds and query, then numbered keys for each field, group and summary. Crosstab
   * keys appear only when hasCrosstab holds, and chart keys only when hasChart holds.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("&").append("name").append("=").append(name).append("&").append(
        "title").append("=").append(title).append("&").append("tpl").append(
        "=").append(getCurrentTemplate());
    sb.append("&").append("ds").append("=").append(dataSource);
    sb.append("&").append("query").append("=").append(getCurrentQuery());
    for (int i = 0; i < fields.size(); i++) {
      FieldInfo fi = (FieldInfo)fields.elementAt(i);
      sb.append("&").append("fld").append(i).append("=").append(fi.name);
      sb.append("&").append("fld").append(i).append("label=").append(
          fi.displayName);
      sb.append("&").append("fld").append(i).append("sec=").append(fi.group);
    }
    for (int i = 0; i < groups.size(); i++) {
      GroupInfo gi = (GroupInfo)groups.elementAt(i);
      sb.append("&").append("grp").append(i).append("=").append(gi.name);
      // The sort and fun keys carry the group's count and position values.
      sb.append("&").append("grp").append(i).append("sort=").append(gi.count);
      sb.append("&").append("grp").append(i).append("fun=").append(gi.position);
    }
    for (int i = 0; i < summaries.size(); i++) {
      SummaryInfo si = (SummaryInfo)summaries.elementAt(i);
      sb.append("&").append("sum").append(i).append("=").append(si.fieldName);
      sb.append("&").append("sum").append(i).append("fun=").append(si.function);
      sb.append("&").append("sum").append(i).append("label=").append(si.alias);
    }
    CrosstabInfo cti = getCrosstab();
    if (hasCrosstab()) {
      sb.append("&").append("crosstabsec").append("=").append(cti.section);
      for (int i = 0; i < cti.cols.size(); i++) {
        // Each column, row and aggregate entry is a three-element array whose elements 0, 1 and 2
        // go out under the three keys below.
        String[] cols = (String[])cti.cols.get(i);
        sb.append("&").append("col").append(i).append("sort=").append(cols[0]);
        sb.append("&").append("col").append(i).append("color=").append(cols[1]);
        sb.append("&").append("col").append(i).append("name=").append(cols[2]);
      }
      for (int j = 0; j < cti.rows.size(); j++) {
        String[] rows = (String[])cti.rows.get(j);
        sb.append("&").append("row").append(j).append("sort=").append(rows[0]);
        sb.append("&").append("row").append(j).append("color=").append(rows[1]);
        sb.append("&").append("row").append(j).append("name=").append(rows[2]);
      }
      for (int k = 0; k < cti.aggs.size(); k++) {
        String[] aggs = (String[])cti.aggs.get(k);
        sb.append("&").append("agg").append(k).append("fun=").append(aggs[0]);
        sb.append("&").append("agg").append(k).append("namer=").append(
            aggs[1]);
        sb.append("&").append("agg").append(k).append("label=")
            .append(aggs[2]);
      }
    }
    ChartInfo ci = getChart();
    if (hasChart()) {
      sb.append("&").append("chartsec").append("=").append(ci.section);
      sb.append("&").append("position").append("=").append(ci.position);
      sb.append("&").append("combo").append("=").append(ci.isCombo);
      sb.append("&").append("ptype").append("=").append(ci.primaryType);
      // The second chart type is written only for combo charts.
      if (ci.isCombo)
        sb.append("&").append("stype").append("=").append(ci.secondType);
      sb.append("&").append("group").append("=").append(ci.isGroup);
      // Only the first X-axis entry is written, so X_axis needs at least one entry; a Z value is
      // added only when Z_axis is not empty.
      sb.append("&").append("x").append("=").append(ci.X_axis.get(0));
      for (int i = 0; i < ci.Y_axis.size(); i++) {
        sb.append("&").append("y").append(i).append("=").append(
            ci.Y_axis.get(i));
      }
      if (ci.Z_axis.size() > 0)
        sb.append("&").append("z").append("=").append(ci.Z_axis.get(0));
    }
    return sb.toString();
  }

  /**
   * The first database becomes the data source when any exist; otherwise databases and dataSource
   * stay null. An empty query list is replaced by one empty name, then the queries are sorted and
   * the templates loaded.
   */
  public NewReportInfo(RptRuntimeInfo rri) {
    components[0] = null;
    components[1] = null;

    // Template names, without the .tpl suffix, that loadTemplates skips.
    excludeSections = new String[]{"blank", "HBlank", "subreport", "label",
        "invoice", "crosstab", "cross-tab", "chart", "table"};

    String[] dbs = rri.getAllDataBase();
    if (dbs != null && dbs.length > 0) {
      this.databases = dbs;
      dataSource = databases[0];
    }
    queries = rri.getAllQueries(dataSource);
    if (queries.length == 0) queries=new String[] {""};
    sortQuery(queries);
    loadTemplates();

  }

  public CrosstabInfo getCrosstab() {

    return (CrosstabInfo)components[0];
  }

  /**
   * Returns the new group count, which addGroupField passes on to its caller.
   */
  public int addGroupInfo(GroupInfo gi) {
    groups.add(gi);
    return groups.size();
  }

  /**
   * Appends the summary, then calls addField when no field has exactly the same name. Returns the
   * summary count.
   */
  public int addSummaryInfo(RptRuntimeInfo rri, SummaryInfo si) {
    summaries.add(si);
    boolean add = false;
    for (int i = 0; i < fields.size(); i++) {
      FieldInfo fi = (FieldInfo)fields.get(i);
      if (fi.name.equals(si.fieldName)) {
        add = true;
        break;
      }
    }
    // if summary name is not contans in field list ,add field to field list
    if (!add) {
      addField(rri, si.fieldName);
    }
    return summaries.size();
  }

  public ChartInfo getChart() {
    return (ChartInfo)components[1];
  }

  public String getComponentType() {
    if (componentType == null) return "";
    return componentType;
  }
  public void setPage(int page) {
    this.page = page;
  }

  private String componentType=null;
  /**
   * The component type is kept only for page 5 and cleared on any other page; getComponentType
   * turns null into an empty string.
   */
  public void setPage(int page, String component) {
    this.page = page;
    if (this.page == 5){
        componentType = component;
    }else
        componentType=null;
  }

  public int getPage() {
    return page;
  }

  public Vector getGroupInfos() {
    return groups;
  }

  public Vector getSummaryInfos() {
    return summaries;
  }

  /**
   * Lists section names in layout order; when group is true, the page header, detail and page
   * footer are included as well. Group headers follow group order and footers run in reverse. For
   * example, groups A and B give ReportHeader1, PageHeader1, GroupHeader1(A), GroupHeader1(B),
   * Detail1, GroupFooter1(B), GroupFooter1(A), PageFooter1, ReportFooter1.
   */
  public ArrayList getUseableSection(boolean group) {
    ArrayList sec = new ArrayList();
    sec.add("ReportHeader1");
    if (group)
      sec.add("PageHeader1");
    for (int i = 0; i < groups.size(); i++) {
      sec.add("GroupHeader1(" + ((GroupInfo)groups.get(i)).name + ")");
    }
    if (group)
      sec.add("Detail1");

    for (int i = groups.size() - 1; i >= 0; i--) {
      sec.add("GroupFooter1(" + ((GroupInfo)groups.get(i)).name + ")");
    }
    if (group)
      sec.add("PageFooter1");
    sec.add("ReportFooter1");

    return sec;
  }

  /**
   * Reads template.properties from Env.templatePath. For each .tpl file that is not excluded, the
   * label comes from group.<lower-case name>.name, and files without a label are skipped. The icon
   * falls back to group.default.image and then to an empty string, keeping both arrays parallel. A
   * missing directory or unreadable properties file returns before Templates and templateIcons are
   * assigned.
   */
  private void loadTemplates() {
    Vector templates = new Vector();
    Vector icons = new Vector();
    File file = new File(Env.templatePath);
    if (!file.exists())
      return;
    File[] tpls = file.listFiles();
    Properties prop = new Properties();
    String propFile = "template.properties";
    try {
      prop.load(new FileInputStream(new File(Env.templatePath, propFile)));
    }
    catch (Exception e) {
      return;
    }
    for (int i = 0; i < tpls.length; i++) {
      String name = tpls[i].getName();
      if (name.endsWith(".tpl")) {
        name = name.substring(0, name.length() - 4);
        if (isExcludedSection(name))
          continue;
        String label = prop.getProperty("group." + name.toLowerCase() + ".name");
        if (label != null) {
          templates.add(label);
          String image = prop.getProperty("group." + name.toLowerCase()
              + ".image");
          if (image == null)
            image = prop.getProperty("group.default.image");
          icons.add(image == null ? "" : image);
        }
      }
    }
    Templates = (String[])templates.toArray(new String[templates.size()]);
    templateIcons = (String[])icons.toArray(new String[icons.size()]);
  }

  /**
   * Looks up the field's SQL type, then returns the position of fun in that type's
   * special-function list, or -1 when the list is null, empty or lacks it.
   */
  public int getGroupFun(RptRuntimeInfo rRI, String fieldName, String fun) {
    int type = rRI.getSqlType(dataSource, getCurrentQuery(), fieldName);
    Vector funs = rRI.getSpecialFun(type);
    if (funs != null && funs.size() > 0) {
      for (int i = 0; i < funs.size(); i++) {
        if (((String)funs.get(i)).equals(fun))
          return i;
      }

      return -1;
    }
    else
      return -1;
  }

  /**
   * Creates the crosstab on the first call only; later calls return the same object.
   */
  public CrosstabInfo addCrosstab() {
    if (components[0] == null)
      components[0] = new CrosstabInfo();
    return getCrosstab();
  }

  /**
   * Parameters are looked up by data source alone, without the query, matching names while
   * ignoring case.
   */
  public JetUParameter isParam(RptRuntimeInfo rRI, String fName) {
    Vector parms = rRI.getAllParameters(getCurrentDataSource());
    if (parms != null) {
      for (int i = 0; i < parms.size(); i++) {
        JetUParameter jp = (JetUParameter)parms.elementAt(i);
        if (jp.getResourceName().equalsIgnoreCase(fName)) return jp;
      }
    }
    else
      return null;
    return null;
  }

  public GroupInfo removeGroupInfo(int gIdx) {
    return (GroupInfo)groups.remove(gIdx);
  }

  public SummaryInfo removeSummaryInfo(int sIdx) {
    return (SummaryInfo)summaries.remove(sIdx);
  }

  /**
   * Creates the chart on the first call only; later calls return the same object.
   */
  public ChartInfo addChart() {
    if (components[1] == null)
      components[1] = new ChartInfo();
    return getChart();
  }

}
