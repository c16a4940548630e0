/*
 * Stand-in for the report model: a drawn shape (line, box, oval...).
 */
package jet.report;

public class JetRptGeometryObject extends JRObjectTemplate
{
}
