/*
 * Stand-in for the engine's query model: a column of a table (name, SQL type, length, scale).
 */
package toolkit.db;

import java.io.Serializable;

public class PsqlColumn implements Serializable
{
	protected String name;
	protected int type;
	public int length;
	public int scale;
	public int nullable;

	public PsqlColumn( String name, int type, int length, int scale, int nullable )
	{
		this.name = name;
		this.type = type;
		this.length = length;
		this.scale = scale;
		this.nullable = nullable;
	}

	public String getName( )
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	/** The java.sql.Types code. */
	public int getType( )
	{
		return type;
	}

	public void setType( int type )
	{
		this.type = type;
	}
}
