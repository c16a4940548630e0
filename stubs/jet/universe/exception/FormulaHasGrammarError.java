/*
 * Stand-in for the engine's catalog exceptions: a formula's text does not parse.
 */
package jet.universe.exception;

public class FormulaHasGrammarError extends Exception
{
	public FormulaHasGrammarError( String msg )
	{
		super( msg );
	}
}
