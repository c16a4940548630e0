/*
 * Stand-in for the report model: the page header, printed at the top of each page.
 */
package jet.report;

import jet.controls.JetEnumeration;

public class JetRptPageHeaderPanel extends JetRptSection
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
		return 514;
	}
}
