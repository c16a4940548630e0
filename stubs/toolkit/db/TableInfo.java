/*
 * Stand-in for the engine's table description read from a database: the table's catalog,
 * schema, type, columns, primary key columns and foreign keys.
 */
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import jet.connect.DbColDesc;

public class TableInfo
{
	/** Table kinds, as bits: tables, views, aliases, synonyms. */
	public static final int TABLE = 1;
	public static final int VIEW = 2;
	public static final int ALIAS = 4;
	public static final int SYNONYM = 8;

	protected String catalog;
	protected String schema;
	protected String tableName;
	protected int kind;
	protected String tableType;
	protected Vector columns = new Vector( );
	protected Vector pkeys = new Vector( );
	protected Vector fkeys = new Vector( );

	public TableInfo( String catalog, String schema, String tableName, int kind )
	{
		this.catalog = PsqlJdbcDSInfo.empty( catalog );
		this.schema = PsqlJdbcDSInfo.empty( schema );
		this.tableName = tableName;
		this.kind = kind;
	}

	/**
	 * Reads the table's description and gives its columns (DbColDesc); an SQLException when the
	 * database has no such table.
	 */
	public Vector getColumns( Connection con ) throws SQLException
	{
		DatabaseMetaData md = con.getMetaData( );
		ResultSet rs = md.getTables( catalog, schema, tableName, null );
		try
		{
			if ( !rs.next( ) )
				throw new SQLException( "no table " + tableName );
			catalog = rs.getString( 1 );
			schema = rs.getString( 2 );
			tableType = rs.getString( 4 );
		}
		finally
		{
			rs.close( );
		}
		columns.removeAllElements( );
		rs = md.getColumns( catalog, schema, tableName, null );
		try
		{
			while ( rs.next( ) )
				columns.addElement( new DbColDesc( rs.getString( "COLUMN_NAME" ), rs.getInt( "DATA_TYPE" ), rs.getInt( "COLUMN_SIZE" ),
						rs.getInt( "DECIMAL_DIGITS" ), rs.getInt( "NULLABLE" ) ) );
		}
		finally
		{
			rs.close( );
		}
		pkeys.removeAllElements( );
		rs = md.getPrimaryKeys( catalog, schema, tableName );
		try
		{
			while ( rs.next( ) )
				pkeys.addElement( rs.getString( "COLUMN_NAME" ) );
		}
		finally
		{
			rs.close( );
		}
		fkeys.removeAllElements( );
		PsqlJdbcDSInfo.readForeignKeys( md, catalog, schema, tableName, fkeys );
		return columns;
	}

	public String getCatalog( )
	{
		return catalog;
	}

	public String getSchema( )
	{
		return schema;
	}

	public String getTableName( )
	{
		return tableName;
	}

	public String getTableType( )
	{
		return tableType;
	}

	/** The DbColDesc list, in table order. */
	public Vector getColumnDescs( )
	{
		return columns;
	}

	/** The primary key column names. */
	public Vector getPKeys( )
	{
		return pkeys;
	}

	/** The PsqlFKey list. */
	public Vector getFKeys( )
	{
		return fkeys;
	}
}
