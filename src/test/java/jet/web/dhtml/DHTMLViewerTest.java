package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Contents, export, saving the result, print, view options and
 * parameters of a report grouped by region (ViewerReport), through SimpleDHTMLlet at /DHTML/*.
 */
public class DHTMLViewerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	private DHTMLServer.Browser b = new DHTMLServer.Browser( );
	private String runtime;

	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
	}

	private String open( String report ) throws Exception
	{
		return runtime = ViewerReport.open( b, report );
	}

	/** The answer of the operation. */
	private String op( String op ) throws Exception
	{
		return b.get( runtime + "?op=" + op );
	}

	/** The file the operation's answer has the page download (through op 279 or 270): { type, disposition, body }. */
	private String[] download( String op, int download ) throws Exception
	{
		assertTrue( op( op ).contains( "?op=" + download + "'" ) );
		return DHTMLServer.download( b, runtime + "?op=" + download );
	}

	/** Whether the text holds the items, and none of the other items of 1 to 12. */
	private static boolean holdsOnly( String text, int... items )
	{
		boolean[] in = new boolean[ 13 ];
		for ( int i : items )
			in[ i ] = true;
		for ( int i = 1; i <= 12; i++ )
			if ( in[ i ] != text.matches( "(?s).*\\bItem" + i + "\\b.*" ) )
				return false;
		return true;
	}

	@Test
	public void contentsListGroupValuesAtTheirPages( ) throws Exception
	{
		open( ViewerReport.REGIONS );
		String toc = op( "36" );
		int east = toc.indexOf( "op=31&pn=1&val=East'" ), north = toc.indexOf( "op=31&pn=1&val=North'" ), west = toc.indexOf( "op=31&pn=2&val=West'" );
		assertTrue( toc, east > 0 && north > east && west > north );
		assertTrue( toc.contains( "group.gif\">&nbsp;West</label>" ) );
		// the contents' width is kept for the page
		op( "47&val=240" );
		assertTrue( op( "87" ).matches( "(?s).*<div id=\"tocbrowser\" [^>]*width: 240px.*" ) );
	}

	@Test
	public void exportWritesTheRecordsInEachType( ) throws Exception
	{
		open( ViewerReport.REGIONS );
		String[] html = download( "218&ty=1", 279 );
		assertEquals( "application/x-download", html[ 0 ] );
		assertEquals( "attachment;filename=\"Regions.html\"", html[ 1 ] );
		assertTrue( holdsOnly( html[ 2 ], 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 ) );
		assertTrue( html[ 2 ].contains( "<tr><td>Item1</td><td>10</td></tr>" ) && html[ 2 ].contains( "<td>West</td>" ) );
		// the text's delimiter as the export dialog sets it
		op( "122&value=55&hd=18&val=;" );
		String text = download( "218&ty=3", 279 )[ 2 ];
		assertTrue( text, text.startsWith( "Regions list\nEast\nItem1;10\nItem4;40\n" ) && text.contains( "West\n" ) && text.endsWith( "Item12;120\n" ) );
		String pdf = download( "218&ty=2", 279 )[ 2 ];
		assertTrue( pdf.startsWith( "%PDF-1.4" ) && pdf.contains( "/Count 2" ) && pdf.contains( "(Item12) Tj" ) );
		assertTrue( download( "218&ty=4", 279 )[ 2 ].contains( "<Cell><Data ss:Type=\"String\">Item12</Data></Cell><Cell><Data ss:Type=\"Number\">120</Data>" ) );
		assertTrue( download( "218&ty=5", 279 )[ 2 ].contains( "(Item12) show" ) );
		assertTrue( download( "218&ty=6", 279 )[ 2 ].contains( "Item12\\tab 120\\par" ) );
		String[] xml = download( "218&ty=7", 279 );
		assertEquals( "attachment;filename=\"Regions.xml\"", xml[ 1 ] );
		assertTrue( xml[ 2 ].contains( "<field name=\"name\">Item12</field>" ) );
		// the dialog's OK sends the same operation
		assertTrue( op( "212&hd=expTextDlg&val=43" ).contains( "fieldOK1('connect','218&ty=3','flag')" ) );
		assertTrue( op( "218&ty=9" ).contains( "alert('No result type 9')" ) );
	}

	@Test
	public void savedResultIsSentAsDownload( ) throws Exception
	{
		open( ViewerReport.REGIONS );
		assertTrue( op( "270" ).contains( "The result is not saved." ) );
		assertTrue( op( "120" ).contains( "op=212&hd=saveRstDlg&val=3" ) );
		assertTrue( op( "212&hd=saveRstDlg&val=3" ).contains( "pdfOK('connect','35')" ) );
		// the result type chosen in the dialog shows its options
		assertTrue( op( "121&val=2" ).contains( "Standard&nbsp;Data&nbsp;Format" ) );
		String[] saved = download( "35", 270 );
		assertEquals( "attachment;filename=\"Regions.txt\"", saved[ 1 ] );
		assertTrue( holdsOnly( saved[ 2 ], 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 ) );
		assertTrue( saved[ 2 ].contains( "Item5,50\n" ) );
		assertTrue( holdsOnly( download( "268", 270 )[ 2 ], 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 ) );
	}

	@Test
	public void printAndPrintableVersionHoldEveryPage( ) throws Exception
	{
		open( ViewerReport.REGIONS );
		assertTrue( op( "213" ).contains( "op=212&hd=Print&val=40" ) );
		assertTrue( op( "212&hd=Print&val=40" ).contains( "printOK('connect','214&ty=OK','2')" ) );
		assertTrue( op( "216&val=0" ).contains( "changeObjProp('','prtTo','value','2')" ) );
		String first = op( "214&ty=OK" );
		assertTrue( holdsOnly( first, 1, 2, 4, 5, 7, 8, 10 ) );
		assertTrue( first.contains( "location.href='" + runtime + "?op=214&page=2'" ) );
		String second = op( "214&page=2" );
		assertTrue( holdsOnly( second, 3, 6, 9, 11, 12 ) );
		assertTrue( second.contains( "location.href='" + runtime + "/connect.html'" ) );
		// pages from 2 to 2, twice
		op( "216&val=2" );
		op( "219&ty=A&val=2" );
		op( "219&val=2" );
		op( "217&val=2" );
		String copy = op( "214&ty=OK" );
		assertTrue( holdsOnly( copy, 3, 6, 9, 11, 12 ) && copy.contains( "op=214&page=2'" ) );
		assertTrue( op( "214&page=2" ).contains( "connect.html'" ) );

		assertTrue( op( "274" ).contains( "op=212&hd=Printable Version&val=58" ) );
		assertTrue( op( "212&hd=Printable%20Version&val=58" ).contains( "printVersionOK('connect','277&ty=OK','2')" ) );
		op( "275&val=0" );
		String[] pdf = download( "277&ty=OK", 279 );
		assertEquals( "attachment;filename=\"Regions.pdf\"", pdf[ 1 ] );
		assertTrue( pdf[ 2 ].contains( "/Count 2" ) && holdsOnly( pdf[ 2 ], 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 ) );
		// the pages typed: page 2 alone; text that is no page number changes nothing
		op( "275&val=2" );
		op( "276&ty=A&val=2" );
		op( "276&ty=A&val=2-" );
		pdf = download( "277&ty=OK", 279 );
		assertTrue( pdf[ 2 ].contains( "/Count 1" ) && holdsOnly( pdf[ 2 ], 3, 6, 9, 11, 12 ) );
	}

	@Test
	public void viewOptionsSkinsToolbarAndMenus( ) throws Exception
	{
		DHTMLService service = (DHTMLService) DHTMLService.getDHtmlAPI( );
		service.setSkins( "Blue", tmp.newFolder( "Blue" ).getPath( ) );
		open( ViewerReport.REGIONS );
		// a skin: the page loads its client files from the skin's folder
		String skin = op( "220&val=Blue" );
		assertTrue( skin, skin.contains( "changeObjProp('','skinjs','src','/dhtmljsp/Blue/js/dialog.js')" ) );
		assertTrue( op( "220&val=0" ).contains( "changeObjProp('','skinjs','src','/dhtmljsp/js/dialog.js')" ) );
		// a panel hidden on the page stays hidden
		op( "46&hd=tocbrowser&ty=false" );
		assertTrue( op( "87" ).matches( "(?s).*<div id=\"tocbrowser\" [^>]*display: none\">.*" ) );
		// pop-up menus off, then on again
		assertTrue( op( "43" ).matches( "(?s).*id=\"imghovercheck\"[^>]*display: none;.*" ) );
		assertFalse( op( "104&x=5&y=5" ).contains( "popupmenu" ) );
		op( "43" );
		assertTrue( op( "104&x=5&y=5" ).contains( "id=\"popupmenu\"" ) );
		// the toolbar's tools: the dialog offers them, the toolbar shows those chosen
		assertTrue( op( "249" ).contains( "op=212&hd=Customize Toolbar&val=56" ) );
		assertTrue( op( "212&hd=Customize%20Toolbar&val=56" ).contains( "hidden[6] = new Array('/dhtmljsp/images/exptopdf.gif','Export to PDF',20);" ) );
		assertFalse( op( "253" ).contains( "Export to PDF" ) );
		assertTrue( op( "253&val=20" ).contains( "Export to PDF" ) );
		// the style dialog
		assertTrue( op( "82" ).contains( "op=212&hd=styleDlg&val=37" ) );
		assertTrue( op( "212&hd=styleDlg&val=37" ).contains( "Style&nbsp;Group:" ) );
		assertTrue( op( "169&ty=0" ).contains( "changeObjProp('report','colorDlg','display','none')" ) );
		// the lock screen opens to the session's user alone
		assertTrue( op( "250" ).contains( "This DHTML session has been locked." ) );
		String wrong = op( "251&UserName=admin&Password=wrong" );
		assertTrue( wrong.contains( "Permission denied." ) && wrong.contains( "publishLockScreen()" ) );
		assertTrue( op( "251&UserName=admin&Password=admin" ).contains( "window.parent.resumeScreen(" ) );
	}

	@Test
	public void parameterValueReachesTheCondition( ) throws Exception
	{
		open( ViewerReport.MINIMUM );
		assertTrue( holdsOnly( op( "31&pn=1" ) + op( "31&pn=2" ), 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 ) );
		assertTrue( op( "234" ).contains( "op=212&hd=ParameterDlg&val=48" ) );
		assertTrue( op( "212&hd=ParameterDlg&val=48" ).contains( "'234&ty=0&val=" ) );
		op( "234&ty=0&val=70" );
		op( "267" );
		assertTrue( holdsOnly( op( "31&pn=1" ), 7, 8, 9, 10, 11, 12 ) );
		// a value given when the report is opened
		open( ViewerReport.MINIMUM + "?minimum=100" );
		assertTrue( holdsOnly( op( "31&pn=1" ), 10, 11, 12 ) );
		assertEquals( 200, b.status );
	}
}
