/*
 * Stand-in for the environment's texts by name: the messages the catalog API builds, each with
 * {0}-style places for its arguments. A name with no text gives the name itself.
 */
package jet;

import java.text.MessageFormat;
import java.util.Hashtable;

public class JResource
{
	private static final Hashtable messages = new Hashtable( );

	static
	{
		messages.put( "CAT_PROCEDURE_PARAMETER_1", "Parameter {0} of stored procedure {1} ({2})" );
	}

	public static String getMessage( String name, String[] args )
	{
		String text = (String) messages.get( name );
		return text == null ? name : MessageFormat.format( text, (Object[]) args );
	}
}
