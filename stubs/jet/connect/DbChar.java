/*
 * Stand-in for the engine's connection layer: a value of a text column.
 */
package jet.connect;

public class DbChar extends DbValue
{
	public DbChar( DbColDesc colDesc, String value )
	{
		super( colDesc, value );
	}

	/** The text as shown: without the blanks a fixed-width column pads it with. */
	public String toConvertString( )
	{
		if ( value == null )
			return "";
		String s = value.toString( );
		int end = s.length( );
		while ( end > 0 && s.charAt( end - 1 ) == ' ' )
			end--;
		return s.substring( 0, end );
	}
}
