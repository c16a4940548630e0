/*
 * Stand-in for the report model: a detail section of one branch of a report printed in parallel branches.
 */
package jet.report;

public class JetRptParallelDetailPanel extends JetRptDetailPanel
{
}
