/*
 * Stand-in for the engine's query model: a join between a column of one table and a column of
 * another, with its operator, whether it is written in SQL-92 form and its outer join kind.
 */
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

public class PsqlJoin implements Serializable
{
	/** Outer join kinds: none, right outer, left outer (the API's QueryJoinInfo codes), full. */
	public static final int INNER = 0;
	public static final int RIGHT_OUTER = 1;
	public static final int FULL_OUTER = 2;
	public static final int LEFT_OUTER = 4;

	protected PsqlTable tableFrom;
	protected PsqlTable tableTo;
	protected PsqlColumn columnFrom;
	protected PsqlColumn columnTo;
	protected String operator;
	protected boolean sql92 = true;
	protected int outerJoin;

	/** Both tables must be among the query's tables. */
	public PsqlJoin( Vector tables, PsqlTable from, PsqlTable to, PsqlColumn colFrom, PsqlColumn colTo, String operator )
	{
		if ( from == null || to == null || colFrom == null || colTo == null )
			throw new IllegalArgumentException( "a join needs two tables and two columns" );
		if ( tables != null && ( !tables.contains( from ) || !tables.contains( to ) ) )
			throw new IllegalArgumentException( "the joined tables are not in the query" );
		tableFrom = from;
		tableTo = to;
		columnFrom = colFrom;
		columnTo = colTo;
		this.operator = operator == null || operator.trim( ).length( ) == 0 ? "=" : operator.trim( );
	}

	public PsqlTable getTableFrom( )
	{
		return tableFrom;
	}

	public PsqlTable getTableTo( )
	{
		return tableTo;
	}

	public PsqlColumn getColumnFrom( )
	{
		return columnFrom;
	}

	public PsqlColumn getColumnTo( )
	{
		return columnTo;
	}

	public String getOperator( )
	{
		return operator;
	}

	public boolean isSql92( )
	{
		return sql92;
	}

	public void setSql92( boolean b )
	{
		sql92 = b;
	}

	public int getOuterJoin( )
	{
		return outerJoin;
	}

	public void setOuterJoin( int type )
	{
		outerJoin = type;
	}
}
