/*
 * Stand-in for the report model: the report header, printed once before everything else.
 */
package jet.report;

public class JetRptReportHeaderPanel extends JetRptSection
{
	public int getObjectType( )
	{
		return 513;
	}
}
