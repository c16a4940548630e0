/*
 * Stand-in for the engine's connection layer: the records of a report whose data runs in
 * parallel branches, one buffer per branch; as a buffer it holds the rows of all branches.
 */
package jet.connect;

public class DbParallelBuffer extends DbBuffer
{
	private DbBuffer[] buffers;

	public DbParallelBuffer( DbRecordModel model, DbBuffer[] buffers )
	{
		super( model );
		this.buffers = buffers;
		for ( int i = 0; i < buffers.length; i++ )
			for ( int r = 0; r < buffers[ i ].getRecords( ); r++ )
				addRecord( buffers[ i ].getRecord( r ) );
		finish( );
	}

	/** The buffer of each branch. */
	public DbBuffer[] getBuffers( )
	{
		return buffers;
	}
}
