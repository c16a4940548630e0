/*
 * Stand-in for the engine's catalog: a field that a query, SQL file, procedure or user data
 * source gives.
 */
package jet.universe;

public class JetUQueriableField extends JetUResourceEntity
{
}
