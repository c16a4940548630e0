package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Find Next and Find Previous on a grouped report (ViewerReport), the Text export's delimiter
 * refused, the remote help's missing page, and one runtime's pages asked for at the same time.
 */
public class FindNextDelimiterHelpOneAtATimeTest
{
	/**
	 * The alert text that `found` maps to "not found"; Find Next answers with it once no hit is
	 * left in the chosen direction.
	 */
	private static final String NOT_FOUND = "alert('Finished searching the report. The search item was not found.')";

	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	/** What the answer's search found (marked by its anchor), or its alert. */
	static String found( String answer )
	{
		// The word in the first div right after the find anchor is the hit, e.g. "Item10".
		Matcher m = Pattern.compile( "name=\"findanchor\"></a>\\s*<div[^>]*>\\s*(\\w+)</div>" ).matcher( answer );
		// An answer with neither the anchor nor the alert is returned whole, so a failing
		// assertion prints it.
		return m.find( ) ? m.group( 1 ) : answer.contains( NOT_FOUND ) ? "not found" : answer;
	}

	@Test
	public void findNextAndPreviousStepThroughEveryHitOfTheGroupedReport( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=";
		List<String> steps = new ArrayList<String>( );
		// op 246 starts the search at Item1. op 11 then steps on: ty=false goes forward and
		// ty=true goes back, as the expected list shows.
		steps.add( found( b.get( op + "246&val=Item1" ) ) );
		for ( int i = 0; i < 4; i++ )
			steps.add( found( b.get( op + "11&ty=false" ) ) );
		for ( int i = 0; i < 4; i++ )
			steps.add( found( b.get( op + "11&ty=true" ) ) );
		// East: Item1, Item10 on page 1; North's Item11 and West's Item12 on page 2
		assertEquals( Arrays.asList( "Item1", "Item10", "Item11", "Item12", "not found", "Item11", "Item10", "Item1", "not found" ), steps );
	}

	@Test
	public void twoCharacterDelimiterIsRefusedAndMissingRemoteHelpPageSaysSo( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		assertTrue( b.get( runtime + "?op=122&hd=18&val=ab" ).contains( "alert('The delimiter must be one character.')" ) );
		// The two-character delimiter was refused, so the export written by op 279 still separates
		// with a comma, as in "Item1,10".
		assertTrue( b.get( runtime + "?op=218&ty=3" ).contains( "?op=279'" ) );
		assertTrue( DHTMLServer.download( b, runtime + "?op=279" )[ 2 ].contains( "\nItem1,10\n" ) );
		assertTrue( new DHTMLServer.Browser( null, null ).get( "/remotehelp/nosuch.html" ).contains( "<h1>No Help Documentation Found!</h1>" ) );
	}

	@Test
	public void pagesOfOneRuntimeAskedAtOnceAreEachWhole( ) throws Exception
	{
		final DHTMLServer.Browser b = new DHTMLServer.Browser( );
		final String page = ViewerReport.open( b, ViewerReport.REGIONS ) + "?op=31&pn=1";
		// each answer names its own style sheet files
		String whole = b.get( page ).replaceAll( "\\d+Regions\\w*\\.css", "" );
		// 20 threads for 40 requests on one browser and one runtime, so requests overlap. Each
		// answer must still equal the single answer above.
		ExecutorService pool = Executors.newFixedThreadPool( 20 );
		List<Future<String>> answers = new ArrayList<Future<String>>( );
		for ( int i = 0; i < 40; i++ )
			answers.add( pool.submit( ( ) -> b.get( page ) ) );
		for ( Future<String> a : answers )
			assertEquals( whole, a.get( ).replaceAll( "\\d+Regions\\w*\\.css", "" ) );
		pool.shutdown( );
	}
}
