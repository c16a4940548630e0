/*
 * Stand-in for the report model: a report printed inside a section of another, with its links
 * (JetRptSubLink, JetRptParamLink) and return values (JetRptSubReturnValue) as children.
 */
package jet.report;

public class JetRptSubReport extends JetRptDataContainer
{
	public int getObjectType( )
	{
		return 33;
	}
}
