/*
 * Stand-in for the report model: whether a column may be sorted on in a group.
 */
package jet.report;

public class JetRptColGrpOption
{
	String groupName;
	boolean sortOn;

	public void setGroupName( String name )
	{
		groupName = name;
	}

	public void setSortOn( boolean b )
	{
		sortOn = b;
	}
}
