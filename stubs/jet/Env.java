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
}
