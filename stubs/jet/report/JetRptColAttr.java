/*
 * Stand-in for the report model: how a column of the data source shows to the reader: its display
 * name and whether it may be sorted, filtered, drilled and searched on (in each group, GroupOptions).
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetString;

public class JetRptColAttr extends JetRptObject
{
	public JetString resourceName = new JetString( this, "ResourceName" );
	public JetString displayName = new JetString( this, "DisplayName" );
	public JetBoolean sort = new JetBoolean( this, "Sort" );
	public JetBoolean filter = new JetBoolean( this, "Filter" );
	public JetBoolean drill = new JetBoolean( this, "Drill" );
	public JetBoolean search = new JetBoolean( this, "Search" );
	private JetRptColGrpOptionList groupOptions;

	public JetRptColGrpOptionList getGroupOptions( )
	{
		return groupOptions;
	}

	public void setGroupOptions( JetRptColGrpOptionList list )
	{
		groupOptions = list;
	}

	/** Whether the column may be sorted on in the group: as its options for the group say, else as Sort. */
	public boolean isSortOnGroup( String group )
	{
		Boolean b = groupOptions == null ? null : groupOptions.sortOn( group );
		return b == null ? sort.get( ) : b.booleanValue( );
	}
}
