/*
 * Stand-in for the engine's query model: a query joined to another by UNION or UNION ALL.
 */
package toolkit.db;

import java.io.Serializable;

public class PsqlUnion implements Serializable
{
	protected String unionQuery;
	protected boolean unionAll;

	public PsqlUnion( String unionQuery, boolean unionAll )
	{
		this.unionQuery = unionQuery;
		this.unionAll = unionAll;
	}

	public String getUnionQuery( )
	{
		return unionQuery;
	}

	public boolean isUnionAll( )
	{
		return unionAll;
	}

	public void setUnionAll( boolean b )
	{
		unionAll = b;
	}

	public void setUnionQuery( String name )
	{
		unionQuery = name;
	}
}
