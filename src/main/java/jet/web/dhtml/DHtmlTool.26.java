package jet.web.dhtml;

import guitools.Encoding;
import java.awt.Point;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

import jet.JResource;
import jet.connect.DbValue;
import jet.datastream.TOCNode;
import jet.report.JetRptCrosstab;
import jet.report.JetRptSystemField;
import jet.util.DbValueFormat;
import jet.util.FontSets;
import jet.util.ReportFormat;
import util.Node;

/**
 *<p> Dynamic HTML viewer support class. <p>
 */
public class DHtmlTool implements DHTMLToolkit, PropertyConstant
{
	static final String[] iconFiles = new String[] { "group.gif", "dbfield.gif", "chart.gif",
				"crosstable.gif", "map.gif", "subreport.gif",
				"text.gif", "sum.gif", "parameter.gif",
				"sysfield.gif", "image.gif", "udo.gif", "label.gif" };

	/**
	 * Computed once when the class loads.
	 */
	static final String[] systemFieldNames =  JetRptSystemField.getAvaliableNames();


	/**
	 * Pixel height of the given number of rows, one line of 12-point Verdana each. With a line
	 * height of 15, three rows give 45.
	 */
	int heightForRows(int rows) {
		return rows * currentSearchDlgWidth(FontSets.getFont("Verdana", 0, 12)).getHeight();
	}

	/**
	 * Returns true when the report has no page security. Otherwise returns true only if the node's
	 * page is one of the pages in info; an empty page list gives false.
	 */
	boolean dbField(RptRuntimeInfo info, TOCNode node) {
		boolean dbFlag = false;
		if (info.htmlInfo.report.hasPageSecurity()) {
			int[] pages = info.getPages();
			for (int i = 0; i < pages.length; i++)
				if (pages[i] == node.getPage()) {
					dbFlag = true;
					break;
				}
		} else
			dbFlag = true;
		return dbFlag;
	}

	/**
	 * Writes the crosstab properties dialog. changeValue opens the dialog div and returns the
	 * indent inside it, which the closing i-- undoes. When the dialog is hidden, only the empty
	 * frame and its closing tag are written.
	 */
	public StringBuffer getPropCross(RptRuntimeInfo info, String sfx, int i)
	{
		StringBuffer sb = new StringBuffer(1024);

		String propTab[] = new String[0];

		boolean isVisible = info.getGroupDialog().isShow(25);
		Point p = booleanValue(info, 536, 239);
		i = changeValue(info, sfx, i, DHTMLConstant.DLGNAMES[25], p.y, p.x, 536, 239, "&nbsp;Crosstab&nbsp;Properties", isVisible?"block":null, sb);

		if (isVisible)
		{
			String selCombo = info.propSelCombo();
			String inputTextBoxBlur = info.propTFBlur();
			String inputTextBoxKeyup = info.propTFKeyup();
			String pre = new StringBuffer().append("changeByBtn('").append("connect").append("','").append(89).append('&').append("ty").append('=').append(1).append('&').append("hd").append('=').toString();

			PropertyInfo prop = getPropertyInfo("HorizontalGap", info);
			int top = 32, left1 = 12, left2 = 100, width2 = 140;
			label(info, sfx, i, top, left1, left2, "HorizontalGap:", sb);
			RSTTYPES(sfx, i, top, left2 + left1, width2, prop.value.toString(), prop.name, inputTextBoxBlur, inputTextBoxKeyup, sb);

			prop = getPropertyInfo("VerticalGap", info);
			left1 = 280; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "VerticalGap:", sb);
			RSTTYPES(sfx, i, top, 370, width2, prop.value.toString(), prop.name, inputTextBoxBlur, inputTextBoxKeyup, sb);

			prop = getPropertyInfo("Hasborder", info);
			top = 64; left1 = 12; left2 = 80; width2 = 130;
			label(info, sfx, i, top, left1, left2, "Hasborder:", sb);
			drawBoolCombo(info, sfx, i, top, 102, width2, prop, sb);

			prop = getPropertyInfo("BorderColor", info);
			left1 = 280; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "BorderColor:", sb);
			drawColorCombo(info, sfx, i, top, 370, width2, null, prop, sb);

			prop = getPropertyInfo("SuppressRowHeader", info);
			top = 96; left1 = 12; left2 = 145; width2 = 150;
			label(info, sfx, i, top, left1, left2, "SuppressRowHeader:", sb);
			String caption = "";
			selectBox(sfx, i, top + 32, 102, width2, prop.name, caption, prop.valueList, ((Integer)prop.value).intValue(), "", selCombo, sb);

			prop = getPropertyInfo("SuppressColumnHeader", info);
			left1 = 280; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "SuppressColumnHeader:", sb);
			selectBox(sfx, i, top + 32, 370, width2, prop.name, caption, prop.valueList, ((Integer)prop.value).intValue(), "", selCombo, sb);

			prop = getPropertyInfo("BlockGap", info);
			top = 160; left1 = 12; left2 = 80; width2 = 150;
			label(info, sfx, i, top, left1, left2, "BlockGap:", sb);
			RSTTYPES(sfx, i, top, 102, width2, prop.value.toString(), prop.name, inputTextBoxBlur, inputTextBoxKeyup, sb);

			String okCaption = info.propOK(DHTMLConstant.DLGNAMES[25]);
			String cancelCaption = info.propCancel(DHTMLConstant.DLGNAMES[25]);
			String helpCaption = "";

			// The button row starts at top 199 (160 + 39). Buttons are 80 wide at lefts 80, 228
			// and 376.
			top += 39; left1 = 80; width2 = 80;
			button(sfx, i, top, left1, width2, 22, "", "Submit1", "OK", okCaption, sb);
			left1 += 148;
			button(sfx, i, top, left1, width2, 22, "", "Submit1", "Cancel", cancelCaption, sb);
			left1 += 148;
			button(sfx, i, top, left1, width2, 22, "", "Submit2", "Help", helpCaption, sb);
		}

		i--;
		indent(sb, sfx, i);
		sb.append("</div>");

		return sb;
	}

	/**
	 * Writes a toolbar button as a div with an image inside. The built-in
	 * menuOn/menuOff/btnDown/btnUp handlers always run first, and caller handlers follow after a
	 * ';'. The indent is raised for the inner image and lowered again before the closing div.
	 */
	public void toolbarButton(String beanName, String sfx, int indent, int left, int top, String onmouseover, String onmouseout, boolean inUse,
								String onclick, String onmousedown, String onmouseup, String id, String icon, String anchor, StringBuffer sb)
	{
		RptRuntimeInfo info = ALIGLIST(beanName);

		indent(sb, sfx, indent++);
		sb.append("<div ");
		if (id != null)
		{
			sb.append("id=\"").append(id).append("\" ");
			sb.append("name=\"").append(id).append("\" ");
		}
		sb.append("class=\"tbbtn\" style=\"left: ").append(left).append("px;");
		// A top of 0 or less writes no top, so the CSS default applies.
		if (top>0)
			sb.append("top: ").append(top).append("px;");
		// Disabled buttons are dimmed to 25% opacity. Browser 0 uses the filter syntax and
		// browsers 1 to 4 use -moz-opacity; any other value leaves the button undimmed.
		if (!inUse)
			switch (info.getBrowserName())
			{
				case 0:
					sb.append(" filter: alpha(Opacity=25);");
				break;

				case 1:
				case 2:
				case 3:
				case 4:
					sb.append(" -moz-opacity:0.25;");
				break;
			}
		sb.append("\" onmouseover=\"menuOn(this)");
		if (onmouseover!=null && onmouseover.length()>0)
			sb.append(';').append(onmouseover);
		sb.append("\" onmouseout=\"menuOff(this)");
		if (onmouseout!=null && onmouseout.length()>0)
			sb.append(';').append(onmouseout);
		sb.append('\"');
		if (onclick!=null && onclick.length()>0)
			sb.append(" onclick=\"").append(onclick).append('\"');
		sb.append(" onmousedown=\"btnDown(this)");
		if (onmousedown!=null && onmousedown.length()>0)
			sb.append(";").append(onmousedown).append(";");
		sb.append("\" onmouseup=\"btnUp(this)");
		if (onmouseup!=null && onmouseup.length()>0)
			sb.append(";").append(onmouseup);
		sb.append("\">");

		// The image sits at 1,1 inside the button div.
		dialogCancel(info, sfx, indent, null, 1, 1, true, anchor, icon, null, sb);

		indent--;
		indent(sb, sfx, indent);
		sb.append("</div>");
	}

	/**
	 * Lays out the Agg1 to Agg3 boxes in the orientation fieldset. The report's current object
	 * must be a JetRptCrosstab. A null buffer gets a new one.
	 */
	public StringBuffer getCrossOrientation(RptRuntimeInfo info, String sfx, int i, StringBuffer sb)
	{
		if (sb==null)
			sb = new StringBuffer(512);
		JetRptCrosstab sb4Temp = (JetRptCrosstab)info.designInfo.currentObject;
		boolean vertical = sb4Temp.verticalLayout.get();
		int boundary = sb4Temp.boundaryValue.get();

		indent(sb, sfx, i++);
		sb.append("<fieldset id=\"").append("crossOrient")
			.append("\" class=\"fieldsetblock\" style=\"top: 15px; left: 249px; width: 260px; height: 86px;\">");
		indent(sb, sfx, i);
		int top = 5, left1 = 3, left2 = 80;
		label(info, sfx, i, top, left1, left2, "&nbsp;Agg1", null, null, null, null, -1, null, true, sb);

		// Vertical layout stacks Agg2 under Agg1. Agg3 goes beside Agg1 when boundary is 2,
		// otherwise third in the column at top 55.
		if (vertical)
		{
			top = 30; left1 = 3;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg2", null, null, null, null, -1, null, true, sb);
			top = boundary==2 ? 5 : 55; left1 = boundary==2 ? 86 : 3;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg3", "Agg3", null, null, null, -1, null, true, sb);
		}
		else
		{
			// Horizontal layout puts Agg2 beside Agg1. Agg3 goes under Agg1 when boundary is 2,
			// otherwise in a third column at left 169.
			top = 5; left1 = 86;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg2", null, null, null, null, -1, null, true, sb);
			top = boundary==2 ? 30 : 5; left1 = boundary==2 ? 3 : 169;
			label(info, sfx, i, top, left1, left2, "&nbsp;Agg3", "Agg3", null, null, null, -1, null, true, sb);
		}

		i--;
		indent(sb, sfx, i);
		sb.append("</fieldset>");

		return sb;
	}

	/**
	 * Writes the insert/format section dialog. The caption says Insert when the dialog is dirty
	 * and Format otherwise.
	 */
	public StringBuffer getInsertSection(RptRuntimeInfo info, String sfx)
	{
		StringBuffer sb = new StringBuffer(4096);
		int i = 0;
		String obEvts[] = new String[]{ info.secPosClk(), info.secPosClk() };
		String obNames[] = new String[]{ "Before", "After" };
		String obNames2[] = new String[]{ "position", "position" };

		String OKCMDNams = DHTMLConstant.DLGNAMES[33];
		String secName = "";
		DialogInfo dlgInfo =info.getGroupDialog();
		Point p = booleanValue(info, 272, 144);
		// Maps section codes 513 to 519 to the command sent by the Properties button. Any other
		// code keeps DLGNAMES[33] and shows no section name.
		switch(dlgInfo.endIdx)
		{
			case 513:
				OKCMDNams = DHTMLConstant.DLGNAMES[28];
				secName = "Rport Header";
			break;

			case 514:
				OKCMDNams = DHTMLConstant.DLGNAMES[30];
				secName = "Page Header";
			break;

			case 515:
				OKCMDNams = DHTMLConstant.DLGNAMES[32];
				secName = "Group Header";
			break;

			case 516:
				OKCMDNams = DHTMLConstant.DLGNAMES[29];
				secName = "Report Footer";
			break;

			case 517:
				OKCMDNams = DHTMLConstant.DLGNAMES[31];
				secName = "Page Footer";
			break;

			case 518:
				OKCMDNams = DHTMLConstant.DLGNAMES[28];
				secName = "Group Footer";
			break;

			case 519:
				OKCMDNams = DHTMLConstant.DLGNAMES[33];
				secName = "Detail";
			break;
		}

		String secCaption = dlgInfo.dirty ? new StringBuffer().append("Insert&nbsp;Section&nbsp;-&nbsp;").append(secName).toString() :
							new StringBuffer().append("Format&nbsp;Section&nbsp;-&nbsp;").append(secName).toString();
		i = checkBox(info, sfx, i, DHTMLConstant.DLGNAMES[11], p.y, p.x, 272, 144, secCaption, "none", true, "divDialog", sb);

		int top = 28, left = 12, width = 125, height = 56;
		String caption = "Position";
		// showAxis selects "After", otherwise "Before" is selected.
		getAggFun(sfx, i, top, left, width, height, caption, obNames, obNames2, obNames, dlgInfo.showAxis? 1 : 0, obEvts, sb, info);

		String OKCaption = "OK", cancelCaption = "Cancel", helpCaption = "Help";
		String okCaption = info.showPropDlg(OKCMDNams);
		String advStyle = info.showStyleDlg(null);
		String advCaption = "Properties";
		String imgSrc1 = "Style";

		// The side buttons sit at tops 28 and 65, the separator at 100 and the bottom row at 111.
		// The bottom row buttons are 80 wide at lefts 10, 95 and 180.
		top = 28; left = 180;
		button(sfx, i, top, left, 80, "", "Submit1", advCaption, okCaption, sb);
		top += 37; left = 180;
		button(sfx, i, top, left, 80, "", "Submit1", imgSrc1, advStyle, sb);
		top += 35;
		findWOClk(sfx, i, top, sb);
		top += 11; left = 10;
		button(sfx, i, top, left, 80, "", "Submit0", OKCaption, info.getFldOK(DHTMLConstant.DLGNAMES[11]), sb);
		left = 95;
		button(sfx, i, top, left, 80, "", "Submit1", cancelCaption, info.dlgCancel(DHTMLConstant.DLGNAMES[11]), sb);
		left = 180;
		button(sfx, i, top, left, 80, "", "Submit2", helpCaption, dataDriver(info, 170), sb);

		i--;
		indent(sb, sfx, i);
		sb.append("</div>");

		return sb;
	}

	// button with class
	void button(String sfx, int i, int top, int left, int width, String id, String name, String caption, String ev, StringBuffer sb) {
		button(sfx, i, top, left, width, 0, id, name, caption, ev, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, String ev, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, ev, true, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, String ev, boolean enabled, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, 0, null, null, ev, enabled, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor, String cursor,
							String ev, boolean enabled, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, bwidth, bcolor, cursor, ev, enabled, true, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor,
							String cursor, String ev, boolean enabled, boolean useClass, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, bwidth, bcolor, cursor, ev, enabled, useClass, null, sb);
	}

	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor,
							String cursor, String ev, boolean enabled, boolean useClass, String backColor, StringBuffer sb) {
		button(sfx, i, top, left, width, height, id, name, caption, bwidth, bcolor, cursor, ev, enabled, useClass, backColor, null, sb);
	}

	/**
	 * Every text value is written unescaped inside double quotes, so callers must pass text
	 * without a double quote. Null or blank values leave their attribute out, and a height or
	 * border width of 0 or less is omitted.
	 */
	void button(String sfx, int i, int top, int left, int width, int height, String id, String name, String caption, int bwidth, String bcolor,
							String cursor, String ev, boolean enabled, boolean useClass, String backColor, String alt, StringBuffer sb) {
		indent(sb, sfx, i);
		sb.append("<input type=\"button\" ");

		if (useClass)
			sb.append("class=\"button\" ");
		sb.append("style=\"top: ").append(top).append("px; left: ").append(left).append("px; width: ").append(width).append("px;");
		if (height>0)
			sb.append(" height: ").append(height).append("px;");
		if (bwidth>0)
			sb.append(" border: ").append(bwidth).append("px;");
		if (bcolor != null && bcolor.trim().length() > 0)
			sb.append(" solid ").append(bcolor).append(';');
		if (cursor != null && cursor.trim().length() > 0)
			sb.append(" cursor: ").append(cursor).append(';');
		if (backColor != null && backColor.trim().length() > 0)
			sb.append(" background-color: ").append(backColor).append(';');

		sb.append('\"');
		if (name!=null && name.trim().length()>0)
			sb.append(" name=\"").append(name).append('\"');
		if (id!=null && id.trim().length()>0)
			sb.append(" id=\"").append(id).append('\"');
		if (caption != null && caption.trim().length() > 0)
			sb.append(" value=\"").append(caption).append('\"');
		if (alt != null && alt.trim().length() > 0)
			sb.append(" title=\"").append(alt).append('\"');
		if (!enabled)
			sb.append(" disabled");
		if (ev != null && ev.trim().length() > 0)
			sb.append(" onclick=\"").append(ev).append('\"');
		sb.append(">");
	}

	/**
	 * @param beanName name used to look up the runtime info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param left position of this button
	 * @param onmouseover onmouseover event attached to this image button
	 * @param onmouseout onmouseout event attached to this image button
	 * @param inUse Whether this button is 'enabled'
	 * @param onclick onclick event attached to this image button
	 * @param id This button's id
	 * @param sb String buffer to be outputed to
	 */
	public void toolbarButton(String beanName, String sfx, int i, int left, String onmouseover, String onmouseout, boolean inUse,
								String onclick, String id, String icon, String anchor, StringBuffer sb) {
		// Delegates with no extra mousedown or mouseup handler.
		toolbarButton(beanName, sfx, i, left, onmouseover, onmouseout, inUse, onclick, null, null, id, icon, anchor, sb);
	}

	/**
	 * @param beanName name used to look up the runtime info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param left position of this button
	 * @param onmouseover onmouseover event attached to this image button
	 * @param onmouseout onmouseout event attached to this image button
	 * @param inUse Whether this button is 'enabled'
	 * @param onclick onclick event attached to this image button
	 * @param onmousedown onmousedown event attached to this image button
	 * @param onmouseup onmouseup event attached to this image button
	 * @param id This button's id
	 * @param sb String buffer to be outputed to
	 */
	public void toolbarButton(String beanName, String sfx, int i, int left, String onmouseover, String onmouseout, boolean inUse,
								String onclick, String onmousedown, String onmouseup, String id, String icon, String anchor, StringBuffer sb) {
		// A top of 0 writes no top position.
		toolbarButton(beanName, sfx, i, left, 0, onmouseover, onmouseout, inUse, onclick, onmousedown, onmouseup, id, icon, anchor, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param enabled Whether this button is 'enabled'
	 * @param sb StringBuffer to be outputed to
	 */
	void dialogCancel(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, boolean enabled, String alt, String ev, String cssClass, StringBuffer sb) {
		// Width and height of 0 are passed on to dialogFooter.
		dialogFooter(info, sfx, i, name, top, left, 0, 0, enabled, alt, ev, cssClass, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param w width of this button
	 * @param h height of this button
	 * @param enabled Whether this button is 'enabled'
	 * @param sb StringBuffer to be outputed to
	 */
	void dialogFooter(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int w, int h, boolean enabled, String alt, String ev, String bgcolor, StringBuffer sb) {
		// Passes no icon on to dialogHeader.
		dialogHeader(info, sfx, i, name, top, left, w, h, enabled, alt, null, ev, bgcolor, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param width width of this button
	 * @param height height of this button
	 * @param enabled Whether this button is 'enabled'
	 * @param sb StringBuffer to be outputed to
	 */
	void dialogHeader(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int width, int height, boolean enabled, String alt, String icon, String ev, String bgcolor, StringBuffer sb) {
		// Always passes true for useClass.
		divide(info, sfx, i, name, top, left, width, height, true, enabled, alt, icon, ev, bgcolor, sb);
	}

	void dialogOK(StringBuffer sb, String sfx, int i, TOCNode parent, RptRuntimeInfo info, String url, int depth, boolean isReady) {
		int count = ((Node)parent).getNodeCount();
		// A group node that is ready gets no wrapper of its own. Its children are written straight
		// into the current level, so an empty group writes nothing at all.
		if (isReady && parent.getImg().endsWith("group.gif")) {
			if(count > 0) arraycopy(sb, sfx, i, parent, info, url, depth);
			return;
		}

		String uri = "";
		if (parent.getAnchor() != null)
			uri = new StringBuffer().append(info.getUri()).append('?').append("op").append('=').append(31).append('&')
					   .append("pn").append('=').append(getPage(info, parent)).append('&')
					   .append("val").append('=').append(URLEncoder.encode(parent.getAnchor())).toString();

		if(count > 0)
		{
			indent(sb, sfx, i++);
			sb.append("<div id=1 ");
			TOCNode curNd = (TOCNode)((Node)parent).getNode(0);
			// child=0 marks a node whose first child is a group without a TOC anchor.
			if (curNd.getImg().endsWith("group.gif") && !curNd.getTocAnchor())
				sb.append(" child=0 ");
			// Only nodes at depth 2 or less start out visible. Deeper levels are hidden until
			// expanded.
			if (depth > 2)
				sb.append("style=\"display:none\" ");
			sb.append("class=toclabel>");
		}
		else
		{
			indent(sb, sfx, i++);
			sb.append("<div id=3");
			if(depth > 2)
				sb.append(" style=\"display:none\"");
			sb.append(">");
		}

		if(count > 0)
		{
			indent(sb, sfx, i++);
			sb.append("<label id=toclabel onclick=\"clickTreeNode('").append(uri).append("', this, event)\"")
				.append(" ondblclick=\"clickTreeNode('").append(uri).append("', this, event)\"");
			sb.append(">");
		}
		else
		{
			i--;
			indent(sb, sfx, i);
			sb.append("<label id=toclabel");
			sb.append(" style=\"cursor: pointer;\"");
			sb.append(" onclick=\"clickTreeNode('").append(uri).append("', this, event)\"")
				.append(" ondblclick=\"clickTreeNode('").append(uri).append("', this, event)\">");
		}
		if(parent.getImg() != null)
			sb.append("<img style=\"cursor:default;\" align=\"middle\" src=\"").append(getImgSrc(info, parent.getImg())).append("\">&nbsp;");
		if (isReady && parent.getImg().endsWith("group.gif"))
		{
			sb.append(replace(JResource.getDHTMLTag("GROUP_BY"), ' ', "&nbsp;")).append("&nbsp;");
			sb.append(escapeHtml(parent.getName())).append(":&nbsp;");
			// Escaping must run before spaces become "&nbsp;", or the entity's ampersand would be
			// escaped too. With hasHeader the value is first converted from ISO8859-1 to
			// Encoding.getEncoding().
			String value = info.hasHeader? replace(escapeHtml(cover(parent.getValue(), "ISO8859-1", Encoding.getEncoding())), ' ', "&nbsp;") : replace(escapeHtml(parent.getValue()), ' ', "&nbsp;");
			sb.append(value);
		}
		else if(parent.getImg().endsWith("sum.gif"))
		{
			sb.append(escapeHtml(parent.getName())).append(":&nbsp;");
			TOCNode nd = parent;
			String nm = nd.getName(), exp = "";
			while(((Node)nd).getParent()!=null)
			{
				TOCNode pd = (TOCNode)((Node)nd).getParent();
				exp = exp.length()>0 ? new StringBuffer().append(nd.getValue()).append('\u0010').append(exp).toString() : nm.substring(nm.indexOf(" of ")+4);
				nd = pd;
			}
			sb.append(replace(escapeHtml(parent.getValue()), ' ', "&nbsp;"));
			// The formatted summary is shown in parentheses only when summaries exist and one is
			// stored under the key. It is formatted with the node's pattern and the report's
			// locale and time zone.
			if (info.htmlInfo.summaryList.size()>0)
			{
				String pattern = parent.getFormat();
				Locale locale = info.htmlInfo.report.getLocale();
				TimeZone tzone = info.htmlInfo.report.getTimeZone();
				DbValue dbValue = (DbValue)info.htmlInfo.summaryValues.get(exp);
				if (dbValue != null)
				{
					DbValueFormat iFormat = ReportFormat.getOneFormat(dbValue.getSqlType(), pattern, locale, tzone);
					sb.append('(').append(replace(escapeHtml(iFormat.format(dbValue)), ' ', "&nbsp;")).append(')');
				}
			}
		}
		else
		{
			String nameVal = "";
			if (info.tocGroupbyNameVisible)
				nameVal = (nameVal = parent.getName()) == null ? "" : new StringBuffer().append(nameVal).append(": ").toString();

			String value = info.hasHeader? cover(parent.getValue(), "ISO8859-1", Encoding.getEncoding()) : parent.getValue();
			sb.append(replace(escapeHtml(new StringBuffer().append(nameVal).append(value).toString()), ' ', "&nbsp;"));
		}
		sb.append("</label>");

		if(count > 0)
			arraycopy(sb, sfx, i, parent, info, url, depth + 1);

		i--;
		indent(sb, sfx, i);
		sb.append("</div>");
	}

	/**
	 * Escapes the five HTML-significant characters for use in text or quoted attributes. Returns
	 * null for null. The 16 extra characters of capacity leave room for a few entities before the
	 * buffer grows.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	void divide(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int width, int height, boolean useClass, boolean imgEnabled, String alt, String icon, String ev, String bgcolor, StringBuffer sb)
	{
		// Always passes true for hasborder and "imgbtn" as the CSS class.
		dlgCancel(info, sfx, i, name, top, left, width, height, true, imgEnabled, alt, icon, ev, bgcolor, "imgbtn", sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param w width of this button
	 * @param h height of this button
	 * @param imgEnabled Whether this button is 'enabled'
	 * @param cssClass cssClass used for this button
	 * @param sb StringBuffer to be outputed to
	 */
	void dlgCancel(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int w, int h, boolean hasborder, boolean imgEnabled, String alt, String icon, String ev, String bgcolor, String cssClass, StringBuffer sb)
	{
		drawConfirmDlg(info, sfx, i, name, top, left, w, h, true, imgEnabled, alt, icon, ev, bgcolor, cssClass, null, null, sb);
	}

	/**
	 * @param info
	 * @param sfx String suffix added to this element id
	 * @param i
	 *            indent depth
	 * @param name Id of this button
	 * @param top position of this button
	 * @param left position of this button
	 * @param w width of this button
	 * @param h height of this button
	 * @param imgEnabled Whether this button is 'enabled'
	 * @param cssClass cssClass used for this button
	 * @param sb StringBuffer to be outputed to
	 */
	void drawConfirmDlg(RptRuntimeInfo info, String sfx, int i, String name, int top, int left, int w, int h, boolean border, boolean imgEnabled, String alt, String icon, String ev, String bgcolor, String cssClass, String imgHover, String imgOut, StringBuffer sb) {
		// Always passes true for border and null for the remaining optional values.
		enableAsField(info, sfx, i, name, top, left, w, h, true, imgEnabled, alt, icon, ev, bgcolor, cssClass, null, null, null, null, sb);
	}

}
