/*
 * Stand-in for the engine's catalog: a column that an SQL file's statement gives.
 */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUFileQueryField extends JetUQueriableField
{
	public JetUFileQueryField( )
	{
	}

	public JetUFileQueryField( String name, DbColDesc desc )
	{
		setResourceName( name );
		setFldName( desc.colName );
		setColDesc( desc );
	}
}
