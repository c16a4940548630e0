package jet.web.dhtml;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URLEncoder;
import jet.controls.JetObject;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSPage;
import jet.datastream.DSSubReport;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptSection;
import jet.thinviewer.JReportChartPlatform;
import jet.util.Containable;
import jet.util.HeadlessHelper;

public class ExportReport implements DHTMLConstant {
    DHtmlTool addSortColumn;
    int background;

    /**
     * A null color appends nothing. Otherwise this writes name+style, then ":#", the color from
     * fillColor and ';'.
     */
    void getBody(StringBuffer pattern, String name, String style, Color borderColor) {
        if ( borderColor != null ) {
            pattern.append(name).append(style).append(":#")
                .append(fillColor(borderColor)).append(';');
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // build chart html
    ///////////////////////////////////////////////////////////////////////////////////
    void getBlue(DSChartPlatform jro, int tableId, RptRuntimeInfo info)
            throws IOException {
        convertPixelToUnit(info, jro, tableId);
        background(info, jro);

        jro.getWidth();
        jro.getHeight();
        String var = getClazz(info, jro);
        String dsid = (String) info.getDataStreamIds().get(jro);

        JetObject ro = (JetRptChartPlatform) jro.getTemplate();

        ro.getQualifyName();

        JetRptSection jrs = (JetRptSection) ro.getParent();
        StringBuffer strbuf = new StringBuffer(512);

        //var table
        indent(strbuf, info.htmlInfo.pageInfo.indent);
        strbuf.append("<div id=\"").append(var).append("\"")
                .append(" objtype=\"").append("chart").append("\"").append(" dsid=\"")
                .append(dsid).append("\"").append(" class=\"").append(var)
                .append("\" style=\" cursor:auto; left: ")
                .append(exists(jro.getX(), info.htmlInfo.pageInfo.res)).append("px; top:");

        // A tableId of -1 pins the chart to the top of its container.
        if ( tableId == -1 ) {
            strbuf.append("0px;");
        } else {
            strbuf.append(
                    exists(bind(jro, tableId), info.htmlInfo.pageInfo.res))
                    .append("px;");
        }
        strbuf.append(" overflow:hidden");
        strbuf.append("\">");

        Rectangle bound = jro.getBounds();
        JReportChartPlatform jrcp = new JReportChartPlatform();
        Boolean value = (Boolean) jro.getInterative();
        // A null interactive flag counts as interactive, so the image gets a usemap attribute.
        boolean setMap = value != null
                ? (boolean) value
                : true;

        jrcp.setBounds(bound); // set the bound

        jrcp.setProperty(jro);
        jrcp.createChildren(jro);
        // paint and convert image
        Image img = HeadlessHelper.createImage(bound.width, bound.height);
        Graphics g = img.getGraphics();
        jrcp.relocate();
        jrcp.paint(g);

        // convert image
        ImageInfo ii = new ImageInfo(var, true);
        // imgCount is incremented before use, so each image gets a new index. Line 92 reads the
        // same incremented value so the file name matches the saved image.
        ii.imageType = deleteCharAt(ii.nextName(++info.htmlInfo.pageInfo.imgCount),
                img, info);
        String var008 = ii.getIndexedFileName(info.htmlInfo.pageInfo.imgCount);

        // write the image tag
        indent(strbuf, info.htmlInfo.pageInfo.indent + 1);

        if ( jro.getAnchor() != null && info.htmlInfo.pageInfo.isUpdate == false ) {
            strbuf.append("<a name=\"").append(URLEncoder.encode(jro.getAnchor()))
                    .append("\">");
        }

        strbuf.append("<img");

        if ( info.designMode ) {
            convertInchToPixel(strbuf);
        }

        if ( setMap == true ) {
            strbuf.append(" width=").append(bound.width).append(" height=")
                    .append(bound.height).append(" border=0 src=\"")
                    .append(info.getUri()).append("/").append(var008).append("\" ")
                    .append(" usemap=\"#").append(var008).append("\">");
        } else {
            strbuf.append(" width=").append(bound.width).append(" height=")
                    .append(bound.height).append(" border=0 src=\"")
                    .append(info.getUri()).append("/").append(var008).append("\" ")
                    .append(">");
        }

        // write map
        indent(strbuf, info.htmlInfo.pageInfo.indent + 1);
        // The MAP is always written, but the img tag references it only when setMap is true.
        strbuf.append("<MAP name=\"").append(var008).append("\">");

        try {
            StringBuffer stringbuffer8 = new StringBuffer(0);
            String linkGroupBy = new String();
            String linkGroupValue = new String();
            Containable cont = jro.getParent();

            // Walks up to the nearest subreport or page. cont ends up null when neither encloses
            // the chart.
            while ( cont != null ) {
                if ( (cont instanceof DSSubReport) || (cont instanceof DSPage) ) {
                    break;
                }
                cont = ((JRObjectResult) cont).getParent();
            }

            String target[] = jrcp.toDHtml(
                    (String) jro.getPropertyByName("HyperLink").getObject(),
                    (String) jro.getPropertyByName("XHyperLink").getObject(),
                    (String) jro.getPropertyByName("ZHyperLink").getObject());
            String groupBy = (String) jro.getPropertyByName("GroupValueFormat")
                    .getObject();

            for ( int i = 0; target != null && i < target.length; i++ ) {
                // add link
                indent(strbuf, info.htmlInfo.pageInfo.indent + 2);

                int k = target[i].indexOf("href");

                if ( k >= 0 ) {
                    stringbuffer8.append(target[i]);

                    //Define dataStream href
                    try {
                        // The value between "groupBy=" and the '&' before "groupValue" is taken.
                        // For href="r?groupBy=Region&groupValue=East", linkGroupBy is "Region" and
                        // linkGroupValue is "East".
                        linkGroupBy = target[i].substring(
                                target[i].indexOf("groupBy") + "groupBy".length() + 1,
                                target[i].indexOf("groupValue") - 1);
                        linkGroupValue = target[i].substring(
                                target[i].indexOf("groupValue") + "groupValue".length()
                                        + 1,
                                target[i].indexOf("\"",
                                        target[i].indexOf("groupValue")));

                        // if the linkGroup is not empty
                        if ( linkGroupBy.length() > 0 ) {
                            linkGroupBy = URLEncoder.encode(linkGroupBy);
                            linkGroupValue = URLEncoder.encode(linkGroupValue);
                            // if the encode is not XXX, add the format into groupValue
                            if ( groupBy.startsWith("XXX") == false ) {
                                // The format is passed along only when the format value does not
                                // start with "XXX".
                                linkGroupValue += "&" + "encode" + "=" + groupBy;
                            }

                            // Offsets computed on target[i] are valid here because the buffer was
                            // cleared and holds only target[i]. The span runs from "href" through
                            // the closing quote of its value.
                            stringbuffer8.replace(k,
                                    target[i].indexOf("\"",
                                            target[i].indexOf("groupValue")) + 1,
                                    "href=\"#\" onclick=\"setConnect('connect', '"
                                            + 242 + "&"
                                            + "groupBy" + "=" + linkGroupBy + "&"
                                            + "groupValue" + "="
                                            + linkGroupValue + "');\"");
                        }

                    } catch ( IndexOutOfBoundsException strHref ) {
                        // malformed link, keep it as it is
                    }
                }

                // Inside a subreport, links recognised by dataStream write no area.
                if ( (cont instanceof DSSubReport)
                        && dataStream(target[i]) == true ) {
                    // sub report dataStream link, no area written
                } else {
                    // add area
                    strbuf.append(addSortColumn.getChars(stringbuffer8));
                }
                // The buffer is cleared for every target, so the next replace offsets line up with
                // the next target.
                stringbuffer8.setLength(0);
            }

            indent(strbuf, info.htmlInfo.pageInfo.indent + 1);
            strbuf.append("</MAP>");
        } catch ( Exception e ) {
        }

        // This uses the same condition as the opening <a> so the tags stay balanced.
        if ( jro.getAnchor() != null && info.htmlInfo.pageInfo.isUpdate == false ) {
            strbuf.append("</a>");
        }

        delete(strbuf, info);
        info.htmlInfo.pageInfo.pageWriter.print(strbuf.toString());
    }
}
