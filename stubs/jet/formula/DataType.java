/*
 * Stand-in for the engine's formula types: the column description of a value type
 * (java.sql.Types), with the type's usual precision and scale where -1 is given.
 */
package jet.formula;

import java.sql.DatabaseMetaData;
import java.sql.Types;

import jet.connect.DbColDesc;

public class DataType
{
	public static DbColDesc toDbColDesc( int type, int precision, int scale )
	{
		int p = 0, s = 0;
		switch ( type )
		{
			case Types.BIT: case Types.BOOLEAN: p = 1; break;
			case Types.TINYINT: p = 3; break;
			case Types.SMALLINT: p = 5; break;
			case Types.INTEGER: p = 10; break;
			case Types.BIGINT: p = 19; break;
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				p = 20;
				s = 3;
				break;
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: p = 255; break;
			case Types.DATE: p = 10; break;
			case Types.TIME: p = 8; break;
			case Types.TIMESTAMP: p = 19; break;
			default:
		}
		return new DbColDesc( null, type, precision == -1 ? p : precision, scale == -1 ? s : scale,
				DatabaseMetaData.columnNullableUnknown );
	}
}
