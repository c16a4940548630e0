/*
 * Stand-in for the engine's catalog exceptions: the catalog's formula file cannot be written.
 */
package jet.universe.exception;

public class FMLFileException extends Exception
{
	public FMLFileException( String msg )
	{
		super( msg );
	}
}
