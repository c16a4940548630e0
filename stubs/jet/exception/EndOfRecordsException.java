/*
 * Stand-in for the engine's exception: a buffer was read past its last record.
 */
package jet.exception;

import java.sql.SQLException;

public class EndOfRecordsException extends SQLException
{
	public EndOfRecordsException( String message )
	{
		super( message );
	}
}
