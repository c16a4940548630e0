/*
 * Stand-in for the engine's connection layer: the columns of a buffer's records, each with its
 * description and the table it comes from.
 */
package jet.connect;

public class DbRecordModel
{
	private DbColDesc[] descs;
	private String[] tableNames;

	/** tableNames: the table of each column; null when they are not known. */
	public DbRecordModel( DbColDesc[] descs, String[] tableNames )
	{
		this.descs = descs;
		this.tableNames = tableNames == null ? new String[ descs.length ] : tableNames;
	}

	public int getCellCount( )
	{
		return descs.length;
	}

	public DbColDesc getColDesc( int i )
	{
		return descs[ i ];
	}

	/** The place of the column named (names compared without case), -1 when there is none. */
	public int indexOfCell( String name )
	{
		if ( name == null )
			return -1;
		for ( int i = 0; i < descs.length; i++ )
			if ( name.equalsIgnoreCase( descs[ i ].getColName( ) ) )
				return i;
		return -1;
	}

	public String getTableName( int i )
	{
		return tableNames[ i ];
	}

	public void setTableName( int i, String table )
	{
		tableNames[ i ] = table;
	}

	/** A record of this model holding NULLs. */
	public Record createRecord( )
	{
		return new Record( this );
	}
}
