/*
 * Stand-in for the engine's catalog: a query of a data source. Its model (tables, columns,
 * joins, conditions, unions) is a RptPsqlQuery, saved in its text form; its fields are the
 * model's fields.
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetString;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlSelColumn;

public class JetUQuery extends JetUResourceContainer implements JetUQueriable
{
	/** The model's text form, written when the catalog is saved. */
	public JetString queryModel = new JetString( this, "queryModel" );
	protected RptPsqlQuery psqlQuery;

	public JetUQuery( )
	{
	}

	public JetUQuery( String name, RptPsqlQuery query )
	{
		setResourceName( name );
		setPsqlQuery( query );
	}

	public RptPsqlQuery getPsqlQuery( )
	{
		if ( psqlQuery == null )
			setPsqlQuery( new RptPsqlQuery( ) );
		return psqlQuery;
	}

	/** Takes the model; the query's fields become the model's fields. */
	public void setPsqlQuery( RptPsqlQuery query )
	{
		psqlQuery = query;
		Vector fields = query.getUFields( );
		Object[] old = children.toArray( );
		for ( int i = 0; i < old.length; i++ )
			if ( old[ i ] instanceof JetUQueryField && !fields.contains( old[ i ] ) )
				remove( (JetUQueryField) old[ i ] );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			JetUQueryField f = (JetUQueryField) fields.elementAt( i );
			if ( f.getParent( ) != this )
				addNamed( f );
		}
		if ( getUniverse( ) != null )
			query.setUniverse( getUniverse( ), getDatabase( ) == null ? "" : getDatabase( ).getResourceName( ) );
		touch( );
	}

	/** All fields (JetUQueryField). */
	public Vector getFields( )
	{
		return childrenOf( JetUQueryField.class );
	}

	/** The fields that are columns of the query's tables (JetUFldQueryField). */
	public Vector getDBFields( )
	{
		return childrenOf( JetUFldQueryField.class );
	}

	public JetUQueryField getFieldByResourceName( String name )
	{
		return (JetUQueryField) findChild( JetUQueryField.class, name );
	}

	/** Adds a computed column's field; a column the query has a field of already is left alone. */
	public void addField( PsqlSelColumn column )
	{
		Vector fields = getFields( );
		for ( int i = 0; i < fields.size( ); i++ )
			if ( ( (JetUQueryField) fields.elementAt( i ) ).getPsqlSelColumn( ) == column )
				return;
		JetUCompColQueryField f = new JetUCompColQueryField( column );
		getPsqlQuery( ).getUFields( ).addElement( f );
		addNamed( f );
		touch( );
	}

	public void removeField( JetUQueryField field )
	{
		getPsqlQuery( ).getUFields( ).removeElement( field );
		remove( field );
		touch( );
	}

	public String getSQLString( )
	{
		return getPsqlQuery( ).getSQLString( );
	}

	public void beforeSave( )
	{
		queryModel.set( getPsqlQuery( ).toText( ) );
	}

	/** After reading: the model from its text form, linked to the fields read. */
	public void afterInit( )
	{
		RptPsqlQuery q = new RptPsqlQuery( );
		q.readText( queryModel.get( ) );
		Vector fields = childrenOf( JetUQueryField.class );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			JetUQueryField f = (JetUQueryField) fields.elementAt( i );
			f.setPsqlSelColumn( q.findSelColumn( f instanceof JetUFldQueryField ? ( (JetUFldQueryField) f ).getTableName( ) : null,
					f.getFldName( ), f instanceof JetUCompColQueryField ) );
			q.getUFields( ).addElement( f );
		}
		psqlQuery = q;
		if ( getUniverse( ) != null )
			q.setUniverse( getUniverse( ), getDatabase( ).getResourceName( ) );
	}

	// ---- merging catalogs

	/** The names of the catalog's resources the query selects: columns of its tables, formulas, summaries, parameters. */
	public String[] getUsedFiled( )
	{
		Vector v = new Vector( );
		Vector fields = getFields( );
		for ( int i = 0; i < fields.size( ); i++ )
			if ( !( fields.elementAt( i ) instanceof JetUCompColQueryField ) )
				v.addElement( ( (JetUQueryField) fields.elementAt( i ) ).getResourceName( ) );
		return (String[]) v.toArray( new String[ v.size( ) ] );
	}

	/** The fields that select the resource named oldName (any letter case) select it as newName. */
	public void replaceFieldName( String oldName, String newName )
	{
		Vector fields = getFields( );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			JetUQueryField f = (JetUQueryField) fields.elementAt( i );
			if ( !( f instanceof JetUCompColQueryField ) && f.getResourceName( ).equalsIgnoreCase( oldName ) )
				f.setMappingName( newName );
		}
		touch( );
	}

	/** A copy of the query, its fields and model, under a name the data source does not have yet; it belongs to no data source. */
	public JetUQuery copy( )
	{
		beforeSave( );
		JetUQuery q = (JetUQuery) deepDup( );
		JetUDatabase db = getDatabase( );
		String n = getResourceName( );
		for ( int i = 1; db != null && ( db.IsMappingNameExist( n ) || db.getQueriableByResourceName( n ) != null ); i++ )
			n = getResourceName( ) + i;
		q.setResourceName( n );
		q.afterInit( );
		return q;
	}
}
