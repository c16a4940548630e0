package jet.universe.browser;

import guitools.Painter;
import guitools.tree.SimpleTreeNode;

import java.awt.Image;

import jet.JResource;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;

/**
 * Tree node of a catalog resource, or of a group of them. Each kind of resource has an index: its
 * icon is itemIcons[index] and the label of its group itemLabels[index].
 */
public class UDBTreeNode extends SimpleTreeNode {

    /**
     * The array index is the kind. imageNames and itemLabels must keep the same order and length
     * (27 entries each), or icons and labels no longer match.
     */
    private static final String[] imageNames = {
        "Universe", "Database", "Table", "View", "Field", "Connection", "Procedure", "ProcField",
        "Queries", "Query", "QueryField", "CompColumn", "Formula", "Summary", "Parameter",
        "FileQueries", "FileQuery", "FileQueryField", "UDSs", "UDS", "UDSField", "WherePortions",
        "WherePortion", "HDS", "ProcParameter", "SpecialField", "UserName" };

    /** The icon of each kind of resource. */
    public static final Image[] itemIcons = new Image[imageNames.length];

    /** The label of each kind's group. */
    public static final String[] itemLabels = {
        "Catalog", "Data Source", "Tables", "Views", "Fields", "Connections", "Stored Procedures",
        "Procedure Fields", "Queries", "Query", "Query Fields", "Computed Columns", "Formulas",
        "Summaries", "Parameters", "SQL Files", "SQL File", "SQL File Fields",
        "User Data Sources", "User Data Source", "User Data Source Fields", "Where Portions",
        "Where Portion", "Hierarchical Data Sources", "Procedure Parameters", "Special Fields",
        "User Name" };

    static {
        // Runs once, when the class loads, so every icon is fetched up front.
        for (int i = 0; i < imageNames.length; i++)
            itemIcons[i] = JResource.getImage(imageNames[i]);
    }

    /** The kind of the node: the index of its icon. */
    public int iconIndex;

    /** Whether the resource is marked invalid (see isInvalid). */
    public boolean invalid;

    /** A node of the resource, named after it, with its kind's icon, marked when invalid. */
    public UDBTreeNode(JetUDBTreeNode data) {
        super(null, data.getResourceName(), data);
        iconIndex = kindOf(data);
        invalid = isInvalid(data);
        // An invalid node shows its kind's icon merged with the Invalid overlay.
        setImage(invalid ? Painter.mergeImage(itemIcons[iconIndex], JResource.getImage("Invalid")) : itemIcons[iconIndex]);
    }

    /** A node of the kind icon, with the label. */
    public UDBTreeNode(int icon, String label) {
        // icon must lie in 0..26, or the array access throws. Nodes built this way are never
        // marked invalid.
        super(itemIcons[icon], label);
        iconIndex = icon;
    }

    /** Whether the resource is a formula or summary whose last parse failed. */
    public static boolean isInvalid(JetUDBTreeNode data) {
        return data instanceof JetUFormula && !((JetUFormula) data).isParsedOK();
    }

    /**
     * The first matching test wins, so the order decides for any resource that more than one test
     * matches. Anything unmatched gets 0, the catalog's icon.
     */
    private static int kindOf(JetUDBTreeNode d) {
        if (d instanceof JetUDatabase) return 1;
        // Tables and views share one class; isView picks index 3 or 2.
        if (d instanceof JetUTableView) return ((JetUTableView) d).isView() ? 3 : 2;
        if (d instanceof JetUField) return 4;
        if (d instanceof JetUConnection) return 5;
        if (d instanceof JetUProcedure) return 6;
        if (d instanceof JetUProcField) return 7;
        // kindOf never answers 8, nor the group indices 15, 18, 21, 25 and 26; those reach a node
        // only through the label constructor.
        if (d instanceof JetUQuery) return 9;
        if (d instanceof JetUFldQueryField) return 10;
        if (d instanceof JetUCompColQueryField) return 11;
        if (d instanceof JetUSummary) return 13;
        // Formula query fields take the formula icon, 12.
        if (d instanceof JetUFormula || d instanceof JetUFmlQueryField) return 12;
        if (d instanceof JetUParameter) return 14;
        if (d instanceof JetUFileQuery) return 16;
        if (d instanceof JetUFileQueryField) return 17;
        if (d instanceof JetUUserDataSource) return 19;
        if (d instanceof JetUUDSField) return 20;
        if (d instanceof JetUWherePortion) return 22;
        if (d instanceof JetUHierDataSource) return 23;
        if (d instanceof JetUProcParameter) return 24;
        return 0;
    }
}
