package jet.web.dhtml;
import guitools.PainterConstants;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Stack;
import java.util.Vector;
import jet.datastream.CommNode;
import jet.datastream.Communicator;
import jet.datastream.DSContainer;
import jet.datastream.DSField;
import jet.datastream.DSGroup;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTable;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.util.TreeIterater;

public class ExportReport implements DHTMLConstant
{
	static final String[] ENGLISH = {
			"TopLine", "LeftLine", "BottomLine", "RightLine" };

	FontMetrics add = Toolkit.getDefaultToolkit().getFontMetrics(abs);

	DHtmlTool addSortColumn;

	Vector adjustString = new Vector();

	/**
	 * Returns true for whitespace, paragraph separators and characters strictly between U+4E00 and
	 * U+9FFF. The bounds are exclusive, so those two code points themselves return false.
	 */
	private boolean getAlignment(char c_char)
	{
		int iType = Character.getType(c_char);
		boolean b_j = false;
		// whitespace, paragraph separators (type 14) and CJK ideographs
		if (Character.isWhitespace(c_char) || iType == 14
				|| (c_char > 19968 && c_char < 40959))
		{
			b_j = true;
		}
		return b_j;
	}

	/**
	 * Writes a sub-report as an absolutely positioned div in two passes over its children. The
	 * first pass sorts children into sections, shapes and a table. The second pass lays the
	 * sections out at a running vertical offset.
	 */
	void getBackground(DSSubReport report, int i, int i_page, int i_pz,
			RptRuntimeInfo info) throws IOException
	{
		// Records the table stack depth on entry, so that on exit only a table pushed by this call
		// is popped.
		int i_return = info.htmlInfo.pageInfo.tables.size();
		int sid = 0;

		info.htmlInfo.pageInfo.iSub = true;
		boolean bSection_XPos = false;
		DSTable table = null;
		Vector tables = null;
		Vector img = new Vector(), strs = new Vector();
		info.htmlInfo.pageInfo.tab = new Rectangle(0, 0, 0, 0);
		if (((JRObjectResult) report).getTemplate().getInvisible(report))
		{
			return;
		}

		info.htmlInfo.pageInfo.subCount++;
		info.htmlInfo.pageInfo.subsecCount = 0;

		// Popped again near the end of this method. iSub is cleared only when the stack empties,
		// so it stays true while any enclosing sub-report is still open.
		info.htmlInfo.pageInfo.subReports.addElement(new int[]
		{ i_page, i_pz });
		convertPixelToUnit(info, report, i);

		int i1 = ((JRVisiableResult) report).getStartYPos();
		int i_xwidth = 0;
		if (info.htmlInfo.pageInfo.subrptsecs == null)
		{
			info.htmlInfo.pageInfo.subrptsecs = new Stack();
		}
		StringBuffer sb = new StringBuffer(512);
		// Increments the indent for the nested content. The matching decrement comes when the
		// closing div is written, so every call must reach the end to keep the levels balanced.
		indent(sb, info.htmlInfo.pageInfo.indent++);
		sb.append("<div style=\"position:absolute; left:")
				.append(exists(((JRVisiableResult) report).getX(), info.htmlInfo.pageInfo.res))
				.append("px; top:").append(
						exists(bind(report, i), info.htmlInfo.pageInfo.res))
				.append("px;\">");
		info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
		Vector secs = new Vector();
		info.htmlInfo.pageInfo.subrptsecs.push(secs);

		JRObjectResult subRptChild = null;
		int iType = 0;
		Vector v = ((DSContainer) report).getChildren();
		for (int i_index = 0; i_index < v.size(); i_index++)
		{
			subRptChild = (JRObjectResult) v.elementAt(i_index);
			iType = subRptChild.getObjectType();

			// Groups are queued with the sections but are rendered through createImage in the
			// second pass.
			if ((Object) subRptChild instanceof DSGroup)
			{
				secs.addElement(subRptChild);
				continue;
			}

			// follow references to the data they point to
			while (iType == 8192)
			{
				subRptChild = ((DSReference) (Object) subRptChild).getRefData();
				iType = subRptChild.getObjectType();
			}

			if (subRptChild.getTemplate().getInvisible(subRptChild))
			{
				// Invisible sections are still queued. The loop over secs skips them, while the
				// layout pass skips them before they touch the offset.
				if ((iType & 0x200) == 512)
				{
					secs.addElement(subRptChild);
				}
				continue;
			}

			if ((iType & 0x200) == 512)
			{
				secs.addElement(subRptChild);
				if (((DSSection) subRptChild).getX() > 0)
				{
					bSection_XPos = true;
				}
				continue;
			}

			if (iType == 23)
			{
				img.addElement(subRptChild);
				continue;
			}

			// If there are several tables, only the last one is kept, and its width is used for
			// every section.
			if (iType == 16385)
			{
				table = (DSTable) subRptChild;
				i_xwidth = ((JRVisiableResult) table).getWidth();
				continue;
			}
		}
		Rectangle ta = null;
		if (table != null)
		{
			ta = get(info, table);
			info.htmlInfo.pageInfo.tab = ta;
			info.htmlInfo.pageInfo.tables.push(table);
			tables = ((DSContainer) table).getChildren();
		}

		for (int i_index = 0; i_index < secs.size(); i_index++)
		{
			Object subreportsection = secs.elementAt(i_index);
			if (subreportsection instanceof DSSection)
			{
				DSSection sec = (DSSection) subreportsection;
				if (((JRObjectResult) sec).getTemplate().getInvisible(sec))
				{
					continue;
				}
				this.fields(info, sec, -1, 0, bind(sec, i1));
				if (!bSection_XPos)
				{
					sid += ((JRVisiableResult) sec).getHeight();
				}
				else
				{
					sid = ((JRVisiableResult) sec).getY();
				}
			}
		}

		if (tables != null)
		{
			createChildren(info, tables, ta, i1);
		}

		DSShape shape = null;
		for (int i_index = 0; i_index < img.size(); i_index++)
		{
			shape = (DSShape) img.elementAt(i_index);
			this.drawRect(info, shape);
		}

		if (ta != null && table != null)
		{
			if (((JRObjectResult) table).getTemplate().getShowBorder(table))
			{
				StringBuffer builder = new StringBuffer(256);
				convertUnitToInch(builder, ta, Color.black, null);
				info.htmlInfo.pageInfo.pageWriter.print(builder);
			}
		}

		// h is the running vertical offset. Normally it adds the height of each non-underlay
		// section, e.g. heights 20 and 30 put the third section at 50. When any section has X > 0,
		// it takes each section's own Y instead.
		int h = 0;
		for (int i_index = 0; i_index < v.size(); i_index++)
		{
			subRptChild = (JRObjectResult) v.elementAt(i_index);
			iType = subRptChild.getObjectType();
			if ((Object) subRptChild instanceof DSGroup)
			{
				createImage((DSGroup) (Object) subRptChild, h, info);
				continue;
			}
			while (iType == 8192)
			{
				subRptChild = ((DSReference) (Object) subRptChild).getRefData();
				iType = subRptChild.getObjectType();
			}
			if (subRptChild.getTemplate().getInvisible(subRptChild))
			{
				continue;
			}
			if ((iType & 0x200) == 512)
			{
				// A section whose pixel offset falls inside the table's band gets the table on top
				// of the stack. Any other section gets null.
				if (this.exists(h, info.htmlInfo.pageInfo.res) >= info.htmlInfo.pageInfo.tab.y
						&& this.exists(h, info.htmlInfo.pageInfo.res) < info.htmlInfo.pageInfo.tab.y
								+ info.htmlInfo.pageInfo.tab.height)
				{
					ENGLISH((DSSection) subRptChild, i1, i_xwidth, h, i_index,
							(DSTable) info.htmlInfo.pageInfo.tables.peek(), info);
				}
				else
				{
					ENGLISH((DSSection) subRptChild, i1, i_xwidth, h, i_index, null, info);
				}
				if (!bSection_XPos)
				{
					if (!((DSSection) subRptChild).getTemplate().getUnderlay(subRptChild))
					{
						h += ((DSSection) subRptChild).getHeight();
					}
				}
				else
				{
					h = ((DSSection) subRptChild).getY();
				}
				continue;
			}
			// String shapes are collected here and written after all sections, so they come last
			// in the output.
			if ((iType & 0x10) == 16)
			{
				strs.addElement(subRptChild);
			}
		}

		for (int i_index = 0; i_index < strs.size(); i_index++)
		{
			shape = (DSShape) strs.elementAt(i_index);
			adjustString(shape, info);
		}

		// Unwinds the state in reverse order of setup.
		secs.removeAllElements();
		info.htmlInfo.pageInfo.subrptsecs.pop();
		info.htmlInfo.pageInfo.subReports.removeElementAt(info.htmlInfo.pageInfo.subReports
				.size() - 1);
		if (info.htmlInfo.pageInfo.subReports.size() == 0)
		{
			info.htmlInfo.pageInfo.iSub = false;
		}

		info.htmlInfo.pageInfo.subCount--;
		sb = new StringBuffer(128);
		indent(sb, info.htmlInfo.pageInfo.indent--);
		sb.append("</div>");
		info.htmlInfo.pageInfo.pageWriter.print(sb.toString());
		if (!info.htmlInfo.pageInfo.tables.empty()
				&& info.htmlInfo.pageInfo.tables.size() > i_return)
		{
			info.htmlInfo.pageInfo.tables.pop();
		}
	}

	/**
	 * Builds an id such as "sr3" from the top of subrptcount. Returns an empty string when no
	 * sub-report count is stacked.
	 */
	String getBackgroundChBy(RptRuntimeInfo info)
	{
		if (!info.htmlInfo.pageInfo.subrptcount.empty())
		{
			StringBuffer returnString = new StringBuffer();
			returnString.append("sr").append(info.htmlInfo.pageInfo.subrptcount.peek());
			return returnString.toString();
		}
		else
		{
			return "";
		}
	}

	Rectangle get(RptRuntimeInfo info, DSTable table)
	{
		Rectangle rect = this.elements(info, table);
		Color c = ((JRObjectResult) table).getTemplate().getBackground(table);
		if (c != null)
		{
			StringBuffer sb = new StringBuffer(512);
			indent(sb, info.htmlInfo.pageInfo.indent);
			this.convertUnitToInch(sb, rect, null, c);
			info.htmlInfo.pageInfo.pageWriter.print(sb);
		}
		return rect;
	}

	/**
	 * Returns -1 when the field has no linked communicator, the target is missing, or no page
	 * matches. Otherwise it returns the global page number.
	 */
	int getAlt(Communicator chain, DSField field, RptRuntimeInfo info)
	{
		int index = ((JRObjectResult) field).getLinkComm();
		int prePageNum = -1;
		if (index != -1)
		{
			Communicator target = chain.getLinkedComm(index);
			if (target != null)
			{
				prePageNum = target.getLinkedPage(((JRObjectResult) field).getLinkCondition());
				if (prePageNum >= 0)
				{
					return getAnchor(chain, index, prePageNum, info);
				}
			}
		}
		return -1;
	}

	/**
	 * Adds the page counts of communicators visited before the linked one. Example: anchor 2 after
	 * communicators of 5 and 3 pages gives 10. If the linked one is never reached, the total of
	 * all pages is added.
	 */
	int getAnchor(Communicator chain, int commNo, int anchor, RptRuntimeInfo info)
	{
		int preSum = anchor;
		if (commNo != -1 || anchor != -1)
		{
			// add the page counts of all communicators that come before the linked one
			TreeIterater iterater = new TreeIterater(new CommNode(info.getCommunicator()), false);
			Communicator curr = null;
			CommNode preNode = null;
			curr = chain.getLinkedComm(commNo);
			while ((preNode = (CommNode) iterater.next()) != null)
			{
				Communicator preComm = preNode.getComm();
				if (preComm == curr)
				{
					return preSum;
				}
				preSum = preSum + preComm.getPageNum();
			}
		}
		return preSum;
	}

	String getAutoFit(int createStyle, RptRuntimeInfo info)
	{
		return new StringBuffer().append(this.exists(createStyle, info.htmlInfo.pageInfo.res))
				.append("px;").toString();
	}

	/**
	 * Writes line len_line of a field as its own div. lineCount is 0 when the end line is negative
	 * or comes before the start line.
	 */
	void generate(StringBuffer buffer, String string, int len_line, Font font, DSField field,
			boolean needFormat, RptRuntimeInfo info)
	{
		int realPosEndLine = field.getEndLine();
		int realPosStartLine = field.getStartLine();
		int lineCount;
		if (realPosEndLine < realPosStartLine || realPosEndLine < 0)
		{
			lineCount = 0;
		}
		else
		{
			lineCount = 1 + (realPosEndLine - realPosStartLine);
		}

		indent(buffer, info.htmlInfo.pageInfo.indent + 1);
		DSTemplatible te = ((JRObjectResult) field).getTemplate();
		int ialignment = te.getAlignment(field);

		boolean transWhileToHtml = te.getTransWhileToHtml(field);

		// Without the HTML option, the text is appended raw, with no div and no call to delete.
		if (!transWhileToHtml)
		{
			buffer.append(string);
			return;
		}

		buffer.append("<div style= ");

		Object chainLink = info.htmlInfo.pageInfo.commHolder == null ? null
				: info.htmlInfo.pageInfo.commHolder.getCurrentCommunicator().getLinkedInfo(
						((JRObjectResult) field).getLinkCondition());
		if (chainLink != null)
		{
			buffer.append("\"CURSOR:pointer; position:absolute");
		}
		else
		{
			buffer.append("\"position:absolute");
		}

		boolean isShadow = ((JRObjectResult) field).getTemplate().getShadow(field);
		int[] bor = bindColumn(field);
		int coreLeftBor = te.getBorderWidth(field);
		int i_width = ((JRVisiableResult) field).getWidth();
		int i_height = ((JRVisiableResult) field).getHeight();

		// Indices 0 and 2 follow the top and bottom lines and shrink the height. Indices 1 and 3
		// follow the left and right lines and shrink the width.
		if (bor[0] != 0)
		{
			i_height -= coreLeftBor;
		}
		if (bor[2] != 0)
		{
			i_height -= coreLeftBor;
		}
		if (bor[1] != 0)
		{
			i_width -= coreLeftBor;
		}
		if (bor[3] != 0)
		{
			i_width -= coreLeftBor;
		}

		if (isShadow)
		{
			i_width -= PainterConstants.DEFAULT_SHADOW_WIDTH;
			i_height -= PainterConstants.DEFAULT_SHADOW_WIDTH;
		}

		// coreLeftTop holds the inner width and coreLeftLeft the inner height, both in pixels.
		int coreLeftTop = this.exists(i_width, info.htmlInfo.pageInfo.res);
		int coreLeftLeft = this.exists(i_height, info.htmlInfo.pageInfo.res);

		// adjust linespacing for splitLines.
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		int btom = fm.stringWidth(string);
		int linespacing = fm.getHeight();

		// Spreads the lines evenly over the height. Example: 60px and 3 lines give a line spacing
		// of 20px.
		if (lineCount > 1)
		{
			linespacing = coreLeftLeft / lineCount;
		}

		// Alignments outside 0..12 fall back to 4.
		if (ialignment > 12 || ialignment < 0)
		{
			ialignment = 4;
		}

		int i_hor = 0;
		int i_ver = 0;
		if (ialignment < 10)
		{// alignments below 10 combine a horizontal and a vertical position
			// Example: 5 gives i_hor 2 and i_ver 1, so centred and middle. 4 gives i_hor 1, so
			// flush left. 0 gives i_ver 0, because Java integer division truncates -1/3 to 0.
			i_hor = ialignment % 3;
			i_ver = (ialignment - 1) / 3;

			switch (i_hor)
			{
			case 0:
				// Places the text against the right edge using its measured width.
				buffer.append("; left:").append(coreLeftTop - btom).append("px");
				break;
			case 2:
				buffer.append("; left:").append(coreLeftTop / 2 - btom / 2).append("px");
				break;
			default:
				buffer.append("; left:0px");
				break;
			}

			switch (i_ver)
			{
			case 0:
				buffer.append("; top:").append(linespacing * len_line).append("px");
				break;
			// Bottom alignment counts back from the field's bottom. Example: height 60, 3 lines,
			// spacing 20, line 0 gives top 0.
			case 2:
				buffer.append("; top:").append(
						coreLeftLeft - linespacing * (lineCount - len_line)).append("px");
				break;
			default:
				int pos = (coreLeftLeft - linespacing * (lineCount)) / 2;
				buffer.append("; top:").append(pos + (linespacing * len_line)).append("px");
				break;
			}

			buffer.append("; line-height:").append(linespacing).append("px");
			string.trim();
		}
		else
		{
			// Values 10..12 set only the vertical position. The horizontal fit is left to add,
			// using the inner width.
			switch (ialignment)
			{
			case 10:
				buffer.append("; top:").append(linespacing * len_line).append("px");
				break;
			case 12:
				buffer.append("; top:").append(
						coreLeftLeft - linespacing * (lineCount - len_line)).append("px");
				break;
			default:
				int pos = (coreLeftLeft - linespacing * (lineCount)) / 2;
				buffer.append("; top:").append(pos + (linespacing * len_line)).append("px");
				break;
			}
			buffer.append("; line-height:").append(linespacing).append("px");
			string = this.add(string, font, ialignment, coreLeftTop, needFormat);
		}

		buffer.append("; overflow:hidden;\">");
		int slen = string.length();
		if (slen > 0)
		{
			if (transWhileToHtml)
			{
				// The ampersand must be escaped first, or the entities added afterwards would be
				// escaped a second time.
				string = addSortColumn(string, '&', "&amp;");
				string = addSortColumn(string, '<', "&lt;");
				string = addSortColumn(string, '>', "&gt;");
				string = addSortColumn(string, ' ', "&nbsp;");
			}
			buffer.append(string);
		}
		delete(buffer, info);
	}

	public void publish(PrintWriter out, RptRuntimeInfo info) throws IOException
	{
		publish(out, info, false);
	}

	/**
	 * prepare must run before the header is built, and needPrepare after the footer.
	 */
	public void publish(PrintWriter out, RptRuntimeInfo info, boolean isPrintPage)
			throws IOException
	{
		info.htmlInfo.pageInfo.prepare(out, info, isPrintPage);
		out.print(addSortColumn.getChars(addSortColumn.getHeader(info.htmlInfo.currentReport,
				info.htmlInfo.showSideBar, info.htmlInfo.pageInfo.getScripts(info),
				info.htmlInfo.pageInfo.getCssz(info), info.getRuntimeId())));

		StringBuffer body = new StringBuffer(256), bodyStr = new StringBuffer(256);
		if (!isPrintPage)
		{
			body.append("setRec(").append(
					exists(info.htmlInfo.pageInfo.validArea.x, info.htmlInfo.pageInfo.res)).append(
					',').append(
					exists(info.htmlInfo.pageInfo.validArea.y, info.htmlInfo.pageInfo.res)).append(
					',').append(
					exists(info.htmlInfo.pageInfo.validArea.width, info.htmlInfo.pageInfo.res))
					.append(',').append(
							exists(info.htmlInfo.pageInfo.validArea.height,
									info.htmlInfo.pageInfo.res));
			body.append(");this.bDesign=").append(info.designMode);

			body.append(";if((window.parent.able != null) && (window.parent.able != undefined ))"
					+ "window.parent.able=true;else if((window.able != null) && (window.able != undefined ))"
					+ "window.able=true;");

		}
		else
		{
			String eleId = "WebBrowser";
			out.print(addSortColumn.getChars(addSortColumn.getPrintObject("", 0, eleId)));
			body.append("if((window.parent.able != null) && (window.parent.able != undefined ))"
					+ "window.parent.able=true;else if((window.able != null) && (window.able != undefined ))"
					+ "window.able=true;");

			body.append("this.focus();getObject('").append(eleId).append("').ExecWB(6,6);");

			// If pages remain in this report, go to the next page with op 214. Otherwise step back
			// to the previous report, and after the first report go to connect.html.
			if (info.currentPage < info.pageCount)
			{
				bodyStr.append("location.href='").append(info.getUri()).append('?').append("op")
						.append('=').append(214).append("&page=").append(
								info.currentPage + 1).append("'");
			}
			else if (info.currentReport > 1)
			{
				info.currentReport--;
				switch (info.offset)
				{
				case 0:
					info.pageCount = info.getCurrentLevel();
					info.currentPage = 0;
					break;
				case 1:
					info.pageCount = info.getCurrentIndex();
					info.currentPage = info.pageCount - 1;
					break;
				default:
					// Example: pageNumber 4 and columnCount 6 give currentPage 3 and pageCount 6.
					// The link then asks for page 4.
					info.currentPage = info.pageNumber >= info.columnCount ? info.columnCount
							: info.pageNumber;
					info.currentPage--;

					info.pageCount = info.pageNumber >= info.columnCount ? info.pageNumber
							: info.columnCount;
					break;
				}
				bodyStr.append("location.href='").append(info.getUri()).append('?')
						.append("op").append('=').append(214).append("&page=").append(
								info.currentPage + 1).append("'");
			}
			else
			{
				bodyStr.append("location.href='").append(info.getUri()).append('/').append(
						"connect.html").append("'");
			}
		}

		Color bgcolor = info.getCommunicator().getHeaderInfo(0).background;
		String color = bgcolor == null ? null : this.fillColor(bgcolor);
		// With no header background colour, browser 0 gets "transparent" and browsers 1..4 get an
		// empty string. Other values leave the colour null.
		if (color == null)
		{
			switch (info.getBrowserName())
			{
			case 0:
				color = "transparent";
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				color = "";
				break;
			}
		}
		out.print(addSortColumn.getChars(addSortColumn.getBody("wsbody", 0, 0, color,
				info.scrollOffset, body.toString(), null, null, bodyStr.toString(), info)));
		info.htmlInfo.pageInfo.indent++;
		report(info, isPrintPage);
		publishMisc(out, info);

		info.htmlInfo.pageInfo.indent--;
		out.print(addSortColumn.getChars(addSortColumn.getFooter()));
		info.htmlInfo.pageInfo.needPrepare();
	}

	/**
	 * This variant writes a full page only when frames are enabled or the expanded thumbnail mode
	 * applies. Otherwise it emits just the exec script, the server info and the report content,
	 * with no header or footer.
	 */
	public void publish(PrintWriter out, RptRuntimeInfo info, boolean isIFrame,
			boolean appliedExpandThumbnailMode) throws IOException
	{
		if (info.frameEnabled || appliedExpandThumbnailMode)
		{
			publish(out, info, isIFrame);
		}
		else
		{
			info.htmlInfo.pageInfo.prepare(out, info, isIFrame);
			StringBuffer body = new StringBuffer(256);
			body.append("setRec(").append(
					exists(info.htmlInfo.pageInfo.validArea.x, info.htmlInfo.pageInfo.res)).append(
					',').append(
					exists(info.htmlInfo.pageInfo.validArea.y, info.htmlInfo.pageInfo.res)).append(
					',').append(
					exists(info.htmlInfo.pageInfo.validArea.width, info.htmlInfo.pageInfo.res))
					.append(',').append(
							exists(info.htmlInfo.pageInfo.validArea.height,
									info.htmlInfo.pageInfo.res));
			body.append(");this.bDesign=").append(info.designMode);
			body.append(";window.able=true;");

			out.print(addSortColumn.getChars(addSortColumn.getExec(info, "\n\t", body.toString())));
			out.print(addSortColumn.getChars(addSortColumn.getServerInfo(new String[][] {
					{
							new StringBuffer().append(info.getUri()).append("?op=").toString(),
							"user_uri" },
					{ String.valueOf(86), "op_bresize" },
					{ "cw", "p_clntwidth" }, { "ch", "p_clntheight" } }, "\n\t",
					2)));
			info.htmlInfo.pageInfo.indent++;
			report(info, isIFrame);
			publishMisc(out, info);

			info.htmlInfo.pageInfo.needPrepare();
		}
	}
}
