/*
 * Stand-in for the report model: a value a sub-report returns to the main report.
 */
package jet.report;

public class JetRptSubReturnValue extends JetRptObject
{
}
