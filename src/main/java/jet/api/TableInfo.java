package jet.api;

/**
 * Each table info includes the table name and columns.
 */
public
class TableInfo
{
	int count;
	String[] columns;
	String tableName;

	/**
	 * Returns an array of column names.
   *
	 * @return String[]
	 */
	public String[] getColumnNames()
	{
		String[] names = new String[ count];
		System.arraycopy( columns, 0, names, 0, count);
		return names;
	}

	/**
	 * Constructor.
	 */
	public TableInfo( String tableName, int count)
	{
		// count here is only the starting capacity. The table has no columns until add is called.
		columns = new String[ count];
		this.tableName = tableName;
	}

	public void add( String col)
	{
		if( count >= columns.length)
		{
			// Doubles the capacity when it is full, e.g. 3 to 6.
			String[] temp = new String[ count > 0 ? count+count : 1];
			System.arraycopy( columns, 0, temp, 0, count);
			columns = temp;
		}
		columns[ count++] = col;
	}


	/**
	 * Returns the name of the table.
	 *
	 * @return the table name.
	 */
	public String getTableName()
	{
		return tableName;
	}

	/**
	 * Returns the length of this table info.
	 *
	 * @return the length of this table info.
	 */
	public int getLength()
	{
		return count;
	}

	/**
	 * Returns the name of the column at the given index.
	 */
	public String getColumn( int index)
	{
		if( index >= 0 && index < count)
			return columns[ index];
		else
			return null;
	}
}
