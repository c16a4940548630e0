package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Save As dialog's question before replacing a report, on design.cat (DesignReports). */
public class SaveAsReplaceTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	@Test
	public void nameTypedWithoutClsAsksBeforeReplacing( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		// Save As, the name "Design" typed over Design.cls, which save writes as Design.cls
		b.get( rt + "?op=107" );
		// The dialog is opened before the name is typed, so the second opening can show the
		// question.
		b.get( rt + "?op=212&hd=saveRptDlg&val=5" );
		b.get( rt + "?op=108&hd=2&val=Design" );
		String dialog = b.get( rt + "?op=212&hd=saveRptDlg&val=5" );
		// confirmFieldOK here is the replace question, asked although "Design" lacks the .cls of
		// the file it replaces.
		assertTrue( dialog, dialog.contains( "confirmFieldOK('connect','119'" ) );
		// The page script drops a trailing .cls from both names before comparing, so "Design" and
		// "Design.cls" count as the same report.
		assertTrue( b.get( "/dhtmljsp/js/dialog.js" ).contains( "field.value.replace(/\\.cls$/, \"\") == field.defaultValue.replace(/\\.cls$/, \"\")" ) );
	}
}
