/*
 * Stand-in for the report model: the display settings (JetRptColAttr) of a data source's columns.
 */
package jet.report;

public class JetRptColumns extends JetRptVirtualNode
{
}
