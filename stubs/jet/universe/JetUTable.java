/*
 * Stand-in for the engine's catalog: a table of the database.
 */
package jet.universe;

public class JetUTable extends JetUTableView
{
}
