package jet.web.dhtml;

import chart.data.ChartTypeInfo;
import java.awt.Point;
import jet.controls.JetObject;
import jet.datastream.JRObjectResult;
import jet.report.JRObjectTemplate;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
    final static String[] iconFiles = {
        "group.gif",
        "dbfield.gif",
        "chart.gif",
        "crosstable.gif",
        "map.gif",
        "subreport.gif",
        "text.gif",
        "sum.gif",
        "parameter.gif",
        "sysfield.gif",
        "image.gif",
        "udo.gif",
        "label.gif"
    };
    final static String[] systemFieldNames = JetRptSystemField.getAvaliableNames();
    
    public StringBuffer getPropChart(RptRuntimeInfo rri, String locale, int rowOrigin)
    {
        StringBuffer buf = new StringBuffer(4096);
        // Dialog index 23 is used for visibility, the dialog name and the button scripts; keep all
        // uses in step.
        boolean bShow = rri.getGroupDialog().isShow(23);
        int id;
        String[] emNames = new String[] { };
        String[] chartPane = new String[] { "Chart&nbsp;Label", "Chart&nbsp;Area", "CoordinatePaper", "Wall", "Data&nbsp;Labels", "Lengend", "Axis" };
        String[] colorCom = new String[] { "Color"}; 
        String[] paneImg = null;
        String[] paneName = new String[] {"chartLabel", "chartArea", "chartCodtPaper", "chartWall", "chartDataLabel", "chartLegend", "chartAxis" };
        // chartPane, paneName and paneWidth are parallel arrays of 7. Entry i of each describes
        // the same tab, and i is the value compared with state.peek(0).
        int[] paneWidth = new int[] { 85, 80, 120, 40, 85, 65, 39};
        String[] labelPane = new String[] { "Label", "Font", "Patterns" };
        String[] labelPaneN = new String[] { "chartLabelLabel", "chartLabelFont", "chartLabelPatterns" };
        String[] axisPane = new String[] { "AxisX", "AxisY", "AxisZ" };
        String[] axisPaneN = new String[] { "chartAxisX", "chartAxisY", "chartAxisZ" };
        // The 562 x 346 size is passed to both getDialogPosition and beginDialog; change them
        // together so the computed position fits the drawn frame.
        final Point pptn = getDialogPosition(rri, 562, 346); 
        int rowMove = 0;
        // opens the dialog frame; the contents are only written while the dialog is shown
        rowOrigin = beginDialog(rri, locale, rowOrigin, DHTMLConstant.DLGNAMES[23], pptn.y, pptn.x, 562, 346, "Chart&nbsp;Properties", bShow?"block":null, buf);
        
        // When the dialog is hidden, only the empty frame is emitted and no properties are read.
        if(bShow)
        {
            // The second entry of the group dialog's tab states holds this dialog's tab selection.
            // Index 0 is the selected top tab, matched against positions in paneName. Index 1 is
            // the selected inner tab, matched against positions in each inner strip. One inner
            // index is shared by every top tab.
            IntStack state = (IntStack)rri.getGroupDialog().tabStates.elementAt(1);
            JetRptChartPlatform chart = ((JetRptChartPlatform)rri.designInfo.getSelectedObject()); 
            // With searchEnabled2, the chart comes from the session result's template rather than
            // the designer selection. That object is also the key for chartId below.
            if (rri.searchEnabled2)
            {
                JRObjectResult jroz = (JRObjectResult)rri.getSessionMap().get(rri.htmlInfo.resultKey);
                chart = ((JetRptChartPlatform)(JetObject)jroz.getTemplate()); 
            }
            // objectIds maps a report object to the id used in the client-side edit scripts.
            // Chart, legend and paper each have their own entry.
            String chartId = (String)rri.designInfo.objectIds.get(chart);
            int type = ((Integer)(getPropertyInfo("Type", rri).value)).intValue();
            // The stored chart type is reduced to its effect value. Only 0 (2D paper) and 4096
            // (X/Y/Z axes) are tested below.
            type = ChartTypeInfo.getEffect(type);
            JetRptChartLegend legd = chart.getLegend();
            String legendId = (String)rri.designInfo.objectIds.get(legd);
            // Effect 0 edits the 2D paper, any other effect edits the 3D paper. posp is used both
            // as the id target for the CoordinatePaper and Wall tabs and as the source of the axis
            // and wall properties.
            JetObject posp = type == 0 ? (JetObject)chart.get2DPaper() : (JetObject)chart.get3DPaper();
            String sId = (String)rri.designInfo.objectIds.get(posp);
            // The top strip sits at row 25 and the tab panel starts at row 44, directly below it.
            // The inner strips and panels use rows 2 and 21 relative to the inset.
            drawTabStrip(rri, locale, rowOrigin, null, 25, 8, 564, chartPane, paneWidth, paneName, state.peek(0), rri.getTabSheetScript(1, 0), buf);
            
            // id is the current nesting depth, used for indentation. beginPanel, beginTabPage and
            // each indent(buf, locale, id++) before an opening div go one level deeper. Every
            // closing div must pair with a --id, or the indentation of all later pages drifts.
            id = beginPanel(rri, locale, rowOrigin, null, 44, 8, 544, 251, buf);
            // Inner index 0 selects the Label page of this strip, "chartLabelLabel".
            id = beginTabPage(locale, id, "chartLabel", state.peek(1) == 0, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, labelPane, new int[] {90, 90, 90}, labelPaneN, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            drawChartLabelPages(rri, locale, id, buf); 
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            // Tab pages are written in a different order from the strip (Label, CoordinatePaper,
            // Area, ...). Visibility comes only from comparing against the paneName position, so
            // the index here must stay 2, not the output position.
            id = beginTabPage(locale, id, "chartCodtPaper", state.peek(0) == 2, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] { "Patterns"}, new int[] {90}, new String[] {"chartCodtPaperPatterns"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginPanel(rri, locale, id, null, 21, 4, 520, 209, buf);
            // The only page of a single-tab strip, so it is always visible regardless of the inner
            // index.
            id = beginTabPage(locale, id, "chartCodtPaperPatterns", true, buf); 
            // Changes on the CoordinatePaper page are sent to the paper object's id. The Area page
            // re-targets them to the chart and the Legend page to the legend, so comAct, TFBlur
            // and TFKayup must be reassigned before each page that edits a different object.
            String comAct = rri.propSelCombo(sId);
            String TFBlur = rri.propTFBlur(sId);
            String TFKayup = rri.propTFKeyup(sId);
            
            PropertyInfo pi;
            pi = getPropertyInfo("BorderStyle", rri);
            label(rri, locale, id, 12, 12, 90, "BorderStyle:", null, buf);
            // The cast requires the property value to be an Integer; any other type throws
            // ClassCastException here.
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getPropertyInfo("PenStyle", rri);
            label(rri, locale, id, 44, 12, 90,  "PenStyle:", null, buf);
            selectBox(locale, id, 44, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            
            pi = getPropertyInfo("PenColor", rri);
            label(rri, locale, id, 12, 260, 85, "PenColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 355, 150 , null, pi, buf);
            
            pi = getPropertyInfo("PenThickness", rri);
            label(rri, locale, id, 44, 260, 85, "PenThickness:", null, buf);
            // A null property value would throw here, because the text field is filled from
            // toString().
            drawTextField(locale, id, 44, 355, 150, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);

            pi = getPropertyInfo("FillPattern", rri);
            label(rri, locale, id, 76, 12, 125, "FillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 94, 143, "id", "name", colorCom, 0, null, null, false, buf);
            label(rri, locale, id, 76, 260, 85, "BackgroundColor:", null, buf);

            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabPage(locale, id, "chartArea", state.peek(0) == 1, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] { "Patterns", "DataSource"}, new int[] { 90, 90}, new String[] {"chartAreaPatterns", "chartAreaDataSource"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            id = beginTabPage(locale, id, "chartAreaPatterns", state.peek(1) == 0, buf);
            comAct = rri.propSelCombo(chartId);
            TFBlur = rri.propTFBlur(chartId);
            TFKayup = rri.propTFKeyup(chartId);
            
            pi = getPropertyInfo("BorderStyle", rri);
            label(rri, locale, id, 12, 12, 90, "BorderStyle:", null, buf);
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getPropertyInfo("PenStyle", rri);
            label(rri, locale, id, 44, 12, 90,  "PenStyle:", null, buf);
            selectBox(locale, id, 44, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            
            pi = getPropertyInfo("PenColor", rri);
            label(rri, locale, id, 12, 260, 85, "PenColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 355, 150 , null, pi, buf);
            
            pi = getPropertyInfo("PenThickness", rri);
            label(rri, locale, id, 44, 260, 85, "PenThickness:", null, buf);
            drawTextField(locale, id, 44, 355, 150, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);

            label(rri, locale, id, 76, 12, 125, "FillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 94, 143, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getPropertyInfo("BackgroundColor", rri);
            label(rri, locale, id, 76, 260, 85, "BackgroundColor:", null, buf);
            drawColorCombo(rri, locale, id, 76, 375, 120 , null, pi, buf);
            // Same effect as indent(buf, locale, --id). It closes only the Patterns page so the
            // DataSource page is written at the same depth inside the panel.
            id--;
            indent(buf, locale, id);
            buf.append("</div>");
            // Inner index 1 matches the second entry of this page's strip, "chartAreaDataSource".
            id = beginTabPage(locale, id, "chartAreaDataSource", state.peek(1) == 1, buf);
            pi = getPropertyInfo("StartOffset(1st Data Set)", rri);
            label(rri, locale, id, 12, 12, 170, "StartOffset(1st.Data.Set):", null, buf);
            drawColorCombo(rri, locale, id, 12, 182, 150 , null, pi, buf);

            pi = getPropertyInfo("EndOffset(1st Data Set)", rri);
            label(rri, locale, id, 44, 12, 170, "EndOffset(1st.Data.Set):", null, buf);
            drawColorCombo(rri, locale, id, 44, 182, 150 , null, pi, buf);

            pi = getPropertyInfo("StartOffset(2nd Data Set)", rri);
            label(rri, locale, id, 76, 12, 170, "StartOffset(2st.Data.Set):", null, buf);
            drawColorCombo(rri, locale, id, 76, 182, 150 , null, pi, buf);

            pi = getPropertyInfo("EndOffset(2nd Data Set)", rri);
            label(rri, locale, id, 108, 12, 170, "EndOffset(2st.Data.Set):", null, buf);
            drawColorCombo(rri, locale, id, 108, 182, 150 , null, pi, buf);

            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabPage(locale, id, "chartWall", state.peek(0) == 3, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] {"Patterns"}, new int[] {90}, new String[] {"chartWallPatterns"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            // This page uses a plain div instead of beginPanel, so the id++ is needed to keep the
            // depth count equal to what beginPanel would return.
            indent(buf, locale, id++);
            buf.append("<div style=\"position: absolute; top: 21px; left: 4px; width: 520px; height: 209px; ")
                .append("border-width: 1px;\">");
            
            id = beginTabPage(locale, id, "chartWallPatterns", true, buf); 
            comAct = rri.propSelCombo(sId);
            TFBlur = rri.propTFBlur(sId);
            TFKayup = rri.propTFKeyup(sId);            
            label(rri, locale, id, 12, 12, 115, "XYWallFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 12, 127, 80, "id", "name", colorCom, 0, null, null, false, buf);
            // Wall properties are read from the paper object, not the selected chart, via
            // getObjectPropertyInfo.
            pi = getObjectPropertyInfo("XYWallBackgroundColor", rri, posp);
            label(rri, locale, id, 12, 225, 155, "XYWallBackgroundColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 380, 123, null, pi, buf);
            
            label(rri, locale, id, 44, 12, 115, "YZWallFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 44, 127, 80, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getObjectPropertyInfo("YZWallBackgroundColor", rri, posp);
            label(rri, locale, id, 44, 225, 155, "YZWallBackgroundColor:", null, buf);

            pi = getObjectPropertyInfo("FloorFillPattern", rri, posp);
            label(rri, locale, id, 76, 12, 115, "FloorFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 127, 80, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getObjectPropertyInfo("FloorBackgroundColor", rri, posp);
            label(rri, locale, id, 76, 225, 155, "FloorBackgroundColor:", null, buf);

            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabPage(locale, id, "chartDataLabel", state.peek(0) == 4, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] {"Label"}, new int[] {90}, new String[] {"chartDataLabelLabel"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            // Single-tab strip, so the page is always visible.
            id = beginTabPage(locale, id, "chartDataLabelLabel", true, buf);

            pi = getObjectPropertyInfo("LabelValue", rri, posp);
            label(rri, locale, id, 12, 12, 90, "LabelValue:", null, buf);
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getObjectPropertyInfo("LabelPosition", rri, posp);
            label(rri, locale, id, 12, 260, 92,  "LabelPosition:", null, buf);
            selectBox(locale, id, 12, 358, 150, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            id--;
            indent(buf, locale, id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            
            id = beginTabPage(locale, id, "chartLegend", state.peek(0) == 5, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] {"Font", "Patterns", "Placement"}, new int[] {90, 90, 90}, 
                new String[] {"chartLegendFont", "chartLegendPatterns", "chartLegendPlacement"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            id = beginPanel(rri, locale, id, null, 21, 4, 520, 209, buf); 
            // Inner indexes 0, 1 and 2 match Font, Patterns and Placement in this strip's order.
            id = beginTabPage(locale, id, "chartLegendFont", state.peek(1) == 0, buf);
            comAct = rri.propSelCombo(legendId);
            TFBlur = rri.propTFBlur(legendId);
            TFKayup = rri.propTFKeyup(legendId);            
            // Legend properties are read from the legend object, matching the legendId the edits
            // are sent to.
            pi = getObjectPropertyInfo("FontFace", rri, legd);
            label(rri, locale, id, 12, 12, 85, "FontFace:", null, buf);
            drawFontFaceCombo(rri, locale, id, 12, 80, 150, pi, buf);

            pi = getObjectPropertyInfo("FontStyle", rri, legd);
            label(rri, locale, id, 44, 12, 85, "FontStyle:", null, buf);
            selectBox(locale, id, 44, 80, 150, null, null, emNames, 0, null, null, buf); 
            
            pi = getObjectPropertyInfo("FontSize", rri, legd);
            label(rri, locale, id, 76, 12, 82, "FontSize:", null, buf);
            drawTextField(locale, id, 76, 80, 148, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);
            
            pi = getObjectPropertyInfo("FontUnderline", rri, legd);
            label(rri, locale, id, 108, 12, 100, "FontUnderline:", null, buf);
            selectBox(locale, id, 108, 112, 118, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            
            pi = getObjectPropertyInfo("FontStrikeThrough", rri, legd);
            label(rri, locale, id, 12, 260, 125, "FontStrikeThrough:", null, buf);
            selectBox(locale, id, 12, 385, 123, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
 
            pi = getObjectPropertyInfo("FontSpecialEffect2", rri, legd);
            label(rri, locale, id, 44, 260, 115, "FontSpecialEffect2:", null, buf);
            selectBox(locale, id, 44, 385, 123, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
 
            pi = getObjectPropertyInfo("FontFillPattern", rri, legd);
            label(rri, locale, id, 76, 260, 115, "FontFillPattern:", null, buf);
            selectBoxEnabled(locale, id, 76, 363, 145, "id", "name", colorCom, 0, null, null, false, buf);
            pi = getObjectPropertyInfo("FontColor", rri, legd);
            label(rri, locale, id, 108, 260, 85, "FontColor:", null, buf);
            drawColorCombo(rri, locale, id, 108, 337, 130 , null, pi, buf);

            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabPage(locale, id, "chartLegendPatterns", state.peek(1) == 1, buf);
            pi = getObjectPropertyInfo("BorderStyle", rri, legd);
            label(rri, locale, id, 12, 12, 90, "BorderStyle:", null, buf);
            selectBox(locale, id, 12, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getObjectPropertyInfo("PenStyle", rri, legd);
            label(rri, locale, id, 44, 12, 90,  "PenStyle:", null, buf);
            selectBox(locale, id, 44, 94, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);

            pi = getObjectPropertyInfo("PenColor", rri, legd);
            label(rri, locale, id, 12, 260, 85, "PenColor:", null, buf);
            drawColorCombo(rri, locale, id, 12, 355, 150 , null, pi, buf);

            pi = getObjectPropertyInfo("PenThickness", rri, legd);
            label(rri, locale, id, 44, 260, 85, "PenThickness:", null, buf);
            drawTextField(locale, id, 44, 355, 150, pi.value.toString(), pi.name, TFBlur, TFKayup, buf);

            indent(buf, locale, --id);
            buf.append("</div>");

            id = beginTabPage(locale, id, "chartLegendPlacement", state.peek(1) == 2, buf);
            pi = getObjectPropertyInfo("Layout", rri, legd);
            label(rri, locale, id, 12, 12, 70, "Layout:", null, buf);
            selectBox(locale, id, 12, 80, 143, pi.name, null, pi.valueList, ((Integer)pi.value).intValue(), null, comAct, buf);
            id--;
            indent(buf, locale, id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            indent(buf, locale, --id);
            buf.append("</div>");
            id = beginTabPage(locale, id, "chartAxis", state.peek(0) == 6, buf);
            indent(buf, locale, id++);
            buf.append("<div class=\"inset\">");
            // effect 4096 shows the X/Y/Z axes, all others X/Y1/Y2
            if(type == 4096)
                drawTabStrip(rri, locale, id, null, 2, 4, 520, axisPane, new int[] { 90, 90, 90}, axisPaneN, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            else
                drawTabStrip(rri, locale, id, null, 2, 4, 520, new String[] { "AxisX", "AxisY1", "AxisY2" }, new int[] { 90, 90, 90}, new String[] {"chartAxisX", "chartAxisY1", "chartAxisY2"}, state.peek(1), rri.getTabSheetScript(1, 1), buf);
            // From here rowOrigin is reused as the depth counter for the axis pages. Each axis
            // page is drawn at this same depth.
            rowOrigin = beginPanel(rri, locale, id, null, 21, 4, 520, 209, buf);

            // The X axis always uses drawAxisPage. Value axes use drawValueAxisPage.
            drawAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "X", "chartAxisX", new String[] { "chartAxisXPatterns", "chartAxisXScale", "chartAxisXFont", "chartAxisXAlign"}, buf);           
            
            // This test must match the strip choice above. The page ids passed here
            // ("chartAxisY"/"chartAxisZ" or "chartAxisY1"/"chartAxisY2") have to equal the strip's
            // tab names, or no page gets shown for a tab.
            if(type == 4096)
            {
                drawValueAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Y", "chartAxisY", new String[] { "chartAxisYPatterns", "chartAxisYScale", "chartAxisYFont", "chartAxisYAlign"}, buf);
                drawAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Z", "chartAxisZ", new String[] { "chartAxisZPatterns", "chartAxisZScale", "chartAxisZFont", "chartAxisZAlign"}, buf);
            }
            else
            {
                drawValueAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Y1", "chartAxisY1", new String[] { "chartAxisY1Patterns", "chartAxisY1Scale", "chartAxisY1Font", "chartAxisY1Align"}, buf);
                drawValueAxisPage(rri, locale, rowOrigin, (JRObjectTemplate)posp, sId, "Y2", "chartAxisY2", new String[] { "chartAxisY2Patterns", "chartAxisY2Scale", "chartAxisY2Font", "chartAxisY2Align"}, buf);
            }
            // Four closes: the axis panel, the inset div, the chartAxis tab page and the outer
            // panel opened before the first tab page. This leaves rowOrigin at the dialog frame's
            // depth for the buttons.
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            indent(buf, locale, --rowOrigin);
            buf.append("</div>");
            // The OK and Cancel scripts are bound to the dialog name at index 23, the same index
            // used for isShow and beginDialog.
            button(locale, rowOrigin, 308, 100, 80, 22, null, null, "OK", rri.propOK(DHTMLConstant.DLGNAMES[23]), buf);
            button(locale, rowOrigin, 308, 241, 80, 22, null, null, "Cancel", rri.propCancel(DHTMLConstant.DLGNAMES[23]), buf);
            button(locale, rowOrigin, 308, 382, 80, 22, null, null, "Help", null, buf);
        }
        // Closes the dialog frame from beginDialog. It runs whether or not the dialog is shown, so
        // the frame is always balanced.
        indent(buf, locale, --rowOrigin);
        buf.append("</div>");
        return buf;
    }    

}
