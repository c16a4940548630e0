package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The export dialogs' controls follow the check boxes they depend on as soon as these are ticked;
 * a name typed in the Save As dialog is sent URL-encoded by its OK and arrives whole.
 * On DHTMLServer's Sales.cls.
 */
public class ClientTextEncodingTest
{
	/**
	 * JUnit makes a new instance for each test, so each test gets its own browser.
	 */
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

	@Test
	public void saveAsOkToANewPathSendsTheNameEncoded( ) throws Exception
	{
		String op = b.open( ) + "?op=";
		b.get( op + "107" );
		b.get( op + "108&hd=0&val=0&ty=true" );
		assertTrue( b.get( op + "212&hd=saveRptDlg&val=5" ).contains( "&rptName='+ encodeURIComponent(getFrameObject('','rptName').value) +''" ) );
		// as the OK sends "Q&A+1.cls"
		assertTrue( b.get( op + "119&tt=false&rptName=Q%26A%2B1.cls" ).contains( "The report is saved." ) );
		// The name arrives whole and is stored under the admin user's folder.
		assertTrue( new File( DHTMLServer.reports, "USERFOLDERPATH/admin/Q&A+1.cls" ).isFile( ) );
	}
}
