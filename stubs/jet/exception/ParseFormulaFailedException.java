/*
 * Stand-in for the engine's exceptions: formulas or summaries do not parse.
 */
package jet.exception;

public class ParseFormulaFailedException extends Exception
{
	public ParseFormulaFailedException( String msg )
	{
		super( msg );
	}
}
