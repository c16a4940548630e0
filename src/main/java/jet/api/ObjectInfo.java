package jet.api;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.controls.JetVector;

/**
 * the class ObjectInfo contains the properties and values of the query object.
 * it wraps a Hashtable,the key is the property name,and it's value is the property value.
 *
 */
public class ObjectInfo
{

	Hashtable table;

	int count;
	String names[];
	String values[];

	/**
	 *get the value according to the given property name.
	 *
	 *@param name the property name
	 *@return the property value
	 *@see jet.api.ObjectInfo#getNames
	 *@see jet.api.ObjectInfo#getValues
	 */
	public String getValue(String name)
	{
		Object obj = null;

		obj = table.get(name);

		// JetVector values use their own print form; everything else uses toString.
		if (obj instanceof JetVector)
			return ((JetVector) obj).print();
		else if (obj != null)
			return obj.toString();
		else
			return null;
	}

	/**
	 *get an array of property values.
	 *
	 *@return all the property values
	 *@see jet.api.ObjectInfo#getNames
	 *@see jet.api.ObjectInfo#getValue
	 */
	public String[] getValues()
	{
		return values;
	}

	/**
	 * Replaces all of the state: names follow the table's key order and values[i] belongs to
	 * names[i]. Every key must be a String or the cast fails.
	 */
	void load(Hashtable table)
	{
		this.table = table;
		count = table.size();

		Enumeration names1 = table.keys();
		int i = 0;

		names = new String[count];
		values = new String[count];

		while (names1.hasMoreElements())
			names[i++] = (String) names1.nextElement();

		for (i = 0; i < count; ++i)
			values[i] = getValue(names[i]);
	}

	/**
	 *get an array of property names.
	 *
	 *@return an array of all property names
	 *@see jet.api.ObjectInfo#getValue
	 *@see jet.api.ObjectInfo#getValues
	 */
	public String[] getNames()
	{
		return this.names;
	}

	/**
	 *get the length of all the properties(the number of properties).
	 *
	 *@return the number of properties
	 *@see jet.api.ObjectInfo#getValue
	 *@see jet.api.ObjectInfo#getNames
	 */
	public int getLength()
	{
		return this.count;
	}

}
