/*
 * Stand-in for the report server's exception: a message, and the throwable it stands for.
 */
package jet.server.api;

public class RptServerException extends Exception
{
	private Throwable original;

	public RptServerException( String message )
	{
		super( message );
	}

	public RptServerException( Throwable original )
	{
		super( original.getMessage( ), original );
		this.original = original;
	}

	/** The throwable this exception was made from, or this exception itself. */
	public Throwable getOriginalThrowable( )
	{
		return original != null ? original : this;
	}
}
