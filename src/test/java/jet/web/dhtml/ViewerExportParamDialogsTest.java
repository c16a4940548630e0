package jet.web.dhtml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer's export dialogs keep the options checked in them, and the parameter dialog's OK
 * shows the report run again with its pages and contents, as the dialogs' controls send them.
 * On ViewerReport's Regions.cls and Minimum.cls.
 */
public class ViewerExportParamDialogsTest
{
	/**
	 * JUnit makes a new instance for each test, so every test gets its own Browser and runtime
	 * path.
	 */
	private DHTMLServer.Browser b = new DHTMLServer.Browser( );
	private String runtime;

	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	private String op( String op ) throws Exception
	{
		return b.get( runtime + "?op=" + op );
	}

	@Test
	public void htmlExportDialogKeepsSingleFile( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		// The dialog is opened before the option is sent and opened again after, so the assert
		// sees the state kept between openings.
		op( "212&hd=expHtmlDlg&val=41" );
		// The op the box's onclick carries, its ty= left open, completed with true as for a
		// checked box.
		op( "122&value=16&hd=0&ty=true" );
		// checked, and No Hyperlink and No Page Number, which follow it, enabled
		String dialog = op( "212&hd=expHtmlDlg&val=41" );
		assertTrue( dialog, dialog.contains( "checked onclick=\"clickCheck(this, 'connect','122&value=16&hd=0&ty=')\"" ) );
		assertFalse( dialog.contains( "disabled=true id=\"singlefile\"" ) );
	}

	@Test
	public void pdfExportDialogKeepsNoMargin( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		op( "212&hd=expPdfDlg&val=42" );
		op( "122&value=16&hd=2&ty=true" );
		assertTrue( op( "212&hd=expPdfDlg&val=42" ).contains( "checked onclick=\"clickCheck(this, 'connect','122&value=16&hd=2&ty=')\"" ) );
	}

	@Test
	public void parameterDialogOkShowsTheNewPagesAndContents( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.MINIMUM );
		assertTrue( op( "212&hd=ParameterDlg&val=48" ).contains( "fieldOK1('connect','235')" ) );
		op( "234&ty=0&val=110" );
		// the main page again: one page, North and West alone in the contents
		assertTrue( op( "235" ).contains( "?op=282'" ) );
		String page = op( "282" );
		assertTrue( page.contains( "init(1,1)" ) && page.contains( "&nbsp;West</label>" ) && !page.contains( "&nbsp;East</label>" ) );
	}
}
