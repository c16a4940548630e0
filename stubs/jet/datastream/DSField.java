/*
 * Stand-in for the report engine's results: a field printed as text (a label's text, a
 * parameter's value).
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSField extends JRVisiableResult
{
	protected String text;

	public DSField( JRObjectTemplate template, Rectangle bounds, String text )
	{
		super( template, bounds );
		this.text = text;
	}

	/** The text printed. */
	public String toString( )
	{
		return text;
	}
}
