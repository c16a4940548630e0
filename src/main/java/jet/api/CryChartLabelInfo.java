/*
 * Holds chart titles keyed by position, together with a horizontal flag, on top of ChartLabelInfo.
 * addTitle builds an AWT Font from the font name, style and size and stores a TitleInfo under the
 * position, replacing any earlier title at that position. The table is handed out live by
 * getHtTable and is read in its unspecified Hashtable order by titleElements and toString.
 */
package jet.api;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;

public class CryChartLabelInfo extends ChartLabelInfo {

	private Hashtable titles = null;
	private boolean horizontal;

	public CryChartLabelInfo() {
		super();
		titles = new Hashtable();
	}

	public CryChartLabelInfo(boolean horizontal) {
		super();
		titles = new Hashtable();
		this.horizontal = horizontal;
	}

	public boolean addTitle(int p_position, String p_name, String p_strFname,
			int p_size) {
		return addTitle(p_position, p_name, p_strFname, p_size, Font.PLAIN);
	}

	/**
	 * A null or empty title text is rejected with false, and nothing is stored.
	 */
	public boolean addTitle(int p_position, String p_name, String p_strFname,
			int p_size, int p_style) {
		if (p_name == null || p_name.length() <= 0)
			return false;
		Font font = new Font(p_strFname, p_style, p_size);
		TitleInfo temp = new TitleInfo(p_position, p_name, font);
		titles.put(new Integer(p_position), temp);
		return true;
	}

	Enumeration titleElements() {
		return this.titles.elements();
	}

	public Hashtable getHtTable() {
		return this.titles;
	}

	/**
	 * Each title is followed by one space, so a non-empty result ends with a space and an empty
	 * table gives an empty string.
	 */
	public String toString() {
		String ret = "";
		for (Enumeration e = titles.elements(); e.hasMoreElements();) {
			TitleInfo temp = (TitleInfo) e.nextElement();
			ret += temp.toString() + " ";
		}
		return ret;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean isHorizontal() {
		return horizontal;
	}
}
