/*
 * Stand-in for the engine's catalog exceptions: a catalog resource is not valid where it is used.
 */
package jet.universe.exception;

public class InvalidEntityException extends Exception
{
	public InvalidEntityException( String msg )
	{
		super( msg );
	}
}
