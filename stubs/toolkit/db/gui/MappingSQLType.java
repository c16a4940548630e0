/*
 * Stand-in for the engine's mapping between java.sql.Types codes and the catalog's value type
 * names (Integer, Number, String, Decimal, Currency, Boolean, Date, Time, DateTime, Binary).
 */
package toolkit.db.gui;

import java.sql.Types;

public class MappingSQLType
{
	public static String mapSQLTypeToString( int sqlType )
	{
		switch ( sqlType )
		{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
				return "Integer";
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
				return "Number";
			case Types.NUMERIC: case Types.DECIMAL:
				return "Decimal";
			case Types.BIT: case Types.BOOLEAN:
				return "Boolean";
			case Types.DATE:
				return "Date";
			case Types.TIME:
				return "Time";
			case Types.TIMESTAMP:
				return "DateTime";
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
				return "Binary";
			default:
				return "String";
		}
	}

	/** The java.sql.Types code of a value type name; VARCHAR for a name it does not know. */
	public static int mapStringToSQLType( String type )
	{
		if ( type == null )
			return Types.VARCHAR;
		if ( type.equalsIgnoreCase( "Integer" ) )
			return Types.INTEGER;
		if ( type.equalsIgnoreCase( "Number" ) )
			return Types.DOUBLE;
		if ( type.equalsIgnoreCase( "Decimal" ) || type.equalsIgnoreCase( "Currency" ) )
			return Types.DECIMAL;
		if ( type.equalsIgnoreCase( "Boolean" ) )
			return Types.BOOLEAN;
		if ( type.equalsIgnoreCase( "Date" ) )
			return Types.DATE;
		if ( type.equalsIgnoreCase( "Time" ) )
			return Types.TIME;
		if ( type.equalsIgnoreCase( "DateTime" ) )
			return Types.TIMESTAMP;
		if ( type.equalsIgnoreCase( "Binary" ) )
			return Types.BINARY;
		return Types.VARCHAR;
	}
}
