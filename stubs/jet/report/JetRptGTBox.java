/*
 * Stand-in for the report model: a box or oval.
 */
package jet.report;

public class JetRptGTBox extends JetRptGeometryObject
{

	public int getObjectType( )
	{
		return 23;
	}
}
