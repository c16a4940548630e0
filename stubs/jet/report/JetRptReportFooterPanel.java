/*
 * Stand-in for the report model: the report footer, printed once after everything else.
 */
package jet.report;

import jet.controls.JetEnumeration;

public class JetRptReportFooterPanel extends JetRptSection
{
	/** Where the records print, as the section's property dialog shows it (the detail's places). */
	public JetEnumeration recordLocation = new JetEnumeration( this, "RecordLocation" );
	{
		String[] places = { "Default", "Page Header", "Page Footer" };
		for ( int i = 0; i < places.length; i++ )
			recordLocation.add( places[ i ], new Integer( i ) );
	}

	public int getObjectType( )
	{
		return 516;
	}
}
