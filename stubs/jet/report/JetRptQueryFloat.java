/*
 * Stand-in for the report model: a data object, a part of a report placed in a section with
 * sections and groups of its own.
 */
package jet.report;

public class JetRptQueryFloat extends JetRptDataContainer
{
	public int getObjectType( )
	{
		return 37;
	}
}
