/*
 * Stand-in for the engine's catalog exceptions: a field a formula refers to cannot be found.
 */
package jet.universe.exception;

public class CannotFindFrmlRefFld extends Exception
{
	public CannotFindFrmlRefFld( String msg )
	{
		super( msg );
	}
}
