/*
 * Stand-in for the report model: a report printed inside a section of another, with its links
 * (JetRptSubLink, JetRptParamLink) and return values (JetRptSubReturnValue) as children.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptSubReport extends JetRptDataContainer
{
	public int getObjectType( )
	{
		return 33;
	}

	/** The file of the report printed, beside the report that holds it. */
	public JetString reportName = new JetString( this, "ReportName" );
}
