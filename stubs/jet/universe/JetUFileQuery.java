/*
 * Stand-in for the engine's catalog: an SQL file taken into a connection, with the fields its
 * statement gives. The file's path and statement are saved with the catalog.
 */
package jet.universe;

import jet.controls.JetString;
import jet.universe.psql.FileQuery;

public class JetUFileQuery extends JetUResourceContainer implements JetUQueriable
{
	public JetString path = new JetString( this, "path" );
	public JetString sql = new JetString( this, "sql" );
	protected FileQuery fileQuery;

	public JetUFileQuery( )
	{
	}

	public JetUFileQuery( String name, FileQuery fq )
	{
		setResourceName( name );
		fileQuery = fq;
		beforeSave( );
	}

	public FileQuery getFileQuery( )
	{
		if ( fileQuery == null )
			fileQuery = new FileQuery( path.get( ), sql.get( ) );
		return fileQuery;
	}

	public String getSQLString( )
	{
		return getFileQuery( ).getSQL( );
	}

	public void beforeSave( )
	{
		path.set( getFileQuery( ).getPath( ) );
		sql.set( getFileQuery( ).getSQL( ) );
	}

	/** An SQL file resource of the same name and statement, with copies of its fields. */
	public JetUDBTreeNode getCopy( )
	{
		beforeSave( );
		return (JetUDBTreeNode) deepDup( );
	}

	public JetUQueriableField getFieldByResourceName( String name )
	{
		return (JetUQueriableField) findChild( JetUQueriableField.class, name );
	}
}
