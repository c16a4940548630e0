/*
 * Stand-in for the engine's catalog: a field of a hierarchical data source.
 */
package jet.universe;

public class JetUHDSField extends JetUResourceEntity
{
}
