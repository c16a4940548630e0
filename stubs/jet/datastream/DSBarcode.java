/*
 * Stand-in for the engine's results: a printed bar code, the text it encodes.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSBarcode extends DSField
{
	public DSBarcode( JRObjectTemplate template, Rectangle bounds, String text )
	{
		super( template, bounds, text );
	}
}
