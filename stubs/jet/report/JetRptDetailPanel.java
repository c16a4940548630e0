/*
 * Stand-in for the report model: the detail section, printed once for each record.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;

public class JetRptDetailPanel extends JetRptSection
{
	public JetRptDataSourceProperty dataSource = new JetRptDataSourceProperty( this, "DataSource" );

	/** Where the records print (Default, Page Header, Page Footer), whether the section is cached and how it tiles, as the property dialog sets them. */
	public JetEnumeration recordLocation = recordLocation( this );
	public JetBoolean cacheSection = new JetBoolean( this, "CacheSection" );
	public JetBoolean tileHorizontal = new JetBoolean( this, "TileHorizontal" );
	public JetBoolean tileDetailSection = new JetBoolean( this, "TileDetailSection" );

	/** The section's RecordLocation, as this one's (the page header's and footer's and the report footer's dialogs show it too). */
	static JetEnumeration recordLocation( JetRptSection section )
	{
		JetEnumeration location = new JetEnumeration( section, "RecordLocation" );
		String[] places = { "Default", "Page Header", "Page Footer" };
		for ( int i = 0; i < places.length; i++ )
			location.add( places[ i ], new Integer( i ) );
		return location;
	}

	public int getObjectType( )
	{
		return 519;
	}
}
