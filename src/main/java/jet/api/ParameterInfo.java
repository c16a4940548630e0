package jet.api;

/**
 *
 *the ParameterInfor class contains information about a query parameter.
 *
 */
public class ParameterInfo
{
	/**
	 * the constant integer MIN defines the left boundary.
	 */
	public static final int MIN = 0;
	/**
	 * the constant integer MAX defines the right boundary.
	 */
	public static final int MAX = 1;

	/**
	 * BETWEEN is 1, the same number as MAX; they are separate uses of the value.
	 */
	public static final int UNKNOWN = -1;
	public static final int BETWEEN = 1;

	String format;
	String name;
	String type;
	String description;
	String prompt;
	String value;

	/**
	 * Only the first valueLength entries are valid; the rest is spare capacity.
	 */
	String defaultValues[] = new String[8];
	//min and max value for parameters
	String[] limits = new String[2];

	String bindValues[] = new String[8];
	int valueLength = 0;

	int index;

	int operator;

	boolean isBindColumn = false;

	/**
	 *get the fomat parttern of the parameter.
	 *such as"{0,date, yyyy/MM/dd}".
	 *
	 *@return the format pattern
	 *@see jet.api.ParameterInfo#setFormat
	 */
	public String getFormat()
	{
		return format;
	}

	/**
	 *set the fomat parttern of the parameter.
	 *
	 *@param format the parameter's format pattern
	 *@see jet.api.ParameterInfo#getFormat
	 */
	public void setFormat(String format)
	{
		this.format = format;
	}

	/**
	 * get the limits for the parameter.
	 * the array size is two,the limits[MIN] descripes the lower limit,
	 * the limits[MAX] descripes the upper limit.
	 * @return an array of the bounds
	 * @see jet.api.ParameterInfo#setLimit
	 */
	public String[] getLimit()
	{
		return this.limits;
	}

	/**
	 * get the lower or  upper bound of the parameter.
	 * if the parameter dosen't has bound,the function will return null.
	 *
	 * @param index the bound's index(MIN or MAX)
	 * @return the parameter's bound
	 * @see jet.api.ParameterInfo#setLimit
	 */
	public String getLimit(int index)
	{
		// Only MIN (0) and MAX (1) are valid; any other index gives null.
		if (index < 0 || index >= 2)
			return null;

		return limits[index];
	}

	/**
	 * set the limit of the parameter.
	 *
	 * @param index the bound's index(MIN or MAX)
	 * @param limit the bound
	 *
	 * @see jet.api.ParameterInfo#getLimit
	 */
	public void setLimit(String limit, int index)
	{
		// An index other than MIN or MAX is ignored without error.
		if (index < 0 || index >= 2)
			return;

		limits[index] = limit;
	}

	/**
	 * get the binding value of the parameter
	 */
	public String[] getBindValues()
	{
		return bindValues;
	}

	/**
	 * get the name of the parameter
	 *
	 * @return the parameter name
	 * @see jet.api.ParameterInfo#setName
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * set the name of the parameter
	 *
	 * @param name the parameter name
	 * @see jet.api.ParameterInfo#getName
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * get the data type of the parameter
	 *
	 * @return the parameter type
	 * @see jet.api.ParameterInfo#setType
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * set the data type of the parameter
	 *
	 * @param type the parameter type
	 * @see jet.api.ParameterInfo#getType
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * set the binding values of this parameter
	 */
	public void setBindValues(String[] values)
	{
		bindValues = values;
	}

	/**
	 * whether the parameter is bind to one column value
	 *
	 * @return the bind state
	 * @see jet.api.ParameterInfo#setIsBindColumn
	 */
	public boolean getIsBindColumn()
	{
		return isBindColumn;
	}

	/**
	 * set the bind state of the parameter.
	 * the boolean value will be true if the parameter is bound to one column value.
	 *
	 * @param bIsBInd the bind state
	 * @see jet.api.ParameterInfo#getIsBindColumn
	 */
	public void setIsBindColumn(boolean bIsBInd)
	{
		isBindColumn = bIsBInd;
	}

	/**
	 * the data length
	 */
	public int getValueLength()
	{
		return this.valueLength;
	}
	/**
	 * the data set value description
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * set the data set value description
	 */
	public void setDescription(String sDesc)
	{
		this.description = sDesc;
	}
	/**
	 * add the default value of the parameter.
	 * the same value will be ignored while it already exist.
	 *
	 * @see jet.api.ParameterInfo#getDefaultValues
	 */
	public void setDefaultValue(String valuein)
	{
		int i = valueLength;

		if (defaultValues == null)
			defaultValues = new String[8];

		// Grows by 8 slots, so a full array of 8 becomes 16, before the duplicate check runs.
		if (i >= defaultValues.length)
		{
			String newvalues[] = new String[i + 8];

			System.arraycopy(defaultValues, 0, newvalues, 0, i);

			defaultValues = newvalues;
		}

		int j = 0;

		// A duplicate stops here, so valueLength stays unchanged.
		for (j = 0;j < i;j++)
			if (defaultValues[j].equals(valuein))
				return;

		// A null value is not stored, although the array may already have grown.
		if (valuein != null)
		{
			defaultValues[i] = valuein;
			valueLength++;
		}
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String avalue)
	{
		value = avalue;
	}

	public ParameterInfo()
	{
	}

	public ParameterInfo(String paramName, String paramDesc, String prompt, String type)
	{
		this.name = paramName;
		this.description = paramDesc;
		this.prompt = prompt;
		this.type = type;
	}

	/**
	 * create a ParameterInfo object.
	 *
	 * @param name the name of the parameter
	 * @param value the default value of the parameter.
	 * @param defaultValues the default values of the parameter.
	 * @param prompt the prompt string of the parameter.
	 */
	public ParameterInfo(String name,
						 String value,
						 String[] defaultValues,
						 String prompt)
	{
		this.name = name;
		this.value = value;
		// The caller's array is kept without copying, and valueLength becomes its full length.
		this.defaultValues = defaultValues;
		this.prompt = prompt;

		if (defaultValues != null)
			valueLength = defaultValues.length;
	}

	public ParameterInfo(String name,
						 String value,
						 String[] defaultValues,
						 String[] bindValues,
						 String prompt)
	{
		this(name, value, defaultValues, prompt);
		this.bindValues = bindValues;
	}

	public ParameterInfo(String paramName, String paramDesc, String type,
						 String prompt, String format, int operator, int defaultIndex)
	{
		// The prompt and the type go to the four-argument constructor's slots for them.
		this(paramName, paramDesc, prompt, type);
		this.format = format;
		this.operator = operator;
		index = defaultIndex;
	}
	/**
	 * remove the limit string from the parameter
	 * @param limitin the limit string
	 */
	public boolean deleteLimit(String limitin)
	{
		boolean bSucceed = false;

		// Clears every limit equal to the string, so equal MIN and MAX are both removed.
		for(int i = 0; i < limits.length; i++)
			if(limits[i] != null && limits[i].equals(limitin))
				bSucceed = deleteLimit(i);

		return bSucceed;
	}

	/**
	 * remove the limit string from the parameter
	 * @param index the limit index
	 */
	public boolean deleteLimit(int index)
	{
		if (index != MAX && index != MIN)
			return false;

		limits[index] = null;

		return true;
	}
	/** get the default values of the parameter */
	public String[] getDefaultValues()
	{
		return defaultValues;
	}
	public int getIndex()
	{
		return index;
	}
	public void setIndex(int index1)
	{
		index = index1;
	}
	public String getPrompt()
	{
		return prompt;
	}
	public void setPrompt(String prompt1)
	{
		prompt = prompt1;
	}
	/**
	 * remove those default values from the parameter.
	 *
	 * @param aValue the value to be removed.
	 * @return true : removed successfully, false : not found and removed.
	 */
	public boolean deleteDefaultValue(String aValue)
	{
		// normalize "GMT " to "GMT+" before comparing
		boolean bFound = false;
		int index;
		// Only the first "GMT " is turned into "GMT+" before the compare, so "GMT 8" matches a
		// stored "GMT+8". A null aValue throws here.
		if ((index = aValue.indexOf("GMT ")) >= 0)
			aValue = new StringBuffer(aValue).replace(index, index + 4, "GMT+").
					toString();

		// Only the first match is removed.
		for (int i = 0; i < valueLength; i++)
		{
			if (defaultValues[i].equals(aValue))
			{
				bFound = deleteDefaultValue(i);
				break;
			}

		}

		return bFound;
	}
	/**
	* remove those default values from the parameter.
	*
	* @param index the value's index to be removed.
	* @return true : removed successfully, false : not found and removed.
	*/
	public boolean deleteDefaultValue(int index)
	{
		boolean isSuccess = false;
		// Afterwards the array is exactly valueLength long, so the next setDefaultValue grows it
		// first.
		if (valueLength > index && index >= 0)
		{
			isSuccess = true;

			// if index in ragne, remove it
			// first create new values array
			String[] newDValues = new String[valueLength - 1];

			// then copy values from old to new array (exclude index)
			System.arraycopy(defaultValues, 0, newDValues, 0, index);
			System.arraycopy(defaultValues, index + 1, newDValues, index,
							 valueLength - index - 1);

			defaultValues = newDValues;

			valueLength--;

		}
		else
			isSuccess = false;

		return isSuccess;
	}
	/**
	* clear all default values from the parameter object.
	*
	*/
	public void clearDefaultValue()
	{
		// create new empty defaultValues
		defaultValues = new String[0];

		// update valuelength
		valueLength = 0;
	}
	public int getOperator()
	{
		return operator;
	}
	public void setOperator(int operator1)
	{
		operator = operator1;
	}
}
