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

	static
	{
		messages.put( "RPT_23", "{0} is not a report." );
		messages.put( "RPT_24", "the query {0} of the report is not in the catalog." );
		messages.put( "RPT_25", "no catalog is open." );
		messages.put( "RPT_CANNOT_INS_AGG", "This summary cannot be inserted into" );
	}

	public static String getMessage( String name )
	{
		return getMessage( name, new String[ 0 ] );
	}

	public static String getMessage( String name, String arg )
	{
		return getMessage( name, new String[] { arg } );
	}
}
