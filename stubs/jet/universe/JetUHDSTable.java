/*
 * Stand-in for the engine's catalog: a table of a hierarchical data source.
 */
package jet.universe;

public class JetUHDSTable extends JetUResourceEntity
{
}
