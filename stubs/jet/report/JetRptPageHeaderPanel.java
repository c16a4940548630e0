/*
 * Stand-in for the report model: the page header, printed at the top of each page.
 */
package jet.report;

public class JetRptPageHeaderPanel extends JetRptSection
{
	public int getObjectType( )
	{
		return 514;
	}
}
