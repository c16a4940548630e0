/*
 * Stand-in for the engine's catalog exceptions: a query is not in the catalog.
 */
package jet.universe.exception;

public class CannotFindQuery extends Exception
{
	public CannotFindQuery( String msg )
	{
		super( msg );
	}
}
