/*
 * Stand-in for the report server's exception: no user of that name.
 */
package jet.server.api.exception;

import jet.server.api.RptServerException;

public class NoSuchUserException extends RptServerException
{
	public NoSuchUserException( String message )
	{
		super( message );
	}
}
