/*
 * Stand-in for the engine's user data source description whose columns are given by the user
 * rather than read from the records.
 */
package toolkit.db;

import java.util.Vector;

public class EnhancedDataSourceInfo extends DataSourceInfo
{
	/** columns holds ColumnInfo objects. */
	public EnhancedDataSourceInfo( String name, String className, String parameter, Vector columns )
	{
		super( name, className, parameter, null );
		this.columns.addAll( columns );
	}

	/** The columns are those given. */
	public void initialize( )
	{
	}
}
