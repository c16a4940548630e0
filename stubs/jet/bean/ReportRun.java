/*
 * Stand-in for the engine's run of a report. The report's query is read through JDBC, on the
 * connection of the query's data source in the catalog, with the values of the report's
 * parameters bound where the SQL names them (@name), into a buffer of records (DbBuffer). The
 * conditions of the data source's filter container (JetRptFilter), and those the engine is given
 * (the group a viewer drilled into), keep the records meeting them. The records are sorted by the
 * groups' fields, outer groups first (the groups of a level in the order of their panel's SortBy
 * fields, if any, then of their own value), then by the data source's sort container (JetRptSort,
 * those switched on), then by the report's SortBy, and laid into
 * pages: the report's headers, the page's headers at the top of each page, each group's
 * headers, inner groups or the detail sections of each record and footers, the page's footers
 * at the bottom of each page, the report's footers; a page holds the report's RecordsPerPage
 * records at most, where it is set. A section prints at its own place and height; in it, labels,
 * database fields, summaries and parameter fields print at their own places, a field's value in
 * its format. Places and sizes are in report units. A chart prints its parts as text: a line per
 * category with the category's values (see chart); a cross tab its values, summaries and totals
 * (see crossTab), a section holding it growing to its height. A system field prints what the run
 * knows (see systemField). A group of criteria (GroupType 2)
 * groups its records by the first criterion each meets (see criterion). Other objects (pictures,
 * shapes, subreports) are not drawn, and formulas not computed.
 *
 * Beside the pages the run gives the tree of its groups (jet.groupengine: the REPORT group of all
 * records, a group per value of each group's field inside the group it is in, with the summaries
 * the group prints), marks on the pages where groups begin and end (DSGroup, anchored by the
 * group's values joined by the character 16), and a table of contents listing the groups with the
 * pages they begin on.
 */
package jet.bean;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.connect.DbRecordModel;
import jet.connect.DbValue;
import jet.connect.Record;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSCTField;
import jet.datastream.DSCrossTab;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSGroup;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSTOC;
import jet.datastream.DataStream;
import jet.datastream.HeaderInfo;
import jet.datastream.JRObjectResult;
import jet.datastream.TOCNode;
import jet.exception.UserException;
import jet.formula.ParamDesc;
import jet.formula.SumaryFuncs;
import jet.groupengine.Group;
import jet.groupengine.GroupModel;
import jet.groupengine.LeafGroup;
import jet.groupengine.MidGroup;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptCrosstabCellField;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptFilter;
import jet.report.JetRptFilterContainer;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMediaField;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSort;
import jet.report.JetRptSortContainer;
import jet.report.JetRptSystemField;
import jet.report.JetRptTOC;
import jet.report.JetRptTextField;
import jet.rptengine.JCommunicator;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.util.DHTMLDataEngine;
import jet.util.FilterInfo;
import jet.util.TreeIterater;

class ReportRun
{
	private JetUUniverse unv;
	private JetRptReportPanel rpt;
	private Vector params;
	/** Who runs the report (the engine's user name), or null. */
	String userName;
	/** When the run began and when it read its records; the query's SQL. */
	private long printed = System.currentTimeMillis( ), fetched;
	private String statement;
	/** Conditions (FilterInfo) the records must meet beside the data source's filters, or null. */
	Vector conditions;
	private JetUDatabase db;
	/** The records read, one row per record. */
	private DbBuffer buffer;
	/** The query's field names (upper case) to their places in a record. */
	private Hashtable columns = new Hashtable( );
	/** The query's field names (upper case) to their names as the catalog writes them. */
	private Hashtable names = new Hashtable( );

	private JCommunicator com = new JCommunicator( );
	private DSPage page;
	private int pageWidth;
	private int pageHeight = Integer.MAX_VALUE;
	private Vector pageHeaders = new Vector( );
	private Vector pageFooters = new Vector( );
	private int footersHeight;
	/** Where the next section goes, and where a page's body begins. */
	private int y;
	private int bodyTop;
	/** The detail records printed on the page (a page takes the report's RecordsPerPage at most, where it is set). */
	private int details;
	/** The record whose detail sections print. */
	private int detailRecord = -1;
	/** The record last printed. */
	private int current = -1;

	/** The level of each group of the group tree, by group panel. */
	private Hashtable models = new Hashtable( );
	/** The last group made of each level, to chain the next one to. */
	private Hashtable lastOfLevel = new Hashtable( );
	/**
	 * The groups being printed, innermost last, each { its marks' template, group-by name, anchor,
	 * value, table of contents node (null until it begins on a page) }.
	 */
	private Stack open = new Stack( );
	/** The groups waiting for their first section, to begin on its page. */
	private Vector pending = new Vector( );
	private TOCNode tocRoot;
	/** The number of groups each group panel has printed so far. */
	private Hashtable groupCounts = new Hashtable( );
	/** The system fields printing counts the run's end gives (Total). */
	private Vector totals = new Vector( );

	ReportRun( JetUUniverse unv, JetRptReportPanel rpt, Vector params )
	{
		this.unv = unv;
		this.rpt = rpt;
		this.params = params == null ? new Vector( ) : params;
	}

	JCommunicator run( ) throws Exception
	{
		TreeIterater it = new TreeIterater( rpt, false );
		for ( Object o; ( o = it.next( ) ) != null; )
			JetObject.syncNativesOf( (JetObject) o );
		read( );
		filter( );
		sort( );
		JetRptPagePanel pp = rpt.getPage( );
		Rectangle printable = new Rectangle( );
		if ( pp != null )
		{
			pageWidth = pp.width.getUnit( ) - pp.leftmargin.getUnit( ) - pp.rightmargin.getUnit( );
			pageHeight = pp.height.getUnit( ) - pp.topmargin.getUnit( ) - pp.bottommargin.getUnit( );
			printable = new Rectangle( pp.leftmargin.getUnit( ), pp.topmargin.getUnit( ), pageWidth, pageHeight );
			Vector children = pp.getChildren( );
			for ( int i = 0; i < children.size( ); i++ )
				if ( children.elementAt( i ) instanceof JetRptPageHeaderPanel )
					pageHeaders.addElement( children.elementAt( i ) );
				else if ( children.elementAt( i ) instanceof JetRptPageFooterPanel )
				{
					pageFooters.addElement( children.elementAt( i ) );
					footersHeight += ( (JetRptSection) children.elementAt( i ) ).height.getUnit( );
				}
			com.setHeaderInfo( new HeaderInfo( pp.getBackground( null ) ) );
		}
		com.setDataStream( new DataStream( printable ) );
		com.addDbBuffer( buffer );

		GroupModel report = new GroupModel( "REPORT", null );
		for ( JetContainable c = pp; c != null; )
		{
			JetRptGroupPanel g = firstGroup( c );
			if ( g != null )
				models.put( g, new GroupModel( g.groupBy.get( ), (GroupModel) ( models.isEmpty( ) ? report : models.get( c ) ) ) );
			c = g;
		}
		int n = buffer.getRecords( );
		Group root = models.isEmpty( ) ? (Group) new LeafGroup( report, null, null, buffer, range( 0, n ) )
				: new MidGroup( report, null, null, buffer, range( 0, n ) );
		com.setRootGroup( root );
		JRObjectTemplate tocTemplate = tocTemplate( );
		tocRoot = new TOCNode( null, "REPORT", rpt.getInstName( ), null, 1, null );
		com.setTOC( new DSTOC( tocTemplate, tocRoot ) );

		newPage( n > 0 ? 0 : -1 );
		ends( rpt, true, n > 0 ? 0 : -1 );
		if ( pp != null )
			body( pp, 0, n, root );
		ends( rpt, false, n - 1 );
		endPage( );
		for ( int i = 0; i < totals.size( ); i++ )
			( (Total) totals.elementAt( i ) ).count( );
		return com;
	}

	private static JetRptGroupPanel firstGroup( JetContainable c )
	{
		Vector children = c.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptGroupPanel )
				return (JetRptGroupPanel) children.elementAt( i );
		return null;
	}

	private JRObjectTemplate tocTemplate( )
	{
		Vector children = rpt.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptTOC )
				return (JRObjectTemplate) children.elementAt( i );
		return new JetRptTOC( );
	}

	private static int[] range( int from, int to )
	{
		int[] r = new int[ Math.max( to - from, 0 ) ];
		for ( int i = 0; i < r.length; i++ )
			r[ i ] = from + i;
		return r;
	}

	// ---- records

	private void read( ) throws Exception
	{
		JetRptDataSource ds = rpt.getDataSource( );
		if ( ds == null )
			throw new UserException( "the report has no data source" );
		String source = ds.sourceName.get( );
		db = unv == null ? null : unv.getDatabase( source );
		JetUQueriable q = unv == null ? null : unv.getQueriableByResourceName( source, ds.uQueryName.get( ) );
		if ( db == null || q == null )
			throw new UserException( "the query " + ds.uQueryName.get( ) + " of the report is not in the catalog" );
		JetUConnection c = db.getConnection( );
		if ( !( c instanceof JetUJDBCConnection ) )
			throw new UserException( "the data source of the query " + q.getResourceName( ) + " has no JDBC connection" );
		Vector values = new Vector( );
		statement = q.getSQLString( );
		String sql = bindParameters( statement, values );
		JetUJDBCConnection jc = (JetUJDBCConnection) c;
		jc.connect( );
		try
		{
			PreparedStatement ps = jc.getConnection( ).prepareStatement( sql );
			try
			{
				for ( int i = 0; i < values.size( ); i++ )
					ps.setObject( i + 1, values.elementAt( i ) );
				ResultSet rs = ps.executeQuery( );
				fetched = System.currentTimeMillis( );
				ResultSetMetaData md = rs.getMetaData( );
				int n = md.getColumnCount( );
				mapColumns( q, md );
				DbColDesc[] descs = new DbColDesc[ n ];
				for ( int k = 0; k < n; k++ )
				{
					descs[ k ] = new DbColDesc( md.getColumnLabel( k + 1 ), md.getColumnType( k + 1 ), md.getPrecision( k + 1 ),
							md.getScale( k + 1 ), md.isNullable( k + 1 ) );
					for ( java.util.Enumeration e = columns.keys( ); e.hasMoreElements( ); )
					{
						String name = (String) e.nextElement( );
						if ( ( (Integer) columns.get( name ) ).intValue( ) == k )
							descs[ k ].colName = (String) names.get( name );
					}
				}
				buffer = new DbBuffer( new DbRecordModel( descs, null ) );
				while ( rs.next( ) )
				{
					DbValue[] r = new DbValue[ n ];
					for ( int k = 0; k < n; k++ )
						r[ k ] = DbValue.makeDbValue( descs[ k ], rs.getObject( k + 1 ) );
					buffer.addRecord( r );
				}
				buffer.finish( );
				rs.close( );
			}
			finally
			{
				ps.close( );
			}
		}
		finally
		{
			jc.disconnect( );
		}
	}

	/**
	 * The SQL with each @name of a parameter of the run, outside quoted text, written as a JDBC
	 * parameter; values gets the parameters' values in their order.
	 */
	private String bindParameters( String sql, Vector values ) throws Exception
	{
		StringBuffer sb = new StringBuffer( );
		boolean quoted = false;
		for ( int i = 0; i < sql.length( ); )
		{
			char ch = sql.charAt( i );
			if ( ch == '\'' )
				quoted = !quoted;
			if ( ch != '@' || quoted )
			{
				sb.append( ch );
				i++;
				continue;
			}
			int end = i + 1;
			while ( end < sql.length( ) && ( Character.isLetterOrDigit( sql.charAt( end ) ) || sql.charAt( end ) == '_' ) )
				end++;
			ParamDesc p = param( sql.substring( i + 1, end ) );
			if ( p == null )
				sb.append( sql.substring( i, end ) );
			else
			{
				sb.append( '?' );
				values.addElement( typed( p.getType( ), p.getValue( ) ) );
			}
			i = end;
		}
		return sb.toString( );
	}

	private ParamDesc param( String name )
	{
		for ( int i = 0; i < params.size( ); i++ )
			if ( ( (ParamDesc) params.elementAt( i ) ).getName( ).equalsIgnoreCase( name ) )
				return (ParamDesc) params.elementAt( i );
		return null;
	}

	/** The parameter's value as an object of its type. */
	private static Object typed( String type, String v )
	{
		if ( v == null || type == null )
			return v;
		if ( type.equalsIgnoreCase( "Integer" ) )
			return Long.valueOf( v.trim( ) );
		if ( type.equalsIgnoreCase( "Number" ) || type.equalsIgnoreCase( "Decimal" ) || type.equalsIgnoreCase( "Currency" ) )
			return new BigDecimal( v.trim( ) );
		if ( type.equalsIgnoreCase( "Boolean" ) )
			return Boolean.valueOf( v.trim( ) );
		if ( type.equalsIgnoreCase( "Date" ) )
			return Date.valueOf( v.trim( ) );
		if ( type.equalsIgnoreCase( "Time" ) )
			return Time.valueOf( v.trim( ) );
		if ( type.equalsIgnoreCase( "DateTime" ) )
			return Timestamp.valueOf( v.trim( ) );
		return v;
	}

	/**
	 * Where each field of the query is in a record: a query's field at its selected column's
	 * place, any other queriable's field at the column of its name.
	 */
	private void mapColumns( JetUQueriable q, ResultSetMetaData md ) throws Exception
	{
		Vector fields = q.getFields( );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			JetUQueriableField f = (JetUQueriableField) fields.elementAt( i );
			int at = -1;
			if ( q instanceof JetUQuery )
			{
				if ( f instanceof JetUQueryField && ( (JetUQueryField) f ).getPsqlSelColumn( ) != null )
					at = ( (JetUQuery) q ).getPsqlQuery( ).getSelColsVector( ).indexOf( ( (JetUQueryField) f ).getPsqlSelColumn( ) );
			}
			else
				for ( int k = 1; at < 0 && k <= md.getColumnCount( ); k++ )
					if ( md.getColumnLabel( k ).equalsIgnoreCase( f.getFldName( ) ) )
						at = k - 1;
			if ( at >= 0 && at < md.getColumnCount( ) )
			{
				columns.put( f.getResourceName( ).toUpperCase( ), new Integer( at ) );
				names.put( f.getResourceName( ).toUpperCase( ), f.getResourceName( ) );
			}
		}
	}

	/** The value of the field (a column or a summary) for the record; null when there is none. */
	private Object value( String name, int record )
	{
		if ( name == null || record < 0 || record >= buffer.getRecords( ) )
			return null;
		Integer at = (Integer) columns.get( name.toUpperCase( ) );
		if ( at != null )
			return buffer.getRecord( record )[ at.intValue( ) ].getObject( );
		JetUResourceEntity e = db.getResourceByName( name );
		return e instanceof JetUSummary ? summary( (JetUSummary) e, record ) : null;
	}

	/** The summary over the records of the record's group (the group by its group-by field, as the group takes them, within the groups it is in), or over all. */
	private Object summary( JetUSummary s, int record )
	{
		String group = s.getGroupByFld( );
		boolean grouped = group != null && group.length( ) > 0;
		int at = grouped ? rpt.getGroupbys( ).indexOf( group ) : -1;
		JetRptGroupPanel g = at < 0 ? null : (JetRptGroupPanel) rpt.getGroupPanels( ).elementAt( at );
		Object key = grouped ? value( group, record ) : null;
		Vector v = new Vector( );
		for ( int i = 0; i < buffer.getRecords( ); i++ )
		{
			if ( grouped && ( g != null ? !sameGroup( g, i, record ) : DbValue.compare( value( group, i ), key ) != 0 ) )
				continue;
			Object x = value( s.fldName.get( ), i );
			if ( x != null )
				v.addElement( x );
		}
		return aggregate( s.function.get( ), v );
	}

	/** Whether the two records are in the same group of the group panel, and of each group panel it is in. */
	private boolean sameGroup( JetRptGroupPanel g, int r1, int r2 )
	{
		for ( Object p = g; p instanceof JetRptGroupPanel && !( p instanceof JetRptReportPanel ); p = ( (JetObject) p ).getParent( ) )
			if ( DbValue.compare( groupValue( (JetRptGroupPanel) p, r1 ), groupValue( (JetRptGroupPanel) p, r2 ) ) != 0 )
				return false;
		return true;
	}

	/** The function (Sum, Average, Count, ...: the method of SumaryFuncs of its name) over the values; null where it has none. */
	private static Object aggregate( String f, Vector v )
	{
		try
		{
			return SumaryFuncs.class.getMethod( SumaryFuncs.canonicalName( f ), new Class[] { Vector.class } ).invoke( null, new Object[] { v } );
		}
		catch ( Exception e )
		{
			return null;
		}
	}

	/**
	 * Keeps the records meeting the conditions of the data source's filter containers: each
	 * JetRptFilter's column compared with its value by its operator, joined to the next by its
	 * logic.
	 */
	private void filter( ) throws Exception
	{
		Vector conds = new Vector( );
		Vector children = rpt.getDataSource( ).getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptFilterContainer )
			{
				Vector filters = ( (JetRptFilterContainer) children.elementAt( i ) ).getChildren( );
				for ( int k = 0; k < filters.size( ); k++ )
				{
					JetRptFilter f = (JetRptFilter) filters.elementAt( k );
					String name = (String) names.get( f.column.get( ).toUpperCase( ) );
					conds.addElement( new FilterInfo( name == null ? f.column.get( ) : name, f.value.get( ),
							JetRptFilter.toFilterInfoOperator( f.operator.get( ) ), f.logic.get( ) ) );
				}
			}
		if ( conds.size( ) > 0 )
			buffer = new DHTMLDataEngine( ).fetchData( buffer, conds );
		if ( conditions != null && conditions.size( ) > 0 )
			buffer = new DHTMLDataEngine( ).fetchData( buffer, conditions );
	}

	/**
	 * Sorts the records by the groups' fields (each level's groups first by its panel's SortBy
	 * fields), then by the data source's sorts that are switched on, then by the report's SortBy.
	 */
	private void sort( )
	{
		final Vector keys = new Vector( );
		final Vector descending = new Vector( );
		Vector groups = rpt.getGroupPanels( );
		for ( int i = 0; i < groups.size( ); i++ )
		{
			JetRptGroupPanel g = (JetRptGroupPanel) groups.elementAt( i );
			Vector by = g.sortBy.get( );
			Vector order = g.sortOrder.get( );
			for ( int k = 0; k < by.size( ); k++ )
			{
				boolean desc = k < order.size( ) && "Descending".equalsIgnoreCase( (String) order.elementAt( k ) );
				keys.addElement( groupValues( groups, i, (String) by.elementAt( k ), desc ) );
				descending.addElement( Boolean.valueOf( desc ) );
			}
			// a group of criteria orders its records by the criterion they meet
			keys.addElement( g.groupType.get( ) == 2 ? (Object) g : g.groupBy.get( ) );
			descending.addElement( Boolean.valueOf( "Descending".equalsIgnoreCase( g.groupOrder.get( ) ) ) );
		}
		Vector children = rpt.getDataSource( ).getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptSortContainer )
			{
				Vector sorts = ( (JetRptSortContainer) children.elementAt( i ) ).getChildren( );
				for ( int k = 0; k < sorts.size( ); k++ )
				{
					JetRptSort s = (JetRptSort) sorts.elementAt( k );
					if ( s.isDisable( ) || s.getName( ) == null || s.getName( ).length( ) == 0 )
						continue;
					keys.addElement( s.getName( ) );
					descending.addElement( Boolean.valueOf( !s.isAsc( ) ) );
				}
			}
		Vector by = rpt.sortBy.get( );
		Vector order = rpt.sortOrder.get( );
		for ( int i = 0; i < by.size( ); i++ )
		{
			keys.addElement( by.elementAt( i ) );
			descending.addElement( Boolean.valueOf( i < order.size( ) && "Descending".equalsIgnoreCase( (String) order.elementAt( i ) ) ) );
		}
		final Vector index = new Vector( );
		for ( int i = 0; i < buffer.getRecords( ); i++ )
			index.addElement( new Integer( i ) );
		Collections.sort( index, new Comparator( )
		{
			public int compare( Object a, Object b )
			{
				for ( int k = 0; k < keys.size( ); k++ )
				{
					Object key = keys.elementAt( k );
					int x = ( (Integer) a ).intValue( ), y = ( (Integer) b ).intValue( );
					int c = key instanceof JetRptGroupPanel ? criterion( (JetRptGroupPanel) key, x ) - criterion( (JetRptGroupPanel) key, y )
							: key instanceof Object[] ? DbValue.compare( ( (Object[]) key )[ x ], ( (Object[]) key )[ y ] )
							: DbValue.compare( value( (String) key, x ), value( (String) key, y ) );
					if ( c != 0 )
						return ( (Boolean) descending.elementAt( k ) ).booleanValue( ) ? -c : c;
				}
				return 0;
			}
		} );
		DbBuffer sorted = new DbBuffer( buffer.getRecordModel( ) );
		for ( int i = 0; i < index.size( ); i++ )
			sorted.addRecord( buffer.getRecord( ( (Integer) index.elementAt( i ) ).intValue( ) ) );
		sorted.finish( );
		buffer = sorted;
	}

	/**
	 * The value each record's group of the level (the group panel of the index, inside those
	 * before it) is ordered by, for a group panel's SortBy field: the smallest of the field's
	 * values in the group, the largest for a descending order (a summary of the group has one).
	 */
	private Object[] groupValues( Vector groups, int level, String field, boolean desc )
	{
		Hashtable of = new Hashtable( );
		Object[] keys = new Object[ buffer.getRecords( ) ];
		for ( int r = 0; r < keys.length; r++ )
		{
			Vector id = new Vector( );
			for ( int i = 0; i <= level; i++ )
				id.addElement( String.valueOf( value( ( (JetRptGroupPanel) groups.elementAt( i ) ).groupBy.get( ), r ) ) );
			Object v = value( field, r ), m = of.get( id );
			if ( v != null && ( m == null || DbValue.compare( v, m ) * ( desc ? -1 : 1 ) < 0 ) )
				of.put( id, v );
			keys[ r ] = id;
		}
		for ( int r = 0; r < keys.length; r++ )
			keys[ r ] = of.get( keys[ r ] );
		return keys;
	}

	// ---- pages

	/** The report's headers (head true) or footers, printed for the record. */
	private void ends( JetContainable c, boolean head, int record )
	{
		Vector children = c.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( head ? JetRptReportPanel.isHeader( o ) : JetRptReportPanel.isFooter( o ) )
				section( (JetRptSection) o, record );
		}
	}

	/**
	 * What a page or group prints between its headers and footers, for the records from..to-1 of
	 * the group.
	 */
	private void body( JetContainable c, int from, int to, Group group )
	{
		Vector children = c.getChildren( ), bands = new Vector( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( JetRptReportPanel.isHeader( o ) || JetRptReportPanel.isFooter( o ) || bands.contains( o ) )
				continue;
			if ( o instanceof JetRptGroupPanel )
				group( (JetRptGroupPanel) o, from, to, group );
			else if ( o instanceof JetRptDetailPanel )
			{
				// each record prints all the detail sections, wherever they stand, one after another
				bands.addElement( o );
				for ( int d = i + 1; d < children.size( ); d++ )
					if ( children.elementAt( d ) instanceof JetRptDetailPanel )
						bands.addElement( children.elementAt( d ) );
				for ( int r = from; r < to; r++ )
					for ( int d = 0; d < bands.size( ); d++ )
						section( (JetRptSection) bands.elementAt( d ), r );
			}
			else if ( o instanceof JetRptSection )
				section( (JetRptSection) o, from < to ? from : -1 );
		}
	}

	/**
	 * Each run of records with the same value of the group's field: its group (in the tree when
	 * the panel is a level of it), a mark where it begins (on the page of its first section),
	 * headers, body, footers, a mark where it ends.
	 */
	private void group( JetRptGroupPanel g, int from, int to, Group parent )
	{
		String by = g.groupBy.get( );
		GroupModel model = (GroupModel) models.get( g );
		JRObjectTemplate markTemplate = markTemplate( g );
		Integer at = (Integer) columns.get( by == null ? "" : by.toUpperCase( ) );
		for ( int i = from; i < to; )
		{
			int j = i + 1;
			while ( j < to && DbValue.compare( groupValue( g, j ), groupValue( g, i ) ) == 0 )
				j++;
			if ( g.groupType.get( ) == 2 && criterion( g, i ) < 0 )
			{
				// records no criterion takes, the group keeping none
				i = j;
				continue;
			}
			DbValue name = at != null && g.groupType.get( ) != 2 ? buffer.getRecord( i )[ at.intValue( ) ]
					: DbValue.makeDbValue( new DbColDesc( by, Types.VARCHAR, 0, 0, 1 ), groupValue( g, i ) );
			Group grp = null;
			if ( model != null && parent instanceof MidGroup )
			{
				JetRptGroupPanel inner = firstGroup( g );
				grp = inner != null && models.get( inner ) != null ? (Group) new MidGroup( model, parent, name, buffer, range( i, j ) )
						: new LeafGroup( model, parent, name, buffer, range( i, j ) );
				( (MidGroup) parent ).getSubgroups( ).addElement( grp );
				Group last = (Group) lastOfLevel.get( model );
				if ( last != null )
					last.setNextLeaf( grp );
				lastOfLevel.put( model, grp );
				grp.setGroupLevelValues( levelValues( g, i ) );
			}
			Object[] mark = { markTemplate, by, anchor( name ), name, null };
			open.push( mark );
			groupCounts.put( g, new Integer( count( g ) + 1 ) );
			pending.addElement( mark );
			ends( g, true, i );
			body( g, i, j, grp );
			ends( g, false, j - 1 );
			pending.removeElement( mark );
			open.pop( );
			if ( mark[ 4 ] != null )
				page.add( new DSGroup( markTemplate, by, (String) mark[ 2 ], DSGroup.END ) );
			i = j;
		}
	}

	/**
	 * What the group takes the record by: the value of its field; for a group of criteria
	 * (GroupType 2) the name of the criterion it meets, or of the others' group.
	 */
	private Object groupValue( JetRptGroupPanel g, int record )
	{
		if ( g.groupType.get( ) != 2 )
			return value( g.groupBy.get( ), record );
		int c = criterion( g, record );
		Vector names = g.specNames.get( );
		return c < 0 ? null : c < names.size( ) ? names.elementAt( c ) : g.othersName.get( );
	}

	/**
	 * The first of the group's criteria (SpecNames, SpecOperators, SpecOpNum operands of
	 * SpecOprands: between, >, <, =, not between, <=, >=, !=) its field's value of the record
	 * meets; the number of criteria for none when the group keeps the others (KeepOthers), else -1.
	 */
	private int criterion( JetRptGroupPanel g, int record )
	{
		Object v = value( g.groupBy.get( ), record );
		Vector ops = g.specOperators.get( ), operands = g.specOprands.get( ), counts = g.specOpNum.get( );
		for ( int i = 0, at = 0; i < ops.size( ); i++ )
		{
			int n = i < counts.size( ) ? Integer.parseInt( ( (String) counts.elementAt( i ) ).trim( ) ) : 1;
			String op = (String) ops.elementAt( i );
			int c = at < operands.size( ) ? compareOperand( v, (String) operands.elementAt( at ) ) : 1;
			int c2 = n > 1 && at + 1 < operands.size( ) ? compareOperand( v, (String) operands.elementAt( at + 1 ) ) : c;
			at += n;
			boolean in = c >= 0 && c2 <= 0;
			if ( op.equals( "between" ) ? in : op.equals( "not between" ) ? !in : op.equals( ">" ) ? c > 0 : op.equals( "<" ) ? c < 0
					: op.equals( "=" ) ? c == 0 : op.equals( "<=" ) ? c <= 0 : op.equals( ">=" ) ? c >= 0 : c != 0 )
				return i;
		}
		return g.keepOthers.get( ) ? ops.size( ) : -1;
	}

	/** The order of the value and an operand written as text: as numbers for a number. */
	private static int compareOperand( Object v, String operand )
	{
		if ( v instanceof Number )
			try
			{
				return DbValue.compare( v, new BigDecimal( operand.trim( ) ) );
			}
			catch ( NumberFormatException e )
			{
			}
		return DbValue.compare( v == null ? null : v.toString( ), operand );
	}

	/** The anchor of a group of the value inside the groups being printed. */
	private String anchor( DbValue name )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < open.size( ); i++ )
			sb.append( ( (Object[]) open.elementAt( i ) )[ 3 ].toString( ) ).append( DHTMLDataEngine.ANCHOR_SEPARATOR );
		return sb.append( name.toString( ) ).toString( );
	}

	/** The template of a group's marks: its first section; a plain template for a group without one. */
	private static JRObjectTemplate markTemplate( JetRptGroupPanel g )
	{
		Vector children = g.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptSection )
				return (JRObjectTemplate) children.elementAt( i );
		return new JRObjectTemplate( );
	}

	/** The summaries the group's headers and footers print, for the group of the record. */
	private DbValue[] levelValues( JetRptGroupPanel g, int record )
	{
		Vector v = new Vector( );
		Vector children = g.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( !JetRptReportPanel.isHeader( o ) && !JetRptReportPanel.isFooter( o ) )
				continue;
			Vector fields = ( (JetRptSection) o ).getChildren( );
			for ( int k = 0; k < fields.size( ); k++ )
			{
				if ( !( fields.elementAt( k ) instanceof JetRptDBField ) )
					continue;
				String name = ( (JetRptDBField) fields.elementAt( k ) ).columnName.get( );
				JetUResourceEntity e = name == null ? null : db.getResourceByName( name );
				if ( !( e instanceof JetUSummary ) )
					continue;
				Object x = summary( (JetUSummary) e, record );
				int type = x instanceof Integer ? Types.INTEGER : x instanceof Number ? Types.DOUBLE : Types.VARCHAR;
				v.addElement( DbValue.makeDbValue( new DbColDesc( e.getResourceName( ), type, 0, 0, 1 ), x ) );
			}
		}
		DbValue[] a = new DbValue[ v.size( ) ];
		v.copyInto( a );
		return a;
	}

	private void newPage( int record )
	{
		page = new DSPage( com.getPageNum( ) + 1, pageWidth, pageHeight );
		com.addPage( page );
		y = 0;
		details = 0;
		for ( int i = 0; i < open.size( ); i++ )
		{
			Object[] m = (Object[]) open.elementAt( i );
			if ( m[ 4 ] != null )
				page.add( new DSGroup( (JRObjectTemplate) m[ 0 ], (String) m[ 1 ], (String) m[ 2 ], DSGroup.CONTINUE ) );
		}
		for ( int i = 0; i < pageHeaders.size( ); i++ )
			place( (JetRptSection) pageHeaders.elementAt( i ), record );
		bodyTop = y;
	}

	private void endPage( )
	{
		if ( pageHeight != Integer.MAX_VALUE )
			y = Math.max( y, pageHeight - footersHeight );
		for ( int i = 0; i < pageFooters.size( ); i++ )
			place( (JetRptSection) pageFooters.elementAt( i ), current );
	}

	/** Prints the section for the record, on a new page when it does not fit on this one. */
	private void section( JetRptSection s, int record )
	{
		if ( s.invisible.get( ) )
			return;
		boolean next = s instanceof JetRptDetailPanel && record != detailRecord;
		boolean full = next && rpt.recordsPerPage.get( ) > 0 && details >= rpt.recordsPerPage.get( );
		if ( ( full || y + s.height.getUnit( ) > pageHeight - footersHeight ) && y > bodyTop )
		{
			endPage( );
			newPage( record );
		}
		if ( next )
		{
			details++;
			detailRecord = record;
		}
		begin( );
		place( s, record );
	}

	/** Puts the marks of the groups beginning on the page, and their entries in the table of contents. */
	private void begin( )
	{
		for ( int i = 0; i < pending.size( ); i++ )
		{
			Object[] m = (Object[]) pending.elementAt( i );
			page.add( new DSGroup( (JRObjectTemplate) m[ 0 ], (String) m[ 1 ], (String) m[ 2 ], DSGroup.BEGIN ) );
			TOCNode parent = tocRoot;
			for ( int k = open.indexOf( m ) - 1; k >= 0 && parent == tocRoot; k-- )
				if ( ( (Object[]) open.elementAt( k ) )[ 4 ] != null )
					parent = (TOCNode) ( (Object[]) open.elementAt( k ) )[ 4 ];
			TOCNode node = new TOCNode( "group.gif", (String) m[ 1 ], m[ 3 ].toString( ), (String) m[ 2 ], page.getPageNum( ), null );
			parent.addNode( node );
			m[ 4 ] = node;
		}
		pending.removeAllElements( );
	}

	private void place( JetRptSection s, int record )
	{
		if ( s.invisible.get( ) )
			return;
		if ( record >= 0 )
			current = record;
		DSSection r = new DSSection( s, new Rectangle( s.x.getUnit( ), y, s.width.getUnit( ), s.height.getUnit( ) ) );
		Record rec = null;
		if ( record >= 0 && record < buffer.getRecords( ) )
		{
			rec = buffer.getRecordModel( ).createRecord( );
			DbValue[] row = buffer.getRecord( record );
			for ( int i = 0; i < row.length; i++ )
				rec.setCell( i, row[ i ] );
			r.setRecordIndex( record );
		}
		r.setRecord( rec );
		if ( !open.isEmpty( ) && !( s instanceof JetRptPageHeaderPanel || s instanceof JetRptPageFooterPanel ) )
		{
			r.groupLevel = open.size( );
			r.groupValue = (DbValue) ( (Object[]) open.peek( ) )[ 3 ];
		}
		Vector children = s.getChildren( );
		int height = s.height.getUnit( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JRObjectTemplate && !( (JRObjectTemplate) children.elementAt( i ) ).invisible.get( ) )
			{
				JRObjectResult o = result( (JRObjectTemplate) children.elementAt( i ), record );
				if ( o != null )
				{
					o.setRecord( rec );
					r.add( o );
					// a cross tab as big as its data takes the room it needs
					if ( o instanceof DSCrossTab )
						height = Math.max( height, ( (DSCrossTab) o ).getY( ) + ( (DSCrossTab) o ).getHeight( ) );
				}
			}
		page.add( r );
		y += height;
	}

	/** What the object prints for the record: a value, a text, or nothing (null). */
	private JRObjectResult result( JRObjectTemplate o, int record )
	{
		Rectangle b = new Rectangle( o.x.getUnit( ), o.y.getUnit( ), o.width.getUnit( ), o.height.getUnit( ) );
		if ( o instanceof JetRptDBField && !( o instanceof JetRptMediaField ) )
		{
			Object v = value( ( (JetRptDBField) o ).columnName.get( ), record );
			// in the headers and footers of a group of criteria, the field it is grouped by prints the group's name
			for ( int i = open.size( ) - 1; i >= 0; i-- )
			{
				Object[] m = (Object[]) open.elementAt( i );
				Object g = ( (JRObjectTemplate) m[ 0 ] ).getParent( );
				if ( g instanceof JetRptGroupPanel && ( (JetRptGroupPanel) g ).groupType.get( ) == 2 && m[ 1 ] != null
						&& ( JetRptReportPanel.isHeader( o.getParent( ) ) || JetRptReportPanel.isFooter( o.getParent( ) ) )
						&& ( (JetObject) o.getParent( ) ).getParent( ) == g
						&& ( (String) m[ 1 ] ).equalsIgnoreCase( ( (JetRptDBField) o ).columnName.get( ) ) )
				{
					v = ( (DbValue) m[ 3 ] ).getObject( );
					break;
				}
			}
			return new DSDBField( o, b, v, format( v, ( (JetRptDBField) o ).format.get( ) ) );
		}
		if ( o instanceof JetRptParameterField )
		{
			ParamDesc p = param( ( (JetRptParameterField) o ).param.get( ) );
			String v = p == null ? null : p.getValue( );
			return new DSField( o, b, v == null ? "" : v );
		}
		if ( o instanceof JetRptTextField )
		{
			String t = ( (JetRptTextField) o ).text.get( );
			return new DSField( o, b, t == null ? "" : t );
		}
		if ( o instanceof JetRptSystemField )
			return systemField( (JetRptSystemField) o, b, record );
		if ( o instanceof JetRptChartPlatform )
			return chart( (JetRptChartPlatform) o, b );
		if ( o instanceof JetRptCTCrossTab )
			return crossTab( (JetRptCTCrossTab) o, b );
		return null;
	}

	/**
	 * What a system field prints, in its format: the user running the report, the date and time
	 * the run began (print) and read its records (fetch), the record's number, the value and
	 * number of the innermost group being printed, the page's number, the query's SQL; the count
	 * of pages (TotalPageNumber, PageNofM "Page n of m") and of the group's groups once the run
	 * ends (Total). The run does not know the report's modified date and time or a task's id:
	 * these print nothing.
	 */
	private DSField systemField( JetRptSystemField f, Rectangle b, int record )
	{
		Object[] m = open.isEmpty( ) ? null : (Object[]) open.peek( );
		Object g = m == null ? null : ( (JRObjectTemplate) m[ 0 ] ).getParent( );
		Object v = null;
		switch ( f.fieldType.intValue( ) )
		{
			case 1: v = userName; break;
			case 2: v = new Date( printed ); break;
			case 3: v = new Time( printed ); break;
			case 4: v = new Date( fetched ); break;
			case 5: v = new Time( fetched ); break;
			case 8: v = record < 0 ? null : new Integer( record + 1 ); break;
			case 9: v = m == null ? null : ( (DbValue) m[ 3 ] ).getObject( ); break;
			case 10: v = g == null ? null : new Integer( count( g ) ); break;
			case 12: v = new Integer( page.getPageNum( ) ); break;
			case 14: v = statement; break;
			case 11: case 13: case 16: return new Total( f, b, g );
		}
		return new DSField( f, b, format( v, f.format.get( ) ) );
	}

	/** The number of groups the group panel has printed so far. */
	private int count( Object g )
	{
		Integer n = (Integer) groupCounts.get( g );
		return n == null ? 0 : n.intValue( );
	}

	/** A system field printing a count that the run's end gives: the pages, or the groups of its group. */
	private class Total extends DSField
	{
		private Object group;
		private int pageNum = page.getPageNum( );

		Total( JetRptSystemField f, Rectangle b, Object group )
		{
			super( f, b, "" );
			this.group = group;
			totals.addElement( this );
		}

		void count( )
		{
			JetRptSystemField f = (JetRptSystemField) getTemplate( );
			int kind = f.fieldType.intValue( );
			Object n = kind != 11 ? new Integer( com.getPageNum( ) ) : group == null ? null : new Integer( ReportRun.this.count( group ) );
			text = kind == 16 ? "Page " + pageNum + " of " + n : format( n, f.format.get( ) );
		}
	}

	/**
	 * A cross tab of the records of the groups being printed (all records outside groups): a row
	 * for each value of its row fields (IsXHeader false), a column for each value of its column
	 * fields (IsXHeader true), in each cell its summaries (a JetRptCrosstabCellField's function
	 * of its column; or an aggregate info's) of the records of that row and column, a total row
	 * and a total column. Above the rows the columns' values, a line a level; left of them the
	 * rows' values, a column a level, under their titles. Values in order of their field's
	 * SortOrder: 0 ascending, 1 descending, 3 as met.
	 */
	private DSCrossTab crossTab( JetRptCTCrossTab ct, Rectangle b )
	{
		Vector cols = new Vector( ), rows = new Vector( ), colTitles = new Vector( ), rowTitles = new Vector( ), cells = new Vector( );
		Vector children = ct.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( o instanceof JetRptCTHdDBField )
				byDepth( ( (JetRptCTHdDBField) o ).isXheader.get( ) ? cols : rows, (JetRptCTHdDBField) o, ( (JetRptCTHdDBField) o ).depth.get( ) );
			else if ( o instanceof JetRptCTHdTextField )
				byDepth( ( (JetRptCTHdTextField) o ).isXheader.get( ) ? colTitles : rowTitles, (JetObject) o, ( (JetRptCTHdTextField) o ).depth.get( ) );
			else if ( o instanceof JetRptCrosstabCellField || o instanceof JetRptCTAggInfo )
				cells.addElement( o );
		}
		Vector records = new Vector( );
		for ( int r = 0; r < buffer.getRecords( ); r++ )
		{
			boolean in = true;
			for ( int k = 0; in && k < open.size( ); k++ )
			{
				Object[] m = (Object[]) open.elementAt( k );
				in = DbValue.compare( value( (String) m[ 1 ], r ), ( (DbValue) m[ 3 ] ).getObject( ) ) == 0;
			}
			if ( in )
				records.addElement( new Integer( r ) );
		}
		Vector colKeys = keys( cols, records ), rowKeys = keys( rows, records );
		int w = Unit.convertPixelToUnit( 80 ), h = Unit.convertPixelToUnit( 20 );
		int a = Math.max( cells.size( ), 1 ), headRows = Math.max( cols.size( ), 1 ), headCols = Math.max( rows.size( ), 1 );
		int width = ( headCols + ( colKeys.size( ) + 1 ) * a ) * w, height = ( headRows + rowKeys.size( ) + 1 ) * h;
		DSCrossTab r = new DSCrossTab( ct, new Rectangle( b.x, b.y, width, height ) );
		JRObjectTemplate total = (JRObjectTemplate) ( !colTitles.isEmpty( ) ? colTitles.elementAt( 0 ) : !rowTitles.isEmpty( ) ? rowTitles.elementAt( 0 ) : null );
		for ( int k = 0; k < rows.size( ) && k < rowTitles.size( ); k++ )
		{
			String t = ( (JetRptCTHdTextField) rowTitles.elementAt( k ) ).text.get( );
			cell( r, (JRObjectTemplate) rowTitles.elementAt( k ), k * w, ( headRows - 1 ) * h, w, h, t, t == null ? "" : t );
		}
		for ( int j = 0; j < colKeys.size( ); j++ )
			for ( int k = 0; k < cols.size( ); k++ )
			{
				Object v = ( (Object[]) colKeys.elementAt( j ) )[ k ];
				JetRptCTHdDBField f = (JetRptCTHdDBField) cols.elementAt( k );
				cell( r, f, ( headCols + j * a ) * w, k * h, a * w, h, v, format( v, f.format.get( ) ) );
			}
		if ( total != null )
		{
			cell( r, total, ( headCols + colKeys.size( ) * a ) * w, 0, a * w, h, "Total", "Total" );
			cell( r, total, 0, ( headRows + rowKeys.size( ) ) * h, headCols * w, h, "Total", "Total" );
		}
		for ( int i = 0; i <= rowKeys.size( ); i++ )
		{
			for ( int k = 0; i < rowKeys.size( ) && k < rows.size( ); k++ )
			{
				Object v = ( (Object[]) rowKeys.elementAt( i ) )[ k ];
				JetRptCTHdDBField f = (JetRptCTHdDBField) rows.elementAt( k );
				cell( r, f, k * w, ( headRows + i ) * h, w, h, v, format( v, f.format.get( ) ) );
			}
			for ( int j = 0; j <= colKeys.size( ); j++ )
				for ( int c = 0; c < cells.size( ); c++ )
				{
					JetObject f = (JetObject) cells.elementAt( c );
					String column = f instanceof JetRptCTAggInfo ? ( (JetRptCTAggInfo) f ).field.get( ) : ( (JetRptDBField) f ).columnName.get( );
					String function = f instanceof JetRptCTAggInfo ? ( (JetRptCTAggInfo) f ).aggFunc.get( ) : ( (JetRptCrosstabCellField) f ).aggFunc.get( );
					Vector v = new Vector( );
					for ( int n = 0; n < records.size( ); n++ )
					{
						int rec = ( (Integer) records.elementAt( n ) ).intValue( );
						if ( ( i == rowKeys.size( ) || matches( rows, (Object[]) rowKeys.elementAt( i ), rec ) )
								&& ( j == colKeys.size( ) || matches( cols, (Object[]) colKeys.elementAt( j ), rec ) ) && value( column, rec ) != null )
							v.addElement( value( column, rec ) );
					}
					Object x = aggregate( function, v );
					JRObjectTemplate t = f instanceof JRObjectTemplate ? (JRObjectTemplate) f
							: aggField( ct, (JetRptCTAggInfo) f, j < colKeys.size( ) ? cols.size( ) : 0, i < rowKeys.size( ) ? rows.size( ) : 0 );
					cell( r, t, ( headCols + j * a + c ) * w, ( headRows + i ) * h, w, h, x,
							format( x, f instanceof JetRptField ? ( (JetRptField) f ).format.get( ) : "#,##0.##" ) );
				}
		}
		return r;
	}

	/** The cell field (JetRptCTAggField) of the aggregate info at the column and row levels; the cross tab where there is none. */
	private static JRObjectTemplate aggField( JetRptCTCrossTab ct, JetRptCTAggInfo a, int x, int y )
	{
		Vector children = ct.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetRptCTAggField && ( (JetRptCTAggField) children.elementAt( i ) ).index.get( ) == a.index.get( )
					&& ( (JetRptCTAggField) children.elementAt( i ) ).xdepth.get( ) == x && ( (JetRptCTAggField) children.elementAt( i ) ).ydepth.get( ) == y )
				return (JRObjectTemplate) children.elementAt( i );
		return ct;
	}

	/** Puts the field into the list at its depth, after those of lower depths. */
	private static void byDepth( Vector v, JetObject f, int depth )
	{
		int at = 0;
		while ( at < v.size( ) && depth( v.elementAt( at ) ) <= depth )
			at++;
		v.insertElementAt( f, at );
	}

	private static int depth( Object o )
	{
		return o instanceof JetRptCTHdDBField ? ( (JetRptCTHdDBField) o ).depth.get( ) : ( (JetRptCTHdTextField) o ).depth.get( );
	}

	/** The different values (one per field) the records give the header fields, in the fields' orders. */
	private Vector keys( final Vector fields, Vector records )
	{
		Vector keys = new Vector( );
		for ( int n = 0; n < records.size( ); n++ )
		{
			int rec = ( (Integer) records.elementAt( n ) ).intValue( );
			boolean met = false;
			for ( int i = 0; !met && i < keys.size( ); i++ )
				met = matches( fields, (Object[]) keys.elementAt( i ), rec );
			if ( met )
				continue;
			Object[] key = new Object[ fields.size( ) ];
			for ( int k = 0; k < key.length; k++ )
				key[ k ] = value( ( (JetRptCTHdDBField) fields.elementAt( k ) ).columnName.get( ), rec );
			keys.addElement( key );
		}
		Collections.sort( keys, new Comparator( )
		{
			public int compare( Object x, Object y )
			{
				for ( int k = 0; k < fields.size( ); k++ )
				{
					int order = ( (JetRptCTHdDBField) fields.elementAt( k ) ).sortOrder.get( );
					int c = order == 3 ? 0 : DbValue.compare( ( (Object[]) x )[ k ], ( (Object[]) y )[ k ] );
					if ( c != 0 )
						return order == 1 ? -c : c;
				}
				return 0;
			}
		} );
		return keys;
	}

	/** Whether the record gives the header fields the values of the key. */
	private boolean matches( Vector fields, Object[] key, int record )
	{
		for ( int k = 0; k < fields.size( ); k++ )
			if ( DbValue.compare( value( ( (JetRptCTHdDBField) fields.elementAt( k ) ).columnName.get( ), record ), key[ k ] ) != 0 )
				return false;
		return true;
	}

	/** A field of the cross tab, at its place in it. */
	private static void cell( DSCrossTab ct, JRObjectTemplate template, int x, int y, int width, int height, Object value, String text )
	{
		ct.add( new DSCTField( template, new Rectangle( x, y, width, height ), value, text ) );
	}

	/** The value in the format (java.text patterns for numbers and dates); other values as they are. */
	static String format( Object v, String pattern )
	{
		if ( v == null )
			return "";
		try
		{
			if ( pattern != null && v instanceof Number && pattern.matches( "[#0,.]+" ) )
				return new DecimalFormat( pattern ).format( v );
			if ( pattern != null && v instanceof java.util.Date && pattern.length( ) > 0 && !pattern.startsWith( "X" ) )
				return new SimpleDateFormat( pattern ).format( (java.util.Date) v );
		}
		catch ( IllegalArgumentException e )
		{
		}
		return v.toString( );
	}

	// ---- charts

	/**
	 * A chart's result, whose parts are lines of text: one per category of the records the chart
	 * covers (those of the groups being printed), in the chart's SortX order, each a DSDBField
	 * holding the category's value and printing it with the values of the chart's Value fields:
	 * a summary's function over the category's records, a column's sum (its value where each
	 * record is a category, CatGroup "0").
	 */
	private JRObjectResult chart( JetRptChartPlatform c, Rectangle b )
	{
		DSChartPlatform r = new DSChartPlatform( c, b, true );
		Vector values = c.value.get( );
		Vector cats = c.group1.get( );
		String by = cats.size( ) > 0 ? (String) cats.elementAt( 0 ) : values.size( ) > 0 ? (String) values.elementAt( 0 ) : null;
		if ( by == null )
			return r;
		boolean grouped = c.catGroup.get( ).size( ) == 0 || !"0".equals( c.catGroup.get( ).elementAt( 0 ) );
		// each category: { its value, the records of it }
		Vector parts = new Vector( );
		for ( int i = 0; i < buffer.getRecords( ); i++ )
		{
			if ( !inOpenGroups( i ) )
				continue;
			Object key = value( by, i );
			Object[] part = null;
			for ( int k = 0; grouped && part == null && k < parts.size( ); k++ )
				if ( DbValue.compare( ( (Object[]) parts.elementAt( k ) )[ 0 ], key ) == 0 )
					part = (Object[]) parts.elementAt( k );
			if ( part == null )
				parts.addElement( part = new Object[] { key, new Vector( ) } );
			( (Vector) part[ 1 ] ).addElement( new Integer( i ) );
		}
		final int order = c.sortX.intValue( );
		if ( order != 0 )
			Collections.sort( parts, new Comparator( )
			{
				public int compare( Object a, Object x )
				{
					int d = DbValue.compare( ( (Object[]) a )[ 0 ], ( (Object[]) x )[ 0 ] );
					return order == 2 ? -d : d;
				}
			} );
		JetRptTextField look = new JetRptTextField( );
		int h = parts.size( ) == 0 ? 0 : Math.max( b.height / parts.size( ), 1 );
		for ( int k = 0; k < parts.size( ); k++ )
		{
			Object[] part = (Object[]) parts.elementAt( k );
			StringBuffer text = new StringBuffer( format( part[ 0 ], null ) ).append( ':' );
			for ( int j = 0; j < values.size( ); j++ )
				text.append( j == 0 ? " " : ", " ).append( format( categoryValue( (String) values.elementAt( j ), (Vector) part[ 1 ], grouped ), null ) );
			r.add( new DSDBField( look, new Rectangle( 0, k * h, b.width, h ), part[ 0 ], text.toString( ) ) );
		}
		return r;
	}

	/** Whether the record is in each group being printed: has the group's value of its field. */
	private boolean inOpenGroups( int record )
	{
		for ( int i = 0; i < open.size( ); i++ )
		{
			Object[] m = (Object[]) open.elementAt( i );
			if ( DbValue.compare( value( (String) m[ 1 ], record ), ( (DbValue) m[ 3 ] ).getObject( ) ) != 0 )
				return false;
		}
		return true;
	}

	/** A Value field of a chart over the records of a category: see chart. */
	private Object categoryValue( String name, Vector records, boolean grouped )
	{
		JetUResourceEntity e = columns.get( name.toUpperCase( ) ) == null ? db.getResourceByName( name ) : null;
		Vector v = new Vector( );
		String field = e instanceof JetUSummary ? ( (JetUSummary) e ).fldName.get( ) : name;
		for ( int i = 0; i < records.size( ); i++ )
		{
			Object x = value( field, ( (Integer) records.elementAt( i ) ).intValue( ) );
			if ( x != null )
				v.addElement( x );
		}
		if ( e instanceof JetUSummary )
			return aggregate( ( (JetUSummary) e ).function.get( ), v );
		if ( !grouped )
			return v.size( ) == 0 ? null : v.elementAt( 0 );
		for ( int i = 0; i < v.size( ); i++ )
			if ( !( v.elementAt( i ) instanceof Number ) )
				return aggregate( "Count", v );
		return aggregate( "Sum", v );
	}
}
