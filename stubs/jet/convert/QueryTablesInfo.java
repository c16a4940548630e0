/*
 * Stand-in for the report converter's description of the tables of a query.
 */
package jet.convert;

import java.util.Vector;

public class QueryTablesInfo
{
	private Vector tables;

	public QueryTablesInfo( int capacity )
	{
		tables = new Vector( capacity );
	}

	public void add( QueryTableInfo table )
	{
		tables.addElement( table );
	}
}
