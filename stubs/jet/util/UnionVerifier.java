/*
 * Stand-in for the engine's union check: a query can be put in a union with another when it
 * selects as many columns, of matching kinds, in the same order.
 */
package jet.util;

import java.util.Vector;

import jet.formula.FormulaInfo;
import jet.universe.JetUQuery;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlSelColumn;

public class UnionVerifier
{
	/** Column position (from 0) to its java.sql.Types code. */
	public static IntKeyHashtable getQueryInfo( RptPsqlQuery query )
	{
		IntKeyHashtable info = new IntKeyHashtable( );
		Vector cols = query.getSelColsVector( );
		for ( int i = 0; i < cols.size( ); i++ )
			info.put( i, new Integer( ( (PsqlSelColumn) cols.elementAt( i ) ).getType( ) ) );
		return info;
	}

	/** Whether the query, other than the one named, fits the columns described. */
	public static boolean verify( IntKeyHashtable info, String queryName, JetUQuery query )
	{
		if ( query == null || query.getResourceName( ).equalsIgnoreCase( queryName ) )
			return false;
		Vector cols = query.getPsqlQuery( ).getSelColsVector( );
		if ( cols.size( ) != info.size( ) )
			return false;
		for ( int i = 0; i < cols.size( ); i++ )
		{
			PsqlSelColumn c = (PsqlSelColumn) cols.elementAt( i );
			int t = ( (Integer) info.get( i ) ).intValue( );
			if ( c.isTypeSet && t != -1 && FormulaInfo.kindOf( c.getType( ) ) != FormulaInfo.kindOf( t ) )
				return false;
		}
		return true;
	}
}
