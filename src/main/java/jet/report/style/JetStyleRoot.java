package jet.report.style;

/**
 * The root of a style group read from its .sle file; its instance name is the group's name and
 * its children are the categories, each holding the group's styles of that category. It keeps
 * the time it was last used.
 */
public class JetStyleRoot extends JetStyleNode {
	private long lstTime;

	public long getLstTime() {
		return lstTime;
	}

	/**
	 * nanoTime readings only compare with others taken in the same process; they give no time of
	 * day.
	 */
	public void updateLstTime() {
		lstTime = System.nanoTime();
	}
}
