/*
 * Turns a report wizard's selections into a finished report. A report is built from the target
 * style template, and its objects are kept, replaced, copied or removed according to the fields,
 * summaries, labels, charts, cross tabs, subreports and group options the caller supplies. Wizard
 * items are matched to template objects by style title: the source StyleInterpreter holds the
 * styles the items came from, and the target one holds the new template. Items with no match wait
 * in pendingFields until locateSection() finds a section for them. The caller constructs the
 * analyser, sets the public fields, calls the setters and then calls analyse(), which runs its
 * passes in a fixed order, hands the tree to a ReportLayouter with the copies recorded per
 * template object, the extra groups and the summary map, and finally replaces report with a deep
 * copy that getReport() returns.
 */
package jet.report.ide.rptwizard;

import chart.ChartPropertyValues;
import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetReference;
import jet.controls.JetRootable;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.formula.Functions;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptChart2DCoordinatepaper;
import jet.report.JetRptChartCoordinatepaper;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColumn;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDataSourceProperty;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptParallelGroupPanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptPicture;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSubReport;
import jet.report.JetRptSystemField;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.report.ide.CrossTabController;
import jet.report.ide.GroupOption;
import jet.report.ide.PageInfo;
import jet.report.ide.RptObjectTools;
import jet.report.ide.style.ContainerStyle;
import jet.report.ide.style.RootStyle;
import jet.report.ide.style.Style;
import jet.report.ide.style.StyleTools;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUHDSField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.util.HashVector;
import jet.util.TreeIterater;

/**
 * Each instance carries one conversion. The setters fill its maps and queues, and analyse() reads
 * them and removes matched entries from labels, crossTabs, subReports and chartInfos as it places
 * those items.
 */
public class LayoutAnalyser
{

    /**
     * Values for orintation; both constructors start orintation at 0, the POTRAIT value.
     */
    public static final int POTRAIT = 0;
    public static final int LANDSCAPE = 1;
    /**
     * Report being built by analyse(). It is null until analyse() runs, and at the end of
     * analyse() it is replaced by a deep copy of the laid-out tree.
     */
    private JetRptReportPanel report;
    /**
     * Page type, orientation, size and margins, copied onto the page panel by applyPage(); when
     * null, the template's page settings stay.
     */
    public PageInfo pageInfo;
    /**
     * Wizard field infos grouped by the style title of their template object. setIncludeFields()
     * fills it and sorts each list by position. The first pass of analyse() replaces each template
     * db or parameter field whose title has a list here.
     */
    public Hashtable htIncludeFields;
    /**
     * Wizard summary infos grouped by style title, with "#" as the key for summaries that carry no
     * style; queueUnmatchedFields() queues the "#" list unchanged.
     */
    public Hashtable htSummarys;
    /**
     * Maps each summary copy placed in the report to the JetUSummary it shows, and is handed to
     * the layouter. It stays null unless setSummarys() received a non-empty list.
     */
    public Hashtable fieldsToSum;
    /**
     * When set, analyse() applies it as the group option of the report panel itself, before any
     * group panel is handled.
     */
    public GroupOption sortOption;
    /**
     * Group options in nesting order, outermost first. layoutGroups() gives option k to the k-th
     * group level, and trimGroupOptions() may drop trailing options to match the number of
     * template groups.
     */
    public Vector vGroupOptions;
    public String title;
    public String templateName;
    public String layoutName;
    public int orintation;
    /**
     * Wizard chart requests. The list given to setChartInfos() is kept as it is, and
     * attachCharts() removes each request it uses to fill a chart already present in the template.
     */
    public Vector chartInfos;
    /**
     * Subreport requests grouped by style title; attachSubReports() removes a title's entry once a
     * template subreport with that title has been filled from it.
     */
    private Hashtable subReports;
    /**
     * Cross tab requests grouped by style title, consumed by attachCrossTabs() in the same way as
     * subReports.
     */
    private Hashtable crossTabs;
    /**
     * Label requests grouped by style title, consumed by attachTextLabels() in the same way.
     */
    private Hashtable labels;
    private Hashtable pending;
    static int initialCapacity = 5;
    /**
     * Chosen in analyse() from the root style's layout name; it does the final placement once
     * every pass has run.
     */
    private ReportLayouter layouter;
    /**
     * Styles of the layout the wizard items were taken from. A title found here but not in
     * targetInterpreter marks an item whose section must be looked up in the target with
     * findContainerStyle().
     */
    private StyleInterpreter sourceInterpreter;
    /**
     * Styles of the template the new report is built from. Its root template gives the layout, and
     * its section templates are the candidates for findContainerStyle().
     */
    private StyleInterpreter targetInterpreter;
    private JetRptDataSource dataSource;
    private JetUUniverse universe;
    /**
     * Written into the groupID and itemID properties of the final deep copy.
     */
    private String groupId;
    private String itemId;
    /**
     * Filled by the first tree walk in analyse(), in walk order: the group panels other than the
     * report, the page panels and the detail panels. layoutGroups() and its helpers rearrange
     * these same objects.
     */
    private Vector groupPanels;
    private Vector pagePanels;
    private Vector detailPanels;
    /**
     * Group panels created beyond the template's own, handed to the layouter; buildGroupTree()
     * starts it over on each call, including its recursive ones.
     */
    private Vector extraGroups;
    /**
     * Maps a field resource name to its branch name and is taken from the data source's HDS fields
     * when there are any. It decides which parallel detail panel receives a copy of an HDS field.
     */
    private Hashtable hdsFields;
    /**
     * Static, so it is shared by all instances, and successive reports are named Report1, Report2
     * and so on.
     */
    static int reportCounter = 1;
    /**
     * Template object to the Vector of report objects made from it. recordCopy() adds entries, and
     * the detail copying in layoutGroups() and buildGroupTree() swaps an original for its copy.
     * Handed to the layouter.
     */
    HashVector copiesByTemplate;
    /**
     * Style to the referencers saved from its summary template object by fillGroupPanel() when
     * called with flag true, so that later group levels can copy those geometry objects through
     * addGeometryCopies().
     */
    private Hashtable geometryByTemplate;
    /**
     * Detail panel template to the container it was removed from by detachBottom();
     * reattachParents() puts each one back.
     */
    Hashtable parents;
    /**
     * Queue of WzdLISInfo, WzdFieldInfo and WzdSummaryInfo items waiting for a section. Template
     * objects claim WzdLISInfo entries by style title, and appendFields() places what is left,
     * throwing on any other type.
     */
    private Vector pendingFields;
    /**
     * Branch layout for parallel reports, as nested Vectors of branch names and GroupOptions. Null
     * means the report has no parallel branches, which also puts the layouter in non-parallel
     * mode.
     */
    private Vector branches;
    /**
     * Cached Class objects, each loaded once through class$() the first time it is needed and then
     * used for class-name comparisons and template lookups.
     */
    private static Class class$jet$report$JetRptReportHeaderPanel; /* synthetic field */
    private static Class class$jet$report$JetRptPageHeaderPanel; /* synthetic field */
    private static Class class$jet$report$JetRptGroupHeaderPanel; /* synthetic field */
    private static Class class$jet$report$JetRptDetailPanel; /* synthetic field */
    private static Class class$jet$report$JetRptGroupFooterPanel; /* synthetic field */
    private static Class class$jet$report$JetRptPageFooterPanel; /* synthetic field */
    private static Class class$jet$report$JetRptReportFooterPanel; /* synthetic field */
    private static Class class$jet$report$JetRptGroupPanel; /* synthetic field */

    /**
     * Returns the section a new chart goes into. When the chart's position is the report marker,
     * that is the report header or footer; otherwise it is the group header or footer whose
     * group's GroupBy text equals the position, with atHeader choosing header or footer. Null when
     * the info is null or nothing matches.
     */
    private JetRptSection findSection(WzdChartInfo wzdchartinfo)
    {
        if(wzdchartinfo == null)
            return null;
        JetRptSection jetrptsection = null;
        if(wzdchartinfo.position.equals(RptWizardChartDataPanel.strReport))
        {
            Vector vector = report.getSections();
            // Scans from the last section back, so when several sections qualify, the one latest
            // in getSections() order is returned.
            int j = vector.size() - 1;
            do
            {
                if(j < 0)
                    break;
                JetRptSection jetrptsection1 = (JetRptSection)vector.elementAt(j);
                if(wzdchartinfo.atHeader)
                {
                    if(jetrptsection1 instanceof JetRptReportHeaderPanel)
                    {
                        jetrptsection = jetrptsection1;
                        break;
                    }
                } else
                if(jetrptsection1 instanceof JetRptReportFooterPanel)
                {
                    jetrptsection = jetrptsection1;
                    break;
                }
                j--;
            } while(true);
        } else
        {
            Vector vector1 = report.getGroupSecsVec();
            int i = vector1.size() - 1;
            do
            {
                if(i < 0)
                    break;
                JetRptSection jetrptsection2 = (JetRptSection)vector1.elementAt(i);
                // For a chart positioned at "Region" with atHeader false, only a group footer
                // whose parent group gives "Region" as its GroupBy unit string matches.
                String s = ((JetRptGroupPanel)jetrptsection2.getParent()).nameToProperty("GroupBy").toUnitString();
                if(wzdchartinfo.position.equals(s))
                {
                    if(wzdchartinfo.atHeader && (jetrptsection2 instanceof JetRptGroupHeaderPanel))
                    {
                        jetrptsection = jetrptsection2;
                        break;
                    }
                    if(!wzdchartinfo.atHeader && (jetrptsection2 instanceof JetRptGroupFooterPanel))
                    {
                        jetrptsection = jetrptsection2;
                        break;
                    }
                }
                i--;
            } while(true);
        }
        return jetrptsection;
    }

    /**
     * Returns the nearest enclosing section, or null when no ancestor is a section.
     */
    private static JetRptSection sectionOf(JetObject jetobject)
    {
        // The walk starts at the parent, so a section passed in is never returned for itself.
        JetObject jetobject1 = jetobject;
        while((jetobject1 = (JetObject)jetobject1.getParent()) != null) 
            if(jetobject1 instanceof JetRptSection)
                break;
        if(jetobject1 instanceof JetRptSection)
            return (JetRptSection)jetobject1;
        else
            return null;
    }

    /**
     * Builds a new editable chart bound to the given data source. as2 holds the value names, as
     * the category names and as1 the series names; flag marks grouped categories, s is the section
     * text and flag1 the SameLevel setting. Only the first category name and the first series name
     * are used.
     */
    public static JetRptChartPlatform newChart(JetRptDataSource jetrptdatasource, ChartDataSetInfo achartdatasetinfo[], String as[], String as1[], String as2[], boolean flag, 
            String s, boolean flag1)
    {
        JetRptChartPlatform jetrptchartplatform = new JetRptChartPlatform();
        jetrptchartplatform.setEditable();
        ((JetRptDataSourceProperty)jetrptchartplatform.nameToProperty("DataSource")).setObject(jetrptdatasource);
        jetrptchartplatform.setChartDataSetInfos(achartdatasetinfo);
        if(s != null)
            ((JetString)jetrptchartplatform.nameToProperty("Section")).set(s);
        // SameLevel is written only when true, so a false request keeps the new chart's default.
        if(flag1)
            ((JetBoolean)jetrptchartplatform.nameToProperty("SameLevel")).set(flag1);
        if(as2 != null)
        {
            for(int i = 0; i < as2.length; i++)
                ((JetVector)jetrptchartplatform.nameToProperty("Value")).add(as2[i]);

        }
        // One Category and one CatGroup entry per value. For values {"Sales","Cost"} and
        // categories {"Region"} with flag false, Category becomes ["Region","Region"] and CatGroup
        // ["0","0"]. With no categories and flag false it becomes ["Sales","Sales"], the first
        // value each time. With no categories and flag true, no Category entry is added while
        // CatGroup still gets "1" per value.
        for(int j = 0; j < as2.length; j++)
        {
            if(as == null || as.length == 0)
            {
                if(!flag)
                    ((JetVector)jetrptchartplatform.nameToProperty("Category")).add(as2[0]);
            } else
            {
                ((JetVector)jetrptchartplatform.nameToProperty("Category")).add(as[0]);
            }
            String s3 = null;
            if(flag)
                s3 = "1";
            else
                s3 = "0";
            ((JetVector)jetrptchartplatform.nameToProperty("CatGroup")).add(s3);
        }

        // Series gets the first series name once per value, so Value and Series stay the same
        // length when series names are given.
        if(as1 != null && as1.length != 0)
        {
            for(int k = 0; k < as2.length; k++)
                ((JetVector)jetrptchartplatform.nameToProperty("Series")).add(as1[0]);

        }
        // The first dataset's chart type decides the coordinate paper and the legend; a second
        // dataset, present for combo charts, only affects the legend.
        int l = achartdatasetinfo[0].getChartType();
        boolean flag2 = achartdatasetinfo.length > 1;
        boolean flag3 = ChartTypeInfo.getPrimType(l) == 10;
        // Types whose effect is 4096 get a JetRptChartCoordinatepaper, with yangle 70 for the one
        // built-in type compared here and 0 otherwise. The rest get a 2D paper with Y1 gridlines
        // shown in the pen style getDashString(0), a 192,192,192 gray plot background, grid
        // transparency 0 and the X axis shown.
        if(ChartTypeInfo.getEffect(l) == 4096)
        {
            JetRptChartCoordinatepaper jetrptchartcoordinatepaper = new JetRptChartCoordinatepaper();
            jetrptchartcoordinatepaper.setEditable();
            jetrptchartplatform.add(jetrptchartcoordinatepaper);
            if(l == ChartTypeInfo.BUILTINTYPES[4][1])
                jetrptchartcoordinatepaper.yangle.set(70);
            else
                jetrptchartcoordinatepaper.yangle.set(0);
        } else
        {
            JetRptChart2DCoordinatepaper jetrptchart2dcoordinatepaper = new JetRptChart2DCoordinatepaper();
            jetrptchart2dcoordinatepaper.setEditable();
            jetrptchartplatform.add(jetrptchart2dcoordinatepaper);
            jetrptchart2dcoordinatepaper.y1PenStyle.set(ChartPropertyValues.getDashString(0));
            jetrptchart2dcoordinatepaper.showGridlineY1.set(true);
            jetrptchart2dcoordinatepaper.xyBgColor.set(new Color(192, 192, 192));
            jetrptchart2dcoordinatepaper.gridY1Trans.set(0);
            jetrptchart2dcoordinatepaper.showXAxis.set(true);
        }
        // Legend choice: a primary type other than 4, combined with series names or more than one
        // dataset, gives JetRptChartLegend(false). Otherwise a primary type of 10 gives
        // JetRptChartLegend(false, true), and any other type gives JetRptChartLegend(true).
        Object obj = null;
        if(ChartTypeInfo.getPrimType(l) != 4 && (as1.length != 0 || flag2))
            obj = new JetRptChartLegend(false);
        else
        if(!flag3)
            obj = new JetRptChartLegend(true);
        else
            obj = new JetRptChartLegend(false, true);
        ((JetObject) (obj)).setEditable();
        jetrptchartplatform.add(((JetObject) (obj)));
        return jetrptchartplatform;
    }

    /**
     * Appends each non-Vector element of vector1 to vector, descending depth first into nested
     * Vectors; [a,[b,[c]],d] adds a, b, c, d in that order.
     */
    private void flatten(Vector vector, Vector vector1)
    {
        for(int i = 0; i < vector1.size(); i++)
            if(vector1.elementAt(i) instanceof Vector)
                flatten(vector, (Vector)vector1.elementAt(i));
            else
                vector.add(vector1.elementAt(i));

    }

    /**
     * Copies pageInfo onto the page panel and stretches the body sections to the printable extent;
     * does nothing when pageInfo is null.
     */
    private void applyPage()
    {
        if(pageInfo != null)
        {
            JetRptPagePanel jetrptpagepanel = report.getPage();
            jetrptpagepanel.pageType.set(new Integer(pageInfo.name));
            jetrptpagepanel.pageOrient.set(new Integer(pageInfo.orientation));
            jetrptpagepanel.width.setUnitValue(pageInfo.width);
            jetrptpagepanel.height.setUnitValue(pageInfo.height);
            jetrptpagepanel.topmargin.setUnitValue(pageInfo.top);
            jetrptpagepanel.leftmargin.setUnitValue(pageInfo.left);
            jetrptpagepanel.rightmargin.setUnitValue(pageInfo.right);
            jetrptpagepanel.bottommargin.setUnitValue(pageInfo.bottom);
            boolean flag = report.horizontal.get();
            // Printable extent in pixels: for vertical reports, page width less the left and right
            // margins; for horizontal ones, page height less the top and bottom margins. A width
            // of 8.5 with margins of 1 each gives 6.5 units before conversion.
            int i = Unit.convertUnitToPixel(!flag ? pageInfo.width - pageInfo.left - pageInfo.right : pageInfo.height - pageInfo.top - pageInfo.bottom);
            Vector vector = report.getSections();
            for(int j = 0; j < vector.size(); j++)
            {
                JetRptSection jetrptsection = (JetRptSection)vector.elementAt(j);
                // Report header, report footer, page header and page footer sections keep their
                // own extent.
                if((jetrptsection instanceof JetRptReportHeaderPanel) || (jetrptsection instanceof JetRptReportFooterPanel) || (jetrptsection instanceof JetRptPageHeaderPanel) || (jetrptsection instanceof JetRptPageFooterPanel))
                    continue;
                // Horizontal reports give the extent to each section's height and vertical ones to
                // its width, the same dimension measured above.
                if(flag)
                    jetrptsection.height.set(i);
                else
                    jetrptsection.width.set(i);
            }

        }
    }

    /**
     * Decides whether the branch layout needs parallel panels. It is true for more than one
     * top-level branch. For a single branch, it is true when the branch contains a nested Vector
     * and more than one element, or when one of its branch names does not start with the branch
     * name of the last GroupOption in it. An empty list gives false.
     */
    private boolean isParallel(Vector vector)
    {
        GroupOption groupoption = null;
        boolean flag = false;
        if(vector.size() > 1)
            flag = true;
        else
        if(vector.size() > 0)
        {
            Vector vector1 = (Vector)vector.elementAt(0);
            Vector vector2 = new Vector();
            for(int i = 0; i < vector1.size(); i++)
            {
                if(vector1.elementAt(i) instanceof Vector)
                {
                    if(vector1.size() > 1)
                        flag = true;
                    continue;
                }
                if(vector1.elementAt(i) instanceof GroupOption)
                {
                    groupoption = (GroupOption)vector1.elementAt(i);
                    continue;
                }
                vector2.add(vector1.elementAt(i));
            }

            if(!flag)
            {
                // For [[GroupOption "A", "A.x", "A.y"]] every name starts with "A", so the result
                // is false; [[GroupOption "A", "B.x"]] gives true.
                for(int j = 0; j < vector2.size(); j++)
                    if(!((String)vector2.elementAt(j)).startsWith(groupoption.branchName))
                        return true;

                return flag;
            }
        }
        return flag;
    }

    /**
     * Adds the collected detail panels to the container in their collected order.
     */
    private void attachBottom(JetContainable jetcontainable)
    {
        int i = detailPanels.size();
        for(int j = 0; j < i; j++)
            jetcontainable.add((JetObject)detailPanels.elementAt(j));

    }

    /**
     * Removes each detail panel from the report and also removes its template from the template
     * tree. The template's former container is remembered in parents so that reattachParents() can
     * restore it after the groups are rebuilt.
     */
    private void detachBottom()
    {
        int i = detailPanels.size();
        for(int j = 0; j < i; j++)
        {
            JetObject jetobject = (JetObject)detailPanels.elementAt(j);
            jetobject.getParent().remove(jetobject);
            JetContainable jetcontainable = jetobject.getTemplate().getParent();
            jetcontainable.remove(jetobject.getTemplate());
            parents.put(jetobject.getTemplate(), jetcontainable);
        }

    }

    /**
     * Maps a section style of the source layout to a visible section style of the target template.
     * A same-titled target style wins outright; otherwise the section kinds are tried in report
     * order, using the first template of each kind.
     */
    private ContainerStyle findContainerStyle(Style style)
    {
        String s = style.styleTitle.get();
        Style style1 = targetInterpreter.nameToStyle(s);
        // A same-titled target style is accepted only if it is a ContainerStyle whose class name
        // ends in DetailPanel, HeaderPanel or FooterPanel.
        if(style1 != null && (style1 instanceof ContainerStyle) && (style1.styleClassType.get().endsWith("DetailPanel") || style1.styleClassType.get().endsWith("HeaderPanel") || style1.styleClassType.get().endsWith("FooterPanel")))
            return (ContainerStyle)style1;
        // Group header and group footer templates are candidates only when the wizard chose group
        // options.
        boolean flag = vGroupOptions == null || vGroupOptions.size() == 0;
        ContainerStyle containerstyle = null;
        // The report header step runs only for report header sources. Every later step runs when
        // nothing is picked yet or when the source is of that kind, so the source's own kind
        // overrides an earlier pick. An invisible template clears the pick and lets later kinds be
        // tried, while a missing one keeps the earlier pick. With no group options, a detail
        // source against a visible page header, an invisible detail template and a visible page
        // footer ends with the page footer.
        if(style.styleClassType.get().equals((class$jet$report$JetRptReportHeaderPanel != null ? class$jet$report$JetRptReportHeaderPanel : (class$jet$report$JetRptReportHeaderPanel = class$("jet.report.JetRptReportHeaderPanel"))).getName()))
        {
            Vector vector = targetInterpreter.getTemplates(class$jet$report$JetRptReportHeaderPanel != null ? class$jet$report$JetRptReportHeaderPanel : (class$jet$report$JetRptReportHeaderPanel = class$("jet.report.JetRptReportHeaderPanel")));
            if(vector != null && vector.size() > 0)
            {
                containerstyle = (ContainerStyle)vector.elementAt(0);
                if(((JetRptSection)((JetObject) (containerstyle)).getTemplate()).invisible.get())
                    containerstyle = null;
            }
        }
        if(containerstyle == null || style.styleClassType.get().equals((class$jet$report$JetRptPageHeaderPanel != null ? class$jet$report$JetRptPageHeaderPanel : (class$jet$report$JetRptPageHeaderPanel = class$("jet.report.JetRptPageHeaderPanel"))).getName()))
        {
            Vector vector1 = targetInterpreter.getTemplates(class$jet$report$JetRptPageHeaderPanel != null ? class$jet$report$JetRptPageHeaderPanel : (class$jet$report$JetRptPageHeaderPanel = class$("jet.report.JetRptPageHeaderPanel")));
            if(vector1 != null && vector1.size() > 0)
            {
                containerstyle = (ContainerStyle)vector1.elementAt(0);
                if(((JetRptSection)((JetObject) (containerstyle)).getTemplate()).invisible.get())
                    containerstyle = null;
            }
        }
        if(!flag && (containerstyle == null || style.styleClassType.get().equals((class$jet$report$JetRptGroupHeaderPanel != null ? class$jet$report$JetRptGroupHeaderPanel : (class$jet$report$JetRptGroupHeaderPanel = class$("jet.report.JetRptGroupHeaderPanel"))).getName())))
        {
            Vector vector2 = targetInterpreter.getTemplates(class$jet$report$JetRptGroupHeaderPanel != null ? class$jet$report$JetRptGroupHeaderPanel : (class$jet$report$JetRptGroupHeaderPanel = class$("jet.report.JetRptGroupHeaderPanel")));
            if(vector2 != null && vector2.size() > 0)
            {
                containerstyle = (ContainerStyle)vector2.elementAt(0);
                if(((JetRptSection)((JetObject) (containerstyle)).getTemplate()).invisible.get())
                    containerstyle = null;
            }
        }
        if(containerstyle == null || style.styleClassType.get().equals((class$jet$report$JetRptDetailPanel != null ? class$jet$report$JetRptDetailPanel : (class$jet$report$JetRptDetailPanel = class$("jet.report.JetRptDetailPanel"))).getName()))
        {
            Vector vector3 = targetInterpreter.getTemplates(class$jet$report$JetRptDetailPanel != null ? class$jet$report$JetRptDetailPanel : (class$jet$report$JetRptDetailPanel = class$("jet.report.JetRptDetailPanel")));
            if(vector3 != null && vector3.size() > 0)
            {
                containerstyle = (ContainerStyle)vector3.elementAt(0);
                if(((JetRptSection)((JetObject) (containerstyle)).getTemplate()).invisible.get())
                    containerstyle = null;
            }
        }
        if(!flag && (containerstyle == null || style.styleClassType.get().equals((class$jet$report$JetRptGroupFooterPanel != null ? class$jet$report$JetRptGroupFooterPanel : (class$jet$report$JetRptGroupFooterPanel = class$("jet.report.JetRptGroupFooterPanel"))).getName())))
        {
            Vector vector4 = targetInterpreter.getTemplates(class$jet$report$JetRptGroupFooterPanel != null ? class$jet$report$JetRptGroupFooterPanel : (class$jet$report$JetRptGroupFooterPanel = class$("jet.report.JetRptGroupFooterPanel")));
            if(vector4 != null && vector4.size() > 0)
            {
                containerstyle = (ContainerStyle)vector4.elementAt(0);
                if(((JetRptSection)((JetObject) (containerstyle)).getTemplate()).invisible.get())
                    containerstyle = null;
            }
        }
        if(containerstyle == null || style.styleClassType.get().equals((class$jet$report$JetRptPageFooterPanel != null ? class$jet$report$JetRptPageFooterPanel : (class$jet$report$JetRptPageFooterPanel = class$("jet.report.JetRptPageFooterPanel"))).getName()))
        {
            Vector vector5 = targetInterpreter.getTemplates(class$jet$report$JetRptPageFooterPanel != null ? class$jet$report$JetRptPageFooterPanel : (class$jet$report$JetRptPageFooterPanel = class$("jet.report.JetRptPageFooterPanel")));
            if(vector5 != null && vector5.size() > 0)
            {
                containerstyle = (ContainerStyle)vector5.elementAt(0);
                if(((JetRptSection)((JetObject) (containerstyle)).getTemplate()).invisible.get())
                    containerstyle = null;
            }
        }
        if(containerstyle == null || style.styleClassType.get().equals((class$jet$report$JetRptReportFooterPanel != null ? class$jet$report$JetRptReportFooterPanel : (class$jet$report$JetRptReportFooterPanel = class$("jet.report.JetRptReportFooterPanel"))).getName()))
        {
            Vector vector6 = targetInterpreter.getTemplates(class$jet$report$JetRptReportFooterPanel != null ? class$jet$report$JetRptReportFooterPanel : (class$jet$report$JetRptReportFooterPanel = class$("jet.report.JetRptReportFooterPanel")));
            if(vector6 != null && vector6.size() > 0)
            {
                containerstyle = (ContainerStyle)vector6.elementAt(0);
                if(((JetRptSection)((JetObject) (containerstyle)).getTemplate()).invisible.get())
                    containerstyle = null;
            }
        }
        return containerstyle;
    }

    /**
     * Moves wizard items whose style title the target template lacks into pendingFields, giving
     * each a target section through findContainerStyle(). Queued WzdLISInfo items are then
     * re-homed in the same way.
     */
    private void queueUnmatchedFields()
    {
        // True when there are no group options; in that case queued system fields of types 9, 10
        // and 11 are dropped further down.
        boolean flag = vGroupOptions == null || vGroupOptions.size() == 0;
        // Include fields first: for a title the target lacks, every field info under it gets the
        // target section that matches the source style's parent container.
        for(Enumeration enumeration = htIncludeFields.keys(); enumeration.hasMoreElements();)
        {
            String s = (String)enumeration.nextElement();
            Style style = targetInterpreter.nameToStyle(s);
            if(style == null)
            {
                JetObject jetobject2 = sourceInterpreter.nameToStyle(s);
                if(jetobject2 != null)
                {
                    ContainerStyle containerstyle1 = findContainerStyle((ContainerStyle)jetobject2.getParent());
                    Vector vector = (Vector)htIncludeFields.get(s);
                    for(int i = 0; i < vector.size(); i++)
                    {
                        WzdFieldInfo wzdfieldinfo = (WzdFieldInfo)vector.elementAt(i);
                        wzdfieldinfo.section.sectionStyle = containerstyle1;
                        pendingFields.addElement(wzdfieldinfo);
                    }

                } else
                {
                    // A title missing from both the target and the source cannot be placed, and
                    // the run stops with a RuntimeException naming it.
                    throw new RuntimeException((new StringBuilder()).append("styleTitle=").append(s).toString());
                }
            }
        }

        // Summaries next. The "#" list, which holds summaries without a style, is queued
        // unchanged. A titled list is queued only when its title exists in the source and not in
        // the target.
        Enumeration enumeration1 = htSummarys.keys();
        do
        {
            if(!enumeration1.hasMoreElements())
                break;
            String s1 = (String)enumeration1.nextElement();
            if(s1.equals("#"))
            {
                Vector vector1 = (Vector)htSummarys.get(s1);
                int k = vector1.size();
                for(int i1 = 0; i1 < k; i1++)
                {
                    WzdSummaryInfo wzdsummaryinfo = (WzdSummaryInfo)vector1.elementAt(i1);
                    pendingFields.addElement(wzdsummaryinfo);
                }

            } else
            if(targetInterpreter.nameToStyle(s1) == null && sourceInterpreter.nameToStyle(s1) != null)
            {
                // Each such summary gets a new SectionInfo holding the matched section style and
                // the summary's own group-by field, so locateSection() can pick the header or
                // footer of the right group.
                JetObject jetobject3 = sourceInterpreter.nameToStyle(s1);
                if(jetobject3 != null)
                {
                    ContainerStyle containerstyle2 = findContainerStyle((ContainerStyle)jetobject3.getParent());
                    Vector vector2 = (Vector)htSummarys.get(s1);
                    for(int l1 = 0; l1 < vector2.size(); l1++)
                    {
                        WzdSummaryInfo wzdsummaryinfo1 = (WzdSummaryInfo)vector2.elementAt(l1);
                        wzdsummaryinfo1.section = new SectionInfo(containerstyle2, wzdsummaryinfo1.summary.groupbyFld.get());
                        pendingFields.addElement(wzdsummaryinfo1);
                    }

                } else
                {
                    throw new RuntimeException((new StringBuilder()).append("styleTitle=").append(s1).toString());
                }
            }
        } while(true);
        // Last comes a backward walk over the whole queue. Removing at j while walking backwards
        // leaves the unvisited entries in place, and entries appended at the end lie past j, so
        // none of them is visited again.
        int j = pendingFields.size() - 1;
        do
        {
            if(j < 0)
                break;
            if(pendingFields.elementAt(j) instanceof WzdLISInfo)
            {
                WzdLISInfo wzdlisinfo = (WzdLISInfo)pendingFields.elementAt(j);
                if(flag && (wzdlisinfo.fld instanceof JetRptSystemField))
                {
                    int i2 = ((JetRptSystemField)wzdlisinfo.fld).fieldType.intValue();
                    // Without group options, system fields of these types are taken out of the
                    // queue.
                    if(i2 == 9 || i2 == 10 || i2 == 11)
                    {
                        pendingFields.removeElementAt(j);
                        j--;
                        continue;
                    }
                }
                // A WzdLISInfo whose template title the target lacks gets its section from the
                // source parent of that style. When the source lacks the title too, it uses the
                // source style named by its current section. Either way it is then appended to the
                // queue.
                Style style1 = (Style)wzdlisinfo.fld.getTemplate();
                if(style1 != null)
                {
                    String s2 = style1.styleTitle.get();
                    if(targetInterpreter.nameToStyle(s2) == null)
                    {
                        Style style2 = sourceInterpreter.nameToStyle(s2);
                        if(style2 != null)
                        {
                            ContainerStyle containerstyle = (ContainerStyle)style2.getParent();
                            wzdlisinfo.section.sectionStyle = findContainerStyle(containerstyle);
                        } else
                        {
                            ContainerStyle containerstyle3 = (ContainerStyle)sourceInterpreter.nameToStyle(wzdlisinfo.section.sectionStyle.styleTitle.get());
                            wzdlisinfo.section.sectionStyle = findContainerStyle(containerstyle3);
                        }
                        pendingFields.addElement(wzdlisinfo);
                    }
                } else
                {
                    pendingFields.addElement(wzdlisinfo);
                }
            }
            j--;
        } while(true);
    }

    /**
     * Places each queued item into the section its SectionInfo resolves to through
     * locateSection(). Items whose section cannot be found are skipped and so left out of the
     * report.
     */
    private void appendFields()
    {
        Object obj = null;
        JRObjectTemplate jrobjecttemplate = null;
        for(int i = 0; i < pendingFields.size(); i++)
        {
            Object obj1 = pendingFields.elementAt(i);
            JetRptSection jetrptsection;
            if(obj1 instanceof WzdLISInfo)
            {
                WzdLISInfo wzdlisinfo = (WzdLISInfo)obj1;
                jetrptsection = locateSection(wzdlisinfo.section);
                jrobjecttemplate = (JRObjectTemplate)wzdlisinfo.fld;
            } else
            if(obj1 instanceof WzdFieldInfo)
            {
                WzdFieldInfo wzdfieldinfo = (WzdFieldInfo)obj1;
                jetrptsection = locateSection(wzdfieldinfo.section);
                jrobjecttemplate = (JRObjectTemplate)wzdfieldinfo.dbField;
                // The label is written only when a section was found.
                if(jetrptsection != null && (wzdfieldinfo.dbField instanceof JetRptDBField))
                    ((JetRptDBField)wzdfieldinfo.dbField).nameToProperty("attLabel").set(wzdfieldinfo.label);
            } else
            if(obj1 instanceof WzdSummaryInfo)
            {
                WzdSummaryInfo wzdsummaryinfo = (WzdSummaryInfo)obj1;
                jetrptsection = locateSection(wzdsummaryinfo.section);
                if(jetrptsection != null)
                {
                    JetUDBTreeNode jetudbtreenode = wzdsummaryinfo.summary;
                    // A summary is placed as a duplicate of the wizard's db field, with the
                    // summary's resource name as ColumnName.
                    JetObject jetobject2 = wzdsummaryinfo.dbField.dup();
                    jetobject2.nameToProperty("ColumnName").set(jetudbtreenode.getResourceName());
                    jetobject2.nameToProperty("attLabel").set(wzdsummaryinfo.label);
                    jrobjecttemplate = (JRObjectTemplate)jetobject2;
                }
            } else
            {
                throw new RuntimeException((new StringBuilder()).append("Unknown type:").append(obj1).toString());
            }
            if(jetrptsection == null)
                continue;
            ((JetRptDataContainer)jetrptsection).add(jrobjecttemplate);
            // Resource field defaults other than geometry are copied before the display width is
            // applied, and the width is set only when the computed display width is positive.
            int j = RptObjectTools.getDisplayWidth(jrobjecttemplate);
            JetUResourceEntity jeturesourceentity = RptObjectTools.getResourceEntity(jrobjecttemplate);
            if(jeturesourceentity != null && (jeturesourceentity instanceof JetUResourceField))
            {
                JetUResourceField jeturesourcefield = (JetUResourceField)jeturesourceentity;
                jeturesourcefield.copyInitNoGeomtryProperties(jeturesourcefield, jrobjecttemplate);
            }
            if(j > 0)
                jrobjecttemplate.width.set(j);
            // The section grows to fit the object's bottom edge: an object at y 20 with height 15
            // in a section 30 high makes the section 35 high. Taller sections are never shrunk.
            int k = jrobjecttemplate.y.get() + jrobjecttemplate.height.get();
            if(k > ((JRObjectTemplate) (jetrptsection)).height.get())
                ((JRObjectTemplate) (jetrptsection)).height.set(k);
            jetrptsection = null;
        }

    }

    /**
     * Groups wizard summaries by style title, with "#" for summaries without a style, and starts a
     * fresh fieldsToSum map. A null or empty list returns before fieldsToSum is created.
     */
    public void setSummarys(Vector vector)
    {
        if(vector == null || vector.size() == 0)
            return;
        int i = vector.size();
        for(int j = 0; j < i; j++)
        {
            WzdSummaryInfo wzdsummaryinfo = (WzdSummaryInfo)vector.elementAt(j);
            String s = wzdsummaryinfo.style == null ? "#" : wzdsummaryinfo.style.styleTitle.get();
            Vector vector1;
            if((vector1 = (Vector)htSummarys.get(s)) == null)
            {
                vector1 = new Vector(5, 5);
                htSummarys.put(s, vector1);
            }
            vector1.addElement(wzdsummaryinfo);
        }

        // fieldsToSum is replaced on every non-empty call, while the lists in htSummarys keep
        // growing.
        fieldsToSum = new Hashtable(5, 5F);
    }

    /**
     * Replaces the label map with the caller's map, which attachTextLabels() then edits.
     */
    public void setLabels(Hashtable hashtable)
    {
        labels = hashtable;
    }

    /**
     * Sets the branch layout, the same value the seven-argument constructor takes.
     */
    public void setHDSGroups(Vector vector)
    {
        branches = vector;
    }

    /**
     * Rebuilds the label map from WzdLabelInfo items grouped by style title. The map is cleared
     * first, so a null list leaves it empty.
     */
    public void setLabels(Vector vector)
    {
        labels.clear();
        if(vector == null)
            return;
        for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
        {
            WzdLabelInfo wzdlabelinfo = (WzdLabelInfo)enumeration.nextElement();
            String s = wzdlabelinfo.style.styleTitle.get();
            Vector vector1 = (Vector)labels.get(s);
            if(vector1 == null)
            {
                vector1 = new Vector(3);
                labels.put(s, vector1);
            }
            vector1.addElement(wzdlabelinfo);
        }

    }

    /**
     * Records jetobject1 as a copy of jetobject, keyed by jetobject's template, so that the
     * layouter can find every report object made from one template object.
     */
    private void recordCopy(JetObject jetobject, JetObject jetobject1)
    {
        Vector vector = (Vector)copiesByTemplate.get(jetobject.getTemplate());
        if(vector == null)
        {
            vector = new Vector(5, 5);
            copiesByTemplate.put(jetobject.getTemplate(), vector);
        }
        vector.addElement(jetobject1);
    }

    /**
     * Removes an object from its parent after recursively detaching every object in its
     * getRefObjects() list, except db fields, which stay where they are.
     */
    private void detachTree(JetObject jetobject)
    {
        // The parent is read before the recursion, which only detaches the referencing objects.
        JetContainable jetcontainable = jetobject.getParent();
        Vector vector = jetobject.getRefObjects();
        if(vector != null)
        {
            int i = vector.size();
            for(int j = 0; j < i; j++)
            {
                JetObject jetobject1 = (JetObject)vector.elementAt(j);
                if(!(jetobject1 instanceof JetRptDBField))
                    detachTree(jetobject1);
            }

        }
        if(jetcontainable != null)
            jetcontainable.remove(jetobject);
    }

    /**
     * Recursively duplicates the text fields and geometry objects of style status 1 found in
     * jetobject's getRefObjects(), and attaches each copy to jetobject1. Copied text fields get s
     * as their text. Copies are only collected in hashtable under the original's container;
     * callers add them after their own tree walk.
     */
    private void copyAttachedItems(JetObject jetobject, Hashtable hashtable, JetObject jetobject1, String s)
    {
        Vector vector = jetobject.getRefObjects();
        if(vector == null)
            return;
        int i = vector.size();
        for(int j = 0; j < i; j++)
        {
            JetObject jetobject2 = (JetObject)vector.elementAt(j);
            // Referencing objects of any other kind, or with another style status, are not copied.
            if(((Style)jetobject2.getTemplate()).styleStatues.intValue() != 1 || !(jetobject2 instanceof JetRptTextField) && !(jetobject2 instanceof JetRptGeometryObject))
                continue;
            JetObject jetobject3 = jetobject2.dup();
            jetobject3.setTemplate(jetobject2.getTemplate());
            JetContainable jetcontainable = jetobject2.getParent();
            // Copies are grouped per container so that the caller can add each container's new
            // objects in one loop.
            Vector vector1 = (Vector)hashtable.get(jetcontainable);
            if(vector1 == null)
            {
                vector1 = new Vector(10);
                hashtable.put(jetcontainable, vector1);
            }
            vector1.addElement(jetobject3);
            // Registering the copy as a referencer of its new owner lets later removeWithRefs(),
            // detachTree() and copyAttachedItems() calls reach it through the owner.
            jetobject1.addReferencer(jetobject3);
            if(jetobject3 instanceof JetRptTextField)
                ((JetRptTextField)jetobject3).text.set(s);
            copyAttachedItems(jetobject2, hashtable, jetobject3, s);
        }

    }

    /**
     * Builds the group and detail panels for one branch description under jetrptbreakcontainer.
     * Each GroupOption creates a nested group panel from the template group jetrptgrouppanel, and
     * each nested Vector is handled recursively from the current container. Each branch name
     * places copies of the detail panels, with their queued objects from hashtable, into the
     * container that serves that branch. flag requests parallel group panels; flag1 requests
     * parallel detail panels.
     */
    private void buildGroupTree(Vector vector, JetRptBreakContainer jetrptbreakcontainer, JetRptGroupPanel jetrptgrouppanel, boolean flag, Hashtable hashtable, boolean flag1)
    {
        JetRptBreakContainer jetrptbreakcontainer1 = jetrptbreakcontainer;
        // extraGroups is started over here, on every recursive call too.
        extraGroups = new Vector();
        JetRptGroupPanel jetrptgrouppanel1 = null;
        JetRptBreakContainer jetrptbreakcontainer2 = null;
        JetRptBreakContainer jetrptbreakcontainer3 = null;
        // A parallel request, or a branch with more than two elements, makes the detail panels
        // parallel; for [GroupOption, "A.x", "A.y"] the three elements make flag1 true.
        if(flag || vector.size() > 2)
            flag1 = true;
        for(int i = 0; i < vector.size(); i++)
            if(vector.elementAt(i) instanceof Vector)
            {
                // The recursive call starts from the current container, so a nested branch hangs
                // under the innermost group made so far at this level.
                buildGroupTree((Vector)vector.elementAt(i), jetrptbreakcontainer1, jetrptgrouppanel, flag || vector.size() > 2, hashtable, flag1);
            } else
            {
                if(vector.elementAt(i) instanceof String)
                {
                    // Page panels and plain group panels take the details directly. A parallel
                    // group takes them only for its own branch name or a name below it, such as
                    // "A.x" under branch "A".
                    if((jetrptbreakcontainer1 instanceof JetRptPagePanel) || (jetrptbreakcontainer1 instanceof JetRptGroupPanel) && !(jetrptbreakcontainer1 instanceof JetRptParallelGroupPanel))
                        jetrptbreakcontainer3 = jetrptbreakcontainer1;
                    else
                    if(jetrptbreakcontainer1 instanceof JetRptParallelGroupPanel)
                    {
                        String s1 = (String)vector.elementAt(i);
                        if(s1.equals(((JetRptParallelGroupPanel)jetrptbreakcontainer1).branchName.get()) || s1.startsWith((new StringBuilder()).append(((JetRptParallelGroupPanel)jetrptbreakcontainer1).branchName.get()).append(".").toString()))
                            jetrptbreakcontainer3 = jetrptbreakcontainer1;
                        else
                        {
                            // climb to the enclosing container of this branch; keep the previous target if none is found
                            for(jetrptbreakcontainer1 = (JetRptBreakContainer)((JetObject) (jetrptbreakcontainer1)).getParent(); jetrptbreakcontainer1 != null && !(jetrptbreakcontainer1 instanceof JetRptPagePanel); jetrptbreakcontainer1 = (JetRptBreakContainer)((JetObject) (jetrptbreakcontainer1)).getParent())
                                if(((String)vector.elementAt(i)).equals(((JetRptParallelGroupPanel)jetrptbreakcontainer1).branchName.get()) || ((String)vector.elementAt(i)).startsWith((new StringBuilder()).append(((JetRptParallelGroupPanel)jetrptbreakcontainer1).branchName.get()).append(".").toString()))
                                    break;

                            if(jetrptbreakcontainer1 != null)
                                jetrptbreakcontainer3 = jetrptbreakcontainer1;
                        }
                    }
                    // In parallel mode, each detail panel gets one parallel copy for this branch
                    // name, keeping the original's template.
                    if(flag1)
                    {
                        for(int j = 0; j < detailPanels.size(); j++)
                        {
                            JetRptParallelDetailPanel jetrptparalleldetailpanel = new JetRptParallelDetailPanel((JetRptDetailPanel)detailPanels.elementAt(j));
                            jetrptparalleldetailpanel.branchName.set((String)vector.elementAt(i));
                            // The label gets the last segment of the branch name. Label "Detail"
                            // with branch "Orders.Items" becomes "Detail(Items)"; with branch
                            // "Orders", lastIndexOf gives -1 and the label becomes
                            // "Detail(Orders)".
                            jetrptparalleldetailpanel.label.set((new StringBuilder()).append(jetrptparalleldetailpanel.label.get()).append("(").append(jetrptparalleldetailpanel.branchName.get().substring(jetrptparalleldetailpanel.branchName.get().lastIndexOf('.') + 1)).append(")").toString());
                            jetrptparalleldetailpanel.setTemplate(((JetRptDetailPanel)detailPanels.elementAt(j)).getTemplate());
                            Vector vector1 = (Vector)hashtable.get((JetRptDetailPanel)detailPanels.elementAt(j));
                            jetrptbreakcontainer3.add(jetrptparalleldetailpanel);
                            if(vector1 != null)
                            {
                                for(int k = 0; k < vector1.size(); k++)
                                {
                                    JetObject jetobject1 = (JetObject)vector1.elementAt(k);
                                    JetUResourceEntity jeturesourceentity = RptObjectTools.getResourceEntity((JetRptObject)jetobject1);
                                    String s2 = null;
                                    if(jeturesourceentity instanceof JetUHDSField)
                                        s2 = (String)hdsFields.get(((JetUHDSField)jeturesourceentity).getResourceName());
                                    // Only HDS fields of this branch or of a branch above it are
                                    // copied. A field of branch "Orders" goes into the
                                    // "Orders.Items" panel, while one of branch "Order" does not,
                                    // because the test appends the dot. Fields without an HDS
                                    // branch are skipped.
                                    if(s2 == null || !s2.equals(jetrptparalleldetailpanel.branchName.get()) && !jetrptparalleldetailpanel.branchName.get().startsWith((new StringBuilder()).append(s2).append(".").toString()))
                                        continue;
                                    JetObject jetobject3 = jetobject1.dup();
                                    Style style3 = (Style)((JetObject) (jetobject1)).getTemplate();
                                    jetobject3.setTemplate(style3);
                                    Vector vector3 = jetobject1.getRefObjects();
                                    if(vector3 != null)
                                    {
                                        for(int l1 = 0; l1 < vector3.size(); l1++)
                                            jetobject3.addReferencer((JetObject)vector3.elementAt(l1));

                                    }
                                    jetrptparalleldetailpanel.add(jetobject3);
                                    // The copy takes the original's place in copiesByTemplate.
                                    // Later branches only add their own copies, so the list ends
                                    // with one copy per branch that received the field.
                                    Vector vector5 = (Vector)copiesByTemplate.get(style3);
                                    if(vector5 != null)
                                    {
                                        if(vector5.contains(jetobject1))
                                            vector5.removeElement(jetobject1);
                                        vector5.addElement(jetobject3);
                                    }
                                }

                            }
                        }

                    } else
                    {
                        // Non-parallel placement: a plain duplicate of each detail panel receives
                        // a copy of every queued object for that panel, with no branch filter.
                        for(int k1 = 0; k1 < detailPanels.size(); k1++)
                        {
                            JetRptDetailPanel jetrptdetailpanel = (JetRptDetailPanel)((JetRptDetailPanel)detailPanels.elementAt(k1)).dup();
                            jetrptdetailpanel.setTemplate(((JetRptDetailPanel)detailPanels.elementAt(k1)).getTemplate());
                            Vector vector2 = (Vector)hashtable.get((JetRptDetailPanel)detailPanels.elementAt(k1));
                            jetrptbreakcontainer3.add(jetrptdetailpanel);
                            if(vector2 != null)
                            {
                                for(int l = 0; l < vector2.size(); l++)
                                {
                                    JetObject jetobject = (JetObject)vector2.elementAt(l);
                                    RptObjectTools.getResourceEntity((JetRptObject)jetobject);
                                    JetObject jetobject2 = jetobject.dup();
                                    Style style1 = (Style)((JetObject) (jetobject)).getTemplate();
                                    jetobject2.setTemplate(style1);
                                    Vector vector4 = jetobject.getRefObjects();
                                    for(int i2 = 0; i2 < vector4.size(); i2++)
                                        jetobject2.addReferencer((JetObject)vector4.elementAt(i2));

                                    jetrptdetailpanel.add(jetobject2);
                                    Vector vector6 = (Vector)copiesByTemplate.get(style1);
                                    if(vector6 != null)
                                    {
                                        if(vector6.contains(jetobject))
                                            vector6.removeElement(jetobject);
                                        vector6.addElement(jetobject2);
                                    }
                                }

                            }
                        }

                    }
                    continue;
                }
                // An element that is neither a Vector nor a String is taken to be a GroupOption.
                GroupOption groupoption = (GroupOption)vector.elementAt(i);
                // When parallel groups are requested, the template group is instantiated as a
                // parallel group panel and tagged with the option's branch name. From then on,
                // this call's detail panels are parallel too.
                if(flag)
                {
                    jetrptgrouppanel1 = (JetRptParallelGroupPanel)StyleTools.makeReportWithouInit(((JetObject) (jetrptgrouppanel)).getTemplate(), null, true, dataSource, true);
                    ((JetRptParallelGroupPanel)jetrptgrouppanel1).branchName.set(groupoption.branchName);
                    flag1 = true;
                } else
                {
                    jetrptgrouppanel1 = (JetRptGroupPanel)StyleTools.makeReportWithouInit(((JetObject) (jetrptgrouppanel)).getTemplate(), null, true, dataSource, false);
                }
                // The new group's text, picture and system fields claim queued entries before the
                // option and the summaries are applied.
                processGroupFields(jetrptgrouppanel1);
                RptObjectTools.setGroupOption(jetrptgrouppanel1, groupoption);
                // Only the option at index 0 of vGroupOptions is filled with flag true, which
                // saves the template's geometry for later levels instead of copying it.
                fillGroupPanel(jetrptgrouppanel1, vGroupOptions.indexOf(groupoption) == 0);
                jetrptbreakcontainer1.add(jetrptgrouppanel1);
                // The new group becomes the container for the rest of this branch, so successive
                // GroupOptions nest.
                jetrptbreakcontainer1 = jetrptgrouppanel1;
            }

    }

    /**
     * Puts each template recorded by detachBottom() back into its former container, in the
     * Hashtable's enumeration order.
     */
    private void reattachParents()
    {
        for(Enumeration enumeration = parents.keys(); enumeration.hasMoreElements();)
        {
            JetObject jetobject = (JetObject)enumeration.nextElement();
            ((JetContainable)parents.get(jetobject)).add(jetobject);
        }

    }

    /**
     * Registers wizard field infos. Those whose db field has no template go straight to
     * pendingFields; the rest are grouped by template style title. Afterwards, each group whose
     * title exists in the target is sorted by position. A null list is ignored.
     */
    public void setIncludeFields(Vector vector)
    {
        if(vector == null)
            return;
        for(int i = 0; i < vector.size(); i++)
        {
            WzdFieldInfo wzdfieldinfo = (WzdFieldInfo)vector.elementAt(i);
            Style style = (Style)wzdfieldinfo.dbField.getTemplate();
            if(style == null)
            {
                pendingFields.addElement(wzdfieldinfo);
            } else
            {
                Vector vector1 = (Vector)htIncludeFields.get(style.styleTitle.get());
                if(vector1 == null)
                {
                    vector1 = new Vector(5, 5);
                    htIncludeFields.put(style.styleTitle.get(), vector1);
                }
                // The style's Width property, parsed as an integer, is later compared with the
                // field's own width to mark fields whose width the wizard changed.
                int j = (new Integer(((JetObject) (style)).nameToProperty("Width").toString())).intValue();
                JetObject jetobject = (JetObject)style;
                int k = 0;
                // Climbs to the enclosing root style to read its version; when no root is found,
                // the version stays 0 and no rescaling happens.
                for(; !(jetobject instanceof JetRootable) && jetobject != null; jetobject = (JetObject)jetobject.getParent());
                if(jetobject != null)
                    k = ((RootStyle)jetobject).getJetCVer();
                // older template versions store widths in a different unit
                if(k <= 65540 && k != 0)
                    j = (int)Math.round((double)j * 5760D / 65535D);
                // Worked case: Width 65535 in a template of version 65540 becomes round(65535 *
                // 5760 / 65535) = 5760 before conversion to pixels, while version 65541 or 0 keeps
                // 65535.
                int l = Unit.convertUnitToPixel(j);
                JRObjectTemplate jrobjecttemplate = (JetRptField)wzdfieldinfo.dbField;
                // Only db fields are marked, and only when their width differs from the converted
                // style width.
                if((jrobjecttemplate instanceof JetRptDBField) && jrobjecttemplate.width.get() != l)
                    ((JetRptDBField)jrobjecttemplate).isModifyWidth.set(true);
                vector1.addElement(wzdfieldinfo);
            }
        }

        for(Enumeration enumeration = htIncludeFields.keys(); enumeration.hasMoreElements();)
        {
            String s = (String)enumeration.nextElement();
            Style style1 = targetInterpreter.nameToStyle(s);
            if(style1 == null)
                continue;
            Vector vector2 = (Vector)htIncludeFields.get(s);
            // Fields are ordered by x when the target style's incOrient is 1 and by y otherwise.
            boolean flag = style1.incOrient.intValue() == 1;
            int i1 = vector2.size();
            for(int l1 = 0; l1 < i1; l1++)
            {
                // Stable selection sort: the first smallest position is moved to index l1, and the
                // remaining entries keep their order. Positions 40, 10, 25 become 10, 40, 25 after
                // the first pass and 10, 25, 40 after the second.
                int i2 = l1;
                for(int i3 = l1 + 1; i3 < i1; i3++)
                {
                    JRObjectTemplate jrobjecttemplate1 = (JRObjectTemplate)((WzdFieldInfo)vector2.elementAt(i2)).dbField;
                    JRObjectTemplate jrobjecttemplate2 = (JRObjectTemplate)((WzdFieldInfo)vector2.elementAt(i3)).dbField;
                    int k1 = flag ? jrobjecttemplate1.x.get() : jrobjecttemplate1.y.get();
                    int l2 = flag ? jrobjecttemplate2.x.get() : jrobjecttemplate2.y.get();
                    if(l2 < k1)
                        i2 = i3;
                }

                if(i2 != l1)
                {
                    Object obj = vector2.elementAt(i2);
                    vector2.removeElementAt(i2);
                    vector2.insertElementAt(obj, l1);
                }
            }

        }

    }

    /**
     * True for db fields, unless their style carries a ~~IsSum value that Boolean reads as true,
     * that is "true" in any letter case.
     */
    private boolean isPlainField(JetObject jetobject)
    {
        JetString jetstring = (JetString)((Style)jetobject.getTemplate()).nameToProperty("~~IsSum");
        if(jetstring != null && (new Boolean(jetstring.get())).booleanValue())
            return false;
        else
            return jetobject instanceof JetRptDBField;
    }

    /**
     * Null before analyse(); afterwards, the deep copy made at the end of analyse().
     */
    public JetRptReportPanel getReport()
    {
        return report;
    }

    /**
     * Replaces template text objects with the wizard's labels. A text object whose style title has
     * label requests is replaced by a copy that takes the first request's geometry, fields, rich
     * text and background. Every text object found in the sections is detached, and requests left
     * over become new text objects in their sections. All replacements are added at the end, and
     * their sections are grown to fit.
     */
    private void attachTextLabels()
    {
        if(labels == null)
            labels = new Hashtable();
        // Maps each replacement text object to its target section; they are added only after the
        // section walk.
        Hashtable hashtable = new Hashtable(10);
        Vector vector = report.getSections();
        for(int i = 0; i < vector.size(); i++)
        {
            Vector vector1 = ((JetRptSection)vector.elementAt(i)).getChildren();
            for(int j = 0; j < vector1.size(); j++)
            {
                JetObject jetobject = (JetObject)vector1.elementAt(j);
                if(!(jetobject instanceof JetRptTextObject))
                    continue;
                Style style = (Style)jetobject.getTemplate();
                JetObject jetobject1 = (JetRptTextObject)jetobject;
                if(labels != null && labels.size() != 0)
                {
                    Vector vector2 = (Vector)labels.get(style.styleTitle.get());
                    if(vector2 != null && vector2.size() > 0)
                    {
                        WzdLabelInfo wzdlabelinfo = (WzdLabelInfo)vector2.elementAt(0);
                        if(wzdlabelinfo != null)
                        {
                            // Removing the whole title entry means a second text object with the
                            // same title gets no label, and the other requests under that title
                            // are not placed.
                            labels.remove(style.styleTitle.get());
                            JetRptTextObject jetobject2 = (JetRptTextObject)jetobject1.dup();
                            jetobject2.x.set(((JRObjectTemplate) (wzdlabelinfo.textobj)).x.get());
                            jetobject2.y.set(((JRObjectTemplate) (wzdlabelinfo.textobj)).y.get());
                            jetobject2.width.set(((JRObjectTemplate) (wzdlabelinfo.textobj)).width.get());
                            jetobject2.height.set(((JRObjectTemplate) (wzdlabelinfo.textobj)).height.get());
                            // The label's child fields are moved into the copy from the last index
                            // to the first.
                            Vector vector3 = ((JetRptDataContainer)wzdlabelinfo.textobj).getChildren();
                            for(int i1 = vector3.size() - 1; i1 >= 0; i1--)
                                jetobject2.add((JetRptField)vector3.elementAt(i1));

                            jetobject2.rtfProp.setValue(wzdlabelinfo.textobj.rtfProp.get());
                            jetobject2.nameToProperty("Background").set(((JRObjectTemplate) (wzdlabelinfo.textobj)).nameToProperty("Background").toString());
                            jetobject2.setTemplate(style);
                            // The target section comes from the label's SectionInfo, not from the
                            // section where the template text object was.
                            hashtable.put(jetobject2, locateSection(wzdlabelinfo.section));
                        }
                    }
                }
                detachTree(jetobject);
            }

        }

        // Leftover requests become new text objects at the label's x and y; width and height are
        // not taken from the label.
        for(Enumeration enumeration = labels.elements(); enumeration.hasMoreElements();)
        {
            Vector vector4 = (Vector)enumeration.nextElement();
            if(vector4 != null && vector4.size() > 0)
            {
                for(int k = 0; k < vector4.size(); k++)
                {
                    WzdLabelInfo wzdlabelinfo1 = (WzdLabelInfo)vector4.elementAt(k);
                    JetRptSection jetrptsection = locateSection(wzdlabelinfo1.section);
                    if(jetrptsection != null)
                    {
                        JetRptTextObject jetobject3 = new JetRptTextObject();
                        Vector vector5 = ((JetRptDataContainer)wzdlabelinfo1.textobj).getChildren();
                        for(int k1 = vector5.size() - 1; k1 >= 0; k1--)
                            jetobject3.add((JetRptField)vector5.elementAt(k1));

                        jetobject3.rtfProp.setValue(wzdlabelinfo1.textobj.rtfProp.get());
                        jetobject3.nameToProperty("Background").set(((JRObjectTemplate) (wzdlabelinfo1.textobj)).nameToProperty("Background").toString());
                        if(wzdlabelinfo1.textobj != null)
                        {
                            jetobject3.x.set(((JRObjectTemplate) (wzdlabelinfo1.textobj)).x.get());
                            jetobject3.y.set(((JRObjectTemplate) (wzdlabelinfo1.textobj)).y.get());
                        }
                        hashtable.put(jetobject3, jetrptsection);
                    }
                }

            }
        }

        // Adds each replacement to its section and raises the section's height to the
        // replacement's bottom edge when it sticks out.
        for(Enumeration enumeration1 = hashtable.keys(); enumeration1.hasMoreElements();)
        {
            JRObjectTemplate jrobjecttemplate = (JetRptTextObject)enumeration1.nextElement();
            JetRptSection jetrptsection1 = (JetRptSection)hashtable.get(jrobjecttemplate);
            ((JetRptDataContainer)jetrptsection1).add(jrobjecttemplate);
            int l = jrobjecttemplate.y.get() + jrobjecttemplate.height.get();
            if(l > ((JRObjectTemplate) (jetrptsection1)).height.get())
                ((JRObjectTemplate) (jetrptsection1)).height.set(l);
        }

    }

    /**
     * Runs the whole conversion and leaves the result in report. Steps, in order: create the
     * report from the target template, queue group system fields, apply page settings, and
     * replace or remove template fields. Then restructure the groups, place pending items and
     * summaries, attach cross tabs, subreports, charts and labels, and prune objects foreign to
     * the source. After the layout pass, the tree is deep-copied into a fresh report, and table
     * columns are built from the detail's db fields. The order matters because later steps look up
     * sections and styles left by earlier ones.
     */
    public void analyse()
    {
        // The target template's root style picks the layouter and is the pattern for the new
        // report.
        RootStyle rootstyle = (RootStyle)targetInterpreter.getTemplate();
        layouter = StyleInterpreter.getLayout(rootstyle.layout.get());
        report = (JetRptReportPanel)StyleTools.makeReport(rootstyle, (new StringBuilder()).append("Report").append(reportCounter++).toString(), dataSource);
        report.getDataSource().setUniverse(universe);
        // Runs after the report exists, because it walks the new report. It must also run before
        // the first pass, whose text, picture and system fields claim the entries it queues.
        queueGroupSystemFields();
        applyPage();
        if(sortOption != null)
            RptObjectTools.setGroupOption(report, sortOption);
        // Fresh per-run collections filled by the first pass and used by layoutGroups().
        copiesByTemplate = new HashVector(10);
        groupPanels = new Vector(5);
        pagePanels = new Vector(5);
        detailPanels = new Vector(5);
        // hashtable collects new objects per container during the walk, vector holds replaced
        // originals and vector1 holds unused db or parameter fields; all three are handled after
        // the walk.
        Hashtable hashtable = new Hashtable(5);
        Vector vector = new Vector(10, 5);
        Vector vector1 = new Vector(10, 5);
        TreeIterater treeiterater = new TreeIterater(report, false);
        JetObject jetobject;
        while((jetobject = (JetObject)treeiterater.next()) != null)
        {
            Style style = (Style)((JetObject) (jetobject)).getTemplate();
            // The report panel is itself a group panel and is left out of groupPanels.
            if((jetobject instanceof JetRptGroupPanel) && !(jetobject instanceof JetRptReportPanel))
            {
                groupPanels.addElement(jetobject);
                continue;
            }
            if(jetobject instanceof JetRptPagePanel)
            {
                pagePanels.addElement(jetobject);
                continue;
            }
            if(jetobject instanceof JetRptDetailPanel)
            {
                detailPanels.addElement(jetobject);
                continue;
            }
            // Template table columns are dropped; the columns are rebuilt after the deep copy.
            if(jetobject instanceof JetRptColumn)
            {
                detachTree(jetobject);
                continue;
            }
            // Db and parameter fields are replaced when include fields exist for their title. They
            // are kept when only summaries exist for it, for the later summary passes, and are
            // detached otherwise.
            if(!(jetobject instanceof JetRptTextField) && !(jetobject instanceof JetRptPicture) && !(jetobject instanceof JetRptSystemField))
            {
                if(!(jetobject instanceof JetRptDBField) && !(jetobject instanceof JetRptParameterField))
                    continue;
                Vector vector3 = htIncludeFields != null ? (Vector)htIncludeFields.get(style.styleTitle.get()) : null;
                if(vector3 != null)
                {
                    JetContainable jetcontainable = jetobject.getParent();
                    int j = vector3.size();
                    for(int j1 = 0; j1 < j; j1++)
                    {
                        WzdFieldInfo wzdfieldinfo = (WzdFieldInfo)vector3.elementAt(j1);
                        JetObject jetobject3;
                        // When the wizard's field has a different class from the template object,
                        // the wizard object itself is used and JetObject.copyProperties() is
                        // applied between it and the template object; otherwise the template
                        // object is duplicated.
                        if(wzdfieldinfo.dbField.getClass() != ((JetObject) (jetobject)).getClass())
                        {
                            jetobject3 = wzdfieldinfo.dbField;
                            JetObject.copyProperties(jetobject3, jetobject);
                        } else
                        {
                            jetobject3 = jetobject.dup();
                        }
                        // Properties in which the wizard field differs from its style's defaults
                        // are then written onto the new object.
                        copyChangedProperties(jetobject3, wzdfieldinfo.dbField);
                        jetobject3.setTemplate(style);
                        recordCopy(jetobject, jetobject3);
                        // Db fields show the wizard's column and label; parameter fields get the
                        // column name as their Parameter.
                        if(jetobject3 instanceof JetRptDBField)
                        {
                            jetobject3.nameToProperty("ColumnName").set(wzdfieldinfo.colName);
                            jetobject3.nameToProperty("attLabel").set(wzdfieldinfo.label);
                        } else
                        {
                            jetobject3.nameToProperty("Parameter").set(wzdfieldinfo.colName);
                        }
                        // New fields are queued per container and added after the walk.
                        Vector vector5 = (Vector)hashtable.get(jetcontainable);
                        if(vector5 == null)
                        {
                            vector5 = new Vector(10);
                            hashtable.put(jetcontainable, vector5);
                        }
                        vector5.addElement(jetobject3);
                        // Attached text fields and geometry are copied for each new field, with
                        // text set to the field's label, and the field's alignment is passed to
                        // attached text fields.
                        copyAttachedItems(jetobject, hashtable, jetobject3, wzdfieldinfo.label);
                        copyAlignment(jetobject3);
                    }

                    // The template field itself is removed, together with its attached items,
                    // after the walk.
                    vector.addElement(jetobject);
                    continue;
                }
                if(htSummarys == null || htSummarys.get(style.styleTitle.get()) == null)
                    vector1.addElement(jetobject);
                continue;
            }
            // Attached items are left alone here; copyAttachedItems() and removeWithRefs() reach
            // them through their owner.
            if(style.attachedObj.get() != null && style.attachedObj.get().length() != 0)
                continue;
            WzdLISInfo wzdlisinfo = null;
            // Text fields, pictures and system fields claim the newest queued WzdLISInfo with the
            // same style title. When branches are set, system fields never claim one and are
            // therefore removed.
            for(int i = pendingFields.size() - 1; i >= 0; i--)
            {
                Object obj = pendingFields.elementAt(i);
                if(!(obj instanceof WzdLISInfo))
                    continue;
                WzdLISInfo wzdlisinfo1 = (WzdLISInfo)obj;
                Style style1 = (Style)wzdlisinfo1.fld.getTemplate();
                if(style1 == null || !style1.styleTitle.get().equals(style.styleTitle.get()) || branches != null && (jetobject instanceof JetRptSystemField))
                    continue;
                pendingFields.removeElementAt(i);
                wzdlisinfo = wzdlisinfo1;
                break;
            }

            // Unclaimed objects are removed from their section. Claimed ones take the wizard's
            // changed properties and grow the section to their bottom edge.
            JetRptSection jetrptsection = sectionOf(jetobject);
            if(wzdlisinfo == null)
            {
                ((JetRptDataContainer)jetrptsection).remove(jetobject);
            } else
            {
                copyChangedProperties(jetobject, wzdlisinfo.fld);
                JRObjectTemplate jrobjecttemplate = (JRObjectTemplate)jetobject;
                int k = jrobjecttemplate.y.get() + jrobjecttemplate.height.get();
                if(k > ((JRObjectTemplate) (jetrptsection)).height.get())
                    ((JRObjectTemplate) (jetrptsection)).height.set(k);
            }
        }

        // Adds the new fields and attached copies queued during the walk.
        Enumeration enumeration = hashtable.keys();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            JetContainable jetcontainable1 = (JetContainable)enumeration.nextElement();
            Vector vector2 = (Vector)hashtable.get(jetcontainable1);
            for(int i = 0; i < vector2.size(); i++)
                jetcontainable1.add((JetObject)vector2.elementAt(i));

        } while(true);
        // Replaced originals go together with their attached items of style status 1. Unused db
        // and parameter fields go together with every non-db object in their getRefObjects().
        int k = vector.size();
        for(int k1 = 0; k1 < k; k1++)
            removeWithRefs((JetObject)vector.elementAt(k1));

        int l = vector1.size();
        for(int l1 = 0; l1 < l; l1++)
            detachTree((JetObject)vector1.elementAt(l1));

        // Group work comes first: the options are trimmed to the template's groups and the group
        // and detail tree is rebuilt. Only then are unmatched items queued and placed, because
        // locateSection() searches the rebuilt sections.
        trimGroupOptions();
        layoutGroups(hashtable);
        queueUnmatchedFields();
        appendFields();
        // Summaries, cross tabs, subreports, charts and labels follow, each looking up sections in
        // the rebuilt tree.
        addSummaryFields();
        attachCrossTabs();
        attachSubReports();
        attachCharts();
        attachTextLabels();
        // Prunes objects whose style title the source lacks or gives a different class. Text
        // fields, pictures, system fields, geometry, groups, sections, untitled objects and
        // objects without a template are kept.
        TreeIterater treeiterater1 = new TreeIterater(report, false);
        JetObject jetobject1;
        while((jetobject1 = (JetObject)treeiterater1.next()) != null)
        {
            Style style1 = (Style)((JetObject) (jetobject1)).getTemplate();
            if((jetobject1 instanceof JetRptGroupPanel) || (jetobject1 instanceof JetRptSection) || style1 == null)
                continue;
            String s = style1.styleTitle.get();
            if(s == null || s.length() <= 0)
                continue;
            Style style2 = sourceInterpreter.nameToStyle(s);
            if(style2 != null && style2.styleClassType.get().equals(style1.styleClassType.get()) || (jetobject1 instanceof JetRptTextField) || (jetobject1 instanceof JetRptPicture) || (jetobject1 instanceof JetRptSystemField) || (jetobject1 instanceof JetRptGeometryObject))
                continue;
            detachTree(jetobject1);
        }

        // The layouter receives the copies per template, the extra groups and the summary map, and
        // works in parallel mode when branches were given.
        report.setDataSource(dataSource);
        layouter.setParallel(branches != null);
        layouter.layout(report, copiesByTemplate, extraGroups, fieldsToSum);
        // Data sources and style names are set before the deep copy, so the copy carries them.
        prepareObjects();
        report.tplName.set(targetInterpreter.templateName);
        JetRptReportPanel jetrptreportpanel = report;
        // The laid-out tree is deep-copied. The old tree is held in jetrptreportpanel until the
        // copy is set up, and is cleared after that.
        report = (JetRptReportPanel)((JetObject) (report)).deepDup();
        report.groupID.set(groupId);
        report.itemID.set(itemId);
        report.setDataSource(dataSource);
        // Each chart in the copy is pointed at the copy's data source.
        TreeIterater treeiterater2 = new TreeIterater(report, false);
        JetObject jetobject2;
        while((jetobject2 = (JetObject)treeiterater2.next()) != null)
        {
            if(jetobject2 instanceof JetRptChartPlatform)
                ((JetReference)((JetRptChartPlatform)jetobject2).dataSource).setObject(report.getDataSource());
        }
        // The copy is prepared as a new tree: afterNewTree(), then its naming system, then
        // beforeSave().
        JetObject.afterNewTree(report);
        ((JetObject) (report)).createNamingSystem();
        report.beforeSave();
        jetrptreportpanel.clearMem();
        // Finds the detail panel and the page header for the table; when several exist, the last
        // in walk order is used.
        JetRptDetailPanel jetrptdetailpanel = null;
        JetRptPageHeaderPanel jetrptpageheaderpanel = null;
        JetRptTable jetrpttable = report.getTable();
        TreeIterater treeiterater3 = new TreeIterater(report, false);
        JetObject jetobject4;
        while((jetobject4 = (JetObject)treeiterater3.next()) != null) 
        {
            if(jetobject4 instanceof JetRptDetailPanel)
                jetrptdetailpanel = (JetRptDetailPanel)jetobject4;
            if(jetobject4 instanceof JetRptPageHeaderPanel)
                jetrptpageheaderpanel = (JetRptPageHeaderPanel)jetobject4;
        }
        // build table columns from the detail's db fields, sized evenly over the table
        if(jetrptdetailpanel != null && jetrpttable != null)
        {
            // The children are cloned so that dropping the non-db ones below leaves the panel
            // unchanged. No children, or no db fields among them, ends analyse() without columns.
            Vector vector4 = (Vector)jetrptdetailpanel.getChildren().clone();
            Vector vector7 = jetrptpageheaderpanel != null ? jetrptpageheaderpanel.getChildren() : null;
            if(vector4 == null || vector4.size() == 0)
                return;
            for(int i1 = vector4.size(); --i1 >= 0;)
            {
                jetobject4 = (JetObject)vector4.elementAt(i1);
                if(jetobject4 != null && !(jetobject4 instanceof JetRptDBField))
                    vector4.removeElement(jetobject4);
            }

            if(vector4 == null || vector4.size() == 0)
                return;
            boolean flag2 = report.horizontal.get();
            int j2 = vector4.size();
            // Even split of the table: a width of 500 over 3 fields gives columns 166 wide at x 0,
            // 166 and 332, with the last column widened to 500 - 332 = 168. Horizontal tables
            // split the height the same way, without the remainder.
            int k2 = ((JRObjectTemplate) (jetrpttable)).width.get() / j2;
            int l2 = ((JRObjectTemplate) (jetrpttable)).height.get() / j2;
            int i3 = ((JRObjectTemplate) (jetrpttable)).width.get() - k2 * (j2 - 1);
            // Header texts are paired by index only when the page header has exactly as many
            // children as there are db fields.
            if(vector7 != null && vector7.size() == vector4.size())
            {
                for(int j3 = 0; j3 < vector4.size(); j3++)
                {
                    jetobject4 = (JetObject)vector4.elementAt(j3);
                    if(jetobject4 == null || !(jetobject4 instanceof JetRptDBField))
                        continue;
                    JetRptColumn jetrptcolumn = new JetRptColumn();
                    jetrptcolumn.setEditable();
                    ((JetRptDataContainer) (jetrpttable)).add(jetrptcolumn);
                    jetrptcolumn.refers.set(jetobject4);
                    // When the page header child at the same index is a text field, refers is also
                    // set to it, and it is sized and placed like its column's field.
                    JetObject jetobject5 = (JetObject)vector7.elementAt(j3);
                    if(jetobject5 != null && (jetobject5 instanceof JetRptTextField))
                    {
                        jetrptcolumn.refers.set(jetobject5);
                        // Fields and header texts are inset by PADDING on both sides, but only
                        // when their share is at least 2 * PADDING; otherwise they keep their size
                        // and position.
                        if(flag2 && l2 - 2 * JetRptColumn.PADDING >= 0)
                        {
                            ((JRObjectTemplate) (jetobject5)).height.set(l2 - 2 * JetRptColumn.PADDING);
                            ((JRObjectTemplate) (jetobject5)).y.set(l2 * j3 + JetRptColumn.PADDING);
                        } else
                        if(!flag2 && k2 - 2 * JetRptColumn.PADDING >= 0)
                        {
                            ((JRObjectTemplate) (jetobject5)).width.set(k2 - 2 * JetRptColumn.PADDING);
                            ((JRObjectTemplate) (jetobject5)).x.set(k2 * j3 + JetRptColumn.PADDING);
                        }
                    }
                    if(flag2)
                    {
                        jetrptcolumn.height.set(l2);
                        jetrptcolumn.y.set(l2 * j3);
                        if(l2 - 2 * JetRptColumn.PADDING >= 0)
                        {
                            ((JetRptDBField)jetobject4).height.set(l2 - 2 * JetRptColumn.PADDING);
                            ((JetRptDBField)jetobject4).y.set(l2 * j3 + JetRptColumn.PADDING);
                        }
                    } else
                    {
                        // Column j starts at k2 * j, and only the last column takes the rounding
                        // remainder; its field still uses the k2-based width.
                        jetrptcolumn.width.set(j3 != j2 - 1 ? k2 : i3);
                        jetrptcolumn.x.set(k2 * j3);
                        if(k2 - 2 * JetRptColumn.PADDING >= 0)
                        {
                            ((JetRptDBField)jetobject4).width.set(k2 - 2 * JetRptColumn.PADDING);
                            ((JetRptDBField)jetobject4).x.set(k2 * j3 + JetRptColumn.PADDING);
                        }
                    }
                }

            } else
            {
                // Without matching header texts, only the columns and the db fields are sized.
                for(int l3 = 0; l3 < vector4.size(); l3++)
                {
                    jetobject4 = (JetObject)vector4.elementAt(l3);
                    if(jetobject4 == null || !(jetobject4 instanceof JetRptDBField))
                        continue;
                    JetRptColumn jetrptcolumn1 = new JetRptColumn();
                    ((JetRptDataContainer) (jetrpttable)).add(jetrptcolumn1);
                    jetrptcolumn1.refers.set(jetobject4);
                    if(flag2)
                    {
                        jetrptcolumn1.height.set(l2);
                        jetrptcolumn1.y.set(l2 * l3);
                        if(l2 - 2 * JetRptColumn.PADDING >= 0)
                        {
                            ((JetRptDBField)jetobject4).height.set(l2 - 2 * JetRptColumn.PADDING);
                            ((JetRptDBField)jetobject4).y.set(l2 * l3 + JetRptColumn.PADDING);
                        }
                    } else
                    {
                        jetrptcolumn1.width.set(l3 != j2 - 1 ? k2 : i3);
                        jetrptcolumn1.x.set(k2 * l3);
                        if(k2 - 2 * JetRptColumn.PADDING >= 0)
                        {
                            ((JetRptDBField)jetobject4).width.set(k2 - 2 * JetRptColumn.PADDING);
                            ((JetRptDBField)jetobject4).x.set(k2 * l3 + JetRptColumn.PADDING);
                        }
                    }
                }

            }
        }
    }

    /**
     * Turns db fields in the report's own top-level sections into summary fields. Each summary
     * under the field's style title becomes a copy of the wizard's db field, and the template
     * field is removed afterwards. Sections inside group panels are not visited here;
     * fillGroupPanel() handles those.
     */
    private void addSummaryFields()
    {
        Hashtable hashtable = new Hashtable(5);
        Vector vector = ((JetRptBreakContainer)report).getChildren();
        int i = vector.size();
        for(int j = 0; j < i; j++)
        {
            if(!(vector.elementAt(j) instanceof JetRptSection))
                continue;
            JetRptSection jetrptsection = (JetRptSection)vector.elementAt(j);
            // The children are cloned because removeWithRefs() takes the template field out of the
            // section during the loop.
            Vector vector1 = (Vector)jetrptsection.getChildren().clone();
            int k = vector1.size();
            for(int l = 0; l < k; l++)
            {
                JetObject jetobject = (JetObject)vector1.elementAt(l);
                if((jetobject instanceof JetRptDBField) && (((Style)jetobject.getTemplate())) != null)
                {
                    Vector vector2 = (Vector)htSummarys.get(((Style)jetobject.getTemplate()).styleTitle.get());
                    if(vector2 != null)
                    {
                        int i1 = vector2.size();
                        for(int j1 = 0; j1 < i1; j1++)
                        {
                            WzdSummaryInfo wzdsummaryinfo = (WzdSummaryInfo)vector2.elementAt(j1);
                            // a summary given a group's section is copied into that group's footer only
                            if(wzdsummaryinfo.section != null && wzdsummaryinfo.section.groupName != null)
                                continue;
                            JetUDBTreeNode jetudbtreenode = wzdsummaryinfo.summary;
                            JetObject jetobject1 = wzdsummaryinfo.dbField.dup();
                            // Each copy takes the template field's template and is recorded as its
                            // copy in copiesByTemplate.
                            copyChangedProperties(jetobject1, wzdsummaryinfo.dbField);
                            jetobject1.setTemplate(((JetObject) (jetobject)).getTemplate());
                            recordCopy(jetobject, jetobject1);
                            jetobject1.nameToProperty("ColumnName").set(jetudbtreenode.getResourceName());
                            jetobject1.nameToProperty("attLabel").set(wzdsummaryinfo.label);
                            // Registered in fieldsToSum with its summary node for the layouter.
                            fieldsToSum.put(jetobject1, jetudbtreenode);
                            Vector vector3 = (Vector)hashtable.get(jetrptsection);
                            if(vector3 == null)
                            {
                                vector3 = new Vector(10);
                                hashtable.put(jetrptsection, vector3);
                            }
                            vector3.addElement(jetobject1);
                            // Attached items are copied with their text set to the summary's
                            // resource name.
                            copyAttachedItems(jetobject, hashtable, jetobject1, jetudbtreenode.getResourceName());
                        }

                        // The template field is removed even when every summary under its title
                        // was skipped as a group summary.
                        removeWithRefs(jetobject);
                    }
                }
            }

        }

        // Adds the queued copies to their sections after the loop.
        Enumeration enumeration = hashtable.keys();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            JetContainable jetcontainable = (JetContainable)enumeration.nextElement();
            Vector vector4 = (Vector)hashtable.get(jetcontainable);
            for(int k1 = 0; k1 < vector4.size(); k1++)
                jetcontainable.add((JetObject)vector4.elementAt(k1));

        } while(true);
    }

    /**
     * Sets up empty collections for one conversion. sourceInterpreter describes the layout the
     * wizard items come from and targetInterpreter the template to build; s and s1 become the
     * report's group and item ids. dataSource must not be null, because it is read here.
     */
    public LayoutAnalyser(StyleInterpreter styleinterpreter, StyleInterpreter styleinterpreter1, JetRptDataSource jetrptdatasource, String s, String s1, JetUUniverse jetuuniverse)
    {
        report = null;
        pageInfo = null;
        htIncludeFields = new Hashtable(10);
        htSummarys = new Hashtable(10, 5F);
        fieldsToSum = null;
        sortOption = null;
        vGroupOptions = null;
        title = "";
        templateName = null;
        layoutName = null;
        orintation = 0;
        chartInfos = null;
        subReports = null;
        crossTabs = null;
        labels = new Hashtable(3);
        pending = new Hashtable(3);
        layouter = null;
        hdsFields = null;
        geometryByTemplate = new Hashtable(5, 5F);
        parents = new Hashtable(10, 5F);
        pendingFields = new Vector(10, 10);
        sourceInterpreter = styleinterpreter;
        targetInterpreter = styleinterpreter1;
        dataSource = jetrptdatasource;
        universe = jetuuniverse;
        groupId = s;
        itemId = s1;
        // HDS field branch names are taken only when the data source has an HDS part; otherwise
        // hdsFields stays null.
        if(dataSource.getHDSDS() != null)
            hdsFields = dataSource.getHDSDS().getFields();
    }

    /**
     * Same as the six-argument constructor, and also sets the branch layout for parallel reports.
     */
    public LayoutAnalyser(StyleInterpreter styleinterpreter, StyleInterpreter styleinterpreter1, JetRptDataSource jetrptdatasource, String s, String s1, JetUUniverse jetuuniverse, Vector vector)
    {
        report = null;
        pageInfo = null;
        htIncludeFields = new Hashtable(10);
        htSummarys = new Hashtable(10, 5F);
        fieldsToSum = null;
        sortOption = null;
        vGroupOptions = null;
        title = "";
        templateName = null;
        layoutName = null;
        orintation = 0;
        chartInfos = null;
        subReports = null;
        crossTabs = null;
        labels = new Hashtable(3);
        pending = new Hashtable(3);
        layouter = null;
        hdsFields = null;
        geometryByTemplate = new Hashtable(5, 5F);
        parents = new Hashtable(10, 5F);
        pendingFields = new Vector(10, 10);
        sourceInterpreter = styleinterpreter;
        targetInterpreter = styleinterpreter1;
        dataSource = jetrptdatasource;
        universe = jetuuniverse;
        groupId = s;
        itemId = s1;
        branches = vector;
        if(dataSource.getHDSDS() != null)
            hdsFields = dataSource.getHDSDS().getFields();
    }

    /**
     * Replaces template cross tabs with ones built from the wizard's requests, matched by style
     * title as in attachTextLabels(). The first request for a title rebuilds that template cross
     * tab, and every template cross tab is detached. Leftover requests become new cross tabs, and
     * all of them are added at the end with their sections grown to fit.
     */
    private void attachCrossTabs()
    {
        if(crossTabs == null)
            crossTabs = new Hashtable();
        Hashtable hashtable = new Hashtable(10);
        Vector vector = report.getSections();
        for(int i = 0; i < vector.size(); i++)
        {
            Vector vector1 = ((JetRptSection)vector.elementAt(i)).getChildren();
            for(int j = 0; j < vector1.size(); j++)
            {
                JetObject jetobject = (JetObject)vector1.elementAt(j);
                if(!(jetobject instanceof JetRptCTCrossTab))
                    continue;
                Style style = (Style)jetobject.getTemplate();
                JetObject jetobject1 = (JetRptCTCrossTab)jetobject;
                if(crossTabs != null && crossTabs.size() != 0)
                {
                    Vector vector2 = (Vector)crossTabs.get(style.styleTitle.get());
                    if(vector2 != null && vector2.size() > 0)
                    {
                        WzdCTInfo wzdctinfo = (WzdCTInfo)vector2.elementAt(0);
                        if(wzdctinfo != null)
                        {
                            crossTabs.remove(style.styleTitle.get());
                            Vector avector[] = wzdctinfo.ctInfos;
                            // ctInfos[0], [1] and [2] are passed as the cross tab's three
                            // definition vectors, with true and -1 as fixed arguments.
                            JetRptCTCrossTab jetrptcttab = CrossTabController.createCrossTab(report.getDataSource(), avector[0], avector[1], avector[2], true, -1);
                            Hashtable hashtable1 = ((JetObject) (jetobject1)).getProperties();
                            Enumeration enumeration = hashtable1.keys();
                            while(enumeration.hasMoreElements()) 
                            {
                                // Template properties with edit flag 2 are first carried over by
                                // name as strings; then JetObject.copyProperties() is applied
                                // between the new cross tab and the template object.
                                JetProperty jetproperty1 = (JetProperty)hashtable1.get(enumeration.nextElement());
                                if(jetproperty1.getEditFlag() == 2)
                                {
                                    JetProperty jetproperty = (JetProperty)jetrptcttab.getPropertyByName(jetproperty1.getName());
                                    if(jetproperty != null)
                                        jetproperty.set(jetproperty1.toString());
                                }
                            }
                            JetObject.copyProperties(jetrptcttab, jetobject1);
                            jetrptcttab.setTemplate(style);
                            // A CrossTabController is constructed for the new cross tab; the
                            // controller object itself is not kept.
                            new CrossTabController(jetrptcttab);
                            hashtable.put(jetrptcttab, locateSection(wzdctinfo.section));
                        }
                    }
                }
                // Matched or not, the template cross tab leaves its section.
                detachTree(jetobject);
            }

        }

        for(Enumeration enumeration = crossTabs.elements(); enumeration.hasMoreElements();)
        {
            Vector vector3 = (Vector)enumeration.nextElement();
            if(vector3 != null && vector3.size() > 0)
            {
                for(int k = 0; k < vector3.size(); k++)
                {
                    WzdCTInfo wzdctinfo1 = (WzdCTInfo)vector3.elementAt(k);
                    JetRptSection jetrptsection = locateSection(wzdctinfo1.section);
                    if(jetrptsection != null)
                    {
                        Vector avector1[] = wzdctinfo1.ctInfos;
                        JetRptCTCrossTab jetrptcttab1 = CrossTabController.createCrossTab(report.getDataSource(), avector1[0], avector1[1], avector1[2], true, -1);
                        new CrossTabController(jetrptcttab1);
                        // Leftover requests are placed at the x and y of their own cross tab when
                        // they have one.
                        if(wzdctinfo1.crosstab != null)
                        {
                            jetrptcttab1.x.set(((JRObjectTemplate) (wzdctinfo1.crosstab)).x.get());
                            jetrptcttab1.y.set(((JRObjectTemplate) (wzdctinfo1.crosstab)).y.get());
                        }
                        hashtable.put(jetrptcttab1, jetrptsection);
                    }
                }

            }
        }

        // Adds each cross tab to its section and raises the section's height to the cross tab's
        // bottom edge.
        for(Enumeration enumeration1 = hashtable.keys(); enumeration1.hasMoreElements();)
        {
            JRObjectTemplate jrobjecttemplate = (JetRptCTCrossTab)enumeration1.nextElement();
            JetRptSection jetrptsection1 = (JetRptSection)hashtable.get(jrobjecttemplate);
            ((JetRptDataContainer)jetrptsection1).add(jrobjecttemplate);
            int l = jrobjecttemplate.y.get() + jrobjecttemplate.height.get();
            if(l > ((JRObjectTemplate) (jetrptsection1)).height.get())
                ((JRObjectTemplate) (jetrptsection1)).height.set(l);
        }

    }

    /**
     * Queues a WzdLISInfo for each system field of type 9 or 10 that sits directly in a group
     * header or footer of the new report, is not attached to another object, and has a style title
     * unknown to the source. Does nothing when the target has no group panel templates.
     */
    private void queueGroupSystemFields()
    {
        int i = 1;
        Vector vector = targetInterpreter.getTemplates(class$jet$report$JetRptGroupPanel != null ? class$jet$report$JetRptGroupPanel : (class$jet$report$JetRptGroupPanel = class$("jet.report.JetRptGroupPanel")));
        if(vector == null || vector.size() == 0)
            return;
        // With one group template, each such field is queued once per group option; with several
        // templates, once. For one template and three options, each such field is queued three
        // times, and with no options it is not queued at all.
        if(vector != null && vector.size() == 1)
            i = vGroupOptions != null ? vGroupOptions.size() : 0;
        Vector vector1 = new Vector();
        TreeIterater treeiterater = new TreeIterater(report, false);
        JetObject jetobject;
        while((jetobject = (JetObject)treeiterater.next()) != null)
        {
            if(jetobject instanceof JetRptSystemField)
            {
                int j = ((JetRptSystemField)jetobject).fieldType.intValue();
                if(j == 9 || j == 10)
                {
                    Style style = (Style)jetobject.getTemplate();
                    if((style.attachedObj.get() == null || style.attachedObj.get().length() == 0) && sourceInterpreter.nameToStyle(style.styleTitle.get()) == null && ((jetobject.getParent() instanceof JetRptGroupHeaderPanel) || (jetobject.getParent() instanceof JetRptGroupFooterPanel)))
                    {
                        for(int k = 0; k < i; k++)
                            vector1.addElement(new WzdLISInfo(jetobject, new SectionInfo((Style)((JetObject) (style)).getParent(), null)));

                    }
                }
            }
        }
        // The entries sit in pendingFields ahead of the first pass in analyse() and of the
        // processGroupFields() calls that claim them.
        addPending(vector1);
    }

    // Rebuilds the group and detail panel hierarchy to match the chosen group options and branches.
    private void layoutGroups(Hashtable hashtable)
    {
        // jetrptbreakcontainer1 ends as the container that receives the detail panels in the final
        // step. jetrptbreakcontainer2 holds a group subtree left out of the report, whose geometry
        // is cleaned up at the end.
        JetRptBreakContainer jetrptbreakcontainer1 = null;
        JetRptBreakContainer jetrptbreakcontainer2 = null;
        // i is the number of template groups and j the number of options. trimGroupOptions() has
        // already cut j down to i when i is at least 2 and smaller than j. The cases below are
        // therefore: no options, no template groups, one template group with several options, more
        // groups than options, and as many groups as options with or without branches.
        int i = groupPanels.size();
        boolean flag = true;
        int j = vGroupOptions == null ? 0 : vGroupOptions.size();
        // No options: when the template has groups, its outermost group and everything in it are
        // removed, and the details go straight under the page panel. They become parallel details
        // when there is more than one branch or the first branch has more than one element. With
        // no template groups, nothing changes.
        if(vGroupOptions == null || vGroupOptions.size() == 0)
        {
            if(i != 0)
            {
                // The detail panels are detached first, so removing the page's next break
                // container, the outermost group, does not take them with it.
                jetrptbreakcontainer1 = report.getPage();
                detachDetailPanels();
                jetrptbreakcontainer2 = jetrptbreakcontainer1.nextBreakContainer();
                jetrptbreakcontainer1.remove((JetObject)jetrptbreakcontainer2);
                int k = 0;
                if(branches != null && branches.size() > 0)
                    if(branches.size() > 1)
                        k = 1;
                    else
                    if(((Vector)branches.elementAt(0)).size() > 1)
                        k = 1;
                if(k != 0)
                {
                    // flag false keeps the final step from adding the original detail panels back,
                    // since parallel copies take their place here.
                    flag = false;
                    for(int j2 = 0; j2 < branches.size(); j2++)
                    {
                        Vector vector = new Vector();
                        if(branches.elementAt(j2) instanceof Vector)
                            flatten(vector, (Vector)branches.elementAt(j2));
                        else
                            vector.add(branches.elementAt(j2));
                        // Each flattened branch name gets one parallel copy of every detail panel,
                        // with the same labelling and HDS branch filtering as buildGroupTree().
                        for(int i3 = 0; i3 < vector.size(); i3++)
                        {
                            for(int j3 = 0; j3 < detailPanels.size(); j3++)
                            {
                                JetRptParallelDetailPanel jetrptparalleldetailpanel = new JetRptParallelDetailPanel((JetRptDetailPanel)detailPanels.elementAt(j3));
                                jetrptparalleldetailpanel.branchName.set((String)vector.elementAt(i3));
                                jetrptparalleldetailpanel.label.set((new StringBuilder()).append(jetrptparalleldetailpanel.label.get()).append("(").append(jetrptparalleldetailpanel.branchName.get().substring(jetrptparalleldetailpanel.branchName.get().lastIndexOf('.') + 1)).append(")").toString());
                                jetrptparalleldetailpanel.setTemplate(((JetRptDetailPanel)detailPanels.elementAt(j3)).getTemplate());
                                Vector vector1 = (Vector)hashtable.get((JetRptDetailPanel)detailPanels.elementAt(j3));
                                jetrptbreakcontainer1.add(jetrptparalleldetailpanel);
                                if(vector1 != null)
                                {
                                    for(int k3 = 0; k3 < vector1.size(); k3++)
                                    {
                                        JetObject jetobject2 = (JetObject)vector1.elementAt(k3);
                                        JetUResourceEntity jeturesourceentity2 = RptObjectTools.getResourceEntity((JetRptObject)jetobject2);
                                        String s2 = null;
                                        if(jeturesourceentity2 instanceof JetUHDSField)
                                            s2 = (String)hdsFields.get(((JetUHDSField)jeturesourceentity2).getResourceName());
                                        if(s2 == null || !s2.equals(jetrptparalleldetailpanel.branchName.get()) && !jetrptparalleldetailpanel.branchName.get().startsWith((new StringBuilder()).append(s2).append(".").toString()))
                                            continue;
                                        JetObject jetobject3 = jetobject2.dup();
                                        Style style4 = (Style)((JetObject) (jetobject2)).getTemplate();
                                        jetobject3.setTemplate(style4);
                                        Vector vector3 = jetobject2.getRefObjects();
                                        for(int j6 = 0; j6 < vector3.size(); j6++)
                                            jetobject3.addReferencer((JetObject)vector3.elementAt(j6));

                                        jetrptparalleldetailpanel.add(jetobject3);
                                        Vector vector5 = (Vector)copiesByTemplate.get(style4);
                                        if(vector5 != null)
                                        {
                                            if(vector5.contains(jetobject2))
                                                vector5.removeElement(jetobject2);
                                            vector5.addElement(jetobject3);
                                        }
                                    }

                                }
                            }

                        }

                    }

                } else
                {
                    attachBottom((JetContainable)jetrptbreakcontainer1);
                }
            }
        } else
        if(i == 0)
        {
            // No template groups: the detail templates are detached, and one group panel per
            // option is built from scratch under the last page panel, each nested in the previous
            // one. Their styles are new ContainerStyles titled #GroupPanel1, #GroupHeader1 and
            // #GroupFooter1 for the first level, with 2, 3 and so on for deeper levels.
            detachBottom();
            JetRptBreakContainer jetrptbreakcontainer3 = (JetRptBreakContainer)pagePanels.elementAt(pagePanels.size() - 1);
            for(int k1 = 0; k1 < j; k1++)
            {
                JetRptGroupPanel jetrptgrouppanel2 = new JetRptGroupPanel();
                ContainerStyle containerstyle = new ContainerStyle();
                containerstyle.styleTitle.set((new StringBuilder()).append("#GroupPanel").append(k1 + 1).toString());
                containerstyle.styleClassType.set((class$jet$report$JetRptGroupPanel != null ? class$jet$report$JetRptGroupPanel : (class$jet$report$JetRptGroupPanel = class$("jet.report.JetRptGroupPanel"))).getName());
                jetrptgrouppanel2.setTemplate(containerstyle);
                JetRptGroupHeaderPanel jetrptgroupheaderpanel = new JetRptGroupHeaderPanel();
                ContainerStyle containerstyle1 = new ContainerStyle();
                containerstyle1.styleTitle.set((new StringBuilder()).append("#GroupHeader").append(k1 + 1).toString());
                containerstyle1.styleClassType.set((class$jet$report$JetRptGroupHeaderPanel != null ? class$jet$report$JetRptGroupHeaderPanel : (class$jet$report$JetRptGroupHeaderPanel = class$("jet.report.JetRptGroupHeaderPanel"))).getName());
                jetrptgroupheaderpanel.setTemplate(containerstyle1);
                jetrptgrouppanel2.add(jetrptgroupheaderpanel);
                JetRptGroupFooterPanel jetrptgroupfooterpanel = new JetRptGroupFooterPanel();
                ContainerStyle containerstyle2 = new ContainerStyle();
                containerstyle2.styleTitle.set((new StringBuilder()).append("#GroupFooter").append(k1 + 1).toString());
                containerstyle2.styleClassType.set((class$jet$report$JetRptGroupFooterPanel != null ? class$jet$report$JetRptGroupFooterPanel : (class$jet$report$JetRptGroupFooterPanel = class$("jet.report.JetRptGroupFooterPanel"))).getName());
                jetrptgroupfooterpanel.setTemplate(containerstyle2);
                jetrptgrouppanel2.add(jetrptgroupfooterpanel);
                RptObjectTools.setGroupOption(jetrptgrouppanel2, (GroupOption)vGroupOptions.elementAt(k1));
                fillGroupPanel(jetrptgrouppanel2, k1 == 0);
                jetrptbreakcontainer3.add(jetrptgrouppanel2);
                jetrptbreakcontainer3 = jetrptgrouppanel2;
                // The innermost new group receives the detail panels in the final step.
                jetrptbreakcontainer1 = jetrptgrouppanel2;
            }

            // The detail templates go back into the template tree once the groups are built.
            reattachParents();
        } else
        if(i == 1 && j > 1)
        {
            // One template group with several options. With branches, the template group is taken
            // out and serves only as the pattern for the groups that buildGroupTree() makes for
            // each branch. A branch given as a bare name gets parallel details when there are
            // several branches, and plain copies otherwise.
            detachBottom();
            if(branches != null && ((Vector)branches.elementAt(0)).size() > 0)
            {
                JetRptGroupPanel jetrptgrouppanel1 = (JetRptGroupPanel)groupPanels.firstElement();
                ((JetRptBreakContainer)((JetObject) (jetrptgrouppanel1)).getParent()).remove(jetrptgrouppanel1);
                for(int l = 0; l < branches.size(); l++)
                {
                    JetRptBreakContainer jetrptbreakcontainer3 = (JetRptBreakContainer)pagePanels.elementAt(pagePanels.size() - 1);
                    if(branches.elementAt(l) instanceof Vector)
                    {
                        // hasParallelBranches() decides whether the built groups are parallel.
                        buildGroupTree((Vector)branches.elementAt(l), jetrptbreakcontainer3, jetrptgrouppanel1, hasParallelBranches(branches), hashtable, false);
                    } else
                    if(branches.size() > 1)
                    {
                        for(int l1 = 0; l1 < detailPanels.size(); l1++)
                        {
                            JetRptParallelDetailPanel jetrptparalleldetailpanel = new JetRptParallelDetailPanel((JetRptDetailPanel)detailPanels.elementAt(l1));
                            jetrptparalleldetailpanel.branchName.set((String)branches.elementAt(l));
                            jetrptparalleldetailpanel.label.set((new StringBuilder()).append(jetrptparalleldetailpanel.label.get()).append("(").append(jetrptparalleldetailpanel.branchName.get().substring(jetrptparalleldetailpanel.branchName.get().lastIndexOf('.') + 1)).append(")").toString());
                            jetrptparalleldetailpanel.setTemplate(((JetRptDetailPanel)detailPanels.elementAt(l1)).getTemplate());
                            Vector vector2 = (Vector)hashtable.get((JetRptDetailPanel)detailPanels.elementAt(l1));
                            jetrptbreakcontainer3.add(jetrptparalleldetailpanel);
                            if(vector2 != null)
                            {
                                for(int l3 = 0; l3 < vector2.size(); l3++)
                                {
                                    JetObject jetobject1 = (JetObject)vector2.elementAt(l3);
                                    JetUResourceEntity jeturesourceentity1 = RptObjectTools.getResourceEntity((JetRptObject)jetobject1);
                                    String s1 = null;
                                    if(jeturesourceentity1 instanceof JetUHDSField)
                                        s1 = (String)hdsFields.get(((JetUHDSField)jeturesourceentity1).getResourceName());
                                    if(s1 == null || !s1.equals(jetrptparalleldetailpanel.branchName.get()) && !jetrptparalleldetailpanel.branchName.get().startsWith((new StringBuilder()).append(s1).append(".").toString()))
                                        continue;
                                    JetObject jetobject4 = jetobject1.dup();
                                    Style style5 = (Style)((JetObject) (jetobject1)).getTemplate();
                                    jetobject4.setTemplate(style5);
                                    Vector vector4 = jetobject1.getRefObjects();
                                    for(int i6 = 0; i6 < vector4.size(); i6++)
                                        jetobject4.addReferencer((JetObject)vector4.elementAt(i6));

                                    jetrptparalleldetailpanel.add(jetobject4);
                                    Vector vector6 = (Vector)copiesByTemplate.get(style5);
                                    if(vector6 != null)
                                    {
                                        if(vector6.contains(jetobject1))
                                            vector6.removeElement(jetobject1);
                                        vector6.addElement(jetobject4);
                                    }
                                }

                            }
                        }

                    } else
                    {
                        for(int i2 = 0; i2 < detailPanels.size(); i2++)
                        {
                            JetRptDetailPanel jetrptdetailpanel = (JetRptDetailPanel)((JetRptDetailPanel)detailPanels.elementAt(i2)).dup();
                            jetrptdetailpanel.setTemplate(((JetRptDetailPanel)detailPanels.elementAt(i2)).getTemplate());
                            Vector vector1 = (Vector)hashtable.get((JetRptDetailPanel)detailPanels.elementAt(i2));
                            jetrptbreakcontainer3.add(jetrptdetailpanel);
                            if(vector1 != null)
                            {
                                for(int i5 = 0; i5 < vector1.size(); i5++)
                                {
                                    JetObject jetobject = (JetObject)vector1.elementAt(i5);
                                    RptObjectTools.getResourceEntity((JetRptObject)jetobject);
                                    JetObject jetobject3 = jetobject.dup();
                                    Style style6 = (Style)((JetObject) (jetobject)).getTemplate();
                                    jetobject3.setTemplate(style6);
                                    Vector vector5 = jetobject.getRefObjects();
                                    for(int j6 = 0; j6 < vector5.size(); j6++)
                                        jetobject3.addReferencer((JetObject)vector5.elementAt(j6));

                                    jetrptdetailpanel.add(jetobject3);
                                    Vector vector7 = (Vector)copiesByTemplate.get(style6);
                                    if(vector7 != null)
                                    {
                                        if(vector7.contains(jetobject))
                                            vector7.removeElement(jetobject);
                                        vector7.addElement(jetobject3);
                                    }
                                }

                            }
                        }

                    }
                }

            } else
            {
                // Without branches, the template group takes the first option, and each further
                // option gets a copy made from its template, nested in order. Options Region, City
                // and Street give Region > City > Street, with the details added to Street in the
                // final step.
                JetRptGroupPanel jetrptgrouppanel3 = (JetRptGroupPanel)groupPanels.firstElement();
                RptObjectTools.setGroupOption(jetrptgrouppanel3, (GroupOption)vGroupOptions.firstElement());
                JetRptGroupPanel jetrptgrouppanel4 = null;
                JetRptBreakContainer jetrptbreakcontainer3 = jetrptgrouppanel3;
                extraGroups = new Vector(j);
                fillGroupPanel(jetrptgrouppanel3, true);
                for(int j1 = 1; j1 < j; j1++)
                {
                    // Each copy's text, picture and system fields claim queued entries before its
                    // option is set.
                    jetrptgrouppanel4 = (JetRptGroupPanel)StyleTools.makeReportWithouInit(((JetObject) (jetrptgrouppanel3)).getTemplate(), null, dataSource);
                    processGroupFields(jetrptgrouppanel4);
                    extraGroups.addElement(jetrptgrouppanel4);
                    RptObjectTools.setGroupOption(jetrptgrouppanel4, (GroupOption)vGroupOptions.elementAt(j1));
                    fillGroupPanel(jetrptgrouppanel4, false);
                }

                jetrptbreakcontainer1 = jetrptgrouppanel4;
                for(int i4 = 0; i4 < extraGroups.size(); i4++)
                {
                    JetRptGroupPanel jetrptgrouppanel5 = (JetRptGroupPanel)extraGroups.elementAt(i4);
                    jetrptbreakcontainer3.add(jetrptgrouppanel5);
                    jetrptbreakcontainer3 = jetrptgrouppanel5;
                }

            }
            reattachParents();
        } else
        if(i > j)
        {
            // More template groups than options: the first j groups take the options in order, and
            // the group after the last one used stays unlinked. For 3 groups and 2 options, groups
            // 1 and 2 are used, and group 3 stays out of the report, held in
            // jetrptbreakcontainer2. The details go into group 2.
            detachDetailPanels();
            JetRptGroupPanel jetrptgrouppanel6 = null;
            for(int i1 = 0; i1 < j; i1++)
            {
                jetrptgrouppanel6 = (JetRptGroupPanel)groupPanels.elementAt(i1);
                // The child group is unlinked before fillGroupPanel(), so the column pass only
                // visits this group's own sections. The last used group keeps its child detached,
                // and that child is what jetrptbreakcontainer2 holds.
                JetRptGroupPanel jetrptgrouppanel8 = i1 >= i - 1 ? null : (JetRptGroupPanel)groupPanels.elementAt(i1 + 1);
                RptObjectTools.setGroupOption(jetrptgrouppanel6, (GroupOption)vGroupOptions.elementAt(i1));
                if(jetrptgrouppanel8 != null)
                    ((JetRptBreakContainer)jetrptgrouppanel6).remove(jetrptgrouppanel8);
                fillGroupPanel(jetrptgrouppanel6, true);
                jetrptbreakcontainer2 = jetrptgrouppanel8;
                if(i1 == j - 1)
                    break;
                if(jetrptgrouppanel8 != null)
                    ((JetRptBreakContainer)jetrptgrouppanel6).add(jetrptgrouppanel8);
            }

            // attachBottom() places the details directly, so jetrptbreakcontainer1 stays null and
            // the final step adds nothing.
            attachBottom(jetrptgrouppanel6);
        } else
        if(branches != null && ((Vector)branches.elementAt(0)).size() > 0)
        {
            // As many groups as options, with branches: handled like the one-group case with
            // branches, except that isParallel() decides whether the built groups are parallel.
            detachBottom();
            JetRptGroupPanel jetrptgrouppanel1 = (JetRptGroupPanel)groupPanels.firstElement();
            ((JetRptBreakContainer)((JetObject) (jetrptgrouppanel1)).getParent()).remove(jetrptgrouppanel1);
            for(int l = 0; l < branches.size(); l++)
            {
                JetRptBreakContainer jetrptbreakcontainer3 = (JetRptBreakContainer)pagePanels.elementAt(pagePanels.size() - 1);
                if(branches.elementAt(l) instanceof Vector)
                {
                    buildGroupTree((Vector)branches.elementAt(l), jetrptbreakcontainer3, jetrptgrouppanel1, isParallel(branches), hashtable, false);
                } else
                if(branches.size() > 1)
                {
                    for(int l1 = 0; l1 < detailPanels.size(); l1++)
                    {
                        JetRptParallelDetailPanel jetrptparalleldetailpanel = new JetRptParallelDetailPanel((JetRptDetailPanel)detailPanels.elementAt(l1));
                        jetrptparalleldetailpanel.branchName.set((String)branches.elementAt(l));
                        jetrptparalleldetailpanel.label.set((new StringBuilder()).append(jetrptparalleldetailpanel.label.get()).append("(").append(jetrptparalleldetailpanel.branchName.get().substring(jetrptparalleldetailpanel.branchName.get().lastIndexOf('.') + 1)).append(")").toString());
                        jetrptparalleldetailpanel.setTemplate(((JetRptDetailPanel)detailPanels.elementAt(l1)).getTemplate());
                        Vector vector2 = (Vector)hashtable.get((JetRptDetailPanel)detailPanels.elementAt(l1));
                        jetrptbreakcontainer3.add(jetrptparalleldetailpanel);
                        if(vector2 != null)
                        {
                            for(int l3 = 0; l3 < vector2.size(); l3++)
                            {
                                JetObject jetobject1 = (JetObject)vector2.elementAt(l3);
                                JetUResourceEntity jeturesourceentity1 = RptObjectTools.getResourceEntity((JetRptObject)jetobject1);
                                String s1 = null;
                                if(jeturesourceentity1 instanceof JetUHDSField)
                                    s1 = (String)hdsFields.get(((JetUHDSField)jeturesourceentity1).getResourceName());
                                if(s1 == null || !s1.equals(jetrptparalleldetailpanel.branchName.get()) && !jetrptparalleldetailpanel.branchName.get().startsWith((new StringBuilder()).append(s1).append(".").toString()))
                                    continue;
                                JetObject jetobject4 = jetobject1.dup();
                                Style style5 = (Style)((JetObject) (jetobject1)).getTemplate();
                                jetobject4.setTemplate(style5);
                                Vector vector4 = jetobject1.getRefObjects();
                                for(int i6 = 0; i6 < vector4.size(); i6++)
                                    jetobject4.addReferencer((JetObject)vector4.elementAt(i6));

                                jetrptparalleldetailpanel.add(jetobject4);
                                Vector vector6 = (Vector)copiesByTemplate.get(style5);
                                if(vector6 != null)
                                {
                                    if(vector6.contains(jetobject1))
                                        vector6.removeElement(jetobject1);
                                    vector6.addElement(jetobject4);
                                }
                            }

                        }
                    }

                } else
                {
                    for(int i2 = 0; i2 < detailPanels.size(); i2++)
                    {
                        JetRptDetailPanel jetrptdetailpanel = (JetRptDetailPanel)((JetRptDetailPanel)detailPanels.elementAt(i2)).dup();
                        jetrptdetailpanel.setTemplate(((JetRptDetailPanel)detailPanels.elementAt(i2)).getTemplate());
                        Vector vector1 = (Vector)hashtable.get((JetRptDetailPanel)detailPanels.elementAt(i2));
                        jetrptbreakcontainer3.add(jetrptdetailpanel);
                        if(vector1 != null)
                        {
                            for(int i5 = 0; i5 < vector1.size(); i5++)
                            {
                                JetObject jetobject = (JetObject)vector1.elementAt(i5);
                                RptObjectTools.getResourceEntity((JetRptObject)jetobject);
                                JetObject jetobject3 = jetobject.dup();
                                Style style6 = (Style)((JetObject) (jetobject)).getTemplate();
                                jetobject3.setTemplate(style6);
                                Vector vector5 = jetobject.getRefObjects();
                                for(int j6 = 0; j6 < vector5.size(); j6++)
                                    jetobject3.addReferencer((JetObject)vector5.elementAt(j6));

                                jetrptdetailpanel.add(jetobject3);
                                Vector vector7 = (Vector)copiesByTemplate.get(style6);
                                if(vector7 != null)
                                {
                                    if(vector7.contains(jetobject))
                                        vector7.removeElement(jetobject);
                                    vector7.addElement(jetobject3);
                                }
                            }

                        }
                    }

                }
            }

            reattachParents();
        } else
        {
            // As many groups as options, without branches: each template group takes the option at
            // its index, and each child group is unlinked only while its parent is filled. The
            // details go into the innermost group.
            detachDetailPanels();
            JetRptGroupPanel jetrptgrouppanel7 = null;
            for(int i1 = 0; i1 < i; i1++)
            {
                jetrptgrouppanel7 = (JetRptGroupPanel)groupPanels.elementAt(i1);
                JetRptGroupPanel jetrptgrouppanel9 = i1 >= i - 1 ? null : (JetRptGroupPanel)groupPanels.elementAt(i1 + 1);
                RptObjectTools.setGroupOption(jetrptgrouppanel7, (GroupOption)vGroupOptions.elementAt(i1));
                if(jetrptgrouppanel9 != null)
                    ((JetRptBreakContainer)jetrptgrouppanel7).remove(jetrptgrouppanel9);
                fillGroupPanel(jetrptgrouppanel7, true);
                if(jetrptgrouppanel9 != null)
                    ((JetRptBreakContainer)jetrptgrouppanel7).add(jetrptgrouppanel9);
            }

            attachBottom(jetrptgrouppanel7);
        }
        // Adds the detail panels to the container chosen above, unless parallel copies were placed
        // instead.
        if(jetrptbreakcontainer1 != null && flag)
        {
            for(int k = 0; k < detailPanels.size(); k++)
                jetrptbreakcontainer1.add((JetObject)detailPanels.elementAt(k));

        }
        // For a group subtree left out of the report, geometry objects referring to its sections
        // are removed from the report panel's own child list.
        if(jetrptbreakcontainer2 != null)
        {
            TreeIterater treeiterater = new TreeIterater(jetrptbreakcontainer2, false);
            JetObject jetobject;
            while((jetobject = (JetObject)treeiterater.next()) != null)
            {
                if(jetobject instanceof JetRptSection)
                {
                    Vector vector8 = jetobject.getRefObjects();
                    if(vector8 == null)
                        continue;
                    for(int i4 = 0; i4 < vector8.size(); i4++)
                    {
                        JetObject jetobject4 = (JetObject)vector8.elementAt(i4);
                        if((jetobject4 instanceof JetRptGeometryObject) && ((JetObject) (jetobject4)).getParent() != null)
                            ((JetRptBreakContainer)report).getChildren().removeElement(jetobject4);
                    }

                }
            }
        }
    }

    /**
     * Returns the wizard chart meant for this section, or null. If nothing matches, null is
     * returned. A chart with type -1 or without values counts as none.
     */
    private WzdChartInfo findChartInfo(JetRptSection jetrptsection)
    {
        if(chartInfos == null || chartInfos.size() == 0)
            return null;
        WzdChartInfo wzdchartinfo = null;
        for(int i = 0; i < chartInfos.size(); i++)
        {
            wzdchartinfo = (WzdChartInfo)chartInfos.elementAt(i);
            // A report-level request matches the report header or footer, as atHeader says. Any
            // other request matches a group header or footer whose group is grouped by the
            // request's position and whose kind agrees with atHeader. The first matching request
            // in chartInfos is taken.
            if(RptWizardChartDataPanel.strReport.equals(wzdchartinfo.position) && ((jetrptsection instanceof JetRptReportHeaderPanel) && wzdchartinfo.atHeader || (jetrptsection instanceof JetRptReportFooterPanel) && !wzdchartinfo.atHeader) || ((jetrptsection instanceof JetRptGroupHeaderPanel) || (jetrptsection instanceof JetRptGroupFooterPanel)) && ((JetRptGroupPanel)((JetObject) (jetrptsection)).getParent()).groupBy.get().equals(wzdchartinfo.position) && wzdchartinfo.atHeader == (jetrptsection instanceof JetRptGroupHeaderPanel))
                break;
            wzdchartinfo = null;
        }

        if(wzdchartinfo != null && (wzdchartinfo.type == -1 || wzdchartinfo.value == null))
            wzdchartinfo = null;
        return wzdchartinfo;
    }

    /**
     * Fills an existing template chart with the wizard chart's data. One Category, CatGroup and
     * optional Series entry is added per value, using the element at the same index. When a name
     * list is shorter than the value list, its first element is used instead. Coordinate
     * paper and legend are added fresh.
     */
    private void fillChart(JetRptChartPlatform jetrptchartplatform, WzdChartInfo wzdchartinfo)
    {
        ((JetRptDataSourceProperty)jetrptchartplatform.nameToProperty("DataSource")).setObject(report.getDataSource());
        // The primary type picks the coordinate paper below.
        int i = wzdchartinfo.primaryType;
        boolean flag = wzdchartinfo.isGroup;
        Vector vector = wzdchartinfo.group1Name;
        Vector vector1 = wzdchartinfo.group2Name;
        Vector vector2 = wzdchartinfo.value;
        String s = wzdchartinfo.section;
        boolean flag1 = wzdchartinfo.isSameLevel;
        ((JetBoolean)jetrptchartplatform.nameToProperty("IsCombo")).set(wzdchartinfo.isCombo);
        ((JetEnumeration)jetrptchartplatform.nameToProperty("PrimaryType")).set(new Integer(wzdchartinfo.primaryType));
        ((JetEnumeration)jetrptchartplatform.nameToProperty("SecondType")).set(new Integer(wzdchartinfo.secondType));
        if(vector2 != null)
        {
            for(int i1 = 0; i1 < vector2.size(); i1++)
                ((JetVector)jetrptchartplatform.nameToProperty("Value")).add((String)vector2.elementAt(i1));

        }
        if(s != null)
            ((JetString)jetrptchartplatform.nameToProperty("Section")).set(s);
        ((JetBoolean)jetrptchartplatform.nameToProperty("SameLevel")).set(flag1);
        // One Category and one CatGroup entry per value; a category list shorter than the values
        // repeats its first entry. Values [v1, v2, v3] with categories [c1, c2] give [c1, c2, c1],
        // and with no categories the values themselves are used.
        for(int l = 0; l < vector2.size(); l++)
        {
            if(vector != null && vector.size() != 0)
            {
                ((JetVector)jetrptchartplatform.nameToProperty("Category")).add((String)vector.elementAt(l < vector.size() ? l : 0));
            } else
            {
                ((JetVector)jetrptchartplatform.nameToProperty("Category")).add((String)vector2.elementAt(l));
            }
            String s1 = null;
            if(flag)
                s1 = "1";
            else
                s1 = "0";
            ((JetVector)jetrptchartplatform.nameToProperty("CatGroup")).add(s1);
        }

        // Series follows the same rule with group2Name, when one is given.
        if(vector1 != null && vector1.size() != 0)
        {
            for(int j = 0; j < vector2.size(); j++)
                ((JetVector)jetrptchartplatform.nameToProperty("Series")).add((String)vector1.elementAt(j < vector1.size() ? j : 0));

        }
        // Effect 4096 gets a JetRptChartCoordinatepaper and other types a 2D paper, both added
        // with their defaults, unlike newChart(), which sets their properties.
        if(ChartTypeInfo.getEffect(i) == 4096)
            jetrptchartplatform.add(new JetRptChartCoordinatepaper());
        else
            jetrptchartplatform.add(new JetRptChart2DCoordinatepaper());
        jetrptchartplatform.add(new JetRptChartLegend());
    }

    /**
     * Final pass before the deep copy. Db fields with no column name are collected and removed
     * after the walk. Other report objects get the report's data source in their DataSource
     * property, where they have one, and their template's style title as styleName. Objects
     * without a template are left alone.
     */
    private void prepareObjects()
    {
        TreeIterater treeiterater = new TreeIterater(report, false);
        JetRptDataSource jetrptdatasource = report.getDataSource();
        Vector vector = new Vector(10, 10);
        JetObject jetobject;
        while((jetobject = (JetObject)treeiterater.next()) != null)
        {
            boolean flag = false;
            if(((Style)((JetObject) (jetobject)).getTemplate()) == null)
                continue;
            if((jetobject instanceof JetRptDBField) && (((JetString)((JetRptDBField)jetobject).columnName).get() == null || ((JetString)((JetRptDBField)jetobject).columnName).get().length() == 0))
                flag = true;
            if(flag)
            {
                vector.addElement(jetobject);
                continue;
            }
            if(jetobject instanceof JetRptObject)
            {
                JetRptDataSourceProperty jetrptdatasourceproperty = (JetRptDataSourceProperty)jetobject.nameToProperty("DataSource");
                if(jetrptdatasourceproperty != null)
                    jetrptdatasourceproperty.set(jetrptdatasource);
                Style style = (Style)((JetObject) (jetobject)).getTemplate();
                ((JetRptObject)jetobject).styleName.set(style.styleTitle.get());
            }
        }
        for(int i = 0; i < vector.size(); i++)
        {
            JetObject jetobject1 = (JetObject)vector.elementAt(i);
            jetobject1.getParent().remove(jetobject1);
        }

    }

    /**
     * Copies the geometry objects saved in fillGroupPanel() for this template when both ends of
     * the object attach to the same section as this object's template. Each copy is anchored to
     * this object's section and added to the report.
     */
    private void addGeometryCopies(JetObject jetobject)
    {
        // Nothing is copied unless fillGroupPanel() saved geometry for this template.
        Vector vector = (Vector)geometryByTemplate.get(((JetObject) (jetobject)).getTemplate());
        if(vector == null)
            return;
        int i = vector.size();
        JetObject jetobject1 = sectionOf(jetobject);
        for(int j = 0; j < i; j++)
        {
            JetObject jetobject2 = (JetObject)vector.elementAt(j);
            if(!(jetobject2 instanceof JetRptGeometryObject))
                continue;
            JetRptGeometryObject jetrptgeometryobject = (JetRptGeometryObject)jetobject2;
            // Only geometry whose top and bottom attach to the same object is copied, and that
            // object's template must be the template of jetobject's section.
            if(((JetReference)jetrptgeometryobject.topAttach).getObject() != ((JetReference)jetrptgeometryobject.bottomAttach).getObject())
                continue;
            if(((JetObject)((JetReference)jetrptgeometryobject.bottomAttach).getObject()).getTemplate() != jetobject1.getTemplate())
                continue;
            JetObject jetobject3 = jetobject2.dup();
            jetobject3.setTemplate(jetobject2.getTemplate());
            JetRptGeometryObject jetrptgeometryobject1 = (JetRptGeometryObject)jetobject3;
            // The copy becomes a referencer of jetobject, is anchored at both ends to jetobject's
            // section, and is added to the report panel itself rather than to the section.
            jetobject.addReferencer(jetobject3);
            ((JetReference)jetrptgeometryobject1.topAttach).setObject(jetobject1);
            ((JetReference)jetrptgeometryobject1.bottomAttach).setObject(jetobject1);
            report.add(jetobject3);
        }

    }

    /**
     * Appends every element to pendingFields in order.
     */
    private void addPending(Vector vector)
    {
        for(int i = 0; i < vector.size(); i++)
            pendingFields.addElement(vector.elementAt(i));

    }

    /**
     * Removes the detail panels from their parents and leaves their templates in place, unlike
     * detachBottom().
     */
    private void detachDetailPanels()
    {
        int i = detailPanels.size();
        for(int j = 0; j < i; j++)
        {
            JetObject jetobject = (JetObject)detailPanels.elementAt(j);
            jetobject.getParent().remove(jetobject);
        }

    }

    /**
     * Matches the text fields, pictures and system fields of a newly made group panel against
     * queued WzdLISInfo entries by style title, as the first pass of analyse() does for the
     * report. Attached objects are skipped. Unmatched objects are removed from their section;
     * matched ones take the wizard's changed properties and grow their section.
     */
    private void processGroupFields(JetRptGroupPanel jetrptgrouppanel)
    {
        TreeIterater treeiterater = new TreeIterater(jetrptgrouppanel, false);
        JetObject jetobject;
        while((jetobject = (JetObject)treeiterater.next()) != null)
        {
            Style style = (Style)((JetObject) (jetobject)).getTemplate();
            if(!(jetobject instanceof JetRptTextField) && !(jetobject instanceof JetRptPicture) && !(jetobject instanceof JetRptSystemField) || style.attachedObj.get() != null && style.attachedObj.get().length() != 0)
                continue;
            WzdLISInfo wzdlisinfo = null;
            // Searches from the newest entry back and removes the entry it takes, so a later
            // object or group cannot claim it again.
            for(int i = pendingFields.size() - 1; i >= 0; i--)
            {
                Object obj = pendingFields.elementAt(i);
                if(!(obj instanceof WzdLISInfo))
                    continue;
                WzdLISInfo wzdlisinfo1 = (WzdLISInfo)obj;
                Style style1 = (Style)wzdlisinfo1.fld.getTemplate();
                if(style1 == null || !style1.styleTitle.get().equals(style.styleTitle.get()))
                    continue;
                pendingFields.removeElementAt(i);
                wzdlisinfo = wzdlisinfo1;
                break;
            }

            JetRptSection jetrptsection = sectionOf(jetobject);
            if(wzdlisinfo != null)
            {
                copyChangedProperties(jetobject, wzdlisinfo.fld);
                JRObjectTemplate jrobjecttemplate = (JRObjectTemplate)jetobject;
                int k = jrobjecttemplate.y.get() + jrobjecttemplate.height.get();
                if(k > ((JRObjectTemplate) (jetrptsection)).height.get())
                    ((JRObjectTemplate) (jetrptsection)).height.set(k);
            } else
            {
                ((JetRptDataContainer)jetrptsection).remove(jetobject);
            }
        }
    }

    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError with the
     * same message.
     */
    private static Class class$(String s)
    {
        Class obj;
        try
        {
            obj = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return obj;
    }

    /**
     * Copies onto jetobject the properties in which jetobject1 differs from a fresh object made
     * from jetobject1's style. Applies only when both objects have the same class, are text,
     * picture, system, db or parameter fields, and the style's title exists in the source layout.
     */
    private void copyChangedProperties(JetObject jetobject, JetObject jetobject1)
    {
        if(jetobject.getClass() != jetobject1.getClass())
            return;
        if(!(jetobject instanceof JetRptTextField) && !(jetobject instanceof JetRptPicture) && !(jetobject instanceof JetRptSystemField) && !(jetobject instanceof JetRptDBField) && !(jetobject instanceof JetRptParameterField))
            return;
        Style style = (Style)jetobject1.getTemplate();
        if(style == null || sourceInterpreter.nameToStyle(style.styleTitle.get()) == null)
            return;
        Hashtable hashtable = jetobject1.getProperties();
        // The baseline is built from a duplicate of the style.
        Hashtable hashtable1 = StyleTools.makeReportWithouInit(((JetObject) (style)).dup(), null, false, dataSource).getProperties();
        Hashtable hashtable2 = new Hashtable();
        Enumeration enumeration = hashtable1.keys();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            Object obj = enumeration.nextElement();
            Object obj1 = hashtable1.get(obj);
            Object obj2 = hashtable.get(obj);
            // Values are compared as strings, and the X property is never copied. If the wizard
            // field's Width reads 120 and the baseline's reads 100, 120 is written.
            if(obj1 != null && obj2 != null && obj1.toString() != null && obj2.toString() != null && !obj1.toString().equals(obj2.toString()) && !obj.equals("X"))
                hashtable2.put(obj, obj2);
        } while(true);
        if(hashtable2.size() > 0)
        {
            Hashtable hashtable3 = jetobject.getProperties();
            Enumeration enumeration1 = hashtable2.keys();
            do
            {
                if(!enumeration1.hasMoreElements())
                    break;
                Object obj3 = enumeration1.nextElement();
                JetProperty jetproperty = (JetProperty)hashtable2.get(obj3);
                // Reference properties are not copied. Values are written as unit strings, and a
                // failed write is ignored so that the remaining properties are still copied.
                if(!(jetproperty instanceof JetReference))
                    try
                    {
                        ((JetProperty)hashtable3.get(obj3)).setUnitValue(jetproperty.toUnitString());
                    }
                    catch(Exception _ex) { }
            } while(true);
        }
    }

    /**
     * Aligns the option count with the template group count. With one template group or none,
     * nothing changes, and when groups outnumber options the list is left as it is. With at least
     * two groups and more options than groups, the trailing options are removed.
     */
    private void trimGroupOptions()
    {
        int i = groupPanels.size();
        if(i == 1)
            return;
        int j = vGroupOptions == null ? 0 : vGroupOptions.size();
        if(i > j)
        {
            if(j > 0)
                vGroupOptions.elementAt(j - 1);
        } else
        if(i > 0 && i < j)
        {
            // For 2 template groups and 4 options, options 4 and 3 are removed, leaving 2.
            for(int k = j - 1; k >= i; k--)
                vGroupOptions.removeElementAt(k);

        }
    }

    /**
     * True for more than one top-level branch, or when the single branch holds more than one
     * nested Vector. [[GroupOption, "A", [..], [..]]] gives true, [[GroupOption, [..]]] gives
     * false, and an empty list gives false.
     */
    private boolean hasParallelBranches(Vector vector)
    {
        boolean flag = false;
        if(vector.size() > 1)
            flag = true;
        else
        if(vector.size() > 0)
        {
            Vector vector1 = (Vector)vector.elementAt(0);
            int i = 0;
            int j = 0;
            do
            {
                if(j >= vector1.size())
                    break;
                if(vector1.elementAt(j) instanceof Vector)
                {
                    i++;
                    if(i > 1)
                    {
                        flag = true;
                        break;
                    }
                }
                j++;
            } while(true);
        }
        return flag;
    }

    /**
     * Replaces the subreport request map; setSubReports(Vector) adds to this map and needs it to
     * be set.
     */
    public void setSubReports(Hashtable hashtable)
    {
        subReports = hashtable;
    }

    /**
     * Replaces the cross tab request map read by attachCrossTabs().
     */
    public void setCrossTabs(Hashtable hashtable)
    {
        crossTabs = hashtable;
    }

    /**
     * Groups WzdSubRptInfo items by style title into the current subReports map, which must
     * already exist.
     */
    public void setSubReports(Vector vector)
    {
        for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
        {
            WzdSubRptInfo wzdsubrptinfo = (WzdSubRptInfo)enumeration.nextElement();
            String s = wzdsubrptinfo.style.styleTitle.get();
            Vector vector1 = (Vector)subReports.get(s);
            if(vector1 == null)
            {
                vector1 = new Vector(3);
                subReports.put(s, vector1);
            }
            vector1.addElement(wzdsubrptinfo);
        }

    }

    /**
     * Queues extra wizard items directly in pendingFields.
     */
    public void setOthers(Vector vector)
    {
        addPending(vector);
    }

    /**
     * When isPlainField() accepts the object, attached text fields with a nonzero attachedDir get
     * its alignment.
     */
    private void copyAlignment(JetObject jetobject)
    {
        if(!isPlainField(jetobject))
            return;
        Vector vector = jetobject.getRefObjects();
        if(vector == null)
            return;
        for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
        {
            JetObject jetobject1 = (JetObject)enumeration.nextElement();
            if((jetobject1 instanceof JetRptTextField) && ((Style)jetobject1.getTemplate()).attachedDir.intValue() != 0)
                ((JetRptField)jetobject1).align.set((Object)((JetRptDBField)jetobject).align.get());
        }

    }

    /**
     * Recursively removes an object together with the text fields and geometry objects of style
     * status 1 in its getRefObjects(). Other referencing objects stay, unlike in detachTree().
     */
    private void removeWithRefs(JetObject jetobject)
    {
        JetContainable jetcontainable = jetobject.getParent();
        Vector vector = jetobject.getRefObjects();
        if(vector != null)
        {
            int i = vector.size();
            for(int j = 0; j < i; j++)
            {
                JetObject jetobject1 = (JetObject)vector.elementAt(j);
                if(((jetobject1 instanceof JetRptTextField) || (jetobject1 instanceof JetRptGeometryObject)) && ((Style)jetobject1.getTemplate()).styleStatues.intValue() == 1)
                    removeWithRefs(jetobject1);
            }

        }
        if(jetcontainable != null)
            jetcontainable.remove(jetobject);
    }

    /**
     * Fits a group panel to its option. Sections are labelled with the group-by text, and type 9
     * system fields pass that text to their attached text fields. Template objects with summaries
     * are replaced by one copy per summary for this group. flag true saves geometry for later
     * levels and keeps db fields that have include fields; flag false copies saved geometry and
     * removes plain db fields without summaries.
     */
    private void fillGroupPanel(JetRptGroupPanel jetrptgrouppanel, boolean flag)
    {
        TreeIterater treeiterater = new TreeIterater(jetrptgrouppanel, false, false);
        Hashtable hashtable = new Hashtable(5);
        // The group-by text set on the panel by the option applied before this call.
        String s = jetrptgrouppanel.groupBy.get();
        Hashtable hashtable1 = new Hashtable(10, 5F);
        // Styles the target template lists as sum fields.
        Vector vector = targetInterpreter.getSumField();
        Vector vector1 = new Vector(10);
        JetObject jetobject;
        while((jetobject = (JetObject)treeiterater.next()) != null)
        {
            Style style = (Style)((JetObject) (jetobject)).getTemplate();
            // A section label becomes its prefix followed by the group-by in parentheses, so a
            // group by Region gets "(Region)" appended to the prefix.
            if(jetobject instanceof JetRptSection)
                ((JetRptSection)jetobject).label.set((new StringBuilder()).append(jetobject.getPrefix()).append("(").append(s).append(")").toString());
            else
            if(jetobject instanceof JetRptSystemField)
            {
                if(((JetRptSystemField)jetobject).fieldType.intValue() == 9)
                {
                    Vector vector2 = jetobject.getRefObjects();
                    if(vector2 != null)
                    {
                        for(int i = 0; i < vector2.size(); i++)
                        {
                            JetObject jetobject1 = (JetObject)vector2.elementAt(i);
                            if(jetobject1 instanceof JetRptTextField)
                                ((JetRptTextField)jetobject1).text.set(s);
                        }

                    }
                }
            } else
            {
                // Objects without summaries are removed when their style is a target sum field, or
                // when they are db fields and either flag is false or no include fields exist for
                // their title.
                Vector vector3 = (Vector)htSummarys.get(style.styleTitle.get());
                if(vector3 != null)
                {
                    JetContainable jetcontainable = jetobject.getParent();
                    int j = vector3.size();
                    boolean flag1 = false;
                    for(int j1 = 0; j1 < j; j1++)
                    {
                        WzdSummaryInfo wzdsummaryinfo = (WzdSummaryInfo)vector3.elementAt(j1);
                        JetUSummary jetusummary = wzdsummaryinfo.summary;
                        String s1 = jetusummary.groupbyFld.get();
                        String s2 = jetusummary.getSpecFunc();
                        // Once per template object with summaries: when flag is true and the
                        // object has referencers, they are saved under its style; otherwise
                        // addGeometryCopies() copies the geometry saved earlier.
                        if(!flag1)
                        {
                            flag1 = true;
                            if(!flag || jetobject.getRefObjects() == null)
                                addGeometryCopies(jetobject);
                            else
                                geometryByTemplate.put(style, jetobject.getRefObjects());
                        }
                        GroupOption groupoption = RptObjectTools.getGroupOption(jetrptgrouppanel);
                        // A summary belongs to this group only when its group-by field equals the
                        // panel's group-by, ignoring case, and its special function is the
                        // option's. A summary over "region" counts in a group by "Region" only if
                        // the functions agree.
                        if(s1 == null || !s1.equalsIgnoreCase(s) || groupoption.getSpecialFunction() != Functions.getSpecFuncByName(s2))
                            continue;
                        JetObject jetobject2 = jetobject.dup();
                        copyChangedProperties(jetobject2, wzdsummaryinfo.dbField);
                        jetobject2.setTemplate(((JetObject) (jetobject)).getTemplate());
                        recordCopy(jetobject, jetobject2);
                        jetobject2.nameToProperty("ColumnName").set(jetusummary.getResourceName());
                        jetobject2.nameToProperty("attLabel").set(wzdsummaryinfo.label);
                        fieldsToSum.put(jetobject2, jetusummary);
                        Vector vector4 = (Vector)hashtable.get(jetcontainable);
                        if(vector4 == null)
                        {
                            vector4 = new Vector(10);
                            hashtable.put(jetcontainable, vector4);
                        }
                        vector4.addElement(jetobject2);
                        copyAttachedItems(jetobject, hashtable, jetobject2, jetusummary.getResourceName());
                    }

                    // The template object is removed after the walk, whether or not a summary
                    // matched.
                    vector1.addElement(jetobject);
                } else
                if(vector != null && vector.contains(style))
                    vector1.addElement(jetobject);
                else
                if((jetobject instanceof JetRptDBField) && (!flag || htIncludeFields.get(style.styleTitle.get()) == null))
                    vector1.addElement(jetobject);
            }
        }
        // Copies are added and templates removed only after the walk has finished.
        Enumeration enumeration = hashtable.keys();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            JetContainable jetcontainable1 = (JetContainable)enumeration.nextElement();
            Vector vector5 = (Vector)hashtable.get(jetcontainable1);
            for(int k = 0; k < vector5.size(); k++)
                jetcontainable1.add((JetObject)vector5.elementAt(k));

        } while(true);
        for(int i1 = 0; i1 < vector1.size(); i1++)
            removeWithRefs((JetObject)vector1.elementAt(i1));

    }

    /**
     * Template subreports whose style title has requests are filled from the first request, and
     * that title's entry is removed; template subreports without requests are detached. Leftover
     * requests become subreports, either the request's own object or a new one, added straight to
     * their sections with the section grown to fit.
     */
    private void attachSubReports()
    {
        if(subReports == null)
            subReports = new Hashtable();
        Hashtable hashtable = new Hashtable(10);
        Vector vector = report.getSections();
        for(int i = 0; i < vector.size(); i++)
        {
            Vector vector1 = ((JetRptSection)vector.elementAt(i)).getChildren();
            for(int j = 0; j < vector1.size(); j++)
            {
                JetObject jetobject = (JetObject)vector1.elementAt(j);
                if(!(jetobject instanceof JetRptSubReport))
                    continue;
                JetRptSubReport jetrptsubreport = (JetRptSubReport)jetobject;
                Style style = (Style)((JetObject) (jetrptsubreport)).getTemplate();
                Vector vector2 = (Vector)subReports.get(style.styleTitle.get());
                if(vector2 != null && vector2.size() > 0)
                {
                    WzdSubRptInfo wzdsubrptinfo = (WzdSubRptInfo)vector2.elementAt(0);
                    if(wzdsubrptinfo != null)
                    {
                        jetrptsubreport.setData(wzdsubrptinfo.info.file, wzdsubrptinfo.info.subLink, wzdsubrptinfo.info.paramLink, wzdsubrptinfo.info.returnValue);
                        subReports.remove(style.styleTitle.get());
                    } else
                    {
                        detachTree(jetrptsubreport);
                    }
                } else
                {
                    detachTree(jetrptsubreport);
                }
            }

        }

        for(Enumeration enumeration = subReports.elements(); enumeration.hasMoreElements();)
        {
            Vector vector3 = (Vector)enumeration.nextElement();
            if(vector3 != null && vector3.size() > 0)
            {
                for(int k = 0; k < vector3.size(); k++)
                {
                    WzdSubRptInfo wzdsubrptinfo1 = (WzdSubRptInfo)vector3.elementAt(k);
                    JetRptSection jetrptsection = locateSection(wzdsubrptinfo1.section);
                    if(jetrptsection != null)
                    {
                        JetRptSubReport jetrptsubreport1 = wzdsubrptinfo1.subrpt;
                        if(jetrptsubreport1 == null)
                            jetrptsubreport1 = new JetRptSubReport();
                        jetrptsubreport1.setData(wzdsubrptinfo1.info.file, wzdsubrptinfo1.info.subLink, wzdsubrptinfo1.info.paramLink, wzdsubrptinfo1.info.returnValue);
                        ((JetRptDataContainer)jetrptsection).add(jetrptsubreport1);
                        int l = ((JRObjectTemplate) (jetrptsubreport1)).y.get() + ((JRObjectTemplate) (jetrptsubreport1)).height.get();
                        if(l > ((JRObjectTemplate) (jetrptsection)).height.get())
                            ((JRObjectTemplate) (jetrptsection)).height.set(l);
                    }
                }

            }
        }

    }

    /**
     * Fills template charts from matching wizard requests, detaches every template chart, and
     * builds new charts with newChart() for the requests left over. Charts are added to the
     * sections findSection() chooses, and only after the sections have been walked.
     */
    private void attachCharts()
    {
        Hashtable hashtable = new Hashtable(10);
        Vector vector = report.getSections();
        for(int i = 0; i < vector.size(); i++)
        {
            JetRptSection jetrptsection = (JetRptSection)vector.elementAt(i);
            Vector vector1 = ((JetRptDataContainer)jetrptsection).getChildren();
            for(int j = 0; j < vector1.size(); j++)
            {
                JetObject jetobject = (JetObject)vector1.elementAt(j);
                if(!(jetobject instanceof JetRptChartPlatform))
                    continue;
                JetRptChartPlatform jetrptchartplatform = (JetRptChartPlatform)jetobject;
                // The request is chosen by the section the template chart sits in, but the filled
                // chart is placed wherever findSection() puts that request.
                WzdChartInfo wzdchartinfo = findChartInfo(jetrptsection);
                if(wzdchartinfo != null)
                {
                    fillChart(jetrptchartplatform, wzdchartinfo);
                    chartInfos.removeElement(wzdchartinfo);
                    hashtable.put(jetrptchartplatform, findSection(wzdchartinfo));
                }
                // A filled chart leaves its section here and comes back through the map.
                detachTree(jetrptchartplatform);
            }

        }

        if(chartInfos != null)
        {
            for(int k = 0; k < chartInfos.size(); k++)
            {
                WzdChartInfo wzdchartinfo1 = (WzdChartInfo)chartInfos.elementAt(k);
                String as[] = new String[wzdchartinfo1.group1Name.size()];
                for(int l = 0; l < wzdchartinfo1.group1Name.size(); l++)
                    as[l] = (String)wzdchartinfo1.group1Name.elementAt(l);

                String as1[] = new String[wzdchartinfo1.group2Name.size()];
                for(int i1 = 0; i1 < wzdchartinfo1.group2Name.size(); i1++)
                    as1[i1] = (String)wzdchartinfo1.group2Name.elementAt(i1);

                String as2[] = new String[wzdchartinfo1.value.size()];
                for(int j1 = 0; j1 < wzdchartinfo1.value.size(); j1++)
                    as2[j1] = (String)wzdchartinfo1.value.elementAt(j1);

                // Requests with primary type -1 or no values get no chart.
                if(wzdchartinfo1.primaryType == -1 || wzdchartinfo1.value == null || wzdchartinfo1.value.size() == 0)
                    continue;
                ChartDataSetInfo achartdatasetinfo[];
                // Combo charts get a second dataset of the secondary type.
                if(wzdchartinfo1.isCombo)
                {
                    achartdatasetinfo = new ChartDataSetInfo[2];
                    achartdatasetinfo[0] = new ChartDataSetInfo(wzdchartinfo1.primaryType);
                    achartdatasetinfo[1] = new ChartDataSetInfo(wzdchartinfo1.secondType);
                } else
                {
                    achartdatasetinfo = new ChartDataSetInfo[1];
                    achartdatasetinfo[0] = new ChartDataSetInfo(wzdchartinfo1.primaryType);
                }
                JetRptChartPlatform jetrptchartplatform1 = newChart(dataSource, achartdatasetinfo, as, as1, as2, wzdchartinfo1.isGroup, wzdchartinfo1.section, wzdchartinfo1.isSameLevel);
                // A request with no matching section gets no chart.
                JetRptSection jetrptsection1 = findSection(wzdchartinfo1);
                if(jetrptsection1 != null)
                    hashtable.put(jetrptchartplatform1, jetrptsection1);
            }

        }
        // Adds each chart to its section and raises the section's height to the chart's bottom
        // edge.
        for(Enumeration enumeration = hashtable.keys(); enumeration.hasMoreElements();)
        {
            JetRptChartPlatform jetrptchartplatform2 = (JetRptChartPlatform)enumeration.nextElement();
            JetRptSection jetrptsection2 = (JetRptSection)hashtable.get(jetrptchartplatform2);
            ((JetRptDataContainer)jetrptsection2).add(jetrptchartplatform2);
            int k1 = jetrptchartplatform2.y.get() + jetrptchartplatform2.height.get();
            if(k1 > ((JRObjectTemplate) (jetrptsection2)).height.get())
                ((JRObjectTemplate) (jetrptsection2)).height.set(k1);
        }

    }

    /**
     * Keeps the caller's vector; attachCharts() removes the requests it fills from it.
     */
    public void setChartInfos(Vector vector)
    {
        chartInfos = vector;
    }

    /**
     * Finds the report section for a SectionInfo by the title of its section style. Group header
     * and footer kinds must also belong to a group whose group-by equals the info's group name,
     * ignoring case. The first match in getSections() order wins, and a null info or no match
     * gives null.
     */
    private JetRptSection locateSection(SectionInfo sectioninfo)
    {
        if(sectioninfo == null)
            return null;
        Vector vector = report.getSections();
        String s = sectioninfo.sectionStyle.styleClassType.get();
        JetRptSection jetrptsection = null;
        for(int i = 0; i < vector.size(); i++)
        {
            JetRptSection jetrptsection1 = (JetRptSection)vector.elementAt(i);
            if((((ContainerStyle)((JetObject) (jetrptsection1)).getTemplate())).styleTitle.get().equals(sectioninfo.sectionStyle.styleTitle.get()))
            {
                if(!s.equals((class$jet$report$JetRptGroupHeaderPanel != null ? class$jet$report$JetRptGroupHeaderPanel : (class$jet$report$JetRptGroupHeaderPanel = class$("jet.report.JetRptGroupHeaderPanel"))).getName()) && !s.equals((class$jet$report$JetRptGroupFooterPanel != null ? class$jet$report$JetRptGroupFooterPanel : (class$jet$report$JetRptGroupFooterPanel = class$("jet.report.JetRptGroupFooterPanel"))).getName()))
                {
                    jetrptsection = jetrptsection1;
                    break;
                }
                // Groups made from one template share section style titles, so the group name
                // tells them apart: with groups by Region and City, the group name "city" picks
                // the City group's section.
                if(((JetRptGroupPanel)((JetObject) (jetrptsection1)).getParent()).groupBy.get().equalsIgnoreCase(sectioninfo.groupName))
                {
                    jetrptsection = jetrptsection1;
                    break;
                }
            }
        }

        return jetrptsection;
    }

}
