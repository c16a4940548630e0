package jet.api;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColAttr;
import jet.report.JetRptColGrpOption;
import jet.report.JetRptColGrpOptionList;
import jet.report.JetRptColumns;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;

public class Designer extends API {
    String BUILTINTYPES = ".cls";
    protected CatalogAPI catapi;
    private boolean PADDING;

    public String getQueryName(String handle) {
        this.clearMsg();
        JetObject obj = this.getObj(handle);
        if (obj != null) {
            // Any handle inside a report resolves, through its root, to that report's query name.
            JetRptReportPanel rp = (JetRptReportPanel) JetObject.getRoot(obj);
            return rp.getDataSource().uQueryName.get();
        } else {
            this.setError(new StringBuffer().append("getQueryName(\"").append(handle).append("\"): Illegal handle ").append(handle).append('.').toString());
            return null;
        }
    }

    /**
     * The file is the universe path plus the report handle plus BUILTINTYPES, always ".cls" here;
     * the overload below chooses ".rpt" or ".cls".
     */
    protected String getReportFileName(String handle) {
        return new StringBuffer().append(this.catapi.universe.getFilePath()).append(this.getReportHandle(handle)).append(this.BUILTINTYPES).toString();
    }

    protected String getReportFileName(String handle, boolean canUseRpt) {
        return new StringBuffer().append(this.catapi.universe.getFilePath()).append(this.getReportHandle(handle)).append(canUseRpt ? ".rpt" : ".cls").toString();
    }

    public void addDisplayName(String reportHandle, DisplayNameInfo dnObj) {
        String resourceName = dnObj.resourceName;
        String displayName = dnObj.displayName;
        boolean canSort = dnObj.sort;
        boolean canFilter = dnObj.filter;
        boolean canDrill = dnObj.drill;
        boolean canSearch = dnObj.search;
        JetObject obj = this.getObj(reportHandle);
        // Only a report panel handle is accepted. A handle for an object inside a report takes the
        // error branch.
        if (obj != null && obj instanceof JetRptReportPanel) {
            String[] resourceNames = this.getAllResourceNames(reportHandle);
            if (!this.containsName(resourceNames, resourceName)) {
                this.setError(new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").append("Mapping name \"").append(resourceName).append("\" of DBField cannot be used in current query.\n").toString());
            } else if (displayName != null && displayName.trim().length() != 0) {
                JetRptReportPanel rp = (JetRptReportPanel) obj;
                JetRptDataSource ds = rp.getDataSource();
                Vector children = ds.getChildren();
                JetRptColumns columnsNode = null;
                // The loop does not stop at the first match, so if the data source holds several
                // Columns nodes, the last one is used.
                for (int i = 0; i < children.size(); ++i) {
                    Object obj2 = children.elementAt(i);
                    if (obj2 instanceof JetRptColumns) {
                        columnsNode = (JetRptColumns) obj2;
                    }
                }
                // The first display name added to a report creates the Columns node and registers
                // its handle, so later lookups by qualified name find it.
                if (columnsNode == null) {
                    columnsNode = new JetRptColumns();
                    columnsNode.setInstName("Columns");
                    ds.add(columnsNode);
                    String _handle = columnsNode.getQualifyName();
                    this.handles.put(_handle, columnsNode);
                }
                Vector attrs = columnsNode.getChildren();
                // Rejects a display name already held by a different resource name
                // (case-insensitive). add() has already set the error.
                if (!this.add(resourceName, displayName, attrs)) {
                    return;
                }
                // A resource name may own only one attribute. A second add for it gives a warning
                // and changes nothing.
                for (int i = 0; i < attrs.size(); ++i) {
                    JetRptColAttr _colAttr = (JetRptColAttr) attrs.elementAt(i);
                    if (!_colAttr.resourceName.get().equalsIgnoreCase(resourceName)) continue;
                    this.setWarning(new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): The Resource Name \"").append(resourceName).append("\" has existed in ").append(reportHandle).append('.').toString());
                    return;
                }
                JetRptColAttr colAttr = new JetRptColAttr();
                // Resource names are stored upper-case, and every comparison against them ignores
                // case.
                colAttr.resourceName.set(resourceName.toUpperCase());
                // When the display name is not a known formula, the error is set but the method
                // goes on and still adds the attribute with this display name.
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
                // A null group list is treated the same as a report with no groups.
                int groupSize = groupsNames == null ? 0 : groupsNames.size();
                JetRptColGrpOptionList groupOptionList = null;
                JetRptColGrpOption groupOption = null;
                String groupName = null;
                Vector invalidGroups = new Vector();
                if (groupSize > 0) {
                    this.addElement(groupsNames, attrs);
                    // A warning is raised only when PADDING returns false and sort settings were
                    // given. It names every entry collected in invalidGroups.
                    if (!this.PADDING(sortGroups, groupsNames, invalidGroups) && sortGroups.size() > 0) {
                        String _msg = new StringBuffer().append("addDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): ").toString();
                        for (int i = 0; i < invalidGroups.size(); ++i) {
                            // Adds one sentence per invalid group, so two bad names give two "is
                            // not exist" sentences in one warning.
                            _msg = new StringBuffer().append(_msg).append("The Group Name \"").append((String)invalidGroups.get(i)).append("\" is not exist in ").append(reportHandle).append('.').toString();
                        }
                        this.setWarning(_msg);
                    }
                    groupOptionList = new JetRptColGrpOptionList();
                    // One option is made per report group, in getGroupbys order. Sorting defaults
                    // to on unless adjustSize reports an entry for that group. Such an entry must
                    // hold a Boolean, or the cast and unboxing fail.
                    for (int i = 0; i < groupSize; ++i) {
                        groupOption = new JetRptColGrpOption();
                        groupName = (String) groupsNames.get(i);
                        groupOption.setGroupName(groupName);
                        boolean sortOn = true;
                        if (this.adjustSize(groupName, sortGroups)) {
                            sortOn = (Boolean) sortGroups.get(groupName);
                        }
                        groupOption.setSortOn(sortOn);
                        groupOptionList.add(groupOption);
                    }
                } else if (sortGroups.size() > 0) {
                    this.setWarning(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): Can't get Group Name in ").append(reportHandle).append('.').toString());
                }
                colAttr.setGroupOptions(groupOptionList);
                // The new attribute is registered in handles under its qualified name, the same
                // way the Columns node is.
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
     * Returns false and sets an error when another resource already uses displayName. A resource
     * keeping its own display name passes. An empty attrs list always passes.
     */
    private boolean add(String resourceName, String displayName, Vector attrs) {
        for (int i = 0; i < attrs.size(); ++i) {
            JetRptColAttr _colAttr = (JetRptColAttr) attrs.elementAt(i);
            if (!_colAttr.displayName.get().equalsIgnoreCase(displayName) || _colAttr.resourceName.get().equalsIgnoreCase(resourceName)) continue;
            this.setError(new StringBuffer().append("Display name \"").append(displayName).append("\" has used by Resource name \"").append(_colAttr.resourceName.get()).append("\".\n").toString());
            return false;
        }
        return true;
    }

    /**
     * Returns the 1-based position of the group panel whose groupBy matches the chart's enclosing
     * group. It returns 0 for a bad handle, for section types 3 and 4, or when no panel matches.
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
        if (type != 3 && type != 4) {
            // For every section type other than 3 and 4, the section's parent is taken to be a
            // group panel. Any other parent makes this cast fail.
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
     * Unlike addDisplayName, this never creates the Columns node. Without it, the method returns
     * with no message and no handle is registered.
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
            // The same display-name ownership check as in addDisplayName is run before anything is
            // changed.
            if (!this.add(resourceName, displayName, attrs)) {
                return;
            }
            for (int i = 0; i < attrs.size(); ++i) {
                JetRptColAttr colAttr = (JetRptColAttr) attrs.elementAt(i);
                if (!colAttr.resourceName.get().equalsIgnoreCase(resourceName)) continue;
                // The formula check also runs when the current display name was last set through
                // another object, not only when the request marks it as a formula.
                if (dnObj.isFormulaed() || colAttr.displayName.isChangeByOther()) {
                    String[] formulas = this.getFormulas(reportHandle);
                    if (this.containsName(formulas, displayName)) {
                        colAttr.displayName.setChangeByObject(displayName);
                    } else {
                        this.setError(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): Formula name \"").append(displayName).append("\" not exists in current report.\n").toString());
                    }
                }
                // As in addDisplayName, the display name is stored even when the formula lookup
                // failed.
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
                    this.addElement(groupsNames, attrs);
                    if (!this.PADDING(sortGroups, groupsNames, invalidGroups) && sortGroups.size() > 0) {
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
                        if (this.adjustSize(groupName, sortGroups)) {
                            sortOn = (Boolean) sortGroups.get(groupName);
                        }
                        groupOption.setSortOn(sortOn);
                        groupOptionList.add(groupOption);
                    }
                } else if (sortGroups.size() > 0) {
                    this.setWarning(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append("\"): Can't get Group Name in ").append(reportHandle).append('.').toString());
                }
                colAttr.setGroupOptions(groupOptionList);
                // Only the first attribute whose resource name matches is updated.
                return;
            }
            // Reached only when no attribute carries this resource name.
            this.setWarning(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append("\",\"").append(dnObj.toString()).append(")\"): ").append("The Display Name not exists which it's resource name is \"").append(resourceName).append("\" in report ").append(reportHandle).append(".\n").toString());
        } else {
            this.setError(new StringBuffer().append("updateDisplayName(\"").append(reportHandle).append(")\"): ").append("Illegal report ").append(reportHandle).append(".\n").toString());
        }
    }

    public String[] getSections(String handle) {
        this.clearMsg();
        JetObject obj = this.getObj(handle);
        if (obj == null) {
            this.setError(new StringBuffer().append("getSections(\"").append(handle).append("\"): Illegal handle ").append(handle).append('.').toString());
            return new String[0];
        }
        // Sections are those of the whole report, whatever object the handle points to.
        JetRptReportPanel rp = (JetRptReportPanel) JetObject.getRoot(obj);
        Vector sections = rp.getSections();
        String[] result = new String[sections.size()];
        int i = sections.size();
        // Filled from the end, but each name goes to its own index, so the order matches
        // getSections().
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
            // A section is kept only when its invisible flag differs from the argument. Passing
            // true therefore returns the sections whose flag is false.
            if (s.invisible.get() == invisible) continue;
            result[count++] = s.getQualifyName();
        }
        // Shrinks the result to the kept entries. For example, 5 sections with 3 kept gives an
        // array of length 3.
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
            // Both filters must pass: the invisible flag, then an exact match of getClassType with
            // section_type.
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
            // Returns whatever getGroupbys gives, which may be null. Callers of addDisplayName
            // treat null as no groups.
            return rp.getGroupbys();
        }
        this.setError(new StringBuffer().append("getGroupNames(\"").append(reportHandle).append("\"): Illegal report ").append(reportHandle).append('.').toString());
        return null;
    }

    public ChartLabelInfo getChartLabel(String chartHandle) {
        this.clearMsg();
        JetObject obj = this.getObj(chartHandle);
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
        // Only labels located "North", "West" or "South" are read, and the comparison is
        // case-sensitive. If two labels share a location, the later one wins. A location with no
        // label leaves both of its fields null.
        for (int i = 0; i < labels.size(); ++i) {
            Object _obj = labels.elementAt(i);
            if (!(_obj instanceof JetRptChartLabel)) continue;
            JetRptChartLabel label = (JetRptChartLabel) _obj;
            if (label.location.get().equals("North")) {
                nLabelName = label.getInstName();
                nLabelText = label.text.get();
                continue;
            }
            if (label.location.get().equals("West")) {
                wLabelName = label.getInstName();
                wLabelText = label.text.get();
                continue;
            }
            if (!label.location.get().equals("South")) continue;
            sLabelName = label.getInstName();
            sLabelText = label.text.get();
        }
        return new ChartLabelInfo(nLabelName, nLabelText, wLabelName, wLabelText, sLabelName, sLabelText);
    }

    /**
     * Maps each DB field's column display name to every JetRptDBField carrying it, across all
     * sections. Each vector lists sections in report order.
     */
    private Hashtable addDatabase(JetRptReportPanel rp) {
        Hashtable result = new Hashtable();
        Enumeration enu = rp.getSections().elements();
        while (enu.hasMoreElements()) {
            JetRptSection jrs = (JetRptSection) enu.nextElement();
            Vector children = jrs.getChildren();
            int size = children.size();
            // Walks children backwards, so the fields inside one section appear in reverse child
            // order in each vector.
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
}
