/*
 * Stand-in for the report model: a line.
 */
package jet.report;

public class JetRptLine extends JetRptGeometryObject
{

	public int getObjectType( )
	{
		return 22;
	}
}
