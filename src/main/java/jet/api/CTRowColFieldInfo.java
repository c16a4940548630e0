package jet.api;

import java.awt.Color;

/**
 * A row or column header field of a crosstab.
 */
public class CTRowColFieldInfo extends CTAggFieldInfo
{
	/** The instance name of the header's text. */
	public String dimension;
	/** The sort order of the header values. */
	public int sortOrder;
	/** The background of the header field; null keeps the default. */
	public Color fillColor;

	public String toString()
	{
		// Prints displayName, fieldName, dimension, sortOrder and sortIndex in that order; type
		// and fillColor are left out.
		return "CTRowColFieldInfo(" + displayName + ',' + fieldName + ',' + dimension + ',' + sortOrder + ',' + sortIndex + ')';
	}
}
