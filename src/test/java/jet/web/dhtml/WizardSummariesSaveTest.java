package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The new-report wizard's summaries page and the names a wizard report is saved under, on design.cat (DesignReports). */
public class WizardSummariesSaveTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	@Test
	public void summariesPageOffersTheFieldsFunctionsAndTheChartPage( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&query=q1&fld0=REGION&fld1=AMOUNT" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=261" );
		String page = b.get( rt + "?op=266&sum0=AMOUNT&sum0fun=Count&sum0label=AMOUNT" );
		// AMOUNT, a number, may be summed
		assertTrue( page, page.contains( "var sFun0=[\"Count\",\"DistinctCount\",\"Sum\"," ) );
		// and knows AMOUNT's (INTEGER's) functions, so Add gives a row those of its field's type
		assertTrue( page, page.contains( "typeFuns[\"4\"]=[\"Count\",\"DistinctCount\",\"Sum\"," ) );
		// Add looks functions up by the selected field's type, so the page must define typeFuns
		// for that type.
		assertTrue( b.get( "/dhtmljsp/js/newreport.js" ).contains( "addSummaryItem(name, \"Count\", name, typeFuns[fieldTree.selected.type], op);" ) );
		// the Chart button's script opens the Chart page
		assertTrue( page, page.contains( "onclick=\"chartPage(null,62);\"" ) );
		// So chartPage(null,62) leaves with 62&comp=chart.
		assertTrue( b.get( "/dhtmljsp/js/newreport.js" ).contains( "function chartPage(target, op) {\n\tleave(op + \"&comp=chart\");" ) );
	}

	/** File > New: the report of the name, REGION and AMOUNT of q1, Finish. */
	private static void finish( DHTMLServer.Browser b, String rt, String name ) throws Exception
	{
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		b.get( rt + "?op=265&name=" + name + "&title=" + name + "&tpl=Standard" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&query=q1&fld0=REGION&fld1=AMOUNT" );
		// Finish comes straight after the fields, without the summaries page.
		b.get( rt + "?op=263" );
	}

	@Test
	public void wizardReportSavedWithFileSaveIsWrittenUnderItsName( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=107" );
		b.get( rt + "?op=212&hd=saveRptDlg&val=5" );
		// Wizard.cls is saved first, so in this session the new report follows one already saved.
		b.get( rt + "?op=119&tt=false&rptName=Wizard.cls" );
		// File > New: REGION and AMOUNT, Finish; then File > Save writes Made.cls beside Wizard.cls
		finish( b, rt, "Made" );
		assertTrue( b.get( rt + "?op=252" ).contains( "The report is saved." ) );

		// A new Browser starts a new session, so the reports come from the files saved rather than
		// the designer's session.
		DHTMLServer.Browser again = new DHTMLServer.Browser( );
		rt = ViewerReport.open( again, "/dhtmlrun/design.cat/Made.cls" );
		String shown = DesignTest.texts( again.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.contains( "|Made|1|West|2|East|" ) );
		rt = ViewerReport.open( again, "/dhtmlrun/design.cat/Wizard.cls" );
		shown = DesignTest.texts( again.get( rt + "?op=31&pn=1" ) );
		// Wizard.cls still shows the first report, so File > Save wrote Made.cls and left
		// Wizard.cls as it was.
		assertTrue( shown, shown.startsWith( "Orders|West|Ink|1|East|Pad|2|" ) );
	}

	@Test
	public void wizardReportSavedUnderANameWithoutClsOpens( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		finish( b, rt, "Named" );
		// File > Save As under the name "Named", typed without .cls
		b.get( rt + "?op=107" );
		b.get( rt + "?op=212&hd=saveRptDlg&val=5" );
		// The report is saved as "Named", and the viewer below finds it as Named.cls.
		assertTrue( b.get( rt + "?op=119&tt=false&rptName=Named" ).contains( "The report is saved." ) );

		DHTMLServer.Browser again = new DHTMLServer.Browser( );
		rt = ViewerReport.open( again, "/dhtmlrun/design.cat/Named.cls" );
		String shown = DesignTest.texts( again.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.contains( "|Named|1|West|" ) );
	}
}
