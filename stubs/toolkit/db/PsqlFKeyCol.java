/*
 * Stand-in for the engine's query model: one column pair of a foreign key, the referring column
 * and the primary key column it refers to.
 */
package toolkit.db;

import java.io.Serializable;

public class PsqlFKeyCol implements Serializable
{
	protected String fkColName;
	protected String pkColName;

	public PsqlFKeyCol( String fkColName, String pkColName )
	{
		this.fkColName = fkColName;
		this.pkColName = pkColName;
	}

	public String getFKColName( )
	{
		return fkColName;
	}

	public String getPKColName( )
	{
		return pkColName;
	}
}
