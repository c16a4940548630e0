/*
 * Stand-in for the engine's filter condition of the viewer: a column, an operator (OPS), the
 * value compared with (as text, and as a value of the column once one is chosen from its
 * values), and the logic (LOGIC: AND, OR, END) joining it to the next condition. A condition
 * without a column is not valid (the blank row).
 */
package jet.util;

import java.sql.Types;

import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.connect.DbValue;

public class FilterInfo
{
	/** The operators, by number. */
	public static final String[] OPS = { ">", "<", "=", ">=", "<=", "<>" };
	public static final int GREATER = 0;
	public static final int LESS = 1;
	public static final int EQUAL = 2;
	public static final int GREATER_EQUAL = 3;
	public static final int LESS_EQUAL = 4;
	public static final int NOT_EQUAL = 5;
	/** The logics of a condition that a next one follows, and of the last one (END). */
	public static final String[] LOGICSHORT = { "AND", "OR" };
	public static final String[] LOGIC = { "AND", "OR", "END" };

	protected String name;
	protected String value;
	protected int operator;
	protected int logic;
	/** The column the condition is on. */
	public String columnName;
	/** The value chosen from the column's values, if any. */
	protected DbValue dval;
	/** The column's values the value is chosen from. */
	protected DbBuffer buffer;

	public FilterInfo( String name, String value, int operator, int logic )
	{
		this.name = name == null ? "" : name;
		this.value = value == null ? "" : value;
		this.operator = operator;
		this.logic = logic;
		columnName = this.name;
	}

	public String getName( )
	{
		return name;
	}

	public String getValue( )
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value == null ? "" : value;
	}

	public int getOperator( )
	{
		return operator;
	}

	public int getLogic( )
	{
		return logic;
	}

	public void setLogic( int logic )
	{
		this.logic = logic;
	}

	/** The value compared with as a database value: the one chosen from the column's values, else the text (NULL when blank). */
	public DbValue getDbValue( )
	{
		return dval != null ? dval : DbValue.makeDbValue( new DbColDesc( name, Types.VARCHAR, 0, 0, 1 ), value.length( ) == 0 ? null : value );
	}

	public DbBuffer getDbBuffer( )
	{
		return buffer;
	}

	/** Whether it names a column. */
	public boolean isValid( )
	{
		return name != null && name.trim( ).length( ) > 0;
	}

	/**
	 * Whether the cell meets the condition: compared with the chosen value when there is one,
	 * else with the text read as a value of the cell's column (or as text when it cannot be).
	 */
	public boolean accept( DbValue cell )
	{
		int c;
		if ( dval != null )
			c = cell.compareTo( dval );
		else
		{
			Object v;
			try
			{
				v = DbValue.parse( cell.getSqlType( ), value );
			}
			catch ( RuntimeException e )
			{
				v = value;
			}
			c = cell.isNull( ) ? -1 : DbValue.compare( v instanceof String ? cell.toString( ) : cell.getObject( ), v );
		}
		switch ( operator )
		{
			case GREATER: return c > 0;
			case LESS: return c < 0;
			case GREATER_EQUAL: return c >= 0;
			case LESS_EQUAL: return c <= 0;
			case NOT_EQUAL: return c != 0;
			default: return c == 0;
		}
	}
}
