/*
 * Stand-in for the engine's description of a result set: its columns.
 */
package toolkit.db;

import java.util.Vector;

public class ResultSetInfo
{
	protected Vector columns = new Vector( );

	/** The ColumnInfo list. */
	public Vector getColumns( )
	{
		return columns;
	}
}
