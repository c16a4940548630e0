/*
 * Stand-in for the engine's results: a printed list control of a form.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSSelectControlObject extends JRVisiableResult
{
	public DSSelectControlObject( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}
}
