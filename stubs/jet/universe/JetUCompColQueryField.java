/*
 * Stand-in for the engine's catalog: a query field computed by an SQL expression.
 */
package jet.universe;

import toolkit.db.PsqlSelColumn;

public class JetUCompColQueryField extends JetUQueryField
{
	public JetUCompColQueryField( )
	{
	}

	public JetUCompColQueryField( PsqlSelColumn c )
	{
		selColumn = c;
		setFldName( c.getName( ) );
		setResourceName( c.getName( ) );
	}

	/** A field of the same name for the same computed column. */
	public JetUDBTreeNode copy( )
	{
		JetUCompColQueryField f = (JetUCompColQueryField) dup( );
		f.selColumn = selColumn;
		return f;
	}
}
