/*
 * Stand-in for the engine's query model: a column of a table's primary key.
 */
package toolkit.db;

import java.io.Serializable;

public class PsqlKeyCol implements Serializable
{
	protected String name;
	protected int seq;

	public PsqlKeyCol( String name, int seq )
	{
		this.name = name;
		this.seq = seq;
	}

	public String getName( )
	{
		return name;
	}

	public int getSeq( )
	{
		return seq;
	}
}
