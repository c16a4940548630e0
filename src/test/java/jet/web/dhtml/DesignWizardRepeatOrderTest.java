package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The new-report wizard's Chart page after a Finish, and a grouped wizard report's fields in the order chosen, on design.cat (DesignReports). */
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
	public void chartPageOpensAfterAFinishAndFieldsKeepTheOrderChosen( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b );
		// grouped on REGION, ID and AMOUNT summed: the detail fields stay in the order chosen
		wizard( b, rt, "Ordered", "&fld0=REGION&fld1=ID&fld2=PRODUCT&fld3=AMOUNT", "ID&sum1=AMOUNT" );
		b.get( rt + "?op=263" );
		String page = b.get( rt + "?op=31&pn=1" ), at = "";
		for ( String label : new String[] { "REGION", "ID", "PRODUCT", "AMOUNT" } )
		{
			Matcher m = Pattern.compile( "left: (\\d+)px[^>]*>\\s*<div[^>]*>\\s*" + label + "<" ).matcher( page );
			at += m.find( ) ? m.group( 1 ) + " " : "- ";
		}
		assertEquals( page, "80 170 260 350 ", at );
		// the group footer's sums sit under their columns (AMOUNT 350, ID 170); the report footer holds only its two
		Matcher f = Pattern.compile( "id=\"groupFooterPanel1\"[^>]*>\\s*<div[^>]*left: (\\d+)px.*?</div></div>\\s*<div[^>]*left: (\\d+)px", Pattern.DOTALL ).matcher( page );
		assertEquals( page, "350 170", f.find( ) ? f.group( 1 ) + " " + f.group( 2 ) : "" );
		assertEquals( page, 3, page.substring( page.indexOf( "id=\"reportFooterPanel1\"" ), page.indexOf( "id=\"pageFooterPanel1\"" ) ).split( "objtype=\"summary\"" ).length );

		// a second wizard's Chart page, after the summary over all records the Finish added
		wizard( b, rt, "Charted", "&fld0=REGION&fld1=AMOUNT", "AMOUNT" );
		page = b.get( rt + "?op=260" );
		assertTrue( page, page.contains( "addNodeEx(treeObj, root, 'leaf', 'Sum_ID" ) );
		b.get( rt + "?op=266&chartsec=ReportHeader1&ptype=0&x=REGION&group=false&y0=AMOUNT" );
		b.get( rt + "?op=263" );
		assertTrue( b.get( rt + "?op=31&pn=1" ).contains( "objtype=\"chart\"" ) );
	}
}
