/*
 * Stand-in for the report engine's run of a report. The report's query is read through JDBC, on
 * the connection of the query's data source in the catalog, with the values of the report's
 * parameters bound where the SQL names them (@name). The records are sorted by the groups' fields,
 * outer groups first, then by the report's SortBy, and laid into pages: the report's headers, the
 * page's headers at the top of each page, each group's headers, inner groups or a detail per
 * record and footers, the page's footers at the bottom of each page, the report's footers. A
 * section prints at its own place and height; in it, labels, database fields, summaries and
 * parameter fields print at their own places, a field's value in its format. Other objects
 * (pictures, shapes, charts, cross tabs, subreports) are not drawn, and formulas not computed.
 */
package jet.bean;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.datastream.Communicator;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.exception.UserException;
import jet.formula.ParamDesc;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMediaField;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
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

class ReportRun
{
	private JetUUniverse unv;
	private JetRptReportPanel rpt;
	private Vector params;
	private JetUDatabase db;
	/** The records read, each an Object[] of the query's columns. */
	private Vector records = new Vector( );
	/** The query's field names (upper case) to their places in a record. */
	private Hashtable columns = new Hashtable( );

	private Communicator com = new Communicator( );
	private DSPage page;
	private int pageWidth;
	private int pageHeight = Integer.MAX_VALUE;
	private Vector pageHeaders = new Vector( );
	private Vector pageFooters = new Vector( );
	private int footersHeight;
	/** Where the next section goes, and where a page's body begins. */
	private int y;
	private int bodyTop;
	/** The record last printed. */
	private int current = -1;

	ReportRun( JetUUniverse unv, JetRptReportPanel rpt, Vector params )
	{
		this.unv = unv;
		this.rpt = rpt;
		this.params = params == null ? new Vector( ) : params;
	}

	Communicator run( ) throws Exception
	{
		read( );
		sort( );
		JetRptPagePanel pp = rpt.getPage( );
		if ( pp != null )
		{
			pageWidth = pp.getPageWidth( );
			pageHeight = pp.height.get( ) - pp.topmargin.get( ) - pp.bottommargin.get( );
			Vector children = pp.getChildren( );
			for ( int i = 0; i < children.size( ); i++ )
				if ( children.elementAt( i ) instanceof JetRptPageHeaderPanel )
					pageHeaders.addElement( children.elementAt( i ) );
				else if ( children.elementAt( i ) instanceof JetRptPageFooterPanel )
				{
					pageFooters.addElement( children.elementAt( i ) );
					footersHeight += ( (JetRptSection) children.elementAt( i ) ).height.get( );
				}
		}
		newPage( records.size( ) > 0 ? 0 : -1 );
		ends( rpt, true, records.size( ) > 0 ? 0 : -1 );
		if ( pp != null )
			body( pp, 0, records.size( ) );
		ends( rpt, false, records.size( ) - 1 );
		endPage( );
		return com;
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
		String sql = bindParameters( q.getSQLString( ), values );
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
				ResultSetMetaData md = rs.getMetaData( );
				int n = md.getColumnCount( );
				while ( rs.next( ) )
				{
					Object[] r = new Object[ n ];
					for ( int k = 0; k < n; k++ )
						r[ k ] = rs.getObject( k + 1 );
					records.addElement( r );
				}
				mapColumns( q, md );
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
				columns.put( f.getResourceName( ).toUpperCase( ), new Integer( at ) );
		}
	}

	/** The value of the field (a column or a summary) for the record; null when there is none. */
	private Object value( String name, int record )
	{
		if ( name == null || record < 0 || record >= records.size( ) )
			return null;
		Integer at = (Integer) columns.get( name.toUpperCase( ) );
		if ( at != null )
			return ( (Object[]) records.elementAt( record ) )[ at.intValue( ) ];
		JetUResourceEntity e = db.getResourceByName( name );
		return e instanceof JetUSummary ? summary( (JetUSummary) e, record ) : null;
	}

	/** The summary over the records of the record's group (of its group-by field), or over all. */
	private Object summary( JetUSummary s, int record )
	{
		String group = s.getGroupByFld( );
		boolean grouped = group != null && group.length( ) > 0;
		Object key = grouped ? value( group, record ) : null;
		Vector v = new Vector( );
		for ( int i = 0; i < records.size( ); i++ )
		{
			if ( grouped && compare( value( group, i ), key ) != 0 )
				continue;
			Object x = value( s.fldName.get( ), i );
			if ( x != null )
				v.addElement( x );
		}
		String f = s.function.get( ) == null ? "" : s.function.get( );
		if ( f.equalsIgnoreCase( "Count" ) )
			return new Integer( v.size( ) );
		if ( f.equalsIgnoreCase( "DistinctCount" ) )
		{
			Vector d = new Vector( );
			for ( int i = 0; i < v.size( ); i++ )
				if ( !d.contains( v.elementAt( i ) ) )
					d.addElement( v.elementAt( i ) );
			return new Integer( d.size( ) );
		}
		if ( v.size( ) == 0 )
			return null;
		if ( f.equalsIgnoreCase( "Maximum" ) || f.equalsIgnoreCase( "Minimum" ) )
		{
			Object m = v.elementAt( 0 );
			for ( int i = 1; i < v.size( ); i++ )
				if ( compare( v.elementAt( i ), m ) * ( f.equalsIgnoreCase( "Maximum" ) ? 1 : -1 ) > 0 )
					m = v.elementAt( i );
			return m;
		}
		double sum = 0, squares = 0;
		for ( int i = 0; i < v.size( ); i++ )
		{
			double d = ( (Number) v.elementAt( i ) ).doubleValue( );
			sum += d;
			squares += d * d;
		}
		int n = v.size( );
		double mean = sum / n;
		if ( f.equalsIgnoreCase( "Sum" ) )
			return new Double( sum );
		if ( f.equalsIgnoreCase( "Average" ) )
			return new Double( mean );
		double deviations = squares - n * mean * mean;
		if ( f.equalsIgnoreCase( "PopulationVariance" ) )
			return new Double( deviations / n );
		if ( f.equalsIgnoreCase( "PopulationStdDev" ) )
			return new Double( Math.sqrt( deviations / n ) );
		if ( n < 2 )
			return null;
		if ( f.equalsIgnoreCase( "Variance" ) )
			return new Double( deviations / ( n - 1 ) );
		if ( f.equalsIgnoreCase( "StdDev" ) )
			return new Double( Math.sqrt( deviations / ( n - 1 ) ) );
		return null;
	}

	/** Orders values: no value first, numbers by size, other values by their own order or text. */
	private static int compare( Object a, Object b )
	{
		if ( a == null || b == null )
			return a == null ? ( b == null ? 0 : -1 ) : 1;
		if ( a instanceof Number && b instanceof Number )
			return new BigDecimal( a.toString( ) ).compareTo( new BigDecimal( b.toString( ) ) );
		if ( a instanceof Comparable && a.getClass( ) == b.getClass( ) )
			return ( (Comparable) a ).compareTo( b );
		return a.toString( ).compareTo( b.toString( ) );
	}

	/** Sorts the records by the groups' fields, then by the report's SortBy. */
	private void sort( )
	{
		final Vector keys = new Vector( );
		final Vector descending = new Vector( );
		Vector groups = rpt.getGroupPanels( );
		for ( int i = 0; i < groups.size( ); i++ )
		{
			JetRptGroupPanel g = (JetRptGroupPanel) groups.elementAt( i );
			keys.addElement( g.groupBy.get( ) );
			descending.addElement( Boolean.valueOf( "Descending".equalsIgnoreCase( g.groupOrder.get( ) ) ) );
		}
		Vector by = rpt.sortBy.get( );
		Vector order = rpt.sortOrder.get( );
		for ( int i = 0; i < by.size( ); i++ )
		{
			keys.addElement( by.elementAt( i ) );
			descending.addElement( Boolean.valueOf( i < order.size( ) && "Descending".equalsIgnoreCase( (String) order.elementAt( i ) ) ) );
		}
		final Vector index = new Vector( );
		for ( int i = 0; i < records.size( ); i++ )
			index.addElement( new Integer( i ) );
		Collections.sort( index, new Comparator( )
		{
			public int compare( Object a, Object b )
			{
				for ( int k = 0; k < keys.size( ); k++ )
				{
					String key = (String) keys.elementAt( k );
					int c = ReportRun.compare( value( key, ( (Integer) a ).intValue( ) ), value( key, ( (Integer) b ).intValue( ) ) );
					if ( c != 0 )
						return ( (Boolean) descending.elementAt( k ) ).booleanValue( ) ? -c : c;
				}
				return 0;
			}
		} );
		Vector sorted = new Vector( );
		for ( int i = 0; i < index.size( ); i++ )
			sorted.addElement( records.elementAt( ( (Integer) index.elementAt( i ) ).intValue( ) ) );
		records = sorted;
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

	/** What a page or group prints between its headers and footers, for the records from..to-1. */
	private void body( JetContainable c, int from, int to )
	{
		Vector children = c.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
		{
			Object o = children.elementAt( i );
			if ( JetRptReportPanel.isHeader( o ) || JetRptReportPanel.isFooter( o ) )
				continue;
			if ( o instanceof JetRptGroupPanel )
				group( (JetRptGroupPanel) o, from, to );
			else if ( o instanceof JetRptDetailPanel )
				for ( int r = from; r < to; r++ )
					section( (JetRptSection) o, r );
			else if ( o instanceof JetRptSection )
				section( (JetRptSection) o, from < to ? from : -1 );
		}
	}

	/** Each run of records with the same value of the group's field: headers, body, footers. */
	private void group( JetRptGroupPanel g, int from, int to )
	{
		String by = g.groupBy.get( );
		for ( int i = from; i < to; )
		{
			int j = i + 1;
			while ( j < to && compare( value( by, j ), value( by, i ) ) == 0 )
				j++;
			ends( g, true, i );
			body( g, i, j );
			ends( g, false, j - 1 );
			i = j;
		}
	}

	private void newPage( int record )
	{
		page = new DSPage( com.getPageNum( ) + 1, pageWidth, pageHeight );
		com.addPage( page );
		y = 0;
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
		if ( y + s.height.get( ) > pageHeight - footersHeight && y > bodyTop )
		{
			endPage( );
			newPage( record );
		}
		place( s, record );
	}

	private void place( JetRptSection s, int record )
	{
		if ( s.invisible.get( ) )
			return;
		if ( record >= 0 )
			current = record;
		DSSection r = new DSSection( s, new Rectangle( s.x.get( ), y, s.width.get( ), s.height.get( ) ) );
		Vector children = s.getChildren( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JRObjectTemplate && !( (JRObjectTemplate) children.elementAt( i ) ).invisible.get( ) )
			{
				JRObjectResult o = result( (JRObjectTemplate) children.elementAt( i ), record );
				if ( o != null )
					r.getChildren( ).addElement( o );
			}
		page.getChildren( ).addElement( r );
		y += s.height.get( );
	}

	/** What the object prints for the record: a value, a text, or nothing (null). */
	private JRObjectResult result( JRObjectTemplate o, int record )
	{
		Rectangle b = o.getBound( );
		if ( o instanceof JetRptDBField && !( o instanceof JetRptMediaField ) )
		{
			Object v = value( ( (JetRptDBField) o ).columnName.get( ), record );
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
		return null;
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
}
