/*
 * Stand-in for the report server's environment: where its files are (each a system property,
 * with a default), how the report engine runs, and the web applications' paths.
 */
package jet.server;

import java.io.File;
import java.util.Hashtable;

import jet.Env;

public class ServerEnv
{
	/** The report folder the resource manager serves: -Djet.reports, by default reports below the report home. */
	public static File getReportFolder( )
	{
		return new File( System.getProperty( "jet.reports", Env.getReportHome( ) + File.separator + "reports" ) );
	}

	/** The users file: -Djet.users, by default WEB-INF/users.properties of the web application's folder. */
	public static File getUsersFile( )
	{
		return new File( System.getProperty( "jet.users", Env.homePath + File.separator + "WEB-INF" + File.separator
				+ "users.properties" ) );
	}

	/** The folder of the server's work files: -Djet.work, by default dhtml-work in the temporary folder. */
	public static File getWorkFolder( )
	{
		return new File( System.getProperty( "jet.work", System.getProperty( "java.io.tmpdir" ) + File.separator + "dhtml-work" ) );
	}

	/** The path DHTMLRunReportlet is mapped at in web.xml. */
	public static String getDhtmlServletEntryPath( )
	{
		return "/dhtmlrun";
	}

	/** The plain engine runs each report in the thread that asks. */
	public static boolean getEngineSingleThread( )
	{
		return true;
	}

	public static int getEnginePriority( )
	{
		return Thread.NORM_PRIORITY;
	}

	private WebPageOptions webPageOptions = new WebPageOptions( );

	public WebPageOptions getWebPageOptions( )
	{
		return webPageOptions;
	}

	/** The paths of the web applications the pages link to, all in this web application. */
	public static class WebPageOptions
	{
		private static final Hashtable names = new Hashtable( );

		static
		{
			names.put( "jsp.webapp.dhtml", "/DHTML" );
			names.put( "jsp.webapp.dhtmljsp", "/dhtmljsp" );
			names.put( "jsp.webapp.help", "/help" );
		}

		/** Links are absolute paths of the web application. */
		public boolean useRelativeWebAppUrl( )
		{
			return false;
		}

		/** The path of the named web application, or null for a name not known. */
		public String getJSPWebAppName( String name )
		{
			return (String) names.get( name );
		}
	}
}
