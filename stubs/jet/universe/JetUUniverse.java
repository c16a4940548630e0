/*
 * Stand-in for the engine's catalog: the root of a catalog's resources, its data sources
 * (JetUDatabase), saved to and loaded from a catalog file in the jet.jetc text form. One
 * universe at a time is the current one, which name lookups go through.
 */
package jet.universe;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.exception.ParseFormulaFailedException;
import jet.jetc.JetCReader;
import jet.jetc.JetCWriter;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.util.TreeIterater;

public class JetUUniverse extends JetUTree
{
	/** The name of the data source a new catalog starts with. */
	public static final String DEFAULT_DATABASE = "Default";

	private static JetUUniverse current;

	public JetString name = new JetString( this, "name" );
	protected File fullFileName;
	protected boolean modified;

	// ---- the current universe

	public static void setUniverse( JetUUniverse u )
	{
		current = u;
	}

	public static JetUUniverse GetCurrentUniverse( )
	{
		return current;
	}

	/** Lets go of the current universe, closing the connections it has open. */
	public static void closeCurrentUniverse( )
	{
		if ( current != null )
		{
			Vector dbs = current.getAllDatabases( );
			for ( int i = 0; i < dbs.size( ); i++ )
			{
				JetUConnection c = ( (JetUDatabase) dbs.elementAt( i ) ).getConnection( );
				if ( c instanceof JetUJDBCConnection )
					( (JetUJDBCConnection) c ).disconnectAll( );
			}
		}
		current = null;
	}

	// ---- files

	/** A new catalog with one data source, to be saved as path (with .cat added when it has no extension). */
	public static JetUUniverse BuildDefaultUniverse( String path )
	{
		JetUUniverse u = new JetUUniverse( );
		File f = new File( path );
		String n = f.getName( );
		if ( n.indexOf( '.' ) < 0 )
			f = new File( f.getParentFile( ), n + ".cat" );
		else
			n = n.substring( 0, n.indexOf( '.' ) );
		u.setInstName( n );
		u.name.set( n );
		u.fullFileName = f;
		u.addDatabase( DEFAULT_DATABASE );
		u.modified = false;
		return u;
	}

	public static JetUUniverse LoadNoCache( String directory, String fileName ) throws ReadFailureException, UniverseFileException
	{
		File f = new File( directory, fileName );
		JetObject o = new JetCReader( ).read( f.getPath( ) );
		if ( !( o instanceof JetUUniverse ) )
			throw new UniverseFileException( f.getPath( ) + " is not a catalog" );
		JetUUniverse u = (JetUUniverse) o;
		u.fullFileName = f;
		u.modified = false;
		return u;
	}

	/**
	 * Parses each data source's formulas and summaries, so that the types they give are saved
	 * with them, and writes the catalog to its file; formulas that do not parse are saved as
	 * they are.
	 */
	public boolean Save( ) throws WriteFailureException, FMLFileException
	{
		Vector dbs = getAllDatabases( );
		for ( int i = 0; i < dbs.size( ); i++ )
			try
			{
				( (JetUDatabase) dbs.elementAt( i ) ).parseFormulas( true, true );
			}
			catch ( ParseFormulaFailedException e )
			{
			}
		return SaveNoParseFml( );
	}

	/** Writes the catalog to its file. */
	public boolean SaveNoParseFml( ) throws WriteFailureException
	{
		if ( fullFileName == null )
			throw new WriteFailureException( "the catalog has no file" );
		TreeIterater it = new TreeIterater( this, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( o instanceof JetUDBTreeNode )
				( (JetUDBTreeNode) o ).beforeSave( );
		new JetCWriter( ).write( this, fullFileName.getPath( ), getInstName( ) );
		modified = false;
		return true;
	}

	/** Writes the catalog, under the name, to the file, which becomes its file. */
	public boolean Save( String universeName, String fileName ) throws WriteFailureException, FMLFileException
	{
		if ( universeName != null && universeName.length( ) > 0 )
			name.set( universeName );
		fullFileName = new File( fileName );
		return Save( );
	}

	public void setFullFileName( File f )
	{
		fullFileName = f;
	}

	public void setName( String n )
	{
		name.set( n );
	}

	public void setModified( boolean b )
	{
		modified = b;
	}

	public boolean IsModified( )
	{
		return modified;
	}

	// ---- data sources

	/** All data sources, in a new Vector. */
	public Vector getAllDatabases( )
	{
		Vector v = new Vector( );
		for ( int i = 0; i < children.size( ); i++ )
			if ( children.elementAt( i ) instanceof JetUDatabase )
				v.addElement( children.elementAt( i ) );
		return v;
	}

	/** The default data source: the first. */
	public JetUDatabase getDatabase( )
	{
		Vector v = getAllDatabases( );
		return v.size( ) == 0 ? null : (JetUDatabase) v.elementAt( 0 );
	}

	/** The data source with the name (any letter case); an empty name gives the default one. */
	public JetUDatabase getDatabase( String dbName )
	{
		if ( dbName == null || dbName.length( ) == 0 )
			return getDatabase( );
		Vector v = getAllDatabases( );
		for ( int i = 0; i < v.size( ); i++ )
			if ( dbName.equalsIgnoreCase( ( (JetUDatabase) v.elementAt( i ) ).getResourceName( ) ) )
				return (JetUDatabase) v.elementAt( i );
		return null;
	}

	public JetUDatabase addDatabase( String dbName )
	{
		JetUDatabase db = new JetUDatabase( dbName );
		db.setInstName( dbName.replace( '.', '_' ) );
		add( db );
		JetObject.register( db );
		modified = true;
		return db;
	}

	// ---- lookups in the default data source

	public JetUConnection getConnectionByResourceName( String n )
	{
		JetUDatabase db = getDatabase( );
		return db == null ? null : db.getConnectionByResourceName( n );
	}

	public JetUQuery GetQueryByResourceName( String n )
	{
		JetUDatabase db = getDatabase( );
		return db == null ? null : db.GetQueryByResourceName( n );
	}

	public JetUQueriable getQueriableByResourceName( String n )
	{
		return getQueriableByResourceName( "", n );
	}

	public JetUQueriable getQueriableByResourceName( String dbName, String n )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? null : db.getQueriableByResourceName( n );
	}

	public Vector getQueriables( )
	{
		JetUDatabase db = getDatabase( );
		return db == null ? new Vector( ) : db.getQueriables( );
	}

	public JetUResourceEntity getResourceByName( String n )
	{
		JetUDatabase db = getDatabase( );
		return db == null ? null : db.getResourceByName( n );
	}

	public Vector getParameters( )
	{
		JetUDatabase db = getDatabase( );
		return db == null ? new Vector( ) : db.getParameters( );
	}

	/** The formulas of the data source, or null when there is none of that name. */
	public Vector getFormulasInDatabase( String dbName )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? null : db.getFormulas( );
	}

	/** The description of the column of the table (by its name in the database); null when unknown. */
	public DbColDesc getSQLType( String dbName, String table, String column )
	{
		JetUDatabase db = getDatabase( dbName );
		JetUConnection c = db == null ? null : db.getConnection( );
		JetUTableView tv = c == null ? null : c.GetTableOrViewByRealName( table );
		JetUDBTreeNode f = tv == null ? null : tv.getFieldByFieldName( column );
		return f instanceof JetUResourceEntity ? ( (JetUResourceEntity) f ).getColDesc( ) : null;
	}

	/** The folder of the catalog's file, with a trailing separator; reports are kept there. */
	public String getFilePath( )
	{
		File dir = fullFileName == null ? null : fullFileName.getAbsoluteFile( ).getParentFile( );
		return dir == null ? "" : dir.getPath( ) + File.separator;
	}

	/** The formula file of the catalog: its file with the extension .fml. */
	public File getFMLFile( )
	{
		return getFMLFile( null );
	}

	/**
	 * The formula file of a data source: the catalog's file name and the data source's, with the
	 * extension .fml. This stand-in keeps formulas in the catalog's file; this file is there only
	 * when something writes it.
	 */
	public File getFMLFile( String dbName )
	{
		String n = fullFileName == null ? getInstName( ) : fullFileName.getName( );
		if ( n.indexOf( '.' ) > 0 )
			n = n.substring( 0, n.indexOf( '.' ) );
		if ( dbName != null && dbName.length( ) > 0 )
			n = n + "_" + dbName;
		return new File( getFilePath( ), n + ".fml" );
	}

	/** The queries, SQL files, procedures and user data sources of the data source (an empty name: the default one). */
	public Vector getQueriables( String dbName )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? new Vector( ) : db.getQueriables( );
	}

	public Vector getParameters( String dbName )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? new Vector( ) : db.getParameters( );
	}

	/** The resource with a column of the data source, by name. */
	public JetUResourceEntity getResourceByName( String dbName, String name )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? null : db.getResourceByName( name );
	}

	/**
	 * The resource with a column as a query sees it: a field of the query, else a formula, summary
	 * or parameter of its data source. With no query named, any resource of the data source.
	 */
	public JetUResourceEntity getResourceByName( String dbName, String queryName, String name )
	{
		if ( queryName == null || queryName.length( ) == 0 )
			return getResourceByName( dbName, name );
		JetUDatabase db = getDatabase( dbName );
		JetUQueriable q = db == null ? null : db.getQueriableByResourceName( queryName );
		JetUResourceEntity e = q == null ? null : (JetUResourceEntity) ( (JetUDBTreeNode) q ).findChild( JetUQueriableField.class, name );
		return e != null ? e : getMaterialByName( dbName, name );
	}

	/** A formula, summary or parameter of the data source, by name. */
	public JetUResourceEntity getMaterialByName( String dbName, String name )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? null : (JetUResourceEntity) db.findChild( JetUResourceEntity.class, name );
	}

	/** The query of the data source named dbName (an empty name: the default one), or null. */
	public JetUQuery GetQueryByResourceName( String n, String dbName )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? null : db.GetQueryByResourceName( n );
	}

	/**
	 * Whether reports use the resource: the reports (.cls object files) in the universe's folder
	 * of which some object has a property whose value is the resource's name (any letter case),
	 * as a report's data source names its query and a field its column. Appends to used the
	 * resource's name in quotes and the names of those reports.
	 */
	public static boolean isInUse( JetUUniverse u, JetUDBTreeNode resource, StringBuffer used )
	{
		File dir = u == null || u.fullFileName == null ? null : u.fullFileName.getAbsoluteFile( ).getParentFile( );
		File[] files = dir == null ? null : dir.listFiles( );
		String n = resource.getResourceName( );
		Vector reports = new Vector( );
		for ( int i = 0; files != null && i < files.length; i++ )
		{
			if ( !files[ i ].getName( ).toLowerCase( ).endsWith( ".cls" ) )
				continue;
			try
			{
				TreeIterater it = new TreeIterater( new JetCReader( ).read( files[ i ].getPath( ) ), false );
				Object o;
				while ( ( o = it.next( ) ) != null && !reports.contains( files[ i ].getName( ) ) )
				{
					Vector props = ( (JetObject) o ).getPropertyNames( );
					for ( int k = 0; k < props.size( ); k++ )
						if ( n.equalsIgnoreCase( String.valueOf( ( (JetObject) o ).getPropertyByName( (String) props.elementAt( k ) ) ) ) )
						{
							reports.addElement( files[ i ].getName( ) );
							break;
						}
				}
			}
			catch ( ReadFailureException e )
			{
			}
		}
		if ( reports.isEmpty( ) )
			return false;
		used.append( '"' ).append( n ).append( "\" is used by the reports " );
		for ( int i = 0; i < reports.size( ); i++ )
			used.append( i == 0 ? "" : ", " ).append( reports.elementAt( i ) );
		used.append( '.' );
		return true;
	}

	// ---- added for the report wizard

	/** The formulas of the data source that the query can compute and that are computed in the group of the field group. */
	public Vector getGroupByFormula( String dbName, String group, String query )
	{
		Vector result = new Vector( );
		JetUDatabase db = getDatabase( dbName );
		Vector valid = db == null ? null : db.getAllFomulasValidToQuery( query );
		for ( int i = 0; valid != null && i < valid.size( ); i++ )
			if ( ( (JetUFormula) valid.elementAt( i ) ).isGroupBy( group ) )
				result.addElement( valid.elementAt( i ) );
		return result;
	}

	// ---- multi-user catalogs and XML conversion

	/** The editor the catalog is being edited through; none until a caller sets one. */
	public UniverseEditor editor;

	/** The connection of the data source named dbName (an empty name: the default one), by resource name. */
	public JetUConnection getConnectionByResourceName( String dbName, String n )
	{
		JetUDatabase db = getDatabase( dbName );
		return db == null ? null : db.getConnectionByResourceName( n );
	}

	/** The catalog of the file at the path. */
	public static JetUUniverse LoadNoCache( String path ) throws ReadFailureException, UniverseFileException
	{
		File f = new File( path );
		return LoadNoCache( f.getParent( ), f.getName( ) );
	}

	/** The path of the catalog's file, or null when it has none. */
	/** The catalog's name. */
	public String getName( )
	{
		return name.get( );
	}

	/** The path of the catalog's file; null before it has one. */
	public String getFullFileName( )
	{
		return fullFileName == null ? null : fullFileName.getPath( );
	}

	/** A copy of the catalog, apart from it, that would be saved to the same file. */
	public JetUUniverse copy( )
	{
		TreeIterater it = new TreeIterater( this, false );
		Object o;
		while ( ( o = it.next( ) ) != null )
			if ( o instanceof JetUDBTreeNode )
				( (JetUDBTreeNode) o ).beforeSave( );
		try
		{
			StringWriter w = new StringWriter( );
			new JetCWriter( ).write( this, getInstName( ), w );
			JetUUniverse u = (JetUUniverse) new JetCReader( ).read( new StringReader( w.toString( ) ) );
			u.fullFileName = fullFileName;
			return u;
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( "cannot copy the catalog: " + e );
		}
	}

	/** The description of the field of the query (their resource names) in the first data source that has it; null when unknown. */
	public DbColDesc getSQLType( String query, String field )
	{
		Vector dbs = getAllDatabases( );
		for ( int i = 0; i < dbs.size( ); i++ )
		{
			JetUDatabase db = (JetUDatabase) dbs.elementAt( i );
			if ( db.getQueriableByResourceName( query ) != null )
				return db.getSQLType( query, field );
		}
		return null;
	}
}
