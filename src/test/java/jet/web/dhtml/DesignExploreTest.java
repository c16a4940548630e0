package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The designer's pop-up menu and dialogs over HTTP on Design.cls (DesignReports), as the page's controls send them. */
public class DesignExploreTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	/** The page id (o1, o2...) of the design page's first object of the type. */
	private static String idOf( String page, String type )
	{
		Matcher m = Pattern.compile( "id=\"(o\\d+)\"[^>]*objtype=\"" + type + "\"" ).matcher( page );
		assertTrue( page, m.find( ) );
		return m.group( 1 );
	}

	@Test
	public void popupOfALabelOffersFormatLabel( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		String label = idOf( b.get( rt + "?op=52" ), "label" );
		assertTrue( b.get( rt + "?op=104&hd=" + label + "&x=10&y=10" ).contains( "initFmtDlg('connect','83&ty=2&hd=')" ) );
	}
}
