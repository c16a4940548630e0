/*
 * Stand-in for the report model: a group header inside a data object.
 */
package jet.report;

public class JetRptCompGroupHeaderPanel extends JetRptGroupHeaderPanel
{
}
