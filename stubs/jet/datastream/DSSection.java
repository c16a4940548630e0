/*
 * Stand-in for the engine's results: one printing of a section, with what its objects printed,
 * the record it printed for, and for a group's section the group's level (1 the outermost) and
 * value.
 */
package jet.datastream;

import java.awt.Rectangle;

import jet.connect.DbValue;
import jet.report.JRObjectTemplate;

public class DSSection extends DSContainer
{
	/** The level of the group the section belongs to: 0 outside groups, 1 the outermost. */
	public int groupLevel;
	/** The value of that group; null outside groups. */
	public DbValue groupValue;
	private int recordIndex = -1;

	public DSSection( JRObjectTemplate template, Rectangle bounds )
	{
		super( template, bounds );
	}

	/** The place in the run's records of the record the section printed for; -1 for none. */
	public int getRecordIndex( )
	{
		return recordIndex;
	}

	public void setRecordIndex( int i )
	{
		recordIndex = i;
	}
}
