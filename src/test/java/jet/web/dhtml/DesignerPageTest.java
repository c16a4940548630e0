package jet.web.dhtml;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The report page's Designer and Report tabs, the wizard's page and a dialog's tab panels, on Design.cls (DesignReports) and ViewerReport's Regions.cls. */
public class DesignerPageTest
{
	private DHTMLServer.Browser b = new DHTMLServer.Browser( );

	@BeforeClass
	public static void start( ) throws Exception
	{
		DesignReports.start( );
		ViewerReport.start( );
	}

	/** The Report tab shows the report the wizard made in the designer, not the one opened. */
	@Test
	public void reportTabShowsTheReportMadeInTheDesigner( ) throws Exception
	{
		String rt = DesignReports.open( b );
		b.get( rt + "?op=52&val=true" );
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		b.get( rt + "?op=265&name=New&title=NewTitle&tpl=Standard" );
		b.get( rt + "?op=261" );
		b.get( rt + "?op=266&query=q1&fld0=REGION&fld1=PRODUCT" );
		b.get( rt + "?op=263" );
		b.get( rt + "?op=52&val=false" );
		String shown = DesignTest.texts( b.get( rt + "?op=31&pn=1" ) );
		assertTrue( shown, shown.contains( "NewTitle" ) && !shown.contains( "Orders" ) );
	}

	/** The wizard's page loads the scripts whose functions the answer to its Chart page's tabs (127) calls. */
	@Test
	public void wizardPageHasTheScriptsItsTabAnswerCalls( ) throws Exception
	{
		String rt = DesignReports.open( b );
		b.get( rt + "?op=62&val=init" );
		String page = b.get( rt + "?op=212&hd=newRptDlg&val=4" ), answer = b.get( rt + "?op=127&hd=1&val=ReportData" );
		assertTrue( answer.contains( "initTree();" ) && answer.contains( "getParentWindow()" ) );
		assertTrue( page, page.contains( "js/tree.js" ) && page.contains( "js/util.js" ) );
	}

	/** A tab panel is placed below its tab strip (its top and left were written the other way round). */
	@Test
	public void tabPanelIsPlacedBelowItsTabs( ) throws Exception
	{
		String rt = DesignReports.open( b );
		b.get( rt + "?op=62&val=init" );
		b.get( rt + "?op=212&hd=newRptDlg&val=4" );
		String page = b.get( rt + "?op=62&comp=chart" );
		assertTrue( page, page.contains( "class=\"tabpanel\" style=\"top: 58px; left: 9px;" ) );
	}

	/** The page's Designer tab switches to design mode, whose answer draws the Report tab to switch back. */
	@Test
	public void designerTabSwitchesToDesignAndBack( ) throws Exception
	{
		String rt = ViewerReport.open( b, ViewerReport.REGIONS );
		assertTrue( b.page, b.page.contains( "id=\"designertab\"" ) && b.page.contains( "changeTab(this,'connect','52&val=true');" ) );
		assertTrue( b.get( rt + "?op=52&val=true" ).contains( "changeTab(this,'connect','52&val=false');" ) );
	}
}
