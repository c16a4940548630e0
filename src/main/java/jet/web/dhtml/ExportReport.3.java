package jet.web.dhtml;
import guitools.PainterConstants;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetVector;
import jet.datastream.CTGridInfo;
import jet.datastream.DSContainer;
import jet.datastream.DSCrossTab;
import jet.datastream.DSField;
import jet.datastream.DSPicture;
import jet.datastream.DSSection;
import jet.datastream.DSSelectControlObject;
import jet.datastream.DSTextObj;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptSection;
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.ImageTools;
import jet.util.MessageDigestMaker;
import jet.util.Propertiable;

public class ExportReport implements DHTMLConstant {
    /**
     * The order of these names fixes the index of each side in the array returned by bindColumn.
     */
    final static String[] lineSides = { "TopLine", "LeftLine", "BottomLine", "RightLine" };

    final static String[] borderStyles = { "none", "solid", "dashed", "dotted", "dotted", "double" };

    Font defaultFont = FontSets.getFont("Times New Roman", 0, 11);

    MessageDigestMaker digester = new MessageDigestMaker();

    private Component placeholder = new Container();

    DHtmlTool dhtmlTool;

    boolean justifyEnabled = true;

    int backgroundFlag;

    int summaryFlag;

    /**
     * Replaces the five characters that are significant in HTML markup and attribute values with
     * entities. Null gives null, and an empty string gives an empty string.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                out.append("&amp;");
                break;
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case '"':
                out.append("&quot;");
                break;
            case '\'':
                out.append("&#39;");
                break;
            default:
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Returns the four line settings in the order of lineSides: top, left, bottom, right. result
     * must be a JRObjectResult.
     */
    private int[] bindColumn(JRVisiableResult result) {
        int[] bind = new int[4];

        for (int i = 0; i < 4; i++) {
            if (lineSides[i].equals("TopLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getTopLine(result);
            } else if (lineSides[i].equals("LeftLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getLeftLine(result);
            } else if (lineSides[i].equals("BottomLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getBottomLine(result);
            } else if (lineSides[i].equals("RightLine")) {
                bind[i] = ((JRObjectResult) result).getTemplate().getRightLine(result);
            }
        }
        return bind;
    }

     /**
      * Writes a text object as a div holding its visible picture and field children. It then opens
      * a second positioned div with hidden overflow at the same place.
      */
     void black(DSTextObj result, int pageIndex, RptRuntimeInfo info) throws IOException {
        boolean shadow = false;
        int width = ((JRVisiableResult) result).getWidth();
        int height = ((JRVisiableResult) result).getHeight();
        int x = ((JRVisiableResult) result).getX();
        int y = bind(result, pageIndex);
        String clazz = getClazz(info, result);
        String dsName = (String) info.getHtmlTable().get(result);
        // Example: width 120, height 30 and template index 5 give "textobj120x305", followed by
        // the background part.
        String idString = "textobj" + width + 'x' + height + ((JRObjectResult) result).getTemplateIndex()
                + getBackgroundChBy(info);

        fields(info, result, pageIndex, 0, 0);
        convertPixelToUnit(info, result, pageIndex);
        StringBuffer buffer = new StringBuffer(512);
        // The indent level is raised after the opening tag so children print one level deeper. It
        // is lowered before the closing tag so that tag lines up with the opening one.
        indent(buffer, info.htmlInfo.chartAxis.indent++);
        buffer.append("<div id=\"").append(clazz).append("\" name=\"").append(clazz).append("\" objtype=\"").append("textobj").append("\" dsid=\"").append(dsName).append("\" class=\"").append(clazz).append("\"").append(" style=\"left: ").append(exists(x, info.htmlInfo.chartAxis.res)).append("px;").append(" top:").append(exists(y, info.htmlInfo.chartAxis.res)).append("px;").append("\">");
        info.htmlInfo.chartAxis.pageWriter.print(buffer.toString());
        int startYPos = ((JRVisiableResult) result).getStartYPos();

        Vector children = ((DSContainer) result).getChildren();
        for (int i = 0; i < children.size(); i++) {
            JRObjectResult field = (JRObjectResult) children.elementAt(i);
            int type = field.getObjectType();
            if (field.getTemplate().getInvisible(field))
                continue;

            // Bit 0x080 marks picture children and is tested before bit 0x100, so a type with both
            // bits takes the picture branch. Within that branch only 0x080 and 0x081 are written;
            // other values with that bit produce nothing.
            if ((type & 0x080) == 0x080) {
                if (type == 0x080) {
                    this.close((DSPicture) field, startYPos, info);
                } else if (type == 0x081) {
                    this.adjustJustifyString((DSPicture) field, startYPos, info);
                }
            } else if ((type & 0x100) == 0x100) {
                convertInchToUnit((DSField) field, startYPos, info, true);
            }
        }

        StringBuffer buffer2 = new StringBuffer(128);
        indent(buffer2, --info.htmlInfo.chartAxis.indent);
        buffer2.append("</div>");

        info.htmlInfo.chartAxis.pageWriter.print(buffer2.toString());

        StringBuffer buffer3 = new StringBuffer(512);
        indent(buffer3, info.htmlInfo.chartAxis.indent);
        buffer3.append("<div id=").append(idString).append(" style=\"left:")
                .append(exists(x, info.htmlInfo.chartAxis.res)).append("px;").append(" top:")
                .append(exists(y, info.htmlInfo.chartAxis.res)).append("px;");
        // Width and height go into the second div only when the shadow setting is present. The
        // shadow is then drawn DEFAULT_SHADOW_WIDTH larger than the object in each direction.
        if (((JRObjectResult) result).getTemplate().getShadowChBy()) {
            shadow = ((JRObjectResult) result).getTemplate().getShadow(result);
            buffer3.append(" width:").append(exists(width, info.htmlInfo.chartAxis.res)).append("px;").append(" height:")
                    .append(exists(height, info.htmlInfo.chartAxis.res)).append("px;");
        }
        buffer3.append(" overflow:hidden");
        buffer3.append("\">");
        this.delete(buffer3, info);
        info.htmlInfo.chartAxis.pageWriter.print(buffer3.toString());
        if (shadow) {
            drawShadow(result, x, y, width + PainterConstants.DEFAULT_SHADOW_WIDTH, height
                    + PainterConstants.DEFAULT_SHADOW_WIDTH, info);
        }

    }

     /**
      * Writes a select control from the control's property table, positioned absolutely in
      * converted pixels. Each entry of ValueItems becomes one option, with HTML-escaped value and
      * text.
      */
     void booleanValue(DSSelectControlObject control, int pageIndex, RptRuntimeInfo info) {
        String[] evlaues = null;
        String[] texts = null;
        String optionIndex = null;

        String idString = null;
        String nameString = null;
        String titleString = null;
        String classString = null;
        String dirString = null;
        String langString = null;
        String tabIndexString = null;
        String sizeString = null;
        boolean multiple = false;
        boolean disabled = false;

        String bgcolorString = null;
        String fontSizeString = null;
        String fontFaceString = null;
        boolean bold = false;
        boolean italic = false;
        String[] properStrings = new String[] { "onfocus", "onblur", "onchange", "onclick", "ondblclick",
                "onmousedown", "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown",
                "onkeyup" };

        StringBuffer selectBuffer = new StringBuffer(512);
        StringBuffer attributeBuffer = new StringBuffer(128);
        ((JRObjectResult) control).getTemplate();
        Hashtable properties = ((JRObjectResult) control).getProperties();
        int x, y, width, height;
        x = ((JRVisiableResult) control).getX();
        y = bind(control, pageIndex);
        width = ((JRVisiableResult) control).getWidth();
        height = ((JRVisiableResult) control).getHeight();

        // Every property read here, and each name in properStrings, must exist in the table. A
        // missing key throws a NullPointerException.
        bgcolorString = this.fillColor((Color) ((Propertiable) properties.get("Background")).getObject());
        fontFaceString = properties.get("FontFace").toString();
        fontSizeString = properties.get("FontSize").toString();
        bold = ((Boolean) ((Propertiable) properties.get("Bold")).getObject()).booleanValue();
        italic = ((Boolean) ((Propertiable) properties.get("Italic")).getObject()).booleanValue();
        idString = properties.get("ID").toString();
        nameString = properties.get("Name").toString();
        titleString = properties.get("Title").toString();
        classString = properties.get("Class").toString();
        dirString = properties.get("Dir").toString();
        langString = properties.get("Lang").toString();
        tabIndexString = properties.get("TabIndex").toString();
        sizeString = properties.get("Size").toString();
        disabled = ((Boolean) ((Propertiable) properties.get("Disabled")).getObject()).booleanValue();
        multiple = ((Boolean) ((Propertiable) properties.get("Multiple")).getObject()).booleanValue();
        optionIndex = properties.get("Selected").toString();
        evlaues = ((JetVector) properties.get("ValueItems")).toStringArray();
        texts = ((JetVector) properties.get("TextItems")).toStringArray();

        attributeBuffer.append("style=\"position: absolute; left: ").append(exists(x, info.htmlInfo.chartAxis.res)).append(
                "px; ").append("top: ").append(exists(y, info.htmlInfo.chartAxis.res)).append("px; ").append(
                "width: ").append(exists(width, info.htmlInfo.chartAxis.res)).append("px; ").append("height: ").append(
                exists(height, info.htmlInfo.chartAxis.res)).append("px;");

        // The style string ends in "px;", so the first optional entry needs no leading separator.
        // Later entries supply their own "; ".
        if (COLSORTIMGS(bgcolorString)) {
            attributeBuffer.append(" background-color: ").append(bgcolorString);
        }
        if (COLSORTIMGS(fontFaceString)) {
            attributeBuffer.append("; font-family: ").append(fontFaceString);
        }
        if (COLSORTIMGS(fontSizeString)) {
            attributeBuffer.append("; font-size: ").append(fontSizeString);
        }
        if (bold) {
            attributeBuffer.append("; font-weight: bold; ");
        }
        if (italic) {
            attributeBuffer.append("font-style: italic;");
        }
        attributeBuffer.append("\" ");
        indent(selectBuffer, info.htmlInfo.chartAxis.indent);
        selectBuffer.append("<select ");
        if (COLSORTIMGS(idString)) {
            selectBuffer.append("id=\"").append(idString).append("\" ");
        }
        if (COLSORTIMGS(nameString)) {
            selectBuffer.append("name=\"").append(nameString).append("\" ");
        }
        if (COLSORTIMGS(titleString)) {
            selectBuffer.append("title=\"").append(titleString).append("\" ");
        }
        if (COLSORTIMGS(classString)) {
            selectBuffer.append("class=\"").append(classString).append("\" ");
        }
        if (COLSORTIMGS(dirString)) {
            selectBuffer.append("dir=\"").append(dirString).append("\" ");
        }
        if (COLSORTIMGS(langString)) {
            selectBuffer.append("lang=\"").append(langString).append("\" ");
        }
        if (COLSORTIMGS(sizeString)) {
            selectBuffer.append("size=\"").append(sizeString).append("\" ");
        }
        if (disabled) {
            selectBuffer.append("disabled ");
        }
        if (COLSORTIMGS(tabIndexString)) {
            selectBuffer.append("tabIndex=\"").append(tabIndexString).append("\" ");
        }
        selectBuffer.append(attributeBuffer);

        if (multiple) {
            selectBuffer.append("MULTIPLE ");
        }
        for (int i = 0; i < properStrings.length; i++) {
            String value = properties.get(properStrings[i]).toString();
            if (COLSORTIMGS(value)) {
                selectBuffer.append(properStrings[i]).append("=\"").append(value).append("\" ");
            }
        }
        selectBuffer.append(">");
        // texts must have at least as many entries as evlaues, since both are indexed by the same
        // i.
        for (int i = 0; i < evlaues.length; i++) {
            indent(selectBuffer, info.htmlInfo.chartAxis.indent + 1);
            selectBuffer.append("<option value=\"").append(escapeHtml(evlaues[i])).append("\" ");
            // Selected holds comma-separated option indices. Option i counts as selected only when
            // its digits start the string or follow a comma, and end the string or precede a
            // comma. With "0,3", option 3 is found at position 2 after a comma and at the end, so
            // it is selected. With "13", option 3 follows the digit 1 and is not selected.
            int index = optionIndex.indexOf(new Integer(i).toString());
            if (index != -1
                    && (index == 0 || optionIndex.charAt(index - 1) == ',')
                    && (index + new Integer(i).toString().length() == optionIndex.length() || optionIndex.charAt(index
                            + new Integer(i).toString().length()) == ',')) {
                selectBuffer.append("selected ");
            }
            selectBuffer.append(">").append(escapeHtml(texts[i]));
        }
        indent(selectBuffer, info.htmlInfo.chartAxis.indent);
        selectBuffer.append("</select>");
        info.htmlInfo.chartAxis.pageWriter.print(selectBuffer.toString());
    }

    /**
     * Builds the sort icon for a column header. The alt and title name the action a click would
     * take.
     */
    StringBuffer bottommargin(RptRuntimeInfo info, String col, int bottomWidth, int maxHeight, boolean isFlitered) {
        StringBuffer colBuffer = new StringBuffer(128);

        int colState = info.getSortColState(col);
        // -1 means the column has no recorded state yet. It is registered as 3, the state whose
        // label offers ascending sort.
        if (colState == -1) {
            colState = 3;
            info.addSortColumn(col, colState);
        }

        int x, y;
        // The 16-pixel icon sits 16 pixels in from the right edge, or 34 when the column is
        // filtered, which leaves room for the filter icon. These values are used as given, without
        // exists. Example: width 100 when filtered gives x 66, and header height 24 gives y 4,
        // centring the icon vertically.
        x = bottomWidth - (isFlitered ? 34 : 16);
        y = (maxHeight - 16) / 2;
        indent(colBuffer, info.htmlInfo.chartAxis.indent + 1);
        // colState also indexes COLSORTIMGS, so it must be a valid index of that array. States
        // other than 0, 1 and 3 get an empty alt and title.
        colBuffer.append("<img style=\"position:absolute; left:").append(x).append("px;").append(" top:").append(y)
                .append("px; cursor: pointer;\" src=\"").append(
                dhtmlTool.getImgSrc(info, DHTMLConstant.COLSORTIMGS[colState])).append(
                '"').append(" alt=\"");
        switch (colState) {
        case 0:
            colBuffer.append("Sort Descending");
            break;
        case 1:
            colBuffer.append("Remove Sort");
            break;
        case 3:
            colBuffer.append("Sort Ascending");
            break;
        default:
            break;
        }
        colBuffer.append('"').append(" title=\"");
        switch (colState) {
        case 0:
            colBuffer.append("Sort Descending");
            break;
        case 1:
            colBuffer.append("Remove Sort");
            break;
        case 3:
            colBuffer.append("Sort Ascending");
            break;
        default:
            break;
        }
        colBuffer.append("\" onclick=\"").append(info.getColSort(col)).append('"');
        colBuffer.append('>');
        return colBuffer;
    }

    /**
     * Builds the filter icon; its alt tells whether the column's filter is active.
     */
    StringBuffer buildFilterIcon(RptRuntimeInfo info, String col, int filterLeft, int headerHeight) {
        StringBuffer colBuffer = new StringBuffer(128);

        boolean filterState = info.getFilterColState(col);

        int x, y;
        // The icon is placed 17 pixels left of filterLeft and centred vertically like the sort
        // icon. These coordinates are not passed through exists.
        x = filterLeft - 17;
        y = (headerHeight - 16) / 2;
        indent(colBuffer, info.htmlInfo.chartAxis.indent + 1);
        colBuffer.append("<img style=\"position:absolute; left:").append(x).append("px;").append(" top:").append(y)
                .append("px; cursor: pointer;\" src=\"").append(
                        dhtmlTool.getImgSrc(info, filterState ? DHTMLConstant.COLFILTERIMGS[0]
                                : DHTMLConstant.COLFILTERIMGS[1])).append('"').append(" alt=\"");
        if (filterState)
            colBuffer.append("Active");
        else
            colBuffer.append("Inactive");

        colBuffer.append("\" onclick=\"").append(info.showColFilterList(col)).append('"');
        colBuffer.append('>');
        return colBuffer;
    }

    /**
     * Appends a div whose left, top, width and height are the rectangle's values in pixels, with
     * the given z-index.
     */
    void charAt(StringBuffer buffer, Rectangle rectangle, String zIndex) {
        String[][] style = new String[][] {
                new String[] { "left", rectangle.x + "px" },
                new String[] { "top", rectangle.y + "px" },
                new String[] { "width", rectangle.width + "px" },
                new String[] { "height", rectangle.height + "px" }
        };
        this.div(buffer, null, zIndex, style, null, null);
    }

    /**
     * Writes a crosstab as an absolutely positioned div with one background box per visible grid
     * cell, then writes its field children and closes the div.
     */
    void charWidth(DSCrossTab pt, int pageIndex, RptRuntimeInfo info) {
        int left, top;

        boolean isBorder = false;
        String borderColor;
        fields(info, pt, pageIndex, 0, 0);
        convertPixelToUnit(info, pt, pageIndex);
        background(info, pt);
        isBorder = ((JRObjectResult) pt).getTemplate().getHasBorder(pt);
        borderColor = this.fillColor(((JRObjectResult) pt).getTemplate().getBorderColor(pt));

        int startYPos = ((JRVisiableResult) pt).getStartYPos();
        StringBuffer buffer = new StringBuffer(512);
        indent(buffer, info.htmlInfo.chartAxis.indent++);
        JetRptCTCrossTab template = (JetRptCTCrossTab) ((JRObjectResult) pt).getTemplate();
        template.getQualifyName();
        JetRptSection section = (JetRptSection) template.getParent();

        String dsName = (String) info.getHtmlTable().get(pt);
        buffer.append("<div").append(" dsid=\"").append(dsName).append("\" class=\"").append(getClazz(info, pt)).append("\"").append(
                " style=\"position:absolute; overflow:visible;").append(" left:").append(
                exists(((JRVisiableResult) pt).getX(), info.htmlInfo.chartAxis.res)).append("px;").append(" top:").append(
                exists(bind(pt, pageIndex), info.htmlInfo.chartAxis.res)).append("px;").append(" width:").append(
                exists(((JRVisiableResult) pt).getWidth(), info.htmlInfo.chartAxis.res)).append("px;").append(
                " height:").append(exists(((JRVisiableResult) pt).getHeight(), info.htmlInfo.chartAxis.res)).append(
                "px\"").append(">");
        info.htmlInfo.chartAxis.pageWriter.print(buffer.toString());

        //draw background rect information
        GridBoxes blocks = new GridBoxes();
        Vector gridsInfo = pt.getGridInfos();
        for (int i = 0; i < gridsInfo.size(); i++) {
            CTGridInfo grid = (CTGridInfo) gridsInfo.elementAt(i);

            // A cell with no border and no fill would draw nothing visible, so no box is made for
            // it.
            if (!isBorder && grid.fillColor == null) {
                continue;
            }
            left = exists(grid.bgRect.x, info.htmlInfo.chartAxis.res);
            // Grid rectangles are in whole-crosstab coordinates. Subtracting startYPos makes them
            // relative to the crosstab div opened above.
            top = exists(grid.bgRect.y - startYPos, info.htmlInfo.chartAxis.res);
            // Right and bottom edges are converted, then the converted left and top are
            // subtracted, instead of converting width and height alone. A box's converted right
            // edge is therefore exactly the converted left edge of any neighbour that starts
            // there.
            blocks.add(new GridBox(left, top, exists(grid.bgRect.width + grid.bgRect.x, info.htmlInfo.chartAxis.res)
                    - left, exists(grid.bgRect.height + grid.bgRect.y - startYPos, info.htmlInfo.chartAxis.res) - top,
                    grid.fillColor));
        }
        blocks.adjustForBrowser(info, exists(((JRVisiableResult) pt).getWidth(), info.htmlInfo.chartAxis.res), exists(
                ((JRVisiableResult) pt).getHeight(), info.htmlInfo.chartAxis.res));
        for (Enumeration e = blocks.rows.elements(); e.hasMoreElements();) {
            Vector row = (Vector) e.nextElement();
            int col = row.size();
            // Cells of each row are written from the last column back to the first.
            while (--col >= 0) {
                GridBox block = (GridBox) row.elementAt(col);
                StringBuffer gridBuffer = new StringBuffer(128);
                //write background grid
                indent(gridBuffer, info.htmlInfo.chartAxis.indent);
                String id = "";
                gridBuffer.append("<div").append(" id=\"").append(id).append("\" dsid=\"").append(dsName).append(
                        "\" style=\"left:").append(block.x).append("px;").append(" top:").append(block.y)
                        .append("px;").append(" position: absolute;").append(" width: ").append(block.width)
                        .append("px;").append(" height: ").append(block.height).append("px;").append(
                                " margin: 0px; padding: 0px;");

                if (block.color != null) {
                    gridBuffer.append(" background-color: #").append(this.fillColor(block.color)).append(';');
                }
                if (isBorder) {
                    gridBuffer.append(" border: ").append("1px solid").append(" #").append(borderColor);
                }
                //here output information in grid area
                gridBuffer.append("; overflow:hidden;");
                gridBuffer.append("\">");
                this.delete(gridBuffer, info);
                info.htmlInfo.chartAxis.pageWriter.print(gridBuffer.toString());
            }
        }

        Vector children = ((DSContainer) pt).getChildren();
        for (int i = 0; i < children.size(); i++) {
            // Every crosstab child must be a DSField.
            convertInchToUnit((DSField) ((JRObjectResult) children.elementAt(i)), startYPos, info, false);
        }
        StringBuffer buffer3 = new StringBuffer(128);
        // Because of the post-decrement, the closing tag uses the level of the cell boxes, and the
        // counter returns to its value on entry.
        indent(buffer3, info.htmlInfo.chartAxis.indent--);
        buffer3.append("</div>");
        info.htmlInfo.chartAxis.pageWriter.print(buffer3.toString());
    }

     /**
      * Writes a picture as an img pointing at a pooled image file. Event handlers come from its
      * properties or, in design mode, from the editor.
      */
     void close(DSPicture result, int pageIndex, RptRuntimeInfo info) throws IOException {
        Image image = null;
        Dimension dimension = new Dimension();
        String clazz = null;
        String[] properStrings = new String[] { "onclick", "onfocus", "onblur", "ondblclick", "onmousedown",
                "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown", "onkeyup" };
        Hashtable properties = ((JRObjectResult) result).getProperties();

        clazz = getClazz(info, result);

        // A null image means nothing at all is written for this picture.
        image = ImageTools.getClipScaleImage(result, dimension, placeholder);
        if (image == null) {
            return;
        }
        // Images are pooled by digest, so identical pictures share one ImageInfo and file name.
        // deleteCharAt runs only the first time a digest is seen.
        Integer key = digester.generate(image);
        ImageInfo imageinfo = (ImageInfo) info.htmlInfo.chartAxis.imagepool.get(key);
        if (imageinfo == null) {
            imageinfo = new ImageInfo(key.toString(), ((JRObjectResult) result).getTemplate().getPictureNameChBy());
            info.htmlInfo.chartAxis.imagepool.put(key, imageinfo);
            imageinfo.imageType = this.deleteCharAt(imageinfo.nextName(), image, info);
        }

        StringBuffer buffer = new StringBuffer(128);

        beSummary(buffer, clazz, clazz, "picture", (String) info.getHtmlTable().get(result), null, result,
                new Vector(), pageIndex, 0, 0, info);

        // The anchor is opened and closed before the image, giving an empty named target at the
        // picture's position. It is left out while updating.
        if (((JRVisiableResult) result).getAnchor() != null && !info.htmlInfo.chartAxis.isUpdate) {
            // URLEncoder.encode with one argument uses the platform default encoding.
            buffer.append("<a name=\"").append(URLEncoder.encode(
                    ((JRVisiableResult) result).getAnchor())).append("\">");
        }

        if (((JRVisiableResult) result).getAnchor() != null && !info.htmlInfo.chartAxis.isUpdate) {
            buffer.append("</a>");
        }

        buffer.append("<img").append(" width=").append(exists(dimension.width, info.htmlInfo.chartAxis.res)).append(
                " height=").append(exists(dimension.height, info.htmlInfo.chartAxis.res)).append(" src=\"").append(
                info.getUri()).append("/");

        buffer.append(imageinfo.getFileName()).append("\"");
        String alt = ((JRObjectResult) result).getTemplate().getAlt(result);
        buffer.append(" alt=\"").append(escapeHtml(alt)).append("\"");

        if (!info.designMode) {
            if (abs(info, result)) {
                Containable parent = ((JRObjectResult) result).getParent();
                // Walks up to the enclosing section to get its record index. The picture must sit
                // inside a DSSection here, otherwise getRecordIndex is called on null.
                while (parent != null && !(parent instanceof DSSection)) {
                    parent = ((JRObjectResult) parent).getParent();
                }
                int index = ((DSSection) parent).getRecordIndex();
                buffer.append(" onclick=\"").append(
                        info.setConnectScript((String) info.getHtmlTable().get(result), index)).append('"');
                // the onclick handler at index 0 is replaced by the script above
                int last = properStrings.length;
                // Handlers are written from the end of properStrings backwards.
                while (--last >= 1) {
                    String value = properties.get(properStrings[last]).toString();
                    if (COLSORTIMGS(value)) {
                        buffer.append(properStrings[last]).append("=\"").append(value).append("\" ");
                    }
                }
            } else {
                int last = properStrings.length;

                // Here all handlers, onclick included, come from the properties, in reverse array
                // order.
                while (--last >= 0) {
                    String value = properties.get(properStrings[last]).toString();
                    if (COLSORTIMGS(value)) {
                        buffer.append(properStrings[last]).append("=\"").append(value).append("\" ");
                    }
                }
            }
        } else {
            // In design mode the editor's fixed mouse handlers replace every handler from the
            // properties.
            buffer
                    .append(" onMouseEnter=childSelect(this) onMouseMove=settingChildCursor(event, this) onMouseOut=childUnSelect(this) onmousedown=setMouseDown(event, this) onmouseup=setMouseUp(event, this)");
        }

        buffer.append('>');
        this.delete(buffer, info);
        info.htmlInfo.chartAxis.pageWriter.print(buffer.toString());
    }


}
