/*
 * Stand-in for the engine's results: a printed text object, holding the fields of its text.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSTextObj extends DSContainer
{
	public DSTextObj( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}
}
