/*
 * Stand-in for the engine's results of a run: the pages (Communicator) with the records the run
 * read (the report's buffer first, then those of its subreports) and the tree of the groups the
 * report puts them in.
 */
package jet.rptengine;

import java.util.Vector;

import jet.connect.DbBuffer;
import jet.datastream.Communicator;
import jet.groupengine.Group;

public class JCommunicator extends Communicator
{
	private Vector buffers = new Vector( );
	private Group rootGroup;
	private boolean adHoc;

	/** Adds the records of the report (first) or of a subreport. */
	public void addDbBuffer( DbBuffer buffer )
	{
		buffers.addElement( buffer );
	}

	/** How many buffers there are. */
	public int getSubCount( )
	{
		return buffers.size( );
	}

	/** The buffer of the number: 0 the report's; null for none. */
	public DbBuffer getDbBuffer( int i )
	{
		return i >= 0 && i < buffers.size( ) ? (DbBuffer) buffers.elementAt( i ) : null;
	}

	public void setRootGroup( Group group )
	{
		rootGroup = group;
	}

	/** The group of all the report's records (REPORT), whose subgroups are the report's groups. */
	public Group getRootGroup( )
	{
		return rootGroup;
	}

	/** Marks the results as made for an ad hoc change of the report, to be let go with it. */
	public void setAdHoc( boolean adHoc )
	{
		this.adHoc = adHoc;
	}

	/** Lets go of the pages, records and groups. */
	public void clearMem( )
	{
		super.clearMem( );
		for ( int i = 0; i < buffers.size( ); i++ )
			( (DbBuffer) buffers.elementAt( i ) ).clearMem( );
		buffers.removeAllElements( );
		rootGroup = null;
	}
}
