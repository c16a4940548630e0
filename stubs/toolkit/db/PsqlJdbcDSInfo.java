/*
 * Stand-in for the engine's JDBC data source description: what a database supports (quote
 * character, extra name characters, schema and catalog names), read from its JDBC metadata, and
 * the keys of its tables.
 */
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PsqlJdbcDSInfo
{
	protected Connection connection;
	protected String quoteChar = DbTools.sQuoteChar;
	protected String extraNameChar = DbTools.sExtraNameChar;
	/** Whether table names can carry an owner (schema). */
	public boolean bSuppOwner;
	/** Whether table names can carry a qualifier (catalog). */
	public boolean bSuppQlf;

	/** Support information not read from a database yet: the defaults. */
	public PsqlJdbcDSInfo( )
	{
	}

	public PsqlJdbcDSInfo( Connection connection, boolean readOnly )
	{
		this.connection = connection;
	}

	/** Reads what the database supports from its metadata. */
	public void getSupportInfo( ) throws SQLException
	{
		DatabaseMetaData md = connection.getMetaData( );
		String q = md.getIdentifierQuoteString( );
		quoteChar = q == null || q.trim( ).length( ) == 0 ? "" : q.trim( );
		String extra = md.getExtraNameCharacters( );
		extraNameChar = extra == null ? "" : extra;
		bSuppOwner = md.supportsSchemasInTableDefinitions( );
		bSuppQlf = md.supportsCatalogsInTableDefinitions( );
	}

	public String getQuoteChar( )
	{
		return quoteChar;
	}

	public void setQuoteChar( String c )
	{
		quoteChar = c;
	}

	public String getExtraNameChar( )
	{
		return extraNameChar;
	}

	public void setExtraNameChar( String c )
	{
		extraNameChar = c;
	}

	/** Replaces the table's primary key columns and foreign keys by those the database reports. */
	public void updatePKey( PsqlTable table ) throws SQLException
	{
		DatabaseMetaData md = connection.getMetaData( );
		table.getPKeyCols( ).removeAllElements( );
		ResultSet rs = md.getPrimaryKeys( empty( table.getQualifier( ) ), empty( table.getOwner( ) ), table.getName( ) );
		try
		{
			while ( rs.next( ) )
				table.getPKeyCols( ).addElement( new PsqlKeyCol( rs.getString( "COLUMN_NAME" ), rs.getInt( "KEY_SEQ" ) ) );
		}
		finally
		{
			rs.close( );
		}
		table.getFKeys( ).removeAllElements( );
		readForeignKeys( md, empty( table.getQualifier( ) ), empty( table.getOwner( ) ), table.getName( ), table.getFKeys( ) );
	}

	/** Adds the table's foreign keys (PsqlFKey), one per key name, to keys. */
	static void readForeignKeys( DatabaseMetaData md, String catalog, String schema, String name, java.util.Vector keys )
			throws SQLException
	{
		ResultSet rs = md.getImportedKeys( catalog, schema, name );
		try
		{
			PsqlFKey last = null;
			while ( rs.next( ) )
			{
				String fkName = rs.getString( "FK_NAME" );
				if ( fkName == null )
					fkName = rs.getString( "PKTABLE_NAME" );
				if ( last == null || !last.getName( ).equals( fkName ) || rs.getInt( "KEY_SEQ" ) == 1 )
				{
					last = new PsqlFKey( fkName, rs.getString( "PKTABLE_CAT" ), rs.getString( "PKTABLE_SCHEM" ), rs.getString( "PKTABLE_NAME" ) );
					keys.addElement( last );
				}
				last.getKeyColsVector( ).addElement( new PsqlFKeyCol( rs.getString( "FKCOLUMN_NAME" ), rs.getString( "PKCOLUMN_NAME" ) ) );
			}
		}
		finally
		{
			rs.close( );
		}
	}

	static String empty( String s )
	{
		return s == null || s.length( ) == 0 ? null : s;
	}
}
