/*
 * Stand-in for the report server's exception: the user may not do that to the resource.
 */
package jet.server.api.exception;

import jet.server.api.RptServerException;

public class NoPrivilegeException extends RptServerException
{
	public NoPrivilegeException( String message )
	{
		super( message );
	}
}
