/*
 * Stand-in for the report model: a detail section of one branch of a report printed in parallel branches.
 */
package jet.report;

import jet.controls.JetObject;
import jet.controls.JetString;

public class JetRptParallelDetailPanel extends JetRptDetailPanel
{
	/** The branch of the hierarchical data source whose records it prints. */
	public JetString branchName = new JetString( this, "BranchName" );

	public JetRptParallelDetailPanel( )
	{
	}

	/** A detail of a branch with the properties of the detail given (not its objects). */
	public JetRptParallelDetailPanel( JetRptDetailPanel detail )
	{
		JetObject.copyProperties( this, detail );
	}
}
