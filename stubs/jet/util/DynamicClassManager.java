/*
 * Stand-in for the engine's class loader of user-defined objects: classes by name, from the
 * class path.
 */
package jet.util;

public class DynamicClassManager
{
	private static DynamicClassManager instance = new DynamicClassManager( );

	public static DynamicClassManager getInstance( )
	{
		return instance;
	}

	public Class getClass( String name ) throws ClassNotFoundException
	{
		return Class.forName( name );
	}
}
