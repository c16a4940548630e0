/*
 * Stand-in for the engine's catalog: the connection of a data source, holding the tables and
 * views, SQL files and stored procedures taken from the database it connects to.
 */
package jet.universe;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.universe.psql.FileQuery;

import toolkit.db.ProcInfo;

public class JetUConnection extends JetUResourceContainer
{
	/** The tables and views, in a new Vector. */
	public Vector getTableViews( )
	{
		return childrenOf( JetUTableView.class );
	}

	public JetUTableView GetTableOrViewByResourceName( String name )
	{
		return (JetUTableView) findChild( JetUTableView.class, name );
	}

	/** The table or view with the name in the database (exact, else in any letter case). */
	public JetUTableView GetTableOrViewByRealName( String name )
	{
		Vector v = getTableViews( );
		for ( int pass = 0; pass < 2; pass++ )
			for ( int i = 0; name != null && i < v.size( ); i++ )
			{
				JetUTableView tv = (JetUTableView) v.elementAt( i );
				if ( pass == 0 ? name.equals( tv.getTableName( ) ) : name.equalsIgnoreCase( tv.getTableName( ) ) )
					return tv;
			}
		return null;
	}

	/**
	 * The table or view with the resource name whose kind is among kinds (bits of
	 * toolkit.db.TableInfo: 1 table, 2 view, 4 alias, 8 synonym; 0 for any).
	 */
	public JetUDBTreeNode getTableViewsByResourceName( String name, int kinds )
	{
		Vector v = getTableViews( );
		for ( int i = 0; i < v.size( ); i++ )
		{
			JetUTableView tv = (JetUTableView) v.elementAt( i );
			if ( tv.getResourceName( ).equalsIgnoreCase( name ) && ( kinds == 0 || ( tv.getKind( ) & kinds ) != 0 ) )
				return tv;
		}
		return null;
	}

	public Vector getProcedures( )
	{
		return childrenOf( JetUProcedure.class );
	}

	public JetUProcedure getProcedureByResourceName( String name )
	{
		return (JetUProcedure) findChild( JetUProcedure.class, name );
	}

	/** A procedure resource of the description; null when the name is taken. */
	public JetUProcedure addProcedure( String name, ProcInfo info )
	{
		JetUDatabase db = getDatabase( );
		if ( db == null || db.getQueriableByResourceName( name ) != null )
			return null;
		JetUProcedure p = new JetUProcedure( name, info );
		Vector taken = new Vector( );
		Vector cols = info.getColumns( );
		for ( int i = 0; i < cols.size( ); i++ )
		{
			DbColDesc d = (DbColDesc) cols.elementAt( i );
			String n = db.newMappingName( d.colName, name, taken );
			taken.addElement( n.toUpperCase( ) );
			p.add( new JetUProcField( n, d ) );
		}
		Vector params = info.getParams( );
		for ( int i = 0; i < params.size( ); i++ )
			p.add( new JetUProcParameter( info.getProcName( ), (ProcInfo.Param) params.elementAt( i ) ) );
		addNamed( p );
		touch( );
		return p;
	}

	public boolean removeProcedure( JetUProcedure p )
	{
		return removeResource( p );
	}

	public Vector getFileQueries( )
	{
		return childrenOf( JetUFileQuery.class );
	}

	public JetUFileQuery GetFileQueryByResourceName( String name )
	{
		return (JetUFileQuery) findChild( JetUFileQuery.class, name );
	}

	/** An SQL file resource; null when the name is taken or its columns cannot be read. */
	public JetUFileQuery addFileQuery( String name, FileQuery fq )
	{
		JetUDatabase db = getDatabase( );
		if ( db == null || db.getQueriableByResourceName( name ) != null )
			return null;
		Vector cols = columnsOf( fq );
		if ( cols == null )
			return null;
		JetUFileQuery q = new JetUFileQuery( name, fq );
		Vector taken = new Vector( );
		for ( int i = 0; i < cols.size( ); i++ )
		{
			DbColDesc d = (DbColDesc) cols.elementAt( i );
			String n = db.newMappingName( d.colName, name, taken );
			taken.addElement( n.toUpperCase( ) );
			q.add( new JetUFileQueryField( n, d ) );
		}
		addNamed( q );
		touch( );
		return q;
	}

	/** The columns of the SQL file's records; null when they cannot be read. */
	protected Vector columnsOf( FileQuery fq )
	{
		return new Vector( );
	}

	public boolean removeFileQuery( JetUFileQuery fq )
	{
		return removeResource( fq );
	}

	protected boolean removeResource( JetUDBTreeNode n )
	{
		if ( n == null || n.getParent( ) != this )
			return false;
		remove( n );
		touch( );
		return true;
	}

	/** The views, in a new Vector. */
	public Vector getViews( )
	{
		return childrenOf( JetUView.class );
	}

	/** A new connection to the same database, with nothing taken from it yet. */
	public JetObject createNew( )
	{
		return dup( );
	}

	/** Lets go of everything taken from the database. */
	public void removeall( )
	{
		Object[] all = children.toArray( );
		for ( int i = 0; i < all.length; i++ )
			remove( (JetObject) all[ i ] );
	}

	// ---- multi-user catalogs

	/** Adds the table or view with its fields. */
	public void addTableView( JetUTableView tv )
	{
		addNamed( tv );
		touch( );
	}

	/** Removes the table or view of the resource name; false when there is none. */
	public boolean removeTableView( String name )
	{
		return removeResource( GetTableOrViewByResourceName( name ) );
	}

	/** Adds the procedure with its fields and parameters. */
	public void addProcedure( JetUProcedure p )
	{
		addNamed( p );
		touch( );
	}

	/** Whether a query, SQL file, procedure or user data source of the data source has the name. */
	public boolean isQueryNameExist( String name )
	{
		JetUDatabase db = getDatabase( );
		return db != null ? db.getQueriableByResourceName( name ) != null : findChild( JetUQueriable.class, name ) != null;
	}
}
