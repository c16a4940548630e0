/*
 * Stand-in for the engine's tree of user data source columns: paths of its levels, from the root
 * "/" down, such as "/orders/lines".
 */
package toolkit.db;

public class ColumnInfoTree
{
	public static final String strRoot = "/";

	public static boolean isRoot( String path )
	{
		return path == null || path.length( ) == 0 || path.equals( strRoot );
	}

	/** The path of the level above: "/orders" for "/orders/lines", the root for "/orders". */
	public static String getParentString( String path )
	{
		int i = path.lastIndexOf( '/' );
		return i <= 0 ? strRoot : path.substring( 0, i );
	}

	/** The name of the last level: "lines" for "/orders/lines". */
	public static String getNameString( String path )
	{
		return path.substring( path.lastIndexOf( '/' ) + 1 );
	}
}
