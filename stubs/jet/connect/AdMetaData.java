/*
 * Stand-in for the engine's connection layer: the description of a buffer's columns read as
 * java.sql.ResultSetMetaData (columns from 1), with the table each column comes from.
 */
package jet.connect;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class AdMetaData implements ResultSetMetaData
{
	private DbRecordModel model;

	public AdMetaData( DbRecordModel model )
	{
		this.model = model;
	}

	private DbColDesc desc( int column ) throws SQLException
	{
		if ( column < 1 || column > model.getCellCount( ) )
			throw new SQLException( "no column " + column );
		return model.getColDesc( column - 1 );
	}

	/** Sets the table the column (from 1) comes from. */
	public void setTableName( int column, String table )
	{
		model.setTableName( column - 1, table );
	}

	public int getColumnCount( )
	{
		return model.getCellCount( );
	}

	public String getColumnName( int column ) throws SQLException
	{
		return desc( column ).getColName( );
	}

	public String getColumnLabel( int column ) throws SQLException
	{
		return desc( column ).getColName( );
	}

	public int getColumnType( int column ) throws SQLException
	{
		return desc( column ).getSqlType( );
	}

	public int getPrecision( int column ) throws SQLException
	{
		return desc( column ).getPrecision( );
	}

	public int getScale( int column ) throws SQLException
	{
		return desc( column ).getScale( );
	}

	public int isNullable( int column ) throws SQLException
	{
		return desc( column ).nullable;
	}

	public String getTableName( int column ) throws SQLException
	{
		desc( column );
		String t = model.getTableName( column - 1 );
		return t == null ? "" : t;
	}

	public String getSchemaName( int column ) throws SQLException
	{
		desc( column );
		return "";
	}

	public String getCatalogName( int column ) throws SQLException
	{
		desc( column );
		return "";
	}

	/**
	 * Gives the name of the java.sql.Types constant that has the column's type code, such as
	 * VARCHAR, where JDBC describes this as the database's own type name. A code with no constant
	 * gives OTHER.
	 */
	public String getColumnTypeName( int column ) throws SQLException
	{
		int t = desc( column ).getSqlType( );
		java.lang.reflect.Field[] fs = Types.class.getFields( );
		for ( int i = 0; i < fs.length; i++ )
			try
			{
				if ( fs[ i ].getInt( null ) == t )
					return fs[ i ].getName( );
			}
			catch ( IllegalAccessException e )
			{
			}
		return "OTHER";
	}

	public String getColumnClassName( int column ) throws SQLException
	{
		DbColDesc d = desc( column );
		if ( d.isGroupable( ) )
			return "java.math.BigDecimal";
		switch ( d.getSqlType( ) )
		{
			case Types.DATE: return "java.sql.Date";
			case Types.TIME: return "java.sql.Time";
			case Types.TIMESTAMP: return "java.sql.Timestamp";
			case Types.BIT: case Types.BOOLEAN: return "java.lang.Boolean";
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return "[B";
			default: return "java.lang.String";
		}
	}

	public int getColumnDisplaySize( int column ) throws SQLException
	{
		return Math.max( desc( column ).getPrecision( ), desc( column ).getColName( ).length( ) );
	}

	public boolean isAutoIncrement( int column ) throws SQLException
	{
		desc( column );
		return false;
	}

	public boolean isCaseSensitive( int column ) throws SQLException
	{
		return !desc( column ).isGroupable( );
	}

	public boolean isCurrency( int column ) throws SQLException
	{
		desc( column );
		return false;
	}

	public boolean isSigned( int column ) throws SQLException
	{
		return desc( column ).isGroupable( );
	}

	public boolean isSearchable( int column ) throws SQLException
	{
		desc( column );
		return true;
	}

	public boolean isReadOnly( int column ) throws SQLException
	{
		desc( column );
		return true;
	}

	public boolean isWritable( int column ) throws SQLException
	{
		desc( column );
		return false;
	}

	public boolean isDefinitelyWritable( int column ) throws SQLException
	{
		desc( column );
		return false;
	}

	public boolean isWrapperFor( Class iface )
	{
		return iface.isInstance( this );
	}

	public <T> T unwrap( Class<T> iface ) throws SQLException
	{
		if ( !iface.isInstance( this ) )
			throw new SQLException( "not a " + iface.getName( ) );
		return iface.cast( this );
	}
}
