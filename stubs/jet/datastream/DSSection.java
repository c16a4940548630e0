/*
 * Stand-in for the report engine's results: one printing of a section, for a record, with what
 * its objects printed.
 */
package jet.datastream;

import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JRObjectTemplate;

public class DSSection extends JRVisiableResult
{
	private Vector children = new Vector( );
	private int recordIndex;

	/** recordIndex: the record printed, counted from 0; -1 when the section printed for none. */
	public DSSection( JRObjectTemplate template, Rectangle bounds, int recordIndex )
	{
		super( template, bounds );
		this.recordIndex = recordIndex;
	}

	/** The results of the section's objects. */
	public Vector getChildren( )
	{
		return children;
	}

	public int getRecordIndex( )
	{
		return recordIndex;
	}
}
