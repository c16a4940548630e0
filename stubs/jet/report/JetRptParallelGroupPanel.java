/*
 * Stand-in for the report model: a group of one branch of a report printed in parallel branches.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptParallelGroupPanel extends JetRptGroupPanel
{
	public JetString branchName = new JetString( this, "BranchName" );
}
