/*
 * Stand-in for the engine's catalog: a user data source, a class that gives records for a
 * parameter string, with the fields of its records.
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetString;
import toolkit.db.ColumnInfo;
import toolkit.db.ColumnInfoTree;
import toolkit.db.DataSourceInfo;

public class JetUUserDataSource extends JetUResourceContainer implements JetUQueriable
{
	public JetString className = new JetString( this, "className" );
	public JetString parameter = new JetString( this, "parameter" );

	public JetUUserDataSource( )
	{
	}

	public JetUUserDataSource( DataSourceInfo info )
	{
		setResourceName( info.getName( ) );
		className.set( info.getClassName( ) );
		parameter.set( info.getParameter( ) );
		Vector cols = info.getColumns( );
		for ( int i = 0; i < cols.size( ); i++ )
		{
			ColumnInfo c = (ColumnInfo) cols.elementAt( i );
			add( new JetUUDSField( c.strName, "", ColumnInfoTree.strRoot, c ) );
		}
	}

	public String getUDSName( )
	{
		return getResourceName( );
	}

	public String getUDSClassName( )
	{
		return className.get( );
	}

	public String getParameter( )
	{
		return parameter.get( );
	}

	/** The JetUUDSField list, in a new Vector. */
	public Vector getColumns( )
	{
		return childrenOf( JetUUDSField.class );
	}

	public void addColumn( JetUUDSField field )
	{
		addNamed( field );
		touch( );
	}

	/** A name for a new field of the column, free in the data source. */
	public String getMappingName( String column )
	{
		JetUDatabase db = getDatabase( );
		return db == null ? column : db.newMappingName( column, getResourceName( ), new Vector( ) );
	}

	/** The parameter string the class is given. */
	public String getSQLString( )
	{
		return getParameter( );
	}

	/** A user data source of the same name and definition, with copies of its fields. */
	public JetUDBTreeNode cloneEntity( )
	{
		return (JetUDBTreeNode) deepDup( );
	}

	public JetUQueriableField getFieldByResourceName( String name )
	{
		return (JetUQueriableField) findChild( JetUQueriableField.class, name );
	}
}
