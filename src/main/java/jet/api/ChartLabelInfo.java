package jet.api;

/**
 * Holds the text and instance name of the top, left and bottom labels. Any of them may be null,
 * and ChartHandler then skips that part.
 */
public class ChartLabelInfo {
	/**
	 * Instance name of top label
	 */
	String titleInstName;
	/**
	 * Text of top label
	 */
	String titleText;
	/**
	 * Instance name of left label
	 */
	String leftInstName;
	/**
	 * Text of left label
	 */
	String leftText;
	/**
	 * Instance name of bottom label
	 */
	String footInstName;
	/**
	 * Text of bottom label
	 */
	String footText;

	/**
	 * The bottom label is the one stored as footText.
	 */
	public String getBottomText() {
		return footText;
	}

	/**
	 * Null fields are printed as "null", in the order title, left, foot.
	 */
	public String toString() {
		return new StringBuffer().append("ChartLabelInfo")
				.append("[").append("(").append(titleInstName).append(',')
				.append(titleText).append(")").append(", ").append("(")
				.append(leftInstName).append(',').append(leftText).append(")")
				.append(", ").append("(").append(footInstName).append(',')
				.append(footText).append(")").append("]").toString();
	}

	/**
	 * Create an empty chart label information
	 */
	public ChartLabelInfo() {
	}

	/**
	 * Create a chart label information
	 * 
	 * @param titleInstName
	 *            instance name of top title label
	 * @param titleText
	 *            text of top title label
	 * @param leftInstName
	 *            instance name of left title label
	 * @param leftText
	 *            text of left title label
	 * @param footInstName
	 *            instance name of bottom title label
	 * @param footText
	 *            text of bottom title label
	 */
	public ChartLabelInfo(String titleInstName, String titleText,
			String leftInstName, String leftText, String footInstName,
			String footText) {
		this.titleInstName = titleInstName;
		this.titleText = titleText;
		this.leftInstName = leftInstName;
		this.leftText = leftText;
		this.footInstName = footInstName;
		this.footText = footText;
	}

	/**
	 * Return title text
	 */
	public String getTitleText() {
		return titleText;
	}

	/**
	 * Return left text
	 */
	public String getLeftText() {
		return leftText;
	}
}
