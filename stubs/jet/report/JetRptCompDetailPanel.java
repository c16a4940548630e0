/*
 * Stand-in for the report model: the detail section inside a data object.
 */
package jet.report;

public class JetRptCompDetailPanel extends JetRptDetailPanel
{
}
