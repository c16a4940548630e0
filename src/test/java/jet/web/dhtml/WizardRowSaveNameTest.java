package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The names a wizard report is saved under, on design.cat (DesignReports). */
public class WizardRowSaveNameTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	@Test
	public void wizardReportSavedUnderANameWithoutClsOpens( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		b.get( rt + "?op=265&name=Named&title=Named&tpl=Standard" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&query=q1&fld0=REGION&fld1=AMOUNT" );
		b.get( rt + "?op=263" );
		// File > Save As under the name "Named", typed without .cls
		b.get( rt + "?op=107" );
		b.get( rt + "?op=212&hd=saveRptDlg&val=5" );
		assertTrue( b.get( rt + "?op=119&tt=false&rptName=Named" ).contains( "The report is saved." ) );

		DHTMLServer.Browser again = new DHTMLServer.Browser( );
		rt = ViewerReport.open( again, "/dhtmlrun/design.cat/Named.cls" );
		String shown = DesignTest.texts( again.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.contains( "|Named|1|West|" ) );
	}
}
