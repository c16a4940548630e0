/*
 * Stand-in for the report engine's results: a field that printed a value of the records (a
 * column, a summary), kept as read and as printed in the field's format.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSDBField extends DSField
{
	private Object value;

	public DSDBField( JRObjectTemplate template, Rectangle bounds, Object value, String text )
	{
		super( template, bounds, text );
		this.value = value;
	}

	/** The value as read from the records; null for none. */
	public Object getValue( )
	{
		return value;
	}
}
