/*
 * Stand-in for the engine's groups of a run: a group of records with one value of its level's
 * group-by column (none for the REPORT group of all records), the group it is in, its records
 * (their places in the run's buffer), the summaries the report prints for it, and the next group
 * of its level (across the groups it is in).
 */
package jet.groupengine;

import java.util.Vector;

import jet.connect.DbBuffer;
import jet.connect.DbValue;

public class Group
{
	protected GroupModel model;
	protected Group parent;
	protected DbValue name;
	protected DbBuffer buffer;
	protected int[] records;
	protected DbValue[] levelValues = new DbValue[ 0 ];
	protected Group next;

	public Group( GroupModel model, Group parent, DbValue name, DbBuffer buffer, int[] records )
	{
		this.model = model;
		this.parent = parent;
		this.name = name;
		this.buffer = buffer;
		this.records = records;
	}

	public GroupModel getGroupModel( )
	{
		return model;
	}

	/** The group-by column of the group's level. */
	public String getGroupByName( )
	{
		return model.getGroupByName( );
	}

	/** The group's value of the column; null for the REPORT group. */
	public DbValue getGroupName( )
	{
		return name;
	}

	/** The group this one is in; null for the REPORT group. */
	public Group getParent( )
	{
		return parent;
	}

	/** The buffer the records are in. */
	public DbBuffer getBuffer( )
	{
		return buffer;
	}

	/** The places of the group's records in the buffer, in order. */
	public int[] allRecords( )
	{
		return records;
	}

	/** The summaries the report prints for the group, each named by its summary. */
	public DbValue[] getGroupLevelValues( )
	{
		return levelValues;
	}

	public void setGroupLevelValues( DbValue[] values )
	{
		levelValues = values;
	}

	/** The groups printed beside this one in parallel branches; null, as reports here have none. */
	public Vector getSiblings( )
	{
		return null;
	}

	/** The next group of this level; null after the last. */
	public Group nextLeaf( )
	{
		return next;
	}

	public void setNextLeaf( Group next )
	{
		this.next = next;
	}
}
