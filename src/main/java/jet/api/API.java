package jet.api;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetContainable;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetQualifyReference;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.controls.JetVector;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptChartLabel;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptPagePanel;

public abstract class API {
    public final static int UNKNOWN = -1;
    public final static int BOOLEAN = 0;
    public final static int INTEGER = 1;
    public final static int LONG = 2;
    public final static int FLOAT = 3;
    public final static int DOUBLE = 4;
    public final static int STRING = 5;
    public final static int COLOR = 6;
    public final static int ENUM = 7;
    public final static int REFERENCE = 8;

    public final static int INCH = 0;
    public final static int CENTIMETER = 1;
    public final static int PIXEL = 2;

    public final static String RPT = ".cls";
    public final static String XMLRPT = ".cls.xml";
    public final static String SELFRPT = ".clx";
    public final static String TEXTRPT = ".rpt";
    public final static String CAT = ".cat";
    public final static String XMLCAT = ".cat.xml";

    int unit;
    protected Hashtable handles = new Hashtable();
    String warning;
    String error;
    PrintWriter log;

    /** lower char for windows
     * @param filename Replaced filename
     * @return converted file name
     */
    public static String checkFilename(String filename) {
        // On Windows file names are compared case-insensitively, so they are lowercased to give
        // one canonical form. On other systems the case is kept.
        if (isWindows()) {
            return filename.toLowerCase();
        }
        return filename;
    }

    /** Delete report or catalog object 
     * @param handle handle of report or catalog or file name of object
     * @return true if success otherwise false
     */
    public abstract boolean delete(String handle);
    /** Get last errormessage string
     * @return error message, null if no error is occurred.
     */
    public String getError() {
        return error;
    }
    /** Get last warning message string
     * @return warning message, null if no warning
     */
    public String getWarning() {
        return warning;
    }
    /** Get bool of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return bool value of the property
     */
    public boolean getBool(String handle, String propName) {
        // Messages are cleared first so that getError and getWarning describe only this call.
        // Every public accessor follows the same pattern.
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetBoolean) {
                    return ((JetBoolean) prop).get();
                }
                else
                    setError("getBool(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not boolean type.");
            }
            else
                setError("getBool(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getBool(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        return false;
    }
    /** Get double of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return double value of the property
     */
    public double getDouble(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetNumber) {
                    // Unit numbers are converted to inches or centimeters unless the unit is
                    // PIXEL; any other number is returned as stored.
                    if (prop instanceof JetUnitNumber && unit != PIXEL) {
                        return toCurrentUnit((JetUnitNumber) prop);
                    }
                    return ((JetNumber) prop).doubleValue();
                }
                else
                    setError("getDouble(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not double type.");
            }
            else
                setError("getDouble(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getDouble(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        return 0.0;
    }
    /** Get int of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return int value of the property
     */
    public int getInt(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetNumber) {
                    if (prop instanceof JetUnitNumber && unit != PIXEL) {
                        // The converted value is truncated toward zero, so 2.54 centimeters is
                        // returned as 2, not 3.
                        return (int) toCurrentUnit((JetUnitNumber) prop);
                    }
                    return ((JetNumber) prop).get();
                }
                // Enumerations also answer getInt with their integer value, so getInt accepts more
                // property kinds than set(int) rejects.
                if (prop instanceof JetEnumeration) {
                    return ((JetEnumeration) prop).intValue();
                }
                else
                    setError("getInt(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not integer type.");
            }
            else
                setError("getInt(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getInt(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        return 0;
    }
    /** Get long of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return long value of the property
     */
    public long getLong(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetNumber) {
                    if (prop instanceof JetUnitNumber && unit != PIXEL) {
                        return (long) toCurrentUnit((JetUnitNumber) prop);
                    }
                    return ((JetNumber) prop).longValue();
                }
                else
                    setError("getLong(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not long type.");
            }
            else
                setError("getLong(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getLong(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        return 0L;
    }
    /** Get float of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return float value of the property
     */
    public float getFloat(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetNumber) {
                    if (prop instanceof JetUnitNumber && unit != PIXEL) {
                        return (float) toCurrentUnit((JetUnitNumber) prop);
                    }
                    return ((JetNumber) prop).floatValue();
                }
                else
                    setError("getFloat(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not float type.");
            }
            else
                setError("getFloat(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getFloat(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        return 0F;
    }
    /** Get String of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return String value of the property
     */
    public String getString(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetString) {
                    return ((JetString) prop).get();
                }
                else
                    if (prop instanceof JetEnumeration) {
                        return ((JetEnumeration) prop).getCurKey();
                    }
                    else
                        if (prop instanceof JetQualifyReference) {
                            return prop.toString();
                        }
                        else
                            if (prop instanceof JetVector) {
				// For a vector property only the first element is returned, and an empty vector
				// gives an empty string.
				String[] ss = ((JetVector)prop).toStringArray();
                                if(ss.length==0){ return "";}
                                return ss[0];
                            }
                            else
                                if (prop instanceof JetLink) {
                                    return prop.toString();
                                }
                                else
                                    setError(
                                        "getString(\""
                                            + handle
                                            + "\",\""
                                            + propName
                                            + "\"): Property "
                                            + propName
                                            + " is not String type.");
            }
            else
                setError("getString(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getString(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        // Every failure path returns an empty string rather than null, so callers must check
        // getError() to tell a failure from an empty value.
        return "";
    }
    /** Get String[] of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return String[] value of the property
     */
    public String[] getStringArray(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        // The same empty array instance is returned on every failure path, so callers never get
        // null from this method.
        String[] ss = {};
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetVector) {
                    return ((JetVector) prop).toStringArray();
                }
                else
                    setError(
                        "getStringArray(\""
                            + handle
                            + "\",\""
                            + propName
                            + "\"): Property "
                            + propName
                            + " is not String array type.");
            }
            else
                setError(
                    "getStringArray(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getStringArray(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        return ss;
    }
    /** Get Color of specified property's handle
     * @param handle Handle
     * @param propName Property name
     * @return Color value of the property
     */
    public Color getColor(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetColor) {
                    return ((JetColor) prop).get();
                }
                else
                    setError("getColor(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not Color type.");
            }
            else
                setError("getColor(\"" + handle + "\",\"" + propName + "\"): Property " + propName + " is not existence in " + handle + '.');
        }
        else
            setError("getColor(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        // On any failure lightGray is returned, which cannot be told apart from a real lightGray
        // value without checking getError().
        return Color.lightGray;
    }
    /** Get instancename of the handle object.
     * @param handle Handle
     * @return instancename
     */
    public String getInstanceName(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            return obj.getInstName();
        }
        else
            setError("getInstanceName(\"" + handle + "\"): Illegal handle " + handle + '.');
        return null;
    }
    /** Get qualified name of the handle object.
     * @param handle Handle
     * @return qualified name, null if illegal handle
     */
    public String getQualifyName(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            return obj.getQualifyName();
        }
        else
            setError("getQualifyName(\"" + handle + "\"): Illegal handle " + handle + '.');
        return null;
    }
    /** Get the handle of the parent node
     * @param handle Handle
     * @return parent node handle if not root node, null if root node.
     */
    public String getParent(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetContainable parent = obj.getParent();
            if (parent != null) {
                return ((JetObject) parent).getQualifyName();
            }
            else
                setWarning("getParent(\"" + handle + "\"): " + handle + " is root node.");
        }
        else
            setError("getParent(\"" + handle + "\"): Illegal handle " + handle + '.');
        return null;
    }
    /** Get all node name in this report structure.
     * @return String[] all node name in report structure
     */
    public String[] getHandles() {
        int i = 0;
        // The order of the handles follows the Hashtable's key order, which is not stable and not
        // related to the report tree.
        String[] ss = new String[handles.size()];
        for (Enumeration iter = handles.keys(); iter.hasMoreElements();) {
            ss[i++] = (String) iter.nextElement();
        }
        return ss;
    }
    /** Get node name of the parent object.
     * @param handle Handle
     * @return String[] all child node name of the specified parent object
     */
    public String[] getHandles(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            if (obj instanceof JetContainable) {
                Vector children = ((JetContainable) obj).getChildren();
                String[] ss = new String[children.size()];
                for (int i = 0; i < ss.length; i++) {
                    ss[i] = ((JetObject) children.elementAt(i)).getQualifyName();
                }
                return ss;
            }
            else
                return new String[0];

        }
        else {
            setError("getHandles(\"" + handle + "\"): Illegal handle " + handle + '.');
            return new String[0];
        }
    }
    /** Get node name of the specified type object in this parent object
     * @param handle Handle
     * @param type Class type, as returned by getClassType
     * @return String[] all child node name of the specified type in this parent object
     */
    public String[] getHandles(String handle, int type) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            if (obj instanceof JetContainable) {
                Vector children = ((JetContainable) obj).getChildren();
                int len = 0;
                String[] ss = new String[children.size()];
                JetObject retobj;
                for (int i = 0; i < ss.length; i++) {
                    // Children are compared by their class type code, so type must be one of the
                    // codes returned by getClassType(JetObject).
                    if (getClassType(retobj = (JetObject) children.elementAt(i)) == type) {
                        ss[len++] = retobj.getQualifyName();
                    }
                }
                // The result array is trimmed to the number of matches, so callers never see null
                // slots.
                if (len < ss.length) {
                    String[] ss_tmp = new String[len];
                    System.arraycopy(ss, 0, ss_tmp, 0, len);
                    ss = ss_tmp;
                }
                return ss;
            }
            else
                return new String[0];

        }
        else {
            setError("getHandles(\"" + handle + "\"," + type + "): Illegal handle " + handle + '.');
            return new String[0];
        }
    }
    /** append node in stack to Vector
     * @param nodes Stack
     * @param names Vector
     */
    void append(Stack nodes, Vector names) {
        // One node is visited per call; its children are pushed in reverse so they are popped in
        // their original order, giving a depth-first walk.
        Node node = (Node) nodes.pop();
        // The index counts the levels left to descend. A node reached with index 0 is dropped, so
        // depth 1 visits only the start node and depth 2 also visits its direct children.
        if (node.index > 0) {
            String[] ss = getHandles(node.name);
            names.addElement(node.name);
            node.index--;
            for (int i = ss.length; --i >= 0;) {
                nodes.push(new Node(ss[i], node.index));
            }
        }
    }
    /** Get node name of the specified type object in this parent object and all the underlying nodes
     * @param handle Handle
     * @param type type
     * @param depth Maximum depth to the underlying nodes. 
     * @return String[] all child node name of the specified type in this parent object
     */
    public String[] getHandles(String handle, int type, int depth) {
        clearMsg();
        // Depth 0 looks only at direct children of handle, which gives the same result as depth 1.
        if (depth == 0) {
            return getHandles(handle, type);
        }
        // A negative depth is treated as a depth of 16 levels, because 1 << 4 equals 16.
        if (depth < 0) {
            return getHandles(handle, type, 1 << 4);
        }
        JetObject obj = getObj(handle);
        if (obj != null) {
            Vector names = new Vector();
            Vector names2 = new Vector();
            Stack nodes = new Stack();
            nodes.push(new Node(handle, depth));
            while (!nodes.empty()) {
                append(nodes, names);
            }
            // Names are read back to front, and each node's matching children are also added in
            // reverse order.
            for (int i = names.size(); --i >= 0;) {
                String name = (String) names.elementAt(i);
                String[] ss = getHandles(name, type);
                for (int j = ss.length; --j >= 0;) {
                    names2.addElement(ss[j]);
                }
            }
            // The result array keeps the order of names2, which is reversed from the depth-first
            // visit order.
            String[] ss = new String[names2.size()];
            for (int i = ss.length; --i >= 0;) {
                ss[i] = (String) names2.elementAt(i);
            }
            return ss;
        }
        else {
            setError("getHandles(\"" + handle + "\"," + type + "): Illegal handle " + handle + '.');
            return new String[0];
        }
    }
    /** Get type of the specified object
     * @param handle Handle
     * @return       class type, -1 if illegal handle
     */
    public int getClassType(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            return getClassType(obj);
        }
        else {
            setError("getClassType(\"" + handle + "\"): Illegal handle " + handle + '.');
            return -1;
        }
    }
    /**
     * @param obj JetObject
     * @return type,see getClassType(String handle)
     */
    abstract int getClassType(JetObject obj);
    /** Find whether a child with the instance name exists in this parent container.
     * @param node           JetContainable
     * @param InstName       Instancename
     * @return true if a child has the instance name
     */
    boolean hasChildNamed(JetContainable node, String InstName) {
        Vector children = node.getChildren();
        for (int i = children.size(); --i >= 0;) {
            if (((JetObject) children.elementAt(i)).getInstName().equals(InstName))
                return true;
        }
        return false;
    }
    /** remove all handle database in this parent container.
     * @param node           JetContainable
     * @param baseHandle     Base handle
     */
    protected void destroyHandles(JetContainable node, String baseHandle) {
        Vector children = node.getChildren();
        // Child handles are the parent handle plus "." plus the instance name, for example
        // "report.page1" for child "page1" of "report". This must match createHandles or stale
        // entries will remain.
        baseHandle += '.';
        for (int i = children.size(); --i >= 0;) {
            JetObject child = (JetObject) children.elementAt(i);
            String handle = baseHandle + child.getInstName();
            handles.remove(handle);
            if (child instanceof JetContainable) {
                // The walk recurses into nested containers, so a whole subtree is removed from the
                // handle table.
                destroyHandles((JetContainable) child, handle);
            }
        }
    }
    /** create handle database in this parent container.
     * @param node           JetContainable
     * @param baseHandle     Base handle
     */
    protected void createHandles(JetContainable node, String baseHandle) {
        Vector children = node.getChildren();
        baseHandle += '.';
        for (int i = children.size(); --i >= 0;) {
            JetObject child = (JetObject) children.elementAt(i);
            String handle = baseHandle + child.getInstName();
            // A child with an instance name that repeats an existing handle replaces the earlier
            // entry.
            handles.put(handle, child);
            if (child instanceof JetContainable) {
                createHandles((JetContainable) child, handle);
            }
        }
    }
    /** let the handle to refer to JRChartLabel
     * @param label      JetRptChartLabel 
     * @param baseHandle chart's handle 
     */
    protected void createHandles(JetRptChartLabel label, String baseHandle) {
        // The label is stored under the chart's handle itself, so it replaces any object that was
        // already registered under that handle.
        handles.put(baseHandle, label);
    }
    /** Compare strings ignoring case.
     * @param ss     String[] string series
     * @param prop   String     base string 
     * @return true if equalsIgnoreCase for any element, otherwise false
     */
    boolean containsIgnoreCase(String[] ss, String prop) {
        boolean b = false;
        for (int i = ss.length; --i >= 0;) {
            if (ss[i].equalsIgnoreCase(prop)) {
                b = true;
                break;
            }
        }
        return b;
    }
    /** Check whether the value exists in the array
     * @param vec     int[]  values
     * @param i     int value to look for
     * @return true if the same value exsits, or false
     */
    boolean containsInt(int[] vec, int i) {
        for (int j = vec.length; --j >= 0;) {
            if (vec[j] == i) {
                return true;
            }
        }
        return false;
    }
    /** return existance of the property
     * @param handle          Handle
     * @param propName       Property name
     * @return true if exist property in this object
     */
    public boolean containPropName(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            // A missing property does not set an error; only an unknown handle does.
            if (obj.nameToProperty(propName) == null)
                return false;
            return true;
        }
        else
            setError(
                "containPropName(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        return false;
    }

    /**
     * Get all property name contained in this object.
     * @return String[] property names
     */
    public String[] getPropNames(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            Hashtable fys = obj.getProperties();
            int i = 0;
            String[] ss = new String[fys.size()];
            for (Enumeration iter = fys.keys(); iter.hasMoreElements();) {
                ss[i++] = (String) iter.nextElement();
            }
            return ss;
        }
        else
            setError("getPropName(\"" + handle + "\"): Illegal handle " + handle + '.');
        // An unknown handle returns null, not an empty array as getHandles does.
        return null;
    }

    /**
     * Get type in this object.
     * @return one of follows Type
     *         BOOLEAN:  JetBoolean
     *         ENUM:     JetEnumeration
     *         DOUBLE:   JetUnitNumber
     *         FLOAT:    JetNumber
     *         STRING:   JetString,JetVector,JetLink
     *         COLOR:    JetColor
     *         REFERENCE:JetQualifyReference
     * return -1 if handle is not a property.
     */
    public int getPropType(String handle, String propName) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            if (prop != null) {
                if (prop instanceof JetBoolean) {
                    return BOOLEAN;
                }
                else
                    if (prop instanceof JetEnumeration) {
                        return ENUM;
                }
                // Checks are ordered most specific first: JetUnitNumber must be tested before
                // JetNumber, or unit numbers would be reported as FLOAT.
                if (prop instanceof JetUnitNumber) {
                    return DOUBLE;
                }
                else
                    if (prop instanceof JetNumber) {
                        return FLOAT;
                }
                if (prop instanceof JetString || prop instanceof JetVector || prop instanceof JetLink) {
                    return STRING;
                }
                else
                    if (prop instanceof JetColor) {
                        return COLOR;
                }
                if (prop instanceof JetQualifyReference) {
                    return REFERENCE;
                }
            }
            else
                setError("getPropType(\"" + handle + "\",\"" + propName + "\"): " + propName + " is not a property in " + handle + '.');
        }
        else
            setError("getPropType(\"" + handle + "\",\"" + propName + "\"): Illegal handle " + handle + '.');
        // A property that matches none of the listed kinds also returns -1, without any error
        // being set.
        return -1;
    }
    /** Setting reference( Reference object is one property existing in table or chart, and refered from
     * textobject, picture, and/or barcodeobject.) 
     * @param handle          Handle
     * @param propName       Property name
     * @param refHandle      Reference handle
     * @return true if end success, otherwise false(if illegal propertyname or illegal reference handle)
     */
    public boolean setReference(String handle, String propName, String refHandle) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + refHandle + "): " + errmsg);
		return false;
            }
            // The referenced object is resolved through the handle table; an unknown refHandle is
            // passed on as a null object without raising an error.
            if (prop instanceof JetQualifyReference) {
                ((JetQualifyReference) prop).setObject(getObj(refHandle));
                ((JetQualifyReference) prop).setInstanceName(refHandle);
				
		// Geometry objects are re-initialised after the reference changes. This step relies on
		// every JetRptGeometryObject also being a JRObjectTemplate, or the cast will fail.
		if (obj instanceof JetRptGeometryObject) {
		    ((JRObjectTemplate) obj).afterInit();
		}
		return true;
            }
            else
                setError(
                    "setRefence(\"" + handle + "\",\"" + propName + "\"," + refHandle + "): Property " + propName + " is not reference type.");
        }
        else
            setError("setRefence(\"" + handle + "\",\"" + propName + "\"," + refHandle + "): Illegal handle " + handle + '.');
        return false;
    }

    /** set boolean value to the property
     * @param handle          Handle
     * @param propName       Property name
     * @param boolValue      true/false
     * @return true if end success, otherwise false
     */
    public boolean set(String handle, String propName, boolean boolValue) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + boolValue + "): " + errmsg);
		return false;
            }
            if (prop instanceof JetBoolean) {
                ((JetBoolean) prop).set(boolValue);
		// After TileDetailSection is set, the width property's edit flag is set to 2. Flag 2 is
		// neither 0 nor 3, so checkEditable then treats the width as editable.
		if (propName.equals("TileDetailSection")) {
		    ((JetProperty) ((JRObjectTemplate) obj).width).setEditFlag(2);
		}
		return true;
            }
            setError(
                "set(\"" + handle + "\",\"" + propName + "\"," + boolValue + "): Property " + propName + " is not boolean type.");
        }
        else
            setError("set(\"" + handle + "\",\"" + propName + "\"," + boolValue + "): Illegal handle " + handle + '.');
        return false;
    }
    /** set integer value to the property
     * @param handle          Handle
     * @param propName       Property name
     * @param intValue       integer value
     * @return true if end success, otherwise false
     */
    public boolean set(String handle, String propName, int intValue) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + intValue + "): " + errmsg);
		return false;
            }
            if (prop instanceof JetNumber) {
                // Unit numbers are given in the current unit and are converted before being
                // stored; other numbers are stored as given.
                if (!setUnitValue((JetNumber) prop, intValue)) {
                    ((JetNumber) prop).set(intValue);
                }
		return true;
            } else
		if (prop instanceof JetEnumeration) {
                    ((JetEnumeration) prop).set(new Integer(intValue));
		    return true;
		}
		setError("set(\"" + handle + "\",\"" + propName + "\"," + intValue + "): Property " + propName + " is not integer type.");
        }
        else
            setError("set(\"" + handle + "\",\"" + propName + "\"," + intValue + "): Illegal handle " + handle + '.');
        return false;
    }
    /** set long value to the property
     * @param handle          Handle
     * @param propName       Property name
     * @param longValue      long value
     * @return true if end success, otherwise false
     */
    public boolean set(String handle, String propName, long longValue) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + longValue + "): " + errmsg);
		return false;
            }
            if (prop instanceof JetNumber) {
                if (!setUnitValue((JetNumber) prop, longValue)) {
                    ((JetNumber) prop).set(longValue);
                }
		return true;
            }
            setError("set(\"" + handle + "\",\"" + propName + "\"," + longValue + "): Property " + propName + " is not long type.");
        }
        else
            setError("set(\"" + handle + "\",\"" + propName + "\"," + longValue + "): Illegal handle " + handle + '.');
        return false;
    }
    /** set float value to the property
     * @param handle          Handle
     * @param propName       Property name
     * @param floatValue     float value
     * @return true if end success, otherwise false
     */
    public boolean set(String handle, String propName, float floatValue) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + floatValue + "): " + errmsg);
		return false;
            }
            if (prop instanceof JetNumber) {
                if (!setUnitValue((JetNumber) prop, floatValue)) {
                    ((JetNumber) prop).set(floatValue);
                }
		return true;
            }
            setError("set(\"" + handle + "\",\"" + propName + "\"," + floatValue + "): Property " + propName + " is not float type.");
        }
        else
            setError("set(\"" + handle + "\",\"" + propName + "\"," + floatValue + "): Illegal handle " + handle + '.');
        return false;
    }
    /** set double value to the property
     * @param handle          Handle
     * @param propName       Property name
     * @param doubleValue     double value
     * @return true if end success, otherwise false
     */
    public boolean set(String handle, String propName, double doubleValue) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + doubleValue + "): " + errmsg);
		return false;
            }
            if (prop instanceof JetNumber) {
                if (!setUnitValue((JetNumber) prop, doubleValue)) {
                    ((JetNumber) prop).set(doubleValue);
                }
		return true;
            }
            setError("set(\"" + handle + "\",\"" + propName + "\"," + doubleValue + "): Property " + propName + " is not double type.");
        }
        else
            setError("set(\"" + handle + "\",\"" + propName + "\"," + doubleValue + "): Illegal handle " + handle + '.');
        return false;
    }
    /** Set a value given in the current unit to a unit number property.
     * @return true if the value was set, false if unit is PIXEL or prop is not a unit number
     */
    boolean setUnitValue(JetNumber prop,double value) {
	if(unit!=PIXEL && prop instanceof JetUnitNumber) {
	    ((JetUnitNumber)prop).setUnitValue(unit==INCH?Unit.convertInchToUnit(value):Unit.convertCentimeterToUnit(value));
	    return true;
	}
	return false;
    }
    /** set String value to the property
     * @param handle          Handle
     * @param propName       Property name
     * @param strValue       String value
     * @return true if end success, otherwise false
     */
    public boolean set(String handle, String propName, String strValue) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + strValue + "): " + errmsg);
		return false;
	    }
            if (prop instanceof JetString) {
                ((JetString) prop).set(strValue);
		return true;
	    }
            else
                if (prop instanceof JetEnumeration) {
                    ((JetEnumeration) prop).set(strValue);

                    // Changing PageType on a page panel re-runs afterInit so that the settings
                    // which depend on the page type are rebuilt.
                    if (obj instanceof JetRptPagePanel && prop.getName().equals("PageType")) {
                        ((JetRptPagePanel) obj).afterInit();
                    }
		    return true;
                }
                else
                    if (prop instanceof JetVector) {
                        ((JetVector) prop).set(strValue);
			return true;
                    }
                    else
                        if (prop instanceof JetColor) {
                            ((JetColor) prop).set(strValue);
			    return true;
                        }
                        else
                            if (prop instanceof JetLink) {
                                ((JetLink) prop).set(strValue);
				return true;
                            }
            // This error is reached only when the property matches none of the string-settable
            // kinds above.
            setError(
                "set(\"" + handle + "\",\"" + propName + "\"," + strValue + "): Property " + propName + " is not String type.");
        }
        else
            setError("set(\"" + handle + "\",\"" + propName + "\"," + strValue + "): Illegal handle " + handle + '.');
        return false;
    }
    /** Set color value to the property
     * @param handle        Handle
     * @param propName      Property name
     * @param color         Color value
     * @return true if end success, otherwise false
     */
    public boolean set(String handle, String propName, Color color) {
        clearMsg();
        JetObject obj = getObj(handle);
        if (obj != null) {
            JetProperty prop = obj.nameToProperty(propName);
            String errmsg = checkEditable(prop, handle, propName);
            if (errmsg != null) {
                setError("set(\"" + handle + "\",\"" + propName + "\"," + color + "): " + errmsg);
		return false;
	    }
            if (prop instanceof JetColor) {
                ((JetColor) prop).set(color);
		return true;
	    }
            setError("set(\"" + handle + "\",\"" + propName + "\"," + color + "): Property " + propName + " is not color type.");
        }
        else
            setError("set(\"" + handle + "\",\"" + propName + "\"," + color + "): Illegal handle " + handle + '.');
        return false;
    }
    /** Set unit for this environment.
     */
    public boolean setUnit(int unit) {
        clearMsg();
        // Only INCH, CENTIMETER and PIXEL are accepted. Any other value is rejected with a warning
        // and leaves the unit unchanged.
        if (unit >= INCH && unit <= PIXEL) {
            this.unit = unit;
            return true;
        }
        else
            setWarning(
                "setUnit("
                    + unit
                    + "): Value of unit must be one of the 'INCH' and 'CENTIMETER'.");
        return false;
    }
    /** Get unit of this environment.
     * @return One of the constants INCH, CENTIMETER and PIXEL
     */
    public int getUnit() {
        return unit;
    }
    /** Convert measurement value from component to current unit.
     * @param prop   JetUnitNumber
     * @return Return converted value.
     */
    double toCurrentUnit(JetUnitNumber prop) {
        // Only INCH and CENTIMETER are handled here; callers must not call this method when the
        // unit is PIXEL.
        if (unit == INCH) {
            return Unit.convertUnitToInch(prop.getUnit());
        }
        else {
            return Unit.convertUnitToCentimeter(prop.getUnit());
        }
    }
    /** Check whether the property may be changed
     * @param prop   JetProperty
     * @param handle Base handle for debugging
     * @param name   Property name for debugging
     * @return Return null if the property may be changed or return error meseage if forbidden.
     */
    String checkEditable(JetProperty prop, String handle, String name) {
        if (prop == null)
            return "Property " + name + " is not existence in " + handle + '.';
        int flag = prop.getEditFlag();
        // Edit flags 0 and 3 mark a property as read-only, and every other flag allows changes. A
        // null return means the property may be changed.
        if (flag != 0 && flag != 3) {
            return null;
        }
        return "Property " + name + " cannot be changed.";
    }
    /** Set warning message
     * @param message Warning message
     */
    void setWarning(String message) {
        warning = message;
        writeLog("Warning: " + message);
    }
    /** Set warning message by exception instance
     * @param ex exception instrance
     */
    void setWarningException(Exception ex) {
        warning = ex.getMessage();
        writeLog("Warning: ", ex);
    }
    /** Set Error Message
     * @param message Error message
     */
    protected void setError(String message) {
        error = message;
        writeLog("Error: " + message);
    }
    /** Set Error Message by exception instance
     * @param ex exception instrance
     */
    void setErrorException(Exception ex) {
        error = ex.getMessage();
        writeLog("Error: ", ex);
    }
    /** Get property object refered by specified handle.
     * @param handle Handle
     * @return JetObject
     */
    protected JetObject getObj(String handle) {
        // Both a null handle and an empty handle are rejected with an error. An unknown non-empty
        // handle returns null without setting an error, so callers set their own error.
        if (handle != null && handle.length() != 0)
            return (JetObject) handles.get(handle);
        setError(" handle can not be null.");
        return null;
    }
    /** reset warning message
     */
    public void clearWarning() {
        warning = null;
    }
    /** reset error message
     */
    public void clearError() {
        error = null;
    }
    /** reset error message and warning message
     */
    public void clearMsg() {
        warning = null;
        error = null;
    }
    /** Open log file
     * @param filename  Log filename
     * @param append    Append flag, true:append after last line, false:truncate and write
     * @return Return log output stream finish correctly or not.
     *         true if finished correctly.
     */
    public boolean setLog(String filename, boolean append) {
        try {
            // The log file is written in ISO-8859-1, so characters outside that set cannot be
            // written as themselves.
            setLog(new FileOutputStream(filename, append), "8859_1");
            return true;
        }
        catch (FileNotFoundException ex) {
            setWarningException(ex);
        }
        return false;
    }
    /** Open log file
     * @param out       OutputStream for API which set to log contents
     * @param encode    Character encode of output streams  
     * @return Return log output stream finish correctly or not.
     *         true if finished correctly.
     */
    public boolean setLog(OutputStream out, String encode) {
        clearMsg();
        try {
            // On success, any earlier log writer is replaced without being closed.
            log = new PrintWriter(new OutputStreamWriter(out, encode));
            return true;
        }
        catch (UnsupportedEncodingException ex) {
            // If the encoding is unsupported, logging still goes ahead with the platform default
            // encoding, but the method returns false and sets a warning.
            log = new PrintWriter(new OutputStreamWriter(out));
            setWarningException(ex);
        }
        return false;
    }
    /** Open log file
     * @param filename  Log filename
     * @return Return log output stream finish correctly or not.
     *         true if finished correctly.
     */
    public boolean setLog(String filename) {
        return setLog(filename, false);
    }
    /** Close log file
     * @throws IOException for write
     */
    public void closeLog() throws IOException {
        // Calling this a second time does nothing, because log is set to null after it is closed.
        if (log != null) {
            log.close();
            log = null;
        }
    }
    /** Output log 
     * Add one char "\n" before logging string
     * @param str String that output to log file
     */
    public void writeLog(String str) {
        if (log != null) {
            // A newline is written before each message rather than after it, so the file does not
            // end with a newline. The flush after each message keeps the file current if the
            // process stops.
            log.print('\n');
            log.print(str);
            log.flush();
        }
    }
    /** Output log 
     * Add one char "\n" before logging string
     * @param str String that output to log file
     */
    public void writeLog(String str, Throwable t) {
        if (log != null) {
            log.print('\n');
            log.print(str);
            t.printStackTrace(log);
            log.flush();
        }
    }

    public static boolean isWindows() {
        // Any os.name that contains "Windows" counts as Windows. checkFilename relies on this to
        // lowercase file names there.
        if (System.getProperty("os.name").indexOf("Windows") < 0) {
            return false;
        }
        return true;
    }
}
