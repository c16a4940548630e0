package jet.web.dhtml;
import java.util.Vector;
import jet.report.JetRptGroupFilter;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSystemField;

/**
 * Builds the DHTML markup for the save-result options panel, the group filter rows and the dialog
 * wrapper divs. All output is appended to a StringBuffer, with indentation handled by indent.
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

    static final String[] iconFiles = { "group.gif", "dbfield.gif",
            "chart.gif", "crosstable.gif", "map.gif", "subreport.gif",
            "text.gif", "sum.gif", "parameter.gif", "sysfield.gif",
            "image.gif", "udo.gif", "label.gif"
    };

    /**
     * Filled once when the class loads.
     */
    static final String[] systemFieldNames = JetRptSystemField
            .getAvaliableNames();

    /**
     * Option list for the function select in each group filter row.
     */
    static final String[] filterFunNames;

    public StringBuffer getSaveRstParams(RptRuntimeInfo ri, String jspFile,
            int numIndent, StringBuffer sb, int op, int rstType) {
        // Shared request prefix; each control appends its own action code. For op = 40, "No
        // Margin" sends "122&value=40&hd=2", and value fields add "&val" after the code. op is
        // also used as the wrapper's top offset in px.
        String url = new StringBuffer().append(Integer.toString(122))
        .append('&').append("value=").append(op) //$NON-NLS-1$
                .append('&').append("hd").append('=') //$NON-NLS-1$
                .toString();
        int tableId = 149;
        // A null buffer is replaced by a new one, so callers must use the returned buffer.
        if (sb == null) {
            sb = new StringBuffer(4096);
        }
        // The post-increment indents the children one level deeper, and the --numIndent before
        // "</div>" restores it.
        indent(sb, jspFile, numIndent++);
        sb.append("<div id=\"").append("saveRstParams").append( //$NON-NLS-1$ //$NON-NLS-2$
                "\" style=\"position: absolute; top: ").append(op) //$NON-NLS-1$
                .append("px; left: 12px; width: 393px; height: 100px;\">"); //$NON-NLS-1$
        // rstType picks the export format: 1 HTML, 2 PDF, 3 Text, 4 Excel, 5 PostScript, 6 RTF, 7
        // XML. Any other value writes an empty wrapper div.
        switch (rstType) {
        case 1: {
            comment(sb, jspFile, numIndent, "HTML format"); //$NON-NLS-1$
            String paramName = "singlefile"; //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 0, 105,
                    null, null, null, null, ri.singleFile, ri.checkBox(new StringBuffer().append(url).append(0).toString())
                    , "Single&nbsp;File", sb); //$NON-NLS-1$
            // These two boxes get !ri.singleFile next to their checked state, which ties them to
            // the "Single File" box (action 0).
            checkbox(ri, jspFile, numIndent, 30, 0,
                    130, paramName, null, null, null,
                    ri.scrollable, !ri.singleFile, ri.checkBox(new StringBuffer().append(url)
                            .append(3).toString()), "No&nbsp;Hyperlink", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 0,
                    130, paramName, null, null, null,
                    ri.showSideBar, !ri.singleFile, ri.checkBox(new StringBuffer()
                            .append(url).append(1).toString()),
                            "No&nbsp;Page&nbsp;Number", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 130,
                    105, null, null, null, null,
                    ri.filterFlagA, ri.checkBox(new StringBuffer()
                            .append(url).append(2).toString()), "No&nbsp;Margin", //$NON-NLS-1$
                            sb);
            checkbox(ri, jspFile, numIndent, 90, 0,
                    105, null, null, null, null,
                    ri.enableRefresh, ri.checkBox(new StringBuffer()
                            .append(url).append(6).toString()),
                            "Applet&nbsp;Chart", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 130,
                    105, null, null, null, null,
                    ri.enableSort, ri.checkBox(new StringBuffer().append(url)
                            .append(5).toString()), "Use&nbsp;Table", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 256, 150, null, null, null, null,
                    ri.enableOption, ri.checkBox(new StringBuffer().append(url)
                            .append(4).toString()),
                            "Relative&nbsp;Font&nbsp;Size", sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 35, 260,
                    90, "Resolution:", sb); //$NON-NLS-1$
            ToolsImage(
                    jspFile,
                    numIndent,
                    33,
                    325,
                    65, Integer
                    .toString(ri.lastResolution),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(7).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(7).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 65,
                    260, 60,
                    "Browser:", sb); //$NON-NLS-1$
            selectBox(jspFile, numIndent, 63,
                    325,
                    68, null, null,
                    DHTMLConstant.BROWSERNAMES, ri.lastColumn, null, ri
                    .changeSelectValue(new StringBuffer().append(url).append(8).append('&')
                            .append("val").toString()), sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 30, 130,
                    105, null, null, null, null,
                    ri.allowEdit2, ri.checkBox(new StringBuffer().append(url)
                            .append(28).toString()), "DrillDown", sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 90, 130,
                    70, "Image&nbsp;Chart:", sb); //$NON-NLS-1$
            // The Image Chart select gets !ri.enableRefresh, so its state follows the "Applet
            // Chart" box (action 6).
            selectBoxEnabled(jspFile, numIndent, 90,
                    205,
                    68, null, null,
                    DHTMLConstant.IMAGE_FORMAT, ri.drillLevel, null, ri
                    .changeSelectValue(new StringBuffer().append(url).append(38)
                            .append('&').append("val").toString()), //$NON-NLS-1$
                            !ri.enableRefresh, sb);
            tableId = 149;
            break;
        }

        case 2: {
            // Both texts are cleared before rendering, so the password and confirm fields below
            // always start empty.
            ri.filterText = null;
            ri.searchText = null;
            comment(sb, jspFile, numIndent, "PDF format"); //$NON-NLS-1$
            // Action 2 is "No Margin" for HTML, PDF, PostScript and RTF alike.
            checkbox(ri, jspFile, numIndent, 0, 0, 70,
                    null, null, null, null, ri.embedded, ri
                    .checkBox(new StringBuffer().append(url).append(2).toString()),
                    "No&nbsp;Margin", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 30, 0,
                    150, null, null, null, null,
                    ri.exportMode, ri.checkBox(new StringBuffer().append(url)
                            .append(11).toString()),
                            "Table&nbsp;of&nbsp;Contents", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 0,
                    85, null, null, null, null,
                    !ri.dynamicFlag && ri.saved, ri.dynamicFlag, ri .checkBox(
                            new StringBuffer().append(url).append(12).toString()), "Drilldown", sb); //$NON-NLS-1$
            String paramName = "pdfmode"; //$NON-NLS-1$
            final String[] ids = { "id_saverst_mode_simulated", //$NON-NLS-1$
                    "id_saverst_mode_standard" //$NON-NLS-1$
            };
            // Both radios use the same name, so the browser lets only one of them be selected.
            String[] curvals = { paramName, paramName };
            getAllColumnsInCurQry(jspFile, numIndent, 0, 150,
                    230, 60, "Mode", ids, curvals, //$NON-NLS-1$
                    null, DHTMLConstant.PDFMODE, ri.columnCount2, ri
                    .changeRadios(new StringBuffer().append(url).append(13).append(
                    '&').append("val").toString(), ids.length), ri.changeRadios(ids, //$NON-NLS-1$
                            new StringBuffer().append(url).append(13).append('&').append(
                    "val").toString()), sb, ri); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 90, 0, 60, "CEncrypt", null, null, //$NON-NLS-1$
                    null, ri.dirtyChecked, ri.isEncrypt(new StringBuffer().append(
                            url).append(34).toString()), "Encrypt", sb); //$NON-NLS-1$
            paramName = "EncryptLabel"; //$NON-NLS-1$
            label(ri, jspFile, numIndent, 90, 110, 60,
                    "Password:&nbsp;&nbsp;", paramName, null, "block", sb); //$NON-NLS-1$ //$NON-NLS-2$
            // The password and confirm fields both report through action 35 and get
            // !ri.dirtyChecked, which ties them to the Encrypt box.
            addTextFieldSized(jspFile, numIndent, false, 90, 160, 80, 0,
                    ri.searchText, null, "pswfield", null, !ri.dirtyChecked, //$NON-NLS-1$
                    null, ri.changeValue(new StringBuffer().append(url).append(35).append(
                            '&').append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(35).append(
                    '&').append("val").toString()), null, "block", null, null, //$NON-NLS-1$ //$NON-NLS-2$
                    null, "textfield", sb); //$NON-NLS-1$
            paramName = "cfmLabel"; //$NON-NLS-1$
            label(ri, jspFile, numIndent, 90, 250, 60, "Confirm:&nbsp;&nbsp;", //$NON-NLS-1$
                    paramName, null, "block", sb); //$NON-NLS-1$
            addTextFieldSized(jspFile, numIndent, false, 90, 293, 80, 0,
                    ri.filterText, null, "cfmField", null, !ri.dirtyChecked, //$NON-NLS-1$
                    null, ri.changeValue(new StringBuffer().append(url).append(35).append(
                            '&').append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(35).append(
                    '&').append("val").toString()), null, "block", null, null, //$NON-NLS-1$ //$NON-NLS-2$
                    null, "textfield", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 120, 0,
                    130, null, null, null, null,
                    ri.printMode, ri.checkBox(new StringBuffer().append(url).append(
                            9).toString()), "Compress&nbsp;Image", sb); //$NON-NLS-1$
            ToolsImage(
                    jspFile,
                    numIndent,
                    120,
                    135,
                    20,
                    Integer.toString(ri.maxPageRows),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(10).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(10).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, 123,
                    158,
                    20, "%", sb); //$NON-NLS-1$
            tableId = 150;
            break;
        }

        case 3: {
            comment(sb, jspFile, numIndent, "Text format"); //$NON-NLS-1$
            checkbox(
                    ri,
                    jspFile,
                    numIndent,
                    0,
                    0,
                    170,
                    null,
                    null,
                    null,
                    null,
                    ri.autoRefresh2,
                    ri.checkBox(new StringBuffer().append(url).append(14).toString()),
                    "Standard&nbsp;Data&nbsp;Format", sb); //$NON-NLS-1$
            // These are overwritten with autoRefresh2 before rendering. As a result, "Is
            // QuoteMark" and "Header and Footer" always show the same state as "Standard Data
            // Format".
            ri.hasFilter = ri.autoRefresh2;
            ri.hasGroups = ri.autoRefresh2;
            checkbox(ri, jspFile, numIndent, 30, 0,
                    110, null, null, null, null,
                    ri.hasFilter, !ri.autoRefresh2, ri.checkBox(new StringBuffer().append(
                            url).append(15).toString()), "Is&nbsp;QuoteMark", sb); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 60, 0,
                    150, null, null, null, null,
                    ri.hasGroups, !ri.autoRefresh2, ri.checkBox(new StringBuffer()
                            .append(url).append(16).toString()),
                            "Header&nbsp;and&nbsp;Footer", sb); //$NON-NLS-1$
            // The controls passed !ri.autoRefresh2 follow the "Standard Data Format" box (action
            // 14).
            checkbox(ri, jspFile, numIndent, 90, 0,
                    150, null, null, null, null,
                    ri.showGroupHeader, !ri.autoRefresh2, ri
                    .checkBox(new StringBuffer().append(url).append(17).toString()),
                    "CSV&nbsp;Format", sb); //$NON-NLS-1$
            int rowPos = 0;
            int colPos = 193;
            label(ri, jspFile, numIndent, rowPos, colPos,
                    65, "Delimiter:", sb); //$NON-NLS-1$
            // The delimiter field sits at column 193 + 130 = 323.
            ToolsImage(
                    jspFile,
                    numIndent,
                    rowPos,
                    colPos + 130,
                    40,
                    ri.listSeparator,
                    null,
                    null,
                    null,
                    !ri.autoRefresh2,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(18).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(18).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            // Action 9 is also the PDF "Compress Image" code.
            checkbox(ri, jspFile, numIndent, rowPos + 30, colPos - 3,
                    110, null, null, null, null,
                    ri.hasTotals, ri.checkBox(new StringBuffer().append(url).append(
                            9).toString()), "Compress", sb); //$NON-NLS-1$
            // The density rows sit at 60 and 93 px, and their fields are raised 2 px, to 58 and
            // 91.
            rowPos += 60;
            label(ri, jspFile, numIndent, rowPos, colPos,
                    130, "Horizontal&nbsp;Density:", //$NON-NLS-1$
                    sb);
            ToolsImage(
                    jspFile,
                    numIndent,
                    rowPos - 2,
                    colPos + 130,
                    40,
                    Integer.toString(ri.groupIndex),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(19).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(19).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            label(ri, jspFile, numIndent, rowPos + 33, colPos,
                    110, "Vertical&nbsp;Density:", sb); //$NON-NLS-1$
            ToolsImage(
                    jspFile,
                    numIndent,
                    rowPos + 31,
                    colPos + 130,
                    40,
                    Integer.toString(ri.detailIndex),
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(20).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(20).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            tableId = 151;
            break;
        }

        case 4: {
            comment(sb, jspFile, numIndent, "Excel format"); //$NON-NLS-1$
            int rowPos = 0;
            int colPos = 0;
            label(ri, jspFile, numIndent, rowPos, colPos,
                    60, "Word&nbsp;Wrap:", sb); //$NON-NLS-1$
            selectBox(jspFile, numIndent, rowPos, colPos
                    + 81,
                    100, null, null,
                    DHTMLConstant.WORDWRAPMODE, ri.colCount, null, ri
                    .changeSelectValue(new StringBuffer().append(url).append(21).append(
                            '&').append("val").toString()), sb); //$NON-NLS-1$
            // When keepSelection ("Excel 2000") is set, the shapes and match-layout boxes get
            // onshow = false.
            boolean onshow = true;
            if (ri.keepSelection) {
            	onshow = false;
            }
            // Rows are 30 px apart, so the Excel boxes sit at 30, 60 and 90.
            rowPos += 30;
            checkbox(ri, jspFile, numIndent, rowPos, colPos,
                    110, null, null, null, null,
                    ri.keepSelection, ri.isXls2000(new StringBuffer().append(url)
                            .append(22).toString()), "Excel&nbsp;2000", sb); //$NON-NLS-1$
            rowPos += 30;
            checkbox(ri, jspFile, numIndent, rowPos, colPos,
                    150, "shape", null, null, null,
                    ri.allowEdit, false, ri.checkBox(new StringBuffer()
                            .append(url).append(23).toString()),
                            "Include&nbsp;Shapes&nbsp;in&nbsp;Export", onshow, sb); //$NON-NLS-1$
            rowPos += 30;
            checkbox(ri, jspFile, numIndent, rowPos, colPos,
                    150, "matchlayout", null, null, //$NON-NLS-1$
                    null, ri.showLinks, false, ri.checkBox(new StringBuffer()
                            .append(url).append(24).toString()),
                            "Match&nbsp;Layout", onshow, sb); //$NON-NLS-1$
            tableId = 152;
            break;
        }

        case 5: {
            comment(sb, jspFile, numIndent, "PostScript format"); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 0,
                    110, null, null, null, null,
                    ri.showHeaderRow, ri
                    .checkBox(new StringBuffer().append(url).append(2).toString()),
                    "No&nbsp;Margin", sb); //$NON-NLS-1$
            tableId = 153;
            break;
        }

        case 6: {
            comment(sb, jspFile, numIndent, "RTF format"); //$NON-NLS-1$
            checkbox(ri, jspFile, numIndent, 0, 0,
                    110, null, null, null, null,
                    ri.showColors, ri
                    .checkBox(new StringBuffer().append(url).append(2).toString()),
                    "No&nbsp;Margin", sb); //$NON-NLS-1$
            tableId = 154;
            break;
        }

        case 7: {
            comment(sb, jspFile, numIndent, "XML format"); //$NON-NLS-1$
            int rowPos = 0;
            checkbox(ri, jspFile, numIndent, rowPos, 0,
                    100, null, null, null, null,
                    ri.showSort, ri.checkBox(new StringBuffer().append(url)
                            .append(25).toString()), "Only&nbsp;Data", sb); //$NON-NLS-1$
            rowPos += 30;
            // The XSD field starts at column 123, just right of the 120 px label at column 2.
            label(ri, jspFile, numIndent, rowPos, 2,
                    120, "Based&nbsp;on&nbsp;XSD:", sb); //$NON-NLS-1$
            ToolsImage(
                    jspFile,
                    numIndent,
                    rowPos - 2,
                    123,
                    120,
                    ri.groupName,
                    null,
                    null,
                    null,
                    false,
                    null,
                    ri.changeValue(new StringBuffer().append(url).append(26).append('&')
                            .append("val").toString()), //$NON-NLS-1$
                            ri.getOnKeyUp(new StringBuffer().append(url).append(26).append('&')
                                    .append("val").toString()), sb); //$NON-NLS-1$
            tableId = 155;
            break;
        }

        default:
            break;
        }

        indent(sb, jspFile, --numIndent);
        sb.append("</div>"); //$NON-NLS-1$ 
        return sb;
    }

	/**
	 * Writes one 24 px row of filter controls for each entry in the group dialog's rightItems. An
	 * empty list gives an empty scrolling div.
	 */
	public StringBuffer getGrpFlt(RptRuntimeInfo ri, String jspFile,
            int numIndent) {
        StringBuffer sb = new StringBuffer(4096);
        DialogInfo gInfo = ri.getGroupDialog();
        JetRptGroupPanel curRpt = (JetRptGroupPanel) ri.designInfo.curPanel;
        Vector gvec = ri.getGroupDialog().rightItems;
        int gaddh = 24;
        int gadd = gvec.size();
        indent(sb, jspFile, numIndent++);
        sb.append("<div id=\"").append("grpFlt") //$NON-NLS-1$ //$NON-NLS-2$
        .append("\" style=\"position: absolute; top: 50px; left: 12px; width: 780px; height: 116; overflow: auto;\">"); //$NON-NLS-1$
        for (int k = 0; k < gadd; k++) {
            // Each element of rightItems must be a JetRptGroupFilter, or this cast throws
            // ClassCastException.
            JetRptGroupFilter gfil = (JetRptGroupFilter) gvec.elementAt(k);
            // Sets gInfo.level for this row. The exp1 select below uses it as its selected index,
            // so this must run before that select is written.
            gInfo.level = gInfo.getGrpFltIndex(gInfo.labelNames, gfil.exp1
                    .get());
            StringBuffer url1 = new StringBuffer();
            // The row index k is appended to every control name so the rows get distinct names.
            // For k = 2 this gives "notche2".
            url1.append("notche").append(k); //$NON-NLS-1$
            // The top offset is 24 * k, so row 3 starts at 72 px.
            checkbox(ri, jspFile, numIndent, gaddh * k, 0,
                    50, url1.toString(), null,
                    null, null, false, ri.checkBoxClk(152, k), "Not", sb);
            url1.setLength(0);
            url1.append("fltfun").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k, 50,
                    50, url1.toString(), null,
                    filterFunNames, gfil.getFunIndex(), null, ri.getGrpFltCh(
                            153, k, 0), sb);
            url1.setLength(0);
            url1.append("fltfld").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    100, 100,
                    url1.toString(), null, gInfo.axisNames, gInfo
                            .getGrpFltIndex(gInfo.axisNames, gfil.dbField.get()),
                    null, ri.getGrpFltCh(154, k, 0), sb);
            label(ri, jspFile, numIndent, gaddh * k,
                    203, 80,
                    "Occurs&nbsp;With", sb);
            url1.setLength(0);
            url1.append("exp1").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    286, 100,
                    url1.toString(), null, gInfo.labelNames, gInfo.level, null,
                    ri.getGrpFltCh(155, k, 0), sb);
            url1.setLength(0);
            url1.append("oper").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    386, 50,
                    url1.toString(), null, DHTMLConstant.GROUPFLTOPER, gInfo
                            .getGrpFltIndex(DHTMLConstant.GROUPFLTOPER,
                                    gfil.oper.get()), null, ri.getGrpFltCh(
                            156, k, 0), sb);
            // When startIdx is 2, the second expression is written through RSTTYPES with its raw
            // value. Otherwise it is a select whose index is looked up in exp2Names.
            if (gInfo.startIdx != 2) {
                url1.setLength(0);
                url1.append("exp2").append(k); //$NON-NLS-1$
                selectBox(jspFile, numIndent, gaddh * k,
                        436, 120, url1
                                .toString(), null, gInfo.exp2Names, gInfo
                                .getGrpFltIndex(gInfo.exp2Names, gfil.exp2.get()), null,
                        ri.getGrpFltCh(157, k, 0), sb);
            } else {
                RSTTYPES(
                        jspFile,
                        numIndent,
                        gaddh * k,
                        436,
                        116,
                        gfil.exp2.get(),
                        new StringBuffer().append("exp2").append(k).toString(), //$NON-NLS-1$
                        ri.getGrpFltCh(158, k, 1),
                        ri.getGrpFltCh(158, k, 1), sb);
            }
            url1.setLength(0);
            url1.append("opt").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    556, 70, url1
                            .toString(), null, gInfo.tempNames, gInfo.ordinal,
                    null, ri.getGrpFltCh(163, k, 0), sb);
            selectBox(jspFile, numIndent, gaddh * k,
                    556, 70, url1
                            .toString(), null, DHTMLConstant.GRPFLTVALOPT,
                    gInfo.startIdx, null, ri.getGrpFltCh(159, k, 0), sb);
            url1.setLength(0);
            url1.append("fltmore").append(k); //$NON-NLS-1$
            selectBox(jspFile, numIndent, gaddh * k,
                    626,
                    50, url1.toString(), null,
                    (k < gadd) ? DHTMLConstant.GROUPFLTMORE
                            : DHTMLConstant.GRPFLTALLMORE, gInfo
                            .getGrpFltIndex(
                                    (k < gadd) ? DHTMLConstant.GROUPFLTMORE
                                            : DHTMLConstant.GRPFLTALLMORE,
                                    gfil.more.get()), null, ri.getGrpFltCh(
                            160, k, 0), sb);
        }

        indent(sb, jspFile, --numIndent);
        sb.append("</div>"); //$NON-NLS-1$ 
        return sb;
    }

    /**
     * Writes the names from getSpecialFun as a bracketed, comma-separated list, each in double
     * quotes. Names a and b give ["a","b"], and an empty Vector gives [].
     */
    private void changeRadio(RptRuntimeInfo ri, int rstType, StringBuffer sb) {
        Vector paramNames = ri.getSpecialFun(rstType);
        sb.append("["); //$NON-NLS-1$

        for (int i = 0; i < paramNames.size(); i++) {
            if (i > 0) {
                sb.append(","); //$NON-NLS-1$
            }
            sb.append("\"").append(paramNames.get(i)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        sb.append("]"); //$NON-NLS-1$
    }

    int changeRadios(RptRuntimeInfo ri, String cntJsp, int action, String other,
            int checkbox, int dialog, String jsFunc, StringBuffer sb) {
        return changeSelectValue(ri, cntJsp, action, other, -1, checkbox,
                dialog, jsFunc, "", sb); //$NON-NLS-1$
    }

    int changeSelectValue(RptRuntimeInfo ri, String cntJsp, int action,
            String other, int checkbox, int allFlag, int dialog,
            String jsFunc, String append, StringBuffer sb) {
        return changeValue(ri, cntJsp, action, other, checkbox, -1, allFlag,
                dialog, jsFunc, append, sb);
    }

    int changeValue(RptRuntimeInfo ri, String cntJsp, int action, String other,
            int checkbox, int length, int weight, int dialog, String jsFunc,
            String append, StringBuffer sb) {
        return charAt(ri, cntJsp, action, other, checkbox, length,
                weight, dialog, jsFunc, append, true, sb);
    }

    int charAt(RptRuntimeInfo ri, String cntJsp, int action,
            String other, int checkbox, int length, int weight, int dialog,
            String jsFunc, String append, boolean reset, StringBuffer sb) {
        return checkBox(ri, cntJsp, action, other, checkbox, length, weight,
                dialog, jsFunc, append, reset, "dialog", sb); //$NON-NLS-1$
    }

    /**
     * Opens a positioned dialog div: top is checkbox, left is length, width is weight, height is
     * dialog. The div is left open, so the caller must close it. The returned value is action plus
     * one, the indent level for the dialog's contents.
     */
    int checkBox(RptRuntimeInfo ri, String cntJsp, int action, String other,
            int checkbox, int length, int weight, int dialog, String jsFunc,
            String append, boolean reset, String alert, StringBuffer sb) {
        int lengthSpace = 20;
        comment(sb, cntJsp, action, new StringBuffer().append("Dialog ") //$NON-NLS-1$
                .append(other).toString());

        indent(sb, cntJsp, action++);
        sb.append("<div id=\"").append(other).append("\" class=\"").append( //$NON-NLS-1$ //$NON-NLS-2$
         alert).append("\" style=\"");

        // Browser 0 and browsers 1 to 4 produce the same geometry, except that browsers 1 to 4 pin
        // saveRstDlg and searchDlg to 0/0 at 100% size. Any other browser value writes no
        // geometry, only the optional display.
        switch (ri.getBrowserName()) {
        case 0: {
            // A negative top or left is left out of the style, and a negative width or height
            // becomes 100%.
            if (checkbox >= 0) {
                sb.append(
                        new StringBuffer().append("top: ").append(checkbox) //$NON-NLS-1$
                                .append("px; ").toString()); //$NON-NLS-1$
            }

            if (length >= 0) {
                sb.append(
                        new StringBuffer().append("left: ").append(length) //$NON-NLS-1$
                                .append("px; ").toString()); //$NON-NLS-1$
            }

            sb.append("width: "); //$NON-NLS-1$

            if (weight < 0) {
                sb.append("100%;"); //$NON-NLS-1$
            } else {
                sb.append(weight).append("px;"); //$NON-NLS-1$ 
            }

            sb.append(" height: "); //$NON-NLS-1$

            if (dialog < 0) {
                sb.append("100%;"); //$NON-NLS-1$
            } else {
                sb.append(dialog).append("px;"); //$NON-NLS-1$ 
            }

            break;
        }
        case 1:
        case 2:
        case 3:
        case 4: {
            int diff = 16;

            // other must not be null, because equals is called on it here and again below.
            if (other.equals("saveRstDlg") //$NON-NLS-1$
                    || other.equals("searchDlg")) { //$NON-NLS-1$
                sb.append(new StringBuffer().append("top: ").append(0) //$NON-NLS-1$
                        .append("px; ").toString()); //$NON-NLS-1$
                sb.append(new StringBuffer().append("left: ").append(0) //$NON-NLS-1$
                        .append("px; ").toString()); //$NON-NLS-1$
                sb.append("width: "); //$NON-NLS-1$
                sb.append("100%;"); //$NON-NLS-1$
                sb.append(" height: "); //$NON-NLS-1$
                sb.append("100%;"); //$NON-NLS-1$
            } else {
                if (checkbox >= 0) {
                    sb.append(new StringBuffer().append("top: ") //$NON-NLS-1$
                            .append(checkbox).append("px; ").toString()); //$NON-NLS-1$
                }

                if (length >= 0) {
                    sb.append(new StringBuffer().append("left: ") //$NON-NLS-1$
                            .append(length).append("px; ").toString()); //$NON-NLS-1$
                }

                sb.append("width: "); //$NON-NLS-1$

                if (weight < 0) {
                    sb.append("100%;"); //$NON-NLS-1$
                } else {
                    sb.append(weight).append("px;"); //$NON-NLS-1$ 
                }

                sb.append(" height: "); //$NON-NLS-1$

                if (dialog < 0) {
                    sb.append("100%;"); //$NON-NLS-1$
                } else {
                    sb.append(dialog).append("px;"); //$NON-NLS-1$ 
                }
            }

            break;
        }
        default:
            break;
        }

        // A null or blank append adds no display rule.
        if ((append != null) && (append.trim().length() > 0)) {
            sb.append(" display: ").append(append).append(";");
        }

        // This dialog needs an onresize handler, so the style attribute is closed on its own
        // before that attribute is added.
        if (other.equalsIgnoreCase(DHTMLConstant.DLGNAMES[18])) {
            sb.append("\""); //$NON-NLS-1$
            sb.append(" onresize=\"").append(ri.searchDlgDoResize()).append( //$NON-NLS-1$
                    '"');
            sb.append(">"); //$NON-NLS-1$
        } else {
            sb.append("\">"); //$NON-NLS-1$
        }

        // The title div and the cancel handlers are written only when reset is true. dlgCancel
        // always runs first.
        if (reset) {
            indent(sb, cntJsp, action);
            sb.append("<div id=\"title\">&nbsp;").append(jsFunc).append( //$NON-NLS-1$
                    "</div>");
            ri.dlgCancel(other);

            DialogInfo zgInfo = ri.getGroupDialog();
            int zIndex = zgInfo.typeStack.size() - 1;

            // the dialog type on top of the stack decides which extra cancel handlers apply
            if (!zgInfo.typeStack.isEmpty()
                    && DHTMLConstant.isPropDlg[zgInfo.typeStack.peek()]) {
                ri.propCancel(other);
            }

            // zIndex > 0 means the stack holds at least two entries, so peek is safe here and the
            // color cancel applies only to a nested dialog whose top type is 1.
            if ((zIndex > 0) && (zgInfo.typeStack.peek() == 1)) {
                ri.colorCancel(other);
            }
        }

        return action;
    }

    /**
     * Builds the CSS folder URL. For dhtmlJspUrl "/dhtml" and htmlPrefix "skin" this gives
     * "/dhtml/skin/css/". With an empty prefix it gives "/dhtml/css/". htmlPrefix must not be
     * null.
     */
    public String getCssSrcPath(RptRuntimeInfo ri) {
        String src = new StringBuffer().append(ri.dhtmlJspUrl).append("/")
                .toString();
        if (ri.htmlPrefix.length() > 0) {
            src = new StringBuffer().append(src).append(ri.htmlPrefix).append(
                    "/css/").toString();
        } else {
            src = new StringBuffer().append(src).append("css/").toString();
        }
        return src;
    }
}
