package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import jet.api.API;
import jet.api.CatalogAPI;
import jet.api.Designer;
import jet.api.GroupInfo;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Detail reports from a group summary: Sums.cls, ViewerReport's orders by REGION and, in each
 * region, by NAME, with the region's sum of AMOUNT in its footer, drilling to detail.
 */
public class ViewerDetailReportTest
{
	private static final String SUMS = "/dhtmlrun/view.cat/Sums.cls";
	private static boolean made;

	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerReport.start( );
		synchronized ( ViewerDetailReportTest.class )
		{
			// made is set only after Sums.cls closes, and the class lock keeps the catalog change
			// to one run.
			if ( made )
				return;
			Designer d = new Designer( DHTMLServer.reports.getPath( ), "view.cat" );
			Field checked = Designer.class.getDeclaredField( "userChecked" );
			checked.setAccessible( true );
			checked.setBoolean( d, true );
			d.getCatalogAPI( ).insert( "sumRegion", CatalogAPI.SUM, "", "AMOUNT", "REGION" );
			d.getCatalogAPI( ).save( );
			String r = d.create( "Sums", "all" );
			d.setUnit( API.PIXEL );
			String detail = d.getSections( r, true, Designer.DETAIL )[ 0 ];
			d.set( d.insert( detail, Designer.DBFIELD, "name", "NAME" ), "Width", 100 );
			String region = d.insert( d.getParent( detail ), "byRegion", new GroupInfo( "REGION", GroupInfo.ASCENDING ) );
			// Handle 0 is the group's header and handle 1 its footer.
			d.set( d.insert( d.getHandles( region )[ 0 ], Designer.DBFIELD, "region", "REGION" ), "Width", 100 );
			d.insert( region, "byName", new GroupInfo( "NAME", GroupInfo.ASCENDING ) );
			String sum = d.insert( d.getHandles( region )[ 1 ], Designer.SUMMARY, "sum", "sumRegion" );
			d.set( sum, "Width", 100 );
			// DrillToDetail makes the sum a link that sends op 34 with the sum's dsid.
			d.set( sum, "DrillToDetail", true );
			if ( !d.close( r ) )
				throw new IllegalStateException( d.getError( ) );
			d.quit( );
			made = true;
		}
	}

	@Test
	public void regionSumOpensTheRegionAsDetailReport( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, SUMS ) + "?op=";
		String page = b.get( op + "31&pn=1" );
		// East's sum (10 + 40 + 70 + 100) drills to detail
		String id = ViewerPanelsPopupTest.dsid( page, "220.00" );
		assertTrue( page, page.contains( "setConnect('connect','34&hd=" + id + "')" ) );
		// its detail report holds all of East's records, not only the last name's
		assertEquals( Arrays.asList( "Item1", "Item10", "Item4", "Item7" ), ViewerPanelsPopupTest.items( b.get( op + "34&hd=" + id ) ) );
	}
}
