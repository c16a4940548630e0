/*
 * Stand-in for the engine's exceptions: what a user asked for cannot be done.
 */
package jet.exception;

public class UserException extends Exception
{
	public UserException( String msg )
	{
		super( msg );
	}
}
