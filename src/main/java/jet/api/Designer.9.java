package jet.api;

import guitools.toolkit.Unit;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArcShape;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColumn;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGTBox;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptLine;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSection;
import jet.report.JetRptTable;

/**
 * Edits report objects that are reached through string handles in the handles map. Most methods
 * clear earlier messages, record a failure with setError, and return null or false on failure.
 */
public class Designer extends API {
    protected static int pw = 0;
    /**
     * These names are used only to build the error text for combination charts. The check itself
     * is done by isPermittedComboType.
     */
    static final String[] BuildDefaultUniverse
            = new String[]{"2DBarSideBySide", "2DBarStack", "2DBarPercent",
                           "2DBenchSideBySide", "2DBenchStack", "2DBenchPercent",
                           "2DLineArray", "2DLineStack", "2DLinePercent",
                           "2DAreaStack", "2DAreaPercent", "2DAreaArray"};
    /**
     * Created on first use by either crosstab insert, then reused for later calls.
     */
    CrosstabHandler crosstabHandler;
    protected CatalogAPI catapi;

    public String insert(final String handle, final String name, final boolean avoidOrphanHeader, final boolean columnTotalOnLeft,
            final boolean rowTotalOnTop, final boolean repeatRowHeader, final boolean verticalLayout, final int boundaryValue,
            final CTRowColFieldInfo[] rowInfo, final CTRowColFieldInfo[] colInfo, final CTAggFieldInfo[] aggInfo) {
        clearMsg();
        // At least one aggregate field is required. A null or empty array is rejected before the
        // handle is even looked up.
        if (aggInfo == null || aggInfo.length == 0) {
            this.setError(
                    new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatRowColFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatRowColFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): In a crosstab at least there is a aggregate field.").toString());
            return null;
        }
        final JetObject obj = (JetObject) this.handles.get(handle);
        if (obj != null) {
            if (obj instanceof JetContainable) {
                // Only report header/footer and group header/footer panels accept a crosstab; any
                // other container is rejected with an error.
                if ((obj instanceof JetRptReportHeaderPanel) || (obj instanceof JetRptReportFooterPanel) || (obj instanceof JetRptGroupHeaderPanel) || (obj instanceof JetRptGroupFooterPanel)) {
                    final String[] fieldNames = getDBFields(handle);//查询中的数据库字段
                    final String[] exprNames = getFormulae(handle);//查询中的表达式
                    // The row, column and aggregate arrays are each checked on their own, first
                    // against the query's database fields and then against its formulae. Per the
                    // error text, summaries and parameters are not accepted in a crosstab.
                    if ((this.allRowColFieldsIn(fieldNames, rowInfo) || this.allRowColFieldsIn(exprNames, rowInfo)) && (this.allRowColFieldsIn(fieldNames, colInfo) || this.allRowColFieldsIn(exprNames, colInfo)) && (this.allFieldsIn(fieldNames, aggInfo) || this.allFieldsIn(exprNames, aggInfo))) {
                        if (this.crosstabHandler == null) {
                            this.crosstabHandler = new CrosstabHandler();
                        }
                        // The data source comes from the root of the container tree, which is cast
                        // to JetRptReportPanel.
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
                        // The alias is read after the crosstab joins its container, and it is
                        // registered before createHandles adds handles for the crosstab's
                        // children.
                        final String alias = ((JetObject) ctCrossTab).getQualifyName();
                        this.handles.put(alias, ctCrossTab);
                        this.createHandles(ctCrossTab, alias);
                        ctCrossTab.setEditable();
                        return alias;
                    }
                    this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatRowColFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatRowColFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.").toString());
                } else {
                    this.setError(
                            new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatRowColFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatRowColFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): The crosstab can not be put in the ").append(
                            obj.getInstName()).append(". Because of it only is put in the header/footer of page or group.").toString());
                }
            } else {
                this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatRowColFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatRowColFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): The ").append(handle).append(" is not a container.").toString());
            }
        } else {
            this.setError(new StringBuffer("insert(\"").append(handle).append("\",").append("\"").append(name).append("\"").append(",").append(formatRowColFields("CTRowColFieldInfo", rowInfo)).append(",").append(formatRowColFields("CTRowColFieldInfo", colInfo)).append(",").append(formatAggFields("CTAggFieldInfo", aggInfo)).append("): Illegal handle ").append(handle).append('.').toString());
        }
        return null;
    }

    /**
     * Adds one row field, one column field and one aggregate to an existing crosstab. None of the
     * three may be null, because their D member is read directly.
     */
    public String insert(final String handle, final CTRowColFieldInfo rowColField, final CTRowColFieldInfo rowColField0, final CTAggFieldInfo aggField) {
        clearMsg();
        final JetObject obj = (JetObject) this.handles.get(handle);
        if (obj != null) {
            if (obj instanceof JetRptCTCrossTab) {
                final String[] fieldNames = getDBFields(handle);
                final String[] exprNames = getFormulae(handle);

                // Each of the three names must be found either among the query's database fields
                // or among its formulae, each checked separately.
                if ((this.containsName(fieldNames, rowColField.D) || this.containsName(exprNames, rowColField.D)) && (this.containsName(fieldNames, rowColField0.D) || this.containsName(exprNames, rowColField0.D)) && (this.containsName(fieldNames, aggField.D) || this.containsName(exprNames, aggField.D))) {
                    if (this.crosstabHandler == null) {
                        this.crosstabHandler = new CrosstabHandler();
                    }
                    final JetRptCTCrossTab ctCrossTab = (JetRptCTCrossTab) obj;
                    this.crosstabHandler.insert(ctCrossTab, rowColField, rowColField0, aggField);
                    final String alias = ((JetObject) ctCrossTab).getQualifyName();
                    // The crosstab keeps its existing handle, so only the handles of its children
                    // are created again here.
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
        // The single aggregate field is wrapped in a one-element array, and nonum is always true
        // on this path.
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
        // Defaults are coordinate paper "Coordinatepaper1", a legend named "Legend1" built with
        // false, and a label built with no arguments.
        return this.insert(handle, chartName, "Coordinatepaper1", type, nonum, groupField, orderField, multiAggFields, new ChartLegendInfo("Legend1", false), new ChartLabelInfo());
    }

    /**
     * 在指定句柄的图表中插入<tt>CryChartLabel</tt>, 只处理<tt>CryChartLabelInfo</tt>, 否则返回空.
     * @param handle 图表的句柄.
     * @param labelInfo 图表标签对象.
     * @return 新对象的创建的句柄.
     */
    public String insert(final String handle, final ChartLabelInfo labelInfo) {
        // Only a CryChartLabelInfo is handled, and it returns the first of the created handles.
        // Any other label type gives null with no error set.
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
        // An unknown handle, a non-chart object or a null legend gives null silently. Earlier
        // messages are not cleared here.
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
        // If mapChartType gives one entry, it is a single chart type. Two or more entries make a
        // combination chart, with the second entry as the group style. A null or empty mapping
        // means an unknown type.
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
            return this.SaveNoParseFml(handle, chartName, cordName, combination, charttype, groupstyle, nonum, groupField, orderField, multiAggFields, legend, label);
        }
        // The error lists every entry of chartTypeNames, so that array needs at least one element.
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
        // Both types are checked. If both are illegal, only the message for type2 is kept, because
        // it overwrites the one for type1.
        if (!Designer.isPermittedComboType(chartType1)) {
            message = new StringBuffer("Illegal chart type1 ").append(chartType1).toString();
        }
        if (!Designer.isPermittedComboType(chartType2)) {
            message = new StringBuffer("Illegal chart type2 ").append(chartType2).toString();
        }
        if (message != null) {
            String defaultList = Designer.BuildDefaultUniverse[0];
            for (int i = 1; i < Designer.BuildDefaultUniverse.length; ++i) {
                defaultList = new StringBuffer(defaultList).append(", ").append(Designer.BuildDefaultUniverse[i]).toString();
            }
            defaultList = new StringBuffer(defaultList).append('.').toString();
            this.setError(new StringBuffer("insert chart: ").append(message).append(". The type must be one of the ").append(defaultList).append(".").toString());
            return null;
        }
        // Only the first entry of each type mapping is used; both types together form a
        // combination chart.
        return this.SaveNoParseFml(handle, instName, coordinatePaper, true, (Integer) mapChartType(chartType1).get(0), (Integer) mapChartType(chartType2).get(0), nonum, groupField, orderField, multiAggField, legend, label);
    }

    public String insert(final String handle, final int componentType, String name, final String topHandle, final String bottomHandle) {
        this.clearMsg();
        final JetObject obj = (JetObject) this.handles.get(handle);
        // The attach handles are validated before the target handle, so a bad attach handle is
        // reported even when the target handle is also invalid. Both must resolve to a
        // JetRptSection.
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
                // Component types 46 to 50 make a line, box, round box, oval and arc. Each can go
                // only into a report panel. On an error newObj stays null and the method returns
                // null.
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
                    // A duplicate name only raises a warning, and the shape keeps its default
                    // name.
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
                    // The shape is attached above and below to the two sections validated earlier,
                    // using the alias just registered.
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
        // The spec info is stored into the caller's GroupInfo object, which therefore changes.
        groupInfo.setSpecGroupInfo(specInfo);
        return this.insert(orgHandle, name, groupInfo);
    }

    public String insert(final String orgHandle, String name, final GroupInfo groupInfo) {
        this.clearMsg();
        final JetObject obj = getObj(orgHandle);
        if (obj != null) {
            // Only a page panel or a group panel can receive a new group; anything else gets an
            // error and null.
            if ((obj instanceof JetRptPagePanel) || (obj instanceof JetRptGroupPanel)) {
                final Vector children = ((JetContainable) obj).getChildren();
                final Vector group = new Vector();
                final JetRptGroupPanel newgroup = new JetRptGroupPanel();
                // A duplicate name only raises a warning. The name is dropped so the new group
                // keeps its default name, and the insertion still goes ahead.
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
                        // Handles are keyed by qualified name, and a moved panel's name changes
                        // with its new parent. So its handle and those of its descendants are
                        // dropped here, and createHandles on the new group registers them again at
                        // the end.
                        this.handles.remove(alias);
                        destroyHandles((JetContainable) container, alias);
                        ((JetContainable) obj).remove(container);
                        // Detail panels are held back so they follow the new header and footer,
                        // while nested groups go into the new group at once. The resulting order
                        // is moved groups, then header, then footer, then detail panels.
                        if (container instanceof JetRptDetailPanel) {
                            group.addElement(container);
                        } else {
                            ((JetRptBreakContainer) newgroup).add(container);
                        }
                    }
                }

                // The new header and footer take their width from pw, a static shared by every
                // Designer, which starts at 0.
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
     * The width is read as inches when measureUnit is 0 and as centimetres otherwise, then
     * converted to pixels. It must be greater than zero, and the handle must name a table column.
     */
    public boolean setColumnWidth(final String handle, float width) {
        this.clearMsg();
        int limitWidth = 0;
        final JetObject obj = (JetObject) this.handles.get(handle);
        if (obj != null) {
            if (width > 0) {
                if (obj instanceof JetRptColumn) {
                    final JetRptColumn column = (JetRptColumn) obj;
                    final int widthNow = ((JRObjectTemplate) column).width.get();
                    //英寸或厘米转换为像素
                    int pixelWidth = Unit.convertUnitToPixel(this.measureUnit == 0 ? Unit.convertInchToUnit(width)
                            : Unit.convertCentimeterToUnit(width));
                    // The column's parent is cast to JetRptTable without a check. A null next
                    // column is treated as the last column.
                    final JetRptTable table = (JetRptTable) ((JetObject) column).getParent();
                    final int columnNow = table.indexOf(column);
                    final JetRptColumn columnNext = table.getColumn(columnNow + 1);
                    if (columnNext != null) {
                        limitWidth = ((JRObjectTemplate) column).width.get() + ((JRObjectTemplate) columnNext).width.get() - JetRptColumn.PADDING * 2;
                    } else {
                        limitWidth = ((JRObjectTemplate) column).width.get() - JetRptColumn.PADDING * 2;
                    }
                    // Clamp to a limit. With a following column, the two columns share their
                    // combined width. For widths 100 and 80, this column can reach at most 180 - 2
                    // * PADDING, which leaves the next column its padding room. The last column
                    // has no neighbour to borrow from, so its limit is its own current width less
                    // 2 * PADDING and it cannot be widened here. No lower bound is applied.
                    if (pixelWidth > limitWidth) {
                        pixelWidth = limitWidth;
                    }
                    final int changedWidth = pixelWidth - widthNow;
                    ((JRObjectTemplate) column).width.set(pixelWidth);
                    final JetObject[] refers = column.refers.get();
                    // Every object that refers to this column changes width by the same pixel
                    // delta as the column itself, whether that delta is positive or negative.
                    for (int i = 0; i < refers.length; ++i) {
                        final JRObjectTemplate rptObject = (JRObjectTemplate) refers[i];
                        rptObject.width.set(rptObject.width.get() + changedWidth);
                    }
                    // The next column gives up exactly what this column gained and moves right by
                    // the same amount, so the table keeps its total width. For example, asking 120
                    // pixels for a 100-pixel column before an 80-pixel one gives 120 and 60, and
                    // the next column's x grows by 20.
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
        // The universe file path and the report handle are joined with no separator added, then
        // ".cls.xml" is appended.
        return new StringBuffer(this.catapi.universe.getFilePath()).append(this.getReportHandle(handle)).append(".cls.xml").toString();
    }

    private boolean addMappngFldsToDS(final String iteration, final Vector stringsFlds, final Vector mapStringFlds) {
        for (int i = 0; i < stringsFlds.size(); ++i) {
            // The comparison ignores case. A name already present returns true and adds nothing.
            // Otherwise it is appended and false is returned. mapStringFlds itself is not checked,
            // so repeated calls can add the same name twice.
            if (iteration.equalsIgnoreCase((String) stringsFlds.get(i))) {
                return true;
            }
        }
        mapStringFlds.add(iteration);
        return false;
    }

    private boolean adjustSize(final String iteration, final Hashtable fldAndChildDataSet) {
        // The name is upper-cased with the default locale before lookup, so keys must be stored
        // upper-cased to match.
        return fldAndChildDataSet.containsKey(iteration.toUpperCase());
    }
}
