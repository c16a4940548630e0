/*
 * Stand-in for the report model: the report footer, printed once after everything else.
 */
package jet.report;

public class JetRptReportFooterPanel extends JetRptSection
{
	public int getObjectType( )
	{
		return 516;
	}
}
