/*
 * Stand-in for the engine's registry of user-defined objects: read from an ini file of
 * name=template class lines.
 */
package jet.udo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class UDOManager
{
	private static Hashtable udos = new Hashtable( );

	/** Reads the registry file; the objects it names replace those of the same name. */
	public static void RegisterUDO( String iniFile ) throws IOException
	{
		Properties p = new Properties( );
		InputStream in = new FileInputStream( iniFile );
		try
		{
			p.load( in );
		}
		finally
		{
			in.close( );
		}
		for ( java.util.Enumeration e = p.propertyNames( ); e.hasMoreElements( ); )
		{
			String name = (String) e.nextElement( );
			udos.put( name, new UDO( name, p.getProperty( name ).trim( ) ) );
		}
	}

	/** The object registered under the name; an IllegalArgumentException when there is none. */
	public static UDO getUDO( String name )
	{
		UDO u = (UDO) udos.get( name );
		if ( u == null )
			throw new IllegalArgumentException( "no user-defined object " + name + " is registered" );
		return u;
	}
}
