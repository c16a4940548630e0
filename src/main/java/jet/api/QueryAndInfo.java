package jet.api;

import java.util.Vector;

/**
 *
 *The QueryAndInfo class expresses the information of the
 *where clause's 'and' sentence.
 *There are four component: Table name,Column name,Operator,Values.
 *
 *
 */
public class QueryAndInfo
{
	Vector items = new Vector();

	public QueryAndInfo()
	{
	}

	/**
	 * add a and information item to the QueryAndInfo object.
	 *
	 *@param tableName the table name
	 *@param columnName the column name
	 *@param operator the compare operator
	 *@param values the value to be compared
	 */
	public void add(String tableName, String columnName,
					String operator, String values)
	{
		// Each call appends four entries, so items always holds groups of table, column, operator
		// and value.
		items.add(tableName == null ? null : tableName.trim());
		items.add(columnName == null ? null : columnName.trim());
		items.add(operator == null ? null : operator.trim());
		items.add(values == null ? null : values.trim());
	}

	Vector getItems()
	{
		return this.items;
	}

	/**
	 * get the and infomations.
	 *@return an array of all and info objects
	 */
	public String[] getAndInfo()
	{
		int size = items.size();

		// An empty list gives null, not an empty array.
		if (size == 0)
			return null;

		String[] values = new String[size];

		for (int j = 0; j < size; j++)
		{
			values[j] = (String) items.elementAt(j);
		}

		return values;
	}

}
