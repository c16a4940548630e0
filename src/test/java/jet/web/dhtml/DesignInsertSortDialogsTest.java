package jet.web.dhtml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The designer's group, summary and sort dialogs over HTTP on Design.cls (DesignReports), as the page's controls send them. */
public class DesignInsertSortDialogsTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	@Test
	public void insertSummaryAndDBFieldLetTheFieldAndFunctionBeChosen( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=73&hd=reportFooterPanel1&x=200" );
		String dialog = b.get( rt + "?op=212&hd=summaryDlg&val=7" );
		b.get( rt + "?op=66" );
		b.get( rt + "?op=72&hd=reportHeaderPanel1&x=420" );
		dialog += b.get( rt + "?op=212&hd=dbFieldDlg&val=6" );
		for ( String list : new String[] { "sumFld", "sumFun", "dbfFld" } )
		{
			Matcher m = Pattern.compile( "<select id=\"" + list + "\"[^>]*>" ).matcher( dialog );
			assertTrue( dialog, m.find( ) );
			assertFalse( m.group( ), m.group( ).contains( " disabled" ) );
		}
	}

	@Test
	public void sortDialogShowsTheFieldMovedAndItsDescendingSortSortsTheReport( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=131" );
		b.get( rt + "?op=212&hd=insertSortDlg&val=13" );
		// AMOUNT, the arrow: the window's lists show it moved to Sort By; its Des
		b.get( rt + "?op=165&val=3" );
		String dialog = b.get( rt + "?op=167" );
		assertTrue( dialog, dialog.contains( "changeObjInner('','insertSortDlg'" ) && !dialog.contains( "<option>AMOUNT" ) );
		assertTrue( dialog, Pattern.compile( "AMOUNT.*value=\"Descending\"[^>]*>Des", Pattern.DOTALL ).matcher( dialog ).find( ) );
		dialog = b.get( rt + "?op=168&val=1&hd=0" );
		assertTrue( dialog, Pattern.compile( "value=\"Descending\"checked" ).matcher( dialog ).find( ) );
		b.get( rt + "?op=66" );
		String shown = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.startsWith( "Orders|East|Pen|12|West|Pad|11|" ) );
	}

	@Test
	public void sortByListsHandlersAreDefined( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=131" );
		b.get( rt + "?op=165&val=3" );
		b.get( rt + "?op=167" );
		String dialog = b.get( rt + "?op=212&hd=insertSortDlg&val=13" ), script = b.get( "/dhtmljsp/js/desgdlg.js" );
		// an item of Sort By and its Asc/Des buttons
		for ( String handler : new String[] { "listSelect", "changeOrder" } )
		{
			assertTrue( dialog, dialog.contains( handler + "(this, 'connect'" ) );
			assertTrue( handler, script.contains( "function " + handler + "(" ) );
		}
	}
}
