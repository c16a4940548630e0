/*
 * Stand-in for the engine's exceptions: a parameter's value or limits do not fit its type.
 */
package jet.exception;

public class InvalidParameterException extends Exception
{
	public InvalidParameterException( String msg )
	{
		super( msg );
	}
}
