package jet.web.dhtml;

import guitools.toolkit.Unit;
import java.awt.Point;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSystemField;
import jet.util.ReportFormat;

import util.IntStack;

/**
 * Writes the HTML for the property dialogs into a StringBuffer. The index argument is the indent
 * depth passed to indent(). Each open call returns the depth for its children. Every closing tag
 * is written after stepping the depth back down, so opens and closes must stay paired in order.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {
  /**
   * icon file names
   */
  static final String[] iconFiles = {"group.gif", "dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", "subreport.gif",
                                     "text.gif", "sum.gif", "parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif"
  };
  /**
   * names of all system fields
   */
  static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

  /**
   * Returns a buffer which contains html code to build up a user interface
   * for the property of label.
   */
  public StringBuffer getPropLabel(RptRuntimeInfo dtc, String fn, int index) {
    StringBuffer sb = new StringBuffer(1024);
    String[] name = new String[0];
    String maxFontSizeStr = new StringBuffer()
        .append("changeByBtn('")
        .append("connect")
        .append("','")
        .append(89)
        .append('&')
        .append("ty")
        .append('=')
        .append(0)
        .append('&')
        .append("hd")
        .append('=')
        .toString();
    String maxFontSizeEnd = new StringBuffer()
        .append("changeByBtn('")
        .append("connect")
        .append("','")
        .append(89)
        .append('&')
        .append("ty")
        .append('=')
        .append(1)
        .append('&')
        .append("hd")
        .append('=')
        .toString();
    String fontSizeChanged = new StringBuffer()
        .append("listChanged(this,'")
        .append("connect")
        .append("','")
        .append(90)
        .append("')")
        .toString();
    String fontSizeBlur = new StringBuffer()
        .append("tfBlur(this,'")
        .append("connect")
        .append("','")
        .append(90)
        .append("')")
        .toString();
    String fontSizeChange = new StringBuffer()
        .append("tfKeyup(this, event,'")
        .append("connect")
        .append("','")
        .append(90)
        .append("')")
        .toString();
    DialogInfo dialogInfo = dtc.getGroupDialog();
    // The dialog number passed to isShow must match the DLGNAMES entry used for the script and
    // openDialog, here 14.
    boolean isShow = dialogInfo.isShow(14);
    if (isShow) {
      indent(sb, fn, index);
      // Sets parentDlg before the dialog markup is written, and only when the dialog is shown.
      sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
          .append(DHTMLConstant.DLGNAMES[14])
          .append("');</script>");
    }
    // The dialog container is always written. When hidden it gets display none and no body, and it
    // is still closed at the end of the method.
    index = openDialog(dtc, fn, index, DHTMLConstant.DLGNAMES[14], 0, 0, -1, -1,
                       "Label&nbsp;Properties", isShow ? "block" : "none", false, "dialog", sb);
    if (isShow) {
      Object obj = null;
      Object obj1 = null;
      String[] tabs;
      if (dtc.advanceUserEnabled) {
        tabs = new String[] {"Font", "Border", "Format", "Export", "Others"};
      } else {
        tabs = new String[] {"Font", "Border", "Format"};
      }
      // The selected tab is read from the top of the first IntStack in groupList. Each page below
      // compares it with its position 0 to 4, so the tab order here must match the order in which
      // the pages are written.
      tabSheet(dtc,
               fn,
               index,
               null,
               6,
               10,
               544,
               -1,
               tabs,
               new int[] {90, 90, 90, 90, 90},
               new String[] {"LabelFont", "LabelBorder", "LabelFormat", "LabelExport", "LabelOther"},
               ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0),
               dtc.getTabSheetScript(0, 0), sb);
      // The tab body starts at y 25, below the tab strip at y 6. Its height of 186 ends at y 211,
      // so the buttons at y 219 sit 8 pixels below it.
      int index1 = openTabBody(dtc, fn, index, null, 25, 10, 544, 186, sb);

      //****************************  Font Tab
      fontTab(dtc, fn, index1, "LabelFont", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 0, sb, "Label");
      //****************************  Border Tab
      borderTab(dtc, fn, index1, "LabelBorder", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 1,
                "lblBorderColor", "lblShadowColor", sb, "label");
      //****************************  Format Tab
      int index2 = openTabPage(fn, index1, "LabelFormat", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 2, sb);
      colorFields(dtc, fn, index2, 12, 12, "lblFMTBgColor", "lblFMTFgColor", sb);
      formatFields(dtc, fn, index2, 72, 12, sb);
      // Steps back to the tab body depth before closing this page, so the next page opens as a
      // sibling at the same depth.
      index2--;
      indent(sb, fn, index2);
      sb.append("</div>");
      //****************************  Export Tab
      int index3 = openTabPage(fn, index2, "LabelExport", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 3, sb);
      // Indents, then goes one level deeper for the export controls without writing a tag. This
      // level is undone before the page is closed.
      indent(sb, fn, index3++);
      PropertyInfo prop = getProperty("ExportToCSV", dtc);
      label(dtc, fn, index3, 14, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
      propertyEditor(dtc, fn, index3, 12, 102, 150, prop, sb);
      prop = getProperty("ExportToXLS", dtc);
      label(dtc, fn, index3, 14, 262, 80, "Export&nbsp;to&nbsp;XLS:", sb);
      propertyEditor(dtc, fn, index3, 12, 352, 150, prop, sb);
      index3--;
      indent(sb, fn, index3);
      sb.append("</div>");
      //****************************  Others Tab
      index = openTabPage(fn, index3, "LabelOther", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 4, sb);
      //--------------------------- toc anchor -----------------------------------
      prop = getProperty("TOCAnchor", dtc);
      label(dtc, fn, index, 12, 12, 100, "Table&nbsp;of&nbsp;Contents:", sb);
      propertyEditor(dtc, fn, index, 12, 122, 150, prop, sb);
      //--------------------------- SuppressedIfNoRecords -----------------------------------
      prop = getProperty("SuppressedIfNoRecords", dtc);
      label(dtc, fn, index, 44, 12, 100, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", sb);
      propertyEditor(dtc, fn, index, 68, 122, 150, prop, sb);
      //
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      //--------------------------- Ok Cancel Help button -----------------------------------
      button(fn, index, 219, 302, 80, 22, "", "Submit1", "OK", dtc.propOK(DHTMLConstant.DLGNAMES[14]), sb);
      button(fn, index, 219, 388, 80, 22, "", "Submit1", "Cancel", "window.close()", sb);
      button(fn, index, 219, 474, 80, 22, "", "Submit2", "Help", helpScript(dtc, 161), sb);
    } // end of if(isShow)
    // Runs whether or not the dialog is shown, closing the container written by openDialog.
    index--;
    indent(sb, fn, index);
    sb.append("</div>");
    return sb;
  }//end of getPropLabel

  /**
   * Returns a buffer which contains html code to build up a user interface
   * for the property of special field.
   */
  public StringBuffer getPropSpfield(RptRuntimeInfo dtc, String fn, int index) {
    StringBuffer sb = new StringBuffer(1024);
    String[] name = new String[0];
    DialogInfo dialogInfo = dtc.getGroupDialog();
    boolean isShow = dialogInfo.isShow(21);
    if (isShow) {
      indent(sb, fn, index);
      sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
          .append(DHTMLConstant.DLGNAMES[21])
          .append("');</script>");
    }
    Object obj = null;
    index = openDialog(dtc, fn, index, DHTMLConstant.DLGNAMES[21], 0, 0, -1, -1,
                       "Special&nbsp;Field&nbsp;Properties", isShow ? "block" : "none", false, "dialog", sb);
    if (isShow) {
      dtc.propSelCombo();
      String blurScript = dtc.propTFBlur();
      String keyupScript = dtc.propTFKeyup();

      tabSheet(dtc,
               fn,
               index,
               null,
               6,
               10,
               544,
               -1,
               new String[] {"Font", "Border", "Format", "Export", "Others"},
               new int[] {90, 90, 90, 90, 90},
               new String[] {"SpFldFont", "SpFldBorder", "SpFldFormat", "SpFldExport", "SpFldOther"},
               ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0),
               dtc.getTabSheetScript(0, 0), sb);
      // The body is 206 high here, so it ends at y 231 and the buttons move down to y 237.
      int index1 = openTabBody(dtc, fn, index, null, 25, 10, 544, 206, sb);
      //****************************  Font Tab
      fontTab(dtc, fn, index1, "SpFldFont", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 0, sb,
              "Special&nbsp;Field");
      //****************************  Border Tab
      borderTab(dtc, fn, index1, "SpFldBorder", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 1,
                "speBorderColor", "speShadowColor", sb, "Special&nbsp;Field");
      //****************************  Format Tab
      int index2 = openTabPage(fn, index1, "SpFldFormat", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 2, sb);
      //-------------------- Format -----------------------------------------------
      PropertyInfo prop = getProperty("Format", dtc);
      label(dtc, fn, index2, 12, 12, 60, "Format:", sb);
      //-------------------- get the format for special field ------------------------
      int f2 = ((Integer) dialogInfo.selectedIndexes.get(prop.name)).intValue();
      formatCombo(dtc, fn, index2, 12, 72, 150, prop, sb);
      //-------------------- select the format -----------------------------------
      formatFields(dtc, fn, index2, 42, 12, sb);
      //-------------------- back color and fore color -----------------------------------
      colorFields(dtc, fn, index2, 132, 12, "speFMTBgColor", "speFMTFgColor", sb);
      index2--;
      indent(sb, fn, index2);
      sb.append("</div>");
      //****************************  Export Tab
      int index3 = openTabPage(fn, index2, "SpFldExport", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 3, sb);
      indent(sb, fn, index3++);
      //
      prop = getProperty("ExportToCSV", dtc);
      label(dtc, fn, index3, 14, 12, 80, "Export&nbsp;to&nbsp;CSV:", sb);
      propertyEditor(dtc, fn, index3, 12, 102, 150, prop, sb);
      prop = getProperty("ExportToXLS", dtc);
      label(dtc, fn, index3, 14, 262, 80, "Export&nbsp;to&nbsp;XLS:", sb);
      propertyEditor(dtc, fn, index3, 12, 352, 150, prop, sb);
      index3--;
      indent(sb, fn, index3);
      sb.append("</div>");
      //****************************  Others Tab
      index = openTabPage(fn, index3, "SpFldOther", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 4, sb);
      //--------------------------- toc anchor -----------------------------------
      prop = getProperty("TOCAnchor", dtc);
      label(dtc, fn, index, 12, 12, 80, "Table&nbsp;of&nbsp;Contents:", sb);
      propertyEditor(dtc, fn, index, 12, 122, 150, prop, sb);
      //--------------------------- SuppressedIfNoRecords -----------------------------------
      prop = getProperty("SuppressedIfNoRecords", dtc);
      label(dtc, fn, index, 44, 12, 155, "Suppressed&nbsp;if&nbsp;No&nbsp;Records:", sb);
      propertyEditor(dtc, fn, index, 68, 122, 150, prop, sb);
      //
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      //--------------------------- Ok Cancel Help button -----------------------------------
      button(fn, index, 237, 302, 80, 22, "", "Submit1", "OK", dtc.propOK(DHTMLConstant.DLGNAMES[21]), sb);
      button(fn, index, 237, 388, 80, 22, "", "Submit1", "Cancel", "window.close()", sb);
      button(fn, index, 237, 474, 80, 22, "", "Submit1", "Help", helpScript(dtc, 168), sb);
    }
    index--;
    indent(sb, fn, index);
    sb.append("</div>");
    return sb;
  }//end of getPropSpfield

  /**
   * Tells whether both strings are empty, or both are equal ignoring case.
   */
  boolean getAllFomulasInCurQuery(String FetchXMLExpr, String FilterSQLExpr) {
    // Null and a zero-length string count as the same, so (null, "") gives true while (null, "x")
    // gives false.
    if ((FetchXMLExpr == null || FetchXMLExpr.length() == 0) && (FilterSQLExpr == null || FilterSQLExpr.length() == 0)) {
      return true;
    } else if (FetchXMLExpr != null && FilterSQLExpr != null && FetchXMLExpr.equalsIgnoreCase(FilterSQLExpr)) {
      return true;
    } else {
      return false;
    }
  }//end of getAllFomulasInCurQuery

  /**
   * Returns the group-by value of the nearest group panel enclosing the object,
   * or null if there is none.
   */
  private String getAllFormularies(JetObject obj) {
    String retStr = null;
    JetObject p = obj;
    // Starts with the object itself, so a group panel passed in returns its own groupBy. Each
    // parent must be a JetObject or the cast throws.
    while ( (p != null) && !(p instanceof JetRptGroupPanel)) {
      p = (JetObject) p.getParent();
    }
    if (p != null) {
      retStr = ( (JetRptGroupPanel) p).groupBy.get();
    }
    return retStr;
  }//end of getAllFormularies

  /**
   * Returns a buffer which contains html code to build up a user interface
   * for the property of shape.
   */
  public StringBuffer getPropShapeDlg(RptRuntimeInfo dtc, String fn, int index, String objName) {
    StringBuffer sb = new StringBuffer(1024);
    int index1, index2, left;
    DialogInfo dialogInfo = dtc.getGroupDialog();
    boolean isShow = dialogInfo.isShow(54);
    // The position is computed for a 526 by 370 body. The dialog width passed on is 40 wider, 566.
    Point point = dialogLocation(dtc, 526, 370);
    if (isShow) {
      indent(sb, fn, index);
      sb.append("<script language=\"JavaScript\">this.parentDlg=document.getElementById('")
          .append(DHTMLConstant.DLGNAMES[54])
          .append("');</script>");
    }
    index = openDialog(dtc, fn, index, DHTMLConstant.DLGNAMES[54], point.y, point.x, 526 + 40, 370, objName, isShow ? "block" : null, true, "divDialog", sb);
    Object obj = null;
    if (isShow) {
      // The blur and keyup scripts returned here are attached to every text field on the Format
      // tab and in the Excel box.
      dtc.propSelCombo();
      String blurScript = dtc.propTFBlur();
      String keyupScript = dtc.propTFKeyup();
      tabSheet(dtc,
               fn,
               index,
               null,
               25,
               8,
               544,
               -1,
               new String[] {"Format", "Others"},
               new int[] {90, 90},
               new String[] {"ShapeFormat", "ShapeOther"},
               ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0),
               dtc.getTabSheetScript(0, 0), sb);
      index1 = 44;
      index1 = openTabBody(dtc, fn, index, null, index1, 8, 544, 270, sb);
      //****************************  Format Tab
      index1 = openTabPage(fn, index1, "ShapeFormat", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 0, sb);
      //
      index2 = index1;
      // index2 keeps the tab page depth while index1 is reused as the y coordinate. The left
      // column is at x 12 and the right at x 282. Rows are at 12, 52, 112 and 152, with a wider
      // gap before the color rows. Each label is 100 wide and its field starts 110 to its right.
      index1 = 12;
      left = 12;
      //
      PropertyInfo prop = getProperty("TopAttachPosX", dtc);
      label(dtc, fn, index2, index1, left, 100, "TopAttachPosX:", sb);
      textField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 40;
      left = 12;
      prop = getProperty("TopAttachPosY", dtc);
      label(dtc, fn, index2, index1, left, 100, "TopAttachPosY:", sb);
      textField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 60;
      left = 12;
      prop = getProperty("BackGroundColor", dtc);
      label(dtc, fn, index2, index1, left, 100, "BackGroundColor:", sb);
      textField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 40;
      left = 12;
      prop = getProperty("BorderWidth", dtc);
      label(dtc, fn, index2, index1, left, 100, "BorderWidth:", sb);
      propertyEditor(dtc, fn, index2, index1, left + 110, 120, prop, sb);
      //
      index1 = 12;
      left = 12 + 270;
      prop = getProperty("BottomAttachPosX", dtc);
      label(dtc, fn, index2, index1, left, 100, "BottomAttachPosX:", sb);
      textField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 40;
      left = 12 + 270;
      prop = getProperty("BottomAttachPosY", dtc);
      label(dtc, fn, index2, index1, left, 100, "BottomAttachPosY:", sb);
      textField(fn, index2, index1, left + 110, 120, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 60;
      left = 12 + 270;
      prop = getProperty("BorderColor", dtc);
      label(dtc, fn, index2, index1, left, 100, "BorderColor:", sb);
      propertyEditor(dtc, fn, index2, index1, left + 110, 120, prop, sb);
      //
      index1 += 40;
      left = 12 + 270;
      prop = getProperty("BorderStyle", dtc);
      label(dtc, fn, index2, index1, left, 100, "BorderStyle:", sb);
      propertyEditor(dtc, fn, index2, index1, left + 110, 120, prop, sb);
      //
      index2--;
      indent(sb, fn, index2);
      sb.append("</div>");
      //****************************  Others Tab sheet
      index = openTabPage(fn, index2, "ShapeOther", ((IntStack) dialogInfo.groupList.elementAt(0)).peek(0) == 1, sb);
      index1 = 10 + 2;
      left = 12;
      //
      prop = getProperty("TOCAnchor", dtc);
      label(dtc, fn, index, index1, left, 100, "TOCAnchor:", sb);
      propertyEditor(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12;
      prop = getProperty("Invisible", dtc);
      label(dtc, fn, index, index1, left, 100, "Invisible:", sb);
      propertyEditor(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12;
      prop = getProperty("SuppressedIfNoRecords", dtc);
      label(dtc, fn, index, index1, left, 100, "SuppressedIfNoRecords:", sb);
      propertyEditor(dtc, fn, index, index1 + 30, left + 110, 130, prop, sb);
      //
      index1 = 10 + 2;
      left = 12 + 255;
      prop = getProperty("Style", dtc);
      label(dtc, fn, index, index1, left, 100, "Style:", sb);
      propertyEditor(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12 + 255;
      prop = getProperty("RecrotLocation", dtc);
      label(dtc, fn, index, index1, left, 100, "RecrotLocation:", sb);
      propertyEditor(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      index1 += 30 + 0;
      left = 12 + 255;
      prop = getProperty("ExportToCSV", dtc);
      label(dtc, fn, index, index1, left, 100, "ExportToCSV:", sb);
      propertyEditor(dtc, fn, index, index1, left + 110, 130, prop, sb);
      index1 += 30 + 0;
      prop = getProperty("ExportToXLS", dtc);
      label(dtc, fn, index, index1, left, 100, "ExportToXLS:", sb);
      propertyEditor(dtc, fn, index, index1, left + 110, 130, prop, sb);
      //
      indent(sb, fn, index++);
      // The fieldset top of 132 falls just below the last row of the columns above, which is at y
      // 102.
      index1 = 12 + 120;
      sb.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(index1).append(
          "px; left: ").append(12).append(
          "px; width: ").append(520).append("px; height: ").append(100).append("px;\">");
      indent(sb, fn, index);
      sb.append("<legend id=\"legendbox\">").append("Excel").append("</legend>");
      //
      index1 = 8 + 12;
      left = 12;
      prop = getProperty("TopAttachCol", dtc);
      label(dtc, fn, index, index1, left, 85, "TopAttachCol:", sb);
      textField(fn, index, index1, left + 98, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 30;
      left = 12;
      prop = getProperty("TopAttachRow", dtc);
      label(dtc, fn, index, index1, left, 85, "TopAttachRow:", sb);
      textField(fn, index, index1, left + 98, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 = 8 + 12;
      left = 12 + 243;
      prop = getProperty("BottomAttachRow", dtc);
      label(dtc, fn, index, index1, left, 85, "BottomAttachRow:", sb);
      textField(fn, index, index1, left + 110, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index1 += 30;
      left = 12 + 243;
      prop = getProperty("BottomAttachRow", dtc);
      label(dtc, fn, index, index1, left, 85, "BottomAttachRow:", sb);
      textField(fn, index, index1, left + 110, 130, prop.value == null ? null : prop.value.toString(), prop.name, blurScript, keyupScript, sb);
      //
      index--;
      indent(sb, fn, index);
      sb.append("</fieldset>");
      //
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      index--;
      indent(sb, fn, index);
      sb.append("</div>");
      //--------------------------- Ok Cancel Help button -----------------------------------
      index1 = 335;
      left = 100;
      button(fn, index, index1, left, 80, 22, "", "Submit1", "OK", dtc.propOK(DHTMLConstant.DLGNAMES[54]), sb);
      button(fn, index, index1, left + 141, 80, 22, "", "Submit1", "Cancel", dtc.propCancel(DHTMLConstant.DLGNAMES[54]), sb);
      button(fn, index, index1, left + 2 * 141, 80, 22, "", "Submit1", "Help", "", sb);
    }
    index--;
    indent(sb, fn, index);
    sb.append("</div>");
    return sb;
  }//endof getPropShapeDlg

  /**
   * Replaces every occurrence of a character with a string;
   * returns null for a null string.
   */
  public static final String replace(String str, char charSrc, String strDest) {
    if (str != null) {
      // The initial capacity is only the source length. The buffer grows when strDest is longer,
      // and an empty strDest removes every charSrc. For example, replace("a&b", '&', "&amp;")
      // gives "a&amp;b".
      StringBuffer sb = new StringBuffer(str.length());
      for (int i = 0; i < str.length(); i++) {
        char ch = str.charAt(i);
        if (ch == charSrc) {
          sb.append(strDest);
        } else {
          sb.append(ch);
        }
      }
      return sb.toString();
    }
    return null;
  }//end of replace

  /**
   * Writes the font rotation controls of the given chart axis.
   */
  void getAllParameters(RptRuntimeInfo dtc, String fn, int index, JRObjectTemplate temp, String selScript, String idx, StringBuffer sb) {
    // The select, blur and keyup scripts are registered with selScript before any control is
    // written.
    dtc.propSelCombo(selScript);
    dtc.propTFBlur(selScript);
    dtc.propTFKeyup(selScript);
    int index1 = 12, index2 = index, left = 12;
    Object obj = null;
    //-------------------------- axis font rotation -----------------------------------------------
    PropertyInfo prop = getPropertyInfo("Axis" + idx + "FontRotation", dtc, temp);
    label(dtc, fn, index2, index1, left, 85, "AxisFontRotation:", null, sb);
    drawColorCombo(dtc, fn, index, 8 + 36, left + 68, 150, null, prop, sb);
  }//end of getAllParameters

  /**
   * Sets a property of the object from its string value; unit numbers are
   * read in inches or centimeters depending on the design unit.
   */
  private void getAllSummaries(RptRuntimeInfo dtc, JetObject obj, String name, String value) throws Exception {
    JetProperty prop = obj.nameToProperty(name);
    if (prop == null) {
      // An unknown name fails the whole update instead of being ignored.
      throw new Exception("Unknow property name !");
    } else if (prop instanceof JetUnitNumber) {
      // Unit 0 reads the value as inches and any other unit reads it as centimeters. Both go
      // through Double.parseDouble, so a non-numeric value throws a NumberFormatException.
      if (dtc.designInfo.unit == 0) {
        ( (JetUnitNumber) prop).setUnitValue(Unit.convertInchToUnit(Double.parseDouble(value)));
      } else {
        ( (JetUnitNumber) prop).setUnitValue(Unit.convertCentimeterToUnit(Double.parseDouble(value)));
      }
    } else {
      // The property must be set before the format lookup below. That way fieldType already holds
      // the new type when obj is the selected object.
      prop.set(value);
      if (obj instanceof JetRptSystemField && name.equals("FieldType")) {
        // Reads the design's selected object rather than obj. It must be a JetRptSystemField or
        // the cast throws.
        JetRptSystemField smyField = (JetRptSystemField) dtc.designInfo.getSelectedObject();
        Vector vector = ReportFormat.getMoreFormat(JetRptSystemField.getColDescForType(
            smyField.fieldType.intValue()));
        // After a FieldType change, Format is reset to the first format listed for the new type.
        // An empty list makes elementAt(0) throw.
        smyField.nameToProperty("Format").set( ( (String) vector.elementAt(0)));
      }
    }
  }//end of getAllSummaries
}//end of class DHtmlTool
