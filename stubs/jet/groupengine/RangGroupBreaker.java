/*
 * Stand-in for the engine's specified-group breaker: the operators that put a value into a named
 * group, and the names they are shown and stored under.
 */
package jet.groupengine;

public class RangGroupBreaker
{
	public static final int EQUAL = 0;
	public static final int NOT_EQUAL = 1;
	public static final int LESS = 2;
	public static final int LESS_EQUAL = 3;
	public static final int GREATER = 4;
	public static final int GREATER_EQUAL = 5;
	public static final int BETWEEN = 6;
	public static final int ONE_OF = 7;
	public static final int NOT_ONE_OF = 8;

	private static final String[] NAMES = { "is equal to", "is not equal to", "is less than",
			"is less than or equal to", "is greater than", "is greater than or equal to", "is between",
			"is one of", "is not one of" };

	/** The operator named, -1 for a name not known. */
	public static int getOperatorByName( String name )
	{
		for ( int i = 0; i < NAMES.length; i++ )
			if ( NAMES[ i ].equalsIgnoreCase( name ) )
				return i;
		return -1;
	}

	/** The name of an operator, null for an operator not known. */
	public static String getPresentationName( int operator )
	{
		return operator >= 0 && operator < NAMES.length ? NAMES[ operator ] : null;
	}

	/** Whether the text reads as a value of the java.sql.Types type. */
	public static boolean checkString( int sqlType, String value )
	{
		if ( value == null )
			return false;
		try
		{
			jet.connect.DbValue.parse( sqlType, value );
			return true;
		}
		catch ( RuntimeException e )
		{
			return false;
		}
	}
}
