/*
 * Stand-in for the formula engine's functions: the special functions a group can be made by
 * (a date field grouped by its year, its month...). Number 0, "None", is the plain group.
 */
package jet.formula;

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
}
