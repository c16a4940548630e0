/*
 * Stand-in for the engine's stored procedure description: the procedure's names, its parameters
 * read from the JDBC metadata and the columns of the records it gives.
 */
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;

public class ProcInfo
{
	/** A parameter of the procedure, with the value it is called with. */
	public static class Param
	{
		public String name;
		public int index;
		/** DatabaseMetaData.procedureColumnIn, InOut, Out or Return. */
		public int columnType;
		public int sqlType;
		public String typeName;
		public String value;

		public boolean isIn( )
		{
			return columnType == DatabaseMetaData.procedureColumnIn || columnType == DatabaseMetaData.procedureColumnInOut;
		}
	}

	protected String procName;
	protected String owner;
	protected String catalog;
	protected String specName;
	protected int procType;
	protected Vector params = new Vector( );
	protected Vector columns = new Vector( );

	public ProcInfo( String procName, String owner, String catalog, String specName, int procType )
	{
		this.procName = procName;
		this.owner = owner;
		this.catalog = catalog;
		this.specName = specName == null || specName.length( ) == 0 ? procName : specName;
		this.procType = procType;
	}

	public String getProcName( )
	{
		return procName;
	}

	public String getOwner( )
	{
		return owner;
	}

	public String getCatalog( )
	{
		return catalog;
	}

	public String getSpecName( )
	{
		return specName;
	}

	public int getProcType( )
	{
		return procType;
	}

	/** The Param list, in call order. */
	public Vector getParams( )
	{
		return params;
	}

	/** The DbColDesc list of the records the procedure gives. */
	public Vector getColumns( )
	{
		return columns;
	}

	/** Reads the parameters; an SQLException when the database has no such procedure. */
	public void fetchProcedureParams( Connection con, DateTimeFormat format ) throws SQLException
	{
		DatabaseMetaData md = con.getMetaData( );
		ResultSet rs = md.getProcedures( PsqlJdbcDSInfo.empty( catalog ), PsqlJdbcDSInfo.empty( owner ), procName );
		try
		{
			if ( !rs.next( ) )
				throw new SQLException( "no procedure " + procName );
		}
		finally
		{
			rs.close( );
		}
		params.removeAllElements( );
		rs = md.getProcedureColumns( PsqlJdbcDSInfo.empty( catalog ), PsqlJdbcDSInfo.empty( owner ), procName, null );
		try
		{
			while ( rs.next( ) )
			{
				int ct = rs.getShort( "COLUMN_TYPE" );
				if ( ct == DatabaseMetaData.procedureColumnResult )
					continue;
				Param p = new Param( );
				p.name = rs.getString( "COLUMN_NAME" );
				p.columnType = ct;
				p.sqlType = rs.getInt( "DATA_TYPE" );
				p.typeName = rs.getString( "TYPE_NAME" );
				p.index = params.size( ) + 1;
				p.value = defaultValue( p.sqlType );
				params.addElement( p );
			}
		}
		finally
		{
			rs.close( );
		}
	}

	private static String defaultValue( int sqlType )
	{
		switch ( sqlType )
		{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT: case Types.REAL:
			case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				return "0";
			case Types.BIT: case Types.BOOLEAN:
				return "false";
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
				return "";
			default:
				return null;
		}
	}

	public boolean hasBinaryParameter( )
	{
		for ( int i = 0; i < params.size( ); i++ )
		{
			int t = ( (Param) params.elementAt( i ) ).sqlType;
			if ( t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY || t == Types.BLOB )
				return true;
		}
		return false;
	}

	public int getINParamsCount( )
	{
		int n = 0;
		for ( int i = 0; i < params.size( ); i++ )
			if ( ( (Param) params.elementAt( i ) ).isIn( ) )
				n++;
		return n;
	}

	/** Reads the columns of the records the procedure gave. */
	public void fetchProcColumns( ResultSet rs ) throws SQLException
	{
		ResultSetMetaData md = rs.getMetaData( );
		columns.removeAllElements( );
		for ( int i = 1; i <= md.getColumnCount( ); i++ )
			columns.addElement( new DbColDesc( md.getColumnLabel( i ), md.getColumnType( i ), md.getPrecision( i ), md.getScale( i ),
					md.isNullable( i ) ) );
	}
}
