/*
 * Stand-in for the report environment's settings (jet.Env): the paths the project's code reads,
 * taken from system properties, each with a default inside this repository.
 */
package jet;

import java.io.File;

public class Env
{
	/** The web application's folder: -Djet.home, by default src/main/webapp of the working folder. */
	public static String homePath = System.getProperty( "jet.home", "src" + File.separator + "main" + File.separator + "webapp" );

	/** The help pages' folder, with no trailing separator: -Djet.help, by default the webapp's help folder. */
	public static String helpPath = System.getProperty( "jet.help", homePath + File.separator + "help" );

	/**
	 * The report home, with no trailing separator: -Djet.reporthome, by default the web
	 * application's folder. Its template folder holds the style library (StyleIndex.idx, *.sle).
	 */
	public static String getReportHome( )
	{
		return System.getProperty( "jet.reporthome", homePath );
	}

	/** The library folder (udo.ini and the like), with a trailing separator: -Djet.lib, by default the webapp's WEB-INF/lib. */
	public static String libPath = System.getProperty( "jet.lib", homePath + File.separator + "WEB-INF" + File.separator + "lib" )
			+ File.separator;

	/** Checks the environment: whether the report home folder is there. */
	public static boolean checkEnv( Object caller )
	{
		return new File( getReportHome( ) ).isDirectory( );
	}

	/**
	 * The report wizard's template folder, ending in a separator: -Djet.templatepath, by default
	 * the web application's template folder. It holds template.properties and the .tpl templates.
	 */
	public static String templatePath = System.getProperty( "jet.templatepath", homePath + File.separator + "template" + File.separator );
	/** The kind of the file by its extension (any letter case): 1 a report (.cls), 6 a catalog (.cat); 0 any other. */
	public static int getFileType( String fileName )
	{
		String n = fileName.toLowerCase( );
		return n.endsWith( ".cls" ) ? 1 : n.endsWith( ".cat" ) ? 6 : 0;
	}

	/** The file name without a last extension .xml (any letter case). */
	public static String delXMLExt( String fileName )
	{
		return fileName.toLowerCase( ).endsWith( ".xml" ) ? fileName.substring( 0, fileName.length( ) - 4 ) : fileName;
	}
}
