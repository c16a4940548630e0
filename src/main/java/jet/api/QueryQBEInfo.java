package jet.api;

import java.util.Vector;

/**
 *
 *
 *the QueryQBEInfo class contains qbe information about a specify table.
 *
 */
public class QueryQBEInfo
{
	/**
	 * table name.
	 */
	String tableName;
	/**
	 * column name.
	 */
	String columnName;
	Vector items = new Vector();
	public QueryQBEInfo()
	{
	}

	public QueryQBEInfo(String tableName, String columnName)
	{
		this.tableName = tableName;
		this.columnName = columnName;

		// The object puts itself first in its own items, as QueryJoinInfo does; the no-argument
		// constructor starts empty.
		items.add(this);
	}

	/**
	 * add a table_column information in a QueryQBEInfo object.
	 *@param tableName the table name
	 *@param columnName the column name
	 */
	public void add(String tableName, String columnName)
	{
		items.addElement(new QueryQBEInfo(tableName, columnName));
	}

	/**
	 * get the table name.
	 *@return the table name
	 */
	String getTableName()
	{
		return this.tableName;
	}

	/**
	 * get the column name of the indicated table.
	 *@return the column name
	 */
	String getColumnName()
	{
		return this.columnName;
	}

	/**
	 * get the table_column infomation of the specifi table.
	 *@return all the table_column information
	 */
	Vector getItems()
	{
		return this.items;
	}
}
