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
	public JetEnumeration recordLocation = new JetEnumeration( this, "RecordLocation" );
	{
		String[] places = { "Default", "Page Header", "Page Footer" };
		for ( int i = 0; i < places.length; i++ )
			recordLocation.add( places[ i ], new Integer( i ) );
	}
	public JetBoolean cacheSection = new JetBoolean( this, "CacheSection" );
	public JetBoolean tileHorizontal = new JetBoolean( this, "TileHorizontal" );
	public JetBoolean tileDetailSection = new JetBoolean( this, "TileDetailSection" );

	public int getObjectType( )
	{
		return 519;
	}
}
