package jet.web.dhtml;

import guitools.Painter;
import guitools.toolkit.Unit;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTable;
import jet.datastream.DSTextObj;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptLine;
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.ImageTools;
import jet.util.MessageDigestMaker;
import jet.util.Propertiable;

public class ExportReport implements DHTMLConstant
{
    static final String[] alignNames = { "left", "center", "right", "justify" };
    /**
     * Indexes 3 and 4 both map to "dotted".
     */
    static final String[] borderStyles = { "none", "solid", "dashed", "dotted", "dotted",
        "double" };
    /**
     * Static, so it is shared by every instance.
     */
    static final Hashtable sharedTable = new Hashtable();
    static final Hashtable cache;

    Font defaultFont = FontSets.getFont("Times New Roman", Font.PLAIN, 11);
    FontMetrics defaultMetrics = Toolkit.getDefaultToolkit().getFontMetrics(defaultFont);
    MessageDigestMaker digestMaker = new MessageDigestMaker();
    private Component imagePlaceholder = new Container();
    /** 用于 DHTML HTML 操作的工具句柄。 */
    DHtmlTool htmlTool;
    boolean debug = true;

    Vector textLines = new Vector();

    LoadResult loadResult = new LoadResult();
    /**
     * These bounds replace the ends of a line that has no attached object.
     */
    int defaultTopY;
    int defaultBottomY;

    /**
     * 计算线或图形在其依附对象之间所占的矩形区域。
     */
    Rectangle getAttachRect(DSShape shape, RptRuntimeInfo info)
    {
        int type = ((JRObjectResult) shape).getObjectType();
        try
        {
            if (type == 22 || type == 23)
            {
                int x1, y1, x2, y2, t1, t2;
                x1 = ((JRObjectResult) shape).getTemplate().getTopAttachPosX(shape);
                y1 = ((JRObjectResult) shape).getTemplate().getTopAttachPosY(shape);
                x2 = ((JRObjectResult) shape).getTemplate().getBottomAttachPosX(shape);
                y2 = ((JRObjectResult) shape).getTemplate().getBottomAttachPosY(shape);
                // Type 22 gets a rectangle only when it is axis-aligned (equal x or equal y). Type
                // 23 always gets one.
                if ((type == 22 && (x1 == x2
                    || y1 == y2)) || type == 23)
                {
                    t1 = shape.getTopAttachIndex();
                    t2 = shape.getBottomAttachIndex();

                    JRVisiableResult otop, obtm;
                    // Attach indexes resolve against the top vector of the subrptsecs stack while
                    // inside a subreport section. Otherwise they resolve against the enclosing
                    // DSPage.
                    Vector subrptsec = info.htmlInfo.pageInfo.subrptsecs == null
                        || info.htmlInfo.pageInfo.subrptsecs.empty() ? null
                        : (Vector) info.htmlInfo.pageInfo.subrptsecs.peek();
                    if (subrptsec == null || subrptsec.isEmpty())
                    {
                        if (t1 != -1 || t2 != -1)
                        {
                            Containable parent = ((JRObjectResult) shape).getParent();
                            // Walks up until a DSPage is found. If the chain ends first, the
                            // resulting exception lands in the catch below and an empty rectangle
                            // is returned.
                            while (!(parent instanceof DSPage))
                            {
                                parent = ((JRObjectResult) parent).getParent();
                            }
                            otop = t1 == -1 ? null : (JRVisiableResult) ((DSPage) parent)
                                .getObject(t1);
                            obtm = t2 == -1 ? null : (JRVisiableResult) ((DSPage) parent)
                                .getObject(t2);
                        }
                        else
                        {
                            otop = null;
                            obtm = null;
                        }
                    }
                    else
                    {
                        otop = t1 == -1 ? null : (JRVisiableResult) subrptsec.elementAt(t1);
                        obtm = t2 == -1 ? null : (JRVisiableResult) subrptsec.elementAt(t2);
                    }
                    Point p;
                    if (otop != null)
                    {
                        // If an attached object is invisible, the whole shape is dropped: null
                        // means drawShape writes nothing.
                        if (((JRObjectResult) otop).getTemplate().getInvisible(otop))
                        {
                            return null;
                        }
                        p = getOffset(otop);
                        x1 += p.x;
                        y1 += p.y;
                    }
                    else
                    {
                        // With no top object only y1 falls back; x1 keeps the template position.
                        y1 = defaultTopY;
                    }

                    if (obtm != null)
                    {
                        if (((JRObjectResult) obtm).getTemplate().getInvisible(obtm))
                        {
                            return null;
                        }
                        boolean sameX = x1 == x2;

                        // 竖线且下端几乎贴着底部时，取所依附对象的实际高度
                        if (type == 22 && Unit.convertUnitToInch(obtm.getHeight())
                            - Unit.convertUnitToInch(y2) <= 0.015 && sameX)
                        {
                            y2 = Unit.convertPixelToUnit(obtm.getBounds().height,
                                info.htmlInfo.pageInfo.res);
                        }
                        p = getOffset(obtm);
                        x2 += p.x;
                        y2 += p.y;
                    }
                    else
                    {
                        // With no bottom object only y2 falls back to defaultBottomY; x2 keeps the
                        // template position.
                        y2 = defaultBottomY;
                    }

                    if (type == 22)
                    {
                        int w = ((JRObjectResult) shape).getTemplate().getLineWidth(shape);
                        // The line width is raised to at least 0.01 inch, then split so that w/2
                        // goes before the line and the rest after it. For example, w = 5 puts 2
                        // before and 3 after, so the total thickness stays w even when w is odd.
                        t1 = Unit.convertInchToUnit(0.01);
                        w = w < t1 ? t1 : w;
                        t2 = w / 2;
                        if (x1 == x2)
                        {
                            x1 -= t2;
                            x2 += w - t2;
                        }
                        else
                        {
                            y1 -= t2;
                            y2 += w - t2;
                        }
                    }
                    // Width and height are absolute values, but the top edge is y1 as given, so y1
                    // is expected to be the upper end.
                    Rectangle r = new Rectangle(Math.min(x1, x2), y1, Math.abs(x2 - x1), Math
                        .abs(y2 - y1));
                    return r;
                }
            }
            return null;
        }
        catch (Exception e)
        { // 避免出错
            // Any failure yields a zero-size rectangle at the origin rather than null, so the
            // caller still writes a div.
            return new Rectangle(0, 0, 0, 0);
        }
    }

    /**
     * 判断字符是否为空白或可跟随在行尾的标点。
     */
    private boolean isSpaceChar(char ch)
    {
        // Whitespace, dashes, closing marks and other punctuation count here so that wrapText
        // keeps them at the end of a line instead of starting the next one.
        int chtype = Character.getType(ch);
        boolean ret = false;
        if (Character.isWhitespace(ch) || chtype == Character.DASH_PUNCTUATION
            || chtype == Character.END_PUNCTUATION || chtype == Character.OTHER_PUNCTUATION
            || chtype == Character.PARAGRAPH_SEPARATOR)
        {
            ret = true;
        }
        return ret;
    }

    /**
     * id is inserted as given, so it must not contain a double quote; only the value is encoded.
     */
    public String makeHideInfo(String id, String info)
    {
        StringBuffer sb = new StringBuffer(512);
        sb.append("<input id=\"").append(id).append("\" type=\"hidden\" value=\"").append(
            escapeAttribute(info)).append("\">");
        return sb.toString();
    }

    /**
     * 对写入 HTML 属性值的文本进行字符实体编码。
     */
    private static String escapeAttribute(String text)
    {
        // Null comes back as null, which StringBuffer.append writes as "null". Both quote kinds
        // are encoded, so the value fits a single- or double-quoted attribute.
        if (text == null)
        {
            return null;
        }
        StringBuffer buf = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            switch (ch)
            {
                case '&':
                    buf.append("&amp;");
                    break;
                case '<':
                    buf.append("&lt;");
                    break;
                case '>':
                    buf.append("&gt;");
                    break;
                case '"':
                    buf.append("&quot;");
                    break;
                case '\'':
                    buf.append("&#39;");
                    break;
                default:
                    buf.append(ch);
            }
        }
        return buf.toString();
    }

    /**
     * 判断对象是否链接到尚未打开的明细报表。
     */
    boolean hasDetailLink(RptRuntimeInfo info, JRVisiableResult r)
    {
        boolean toDetailReport = false;

        Containable p = ((JRObjectResult) r).getParent();
        int type = ((JRObjectResult) r).getObjectType();

        // Only objects whose nearest DSSubReport or DSPage ancestor is a page can link; objects
        // inside a subreport never do.
        while (!(p instanceof DSSubReport) && !(p instanceof DSPage))
        {
            p = ((JRObjectResult) p).getParent();
        }
        if (p instanceof DSPage && ((JRObjectResult) r)
            .getPropertyByName("DetailReport") != null)
        {
            String s = (String) ((JRObjectResult) r)
                .getPropertyByName("DetailReport").getObject();
            if (s != null && s.length() != 0)
            {
                s = info.getReportName(s);
                int ind = -1;
                // Only infos before the current one are searched. If the detail report already
                // appears among them, no link is produced. If htmlInfo is not in the list, indexOf
                // gives -1, nothing is searched, and the link stands.
                int last = info.infoList.indexOf(info.htmlInfo);
                for (int i = 0; i < last; i++)
                {
                    DHtmlInfo pi = (DHtmlInfo) info.infoList.get(i);
                    if (pi.sourceName.equals(s))
                    {
                        ind = i;
                        break;
                    }
                }
                if (ind == -1)
                {
                    toDetailReport = true;
                }
            }
        }

        // Group-sort mode suppresses every detail link.
        toDetailReport = toDetailReport && !info.groupSortMode;

        return toDetailReport;
    }

    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }

    /**
     * 通过扩展空格把文本两端对齐到给定宽度。
     */
    String justifyText(String text, Font f, int rule, int width, boolean newLine)
    {
        // 全部为空格或换行时不做处理
        char[] c = text.toCharArray();
        // This ends true only when the text is empty or made only of spaces and newlines; such
        // text is returned unchanged.
        boolean hasEndChar = true;
        for (int i = 0; hasEndChar && i < c.length; i++)
        {
            hasEndChar = (c[i] == ' ' || c[i] == '\n');
        }
        if (!hasEndChar)
        {
            int len = text.length();
            if (rule > 3)
            {
                text.trim();
            }
            int pos = text.indexOf(' ');
            // Padding happens only for lines that do not end a paragraph and that have an inner
            // space that is neither first nor last.
            if (!newLine && pos > 0 && pos < len - 1)
            {
                FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
                int chwidth = fm.charWidth(' ');
                int textWidth = fm.stringWidth(text);
                // Keeps padding while the text is more than one space short of the target. Each
                // pass asks for (width - textWidth) / chwidth more spaces; for example, 100, 80
                // and 4 ask for 5.
                while ((textWidth = fm.stringWidth(text)) < width - chwidth)
                {
                    text = Painter.adjustJustifyString(text, (width - textWidth) / chwidth);
                }
            }
        }
        return text;
    }

    public void removeNotify()
    {
    }

    /**
     * The product is formed in int before dividing. For example, 1440 and 2880 give 720; a product
     * above Integer.MAX_VALUE wraps.
     */
    private int scaleValue(int base, int ratio)
    {
        return base * ratio / 5760;
    }

    void appendLine(StringBuffer pageWriter, String text, Font f, int l, int b,
        boolean underline, RptRuntimeInfo info)
    {
        text.trim();
        if (text.length() > 0)
        {
            // Text goes one level deeper than the current indent; empty text writes nothing, not
            // even the indentation.
            indent(pageWriter, info.htmlInfo.pageInfo.indent + 1);
            pageWriter.append(text);
        }
    }

    /**
     * 把文本中所有的指定字符替换为给定字符串。
     */
    String replaceChar(String text, char ch, String to)
    {
        // For example, replacing ',' with "; " in "a,b," gives "a; b; ". When the character is
        // absent, the same instance is returned.
        int ind = text.indexOf(ch);
        if (ind != -1)
        {
            StringBuffer buf = new StringBuffer(text.length() + to.length());
            int last = 0;
            do
            {
                buf.append(text.substring(last, ind++)).append(to);
                last = ind;
            }
            while ((ind = text.indexOf(ch, ind)) != -1);
            buf.append(text.substring(last));
            text = buf.toString();
        }
        return text;
    }

    public void publishReport(PrintWriter out, RptRuntimeInfo info) throws IOException
    {
        // prepare binds the writer before any page is emitted; needPrepare runs only after all
        // pages are written.
        info.htmlInfo.pageInfo.prepare(out, info);

        // 开始对整个报表所包含的页进行处理.
        report(info, false);

        info.htmlInfo.pageInfo.needPrepare();
    }

    /**
     * 输出图片对象。
     */
    void drawPicture(DSPicture r, int deltaY, RptRuntimeInfo info) throws java.io.IOException
    {
        boolean drawShadow = false;
        Color shadowColor = null;
        int l0, t0, w0, h0;
        l0 = r.getX();
        t0 = computeY(r, deltaY);
        w0 = r.getWidth();
        h0 = r.getHeight();
        int l1 = l0, t1 = t0, w1 = w0, h1 = h0;

        String ID = getClazz(info, r);
        String DSID = (String) info.getHtmlTable().get(r);
        Propertiable[] pis = ((JRObjectResult) r).getTemplate().getProperties();
        Propertiable[] borderInfo = new Propertiable[4];
        // 上下左右各边是否显示边框
        int[] showBorder = getBorderSides(r);
        int borderWidth = toPixel(((JRObjectResult) r).getTemplate().getBorderWidth(r),
            info.htmlInfo.pageInfo.res);

        StringBuffer sb = new StringBuffer(256);
        indent(sb, info.htmlInfo.pageInfo.indent);

        sb.append("<div id=\"").append(ID).append("\" objtype=\"").append("mediafld").append(
            "\" dsid=\"").append(DSID).append("\" class=\"").append(ID).append(
            "\" style=\"left: ").append(toPixel(l0, info.htmlInfo.pageInfo.res)).append(
            "px; top:").append(toPixel(t0, info.htmlInfo.pageInfo.res)).append("px;");
        sb.append("width:").append(Unit.convertUnitToPixel(w0)).append("px; ").append("height: ")
            .append(Unit.convertUnitToPixel(h0)).append("px;");

        if (((JRObjectResult) r).getTemplate().getShadowChBy())
        {
            drawShadow = ((JRObjectResult) r).getTemplate().getShadow(r);
            sb.append(" width:").append(w0).append("px; ").append(
                "height:").append(h0).append("px;");
        }

        Color bg = ((JRObjectResult) r).getTemplate().getBackground(r);
        if (bg != null && (((JRObjectResult) r).getTemplate().getBackgroundChBy() || ((JRObjectResult) r)
            .getTemplate().getShadowChBy()))
        {
            appendColor(sb, " ", "background-color", bg);
        }
        if (hasDetailLink(info, r))
        {
            sb.append(" cursor: pointer;");
        }
        sb.append(" overflow:hidden;");
        sb.append("\">");

        // Border flags by index: 0 top and 1 left also move the origin; 2 bottom and 3 right only
        // shrink the size.
        if (showBorder[1] != 0)
        {
            l1 += borderWidth;
            w1 -= borderWidth;
        }
        if (showBorder[0] != 0)
        {
            t1 += borderWidth;
            h1 -= borderWidth;
        }
        if (showBorder[3] != 0)
        {
            w1 -= borderWidth;
        }
        if (showBorder[2] != 0)
        {
            h1 -= borderWidth;
        }
        // 生成<img是为了可以点击
        String cacheKey = "";
        Dimension childRealSize = new Dimension();
        Image img = ImageTools.getClipScaleImage(r, childRealSize, this.imagePlaceholder);
        if (img != null)
        {
            toPixel(l1, info.htmlInfo.pageInfo.res);
            toPixel(t1, info.htmlInfo.pageInfo.res);
            w1 = Unit.convertUnitToPixel(childRealSize.width);
            h1 = Unit.convertUnitToPixel(childRealSize.height);

            // Images are keyed by digest, so identical images on a page share one ImageInfo and
            // are saved only once.
            Integer key = (Integer) digestMaker.generate(img);
            ImageInfo imageInfo = (ImageInfo) info.htmlInfo.pageInfo.imagepool.get(key);
            if (imageInfo == null)
            {
                imageInfo = new ImageInfo(key.toString(), true);
                imageInfo.imageType = saveImage(imageInfo.nextName(), img, info);
                info.htmlInfo.pageInfo.imagepool.put(key, imageInfo);
            }
            String fname = imageInfo.getFileName();
            indent(sb, info.htmlInfo.pageInfo.indent + 1);
            // In update mode no anchor is wrapped around the image. The anchor name is
            // URL-encoded.
            if (r.getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate)
            {
                sb.append("<a name=\"").append(URLEncoder.encode(r.getAnchor())).append("\">");
            }
            sb.append("<img width=").append(w1).append(" height=").append(h1);

            if (fname != null && fname.length() > 0)
            {
                String uri = info.getUri();
                sb.append(" src=\"").append(uri + "/").append(fname);

                String altText = ((JRObjectResult) r).getTemplate().getAlt(r);

                sb.append("\" alt=\"").append(escapeAttribute(altText)).append('"');
            }

            if (hasDetailLink(info, r))
            {
                // Detail links exist only under a DSPage, so the nearest DSSection supplies the
                // record index passed to the click script.
                Containable p = ((JRObjectResult) r).getParent();
                while (p != null && !(p instanceof DSSection))
                {
                    p = ((JRObjectResult) p).getParent();
                }
                DSSection s = (DSSection) p;
                int row = s.getRecordIndex();
                sb.append(" onclick=\"").append(info.setConnectScript(DSID, row)).append('"');
            }
            sb.append(">");

            if (r.getAnchor() != null && !info.htmlInfo.pageInfo.isUpdate)
            {
                sb.append("</a>");
            }
        }
        endDiv(sb, info);

        info.htmlInfo.pageInfo.pageWriter.print(sb.toString());

        // The shadow is written as a separate element after the picture div is closed.
        if (drawShadow)
        {
            drawShadow(r, l0, t0, w0, h0, info);
        }

    }

    /**
     * 输出线或图形对象。
     */
    void drawShape(DSShape template, RptRuntimeInfo info)
    {
        int type = ((JRObjectResult) template).getObjectType();
        if (type == 22 || type == 23)
        {
            boolean isHorizontal = true;
            // A null rectangle means the shape is skipped entirely.
            Rectangle attachRect = getAttachRect(template, info);
            if (attachRect != null)
            {
                int x = toPixel(attachRect.x, info.htmlInfo.pageInfo.res);
                int y = toPixel(attachRect.y, info.htmlInfo.pageInfo.res);
                int width = toPixel(attachRect.width, info.htmlInfo.pageInfo.res);
                int height = toPixel(attachRect.height, info.htmlInfo.pageInfo.res);
                String ID = getClazz(info, template);
                StringBuffer sb = new StringBuffer(128);
                indent(sb, info.htmlInfo.pageInfo.indent);
                if (type == 22)
                {
                    JetRptLine line = (JetRptLine) ((JRObjectResult) template).getTemplate();
                    int x1 = line.getTopAttachPosX(template);
                    int x2 = line.getBottomAttachPosX(template);

                    // 不是竖线时向右下偏移1像素
                    if (x1 != x2)
                    {
                        x++;
                        y++;
                    }
                }
                drawShapeDiv(sb, new Rectangle(x, y, width, height), ID);
                info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
            }
        }
    }

    /**
     * 按给定宽度把文本拆分为多行。
     */
    Vector wrapText(String text, int width, FontMetrics fm)
    {
        Vector lines = new Vector();
        // Text of one character, or text that already fits, comes back as a single line unchanged.
        if (text.length() > 1 && fm.stringWidth(text) > width)
        {
            // Estimates characters per line from the average advance of the first 256 characters.
            // For example, widths summing to 2048 give an average of 8, and a width of 100 gives
            // 12 characters. An average of 0 makes the double division infinite, and the int cast
            // turns that into Integer.MAX_VALUE, so the whole text is tried.
            int[] w = fm.getWidths();
            int linelen = 0;
            for (int i = 0; i < w.length; i++)
            {
                linelen += w[i];
            }
            // 按平均字宽估算每行字符数
            linelen /= 256;
            linelen = (int) ((double) width / (double) linelen);
            int length = 0, linepos = 0, start = 0;
            do
            {
                length = text.length();
                linepos = linelen >= length ? length : linelen;
                // 这里的动作类似ceil
                while (fm.stringWidth(text.substring(0, linepos)) < width && linepos < length)
                {
                    linepos++;
                }
                // 这里的动作类似floor
                while (fm.stringWidth(text.substring(0, linepos)) > width && linepos > 0)
                {
                    linepos--;
                }
                start = linepos;

                // 搜索当前最佳换行点之前的可断行字符
                while (start > 0 && !isBreakChar(text.charAt(start - 1)))
                {
                    start--;
                }
                if (start == 0)
                {
                    start = linepos;
                }

                boolean flag = true;

                int sl = start;
                linepos = text.length();
                // 把紧随其后的空白和标点留在本行
                while (start < linepos && isSpaceChar(text.charAt(start)))
                {
                    start++;
                    if (fm.stringWidth(text.substring(0, start)) > width && !Character
                        .isWhitespace(text.charAt(start - 1)))
                    {
                        start--;
                        flag = false;
                        break;
                    }
                }
                if (!flag)
                {
                    int back = sl;
                    while (back > 0 && !isBreakChar(text.charAt(back)))
                    {
                        back--;
                    }
                    if (back > 0)
                    {
                        sl = back;
                    }
                }
                else
                {
                    sl = start;
                }
                // Forcing at least one character per line guarantees progress even when a single
                // character is wider than the width.
                if (sl == 0)
                {
                    sl = 1;
                }
                String ret_str = text.substring(0, sl);

                lines.addElement(ret_str);
                text = text.substring(sl);
            }
            while (fm.stringWidth(text) > width && text.length() > 1);

            if (text.length() > 0)
            {// 余下部分
                lines.addElement(text);
            }
        }
        else
        {
            lines.addElement(text);
        }
        return lines;
    }

    public void publishMisc(PrintWriter out, RptRuntimeInfo info) throws IOException
    {
        out.print(htmlTool.getMisc(info));
    }

    /**
     * 生成子报表中对象的唯一性标识并记录下来。
     */
    String subReportKey(RptRuntimeInfo info, JRObjectResult on)
    {
        // The key is the current index followed by "a:b;" for each subReports entry. For example,
        // index 3 with {1,2} and {4,0} gives "3:1:2;4:0;". Outside a subreport, null is returned
        // and nothing is recorded.
        String key = null;
        if (info.htmlInfo.pageInfo.iSub)
        {
            StringBuffer buf = new StringBuffer(512);
            buf.append(info.getCurrentIndex()).append(':');
            for (int i = 0; i < info.htmlInfo.pageInfo.subReports.size(); i++)
            {
                int[] y = (int[]) info.htmlInfo.pageInfo.subReports.elementAt(i);
                buf.append(new Integer(y[0]).toString()).append(':').append(
                    new Integer(y[1]).toString()).append(';');
            }
            key = buf.toString();
            info.htmlInfo.pageInfo.keyMap.put(on, key);
        }
        return key;
    }

    void drawBackground(StringBuffer sb, String ID, String CSSID, String objType,
        String dsid, String anchor, JRVisiableResult r, Vector bs, int startY, int deltaX,
        int deltaY, RptRuntimeInfo info)
    {
        drawRect(sb, ID, CSSID, objType, dsid, anchor, r, bs, startY, deltaX, deltaY, -1, -1,
            info);
    }

    /**
     * 输出对象外层的 div 起始标签。
     */
    void drawRect(StringBuffer sb, String ID, String CSSID, String objType, String DSID,
        String anchor, JRVisiableResult r, Vector border, int startY, int deltaX, int deltaY,
        int w, int h, RptRuntimeInfo info)
    {
        indent(sb, info.htmlInfo.pageInfo.indent);
        sb.append("<div");
        if (ID != null)
        {
            sb.append(" id=\"").append(ID).append('\"');
        }
        if (CSSID != null)
        {
            sb.append(" class=\"").append(CSSID).append('\"');
        }
        if (objType != null)
        {
            sb.append(" objtype=\"").append(objType).append('\"');
        }
        if (DSID != null)
        {
            sb.append(" dsid=\"").append(DSID).append('\"');
        }

        sb.append(" style=\"left:").append(toPixel(r.getX() + deltaX, info.htmlInfo.pageInfo.res))
            .append("px; top:");

        // startY 为 -1 时直接使用 deltaY 作为纵向位置
        if (startY == -1)
        {
            sb.append(toPixel(deltaY, info.htmlInfo.pageInfo.res)).append("px;");
        }
        else
        {
            sb.append(toPixel(computeY(r, startY) + deltaY, info.htmlInfo.pageInfo.res)).append(
                "px;");
        }

        // A width or height of -1 leaves that property out.
        if (w != -1)
        {
            sb.append(" width:").append(toPixel(w, info.htmlInfo.pageInfo.res)).append("px; ");
        }
        if (h != -1)
        {
            sb.append(" height:").append(toPixel(h, info.htmlInfo.pageInfo.res)).append("px; ");
        }
        if (anchor != null && anchor.length() != 0)
        {
            // The anchor text goes inside the style attribute as given, so it must be a style
            // fragment.
            sb.append(' ').append(anchor);
        }

        if (border != null)
        {
            style(sb, r, border, info);
        }
        // objType is compared by reference, so only callers passing these same string literals
        // match.
        if (objType == "map")
        {
            sb.append(" CURSOR: auto;");
        }
        if (objType == "picture" && hasDetailLink(info, r))
        {
            sb.append(" cursor: pointer;");
        }
        if (objType == "picture" && ((JRObjectResult) r).getParent() instanceof DSTextObj)
        {
            sb.append(" POSITION: absolute;");
        }
        sb.append(" overflow:hidden;");
        sb.append("\"");
        // 处理UDO的tip
        if (objType == "udo")
        {
            sb.append(" title=\"");
            sb.append(escapeAttribute((String) ((JRObjectResult) r).getPropertyByName(
                "toolTipText").getObject()));
            sb.append("\"");
        }
        sb.append(">");
    }

    public void destroy()
    {
        if (!isEnabled())
        {
        }
        defaultMetrics = null;
    }

    /**
     * 计算对象在当前片段中的纵向位置。
     */
    private int computeY(JRVisiableResult r, int startY)
    {
        if (((JRObjectResult) r).getParent() instanceof DSPage)
        {// 正常显示
            return r.getY();
        }
        // Page children and tables keep their own Y; objects with a start position of 0 are
        // shifted up by startY.
        if (r instanceof DSTable)
        {
            return r.getY();
        }
        if (r.getStartYPos() == 0)
        {// 正常显示
            return r.getY() - startY;
        }
        // Other non-section objects that start mid-fragment are placed at the top.
        if (!(r instanceof DSSection))
        {
            return 0;
        }
        // 嵌入子报表中的片段，按其在子报表中的位置计算
        int t2 = -1, top = 0, t3 = 0;
        if (r.getStartYPos() != 0)
        {
            top = 0;
            if (r instanceof DSSection)
            {
                JRObjectResult parent = (JRObjectResult) ((DSSection) r).getParent();
                if (parent instanceof DSSubReport && (((JRObjectResult) parent).getTemplate()
                    .getEmbedded(parent)))
                {
                    t2 = Math.max(0, ((DSSubReport) parent).getPPHeaderH());
                    top = ((DSSubReport) parent).getStartYPos();
                    t3 = Math.max(0, ((DSSection) r).getY() - top);
                }
            }
            t2 = Math.max(t2, t3);
            if (t2 > 0)
            {
                top = t2;
            }
            else
            {
                top = 0;
            }
        }
        return top;
    }
}
