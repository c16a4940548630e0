/*
 * Stand-in for the engine's results: a printed input control of a form.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSInputControlObject extends JRVisiableResult
{
	public DSInputControlObject( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}
}
