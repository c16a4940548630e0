/*
 * Stand-in for the engine's exception: a buffer that holds no records was read.
 */
package jet.exception;

import java.sql.SQLException;

public class NoRecordsFoundException extends SQLException
{
	public NoRecordsFoundException( String message )
	{
		super( message );
	}
}
