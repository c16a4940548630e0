/*
 * Stand-in for the engine's query model: a foreign key of a table, naming the table it refers to
 * (qualifier, owner, name) and its column pairs. Its name is the name of the key.
 */
package toolkit.db;

import java.util.Vector;

public class PsqlFKey extends PsqlKeyCol
{
	public String pkqlf;
	public String pkowner;
	public String pkname;
	protected Vector keyCols = new Vector( );

	public PsqlFKey( String name, String pkqlf, String pkowner, String pkname )
	{
		super( name, 0 );
		this.pkqlf = pkqlf;
		this.pkowner = pkowner;
		this.pkname = pkname;
	}

	/** The PsqlFKeyCol pairs, in key order. */
	public Vector getKeyColsVector( )
	{
		return keyCols;
	}
}
