/*
 * Records subquery links as a flat list of trimmed strings, four per add call (parent table,
 * parent column, child table, child column), and returns them as one array.
 */
package jet.api;

import java.util.Vector;

public class QuerySubQueryInfo
{
	Vector items = new Vector();

	public void add(String parentTable, String parentColumn,
					String childTable, String childColumn)
	{
		// Null arguments are kept as null, so each call still fills four slots.
		items.add(parentTable == null ? null : parentTable.trim());
		items.add(parentColumn == null ? null : parentColumn.trim());
		items.add(childTable == null ? null : childTable.trim());
		items.add(childColumn == null ? null : childColumn.trim());
	}

	public String[] getSubQueryInfo()
	{
		int size = items.size();

		// With nothing added, null is returned rather than an empty array.
		if (size == 0)
			return null;

		String[] values = new String[size];

		for (int j = 0; j < size; j++)
		{
			values[j] = (String) items.elementAt(j);
		}

		return values;
	}

	Vector getItems()
	{
		return this.items;
	}

}
