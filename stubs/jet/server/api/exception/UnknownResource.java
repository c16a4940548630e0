/*
 * Stand-in for the report server's exception: no resource at that path.
 */
package jet.server.api.exception;

import jet.server.api.RptServerException;

public class UnknownResource extends RptServerException
{
	public UnknownResource( String message )
	{
		super( message );
	}
}
