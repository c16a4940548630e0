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

	void addValue(String name, String sValue)
	{
		Vector hashvec;

		// A null value adds the name as a plain column, unless the name already has values.
		if (sValue == null)
		{
			boolean canAdd = false;

			if (fieldsByTable == null || fieldsByTable.get(name) == null)
				canAdd = true;

			if (canAdd)
				this.addElement(name);
		}
		else
		{
			boolean canAdd = false;

			// A name already stored as a plain column is never given values.
			if (tableNames == null || tableNames.indexOf(name) == -1)
				canAdd = true;

			if (canAdd)
			{
				if (fieldsByTable == null)
					fieldsByTable = new Hashtable(); ;

				hashvec = (Vector)fieldsByTable.get(name);

				if (hashvec == null)
				{
					hashvec = new Vector();
					fieldsByTable.put(name, hashvec);
				}

				// Each value is kept only once per name.
				if (hashvec.indexOf(sValue) == -1)
					hashvec.addElement(sValue);
			}
		}
	}
	public QueryFieldInfo()
	{
	}

	/**
	 * create a QueryFieldInfo object with the specified tuple(name and value).
	 *
	 *@param name the column name
	 *@param value the value
	 */
	public QueryFieldInfo(String name, String value)
	{
		addValue(name, value);
	}

	/**
	 * Creates a QueryFieldInfo object with the specified name.
	 * Constructs an empty QueryFieldInfo.
	 *I will add the column name to the QueryFieldInfo object.
	 *
	 *@param name the specify name
	 */
	public QueryFieldInfo(String name)
	{
		addElement(name);
	}
	/**
	 * add a column name to the QueryFieldInfo object.
	 * @param name the column name to be added.
	 */
	public void add(String name)
	{
		addElement(name);
	}

	/**
	 * add a tuple to the QueryFieldInfo object.
	 * @param name the value name
	 * @param sValue the value to be save.
	 */
	public void add(String name, String sValue)
	{
		addValue(name, sValue);
	}

	void addElement(String name)
	{
		boolean canAdd = false;

		// A name that already has values is not added again as a plain column.
		if (fieldsByTable == null || fieldsByTable.get(name) == null)
			canAdd = true;

		if (canAdd)
		{
			if (tableNames == null)
				tableNames = new Vector();

			if (tableNames.indexOf(name) == -1)
				tableNames.addElement(name);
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
