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
			// Case is ignored in all three fields. A null field on either side throws, and
			// hashCode is not overridden to match.
			return qbe.tableName.equalsIgnoreCase(tableName) &&
					qbe.expression.equalsIgnoreCase(expression) &&
					qbe.columnName.equalsIgnoreCase(columnName);
		}

		return false;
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
