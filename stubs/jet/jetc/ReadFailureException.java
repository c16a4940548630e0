/*
 * Stand-in: an object file could not be read.
 */
package jet.jetc;

public class ReadFailureException extends Exception
{
	public ReadFailureException( String msg )
	{
		super( msg );
	}
}
