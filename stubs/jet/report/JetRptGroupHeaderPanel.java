/*
 * Stand-in for the report model: the header of a group, printed before each group's records.
 */
package jet.report;

public class JetRptGroupHeaderPanel extends JetRptSection
{
	public int getObjectType( )
	{
		return 515;
	}
}
