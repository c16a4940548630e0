/*
 * Stand-in for the report model: the footer of a group, printed after each group's records.
 */
package jet.report;

public class JetRptGroupFooterPanel extends JetRptSection
{
	public int getObjectType( )
	{
		return 518;
	}
}
