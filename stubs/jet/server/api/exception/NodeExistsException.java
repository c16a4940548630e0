/*
 * Stand-in for the report server's exception: a resource of that name is there already.
 */
package jet.server.api.exception;

import jet.server.api.RptServerException;

public class NodeExistsException extends RptServerException
{
	public NodeExistsException( String message )
	{
		super( message );
	}
}
