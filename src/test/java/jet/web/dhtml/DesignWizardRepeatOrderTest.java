package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The new-report wizard's Chart page after a Finish, and a grouped wizard report's summed columns last and its two detail sections, on design.cat (DesignReports). */
public class DesignWizardRepeatOrderTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	/** File > New: the fields, the group on REGION and the summary Sum of a field, page by page. */
	private static void wizard( DHTMLServer.Browser b, String rt, String name, String fields, String sum ) throws Exception
	{
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		b.get( rt + "?op=265&name=" + name + "&title=" + name + "&tpl=Standard" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&query=q1" + fields );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&grp0=REGION&grp0sort=0&grp0fun=0" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&sum0=" + sum + "&sum0fun=Sum&sum0label=" + sum );
	}

	@Test
	public void chartPageOpensAfterAFinishSummedColumnsGoLastAndTwoDetailSectionsPrintPerRecord( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		// grouped on REGION, ID summed: the summed column goes last
		wizard( b, rt, "Ordered", "&fld0=REGION&fld1=ID&fld2=PRODUCT", "ID" );
		b.get( rt + "?op=263" );
		String page = b.get( rt + "?op=31&pn=1" ), at = "";
		for ( String label : new String[] { "REGION", "PRODUCT", "ID", "42\\.00" } )
		{
			Matcher m = Pattern.compile( "left: (\\d+)px[^>]*>\\s*<div[^>]*>\\s*" + label + "<" ).matcher( page );
			at += m.find( ) ? m.group( 1 ) + " " : "- ";
		}
		// the East footer's sum of ID (42) under ID
		assertEquals( page, "80 170 260 260 ", at );

		// Insert > Section After on the detail: each record prints both detail sections
		b.get( rt + "?op=52" );
		b.get( rt + "?op=77&ty=true&hd=detailPanel1" );
		Matcher after = Pattern.compile( "id=\"After\"[^>]* value=\"(\\w+)\"" ).matcher( b.get( rt + "?op=212&hd=insertSecDlg&val=11" ) );
		assertTrue( after.find( ) );
		b.get( rt + "?op=100&val=" + after.group( 1 ) );
		b.get( rt + "?op=66" );
		Matcher details = Pattern.compile( "id=\"(detailPanel\\d)\"" ).matcher( b.get( rt + "?op=31&pn=1" ) );
		String order = "";
		for ( int i = 0; i < 4 && details.find( ); i++ )
			order += details.group( 1 ) + " ";
		assertEquals( "detailPanel1 detailPanel2 detailPanel1 detailPanel2 ", order );

		// a second wizard's Chart page, after the summary over all records the Finish added
		wizard( b, rt, "Charted", "&fld0=REGION&fld1=AMOUNT", "AMOUNT" );
		page = b.get( rt + "?op=260" );
		assertTrue( page, page.contains( "addNodeEx(treeObj, root, 'leaf', 'Sum_ID" ) );
		b.get( rt + "?op=266&chartsec=ReportHeader1&ptype=0&x=REGION&group=false&y0=AMOUNT" );
		b.get( rt + "?op=263" );
		assertTrue( b.get( rt + "?op=31&pn=1" ).contains( "objtype=\"chart\"" ) );
	}
}
