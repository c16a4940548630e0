package jet.report.ide.rptwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import jet.Env;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptReportPanel;
import jet.report.ide.GroupOption;
import jet.report.ide.style.RootStyle;
import jet.report.ide.style.Style;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A shipped template loaded and described, alone and against a report made from it.
 */
public class StyleInterpreterTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	static String titles( Vector styles )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < styles.size( ); i++ )
			sb.append( i > 0 ? "," : "" ).append( ( (Style) styles.elementAt( i ) ).styleTitle.get( ) );
		return sb.toString( );
	}

	@Test
	public void templateAloneGivesItsSectionsAndFieldStyles( ) throws Exception
	{
		WzdOption option = new WzdOption( );
		option.defPageInfo.orientation = 1;
		StyleInterpreter si = new StyleInterpreter( null, "Indent.tpl", new Orders( ).universe, option );

		assertEquals( "Indent", ( (RootStyle) si.getTemplate( ) ).layout.get( ) );
		assertTrue( StyleInterpreter.getLayout( "Indent" ) instanceof IndentLayouter );
		assertEquals( "ReportHeaderPanel1,PageHeaderPanel1,DetailPanel1,PageFooterPanel1,ReportFooterPanel1", titles( si.getSections( ) ) );
		assertEquals( "Detail,GrandTotal,GrandTotal", titles( si.getTemplates( JetRptDBField.class ) ) );
		assertEquals( "Detail", titles( si.getDbField( ) ) );
		assertEquals( "GrandTotal,GrandTotal", titles( si.getSumField( ) ) );
		assertTrue( si.tplHasGroup( ) );
		assertEquals( 1, option.pageInfo.orientation );
		assertEquals( 0, si.getExistDbFields( ).size( ) + si.getExistSums( ).size( ) + si.getExistCharts( ).size( ) );

		// the same template with its group container made a detail one: it has no group
		String home = Env.templatePath;
		File dir = tmp.getRoot( );
		String text = new String( Files.readAllBytes( new File( home, "Indent.tpl" ).toPath( ) ), "ISO-8859-1" );
		Files.write( new File( dir, "Flat.tpl" ).toPath( ), text.replace( "jet.report.JetRptGroupPanel", "jet.report.JetRptDetailPanel" ).getBytes( "ISO-8859-1" ) );
		Env.templatePath = dir.getPath( ) + File.separator;
		try
		{
			assertFalse( new StyleInterpreter( null, "Flat", new Orders( ).universe, new WzdOption( ) ).tplHasGroup( ) );
		}
		finally
		{
			Env.templatePath = home;
		}
	}

	@Test
	public void reportMadeFromItIsDescribedInWizardTerms( ) throws Exception
	{
		Orders o = new Orders( );
		JetRptReportPanel report = LayoutAnalyserTest.generate( o, "Standard" );
		report.getPage( ).leftmargin.setUnitValue( new Integer( 54000 ) );
		// Fields the user added after the wizard, with no style: they are listed after the
		// template's, in their order in the report.
		JetRptDetailPanel detail = (JetRptDetailPanel) report.getSections( ).elementAt( 3 );
		String[] added = { "Units", "Sales", "Product", "Region", "Sales" };
		for ( int i = 0; i < added.length; i++ )
		{
			JetRptDBField f = new JetRptDBField( );
			f.columnName.set( added[ i ] );
			detail.add( f );
		}
		WzdOption option = new WzdOption( );
		StyleInterpreter si = new StyleInterpreter( report, "Standard", o.universe, option );

		Vector fields = si.getExistDbFields( );
		StringBuffer names = new StringBuffer( );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			WzdFieldInfo f = (WzdFieldInfo) fields.elementAt( i );
			names.append( f.colName ).append( '/' ).append( f.label ).append( '/' ).append( f.section.getSectionName( ) ).append( ' ' );
		}
		assertEquals( "Region/Region:/DetailPanel1 Product/Product:/DetailPanel1 Units/Units:/DetailPanel1 Sales/Sales:/DetailPanel1 "
				+ "Units/null/DetailPanel1 Sales/null/DetailPanel1 Product/null/DetailPanel1 Region/null/DetailPanel1 Sales/null/DetailPanel1 ",
				names.toString( ) );

		Vector sums = si.getExistSums( );
		assertEquals( 2, sums.size( ) );
		WzdSummaryInfo sum = (WzdSummaryInfo) sums.elementAt( 0 );
		assertEquals( "SumSales Total GroupFooterPanel1(Region)", sum.summary.getResourceName( ) + " " + sum.label + " "
				+ sum.section.getSectionName( ) );

		Vector groups = si.getExistGroups( );
		assertEquals( 2, groups.size( ) );
		assertEquals( "Region", ( (GroupOption) groups.elementAt( 1 ) ).sortBy );
		assertEquals( 54000, option.pageInfo.left );
	}
}
