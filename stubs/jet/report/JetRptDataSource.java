/*
 * Stand-in for the report model: a report's binding to a query of a catalog. The columns it gives
 * are the catalog's resources (JetUResourceEntity) found under the query's node of the catalog
 * tree (else the formulas, summaries and parameters of its data source), or anywhere in the catalog
 * when no query is named.
 */
package jet.report;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetColumnName;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.exception.UserException;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.util.TreeIterater;
import jet.controls.JetBoolean;

public class JetRptDataSource extends JetObject implements JetContainable
{
	public JetString uQueryName = new JetString( this, "QueryName" );
	private JetUUniverse universe;

	/** The catalog set, or else the current one. */
	public JetUUniverse getUniverse( )
	{
		return universe != null ? universe : JetUUniverse.GetCurrentUniverse( );
	}

	public void setUniverse( JetUUniverse universe )
	{
		this.universe = universe;
	}

	/** The catalog resource of the column, field or parameter named, or null. */
	public JetUResourceEntity getResourceByName( String name )
	{
		JetUUniverse universe = getUniverse( );
		if ( universe == null || name == null )
			return null;
		JetObject scope = universe;
		String query = uQueryName.get( );
		if ( query != null && query.length( ) > 0 )
		{
			scope = find( universe, query, JetUDBTreeNode.class );
			if ( scope == null )
				return null;
		}
		JetUResourceEntity e = (JetUResourceEntity) find( scope, name, JetUResourceEntity.class );
		return e != null || scope == universe ? e : universe.getMaterialByName( sourceName.get( ), name );
	}

	/** The description of the column named, or null when the column is not known. */
	public DbColDesc getSQLType( String name )
	{
		JetUResourceEntity en = getResourceByName( name );
		return en == null ? null : en.getColDesc( );
	}

	private static JetObject find( JetObject root, String name, Class kind )
	{
		TreeIterater it = new TreeIterater( root, false, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( kind.isInstance( o ) && name.equalsIgnoreCase( ( (JetUDBTreeNode) o ).getResourceName( ) ) )
				return (JetObject) o;
		return null;
	}

	/** The name of the catalog's data source (JetUDatabase) the query belongs to; empty for the default one. */
	public JetString sourceName = new JetString( this, "SourceName" );
	private Vector children = new Vector( );
	/** The formula file kept with a self-contained report. */
	private byte[] formulae = new byte[ 0 ];

	public JetObject add( JetObject obj )
	{
		return JetRptDataContainer.add( this, children, obj );
	}

	public JetObject remove( JetObject obj )
	{
		return JetRptDataContainer.remove( this, children, obj );
	}

	public Vector getChildren( )
	{
		return children;
	}

	public void broadcast( JetObject obj, int action )
	{
		JetRptDataContainer.broadcast( children, obj, action );
	}

	/** The query (or SQL file, procedure, user data source) the records come from, or null. */
	public JetUQueriable getQueriable( )
	{
		JetUUniverse u = getUniverse( );
		return u == null ? null : u.getQueriableByResourceName( sourceName.get( ), uQueryName.get( ) );
	}

	/** After reading a report: checks that its query is in the catalog. */
	public void addMappngFldsToDS( ) throws UserException
	{
		if ( getQueriable( ) == null )
			throw new UserException( "the query " + uQueryName.get( ) + " is not in the catalog" );
	}

	/** The fields of the query that are columns (not formulas), in a new Vector. */
	public Vector getAllColumnsInCurQry( ) throws jet.universe.exception.CannotFindQuery, UserException, jet.universe.exception.InvalidEntityException
	{
		Vector v = new Vector( );
		JetUQueriable q = getQueriable( );
		Vector fields = q == null ? new Vector( ) : q.getFields( );
		for ( int i = 0; i < fields.size( ); i++ )
			if ( !( fields.elementAt( i ) instanceof JetUFmlQueryField ) )
				v.addElement( fields.elementAt( i ) );
		return v;
	}

	/** The formulas (not summaries) of the data source that can be computed from the query's fields, in a new Vector. */
	public Vector getAllFomulasInCurQuery( )
	{
		JetUUniverse u = getUniverse( );
		JetUDatabase db = u == null ? null : u.getDatabase( sourceName.get( ) );
		return db == null ? new Vector( ) : JetUDatabase.validToQuery( getQueriable( ), u, db.getFormulas( ), sourceName.get( ) );
	}

	/** The summaries of the data source that can be computed from the query's fields, in a new Vector. */
	public Vector getSummariesInCurQuery( )
	{
		JetUUniverse u = getUniverse( );
		JetUDatabase db = u == null ? null : u.getDatabase( sourceName.get( ) );
		return db == null ? new Vector( ) : JetUDatabase.validToQuery( getQueriable( ), u, db.getSummaries( ), sourceName.get( ) );
	}

	/** Keeps the catalog's formula file with the report. */
	public void setFormulae( byte[] b )
	{
		formulae = b;
	}

	private JetRptHDSDataSource hdsds;

	/** Finds the hierarchical data source that the report's query names in the default data source. */
	public void prepareHDSDS( )
	{
		hdsds = null;
		JetUDatabase db = universe == null ? null : universe.getDatabase( );
		Vector v = db == null ? new Vector( ) : db.getHierDataSources( );
		for ( int i = 0; i < v.size( ); i++ )
			if ( ( (JetUDBTreeNode) v.elementAt( i ) ).getResourceName( ).equalsIgnoreCase( uQueryName.get( ) ) )
				hdsds = new JetRptHDSDataSource( (JetUHierDataSource) v.elementAt( i ) );
	}

	/** The hierarchical data source prepareHDSDS found, or null. */
	public JetRptHDSDataSource getHDSDS( )
	{
		return hdsds;
	}

	// ---- merging catalogs

	/** The data source's name and query name as the engine keeps them at hand once a report is read. */
	public String sNSourceName;
	public String sNQueryName;

	public void afterInit( )
	{
		sNSourceName = sourceName.get( );
		sNQueryName = uQueryName.get( );
	}

	/** The names of the columns the report's objects show (their column-name properties), each once. */
	public Vector getMappingFlds( )
	{
		Vector v = new Vector( );
		TreeIterater it = new TreeIterater( JetObject.getRoot( this ), false );
		Object o;
		while ( ( o = it.next( ) ) != null )
		{
			Vector names = ( (JetObject) o ).getPropertyNames( );
			for ( int i = 0; i < names.size( ); i++ )
			{
				JetProperty p = ( (JetObject) o ).nameToProperty( (String) names.elementAt( i ) );
				String n = p instanceof JetColumnName ? ( (JetColumnName) p ).get( ) : null;
				if ( n != null && n.length( ) > 0 && !v.contains( n ) )
					v.addElement( n );
			}
		}
		return v;
	}

	/** Whether the columns are offered to the reader in the order of their display names. */
	public JetBoolean alphabeticOrder = new JetBoolean( this, "AlphabeticOrder" );

	public boolean isAlphabeticOrder( )
	{
		return alphabeticOrder.get( );
	}

	/** The display settings of the columns (JetRptColAttr) of the last column set, or none. */
	public Vector getAllColumnAttr( )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < getChildren( ).size( ); i++ )
			if ( getChildren( ).elementAt( i ) instanceof JetRptColumns )
				v = (Vector) ( (JetRptColumns) getChildren( ).elementAt( i ) ).getChildren( ).clone( );
		return v;
	}

	/** The display name a formula gives a column: the formula's name, as formulas are not computed here. */
	public Object getDisplayName( String formula )
	{
		return formula;
	}

	/** For each column that may be searched on: its resource name and display name. */
	public String[][] getSearchDispName( )
	{
		Vector attrs = getAllColumnAttr( );
		Vector rows = new Vector( );
		for ( int i = 0; i < attrs.size( ); i++ )
		{
			JetRptColAttr a = (JetRptColAttr) attrs.elementAt( i );
			if ( a.search.get( ) )
				rows.addElement( new String[] { a.resourceName.get( ),
						a.displayName.isChangeByOther( ) ? (String) getDisplayName( a.displayName.getChangeByObjectName( ) ) : a.displayName.get( ) } );
		}
		String[][] r = new String[ rows.size( ) ][];
		rows.copyInto( r );
		return r;
	}
}
