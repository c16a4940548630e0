/*
 * Loads report style templates from the template folder under the report home and answers name and
 * property lookups on them. The constructor reads StyleIndex.idx into a tree of groups, templates
 * and style names. buildStyleTables then turns each group into a NamingObj holding its template
 * names and each template's style names. Whole group files ending in .sle are loaded on demand by
 * getGroup and held in a cache of at most capacity roots. When the cache is full, the root with
 * the smallest last-use time is dropped.
 */
package jet.report.style;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.Env;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.log.JRLogger;
import jet.report.JetRptArcShape;
import jet.report.JetRptArea;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColumn;
import jet.report.JetRptField;
import jet.report.JetRptGTBox;
import jet.report.JetRptLine;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPicture;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSection;
import jet.report.JetRptTable;
import jet.report.JetRptTextObject;

import org.apache.log4j.Category;

public class StyleManager {

/**
 * Hashtable of JetStyleRoot objects hashed by group name
 */
Hashtable roots;
/**
 * Largest number of group roots kept in roots; checked before each insert in cacheRoot.
 */
int capacity;

/**
 * Root of the index tree: its children are groups, their children templates, and theirs style
 * names.
 */
JetObject namingRoot;
String[] groupNames;
String templateDir;

/**
 * Maps each group name to the NamingObj built for it by buildStyleTables.
 */
Hashtable namingObjects = new Hashtable();

public static final String GROUPEXTEN = ".sle";
public static final String IDXEXTEN = ".idx";
public static final String IDXFILE = "StyleIndex";


public static final String FIELD = "Field";
public static final String TEXTOBJECT = "Text Object";
public static final String TABLE = "Table";
public static final String COLUMN = "Column";
public static final String CROSSTAB = "CrossTab";
public static final String AREA = "Area";
public static final String CHARTPLATFORM = "ChartPlatform";
public static final String PICTURE = "Picture";
public static final String LINE = "Line";
public static final String GTBOX = "Box&Oval";
public static final String ROUNDBOX = "RoundBox";
public static final String ARCSHAPE = "ArcShape";
public static final String SECTION = "Section";
public static final String PAGE = "Page";
private static JRLogger logger =
    (JRLogger) JRLogger.getLogger(StyleManager.class.getName());

/**
 * Returns null when the group is not in the index; names match ignoring case.
 */
private Vector getTemplateNames(String group) {
	JetObject obj = this.findChild(this.namingRoot,group);
	if (obj!=null) {
		return this.childNames(obj);
	}
	return null;
}

/*
 * Loads the IDX file and builds the style tables from it
 */
public void initNamingTree() {
	// The index always sits in the template folder under the report home, so templateDir must be
	// set first.
	String idxPath = this.templateDir+File.separator+IDXFILE+IDXEXTEN;
	try {
		this.namingRoot = new ReportLoader(idxPath).loadObject();
		Vector groups = this.childNames(this.namingRoot);
		this.groupNames = new String[groups.size()];
		groups.copyInto(this.groupNames);
		buildStyleTables();
	}
	catch (ReadFailureException ex) {
		// Nothing is rethrown, so groupNames and namingObjects stay unfilled after a failed read.
		if (logger.isErrorEnabled()) {
			((Category) logger).error("Load StyleIndex.idx failured ===");
		}
	}
}

public StyleManager(int capacity) {
	this.capacity=capacity;
	roots=new Hashtable(capacity);
	this.templateDir
			=Env.getReportHome()+File.separator+"template";
	//Init IDX structure
	initNamingTree();
}

//change JetStyleXXXX to String Category
public String getCatName(JetObject obj) {
	// The first matching check wins, so an object that is an instance of two listed types gets the
	// earlier name; any other object gives null.
	if (obj instanceof JetRptField)
		return FIELD;
	if (obj instanceof JetRptTextObject)
		return TEXTOBJECT;
	if (obj instanceof JetRptSection)
		return SECTION;
	if (obj instanceof JetRptPagePanel)
		return PAGE;
	if (obj instanceof JetRptTable)
		return TABLE;
	if (obj instanceof JetRptColumn)
		return COLUMN;
	if (obj instanceof JetRptCTCrossTab)
		return CROSSTAB;
	if ((Object) obj instanceof JetRptArea)
		return AREA;
	if (obj instanceof JetRptChartPlatform)
		return CHARTPLATFORM;
	if ((Object) obj instanceof JetRptPicture)
		return PICTURE;
	if (obj instanceof JetRptRoundBoxShape)
		return ROUNDBOX;
	if (obj instanceof JetRptArcShape)
		return ARCSHAPE;
	if (obj instanceof JetRptLine)
		return LINE;
	if (obj instanceof JetRptGTBox)
		return GTBOX;

	return null;
}

/*
 * Build the Style Tables according to the IDX file and Templates
 *
 *		IDX struture:
 *
 *         Category
 *              |
 * ---------------------------
 * |   |   |  |   |  |
 * Field  Table  Page etc.
 *   |
 * -----------------------------------
 * | | | | | | | | | | | | | | | | |
 * Byr...Dep...Group Footer2.1...Txt...(Styles)
 */
private void buildStyleTables() {
	int len = this.groupNames.length;
	String cate;
	for (int i = 0;i < len;i++) {
		cate = groupNames[i];

		// Every name in groupNames comes from the same tree that getTemplateNames searches, so it
		// is found here.
		Vector temps = this.getTemplateNames(cate);
		String[] tempNames = new String[temps.size()];
		temps.copyInto(tempNames);

		Hashtable styles = new Hashtable(tempNames.length);
		int ilen = tempNames.length;
		String styleName;

		for (int j = 0;j < ilen;j++) {
			styleName = tempNames[j];
			// Each template name maps to a Vector of its style names, stored as a copy.
			styles.put(styleName,getStyleNames(cate,styleName).clone());
		}
		NamingObj cates = new NamingObj(ilen);
		cates.setCates(tempNames);
		cates.putStyles(styles);
		this.namingObjects.put(cate,cates);
	}
}

/**
 * The group lookup is unchecked, so an unknown group throws; an unknown template or one with no
 * styles returns null.
 */
public String[] getStlNames(String groupName,String id) {
	Hashtable temp = ((NamingObj)this.namingObjects.get(groupName)).getStyles();
	Vector stls = (Vector)temp.get(id);
	if (stls==null || stls.isEmpty())
		return null;
	String[] s = new String[stls.size()];
	stls.copyInto(s);
	return s;
}

/*
 * Searchs a child by child's name
 */
private JetObject findChild(JetObject parent,String childName) {
	// Linear scan that ignores case; the first matching child wins.
	Enumeration enu = parent.getChildren().elements();
  JetObject obj;
	while (enu.hasMoreElements()) {
		obj = (JetObject)enu.nextElement();
		if (obj.getInstName().equalsIgnoreCase(childName))
			return obj;
	}
	return null;
}

/**
 * Walks group, template and style by name, loading the group through getGroup if it is not cached.
 * A missing level yields an empty table rather than null. Each value is the property's
 * getNormalObject, keyed by property name.
 */
public Hashtable getStlProperties(String cate,String templateName,String styleName) {
	JetObject group = this.getGroup(cate);
	Hashtable htProp = new Hashtable();
	if (group==null) return htProp;
	JetObject template = this.findChild(group,templateName);
	if (template==null) return htProp;

	JetObject style = this.findChild(template,styleName);
	if (style==null) return htProp;

	Hashtable props = style.getProperties();

	Enumeration prop = props.keys();
	String key;
	while (prop.hasMoreElements()) {
		key = (String)prop.nextElement();
		htProp.put(key,((JetProperty)props.get(key)).getNormalObject());
	}
	return htProp;
}

private Vector getStyleNames(String cate,String id) {
	JetObject obj = this.findChild(this.namingRoot,cate);
	if (obj!=null) {
		obj = this.findChild(obj,id);
		if (obj!=null)
			return this.childNames(obj);
	}
	return null;
}

/*
 * Finds the oldest(with smallest lastTime) JetStyleRoot object
 *
 */
private String findOldestKey() {
    Enumeration enu = roots.keys();
    long min = Long.MAX_VALUE;
    String result = "";
    String key;
    long temp;
    while (enu.hasMoreElements()) {
        key = (String) enu.nextElement();
        temp = ( (JetStyleRoot) roots.get(key)).getLstTime();
        // Strict less-than keeps the first key enumerated on ties: with times 5, 3, 3 the first 3
        // is chosen.
        if (temp < min) {
            min = temp;
            result = key;
        }
    }
    return result;
}

private void cacheRoot(JetObject root) {
    // Eviction runs before the insert, so with capacity 2 and two roots cached, a third first
    // drops the one with the smallest last-use time.
    if (roots.size() >= capacity) { //cache is full
        roots.remove(this.findOldestKey());
    }
    // Keyed by the loaded root's own instance name, while getGroup looks roots up by the group
    // name it was given.
    roots.put(root.getInstName(), root);
}

public String[] getGroupNames() {
	// A copy is returned so callers cannot alter the stored names.
	String[] result = new String[this.groupNames.length];
	System.arraycopy(this.groupNames,0,result,0,result.length);
	return result;
}

public String[] getCateNames(String gcat) {
	// Copies the template names so the NamingObj's array is not handed out.
	String[] temp = ((NamingObj)this.namingObjects.get(gcat)).getCates();
	String[] result = new String[temp.length];
	System.arraycopy(temp,0,result,0,temp.length);
	return result;

}

private Vector childNames(JetObject obj) {
	Vector vct = new Vector();
	Enumeration enu = obj.getChildren().elements();
	while (enu.hasMoreElements()) {
		vct.add(((JetObject)enu.nextElement()).getInstName());
	}
	return vct;
}

/**
 * Synchronized because the cache is both read and changed here. A hit refreshes the root's
 * last-use time; a miss loads the group's .sle file.
 */
public synchronized JetObject getGroup(String groupName) {
    JetStyleRoot root = (JetStyleRoot) this.roots.get(groupName);
    if (root != null) { // it is already in memory
        root.updateLstTime();
    }
    else {
        try {
            root = (JetStyleRoot)
                             new ReportLoader(this.templateDir+File.separator+groupName+
                                    GROUPEXTEN).loadObject();
	    // Stamping before caching gives the new root a current last-use time for later evictions.
	    root.updateLstTime();
            this.cacheRoot(root);
        }
        catch (ReadFailureException ex) {
            // the group could not be loaded; null is returned
        }
    }

    return root;
}

}
