/*
 * Stand-in for the report model: a column's options in each group (JetRptColGrpOption).
 */
package jet.report;

import java.util.Vector;

public class JetRptColGrpOptionList
{
	private Vector options = new Vector( );

	public void add( JetRptColGrpOption option )
	{
		options.addElement( option );
	}
}
