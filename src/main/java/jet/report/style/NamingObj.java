package jet.report.style;

import java.util.Hashtable;

/**
 * The index of a style group: its category names, and for each category the names of its styles.
 */
public class NamingObj {
	private String[] cates;
	private Hashtable styles;

	public NamingObj(int capacity) {
		cates = new String[0];
		// Hashtable throws on a negative capacity, so Math.max always passes at least one.
		styles = new Hashtable(Math.max(capacity, 1));
	}

	public void setCates(String[] cates) {
		this.cates = cates;
	}

	public String[] getCates() {
		return cates;
	}

	/** Adds the style-name lists, by category name. */
	public void putStyles(Hashtable styles) {
		// A category already held gets its list replaced.
		this.styles.putAll(styles);
	}

	public Hashtable getStyles() {
		return styles;
	}
}
