/*
 * Stand-in for the engine's results: a printed shape (line, box...), with the places on its page
 * of the sections its two ends are attached to (-1 for none).
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSShape extends JRVisiableResult
{
	private int topAttachIndex;
	private int bottomAttachIndex;

	public DSShape( JRObjectTemplate template, Rectangle bounds, int topAttachIndex, int bottomAttachIndex )
	{
		super( template, bounds );
		this.topAttachIndex = topAttachIndex;
		this.bottomAttachIndex = bottomAttachIndex;
	}

	public int getTopAttachIndex( )
	{
		return topAttachIndex;
	}

	public int getBottomAttachIndex( )
	{
		return bottomAttachIndex;
	}
}
