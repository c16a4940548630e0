/*
 * Stand-in for the engine's query model: the tables of a query, its selected and computed
 * columns, joins, query-by-example conditions, search condition groups and unions, and the SQL
 * text built from them. The model is kept in a text form (toText/fromText) so a catalog can save
 * it.
 */
package toolkit.db;

import java.util.Vector;

public class PsqlQuery
{
	protected Vector vTables = new Vector( );
	/** The selected columns (PsqlSelColumn). */
	public Vector vSelCols = new Vector( );
	protected Vector vJoins = new Vector( );
	/** The search condition groups: each a Vector of {expression1, operator, expression2, logic}. */
	public Vector vSCGrps;
	/** Conditions kept flat, four strings each, as an older form of the groups; kept, not written into the SQL. */
	protected Vector vAndExpr = new Vector( );
	protected Vector vUnions = new Vector( );
	protected boolean distinct;
	protected String quoteChar = DbTools.sQuoteChar;
	protected String extraNameChar = DbTools.sExtraNameChar;

	public Vector getPsqlTablesVector( )
	{
		return vTables;
	}

	/** Makes the given tables the query's tables, in their order. */
	public void initialPsqlTables( Vector tables )
	{
		Vector v = new Vector( );
		for ( int i = 0; tables != null && i < tables.size( ); i++ )
			if ( !v.contains( tables.elementAt( i ) ) )
				v.addElement( tables.elementAt( i ) );
		vTables = v;
	}

	public Vector getSelColsVector( )
	{
		return vSelCols;
	}

	public Vector getPsqlJoinsVector( )
	{
		return vJoins;
	}

	public void setPsqlJoinsVector( Vector joins )
	{
		vJoins = joins == null ? new Vector( ) : joins;
	}

	public Vector getSearchConditionGroups( )
	{
		return vSCGrps;
	}

	public Vector getAndExpressionVector( )
	{
		return vAndExpr;
	}

	public Vector getUnionVector( )
	{
		return vUnions;
	}

	public boolean isDistinct( )
	{
		return distinct;
	}

	public void setDistinct( boolean b )
	{
		distinct = b;
	}

	public void setQuoteChar( String quoteChar, String extraNameChar )
	{
		this.quoteChar = quoteChar;
		this.extraNameChar = extraNameChar;
	}

	// ---- SQL text

	public String getSQLString( )
	{
		return buildSQL( new Vector( ) );
	}

	/** The SQL text; visiting holds the names of the queries being built, against loops. */
	protected String buildSQL( Vector visiting )
	{
		StringBuffer sb = new StringBuffer( "SELECT " );
		if ( distinct )
			sb.append( "DISTINCT " );
		for ( int i = 0; i < vSelCols.size( ); i++ )
		{
			PsqlSelColumn c = (PsqlSelColumn) vSelCols.elementAt( i );
			if ( i > 0 )
				sb.append( ", " );
			if ( c.isCompCol( ) )
				sb.append( expand( c.getExpressionOfCompCol( ), visiting ) ).append( " AS " ).append( q( c.getName( ) ) );
			else
				sb.append( colExpr( c ) );
		}
		if ( vSelCols.size( ) == 0 )
			sb.append( '*' );
		Vector where = new Vector( );
		sb.append( " FROM " ).append( fromClause( where ) );
		qbeConditions( where );
		if ( vSCGrps != null )
			for ( int g = 0; g < vSCGrps.size( ); g++ )
			{
				String group = conditionGroup( (Vector) vSCGrps.elementAt( g ), visiting );
				if ( group.length( ) > 0 )
					where.addElement( "(" + group + ")" );
			}
		for ( int i = 0; i < where.size( ); i++ )
			sb.append( i == 0 ? " WHERE " : " AND " ).append( where.elementAt( i ) );
		for ( int i = 0; i < vUnions.size( ); i++ )
		{
			PsqlUnion u = (PsqlUnion) vUnions.elementAt( i );
			String other = unionSQL( u.getUnionQuery( ), visiting );
			if ( other != null )
				sb.append( u.isUnionAll( ) ? " UNION ALL " : " UNION " ).append( other );
		}
		return sb.toString( );
	}

	/** The SQL text of the named query, for a union; null when there is none. */
	protected String unionSQL( String queryName, Vector visiting )
	{
		return null;
	}

	/** The expression with the queries it names (@name) written out as subqueries. */
	protected String expand( String expr, Vector visiting )
	{
		return expr;
	}

	protected String q( String name )
	{
		return DbTools.quote( name, quoteChar, extraNameChar );
	}

	protected String colExpr( PsqlColumn c )
	{
		String t = c instanceof PsqlSelColumn ? ( (PsqlSelColumn) c ).getTableName( ) : null;
		return t == null || t.length( ) == 0 ? q( c.getName( ) ) : q( t ) + "." + q( c.getName( ) );
	}

	private String joinCondition( PsqlJoin j )
	{
		return q( j.getTableFrom( ).getName( ) ) + "." + q( j.getColumnFrom( ).getName( ) ) + " " + j.getOperator( ) + " "
				+ q( j.getTableTo( ).getName( ) ) + "." + q( j.getColumnTo( ).getName( ) );
	}

	/** The FROM clause; joins not written there go into where. */
	private String fromClause( Vector where )
	{
		StringBuffer sb = new StringBuffer( );
		Vector placed = new Vector( );
		Vector used = new Vector( );
		for ( int i = 0; i < vTables.size( ); i++ )
		{
			PsqlTable t = (PsqlTable) vTables.elementAt( i );
			if ( placed.contains( t ) )
				continue;
			if ( sb.length( ) > 0 )
				sb.append( ", " );
			sb.append( tableRef( t ) );
			placed.addElement( t );
			boolean grown = true;
			while ( grown )
			{
				grown = false;
				for ( int k = 0; k < vJoins.size( ); k++ )
				{
					PsqlJoin j = (PsqlJoin) vJoins.elementAt( k );
					if ( !j.isSql92( ) || used.contains( j ) )
						continue;
					boolean fromIn = placed.contains( j.getTableFrom( ) ), toIn = placed.contains( j.getTableTo( ) );
					if ( fromIn == toIn )
						continue;
					PsqlTable other = fromIn ? j.getTableTo( ) : j.getTableFrom( );
					sb.append( ' ' ).append( joinKind( j.getOuterJoin( ), fromIn ) ).append( ' ' ).append( tableRef( other ) )
							.append( " ON " ).append( joinCondition( j ) );
					placed.addElement( other );
					used.addElement( j );
					grown = true;
				}
			}
		}
		for ( int k = 0; k < vJoins.size( ); k++ )
			if ( !used.contains( vJoins.elementAt( k ) ) )
				where.addElement( joinCondition( (PsqlJoin) vJoins.elementAt( k ) ) );
		return sb.toString( );
	}

	private static String joinKind( int outer, boolean fromPlaced )
	{
		switch ( outer )
		{
			case PsqlJoin.LEFT_OUTER: return fromPlaced ? "LEFT OUTER JOIN" : "RIGHT OUTER JOIN";
			case PsqlJoin.RIGHT_OUTER: return fromPlaced ? "RIGHT OUTER JOIN" : "LEFT OUTER JOIN";
			case PsqlJoin.INNER: return "INNER JOIN";
			default: return "FULL OUTER JOIN";
		}
	}

	private String tableRef( PsqlTable t )
	{
		StringBuffer sb = new StringBuffer( );
		if ( t.getOwner( ) != null && t.getOwner( ).length( ) > 0 )
			sb.append( q( t.getOwner( ) ) ).append( '.' );
		return sb.append( q( t.getName( ) ) ).toString( );
	}

	/** Conditions at the same place of several columns must all hold; each place is an alternative. */
	private void qbeConditions( Vector where )
	{
		int rows = 0;
		for ( int i = 0; i < vSelCols.size( ); i++ )
			rows = Math.max( rows, ( (PsqlSelColumn) vSelCols.elementAt( i ) ).getConditionsVector( ).size( ) );
		Vector alternatives = new Vector( );
		for ( int r = 0; r < rows; r++ )
		{
			StringBuffer row = new StringBuffer( );
			for ( int i = 0; i < vSelCols.size( ); i++ )
			{
				PsqlSelColumn c = (PsqlSelColumn) vSelCols.elementAt( i );
				Vector conds = c.getConditionsVector( );
				String cond = r < conds.size( ) ? (String) conds.elementAt( r ) : null;
				if ( cond == null || cond.trim( ).length( ) == 0 )
					continue;
				if ( row.length( ) > 0 )
					row.append( " AND " );
				String col = c.isCompCol( ) ? "(" + c.getExpressionOfCompCol( ) + ")" : colExpr( c );
				row.append( col ).append( ' ' ).append( withOperator( cond.trim( ) ) );
			}
			if ( row.length( ) > 0 )
				alternatives.addElement( row.toString( ) );
		}
		if ( alternatives.size( ) == 1 )
			where.addElement( alternatives.elementAt( 0 ) );
		else if ( alternatives.size( ) > 1 )
		{
			StringBuffer sb = new StringBuffer( "(" );
			for ( int i = 0; i < alternatives.size( ); i++ )
				sb.append( i > 0 ? " OR (" : "(" ).append( alternatives.elementAt( i ) ).append( ')' );
			where.addElement( sb.append( ')' ).toString( ) );
		}
	}

	private static String withOperator( String cond )
	{
		String u = cond.toUpperCase( );
		String[] ops = { "<>", "!=", ">=", "<=", "=", ">", "<" };
		for ( int i = 0; i < ops.length; i++ )
			if ( u.startsWith( ops[ i ] ) )
				return cond;
		String[] words = { "LIKE", "IN", "BETWEEN", "IS", "NOT" };
		for ( int i = 0; i < words.length; i++ )
			if ( u.startsWith( words[ i ] ) && ( u.length( ) == words[ i ].length( )
					|| !Character.isLetterOrDigit( u.charAt( words[ i ].length( ) ) ) ) )
				return cond;
		return "= " + cond;
	}

	/** One group: each condition joined to the one before it by its own logic word. */
	private String conditionGroup( Vector group, Vector visiting )
	{
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; group != null && i < group.size( ); i++ )
		{
			String[] c = (String[]) group.elementAt( i );
			String text = ( nz( expand( c[ 0 ], visiting ) ) + " " + nz( c[ 1 ] ) + " " + nz( expand( c[ 2 ], visiting ) ) ).trim( );
			if ( text.length( ) == 0 )
				continue;
			if ( sb.length( ) > 0 )
				sb.append( ' ' ).append( c[ 3 ] == null || c[ 3 ].trim( ).length( ) == 0 ? "AND" : c[ 3 ].trim( ).toUpperCase( ) ).append( ' ' );
			sb.append( text );
		}
		return sb.toString( );
	}

	private static String nz( String s )
	{
		return s == null ? "" : s.trim( );
	}

	// ---- text form

	/** The model as lines of tab-separated fields. */
	public String toText( )
	{
		StringBuffer sb = new StringBuffer( );
		line( sb, new String[] { "D", String.valueOf( distinct ) } );
		for ( int i = 0; i < vTables.size( ); i++ )
		{
			PsqlTable t = (PsqlTable) vTables.elementAt( i );
			line( sb, new String[] { "T", t.getQualifier( ), t.getOwner( ), t.getName( ), t.getType( ) } );
			for ( int k = 0; k < t.getColumns( ).size( ); k++ )
			{
				PsqlColumn c = (PsqlColumn) t.getColumns( ).elementAt( k );
				line( sb, new String[] { "C", c.getName( ), "" + c.getType( ), "" + c.length, "" + c.scale, "" + c.nullable } );
			}
			for ( int k = 0; k < t.getPKeyCols( ).size( ); k++ )
			{
				PsqlKeyCol kc = (PsqlKeyCol) t.getPKeyCols( ).elementAt( k );
				line( sb, new String[] { "K", kc.getName( ), "" + kc.getSeq( ) } );
			}
			for ( int k = 0; k < t.getFKeys( ).size( ); k++ )
			{
				PsqlFKey fk = (PsqlFKey) t.getFKeys( ).elementAt( k );
				line( sb, new String[] { "F", fk.getName( ), fk.pkqlf, fk.pkowner, fk.pkname } );
				for ( int m = 0; m < fk.getKeyColsVector( ).size( ); m++ )
				{
					PsqlFKeyCol p = (PsqlFKeyCol) fk.getKeyColsVector( ).elementAt( m );
					line( sb, new String[] { "P", p.getFKColName( ), p.getPKColName( ) } );
				}
			}
		}
		for ( int i = 0; i < vSelCols.size( ); i++ )
		{
			PsqlSelColumn c = (PsqlSelColumn) vSelCols.elementAt( i );
			line( sb, new String[] { "S", c.getTableName( ), c.getName( ), "" + c.getType( ), "" + c.length, "" + c.scale,
					c.mappingName, "" + c.isCompCol( ), c.getExpressionOfCompCol( ), "" + c.isTypeSet } );
			for ( int k = 0; k < c.getConditionsVector( ).size( ); k++ )
				line( sb, new String[] { "Q", (String) c.getConditionsVector( ).elementAt( k ) } );
		}
		for ( int i = 0; i < vJoins.size( ); i++ )
		{
			PsqlJoin j = (PsqlJoin) vJoins.elementAt( i );
			line( sb, new String[] { "J", j.getTableFrom( ).getName( ), j.getColumnFrom( ).getName( ), j.getOperator( ),
					j.getTableTo( ).getName( ), j.getColumnTo( ).getName( ), "" + j.isSql92( ), "" + j.getOuterJoin( ) } );
		}
		for ( int g = 0; vSCGrps != null && g < vSCGrps.size( ); g++ )
		{
			line( sb, new String[] { "G" } );
			Vector group = (Vector) vSCGrps.elementAt( g );
			for ( int i = 0; i < group.size( ); i++ )
			{
				String[] c = (String[]) group.elementAt( i );
				line( sb, new String[] { "A", c[ 0 ], c[ 1 ], c[ 2 ], c[ 3 ] } );
			}
		}
		for ( int i = 0; i < vAndExpr.size( ); i++ )
			line( sb, new String[] { "E", (String) vAndExpr.elementAt( i ) } );
		for ( int i = 0; i < vUnions.size( ); i++ )
		{
			PsqlUnion u = (PsqlUnion) vUnions.elementAt( i );
			line( sb, new String[] { "U", u.getUnionQuery( ), "" + u.isUnionAll( ) } );
		}
		return sb.toString( );
	}

	protected static void line( StringBuffer sb, String[] fields )
	{
		sb.append( DbTools.joinFields( fields ) ).append( '\n' );
	}

	/** Reads a model written by toText into this query; lines it does not know go to readLine. */
	public void readText( String text )
	{
		PsqlTable table = null;
		PsqlFKey fkey = null;
		PsqlSelColumn col = null;
		Vector group = null;
		String[] lines = text == null ? new String[ 0 ] : text.split( "\n" );
		for ( int n = 0; n < lines.length; n++ )
		{
			if ( lines[ n ].length( ) == 0 )
				continue;
			String[] f = DbTools.splitFields( lines[ n ] );
			char kind = f[ 0 ].charAt( 0 );
			switch ( kind )
			{
				case 'D':
					distinct = Boolean.valueOf( f[ 1 ] ).booleanValue( );
					break;
				case 'T':
					table = new PsqlTable( f[ 1 ], f[ 2 ], f[ 3 ], f[ 4 ] );
					vTables.addElement( table );
					break;
				case 'C':
					table.addColumn( new PsqlColumn( f[ 1 ], Integer.parseInt( f[ 2 ] ), Integer.parseInt( f[ 3 ] ),
							Integer.parseInt( f[ 4 ] ), Integer.parseInt( f[ 5 ] ) ) );
					break;
				case 'K':
					table.getPKeyCols( ).addElement( new PsqlKeyCol( f[ 1 ], Integer.parseInt( f[ 2 ] ) ) );
					break;
				case 'F':
					fkey = new PsqlFKey( f[ 1 ], f[ 2 ], f[ 3 ], f[ 4 ] );
					table.getFKeys( ).addElement( fkey );
					break;
				case 'P':
					fkey.getKeyColsVector( ).addElement( new PsqlFKeyCol( f[ 1 ], f[ 2 ] ) );
					break;
				case 'S':
					col = new PsqlSelColumn( f[ 1 ], f[ 2 ], Integer.parseInt( f[ 3 ] ), "", Integer.parseInt( f[ 4 ] ),
							Integer.parseInt( f[ 5 ] ), 0, 0, 0, f[ 6 ] );
					col.setCompCol( Boolean.valueOf( f[ 7 ] ).booleanValue( ) );
					col.setExpressionOfCompCol( f[ 8 ] );
					col.isTypeSet = Boolean.valueOf( f[ 9 ] ).booleanValue( );
					vSelCols.addElement( col );
					break;
				case 'Q':
					col.vConditions.addElement( f[ 1 ] );
					break;
				case 'J':
					PsqlTable from = PsqlTable.getTableByWitchName( vTables, f[ 1 ], false );
					PsqlTable to = PsqlTable.getTableByWitchName( vTables, f[ 4 ], false );
					PsqlJoin j = new PsqlJoin( vTables, from, to, joinColumn( from, f[ 2 ] ), joinColumn( to, f[ 5 ] ), f[ 3 ] );
					j.setSql92( Boolean.valueOf( f[ 6 ] ).booleanValue( ) );
					j.setOuterJoin( Integer.parseInt( f[ 7 ] ) );
					vJoins.addElement( j );
					break;
				case 'G':
					if ( vSCGrps == null )
						vSCGrps = new Vector( );
					group = new Vector( );
					vSCGrps.addElement( group );
					break;
				case 'A':
					group.addElement( new String[] { f[ 1 ], f[ 2 ], f[ 3 ], f[ 4 ] } );
					break;
				case 'E':
					vAndExpr.addElement( f[ 1 ] );
					break;
				case 'U':
					vUnions.addElement( new PsqlUnion( f[ 1 ], Boolean.valueOf( f[ 2 ] ).booleanValue( ) ) );
					break;
				default:
					readLine( f );
			}
		}
	}

	protected void readLine( String[] fields )
	{
		throw new IllegalArgumentException( "unknown query line: " + fields[ 0 ] );
	}

	/** The selected column of the table with that name, else the table's own column. */
	private PsqlColumn joinColumn( PsqlTable t, String name )
	{
		for ( int i = 0; t != null && i < vSelCols.size( ); i++ )
		{
			PsqlSelColumn c = (PsqlSelColumn) vSelCols.elementAt( i );
			if ( !c.isCompCol( ) && t.getName( ).equals( c.getTableName( ) ) && c.getName( ).equals( name ) )
				return c;
		}
		return t == null ? null : t.getColumnByName( name );
	}
}
