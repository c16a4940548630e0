package jet.api;

/**
 * Holds legend visibility, instance name and layout code for ChartHandler.
 */
public class ChartLegendInfo {
	/**
	 * Instance name of legend
	 */
	String instName;
	/**
	 * Showing legend or not
	 */
	boolean showLegend;
	/**
	 * Position of legend
	 */
	int layoutType;

	/**
	 * The layout code is not included in this text.
	 */
	public String toString() {
		return new StringBuffer().append("ChartLegendInfo[").append(instName)
				.append(',').append(showLegend).append(']').toString();
	}

	/**
	 * Create a ChartLegendInfo with the default layout
	 * 
	 * @param instName
	 *            instance name of legend
	 * @param showLegend
	 *            if show this legend
	 */
	public ChartLegendInfo(String instName, boolean showLegend) {
		this.instName = instName;
		this.showLegend = showLegend;
		// Layout 2 has no case of its own in createLegend, so it takes the default paper
		// bounds.
		this.layoutType = 2;
	}

	/**
	 * Create a ChartLegendInfo with the given layout
	 * 
	 * @param instName
	 *            instance name of legend
	 * @param showLegend
	 *            if show this legend
	 * @param layoutType
	 *            layout of legend
	 */
	public ChartLegendInfo(String instName, boolean showLegend, int layoutType) {
		this.instName = instName;
		this.showLegend = showLegend;
		this.layoutType = layoutType;
	}

}
