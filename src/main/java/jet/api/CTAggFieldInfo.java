package jet.api;

/**
 * An aggregate field of a crosstab: the mapping name it sums up, the instance name of its cells
 * and the aggregate function.
 */
public class CTAggFieldInfo
{
	/**
	 * Names of the aggregate functions, indexed by the summary function codes of CatalogAPI
	 * (COUNT 1, SUM 2, MINIMUM 3, MAXIMUM 4, DISTINCTCOUNT 5, AVERAGE 6, POPULATIONSTDDEV 8,
	 * POPULATIONVARIANCE 9, STDDEV 10, VARIANCE 11). Codes 0 and 7 name no function.
	 */
	public static String[] TYPE_NAMES = { "", "Count", "Sum", "Minimum", "Maximum", "DistinctCount",
		"Average", "", "PopulationStdDev", "PopulationVariance", "StdDev", "Variance" };

	/** The mapping name (DB field or formula) of the field. */
	public String displayName;
	/** The instance name given to the field's objects; null or empty keeps the default. */
	public String fieldName;
	/** The aggregate function, an index into TYPE_NAMES. */
	public int type;
	/** The position to insert at; out of range appends. */
	public int sortIndex;

	/**
	 * Prints all four fields in declaration order, with null names shown as null and type as its
	 * number.
	 */
	public String toString()
	{
		return "CTAggFieldInfo(" + displayName + ',' + fieldName + ',' + type + ',' + sortIndex + ')';
	}
}
