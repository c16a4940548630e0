/*
 * Stand-in for the engine's formula types: the data type of a value of a Java class. A type is a
 * java.sql.Types code, or one of the formula's own numeric types CURRENCY and NUMBER, which
 * columns hold as NUMERIC and DOUBLE.
 */
package jet.formula;

import java.sql.Types;

public class DataTypeDef
{
	/** A decimal amount (java.math.BigDecimal). */
	public static final int CURRENCY = 33;
	/** A number of no stated kind (java.lang.Number). */
	public static final int NUMBER = 34;

	/** The type of values of the class, 0 for a class with no type. */
	public static int ClassToDataType( Class c )
	{
		if ( c == Boolean.class || c == Boolean.TYPE )
			return Types.BIT;
		if ( c == Byte.class || c == Byte.TYPE )
			return Types.TINYINT;
		if ( c == Short.class || c == Short.TYPE )
			return Types.SMALLINT;
		if ( c == Integer.class || c == Integer.TYPE )
			return Types.INTEGER;
		if ( c == Long.class || c == Long.TYPE )
			return Types.BIGINT;
		if ( c == Float.class || c == Float.TYPE )
			return Types.REAL;
		if ( c == Double.class || c == Double.TYPE )
			return Types.DOUBLE;
		if ( c == java.math.BigDecimal.class )
			return CURRENCY;
		if ( c == Number.class )
			return NUMBER;
		if ( c == String.class )
			return Types.VARCHAR;
		if ( c == java.sql.Date.class )
			return Types.DATE;
		if ( c == java.sql.Time.class )
			return Types.TIME;
		if ( c == java.sql.Timestamp.class || c == java.util.Date.class )
			return Types.TIMESTAMP;
		return 0;
	}
}
