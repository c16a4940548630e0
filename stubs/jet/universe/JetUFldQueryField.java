/*
 * Stand-in for the engine's catalog: a query field that is a column of one of the query's tables.
 */
package jet.universe;

import jet.controls.JetString;
import toolkit.db.PsqlSelColumn;

public class JetUFldQueryField extends JetUQueryField
{
	public JetString tableName = new JetString( this, "tableName" );

	public JetUFldQueryField( )
	{
	}

	public JetUFldQueryField( PsqlSelColumn c )
	{
		selColumn = c;
		tableName.set( c.getTableName( ) );
		setFldName( c.getName( ) );
		setResourceName( c.getMappingName( ) );
	}

	public String getTableName( )
	{
		return tableName.get( );
	}

	/** The name of the table as the query shows it. */
	public String getTableShowName( )
	{
		return tableName.get( );
	}
}
