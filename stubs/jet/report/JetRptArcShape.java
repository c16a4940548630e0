/*
 * Stand-in for the report model: an arc.
 */
package jet.report;

public class JetRptArcShape extends JetRptGTBox
{

	public int getObjectType( )
	{
		return 18;
	}
}
