package jet.web.dhtml;

import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.exception.UserException;
import jet.formula.ParamDesc;
import jet.groupengine.Group;
import jet.report.JetRptDataSource;
import jet.report.JetRptSystemField;
import jet.universe.JetUDBField;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;

/**
 * Builds the DHTML markup for the report viewer's dialogs, navigation bar and toolbar buttons, and
 * writes the parameter stylesheet. Every builder keeps its indent calls balanced so that nested
 * tags line up.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
    static final String[] iconFiles = {
            "group.gif", "dbfield.gif", "chart.gif", "crosstable.gif",
            "map.gif", "subreport.gif", "text.gif", "sum.gif", "parameter.gif",
            "sysfield.gif", "image.gif", "udo.gif", "label.gif"
    };

    static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

    /**
     * Emits the group filter dialog only when dialog 35 is shown, and otherwise returns an empty
     * buffer. The dialog is 808 by 220 pixels.
     */
    public StringBuffer getInsertGrpFilter(RptRuntimeInfo info,
                                           String action,
                                           int ind) {
        StringBuffer buff = new StringBuffer(4096);
        int width = 808;
        if (info.getGroupDialog().isShow(35)) {
            Point s = booleanValue(info, width, 220);
            int x = s.x;
            int y = s.y;
            // The position goes to changeValue as y before x. The returned indent opens the
            // dialog's div, and line 66 steps back one level before closing it.
            ind = changeValue(info, action, ind, DHTMLConstant.DLGNAMES[35],
                    y, x, width, 220, "&nbsp;Group&nbsp;Filter", null, buff);
            label(info, action, ind, 30, 17, 90, "Logic:", null, null, null, 11, buff);
            label(info, action, ind, 30, 62, 90, "Function:", null, null, null, 11, buff);
            label(info, action, ind, 30, 120, 90, "Field Name:", null, null, null, 11, buff);
            label(info, action, ind, 30, 306, 90, "Field Name:", null, null, null, 11, buff);
            label(info, action, ind, 30, 391, 90, "Operator:", null, null, null, 11, buff);
            label(info, action, ind, 30, 451, 90, "Value:", null, null, null, 11, buff);
            label(info, action, ind, 30, 570, 90, "Page:", null, null, null, 11, buff);
            label(info, action, ind, 30, 660, 90, "Option:", null, null, null, 11, buff);
            label(info, action, ind, 30, 731, 90, "More:", null, null, null, 11, buff);

            buff.append(getChars(getGrpFlt(info, action, ind)));

            button(action, ind, 178, 80, 100, null, null, "OK", null, buff);
            button(action, ind, 178, 250, 100, null, null,
                    "Cancel", info.dlgCancel(DHTMLConstant.DLGNAMES[35]), buff);
            button(action, ind, 178, 420, 100, null, null, "Help", null, buff);

            indent(buff, action, --ind);
            buff.append("</div>");
        }
        return buff;
    }

    /**
     * Returns null when there are no tokens. Otherwise each row starts with the header "Drill
     * Value" followed by that token's values.
     */
    public String[][] getDrillValues(RptRuntimeInfo curInfo) {
        String[] keys = curInfo.getTokens();
        Hashtable chacheHash = curInfo.getCache();
        Enumeration enumeration;
        String curKey = null;

        String[][] valName = null;

        int tokenLen = keys.length;
        if (tokenLen > 0) {
            if (curInfo.htmlInfo.engine.hasPageSecurity()) {
                valName = new String[tokenLen][];
                // Under page security the values come from the cache entry whose key equals the
                // token. A token with no cache entry leaves its row null.
                for (int i = 0; i < tokenLen; i++) {
                    enumeration = chacheHash.keys();
                    while (enumeration.hasMoreElements()) {
                        String key = (String) enumeration.nextElement();
                        if (key.equals(keys[i])) {
                            curKey = key;
                            Vector vcol = (Vector) chacheHash.get(curKey);
                            String[] valnames = new String[vcol.size() + 1];
                            valnames[0] = "Drill Value";
                            for (int j = 0; j < vcol.size(); j++)
                                valnames[j + 1] = (String) vcol.elementAt(j);
                            valName[i] = valnames;
                        }
                    }
                }
                return valName;
            } else {
                Group group = curInfo.getCurrentGroup();

                Vector[] groupVector = new Vector[tokenLen];
                Vector[] parseVector = new Vector[tokenLen];
                // Level 0 is seeded from the current group, and cover fills each next level from
                // the one before it, so the levels must be built in order.
                groupVector[0] = copyInto(group);
                valName = new String[tokenLen][];

                for (int i = 1; i < groupVector.length; i++) {
                    groupVector[i] = new Vector();
                }
                for (int i = 0; i < groupVector.length - 1; i++) {
                    cover(groupVector[i], groupVector[i + 1]);
                }
                for (int i = 0; i < groupVector.length; i++) {
                    int size = groupVector[i].size();
                    parseVector[i] = new Vector();
                    for (int j = 0; j < size; j++) {
                        String obj = ((Group) groupVector[i].elementAt(j)).getGroupName().toString();
                        // Duplicate group names are dropped and first-seen order is kept. For
                        // example, groups named A, A, B give the row {"Drill Value", "A", "B"}.
                        if (!parseVector[i].contains(obj))
                            parseVector[i].addElement(obj);
                    }
                }
                for (int i = 0; i < parseVector.length; i++) {
                    int size = parseVector[i].size();
                    String[] valnames = new String[size + 1];
                    valnames[0] = "Drill Value";
                    for (int j = 0; j < size; j++)
                        valnames[j + 1] = (String) parseVector[i].elementAt(j);
                    valName[i] = valnames;
                }
                return valName;
            }
        } else {
            return valName;
        }
    }

    public String getPageNavBtn(String userAgent, String action, int ind) {
        RptRuntimeInfo info = ALIGLIST(userAgent);
        if (info != null) {
            StringBuffer sb = new StringBuffer(128);

            int curpn = info.getCurrentIndex();
            int totalpn = info.getCurrentLevel();

            indent(sb, action, ind);
            sb.append("<div id=\"navibar\"><table>");
            indent(sb, action, ++ind);
            sb.append("<tr>");

            indent(sb, action, ++ind);
            // First and prev are disabled on page 1, and next and last when the current page
            // equals the total. With one page all four are disabled.
            sb.append(navbarBtn(info, "first", "first", curpn == 1, "firstPage()",
                    getImgSrc(info, "first.gif"), 7, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append(navbarBtn(info, "prev", "prev", curpn == 1, "prevPage()",
                    getImgSrc(info, "prev.gif"), 5, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append(navbarBtn(info, "next", "next", curpn == totalpn, "nextPage()",
                    getImgSrc(info, "next.gif"), 5, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append(navbarBtn(info, "last", "last", curpn == totalpn, "lastPage()",
                    getImgSrc(info, "last.gif"), 7, 9, 7, 0, "absmiddle"));
            indent(sb, action, ind);
            sb.append("<td nowrap></td>");
            indent(sb, action, ind);
            sb.append("<td>&nbsp;Page&nbsp; </td>");

            indent(sb, action, ind);
            // The box holds at most two characters. Each key press sends action 31 with the typed
            // page as pn.
            sb.append("<td><input id=\"pagenumber\" type=\"text\" class=\"textbox\" value=\"").
                    append(curpn).append("\" size=\"5\" maxlength=\"2\"").
                    append(" onkeyup=\"pageNumber(this, 'connect','").
                    append(31).append("&pn=', event);\"></td>");

            indent(sb, action, ind);
            sb.append("<td>of</td><td nowrap id=\"totalpage\">").append(totalpn).append(" </td>");
            indent(sb, action, --ind);
            sb.append("</tr>");

            indent(sb, action, --ind);
            sb.append("</table></div>");

            return sb.toString();
        }
        return "";
    }

    /**
     * The class is "toggled" when fl is true and "tbbtn" otherwise. Portal becomes the onclick
     * script.
     */
    public String toolbarBtn(String portal, String imgsrc, String alt, String divID, boolean fl, int w, int h) {
        StringBuffer sb = new StringBuffer(1024);
        sb.append("<div id=\"").append(divID).append("\" ").
                append("class=\"").append(fl ? "toggled" : "tbbtn").append("\"").
                append("onMouseOver=\"menuOn(this)\"").
                append("onMouseOut=\"menuOff(this)\"").
                append("onMouseDown=\"btnDown(this)\"").
                append("onMouseUp=\"btnUp(this)\"").
                append("onclick=\"").append(portal).append("\">").
                append("<img class=\"imgbtn\" src=\"").append(imgsrc).
                append("\" alt=\"").append(alt).append("\"").
                append(" width=\"").append(w).append("\" height=\"").
                append(h).append("\"").
                append(" align=\"middle\" style=\"cursor:pointer;\"></div>");
        return sb.toString();
    }

    /**
     * Draws a zero-height line div at the given top offset.
     */
    void CHARTLABELVALUE(String action, int ind, int height, StringBuffer sb) {
        indent(sb, action, ind);
        sb.append("<div id=\"hline\" style=\"height: 0px;top: ").
                append(height).
                append("px;\">").
                append("</div>");
    }

    /**
     * Lays out one row per parameter, 30 pixels apart: a prompt, an optional text field and a
     * drop-down. It then writes param.css into the directory curInfo.caption, replacing any
     * earlier file.
     */
    StringBuffer writeParamStyles(RptRuntimeInfo curInfo, String action, int ind, int top, int left, StringBuffer sb) throws IOException {
        String p = null;
        String v = null;
        DHtmlInfo dHtmlInfo = curInfo.currentHtmlInfo;
        int dl = -1;
        int dv = -1;
        int ival = -1;
        String[] vals = new String[0];
        String[] pmpts = new String[dHtmlInfo.paramDescs.length];
        String[] values = new String[dHtmlInfo.paramDescs.length];

        int DEFAULT_WIDTH_PARAM = 100;
        int index = 0;
        int width_param = -1;
        boolean haspv = false;
        if (sb == null) sb = new StringBuffer(4096);
        for (int i = 0; i < dHtmlInfo.paramDescs.length; i++) {
            // Request fragment "234&ty=<i>" identifies the parameter. The text field adds "&val"
            // to it.
            p = new StringBuffer().append(Integer.toString(234)).
                    append('&').append("ty").append('=').append(i).toString();
            ParamDesc pd = dHtmlInfo.paramDescs[i];
            v = pd.getPrompt();
            // Falls back to the parameter name when the prompt is null or empty.
            if (v == null || v.length() == 0) v = pd.getName();
            label(curInfo, action, ind, top, left, -2, v, null, null, null, null, -1, "none", false, "prompt", sb);
            String defVal = pd.getDefaultValue();
            Vector values1 = pd.getDefaultValues();
            // Only non-column parameters get a text field and add their default value to the width
            // measurement. Column parameters add "" instead.
            if (!pd.isColumn()) {
                values[i] = defVal;
                haspv = true;
                String fieldId = "pval_" + String.valueOf(i);
                addTextFieldSized(action, ind, true, top, -2, -1, -1,
                        pd.getValueMeaning(), null, fieldId, null, false, null,
                        curInfo.changeValue(new StringBuffer().append(p).
                                append('&').append("val").toString()),
                        curInfo.getOnKeyUp(new StringBuffer().append(p).
                                append('&').append("val").toString()),
                        null, null, null, null, null, "pvalue", sb);
            } else
                values[i] = "";
            Vector displayval = pd.getDisplayValues(dHtmlInfo.engine.getLocale());
            index = 0;
            int vsize = values1.size();
            int psize = displayval.size();
            // Sized to the larger of the default and display lists. Slots past the display values
            // stay null.
            vals = new String[vsize > psize ? vsize : psize];
            displayval.copyInto(vals);
            Vector values2 = displayval;
            int j = 0;
            // The selected index stays 0 unless a display value equals the default, ignoring case.
            while (j < vals.length) {
                if (defVal.equalsIgnoreCase((String) values2.elementAt(j))) {
                    index = j;
                    break;
                }
                j++;
            }
            convertCentimeterToUnit(action, ind, top, -2, -1,
                    new StringBuffer().append("sval_").append(i).toString(),
                    null, vals, index, null, curInfo.chgParamVal(p), true, true,
                    null, "pvalues", sb);

            int w1 = LAYOUT(vals, "Verdana", Font.PLAIN, 11, 1.1F);
            // The drop-down column is as wide as the widest measured list over all parameters.
            width_param = width_param > w1 ? width_param : w1;
            pmpts[i] = v;
            top += 30;
        } // end of For

        ival = LAYOUT(pmpts, "Verdana", Font.PLAIN, 11, 1F);
        dl = LAYOUT(values, "Verdana", Font.PLAIN, 11, 1F);
        try {
            PrintWriter writer = new PrintWriter(new FileOutputStream(
                    new File(curInfo.caption, "param.css")));
            writer.println(new StringBuffer().
                    append(".prompt{position: absolute; height: 18px; width: ").
                    append(ival).
                    append("px; font-family: Tahoma, Verdana, Arial, Helvetica, sans-serif; font-size: 11px; border-width: 1px;").
                    append("border-style: none; border-color: #888888;}").toString());

            // Columns sit left to right with 5-pixel gaps. With left 10, prompt width 80 and value
            // width 120, the values start at 95 and the lists at 220.
            int leftVal = left + ival + 5;
            // When text fields exist but every default measures 0 pixels wide, the value column
            // falls back to 100 pixels.
            if (haspv && dl == 0) {
                dl = DEFAULT_WIDTH_PARAM;
            }
            writer.println(new StringBuffer().
                    append(".pvalue{position: absolute; height: 18px; left: ").
                    append(leftVal).
                    append("px; width: ").append(dl).
                    append("px; font-family: Tahoma, Verdana, Arial, Helvetica, sans-serif; font-size: 11px; background-color: #f4f4f4;").
                    append("border-width: 1px; border-color: #D4D0C8;}").toString());

            leftVal += dl + 5;
            writer.println(new StringBuffer().
                    append(".pvalues{position: absolute; height: 20px; left: ").
                    append(leftVal).
                    append("px; width: ").append(width_param).
                    append("px; font-family: Tahoma, Verdana, Arial, Helvetica, sans-serif; font-size: 11px;}").toString());

            writer.close();
        } catch (Exception f) {
            f.printStackTrace();
        }
        return sb;
    } // end of method writeParamStyles

    /**
     * Get matching field names according the current selection.
     *
     * @return the matching field names.
     */
    String[] getMatchingFieldNames(RptRuntimeInfo info, String oids) {
        // Results are cached per dialog under the property's class name plus the formula string.
        // Properties of the same class share an entry, and the cached array itself is returned to
        // every caller.
        DialogInfo dialog = info.getGroupDialog();
        JetObject jobj;

        if (info.getGroupDialog().fixedLayout) {
            jobj = info.designInfo.jetObject;
        } else {
            jobj = info.designInfo.getDesignObject();
        }
        JetProperty property = jobj == null ? null : jobj.nameToProperty(oids);
        // An unknown property yields an empty array, which is not cached.
        if (property == null) return new String[0];

        String formulas = getAllFormularies(info.designInfo.formObject);
        String codes = property.getClass().getName();
        Vector cFields;

        if (formulas != null && formulas.trim().length() > 0)
            codes = new StringBuffer().append(codes).append(formulas).toString();
        String[] fields = (String[]) dialog.fieldCache.get(codes);
        if (fields != null) return fields;

        int[] sqltypes = property.getMatchingSqlType();
        JetRptDataSource source = info.getReportPanel().getDataSource();
        int count;

        // Get normal formulas of the same type or a group function with or without group by field first.
        Vector formus = source.getAllFomulasInCurQuery();
        Vector fldName = new Vector();
        Object temp = null;

        count = (formus == null) ? 0 : formus.size();
        for (int i = 0; i < count; i++) {
            JetUFormula formu = (JetUFormula) formus.elementAt(i);
            if (formu instanceof JetUSummary) {
                cFields = formu.getGroupByVector();
                int ln = (cFields == null) ? 0 : cFields.size();
                // Summaries are removed unless their group-by matches. With no formula string,
                // only summaries without a group-by are kept. With one, only summaries grouped by
                // exactly that single field, ignoring case, are kept.
                if ((ln == 0 && formulas != null) || (ln != 0 && formulas == null) || ln > 1
                        || (formulas != null && !formulas.equalsIgnoreCase(cFields.elementAt(0).toString()))) {
                    formus.removeElement(formu);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot.
                    i--;
                    count--;
                }
            } else {
                DbColDesc desc = formu.getColDesc();
                if (desc != null) {
                    int type = desc.getSqlType();
                    for (int j = 0; j < sqltypes.length; j++) {
                        if (sqltypes[j] == type) {
                            fldName.addElement(((JetUDBTreeNode) formu).getResourceName());
                            break;
                        }
                    }
                }
            }
        }

        int type;

        // Get other formulas
        Vector sums;

        sums = source.getSummariesInCurQuery();
        count = (sums == null) ? 0 : sums.size();

        for (int i = 0; i < count; i++) {
            JetUSummary sum = (JetUSummary) sums.elementAt(i);
            String group = sum.getGroupByFld();
            if (getAllFomulasInCurQuery(formulas, group)) {
                JetUFormula formu = (JetUFormula) sum;
                DbColDesc desc = formu.getColDesc();
                if (desc != null) {
                    type = desc.getSqlType();
                    // Break adds each name at most once per loop. Across loops duplicates are not
                    // removed, and the order is formulas, then summaries, then columns.
                    for (int j = 0; j < sqltypes.length; j++) {
                        if (sqltypes[j] == type) {
                            fldName.addElement(((JetUDBTreeNode) sum).getResourceName());
                            break;
                        }
                    }
                }
            }
        }

        // Get columns of all available queries.
        try {
            sums = source.getAllColumnsInCurQry();
            count = (sums == null) ? 0 : sums.size();

            for (int i = 0; i < count; i++) {
                Object column = sums.elementAt(i);
                // Only database fields are considered here.
                if (!(column instanceof JetUDBField)) continue;
                type = ((JetUDBField) column).getSqlType();
                for (int j = 0; j < sqltypes.length; j++) {
                    if (sqltypes[j] == type) {
                        fldName.addElement(((JetUResourceEntity) column).getResourceName());
                        break;
                    }
                }
            }
        } catch (CannotFindQuery ex) {
            // do nothing
        } catch (UserException ex) {
            // do nothing
        } catch (InvalidEntityException ex) {
            // do nothing
        }

        fields = new String[fldName.size()];
        fldName.copyInto(fields);

        // Save the result to cache
        dialog.fieldCache.put(codes, fields);
        return fields;
    }

    /**
     * These overloads look up the runtime info for the user agent and delegate.
     */
    public StringBuffer getUserbar(String userAgent, String action, int ind, int maxInd) {
        return getUserbar(ALIGLIST(userAgent), action, ind, maxInd);
    }

    public StringBuffer getUserbar(String userAgent, String action, int ind, int maxInd,
                                   int dhtmlWidth, int dhtmlHeight, int bodyWidth) {
        return getUserbar(ALIGLIST(userAgent), action, ind, maxInd, dhtmlWidth, dhtmlHeight, bodyWidth);
    }

    public StringBuffer getToolbar(String userAgent, String action, int ind, int maxInd) {
        return getToolbar(ALIGLIST(userAgent), action, ind, -1, maxInd, -1, -1, null);
    }

    public StringBuffer getToolbar(String userAgent, String action, int ind, int maxInd,
                                   int dhtmlWidth, int dhtmlHeight, int bodyWidth) {
        return getToolbar(ALIGLIST(userAgent), action, ind, maxInd, dhtmlWidth, dhtmlHeight, bodyWidth, null);
    }

}
