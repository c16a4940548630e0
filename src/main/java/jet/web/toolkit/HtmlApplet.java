/*
 * Renders an applet tag whose settings all go out as HTML attributes: toStyle is overridden to
 * return null, so no style attribute is written, and toAttribute writes name, alt, code, codebase,
 * size, alignment, spacing and the archive list. Archives are kept in a Vector that is created on
 * the first addArchive.
 */
package jet.web.toolkit;

import java.util.Vector;

public class HtmlApplet extends Block {
	String code, codebase, name, alt;
	Vector archives;
	public static final int APPLET_TOP = 0;
	public static final int APPLET_MIDDLE = 1;
	public static final int APPLET_BOTTOM = 2;
	public static final int APPLET_LEFT = 3;
	public static final int APPLET_RIGHT = 4;
	public static final String[] ALIGN = new String[]{"top", "middle", "bottom", "left", "right"};
	/**
	 * An align of -1 or any value outside ALIGN writes no align attribute.
	 */
	int hspace = 0, vspace = 0, align = -1;

	protected StringBuffer toStyle() {
		return null;
	}

	public HtmlApplet() {
		super("applet");
		this.clazz = "applet";
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public void updateSize() {
	}

	public void removeArchive(String archive) {
		// Removes the first equal entry, if any; nothing happens before the first addArchive.
		if(this.archives != null)
			this.archives.removeElement(archive);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCodebase(String codebase) {
		this.codebase = codebase;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSpace(int hspace, int vspace) {
		this.hspace = hspace;
		this.vspace = vspace;
	}

	protected StringBuffer toAttribute() {
		StringBuffer buffer = new StringBuffer(64);
		if(this.name != null)
			buffer.append(" name=\"").append(this.name).append('"');
		if(this.alt != null)
			buffer.append(" alt=\"").append(this.alt).append('"');
		if(this.code != null)
			buffer.append(" code=\"").append(this.code).append('"');
		if(this.codebase != null)
			buffer.append(" codebase=\"").append(this.codebase).append('"');
		// Width and height are always written: negative values become percent and others pixels,
		// so -100 gives 100% and 320 gives 320px.
		buffer.append(" width=\"");
		if(this.width < 0)
			buffer.append(-this.width).append('%');
		else
			buffer.append(this.width).append("px");
		buffer.append('"');
		buffer.append(" height=\"");
		if(this.height < 0)
			buffer.append(-this.height).append('%');
		else
			buffer.append(this.height).append("px");
		buffer.append('"');
		if(this.align >= 0 && this.align < ALIGN.length)
			buffer.append(" align=").append(ALIGN[this.align]);
		// If either spacing is nonzero, both are written.
		if(this.hspace != 0 || this.vspace != 0)
			buffer.append(" hspace=").append(this.hspace)
				.append(" vspace=").append(this.vspace);
		if(this.archives != null && !this.archives.isEmpty()) {
			buffer.append(" archive=\"");
			// Archives are joined with commas from the last added to the first, so adding a.jar
			// then b.jar gives archive="b.jar,a.jar".
			for(int i = this.archives.size();--i > 0;)
				buffer.append((String)this.archives.elementAt(i)).append(',');
			buffer.append(this.archives.elementAt(0)).append('"');
		}
		return buffer;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void addArchive(String archive) {
		if(this.archives == null)
			this.archives = new Vector();
		this.archives.addElement(archive);
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
}
