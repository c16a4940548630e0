package jet.web.dhtml;

import java.awt.Point;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	// icons of the report object types
	static final String[] TOOL_ICONS = {"group.gif", "dbfield.gif", "chart.gif",
			"crosstable.gif", "map.gif", "subreport.gif", "text.gif", "sum.gif",
			"parameter.gif", "sysfield.gif", "image.gif", "udo.gif", "label.gif"};

	boolean compact;
	
	public StringBuffer getNavibar(RptRuntimeInfo info, String indent,
		int margin, int left, int top, int cx, int cy, String align)
	{
		int navStart = info.getCurrentIndex();
		int navEnd = info.getCurrentLevel();
		StringBuffer cmd = new StringBuffer(2048);
		comment(cmd, indent, margin, "Navigation bar");
		// The bar div is emitted even when links are off, just with display none, so the element
		// always exists.
		int indi = bar(indent, margin, (align == null || align.length() == 0)
				? "navibar" : align, left, top, cx, cy, null, -1,
				(info.enableLinks ? "block" : "none"), cmd);
		if (!info.enableLinks)
		{
			// The bar was opened one level below indi, so indi is stepped back to close the div at
			// the level it was opened.
			indi -= 1;
			indent(cmd, indent, indi);
			cmd.append("</div>");
			return cmd;
		}
		int offset = left;
		if (info.navEnabled)
		{
			// Navigation buttons start at a fixed x of 10 and ignore left. Later controls are
			// placed by accumulating offset, so reordering blocks shifts every following control.
			offset = 10;
			// First and Previous are disabled on page 1. Next and Last are disabled when the
			// current index equals the last page.
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null, null,
					!(navStart == 1), info.getFirstPage(), "first",
					getImgSrc(info, "vcrhome.gif"), "First Page", cmd);
			offset += 20;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null,
					null, !(navStart == 1), info.getPrevPage(), "prev",
					getImgSrc(info, "vcrprev.gif"), "Previous Page", cmd);
			offset += 24;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null,
					null, !(navStart == navEnd), info.getNextPage(), "next",
					getImgSrc(info, "vcrnext.gif"), "Next Page", cmd);
			offset += 20;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null,
					null, !(navStart == navEnd), info.getLastPage(), "last",
					getImgSrc(info, "vcrend.gif"), "Last Page", cmd);
			offset += 24;
			switch (info.getBrowserName())
			{
				case 0 :
					addChart(indent, indi, true, 1, offset, 50, 0, Integer
							.toString(info.getCurrentIndex()), "right",
							"pagenumber", null, navEnd == 1, null, null, info
									.checkPageNumber(), info.filterPaste(),
							info.getPageNumber(), null, null, null, null, null,
							"textfield", cmd);
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					add(indent, indi, true, 1, offset, 50, 0, Integer
							.toString(info.getCurrentIndex()), "right",
							"pagenumber", null, navEnd == 1, null, null, info
									.checkPageNumberOther(), info
									.getPageNumber(), null, null, null, null,
							null, "textfield", cmd);
					break;
				default :
					break;
			}
			// The page field's width is reserved even for browser codes with no case, where no
			// field is written.
			offset += 64;
			label(info, indent, indi, 4, offset, 15, "of", "lblof", cmd);
			offset += 19;
			label(info, indent, indi, 4, offset, 50, Integer.toString(navEnd),
					"totalpage", cmd);
			offset += 57;
		}// end of navEnabled
		if (!info.designMode)
		{
			// show drill to & drill value
			if (info.drillEnabled)
			{
				// The drill boxes are enabled only when at least one token exists.
				boolean driftStatus = info.getTokens().length > 0;
				fmtPR(indent, indi, offset, cmd);
				offset += 7;
				label(info, indent, indi, 2, offset, 35, "Drill To", "lblss",
						cmd);
				offset += 35;
				selectBoxEnabled(indent, indi, 1, offset, 120, "drillto", null,
						info.getDrillList(), info.getDrillToIndex(), null, info
								.getDrillToChange(), driftStatus, cmd);
				offset += 125;
				label(info, indent, indi, 2, offset, 50, "Drill Value", "lblss",
						cmd);
				offset += 50;
				selectBoxEnabled(indent, indi, 1, offset, 100, "drillvalue",
						null, info.getDrillValues(), info.getDrillValueIndex(),
						null, info.getDrillValChange(), driftStatus, cmd);
				offset += 103;
			}
			if (info.styleEnabled)
			{
				fmtPR(indent, indi, offset, cmd);
				offset += 5;
				label(info, indent, indi, 2, offset, 62, "Report Style",
						"lblss", cmd);
				offset += 62;
				selectBox(indent, indi, 1, offset, 125, "stylegroup", null,
						info.columnNames, info.getCurStyle(), null, info
								.getStyleChange(), cmd);
				offset += 128;
			}
		} // end of !designMode
		if (info.zoomEnabled)
		{
			fmtPR(indent, indi, offset, cmd);
			offset += 5;
			label(info, indent, indi, 2, offset, 30, "Zoom", "lblss", cmd);
			offset += 30;
			selectGrid(indent, indi, 1, offset, 65, "zoom", null, new String[][]{
					{"30", "30%"}, {"50", "50%"}, {"75", "75%"},
					{"100", "100%"}, {"125", "125%"}, {"150", "150%"},
					{"175", "175%"}, {"200", "200%"}, {"250", "250%"},
					{"300", "300%"}, {"350", "350%"}, {"400", "400%"}}, info
					.findAutoCancelIndex(), null, info.getZoomChange(), cmd);
			offset += 68;
		}
		int index = info.infoList.indexOf(info.htmlInfo);
		// The detail navigation buttons appear when the current htmlInfo is not the first of
		// several, or when firstPageOnly is set.
		if (info.infoList.size() > 1 && index > 0 || info.firstPageOnly)
		{
			fmtPR(indent, indi, offset, cmd);
			offset += 5;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null, null,
					info.getCurrentGroupIndex() == info.getPreviousRecordId(),
					info.getPrevDetail(), "preD", getImgSrc(info,
							"moveup.gif"), "Previous Detail Report", cmd);
			offset += 25;
			toolbarButton(info.getRuntimeId(), indent, indi, offset, null, null,
					info.getCurrentGroupIndex() == info.computeLastIndex(), info
							.getNextDetail(), "nextD", getImgSrc(info,
							"movedown.gif"), "Next Detail Report", cmd);
		}
		indi -= 1;
		indent(cmd, indent, indi);
		cmd.append("</div>");
		return cmd;
	}

	int getPopupHeight(RptRuntimeInfo info, int h)
	{
		int canXStart = compact ? 5 : 1;
		if (info.defaultViewOn)
		{
			canXStart += 18;
		}
		canXStart += 24;
		if (info.groupNavEnabled)
		{
			canXStart += 24;
		}
		if (info.isSortLocked())
		{
			int sortSize = info.getSortSize();
			// Each list bar grows 24 per row for at most 4 rows, plus 54. Four or more rows add 24
			// * 4 - 4 + 58 = 150.
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isSuppressed())
		{
			int sortSize = info.getSortSize();
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isDirty())
		{
			int filterSize = info.getFilterSize();
			canXStart += (24 * (filterSize > 4 ? 4 : filterSize)) - 4 + 58;
		}
		if (info.enableLinks)
		{
			canXStart += 24;
		}
		if (compact)
		{
			canXStart += 20;
		}
		// Popup height is capped at 60% of the canvas height left below the toolbars, and the cap
		// never drops below 90. With canvasHeight 400, compact off and no optional bars, canXStart
		// is 25, so (400 - 25 - 16 + 1) * 0.6 = 216.
		int avaHeight = (int) (((info.canvasHeight - canXStart - 16 + 1)) * 0.6);
		int limits = avaHeight > 90 ? avaHeight : 90;
		if (h > limits)
		{
			h = limits;
		}
		return h;
	}

	Point getPopupPosition(RptRuntimeInfo info, int left, int top, int w, int h,
			int cx, int cy)
	{
		int canXStart = compact ? 5 : 1;
		if (info.defaultViewOn)
		{
			canXStart += 18;
		}
		canXStart += 24;
		if (info.groupNavEnabled)
		{
			canXStart += 24;
		}
		if (info.isSortLocked())
		{
			int sortSize = info.getSortSize();
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isSuppressed())
		{
			int sortSize = info.getSortSize();
			canXStart += (24 * (sortSize > 4 ? 4 : sortSize)) - 4 + 58;
		}
		if (info.isDirty())
		{
			int filterSize = info.getFilterSize();
			canXStart += (24 * (filterSize > 4 ? 4 : filterSize)) - 4 + 58;
		}
		if (info.enableLinks)
		{
			canXStart += 24;
		}
		// Unlike getPopupHeight, the extra 20 is added whether or not compact is set.
		canXStart += 20;
		// If the popup would overflow the right edge, it opens to the left of the anchor instead.
		// The TOC width counts only while the TOC is visible.
		if (left + (info.tocVisible ? info.fixedWidth : 0) + w - cx > (info.canvasWidth - 16))
		{
			left -= w;
		}
		// Same flip vertically: if the popup would overflow the bottom, it opens above the anchor.
		if (top + canXStart + h - cy > (info.canvasHeight - 16))
		{
			top -= h;
		}
		return new Point(left, top);
	}

	public StringBuffer getDesignPopupMenus(RptRuntimeInfo info, String indent)
	{
		int margin = 0;
		StringBuffer cmd = new StringBuffer(512);
		comment(cmd, indent, margin, "Popup Menu");
		cmd.append("<div id=\"popout\">");
		indent(cmd, indent, 0);
		cmd.append("</div>");
		comment(cmd, indent, margin, "Insert Popup Menu");
		cmd.append("<div id=\"inspopout\">");
		indent(cmd, indent, 0);
		cmd.append("</div>");
		comment(cmd, indent, 0, "Format Popup Menu");
		cmd.append("<div id=\"fmtpopout\">");
		indent(cmd, indent, 0);
		cmd.append("</div>");
		return cmd;
	}

	void tabItem(RptRuntimeInfo info, String indent, int margin,
			int left, int width, String id, String name, boolean over,
			String imgSrc, String alt, String caption, boolean disabled,
			String behavior, int zindex, boolean drive, StringBuffer cmd)
	{
		// margin is post-incremented so the nested image and caption are indented one level deeper
		// than the div. The final --margin restores it before the close tag.
		indent(cmd, indent, margin++);
		if (drive)
		{
			cmd.append("<div  class=\"").append(over ? "tabSel" : "tabUnsel");
		}
		else
		{
			cmd.append("<div  class=\"").append(
					over ? "rptTabSel" : "rptTabUnsel");
		}
		cmd.append("\" name=\"").append(name).append('"');
		if (id != null && id.length() > 0)
		{
			cmd.append(" id=\"").append(id).append('"');
		}
		cmd.append(" style=\"left: ").append(left).append("px; width: ")
				.append(width).append("px;");
		if (zindex > 0)
		{
			cmd.append(" z-index : ").append(zindex).append(";\"");
		}
		else
		{
			cmd.append("\"");
		}
		if (disabled)
		{
			switch (info.getBrowserName())
			{
				case 0 :
					cmd.append(" filter: alpha(Opacity=25);\">");
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					cmd.append(" -moz-opacity:0.25;\">");
					break;
				default :
					break;
			}
		}
		else
		{
			cmd.append("\" onclick=\"").append(behavior).append("\">");
		}
		if (imgSrc != null && imgSrc.length() > 0)
		{
			indent(cmd, indent, margin++);
			cmd.append("<img src=\"").append(imgSrc).append('"');
			if (alt != null && alt.length() > 0)
			{
				cmd.append(" alt=\"").append(alt).append(
						"\" align=\"absmiddle\" width=\"13\" height=\"11\" hspace=2 vspace=5>");
			}
			indent(cmd, indent, --margin);
		}
		indent(cmd, indent, margin);
		cmd.append("&nbsp;").append(caption);
		indent(cmd, indent, --margin);
		cmd.append("</div>");
	}

	void imageButton(RptRuntimeInfo info, String indent, int margin, String id,
			int left, int top, int width, int height, boolean enable,
			String title, String cursor, String imgSrc, String onclick,
			StringBuffer cmd)
	{
		indent(cmd, indent, margin);
		cmd.append("<img ");
		if (id != null)
		{
			cmd.append("id=\"").append(id).append("\" ");
		}
		cmd.append("type=\"button\" style=\"left: ").append(left).append(
				"px; top: ").append(top).append("px;");
		if (width > 0)
		{
			cmd.append(" width: ").append(width).append("px;");
		}
		if (height > 0)
		{
			cmd.append(" height: ").append(height).append("px;");
		}
		// Disabled styling depends on the browser code: 0 gets a gray filter and 1 to 4 get a gray
		// background. Other codes get no disabled styling.
		if (!enable)
		{
			switch (info.getBrowserName())
			{
				case 0 :
					cmd.append(" filter: Gray();");
					break;
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					cmd.append(" background-color: gray;");
					break;
				default :
					break;
			}
		}
		if (cursor != null && cursor.trim().length() > 0)
			cmd.append(" cursor:").append(cursor);
		// The image path is resolved relative to info.getUri(), so imgSrc must be a bare file name
		// or subpath.
		cmd.append("\" src=\"").append(info.getUri()).append('/').append(imgSrc);
		if (title != null && title.length() > 0)
		{
			cmd.append("\" title=\"").append(title);
		}
		cmd.append("\" border=\"0\"");
		if (onclick != null && onclick.length() > 0)
		{
			cmd.append(" onclick=\"").append(onclick).append('"');
		}
		// The disabled attribute is added only for browser codes 1 to 4. Code 0 relies on the
		// filter alone.
		if (!enable)
		{
			switch (info.getBrowserName())
			{
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					cmd.append(" disabled");
					break;
				default :
					break;
			}
		}
		cmd.append('>');
	}

	public String getPrintVersionDialogAct()
	{
		StringBuffer cmd = new StringBuffer(32);
		cmd.append("setSrc('").append("connect").append("','").append(
				274).append("')");
		return cmd.toString();
	}

	public String getExcelDialogAct(RptRuntimeInfo info, boolean royalty,
			String path, int width, int height)
	{
		return info.buildDialogScript(44, royalty, path, width, height,
				false, false);
	}
	
	/**
	 * Writes one JavaScript array entry per tool status into
	 * shown/hidden/defaultshown/defaulthidden, chosen by the two flags.
	 */
	public void getToolsTable(RptRuntimeInfo info, StringBuffer sb,
			boolean head, boolean head1)
	{
		int[] array = null;
		String shown = null;

		if (head)
		{
			array = head1 ? info.colIndexes : info.detailRows;
			shown = head1 ? "defaultshown" : "shown";
		}
		else
		{
			array = head1 ? info.groupRows : info.totalRows;
			shown = head1 ? "defaulthidden" : "hidden";
		}
		if (array != null)
		{
			// j is the JavaScript index and i the source index. Skipped statuses decrement j so
			// the following j++ cancels out, which keeps the emitted array dense. With statuses
			// {1, 6, 3}, a bundled catalog and a null catalogPath, the output is [0] = 1 and [1] =
			// 3.
			int j = 0;
			for (int i = 0; i < array.length; i++)
			{
				int status = array[i];
				if (status == 6
						&& info.htmlInfo.catalog.isBundled()
						&& info.htmlInfo.catalogPath == null)
				{
					j--;
				}
				else if (info.groupSortMode && status == 8)
				{
					j--;
				}
				else
				{
					sb.append(shown).append("[").append(j).append("]")
						.append(" = new Array('")
						.append(getImgSrc(info, DHTMLConstant.ToolsImage[status]))
						.append("','").append(DHTMLConstant.TOOLS[status])
						.append("',").append(status).append(");");
				}
				j++;
			}
		}
	}
}
