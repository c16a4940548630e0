/*
 * Stand-in for the report model: a band of a report (header, detail, footer...) holding the objects printed in it.
 */
package jet.report;

public class JetRptSection extends JetRptDataContainer
{
}
