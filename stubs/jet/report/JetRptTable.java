/*
 * Stand-in for the report model: a table of columns.
 */
package jet.report;

public class JetRptTable extends JetRptDataContainer
{
}
