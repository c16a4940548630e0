/*
 * Stand-in: a procedure parameter's value does not fit its type.
 */
package toolkit.db;

public class ParameterFormatInvalid extends Exception
{
	public ParameterFormatInvalid( String msg )
	{
		super( msg );
	}
}
