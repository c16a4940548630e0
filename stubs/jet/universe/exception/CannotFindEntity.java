/*
 * Stand-in for the engine's catalog exceptions: a resource named in a formula, summary or query is not in the catalog.
 */
package jet.universe.exception;

public class CannotFindEntity extends Exception
{
	public CannotFindEntity( String msg )
	{
		super( msg );
	}
}
