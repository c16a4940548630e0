/*
 * Stand-in for the engine's catalog exceptions: a catalog file is not a catalog.
 */
package jet.universe.exception;

public class UniverseFileException extends Exception
{
	public UniverseFileException( String msg )
	{
		super( msg );
	}
}
