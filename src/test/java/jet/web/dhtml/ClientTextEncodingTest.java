package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The export dialogs' controls follow the check boxes they depend on as soon as these are ticked.
 * On DHTMLServer's Sales.cls.
 */
public class ClientTextEncodingTest
{
	private DHTMLServer.Browser b = new DHTMLServer.Browser( );

	@BeforeClass
	public static void start( ) throws Exception
	{
		DHTMLServer.start( );
	}

	@Test
	public void textExportDelimiterIsEnabledOnceStandardDataFormatIsTicked( ) throws Exception
	{
		String op = b.open( ) + "?op=";
		b.get( op + "212&hd=Export%20To%20Text&val=43" );
		String answer = b.get( op + "122&value=16&hd=14&ty=true" );
		assertTrue( answer, answer.contains( "changeObjInner('','saveRstParams'" )
				&& answer.contains( "<input type=\"text\" value=\",\" class=\"textfield\"  style" ) );
	}
}
