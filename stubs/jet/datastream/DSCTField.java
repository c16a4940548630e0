/*
 * Stand-in for the engine's results: a printed field of a cross tab (a header or a cell value).
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSCTField extends DSDBField
{
	public DSCTField( JRObjectTemplate template, Rectangle bounds, Object value, String text )
	{
		super( template, bounds, value, text );
	}
}
