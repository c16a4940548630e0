/*
 * Stand-in for the engine's results: a printed table, holding its columns (DSColumn).
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSTable extends DSContainer
{
	public DSTable( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}
}
