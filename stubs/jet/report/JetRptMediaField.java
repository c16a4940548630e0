/*
 * Stand-in for the report model: a field that shows a column's media (image, sound) value.
 */
package jet.report;

public class JetRptMediaField extends JetRptDBField
{
	public int getObjectType( )
	{
		return 129;
	}
}
