package jet.api;

/**
 *
*A QueryTableInfo is a container for the TableInfo.
*Using this class can add some TableInfo.
 */

public class QueryTableInfo
{
	/**
	 * note the table's number.
	 */
	int count;
	TableInfo[] tables;

	public QueryTableInfo(int length)
	{
		// A length of 0 cannot grow, because doubling 0 gives 0, and the first add then throws.
		tables = new TableInfo[length];
	}

	/**
	 * add a TableInfo at the end of the container.
	 * the array grows when it is full.
	 *@param tab the container's object which you want to add
	 */
	public void add(TableInfo tab)
	{
		if (count >= tables.length)
		{
			TableInfo[] newTableInfos = new TableInfo[count + count];

			System.arraycopy(tables, 0, newTableInfos, 0, count);

			tables = newTableInfos;
		}

		tables[count++] = tab;
	}

	/**
	 * Returns the index  of the tableInfo with the specific table name (ignoring case),or
	 * -1 if the container does not contain such a table.
	 *
	 *@param name the specific table name
	 */
	public int indexOf(String name)
	{
		int i = 0;

		for (i = 0; i < count; i++)
			if (tables[i].getTableName().equalsIgnoreCase(name))
				return i;

		return -1;
	}

	/**
	 * get the TableInfo. to the user as array[count].
	 *
	 *@return all the container's elements
	 */
	public TableInfo[] getTableInfos()
	{
		TableInfo[] tableInfos = new TableInfo[this.count];

		System.arraycopy(tables, 0, tableInfos, 0, count);

		return tableInfos;
	}

	public int getLength()
	{
		return count;
	}
	/**
	 * get the TableInfo object at the specific index.the index is not checked against the table number.
	 *
	 *@param index where to get the table
	 *@return return the specific TableInfo object
	 */
	public TableInfo getTableInfo(int index)
	{
		// Indexes between count and the capacity return null instead of throwing.
		return this.tables[index];
	}
}
