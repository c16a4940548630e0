package jet.report.ide.rptwizard;

import java.io.File;
import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.ide.style.Style;
import jet.report.ide.style.StyleTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;

/**
 * The wizard tests' catalog: a query Orders of Region, Product, Units and Sales, and the sum
 * SumSales of Sales in each Region; and the wizard's choices made on it, as the web wizard
 * makes them.
 */
class Orders
{
	static final String[] COLUMNS = { "Region", "Product", "Units", "Sales" };
	static final int[] TYPES = { Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.DECIMAL };

	/**
	 * The catalog lives under the temp directory as orders.
	 */
	JetUUniverse universe = JetUUniverse.BuildDefaultUniverse( new File( System.getProperty( "java.io.tmpdir" ), "orders" ).getPath( ) );
	JetUDatabase db = universe.getDatabase( );
	JetUSummary sumSales;
	JetRptDataSource dataSource = new JetRptDataSource( );

	Orders( ) throws Exception
	{
		JetUQuery query = new JetUQuery( );
		query.setResourceName( "Orders" );
		db.addQuery( query );
		for ( int i = 0; i < COLUMNS.length; i++ )
		{
			JetUQueryField f = new JetUQueryField( );
			f.setResourceName( COLUMNS[ i ] );
			// Only Sales, a DECIMAL, gets 2 decimals.
			f.setColDesc( new DbColDesc( COLUMNS[ i ], TYPES[ i ], 10, TYPES[ i ] == Types.DECIMAL ? 2 : 0, 1 ) );
			query.add( f );
		}
		// SumSales sums Sales broken by Region. It is parsed before the wizard or data source uses
		// it.
		sumSales = db.addSummary( "SumSales", "", "Sum", "Sales", "Region" );
		db.parseSummary( sumSales );
		// The name must match the query added above.
		dataSource.uQueryName.set( "Orders" );
		dataSource.setUniverse( universe );
	}

	/** Each column in the template's detail section, in the style titled Detail. */
	Vector fields( StyleInterpreter si )
	{
		SectionInfo detail = new SectionInfo( (Style) si.nameToStyle( "DetailPanel1" ), null );
		Vector fields = new Vector( );
		for ( int i = 0; i < COLUMNS.length; i++ )
		{
			JetRptDBField field = (JetRptDBField) StyleTools.makeReportWithouInit( si.nameToStyle( "Detail" ), null, false );
			field.columnName.set( COLUMNS[ i ] );
			// Labels are the column name plus a colon, as in the page header's "Region:".
			fields.addElement( new WzdFieldInfo( COLUMNS[ i ], COLUMNS[ i ] + ":", field, detail ) );
		}
		return fields;
	}

	/** SumSales in the style titled GrandTotal. */
	Vector sums( StyleInterpreter si )
	{
		// The total field is bound to the summary's name, SumSales.
		JetRptDBField total = (JetRptDBField) StyleTools.makeReportWithouInit( si.nameToStyle( "GrandTotal" ), null, false );
		total.columnName.set( "SumSales" );
		Vector sums = new Vector( );
		sums.addElement( new WzdSummaryInfo( sumSales, si.nameToStyle( "GrandTotal" ), "Total", total ) );
		return sums;
	}
}
