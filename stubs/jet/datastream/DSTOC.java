/*
 * Stand-in for the engine's results: the table of contents of a run report, its root node.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.report.JRObjectTemplate;

public class DSTOC extends JRVisiableResult
{
	private TOCNode root;

	public DSTOC( JRObjectTemplate template, TOCNode root )
	{
		super( template, new Rectangle( ) );
		this.root = root;
	}

	public TOCNode getTOCNode( )
	{
		return root;
	}
}
