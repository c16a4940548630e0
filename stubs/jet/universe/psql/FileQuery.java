/*
 * Stand-in for the engine's SQL file query: the SELECT statement read from a file, and the
 * columns it gives, read through JDBC.
 */
package jet.universe.psql;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import toolkit.db.DbTools;

public class FileQuery
{
	protected String path;
	protected String sql;

	public FileQuery( String path, String sql )
	{
		this.path = path;
		this.sql = sql;
	}

	public static FileQuery createFileQuery( String path, JetUUniverse universe ) throws BadFileQueryException
	{
		return createFileQuery( path, universe, null );
	}

	public static FileQuery createFileQuery( String path, JetUUniverse universe, String dbName ) throws BadFileQueryException
	{
		return new FileQuery( path, read( path ) );
	}

	/** The statement of the file, without a closing ';'. */
	static String read( String path ) throws BadFileQueryException
	{
		StringBuffer sb = new StringBuffer( );
		try
		{
			Reader r = new InputStreamReader( new FileInputStream( new File( path ) ), "UTF-8" );
			try
			{
				char[] buf = new char[ 4096 ];
				int n;
				while ( ( n = r.read( buf ) ) > 0 )
					sb.append( buf, 0, n );
			}
			finally
			{
				r.close( );
			}
		}
		catch ( IOException e )
		{
			throw new BadFileQueryException( path + ": " + e.getMessage( ) );
		}
		String s = sb.toString( ).trim( );
		while ( s.endsWith( ";" ) )
			s = s.substring( 0, s.length( ) - 1 ).trim( );
		String start = s.replaceAll( "^(\\s*--[^\\n]*\\n)*\\s*", "" ).toUpperCase( );
		if ( !start.startsWith( "SELECT" ) && !start.startsWith( "WITH" ) )
			throw new BadFileQueryException( path + " holds no SELECT statement" );
		return s;
	}

	public String getPath( )
	{
		return path;
	}

	public String getSQL( )
	{
		return sql;
	}

	/** Reads the file again; false, keeping the statement, when it cannot be read. */
	public boolean update( String newPath )
	{
		try
		{
			sql = read( newPath );
			path = newPath;
			return true;
		}
		catch ( BadFileQueryException e )
		{
			return false;
		}
	}

	/** The columns of the statement's records (DbColDesc). */
	public Vector fetchColumns( Connection con ) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement( sql );
		ResultSet rs = null;
		try
		{
			ResultSetMetaData md = ps.getMetaData( );
			if ( md == null )
			{
				rs = ps.executeQuery( );
				md = rs.getMetaData( );
			}
			Vector cols = new Vector( );
			for ( int i = 1; i <= md.getColumnCount( ); i++ )
				cols.addElement( new DbColDesc( md.getColumnLabel( i ), md.getColumnType( i ), md.getPrecision( i ), md.getScale( i ),
						md.isNullable( i ) ) );
			return cols;
		}
		finally
		{
			if ( rs != null )
				rs.close( );
			ps.close( );
		}
	}

	// ---- multi-user catalogs, merging catalogs

	protected String[] paramNames = new String[ 0 ];

	/** As createFileQuery( path, universe, dbName ); the last value is kept by no one here. */
	public static FileQuery createFileQuery( String path, JetUUniverse universe, String dbName, String value ) throws BadFileQueryException
	{
		return createFileQuery( path, universe, dbName );
	}

	/**
	 * Reads the statement's parameters: the @names in it that name parameters of the data source
	 * dbName. False when there is no statement.
	 */
	public boolean parseStatement( JetUUniverse universe, String dbName, JetUJDBCConnection connection )
	{
		if ( sql == null )
			return false;
		JetUDatabase db = universe == null ? null : universe.getDatabase( dbName );
		Vector names = new Vector( );
		StringBuffer text = new StringBuffer( sql );
		String name;
		while ( ( name = DbTools.getFirstParameterNameInString( text, new StringBuffer( ) ) ) != null )
			if ( db != null && db.getParameterByResourceName( name ) != null && !names.contains( name ) )
				names.addElement( name );
		paramNames = (String[]) names.toArray( new String[ names.size( ) ] );
		return true;
	}

	/** The parameters parseStatement found. */
	public String[] getParamNames( )
	{
		return paramNames;
	}
}
