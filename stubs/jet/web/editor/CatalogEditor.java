/*
 * Stand-in for the web designer's catalog editor: what the designer's dialogs list of a catalog.
 */
package jet.web.editor;

import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;

public class CatalogEditor
{
	private JetUUniverse universe;

	public CatalogEditor( JetUUniverse universe )
	{
		this.universe = universe;
	}

	public JetUUniverse getUniverse( )
	{
		return universe;
	}

	public JetUDatabase getDatabase( String name )
	{
		return universe.getDatabase( name );
	}

	/** The names of the catalog's data sources. */
	public String[] getDataSources( )
	{
		return names( universe.getAllDatabases( ) );
	}

	/** The names of the queries of the data source; none for a data source not there. */
	public String[] getQueries( String dataSource )
	{
		JetUDatabase db = universe.getDatabase( dataSource );
		return db == null ? new String[ 0 ] : names( db.getQueries( ) );
	}

	/**
	 * The columns of the query of the data source: each table's name to the Vector of the names
	 * of its columns the query selects; empty for a query not there.
	 */
	public Hashtable getTblFlds( String dataSource, String queryName )
	{
		Hashtable tables = new Hashtable( );
		JetUDatabase db = universe.getDatabase( dataSource );
		JetUQuery query = db == null ? null : db.GetQueryByResourceName( queryName );
		Vector fields = query == null ? new Vector( ) : query.getDBFields( );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			JetUFldQueryField f = (JetUFldQueryField) fields.elementAt( i );
			Vector columns = (Vector) tables.get( f.getTableName( ) );
			if ( columns == null )
				tables.put( f.getTableName( ), columns = new Vector( ) );
			columns.addElement( f.getResourceName( ) );
		}
		return tables;
	}

	private static String[] names( Vector nodes )
	{
		String[] names = new String[ nodes.size( ) ];
		for ( int i = 0; i < names.length; i++ )
			names[ i ] = ( (JetUDBTreeNode) nodes.elementAt( i ) ).getResourceName( );
		return names;
	}

	/** Lets the catalog go. */
	public void destroy( )
	{
		universe = null;
	}
}
