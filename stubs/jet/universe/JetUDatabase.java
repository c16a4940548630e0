/*
 * Stand-in for the engine's catalog: a data source of a catalog. It holds its connection (with
 * the tables, views, SQL files and procedures under it), its queries, user data sources,
 * formulas, summaries, parameters and where-portions, and checks that their names (mapping
 * names) are unique. It also parses its formulas and summaries.
 */
package jet.universe;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.exception.InvalidParameterException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.FormulaInfo;
import jet.formula.SumaryFuncs;
import jet.universe.psql.RptPsqlQuery;

public class JetUDatabase extends JetUResourceContainer
{
	protected boolean formulaModified;

	public JetUDatabase( )
	{
	}

	public JetUDatabase( String name )
	{
		setResourceName( name );
	}

	// ---- connection

	public JetUConnection getConnection( )
	{
		Vector v = childrenOf( JetUConnection.class );
		return v.size( ) == 0 ? null : (JetUConnection) v.elementAt( 0 );
	}

	public JetUConnection getConnectionByResourceName( String name )
	{
		return (JetUConnection) findChild( JetUConnection.class, name );
	}

	public void addConnection( JetUConnection conn )
	{
		addNamed( conn );
		touch( );
	}

	public boolean removeConnection( JetUConnection conn )
	{
		boolean done = remove( conn ) != null;
		if ( done )
			touch( );
		return done;
	}

	// ---- queries and other record sources

	/** The queries, in a new Vector. */
	public Vector getQueries( )
	{
		return childrenOf( JetUQuery.class );
	}

	public JetUQuery GetQueryByResourceName( String name )
	{
		return (JetUQuery) findChild( JetUQuery.class, name );
	}

	/** Makes a query of the model; null when the name is taken. */
	public JetUQuery addQuery( String name, RptPsqlQuery query )
	{
		if ( name == null || name.length( ) == 0 || getQueriableByResourceName( name ) != null )
			return null;
		JetUQuery q = new JetUQuery( name, query );
		addQuery( q );
		return q;
	}

	/** Adds the query; one already in this data source stays as it is. */
	public boolean addQuery( JetUQuery query )
	{
		if ( query.getParent( ) == this )
			return true;
		if ( getQueriableByResourceName( query.getResourceName( ) ) != null )
			return false;
		addNamed( query );
		query.getPsqlQuery( ).setUniverse( getUniverse( ), getResourceName( ) );
		touch( );
		return true;
	}

	public boolean removeQuery( JetUQuery query )
	{
		return removeChild( query );
	}

	public boolean removeQuery( String name )
	{
		return removeChild( GetQueryByResourceName( name ) );
	}

	/** The user data sources, in a new Vector. */
	public Vector getDataSources( )
	{
		return childrenOf( JetUUserDataSource.class );
	}

	public JetUUserDataSource getDataSourceByResourceName( String name )
	{
		return (JetUUserDataSource) findChild( JetUUserDataSource.class, name );
	}

	/** Adds the user data source, renaming its fields whose names are taken; false when its own name is. */
	public boolean addDataSource( JetUUserDataSource uds )
	{
		if ( getQueriableByResourceName( uds.getResourceName( ) ) != null )
			return false;
		Vector fields = uds.getColumns( );
		Vector taken = new Vector( );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			JetUUDSField f = (JetUUDSField) fields.elementAt( i );
			String n = newMappingName( f.getResourceName( ), uds.getResourceName( ), taken );
			f.setResourceName( n );
			taken.addElement( n.toUpperCase( ) );
		}
		addNamed( uds );
		touch( );
		return true;
	}

	public boolean removeDataSource( JetUUserDataSource uds )
	{
		return removeChild( uds );
	}

	public Vector getHierDataSources( )
	{
		return childrenOf( JetUHierDataSource.class );
	}

	/** A query, SQL file, procedure or user data source of this data source. */
	public JetUQueriable getQueriableByResourceName( String name )
	{
		JetUDBTreeNode n = findChild( JetUQueriable.class, name );
		if ( n == null && getConnection( ) != null )
			n = getConnection( ).findChild( JetUQueriable.class, name );
		return (JetUQueriable) n;
	}

	/** All queries, SQL files, procedures and user data sources, in a new Vector. */
	public Vector getQueriables( )
	{
		Vector v = childrenOf( JetUQueriable.class );
		if ( getConnection( ) != null )
			v.addAll( getConnection( ).childrenOf( JetUQueriable.class ) );
		return v;
	}

	// ---- formulas, summaries, parameters, where-portions

	/** The formulas, without the summaries, in a new Vector. */
	public Vector getFormulas( )
	{
		Vector v = childrenOf( JetUFormula.class );
		v.removeAll( childrenOf( JetUSummary.class ) );
		return v;
	}

	public Vector getSummaries( )
	{
		return childrenOf( JetUSummary.class );
	}

	public Vector getFormulasAndSummaries( )
	{
		return childrenOf( JetUFormula.class );
	}

	public Vector getParameters( )
	{
		return childrenOf( JetUParameter.class );
	}

	/** The formula or summary of that name. */
	public JetUFormula getFormulaByResourceName( String name )
	{
		return (JetUFormula) findChild( JetUFormula.class, name );
	}

	public JetUSummary getSummaryByResourceName( String name )
	{
		return (JetUSummary) findChild( JetUSummary.class, name );
	}

	public JetUParameter getParameterByResourceName( String name )
	{
		return (JetUParameter) findChild( JetUParameter.class, name );
	}

	public JetUWherePortion getWherePortionByResourceName( String name )
	{
		return (JetUWherePortion) findChild( JetUWherePortion.class, name );
	}

	public void addFormula( JetUFormula formula )
	{
		addNamed( formula );
		formulaModified = true;
		touch( );
	}

	/** A new formula; null when the name is taken. */
	public JetUFormula addFormula( String name, String expression, String description )
	{
		if ( !IsMappingNameOK( name, new StringBuffer( ) ) )
			return null;
		JetUFormula f = new JetUFormula( name, description, expression );
		addFormula( f );
		return f;
	}

	public boolean removeFormula( JetUFormula formula )
	{
		return removeChild( formula );
	}

	public void addSummary( JetUSummary summary )
	{
		addNamed( summary );
		formulaModified = true;
		touch( );
	}

	/** A new summary of the function over the field, grouped by groupBy; null when the name is taken. */
	public JetUSummary addSummary( String name, String description, String function, String field, String groupBy )
	{
		if ( !IsMappingNameOK( name, new StringBuffer( ) ) )
			return null;
		JetUSummary s = new JetUSummary( name, description, function, field, groupBy );
		addSummary( s );
		return s;
	}

	public boolean removeSummary( JetUSummary summary )
	{
		return removeChild( summary );
	}

	/** Adds the parameter; false when its name is taken. */
	public boolean addParameter( JetUParameter p )
	{
		if ( !IsMappingNameOK( p.getResourceName( ), new StringBuffer( ) ) )
			return false;
		p.InitAfterCreate( );
		addNamed( p );
		touch( );
		return true;
	}

	/**
	 * A new parameter of the value type (Integer, String...), kind (constant, list or prompt) and
	 * value; resultName names the data source of a list's values. Null when the name is taken or
	 * the value does not fit the type.
	 */
	public JetUParameter addParameter( String name, String valueType, String kind, String value, String resultName )
	{
		JetUParameter p = new JetUParameter( name, "", "", valueType, value );
		p.kind.set( kind );
		p.resultName.set( resultName );
		try
		{
			p.checkParameter( java.util.Locale.getDefault( ) );
		}
		catch ( InvalidParameterException e )
		{
			return null;
		}
		return addParameter( p ) ? p : null;
	}

	public boolean removeParameter( JetUParameter p )
	{
		return removeChild( p );
	}

	public boolean addWherePortion( JetUWherePortion wp )
	{
		if ( !IsMappingNameOK( wp.getResourceName( ), new StringBuffer( ) ) )
			return false;
		addNamed( wp );
		touch( );
		return true;
	}

	public boolean removeWherePortion( JetUWherePortion wp )
	{
		return removeChild( wp );
	}

	protected boolean removeChild( JetUDBTreeNode n )
	{
		if ( n == null || n.getParent( ) != this )
			return false;
		remove( n );
		touch( );
		return true;
	}

	// ---- names

	/**
	 * The resource with a column: a formula, summary or parameter, a field of a table or view, or
	 * a field of a query, SQL file, procedure or user data source.
	 */
	public JetUResourceEntity getResourceByName( String name )
	{
		JetUResourceEntity e = (JetUResourceEntity) findChild( JetUResourceEntity.class, name );
		if ( e != null )
			return e;
		JetUConnection c = getConnection( );
		Vector tvs = c == null ? new Vector( ) : c.getTableViews( );
		for ( int i = 0; i < tvs.size( ); i++ )
		{
			e = (JetUResourceEntity) ( (JetUTableView) tvs.elementAt( i ) ).findChild( JetUField.class, name );
			if ( e != null )
				return e;
		}
		Vector qs = getQueriables( );
		for ( int i = 0; i < qs.size( ); i++ )
		{
			e = (JetUResourceEntity) ( (JetUDBTreeNode) qs.elementAt( i ) ).findChild( JetUQueriableField.class, name );
			if ( e != null )
				return e;
		}
		return null;
	}

	/** Whether a resource with a column, or a where-portion, has the name (any letter case). */
	public boolean IsMappingNameExist( String name )
	{
		return getResourceByName( name ) != null || getWherePortionByResourceName( name ) != null;
	}

	/** Whether a new resource can take the name; if not, msg tells why. */
	public boolean IsMappingNameOK( String name, StringBuffer msg )
	{
		if ( name == null || name.trim( ).length( ) == 0 )
		{
			msg.append( "the name is empty" );
			return false;
		}
		if ( name.indexOf( '@' ) >= 0 || name.indexOf( '"' ) >= 0 )
		{
			msg.append( "a name may not hold @ or \"" );
			return false;
		}
		if ( IsMappingNameExist( name ) || getQueriableByResourceName( name ) != null )
		{
			msg.append( name ).append( " already exists" );
			return false;
		}
		return true;
	}

	/** The name, or if it is taken (here or in taken, upper case) the prefix and name, then a number. */
	String newMappingName( String name, String prefix, Vector taken )
	{
		String n = name;
		if ( isTaken( n, taken ) && prefix != null )
			n = prefix + "_" + name;
		String base = n;
		for ( int i = 1; isTaken( n, taken ); i++ )
			n = base + i;
		return n;
	}

	private boolean isTaken( String n, Vector taken )
	{
		return taken.contains( n.toUpperCase( ) ) || IsMappingNameExist( n ) || getQueriableByResourceName( n ) != null;
	}

	// ---- formulas

	public void setFormulaModified( boolean b )
	{
		formulaModified = b;
	}

	/** Parses every formula and summary; the exception tells of each that fails. */
	public void parseFormulas( boolean checkAll, boolean setTypes ) throws ParseFormulaFailedException
	{
		StringBuffer errors = new StringBuffer( );
		Vector formulas = getFormulas( );
		for ( int i = 0; i < formulas.size( ); i++ )
		{
			String e = parseFormula( (JetUFormula) formulas.elementAt( i ), new Vector( ) );
			if ( e != null )
				errors.append( e ).append( '\n' );
		}
		Vector summaries = getSummaries( );
		for ( int i = 0; i < summaries.size( ); i++ )
			try
			{
				parseSummary( (JetUSummary) summaries.elementAt( i ) );
			}
			catch ( ParseFormulaFailedException e )
			{
				errors.append( e.getMessage( ) ).append( '\n' );
			}
		formulaModified = false;
		if ( errors.length( ) > 0 )
			throw new ParseFormulaFailedException( errors.toString( ).trim( ) );
	}

	/** Parses the formula and those it refers to; the error, or null. */
	String parseFormula( JetUFormula f, Vector stack )
	{
		String name = f.getResourceName( );
		if ( stack.contains( f ) )
			return "formula " + name + " refers to itself";
		f.setColDesc( null );
		FormulaInfo first = FormulaInfo.parse( f.expr.get( ), null );
		if ( first.grammarError != null )
			return "formula " + name + ": " + first.grammarError;
		Hashtable kinds = new Hashtable( );
		boolean global = true;
		stack.addElement( f );
		try
		{
			for ( int i = 0; i < first.refs.size( ); i++ )
			{
				String ref = (String) first.refs.elementAt( i );
				JetUResourceEntity e = getResourceByName( ref );
				if ( e == null )
					return "formula " + name + ": cannot find the field @" + ref;
				if ( e instanceof JetUSummary )
				{
					try
					{
						parseSummary( (JetUSummary) e );
					}
					catch ( ParseFormulaFailedException x )
					{
						return "formula " + name + ": " + x.getMessage( );
					}
					global = false;
				}
				else if ( e instanceof JetUFormula )
				{
					String sub = parseFormula( (JetUFormula) e, stack );
					if ( sub != null )
						return sub;
					global = global && ( (JetUFormula) e ).formulainfo.isGlobal;
				}
				else if ( !( e instanceof JetUParameter ) )
					global = false;
				DbColDesc d = e.getColDesc( );
				kinds.put( ref.toUpperCase( ), new Integer( d == null ? FormulaInfo.ANY : FormulaInfo.kindOf( d.sqlType ) ) );
			}
		}
		finally
		{
			stack.removeElement( f );
		}
		FormulaInfo fi = FormulaInfo.parse( f.expr.get( ), kinds );
		fi.isGlobal = global;
		f.formulainfo = fi;
		f.setColDesc( new DbColDesc( name, FormulaInfo.sqlTypeOf( fi.kind ), 0, 0, 1 ) );
		return null;
	}

	/** Checks the summary's function, the field it sums and the field it is grouped by. */
	public void parseSummary( JetUSummary s ) throws ParseFormulaFailedException
	{
		String name = s.getResourceName( );
		s.setColDesc( null );
		String function = SumaryFuncs.canonicalName( s.function.get( ) );
		if ( function == null )
			throw new ParseFormulaFailedException( "summary " + name + ": unknown function " + s.function.get( ) );
		JetUResourceEntity field = getResourceByName( s.fldName.get( ) );
		if ( field == null )
			throw new ParseFormulaFailedException( "summary " + name + ": cannot find the field " + s.fldName.get( ) );
		if ( field instanceof JetUFormula && !( field instanceof JetUSummary ) )
		{
			String e = parseFormula( (JetUFormula) field, new Vector( ) );
			if ( e != null )
				throw new ParseFormulaFailedException( "summary " + name + ": " + e );
		}
		DbColDesc d = field.getColDesc( );
		int type = d == null ? Types.NULL : d.sqlType;
		if ( !SumaryFuncs.justify( function, type ) )
			throw new ParseFormulaFailedException( "summary " + name + ": " + function + " does not apply to " + s.fldName.get( ) );
		String group = s.groupbyFld.get( );
		if ( group != null && group.length( ) > 0 && getResourceByName( group ) == null )
			throw new ParseFormulaFailedException( "summary " + name + ": cannot find the group-by field " + group );
		int resultType = function.equals( "Count" ) || function.equals( "DistinctCount" ) ? Types.INTEGER
				: function.equals( "Maximum" ) || function.equals( "Minimum" ) ? type : Types.DOUBLE;
		s.setColDesc( new DbColDesc( name, resultType, 0, 0, 1 ) );
	}

	/**
	 * The formulas (without the summaries) that the query, SQL file, procedure or user data source
	 * of the name can compute; null when there is none of that name.
	 */
	public Vector getAllFomulasValidToQuery( String queriableName )
	{
		JetUQueriable q = getQueriableByResourceName( queriableName );
		return q == null ? null : validToQuery( q, getUniverse( ), getFormulas( ), getResourceName( ) );
	}

	/** The resource of that name as the query sees it: its field, else a resource of the data source. */
	public JetUResourceEntity getResourceByName( String query, String name )
	{
		JetUQueriable q = getQueriableByResourceName( query );
		if ( q instanceof JetUDBTreeNode )
		{
			JetUDBTreeNode field = ( (JetUDBTreeNode) q ).findChild( JetUQueriableField.class, name );
			if ( field != null )
				return (JetUResourceEntity) field;
		}
		return getResourceByName( name );
	}

	// ---- multi-user catalogs

	/** Marks the formulas changed since they were last parsed. */
	public void FormulaModified( )
	{
		formulaModified = true;
	}

	/** Parses every formula and summary, setting the types they give. */
	public void parseFormulas( boolean checkAll ) throws ParseFormulaFailedException
	{
		parseFormulas( checkAll, true );
	}

	/**
	 * The summaries that the query, SQL file, procedure or user data source of the name can
	 * compute; null when there is none of that name.
	 */
	public Vector getAllSumsValidToQuery( String queriableName )
	{
		JetUQueriable q = getQueriableByResourceName( queriableName );
		return q == null ? null : validToQuery( q, getUniverse( ), getSummaries( ), getResourceName( ) );
	}

	/** The catalog field of the column of the table (by their names in the database) under the connection; null for none. */
	public JetUDBTreeNode GetFieldByRealName( String connection, String table, String column )
	{
		JetUConnection c = getConnectionByResourceName( connection );
		if ( c == null )
			c = getConnection( );
		JetUTableView tv = c == null ? null : c.GetTableOrViewByRealName( table );
		return tv == null ? null : tv.getFieldByFieldName( column );
	}

	/** The description of the field of the queriable (its resource name); null when unknown. */
	public DbColDesc getSQLType( String queriable, String field )
	{
		JetUResourceEntity e = getResourceByName( queriable, field );
		return e == null ? null : e.getColDesc( );
	}

	/** The formulas or summaries the query (none when null) can compute, in a new Vector. */
	public static Vector validToQuery( JetUQueriable q, JetUUniverse universe, Vector entities, String dbName )
	{
		Vector v = new Vector( );
		for ( int i = 0; q != null && i < entities.size( ); i++ )
			try
			{
				if ( q.isFieldValidToQuery( universe, (JetUResourceEntity) entities.elementAt( i ), dbName ) )
					v.addElement( entities.elementAt( i ) );
			}
			catch ( Exception e )
			{
			}
		return v;
	}
}
