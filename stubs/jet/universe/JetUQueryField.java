/*
 * Stand-in for the engine's catalog: a field of a query, a selected column (or a formula the
 * query gives); the column it stands for in the query model is linked, not saved.
 */
package jet.universe;

import toolkit.db.PsqlSelColumn;

public class JetUQueryField extends JetUQueriableField
{
	protected PsqlSelColumn selColumn;

	public PsqlSelColumn getPsqlSelColumn( )
	{
		return selColumn;
	}

	public void setPsqlSelColumn( PsqlSelColumn c )
	{
		selColumn = c;
	}

	/** The name the field is known by in the catalog. */
	public void setMappingName( String name )
	{
		setResourceName( name );
		if ( selColumn != null )
			selColumn.setMappingName( name );
	}
}
