/*
 * Stand-in for the report model: a column field of a cross tab (a header or a summary cell).
 */
package jet.report;

public class JetRptCTDBField extends JetRptDBField
{

	public int getObjectType( )
	{
		return 263;
	}
}
