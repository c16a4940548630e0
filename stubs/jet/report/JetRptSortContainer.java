/*
 * Stand-in for the report model: the reader's sorts (JetRptSort) kept with a data source.
 */
package jet.report;

public class JetRptSortContainer extends JetRptVirtualNode
{
}
