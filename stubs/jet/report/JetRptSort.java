/*
 * Stand-in for the report model: a sort the reader chose, kept with the report's data source
 * (in a JetRptSortContainer): a column, ascending or not, and whether it is switched off. The
 * engine sorts by the sorts switched on after the groups' fields.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetString;

public class JetRptSort extends JetRptObject
{
	public JetString name = new JetString( this, "Name" );
	public JetBoolean asc = new JetBoolean( this, "Ascending", true );
	public JetBoolean disable = new JetBoolean( this, "Disable" );

	public JetRptSort( )
	{
	}

	public JetRptSort( String name, boolean asc )
	{
		this.name.set( name );
		this.asc.set( asc );
	}

	public String getName( )
	{
		return name.get( );
	}

	public boolean isAsc( )
	{
		return asc.get( );
	}

	public boolean isDisable( )
	{
		return disable.get( );
	}

	public void setDisable( boolean b )
	{
		disable.set( b );
	}
}
