package jet.web.dhtml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.api.API;
import jet.api.CatalogAPI;
import jet.api.ConnectionInfo;
import jet.api.Designer;
import jet.api.QueryFieldInfo;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application as web.xml maps it, in embedded Jetty, over a report folder of its own
 * (-Djet.reports, -Djet.work: new folders under target): demo.cat, a catalog over the table SALES
 * of an H2 file database, and Sales.cls, a report of SALES with a label and DB fields, both made
 * with the report API behind its licence check. Started once for all the tests of the JVM.
 */
class DHTMLServer
{
	/** The report's path below the servlet that opens reports. */
	static final String REPORT = "/dhtmlrun/demo.cat/Sales.cls";

	static String base;
	static File reports;
	static File work;

	static synchronized void start( ) throws Exception
	{
		if ( base != null )
			return;
		File root = Files.createTempDirectory( new File( "target" ).toPath( ), "dhtml" ).toFile( );
		reports = new File( root, "reports" );
		work = new File( root, "work" );
		System.setProperty( "jet.reports", reports.getPath( ) );
		System.setProperty( "jet.work", work.getPath( ) );
		makeReport( "jdbc:h2:file:" + new File( root, "db" ).getAbsolutePath( ) );

		Server server = new Server( 0 );
		WebAppContext context = new WebAppContext( "src/main/webapp", "/" );
		context.setParentLoaderPriority( true );
		server.setHandler( context );
		server.start( );
		base = "http://localhost:" + ( (ServerConnector) server.getConnectors( )[ 0 ] ).getLocalPort( );
	}

	/** SALES of 30 rows (Name1..Name30), the catalog over it, and the report: a title and NAME, AMOUNT per record, 40 px a record (two pages). */
	private static void makeReport( String url ) throws Exception
	{
		Connection db = DriverManager.getConnection( url, "sa", "" );
		Statement s = db.createStatement( );
		s.execute( "CREATE TABLE SALES(ID INT PRIMARY KEY, NAME VARCHAR(20), AMOUNT INT)" );
		for ( int i = 1; i <= 30; i++ )
			s.execute( "INSERT INTO SALES VALUES (" + i + ", 'Name" + i + "', " + i * 10 + ")" );
		db.close( );

		Designer d = new Designer( reports.getPath( ), "demo.cat" );
		Field checked = Designer.class.getDeclaredField( "userChecked" );
		checked.setAccessible( true );
		checked.setBoolean( d, true );
		CatalogAPI cat = d.getCatalogAPI( );
		cat.insert( false, "H2", "demo", url, "org.h2.Driver", new ConnectionInfo( "sa", "" ) );
		cat.insert( "", "PUBLIC", "SALES", CatalogAPI.TABLE );
		QueryFieldInfo fields = new QueryFieldInfo( );
		fields.add( "SALES" );
		cat.insert( "q1", fields, null, null, null );
		cat.save( );
		String r = d.create( "Sales", "q1" );
		d.setUnit( API.PIXEL );
		String header = d.getSections( r, true, Designer.REPORTHEADER )[ 0 ];
		d.set( header, "Height", 30 );
		String title = d.insert( header, Designer.LABEL, "title" );
		d.set( title, "Text", "Sales list" );
		d.set( title, "Width", 200 );
		d.set( title, "Height", 20 );
		String detail = d.getSections( r, true, Designer.DETAIL )[ 0 ];
		d.set( detail, "Height", 40 );
		String name = d.insert( detail, Designer.DBFIELD, "name", "NAME" );
		d.set( name, "Width", 100 );
		d.set( name, "Height", 20 );
		String amount = d.insert( detail, Designer.DBFIELD, "amount", "AMOUNT" );
		d.set( amount, "X", 100 );
		d.set( amount, "Width", 80 );
		d.set( amount, "Height", 20 );
		if ( !d.close( r ) )
			throw new IllegalStateException( d.getError( ) );
		d.quit( );
	}

	/** The work folder of the runtime's user session: <jet.work>/dhtml/<session id>. */
	static File userFolder( String runtime )
	{
		return new File( work, "dhtml/" + runtime.split( "/" )[ 2 ] );
	}

	/** A browser signed in (or not, with a null user): it keeps the session cookie. */
	static class Browser
	{
		private String auth;
		private String cookie;
		int status;
		String page;
		/** The WWW-Authenticate header of the last answer. */
		String challenge;

		/** A browser that signs in as admin (listed in WEB-INF/users.properties). */
		Browser( )
		{
			this( "admin", "admin" );
		}

		/** A browser in the same session that sends no credentials. */
		Browser session( )
		{
			Browser b = new Browser( null, null );
			b.cookie = cookie;
			return b;
		}

		/** Opens the report: its runtime's path, /DHTML/<session>/<runtime id>; page holds the main page. */
		String open( ) throws Exception
		{
			page = get( REPORT );
			Matcher m = Pattern.compile( "id=\"user_uri\" type=\"hidden\" value=\"([^\"?]*)" ).matcher( page );
			return m.find( ) ? m.group( 1 ) : null;
		}

		Browser( String user, String password )
		{
			if ( user != null )
				auth = "Basic " + Base64.getEncoder( ).encodeToString( ( user + ":" + password ).getBytes( ) );
		}

		/** The page of the path, any status; status holds it. */
		String get( String path ) throws Exception
		{
			HttpURLConnection c = (HttpURLConnection) new URL( path.startsWith( "http" ) ? path : base + path ).openConnection( );
			c.setInstanceFollowRedirects( false );
			c.setReadTimeout( 30000 );
			if ( auth != null )
				c.setRequestProperty( "Authorization", auth );
			if ( cookie != null )
				c.setRequestProperty( "Cookie", cookie );
			status = c.getResponseCode( );
			challenge = c.getHeaderField( "WWW-Authenticate" );
			String set = c.getHeaderField( "Set-Cookie" );
			if ( set != null )
				cookie = set.substring( 0, set.indexOf( ';' ) );
			InputStream in = status < 400 ? c.getInputStream( ) : c.getErrorStream( );
			ByteArrayOutputStream out = new ByteArrayOutputStream( );
			byte[] buf = new byte[ 4096 ];
			for ( int n; in != null && ( n = in.read( buf ) ) > 0; )
				out.write( buf, 0, n );
			return out.toString( "UTF-8" );
		}
	}

	/** The browser's request of the path, as a file: { Content-Type, Content-Disposition, the body as ISO-8859-1 text }. */
	static String[] download( Browser b, String path ) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL( base + path ).openConnection( );
		if ( b.auth != null )
			c.setRequestProperty( "Authorization", b.auth );
		if ( b.cookie != null )
			c.setRequestProperty( "Cookie", b.cookie );
		InputStream in = c.getInputStream( );
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		byte[] buf = new byte[ 4096 ];
		for ( int n; ( n = in.read( buf ) ) > 0; )
			out.write( buf, 0, n );
		return new String[] { c.getContentType( ), c.getHeaderField( "Content-Disposition" ), out.toString( "ISO-8859-1" ) };
	}
}
