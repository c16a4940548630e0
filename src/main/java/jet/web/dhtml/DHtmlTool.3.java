package jet.web.dhtml;

import java.awt.Color;
import jet.controls.JetProperty;

public class DHtmlTool implements DHTMLToolkit, PropertyConstant {

	/*
	 * 
	 * Utility Methods
	 */
	// Writes the "Colors" dialog with red, green and blue sliders.
	StringBuffer CHARTBORDERSTYLE(RptRuntimeInfo info, String prefix,
			int startIndex, Color color) {
		// Returns the whole dialog markup. When the dialog is hidden, only the empty outer
		// container with display none is written, so the dialog div still exists in the page.
		StringBuffer html = new StringBuffer(4096);
		DialogInfo dialog = info.getGroupDialog();
		boolean show = dialog.isShow(0);
		// A null color falls back to the property's stored value. If the property is changed by
		// another control, color stays null and the "Current" swatch gets no background.
		if (color == null) {
			JetProperty property = info.designInfo.getPropertySet()
					.nameToProperty(dialog.fieldName);
			if (!property.isChangeByOther())
				color = (Color) property.getObject();
		}
		// Outer dialog container
		startIndex = checkBox(info, prefix, startIndex, DHTMLConstant.DLGNAMES[0], 0, 0, -1,
				-1, "Colors", show ? "block" : "none", false, "dialog", html);
		if (show) {
			// Red
			label(info, prefix, startIndex, 11, 12, 35, "Red:", html);
			// Each slider is a 200px strip with scrollable overflow. Its 445px-wide child is what
			// gives it a scroll range, and scrolling passes the strip to colorScroll with its
			// paired text field's name.
			indent(html, prefix, startIndex++);
			html
					.append("<div id=\"")
					.append("slideRed")
					.append(
							"\" style=\"position: absolute; top: 11px; left: 62px; width: 200px; height: 5px; background-color: red; overflow-x: scroll;\" onscroll=\"colorScroll(this, '")
					.append("moreClrRed").append("')\">");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 141px; left: 10px; width: 445px;\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			// GREEN
			label(info, prefix, startIndex, 46, 12, 50, "Green:", html);
			indent(html, prefix, startIndex++);
			html
					.append("<div id=\"")
					.append("slideGreen")
					.append(
							"\" style=\"position: absolute; top: 46px; left: 62px; width: 200px; height: 5px; background-color: red; overflow-x: scroll;\" onscroll=\"colorScroll(this, '")
					.append("moreClrGreen").append("')\">");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 141px; left: 10px; width: 445px;\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			// BLUE
			label(info, prefix, startIndex, 81, 12, 50, "Blue:", html);
			indent(html, prefix, startIndex++);
			html
					.append("<div id=\"")
					.append("slideBlue")
					.append(
							"\" style=\"position: absolute; top: 81px; left: 62px; width: 200px; height: 5px; background-color: red; overflow-x: scroll;\" onscroll=\"colorScroll(this, '")
					.append("moreClrBlue").append("')\">");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 141px; left: 10px; width: 445px;\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			// Red
			Y_axis(prefix, startIndex, 9, 267, 35, 0, "0", null, "moreClrRed",
					null, false, null, info.getRGBBlur("slideRed"),
					"if ( event.keyCode == '13' ){this.blur();this.focus();}",
					null, null, null, null, null, html);
			// GREEN
			Y_axis(prefix, startIndex, 44, 267, 35, 0, "0", null,
					"moreClrGreen", null, false, null, info
							.getRGBBlur("slideGreen"),
					"if ( event.keyCode == '13' ){this.blur();this.focus();}",
					null, null, null, null, null, html);
			// BLUE
			Y_axis(prefix, startIndex, 79, 267, 35, 0, "0", null, "moreClrBlue",
					null, false, null, info.getRGBBlur("slideBlue"),
					"if ( event.keyCode == '13' ){this.blur();this.focus();}",
					null, null, null, null, null, html);
			// New Color
			label(info, prefix, startIndex, 136, 12, 50, "Color:", html);
			label(info, prefix, startIndex, 136, 62, 136, "0x000000",
					"colorValue", html);
			html
					.append(
							"<div style=\"position: absolute; top: 130px; left: 230px; width: 50px; height: 50px; border: 1px solid black;\">");
			indent(html, prefix, startIndex);
			html
					.append("<div id=\"newColor\" style=\"position: absolute; top: 0px; left: 0px; width: 100%; height: 24px; background-color: #000000;\"></div>");
			indent(html, prefix, startIndex);
			html
					.append("<div style=\"position: absolute; top: 24px; left: 0px; width: 100%; height: 24px;");
			if (color != null)
				html.append(" background-color: ").append(endsWith(color));
			html.append("\"></div>");
			indent(html, prefix, --startIndex);
			html.append("</div>");
			label(info, prefix, startIndex, 136, 240, 50, "New", html);
			indent(html, prefix, startIndex++);
			label(info, prefix, startIndex, 161, 240, 50, "Current", html);
			// Button of the dialog.
			findWOClk(prefix, startIndex, 186, html);
			button(prefix, startIndex, 192, 132, 80, null, null, "OK", info
					.getMoreClrOK(), html);
			button(prefix, startIndex, 192, 222, 80, null, null, "Cancel", info
					.dlgCancel(DHTMLConstant.DLGNAMES[0]), html);
		}
		// Closes the outer dialog div opened by checkBox. The indent depth must return to that
		// div's level.
		indent(html, prefix, --startIndex);
		html.append("</div>");
		return html;
	}

	String CHARTLABELPOS(boolean client) {
		if (client)
			return "\n\t</script>";
		return "\n\t</TEXTAREA>";
	}

	/**
	 * With dhtmlJspUrl "/app" and htmlPrefix "r1" this gives "/app/r1/images/". An empty prefix
	 * gives "/app/images/".
	 */
	public String getImgSrcPath(RptRuntimeInfo reportInfo) {
		String base = reportInfo.dhtmlJspUrl + "/";
		if (reportInfo.htmlPrefix.length() > 0)
			return base + reportInfo.htmlPrefix + "/images/";
		return base + "images/";
	}

}
