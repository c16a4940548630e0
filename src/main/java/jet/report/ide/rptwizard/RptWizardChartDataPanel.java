/*
 * Wizard page where the user picks where a chart goes (the report or a group level), its category
 * groups and its numeric data items, using two tree pages: group summaries and query fields.
 * setSumInfo and setGroupInfo fill groupMap, rebuild the position choice and then both trees. The
 * four buttons move the current tree node into three AWT lists, and the array passed to
 * setChartType decides how many data items and whether groups may be added. On each sheet page
 * switch, the visible lists are swapped through the pending and saved vectors. Callers read the
 * result through getValue, getGroup1Name, getGroup2Name, getPutPos, getSection and
 * ifPlacedOnHeader.
 */
package jet.report.ide.rptwizard;

import chart.data.ChartTypeInfo;

import guistreamutil.JGUIReg;

import guitools.DefaultButton;
import guitools.MsgBox;
import guitools.PageListener;
import guitools.UIResource;
import guitools.sheetPanel;
import guitools.tree.SimpleTreeNode;
import guitools.tree.Tree;
import guitools.tree.TreeActionListener;
import guitools.tree.TreeMouseListener;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import jet.JResource;
import jet.connect.DbColDesc;
import jet.report.JetRptDataSource;
import jet.report.JetRptHDSDataSource;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.browser.UWorkSetTree;
import jet.universe.browser.UWorkSetTreeAdapter;
import jet.util.HashVector;
import jet.util.MiscTools;

/**
 * Listens to its own choice, checkboxes, buttons and sheet panel; page index 0 is the Groups tree
 * and 1 the Fields tree, as added in initialPanel.
 */
public class RptWizardChartDataPanel implements ActionListener,ItemListener,PageListener{
    /**
     * Set to true only at the end of initialPanel.
     */
    boolean initialized = false;
    /**
     * Localized text shown as the first position item until setGroupInfo runs, and returned by
     * getPutPos for index 0.
     */
    public static String strReport = JResource.getDlgText("RptWizardChartDataPanel","once");
    private Choice posChoice;
    private Checkbox headerCheck;
    private Checkbox tailCheck;
    private List selectedGroups;
    private List groupNames;
    private List dataList;
    private DefaultButton addButton;
    private DefaultButton removeButton;
    private DefaultButton addDataButton;
    private DefaultButton removeDataButton;
    private sheetPanel pagePanel;
    private Panel groupPage;
    private Panel fieldPage;
    private Tree groupTree;
    private Tree fieldTree;
    private String lastPosition;
    /**
     * The default two-element array makes canAddData always true and matchesSpecialType true until
     * setChartType replaces it.
     */
    private int [] chartTypeArgs = new int[]{-1,-1};
    JetRptDataSource dataSource;
    /**
     * Keys are group names in map order; values are Vectors of WzdSummaryInfo, and setSumInfo
     * stores summaries with no group-by field under the key "Re_port*&^".
     */
    HashVector groupMap ;
    WizardController controller;
    StyleInterpreter styleInterpreter;
    Container rootPanel;
    Container container;
    private String sectionName;
    /**
     * The saved vectors hold list contents from the other sheet page; the pending vectors are
     * filled and emptied within one pageChanged call.
     */
    private Vector savedData=new Vector();
    private Vector savedGroups=new Vector(1);
    private Vector savedGroupNames=new Vector(1);
    private Vector pendingData=new Vector();
    private Vector pendingGroups=new Vector(1);
    private Vector pendingGroupNames=new Vector(1);
    /**
     * Only stored by setGroups; no code shown here reads it.
     */
    private Vector groups = null;

    /**
     * With no data items, asks the user via a warning prompt and allows leaving only when the
     * prompt returns 2; with any data item it always allows leaving.
     */
    public boolean canLeave(){
        if(this.getValue().size() == 0){
             if(MsgBox.promptWarning(MiscTools.getParentFrame(rootPanel),
                JResource.getMessage("WZD_57"),2) != 2){
                return false;
             }else {
                return true;
            }
        }
        return true;

    }
    /**
     * Returns the position item after the selected one, i.e. the next level down, and caches it in
     * sectionName; e.g. items Report, G1, G2 with G1 selected gives "G2", while selecting the last
     * item gives "".
     */
    public String getSection() {
        if(posChoice.getSelectedIndex() != posChoice.getItemCount()-1){
            sectionName = posChoice.getItem(posChoice.getSelectedIndex()+1).toString();
        }else{
            sectionName = "";
        }
        return sectionName;
    }
    private boolean isTwoElement(int [] chartTypeArgs){
        if(chartTypeArgs.length != 2){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Pending vectors are not touched because commitPending always leaves them empty outside
     * pageChanged.
     */
    public void clearContents(){
        selectedGroups.clear();
        groupNames.clear();
        dataList.clear();
        savedGroups.removeAllElements();
        savedGroupNames.removeAllElements();
        savedData.removeAllElements();
    }
    /**
     * Adds the current tree node to dataList using rules that depend on the visible page; any
     * rejected node just returns without changing the lists.
     */
    public void addTodataList() {
        int locByGroup = posChoice.getSelectedIndex();
        // True when the chart type allows more than one data item.
        boolean b = this.matchesSpecialType(chartTypeArgs);
        if (pagePanel.getCurrentPageIndex() == 0) {

            // On the Groups page a leaf is a summary and its parent is the group folder whose data
            // is the group name; a folder with no parent is rejected.
            SimpleTreeNode node = (SimpleTreeNode)groupTree.getCurrent();
            SimpleTreeNode parent = node == null ? null : (SimpleTreeNode)node.getParent();
            if(parent == null ){
                return;
            }
            // The first summary fixes the group: its level must be 0 to 2 steps below the
            // position. E.g. items Report, G1, G2, position Report (0) and a summary under G2 (2)
            // gives value 2, allowed unless prim type 8; a group above the position gives a
            // negative value and is rejected.
            if(dataList.getItemCount() == 0){
                int dataItem = indexInChoice(posChoice,(String)parent.getData());
                int value = dataItem - locByGroup;
                if(value < 0 || value > 2){
                    return;
                }else if (value == 2 && isPrimType8(chartTypeArgs)){
                    return;
                }
                selectedGroups.add((String) parent.getData() );
                dataList.add(node.getText());
                removeDataButton.setEnabled(true);
                // Only when value is 2, the level between position and summary (the item just
                // above the summary's group) is kept in groupNames; e.g. dataItem 2 adds item 1,
                // G1.
                if (value > 1 && !posChoice.getItem(dataItem-1).equalsIgnoreCase("Report")){
                    groupNames.add(posChoice.getItem(dataItem-1));
                }
            }else{
                // Later summaries need a multi-item chart type, must come from the same group as
                // the first, and must not already be listed; the node's data is its name, matched
                // case-insensitively.
                if(!b){
                    return ;
                }
                if(parent.getData().toString().equalsIgnoreCase(selectedGroups.getItem(0))){
                    if(indexInList(dataList,(String) node.getData()) == -1){
                        dataList.add(node.getText());
                        removeDataButton.setEnabled(true);
                    }else{
                        return ;
                    }
                }else{
                    return ;
                }
            }
        }
        if (pagePanel.getCurrentPageIndex() == 1) {
            // On the Fields page the node data is a universe entity whose column SQL type decides
            // if it can be added.
            SimpleTreeNode node = (SimpleTreeNode)fieldTree.getCurrent();
            SimpleTreeNode parent = node == null ? null : (SimpleTreeNode)node.getParent();
            if(parent == null){
                return;
            }
            JetUResourceEntity u = (JetUResourceEntity) node.getData();
            int sqlType = u.getColDesc().getSqlType();
            // only numeric columns can be charted as data
            switch(sqlType){

                case Types.SMALLINT :
                case Types.BIGINT :
                case Types.DECIMAL :
                case Types.INTEGER :
                case Types.FLOAT :
                case Types.DOUBLE :
                case Types.REAL :
                case Types.NUMERIC :
                case Types.TINYINT :
                    // The first numeric field is always added; later ones need a multi-item chart
                    // type and a node text not already in the list.
                    if(dataList.getItemCount() == 0){
                        dataList.add(((JetUDBTreeNode) u).getResourceName());
                        removeDataButton.setEnabled(true);
                    }else if(b && indexInList(dataList,((String) node.getText())) == -1){
                            dataList.add(((JetUDBTreeNode) u).getResourceName());
                            removeDataButton.setEnabled(true);
                    }else {
                        return ;
                    }
                break;
                default:
                    return;
            }
        }
    }
    /**
     * True for two-element type arrays or a single type with prim type 10, 11 or 8; these are the
     * cases allowing several data items.
     */
    private boolean matchesSpecialType(int [] chartTypeArgs){
        return isTwoElement(chartTypeArgs) || this.isPrimType10(chartTypeArgs) || this.isPrimType11(chartTypeArgs) || isPrimType8(chartTypeArgs);
    }
    public void itemStateChanged(ItemEvent e) {
        Object obj = e.getSource();
         // A new position invalidates every pick made relative to the old one, so all three lists
         // are cleared and the buttons reset.
         if(obj == posChoice){
            if( lastPosition != posChoice.getSelectedItem()){
                selectedGroups.removeAll();
                groupNames.removeAll();
                dataList.removeAll();
                removeButton.setEnabled(false);
                removeDataButton.setEnabled(false);
                addDataButton.setEnabled(true);
                // The group add button is never enabled on the Groups page; on the Fields page it
                // is enabled unless prim type 10 or 11.
                if(pagePanel.getCurrentPageIndex() == 0){
                    addButton.setEnabled(false);
                }
                if(pagePanel.getCurrentPageIndex() == 1) {
                    if(!isPrimType10(chartTypeArgs) && !isPrimType11(chartTypeArgs)){
                        addButton.setEnabled(true);
                    }else{
                        addButton.setEnabled(false);
                    }
                }
            }
            lastPosition = posChoice.getSelectedItem();
        }

        // The header and tail checkboxes act as a radio pair: clicking either forces it on and the
        // other off, so with header checked in initialPanel exactly one stays on.
        if (obj == headerCheck) {
            headerCheck.setState(true);
            tailCheck.setState(false);
        }
        if (obj == tailCheck) {
            headerCheck.setState(false);
            tailCheck.setState(true);
        }
    }

    /**
     * Swaps list contents between pages: current lists go to pending, lists are cleared, any saved
     * contents are shown, then pending becomes the new saved. E.g. data A on Groups, switch to
     * Fields: lists empty and saved holds A; switch back without adding and A returns.
     */
    public void pageChanged(Panel oldPage, Panel newPage) {
        if(newPage == null ){
            return ;
        }else if( newPage == oldPage){
            return ;
        }
        this.stashLists();
        selectedGroups.removeAll();
        groupNames.removeAll();
        dataList.removeAll();
        // Saved contents are cleared after restoring so commitPending starts from empty.
        if(savedData.size() != 0 || savedGroups.size() != 0) {
            this.restoreStashed();
            savedGroups.removeAllElements();
            savedGroupNames.removeAllElements();
            savedData.removeAllElements();
        }
        commitPending();
        if(newPage == groupPage) {
            removeButton.setEnabled(false);
            addButton.setEnabled(false);
        }

        // With empty lists, data adding is always re-enabled; otherwise button states follow what
        // the restored lists contain.
        if(dataList.getItemCount() == 0 && selectedGroups.getItemCount() == 0){
            if(newPage == fieldPage){
                removeButton.setEnabled(false);
                if(!isPrimType10(chartTypeArgs) && !isPrimType11(chartTypeArgs)){
                    addButton.setEnabled(true);
                }else{
                    addButton.setEnabled(false);
                }
            }
            removeDataButton.setEnabled(false);
            addDataButton.setEnabled(true);
        }else {
            if(newPage == fieldPage){
                if (selectedGroups.getItemCount() == 0){
                    removeButton.setEnabled(false);
                    if(!isPrimType10(chartTypeArgs) && !isPrimType11(chartTypeArgs)){
                        addButton.setEnabled(true);
                    }else{
                        addButton.setEnabled(false);
                    }
                }else{
                    removeButton.setEnabled(true);
                    addButton.setEnabled(false);
                }
            }
            if(dataList.getItemCount() > 0){
                removeDataButton.setEnabled(true);
            }
            int num = dataList.getItemCount();
            // Only a single chart type limits data count here; e.g. a stock subtype 512 chart with
            // 3 items disables the data add button, and two-element arrays leave it unchanged.
            if(chartTypeArgs.length == 1){
                if( isDataCountAllowed(new ChartTypeInfo(chartTypeArgs[0],false),num) || num == 0){
                    addDataButton.setEnabled(true);
                }else {
                    addDataButton.setEnabled(false);
                }
            }
        }
    }
    /**
     * Appends to the lists; pageChanged clears them first so nothing is duplicated.
     */
    private void restoreStashed(){
        for (int i=0;i<savedData.size();i++){
            dataList.add((String)savedData.elementAt(i));
        }
        for (int i=0;i<savedGroups.size();i++){
            selectedGroups.add((String)savedGroups.elementAt(i));
        }
        for (int i=0;i<savedGroupNames.size();i++){
            groupNames.add((String)savedGroupNames.elementAt(i));
        }
    }
    private boolean isPrimType10(int [] chartTypeArgs){
        return chartTypeArgs.length == 1 && ChartTypeInfo.getPrimType(chartTypeArgs[0]) == 10;
    }
    /**
     * Never blocks a page change.
     */
    public boolean beforePageChange(Panel page1, Panel page2) {
        return true;
    }

    /**
     * Stores the array reference; one element is a single chart type code checked by the prim type
     * and count rules, two elements lift the data count limit.
     */
    public void setChartType(int [] chartTypeArgs) {
        this.chartTypeArgs = chartTypeArgs;
    }

    /**
     * Builds an empty group tree with no-op listeners; initgroupTree fills it later.
     */
    public void creategrouptree() {
        groupTree = new Tree(null, null);

        TreeActionListener al = new TreeActionListener() {
            public void currentChanged(Tree t, guitools.tree.TreeNode oldNode, guitools.tree.TreeNode newNode) {}
            public void textChanged(Tree t, guitools.tree.TreeNode node, String oldText) {}
            public void nodesRemoved(Tree t, Vector nodes) {}
            public void selectionChanged(Tree t) {}
        };
        groupTree.addActionListener(al);

        TreeMouseListener ml = new TreeMouseListener() {
            public void mousePressed(Tree t, guitools.tree.TreeNode node, MouseEvent evt) {/* not used */    }
            public void mouseReleased(Tree t, guitools.tree.TreeNode node, MouseEvent evt) {/* not used */}
            public void mouseClicked(Tree t, guitools.tree.TreeNode node, MouseEvent evt) {}
        };
        groupTree.addMouseListener(ml);
    }
    public void actionPerformed(ActionEvent e) {

        Object obj = e.getSource();
        // The group add button works only on the Fields page; after a group is added the other
        // page's stash is discarded so a later page switch does not bring it back.
        if (obj == addButton) {
            if(pagePanel.getCurrentPageIndex() == 1) {
                SimpleTreeNode node = (SimpleTreeNode)fieldTree.getCurrent();
                if(node != null){
                    JetUResourceEntity r = (JetUResourceEntity) node.getData();
                    addTogroupList(r);
                }
                if(selectedGroups.getItemCount() > 0){
                    savedData.removeAllElements();
                    savedGroups.removeAllElements();
                    savedGroupNames.removeAllElements();
                }
            }
        }
        // Removes the selected group and re-enables group adding unless prim type 10 or 11, since
        // addTogroupList disables it after each single add.
        if (obj == removeButton){
            if(selectedGroups.getItemCount() >0){
                if(selectedGroups.getSelectedIndex() >= 0){
                    selectedGroups.remove(selectedGroups.getSelectedIndex());
                    removeButton.setEnabled(false);
                    if(!isPrimType10(chartTypeArgs) && !isPrimType11(chartTypeArgs)){
                        addButton.setEnabled(true);
                    }else{
                        addButton.setEnabled(false);
                    }
                }
            }
         }
        // Each branch checks the current data count against the chart type through canAddData
        // before calling addTodataList.
        if (obj == addDataButton){
            if(pagePanel.getCurrentPageIndex() == 1){
                SimpleTreeNode node = (SimpleTreeNode)fieldTree.getCurrent();
                if(node != null){
                    JetUResourceEntity r = (JetUResourceEntity) node.getData();
                    if(this.canAddData(chartTypeArgs,dataList.getItemCount())){
                        addTodataList();
                    }
                }else{
                    if(this.canAddData(chartTypeArgs,dataList.getItemCount())){
                        addTodataList();
                    }
                }
            }else{
                if(this.canAddData(chartTypeArgs,dataList.getItemCount())){
                    addTodataList();
                }
            }
            // Once any data item exists, the other page's stash is discarded, as for groups.
            if(dataList.getItemCount() > 0){
                savedData.removeAllElements();
                savedGroups.removeAllElements();
                savedGroupNames.removeAllElements();
            }
        }
        if (obj == removeDataButton){
            if(dataList.getSelectedItem() != null){
                dataList.remove(dataList.getSelectedIndex());
            }
            // On the Groups page the group lists came from the first summary, so they are cleared
            // when the last data item goes.
            if(dataList.getItemCount() == 0){
                if(pagePanel.getCurrentPageIndex() == 0){
                    selectedGroups.removeAll();
                    groupNames.removeAll();
                }
                removeDataButton.setEnabled(false);
            }
        }
    }

    /**
     * Builds the Fields tree from the universe queriable named by the data source; hierarchical
     * data sources use the constructor taking the data source, and their parent nodes are
     * disabled.
     */
    public void initfieldTree() {
        UWorkSetTree workSetTree;
        if(dataSource.getUniverse().getQueriableByResourceName(dataSource.sourceName.get(), dataSource.uQueryName.get()) instanceof JetUHierDataSource) {
            workSetTree = new UWorkSetTree(dataSource.getUniverse(), dataSource.getUniverse().getQueriableByResourceName(
                                            dataSource.sourceName.get(), dataSource.uQueryName.get()), dataSource, null);
            JetRptHDSDataSource.disableParent(workSetTree.getRootNodes());
        }
        else {
                workSetTree = new UWorkSetTree(dataSource.getUniverse(), dataSource.getUniverse().getQueriableByResourceName(
                                    dataSource.sourceName.get(), dataSource.uQueryName.get()));
        }
        // Formulas appear only when parsed, not groupable and without group-by fields; parameters
        // never appear and every query field does.
        UWorkSetTreeAdapter adapter = new UWorkSetTreeAdapter() {
            public boolean generateFormula(JetUFormula f) {
                if(!f.isParsedOK()){
                    return false;
                }
                DbColDesc desc = f.getColDesc();
                if (desc != null &&
                    desc.isGroupable()) {
                    return false;
                }
                Vector groupVector = f.getGroupByVector();
                if(groupVector != null && groupVector.size() != 0){
                    return false;
                }else{
                    return true;
                }
            }
            public boolean generateParameter(JetUParameter p) {
                return false;
            }
            public boolean generateFieldInQuery(JetUDBTreeNode t) {
                return true;
            }
        };
        workSetTree.setFilter(adapter);
        // Root nodes are made unselectable so a current node with a parent is a field.
        Vector rootNodes = workSetTree.getRootNodes();
        if(rootNodes != null){
            for(int i=0; i<rootNodes.size(); i++){
                ((SimpleTreeNode)rootNodes.elementAt(i)).setSelectable(false);
            }
            fieldTree.setRootNodes(workSetTree.getRootNodes(),true);
        }else{
            fieldTree.setRootNodes(null,true);
        }
        if (fieldTree.getView() != null)
            fieldTree.updateView(true);
    }

    /**
     * Returns the resource names of the wizard summaries stored for the group, in stored order, or
     * an empty Vector when the group is not in groupMap.
     */
    public Vector getGroupFormula(String group){

        Vector lisetform=new Vector();
        Vector groupinfo=(Vector)groupMap.get(group);
        if(groupinfo==null)
            return lisetform;
        String hq=dataSource.uQueryName.get();
        for(int i=0;i<groupinfo.size();i++){
            WzdSummaryInfo summaryinfo=(WzdSummaryInfo)groupinfo.elementAt(i);
            JetUFormula formula = (JetUFormula)dataSource.getUniverse().getResourceByName(dataSource.sourceName.get(),hq,((JetUDBTreeNode)summaryinfo.summary).getResourceName());
            lisetform.addElement(((JetUDBTreeNode)summaryinfo.summary).getResourceName());
        }
        return lisetform;
    }

    private boolean isPrimType11(int [] chartTypeArgs){
        return chartTypeArgs.length == 1 && ChartTypeInfo.getPrimType(chartTypeArgs[0]) == 11;
    }

    /**
     * Hides the choice while refilling it with "Report" then each group key except "Re_port*&^",
     * then selects the previous position again when it still exists, else Report, and rebuilds
     * both trees.
     */
    public void setGroupInfo(HashVector groupMap) {
        this.groupMap = groupMap ;
        posChoice.setVisible(false);
        String temp = posChoice.getSelectedItem();
        posChoice.removeAll();
        Vector groupNodes = getGroupsAfter(null);
        posChoice.addItem("Report");

        for (int i=0;i<groupNodes.size();i++)
        {
            if(groupNodes.elementAt(i) != "Re_port*&^"){
                posChoice.addItem((String)groupNodes.elementAt(i));
            }
        }
       // Falling back to Report also resets lastPosition so itemStateChanged compares against it.
       if(temp == null || temp.equalsIgnoreCase("Report") || !groupNodes.contains(temp)){
            posChoice.select(0);
            lastPosition = "Report";
        }else if(groupNodes.indexOf(temp) >= 0){
            posChoice.select(groupNodes.indexOf(temp)+1);
        }
       if(temp!= null){
            posChoice.select(temp);
        }
        posChoice.setVisible(true);
        this.initgroupTree();
        this.initfieldTree();
    }


    /**
     * Returns a copy of the intermediate group names collected in addTodataList.
     */
    public Vector getGroup2Name(){
        Vector name = new Vector();
        for(int i =0 ;i<groupNames.getItemCount();i++){
            name.add(groupNames.getItem(i));
        }
        return name;
    }

    /**
     * Replaces saved with pending and empties pending, so pending is empty between page changes.
     */
    private void commitPending() {
        savedData.removeAllElements();
        savedGroups.removeAllElements();
        savedGroupNames.removeAllElements();
        for (int i=0;i<pendingData.size();i++){
            savedData.addElement(pendingData.elementAt(i));
        }
        for (int i=0;i<pendingGroups.size();i++){
            savedGroups.addElement(pendingGroups.elementAt(i));
        }
        for (int i=0;i<pendingGroupNames.size();i++){
            savedGroupNames.addElement(pendingGroupNames.elementAt(i));
        }
        pendingData.removeAllElements();
        pendingGroups.removeAllElements();
        pendingGroupNames.removeAllElements();
    }

    /**
     * Appends to pending, which relies on commitPending having emptied it.
     */
    private void stashLists() {
        for (int i=0;i<dataList.getItemCount();i++){
            pendingData.addElement(dataList.getItem(i));
        }
        for (int i=0;i<selectedGroups.getItemCount();i++){
            pendingGroups.addElement(selectedGroups.getItem(i));
        }
        for (int i=0;i<groupNames.getItemCount();i++){
            pendingGroupNames.addElement(groupNames.getItem(i));
        }
    }

    /**
     * Loads the layout resource "RptWzdChartDataPanel" and finds widgets by their layout names;
     * all buttons start disabled, header starts checked, and the Groups page is added first so it
     * has index 0.
     */
    public boolean initialPanel(){
        JGUIReg gui = JResource.readComponent(this.getClass(),"RptWzdChartDataPanel",null);
        rootPanel = (Container) gui.getRootComponent();

        posChoice = (Choice)gui.getComponent("chcPos");
        posChoice.addItemListener(this);
        posChoice.removeAll();
        posChoice.addItem(strReport);

        headerCheck = (Checkbox)gui.getComponent("chkHeader");
        headerCheck.addItemListener(this);
        headerCheck.setState(true);
        tailCheck = (Checkbox)gui.getComponent("chkTail");
        tailCheck.addItemListener(this);

        selectedGroups = (List)gui.getComponent("list0");
        groupNames = (List)gui.getComponent("list1");
        dataList= (List)gui.getComponent("list2");

        addButton = (DefaultButton)gui.getComponent("DefaultButton");
        addButton.setImage(JResource.getImage("AddButton"));
        addButton.setEnabled(false);
        addButton.addActionListener(this);

        removeButton = (DefaultButton)gui.getComponent("DefaultButton0");
        removeButton.setImage(JResource.getImage("RemoveButton"));
        removeButton.setEnabled(false);
        removeButton.addActionListener(this);

        addDataButton = (DefaultButton)gui.getComponent("DefaultButton1");
        addDataButton.setImage(JResource.getImage("AddButton"));
        addDataButton.setEnabled(false);
        addDataButton.addActionListener(this);

        removeDataButton = (DefaultButton)gui.getComponent("DefaultButton2");
        removeDataButton.setImage(JResource.getImage("RemoveButton"));
        removeDataButton.setEnabled(false);
        removeDataButton.addActionListener(this);

        pagePanel = (sheetPanel)gui.getComponent("sheetPanel");

        this.creategrouptree();
        groupPage = groupTree.createView(false, false);
        groupPage.setBackground(UIResource.getColor("Window Background"));
        pagePanel.addPage("Groups", groupPage);

        this.createfieldTree();
        fieldPage = fieldTree.createView(false, false);
        fieldPage.setBackground(UIResource.getColor("Window Background"));
        pagePanel.addPage("Fields", fieldPage);

        pagePanel.addPageListener(this);

        // Data adding starts enabled because the Groups page is shown first.
        pagePanel.showPage(groupPage);
        addDataButton.setEnabled(true);
        initialized = true;
        return true;
    }

    /**
     * True only on the Groups page when the first selected group equals the position name ignoring
     * case; an empty list gives a null item, which never matches.
     */
    public boolean isSameLevel(){
        if((pagePanel.getCurrentPageIndex() == 0)){
            String item = null;
            if(selectedGroups.getItemCount() > 0){
                item  =(String) selectedGroups.getItem(0);
            }
            if(posChoice.getSelectedItem().toString().equalsIgnoreCase(item)){
                return true;
            }else{
                return false;
            }
         }else{
             return false;
         }
    }
    /**
     * Builds an empty field tree with no-op listeners; initfieldTree fills it later.
     */
    public void createfieldTree() {
        fieldTree = new Tree(null, null);
        TreeActionListener fal = new TreeActionListener() {
            public void currentChanged(Tree t, guitools.tree.TreeNode oldNode, guitools.tree.TreeNode newNode) {/* not used */}
            public void textChanged(Tree t, guitools.tree.TreeNode node, String oldText) {/* not used */}
            public void nodesRemoved(Tree t, Vector nodes) {/* not used */}
            public void selectionChanged(Tree t) {}
        };
        this.fieldTree.addActionListener(fal);

        TreeMouseListener ml = new TreeMouseListener() {
            public void mousePressed(Tree t, guitools.tree.TreeNode node, MouseEvent evt) {/* not used */}
            public void mouseReleased(Tree t, guitools.tree.TreeNode node, MouseEvent evt) {/* not used */}
            public void mouseClicked(Tree t, guitools.tree.TreeNode node, MouseEvent evt) {}
        };
        groupTree.addMouseListener(ml);

    }
    /**
     * Builds one folder per groupMap key holding its wizard summaries, then the universe's
     * non-global group-by formulas not already listed; nothing changes without a query name or for
     * hierarchical data sources.
     */
    public void initgroupTree(){
        JetUUniverse u = dataSource.getUniverse();
        if (u != null) {
            String querys = dataSource.uQueryName.get();
            String from = dataSource.sourceName.get();
            if(querys == null || querys.length() <= 0){
                return ;
            }

            JetUDatabase db = u.getDatabase(from);
            if(dataSource.getUniverse().getQueriableByResourceName(dataSource.sourceName.get(), dataSource.uQueryName.get()) instanceof JetUHierDataSource){
                return ;
            }
            Vector vv = getGroupsAfter(null);
            int size = vv.size();
            Vector roots = new Vector();
            for (int i=0;i<size;i++) {
                String name = (String)vv.elementAt(i);
                db.getResourceByName(querys,name);
                Vector formulastr = this.getGroupFormula(name);
                Vector formulas ;
                // The report key is looked up in the universe under the name "Report".
                if (name.equalsIgnoreCase("Re_port*&^"))
                    formulas = u.getGroupByFormula(from,"Report",querys);
                else
                formulas = u.getGroupByFormula(from, name, querys);
                Vector presult = new Vector();
                for (int j = 0;j < formulas.size();j++){
                    JetUFormula formula = (JetUFormula)formulas.elementAt(j);
                    if (!formula.formulainfo.isGlobal
                            && !formulastr.contains(((JetUDBTreeNode)formula).getResourceName())){
                        presult.addElement(((JetUDBTreeNode)formula).getResourceName());
                    }
                }
                // Merged list keeps wizard summaries first, then the extra formulas.
                formulastr.addAll(presult);
                int length = formulastr.size();

                SimpleTreeNode root;
                if (name == "Re_port*&^"){
                   root = new SimpleTreeNode(JResource.getImage("DirCollapsed"), "Report", "Report");
                }
                else {
                   root = new SimpleTreeNode(JResource.getImage("DirCollapsed"), name, name);
                }

                for(int j = 0;j < length;j++){
                    root.insert(new SimpleTreeNode(JResource.getImage("Summary"), (String)formulastr.elementAt(j),formulastr.elementAt(j)),j);
                }

                // The report folder is put first so it becomes the outermost level.
                if(name == "Re_port*&^"){

                    roots.add(0,root);
                }else{
                    roots.add(root);
                }
            }
            // nest each group node under the one before it
            for(int k=roots.size() -2 ; k>=0; k--){
                ((SimpleTreeNode)roots.elementAt(k)).insert((SimpleTreeNode)roots.elementAt(k+1),-1);
                roots.remove(k+1);
            }
            // After nesting one root remains: e.g. roots Report, G1, G2 give k=1 putting G2 under
            // G1 and k=0 putting G1 under Report, so the tree reads Report > G1 > G2.
            this.groupTree.setRootNodes(roots,true,true);
            if (groupTree.getView() != null)
                groupTree.updateView(true);

      }
    }

    /**
     * Returns the data item names in list order; an empty Vector is what canLeave warns about.
     */
    public Vector getValue(){
        Vector name = new Vector();
        for(int i =0 ;i<dataList.getItemCount();i++){
            name.add(dataList.getItem(i));
        }
        return name;
    }
    /**
     * Builds the widgets at once; group info, chart type and controller are supplied later through
     * setters.
     */
    public RptWizardChartDataPanel(Container container,JetRptDataSource dataSource,StyleInterpreter styleInterpreter ){
        this.container = container;
        this.dataSource = dataSource ;
        this.styleInterpreter = styleInterpreter;
        initialPanel();

    }
    private boolean isPrimType8(int [] chartTypeArgs){
       return chartTypeArgs.length == 1 && ChartTypeInfo.getPrimType(chartTypeArgs[0]) == 8;
    }
    public void setController(WizardController controller) {
        this.controller = controller;

    }
    /**
     * With null loc returns all keys in map order; with strReport returns only the first key;
     * otherwise the key after loc. E.g. keys A, B, C: loc "A" gives [B], loc "C" gives []. A null
     * groupMap gives an empty Vector.
     */
    protected Vector getGroupsAfter(String loc){

        Vector group = new Vector();
        if(groupMap == null){
            return group;
        }
        Enumeration groupNodes = groupMap.keys();
        if(loc == null || loc.equalsIgnoreCase(strReport) ){

        }else{
            while (groupNodes.hasMoreElements() && !loc.equalsIgnoreCase((String)groupNodes.nextElement())) {
            }
        }
        if(groupNodes.hasMoreElements()){
            group.addElement((String)groupNodes.nextElement());
         }
        if(loc== null){
            while (groupNodes.hasMoreElements()){
                group.addElement((String)groupNodes.nextElement());
            }
        }
        return group;
    }
    /**
     * Non-stock charts always pass; a stock chart passes with subtype 512 and fewer than 3 items,
     * or subtype 768 and fewer than 4. E.g. subtype 768 with num 3 passes, with num 4 fails.
     */
    private boolean isDataCountAllowed(ChartTypeInfo cti, int num){
        int chartType = cti.getChartType();
        if(!cti.isStockChart() || (ChartTypeInfo.getSubType(chartType) == 512) && num < 3 ){
           return true;
        }else if(ChartTypeInfo.getSubType(chartType) == 768 && num < 4 ){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Two-element arrays always allow adding; otherwise the first code is wrapped in a
     * ChartTypeInfo and count-checked.
     */
    private boolean canAddData(int [] chartTypeArgs,int num){
        if(chartTypeArgs.length == 2){
            return true;
        }else {
            ChartTypeInfo cti = new ChartTypeInfo();
            cti.setChartType(chartTypeArgs[0]);
            return isDataCountAllowed(cti,num);
        }
    }

    /**
     * Adding disables the group add button, so one group is added per press until removal
     * re-enables it; a null entity changes nothing.
     */
    public void addTogroupList(JetUResourceEntity r){
        if(r != null ){
            selectedGroups.add(((JetUDBTreeNode) r).getResourceName());
            addButton.setEnabled(false);
            removeButton.setEnabled(true);
        }
    }
    /**
     * Case-insensitive linear search returning the first match or -1.
     */
    private int indexInChoice(Choice choice , String str){
         for(int i=0 ; i <choice.getItemCount() ; i++){
            if(str.equalsIgnoreCase(choice.getItem(i))){
                return i;
            }
         }
         return -1;
     }
    /**
     * Case-insensitive linear search returning the first match or -1.
     */
    private int indexInList(List l,String str){
        for(int i=0; i < l.getItemCount(); i++ ){
            if(str.equalsIgnoreCase(l.getItem(i))){
                return i;
            }
        }
        return -1;
    }
    /**
     * Index 0 returns the localized strReport text rather than the "Report" item setGroupInfo
     * places there.
     */
    public String getPutPos(){
        if(posChoice.getSelectedIndex() == 0){
            return strReport;
        }else{
            return  posChoice.getSelectedItem();
        }
    }
    public boolean ifPlacedOnHeader(){
        return headerCheck.getState();
    }

    public void setGroups(Vector vv){
        groups = vv;
    }
    /**
     * Empties each group's Vector and refills it with the summaries whose group-by field matches
     * the key; summaries with an empty group-by field are gathered only on the first key (i is 1),
     * so each appears once under "Re_port*&^". Requires groupMap holding Vector values.
     */
    public void setSumInfo(Vector summaryInfo){
        Enumeration keys = groupMap.keys();
        Vector repoetMap = new Vector();
        int i =0;
        while(keys.hasMoreElements()) {
           i=i+1;
           String key=(String)keys.nextElement();
           Vector summaryvInfo =(Vector)groupMap.get(key);
           summaryvInfo.removeAllElements();
           for (int j=0;j< summaryInfo.size();j++)
           {
               WzdSummaryInfo ssInfo = (WzdSummaryInfo)summaryInfo.elementAt(j);

               if(ssInfo.summary.getGroupByFld().length()==0 && i==1)
                   repoetMap.addElement(ssInfo);
               if(key.equalsIgnoreCase(ssInfo.summary.getGroupByFld()))
                 summaryvInfo.addElement(ssInfo);
            }
           groupMap.put(key,summaryvInfo);
       }
        groupMap.put("Re_port*&^",repoetMap);
        this.setGroupInfo(groupMap);
    }

    /**
     * Skips "Report" only when it is the first selected group; later "Report" entries are kept.
     */
    public Vector getGroup1Name(){
        Vector name = new Vector();
        for(int i =0 ;i<selectedGroups.getItemCount();i++){
            if(!(selectedGroups.getItem(i).equalsIgnoreCase("Report") && i==0))
                name.add(selectedGroups.getItem(i));
        }
        return name;
    }

}
