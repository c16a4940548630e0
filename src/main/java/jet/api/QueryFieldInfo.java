package jet.api;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 *
 *the QueryFieldInfo class contains information about field and formula.
 *
 */
public class QueryFieldInfo
{

	Hashtable fieldsByTable;
	Vector tableNames;
	Vector formulaNames;

	void addField(String tableName, String fieldName)
	{
		Vector hashvec;

		// A null field adds the table whole, unless fields of the table were added already.
		if (fieldName == null)
		{
			boolean canAdd = false;

			if (fieldsByTable == null || fieldsByTable.get(tableName) == null)
				canAdd = true;

			if (canAdd)
				this.addTable(tableName);
		}
		else
		{
			boolean canAdd = false;

			// A table already added whole is never given single fields.
			if (tableNames == null || tableNames.indexOf(tableName) == -1)
				canAdd = true;

			if (canAdd)
			{
				if (fieldsByTable == null)
					fieldsByTable = new Hashtable(); ;

				hashvec = (Vector)fieldsByTable.get(tableName);

				if (hashvec == null)
				{
					hashvec = new Vector();
					fieldsByTable.put(tableName, hashvec);
				}

				// Each field is kept only once per table.
				if (hashvec.indexOf(fieldName) == -1)
					hashvec.addElement(fieldName);
			}
		}
	}
	public QueryFieldInfo()
	{
	}

	/**
	 * create a QueryFieldInfo object with the specified tuple(name and value).
	 *
	 *@param tableName the table name
	 *@param fieldName the field of the table
	 */
	public QueryFieldInfo(String tableName, String fieldName)
	{
		addField(tableName, fieldName);
	}

	/**
	 * Creates a QueryFieldInfo object with the specified name.
	 * Constructs an empty QueryFieldInfo.
	 *I will add the table, all its fields, to the QueryFieldInfo object.
	 *
	 *@param tableName the table name
	 */
	public QueryFieldInfo(String tableName)
	{
		addTable(tableName);
	}
	/**
	 * add a table, all its fields, to the QueryFieldInfo object.
	 * @param tableName the table name to be added.
	 */
	public void add(String tableName)
	{
		addTable(tableName);
	}

	/**
	 * add a tuple to the QueryFieldInfo object.
	 * @param tableName the table name
	 * @param fieldName the field of the table to be added.
	 */
	public void add(String tableName, String fieldName)
	{
		addField(tableName, fieldName);
	}

	void addTable(String tableName)
	{
		boolean canAdd = false;

		// A table that already has single fields is not added again whole.
		if (fieldsByTable == null || fieldsByTable.get(tableName) == null)
			canAdd = true;

		if (canAdd)
		{
			if (tableNames == null)
				tableNames = new Vector();

			if (tableNames.indexOf(tableName) == -1)
				tableNames.addElement(tableName);
		}
	}

	/**
	 * add a formula into QueryFieldInfo object.
	 *@param formula create a query field use this formula.
	 */
	public void addFormula(String formula)
	{
		if (formulaNames == null)
			formulaNames = new Vector();

		if (formulaNames.indexOf(formula) == -1)
			formulaNames.addElement(formula);
	}
}
