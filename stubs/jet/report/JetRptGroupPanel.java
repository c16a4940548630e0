/*
 * Stand-in for the report model: a group of a report. It holds its header and footer sections and
 * the groups nested in it, and says how records are grouped: by GroupBy in GroupOrder, and by
 * GroupType 0 plainly, 1 sorted within the group by SortBy/SortOrder (per Branch) keeping the
 * top TopN, or 2 into the named groups SpecNames, each of the records its operator
 * (SpecOperators) takes for SpecOpNum operands of SpecOprands.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetColumnName;
import jet.controls.JetNumber;
import jet.controls.JetString;
import jet.controls.JetVector;

public class JetRptGroupPanel extends JetRptContainer implements JetRptBreakContainer
{
	public JetColumnName groupBy = new JetColumnName( this, "GroupBy" );
	public JetString groupOrder = new JetString( this, "GroupOrder", "Ascending" );
	public JetNumber groupType = new JetNumber( this, "GroupType" );
	public JetNumber specFunc = new JetNumber( this, "SpecialFunction" );
	public JetBoolean needTopN = new JetBoolean( this, "NeedTopN" );
	public JetNumber topN = new JetNumber( this, "TopN", -1 );
	public JetBoolean keepOthers = new JetBoolean( this, "KeepOthers" );
	public JetString othersName = new JetString( this, "OthersName", "Others" );
	public JetVector sortBy = new JetVector( this, "SortBy" );
	public JetVector sortOrder = new JetVector( this, "SortOrder" );
	public JetVector branch = new JetVector( this, "Branch" );
	public JetVector specNames = new JetVector( this, "SpecNames" );
	public JetVector specOperators = new JetVector( this, "SpecOperators" );
	public JetVector specOprands = new JetVector( this, "SpecOprands" );
	public JetVector specOpNum = new JetVector( this, "SpecOpNum" );

	public JetRptBreakContainer nextBreakContainer( )
	{
		return JetRptPagePanel.firstBreakContainer( getChildren( ) );
	}

	/** The GroupBy, as the engine reads it. */
	public String sNGroupBy;
}
