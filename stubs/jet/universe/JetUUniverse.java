/*
 * Stand-in for the engine's catalog: the root of a catalog's resources.
 */
package jet.universe;

import jet.controls.JetObject;

public class JetUUniverse extends JetObject
{
}
