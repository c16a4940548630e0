/*
 * Stand-in: an object file could not be written.
 */
package jet.jetc;

public class WriteFailureException extends Exception
{
	public WriteFailureException( String msg )
	{
		super( msg );
	}
}
