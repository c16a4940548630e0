/*
 * Stand-in for the report server's API helpers.
 */
package jet.cs.util;

import java.io.File;
import java.nio.file.Files;

public class APIUtil
{
	/** True for "true" in any letter case; false for anything else, null too. */
	public static boolean getBoolean( String s )
	{
		return s != null && s.trim( ).equalsIgnoreCase( "true" );
	}

	/** Deletes the folder and all it holds (not what links in it lead to). */
	public static void deleteDirectory( String path )
	{
		delete( new File( path ) );
	}

	private static void delete( File f )
	{
		File[] children = Files.isSymbolicLink( f.toPath( ) ) ? null : f.listFiles( );
		for ( int i = 0; children != null && i < children.length; i++ )
			delete( children[ i ] );
		f.delete( );
	}
}
