/*
 * Stand-in for the report model: the report footer, printed once after everything else.
 */
package jet.report;

import jet.controls.JetEnumeration;

public class JetRptReportFooterPanel extends JetRptSection
{
	/** Where the records print, as the section's property dialog shows it (the detail's places). */
	public JetEnumeration recordLocation = JetRptDetailPanel.recordLocation( this );

	public int getObjectType( )
	{
		return 516;
	}
}
