/*
 * Stand-in for the engine's report query tools: a catalog table or view as a query table.
 */
package jet.universe.psql;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.universe.JetUField;
import jet.universe.JetUTableView;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlKeyCol;
import toolkit.db.PsqlTable;

public class RptPsqlTools
{
	/**
	 * The table or view as a PsqlTable with its columns, and with the keys kept in the catalog
	 * when withKeys; null for null.
	 */
	public static PsqlTable UTableToPsqlTable( JetUTableView tv, boolean withKeys )
	{
		if ( tv == null )
			return null;
		PsqlTable t = new PsqlTable( tv.qualifier.get( ), tv.owner.get( ), tv.getTableName( ), tv.tableType.get( ) );
		Vector fields = tv.getFields( );
		for ( int i = 0; i < fields.size( ); i++ )
		{
			JetUField f = (JetUField) fields.elementAt( i );
			DbColDesc d = f.getColDesc( );
			t.addColumn( d == null ? new PsqlColumn( f.getFldName( ), 0, 0, 0, 1 )
					: new PsqlColumn( f.getFldName( ), d.sqlType, d.precision, d.scale, d.nullable ) );
		}
		if ( !withKeys )
			return t;
		Vector pk = tv.getPKeyNames( );
		for ( int i = 0; i < pk.size( ); i++ )
			t.getPKeyCols( ).addElement( new PsqlKeyCol( (String) pk.elementAt( i ), i + 1 ) );
		t.getFKeys( ).addAll( tv.getFKeyList( ) );
		return t;
	}
}
