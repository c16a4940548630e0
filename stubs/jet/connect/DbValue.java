/*
 * Stand-in for the engine's connection layer: one value of a record, with the description of its
 * column. A value holds the object JDBC read (null for SQL NULL); text columns make DbChar values,
 * binary columns DbBinary values.
 */
package jet.connect;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public class DbValue implements Comparable
{
	protected DbColDesc colDesc;
	protected Object value;

	public DbValue( DbColDesc colDesc, Object value )
	{
		this.colDesc = colDesc;
		this.value = value;
	}

	/** A value of the column's kind, holding SQL NULL. */
	public static DbValue makeDbValue( DbColDesc desc )
	{
		return makeDbValue( desc, null );
	}

	/** A value of the column's kind holding the object read. */
	public static DbValue makeDbValue( DbColDesc desc, Object value )
	{
		switch ( desc.getSqlType( ) )
		{
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.NCHAR: case Types.NVARCHAR:
			case Types.LONGNVARCHAR: case Types.CLOB:
				return new DbChar( desc, value == null ? null : value.toString( ) );
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
				return new DbBinary( desc, value );
			default:
				return new DbValue( desc, value );
		}
	}

	public DbColDesc getColDesc( )
	{
		return colDesc;
	}

	public int getSqlType( )
	{
		return colDesc.getSqlType( );
	}

	public boolean isNull( )
	{
		return value == null;
	}

	/** The object read; null for SQL NULL. */
	public Object getObject( )
	{
		return value;
	}

	/** Sets the value from its text, read as the column's type. */
	public void setValue( String s )
	{
		value = parse( getSqlType( ), s );
	}

	/** The text read as a value of the SQL type; null for no text. */
	public static Object parse( int sqlType, String s )
	{
		if ( s == null )
			return null;
		String t = s.trim( );
		switch ( sqlType )
		{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
				return Long.valueOf( new BigDecimal( t ).longValue( ) );
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				return new BigDecimal( t );
			case Types.BIT: case Types.BOOLEAN:
				return Boolean.valueOf( t );
			case Types.DATE:
				return Date.valueOf( t );
			case Types.TIME:
				return Time.valueOf( t );
			case Types.TIMESTAMP:
				return Timestamp.valueOf( t );
			default:
				return s;
		}
	}

	/**
	 * Orders values: NULL first, numbers by size, other values by their own order or text. o is
	 * another DbValue or an object as JDBC reads it.
	 */
	public int compareTo( Object o )
	{
		return compare( value, o instanceof DbValue ? ( (DbValue) o ).value : o );
	}

	/** The order of two objects as JDBC reads them: null first, numbers by size, others by their own order or text. */
	public static int compare( Object a, Object b )
	{
		if ( a == null || b == null )
			return a == null ? ( b == null ? 0 : -1 ) : 1;
		if ( a instanceof Number && b instanceof Number )
			return new BigDecimal( a.toString( ) ).compareTo( new BigDecimal( b.toString( ) ) );
		if ( a instanceof java.util.Date && b instanceof java.util.Date )
			return ( (java.util.Date) a ).compareTo( (java.util.Date) b );
		if ( a instanceof Comparable && a.getClass( ) == b.getClass( ) )
			return ( (Comparable) a ).compareTo( b );
		return a.toString( ).compareTo( b.toString( ) );
	}

	public boolean equals( Object o )
	{
		return o instanceof DbValue && compareTo( o ) == 0;
	}

	public int hashCode( )
	{
		return value == null ? 0 : value instanceof Number ? new BigDecimal( value.toString( ) ).stripTrailingZeros( ).hashCode( )
				: value.hashCode( );
	}

	/** The value's text; empty for NULL. */
	public String toString( )
	{
		return value == null ? "" : value.toString( );
	}
}
