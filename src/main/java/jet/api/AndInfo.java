package jet.api;

/**
 * One condition of a query's WHERE clause: expression1 operator expression2, joined to the
 * condition before it by its logic word (AND or OR).
 */
public class AndInfo
{
	String logic;
	String expression1;
	String operator;
	String expression2;

	/**
	 * All four values are kept as given; nothing here checks or parses them.
	 */
	public AndInfo(String logic, String expression1, String operator, String expression2)
	{
		this.logic = logic;
		this.expression1 = expression1;
		this.operator = operator;
		this.expression2 = expression2;
	}

	public String getLogic()
	{
		return logic;
	}

	public String getExpression1()
	{
		return expression1;
	}

	public String getOperator()
	{
		return operator;
	}

	public String getExpression2()
	{
		return expression2;
	}
}
