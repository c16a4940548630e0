package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The property dialogs of sections and fields over HTTP on Design.cls (DesignReports). */
public class DesignPropertyDialogsTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	/** The style sheet the page loads. */
	private static String styles( DHTMLServer.Browser b, String page ) throws Exception
	{
		Matcher css = Pattern.compile( "'reportpagecss','href','([^']*)'" ).matcher( page );
		assertTrue( page, css.find( ) );
		return b.get( css.group( 1 ) );
	}

	@Test
	public void detailSectionDialogSetsItsBackground( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		assertTrue( b.get( rt + "?op=88&ty=section&hd=detailPanel1" ).contains( "op=212&hd=detailPropDlg&val=33" ) );
		assertTrue( b.get( rt + "?op=212&hd=detailPropDlg&val=33" ).contains( "id=\"Background\"" ) );
		b.get( rt + "?op=90&Background=0xFF0000" );
		b.get( rt + "?op=91&ty=2" );
		String page = b.get( rt + "?op=31&pn=1" );
		// one red band for each of the 12 orders
		assertTrue( page, page.split( "background-color: #ff0000", -1 ).length - 1 == 12 );
	}

	@Test
	public void fieldDialogAppliesTheAlignmentAndFontChosen( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		Matcher field = Pattern.compile( "id=\"(o\\d+)\"[^>]*objtype=\"dbfield\"" ).matcher( b.get( rt + "?op=52" ) + b.get( rt + "?op=31&pn=1" ) );
		assertTrue( field.find( ) );
		String id = field.group( 1 );
		// Format > DBField: RightCenter in the alignment list, Serif in the font list
		b.get( rt + "?op=83&ty=15&hd=" + id );
		String dialog = b.get( rt + "?op=212&hd=DBFieldPropDlg&val=15" );
		Matcher align = Pattern.compile( "<option value=\"(\\d+)\"[^>]*>RightCenter<" ).matcher( dialog );
		assertTrue( dialog, align.find( ) );
		Matcher fonts = Pattern.compile( "id=\"FontFace\".*?</select>" ).matcher( dialog );
		assertTrue( fonts.find( ) );
		String[] options = fonts.group( ).split( "<option" );
		int serif = 0;
		while ( !options[ serif + 1 ].matches( "[^>]*>Serif<.*" ) )
			serif++;
		b.get( rt + "?op=90&Alignment=" + align.group( 1 ) );
		b.get( rt + "?op=90&FontFace=" + serif );
		String css = styles( b, b.get( rt + "?op=91&ty=2" ) );
		Matcher rule = Pattern.compile( "\\." + id + "\\s*\\{[^}]*\\}" ).matcher( css );
		assertTrue( css, rule.find( ) );
		assertTrue( rule.group( ), rule.group( ).contains( "text-align: right;" ) && rule.group( ).contains( "font-family: 'Times New Roman';" ) );
		// the dialog opened again shows them
		b.get( rt + "?op=83&ty=15&hd=" + id );
		dialog = b.get( rt + "?op=212&hd=DBFieldPropDlg&val=15" );
		assertTrue( dialog, dialog.contains( "selected>RightCenter<" ) && dialog.contains( "<option selected>Serif<" ) );
	}
}
