/*
 * Stand-in for the engine's connection layer: the description of a data column (java.sql.Types).
 */
package jet.connect;

import java.sql.Types;

public class DbColDesc
{
	public String colName;
	public int sqlType;
	public int precision;
	public int scale;
	public int nullable;

	public DbColDesc( String colName, int sqlType, int precision, int scale, int nullable )
	{
		this.colName = colName;
		this.sqlType = sqlType;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
	}

	public String getColName( )
	{
		return colName;
	}

	public int getSqlType( )
	{
		return sqlType;
	}

	public int getPrecision( )
	{
		return precision;
	}

	public int getScale( )
	{
		return scale;
	}

	/** Whether the column's values can be summed: the numeric types. */
	public boolean isGroupable( )
	{
		switch ( sqlType )
		{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				return true;
			default:
				return false;
		}
	}
}
