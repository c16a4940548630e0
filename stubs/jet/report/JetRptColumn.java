/*
 * Stand-in for the report model: a column of a table.
 */
package jet.report;

public class JetRptColumn extends JRObjectTemplate
{
}
