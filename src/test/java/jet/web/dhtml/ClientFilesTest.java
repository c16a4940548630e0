package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The client files (scripts, style sheets, images) the generated pages load are served. */
public class ClientFilesTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DHTMLServer.start( );
	}

	/**
	 * What the page loads: its src, href and background attributes, url(...) of styles and the
	 * scripts, style sheets and images its scripts name, resolved against its address.
	 */
	private static void collect( String address, String page, Set<String> files ) throws Exception
	{
		// Matches three forms: an attribute value, a url(...) value, or a quoted name ending in
		// .js, .css or .gif. The path stops at a quote, space, > or ).
		Matcher m = Pattern.compile( "(?i)(?:\\b(?:src|href|background)\\s*=\\s*[\"']?|url\\(\\s*['\"]?|['\"](?=[^'\"\\s]+\\.(?:js|css|gif)['\"]))([^\"'\\s>)]+)" ).matcher( page );
		while ( m.find( ) )
		{
			URL u = new URL( new URL( address ), m.group( 1 ) );
			// Addresses with a query string and bare #anchors are left out.
			if ( u.getHost( ).equals( "localhost" ) && u.getQuery( ) == null && !m.group( 1 ).startsWith( "#" ) )
				files.add( u.getPath( ) );
		}
	}

	@Test
	public void everyFileThePagesLoadIsServed( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String runtime = b.open( );
		Set<String> files = new TreeSet<String>( );
		collect( DHTMLServer.base + DHTMLServer.REPORT, b.page, files );
		// the print dialog, the new-report wizard, the chart dialog; then the designer's page
		for ( String op : new String[] { "213", "62&val=init", "80" } )
		{
			Matcher dialog = Pattern.compile( "'([^']*\\?op=212&[^']*)'" ).matcher( b.get( runtime + "?op=" + op ) );
			assertTrue( op, dialog.find( ) );
			collect( DHTMLServer.base + dialog.group( 1 ), b.get( dialog.group( 1 ) ), files );
			b.get( runtime + "?op=92" );
		}
		collect( DHTMLServer.base + runtime, b.get( runtime + "?op=52" ), files );
		// Both scripts must be seen, or the dialogs and designer page were never reached and an
		// empty list would pass.
		assertTrue( files.toString( ), files.contains( "/dhtmljsp/js/newreport.js" ) && files.contains( "/dhtmljsp/js/editor.js" ) );
		Set<String> missing = new TreeSet<String>( );
		for ( String f : files )
		{
			b.get( f );
			if ( b.status != 200 )
				missing.add( f );
		}
		// The set is compared as text so that a failure lists the missing paths.
		assertEquals( "[]", missing.toString( ) );
	}
}
