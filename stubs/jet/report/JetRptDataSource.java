/*
 * Stand-in for the report model: a report's binding to a query of a catalog. The columns it gives
 * are the catalog's resources (JetUResourceEntity) found under the query's node of the catalog
 * tree, or anywhere in the catalog when no query is named.
 */
package jet.report;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.util.TreeIterater;

public class JetRptDataSource extends JetObject
{
	public JetString uQueryName = new JetString( this, "QueryName" );
	private JetUUniverse universe;

	public JetUUniverse getUniverse( )
	{
		return universe;
	}

	public void setUniverse( JetUUniverse universe )
	{
		this.universe = universe;
	}

	/** The catalog resource of the column, field or parameter named, or null. */
	public JetUResourceEntity getResourceByName( String name )
	{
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
		return (JetUResourceEntity) find( scope, name, JetUResourceEntity.class );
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

	// ---- added for the report wizard

	/** The catalog's data source (JetUDatabase) the query belongs to. */
	public JetString sourceName = new JetString( this, "SourceName" );
}
