/*
 * Stand-in for the report converter's view of a node of a report or catalog (jet.controls.JetObject
 * is one).
 */
package jet.convert;

public interface NodeInfo
{
}
