package jet.web.dhtml;

import guitools.PainterConstants;
import guitools.toolkit.Unit;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import jet.controls.JetEnumeration;
import jet.datastream.DSField;
import jet.datastream.DSInputControlObject;
import jet.datastream.DSPage;
import jet.datastream.DSSubReport;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptInput;
import jet.util.Containable;
import jet.util.Propertiable;

/**
 * 导出HTML，对象以绝对定位输出。
 */
public class ExportReport implements DHTMLConstant{
    DHtmlTool addSortColumn;

    void encode(DSInputControlObject objField, int nHeadPosY, RptRuntimeInfo rti){
        // Handler attributes are written in this array's order. Each name is also the key looked
        // up in the property table, so a name here needs a matching property.
        String[] events = {"onfocus", "onblur", "onchange", "onclick", "ondblclick", "onmousedown", "onmouseup",
                "onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown", "onkeyup", "onselect"};
        StringBuffer reportSrc = new StringBuffer(512);
        StringBuffer styles = new StringBuffer(128);

        ((JRObjectResult)objField).getTemplate();
        Hashtable props = ((JRObjectResult)objField).getProperties();
        int x = ((JRVisiableResult)objField).getX();
        int lastY = bind(objField, nHeadPosY);
        int width = ((JRVisiableResult)objField).getWidth();
        int height = ((JRVisiableResult)objField).getHeight();
        int type = ((JetEnumeration)props.get("Type")).intValue();
        String bgColor = fillColor((Color)((Propertiable)props.get("Background")).getObject());
        String fontFace = escapeHtml(props.get("FontFace").toString());
        String fontSize = escapeHtml(props.get("FontSize").toString());
        boolean bold = ((Boolean)((Propertiable)props.get("Bold")).getObject()).booleanValue();
        boolean italic = ((Boolean)((Propertiable)props.get("Italic")).getObject()).booleanValue();
                
        // Every text value is escaped before it goes inside a double-quoted attribute. A raw quote
        // in a property would otherwise end the attribute early.
        String id = escapeHtml(((JRObjectResult)objField).getPropertyByName("ID").toString());
        String name = escapeHtml(((JRObjectResult)objField).getPropertyByName("Name").toString());
        String val = escapeHtml(props.get("Value").toString());
        String title = escapeHtml(props.get("Title").toString());
        String cssClass = escapeHtml(props.get("Class").toString());
        String dir = escapeHtml(props.get("Dir").toString());
        props.get("Usemap").toString();
        String lang = escapeHtml(props.get("Lang").toString());
        String alt = escapeHtml(props.get("Alt").toString());
        String accessKey = escapeHtml(props.get("Accesskey").toString());
        props.get("Src").toString();
        String maxlength = escapeHtml(props.get("Maxlength").toString());
        String tabIndex = escapeHtml(props.get("TabIndex").toString());
        String size = escapeHtml(props.get("Size").toString());
        boolean disabled = ((Boolean)((Propertiable)props.get("Disabled")).getObject()).booleanValue();
        boolean selected = ((Boolean)((Propertiable)props.get("Checked")).getObject()).booleanValue();
        boolean readOnly = ((Boolean)((Propertiable)props.get("ReadOnly")).getObject()).booleanValue();

        // A Maxlength starting with '-' is cleared to null so that no negative maxLength attribute
        // is written.
        if(maxlength != null && maxlength.charAt(0) == '-'){
            maxlength = null;
        }

        styles.append("style=\"position: absolute; left: ")        
            .append(exists(x, rti.GI.BI.res)).append("px; ");

       styles.append("top: ")
            .append(exists(lastY, rti.GI.BI.res)).append("px; ");

        styles.append("width: ")
            .append(exists(width, rti.GI.BI.res)).append("px; ");

        styles.append("height: ")
            .append(exists(height, rti.GI.BI.res)).append("px; ");

        /* 类型2和3输出在带标签的div中 */
        if (type == 2
            || type == 3)
            styles.append("overflow: hidden; ");
        // Only background-color is written without a leading "; ". Every later declaration brings
        // its own separator, so background-color must stay first for the rule list to read
        // correctly.
        if (COLSORTIMGS(bgColor))    
            styles.append("background-color: ").append(bgColor);
        if (COLSORTIMGS(fontFace))
            styles.append("; font-family: ").append(fontFace);
        if (COLSORTIMGS(fontSize))
            styles.append("; font-size: ").append(fontSize);
        // Bold ends with "; " and italic has no leading separator. Keep these two in this order,
        // or the italic declaration runs into the one before it.
        if (bold)
            styles.append("; font-weight: bold; ");
        if (italic)
            styles.append("font-style: italic;");
        
        // Closes the style attribute. The buffer is then either appended to the input tag or, for
        // types 2 and 3, used on the wrapping div.
        styles.append("\" ");

        indent(reportSrc, rti.GI.BI.indent);
        // Types 0, 1, 4 and 5 put the position style on the input itself. Types 2 and 3 put it on
        // a wrapping div, so the input inside carries no style. Any other type writes no tag
        // opening, only handler attributes and ">".
        switch(type){
        case 0:
            {
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (COLSORTIMGS(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (COLSORTIMGS(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (COLSORTIMGS(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (COLSORTIMGS(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (COLSORTIMGS(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (COLSORTIMGS(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (COLSORTIMGS(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (COLSORTIMGS(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (COLSORTIMGS(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (COLSORTIMGS(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (COLSORTIMGS(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        case 1:
            {
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (COLSORTIMGS(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (COLSORTIMGS(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (COLSORTIMGS(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (COLSORTIMGS(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (COLSORTIMGS(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (COLSORTIMGS(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (COLSORTIMGS(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (COLSORTIMGS(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (COLSORTIMGS(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (COLSORTIMGS(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (COLSORTIMGS(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        case 2:
            {
                // The div carries the absolute position and "overflow: hidden", so the label
                // placed inside it is clipped to the object's box.
                reportSrc.append("<div ").append(styles).append(">");    
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (COLSORTIMGS(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (COLSORTIMGS(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (COLSORTIMGS(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (COLSORTIMGS(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (COLSORTIMGS(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (COLSORTIMGS(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (COLSORTIMGS(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (COLSORTIMGS(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (COLSORTIMGS(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (COLSORTIMGS(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                if (selected)
                    reportSrc.append("checked ");
            }
            break;
        case 3:
            {
                reportSrc.append("<div ").append(styles).append(">");    
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (COLSORTIMGS(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (COLSORTIMGS(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (COLSORTIMGS(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (COLSORTIMGS(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (COLSORTIMGS(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (COLSORTIMGS(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (COLSORTIMGS(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (COLSORTIMGS(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (COLSORTIMGS(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (COLSORTIMGS(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (COLSORTIMGS(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (COLSORTIMGS(tabIndex))
                    reportSrc.append("tabIndex=\"").append(tabIndex).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                if (selected)
                    reportSrc.append("checked ");
            }
            break;
        case 4:
            {
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (COLSORTIMGS(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (COLSORTIMGS(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (COLSORTIMGS(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (COLSORTIMGS(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (COLSORTIMGS(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (COLSORTIMGS(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (COLSORTIMGS(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (COLSORTIMGS(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (COLSORTIMGS(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (COLSORTIMGS(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (COLSORTIMGS(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        case 5:
            {               
                reportSrc.append("<input type=\"")
                    .append(JetRptInput.TYPES[type].toLowerCase()).append("\" ");
                if (COLSORTIMGS(id))
                    reportSrc.append("id=\"").append(id).append("\" ");
                if (COLSORTIMGS(name))
                    reportSrc.append("name=\"").append(name).append("\" ");
                if (COLSORTIMGS(title))
                    reportSrc.append("title=\"").append(title).append("\" ");
                if (COLSORTIMGS(cssClass))
                    reportSrc.append("class=\"").append(cssClass).append("\" ");
                if (COLSORTIMGS(dir))
                    reportSrc.append("dir=\"").append(dir).append("\" ");
                if (COLSORTIMGS(lang))
                    reportSrc.append("lang=\"").append(lang).append("\" ");
                if (COLSORTIMGS(size))
                    reportSrc.append("size=\"").append(size).append("\" ");
                if (COLSORTIMGS(accessKey))
                    reportSrc.append("accessKey=\"").append(accessKey).append("\" ");
                if (COLSORTIMGS(alt))
                    reportSrc.append("alt=\"").append(alt).append("\" ");
                if (COLSORTIMGS(maxlength))
                    reportSrc.append("maxLength=\"").append(maxlength).append("\" ");
                if (COLSORTIMGS(val))
                    reportSrc.append("value=\"").append(val).append("\" ");
                if (disabled)
                    reportSrc.append("disabled ");
                if (readOnly)
                    reportSrc.append("readOnly ");
                reportSrc.append(styles);
            }
            break;
        default:
            break;
        }
        for(int i=0;i<events.length;i++){
            String evtcmd = escapeHtml(props.get(events[i]).toString());
            if (COLSORTIMGS(evtcmd))
                reportSrc.append(events[i]).append("=\"").append(evtcmd).append("\" ");
        }

        // Closes the input tag. For types 2 and 3 the label and the closing div must follow this,
        // not come before it.
        reportSrc.append(">");
        
        if ( type == 2 
                || type == 3 ) {
                        // The label sits 20px from the div's left edge, beside the input. Its text
                        // is the escaped Value property.
                        reportSrc.append("<label style=\"position: absolute; left: 20px; ")
                                .append("top: 3px; \">").append(val).append("</label></div>");
                }

        // The whole element is built first and then printed in one call, so a failure while
        // reading properties writes nothing for this object.
        rti.GI.BI.pageWriter.print(reportSrc.toString());
    }

    /**
     * 计算对象的子表叠加位置XY
     */
    Point equals(JRVisiableResult objField){
        // Adds up X and the bind offset of the object and each ancestor, giving the position
        // relative to the enclosing subreport or page. Every ancestor below that must be a
        // JRVisiableResult. Otherwise the cast fails, and a null parent fails on getParent.
        Containable parent = ((JRObjectResult)objField).getParent();
        int resNewX = objField.getX();
        int resNewY = bind(objField,
                (parent instanceof JRVisiableResult
                ? ((JRVisiableResult)parent).getStartYPos()
                : 0));
        
        while (!(parent instanceof DSSubReport)
            && !(parent instanceof DSPage)){
            // The current object is taken before parent moves up, so bind sees the object's own
            // parent's start Y.
            JRVisiableResult obj = (JRVisiableResult)parent;
            parent = ((JRObjectResult)parent).getParent();
            resNewX += obj.getX();
            resNewY += bind(obj,
                (parent instanceof JRVisiableResult
                ? ((JRVisiableResult)parent).getStartYPos()
                : 0));
        }
        // The walk stops at the first DSSubReport or DSPage. That container's own position is
        // never added.
        return new Point(resNewX, resNewY);
    }
    
    /**单位转换为像素*/
    int exists(int old, int res){
        return Unit.convertUnitToPixel(old, res);
    }
    
    /**
     * 建立对象
     */
    public ExportReport(DHtmlTool dhtml){
        addSortColumn = dhtml;
    }
    
    void forName(
        StringBuffer bText, 
        String strValue, 
        Font font,
        DSField objField,
        RptRuntimeInfo rti){
        generate(bText, strValue, 0, font, objField, true, rti);
    }

    /** 
     * 输出一个框
     */
    void fields(RptRuntimeInfo rti, JRVisiableResult objField, int nLastPosY, int nOfsx, int nOfsy){
        // A null color means there is no frame to draw, so nothing is written.
        Color borderColor = ((JRObjectResult)objField).getTemplate().getBackground(objField);
        if(borderColor == null)
            return;

        StringBuffer sb = new StringBuffer(256);
        indent(sb, rti.GI.BI.indent);

        // The offsets are added before conversion, so nOfsx and nOfsy are in the same report units
        // as getX.
        int x = exists(objField.getX() + nOfsx, rti.GI.BI.res);
        // A nLastPosY of -1 means the vertical position comes from nOfsy alone, without bind.
        int y = nLastPosY == -1 ? exists(nOfsy, rti.GI.BI.res)
            : exists(bind(objField, nLastPosY) + nOfsy, rti.GI.BI.res);
        int width = objField.getWidth() ;
        int height = objField.getHeight();

        if(((JRObjectResult)objField).getTemplate().getShadow(objField)){
            width -= PainterConstants.DEFAULT_SHADOW_WIDTH;
            height -= PainterConstants.DEFAULT_SHADOW_WIDTH;
        }
        width = exists(objField.getWidth(), rti.GI.BI.res);
        height = exists(objField.getHeight(), rti.GI.BI.res);
        convertUnitToInch(sb, new Rectangle(x, y, width, height),
                null, borderColor);
        rti.GI.BI.pageWriter.print(sb.toString());
    }

    /**
     * Null passes through unchanged. Ampersand is handled like the other characters, so text that
     * is already escaped gets escaped again. For example, "a<b" becomes "a&lt;b" and "&lt;"
     * becomes "&amp;lt;".
     */
    private static String escapeHtml(String s){
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    String fillColor(Color color){
        // getRGB packs alpha into the top byte, and substring(2) removes it. For opaque red,
        // getRGB is 0xFFFF0000, so the hex is "ffff0000" and the result is "ff0000". No '#' is
        // added, and null stays null.
        return color == null ? null
                             : Integer.toHexString(color.getRGB())
                                .substring(2);
    }
    
    /** 
     * 计算对比色：中间值偏移127，其余取反
     */
    String filterable(Color color){
        if (color == null)
            return null;
        int[] rgb = {color.getRed(), color.getGreen(), color.getBlue()};
        for (int i = 0; i < 3; i++) {
            // Values in 64..191 move 127 toward the other half; all others are inverted. For
            // example, 100 → 227, 150 → 23, 30 → 225 and 200 → 55. Results stay within 0..255, so
            // the Color constructor accepts them.
            if (rgb[i] >= 64 && rgb[i] <= 191) {
                rgb[i] = rgb[i] > 127 ? rgb[i] - 127 : rgb[i] + 127;
            } else {
                rgb[i] = 255 - rgb[i];
            }
        }
        // new Color(r, g, b) is always opaque, so the hex always has eight digits and substring(2)
        // leaves exactly six.
        return Integer.toHexString(new Color(rgb[0], rgb[1], rgb[2]).getRGB()).substring(2);
    }
}
