/*
 * Stand-in for the engine's table of contents: a node, what it lists (its image: group.gif for a
 * group, sum.gif for a summary...), the name and value shown, the anchor and page it leads to,
 * and the format of its value.
 */
package jet.datastream;

import util.Node;

public class TOCNode extends Node
{
	private String img;
	private String name;
	private String value;
	private String anchor;
	private int page;
	private String format;

	public TOCNode( String img, String name, String value, String anchor, int page, String format )
	{
		this.img = img;
		this.name = name;
		this.value = value;
		this.anchor = anchor;
		this.page = page;
		this.format = format;
	}

	public String getImg( )
	{
		return img;
	}

	public String getName( )
	{
		return name;
	}

	public String getValue( )
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
	}

	public String getAnchor( )
	{
		return anchor;
	}

	/** Whether the node leads to a place of the report. */
	public boolean getTocAnchor( )
	{
		return anchor != null;
	}

	/** The page the node leads to, from 1. */
	public int getPage( )
	{
		return page;
	}

	public String getFormat( )
	{
		return format;
	}
}
