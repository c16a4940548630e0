/*
 * Stand-in for the engine's groups of a run: a group of the innermost level, holding records
 * only.
 */
package jet.groupengine;

import jet.connect.DbBuffer;
import jet.connect.DbValue;

public class LeafGroup extends Group
{
	public LeafGroup( GroupModel model, Group parent, DbValue name, DbBuffer buffer, int[] records )
	{
		super( model, parent, name, buffer, records );
	}
}
