package jet.web.dhtml;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The viewer's Drill To list on ViewerPanelsPopupTest's Drill.cls (by REGION and NAME). */
public class ChartDrillParamExploreTest
{
	@BeforeClass
	public static void start( ) throws Exception
	{
		ViewerPanelsPopupTest.start( );
	}

	@Test
	public void drillToReportShowsTheWholeReportAgain( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String op = ViewerReport.open( b, "/dhtmlrun/view.cat/Drill.cls" ) + "?op=";
		b.get( op + "51&val=2" );
		assertEquals( 4, ViewerPanelsPopupTest.items( b.get( op + "33&cval=2" ) ).size( ) );
		b.get( op + "51&val=1" );
		assertEquals( 12, ViewerPanelsPopupTest.items( b.get( op + "31&pn=1" ) ).size( ) );
	}
}
