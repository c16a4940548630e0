package jet.api;

/**
 * the QBEInfo class contains the table name and the column name,also
 * contains the expression.
 *
 *
 */
public class QBEInfo
{
	String tableName;
	String columnName;
	String expression;

	public QBEInfo()
	{
	}

	public QBEInfo(String tableName, String columnName, String expression)
	{
		this.tableName = tableName;
		this.columnName = columnName;
		this.expression = expression;
	}
	/**
	 * get the table name.
	 *@return the table name
	 *@see jet.api.QBEInfo#setTableName
	 */
	public String getTableName()
	{
		return this.tableName;
	}

	/**
	 * get the column name.
	 *@return the column name
	 *@see jet.api.QBEInfo#setColumnName
	 */
	public String getColumnName()
	{
		return this.columnName;
	}

	/**
	 * set the table name.
	 *
	 *@param name the table name
	 *@see jet.api.QBEInfo#getTableName
	 */
	public void setTableName(String name)
	{
		this.tableName = name;
	}

	/**
	 * set the column name.
	 *
	 *@param name the column name
	 *@see jet.api.QBEInfo#getColumnName
	 */
	public void setColumnName(String name)
	{
		this.columnName = name;
	}

	public boolean equals(Object info)
	{
		if (info == this)
			return true;

		if (info instanceof QBEInfo)
		{
			QBEInfo qbe = (QBEInfo)info;
			// Case is ignored in all three fields. Null fields are equal only to null, and
			// hashCode is overridden to match.
			return ciEquals(qbe.tableName, tableName) &&
					ciEquals(qbe.expression, expression) &&
					ciEquals(qbe.columnName, columnName);
		}

		return false;
	}

	public int hashCode()
	{
		return (ciHash(tableName) * 31 + ciHash(columnName)) * 31 + ciHash(expression);
	}

	private static boolean ciEquals(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	private static int ciHash(String s)
	{
		if (s == null)
			return 0;
		int h = 0;
		for (int i = 0; i < s.length(); )
		{
			int cp = s.codePointAt(i);
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return h;
	}
	/**
	 * get the expression.
	 *@return the expression
	 *@see jet.api.QBEInfo#setExpression
	 */
	public String getExpression()
	{
		return this.expression;
	}

	/**
	 * set the expression.
	 *
	 *@param sExp the expression
	 *@see jet.api.QBEInfo#getExpression
	 */
	public void setExpression(String sExp)
	{
		this.expression = sExp;
	}





}
