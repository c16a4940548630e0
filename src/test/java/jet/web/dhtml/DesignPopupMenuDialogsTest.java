package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The designer's pop-up menu and dialogs over HTTP on Design.cls (DesignReports), as the page's controls send them. */
public class DesignPopupMenuDialogsTest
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

	@Test
	public void formatGroupAndSectionActOnTheGroupAndSectionOfTheObject( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		String field = idOf( b.get( rt + "?op=52" ), "dbfield" );
		// no group yet: Format > Group... says so; Format > Section... of a field formats its section
		assertTrue( b.get( rt + "?op=83&ty=34&hd=" + field ).contains( "Select an object of the group to format." ) );
		b.get( rt + "?op=83&ty=11&hd=" + field );
		assertTrue( b.get( rt + "?op=212&hd=insertSecDlg&val=11" ).contains( "'88&ty=detailPropDlg'" ) );
		b.get( rt + "?op=92" );
		// a group by REGION: Format > Group... of its header opens its dialog
		b.get( rt + "?op=78" );
		b.get( rt + "?op=212&hd=groupDlg&val=34" );
		b.get( rt + "?op=132&val=1" );
		b.get( rt + "?op=66" );
		b.get( rt + "?op=83&ty=34&hd=groupHeaderPanel1" );
		assertTrue( b.get( rt + "?op=212&hd=groupDlg&val=34" ).contains( "<option selected>REGION</option>" ) );
	}

	@Test
	public void groupDialogKeepsItsOrderOnOkOnlyAndItsBandButtonsSetTheBands( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=78" );
		b.get( rt + "?op=212&hd=groupDlg&val=34" );
		b.get( rt + "?op=132&val=1" );
		b.get( rt + "?op=66" );
		// Format > Group...: Descending, Cancel; reopened, it is Ascending
		b.get( rt + "?op=83&ty=34&hd=groupHeaderPanel1" );
		b.get( rt + "?op=140&ty=1" );
		b.get( rt + "?op=92" );
		b.get( rt + "?op=83&ty=34&hd=groupHeaderPanel1" );
		String dialog = b.get( rt + "?op=212&hd=groupDlg&val=34" );
		assertTrue( dialog, dialog.contains( "value=\"Ascending\" checked" ) );
		// Group Header Properties... and Group Footer Properties...: Height 0.6, OK; the group's OK
		for ( String button : new String[] { "grpHeadPropDlg", "rptHeadPropDlg" } )
		{
			String opened = b.get( rt + "?op=88&ty=" + button );
			assertTrue( opened, opened.contains( "hd=grpHeadPropDlg&" ) );
			b.get( rt + "?op=90&Height=0.6" );
			b.get( rt + "?op=91&ty=2" );
		}
		b.get( rt + "?op=67" );
		String page = b.get( rt + "?op=31&pn=1" );
		assertTrue( DesignTest.texts( page ), DesignTest.texts( page ).startsWith( "Orders|East|" ) );
		for ( String band : new String[] { "groupHeaderPanel1", "groupFooterPanel1" } )
			assertTrue( page, Pattern.compile( "id=\"" + band + "\"[^>]*height: 58px" ).matcher( page ).find( ) );
	}

	@Test
	public void fontNameTypedInTheFontComboIsApplied( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		String label = idOf( b.get( rt + "?op=52" ), "label" );
		b.get( rt + "?op=83&ty=2&hd=" + label );
		b.get( rt + "?op=88" );
		assertTrue( b.get( rt + "?op=212&hd=lablePropDlg&val=14" ).contains( "'206&hd=FontFace&val='" ) );
		// the combo's button shows its text field, where Serif is typed; OK
		b.get( rt + "?op=206&hd=FontFace&val=" );
		assertTrue( !b.get( rt + "?op=90&FontFace=Serif" ).contains( "Invalid Value!" ) );
		Matcher css = Pattern.compile( "'reportpagecss','href','([^']*)'" ).matcher( b.get( rt + "?op=91&ty=2" ) );
		assertTrue( css.find( ) );
		String styles = b.get( css.group( 1 ) );
		assertTrue( styles, Pattern.compile( "\\." + label + "\\s*\\{[^}]*font-family: 'Times New Roman';" ).matcher( styles ).find( ) );
	}

	@Test
	public void insertFormulaWithoutFormulasAlertsWhy( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		// the page evaluates the answer's script: a quote inside the alert's text ends it
		String answer = b.get( rt + "?op=74&hd=detailPanel1&x=20&y=2" );
		assertTrue( answer, Pattern.compile( "alert\\('[^']*formulas[^']*'\\);" ).matcher( answer ).find( ) );
	}

	@Test
	public void formatSpecialFieldChangesItsKind( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		// Insert > Special Field: PAGE NUMBER (the list's 9th) after each order's amount
		b.get( rt + "?op=76&hd=detailPanel1&x=300&y=0" );
		b.get( rt + "?op=101&val=8" );
		b.get( rt + "?op=66" );
		String field = idOf( b.get( rt + "?op=31&pn=1" ), "special" );
		// Format > Special Field shows its kind; RECORD NUMBER (the 5th), OK
		b.get( rt + "?op=83&ty=10&hd=" + field );
		assertTrue( b.get( rt + "?op=212&hd=specailDlg&val=10" ).contains( "selected>PAGE NUMBER<" ) );
		b.get( rt + "?op=101&val=4" );
		b.get( rt + "?op=66" );
		String shown = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.startsWith( "Orders|1|West|Ink|1|2|East|Pad|2|3|West|Pen|3|" ) );
	}

	@Test
	public void insertSectionBeforeTheOneClicked( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=77&ty=true&hd=detailPanel1" );
		// the Before button sends its value
		String dialog = b.get( rt + "?op=212&hd=insertSecDlg&val=11" );
		Matcher before = Pattern.compile( "id=\"Before\"[^>]* value=\"(\\w+)\" onclick=\"radioClk\\('connect', '100&val=', this.value\\)\"" ).matcher( dialog );
		assertTrue( dialog, before.find( ) );
		b.get( rt + "?op=100&val=" + before.group( 1 ) );
		b.get( rt + "?op=66" );
		String page = b.get( rt + "?op=31&pn=1" );
		int inserted = page.indexOf( "id=\"detailPanel2\"" );
		assertTrue( page, inserted > 0 && inserted < page.indexOf( "id=\"detailPanel1\"" ) );
	}

	@Test
	public void undoAndRedoStepThroughALabelsTextEdit( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		String label = idOf( b.get( rt + "?op=52" ), "label" ), opened = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		b.get( rt + "?op=83&ty=2&hd=" + label );
		b.get( rt + "?op=212&hd=labelDlg&val=2" );
		b.get( rt + "?op=94&ty=lalGrp&val=Edited" );
		b.get( rt + "?op=67" );
		String edited = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( edited, edited.contains( "Edited" ) );
		b.get( rt + "?op=0" );
		assertEquals( opened, DesignTest.texts( b.get( rt + "?op=31&pn=1" ) ) );
		b.get( rt + "?op=1" );
		assertEquals( edited, DesignTest.texts( b.get( rt + "?op=31&pn=1" ) ) );
	}
}
