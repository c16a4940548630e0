/*
 * Stand-in for the engine's groups of a run: a group holding the groups of the next level.
 */
package jet.groupengine;

import java.util.Vector;

import jet.connect.DbBuffer;
import jet.connect.DbValue;

public class MidGroup extends Group
{
	private Vector subgroups = new Vector( );

	public MidGroup( GroupModel model, Group parent, DbValue name, DbBuffer buffer, int[] records )
	{
		super( model, parent, name, buffer, records );
	}

	/** The groups of the next level in this one, in order. */
	public Vector getSubgroups( )
	{
		return subgroups;
	}

	public Vector getChildren( )
	{
		return subgroups;
	}
}
