package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import java.sql.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** System fields print the run's values: a wizard report's GroupName and those Insert > Special Field adds (DesignReports). */
public class DesignSystemFieldsTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
	}

	@Test
	public void groupHeadersShowTheGroupsPageAndPrintDate( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String rt = DesignReports.open( b ), before = new Date( System.currentTimeMillis( ) ).toString( );
		// File > New: Standard, REGION, PRODUCT, AMOUNT grouped by REGION, Finish
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		b.get( rt + "?op=265&name=Sys&title=Sys&tpl=Standard" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&query=q1&fld0=REGION&fld1=PRODUCT&fld2=AMOUNT" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&grp0=REGION&grp0sort=0&grp0fun=0" );
		b.get( rt + "?op=263" );
		// Insert > Special Field into the group header: GroupName, PageNumber, PrintDate (the list's 6th, 9th, 1st)
		b.get( rt + "?op=52" );
		String[] kinds = { "5", "8", "0" };
		for ( int i = 0; i < kinds.length; i++ )
		{
			b.get( rt + "?op=76&hd=groupHeaderPanel1&x=" + ( 400 + 100 * i ) + "&y=0" );
			b.get( rt + "?op=212&hd=specailDlg&val=10" );
			b.get( rt + "?op=101&val=" + kinds[ i ] );
			b.get( rt + "?op=66" );
		}
		String shown = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		// the day of the run: the one the test began on, or the next where it ran past midnight
		boolean printed = false;
		for ( String day : new String[] { before, new Date( System.currentTimeMillis( ) ).toString( ) } )
			printed |= shown.contains( "|" + day + "|1|East|East|" ) && shown.contains( "|" + day + "|1|West|West|" );
		assertTrue( shown, printed );
	}
}
