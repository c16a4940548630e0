/*
 * Stand-in for the report model: a node of a report that is not printed and holds settings as child objects.
 */
package jet.report;

public class JetRptVirtualNode extends JetRptContainer
{
}
