/*
 * Stand-in for the report model: an oval.
 */
package jet.report;

public class JetRptOvalShape extends JetRptGeometryObject
{
	public int getObjectType( )
	{
		return 19;
	}
}
