/*
 * Stand-in for the engine's catalog editor: the editing session a catalog (JetUUniverse.editor)
 * is changed through. Callers make one for a catalog and drop it again; it keeps the catalog.
 */
package jet.universe;

public class UniverseEditor
{
	protected JetUUniverse universe;

	public UniverseEditor( JetUUniverse universe )
	{
		this.universe = universe;
	}
}
