/*
 * Builds report text fields that lay out a header block: a title line followed by one "name =
 * value" row per parameter description. Each field's width is measured from the font's metrics and
 * scaled by the ReportInfo factor. layoutFields drives the process, calling measureWidth and
 * createTextField for each piece and adding the results to the caller's vector.
 */
package jet.web.dhtml;

import jet.util.JFont;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Vector;

import jet.formula.ParamDesc;
import jet.report.JRObjectTemplate;
import jet.report.JetRptTextField;
import jet.util.FontSets;

public class ReportInfoHeader {
	/**
	 * Takes the widest string's pixel width, with a minimum of 80, times factor, rounded. For
	 * example, a 50 px string with factor 1.5 gives round(80 * 1.5) = 120.
	 */
	int measureWidth(String[] reportTitle, String font, int style, int size, float factor) {
		FontMetrics metrics = getFontMetrics2(FontSets.getFont(font, style, size));
		int width = 80;
		for (int i = 0; i < reportTitle.length; i++){
			width = Math.max(width, metrics.stringWidth(reportTitle[i]));
		}
		return Math.round(width * factor);
	}


	/**
	 * JFont instances supply their own metrics; other fonts are measured through the AWT default
	 * toolkit.
	 */
	FontMetrics getFontMetrics2(Font font) {
		if(font instanceof JFont){
			return ((JFont)font).getFontMetrics();
		}else{
			return Toolkit.getDefaultToolkit().getFontMetrics(font);
		}
	}


	/**
	 * On any failure the stack trace is printed and the field is returned as far as it was set. It
	 * is null only if the constructor itself throws.
	 */
	JetRptTextField createTextField(String text, int x, int y, int width, int height){
		JetRptTextField field = null;
		try {
			field = new JetRptTextField();
			field.setEditable();
			field.text.set(text);
			((JRObjectTemplate)field).x.set(x);
			((JRObjectTemplate)field).y.set(y);
			((JRObjectTemplate)field).width.set(width);
			((JRObjectTemplate)field).height.set(height);
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return field;
	}

	/**
	 * Returns the vertical space used, with rows 20 px apart; with a null or empty description it
	 * returns info.y instead.
	 */
	int layoutFields(ReportInfo info, Vector description, Vector fields){
		int x = info.x;
		int y = info.y;
		if (description == null || description.size() <= 0) return y;
		if (fields == null) fields = new Vector();
		// The title row is measured with the same font settings as the parameter rows.
		fields.add(createTextField(info.getTitle(), x, y, measureWidth(new String[]{info.getTitle()}, info.font, info.style, info.size, info.factor), info.height));
		y += 20;
		for (int i = 0; i < description.size(); i++) {
			ParamDesc desc = (ParamDesc)description.elementAt(i);
			int widthLabel = measureWidth(new String[]{desc.getName()}, info.font, info.style, info.size, info.factor);
			fields.add(createTextField(desc.getName(), x, y, widthLabel, info.height));
			// Each column starts at the previous column's x plus its width plus a 5 px gap.
			int x1 = x + widthLabel + 5;
			widthLabel = measureWidth(new String[]{"="}, info.font, info.style, info.size, info.factor);
			fields.add(createTextField("=", x1, y, widthLabel, info.height));
			x1 += widthLabel + 5;
			widthLabel = measureWidth(new String[]{desc.getValue().toString()}, info.font, info.style, info.size, info.factor);
			fields.add(createTextField(desc.getValue().toString(), x1, y, widthLabel, info.height));
			y += 20;
			// Rows after the first start at x = 0 rather than info.x; with info.x = 10, the first
			// parameter row sits at 10 and later rows at 0.
			x = 0;
		}
		// With two descriptions, y advances 20 for the title and 20 per row, so the result is 60.
		return y - info.y;
	}
}
