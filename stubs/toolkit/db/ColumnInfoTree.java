/*
 * Stand-in for the engine's tree of user data source columns: the path of its root.
 */
package toolkit.db;

public class ColumnInfoTree
{
	public static final String strRoot = "/";
}
