/*
 * Stand-in for the engine's query window tools: refreshes the keys of a query's tables from the
 * database.
 */
package jet.universe.psql.gui;

import java.util.Vector;

import jet.universe.JetUJDBCConnection;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlTable;

public class PsqlGuiTools
{
	/** Reads each table's primary and foreign keys; tables keep their keys when the database cannot be read. */
	public static void updatePFKeys( Vector tables, JetUJDBCConnection conn )
	{
		if ( conn == null || tables == null )
			return;
		try
		{
			conn.connect( );
		}
		catch ( Exception e )
		{
			return;
		}
		try
		{
			PsqlJdbcDSInfo info = new PsqlJdbcDSInfo( conn.getConnection( ), true );
			for ( int i = 0; i < tables.size( ); i++ )
				info.updatePKey( (PsqlTable) tables.elementAt( i ) );
		}
		catch ( Exception e )
		{
		}
		finally
		{
			conn.disconnect( );
		}
	}
}
