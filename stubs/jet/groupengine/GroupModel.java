/*
 * Stand-in for the engine's grouping model: the group orders and their names as reports store
 * them; and, as an object, a level of a run's groups: the column it groups by (REPORT for the
 * level of all records), with the levels outside and inside it.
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

	private String groupByName;
	private GroupModel prev;
	private GroupModel next;

	/** The level grouping by the column, inside prev (null for the REPORT level). */
	public GroupModel( String groupByName, GroupModel prev )
	{
		this.groupByName = groupByName;
		this.prev = prev;
		if ( prev != null )
			prev.next = this;
	}

	public String getGroupByName( )
	{
		return groupByName;
	}

	/** The level inside this one; null for the innermost. */
	public GroupModel nextToMe( )
	{
		return next;
	}

	public GroupModel nextGroupModel( )
	{
		return next;
	}

	/** The level outside this one; null for the REPORT level. */
	public GroupModel prevGroupModel( )
	{
		return prev;
	}

	/** The innermost level. */
	public GroupModel getLeaf( )
	{
		GroupModel m = this;
		while ( m.next != null )
			m = m.next;
		return m;
	}
}
