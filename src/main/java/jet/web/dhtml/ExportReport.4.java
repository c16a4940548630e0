package jet.web.dhtml;

import guitools.Painter;
import guitools.PainterConstants;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URLEncoder;
import java.util.Stack;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.datastream.DSBarcode;
import jet.datastream.DSCTField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSSubReport;
import jet.datastream.DSTemplatible;
import jet.datastream.DSTextObj;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptParameterField;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.thinviewer.JReportBarcode;
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.HeadlessHelper;

public class ExportReport implements DHTMLConstant {

  /**
   * CSS border-style keywords by index, where 3 and 4 both give dotted.
   */
  static final String[] borderStyles = {
      "none",
      "solid",
      "dashed",
      "dotted",
      "dotted",
      "double"
  };

  private Component addImage = new Container();

  /**
   * In this code this flag only controls printing the unsupported-object trace.
   */
  boolean adjustJustifyString = true;

  LoadResult append = new LoadResult();

  /**
   * Appends mouse handler attributes, so the caller must be inside an open tag.
   */
  void convertInchToPixel(StringBuffer buffer) {
    buffer.append(" onMouseEnter=childSelect(this)"
        + " onMouseMove=settingChildCursor(this)"
        + " onMouseOut=childUnSelect(this)"
        + " onmousedown=setMouseDown(event, this)"
        + " onmouseup=setMouseUp(event, this)");
  }

  /**
   * Writes one field as DHTML to the page writer. bInternalAttached forces every style property
   * and absolute positioning.
   */
  void convertInchToUnit(DSField dsField, int y, RptRuntimeInfo info, boolean bInternalAttached) {
    boolean bDrawShadow = false;
    boolean bHighlighted = false;
    int[] borders = bindColumn(dsField);
    boolean bInNet = info.getBrowserName() == 0;
    String href = null;

    convertPixelToUnit(info, dsField, y);

    int x = dsField.getX();
    y = bind(dsField, y);
    int nWidth = dsField.getWidth();
    int nHeight = dsField.getHeight();
    // Geometry is kept here before the shadow and border reductions, because drawShadow needs the
    // full box.
    int x1 = x, y1 = y, width1 = nWidth, height1 = nHeight;

    DSTemplatible dsTemplatible = ((JRObjectResult)dsField).getTemplate();
    JetObject jetObject = (JetObject) dsTemplatible;
    String strType = "unsupport";
    boolean bSortable = false;
    boolean bFilterable = false;
    String strBind = null;
    boolean bInSubReport = false;
    // This walks parents up to the nearest DSSubReport. Any exception along the way leaves
    // bInSubReport false.
    Containable cb = (Containable) ((JRObjectResult)dsField).getParent();
    try {
      while (cb != null) {
        if (cb instanceof DSSubReport) {
          break;
        } else {
          cb = (Containable) ( (JRObjectResult) cb).getParent();
        }
      }
      if (cb != null) {
        bInSubReport = true;
      }
    } catch (Throwable t) {

    }

    if (dsTemplatible instanceof JetRptDBField) {
      JetRptDBField dbfield = (JetRptDBField) ((JRObjectResult) dsField).getTemplate();
      JetObject o = (JetObject) dbfield.bind.getObject();
      if (dbfield.beSummary()) {
        jetObject = (o == null ? (JetObject) dsTemplatible : o);
        strType = "summary";
      } else {
        jetObject = (JetObject) dsTemplatible;
        o = (JetObject) dbfield.next.getObject();
        strType = "dbfield";
        if (o != null) {
          o.getInstName();
        }
      }
    } else if (dsTemplatible instanceof JetRptTextField) {
      JetRptTextField strExpr = (JetRptTextField) ((JRObjectResult) dsField).getTemplate();
      JetObject o = (JetObject) strExpr.bind.getObject();
      jetObject = (o == null ? (JetObject) dsTemplatible : o);
      bSortable = strExpr.sortable.get();
      bFilterable = strExpr.filterable.get();
      strBind = ( (JetString) strExpr.bindColumn).get();
      strType = "label";
    } else if (dsTemplatible instanceof JetRptSystemField) {
      jetObject = (JetObject) dsTemplatible;
      strType = "special";
    } else if (dsTemplatible instanceof JetRptParameterField) {
      jetObject = (JetObject) dsTemplatible;
      strType = "parameter";
    } else {
      // Unsupported templates keep type "unsupport", and their own object is used as the
      // search-map key.
      if (adjustJustifyString) {
        Exception ee = new Exception("unsupport object: " + dsTemplatible);
        ee.printStackTrace();
      }
    }

    // Summary and text fields with a bound object are named after that object, not their template.
    String objectName = (String) info.getSearchMap().get(jetObject);

    Stack s = info.getSearchInfo().stack;
    // The field is highlighted when it tops the find stack, or when it matches the page object and
    // template given by htmlInfo.
    if (!s.isEmpty() &&
        ( ( (FindInfo) s.peek()).result == dsField)) {
      bHighlighted = true;
    } else {
      if (info.htmlInfo.objectIndex != -1) {
        DSPage page = info.htmlInfo.stream.getPage(info.htmlInfo.pageNo);
        if (page != null && page.size() > info.htmlInfo.objectIndex) {
          Object o = page.getObject(info.htmlInfo.objectIndex);
          if (o.equals( ( (JRObjectResult) dsField).getParent()) &&
              ( ( (JRObjectResult) dsField).getTemplate() == info.htmlInfo.findTemplate)) {
            bHighlighted = true;
          }
        }
      }
    }

    boolean bShadowChangd = false;
    boolean bDirty = false;

    if ( (dsTemplatible.getShadowChBy() || bInternalAttached ||
          ( (Boolean) ( (JRObjectResult) dsField).getPropertyByName("Shadow").getObject()).
          booleanValue())) {
      bDrawShadow = dsTemplatible.getShadow(dsField);
      if (bDrawShadow) {
        // Shadow width is removed from both dimensions, and marking the field dirty makes the
        // reduced width get written.
        nWidth -= PainterConstants.DEFAULT_SHADOW_WIDTH;
        nHeight -= PainterConstants.DEFAULT_SHADOW_WIDTH;
        bShadowChangd = true;
      }
    }

    bDirty |= bShadowChangd;

    bDirty |= dsTemplatible.getAutoFit(dsField);

    if (dsField instanceof DSCTField) {
      JetRptField field = (JetRptField) ( (JRObjectResult) dsField).getTemplate();

      // A cross-tab field whose template width differs from the current width must emit an
      // explicit width.
      if (field.iNWidth != nWidth) {
        bDirty = true;
      }
    }

    int nBorderWidth = dsTemplatible.getBorderWidth(dsField);

    // Outside browser 0, the border width is taken off every bordered side now, before the inner
    // size is computed. Indices 0 and 2 reduce height, and 1 and 3 reduce width. For example,
    // width 100 with borders 1 and 3 of width 2 becomes 96.
    if ( (borders[1] != 0) && !bInNet) {
      nWidth -= nBorderWidth;
    }
    if ( (borders[0] != 0) && !bInNet) {
      nHeight -= nBorderWidth;
    }
    if ( (borders[3] != 0) && !bInNet) {
      nWidth -= nBorderWidth;
    }
    if ( (borders[2] != 0) && !bInNet) {
      nHeight -= nBorderWidth;
    }

    StringBuffer bf = new StringBuffer(512);
    int innerWidth = exists(nWidth, info.htmlInfo.buildInfo.res);
    int innerHeight = exists(nHeight, info.htmlInfo.buildInfo.res);

    // With a bound column that is sortable or filterable, an outer positioned div is opened and
    // the inner div sits at 0,0 inside it. The indent raised here is lowered after the sort and
    // filter controls.
    if ( (strBind != null) && (strBind != "")
        && (bSortable || bFilterable)) {
      indent(bf, info.htmlInfo.buildInfo.indent);
      bf.append("<div style=\"position:absolute;").append(
          " left: ").append(exists(x, info.htmlInfo.buildInfo.res)).append("px; top: ").append(exists(y,
          info.htmlInfo.buildInfo.res)).append(
          "px; width: ").append(innerWidth).append("px; height: ").append(innerHeight).append(
          "px; overflow:hidden;\">");
      info.htmlInfo.buildInfo.indent++;
    }

    boolean isTransWhileToHtml = dsTemplatible.getTransWhileToHtml(dsField);

    indent(bf, info.htmlInfo.buildInfo.indent);
    if (isTransWhileToHtml) {
      bf.append("<div noWrap=\"true\" id=\"").append(objectName);
    } else {
      bf.append("<div id=\"").append(objectName);
    }
    bf.append("\" name=\"").append(objectName).append(
        "\" class=\"").append(getClazz(info, dsField)).append(
        "\" objtype=\"").append(strType).append(
        "\" dsid=\"").append(info.getHtmlTable().get(dsField));

    if ( (strBind != null) && (strBind != "")
        && (bSortable || bFilterable)) {
      bf.append("\" style=\"left: 0px; top: 0px;");
    } else {
      bf.append("\" style=\"left: ").append(exists(x, info.htmlInfo.buildInfo.res)).append(
          "px; top: ").append(exists(y, info.htmlInfo.buildInfo.res)).append("px;");
    }

    if (bDirty || bInternalAttached) {
      bf.append(" width: ").append(exists(nWidth, info.htmlInfo.buildInfo.res)).append("px;");
    }
    bf.append(" height: ").append(exists(nHeight, info.htmlInfo.buildInfo.res)).append("px;");

    if (bInternalAttached) {
      bf.append(" position: absolute;");
    }
    if (bInSubReport) {
      bf.append(" cursor: default;");
    }

    if (dsTemplatible.getBackgroundChBy() || bHighlighted || bInternalAttached) {
      // While highlighted, the foreground color is used as the background.
      Color bgColor = bHighlighted ? dsTemplatible.getForeground(dsField) :
          dsTemplatible.getBackground(dsField);
      if (bgColor != null) {
        bf.append(" background-color: #").append(fillColor(bgColor)).append( ';');
      }
    }

    if (dsTemplatible.getBorderColorChBy() || bInternalAttached) { // BorderColor
      bf.append(" border-color: #").append(fillColor(dsTemplatible.getBorderColor(dsField))).
          append( ';');
    }

    if (dsTemplatible.getForegroundChBy() || bHighlighted || bInternalAttached) { // Foreground
      Color fg = dsTemplatible.getForeground(dsField);
      if (fg == null) {
        fg = Color.black;
      }
      String fcObj = bHighlighted ? filterable(fg) : fillColor(fg);
      bf.append(" color: #").append(fcObj).append( ';');
    }

    String dlgNames = null;

    if ( ( (JRObjectResult) dsField).getTemplate().getFontFaceChBy()) {
      dlgNames = ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField);
      dlgNames = DLGNAMES(dlgNames);
      if (dsTemplatible.getFontFaceChBy() || bInternalAttached) {
        bf.append(" font-family: ").append(dlgNames).append(';');
      }
    } else if (bInternalAttached) {
      dlgNames = ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField);
      dlgNames = DLGNAMES(dlgNames);
      bf.append(" font-family: ").append(dlgNames).append(';');
    } else {
      dlgNames = dsTemplatible.getFontFace(dsField);
      dlgNames = DLGNAMES(dlgNames);
    }

    // Font
    int index = elementAt( ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField));
    boolean bold = (dsTemplatible.getBoldChBy() || bInternalAttached) ?
        (index == -1 ?
         dsTemplatible.getBold(dsField) : (index & Font.BOLD) == Font.BOLD) : false;
    boolean ita = (dsTemplatible.getItalicChBy() || bInternalAttached) ?
        (index == -1 ?
         dsTemplatible.getItalic(dsField) : (index & Font.ITALIC) == Font.ITALIC) : false;
    if (bold) {
      bf.append(" font-weight: bold;");
    }
    if (ita) {
      bf.append(" font-style: italic;");
    }

    int fontSize = addElement(dsTemplatible.getFontSize(dsField),
                              info.htmlInfo.buildInfo.res);
    if (dsTemplatible.getFontSizeChBy() || bInternalAttached) {
      bf.append(" font-size: ").append(fontSize).append("px;");
    }
    // The style flags 1 and 2 match Font.BOLD and Font.ITALIC. The pixel size is used so that
    // metrics agree with the CSS size.
    Font font = FontSets.getFont( ( (JRObjectResult) dsField).getTemplate().getFontFace(dsField),
                                 (( (JRObjectResult) dsField).getTemplate().getBold(dsField) ? 1 : 0) |
                                 (( (JRObjectResult) dsField).getTemplate().getItalic(dsField) ? 2 : 0),
                                 fontSize);

    boolean bStrike = false;
    if (dsTemplatible.getStrikeOutChBy() || bInternalAttached) {
      if (bStrike = dsTemplatible.getStrikeOut(dsField)) {
        bf.append(" text-decoration: line-through;");
      }
    }
    if (dsTemplatible.getUnderlineChBy() || bInternalAttached) {
      if (dsTemplatible.getUnderline(dsField)) {
        if (!bStrike) {
          bf.append(" text-decoration: underline;");
        } else {
          // When strike-out has already written "text-decoration: line-through;", the final ';'
          // becomes a space so underline joins the same declaration, giving "text-decoration:
          // line-through underline;". Without this, a second text-decoration declaration would
          // replace the first.
          bf.setCharAt(bf.length() - 1, ' ');
          bf.append("underline;");
        }
      }
    }

    StringBuffer alignHTML = new StringBuffer(128);
    String text = dsField.toStringPipe();
    int align = dsTemplatible.getAlignment(dsField);
    // Values below 10 fold onto 0..2, so 1, 4 and 7 give 0 and 3, 6 and 9 give 2. Java's % keeps
    // the sign, so 0 gives -1. Values of 10 or more become 3.
    if (align < 10) { // convert
      align = (align - 1) % 3;
    } else {
      align = 3;
    }

    int drawWidth = exists( ( (JRVisiableResult) dsField).getWidth(),
                           info.htmlInfo.buildInfo.res);
    int count = 0;
    boolean bLinked = abs(info, dsField);
    boolean bNewLine = false;
    if (bLinked) {
      bf.append(" cursor: pointer;");
    }
    bf.append(" overflow:hidden;");
    if (!dsField.isTextobjFieldable() && isTransWhileToHtml) {
      int[][] lineBreakPos = dsField.getLineBreakPos();
      // Line breaks are recomputed for cross-tab fields, or when none are stored. They are saved
      // on the field with start and end lines covering all units.
      if ( ( (dsField instanceof DSCTField)) || (lineBreakPos == null)) {
        if (dsTemplatible.getWordWrap(dsField)) {
          FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
          Vector v = append(text, drawWidth, fm);
          lineBreakPos = new int[v.size()][2];
          int stIndex = 0;
          for (int i = 0; i < v.size(); i++) {
            String unit = (String) v.elementAt(i);
            // Positions are searched from stIndex, which moves forward by each unit's length only.
            // Characters that the splitter drops between units are therefore skipped by indexOf.
            // For example, "ab cd" split into "ab" and "cd" gives positions 0 and 3.
            lineBreakPos[i][0] = text.indexOf(unit, stIndex);
            lineBreakPos[i][1] = unit.length();
            stIndex = stIndex + lineBreakPos[i][1];
          }
          dsField.setLineBreakPos(lineBreakPos);

          dsField.setStartLine(0);
          dsField.setEndLine(v.size() - 1);
        }
      }
      // A single break takes the other path, so only multi-line text is emitted unit by unit.
      if ( (lineBreakPos != null) && (lineBreakPos.length > 1)) {
        int startline = dsField.getStartLine();
        if (startline >= 0) {
          text = Painter.adjustString(text);
          int endline = dsField.getEndLine();
          for (int i = startline; i <= Math.min(lineBreakPos.length - 1, endline); i++) {
            try {
              String unit = text.substring(lineBreakPos[i][0], lineBreakPos[i][0] +
                                           lineBreakPos[i][1]);
              generate(alignHTML, unit, count, font, dsField,
                       (startline == endline) || (i == endline), info);
              bNewLine = true;
              count++;
            } catch (Exception e) {
              // Only a failure on the first line falls back to rendering the whole text. Failures
              // on later lines drop just that line.
              if (startline == i) {
                addImage(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
              }
            }
          }
        }

      } else {
        // This branch casts to DSBarcode, so any field reporting type 264 must be one. Count is
        // always 0 here, hence the reset to 1.
        if (((JRObjectResult)dsField).getObjectType() == 264) {
          if (count == 0) {
            count = 1;
          }

          bf.append(" line-height:").append(nHeight / count).append("px;\">");
          DSBarcode barcode = (DSBarcode) dsField;
          Rectangle bounds = barcode.getBounds();
          short templateIdx = dsField.getTemplateIndex();
          String buffer = "barcode" + nWidth + 'x' + nHeight + barcode.toString() + templateIdx +
              getBackgroundChBy(info);

          JReportBarcode comp = new JReportBarcode();
          comp.setBounds(bounds);
          comp.setProperty(barcode);

          Image img = null;
          Graphics grap = null;

          img = HeadlessHelper.createImage(bounds.width, bounds.height);
          grap = img.getGraphics();
          comp.paint(grap);

          indent(bf, info.htmlInfo.buildInfo.indent + 1);

          ImageInfo imginfo = (ImageInfo)info.htmlInfo.buildInfo.imagepool.get(objectName);
          if (imginfo == null) {
            imginfo = new ImageInfo("barcode_" + dsField.getTemplateIndex() + '_' +
                                    getBackgroundChBy(info) + '_', true);
            info.htmlInfo.buildInfo.imagepool.put(buffer, imginfo);
          }

          try {
            // The image counter is incremented before naming, and a failed write leaves the file
            // name based on the new count.
            imginfo.imageType = deleteCharAt(imginfo.nextIndexedName(++info.htmlInfo.buildInfo.
                                             imgCount), img, info);
          }
          catch (Exception ex) {}

          String fileName = imginfo.getIndexedFileName(info.htmlInfo.buildInfo.imgCount);

          indent(bf, info.htmlInfo.buildInfo.indent + 1);
          bf.append("<img width=").append(bounds.width).append(" height=").
              append(bounds.height).append(" border=0");
          bf.append(" src=\"").append(info.getUri()).append("/").append(
              fileName).
              append("\" alt=\"").append(fileName).append("\">");
        }

        // comma-separated values, one per line
        else if ( ( (JRObjectResult) dsField).getObjectType() == 260
                 && dsTemplatible.getFieldType(dsField) == 14) {
          boolean bFirst = true;
          int yy;
          // Each piece keeps its trailing comma, and pieces after the first are preceded by <br>.
          // For example, "a,b,c" yields "a,", "b," and "c" with count 3.
          while ( (yy = text.indexOf(',')) != -1) {
            if (bFirst) {
              bFirst = false;
            }
            else {
              alignHTML.append("<br>");
            }
            addImage(alignHTML, text.substring(0, yy + 1), font, align, drawWidth,
                     isTransWhileToHtml, info);
            text = text.substring(yy + 1);
            count++;
          }
          if (text.length() > 0) {
            if (!bFirst) {
              alignHTML.append("<br>");
            }
            addImage(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
            count++;
          }
        }
        else {
          addImage(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
          count++;
        }
      }
    } else {
      addImage(alignHTML, text, font, align, drawWidth, isTransWhileToHtml, info);
      bNewLine = true;
      count++;
    }

    // Count is at least 1 so the line-height division below never divides by zero.
    if (count == 0) {
      count = 1;
    }

    // For browser 0, only the heights shrink by the border, and only after layout, so the
    // line-height below uses the reduced height.
    if ( (borders[0] != 0) && bInNet) {
      nHeight -= nBorderWidth;
    }

    if ( (borders[2] != 0) && bInNet) {
      nHeight -= nBorderWidth;
    }

    if (isTransWhileToHtml) {
      // Integer division happens before conversion. For example, height 60 over 3 lines gives 20.
      bf.append(" line-height:").append(exists(nHeight / count,
                                             info.htmlInfo.buildInfo.res)).append("px;");
    }

    if (bInSubReport) {
      bf.append("\">");
    } else {
      // The casts require type 258 to be a JetRptDBField. Summaries outside text objects that have
      // no drill-down get a default cursor.
      if ( ( (JRObjectResult) dsField).getObjectType() == 258
          && !( ( (JRObjectResult) dsField).getParent() instanceof DSTextObj)
          && ( (JetRptDBField) ( (JRObjectResult) dsField).getTemplate()).beSummary()
          && !( (JetRptDBField) ( (JRObjectResult) dsField).getTemplate()).getDrillToDetail()) {
        bf.append("cursor:default;");
      }

      bf.append("\"");

      // Subreport fields get no href attributes. Other fields close the style attribute here
      // first.
      href = empty(dsField, info, (String) info.getHtmlTable().get(dsField));
      bf.append(href).append(">");
    }

    int pn = -1;
    if (info.htmlInfo.buildInfo.ce != null) {
      pn = getAlt(info.htmlInfo.buildInfo.ce.getCurrentCommunicator(), dsField, info);
    }
    boolean isOpened = false;
    if (!bLinked) {
      if (pn != -1) {
        String url = 31 + "&" + "pn" + "=" + pn;
        bf.append("<a href=\"#\"" + " style=\"cursor:hand\"" +
                  "><div " +
                  "onclick=\"setConnect('connect', '" + url + "')\" " +
                  "style=\"color: blue; text-decoration: underline;\">");
        isOpened = true;
      } else if ( ( (JRObjectResult) dsField).getLinkComm() == (short) - 1) {
        String url = (info.htmlInfo.buildInfo.ce == null) ? null :
            info.htmlInfo.buildInfo.ce.getCurrentCommunicator().getLinkedInfo( ( (
            JRObjectResult) dsField).getLinkCondition());
        if (url != null) {
          bf.append("<a href=\"").append(url).append("\" target=\"_blank\" style=\"cursor:hand\">");
          isOpened = true;
        }
      }
    }

    String anchor;
    if ( ( (JRVisiableResult) dsField).getAnchor() != null) {
      // The opening and closing anchor use the same condition so the tags stay balanced. No anchor
      // is written on update passes.
      if (!info.htmlInfo.buildInfo.isUpdate &&
          (!bInSubReport || info.getBrowserName() == 0)) {
        anchor = "<a style= \"cursor: pointer\" objtype=\"anchor\" name=\"" +
            URLEncoder.encode( ( (JRVisiableResult) dsField).getAnchor()) + "\">";
        bf.append(anchor);
      }
    }
    if (bHighlighted) { //Used for find.
      bf.append("<a name=\"").append( (String) "findanchor").append("\"></a>");
    }
    // A single unbroken line goes through forName. Otherwise the prebuilt line markup is appended
    // as is.
    if ( (count == 1) && !bNewLine) {
      forName(bf, alignHTML.toString(), font, dsField, info);
    } else {
      bf.append(alignHTML.toString());
    }

    if ( ( (JRVisiableResult) dsField).getAnchor() != null) {
      if (!info.htmlInfo.buildInfo.isUpdate &&
          (!bInSubReport || info.getBrowserName() == 0)) {
        bf.append("</a>");
      }
    }
    // The closing tags repeat the pn and link-comm tests from the opening branch so that each
    // opened tag is closed exactly once.
    if (!bLinked && isOpened) {
      if (pn != -1) {
        bf.append("</div></a>");
      } else if ( ( (JRObjectResult) dsField).getLinkComm() == (short) - 1) {
        bf.append("</a>");
      }
    }

    if ( (bSortable || bFilterable) && (strBind != null) && (strBind != "")) {
      delete(bf, info);
      info.htmlInfo.buildInfo.indent--;
      if (bSortable) {
        bf.append(bottommargin(info, strBind, exists(nWidth, info.htmlInfo.buildInfo.res),
                               exists(nHeight, info.htmlInfo.buildInfo.res), bFilterable).toString());
      }
      if (bFilterable) {
        bf.append(ce(info, strBind, exists(nWidth, info.htmlInfo.buildInfo.res),
                     exists(nHeight, info.htmlInfo.buildInfo.res)).toString());
      }

    }
    delete(bf, info);
    info.htmlInfo.buildInfo.pageWriter.print(bf.toString());
    // The shadow is written after the element, using the unreduced geometry.
    if (bDrawShadow) {
      drawShadow(dsField, x1, y1, width1, height1, info);
    }

  }

}
