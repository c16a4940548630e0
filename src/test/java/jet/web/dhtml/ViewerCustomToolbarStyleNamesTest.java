package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * As the pages' scripts send them: the Customize Toolbar dialog opens
 * with the tools the toolbar shows and its choice is the toolbar, each tool once; the style
 * dialog's Style Name list holds the chosen group's styles. On ViewerReport's Regions.cls.
 */
public class ViewerCustomToolbarStyleNamesTest
{
	/**
	 * JUnit makes a new instance for each test, so each test has its own browser.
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

	/** The titles of the toolbar's tools ("zoom" for its Zoom list; labels' and menus' text), in a page or an answer. */
	private static List<String> tools( String page )
	{
		// Non-greedy, with DOTALL, the toolbar markup runs up to the first changeObjInner or the
		// sort panel. The markup may span lines.
		Matcher bar = Pattern.compile( "id=\"toolbar\"(.*?)(changeObjInner|id=\"info_sort\")", Pattern.DOTALL ).matcher( page );
		assertTrue( page, bar.find( ) );
		List<String> l = new ArrayList<String>( );
		for ( Matcher m = Pattern.compile( "title=\"([^\"]*)\"|id=\"(zoom)\"|(?:\"menutext\"|class=\"label\")[^>]*>([^<]*)<" ).matcher( bar.group( 1 ) ); m.find( ); )
			l.add( m.group( 1 ) != null ? m.group( 1 ) : m.group( 2 ) != null ? m.group( 2 ) : m.group( 3 ) );
		return l;
	}

	@Test
	public void customizeToolbarOpensWithTheToolsShownAndItsChoiceIsTheToolbar( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		assertTrue( tools( b.page ).containsAll( Arrays.asList( "Save Result", "Table of Contents", "Lock Screen" ) ) );
		op( "249" );
		String dialog = op( "212&hd=Customize%20Toolbar&val=56" );
		// Only the shown list is checked, not the default lists after it.
		String shown = dialog.substring( dialog.indexOf( "shown = new Array();" ), dialog.indexOf( "defaulthidden" ) );
		// The numbers are the tool codes op 253 takes back: Save 6, Table of Contents 0, Lock
		// Screen 13.
		assertTrue( shown, shown.contains( "'Save',6);" ) && shown.contains( "'Table of Contents',0);" ) && shown.contains( "'Lock Screen',13);" ) );
		List<String> chosen = Arrays.asList( "zoom", "Export to PDF", "Export to Excel", "Undo", "Redo" );
		// Codes 1,20,21,16,17 give these five tools in this order. op 282's answer must show the
		// same toolbar, so the choice is kept.
		assertEquals( chosen, tools( op( "253&val=1,20,21,16,17" ) ) );
		assertEquals( chosen, tools( op( "282" ) ) );
		// every tool the dialog offers is drawn, in the order chosen
		chosen = Arrays.asList( "Lock Screen", "Help", "Close", "Navigator", "Menu", "Report Style", "Select Skin", "Table of Contents" );
		assertEquals( chosen, tools( op( "253&val=13,10,11,2,12,15,14,0" ) ) );
		// its Default button gives back the tools the toolbar first showed
		dialog = op( "212&hd=Customize%20Toolbar&val=56" );
		// Default still lists Save as code 6, although Save was no longer on the toolbar.
		assertTrue( dialog, dialog.contains( "defaultshown[0] = new Array('/dhtmljsp/images/save.gif','Save',6);" ) );
	}

	@Test
	public void styleNameListHoldsTheChosenGroupsStyles( ) throws Exception
	{
		runtime = ViewerReport.open( b, ViewerReport.REGIONS );
		op( "82" );
		// the Default group's section styles, in the dialog and after its Style Group is chosen
		String names = "id=\"styleName\"[^>]*><option selected>Plain</option><option>Shaded</option></select>";
		assertTrue( Pattern.compile( names ).matcher( op( "212&hd=styleDlg&val=37" ) ).find( ) );
		assertTrue( Pattern.compile( names ).matcher( op( "84&val=0" ) ).find( ) );
	}
}
