package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** Group sums of criteria groups, the wizard's crosstab and group sums, File > Save and Save As into a folder, on Design.cls (DesignReports). */
public class DesignGroupSumsWizardSaveTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	/** Insert > Summary into the first group footer: Sum of AMOUNT. */
	private static void sumInFooter( DHTMLServer.Browser b, String rt ) throws Exception
	{
		b.get( rt + "?op=73&hd=groupFooterPanel1&x=200" );
		b.get( rt + "?op=212&hd=summaryDlg&val=7" );
		b.get( rt + "?op=95&val=3" );
		b.get( rt + "?op=96&val=2" );
		b.get( rt + "?op=66" );
	}

	@Test
	public void criteriaGroupFooterSumIsTheSumOfItsRecords( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=78" );
		b.get( rt + "?op=132&val=3" );
		b.get( rt + "?op=66" );
		// Group > Criteria: AMOUNT < 5 is Small, the others kept
		b.get( rt + "?op=208&hd=groupFooterPanel1" );
		b.get( rt + "?op=146" );
		b.get( rt + "?op=141&row=0&val=Small" );
		b.get( rt + "?op=142&row=0&val=2" );
		b.get( rt + "?op=143&row=0&val=5" );
		b.get( rt + "?op=149&val=true" );
		b.get( rt + "?op=151" );
		sumInFooter( b, rt );
		String shown = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.contains( "|East|Ink|4|10|Others|" ) && shown.contains( "|East|Pen|12|68|" ) );
	}

	@Test
	public void wizardCrosstabShowsItsCellsAndGroupFootersTheirSums( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		b.get( rt + "?op=265&name=Cross&title=Cross&tpl=Standard" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&query=q1&fld0=REGION&fld1=PRODUCT&fld2=AMOUNT" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&grp0=REGION&grp0sort=0&grp0fun=0" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&sum0=AMOUNT&sum0fun=Sum&sum0label=AMOUNT" );
		// the Crosstab page: REGION across, PRODUCT down, Sum of AMOUNT
		b.get( rt + "?op=259" );
		String page = b.get( rt + "?op=266&crosstabsec=ReportHeader1&col0name=REGION&col0sort=0&col0color=&row0name=PRODUCT"
				+ "&row0sort=0&row0color=&agg0namer=AMOUNT&agg0fun=Sum&agg0label=AMOUNT" );
		assertTrue( page, page.contains( "addAggItem(\"Sum\", \"AMOUNT\", \"AMOUNT\",Fun0,266)" ) );
		b.get( rt + "?op=263" );
		String shown = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.contains( "|East|West|Total|Total|Ink|14|8|22|Pad|10|16|26|Pen|18|12|30|42|36|78|" ) );
		assertTrue( shown, shown.contains( "|12|Pen|East|42.00|" ) && shown.contains( "|11|Pad|West|36.00|78.00|" ) );
	}

	@Test
	public void firstFileSaveOfASessionKeepsTheEdit( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=107" );
		b.get( rt + "?op=212&hd=saveRptDlg&val=5" );
		assertTrue( b.get( rt + "?op=119&tt=false&rptName=Kept.cls" ).contains( "The report is saved." ) );
		// Save As again, the folder hr chosen, Cancel
		new File( DHTMLServer.reports, "hr" ).mkdir( );
		b.get( rt + "?op=107" );
		b.get( rt + "?op=108&hd=1&val=" + folderIndex( b.get( rt + "?op=212&hd=saveRptDlg&val=5" ), "-hr" ) );
		b.get( rt + "?op=92" );
		// a label in the header, then File > Save
		b.get( rt + "?op=52" );
		b.get( rt + "?op=71&hd=reportHeaderPanel1&x=300&y=5" );
		b.get( rt + "?op=212&hd=labelDlg&val=2" );
		b.get( rt + "?op=94&ty=lalGrp&val=Edited" );
		b.get( rt + "?op=66" );
		assertTrue( b.get( rt + "?op=252" ).contains( "The report is saved." ) );

		DHTMLServer.Browser again = new DHTMLServer.Browser( );
		rt = ViewerReport.open( again, "/dhtmlrun/design.cat/Kept.cls" );
		assertTrue( DesignTest.texts( again.get( rt + "?op=31&pn=1" ) ).startsWith( "Edited|Orders|" ) );
	}

	/** The place of the folder in the save dialog's list of folders. */
	private static int folderIndex( String dialog, String folder )
	{
		Matcher folders = Pattern.compile( "<select id=\"dir\".*?</select>" ).matcher( dialog );
		assertTrue( folders.find( ) );
		String[] names = folders.group( ).replaceAll( "^<select[^>]*><option[^>]*>|</option></select>$", "" ).split( "</option><option[^>]*>" );
		return java.util.Arrays.asList( names ).indexOf( folder );
	}

	@Test
	public void saveAsIntoAnotherFolderKeepsGroupSumsAndDescription( ) throws Exception
	{
		new File( DHTMLServer.reports, "hr" ).mkdir( );
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52" );
		b.get( rt + "?op=78" );
		b.get( rt + "?op=212&hd=groupDlg&val=34" );
		b.get( rt + "?op=132&val=2" );
		b.get( rt + "?op=66" );
		sumInFooter( b, rt );
		// Save As: the folder hr, a description, OK
		b.get( rt + "?op=107" );
		b.get( rt + "?op=108&hd=1&val=" + folderIndex( b.get( rt + "?op=212&hd=saveRptDlg&val=5" ), "-hr" ) );
		b.get( rt + "?op=108&hd=22&val=By%20product" );
		assertTrue( b.get( rt + "?op=119&tt=false&rptName=ByProduct.cls" ).contains( "The report is saved." ) );

		DHTMLServer.Browser again = new DHTMLServer.Browser( );
		rt = ViewerReport.open( again, "/dhtmlrun/hr/design.cat/ByProduct.cls" );
		String shown = DesignTest.texts( again.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.contains( "|East|Ink|10|22|Pad|" ) && shown.contains( "|West|Pad|11|26|Pen|" ) );
		again.get( rt + "?op=107" );
		assertTrue( again.get( rt + "?op=212&hd=saveRptDlg&val=5" ).contains( "value=\"By product\" id=\"Description\"" ) );
	}
}
