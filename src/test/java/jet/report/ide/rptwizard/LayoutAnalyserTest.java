package jet.report.ide.rptwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import guitools.toolkit.Unit;

import java.util.Vector;

import jet.controls.JetObject;
import jet.groupengine.GroupModel;
import jet.report.JRObjectTemplate;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.ide.GroupOption;
import jet.report.ide.style.Style;

import org.junit.Test;

/**
 * A report laid out on a shipped template from the wizard's choices: four columns of a
 * query, a group by Region and the sum of Sales in each Region.
 */
public class LayoutAnalyserTest
{
	static JetRptReportPanel generate( Orders o, String template ) throws Exception
	{
		return generate( o, template, new WzdOption( ) );
	}

	static JetRptReportPanel generate( Orders o, String template, WzdOption option ) throws Exception
	{
		StyleInterpreter si = new StyleInterpreter( null, template, o.universe, option );
		LayoutFactory factory = new LayoutFactory( si, si, o.dataSource, "standard", template + ".tpl", o.universe );
		LayoutAnalyser analyser = factory.getLayoutAnalyser( );
		// The factory hands back the same analyser on each call. Fields and sums set on the
		// factory reach it.
		assertSame( analyser, factory.getLayoutAnalyser( ) );
		factory.setIncludeFields( o.fields( si ) );
		factory.setSummarys( o.sums( si ) );
		// Group options and page info are set on the analyser directly, before analyse.
		analyser.vGroupOptions = new Vector( );
		analyser.vGroupOptions.addElement( new GroupOption( "Region", GroupModel.ASCENDING, (Style) si.nameToStyle( "GroupPanel1" ) ) );
		analyser.pageInfo = option.pageInfo;
		Vector sections = new Vector( );
		Vector styles = si.getSections( );
		// One entry per template section with no group, then the template's group header and
		// footer tied to Region.
		for ( int i = 0; i < styles.size( ); i++ )
			sections.addElement( new SectionInfo( (Style) styles.elementAt( i ), null ) );
		sections.addElement( new SectionInfo( (Style) si.getTemplates( JetRptGroupHeaderPanel.class ).elementAt( 0 ), "Region" ) );
		sections.addElement( new SectionInfo( (Style) si.getTemplates( JetRptGroupFooterPanel.class ).elementAt( 0 ), "Region" ) );
		analyser.setOthers( si.getExistLIS( sections ) );
		analyser.analyse( );
		return analyser.getReport( );
	}

	/** Each section, and each object in it: kind, column or text, x, y, width, height, style. */
	static String describe( JetRptReportPanel report )
	{
		StringBuffer sb = new StringBuffer( );
		Vector sections = report.getSections( );
		for ( int i = 0; i < sections.size( ); i++ )
		{
			JetRptSection s = (JetRptSection) sections.elementAt( i );
			sb.append( name( s ) ).append( ' ' ).append( s.height.get( ) ).append( '\n' );
			for ( int j = 0; j < s.getChildren( ).size( ); j++ )
			{
				JRObjectTemplate o = (JRObjectTemplate) s.getChildren( ).elementAt( j );
				Object what = o.nameToProperty( "ColumnName" ) != null ? o.nameToProperty( "ColumnName" )
						: o.nameToProperty( "Text" ) != null ? o.nameToProperty( "Text" ) : o.nameToProperty( "FieldType" );
				sb.append( "  " ).append( name( o ) ).append( ' ' ).append( what ).append( ' ' ).append( o.x.get( ) ).append( ',' )
						.append( o.y.get( ) ).append( ' ' ).append( o.width.get( ) ).append( 'x' ).append( o.height.get( ) ).append( ' ' )
						.append( o.styleName.get( ) ).append( '\n' );
			}
		}
		return sb.toString( );
	}

	static String name( JetObject o )
	{
		// This assumes every section and child is a class named jet.report.JetRpt…
		return o.getClass( ).getName( ).substring( "jet.report.JetRpt".length( ) );
	}

	@Test
	public void reportFollowsTheTemplateAndASecondRunRepeatsIt( ) throws Exception
	{
		Orders o = new Orders( );
		JetRptReportPanel report = generate( o, "Standard" );
		// Detail columns step by 90 (80 wide plus 10) from x 10. The Region sums line up under
		// Sales at 280, in the group footer and again 22 down in the 43-high report footer.
		assertEquals( "ReportHeaderPanel 40\n"
				+ "  TextField Report 10,5 300x25 Title\n"
				+ "PageHeaderPanel 24\n"
				+ "  TextField Region: 10,2 80x20 ColumnLabel\n"
				+ "  TextField Product: 100,2 80x20 ColumnLabel\n"
				+ "  TextField Units: 190,2 80x20 ColumnLabel\n"
				+ "  TextField Sales: 280,2 80x20 ColumnLabel\n"
				+ "GroupHeaderPanel 24\n"
				+ "  TextField Region 10,2 60x20 GroupLabel\n"
				+ "  SystemField GroupName 80,2 80x20 GroupName\n"
				+ "DetailPanel 24\n"
				+ "  DBField Region 10,2 80x20 Detail\n"
				+ "  DBField Product 100,2 80x20 Detail\n"
				+ "  DBField Units 190,2 80x20 Detail\n"
				+ "  DBField Sales 280,2 80x20 Detail\n"
				+ "GroupFooterPanel 24\n"
				+ "  DBField SumSales 280,2 80x20 GrandTotal\n"
				+ "PageFooterPanel 24\n"
				+ "  SystemField PageNumber 10,2 100x20 PageNumber\n"
				+ "ReportFooterPanel 43\n"
				+ "  DBField SumSales 280,22 80x20 GrandTotal\n", describe( report ) );
		JetRptGroupPanel group = (JetRptGroupPanel) report.getGroupPanels( ).elementAt( 0 );
		assertEquals( "Region", group.groupBy.get( ) );
		assertEquals( "Standard", report.tplName.get( ) );

		// A second run from a fresh interpreter and factory on the same catalog lays out exactly
		// the same.
		assertEquals( describe( report ), describe( generate( o, "Standard" ) ) );
	}

	@Test
	public void onAWiderPageTheBodyIsStretchedAndThePagesHeaderAndFooterAreNot( ) throws Exception
	{
		WzdOption landscape = new WzdOption( );
		// Landscape: 11 inches wide by 8.5 high.
		landscape.defPageInfo.orientation = 1;
		landscape.defPageInfo.width = Unit.convertInchToUnit( 11 );
		landscape.defPageInfo.height = Unit.convertInchToUnit( 8.5 );
		JetRptReportPanel report = generate( new Orders( ), "Standard", landscape );
		StringBuffer widths = new StringBuffer( );
		for ( int i = 0; i < report.getSections( ).size( ); i++ )
			widths.append( ( (JetRptSection) report.getSections( ).elementAt( i ) ).width.get( ) ).append( ' ' );
		// The group header, detail and group footer widen to 960. The report and page headers and
		// footers keep 720.
		assertEquals( "720 720 960 960 960 720 720 ", widths.toString( ) );
	}
}
