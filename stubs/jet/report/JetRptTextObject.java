/*
 * Stand-in for the report model: a text box that holds fields and text.
 */
package jet.report;

public class JetRptTextObject extends JetRptDataContainer
{

	public int getObjectType( )
	{
		return 36;
	}
}
