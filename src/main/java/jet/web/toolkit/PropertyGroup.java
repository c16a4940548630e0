/*
 * A collapsible group of property rows, 180 pixels wide, with an expand/collapse icon at its left.
 * The constructor adds the group-name row, an EMPTY-type Property, as its first child; callers add
 * further rows and then call updateSize to stack them. Only the icon is written by toContent.
 */
package jet.web.toolkit;

import java.io.IOException;
import java.io.PrintWriter;

/**
 *
 * <p>Group of properties
 */
public class PropertyGroup extends Block {
    public static final String EXP = "expanded.gif";
    public static final String COL = "collapsed.gif";

    public static final int IMGWIDTH = 9;
    public static final int IMGHEIGHT = 9;
    public static final int ICONWIDTH = 12;
    public static final int ICONHEIGHT = 13;
    public static final int TOTAL = 180;

    Image image;
    String name;
    boolean collapsed;

    public PropertyGroup() {
        this("", false);
    }

    public PropertyGroup(String name) {
        this(name, false);
    }

    /**
     * constructor
     *
     * @param name
     * @param collapsed
     */
    public PropertyGroup(String name, boolean collapsed) {
        clazz = "propgroup";
        this.collapsed = collapsed;
        this.name = name;

        width = TOTAL;
        borders[0] = new Border(1, 3, "buttonface");

        //expanded or colasped icon
        image = collapsed ? new Image(COL) : new Image(EXP);
        image.elementId = "icon";
        image.x = 0;
        image.y = 0;
        image.imageWidth = IMGWIDTH;
        image.imageHeight = IMGHEIGHT;
        image.width = ICONWIDTH;
        image.height = ICONHEIGHT;

        Execute execute = new Execute();
        execute.add("scale()", 0, new int[0]);
        image.setExecute(execute);

        //name of the group
        add(new Property(PropertyInfo.groupName(name)));
    }

	public boolean collapse()
	{
		return collapsed;
	}

	public void collapse(boolean collapsed)
	{
		this.collapsed = collapsed;
		// Keeps the icon in step with the flag; updateSize must still run afterwards to change the
		// rows' display.
		image.setImage(collapsed ? COL : EXP);
	}
	/**
     * update the size of UI
     */
	public void updateSize()
	{
        int nextTop = 0;
		for (int i=0; i<childCount; i++) {
			Element child = children[i];
			child.x = ICONWIDTH;
            child.y = nextTop;
			// Rows after the first get display 3 while collapsed and 0 otherwise, but every row's
			// height still counts: three 25-pixel rows get y of 0, 25 and 50 and a group height of
			// 75 either way.
			child.display = collapsed && i > 0 ? 3 : 0;
			nextTop += child.height;
		}
		height = nextTop;
	}

	public void setName(String name) {
		this.name = name;
	}

    protected void toContent(String indent, PrintWriter wrt)
    throws IOException
	{
		image.export(indent + '\n', wrt);
	}
}
