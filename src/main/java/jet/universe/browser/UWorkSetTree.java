/*
 * Builds, on first request, the list of top-level tree nodes for one queriable: a group of its
 * fields (or, for a hierarchical data source with a report data source, the first root that data
 * source prepares), then groups of formulas, summaries and parameters, and optionally a group
 * holding a single UserName item. The optional UWorkSetTreeFilter is asked about each field,
 * formula, summary and parameter; with no filter all of them are kept. Changing the query or
 * filter after the first build refills the same root vector at once, and the roots are sorted by
 * the shared UUniverseBlindEdit.sortType.
 */
package jet.universe.browser;

import guitools.tree.SimpleTreeNode;

import java.util.Hashtable;
import java.util.Vector;

import jet.JResource;
import jet.report.JetRptDataSource;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFakeNode;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUSummary;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;

import toolkit.db.ColumnInfoTree;

/**
    Builds the tree nodes of the
   items which are used in a particular query.
  That is, all JetUQueriableFields*, calculated fields, summaries and parameters which are
   valid to query in the query.
 */
public class UWorkSetTree {
    /**
     * Universe passed to isFieldValidToQuery when parameters and summaries are checked; null until
     * setQuery supplies one.
     */
    private JetUUniverse universe = null;
    /**
     * Source of fields, database, formulas, summaries and parameters; the rebuild reads it without
     * a null check, so it must be set before the first getRootNodes call.
     */
    private JetUQueriable queriable = null;
    /**
     * False until getRootNodes first builds the tree; while false, setQuery and setFilter only
     * store their arguments, which keeps the build lazy.
     */
    private boolean built = false;
    /**
     * Created on the first rebuild and then reused: later rebuilds clear and refill it, so a
     * caller holding the vector from getRootNodes sees the new roots.
     */
    private Vector rootNodes = null;
    private UWorkSetTreeFilter filter = null;
    /**
     * Only consulted when the queriable is a JetUHierDataSource; then its prepared hierarchy
     * supplies the field root instead of createFieldItems.
     */
    private JetRptDataSource dataSource = null;
    /**
     * When true, each rebuild appends a group holding the UserName item; only the constructor
     * taking a boolean can set it.
     */
    private boolean includeSpecialFields;


    /**
     * Leaves universe, query and filter null, so setQuery has to follow before getRootNodes is
     * called.
     */
    public UWorkSetTree(){
        this(null,null);
    }
    public UWorkSetTree(JetUUniverse u, JetUQueriable q){
        this(u, q, (UWorkSetTreeFilter)null);
    }
    /**
     * Nothing is built yet, so assigning the data source here never triggers a rebuild. The
     * special fields group stays off in this constructor.
     */
    public UWorkSetTree(JetUUniverse u, JetUQueriable q, JetRptDataSource s, UWorkSetTreeFilter f){
        setFilter(f);
        if(dataSource!=s){
            this.dataSource=s;
            if(built)
                rebuildItems();
        }
        setQuery(u,q);
    }
    public UWorkSetTree(JetUUniverse u, JetUQueriable q, UWorkSetTreeFilter f) {
    	this(u, q, f, false);
    }
    /**
     * includeSpecialFields is assigned after setQuery, which is harmless because nothing is built
     * yet, so no rebuild can read the old value.
     */
    public UWorkSetTree(JetUUniverse u, JetUQueriable q, UWorkSetTreeFilter f, boolean inc) {
        setFilter(f);
        setQuery(u,q);
        includeSpecialFields = inc;
    }
    /**
     * Compares by reference, so passing the same objects again does nothing; a change triggers an
     * immediate rebuild only once the tree has been built.
     */
    public void setQuery(JetUUniverse u, JetUQueriable q){
        if(universe!=u || queriable!=q){
            this.universe= u;
            this.queriable=q;
            if(built)
                rebuildItems();
        }
    }
    public void setFilter(UWorkSetTreeFilter f){
        if(filter !=f){
            filter = f;
            if(built)
                rebuildItems();
        }
    }
    /**
     * The first call builds the tree; later calls return the same vector, rebuilt in place by the
     * setters.
     */
    public Vector getRootNodes(){
        if(!built){
            rebuildItems();
            built=true;
        }
        return rootNodes;
    }
    private void rebuildItems(){
        if(rootNodes==null)
            rootNodes = new Vector();
        else
            rootNodes.removeAllElements();
        Vector roots = new Vector(5);
        SimpleTreeNode root=null;
        // Both conditions are needed: a hierarchical source without a report data source falls
        // back to the plain field grouping below. If the prepared hierarchy is null, no field root
        // is added.
        if(queriable instanceof JetUHierDataSource&& dataSource!=null){
            dataSource.prepareHDSDS();
            if(dataSource.getHDSDS()!=null){
                // Only the first of the hierarchy's roots is used.
                root = (SimpleTreeNode)dataSource.getHDSDS().getRoots().elementAt(0);
            }
        }
        else{
            Vector fields = createFieldItems();
            // An empty field list produces no root rather than an empty group labelled with the
            // query name.
            if(fields.size()>0){
                root= new SimpleTreeNode(UDBTreeNode.itemIcons[9], queriable.getResourceName());
                root.insertNodes(fields, -1);
            }
        }
        if(root!=null)
            rootNodes.addElement(root);
        // Each later group is added only when it has items, so the returned vector holds between
        // zero and five roots.
        Vector formulas = createFormulaItems();
        if(formulas.size()>0){
            root = new SimpleTreeNode(UDBTreeNode.itemIcons[12], UDBTreeNode.itemLabels[12]);
            root.insertNodes(formulas, -1);
            rootNodes.addElement(root);
        }
        Vector summaries= createSummaryItems();
        if(summaries.size()>0){
            root = new SimpleTreeNode(UDBTreeNode.itemIcons[13], UDBTreeNode.itemLabels[13]);
            root.insertNodes(summaries, -1);
            rootNodes.addElement(root);
        }
        Vector params = createParameterItems();
        if(params.size()>0){
            root = new SimpleTreeNode(UDBTreeNode.itemIcons[14], UDBTreeNode.itemLabels[14]);
            root.insertNodes(params, -1);
            rootNodes.addElement(root);
        }
        // This group needs no size check, since createUserNameItems always returns exactly one
        // node.
        if (includeSpecialFields) {
        	Vector vItem = createUserNameItems();
            root = new SimpleTreeNode(UDBTreeNode.itemIcons[25], UDBTreeNode.itemLabels[25]);
        	root.insertNodes(vItem, -1);
        	rootNodes.addElement(root);
        }

        // The sort order is read from the shared static at every rebuild, so changing it affects
        // only trees rebuilt afterwards.
        SimpleTreeNode.setSort(rootNodes, UUniverseBlindEdit.sortType);

    }
    /**
     * Formulas arrive already checked for this query by the database; a null list yields an empty
     * result, and the filter can only narrow it further.
     */
    private Vector createFormulaItems() {
    	Vector vectRet = new Vector();
    	JetUDatabase db = queriable.getDatabase();
    	Vector vectFormulas = db.getAllFomulasValidToQuery(queriable.getResourceName());
    	if(vectFormulas !=null){
    		int len = vectFormulas.size();
    		for(int i=0; i<len ; i++){
    			JetUFormula j = (JetUFormula) vectFormulas.elementAt(i);
    			if (filter == null || filter.generateFormula(j))
    				vectRet.addElement(new UDataItem(j));
    		}
    	}
    	return vectRet;
    }

    private Vector createUserNameItems() {
    	Vector vRet = new Vector();
    	// The single node is made selectable and its text is then set to UserName.
    	SimpleTreeNode tn = new UDBTreeNode(26, UDBTreeNode.itemLabels[26]);
    	tn.setSelectable(true);
    	tn.setText("UserName");
    	vRet.addElement(tn);
    	return vRet;
    }
    /**
     * Groups the query's fields by kind: table fields under one node per table show name, computed
     * columns, formula fields and procedure fields each under one shared node, file fields flat,
     * and path-based fields under nested path nodes.
     */
    private Vector createFieldItems() {
        Vector fields=new Vector();
        SimpleTreeNode comps=null;
        SimpleTreeNode fmlTn = null, tnProc = null;
        Hashtable tableNames = new Hashtable();
        Hashtable tableNodes = new Hashtable();
        Vector quFields = queriable.getFields();
        int len = quFields.size();
        for(int i=0 ; i<len; i++){
            JetUDBTreeNode field = (JetUDBTreeNode)quFields.elementAt(i);
            if(filter==null||filter.generateFieldInQuery(field)){
                UDataItem node = new UDataItem(field);
                if(field instanceof JetUFldQueryField){
                    // Fields with the same table show name share one group node, created on first
                    // sight and appended then, so groups appear in the order their first field
                    // occurs.
                    String tableName = ((JetUFldQueryField)field).getTableShowName();
                    SimpleTreeNode parentNode = (SimpleTreeNode)tableNames.get(tableName);
                    if(parentNode ==null ){
                        parentNode= new SimpleTreeNode(UDBTreeNode.itemIcons[2], tableName);
                        fields.addElement(parentNode);
                        tableNames.put(tableName, parentNode);
                    }
                    parentNode.insert(node, -1);
                }
                else if(field instanceof JetUCompColQueryField){
                    if(comps==null){
                        comps = new SimpleTreeNode(UDBTreeNode.itemIcons[11], UDBTreeNode.itemLabels[11]);
                        fields.addElement(comps);
                    }
                    comps.insert(node, -1);
                }
                // Add the formula tree node
               	else if (field instanceof JetUFmlQueryField) {
               		if (fmlTn == null) {
	                    fmlTn = new SimpleTreeNode(UDBTreeNode.itemIcons[12], UDBTreeNode.itemLabels[12]);
                        fields.addElement(fmlTn);
               		}
               		fmlTn.insert(node, -1);
               	}
                else if(field instanceof JetUFileQueryField){
                   // File query fields sit directly at the top level of the field list.
                   fields.addElement(node);
                }
                else if (field instanceof JetUProcField) {
                	if (tnProc == null) {
                		// The group label comes from the first procedure field seen; later
                		// procedure fields join it whatever their own queriable name.
                		tnProc = new SimpleTreeNode(UDBTreeNode.itemIcons[6], ((JetUQueriableField)field).getQueriableName());
                        fields.addElement(tnProc);
                	}
                	tnProc.insert(node, -1);
                }
                else if(field instanceof JetUUDSField){
                    String path = ((JetUUDSField)field).getPathString();
                    String table=null;
                    // A field whose path is the root goes straight into the top-level list; any
                    // other is placed under the node for its path.
                    if(ColumnInfoTree.isRoot(path)){
                        fields.addElement(node);
                    }
                    else{
                        // tableNodes maps full paths to nodes built by createPathNode; it is
                        // separate from tableNames, which holds the table groups above.
                        SimpleTreeNode parentNode = (SimpleTreeNode)tableNodes.get(path);
                        if(parentNode ==null )
                            parentNode= createPathNode(fields, tableNodes, path);
                        parentNode.insert(node, -1);
                    }
                }
            }
        }

        // A field that passes the filter but matches none of the types above is not added.
        return fields;
    }
    /**
     * Create all the tree nodes to show the field with path
     * @param fields : Vector
     * @param usedNodes : Hashtable
     * @param path : String
     * @return SimpleTreeNode
     *
     */
    public SimpleTreeNode createPathNode(Vector fields, Hashtable usedNodes, String path){
        SimpleTreeNode parentNode;
        SimpleTreeNode node;
        String parent;
        String name;


        // Recursion ends at a path whose parent is the root: that node goes into the top-level
        // list, while deeper nodes are inserted under their parent, which is created first if
        // missing. Example: for a field two levels deep with nothing built yet, the call for the
        // inner path recurses once to create the outer node at the top level, then inserts the
        // inner node under it, and both get recorded in usedNodes.
        parent = ColumnInfoTree.getParentString(path);
        name = ColumnInfoTree.getNameString(path);
        if(ColumnInfoTree.isRoot(parent)){

            node =
			    new SimpleTreeNode(
				    UDBTreeNode.itemIcons[2],
				    name,
				    new JetUFakeNode(name, JResource.getLabel("QueryTableTag")));
            // Path nodes carry a JetUFakeNode as their data and are not selectable.
            node.setSelectable(false);

            fields.addElement(node);
        }
        else{
            parentNode = (SimpleTreeNode)usedNodes.get(parent);

            if(parentNode==null){
                parentNode = createPathNode(fields, usedNodes, parent);
            }

            node =
			    new SimpleTreeNode(
				    UDBTreeNode.itemIcons[2],
				    name,
				    new JetUFakeNode(name, JResource.getLabel("QueryTableTag")));
            node.setSelectable(false);
            parentNode.insert(node, -1);
        }

        // Recording every created node lets later fields on the same path, and deeper paths
        // sharing a prefix, reuse it instead of making duplicates.
        usedNodes.put(path, node);
        return node;
    }
    private Vector createParameterItems(){
        Vector params = new Vector();
        JetUDatabase db = queriable.getDatabase();
        Vector uParams = db.getParameters();
        for(int i=0 ; i< uParams.size(); i++){
            JetUParameter param = (JetUParameter)uParams.elementAt(i);
            // The query-validity check runs before the filter, and any exception from either
            // leaves that parameter out silently while the loop goes on.
            try {
				if(queriable.isFieldValidToQuery(universe, param, db.getResourceName()) && (filter==null||filter.generateParameter(param)))
				    params.addElement(new UDataItem(param));
			} catch (Exception e) {
			}
        }
        return params;
    }
    private Vector createSummaryItems(){
        Vector summaries = new Vector();
        JetUDatabase db = queriable.getDatabase();
        Vector sms = db.getSummaries();
        for(int i=0 ; i< sms.size(); i++){
            JetUSummary sm = (JetUSummary)sms.elementAt(i);
            // Same order as for parameters: validity first, then the filter, and a summary whose
            // check throws is skipped.
            try {
				if(queriable.isFieldValidToQuery(universe, sm, db.getResourceName()) && (filter==null||filter.generateSummary(sm)))
				    summaries.addElement(new UDataItem(sm));
			} catch (Exception e1) {
			}
        }
        return summaries;
    }
}
