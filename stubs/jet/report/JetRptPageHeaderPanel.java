/*
 * Stand-in for the report model: the page header, printed at the top of each page.
 */
package jet.report;

import jet.controls.JetEnumeration;

public class JetRptPageHeaderPanel extends JetRptSection
{
	/** Where the records print, as the section's property dialog shows it (the detail's places). */
	public JetEnumeration recordLocation = JetRptDetailPanel.recordLocation( this );

	public int getObjectType( )
	{
		return 514;
	}
}
