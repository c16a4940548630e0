/*
 * Stand-in for the report converter's description of a table of a query: its name and the names
 * of its columns.
 */
package jet.convert;

import java.util.Vector;

public class QueryTableInfo
{
	private String name;
	private Vector columns;

	public QueryTableInfo( String name, int capacity )
	{
		this.name = name;
		columns = new Vector( capacity );
	}

	public void add( String column )
	{
		columns.addElement( column );
	}
}
