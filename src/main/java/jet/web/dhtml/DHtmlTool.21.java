package jet.web.dhtml;

import java.awt.Color;
import java.util.Vector;
import jet.datastream.DSTOC;
import jet.datastream.JRObjectResult;
import jet.formula.ParamDesc;
import jet.report.JRObjectTemplate;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool
  implements DHTMLToolkit, PropertyConstant
{
  DHTMLService service;
  static final String[] iconFiles = { "group.gif","dbfield.gif", "chart.gif", "crosstable.gif", "map.gif", "subreport.gif", "text.gif", "sum.gif", "parameter.gif", "sysfield.gif","image.gif","udo.gif","label.gif" };
  static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();
  boolean compact;

  
  void close(String newline, int level, int top, int left, int width, int size, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, boolean hasClass, String display, String className, StringBuffer buffer)
  {
    indent(buffer, newline, level++);
    buffer.append("<select");
    if ((name != null) && (name.trim().length() > 0))
    {
      buffer.append(" name=\"").append(name).append('"');
    }
    if ((id != null) && (id.trim().length() > 0))
    {
      buffer.append(" id=\"").append(id).append('"');
    }
    if (size > 0) buffer.append(" size=\"").append(size).append('"');
    if (hasClass)
    {
      buffer.append(" class=\"").append(className).append("\"");
    }
    buffer.append("   style=\"top: ").append(top).append("px; ");
    if (left > -2)
    {
      buffer.append("left: ").append(left).append("px; width: ").append(width).append("px;");
    }
    if ((display != null) && (display.trim().length() > 0))
    {
      buffer.append(" display: ").append(display);
    }
    buffer.append("\"");
    if (!(enabled))
    {
      buffer.append(" disabled");
    }
    if ((onFocus != null) && (onFocus.trim().length() > 0))
    {
      buffer.append(" onfocus=\"").append(onFocus).append('"');
    }
    if ((onChange != null) && (onChange.trim().length() > 0))
    {
      buffer.append(" onchange=\"").append(onChange).append('"');
    }
    buffer.append(">");
    for (int i = 0; (options != null) && (i < options.length); ++i)
    {
      indent(buffer, newline, level);
      buffer.append("<option");
      if (selected == i)
      {
        buffer.append(" selected");
      }
      buffer.append('>').append(options[i]).append("</option>");
    }
    level--;
    indent(buffer, newline, level);
    buffer.append("</select>");
  }

  
  public StringBuffer drawConfirmDlg(RptRuntimeInfo info, String newline, int level, int x, int y, int width, int height,  String message, String invoke, String invokeNot, String cancel)
  {
    int minWidth = 260;
    if (width < minWidth + 10)
    {
      width = minWidth + 10;
    }
    StringBuffer buffer = new StringBuffer(4096);
    info.getGroupDialog().isShow(57);
    level = charAt(info, newline, level, DHTMLConstant.DLGNAMES[57], 0, 0, -1, -1, null, "block", false, buffer);
    label(info, newline, level, 30, 15, width - 30, message, buffer);
    buffer.append("<center>");
    // Yes, No and Cancel buttons centred in the dialog
    int dif = (width - minWidth) / 2;
    button(newline, level, height - 27 - 20 - 11, dif, 80, 0, "", "", "Yes", 0, null, null, new StringBuffer().append("window.onunload=null;document.body.onunload=null;var hwnd=getOpener();window.close();hwnd.setSrc('").append("connect").append("', '").append(invoke).append("');").toString(), true, buffer);
    button(newline, level, height - 27 - 20 - 11, dif + 90, 80, 0, "", "", "No", 0, null, null, new StringBuffer().append("window.onunload=null;document.body.onunload=null;var hwnd=getOpener();window.close();hwnd.setSrc('").append("connect").append("', '").append(invokeNot).append("');").toString(), true, buffer);
    button(newline, level, height - 27 - 20 - 11, dif + 180, 80, "", "", "Cancel", info.dialogCancel(), buffer);
    buffer.append("</center>");
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");
    return buffer;
  }

  public StringBuffer drawConfirmDlg(RptRuntimeInfo info, String newline, int level)
  {
    return new StringBuffer("");
  }

  
  private void colorCancel(RptRuntimeInfo info)
  {
    String subFolder = info.getUserInfo().subFolder;
    for (int i = 0; i < info.currentHtmlInfo.paramDescs.length; ++i)
    {
      ParamDesc desc = info.currentHtmlInfo.paramDescs[i];
      try
      {
        this.service.setParamDefault(info, subFolder, desc.name, desc.getDefaultValue(), info.currentHtmlInfo.paramValues, desc);
      } catch (Exception ex)
      {
      }
    }
  }

  // Writes the aggregate function names as a JavaScript array literal.
  private void cols(RptRuntimeInfo info, int field, StringBuffer buffer)
  {
    Vector vector = info.getAggFun(field);
    buffer.append("[");
    for (int i = 0; i < vector.size(); ++i)
    {
      if (i > 0)
      {
        buffer.append(",");
      }
      buffer.append("\"").append(vector.get(i)).append("\"");
    }
    buffer.append("]");
  }

  
  void columnName(RptRuntimeInfo info, String newline, int level, JRObjectTemplate template, String title, String value, String tabJs, String[] arryParas, StringBuffer buffer)
  {
    int buttonId = (value == "Y2") ? 2 : 1;
    level = openPanel(newline, level, tabJs, ((IntStack)info.getGroupDialog().intStacks.elementAt(1)).peek(1) == buttonId, buffer);
    indent(buffer, newline, level++);
    buffer.append("<div class=\"outsetPanel\" style=\"top: 7px; left: 7px; width: 506px; height: 193px;\">");

    writeFontTabs(info, newline, level, null, 0, 0, 506, new String[] { "Patterns", "Scale", "Font", "Alignment" }, new int[] { 80, 80, 80, 80 }, arryParas, ((IntStack)info.getGroupDialog().intStacks.elementAt(1)).peek(2), info.getTabSheetScript(1, 2), buffer);
    indent(buffer, newline, level++);
    buffer.append("<div class=\"tabpanel\" style=\"position: absolute; top: 19px; left: 0px; width: 100%; height: 172px;\">");
    level = openPanel(newline, level, arryParas[0], ((IntStack)info.getGroupDialog().intStacks.elementAt(1)).peek(2) == 0, buffer);
    chgFilterVal(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    level = openPanel(newline, level, arryParas[1], ((IntStack)info.getGroupDialog().intStacks.elementAt(1)).peek(2) == 1, buffer);
    enableFinish(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    level = openPanel(newline, level, arryParas[2], ((IntStack)info.getGroupDialog().intStacks.elementAt(1)).peek(2) == 2, buffer);
    append(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    level = openPanel(newline, level, arryParas[3], ((IntStack)info.getGroupDialog().intStacks.elementAt(1)).peek(2) == 3, buffer);
    getAllParameters(info, newline, level, template, title, value, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");

    --level;
    indent(buffer, newline, level);
    buffer.append("</div>");
  }

  // Builds the inline CSS style for the font of a TOC node.
  String columnTotalOnLeft(RptRuntimeInfo info, DSTOC dstoc)
  {
    String str = " vertical-align:middle; width:800; top:0; ";
    int strikeThrough = 0;
    int underLine = 0;
    if (dstoc != null)
    {
      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("StrikeOut").getObject()).booleanValue())
      {
        strikeThrough = 1;
      }
      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("Underline").getObject()).booleanValue())
      {
        underLine = 1;
      }
      if ((underLine != 0) || (strikeThrough != 0))
      {
        str = new StringBuffer().append(str).append("text-decoration:").toString();
        if (underLine != 0)
        {
          str = new StringBuffer().append(str).append(" underline").toString();
          if (strikeThrough != 0)
          {
            str = new StringBuffer().append(str).append(" line-through;").toString();
          } else {
            str = new StringBuffer().append(str).append(";").toString();
          }
        } else {
          str = new StringBuffer().append(str).append(" line-through;").toString();
        }
      }

      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("Italic").getObject()).booleanValue())
      {
        str = new StringBuffer().append(str).append(" font-style:italic;").toString();
      }
      if (((Boolean)((JRObjectResult)dstoc).getPropertyByName("Bold").getObject()).booleanValue())
      {
        str = new StringBuffer().append(str).append(" font-weight:bold;").toString();
      }
      String fontFace = (String)((JRObjectResult)dstoc).getPropertyByName("FontFace").getObject();
      fontFace = normalizeFace(fontFace);
      if (fontFace.equalsIgnoreCase("Default"))
      {
        fontFace = "\"Verdana, Arial, Helvetica, sans-serif\"";
      }
      switch (info.getBrowserName())
      {
        case 1:
        case 2:
        case 3:
        case 4:
          if ((fontFace.indexOf("\"") == 0) || (fontFace.lastIndexOf("'") == 0))
          {
            fontFace = fontFace.substring(1);
          }

          if ((fontFace.lastIndexOf("\"") != fontFace.length() - 1) && (fontFace.lastIndexOf("'") != fontFace.length() - 1))
            break;
          fontFace = fontFace.substring(0, fontFace.length() - 1);
        case 0:
        case 5:
      }
      str = new StringBuffer().append(str).append("font-family: ").append(fontFace).append(";").toString();
      str = new StringBuffer().append(str).append(" font-size:").append(chgParamVal(((Number)((JRObjectResult)dstoc).getPropertyByName("FontSize").getObject()).intValue())).append(" ").toString();

      str = new StringBuffer().append(str).append(" color:").append(endsWith((Color)((JRObjectResult)dstoc).getPropertyByName("Foreground").getObject())).append("; ").toString();
    }
    return str;
  }

  
  public StringBuffer getFooter()
  {
    return getFooter(false);
  }

  
  public StringBuffer getFooter(boolean isInclude)
  {
    StringBuffer buffer = new StringBuffer(256);
    if (isInclude)
    {
      buffer.append("\n\t<script language=\"JavaScript\">").append("\n\table = true;").append("</script>");
    }
    if (this.compact)
    {
      buffer.append("\n\t</body>\n</html>");
    } else buffer.append("</body></html>");
    return buffer;
  }

  
  public StringBuffer getErrorPage(UserInfo ui, String msg)
  {
    StringBuffer buffer = new StringBuffer(1024);
    String title = ui.getTitle();
    for (int i = title.indexOf("<"); i != -1; i = title.indexOf("<")) {
      if (i < title.length() - 1)
        title = new StringBuffer().append(title.substring(0, i)).append("&lt;").append(title.substring(i + 1)).toString();
      else
        title = new StringBuffer().append(title.substring(0, i)).append("&lt;").toString();
    }
    for (int i = title.indexOf(">"); i != -1; i = title.indexOf(">")) {
      if (i < title.length() - 1)
        title = new StringBuffer().append(title.substring(0, i)).append("&gt;").append(title.substring(i + 1)).toString();
      else {
        title = new StringBuffer().append(title.substring(0, i)).append("&gt;").toString();
      }
    }
    buffer.append("<html>").append("<head>").append("<title>JReport Admin Console</title>").append("</head>").append("<body>").append("<table>").append("<tr><td>").append(escapeTags(msg)).append("</td></tr>").append("<tr><td>&nbsp;</td></tr>").append("<tr><td><a HREF=\"#\" onclick=\"if (window.opener) {window.close();}else{window.location.replace('about:blank');}\"><b>Click here</b></a> to close the window.").append("</table>").append("</body>").append("</html>");

    return buffer;
  }

  
  private static String escapeTags(String text)
  {
    if (text == null)
    {
      return null;
    }
    StringBuffer out = new StringBuffer(text.length() + 16);
    for (int i = 0; i < text.length(); ++i)
    {
      char c = text.charAt(i);
      if (c == '<')
        out.append("&lt;");
      else if (c == '>')
        out.append("&gt;");
      else
        out.append(c);
    }
    return out.toString();
  }

  
  public String getPageLockBtn(String rid, String newline, int level)
  {
    RptRuntimeInfo info = getRuntimeInfo(rid);
    if (info != null)
    {
      StringBuffer buffer = new StringBuffer(128);
      indent(buffer, newline, level);
      buffer.append(toolbarBtn(info.getLockScreenScript(), getImgSrc(info, "lock.gif"), "Lock Screen", "", false, 18, 18));
      return buffer.toString();
    }
    return "";
  }

  
  void comment(RptRuntimeInfo info, String newline, int level, int top, int left, String seriesName, String buttonClass, StringBuffer buffer)
  {
    Object model = null;
    info.propSelCombo();
    info.propTFBlur();
    info.propTFKeyup();
    int bOffest = info.getBrowserName() == 0 ? 0 : -12;
    indent(buffer, newline, level++);
    buffer.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: 520px; height: 50px;\">");

    indent(buffer, newline, level++);
    buffer.append("<legend id=\"legendbox\">Color");
    --level;
    indent(buffer, newline, level);
    buffer.append("</legend>");

    PropertyInfo propertyInfo = getPropertyInfo("Background", info);
    label(info, newline, level, 12 + 6 + bOffest, 12, 85, "Background:", buffer);
    drawColorCombo(info, newline, level, 12 + 6 + bOffest, 90 + 12, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Foreground", info);
    label(info, newline, level, 12 + 6 + bOffest, 256 + 12, 85, "Foreground:", buffer);
    drawColorCombo(info, newline, level, 12 + 6 + bOffest, 356, 150, null, propertyInfo, buffer);
    --level;
    indent(buffer, newline, level);
    buffer.append("</fieldset>");
  }

  
  void contains(RptRuntimeInfo info, String newline, int level, int top, int left, StringBuffer buffer)
  {
    containsKey(info, newline, level, top, left, null, null, buffer);
  }

  void containsKey(RptRuntimeInfo info, String newline, int level, int top, int left, String seriesName, String buttonClass, StringBuffer buffer)
  {
    Object model = null;
    info.propSelCombo();
    info.propTFBlur();
    info.propTFKeyup();
    int bOffest = info.getBrowserName() == 0 ? 0 : -12;
    indent(buffer, newline, level++);
    buffer.append("<fieldset class=\"fieldsetblock\" style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: 520px; height: 84px;\">");

    indent(buffer, newline, level);
    buffer.append("<legend id=\"legendbox\">Position&nbsp;and&nbsp;Size ").append("</legend>");

    PropertyInfo propertyInfo = getPropertyInfo("X", info);
    label(info, newline, level, 20 + bOffest, 12, 5, "X&nbsp;Coordinate:", buffer);
    drawTextField(info, newline, level, 20 + bOffest, 90 + 12, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Y", info);
    label(info, newline, level, 52 + bOffest, 12, 50, "Y&nbsp;Coordinate:", buffer);
    drawTextField(info, newline, level, 52 + bOffest, 90 + 12, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Width", info);
    label(info, newline, level, 20 + bOffest, 256 + 12, 5, "Width:", buffer);
    drawTextField(info, newline, level, 20 + bOffest, 356, 150, null, propertyInfo, buffer);
    propertyInfo = getPropertyInfo("Height", info);
    label(info, newline, level, 52 + bOffest, 256 + 12, 50, "Height :", buffer);
    drawTextField(info, newline, level, 52 + bOffest, 356, 150, null, propertyInfo, buffer);
    buffer.append("</fieldset>");
  }

  
  public StringBuffer getMainPage(String rid)
  {
    return getMainPage(getRuntimeInfo(rid));
  }

  
  public StringBuffer getMainPage(RptRuntimeInfo info)
  {
    int level = 2;

    StringBuffer buffer = new StringBuffer(1024);
    String newline = "\n";
    buffer.append(getChars(getMainPageHeader(info, newline, level)));
    int sy = (this.compact) ? 5 : 1;
    if (info.userbarEnabled)
    {
      buffer.append(getChars(getUserbar(info, newline, level, sy)));
      if (info.defaultViewOn)
        sy += 18;
    }
    buffer.append(getChars(getMenu(info.getRuntimeId(), newline, level, sy)));
    sy += 24;
    buffer.append(getChars(getToolbar(info, newline, level, sy)));
    if (info.groupNavEnabled)
      sy += 24;
    if (info.sortEnabled)
    {
      buffer.append(getChars(getSortPanel(info, newline, level, sy)));
      if (info.isSortLocked())
      {
        int rowCount = info.getSortSize();
        sy += 24 * ((rowCount > 4) ? 4 : rowCount) - 4 + 58;
      }
      if (info.isSuppressed())
      {
        int rowCount = info.getSortSize();
        sy += 24 * ((rowCount > 4) ? 4 : rowCount) - 4 + 58;
      }
    }
    if (info.filterEnabled)
    {
      buffer.append(getChars(getFilterPanel(info, newline, level, sy)));
      if (info.isDirty())
      {
        int rowCount = info.getFilterSize();
        sy += 24 * ((rowCount > 4) ? 4 : rowCount) - 4 + 58;
      }
    }
    buffer.append(getChars(getNavibar(info, newline, level, sy)));
    if (info.enableLinks) {
      sy += 24;
    }
    int sh = info.canvasHeight - sy;
    if (info.tocEnabled)
    {
      buffer.append(getChars(getTOCBrowser(info, newline, level, sy, sh)));
      buffer.append(getChars(getVSplitbar(newline, level, sy, sh)));
    }
    buffer.append(getChars(getReportTabbar(info, newline, level, (info.tocEnabled) && (info.tocVisible) ? info.fixedWidth : 0, sy)));

    if (info.infoList.size() > 1)
    {
      sy += 20;
      sh = info.canvasHeight - sy;
    }
    buffer.append(getChars(getReportBrowser(info, newline, level, (info.tocEnabled) && (info.tocVisible) ? info.fixedWidth : 0, sy, sh)));

    buffer.append(getChars(getConnectFrame(info, newline, level)));
    buffer.append(getChars(getFooter()));
    return buffer;
  }

  
  void selectBox(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, StringBuffer buffer)
  {
    selectBoxEnabled(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, true, buffer);
  }

  
  void selectBoxEnabled(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, StringBuffer buffer)
  {
    selectBoxWithDisplay(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, enabled, null, buffer);
  }

  
  void selectBoxWithDisplay(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, String display, StringBuffer buffer)
  {
    convEncoding(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, enabled, true, display, buffer);
  }

  
  void selectGrid(String newline, int level, int top, int left, int width, String id, String name, String[][] options, int selected, String onFocus, String onChange, StringBuffer buffer)
  {
    convertInchToUnit(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, true, buffer);
  }

  
  void convEncoding(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, boolean hasClass, String display, StringBuffer buffer)
  {
    convertCentimeterToUnit(newline, level, top, left, width, id, name, options, selected, onFocus, onChange, enabled, true, display, "dropdownlist", buffer);
  }

  
  void convertCentimeterToUnit(String newline, int level, int top, int left, int width, String id, String name, String[] options, int selected, String onFocus, String onChange, boolean enabled, boolean hasClass, String display, String className, StringBuffer buffer)
  {
    indent(buffer, newline, level++);
    buffer.append("<select");
    if ((name != null) && (name.trim().length() > 0))
    {
      buffer.append(" name=\"").append(name).append('"');
    }
    if ((id != null) && (id.trim().length() > 0))
    {
      buffer.append(" id=\"").append(id).append('"');
    }
    if (hasClass)
    {
      buffer.append(" class=\"").append(className).append("\"");
    }
    buffer.append("   style=\"top: ").append(top).append("px; ");
    if (left > -2)
    {
      buffer.append("left: ").append(left).append("px; width: ").append(width).append("px;");
    }
    if ((display != null) && (display.trim().length() > 0))
    {
      buffer.append(" display: ").append(display);
    }
    buffer.append("\"");
    if (!(enabled))
    {
      buffer.append(" disabled");
    }
    if ((onFocus != null) && (onFocus.trim().length() > 0))
    {
      buffer.append(" onfocus=\"").append(onFocus).append('"');
    }
    if ((onChange != null) && (onChange.trim().length() > 0))
    {
      buffer.append(" onchange=\"").append(onChange).append('"');
    }
    buffer.append(">");
    for (int j = 0; (options != null) && (j < options.length); ++j)
    {
      indent(buffer, newline, level);
      buffer.append("<option");
      if (selected == j)
      {
        buffer.append(" selected");
      }
      buffer.append('>').append(options[j]).append("</option>");
    }
    level--;
    indent(buffer, newline, level);
    buffer.append("</select>");
  }
}
