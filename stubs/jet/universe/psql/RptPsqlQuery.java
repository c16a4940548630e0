/*
 * Stand-in for the engine's report query model: a PsqlQuery bound to a data source of a catalog.
 * It takes the catalog's tables and fields by their resource names, keeps the query's fields
 * (JetUQueryField), writes the queries that unions and conditions name (@name) into its SQL text,
 * and checks which columns can be removed.
 */
package jet.universe.psql;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class RptPsqlQuery extends PsqlQuery
{
	protected JetUUniverse universe;
	protected String dbName;
	protected Vector uFields = new Vector( );
	protected boolean resolved;

	public void setUniverse( JetUUniverse universe, String dbName )
	{
		this.universe = universe;
		this.dbName = dbName;
	}

	/** The query's fields (JetUQueryField), in order. */
	public Vector getUFields( )
	{
		return uFields;
	}

	protected JetUDatabase database( )
	{
		JetUUniverse u = universe != null ? universe : JetUUniverse.GetCurrentUniverse( );
		return u == null ? null : u.getDatabase( dbName );
	}

	public void addPsqlTable( PsqlTable t )
	{
		if ( t != null && PsqlTable.getTableByName( vTables, t.getQualifier( ), t.getOwner( ), t.getName( ), false ) == null )
			vTables.addElement( t );
	}

	/** Removes the table with its selected columns and its joins; false when it is not in the query. */
	public boolean removePsqlTable( PsqlTable t )
	{
		if ( t == null || !vTables.removeElement( t ) )
			return false;
		for ( int i = vSelCols.size( ); --i >= 0; )
		{
			PsqlSelColumn c = (PsqlSelColumn) vSelCols.elementAt( i );
			if ( !c.isCompCol( ) && t.getName( ).equals( c.getTableName( ) ) )
				removeQueryField( c );
		}
		for ( int i = vJoins.size( ); --i >= 0; )
		{
			PsqlJoin j = (PsqlJoin) vJoins.elementAt( i );
			if ( j.getTableFrom( ) == t || j.getTableTo( ) == t )
				vJoins.removeElementAt( i );
		}
		return true;
	}

	/**
	 * The query field of the resource: a column of a table or view (its table joins the query
	 * when it is not in it yet), or a formula, summary or parameter. The field already selected
	 * under the name, if any; null when the data source has no such resource.
	 */
	public JetUQueryField addUFieldByName( String name )
	{
		for ( int i = 0; i < uFields.size( ); i++ )
			if ( ( (JetUQueryField) uFields.elementAt( i ) ).getResourceName( ).equalsIgnoreCase( name ) )
				return (JetUQueryField) uFields.elementAt( i );
		JetUDatabase db = database( );
		JetUResourceEntity e = db == null ? null : db.getResourceByName( name );
		JetUQueryField f;
		if ( e instanceof JetUField && e.getParent( ) instanceof JetUTableView )
		{
			JetUTableView tv = (JetUTableView) e.getParent( );
			PsqlTable t = PsqlTable.getTableByWitchName( vTables, tv.getTableName( ), false );
			if ( t == null )
			{
				t = RptPsqlTools.UTableToPsqlTable( tv, true );
				addPsqlTable( t );
			}
			DbColDesc d = e.getColDesc( );
			PsqlSelColumn c = new PsqlSelColumn( t.getName( ), e.getFldName( ), d == null ? 0 : d.sqlType, "", d == null ? 0 : d.precision,
					d == null ? 0 : d.scale, 0, 0, d == null ? 0 : d.nullable, name );
			vSelCols.addElement( c );
			f = new JetUFldQueryField( c );
			f.setColDesc( d );
		}
		else if ( e instanceof JetUFormula || e instanceof JetUParameter )
		{
			f = new JetUFmlQueryField( e.getResourceName( ) );
			f.setColDesc( e.getColDesc( ) );
		}
		else
			return null;
		uFields.addElement( f );
		return f;
	}

	/** The selected column of the table with the name, or the computed column with the name. */
	public PsqlSelColumn findSelColumn( String table, String name, boolean compCol )
	{
		for ( int i = 0; i < vSelCols.size( ); i++ )
		{
			PsqlSelColumn c = (PsqlSelColumn) vSelCols.elementAt( i );
			if ( c.isCompCol( ) == compCol && c.getName( ).equals( name ) && ( compCol || c.getTableName( ).equals( table ) ) )
				return c;
		}
		return null;
	}

	/** A column that a join uses cannot be removed. */
	public boolean canRemove( PsqlSelColumn c )
	{
		for ( int i = 0; i < vJoins.size( ); i++ )
		{
			PsqlJoin j = (PsqlJoin) vJoins.elementAt( i );
			if ( uses( j.getTableFrom( ), j.getColumnFrom( ), c ) || uses( j.getTableTo( ), j.getColumnTo( ), c ) )
				return false;
		}
		return true;
	}

	private static boolean uses( PsqlTable t, toolkit.db.PsqlColumn jc, PsqlSelColumn c )
	{
		return jc == c || t.getName( ).equals( c.getTableName( ) ) && jc.getName( ).equals( c.getName( ) );
	}

	/** Removes the selected column and its query field. */
	public void removeQueryField( PsqlSelColumn c )
	{
		vSelCols.removeElement( c );
		for ( int i = uFields.size( ); --i >= 0; )
			if ( ( (JetUQueryField) uFields.elementAt( i ) ).getPsqlSelColumn( ) == c )
				uFields.removeElementAt( i );
	}

	public void setResolved( boolean b )
	{
		resolved = b;
	}

	/**
	 * Binds the model to the catalog again: takes the quoting of the data source's connection and
	 * drops joins whose tables left the query.
	 */
	public void resolveAll( JetUUniverse u )
	{
		if ( u != null )
			universe = u;
		JetUDatabase db = database( );
		JetUConnection c = db == null ? null : db.getConnection( );
		if ( c instanceof JetUJDBCConnection )
			setQuoteChar( ( (JetUJDBCConnection) c ).getSupportInfo( ).getQuoteChar( ),
					( (JetUJDBCConnection) c ).getSupportInfo( ).getExtraNameChar( ) );
		for ( int i = vJoins.size( ); --i >= 0; )
		{
			PsqlJoin j = (PsqlJoin) vJoins.elementAt( i );
			if ( !vTables.contains( j.getTableFrom( ) ) || !vTables.contains( j.getTableTo( ) ) )
				vJoins.removeElementAt( i );
		}
		resolved = true;
	}

	protected String unionSQL( String queryName, Vector visiting )
	{
		JetUDatabase db = database( );
		JetUQuery q = db == null ? null : db.GetQueryByResourceName( queryName );
		if ( q == null || visiting.contains( queryName.toUpperCase( ) ) )
			return null;
		return q.getPsqlQuery( ).sqlOf( queryName, visiting );
	}

	/** Writes each @name that names a query of the data source as that query's SQL in parentheses. */
	protected String expand( String expr, Vector visiting )
	{
		JetUDatabase db = database( );
		if ( expr == null || db == null || expr.indexOf( '@' ) < 0 )
			return expr;
		StringBuffer sb = new StringBuffer( );
		int i = 0;
		while ( i < expr.length( ) )
		{
			char ch = expr.charAt( i );
			if ( ch != '@' )
			{
				sb.append( ch );
				i++;
				continue;
			}
			int end = i + 1;
			while ( end < expr.length( ) && ( Character.isLetterOrDigit( expr.charAt( end ) ) || expr.charAt( end ) == '_' ) )
				end++;
			String name = expr.substring( i + 1, end );
			JetUQuery q = name.length( ) == 0 ? null : db.GetQueryByResourceName( name );
			if ( q != null && !visiting.contains( name.toUpperCase( ) ) )
				sb.append( '(' ).append( q.getPsqlQuery( ).sqlOf( name, visiting ) ).append( ')' );
			else
				sb.append( expr.substring( i, end ) );
			i = end;
		}
		return sb.toString( );
	}

	/** The SQL text of this model as the query named name, inside the queries being built. */
	String sqlOf( String name, Vector visiting )
	{
		Vector v = new Vector( visiting );
		v.addElement( name.toUpperCase( ) );
		return buildSQL( v );
	}

	// ---- multi-user catalogs

	/** Binds the model to the catalog, in the data source it is bound to. */
	public void setUniverse( JetUUniverse universe )
	{
		this.universe = universe;
	}

	/** A copy of the model, with query fields of its own, bound to the same data source. */
	public RptPsqlQuery getCopy( )
	{
		RptPsqlQuery q = new RptPsqlQuery( );
		q.readText( toText( ) );
		q.setQuoteChar( quoteChar, extraNameChar );
		q.setUniverse( universe, dbName );
		for ( int i = 0; i < uFields.size( ); i++ )
		{
			JetUQueryField f = (JetUQueryField) ( (JetUQueryField) uFields.elementAt( i ) ).dup( );
			f.setPsqlSelColumn( q.findSelColumn( f instanceof JetUFldQueryField ? ( (JetUFldQueryField) f ).getTableName( ) : null,
					f.getFldName( ), f instanceof JetUCompColQueryField ) );
			q.uFields.addElement( f );
		}
		return q;
	}
}
