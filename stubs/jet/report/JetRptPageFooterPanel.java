/*
 * Stand-in for the report model: the page footer, printed at the bottom of each page.
 */
package jet.report;

public class JetRptPageFooterPanel extends JetRptSection
{
	public int getObjectType( )
	{
		return 517;
	}
}
