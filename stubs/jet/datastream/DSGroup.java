/*
 * Stand-in for the engine's results: the mark on a page where a group's printing begins (flag -1),
 * goes on from an earlier page (0) or ends (1). It carries the group-by column's name and the
 * group's anchor: the values of the group and the groups it is in, outermost first, joined by
 * the character 16.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSGroup extends JRVisiableResult
{
	public static final int BEGIN = -1;
	public static final int CONTINUE = 0;
	public static final int END = 1;

	private String name;
	private int flag;

	public DSGroup( JRObjectTemplate template, String name, String anchor, int flag )
	{
		super( template, new Rectangle( ) );
		this.name = name;
		this.anchor = anchor;
		this.flag = flag;
	}

	public int getObjectType( )
	{
		return 44;
	}

	/** The group-by column's name. */
	public String getName( )
	{
		return name;
	}

	public int getFlag( )
	{
		return flag;
	}
}
