/*
 * Stand-in for the engine's catalog: a column of the records a stored procedure gives.
 */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUProcField extends JetUQueriableField
{
	public JetUProcField( )
	{
	}

	public JetUProcField( String name, DbColDesc desc )
	{
		setResourceName( name );
		setFldName( desc.colName );
		setColDesc( desc );
	}
}
