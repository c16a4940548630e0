/*
 * Stand-in for the formula engine's functions: the special functions a group can be made by
 * (a date field grouped by its year, its month...). Number 0, "None", is the plain group.
 */
package jet.formula;

import java.sql.Types;

public class Functions
{
	private static final String[] SPECIAL = { "None", "Year", "Quarter", "Month", "Week", "Day", "Hour", "Minute" };

	/** The number of the special function of that name (any letter case); 0 for none, -1 for a name not known. */
	public static int getSpecFuncByName( String name )
	{
		if ( name == null || name.length( ) == 0 )
			return 0;
		for ( int i = 0; i < SPECIAL.length; i++ )
			if ( SPECIAL[ i ].equalsIgnoreCase( name ) )
				return i;
		return -1;
	}

	/** The names of the special functions, by number (0, "None", the plain group). */
	public static String[] getSpecialFunctionNames( )
	{
		return (String[]) SPECIAL.clone( );
	}

	/** The name of the special function of the number; -1 (and any number not known) is "None". */
	public static String getSpecFuncName( int index )
	{
		return index > 0 && index < SPECIAL.length ? SPECIAL[ index ] : SPECIAL[ 0 ];
	}

	/** The special functions a field of the java.sql.Types type can be grouped by: parts of dates and times; null for none. */
	public static int[] getSpecFuncForType( int sqlType )
	{
		switch ( sqlType )
		{
			case Types.DATE:
				return new int[] { 1, 2, 3, 4, 5 };
			case Types.TIME:
				return new int[] { 6, 7 };
			case Types.TIMESTAMP:
				return new int[] { 1, 2, 3, 4, 5, 6, 7 };
			default:
				return null;
		}
	}
}
