/*
 * Stand-in: an SQL file cannot be read or holds no SELECT statement.
 */
package jet.universe.psql;

public class BadFileQueryException extends Exception
{
	public BadFileQueryException( String msg )
	{
		super( msg );
	}
}
