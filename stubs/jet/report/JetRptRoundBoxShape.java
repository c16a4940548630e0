/*
 * Stand-in for the report model: a box with rounded corners.
 */
package jet.report;

public class JetRptRoundBoxShape extends JetRptGTBox
{

	public int getObjectType( )
	{
		return 20;
	}
}
