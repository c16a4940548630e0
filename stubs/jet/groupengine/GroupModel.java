/*
 * Stand-in for the engine's grouping model: the group orders and their names as reports store
 * them.
 */
package jet.groupengine;

public class GroupModel
{
	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;
	public static final int ORIGINAL = 2;
	public static final int SPECIFIED = 3;

	private static final String[] ORDERS = { "Ascending", "Descending", "Original", "Specified" };

	/** The order named, -1 for a name not known. */
	public static int getOrderForString( String name )
	{
		for ( int i = 0; i < ORDERS.length; i++ )
			if ( ORDERS[ i ].equalsIgnoreCase( name ) )
				return i;
		return -1;
	}

	/** The name of an order, null for an order not known. */
	public static String getStringForOrder( int order )
	{
		return order >= 0 && order < ORDERS.length ? ORDERS[ order ] : null;
	}
}
