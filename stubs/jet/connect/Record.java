/*
 * Stand-in for the engine's connection layer: one record of a buffer, a value per column of its
 * record model.
 */
package jet.connect;

public class Record
{
	private DbRecordModel model;
	DbValue[] cells;

	public Record( DbRecordModel model )
	{
		this.model = model;
		cells = new DbValue[ model.getCellCount( ) ];
		for ( int i = 0; i < cells.length; i++ )
			cells[ i ] = DbValue.makeDbValue( model.getColDesc( i ) );
	}

	public DbValue getCell( int i )
	{
		return cells[ i ];
	}

	/** The value of the column named; null when the model has no such column. */
	public DbValue getCell( String name )
	{
		int i = model.indexOfCell( name );
		return i < 0 ? null : cells[ i ];
	}

	public void setCell( int i, DbValue v )
	{
		cells[ i ] = v;
	}
}
