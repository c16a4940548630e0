/*
 * Stand-in: a user data source cannot be loaded or gives no records.
 */
package jet.datasource;

public class LoadUserDataSourceException extends Exception
{
	public LoadUserDataSourceException( String msg )
	{
		super( msg );
	}
}
