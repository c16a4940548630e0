/*
 * Stand-in for the engine's catalog: a hierarchical data source of a data source.
 */
package jet.universe;

public class JetUHierDataSource extends JetUResourceContainer
{
}
