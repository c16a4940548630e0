/*
 * Stand-in for the report model: a group footer inside a data object.
 */
package jet.report;

public class JetRptCompGroupFooterPanel extends JetRptGroupFooterPanel
{
}
