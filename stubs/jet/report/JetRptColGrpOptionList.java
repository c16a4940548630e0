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

	/** Whether the options say the column may be sorted on in the group; null when they say nothing of it. */
	Boolean sortOn( String group )
	{
		for ( int i = 0; i < options.size( ); i++ )
		{
			JetRptColGrpOption o = (JetRptColGrpOption) options.elementAt( i );
			if ( group != null && group.equalsIgnoreCase( o.groupName ) )
				return Boolean.valueOf( o.sortOn );
		}
		return null;
	}
}
