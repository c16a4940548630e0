package jet.api;

/**
 * One join of a query: a column of the FROM table compared with a column of the TO table,
 * written in SQL-92 form or not, with its outer join kind (0 none, QueryJoinInfo.RIGHTOUTER,
 * QueryJoinInfo.LEFTOUTER).
 */
public class JoinInfo
{
	String tableFrom;
	String columnFrom;
	String operator;
	String tableTo;
	String columnTo;
	boolean sql92;
	int outerJoinType;

	/**
	 * All values are kept as given. operator is the comparison between columnFrom and columnTo.
	 */
	public JoinInfo(String tableFrom, String columnFrom, String operator, String tableTo, String columnTo,
			boolean sql92, int outerJoinType)
	{
		this.tableFrom = tableFrom;
		this.columnFrom = columnFrom;
		this.operator = operator;
		this.tableTo = tableTo;
		this.columnTo = columnTo;
		this.sql92 = sql92;
		this.outerJoinType = outerJoinType;
	}

	public String getTableFrom()
	{
		return tableFrom;
	}

	public String getColumnFrom()
	{
		return columnFrom;
	}

	public String getOperator()
	{
		return operator;
	}

	public String getTableTo()
	{
		return tableTo;
	}

	public String getColumnTo()
	{
		return columnTo;
	}

	public boolean isSQL92()
	{
		return sql92;
	}

	/**
	 * This is 0 for no outer join, otherwise the QueryJoinInfo value given to the constructor.
	 */
	public int getOuterJoinType()
	{
		return outerJoinType;
	}
}
