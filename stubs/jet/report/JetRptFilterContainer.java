/*
 * Stand-in for the report model: the reader's conditions (JetRptFilter) kept with a data source.
 */
package jet.report;

public class JetRptFilterContainer extends JetRptVirtualNode
{
}
