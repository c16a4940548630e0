import java.io.File;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.groupengine.GroupModel;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.ide.GroupOption;
import jet.report.ide.rptwizard.LayoutAnalyser;
import jet.report.ide.rptwizard.LayoutFactory;
import jet.report.ide.rptwizard.SectionInfo;
import jet.report.ide.rptwizard.StyleInterpreter;
import jet.report.ide.rptwizard.TemplateTools;
import jet.report.ide.rptwizard.WzdFieldInfo;
import jet.report.ide.rptwizard.WzdOption;
import jet.report.ide.rptwizard.WzdSummaryInfo;
import jet.report.ide.style.Style;
import jet.report.ide.style.StyleTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;

/**
 * The report wizard's main job: from a catalog query of four columns (Region, Product, Units,
 * Sales), a group by Region and the sum of Sales in each Region, it lays out a report on a
 * shipped template (Standard, or the one named by the first argument) and prints the report's
 * sections and the objects in each, with their place and size in pixels. Templates are read
 * from jet.Env.templatePath (-Djet.templatepath, by default src/main/webapp/template/).
 */
@SuppressWarnings( "unchecked" )
public class WizardExample
{
	public static void main( String[] args ) throws Exception
	{
		// The default item ID is lowercase.
		String item = args.length > 0 ? args[ 0 ] : "standard";
		System.out.println( "Templates: " + list( TemplateTools.getItemIDs( ) ) + "; using " + TemplateTools.getItemFile( item ) );

		JetUUniverse universe = JetUUniverse.BuildDefaultUniverse( new File( System.getProperty( "java.io.tmpdir" ), "wizard" ).getPath( ) );
		JetUDatabase db = universe.getDatabase( );
		JetUQuery query = new JetUQuery( );
		query.setResourceName( "Orders" );
		db.addQuery( query );
		String[] names = { "Region", "Product", "Units", "Sales" };
		int[] types = { Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.DECIMAL };
		for ( int i = 0; i < names.length; i++ )
		{
			JetUQueryField f = new JetUQueryField( );
			f.setResourceName( names[ i ] );
			// Only Sales, the DECIMAL column, gets 2 where the others get 0.
			f.setColDesc( new DbColDesc( names[ i ], types[ i ], 10, types[ i ] == Types.DECIMAL ? 2 : 0, 1 ) );
			query.add( f );
		}
		// A sum of Sales by Region, parsed before the wizard uses it below.
		JetUSummary sum = db.addSummary( "SumSales", "", "Sum", "Sales", "Region" );
		db.parseSummary( sum );

		JetRptDataSource ds = new JetRptDataSource( );
		// This must name the query added above as "Orders".
		ds.uQueryName.set( "Orders" );
		ds.setUniverse( universe );
		WzdOption option = new WzdOption( );
		StyleInterpreter si = new StyleInterpreter( null, TemplateTools.getItemFile( item ), universe, option );

		// The detail section and its field style, as the wizard chooses them.
		SectionInfo detail = new SectionInfo( (Style) si.getTemplates( Class.forName( "jet.report.JetRptDetailPanel" ) ).elementAt( 0 ), null );
		Vector fields = new Vector( );
		for ( int i = 0; i < names.length; i++ )
		{
			// Each column gets its own field object made from the Detail style.
			JetRptDBField field = (JetRptDBField) StyleTools.makeReportWithouInit( si.nameToStyle( "Detail" ), null, false );
			field.columnName.set( names[ i ] );
			fields.addElement( new WzdFieldInfo( names[ i ], names[ i ], field, detail ) );
		}
		JetRptDBField total = (JetRptDBField) StyleTools.makeReportWithouInit( si.nameToStyle( "GrandTotal" ), null, false );
		total.columnName.set( "SumSales" );
		Vector sums = new Vector( );
		WzdSummaryInfo regionSum = new WzdSummaryInfo( sum, si.nameToStyle( "GrandTotal" ), "Total", total );
		// the sum per Region goes into the Region group's footer, as the web wizard places its group sums
		regionSum.section = new SectionInfo( (Style) si.getTemplates( Class.forName( "jet.report.JetRptGroupFooterPanel" ) ).elementAt( 0 ), "Region" );
		sums.addElement( regionSum );
		Vector groups = new Vector( );
		// The group column must match the "Region" given to the group footer above and to
		// sections().
		groups.addElement( new GroupOption( "Region", GroupModel.ASCENDING, (Style) si.getTemplates( JetRptGroupPanel.class ).elementAt( 0 ) ) );

		LayoutFactory factory = new LayoutFactory( si, si, ds, item, TemplateTools.getItemFile( item ), universe );
		LayoutAnalyser analyser = factory.getLayoutAnalyser( );
		factory.setIncludeFields( fields );
		factory.setSummarys( sums );
		// The group options, page and sections must all be set before analyse().
		analyser.vGroupOptions = groups;
		analyser.pageInfo = option.pageInfo;
		analyser.setOthers( si.getExistLIS( sections( si, "Region" ) ) );
		analyser.analyse( );

		JetRptReportPanel report = analyser.getReport( );
		System.out.println( "Report of template " + report.tplName.get( ) + ", page width " + report.getPage( ).getPageWidth( ) + " pixels" );
		Vector sections = report.getSections( );
		for ( int i = 0; i < sections.size( ); i++ )
		{
			JetRptSection s = (JetRptSection) sections.elementAt( i );
			// The report panel itself is left out, so sections directly under the report print no
			// group.
			String group = s.getParent( ) instanceof JetRptGroupPanel && !( s.getParent( ) instanceof JetRptReportPanel )
					? " of group " + ( (JetRptGroupPanel) s.getParent( ) ).groupBy.get( ) : "";
			System.out.println( name( s ) + group + ", height " + s.height.get( ) );
			Vector objects = s.getChildren( );
			for ( int j = 0; j < objects.size( ); j++ )
			{
				JRObjectTemplate o = (JRObjectTemplate) objects.elementAt( j );
				System.out.println( "    " + name( o ) + " " + value( o ) + " at " + o.x.get( ) + "," + o.y.get( ) + " size " + o.width.get( )
						+ "x" + o.height.get( ) + ", style " + o.styleName.get( ) );
			}
		}
	}

	/** The wizard's sections: the template's, the group's given the group's column. */
	static Vector sections( StyleInterpreter si, String group ) throws Exception
	{
		// Class names are built from these kinds, as jet.report.JetRptDetailPanel. A kind without
		// such a class throws ClassNotFoundException.
		String[] kinds = { "ReportHeader", "PageHeader", "GroupHeader", "Detail", "GroupFooter", "PageFooter", "ReportFooter" };
		Vector v = new Vector( );
		for ( int i = 0; i < kinds.length; i++ )
		{
			Vector t = si.getTemplates( Class.forName( "jet.report.JetRpt" + kinds[ i ] + "Panel" ) );
			for ( int j = 0; t != null && j < t.size( ); j++ )
				v.addElement( new SectionInfo( (Style) t.elementAt( j ), kinds[ i ].startsWith( "Group" ) ? group : null ) );
		}
		return v;
	}

	static String name( JetObject o )
	{
		String n = o.getClass( ).getName( );
		// With no dot, lastIndexOf gives -1 and the whole name is returned.
		return n.substring( n.lastIndexOf( '.' ) + 1 );
	}

	/** What the object prints: its column, text or kind of system value. */
	static String value( JetObject o )
	{
		// The first property present, in this order, wins. A column is bracketed, other values are
		// quoted, and none gives "".
		String[] keys = { "ColumnName", "Text", "FieldType" };
		for ( int i = 0; i < keys.length; i++ )
		{
			JetProperty p = o.nameToProperty( keys[ i ] );
			if ( p != null )
				return keys[ i ].equals( "ColumnName" ) ? "[" + p + "]" : "\"" + p + "\"";
		}
		return "";
	}

	static String list( Enumeration e )
	{
		StringBuffer sb = new StringBuffer( );
		while ( e.hasMoreElements( ) )
			sb.append( sb.length( ) > 0 ? ", " : "" ).append( e.nextElement( ) );
		return sb.toString( );
	}
}
