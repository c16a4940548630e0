package jet.web.dhtml;
import java.awt.Point;
import jet.controls.JetObject;
import jet.report.JetRptSystemField;

import util.IntStack;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{	
	static final String[] iconFiles =
	{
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
	
	static final String[] systemFieldNames = JetRptSystemField.getAvaliableNames();

	/**
	 * Builds the Insert/Format Chart dialog as absolutely positioned HTML. zz is the nesting depth
	 * passed to indent. Every indent(s, id, zz++) before an opening tag pairs with an indent(s,
	 * id, --zz) before its closing tag. Helpers that open a container return the deeper depth.
	 * Adding or dropping a level without its partner shifts all later indentation and leaves a tag
	 * unclosed.
	 */
	public StringBuffer getInsertChartDlg(RptRuntimeInfo rri, final String id, final int z)
	{
		int pos, zz, i, j, k;

		// 4096 is only the starting capacity; the buffer grows as the dialog is appended.
		StringBuffer s = new StringBuffer (4096);
		DialogInfo d = rri.getDialogInfo();
		
		boolean bShow = d.isShow(22);

		Point pt = booleanValue(rri, 563, 440);

		String[] types = new String[0];

		Object boSel = null;
		// The frame is written whether or not the dialog is shown. When bShow is false, only this
		// opening and the closing at the end of the method are emitted.
		pos = changeValue(rri, id, z, DHTMLConstant.DLGNAMES[22], pt.y, pt.x, 563, 440,
				d.insertMode ? "Insert&nbsp;Chart" : "Format&nbsp;Chart", bShow ? "block" : null, s);
		zz = pos;
		if (bShow)
		{
			JetObject jObj = rri.chartEditor.getSelectedObject();
			String imgID = (String) rri.chartEditor.objectIds.get(jObj);
			String[] tab = new String[] { "Definition", "Options" };
			int[] widths = new int[] { 90, 90 };
			String[] ids = new String[] {"chartDefinition","chartOptions"};
			// Slot 0 of the first tab stack holds the outer tab, 0 for Definition and 1 for
			// Options. The same value decides which panel is displayed further down.
			int cur = ((IntStack) d.tabStacks.
				elementAt(0)).peek(0);

			equals(rri, id, pos, null, 25,
					8, 544,  - 1, tab, widths, ids, cur,
					rri.getTabAction(0, 0), s);
			zz = findColCh(rri, id, pos, null, 45, 
					8, 544, 334, s);
			zz = CHARTSORT(id, zz, "chartDefinition", ((IntStack) d.tabStacks.
				elementAt(0)).peek(0) == 0, s);
			zz = findColValKeyUp(id, zz, 0, 0, 150, - 1, 1, s);

			get(id, zz, 0, 0, 20, "Chart&nbsp;Type",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null, null, null, null, null, s);
			indent(s, id, zz ++);
			s.append("<div id=\"chartfliter\" style=\"position: absolute; top: 20; left: 0px; width: 100%; height: 311px; overflow: auto;\">");
			indent(s, id, zz ++);
			s.append("<table id=\"secTr0\" style=\"position: absolute; top: 0px; left: 0px; width: 100%; height: 100%; border=0;\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
			String sPath = rri.getChartTypeAction(imgID);
			// Indexes 0 to 11 follow the order of d.chartType used by the sub type pages below.
			// Each last id must equal the id given to checkPageNumber for the matching page. Only
			// Bar is passed true here.
			filterSizeKeyUp(id, zz, 20, 0, "Bar", getImgSrc(rri, "chart_bar_01.gif"), sPath, true, "chart_photo01", s);
			filterSizeKeyUp(id, zz, 20, 1, "Bench", getImgSrc(rri, "chart_bench_01.gif"), sPath, false, "chart_photo02", s);
			filterSizeKeyUp(id, zz, 20, 2, "Line", getImgSrc(rri, "chart_line_01.gif"), sPath, false, "chart_photo03", s);
			filterSizeKeyUp(id, zz, 20, 3, "Area", getImgSrc(rri, "chart_area_01.gif"), sPath, false, "chart_photo04", s);
			filterSizeKeyUp(id, zz, 20, 4, "Pie", getImgSrc(rri, "chart_pie_01.gif"), sPath, false, "chart_photo05", s);
			filterSizeKeyUp(id, zz, 20, 5, "Bar-Line", getImgSrc(rri, "chart_bar_line_01.gif"), sPath, false, "chart_photo06", s);
			filterSizeKeyUp(id, zz, 20, 6, "Line-Line", getImgSrc(rri, "chart_line_line_01.gif"), sPath, false, "chart_photo07", s);
			filterSizeKeyUp(id, zz, 20, 7, "Bar-Area", getImgSrc(rri, "chart_bar_area_01.gif"), sPath, false, "chart_photo08", s);
			filterSizeKeyUp(id, zz, 20, 8, "Stock", getImgSrc(rri, "chart_stock_01.gif"), sPath, false, "chart_photo09", s);
			filterSizeKeyUp(id, zz, 20, 9, "Radar", getImgSrc(rri, "chart_radar_01.gif"), sPath, false, "chart_photo010", s);
			filterSizeKeyUp(id, zz, 20, 10, "Scatter", getImgSrc(rri, "chart_scatter_01.gif"), sPath, false, "chart_photo011", s);
			filterSizeKeyUp(id, zz, 20, 11, "Bubble", getImgSrc(rri, "chart_bubble_01.gif"), sPath, false, "chart_photo012", s);
			// Closes the table, the scrolling chartfliter div and the column opened by
			// findColValKeyUp, in that order.
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");

			zz = findColValKeyUp(id, zz, 0, 150, 394, - 1, 1, s);

			get(id, zz, 0, 0, 20, "Sub_Type",
					getImgSrc(rri, "dso_browser.gif") , 
					getImgSrc(rri, "button_down.gif"), null, null, null, null, null, s);

			indent(s, id, zz ++);
			s.append("<div id=\"Layer2\" style=\"position: absolute; top: 20; left: 0px; width: 100%; height: 311px;")
				.append(" overflow: auto\">");
			// One sub type page per chart type, in the same order as the buttons above; only the
			// first page is passed true.
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo01", true, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" id=\"secTr1\">");
			String[] photos =
				{
					getImgSrc(rri, "chart_bar_01.gif"), 
					getImgSrc(rri, "chart_bar_02.gif"), 
					getImgSrc(rri, "chart_bar_03.gif"), 
					getImgSrc(rri, "chart_bar_04.gif"), 
					getImgSrc(rri, "chart_bar_05.gif"), 
					getImgSrc(rri, "chart_bar_06.gif"), 
					getImgSrc(rri, "chart_bar_07.gif") 
				};
				
			String[] descs =
				{
					"Bar_Side by Side_2D", 
					"Bar_Stack_2D", 
					"Bar_Percent_2D", 
					"Bar_Side by Side_3D", 
					"Bar_Stack_3D", 
					"Bar_Percent_3D", 
					"Bar_Array_3D" 
				};
				
			sPath = rri.getSubTypeAction(imgID);
			// A new int array is zero-filled, so slot 0 needs no assignment. Each slot holds its
			// own index, so the seven bar sub types are numbered 0 to 6.
			int[] photoNos = new int[7];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;
			photoNos[6] = 6;
			
			// The stored sub type is used only on the page of the current chart type. Every other
			// page gets the fixed value in the last branch of the condition.
			getBackground(id, zz, photos, descs, photoNos, d.chartType == 0 ? d.chartSubType : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo02", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" id=\"secTr2\">");
			photos = new String[]{ getImgSrc(rri, "chart_bench_01.gif"), 
						getImgSrc(rri, "chart_bench_02.gif"), 
						getImgSrc(rri, "chart_bench_03.gif"), 
						getImgSrc(rri, "chart_bench_04.gif"), 
						getImgSrc(rri, "chart_bench_05.gif"), 
						getImgSrc(rri, "chart_bench_06.gif"), 
						getImgSrc(rri, "chart_bench_07.gif") 
			};	
			descs = new String[] { 
					"Bench_<br>Side by Side_2D", 
					"Bench_Stack_2D", 
					"Bench_Percent_2D", 
					"Bench_<br>Side by Side_3D", 
					"Bench_Stack_3D", 
					"Bench_Percent_3D", 
					"Bench_Array_3D" 
				};
			photoNos = new int[7];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;
			photoNos[6] = 6;
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 1 ?  d.chartSubType : 1, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo03", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" id=\"secTr3\">");		
			photos = new String[]{ 
					getImgSrc(rri, "chart_line_01.gif"), 
					getImgSrc(rri, "chart_line_02.gif"), 
					getImgSrc(rri, "chart_line_03.gif"), 
					getImgSrc(rri, "chart_line_04.gif") 
			};
			descs = new String[]{	
					"Line_Array_2D", 
					"Line_Stack_2D", 
					"Line_Percent_2D", 
					"Line_Array_3D" 
			};
			photoNos = new int[4];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 2 ? d.chartSubType : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo04", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr4>");
			photos = new String[]{ 
					getImgSrc(rri, "chart_area_01.gif"), 
					getImgSrc(rri, "chart_area_02.gif"), 
					getImgSrc(rri, "chart_area_03.gif"), 
					getImgSrc(rri, "chart_area_03.gif"), 
					getImgSrc(rri, "chart_area_05.gif"),
					getImgSrc(rri, "rchart_area_06.gif") };
			descs = new String[] { 
					"Area_Array_2D", 
					"Area_Stack_2D", 
					"Area_Percent_2D", 
					"Area_Array_3D", 
					"Area_Stack_3D",
					"Area_Percent_3D"};
			photoNos = new int[6];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;			
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 3 ? d.chartSubType : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo05", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr5>");
			photos =new String[]{
					getImgSrc(rri, "chart_pie_01.gif"), 
					getImgSrc(rri, "chart_pie_02.gif") };
			descs = new String[]{
					"Pie_2D", "Pie_3D"};
			photoNos = new int[2];
			photoNos[1] = 1;	
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 4 ? d.chartSubType : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo06", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr6>");
			photos =new String[]{
					getImgSrc(rri, "chart_bar_line_01.gif"), 
					getImgSrc(rri, "chart_bar_line_02.gif"), 
					getImgSrc(rri, "chart_bar_line_03.gif"), 
					getImgSrc(rri, "chart_bar_line_04.gif"), 
					getImgSrc(rri, "chart_bar_line_05.gif"), 
					getImgSrc(rri, "chart_bar_line_06.gif") 
			};
			descs = new String[]{
					"Bar_Side by Side_<br>Line_Array_2D_2Y<br>", 
					"Bar_Stack_<br>Line_Array_2D_2Y", 
					"Bar_Percent_<br>Line_Array_2D_2Y", 
					"Bar_Side by Side_<br>Line_Stack_2D_2Y", 
					"Bar_Stack_<br>Line_Stack_2D_2Y", 
					"Bar_Percent_<br>Line_Stack_2D_2Y" 
			};
			photoNos = new int[6];
			photoNos[1] = 1;
			photoNos[2] = 2;
			photoNos[3] = 3;
			photoNos[4] = 4;
			photoNos[5] = 5;						
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 5 ? d.chartSubType : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo07", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr7>");
			photos =new String[]{
					getImgSrc(rri, "chart_line_line_01.gif")
			};
			descs = new String[]{
					"Line_Array_<br>Line_Array_2D_2Y"
			};
			photoNos = new int[1];
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 6 ? d.chartSubType : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo08", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr8>");
			photos =new String[]{
					getImgSrc(rri, "chart_bar_area_01.gif"), 
					getImgSrc(rri, "chart_bar_area_02.gif"), 
					getImgSrc(rri, "chart_bar_area_03.gif") 
			};
			descs = new String[]{
					"Bar_Side by Side_<br>Area_Stack_2D_2Y", 
					"Bar_Stack_Area_<br>Stack_2D_2Y", 
					"Bar_Percent_Area_<br>Stack_2D_2Y" 
			};
			photoNos = new int[3];
			photoNos[1] = 1;
			photoNos[2] = 2;
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 7 ? d.chartSubType : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo09", false, s);
			indent(s, id, zz ++);
			s.append("<table width=100% border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=secTr9>");
			photos =new String[]{
					getImgSrc(rri, "chart_stock_01.gif"), 
					getImgSrc(rri, "chart_stock_02.gif") };
			descs = new String[]{
					"Stock_High_Low_<br>Close_2D", 
					"Stock_Open_High_<br>Low_Close_2D" };
			photoNos = new int[2];
			photoNos[1] = 1;
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 8 ? d.chartSubType : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo010", false, s);
			indent(s, id, zz ++);
			s.append("<table border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=\"secTr10\">");
			photos =new String[]{
					getImgSrc(rri, "chart_radar_01.gif")
			};
			descs = new String[]{
					"Radar_2D"
			};
			photoNos = new int[1];
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 9 ? d.chartSubType : 0, sPath, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo011", false, s);
			indent(s, id, zz ++);
			s.append("<table border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=\"secTr11\">");
			photos =new String[]{
					getImgSrc(rri, "chart_scatter_01.gif"), 
					getImgSrc(rri, "chart_scatter_02.gif"), 
					getImgSrc(rri, "chart_scatter_03.gif") };
			descs = new String[]{
					"Scatter_Points_2D", 
					"Scatter_Smooth_<br>Line_2D", 
					"Scatter_Straight_<br>Line_2D"};
			photoNos = new int[3];
			photoNos[1] = 1;
			photoNos[2] =2;
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 10 ? d.chartSubType : 0, sPath, s);
			
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			zz = checkPageNumber(id, zz, 0, 0, 400, 300, "chart_photo012", false, s);
			indent(s, id, zz ++);
			s.append("<table border=\"0\" cellpadding=\"3\" cellspacing=\"3\" ID=\"secTr12\">");
			photos =new String[]{
					getImgSrc(rri, "chart_bubble_01.gif")
			};
			descs = new String[]{
					"Bubble_2D"
			};
			photoNos = new int[1];
			getBackground( id, zz, photos, descs, photoNos, d.chartType == 11 ? d.chartSubType : 0, sPath, s);

			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			// Unwinds the rest of the Definition tab: Layer2, the sub type column and the
			// chartDefinition panel.
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");

			indent(s, id, --zz);
			s.append("</div>");

			zz = CHARTSORT(id, zz, "chartOptions", ((IntStack) d.tabStacks.
					elementAt(0)).peek(0) == 1, s);
			indent(s, id, zz ++);
			s.append("<div style=\"position: absolute; top: 7px; left: 7px; width: 530px; height: 120px;  background-color: #e5e5e5; border-style: groove; border-width: 1px;\">");

			tab = new String[] { "Group", "Detail" };
			widths = new int[] { 90, 90 };
			ids = new String[] {"chartDefGroup","chartOptDetail"};
			cur = ((IntStack) d.tabStacks.
				elementAt(0)).peek(1);

			// Slot 1 of the same tab stack holds the inner tab, 0 for Group and 1 for Detail. It
			// drives both this tab strip and the two display styles below.
			FONTUNDERLINE(rri, id, zz, null, 2,
					2, 530, tab, widths, ids, cur,
					rri.getTabAction(0, 1), s);
			indent(s, id, zz ++);
			s.append("<div style=\"position: absolute; top: 22px; left: 2px; width: 528px; height: 95px; ")
				.append("border-width: 1px;\">");
			indent(s, id, zz ++);
			s.append("<div id=\"chartDefGroup\" style=\"position: absolute; top: 0px; left: 0px; width: 100%; ")
				.append("height: 100%; display: ")
				.append(((IntStack) d.tabStacks.
				elementAt(0)).peek(1) == 0 ? "block" : "none").append(";\">");
			indent(s, id, zz ++);
			s.append("<div id=\"dLayer1\" style=\"position:absolute; top: 0px; left: 0px; width:200px; ")
				.append("height: 100%; overflow: auto;\">");
			indent(s, id, zz ++);
			s.append("<table width=\"100%\" id=\"chartfield1\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" ")
				.append("bgcolor=\"#CCCCCC\">");

			// A group row is marked only while a group itself is selected (selectionKind 0);
			// otherwise -1 is passed.
			chartField( id, zz, "chartgrp", d.groupNames,
							"chart", rri.getGroupAction(imgID) ,
							getImgSrc(rri, "field.gif") , 
							d.groupSelected && d.selectionKind == 0 ? d.selectedGroup : -1, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			// One summary block per group name, looked up by that name in groupSummaries. Its
			// summary row is marked only for the selected group and only when selectionKind is 1.
			for (k = 0; k < d.groupNames.length; k++)
			{
				String[] t = (String[]) d.groupSummaries.get(d.groupNames[k]);

				changeFormatType1(id, zz, "chartsumm", d.groupNames[k], t,
						"chart", rri.getSummaryAction(imgID) , 
						getImgSrc(rri, "sum.gif") , 
						d.groupSelected && k == d.selectedGroup,
						d.groupSelected && k == d.selectedGroup && d.selectionKind == 1 ? d.selectedSummary :  - 1, s);
			}
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, zz ++);
			s.append("<div id=\"chartOptDetail\" style=\"position: absolute; top: 0px; left: 0px; width: 524px; ")
				.append("height: 100%; display: ")
				.append(((IntStack) d.tabStacks.
				elementAt(0)).peek(1) == 1 ? "block" : "none").append(";\">");
			indent(s, id, zz ++);
			s.append("<div id=\"detail\" style=\"position:absolute; top: 0px; left: 0px; width:100%; height: 100%; ")
				.append("overflow: auto;\">");
			indent(s, id, zz ++);
			s.append("<table id=\"detailfield1\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" ")
				.append("bgcolor=\"#CCCCCC\" width=100%>");

			// selectedField indexes the database fields followed by the summary fields. With 5
			// database fields, 3 marks database row 3 and 6 marks summary row 1. The two
			// conditions are complementary, so at most one list gets a row.
			chartField(id, zz, "dbfield", d.dbFields, 
							null, rri.getFieldAction(imgID, "dbfield") ,
							getImgSrc(rri, "field.gif") , 
							!d.groupSelected && d.selectionKind == 2 && d.selectedField < d.dbFields.length ? d.selectedField : -1, s);
			chartField(id, zz, "summary", d.summaryFields, 
							null, rri.getFieldAction(imgID, "summary") , 
							getImgSrc(rri, "sum.gif") , 
							!d.groupSelected && d.selectionKind == 2 && d.selectedField >= d.dbFields.length ? d.selectedField - d.dbFields.length : -1, s);
			indent(s, id, --zz);
			s.append("</table>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			// Category and value buttons
			divide(rri, id, zz, "categoryDownBtn", 100, 130, 21, 21,
					!d.groupSelected, true, null, null, getImgSrc(rri, "trun_down02.gif") , rri.getCategoryDownAction(imgID) , s);
			divide(rri, id, zz, "valueDownBtn", 380, 130, 21, 21,
					d.selectionKind != 4, true, null, null, getImgSrc(rri, "trun_down02.gif") , rri.getValueDownAction(imgID) , s);
			
			// Category and Series each hold a single name, while Value may list several, split by
			// stringToArray. A null property leaves its slot null and that axis is drawn as an
			// empty div.
			String[][] strsAxis = new String[3][];			
			PropertyInfo pi;
			pi = getPropertyInfo("Category", rri);
			if (pi.value != null)
				strsAxis[0] = new String[] { (String)(pi.value) };
			
			pi = getPropertyInfo("Value", rri);
			if (pi.value != null)
				strsAxis[1] = stringToArray((String)(pi.value));		
			
			pi = getPropertyInfo("Series", rri);
			if (pi.value != null)
				strsAxis[2] = new String[] { (String)(pi.value) };	
			
			int[][] iaOption = new int[2][1];
			 // SortX and SortZ must hold an Integer; any other value fails the cast.
			 pi = getObjectPropertyInfo("SortX", rri, jObj);
			 iaOption[0] = new int[]{ ((Integer)(pi.value)).intValue() };
			 pi = getObjectPropertyInfo("SortZ", rri, jObj);
			 iaOption[1] = new int[]{ ((Integer)(pi.value)).intValue()};
			 
			// X
			zz = findColValKeyUp(id, zz, 155, 7, 250, 80, - 1, s);
			get(id, zz, 0, 0, 20, "X",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null,
					null, null, null, null, s);

			if (strsAxis[0] != null && iaOption[0] != null)
			{
				i = rri.getCategoryAxisState();
				// The increment runs before the modulo and also changes the array handed to
				// chartAxis. A SortX of 0 becomes 1 and j is 1; a SortX of 2 becomes 3 and j is 0.
				// So j is (SortX + 1) % 3.
				j = ++ iaOption[0][0] % 3;
				s.append(chartAxis(id, zz, "chartAxisX", strsAxis[0], i, rri.getCategoryAxisAction(imgID, j) , iaOption[0]));
			}
			else
			{
				indent(s, id, zz);
				s.append("<div id=\"")
					.append("chartAxisX")
					.append("\" style=\"position: absolute; top: 22; left: 0px; width: 246px; height: 70px; ")
					.append("overflow: auto\"></div>");
			}
			indent(s, id, --zz);
			s.append("</div>");
			
			// Y
			zz = findColValKeyUp(id, zz, 155, 285, 250,
					80, - 1, s);
			get2DPaper(id, zz, 0, 0, 20, "Y",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null,
					"sortValUp",
							 d.selectionKind == 4 && d.selectedValue > 0 ? getImgSrc(rri, "arrow_up_grey.gif") : 
										null, rri.getSortValueAction(imgID, "sortValUp") ,
					"sortValDown",
							d.selectionKind == 4 && strsAxis[0] != null && d.selectedValue < strsAxis[0].length - 1 ? getImgSrc(rri, "arrow_down_grey.gif") : 
											null, rri.getSortValueAction(imgID, "sortValDown")  , s);
			if (strsAxis[1] != null)
			{
				i = rri.getValueAxisState();
				s.append(chartAxis(id, zz, "chartAxisY", strsAxis[1], i, null, null));
			}
			else
			{
				indent(s, id, zz);
				s.append("<div id=\"")
					.append("chartAxisY")
					.append("\" style=\"position: absolute; top: 22; left: 0px; width: 246px; height: 70px; ")
					.append("overflow: auto\"></div>");
			}
			indent(s, id, --zz);
			s.append("</div>");
			// Z
			zz = findColValKeyUp(id, zz, 245, 7, 250, 80, - 1, s);
			get(id, zz, 0, 0, 20, "Z",
					 getImgSrc(rri, "dso_browser.gif") , 
					 getImgSrc(rri, "button_down.gif"), null,
					 null, null, null, null, s);

			if (strsAxis[2] != null && iaOption[1] != null)
			{
				i = rri.getSeriesAxisState();
				// Same as the X axis: j is (SortZ + 1) % 3, and iaOption[1][0] is left holding
				// SortZ + 1.
				j = ++ iaOption[1][0] % 3;
				s.append(chartAxis(id, zz, "chartAxisZ", strsAxis[2], i, rri.getSeriesAxisAction(imgID, j) , iaOption[1]));
			}
			else
			{
				indent(s, id, zz);
				s.append("<div id=\"")
					.append("chartAxisZ")
					.append("\" style=\"position: absolute; top: 22; left: 0px; width: 246px; height: 70px; ")
					.append("overflow: auto\"></div>");
			}
			indent(s, id, --zz);
			s.append("</div>");
			label(rri, id, zz, 245, 285, 80, "Style&nbsp;Group:", s);
			i  = d.styleGroupIndex;
			// The action adds the type only when d.typeValue is set. For a typeValue of A it reads
			// "84&ty=A&val", otherwise "84&val".
			selectBox(id, zz, 245, 370, 166, null, null,
					i, d.styleGroups, null, 
					rri.getChgSelVal(84 + "&" + (
								d.typeValue == null ? "" : 
									"ty" + '=' + d.typeValue + '&') + "val", 0) , s);
			label(rri, id, zz, 275, 285, 85, "Style&nbsp;Name:", s);
			i = d.styleNameIndex;
			selectBox(id, zz, 275, 370, 166, null, null,
					i, d.styleNames, null, 
					rri.getChgSelVal(93 + "&" + (
							d.typeValue == null ? "" : 
								"ty" + '=' + d.typeValue + '&') + "val", 0) , s);
			button(id, zz, 302, 453, 80, 22, null, null, "Properties...", rri.showPropDlg(DHTMLConstant.DLGNAMES[23])  , s);
			indent(s, id, --zz);
			s.append("</div>");
			indent(s, id, --zz);
			s.append("</div>");
			button(id, zz, 392, 100, 80, 22, null, null, "OK", rri.getFldOK(DHTMLConstant.DLGNAMES[22])  , s);
			button(id, zz, 392, 241, 80, 22, null, null, "Cancel", rri.dlgCancel(DHTMLConstant.DLGNAMES[22])  , s);
			button(id, zz, 392, 382, 80, 22, null, null, "Help", null, s);
		}
		// Closes the frame opened by changeValue. When bShow is false, zz still equals pos here.
		indent(s, id, --zz);
		s.append("</div>");
		
		return s;
	}

}
