/*
 * Stand-in for the engine's catalog: a view of the database.
 */
package jet.universe;

public class JetUView extends JetUTableView
{
}
