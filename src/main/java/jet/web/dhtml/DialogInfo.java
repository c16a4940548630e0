/*
 * Holds the state shared by the DHTML designer dialogs: a stack of open dialog types, list
 * contents and selections, chart and style choices, and parameter data that the pages read and
 * write. Chart kinds and types travel as index pairs into chartTypeTable, and typeCodeMap and
 * buildChartName convert between those pairs and compact name keys. Field lists move between
 * fields and relatives through exchange, after setMessayValues or setRelativeValues parse the
 * chosen positions. setStyleInfo resolves a template's style group and name into indices, and
 * clear resets most of the state so the object can serve the next dialog.
 */
package jet.web.dhtml;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.style.StyleManager;

import util.IntStack;

public class DialogInfo implements DHTMLConstant {

    /**
     * Position k names row k of chartTypeTable and is the first number of every typeCodeMap pair
     * for that kind.
     */
    static final String[] chartKinds = {"Bar", "Bench", "Line", "Area", "Pie", "Bar_Line", "Line_Line", "Bar_Area", "Stock", "Radar", "Scatter", "Bubble"};

    /**
     * One row per chart kind and one label per chart type, so a typeCodeMap pair {kind, type}
     * reads chartTypeTable[kind][type]. Rows differ in length, and each <br> breaks a long label
     * across lines once it is written into HTML.
     */
    static final String[][] chartTypeTable = {
        {"Bar_Side by Side_2D", "Bar_Stack_2D", "Bar_Percent_2D", "Bar_Side by Side_3D", "Bar_Stack_3D", "Bar_Percent_3D", "Bar_Array_3D"},
        {"Bench_<br>Side by Side_2D", "Bench_Stack_2D", "Bench_Percent_2D", "Bench_<br>Side by Side_3D", "Bench_Stack_3D", "Bench_Percent_3D", "Bench_Array_3D"},
        {"Line_Array_2D", "Line_Array_2D", "Line_Percent_2D", "Line_Array_3D"},
        {"Area_Array_2D", "Area_Array_2D", "Area_Array_2D", "Area_Array_3D", "Area_Stack_3D", "Area_Percent_3D"},
        {"Pie_2D", "Pie_3D"},
        {"Bar_Side by Side_<br>Line_Array_2D_2Y", "Bar_Stack_<br>Line_Array_2D_2Y", "Bar_Percent_<br>Line_Array_2D_2Y", "Bar_Side by Side_<br>Line_Stack_2D_2Y", "Bar_Stack_<br>Line_Stack_2D_2Y", "Bar_Percent_<br>Line_Stack_2D_2Y"},
        {"Line_Array_<br>Line_Array_2D_2Y"},
        {"Bar_Side by Side_<br>Area_Stack_2D_2Y", "Bar_Stack_Area_<br>Stack_2D_2Y", "Bar_Percent_Area_<br>Stack_2D_2Y"},
        {"Stock_High_Low_<br>Close_2D", "Stock_Open_High_<br>Low_Close_2D"},
        {"Radar_2D"},
        {"Scatter_Points_2D", "Scatter_Smooth_<br>Line_2D", "Scatter_Straight_<br>Line_2D"},
        {"Bubble_2D"}
    };

    // chart type name -> {chart kind, chart type} index pair
    final static Hashtable typeCodeMap = new Hashtable();
    static {
        // Each key is the string buildChartName builds for the pair; for example kind 0, type 4
        // builds "3DBarStack", which maps back to {0, 4}.
        typeCodeMap.put("2DBarSideBySide", new int[] {0, 0});
        typeCodeMap.put("2DBarStack", new int[] {0, 1});
        typeCodeMap.put("2DBarPercent", new int[] {0, 2});
        typeCodeMap.put("3DBarSideBySide", new int[] {0, 3});
        typeCodeMap.put("3DBarStack", new int[] {0, 4});
        typeCodeMap.put("3DBarPercent", new int[] {0, 5});
        typeCodeMap.put("3DBarArray", new int[] {0, 6});

        typeCodeMap.put("2DBenchSideBySide", new int[] {1, 0});
        typeCodeMap.put("2DBenchStack", new int[] {1, 1});
        typeCodeMap.put("2DBenchPercent", new int[] {1, 2});
        typeCodeMap.put("3DBenchSideBySide", new int[] {1, 3});
        typeCodeMap.put("3DBenchStack", new int[] {1, 4});
        typeCodeMap.put("3DBenchPercent", new int[] {1, 5});
        typeCodeMap.put("3DBenchArray", new int[] {1, 6});

        typeCodeMap.put("2DLineArray", new int[] {2, 0});
        typeCodeMap.put("2DLineStack", new int[] {2, 1});
        typeCodeMap.put("2DLinePercent", new int[] {2, 2});
        typeCodeMap.put("3DLineArray", new int[] {2, 3});

        typeCodeMap.put("2DAreaArray", new int[] {3, 0});
        typeCodeMap.put("2DAreaStack", new int[] {3, 1});
        typeCodeMap.put("2DAreaPercent", new int[] {3, 2});
        typeCodeMap.put("3DAreaArray", new int[] {3, 3});
        typeCodeMap.put("3DAreaStack", new int[] {3, 4});
        // The 3D percent area chart, type 5.
        typeCodeMap.put("3DAreaPercent", new int[] {3, 5});

        // Pie charts: type 0 is 2D and type 1 is 3D.
        typeCodeMap.put("2DPieSideBySide", new int[] {4, 0});
        typeCodeMap.put("3DPieSideBySide", new int[] {4, 1});

        // Types 0 to 2 pair the bar with a line array and types 3 to 5 with a line stack, the same
        // split as buildChartName's chartType >= 3 test.
        typeCodeMap.put("2DBarSideBySide-LineArray2Y", new int[] {5, 0});
        typeCodeMap.put("2DBarStack-LineArray2Y", new int[] {5, 1});
        typeCodeMap.put("2DBarPercent-LineArray2Y", new int[] {5, 2});
        typeCodeMap.put("2DBarSideBySide-LineStack2Y", new int[] {5, 3});
        typeCodeMap.put("2DBarStack-LineStack2Y", new int[] {5, 4});
        typeCodeMap.put("2DBarPercent-LineStack2Y", new int[] {5, 5});

        typeCodeMap.put("2DLineArray-LineArray2Y", new int[] {6, 0});

        typeCodeMap.put("2DBarSideBySide-AreaStack2Y", new int[] {7, 0});
        typeCodeMap.put("2DBarStack-AreaStack2Y", new int[] {7, 1});
        typeCodeMap.put("2DBarPercent-AreaStack2Y", new int[] {7, 2});

        typeCodeMap.put("2DHigh_Low_CloseStock", new int[] {8, 0});
        typeCodeMap.put("2DOpen_High_Low_CloseStock", new int[] {8, 1});

        typeCodeMap.put("2DRadar", new int[] {9, 0});

        // Types 0 to 2 use the suffixes Array, Stack and SideBySide, the words buildChartName
        // appends for kind 10.
        typeCodeMap.put("2DScatterArray", new int[] {10, 0});
        typeCodeMap.put("2DScatterStack", new int[] {10, 1});
        typeCodeMap.put("2DScatterSideBySide", new int[] {10, 2});

        typeCodeMap.put("2DBubble", new int[] {11, 0});
    }

    /**
     * Maps a numeric object type code to the style type name passed to the style manager; several
     * codes share a name, and any other code yields an empty string.
     */
    public String getObjectStyleType(int objectType) {
        String styleType = "";
        switch (objectType) {
            case 257:
            case 258:
            case 259:
            case 260:
            case 261:
                styleType = "Field";
                break;
            case 36:
                styleType = "Text Object";
                break;
            case 71:
                styleType = "ChartPlatform";
                break;
            case 513:
            case 514:
            case 515:
            case 516:
            case 517:
            case 518:
            case 519:
                styleType = "Section";
                break;
            case 34:
                styleType = "CrossTab";
                break;
            default:
                styleType = "";
                break;
        }
        return styleType;
    }

    // stack of open dialog types
    IntStack typeStack = new IntStack();

    /**
     * depth bounds how many stack entries isShow and isPropShow examine; clear resets it to 0.
     */
    int depth, comboIndex, level, ordinal, countA, countB;
    int tabIndex = 0;
    /**
     * Positions chosen in fields (left) and in relatives (right), parsed from colon-separated
     * strings; exchange reads them as positions before anything moves.
     */
    int[] leftIndices, rightIndices;
    /**
     * Items on the left of an exchange; setFields may swap this for the caller's own vector.
     */
    Vector fields = new Vector();
    Vector relatives = new Vector();
    Vector pendingItems = new Vector();
    Vector leftItems = new Vector(), rightItems = new Vector();
    Hashtable itemMap = new Hashtable();
    Vector fieldList = new Vector();
    Vector dataList = new Vector();
    Vector seriesList = new Vector(), groupList = new Vector();

    //for styles dialog
    String colorDlgName;
    /**
     * sideTypes lists style groups and sideNames the names within the chosen group; setStyleInfo
     * turns a template's group and name into currentIndex and currentSub.
     */
    String[] sideTypes = new String[0], sideNames = new String[0];

    String[] chartNames = new String[0], zoneNames = new String[0];
    String[] rowNames = new String[0], tempNames = new String[0];

    String[] axisNames = new String[0], labelNames = new String[0];

    //state value
    int currentIndex, currentSub, lastIndex = -1, startIdx, endIdx;

    //the value in dialog
    String value, chartTitle, chartSubtitle;
    Vector extraItems;
    //Saved in status dialog
    int[] statusValues = new int[3];
    Vector objectList = new Vector();
    Hashtable choiceMap = new Hashtable();
    /**
     * Null until assigned elsewhere; putComboChoose needs it set, and clear skips it while null.
     */
    Hashtable comboChoose;
    Hashtable cacheMap;
    boolean visible;
    /**
     * clear sets clearFlag, showLegend, showAxis, tokenFlag, showBorder and showTitle back to
     * true, but copyFlag, showGrid and showValues keep whatever value they had.
     */
    boolean clearFlag = true, showLegend = true, showAxis = true, copyFlag = true;
    boolean showGrid = true, showTitle = true, showValues = true, tokenFlag = true;

    boolean fixedLayout = false, showBorder = true;

    String dialogName;
    int optionIndex = 0;
    int maxDepth = 6;
    int xOffset = 0;
    int yOffset = 0;
    int shapeWidth = 0;
    int rowCount = 0, columnCount = 0, barCount = 0, dataCount = 0;
    int seriesCount = 0, areaCount = 0;

    String fieldName;
    String joinText;
    JetObject chartObject;

    /** Whether the open dialog inserts a new object rather than formats the selected one. */
    boolean insertMode;
    boolean designFlag;
    /** Chart dialog: database and summary fields, groups with their summaries, and the selection. */
    String[] dbFields, summaryFields, groupNames;
    Hashtable groupSummaries = new Hashtable();
    int selectionKind, selectedGroup, selectedSummary, selectedField, selectedValue;
    boolean groupSelected;
    /** Style lists of the chart dialog. */
    String[] styleGroups, styleNames;
    int styleGroupIndex, styleNameIndex;
    String typeValue;
    /** Parameter dialog. */
    String[][] paramNames;
    String[] paramValues;
    int paramIndex, valueIndex;
    /** Other dialog lists and their selections. */
    String[] itemNames, exp2Names, measures;
    int selectedIndex, defaultIdx, labelIndex;
    String objectName;

    /**
     * Walks offsets i, i-1, … from i = size - 1 while ++j <= depth, so it checks up to depth + 1
     * entries, one more than isPropShow; with depth 2 and five entries it tests offsets 4, 3 and
     * 2.
     */
    public boolean isShow(int dlgType) {
        int i = typeStack.size() - 1;
        // An empty stack returns false without any peek.
        if (!typeStack.isEmpty()) {
            int j = 0;
            do {
                // i - j is the entry j below the top; the walk stops at the bottom entry.
                if (typeStack.peek(i - j) == dlgType) {
                    return true;
                }
            } while (++j <= depth && j <= i);
        }
        return false;
    }

    /**
     * Starts with the top entry; j then counts up, so the offset i - j moves down the stack. It
     * stops once j reaches depth or passes the bottom entry, and with depth 0 only the top entry is
     * checked.
     */
    public boolean isPropShow(int dlgType) {
        int i = typeStack.size() - 1;
        if (!typeStack.isEmpty()) {
            int j = 0;
            do {
                if (typeStack.peek(i - j) == dlgType) {
                    return true;
                }
            } while (++j < depth && j <= i);
        }
        return false;
    }

    /**
     * true moves the strings at leftIndices from fields to relatives, and false moves those at
     * rightIndices back; a null index array or an empty source list leaves both lists unchanged.
     * Example: fields [a, b, c] with leftIndices {0, 2} appends a and c to relatives and leaves
     * fields as [b].
     */
    public void exchange(boolean direction) {

        Vector vector = new Vector();
        Object obj = null;
        if (direction) {
            if (leftIndices != null && !fields.isEmpty()) {
                for (int i = 0; i < leftIndices.length; i++) {
                    String value = (String) fields.elementAt(leftIndices[i]);
                    relatives.add(value);
                    vector.add(value);
                }

                // Removal waits until every selected item is collected, because removing inside
                // the first loop would shift the later positions. removeElement drops the first
                // equal string, so with duplicates the entry removed can differ from the one
                // selected.
                for (int i = 0; i < vector.size(); i++) {
                    fields.removeElement(vector.elementAt(i));
                }
            }
        }
        else {
            if (rightIndices != null && !relatives.isEmpty()) {
                for (int i = 0; i < rightIndices.length; i++) {
                    String value = (String) relatives.elementAt(rightIndices[i]);
                    fields.add(value);
                    vector.add(value);
                }

                for (int j = 0; j < vector.size(); j++) {
                    relatives.removeElement(vector.elementAt(j));
                }

            }
        }
    }

    /**
     * Stores the positions that a true exchange moves out of fields.
     */
    public void setMessayValues(String vString) {
        this.leftIndices = parseIntArray(vString);
    }

    /**
     * Stores the positions that a false exchange moves out of relatives.
     */
    public void setRelativeValues(String vString) {
        this.rightIndices = parseIntArray(vString);
    }

    /**
     * Splits on ':' and parses each token, so "0:2:5" gives {0, 2, 5} and an empty string gives an
     * empty array; a non-numeric token throws NumberFormatException.
     */
    int[] parseIntArray(String vString) {
        StringTokenizer st = new StringTokenizer(vString, ":");
        int[] intArray = new int[st.countTokens()];
        int idx = 0;
        while (st.hasMoreTokens()) {
            intArray[idx++] = Integer.parseInt(st.nextToken());
        }
        return intArray;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Sets currentIndex from the template's style group and currentSub from its style name, and
     * reloads sideNames for that group in between, so the name search runs over the new list.
     */
    public void setStyleInfo(JRObjectTemplate template, StyleManager manager) {
        String styleType = getObjectStyleType(template.getObjectType());
        String sideType = template.wstyleGrp.get();
        if (sideType.length() > 0) {
            currentIndex = 0;
            // The loop counts down and overwrites on every match, so the lowest matching index
            // wins; no match leaves 0.
            for (int index = this.sideTypes.length; --index >= 0;) {
            	if (sideType.equals(this.sideTypes[index])) {
                    currentIndex = index;
                }
            }
        }
        else {
            currentIndex = 0;
        }

        // Reads sideTypes[currentIndex], so sideTypes must hold at least one entry; an empty group
        // gives a single empty name so that currentSub 0 still points at an entry.
        if (this.sideTypes[currentIndex].length() > 0) {
            this.sideNames = manager.getStlNames(this.sideTypes[currentIndex],
                                             styleType);
        }
        else {
            this.sideNames = new String[] {
                ""
            };
        }

        String sideName = template.wstyleName.get();
        if (sideName.length() > 0) {
            currentSub = 0;
            // Same downward search as for the group: the lowest match wins and no match leaves 0.
            for (int index = this.sideNames.length; --index >= 0;) {
            	if (sideName.equals(this.sideNames[index])) {
                    currentSub = index;
                }
            }
        }
        else {
            currentSub = 0;
        }
    }

    /**
     * The caller's vector becomes the field list itself rather than a copy, so later exchange and
     * clear calls change it; an empty argument leaves the just-emptied current vector in place.
     */
    public void setFields(Vector newFields) {
        fields.removeAllElements();
        if (!newFields.isEmpty()) {
            fields = newFields;
        }
    }

    /**
     * Returns a fresh array; copyInto throws ArrayStoreException if an element is not a String.
     */
    public String[] getFields() {
        String[] fieldArray = new String[fields.size()];
        fields.copyInto(fieldArray);
        return fieldArray;
    }

    public String[] getRelatives() {
        String[] fieldArray = new String[relatives.size()];
        relatives.copyInto(fieldArray);
        return fieldArray;
    }

    /**
     * Follows the same rule as setFields: a non-empty vector is adopted by reference, and an empty
     * one leaves relatives empty.
     */
    public void setRelative(Vector nRelative) {
        relatives.removeAllElements();
        if (!nRelative.isEmpty()) {
            relatives = nRelative;
        }
    }

    /**
     * Chooses one of the three statusValues slots from the entries at peek(0) and peek(1). Slot 2
     * when the first is 6 or 7 and the second is 16, slot 1 when the first is 6 or 7 and the
     * second is 14, otherwise slot 0. With a single entry only 34 stores into slot 0, and an empty
     * stack stores nothing.
     */
    public void setStatus(int state) {
        if(!typeStack.isEmpty()) {
            int last = typeStack.peek(0);
            if(typeStack.size() > 1) {
                int next = typeStack.peek(1);
                if((last == 6 || last == 7)
                        && next == 16)
                  statusValues[2] = state;
                else if((last == 6 || last == 7)
                        && next == 14)
                  statusValues[1] = state;
                else
                  statusValues[0] = state;
               }
              else if(last == 34)
              statusValues[0] = state;
        }
    }

    /**
     * Hashtable rejects a null key or value with NullPointerException.
     */
    public void putComboChoose(String key, Integer objValue) {
        comboChoose.put(key, objValue);

    }

    /**
     * A null colorDlgName means no color dialog is open, so the method returns false for any name.
     */
    public boolean isColorDlgShow(String dlgName) {
        return colorDlgName != null &&
            colorDlgName.equals(dlgName);
    }

    /**
     * Compares without regard to case; with no match, or a null value, it falls back to 0, the
     * same result as a match on the first key.
     */
    public int getGrpFltIndex(String[] keys, String value) {
        for(int i = 0; i < keys.length; i++) {
            if(keys[i].equalsIgnoreCase(value))
              return i;
        }
        return 0;
    }

    /**
     * Builds the typeCodeMap key for a {kind, type} pair, the reverse of that map. For example
     * kind 5, type 4 gives "2DBar" + "Stack" + "-LineStack2Y", and kind 10, type 2 gives
     * "2DScatterSideBySide". A kind outside 0 to 11 returns an empty string.
     */
    String buildChartName(int chartKind, int chartType) {
        StringBuffer buff = new StringBuffer();

        switch (chartKind) {
            case 0:
                // Types 3 and up are 3D, so types 0 and 3 share the SideBySide suffix and differ
                // only in the prefix.
                buff.append(chartType >= 3 ? "3D" : "2D").append("Bar");
                switch (chartType) {
                    case 0:
                    case 3:
                        buff.append("SideBySide");
                        break;
                    case 1:
                    case 4:
                        buff.append("Stack");
                        break;
                    case 2:
                    case 5:
                        buff.append("Percent");
                        break;
                    case 6:
                        buff.append("Array");
                        break;
                }
                break;
            case 1:
                buff.append(chartType >= 3 ? "3D" : "2D").append("Bench");
                switch (chartType) {
                    case 0:
                    case 3:
                        buff.append("SideBySide");
                        break;
                    case 1:
                    case 4:
                        buff.append("Stack");
                        break;
                    case 2:
                    case 5:
                        buff.append("Percent");
                        break;
                    case 6:
                        buff.append("Array");
                        break;
                }
                break;
            case 2:
                buff.append(chartType >= 3 ? "3D" : "2D").append("Line");
                switch (chartType) {
                    case 0:
                        buff.append("Array");
                        break;
                    case 1:
                        buff.append("Stack");
                        break;
                    case 2:
                        buff.append("Percent");
                        break;
                    case 3:
                        buff.append("Array");
                        break;
                }
                break;
            case 3:
                buff.append(chartType >= 3 ? "3D" : "2D").append("Area");
                switch (chartType) {
                    case 0:
                    case 3:
                        buff.append("Array");
                        break;
                    case 1:
                    case 4:
                        buff.append("Stack");
                        break;
                    case 2:
                    case 5:
                        buff.append("Percent");
                        break;
                }
                break;
            case 4:
                // Only pie types 0 and 1 exist, so any type from 1 up builds the 3D key.
                buff.append(chartType >= 1 ? "3D" : "2D").append("PieSideBySide");
                break;
            case 5:
                buff.append("2DBar");
                switch (chartType) {
                    case 0:
                    case 3:
                        buff.append("SideBySide");
                        break;
                    case 1:
                    case 4:
                        buff.append("Stack");
                        break;
                    case 2:
                    case 5:
                        buff.append("Percent");
                        break;
                }
                // The hyphen joins the suffix as in the "-LineArray2Y" keys in typeCodeMap.
                // Type 3 and up picks the LineStack suffix.
                buff.append(chartType >= 3 ? "-LineStack2Y" : "-LineArray2Y");
                break;
            case 6:
                // Kind 6 has a single type, so chartType is not consulted.
                buff.append("2DLineArray-LineArray2Y");
                break;
            case 7:
                buff.append("2DBar");
                switch (chartType) {
                    case 0:
                        buff.append("SideBySide");
                        break;
                    case 1:
                        buff.append("Stack");
                        break;
                    case 2:
                        buff.append("Percent");
                        break;
                }
                buff.append("-AreaStack2Y");
                break;
            case 8:
                // Stock keys carry no separate dimension prefix, so the whole key is appended at
                // once; any other type builds an empty string.
                switch (chartType) {
                    case 0:
                        buff.append("2DHigh_Low_CloseStock");
                        break;
                    case 1:
                        buff.append("2DOpen_High_Low_CloseStock");
                        break;
                }
                break;
            case 9:
                buff.append("2DRadar");
                break;
            case 10:
                buff.append("2DScatter");
                switch (chartType) {
                    case 0:
                        buff.append("Array");
                        break;
                    case 1:
                        buff.append("Stack");
                        break;
                    case 2:
                        buff.append("SideBySide");
                        break;
                }
                break;
            case 11:
                buff.append("2DBubble");
                break;
        }
        return buff.toString();
    }

    /**
     * Empties the lists and maps in place, so a vector adopted through setFields or setRelative is
     * cleared for its caller too. cacheMap, extraItems and comboChoose can be null, hence the
     * guards before clearing them.
     */
    public void clear() {
        clearFlag = true;
        showLegend = true;
        showAxis = true;
        tokenFlag = true;
        showBorder = true;
        fixedLayout = false;
        showTitle = true;
        currentIndex = 0;
        currentSub = 0;
        lastIndex = 0;
        startIdx = 0;
        endIdx = 0;
        countA = 0;
        countB = 0;
        comboIndex = 0;
        depth = 0;
        typeStack.clear();
        groupList.clear();
        colorDlgName = null;
        value = null;
        rowNames = new String[0];
        sideNames = new String[0];
        chartTitle = null;
        chartSubtitle = null;
        tempArray = null;
        if(cacheMap != null)
        cacheMap.clear();
        fields.removeAllElements();
        pendingItems.removeAllElements();
        leftItems.removeAllElements();
        rightItems.removeAllElements();
        itemMap.clear();
        fieldList.removeAllElements();
        dataList.removeAllElements();
        seriesList.removeAllElements();
        // Zeroes all three status slots that setStatus writes.
        for (int i = statusValues.length; --i >= 0;)
            statusValues[i] = 0;
        objectList.removeAllElements();
        choiceMap.clear();
        fields.removeAllElements();
        relatives.removeAllElements();
        if(extraItems != null)
            extraItems.removeAllElements();
        if(comboChoose != null)
           comboChoose.clear();
        chartObject = null;
    }

    String[] tempArray;

    /**
     * Maps a control name to a Vector of names tied to it; each entry built below holds a single
     * name.
     */
    static final Hashtable styleNameMap = new Hashtable();

    int hiddenCount = 0, keyIndex = 0;

    int lineCount = 0;

    static {
        // Each key gets a new Vector so that no two keys share a list.
        Vector vec = new Vector();
        vec.add("lblPatternStyle");
        styleNameMap.put("lblFMTFgColor", vec);

        vec = new Vector();
        vec.add("paraPatternStyle");
        styleNameMap.put("paraFMTFgColor", vec);

        vec = new Vector();
        vec.add("secRptHdBtLine");
        styleNameMap.put("secRptHdBg", vec);

        vec = new Vector();
        vec.add("secRptFtBtLine");
        styleNameMap.put("secRptFtBg", vec);

        vec = new Vector();
        vec.add("secPgHdBtLine");
        styleNameMap.put("secPgHdBg", vec);

        vec = new Vector();
        vec.add("secPgFtBtLine");
        styleNameMap.put("secPgFtBg", vec);

        vec = new Vector();
        vec.add("secGpHdBmLine");
        styleNameMap.put("secGpHdBg", vec);

        vec = new Vector();
        vec.add("secDetailBtLine");
        styleNameMap.put("secDetailBg", vec);
    }

}
