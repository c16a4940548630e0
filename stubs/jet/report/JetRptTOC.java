/*
 * Stand-in for the report model: a report's table of contents.
 */
package jet.report;

public class JetRptTOC extends JRObjectTemplate
{
}
